/*
 * Runs a screen of three fragment pages in a ViewPager, kept in step with a three-button
 * RadioGroup under a title bar bound through ButterKnife. onCreate binds the title views and fills
 * in the titles, then init builds the fragment list that the inner adapter reads. The xinzeng
 * image opens Activity_shiwuzhaoling only when checkUserState passes and the module check for id
 * 15 returns enable 1; otherwise it opens the login screen or shows the auth dialog. The tv_right
 * text toggles a drop-down menu kept in mPopupWindow, and that menu's my_market entry opens
 * Activity_lost_my_fabu.
 */
package com.brabeno.app.activity.Lost;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.BaseFragmentActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.PublishMenuActivity;
import com.brabeno.app.fragment.Fragment_quanbu;
import com.brabeno.app.fragment.Fragment_shiwu;
import com.brabeno.app.fragment.Fragment_zhaoling;
import com.brabeno.app.model.PostAuthResult;

import java.util.ArrayList;

public class MainActivity_swzl extends BaseFragmentActivity implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    @Bind(R.id.tv_titlebar_title) TextView tvTitlebarTitle;
    @Bind(R.id.tv_title2) TextView tv_title2;
    @Bind(R.id.tv_right) TextView rightText;
    private String collegeName;
	RadioGroup mgroup;
	ViewPager mpager;
	FragmentManager fm;
	ArrayList<Fragment> list;
	RadioButton quanbu;
	RadioButton zhaoling;
	RadioButton baoshi;
	ImageView one;
	ImageView two;
	ImageView three;
	ImageView xinzeng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity_swzl);
        // This is null when the starting intent has no collegeName extra; the second title then
        // stays as the layout defines it.
        collegeName = getIntent().getStringExtra("collegeName");
        // This must run before any bound field is used below, because those fields stay null until
        // bind fills them.
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		tvTitlebarTitle.setText("失物招领");
        if(collegeName!=null){
            tv_title2.setText(collegeName);
            tv_title2.setVisibility(View.VISIBLE);
            tv_title2.setTextColor(0xFFFFFFFF);
        }
        rightText.setBackgroundDrawable(getResources().getDrawable(R.drawable.school_scene_menu));
        rightText.setOnClickListener(this);
		init();
	}

	public void init() {
        xinzeng = (ImageView) findViewById(R.id.shiwuzhaoling_xinzeng);
        xinzeng.setOnClickListener(this);
		one = (ImageView) findViewById(R.id.one);
		two = (ImageView) findViewById(R.id.two);
		three = (ImageView) findViewById(R.id.three);
		quanbu = (RadioButton) findViewById(R.id.quanbu);
		zhaoling = (RadioButton) findViewById(R.id.zhaoling1);
		baoshi = (RadioButton) findViewById(R.id.baoshi1);

		mpager = (ViewPager) findViewById(R.id.viewpager_swzl);
		// There are only three pages, so a limit of 3 keeps every page's fragment created and
		// switching tabs does not rebuild them.
		mpager.setOffscreenPageLimit(3);
		mgroup = (RadioGroup) findViewById(R.id.shiwuzhaoling);
		mgroup.setOnCheckedChangeListener(this);
		mpager.setOnPageChangeListener(this);
		fm = getSupportFragmentManager();
		// The order of the adds sets the page positions: 0 Fragment_quanbu, 1 Fragment_zhaoling, 2
		// Fragment_shiwu. onCheckedChanged and onPageSelected map these to the radio ids quanbu,
		// zhaoling1 and baoshi1.
		list = new ArrayList<Fragment>();
		list.add(new Fragment_quanbu());
		list.add(new Fragment_zhaoling());
		list.add(new Fragment_shiwu());
		ShiwuzhaolingPageAdapter adapter = new ShiwuzhaolingPageAdapter(fm);
		mpager.setAdapter(adapter);
		// When this changes the checked button, onCheckedChanged runs, showing page 0 and painting
		// the starting tab colours.
		mgroup.check(R.id.quanbu);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.shiwuzhaoling_xinzeng: {//新增
                if (!checkUserState()) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    PostAuthResult authResult = CollegeParamsConfigActivity.checkModuleAuthByCid(15);
                    // A null enable is handled like any value other than 1, so the dialog is
                    // shown. Checking for null first avoids unboxing a null when comparing with 1.
                    if(authResult.getEnable() != null && authResult.getEnable() == 1){
                        startActivity(new Intent(this, Activity_shiwuzhaoling.class));

                    }else{
                        PublishMenuActivity.showAuthResultDialog(context, authResult);
                    }
                }
                break;
            }
            case R.id.my_market://我的发布
                if (checkUserState()) {
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                        mPopupWindow = null;
                    }
                    startActivity(new Intent(this, Activity_lost_my_fabu.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.tv_right:
                // Works as a toggle: a menu that is showing is closed and its reference dropped;
                // otherwise showTitleMenu opens it.
                if(mPopupWindow!=null && mPopupWindow.isShowing()){
                    mPopupWindow.dismiss();
                    mPopupWindow=null;
                }else{
                    showTitleMenu();
                }
                break;
		}
	}
    private void showTitleMenu(){
        View parentView = findViewById(R.id.title_layout);
        View popView = LayoutInflater.from(this).inflate(R.layout.second_market_title_menu_layout, null);
        TextView myMarketText = (TextView) popView.findViewById(R.id.my_market);
        // A new window is made only when none is held; a window that already exists keeps the
        // content it was created with.
        if(mPopupWindow==null)mPopupWindow = new PopupWindow(popView);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // This is 48 dp in pixels, for example 96 at density 2.0.
        mPopupWindow.setHeight(dp2px(48));
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Setting a background together with outside touch lets a tap outside the menu dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap) null));
        if(mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }else{
            mPopupWindow.showAsDropDown(parentView);
        }
        // The my_market entry reports to onClick, which opens Activity_lost_my_fabu or the login
        // screen.
        myMarketText.setOnClickListener(this);
    }

    @Override
    public int dp2px(int value) {
        // Multiplies value by the display density and truncates the result to int, so 48 dp at
        // density 1.5 gives 72.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public void back(View v) {
        finish();
    }

    /**
     * Serves pages straight from list, so the page count and order follow the adds in init.
     */
    class ShiwuzhaolingPageAdapter extends FragmentPagerAdapter {

		public ShiwuzhaolingPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			if (list != null) {
				return list.get(position);
			} else {
				return null;
			}
		}

		@Override
		public int getCount() {
			if (list != null) {
				return list.size();
			} else {
				return 0;
			}
		}

	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the radio buttons in step when the user swipes; the onCheckedChanged call that
		// follows asks for the page already showing.
		switch (position) {
		case 0:
			mgroup.check(R.id.quanbu);
			System.out.println("-------------------全部-----------------------");
			break;
		case 1:
			mgroup.check(R.id.zhaoling1);
			System.out.println("-------------------招领----------------------");
			break;
		case 2:
			mgroup.check(R.id.baoshi1);
			System.out.println("-------------------报失-----------------------");
			break;
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Shows the matching page and recolours the tabs: the chosen tab gets baise text and a
		// juse indicator, the other two get huise text and lanse indicators. It runs both when a
		// tab is tapped and through onPageSelected.
		switch(checkedId){
		case R.id.quanbu:
			mpager.setCurrentItem(0);
			quanbu.setTextColor(getResources().getColor(R.color.baise));
			zhaoling.setTextColor(getResources().getColor(R.color.huise));
			baoshi.setTextColor(getResources().getColor(R.color.huise));
			one.setBackgroundColor(getResources().getColor(R.color.juse));
			two.setBackgroundColor(getResources().getColor(R.color.lanse));
			three.setBackgroundColor(getResources().getColor(R.color.lanse));
			break;
		case R.id.zhaoling1:
			mpager.setCurrentItem(1);
			quanbu.setTextColor(getResources().getColor(R.color.huise));
			zhaoling.setTextColor(getResources().getColor(R.color.baise));
			baoshi.setTextColor(getResources().getColor(R.color.huise));
			one.setBackgroundColor(getResources().getColor(R.color.lanse));
			two.setBackgroundColor(getResources().getColor(R.color.juse));
			three.setBackgroundColor(getResources().getColor(R.color.lanse));
			break;
		case R.id.baoshi1:
			mpager.setCurrentItem(2);
			quanbu.setTextColor(getResources().getColor(R.color.huise));
			zhaoling.setTextColor(getResources().getColor(R.color.huise));
			baoshi.setTextColor(getResources().getColor(R.color.baise));
			one.setBackgroundColor(getResources().getColor(R.color.lanse));
			two.setBackgroundColor(getResources().getColor(R.color.lanse));
			three.setBackgroundColor(getResources().getColor(R.color.juse));
			break;
		}

	}	

	/**
	 * Swipe state and progress are not needed, because onPageSelected alone moves the tabs.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

    /**
     * Shared by onClick and showTitleMenu. It is null at start and after tv_right or my_market
     * closes the menu, and a null value makes showTitleMenu build a new window.
     */
    PopupWindow mPopupWindow;
}
