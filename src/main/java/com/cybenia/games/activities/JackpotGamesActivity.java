/*
 * Reuses StarlineGamesActivity's list screen and swaps in only its title, its row adapter, and the
 * call that fetches the games.
 */
package com.cybenia.games.activities;

import androidx.recyclerview.widget.RecyclerView;

import com.cybenia.games.Utils.Util;
import com.cybenia.games.adapters.AdapterGamesJackpot;
import com.cybenia.games.models.Game;
import com.cybenia.games.models.response.ResGetGames;
import com.cybenia.games.rest.ApiInterface;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Lists the day's Jackpot games; a tap on a running game opens SelectGameJackpot.
 */
public class JackpotGamesActivity extends StarlineGamesActivity {

    @Override
    String getScreenTitle() {
        return "Jackpot Games";
    }

    @Override
    RecyclerView.Adapter<?> getAdapter(ArrayList<Game> list) {
        return new AdapterGamesJackpot(list, this);
    }

    @Override
    Call<ResGetGames> getCall(ApiInterface apiInterface) {
        // Sends "" as the user id when no login has stored a user.
        return apiInterface.getJackpotGames(Util.getUserId(this));
    }
}
