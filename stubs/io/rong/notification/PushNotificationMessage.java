// Stand-in for the RongCloud IM SDK (no IM service here): a push notice's conversation type and
// message object name.
package io.rong.notification;

import io.rong.imlib.model.Conversation;

public class PushNotificationMessage {

    private Conversation.ConversationType conversationType;
    private String objectName;

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getObjectName() {
        return objectName;
    }
}
