/*
 * Spelling matters: renaming a constant, e.g. tripple_panna, changes its type string.
 */
package com.cybenia.games.enums;

/**
 * Bid game types; the constant's name is the type string sent to and read from the panel.
 */
public enum GameType {
    single_digit, jodi_digit, single_panna, double_panna, tripple_panna, half_sangam, full_sangam,
    group_jodi, sp_motar, dp_motar, cp, double_cp, sp_dp_tp, jor_bejor, red_bracket, panel_group
}
