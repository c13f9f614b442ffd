/*
 * Gson fills this from the get_replies answer by JSON key, giving a status flag and the list of
 * reply items.
 */
package com.cybenia.games.models.response;

import com.cybenia.games.models.ItemReply;
import java.util.ArrayList;

public class ResGetReplies {

    private boolean status;
    private String msg;
    private ArrayList<ItemReply> list;

    public boolean getStatus() {
        return status;
    }

    public ArrayList<ItemReply> getList() {
        return list;
    }
}
