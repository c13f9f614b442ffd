/*
 * A server reply with a success flag and message, plus a User and a balance for calls that return
 * them.
 */
package com.cybenia.games.models;

public class Result {

    private boolean status;
    private String msg;
    private User user;
    private String balance;

    public boolean getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public User getUser() {
        return user;
    }

    public String getBalance() {
        return balance;
    }
}
