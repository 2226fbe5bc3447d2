/*
 * Shows, for one premises passed in by intent, a per-floor count of retreat applications split
 * into audited and not audited. The data comes from a single GET, with no paging or
 * pull-to-refresh. onCreate needs a non-empty premisesId before it binds views and fetches. The
 * reply replaces floorCntList, which the adapter shares. Each non-zero count is drawn as an
 * underlined link that opens the audited or not-audited list for that floor's id.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.RetreatApplyFloorCount;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RetreatAuditFloorActivity extends NormalActivity {
	
	/**
	 * Required intent extra; without it the screen closes before any views are bound.
	 */
	private String premisesId;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.listView)
	XSwipeMenuListView listView;
	/**
	 * Shown as the title as received; it may be null if the extra is absent.
	 */
	private String premisesName;
	private FloorCountListAdapter adapter;
	private List<RetreatApplyFloorCount> floorCntList = new ArrayList<RetreatApplyFloorCount>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retreat_audit_floor);
		premisesId = getIntent().getStringExtra("premisesId");
		premisesName = getIntent().getStringExtra("premisesName");
		// A missing or empty premisesId shows an error toast and finishes the activity without
		// binding views or sending a request.
		if(!TextUtils.isEmpty(premisesId)){
			initViews();
			getData();
		}else{
			showCustomToast("参数传递错误");
			finish();
		}
	}

	private void initViews() {
		ButterKnife.bind(this);
		tvTitle.setText(premisesName);
		// Pull-to-refresh and load-more are both turned off because the whole floor list arrives
		// in one reply.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadNotShow();
		// The adapter shares floorCntList, so getData updates the rows by changing this list in
		// place.
		adapter = new FloorCountListAdapter(context, floorCntList);
		listView.setAdapter(adapter);
	}

	private void getData() {
		// With no connection only a toast is shown; the list stays as it was and nothing retries.
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams requestParams = HttpTools.getRequestParams();
			requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
			requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
			requestParams.addQueryStringParameter("premisesId", premisesId);
			
			httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_RETREAT_ROOM_APPLY_FLOOR_COUNT, requestParams, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					try {
						JSONObject rst = new JSONObject(result);
						// optInt returns 0 when code is absent, so a reply without a code takes
						// the error branch, which shows the code and message.
						if (rst.optInt("code") == 200) {
							JSONArray array = rst.getJSONArray("body");
							// The body array is turned back into a string and parsed into floor
							// objects in one step.
							List<RetreatApplyFloorCount> tempList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), RetreatApplyFloorCount.class);
							stopProcess();
							// The list is cleared before adding, so an empty body leaves no rows.
							floorCntList.clear();
							if (tempList != null && tempList.size() > 0) {
								floorCntList.addAll(tempList);
							}
							adapter.notifyDataSetChanged();
						} else {
							stopProcess();
							showCustomToast(rst.optInt("code") + " " + rst.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFailure(HttpException e, String s) {
					stopProcess();
					showCustomToast("获取数据失败,稍后请重试");
				}
			});
		} else {
			showCustomToast("网络未连接");
		}
	}
	
	class FloorCountListAdapter extends BaseAdapter {
		
		private LayoutInflater inflater = null;
		private Context context;
		private List<RetreatApplyFloorCount> list;
		
		public FloorCountListAdapter(Context context, List<RetreatApplyFloorCount> list) {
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
			// Every row reports id 0, so ids cannot tell rows apart.
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = new ViewHolder();
			// A holder is tagged only onto a newly inflated row; a recycled row reuses its tagged
			// holder, and the one created above is discarded.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.retreat_audit_premises_group_item, parent, false);
				viewHolder.floor = (TextView) convertView.findViewById(R.id.house_manage_item_name);
				viewHolder.audited = (TextView) convertView.findViewById(R.id.house_manage_item_audited);
				viewHolder.notAudit = (TextView) convertView.findViewById(R.id.house_manage_item_not_audit);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			final RetreatApplyFloorCount item = list.get(position);
			// The floor number gets an F suffix, e.g. 3 becomes 3F; an empty number blanks the
			// field so a recycled row shows no old value.
			if (!TextUtils.isEmpty(item.getFloorNum())) {
				viewHolder.floor.setText(item.getFloorNum() + "F");
			} else {
				viewHolder.floor.setText("");
			}
			// A non-zero count becomes a blue underlined link to the audited list for this floor.
			// Zero shows a plain 0 and removes the listener, so a recycled row keeps no link to
			// another floor.
			if (item.getAudited() != 0) {
				viewHolder.audited.setText(Html.fromHtml("<font color=#5599e5 ><u>" + item.getAudited() + "</u></font>"));
				viewHolder.audited.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, RetreatAuditedListActivity.class);
						intent.putExtra("floorId", item.getFloorId());
						startActivity(intent);
					}
				});
			} else {
				viewHolder.audited.setText("0");
				viewHolder.audited.setOnClickListener(null);
			}
			// The same rule applies to the not-audited count, which links to the not-audited list
			// for the floor.
			if (item.getNotAudit() != 0) {
				viewHolder.notAudit.setText(Html.fromHtml("<font color=#5599e5 ><u>" + item.getNotAudit() + "</u></font>"));
				viewHolder.notAudit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, RetreatNotAuditListActivity.class);
						intent.putExtra("floorId", item.getFloorId());
						startActivity(intent);
					}
				});
			} else {
				viewHolder.notAudit.setText("0");
				viewHolder.notAudit.setOnClickListener(null);
			}
			return convertView;
		}
		
		/**
		 * Cached on each row through setTag so recycled rows skip the lookups.
		 */
		class ViewHolder {
			public TextView floor;
			public TextView audited;
			public TextView notAudit;
		}
		
	}

}
