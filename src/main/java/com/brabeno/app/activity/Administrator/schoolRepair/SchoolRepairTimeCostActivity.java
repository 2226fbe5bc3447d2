/*
 * Shows a repair order's labour hours and material costs. When the screen first resumes, it reads
 * the repair id, task id and repair object from the launching intent. It builds two lists that
 * share one adapter class: a grid of workers with their hours, and a list of parts. It then loads
 * the repair from the server to fill in the payer's name and total cost. An add screen, opened for
 * a result, sends back replacement worker and part lists, which are copied into the fields the
 * adapters read.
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
import com.brabeno.app.model.Parts;
import com.brabeno.app.model.Repair;
import com.brabeno.app.model.TeamWorker;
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
 * The data1 list holds TeamWorker entries and is shown in the grid through adapter2. The data2
 * list holds Parts entries and is shown in the list through adapter1. The item field starts as the
 * intent's Repair and is replaced by the server's copy once getById succeeds.
 */
public class SchoolRepairTimeCostActivity extends NormalActivity implements View.OnClickListener{

	private WrapScrollViewListView listView1;
	private WrapScrollViewGridView gw;
	private ArrayList<TeamWorker> data1;
	private ArrayList<Parts> data2;
	private Adapter1 adapter1,adapter2;
	/**
	 * This is set in onCreate and cleared on the first onResume, so setup and the network load run
	 * once per activity instance. Later resumes, such as coming back from the add screen, do not
	 * fetch the repair again.
	 */
	private boolean isOnCreate;
	private String repairId,taskId;
	private Repair item;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.sr_time_cost_layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The intent extras are read here rather than in onCreate, so the views inflated by
		// setContentView already exist when initViews looks them up.
		if(isOnCreate){
			isOnCreate = false;
			repairId = getIntent().getStringExtra("id");
			taskId = getIntent().getStringExtra("taskId");
			item = (Repair) getIntent().getSerializableExtra("item");
			initTitle();
			initViews();
			getById(repairId);
		}
	}
	private void initTitle() {
		ImageButton btnLeft = (ImageButton) findViewById(R.id.title_btn_left);
		TextView titleTxt = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		btnLeft.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setTextColor(getResources().getColor(
				R.color.white));
		titleTxt.setTextSize(18);
		btnLeft.setOnClickListener(this);
		titleTxt.setText("维修工时\\材料管理");
	}

	private void initViews() {
		// Both lists are created before either adapter is attached, because the adapters' getCount
		// reads them right away.
		data1 = new ArrayList<>();
		data2 = new ArrayList<>();

		listView1 = (WrapScrollViewListView) findViewById(R.id.listView1);
		// Type 2 makes this adapter read data2 (parts) and inflate the parts row layout.
		adapter1 = new Adapter1(2);
		listView1.setAdapter(adapter1);
		findViewById(R.id.tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click reads item when it happens, so it sends the server's Repair if getById
				// has already replaced the intent copy. The same object also goes into the bundle
				// as "item".
				Intent intent = new Intent(context,SchoolRepairTimeCostAddActivity.class).putExtra("type",2)
						.putExtra("taskId",taskId).putExtra("currUploadTaskId",item.getCurrUploadTaskId());
				Bundle bundle = new Bundle();
				bundle.putSerializable("item",item);
				intent.putExtras(bundle);
				// The result for request code 1301 is handled in onActivityResult.
				startActivityForResult(intent,1301);
			}
		});

		gw = (WrapScrollViewGridView) findViewById(R.id.gw);
		LinearLayout header = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.sr_listview_header, null, true);
		TextView title = (TextView) header.findViewById(R.id.title);
		title.setText("工时消耗:");
		// Type 1 makes this adapter read data1 (workers) and show each one in the single-title
		// header layout.
		adapter2 = new Adapter1(1);
		gw.setAdapter(adapter2);
		gw.setSelector(new ColorDrawable(Color.WHITE));

		LinearLayout header2 = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.sr_listview_header2, null, true);
		// The header row sits above the parts rows, but row numbering in getView comes from the
		// adapter position, so the first part is still shown as 1.
		listView1.addHeaderView(header2);

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.title_left_text:
				finish();
				break;
			case R.id.title_btn_left:
				finish();
				break;

		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request or result codes are ignored. Within a matching result, each list is
		// replaced only when its extra is present, so a missing "data2" leaves the current parts
		// in place.
		if(requestCode == 1301 && resultCode == 1302){
			Bundle bundle = data.getExtras();
			List<TeamWorker> data1s = (List<TeamWorker>) bundle.getSerializable("data1");
			List<Parts> data2s = (List<Parts>) bundle.getSerializable("data2");
			if(data1s != null){
				data1.clear();
				data1.addAll(data1s);
				// The worker list belongs to adapter2 and the parts list to adapter1, so each
				// notify call goes to the adapter that reads that list.
				adapter2.notifyDataSetChanged();
			}
			if(data2s != null){
				data2.clear();
				data2.addAll(data2s);
				adapter1.notifyDataSetChanged();
			}
		}
	}

	private void getById(String repairId) {
		// An empty or null id shows a toast and makes no request, so tv1 and tv3 keep whatever
		// text the layout gives them.
		if (TextUtils.isEmpty(repairId)) {
			showCustomToast("id为空");
			return;
		}
		showProcess();
		String url = Config.GET_REPAIR_BY_ID;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("repairId", repairId);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String temp = responseInfo.result.toString();
							Logs.log(temp);
							JSONObject json = new JSONObject(temp);
							// A response is accepted only when "code" is 200. Otherwise it shows
							// "code : message" when both are present, or a generic toast.
							if (json.has("code")
									&& json.optInt("code") == 200) {
								if (json.has("body")) {
									JSONObject body = json.getJSONObject("body");
									item = JSONBuilder.getBuilder().jsonToObject(
											body.toString(), Repair.class);
									// Only the first bill is used. If the repair, its summary or
									// its bill list is missing or empty, both fields are cleared.
									if(item != null && item.getSummary() != null && item.getSummary().getBill() != null && item.getSummary().getBill().size()>0){
										setTextMsg(R.id.tv1,item.getSummary().getBill().get(0).getUser().getNickName());
										// The name is chosen in this order: employee name, then
										// alumni name, then nickname. For example, a user with no
										// employee record and alumni name "Li" shows "Li". The
										// nickname set just above is overwritten in every branch.
										if(item.getSummary().getBill().get(0).getUser().getUserMember() != null && item.getSummary().getBill().get(0).getUser().getUserMember().getEmployeeBean() != null &&
												item.getSummary().getBill().get(0).getUser().getUserMember().getEmployeeBean().getName() != null){
											setTextMsg(R.id.tv1,item.getSummary().getBill().get(0).getUser().getUserMember().getEmployeeBean().getName());
										}else if(item.getSummary().getBill().get(0).getUser().getUserMember() != null && item.getSummary().getBill().get(0).getUser().getUserMember().getAlumniInfo() != null &&
												item.getSummary().getBill().get(0).getUser().getUserMember().getAlumniInfo().getName() != null){
											setTextMsg(R.id.tv1,item.getSummary().getBill().get(0).getUser().getUserMember().getAlumniInfo().getName());
										}else{
											setTextMsg(R.id.tv1,item.getSummary().getBill().get(0).getUser().getNickName());
										}
										setTextMsg(R.id.tv3,item.getSummary().getBill().get(0).getTotalCost()+"元");
									}else{
										setTextMsg(R.id.tv1,"");
										setTextMsg(R.id.tv3,"");
									}

								} else {
									showCustomToast("没有更多数据了");
								}

							} else if (json.has("code")
									&& json.has("message")) {
								showCustomToast(json.optInt("code") + " : "
										+ json.optString("message"));
							} else {
								showCustomToast("发送失败，稍后请重试");
							}
							// The progress indicator is stopped on each path. A JSONException
							// stops it without showing a toast.
							stopProcess();
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("获取数据失败");
					}
				});
	}

	/**
	 * Counts of any type other than 1 or 2 are zero, so such an adapter shows no rows.
	 */
	public class Adapter1 extends BaseAdapter {

		private LayoutInflater inflater = null;
		private int type;

		public Adapter1(int type) {
			this.inflater = LayoutInflater.from(context);
			this.type = type;
		}

		@Override
		public int getCount() {
			if(type == 1){
				return data1.size();
			}else if(type == 2){
				return data2.size();
			}else{
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			if(type == 1){
				return data1.get(position);
			}else if(type == 2){
				return data2.get(position);
			}else{
				return null;
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * The holder stores itself as the view's tag, which lets getView take it back from a
		 * recycled view instead of calling findViewById again.
		 */
		class ViewHolder {
			TextView tv,tv2,tv3,tv4,tv5;

			public ViewHolder(View v) {
				if(type == 1){
					tv = (TextView) v.findViewById(R.id.title);
					v.setTag(this);
				}else if(type == 2){
					tv = (TextView) v.findViewById(R.id.tv);
					tv2 = (TextView) v.findViewById(R.id.tv2);
					tv3 = (TextView) v.findViewById(R.id.tv3);
					tv4 = (TextView) v.findViewById(R.id.tv4);
					tv5 = (TextView) v.findViewById(R.id.tv5);
					v.setTag(this);
				}
			}

		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {

			ViewHolder holder = null;
			// A recycled view is assumed to have been built by this adapter with the same type,
			// since its tag is cast straight to ViewHolder.
			if (view == null) {
				if(type == 1){
					view = inflater.inflate(R.layout.sr_listview_header, parent, false);
					holder = new ViewHolder(view);
				}else if(type == 2){
					view = inflater.inflate(R.layout.sr_time_cost_list_item, parent, false);
					holder = new ViewHolder(view);
				}


			} else {
				holder = (ViewHolder) view.getTag();
			}

			if(type == 1){
				TeamWorker item = (TeamWorker) getItem(position);
				// Hours are added in parentheses after the name, chosen in the same order as in
				// getById. For example, 3 hours gives "name(3小时)". A worker with no labour record
				// shows only the name.
				if(item != null && item.getUser() != null){
					String time = "";
					if(item.getLabor() != null){
						time = "("+item.getLabor().getHours()+"小时"+")";
					}
					if(item.getUser().getUserMember() != null && item.getUser().getUserMember().getEmployeeBean() != null &&
							item.getUser().getUserMember().getEmployeeBean().getName() != null){
						holder.tv.setText(item.getUser().getUserMember().getEmployeeBean().getName()+time);
					}else if(item.getUser().getUserMember() != null && item.getUser().getUserMember().getAlumniInfo() != null &&
							item.getUser().getUserMember().getAlumniInfo().getName() != null){
						holder.tv.setText(item.getUser().getUserMember().getAlumniInfo().getName()+time);
					}else{
						holder.tv.setText(item.getUser().getNickName()+time);
					}
				}else{
					holder.tv.setText("");
				}
			}else if(type == 2){
				final Parts item = (Parts) getItem(position);
				// The row number is position plus one, so position 0 shows "1". It is written even
				// when the part is null.
				holder.tv.setText(""+(position+1));
				if(item != null){
					holder.tv2.setText(""+item.getName());
					// Price and unit are joined as price, then "元/", then unit. For example, price
					// 20 with unit "m" gives "20元/m".
					holder.tv3.setText(""+item.getPrice()+"元/"+item.getUnit());
					holder.tv4.setText(""+item.getQuantity());
					holder.tv5.setText(""+item.getStandard());
				}else{
					holder.tv2.setText("");
					holder.tv3.setText("");
					holder.tv4.setText("");
					holder.tv5.setText("");
				}
			}
			return view;
		}

	}
}
