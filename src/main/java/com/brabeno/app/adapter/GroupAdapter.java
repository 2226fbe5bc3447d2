package com.brabeno.app.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Checkable list of interests; the checked names come out joined by commas.
 */
public class GroupAdapter extends MultipleSelectListAdapter {

    private final ArrayList<String> names;

    public GroupAdapter(Context context, ArrayList<String> names) {
        super(context, names, names, "");
        this.names = names;
    }

    /** Adds an unchecked row. */
    public void addItem(String name) {
        names.add(name);
        getIsSelected().put(names.size() - 1, false);
    }
}
