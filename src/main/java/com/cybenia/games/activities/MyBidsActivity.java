/*
 * Shows the logged-in user's bids in a vertical list, loaded once in onCreate. getData sends the
 * user id to the panel, and on a good reply refills the list that the adapter shares. The tvMsg
 * text shows an empty-list note or the panel's own message. The loading dialog covers the call and
 * is hidden in both callbacks.
 */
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
import com.cybenia.games.adapters.AdapterMyBids;
import com.cybenia.games.models.ItemBid;
import com.cybenia.games.models.response.ResGetBids;
import com.cybenia.games.rest.ApiClient;
import com.cybenia.games.rest.ApiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's bid history, as the panel lists it.
 */
public class MyBidsActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private AdapterMyBids obj_adapter;
    /**
     * The same list object the adapter was given, so it is changed in place and never replaced.
     */
    ArrayList<ItemBid> mList;
    TextView tvMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Bid History");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvMsg = findViewById(R.id.tvMsg);

        mList = new ArrayList<>();
        recyclerView = findViewById(R.id.recycler_view);
        obj_adapter = new AdapterMyBids(mList, MyBidsActivity.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyBidsActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(obj_adapter);

        getData();
    }

    private void getData() {
        // Shown before the call and hidden first thing in both callbacks.
        showLoading();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResGetBids> call = apiInterface.getMyBids(Util.getUserId(MyBidsActivity.this));

        call.enqueue(new Callback<ResGetBids>() {
            @Override
            public void onResponse(Call<ResGetBids> call, Response<ResGetBids> response) {
                hideLoading();
                Log.d("resgetBids", response.code() + " ");
                // A non-2xx reply or an empty body changes nothing on screen; the list and the
                // message stay as they were.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getStatus()) {
                        // Cleared and refilled in place, then notifyDataSetChanged redraws all
                        // rows, since the adapter holds this same list.
                        mList.clear();
                        // A null list from the panel leaves the list empty, which then shows "No
                        // Bids Found!".
                        if (response.body().getList() != null)
                            mList.addAll(response.body().getList());
                        obj_adapter.notifyDataSetChanged();
                        if (mList.size() > 0) {
                            tvMsg.setVisibility(View.GONE);
                        } else {
                            tvMsg.setText("No Bids Found!");
                            tvMsg.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A false status shows the panel's message and leaves any earlier rows in
                        // place.
                        tvMsg.setText(response.body().getMsg());
                        tvMsg.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResGetBids> call, Throwable t) {
                hideLoading();
                // A network failure is only logged; the user sees no message.
                Log.e("CallApi", t.toString());
            }
        });
    }
}
