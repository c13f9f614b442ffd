/*
 * States of sending a chat message, shown by name in AdapterThread's status line.
 */
package com.cybenia.games.enums;

public enum MessageStatus {
    Sending, Sent, Error
}
