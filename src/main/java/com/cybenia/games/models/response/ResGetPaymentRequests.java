/*
 * Gson fills this from the get_payment_requests answer; only the list of payment requests has a
 * getter.
 */
package com.cybenia.games.models.response;

import com.cybenia.games.models.PaymentRequest;
import java.util.ArrayList;

public class ResGetPaymentRequests {

    private boolean status;
    private String msg;
    private ArrayList<PaymentRequest> list;

    public ArrayList<PaymentRequest> getList() {
        return list;
    }
}
