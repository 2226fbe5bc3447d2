/*
 * Shows the signed-in user's received work arrangements in a list with pull-to-refresh, load-more
 * and swipe-to-delete, filtered by a start and end date. onCreate and the other reload paths call
 * getReceivePlans, whose callback parses the response into WorkArrange objects and appends them to
 * data1. The adapter holds that same list, so a notifyDataSetChanged is enough to redraw. The
 * isRefresh and isLoadMore flags are set before a request and cleared in its callbacks, and
 * isRefresh makes the success callback empty the list before appending. Swipe delete asks for
 * confirmation and then calls deleteReceiveById, which removes the row once the server answers
 * with code 200.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.WorkArrange;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWorkPlanListActivity extends NormalActivity implements View.OnClickListener{
	/**我接收的工作安排*/
	private WorkPlanReceiveAdapter adapter1;
	/**
	 * The list view shows adapter1, which is built on data1 itself, so every change to data1 below
	 * must be followed by adapter1.notifyDataSetChanged().
	 */
	private XSwipeMenuListView listView1;
	/**接收的工作安排*/ 

	private ArrayList<WorkArrange> data1;
	private boolean isOnCreate = false;
	private LinearLayout ll_time1;
	private MyCalendarDialog dialog;

	private boolean isShowTime = false;
	/**接收的时间选择*/
	private TextView tv_start_time1;
	private TextView tv_end_time1;
	private TextView tv_ok1;

	/**
	 * While true, further refresh requests are ignored, and onSuccess clears data1 before
	 * appending, so the first page replaces the list instead of being added twice.
	 */
	private boolean isRefresh = false;
	/**
	 * Set before a load-more request and cleared by that request's success or failure callback;
	 * while set, further load-more pulls are ignored.
	 */
	private boolean isLoadMore = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_work_plan_list_layout);
		isOnCreate = true;
		
		initTitle();
		initViews();
		Log.i("xpf", "WorkPlanListActivity onCreate");
		// Loads the first page: an empty lastId sends no lastId parameter. initViews must run
		// first because this method reads the date TextViews it sets up.
		getReceivePlans("");
	}

	private void initTitle() {
		// 返回按钮
		ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
		TextView tvTitle = (TextView) findViewById(R.id.titleTxt);
		title_back.setVisibility(View.VISIBLE);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("工作安排");
		tvTitle.setTextColor(getResources().getColor(R.color.white));
		TextView title_lefttext = (TextView)findViewById(R.id.title_lefttext);
		title_lefttext.setText("返回");
		title_lefttext.setTextSize(16);
		title_lefttext.setTextColor(Color.WHITE);
		title_lefttext.setVisibility(View.GONE);

		title_back.setOnClickListener(this);
		title_lefttext.setOnClickListener(this);

		// The optional "title" extra is shown in the right-hand title slot; a missing extra shows
		// as empty text.
		String title = getIntent().getStringExtra("title");
		TextView tvRight = (TextView) findViewById(R.id.title_righttext);
		tvRight.setText(null==title?"":title);
		tvRight.setTextColor(Color.WHITE);
		tvRight.setVisibility(View.VISIBLE);
	}

	private void initViews() {
		// The start date is left empty so no startTime is sent at first. The end date defaults to
		// today in yyyy-MM-dd, the same format pickDate writes.
		String dateNow = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		tv_start_time1 = (TextView) findViewById(R.id.tv_start_time1);
		tv_start_time1.setOnClickListener(this);
		tv_end_time1 = (TextView) findViewById(R.id.tv_end_time1);
		tv_end_time1.setOnClickListener(this);
		tv_start_time1.setText("");

		tv_end_time1.setText(dateNow);
		tv_ok1 = (TextView) findViewById(R.id.tv_ok1);
		tv_ok1.setOnClickListener(this);
		ll_time1 = (LinearLayout) findViewById(R.id.ll_time1);

		ll_time1.setVisibility(View.VISIBLE);

		listView1 = (XSwipeMenuListView) findViewById(R.id.listView1);

		listView1.setPullLoadEnable(true);
		listView1.setPullRefreshEnable(true);

		data1 = new ArrayList<WorkArrange>();

		adapter1 = new WorkPlanReceiveAdapter(MyWorkPlanListActivity.this, data1);
		listView1.setAdapter(adapter1);

		listView1.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				if(NetworkState.hasInternet(MyWorkPlanListActivity.this)){
					if(!isRefresh){
						isRefresh = true;
						listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
						getReceivePlans("");
					}
				}else{
					MyWorkPlanListActivity.this.showCustomToast("当前无可用网络");
				}
				// This runs right after the request is started, whatever the guard chose; the
				// request's callbacks call stopRefresh again when the answer arrives.
				listView1.stopRefresh();
			}

			@Override
			public void onLoadMore() {
				if(NetworkState.hasInternet(MyWorkPlanListActivity.this)){
					if(!isLoadMore){
						isLoadMore = true;
						if(data1.size()>0){
							// Sends the id of the last loaded row as lastId; the rows that come
							// back are appended after the existing ones, because isRefresh is
							// false on this path.
							getReceivePlans(data1.get(data1.size()-1).getId());
						}else{
							// With nothing loaded there is no id to page from, so no request is
							// sent.
							MyWorkPlanListActivity.this.showCustomToast("没有更多数据了");
						}
					}
				}else{
					MyWorkPlanListActivity.this.showCustomToast("当前无可用网络");
				}
				listView1.stopLoadMore();
			}
		});

		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// This red, 90dp-wide item is the only menu entry, so it arrives as index 0 in the
				// click listener below.
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);

				menu.addMenuItem(deleteItem);
			}
		};
		listView1.setMenuCreator(creator);

		listView1.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
				// position indexes data1 directly and is captured for deleteReceiveById, which
				// removes the row at that same index after the server confirms.
				final WorkArrange workArrange = data1.get(position);
				switch (index) {
				case 0:
					// The confirm and cancel listeners are attached right after CustomDialog, to
					// the okButton and cancelButton fields that this class does not declare.
					MyWorkPlanListActivity.this.CustomDialog(context, "提示", "确认删除该工作安排？", 0);

					//确认按钮点击事件
					okButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// super.dialog names the base class's dialog field. This class's own
							// MyCalendarDialog field is also named dialog and hides it, so a plain
							// dialog here would mean the calendar.
							MyWorkPlanListActivity.super.dialog.dismiss();
							deleteReceiveById(workArrange.getId(), workArrange.getGroupId(), position);
						}
					});
					//取消按钮点击事件
					cancelButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							MyWorkPlanListActivity.super.dialog.dismiss();
						}
					});
					break;

				default:
					break;
				}

			}
		});

		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				WorkArrange workArrange = (WorkArrange) parent.getItemAtPosition(position);
				Intent intent = new Intent(MyWorkPlanListActivity.this, WorkReceiveDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("id", workArrange.getId());
				bundle.putSerializable("groupId", workArrange.getGroupId());
				intent.putExtras(bundle);
				// Opens the detail screen with the row's id and groupId; a 206 result for
				// READ_RECEIVE reloads the list in onActivityResult.
				startActivityForResult(intent, READ_RECEIVE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.title_lefttext:
			finish();
			break;

		case R.id.tv_ok1:
			// Applies the chosen date range from the first page. The list is emptied here because
			// this path does not set isRefresh, so onSuccess would otherwise append to the old
			// rows.
			data1.clear();
			adapter1.notifyDataSetChanged();
			getReceivePlans("");
			break;
		case R.id.tv_start_time1:
			pickDate(v.getId());
			break;
		case R.id.tv_end_time1:
			pickDate(v.getId());
			break;
		}
	}

	private void pickDate(final int resId){
		final TextView tv = (TextView)findViewById(resId);
		// A new calendar is created on each tap and kept in the field so the choose callback can
		// dismiss it.
		dialog = new MyCalendarDialog(this, "选择日期", new OnChooseListener() {
			@Override
			public void onDaySelecte(int day, int month, int year, String val) {
				Log.i("xpf", " dialog="+dialog);
				if(dialog!=null){
					dialog.dismiss();
				}
				// Pads to two digits: month 3 and day 5 give "-03-05" after the year, matching the
				// yyyy-MM-dd default end date.
				String m = month<10?"0"+month:month+"";
				String d = day<10?"0"+day:day+"";
				tv.setText(year+"-"+m+"-"+d);
			}
		});
		dialog.show();
	}


	//获取我接收的
	private void getReceivePlans(String lastId) {
		// The progress indicator shown here is hidden by stopProcess in both callbacks.
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		// A zero cache expiry keeps repeated GETs with the same query from being answered with
		// cached results, so refreshes reach the server.
		http.configCurrentHttpCacheExpiry(0);

		RequestParams params = HttpTools.getRequestParams();
		String tokenId = AppConstants.TOKENINFO.getTokenId();
		String userId = AppConstants.TOKENINFO.getUserId();
		params.addQueryStringParameter("tokenId", tokenId);
		params.addQueryStringParameter("userId", userId);
		params.addQueryStringParameter("type", "3");
		// lastId is sent only for load-more; null or empty asks for the first page.
		if(lastId!=null&&!"".equals(lastId)){
			params.addQueryStringParameter("lastId", lastId);
		}
		// The range is read from whatever the TextViews show at send time, and an empty field is
		// left out of the query.
		String param = tv_start_time1.getText().toString();
		if(param!=null&&!"".equals(param)){
			params.addQueryStringParameter("startTime", param);
		}
		param = tv_end_time1.getText().toString();
		if(param!=null&&!"".equals(param)){
			params.addQueryStringParameter("endTime", param);
		}

		http.send(HttpRequest.HttpMethod.GET, Config.GET_MY_TO_DO_LIST, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				stopProcess();
				try {
					Log.d("info", "get homework list: " + responseInfo.result);
					// The refresh branch must run before the append below, or a refresh would add
					// the first page on top of the old rows.
					if(isRefresh){
						data1.clear();
						adapter1.notifyDataSetChanged();
						listView1.stopRefresh();
						isRefresh = false;
					}
					if(isLoadMore){
						listView1.stopLoadMore();
						isLoadMore = false;
					}
					String responseinfo = responseInfo.result.toString();
					Logs.log("获取我的待处理签到**************************" + responseinfo);
					JSONObject jo = new JSONObject(responseinfo);
					// Rows are added only for code 200 with a body whose "arrangements" parses
					// into a non-empty list. Without a "code" key, optInt gives 0, so the toast
					// reads "0 " followed by the message.
					if (jo.has("code") && jo.optInt("code")==200){
						if(jo.has("body")){
							JSONObject body = jo.getJSONObject("body");
							List<WorkArrange> datas = JSONBuilder.getBuilder().jsonToObjects(body.getString("arrangements"), WorkArrange.class);
							if (null != datas&& 0 != datas.size()) {
								data1.addAll(datas);
								adapter1.notifyDataSetChanged();
							}
						}
					}else{
						MyWorkPlanListActivity.this.showCustomToast(jo.optInt("code")+" "+jo.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Clearing the flags here lets the next pull start a new request after a failed
				// one.
				stopProcess();
				if(isRefresh){
					listView1.stopRefresh();
					isRefresh = false;
				}
				if(isLoadMore){
					listView1.stopLoadMore();
					isLoadMore = false;
				}
				MyWorkPlanListActivity.this.showCustomToast("获取数据失败,请稍后重试");
			}
		});

	}

	/**
	 * Draws one row per WorkArrange in the list passed to the constructor. That list is kept as
	 * given, not copied, so it is the activity's data1.
	 */
	public class WorkPlanReceiveAdapter extends BaseAdapter{
		private LayoutInflater inflater = null;
		private Context context;
		private List<WorkArrange> actList;
		private SimpleDateFormat formatter;
		public WorkPlanReceiveAdapter(Context context,List<WorkArrange> actList){
			this.inflater = LayoutInflater.from(context);
			this.context = context;
			this.actList = actList;
			formatter = new SimpleDateFormat("yyyy-MM-dd");
		} 

		@Override
		public int getCount() {
			return actList.size();
		}

		@Override
		public WorkArrange getItem(int position) {
			return actList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just the position.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// The ViewHolder constructor stores itself as the view's tag, so creating it without
			// assigning it is enough, and recycled rows get it back through getTag.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.work_plan_listview_item, parent, false);
				new ViewHolder(convertView);
			}
			ViewHolder holder = (ViewHolder)convertView.getTag();

			WorkArrange workArrange = getItem(position);
			if(workArrange!=null){
				// Null fields are set to empty text because a recycled row would otherwise keep
				// the previous item's text.
				if(null != workArrange.getTitle()){
					holder.tv_content.setText(workArrange.getTitle());  //设置内容
				}else{
					holder.tv_content.setText(""); 
				}

				if(null != workArrange.getNickName()){
					holder.tv_name.setText(workArrange.getNickName());  //设置名字
				}else{
					holder.tv_name.setText("");
				}

				if(null != workArrange.getCreateTime()){
					holder.tv_time.setText(TimeUtils.getBeforeTimeFromNow(workArrange.getCreateTime()));  //设置日期
				}else{
					holder.tv_time.setText("");
				}
				if(workArrange.getStatus() == 0){  //0未读  1已读
					holder.iv_read.setBackgroundResource(R.drawable.unread_ico);//未读
				}else{
					holder.iv_read.setBackgroundResource(R.drawable.read_ico);//已读
				}
				// A count of 3 shows as "3" followed by "新回复" in grey #333333; zero or below hides
				// the badge.
				int unReadreplyCount = workArrange.getReplyUnreadCount();
				if(unReadreplyCount >0){
					holder.unReadreply.setVisibility(View.VISIBLE);
					holder.unReadreply.setText(Html.fromHtml(unReadreplyCount+"<font color=#333333>新回复</font>"));
				}else{
					holder.unReadreply.setVisibility(View.GONE);
				}
				//是否有附件
				if(workArrange.isMedia()){
					holder.iv_attachment.setVisibility(View.VISIBLE);
				}else{
					// INVISIBLE keeps the icon's space in the row layout, unlike GONE.
					holder.iv_attachment.setVisibility(View.INVISIBLE);
				}

			}else{
				holder.tv_content.setText("");
				holder.tv_name.setText("");
				holder.tv_time.setText("");
			}
			return convertView;
		}
		class ViewHolder{
			TextView tv_name;
			TextView tv_content;
			TextView tv_time;
			ImageView iv_read;
			ImageView iv_attachment;
			TextView unReadreply;  //未读回复数量
			public ViewHolder(View v){
				tv_name = (TextView)v.findViewById(R.id.tv_name);
				tv_content = (TextView)v.findViewById(R.id.tv_content);
				tv_time = (TextView)v.findViewById(R.id.tv_time);
				iv_read = (ImageView)v.findViewById(R.id.iv_read);
				unReadreply = (TextView)v.findViewById(R.id.new_replay_count);
				iv_attachment = (ImageView)v.findViewById(R.id.iv_attach);
				v.setTag(this);
			}
		}
	}

	private void deleteReceiveById(String id, final String groupId, final int position) {
		// Both ids are required. If either is empty, only a toast is shown: no request and no
		// progress indicator.
		if (TextUtils.isEmpty(id) || TextUtils.isEmpty(groupId)) {
			showCustomToast("id不能为空");
			return;
		}
		showProcess();
		// The arrangement id is appended to the URL, and the request is sent as DELETE with
		// userId, tokenId and groupId in the query.
		String url = Config.DELETE_MYRECEIVED_PLAN + id;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("groupId", groupId);

		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try{
					String responseinfo = responseInfo.result.toString();
					Logs.log("dogetMySendNotes**************************"+responseinfo);

					JSONObject jo = new JSONObject(responseinfo);

					// A response without a "code" key removes nothing and shows no message.
					if(jo.has("code")){
						if(jo.optInt("code")==200){
							// Removes the row at the position captured when the menu was tapped,
							// so this relies on data1 not having changed in the meantime.
							data1.remove(position);
							adapter1.notifyDataSetChanged();
						}else{
							MyWorkPlanListActivity.this.showCustomToast(jo.optInt("code") + " " +jo.optString("message"));
						}
					}

					// stopProcess is called on both the normal path and the JSONException path, so
					// the indicator is always hidden after a reply.
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				showCustomToast("数据异常，请稍后重试.");			   
				stopProcess();
			}
		});
	}	

	/**
	 * Request code for the detail screen; ADD and ADD_BACK are the request and result code pair
	 * checked in onActivityResult.
	 */
	public static final int READ_RECEIVE = 101;
	public static final int ADD = 102;
	public static final int ADD_BACK = 103;

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A 206 result from the detail screen reloads from the first page, unless a refresh is
		// already running; setting isRefresh makes the reply replace the list.
		if(requestCode == READ_RECEIVE && resultCode == 206){
			if(!isRefresh){
				isRefresh = true;
				listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				getReceivePlans("");
			}

		}
		// The ADD and ADD_BACK pair triggers the same guarded first-page reload.
		if(requestCode == ADD && resultCode == ADD_BACK){
			if(!isRefresh){
				isRefresh = true;
				listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				getReceivePlans("");
			}

		}


	}

}
