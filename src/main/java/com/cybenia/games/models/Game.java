/*
 * Has only getters, so its fields are filled by deserialization. It is Serializable so it can
 * travel between screens as the "game" intent extra.
 */
package com.cybenia.games.models;

import java.io.Serializable;

/**
 * A game of the main market, Starline or Jackpot; also a published result row.
 */
public class Game implements Serializable {

    private String id;
    private String name;
    private String date;
    private String dates;
    private String time;
    /**
     * status and close_status together decide whether a game is open; AdapterGames treats it as
     * playable when either is true.
     */
    private boolean status;
    private boolean close_status;
    private String play_type;
    private String answer;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getDates() {
        return dates;
    }

    public String getTime() {
        return time;
    }

    public boolean isStatus() {
        return status;
    }

    public boolean isClose_status() {
        return close_status;
    }

    public String getPlay_type() {
        return play_type;
    }

    public String getAnswer() {
        return answer;
    }
}
