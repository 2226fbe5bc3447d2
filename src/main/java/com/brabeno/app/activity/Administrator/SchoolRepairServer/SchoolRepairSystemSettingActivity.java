/*
 * Shows the repair system's settings menu for the college chosen in AppConstants.indexCollegeId.
 * onCreate inflates the layout, then initView sets the title, looks up the three menu rows and
 * fills the header label with the college name. addListener then routes taps on those rows to
 * onClick, which opens one of three separate setting screens.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.util.AppConstants;

public class SchoolRepairSystemSettingActivity extends NormalActivity {
    private String TAG = SchoolRepairSystemSettingActivity.class.getSimpleName();
    private LinearLayout llSystemArgsSetting;
    private LinearLayout llInforSetting;
    private LinearLayout ll_time_setting;
    private LinearLayout llToastSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_repair_system_setting);
        // initView has to run before addListener because the listeners are attached to the row
        // fields that initView assigns. In the other order they would still be null.
        initView();
        addListener();
    }

    private void initView() {
        setTitle("系统配置");
        llSystemArgsSetting = (LinearLayout) findViewById(R.id.ll_system_arguments_setting);
        llInforSetting = (LinearLayout) findViewById(R.id.ll_information_setting);
        ll_time_setting=(LinearLayout) findViewById(R.id.ll_time_setting);

        // The college name is resolved from the global indexCollegeId through a helper on
        // SelectCollegeActivity. The label is then shown in small opaque white text.
        String collegeName = SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId);
        TextView tvCollege = (TextView) findViewById(R.id.tv_college_name);
        tvCollege.setTextSize(8);
        tvCollege.setTextColor(0xffffffff);
        tvCollege.setVisibility(View.VISIBLE);
        tvCollege.setText(collegeName);
    }


    private void addListener() {
        llSystemArgsSetting.setOnClickListener(this);
        llInforSetting.setOnClickListener(this);
        ll_time_setting.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base activity gets the click first. Ids not matched below fall to default and start
        // nothing here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_system_arguments_setting:
                 startActivity(new Intent(this,SchoolRepairSystemArgumentsSettingActivity.class));
                break;
            case R.id.ll_information_setting:
                startActivity(new Intent(this,SchoolRepairMessageBlobSettingActivity.class));
                break;
            case R.id.ll_time_setting:
                startActivity(new Intent(this, SchoolRepairSysTemTimeSetActivity.class));
                break;
            default:
                break;
        }
    }
}
