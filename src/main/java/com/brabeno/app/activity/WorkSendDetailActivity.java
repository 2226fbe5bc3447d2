/*
 * Builds the page in code from the "item" extra: title, time, content and a read/reply line, each
 * added as one DetailTextLayout row with its own text size and color. A missing item leaves the
 * page empty rather than closing the screen.
 */
package com.brabeno.app.activity;

import android.graphics.Color;
import android.os.Bundle;

import com.brabeno.app.model.WorkPlanSend;

/**
 * A work report the user sent (extra item): title, time, text and how many read and replied.
 */
public class WorkSendDetailActivity extends NormalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WorkPlanSend item = (WorkPlanSend) getIntent().getSerializableExtra("item");
        DetailTextLayout page = new DetailTextLayout(this);
        if (item != null) {
            page.add(item.getTitle(), 18, Color.BLACK);
            page.add(item.getCreateTime(), 13, Color.GRAY);
            page.add(item.getContent(), 15, Color.DKGRAY);
            // Example: a read count of null and a reply count of "4" show "已读 0   回复 4".
            page.add("已读 " + nonNull(item.getReadCount()) + "   回复 " + nonNull(item.getReplyCount()),
                    13, Color.GRAY);
        }
        setContentView(page);
    }

    /**
     * The counts are Strings, so a null count is shown as "0" instead of "null".
     */
    private static String nonNull(String s) {
        return s == null ? "0" : s;
    }
}
