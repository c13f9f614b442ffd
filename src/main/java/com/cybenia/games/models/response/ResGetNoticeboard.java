/*
 * Gson fills this from the get_noticeboard answer, matching JSON keys to field names. It holds a
 * status flag, a message and the notice items.
 */
package com.cybenia.games.models.response;

import com.cybenia.games.models.ItemNoticeBoard;
import java.util.ArrayList;

public class ResGetNoticeboard {

    private boolean status;
    private String msg;
    private ArrayList<ItemNoticeBoard> list;

    public boolean getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<ItemNoticeBoard> getList() {
        return list;
    }
}
