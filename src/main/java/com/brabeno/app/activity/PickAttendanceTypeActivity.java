/*
 * Screen for picking an attendance check-in type. It reads groupId and groupType from the
 * launching Intent and sets up the title bar. In onClick, the tapped view's id maps to a type code
 * from 0 to 3, which is passed with those two values to WorkAttendanceSetActivity.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brabeno.app.R;

/**
 * 选择考勤类型
 */
public class PickAttendanceTypeActivity extends NormalActivity implements View.OnClickListener {

    private String groupId;
    /**
     * Forwarded unchanged to the next screen; it is 0 when the launching Intent lacks it.
     */
    private int groupType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_attendance_type_layout);
        groupId = getIntent().getStringExtra("groupId");
        groupType = getIntent().getIntExtra("groupType", 0);
        initTitle();
    }

    private void initTitle() {
        ImageButton ib_back = (ImageButton) findViewById(R.id.title_back_paiban);
        TextView tv_back = (TextView) findViewById(R.id.title_lefttext);
        // The title view id is taken from the io.rong.imkit R class rather than the app's own R.
        TextView title_txt = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        ib_back.setVisibility(View.VISIBLE);
        tv_back.setVisibility(View.GONE);
        title_txt.setVisibility(View.VISIBLE);
        title_txt.setTextSize(18);
        title_txt.setTextColor(Color.WHITE);
        title_txt.setText("选择类型");
        ImageButton ibRight = (ImageButton) findViewById(R.id.right_button);
        ibRight.setVisibility(View.GONE);
        ib_back.setOnClickListener(this);
        tv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The intent and its two extras are built before the switch so each type case only has to
        // add its code; the back case discards it.
        Intent intent = new Intent(this, WorkAttendanceSetActivity.class);
        intent.putExtra("groupId",groupId);
        intent.putExtra("groupType",groupType);
        switch (v.getId()) {
            case R.id.title_back_paiban: // 返回
                finish();
                break;
            // The type cases start WorkAttendanceSetActivity without calling finish, so leaving
            // that screen returns here.
            case R.id.work_on_off: // 全日制上下班打卡
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.work_out: // 外出打卡
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.work_on: // 固定点上班打卡
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.work_off: // 固定点下班打卡
                intent.putExtra("type", 3);
                startActivity(intent);
                break;

            default:
                break;
        }
    }
}
