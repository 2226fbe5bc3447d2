/*
 * Shows the signed-in user's campus repair orders as five tabbed fragments, with a count on each
 * tab and a filter bar for start date, end date and premises that can be shown or hidden. onCreate
 * only sets the layout, and the first onResume builds the title, tabs and filter views and then
 * commits fragment 0. Every onResume registers a receiver for UPDATE_MY_REPAIR_COUNT, which stores
 * the count object in data and redraws the tab counts. A tab click rebuilds the tab strip with the
 * chosen tab highlighted and swaps fragments. Confirming the filter sends message 100 to the
 * handler passed in through setHandler, and the login user and token in AppConstants are saved to
 * and restored from instance state.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.doorLockManage.DoorLockAreaPremises;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.fragment.MyRepairFragment;
import com.brabeno.app.fragment.MyRepairFragment2;
import com.brabeno.app.fragment.MyRepairFragment3;
import com.brabeno.app.fragment.MyRepairFragment4;
import com.brabeno.app.fragment.MyRepairFragment5;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.RepairListCountVo;
import com.brabeno.app.model.Token;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.CalendarUtils;
import com.brabeno.app.widget.callendar.OnChooseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的校园维修
 */
public class MyRepairActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Broadcast action for count updates; the intent carries a RepairListCountVo under the extra
     * "obj", which UpdateCountReceiver reads.
     */
    public static String UPDATE_MY_REPAIR_COUNT = "com.ydt.app.update.my.repair.count";
    /**
     * One fragment per tab, indexed 0 to 4 in the same order as the tab labels built in addTab;
     * showFragment uses these indexes directly.
     */
    private Fragment[] mFrags = new Fragment[]{
        new MyRepairFragment(),
        new MyRepairFragment2(),
        new MyRepairFragment3(),
        new MyRepairFragment4(),
        new MyRepairFragment5()};
    private FragmentManager mManager;
    /**
     * Index in mFrags of the fragment now shown; showFragment compares against it and removes or
     * hides that fragment before switching.
     */
    private int currentPosition = 0;
    private int index = 0;
    String tit = "我的维修";
    private Handler mHandler;
    /**
     * True from onCreate until the first onResume finishes, so the views and the first fragment
     * are built once, while later resumes only register the receiver again.
     */
    private boolean isOnCreate;
    private  BroadcastReceiver receiver = new UpdateCountReceiver();
    private CalendarUtils calendarUtils;
    PopupWindow mPopupWindow;


    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.my_school_repair_accept_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setData creates mManager, which showFragment needs, so tab clicks depend on this block
        // having run; initViews runs first because it builds the tab views.
        if (isOnCreate) {
            initTitle();
            initViews();
            setData();
            isOnCreate = false;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UPDATE_MY_REPAIR_COUNT);
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void initTitle() {
        ImageButton back = (ImageButton) findViewById(R.id.leftButton);
        TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        back.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        // The title goes through Html.fromHtml, so any markup placed in tit would be rendered
        // rather than shown as text.
        title.setText(Html.fromHtml(tit));
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        back.setOnClickListener(this);
        ImageButton right_button = (ImageButton) findViewById(R.id.right_button);
        right_button.setVisibility(View.VISIBLE);
        right_button.setOnClickListener(this);
    }

    private LinearLayout ll_notice_detail;
    private void initViews() {
        ll_notice_detail = (LinearLayout) findViewById(R.id.ll_notice_detail);
        // Builds the five tabs with tab 0 highlighted, which matches fragment 0, the one setData
        // commits.
        addTab(0);
        findViewById(R.id.add).setOnClickListener(this);
        llTimeLayout = (LinearLayout) findViewById(R.id.ll_search);
        // The filter bar starts hidden, and right_button toggles it in onClick.
        llTimeLayout.setVisibility(View.GONE);
        calendarUtils = new CalendarUtils();
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        llStartTime = (LinearLayout) findViewById(R.id.ll_start_time);
        llStartTime.setOnClickListener(this);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        llEndTime = (LinearLayout) findViewById(R.id.ll_end_time);
        llEndTime.setOnClickListener(this);
        tv_premises = (TextView) findViewById(R.id.tv_premises);
        llPremises = (LinearLayout) findViewById(R.id.ll_premises);
        llPremises.setOnClickListener(this);
        tv_clear = (TextView) findViewById(R.id.tv_clear);
        tv_clear.setOnClickListener(this);
        tv_ok2 = (TextView) findViewById(R.id.tv_ok2);
        tv_ok2.setOnClickListener(this);
        findViewById(R.id.search_layout).setVisibility(View.GONE);
    }

    private void setData() {
        mManager = getSupportFragmentManager();
        // replace clears whatever the container holds and puts fragment 0 in it, and
        // currentPosition is reset to match.
        mManager.beginTransaction().replace(R.id.container, mFrags[0])
                .show(mFrags[0]).commit();
        currentPosition = 0;
    }

    /**
     * Does nothing when position is already current. Otherwise the current fragment is removed if
     * it is added. The target is then added with the current filters as arguments if it is not yet
     * added, or just shown if it is. Example: going from 0 to 2 removes fragment 0, gives fragment
     * 2 the start, end and premisesId values, adds it, and sets currentPosition to 2.
     */
    public void showFragment(int position) {
        if (currentPosition != position) {
            FragmentTransaction ft = mManager.beginTransaction();
            if (mFrags[currentPosition].isAdded()) {
                ft.remove(mFrags[currentPosition]).commit();
            }
            if (!mFrags[position].isAdded()) {
                // The arguments hold the filter values as they are at the moment of switching, and
                // they are set only on a fragment that is not yet added.
                Bundle bundle = new Bundle();
                bundle.putString("start", startTime);
                bundle.putString("end", endTime);
                bundle.putString("premisesId", premisesId);
                mFrags[position].setArguments(bundle);
                mManager.beginTransaction().hide(mFrags[currentPosition]).
                        add(R.id.container, mFrags[position]).show(mFrags[position]).commit();
            }else{
                mManager.beginTransaction().hide(mFrags[currentPosition])
                        .show(mFrags[position]).commit();
            }

            currentPosition = position;
        }
    }


    /**
     * Parallel lists indexed by tab number, so showEveryCount pairs entry i of each list with the
     * count for tab i.
     */
    private List<TextView> countTextList = new ArrayList<TextView>();
    private List<ImageView> tv_tab_top_tip_List = new ArrayList<ImageView>();
    /**
     * Rebuilds all five tabs from scratch on every call. Both lists and the container are cleared
     * first, so they end up with exactly five entries. position picks the highlighted tab, and
     * each tab is a fifth of the screen width, so a 1080 px display gives 216 px per tab.
     */
    private void addTab(int position) {
        countTextList.clear();
        tv_tab_top_tip_List.clear();
        ll_notice_detail.removeAllViews();
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        @SuppressWarnings("deprecation")
        int width = display.getWidth();
        for (int i = 0; i < 5; i++) {
            RelativeLayout rlLayout = (RelativeLayout) LayoutInflater.from(this)
                    .inflate(R.layout.paper_tab_layout3, null, true);
            rlLayout.setBackgroundColor(Color.parseColor("#f5f8fe"));
            TextView tv = (TextView) rlLayout.findViewById(R.id.tv_tab_1);
            tv.setOnClickListener(this);
            // The tab index stored here is read back in onClick to choose both the tab to
            // highlight and the fragment to show.
            tv.setTag(i);
            TextView countTextView = (TextView) rlLayout.findViewById(R.id.tv_tab_1_count);
            countTextView.setVisibility(View.VISIBLE);
            countTextView.setTag(i);
            countTextList.add(countTextView);
            ImageView tv_tab_top_tip = (ImageView) rlLayout.findViewById(R.id.tv_tab_top_tip);
            tv_tab_top_tip_List.add(tv_tab_top_tip);
            TextView tv_tab_line = (TextView) rlLayout.findViewById(R.id.tv_tab_bottom_text);
            switch (i) {
                case 0:
                    tv.setText("全部");
                    break;
                case 1:
                    tv.setText("待响应");
                    break;
                case 2:
                    tv.setText("待签到");
                    break;
                case 3:
                    tv.setText("待完工");
                    break;
                case 4:
                    tv.setText("待上报");
                    break;
            }
            // Because the tabs are recreated, any counts received earlier are drawn again. Running
            // inside the loop, it fills only the count views added so far, and the last pass
            // covers all five.
            if (data != null) showEveryCount(data);
            if (i == position) {
                tv.setTextColor(Color.parseColor("#589be2"));
                countTextView.setTextColor(Color.parseColor("#589be2"));
                tv_tab_line.setBackgroundColor(Color.parseColor("#589be2"));
            } else {
                tv.setTextColor(Color.DKGRAY);
                countTextView.setTextColor(Color.DKGRAY);
                tv_tab_line.setBackgroundColor(Color.TRANSPARENT);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    width / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
            ll_notice_detail.addView(rlLayout, lp);
        }
    }


    /**
     * Last count object received by broadcast; it stays null until the first broadcast arrives,
     * and until then the rebuilt tabs show no counts.
     */
    RepairListCountVo data;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                // When the college id equals this value and the login was not by student number, a
                // dialog offers to log in instead of opening the add form. Its confirm button
                // opens LoginActivity and its cancel button only closes the dialog.
                if (App.COLLEGEID.equals("2078") && !App.isLoginByStuNumber) {
                    CustomDialog(context, "提示", "请使用学号账号登录报修！", 0);
                    okButton.setText("学号报修");
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(context, LoginActivity.class));
                            dialog.dismiss();
                        }
                    });
                    cancelButton.setText("取消报修");
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    startActivity(new Intent(this, NewSchoolRepairAddActivity.class));
                }
                break;
            case R.id.leftButton:
                finish();
                break;
            case R.id.title_left_text:
                finish();
                break;
            case R.id.tv_tab_1:
                // The tag is the tab index (0 to 4) set in addTab.
                int tag = (int) v.getTag();
                addTab(tag);
                showFragment(tag);
                // The soft keyboard is closed for every tab except tab 0.
                if (tag != 0) {
                    closeSoftKeyboard();
                }
                break;
            case R.id.order_by_date:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                break;
            case R.id.order_by_repair:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                break;
            case R.id.right_button:
                // Toggles the filter bar between GONE and VISIBLE; any other visibility state is
                // left unchanged.
                if (llTimeLayout.getVisibility() == View.GONE) {
                    llTimeLayout.setVisibility(View.VISIBLE);
                } else if (llTimeLayout.getVisibility() == View.VISIBLE) {
                    llTimeLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_start_time:
                // Passes the id of the text view that will receive the picked date.
                pickDate(tv_start_time.getId());
                break;
            case R.id.ll_end_time:
                pickDate(tv_end_time.getId());
                break;
            case R.id.ll_premises:
                Intent intent = new Intent(this, DoorLockAreaPremises.class);
                // Request code 1101 is matched in onActivityResult together with result code 1102.
                startActivityForResult(intent, 1101);
                break;
            // Resets both the stored filter values and the shown values. Nothing is sent to the
            // handler, so the fragments keep their current lists until the filter is confirmed
            // again.
            case R.id.tv_clear:
                startTime = "";
                endTime = "";
                premisesId = "";
                tv_start_time.setText("");
                tv_end_time.setText("");
                tv_premises.setText("");
                tv_premises.setTag("");
                break;
            case R.id.tv_ok2:
                // Copies the shown values into the filter fields. premisesId is overwritten only
                // when a premises name is shown, and it is then read from the tag that
                // onActivityResult set. The bundle goes out as message 100, which relies on a
                // handler having been passed to setHandler.
                startTime = tv_start_time.getText().toString();
                endTime = tv_end_time.getText().toString();
                if (!TextUtils.isEmpty(tv_premises.getText().toString())) {
                    premisesId = tv_premises.getTag().toString();
                }
                Bundle bundle = new Bundle();
                bundle.putString("start", startTime);
                bundle.putString("end", endTime);
                bundle.putString("premisesId", premisesId);
                Message msg = new Message();
                msg.what = 100;
                msg.setData(bundle);
                mHandler.sendMessage(msg);
                break;
            case R.id.search_layout:
                startActivity(new Intent(this, SchoolRepairListDetailActivity.class)
                        .putExtra("title", "搜索").putExtra("type", 5));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the premises picker's result is handled. The name is shown as text and the id is
        // kept as the view's tag, which tv_ok2 later reads.
        if(requestCode == 1101 && resultCode == 1102){
            //获取选择的社区/小区
            Premises premises = (Premises)data.getSerializableExtra("premises");
            // A premises with no name is ignored, so the earlier selection stays in place.
            if(premises != null && !TextUtils.isEmpty(premises.getName())){
                tv_premises.setText(premises.getName());
                tv_premises.setTag(premises.getId());
            }
        }
    }

    class UpdateCountReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The counts are kept in data so that a later addTab rebuild can draw them again.
            if (intent.getAction().equals(UPDATE_MY_REPAIR_COUNT)) {
                data = (RepairListCountVo) intent.getSerializableExtra("obj");
                showEveryCount(data);
            }
        }
    }


    /**
     * Filter values passed to newly added fragments and to the handler; they start empty, and
     * tv_clear sets them back to empty.
     */
    private String startTime = "", endTime = "";
    private String premisesId = "";
    // 日期选择控件的使用
    private LinearLayout llEndTime, llStartTime;
    private TextView tv_end_time, tv_start_time;
    private LinearLayout llPremises;//社区/小区
    private TextView tv_premises;
    private TextView tv_clear, tv_ok2;
    private LinearLayout llTimeLayout;
    /**
     * Opens a calendar dialog, and on selection dismisses it and writes year-month-day into the
     * chosen view, padding month and day to two digits. Example: year Y, month 3, day 5 gives
     * "Y-03-05", while month 11 stays "11".
     */
    private void pickDate(int id) {
        // Resolved once and held as final, so the listener writes to the view chosen when the
        // dialog was opened.
        final TextView dateView = (TextView) findViewById(id);
        dialog = new MyCalendarDialog(this, "选择日期", new OnChooseListener() {
            @Override
            public void onDaySelecte(int day, int month, int year, String dateType) {
                Log.i("xpf", " dialog=" + dialog);
                if (dialog != null) {
                    dialog.dismiss();
                }
                String m =month<10?"0"+month:""+month;
                String d = day<10?"0"+day:""+day;
                dateView.setText(year + "-" + m
                        + "-" + d);
            }
        });
        dialog.show();
    }

    // 显示每项数量
    public void showEveryCount(RepairListCountVo data) {
        // Maps each tab index to a count key and shows the count in parentheses. The tip image is
        // shown only for tabs 1 to 3 when their count is above zero, and tabs 0 and 4 always hide
        // it. Each key used must be present in the map, because the comparison unboxes the
        // Integer.
        Map<String, Integer> count = data.getCount();
        // Bounded by the list size, so it covers only the tabs built so far, which matters when it
        // is called from inside addTab's loop.
        for (int i = 0; i < countTextList.size(); i++) {
            TextView countTextView = countTextList.get(i);
            ImageView tv_tab_top_tip = tv_tab_top_tip_List.get(i);
            switch (i) {
                case 0:
                    countTextView.setText("(" + count.get("all") + ")");
                    if (count.get("all") > 0) {
                        tv_tab_top_tip.setVisibility(View.GONE);
                    } else {
                        tv_tab_top_tip.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    countTextView.setText("(" + count.get("workerResponse") + ")");
                    if (count.get("workerResponse") > 0) {
                        tv_tab_top_tip.setVisibility(View.VISIBLE);
                    } else {
                        tv_tab_top_tip.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    countTextView.setText("(" + count.get("workerOnsiteCheckin") + ")");
                    if (count.get("workerOnsiteCheckin") > 0) {
                        tv_tab_top_tip.setVisibility(View.VISIBLE);
                    } else {
                        tv_tab_top_tip.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    countTextView.setText("(" + count.get("workerFinish") + ")");
                    if (count.get("workerFinish") > 0) {
                        tv_tab_top_tip.setVisibility(View.VISIBLE);
                    } else {
                        tv_tab_top_tip.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    countTextView.setText("(" + count.get("workerPartsUpload") + ")");
                    if (count.get("workerPartsUpload") > 0) {
                        tv_tab_top_tip.setVisibility(View.GONE);
                    } else {
                        tv_tab_top_tip.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * Supplies the handler that tv_ok2 sends message 100 to, with the start, end and premisesId
     * bundle.
     */
    public void setHandler(Handler mHandler){
        this.mHandler = mHandler;
    }

    // 关闭软键盘
    private void closeSoftKeyboard() {
        // getCurrentFocus is null when no view has focus, and in that case there is no window
        // token to hide the keyboard from, so nothing is done.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager)
                    getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The global user and token objects are put into the state bundle so that
        // onRestoreInstanceState can put them back if the process is recreated. Token id and user
        // id are also stored as separate strings.
        savedInstanceState.putSerializable("USER_INFO", AppConstants.USERINFO);
        savedInstanceState.putSerializable("TOKEN_INFO", AppConstants.TOKENINFO);
        savedInstanceState.putString("tokenId", AppConstants.TOKENINFO.getTokenId());
        savedInstanceState.putString("userId", AppConstants.TOKENINFO.getUserId());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        AppConstants.USERINFO = (User) savedInstanceState.getSerializable("USER_INFO");
        AppConstants.TOKENINFO = (Token) savedInstanceState.getSerializable("TOKEN_INFO");
        // After TOKEN_INFO is deserialized, its id fields are set again from the separately saved
        // strings.
        AppConstants.TOKENINFO.setTokenId(savedInstanceState.getString("tokenId"));
        AppConstants.TOKENINFO.setUserId(savedInstanceState.getString("userId"));
    }

}
