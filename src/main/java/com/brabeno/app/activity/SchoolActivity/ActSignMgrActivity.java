/*
 * Shows an activity's members in two tabs, signed in and not signed in, with each tab loaded page
 * by page from the sign-management endpoint. onCreate reads the "act" extra, builds the views,
 * sets both page slots to 1 and loads tab 1. The shared field tag (1 or 2) picks the slot in
 * pageNum/totalPage, the request's status value, and the list and adapter a response fills. Tab
 * switches, filter changes and pull-to-refresh go through getData, which replaces a list, while
 * onLoadMore moves to the next page and calls getMore, which appends. Every successful response
 * also rewrites the count labels on both tab buttons and on the three filter radio buttons.
 */
package com.brabeno.app.activity.SchoolActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.brabeno.app.model.Activity;
import com.brabeno.app.model.ActivityMember;
import com.brabeno.app.model.ActivitySign;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActSignMgrActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

	private RadioGroup rg_signRange;
	private RadioButton rb_all;
	private RadioButton rb_inner;
	private RadioButton rb_outer;
	/**
	 * Range filter sent as ifInRange for tab 1 only: 2 for all, 1 for inside the range, 0 for
	 * outside, set by the radio group listener.
	 */
	private int signRangeValue = 2;
	
	private TabHost tabHost;
	private Button tv_tab_1;
	private Button tv_tab_2;
	private XSwipeMenuListView listView1;// 已签到成员展示listView
	private XSwipeMenuListView listView2;// 未签到成员展示listView
	private SignMemberListAdapter mAdapter1;
	private NotSignMemberListAdapter mAdapter2;
	/**
	 * These two lists are the same objects the adapters hold, so clearing or filling them and then
	 * calling notifyDataSetChanged is what updates each list view; addItemLast appends into them
	 * as well.
	 */
	private List<ActivitySign> actslist1 = new ArrayList<ActivitySign>();
	private List<ActivityMember> actslist2 = new ArrayList<ActivityMember>();
	private TextView btn_sign_area_look;// 查看签到区域
	/**
	 * 1 means the signed tab and 2 the not-signed tab; every array access uses tag-1 as the index.
	 */
	private int tag = 1;//标识当前tablayout
	
	/**
	 * Index 0 belongs to tab 1 and index 1 to tab 2; pages count from 1, as onCreate sets them.
	 */
	private int[] pageNum = new int[2];// 当前页
	/**
	 * Filled from the last response's totalPage and compared against pageNum in onLoadMore before
	 * a further page is requested.
	 */
	private int[] totalPage = new int[2];//总页数
	 
	private Activity act;
	private String actId = "";// 活动id
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_act_sign_mgr);
		
		
		// Without the "act" extra the screen shows a toast and closes before any view is
		// initialized or request sent.
		act = (Activity) getIntent().getSerializableExtra("act");
		if(act!=null){
			actId = act.getId();
			initViews();
			// Both page slots must be set to 1 before the first getData, because the request sends
			// pageNum[tag-1] and the arrays start at 0.
			for(int i=0;i<pageNum.length;i++){
				pageNum[i] = 1;
				totalPage[i]=1;
			}
			getData(tag);	
		}else{
			showCustomToast("参数传递错误");
			finish();
		}
	}

	private void initViews(){
		btn_sign_area_look = (TextView) this.findViewById(R.id.look_btn);
		btn_sign_area_look.setOnClickListener(this);
		
		rg_signRange = (RadioGroup) this.findViewById(R.id.condition_lay);
		// Every filter change reloads the current tab from page 1. The filter only
		// reaches the request when tag is 1.
		rg_signRange.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_all:
					signRangeValue = 2;
					break;
				case R.id.rb_inner:
					signRangeValue = 1;
					break;
				case R.id.rb_outer:
					signRangeValue = 0;
					break;
				}
				// Resetting the page makes the reload start from the first page, since getData
				// replaces the list rather than appending.
				pageNum[tag-1] = 1;
				getData(tag);
			}
		});
		rb_all = (RadioButton) this.findViewById(R.id.rb_all);
		rb_inner = (RadioButton) this.findViewById(R.id.rb_inner);
		rb_outer = (RadioButton) this.findViewById(R.id.rb_outer);
		
		tv_tab_1 = (Button) this.findViewById(R.id.tv_tab_1);
		tv_tab_2 = (Button) this.findViewById(R.id.tv_tab_2);

		tv_tab_1.setOnClickListener(new MyOnClickListener(0));
		tv_tab_2.setOnClickListener(new MyOnClickListener(1));
		
		final Drawable drawable = this.getResources().getDrawable(R.drawable.tab_base);
		// setCompoundDrawables only draws a drawable that has bounds, so the underline is sized
		// here to half the screen width, one half for each of the two tab buttons.
		drawable.setBounds(0, 0, dm.widthPixels / 2, drawable.getMinimumHeight());
		tv_tab_1.setCompoundDrawables(null, null, null, drawable);
		// 虚拟tab,填写tab标签
		tabHost = (TabHost) this.findViewById(R.id.tabhost);
		// setup() has to run before addTab when the TabHost is not hosted by a TabActivity.
		tabHost.setup();
		// The tab contents are the two list views; the indicators "1" and "2" are never clicked
		// directly, because the buttons switch tabs through MyOnClickListener.
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.act_listView1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.act_listView2));
		// A tab change moves the white text and the underline to the chosen button, sets tag, and
		// reloads that tab from page 1.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				if (tabId.equals("tab1")) {
					tv_tab_1.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, drawable);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tag = 1;
				} else if (tabId.equals("tab2")) {
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, drawable);
					tag = 2;
				}
				pageNum[tag-1] = 1;
				getData(tag);
			}
		});
		
		
		// Both lists report to this activity, so onRefresh and onLoadMore act on whichever tab tag
		// names, not on the list that fired.
		listView1 = (XSwipeMenuListView) this.findViewById(R.id.act_listView1);
		listView1.setPullRefreshEnable(true);
		listView1.setPullLoadEnable(true);
		listView1.setXListViewListener(this);
		mAdapter1 = new SignMemberListAdapter(context, actslist1);
		listView1.setAdapter(mAdapter1);
		
		listView2 = (XSwipeMenuListView) this.findViewById(R.id.act_listView2);
		listView2.setPullRefreshEnable(true);
		listView2.setPullLoadEnable(true);
		listView2.setXListViewListener(this);
		mAdapter2 = new NotSignMemberListAdapter(context, actslist2);
		listView2.setAdapter(mAdapter2);

		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The single sign is wrapped in a list so the map screen gets the same "actSigns"
				// extra shape that the look button sends with the full list.
				ActivitySign sign = (ActivitySign) parent.getItemAtPosition(position);
				List<ActivitySign> signs = new ArrayList<ActivitySign>();
				signs.add(sign);
				Intent intent = new Intent(context, ActSignMapActivity.class);
				intent.putExtra("act", act);
				intent.putExtra("actSigns", (Serializable) signs);
				startActivity(intent);
			}
		});
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ActivityMember member = (ActivityMember) parent.getItemAtPosition(position);
		    	Intent intent = new Intent(context, ActivityMemberInfoActivity.class);
		    	intent.putExtra("member", member);
		    	startActivity(intent);
			}
		});
	}
	
	/**
	 * Loads page pageNum[tag-1] for the given tab and replaces that tab's list. The parameter
	 * shadows the field, so the callback fills the tab the request was made for even if the user
	 * switches tabs before it returns.
	 */
	private void getData(final int tag){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("activityId", actId);
		params.addQueryStringParameter("pageNum", pageNum[tag-1]+"");
		// Status 1 asks for signed records with the range filter applied; status 0 asks for
		// members who have not signed, without the filter.
		if (tag == 1) {
			params.addQueryStringParameter("status", "1");
			params.addQueryStringParameter("ifInRange",signRangeValue+"");
		}else if (tag == 2) {
			params.addQueryStringParameter("status", "0");
		}
		HttpUtils defaultHttpUtils = HttpTools.getHttpUtils();
		// Sets a 500 ms cache expiry on the shared HttpUtils for this GET, so the same query
		// repeated within that window can be answered from the cache.
		defaultHttpUtils.configCurrentHttpCacheExpiry(500);
		defaultHttpUtils.send(HttpRequest.HttpMethod.GET, Config.ACTIVITY_SIGN_MANAGE, params, new RequestCallBack<Object>() {
			
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				String resultStr = responseInfo.result.toString();
	    		try {
					JSONObject root = new JSONObject(resultStr);
					// optInt gives 0 when "code" is absent, so a missing code falls into the else
					// branch, which shows the code and message in a toast.
					if(root.optInt("code")==200){
						
						JSONObject body = root.getJSONObject("body");
						JSONObject countMap = body.getJSONObject("countMap");
						int signCount = countMap.optInt("signCount");
						int notSignCount = countMap.optInt("notSignCount");
						String signCountStr = "已签到("+signCount+")";
						String notSignCountStr = "未签到("+notSignCount+")";
						
						Spannable span1 = new SpannableString(signCountStr);
						// The large span covers the three-character label plus "(": for "已签到(12)",
						// length 7, indices 0 to 3 get 16dp and "12)" gets 13dp.
						span1.setSpan(new AbsoluteSizeSpan(dp2px(16)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						span1.setSpan(new AbsoluteSizeSpan(dp2px(13)), 4, signCountStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						Spannable span2 = new SpannableString(notSignCountStr);
						span2.setSpan(new AbsoluteSizeSpan(dp2px(16)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						span2.setSpan(new AbsoluteSizeSpan(dp2px(13)), 4, notSignCountStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						
						tv_tab_1.setText(span1);
						tv_tab_2.setText(span2);
						
						int allCount = countMap.optInt("allCount");
						int inCount = countMap.optInt("inCount");
						int outCount = countMap.optInt("outCount");
						String allCountStr = "全部("+allCount+")";
						String inCountStr = "范围内("+inCount+")";
						String outCountStr = "范围外("+outCount+")";
						SpannableString strAll = new SpannableString(allCountStr);
						// "全部(" is three characters long, so its split point is 3, while the two
						// range labels have four characters before the count and split at 4; e.g.
						// "全部(5)" gets 14dp on "全部(" and 12dp on "5)".
						strAll.setSpan(new AbsoluteSizeSpan(dp2px(14)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						strAll.setSpan(new AbsoluteSizeSpan(dp2px(12)), 3, allCountStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						SpannableString strInner = new SpannableString(inCountStr);
						strInner.setSpan(new AbsoluteSizeSpan(dp2px(14)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						strInner.setSpan(new AbsoluteSizeSpan(dp2px(12)), 4, inCountStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						SpannableString strOuter = new SpannableString(outCountStr);
						strOuter.setSpan(new AbsoluteSizeSpan(dp2px(14)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						strOuter.setSpan(new AbsoluteSizeSpan(dp2px(12)), 4, outCountStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						
						rb_all.setText(strAll);
						rb_inner.setText(strInner);
						rb_outer.setText(strOuter);
						
						// stopProcess runs before the page data is parsed; if a later get* throws,
						// the catch block calls it again, and the count labels above stay updated.
						stopProcess();
						if (tag == 1) {
							// getJSONObject and getJSONArray throw JSONException when a key is
							// missing, which lands in the catch below and leaves the list
							// unchanged.
							JSONObject activityData = body.getJSONObject("activitySignPage");
							totalPage[tag-1] = activityData.optInt("totalPage");
							JSONArray jsonarray = activityData.getJSONArray("list");
							List<ActivitySign> actSigns = JSONBuilder.getBuilder().jsonToObjects(jsonarray.toString(), ActivitySign.class);
					    	// The list is cleared first, so a null or empty parse result leaves
					    	// this tab showing no rows.
					    	actslist1.clear();
					    	
					    	if (actSigns != null && actSigns.size() > 0) {
					    		actslist1.addAll(actSigns);
							}
					    	mAdapter1.notifyDataSetChanged();
					    	listView1.stopRefresh();
						}else if (tag == 2) {
							JSONObject activityData = body.getJSONObject("activityMemberPage");
							totalPage[tag-1] = activityData.optInt("totalPage");
							JSONArray jsonarray = activityData.getJSONArray("list");
							List<ActivityMember> actSigns = JSONBuilder.getBuilder().jsonToObjects(jsonarray.toString(), ActivityMember.class);
					    	actslist2.clear();
					    	if (actSigns != null && actSigns.size() > 0) {
								actslist2.addAll(actSigns);
							}
					    	mAdapter2.notifyDataSetChanged();
					    	listView2.stopRefresh();
						}
					}else{
						stopProcess();
						showCustomToast(root.optInt("code") + " "+ root.optString("message"));
					}
	    		} catch (JSONException e) {
	    			stopProcess();
					e.printStackTrace();
				}
			}
			
			// The failure path stops the refresh spinner on both lists, whichever tab made the
			// request.
			public void onFailure(HttpException e, String s) {
				stopProcess();
				listView1.stopRefresh();
				listView2.stopRefresh();
				showCustomToast("获取数据失败");
			}
		});
	}
	
	
	/**
	 * Same query as getData but appends the page instead of replacing the list; onLoadMore has
	 * already advanced pageNum[tag-1] before calling it. No cache expiry is set here.
	 */
	private void getMore(final int tag){
		HttpUtils defaultHttpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		if (tag == 1) {
			params.addQueryStringParameter("status", "1");
			params.addQueryStringParameter("ifInRange",signRangeValue+"");
		}else if (tag == 2) {
			params.addQueryStringParameter("status", "0");
		}
		showProcess();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("activityId", actId);
		params.addQueryStringParameter("pageNum", pageNum[tag-1]+"");
		defaultHttpUtils.send(HttpRequest.HttpMethod.GET, Config.ACTIVITY_SIGN_MANAGE, params, new RequestCallBack<String>() {
			
			public void onStart() {
			}

			public void onLoading(long total, long current, boolean isUploading) {
			}

			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "getMore my activity sign list"+responseInfo.result);
				try {
					JSONObject root = new JSONObject(responseInfo.result);
					Log.d("info", "code"+String.valueOf(root.optInt("code")));
					if(root.optInt("code")==200){
						JSONObject body = root.getJSONObject("body");
						JSONObject countMap = body.getJSONObject("countMap");
						int signCount = countMap.optInt("signCount");
						int notSignCount = countMap.optInt("notSignCount");
						String signCountStr = "已签到("+signCount+")";
						String notSignCountStr = "未签到("+notSignCount+")";
						
						Spannable span1 = new SpannableString(signCountStr);
						span1.setSpan(new AbsoluteSizeSpan(dp2px(16)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						span1.setSpan(new AbsoluteSizeSpan(dp2px(13)), 4, signCountStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						Spannable span2 = new SpannableString(notSignCountStr);
						span2.setSpan(new AbsoluteSizeSpan(dp2px(16)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						span2.setSpan(new AbsoluteSizeSpan(dp2px(13)), 4, notSignCountStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						
						tv_tab_1.setText(span1);
						tv_tab_2.setText(span2);
						
						int allCount = countMap.optInt("allCount");
						int inCount = countMap.optInt("inCount");
						int outCount = countMap.optInt("outCount");
						String allCountStr = "全部("+allCount+")";
						String inCountStr = "范围内("+inCount+")";
						String outCountStr = "范围外("+outCount+")";
						SpannableString strAll = new SpannableString(allCountStr);
						strAll.setSpan(new AbsoluteSizeSpan(dp2px(14)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						strAll.setSpan(new AbsoluteSizeSpan(dp2px(12)), 3, allCountStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						SpannableString strInner = new SpannableString(inCountStr);
						strInner.setSpan(new AbsoluteSizeSpan(dp2px(14)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						strInner.setSpan(new AbsoluteSizeSpan(dp2px(12)), 4, inCountStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						SpannableString strOuter = new SpannableString(outCountStr);
						strOuter.setSpan(new AbsoluteSizeSpan(dp2px(14)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						strOuter.setSpan(new AbsoluteSizeSpan(dp2px(12)), 4, outCountStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						
						rb_all.setText(strAll);
						rb_inner.setText(strInner);
						rb_outer.setText(strOuter);
						
						stopProcess();
						if (tag == 1) {
							JSONObject activityData = body.getJSONObject("activitySignPage");
							totalPage[tag-1] = activityData.optInt("totalPage");
							JSONArray jsonarray = activityData.getJSONArray("list");
							List<ActivitySign> actSigns = JSONBuilder.getBuilder().jsonToObjects(jsonarray.toString(), ActivitySign.class);
							// An empty page shows a "no more data" toast and appends nothing.
							if (actSigns != null && actSigns.size() > 0) {
								mAdapter1.addItemLast(actSigns);
								mAdapter1.notifyDataSetChanged();
							}else{
								showCustomToast("没有更多数据了");
							}
						}else if (tag == 2) {
							JSONObject activityData = body.getJSONObject("activityMemberPage");
							totalPage[tag-1] = activityData.optInt("totalPage");
							JSONArray jsonarray = activityData.getJSONArray("list");
							List<ActivityMember> actSigns = JSONBuilder.getBuilder().jsonToObjects(jsonarray.toString(), ActivityMember.class);
							if (actSigns != null && actSigns.size() > 0) {
								mAdapter2.addItemLast(actSigns);
								mAdapter2.notifyDataSetChanged();
							}else{
								showCustomToast("没有更多数据了");
							}
						}
						// Load-more is stopped on both lists regardless of tag, on success as in
						// every error path below.
						listView1.stopLoadMore();
						listView2.stopLoadMore();
					}else{
						stopProcess();
						listView1.stopLoadMore();
						listView2.stopLoadMore();
						showCustomToast(root.optInt("code") + " "+ root.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					listView1.stopLoadMore();
					listView2.stopLoadMore();
					e.printStackTrace();
				}
			}
			
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				listView1.stopLoadMore();
				listView2.stopLoadMore();
				showCustomToast("获取更多数据失败");
			}
		});
	}
	
	/**
	 * Renders ActivitySign rows for the signed tab from the list shared with actslist1.
	 */
	class SignMemberListAdapter extends BaseAdapter{
		
		private LayoutInflater inflater = null;
		private Context context;
		
		private List<ActivitySign> memberList;
		
		public SignMemberListAdapter(Context context, List<ActivitySign> memberList) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.memberList = memberList;
		}
		
		public int getCount() {
			return memberList.size();
		}

		public Object getItem(int position) {
			return memberList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh holder is made on each call but is replaced by the tagged holder whenever a
			// recycled view is passed in.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.act_sign_mgr_list_item, null);
				holder.pic = (CircleImageView) convertView.findViewById(R.id.member_item_portrait);
				holder.tv_name = (TextView) convertView.findViewById(R.id.member_item_name);
				holder.iv_sex = (ImageView) convertView.findViewById(R.id.member_item_sex);
				holder.tv_address = (TextView) convertView.findViewById(R.id.member_item_address);
				holder.tv_time = (TextView) convertView.findViewById(R.id.member_item_time);
				holder.tv_out = (TextView) convertView.findViewById(R.id.member_item_out);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			ActivitySign actSign = memberList.get(position);
			User user = actSign.getUser();
			if (user!=null) {
				if (user.getNickName()!=null) {
					holder.tv_name.setText(user.getNickName());
				}else{
					holder.tv_name.setText("");
				}
				// Only sex value 1 shows the female icon; any other value, including null, shows
				// the male icon.
				if (user.getSex()!=null&&user.getSex().intValue() == 1) {
					holder.iv_sex.setBackgroundResource(R.drawable.sexfemale);
				}else{
					holder.iv_sex.setBackgroundResource(R.drawable.sexmale);
				}
				if (user.getSmallPortrait() != null && !"".equals(user.getSmallPortrait())) {
					ImageLoader.getInstance().displayImage(user.getSmallPortrait(), holder.pic,App.getPortraitImageLoaderDisplayOpition());
				}else{
					ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, holder.pic);
				}
			}
			holder.tv_address.setVisibility(View.VISIBLE);
			holder.tv_address.setText(actSign.getAddress());
			holder.tv_time.setVisibility(View.VISIBLE);
			holder.tv_time.setText(actSign.getCreateTime());
			// ifInRange 0 marks a sign made outside the range and shows the out-of-range label;
			// any other value hides it.
			if (actSign.getIfInRange()==0) {
				holder.tv_out.setVisibility(View.VISIBLE);
			}else{
				holder.tv_out.setVisibility(View.GONE);
			}
			return convertView;
		}
		
		/**
		 * Appends into the list shared with actslist1, so the look button in onClick also sees
		 * pages added by load-more.
		 */
		public void addItemLast(List<ActivitySign> datas) {
			memberList.addAll(datas);
		}
		public class ViewHolder {
			public CircleImageView pic;
			public TextView tv_name;
			public ImageView iv_sex;
			public TextView tv_address;
			public TextView tv_time;
			public TextView tv_out;
		}

	}

	/**
	 * Renders not-signed members with the same row layout as the signed list, hiding the address
	 * and showing the not-signed label; the portrait is loaded only when a URL is present.
	 */
	class NotSignMemberListAdapter extends BaseAdapter{
		
		private LayoutInflater inflater = null;
		private Context context;
		
		private List<ActivityMember> memberList;
		
		public NotSignMemberListAdapter(Context context, List<ActivityMember> memberList) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.memberList = memberList;
		}
		
		public int getCount() {
			return memberList.size();
		}

		public Object getItem(int position) {
			return memberList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.act_sign_mgr_list_item, null);
				holder.pic = (CircleImageView) convertView.findViewById(R.id.member_item_portrait);
				holder.tv_name = (TextView) convertView.findViewById(R.id.member_item_name);
				holder.iv_sex = (ImageView) convertView.findViewById(R.id.member_item_sex);
				holder.tv_address = (TextView) convertView.findViewById(R.id.member_item_address);
				holder.tv_notSign = (TextView) convertView.findViewById(R.id.member_item_not_sign);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			User user = memberList.get(position).getUser();
			if (user!=null) {
				
				if (user.getNickName()!=null) {
					holder.tv_name.setText(user.getNickName());
				}else{
					holder.tv_name.setText("");
				}
				if (user.getSex()!=null&&user.getSex().intValue() == 1) {
					holder.iv_sex.setBackgroundResource(R.drawable.sexfemale);
				}else{
					holder.iv_sex.setBackgroundResource(R.drawable.sexmale);
				}
				if (user.getSmallPortrait() != null && !"".equals(user.getSmallPortrait())) {
					ImageLoader.getInstance().displayImage(user.getSmallPortrait(), holder.pic,
							App.getPortraitImageLoaderDisplayOpition());
				}

			}
			holder.tv_address.setVisibility(View.GONE);
			holder.tv_notSign.setVisibility(View.VISIBLE);
			return convertView;
		}
		
		public void addItemLast(List<ActivityMember> datas) {
			memberList.addAll(datas);
		}
		public class ViewHolder {
			public CircleImageView pic;
			public TextView tv_name;
			public ImageView iv_sex;
			public TextView tv_address;
			public TextView tv_notSign;
			
		}
		
	}
	
	/**
	 * Tab button handler: index 0 selects tab 1 and shows the range filter, any other index
	 * selects tab 2 and hides it, since the filter applies only to signed records.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			tabHost.setCurrentTab(index);
			if(index == 0){
				rg_signRange.setVisibility(View.VISIBLE);
			}else{
				rg_signRange.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Pull-to-refresh: with no network only a toast is shown; otherwise the current tab's page
	 * goes back to 1, its refresh time is stamped as "MM-dd HH:mm:ss", and the list is reloaded.
	 * stopRefresh runs on both lists right after the request is queued, and getData calls it again
	 * when the response arrives.
	 */
	public void onRefresh() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
		}else{
			pageNum[tag-1] = 1;
			if (tag == 1) {
				listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			}else if (tag == 2) {
				listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			}
			getData(tag);
		}
		listView1.stopRefresh();
		listView2.stopRefresh();
	}

	/**
	 * Requests the next page only while pageNum is below totalPage: at page 1 of 3 it asks for
	 * page 2, and at page 3 of 3 it shows the "no more data" toast. A response without totalPage
	 * gives 0, so any further load-more only shows the toast.
	 */
	public void onLoadMore() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
		}else{
			if (pageNum[tag-1]<totalPage[tag-1]) {
				++pageNum[tag-1];
				getMore(tag);
			}else{
				showCustomToast("没有更多数据了");
			}
		}
		listView1.stopLoadMore();
		listView2.stopLoadMore();
	}
	
	/**
	 * The look button sends every loaded signed record, including pages appended by load-more, to
	 * the map screen; with an empty list it shows a toast instead. The cast works because
	 * actslist1 is an ArrayList, which is Serializable.
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.look_btn) {
			if (actslist1 != null && actslist1.size() > 0) {
				Intent intent = new Intent(context, ActSignMapActivity.class);
				intent.putExtra("act", act);
				intent.putExtra("actSigns", (Serializable) actslist1);
				startActivity(intent);
			}else{
				showCustomToast("没有人参与签到");
			}
		}
	}
}
