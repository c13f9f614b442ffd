/*
 * Fetches a list of games from the server and shows it, with a message line for an empty or
 * refused result. onCreate attaches the adapter to the empty mList before getData() starts the
 * request. The callback then refills that same list in place and notifies the adapter. Subclasses
 * change the title, the row adapter and the request through getScreenTitle(), getAdapter() and
 * getCall().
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
import com.cybenia.games.adapters.AdapterGamesStarline;
import com.cybenia.games.models.Game;
import com.cybenia.games.models.response.ResGetGames;
import com.cybenia.games.rest.ApiClient;
import com.cybenia.games.rest.ApiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the day's Starline games; a running game's play button opens SelectGameStarline. The
 * Jackpot and results screens change only the title, the call and the row adapter.
 */
public class StarlineGamesActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private RecyclerView.Adapter<?> obj_adapter;
    /**
     * Shared with the adapter. It is cleared and refilled but never replaced, so the adapter
     * always sees the current rows.
     */
    ArrayList<Game> mList;
    TextView tvMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getScreenTitle() also builds the empty-list message, so an override changes both.
        getSupportActionBar().setTitle(getScreenTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvMsg = findViewById(R.id.tvMsg);

        mList = new ArrayList<>();
        recyclerView = findViewById(R.id.recycler_view);
        // Created over the still-empty list that the callback fills later.
        obj_adapter = getAdapter(mList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(obj_adapter);

        getData();
    }

    String getScreenTitle() {
        return "Starline Games";
    }

    RecyclerView.Adapter<?> getAdapter(ArrayList<Game> list) {
        return new AdapterGamesStarline(list, this);
    }

    /**
     * Asks for games for the stored user id. Subclasses override this to call other endpoints that
     * return the same response type.
     */
    Call<ResGetGames> getCall(ApiInterface apiInterface) {
        return apiInterface.getStarlineGames(Util.getUserId(this));
    }

    private void getData() {
        showLoading();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResGetGames> call = getCall(apiInterface);

        // Retrofit's enqueue runs the request off the main thread and delivers both callbacks on
        // it on Android, so views can be changed inside them.
        call.enqueue(new Callback<ResGetGames>() {
            @Override
            public void onResponse(Call<ResGetGames> call, Response<ResGetGames> response) {
                hideLoading();
                Log.d("resgetGames", response.code() + " ");
                // A non-success code or an empty body only hides the loader; the previous list and
                // message stay as they were.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getStatus()) {
                        mList.clear();
                        // A null list with status true counts as empty, so it ends up showing e.g.
                        // "No Starline Games Found!".
                        if (response.body().getList() != null)
                            mList.addAll(response.body().getList());
                        obj_adapter.notifyDataSetChanged();
                        if (mList.size() > 0) {
                            tvMsg.setVisibility(View.GONE);
                        } else {
                            tvMsg.setText("No " + getScreenTitle() + " Found!");
                            tvMsg.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // When status is false, the server's msg is shown and the list keeps its
                        // earlier rows.
                        tvMsg.setText(response.body().getMsg());
                        tvMsg.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResGetGames> call, Throwable t) {
                // A network failure is only logged; the user sees no message.
                hideLoading();
                Log.e("CallApi", t.toString());
            }
        });
    }
}
