/*
 * Shows three ranked list pages in a swipeable pager, with three tab buttons above it and two
 * title toggles that pick the value "1" or "0" for `sex`. `onCreate` reads `sex` and `collegeId`
 * from the launching Intent, then wires the header views and builds the pager. The title toggles
 * push the new `sex` into all three list fragments and re-attach a fresh adapter so the pages
 * reload. The shared field `tag` records the page last shown, so the page listener can dim the
 * previous tab and highlight the new one.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.BaseFragmentActivity;
import com.brabeno.app.fragment.SchoolBeautyAllListFrament;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.view.HandyTextView;
import com.brabeno.app.view.SortFragmentPagerAdapter;

import java.util.ArrayList;

public class SchoolBeautyTopChangeActivity extends BaseFragmentActivity implements View.OnClickListener {

	/** 头顶的切换按钮 */
	private Button tv_tab_1, tv_tab_2, tv_tab_3; // 头顶的Button
	private TextView title_tv1, title_tv2;
	private Button btn_menu;

	private ViewPager mPager;//页卡内容
	private ArrayList<Fragment> fragmentsList;
	/**
	 * Index of the page currently shown; it starts at 2, so the third page opens first, and
	 * `onPageSelected` reads it as the previous page before overwriting it.
	 */
	private int tag=2;//标记当前显示的界面
	private Resources resources;//资源对象
	SchoolBeautyAllListFrament slf1,slf2,slf3;//fragment
	SortFragmentPagerAdapter adapter;
	
	private String collegeId;
	private String sex = "1"; // 默认为校草榜
 	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.school_beauty_top_change);
		// This replaces the field default with the Intent extra, which may be null; `InitTextView`
		// then highlights neither title.
		sex =  this.getIntent().getExtras().getString("sex");
		collegeId = getIntent().getStringExtra("collegeId");
		this.resources=getResources();
		// `InitTextView` must run first because `InitViewPager` changes the visibility of
		// `tv_tab_1`, which is only looked up there.
		InitTextView();
		InitViewPager(sex);
	}

	/**
	 * 初始化头标
	 */
	private void InitTextView() {
		
		tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
		tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);
		tv_tab_3 = (Button) findViewById(R.id.tv_tab_3);

		title_tv1 = (TextView) findViewById(R.id.title_tv1);
		title_tv2 = (TextView) findViewById(R.id.title_tv2);
		title_tv1.setOnClickListener(this);
		title_tv2.setOnClickListener(this);
		// Any value other than "1" or "0" leaves both title backgrounds as the layout defines
		// them.
		if (sex != null && sex.equals("1")) {
			title_tv1.setBackgroundResource(R.drawable.circle_top_switch_bg);
			title_tv2.setBackgroundColor(getResources().getColor(
					R.color.transparent));
		} else if (sex != null && sex.equals("0")) {
			title_tv2.setBackgroundResource(R.drawable.circle_top_switch_bg);
			title_tv1.setBackgroundColor(getResources().getColor(
					R.color.transparent));
		}
		// Each tab button moves the pager to its own page index (0, 1 or 2), and that selection
		// then triggers `onPageSelected`.
		tv_tab_1.setOnClickListener(new MyOnClickListener(0));
		tv_tab_2.setOnClickListener(new MyOnClickListener(1));
		tv_tab_3.setOnClickListener(new MyOnClickListener(2));
		
		btn_menu = (Button) findViewById(R.id.btn_menu);
		btn_menu.setOnClickListener(this);
	}

	/**
	 * 初始化ViewPager
	 */
	private void InitViewPager(String sex) {
		mPager=(ViewPager)findViewById(R.id.vPager);
		fragmentsList = new ArrayList<Fragment>();
		//三个栏目
		slf1 = new SchoolBeautyAllListFrament(this,65793,collegeId);
		slf2 = new SchoolBeautyAllListFrament(this,65794); 
		slf3 = new SchoolBeautyAllListFrament(this,65795);
		
		// Each fragment needs `sex` before the adapter is created, because the adapter hands out
		// these same instances.
		slf1.setSex(sex);
		slf2.setSex(sex);
		slf3.setSex(sex);
		fragmentsList.add(slf1);
		fragmentsList.add(slf2);
		fragmentsList.add(slf3);
		adapter = new SortFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList);

		mPager.setAdapter(adapter);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// When `AppConstants.indexCollegeId` is empty, the first tab is hidden. Both branches open
		// the page held in `tag`.
		if(AppConstants.indexCollegeId.equals("")){
			mPager.setCurrentItem(tag);
			tv_tab_1.setVisibility(View.GONE);
		}else{
			mPager.setCurrentItem(tag);
			tv_tab_1.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_menu:
			showMenu(v);
			break;
		// Publishing requires a stored login and a module check with enable equal to 1. A failed
		// check shows a dialog built from the result, which may be null. Without a login, the
		// login screen opens instead.
		case R.id.send_btn: // 发布校花活动
			if (checkUserState()) {
				PostAuthResult result = CollegeParamsConfigActivity.checkModuleAuthByCid(27);
				if(result != null && result.getEnable()!=null && result.getEnable() == 1){
					startActivity(new Intent(context,PublishSchoolBeautyActivity.class).putExtra("sex", sex));
				}else{
					PublishMenuActivity.showAuthResultDialog(context, result);
				}
			}else{
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		// Switching titles stores the new `sex` on all three fragments. It then sets a new adapter
		// over the same fragment list so the pager rebuilds its pages, returns to page `tag`, and
		// re-registers the page listener.
		case R.id.title_tv1:
			sex = "1";
			title_tv1.setBackgroundResource(R.drawable.circle_top_switch_bg);
			title_tv2.setBackgroundColor(getResources().getColor(R.color.transparent));
			slf1.setSex(sex);
			slf2.setSex(sex);
			slf3.setSex(sex);
			adapter = new SortFragmentPagerAdapter(
					getSupportFragmentManager(), fragmentsList);
			mPager.setAdapter(adapter);
			mPager.setCurrentItem(tag);
			mPager.setOnPageChangeListener(new MyOnPageChangeListener());
			break;
		case R.id.title_tv2:
			sex = "0";
			title_tv2.setBackgroundResource(R.drawable.circle_top_switch_bg);
			title_tv1.setBackgroundColor(getResources().getColor(R.color.transparent));
			slf1.setSex(sex);
			slf2.setSex(sex);
			slf3.setSex(sex);
			adapter = new SortFragmentPagerAdapter(
					getSupportFragmentManager(), fragmentsList);
			mPager.setAdapter(adapter);
			mPager.setCurrentItem(tag);
			mPager.setOnPageChangeListener(new MyOnPageChangeListener());
			break;
		default:
			break;
		}
	}
	
	/**
	 * 检查用户是否登录
	 * 
	 * @return
	 */
	@Override
	public boolean checkUserState() {
		// Login state is the "hasLogin" flag in the private "userinfo" preferences, and it is
		// false when that flag was never written.
		SharedPreferences settings = getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		boolean hasLogin = settings.getBoolean("hasLogin", false);
		return hasLogin;
	}

	/**
	 * ViewPager切换监听方法
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			// `setCompoundDrawables` draws using the drawable's own bounds, so the bounds are set
			// to its minimum size before it is used as the tab underline.
			Drawable down = resources.getDrawable(R.drawable.tab_base);// 得到图片资源
			down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());// 设置边界
			// For example, with `tag` 2 and a swipe to page 0, the third tab's text is dimmed and
			// the first tab gets full-white text and the underline. The other two tabs lose their
			// drawables, and `tag` becomes 0.
			switch (position) {
			case 0:
				if(tag==1){
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
				}else if(tag==2){
					tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
				}
				tv_tab_1.setTextColor(Color.parseColor("#ffffffff"));
				tv_tab_1.setCompoundDrawables(null, null, null, down);
				tv_tab_2.setCompoundDrawables(null, null, null, null);
				tv_tab_3.setCompoundDrawables(null, null, null, null);
				break;
			case 1:
				if(tag==0){
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
				}else if(tag==2){
					tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
				}
				tv_tab_2.setTextColor(Color.parseColor("#ffffffff"));
				tv_tab_1.setCompoundDrawables(null, null, null, null);
				tv_tab_2.setCompoundDrawables(null, null, null, down);
				tv_tab_3.setCompoundDrawables(null, null, null, null);
				
				break; 
			case 2:
				if(tag==0){
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
				}
				else if(tag==1){
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
				}
				tv_tab_3.setTextColor(Color.parseColor("#ffffffff"));
				
				tv_tab_1.setCompoundDrawables(null, null, null, null);
				tv_tab_2.setCompoundDrawables(null, null, null, null);
				tv_tab_3.setCompoundDrawables(null, null, null, down);
				
				break; 
			}
			// Saving the new position lets the next selection know which tab to dim.
			tag = position;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

	}
	
	/**
	 * 头标点击监听
	 */
	public class MyOnClickListener implements View.OnClickListener {
		/**
		 * Page index this listener selects when its tab is clicked.
		 */
		private int index = 0;
		public MyOnClickListener(int i) {
			index = i;
		}
		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	};
	
	@Override
	protected void showCustomToast(String text) {
		// The toast uses the custom `common_toast` layout, shown centered for the short duration,
		// in place of the default toast view.
		View toastRoot = LayoutInflater.from(this).inflate(
				R.layout.common_toast, null);
		((HandyTextView) toastRoot.findViewById(R.id.toast_text)).setText(text);
		Toast toast = new Toast(this);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastRoot);
		toast.show();
	}
	
	@Override 
	public void back(View v) {
		finish();
	}
	
	// 右上角的菜单
	public void showMenu(View v) {
		Intent intent = new Intent(this, SchoolBeautyTopRightDialog.class);
		intent.putExtra("sex", sex);
		this.startActivity(intent);
	}
	
	
}
