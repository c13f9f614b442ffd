/*
 * The constructor builds a message on the device. image has no setter, so only deserialization
 * fills it.
 */
package com.cybenia.games.models;

import android.net.Uri;

import com.cybenia.games.enums.MessageStatus;

/**
 * A chat message of the user or the admin. The status and the local image are kept on the
 * device only; the panel sends the stored image as a URL.
 */
public class ItemReply {

    private String id;
    private String user_id;
    private String message;
    private String sender;
    private String date;
    private String image;
    /**
     * Gson skips transient fields by default, so the status and the Uri are never sent or read;
     * they exist only on objects built on the device.
     */
    private transient MessageStatus messageStatus;
    private transient Uri imageUri;

    public ItemReply(String id, String user_id, String message, String sender, String date) {
        this.id = id;
        this.user_id = user_id;
        this.message = message;
        this.sender = sender;
        this.date = date;
    }

    public String getMessage() {
        return message;
    }

    public String getSender() {
        return sender;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public MessageStatus getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(MessageStatus messageStatus) {
        this.messageStatus = messageStatus;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }
}
