/*
 * Lets the user check in to an activity and then shows who else has checked in. initData reads the
 * Activity from the "act" extra. If it is already signed, the result panel shows and the first
 * page of members loads. Otherwise the map shows the activity's polygon and a location fix is
 * requested. The commit button tests whether the fix lies inside the polygon and posts the
 * check-in with that flag. Success swaps to the result panel and fills the list. getData replaces
 * signlist with page currentPage and getMoreData appends to it; both reset totalPage, and
 * SignPeopleAdapter renders signlist directly.
 */
package com.brabeno.app.activity.SchoolActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.SpatialRelationUtil;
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
import com.brabeno.app.model.ActivityMember;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.MapUtil;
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

/**
	 * 功能： 活动签到
	 * */
	public class ActSignActivity  extends NormalActivity{
		/**
		 * Assigned in initViews; the lifecycle overrides below forward resume, pause and destroy
		 * to it.
		 */
		private MapView mMapView;
		/**
		 * Created only in the not-yet-signed branch of initData, so it stays null on the
		 * already-signed path; sign() guards against that.
		 */
		private MapUtil mapUtil;
		private TextView btnSignCommit,btnLoc,btnArea;
		/**
		 * Polygon vertices of the check-in area, taken from the activity only when it is not yet
		 * signed. Whenever this is non-null, mapUtil has also been created.
		 */
		private List<Coordinate> coordinates;
		private XSwipeMenuListView signListView;//签到人员列表
		private TextView tvActName,tvSignNum;
		private ImageView ivSignStatus;
		private RelativeLayout signMapLayout;
		private LinearLayout signResultLayout;

		/**
		 * Shared by commitSign and getData, which replace its contents, and by getMoreData, which
		 * appends to it. The adapter reads it on every getView.
		 */
		private List<ActivityMember> signlist = new ArrayList<ActivityMember>();//活动人员列表 
		private SignPeopleAdapter adapter;
		private String actId = "";
		/**
		 * 1-based page number sent as pageNum; onRefresh resets it to 1 and onLoadMore increments
		 * it before fetching.
		 */
		private int currentPage = 1;
		/**
		 * Copied from signUserList.totalPage in each successful response and compared with
		 * currentPage before loading more.
		 */
		private int totalPage = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_act_sign);
		// initViews must run first, because initData writes to tvActName and ivSignStatus, and
		// getData relies on the adapter.
		initViews();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mMapView != null) {
			mMapView.onResume();
		}
	}

	@Override
	protected void onPause() {
		if (mMapView != null) {
			mMapView.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (mMapView != null) {
			mMapView.onDestroy();
		}
		super.onDestroy();
	}
	
	private void initViews() {
		mMapView = (MapView) findViewById(R.id.map_activity_sign);
		btnSignCommit = (TextView) findViewById(R.id.btn_act_sign_commit);
		btnSignCommit.setOnClickListener(this);
		btnLoc = (TextView) findViewById(R.id.my_location_btn);
		btnLoc.setOnClickListener(this);
		btnArea = (TextView) findViewById(R.id.check_in_area_btn);
		btnArea.setOnClickListener(this);
		signMapLayout = (RelativeLayout) findViewById(R.id.sign_map_lay);
		signResultLayout = (LinearLayout) findViewById(R.id.sign_result_lay);
		ivSignStatus = (ImageView) findViewById(R.id.iv_sign_status);
		tvActName = (TextView) findViewById(R.id.tv_act_name);
		tvSignNum = (TextView) findViewById(R.id.tv_sign_number);
		signListView = (XSwipeMenuListView) findViewById(R.id.act_listView);
		signListView.setPullRefreshEnable(true);
		signListView.setPullLoadEnable(true);
		signListView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				if (NetworkState.hasInternet(ActSignActivity.this)) {
					// Resetting to page 1 makes getData replace the list with the first page
					// instead of appending.
					currentPage = 1;
					SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
					signListView.setRefreshTime(sdf.format(new Date()));
					getData();
				} else {
					showCustomToast("当前无可用网络");
				}
				// The refresh header is hidden right away whether or not a request was sent;
				// getData's callbacks call stopRefresh again when the response arrives.
				signListView.stopRefresh();
			}

			@Override
			public void onLoadMore() {
				if (NetworkState.hasInternet(ActSignActivity.this)) {
					// Example: with totalPage 3 and currentPage 2 the page becomes 3 and is
					// fetched; with currentPage already 3 only the "no more data" toast shows.
					if (totalPage > currentPage ) {
						currentPage++;
						getMoreData();
					} else {
						showCustomToast("没有更多数据了");
					}
				} else {
					showCustomToast("当前无可用网络");
				}
				signListView.stopLoadMore();
			}
		});
		adapter = new SignPeopleAdapter();
		signListView.setAdapter(adapter);
	}
	private void initData(){
		// Expects a Serializable Activity under "act"; getIfSign() == 1 marks an activity the user
		// has already checked in to.
		Activity act = (Activity)getIntent().getSerializableExtra("act");
		actId = act.getId();
		tvActName.setText(act.getTitle());
		if(act.getIfSign() == 1){//已签到的状态
			signMapLayout.setVisibility(View.GONE);
			signResultLayout.setVisibility(View.VISIBLE);
			ivSignStatus.setBackgroundResource(R.drawable.act_sign_done);
			// currentPage is still 1 here, so this loads the first page of signed-in members.
			getData();
		}else{//没有签到
			signMapLayout.setVisibility(View.VISIBLE);
			signResultLayout.setVisibility(View.GONE);
			coordinates = act.getCoordinates();
			// MapUtil is built on this screen's MapView, with 18 passed as given.
			mapUtil = new MapUtil(context,mMapView,18);
			if(coordinates != null && coordinates.size()>0){
				mapUtil.drawPolygon(coordinates);
			}
			// sign() later reads the position from mapUtil.getLatitude()/getLongitude() and
			// refuses to proceed while the latitude is 0.0.
			App.getInstance().startGetCurrentLocation(this);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_act_sign_commit://点击签到
			sign();
			break;
		case R.id.my_location_btn://视图移到用户当前位置
			App.getInstance().startGetCurrentLocation(this);
			break;
		case R.id.check_in_area_btn://视图移至签到范围
			if(coordinates != null && coordinates.size() >0){
				// The map is centred on the polygon's first vertex, not its centroid.
				Coordinate coor = coordinates.get(0);
				mapUtil.moveToCenter(new LatLng(coor.getLatitude(),coor.getLongitude()));
			}
			break;
		}
		
	}
	/**
	 * 执行签到
	 * */
	private void sign(){
		// Both are null on the already-signed path; coordinates can also be null when the activity
		// carries none.
		if(coordinates == null || mapUtil == null){
			showCustomToast("暂无法签到");
			return ;
		}
		// A latitude of exactly 0.0 is treated as "no location fix yet".
		if((mapUtil == null || mapUtil.getLatitude() == 0.0) || mapUtil.getLatitude() == 0.0 ){
			showCustomToast("定位失败，请稍后重试");
			return ;
		}
		if(coordinates != null && coordinates.size() >0){
			// The current point is tested against the polygon with Baidu's SpatialRelationUtil.
			// The check-in is posted whether the point is inside or not; only the ifInRange flag
			// differs.
			boolean isInRange = SpatialRelationUtil.isPolygonContainsPoint(mapUtil.coordinateToLatLng(coordinates), new LatLng(mapUtil.getLatitude(), mapUtil.getLongitude()));
			commitSign(isInRange);
		}else{
			showCustomToast("位置异常");
			return ;
		}
	}

	/**
	 * 提交签到数据
	 * 
	 * @param isInRange
	 *            是否在签到范围内
	 */
	private void commitSign(final boolean isInRange) {
		RequestParams param = HttpTools.getRequestParams();
		param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		param.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		param.addQueryStringParameter("type", "1");// 签到类型，1为活动签到
		// The boolean is sent as "1" or "0".
		param.addQueryStringParameter("ifInRange", String.valueOf(isInRange ? 1 : 0));
		param.addQueryStringParameter("longitude", mapUtil.getLongitude() + "");
		param.addQueryStringParameter("latitude", mapUtil.getLatitude() + "");
		param.addQueryStringParameter("address", mapUtil.getAddress());
		param.addQueryStringParameter("activityId", actId);
		HttpUtils  http = HttpTools.getHttpUtils();
		showProcess();
		// Shows the progress indicator before sending; every branch of both callbacks stops it
		// again.
		http.send(HttpRequest.HttpMethod.POST, Config.ACTIVITY_SIGN_COMMIT, param,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						stopProcess();
						LogForYJP.i(TAG, "onSuccess：" + response.result);
						try {
							JSONObject obj = new JSONObject(response.result);
							// Only code 200 counts as success; any other code shows the code and
							// message as a toast and leaves the map visible.
							if (obj.getInt("code") == 200) {
								showCustomToast("签到成功");
								// Sets the static ActDetailActivity.isRefresh flag to true.
								ActDetailActivity.isRefresh = true;
								signMapLayout.setVisibility(View.GONE);
								signResultLayout.setVisibility(View.VISIBLE);
								JSONObject jsonObj = obj.getJSONObject("body");
								int ifSign = jsonObj.optInt("ifSign");
								// optInt yields 0 when "ifSign" is absent, so a missing value
								// shows the success image; any non-zero value shows the
								// already-signed image.
								if(ifSign == 0){
									ivSignStatus.setBackgroundResource(R.drawable.act_sign_success);
								}else{
									ivSignStatus.setBackgroundResource(R.drawable.act_sign_done);
								}
								// The "sort" value is shown as the user's number in the check-in
								// order; it becomes 0 when absent.
								int sort = jsonObj.optInt("sort");
								tvSignNum.setText(sort+"");
								JSONObject signObj = jsonObj.getJSONObject("signUserList");
								// The response carries a page of signed-in users; the list is
								// replaced with it rather than appended to.
								totalPage = signObj.optInt("totalPage");//获取签到成功人员列表
								JSONArray arr = signObj.getJSONArray("list");
								List<ActivityMember> members = JSONBuilder.getBuilder().jsonToObjects(arr.toString(), ActivityMember.class);
								ActSignActivity.this.signlist.clear();
								if(members != null && members.size() > 0){
									signlist.addAll(members);
								}
								adapter.notifyDataSetChanged();
							}else{
								showCustomToast(obj.optInt("code") +" "+obj.optString("message"));
							}
							stopProcess();
						} catch (Exception e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("签到失败，稍后请重试");
						LogForYJP.i(TAG, "onFailure：" + msg + error);
					}
				});
	}
	
	
	/**
	 * 从服务器获取数据
	 */
	private void getData(){
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params  = HttpTools.getRequestParams();
		String url = Config.ACTIVITY_SIGN_LIST;
		// GET with userId, activityId and the current page; unlike commitSign, no tokenId is sent.
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("activityId", actId);//活动id
		params.addQueryStringParameter("pageNum", currentPage+"");// 页码
		http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

			@Override
			public void onFailure(HttpException exception, String msg) {
				stopProcess();
				signListView.stopRefresh();
				showCustomToast("获取数据失败");
			}

			@Override
			public void onSuccess(ResponseInfo<Object> resultData) {
				String json = resultData.result.toString();
				signListView.stopRefresh();
				try {
					JSONObject jsonObj = new JSONObject(json);
					// A missing "code" reads as 0 and falls into the error toast.
					if (jsonObj.optInt("code") == 200) {
						JSONObject objBody = jsonObj.getJSONObject("body");
						int sort = objBody.optInt("sort");
						tvSignNum.setText(sort+"");//签到排序
						JSONObject objUserList = objBody.getJSONObject("signUserList");//签到人员列表
						totalPage = objUserList.optInt("totalPage");
						JSONArray arr = objUserList.getJSONArray("list");
						List<ActivityMember> members = JSONBuilder.getBuilder().jsonToObjects(arr.toString(), ActivityMember.class);
						stopProcess();
						// Clearing before adding makes a refresh replace the list; an empty page
						// leaves it empty.
						signlist.clear();
						if (members  != null && members.size() > 0) {
							signlist.addAll(members);
						}
						adapter.notifyDataSetChanged();
					}else{
						stopProcess();
						showCustomToast(jsonObj.optInt("code")+" "+jsonObj.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 从服务器获取更多数据
	 */
	private void getMoreData(){
		// Same request as getData, but successful results are appended to signlist instead of
		// replacing it.
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params  = HttpTools.getRequestParams();
		String url = Config.ACTIVITY_SIGN_LIST;
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("activityId",actId);//活动id;
		params.addQueryStringParameter("pageNum", currentPage+"");// 页码
		http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

			@Override
			public void onFailure(HttpException exception, String msg) {
				stopProcess();
				signListView.stopLoadMore();
				showCustomToast("获取数据失败");
			}

			@Override
			public void onSuccess(ResponseInfo<Object> resultData) {
				String json = resultData.result.toString();
				signListView.stopLoadMore();
				try {
					JSONObject jsonObj = new JSONObject(json);
					if (jsonObj.optInt("code") == 200) {
						JSONObject objBody = jsonObj.getJSONObject("body");
						int sort = objBody.optInt("sort");
						tvSignNum.setText(sort+"");//签到排序
						JSONObject objUserList = objBody.getJSONObject("signUserList");//签到人员列表
						totalPage = objUserList.optInt("totalPage");
						JSONArray arr = objUserList.getJSONArray("list");
						List<ActivityMember> members = JSONBuilder.getBuilder().jsonToObjects(arr.toString(), ActivityMember.class);
						stopProcess();
						// An empty page adds nothing and only shows a toast; currentPage keeps its
						// incremented value.
						if (members  != null && members.size() > 0){
							signlist.addAll(members);
							adapter.notifyDataSetChanged();
						}else{
							showCustomToast("没有更多数据了");
						}
					}else{
						stopProcess();
						showCustomToast(jsonObj.optInt("code")+" "+jsonObj.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					signListView.stopLoadMore();
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Backed directly by the outer signlist, so notifyDataSetChanged must follow every change to
	 * that list.
	 */
	private class SignPeopleAdapter extends BaseAdapter{
		@Override	 
		public int getCount() {
			return signlist.size();
		}

		@Override
		public Object getItem(int position) {
			return signlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The holder is not stored on the view, so the child views are looked up again on
			// every call, even for recycled rows.
			ViewHolder holder = new ViewHolder();
			if (convertView == null ) {
				// Inflated with a null parent and only when no recycled view is supplied.
				convertView = LayoutInflater.from(context).inflate(R.layout.act_sign_list_item,null);
			}
			holder.headpic =(CircleImageView)convertView.findViewById(R.id.head);
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.sex = (ImageView)convertView.findViewById(R.id.sex);
			holder.memberinfo = (TextView)convertView.findViewById(R.id.memberinfo);
			holder.isFriend = (TextView)convertView.findViewById(R.id.isFriend);
			ActivityMember member = signlist.get(position);
			final User user = member.getUser();
			// A member with no User skips all binding for the row.
			if(user != null){
				String userName = user.getNickName();
				holder.name.setText(userName == null ? "":userName);
				if (user.getSex() == null) {
					holder.sex.setVisibility(View.GONE);
				}else{
					holder.sex.setVisibility(View.VISIBLE);
					// Any non-null value other than 1 shows the male icon.
					if (user.getSex() == 1) {  // 用户性别(1女，0男)
						holder.sex.setBackgroundResource(R.drawable.sexfemale);
					}else{
						holder.sex.setBackgroundResource(R.drawable.sexmale);
					}
				}
				String headerUrl = user.getSmallPortrait();
				// The click-through to the profile is attached only when a portrait URL exists;
				// the default portrait is not clickable.
				if(headerUrl != null){
					ImageLoader.getInstance().displayImage(headerUrl,
							holder.headpic,App.getPortraitImageLoaderDisplayOpition());
					holder.headpic.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Users who fail checkUserState() are sent to LoginActivity instead of
							// the profile.
							if (!checkUserState()) {
								startActivity(new Intent(context, LoginActivity.class));
							} else {
								Intent intent = new Intent(context, UserInfoActivity.class);
								intent.putExtra("userId", user.getId());
								startActivity(intent);
							}
						}
					});
				}else{	//默认头像
					ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait,
							holder.headpic);
				}
				String stateDesc = "";
				if(user.getRelationshipStatus()!= null){
					// The relationship status is turned into text by the inherited transValue; an
					// empty result leaves stateDesc as "".
					stateDesc = transValue(3,"" + user.getRelationshipStatus());
					if(!TextUtils.isEmpty(stateDesc)){
						stateDesc = ""+ stateDesc;
					}else{
						stateDesc = "";
					}
				}
				if(user.getConstellation() != null){
					// The constellation code is mapped to its label through the paired
					// constellation_item and constellation_code arrays.
					String xz = transValue(R.array.constellation_item, R.array.constellation_code, "" + user.getConstellation());
					if(!TextUtils.isEmpty(xz)){
						stateDesc += xz;
					}
				}
				String birthday = user.getBirthday();
				if(birthday != null && !"".equals(birthday)){
					// Status, constellation and age are concatenated into one string with no
					// separator between them.
					stateDesc += getAgeByBirthday(birthday);
				}
				holder.memberinfo.setText(stateDesc);
				// The friend label shows only when getIsFriend() is exactly 1.
				if(member.getIsFriend() == 1){
					holder.isFriend.setVisibility(View.VISIBLE);
				}else{
					holder.isFriend.setVisibility(View.GONE);
				}
				
			}
			return convertView;
		}
		
		class ViewHolder{
			CircleImageView headpic;
			TextView name;
			ImageView sex;	
			TextView memberinfo;
			TextView isFriend;
		}
	}
}
