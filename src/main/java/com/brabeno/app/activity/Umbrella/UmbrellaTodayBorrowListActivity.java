/*
 * Shows a paged list of the day's umbrella borrow records, optionally filtered by phone and record
 * number. Tapping a row, or scanning a record's QR code, opens a detail screen. onCreate binds
 * views and loads page one; pull-to-refresh and the search button reset to page one, and load-more
 * advances a page. All three go through getData, which sends a GET and then replaces or extends
 * recList depending on pageNum. recList is shared with BorrowListAdapter by reference, so filling
 * it and calling notifyDataSetChanged updates the list. Scan results return through
 * onActivityResult to getRecData, which fetches one record and starts the detail activity.
 */
package com.brabeno.app.activity.Umbrella;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CaptureActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.Umbrella.model.UmbrellaBorrowRecord;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UmbrellaTodayBorrowListActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener {
	@Bind(R.id.leftButton)
	ImageButton leftButton;
	@Bind(R.id.title_name)
	TextView titleName;
	@Bind(R.id.scan_button)
	ImageView scanButton;
	@Bind(R.id.et_phone_search)
	EditText etPhoneSearch;
	@Bind(R.id.et_num_search)
	EditText etNumSearch;
	@Bind(R.id.btn_do_search)
	TextView btnDoSearch;
	@Bind(R.id.search_layout)
	LinearLayout searchLayout;
	@Bind(R.id.titleline)
	View titleline;
	@Bind(R.id.listView)
	XSwipeMenuListView listView;

	/**
	 * Tracks the adapter and paging state. pageNum is the page last requested and starts at 1;
	 * totalPage is the page count from the latest successful response and caps onLoadMore.
	 */
	private BorrowListAdapter adapter;
	private int pageNum = 1;
	private int totalPage = 1;

	/**
	 * The same list instance is handed to the adapter in initViews, so it is cleared and filled in
	 * place and never reassigned.
	 */
	private List<UmbrellaBorrowRecord> recList = new ArrayList<UmbrellaBorrowRecord>();

	private final int REQUEST_BORROW_OUT = 888;
	/**
	 * Request code sent with the scan intent and matched in onActivityResult.
	 */
	private final int REQUEST_SCAN_QRCODE = 666;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_umbrella_today_borrow_list);
		initViews();
		getData();
	}
	private void initViews() {
		// Binding must run before any view field is used, since every view reference is null until
		// then.
		ButterKnife.bind(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new BorrowListAdapter(context, recList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View itemParent, int position, long id) {
				// The row's record goes to the detail screen under the "item" extra, the same key
				// getRecData uses.
				UmbrellaBorrowRecord rec = (UmbrellaBorrowRecord)adapterView.getItemAtPosition(position);
				Intent intent = new Intent(context,UmbrellaRecordDetailActivity.class);
				intent.putExtra("item",rec);
				startActivity(intent);
			}
		});
	}
	@OnClick({R.id.leftButton, R.id.btn_do_search,R.id.scan_button})
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.leftButton:
			finish();
			break;
		// Searching goes through onRefresh, so it restarts at page 1 with the current text of both
		// search fields and replaces the shown rows.
		case R.id.btn_do_search:
			onRefresh();
			break;
		case R.id.scan_button:
			Intent lm = new Intent(context,CaptureActivity.class);
			startActivityForResult(lm, REQUEST_SCAN_QRCODE);
			break;
		}
	}

	@Override
	public void onRefresh() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
		} else {
			// 刷新数据
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
					.format(new Date()));
			// Resetting to page 1 makes the success handler clear recList before adding results.
			pageNum = 1;
			getData();
		}
		// stopRefresh runs on both branches, so the pull header closes even when no request was
		// sent.
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
		} else {
			// Example: with pageNum 2 and totalPage 3, page 3 is requested; at pageNum 3 the
			// no-more toast shows instead. If a response lacked pages, totalPage is 0 and no
			// further page is ever requested.
			if (pageNum < totalPage) {
				pageNum++;
				getData();
			} else {
				showCustomToast("没有更多数据了");
			}
		}
		listView.stopLoadMore();
	}

	private void getData() {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams rp = HttpTools.getRequestParams();
			rp.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			rp.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			rp.addQueryStringParameter("collegeId",
					AppConstants.indexCollegeId);
			rp.addQueryStringParameter("pageNum", "" + pageNum);
			// The range runs from midnight of the TimeUtils date string to the current TimeUtils
			// time string.
			rp.addQueryStringParameter("borrowStartDate", TimeUtils.getDateString() + " 00:00:00");
			rp.addQueryStringParameter("borrowEndDate", TimeUtils.getTimeString());
			// Each filter is sent only when its trimmed text is non-empty; blank fields leave the
			// search unfiltered.
			if (!TextUtils.isEmpty(etPhoneSearch.getText().toString().trim())) {
				rp.addQueryStringParameter("phone", etPhoneSearch.getText().toString().trim());
			}
			if (!TextUtils.isEmpty(etNumSearch.getText().toString().trim())) {
				rp.addQueryStringParameter("recordNum", etNumSearch.getText().toString().trim());
			}
			http.send(HttpRequest.HttpMethod.GET, Config.UMBRELLA_GET_RECORD_LIST, rp,
					new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							String str = responseInfo.result.toString();
							try {
								JSONObject json = new JSONObject(str);
								// Only code 200 counts as success. Any other code is shown in a
								// toast together with the message field.
								if (json.has("code") && json.optInt("code") == 200) {
									JSONObject body = json.getJSONObject("body");
									// optInt yields 0 when pages is missing.
									totalPage = body.optInt("pages");
									JSONArray list = body.getJSONArray("list");
									List<UmbrellaBorrowRecord> tmp = JSONBuilder
											.getBuilder().jsonToObjects(
													list.toString(), UmbrellaBorrowRecord.class);
									// Page 1 replaces the list and later pages append, so rows
									// accumulate as the user loads more.
									if (pageNum == 1) {
										recList.clear();
									}
									// A null or empty tmp leaves recList as is, but page 1 has
									// already been cleared, so an empty first page shows an empty
									// list.
									if (tmp != null && tmp.size() > 0) {
										recList.addAll(tmp);
									}
									adapter.notifyDataSetChanged();
									stopProcess();
								} else {
									stopProcess();
									showCustomToast(json.optInt("code") + " " + json.optString("message"));
								}
							} catch (JSONException e) {
								stopProcess();
								// Rolling the page number back lets the next load-more request the
								// same page again. For example, a failed page 3 leaves pageNum at
								// 2; page 1 is never decremented.
								if (pageNum > 1) {
									pageNum--;
								}
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							if (pageNum > 1) {
								pageNum--;
							}
							showCustomToast("获取数据失败,稍后请重试");
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//扫码借出成功
		if (requestCode == REQUEST_BORROW_OUT && resultCode == RESULT_OK) {
			onRefresh();
		}
		//扫描结果
		else if (requestCode == REQUEST_SCAN_QRCODE && resultCode == RESULT_OK) {
			// The scanner returns the record id in the "recordId" extra. An empty or missing id
			// shows an error toast instead of sending a request.
			String recordId = data.getStringExtra("recordId");
			if (!TextUtils.isEmpty(recordId)) {
				//获取租借数据
				getRecData(recordId);
			} else {
				showCustomToast("订单二维码检测有误");
			}
		}
	}
	//触发订单二维码后获取信息
	private void getRecData(String recordId) {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams rp = HttpTools.getRequestParams();
			rp.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			rp.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			rp.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
			rp.addQueryStringParameter("recordId", recordId);
			http.send(HttpRequest.HttpMethod.GET, Config.UMBRELLA_GET_INFO_BY_RECORD_ID, rp,
					new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							String str = responseInfo.result.toString();
							try {
								JSONObject json = new JSONObject(str);
								// A response without code gives 0 from optInt and falls into the
								// error branch.
								if (json.optInt("code") == 200) {
									JSONObject body = json.getJSONObject("body");
									UmbrellaBorrowRecord rec = JSONBuilder.getBuilder().jsonToObject(body.toString(), UmbrellaBorrowRecord.class);
									// A null parse result opens nothing, but the progress
									// indicator is still stopped below.
									if (rec != null) {
										Intent intent = new Intent(context,UmbrellaRecordDetailActivity.class);
										intent.putExtra("item",rec);
										startActivity(intent);
									}
									stopProcess();
								} else {
									stopProcess();
									showCustomToast(json.optInt("code")
											+ " " + json.optString("message"));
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

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	class BorrowListAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private List<UmbrellaBorrowRecord> list;
		private Context context;

		/**
		 * The adapter keeps the activity's list reference, so getCount and getView always reflect
		 * recList's current contents.
		 */
		public BorrowListAdapter(Context ctx, List<UmbrellaBorrowRecord> list) {
			this.inflater = LayoutInflater.from(ctx);
			this.context = ctx;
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
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			// A row view is inflated only when none is offered for reuse. A recycled row carries
			// its ViewHolder in its tag, so the findViewById lookups run once per row view.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.umbrella_today_borrow_list_item, parent, false);
				holder.orderNum = (TextView) convertView.findViewById(R.id.order_num);
				holder.borrowTime = (TextView) convertView.findViewById(R.id.borrow_time);
				holder.name = (TextView) convertView.findViewById(R.id.user_name);
				holder.head = (CircleImageView) convertView.findViewById(R.id.head_photo);
				holder.phone = (TextView) convertView.findViewById(R.id.phone);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			UmbrellaBorrowRecord rec = list.get(position);
			holder.orderNum.setText(rec.getNum());
			holder.borrowTime.setText(rec.getBorrowTime());
			holder.name.setText(rec.getNickName());
			// Rows without a portrait URL get the default head image explicitly, which also
			// replaces any image left on a recycled row.
			if (!TextUtils.isEmpty(rec.getLargePortrait())) {
				ImageLoader.getInstance().displayImage(rec.getLargePortrait(), holder.head,
						App.getPortraitImageLoaderDisplayOpition());
			} else {
				holder.head.setImageResource(R.drawable.default_head);
			}
			// An empty phone is shown as blank text, which also clears a recycled row; otherwise
			// the value passes through hideRealPhoneNum before display.
			holder.phone.setText(TextUtils.isEmpty(rec.getPhone()) ? "" : hideRealPhoneNum(rec.getPhone()));

			return convertView;
		}

		class ViewHolder {
			public TextView orderNum;
			public TextView borrowTime;
			public TextView name;
			public CircleImageView head;
			public TextView phone;
		}
	}
	
}
