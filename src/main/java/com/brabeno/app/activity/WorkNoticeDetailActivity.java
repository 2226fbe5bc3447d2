package com.brabeno.app.activity;

import android.graphics.Color;
import android.os.Bundle;

/**
 * A notice of a work group: extras title, nikeName (who sent it), time and content.
 */
public class WorkNoticeDetailActivity extends NormalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DetailTextLayout page = new DetailTextLayout(this);
        page.add(getIntent().getStringExtra("title"), 18, Color.BLACK);
        String by = getIntent().getStringExtra("nikeName");
        String time = getIntent().getStringExtra("time");
        page.add((by == null ? "" : by) + "  " + (time == null ? "" : time), 13, Color.GRAY);
        page.add(getIntent().getStringExtra("content"), 15, Color.DKGRAY);
        setContentView(page);
    }
}
