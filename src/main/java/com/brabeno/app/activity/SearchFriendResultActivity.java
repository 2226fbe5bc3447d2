/*
 * Shows a pageable list of users found either by a text search or by a nearby-people lookup, with
 * the mode chosen once by the "isnear" intent extra. The first page arrives through the intent.
 * Pull-to-refresh and load-more each start one of two GET requests, and the shared isRefresh and
 * isLoadMore flags tell the response handler whether to replace the list or append to it. In
 * nearby mode a title-bar popup filters by sex, which triggers a refresh, or clears the user's
 * stored location and closes the screen. The inner adapter reads friendList and isNear from the
 * activity directly.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView.IXListViewListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class SearchFriendResultActivity extends NormalActivity implements OnClickListener, IXListViewListener {
	
	private XSwipeMenuListView mListView;
	private Context mContext;
	private FriendAdapter adapter;
	private LayoutInflater layoutInflater;
	
	/**
	 * Backing data for the adapter: replaced in onCreate by the intent's list, emptied when a
	 * successful refresh response is handled, and extended by every non-empty page.
	 */
	private List<Friend> friendList = new ArrayList<Friend>();
	/**
	 * Scratch field overwritten by getView for each row it binds; a row copies it into a final
	 * local before attaching its click listener.
	 */
	private User user;
	private PopupWindow mPopupWindow;
	private String userId;
	private String tokenId;
	/**
	 * Decides the request, the id field used for paging, the row's user field and the title text
	 * for the whole screen; read from the intent once.
	 */
	private boolean isNear = false;
	private String longitude;
	private String latitude;
	/**
	 * Sex filter kept as a string ("1", "0" or "-1") and parsed with Integer.valueOf before every
	 * nearby request, so it must hold a numeric string whenever one is made.
	 */
	private String sex;
	private TextView addressText;
	private String address;
	private String content;
	/**
	 * Set just before a request and cleared by its callback; isRefresh makes the next successful
	 * response clear friendList before adding rows, while isLoadMore only marks a pending page
	 * request.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_friend_result_layout);
		
		mContext = this;
		layoutInflater = LayoutInflater.from(mContext);
		// Both modes read the friends, userId and tokenId extras; only nearby mode reads
		// coordinates, sex and address, and only search mode reads the search content.
		isNear = getIntent().getBooleanExtra("isnear", false);
		if (isNear) {
			friendList = (List<Friend>)getIntent().getSerializableExtra("friends");
			userId = getIntent().getStringExtra("userId");
			tokenId = getIntent().getStringExtra("tokenId");
			longitude = getIntent().getStringExtra("longitude");
			latitude = getIntent().getStringExtra("latitude");
			sex = getIntent().getStringExtra("sex");
			address = getIntent().getStringExtra("address");
		}
	    else {
	    	friendList = (List<Friend>)getIntent().getSerializableExtra("friends");
			userId = getIntent().getStringExtra("userId");
			tokenId = getIntent().getStringExtra("tokenId");
			content = getIntent().getStringExtra("content");
		}
		initTitle();
		intiViews();
	}

	/**
	 * The title text names the active mode, and the back and right buttons route to onClick, where
	 * the right button opens the filter popup.
	 */
	private void initTitle() {
		ImageButton backBtn = (ImageButton) this.findViewById(R.id.title_back);
		TextView leftText = (TextView) findViewById(R.id.title_lefttext);
		TextView titleText = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		ImageButton rightBtn = (ImageButton) findViewById(R.id.right_button);
		
		backBtn.setVisibility(View.VISIBLE);
		leftText.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setTextSize(18);
		titleText.setTextColor(Color.WHITE);
		if (isNear) {
			titleText.setText("离我最近的人");
		} else {
			titleText.setText("搜索好友");
		}
		rightBtn.setVisibility(View.VISIBLE);

		backBtn.setOnClickListener(this);
		leftText.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
	}
	
	private void intiViews() {
		mListView = (XSwipeMenuListView) findViewById(R.id.pull_refresh_list);
		addressText = (TextView) findViewById(R.id.address_text);
		// The address line is shown only in nearby mode; in search mode it keeps the layout's own
		// visibility.
		if (isNear) {
			addressText.setVisibility(View.VISIBLE);
			addressText.setText(address);
		}
		// 设置加载更多和下拉刷新是否可用
		mListView.setPullLoadEnable(true);
	    mListView.setPullRefreshEnable(true);
		// 设置下拉刷新和加载更多的监听
		mListView.setXListViewListener(this);
		
		adapter = new FriendAdapter();
		mListView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:

			finish();
			break;
		case R.id.right_button:

			showTitleMenu();
			break;
		// Each filter option dismisses the popup, stores the new sex code and refreshes with a
		// null lastId, so the reply replaces the list from the first page; picking this option
		// sends sex=1.
		case R.id.look_female:
			mPopupWindow.dismiss();
			sex = "1";
			isRefresh = true;
			getFriendsByLocation(Double.valueOf(longitude), Double.valueOf(latitude), Integer.valueOf(sex), null);
			break;
		case R.id.look_male:
			mPopupWindow.dismiss();
			sex = "0";
			isRefresh = true;
			getFriendsByLocation(Double.valueOf(longitude), Double.valueOf(latitude), Integer.valueOf(sex), null);
			break;
		case R.id.look_all:
			mPopupWindow.dismiss();
			// The value -1 fails the 0-or-1 check in getFriendsByLocation, so this request carries
			// no sex parameter at all.
			sex = "-1";
			isRefresh = true;
			getFriendsByLocation(Double.valueOf(longitude), Double.valueOf(latitude), Integer.valueOf(sex), null);
			break;
	    // The clear-location request is asynchronous; finish() runs without waiting for its
	    // callback, which only logs the result.
	    case R.id.clean_location_exit:
	    	cleanLocationByUserId();
	    	mPopupWindow.dismiss();
	    	address = null;
			finish();
			break;
	    case R.id.cancel:
	    	if (mPopupWindow != null) {
				mPopupWindow.dismiss();
			}
			break;
		}
	}
	
	/**
	 * Builds a fresh popup on each call and drops it below the title bar; in search mode the three
	 * sex options are hidden, leaving clear-location and cancel. Every option routes back to
	 * onClick.
	 */
	private void showTitleMenu() {
		View headMenuView = this.findViewById(R.id.title);
		View view = layoutInflater.inflate(R.layout.search_friend_result_bottom_menu_layout, null);
		TextView lookfemale = (TextView)view.findViewById(R.id.look_female);
		TextView lookmale = (TextView)view.findViewById(R.id.look_male);
		TextView lookall = (TextView)view.findViewById(R.id.look_all);
		TextView clean_location_exit = (TextView)view.findViewById(R.id.clean_location_exit);
		TextView cancelTextView = (TextView)view.findViewById(R.id.cancel);
		if (!isNear) {
			lookfemale.setVisibility(View.GONE);
			lookmale.setVisibility(View.GONE);
			lookall.setVisibility(View.GONE);
		}
		mPopupWindow = new PopupWindow(view,
				LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// A non-null background drawable is what lets a PopupWindow react to outside touches and
		// the back key, so setOutsideTouchable has effect.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap)null));
		// The window was created just above, so isShowing is false here and the popup is always
		// shown.
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		} else {
			mPopupWindow.showAsDropDown(headMenuView);
		}
		lookfemale.setOnClickListener(this);
		lookmale.setOnClickListener(this);
		lookall.setOnClickListener(this);
		clean_location_exit.setOnClickListener(this);
		cancelTextView.setOnClickListener(this);
	}
	
	//刷新
	@Override
	public void onRefresh() {
		// With no network the header spinner stops at once and no request is sent.
		if (!NetworkState.hasInternet(this)) {// 无可用网络
			ToastUtil.showS(mContext, "当前无可用网络");
			isRefresh = false;
			mListView.stopRefresh();
		} else {//有网
			isRefresh = true;
			// Stamps the header with the month, day and time of this refresh.
			mListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			if (isNear) {
				// A null lastId asks for the first page; the flag set above makes the reply
				// replace the list.
				getFriendsByLocation(Double.valueOf(longitude), Double.valueOf(latitude), Integer.valueOf(sex), null);
			} else {
				getFriendBySearchContent(content, null);
			}
		}
		
	}
	//加载更多
	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(this)) {// 无可用网络
			ToastUtil.showS(mContext, "当前无可用网络");
			isLoadMore = false;
			mListView.stopLoadMore();
		} else {//有网
			// The paging cursor is the id of the last loaded row, taken from getUser() in nearby
			// mode and getFriend() in search mode, the same fields the adapter shows; with 20 rows
			// the id of row 19 is sent, and an empty list sends null.
			isLoadMore = true;
			if (isNear) {
				getFriendsByLocation(Double.valueOf(longitude), Double.valueOf(latitude), Integer.valueOf(sex),
						friendList.isEmpty() ? null : friendList.get(friendList.size()-1).getUser().getId());
			} else {
				getFriendBySearchContent(content,
						friendList.isEmpty() ? null : friendList.get(friendList.size()-1).getFriend().getId());
			}
		}
		
	}
	
	//搜索好友
	private void getFriendBySearchContent(String content, String lastId){
		// Credentials here come from the intent extras, unlike the nearby request.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", tokenId);
		params.addQueryStringParameter("userId", userId);
		params.addQueryStringParameter("content", content);
		// The id sent is read again from the last row's friend, which is the same value onLoadMore
		// passes as lastId.
		if (lastId != null) {
			params.addQueryStringParameter("lastId", friendList.get(friendList.size()-1).getFriend().getId());
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpMethod.GET, Config.GET_FRIENDS_BY_SEARCH_CONTENT, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Both indicators are stopped before parsing, whichever operation started the
				// request.
				mListView.stopLoadMore();
				mListView.stopRefresh();
				try {
					String result = responseInfo.result;
					JSONObject json = new JSONObject(result);
					// Codes 10403, 403 and 10404 only show a toast and leave the list untouched;
					// any other code besides 200 is ignored silently.
					int code = json.getInt("code");
					if (code == 10403) {
						ToastUtil.showS(mContext, "好友请求不存在");
					} else if (code == 403) {
						ToastUtil.showS(mContext, "访问被禁止");
					} else if (code == 10404) {
						ToastUtil.showS(mContext, "好友请求超时");
					} else if (code == 200) {
						if (json.has("body")) {
							List<Friend> obj = JSONBuilder.getBuilder().jsonToObjects(json.getString("body"), Friend.class);
							if (obj != null && obj.size() > 0) {
								// On a refresh old rows are dropped before the page is added, so
								// 10 new rows over 30 leave 10; on load more they are appended, so
								// 20 plus 10 gives 30.
								if (isRefresh) {
									friendList.clear();
									isRefresh = false;
								}
								if (isLoadMore) {
									isLoadMore = false;
								}
								friendList.addAll(obj);
								adapter.notifyDataSetChanged();
							} else {
								ToastUtil.showS(mContext, "没有搜索结果");
								// An empty refresh clears the list and redraws it, while an empty
								// load-more page leaves the existing rows in place.
								if (isRefresh) {
									friendList.clear();
									isRefresh = false;
									adapter.notifyDataSetChanged();
								}
								if (isLoadMore) {
									isLoadMore = false;
								}
							}
						} else {
							ToastUtil.showS(mContext, "没有搜索结果");
							isRefresh = false;
							isLoadMore = false;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					isRefresh = false;
					isLoadMore = false;
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				mListView.stopLoadMore();
				mListView.stopRefresh();
				isRefresh = false;
				isLoadMore = false;
				ToastUtil.showS(mContext, "发送请求失败");
			}
			
		});
	}
		
	//附近的人
	private void getFriendsByLocation(double long_, double lat_, int sex_, String lastId){
		// Credentials come from AppConstants.TOKENINFO rather than the intent extras, and
		// coordinates are sent as the plain string form of each double, so 116.4 becomes "116.4".
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("longitude",""+long_);
		params.addQueryStringParameter("latitude",""+lat_);
		// Only 0 and 1 are sent; any other value leaves the filter off the request.
		if(sex_==0||sex_==1){
			params.addQueryStringParameter("sex",""+sex_);
		}
		if (lastId != null) {
			params.addQueryStringParameter("lastId", lastId);
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpMethod.GET, Config.GET_FRIENDS_BY_LOCATION, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					mListView.stopLoadMore();
					mListView.stopRefresh();
					String result = responseInfo.result;
					JSONObject json = new JSONObject(result);
					int code = json.getInt("code");
					// This endpoint's error codes differ from the search endpoint's; each shows a
					// toast and leaves the list alone.
					if (code == 401) {
						ToastUtil.showS(mContext, "无权访问");
					} else if (code == 403) {
						ToastUtil.showS(mContext, "访问被禁止");
					} else if (code == 404) {
						ToastUtil.showS(mContext, "未找到");
					} else if (code == 200) {
						if (json.has("body")) {
							List<Friend> obj = JSONBuilder.getBuilder().jsonToObjects(json.getString("body"), Friend.class);
							if (obj != null && obj.size() > 0) {
								if (isRefresh) {
									friendList.clear();
									isRefresh = false;
								}
								if (isLoadMore) {
									isLoadMore = false;
								}
								friendList.addAll(obj);
								adapter.notifyDataSetChanged();
							} else {
								ToastUtil.showS(mContext, "没有搜索结果");
								if (isRefresh) {
									friendList.clear();
									isRefresh = false;
									adapter.notifyDataSetChanged();
								}
								if (isLoadMore) {
									isLoadMore = false;
								}
							}
						} else {
							ToastUtil.showS(mContext, "没有搜索结果");
							isRefresh = false;
							isLoadMore = false;
						}
					}
				} catch (Exception e) {
					// Here a parsing error also shows the no-results toast.
					e.printStackTrace();
					ToastUtil.showS(mContext, "没有搜索结果");
					isRefresh = false;
					isLoadMore = false;
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				mListView.stopLoadMore();
				mListView.stopRefresh();
				isRefresh = false;
				isLoadMore = false;
				ToastUtil.showS(mContext, "发送请求失败");
			}
			
		});
	}
	
	//清除地理位置
	private void cleanLocationByUserId() {
	    // The user id comes from AppConstants.USERINFO while the token comes from TOKENINFO; the
	    // PUT result is only logged and nothing else depends on it.
	    RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpMethod.PUT, Config.CLEAN_LOCATION_BY_USER_ID, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					JSONObject json = new JSONObject(result);
					int code = json.getInt("code");
					if (code == 200) {
						Log.i("clean_location", "success");
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.i("clean_location", "exception:"+e.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Log.i("clean_location", "fail:"+msg);
			}
		});
	}
	
	/**
	 * Reads friendList and isNear of the activity directly, so the activity must call
	 * notifyDataSetChanged after changing the list; item ids are just positions.
	 */
	class FriendAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			
			return friendList.size();
		}
		
		@Override
		public Object getItem(int position) {
			
			return friendList.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			// Recycled rows are reused, but every child view is looked up again on each bind, so
			// every field below must be set or reset on every call.
			if (convertView == null) {
				view = layoutInflater.inflate(R.layout.search_friends_list_item_layout, null);
			} else {
				view = convertView;
			}
			CircleImageView userImg = (CircleImageView) view.findViewById(R.id.de_ui_friend_icon);
			TextView userName = (TextView) view.findViewById(R.id.de_ui_friend_name);
			ImageView userSex = (ImageView) view.findViewById(R.id.friend_sex_img);
			TextView userDistance = (TextView) view.findViewById(R.id.de_ui_friend_distance);
			TextView userSchool = (TextView) view.findViewById(R.id.de_ui_friend_schoolname);
			TextView userSpecialty = (TextView) view.findViewById(R.id.de_ui_friend_zhuanye);
			TextView danShenText = (TextView) view.findViewById(R.id.danshen_text);
			TextView xingzuoText = (TextView) view.findViewById(R.id.xingzuo_text);
			TextView ageText = (TextView) view.findViewById(R.id.age_text);
			
			if (isNear) {
				// Nearby rows take their user from getUser() and show the distance text; search
				// rows use getFriend() and leave the distance view untouched.
				user = friendList.get(position).getUser();
				
				userDistance.setVisibility(View.VISIBLE);
				userDistance.setText(friendList.get(position).getDistancePresentation());
			} else {
				user = friendList.get(position).getFriend();
			}
			
			if (user != null) {
				if (!TextUtils.isEmpty(user.getSmallPortrait())) {
					ImageLoader.getInstance().displayImage(user.getSmallPortrait(),userImg, App.getPortraitImageLoaderDisplayOpition());
				} else {
					ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, userImg);
				}
				userName.setText(user.getNickName());
				// A null sex is read as 0 and shows the male icon; any nonzero value shows the
				// female icon.
				final int sexInt = user.getSex()==null? 0 : user.getSex().intValue();
				userSex.setVisibility(View.VISIBLE);
				userSex.setBackgroundResource(sexInt == 0 ? R.drawable.sexmale : R.drawable.sexfemale);
				String collegeId = user.getCollegeId();
				// A missing college id shows a "not set" label instead of a looked-up name.
				userSchool.setText(collegeId == null ? "未设置" : SelectCollegeActivity.getCollegeNameById(context, collegeId));
				userSpecialty.setText("");
				if (user.getRelationshipStatus() != null) {
					// The relationship tag is shown only when transValue yields non-empty text,
					// and hidden otherwise, so recycled rows do not keep an old tag.
					String danshen = transValue(3, "" + user.getRelationshipStatus());
					if (!TextUtils.isEmpty(danshen)) {
						danShenText.setVisibility(View.VISIBLE);
						danShenText.setText(danshen);
					} else {
						danShenText.setVisibility(View.GONE);
					}
				} else {
					danShenText.setVisibility(View.GONE);
				}
				if (user.getConstellation() != null) {
					// A constellation of 0 hides the tag just like a null one.
					if (user.getConstellation().intValue() == 0) {
						xingzuoText.setVisibility(View.GONE);
					} else {
						xingzuoText.setVisibility(View.VISIBLE);
						transValue(R.array.constellation_item, R.array.constellation_code, xingzuoText,"" + user.getConstellation());
					}
				} else {
					xingzuoText.setVisibility(View.GONE);
				}
				// Age is worked out from the birthday string by getAgeByBirthday; a null or empty
				// birthday hides it.
				String birthday = user.getBirthday();
				if (birthday != null && !"".equals(birthday)) {
					ageText.setVisibility(View.VISIBLE);
					ageText.setText(""+NormalActivity.getAgeByBirthday(birthday));
				} else {
					ageText.setVisibility(View.GONE);
				}
				
	            // The user field is overwritten by later getView calls, so the listener captures
	            // this row's user in a final local.
	            final User currentUser = user;
				
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {

						// Users who fail checkUserState are sent to the login screen; others open
						// the profile with the mode, the user id and a flag marking the search
						// page as origin.
						if (!checkUserState()) {
							startActivity(new Intent(context,LoginActivity.class));
						} else {
							Intent intent = new Intent(SearchFriendResultActivity.this,
									UserInfoActivity.class);
							intent.putExtra("isnear", isNear);
							intent.putExtra("userId", currentUser.getId());
							intent.putExtra("fromSearch", true);//从 搜索好友 页面进来的
							startActivity(intent);
						}

					}
				});
			} else {
				// A row with no user is reset in full because it may be a recycled view still
				// showing another user, and its click listener is removed.
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, userImg);
				userName.setText("");
				userSex.setVisibility(View.GONE);
				userSchool.setText("");
				userSpecialty.setText("");
				danShenText.setVisibility(View.GONE);
				xingzuoText.setVisibility(View.GONE);
				ageText.setVisibility(View.GONE);
				view.setOnClickListener(null);
			}
			
			return view;
		}
		
	}
	
}
