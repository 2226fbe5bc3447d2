/*
 * Shows a paged list of vehicle patrol task records fetched over HTTP, in a mode picked by the
 * "from" intent extra. onCreate checks the extra, binds the views, then loads page 1.
 * Pull-to-refresh resets to page 1, and load-more moves one page forward. Both reuse getData,
 * which shares pageNum, totalPage and dataList with the list callbacks. RecordAdapter draws each
 * record from dataList and nests a PointAdapter over that record's locations.
 */
package com.brabeno.app.activity.CarPatrol;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.activity.CarPatrol.model.CoordinateInVehicle;
import com.brabeno.app.activity.CarPatrol.model.VehiclePatrolTaskRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.WrapScrollViewListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarPatrolActionRecordListActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener {

	@Bind(R.id.titleTxt)
	TextView titleTxt;
	@Bind(com.brabeno.app.R.id.listView)
	XSwipeMenuListView listView;

	/**
	 * One-based page sent as curPage; load-more raises it before the request, and a failed request
	 * lowers it again so the same page is asked for next time.
	 */
	private int pageNum = 1;// 当前记录的页数
	/**
	 * Starts at 1, so load-more before the first response only shows the no-more-data toast; a
	 * body without totalPage makes optInt give 0, which also blocks load-more.
	 */
	private int totalPage = 1;// 总页数

	private RecordAdapter adapter;
	private List<VehiclePatrolTaskRecord> dataList = new ArrayList<>();

	/**
	 * Besides being non-empty, "out" and "arrive" choose the endpoint in getData; any value except
	 * "out" shows the arrival time in each row.
	 */
	private String from = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.brabeno.app.R.layout.activity_car_patrol_history_list);
		from = getIntent().getStringExtra("from");
		// A missing or empty extra finishes the activity without binding views or loading data.
		if (!TextUtils.isEmpty(from)) {
			initViews();
			getData();
		} else {
			showCustomToast("参数传递错误");
			finish();
		}
	}

	/**
	 * Has to run before getData, because the response callback updates the adapter set here.
	 */
	private void initViews() {
		ButterKnife.bind(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new RecordAdapter(context);
		listView.setAdapter(adapter);
	}

	/**
	 * Sends userId, tokenId, collegeId and curPage as a GET query. On code 200, page 1 replaces
	 * dataList and later pages are appended; for example, a refresh after three pages leaves only
	 * the new page 1 rows. Without network, no request is sent and pageNum is left as it is.
	 */
	private void getData() {

		if (NetworkState.hasInternet(CarPatrolActionRecordListActivity.this)) {
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO
					.getUserId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
					.getTokenId());
			params.addQueryStringParameter("collegeId",
					AppConstants.indexCollegeId);
			params.addQueryStringParameter("curPage", "" + pageNum);
			// Stays empty if from is neither "out" nor "arrive".
			String url = "";
			if (from.equals("out")) {
				url = Config.CAR_PATROL_GET_TASK_END_LIST;
			} else if (from.equals("arrive")) {
				url = Config.CAR_PATROL_ACTION_RECORD_LIST;
			}
			httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
					new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							String result = responseInfo.result.toString();
							try {
								JSONObject object = new JSONObject(result);
								int code = object.optInt("code");
								if (code == 200) {
									JSONObject jsonObject = object
											.getJSONObject("body");
									totalPage = jsonObject.optInt("totalPage");
									JSONArray jsonArray = jsonObject
											.getJSONArray("list");
									List<VehiclePatrolTaskRecord> temp = JSONBuilder
											.getBuilder().jsonToObjects(
													jsonArray.toString(),
													VehiclePatrolTaskRecord.class);
									stopProcess();
									// Clearing on page 1 keeps a refresh from stacking the same
									// rows on top of the old ones.
									if (pageNum == 1) {
										dataList.clear();
									}
									if (temp != null && temp.size() > 0) {
										dataList.addAll(temp);
									}
									adapter.notifyDataSetChanged();
								} else {
									stopProcess();
									// Example: load-more raised pageNum from 2 to 3 and the server
									// answered with a non-200 code, so pageNum goes back to 2 and
									// the next load-more asks for page 3 again; page 1 is never
									// lowered.
									if (pageNum > 1) pageNum--;
									showCustomToast(object.optInt("code") + " "
											+ object.optString("message"));
								}
							} catch (JSONException e) {
								// JSON errors, including a missing body or list, dismiss the
								// progress view and give the page number back.
								stopProcess();
								if (pageNum > 1) pageNum--;
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							if (pageNum > 1) pageNum--;
							showCustomToast("获取数据失败,稍后请重试");
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}

	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(CarPatrolActionRecordListActivity.this)) {
			pageNum = 1;
			listView.setRefreshTime((new SimpleDateFormat("MM-dd HH:mm:ss"))
					.format(new Date()));
			getData();
		} else {
			showCustomToast("当前无可用网络");
		}
		// Runs as soon as the request is sent, not when its response arrives, so the refresh
		// header closes while loading goes on under the progress view.
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(CarPatrolActionRecordListActivity.this)) {
			// Example: with totalPage 3 and pageNum 3 no request is sent; with pageNum 2 it
			// becomes 3 and page 3 is requested.
			if (pageNum < totalPage) {
				pageNum += 1;
				getData();
			} else {
				showCustomToast("没有更多数据了");
			}
		} else {
			showCustomToast("当前无可用网络");
		}
		listView.stopLoadMore();
	}

	/**
	 * Reads the outer dataList directly, so any change to that list needs notifyDataSetChanged, as
	 * getData does.
	 */
	class RecordAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;

		private Context context;

		public RecordAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			this.context = context;
		}

		@Override
		public int getCount() {
			if (dataList == null)
				return 0;
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			if (dataList == null)
				return null;
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			if (dataList == null)
				return 0L;
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A recycled row swaps this fresh holder for the one stored in its tag, so the views
			// are looked up only when a row is inflated.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(
						com.brabeno.app.R.layout.car_patrol_set_off_list_item, parent, false);
				holder.date = (TextView) convertView.findViewById(com.brabeno.app.R.id.item_date);
				holder.taskName = (TextView) convertView
						.findViewById(com.brabeno.app.R.id.item_task_name);
				holder.remark = (TextView) convertView
						.findViewById(com.brabeno.app.R.id.item_remark);
				holder.subListView = (WrapScrollViewListView) convertView
						.findViewById(com.brabeno.app.R.id.item_subListView);
				holder.btnSetOff = (TextView) convertView
						.findViewById(com.brabeno.app.R.id.item_do_set_off);
				holder.llSetOffArrive = (LinearLayout) convertView
						.findViewById(com.brabeno.app.R.id.item_set_off_arrive_time_lay);
				holder.setOffTime = (TextView) convertView
						.findViewById(com.brabeno.app.R.id.item_tv_set_off_time);
				holder.btnArrive = (TextView) convertView
						.findViewById(com.brabeno.app.R.id.item_do_arrive);
				holder.llArriveTime = (LinearLayout) convertView
						.findViewById(com.brabeno.app.R.id.item_arrive_time_lay);
				holder.arriveTime = (TextView) convertView
						.findViewById(com.brabeno.app.R.id.item_tv_arrive_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final VehiclePatrolTaskRecord rec = dataList.get(position);

			holder.taskName
					.setText(TextUtils.isEmpty(rec.getTaskName()) ? "" : rec
							.getTaskName());
			// A non-empty date keeps only its first ten characters, so it must be at least that
			// long or substring throws.
			holder.date.setText(TextUtils
					.isEmpty(rec.getShouldCheckInDate()) ? "" : rec
					.getShouldCheckInDate().substring(0, 10));
			// The listener is set again on each bind so that a recycled row opens the remarks of
			// the record it now shows, not an earlier one.
			holder.remark.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// A second tap soon after the first is ignored, so it does not open a second
					// dialog.
					if (UIUtil.isFastDoubleClick()) {
						return;
					}
					SimpleDialog(context, "巡逻说明", rec.getRemarks(), null);
				}
			});
			// Each bind builds a new PointAdapter over a fresh list filled from the record's
			// locations, so the nested list never keeps points from a row's earlier record.
			List<CoordinateInVehicle> ds = new ArrayList<>();
			PointAdapter ad = new PointAdapter(context, ds);
			List<CoordinateInVehicle> temp = rec.getLocations();
			if (temp != null && temp.size() > 0) {
				ds.addAll(temp);
			}
			holder.subListView.setAdapter(ad);

			// Visibility is set on every bind because recycled rows keep whatever state they were
			// last given.
			holder.llSetOffArrive.setVisibility(View.VISIBLE);
			holder.setOffTime
					.setText(TextUtils.isEmpty(rec.getStartTime()) ? "" : rec
							.getStartTime());
			// In "out" mode the arrival block is hidden; in any other mode it is shown with the
			// end time, or empty text when there is none.
			if (from.equals("out")) {
				holder.llArriveTime.setVisibility(View.GONE);
			} else {
				holder.llArriveTime.setVisibility(View.VISIBLE);
				holder.arriveTime
						.setText(TextUtils.isEmpty(rec.getEndTime()) ? ""
								: rec.getEndTime());
			}
			return convertView;
		}

		class ViewHolder {
			public TextView date;               // 巡逻日期
			public TextView taskName;           // 巡逻名字
			public TextView remark;             // 巡逻说明
			public WrapScrollViewListView subListView; // 巡逻点

			public LinearLayout llSetOffArrive; // 到发时间

			public TextView btnSetOff;          // 出发
			public TextView setOffTime;      // 出巡时间

			public TextView btnArrive;          // 到达
			public LinearLayout llArriveTime;
			public TextView arriveTime;         // 到达时间
		}
	}

	/**
	 * Lists one row per patrol location, with a one-based index label and the location name.
	 */
	class PointAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context;
		private List<CoordinateInVehicle> list;

		public PointAdapter(Context context, List<CoordinateInVehicle> list) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}

		public List<CoordinateInVehicle> getList() {
			return list;
		}

		/**
		 * Swaps in a new list and refreshes the rows; getList hands back that same list object.
		 */
		public void setList(List<CoordinateInVehicle> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list reads as empty, so getView is never called for it.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list == null ? null : list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return list == null ? 0 : position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Same reuse pattern as RecordAdapter: the holder is found in the recycled view's tag.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(
						com.brabeno.app.R.layout.car_patrol_record_sub_list_item, parent, false);
				holder.index = (TextView) convertView
						.findViewById(com.brabeno.app.R.id.item_point_index);
				holder.point = (TextView) convertView
						.findViewById(com.brabeno.app.R.id.item_point_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			CoordinateInVehicle pt = list.get(position);
			// The label counts from one: position 0 shows as the first patrol point.
			holder.index.setText("巡逻点" + (position + 1));
			if (!TextUtils.isEmpty(pt.getName())) {
				holder.point.setText(pt.getName());
			} else {
				holder.point.setText("");
			}
			return convertView;
		}

		class ViewHolder {
			public TextView index;    // 巡逻点序号
			public TextView point;    // 巡逻点
			public TextView checkTime;// 巡逻时间
			public TextView operate;  // 点击
			public TextView abnormal; // 异常情况
		}
	}
}
