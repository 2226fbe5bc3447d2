package com.brabeno.app.chatcontacts;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;

/**
 * Chat extension that sends a contact card.
 */
public class ContactsProvider extends InputProvider.ExtendProvider {

    public ContactsProvider(RongContext context) {
        super(context);
    }
}
