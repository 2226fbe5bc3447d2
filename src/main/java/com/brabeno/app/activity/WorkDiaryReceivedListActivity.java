/*
 * Shows the work diaries that the current user assesses for one group on one day. They are fetched
 * from the server into a list that supports pull-to-refresh, load-more and swipe-to-delete.
 * onCreate only sets the layout and raises a flag, and the first onResume after it reads the group
 * id, date and group type from the launching intent, builds the title bar and list, and loads the
 * day. Day arrows, the date picker, the list listener and returning screens all go through
 * getData2 or directly into getDiaryReceive. In getDiaryReceive, isNewDay2 decides whether a
 * response replaces the list or is appended after the last row's id.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.DiaryListAdapter;
import com.brabeno.app.adapter.PaperAdapter;
import com.brabeno.app.model.DiaryReceive;
import com.brabeno.app.model.NoticeResponse;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.WrapWidthListView;
import com.brabeno.app.widget.callendar.CalendarUtils;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我考核的工作日记列表
 */
public class WorkDiaryReceivedListActivity extends NormalActivity implements View.OnClickListener{

	/**
	 * Set in onCreate and cleared by the first onResume, so reading the intent and building views
	 * happen once per creation, not every time the screen comes back to the foreground.
	 */
	private boolean isOnCreate = false;  //是否是首次执行onCreate()
	private boolean isFirsLoad = true;
	private ImageButton right_button;
	
	private PopupWindow pop;
	private View layout;
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private ListView menulist;
	/**
	 * Set to 1 when the popup is shown and back to 0 only by the toggle branch; the outside-touch
	 * dismissal leaves it at 1, which is why showPopWindow also checks pop.isShowing().
	 */
	private int state; // 是否显示弹出框0为未弹出，1 为已弹出
	/**
	 * Request code used when opening WorkNoticeAddActivity from the add_notice click.
	 */
	private final static int ADD = 1000;
	private static final int ADD_BACK = 1001;
	private ImageView add_notice;
	private List<NoticeResponse> data;
	private String groupId;
	private int groupType;
	
	private CalendarUtils calendarUtils2;  //接受表格的日期切换工具类
	private ImageView iv_arrow_left2;
	private ImageView iv_arrow_right2;
	private TextView tv_today_time2;  //当前时间
	private XSwipeMenuListView listView2;
	private DiaryListAdapter adapter1;
	private ArrayList<DiaryReceive> data1;	//接受的日记列表
	/**
	 * True means the next successful response clears data1 first and no lastId is sent; false
	 * means the response is appended and lastId is sent for paging; a response carrying a body
	 * resets it to false.
	 */
	private boolean isNewDay2;	//是否需要清掉listview数据，重新刷新
	private String date;
	/**
	 * Request code for the date picker opened by iv_keyboard2; its result is accepted only when
	 * the result code is 102.
	 */
	public static final int CHECK_DATE1 = 207;	//我考核的日记选择时间
	public static final int CHECK_DATE2 = 202;
	private static final int CHECK_DATE = 201;
	/**
	 * Request code for the detail screen; a RECEIVE_DETAIL_BACK result reloads the current day.
	 */
	public static final int RECEIVE_DETAIL = 203;
	public static final int RECEIVE_DETAIL_BACK = 206;
	/**
	 * Request code for the new-diary screen opened from the popup; an ADD_DIARY_BACK result
	 * reloads the current day.
	 */
	public static final int ADD_DIARY = 204;
	public static final int ADD_DIARY_BACK = 205;
	private static final String TAG = "PopupWindowActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.work_diary_received_layout);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate){
			isOnCreate = false;
			// All three extras are read here rather than in onCreate, so they are available before
			// initTitle and initViews run; groupType falls back to 0 when absent.
			groupId = getIntent().getStringExtra("groupId");
			date = getIntent().getStringExtra("date");
			groupType = getIntent().getIntExtra("groupType", 0);
			initTitle();
			initViews();
			
			// Without a group id the views are still built but no request is sent until the user
			// changes the day or refreshes.
			if (!TextUtils.isEmpty(groupId)){
				stopProcess();
				getData2();
			}
		}
		
	}
	
	private void initTitle(){
		ImageButton left_button = (ImageButton) findViewById(R.id.back_button);
		TextView title_text = (TextView) findViewById(R.id.titleTxt);
		left_button.setVisibility(View.VISIBLE);
		title_text.setVisibility(View.VISIBLE);
		title_text.setText("我考核的日记");
		title_text.setTextColor(getResources().getColor(R.color.white));
		title_text.setTextSize(18);
		left_button.setOnClickListener(this);
		right_button=(ImageButton) findViewById(R.id.right_button);
		right_button.setVisibility(View.VISIBLE);
		right_button.setOnClickListener(this);
		right_button.setBackgroundResource(R.drawable.diary_all);
	}
	private void initViews(){
		calendarUtils2 = new CalendarUtils();
		// A date extra, when present, replaces the calendar's starting day; it is passed unchanged
		// to CalendarUtils.setCurrentDate, so it must be in the form that method accepts.
		if (!TextUtils.isEmpty(date)) {
			calendarUtils2.setCurrentDate(date);
		}
		iv_arrow_left2 = (ImageView) findViewById(R.id.iv_arrow_left2);
		iv_arrow_right2 = (ImageView) findViewById(R.id.iv_arrow_right2);
		
		iv_arrow_left2.setOnClickListener(this);
		iv_arrow_right2.setOnClickListener(this);
		tv_today_time2 = (TextView) findViewById(R.id.tv_today_time2);
		tv_today_time2.setText(calendarUtils2.getCurrentTime());
		
		listView2 = (XSwipeMenuListView) findViewById(R.id.listView2);
		listView2.setPullLoadEnable(true);
		listView2.setPullRefreshEnable(true);
		data1 = new ArrayList<DiaryReceive>();
		adapter1 = new DiaryListAdapter(WorkDiaryReceivedListActivity.this,data1);
		listView2.setAdapter(adapter1);
		// Both pull-to-refresh and load-more query the same single day, with start and end both
		// set to getCurrentDate2().
		listView2.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				showProcess();
				// Refresh sets isNewDay2 to false, so the request carries the last row's id and
				// the results are appended in the same way as load-more rather than replacing the
				// list.
				isNewDay2 = false;
				getDiaryReceive(calendarUtils2.getCurrentDate2(), calendarUtils2.getCurrentDate2());
				
			}
			
			@Override
			public void onLoadMore() {
				showProcess();
				getDiaryReceive(calendarUtils2.getCurrentDate2(), calendarUtils2.getCurrentDate2());
			}
		});
		// Each row gets exactly one swipe item, so the menu click listener only ever sees index 0.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "open" item
				SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
				// set item background
				openItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				// set item width
				openItem.setWidth(dp2px(90));
				// set item title
				openItem.setTitle("删除");
				// set item title fontsize
				openItem.setTitleSize(18);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);
				

			}
		};
		// set creator
		listView2.setMenuCreator(creator);
		listView2.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
          
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The swipe position indexes data1 directly, and deleteReceiveById later removes
				// that same position on success.
				DiaryReceive info = data1.get(position);
				switch (index) {
				case 0:
					// Type 0 selects the received-diary delete endpoint; the diary type is passed
					// along but is only sent for type 1.
					deleteReceiveById(info.getDiaryId(),0,position,info.getDiaryType());
					break;
				}

			}
		});
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(WorkDiaryReceivedListActivity.this,WorkDiaryMyReceivedActivity.class);
				Bundle bundle = new Bundle();
				// The whole loaded list and the tapped index are handed to the detail screen, and
				// groupType is passed through so it can reuse the group context.
				bundle.putSerializable("data1", data1);
				bundle.putSerializable("index", position);
				bundle.putSerializable("groupType", groupType);
				intent.putExtras(bundle);
				startActivityForResult(intent, RECEIVE_DETAIL);
			}
		});

		findViewById(R.id.iv_keyboard2).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Day arrows move the calendar one day and call getData2, so the list is replaced rather
		// than extended; the null checks cover clicks arriving before initViews.
		switch (v.getId()) {
		case R.id.right_button:
			showPopWindow();
			break;
		case R.id.back_button:
			WorkDiaryReceivedListActivity.this.finish();
			break;
		case R.id.add_notice:
			Intent intent = new Intent(WorkDiaryReceivedListActivity.this, WorkNoticeAddActivity.class);
			intent.putExtra("groupId", groupId);
			intent.putExtra("groupType", groupType);
			startActivityForResult(intent, ADD);
			break;
		case R.id.title_left_text:
			WorkDiaryReceivedListActivity.this.finish();
			break;
		
		case R.id.iv_keyboard:	//选择日期
			Intent keyBoardIntent = new Intent(this,WorkCalendarActivity.class);
			startActivityForResult(keyBoardIntent, CHECK_DATE);
			break;
			
		case R.id.iv_keyboard2: //选择日期
			Intent keyBoardInten2t = new Intent(this,WorkCalendarActivity.class);
			startActivityForResult(keyBoardInten2t, CHECK_DATE1);
			break;
		case R.id.iv_arrow_left2:
			if(calendarUtils2 != null){
				calendarUtils2.preDay();
				getData2();
			}
			break;
		case R.id.iv_arrow_right2:
			if(calendarUtils2 != null){
				calendarUtils2.nextDay();
				getData2();
			}
			break;
		case R.id.about://已发日记跳转
			Intent intent2 = new Intent(this,WorkMySendNoticesActivity.class);
			intent2.putExtra("groupId", groupId);
			intent2.putExtra("groupType", groupType);
			startActivity(intent2);
			break;
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data1) {
		super.onActivityResult(requestCode, resultCode, data1);

		// Only date2 (the year-month-day form) drives the calendar, although presence is checked
		// on the date extra.
		if (requestCode == CHECK_DATE1 && resultCode == 102) {
			if (data1 != null && data1.hasExtra("date")) {
				data1.getStringExtra("date"); // 得到精确日期
				String date2 = data1.getStringExtra("date2"); // 得到年月日
				if (calendarUtils2 != null) {
					calendarUtils2.setCurrentDate(date2);
					getData2();
				}
			}
		}
		
		
		// Returning from the detail screen reloads the day, so changes made there show up here.
		if (requestCode == RECEIVE_DETAIL && resultCode == RECEIVE_DETAIL_BACK){
			getData2();
		}
		if (requestCode == ADD_DIARY && resultCode == ADD_DIARY_BACK){
			this.stopProcess();
			getData2();
			
		}
	}
	
	
	/**
	 * Updates the date label, marks the next response as a new day so it replaces the list, shows
	 * progress, and requests the current calendar day as both start and end.
	 */
	private void getData2() {
		if(tv_today_time2!=null){
			tv_today_time2.setText(calendarUtils2.getCurrentTime());
		}
		isNewDay2 = true;
		showProcess();
		getDiaryReceive(calendarUtils2.getCurrentDate2(), calendarUtils2.getCurrentDate2());
	}
	
	
	
	/**
	 * type 0 calls the received-diary endpoint with reportId, groupType and groupId; any other
	 * type calls the sent-diary endpoint with diaryId and diaryType; both send the user and token
	 * ids.
	 */
	private void deleteReceiveById(String diaryId,final int type,final int position,int diaryType){
		this.showProcess();
		RequestParams params = HttpTools.getRequestParams();
		String url;
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		if (type == 0){  //type = 0 删除我收到
			url = Config.DELET_MY_RECEIVE_DIARY;
			// Inside this branch type is always 0, so the parameter name is always reportId.
			params.addQueryStringParameter(type == 0?"reportId":"diaryId", diaryId);
			params.addQueryStringParameter("groupType", groupType+"");
			params.addQueryStringParameter("groupId", groupId);
		}else{ //type = 1  删除我发出的
			url = Config.DELET_MY_SEND_DIARY;
			params.addQueryStringParameter("diaryId", diaryId);
			params.addQueryStringParameter("diaryType", diaryType+"");
		}
		
		// On code 200 with type 0, the row is removed locally instead of reloading, so position
		// must still point at the same entry when the response arrives.
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo){
				try {
					final String body = responseInfo.result.toString();
					Log.d("info", "dogetMySendNotes**************************"+body);
					JSONObject object1 = new JSONObject(body);
					// The server may wrap code and message in an exceptionInfo object, and in that
					// case the checks read the inner object.
					if(object1.has("exceptionInfo"))
						object1 = object1.getJSONObject("exceptionInfo");
					if (object1.has("code") && object1.optInt("code") == 200) {
						if (type == 0){   //这是删除我收到
							data1.remove(position);
							adapter1.notifyDataSetChanged();
						}
						
					}else{
						// A missing code reads as 0 through optInt, so the toast shows "0 "
						// followed by the message.
						showCustomToast(object1.optInt("code")+" "+object1.optString("message"));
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
			}
		});
	}
	
	/**
	 * Stops both list indicators only for types other than RECEIVE.
	 */
	private void stopListViewLoadMore(PaperAdapter.TYPE type) {

		if (type != PaperAdapter.TYPE.RECEIVE) {
			listView2.stopLoadMore();
			listView2.stopRefresh();
		}		
	}
	
	
	/**
	 * 获取我收到的日记列表
	 * @param startTime 开始日期
	 * @param endTime 结束日期
	 */
	public void getDiaryReceive(String startTime,String endTime){
		RequestParams params = HttpTools.getRequestParams();
		String url = Config.GET_MY_RECEIVE_DIARY_LIST;
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("groupType", groupType+"");
		params.addQueryStringParameter("groupId", groupId);
		if(!TextUtils.isEmpty(startTime)){
			params.addQueryStringParameter("startDate", startTime);
		}
		if(!TextUtils.isEmpty(endTime)){
			params.addQueryStringParameter("endDate", endTime);
		}
		// Paging sends the id of the last loaded row; for example, with 20 rows loaded, lastId is
		// data1.get(19).getId().
		if(!isNewDay2){
			if(data1.size()>0)
				params.addQueryStringParameter("lastId", data1.get(data1.size()-1).getId());
		}
		Log.i("xpf", "doAddNotice************************** userID: "+AppConstants.TOKENINFO.getUserId());
		Log.i("xpf", "doAddNotice************************** groupId: startTime  "+startTime);
		Log.i("xpf", "doAddNotice************************** groupId:   endTime "+endTime);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo){
				try {
					final String body = responseInfo.result.toString();
					Log.d("info", "我接收的工作日记dogetMySendNotes**************************"+body);
					JSONObject object = new JSONObject(body);
					if(object.has("exceptionInfo"))
						object = object.getJSONObject("exceptionInfo");
					if (object.has("code") && object.optInt("code") == 200) {
						if (object.has("body")) {
							JSONArray jsonArray = object.getJSONArray("body");

							List<DiaryReceive> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), DiaryReceive.class);

							// A null or empty result on a new day clears the list and reports that
							// nothing was received that day; on paging it only reports that there
							// is no more data.
							if(list != null && list.size() != 0)
							{
								if(isNewDay2){
									isNewDay2 = false;
									data1.clear();
								}
								data1.addAll(list);
								adapter1.notifyDataSetChanged();
							}else{
								if(isNewDay2){
									isNewDay2 = false;
									data1.clear();
									adapter1.notifyDataSetChanged();
									showCustomToast("这天没有收到工作日记哦.");
								}else
									showCustomToast("没有更多数据了");
								
							}
						}else{
							showCustomToast(object.optInt("code")+" "+object.optString("message"));
			        	}

					}else{
						showCustomToast(object.optInt("code")+" "+object.optString("message"));
					}
					// Progress and both list indicators are stopped on every path, including
					// non-200 codes, JSON errors and network failure, so the list never stays
					// stuck in a loading state.
					stopProcess();
					listView2.stopLoadMore();
					listView2.stopRefresh();
				} catch (JSONException e) {
					stopProcess();
					listView2.stopLoadMore();
					listView2.stopRefresh();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				listView2.stopLoadMore();
				listView2.stopRefresh();
				showCustomToast("获取数据失败");
			}
		});
	}
	 
	
	 
	
	/**
	 * 得到弹出框
	 */



	private void showPopWindow() {
		// A second tap on the title button closes the popup; otherwise the menu and window are
		// rebuilt from scratch each time.
		if (state == 1 && pop.isShowing()) {
			state = 0;
			pop.dismiss();
		} else {
			// The menu data is cleared and refilled with a single entry, so the only position a
			// click can produce is 0.
			list.clear();
			Map<String, String> map1 = new HashMap<String, String>();
			map1.put("menuItemName", "写工作日记");

			list.add(map1);

			
			layout = getLayoutInflater().inflate(R.layout.work_popwindow_layout,null, true);
			menulist = (WrapWidthListView) layout.findViewById(R.id.menulist);
			SimpleAdapter adapter = new SimpleAdapter(this, list,
					R.layout.work_popwindow_list_item, new String[] { "menuItemName" },
					new int[] { R.id.menuitem });
			menulist.setAdapter(adapter);
			pop = new PopupWindow(this);
			pop.setContentView(layout);
			pop.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
			pop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
			// A background drawable is set so that outside touches and the back key can dismiss
			// the window.
			pop.setBackgroundDrawable(new BitmapDrawable());

			pop.update();
			pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			pop.setTouchable(true);
			pop.setOutsideTouchable(true);
			pop.setFocusable(true);
			// The popup is anchored below the right title button, and the state is recorded as
			// open only after it is shown.
			pop.showAsDropDown(right_button);
			state = 1;
			// Touches outside the window dismiss it and are consumed; all other touches pass
			// through to the list.
			pop.setTouchInterceptor(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						pop.dismiss();
						return true;
					}
					return false;
				}
			});
			

			menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					switch (position) {
					// Opens WorkDiaryAddActivity with the group id, group type and this screen's
					// title extra, and waits for ADD_DIARY_BACK to reload the day.
					case 0:  //新建工作日记
						pop.dismiss();
						Intent intent = new Intent(WorkDiaryReceivedListActivity.this, WorkDiaryAddActivity.class);
						intent.putExtra("groupId", groupId);
						intent.putExtra("groupType", groupType);
						intent.putExtra("title", getIntent().getStringExtra("title"));
						startActivityForResult(intent, ADD_DIARY);
						break;
					case 1:     //已收日记
						startActivity(new Intent(WorkDiaryReceivedListActivity.this,WorkDiaryMyReceivedActivity.class)
						.putExtra("groupType", groupType));
						pop.dismiss();
						break;
					case 2:	//设置      跳往设置
						startActivity(new Intent(WorkDiaryReceivedListActivity.this,WorkSetActivity.class).putExtra("groupType",groupType));
						pop.dismiss();
						break;
					default:
						break;
					}

				}
			});

		}

	}
	

	
}
