/*
 * Pairs a date string with a status flag, both fixed at construction since there are no setters.
 */
package com.cybenia.games.models;

public class GameDate {

    private String date;
    private boolean status;

    public GameDate(String date, boolean status) {
        this.date = date;
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public boolean getStatus() {
        return status;
    }
}
