/*
 * Shows a group-browsing screen with three parts: category tags built from locally stored config
 * entries, a search box, and a pull-to-refresh list of groups loaded from the server page by page.
 * onCreateView wires the views, builds the tags and requests the first page. onRefresh reloads
 * that first page, and onLoadMore asks for the next page, using the last loaded group's id as the
 * cursor. The shared isRefresh flag lets only one of these gesture-driven list requests run at a
 * time, and whichever callback finishes clears it. A broadcast receiver refetches the user's group
 * count on login or group updates and resets it to zero on logout.
 */
package com.brabeno.app.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.brabeno.app.R;
import com.brabeno.app.activity.CircleGroupSearchResultActivity;
import com.brabeno.app.activity.CreateGroupActivity;
import com.brabeno.app.activity.CreateTeamActivity;
import com.brabeno.app.activity.TeamGroupActivity;
import com.brabeno.app.adapter.GroupListAdapter;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.Group;
import com.brabeno.app.model.Tag;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.FlowLayout;
import com.brabeno.app.view.TagListView;
import com.brabeno.app.view.TagView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing IXListViewListener makes the list's pull-down gesture call onRefresh and its
 * pull-up gesture call onLoadMore.
 */
@SuppressLint("ValidFragment")
public class CircleGroupsFragment extends BaseFragment implements XSwipeMenuListView.IXListViewListener {
	
	private View view;
	private EditText et_search;
	
	/**
	 * Backing list for the first-page adapter; requestDatas reassigns this reference from each
	 * parsed response, and getMore reads its last element as the paging cursor.
	 */
	private List<Group> groupslist1 = new ArrayList<Group>();
	private GroupListAdapter mAdapter1=null;
	private XSwipeMenuListView listView1;
	
	/**
	 * Tag titles and ids, kept index-aligned; both keep their single default element unless
	 * initTypeData finds stored categories and refills them together.
	 */
	private String[] circleTypes = {""};
	private String[] circleTypeIds = {""};
	private FlowLayout mTagListView;
	private final List<Tag> mTags = new ArrayList<Tag>();
	private MyTagOnCheckedChangedListener myTagCheckedChangedListener = new MyTagOnCheckedChangedListener();
	/**
	 * View id of the last checked TagView, or -1 when none is checked; only
	 * MyTagOnCheckedChangedListener writes it.
	 */
	private int temp = -1;
	private RelativeLayout my_group_count_layout;
	private TextView my_group_count_tv;
	private FlowLayout mFlowLayout;
	
	/**
	 * True while a refresh or load-more request started by a gesture is in flight; onRefresh and
	 * onLoadMore ignore new gestures while it is set.
	 */
	private boolean isRefresh = false;
	/**
	 * Paging cursor: empty for the first page, otherwise the id of the last group shown, so the
	 * server returns the groups after it.
	 */
	private String lastId = "";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.circle_groups_layout, container, false);
		
		((RelativeLayout)view.findViewById(R.id.teach_group_title_layout)).setVisibility(View.GONE);
		
		// Order matters: initViews must run before initTypeData, which fills mFlowLayout, and
		// before any request callback touches listView1 or the count views.
		registerReceiver();
		initViews();
		initTypeData();
		if (NetworkState.hasInternet(getActivity())) {
			requestDatas();
			// The count row is hidden in both branches; getMyGroupCount only refreshes its text.
			if (checkUserState()) {
				my_group_count_layout.setVisibility(View.GONE);
				getMyGroupCount();
			} else {
				my_group_count_layout.setVisibility(View.GONE);
			}
		} else {
			showCustomToast("网络未连接");
		}
		
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	/**
	 * Subscribes to the login, logout and group-update actions; onDestroy unregisters this same
	 * receiver object.
	 */
	private void registerReceiver(){
		IntentFilter filter = new IntentFilter();
		filter.addAction("login_in_success_action");
		filter.addAction("login_out_success_action");
		filter.addAction(CreateGroupActivity.UPDATE_GROUP);
		getActivity().registerReceiver(receiver, filter);
	}
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("login_out_success_action".equals(action)) {// 退出登录成功
				my_group_count_layout.setVisibility(View.GONE);
				my_group_count_tv.setText("(0)");
			} else if ("login_in_success_action".equals(action)
					|| CreateGroupActivity.UPDATE_GROUP.equals(action)
					|| CreateTeamActivity.UPDATE_TEAM.equals(action)) {// 登录成功或小组有更新
				// The count is refetched from the server rather than adjusted locally, so repeated
				// broadcasts just repeat the same query.
				my_group_count_layout.setVisibility(View.GONE);
				getMyGroupCount();
			} 
		}
	};
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Balances the registration made in onCreateView.
		getActivity().unregisterReceiver(receiver);
	}
	
	/**
	 * Prepends a synthetic entry with id and key -1 to the stored ConfigDetail rows whose model is
	 * 11. If the query returns nothing, that entry is dropped as well, and the default one-element
	 * arrays produce a single tag.
	 */
	private void initTypeData(){
		List<ConfigDetail> list = new ArrayList<ConfigDetail>();
		
		ConfigDetail groupTeamConfig = new ConfigDetail();
		groupTeamConfig.setId("-1");
		groupTeamConfig.setKey(-1);
		groupTeamConfig.setValue("组织团队");
		groupTeamConfig.setModel(-1);
		list.add(groupTeamConfig);
		
		List<?> listt = dbHelper.searchByConditionEqualsOrderby(ConfigDetail.class, "model", "11", "orderNum", false);
		if (listt != null && listt.size() > 0) {
			list.addAll((List<ConfigDetail>)listt);
			int size = list.size();
			circleTypes = new String[size];
			circleTypeIds = new String[size];
			for (int i = 0; i < list.size(); i++) {
				ConfigDetail config = list.get(i);
				circleTypes[i] = config.getValue();
				// Ids come from getKey, not getId, so the synthetic entry contributes "-1".
				circleTypeIds[i] = config.getKey() + "";
			}
		}
		
		mTags.clear();
		List<TextView> viewList = new ArrayList<TextView>();
		for (int i = 0; i < circleTypes.length; i++) {
			final TextView tvg = new TextView(getActivity());
			tvg.setText(circleTypes[i]);
			// The id stored as the view tag is read back by the click handler as the groupType
			// extra.
			tvg.setTag(circleTypeIds[i]);
			tvg.setTextColor(Color.parseColor("#ffffff"));
			// The background depends only on the position; for example, index 12 gets the third
			// drawable in the list.
			tvg.setBackgroundResource(getRandomBackRes(i));
			tvg.setTextSize(15);
			tvg.setGravity(Gravity.CENTER);
			tvg.setPadding(10, 5, 10, 5);
			tvg.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), CircleGroupSearchResultActivity.class);
					intent.putExtra("type", 100);
					// Opens the same result screen as free-text search with type 100, but this
					// path fills groupType and leaves content empty, while text search does the
					// reverse.
					intent.putExtra("groupType", tvg.getTag().toString());
					intent.putExtra("content", "");
					startActivity(intent);
				}
			});
			viewList.add(tvg);
		}
		// Cleared first so that building the tags again does not duplicate them.
		mFlowLayout.removeAllViews();
		if (viewList.size() > 0) {
			// Every tag gets the same width, a quarter of width minus 20 pixels (250 when width is
			// 1080), and a height that wraps its text.
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width/4 -20, ViewGroup.LayoutParams.WRAP_CONTENT);
			for (TextView textView : viewList) {
				mFlowLayout.addView(textView, lp);
			}
		}

	}
	
	@SuppressLint("SimpleDateFormat")
	private int getRandomBackRes(int i) {
		int colorList[] = {
				R.drawable.group_btn_jiaoxue_shape,
				R.drawable.group_btn_gongzuo_shape,
				R.drawable.group_btn_shenghuo_shape,
				R.drawable.group_btn_xingqu_shape,
				R.drawable.group_btn_yundong_shape,
				R.drawable.group_btn_jiaoyou_shape,
				R.drawable.group_btn_yule_shape,
				R.drawable.group_btn_other_shape,
				R.drawable.group_btn_hangye_shape,
				R.drawable.group_btn_youxi_shape};
		switch (i%10) {
		
		
		case 0:
			i = colorList[0];
			break;
		case 1:
			i = colorList[1];
			break;
		case 2:
			i = colorList[2];
			break;
		case 3:
			i = colorList[3];
			break;
		case 4:
			i = colorList[4];
			break;
		case 5:
			i = colorList[5];
			break;
		case 6:
			i = colorList[6];
			break;
		case 7:
			i = colorList[7];
			break;
		case 8:
			i = colorList[8];
			break;
		case 9:
			i = colorList[9];
			break;
		default:
			i = R.drawable.tag_bg;
			break;
		}
		return i;
	}
	
	
	
	private void initViews() {
		et_search = (EditText) view.findViewById(R.id.group_search_editText);
		// Handles only the keyboard's search action: it hides the keyboard, then searches if the
		// trimmed text is non-empty, or prompts otherwise. Returning true consumes that action;
		// other actions fall through.
		et_search.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					if (et_search.getText() != null && !et_search.getText().toString().trim().equals("")) {
						// The untrimmed text is passed on; trimming is used only for the emptiness
						// check.
						getGroupBySearchContent(et_search.getText().toString());
					} else {
						showCustomToast("请输入查询条件");
					}
					return true;
				}
				return false;
			}
		});
		
		mFlowLayout = (FlowLayout) view.findViewById(R.id.circle_type_tagview);
		
		listView1 = (XSwipeMenuListView) view.findViewById(R.id.cg_listView1);
		// Both gestures are enabled, and their callbacks land in onRefresh and onLoadMore below.
		listView1.setPullRefreshEnable(true);
		listView1.setPullLoadEnable(true);
		listView1.setXListViewListener(this);
		
		mAdapter1 = new GroupListAdapter(getActivity(), groupslist1);
		listView1.setAdapter(mAdapter1);	
		my_group_count_layout = (RelativeLayout) view.findViewById(R.id.my_group_count_layout);
		my_group_count_tv = (TextView)view.findViewById(R.id.my_group_count_tv);
		// The fragment itself is the click listener; onClick dispatches on the view id.
		my_group_count_layout.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.my_group_count_layout){
			Intent intent = new Intent(getActivity(), TeamGroupActivity.class);
			startActivity(intent);
		}
	}
	
	private void getGroupBySearchContent(String content){
		Intent intent = new Intent(getActivity(), CircleGroupSearchResultActivity.class);
		intent.putExtra("type", 100);
		intent.putExtra("groupType", "");
		intent.putExtra("content", content);
		startActivity(intent);
	}
	
	private void requestDatas(){
		final HttpUtils httpUtils = HttpTools.getHttpUtils();
		// A cache expiry of 0 makes this request go to the server instead of returning a cached
		// response.
		httpUtils.configCurrentHttpCacheExpiry(0);
		RequestParams params = HttpTools.getRequestParams();
		// userId is sent only for a logged-in user; the other filters are sent empty, and the
		// empty lastId asks for the first page.
		if (checkUserState()) {
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		
		params.addQueryStringParameter("type", "");
		params.addQueryStringParameter("groupType", "");
		params.addQueryStringParameter("collegeId", "");
		params.addQueryStringParameter("founderId", "");
		params.addQueryStringParameter("lastId", "");
		httpUtils.send(HttpMethod.GET, Config.CIRCLE_GROUPS_INFOS_GET,params, 
				new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				// Only the pull-to-refresh path sets isRefresh, so the initial load from
				// onCreateView skips stopRefresh.
				if (isRefresh) {
					listView1.stopRefresh();
					isRefresh = false;
				}
				showCustomToast("获取数据失败");
			}
			@Override
			public void onLoading(long total, long current,
					boolean isUploading) {
			}
			@Override
			public void onStart() {
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (isRefresh) {
					listView1.stopRefresh();
					isRefresh = false;
				}
				JSONArray jArray = null;
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					Log.d("info", "code"+ json.optInt("code"));
					if (json.optInt("code") == 200) {
						jArray = json.getJSONArray("body");
						
						// A new adapter is installed only for a non-empty page; otherwise the list
						// view keeps its current adapter.
						groupslist1 = JSONBuilder.getBuilder().jsonToObjects(jArray.toString(), Group.class);
						if (groupslist1 != null && groupslist1.size() != 0) {
							mAdapter1 = new GroupListAdapter(getActivity(), groupslist1);
							listView1.setAdapter(mAdapter1);
							mAdapter1.notifyDataSetChanged();
						}
						stopProcess();
					} else {
						// Non-200 codes are shown to the user together with the server's message.
						stopProcess();
						showCustomToast(json.optInt("code") + " " + json.optString("message"));
					}
				} catch (JSONException e) {
					// A malformed body only stops the progress indicator; isRefresh was already
					// cleared above.
					stopProcess();
					e.printStackTrace();
				}
			}
			
		});
	}
	//获取我的小组数量
		private void getMyGroupCount() {
			 // Reads AppConstants.TOKENINFO unconditionally; onCreateView calls this only after
			 // checkUserState passes. The body of a 200 response is an integer, shown as, for
			 // example, "(3)".
			 HttpUtils httpUtils = HttpTools.getHttpUtils();
			 RequestParams params = HttpTools.getRequestParams();
			 params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			 httpUtils.send(HttpMethod.GET, Config.GET_MY_GROUP_COUN, params,
			 new RequestCallBack<String>() {
			     int count = 0;
			 @Override
			 public void onSuccess(ResponseInfo<String> responseInfo) {
			 try {
			 JSONObject json = new JSONObject(responseInfo.result);
			 if (json.optInt("code") == 200) {
				 count = json.getInt("body");
				 my_group_count_tv.setText("(" + count + ")");
			 }
			 } catch (JSONException e) {
			 e.printStackTrace();
			 }
			 }
			 // Failures are ignored, leaving the previously shown count.
			 @Override
			 public void onFailure(HttpException e, String s) {
			 }
			 });
			}
	
	private void getMore() {
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
			
			// The list and adapter are captured now, so the returned page is appended to the
			// adapter that was showing when the request started.
			List<Group> mList = groupslist1;
			GroupListAdapter mAdapter = this.mAdapter1;
			
			if (mList != null && mList.size() > 0) {
				// If the last shown group has id "57", the server is asked for the groups after
				// "57".
				lastId = mList.get(mList.size() - 1).getId();
				
				if (checkUserState()) {
					params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
				}
				params.addQueryStringParameter("groupType", "");
				params.addQueryStringParameter("collegeId", "");
				params.addQueryStringParameter("founderId", "");
				params.addQueryStringParameter("lastId", lastId);
				httpUtils.send(HttpMethod.GET, Config.CIRCLE_GROUPS_INFOS_GET,
						params, new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException e, String s) {
								stopProcess();
								// Clearing the flag here lets the next pull-up start a new
								// request.
								if (isRefresh) {
									listView1.stopLoadMore();
									isRefresh = false;
								}
								showCustomToast("获取更多数据失败");
							}

							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {

							}

							@Override
							public void onStart() {
							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								Log.d("info", "getMore  groups list" + responseInfo.result);
								if (isRefresh) {
									listView1.stopLoadMore();
									isRefresh = false;
								}
								JSONArray jArray = null;
								try {
									JSONObject json = new JSONObject(responseInfo.result);
									Log.d("info", "code" + json.optInt("code"));
									if (json.optInt("code") == 200) {
										jArray = json.getJSONArray("body");
										List<Group> list = JSONBuilder.getBuilder().jsonToObjects(jArray.toString(), Group.class);
										stopProcess();
										// An empty page marks the end of the data: a toast is
										// shown and nothing is appended.
										if (list == null || list.size() == 0) {
											showCustomToast("没有更多数据了");
										} else {
											// Appends after the existing rows instead of replacing
											// them.
											mAdapter.addItemLast(list);
											mAdapter.notifyDataSetChanged();
										}
									} else {
										stopProcess();
										showCustomToast(json.optInt("code") + " " + json.optString("message"));
									}
								} catch (JSONException e) {
									stopProcess();
									e.printStackTrace();
								}
							}

						});
			} else {
				// With nothing loaded there is no cursor, so no request is sent, and the footer
				// and flag are reset here instead of in a callback.
				if (isRefresh) {
					listView1.stopLoadMore();
					isRefresh = false;
				}
				showCustomToast("没有更多数据了");
			}
	}
	

	@Override
	public void onRefresh() {
		boolean connectionFlag = NetworkState.hasInternet(getActivity());
		if (connectionFlag) {
			// A gesture made while a request is running is ignored. Otherwise the cursor is reset,
			// the header is stamped with the current time in MM-dd HH:mm:ss form, and the first
			// page is reloaded.
			if (!isRefresh) {
				isRefresh = true;
				lastId = "";
				listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				requestDatas();
			}
		} else {
			showCustomToast("当前无可用网络");
			// When offline, the header animation is stopped at once, because no callback will do
			// it.
			listView1.stopRefresh();
		}
	}
	@Override
	public void onLoadMore() {
		boolean connectionFlag = NetworkState.hasInternet(getActivity());
		if (connectionFlag) {
			// Uses the same isRefresh guard as onRefresh, so a load-more cannot overlap a refresh.
			if (!isRefresh) {
				isRefresh = true;
				getMore();
			}
		} else {
			showCustomToast("当前无可用网络");
			listView1.stopLoadMore();
		}
	}
	
	/**
	 * For a checked tag, it records the view id in temp and opens the result screen with the tag's
	 * title id as groupType; unchecking resets temp to -1.
	 */
	class MyTagOnCheckedChangedListener implements TagListView.OnTagCheckedChangedListener {
		@Override
		public void onTagCheckedChanged(TagView view, Tag tag) {
			if (view.isChecked()) {
				temp = view.getId();
				Intent intent = new Intent(getActivity(), CircleGroupSearchResultActivity.class);
				intent.putExtra("type", 100);
				intent.putExtra("groupType", tag.getTitleId());
				intent.putExtra("content", "");
				startActivity(intent);
			} else {
				temp = -1;
			}
		}

	}
	
	
	
	
	
}
