/*
 * Shows a paged, searchable list of alumni for one college and industry, both passed in through
 * the launching Intent, and lets the user open, add or delete entries. getData fetches page one
 * and replaces the shared list, while onLoadMore advances curPage and getMoreData appends the next
 * page; both read totalPage from the reply to decide when paging ends. The adapter holds the same
 * list instance the activity changes, so every change is followed by notifyDataSetChanged.
 * isRefresh marks a pull-to-refresh in progress so the request callbacks know to stop the list's
 * indicator.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlumniListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
	private String TAG = AlumniListActivity.class.getSimpleName();
	private TextView tv_title, tv_fromCollege;
	private EditText et_search;
	private XSwipeMenuListView listView;
	private AlumniAdapter adapter;
	/**
	 * The activity owns this list and shares it by reference with AlumniAdapter, so clearing or
	 * appending here changes what the adapter reads.
	 */
	private List<AlumniInfo> list = new ArrayList<AlumniInfo>();
	/**
	 * Only onRefresh sets this, and the request callbacks clear it when they stop the indicator;
	 * while it is true, further pull-refresh gestures are ignored.
	 */
	private boolean isRefresh = false;
	private String collegeId = null;
	private String collegeName = "";
	private String industry;
	
	/**
	 * This is the 1-based page number sent as curPage. getData resets it to 1, onLoadMore raises
	 * it while it is below totalPage, and a failed getMoreData lowers it again. With totalPage 3,
	 * two pull-ups fetch pages 2 and 3, and a third only shows a toast.
	 */
	private int curPage = 1;
	private int totalPage = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_alumni_list);  
		getWindow().setSoftInputMode(  
	            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);  
		
		// All three extras come from the launching Intent; without a non-empty collegeId the
		// screen cannot query anything, so it closes before any view is set up.
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");
		industry = getIntent().getStringExtra("industry");
				
		if(collegeId == null || "".equals(collegeId)){
			showCustomToast("参数传递错误");
			finish();
			// The return keeps initViews and the text setup from running on an activity that is
			// already finishing.
			return;
		}
		
		initViews();
		
		tv_fromCollege.setText(collegeName);
		tv_title.setText(industry);
		// An industry of "-1" gets a fixed label; any other value is handed to transValue with the
		// code 5 to fill the title.
		if(industry.equals("-1")){
			tv_title.setText("未配置");
		}
		else {
			transValue(5, tv_title, industry);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// This runs each time the activity comes back to the foreground, so the list is reloaded
		// from page one with the current search text, including after the screens started from
		// here close.
		getData(et_search.getText().toString().trim());
	}
	
	private void initViews(){
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_fromCollege = (TextView) findViewById(R.id.tv_from_college);
		listView = (XSwipeMenuListView) findViewById(R.id.people_listView);
		// Pulling down calls onRefresh and pulling up calls onLoadMore through the listener set on
		// the next lines.
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		
		adapter = new AlumniAdapter(context, list);
		listView.setAdapter(adapter);
		
		// Each row gets a single swipe action, which is why index 0 in the click listener below is
		// the delete button.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
			}
		};

		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				AlumniInfo info = list.get(position);
				if (index == 0) {// 删除
					CustomDialog(context, "提示", "是否删除《" + info.getName() + "》？", 0);
					// Confirming sends the delete for this row's id; the list is reloaded only
					// after the server reports success.
					okButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							doDelete(info.getId());
							dialog.dismiss();
						}
					});

					cancelButton
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
				}
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is reduced by one before indexing list, so list entry 0 corresponds
				// to view position 1.
				AlumniInfo info = list.get(position - 1);
				Intent intent = new Intent(context, AlumniInforActivity.class);
				intent.putExtra("collegeId", collegeId);
				intent.putExtra("AlumniInfo", info);
				startActivity(intent);
			}
		});
		
		et_search = (EditText) findViewById(R.id.et_search);
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is handled here; returning false for other
				// actions leaves them to the default handling.
				if(actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					// A blank query is refused here, but onResume, onRefresh and the reload after
					// a delete send whatever is in the box, even if it is empty. The query sent
					// from this branch is lowercased and not trimmed.
					if(et_search.getText() == null || et_search.getText().toString().trim().equals("")){
						showCustomToast("请输入查询条件");
					}
					else {
						getData(et_search.getText().toString().toLowerCase());
					}
					return true;
				}
				return false;
			}
		});
	}
	
	/**
	 * This replaces the whole list with the first page. An empty result clears the rows
	 * rather than leaving stale ones.
	 */
	private void getData(String search){
		// Without a connection no request is made and curPage is left unchanged.
		if(!NetworkState.hasInternet(this)){
			showCustomToast("网络未连接");
			return;
		}
		
		curPage = 1;
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("industry", industry);
		params.addQueryStringParameter("curPage", "" + curPage);
		params.addQueryStringParameter("search", search);
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_LIST_BY_INDUSTRY, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				LogForYJP.i(TAG, "根据行业类别获取校友信息:" + responseInfo.result);
				String jsonStr = responseInfo.result.toString();
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					// optInt yields 0 when code is absent, so such a reply falls to the else
					// branch and is reported with its message.
					if(jsonObject.optInt("code") == 200){
						totalPage = jsonObject.optInt("totalPage");
						// getJSONObject and getJSONArray throw JSONException when body or list is
						// missing, and that exception is handled by the catch below.
						JSONObject jsonObject2 = jsonObject.getJSONObject("body");
						JSONArray jsonArray2 = jsonObject2.getJSONArray("list");
						List<AlumniInfo> data = JSONBuilder.getBuilder().jsonToObjects(jsonArray2.toString(),
								AlumniInfo.class);
						stopProcess();
						if(data == null || data.size() == 0){
							list.clear();
							adapter.notifyDataSetChanged();
							showCustomToast("没有校友数据噢（>_<）");
						}
						else {
							list.clear();
							list.addAll(data);
							adapter.notifyDataSetChanged();
						}
					}
					else {
						stopProcess();
						showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
					}
					// The pull-down indicator is stopped on both the 200 and the non-200 paths.
					if(isRefresh){
						listView.stopRefresh();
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
				if(isRefresh){
					listView.stopRefresh();
					isRefresh = false;
				}
				showCustomToast("获取数据失败");
			}
		});
	}

	/**
	 * This uses the curPage already raised by onLoadMore and appends to the list rather than
	 * replacing it, so rows from earlier pages stay in place.
	 */
	private void getMoreData(String search){
		if(!NetworkState.hasInternet(this)){
			showCustomToast("网络未连接");
			return;
		}
	
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("industry", industry);
		params.addQueryStringParameter("curPage", "" + curPage);
		params.addQueryStringParameter("search", search);
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_LIST_BY_INDUSTRY, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				Log.i("info", "get more alumni  " + responseInfo.result);
				String jsonStr = responseInfo.result.toString();
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					if(jsonObject.optInt("code") == 200){
						totalPage = jsonObject.optInt("totalPage");
						JSONObject jsonObject2 = jsonObject.getJSONObject("body");
						JSONArray jsonArray2 = jsonObject2.getJSONArray("list");
						List<AlumniInfo> data = JSONBuilder.getBuilder().jsonToObjects(jsonArray2.toString(),
								AlumniInfo.class);
						stopProcess();
						// An empty page adds nothing and shows no message.
						if(data != null && data.size() > 0){
							list.addAll(data);
							adapter.notifyDataSetChanged();
						}
					}
					else {
						stopProcess();
						showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
					}
					if(isRefresh){
						listView.stopLoadMore();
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
				// Lowering curPage undoes the increment made in onLoadMore, so the same page is
				// requested on the next pull-up.
				curPage -- ;
				if(isRefresh){
					listView.stopRefresh();
					isRefresh = false;
				}
				showCustomToast("获取数据失败");
			}
		});
	}
	
	/**
	 * Sends an HTTP DELETE that carries the session's token and user id from
	 * AppConstants.TOKENINFO, together with the college and alumni ids.
	 */
	private void doDelete(String alumniId){
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("alumniId", alumniId);
		LogForYJP.e(TAG, "删除校友：collegeId:" + collegeId + " alumniId:" + alumniId);
		httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.DELETE_ALUMNI_INFO, params, new RequestCallBack<String>() {
			
			@Override
			public void onStart() {
				// onStart fires before the request goes out and replaces the progress text shown
				// by showProcess.
				setProcessMsg("正在删除");
			}
			
			@Override
			public void onLoading(long total, long current,
					boolean isUploading) {
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.d("info", "delete student **************************" + responseInfo.result);
				try {
					stopProcess();
					JSONObject json = new JSONObject(responseInfo.result);
					// getInt throws when code is missing, unlike the optInt used elsewhere, so
					// such a reply ends in the catch and shows no toast.
					if(json.getInt("code") == 200){
						showCustomToast("删除成功");						
						// On success the first page is fetched again with the current search,
						// which also resets curPage to 1.
						getData(et_search.getText().toString().trim());
					}
					else {
						showCustomToast(json.optInt("code") + " : " + json.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("删除失败，请稍后重试..");
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The add button opens the basic-info form for this college, and onResume reloads the list
		// when that form closes.
		case R.id.btn_add_people:
			Intent intent = new Intent(context, AlumniBasicInforActivity.class);
			intent.putExtra("collegeId", collegeId);
			startActivity(intent);
			break;
		}
	}
	
	@Override
	public void back(View v) {
		finish();
	}
	
	@Override
	public void onRefresh() {
		if(!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			listView.stopRefresh();
			return;
		}
		// While a refresh is in progress, later pull gestures do nothing until a callback clears
		// isRefresh.
		if(!isRefresh){
			isRefresh = true;
			// The refresh label shows the month, day and time of this pull.
			java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("MM-dd HH:mm:ss");
			listView.setRefreshTime(format.format(new Date()));
			getData(et_search.getText().toString().trim());
		}
	}

	@Override
	public void onLoadMore() {
		// totalPage comes from the latest reply, so paging stops at the page count the server
		// reports.
		if (curPage < totalPage) {
			curPage++;
			getMoreData(et_search.getText().toString().trim());
			// The load-more footer is stopped as soon as the request is sent, not when its reply
			// arrives.
			listView.stopLoadMore();
		}
		else {
			showCustomToast("没有更多数据了");
			listView.stopLoadMore();
		}
	}
	
	class AlumniAdapter extends BaseAdapter {
		private LayoutInflater inflater = null; // 得到一个LayoutInfalter对象用来导入布局
		private Context context; // 上下文
		private List<AlumniInfo> list;
		
		public AlumniAdapter(Context context, List<AlumniInfo> list) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so clicks are resolved by position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// A new holder is built on each call, but it is replaced by the tagged one when a
			// recycled view is reused.
			ViewHolder holder = new ViewHolder();
			if(convertView == null){
				view=inflater.inflate(R.layout.people_mgr_alumni_list_item, parent, false);
				holder.index= (TextView)view.findViewById(R.id.item_index);
				holder.idno= (TextView)view.findViewById(R.id.item_idno);
				holder.name =(TextView)view.findViewById(R.id.item_name);
				holder.admin = (ImageView)view.findViewById(R.id.item_admin);
				holder.portrait = (ImageView)view.findViewById(R.id.item_portrait);
				holder.notofficial=(ImageView) view.findViewById(R.id.item_notofficial);
				holder.taixueuser = (ImageView)view.findViewById(R.id.item_taixueuser);
				holder.sex = (TextView) view.findViewById(R.id.item_sex);
				holder.gap = (TextView) view.findViewById(R.id.item_gap);
				holder.age = (TextView) view.findViewById(R.id.item_age);
				holder.role = (TextView) view.findViewById(R.id.item_role);
				view.setTag(holder);
			}else{
				//使用已经存在的View
				holder=(ViewHolder) view.getTag();
			}
			AlumniInfo info = list.get(position);
			// The shown index is 1-based, so position 0 displays 1.
			holder.index.setText("" + (position + 1));
			holder.idno.setText(info.getStudentNo());
			holder.name.setText(info.getName());
			// The portrait and taixueuser icons are only switched between visible and gone, based
			// on whether the image URL and user id are non-empty; no image is loaded here.
			if(info.getSmallImageUrl() == null || "".equals(info.getSmallImageUrl())) {
				holder.portrait.setVisibility(View.GONE);
			}
			else {
				holder.portrait.setVisibility(View.VISIBLE);
			}
			if(info.getUserId() == null || "".equals(info.getUserId())) {
				holder.taixueuser.setVisibility(View.GONE);
			}
			else {
				holder.taixueuser.setVisibility(View.VISIBLE);
			}
			// A sex value of 1 gets one label, and any other value, including 0, gets the other.
			if(info.getSex() == 1){
				holder.sex.setText("女");
			}
			else {
				holder.sex.setText("男");
			}
			if(info.getBirthday() == null || "".equals(info.getBirthday())){
				holder.age.setText("-");
			}
			else {
				// Age is derived from the birthday string by NormalActivity.getAgeByBirthday; a
				// missing or empty birthday shows a dash instead.
				holder.age.setText("" + NormalActivity.getAgeByBirthday(info.getBirthday()));
			}
			holder.role.setText(info.getLeaveRole());
			return view;
		}
	
		/**
		 * Holds the row's child views on the row's tag, so findViewById runs only when a row is
		 * inflated.
		 */
		class ViewHolder {
			public TextView index,idno,age,gap,sex;
			public TextView role,name;
			public ImageView admin,portrait,notofficial,taixueuser;
		}
	}
}
