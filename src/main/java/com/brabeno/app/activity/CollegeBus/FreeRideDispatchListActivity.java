/*
 * Shows the signed-in user's dispatch records as a pull-to-refresh list and reloads them from the
 * server each time the screen resumes. getData sends a GET with the user and token ids, parses the
 * body array into DrivingRecord objects and swaps them into drList. PlanListAdapter holds drList
 * by reference, so a clear-and-addAll followed by notifyDataSetChanged is enough to redraw the
 * rows. Tapping a row opens its detail screen with the record id, and the create button opens the
 * dispatch form.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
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
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网约车派单列表
 */
public class FreeRideDispatchListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
	private PlanListAdapter adapter;
	private XSwipeMenuListView listView;
	private TextView btn_add;
	/**
	 * Backing list shared with the adapter. It is only changed in place and never reassigned, so
	 * the adapter always reads current data.
	 */
	private List<DrivingRecord> drList = new ArrayList<DrivingRecord>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_free_ride_dispatch_list);
		initViews();
	}

	/**
	 * Fetching here rather than in onCreate reloads the list whenever the user comes back, for
	 * example from the detail or create screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}

	private void initViews() {
		btn_add = (TextView)findViewById(R.id.create_btn);
		// Clicks on the create button go to onClick below.
		btn_add.setOnClickListener(this);

		listView = (XSwipeMenuListView) findViewById(R.id.planlist);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadNotShow();
		listView.setXListViewListener(this);
		adapter = new PlanListAdapter(context, drList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row is looked up through the parent rather than by indexing drList directly,
				// and its id is sent as the recId extra.
				DrivingRecord dr = (DrivingRecord) parent.getItemAtPosition(position);
				startActivity(new Intent(context, FreeRideDispatchDetailActivity.class)
						.putExtra("recId", dr.getId()));
			}
		});
	}

	private void getData() {
		if (NetworkState.hasInternet(this)) {
			// Each handled outcome below calls stopProcess, so the progress indicator is dismissed
			// on success, on a non-200 code, on unparsable JSON and on transport failure.
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams parms = HttpTools.getRequestParams();
			parms.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
			parms.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
			httpUtils.send(HttpRequest.HttpMethod.GET,
					Config.CAR_FREE_RIDE_CAR_GET_DISPATCH_LIST,
					parms,
					new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
							String jsonStr = objectResponseInfo.result.toString();
							JSONObject jsonObject = null;
							try {
								jsonObject = new JSONObject(jsonStr);
								// optInt gives 0 when code is absent, so such a response takes the
								// error branch.
								if (jsonObject.optInt("code") == 200) {
									JSONArray json = jsonObject.getJSONArray("body");
									List<DrivingRecord> list = JSONBuilder.getBuilder().jsonToObjects(
											json.toString(),DrivingRecord.class);
									stopProcess();
									// Clearing before the null and size check means a null or
									// empty body empties the list instead of leaving stale rows.
									drList.clear();
									if (list != null && list.size()>0) {
										drList.addAll(list);
									}
									adapter.notifyDataSetChanged();
								} else {
									stopProcess();
									// Shows the server's code and message, e.g. code 500 with
									// message "error" becomes "500 error"; the rows already shown
									// are kept.
									showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
								}
							} catch (JSONException e) {
								stopProcess();
								// A malformed response only dismisses the progress and logs the
								// error; the list stays as it was and no toast appears.
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							showCustomToast("获取数据失败,稍后请重试");
						}
					}
			);
		} else {
			showCustomToast("网络未连接");
		}
	}

	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			// Produces a month-day hour:minute:second stamp for the pull header.
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
			listView.setRefreshTime(sdf.format(new Date()));
			getData();
		} else {
			showCustomToast("当前无可用网络");
		}
		// Runs right after the asynchronous request is sent, so the header closes without waiting
		// for the response; when offline it closes after the toast.
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		// All records come from a single request, so a load-more gesture is just ended.
		listView.stopLoadMore();
	}

	@Override
	public void onClick(View v) {
		// Only create_btn is handled; any other id falls through without effect.
		switch (v.getId()) {
			case R.id.create_btn:
				startActivity(new Intent(context, FreeRideDispatchActivity.class));
				break;

			default:
				break;
		}
	}

	// 适配器
	class PlanListAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context;
		private List<DrivingRecord> list;

		public PlanListAdapter(Context context, List<DrivingRecord> list) {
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
		public View getView(int position, View view, ViewGroup viewGroup) {
			ViewHolder holder = new ViewHolder();
			// A new row is inflated, its nine TextViews are looked up once and the holder is
			// stored as the view tag; recycled rows take the holder from the tag instead.
			if (view == null) {
				view = this.inflater.inflate(R.layout.free_ride_dispatch_list_item, viewGroup, false);
				holder.order = (TextView)view.findViewById(R.id.tv_order);
				holder.startStop = (TextView)view.findViewById(R.id.start_stop);
				holder.startTime = (TextView)view.findViewById(R.id.start_time);
				holder.duration = (TextView)view.findViewById(R.id.duration);
				holder.endStop = (TextView)view.findViewById(R.id.end_stop);
				holder.tvCar = (TextView)view.findViewById(R.id.tv_car);
				holder.tvCarInfo = (TextView)view.findViewById(R.id.tv_car_info);
				holder.tvPosition = (TextView)view.findViewById(R.id.tv_position);
				holder.tvViaStation = (TextView)view.findViewById(R.id.via_station);
				view.setTag(holder);
			} else {
				holder = (ViewHolder)view.getTag();
			}
			DrivingRecord dr = list.get(position);
			// Rows are numbered from 1, so position 0 shows "1".
			holder.order.setText(position+1+"");
			holder.startTime.setText(dr.getDate() + " " + dr.getStartTime());
			holder.duration.setText("");
			holder.startStop.setText(dr.getStartStation());
			holder.endStop.setText(dr.getEndStation());
			holder.tvCar.setText(dr.getCarNum());
			String brand = dr.getCarBrand();
			String color = dr.getCarColor();
			int seat = dr.getSeatNum();
			// Brand and colour are each followed by two spaces and left out when empty; e.g. no
			// brand, colour "white" and 4 seats gives "white  4座".
			String carInfo = (TextUtils.isEmpty(brand) ? "" : brand + "  ")
					+ (TextUtils.isEmpty(color) ? "" : color + "  ")
					+ seat + "座";
			holder.tvCarInfo.setText(carInfo);
			holder.tvPosition.setText(Html.fromHtml("<font color=#333333 >乘车地点: </font>"
					+ "<font color=#666666 >" +dr.getStartPosition()+ "</font>"));
			String viaStation = "";
			if (!TextUtils.isEmpty(dr.getViaStation())) {
				viaStation = dr.getViaStation();
				// The first and last entries are dropped and only what lies between is shown;
				// "A,B,C,D" splits into 4 parts and becomes "B,C", while "A,B" has 2 parts and
				// hides the line.
				if (viaStation.split(",").length>2) {
					holder.tvViaStation.setVisibility(View.VISIBLE);
					viaStation = viaStation.substring(viaStation.indexOf(",") + 1, viaStation.lastIndexOf(","));
					holder.tvViaStation.setText(Html.fromHtml("<font color=#333333 >途经站: </font>"
							+ "<font color=#666666 >" +viaStation+ "</font>"));
				} else {
					// Visibility is set on every branch because a recycled row may still be
					// showing the previous item's stations.
					holder.tvViaStation.setVisibility(View.GONE);
				}
			} else {
				holder.tvViaStation.setVisibility(View.GONE);
			}

			return view;
		}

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
