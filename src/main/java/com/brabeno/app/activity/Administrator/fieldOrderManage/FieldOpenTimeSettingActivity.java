/*
 * Lets an administrator choose the weekdays a venue is open and a list of opening time ranges,
 * then returns both to the calling screen. onCreate reads the venue id, a comma-joined weekday
 * string and an optional range list from the intent. initViews builds the weekday chips and marks
 * those named in the string. showOpenTimes then redraws one row per range. Adding or editing a
 * range goes through showSettingDialog, which validates the times, updates venueOpeningTimes and
 * calls showOpenTimes again. Submit puts the weekday string and the range list in the result
 * intent and finishes.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.VenueOpeningTimes;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.FlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 场馆开放时间设置
 */
public class FieldOpenTimeSettingActivity extends NormalActivity {

    /**
     * These views are filled by ButterKnife.bind in initViews and stay null until then.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_select_all)
    TextView btnSelectAll;
    @Bind(R.id.btn_clear)
    TextView btnClear;
    @Bind(R.id.all_days_lay)
    FlowLayout allDaysLay;
    @Bind(R.id.btn_add_time_range)
    TextView btnAddTimeRange;
    @Bind(R.id.item_container)
    LinearLayout itemContainer;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    @Bind(R.id.btn_do_submit)
    TextView btnDoSubmit;

    /**
     * Required; onCreate finishes the screen when it arrives empty.
     */
    private String venueId = "";
    /**
     * Markers drawn left of each weekday label; they must have bounds set before they can be used
     * with setCompoundDrawables.
     */
    private Drawable uncheckDot, checkedDot;
    /**
     * Sunday comes first; this order fixes the chip order and the order of days in the submitted
     * string.
     */
    private String[] weekArrs = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /**
     * Holds one chip per entry of weekArrs, in the same order.
     */
    private ArrayList<TextView> tvAllDays = new ArrayList<>();
    /**
     * Holds chip label texts, not indexes, so membership is checked by string equality.
     */
    private List<String> selectedDays = new ArrayList<>();
    private String weekStr = "";
    /**
     * The list order is the row order on screen, and each row's view id is its index here.
     */
    private List<VenueOpeningTimes> venueOpeningTimes = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_open_time_setting);
        // May be null or empty, in which case no weekday starts selected.
        venueId = getIntent().getStringExtra("venueId");
        weekStr = getIntent().getStringExtra("week");
        // The extra may be missing; an empty list is used then.
        venueOpeningTimes = (List<VenueOpeningTimes>) getIntent().getSerializableExtra("openTimes");
        if (venueOpeningTimes == null) venueOpeningTimes = new ArrayList<>();
        // Views are only bound and built when a venue id is present.
        if (!TextUtils.isEmpty(venueId)) {
            initViews();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        // Must run before anything touches the annotated fields.
        ButterKnife.bind(this);

        uncheckDot = getResources().getDrawable(R.drawable.dot_uncheck);// 加载资源
        // Without bounds set from the intrinsic size, a drawable given to setCompoundDrawables
        // would not show.
        uncheckDot.setBounds(0, 0, uncheckDot.getMinimumWidth(), uncheckDot.getMinimumHeight());
        checkedDot = getResources().getDrawable(R.drawable.dot_checked);// 加载资源
        checkedDot.setBounds(0, 0, checkedDot.getMinimumWidth(), checkedDot.getMinimumHeight());

        // Runs before the matching loop below, because that loop walks tvAllDays, which showWeeks
        // fills.
        showWeeks();
        if (!TextUtils.isEmpty(weekStr)) {
            // For example, "周一,周三" marks the Monday and Wednesday chips and adds both labels to
            // selectedDays.
            String[] checks = weekStr.split(",");
            for (TextView tv : tvAllDays) {
                String week = tv.getText().toString();
                for (String c : checks) {
                    if (week.equals(c)) {
                        tv.setTextColor(Color.parseColor("#5599e5"));
                        tv.setCompoundDrawables(checkedDot, null, null, null);
                        selectedDays.add(week);
                    }
                }
            }
        }

        showOpenTimes();

    }

    /**
     * Creates one clickable chip per weekday label, starting unchecked and grey, and puts them all
     * in the flow layout.
     */
    private void showWeeks() {
        for (String edu : weekArrs) {
            TextView tv = new TextView(context);
            tv.setText(edu);
            tv.setTextColor(Color.parseColor("#666666"));
            tv.setCompoundDrawablePadding(5);
            tv.setCompoundDrawables(uncheckDot, null, null, null);
            tv.setTextSize(15);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(15, 5, 15, 5);
            tv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Each tap toggles the chip: a label already in selectedDays is removed and
                    // greyed, otherwise it is added and turned blue.
                    String contain = ((TextView) v).getText().toString();
                    if (selectedDays.contains(contain)) {
                        ((TextView) v).setTextColor(Color.parseColor("#666666"));
                        ((TextView) v).setCompoundDrawables(uncheckDot, null, null, null);
                        selectedDays.remove(contain);
                    } else {
                        ((TextView) v).setTextColor(Color.parseColor("#5599e5"));
                        ((TextView) v).setCompoundDrawables(checkedDot, null, null, null);
                        selectedDays.add(contain);
                    }
                }
            });
            tvAllDays.add(tv);
        }

        // Clears the flow layout first so the chips are added to an empty container.
        allDaysLay.removeAllViews();
        if (tvAllDays.size() > 0) {
            android.view.ViewGroup.LayoutParams layoutParams = new android.view.ViewGroup.LayoutParams(
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < tvAllDays.size(); i++) {
                allDaysLay.addView(tvAllDays.get(i), layoutParams);
            }
        }
    }

    /**
     * Counter used while building rows; showOpenTimes resets it to zero and it ends equal to the
     * number of rows.
     */
    private int newItemCount = 0;//记录新增子视图数量

    /**
     * Rebuilds every range row from venueOpeningTimes, so any change to the list must be followed
     * by a call here to keep the screen in step.
     */
    private void showOpenTimes() {
        itemContainer.removeAllViews();
        newItemCount = 0;
        if (venueOpeningTimes != null && venueOpeningTimes.size() > 0) {
            for (int i = 0; i < venueOpeningTimes.size(); i++) {
                final VenueOpeningTimes openTime = venueOpeningTimes.get(i);
                newItemCount++;
                LinearLayout newItemLay = new LinearLayout(context);
                // The row's id is its list index: the first row gets 0, the third gets 2.
                newItemLay.setId(newItemCount - 1);
                Log.i("info", "setid=" + (newItemCount - 1));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, dp2px(50));
                layoutParams.setMargins(0, 0, 0, dp2px(1));
                newItemLay.setLayoutParams(layoutParams);
                newItemLay.setGravity(Gravity.CENTER_VERTICAL);
                newItemLay.setBackgroundColor(Color.parseColor("#ffffff"));

                ImageView ivDelete = new ImageView(context);
                ivDelete.setBackgroundResource(R.drawable.icon_delete);
                LinearLayout.LayoutParams ivDeleteLayoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                ivDeleteLayoutParams.setMargins(dp2px(10), 0, 0, 0);
                ivDelete.setLayoutParams(ivDeleteLayoutParams);
                // The delete icon carries the same index as a tag; the click handler parses it
                // back to an int.
                ivDelete.setTag(newItemCount - 1);
                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UIUtil.isFastDoubleClick()) return;
                        int index = Integer.parseInt(v.getTag().toString());
                        newItemCount = newItemCount - 1;
                        // Removing shifts later ranges down one slot, so the full redraw reassigns
                        // ids and tags to match the new positions.
                        venueOpeningTimes.remove(index);
                        showOpenTimes();
                    }
                });

                TextView tvTitle = new TextView(context);
                tvTitle.setGravity(Gravity.CENTER);
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tvTitle.setSingleLine(false);
                tvTitle.setEllipsize(TextUtils.TruncateAt.END);
                String s1 = openTime.getStartTime();
                // Only the first five characters are shown, e.g. "08:30:00" becomes "08:30".
                if (s1.length() > 5) {
                    s1 = s1.substring(0, 5);
                }
                String s2 = openTime.getEndTime();
                if (s2.length() > 5) {
                    s2 = s2.substring(0, 5);
                }
                // The start and end labels are numbered from 1 by adding one to the row id.
                tvTitle.setText(Html.fromHtml("<font size=13sp color=#666666 >开始时间" + (newItemLay.getId() + 1) + "</font>"
                        + "<font size=32sp color=#333333 ><u><b>  " + s1 + "  </b></u></font>"
                        + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
                        + "<font size=13sp color=#666666 >截止时间" + (newItemLay.getId() + 1) + "</font>"
                        + "<font size=32sp color=#333333 ><u><b>  " + s2 + "  </b></u></font>"));

                // Zero width with weight 1 makes the text take the width left over after the
                // delete icon.
                LinearLayout.LayoutParams tvTitleParams = new LinearLayout.LayoutParams(
                        0,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
                tvTitleParams.gravity = Gravity.CENTER_VERTICAL;
                tvTitleParams.setMargins(0, 0, dp2px(5), 0);
                tvTitle.setLayoutParams(tvTitleParams);

                newItemLay.addView(ivDelete);
                newItemLay.addView(tvTitle);

                newItemLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UIUtil.isFastDoubleClick()) return;
                        // The first row has no earlier range to compare against, so no previous
                        // range is passed.
                        if (v.getId() == 0) {//第一个
                            showSettingDialog(openTime, null, 0);
                        } else {
                            // For other rows the range just before it in the list becomes the
                            // lower bound for the new start time.
                            VenueOpeningTimes lastOpentime = venueOpeningTimes.get(v.getId() - 1);
                            showSettingDialog(openTime, lastOpentime, v.getId());
                        }
                    }
                });

                itemContainer.addView(newItemLay);
            }
        }
    }

    /**
     * Handles the four bound buttons, choosing the action by the clicked view's id.
     */
    @OnClick({R.id.btn_add_time_range, R.id.btn_clear, R.id.btn_do_submit,R.id.btn_select_all})
    public void onViewClicked(View view) {
        switch ( view.getId() ) {
            case R.id.btn_add_time_range: {
                if (UIUtil.isFastDoubleClick()) return;
                // A new range is compared with the current last range, so new ranges are expected
                // to be appended in time order.
                if (venueOpeningTimes == null ||venueOpeningTimes.size() == 0) {
                    showSettingDialog(null, null, 0);
                }else{
                    showSettingDialog(null, venueOpeningTimes.get(venueOpeningTimes.size() - 1), 0);
                }

                break;
            }
            case R.id.btn_clear: {
                if (UIUtil.isFastDoubleClick()) return;
                // Clears the selection and resets every chip to the unchecked look.
                selectedDays.clear();
                for (TextView tv : tvAllDays) {
                    tv.setTextColor(Color.parseColor("#666666"));
                    tv.setCompoundDrawables(uncheckDot, null, null, null);
                }
                break;
            }
            case R.id.btn_do_submit: {
                // Submit requires at least one weekday and at least one range, and shows a message
                // for whichever is missing first.
                if (selectedDays == null || selectedDays.size() <= 0) {
                    showCustomToast("请设置日期");
                    return;
                }
                if (venueOpeningTimes == null || venueOpeningTimes.size() <= 0) {
                    showCustomToast("请设置时间段");
                    return;
                }
                String str = "";
                // Walks the chips in weekArrs order, so the result does not depend on tap order:
                // tapping 周三 then 周一 yields "周一,周三".
                for (TextView tv : tvAllDays) {
                    if (selectedDays.contains(tv.getText().toString())) {
                        str = str + tv.getText().toString() + ",";
                    }
                }
                // selectedDays is not empty here and only holds chip labels, so str has at least
                // one entry ending in a comma to strip.
                str = str.substring(0, str.length() - 1);//去除最后一个逗号
                Intent intent = new Intent();
                intent.putExtra("week", str);
                // The whole list is passed back as a Serializable extra under the same key that
                // onCreate reads.
                intent.putExtra("openTimes", (Serializable) venueOpeningTimes);
                setResult(RESULT_OK, intent);
                finish();
                break;
            }
            case R.id.btn_select_all: {
                if (UIUtil.isFastDoubleClick()) return;
                // Fills selectedDays with all seven labels after clearing it, so no label ends up
                // listed twice.
                selectedDays.clear();
                for (String d : weekArrs) {
                    selectedDays.add(d);
                }
                for (TextView tv : tvAllDays) {
                    tv.setTextColor(Color.parseColor("#5599e5"));
                    tv.setCompoundDrawables(checkedDot, null, null, null);
                }
                break;
            }
            default:
                break;
        }


    }

    /**
     * Opens the range dialog. A non-null openTime means editing the range at pos. Otherwise a new
     * range is added. lastOpenTime, when given, is the range whose end the start time may not
     * precede.
     */
    private void showSettingDialog(final VenueOpeningTimes openTime, final VenueOpeningTimes lastOpenTime, final int pos) {
        View vg = LayoutInflater.from(context).inflate(R.layout.venue_open_time_range_setting_dialog_layout, null);
        TextView edit_title_text = (TextView) vg.findViewById(R.id.edit_title_text);
        final TextView tvStartTime = (TextView) vg.findViewById(R.id.tv_start_time);
        final TextView tvEndTime = (TextView) vg.findViewById(R.id.tv_end_time);
        // Editing fills both fields with the current range's hour and minute.
        if (openTime!=null) {
            edit_title_text.setText("时段编辑");
            tvStartTime.setText(openTime.getStartTime().substring(0, 5));
            tvEndTime.setText(openTime.getEndTime().substring(0, 5));
            tvStartTime.setTextColor(Color.parseColor("#999999"));
            tvEndTime.setTextColor(Color.parseColor("#999999"));
        }else{
            // For a new range, the start field begins at the previous range's end time.
            if (lastOpenTime!=null){
                tvStartTime.setText(lastOpenTime.getEndTime().substring(0, 5));
            }
        }
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UIUtil.isFastDoubleClick()) return;
                showTimeSelecter(tvStartTime,null);
            }
        });
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UIUtil.isFastDoubleClick()) return;
                showTimeSelecter(tvEndTime,null);
            }
        });
        TextView cancel_button = (TextView) vg.findViewById(R.id.cancel_button);
        final TextView ok_button = (TextView) vg.findViewById(R.id.ok_button);
        // The dialog is kept in the shared dialog field so the button handlers below can dismiss
        // it.
        dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(vg);
        // Touching outside does not close it; only cancel or a valid confirm does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        cancel_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        ok_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (UIUtil.isFastDoubleClick()) return;
                String startTimeStr = tvStartTime.getText().toString().trim();
                String endTimeStr = tvEndTime.getText().toString().trim();

                // Checks run in order and the first failure shows its message and keeps the dialog
                // open.
                if (TextUtils.isEmpty(startTimeStr)){
                    showCustomToast("请设置时间段开始时间");
                } else if (TextUtils.isEmpty(endTimeStr)){
                    showCustomToast("请设置时间段结束时间");
                } else if (compareHourMinString(startTimeStr, endTimeStr) <= 0) {
                    showCustomToast("时间段结束时间应晚于开始时间");
                } else if (lastOpenTime!=null && compareHourMinString(lastOpenTime.getEndTime().substring(0, 5), startTimeStr) < 0) {
                    showCustomToast("时间段开始时间应不早于上一时间段结束时间");
                }else{
                    //无误
                    if (openTime!=null){
                        //编辑
                        openTime.setVenueId(venueId);
                        openTime.setStartTime(startTimeStr);
                        openTime.setEndTime(endTimeStr);
                        openTime.setBooking(1);
                        // The edited object is stored back at the index the dialog was opened
                        // with.
                        venueOpeningTimes.set(pos,openTime);
                    }else{
                        //新增
                        VenueOpeningTimes newOpenTime = new VenueOpeningTimes();
                        newOpenTime.setVenueId(venueId);
                        newOpenTime.setStartTime(startTimeStr);
                        newOpenTime.setEndTime(endTimeStr);
                        newOpenTime.setBooking(1);
                        // New ranges are appended at the end of the list.
                        venueOpeningTimes.add(newOpenTime);
                    }
                        // Redraws the rows from the updated list before closing the dialog.
                        showOpenTimes();
                        dialog.dismiss();
                }
            }
        });

    }
}
