/*
 * Hosts four diary views (text details, calendar overview, pie chart and ranking) as fragments
 * under one tab row, for a received work diary chosen from a list passed in the Intent. On the
 * first onResume it reads the list, the selected index and the group type, builds the tab row and
 * adds the first fragment. Tab taps then rebuild the row to move the highlight and hide or show
 * fragments in the container. Public getters expose the list, index and group type. Static user
 * and token data in AppConstants is saved and restored with the instance state.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.schoolRepair.BaseFragmentActivity;
import com.brabeno.app.fragment.DiaryCalendarFragment;
import com.brabeno.app.fragment.DiaryCircleFragment;
import com.brabeno.app.fragment.DiaryRankFragment;
import com.brabeno.app.fragment.DiaryTextFragment;
import com.brabeno.app.model.DiaryReceive;
import com.brabeno.app.model.Token;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.callendar.CalendarUtils;

import java.util.ArrayList;

/**
 * 我接收的工作日记
 *
 */
public class WorkDiaryMyReceivedActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Instances are created with the activity and reused; their positions match the tab tags 0 to
     * 3 and the fragment tags tab0 to tab3.
     */
    private Fragment[] mFrags= {new DiaryTextFragment(),new DiaryCalendarFragment(),new DiaryCircleFragment(),new DiaryRankFragment()};
    private LinearLayout ll_notice_detail;		//四个tab
    private int currentPosition=0;				//当前显示的fragment索引值
    private FragmentManager mManager;
    private boolean isOnCreate;
    private CalendarUtils calendar;
    private DiaryReceive diaryReceive;
    /**
     * Zero-based position into data1; onResume sets it to the Intent's index extra minus one.
     */
    private int index = 0;
    
    public int getIndex() {
        return index;
    }
    private int groupType;
    public int getGroupType(){
        return groupType;
    }
    public void setIndex(int index) {
        this.index = index;
    }
    public DiaryReceive getDiaryReceive() {
        if(data1 != null){
            Logs.log(index + " in  " + data1.size());
        }else{
            Logs.log("index " + index);
        }
        
        // The cached diaryReceive is replaced only when index lies inside data1; otherwise, as
        // with the default index of -1, the last value set through setDiaryReceive, or null, is
        // returned.
        if(data1 != null && index < data1.size() && index >= 0){
            diaryReceive = data1.get(index);
        }
        
        return diaryReceive;
    }
    public void setDiaryReceive(DiaryReceive diaryReceive) {
        this.diaryReceive = diaryReceive;
    }
    private ArrayList<DiaryReceive> data1;
    public ArrayList<DiaryReceive> getData1() {
        return data1;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate=true;
        setContentView(R.layout.work_diary_my_received_layout);
    }
     
    @Override
    protected void onResume() {
        super.onResume();
        if(isOnCreate){
            data1 =(ArrayList<DiaryReceive>) getIntent().getSerializableExtra("data1");
            // The extra is one-based: an index of 1 selects data1[0], and a missing extra gives
            // -1.
            index = getIntent().getIntExtra("index", 0) - 1;
            groupType = getIntent().getIntExtra("groupType", 0);
            initTitle();
            initViews();
            setData();
            // Cleared after setup, so later resumes keep the current fragment and tab state.
            isOnCreate = false;
        }
    }
    
    private void initTitle(){
        ImageButton gobackTxt=(ImageButton) findViewById(R.id.title_left_imgBtn);
        TextView titleTxt=(TextView) findViewById(R.id.titleTxt);
        gobackTxt.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("我接收的工作日记");
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(18);
        gobackTxt.setOnClickListener(this);
    }
    
    private void initViews(){
         calendar = new CalendarUtils();
         ll_notice_detail = (LinearLayout) findViewById(R.id.ll_notice_detail);
         addTab(0);
    }
    
    private void setData(){
        // mManager is first set here; showFragment depends on it, so tab switching only works once
        // this has run.
        mManager=getSupportFragmentManager();
        FragmentTransaction ft=mManager.beginTransaction();
        // Fragments already registered under the tags tab0 to tab3, such as ones the manager
        // brought back after the activity was recreated, are removed so that only the fresh
        // instance at position 0 is attached.
        for(int i=0;i<mFrags.length;i++){
            Fragment restored=mManager.findFragmentByTag("tab"+i);
            if(restored!=null){
                ft.remove(restored);
            }
        }
        ft.add(R.id.container, mFrags[0], "tab"+0).show(mFrags[0]).commit();
        currentPosition=0;
    }
    
    public void showFragment(int position){
        // Clicking the tab already shown does nothing. A fragment is added under its tab tag the
        // first time it is chosen and is only hidden or shown afterwards, so it is not recreated
        // when switching back.
        if(currentPosition!=position){
            if(!mFrags[position].isAdded()){
                mManager.beginTransaction().hide(mFrags[currentPosition]).add(R.id.container, mFrags[position], "tab"+position).show(mFrags[position]).commit();
            }else{
                mManager.beginTransaction().hide(mFrags[currentPosition]).show(mFrags[position]).commit();    
            }
            currentPosition=position;
        }
        
    }
    
    /**
     * 添加tab动态布局
     * @param flag  当前选中的tab索引位置
     */
    private void addTab(int flag){
        // The whole row is rebuilt on each call rather than updated, so calling this with a new
        // flag is how the selected highlight moves.
        ll_notice_detail.removeAllViews();
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Each of the four tabs gets a quarter of the display width, e.g. 270 px each on a 1080 px
        // wide display; any remainder from the integer division is left unused.
        int width = wm.getDefaultDisplay().getWidth();
        for(int i=0 ; i<4 ; i++){
            RelativeLayout item = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null, true);
            item.setBackgroundColor(Color.parseColor("#5b9ddf"));
            TextView tv_tab_1 = (TextView) item.findViewById(R.id.tv_tab_1);
            tv_tab_1.setOnClickListener(this);
            // The tag carries the tab position that onClick reads back to choose the fragment.
            tv_tab_1.setTag(i);
            TextView tv_tab_bottom_text= (TextView) item.findViewById(R.id.tv_tab_bottom_text);
            if(i==0){
                tv_tab_1.setText("文本详情");
            }else if(i==1){
                tv_tab_1.setText("日历概况");
            }else if(i==2){
                tv_tab_1.setText("饼图统计");
            }else if(i==3){
                tv_tab_1.setText("排名统计");
            }
            
            // The selected tab gets opaque white text and a coloured underline; the others get
            // half-transparent white text and no underline.
            if(i==flag){
                tv_tab_1.setTextColor(Color.parseColor("#ffffffff"));
                tv_tab_bottom_text.setBackgroundColor(Color.parseColor("#fada77"));
            }else{
                tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
                tv_tab_bottom_text.setBackgroundColor(Color.TRANSPARENT);
            }
            
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width/4,LinearLayout.LayoutParams.WRAP_CONTENT);
            ll_notice_detail.addView(item, lp);
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_left_imgBtn:
            finish();
            break;
            
        case R.id.title_left_text:
            finish();
            break;
            
        case R.id.tv_tab_1:        //0 文本详情  1 日历概况  2 饼图统计  3 排名统计
            int position=(Integer)v.getTag();
            addTab(position);
            showFragment(position);
            // The keyboard is hidden when moving to any tab except text details.
            if(position!=0){
                closeSoftKeyboard();
            }
            break;
            
        default:
            break;
        }
    }
    
    private void closeSoftKeyboard(){
        // Nothing is done when no view has focus, since there is then no window token to pass.
        if(getCurrentFocus()!=null){
            InputMethodManager imm=(InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These values live in static fields, which are reset if the process is recreated, so they
        // are stored with the activity's state and put back in onRestoreInstanceState.
        outState.putSerializable("USER_INFO", AppConstants.USERINFO);
        outState.putSerializable("TOKEN_INFO", AppConstants.TOKENINFO);
        outState.putString("tokenId", AppConstants.TOKENINFO.getTokenId());
        outState.putString("userId", AppConstants.TOKENINFO.getUserId());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        AppConstants.USERINFO = (User) savedInstanceState.getSerializable("USER_INFO");
        AppConstants.TOKENINFO = (Token) savedInstanceState.getSerializable("TOKEN_INFO");
        // The token id and user id are also saved as plain strings and written back onto the
        // restored Token object.
        AppConstants.TOKENINFO.setTokenId(savedInstanceState.getString("tokenId"));
        AppConstants.TOKENINFO.setUserId(savedInstanceState.getString("userId"));
    }
}
