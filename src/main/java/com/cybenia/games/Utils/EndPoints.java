/*
 * Holds one base URL constant for the server's uploads path.
 */
package com.cybenia.games.Utils;

public class EndPoints {

    public static final String SLIDER_URL = "https://admin.example/panel/uploads/";

}
