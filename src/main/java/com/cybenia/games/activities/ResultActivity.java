/*
 * Reuses StarlineGamesActivity's list screen, and swaps in only its title, a results adapter, and
 * the call that fetches the results for the logged-in user.
 */
package com.cybenia.games.activities;

import androidx.recyclerview.widget.RecyclerView;

import com.cybenia.games.Utils.Util;
import com.cybenia.games.adapters.AdapterResult;
import com.cybenia.games.models.Game;
import com.cybenia.games.models.response.ResGetGames;
import com.cybenia.games.rest.ApiInterface;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * The published results, as the panel lists them.
 */
public class ResultActivity extends StarlineGamesActivity {

    @Override
    String getScreenTitle() {
        return "Results";
    }

    @Override
    RecyclerView.Adapter<?> getAdapter(ArrayList<Game> list) {
        return new AdapterResult(list, this);
    }

    @Override
    Call<ResGetGames> getCall(ApiInterface apiInterface) {
        // Sends "" as the user id when no login has stored a user.
        return apiInterface.getResults(Util.getUserId(this));
    }
}
