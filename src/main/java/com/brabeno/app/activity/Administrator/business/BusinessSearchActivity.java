/*
 * Runs an admin screen that searches businesses on the server and lists them, with a
 * current-location label and chained province, city and area pickers. onCreate only sets the
 * layout, and the first onResume builds the title and views once. A search from the edit box calls
 * getData. Its callback fills the list for currentIndex (one of four lists, each with its own
 * adapter), puts that adapter on the shared list view and redraws the tab strip from the response
 * counts. The province code gates the city request and the city code gates the area request, and
 * each pick resets the levels below it.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.BusinessReponse;
import com.brabeno.app.model.ProvinceModel;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.PopUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 优圈推荐商家管理
 */
public class BusinessSearchActivity extends NormalActivity implements View.OnClickListener, App.YDTLocationListener {

	private TextView title;
	private PopUtil provincePopUtil;
	private PopUtil cityPopUtil;
	private PopUtil areaPopUtil;
	private TextView tv_current_loc;
	/**
	 * Latitude, longitude and address are set by getLocation; only the address is shown, in
	 * tv_current_loc.
	 */
	private double latitude;
	private double longitude;
	private String address;

	private LinearLayout tab;
	private EditText search_edit;
	private XSwipeMenuListView listView;
	private static final int ADD = 1000;
	private static final int ADD_BACK = 1001;
	private static final int SHOWAUTHMENU = 0;
	private static final int SHOWLOCKMENU = 1;
	private static final int SHOWUNLOCK = 2;
	/**
	 * Last reply from getData, stored even when null; addTab reads its count map for the tab
	 * labels, so the labels reflect whatever reply came last.
	 */
	private BusinessReponse businessReponse;
	/**
	 * Adapters adapter..adapter3 match lists data..data3 one to one, and currentIndex (0 to 3)
	 * picks which pair getData fills and shows.
	 */
	private MyAdapter adapter;
	private MyAdapter adapter1;
	private MyAdapter adapter2;
	private MyAdapter adapter3;
	private List<Business> data;
	private List<Business> data1;
	private List<Business> data2;
	private List<Business> data3;
	/**
	 * Selected region codes: null means nothing picked yet, and the "全部" menu entry stores the
	 * code "0", which counts as picked because it is non-empty.
	 */
	private String currentProvince;
	private String currentCity;
	private String currentArea;
	/**
	 * Lets the first onResume after onCreate build the views; later resumes see false and skip
	 * rebuilding, so listeners and adapters are set up only once per creation.
	 */
	private boolean isOnCreate = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.business_search);

	}

	@Override
	protected void onResume() {
		super.onResume();
		if(isOnCreate){
			isOnCreate = false;
			initTitle();
			initViews();
		}
	}

	private void initTitle() {
		// The back button has the id submit, and onClick finishes the activity for that id.
		ImageButton backBtn = (ImageButton) findViewById(R.id.submit);
		title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		backBtn.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("优圈推荐商家管理");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		backBtn.setOnClickListener(this);

		TextView tv_right = (TextView) findViewById(R.id.titleRightTxt);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("");
		tv_right.setTextColor(Color.WHITE);
		tv_right.setOnClickListener(this);


	}

	private void initViews() {
		search_edit = (EditText) findViewById(R.id.search_edit);
		search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Either the IME send action or an enter key event counts as a search; returning
				// true consumes it, while any other action returns false and is left to the
				// default handling.
				if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					String val = search_edit.getText().toString();
					// A hardware enter comes here on its down and on its up: one search a press, on
					// the down. Each search clears list 0 and shows adapter before requesting.
					if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
						data.clear();
						listView.setAdapter(adapter);
						getData(val);
						closeSoftKeyboard();
					}
					return true;
				}
				return false;
			}
		});

		findViewById(R.id.add).setOnClickListener(this);
		findViewById(R.id.province).setOnClickListener(this);
		findViewById(R.id.city).setOnClickListener(this);
		findViewById(R.id.area).setOnClickListener(this);

		// The listener is registered before location starts, so the first fix already reaches
		// getLocation.
		App.getInstance().setYDTLocationListener(this);
		App.getInstance().startGetCurrentLocation(this);

		// Every tab starts at page 1; getData compares these values to decide between replacing a
		// list and appending to it.
		for (int i = 0; i < pageNum.length; i++) {
			pageNum[i] = 1;

		}
		// The lists are created before the adapters because each MyAdapter keeps a reference to
		// its list, so clearing or filling a list here shows in its adapter after a notify or
		// setAdapter.
		data = new ArrayList<Business>();
		data1 = new ArrayList<Business>();
		data2 = new ArrayList<Business>();
		data3 = new ArrayList<Business>();
		listView = (XSwipeMenuListView) findViewById(R.id.list_device);
		adapter = new MyAdapter(this, data);
		adapter1 = new MyAdapter(this, data1);
		adapter2 = new MyAdapter(this, data2);
		adapter3 = new MyAdapter(this, data3);
		listView.setAdapter(adapter);
		// Pull-to-refresh and load-more are switched off, so the empty listener callbacks below
		// are not reached through pulling.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row comes from the parent rather than from data directly. A null item starts
				// nothing; otherwise the Business is passed as a Serializable under the key
				// "item".
				Business item = (Business) parent.getItemAtPosition(position);
				Intent intent = new Intent(context, BusinessAuthenticationDetailActivity.class);

				if (item != null) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("item", item);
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
				SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
				// Each row's swipe menu gets a single item 90 dp wide, converted with dp2px.
				openItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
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

		// set creator
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {

			}
		});

		tv_current_loc = (TextView) findViewById(R.id.tv_current_loc);
		tab = (LinearLayout) findViewById(R.id.tab);
		// The tab strip is built but kept GONE; addTab(0) marks index 0 as selected.
		tab.setVisibility(View.GONE);
		addTab(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.province:
				if (provincePopUtil != null) {
					// A picker that exists and reports state 0 triggers a fresh request, which
					// replaces it with a new PopUtil; any other state hides it. With no picker
					// yet, the request is made directly.
					if (provincePopUtil.getState() == 0) {
						getProvince();
					} else {
						provincePopUtil.hidePopWindow();
					}
				} else {
					getProvince();
				}
				break;
			case R.id.city:
				if (cityPopUtil != null) {
					if (cityPopUtil.getState() == 0) {
						getCity();
					} else {
						cityPopUtil.hidePopWindow();
					}
				} else {
					getCity();
				}
				break;
			case R.id.area:
				if (areaPopUtil != null) {
					if (areaPopUtil.getState() == 0) {
						getArea();
					} else {
						areaPopUtil.hidePopWindow();
					}
				} else {
					getArea();
				}
				break;
			// Both the submit button and title_left_text close the screen.
			case R.id.submit:
				finish();
				break;
			case R.id.title_left_text:
				finish();
				break;
			case R.id.tv_tab_1:
				// The tag is the index set in addTab. A tab click updates currentIndex, redraws
				// the highlight, empties list 0 and resets that tab's page to 1, but starts no
				// request.
				int current = (Integer) v.getTag();
				currentIndex = current;
				addTab(current);
				data.clear();
				adapter.notifyDataSetChanged();
				pageNum[currentIndex] = 1;
				break;

			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Shared by getData, addTab and getView: currentIndex decides which list is filled, which tab
	 * is underlined and which extra fields rows show.
	 */
	private int currentIndex;
	int[] pageNum = new int[4];

	/**
	 * Stops both the load-more and refresh indicators; getData calls it on success and on failure.
	 */
	private void stopListViewLoadMore() {
		listView.stopLoadMore();
		listView.stopRefresh();
	}

	/**
	 * 状态
	 * 0: 优圈推荐
	 * 1: 优圈头条
	 * 2: 未通过
	 * 3: 未申请
	 *
	 * @param currentValue
	 */
	private void addTab(int currentValue) {
		// Rebuilds the strip from scratch on each call, so counts and highlight always match the
		// latest reply. Two tabs of width/2 are inflated; for example a 1080 px display gives two
		// 540 px tabs.
		tab.removeAllViews();
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		for (int i = 0; i < 2; i++) {
			LayoutInflater inflater = LayoutInflater.from(this);
			RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null, true);
			layout.setBackgroundColor(Color.parseColor("#f1f8ff"));
			TextView tv = (TextView) layout.findViewById(R.id.tv_tab_1);
			tv.setOnClickListener(this);
			tv.setTag(i);
			TextView bottomTv = (TextView) layout.findViewById(R.id.tv_tab_bottom_text);
			switch (i) {
				case 0:
					// A label gets its count appended when the reply's count map has the key; for
					// example AUDITING mapped to 5 gives "优圈推荐(5)". Otherwise it shows the bare
					// name.
					if (businessReponse != null && businessReponse.getCount() != null && businessReponse.getCount().containsKey("AUDITING")) {
						tv.setText("优圈推荐(" + String.valueOf(businessReponse.getCount().get("AUDITING")) + ")");
					} else {
						tv.setText("优圈推荐");
					}
					break;
				case 1:
					if (businessReponse != null && businessReponse.getCount() != null && businessReponse.getCount().containsKey("APPROVED")) {
						tv.setText("优圈头条(" + String.valueOf(businessReponse.getCount().get("APPROVED")) + ")");
					} else {
						tv.setText("优圈头条");
					}
					break;
				case 2:
					if (businessReponse != null && businessReponse.getCount() != null && businessReponse.getCount().containsKey("DISAPPROVED")) {
						tv.setText("未通过(" + String.valueOf(businessReponse.getCount().get("DISAPPROVED")) + ")");
					} else {
						tv.setText("未通过");
					}
					break;
				case 3:
					if (businessReponse != null && businessReponse.getCount() != null && businessReponse.getCount().containsKey("UNAUDITED")) {
						tv.setText("未申请(" + String.valueOf(businessReponse.getCount().get("UNAUDITED")) + ")");
					} else {
						tv.setText("未申请");
					}
					break;
			}
			// Text colour is the same either way; only the bottom bar colour marks the selected
			// tab.
			if (i == currentValue) {
				tv.setTextColor(Color.parseColor("#333333"));
				bottomTv.setBackgroundColor(Color.parseColor("#fbda6b"));
			} else {
				tv.setTextColor(Color.parseColor("#333333"));
				bottomTv.setBackgroundColor(Color.TRANSPARENT);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
			tab.addView(layout, params);
		}
	}

	@Override
	public void getLocation(BDLocation location) {
		// A null location is ignored, and a null address writes only padding spaces, so the label
		// never shows "null".
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			address = location.getAddrStr();
			if (tv_current_loc != null) {
				tv_current_loc.setText(address != null ? "   " + address + "   " : "   ");
			}
		}
	}

	/**
	 * Always requests page 1 with auditStatus 2 and the search text, plus the userId and tokenId
	 * held in AppConstants.
	 */
	private void getData(String searchContent) {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("auditStatus", 2 + "");
		params.addQueryStringParameter("pageNum", "1");
		params.addQueryStringParameter("searchContent", searchContent);

		HttpTools.request(context, Config.GET_BUSINESS_LIST, params, HttpRequest.HttpMethod.GET, BusinessReponse.class, null, true, new CallBack<BusinessReponse>() {
			@Override
			public void onBack(BusinessReponse object, List<BusinessReponse> listObject, int status) {
				stopListViewLoadMore();
				// Stored before the null check, so a failed or empty reply also clears the counts
				// that later addTab calls read.
				businessReponse = object;
				if (object != null && object.getBusinessList() != null) {
					if (currentIndex == 0) {
						// A list is cleared before adding only when its pageNum equals the tested
						// value (2, or 3 for list 3). At page 1, the value initViews and tab
						// clicks set, results are appended; the search handler empties list 0
						// first, so a search on tab 0 shows only its own results.
						if (pageNum[currentIndex] == 2) {
							data.clear();
							data.addAll(object.getBusinessList());
						} else {
							data.addAll(object.getBusinessList());
						}
						// Setting the adapter again makes the list view show the filled list, even
						// when another tab's adapter was showing.
						listView.setAdapter(adapter);
					} else if (currentIndex == 1) {
						if (pageNum[currentIndex] == 2) {
							data1.clear();
							data1.addAll(object.getBusinessList());
						} else {
							data1.addAll(object.getBusinessList());
						}
						listView.setAdapter(adapter1);
					} else if (currentIndex == 2) {
						if (pageNum[currentIndex] == 2) {
							data2.clear();
							data2.addAll(object.getBusinessList());
						} else {
							data2.addAll(object.getBusinessList());
						}
						listView.setAdapter(adapter2);
					} else if (currentIndex == 3) {
						if (pageNum[currentIndex] == 3) {
							data3.clear();
							data3.addAll(object.getBusinessList());
						} else {
							data3.addAll(object.getBusinessList());
						}
						listView.setAdapter(adapter3);
					}
					// The tabs are redrawn only when the reply carries counts; otherwise the old
					// labels stay.
					if (object.getCount() != null) {
						addTab(currentIndex);
					}
				}

			}

			@Override
			public void onFail(String error) {
				stopListViewLoadMore();
			}
		});
	}


	/**
	 * Sends a PUT with the business id. A 200 status shows a toast and redraws the tabs from the
	 * stored reply, but the list is not fetched again. An empty id stops with a toast before any
	 * request.
	 */
	private void setApprove(String id) {
		if (TextUtils.isEmpty(id)) {
			showCustomToast("id为空");
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("businessId", id + "");

		HttpTools.request(context, Config.PUT_BUSINESS_APPROVE, params, HttpRequest.HttpMethod.PUT, BusinessReponse.class, null, true, new CallBack<BusinessReponse>() {
			@Override
			public void onBack(BusinessReponse object, List<BusinessReponse> listObject, int status) {
				if (status == 200) {
					showCustomToast("提交成功");
					addTab(currentIndex);
				}
			}

			@Override
			public void onFail(String error) {
			}
		});
	}

	/**
	 * Same flow as setApprove, except the caller supplies the endpoint url and a description sent
	 * with the id.
	 */
	private void setState(String id, String url, String content) {
		if (TextUtils.isEmpty(id)) {
			showCustomToast("id为空");
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("businessId", id + "");
		params.addQueryStringParameter("description", content);

		HttpTools.request(context, url, params, HttpRequest.HttpMethod.PUT, BusinessReponse.class, null, true, new CallBack<BusinessReponse>() {
			@Override
			public void onBack(BusinessReponse object, List<BusinessReponse> listObject, int status) {
				if (status == 200) {
					showCustomToast("提交成功");
					addTab(currentIndex);
				}
			}

			@Override
			public void onFail(String error) {
			}
		});
	}


	/**
	 * Like setApprove but against the disapprove endpoint; failures are dropped silently.
	 */
	private void setDisApprove(String id) {
		if (TextUtils.isEmpty(id)) {
			showCustomToast("id为空");
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("businessId", id + "");

		HttpTools.request(context, Config.PUT_BUSINESS_DISAPPROVE, params, HttpRequest.HttpMethod.PUT, BusinessReponse.class, null, true, new CallBack<BusinessReponse>() {
			@Override
			public void onBack(BusinessReponse object, List<BusinessReponse> listObject, int status) {
				if (status == 200) {
					showCustomToast("提交成功");
					addTab(currentIndex);
				}
			}

			@Override
			public void onFail(String error) {
			}
		});
	}


	/**
	 * Wraps one of the four shared lists by reference, so it shows whatever the activity put in
	 * that list.
	 */
	class MyAdapter extends BaseAdapter {
		private Context context;
		private List<Business> data;

		public MyAdapter(Context context, List<Business> data) {
			this.context = context;
			this.data = data;
		}

		@Override
		public int getItemViewType(int position) {
			//重用是会用
			if (data.get(position).getAuditStatus() == 1 || data.get(position).getAuditStatus() == 3) {
				return 0;
			} else if (data.get(position).getAuditStatus() == 2) {
				if (data.get(position).getStatus() == 2) {
					return 2;
				} else {
					return 1;
				}
			} else {
				return -1;
			}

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
			// The row id is just the position, so ids shift when the list changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated and the ViewHolder constructor stores itself as the view tag,
			// so the tag read below works for new and recycled rows alike.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.business_recommend_list_item, parent, false);
				ViewHolder holder = new ViewHolder(convertView);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			final Business item = (Business) getItem(position);
			if (item != null) {
				holder.tv.setText(item.getName() == null ? "" : item.getName());
				holder.tv2.setText(item.getAddress() == null ? "" : item.getAddress());
				holder.tv3.setText(item.getCreateTime() == null ? "" : item.getCreateTime());
				holder.tv13.setText(item.getBusinessType() == null ? "" : item.getBusinessType());

				// currentIndex is read when the row is drawn, so rows follow the tab selected at
				// draw time. Tab 0 shows the rate, for example 80 gives "推荐度:80%".
				if(currentIndex == 0){
					holder.tv31.setText("推荐度:"+item.getRecommendRate() +"%");
				}else{
					holder.tv31.setText("");
				}
				// The headline text appears only on tab 1; elsewhere the view is emptied and
				// hidden, so a recycled row drops it.
				if (currentIndex == 1) {
					holder.tv41.setVisibility(View.VISIBLE);
					holder.tv41.setText("头条推送:" + (item.getTopDescription() != null ? item.getTopDescription() : ""));
				} else {
					holder.tv41.setText("");
					holder.tv41.setVisibility(View.GONE);
				}
			}else{
				// A null item blanks every text so a recycled row keeps nothing from its previous
				// item.
				holder.tv.setText("");
				holder.tv2.setText("");
				holder.tv3.setText("");
				holder.tv13.setText("");
				holder.tv31.setText("");
				holder.tv41.setText("");
			}
			// Loads the first image's small url through ImageLoader. A missing list, an empty list
			// or a missing small image falls back to the launcher icon, which also resets recycled
			// rows.
			if (item != null && item.getImage() != null && item.getImage().size() > 0 && item.getImage().get(0).getSmall() != null) {
				ImageLoader.getInstance().displayImage(item.getImage().get(0).getSmall().getUrl(), holder.img, App.getPortraitImageLoaderDisplayOpition());
			} else {
				holder.img.setImageResource(R.drawable.ic_launcher);
			}

			// The listener is replaced on each bind so it captures this row's item; it dials the
			// mobile number, or shows a toast when there is no item or no number.
			holder.img12.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (item != null && item.getMobile() != null) {
						String tel = item.getMobile();
						dialTelephone(tel);
					} else {
						showCustomToast("电话号码为空哦.");
					}
				}
			});
			return convertView;
		}

		/**
		 * Caches the row's views, found once at inflation, so rebinding needs no lookups.
		 */
		class ViewHolder {
			TextView tv;
			TextView tv2;
			TextView tv3;
			TextView tv13;
			TextView tv31;
			TextView tv41;
			ImageView img;
			ImageView img12;

			public ViewHolder(View view) {
				tv = (TextView) view.findViewById(R.id.tv);
				tv2 = (TextView) view.findViewById(R.id.tv2);
				tv3 = (TextView) view.findViewById(R.id.tv3);
				tv13 = (TextView) view.findViewById(R.id.tv13);
				tv31 = (TextView) view.findViewById(R.id.tv31);
				tv41 = (TextView) view.findViewById(R.id.tv41);
				img = (ImageView) view.findViewById(R.id.img);
				img12 = (ImageView) view.findViewById(R.id.img12);
				view.setTag(this);
			}
		}

	}

	//获取省份
	private void getProvince() {
		// Requests the province list. A non-empty reply builds a new picker anchored on the
		// province view, with "全部" (code "0") first and then each district's name and code. An
		// empty or failed reply leaves the previous picker as it was.
		RequestParams rp = HttpTools.getRequestParams();
		rp.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

		HttpTools.request(context, Config.GET_PROVINCE, rp, HttpRequest.HttpMethod.GET, ProvinceModel.class, null, true, new CallBack<ProvinceModel>() {
			@Override
			public void onBack(ProvinceModel object, List<ProvinceModel> listObject, int status) {
				if (listObject != null && listObject.size() > 0) {
					provincePopUtil = new PopUtil(BusinessSearchActivity.this, findViewById(R.id.province));
					List<HashMap<String, String>> maps = new ArrayList<>();
					HashMap<String, String> map = new HashMap<>();
					map.put("menuItemName", "全部");
					map.put("code", "0");
					maps.add(map);
					for (int i = 0; i < listObject.size(); i++) {
						HashMap<String, String> map1 = new HashMap<>();
						map1.put("menuItemName", listObject.get(i).getDistrictName());
						map1.put("code", listObject.get(i).getDistrictCode());
						maps.add(map1);
					}

					provincePopUtil.showPopWindow(maps, new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							HashMap<String, String> item = (HashMap<String, String>) parent.getItemAtPosition(position);
							setTextMsg(R.id.province, item.get("menuItemName"));
							// Picking a province drops the city and area codes, since they
							// belonged to the old province.
							currentProvince = item.get("code");
							currentCity = null;
							currentArea = null;
							provincePopUtil.hidePopWindow();

							// For these three codes the province code is copied into currentCity,
							// so getArea passes its check and queries with the province code as
							// cityCode, without a city pick.
							if (currentProvince.equals("110000") || currentProvince.equals("120000") || currentProvince.equals("500000")) {
								currentCity = currentProvince;
							}

						}
					});


				}
			}

			@Override
			public void onFail(String error) {

			}
		});
	}

	//获取城市
	private void getCity() {
		// A city request needs a province code; "全部" passes this check and sends "0" as
		// provinceCode.
		if (TextUtils.isEmpty(currentProvince)) {
			showCustomToast("请选择省");
			return;
		}
		RequestParams rp = HttpTools.getRequestParams();
		rp.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		rp.addQueryStringParameter("provinceCode", currentProvince);

		HttpTools.request(context, Config.GET_CITY, rp, HttpRequest.HttpMethod.GET, ProvinceModel.class, null, true, new CallBack<ProvinceModel>() {
			@Override
			public void onBack(ProvinceModel object, List<ProvinceModel> listObject, int status) {
				if (listObject != null && listObject.size() > 0) {
					// Builds the city menu the same way as the province one, with "全部" first, then
					// anchors it on the city view.
					cityPopUtil = new PopUtil(BusinessSearchActivity.this, findViewById(R.id.city));
					List<HashMap<String, String>> maps = new ArrayList<>();
					HashMap<String, String> map = new HashMap<>();
					map.put("menuItemName", "全部");
					map.put("code", "0");
					maps.add(map);

					for (int i = 0; i < listObject.size(); i++) {
						HashMap<String, String> map1 = new HashMap<>();
						map1.put("menuItemName", listObject.get(i).getDistrictName());
						map1.put("code", listObject.get(i).getDistrictCode());
						maps.add(map1);
					}
					cityPopUtil.showPopWindow(maps, new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							HashMap<String, String> item = (HashMap<String, String>) parent.getItemAtPosition(position);
							setTextMsg(R.id.city, item.get("menuItemName"));
							// Picking a city drops the area code, which belonged to the old city.
							currentCity = item.get("code");
							currentArea = null;
							cityPopUtil.hidePopWindow();
						}
					});

				}
			}

			@Override
			public void onFail(String error) {

			}
		});
	}

	//获取地区
	private void getArea() {
		// An area request needs a city code, set either by a city pick or by the province shortcut
		// above.
		if (TextUtils.isEmpty(currentCity)) {
			showCustomToast("请选择市");
			return;
		}
		RequestParams rp = HttpTools.getRequestParams();
		rp.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		rp.addQueryStringParameter("cityCode", currentCity);

		HttpTools.request(context, Config.GET_CITY_AREA, rp, HttpRequest.HttpMethod.GET, ProvinceModel.class, null, true, new CallBack<ProvinceModel>() {
			@Override
			public void onBack(ProvinceModel object, List<ProvinceModel> listObject, int status) {
				if (listObject != null && listObject.size() > 0) {

					areaPopUtil = new PopUtil(BusinessSearchActivity.this, findViewById(R.id.area));
					List<HashMap<String, String>> maps = new ArrayList<>();
					HashMap<String, String> map = new HashMap<>();
					map.put("menuItemName", "全部");
					map.put("code", "0");
					maps.add(map);
					for (int i = 0; i < listObject.size(); i++) {
						HashMap<String, String> map1 = new HashMap<>();
						map1.put("menuItemName", listObject.get(i).getDistrictName());
						map1.put("code", listObject.get(i).getDistrictCode());
						maps.add(map1);
					}
					areaPopUtil.showPopWindow(maps, new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							HashMap<String, String> item = (HashMap<String, String>) parent.getItemAtPosition(position);
							setTextMsg(R.id.area, item.get("menuItemName"));
							// Stores the chosen area code; this is the last level, so nothing
							// below it is reset.
							currentArea = item.get("code");
							areaPopUtil.hidePopWindow();
						}
					});


				}
			}

			@Override
			public void onFail(String error) {

			}
		});
	}

}
