/*
 * Fetches a list of CampusView records for the current token and user and shows them through a
 * three-page ViewPager of MyPublishSchoolViewFrament pages under a three-button tab bar. Each
 * onResume clears the shared static list, rebinds the tab buttons, highlights the tab stored in
 * tag and sends a GET request. The response callback stores the parsed list in the static field
 * and only then builds the pager, so the pages are created after the data arrives. Clicking a tab
 * pages the ViewPager, and the page-change listener recolours the tabs and updates tag.
 */
package com.brabeno.app.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.fragment.MyPublishSchoolViewFrament;
import com.brabeno.app.model.CampusView;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.SortFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我发布的校园风景
 *
 */
public class MyPublishSchoolSceneActivity extends FragmentActivity {
	/**
	 * Static and shared by every instance. It is replaced rather than filled on success, so the
	 * clear in onResume acts on whichever list object the last response left here.
	 */
	public static List<CampusView> myPubllishDataList = new ArrayList<CampusView>();
	private Button tv_tab_1;
	private Button tv_tab_2;
	private Button tv_tab_3;
	
	private ViewPager mPager;//页卡内容
	
	/**
	 * Index of the selected page, from 0 to 2. It survives onResume, so the rebuilt pager reopens
	 * on the last viewed tab.
	 */
	private int tag = 0;
	private Resources resources;// 资源

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_publish_school_scene_view);
		resources = this.getResources();
		mPager = (ViewPager) findViewById(R.id.vPager);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Cleared before the request, so a failed or non-200 response leaves the pages with an
		// empty list instead of stale entries.
		myPubllishDataList.clear();
		InitTextView();
		intTextColor();
		// The request is asynchronous. The pager is built in the callback, not here, so until the
		// response arrives there is no adapter.
		requestDatas(Config.SCHOOL_VIEw_MY_PUBLISH);
	}
	/**
	 * 设置颜色
	 */
	private void intTextColor(){
		// Only the current tab is coloured here. Resetting the other two to white is left to
		// onPageSelected.
		if(tag==0){
			tv_tab_1.setTextColor(resources.getColor(R.color.white));
			tv_tab_1.setBackgroundResource(R.color.springgreen);
		}else if(tag==1){
			tv_tab_2.setTextColor(resources.getColor(R.color.white));
			tv_tab_2.setBackgroundResource(R.color.springgreen);
		}else if(tag==2){
			tv_tab_3.setTextColor(resources.getColor(R.color.white));
			tv_tab_3.setBackgroundResource(R.color.springgreen);
		}
	}
	
	/**
	 * 初始化头部
	 */
	private void InitTextView() {
		tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
		tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);
		tv_tab_3 = (Button) findViewById(R.id.tv_tab_3);

		// The index passed to each listener is the page it opens, matching the order in which
		// InitViewPager adds the fragments.
		tv_tab_1.setOnClickListener(new MyOnClickListener(0));
		tv_tab_2.setOnClickListener(new MyOnClickListener(1));
		tv_tab_3.setOnClickListener(new MyOnClickListener(2));
	}
	/**
	 * 初始化ViewPager
	 */
	private ArrayList<Fragment> fragmentsList;
	/**
	 * Runs on every response, so each resume creates three new fragments and a new adapter instead
	 * of refreshing the old ones.
	 */
	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.vPager);
		fragmentsList = new ArrayList<Fragment>();
		Fragment myPublish = new MyPublishSchoolViewFrament(this, MyPublishSchoolViewFrament.HAS_PUBLISH);
		Fragment myPosting = new MyPublishSchoolViewFrament(this, MyPublishSchoolViewFrament.APPROVING);
		Fragment myPosted = new MyPublishSchoolViewFrament(this, MyPublishSchoolViewFrament.NO_PASS);
		fragmentsList.add(myPublish);
		fragmentsList.add(myPosting);
		fragmentsList.add(myPosted);
		mPager.setAdapter(new SortFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));
		// Restores the saved tab. On first entry tag is 0, so the first page opens.
		mPager.setCurrentItem(tag);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());// 页面变化时间监听
	}
	
	/**
	 * 请求数据
	 */
	private void requestDatas(String url){
		// The tokenId and userId come from AppConstants.TOKENINFO, so a token must already be set
		// before this activity resumes.
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.setHeader("Content-Type", "application/json");
		httpUtils.send(HttpRequest.HttpMethod.GET,url, params, new RequestCallBack<String>(){

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtil.showL(MyPublishSchoolSceneActivity.this, "获取数据失败，请稍后重试");
				// The pager is still built after a failure, so the tabs remain usable with
				// whatever the static list holds.
				InitViewPager();
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("Info","responseInfo.result"+responseInfo.result);
				JSONObject object = null;
				try {
					object = new JSONObject(responseInfo.result);
					Log.d("Info","code"+object.optInt("code"));
					// Only code 200 replaces the list. Any other code shows "code message" in a
					// toast and keeps the list cleared in onResume.
					if(object.optInt("code")==200){//成功
						JSONArray body = object.getJSONArray("body");
						List<CampusView> campusViewList = JSONBuilder.getBuilder().jsonToObjects(body.toString(), CampusView.class);
						myPubllishDataList = campusViewList;
					}else{
						ToastUtil.showL(MyPublishSchoolSceneActivity.this, object.optInt("code")+" "+object.optString("message"));
					}
					
					// Reached for both 200 and non-200 codes. A JSONException, for example from a
					// body that is not JSON or has no "body" array, skips this call and leaves no
					// pager.
					InitViewPager();
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onLoading(long total, long current,boolean isUploading) {
			}
			
		});
		
	}
	/**
	 * Public with a View parameter, the form needed for an onClick attribute in the layout. It
	 * ends the activity.
	 */
	public void back(View view){
		this.finish();
	}
	
	/**
	 * 头标点击监听
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// Only moves the pager. The recolouring follows through MyOnPageChangeListener.
			mPager.setCurrentItem(index);
		}
	};

	/**
	 * 页卡切换监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
	
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// tag still holds the previous page here. For example, moving from 0 to 2 turns tab
			// 1's text black and tab 3's white, and the backgrounds become white, white and
			// springgreen.
			switch (position) {
			case 0:
				if (tag == 1) {
					tv_tab_2.setTextColor(resources.getColor(R.color.black));
				} else if (tag == 2) {
					tv_tab_3.setTextColor(resources.getColor(R.color.black));
				}
				tv_tab_1.setTextColor(resources.getColor(R.color.white));
				tv_tab_2.setBackgroundResource(R.color.white);
				tv_tab_3.setBackgroundResource(R.color.white);
				tv_tab_1.setBackgroundResource(R.color.springgreen);
				break;
			case 1:
				if (tag == 0) {
					tv_tab_1.setTextColor(resources.getColor(R.color.black));
				} else if (tag == 2) {
					tv_tab_3.setTextColor(resources.getColor(R.color.black));
				}
				tv_tab_2.setTextColor(resources.getColor(R.color.white));
				tv_tab_1.setBackgroundResource(R.color.white);
				tv_tab_2.setBackgroundResource(R.color.springgreen);
				tv_tab_3.setBackgroundResource(R.color.white);

				break;
			case 2:
				if (tag == 0) {
					tv_tab_1.setTextColor(resources.getColor(R.color.black));
				} else if (tag == 1) {
					tv_tab_2.setTextColor(resources.getColor(R.color.black));
				}
				tv_tab_3.setTextColor(resources.getColor(R.color.white));
				tv_tab_1.setBackgroundResource(R.color.white);
				tv_tab_2.setBackgroundResource(R.color.white);
				tv_tab_3.setBackgroundResource(R.color.springgreen);
				break;
			}
			// Updated last, because the branches above read the old value to decide which tab's
			// text goes back to black.
			tag = position;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
	
	
}
