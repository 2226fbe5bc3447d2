/*
 * Shows the current user's own published votes as a pull-to-refresh, load-more list, and leads to
 * vote details or to creating a new vote. onResume calls getData, which fetches the first page
 * from Config.VOTE_MY_PUBLISHED and refills voteslist. Scrolling to the end calls onLoadMore, then
 * getMore, which asks for the page after the last loaded vote's id and appends it through the
 * adapter. The isRefresh flag is shared by both paths and stops a second request from starting
 * while one is still running. The publish button checks login and module permission before opening
 * the create screen.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.adapter.VoteListAdapter;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.model.Vote;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoteMyListActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener,View.OnClickListener {
	private XSwipeMenuListView listview;
	private VoteListAdapter adapter;
	private Button btn_publish;

	/**
	 * One busy flag for both refresh and load-more: while it is true, onRefresh and onLoadMore
	 * start no request, and the callbacks clear it when they stop the header or footer animation.
	 */
	private boolean isRefresh = false;
	private List<Vote> voteslist = new ArrayList<Vote>();// 存放所有投票信息的临时变量

	/**
	 * Paging cursor: the id of the last loaded vote, sent as "id" so the server returns the next
	 * page; an empty string asks for the first page.
	 */
	private String lastId = "";
	/**
	 * Assigned only in getData and reused by getMore, so a load-more depends on getData having run
	 * first, which onResume ensures.
	 */
	private String webApiUrl;// 请求地址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vote_my_list);
		
		listview = (XSwipeMenuListView) findViewById(R.id.myVoteList);
		listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		adapter = new VoteListAdapter(context, voteslist);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(itemClickListener);
		
		btn_publish = (Button) findViewById(R.id.send_btn);
		btn_publish.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so votes created or changed on other screens show up when the
		// user returns here.
		getData();
	}
	private void getData() {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			RequestParams params =HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
			// An empty id asks for the first page, and its result replaces the whole list rather
			// than being appended.
			params.addQueryStringParameter("id", "");
			webApiUrl = Config.VOTE_MY_PUBLISHED;

			HttpUtils http = HttpTools.getHttpUtils();
			// Lets a cached GET response be reused for only 500 ms, so repeated resumes still
			// fetch fresh data.
			http.configCurrentHttpCacheExpiry(500);
			http.send(HttpRequest.HttpMethod.GET, webApiUrl, params,
					new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> response) {
							JSONArray jsonInfo = null;
							int rel = 0;
							// The callback is typed Object, so the result goes through toString
							// before JSON parsing.
							String json = response.result.toString();
							try {
								JSONObject jsonobject = new JSONObject(json);
								rel = jsonobject.optInt("code");
								if (rel == 200) {
									jsonInfo = jsonobject.getJSONArray("body");
									final List<Vote> voteinfo = JSONBuilder
											.getBuilder().jsonToObjects(
													jsonInfo.toString(),
													Vote.class);
									stopProcess();
									// The field is cleared and refilled rather than reassigned, so
									// the list object given to the adapter in onCreate is the one
									// that changes; an empty body leaves it empty and only shows a
									// toast.
									voteslist.clear();
									if (voteinfo != null && voteinfo.size() > 0) {
										voteslist.addAll(voteinfo);
									} else {
										// 提示没有投票
										showCustomToast("\u6211\u8fd8\u6ca1\u6709\u53d1\u5e03\u8fc7\u6295\u7968\u5662\uff08>_<\uff09");
									}
									adapter.notifyDataSetChanged();
								} else {
									stopProcess();
									showCustomToast(jsonobject.optInt("code")
											+ " " + jsonobject.optString("msg"));
								}
								// Reached only when the body parses; this ends the pull-to-refresh
								// header after both the success and the error-code branches.
								if (isRefresh) {
									listview.stopRefresh();
									isRefresh = false;
								}

							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							if (isRefresh) {
								listview.stopRefresh();
								isRefresh = false;
							}
							showCustomToast("获取数据失败");
						}
					});
		} else {
			showCustomToast("网络未连接");
		}

	}

	private void getMore() {
		if (voteslist != null && voteslist.size() > 0) {
			// The cursor comes from the last item currently in voteslist, so the request continues
			// from the end of what is shown.
			lastId = voteslist.get(voteslist.size() - 1).getId();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params =HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("id", lastId);
			
			http.send(HttpRequest.HttpMethod.GET, webApiUrl, params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> response) {
							Log.d("info", "getMore my vote list" + response.result);
							JSONArray jsonInfo = null;
							int rel = 0;
							// The footer is stopped and the flag cleared before parsing, so a
							// malformed body does not leave load-more blocked.
							if (isRefresh) {
								listview.stopLoadMore();
								isRefresh = false;
							}
							try {
								JSONObject jsonobject = new JSONObject(
										response.result);
								Log.d("info", "code" + jsonobject.optInt("code"));
								rel = jsonobject.optInt("code");
								
								if (rel == 200) {
									jsonInfo = jsonobject.getJSONArray("body");
									final List<Vote> voteinfo = JSONBuilder
											.getBuilder().jsonToObjects(
													jsonInfo.toString(),
													Vote.class);
									stopProcess();
									if (voteinfo != null && voteinfo.size() > 0) {
										// A non-empty page is appended through the adapter; an
										// empty page means the end of the list and is only
										// reported by a toast.
										adapter.addItemLast(voteinfo);
									} else {
										// 没有更多数据了
										showCustomToast("没有更多数据了");
									}
									adapter.notifyDataSetChanged();
								} else {
									stopProcess();
									showCustomToast(jsonobject.optInt("code")
											+ " " + jsonobject.optString("message"));
								}
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}

						}

						@Override
						public void onStart() {

						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							if (isRefresh) {
								listview.stopLoadMore();
								isRefresh = false;
							}
							showCustomToast("获取数据失败");
						}
					});
		}
	}

	@Override
	public void back(View view) {
		finish();
	}

	@Override
	public void onRefresh() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			listview.stopRefresh();
		} else {
			if (!isRefresh) {
				isRefresh = true;
				// A refresh resets the cursor and stamps the header with the time in month-day
				// hour:minute:second format before reloading the first page.
				lastId = "";
				listview.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
						.format(new Date()));
				getData();
			}
		}
	}

	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			listview.stopLoadMore();
		} else {
			// Load-more starts only when something is already loaded, since getMore needs a last
			// id, and when no other request is running.
			if (!isRefresh && voteslist.size() > 0) {
				isRefresh = true;
				getMore();
			}
		}
		// The footer is stopped right after dispatching in every branch; the request callbacks
		// stop it again when they finish.
		listview.stopLoadMore();
	}

	/**
	 * 列表项点击事件，跳转到投票详情页面
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			Vote p = (Vote) parent.getItemAtPosition(position);
			Intent intent1 = new Intent(context, VoteDetailActivity.class);
			// Only the vote id and the origin marker "my" are passed, so the detail screen loads
			// the vote itself.
			intent1.putExtra("voteId", p.getId());// 把投票活动ID传给投票详情页面。
			intent1.putExtra("from", "my");
			startActivity(intent1);
		}
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_btn:
			// A user who is not logged in is sent to login and is not offered the create screen.
			if(!checkUserState()){
				Intent intent = new Intent(context, LoginActivity.class);
				startActivity(intent);
			}else{
				PostAuthResult result= CollegeParamsConfigActivity.checkModuleAuthByCid(13);
				// The null check comes before comparing with 1, so an unset enable value falls
				// through to the permission dialog instead of failing on unboxing.
				if(result.getEnable()!=null && result.getEnable()==1){
					Intent intent = new Intent(context, CreateVoteActivity.class);
					startActivity(intent);
				}else{
					PublishMenuActivity.showAuthResultDialog(context,result);
				}
			}
			break;
		default:
			break;
		}
	}
}
