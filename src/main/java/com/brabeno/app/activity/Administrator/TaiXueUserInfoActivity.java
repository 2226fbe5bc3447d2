/*
 * Shows another user's profile with management controls. onCreate reads the User from the intent,
 * builds the title bar, the view references and the popup menu, then fills the profile from that
 * User and sends two GET requests whose callbacks add login counts, warning data and a photo
 * strip. Permission checks and the user's auth status then decide which buttons and admin rows
 * stay visible. The popup menu drives PUT requests that disable or re-enable the account and opens
 * a screen for issuing a warning. A successful result from that screen bumps the locally held
 * warning count.
 */
package com.brabeno.app.activity.Administrator;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.adapter.MyIDinfoAdapter;
import com.brabeno.app.model.ManageUser;
import com.brabeno.app.model.Photo;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * @Description: 显示用户信息界面
 */

public class TaiXueUserInfoActivity extends NormalActivity {
	/**
	 * Holds the activity itself and is used as the Context for dialogs, toasts and intents.
	 */
	private Context mContext;

	/**
	 * Profile being shown, read from the "user" intent extra. Its id keys every request this
	 * screen sends.
	 */
	private User user;
	/**
	 * Set only by a code-200 response in getManageUser.
	 */
	private ManageUser manageUser;
	private ImageButton rightButton;
	private TextView userNameText;
	private TextView tvLock;
	private CircleImageView imageView;
	private TextView userLevelText;
	private TextView qianmingText;
	private TextView tvWarning;
	private RecyclerView mRecyclerView;
	private MyIDinfoAdapter adapter;
	private List<MediaItem> data;
	/**
	 * 好友备注
	 */
	private LinearLayout remark_layout;
	private TextView remark_text;

	private TextView schoolNameText;
	private TextView yuanxiText;
	private TextView zhuanyeText;
	private TextView banjiText;
	private TextView realName;
	private TextView birthday;
	private TextView xingzuoText;
	private LinearLayout xingquLayout;
	private TextView shengaoText;
	private TextView xuexingText;
	private String TAG = TaiXueUserInfoActivity.class.getSimpleName();
	private Button lookAuthButton;
	/**
	 * Update type passed to showDialog. The dialog's OK button sends a remark update only when it
	 * receives this value.
	 */
	public final int UPDATE_USER=100;
	/**
	 * Read from the "isShowAuth" intent extra and consulted in initViews.
	 */
	private boolean isShowAuth=false;

	private PopupWindow pop;
	private TextView mPopLayoutTvLock;
	/**
	 * Warning count: set from the server in getManageUser, raised by one in onActivityResult and
	 * sent to the warning screen as "warnningNum".
	 */
	private int warnCount;
	private TextView mPopLayoutTvWarnning;
	@Bind(R.id.tv_login_num)
	TextView tvLoginNum;
	@Bind(R.id.tv_register_time)
	TextView tvRegisterTime;
	@Bind(R.id.tv_disable_time)
	TextView tvDisableTime;
	@Bind(R.id.tv_last_login_time)
	TextView tvLastLoginTime;

	@Bind(R.id.ll_login_num)
	LinearLayout llLoginNum;
	@Bind(R.id.ll_register_time)
	LinearLayout llRegisterTime;
	@Bind(R.id.ll_disable_time)
	LinearLayout llDisableTime;
	@Bind(R.id.ll_last_login_time)
	LinearLayout llLastLoginTime;
	@Bind(R.id.ll_look_auth_button)
	RelativeLayout llLookAuthButton;
	/**
	 * Permission flags, set once in onCreate from judgePermission.
	 */
	private boolean hasLockOrUnlockUserPermission;
	private boolean hasWarnningUserPermission;
	private boolean hasLookingUserAuthInfoPermission;
	private boolean hasTaiXueUserManagePermission;
	private static final int REQUEST_CODE_WARNNING = 100;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tai_xue_user_info);
		// Binding must follow setContentView, because the lookups search the layout set there.
		ButterKnife.bind(this);
		mContext = this;
		
		user = (User)getIntent().getSerializableExtra("user");
		isShowAuth = getIntent().getBooleanExtra("isShowAuth", false);
		
		// initPopWindow must run before fillData, because fillData writes the lock item's text
		// into mPopLayoutTvLock.
		initTitle();
		initViews();
		initPopWindow();
		
		// Profile data and both requests are skipped when no user was passed.
		if (user != null) {
			
			fillData();
			getManageUser();
			getPhoto();
		}

		// These checks run after fillData, so the setVisibility calls below on lookAuthButton and
		// rightButton decide the final state of those buttons.
		hasLockOrUnlockUserPermission = judgePermission(ResourceId.USER_MANAGE_LOCK);
		hasWarnningUserPermission = judgePermission(ResourceId.USER_MANAGE_WARN);
		hasLookingUserAuthInfoPermission = judgePermission(ResourceId.USER_MANAGE);
		hasTaiXueUserManagePermission = judgePermission(ResourceId.COMMON_USER_MANAGE_OPERATE);
		
		if(hasLookingUserAuthInfoPermission){
			lookAuthButton.setVisibility(View.VISIBLE);
		}else{
			lookAuthButton.setVisibility(View.GONE);
		}
		
		if(hasLockOrUnlockUserPermission || hasWarnningUserPermission){
			rightButton.setVisibility(View.VISIBLE);
		}else{
			rightButton.setVisibility(View.GONE);
		}
		
		// Auth status 3 with the manage permission shows all five admin rows. Any other case hides
		// all five, even if fillData filled them.
		if(hasTaiXueUserManagePermission && user.getAuthStatus() == 3){
			llRegisterTime.setVisibility(View.VISIBLE);
			llDisableTime.setVisibility(View.VISIBLE);
			llLastLoginTime.setVisibility(View.VISIBLE);
			llLoginNum.setVisibility(View.VISIBLE);
			llLookAuthButton.setVisibility(View.VISIBLE);
		}else{
			llRegisterTime.setVisibility(View.GONE);
			llDisableTime.setVisibility(View.GONE);
			llLastLoginTime.setVisibility(View.GONE);
			llLoginNum.setVisibility(View.GONE);
			llLookAuthButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Sends a GET with the token and the viewed user's id. Only a body with code 200 is used: it
	 * is parsed into a ManageUser, which fills the login count, the warning badge and the
	 * last-login row. Any other code is ignored without a message.
	 */
	private void getManageUser() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", user.getId());
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		LogForYJP.log(params);
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_MANAGE_USER, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.i(TAG,"getManageUser-->onSuccess-->"+responseInfo.result);
				try {
					JSONObject jsonObject=new JSONObject(responseInfo.result);
					if(jsonObject.optInt("code") == 200){
						manageUser=JSONBuilder.getBuilder().jsonToObject(jsonObject.optString("body"), ManageUser.class);
						// A login count of 5 is shown as "5次".
						tvLoginNum.setText(manageUser.getLoginCount() + "次");
						warnCount=manageUser.getWarnCount();
						// A count of 0 or less hides the badge. For example, 3 shows "3".
						if (warnCount > 0) {
							tvWarning.setText(warnCount + "");
						} else {
							tvWarning.setVisibility(View.GONE);
						}
						// The last-login row is hidden when the login info or its create time is
						// missing.
						if (manageUser != null && manageUser.getLastLoginInfo() != null && manageUser.getLastLoginInfo().getCreateTime() != null) {
							tvLastLoginTime.setText(manageUser.getLastLoginInfo().getCreateTime());
						} else {
							llLastLoginTime.setVisibility(View.GONE);
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					showCustomToast("数据异常");
					LogForYJP.e(TAG,e.toString());}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogForYJP.i(TAG,"getManageUser-->onFailure-->"+error+" "+msg);
				showCustomToast(error+" "+msg);
			}
		});
	}

	/**
	 * Shows the back button, hides the title text and turns the right button into the menu
	 * trigger. The activity handles clicks on both.
	 */
	private void initTitle(){
		ImageButton backButton = (ImageButton) findViewById(R.id.left_button);
		TextView titleTxt = (TextView)findViewById(R.id.titleTxt);
		backButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.GONE);
		backButton.setOnClickListener(this);
		rightButton = (ImageButton) findViewById(R.id.right_button);
		rightButton.setBackgroundResource(R.drawable.more_user_info);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
	}
	
    
	/**
	 * Looks up the profile views and sets up a horizontal photo strip backed by the data list,
	 * which getPhoto fills later. The strip starts hidden. The adapter is built from the user's id
	 * and nickname, so user is read here before onCreate's null check.
	 */
	private void initViews() {
		imageView = (CircleImageView) findViewById(R.id.profile_image);
		userNameText = (TextView)findViewById(R.id.username_text);
		userLevelText = (TextView)findViewById(R.id.user_level);
		qianmingText = (TextView)findViewById(R.id.qianming_text);
		tvLock = (TextView)findViewById(R.id.tv_lock);
		tvWarning = (TextView)findViewById(R.id.tv_warning);
		tvWarning.setOnClickListener(this);
		mRecyclerView = (RecyclerView)findViewById(R.id.recycler_view);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRecyclerView.setLayoutManager(linearLayoutManager);
		data = new ArrayList<MediaItem>();
		adapter = new MyIDinfoAdapter(this,data,user.getId(),user.getNickName());
		mRecyclerView.setAdapter(adapter);
		mRecyclerView.setVisibility(View.GONE);
		 
		 schoolNameText = (TextView)findViewById(R.id.school_name_value);
		 yuanxiText = (TextView)findViewById(R.id.yuanxi_name_value);
		 zhuanyeText = (TextView)findViewById(R.id.zhuanye_name_value);
		 banjiText = (TextView)findViewById(R.id.banji_name_value);
		 realName = (TextView)findViewById(R.id.real_name_value);
		 birthday = (TextView)findViewById(R.id.birthday_value);
		 xingzuoText = (TextView)findViewById(R.id.xingzuo_value);
		 xingquLayout = (LinearLayout)findViewById(R.id.xingquaihao_value_layout);
		 shengaoText = (TextView)findViewById(R.id.shengao_value);
		 xuexingText = (TextView)findViewById(R.id.xuexing_value);
		 
		 lookAuthButton = (Button) findViewById(R.id.look_auth_button);
		 lookAuthButton.setOnClickListener(this);
		 
		 // This can only reveal the button. onCreate later sets its visibility again from the
		 // permission check.
		 if(isShowAuth){
			 lookAuthButton.setVisibility(View.VISIBLE);
		 }
		 imageView.setOnClickListener(this);
		 remark_layout = (LinearLayout)findViewById(R.id.friend_remark_layout);
		 remark_text = (TextView)findViewById(R.id.remark_text);
	}
	
	/**
	 * Copies the User's fields into the views, using "未设置" as the placeholder when a value is
	 * null. It also sets the lock item's text in the popup menu and decides whether the menu
	 * button shows.
	 */
	private void fillData() {
		
		// Viewing one's own profile hides the menu button.
		if(user.getId().equals(AppConstants.TOKENINFO.getUserId())) {
			rightButton.setVisibility(View.GONE);
		}
		
		// 头像
		String smallPic=user.getSmallPortrait();
		if (smallPic != null) {
			ImageLoader.getInstance().displayImage(smallPic,imageView, App.getPortraitImageLoaderDisplayOpition());
		}
		// 昵称
		String username = user.getNickName();
		userNameText.setText(username == null ? "未设置" : username);
		// 等级
		Integer level = user.getLevel();
		userLevelText.setText(username == null ? "未设置" : (level+""));
		// 用户状态
		int status=user.getStatus();
		// Status 2 shows the lock label. Otherwise the label is hidden and the status picks the
		// menu state: 0 sets the item text to lock, 3 sets it to unlock, and 1 or 4 hide the menu
		// button.
		if (status == 2) {
			tvLock.setVisibility(View.VISIBLE);
		} else {
			tvLock.setVisibility(View.GONE);
			if (status == 0) {
				mPopLayoutTvLock.setText("锁定该用户");
			} else if (status == 1) {
				rightButton.setVisibility(View.GONE);
			} else if (status == 2) {
				mPopLayoutTvLock.setText("解锁该用户");
			} else if (status == 3) {
				mPopLayoutTvLock.setText("解锁该用户");
			} else if (status == 4) {
				rightButton.setVisibility(View.GONE);
			}
		}
		String note=user.getDescription();
		qianmingText.setText(note == null ? "" : note);
		
		// 好友备注
		if(user != null){
			remark_layout.setVisibility(View.VISIBLE);
			remark_text.setText(user.getNickName() == null ? "" : user.getNickName());
		}else{
			remark_layout.setVisibility(View.GONE);
			remark_text.setText("");
		}

		//学校
		String schoolid= user.getCollegeId();
		// The college name is looked up from the college id through SelectCollegeActivity.
		schoolNameText.setText(schoolid == null ? "未设置" : SelectCollegeActivity.getCollegeNameById(context, schoolid));
		//院系
		yuanxiText.setText("未设置");
		//专业
		zhuanyeText.setText("未设置");
		//班级
		banjiText.setText("未设置");
		
		//生日
		birthday.setText(user.getBirthday() == null ? "未设置" : user.getBirthday());
		//星座
		String constell=""+user.getConstellation();
		if(constell == null){
			xingzuoText.setText("未设置");
		}else{
			transValue(R.array.constellation_item, R.array.constellation_code, xingzuoText,constell);
		}
		//兴趣爱好
		String hobbies = user.getInterest();
		// Interests are comma-separated. "music,chess,film,art" becomes four buttons with
		// backgrounds hobby_1, hobby_2, hobby_3 and hobby_3, because every index from 2 on reuses
		// hobby_3. A null or empty value adds a single placeholder text at position 0.
		if(hobbies !=null && !"".equals(hobbies)){
			String[] hobbieslist = hobbies.split(",");
			for (int i = 0; i < hobbieslist.length; i++) {
				Button tv=new Button(this);
				tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				tv.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);  
				tv.setPadding(20,5,20,3);
				tv.setText(hobbieslist[i]);
				tv.setSingleLine(true);
				if(i==0){
					tv.setBackgroundResource(R.drawable.hobby_1);
				}else if(i == 1){
					tv.setBackgroundResource(R.drawable.hobby_2);
				}else{
					tv.setBackgroundResource(R.drawable.hobby_3);
				}
				xingquLayout.addView(tv);
			}
		}else{
			TextView textView = new TextView(this);
			textView.setText("未设置");
			xingquLayout.addView(textView, 0);
		}
		//身高
		shengaoText.setText(user.getHeight() == null ? "未设置" : user.getHeight());
		//血型
		String xuexing = user.getBloodType()+"";
		if(xuexing == null){
			xuexingText.setText("未设置");
		}else{
			transValue(R.array.blood_item, R.array.blood_code, xuexingText,xuexing+"");
		}
		//注册时间
		if(TextUtils.isEmpty(user.getCreateTime())){
			llRegisterTime.setVisibility(View.GONE);
		}else{
			tvRegisterTime.setText(user.getCreateTime());
		}
		
		
	}

	
	/**
	 * Dispatches clicks from the title bar buttons, the auth button, the warning badge, the avatar
	 * and the two popup items.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_button: // 返回
				this.finish();
				break;
			case R.id.right_button: // 显示弹出菜单
				showPopWindow();
				break;
			case R.id.look_auth_button: // 查看认证信息
				// When checkUserState reports false, the login screen opens instead of the auth
				// info screen.
				if(!checkUserState()){
					startActivity(new Intent(mContext, LoginActivity.class));
					return;
				}
				Intent intent = new Intent(mContext, UserInfoActivity.class);
				intent.putExtra("userId", user.getId());
				startActivity(intent);
				break;
			case R.id.friend_remark_layout: // 修改好友昵称
				showDialog("请填写新的昵称",UPDATE_USER);
				break;
			// Opens the warning list without passing any user data.
			case R.id.tv_warning:
				Intent intentList = new Intent(this, TaiXueUserInfoWarnningListActivity.class);
				startActivity(intentList);
				break;
			case R.id.profile_image:
				// Without a large portrait URL, tapping the avatar does nothing. Otherwise the URL
				// is parsed into a Uri and sent to PhotoActivity as "photo".
				if (user.getLargePortrait() == null)
					return;
				Uri item = Uri.parse(user.getLargePortrait());
				Intent intent2 = new Intent(context,PhotoActivity.class);
				intent2.putExtra("photo", item);
				startActivity(intent2);
				break;
			// The popup is dismissed first. User type 0 asks to confirm disabling and type 1 asks
			// to confirm re-enabling. Any other type only closes the menu. Listeners are attached
			// to cancelButton and okButton after CustomDialog returns.
			case R.id.layout_tv_lock:
				pop.dismiss();
				if(user.getUserType() == 0){
					CustomDialog(TaiXueUserInfoActivity.this, "提示", "确定要禁用用户【"+user.getNickName()+"】吗？", 0);
					cancelButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.cancel();
						}
					});
					okButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.cancel();
							disabledUser(user.getNickName(),user.getId());
						}
					});
				}else if(user.getUserType() == 1){
					CustomDialog(TaiXueUserInfoActivity.this, "提示", "确定要解禁用户【"+user.getNickName()+"】吗？", 0);
					cancelButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.cancel();
						}
					});
					// The id and nickname are captured when the dialog opens, and the OK listener
					// uses those values.
					final String userId=user.getId();
					final String userName=user.getNickName();
					okButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.cancel();
							unDisabledUser(userName,userId);
						}
					});
				}
				break;
			// Opens the warning form with the user's name, id and current count. The result comes
			// back under REQUEST_CODE_WARNNING.
			case R.id.layout_tv_warnning:
				pop.dismiss();
				startActivityForResult(new Intent(this, TaiXueUserInfoSponsorWarnningActivity.class)
						.putExtra("userName", user.getNickName())
						.putExtra("userId", user.getId())
						.putExtra("warnningNum", warnCount),REQUEST_CODE_WARNNING);
				break;

		}
	}

	/**
	 * Only RESULT_OK for the warning request counts. The count is raised locally, without asking
	 * the server again. For example, 2 becomes 3, and a hidden badge is shown again with "3".
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(resultCode==RESULT_OK){
			switch (requestCode) {
				case REQUEST_CODE_WARNNING:
					warnCount++;
					if(tvWarning.getVisibility() == View.GONE){
						tvWarning.setVisibility(View.VISIBLE);
					}
					tvWarning.setText(""+warnCount);
					break;
			}
		}
	}

	/**
	 * Sends a PUT to re-enable the account. Both callbacks stop the progress indicator first. Code
	 * 200 shows a success toast, and any other code shows "code : message". The screen's status
	 * views are not updated.
	 */
	private void unDisabledUser(final String userName, String userId){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", userId);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.PUT, Config.UNDISABLED_USER, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				LogForYJP.i(TAG,"unDisabledUser-->onSuccess-->"+responseInfo.result);
				try {
					JSONObject jsonObject=new JSONObject(responseInfo.result);
					if(jsonObject.optInt("code") == 200){
						showCustomToast("用户【"+userName+"】已解禁");
					}else{
						showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					showCustomToast("数据异常");
					LogForYJP.e(TAG,e.toString());}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				LogForYJP.i(TAG,"unDisabledUser-->onFailure-->"+error+" "+msg);
				showCustomToast(error+" "+msg);
			}
		});
	}

	/**
	 * Mirrors unDisabledUser against the disable endpoint, with the same toasts and progress
	 * handling.
	 */
	private void disabledUser(final String userName, String userId){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", userId);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.PUT, Config.DISABLED_USER, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				LogForYJP.i(TAG,"disabledUser-->onSuccess-->"+responseInfo.result);
				try {
					JSONObject jsonObject=new JSONObject(responseInfo.result);
					if(jsonObject.optInt("code") == 200){
						showCustomToast("用户【"+userName+"】已禁用");
					}else{
						showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					showCustomToast("数据异常");
					LogForYJP.e(TAG,e.toString());}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				LogForYJP.i(TAG,"disabledUser-->onFailure-->"+error+" "+msg);
				showCustomToast(error+" "+msg);
			}
		});
	}

	/**
	 * Builds the popup menu from its own layout. The activity handles clicks on its lock and
	 * warning items. The popup is focusable and outside-touchable, and a touch interceptor
	 * dismisses it on ACTION_OUTSIDE and consumes that touch.
	 */
	private void initPopWindow() {
		View view = LayoutInflater.from(this).inflate(R.layout.taixue_user_info_menu, null);
		mPopLayoutTvLock = (TextView)view.findViewById(R.id.layout_tv_lock);
		mPopLayoutTvWarnning = (TextView)view.findViewById(R.id.layout_tv_warnning);
		mPopLayoutTvLock.setOnClickListener(this);
		mPopLayoutTvWarnning.setOnClickListener(this);

		pop = new PopupWindow(this);

		pop.setContentView(view);
		pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A non-null background drawable is what lets the popup react to outside touches and the
		// back key on older Android versions.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.update();
		pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		pop.setTouchable(true);
		// 设置点击屏幕其它地方弹出框消失
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		pop.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					pop.dismiss();
					return true;
				}
				return false;
			}
		});
	}

	/** 显示弹出菜单 */
	private void showPopWindow() {
		// Opens the menu anchored just below the right title button.
		pop.showAsDropDown(rightButton);
	}

	/**
	 * Shows an input dialog. OK with empty text keeps the dialog open and toasts the title as a
	 * prompt. A non-empty entry triggers a remark update only when updateType is UPDATE_USER, and
	 * the dialog is dismissed either way.
	 */
	private void showDialog(String title, final int updateType)
	{
		final String title_final = title;
		final View dialogView = LayoutInflater.from(mContext).inflate(R.layout.show_pick_scnice_dialog_layout, null);
		TextView dialogTitle = (TextView) dialogView.findViewById(R.id.dialog_title);
		final EditText editText = (EditText) dialogView.findViewById(R.id.edit_text);
		TextView cancelBn = (TextView) dialogView.findViewById(R.id.cancel_button);
		TextView okBn = (TextView) dialogView.findViewById(R.id.ok_button);
		dialogTitle.setText(title);
		final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyle);
		dialog.setContentView(dialogView);
		dialog.show();
		cancelBn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		okBn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String reason = editText.getText().toString();
				if(reason == null || "".equals(reason)){
					ToastUtil.showS(mContext, title_final);
					return;
				}
				if(updateType == UPDATE_USER){
					updateRemarkName(reason,user.getId());
				}
				dialog.dismiss();
			}
		});
	}

	/**
	 * 更新好友备注
	 */
	private void updateRemarkName(final String alias, String friendId)
	{
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("friendId", friendId);
		params.addQueryStringParameter("alias", alias);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, Config.UPDATE_FRIEND_ALIAS, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					String result = responseInfo.result;
					JSONObject obj = new JSONObject(result);
					int code = obj.getInt("code");
					if(code == 200){
						ToastUtil.showS(mContext, "修改好友备注成功");
						remark_text.setText(alias);
					}else{
						ToastUtil.showS(mContext, "修改好友备注失败："+code);
					}
				} catch (Exception e) {
					ToastUtil.showS(mContext, "修改好友备注失败："+e.getMessage());
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				ToastUtil.showS(mContext,"修改好友备注失败:"+s);
			}
		});
	}


	/**
	 * Sends a GET for the viewed user's photos and takes each photo's first small image URL as a
	 * MediaItem. Photos with no images, or no small version, are skipped. Items are appended to
	 * data, and the strip is shown once it holds at least one item.
	 */
	private void getPhoto() {
		String url = Config.GET_ALL_PHOTO;
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("otherUserId",user.getId());
		httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				LogForYJP.l("获取照片列表"+responseInfo.result);
				LogForYJP.d("info", "campusview get " + responseInfo.result);
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					LogForYJP.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
					if (jsonObject.optInt("code") == 200) {
						if (jsonObject.has("body")) {
							JSONArray array = jsonObject.getJSONArray("body");
							List<Photo> Photolist = JSONBuilder.getBuilder().jsonToObjects(array.toString(), Photo.class);
							// An empty or missing list returns before notifying the adapter, so
							// the strip stays hidden.
							if (Photolist == null || Photolist.size() == 0) {
								return;
							}
							MediaItem item;
							for (Photo photo : Photolist) {
								if (photo != null && photo.getImage() != null && photo.getImage().size() > 0) {
									if (photo.getImage().get(0).getSmall() != null) {
										item = new MediaItem(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, Uri.parse(photo.getImage().get(0).getSmall().getUrl()));
										data.add(item);
									}
								}
							}
							adapter.notifyDataSetChanged();
							if (data != null && data.size() >= 1) {
								mRecyclerView.setVisibility(View.VISIBLE);
							} else {
								mRecyclerView.setVisibility(View.GONE);
							}

						}
					}else {
						// A code other than 200 is shown as "code message". A JSON error is only
						// printed to the log.
						showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("获取校景失败");

			}
		});


	}

}
