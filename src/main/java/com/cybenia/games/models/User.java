/*
 * Holds the user id and balance as received. balance and password can be set afterwards; user_id
 * has no setter.
 */
package com.cybenia.games.models;

public class User {

    private String user_id;
    private String balance;
    private String password;

    public String getUserId() {
        return user_id;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
