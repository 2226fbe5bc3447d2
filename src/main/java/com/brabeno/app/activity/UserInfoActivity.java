/*
 * Shows one user's profile and the actions around it: friend requests, chat, likes, remarks and
 * admin details. onCreate picks a target id and calls findFriendInfoByUserId. When that succeeds
 * it stores the User in mUser and runs initTitle, initViews and fillData, in that order. fillData
 * then starts getManageUser and findPersonInfoByUserId, whose callbacks fill the login statistics,
 * warning badge, like state, tags and photo strip. State shared across these callbacks includes
 * mUser, friend, isLiked, likeCount and warningCount. A broadcast receiver registered in onCreate
 * reloads the whole profile when a friend is deleted or a request is agreed.
 */
package com.brabeno.app.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.internal.LinkedTreeMap;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AlumniInforActivity;
import com.brabeno.app.activity.Administrator.StudentInforActivity;
import com.brabeno.app.activity.Administrator.TeacherInforActivity;
import com.brabeno.app.activity.Administrator.uqlifemanage.UQLifeManageDetailActivity;
import com.brabeno.app.adapter.MyIDinfoAdapter;
import com.brabeno.app.chatcontacts.ContactsFragment;
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.ManageUser;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.model.Photo;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.model.Tag;
import com.brabeno.app.model.User;
import com.brabeno.app.model.UserLookDetailVo;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.model.UserTagVo;
import com.brabeno.app.model.VisitUserNumber;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.TagListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * One onClick switch handles every view that registers this activity as its listener, so each new
 * clickable view needs a case there.
 */
public class UserInfoActivity extends NormalActivity implements OnClickListener {

	private ImageView rightButton;
	private CircleImageView imageView;
	/**
	 * clickText and likeCountText both show the like count; doLike and findPersonInfoByUserId
	 * always update them together.
	 */
	private TextView editBtn, clickText, likeCountText, lookWhoILikedText;

	private TextView userNameText, userLevelText, userWarningText, userLockText, shenfenText, suozaidiText,
			jiaxiangText, xingzuoText, emailText, mobileText, yuanxiText, zhuanyeText, gradeText, stuTypeText,
			bumenText;
	private TextView jiaoshileixingText, zhuanyefangxiangText, qianmingText, infosText;
	private ImageView userTypeImage, likeImage, userIdentifiedImage;
	private TextView tvRegisterTime, tvDisableTime, tvLastLoginTime, tvLoginNum;
	private LinearLayout llRegisterTime, llDisableTime, llLastLoginTime, llLoginNum;
	private View line_aboveRegTime;
	private RecyclerView mRecyclerView;
	private MyIDinfoAdapter adapter;
	/**
	 * Backing list for the horizontal photo strip. initViews creates it empty for the adapter, and
	 * findPersonInfoByUserId appends one MediaItem per usable photo and then notifies the adapter.
	 */
	private List<MediaItem> data;
	private TextView noPhotoText, noTagText;
	private TagListView mTagListView;
	private RelativeLayout remark_layout;
	private TextView remark_text;
	private RelativeLayout tag_layout, shenfen_layout, dynamic_layout;
	private LinearLayout studentLayout, employeeLayout, alumniLayout, xingquLayout, clickLikeLay;
	/**
	 * The profile being shown, parsed from the GET_USER_DETAIL_BY_ID body. It stays null until
	 * that call succeeds. initViews, fillData and most onClick branches dereference it, so they
	 * run only after it is set.
	 */
	private User mUser;
	private Button add_send_button, send_paper_button;
	/**
	 * Taken from the "friend" intent extra and null when the screen is opened with a userId alone.
	 * Its isStatus() value chooses what the add/chat button does.
	 */
	private Friend friend;
	private UserLookDetailVo userlookdetail = null;
	/**
	 * Set by showMemberInfos and read by the look_detail_button branch of onClick to choose which
	 * detail screen to open.
	 */
	private int memberType = 0;// 0 其它角色，1 学生 ，2 教职工，3 校友
	private RelativeLayout mobileLayout;
	private RelativeLayout stuTypeLayout, yuanxiLayout, zhuanyeLayout, gradeLayout, stuSourceLayout;
	private RelativeLayout jzg_zhiwuLayout, jiaoshileixingLayout, zhuanyefangxiangLayout, bumenLayout;
	private RelativeLayout hangyeLayout, xy_zhiwuLayout;
	private TextView stuSourceText, xy_zhiwuText, hangyeText;

	private TextView xuexingText, tv_zodiac, tv_college, tvTrueName;
	private ImageView iv_sex;
	private LinearLayout llTrueName_lay, llTags_Lay, llBirthday_Lay, llConstellation_lay, llHobby_Lay, llBloodType_lay,
			llPlace_Lay;
	private LinearLayout buttonsLayout;
	private TextView birthday, jzg_zhiwuText;
	/**
	 * ostudent, oemployee and alumni are filled only by getMemberEntity. While one is null, the
	 * look_detail_button branch shows "没有该成员信息" instead of opening its screen.
	 */
	private OrganStudentBean ostudent = null;
	private OrganEmployeeBean oemployee = null;
	private AlumniInfo alumni = null;
	private UserTagVo userTagVo = null;
	/**
	 * Reused for every tag render; showUserTags clears it before refilling, so repeated loads do
	 * not duplicate tags.
	 */
	private final List<Tag> mTags = new ArrayList<Tag>();
	private RelativeLayout hideInfoLayout, titleLayout;
	private ScrollView scrollview;
	/**
	 * Passed to showDialog by the remark row so that the OK button updates the friend alias.
	 */
	public final int UPDATE_USER = 100;
	/**
	 * Registered in onCreate through registerReceiver and unregistered in onDestroy.
	 */
	private DeleteFriendBroadcastReciver mBroadcastReciver;
	/**
	 * isLiked and likeCount start from the FIND_PERSON_BY_ID answer, then doLike changes them
	 * locally after each successful like or unlike. For example, a count of 4 becomes 5 after a
	 * like.
	 */
	private boolean isLiked;
	private int likeCount = 0;
	/**
	 * True when the current account has the COMMON_LOOKUP_USER_OPERATE permission. fillData shows
	 * the dialable phone row only in that case, and initViews includes it in its statistics-row
	 * condition.
	 */
	private boolean isSuperman = false;
	/**
	 * The id being shown. onCreate overwrites it with the id it actually loads, so the broadcast
	 * receiver later reloads the same person.
	 */
	private String userId;
	private boolean showRight = true;// 是否显示右上角按钮
	private boolean fromSearch = false;// 是否由找人进来的
	/**
	 * Filled from the manage-user answer, shown as a badge, and passed to
	 * SettingFriendInfoActivity by the more button.
	 */
	private int warningCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before any request starts because every later step looks its views up
		// in it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_user_info_layout);
		// The receiver is registered before the first load, so a delete or agree broadcast that
		// arrives during loading also triggers a reload.
		registerReceiver();
		friend = (Friend) getIntent().getSerializableExtra("friend");
		userId = getIntent().getStringExtra("userId");
		showRight = getIntent().getBooleanExtra("showRight", true);
		fromSearch = getIntent().getBooleanExtra("fromSearch", false);
		// Checked up front so the flag is already set when initViews and fillData read it after
		// the load.
		isSuperman = judgePermission(ResourceId.COMMON_LOOKUP_USER_OPERATE);
		LogForYJP.i(TAG, "权威找人权限判断: " + isSuperman);
		// Id precedence is friend.getFriend() first, then the "userId" extra, then
		// friend.getUser(). For example, a friend record whose friend id is "a" together with a
		// "userId" extra of "b" loads "a".
		if (friend != null && friend.getFriend() != null) {
			userId = friend.getFriend().getId();
			findFriendInfoByUserId(userId);
		} else if (!TextUtils.isEmpty(userId)) {
			findFriendInfoByUserId(userId);
		} else {
			if (friend.getUser() != null) {
				userId = friend.getUser().getId();
				findFriendInfoByUserId(userId);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver that onCreate registered, so no broadcasts reach this activity
		// after it is destroyed.
		if (mBroadcastReciver != null) {
			unregisterReceiver(mBroadcastReciver);
		}
	}

	public void registerReceiver() {
		// Both actions lead the receiver to reload the profile; see DeleteFriendBroadcastReciver.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ContactsFragment.DELETE_FRIEND_ACTION);
		intentFilter.addAction("action_demo_agree_request");
		// An existing receiver instance is reused rather than replaced, so onDestroy unregisters
		// the same object that was registered.
		if (mBroadcastReciver == null) {
			mBroadcastReciver = new DeleteFriendBroadcastReciver();
		}
		registerReceiver(mBroadcastReciver, intentFilter);
	}

	/**
	 * Called only after mUser is loaded. It decides between "my" and "Ta" wording by comparing the
	 * trimmed mUser id with the token's user id, and also relabels the topics and tags rows. The
	 * "个人资料" fallback applies only when mUser is null.
	 */
	private void initTitle() {
		ImageButton leftBackBtn = (ImageButton) findViewById(R.id.title_back_Btn);
		TextView titleText = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		leftBackBtn.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
		if (null != mUser) {
			if (mUser.getId().trim().equals((AppConstants.TOKENINFO.getUserId()))) {
				titleText.setText("我的资料");
				setTextMsg(R.id.dynamic, "我的热门话题");
				setTextMsg(R.id.label, "我的标签");
			} else {
				titleText.setText("Ta的资料");
				setTextMsg(R.id.dynamic, "Ta的热门话题");
				setTextMsg(R.id.label, "Ta的标签");
			}
		} else {
			titleText.setText("个人资料");
		}
		// Title colour and size are set here on each call, whichever title text was chosen above.
		titleText.setTextColor(getResources().getColor(R.color.white));
		titleText.setTextSize(18);

		leftBackBtn.setOnClickListener(this);
		rightButton = (ImageView) findViewById(R.id.right_button);
		rightButton.setBackgroundResource(R.drawable.more_user_info);
		// The showRight extra can hide the more button. For your own profile, fillData hides it
		// again whatever this extra says.
		if (showRight) {
			rightButton.setVisibility(View.VISIBLE);
		} else {
			rightButton.setVisibility(View.GONE);
		}
		rightButton.setOnClickListener(this);
	}

	/**
	 * Binds every view and wires its clicks. It reads mUser for the adapter and the permission
	 * check, so it must run after the user detail loads and before fillData writes into these
	 * views. Each reload runs it again, creating a fresh adapter and an empty photo list.
	 */
	private void initViews() {
		editBtn = (TextView) findViewById(R.id.edit_btn);
		editBtn.setOnClickListener(this);

		clickText = (TextView) findViewById(R.id.text_click);
		lookWhoILikedText = (TextView) findViewById(R.id.who_i_liked);
		lookWhoILikedText.setOnClickListener(this);
		clickLikeLay = (LinearLayout) findViewById(R.id.click_like_lay);
		likeCountText = (TextView) findViewById(R.id.user_liked_count);
		imageView = (CircleImageView) findViewById(R.id.profile_image);
		userNameText = (TextView) findViewById(R.id.username_text);
		userLevelText = (TextView) findViewById(R.id.user_level);
		userWarningText = (TextView) findViewById(R.id.user_warning);
		userLockText = (TextView) findViewById(R.id.user_lock);
		userTypeImage = (ImageView) findViewById(R.id.user_usertype);
		likeImage = (ImageView) findViewById(R.id.user_like_ico);
		likeImage.setOnClickListener(this);
		userIdentifiedImage = (ImageView) findViewById(R.id.user_identified);
		infosText = (TextView) findViewById(R.id.infos_text);

		tvRegisterTime = (TextView) findViewById(R.id.tv_register_time);
		tvDisableTime = (TextView) findViewById(R.id.tv_disable_time);
		tvLastLoginTime = (TextView) findViewById(R.id.tv_last_login_time);
		tvLoginNum = (TextView) findViewById(R.id.tv_login_num);

		llRegisterTime = (LinearLayout) findViewById(R.id.ll_register_time);
		llDisableTime = (LinearLayout) findViewById(R.id.ll_disable_time);
		llLastLoginTime = (LinearLayout) findViewById(R.id.ll_last_login_time);
		llLoginNum = (LinearLayout) findViewById(R.id.ll_login_num);
		llLoginNum.setOnClickListener(this);

		line_aboveRegTime = findViewById(R.id.line_above_regtime);

		// The photo strip scrolls horizontally. Its adapter starts over an empty list that
		// findPersonInfoByUserId fills later.
		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(UserInfoActivity.this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		noPhotoText = (TextView) findViewById(R.id.text_no_photo);
		mRecyclerView.setLayoutManager(linearLayoutManager);
		data = new ArrayList<MediaItem>();
		// The adapter receives the profile owner's id and nick name along with the list.
		adapter = new MyIDinfoAdapter(UserInfoActivity.this, data, mUser.getId(), mUser.getNickName());
		mRecyclerView.setAdapter(adapter);
		mRecyclerView.setVisibility(View.VISIBLE);

		mTagListView = (TagListView) findViewById(R.id.tagview);
		noTagText = (TextView) findViewById(R.id.text_no_tag);
		tag_layout = (RelativeLayout) findViewById(R.id.rl_label);
		tag_layout.setOnClickListener(this);
		dynamic_layout = (RelativeLayout) findViewById(R.id.rl_dynamic);
		dynamic_layout.setOnClickListener(this);
		qianmingText = (TextView) findViewById(R.id.qianming_text);
		remark_layout = (RelativeLayout) findViewById(R.id.friend_remark_layout);
		remark_text = (TextView) findViewById(R.id.remark_text);
		shenfen_layout = (RelativeLayout) findViewById(R.id.shenfen_layout);
		shenfenText = (TextView) findViewById(R.id.shenfen_value);
		suozaidiText = (TextView) findViewById(R.id.suozaidi_value);
		jiaxiangText = (TextView) findViewById(R.id.jiaxiang_value);
		birthday = (TextView) findViewById(R.id.birthday_value);
		xingzuoText = (TextView) findViewById(R.id.xingzuo_value);
		tv_zodiac = (TextView) findViewById(R.id.tv_zodiac);
		xuexingText = (TextView) findViewById(R.id.xuexing_value);
		xingquLayout = (LinearLayout) findViewById(R.id.xingquaihao_value_layout);
		emailText = (TextView) findViewById(R.id.youxiang_value);
		mobileLayout = (RelativeLayout) findViewById(R.id.mobile_layout);
		mobileText = (TextView) findViewById(R.id.mobile_value);
		// The phone row starts hidden; fillData reveals it only for isSuperman when the user has a
		// phone number.
		mobileLayout.setVisibility(View.GONE);
		studentLayout = (LinearLayout) findViewById(R.id.student_lay);
		employeeLayout = (LinearLayout) findViewById(R.id.employee_lay);
		alumniLayout = (LinearLayout) findViewById(R.id.alumni_lay);

		stuTypeLayout = (RelativeLayout) findViewById(R.id.stu_type_layout);
		stuTypeText = (TextView) findViewById(R.id.stu_type_value);
		yuanxiLayout = (RelativeLayout) findViewById(R.id.yuanxi_layout);
		yuanxiText = (TextView) findViewById(R.id.yuanxi_value);
		zhuanyeLayout = (RelativeLayout) findViewById(R.id.zhuanye_layout);
		zhuanyeText = (TextView) findViewById(R.id.zhuanye_name_value);
		gradeLayout = (RelativeLayout) findViewById(R.id.grade_layout);
		gradeText = (TextView) findViewById(R.id.grade_value);
		stuSourceLayout = (RelativeLayout) findViewById(R.id.stu_source_layout);
		stuSourceText = (TextView) findViewById(R.id.stu_source_value);

		llTags_Lay = (LinearLayout) findViewById(R.id.ll_tags);
		llBirthday_Lay = (LinearLayout) findViewById(R.id.ll_birthday);
		llConstellation_lay = (LinearLayout) findViewById(R.id.ll_constellation);
		llBloodType_lay = (LinearLayout) findViewById(R.id.ll_blood_type);
		llHobby_Lay = (LinearLayout) findViewById(R.id.ll_hobby);
		llPlace_Lay = (LinearLayout) findViewById(R.id.ll_place);

		bumenLayout = (RelativeLayout) findViewById(R.id.bumen_layout);
		bumenText = (TextView) findViewById(R.id.bumen_value);
		jzg_zhiwuLayout = (RelativeLayout) findViewById(R.id.jzg_zhiwu_layout);
		jzg_zhiwuText = (TextView) findViewById(R.id.jzg_zhiwu_value);
		jiaoshileixingLayout = (RelativeLayout) findViewById(R.id.jiaoshileixing_layout);
		jiaoshileixingText = (TextView) findViewById(R.id.jiaoshileixing_value);
		zhuanyefangxiangLayout = (RelativeLayout) findViewById(R.id.zyfx_layout);
		zhuanyefangxiangText = (TextView) findViewById(R.id.zhuanyefangxiang_value);
		hangyeLayout = (RelativeLayout) findViewById(R.id.hangye_layout);
		hangyeText = (TextView) findViewById(R.id.hangye_value);
		xy_zhiwuLayout = (RelativeLayout) findViewById(R.id.xy_zhiwu_layout);
		xy_zhiwuText = (TextView) findViewById(R.id.xy_zhiwu_value);

		iv_sex = (ImageView) findViewById(R.id.id_iv_sex);
		tv_college = (TextView) findViewById(R.id.tv_college_name);

		llTrueName_lay = (LinearLayout) findViewById(R.id.truename_layout);
		tvTrueName = (TextView) findViewById(R.id.tvTrueName);
		// The true-name row starts hidden; only getMemberEntity writes its text.
		llTrueName_lay.setVisibility(View.GONE);

		add_send_button = (Button) findViewById(R.id.add_friend_or_chat);
		add_send_button.setOnClickListener(this);
		send_paper_button = (Button) findViewById(R.id.send_paper_button);
		send_paper_button.setOnClickListener(this);

		hideInfoLayout = (RelativeLayout) findViewById(R.id.user_info_hide_lay);
		titleLayout = (RelativeLayout) findViewById(R.id.user_info_title);
		scrollview = (ScrollView) findViewById(R.id.scrollView);
		buttonsLayout = (LinearLayout) findViewById(R.id.buttons_layout);
		// The condition tests for the lookup permission, an admin level of 2, an admin level of 1
		// within the same college, or your own profile. In either branch the registration,
		// disable, last-login and login-count rows and the line above them start hidden.
		if (isSuperman || AppConstants.isAdmin == 2
				|| (AppConstants.isAdmin == 1 && mUser.getCollegeId().equals(AppConstants.USERINFO.getCollegeId()))
				|| mUser.getId().equals(AppConstants.TOKENINFO.getUserId())) {
			llRegisterTime.setVisibility(View.GONE);
			llDisableTime.setVisibility(View.GONE);
			llLastLoginTime.setVisibility(View.GONE);
			llLoginNum.setVisibility(View.GONE);
			line_aboveRegTime.setVisibility(View.GONE);
		} else {
			llRegisterTime.setVisibility(View.GONE);
			llDisableTime.setVisibility(View.GONE);
			llLastLoginTime.setVisibility(View.GONE);
			llLoginNum.setVisibility(View.GONE);
			line_aboveRegTime.setVisibility(View.GONE);
		}
		// Tapping the avatar opens the large portrait in PhotoActivity; see the profile_image case
		// in onClick.
		imageView.setOnClickListener(this);
	}

	private void fillData() {
		// On your own profile the add/chat and more buttons are hidden and the edit button is
		// shown in their place.
		if (mUser.getId().equals(AppConstants.TOKENINFO.getUserId())) {
			add_send_button.setVisibility(View.GONE);
			rightButton.setVisibility(View.GONE);
			editBtn.setVisibility(View.VISIBLE);
		}

		// When the user's displayInfoForPost flag is set, the whole page is swapped for the
		// hidden-info layout. Entries from search and accounts with admin level 2 skip this. The
		// early return also skips the manage-user and identity requests, so the like, tag and
		// photo sections are never filled.
		if (!fromSearch && AppConstants.isAdmin != 2 && mUser.isDisplayInfoForPost()) {
			hideInfoLayout.setVisibility(View.VISIBLE);
			titleLayout.setVisibility(View.GONE);
			scrollview.setVisibility(View.GONE);
			buttonsLayout.setVisibility(View.GONE);
			// Progress must stop here because the request that normally stops it is never sent on
			// this path.
			stopProcess();
			return;
		}

		// The avatar uses the small portrait URL; the large one is loaded only when the avatar is
		// tapped.
		String largePotrait = mUser.getSmallPortrait();
		ImageLoader.getInstance().displayImage(largePotrait, imageView, App.getPortraitImageLoaderDisplayOpition());

		String trueName = mUser.getNickName();
		userNameText.setText(trueName == null ? "未设置" : trueName);
		Integer level = mUser.getLevel();
		userLevelText.setText(trueName == null ? "未设置" : "" + level);
		// The registration time text is written only when the server sent a value.
		if (TextUtils.isEmpty(mUser.getCreateTime())) {
			llRegisterTime.setVisibility(View.GONE);
		} else {
			tvRegisterTime.setText(mUser.getCreateTime());
		}
		// Starts the request for login count, warning badge and last login time; its callback
		// fills those views later.
		getManageUser(mUser.getId());
		// A status of 2 shows the lock label; any other status hides it.
		if (mUser.getStatus() == 2) {
			userLockText.setVisibility(View.VISIBLE);
		} else {
			userLockText.setVisibility(View.GONE);
		}
		// The identified badge shows only for an authStatus of exactly 3. The value is an Integer,
		// hence the null check before comparing.
		if (mUser.getAuthStatus() != null && mUser.getAuthStatus() == 3) {
			userIdentifiedImage.setVisibility(View.VISIBLE);
		} else {
			userIdentifiedImage.setVisibility(View.GONE);
		}
		String userDescription = mUser.getDescription();
		if (!TextUtils.isEmpty(userDescription)) {
			qianmingText.setText(userDescription);
		} else {
			qianmingText.setText("未设置");
		}
		remark_layout.setVisibility(View.GONE);
		// Builds a "|"-separated summary of sex, age, height and relationship, followed by the
		// college name. For example, sex 1, age 20, height "165", relationship 0 and college "X"
		// give "女|20岁|165cm|X". A sex of 1 means female; any other non-null value means male.
		String infos = "";
		if (mUser.getSex() != null) {
			if (Integer.parseInt(mUser.getSex().toString()) == 1) {
				infos = infos + "女" + "|";
				iv_sex.setBackgroundResource(R.drawable.sexfemale);
			} else {
				infos = infos + "男" + "|";
				iv_sex.setBackgroundResource(R.drawable.sexmale);
			}
		}
		int age = getAgeByBirthday(mUser.getBirthday());
		// The age is added only when positive, so a missing or unparsable birthday adds nothing.
		if (age > 0) {
			infos = infos + age + "岁" + "|";
		}
		String height = mUser.getHeight();
		if (!TextUtils.isEmpty(height)) {
			infos = infos + height + "cm" + "|";
		}
		// A relationship value of null or 0 is left out; any other code is translated to text
		// through transValue with type 3.
		if (mUser.getRelationshipStatus() != null && mUser.getRelationshipStatus().intValue() != 0) {
			infos = infos + transValue(3, mUser.getRelationshipStatus() + "") + "|";
		}
		// The college name is looked up from the college id. It ends the summary with no trailing
		// "|" and is also shown in its own view.
		String collegename = SelectCollegeActivity.getCollegeNameById(context, mUser.getCollegeId());
		infos += collegename;
		tv_college.setText(collegename);
		infosText.setText(infos);
		String str_suozaidi = mUser.getProvince();
		if (!TextUtils.isEmpty(str_suozaidi)) {
			suozaidiText.setText(str_suozaidi);
		} else {
			suozaidiText.setText("未设置");
		}

		String str_jiaxiang = mUser.getHomeAddress();
		if (!TextUtils.isEmpty(str_jiaxiang)) {
			jiaxiangText.setText(str_jiaxiang);
		} else {
			jiaxiangText.setText("未设置");
		}

		String birthdayvalue = mUser.getBirthday();
		if (!TextUtils.isEmpty(birthdayvalue)) {
			birthday.setText(birthdayvalue);
		} else {
			birthday.setText("未设置");
		}

		// Constellation and blood type treat both null and 0 as unset. Other codes are mapped to
		// labels through the paired item and code string arrays.
		if (mUser.getConstellation() == null || mUser.getConstellation().intValue() == 0) {
			xingzuoText.setText("未设置");
		} else {
			String xingzuodata = mUser.getConstellation() + "";
			transValue(R.array.constellation_item, R.array.constellation_code, xingzuoText, xingzuodata);
		}

		// The zodiac is checked against null and the empty string, then mapped through the zodiac
		// item and code arrays.
		if (mUser.getZodiac() == null || mUser.getZodiac().equals("")) {
			tv_zodiac.setText("未设置");
		} else {
			String zodiacdata = mUser.getZodiac() + "";
			transValue(R.array.zodiac_item, R.array.zodiac_code, tv_zodiac, zodiacdata);
		}

		if (mUser.getBloodType() == null || mUser.getBloodType().intValue() == 0) {
			xuexingText.setText("未设置");
		} else {
			String xuexingstr = mUser.getBloodType() + "";
			transValue(R.array.blood_item, R.array.blood_code, xuexingText, xuexingstr);
		}

		String str_xingqu = mUser.getInterest();
		// The interest chips are cleared first, so a reload rebuilds them instead of adding a
		// second set.
		xingquLayout.removeAllViews();
		if (str_xingqu == null || "".equals(str_xingqu)) {
			TextView xingqutextview = new TextView(UserInfoActivity.this);
			xingqutextview.setText("未设置");
			xingqutextview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			xingqutextview.setTextColor(Color.parseColor("#666666"));
			xingquLayout.addView(xingqutextview, 0);
		} else {
			// Interests are split on commas into one chip each. The first chip gets hobby_1, the
			// second hobby_2, and every later one hobby_3. For example, "a,b,c,d" gives four chips
			// with backgrounds 1, 2, 3 and 3.
			String[] strarr = str_xingqu.split(",");
			for (int i = 0; i < strarr.length; i++) {
				TextView mytextview = new TextView(UserInfoActivity.this);
				mytextview.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				mytextview.setGravity(Gravity.BOTTOM | Gravity.CENTER);
				mytextview.setPadding(15, 5, 15, 3);
				mytextview.setText(strarr[i]);
				mytextview.setTextSize(14);
				mytextview.setSingleLine(true);
				if (i == 0) {
					mytextview.setBackgroundResource(R.drawable.hobby_1);
				} else if (i == 1) {
					mytextview.setBackgroundResource(R.drawable.hobby_2);
				} else {
					mytextview.setBackgroundResource(R.drawable.hobby_3);
				}

				xingquLayout.addView(mytextview);
			}
		}

		String str_email = mUser.getEmail();
		if (!TextUtils.isEmpty(str_email)) {
			emailText.setText(str_email);
		} else {
			emailText.setText("未设置");
		}

		// The phone number is shown and made dialable only with the lookup permission. Without it
		// the row keeps the hidden state set in initViews.
		if (isSuperman) {
			String str_mobile = mUser.getPhone();
			if (!TextUtils.isEmpty(str_mobile)) {
				mobileText.setText(str_mobile);
				mobileLayout.setOnClickListener(this);
				mobileLayout.setVisibility(View.VISIBLE);
			} else {
				mobileLayout.setVisibility(View.GONE);
			}
		}
		// Fetches identity, like state, tags and photos last, once the basic fields are filled.
		int type = mUser.getUserType();
		// 调用检测接口，获取学生/教职工/校友信息
		findPersonInfoByUserId(mUser.getId(), type + "");
	}

	/**
	 * 判断是学生/教职工/校友
	 * 
	 * @param vo
	 */
	private void showMemberInfos(UserLookDetailVo vo) {
		// The member type chooses the role badge, the identity text and which role section is
		// shown: 1 for student, 2 for staff, 3 for alumni. The staff and alumni sections read
		// their fields from the memberInfo map. Each empty field hides its row.
		memberType = vo.getMemberType();
		switch (memberType) {
		case 1:// 学生
			userTypeImage.setVisibility(View.VISIBLE);
			userTypeImage.setBackgroundResource(R.drawable.user_student);
			shenfenText.setText("学生");
			studentLayout.setVisibility(View.VISIBLE);
			break;
		case 2:// 教职工
			userTypeImage.setVisibility(View.VISIBLE);
			userTypeImage.setBackgroundResource(R.drawable.user_employee);
			shenfenText.setText("教工");
			employeeLayout.setVisibility(View.VISIBLE);
			// The staff member info is read as a map. The department name comes from the nested
			// "organization" map, alongside the "jobTitle", "employeeTitle" and
			// "professionalEmphasis" keys.
			HashMap emp = (HashMap) vo.getMemberInfo();
			String bumen = "", jiaoshileixing = "", zhuanyefangxiang = "", jzg_zhiwu = "";
			HashMap bm = new HashMap();
			if (emp != null) {
				if (emp.containsKey("organization")) {
					bm = (HashMap) emp.get("organization");
				}
				// The "organization" value can be null, and that also leaves the department empty,
				// which hides its row.
				if (bm != null) {
					if (bm.containsKey("name")) {
						bumen = bm.get("name").toString();
					}
				}
				if (emp.containsKey("jobTitle")) {
					jzg_zhiwu = emp.get("jobTitle").toString();
				}
				if (emp.containsKey("employeeTitle")) {
					jiaoshileixing = emp.get("employeeTitle").toString();
				}
				if (emp.containsKey("professionalEmphasis")) {
					zhuanyefangxiang = emp.get("professionalEmphasis").toString();
				}
			}
			if (TextUtils.isEmpty(bumen)) {
				bumenLayout.setVisibility(View.GONE);
			} else {
				bumenText.setText(bumen);
			}
			if (TextUtils.isEmpty(jzg_zhiwu)) {
				jzg_zhiwuLayout.setVisibility(View.GONE);
			} else {
				jzg_zhiwuText.setText(jzg_zhiwu);
			}
			if (TextUtils.isEmpty(jiaoshileixing)) {
				jiaoshileixingLayout.setVisibility(View.GONE);
			} else {
				// The staff title is stored as a code and translated to text through transValue
				// with type 29.
				transValue(29, jiaoshileixingText, jiaoshileixing);
			}
			if (TextUtils.isEmpty(zhuanyefangxiang)) {
				zhuanyefangxiangLayout.setVisibility(View.GONE);
			} else {
				zhuanyefangxiangText.setText(zhuanyefangxiang);
			}
			break;
		case 3:// 校友
			userTypeImage.setVisibility(View.VISIBLE);
			userTypeImage.setBackgroundResource(R.drawable.user_alumni);
			shenfenText.setText("校友");
			alumniLayout.setVisibility(View.VISIBLE);

			// The alumni member info is read as Gson's LinkedTreeMap. The industry comes from
			// "industry" and the position row from "program".
			LinkedTreeMap ml = (LinkedTreeMap) vo.getMemberInfo();
			String hangyestr = "", xy_zhiwustr = "";
			if (ml != null) {
				if (ml.containsKey("industry")) {
					hangyestr = ml.get("industry").toString();
				}
				if (ml.containsKey("program")) {
					xy_zhiwustr = ml.get("program").toString();
				}
			}
			if (TextUtils.isEmpty(hangyestr)) {
				hangyeLayout.setVisibility(View.GONE);
			} else {
				hangyeText.setText(hangyestr);
			}
			if (TextUtils.isEmpty(xy_zhiwustr)) {
				xy_zhiwuLayout.setVisibility(View.GONE);
			} else {
				xy_zhiwuText.setText(xy_zhiwustr);
			}
			break;
		default:
			break;
		}

		// 若非上述角色，则真实姓名和身份控件不显示
		if (memberType == 0) {
			llTrueName_lay.setVisibility(View.GONE);
			shenfen_layout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.title_back_Btn:
			finish();
			break;
		// Opens the friend settings screen with the user's id, the nick name (an empty string when
		// null) and the warning count from the manage-user answer.
		case R.id.right_button:
			intent = new Intent(UserInfoActivity.this, SettingFriendInfoActivity.class);
			intent.putExtra("friendId", mUser.getId());
			intent.putExtra("friendName", mUser.getNickName() == null ? "" : mUser.getNickName());
			intent.putExtra("warningCount", warningCount);
			startActivity(intent);
			break;
		case R.id.add_friend_or_chat:// 添加好友
			// friend.isStatus() drives the button. 7 asks before re-sending a request, and 0, 5
			// and 6 ask for verification text. 2 accepts the other side's pending request, 3 only
			// tells the user to wait, and 1 opens the chat. Opened by userId alone there is no
			// friend record, so the shown "添加好友" asks for verification text as status 0 does.
			int status = friend == null ? 0 : friend.isStatus();
			switch (status) {
			case 7:
				// The dialog's only action button is at position 0. Choosing it re-sends the
				// request with the default "<own nick>请求添加您为好友" text.
				new AlertView("申请加好友", "确定要重新申请加对方为好友吗？", "放弃", new String[] { "确定" }, null, this,
						AlertView.Style.Alert, new OnItemClickListener() {

							@Override
							public void onItemClick(Object o, int position) {

								switch (position) {
								case 0:
									addFriend(mUser.getId(), add_send_button,
											AppConstants.USERINFO.getNickName() + "请求添加您为好友");
									break;
								}
							}
						}).show();
				break;
			case 0:
			case 5:
			case 6:
				// The input is prefilled with the default request text. addFriend swaps an emptied
				// input back to that default before sending.
				SimpleInputDialog(context, "验证信息\n对方需要你填写验证信息", AppConstants.USERINFO.getNickName() + "请求添加您为好友",
						"", new OnDialogClick() {

							@Override
							public void onClick(String value) {
								addFriend(mUser.getId(), add_send_button, value);
								dialog.dismiss();
							}
						}, -1);
				// The cancel button only dismisses the dialog; no request is sent.
				cancelButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				break;
			case 2:
				// Accepts the other side's pending request. The result, including the expired
				// case, is handled in AcceptRequestAddFriend.
				AcceptRequestAddFriend(mUser.getId(), add_send_button);
				break;
			case 3:
				ToastUtil.showS(context, "请耐心等待对方验证");
				break;
			case 1:
				// Opens the chat with this user as the target, conversation type 1, and the nick
				// name as the title.
				Intent intentChat = new Intent(context, ConversationActivity.class);
				intentChat.putExtra("targetId", mUser.getId());
				intentChat.putExtra("type", 1);
				intentChat.putExtra("title", mUser.getNickName());
				startActivity(intentChat);
				break;
			default:
				break;
			}
			break;
		case R.id.send_paper_button:
			intent = new Intent(UserInfoActivity.this, PaperSendActivity.class);
			intent.putExtra("friendId", mUser.getId());
			intent.putExtra("nickName", mUser.getNickName());
			startActivity(intent);
			break;
		case R.id.profile_image:
			// Does nothing when the user has no large portrait URL.
			if (mUser != null && mUser.getLargePortrait() != null) {
				Uri photoUrl = Uri.parse(mUser.getLargePortrait());
				Intent intentPic = new Intent(context, PhotoActivity.class);
				intentPic.putExtra("photo", photoUrl);
				startActivity(intentPic);
			}
			break;
		case R.id.edit_btn:
			// Opens the editor for your own profile and closes this screen.
			Intent intentEdit = new Intent(context, MyIDInfoActivity.class);
			startActivity(intentEdit);
			finish();
			break;
		case R.id.rl_dynamic:
			// Your own id opens your moment list. Any other user opens
			// CustomImageShowDetailActivity with ImageConstants 11, tag 2 and a User carrying only
			// the id.
			if (mUser.getId().trim().equals((AppConstants.TOKENINFO.getUserId()))) {
				Intent intentMyIDInfo = new Intent(UserInfoActivity.this, MyMomentListActivity.class);
				startActivity(intentMyIDInfo);
			} else {
				String userId = null;
				if (mUser != null) {
					if (mUser.getId() != null)
						userId = mUser.getId();
				}
				if (userId == null) {
					showCustomToast("用户id为空");
					return;
				}
				Intent intent2 = new Intent(UserInfoActivity.this, CustomImageShowDetailActivity.class);
				intent2.putExtra("ImageConstants", 11);
				User user = new User();
				user.setId(userId);
				intent2.putExtra("user", user);
				intent2.putExtra("tag", 2);
				startActivity(intent2);
			}
			break;
		case R.id.rl_label:
			Intent intentTags = new Intent(context, TagsDetailActivity.class);
			// isMine is added only for your own profile; the user id is always passed.
			if (mUser.getId().trim().equals((AppConstants.TOKENINFO.getUserId()))) {
				intentTags.putExtra("isMine", true);
			}
			intentTags.putExtra("userId", mUser.getId());
			startActivity(intentTags);
			break;
		case R.id.mobile_layout:
			// Opens the dialer prefilled with the shown number; it does not place the call.
			Intent phoneintent = new Intent("android.intent.action.DIAL",
					Uri.parse("tel:" + mobileText.getText().toString()));
			phoneintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(phoneintent);
			break;
		case R.id.look_detail_button:
			// Opens the role detail screen that matches memberType, passing the stored bean and
			// its college id. A missing bean, or any other member type, shows "没有该成员信息".
			switch (memberType) {
			case 1:// 学生
				if (ostudent != null) {
					Intent studentintent = new Intent(context, StudentInforActivity.class);
					studentintent.putExtra("collegeId", ostudent.getCollegeId());
					studentintent.putExtra("OrganStudentBean", ostudent);
					startActivity(studentintent);
				} else {
					showCustomToast("没有该成员信息");
				}
				break;
			case 2:// 教职工
				if (oemployee != null) {
					Intent employeeintent = new Intent(context, TeacherInforActivity.class);
					employeeintent.putExtra("collegeId", oemployee.getCollegeId());
					employeeintent.putExtra("OrganEmployeeBean", oemployee);
					startActivity(employeeintent);
				} else {
					showCustomToast("没有该成员信息");
				}
				break;
			case 3:// 校友
				if (alumni != null) {
					Intent alumniintent = new Intent(context, AlumniInforActivity.class);
					alumniintent.putExtra("collegeId", alumni.getCollegeId());
					alumniintent.putExtra("AlumniInfo", alumni);
					startActivity(alumniintent);
				} else {
					showCustomToast("没有该成员信息");
				}
				break;
			default:
				showCustomToast("没有该成员信息");
				break;
			}
			break;
		case R.id.user_like_ico:
			// Toggles the like: not yet liked sends a like, otherwise an unlike. The local state
			// changes only after the server answers code 200.
			if (!isLiked) {
				doLike(true);
			} else {
				doLike(false);
			}
			break;
		case R.id.friend_remark_layout:
			// Opens the remark dialog whose OK button renames the friend through updateRemarkName.
			showDialog("请填写新的昵称", UPDATE_USER);
			break;
		case R.id.who_i_liked:
			intent = new Intent(context, MyLikedPeopleListActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_login_num:
			// Packs the user's id, auth status, college id, college name, nick name and small
			// portrait into a VisitUserNumber. It then opens the manage-detail screen on tab 0.
			VisitUserNumber vum = new VisitUserNumber();
			vum.setUserId(mUser.getId());
			vum.setAuthStatus(mUser.getAuthStatus());
			vum.setCollegeId(mUser.getCollegeId());
			vum.setCollegeName(mUser.getCollege().getXxmc());
			vum.setNickName(mUser.getNickName());
			vum.setSmallPortrait(mUser.getSmallPortrait());
			intent = new Intent(context, UQLifeManageDetailActivity.class);
			intent.putExtra("obj", vum);
			intent.putExtra("tab", 0);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Posts to the like or dislike endpoint with the token, your own id and the target id. On code
	 * 200 it updates isLiked, the icon and both count texts. For example, 4 likes become
	 * "已有5人点击了喜欢Ta" after a like, or 3 with "点击喜欢Ta" after an unlike. Any other code shows that
	 * code and the server message.
	 */
	private void doLike(final boolean islike) {
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("likeUserId", mUser.getId());
		params.setHeader("Content-Type", "application/json");
		String url;
		// The islike flag alone chooses the endpoint; both requests carry the same parameters.
		if (islike) {
			url = Config.FIND_PERSON_LIKE;
		} else {
			url = Config.FIND_PERSON_DISLIKE;
		}
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info", "act do like***" + islike + "" + responseInfo.result);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + jsonObject.optInt("code"));
					if (jsonObject.optInt("code") == 200) {
						if (islike) {
							isLiked = true;
							likeImage.setBackgroundResource(R.drawable.user_liked_icon);
							likeCount++;
							clickText.setText("已有" + likeCount + "人点击了喜欢Ta");
							likeCountText.setText("已有" + likeCount + "人点击了喜欢Ta");
						} else {
							isLiked = false;
							likeImage.setBackgroundResource(R.drawable.user_like_icon);
							likeCount--;
							clickText.setText("点击喜欢Ta");
							likeCountText.setText("已有" + likeCount + "人点击了喜欢Ta");
						}
					} else {
						showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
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
		});
	}

	/**
	 * 弹出备注修改对话框
	 * 
	 * @param title
	 * @param updateType
	 *            修改的类型 alias
	 */
	private void showDialog(final String title, final int updateType) {
		// The dialog is built from an inflated layout. Its OK handler checks the input before
		// sending anything.
		View outerView = LayoutInflater.from(context).inflate(R.layout.show_pick_scnice_dialog_layout, null);
		TextView tv_title = (TextView) outerView.findViewById(R.id.dialog_title);// 弹窗的标题
		final EditText p = (EditText) outerView.findViewById(R.id.edit_text);// 设置信息
		TextView cancel = (TextView) outerView.findViewById(R.id.cancel_button);
		TextView ok = (TextView) outerView.findViewById(R.id.ok_button);
		tv_title.setText(title);
		final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
		dialog.setContentView(outerView);
		dialog.show();
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String value = p.getText().toString();
				// Empty input re-shows the title as a prompt and keeps the dialog open.
				if (value == null || "".equals(value)) {
					ToastUtil.showS(context, title);
				} else {
					// Length counts Java chars, so 30 Chinese characters pass and 31 are rejected.
					// The dialog stays open for a correction.
					if (value.length() > 30) {
						ToastUtil.showS(context, "备注不能超过30个字");
						return;
					}
					if (updateType == UPDATE_USER) {
						// The alias is keyed by the friend record's friend id. The dialog closes
						// straight away, and the result arrives later as a toast.
						updateRemarkName(value, friend.getFriendId());
					}
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * 修改好友备注
	 * 
	 * @param valume
	 */
	private void updateRemarkName(final String valume, String friendId) {
		// Sends a PUT to change this friend's alias. On code 200 the remark text shows the new
		// value; other codes, parse errors and transport failures each show a toast with the
		// reason.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("friendId", friendId);
		params.addQueryStringParameter("alias", valume);
		HttpTools.getHttpUtils().send(HttpMethod.PUT, Config.UPDATE_FRIEND_ALIAS, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							String result = responseInfo.result;
							JSONObject js = new JSONObject(result);
							int code = js.getInt("code");
							if (code == 200) {
								ToastUtil.showS(context, "修改好友备注成功");
								remark_text.setText(valume);
							} else {
								ToastUtil.showS(context, "修改好友备注失败：" + code);
							}
						} catch (Exception e) {
							ToastUtil.showS(context, "修改好友备注失败：" + e.getMessage());
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						ToastUtil.showS(context, "修改好友备注失败:" + s);
					}
				});
	}

	/**
	 * 获取用户状态信息
	 * 
	 * @param userId
	 */
	private void getManageUser(String userId) {
		// Fetches management statistics for the user. On code 200 it fills the login count as
		// "N次", the warning badge and the last login time. Other codes change nothing; a body that
		// is not JSON shows "数据异常".
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", userId);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		LogForYJP.log(params);
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_MANAGE_USER, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.i(TAG, "getManageUser-->onSuccess-->" + responseInfo.result);
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					if (jsonObject.optInt("code") == 200) {
						ManageUser manageUser = JSONBuilder.getBuilder().jsonToObject(jsonObject.optString("body"),
								ManageUser.class);
						// A null body hides the last-login row and skips the login count and
						// warning updates.
						if (manageUser == null) {
							llLastLoginTime.setVisibility(View.GONE);
							return;
						}
						tvLoginNum.setText(manageUser.getLoginCount() + "次");
						warningCount = manageUser.getWarnCount();
						// The warning badge appears only for a count above 0, showing the number
						// itself.
						if (warningCount > 0) {
							userWarningText.setVisibility(View.VISIBLE);
							userWarningText.setText(warningCount + "");
						} else {
							userWarningText.setVisibility(View.GONE);
						}
						// The last login time needs both the login info object and its createTime;
						// otherwise the row is hidden.
						if (manageUser != null && manageUser.getLastLoginInfo() != null
								&& manageUser.getLastLoginInfo().getCreateTime() != null) {
							tvLastLoginTime.setText(manageUser.getLastLoginInfo().getCreateTime());
						} else {
							llLastLoginTime.setVisibility(View.GONE);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showCustomToast("数据异常");
					LogForYJP.e(TAG, e.toString());
				}
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				LogForYJP.i(TAG, "getManageUser-->onFailure-->" + e + " " + msg);
				showCustomToast(e + " " + msg);
			}
		});
	}

	/**
	 * 查找用户信息
	 * 
	 * @param userId
	 */
	private void findFriendInfoByUserId(String userId) {
		// Shows progress and loads the user detail. On code 200 with a body, it stores mUser and
		// runs initTitle, initViews and fillData in that order. initViews needs mUser, and
		// fillData writes into the views it binds. A null user shows "该用户不存在" and closes the
		// screen. addFriend and the broadcast receiver call this again to refresh the whole page.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", userId);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpMethod.GET, Config.GET_USER_DETAIL_BY_ID, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.i(TAG, "findUserInfoByUserId-->onSuccess: " + responseInfo.result);
				try {
					JSONObject js = new JSONObject(responseInfo.result);
					int code = js.getInt("code");
					if (code == 200) {
						if (js.has("body")) {
							mUser = JSONBuilder.getBuilder().jsonToObject(js.getString("body"), User.class);
							if (mUser != null) {
								initTitle();
								initViews();
								fillData();
							} else {
								stopProcess();
								showCustomToast("该用户不存在");
								finish();
							}
						}
					} else {
						// A non-200 code stops progress with no message, leaving the previous
						// content, or an empty page on the first load.
						stopProcess();
					}
				} catch (Exception e) {
					stopProcess();
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				stopProcess();
				// A transport failure shows a retry message and keeps the screen open.
				showCustomToast("查找失败，稍后请重试");
			}
		});
	}

	/**
	 * 检测用户的身份信息接口
	 * 
	 * @param lookupId
	 *            查找人的userId
	 * @param type
	 *            用户的类型
	 */
	private void findPersonInfoByUserId(String lookupId, String type) {
		// Loads identity-related data for lookupId as seen by the current user: tag info, the
		// isLiked flag, the like count and photos. Its callback fills the like section, the tag
		// view and the photo strip.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("lookupId", lookupId);
		HttpTools.getHttpUtils().send(HttpMethod.GET, Config.FIND_PERSON_BY_ID, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject js = new JSONObject(responseInfo.result);
					int code = js.getInt("code");
					if (code == 200) {
						if (js.has("body")) {
							JSONObject jsonBody = js.getJSONObject("body");
							userlookdetail = JSONBuilder.getBuilder().jsonToObject(jsonBody.toString(),
									UserLookDetailVo.class);
							if (userlookdetail != null) {
								// 显示标签
								userTagVo = userlookdetail.getTagInfo();
								// isLiked is read from the raw JSON body. A missing key throws
								// JSONException, and the catch below then only stops progress, so
								// the like, tag and photo sections stay unfilled.
								isLiked = jsonBody.getBoolean("isLiked");
								likeCount = userlookdetail.getUser().getLikeMeCount();
								if (userlookdetail.getUser().getId().equals(AppConstants.TOKENINFO.getUserId())) {
									likeImage.setBackgroundResource(R.drawable.special_love);
									likeCountText.setText("已有" + likeCount + "人点击了喜欢我");
									clickLikeLay.setOnClickListener(null);
									likeImage.setOnClickListener(null);
									lookWhoILikedText.setVisibility(View.VISIBLE);
								} else {
									// For another user the icon reflects isLiked. The count line
									// is always shown, but the tap prompt "点击喜欢Ta" replaces the
									// count in clickText until liked.
									likeImage.setBackgroundResource(
											isLiked ? R.drawable.user_liked_icon : R.drawable.user_like_icon);
									clickLikeLay.setOnClickListener(UserInfoActivity.this);
									lookWhoILikedText.setVisibility(View.GONE);
									if (isLiked) {
										clickText.setText("已有" + likeCount + "人点击了喜欢Ta");
										likeCountText.setText("已有" + likeCount + "人点击了喜欢Ta");
									} else {
										clickText.setText("点击喜欢Ta");
										likeCountText.setText("已有" + likeCount + "人点击了喜欢Ta");
									}
								}

								// Any non-null tag array, even an empty one, shows the tag view
								// instead of the "no tag" text.
								if (userTagVo != null && userTagVo.getMyTagList() != null) {
									noTagText.setVisibility(View.GONE);
									mTagListView.setVisibility(View.VISIBLE);
									showUserTags();
								} else {
									noTagText.setVisibility(View.VISIBLE);
									mTagListView.setVisibility(View.GONE);
								}
								Photo[] photo = userlookdetail.getPhotos();
								if (photo != null && photo.length != 0) {
									mRecyclerView.setVisibility(View.VISIBLE);
									noPhotoText.setVisibility(View.GONE);
									// Only photos with at least one image and a small version are
									// added, using the first image's small URL. For example, three
									// photos where one lacks a small version give two items.
									for (Photo photo2 : photo) {
										if (photo2 != null && photo2.getImage() != null && photo2.getImage().size() > 0) {
											if (photo2.getImage().get(0).getSmall() != null) {
												MediaItem item = new MediaItem(1, Uri.parse(
														photo2.getImage().get(0).getSmall().getUrl()));
												data.add(item);
											}
										}
									}
									adapter.notifyDataSetChanged();
								} else {
									mRecyclerView.setVisibility(View.GONE);
									noPhotoText.setVisibility(View.VISIBLE);
								}
							}
						}
					}
					// Progress is stopped here on any answer, whether or not the body could be
					// parsed.
					stopProcess();
				} catch (Exception e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
			}
		});
	}

	/**
	 * 显示用户标签
	 */
	private void showUserTags() {
		// Turns each tag string into a checked Tag whose id is its index, with gray text and a
		// background cycling through six drawables, then hands the list to the tag view.
		String[] tags = userTagVo.getMyTagList();
		mTags.clear();
		for (int i = 0; i < tags.length; i++) {
			Tag tag = new Tag();
			tag.setId(i);
			tag.setChecked(true);
			tag.setTitle(tags[i]);
			tag.setTextColorResId(Color.parseColor("#666666"));
			tag.setBackgroundResId(getRandomBackRes(i));
			mTags.add(tag);
		}
		mTagListView.setTags(mTags);
	}

	/**
	 * 按位置轮流获取标签背景
	 */
	private int getRandomBackRes(int index) {
		// Chooses the background by index modulo 6: 0 through 5 map to tag_bg_1 through tag_bg_6.
		// For example, index 7 gives 7 % 6 = 1, so tag_bg_2. Only a negative index, such as -1
		// with a remainder of -1, reaches the default tag_bg.
		int back = R.drawable.tag_bg;
		int i = index % 6;
		switch (i) {
		case 0:
			back = R.drawable.tag_bg_1;
			break;
		case 1:
			back = R.drawable.tag_bg_2;
			break;
		case 2:
			back = R.drawable.tag_bg_3;
			break;
		case 3:
			back = R.drawable.tag_bg_4;
			break;
		case 4:
			back = R.drawable.tag_bg_5;
			break;
		case 5:
			back = R.drawable.tag_bg_6;
			break;
		default:
			break;
		}
		return back;
	}

	/**
	 * 添加好友， 发送请求到对方好友
	 * 
	 * @param friendId 好友ID
	 * @param addButton 按钮
	 * @param message 申请理由
	 */
	private void addFriend(final String friendId, final Button addButton, final String message) {
		// Posts a friend request to friendId. An empty message is replaced by "<own
		// nick>请求添加您为好友". Codes 10402, 403 and 404 each toast their meaning. Code 200 sets the
		// button to "等待验证" and reloads the profile so the button reflects the new friend status.
		// Any other code gives no feedback.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("friendId", friendId);
		params.addQueryStringParameter("message",
				TextUtils.isEmpty(message) ? AppConstants.USERINFO.getNickName() + "请求添加您为好友" : message);
		HttpTools.getHttpUtils().send(HttpMethod.POST, Config.ADD_FRIEND_AND_SEND_REQUEST, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							String result = responseInfo.result;
							JSONObject js = new JSONObject(result);
							int code = js.getInt("code");
							if (code == 10402) {
								ToastUtil.showS(context, "已经是好友了");
							} else if (code == 403) {
								ToastUtil.showS(context, "访问被禁止");
							} else if (code == 404) {
								ToastUtil.showS(context, "无法网络服务");
							} else if (code == 200) {
								ToastUtil.showS(context, "请求成功，请等待对方同意");
								addButton.setText("等待验证");
								// The reload runs initTitle, initViews and fillData again from
								// fresh server data.
								findFriendInfoByUserId(friendId);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						ToastUtil.showS(context, "发送请求失败");
					}
				});

	}

	/**
	 * Loads the organisation member record and fills the true name and student fields. Member type
	 * numbering here is 0 for student, 1 for staff and 2 for alumni, unlike the 1, 2 and 3 in
	 * showMemberInfos. The local memberType shadows the field, which stays unchanged here. A null
	 * role bean hides the true-name row; a transport failure is ignored.
	 */
	private void getMemberEntity(String userId) {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", userId);
		HttpTools.getHttpUtils().send(HttpMethod.GET, Config.GET_ORG_MEMBER_BY_USER_ID, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						try {
							JSONObject json = new JSONObject(result);
							int code = json.getInt("code");
							if (code == 200) {
								if (json.has("body")) {
									UserMember member = JSONBuilder.getBuilder().jsonToObject(json.getString("body"),
											UserMember.class);
									int memberType = member.getType();
									switch (memberType) {
									case 0:
										ostudent = member.getStudentBean();
										if (ostudent != null) {
											tvTrueName.setText(ostudent.getName());
											// The student type code is mapped to its label through
											// the paired student type arrays.
											transValue(R.array.student_type, R.array.student_type_code, stuTypeText,
													ostudent.getType());
											Organization organization = ostudent.getOrganization();
											// The department is written only when the student has
											// an organization; the major, grade and origin are
											// written as sent.
											if (organization != null) {
												yuanxiText.setText(organization.getName());
											}
											zhuanyeText.setText(ostudent.getMajorName());
											gradeText.setText(ostudent.getGradeName());
											stuSourceText.setText(ostudent.getSourcePlace());
										} else {
											llTrueName_lay.setVisibility(View.GONE);
										}
										break;
									case 1:
										oemployee = member.getEmployeeBean();
										if (oemployee != null) {
											tvTrueName.setText(oemployee.getName());
										} else {
											llTrueName_lay.setVisibility(View.GONE);
										}
										break;
									case 2:
										alumni = member.getAlumniInfo();
										if (alumni != null) {
											tvTrueName.setText(alumni.getName());
										} else {
											llTrueName_lay.setVisibility(View.GONE);
										}
										break;
									default:
										break;
									}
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
	 * Accepts the pending request from friendId with a PUT. Codes 10403 and 403 are reported as
	 * toasts. Code 200 sets the button to "已添加". Code 10404, an expired request, offers to send
	 * your own request instead.
	 */
	private void AcceptRequestAddFriend(final String friendId, final Button addButton) {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("friendId", friendId);
		HttpTools.getHttpUtils().send(HttpMethod.PUT, Config.ACCEPT_FRIEND_REQUEST, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							String result = responseInfo.result;
							JSONObject js = new JSONObject(result);
							int code = js.getInt("code");
							if (code == 10403) {
								ToastUtil.showS(context, "好友请求不存在");
							} else if (code == 403) {
								ToastUtil.showS(context, "访问被禁止");
							} else if (code == 10404) {
								new AlertView(null, "好友请求已过期，请主动加对方", "取消", new String[] { "确定" }, null, UserInfoActivity.this, AlertView.Style.Alert, new OnItemClickListener() {

									@Override
									public void onItemClick(Object o, int position) {
										switch (position) {
										case 0:
											// addFriend receives an empty message here, which it
											// replaces with the default request text.
											addFriend(friendId, addButton, "");
											break;
										}
									}
								}).show();

							} else if (code == 200) {
								ToastUtil.showS(context, "对方成功添加您为好友");
								addButton.setText("已添加");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						ToastUtil.showS(context, "发送请求失败");
					}
				});
	}



	/**
	 * Both handled actions reload the profile for the same userId, refreshing the friend status
	 * and button. Nothing happens when userId is empty.
	 */
	private class DeleteFriendBroadcastReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(ContactsFragment.DELETE_FRIEND_ACTION)) {
				if (!TextUtils.isEmpty(userId)) {
					findFriendInfoByUserId(userId);
				}
			} else if (action.equals("action_demo_agree_request")) {
				if (!TextUtils.isEmpty(userId)) {
					findFriendInfoByUserId(userId);
				}
			}
		}
	}
}
