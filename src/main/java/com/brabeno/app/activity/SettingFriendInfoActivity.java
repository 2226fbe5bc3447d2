/*
 * Shows the privacy and moderation settings for one other user, whose id, name, warning count and
 * friend flag arrive as intent extras. On creation it fetches two visibility flags from the server
 * and puts them into two toggles. Each tap on either toggle posts both current states as JSON; if
 * that fails, the toggles are set back to the last fetched values held in eachOther. A report row
 * opens ComplainActivity, and a warning row, shown only with the warn permission, opens the
 * warning screen. A successful warning result raises the local count and sends
 * DELETE_FRIEND_ACTION, the same broadcast a successful delete sends before closing.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.TaiXueUserInfoSponsorWarnningActivity;
import com.brabeno.app.chatcontacts.ContactsFragment;
import com.brabeno.app.model.EachOther;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 好友信息设置
 * 
 */
public class SettingFriendInfoActivity extends NormalActivity implements
		View.OnClickListener {
	/**
	 * The activity itself, kept so the HTTP callbacks can show toasts.
	 */
	private Context mContext;
	private Button delFriendButton;
	private ToggleButton is_look_friend_dongtai, is_look_me;
	private RelativeLayout message_disable_lay;
	private RelativeLayout is_look_friend_dongtai_layout, is_look_me_layout;
	/**
	 * Sent as friendId in every request and used as the target of the report and warning screens.
	 */
	private String friendId;
	private String friendName;
	/**
	 * Passed to the warning screen and raised by one locally after each successful warning.
	 */
	private int warningCount=0;
	/**
	 * Last settings returned by the GET request, set only when it answers code 200 with a body;
	 * setIsAllowSeeEachOther falls back to these values on failure.
	 */
	private EachOther eachOther;
	private String friendUserId;
	private RelativeLayout reportLay,warnLay;
	/**
	 * Only chooses the title text.
	 */
	private boolean isFriend=false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_info_setting_layout);
		mContext = SettingFriendInfoActivity.this;
		friendId = getIntent().getStringExtra("friendId");
		friendName=getIntent().getStringExtra("friendName");
		warningCount=getIntent().getIntExtra("warningCount",0);
		isFriend=getIntent().getBooleanExtra("isFriend", false);
		// Must be set before initViews, which reads it to decide whether the warning row is
		// visible.
		isWarnPermissionfalse=judgePermission(ResourceId.USER_MANAGE_WARN);
		initTitle();
		initViews();
		// Asynchronous, so the toggles show their layout defaults until the callback fills them.
		getIsAllowSeeEachOther(friendId);
	}

	/**
	 * The back and title views use ids from the io.rong.imkit resources; the right button is made
	 * invisible yet keeps a listener that onClick does not handle.
	 */
	private void initTitle(){
		ImageButton left_button = (ImageButton) findViewById(io.rong.imkit.R.id.leftImageBtn);
		TextView titleTx = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		left_button.setVisibility(View.VISIBLE);
		titleTx.setVisibility(View.VISIBLE);
		if(isFriend){
			titleTx.setText("好友资料设置");
		}else{
			titleTx.setText("权限设置");
		}
		titleTx.setTextColor(getResources().getColor(R.color.white));
		titleTx.setTextSize(18);
		left_button.setOnClickListener(this);

		ImageButton right_button = (ImageButton) findViewById(R.id.right_button);
		right_button.setBackgroundResource(R.drawable.more_user_info);
		right_button.setVisibility(View.INVISIBLE);
		right_button.setOnClickListener(this);
	}
	
	private void initViews(){
		is_look_friend_dongtai_layout = (RelativeLayout) findViewById(R.id.is_look_friend_dongtai_layout);
		is_look_me_layout = (RelativeLayout) findViewById(R.id.is_look_me_layout);
		// Both visibility rows start hidden, and nothing in this class makes them visible again.
		is_look_friend_dongtai_layout.setVisibility(View.GONE);
		is_look_me_layout.setVisibility(View.GONE);
		is_look_friend_dongtai = (ToggleButton) findViewById(R.id.is_look_friend_dongtai);
		is_look_me = (ToggleButton) findViewById(R.id.is_look_me);
		// By the time onClick runs the toggle has already flipped, so the setChecked calls leave
		// that new state in place.
		is_look_friend_dongtai.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					if (is_look_friend_dongtai.isChecked()) {
						is_look_friend_dongtai.setChecked(true);
					} else {
						is_look_friend_dongtai.setChecked(false);
					}
					// Sends both toggle states, not just the one that changed.
					setIsAllowSeeEachOther();
			}
		});
		
		is_look_me.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(is_look_me.isChecked()){
					is_look_me.setChecked(true);
				}else{
					is_look_me.setChecked(false);
				}
				setIsAllowSeeEachOther();
			}
		});
		
		delFriendButton = (Button) findViewById(R.id.delete_friend);
		delFriendButton.setOnClickListener(this);
		message_disable_lay = (RelativeLayout)findViewById(R.id.message_disable_lay);
		message_disable_lay.setOnClickListener(this);
		ToggleButton is_reveive_msg = (ToggleButton)findViewById(R.id.is_reveive_msg);
		is_reveive_msg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			}
		});
		
		delFriendButton.setVisibility(View.GONE);
		message_disable_lay.setVisibility(View.GONE);
		
		reportLay=(RelativeLayout)findViewById(R.id.report_lay);
		reportLay.setOnClickListener(this);
		
		warnLay=(RelativeLayout)findViewById(R.id.warning_lay);
		warnLay.setOnClickListener(this);
		// The warning row appears only when the user holds USER_MANAGE_WARN.
		if(isWarnPermissionfalse){
			warnLay.setVisibility(View.VISIBLE);
		}else{
			warnLay.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftImageBtn:
			finish();
			break;
		case R.id.delete_friend:
			DeleteFriend(friendId);
			break;
		
		case R.id.report_lay:
			Intent intent=new Intent(this,ComplainActivity.class);
			// Report type 0 and module 1 are passed unchanged, with friendId as the reported id.
			intent.putExtra("reporttype", 0);
			intent.putExtra("reportid", friendId);
			intent.putExtra("module", 1);
			startActivity(intent);
			break;
			
		case R.id.warning_lay:{
			Intent i=new Intent(SettingFriendInfoActivity.this,TaiXueUserInfoSponsorWarnningActivity.class).putExtra("userName",friendName).putExtra("userId",friendId).putExtra("warnningNum", warningCount);
			// Request code 10011 is the one onActivityResult checks for.
			startActivityForResult(i,10011);
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK answer to 10011 counts; for example, a count of 2 becomes 3, so the
		// next warning opened from this screen receives 3.
		if(requestCode==10011&&resultCode==RESULT_OK){
			warningCount=warningCount+1;
			
			Intent broadcastIntent = new Intent();
			broadcastIntent.setAction(ContactsFragment.DELETE_FRIEND_ACTION);
			sendBroadcast(broadcastIntent);
		}
	}
	

	/**
	 * 删除好友
	 */
	private void DeleteFriend(String inFriendId) {
		// Caller identity comes from AppConstants.TOKENINFO, which must already be filled in when
		// this runs.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("friendId",inFriendId);

		HttpTools.getHttpUtils().send(
				HttpRequest.HttpMethod.DELETE,
				Config.DELETE_FRIEND, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							String result = responseInfo.result;
							JSONObject obj = new JSONObject(result);
							int code = obj.getInt("code");
							// The code is read from the JSON body, not the HTTP status. Codes 204,
							// 403, 10401 and 401 only show a toast, and any other code apart from
							// 200 does nothing. Only 200 broadcasts the deletion and closes the
							// screen.
							if (code == 204) {
								ToastUtil.showS(mContext,
										"NoContent");
							} else if (code == 403) {
								ToastUtil.showS(mContext,
										"访问被禁止");
							} else if (code == 10401) {
								ToastUtil.showS(mContext,
										"好友关系不存在");
							} else if (code == 401) {
								ToastUtil.showS(mContext,
										"无操作权限");
							} else if(code == 200){
								ToastUtil.showS(mContext,
										"删除成功");
								Intent broadcastIntent = new Intent();
								broadcastIntent.setAction(ContactsFragment.DELETE_FRIEND_ACTION);
								sendBroadcast(broadcastIntent);
								finish();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						ToastUtil.showS(mContext,
								"发送请求失败");
					}
				});
	}
	
	/**
	 * Result of judgePermission for USER_MANAGE_WARN; true shows the warning row.
	 */
	private  boolean isWarnPermissionfalse;
	/**
	 * 获取用户设置权限
	 */
	private void getIsAllowSeeEachOther(String friendId)
	{
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("friendId",friendId);

		HttpTools.getHttpUtils().send(
				HttpRequest.HttpMethod.GET,
				Config.GET_IS_ALLOW_SEE_EACHOTHER, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							String result = responseInfo.result;
							JSONObject obj = new JSONObject(result);
							int code = obj.getInt("code");
							if (code == 200) {
								if (obj.has("body")) {
									 // userNotSeeFriend goes to is_look_friend_dongtai and
									 // friendNotSeeUser to is_look_me. setChecked does not fire
									 // the click listeners, so filling the toggles here posts
									 // nothing back.
									 eachOther = JSONBuilder.getBuilder().jsonToObject(obj.getString("body"), EachOther.class);
									is_look_friend_dongtai.setChecked(eachOther.isUserNotSeeFriend());
									is_look_me.setChecked(eachOther.isFriendNotSeeUser());
								}
								
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	
	/**
	 * 设置权限
	 */
	private void setIsAllowSeeEachOther() {
		// tokenId goes in the query string; the user and friend ids go in the JSON body, and the
		// user id is taken from USERINFO rather than TOKENINFO.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

		EachOther other = new EachOther();
		other.setFriendId(friendId);
		other.setUserId(AppConstants.USERINFO.getId());
		// Same mapping as the load: is_look_me to friendNotSeeUser, is_look_friend_dongtai to
		// userNotSeeFriend.
		other.setFriendNotSeeUser(is_look_me.isChecked());
		other.setUserNotSeeFriend(is_look_friend_dongtai.isChecked());
		
		try {
			String json = JSONBuilder.getBuilder().toJson(other);
			// If encoding fails the error is only printed and the POST is still sent without a
			// body.
			StringEntity entity = new StringEntity(json, "utf-8");
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(entity);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// 失败时恢复为服务器返回的设置
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,Config.SET_IS_ALLOW_SEE_EACHOTHER, params,
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								try {
									String result = responseInfo.result;
									JSONObject obj = new JSONObject(result);

									int code = obj.getInt("code");
									// eachOther is never updated on success, so a later failure
									// sets the toggles back to the values fetched at start, also
									// undoing earlier successful changes.
									if (code == 200) {
										ToastUtil.showS(mContext,
												"设置成功");
									} else {
										ToastUtil.showS(mContext,
												"设置失败");
										is_look_friend_dongtai.setChecked(eachOther.isUserNotSeeFriend());
										is_look_me.setChecked(eachOther.isFriendNotSeeUser());
									}
								} catch (Exception e) {
									e.printStackTrace();
									ToastUtil.showS(mContext,
											"设置失败");
									is_look_friend_dongtai.setChecked(eachOther.isUserNotSeeFriend());
									is_look_me.setChecked(eachOther.isFriendNotSeeUser());
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								ToastUtil.showS(mContext,
										"设置失败");
								is_look_friend_dongtai.setChecked(eachOther.isUserNotSeeFriend());
								is_look_me.setChecked(eachOther.isFriendNotSeeUser());
							}
						});
	}

}
