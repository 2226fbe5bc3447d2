/*
 * Shows the vote breakdown for one option of a vote. The option arrives as the "item" fragment
 * argument, and the parent vote comes from the activity intent. Per-gender counts from the option
 * fill a two-slice pie chart and a total label. For non-anonymous votes with at least one vote, a
 * pull-to-refresh list pages through the voters. The first page replaces the list contents; later
 * pages are requested with the id of the last shown record and appended to the same shared list
 * that the adapter reads.
 */
package com.brabeno.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.model.ItemStatistics;
import com.brabeno.app.model.User;
import com.brabeno.app.model.Vote;
import com.brabeno.app.model.VoteItem;
import com.brabeno.app.model.VoteRecord;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoteOptionFragment extends BaseFragment implements XSwipeMenuListView.IXListViewListener{

	private String[] genders = {"男","女"};
	private VoteRecord[] voterecords;
	/**
	 * Per-gender counts for this option; each entry's gender code picks the slice its count goes
	 * into.
	 */
	private ItemStatistics[] itemStas;
	private PieChart mChart;
	private View view;
	
	/**
	 * Sum of every statistics entry's count; zero hides the chart and shows the empty-state text
	 * instead.
	 */
	private int totalCount = 0;
	private TextView tvCount;
	private TextView tvNoneVoted;
	private TextView tvOptionName;
	private XSwipeMenuListView listView;
	/**
	 * Backing list for the adapter, cleared by a first-page load and appended to by later pages.
	 */
	private List<VoteRecord> vrlist = new ArrayList<VoteRecord>();
	private VotedPeopleAdapter adapter;
	/**
	 * itemId identifies the option in every record request; lastId is the paging cursor, empty for
	 * the first page.
	 */
	private String itemId = "", lastId = "";
	private VoteItem voteitem;
	
	/**
	 * Views and the chart are wired up only when an option was passed; otherwise the bare inflated
	 * layout is returned.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.vote_option_detail_fragment, container, false);
		Vote vote =(Vote) getActivity().getIntent().getSerializableExtra("vote");
		voteitem = (VoteItem) getArguments().getSerializable("item");
		if(voteitem!=null){
			this.itemId = voteitem.getId();
			voterecords = voteitem.getItemRecords();
			itemStas = voteitem.getItemStatistics();
			listView = (XSwipeMenuListView) view.findViewById(R.id.voted_people_list);
	        listView.setPullRefreshEnable(true);
	        listView.setPullLoadEnable(true);
	        listView.setXListViewListener(this);
	        adapter = new VotedPeopleAdapter();
	        listView.setAdapter(adapter);
			tvCount = (TextView) view.findViewById(R.id.totalCount);
			tvNoneVoted=(TextView) view.findViewById(R.id.tv_none_voted);
			tvOptionName=(TextView) view.findViewById(R.id.tv_option_name);
			tvOptionName.setText(voteitem.getName());
			mChart = (PieChart) view.findViewById(R.id.pieChart);
			mChart.setUsePercentValues(true);
			mChart.setDescription("");
			mChart.setExtraOffsets(5, 10, 5, 5);
			
			mChart.setDrawHoleEnabled(true);
			mChart.setHoleColorTransparent(true);
			mChart.setTransparentCircleColor(Color.WHITE);
			mChart.setTransparentCircleAlpha(110);
			mChart.setHoleRadius(58f);
			mChart.setTransparentCircleRadius(61f);
			mChart.setDrawCenterText(true);
			mChart.setRotationAngle(0);
			// disable rotation of the chart by touch
			mChart.setRotationEnabled(false);
			mChart.setHighlightPerTapEnabled(true);
			// With no statistics at all, the empty-state text is shown and the chart is hidden.
			if (itemStas != null) {
				int male = 0;
				int female = 0;
				totalCount=0;
				for (int i = 0; i < itemStas.length; i++) {
					totalCount += itemStas[i].getCount();
					// A gender of "1" fills the female slot and anything else fills the male slot,
					// so with two entries ("0",3) and ("1",1) the total is 4, male is 3 and female
					// is 1.
					if (itemStas[i].getGender().equals("1")) {
						female = itemStas[i].getCount();
					} else {
						male = itemStas[i].getCount();
					}
				}
				tvCount.setText("统计：总票 -  "+totalCount+"票");
				if(totalCount==0){
					tvNoneVoted.setVisibility(View.VISIBLE);
					mChart.setVisibility(View.GONE);
				}else{
					tvNoneVoted.setVisibility(View.GONE);
					mChart.setVisibility(View.VISIBLE);
					setData(new int[] { male, female },totalCount);
					// Voter names are fetched and listed only when the vote is not anonymous
					// (getIsAnon() is 0).
					if(vote.getIsAnon()==0){
						getPeopleList();
						listView.setVisibility(View.VISIBLE);
					}else{
						listView.setVisibility(View.GONE);
					}
				}
			}else{
				tvNoneVoted.setVisibility(View.VISIBLE);
				mChart.setVisibility(View.GONE);
			}
		}
		return view;
	}

	/**
	 * 扇形统计图
	 * @param values
	 * @param count
	 */
	private void setData(int[] values,float count) {
		// Each slice value is the count's share of the total, so counts {3,1} over 4 become 0.75
		// and 0.25; the chart is also set to percent mode and the values are formatted as
		// percentages.
		ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		for (int i = 0; i < values.length; i++)
			yVals1.add(new Entry(values[i]/count, i));
		ArrayList<String> xVals = new ArrayList<String>();
		// Labels are indexed in step with genders, so values[0] must be the male count and
		// values[1] the female count, and values may hold at most two entries.
		for (int i = 0; i < values.length; i++)
			xVals.add(genders[i] + " - " + values[i]+"票");

		PieDataSet dataSet = new PieDataSet(yVals1, "");
		
		dataSet.setSliceSpace(2f);
		dataSet.setSelectionShift(5f);
		// Colors are applied in entry order: the first color for the male slice and the second for
		// the female slice.
		ArrayList<Integer> colors = new ArrayList<Integer>();
		colors.add(Color.parseColor("#58e18f"));
		colors.add(Color.parseColor("#fbc3c3"));

		dataSet.setColors(colors);
		PieData data = new PieData(xVals, dataSet);
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.BLACK);
		mChart.setData(data);
		// undo all highlights
		mChart.highlightValues(null);
		mChart.invalidate();
	}
	
	/**
	 * 获取投票用户列表
	 */
	private void getPeopleList() {
		HttpUtils utils = HttpTools.getHttpUtils();
		// Sets a short cache lifetime on the shared HTTP client so that repeated list requests
		// return fresh data.
		utils.configCurrentHttpCacheExpiry(500);
		RequestParams rp = HttpTools.getRequestParams();
		rp.addQueryStringParameter("itemId", this.itemId);// 选项ID
		// An empty id asks the server for the first page of records for this option.
		rp.addQueryStringParameter("id", "");// 上一条记录
		utils.send(HttpRequest.HttpMethod.GET, Config.VOTE_GET_RECORD_BY_ITEMID, rp, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("Info", "vote get record list***" + responseInfo.result);
				listView.stopRefresh();
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + obj.optInt("code") + "");
					if (obj.optInt("code") == 200) {
						// 请求成功
						JSONArray prr = obj.getJSONArray("body");
						List<VoteRecord> vrList = null;
						vrList = JSONBuilder.getBuilder().jsonToObjects(prr.toString(), VoteRecord.class);
						stopProcess();
						// The first page replaces the old contents, so a refresh never leaves
						// stale or duplicate rows, even when the server returns nothing.
						vrlist.clear();
						if (vrList != null && vrList.size() != 0) {
							vrlist.addAll(vrList);
						}
						adapter.notifyDataSetChanged();
					} else {
						showCustomToast(obj.optInt("code") + " "+ obj.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				listView.stopRefresh();
				showCustomToast("获取数据失败，请稍后重试");
			}
		});
	}
	
	/**
	 * 获取更多投票人信息
	 */
	private void getMorePeopleList(){
		// A progress indicator is shown here; every outcome of the request below calls stopProcess
		// to hide it again.
		showProcess();
		HttpUtils utils = HttpTools.getHttpUtils();
		utils.configCurrentHttpCacheExpiry(500);
		RequestParams rp = HttpTools.getRequestParams();
		rp.addQueryStringParameter("itemId", this.itemId);// 选项ID
		// lastId is set by onLoadMore just before this call, so the server returns the records
		// after the last one already shown.
		rp.addQueryStringParameter("id", lastId);// 上一条记录
		utils.send(HttpRequest.HttpMethod.GET, Config.VOTE_GET_RECORD_BY_ITEMID, rp, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("Info", "vote get more record list***" + responseInfo.result);
				listView.stopLoadMore();
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + obj.optInt("code") + "");
					if (obj.optInt("code") == 200) {
						// 请求成功
						JSONArray prr = obj.getJSONArray("body");
						List<VoteRecord> vrList = null;
						vrList = JSONBuilder.getBuilder().jsonToObjects(prr.toString(), VoteRecord.class);
						stopProcess();
						// An empty page means the end of the records, so the list is left
						// unchanged and the user is told there is no more data.
						if (vrList != null && vrList.size() > 0) {
							vrlist.addAll(vrList);
							adapter.notifyDataSetChanged();
						} else {
							showCustomToast("没有更多数据了");
						}

					} else {
						stopProcess();
						showCustomToast(obj.optInt("code") + " "
								+ obj.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					stopProcess();
					showCustomToast("获取数据失败，请稍后重试");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				listView.stopLoadMore();
				showCustomToast("获取数据失败，请稍后重试");
			}
		});
	}

	@Override
	public void onRefresh() {
		  if (!NetworkState.hasInternet(getActivity())) {
				showCustomToast("当前无可用网络");
				}else{
					// Resetting the cursor makes the next load-more start again after the freshly
					// loaded first page.
					lastId = "";
			        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");         
			        Date curDate = new Date(System.currentTimeMillis());         
			        String str = format.format(curDate);
			        listView.setRefreshTime(str);
					getPeopleList();
		}
		listView.stopRefresh();
	}
	
	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(getActivity())) {
			showCustomToast("当前无可用网络");
			}else{
			// The cursor comes from the last loaded record, so load-more needs at least one record
			// already in the list.
			if(vrlist!=null&&vrlist.size()>0){
				lastId = vrlist.get(vrlist.size()-1).getId();
				getMorePeopleList();
			}else{
				showCustomToast("没有更多数据了");
			}
		}
		listView.stopLoadMore();
	}

	
	/**
	 * Binds vrlist rows to the voter layout, showing the voter's avatar, nickname, gender icon and
	 * vote time.
	 */
	private class VotedPeopleAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return vrlist.size();
		}

		@Override
		public Object getItem(int position) {
			return vrlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new holder is filled on every call, and recycled rows are reused only for their
			// inflated layout.
			ViewHolder holder=new ViewHolder();
			if(convertView==null){
				convertView = LayoutInflater.from(VoteOptionFragment.this.getActivity()).inflate(R.layout.voted_people_list_item, null);
			}
			holder.headpic= (CircleImageView) convertView.findViewById(R.id.vp_item_portrait);
			holder.name=(TextView) convertView.findViewById(R.id.vp_item_name);
			holder.sex=(ImageView) convertView.findViewById(R.id.vp_item_sex);
			holder.time=(TextView) convertView.findViewById(R.id.vp_item_time);
			VoteRecord v = vrlist.get(position);
			final User user = v.getUser();
			if(user!=null){
				
				String name = user.getNickName();
				holder.name.setText(name==null?"":name);
				// With no sex value the icon is hidden; 1 shows the female drawable and any other
				// value shows the male one.
				if(user.getSex()==null){
					holder.sex.setVisibility(View.GONE);
				}else{
					holder.sex.setVisibility(View.VISIBLE);
					if (user.getSex().intValue() == 1) {
						holder.sex.setBackgroundResource(R.drawable.sexfemale);
					} else {
						holder.sex.setBackgroundResource(R.drawable.sexmale);
					}
				}
				String sPhoto = user.getSmallPortrait();
				// Only rows with a portrait URL get a click handler, which opens the login screen
				// when checkUserState fails and otherwise opens UserInfoActivity with the voter's
				// id.
				if (sPhoto != null) {
					ImageLoader.getInstance().displayImage(sPhoto,holder.headpic, App.getPortraitImageLoaderDisplayOpition());
					holder.headpic.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!checkUserState()) {
								startActivity(new Intent(getActivity(),LoginActivity.class));
							} else {
								Intent intent = new Intent(getActivity(),UserInfoActivity.class);
								intent.putExtra("userId", user.getId());
								startActivity(intent);
							}
						}
					});
				} else {
					// The listener is cleared so that a recycled row doesn't keep the click
					// handler of a previous voter.
					holder.headpic.setOnClickListener(null);
					ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, holder.headpic);
				}
				holder.time.setText(v.getCreateTime());
			}
			return convertView;
		}
		
		/**
		 * Holds the row's subviews, which getView looks up again with findViewById each time it
		 * binds a row.
		 */
		class ViewHolder{
			CircleImageView headpic;
			TextView name;
			ImageView sex;
			TextView time;
		}
	}
}
