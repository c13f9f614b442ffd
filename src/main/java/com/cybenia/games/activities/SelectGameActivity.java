/*
 * Supplies the main-market type and label arrays and changes where the inherited bid intent
 * points. SelectGameStarline's onCreate builds the list from getGameNames() and maps a tapped
 * position back through getGameTypes(), so the screen itself is inherited.
 */
package com.cybenia.games.activities;

import android.content.Intent;

import com.cybenia.games.enums.GameType;

/**
 * Lists the game types of one main-market game; a tap opens PlaceBidActivity for that type.
 */
public class SelectGameActivity extends SelectGameStarline {

    // The types PlaceBidActivity can add, each named as its getGameName() names it.
    private static final GameType[] GAME_TYPES = {GameType.single_digit, GameType.jodi_digit,
            GameType.single_panna, GameType.double_panna, GameType.tripple_panna, GameType.half_sangam,
            GameType.full_sangam, GameType.group_jodi, GameType.sp_motar, GameType.dp_motar,
            GameType.cp, GameType.double_cp};
    /**
     * Kept index for index with GAME_TYPES, because a tapped row's position picks its type from
     * that array. An extra name with no matching type would index past the end when tapped.
     */
    private static final String[] GAME_NAMES = {"Single Digit", "Jodi Digit",
            "Single Panna", "Double Panna", "Triple Panna", "Half Sangam",
            "Full Sangam", "Group Jodi", "SP Motor", "DP Motor",
            "CP", "Double CP"};

    @Override
    GameType[] getGameTypes() {
        return GAME_TYPES;
    }

    @Override
    String[] getGameNames() {
        return GAME_NAMES;
    }

    @Override
    Intent getBidIntent(GameType gameType) {
        // Builds on the base intent, so the "game" and "GameType" extras stay. setClass swaps the
        // target to PlaceBidActivity, and the enum name is also added as "play_type", e.g.
        // "single_digit".
        return super.getBidIntent(gameType).setClass(this, PlaceBidActivity.class).putExtra("play_type", gameType.toString());
    }
}
