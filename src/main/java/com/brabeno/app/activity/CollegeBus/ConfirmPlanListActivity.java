/*
 * Shows a driver's plan list for one day, with the date held in the top date label. Each time the
 * screen resumes, or the date is changed by the arrows, the picker or a pull-down refresh, getData
 * sends that label's text as the query date along with the stored user and token ids. On a 200
 * reply, the shared drList is emptied and refilled, and the adapter redraws it. Tapping a row
 * opens ConfirmPlanActivity with that record.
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
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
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

/**
 * Acts as its own click listener and pull-to-refresh listener, so the date views and the list call
 * back into onClick and onRefresh below.
 */
public class ConfirmPlanListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
	private XSwipeMenuListView listView;
	/**
	 * The adapter holds this same list object, so it must be cleared and refilled in place, never
	 * reassigned, or the adapter would keep showing the old list.
	 */
	private List<DrivingRecord> drList = new ArrayList<DrivingRecord>();
	private PlanListAdapter adapter;
	private TextView tvDate;
	private LinearLayout date_left_btn;
	private LinearLayout date_right_btn;
	private MyCalendarDialog canlendarDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_plan_list);
		initViews();
	}
	/**
	 * Reloads on every resume, not only the first, so returning from the confirm screen shows
	 * updated plan statuses.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}
	private void initViews() {
		tvDate = (TextView)findViewById(R.id.tv_time);
		// The label starts at today's date and then serves as the only store of the selected date;
		// getData reads it back as text.
		String date = TimeUtils.getDateString();
		tvDate.setText(date);
		tvDate.setOnClickListener(this);
		date_left_btn = (LinearLayout)findViewById(R.id.time_left);
		date_left_btn.setOnClickListener(this);
		date_right_btn = (LinearLayout)findViewById(R.id.time_right);
		date_right_btn.setOnClickListener(this);
		listView = (XSwipeMenuListView)findViewById(R.id.listview);
		listView.setPullRefreshEnable(true);
		// Pull-down refresh is on, but load-more is hidden, so onLoadMore only has to close its
		// footer.
		listView.setPullLoadNotShow();
		listView.setXListViewListener(this);
		adapter = new PlanListAdapter(context, drList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row's DrivingRecord is passed whole as the "dr" extra for the next screen.
				DrivingRecord dr = (DrivingRecord)parent.getItemAtPosition(position);
				startActivity(new Intent(context, ConfirmPlanActivity.class).putExtra("dr", dr));
			}
		});
	}
	/**
	 * Without a connection, only a toast is shown and the current rows stay as they are.
	 */
	private void getData() {
		if(NetworkState.hasInternet(this)){
			showProcess();
			HttpUtils hu = HttpTools.getHttpUtils();
			RequestParams rp = HttpTools.getRequestParams();
			rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			rp.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
			rp.addQueryStringParameter("date", tvDate.getText().toString());
			hu.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_PLAN_LIST_BY_DRIVERID, rp, new RequestCallBack<Object>() {

				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String response = responseInfo.result.toString();
					try {
						JSONObject jObj = new JSONObject(response);
						// A missing code reads as 0 through optInt and goes to the error toast. A
						// missing or non-array body throws, and the catch below only hides the
						// progress indicator.
						if(jObj.optInt("code") == 200){
							JSONArray jArray = jObj.getJSONArray("body");
							List<DrivingRecord> list = JSONBuilder.getBuilder().jsonToObjects(jArray.toString(), DrivingRecord.class);
							// Progress is hidden on every path (success, error code, parse
							// failure, HTTP failure), so the indicator never stays up.
							stopProcess();
							drList.clear();
							// An empty or null parsed list still clears the rows, so a day with no
							// plans shows an empty list rather than the previous day's.
							if(list != null && list.size() > 0){
								drList.addAll(list);
							}
							adapter.notifyDataSetChanged();
						}else{
							stopProcess();
							showCustomToast(jObj.optInt("code")+" "+jObj.optString("message"));
						}
						
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
					
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					showCustomToast("获取数据失败,稍后请重试");
				}
			});
		}else{
			showCustomToast("网络未连接");
		}
	
	}
	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(ConfirmPlanListActivity.this)) {
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			getData();
		} else {
			showCustomToast("当前无可用网络");
		}
		// The pull header closes straight away, while the request started by getData keeps running
		// and shows its own progress indicator.
		listView.stopRefresh();
	}
	@Override
	public void onLoadMore() {
	    
		listView.stopLoadMore();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.time_left:
			// Passes the label's current text to setPlusDateTime with -1 as the last offset, then
			// reloads for whatever date the label holds afterwards. The right arrow does the same
			// with +1.
			setPlusDateTime(tvDate, tvDate.getText().toString(), 0, 0, -1);
			getData();
			break;
		case R.id.time_right:
			setPlusDateTime(tvDate, tvDate.getText().toString(), 0,0, 1);
			getData();
			break;
		case R.id.tv_time:
			pickDate(v.getId());
			break;
		default:
			break;
		}
	}
	/**
	 * The dialog opens on the label's current text, and the callback writes the chosen day back
	 * into that same label.
	 */
	private void pickDate(final int id) {
		final TextView tv = (TextView) findViewById(id);
		canlendarDialog = new MyCalendarDialog(this, tv.getText().toString(), new OnChooseListener() {
			
			@Override
			public void onDaySelecte(int chooseDay, int chooseMonth, int chooseYear, String message) {
				Log.i("info", " dialog="+canlendarDialog);
				// The dialog field is set only when the constructor returns, so this check guards
				// a callback that fires before then.
				if(canlendarDialog!=null){
					canlendarDialog.dismiss();
				}
				// Pads month and day to two digits, so month 3, day 7 become "03" and "07",
				// keeping the year-month-day text at a fixed width for the date query.
				String monthStr = chooseMonth<10? "0"+chooseMonth:""+chooseMonth;
				String dayStr = chooseDay<10? "0"+chooseDay:""+chooseDay;
				tv.setText(""+chooseYear+"-"+monthStr+"-"+dayStr);
				getData();
			}
		});
		canlendarDialog.show();
	}
	class PlanListAdapter extends BaseAdapter{

		private LayoutInflater inflater=null;
		private Context context;
		private List<DrivingRecord> list;

		public PlanListAdapter(Context context,List<DrivingRecord> list) {
			this.inflater=LayoutInflater.from(context);
			this.context=context;
			this.list=list;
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
			// Every row reports id 0, so callers must use the position, or getItem, to identify a
			// record.
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A holder is made on each call, but for a recycled row it is replaced by the one
			// stored in the view's tag.
			ViewHolder holder = new ViewHolder();
			if(convertView==null){
				convertView = inflater.inflate(R.layout.confirm_plan_list_item, parent, false);
				holder.order=(TextView) convertView.findViewById(R.id.tv_order);
				holder.startStop=(TextView) convertView.findViewById(R.id.start_stop);
				holder.startTime=(TextView) convertView.findViewById(R.id.start_time);
				holder.duration=(TextView) convertView.findViewById(R.id.duration);
				holder.endStop=(TextView) convertView.findViewById(R.id.end_stop);
				holder.status=(TextView) convertView.findViewById(R.id.status);
				holder.tvCar=(TextView) convertView.findViewById(R.id.tv_car);
				holder.tvCarInfo=(TextView) convertView.findViewById(R.id.tv_car_info);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			DrivingRecord plan = list.get(position);
			// Row numbers count from 1 in list order, as returned by the server.
			holder.order.setText((position+1)+"");
			holder.startTime.setText(plan.getDate()+" "+plan.getStartTime());
			holder.duration.setText(plan.getCostTime()+"分钟");
			holder.startStop.setText(plan.getStartStation());
			holder.endStop.setText(plan.getEndStation());
			holder.tvCar.setText(plan.getCarNum());
			String carBrand = plan.getCarBrand();
			String carColor = plan.getCarColor();
			int seatNum = plan.getSeatNum();
			// Empty brand or colour parts are dropped with their two-space gap. For example, no
			// brand, a colour, and 7 seats gives the colour, two spaces, then 7 and the seat
			// suffix.
			holder.tvCarInfo.setText((TextUtils.isEmpty(carBrand) ? "":carBrand+"  ")+(TextUtils.isEmpty(carColor) ? "":carColor+"  ")+seatNum+"座");
			// Visibility and background are reset first because rows are recycled, and status 0
			// hides the badge that a previous row may have shown.
			holder.status.setVisibility(View.VISIBLE);
			convertView.setBackgroundResource(R.drawable.white_rect_bg_shape);
			// Statuses 1 to 5 each set a badge drawable. Any other value keeps the badge visible
			// with the background it already had.
			switch(plan.getStatus()){
			case 0:
				holder.status.setVisibility(View.GONE);
				break;
			case 1:
				holder.status.setBackgroundResource(R.drawable.car_ready_confirm_ico);
				break;
			case 2:
				holder.status.setBackgroundResource(R.drawable.car_confirmed_ico);
				break;
			case 3:
				holder.status.setBackgroundResource(R.drawable.car_tasking_ico);
				break;
			case 4:
				holder.status.setBackgroundResource(R.drawable.car_done_ico);
				break;
			case 5:
				holder.status.setBackgroundResource(R.drawable.car_canceled_ico);
				break;
			}
			return convertView;
		}
		
		/**
		 * Caches the row's child views in the row's tag, so a recycled row skips the findViewById
		 * lookups.
		 */
		class ViewHolder{
			
			public TextView order;
			public TextView startStop;
			public TextView startTime;
			public TextView duration;
			public TextView endStop;
			public TextView status;
			public TextView tvCar;
			public TextView tvCarInfo;
		}
	}
}
