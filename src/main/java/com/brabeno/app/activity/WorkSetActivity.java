/*
 * Shows the three settings as a plain list and opens the screen for the tapped row, passing on the
 * same groupId and groupType this screen was started with.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The work settings of a group (extras groupId, groupType): who receives the reports, the rating
 * items of the reports and the attendance times.
 */
public class WorkSetActivity extends NormalActivity {

    /**
     * Row order decides the target screen in the click listener below, so reordering these labels
     * needs the same change there.
     */
    private static final String[] ITEMS = {"考核人设置", "工作汇报评级项设置", "考勤时间设置"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String groupId = getIntent().getStringExtra("groupId");
        // A missing groupType becomes 0; a missing groupId is passed on as null.
        final int groupType = getIntent().getIntExtra("groupType", 0);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ITEMS));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 opens the receiver setting, 1 the rating items, and any other
                // position, which with three rows can only be 2, the attendance times.
                Class<?> target = position == 0 ? WorkSetReceiverActivity.class
                        : position == 1 ? WorkSetLevelActivity.class : WorkAttendanceSetActivity.class;
                startActivity(new Intent(WorkSetActivity.this, target)
                        .putExtra("groupId", groupId).putExtra("groupType", groupType));
            }
        });
        setContentView(list);
    }
}
