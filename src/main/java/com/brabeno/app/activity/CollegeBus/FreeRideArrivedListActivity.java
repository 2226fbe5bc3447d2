/*
 * An Android screen shows the current user's finished free-ride trips for today's date. It fetches
 * them from the server each time the screen resumes and whenever the user pulls down to refresh.
 * getData sends a GET request carrying the user's credentials, parses the "body" array into
 * DrivingRecord objects and replaces the contents of drList in place. The inner adapter holds that
 * same list by reference, so notifyDataSetChanged redraws the rows from the new data. Paging is
 * switched off: the list hides its load-more footer and onLoadMore only closes it.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreeRideArrivedListActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener {

	private XSwipeMenuListView listView;
	/**
	 * Shared by reference with the adapter, so it must be changed in place (clear/addAll) and
	 * never reassigned, or the adapter would keep drawing the old list.
	 */
	private List<DrivingRecord> drList = new ArrayList<DrivingRecord>();
	private PlanListAdapter adapter;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_free_ride_arrived_list);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also follows onCreate, so this one call covers both the first load and reloads
		// after returning to the screen.
		getData();
	}

	private void initViews() {
		listView = (XSwipeMenuListView) findViewById(R.id.lv_arrived_list);
		listView.setPullRefreshEnable(true);
		// Hides the load-more footer, matching onLoadMore, which does nothing but stop it.
		listView.setPullLoadNotShow();
		listView.setXListViewListener(this);
		adapter = new PlanListAdapter(context, drList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
	}

	/**
	 * Without a network connection only a toast is shown and the current rows stay as they are.
	 * Otherwise the progress display started here is stopped in the success, error-code,
	 * JSON-failure and request-failure branches.
	 */
	private void getData() {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams request = HttpTools.getRequestParams();
			request.addQueryStringParameter("userId", AppConstants.TOKENINFO
					.getUserId());
			request.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
					.getTokenId());
			request.addQueryStringParameter("outType", "1");
			request.addQueryStringParameter("date", TimeUtils.getDateString());

			httpUtils.send(HttpRequest.HttpMethod.GET,Config.CAR_FREE_RIDE_CAR_GET_FINISHED_LIST, request,
					new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							String result = responseInfo.result
									.toString();
							try {
								JSONObject json = new JSONObject(result);
								// Only code 200 is treated as success. Any other code shows the
								// code and message, e.g. code 500 with message "x" shows "500 x".
								// A missing code reads as 0 through optInt.
								if (json.optInt("code") == 200) {
									// getJSONArray throws JSONException when "body" is absent or
									// not an array, which the catch below handles.
									JSONArray jsonArray = json
											.getJSONArray("body");
									List<DrivingRecord> list2 = JSONBuilder
											.getBuilder().jsonToObjects(
													jsonArray.toString(),
													DrivingRecord.class);
									stopProcess();
									// The list is cleared before anything is added, so a null or
									// empty parse result empties the list instead of leaving stale
									// rows on screen.
									drList.clear();
									if (null != list2 && list2.size() > 0) {
										drList.addAll(list2);
									}
									adapter.notifyDataSetChanged();

								} else {
									stopProcess();
									showCustomToast(json.optInt("code") + " "
											+ json.optString("message"));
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
		} else {
			showCustomToast("网络未连接");
		}
	}

	@Override
	public void onRefresh() {

		// The refresh time label is updated only when a network is available.
		if (NetworkState.hasInternet(this)) {
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
					.format(new Date()));
			getData();
		} else {
			showCustomToast("当前无可用网络");
		}
		// The header is closed immediately, without waiting for the request started by getData to
		// finish.
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {

		listView.stopLoadMore();
	}

	class PlanListAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private Context context;
		private List<DrivingRecord> list;

		public PlanListAdapter(Context context, List<DrivingRecord> list) {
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
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			// Views are looked up once, when a row is first inflated, and the holder is stored as
			// the view's tag. A recycled convertView reuses that tag, and the holder created above
			// is discarded.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.free_ride_dispatch_list_item, parent, false);
				holder.order = (TextView) convertView
						.findViewById(R.id.tv_order);
				holder.startStop = (TextView) convertView
						.findViewById(R.id.start_stop);
				holder.startTime = (TextView) convertView
						.findViewById(R.id.start_time);
				holder.duration = (TextView) convertView
						.findViewById(R.id.duration);
				holder.endStop = (TextView) convertView
						.findViewById(R.id.end_stop);
				holder.tvCar = (TextView) convertView.findViewById(R.id.tv_car);
				holder.tvCarInfo = (TextView) convertView
						.findViewById(R.id.tv_car_info);
				holder.tvPosition = (TextView) convertView
						.findViewById(R.id.tv_position);
				holder.tvViaStation = (TextView) convertView
						.findViewById(R.id.via_station);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			DrivingRecord drivingRecord = list.get(position);
			// Integer addition runs before the string concatenation, so position 0 shows "1".
			holder.order.setText(position + 1 + "");
			holder.startTime.setText(drivingRecord.getDate() + " "
					+ drivingRecord.getStartTime());
			// The duration text is cleared on every bind so that a recycled row never keeps older
			// text.
			holder.duration.setText("");
			holder.startStop.setText(drivingRecord.getStartStation());
			holder.endStop.setText(drivingRecord.getEndStation());
			holder.tvCar.setText(drivingRecord.getCarNum());
			String brand = drivingRecord.getCarBrand();
			String color = drivingRecord.getCarColor();
			int seatNum = drivingRecord.getSeatNum();
			// Empty brand or colour is skipped together with its two-space separator. For example,
			// brand "A", an empty colour and seatNum 5 give "A  5座".
			holder.tvCarInfo.setText((!TextUtils.isEmpty(brand) ? brand + "  "
					: "")
					+ (!TextUtils.isEmpty(color) ? color + "  " : "")
					+ seatNum + "座");
			// Html.fromHtml renders the label in #333333 and the value in #666666.
			holder.tvPosition.setText(Html
					.fromHtml("<font color=#333333 >乘车地点: </font><font color=#666666 >"
							+ drivingRecord.getStartPosition() + "</font>"));
			// Visibility is set in every branch because rows are recycled and could otherwise keep
			// the previous row's state.
			if (!TextUtils.isEmpty(drivingRecord.getViaStation())) {
				String ss = drivingRecord.getViaStation();
				String[] ssp = ss.split(",");
				// For example, "A,B,C,D" splits into 4 parts, and the substring between the first
				// and last comma is "B,C". "A,B" splits into only 2 parts, so the view is hidden.
				if (ssp.length > 2) {
					// first and last entries are the start and end stations; show only those in between
					holder.tvViaStation.setVisibility(View.VISIBLE);
					holder.tvViaStation
							.setText(Html
									.fromHtml("<font color=#333333 >途经站: </font><font color=#666666 >"
											+ ss.substring(ss.indexOf(",") + 1,
													ss.lastIndexOf(","))
											+ "</font>"));
				} else {
					holder.tvViaStation.setVisibility(View.GONE);
				}
			} else {
				holder.tvViaStation.setVisibility(View.GONE);
			}
			return convertView;
		}

		/**
		 * Caches the nine TextViews of one row so that findViewById runs only when the row is
		 * inflated.
		 */
		class ViewHolder {
			public TextView order;
			public TextView startStop;
			public TextView startTime;
			public TextView duration;
			public TextView endStop;
			public TextView tvCar;
			public TextView tvCarInfo;
			public TextView tvPosition;
			public TextView tvViaStation;
		}
	}
}
