/*
 * Loads one repair record from the server by its id and lists its bills in an expandable list.
 * Each group row shows who entered a bill and its total cost, and its single child shows that
 * bill's labor entries in a grid and its parts in a list. The outer adapter and getById share the
 * data list, which getById empties and refills before it asks the adapter to redraw. Setup and the
 * first load run once, on the first onResume. The footer row opens the add screen, and a result of
 * 1302 from request 1301 reloads the record.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Labor;
import com.brabeno.app.model.Parts;
import com.brabeno.app.model.Repair;
import com.brabeno.app.model.RepairBill;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.WrapScrollViewGridView;
import com.brabeno.app.widget.WrapScrollViewListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 维修工时列表
 */
public class SchoolRepairTimeCostActivity2 extends NormalActivity implements View.OnClickListener{
	private ExpandableListView expandablelistview;
	private Adapter mainAdapter;

	/**
	 * Starts as the repair passed in the intent, then is replaced by whatever the response body
	 * parses to. The footer hands it and its currUploadTaskId to the add screen.
	 */
	private Repair item;
	/**
	 * The groups of the expandable list. It is created once in initViews and later only cleared
	 * and refilled, never reassigned, because the outer adapter reads this same list.
	 */
	private List<RepairBill> data;
	private String repairId;
	private String taskId;
	/**
	 * Set in onCreate and cleared on the first onResume, so setup and the first load run once per
	 * instance and not on every return to this screen.
	 */
	private boolean isOnCreate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.sr_time_cost_layout2);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning from the add screen also calls onResume, but the flag is false by then, so any
		// reload comes only from onActivityResult.
		if(isOnCreate){
			isOnCreate = false;
			repairId = getIntent().getStringExtra("id");
			taskId = getIntent().getStringExtra("taskId");
			item = (Repair)getIntent().getSerializableExtra("item");

			initTitle();
			// initViews must run before getById, because the response callback clears data and
			// notifies mainAdapter, and both are created there.
			initViews();
			getById(repairId);
		}
	}

	private void initTitle()
	{
		ImageButton title_btn_left = (ImageButton)findViewById(R.id.title_btn_left);
		TextView titleTxt = (TextView)findViewById(R.id.titleTxt);
		title_btn_left.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setTextColor(getResources().getColor(R.color.white));
		titleTxt.setTextSize(18.f);
		title_btn_left.setOnClickListener(this);
		titleTxt.setText("维修工时\\材料管理");
	}

	private void initViews()
	{
		expandablelistview = (ExpandableListView) findViewById(R.id.expandablelistview);
		data = new ArrayList<RepairBill>();

		mainAdapter = new Adapter();
		expandablelistview.setAdapter(mainAdapter);
		// Passing null removes the default expand arrow from the group rows.
		expandablelistview.setGroupIndicator(null);
		LinearLayout footerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.sr_listview_footer, null, true);
		expandablelistview.addFooterView(footerView);
		footerView.setOnClickListener(new View.OnClickListener() {
			// Opens the add screen with type 2, the task ids and the repair. Request 1301 is
			// the code onActivityResult checks before reloading.
			@Override
			public void onClick(View v) {
				//进入页面
				Intent intent = new Intent(context,
						SchoolRepairTimeCostAddActivity.class).putExtra("type", 2)
						.putExtra("taskId", taskId)
						.putExtra("currUploadTaskId", item.getCurrUploadTaskId())
						;
				Bundle e = new Bundle();
				e.putSerializable("item", item);
				intent.putExtras(e);
				startActivityForResult(intent, 1301);
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_btn_left:
			finish();
			break;
		case R.id.title_left_text:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result of 1302 for request 1301 triggers a reload. Any other result, such as
		// leaving the add screen with back, leaves the list as it is.
		if(requestCode == 1301 && resultCode == 1302){
			getById(repairId);
		}
	}

	/**
	 * Shows the progress indicator and sends a GET with the user id, the college id and the repair
	 * id. An empty or null id shows a toast and returns before any request is made.
	 */
	private void getById(String id)
	{
		if(TextUtils.isEmpty(id))
		{
			showCustomToast("id为空");
			return;
		}
		showProcess();
		String url = Config.GET_REPAIR_BY_ID;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("repairId", id);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>()
		{
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo)
			{
				try
				{
					String results = responseInfo.result.toString();
					Logs.log(results);
					JSONObject json = new JSONObject(results);
					// Every branch under code 200 clears data before the redraw, so bills from an
					// earlier load never stay on screen. For example, a body whose summary has an
					// empty bill list leaves zero groups.
					if (json.has("code") && json.optInt("code") == 200)
					{
						if(json.has("body")){
							JSONObject body = json.getJSONObject("body");
							item = JSONBuilder.getBuilder().jsonToObject(body.toString(), Repair.class);
							if(item!=null && item.getSummary()!=null && item.getSummary().getBill()!=null && item.getSummary().getBill().size()>0){
								data.clear();
								data.addAll(item.getSummary().getBill());
							}else{
								data.clear();
							}
						}else{
							data.clear();
							showCustomToast("没有更多数据了");
						}
						mainAdapter.notifyDataSetChanged();
					}
					else if(json.has("code") && json.has("message")){
						showCustomToast(json.optInt("code")+" : " + json.optString("message"));
					}
					else
					{
						showCustomToast("发送失败，稍后请重试");
					}
					// The progress indicator is stopped on every parse path. On a JSONException it
					// is also stopped, but no toast is shown.
					stopProcess();
				}
				catch (JSONException e)
				{
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
				// A network failure stops the progress indicator, shows a toast and keeps the
				// current list.
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});
	}


	/**
	 * Serves either list from one class. Type 1 reads data1 (labor) and type 2 reads data2
	 * (parts), and any other type gives a count of 0. The constructor logs the size of both lists,
	 * so neither may be null, which is why getChildView always passes an empty list for the unused
	 * one.
	 */
	public class Adapter1 extends BaseAdapter{
		private LayoutInflater inflater = null;
		private int type;//1，人工列表；2，材料列表；
		private List<Labor> data1;
		private List<Parts> data2;
		public Adapter1(int type,List<Labor> data1,List<Parts> data2){
			inflater=LayoutInflater.from(context);
			this.type = type;
			this.data1 = data1;
			this.data2 = data2;
			Logs.log("data1.size="+data1.size()+" data2.size="+data2.size());
		}

		@Override
		public int getCount() {
			if(type == 1){
				return data1.size();
			} else if(type == 2){
				return data2.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			if(type == 1){
				return data1.get(position);
			}else if(type == 2){
				return data2.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each instance has a fixed type, so a recycled view always comes from the same layout
			// and carries the matching holder.
			if(convertView == null){
				if(type == 1)
				{
					convertView = inflater.inflate(R.layout.sr_listview_header, parent, false);
					new ViewHolder(convertView);
				}
				else if(type == 2)
				{
					convertView = inflater.inflate(R.layout.sr_time_cost_list_item, parent, false);
					new ViewHolder(convertView);
				}
			}
			ViewHolder holder = (ViewHolder)convertView.getTag();
			if(type == 1)
			{
				Labor l = (Labor)getItem(position);
				if(l!=null){
					String a = "";
					// With hours of 2, the row reads the name followed by "(2小时)".
					a += "("+l.getHours()+"小时)";
					holder.tv.setText(l.getName()+a);
				}else{
					holder.tv.setText("");
				}
			}else if(type == 2){
				Parts d = (Parts)getItem(position);
				// The first column is a 1-based row number, so position 0 shows "1".
				holder.tv.setText(""+(position+1));
				if(d!=null){
					holder.tv2.setText(""+d.getName());
					// The price is joined with its unit, for example 5 and a unit of "个" give
					// "5元/个".
					holder.tv3.setText(d.getPrice()+"元/"+d.getUnit());
					holder.tv4.setText(""+d.getQuantity());
					holder.tv5.setText(""+d.getStandard());
				}else{
					holder.tv2.setText("");
					holder.tv3.setText("");
					holder.tv4.setText("");
					holder.tv5.setText("");
				}
			}
			return convertView;
		}
		/**
		 * Looks up only the views that exist in the layout for this type, then stores itself as
		 * the view's tag so getView can fetch it on reuse.
		 */
		class ViewHolder{
			TextView tv,tv2,tv3,tv4,tv5;
			public ViewHolder(View view){
				if(type == 1){
					tv = (TextView)view.findViewById(R.id.title);
					view.setTag(this);
				} else if(type == 2){
					tv = (TextView)view.findViewById(R.id.tv);
					tv2 = (TextView)view.findViewById(R.id.tv2);
					tv3 = (TextView)view.findViewById(R.id.tv3);
					tv4 = (TextView)view.findViewById(R.id.tv4);
					tv5 = (TextView)view.findViewById(R.id.tv5);
					view.setTag(this);
				}
			}
		}
	}

	/**
	 * Each bill in data is one group. A non-null bill has exactly one child, and that child is the
	 * bill itself shown in detail.
	 */
	private class Adapter extends BaseExpandableListAdapter{
		private LayoutInflater inflater = null;
		public Adapter(){
			inflater = LayoutInflater.from(context);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Returns the group's bill whatever the child position, since each group has at most
			// one child.
			return data.get(groupPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}
		@Override
		public int getChildrenCount(int groupPosition) {
			// A null bill has no child, so its group cannot expand.
			return data.get(groupPosition) == null ? 0 : 1;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {
			final RepairBill d = getGroup(groupPosition);

			if(convertView == null){
				convertView = inflater.inflate(R.layout.sr_bill_child_list_item, parent, false);
				new ViewHolder2(convertView);
			}
			ViewHolder2 holder = (ViewHolder2)convertView.getTag();
			if(d!=null){
				// The grid uses type 1, which reads the labor list. When the bill has no labor, it
				// is given an empty labor list, so the grid shows no rows.
				if(d.getLaborList() != null && d.getLaborList().size() > 0){
					// A new inner adapter is built on every bind, so a recycled child view always
					// shows the current bill's labor and never a previous one.
					holder.gw.setAdapter(new Adapter1(1,d.getLaborList(), new ArrayList<Parts>()));
				} else {
					holder.gw.setAdapter(new Adapter1(1,new ArrayList<Labor>(), new ArrayList<Parts>()));
				}
				// A white selector keeps touched grid cells from showing the default highlight.
				holder.gw.setSelector(new ColorDrawable(Color.WHITE));
				// The list uses type 2, which reads the parts list. When the bill has no parts, it
				// is given an empty parts list, so the list shows no rows.
				if(d.getPartsList() != null && d.getPartsList().size() > 0){
					holder.listView1.setAdapter(new Adapter1(2,new ArrayList<Labor>(), d.getPartsList()));
				} else {
					holder.listView1.setAdapter(new Adapter1(2,new ArrayList<Labor>(), new ArrayList<Parts>()));
				}
			}

			return convertView;
		}
		class ViewHolder2{
			TextView title,tv;
			/**
			 * Both views are wrap-content variants of a grid and a list, so they can sit inside an
			 * expandable list row.
			 */
			WrapScrollViewGridView gw;
			WrapScrollViewListView listView1;
			public ViewHolder2(View view){
				title = (TextView)view.findViewById(R.id.title);
				gw = (WrapScrollViewGridView)view.findViewById(R.id.gw);
				listView1 = (WrapScrollViewListView)view.findViewById(R.id.listView1);
				tv = (TextView)view.findViewById(R.id.tv);

				view.setTag(this);
			}
		}

		@Override
		public RepairBill getGroup(int groupPosition) {
			return data.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return data.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
				ViewGroup parent) {
			final RepairBill d = getGroup(groupPosition);

			if(convertView == null){
				convertView = inflater.inflate(R.layout.sr_bill_list_item, parent, false);
				new ViewHolder(convertView);
			}
			ViewHolder holder = (ViewHolder)convertView.getTag();
			String s = "";
			if(d!=null){
				// The name falls back in this order: the alumni info name, then the employee name,
				// then the nickname, and otherwise an empty string.
				if (d.getUser() != null && d.getUser().getUserMember() != null
						&& d.getUser().getUserMember().getAlumniInfo() != null
						&& d.getUser().getUserMember().getAlumniInfo().getName() != null) {
					s = d.getUser().getUserMember().getAlumniInfo().getName();
				}else if(d.getUser()!=null && d.getUser().getUserMember() != null
						&& d.getUser().getUserMember().getEmployeeBean() != null
						&& d.getUser().getUserMember().getEmployeeBean().getName() != null){
					s = d.getUser().getUserMember().getEmployeeBean().getName();
				} else if(d.getUser() != null && d.getUser().getNickName() != null) {
					s = d.getUser().getNickName();
				}
				holder.tv1.setText(s);
				holder.tv2.setText("录入");
				// The total cost is followed by the yuan sign, for example 120 shows "120元".
				holder.tv3.setText(d.getTotalCost()+"元");
			}else{
				holder.tv1.setText("");
				holder.tv2.setText("录入");
				holder.tv3.setText("");
			}
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are plain positions, and these change when the list is refilled, so they are not
			// reported as stable.
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Child rows cannot be selected. Touches are left to the grid and the list inside
			// them.
			return false;
		}
		class ViewHolder{
			TextView tv1,tv2,tv3;
			public ViewHolder(View view){
				tv1 = (TextView)view.findViewById(R.id.tv1);
				tv2 = (TextView)view.findViewById(R.id.tv2);
				tv3 = (TextView)view.findViewById(R.id.tv3);
				view.setTag(this);
			}
		}
	}
}
