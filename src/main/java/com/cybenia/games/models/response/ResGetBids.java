/*
 * A server reply with a success flag, a message and the bid history as ItemBid rows, filled by
 * deserialization.
 */
package com.cybenia.games.models.response;

import com.cybenia.games.models.ItemBid;
import java.util.ArrayList;

public class ResGetBids {

    private boolean status;
    private String msg;
    private ArrayList<ItemBid> list;

    public boolean getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<ItemBid> getList() {
        return list;
    }
}
