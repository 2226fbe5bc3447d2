/*
 * Shows the notices of one group, identified by the "groupId" intent extra, in a pull-to-refresh
 * list, and routes taps to the detail, "my posts" and add-notice screens. Views are built on the
 * first onResume after onCreate. getNotices then fetches the whole list with an HTTP GET carrying
 * the user id, token and group id, and replaces the contents of the list that backs the adapter.
 * Refresh, load-more and a successful return from the add screen all go through getNotices. The
 * success, parse-error and failure paths each end by hiding the progress indicator and stopping
 * the list's refresh and load-more states.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.NoticeListAdapter;
import com.brabeno.app.model.NoticeResponse;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkNoticeListActivity extends NormalActivity implements View.OnClickListener{

	
	private String groupId;
	private XSwipeMenuListView listView;
	private NoticeListAdapter adapter;
	private ImageView add_notice;
	private List<NoticeResponse> data;
	/**
	 * Set in onCreate and cleared on the first onResume, so the title, views and first load run
	 * once per activity instance rather than on every return to this screen.
	 */
	private boolean isOnCreate = false;
	/**
	 * Request code for the add screen; the list reloads only when that screen comes back with
	 * result code ADD_BACK.
	 */
	private static final int ADD = 1000;
	private static final int ADD_BACK = 1001;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.work_notice_list_layout);
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			isOnCreate = false;
			initTitle();
			initViews();
			// Read after the views are built; if it is null or empty no initial load runs and the
			// list stays empty until a pull triggers getNotices.
			groupId = getIntent().getStringExtra("groupId");
			if (!TextUtils.isEmpty(groupId) ) {
				setData();
			}
		}
	}
	
	
	private void initTitle() {
		ImageButton back = (ImageButton) findViewById(R.id.class_chat_back_btn);
		TextView titleText =(TextView)findViewById(R.id.titleTxt);
		back.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("通知列表");
		titleText.setTextColor(getResources().getColor(R.color.white));
		titleText.setTextSize(18);
		back.setOnClickListener(this);
		TextView rightText = (TextView) findViewById(R.id.rightText);
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("我的发布");
		rightText.setTextColor(Color.WHITE);
		rightText.setOnClickListener(this);
	}
	
	
	
	private void initViews() {
		data = new ArrayList<NoticeResponse>();
		listView = (XSwipeMenuListView) findViewById(R.id.listView);
		adapter = new NoticeListAdapter(this, data);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// Both pull-to-refresh and load-more call getNotices, which replaces the whole list rather
		// than appending a page.
		listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				getNotices();
			}

			@Override
			public void onLoadMore() {
				getNotices();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item comes from the adapter view for the clicked position; the detail screen
				// opens only when the notice, its inner notice, group user and user are all
				// non-null, otherwise the tap does nothing.
				NoticeResponse notice = (NoticeResponse) parent.getItemAtPosition(position);
				Intent intent = new Intent(WorkNoticeListActivity.this,WorkNoticeDetailActivity.class);
				if(notice != null && notice.getNotice() != null && notice.getNotice().getGroupUser() != null&& notice.getNotice().getGroupUser().getUser() != null){
					intent.putExtra("groupId", notice.getGroupId());
					intent.putExtra("id", notice.getNotice().getId());
					intent.putExtra("content", notice.getNotice().getContent());
					intent.putExtra("title", notice.getNotice().getTitle());
					intent.putExtra("time", notice.getNotice().getCreateTime());
					// The display name prefers the group alias and falls back to the user's
					// nickname only when the alias is null.
					intent.putExtra("nikeName", notice.getNotice().getGroupUser().getAlias() == null ? notice.getNotice().getGroupUser().getUser().getNickName():notice.getNotice().getGroupUser().getAlias());
					intent.putExtra("type", "receive");
					startActivity(intent);
				}
			}
		});
		add_notice = (ImageView) findViewById(R.id.add_notice);
		add_notice.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightText://我的发布
			startActivity(new Intent(WorkNoticeListActivity.this,WorkMySendNoticesActivity.class).putExtra("groupId", groupId));
			break;
		case R.id.add_notice:
			startActivityForResult(new Intent(this,WorkNoticeAddActivity.class).putExtra("groupId", groupId), ADD);
			break;
		case R.id.title_left_text:
			finish();
			break;
		case R.id.class_chat_back_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		 // Any other result from the add screen, such as backing out, leaves the list as it is.
		 if(requestCode == ADD && resultCode == ADD_BACK){//发送公告
			 getNotices();
		 }
	}
	
	
	/**
	 * pageSize is only compared with the response size; isFirsLoad silences the "no more data"
	 * toast for the first short response. Example: the first load returns 5 items, so the flag is
	 * cleared silently; any later load returning fewer than 20 shows the toast, though the list is
	 * still replaced.
	 */
	private int pageSize = 20;
	private boolean isFirsLoad = true;
	private void setData() {
		getNotices();
	}
	
	
	private void getNotices() {
		
		// The indicator shown here is hidden again by stopProcess in each handled outcome below.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		String url = Config.GET_MY_SEND_NOTICE_LIST;
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("groupId", groupId);
		
		Log.i("xpf",
				"doAddNotice**************************");
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params , new RequestCallBack<Object>(){

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();
					Logs.log("dogetMySendNotes**************************"+result);
					JSONObject json = new JSONObject(result);
					// Success needs code 200; the "body" array is mapped to NoticeResponse
					// objects, a missing body shows the no-more-data toast, a non-200 reply with a
					// message shows "code : message", and anything else shows a generic failure
					// toast.
					if(json.has("code") && json.optInt("code") == 200){
						if(json.has("body")){
							JSONArray array = json.getJSONArray("body");
							List<NoticeResponse> all = JSONBuilder.getBuilder().jsonToObjects(array.toString(), NoticeResponse.class);
							if(all != null){
								if(all.size() < pageSize){
									if(isFirsLoad){
										isFirsLoad = false;
									}else{
										showCustomToast("没有更多数据了");
									}
								}
								// Clearing and refilling keeps the same list instance the adapter
								// was built with, so notifyDataSetChanged shows the new items.
								data.clear();
								data.addAll(all);
								adapter.notifyDataSetChanged();
								
							}
						}else{
							showCustomToast("没有更多数据了");
						}
					}else if(json.has("code") && json.has("message")) {
						showCustomToast(json.optInt("code")+" : "+json.optString("message"));
					}else{
						showCustomToast("发送失败，稍后请重试");
					}
					stopProcess();
					stopListViewLoadMore();
				} catch (JSONException e) {
					stopProcess();
					stopListViewLoadMore();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("获取数据失败");
				stopListViewLoadMore();
			}
		});
	}
	
	/**
	 * Both states are ended because the same fetch serves refresh and load-more and does not track
	 * which one started it.
	 */
	private void stopListViewLoadMore() {
		listView.stopLoadMore();
		listView.stopRefresh();
	}

}
