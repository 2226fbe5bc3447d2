// Stand-in for the RongCloud IM SDK (no IM service here): a picture-and-text message's text.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class RichContentMessage extends MessageContent {

    private String content;

    public String getContent() {
        return content;
    }
}
