/*
 * Hosts a three-page swipeable list of activities for one college, with tab buttons above the
 * pager, a bottom publish button and a drop-down menu. Each page is an ActivityListFragment built
 * with a different type code and the college id from the "collegeId" extra. Tab clicks move the
 * pager, and page changes restyle the tabs, using the tag field to remember the previously
 * selected index. Publishing and viewing one's own activities first need a stored login flag.
 * Publishing also needs the module permission check to report enabled; otherwise the login screen
 * or a permission dialog is shown.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.BaseFragmentActivity;
import com.brabeno.app.fragment.ActivityListFragment;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.view.HandyTextView;
import com.brabeno.app.view.SortFragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 活动列表主页面
 * 
 */
public class ActivityListMainActivity extends BaseFragmentActivity implements View.OnClickListener{
	private ViewPager mPager;// 页卡内容
	private ArrayList<Fragment> fragmentsList;// Tab页面列表
	private Button tv_tab_1,tv_tab_2, tv_tab_3;// 页卡头标
	/**
	 * Index of the page currently styled as selected; onPageSelected reads it as the previous page
	 * before overwriting it.
	 */
	private int tag = 0;// 当前Tab页面索引
	private String collegeId;// 学校id
	private PopupWindow mPopupWindow;
	private Button btn_topMenu;// 右上角菜单按钮
	private Button btn_publish; // 底部发布按钮 
	
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so it is already available while the base class runs its own
		// creation.
		context = ActivityListMainActivity.this;
		super.onCreate(savedInstanceState);
		// Must come before setContentView, as the platform requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.activity_activity_list_main);
		collegeId = getIntent().getStringExtra("collegeId");//传递过来的学校id
		initViews();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
		tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);
		tv_tab_3 = (Button) findViewById(R.id.tv_tab_3);
		tv_tab_1.setOnClickListener(new MyOnClickListener(0));
		tv_tab_2.setOnClickListener(new MyOnClickListener(1));
		tv_tab_3.setOnClickListener(new MyOnClickListener(2));
		mPager = (ViewPager) findViewById(R.id.vPager);
		fragmentsList = new ArrayList<Fragment>();

		// 根据type参数不同，创建三个不同的fragment
		ActivityListFragment fragment1 = new ActivityListFragment(this,
				590081, collegeId);
		ActivityListFragment fragment2 = new ActivityListFragment(this,
				590082, collegeId);
		ActivityListFragment fragment3 = new ActivityListFragment(this,
				590083, collegeId);

		fragmentsList.add(fragment1);
		fragmentsList.add(fragment2);
		fragmentsList.add(fragment3);

		mPager.setAdapter(new SortFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));
		// Page 0 is shown before the page-change listener is attached, so the first tab's initial
		// look comes from the layout rather than onPageSelected.
		mPager.setCurrentItem(tag);// 初始化显示第一个页面
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		
		btn_topMenu = (Button) findViewById(R.id.act_list_top_menu);
		btn_topMenu.setOnClickListener(this);
		
		btn_publish = (Button) findViewById(R.id.send_btn);
		btn_publish.setOnClickListener(this);
	}

	/**
	 * One handler serves the top menu button, the two popup items and the bottom publish button,
	 * dispatching on the view id.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.act_list_top_menu){
			showTitleMenu();
		}else if(v.getId()==R.id.news_add_btn){//发布活动按钮
			if(!checkUserState()){
				Intent user_login = new Intent(context, LoginActivity.class);
				startActivity(user_login);
			}else{
				//检查发布权限
				PostAuthResult pr = CollegeParamsConfigActivity.checkModuleAuthByCid(12);
				// Publishing is allowed only when enable is non-null and equals 1; null or any
				// other value shows the permission dialog with the returned result.
				if(pr.getEnable()!=null && pr.getEnable()==1){
					Intent intent = new Intent(context, CreateActivityActivity.class);
					startActivity(intent);
				}else{
					PublishMenuActivity.showAuthResultDialog(context, pr);
				}
				// mPopupWindow was set by showTitleMenu, which wired this popup item. Here it
				// closes only on the logged-in path, while the my-activities branch below closes
				// it in both cases.
				mPopupWindow.dismiss();
			}
		}else if(v.getId()==R.id.news_my_btn){//我的活动按钮
			if(!checkUserState()){
				Intent user_login = new Intent(context, LoginActivity.class);
				startActivity(user_login);
			}else{
				Intent intent = new Intent(context, ActivityMyListActivity.class);
				startActivity(intent);
			}
			mPopupWindow.dismiss();
		}else if(v.getId() == R.id.send_btn){
			// Same login and permission flow as the popup's publish item, but the bottom button
			// has no popup to close.
			if(!checkUserState()){
				Intent user_login = new Intent(context, LoginActivity.class);
				startActivity(user_login);
			}else{
				//检查发布权限
				PostAuthResult pr = CollegeParamsConfigActivity.checkModuleAuthByCid(12);
				if(pr.getEnable()!=null && pr.getEnable()==1){
					Intent intent = new Intent(context, CreateActivityActivity.class);
					startActivity(intent);
				}else{
					PublishMenuActivity.showAuthResultDialog(context, pr);
				}
			}
		}
	}
	
	
	/**
	 * Builds a new full-width, focusable drop-down on every call and anchors it below the main
	 * layout; its two items route back to onClick.
	 */
	private void showTitleMenu(){
		// dialog 参数设置
		LayoutInflater inflater = LayoutInflater.from(this);
		RelativeLayout list_view = (RelativeLayout) findViewById(R.id.act_list_main_layout);
		View rootView = inflater.inflate(R.layout.school_news_title_popwindow, null);
		TextView textView1 = (TextView) rootView.findViewById(R.id.news_my_btn);
		textView1.setText("我的活动");
		TextView textView2 = (TextView) rootView.findViewById(R.id.news_add_btn);
		// 创建PopupWindow
		mPopupWindow = new PopupWindow(rootView, RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// An empty background drawable lets the outside-touch setting dismiss the popup on
		// platform versions that need a background for it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		} else {
			mPopupWindow.showAsDropDown(list_view);
		}
		textView1.setOnClickListener(this);
		textView2.setOnClickListener(this);
	}
	
	
	@Override
	public void back(View v) {
		finish();
	}
	
	@Override
	public boolean checkUserState() {
		// Login state is only the "hasLogin" flag in the private "userinfo" preferences, and it
		// reads false when never written.
		SharedPreferences sp = context
				.getSharedPreferences("userinfo", 0);
		boolean flag = sp.getBoolean("hasLogin", false);
		return flag;
	}
	
	@Override
	protected void showCustomToast(String msg) {
		// Inflates the shared toast layout, so messages appear centered in the app's own style
		// instead of the default toast.
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.common_toast,
				null);
		HandyTextView text = (HandyTextView) layout
				.findViewById(R.id.toast_text);
		text.setText(msg);
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}

	// 头标点击监听
	public class MyOnClickListener implements View.OnClickListener {
		/**
		 * Page index this listener jumps to; initViews gives each tab its own instance.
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

	// 页面变化监听
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int position) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// One drawable with bounds set to its own size serves as the bottom indicator of
			// whichever tab is selected; the other tabs get none.
			Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			switch (position) {
			case 0:
				// Only the previously selected tab, recorded in tag, is dimmed to half-transparent
				// white before the new tab turns fully white. For example, moving from page 2 to 0
				// dims tv_tab_3 and brightens tv_tab_1.
				if (tag == 1) {
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
				} else if (tag == 2) {
					tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
				}
				tv_tab_1.setTextColor(Color.parseColor("#ffffffff"));
				
				tv_tab_1.setCompoundDrawables(null, null, null, drawable);
				tv_tab_2.setCompoundDrawables(null, null, null, null);
				tv_tab_3.setCompoundDrawables(null, null, null, null);
				break;
			case 1:
				if (tag == 0) {
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
				} else if (tag == 2) {
					tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
				}
				tv_tab_2.setTextColor(Color.parseColor("#ffffffff"));
				
				tv_tab_1.setCompoundDrawables(null, null, null, null);
				tv_tab_2.setCompoundDrawables(null, null, null, drawable);
				tv_tab_3.setCompoundDrawables(null, null, null, null);
				break;
			case 2:
				if (tag == 0) {
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
				} else if (tag == 1) {
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
				}
				tv_tab_3.setTextColor(Color.parseColor("#ffffffff"));
				
				tv_tab_1.setCompoundDrawables(null, null, null, null);
				tv_tab_2.setCompoundDrawables(null, null, null, null);
				tv_tab_3.setCompoundDrawables(null, null, null, drawable);
				break;
			}
			// Recorded after restyling so the next call can find the tab to dim.
			tag = position;

		}

	}

}
