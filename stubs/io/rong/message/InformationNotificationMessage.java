// Stand-in for the RongCloud IM SDK (no IM service here): a grey information line's text.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class InformationNotificationMessage extends MessageContent {

    private String message;

    public String getMessage() {
        return message;
    }
}
