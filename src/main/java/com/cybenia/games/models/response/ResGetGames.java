/*
 * Gson fills this by JSON key from the answers of get_games, get_starline_games, get_jackpot_games
 * and get_results. It holds a status flag, a message, the balance as text and the list of games.
 */
package com.cybenia.games.models.response;

import com.cybenia.games.models.Game;
import java.util.ArrayList;

public class ResGetGames {

    private boolean status;
    private String msg;
    private String balance;
    private ArrayList<Game> list;

    public boolean getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getBalance() {
        return balance;
    }

    public ArrayList<Game> getList() {
        return list;
    }
}
