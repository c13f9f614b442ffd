/*
 * Gson fills this from the withdraw_request answer: a status flag, a message and the
 * bank_details_error flag, each read by its getter.
 */
package com.cybenia.games.models.response;

public class ResPaymentRequest {

    private boolean status;
    private String message;
    private boolean bank_details_error;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public boolean getBank_details_error() {
        return bank_details_error;
    }
}
