/*
 * Holds one bid through a chain of constructors, where each longer one calls a shorter one and
 * then sets its extra fields. The bid screens build bids with these constructors. History rows get
 * id, time, bid_date, inserted_at and status only by deserialization, since no constructor or
 * setter sets them.
 */
package com.cybenia.games.models;

/**
 * One bid: built by the bid screens and sent as JSON, and read back as a bid-history row.
 */
public class ItemBid {

    /**
     * The text shown in lists. It starts equal to digit and changes only through a longer
     * constructor or setShow_digit.
     */
    private String show_digit;
    private String digit;
    private String points;
    private String gametype;
    private String play_type;
    private String open_pana;
    private String close_pana;
    private String sangam_type;
    private String motor_digits;
    private String name;
    private String time;
    private String inserted_at;
    private String bid_date;
    private String id;
    private String status;

    /**
     * The longest form: the sangam constructor's fields plus motor_digits.
     */
    public ItemBid(String show_digit, String digit, String points, String gametype, String play_type,
                   String open_pana, String close_pana, String sangam_type, String motor_digits) {
        this(show_digit, digit, points, gametype, play_type, open_pana, close_pana, sangam_type);
        this.motor_digits = motor_digits;
    }

    public ItemBid(String show_digit, String digit, String points, String gametype, String play_type,
                   String open_pana, String close_pana, String sangam_type) {
        this(show_digit, digit, points, gametype, play_type);
        this.open_pana = open_pana;
        this.close_pana = close_pana;
        this.sangam_type = sangam_type;
    }

    /**
     * The chained call first copies digit into show_digit, so this line must come after it to keep
     * a different shown text; e.g. show_digit "1-2" with digit "12" keeps both.
     */
    public ItemBid(String show_digit, String digit, String points, String gametype, String play_type) {
        this(digit, points, gametype);
        this.show_digit = show_digit;
        this.play_type = play_type;
    }

    /**
     * For bids with a name but no play type; show_digit stays equal to digit.
     */
    public ItemBid(String digit, String points, String gametype, String name) {
        this(digit, points, gametype);
        this.name = name;
    }

    /**
     * Base of the chain. show_digit starts as a copy of digit, so a row shows the digit unless a
     * caller changes it.
     */
    public ItemBid(String digit, String points, String gametype) {
        this.show_digit = digit;
        this.digit = digit;
        this.points = points;
        this.gametype = gametype;
    }

    public String getShow_digit() {
        return show_digit;
    }

    /**
     * The only setter, so a caller can change the shown text after the bid is built.
     */
    public void setShow_digit(String show_digit) {
        this.show_digit = show_digit;
    }

    public String getDigit() {
        return digit;
    }

    public String getPoints() {
        return points;
    }

    public String getGametype() {
        return gametype;
    }

    public String getPlay_type() {
        return play_type;
    }

    public String getOpen_pana() {
        return open_pana;
    }

    public String getClose_pana() {
        return close_pana;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getInserted_at() {
        return inserted_at;
    }

    public String getBid_date() {
        return bid_date;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }
}
