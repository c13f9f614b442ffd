/*
 * A read-only record of one payment request with its amount, status, admin log, remarks and time,
 * all as strings. It has no constructor or setters, so deserialization fills it.
 */
package com.cybenia.games.models;

public class PaymentRequest {

    private String id;
    private String amount;
    private String status;
    private String admin_log;
    private String remarks;
    private String inserted_at;

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getAdmin_log() {
        return admin_log;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getInserted_at() {
        return inserted_at;
    }
}
