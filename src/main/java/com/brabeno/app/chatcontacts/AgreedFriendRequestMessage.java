package com.brabeno.app.chatcontacts;

import io.rong.imlib.model.MessageContent;

/**
 * Chat message telling that a friend request was accepted.
 */
public class AgreedFriendRequestMessage extends MessageContent {

    private String message;

    public AgreedFriendRequestMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
