/*
 * Calendar screen for one college, opened with a "collegeId" extra that is kept in a public static
 * field. Without that extra the screen shows a toast and finishes. Otherwise the calendar marks
 * the current moment, and tapping a day shows that date in a toast. The title menu button opens a
 * popup with three entries. The activity is the click listener for the button and for all three
 * entries, and onClick starts the matching add, type-setting or audit activity by view id.
 */
package com.brabeno.app.activity.CollegeCalendar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeCalendar.view.CalendarView;
import com.brabeno.app.activity.NormalActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainCalendarActivity extends NormalActivity {
    /**
     * Static, so the value is shared by all instances and visible to other classes; each onCreate
     * resets it before reading the new extra.
     */
    public static String collegeId = "";
    private CalendarView calendarView;
    private Button btn_menu;
    private PopupWindow mPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_calendar);
        collegeId = "";
        collegeId = getIntent().getStringExtra("collegeId");
        // TextUtils.isEmpty treats both null (the extra is absent) and "" as empty, so either case
        // ends the screen.
        if (!TextUtils.isEmpty(collegeId)){
            initViews();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        btn_menu= (Button) findViewById(R.id.menu_btn);
        // Clicks on the menu button go to this activity's onClick.
        btn_menu.setOnClickListener(this);
        calendarView= (CalendarView) findViewById(R.id.calendar);

        // The only marked date is the moment the views are set up.
        List<Date> list=new ArrayList<Date>();
        list.add(new Date());
        calendarView.setMarkDates(list);
        calendarView.setOnCalendarViewListener(new CalendarView.OnCalendarViewListener() {
            @Override
            public void onCalendarItemClick(CalendarView view, Date calendar) {
                // Formats the tapped date as four-digit year, two-digit month and two-digit day
                // joined by Chinese date characters.
                SimpleDateFormat dft = new SimpleDateFormat("yyyy年MM月dd日",Locale.CHINA);
                Toast.makeText(MainCalendarActivity.this.context, dft.format(calendar), Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * 标题栏的下拉菜单
     */
    private void showTitleMenu() {
        LayoutInflater inflater = LayoutInflater.from(this);
        RelativeLayout mLayout = (RelativeLayout) findViewById(R.id.rl_title);
        View view = inflater.inflate(R.layout.college_calendar_main_menu_popwindow, null);
        LinearLayout mAddButton = (LinearLayout) view.findViewById(R.id.add_btn);

        LinearLayout mTypeSettingButton = (LinearLayout) view.findViewById(R.id.type_set_btn);
        LinearLayout mContentAuditButton = (LinearLayout) view.findViewById(R.id.content_audit_btn);

        // The popup spans the screen width, wraps its content's height and is created focusable.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopupWindow.setTouchable(true);
        // 设置点击窗口外边窗口消失
        mPopupWindow.setOutsideTouchable(true);
        // Setting a background drawable, even one with no bitmap, lets the outside-touch setting
        // take effect on older Android versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();// 关闭
        } else {
            // Drops the popup just below the title bar layout.
            mPopupWindow.showAsDropDown(mLayout);
        }
        // The three entries also route to onClick, which tells them apart by id.
        mAddButton.setOnClickListener(this);
        mTypeSettingButton.setOnClickListener(this);
        mContentAuditButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.menu_btn:
                showTitleMenu();
                break;
            // Each menu case starts its screen and then dismisses the popup. These ids exist only
            // inside the popup, so showTitleMenu has already set mPopupWindow by the time they are
            // clicked.
            case R.id.add_btn:
                Intent addIntent = new Intent(context, AddCalendarDataActivity.class);
                startActivity(addIntent);
                mPopupWindow.dismiss();
                break;
            case R.id.type_set_btn:
                Intent typeIntent = new Intent(context,TypeSettingActivity.class);
                startActivity(typeIntent);
                mPopupWindow.dismiss();
                break;
            case R.id.content_audit_btn:
                Intent auditIntent = new Intent(context, CalendarAuditListActivity.class);
                startActivity(auditIntent);
                mPopupWindow.dismiss();
                break;
            // Clicks from any other view are ignored.
            default:
                break;
        }
    }
}
