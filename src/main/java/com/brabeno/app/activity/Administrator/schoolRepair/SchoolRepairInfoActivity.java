/*
 * Shows the completion details of one school repair order: on the first resume it reads the repair
 * id, type and item from the launching Intent, fetches the order from the server, and fills two
 * photo strips, a parts list, a labor list and several cost totals. The fetch callback writes the
 * shared fields item, data1, photoData and photoData2 and then notifies each adapter. The two
 * inner adapters read only the first bill in data1, so their lists stay empty until the callback
 * has added a bill. initViews must run before getById, because the callback fills the collections
 * and adapters that initViews creates.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.SchoolRepairSelectMemberActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.MyIDinfoAdapter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Labor;
import com.brabeno.app.model.Parts;
import com.brabeno.app.model.Repair;
import com.brabeno.app.model.RepairBill;
import com.brabeno.app.model.Summary;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.view.NoScrollListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;

/**
 * 学校报修信息
 * 完工信息查看
 */
public class SchoolRepairInfoActivity extends NormalActivity implements View.OnClickListener {
	/**
	 * Set in onCreate and cleared on the first onResume, so the Intent is read and the data
	 * fetched once per activity instance, not each time the screen comes back to the foreground.
	 */
	private boolean isOnCreate;
	private RecyclerView mRecyclerView,mRecyclerView2;
	private Repair item;
	private String repairId, taskId;
	/**
	 * Read from the Intent extra "type" (default 0) and passed unchanged to the member-selection
	 * screen.
	 */
	private int type = 0;
	/**
	 * Bills copied from the fetched summary; both inner adapters show only the element at index 0.
	 */
	private ArrayList<RepairBill> data1;
	private NoScrollListView listView1, gw;
	private PartsAdapter partsAdapter;
	private LaborAdapter laborAdapter;

	/**
	 * Before-repair photo URIs that back adapterPhoto1; after-repair photos go into photoData2 and
	 * adapterPhoto2.
	 */
	private List<MediaItem> photoData;



	private MyIDinfoAdapter adapterPhoto1;
	private List<MediaItem> photoData2;

	private MyIDinfoAdapter adapterPhoto2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.sr_info_layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(isOnCreate){
			isOnCreate = false;
			type = getIntent().getIntExtra("type", 0);
			repairId = getIntent().getStringExtra("id");
			taskId = getIntent().getStringExtra("taskId");
			// getById later replaces item with the parsed server response, so the right button
			// forwards this Intent copy only if it is clicked before the response arrives.
			item = (Repair)getIntent().getSerializableExtra("item");
			initTitle();
			initViews();
			getById(repairId);
		}
	}

	private void initTitle() {
		ImageButton left_btn = (ImageButton) findViewById(R.id.title_left_image);
		TextView title = (TextView) findViewById(R.id.titleTxt);
		left_btn.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		left_btn.setOnClickListener(this);
		title.setText("完工信息查看");
	}

	/**
	 * Builds horizontal, non-clickable photo strips and the two list adapters over empty
	 * collections. The fetch callback later fills these same collections in place, which is why
	 * they are created here and never replaced.
	 */
	private void initViews() {
		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		final LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
		layoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRecyclerView.setLayoutManager(layoutmanager);

		photoData = new ArrayList<MediaItem>();
		this.adapterPhoto1 = new MyIDinfoAdapter(this, photoData, "", "");
		this.adapterPhoto1.setItemClickAble(false);
		mRecyclerView.setAdapter(adapterPhoto1);
		mRecyclerView.setVisibility(View.VISIBLE);


		mRecyclerView2 = (RecyclerView) findViewById(R.id.recycler_view2);
		final LinearLayoutManager layoutmanager2 = new LinearLayoutManager(this);
		layoutmanager2.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRecyclerView2.setLayoutManager(layoutmanager2);

		photoData2 = new ArrayList<MediaItem>();
		this.adapterPhoto2 = new MyIDinfoAdapter(this, photoData2, "", "");
		this.adapterPhoto2.setItemClickAble(false);
		mRecyclerView2.setAdapter(adapterPhoto2);
		mRecyclerView2.setVisibility(View.VISIBLE);

		data1 = new ArrayList<>();

		listView1 = (NoScrollListView)findViewById(R.id.listView1);
		partsAdapter = new PartsAdapter();
		listView1.setAdapter(partsAdapter);

		gw = (NoScrollListView)findViewById(R.id.gw);
		laborAdapter = new LaborAdapter();
		gw.setAdapter(laborAdapter);
		// A white selector hides the press highlight on labor rows.
		gw.setSelector(new ColorDrawable(Color.WHITE));

	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_image:
		case R.id.title_left_text:
			finish();
			break;
		// Opens member selection with the current item and type, using request code 1101.
		case R.id.right_button:
			Intent intent = new Intent(this, SchoolRepairSelectMemberActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("item", item);
			intent.putExtras(bundle);
			intent.putExtra("type", type);
			startActivityForResult(intent, 1101);
			break;
		}
	}

	/**
	 * Only request 1301 with result 1302 triggers a reload; getById then adds the fetched bill and
	 * photos to the existing lists.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1301 && resultCode == 1302) {
			getById(repairId);
		}
	}

	/**
	 * A null or empty id shows a toast and sends no request. Otherwise it shows the progress
	 * indicator and sends a GET with the token's user id, the current college id and the repair
	 * id. Success, a server error code, a JSONException and a network failure each end with
	 * stopProcess.
	 */
	private void getById(String repairId) {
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
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String json = responseInfo.result.toString();
					Logs.log("获取工作安排回复列表all**************************" + json);
					JSONObject object = new JSONObject(json);
					// The screen is filled only for code 200 with a body. Any other code shows the
					// server's code and message when both are present, and a generic retry toast
					// otherwise.
					if (object.has("code")&&object.optInt("code") == 200) {
						if(object.has("body")){
							JSONObject object2 =object.getJSONObject("body");
							item = JSONBuilder.getBuilder().jsonToObject(object2.toString(), Repair.class);
							// Nothing is shown unless the parsed summary has at least one bill; a
							// summary without bills leaves all totals and photos unset.
							if(item!=null&&item.getSummary()!=null&&(item.getSummary().getBill()!=null && item.getSummary().getBill().size() > 0)) {
								data1.addAll(item.getSummary().getBill());

								partsAdapter.notifyDataSetChanged();
								laborAdapter.notifyDataSetChanged();
						
								Summary summary = item.getSummary();
								setTextMsg(R.id.title1,"合计:"+summary.getLaborCost()+"元");

								
								setTextMsg(R.id.tv_title61,"合计:"+summary.getPartsCost()+"元");
								// A costOption of exactly 0.0 is shown as free; any other value is
								// shown as a percentage, for example 0.5 becomes "50.0% 有偿".
								setTextMsg(R.id.title61,item.getCostOption()==0.0?"无偿":(item.getCostOption()*100+"% 有偿"));
								if(!TextUtils.isEmpty(summary.getDescription())){
									setTextMsg(R.id.tv_title51,summary.getDescription());
								}
								
								
								// Missing costs default to zero so the grand total can be summed;
								// for example, parts 100, labor 50 and management 2.456 give a
								// total of 152.456.
								Double partsCost = 0d;
								Double laborCost = 0d;
								Double totalManagementCost = 0d;
								if(summary.getPartsCost() != null)
									partsCost = summary.getPartsCost();
								if(summary.getLaborCost() != null)
									laborCost = summary.getLaborCost();
								if(summary.getTotalManagementCost() != null)
									totalManagementCost = summary.getTotalManagementCost();
								setTextMsg(R.id.title21,"合计:"+(partsCost+laborCost+totalManagementCost)+"元");
								setTextMsg(R.id.title31,partsCost+"元");
								setTextMsg(R.id.title41,laborCost+"元");
								// The management cost is rounded half-up to two places, so 2.456
								// is shown as "2.46元".
								BigDecimal   b   =   new   BigDecimal(totalManagementCost);
								setTextMsg(R.id.title51,b.setScale(2,BigDecimal.ROUND_HALF_UP)+"元");
								// The charged amount is the grand total scaled by costOption. With
								// the numbers above and costOption 0.5, 152.456 × 0.5 = 76.228,
								// which is shown as 76.23.
								double aDoubleService=(partsCost+laborCost+totalManagementCost)*item.getCostOption();
								BigDecimal   b2   =   new   BigDecimal(aDoubleService);
								setTextMsg(R.id.title71,"合计:"+b2.setScale(2,BigDecimal.ROUND_HALF_UP)+"元");

								// Only containers whose small image has a URL are shown, each as a
								// MediaItem built from that URL; null containers and missing small
								// images are skipped.
								if(summary.getBeforeImages()!=null) {
									for (ImageContainer tmpImageContainer : summary.getBeforeImages()) {
										if (tmpImageContainer != null && tmpImageContainer.getSmall() != null) {
											if (tmpImageContainer.getSmall().getUrl() != null) {
												MediaItem mediaItem = new MediaItem(1, Uri.parse(tmpImageContainer.getSmall().getUrl()));
												photoData.add(mediaItem);
											}
										}
									}
									adapterPhoto1.notifyDataSetChanged();
								}
								
								if(summary.getAfterImages()!=null) {
									for (ImageContainer tmpImageContainer : summary.getAfterImages()) {
										if (tmpImageContainer != null && tmpImageContainer.getSmall() != null) {
											if (tmpImageContainer.getSmall().getUrl() != null) {
												MediaItem mediaItem = new MediaItem(1, Uri.parse(tmpImageContainer.getSmall().getUrl()));
												photoData2.add(mediaItem);
											}
										}
									}
									adapterPhoto2.notifyDataSetChanged();
								}
							}
						}else {
							showCustomToast("没有更多数据了");
						}
					} else {
						if(object.has("code")&&object.has("message")) {
							showCustomToast(object.optInt("code") + " : " + object.optString("message"));
						}else{
							showCustomToast("发送失败，稍后请重试");
						}
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});
	}

	/**
	 * Lists the labor entries of the first bill; each row shows a name followed by the hours in
	 * parentheses.
	 */
	public class LaborAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;

		public LaborAdapter() {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Returns zero rows when there is no bill yet or when the first bill's labor list is
			// null or empty.
			if(data1 == null || data1.size() <= 0 || data1.get(0).getLaborList() == null || data1.get(0).getLaborList().size() <= 0)
				return 0;
			return data1.get(0).getLaborList().size();
		}

		@Override
		public Object getItem(int position) {
			if(data1 == null || data1.size() <= 0 || data1.get(0).getLaborList() == null || data1.get(0).getLaborList().size() <= 0)
				return null;
			return data1.get(0).getLaborList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.sr_listview_header, parent, false);
				holder = new ViewHolder(convertView);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Labor item = (Labor)getItem(position);
			// The label uses the entry's own name if it is non-empty, else the attached user's
			// nickname, and when no user is attached only the hours in parentheses.
			if(item != null){
				if(!TextUtils.isEmpty(item.getName())){
					holder.tv.setText(item.getName()+"("+item.getHours()+"小时)");
				}else{
					if(item.getUser()!=null){
						if(!TextUtils.isEmpty(item.getUser().getNickName())) {
							holder.tv.setText(item.getUser().getNickName() + "("+item.getHours()+"小时)");
						}
					}else{
						holder.tv.setText("("+item.getHours()+"小时)");
					}
				}
			}else{
				holder.tv.setText("");
			}
			return convertView;
		}

		class ViewHolder {
			TextView tv;

			public ViewHolder(View convertView) {
				tv = (TextView) convertView.findViewById(R.id.title);
				convertView.setTag(this);
			}
		}
	}

	/**
	 * Lists the parts of the first bill with a 1-based row number, name, unit price as
	 * "price元/unit", quantity and standard.
	 */
	public class PartsAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;

		public PartsAdapter() {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			if(data1 == null || data1.size() <= 0 || data1.get(0).getPartsList() == null || data1.get(0).getPartsList().size() <= 0)
				return 0;
			return data1.get(0).getPartsList().size();
		}

		@Override
		public Object getItem(int position) {
			if(data1 == null || data1.size() <= 0 || data1.get(0).getPartsList() == null || data1.get(0).getPartsList().size() <= 0)
				return null;
			return data1.get(0).getPartsList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.sr_time_cost_list_item, parent, false);
				holder = new ViewHolder(convertView);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Parts item = (Parts)getItem(position);
			// Row numbers start at 1, so position 0 shows "1".
			holder.tv.setText(""+(position+1));
			if(item != null){
				holder.tv2.setText(""+item.getName());
				holder.tv3.setText(item.getPrice()+"元/"+item.getUnit());
				holder.tv4.setText(""+item.getQuantity());
				holder.tv5.setText(""+item.getStandard());
			}else{
				holder.tv2.setText("");
				holder.tv3.setText("");
				holder.tv4.setText("");
				holder.tv5.setText("");
			}
			return convertView;
		}

		class ViewHolder {
			TextView tv, tv2, tv3, tv4, tv5;

			public ViewHolder(View convertView) {
				tv = (TextView) convertView.findViewById(R.id.tv);
				tv2 = (TextView) convertView.findViewById(R.id.tv2);
				tv3 = (TextView) convertView.findViewById(R.id.tv3);
				tv4 = (TextView) convertView.findViewById(R.id.tv4);
				tv5 = (TextView) convertView.findViewById(R.id.tv5);
				convertView.setTag(this);
			}
		}
	}


}
