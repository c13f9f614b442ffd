package com.cybenia.games.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybenia.games.R;
import com.cybenia.games.Utils.Util;
import com.cybenia.games.adapters.AdapterResult;
import com.cybenia.games.models.Game;
import com.cybenia.games.models.response.ResGetGames;
import com.cybenia.games.rest.ApiClient;
import com.cybenia.games.rest.ApiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The published results, as the panel lists them.
 */
public class ResultActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private AdapterResult obj_adapter;
    ArrayList<Game> mList;
    TextView tvMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Results");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvMsg = (TextView) findViewById(R.id.tvMsg);

        mList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        obj_adapter = new AdapterResult(mList, ResultActivity.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ResultActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(obj_adapter);

        getData();
    }

    private void getData() {
        showLoading();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResGetGames> call = apiInterface.getResults(Util.getUserId(ResultActivity.this));

        call.enqueue(new Callback<ResGetGames>() {
            @Override
            public void onResponse(Call<ResGetGames> call, Response<ResGetGames> response) {
                hideLoading();
                Log.d("resgetResults", response.code() + " ");
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getStatus()) {
                        mList.clear();
                        if (response.body().getList() != null)
                            mList.addAll(response.body().getList());
                        obj_adapter.notifyDataSetChanged();
                        if (mList.size() > 0) {
                            tvMsg.setVisibility(View.GONE);
                        } else {
                            tvMsg.setText("No Results Found!");
                            tvMsg.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tvMsg.setText(response.body().getMsg());
                        tvMsg.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResGetGames> call, Throwable t) {
                hideLoading();
                Log.e("CallApi", t.toString());
            }
        });
    }
}
