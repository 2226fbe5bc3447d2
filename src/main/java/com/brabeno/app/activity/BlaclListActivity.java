/*
 * Shows the user's blacklist as a list that can be pulled down to reload or up to load more, and
 * lets the user remove entries. Each page comes from a GET request and is put into blackListList,
 * the one list that BlackAdapter reads from. The isRefresh and isLoadMore flags record which
 * gesture started the request, so the success handler knows whether to replace or append rows and
 * which indicator to stop. A removal asks for confirmation in a dialog, sends a DELETE request
 * and, if it succeeds, reloads the list through onRefresh.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.BlackList;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView.IXListViewListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 黑名单列表
 */
public class BlaclListActivity extends NormalActivity implements IXListViewListener, View.OnClickListener{
	
	private XSwipeMenuListView mListView;
	private BlackAdapter adapter ;
	/**
	 * Holds the rows in display order. New pages are appended, a refresh clears it first, and the
	 * last element's id is the paging key.
	 */
	private List<BlackList> blackListList = new ArrayList<BlackList>();
	/**
	 * Set when a pull-to-refresh starts and cleared when its response is handled, so a second pull
	 * in the meantime is ignored.
	 */
	private boolean isRefresh = false;
	/**
	 * Same guard as isRefresh, for load-more. The two flags are independent, so a refresh and a
	 * load-more can both be in flight.
	 */
	private boolean isLoadMore = false;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.black_list_layout);
		mContext = this;
		initTitle();
		initViews();
		// The first load sends no lastId with both flags false, so the success path neither clears
		// the list nor stops an indicator; it only appends to the empty list.
		getFriendBySearchContent("");
	}
	

	private void initTitle() {
		ImageButton blackBtn = (ImageButton) findViewById(R.id.left_button);
		TextView leftBtn = (TextView) findViewById(R.id.title_lefttext);
		// The title view's id comes from io.rong.imkit's R class, not the app's own R.
		TextView titleTv = (TextView)findViewById(io.rong.imkit.R.id.titleTxt);
		ImageButton rightBtn = (ImageButton) findViewById(R.id.right_button);
		
		blackBtn.setVisibility(View.VISIBLE);
		leftBtn.setVisibility(View.GONE);
		titleTv.setVisibility(View.VISIBLE);
		titleTv.setTextSize(18);
		titleTv.setTextColor(Color.WHITE);
		titleTv.setText("黑名单");
		rightBtn.setVisibility(View.GONE);
		blackBtn.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
	}

	private void initViews() {
		mListView = (XSwipeMenuListView) findViewById(R.id.pull_refresh_list);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
		adapter = new BlackAdapter();
		mListView.setAdapter(adapter);
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the back button is handled here; clicks on the hidden text and right button reach
		// super.onClick only.
		switch(v.getId()){
		case R.id.left_button:
			finish();
			break;
		}
	}


	@Override
	public void onRefresh() {
		if(!isRefresh){
			isRefresh = true;
			getFriendBySearchContent("");
		}
	}


	@Override
	public void onLoadMore() {
		if(!isLoadMore){
			isLoadMore = true;
			// Pages are keyed by the last loaded row. For example, with rows whose ids are a, b
			// and c the request sends lastId=c. An empty list sends no request and resets the flag
			// at once.
			if(blackListList.size() > 0){
				getFriendBySearchContent(blackListList.get(blackListList.size() - 1).getId());
			}else{
				mListView.stopLoadMore();
				isLoadMore = false;
				ToastUtil.showS(mContext, "没有数据了");
			}
		}
	}


	/***
	 * 获取黑名单
	 * @param lastId
	 */
	private void getFriendBySearchContent(String lastId) {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		// An empty lastId leaves the parameter out, which is how refresh and the first load ask
		// from the start. lastId must not be null, because isEmpty is called on it.
		if(!lastId.isEmpty()){
			params.addQueryStringParameter("lastId",lastId);
		}
		HttpTools.getHttpUtils().send(
				HttpMethod.GET, Config.GET_LOVE_WALL_BLACK_LIST,
				params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						try {
							String ret = info.result;
							JSONObject json = new JSONObject(ret);
							// A code other than 200, a missing body or a parse error only stops
							// the running indicators and leaves the rows unchanged.
							if (json.getInt("code") == 200) {
								if (json.has("body")) {
									List<BlackList> tempBlackListList = JSONBuilder.getBuilder().jsonToObjects(json.getString("body"), BlackList.class);
									// An empty or null page stops the indicators. A refresh
									// that brings back nothing clears the current rows.
									if(tempBlackListList == null || tempBlackListList.size() == 0){
										// On the first load neither flag is set, so an empty
										// result changes nothing and the adapter is not notified.
										if(isRefresh){
											mListView.stopRefresh();
											blackListList.clear();
											adapter.notifyDataSetChanged();
											isRefresh = false;
										}
										if(isLoadMore){
											mListView.stopLoadMore();
											isLoadMore = false;
										}
										return;
									}
									// On refresh the old rows are cleared. The new rows are
									// then appended below.
									if(isRefresh){
										mListView.stopRefresh();
										blackListList.clear();
										isRefresh = false;
									}
									if(isLoadMore){
										mListView.stopLoadMore();
										isLoadMore = false;
									}
									// Load-more appends after the existing rows. Refresh appends
									// to the list it just cleared, so the rows are replaced.
									blackListList.addAll(tempBlackListList);
									adapter.notifyDataSetChanged();
								} else {
									stopIndicators();
								}
							}else{
								stopIndicators();
							}
						} catch (Exception e) {
							e.printStackTrace();
							stopIndicators();
						}

					}

					@Override
					public void onFailure(HttpException e, String s) {
						// A network failure stops both indicators and resets both flags, whichever
						// gesture started the request.
						mListView.stopLoadMore();
						mListView.stopRefresh();
						isLoadMore = false;
						isRefresh = false;
					}
				});
	}

	/** Stops whichever indicator is running; the list is left as it is. */
	private void stopIndicators() {
		if (isRefresh) {
			mListView.stopRefresh();
			isRefresh = false;
		}
		if (isLoadMore) {
			mListView.stopLoadMore();
			isLoadMore = false;
		}
	}

	class BlackAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return blackListList.size();
		}

		@Override
		public Object getItem(int position) {
			return blackListList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just the position, because nothing else identifies a row to the
			// adapter.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A recycled row is reused, but every child view is looked up again and every listener
			// is set again on each bind.
			if(convertView == null)
				convertView = LayoutInflater.from(mContext).inflate(R.layout.black_list_item_layout, null);
			CircleImageView userIcon ;
			TextView mainTitle,removeUserTv;
			ImageView sexImage;
			TextView subTitle;
			TextView subTitle2;

			userIcon = (CircleImageView) convertView.findViewById(R.id.de_ui_friend_icon);
			mainTitle = (TextView) convertView.findViewById(R.id.de_ui_friend_name);
			sexImage = (ImageView) convertView.findViewById(R.id.friend_sex_img);
			subTitle2 = (TextView) convertView.findViewById(R.id.age_tv);
			subTitle = (TextView) convertView.findViewById(R.id.de_ui_friend_schoolname);
			removeUserTv = (TextView) convertView.findViewById(R.id.remove_user_tv);
			// The tag stores this bind's position. The confirm handler reads it back to find the
			// row, so it refers to whichever row this view showed most recently.
			removeUserTv.setTag(position);

			final BlackList blackList = blackListList.get(position);

			// An anonymous entry (anon == 1) shows a placeholder image and label. Tapping its icon
			// opens the profile only if judgePermission allows COMMON_REPORT_OPERATE.
			if (blackList.getAnon() == 1) {
				ImageLoader.getInstance().displayImage("drawable://"
						+ R.drawable.anonymous, userIcon);
				mainTitle.setText("匿名");
				userIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Each tap handler first checks checkUserState; if it returns false, the
						// handler starts LoginActivity and does nothing else.
						if(!checkUserState()){
							Intent i = new Intent(context, LoginActivity.class);
							startActivity(i);
							return;
						}

							if(judgePermission(ResourceId.COMMON_REPORT_OPERATE)){
								Intent in = new Intent(context,UserInfoActivity.class);
								in.putExtra("userId", blackList.getBlackUserId());
								context.startActivity(in);
							}
					}
				});
			}else{
				String smallPortraitUrl = blackList.getBlackUser().getSmallPortrait();
				// No image request is made when the portrait URL is null.
				if (smallPortraitUrl != null) {
					ImageLoader.getInstance().displayImage(smallPortraitUrl,
							userIcon, App.getPortraitImageLoaderDisplayOpition());
				}
				mainTitle.setText(blackList.getBlackUser().getNickName());
				userIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!checkUserState()){
							Intent i = new Intent(context, LoginActivity.class);
							startActivity(i);
							return;
						}
						Intent in = new Intent(context,UserInfoActivity.class);
						in.putExtra("userId", blackList.getBlackUserId());
						context.startActivity(in);
					}
				});
			}

			// A null sex counts as 0. For example, null gives 0 and the male icon, 1 gives the
			// female icon, and any other value such as 2 also gives the female icon.
			Integer sex =  blackList.getBlackUser().getSex() 
					== null ? 0:blackList.getBlackUser().getSex();
			switch (sex) {
			case 0:
				sexImage.setBackgroundResource(R.drawable.sexmale);
				break;
			case 1:
				sexImage.setBackgroundResource(R.drawable.sexfemale);
				break;

			default:
				sexImage.setBackgroundResource(R.drawable.sexfemale);
				break;
			}
			// Concatenating with an empty string turns whatever getAgeByBirthday returns into
			// text.
			subTitle2.setText(""+getAgeByBirthday(blackList.getBlackUser().getBirthday()));
			subTitle.setText(SelectCollegeActivity.getCollegeNameById(mContext, blackList.getBlackUser().getCollegeId()));

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!checkUserState()){
						Intent i = new Intent(context, LoginActivity.class);
						startActivity(i);
						return;
					}

						// A tap on the row follows the same rule as the icon: anonymous entries
						// need the permission, while others open the profile directly.
						if(blackList.getAnon() == 1 && !judgePermission(ResourceId.COMMON_REPORT_OPERATE)){
							return;
						}
						Intent i = new Intent(BlaclListActivity.this,UserInfoActivity.class);
						i.putExtra("userId", blackList.getBlackUserId());
						startActivity(i);
				}
			});

			removeUserTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The OK and cancel listeners are attached after CustomDialog is called, and
					// each press dismisses dialog first.
					CustomDialog(context,
							"移出确认", "将Ta移出黑名单后，Ta发布的表白将对你可见，并支持Ta对你表白的站内通知，是否确定移出？",
							0);
					okButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// The row is looked up again through the tag at the moment OK is
							// pressed, rather than through the captured blackList.
							int currentItem = Integer.parseInt(removeUserTv.getTag().toString());
							String blackUserId = blackListList.get(currentItem).getBlackUserId();
							removeToBlackList(blackUserId);
						}
					});

					cancelButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
			});

			return convertView;
		}

	}


	/***
	 * 移除黑名单
	 * @param blackUserId
     */
	
	private void removeToBlackList(String blackUserId) {
		RequestParams params = HttpTools.getRequestParams();
		// This request takes userId from TOKENINFO, whereas the list request takes it from
		// USERINFO.
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("blackUserId",blackUserId);
		HttpTools.getHttpUtils().send(
				HttpMethod.DELETE, Config.REMOVE_BLACK, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						String ret = info.result;
						LogUtils.d("result");
						try {
							JSONObject json = new JSONObject(ret);
							// optInt returns 0 when code is absent, so a reply without a code
							// counts as a failure and shows the message field.
							if (json.optInt("code") ==    200) {
							    // Success reloads the list from the start through onRefresh; if a
							    // refresh is already running, this call is ignored by the
							    // isRefresh guard.
							    onRefresh();
							}else{
								showCustomToast("移除失败："+json.optString("message"));
							}

						} catch (JSONException e) {
							e.printStackTrace();
							showCustomToast("移除失败："+e.getMessage());
						}
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						// A transport failure shows the library's message in the same "removal
						// failed" toast.
						showCustomToast("移除失败："+ msg);
					}
				});
	}
}
