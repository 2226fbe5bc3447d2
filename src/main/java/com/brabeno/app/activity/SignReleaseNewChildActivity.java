/*
 * Edits a SignGroup: a title, a morning part and an afternoon part each with an on/off toggle and
 * two times, and a remark. onCreate binds the views and reads an optional group and list position
 * from the launching intent. initView then wires the listeners and copies any existing group into
 * the fields. onClick handles back, opens a time picker for each of the four time rows, or saves.
 * Saving validates the form, writes it into the group (creating one if none was passed) and
 * returns it with the position as an OK result.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.model.SignGroup;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.DateTimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The activity is the click listener for every clickable view, which relies on NormalActivity
 * implementing View.OnClickListener; showCustomToast also comes from the base class.
 */
public class SignReleaseNewChildActivity extends NormalActivity{

    @Bind(R.id.back_btn)
    Button back_btn;

    @Bind(R.id.et_sign_release_title)
    EditText et_sign_release_title;

    @Bind(R.id.am_state_tv)
    TextView am_state_tv;
    @Bind(R.id.am_toggle)
    ToggleButton am_toggle;
    @Bind(R.id.am_work_time_layout)
    RelativeLayout am_work_time_layout;
    @Bind(R.id.am_work_time)
    TextView am_work_time;
    @Bind(R.id.am_check_time_layout)
    RelativeLayout am_check_time_layout;
    @Bind(R.id.am_check_time)
    TextView am_check_time;

    @Bind(R.id.pm_state_tv)
    TextView pm_state_tv;
    @Bind(R.id.pm_toggle)
    ToggleButton pm_toggle;
    @Bind(R.id.pm_work_time_layout)
    RelativeLayout pm_work_time_layout;
    @Bind(R.id.pm_work_time)
    TextView pm_work_time;
    @Bind(R.id.pm_check_time_layout)
    RelativeLayout pm_check_time_layout;
    @Bind(R.id.pm_check_time)
    TextView pm_check_time;

    @Bind(R.id.tv_desc)
    EditText tv_desc;
    @Bind(R.id.wordcount)
    TextView tv_wordCount;
    @Bind(R.id.tv_save_child)
    Button tv_save_child;

    /**
     * Null when the intent carried no group; save either fills this object in place or creates a
     * new one.
     */
    private SignGroup signGroup;
    private int position;
    /**
     * Only formats the current date and time as the starting value for each DateTimePickerDialog;
     * times are read back from the TextViews, not parsed with this format.
     */
    private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_release_new_child);
        ButterKnife.bind(this);
        // Both extras are optional: a missing group leaves the form empty, and position defaults
        // to -1 and is echoed back unchanged in the result.
        signGroup = ((SignGroup) getIntent().getSerializableExtra("signGroup"));
        position = getIntent().getIntExtra("position",-1);
        initView();
    }

    private void initView() {
        back_btn.setOnClickListener(this);
        // Switches the morning status label and enables or disables the two morning rows. It runs
        // only when the checked state actually changes, including through the setChecked call in
        // the prefill below.
        am_toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    am_state_tv.setText("已开启");
                    am_work_time_layout.setEnabled(true);
                   am_check_time_layout.setEnabled(true);
                }else {
                    am_state_tv.setText("未开启");
                    am_work_time_layout.setEnabled(false);
                    am_check_time_layout.setEnabled(false);
                }
            }
        });
        // The row layout and the time text inside it open the same picker, because onClick groups
        // their ids into one case.
        am_work_time_layout.setOnClickListener(this);
        am_check_time_layout.setOnClickListener(this);
        am_work_time.setOnClickListener(this);
        am_check_time.setOnClickListener(this);

        pm_toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    pm_state_tv.setText("已开启");
                    pm_work_time_layout.setEnabled(true);
                    pm_check_time_layout.setEnabled(true);
                }else {
                    pm_state_tv.setText("未开启");
                    pm_work_time_layout.setEnabled(false);
                    pm_check_time_layout.setEnabled(false);
                }
            }
        });
        pm_work_time_layout.setOnClickListener(this);
        pm_check_time_layout.setOnClickListener(this);
        pm_work_time.setOnClickListener(this);
        pm_check_time.setOnClickListener(this);
        // Added before the remark is prefilled, so setText on tv_desc below also triggers
        // afterTextChanged and the counter starts at the existing remark's length.
        tv_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters, not words, and only colours the counter. For example, 51
                // characters shows (51/50) in red and 50 shows (50/50) in black. Longer text is
                // still saved.
                int wordCount = s.toString().length();
                if (wordCount > 50)
                    tv_wordCount.setTextColor(Color.RED);
                else
                    tv_wordCount.setTextColor(Color.BLACK);
                tv_wordCount.setText("(" + wordCount + "/50)");
            }
        });
        tv_save_child.setOnClickListener(this);
        // Prefill runs after all listeners are attached, so setChecked and setText also update the
        // status labels and the counter.
        if(signGroup !=null){
            et_sign_release_title.setText(signGroup.getName());

            am_toggle.setChecked(signGroup.isSignin());
            // The mapping is crossed. The morning work-time row shows signinEnd and the check-time
            // row shows signinStart. In the afternoon, the work-time row shows signoutStart and
            // the check-time row shows signoutEnd. Save writes them back with the same pairing, so
            // changing one side requires changing the other.
            am_work_time.setText(TimeUtils.getHourMin(signGroup.getSigninEnd()));
            am_check_time.setText(TimeUtils.getHourMin(signGroup.getSigninStart()));

            pm_toggle.setChecked(signGroup.isSignout());
            pm_work_time.setText(TimeUtils.getHourMin(signGroup.getSignoutStart()));
            pm_check_time.setText(TimeUtils.getHourMin(signGroup.getSignoutEnd()));
            tv_desc.setText(signGroup.getRemark());
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler sees every click first; the view id then decides what this screen does.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.am_work_time_layout:
            case R.id.am_work_time:
                // Each picker starts from the current date and time formatted with sdf2 and is
                // given the row's TextView. Whatever text ends up in that TextView is what save
                // reads later.
                new DateTimePickerDialog(this, sdf2.format(new Date())).dateTimePicKDialog(am_work_time,null,false,false);
                break;
            case R.id.am_check_time:
            case R.id.am_check_time_layout:
                new DateTimePickerDialog(this, sdf2.format(new Date())).dateTimePicKDialog(am_check_time,null,false,false);
                break;
            case R.id.pm_work_time_layout:
            case R.id.pm_work_time:
                new DateTimePickerDialog(this, sdf2.format(new Date())).dateTimePicKDialog(pm_work_time,null,false,false);
                break;
            case R.id.pm_check_time:
            case R.id.pm_check_time_layout:
                new DateTimePickerDialog(this, sdf2.format(new Date())).dateTimePicKDialog(pm_check_time,null,false,false);
                break;
            // Reads all inputs first, then validates in a fixed order. It stops at the first
            // failure with a single toast and leaves the screen open.
            case R.id.tv_save_child:
                String title = et_sign_release_title.getText().toString();
                boolean enableAm = am_toggle.isChecked();
                String amWorkTime = am_work_time.getText().toString();
                String amCheckTime = am_check_time.getText().toString();
                boolean enablePm = pm_toggle.isChecked();
                String pmWorkTime = pm_work_time.getText().toString();
                String pmCheckTimt = pm_check_time.getText().toString();

                if(TextUtils.isEmpty(title)){
                    showCustomToast("请填写班次名称");
                    return;
                }

                // Both parts switched off is rejected before any time is checked.
                if(!enableAm && !enablePm){
                    showCustomToast("请至少开启一个签到");
                    return;
                }

                // Times are required only for enabled parts. The morning check time is tested
                // before the work time, and the afternoon work time before the check time, which
                // decides which message appears when both are blank.
                if(enableAm){
                    if(TextUtils.isEmpty(amCheckTime)){
                        showCustomToast("请选择上班签到开始时间");
                        return;
                    }
                    if(TextUtils.isEmpty(amWorkTime)){
                        showCustomToast("请选择上班时间");
                        return;
                    }
                }

                if(enablePm){
                    if(TextUtils.isEmpty(pmWorkTime)){
                        showCustomToast("请选择下班时间");
                        return;
                    }
                    if(TextUtils.isEmpty(pmCheckTimt)){
                        showCustomToast("请选择签到结束时间");
                        return;
                    }
                }


                // An existing group is updated in place and keeps any other data it carries; a new
                // SignGroup is made only when no group was passed in.
                if (signGroup == null){
                    signGroup = new SignGroup();
                }
                signGroup.setName(title);
                signGroup.setSignin(enableAm);
                signGroup.setSignout(enablePm);
                signGroup.setRemark(tv_desc.getText().toString());
                // Each time is written whenever its text is non-empty, even for a switched-off
                // part, so prefilled times are kept when that part is turned off. The text is
                // converted with TimeUtils.getMinutes, the counterpart of the getHourMin calls in
                // the prefill.
                if(!TextUtils.isEmpty(amCheckTime))
                    signGroup.setSigninStart(TimeUtils.getMinutes(amCheckTime));
                if(!TextUtils.isEmpty(amWorkTime))
                    signGroup.setSigninEnd(TimeUtils.getMinutes(amWorkTime));
                if(!TextUtils.isEmpty(pmWorkTime))
                    signGroup.setSignoutStart(TimeUtils.getMinutes(pmWorkTime));
                if(!TextUtils.isEmpty(pmCheckTimt))
                    signGroup.setSignoutEnd(TimeUtils.getMinutes(pmCheckTimt));

                Intent it = new Intent();
                // The result key is group, not the signGroup key read in onCreate, so the caller
                // must read group. position comes back as -1 when none was passed in.
                it.putExtra("group",signGroup);
                it.putExtra("position",position);
                setResult(RESULT_OK,it);
                finish();
                break;
        }
    }
}
