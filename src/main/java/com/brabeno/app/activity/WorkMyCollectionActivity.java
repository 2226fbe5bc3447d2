/*
 * Shows the "my collections" screen: a swipe-menu list bound to a fixed five-string array, with
 * pull-to-refresh and load-more turned off, and a back button in the title bar. onCreate builds
 * the title and the list and sets a flag, and onResume checks that flag so the favourites request
 * is sent only on the first resume after creation. The request is an HTTP GET that carries the
 * user id and token id from the shared login info. Its callback parses the JSON reply and shows a
 * toast when the list comes back empty, when the code is not 200, or when the request fails.
 */
package com.brabeno.app.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.WorkPlanReceive;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏
 */
public class WorkMyCollectionActivity extends NormalActivity implements View.OnClickListener {
	/**
	 * Set in onCreate and cleared on the first onResume, so coming back to this screen from
	 * another activity does not send the request again.
	 */
	private boolean isOnCreate = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.work_my_collection_layout);
		initTitle();
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs after every return to the foreground, and this flag limits loading to the
		// first one after onCreate.
		if (isOnCreate) {
			setData();
			isOnCreate = false;
		}
	}
	
	/**
	 * 初始化标题栏
	 */
	private void initTitle() {
		ImageButton leftButton=(ImageButton) findViewById(R.id.title_left_icon); 
		TextView title=(TextView) findViewById(R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("我的收藏");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);
	}
	
	/**
	 * 初始化界面
	 */
	private void initViews() {
		// 滑动删除试用事例
		XSwipeMenuListView listView = (XSwipeMenuListView) findViewById(R.id.listView);
		String[] strings=new String[]{"first","second","third","fourth","fifth"};
		ArrayAdapter adapter=new ArrayAdapter(this,android.R.layout.simple_list_item_1, strings);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
	}
	
	@Override
	public void onClick(View v) {
		// Both title-bar back controls close the screen, but initTitle registers this listener
		// only on title_left_icon.
		switch (v.getId()) {
		// 标题栏返回按钮
		case R.id.title_left_icon:
			finish();
			break;
		// 标题栏返回按钮
		case R.id.title_left_text:
			finish();
			break;
		default:
			break;
		}
	}
	
	private void setData() {
		getMyCollections();
	}
	
	private void getMyCollections(){
		String url = Config.GET_FIND_FAVORITE;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
						try {
							String result = objectResponseInfo.result.toString();
							Log.d("info", "dogetMySendNotes**************************" + result);
							JSONObject obj = new JSONObject(result);
							// A reply counts as success only when it has a code field equal to
							// 200. If the code field is missing, the else branch runs, optInt
							// yields 0 and optString yields an empty string, so the toast reads "0
							// ".
							if (obj.has("code") && obj.optInt("code") == 200) {
								if (obj.has("body")) {
									JSONArray body = obj.getJSONArray("body");
									List<WorkPlanReceive> users = JSONBuilder.getBuilder().jsonToObjects(body.toString(),
											WorkPlanReceive.class);

									// A null or empty parsed list is reported as no more data, and
									// a non-empty list produces no toast.
									if (users == null || users.size() == 0) {
										showCustomToast("没有更多数据了");
									}
								}
							} else {
								showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
							}
							stopProcess();
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("获取数据失败");
					}
				});
	}
	
}
