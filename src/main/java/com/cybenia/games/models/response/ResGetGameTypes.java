/*
 * Gson fills this from the get_game_type answer by JSON key; only the list of type names has a
 * getter.
 */
package com.cybenia.games.models.response;

import java.util.ArrayList;

public class ResGetGameTypes {

    private boolean status;
    private String msg;
    private ArrayList<String> list;

    public ArrayList<String> getList() {
        return list;
    }
}
