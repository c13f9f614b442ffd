/*
 * A notice with a name and a description, read-only since it has only getters.
 */
package com.cybenia.games.models;

public class ItemNoticeBoard {

    private String name;
    private String description;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
