/*
 * A mutable holder with one getter and one setter per column, every value a String. Nothing here
 * converts or checks values, so dates, the timestamp and the seen flag come back exactly as text
 * set by whoever filled the object. All fields start null until set.
 */
package com.cybenia.games.models;

/**
 * One notification row of DatabaseHandler's messages table.
 */
public class VendorBean {

    private String noteId;
    private String title;
    private String message;
    private String imageUrl;
    /**
     * expireDate and postedDate are plain text, so comparing them compares strings unless the
     * caller parses them.
     */
    private String expireDate;
    private String postedDate;
    private String guid;
    private String buyUrl;
    private String couponCode;
    private String discount;
    private String type;
    /**
     * timestamp is a String, so sorting by it is textual, e.g. "9" sorts after "10".
     */
    private String timestamp;
    /**
     * seenStatus is text, not a boolean, so checks must compare strings.
     */
    private String seenStatus;

    public String getNoteId() {
        return noteId;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getPostedDate() {
        return postedDate;
    }

    public String getGuid() {
        return guid;
    }

    public String getBuyUrl() {
        return buyUrl;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getDiscount() {
        return discount;
    }

    public String getType() {
        return type;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSeenStatus() {
        return seenStatus;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setPostedDate(String postedDate) {
        this.postedDate = postedDate;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setBuyUrl(String buyUrl) {
        this.buyUrl = buyUrl;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSeenStatus(String seenStatus) {
        this.seenStatus = seenStatus;
    }
}
