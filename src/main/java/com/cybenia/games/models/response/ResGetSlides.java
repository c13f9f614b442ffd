/*
 * Gson fills this from the answer of the get_slides GET call: a status flag, a message and the
 * slide items, each holding an image string.
 */
package com.cybenia.games.models.response;

import com.cybenia.games.slideimg.SlideItem;
import java.util.ArrayList;

public class ResGetSlides {

    private boolean status;
    private String msg;
    private ArrayList<SlideItem> list;

    public boolean getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<SlideItem> getList() {
        return list;
    }
}
