/*
 * Shows the campus-scene home screen: three tab buttons above a ViewPager of three
 * RefreshCustomSchoolFrament pages, each built with its own numeric argument. onCreate must call
 * InitTextView before intTextColor and InitViewPager, because both use the tab buttons that
 * InitTextView looks up. The field tag holds the selected page index. Tab clicks only move the
 * pager, and MyOnPageChangeListener then recolours the tabs and updates tag, so the highlight
 * follows both taps and swipes. The send button and the identify button depend on the login flag
 * that checkUserState reads from the "userinfo" preferences.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.BaseFragmentActivity;
import com.brabeno.app.fragment.RefreshCustomSchoolFrament;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.view.SortFragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 校景主页
 *
 */
public class SchoolSceneMainActivity extends BaseFragmentActivity implements
		OnClickListener {
	private Button send_btn;
	private ViewPager mPager;// 页卡内容
	private Button tv_tab_2, tv_tab_3, tv_tab_4;
	private ArrayList<Fragment> fragmentsList;
	/**
	 * Index of the highlighted tab, 0 to 2. onPageSelected reads it to know which old tab text to
	 * reset to black, so it must only be updated after the recolouring.
	 */
	private int tag = 0;
	private Resources resources;
	private Button btn_identify;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, otherwise Android rejects the window feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.school_scene_main);
		resources = getResources();

		send_btn = (Button) findViewById(R.id.send_btn);
		send_btn.setOnClickListener(this);

		InitTextView();
		// The page listener is attached only at the end of InitViewPager, after
		// setCurrentItem(tag), so the first highlight for tag 0 has to be painted here.
		intTextColor();
		InitViewPager();
	}

	private void intTextColor() {
		if (tag == 0) {
			tv_tab_2.setTextColor(resources.getColor(R.color.white));
			tv_tab_2.setBackgroundResource(R.color.springgreen);
		} else if (tag == 1) {
			tv_tab_3.setTextColor(resources.getColor(R.color.white));
			tv_tab_3.setBackgroundResource(R.color.springgreen);
		} else if (tag == 2) {
			tv_tab_4.setTextColor(resources.getColor(R.color.white));
			tv_tab_4.setBackgroundResource(R.color.springgreen);
		}
	}

	/**
	 * 初始化头标
	 */
	private void InitTextView() {
		tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);
		tv_tab_3 = (Button) findViewById(R.id.tv_tab_3);
		tv_tab_4 = (Button) findViewById(R.id.tv_tab_4);
		btn_identify = (Button) findViewById(R.id.identify_btn);

		// The identify button is shown and wired only for a logged-in user whose stored auth
		// status is exactly 3; in every other case it keeps the visibility set in the layout.
		if(checkUserState()){
			if(AppConstants.USERINFO.getAuthStatus()!=null && AppConstants.USERINFO.getAuthStatus() == 3){
				btn_identify.setVisibility(View.VISIBLE);

				btn_identify.setOnClickListener(new  OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(SchoolSceneMainActivity.this,SchoolViewUnauthListActivity.class));
					}
				});
			}
		}

		// Each listener carries its tab's page index (tv_tab_2 is 0, tv_tab_3 is 1, tv_tab_4 is
		// 2), matching the fragment order in InitViewPager.
		tv_tab_2.setOnClickListener(new MyOnClickListener(0));
		tv_tab_3.setOnClickListener(new MyOnClickListener(1));
		tv_tab_4.setOnClickListener(new MyOnClickListener(2));
	}

	/**
	 * 2 3 4 加载ViewPager
	 */
	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.vPager);

		fragmentsList = new ArrayList<Fragment>();

		RefreshCustomSchoolFrament tab2Fragment = new RefreshCustomSchoolFrament(
				SchoolSceneMainActivity.this,
				258);
		RefreshCustomSchoolFrament tab3Fragment = new RefreshCustomSchoolFrament(
				SchoolSceneMainActivity.this,
				259);
		RefreshCustomSchoolFrament tab4Fragment = new RefreshCustomSchoolFrament(
				SchoolSceneMainActivity.this,
				260);

		// Insertion order fixes the page indices 0, 1 and 2, which must stay in step with the tab
		// listeners and with the cases in onPageSelected.
		fragmentsList.add(tab2Fragment);
		fragmentsList.add(tab3Fragment);
		fragmentsList.add(tab4Fragment);

		mPager.setAdapter(new SortFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentsList));
		mPager.setCurrentItem(tag);

		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * Toptab点击事件
	 *
	 */
	public class MyOnClickListener implements OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			// Only moves the pager; the tabs are recoloured later in onPageSelected, when the page
			// actually changes.
			mPager.setCurrentItem(index);
		}
	};

	/**
	 * ViewPager滑动事件
	 *
	 */
	public class MyOnPageChangeListener implements OnPageChangeListener {

		public void onPageSelected(int position) {
			// Each case paints the selected tab white on spring green and resets the other two
			// backgrounds to white. It resets only the previously selected tab's text to black,
			// using the old value of tag; moving from page 2 to 0 turns tv_tab_4's text black and
			// tv_tab_2's text white.
			switch (position) {
			case 0:
				//释放之前被选tap的文字
				if (tag == 1) {
					tv_tab_3.setTextColor(resources.getColor(R.color.black));
				} else if (tag == 2) {
					tv_tab_4.setTextColor(resources.getColor(R.color.black));
				}

				tv_tab_2.setTextColor(resources.getColor(R.color.white));
				tv_tab_2.setBackgroundResource(R.color.springgreen);
				tv_tab_3.setBackgroundResource(R.color.white);
				tv_tab_4.setBackgroundResource(R.color.white);

				break;
			case 1:
				//释放之前被选tap的文字
				if (tag == 0) {
					tv_tab_2.setTextColor(resources.getColor(R.color.black));
				} else if (tag == 2) {
					tv_tab_4.setTextColor(resources.getColor(R.color.black));
				}

				tv_tab_3.setTextColor(resources.getColor(R.color.white));
				tv_tab_2.setBackgroundResource(R.color.white);
				tv_tab_4.setBackgroundResource(R.color.white);
				tv_tab_3.setBackgroundResource(R.color.springgreen);
				break;
			case 2:
				//释放之前被选tap的文字
				if (tag == 0) {
					tv_tab_2.setTextColor(resources.getColor(R.color.black));
				} else if (tag == 1) {
					tv_tab_3.setTextColor(resources.getColor(R.color.black));
				}

				tv_tab_4.setTextColor(resources.getColor(R.color.white));
				tv_tab_2.setBackgroundResource(R.color.white);
				tv_tab_3.setBackgroundResource(R.color.white);
				tv_tab_4.setBackgroundResource(R.color.springgreen);
				break;

			}

			// Stored after the switch so that the cases above still see the previous selection.
			tag = position;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.send_btn:
			// Logged-out users are sent to login. Logged-in users reach publishing only when
			// checkModuleAuthByCid(3) reports enable equal to 1; a null or any other enable value
			// shows the result dialog instead.
			if (checkUserState()) {
				PostAuthResult result = CollegeParamsConfigActivity.checkModuleAuthByCid(3);
				if(result.getEnable()!=null && result.getEnable().intValue() == 1){
					Intent intent = new Intent(this,
							PublishSchoolViewActivity.class);
					startActivity(intent);
				}else{
					PublishMenuActivity.showAuthResultDialog(context, result);
				}
			} else {
				Intent intent2 = new Intent(this, LoginActivity.class);
				startActivity(intent2);
			}

			break;
		default:
			break;
		}
	}

	public void back(View v) {
		finish();
	}

	public void schoolViewMenu(View v) {
		Intent intent = new Intent(this, SchoolViewTopRightDialog.class);
		startActivity(intent);

	}

	/**
	 * Reads the "hasLogin" flag from the private "userinfo" preferences, which is false when it
	 * was never written.
	 */
	public boolean checkUserState() {
		SharedPreferences sharedPreferences = this.getSharedPreferences(
				"userinfo", Context.MODE_PRIVATE);
		boolean hasLogin = sharedPreferences
				.getBoolean("hasLogin", false);
		return hasLogin;

	}



}
