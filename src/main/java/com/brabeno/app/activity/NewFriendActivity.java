/*
 * Shows the current user's pending and past friend requests in a list, lets the user accept,
 * reject or send requests from each row, and opens other ways to find people from a header row.
 * Every server call follows one pattern: build RequestParams with the stored token and user id,
 * send it through HttpTools, parse the reply's JSON "code", and show a toast for known error codes
 * while ignoring any others. The list is loaded in onCreate and fetched again whenever one of
 * three broadcasts arrives. Typing in the search box filters the loaded list locally, while the
 * keyboard's search action asks the server and opens a results screen. The nearby search begins
 * with an asynchronous location fix delivered to getLocation.
 */
package com.brabeno.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.chatcontacts.ContactsFragment;
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.message.ContactNotificationMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Acts as its own click, text-change, list-item and location listener, so the one instance is
 * handed to every view and to App.
 */
public class NewFriendActivity extends NormalActivity implements View.OnClickListener,TextWatcher,AdapterView.OnItemClickListener,App.YDTLocationListener{
	private Context mContext;
	private List<Friend> friendList = new ArrayList<Friend>();
	private ListView newFriendListView;
	private EditText searchEdit;
	private LinearLayout scanErWeiMaLayout,addMobileContactsLayout,
	searchByContentLayout,searchNearByLayout;
	/**
	 * Written by the broadcast receiver from the "rongCloud" extra and not read anywhere in this
	 * class.
	 */
	private ContactNotificationMessage contactNotificationMessage;
	private ReceiveMessageBroadcastReciver mBroadcastReciver;
	/**
	 * Readable address built in getLocation and passed on to the nearby results screen, so it
	 * holds the last location fix received.
	 */
	private String address;
	/**
	 * The content view must be set before initTitle and initViews look up views, and initViews
	 * must set up the list before getRequestFriends can put its reply into it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_friends_layout);
		mContext = this;
		App.getInstance().setYDTLocationListener(this);
		initTitle();
		initViews();
		registerReceiver();
		getRequestFriends();
	}
	
	/**
	 * Listens for three actions that all make the list reload. The null check reuses one receiver
	 * instance, which onDestroy then unregisters.
	 */
	public void registerReceiver()
	{
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_demo_receive_message");
		intentFilter.addAction(ContactsFragment.DELETE_FRIEND_ACTION);
		intentFilter.addAction("action_demo_agree_request");
		if(mBroadcastReciver==null)
		mBroadcastReciver = new ReceiveMessageBroadcastReciver();
		registerReceiver(mBroadcastReciver, intentFilter);
	}

	/**
	 * Only the left button's tap is handled in onClick, and it closes the screen. The other two
	 * views get the listener but are hidden.
	 */
	private void initTitle() {
		ImageButton leftButton =(ImageButton) findViewById(R.id.title_left);
		TextView leftTextView = (TextView) findViewById(R.id.title_lefttext);
		TextView textview=(TextView)findViewById(io.rong.imkit.R.id.titleTxt);
		ImageButton rightButton =(ImageButton) findViewById(R.id.right_button);
		leftButton.setVisibility(View.VISIBLE);
		leftTextView.setVisibility(View.GONE);
		textview.setVisibility(View.VISIBLE);
		textview.setTextSize(18);
		textview.setTextColor(Color.WHITE);
		textview.setText("新的朋友");
		rightButton.setVisibility(View.GONE);
		leftButton.setOnClickListener(this);
		leftTextView.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}

	/**
	 * Field initializers run in source order, so friendList is already an empty list when this
	 * first adapter is built. The screen starts with an empty list rather than a null one.
	 */
	private NewFriendsAdapter adapter = new NewFriendsAdapter(friendList);
	private void initViews() {
		newFriendListView = (ListView) findViewById(R.id.new_friend_list);
		searchEdit = (EditText) findViewById(R.id.edt_search_user);
		searchEdit.addTextChangedListener(this);
		// Handles only the keyboard's search key. Returning true consumes that key, so the editor
		// does no default action for it.
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The keyboard is hidden before the request, so the results screen opens without
				// it.
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					InputMethodManager imm = (InputMethodManager) v.getContext ( ).getSystemService ( Context.INPUT_METHOD_SERVICE );
					if ( imm.isActive ( ) ){
						imm.hideSoftInputFromWindow ( v.getApplicationWindowToken ( ) , 0 );
					
					}
					// The blank test trims the text, but the untrimmed text is sent. For example,
					// "  tom " passes and is sent with its spaces.
					if(searchEdit.getText()!=null&&
							!searchEdit.getText().toString().trim().equals("")){
						getFriendBySearchContent(searchEdit.getText().toString());
					}else{
						ToastUtil.showS(mContext, "请输入查询条件");
					}
					return true;
				}
				
				return false;
			}
		});
		// The four ways to find people sit in a header view, so they scroll with the list. Their
		// taps go to onClick, not onItemClick.
		View headerView = LayoutInflater.from(mContext).inflate(R.layout.new_friend_header_layout, null);
		searchByContentLayout = (LinearLayout) headerView.findViewById(R.id.find_friend_layout);
		addMobileContactsLayout = (LinearLayout) headerView.findViewById(R.id.add_friend_with_mobile_contacts_layout);
		searchNearByLayout = (LinearLayout) headerView.findViewById(R.id.search_near_by_layout);
		scanErWeiMaLayout = (LinearLayout) headerView.findViewById(R.id.scan_erweima_layout);
		searchByContentLayout.setOnClickListener(this);
		addMobileContactsLayout.setOnClickListener(this);
		searchNearByLayout.setOnClickListener(this);
		scanErWeiMaLayout.setOnClickListener(this);
		newFriendListView.addHeaderView(headerView);
		newFriendListView.setAdapter(adapter);
		newFriendListView.setOnItemClickListener(this);
	}

	
	/**
	 * Fetches the request list. On code 200 it replaces friendList itself, so later local
	 * filtering and resets work on the new data. A 200 reply with no "body" leaves the old list
	 * showing.
	 */
	private void getRequestFriends(){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_REQUEST_FRIENDS_LIST,params,  new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				try {
					String result = responseInfo.result;
					JSONObject object = new JSONObject(result);
					int code = object.getInt("code");
					if(code == 401){
						ToastUtil.showS(mContext, "没有操作权限");
						return;
					}else if(code == 403){
						ToastUtil.showS(mContext, "访问被禁止");
						return;
					}else if(code == 404){
						ToastUtil.showS(mContext, "无法网络服务");
						return;
					}else if(code == 200){
						if(!object.has("body"))
							return;
						// A new adapter is set instead of notifying the old one, because the
						// adapter holds the list reference it was built with.
						friendList = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"),Friend.class);
						adapter = new NewFriendsAdapter(friendList);
						newFriendListView.setAdapter(adapter);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				ToastUtil.showS(mContext, "请求失败");
			}
		});
	}
	
	/**
	 * Routes taps from the title bar and from the header rows. Three of the header rows open other
	 * screens, and the nearby row begins a location request.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;
		case R.id.add_friend_with_mobile_contacts_layout:
			Intent intent1 = new Intent(this,MobileContactsActivity.class);
			startActivity(intent1);
			break;
		case R.id.find_friend_layout:
			Intent intent = new Intent(this,FindStrangerActivity.class);
			startActivity(intent);
			break;
		case R.id.scan_erweima_layout:
			Intent intent2 = new Intent(this,CaptureActivity.class);
			startActivity(intent2);
			break;
		case R.id.search_near_by_layout:
			//异步获取定位
			App.getInstance().setYDTLocationListener(this);
			App.getInstance().startGetCurrentLocation(this);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count,
			int after) {
		
	}

	/**
	 * Keeps each loaded friend whose filter key contains the typed text anywhere. Pattern.quote
	 * makes the text match literally, so "a.b" does not match "axb". Empty text matches every
	 * entry, and afterTextChanged then shows the full list again.
	 */
	@Override
	public void onTextChanged(CharSequence charSequence, int start, int count, int after) {
		// 编译的正则表达式
		Pattern patt = Pattern.compile(Pattern.quote(charSequence.toString()));
		
		List<Friend> newFriendList = new ArrayList<Friend>();
		for (int i=0;i<friendList.size();i++) {
			// 需要匹配的字符串
			Friend friend = friendList.get(i);
			Matcher matcher = patt.matcher(friend.getFilterKey());
			boolean match = matcher.find();
			if(match){
				newFriendList.add(friend);
			}
		}
		adapter = new NewFriendsAdapter(newFriendList);
		newFriendListView.setAdapter(adapter);
	}

	/**
	 * Runs after onTextChanged. When the box is cleared, the full friendList is shown again.
	 */
	@Override
	public void afterTextChanged(Editable editable) {
		if ( TextUtils.isEmpty(editable) ){
			adapter = new NewFriendsAdapter(friendList);
			newFriendListView.setAdapter(adapter);
		}
	}
	
	/**
	 * Shows a fixed list of Friend entries. A new adapter is built whenever the shown list
	 * changes, so fList never changes after construction.
	 */
	class NewFriendsAdapter extends BaseAdapter{
		private List<Friend> fList;

		public NewFriendsAdapter(List<Friend> fList) {
			this.fList = fList;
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
		 * Recycles convertView when there is one and fills every field again for the row, because
		 * a reused view still shows the last row's values. A row whose Friend has no user object
		 * is returned unchanged.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view;
			if(convertView==null){
				view = LayoutInflater.from(mContext).inflate(R.layout.new_friends_list_item_layout, null);
			}else{
				view = convertView;
			}
			CircleImageView iconImage = (CircleImageView) view.findViewById(R.id.new_friend_icon);
			TextView nameText = (TextView) view.findViewById(R.id.friend_name);
			TextView schoolText = (TextView) view.findViewById(R.id.friend_school_name);
			ImageView sexImage = (ImageView) view.findViewById(R.id.sex_image);
			TextView typeText = (TextView) view.findViewById(R.id.zhiye_text);
			TextView deviderText = (TextView)view.findViewById(R.id.devider_text);
			TextView ageText = (TextView) view.findViewById(R.id.age_text);
			ImageView authImage = (ImageView) view.findViewById(R.id.renzheng_image);
			final LinearLayout acceptRejecLayout = (LinearLayout) view.findViewById(R.id.accept_reject_layout);
			Button acceptButton = (Button)view.findViewById(R.id.accept_button);
			Button rejectButton = (Button)view.findViewById(R.id.rejec_button);
			final Button otherButton = (Button)view.findViewById(R.id.add_or_yaoqing_button);
			// The listeners made below capture this final user and the row position, so taps act
			// on the row as it was bound.
			final User friend = fList.get(position).getFriend();
			if(friend != null){
				String url = friend.getSmallPortrait();
				if(url != null){
					ImageLoader.getInstance().displayImage(url, iconImage, App.getImageLoaderDisplayOpition());
				}else{
					ImageLoader.getInstance().displayImage("drawable://" + R.drawable.usericon_default, iconImage);
				}
				String name = friend.getNickName();
				nameText.setText(name==null?"":name);
				// A null college id becomes "", which shows "未知学校" (unknown school). Any other id
				// is turned into a name through SelectCollegeActivity.
				String schoolName = friend.getCollegeId() == null ? "" : friend.getCollegeId();
				if(schoolName.length() == 0){
					schoolName = "未知学校";
				}else{
					schoolName = SelectCollegeActivity.getCollegeNameById(mContext, friend.getCollegeId());
				}
				String province = friend.getProvince() == null ? "未知": friend.getProvince();
				schoolText.setText(schoolName+"  "+province);
				String birthdayStr = friend.getBirthday();
				// With no birthday, the age is a single space and the divider is hidden.
				if(birthdayStr == null || "".equals(birthdayStr)){
					ageText.setText(" ");
					deviderText.setVisibility(View.GONE);
				}else{
					deviderText.setVisibility(View.VISIBLE);
					ageText.setText(NormalActivity.getAgeByBirthday(birthdayStr)+"");
				}
				// A null user type counts as 0, and so does any value other than 1 to 3. These
				// leave the type label empty.
				int type = friend.getUserType() == null ? 0: friend.getUserType();
				switch (type) {
				case 1:
					typeText.setText("学生");
					typeText.setTextColor(Color.parseColor("#bb8eed"));
					break;
				case 2:
					typeText.setText("教工");
					typeText.setTextColor(Color.parseColor("#e56e61"));
					break;
				case 3:
					typeText.setText("校友");
					typeText.setTextColor(Color.parseColor("#54d5da"));
					break;
				default:
					typeText.setText("");
					break;
				}
				// A null sex becomes 2, which clears the icon. Only 0 and 1 show the male and
				// female images.
				int sex = friend.getSex() == null ? 2 : friend.getSex();
				switch (sex) {
				case 0:
					sexImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sexmale));
					break;
				case 1:
					sexImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sexfemale));
					break;
				default:
					sexImage.setImageDrawable(null);
					break;
				}
				// Only auth status 3 shows the verified badge. Null is treated as 0, and every
				// other value clears the image.
				int birth = friend.getAuthStatus() == null ? 0 :friend.getAuthStatus();
				if(3 == birth){
					authImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yirenzheng));
				}else{
					authImage.setImageDrawable(null);
				}
				// Status 2 is the only case that shows the accept and reject pair. Every other
				// listed case shows the single status button with its own label and colours.
				int status = fList.get(position).isStatus();
				// The relationship status decides which actions the row offers
				switch (status) {
				case 0:
					acceptRejecLayout.setVisibility(View.GONE);
					otherButton.setVisibility(View.VISIBLE);
					otherButton.setText("添加好友");
					otherButton.setTextColor(Color.parseColor("#d2d2d2"));
					otherButton.setBackgroundResource(R.drawable.text_bg_gray);
					break;
				case 1:
					acceptRejecLayout.setVisibility(View.GONE);
					otherButton.setVisibility(View.VISIBLE);
					otherButton.setText("已添加");
					otherButton.setTextColor(Color.parseColor("#d2d2d2"));
					otherButton.setBackgroundResource(R.drawable.text_bg_gray);
					break;
				case 2:
					acceptRejecLayout.setVisibility(View.VISIBLE);
					otherButton.setVisibility(View.GONE);
					// Accepting passes the row's layout and button to the request, so its callback
					// can switch the row to "已添加" (added) without reloading the list.
					acceptButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AcceptRequestAddFriend(friend.getId(),acceptRejecLayout,otherButton);
						}
					});
					// The reject reason typed into the dialog is sent with the request. An empty
					// reason leaves out the "message" parameter entirely.
					rejectButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							SimpleInputDialog(context, "拒绝好友", "请输入拒绝理由！", "未输入拒绝理由", new OnDialogClick() {
								@Override
								public void onClick(String str) {
									rejecRequestAddFriend(friend.getId(),acceptRejecLayout,str,otherButton);
								}
							}, -1);
						}
					});
					break;
				case 3:
					acceptRejecLayout.setVisibility(View.GONE);
					otherButton.setVisibility(View.VISIBLE);
					otherButton.setText("等待验证");
					otherButton.setTextColor(Color.parseColor("#5599e5")); 
					otherButton.setBackgroundResource(R.drawable.blue_text_bg);
					break;
				case 6:
					acceptRejecLayout.setVisibility(View.GONE);
					otherButton.setVisibility(View.VISIBLE);
					otherButton.setText("已拒绝");
					otherButton.setTextColor(Color.parseColor("#5599e5")); 
					otherButton.setBackgroundResource(R.drawable.blue_text_bg);
					break;
				case 7:
					acceptRejecLayout.setVisibility(View.GONE);
					otherButton.setVisibility(View.VISIBLE);
					otherButton.setText("被拒绝");
					otherButton.setTextColor(Color.parseColor("#5599e5")); 
					otherButton.setBackgroundResource(R.drawable.blue_text_bg);
					break;
				default:
					break;
				}
				// The status is read again from the list when tapped, not taken from when the row
				// was bound. Status 2 has no branch here, because that row's button is hidden.
				otherButton.setOnClickListener(new View.OnClickListener() {
					@Override 
					public void onClick(View v) {
						int status = fList.get(position).isStatus();
						switch (status) {
						case 0:
							addFriend(friend.getId(),otherButton);
							break;
						case 3:
							ToastUtil.showS(mContext, "请耐心等待对方验证");
							break;
						case 7:
							// For status 7, a new request is sent only after confirmation. Index 0
							// is taken as the confirm entry, the single item in the others array.
							AlertView alertView = new AlertView("申请加好友", "确定要重新申请加对方为好友吗？", "放弃", new String[]{"确定"}, null, NewFriendActivity.this,
									AlertView.Style.Alert, new OnItemClickListener() {
										public void onItemClick(Object o, int position) {
											if(position == 0){
												addFriend(friend.getId(),otherButton);
											}

										}
									});
							alertView.show();
							break;
						case 6:
							ToastUtil.showS(mContext, "你已经拒绝对方申请");
							break;
						case 1:
							ToastUtil.showS(mContext, "已经是好友了");
							break;
						}
					}
				});
			}
			return view;
		}
	}

	/**
	 * The position counts the header row. getItemAtPosition reads through the list's own adapter,
	 * which accounts for it. A user failing checkUserState is sent to log in instead of to the
	 * profile.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Friend friend = (Friend)parent.getItemAtPosition(position);
		if(!checkUserState()){
			Intent intent3 = new Intent(context,LoginActivity.class);
			startActivity(intent3);
		} else{
			Intent intent = new Intent(this,UserInfoActivity.class);
			intent.putExtra("friend", friend);
			intent.putExtra("fromSearch", true);
			startActivity(intent);
		}
	}
	
	/**
	 * A null location means the fix failed, and the user is asked to check permission and network.
	 * Otherwise the address is saved first, because getFriendsByLocation puts it into the results
	 * intent.
	 */
	@Override
	public void getLocation(BDLocation mapLocation) {
		if ( mapLocation == null ) {

			ToastUtil.showS(mContext,"定位失败，请检查是否赋予定位权限以及网络连接情况后再试");
		} else {
			String city = mapLocation.getCity();
			address = mapLocation.getProvince() + city +
					mapLocation.getDistrict() + mapLocation.getStreet();
			// Sex -1 means no sex filter, and a null lastId means the first page. These choose the
			// defaults in getFriendsByLocation.
			getFriendsByLocation(mapLocation.getLongitude(), mapLocation.getLatitude(), -1, null);
		}
	}
	
	/**
	 * Sends a friend request whose message is the user's nickname followed by a fixed request
	 * phrase.
	 */
	private void addFriend(String friendId,final Button statusButton){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("friendId",
				friendId);
		params.addQueryStringParameter("message",
				AppConstants.USERINFO.getNickName()+"请求添加您为好友");
		// Code 10402 means the two users are already friends. On 200, only the button's label
		// changes to "等待验证" (awaiting verification). The row's Friend object keeps its earlier
		// status until the list is fetched again.
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.ADD_FRIEND_AND_SEND_REQUEST,params,  new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				try {
					String result = responseInfo.result;
					JSONObject object = new JSONObject(result);
					int code = object.getInt("code");
					if(code == 10402) {
						ToastUtil.showS(mContext, "已经是好友了");
						return;
					}  else if(code == 403){
						ToastUtil.showS(mContext, "访问被禁止");
						return;
					}else if(code == 404){
						ToastUtil.showS(mContext, "无法网络服务");
						return;
					}else if(code == 200){
						ToastUtil.showS(mContext, "请求成功，请等待对方同意");
						statusButton.setText("等待验证");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				ToastUtil.showS(mContext, "发送请求失败");
			}
		});
	}

	/**
	 * Accepts an incoming request. Code 10403 means the request no longer exists, and 10404 means
	 * it has expired.
	 */
	private void AcceptRequestAddFriend(final String friendId,final LinearLayout acceptRejecLayout,final Button statusButton){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("friendId",
				friendId);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, Config.ACCEPT_FRIEND_REQUEST,params,  new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				try {
					String result = responseInfo.result;
					JSONObject object = new JSONObject(result);
					int code = object.getInt("code");
					if(code == 10403) {
						ToastUtil.showS(mContext, "好友请求不存在");
						return;
					}  else if(code == 403){
						ToastUtil.showS(mContext, "访问被禁止");
						return;
					}else if(code == 10404){
						// For an expired request, confirming swaps the accept and reject pair for
						// the status button and sends the user's own request through addFriend.
						// That request then sets the button's label.
						AlertView alertView = new AlertView(null, "好友请求已过期，请主动加对方", "取消", new String[]{"确定"}, null, NewFriendActivity.this,
								AlertView.Style.Alert, new OnItemClickListener() {
									public void onItemClick(Object o, int position) {
										if(position == 0){
											acceptRejecLayout.setVisibility(View.GONE);
											statusButton.setVisibility(View.VISIBLE);
											addFriend(friendId,statusButton);
										}

									}
								});
						alertView.show();
					}else if(code == 200){
						ToastUtil.showS(mContext, "对方成功添加您为好友");
						statusButton.setText("已添加");
						acceptRejecLayout.setVisibility(View.GONE);
						statusButton.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				ToastUtil.showS(mContext, "发送请求失败");
			}
		});
	}

	/**
	 * Rejects an incoming request. On 200 the row shows "已拒绝" (rejected), while 10403 and 10404
	 * only show a toast.
	 */
	private void rejecRequestAddFriend(String friendId,final LinearLayout acceptRejecLayout, String message,final Button otherButton){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("friendId",
				friendId);
		if(!TextUtils.isEmpty(message))
			params.addQueryStringParameter("message", message);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, Config.REJEC_FRIEND_REQUEST,params,  new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					String result = responseInfo.result;
					JSONObject object = new JSONObject(result);
					int code = object.getInt("code");
					if(code == 10403) {
						ToastUtil.showS(mContext, "好友请求不存在");
						return;
					}  else if(code == 10404){
						ToastUtil.showS(mContext, "好友请求已过期");
						return;
					}else if(code == 200){
						ToastUtil.showS(mContext, "已拒绝对方申请");
						otherButton.setText("已拒绝");
						acceptRejecLayout.setVisibility(View.GONE);
						otherButton.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				ToastUtil.showS(mContext, "发送请求失败");
			}
		});
	}

	/**
	 * Searches the server for the given content. On 200, a non-empty list opens the results
	 * screen. The text is passed on as well, so that screen can carry on the same query.
	 */
	private void getFriendBySearchContent(final String content){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("content",content);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_FRIENDS_BY_SEARCH_CONTENT,params,  new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				try {
					String result = responseInfo.result;
					JSONObject object = new JSONObject(result);
					int code = object.getInt("code");
					if(code == 10403) {
						ToastUtil.showS(mContext, "好友请求不存在");
						return;
					}  else if(code == 403){
						ToastUtil.showS(mContext, "访问被禁止");
						return;
					}else if(code == 10404){
						ToastUtil.showS(mContext, "好友请求超时");
						return;
					}else if(code == 200){
						if(!object.has("body")){
							ToastUtil.showS(mContext, "没有搜索结果");
							return;
						}
						List<Friend> friends = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"),Friend.class);
						// A missing body, a null list and an empty list all end in the same "no
						// results" toast, and no screen is opened.
						if(friends == null || friends.size() == 0){
							ToastUtil.showS(mContext, "没有搜索结果");
							return;
						}
						// The list is cast to Serializable so it can travel as one intent extra.
						// This needs the list and its Friend elements to be serializable.
						Intent intent = new Intent(NewFriendActivity.this,SearchFriendResultActivity.class);
						intent.putExtra("friends", (Serializable)friends);
						intent.putExtra("tokenId", AppConstants.TOKENINFO.getTokenId());
						intent.putExtra("userId", AppConstants.TOKENINFO.getUserId());
						intent.putExtra("content", content);
						intent.putExtra("isnear", false);
						startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				ToastUtil.showS(mContext, "发送请求失败");
			}
		});
	}
	
	/**
	 * Looks up people near the given coordinates and opens the results screen in nearby mode. The
	 * coordinates, sex and address are passed along, so that screen can repeat the query.
	 */
	private void getFriendsByLocation(final double longitude, final double latitude, final int sex, String lastId){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("longitude", longitude+"");
		params.addQueryStringParameter("latitude", latitude+"");
		// Sex is sent only when it is 0 or 1. Any other value, such as the -1 from getLocation,
		// leaves the filter off.
		if(sex == 0 || sex == 1)
			params.addQueryStringParameter("sex", sex+"");
		if(lastId != null)
			params.addQueryStringParameter("lastId", lastId);
		// The progress indicator shown here is stopped in both callbacks, so every reply, success
		// or failure, clears it.
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_FRIENDS_BY_LOCATION,params,  new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					String result = responseInfo.result;
					JSONObject object = new JSONObject(result);
					int code = object.getInt("code");
					if(code == 401) {
						ToastUtil.showS(mContext, "无权访问");
						return;
					}  else if(code == 403){
						ToastUtil.showS(mContext, "访问被禁止");
						return;
					}else if(code == 404){
						ToastUtil.showS(mContext, "未找到");
						return;
					}else if(code == 200){
						if(!object.has("body")){
							ToastUtil.showS(mContext, "没有找到附近的人");
							return;
						}
						List<Friend> friends = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"),Friend.class);
						if(friends == null || friends.size() == 0){
							ToastUtil.showS(mContext, "没有找到附近的人");
							return;
						}
						Intent intent = new Intent(NewFriendActivity.this,SearchFriendResultActivity.class);
						intent.putExtra("friends", (Serializable)friends);
						intent.putExtra("tokenId", AppConstants.TOKENINFO.getTokenId());
						intent.putExtra("userId", AppConstants.TOKENINFO.getUserId());
						intent.putExtra("longitude", longitude+"");
						intent.putExtra("latitude", latitude+"");
						intent.putExtra("sex", sex+"");
						intent.putExtra("isnear", true);
						intent.putExtra("address", address);
						startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				ToastUtil.showS(mContext, "发送请求失败");
			}
		});
	}
	

	/**
	 * Unregisters the receiver that registerReceiver set up in onCreate, so it stops receiving
	 * once the screen is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mBroadcastReciver!=null)
			unregisterReceiver(mBroadcastReciver);
	}

	/**
	 * Each of the three actions reloads the request list from the server. The new-message action
	 * also stores the attached notification first.
	 */
	private class ReceiveMessageBroadcastReciver extends BroadcastReceiver{
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if(action.equals("action_demo_receive_message")){

				// getAction is compared without a null check, so each intent that arrives must
				// carry one of the registered actions.
				contactNotificationMessage = intent.getParcelableExtra("rongCloud");
				getRequestFriends();

			}
			else if(action.equals(ContactsFragment.DELETE_FRIEND_ACTION)){
				getRequestFriends();
			}
			else if(action.equals("action_demo_agree_request")){
				getRequestFriends();
			}
		}

	}
}
