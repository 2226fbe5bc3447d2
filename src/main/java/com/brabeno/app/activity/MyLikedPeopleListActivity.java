/*
 * Shows the signed-in user's two like lists, people who liked them and people they liked, on two
 * tabs driven by a TabHost and two buttons. A location fix, a tab change, a pull-to-refresh, a
 * resume with isRefresh set, or a successful removal each call getListData. getListData fetches
 * the first page for the tab chosen by tag and replaces that tab's list. Pull-up calls
 * getListDataMore, which pages on from the last row. The two adapters wrap the two list fields
 * directly, so changing those lists changes what is drawn. On the second tab a swipe menu removes
 * a person after a confirmation dialog.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.User;
import com.brabeno.app.model.UserMutualLike;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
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
 * Gets location fixes through getLocation and pull gestures through onRefresh and onLoadMore; the
 * same list listener is registered on both lists, so these handlers act on whichever tab tag
 * selects.
 */
public class MyLikedPeopleListActivity extends NormalActivity implements App.YDTLocationListener,XSwipeMenuListView.IXListViewListener{

	private XSwipeMenuListView likedMeListView;
	private XSwipeMenuListView likedListView;
	private TabHost  tabHost;
	private Button tv_tab_1,tv_tab_2;
	/**
	 * Row data for the likes-me tab; getListData replaces it wholesale and getListDataMore extends
	 * it through adapter1.
	 */
	private List<UserMutualLike> likedMeList = new ArrayList<UserMutualLike>();
	private List<UserMutualLike> likedList = new ArrayList<UserMutualLike>();
	/**
	 * Declared after the lists so each adapter wraps an already created list object; type 0
	 * renders the sender of each like, type 1 the receiver.
	 */
	private LikedPeopleAdapter adapter1 = new LikedPeopleAdapter(likedMeList,0);
	private LikedPeopleAdapter adapter2 = new LikedPeopleAdapter(likedList,1);
	
	/**
	 * Public static flag; when it is true as this screen resumes, onResume clears it and reloads
	 * the current tab.
	 */
	public static boolean isRefresh = false;
	private String webApiUrl = "";
	/**
	 * 1 selects the likes-me tab and endpoint, 2 the my-likes tab; it stays 0 only until initViews
	 * sets it to 1.
	 */
	private int tag = 0;
	/**
	 * Zero means no fix yet; requests send coordinates only when both latitude and longitude are
	 * nonzero.
	 */
	private double latitude=0;
	private double longitude=0;
	/**
	 * Paging cursor; getListDataMore sets it from the last loaded row, and onRefresh resets it to
	 * empty.
	 */
	private String lastId = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_liked_people_list);
		// initViews itself issues no request, so the first list load comes from getLocation once a
		// fix arrives.
		App.getInstance().setYDTLocationListener(this);
		App.getInstance().startGetCurrentLocation(this);
		initViews();
	}
	
	private void initViews() {
		tv_tab_1 = (Button)findViewById(R.id.tv_tab_1);
		tv_tab_2 = (Button)findViewById(R.id.tv_tab_2);
		tv_tab_1.setOnClickListener(new MyOnClickListener(0));
		tv_tab_2.setOnClickListener(new MyOnClickListener(1));
		Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
		// The underline is sized to half the screen width, one tab button's share, and starts
		// under the first button.
		drawable.setBounds(0, 0, dm.widthPixels/2, drawable.getMinimumHeight()); //设置边界
		tv_tab_1.setCompoundDrawables(null, null, null, drawable);
		
		this.tabHost = (TabHost)findViewById(R.id.tabhost);
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.likeme_people_listView));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.liked_people_listView));
		// Every tab switch restyles both buttons, moves the underline, sets tag for the new tab
		// and refetches its first page.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			
			@Override
			public void onTabChanged(String tabId) {
				if(tabId.equals("tab1")){
					tv_tab_1.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, drawable);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tag = 1;
				}else if(tabId.equals("tab2")){
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, drawable);
					tag = 2;
				}
				getListData();
			}
		});
		
		
	    // Likes-me list: pull-down refresh and pull-up paging both route to this activity's
	    // onRefresh and onLoadMore.
	    likedMeListView = (XSwipeMenuListView)findViewById(R.id.likeme_people_listView);
	    likedMeListView.setPullRefreshEnable(true);
	    likedMeListView.setPullLoadEnable(true);
	    likedMeListView.setXListViewListener(this);
	    likedMeListView.setAdapter(adapter1);
	    likedMeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// On this tab the row's sender is the other person; without a valid user state the
				// login screen opens instead of the profile.
				UserMutualLike temp = (UserMutualLike) parent.getItemAtPosition(position);
				if(checkUserState()) {
					startActivity(new Intent(context, UserInfoActivity.class).putExtra("userId", temp.getSentUserId()));
				}else {
					startActivity(new Intent(context, LoginActivity.class));
				}
			}
		});
	    
	    likedListView = (XSwipeMenuListView)findViewById(R.id.liked_people_listView);
	    likedListView.setPullRefreshEnable(true);
	    likedListView.setPullLoadEnable(true);
	    likedListView.setXListViewListener(this);
	    likedListView.setAdapter(adapter2);
	    // Each my-likes row gets one red remove action, which is why the click handler below
	    // checks for menu index 0.
	    SwipeMenuCreator creator = new SwipeMenuCreator() {
			
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem recoveryMenuItem = new SwipeMenuItem(context);
				recoveryMenuItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				recoveryMenuItem.setWidth(dp2px(90));
				recoveryMenuItem.setTitle("移除");
				recoveryMenuItem.setTitleSize(14);
				recoveryMenuItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(recoveryMenuItem);
			}
		};
		likedListView.setMenuCreator(creator);
		likedListView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The row is captured before the dialog opens, so OK removes the person who was
				// swiped; okButton, cancelButton and dialog are inherited fields used right after
				// CustomDialog.
				final UserMutualLike item = likedList.get(position);
				if(index==0) {
					CustomDialog(context, "提示", "是否将Ta移除我喜欢的人？", 0);
					okButton.setOnClickListener(new View.OnClickListener() {						
						@Override
						public void onClick(View v) {
							// doUnLike reloads the list itself once the server answers with code
							// 200.
							doUnLike(item.getReceivedUserId());
							dialog.dismiss();
						}
					});
					cancelButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
			}
		});
		likedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					UserMutualLike temp = (UserMutualLike) parent.getItemAtPosition(position);
					if(checkUserState()) {
						// On this tab the receiver of the like is the other person, so
						// receivedUserId is passed as the profile id.
						startActivity(new Intent(context, UserInfoActivity.class).putExtra("userId", temp.getReceivedUserId()));
					}else {
						startActivity(new Intent(context, LoginActivity.class));
					}
			}
		});
		// The first addTab already made tab 0 current, so this call fires no tab-change listener;
		// tag and webApiUrl are therefore set by hand for the first load.
		tabHost.setCurrentTab(0);//默认第一个
		tag = 1;
		webApiUrl = Config.FIND_PERSON_LIKEMELIST;
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(isRefresh){
			isRefresh = false;
			getListData();
		}
	}
	
	/**
	 * Fetches the first page for the current tab and replaces that tab's rows. lastId is always
	 * sent empty here, and webApiUrl is updated so a later getListDataMore pages on the same
	 * endpoint.
	 */
	private void getListData(){
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		if(latitude!=0 && longitude!=0){
			params.addQueryStringParameter("longitude",""+longitude);
			params.addQueryStringParameter("latitude",""+latitude);
		}
		params.addQueryStringParameter("lastId", "");
		if(tag==1){
			webApiUrl = Config.FIND_PERSON_LIKEMELIST;
		}else if(tag==2){
			webApiUrl = Config.FIND_PERSON_MY_LIKELIST;
		}
		// Captured so the response fills the tab that asked for it, even if the user switches tabs
		// before it returns.
		final int requestTag = tag;
		httpUtils.send(HttpRequest.HttpMethod.GET, webApiUrl,params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Both lists stop their refresh headers because the callback does not know which
				// one started the pull.
				likedMeListView.stopRefresh();
				likedListView.stopRefresh();
				try {
					String json = responseInfo.result;
					JSONObject jsonObject = new JSONObject(json);
					// Only code 200 with a body array changes the rows; any other code leaves both
					// lists as they were.
					if(jsonObject.getInt("code") == 200){
						if(jsonObject.has("body")){
							JSONArray jsonArray = jsonObject.getJSONArray("body");
							List<UserMutualLike> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), UserMutualLike.class);
							// An empty or null result clears the requesting tab's rows and shows
							// a toast.
							if(list==null || list.size()<=0){
								if(requestTag==1){
									likedMeList.clear();
									adapter1.notifyDataSetChanged();
								}else if(requestTag==2){
									likedList.clear();
									adapter2.notifyDataSetChanged();
								}
								stopProcess();
								showCustomToast("没有查询到相关信息");
							}else{
								// Clearing before addAll keeps the list object the adapter holds,
								// so notifyDataSetChanged is enough to redraw.
								if(requestTag==1){
									likedMeList.clear();
									likedMeList.addAll(list);
									adapter1.notifyDataSetChanged();
								}else if(requestTag==2){
									likedList.clear();
									likedList.addAll(list);
									adapter2.notifyDataSetChanged();
								}
								stopProcess();
							}
						}
						stopProcess();
					}
				} catch (Exception e) {
					stopProcess();
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				likedMeListView.stopRefresh();
				likedListView.stopRefresh();
				stopProcess();
				showCustomToast("查询失败，稍后请重试");
			}
		});
	}

	/**
	 * Loads the next page for the current tab and appends it. With an empty tab there is no row to
	 * take a cursor from, so it only stops the footers and shows a toast.
	 */
	private void getListDataMore(){
		List<UserMutualLike> list = new ArrayList<UserMutualLike>();
		LikedPeopleAdapter adapter = adapter1;
		if(tag==1){
			list = likedMeList;
		}else if(tag==2){
			list = likedList;
			adapter = adapter2;
		}
		if (list!=null && list.size()>0) {
			// The paging cursor is the other user's id in the last loaded row (sentUserId on the
			// likes-me tab, receivedUserId otherwise). The request goes to webApiUrl as last set
			// by getListData.
			lastId = tag==1 ? list.get(list.size()-1).getSentUserId() : list.get(list.size()-1).getReceivedUserId();
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			if(latitude!=0 && longitude!=0){
				params.addQueryStringParameter("longitude",""+longitude);
				params.addQueryStringParameter("latitude",""+latitude);
			}
			params.addQueryStringParameter("lastId", lastId);
			// Fixed at call time so the page lands in the tab that requested it, whatever tag is
			// when the response comes back.
			final LikedPeopleAdapter targetAdapter = adapter;
			httpUtils.send(HttpRequest.HttpMethod.GET, webApiUrl,params,new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					likedMeListView.stopLoadMore();
					likedListView.stopLoadMore();
					try {
						String json = responseInfo.result;
						JSONObject jsonObject = new JSONObject(json);
						if(jsonObject.getInt("code") == 200){
							if(jsonObject.has("body")){
								JSONArray jsonArray = jsonObject.getJSONArray("body");
								List<UserMutualLike> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), UserMutualLike.class);
								if(list==null || list.size()<=0){
									stopProcess();
									showCustomToast("没有更多数据了");
								}else{
									// addItemLast appends to the very list object held in
									// likedMeList or likedList, so the next cursor comes from the
									// new last row.
									targetAdapter.addItemLast(list);
									targetAdapter.notifyDataSetChanged();
									stopProcess();
								}
							}
							stopProcess();
						}
					} catch (Exception e) {
						stopProcess();
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					likedMeListView.stopLoadMore();
					likedListView.stopLoadMore();
					stopProcess();
					showCustomToast("查询失败，稍后请重试");
				}
			});
		}else{
			likedMeListView.stopLoadMore();
			likedListView.stopLoadMore();
			showCustomToast("没有更多数据了");
		}
	}
	
	/**
	 * Posts a request with the other person as likeUserId. On code 200 it shows a success toast
	 * and reloads the current tab; any other code is shown to the user together with the server
	 * message.
	 */
	private void doUnLike(String userId) {
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("likeUserId", userId);
		params.setHeader("Content-Type", "application/json");
		String url = Config.FIND_PERSON_DISLIKE;
		httpUtils.send(HttpRequest.HttpMethod.POST, url,params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				stopProcess();
				Log.d("Info", "do unlike  people "+response.result);
				try {
					JSONObject json = new JSONObject(response.result);
					Log.d("Info", "code"+String.valueOf(json.optInt("code")));
					if(json.optInt("code")==200){
						showCustomToast("移除成功");
						getListData();
					}else {
						showCustomToast(json.optInt("code")+" "+json.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("操作失败，请稍后重试");
			}
			
			@Override
			public void onStart() {
			}
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
		});
	}
	
	/**
	 * Only btn_repeat_search is handled here, by closing the screen; every click also goes to the
	 * superclass handler first.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_repeat_search:
			MyLikedPeopleListActivity.this.finish();
			break;
		}
	}

	/**
	 * Renders one list of UserMutualLike rows. Type 0 shows the user who sent the like plus the
	 * like time; type 1 shows the user who received it plus distance and a message or note button.
	 */
	class LikedPeopleAdapter extends BaseAdapter{
		
		private List<UserMutualLike> fList;
		private int type = 0;
		
		public LikedPeopleAdapter(List<UserMutualLike> list,int type){
			this.fList = list;
			this.type = type;
		}

		@Override
		public int getCount() {
			return fList.size();
		}

		@Override
		public Object getItem(int position) {
			return fList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Appends to the shared list without notifying; callers must call notifyDataSetChanged
		 * afterwards, as getListDataMore does.
		 */
		public void addItemLast(List<UserMutualLike> datas) {
			fList.addAll(datas);
		}

		class ViewHolder{
			CircleImageView headpic;
			TextView name;
			TextView infos;
			TextView schoolinfos;
			ImageView sex;
			ImageView membertype;
			ImageView friend;
			ImageView quanquan;
			TextView distance;
			TextView sendBtn;
			TextView likeMeTime;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder ;
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.finding_people_list_item_layout, null);
			}
			holder = new ViewHolder();
			holder.headpic = (CircleImageView) convertView.findViewById(R.id.finding_item_icon);
			holder.name = (TextView) convertView.findViewById(R.id.finding_item_name);
			holder.infos = (TextView) convertView.findViewById(R.id.finding_item_infos);
			holder.schoolinfos = (TextView) convertView.findViewById(R.id.finding_item_school_infos);
			holder.distance = (TextView)convertView.findViewById(R.id.finding_item_distance);
			holder.sendBtn = (TextView)convertView.findViewById(R.id.finding_item_send_paper);
			holder.likeMeTime = (TextView)convertView.findViewById(R.id.finding_item_like_me_time);
			holder.sex = (ImageView) convertView.findViewById(R.id.finding_item_sex);
			holder.membertype =  (ImageView) convertView.findViewById(R.id.finding_item_membertype);
			holder.friend =  (ImageView) convertView.findViewById(R.id.finding_item_friend);
			holder.quanquan =  (ImageView) convertView.findViewById(R.id.finding_item_quanquan);


			// Member-type and circle icons are hidden for every row of both types.
			holder.membertype.setVisibility(View.GONE);
			holder.quanquan.setVisibility(View.GONE);
	
			// position indexes fList directly, so it must be below getCount.
			UserMutualLike item = fList.get(position);
			if(type==0){
				holder.sendBtn.setVisibility(View.GONE);
				holder.distance.setVisibility(View.GONE);
				final User sender = item.getSentUser();
				String url = sender.getSmallPortrait();
				ImageLoader.getInstance().displayImage(url, holder.headpic, App.getPortraitImageLoaderDisplayOpition());
				String name = sender.getNickName();
				holder.name.setText(name==null?"":name);
				// 年龄 cm 星座
				int age = getAgeByBirthday(sender.getBirthday());
				String temp = "";
				if(age>0) {
					temp+= age+"岁|";
				}
				// The height string must be empty, null or an integer; Integer.parseInt throws on
				// anything else.
				String heightStr= sender.getHeight();
				int height = 0;
				if(!TextUtils.isEmpty(heightStr)){
					height = Integer.parseInt(heightStr);
				}
				
				if(height>0){
					temp+=height+"cm|";
				}
				
				if(sender.getConstellation()!=0){
					temp+=transValue(R.array.constellation_item,R.array.constellation_code,sender.getConstellation()+"")+" ";
				}

				holder.infos.setText(temp);
				// 学校名称
				String shName = SelectCollegeActivity.getCollegeNameById(context, sender.getCollegeId());
				temp = shName + " ";
				holder.schoolinfos.setText(temp);
				// 性别
				if (sender.getSex() == null) {
					holder.sex.setVisibility(View.GONE);
				} else {
					holder.sex.setVisibility(View.VISIBLE);
					if (sender.getSex()==1) {
						holder.sex.setBackgroundResource(R.drawable.sexfemale);
					} else {
						holder.sex.setBackgroundResource(R.drawable.sexmale);
					}
				}
				if(item.getIsFriend()==1){
					holder.friend.setVisibility(View.VISIBLE);
				}else{
					holder.friend.setVisibility(View.GONE);
				}
				//时间
				holder.likeMeTime.setVisibility(View.VISIBLE);
				// The createTime string is shown as given, followed by a fixed suffix.
				holder.likeMeTime.setText(item.getCreateTime()+"关注了我");
				
			}else if(type==1){
				holder.sendBtn.setVisibility(View.VISIBLE);
				holder.distance.setVisibility(View.VISIBLE);
				holder.likeMeTime.setVisibility(View.GONE);
				// Same info-line rules as type 0, applied to the receiver of the like.
				final User sender = item.getReceivedUser();
				String url = sender.getSmallPortrait();
				ImageLoader.getInstance().displayImage(url, holder.headpic, App.getPortraitImageLoaderDisplayOpition());
				String name = sender.getNickName();
				holder.name.setText(name==null?"":name);
				// 年龄 cm 星座
				int age = getAgeByBirthday(sender.getBirthday());
				String temp = "";
				if(age>0) {
					temp+= age+"岁|";
				}
				String heightStr= sender.getHeight();
				int height = 0;
				if(!TextUtils.isEmpty(heightStr)){
					height = Integer.parseInt(heightStr);
				}
				
				if(height>0){
					temp+=height+"cm|";
				}
				
				if(sender.getConstellation()!=0){
					temp+=transValue(R.array.constellation_item,R.array.constellation_code,sender.getConstellation()+"")+" ";
				}

				holder.infos.setText(temp);
				// 学校名称
				String shName = SelectCollegeActivity.getCollegeNameById(context, sender.getCollegeId());
				temp = shName + " ";
				holder.schoolinfos.setText(temp);
				// 性别
				if (sender.getSex() == null) {
					holder.sex.setVisibility(View.GONE);
				} else {
					holder.sex.setVisibility(View.VISIBLE);
					if (sender.getSex()==1) {
						holder.sex.setBackgroundResource(R.drawable.sexfemale);
					} else {
						holder.sex.setBackgroundResource(R.drawable.sexmale);
					}
				}
				// Friends get a message button that opens ConversationActivity with type 1 and the
				// receiver's id and nickname. Everyone else gets a note button that opens
				// PaperSendActivity.
				if(item.getIsFriend()==1){
					holder.friend.setVisibility(View.VISIBLE);
					holder.sendBtn.setText("发消息");
					holder.sendBtn.setBackgroundColor(Color.parseColor("#5599e5"));
					holder.sendBtn.setEnabled(true);
					holder.sendBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, ConversationActivity.class)
							.putExtra("targetId", sender.getId())
							.putExtra("type", 1)
							.putExtra("title", sender.getNickName());
							startActivity(intent);
						}
					});
				}else{
					holder.friend.setVisibility(View.GONE);
					holder.sendBtn.setText("发纸条");
					holder.sendBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, PaperSendActivity.class);
							intent.putExtra("friendId", sender.getId());
							intent.putExtra("nickName", sender.getNickName());
							startActivity(intent);
						}
					});
				}
				//距离
				holder.distance.setText(item.getDistancePresentation());
			}

			
			return convertView;
		}
		
		
	}
	
	@Override
	public void onRefresh() {
		if(NetworkState.hasInternet(this)){
			lastId = "";
			if(tag==1){
				likedMeListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			}else if(tag==2){
				likedListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			}
			getListData();
		}else{
			showCustomToast("当前无可用网络");
		}
		likedMeListView.stopRefresh();
		likedListView.stopRefresh();

	}

	@Override
	public void onLoadMore() {
		if(NetworkState.hasInternet(this)){
			getListDataMore();
		}else{
			showCustomToast("当前无可用网络");
		}
		likedMeListView.stopLoadMore();
		likedListView.stopLoadMore();

	}

	@Override
	public void getLocation(BDLocation location) {
		if(location != null){
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			Log.i("latitude", "" + location.getLatitude());
			Log.i("longitude", "" + location.getLongitude());
			getListData();
		}else{
			Log.i("location", "not get location");
			App.getInstance().startGetCurrentLocation(this);
		}
	}
	
	/**
	 * Switches the TabHost to the index it was built with. When that index differs from the
	 * current tab, the change listener restyles the buttons and reloads.
	 */
	public class MyOnClickListener implements View.OnClickListener{
		
		private int index = 0;
		
		public MyOnClickListener(int i){
			index = i;
		}

		@Override
		public void onClick(View v) {
			tabHost.setCurrentTab(index);
		}
	}

}
