/*
 * Lists business announcements near the latitude and longitude passed in the Intent, with paging,
 * pull to refresh and keyword search. onCreate loads page 1; onRefresh and the search key reset to
 * page 1, and onLoadMore advances the page. All three go through getBusiAnnoncement, whose
 * callback merges the page into announcementList. The flags isRefresh and isLoadMore, set before a
 * request, tell the callback whether to clear the list first and which list-view animation to
 * stop, and resetLoadState undoes them when a request fails. AnnouncementAdapter reads
 * announcementList directly and opens AnnouncementDetailActivity with the tapped item.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.BusinessAnnouncement;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家公告列表页
 */
public class AnnouncementListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
	
	private XSwipeMenuListView listView;
	private AnnouncementAdapter adapter;
	private List<BusinessAnnouncement> announcementList = new ArrayList<BusinessAnnouncement>();
	
	/**
	 * Set by onRefresh and onLoadMore and cleared by the response handler or resetLoadState; the
	 * first load in onCreate sets neither, so its page is appended to the empty list.
	 */
	private boolean isRefresh = false; //是否处于刷新状态
	private boolean isLoadMore = false; //是否处于加载状态
	/**
	 * A 1-based page number sent as curPage; it moves before the request and is only rolled back
	 * when a load-more request fails.
	 */
	private int currentPage = 1;//第几页
	private EditText searchEdit;
	private Context mContext;
	private double latitude = 0;
	private double longitude = 0;
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.announcement_list_layout);
		
		mContext = this;
		// Missing extras default to 0, which is then sent as "0.0" in the query.
		latitude = getIntent().getDoubleExtra("latitude", 0);
		longitude = getIntent().getDoubleExtra("longitude", 0);
		
		initTitle();
		initViews();
		getBusiAnnoncement("", currentPage);
	}
	
	/**
	 * 初始化顶部标题
	 */
	private void initTitle() {
		ImageButton ibtn_back = (ImageButton) findViewById(R.id.left_button);
		TextView tv_lefttext = (TextView) findViewById(R.id.title_lefttext);
		titleText = (TextView) findViewById(R.id.titleTxt);
		ImageButton ibtn_deploy = (ImageButton) findViewById(R.id.right_button);

		ibtn_back.setVisibility(View.VISIBLE);
		tv_lefttext.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setTextSize(18);
		titleText.setTextColor(Color.WHITE);
		titleText.setText("商家公告");
		ibtn_deploy.setVisibility(View.GONE);

		// 监听事件
		ibtn_back.setOnClickListener(this);
		tv_lefttext.setOnClickListener(this);
		ibtn_deploy.setOnClickListener(this);
		ibtn_deploy.setVisibility(View.GONE);
	}
	
	private void initViews() {
		listView = (XSwipeMenuListView) findViewById(R.id.announcement_list);
		adapter = new AnnouncementAdapter();
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		
		searchEdit = (EditText) findViewById(R.id.serach_edit);
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The search key runs onRefresh, so the result replaces the list from page 1 using
				// the current text; returning true consumes the action.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					closeSoftKeyboard();
					onRefresh();
					return true;
				}
				return false;
			}
		});
	}

	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.left_button) {
			finish();
		}
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		currentPage = 1;
		String searchString = searchEdit.getText().toString();
		// An empty box sends no search parameter, so a refresh with no text returns the unfiltered
		// list.
		getBusiAnnoncement(searchString == null ? "" : searchString, currentPage);
	}

	@Override
	public void onLoadMore() {
		isLoadMore = true;
		// Incremented before sending; for example, from page 2 this requests page 3, and a failure
		// sets it back to 2.
		currentPage ++;
		String searchString = searchEdit.getText().toString();
		getBusiAnnoncement(searchString == null? "" : searchString, currentPage);
	}
	
	/**
	 * 获取商家公告列表
	 */
	private void getBusiAnnoncement(String searchString, int page) {
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		if (checkUserState()) {
			// The token and user id are only added when checkUserState() returns true; location,
			// home=0 and curPage are always sent.
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		params.addQueryStringParameter("longitude", longitude + "");
		params.addQueryStringParameter("latitude", latitude + "");
		params.addQueryStringParameter("home","0");
		params.addQueryStringParameter("curPage", page + "");
		if (searchString != null && !"".equals(searchString)) {
			params.addQueryStringParameter("search", searchString);
		}
		
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.CLIENT_GET_ANNOUNCEMENT_LIST, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.i(TAG, "onSuccess:" + responseInfo.result);
				stopProcess();
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					if (jsonObject.optInt("code") == 200) {
						JSONArray listArray = jsonObject.getJSONObject("body").getJSONArray("list");
						final List<BusinessAnnouncement> list = JSONBuilder.getBuilder().jsonToObjects(listArray.toString(), BusinessAnnouncement.class);
						// A refresh clears the old rows only after a successful response, so a
						// failed refresh keeps what was shown.
						if (isRefresh) {
							isRefresh = false;
							listView.stopRefresh();
							announcementList.clear();
						}
						if (isLoadMore) {
							isLoadMore = false;
							listView.stopLoadMore();
						}
						// An empty page adds nothing, and currentPage keeps its advanced value.
						if (list != null && list.size() > 0) {
							if (announcementList == null) {
								announcementList = new ArrayList<BusinessAnnouncement>();
							}
							announcementList.addAll(list);
						}
						
						adapter.notifyDataSetChanged();
						
						// Shows the total number of rows loaded so far; for example, two pages of
						// 10 give "商家公告(20)".
						titleText.setText("商家公告" + "(" + announcementList.size() + ")");
					} else {
						// A non-200 code goes through resetLoadState, so the list view stops its
						// animation and a failed load-more gives back its page.
						resetLoadState();
						showCustomToast("获取数据失败," + jsonObject.optInt("code") + ":" + jsonObject.getString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					resetLoadState();
					e.printStackTrace();
					showCustomToast("获取数据失败," + e.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("获取数据失败," + error.getMessage());
				resetLoadState();
			}
		});
	}
	
	private void resetLoadState() {
		if (isRefresh) {
			isRefresh = false;
			listView.stopRefresh();
		}
		if (isLoadMore) {
			isLoadMore = false;
			listView.stopLoadMore();
			// Rolls back the increment made in onLoadMore, so the next load-more asks for the same
			// page again.
			currentPage--;
		}
	}
	
	/**
	 * Counts and items come straight from announcementList, so every change to that list must be
	 * followed by notifyDataSetChanged, as the response handler does.
	 */
	class AnnouncementAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return announcementList.size();
		}

		@Override
		public Object getItem(int position) {
			return announcementList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused, but their views are looked up again on every call rather than
			// cached.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.biz_circle_announcement_list_item_layout, null);
			}
			CircleImageView annonceImg = (CircleImageView) convertView.findViewById(R.id.annonce_image);
			TextView titleText = (TextView) convertView.findViewById(R.id.annonce_title);
			TextView descText = (TextView) convertView.findViewById(R.id.annonce_desc);
			TextView bizName = (TextView) convertView.findViewById(R.id.biz_name_tv);
			TextView timeText = (TextView) convertView.findViewById(R.id.announcement_time_tv);
			TextView distanceText = (TextView) convertView.findViewById(R.id.distance_tv);

			final BusinessAnnouncement businessAnnouncement = announcementList.get(position);
			
			List<ImageContainer> images = businessAnnouncement.getBusiness().getImage();
			// With no image, or if reading the small URL throws, an empty URL is passed to the
			// loader.
			String url = "";
			if (images != null && images.size() > 0) {
				try {
					url = images.get(0).getSmall().getUrl();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			ImageLoader.getInstance().displayImage(url, annonceImg, App.getImageLoaderDisplayOpition());
			titleText.setText(businessAnnouncement.getTitle());
			descText.setText(businessAnnouncement.getAnnouncement());
			bizName.setText(businessAnnouncement.getBusiness().getName());
			timeText.setText(businessAnnouncement.getCreateTime());
			distanceText.setText(businessAnnouncement.getBusiness().getDistancePresentation());
			
			// The listener is set again on each call, so a reused row opens the announcement now
			// at its position, passed whole as a Serializable extra.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, AnnouncementDetailActivity.class);
					intent.putExtra("announcement", businessAnnouncement);
					startActivity(intent);
				}
			});
			return convertView;
		}
		
	}
}
