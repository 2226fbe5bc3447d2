/*
 * Shows a paged list of vehicle patrol records loaded from the server, filtered by an optional
 * start date, end date and car number. onCreate binds the views and requests page 1. Pull-down and
 * the search button reset to page 1, and pull-up advances one page while pages remain. getData
 * builds a GET query and, on success, replaces or extends dataList. That is the same list instance
 * the inner adapter renders, so a notify call is enough to redraw. Tapping a row opens
 * CarPatrolDetailActivity with that record.
 */
package com.brabeno.app.activity.CarPatrol;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.CarPatrol.model.VehiclePatrolTaskRecord;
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

public class AllCarPatrolRecordListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

	@Bind(R.id.titleTxt)
	TextView titleTxt;

	@Bind(R.id.btn_search)
	TextView btnSearch;


	@Bind(R.id.listView)
	XSwipeMenuListView listView;

	private PatrolRecordAdapter adapter;

	/**
	 * One-based page number sent as curPage. On a failed or rejected response it is stepped back
	 * by one when above 1, so the next pull-up asks for the same page again.
	 */
	private int pageNum = 1;//默认当前页
	/**
	 * Overwritten from body.totalPage on each successful response; onLoadMore compares pageNum
	 * against it.
	 */
	private int totalPage = 1;//默认总页数
	/**
	 * Passed to the adapter by reference, so getData only mutates this list and calls
	 * notifyDataSetChanged.
	 */
	private List<VehiclePatrolTaskRecord> dataList = new ArrayList<VehiclePatrolTaskRecord>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_car_patrol_record_list);
		initViews();
		getData();
	}

	private void initViews() {
		// Must run before any bound field is touched; listView and the filter views are null until
		// the generated binder fills them.
		ButterKnife.bind(this);

		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new PatrolRecordAdapter(context, dataList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VehiclePatrolTaskRecord item = (VehiclePatrolTaskRecord) parent.getItemAtPosition(position);
				// putExtra only accepts the record as a Serializable or Parcelable, so
				// VehiclePatrolTaskRecord must be one of these.
				startActivity(new Intent(context, CarPatrolDetailActivity.class).putExtra("item", item));
			}
		});
	}

	private void getData() {
		// Without a connection only a toast appears: no request is sent and pageNum is left as it
		// is.
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
			params.addQueryStringParameter("curPage",""+pageNum);
			// Each filter is added only if its trimmed text is non-empty, so a field holding only
			// spaces sends no parameter.
			if(!TextUtils.isEmpty(tvStartTime.getText().toString().trim())){
				params.addQueryStringParameter("startDate",tvStartTime.getText().toString().trim());
			}
			if(!TextUtils.isEmpty(tvEndTime.getText().toString().trim())){
				params.addQueryStringParameter("endDate",tvEndTime.getText().toString().trim());
			}
			if(!TextUtils.isEmpty(etSearchEquipNum.getText().toString().trim())){
				params.addQueryStringParameter("carNum",etSearchEquipNum.getText().toString().trim());
			}
			httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_PATROL_GET_HISTORY_LIST, params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
					String result = objectResponseInfo.result.toString();
					try {
						JSONObject object = new JSONObject(result);
						// The success test reads the code field inside the JSON body, not the HTTP
						// status.
						if (object.optInt("code") == 200) {
							JSONObject body = object.getJSONObject("body");
							totalPage = body.optInt("totalPage");
							JSONArray json = body.getJSONArray("list");
							List<VehiclePatrolTaskRecord> data = JSONBuilder.getBuilder().jsonToObjects(json.toString(), VehiclePatrolTaskRecord.class);
							stopProcess();
							// Page 1 replaces the list and later pages append. For example, a
							// second page of 10 records after a first of 10 leaves 20 rows.
							if (pageNum == 1) {
								dataList.clear();
							}
							if (data != null && data.size() > 0) {
								dataList.addAll(data);
							}
							adapter.notifyDataSetChanged();
						} else {
							stopProcess();
							// Undoes the increment from onLoadMore. For example, a load that moved
							// pageNum from 2 to 3 sets it back to 2.
							if (pageNum > 1) pageNum--;
							showCustomToast(object.optInt("code") + " " + object.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						// Malformed JSON or a missing body or list key lands here and is handled
						// like a rejected response, but without a toast.
						if (pageNum > 1) pageNum--;
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException e, String s) {
					stopProcess();
					if (pageNum > 1) pageNum--;
					showCustomToast("获取数据失败,稍后请重试");
				}
			});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			// Resetting to 1 before getData makes the success path clear dataList instead of
			// appending.
			pageNum = 1;
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			getData();
		} else {
			showCustomToast("当前无可用网络");
		}
		listView.stopRefresh();
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(this)) {
			// Example: with pageNum 3 and totalPage 3 no request is sent and the no-more-data
			// toast is shown.
			if (pageNum < totalPage) {
				pageNum++;
				getData();
			} else {
				showCustomToast("没有更多数据了");
			}
		} else {
			showCustomToast("当前无可用网络");
		}
		listView.stopLoadMore();
	}

	class PatrolRecordAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private List<VehiclePatrolTaskRecord> list;
		private Context context;

		public PatrolRecordAdapter(Context ctx, List<VehiclePatrolTaskRecord> list) {
			inflater = LayoutInflater.from(ctx);
			context = ctx;
			this.list = list;
		}

		@Override
		public int getCount() {
			// A null list shows as an empty list rather than throwing.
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
		public View getView(int position, View convertView, ViewGroup lpm) {
			ViewHolder vh = new ViewHolder();
			// Rows are inflated only when no recycled view is offered; the holder saved in the tag
			// lets reused rows skip the findViewById calls.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.all_car_patrol_record_list_item, lpm, false);
				vh.offTime = (TextView) convertView.findViewById(R.id.item_off_time);
				vh.arriveTime = (TextView) convertView.findViewById(R.id.item_arrive_time);
				vh.carnum = (TextView) convertView.findViewById(R.id.item_car_num);
				vh.group = (TextView) convertView.findViewById(R.id.item_group);
				vh.dutyman = (TextView) convertView.findViewById(R.id.item_dutyman);
				vh.status = (TextView) convertView.findViewById(R.id.item_status);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			VehiclePatrolTaskRecord item = list.get(position);
			String off_time = item.getStartTime();
			if (!TextUtils.isEmpty(off_time)) {
				// Every space becomes a line break, so a date-then-time value shows on two lines
				// and the view height is set to match. A value without spaces stays on one line.
				if(off_time.contains(" ")) {
					off_time = off_time.replace(" ", "\n");
					vh.offTime.setLines(2);
				}else{
					vh.offTime.setLines(1);
				}
			}else{
				// A null or empty time shows blank. The line count is left at whatever the
				// recycled row last had.
				off_time = "";
			}
			vh.offTime.setText(off_time);
			String arrive_time = item.getEndTime();
			if (!TextUtils.isEmpty(arrive_time)) {
				if (arrive_time.contains(" ")) {
					arrive_time = arrive_time.replace(" ", "\n");
					vh.arriveTime.setLines(2);
				}else{
					vh.arriveTime.setLines(1);
				}
			}else{
				arrive_time = "";
			}
			vh.arriveTime.setText(arrive_time);

			if (!TextUtils.isEmpty(item.getNumber())) {
				vh.carnum.setText(item.getNumber());
			} else {
				vh.carnum.setText("");
			}

			if (!TextUtils.isEmpty(item.getGroupName())) {
				vh.group.setText(item.getGroupName());
			} else {
				vh.group.setText("");
			}

			if (!TextUtils.isEmpty(item.getUserName())) {
				vh.dutyman.setText(item.getUserName());
			} else {
				vh.dutyman.setText("");
			}

			// Statuses 1, 2 and 3 get their own labels. Any other value, including 0 from an
			// absent field, falls to the last label. Status 1 has its own color, and all the other
			// cases share one color.
			int status = item.getStatus();
			if (status == 1) {
				vh.status.setText("正常完成");
				vh.status.setTextColor(Color.parseColor("#11BF73"));
			} else if (status == 2) {
				vh.status.setText("超时完成");
				vh.status.setTextColor(Color.parseColor("#ff0000"));
			} else if (status == 3) {
				vh.status.setText("漏检");
				vh.status.setTextColor(Color.parseColor("#ff0000"));
			} else {
				vh.status.setText("未完成");
				vh.status.setTextColor(Color.parseColor("#ff0000"));
			}
			return convertView;
		}

		class ViewHolder {
			public TextView offTime,arriveTime,carnum,group,dutyman,status;
		}
	}


	@OnClick({R.id.tv_start_time,R.id.tv_end_time,R.id.btn_search, R.id.btn_do_search})
	public void onViewClicked(View view) {
		// One handler serves all four clickable views; an id outside these cases does nothing.
		switch (view.getId()) {
			case R.id.tv_start_time:
				showDateSelecterNormal(tvStartTime);
				break;
			case R.id.tv_end_time:
				showDateSelecterNormal(tvEndTime);
				break;
			case R.id.btn_search://点击搜索时切换搜索布局的显示
				// Toggles the filter panel; a panel that is INVISIBLE rather than GONE is hidden
				// again.
				if (searchLayout.getVisibility() == View.GONE) {
					searchLayout.setVisibility(View.VISIBLE);
				} else {
					searchLayout.setVisibility(View.GONE);
				}
				break;
			case R.id.btn_do_search://点击搜索按钮之后开始搜索数据
				// Searching reuses the pull-down path, so results restart from page 1 with the
				// current filter text.
				onRefresh();
				break;
		}
	}

	/**
	 * Filled by the generated binder like the fields above. getData reads the text of these views
	 * whenever it builds a query.
	 */
	@Bind(R.id.tv_start_time)
	TextView tvStartTime;
	@Bind(R.id.tv_end_time)
	TextView tvEndTime;
	@Bind(R.id.et_search_equip_name)
	EditText etSearchEquipName;
	/**
	 * Its trimmed text is sent as the carNum query parameter.
	 */
	@Bind(R.id.et_search_equip_num)
	EditText etSearchEquipNum;
	@Bind(R.id.btn_do_search)
	TextView btnDoSearch;
	@Bind(R.id.search_layout)
	LinearLayout searchLayout;
}
