/*
 * Shows how many alumni of one college fall under each industry category, and lets the user open
 * the alumni list for a category by tapping its count. initView reads collegeId and collegeName
 * from the starting intent. findView binds the list to an adapter that shares this activity's list
 * field, so getData refills that list in place and only needs to notify the adapter. Counts are
 * fetched again on every onResume and on pull-to-refresh. The isRefresh flag links a pull gesture
 * to the callback that must stop the refresh indicator.
 */
package com.brabeno.app.activity.Administrator;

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

/**
 * 校友管理
 * 按行业类别显示校友人数，单击人数进入校友列表
 */
public class AlumniMgrActivity extends NormalActivity implements View.OnClickListener,XSwipeMenuListView.IXListViewListener{
	private String TAG = AlumniMgrActivity.class.getSimpleName();
	private TextView tv_title;
	private TextView tv_fromCollege;
	private TextView btn_add;
	private XSwipeMenuListView listView;
	private AlumniMgrAdapter adapter;
	/**
	 * The adapter keeps a reference to this same instance, so it is only cleared and refilled,
	 * never reassigned; a new list object would leave the adapter showing stale rows.
	 */
	private List<AlumniStatistics>  list =new ArrayList<AlumniStatistics>();
	/**
	 * True from the moment onRefresh starts a load until a callback stops the indicator; while it
	 * is set, further pull gestures are ignored.
	 */
	private boolean isRefresh = false;
	private String collegeId = null;
	private String collegeName = ""; 
	
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_alumni_mgr);
		
		initView();
	}

	private void initView() {
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");
		// A null or empty id means there is nothing to query, so the screen reports the error and
		// closes instead of looking up its views.
		if(collegeId!=null&&!"".equals(collegeId)){
			findView();
			tv_fromCollege.setText(collegeName);
		}else{
			showCustomToast("参数传递错误");
			finish();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs when coming back from the alumni list or the add screen, so the
		// per-industry counts are reloaded each time the screen becomes visible.
		getData();
	}

	private void findView(){
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_fromCollege = (TextView) findViewById(R.id.tv_from_college);
		btn_add = (TextView) findViewById(R.id.btn_add_people);
		listView = (XSwipeMenuListView)findViewById(R.id.people_listView);
		listView.setPullRefreshEnable(true);
		// The request carries no paging parameters, so onLoadMore only hides the footer and
		// reports that there is no more data.
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new AlumniMgrAdapter(context,list);
		listView.setAdapter(adapter);
	}
	
	
	//获取数据
	private void getData() {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("collegeId", collegeId);
			LogForYJP.i(TAG,"collegeId:"+collegeId);
			httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_ALUMNI_STATISTICS_COUNT, params, new RequestCallBack<Object>() {

				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					// The refresh indicator is only stopped when a pull gesture started this load;
					// loads started from onResume leave it alone.
					if (isRefresh) {
						listView.stopRefresh();
						isRefresh = false;
					}
					showCustomToast("获取数据失败:" + msg);
				}
	
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					LogForYJP.i(TAG,"根据学校id获取按行业类别分组的校友人数信息:"+ responseInfo.result);
					// 获取返回json数据
					String json = responseInfo.result.toString();
					try {
						JSONObject jsonobj = new JSONObject(json);
						// A code of 200 means body holds the array of per-industry counts; any
						// other code is shown to the user together with the server message.
						if (jsonobj.optInt("code") == 200) {
							// 转换jsonobject数据
							JSONArray jsonArray = jsonobj.getJSONArray("body");
							// 打印返回数据
							Log.i("info", "list->" + jsonArray.toString());
							stopProcess();
							List<AlumniStatistics> list_result = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), AlumniStatistics.class);
							// An empty or null parse result leaves the previously shown rows in
							// place rather than clearing the list.
							if (list_result!=null&&list_result.size()!=0) {
								list.clear();
								list.addAll(list_result);
								adapter.notifyDataSetChanged();
							}
						} else {
							stopProcess();
							showCustomToast(jsonobj.optInt("code") + " " + jsonobj.optString("message"));
						}
						if (isRefresh) {
							listView.stopRefresh();
							isRefresh = false;
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}

			});
		} else {
			showCustomToast("网络未连接");
		}
		
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_people://添加一位校友
			Intent intent = new Intent(context,AlumniBasicInforActivity.class);
			intent.putExtra("collegeId", collegeId);
			startActivity(intent);
			break;

		default:
			break;
		}
		
	}

	@Override
	public void back(View view) {
		finish();
	}

	@Override
	public void onRefresh() {
		if(NetworkState.hasInternet(this)){
			// A pull made while a previous refresh is still loading is ignored, so at most one
			// refresh request is in flight.
			if (!isRefresh) {
				isRefresh = true;
				// Labels the refresh with the current time as month-day hour:minute:second.
				listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
						.format(new Date()));
				getData();
			}
		}else{
			showCustomToast("当前无可用网络");
			listView.stopRefresh();
		}
		
		
	}

	@Override
	public void onLoadMore() {
		listView.stopLoadMore();
		showCustomToast("没有更多数据了");
	}
	
	/**
	 * Reads the activity's shared list directly, so row positions match the order the server
	 * returned.
	 */
	class AlumniMgrAdapter extends BaseAdapter{
		private LayoutInflater inflater=null;  
        private List<AlumniStatistics> list = null;
        private Context context = null;
        public AlumniMgrAdapter(Context context, List<AlumniStatistics> list){  
            this.inflater = LayoutInflater.from(context);  
            this.context = context;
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
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh holder is built on every call but is swapped for the one stored in the tag
			// when a recycled view is reused.
			ViewHolder holder = new ViewHolder();
			if(convertView==null){
				convertView = inflater.inflate(R.layout.alumni_mgr_item, parent,false);
				holder.index = (TextView) convertView.findViewById(R.id.item_index);
				holder.org = (TextView) convertView.findViewById(R.id.item_org);
				holder.sumCount = (TextView) convertView.findViewById(R.id.item_sum_count);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			final AlumniStatistics alumniStatistics = list.get(position);
			// Row numbers are one-based: position 0 is shown as "1".
			holder.index.setText(""+(position+1));
			String indestry = "";
			// The code "-1" marks alumni with no industry set and is shown as 未配置; any other code
			// is passed with 5 to the inherited transValue to produce its label.
			if("-1".equals(alumniStatistics.getIndustry())){
				indestry = "未配置";
			}else{
				indestry = transValue(5, alumniStatistics.getIndustry());
			}
			holder.org.setText(indestry);
			// The raw industry code, including "-1", is what the list screen receives, not the
			// displayed label.
			final String finalIndustry = alumniStatistics.getIndustry();
			// The count is wrapped in <u> and rendered through Html.fromHtml so it appears
			// underlined as a tappable link.
			holder.sumCount.setText(Html.fromHtml("<u>"+alumniStatistics.getCount()+"</u>"));
			// The listener is set again on every bind, so a recycled row opens the industry of its
			// current position.
			holder.sumCount.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(context,AlumniListActivity.class);
					intent.putExtra("collegeId", collegeId);
					intent.putExtra("collegeName", collegeName);
					intent.putExtra("industry", finalIndustry);
					startActivity(intent);
				}
			});
			return convertView;
		}
		
		class ViewHolder{
			public TextView index;//序号
			public TextView org;//行业类别
			public TextView sumCount;//数量
		}
	}
    
   
}
