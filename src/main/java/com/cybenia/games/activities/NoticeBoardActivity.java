/*
 * Fetches the current user's notice board entries and lists them vertically. mList is created once
 * and passed to AdapterNoticeBoard. getData then refills that same list and notifies the adapter
 * instead of building a new list. This screen uses its own AVLoadingIndicatorView, shown before
 * the request and hidden in both callbacks, instead of the BaseActivity loading calls.
 */
package com.cybenia.games.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybenia.games.R;
import com.cybenia.games.Utils.Util;
import com.cybenia.games.adapters.AdapterNoticeBoard;
import com.cybenia.games.models.ItemNoticeBoard;
import com.cybenia.games.models.response.ResGetNoticeboard;
import com.cybenia.games.rest.ApiClient;
import com.cybenia.games.rest.ApiInterface;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeBoardActivity extends BaseActivity {

    TextView txt_msg;
    AVLoadingIndicatorView progressBar;
    private RecyclerView recyclerView;
    private AdapterNoticeBoard obj_adapter;

    /**
     * Always changed in place and followed by notifyDataSetChanged, because the adapter was built
     * with this instance.
     */
    ArrayList<ItemNoticeBoard> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_board);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mList = new ArrayList<>();

        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recycler_view);
        // The adapter starts with the empty list, so an empty list is shown until the reply
        // arrives.
        obj_adapter = new AdapterNoticeBoard(mList, NoticeBoardActivity.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(NoticeBoardActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(obj_adapter);

        // The fetch is started after the adapter is attached, so the later notify reaches a bound
        // RecyclerView.
        getData();
    }


    private void getData() {
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResGetNoticeboard> call = apiInterface.getNoticeboard(Util.getUserId(NoticeBoardActivity.this));


        call.enqueue(new Callback<ResGetNoticeboard>() {
            @Override
            public void onResponse(Call<ResGetNoticeboard> call, Response<ResGetNoticeboard> response) {
                progressBar.setVisibility(View.GONE);
                Log.d("resget",response.code() +" ");
                if (response.isSuccessful()) {
                    if (response.body().getStatus()) {
                        // Clearing before addAll makes a repeated fetch replace the entries rather
                        // than append to them; for example, 3 old entries and 2 returned leave 2.
                        mList.clear();
                        mList.addAll(response.body().getList());
                        obj_adapter.notifyDataSetChanged();
                        Log.d("mList",mList.size()+" ");
                    } else {
                        // Status false shows the server's msg. A non-successful HTTP reply shows
                        // nothing and leaves the list unchanged.
                        Toast.makeText(NoticeBoardActivity.this, response.body().getMsg(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResGetNoticeboard> call, Throwable t) {
                // A transport failure hides the indicator and only logs.
                progressBar.setVisibility(View.GONE);
                // Log error here since request failed
                Log.e("CallApi", t.toString());
            }
        });
    }

    /**
     * Every menu item, including the up arrow, goes back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }

}
