/*
 * Lists the notices the current user has sent in one group, and lets the user open, refresh and
 * add notices. The group id is read from the launching intent on the first resume after onCreate,
 * and nothing is loaded if it is empty. getNotices is the single loader: the first load,
 * pull-to-refresh, load-more and a successful return from WorkNoticeAddActivity all call it. It
 * replaces the contents of the shared data list that the adapter displays, then turns load-more on
 * or off depending on whether fewer than 20 notices came back. Tapping a row opens
 * WorkNoticeDetailActivity with that notice's fields.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.brabeno.app.adapter.NoticeMySendAdapter;
import com.brabeno.app.model.Notice;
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

/**
 * 我发布的通知
 * 
 */
public class WorkMySendNoticesActivity extends NormalActivity implements
		View.OnClickListener {
	/**
	 * Request code used when starting WorkNoticeAddActivity, so that onActivityResult can
	 * recognise the reply.
	 */
	private static final int ADD = 1000;
	/**
	 * Result code that WorkNoticeAddActivity sets with setResult(1001) after a notice is sent;
	 * only this code paired with ADD triggers a reload.
	 */
	private static final int ADD_BACK = 1001;

	private boolean isOnCreate = false;
	/**
	 * Stays true until the first reply with fewer than 20 notices. That short reply turns off
	 * load-more without a toast, and any later short reply also shows the "no more data" toast.
	 */
	private boolean isFirsLoad = true;
	private XSwipeMenuListView listView;

	/**
	 * Created once in initViews and handed to the adapter. getNotices clears and refills this same
	 * instance, so notifyDataSetChanged shows the new rows.
	 */
	private List<Notice> data;
	private NoticeMySendAdapter adapter;

	// 新增通知按钮
	private ImageView add_notice;
	private String groupId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.work_notice_list_layout);
		initTitle();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			groupId = getIntent().getStringExtra("groupId");
			if (!TextUtils.isEmpty(groupId)) {
				setData();
			}
			isOnCreate = false;
		}
	}

	// 初始化标题栏
	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(R.id.title_left_icon);
		TextView title = (TextView) findViewById(R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("我发布的通知");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		data = new ArrayList<Notice>();
		// 列表View
		listView = (XSwipeMenuListView) findViewById(R.id.listView);
		adapter = new NoticeMySendAdapter(this, data);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// Refresh and load-more both request the same full list, because getNotices sends no page
		// or offset parameter.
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
				Notice noticeLand = (Notice) parent.getItemAtPosition(position);
				Intent i = new Intent(WorkMySendNoticesActivity.this,
						WorkNoticeDetailActivity.class);
				// The notice extras are added only when the notice, its group user and that user
				// are all non-null; otherwise the detail screen opens with just the type extra.
				if (noticeLand != null && noticeLand.getGroupUser() != null
						&& noticeLand.getGroupUser().getUser() != null) {
					i.putExtra("groupId", noticeLand.getGroupId());
					i.putExtra("id", noticeLand.getId());
					i.putExtra("content", noticeLand.getContent());
					i.putExtra("title", noticeLand.getTitle());
					i.putExtra("time", noticeLand.getCreateTime());
					// The name shown prefers the group alias, and an empty alias falls back to the
					// user's nickname.
					i.putExtra(
							"nikeName",
							TextUtils.isEmpty(noticeLand.getGroupUser()
									.getAlias()) ? noticeLand.getGroupUser()
									.getUser().getNickName() : noticeLand
									.getGroupUser().getAlias());
				}
				// Added on every tap, including when the notice extras were skipped.
				i.putExtra("type", "send");
				startActivity(i);
			}
		});

		add_notice = (ImageView) findViewById(R.id.add_notice);
		add_notice.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 标题栏返回按钮
		case R.id.title_left_icon:
		case R.id.title_left_text:
			finish();
			break;
		// 新增通知按钮
		case R.id.add_notice:
			// Passes the current group id to the add screen along with the ADD request code.
			startActivityForResult(
					new Intent(this, WorkNoticeAddActivity.class).putExtra(
							"groupId", groupId), ADD);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, such as backing out of the add screen, leaves the list unchanged.
		if (requestCode == ADD && resultCode == ADD_BACK) {
			getNotices();
		}
	}

	private void setData() {
		getNotices();
	}

	private void getNotices() {
		showProcess();

		RequestParams params = HttpTools.getRequestParams();

		String url = Config.GET_MY_SEND_NOTICE;

		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("groupId", groupId);
		Logs.log("doAddNotice************************** groupId:   "
				+ groupId);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(
							ResponseInfo<Object> objectResponseInfo) {
						try {
							String result = objectResponseInfo.result
									.toString();
							Logs.log("dogetMySendNotes**************************"
									+ result);
							JSONObject obj = new JSONObject(result);
							if (obj.has("code") && obj.optInt("code") == 200) {
								if (obj.has("body")) {
									JSONArray body = obj.getJSONArray("body");
									List<Notice> noticeLands = JSONBuilder
											.getBuilder().jsonToObjects(
													body.toString(),
													Notice.class);
									if (noticeLands != null) {
										// 20条是第一页的现在数量 所以这里用20做加载完毕的判断
										if (noticeLands.size() < 20) {
											/**
											 * 如果首次刷新就得到很少的数据 那么这里过滤
											 * 太少的话视觉上有点不爽 所以这里加一个首次加载更多的标识
											 */
											if (isFirsLoad) {
												isFirsLoad = false;
											} else {
												showCustomToast("没有更多数据了");
											}
											listView.setPullLoadEnable(false);
										} else {
											listView.setPullLoadEnable(true);
										}
										// Each reply replaces the list rather than appending to
										// it, so load-more shows the same full list again.
										data.clear();
										data.addAll(noticeLands);
										adapter.notifyDataSetChanged();
									}
								} else {
									// A success reply without a body is treated as an empty
									// result: a toast is shown and load-more is turned off.
									showCustomToast("没有更多数据了");
									listView.setPullLoadEnable(false);
								}
							} else {
								// Error replies show "code : message" when both fields exist, and
								// a generic retry message otherwise.
								if (obj.has("code") && obj.has("message")) {
									showCustomToast(obj.optInt("code") + " : "
											+ obj.optString("message"));
								} else {
									showCustomToast("发送失败，稍后请重试");
								}
							}
							// The progress indicator and the list's refresh and load-more states
							// are stopped on every path, including parse errors and network
							// failure.
							stopProcess();
							stopListViewLoadMore();
						} catch (JSONException e) {
							stopProcess();
							stopListViewLoadMore();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("获取数据失败");
						stopListViewLoadMore();
					}
				});
	}

	/**
	 * Ends both pull states, because the same loader serves refresh and load-more and does not
	 * record which one started it.
	 */
	private void stopListViewLoadMore() {
		listView.stopLoadMore();
		listView.stopRefresh();
	}
}
