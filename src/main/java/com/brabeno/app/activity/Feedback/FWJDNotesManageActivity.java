/*
 * Lists feedback posts for the user's college in a pull-to-refresh list and lets a row action mark
 * a post as blocked on the server. Setup runs on the first onResume rather than in onCreate, and
 * it reads groupId and groupType from the intent. getNotices is the single loader for the first
 * load, refresh, load-more and search. Whether it pages or starts over depends only on whether
 * data already holds items, so refresh and search clear data before calling it. changeState sends
 * a PUT for one post and, on success, sets that row's status to 2 in place.
 */
package com.brabeno.app.activity.Feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.FWJDMyNotesAdapter;
import com.brabeno.app.model.FeedbackBean;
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
 * 帖子管理
 * 
 */
public class FWJDNotesManageActivity extends NormalActivity implements View.OnClickListener {
	private XSwipeMenuListView listView;
	private FWJDMyNotesAdapter adapter;
	private ImageButton right_button;
	private LinearLayout ll_notice_detail;
	private List<FeedbackBean> data;
	/**
	 * True only between onCreate and the first onResume. This sets up the views and the first load
	 * once, even though onResume runs again each time the screen returns.
	 */
	private boolean isOnCreate = false;
	private int currentIndex = 0;
	private String keyWord = "";
	private String queryType;
	private String groupId;
	private int groupType;
	/**
	 * Set whenever getNotices pages from a non-empty list. The success handler clears data before
	 * appending only while this is false.
	 */
	private boolean isLoadMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.fwjd_my_manage_layout);

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {// 避免走两次
			isOnCreate = false;
			groupId = getIntent().getStringExtra("groupId");
			groupType = getIntent().getIntExtra("groupType",0);
			initTitle();
			initViews();
			getNotices();
		}
	}

	private void initTitle() {
		ImageButton title_lefttext = (ImageButton) findViewById(R.id.leftButton);
		TextView titleText = (TextView) findViewById(R.id.titleTxt);
		title_lefttext.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("贴子管理");
		titleText.setTextColor(getResources().getColor(R.color.white));
		titleText.setTextSize(18);

		title_lefttext.setOnClickListener(this);

		right_button = (ImageButton) findViewById(R.id.right_button);
		right_button.setVisibility(View.GONE);

	}

	private void initViews() {
		listView = (XSwipeMenuListView) findViewById(R.id.listView);
		listView.setDividerHeight(15);

		data = new ArrayList<FeedbackBean>();
		// The adapter's row callback hands over the bean and its position. changeState uses the id
		// for the request and the position to update that row afterwards.
		adapter = new FWJDMyNotesAdapter(this, data,1,new FWJDMyNotesAdapter.onPositionClickListener(){
			@Override
			public void onClick(FeedbackBean bean, int postion) {
				changeState(bean.getId(),postion);
			}
		});
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Clearing first makes getNotices send no lastId, so the request fetches the first
				// page again.
				data.clear();
				adapter.notifyDataSetChanged();
				getNotices();
			}
			@Override
			public void onLoadMore() {
				// While data is non-empty, getNotices pages on from the last item's id.
				getNotices();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id)
			{

			}
		});
		final EditText edittext = (EditText) findViewById(R.id.search_tv);
		edittext.setText("");
		edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// 点击搜索按钮后要做的事
					Logs.log(v.getText().toString());
					keyWord = v.getText().toString();
					// Cleared before loading, so the search results start from the first page
					// instead of being paged after the old list.
					data.clear();
					adapter.notifyDataSetChanged();
					getNotices();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftButton:
			finish();
			break;
		case R.id.title_lefttext:
			finish();
			break;
			default:
				break;
		}
	}




	/**
	 * The paging cursor comes from data itself. An empty list fetches the first page; otherwise
	 * the last item's id is sent as lastId. userId is taken from the user info here, not from the
	 * token info.
	 */
	private void getNotices() {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		String url = Config.GET_ALL_NOTES;
		if (data.size() > 0) {
			String id = data.get(data.size() - 1).getId();
			params.addQueryStringParameter("lastId", id);
			isLoadMore = true;
		}
		params.addQueryStringParameter("feedbackType", queryType);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		if (!TextUtils.isEmpty(keyWord)) {
			params.addQueryStringParameter("searchContent", keyWord);
		}
		Logs.log(params);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String responseStr = responseInfo.result.toString();
							Logs.log("获取受理的服务监督信息列表**************************" + responseStr);
							JSONObject json = new JSONObject(responseStr);
							if (json.has("code") && json.optInt("code") == 200) {
								if (json.has("body")) {
									JSONArray jsonArray = json.getJSONArray("body");
									List<FeedbackBean> ncs = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), FeedbackBean.class);
									// An empty page only shows a toast and leaves the current list
									// unchanged.
									if(ncs!=null && ncs.size() !=0){
										if(!isLoadMore){
											data.clear();
										}
										data.addAll(ncs);
										adapter.notifyDataSetChanged();
									} else {
										showCustomToast("没有更多数据了");
									}
								} else {
									showCustomToast("没有更多数据了");
								}
							} else if (json.has("code") && json.has("message")) {
								showCustomToast(json.optInt("code") + " : " + json.optString("message"));
							} else {
								showCustomToast("发送失败，稍后请重试");
							}
							// Both the refresh header and the load-more footer are stopped after
							// each response, whichever gesture started the request.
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
					// Stops both animations, because the callback does not know whether a refresh
					// or a load-more triggered it.
					private void stopListViewLoadMore() {
						listView.stopLoadMore();
						listView.stopRefresh();
					}
				});
	}

	/**
	 * 屏蔽贴子
	 * @param id
	 * @param postion
     */
	private void changeState(String id,final int postion) {
		// Sends a PUT with the post id plus the token, college and user. postion is final so the
		// callback can update that row after the server replies.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		String url = Config.PUT_NOTE_CLOSE;
		params.addQueryStringParameter("id", id);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		Logs.log(params);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, url, params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String responseStr = responseInfo.result.toString();
							Logs.log("屏蔽服务监督**************************" + responseStr);
							JSONObject json = new JSONObject(responseStr);
							if (json.has("code") && json.optInt("code") == 200) {
								// The bounds check skips the update if data has shrunk below the
								// position in the meantime, for example after a refresh. On
								// success the row is changed locally instead of reloading the
								// list.
								if(data.size() > postion) {
									data.get(postion).setStatus(2);
									adapter.notifyDataSetChanged();
									showCustomToast("屏蔽成功");
								}
							} else if (json.has("code") && json.has("message")) {
								showCustomToast(json.optInt("code") + " : " + json.optString("message"));
							} else {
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
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("获取数据失败");
						stopListViewLoadMore();
					}
					private void stopListViewLoadMore() {
						listView.stopLoadMore();
						listView.stopRefresh();
					}
				});
	}


}
