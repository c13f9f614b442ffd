/*
 * Gson fills this from get_slides; each entry holds only its image string.
 */
package com.cybenia.games.slideimg;

public class SlideItem {

    private String image;

    public String getImage() {
        return image;
    }
}
