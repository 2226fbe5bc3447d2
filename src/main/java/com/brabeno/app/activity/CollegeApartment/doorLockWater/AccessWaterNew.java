/*
 * Runs a four-page screen of door-lock records: a TabLayout drives a ViewPager of four fragments,
 * and a three-way radio filter and a search panel with day/week/month checkboxes and a start/end
 * date range sit above it. The fragments are never called directly. On each filter or search
 * action, the shared MyObservable drops all observers, registers only the fragment at tabPosition,
 * and is notified with an ObBean that carries the page, topType and an optional SearchBean.
 * tabPosition comes from tab selection, topType from radio checks, and timeType from the
 * checkboxes and the search, so these fields must hold the current choice before a notify.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.doorLockManage.adapter.AuthFragmentAdapter;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.Entrance;
import com.brabeno.app.activity.Administrator.schoolRepair.BaseFragmentActivity;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.ObBean;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.SearchBean;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.fragment.EarlyDuskFragment;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.fragment.NotReturnFragment;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.fragment.OutPeopleFragment;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.fragment.WaterListFragment;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.myobserver.MyObservable;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class AccessWaterNew extends BaseFragmentActivity implements TabLayout.OnTabSelectedListener {


    @Bind(R.id.view_pager)
    ViewPager mViewPager;

    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;

    @Bind(R.id.title_bottom)
    TextView mTitleBottom;
    @Bind({R.id.left_button})
    ImageButton mLeftButton;
    @Bind(R.id.title_name)
    TextView mTitleName;
    @Bind(R.id.right_text)
    TextView mRightText;

    @Bind(R.id.search_layout)
    LinearLayout mSearchLayout;
    @Bind(R.id.today_box)
    CheckBox mTodayBox;
    @Bind(R.id.week_box)
    CheckBox mWeekBox;
    @Bind(R.id.month_box)
    CheckBox mMonthBox;
    @Bind(R.id.start_time)
    TextView mStartTime;
    @Bind(R.id.end_time)
    TextView mEndTime;
    @Bind(R.id.radiogroup)
    RadioGroup radiogroup;
    @Bind(R.id.search_btn)
    TextView mSearchBtn;
    @Bind(R.id.search_edit)
    EditText mSearchEdit;
    @Bind(R.id.tv_tab_1)
    RadioButton tv_tab_1;
    @Bind(R.id.tv_tab_2)
    RadioButton tv_tab_2;
    @Bind(R.id.tv_tab_3)
    RadioButton tv_tab_3;
    /**
     * Held as fields so that the same instances are both paged by the adapter and registered as
     * observers; a new instance would not be the page on screen.
     */
    private WaterListFragment waterListFragment;
    private EarlyDuskFragment earlyDuskFragment;
    private NotReturnFragment notReturnFragment;
    private OutPeopleFragment  outPeopleFragment;
    private AuthFragmentAdapter mFragmentAdapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Index 0–3 of the selected page, in the order the fragments are added to fragmentList; it
     * picks which fragment receives notifications.
     */
    private int tabPosition = 0;
    /**
     * Shared instance obtained from MyObservable.getMyObservable() in initViews.
     */
    private MyObservable mMyObservable;
    /**
     * -1 means no time filter, 0 today, 1 this week, 2 this month, and 3 a custom start/end range
     * set by the search button.
     */
    private int timeType = -1;
    /**
     * Set to 0 by tv_tab_1, 2 by tv_tab_2 and 1 by tv_tab_3, so the value does not follow button
     * order; it is reset to 0 on every tab change.
     */
    private int topType = 0;

    /**
     * Read from the "item" intent extra and may be null; it is handed to every fragment and to
     * AccessWaterList.
     */
    private Entrance mEntrance;
    private boolean fromPush = false;//是否是推送

    /**
     * ButterKnife.bind must come after setContentView and before initViews, because initViews uses
     * the bound views at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.access_water_new_layout);
        ButterKnife.bind(this);
        mEntrance=(Entrance) getIntent().getSerializableExtra("item");
        fromPush=getIntent().getBooleanExtra("fromPush",false);
        initViews();
    }

    /**
     * Builds the subtitle from the entrance, skipping empty parts. For example, area "A", premises
     * "B" and name "C" give "A B (C)"; with an empty area the result is " B (C)", with a leading
     * space.
     */
    private void initViews() {
        mMyObservable = MyObservable.getMyObservable();
        if(mEntrance!=null){
            String premisesAreaName = "";
            if(!TextUtils.isEmpty(mEntrance.getAreaName())){
                premisesAreaName = premisesAreaName+mEntrance.getAreaName();
            }
            if(!TextUtils.isEmpty(mEntrance.getPremisesName())){
                premisesAreaName = premisesAreaName+" "+mEntrance.getPremisesName();
            }
            if(!TextUtils.isEmpty(mEntrance.getName())){
                premisesAreaName = premisesAreaName+" ("+mEntrance.getName()+")";
            }

            mTitleBottom.setText(premisesAreaName);
        }
        // The activity is the listener for all of these views, and onClick tells them apart by
        // reference.
        mLeftButton.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        mSearchBtn.setOnClickListener(this);
        mTodayBox.setOnClickListener(this);
        mWeekBox.setOnClickListener(this);
        mMonthBox.setOnClickListener(this);
        mStartTime.setOnClickListener(this);
        mEndTime.setOnClickListener(this);



        // All four fragments get the same Bundle, so each sees the same entrance under "item".
        waterListFragment = new WaterListFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("item",mEntrance);
        waterListFragment.setArguments(bundle1);
        earlyDuskFragment = new EarlyDuskFragment();
        earlyDuskFragment.setArguments(bundle1);
        notReturnFragment = new NotReturnFragment();
        notReturnFragment.setArguments(bundle1);
        outPeopleFragment  = new OutPeopleFragment();
        outPeopleFragment .setArguments(bundle1);

        // Cleared first so the list holds exactly four fragments, in the order that matches both
        // the tab labels and the tabPosition values 0–3.
        fragmentList.clear();
        fragmentList.add(waterListFragment);
        fragmentList.add(earlyDuskFragment);
        fragmentList.add(notReturnFragment);
        fragmentList.add(outPeopleFragment);


        mFragmentAdapter = new AuthFragmentAdapter(getSupportFragmentManager(),fragmentList);
        mViewPager.setAdapter(mFragmentAdapter);
        mTabLayout.addOnTabSelectedListener(this);
        // setupWithViewPager creates one tab per adapter page, so the getTabAt(0..3) calls below
        // rely on it having run and on the adapter having four pages. The labels are: records,
        // early-out/late-return, abnormal no-swipe, outsiders.
        mTabLayout.setupWithViewPager(mViewPager);

        mTabLayout.getTabAt(0).setText("流水");
        mTabLayout.getTabAt(1).setText("早出晚归");
        mTabLayout.getTabAt(2).setText("异常未刷卡");
        mTabLayout.getTabAt(3).setText("外来人员");

        // When opened from a push, the screen starts on the outsiders page (index 3).
        if (fromPush){
            tabPosition = 3;
            mViewPager.setCurrentItem(tabPosition,true);
        }

        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Only a check made by a user press goes on. Checks made in code, such as the
                // setChecked calls in reSetRadioButton, are not pressed and return here, so they
                // send no notify.
                if (!findViewById(checkedId).isPressed()){
                    return;
                }
                switch (checkedId) {
                    case R.id.tv_tab_1:

                        // The chosen button gets white text and the others dark grey. The checked
                        // states are also set explicitly.
                        tv_tab_1.setTextColor(Color.parseColor("#ffffff"));
                        tv_tab_2.setTextColor(Color.parseColor("#333333"));
                        tv_tab_3.setTextColor(Color.parseColor("#333333"));
                        tv_tab_1.setChecked(true);
                        tv_tab_2.setChecked(false);
                        tv_tab_3.setChecked(false);
                        topType = 0;

                        // deleteObservers comes first so that the fragment of a previously shown
                        // page no longer receives updates; only the current page's fragment is
                        // registered.
                        if (tabPosition == 0) {
                            mMyObservable.deleteObservers();
                            mMyObservable.addObserver(waterListFragment);

                        } else if (tabPosition == 1) {
                            mMyObservable.deleteObservers();
                            mMyObservable.addObserver(earlyDuskFragment);

                        } else if (tabPosition == 2) {
                            mMyObservable.deleteObservers();
                            mMyObservable.addObserver(notReturnFragment);

                        }else if (tabPosition == 3) {
                            mMyObservable.deleteObservers();
                            mMyObservable.addObserver(outPeopleFragment);

                        }
                        // This bean carries no search object, only the page and the new topType.
                        ObBean bean = new ObBean();
                        bean.setPosition(tabPosition);
                        bean.setTopType(topType);
                        mMyObservable.notify(bean);
                        break;
                    case R.id.tv_tab_2:

                        tv_tab_1.setTextColor(Color.parseColor("#333333"));
                        tv_tab_2.setTextColor(Color.parseColor("#ffffff"));
                        tv_tab_3.setTextColor(Color.parseColor("#333333"));
                        tv_tab_1.setChecked(false);
                        tv_tab_2.setChecked(true);
                        tv_tab_3.setChecked(false);
                        // The second button maps to topType 2, not 1.
                        topType = 2;

                        if (tabPosition == 0) {
                            mMyObservable.deleteObservers();
                            mMyObservable.addObserver(waterListFragment);

                        } else if (tabPosition == 1) {
                            mMyObservable.deleteObservers();
                            mMyObservable.addObserver(earlyDuskFragment);

                        } else if (tabPosition == 2) {
                            mMyObservable.deleteObservers();
                            mMyObservable.addObserver(notReturnFragment);

                        }else if (tabPosition == 3) {
                            mMyObservable.deleteObservers();
                            mMyObservable.addObserver(outPeopleFragment);

                        }
                        ObBean bean1 = new ObBean();
                        bean1.setPosition(tabPosition);
                        bean1.setTopType(topType);
                        mMyObservable.notify(bean1);
                        break;

                    case R.id.tv_tab_3:
                        tv_tab_1.setTextColor(Color.parseColor("#333333"));
                        tv_tab_2.setTextColor(Color.parseColor("#333333"));
                        tv_tab_3.setTextColor(Color.parseColor("#ffffff"));
                        tv_tab_1.setChecked(false);
                        tv_tab_2.setChecked(false);
                        tv_tab_3.setChecked(true);
                        // The third button maps to topType 1.
                        topType = 1;

                        if (tabPosition == 0) {
                            mMyObservable.deleteObservers();
                            mMyObservable.addObserver(waterListFragment);

                        } else if (tabPosition == 1) {
                            mMyObservable.deleteObservers();
                            mMyObservable.addObserver(earlyDuskFragment);

                        } else if (tabPosition == 2) {
                            mMyObservable.deleteObservers();
                            mMyObservable.addObserver(notReturnFragment);

                        }else if (tabPosition == 3) {
                            mMyObservable.deleteObservers();
                            mMyObservable.addObserver(outPeopleFragment);

                        }
                        ObBean bean2 = new ObBean();
                        bean2.setPosition(tabPosition);
                        bean2.setTopType(topType);
                        mMyObservable.notify(bean2);
                        break;

                }
            }
        });
    }

    /**
     * The click goes to the base class first, then is matched against this screen's views by
     * reference.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mLeftButton){
            AccessWaterNew.this.finish();
        }else if (v == mRightText){
            // The right-hand title text opens or closes the search panel.
            if (mSearchLayout.getVisibility()==View.VISIBLE)
                mSearchLayout.setVisibility(View.GONE);
            else
                mSearchLayout.setVisibility(View.VISIBLE);
        }else if (v == mSearchBtn){
            // Collects the search conditions; fields left unset mean that condition is not
            // applied.
            SearchBean bean = new SearchBean();

            // A preset period from the checkboxes is used only if one of them is checked.
            if (timeType != -1){
                bean.setTime(timeType);
            }
            if (!TextUtils.isEmpty(mSearchEdit.getText())){
                bean.setSearchStr(mSearchEdit.getText().toString());
            }

            // A custom range is used only when both dates are filled. An end earlier than the
            // start, or a span over 30 days, shows a message and returns without notifying. A
            // valid range sets timeType to 3, which replaces any checked period; the field stays 3
            // until a checkbox click changes it.
            if(!TextUtils.isEmpty(mStartTime.getText())&&!TextUtils.isEmpty(mEndTime.getText())){
                if(DateTimePicker.compareDateByString(mStartTime.getText().toString(),mEndTime.getText().toString())<0){
                    showCustomToast("结束时间不能早于开始时间");
                    return;
                }else {
                    if(TimeUtils.getDayCntBetweenDays(mStartTime.getText().toString(),mEndTime.getText().toString())>30){
                        showCustomToast("时间跨度不能超过30天");
                        return;
                    }
                }
                bean.setStartTime(mStartTime.getText().toString());
                bean.setEndTime(mEndTime.getText().toString());
                timeType = 3;
                bean.setTime(timeType);
            }
            // Refuses to search when no period, no dates and no keyword are given.
            if (timeType == -1&&(TextUtils.isEmpty(mStartTime.getText())&&TextUtils.isEmpty(mEndTime.getText()))&&TextUtils.isEmpty(mSearchEdit.getText())){
                showCustomToast("请选择筛选条件");
                return;
            }

            // Uses the same single-observer registration as the radio filter, so only the visible
            // page runs the search.
            if (tabPosition == 0){
                mMyObservable.deleteObservers();
                mMyObservable.addObserver(waterListFragment);

            }else if (tabPosition == 1) {
                mMyObservable.deleteObservers();
                mMyObservable.addObserver(earlyDuskFragment);

            } else if (tabPosition == 2) {
                mMyObservable.deleteObservers();
                mMyObservable.addObserver(notReturnFragment);

            }else if (tabPosition == 3) {
                mMyObservable.deleteObservers();
                mMyObservable.addObserver(outPeopleFragment);

            }

            // This bean carries the SearchBean as its object, along with the page and the current
            // topType.
            ObBean obBean = new ObBean();
            obBean.setPosition(tabPosition);
            obBean.setTopType(topType);
            obBean.setObject(bean);
            mMyObservable.notify(obBean);
            // Toggles the panel; since searching is done from the open panel, this normally closes
            // it.
            if (mSearchLayout.getVisibility()==View.VISIBLE)
                mSearchLayout.setVisibility(View.GONE);
            else
                mSearchLayout.setVisibility(View.VISIBLE);

        }else if (v == mTodayBox){
            //今天
            if (mTodayBox.isChecked()){
                // The three period checkboxes act as exclusive choices: checking one unchecks the
                // other two, and unchecking any of them clears timeType to -1.
                timeType = 0;
                mWeekBox.setChecked(false);
                mMonthBox.setChecked(false);
            }else {
                timeType = -1;
                mTodayBox.setChecked(false);
            }
        }else if (v == mWeekBox){
            //本周
            if (mWeekBox.isChecked()){
                timeType = 1;
                mTodayBox.setChecked(false);
                mMonthBox.setChecked(false);
            }else {
                timeType = -1;
                mWeekBox.setChecked(false);
            }
        }else if (v == mMonthBox){
            //本月
            if (mMonthBox.isChecked()){
                timeType = 2;
                mTodayBox.setChecked(false);
                mWeekBox.setChecked(false);
            }else {
                timeType = -1;
                mMonthBox.setChecked(false);
            }
        }else if (v == mStartTime){
            // The start and end text views are filled through showDateSelecterNormal, and the
            // search reads their text as the date range.
            showDateSelecterNormal(mStartTime);
        }else if (v == mEndTime){
            showDateSelecterNormal(mEndTime);
        }else if (v == filter){
            if (mSearchLayout.getVisibility()==View.VISIBLE)
                mSearchLayout.setVisibility(View.GONE);
            else
                mSearchLayout.setVisibility(View.VISIBLE);
            if(mPopupWindow!=null){
                if(mPopupWindow.isShowing())
                    mPopupWindow.dismiss();
            }else {
                initSearchPop();
            }

        }
        else if (v == setinout){
            if(mPopupWindow!=null){
                if(mPopupWindow.isShowing())
                    mPopupWindow.dismiss();
            }else {
                initSearchPop();
            }
             // Passes the subtitle text to SetDoorLockTime as "name".
             startActivity(new Intent(this,SetDoorLockTime.class).putExtra("name",mTitleBottom.getText()));

        }else if (v == realmonitoring){
            if(mPopupWindow!=null){
                if(mPopupWindow.isShowing())
                    mPopupWindow.dismiss();
            }else {
                initSearchPop();
            }
            // Opens AccessWaterList with the same entrance under "item".
            startActivity(new Intent(this, AccessWaterList.class).putExtra("item",mEntrance));
        }
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        tabPosition = tab.getPosition();
        reSetRadioButton();
        if (tab.getPosition() == 0)
            tab.setText(Html.fromHtml("<b>流水</b>"));
        else if (tab.getPosition() == 1)
            tab.setText(Html.fromHtml("<b>早出晚归</b>"));
        else if (tab.getPosition() == 2)
            tab.setText(Html.fromHtml("<b>异常未刷卡</b>"));
        else if (tab.getPosition() == 3)
            tab.setText(Html.fromHtml("<b>外来人员</b>"));

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * The setChecked calls here fire the radio listener, but the buttons are not pressed, so no
     * notify is sent; the next notify from any page carries topType 0.
     */
    private void reSetRadioButton() {

        tv_tab_1.setTextColor(Color.parseColor("#ffffff"));
        tv_tab_2.setTextColor(Color.parseColor("#333333"));
        tv_tab_3.setTextColor(Color.parseColor("#333333"));
        tv_tab_1.setChecked(true);
        tv_tab_2.setChecked(false);
        tv_tab_3.setChecked(false);
        topType=0;

    }


    /**
     * The popup and its three items are created together in initSearchPop and are null before it
     * runs.
     */
    private PopupWindow mPopupWindow;
    private TextView filter,realmonitoring,setinout;
    /**
     * Inflates the popup full-width and sets it touchable outside and not focusable; a background
     * drawable is set so that touches outside can dismiss it. The activity then becomes the click
     * listener for its three items, which onClick handles.
     */
    private void initSearchPop(){
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.door_lock_search_pop_layout, null);
        mPopupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(false);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        filter =(TextView)contentView.findViewById(R.id.filter);
        setinout =(TextView)contentView.findViewById(R.id.set_in_out);
        realmonitoring=(TextView)contentView.findViewById(R.id.real_monitoring);
        filter.setOnClickListener(this);
        setinout.setOnClickListener(this);
        realmonitoring.setOnClickListener(this);
}



}
