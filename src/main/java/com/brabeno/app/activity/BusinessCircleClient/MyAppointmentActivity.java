/*
 * Shows the signed-in user's reservations in one pull-to-refresh list split into four tabs (all,
 * accepted, declined, cancelled), loading each tab page by page from the reservation endpoint.
 * Each tab has its own list and adapter, and switching tabs swaps which adapter the list view
 * shows. getData requests page pageNum[currentIndex] for the tab in currentIndex. Its callback
 * advances that counter, fills or extends that tab's list, and rebuilds the tab strip from the
 * counts in the latest response. Tab clicks and pull-to-refresh reset a tab's counter to 1, so the
 * next reply replaces that tab's list instead of appending to it.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Reservation;
import com.brabeno.app.model.ReservationPage;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class MyAppointmentActivity extends NormalActivity implements
		View.OnClickListener {
	private ImageButton mImageBtnBack;
	private XSwipeMenuListView listView;
	/**
	 * onActivityResult reloads only when the request code is ADD and the result code is ADD_BACK.
	 */
	private static final int ADD = 1000;
	private static final int ADD_BACK = 1001;
	/**
	 * data, data1, data2 and data3 hold the rows for tabs 0 to 3. Each adapter keeps the same list
	 * object, so changing a list and notifying its adapter updates that tab.
	 */
	private List<Reservation> data;
	private List<Reservation> data1;
	private List<Reservation> data2;
	private List<Reservation> data3;
	private MyAdapter adapter;
	private MyAdapter adapter1;
	private MyAdapter adapter2;
	private MyAdapter adapter3;
	private TextView title;
	private LinearLayout tab;
	/**
	 * Ranges 0 to 3 and selects the pageNum slot, the reserveStatus value and the list/adapter
	 * pair used everywhere below.
	 */
	private int currentIndex;//当前显示的标签
	/**
	 * Newest response from any tab. Its tab-count map, keyed "ALL", "ACCEPT", "DECLINE" and
	 * "CANCEL", feeds the tab labels and the fetch-or-clear check in onClick.
	 */
	private ReservationPage businessReponse;
	/**
	 * Next page to request for each tab. A value of 2 right after a reply means the first page has
	 * just arrived.
	 */
	int[] pageNum = new int[4];
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_list);
		// initTitle and initViews must run before getData, because the callback uses listView and
		// tab.
		initTitle();
		initViews();
		getData();
	}

	private void initTitle() {
		mImageBtnBack = (ImageButton) this
				.findViewById(R.id.title_left_imagebtn);
		title = (TextView) this.findViewById(R.id.titleTxt);
		mImageBtnBack.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("我的预约");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		mImageBtnBack.setOnClickListener(this);

		// The blank left-hand text also finishes the activity through onClick.
		TextView share = (TextView) this.findViewById(R.id.title_left_text);
		share.setVisibility(View.VISIBLE);
		share.setText("");
		share.setTextColor(Color.WHITE);
		share.setOnClickListener(this);
	}

	private void initViews() {
		findViewById(R.id.add).setVisibility(View.GONE);
		for (int i = 0; i < pageNum.length; i++) {
			pageNum[i] = 1;
		}
		data = new ArrayList<Reservation>();
		data1 = new ArrayList<Reservation>();
		data2 = new ArrayList<Reservation>();
		data3 = new ArrayList<Reservation>();
		listView = (XSwipeMenuListView) findViewById(R.id.listView);

		adapter = new MyAdapter(this, data);
		adapter1 = new MyAdapter(this, data1);
		adapter2 = new MyAdapter(this, data2);
		adapter3 = new MyAdapter(this, data3);

		// Tab 0's adapter is shown first, matching the default currentIndex of 0.
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);

		listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Only the current tab's counter is reset, so the reply counts as a first page and
				// replaces that tab's list.
				pageNum[currentIndex] = 1;
				getData();
			}

			@Override
			public void onLoadMore() {
				// Requests the page left in pageNum by the previous reply, and the callback
				// appends it.
				getData();
			}
		});
		// step 2. listener item click event
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				Reservation item = (Reservation) parent.getItemAtPosition(position);
				Intent intent = new Intent(context,
						AppointMentDetailActivity.class);
				// The reservation id goes to the detail screen as the "mReservationId" extra. A
				// null item starts nothing.
				if(item != null){
					Bundle bundle = new Bundle();
					bundle.putSerializable("mReservationId",item.getId());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});

		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "remove" item
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				openItem.setBackground(new ColorDrawable(Color.RED));
				// set item width
				openItem.setWidth(dp2px(90));
				// set item title
				openItem.setTitle("移除");
				// set item title fontsize
				openItem.setTitleSize(18);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);
			}
		};
		// step 2. listener item click event
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
			}
		});
		tab = (LinearLayout) findViewById(R.id.tab);
		// Before any response arrives there are no counts, so the labels show only the tab names.
		addTab(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_imagebtn:
			finish();
			break;
		case R.id.title_left_text:
			finish();
			break;
		case R.id.tv_tab_1:
			// The tag is the tab index 0 to 3, set in addTab.
			currentIndex = (Integer) v.getTag();
			// The strip is rebuilt before any request so the highlight moves at once.
			addTab(currentIndex);
			pageNum[currentIndex] = 1;
			switch (currentIndex) {
			case 0:
				// Fetches only when the stored count for this tab's key is a non-zero Integer. A
				// null response, a missing key, a null value or zero clears the list instead. For
				// example, {"ALL":5} triggers getData and {"ALL":0} empties the tab. A non-Integer
				// value would throw a ClassCastException.
				if(businessReponse != null && businessReponse.getTabCount() != null&&businessReponse.getTabCount().containsKey("ALL")){
					Object object = businessReponse.getTabCount().get("ALL");
					Integer integer = (Integer) object;
					if(integer == null || integer == 0){
						data.clear();
						adapter.notifyDataSetChanged();
					}else{
						getData();
					}
				}else{
					data.clear();
					adapter.notifyDataSetChanged();
				}
				// The adapter is swapped in either case. If a fetch started, the callback sets it
				// again when page 1 arrives.
				listView.setAdapter(adapter);
				break;
			case 1:
				if(businessReponse != null && businessReponse.getTabCount() != null&&businessReponse.getTabCount().containsKey("ACCEPT")){
					Object object = businessReponse.getTabCount().get("ACCEPT");
					Integer integer = (Integer) object;
					if(integer == null || integer == 0){
						data1.clear();
						adapter1.notifyDataSetChanged();
					}else{
						getData();
					}
				}else{
					data1.clear();
					adapter1.notifyDataSetChanged();
				}
				listView.setAdapter(adapter1);
				break;
			case 2:
				if(businessReponse != null && businessReponse.getTabCount() != null&&businessReponse.getTabCount().containsKey("DECLINE")){
					Object object = businessReponse.getTabCount().get("DECLINE");
					Integer integer = (Integer) object;
					if(integer == null || integer == 0){
						data2.clear();
						adapter2.notifyDataSetChanged();
					}else{
						getData();
					}
				}else{
					data2.clear();
					adapter2.notifyDataSetChanged();
				}
				listView.setAdapter(adapter2);
				break;
			case 3:
				if(businessReponse != null && businessReponse.getTabCount() != null&&businessReponse.getTabCount().containsKey("CANCEL")){
					Object object = businessReponse.getTabCount().get("CANCEL");
					Integer integer = (Integer) object;
					if(integer == null || integer == 0){
						data3.clear();
						adapter3.notifyDataSetChanged();
					}else{
						getData();
					}
				}else{
					data3.clear();
					adapter3.notifyDataSetChanged();
				}
				listView.setAdapter(adapter3);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads using the current tab and its current page counter.
		if (requestCode == ADD && resultCode == ADD_BACK) {
			getData();
		}

	}

	/**
	 * Called on both success and failure so the pull header and footer stop their loading state.
	 */
	private void stopListViewLoadMore() {
		listView.stopLoadMore();
		listView.stopRefresh();
	}

	/**
	 * The parameter shadows the field. Each call discards and re-inflates all four tab views,
	 * setting their tags and listeners again.
	 */
	private void addTab(int currentIndex) {
		tab.removeAllViews();
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		for (int i = 0; i < 4; i++) {
			RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this)
					.inflate(R.layout.paper_tab_layout, null, true);
			layout.setBackgroundColor(Color.parseColor("#f1f8ff"));
			TextView con_text = (TextView) layout.findViewById(R.id.tv_tab_1);
			con_text.setOnClickListener(this);
			con_text.setTag(i);
			TextView bottom_text = (TextView) layout
					.findViewById(R.id.tv_tab_bottom_text);
			switch (i) {
			case 0:
				if(businessReponse != null && businessReponse.getTabCount() != null&&businessReponse.getTabCount().containsKey("ALL")){
					// The count goes on a second line, for example "全部\n(5)". String.valueOf turns
					// a null value into "null".
					con_text.setText("全部\n("+String.valueOf(businessReponse.getTabCount().get("ALL"))+")");
				}else{
					con_text.setText("全部");
				}
				break;
			case 1:
				if(businessReponse != null && businessReponse.getTabCount() != null&&businessReponse.getTabCount().containsKey("ACCEPT")){
					con_text.setText("已通过\n("+String.valueOf(businessReponse.getTabCount().get("ACCEPT"))+")");
				}else{
					con_text.setText("已通过");
				}
				break;
			case 2:
				if(businessReponse != null && businessReponse.getTabCount() != null&&businessReponse.getTabCount().containsKey("DECLINE")){
					con_text.setText("未通过\n("+String.valueOf(businessReponse.getTabCount().get("DECLINE"))+")");
				}else{
					con_text.setText("未通过");
				}
				break;
			case 3:
				if(businessReponse != null && businessReponse.getTabCount() != null&&businessReponse.getTabCount().containsKey("CANCEL")){
					con_text.setText("已取消\n("+String.valueOf(businessReponse.getTabCount().get("CANCEL"))+")");
				}else{
					con_text.setText("已取消");
				}
				break;
			default:
				break;
			}
			// Both branches use the same text colour. Only the underline differs: yellow under the
			// selected tab, transparent elsewhere.
			if (i == currentIndex) {
				con_text.setTextColor(Color.parseColor("#333333"));
				bottom_text.setBackgroundColor(Color.parseColor("#fbda6b"));
			} else {
				con_text.setTextColor(Color.parseColor("#333333"));
				bottom_text.setBackgroundColor(Color.TRANSPARENT);
			}
			// Each tab gets a quarter of the screen width, for example 270 px on a 1080 px
			// display.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 4,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			tab.addView(layout, params);
		}
	}

	/**
	 * Sends userId, tokenId and pageNum. reserveStatus is empty for tab 0 and "1", "2" or "3" for
	 * tabs 1 to 3.
	 */
	private void getData() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("pageNum", "" + pageNum[currentIndex]);
		if (currentIndex==0) {
			params.addQueryStringParameter("reserveStatus", "");
		}else if(currentIndex==1){
			params.addQueryStringParameter("reserveStatus", "1");
		}else if(currentIndex==2){
			params.addQueryStringParameter("reserveStatus", "2");
		}else if(currentIndex==3){
				params.addQueryStringParameter("reserveStatus", "3");
		}
		// Captures the tab at request time, so the callback can tell when the user has switched
		// tabs before the reply arrived.
		final int requestIndex = currentIndex;
		HttpTools.request(context, Config.GET_BUSINESS_RESERVATION,
				params, HttpRequest.HttpMethod.GET, ReservationPage.class, null,
				true, new CallBack<ReservationPage>() {
					@Override
					public void onBack(ReservationPage reponse,final List<ReservationPage> d,
							int totalPages) {
						stopListViewLoadMore();
						// Stored even for a stale reply, so labels and the onClick checks always
						// use the newest counts.
						businessReponse = reponse;
						// For a stale reply, the counter and the list of the tab that made the
						// request stay untouched.
						if (requestIndex != currentIndex) {
							// A reply for a tab that is no longer shown only refreshes the counts.
							if (reponse != null && reponse.getTabCount() != null) {
								addTab(currentIndex);
							}
							return;
						}
						// The counter advances before the list is checked, so a reply with a null
						// list still moves to the next page. For example, 1 becomes 2.
						pageNum[currentIndex]++;
						if(reponse != null && reponse.getList() != null){
						if (currentIndex==0) {
							// A counter of 2 means page 1 just loaded: the list is cleared,
							// refilled and its adapter set. Higher values append rows and notify
							// the adapter.
							if (pageNum[currentIndex] == 2) {
								data.clear();
								data.addAll(reponse.getList());
								listView.setAdapter(adapter);
							} else {
								data.addAll(reponse.getList());
								adapter.notifyDataSetChanged();
							}
						}else if(currentIndex==1){
							if (pageNum[currentIndex] == 2) {
								data1.clear();
								data1.addAll(reponse.getList());
								listView.setAdapter(adapter1);
							}else {
								data1.addAll(reponse.getList());
								adapter1.notifyDataSetChanged();
							}
						}else if(currentIndex==2){
							if (pageNum[currentIndex] == 2) {
								data2.clear();
								data2.addAll(reponse.getList());
								listView.setAdapter(adapter2);
							} else {
								data2.addAll(reponse.getList());
								adapter2.notifyDataSetChanged();
							}
						}else if(currentIndex==3){
							if (pageNum[currentIndex] == 2) {
								data3.clear();
								data3.addAll(reponse.getList());
								listView.setAdapter(adapter3);
							} else {
								data3.addAll(reponse.getList());
								adapter3.notifyDataSetChanged();
							}
						}
						// reponse is non-null here because the enclosing check requires it.
						if(reponse.getTabCount() != null){
							addTab(currentIndex);
							}
						}
					}
					// On failure the counter and list stay as they were, so a retry asks for the
					// same page.
					@Override
					public void onFail(String msg) {
						stopListViewLoadMore();
					}
				});
	}

	/**
	 * Shows the list passed to it without copying it. getItemId returns the row position.
	 */
	class MyAdapter extends BaseAdapter {
		private List<Reservation> data;
		private Context context;

		public MyAdapter(Context context, List<Reservation> data) {
			this.context = context;
			this.data = data;
		}

		/**
		 * -1 equals AdapterView.ITEM_VIEW_TYPE_IGNORE, so the list view does not keep these rows
		 * for recycling.
		 */
		@Override
		public int getItemViewType(int position) {
			return -1;
		}

		@Override
		public int getViewTypeCount() {
			return 3;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The ViewHolder constructor stores itself as the new row's tag, and the next
			// statement reads it back.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						R.layout.business_my_reservation_list_item, parent,
						false);
				ViewHolder holder = new ViewHolder(convertView);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			Reservation doctor = (Reservation) getItem(position);
			if (doctor != null) {
				holder.tv.setText(doctor.getName() == null ? ""
						: doctor.getName());
				holder.tv21.setText("预约号:"+(doctor.getNumber() == null ? ""
						: doctor.getNumber()));
				holder.tv22.setText("时间:" + (doctor.getReserveTime() != null ?
				doctor.getReserveTime() : ""));
				// An empty payTime shows either "到店支付" in orange when payType is 0 or "未付款" in red
				// otherwise. A set payTime shows "已付款" in green.
				if(TextUtils.isEmpty(doctor.getPayTime())){
					if(doctor.getPayType() == 0){
						holder.tv1.setText("到店支付");
						holder.tv1.setTextColor(context.getResources().getColor(android.R.color.holo_orange_dark));
					}else{
						holder.tv1.setText("未付款");
						holder.tv1.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
					}
				}else{
					holder.tv1.setText("已付款");
					holder.tv1.setTextColor(context.getResources().getColor(R.color.greengrade));
				}
			} else {
				holder.tv.setText("");
				holder.tv1.setText("");
				holder.tv21.setText("");
				holder.tv22.setText("");
			}
			return convertView;
		}

		/**
		 * Caches the row's four text views and attaches itself to the row view as its tag.
		 */
		class ViewHolder {
			public ViewHolder(View itemView) {
				tv = (TextView) itemView.findViewById(R.id.tv);
				tv1 = (TextView) itemView.findViewById(R.id.tv1);
				tv21 = (TextView) itemView.findViewById(R.id.tv21);
				tv22 = (TextView) itemView.findViewById(R.id.tv22);
				itemView.setTag(this);
			}

			TextView tv;
			TextView tv1;
			TextView tv21;
			TextView tv22;
		}
	}
}
