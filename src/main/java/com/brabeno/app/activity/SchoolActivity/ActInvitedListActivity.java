/*
 * Shows the signed-in user's invited activities as a paged list with pull-to-refresh, loaded by a
 * GET to the invited-list endpoint with the token, user id and page number. onResume and onRefresh
 * reset currentPage to 1 and call getData, which clears actlist and refills it with the first
 * page. onLoadMore calls getMore only while currentPage is below totalPage; getMore appends the
 * next page and advances currentPage. The adapter holds the same list object as actlist, so both
 * paths change the shown rows in place before notifyDataSetChanged. Tapping a row opens
 * ActDetailActivity with the activity id, and back flags ActListMainActivity for refresh.
 */
package com.brabeno.app.activity.SchoolActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.model.Activity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.User;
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

public class ActInvitedListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
	private XSwipeMenuListView listview;
	private ActivityListAdapter adapter;
	/**
	 * Shared by reference with the adapter: getData clears and refills it, and getMore appends to
	 * it through addItemLast.
	 */
	private List<Activity> actlist = new ArrayList<Activity>();
	/**
	 * Last page loaded, counted from 1; it is set to 1 before each full reload and raised only
	 * after a successful load-more.
	 */
	private int currentPage = 1; // 当前页数
	/**
	 * Taken from the server's totalPage on each successful response and 1 until then.
	 */
	private int totalPage = 1; // 总页数
	private boolean isRefresh = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_act_invited_list);
		listview = (XSwipeMenuListView)findViewById(R.id.myActList);
		listview.setPullRefreshEnable(true); // 设置是否可以下拉刷新
		listview.setPullLoadEnable(true); // 设置是否可以上拉加载
		listview.setXListViewListener(this); // 设置XListViewListener的对象
		adapter = new ActivityListAdapter(context, actlist);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter's getItem returns the Activity at this position, which is why the
				// cast holds.
				Activity act = (Activity)parent.getItemAtPosition(position);
				android.content.Intent intent = new Intent(context,ActDetailActivity.class);
				intent.putExtra("actId", act.getId());
				startActivity(intent);
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The list is rebuilt from the first page each time this screen becomes visible again, so
		// pages added by load-more are dropped.
		currentPage = 1;
		getData();
	}
	
	/**
	 * 获取受邀活动列表
	 */
	private void getData() {
		// The progress indicator is closed by stopProcess on each outcome: success, error code,
		// JSON failure or HTTP failure.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		// Callers set currentPage to 1 before calling, so this request fetches the first page.
		params.addQueryStringParameter("pageNum", currentPage + "");
		HttpUtils httpUtils = HttpTools.getHttpUtils();
	    // Sets the response cache lifetime of this HttpUtils to 500 ms, so an identical GET
	    // repeated within that window can be answered from the xUtils cache.
	    httpUtils.configCurrentHttpCacheExpiry(500);
		// 发送请求
	    httpUtils.send(HttpRequest.HttpMethod.GET, Config.ACTIVITY_GET_INVITED_LIST,
				params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						String info = responseInfo.result.toString();
						try {
							JSONObject jsonbody = new JSONObject(info);
							// Only code 200 counts as success; any other code is shown as the code
							// followed by the msg field, and the list is left as it was.
							if (jsonbody.optInt("code") == 200) {
								JSONObject body = jsonbody
										.getJSONObject("body");
								// optInt gives 0 when totalPage is missing, and onLoadMore then
								// treats the list as complete because 1 < 0 is false.
								totalPage = body.optInt("totalPage");
								JSONArray userLikeList = body
										.getJSONArray("list");
								List<Activity> infolist = JSONBuilder
										.getBuilder().jsonToObjects(
												userLikeList.toString(),
												Activity.class);
                                stopProcess();

								// Clearing first makes this a replacement rather than an append;
								// an empty page leaves the list empty and shows a toast.
								actlist.clear();
								if (infolist != null && infolist.size() > 0) {
									
									actlist.addAll(infolist);
								}else
								{
									showCustomToast("暂无数据");
								}
								adapter.notifyDataSetChanged();
							} else {
								stopProcess();
								showCustomToast(jsonbody.optInt("code") + " "
										+ jsonbody.optString("msg"));
							}
							// Collapses the pull-to-refresh header once the response has been
							// handled.
							listview.stopRefresh();
						} catch (JSONException e) {
                            stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						listview.stopRefresh();
						showCustomToast("获取数据失败");
					}

				});
	}
	
	
	/**
	 * 加载更多
	 */
	private void getMore() {
		showProcess();
		final HttpUtils httpUtils = HttpTools.getHttpUtils();
	    RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		// Asks for the page after the last one loaded, e.g. currentPage 2 gives pageNum 3;
		// currentPage itself changes only after the server accepts the request.
		params.addQueryStringParameter("pageNum", (currentPage + 1) + "");
		
		// 发送请求
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.ACTIVITY_GET_INVITED_LIST, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "getMore my vote list" + responseInfo.result);
				listview.stopLoadMore();
				try {
					JSONObject jsonbody = new JSONObject(responseInfo.result);
					
					Log.d("info", "code" + String.valueOf(jsonbody.optInt("code")));
					if (jsonbody.optInt("code") == 200) {
						JSONObject body = jsonbody.getJSONObject("body");
						totalPage = body.optInt("totalPage");
						// Advancing only on code 200 means a failed or rejected request leaves
						// currentPage unchanged, so the next load-more asks for the same page
						// again.
						currentPage++;
						JSONArray userLikeList = body.getJSONArray("list");
						List<Activity> infolist = JSONBuilder.getBuilder().jsonToObjects(userLikeList.toString(), Activity.class);
                        stopProcess();

						if (infolist != null && infolist.size() > 0) {
							// Appends to the same list actlist refers to, so the new rows follow
							// the existing ones.
							adapter.addItemLast(infolist);
						}else
						{
							showCustomToast("没有更多数据了");
						}
						adapter.notifyDataSetChanged();
					} else {
						stopProcess();
						// The error text here is read from the message field of the response.
						showCustomToast(jsonbody.optInt("code") + " " + jsonbody.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				listview.stopLoadMore();
				showCustomToast("获取数据失败");
			}
		});
		
	}
	
	
	@Override
	public void onRefresh() {
		// With no network, no request is made and only a toast is shown.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络" );
		}else {
			currentPage = 1;
			listview.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			getData();
		}
		// Runs right after the request starts, so the header collapses at once; getData's
		// callbacks call stopRefresh again when the response arrives.
		listview.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
		}else {
			// With currentPage 1 and totalPage 3, page 2 is fetched. With currentPage 3 and
			// totalPage 3, only the no-more-data toast appears.
			if(currentPage < totalPage ){
				getMore();
			}else{
				showCustomToast("没有更多数据了");
			}
		}
		// Collapses the load-more footer straight away, as onRefresh does for the header;
		// getMore's callbacks stop it again later.
		listview.stopLoadMore();
	}

	/**
	 * Renders each Activity of the shared list into an activity_list_item row; getItem returns the
	 * Activity and getItemId returns the position.
	 */
	class ActivityListAdapter extends BaseAdapter {
		private List<Activity> actList;

		private LayoutInflater inflater = null;

		private Context context;
		
		
		
		public ActivityListAdapter(Context context, List<Activity> list) {
			this.inflater = LayoutInflater.from(context);
			this.context = context;
			this.actList = list;
		}

		@Override
		public int getCount() {
			return actList.size();
		}

		@Override
		public Object getItem(int position) {
			return actList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup parent) {
			View view = null;
			
			// Reuses the recycled row when the list passes one, and otherwise inflates a new row
			// without attaching it to parent.
			if (contentView == null) {
				view = inflater.inflate(R.layout.activity_list_item, null);
			}else{
				view  = contentView;
			}
			CircleImageView portraitIv = (CircleImageView)view.findViewById(R.id.act_item_portrait); // 用户头像
			TextView username = (TextView)view.findViewById(R.id.act_item_name);
			TextView from = (TextView)view.findViewById(R.id.act_item_from); // 学校
			TextView time = (TextView)view.findViewById(R.id.act_item_time); // 发表时间
			TextView title = (TextView)view.findViewById(R.id.act_item_title); 
			TextView type = (TextView)view.findViewById(R.id.act_item_type);  // 活动类型
			TextView describ = (TextView)view.findViewById(R.id.act_item_describ); // 描述
			ImageView cover = (ImageView)view.findViewById(R.id.act_item_cover); // 封面照片
			TextView like = (TextView)view.findViewById(R.id.act_item_like); 
			TextView share = (TextView)view.findViewById(R.id.act_item_share); 
			TextView comment = (TextView)view.findViewById(R.id.act_item_comment); 
			TextView timeBeforeEnrollTv = (TextView) view.findViewById(R.id.timebeforeenrollend);
			
			view.setTag(position);
			
			final Activity activity = actList.get(position);
			 
			if (activity.getTitle() != null) {
				title.setText(activity.getTitle());
			}else {
				title.setText("");
			}
			transValue(27, type, activity.getType() + "");
			// An expired activity status takes priority over the button codes 3, 4 and 5; other
			// codes clear the text.
			if (activity.getActivityStatus() != null && activity.getActivityStatus().intValue() == 3) {
				timeBeforeEnrollTv.setText("已过期");
			} else if (activity.getButton() == 3) {
				timeBeforeEnrollTv.setText("待响应");
			} else if(activity.getButton() == 4){
				timeBeforeEnrollTv.setText("已接受");
			}else if(activity.getButton() == 5){
				timeBeforeEnrollTv.setText("已拒绝");
			}else {
				timeBeforeEnrollTv.setText("");
			}
			
			if (activity.getDescription() != null) {
				describ.setText(activity.getDescription());
			}else {
				describ.setText("");
			}
			
			// The like count is always shown, and the selected thumbs-up icon is used only when
			// isLiked equals 1.
			like.setText(String.valueOf(activity.getLikeCount()));
			if (activity.getIsLiked() == 1) {
				setLikeIcon(like, true);
			}else {
				setLikeIcon(like, false);
			}
			comment.setText(String.valueOf(activity.getCommentCount()));
			// A share count of zero shows the share label instead of the number 0.
			if (activity.getShareCount() != 0) {
				share.setText(String.valueOf(activity.getShareCount()));
			}else{
				share.setText("分享");
			}
			
			if (activity.getNickName() != null) {
				username.setText(activity.getNickName());
			}else{
				username.setText("");
			}
			
			User user = activity.getUser();
			if (user != null) {
				if (user.getSmallPortrait() != null && !"".equals(user.getSmallPortrait())) {
					ImageLoader.getInstance().displayImage(user.getSmallPortrait(), portraitIv, App.getPortraitImageLoaderDisplayOpition());
				} else {
					ImageLoader.getInstance().displayImage("drawable://"+R.drawable.default_portrait, portraitIv);
				}

				
				portraitIv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// checkUserState chooses between the login screen and the tapped user's
						// profile; the profile screen receives the user's id as userId.
						if (!checkUserState()) {
							context.startActivity(new android.content.Intent(context,LoginActivity.class));
						}else{
							Intent intent = new Intent(context, UserInfoActivity.class);
							intent.putExtra("userId", user.getId());
							context.startActivity(intent);
						}
					}
				});
				
				// A non-empty college name is wrapped in the 来自【…】 label, and a null or empty name
				// clears the text.
				if ( activity.getCollegeName() != null && !activity.getCollegeName().equals("")) {
					from.setText("来自【" + activity.getCollegeName() + "】");
				}else {
					from.setText("");
				}
			}
			if (activity.getCreateTime() != null) {
				// TimeUtils turns the creation time into a relative time-before-now text.
				time.setText(TimeUtils.getBeforeTimeFromNow(activity.getCreateTime()));
				Log.i("info", activity.getCreateTime() + "\n" + TimeUtils.getBeforeTimeFromNow(activity.getCreateTime()));
			}
			
			// The cover shows only when the item has an image array, and it then loads the small
			// version of the first image.
			if (activity.getImage() != null) {
				cover.setVisibility(View.VISIBLE);
				ImageContainer[] images = activity.getImage();
				if(images.length > 0){
					ImageLoader.getInstance().displayImage(images[0].getSmall().getUrl(),cover,App.getImageLoaderDisplayOpition());
				}
			}else {
				cover.setVisibility(View.GONE);
			}
			return view;
		}
		
		
		/**
		 * 增加活动列表
		 * @param list
		 */
		public void addItemLast(List<Activity> list){
			
			// Adds to the list shared with the activity; the caller must then call
			// notifyDataSetChanged, as getMore does.
			actList.addAll(list);
			
		}
		
		/**
		 * 修改点赞图标
		 * @param like
		 * @param selected
		 */
		private void setLikeIcon(TextView like, boolean selected){
			// Both drawables get bounds from their minimum size because setCompoundDrawables draws
			// with the bounds it is given; without setBounds the icon would have zero size and
			// stay invisible.
			Drawable selectDraw = context.getResources().getDrawable(R.drawable.zan_select);
			selectDraw.setBounds(0, 0, selectDraw.getMinimumWidth(), selectDraw.getMinimumHeight());
			
			Drawable unselectDraw = context.getResources().getDrawable(R.drawable.zan_unselect);
			unselectDraw.setBounds(0, 0, unselectDraw.getMinimumWidth(), unselectDraw.getMinimumHeight());
			if(selected){
				like.setCompoundDrawables(selectDraw, null, null, null);
			}else{
				like.setCompoundDrawables(unselectDraw, null, null, null);
			}
		}
		
	}

	@Override
	public void back(View v) {
		// Tells the activity list screen to reload when it is shown again, before the inherited
		// back handling runs.
		ActListMainActivity.isRefresh = true;
		super.back(v);
	}
	
}
