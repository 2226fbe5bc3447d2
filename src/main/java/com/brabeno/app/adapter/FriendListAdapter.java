package com.brabeno.app.adapter;

import android.content.Context;

import com.brabeno.app.chatcontacts.Friend;

import java.util.List;

/**
 * Contacts grouped by initial letter; its OnFilterFinished is told when a search has filtered them.
 */
public class FriendListAdapter extends ContactsAdapter {

    public FriendListAdapter(Context context, List<Friend> friends) {
        super(context, friends);
    }
}
