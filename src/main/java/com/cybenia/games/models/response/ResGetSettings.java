/*
 * Gson fills this from the get_settings answer. It maps JSON keys straight to these snake_case
 * field names, so renaming a field stops it being filled and leaves its default: false, null or 0.
 */
package com.cybenia.games.models.response;

public class ResGetSettings {

    private boolean status;
    private String whatsapp_number;
    private String mobile_number;
    private int minimum_withdrawal_amount;
    private boolean bet_active;

    public boolean getStatus() {
        return status;
    }

    public String getWhatsapp_number() {
        return whatsapp_number;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public int getMinimum_withdrawal_amount() {
        return minimum_withdrawal_amount;
    }

    public boolean isBet_active() {
        return bet_active;
    }
}
