/*
 * Reuses Starline's types, names and list, and changes only which bid screen opens.
 */
package com.cybenia.games.activities;

import android.content.Intent;

import com.cybenia.games.enums.GameType;

/**
 * Lists the game types of one Jackpot game, the same as Starline's; a tap opens PlaceBidJackpot.
 */
public class SelectGameJackpot extends SelectGameStarline {

    @Override
    Intent getBidIntent(GameType gameType) {
        // setClass keeps the extras the base intent already carries.
        return super.getBidIntent(gameType).setClass(this, PlaceBidJackpot.class);
    }
}
