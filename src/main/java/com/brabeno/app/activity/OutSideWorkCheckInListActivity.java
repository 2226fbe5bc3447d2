/*
 * Shows one user's outside-work check-in records as a refreshable list, using the userId, userName
 * and recordId passed in the launching intent. onCreate reads those extras, registers a broadcast
 * receiver, sets up the title bar and list, and then loads the first page. A load sends a GET
 * request carrying the token and both ids, and parses the body array into recordList, which holds
 * one list per array entry. sortList flattens recordList into categoryList, and that flat list is
 * the only data the adapter reads. A reload starts from the right title button, a pull on the
 * list, or a broadcast of UPDATE_OUTSIDE_WORK_CHECKIN.
 */
package com.brabeno.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.OutSideRecord;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OutSideWorkCheckInListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

	/**
	 * Any component that broadcasts this action makes an open instance of this screen reload its
	 * records.
	 */
	public static final String UPDATE_OUTSIDE_WORK_CHECKIN = "com.brabeno.app.update.outsidework";
	
	@Bind(R.id.leftButton)
	ImageButton leftButton;
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.right_button)
	ImageButton right_Button;
	@Bind(R.id.category_list)
	XSwipeMenuListView category_list;// 签到记录列表
	@Bind(R.id.add_btn)
	Button add_btn;
	private FoodHPNAdapter adapter;
	@Bind(R.id.mIvSearch)
	EditText mIvSearch;
	
	/**
	 * Flat list of rows backing the adapter; it is rebuilt only by sortList.
	 */
	private List<OutSideRecord> categoryList  = new ArrayList<OutSideRecord>();
	/**
	 * Grouped records as the server returns them, one inner list per element of the response body
	 * array.
	 */
	private List<List<OutSideRecord>> recordList  = new ArrayList<List<OutSideRecord>>();
	
	private String userId;
	private String userName;
	private String recordId;
	
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it only receives broadcasts while
	 * this activity exists.
	 */
	private BroadcastReceiver receiver = new FileTypeUpdateReceiver();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.outside_work_checkin_list_layout);
		ButterKnife.bind(this);
		userId = getIntent().getStringExtra("userId");
		userName = getIntent().getStringExtra("userName");
		recordId = getIntent().getStringExtra("recordId");
		// The receiver is registered before the first load, so an update broadcast that arrives
		// during setup still triggers a refresh.
		registerReceiver();
		initTitle();
		initView();
		onRefresh();
	}
	
	private void initTitle(){
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText(userName + "的签到流水");
		titleTxt.setTextColor(Color.WHITE);
		
		leftButton.setOnClickListener(this);
		right_Button.setBackgroundResource(R.drawable.refresh);
		right_Button.setVisibility(View.VISIBLE);
		right_Button.setFocusable(false); 
		right_Button.setFocusableInTouchMode(true);
		right_Button.setOnClickListener(this);
	}
	
	private void initView(){
		adapter = new FoodHPNAdapter();
		category_list.setPullRefreshEnable(true);
		// Only pull-to-refresh is enabled; onLoadMore is empty, so the list is never paged.
		category_list.setPullLoadEnable(false);
		category_list.setXListViewListener(this);
		category_list.setAdapter(adapter);
		category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		if(v == leftButton){
			finish();
		}else if(v == right_Button){
			onRefresh();
		}
	}
	
	//获取签到流水
	private void getrecordList() {
		 
		// The three query parameters identify the session token, the user whose records are shown
		// and the record to fetch; the last two come straight from the intent extras.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", userId);
		params.addQueryStringParameter("recordId", recordId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        showProcess();
        // Every path through both callbacks calls stopProcess and stopRefresh, so the spinner
        // shown above and the list's pull indicator always end.
        httpUtils.send(HttpRequest.HttpMethod.GET,Config.GET_OUTSIDE_CHECKIN_RECORD_NEW, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> reponseInfo) {
            	
            	Logs.log("根据ID获取签到信息"+reponseInfo.result);
            	
                try {
                	JSONObject jsonObject = new JSONObject(reponseInfo.result);
					if (jsonObject.has("code")
							&& jsonObject.getInt("code") == 200) {
						if (jsonObject.has("body")) {
							JSONArray array = jsonObject.optJSONArray("body");
							// recordList is cleared only when the body is a non-empty array. An
							// empty or missing array counts as success but leaves the earlier rows
							// on screen.
							if(array != null && array.length() >0){
								recordList.clear();
								for(int i=0; i < array.length(); i++){
									// Each array element is a JSON array string that becomes one
									// inner list. sortList runs after each element, so
									// categoryList is rebuilt once per element, and only the last
									// pass holds every record.
									List<OutSideRecord> list = JSONBuilder.getBuilder().jsonToObjects(array.optString(i),
											OutSideRecord.class);
									recordList.add(list);
									sortList();
								}
							}
							stopProcess();
							category_list.stopRefresh();
						} else {
							stopProcess();
							showCustomToast("获取失败");
							category_list.stopRefresh();
						}
					}else {
						stopProcess();
						showCustomToast("获取失败");
						category_list.stopRefresh();
					}
				} catch (Exception e) {
					e.printStackTrace();
					stopProcess();
					showCustomToast("获取失败");
					category_list.stopRefresh();
				}
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            	stopProcess();
            	showCustomToast("获取失败");
            	category_list.stopRefresh();
            }
        });
	}
	
	/**
	 * Copies the records in order without reordering them. For example, inner lists of 2 and 3
	 * records give categoryList five rows in that sequence, and the adapter is then told to
	 * redraw.
	 */
	private void sortList(){
		categoryList.clear();
		if(recordList != null && recordList.size() >0){
			for(int i=0; i < recordList.size(); i++){
				List<OutSideRecord> list = recordList.get(i);
				for(int j=0; j< list.size(); j++){
					OutSideRecord record = list.get(j);
					categoryList.add(record);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onRefresh() {
		// With no connection the method only shows a toast and sends no request.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
		} else {
			getrecordList();
		}
	}

	@Override
	public void onLoadMore() {
		
	}
	
	private void showPostion(double la, double lo, String title){
		// Opens the map screen on the record's coordinates, with type 1 and the given title passed
		// as extras.
		Intent intent = new Intent(context,MapSelectActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("la", la);
		intent.putExtra("lo", lo);
		intent.putExtra("type", 1);
    	context.startActivity(intent);
	}
	
	class FoodHPNAdapter extends BaseAdapter {

		/* 获取数据总数 */
		@Override
		public int getCount() {
			return categoryList.size();
		}

		/* 根据位置获取数据 */
		@Override
		public Object getItem(int position) {
			return categoryList.get(position);
		}

		/* 获取数据对象id */
		@Override
		public long getItemId(int position) {
			// The row position doubles as the id, so ids are not stable once the list is reloaded.
			return position;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			// Views are reused. Each branch below sets every text and the title's visibility, so a
			// reused row never keeps an earlier record's values.
			if (convertView == null) {
				convertView = LayoutInflater.from(OutSideWorkCheckInListActivity.this).inflate(
						R.layout.outside_work_checkin_item, null);
			}
			
			TextView tv_number = (TextView) convertView.findViewById(R.id.number_tv);// 序号
			TextView tv_time = (TextView) convertView.findViewById(R.id.checkin_time_tv);// 签到时间
			TextView title_tv = (TextView) convertView.findViewById(R.id.title_tv);// 事件
			TextView address_tv = (TextView) convertView.findViewById(R.id.address_tv);// 地址
			TextView time_long_tv = (TextView) convertView.findViewById(R.id.time_long_tv);// 停留时长
			TextView distance_tv = (TextView) convertView.findViewById(R.id.distance_tv);// 离上个点距离
			final OutSideRecord outSideRecord = categoryList.get(i);
			
			tv_number.setText(outSideRecord.getNumber());
			tv_time.setText(outSideRecord.getCheckinTime());
			// A record with end == 0 and an empty distance is treated as the trip's start. It
			// shows the open label and blank duration and distance fields.
			if(outSideRecord.getEnd() == 0 && TextUtils.isEmpty(outSideRecord.getDistanceToLast())){
				title_tv.setText("[开启外出办公]");
				title_tv.setVisibility(View.VISIBLE);
				address_tv.setText(outSideRecord.getAddress());
				time_long_tv.setText("");
				distance_tv.setText("");
			}else{
				// end == 1 marks the close point. For example, second = 120 shows "停留时长:120秒",
				// followed by the distance to the previous point.
				if(outSideRecord.getEnd() == 1){
					title_tv.setText("[关闭外出办公]");
					title_tv.setVisibility(View.VISIBLE);
					address_tv.setText(outSideRecord.getAddress());
					time_long_tv.setText("停留时长:" + outSideRecord.getSecond() + "秒");
					distance_tv.setText("前点距离:" + outSideRecord.getDistanceToLast());
				}else{
					// Intermediate points hide the label with INVISIBLE rather than GONE, so row
					// height stays the same as for labelled rows.
					title_tv.setVisibility(View.INVISIBLE);
					address_tv.setText(outSideRecord.getAddress());
					time_long_tv.setText("停留时长:" + outSideRecord.getSecond() + "秒");
					distance_tv.setText("前点距离:" + outSideRecord.getDistanceToLast());
				}
			}
			
			// A new listener is set on each bind so that it captures the record now shown in this
			// row. Tapping the address opens the map with the user's name as the title.
			address_tv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					showPostion(outSideRecord.getLatitude(), outSideRecord.getLongitude(), userName);
				}
			});
			return convertView;
		}
	}
	
	class FileTypeUpdateReceiver extends BroadcastReceiver{

    	@Override
    	public void onReceive(Context context, Intent intent) {
    		// The filter registers only this action, so the check matches every broadcast this
    		// receiver gets.
    		if(intent.getAction().equals(UPDATE_OUTSIDE_WORK_CHECKIN)){
    			onRefresh();
    		}
    	}
    }
    
    private void registerReceiver(){
    	IntentFilter filter = new IntentFilter();
    	filter.addAction(UPDATE_OUTSIDE_WORK_CHECKIN);
    	registerReceiver(receiver, filter);
    }
    
    @Override
	protected void onDestroy() {
		// Balances the registration made in onCreate before the activity is torn down.
		unregisterReceiver(receiver);
    	super.onDestroy();
	}
	
}
