/*
 * Shows, for the date in the date label, a day timeline per car or per driver fetched from the
 * server, with the field type choosing the endpoint, the data list, the adapter and the branch in
 * the response handler. onCreate binds the views and loads car states; the switch button flips
 * type, swaps adapter and row click, and reloads; a picked date or a pull refresh reloads the
 * current type. Both adapters hold the activity's own lists, which getData clears and refills in
 * place before notifying. Each row draws a ruler marked every three hours and colored bars placed
 * by minute of day via convertToMin.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.CarSction;
import com.brabeno.app.activity.CollegeBus.model.CarState;
import com.brabeno.app.activity.CollegeBus.model.DriverSction;
import com.brabeno.app.activity.CollegeBus.model.DriverState;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarWorkStatusListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
	
	@Bind(R.id.tv_title) TextView tvTitle;
	@Bind(R.id.btn_switch) TextView btnSwitch;
	@Bind(R.id.sel_date) TextView selDate;
	@Bind(R.id.linearLayout1) LinearLayout linearLayout1;
	@Bind(R.id.list_view) XSwipeMenuListView listView;
	
	/**
	 * Both adapters are built once in initViews and swapped on the list view, so each keeps its
	 * list and only the one attached is shown.
	 */
	private StateListAdapter adapter;
	private DriverStateListAdapter driverAdapter;
	
	private int type = 0; //0车辆状态，1司机状态
	/**
	 * canlendarDialog is built only when pickDate gets notSel true, which adds a reset action;
	 * cDialog is the plain picker used by the date label.
	 */
	private MyCalendarDialog canlendarDialog,cDialog;
	/**
	 * These instances are shared with the adapters, so they must be cleared and refilled, never
	 * replaced, or the adapters would keep showing the old objects.
	 */
	private List<CarState> stateList = new ArrayList<CarState>();
	private List<DriverState> driverStateList = new ArrayList<DriverState>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_work_status_list);
		initViews();					
		// The first load always asks for car states, matching the car adapter attached in
		// initViews.
		getData(type);
	}
	
	private void initViews(){
		ButterKnife.bind(this);
		// The label text starts as today's date and is the date sent with every request and passed
		// to the detail screen.
		selDate.setText(TimeUtils.getDateString());
		listView.setPullRefreshEnable(true);
		listView.setPullLoadNotShow();
		listView.setXListViewListener(this);
		adapter = new StateListAdapter(context,stateList);
		driverAdapter = new DriverStateListAdapter(context, driverStateList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The cast holds only while the car adapter is attached, which is why the switch
				// removes this listener for drivers.
				CarState state = (CarState) parent.getItemAtPosition(position);
				startActivity(new Intent(context,CarWorkStatusDetailActivity.class)
				.putExtra("carId", state.getCarId())
				.putExtra("date", selDate.getText().toString()));
			}
		});
	}
	
	/**
	 * The parameter shadows the field, so the callback below branches on the type at request time,
	 * not on a later switch.
	 */
	private void getData(int type){
		if(!NetworkState.hasInternet(CarWorkStatusListActivity.this)){
			showCustomToast("网络未连接");
			return;
		}
		// Every path in the callback below calls stopProcess, so the progress shown here is always
		// closed once a response or failure arrives.
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
		params.addQueryStringParameter("date", selDate.getText().toString());
		// Type 0 asks for car states and any other value for driver states.
		String url = type == 0 ? Config.CAR_GET_CAR_STATE_LIST : Config.CAR_GET_DRIVER_STATE_LIST;
		http.send(HttpRequest.HttpMethod.GET, url, params, 
				new RequestCallBack<Object>() {

					@Override
					public void onFailure(HttpException e, String msg) {
						stopProcess();
						showCustomToast("获取数据失败,稍后请重试");
					}

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						String jsonStr = responseInfo.result.toString();
						try {
							JSONObject jsonObj = new JSONObject(jsonStr);
							// Only code 200 is parsed; getJSONArray throws if body is missing,
							// which lands in the catch below.
							if(jsonObj.optInt("code") == 200){
								JSONArray jsonArr = jsonObj.getJSONArray("body");
	
								if(type == 0){
									List<CarState> list = JSONBuilder
											.getBuilder().jsonToObjects(jsonArr.toString(), CarState.class);
									stopProcess();
									// Clearing before the null or empty check means an empty or
									// unparsable list leaves the screen empty rather than showing
									// the previous date's rows.
									stateList.clear();
									if(list!=null&&list.size()>0){
										stateList.addAll(list);
									}
									adapter.notifyDataSetChanged();
								}else{
									List<DriverState> list = JSONBuilder.getBuilder()
											.jsonToObjects(jsonArr.toString(), DriverState.class);
									stopProcess();
									driverStateList.clear();
									if(list!=null&&list.size()>0){
										driverStateList.addAll(list);
									}
									driverAdapter.notifyDataSetChanged();
								}
							}else{
								stopProcess();
								// A non-200 reply shows the server's code and message, for example
								// "500 " followed by the message text, and keeps the old rows.
								showCustomToast(jsonObj.optInt("code")+" "+jsonObj.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}
				});
	}
	
	@OnClick({R.id.btn_switch, R.id.sel_date})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_switch:
				// Switching also changes the title and the button label so the button always names
				// the other view.
				if(type == 0){
					type = 1;
					tvTitle.setText("司机状态");
					btnSwitch.setText("车辆运行状态");
					listView.setAdapter(driverAdapter);
					// Driver rows have no detail screen, and the car listener would fail casting a
					// DriverState, so clicks are removed.
					listView.setOnItemClickListener(null);
				}else{
					type = 0;
					tvTitle.setText("车辆运行状态");
					btnSwitch.setText("司机状态");
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							CarState state = (CarState) parent.getItemAtPosition(position);
							startActivity(new Intent(context,CarWorkStatusDetailActivity.class)
							.putExtra("carId", state.getCarId())
							.putExtra("date", selDate.getText().toString()));
						}
					});
				}
				// Reloading at once fills the newly attached adapter, whose list may still hold
				// data from an older date.
				getData(type);
				break;
			case R.id.sel_date:
				// The date label passes false, so the plain dialog without a reset action is used.
				pickDate(view.getId(),false);
				break;
		}
	}

	/**
	 * selBtn is the id of the TextView whose text seeds the dialog and receives the chosen date;
	 * notSel true adds a reset action that clears it.
	 */
	private void pickDate(int selBtn,boolean notSel){
		final TextView dateTxt = (TextView) findViewById(selBtn);
		if(notSel){
			canlendarDialog = new MyCalendarDialog(CarWorkStatusListActivity.this,
					dateTxt.getText().toString(), new OnChooseListener() {
						
						@Override
						public void onDaySelecte(int dayOfMonth, int monthOfYear, int year,
								String dayOfWeek) {
							Log.i("info", " dialog="+canlendarDialog);
							if(canlendarDialog!=null)
								canlendarDialog.dismiss();
							// Month and day are padded to two digits, so monthOfYear 3 and
							// dayOfMonth 5 end in "-03-05", the yyyy-MM-dd shape sent as the date
							// parameter.
							String m = monthOfYear<10?"0"+monthOfYear:monthOfYear+"";
							String d = dayOfMonth<10?"0"+dayOfMonth:dayOfMonth+"";
							String timeStr = year+"-"+m+"-"+d;
							// A compare result of 1 is handled as a date after today: the toast
							// says it cannot be later than today and the label falls back to
							// today's date.
							if (TextUtils.isEmpty(timeStr)
									|| DateTimePicker.compareDateByString(
											TimeUtils.getDateString(), timeStr) != 1) {
								dateTxt.setText(timeStr);
							} else {
								showCustomToast("日期不能晚于当前日期");
								dateTxt.setText(TimeUtils.getDateString());
							}
							// The list reloads for the new label text whether the date was
							// accepted or reset.
							onRefresh();
						}
					}, 
					new MyCalendarDialog.OnResetListener() {
						@Override
						public void onClick(View v) {
							if(canlendarDialog!=null)
								canlendarDialog.dismiss();
							// An empty text is then sent as the date parameter by the refresh.
							dateTxt.setText("");
							onRefresh();
						}
					});
			canlendarDialog.show();
		}else{
			cDialog= new MyCalendarDialog(CarWorkStatusListActivity.this,
					dateTxt.getText().toString(), new OnChooseListener() {
						
						@Override
						public void onDaySelecte(int dayOfMonth, int monthOfYear, int year,
								String dayOfWeek) {
							if(cDialog!=null)
								cDialog.dismiss();
							String m = monthOfYear<10?"0"+monthOfYear:monthOfYear+"";
							String d = dayOfMonth<10?"0"+dayOfMonth:dayOfMonth+"";
							String timeStr = year+"-"+m+"-"+d;
							if (TextUtils.isEmpty(timeStr)
									|| DateTimePicker.compareDateByString(
											TimeUtils.getDateString(), timeStr) != 1) {
								dateTxt.setText(timeStr);
							} else {
								showCustomToast("日期不能晚于当前日期");
								dateTxt.setText(TimeUtils.getDateString());
							}
							onRefresh();
						}
					});
			cDialog.show();
		}
	}
	
	@Override
	public void onRefresh() {
		if(NetworkState.hasInternet(CarWorkStatusListActivity.this)){
			listView.setRefreshTime(new SimpleDateFormat(
					"MM-dd HH:mm:ss").format(new Date()));
			getData(type);
		}else{
			showCustomToast("当前无可用网络");
		}
		// The pull header is stopped right away without waiting for the response; getData's own
		// progress covers the wait.
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		// Paging is not used; setPullLoadNotShow hides the footer and any load request ends at
		// once.
		listView.stopLoadMore();
	}
	
	/**
	 * Renders one driver per row with the same row layout as cars, writing the driver name into
	 * the car-number view.
	 */
	class DriverStateListAdapter extends BaseAdapter{
		private LayoutInflater inflater = null; 
		private Context context;
		private List<DriverState> list;
		
		public DriverStateListAdapter(Context context,List<DriverState> list){
			this.inflater = LayoutInflater.from(context);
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
			// Every row reports id 0, so ids cannot tell rows apart.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The fresh holder is used only for a new row; a recycled row brings back its tagged
			// holder.
			ViewHolder viewHolder = new ViewHolder();
			if(convertView == null){
				convertView = inflater.inflate(R.layout.car_state_list_item, parent,false);
				viewHolder.driverName = (TextView) convertView.findViewById(R.id.tv_carNum);
				viewHolder.bgBar = convertView.findViewById(R.id.bg_bar);
				viewHolder.rl = (RelativeLayout) convertView.findViewById(R.id.rl_layout);
				viewHolder.ruler_lay=(RelativeLayout) convertView.findViewById(R.id.ruler_lay);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			DriverState state = list.get(position);
			
			viewHolder.driverName.setText(state.getDriverName());
			List<DriverSction> sctionList = state.getDriverSctionList();
			
			// The usable width is the screen width less 15dp on each side; with 1080 px and 45 px
			// per dp side that gives 990 px for 24 hours.
			double perTotalWidth=dm.widthPixels-dp2px(15)*2;
			// The width is split into eight three-hour parts, so with 990 px each part is 123.75
			// px.
			double segmentHour=perTotalWidth*1.0d/8;
			
			//-----生成标尺-----
			viewHolder.ruler_lay.removeAllViews();
			// Labels run from i = 1 to 7, showing 3 up to 21, so no 0 or 24 mark is drawn; i = 2
			// sits at 247 px in the 990 px example.
			for (int i = 1; i < 8; i++) {
				TextView tTView=new TextView(context);
				tTView.setText(".\n"+i*3);
				tTView.setTextSize(12);
				RelativeLayout.LayoutParams lp0=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				lp0.setMargins((int)(i*segmentHour), 0, 0, 0);
				viewHolder.ruler_lay.addView(tTView,lp0);
			}
			
			// Old bars from a recycled row are removed so a driver never shows another driver's
			// sections.
			viewHolder.rl.removeAllViews();
			if(sctionList!=null && sctionList.size()>0){
				for (DriverSction sction : sctionList) {
					// Both times must be "hour:minute" strings; anything convertToMin cannot read
					// counts as minute 0.
					int i=convertToMin(sction.getStartTime());
					int o=convertToMin(sction.getEndTime());
					int hour=(o-i);
					// One minute is the width divided by 1440; with 990 px, a section from "08:30"
					// (510) to "10:00" (600) starts at 350 px and is 61 px wide after truncation.
					double start=perTotalWidth/(24*60)*i;//起始x值
					double w=perTotalWidth/(24*60)*hour;//长度
					View view=new View(context);
					// Type 1 uses status_bus, type 2 uses status_tmp, and every other value falls
					// back to status_free.
					if(sction.getType()==1){//按类型设置颜色
						view.setBackgroundColor(getResources().getColor(R.color.status_bus));
					}else if(sction.getType()==2){
						view.setBackgroundColor(getResources().getColor(R.color.status_tmp));
					}else{
						view.setBackgroundColor(getResources().getColor(R.color.status_free));
					}
					
					// Each bar is 20dp tall and placed only by its left margin, so overlapping
					// sections draw on top of each other in list order.
					RelativeLayout.LayoutParams lp1=new RelativeLayout.LayoutParams((int)w,dp2px(20));
					lp1.setMargins((int)start, 0, 0, 0);
					viewHolder.rl.addView(view,lp1);
				}
			}
			
			return convertView;
		}
		
		class ViewHolder{
			public TextView driverName;
			public View bgBar;
			public RelativeLayout rl,ruler_lay;
		}
		
	}
	
	/**
	 * Renders one car per row, with the same ruler and bar layout as the driver adapter but
	 * reading car number and car sections.
	 */
	class StateListAdapter extends BaseAdapter{
		private LayoutInflater inflater = null; 
		private Context context;
		private List<CarState> list;
		
		public StateListAdapter(Context context,List<CarState> list){
			this.inflater = LayoutInflater.from(context);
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
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// As in the driver adapter, the new holder is discarded when convertView comes back
			// with its tag.
			ViewHolder viewHolder = new ViewHolder();
			if(convertView == null){
				convertView = inflater.inflate(R.layout.car_state_list_item, parent,false);
				viewHolder.carNum = (TextView) convertView.findViewById(R.id.tv_carNum);
				viewHolder.bgBar = convertView.findViewById(R.id.bg_bar);
				viewHolder.rl = (RelativeLayout) convertView.findViewById(R.id.rl_layout);
				viewHolder.ruler_lay=(RelativeLayout) convertView.findViewById(R.id.ruler_lay);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			CarState state = list.get(position);
			
			viewHolder.carNum.setText(state.getCarNum());
			List<CarSction> sctionList = state.getCarSctionList();
			
			// The bars and ruler use the same 15dp side inset as the driver rows, so both views
			// line up.
			double perTotalWidth=dm.widthPixels-dp2px(15)*2;
			
			double segmentHour=perTotalWidth*1.0d/8;
			
			//-----生成标尺-----
			viewHolder.ruler_lay.removeAllViews();
			// Seven labels at three-hour steps, placed at i times one eighth of the usable width.
			for (int i = 1; i < 8; i++) {
				TextView tTView=new TextView(context);
				tTView.setText(".\n"+i*3);
				tTView.setTextSize(12);
				RelativeLayout.LayoutParams lp0=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				lp0.setMargins((int)(i*segmentHour), 0, 0, 0);
				viewHolder.ruler_lay.addView(tTView,lp0);
			}
			
			// Clearing first keeps a recycled row from showing the previous car's sections.
			viewHolder.rl.removeAllViews();
			if(sctionList!=null && sctionList.size()>0){
				for (CarSction sction : sctionList) {
					int i=convertToMin(sction.getStartTime());
					int o=convertToMin(sction.getEndTime());
					// A section ending before it starts gives a negative minute count and so a
					// negative width.
					int hour=(o-i);
					
					double start=perTotalWidth/(24*60)*i;//起始x值
					double w=perTotalWidth/(24*60)*hour;//长度
					
					View view=new View(context);
					if(sction.getType()==1){//按类型设置颜色
						view.setBackgroundColor(getResources().getColor(R.color.status_bus));
					}else if(sction.getType()==2){
						view.setBackgroundColor(getResources().getColor(R.color.status_tmp));
					}else{
						view.setBackgroundColor(getResources().getColor(R.color.status_free));
					}
					
					// The width is truncated to whole pixels, so very short sections can come out
					// 0 px wide.
					RelativeLayout.LayoutParams lp1=new RelativeLayout.LayoutParams((int)w,dp2px(20));
					lp1.setMargins((int)start, 0, 0, 0);
					viewHolder.rl.addView(view,lp1);
				}
			}
			
			return convertView;
		}
		
		class ViewHolder{
			public TextView carNum;
			public View bgBar;
			public RelativeLayout rl,ruler_lay;
		}
		
	}
	
	/***
	 * 把时间（时:分）转换成分钟
	 * @param seconds 时间
	 */
	private int convertToMin(String seconds){
		int min=0;
		// A string without a colon returns 0; the string must not be null.
		if(seconds.contains(":")){
			// Only the first two parts are used, so "07:05:00" gives 7 × 60 + 5 = 425.
			String[] times=seconds.split(":");
			try{
				int h=Integer.parseInt(times[0])*60;
				int m=Integer.parseInt(times[1]);			
				min=h+m;
			}catch(NumberFormatException e){
				e.printStackTrace();
			}
		}		
			
		return min;
	}
}
