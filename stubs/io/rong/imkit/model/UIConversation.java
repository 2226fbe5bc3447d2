// Stand-in for the RongCloud IM SDK (no IM service here): a row of the conversation list and
// the content of its latest message.
package io.rong.imkit.model;

import io.rong.imlib.model.MessageContent;

public class UIConversation {

    private MessageContent messageContent;

    public MessageContent getMessageContent() {
        return messageContent;
    }
}
