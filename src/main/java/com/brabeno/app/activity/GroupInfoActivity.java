/*
 * Shows a group's profile screen and lets the current user view members, change group settings and
 * act on their own membership. onCreate registers the update receiver, starts the
 * stranger-permission check, and reads groupId. It then loads the Group synchronously and calls
 * initViews, which binds the views and starts the asynchronous member fetch. That fetch's success
 * calls showInfos, which fills the screen and picks the visible sections from the user's role and
 * membership. Clicks go through onClick to pickers, dialogs and xUtils requests. Most successful
 * changes broadcast CreateGroupActivity.UPDATE_GROUP, which the inner receiver catches to reload
 * group, members and views, so the fields group, memberList and the role flags are shared by every
 * path.
 */
package com.brabeno.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.Group;
import com.brabeno.app.model.GroupMember;
import com.brabeno.app.model.IdListVo;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * 
 * 类的作用说明 
 *群资料信息
 */
public class GroupInfoActivity extends NormalActivity implements View.OnClickListener{

	RelativeLayout teachSetLayout;					// 教务设置
	RelativeLayout workSetLayout;					// 事务设置
	/**
	 * Row holding the join-without-review switch; showInfos shows it only to admins and the owner.
	 */
	RelativeLayout noCheckJoinGroup_layout;
	
	LinearLayout creator_admin_layout;
	ToggleButton noCheckJoinSwitch;// 不用审核加入cc开关
	/**
	 * Set in showInfos when the current user's member entry is admin or owner. It is only ever set
	 * to true in this class and is passed to the member pickers as isOwnerAdmin.
	 */
	boolean isAdminOrOwner;
	/**
	 * True when the current user's member entry is the owner; decides whether creator_admin_layout
	 * is shown and is passed on to WorkSetActivity.
	 */
	boolean isOwner;
	RelativeLayout findChatRecordsLayout, cleanChatRecordsLayout;// 查找聊天纪录//清空聊天纪录
	RelativeLayout msgDisturbLayout;// 消息免打扰
	ImageButton findChatRecordsButton,cleanChatRecordsButton;// 查找聊天纪录按钮 / 删除聊天纪录按钮

	ToggleButton msgDisturbSwitch;// 是否屏蔽消息开关
	LinearLayout groupMemberProfileLayout;
	ImageButton addGroupMemberButton;
	ImageButton groupMemberInfoButton;				//群成员信息按钮
	TextView groupNameText2;
	ImageButton groupErWeiMaButton;
	TextView groupErWeiMaText;

	RelativeLayout myNickNameLayout;				//我在群里的昵称
	TextView myNickNameText;						//我在群里的昵称
	ImageButton reportButton;
	private RelativeLayout workAttendanceLayout;	//考勤

	private Group group; 							//群组
	private GroupMember owner;
	
	private String myAliasInGroup;
	TextView groupMemberCountText;					//群成员人数
	TextView groupNameText;							//名称
	CircleImageView groupProfile;					//头像
	TextView groupTypeText;							//群组类型
	TextView createTimeText;//群创建时间
	LinearLayout exit_group_layout,join_group_layout;//退出群组跟加入群组
	/**
	 * Side length in pixels of each member avatar, computed from 50dp in initViews.
	 */
	int wh = 0;
	/**
	 * Right margin in pixels between member avatars, computed from 10dp in initViews.
	 */
	int marginRight = 0;
	
	/**
	 * Members of the current group as last returned by the server. Each successful fetch replaces
	 * the whole list, and showInfos, onClick and onActivityResult read it.
	 */
	private List<GroupMember> memberList = new ArrayList<GroupMember>();
	/**
	 * Taken from the "groupId" intent extra; every request on this screen is keyed by it.
	 */
	private String groupId;
	private LayoutInflater inflate;
	private Context mContext;
	/**
	 * Mirrors the group's audit flag: 0 is shown as the switch on (join without review), 1 as off.
	 */
	private int isAudit = 0;
	/**
	 * Current user's silence value for this group, 0 or 1, kept in step with msgDisturbSwitch so a
	 * failed update can be rolled back.
	 */
	private int msgDiatrub = 0;
	
	private final int UPDATE_GROUP_INFO = 0;
	private final int UPDATE_GROUP_MEMBER = 1;
	/**
	 * Filled asynchronously by the method of the same name. It stays false until the response
	 * arrives, so a tap on add member before then goes straight to the friend picker.
	 */
	private boolean isAddStrangerPermission = false;// 是否有添加陌生人权限
	/**
	 * Created together with the activity, registered in onCreate and unregistered in onDestroy.
	 */
	private UpdateGroupReceiver mBroadcastReciver = new UpdateGroupReceiver();
	
	/**
	 * Action other screens can broadcast to make this screen reload the group and its members.
	 */
	public static final String UPDATE_GROUP_MEMBER_ACTION = "com.brabeno.app.update.groupmember";
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_info_layout);
		// Registered before the groupId check so that onDestroy's unregister always has a matching
		// registration, even when the screen finishes at once.
		registerReceiver();
		mContext = this;
		inflate = LayoutInflater.from(mContext); 
		imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Fires an asynchronous request whose result only matters for later taps on the add-member
		// button.
		isAddStrangerPermission();
		initTitle();
		groupId = getIntent().getStringExtra("groupId");
		// A null or empty id cannot be looked up, so the screen shows a toast and closes instead.
		if(groupId!=null && !"".equals(groupId)){
			// getGroupByGroupId reads the response synchronously, so group is either loaded or
			// null by the time initViews runs.
			group = getGroupByGroupId(groupId);
			initViews();
		}else{
			ToastUtil.showS(mContext, "参数传递错误，请重新打开");
			finish();
		}
	}
	InputMethodManager imm ;
	/**
	 * 作用：注册广播
	 */
	private void registerReceiver(){
		// Both actions lead to the same reload in UpdateGroupReceiver.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(CreateGroupActivity.UPDATE_GROUP);
		intentFilter.addAction(UPDATE_GROUP_MEMBER_ACTION);
		registerReceiver(mBroadcastReciver, intentFilter);
	}
	/**
	 * 作用：是否添加陌生人权限
	 */
	private void  isAddStrangerPermission(){
		// Asks the server whether the current user may add strangers. A boolean "body" becomes the
		// flag; a missing body, a parse error or a network failure leaves it unchanged.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
				AppConstants.USERINFO.getId());
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.IS_ADD_STRANGER_PERMISSION,params, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try{
					JSONObject object = new JSONObject(result);
					if(object.has("body")){
						// getBoolean throws if body is not a boolean, and the catch below then
						// leaves the flag as it was.
						isAddStrangerPermission = object.getBoolean("body");
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException e, String s) {
				
			}
		});
	}
	/**
	 * 初始化标题栏
	 */
	private void initTitle(){
		// Only the back button and title stay visible. The left text is hidden but still gets the
		// click listener.
		ImageButton leftButton = (ImageButton)findViewById(R.id.title_leftbutton);
		TextView leftText = (TextView)findViewById(R.id.title_lefttext);
		TextView textView = (TextView)findViewById(R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		leftText.setVisibility(View.GONE);
		textView.setVisibility(View.VISIBLE);
		textView.setTextSize(18);
		textView.setTextColor(Color.WHITE);
		textView.setText("圈子资料");
		// Routes to onClick, where title_leftbutton closes the screen.
		leftButton.setOnClickListener(this);
		leftText.setOnClickListener(this);
	}
	private void initViews(){
		/**
		 * 作用：将dp转为px
		 */
		wh = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
				getResources().getDisplayMetrics());
		marginRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
				getResources().getDisplayMetrics());
		
		// initViews runs again after each update broadcast, so these lookups and listener
		// assignments are repeated on the same inflated layout.
		groupProfile = (CircleImageView)findViewById(R.id.group_profile);
		groupProfile.setOnClickListener(this);
		groupNameText = (TextView)findViewById(R.id.group_name_text);
		groupTypeText = (TextView) findViewById(R.id.group_type_text);
		groupMemberCountText = (TextView)findViewById(R.id.group_member_count_txt);
		groupMemberInfoButton = (ImageButton)findViewById(R.id.group_member_info_button);
		groupMemberInfoButton.setOnClickListener(this);
		groupMemberCountText.setOnClickListener(this);
		groupMemberProfileLayout = (LinearLayout)findViewById(R.id.group_member_profile_layout);
		addGroupMemberButton = (ImageButton)findViewById(R.id.add_group_member_button);
		addGroupMemberButton.setOnClickListener(this);
		groupNameText2 = (TextView)findViewById(R.id.group_name_txt1);
		groupNameText2.setOnClickListener(this);
		groupErWeiMaText = (TextView)findViewById(R.id.group_erweima_txt);
		groupErWeiMaButton = (ImageButton)findViewById(R.id.group_erweima_button);
		
		myNickNameLayout = (RelativeLayout) findViewById(R.id.my_nick_name_in_group_layout);
		myNickNameText = (TextView)findViewById(R.id.group_nick_name_txt);
		myNickNameText.setOnClickListener(this);
		createTimeText = (TextView)findViewById(R.id.group_create_time_txt);
		msgDisturbLayout = (RelativeLayout) findViewById(R.id.msg_not_disturb_layout);
		msgDisturbSwitch = (ToggleButton) findViewById(R.id.msg_not_disturb_switch);
		findChatRecordsLayout = (RelativeLayout) findViewById(R.id.find_chat_records_layout);
		findChatRecordsButton = (ImageButton) findViewById(R.id.find_group_chat_message_button);
		cleanChatRecordsLayout = (RelativeLayout) findViewById(R.id.clean_chat_records_layout);
		cleanChatRecordsLayout.setOnClickListener(this);
		cleanChatRecordsButton = (ImageButton) findViewById(R.id.clean_group_chat_message_button);
		noCheckJoinGroup_layout = (RelativeLayout)findViewById(R.id.no_check_join_group_layout);
		noCheckJoinSwitch = (ToggleButton)findViewById(R.id.no_check_join_group_switch);

		workSetLayout = (RelativeLayout) findViewById(R.id.work_set_rl);
		teachSetLayout = (RelativeLayout) findViewById(R.id.teach_set_rl);
		workAttendanceLayout = (RelativeLayout) findViewById(R.id.work_attendance_layout);
		reportButton = (ImageButton) findViewById(R.id.report_group_button);
		creator_admin_layout =(LinearLayout)findViewById(R.id.creator_admin_layout);
		join_group_layout = (LinearLayout)findViewById(R.id.join_group_layout);
		exit_group_layout = (LinearLayout)findViewById(R.id.exit_group_layout);
		
		// Members are fetched only once the group itself has loaded, because showInfos, reached
		// from the fetch, reads group fields.
		if(group!=null){
			getAllGroupMembersByGroupId();
		}
	}
	/**
	 * 圈子信息更新广播接收者
	 */
	private class UpdateGroupReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action.equals(CreateGroupActivity.UPDATE_GROUP)){
				if(!intent.hasExtra("isFinish")){
					group = getGroupByGroupId(groupId);
					initViews();
				}
			}else if(action.equals(UPDATE_GROUP_MEMBER_ACTION)){
				group = getGroupByGroupId(groupId);
				initViews();
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftbutton://返回
			finish();
			break;

		case R.id.group_member_info_button://成员信息
		// Opens the member list in view-only mode, without check boxes.
		case R.id.group_member_count_txt:
			Intent intent = new Intent(GroupInfoActivity.this,
					SelectMembersActivity.class);
			intent.putExtra("groupId", groupId);
			intent.putExtra("isShowCheck", false); // 是否显示checkBox
			startActivity(intent);
			break;

		case R.id.add_group_member_button://添加群成员
			// Nothing happens until the group has loaded, because every picker is given its type.
			if(group==null) break;
			// The user ids of the current members go to the picker as "ids". onActivityResult
			// still filters the returned ids against memberList.
			String[] ids = new String[memberList.size()];
			for(int i = 0;i<memberList.size();i++){
				ids[i] = memberList.get(i).getUserId();
			}
			// With the stranger permission, an action sheet offers two pickers; without it the
			// friend picker opens directly. Every path uses request code 300, which
			// onActivityResult handles.
			if(isAddStrangerPermission){
				String[] list= {"添加圈友","添加陌生人"};
    		    AlertView dialog = new AlertView("请选择操作", null, "取消", null, list, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
					@Override
					public void onItemClick(Object o, int which) {
						// The AlertView callback gets -1 for the cancel button, and 0 and 1 for
						// the list entries in order.
						if(which == -1){
							((AlertView) o).dismiss();
						}else if(which == 0){
							Intent intent = new Intent(GroupInfoActivity.this,SelectFriendsActivity.class);
							intent.putExtra("fromGroup", true);
							intent.putExtra("isOwnerAdmin", isAdminOrOwner);
							intent.putExtra("ids", ids );
							intent.putExtra("groupType", group.getType());
							intent.putExtra("groupId", groupId);
							startActivityForResult(intent, 300);
						}else if(which == 1){
							Intent intent = new Intent(GroupInfoActivity.this,SelectStrangersActivity.class);
							intent.putExtra("fromGroup", true);
							intent.putExtra("isOwnerAdmin", isAdminOrOwner);
							intent.putExtra("ids", ids );
							intent.putExtra("groupType", group.getType());
							intent.putExtra("groupId", groupId);
							startActivityForResult(intent, 300);
						}
					}
    		    });
    		    dialog.show();
			}else{
				Intent intent2 = new Intent(this,SelectFriendsActivity.class);//添加圈子成员
				intent2.putExtra("ids", ids );
				intent2.putExtra("fromGroup", true);
				intent2.putExtra("isOwnerAdmin", isAdminOrOwner);
				intent2.putExtra("groupType", group.getType());
				intent2.putExtra("groupId", groupId);
				startActivityForResult(intent2, 300);
			}
			break;

		case R.id.group_name_txt1://群名称
			// Only the owner may rename the group. The loop opens the dialog and returns at the
			// first member who is owner and is the current user; otherwise a toast states the
			// rule.
			for(GroupMember member : memberList){
				if(member.isOwner() && member.getUserId().equals(AppConstants.USERINFO.getId())){
					showDialog("请填写新的圈子名称",0);
					return;
				}
			}
			ToastUtil.showS(mContext, "只有圈主才可以修改圈子昵称");
			break;

		case R.id.group_erweima_txt:
		case R.id.group_erweima_button://二维码
			if(group==null) break;
			Intent intent2 = new Intent(this, GroupCardActivity.class);
			intent2.putExtra("group", group);
			startActivity(intent2);
			break;

		case R.id.group_nick_name_txt://我在群内的名子
			// updateType 1 makes the dialog change the current user's alias rather than the group
			// name.
			showDialog("请填写新的昵称",1);
			break;

		case R.id.start_group_chat://发起群聊天
			if(group==null) break;
			Intent intent3 = new Intent(mContext, ConversationActivity.class);
			intent3.putExtra("targetId", groupId);
			intent3.putExtra("type", 3);
			intent3.putExtra("title", group.getName());
			startActivity(intent3);
			break;

		case R.id.join_group:
			// A logged-in user sends a join request whose message is built from their nickname;
			// anyone else is sent to the login screen.
			if(checkUserState()){
				applyGetInGroup(groupId,AppConstants.USERINFO.getNickName()+"申请加入圈子");
			}else{
				startActivity(new Intent(context,LoginActivity.class));
			}
			break;

		case R.id.exit_group://退出群
			exitGroup();
			break;
			
		case R.id.group_profile:
			// Opens the large version of the first group image, but only when the group, its image
			// array and that URL are all present.
			if(group!=null&&group.getImage()!=null&&group.getImage().length > 0 && group.getImage()[0].getLarge().getUrl()!=null){
				Uri uri = Uri.parse(group.getImage()[0].getLarge().getUrl());
				Intent intent4 = new Intent(context, PhotoActivity.class);
				intent4.putExtra("photo", uri);
				startActivity(intent4);
			}
			break;
			
		case R.id.transfer_creator:
			// Single-choice member picker; request 500 with result code 1001 makes
			// onActivityResult call transferOwner.
			Intent intent5 = new Intent(this,SelectMembersActivity.class);
			intent5.putExtra("groupId",groupId);
			intent5.putExtra("isShowCheck",true);
			intent5.putExtra("isSingle",true);
			startActivityForResult(intent5, 500);
			break;

		case R.id.work_attendance_layout:
			Intent  intent6 = new Intent(this,WorkAttendanceActivity.class);
			if(group!=null){
				intent6.putExtra("groupType",0);
			}
			intent6.putExtra("groupId", groupId);
			startActivity(intent6);
			break;

		case R.id.work_set_rl:
			Intent intent7 = new Intent(this, WorkSetActivity.class);
			if(group!=null){
				intent7.putExtra("groupType", group.getType());
			}
			intent7.putExtra("groupId", groupId);
			intent7.putExtra("isOwner", isOwner);
			startActivity(intent7);
			break;

		case R.id.transfer_creator_exit:
			// Same picker as transfer_creator, but request 600 leads to transferOwnerAndExit.
			Intent intent8 = new Intent(this,SelectMembersActivity.class);
			intent8.putExtra("groupId",groupId);
			intent8.putExtra("isShowCheck",true);
			intent8.putExtra("isSingle",true);
			startActivityForResult(intent8, 600);
			break;
			
		case R.id.group_report_layout:
			if(checkUserState()){
				Intent intent9 = new Intent(context,ComplainActivity.class);
				intent9.putExtra("reporttype", 2); 
				intent9.putExtra("reportid", groupId);
				intent9.putExtra("module", 6);
				startActivity(intent9);
			}else{
				startActivity(new Intent(context, LoginActivity.class));
			}
			break;
		case R.id.dismiss_group://解散群组
			// Dismissal runs only after the user confirms. On success dissmissGroup closes this
			// screen itself.
			new AlertDialog.Builder(mContext)
			.setIcon(R.drawable.ic_launcher)
			.setTitle("确定要解散该圈子吗？")
			.setMessage("圈子一旦解散，将不能回复！")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dissmissGroup();
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			})
			.show();
			break;
			
			case R.id.teach_set_rl:
				ToastUtil.showS(mContext, "待完善");
				break;
		default:
			break;
		}
	}
	/**
	 * 作用：更新群昵称或群名称
	 * param updateType 0,更新群名称 1.更新群成员昵称
	 */
	private void showDialog(final String title,final int updateType){
		View inflate2 = inflate.inflate(R.layout.show_pick_scnice_dialog_layout, null);
		TextView dialog_title = (TextView)inflate2.findViewById(R.id.dialog_title);
		final EditText editText = (EditText)inflate2.findViewById(R.id.edit_text);
		TextView cancelButton = (TextView)inflate2.findViewById(R.id.cancel_button);
		TextView okButton = (TextView)inflate2.findViewById(R.id.ok_button);
		dialog_title.setText(title);
		final Dialog dialog = new Dialog(mContext,R.style.MyDialogStyle);
		dialog.setContentView(inflate2);
		dialog.show();
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String newinfo = editText.getText().toString();
				if(newinfo==null || "".equals(newinfo)){
					ToastUtil.showS(mContext, title);
				}else{
					if(updateType==0){
						// Renaming to the current name is rejected, so no request is sent for an
						// unchanged value.
						if(newinfo.equals(group.getName())){
							ToastUtil.showS(mContext, "请换个不同的圈子名称吧");
						}else{
							// The shared group and both name labels change before the server
							// answers. On success the broadcast triggers a reload that replaces
							// them with server data.
							group.setName(newinfo);
							groupNameText.setText(newinfo);
							groupNameText2.setText(newinfo);
							updateGroupInfo(group);
						}
					}else if(updateType==1){
						updateMyNickNameInGroup(newinfo);
					}
					// Reached for any non-empty input, including a same name that was rejected
					// above.
					dialog.dismiss();
				}
				
			}
		});
	}
	/**
	 * 
	 *  根据groupId获取群组信息
	 * method desc：
	 * @param groupId
	 * @return
	 */
	public Group getGroupByGroupId(String groupId){
		Group m = null;
		try {
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
			params.addQueryStringParameter("groupId", groupId);
			ResponseStream responseStream = HttpTools.getHttpUtils().sendSync(HttpRequest.HttpMethod.GET, Config.GET_GROUP_INFO_BY_GROUP_ID, params);
			if(responseStream!=null){
				String returnStr = responseStream.readString();
				JSONObject object = new JSONObject(returnStr);
				// getInt throws JSONException when "code" is missing, which the catch below turns
				// into a null result.
				if(object.getInt("code")==200){
					if(object.has("body")){
						m = JSONBuilder.getBuilder().jsonToObject(object.getString("body"), Group.class);
					}else{
						ToastUtil.showS(mContext, "无该圈子或者圈子已被解散");
					}
				}
			}
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return m;
	}
	/**
	 * 
	 *  根据群ID获取群内所有成员
	 */
	public void getAllGroupMembersByGroupId(){
		// Asynchronous: a progress indicator is shown here, and each callback path stops it. Only
		// a 200 response with a body replaces memberList and calls showInfos, the one place the
		// screen is filled with group and member data.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
				AppConstants.USERINFO.getId());
		params.addQueryStringParameter("groupId",
				groupId);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// Cache expiry 0 keeps xUtils from reusing a cached GET response, so each reload sees
		// current members.
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_ALL_GROUP_MEMBERS_BY_ID,
						params, new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								stopProcess();
								String result = responseInfo.result;
								try{
									JSONObject object = new JSONObject(result);
									if(object.getInt("code") == 200){
										if(object.has("body")){
											// The whole list is replaced, not merged, so showInfos
											// always works on a single server snapshot.
											memberList = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), GroupMember.class);
											showInfos();
										}else{
											ToastUtil.showS(mContext, "无圈子成员");
										}
									}else{
										ToastUtil.showS(mContext, "同步圈子成员失败："+object.getInt("code"));
									}
								}catch (Exception e) {
									ToastUtil.showS(mContext, "同步圈子成员失败："+e.getMessage());
									e.printStackTrace();
								}
								
							}

							@Override
							public void onFailure(HttpException e, String s) {
								stopProcess();
								ToastUtil.showS(mContext, "同步圈子成员失败："+s);
							}
						});
	}
	
	/**
	 * 
	 * 显示群内信息成员
	 * method desc：
	 */
	private void showInfos(){
		for(GroupMember member : memberList){
			// A member can match both checks. The owner check also sets isAdminOrOwner, so an
			// owner counts as admin even when isAdmin is false.
			if(member.isAdmin() && member.getUserId().equals(AppConstants.USERINFO.getId())){
				isAdminOrOwner = true;
			}
			if(member.isOwner() && member.getUserId().equals(AppConstants.USERINFO.getId())){
				isAdminOrOwner = true;
				isOwner = true;
			}
		}
		
		if(group.getImage()!=null && group.getImage().length>0){
			ImageLoader.getInstance().displayImage(group.getImage()[0].getSmall().getUrl(), groupProfile, App.getPortraitImageLoaderDisplayOpition());
		}
		groupNameText.setText(group.getName());
		groupTypeText.setVisibility(View.VISIBLE);
		// transValue with key 11 maps the raw group type to a display label; when it returns an
		// empty string, the raw value is shown instead.
		String groupType = transValue(11,group.getGroupType());
		if("".equals(groupType)){
			groupTypeText.setText(group.getGroupType());
		}else{
			groupTypeText.setText(groupType);
		}
		groupMemberCountText.setText("共"+group.getMemberCount()+"人");
		groupNameText2.setText(group.getName());
		String createtime = group.getCreateTime();
		// Drops the last eight characters of the stored creation time, so a 19-character value
		// keeps its first 11 characters.
		createTimeText.setText(createtime == null ? "" : createtime.substring(0,createtime.length()-8));
		isAudit = group.getIsAudit();
		// Audit 0 means members join without review and shows as the switch on. A value other than
		// 0 or 1 leaves the switch as it was.
		if(isAudit == 0){
			noCheckJoinSwitch.setChecked(true);
		}else if(isAudit == 1){
			noCheckJoinSwitch.setChecked(false);
		}
		noCheckJoinSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Toggling writes the new audit value into the shared group and sends the whole
				// group to the server; a success broadcast then reloads the screen.
				if(isChecked){
					isAudit = 0;
				}else{
					isAudit = 1;
				}
				group.setIsAudit(isAudit);
				updateGroupInfo(group);
			}
		});
		// Finds the current user's own entry to fill the alias label and the silence switch. An
		// empty alias falls back to the user's nickname; if the nested user is null as well, the
		// label keeps its previous text.
		for(int i=0;i<memberList.size();i++){
			GroupMember member = memberList.get(i);
			if(member.getUserId().equals(AppConstants.USERINFO.getId())){
				myAliasInGroup = member.getAlias();
				msgDiatrub = member.getSilence();
				if(myAliasInGroup==null || "".equals(myAliasInGroup)){
					User user= member.getUser();
					if(user!=null){
						myAliasInGroup = user.getNickName();
						myNickNameText.setText(myAliasInGroup);
					}
				}else{
					myNickNameText.setText(myAliasInGroup);
				}
				
				// Silence 0 shows as off and any other value as on.
				if(msgDiatrub == 0){
					msgDisturbSwitch.setChecked(false);
				}else{
					msgDisturbSwitch.setChecked(true);
				}
				
			}
		}
		msgDisturbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// isUserInGroup 0 marks a user who is not a member. For that user the switch is
				// set back to the stored msgDiatrub state and a toast is shown.
				if(group.getIsUserInGroup()==0){
					ToastUtil.showS(mContext, "您不在该群，不能操作");
					if(msgDiatrub == 0){
						msgDisturbSwitch.setChecked(false);
					}else{
						msgDisturbSwitch.setChecked(true);
					}
				}
				// msgDiatrub is updated before the request so a failure callback can pass the
				// attempted value to updateMessageDistrubSwitch, which inverts it.
				if(isChecked){
					msgDiatrub = 1;
					openOffMsgDistrub(msgDiatrub+"");
				}else{
					msgDiatrub = 0;
					openOffMsgDistrub(msgDiatrub+"");
				}
				
			}
		});
		// The avatar row is cleared first because showInfos runs again after every reload; without
		// this, avatars would pile up.
		groupMemberProfileLayout.removeAllViews();
		if(memberList!=null && memberList.size()>0){
	        for (int i = 0; i < memberList.size(); ++i) {
	        	final GroupMember member = memberList.get(i);
	        	CircleImageView iconImage = new CircleImageView(mContext);
	        	iconImage.setTag(member.getUserId());
	        	// Each avatar is wh by wh pixels with a right margin of marginRight. The top and
	        	// bottom margins of 10 are raw pixels, not dp.
	        	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wh, wh);
	            params.setMargins(0, 10, marginRight, 10);
	            iconImage.setLayoutParams(params);
	            String smallportrait = "";
	            try{
	            	// getUser may return null. The resulting exception is caught, and the empty
	            	// URL is passed to the image loader instead.
	            	smallportrait = member.getUser().getSmallPortrait();
	            }catch (Exception e) {
					e.printStackTrace();
				}
	            ImageLoader.getInstance().displayImage(smallportrait, iconImage, App.getPortraitImageLoaderDisplayOpition());
	            groupMemberProfileLayout.addView(iconImage,i);
	            iconImage.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Viewing a member's profile needs a logged-in user; otherwise the login
						// screen opens.
						if(!checkUserState()){
							startActivity(new Intent(context,LoginActivity.class));
							return;
						}
						Intent intent = new Intent(GroupInfoActivity.this,UserInfoActivity.class);
						intent.putExtra("userId", member.getUserId());
						intent.putExtra("fromSearch", true);
						startActivity(intent);
					}
				});
	        }
		}
		
		// The owner sees creator_admin_layout, and an admin who is not owner sees the exit row
		// instead of the join row. Both see work settings unless the group type is 3 or 4, and
		// both see the join-without-review row. Only they get an enabled add-member button.
		if(isAdminOrOwner){
			if(isOwner){
				creator_admin_layout.setVisibility(View.VISIBLE);
			}else{
				creator_admin_layout.setVisibility(View.GONE);
				exit_group_layout.setVisibility(View.VISIBLE);
				join_group_layout.setVisibility(View.GONE);
			}
			if(group.getType()!=3 && group.getType()!=4){
				workSetLayout.setVisibility(View.VISIBLE);
			}
			workAttendanceLayout.setVisibility(View.GONE);
			teachSetLayout.setVisibility(View.GONE);
			noCheckJoinGroup_layout.setVisibility(View.VISIBLE);
			findChatRecordsLayout.setVisibility(View.GONE);
			addGroupMemberButton.setEnabled(true);
		}else{
			addGroupMemberButton.setEnabled(false);
			creator_admin_layout.setVisibility(View.GONE);
			noCheckJoinGroup_layout.setVisibility(View.GONE);
			workSetLayout.setVisibility(View.GONE);
			workAttendanceLayout.setVisibility(View.GONE);
			teachSetLayout.setVisibility(View.GONE);
			
			// For everyone else, isUserInGroup 0 shows only the join row, and 1 shows the exit,
			// silence and clear-history rows. Other values leave those rows as they were.
			if(group.getIsUserInGroup()== 0){//未加入群
				join_group_layout.setVisibility(View.VISIBLE);
				myNickNameLayout.setVisibility(View.GONE);
				msgDisturbLayout.setVisibility(View.GONE);
				findChatRecordsLayout.setVisibility(View.GONE);
				cleanChatRecordsLayout.setVisibility(View.GONE);
				exit_group_layout.setVisibility(View.GONE);
			}else if(group.getIsUserInGroup() == 1){
				exit_group_layout.setVisibility(View.VISIBLE);
				myNickNameLayout.setVisibility(View.GONE);
				join_group_layout.setVisibility(View.GONE);
				msgDisturbLayout.setVisibility(View.VISIBLE);
				findChatRecordsLayout.setVisibility(View.GONE);
				cleanChatRecordsLayout.setVisibility(View.VISIBLE);
			}
		}
		// A logged-out user never sees the attendance row, whatever the role checks above set.
		if(!checkUserState()){
			workAttendanceLayout.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * POSTs the chosen ids as a JSON body built from IdListVo. onActivityResult passes
	 * comma-joined ids with a trailing comma, and String.split drops trailing empty strings, so
	 * "a,c," becomes [a, c] and "a," becomes [a].
	 */
	private void addFriendsToGroup(String friendId){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("memberId",
				AppConstants.USERINFO.getId());
		params.addQueryStringParameter("groupId",
				groupId);
		try{
			// An empty id string sends the POST with no body at all.
			if(!TextUtils.isEmpty(friendId)){
				IdListVo idListVo = new IdListVo();
				if(friendId.contains(",")){
					List<String> list = Arrays.asList(friendId.split(","));
					idListVo.setIdList(list);
				}else{
					// An id with no comma becomes a one-element list.
					List<String> list_no = Arrays.asList(friendId);
					idListVo.setIdList(list_no);
				}
				JSONBuilder builder = JSONBuilder.getBuilder();
				String  json = builder.toJson(idListVo);
				StringEntity entity = new StringEntity(json, "utf-8");
				params.setHeader("Content-Type", "application/json");
				params.setBodyEntity(entity);
			}
			
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.POST, Config.ADD_FRIENDS_TO_GROUP, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				String result = responseInfo.result;
				try{
					JSONObject object = new JSONObject(result);
					// Code 10509 is reported to the user as already being a member. A 200
					// broadcasts UPDATE_GROUP so the receiver reloads the group and its members.
					if(object.getInt("code")==200){
						ToastUtil.showS(mContext, "加入圈子成功");
						Intent intent = new Intent();
						intent.setAction(CreateGroupActivity.UPDATE_GROUP);
						sendBroadcast(intent);
					}else if(object.getInt("code")==10509){
						ToastUtil.showS(mContext, "用户已经是圈子成员");
					}else{
						ToastUtil.showS(mContext, "加入圈子失败");
					}
				}catch (Exception e) {
					ToastUtil.showS(mContext, "加入圈子失败:"+e.getMessage());
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				ToastUtil.showS(mContext, "加入圈子失败："+s);
			}
		});
	}

	/**选择好友返回的数据*/

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 300 with RESULT_OK carries the picked ids, and 300 with 301 only triggers a
		// reload. Requests 500 and 600 with result 1001 carry the new owner's id and name.
		if(requestCode == 300 && resultCode == RESULT_OK){
			String friendIds = data.getStringExtra("friendIds");
			if(friendIds !=null && !"".equals(friendIds)){
				// newList starts as a copy of the picked ids and loses each id that is already a
				// member. Picking "a,b,c" while b is in memberList leaves [a, c], which is sent on
				// as "a,c,".
				List<String> newList = new ArrayList<String>();
				String array[] = friendIds.split(",");
				  // Arrays.asList gives a fixed-size view of the array, so removals go to the
				  // separate ArrayList newList while idList is walked.
				  List<String> idList = Arrays.asList(array);
				  for(int i = 0;i<array.length;i++){
					  newList.add(array[i]);
				  }
				  for(int i=0;i< idList.size();i++){
					  String id = idList.get(i);
					  for(int j = 0;j<memberList.size();j++){
						  GroupMember member = memberList.get(j);
						  if(id.equals(member.getUserId())){
							  // remove(Object) drops the first match only. A pick that appears
							  // twice and is already a member is still removed twice, because the
							  // outer loop visits both occurrences.
							  newList.remove(id);
							  Log.i("remove", id);
							  Log.i("ids", idList.toString());
						  }
					  }
				  }
				  // When every picked id is already a member, no request is sent.
				  if(newList.size()>0){
					  StringBuffer buffer = new StringBuffer();
					  for(String id : newList){
						  buffer.append(id+",");
					  }
					  Log.i("ids", buffer.toString());
					  addFriendsToGroup(buffer.toString());
				  }
			}
		}else if(requestCode == 500 && resultCode == 1001){//转让权限
			String  transferId = data.getStringExtra("friendIds");
			transferOwner(transferId,data.getStringExtra("name"));
		}else if(requestCode == 600 && resultCode==1001){//转让权限并且退出 
			String transferId = data.getStringExtra("friendIds");
			transferOwnerAndExit(transferId,data.getStringExtra("name"));
		}else if(requestCode == 300 && resultCode == 301){
			Intent intent = new Intent();
			intent.setAction(CreateGroupActivity.UPDATE_GROUP);
			sendBroadcast(intent);
		}
	}
	
	/**
	 * 
	 *  更新群组
	 * method desc：
	 */
	private void updateGroupInfo(Group group){
		// PUTs the whole group as JSON with the current user as adminId. Callers change the fields
		// first: the rename dialog sets the name and the audit switch sets isAudit.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("adminId",
				AppConstants.USERINFO.getId());
		try {
			String json = JSONBuilder.getBuilder().toJson(group);
			StringEntity entity = new StringEntity(json,"UTF-8");
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.PUT, Config.UPDATE_GROUP_INFO, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				String result = responseInfo.result;
				Log.d("info", "updateGroupInfo**************************"+result);
				try{
					JSONObject object = new JSONObject(result);
					if(object.getInt("code")==200){
						ToastUtil.showS(mContext, "更新圈子信息成功");
						Intent intent = new Intent();
						// The group rides along as an extra, but this screen's receiver ignores it
						// and reloads from the server.
						intent.putExtra("group", GroupInfoActivity.this.group);
						intent.setAction(CreateGroupActivity.UPDATE_GROUP);
						sendBroadcast(intent);
					}else{
						// Any code other than 200 shows both the code and the server's message.
						showCustomToast(""+object.optInt("code") + " " + object.optString("message") );
					}
				}catch (Exception e) {
					ToastUtil.showS(mContext, "更新圈子信息失败："+e.getMessage());
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				ToastUtil.showS(mContext, "更新圈子信息失败："+s);
			}
		});
	}
	/**
	 * 
	 *修改群成员的昵称
	 * method desc：
	 */
	private void updateMyNickNameInGroup(final String alias){
		// The alias travels as a query parameter on a PUT. Only a 200 response changes the label;
		// memberList keeps the old alias, since no reload is broadcast here.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("memberId",
				AppConstants.USERINFO.getId());
		params.addQueryStringParameter("groupId",
				groupId);
		params.addQueryStringParameter("alias",
				alias);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.PUT, Config.UPDATE_MY_ALIAS_AT_GROUP, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				String result = responseInfo.result;
				try{
					JSONObject object = new JSONObject(result);
					if(object.getInt("code") == 200){
						ToastUtil.showS(mContext, "修改圈子昵称成功");
						myNickNameText.setText(alias);
					}else{
						ToastUtil.showS(mContext, "修改圈子昵称失败："+object.getInt("code"));
					}
				}catch (Exception e) {
					ToastUtil.showS(mContext, e.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				ToastUtil.showS(mContext, "修改圈子昵称失败："+s);
			}
		});
	}
	/**
	 * 
	 *  设置消息免打扰
	 * method desc：
	 * @param silence 0代表消息免打扰设置为false 1代表设置为true
	 */
	private void openOffMsgDistrub(final String silence){
		// silence is "0" or "1" from the switch listener. A non-200 code, an exception while
		// parsing or a network failure each call updateMessageDistrubSwitch with that value to
		// undo the change.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("memberId",
				AppConstants.USERINFO.getId());
		params.addQueryStringParameter("groupId",
				groupId);
		params.addQueryStringParameter("silence",
				silence);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.PUT, Config.OPEN_OFF_MESSAGE_DISTRUB, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				String result = responseInfo.result;
				try{
					JSONObject object = new JSONObject(result);
					if(object.getInt("code") == 200){
						ToastUtil.showS(mContext, "设置成功");
					}else{
						ToastUtil.showS(mContext, "设置失败:"+object.getInt("code")+"="+object.getInt("message"));
						updateMessageDistrubSwitch(Integer.parseInt(silence));
					}
				}catch (Exception e) {
					ToastUtil.showS(mContext, "设置失败:"+e.getMessage());
					updateMessageDistrubSwitch(Integer.parseInt(silence));
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				ToastUtil.showS(mContext, "设置失败:"+s);
				updateMessageDistrubSwitch(Integer.parseInt(silence));
			}
		});
	}
	/**
	 * Inverts the attempted value. A failed request for 1 restores msgDiatrub 0 and an unchecked
	 * switch; a failed 0 restores 1 and a checked switch.
	 */
	private void updateMessageDistrubSwitch(int silence){
		if(silence == 0){
			msgDiatrub = 1;
			msgDisturbSwitch.setChecked(true);
		}else{
			msgDiatrub = 0;
			msgDisturbSwitch.setChecked(false);
		}
	}
	/**
	 * 
	 *  退出圈子
	 * method desc：
	 */
	private void exitGroup(){
		// Removes the current user from the group with a DELETE. On success the UPDATE_GROUP
		// broadcast reloads this screen, which stays open, so the reloaded data decides which rows
		// are shown.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("memberId",
				AppConstants.USERINFO.getId());
		params.addQueryStringParameter("groupId",
				groupId);
		
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.EXIT_GROUP, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				String result = responseInfo.result;
				try{
					JSONObject object = new JSONObject(result);
					if(object.getInt("code") == 200){
						ToastUtil.showS(mContext, "成功退出该圈子");
						Intent intent = new Intent();
						intent.setAction(CreateGroupActivity.UPDATE_GROUP);
						sendBroadcast(intent);
					}else{
						ToastUtil.showS(mContext, "退出圈子失败:"+object.getInt("code"));
					}
				}catch (Exception e) {
					ToastUtil.showS(mContext, "退出圈子失败:"+e.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				ToastUtil.showS(mContext, "退出圈子失败:"+s);
			}
		});
	}
	/**
	 * 作用：申请加入群
	 * @param groupId
	 * @param message
	 */
	private void applyGetInGroup(String groupId,String message){
		// Sends a join request without a progress indicator. The user id comes from the token info
		// here, not from USERINFO. A 200 shows a confirmation and broadcasts UPDATE_GROUP; any
		// other code shows the code and message; a JSON error is only printed.
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		requestParams.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		requestParams.addQueryStringParameter("groupId",
				groupId);
		requestParams.addQueryStringParameter("message",
				message);
		httpUtils.send(HttpRequest.HttpMethod.POST, Config.APPLY_GROUP_GET_IN,
				requestParams, new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
		            }

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info", "group apply get in***"+ responseInfo.result);
						JSONObject object;
						try {
							object = new JSONObject(responseInfo.result);
							Log.d("Info", "code" + object.optInt("code"));
							if ( object.optInt("code") == 200){
								ToastUtil.showL(context, "已提交申请");
								Intent intent = new Intent();
								intent.setAction(CreateGroupActivity.UPDATE_GROUP);
								sendBroadcast(intent);
							} else{
								ToastUtil.showL(context, object.optInt("code") + "  " + object.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						ToastUtil.showL(context, "操作失败，请稍后重试");
					}

					
				});
		
	}
	/**
	 * 作用：圈主转让权限
	 */
	private void transferOwner(final String memberId,final String memberName){
		// Makes memberId the owner while the current user stays in the group. memberName is used
		// only in the success toast.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("ownerId",AppConstants.USERINFO.getId());
		params.addQueryStringParameter("memberId",memberId);
		params.addQueryStringParameter("groupId",groupId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.PUT, Config.TRANSFER_OWNER, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				String  result = responseInfo.result;
				try{
					JSONObject object = new JSONObject(result);
					if(object.getInt("code") == 200){
						ToastUtil.showS(mContext, memberName+"已任命为新的圈主");
						Intent intent = new Intent();
						intent.setAction(CreateGroupActivity.UPDATE_GROUP);
						sendBroadcast(intent);
					}else{
						ToastUtil.showS(mContext, "转让圈主失败:"+object.getInt("code"));
					}
				}catch(Exception e){
					ToastUtil.showS(mContext, "转让圈主失败:"+e.getMessage());
				}
			}
			
			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				ToastUtil.showS(mContext, "转让圈主失败:"+s);
			}
		});
	}
	
	/**
	 * 作用：转让权限并且退出群
	 */
	private void transferOwnerAndExit(final String transferid,final String membername){
		// A single DELETE both hands ownership to transferid and removes the current owner. The id
		// is sent as "transferId", unlike the "memberId" used by transferOwner.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("ownerId",AppConstants.USERINFO.getId());
		params.addQueryStringParameter("transferId",transferid);
		params.addQueryStringParameter("groupId",groupId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.DELETE, Config.OWNER_EXIT_GROUP, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				String  result = responseInfo.result;
				try{
					JSONObject object = new JSONObject(result);
					if(object.getInt("code") == 200){
						ToastUtil.showS(mContext, "您已退出该圈子，"+membername+"为新圈主");
						Intent intent = new Intent();
						intent.setAction(CreateGroupActivity.UPDATE_GROUP);
						sendBroadcast(intent);
					}else{
						ToastUtil.showS(mContext, "转让圈主并退出圈子失败:"+object.getInt("code"));
					}
				}catch(Exception e){
					ToastUtil.showS(mContext, "转让圈主并退出圈子失败:"+e.getMessage());
				}
			}
			
			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				ToastUtil.showS(mContext, "转让圈主并退出圈子失败:"+s);
			}
		});
	}
	/**
	 * 作用：解散群组
	 */
	private void dissmissGroup(){
		// Deletes the group. On success it broadcasts UPDATE_GROUP with isFinish, so the receiver
		// skips reloading a group that no longer exists, and then closes the screen.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("ownerId",AppConstants.USERINFO.getId());
		params.addQueryStringParameter("groupId",groupId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.DELETE, Config.DISSMISS_GROUP, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				String  result = responseInfo.result;
				try{
					JSONObject object = new JSONObject(result);
					if(object.getInt("code") == 200){
						ToastUtil.showS(mContext, "解散圈子成功");
						Intent intent = new Intent();
						intent.putExtra("isFinish", true);
						intent.setAction(CreateGroupActivity.UPDATE_GROUP);
						sendBroadcast(intent);
						finish();
					}else{
						ToastUtil.showS(mContext, "解散圈子失败:"+object.getInt("code"));
					}
				}catch(Exception e){
					ToastUtil.showS(mContext, "解散圈子失败:"+e.getMessage());
				}
			}
			
			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				ToastUtil.showS(mContext, "解散圈子失败:"+s);
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver field is set where it is declared and never reassigned in this class, so
		// this check passes whenever the activity was created.
		if(mBroadcastReciver !=null){
			unregisterReceiver(mBroadcastReciver);
		}
	}
	
}
