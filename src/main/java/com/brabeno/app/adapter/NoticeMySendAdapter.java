/*
 * Two-line rows of notices, with the title above the creation time and the list fixed at
 * construction.
 */
package com.brabeno.app.adapter;

import android.content.Context;

import com.brabeno.app.model.Notice;

import java.util.List;

/**
 * Rows of the notices the user sent: title and time.
 */
public class NoticeMySendAdapter extends TwoLineAdapter<Notice> {

    public NoticeMySendAdapter(Context context, List<Notice> list) {
        super(context, list);
    }

    @Override
    protected String title(Notice item, int position) {
        return item.getTitle();
    }

    @Override
    protected String subtitle(Notice item, int position) {
        return item.getCreateTime();
    }
}
