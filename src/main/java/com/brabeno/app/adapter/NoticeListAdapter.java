/*
 * Two-line rows for responses that each wrap a notice, showing the wrapped notice's title and
 * creation time.
 */
package com.brabeno.app.adapter;

import android.content.Context;

import com.brabeno.app.model.NoticeResponse;

import java.util.List;

/**
 * Rows of the notices sent to the user's work groups: title and time.
 */
public class NoticeListAdapter extends TwoLineAdapter<NoticeResponse> {

    public NoticeListAdapter(Context context, List<NoticeResponse> list) {
        super(context, list);
    }

    @Override
    protected String title(NoticeResponse item, int position) {
        // A response without a notice still gets a row, with both lines left blank.
        return item.getNotice() == null ? "" : item.getNotice().getTitle();
    }

    @Override
    protected String subtitle(NoticeResponse item, int position) {
        return item.getNotice() == null ? "" : item.getNotice().getCreateTime();
    }
}
