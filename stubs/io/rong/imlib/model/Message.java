// Stand-in for the RongCloud IM SDK (no IM service here): a message to or from a conversation,
// holding its target, type, content and send state.
package io.rong.imlib.model;

public class Message {

    private String targetId;
    private Conversation.ConversationType conversationType;
    private MessageContent content;
    private String objectName;
    private String extra;
    private int messageId;
    private SentStatus sentStatus = SentStatus.SENDING;

    /** A new outgoing message; the object name is the content's class name. */
    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        message.objectName = content == null ? null : content.getClass().getSimpleName();
        return message;
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public MessageContent getContent() {
        return content;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getExtra() {
        return extra;
    }

    /** The local id; 0 while the message is stored nowhere. */
    public int getMessageId() {
        return messageId;
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public enum SentStatus {
        SENDING,
        FAILED
    }
}
