/*
 * A server reply saying whether withdrawal is enabled, with a message to show.
 */
package com.cybenia.games.models.response;

public class ResCheckWithdrawal {

    private boolean enabled;
    private String message;

    public boolean isEnabled() {
        return enabled;
    }

    public String getMessage() {
        return message;
    }
}
