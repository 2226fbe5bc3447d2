/*
 * Shows the warning history screen by inflating its layout, binding its list view through
 * ButterKnife and setting the title.
 */
package com.brabeno.app.activity.Administrator;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;

public class TaiXueUserInfoWarnningListActivity extends NormalActivity {

    @Bind(R.id.listview)
    ListView listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tai_xue_user_info_warnning_list);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        setTitle("警告记录");
    }
}
