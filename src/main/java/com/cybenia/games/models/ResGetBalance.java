/*
 * A server reply with a success flag and the balance as a string.
 */
package com.cybenia.games.models;

public class ResGetBalance {

    private boolean status;
    private String balance;

    public boolean getStatus() {
        return status;
    }

    public String getBalance() {
        return balance;
    }
}
