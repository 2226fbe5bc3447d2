package com.brabeno.app.chatcontacts;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;

/**
 * Chat extension that sends a file.
 */
public class FileInPutProvider extends InputProvider.ExtendProvider {

    public FileInPutProvider(RongContext context) {
        super(context);
    }
}
