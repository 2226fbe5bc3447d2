/*
 * Shows a college's alumni counts grouped by industry, one row per industry, and opens a people
 * list for an industry when its count is tapped. onCreate reads the notifier flag, checks
 * collegeId and binds the pull-to-refresh list, then getData fetches the statistics and replaces
 * the shared list that the adapter renders. onRefresh and the request callback share the isRefresh
 * flag, so a pull refresh is stopped only after its own request ends. Load-more is turned on in
 * the list but never loads anything.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.AlumniStatistics;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistributeOrganListAluActivity extends NormalActivity implements View.OnClickListener,
		XSwipeMenuListView.IXListViewListener {
	private XSwipeMenuListView listView;
	private AlumniMgrAdapter adapter;
	private String TAG = DistributeOrganListAluActivity.class.getSimpleName();
	/**
	 * The adapter keeps this same list object, so clear and addAll here followed by
	 * notifyDataSetChanged update the rows.
	 */
	private List<AlumniStatistics> list = new ArrayList<AlumniStatistics>();
	/**
	 * Set by onRefresh and cleared when its request finishes; while it is true, further pulls are
	 * ignored.
	 */
	private boolean isRefresh = false;
	private String collegeId = null;
	private String collegeName = "";
	/**
	 * Passed on to DistributePeopleListAluActivity under the same extra key.
	 */
	private boolean isFromAlarmNotifierSetting = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_super_admin_organ_list_alu);
		isFromAlarmNotifierSetting = getIntent().getBooleanExtra("fromNotifierSet", false);
		initView();
		getData();
	}
	private void initView(){
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");
		// A null or empty collegeId shows a toast and finishes the screen instead of setting up
		// the list.
		if(collegeId==null || "".equals(collegeId)) {
			showCustomToast("参数传递错误");
			finish();
		} else {
			findView();
			setTitle("校友");
			setBottomTitle(collegeName);
		}
	}

	private void findView() {
		listView = (XSwipeMenuListView) findViewById(R.id.people_listView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new AlumniMgrAdapter(context, list);
		listView.setAdapter(adapter);

	}

	private void getData() {
		// Without a network connection only a toast is shown and no request is sent.
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams param = HttpTools.getRequestParams();
			param.addQueryStringParameter("collegeId", collegeId);
			LogForYJP.i(TAG,"collegeId:"+collegeId);
			httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_ALUMNI_STATISTICS_COUNT, param,
					new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							LogForYJP.i(TAG, "根据学校id获取按行业类别分组的校友人数信息:" + responseInfo.result);
							String json = responseInfo.result.toString();
							try {
								JSONObject jsonObj = new JSONObject(json);
								int code = jsonObj.optInt("code");
								if (code == 200) {
									JSONArray arr = jsonObj.getJSONArray("body");
									Log.i("info", "list->" + arr.toString());
									 stopProcess();
									 List<AlumniStatistics> temlist	 = JSONBuilder.getBuilder().jsonToObjects(arr.toString(),AlumniStatistics.class);
									 // A null or empty result leaves the previous rows in place,
									 // so a refresh that returns an empty array still shows the
									 // old counts.
									 if(temlist!=null&&temlist.size()!=0){
										 list.clear();
										 list.addAll(temlist);
										 adapter.notifyDataSetChanged();
									 }
								} else {
									 stopProcess();
									String msg = jsonObj.optString("message");
									showCustomToast(jsonObj.optInt("code") + " " + msg);
								}
								// stopRefresh is called only when a pull refresh started this
								// request.
								if (isRefresh) {
									listView.stopRefresh();
									isRefresh = false;
								}
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							if (isRefresh) {
								listView.stopRefresh();
								isRefresh = false;
							}
							showCustomToast("获取数据失败:" + s);
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}
	@Override
	public void back(View v) {
		finish();
	}

	@Override
	public void onRefresh() {
		// The refresh time label is set to the current time, for example "03-14 09:05:07", before
		// the request is sent.
		if (NetworkState.hasInternet(this)) {
			if (!isRefresh) {
				isRefresh = true;
				listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
						.format(new Date()));
				getData();
			}
		} else {
			showCustomToast("当前无可用网络");
			listView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		listView.stopLoadMore();
		showCustomToast("没有更多数据了");
	}
	class AlumniMgrAdapter extends BaseAdapter{
		private LayoutInflater inflater = null;
		private List<AlumniStatistics> list;
		private Context context;

		public AlumniMgrAdapter(Context context,List<AlumniStatistics> list){
			this.inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int i) {
			return list.get(i);
		}

		@Override
		public long getItemId(int i) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup parent) {
			// A new holder is made only for a fresh view; a recycled view gets its holder back
			// from its tag.
			ViewHolder holder = new ViewHolder();
			if(null == convertView){
				convertView = inflater.inflate(R.layout.alumni_mgr_item,parent,false);
				holder.index = (TextView)convertView.findViewById(R.id.item_index);
				holder.org = (TextView)convertView.findViewById(R.id.item_org);
				holder.sumCount = (TextView)convertView.findViewById(R.id.item_sum_count);

				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			AlumniStatistics alu = list.get(i);
			// The row number is one-based, so position 0 shows "1".
			holder.index.setText(""+(i+1));
			// An industry of "-1" shows the "not configured" label; any other value goes through
			// transValue with argument 5.
			String orgName = "-1".equals(alu.getIndustry())?"未配置":transValue(5, alu.getIndustry()) ;
			holder.org.setText(orgName);
			// Captured as final so the click listener sends this row's industry.
			final String finalIndustry = alu.getIndustry();
			if(alu.getCount()==0){
				holder.sumCount.setText("0");
				// The listener is cleared because a recycled view may still hold the previous
				// row's listener.
				holder.sumCount.setOnClickListener(null);
			}else {
				// Nonzero counts are drawn as an underlined blue link, and tapping one opens the
				// people list for that industry.
				holder.sumCount.setText(Html.fromHtml("<u><font color=#5599E5 >" + alu.getCount() + "</font></u>"));
				holder.sumCount.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,DistributePeopleListAluActivity.class);
						intent.putExtra("collegeId",collegeId);
						intent.putExtra("collegeName",collegeName);
						intent.putExtra("industry",finalIndustry);
						intent.putExtra("fromNotifierSet",isFromAlarmNotifierSetting);
						startActivity(intent);
					}
				});
			}
			return convertView;
		}
		class ViewHolder {
			public TextView index;
			public TextView org;
			public TextView sumCount;
		}
	}
}
