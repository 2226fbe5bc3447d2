/*
 * Manages the members of one activity in two tabs: enrolled members (inviteStatus 0) and invited
 * members (inviteStatus 1), each with its own XSwipeMenuListView, adapter, backing list and page
 * counters. The activity id from the launching intent is required, and without it the screen
 * finishes. getData reloads page 1 of the current tab on resume, on tab switch and on pull
 * refresh. onLoadMore advances that tab's page number, and getMore then appends that page. Both
 * responses also update the member counts on the two tab buttons. A dialog edits the member limit
 * through a PUT request, and the enrolled list's remove button sends another PUT and then reloads
 * the list.
 */
package com.brabeno.app.activity.SchoolActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.ActivityMemberInfoActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.ActivityMember;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the pull-to-refresh and load-more listener for both lists, so onRefresh and onLoadMore
 * must work out which list is meant from the shared tag field.
 */
public class ActEnrollMgrActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
	private XSwipeMenuListView listView1; //报名人员
	private XSwipeMenuListView listView2; //邀请人员
	private ActMemberListAdapter mAdapter1;
	private ActMemberListAdapter mAdapter2;
	private TabHost tabHost;
	private Button tv_tab_1;
	private Button tv_tab_2;
	private TextView btn_max_num;
	/**
	 * Both lists are handed by reference to their adapters, so they must be cleared and refilled
	 * in place, never reassigned.
	 */
	private List<ActivityMember> actslist1 = new ArrayList<ActivityMember>();
	private List<ActivityMember> actslist2 = new ArrayList<ActivityMember>();

	/**
	 * Current tab, 1 for enrolled and 2 for invited, set by the tab change listener; it is used as
	 * tag-1 to index pageNum and totalPage.
	 */
	private int tag = 1;
	private int memberLimit = 0;

	/**
	 * Index 0 is the enrolled tab and index 1 the invited tab; each tab keeps its own page
	 * position and server page count.
	 */
	private int[] pageNum = new int[2];
	private int[] totalPage = new int[2];
	private String actId = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_act_enroll_mgr);
		// Any path that reaches initViews or the network calls needs a non-empty actId, because it
		// is sent as activityId or postId in every request.
		actId = getIntent().getStringExtra("actId");
		Intent intent = getIntent();
		memberLimit = intent.getIntExtra("memberlimit", 0);
		if (!TextUtils.isEmpty(actId)) {
			initViews();
			// Starts both tabs at page 1 of 1 until a response reports the real totalPage.
			for (int i = 0; i < pageNum.length; i++) {
				pageNum[i] = 1;
				totalPage[i] = 1;
			}
		} else {
			showCustomToast("参数传递错误");
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first display and on every return to the screen, for example back from a
		// member's detail page, so the current tab always shows fresh data.
		getData(tag);
	}
	private void initViews() {
		btn_max_num = (TextView) findViewById(R.id.edit_btn);
		// A limit of 0 is shown as unlimited; otherwise the number is followed by the person unit,
		// e.g. 30 gives "30人".
		btn_max_num.setText("活动名额:" + (memberLimit == 0 ? "无限" : memberLimit + "人"));
		btn_max_num.setOnClickListener(this);
		tv_tab_1 = (Button)findViewById(R.id.tv_tab_1);
		tv_tab_2 = (Button)findViewById(R.id.tv_tab_2);
		tv_tab_1.setOnClickListener(new MyOnClickListener(0));
		tv_tab_2.setOnClickListener(new MyOnClickListener(1));
		final Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
		// The underline drawable spans half the screen width, one tab's width, e.g. 540 px on a
		// 1080 px display; the same instance is moved between the two buttons.
		drawable.setBounds(0, 0, dm.widthPixels/2, drawable.getMinimumHeight());
		tv_tab_1.setCompoundDrawables(null, null, null, drawable);
		tabHost = (TabHost) findViewById(R.id.tabhost);  
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("tab1") 
				.setIndicator("1")  
                .setContent(R.id.act_listView1));  
		tabHost.addTab(tabHost.newTabSpec("tab2")  
				.setIndicator("2")  
                .setContent(R.id.act_listView2));  
		// Tab ids "tab1" and "tab2" map to tag 1 and 2; every switch restyles the buttons and
		// reloads page 1 of the newly shown list.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if (tabId.equals("tab1")) {
					tv_tab_1.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, drawable);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tag = 1;
				}else if(tabId.equals("tab2")){
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, drawable);
					tag = 2;
				}
				getData(tag);
			}
		});  
		//报名人员
		listView1 = (XSwipeMenuListView) findViewById(R.id.act_listView1);
		listView1.setPullRefreshEnable(true);
		listView1.setPullLoadEnable(true);
		listView1.setXListViewListener(this);
		mAdapter1 = new ActMemberListAdapter(context, actslist1, 1);
		listView1.setAdapter(mAdapter1);
		//邀请人员
		listView2 = (XSwipeMenuListView) findViewById(R.id.act_listView2);
		listView2.setPullRefreshEnable(true);
		listView2.setPullLoadEnable(true);
		listView2.setXListViewListener(this);
		mAdapter2 = new ActMemberListAdapter(context, actslist2, 2);
		listView2.setAdapter(mAdapter2);

		// Both lists open the same detail screen and pass the tapped member as an intent extra.
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ActivityMember member = (ActivityMember) parent.getItemAtPosition(position);
				Intent intent = new Intent(context, ActivityMemberInfoActivity.class);
				intent.putExtra("member", member);
				startActivity(intent);
			}
		});
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ActivityMember member = (ActivityMember) parent.getItemAtPosition(position);
				Intent intent = new Intent(context, ActivityMemberInfoActivity.class);
				intent.putExtra("member", member);
				startActivity(intent);
			}
		});
	}

	//获取列表
	private void getData(final int tag) {
		showProcess();
		// Every full load restarts the tab at page 1, discarding any pages added by load-more.
		pageNum[tag-1] = 1;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("activityId", actId);
		params.addQueryStringParameter("pageNum", pageNum[tag-1]+"");
		// The server separates the two tabs by inviteStatus: 0 for enrolled, 1 for invited.
		if (tag == 1) {
			params.addQueryStringParameter("inviteStatus", "0");
		}else if (tag == 2) {
			params.addQueryStringParameter("inviteStatus", "1");
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.configCurrentHttpCacheExpiry(500);
		http.send(HttpRequest.HttpMethod.GET,
				Config.ACTIVITY_GET_MEMBER_LIST,
				params, new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {

						String result = responseInfo.result.toString();
						try {
							JSONObject json = new JSONObject(result);
							if (json.optInt("code") == 200) {
								JSONObject json_body = json.getJSONObject("body");
								JSONObject json_count = json_body.getJSONObject("countMap");
								int countMap1 = json_count.optInt("reportCount");
								int countMap2 = json_count.optInt("inviteCount");
								// The first four characters are the label and the rest is the
								// count in brackets, e.g. a count of 12 gives "报名人员(12)":
								// characters 0 to 4 use the 16 dp size and 4 to 8 the 13 dp size.
								String btnTitle1 = "报名人员(" + countMap1 + ")";
								String btnTitle2 = "邀请人员(" + countMap2 + ")";
								Spannable spanTitle1 = new SpannableString(btnTitle1);
								spanTitle1.setSpan(new AbsoluteSizeSpan(dp2px(16)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								spanTitle1.setSpan(new AbsoluteSizeSpan(dp2px(13)), 4, btnTitle1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								Spannable spanTitle2 = new SpannableString(btnTitle2);
								spanTitle2.setSpan(new AbsoluteSizeSpan(dp2px(16)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								spanTitle2.setSpan(new AbsoluteSizeSpan(dp2px(13)), 4, btnTitle2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								tv_tab_1.setText(spanTitle1);
								tv_tab_2.setText(spanTitle2);
								JSONObject jsonMemberPage = json_body.getJSONObject("activityMemberPage");
								// Stored per tab so onLoadMore can tell when the last page has
								// been reached.
								totalPage[tag-1] = jsonMemberPage.optInt("totalPage");
								JSONArray array = jsonMemberPage.getJSONArray("list");
								List<ActivityMember> actslists = JSONBuilder.getBuilder()
										.jsonToObjects(array.toString(), ActivityMember.class);
								stopProcess();
								if (tag == 1) {
									// The list is emptied even when the response holds no members,
									// so an empty page shows an empty list rather than stale rows.
									actslist1.clear();
									if (actslists != null && actslists.size() > 0) {
										actslist1.addAll(actslists);
									}
									mAdapter1.notifyDataSetChanged();
									listView1.stopRefresh();
								}else if(tag ==2){
									actslist2.clear();
									if (actslists != null && actslists.size() > 0) {
										actslist2.addAll(actslists);
									}
									mAdapter2.notifyDataSetChanged();
									listView2.stopRefresh();
								}
							} else {
								stopProcess();
								showCustomToast(json.optInt("code") + " "+ json.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						// The failing request could belong to either tab, so both lists stop their
						// refresh indicators.
						listView1.stopRefresh();
						listView2.stopRefresh();
						showCustomToast("获取数据失败");
					}
				});

	}

	//获取更多
	private void getMore(final int tag) {
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		// Defaults to the enrolled list and adapter; only tag 2 switches to the invited ones.
		List<ActivityMember> adapterList = actslist1;
		ActMemberListAdapter adapter = mAdapter1;
		if (tag == 1) {
			params.addQueryStringParameter("inviteStatus", "0");
		}else if(tag == 2){
			adapterList = actslist2;
			adapter = mAdapter2;
			params.addQueryStringParameter("inviteStatus", "1");
		}
		// Paging is only attempted when the tab already holds rows; an empty list just ends the
		// load-more state and shows the no-more-data toast.
		if (adapterList != null && adapterList.size() > 0) {
			showProcess();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("activityId", actId);
			// pageNum has already been incremented by onLoadMore, so this requests the next page,
			// e.g. 2 after the first page was shown.
			params.addQueryStringParameter("pageNum", pageNum[tag-1]+"");
			final ActMemberListAdapter adapter_in = adapter;
			http.send(HttpRequest.HttpMethod.GET,
					Config.ACTIVITY_GET_MEMBER_LIST,
					params, new RequestCallBack<String>() {
						@Override
						public void onStart() {}

						@Override
						public void onLoading(long total, long current, boolean isUploading) {}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.d("info", "getMore my activitylist" + responseInfo.result);
							try {
								JSONObject json = new JSONObject(responseInfo.result);
								Log.d("info", "code" + String.valueOf(json.optInt("code")));
								if (json.optInt("code") == 200) {
									JSONObject json_body = json.getJSONObject("body");
									JSONObject json_count = json_body.getJSONObject("countMap");
									int countMap1 = json_count.optInt("reportCount");
									int countMap2 = json_count.optInt("inviteCount");
									String btnTitle1 = "报名人员(" + countMap1 + ")";
									String btnTitle2 = "邀请人员(" + countMap2 + ")";
									Spannable spanTitle1 = new SpannableString(btnTitle1);
									// Same title layout as the full load, but with an 18 dp label
									// size instead of 16 dp.
									spanTitle1.setSpan(new AbsoluteSizeSpan(dp2px(18)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									spanTitle1.setSpan(new AbsoluteSizeSpan(dp2px(13)), 4, btnTitle1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									Spannable spanTitle2 = new SpannableString(btnTitle2);
									spanTitle2.setSpan(new AbsoluteSizeSpan(dp2px(18)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									spanTitle2.setSpan(new AbsoluteSizeSpan(dp2px(13)), 4, btnTitle2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									tv_tab_1.setText(spanTitle1);
									tv_tab_2.setText(spanTitle2);
									JSONObject jsonMemberPage = json_body.getJSONObject("activityMemberPage");
									totalPage[tag-1] = jsonMemberPage.optInt("totalPage");
									JSONArray array = jsonMemberPage.getJSONArray("list");
									List<ActivityMember> JsonShareActivity = JSONBuilder
											.getBuilder()
											.jsonToObjects(array.toString(),
													ActivityMember.class);
									stopProcess();
									if (JsonShareActivity != null
											&& JsonShareActivity.size() > 0) {
										// addItemLast appends to the same list object the activity
										// holds, so actslist1 or actslist2 grows as well.
										adapter_in.addItemLast(JsonShareActivity);
										adapter_in.notifyDataSetChanged();
									}else {
										showCustomToast("没有更多数据了");
									}
									// Both lists stop their footer state whichever tab asked for
									// more.
									listView1.stopLoadMore();
									listView2.stopLoadMore();
								} else {
									stopProcess();
									listView1.stopLoadMore();
									listView2.stopLoadMore();
									showCustomToast(json.optInt("code") + " "
											+ json.optString("message"));
								}
							} catch (JSONException e) {
								stopProcess();
								listView1.stopLoadMore();
								listView2.stopLoadMore();
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							listView1.stopLoadMore();
							listView2.stopLoadMore();
							showCustomToast("获取更多数据失败");
						}
					});
		}else {
			listView1.stopLoadMore();
			listView2.stopLoadMore();
			showCustomToast("没有更多数据了");
		}
	}

	//修改活动名额
	private void doUpdateMemberLimit(final int memberlimit){
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("postId", actId);
		params.addQueryStringParameter("memberLimit", memberlimit+"");
		http.send(HttpRequest.HttpMethod.PUT,
				Config.ACTIVITY_UPDATE_MEMBER_LIMIT,
				params, new RequestCallBack<String>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						Log.d("Info", "act do update memberlimit***" + responseInfo.result);
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							Log.d("Info", "code" + String.valueOf(json.optInt("code")));
							if (json.optInt("code") == 200) {
								showCustomToast("活动名额修改成功");
								// Sets the static isRefresh flag on ActDetailActivity after the
								// limit changes.
								ActDetailActivity.isRefresh = true;
								memberLimit = memberlimit;
								btn_max_num.setText("活动名额:" + (memberLimit == 0 ? "无限" : memberLimit + "人"));
							} else {
								showCustomToast(json.optInt("code") + " "+ json.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("操作失败，请稍后重试");
					}
				});
	}

	//移除报名Member
	private void doRemoveMember(final String memberIds){
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("postId", actId);
		params.addQueryStringParameter("memberIds", memberIds);
		http.send(HttpRequest.HttpMethod.PUT,
				Config.ACTIVITY_MEMBER_DELETE,
				params, new RequestCallBack<String>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						Log.d("Info", "act do remove member***" + responseInfo.result);
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							Log.d("Info", "code" + String.valueOf(json.optInt("code")));
							if (json.optInt("code") == 200) {
								showCustomToast("移除成功");
								ActDetailActivity.isRefresh = true;
								// Reloads the current tab from page 1 so the removed member
								// disappears and the tab counts update.
								onRefresh();
							} else {
								showCustomToast(json.optInt("code") + " "+ json.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("操作失败，请稍后重试");
					}
				});
	}

	@Override
	public void onRefresh() {
		// Without a network the page counter is left alone and no request is sent.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
		} else {
			// getData resets the page to 1 too; the timestamp label is set only on the list of the
			// current tab.
			pageNum[tag -1] = 1;
			if (tag == 1) {
				listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			} else if (tag == 2) {
				listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			}
			getData(tag);
		}
		// Runs whether or not a request was started, so the header indicator stops at once;
		// getData's success path stops it again when data arrives.
		listView1.stopRefresh();
		listView2.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(this)) {
			// With page 1 of 3 this moves to page 2 and fetches it; at page 3 of 3 it only shows
			// the no-more-data toast.
			if (pageNum[tag -1] < totalPage[tag -1]) {
				pageNum[tag -1]++;
				getMore(tag);
			} else {
				showCustomToast("没有更多数据了");
			}
		} else {
			showCustomToast("当前无可用网络");
		}
		listView1.stopLoadMore();
		listView2.stopLoadMore();
	}

	/**
	 * Button index 0 or 1 selects tab position 0 or 1, which fires onTabChanged with "tab1" or
	 * "tab2".
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index=0;
		public MyOnClickListener(int i){
			index=i;
		}
		@Override
		public void onClick(View v) {
			tabHost.setCurrentTab(index);
		}
	};

	@Override
	public void onClick(View v) {
		// Only the limit button is routed here; it was registered with this activity as its
		// listener in initViews.
		switch (v.getId()) {
			case R.id.edit_btn: { //活动名额修改
				showMemberCountEditDialog();
				break;
			}
		}
	}

	private void showMemberCountEditDialog() {
		View view = LayoutInflater.from(context).inflate(R.layout.simple_dialog_layout, null);
		TextView textView = (TextView) view.findViewById(R.id.dialog_title);
		textView.setText("活动名额");
		final EditText editText = (EditText) view.findViewById(R.id.dialog_content);
		editText.setHint("请输入活动名额数");
		// A limit of 0 is shown as an empty field, and an empty field on OK sends 0, so unlimited
		// round-trips without showing a number.
		editText.setText(memberLimit == 0 ? "" : memberLimit+"");
		// With the six-character limit and the numeric input type, typed values stay at most
		// 999999, well inside int range for parseInt.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		editText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting the text again before selectAll lets a tap select the whole value so it
				// can be overwritten.
				editText.setText(editText.getText().toString());
				editText.selectAll();
			}
		});
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		// cancelButton, okButton and dialog are inherited fields; the member adapter also reuses
		// okButton and dialog after CustomDialog, so their listeners are attached each time a
		// dialog is built.
		cancelButton = (Button) view.findViewById(R.id.cancel_button);
		okButton = (Button) view.findViewById(R.id.ok_button);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before parsing, so an update request is sent whether or not
				// the server accepts the value.
				dialog.dismiss();
				String str = editText.getText().toString();
				if (TextUtils.isEmpty(str)) {
					doUpdateMemberLimit(0);
				} else {
					int edit = Integer.parseInt(str);
					doUpdateMemberLimit(edit);
				}
			}
		});
		// The dialog field is assigned before show, so the button listeners that read it at click
		// time find this dialog.
		dialog = new Dialog(context, R.style.dialog_style);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Only the two buttons close the dialog; touching outside it does nothing.
		dialog.setCanceledOnTouchOutside(false);
		dialog.addContentView(view, params);
		dialog.show();
	}



	/**
	 * Shared by both tabs: type 1 shows enrolled members with a remove button and enrollment time,
	 * type 2 shows invited members with their response status and time. memberList is the
	 * activity's own list, so the activity refills it and then notifies this adapter. isAsking
	 * keeps one remove confirmation open at a time per adapter, and it is cleared when the dialog
	 * is confirmed or dismissed.
	 */
	class ActMemberListAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context;
		private List<ActivityMember> memberList;
		private int type = 1;
		private boolean isAsking = false;
		public ActMemberListAdapter(Context context, List<ActivityMember> memberList,int type) {
			super();
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.memberList = memberList;
			this.type = type;
		}
		@Override
		public int getCount() {
			return memberList.size();
		}

		@Override
		public Object getItem(int position) {
			return memberList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}


		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			// A fresh holder is built on every call but replaced by the recycled row's tag when
			// convertView exists.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.act_member_mgr_list_item, null);
				holder.pic = (CircleImageView) convertView.findViewById(R.id.member_item_portrait);
				holder.tv_name = (TextView) convertView.findViewById(R.id.member_item_name);
				holder.iv_sex = (ImageView) convertView.findViewById(R.id.member_item_sex);
				holder.tv_college = (TextView) convertView.findViewById(R.id.member_item_college);
				holder.tv_action_time = (TextView) convertView.findViewById(R.id.member_action_time);
				holder.tv_status = (TextView) convertView.findViewById(R.id.member_item_status);
				holder.btn_remove = (TextView) convertView.findViewById(R.id.member_item_remove);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final ActivityMember am = memberList.get(pos);
			User user = am.getUser();
			if (user != null) {
				if (user.getNickName() != null) {
					holder.tv_name.setText(user.getNickName());
				} else {
					holder.tv_name.setText("");
				}
				// Sex 1 shows the female icon; null or any other value shows the male icon.
				if (user.getSex() != null && user.getSex() == 1) {
					holder.iv_sex.setBackgroundResource(R.drawable.sexfemale);
				} else {
					holder.iv_sex.setBackgroundResource(R.drawable.sexmale);
				}
				if (user.getSmallPortrait() != null && !"".equals(user.getSmallPortrait())) {
					ImageLoader.getInstance().displayImage(user.getSmallPortrait(),
							holder.pic, App.getPortraitImageLoaderDisplayOpition());
				} else {
					ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, holder.pic);
				}
				// The college name is looked up from the id; an empty name leaves the field blank.
				if (user.getCollegeId() != null && !SelectCollegeActivity.getCollegeNameById(context, user.getCollegeId()).equals("")) {
					holder.tv_college.setText(SelectCollegeActivity.getCollegeNameById(context, user.getCollegeId()));
				} else {
					holder.tv_college.setText("");
				}
			}

			if (type ==1) {
				holder.tv_status.setVisibility(View.GONE);
				holder.btn_remove.setVisibility(View.VISIBLE);
				holder.btn_remove.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Guards against a second confirmation from rapid taps; the flag is
						// cleared on OK and by the dismiss listener, which also covers cancel.
						if (!isAsking) {
							isAsking = true;
							CustomDialog(context, "请确认", "是否确定移除该报名者？", 0);
							// Replaces okButton's listener after CustomDialog so OK removes this
							// row's member; am is captured per row.
							okButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									isAsking = false;
									doRemoveMember(am.getId());
									dialog.dismiss();
								}
							});
							dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									isAsking = false;
								}
							});
						}
					}
				});
				holder.tv_action_time.setText("报名时间:" + am.getCreateTime());
			}else {
				holder.tv_status.setVisibility(View.VISIBLE);
				holder.btn_remove.setVisibility(View.GONE);
				holder.tv_action_time.setVisibility(View.VISIBLE);
				holder.tv_action_time.setText("响应时间:" + am.getCreateTime());
				// Status 0 means no response yet and hides the time; 1 is accepted, 2 is declined,
				// any other value shows blank text and hides the time. A null status leaves the
				// status text unchanged.
				if (am.getApproveStatus() != null) {
					if (am.getApproveStatus() == 0) { //未响应
						holder.tv_status.setText("等待响应");
						holder.tv_action_time.setVisibility(View.GONE);
					}else if (am.getApproveStatus() == 1) { //通过
						holder.tv_status.setText("对方已接受");
					}else if (am.getApproveStatus() == 2) { //拒绝
						holder.tv_status.setText("对方已谢绝");
					}
					else{
						holder.tv_status.setText("");
						holder.tv_action_time.setVisibility(View.GONE);
					}
				}
			}
			return convertView;
		}

		public class ViewHolder {
			public CircleImageView pic;
			public TextView tv_name;
			public ImageView iv_sex;
			public TextView tv_college;
			public TextView tv_action_time;
			public TextView tv_status;
			public TextView btn_remove;
		}


		/**
		 * Appends without notifying; callers must call notifyDataSetChanged afterwards, as getMore
		 * does.
		 */
		public void addItemLast(List<ActivityMember> shareactivitys) {
			memberList.addAll(shareactivitys);
		}

	}


}
