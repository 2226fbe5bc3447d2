package com.brabeno.app.adapter;

import android.content.Context;

import com.brabeno.app.chatcontacts.Friend;

import java.util.List;

/**
 * The contacts of the contacts tab, grouped by initial letter, with the search over them.
 */
public class ContactsMultiChoiceAdapter extends ContactsAdapter {

    public ContactsMultiChoiceAdapter(Context context, List<Friend> friends) {
        super(context, friends);
    }
}
