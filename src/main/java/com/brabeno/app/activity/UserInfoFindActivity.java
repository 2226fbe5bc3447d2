/*
 * Shows a user's profile screen for the id passed in the "userId" intent extra, which may be
 * another user or the logged-in user. A detail request loads the base profile first, and only its
 * success path sets up the header, binds the views and fills them. That fill then starts two more
 * requests: one for login and warning statistics, and one for like count, tags and photos. onClick
 * handles every clickable view: liking and unliking, adding or accepting a friend, chatting,
 * editing and opening detail screens. A registered broadcast receiver reloads the whole profile
 * when a friend is deleted or a request is agreed to.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AlumniInforActivity;
import com.brabeno.app.activity.Administrator.StudentInforActivity;
import com.brabeno.app.activity.Administrator.TeacherInforActivity;
import com.brabeno.app.adapter.MyIDinfoAdapter;
import com.brabeno.app.chatcontacts.ContactsFragment;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.FindBean;
import com.brabeno.app.model.ManageUser;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.Photo;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.model.Tag;
import com.brabeno.app.model.User;
import com.brabeno.app.model.UserLookDetailVo;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.model.UserTagVo;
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
 * One onClick implementation serves every view that registers this activity as its listener,
 * dispatching on the view id. Most view fields stay null until the first successful profile
 * response, because binding happens in initViews rather than in onCreate.
 */
public class UserInfoFindActivity extends NormalActivity implements OnClickListener {
    private TextView infosText, tv_trueName, qianmingText, suozaidiText, birthday, xingzuoText, xuexingText, emailText,
            noTagText, remark_text, mobileText, yuanxiText, zhuanyeText, bumenText, jzg_zhiwuText, jiaoshileixingText, zhuanyefangxiangText,
            hangyeText, xy_zhiwuText, tvLoginNum, tvLastLoginTime;
    private TextView userLevelText;
    private TextView userWarningText;
    private TextView userLockText;
    private TextView shenfenText;
    private TextView tv_college;
    private TextView tvRegisterTime, tvDisableTime;
    private LinearLayout llRegisterTime, llDisableTime, llLastLoginTime, llLoginNum;
    private CircleImageView imageView;
    private ImageView iv_sex;
    private LinearLayout xingquLayout, studentLayout, employeeLayout, alumniLayout;
    private TagListView mTagListView;
    private RelativeLayout remark_layout, yuanxiLayout, zhuanyeLayout, hangyeLayout, xy_zhiwuLayout;
    private RelativeLayout tag_layout, zhuanyefangxiangLayout, rzxx_layout, bumenLayout, jzg_zhiwuLayout, jiaoshileixingLayout;
    private RelativeLayout mobileLayout, shenfen_layout, dynamic_layout;
    private LinearLayout llTags_Lay, llBirthday_Lay, llConstellation_lay, llBloodType_lay, llHobby_Lay, llPlace_Lay, llTrueName_lay;
    private TextView userNameText;
    private TextView clickText;
    private TextView editBtn;
    private TextView likeCountText;
    private TextView noPhotoText, lookWhoILikedText;
    private RecyclerView mRecyclerView;
    private MyIDinfoAdapter adapter;
    private List<MediaItem> data;
    private ImageView userIdentifiedImage;
    private ImageView userTypeImage;
    private ImageView likeImage;
    private ImageView rightButton;
    private Button add_send_button;
    private Button send_paper_button;
    private View line_aboveRegTime;
    private LinearLayout clickLikeLay;

    /**
     * Id of the profile being viewed, read once from the intent and reused by the broadcast
     * receiver to reload the same profile.
     */
    private String userId;
    /**
     * Parsed profile response; stays null until findFriendInfoByUserId succeeds, and initTitle,
     * initViews and fillData all dereference its friendship and friend.
     */
    private FindBean findBean;
    /**
     * Look-up detail from the second request; it supplies tags, photos, the like count and the
     * liked flag.
     */
    private UserLookDetailVo userlookdetail = null;
    /**
     * Whether the current user already likes the viewed user. It starts from the look-up response
     * and is flipped by doLike only after the server answers 200, so onClick picks like or dislike
     * from the last confirmed state.
     */
    private boolean isLiked;
    /**
     * Member kind used by the detail button, which switches on memberType - 1: 1 opens student
     * info, 2 employee info, 3 alumni info, and 0 falls to the default "no member info" toast.
     */
    private int memberType = 0;
    /**
     * The three member beans below are filled by getMemberEntity, and each stays null unless that
     * response carries the matching type.
     */
    private OrganStudentBean ostudent = null;
    private OrganEmployeeBean oemployee = null;
    private AlumniInfo alumni = null;
    private UserTagVo userTagVo = null;
    /**
     * Reused tag list handed to the tag view; showUserTags clears it before refilling so a reload
     * never stacks tags.
     */
    private final List<Tag> mTags = new ArrayList<>();
    /**
     * Dialog type tag for showDialog; only this value makes the OK button send an alias update.
     */
    public final int UPDATE_USER = 100;
    /**
     * Same object as findBean.getFriendship(); its status drives the add/chat button label and
     * what a press of that button does.
     */
    private FindBean.FriendshipBean friend;
    /**
     * Like count from the look-up response, adjusted locally by one after each successful like or
     * unlike instead of being fetched again.
     */
    private int likeCount = 0;
    /**
     * Permission flag checked in fillData: when true, the viewed user's phone row is shown even if
     * the profile is not one's own.
     */
    private boolean isSuperman = false;
    private boolean isUserMan = false;
    /**
     * Whether the top-right more button may appear; defaults to true when the extra is absent, and
     * fillData hides it anyway on one's own profile.
     */
    private boolean showRight = true;
    /**
     * Created once, registered in onCreate and unregistered in onDestroy; the null check there
     * covers a destroy before registration.
     */
    private DeleteFriendBroadcastReciver mBroadcastReciver;

    /**
     * Permissions are resolved before the fetch starts because fillData reads them when the
     * response arrives. With an empty userId no request is sent, and the layout stays unbound and
     * unfilled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_find_user_info_layout);
        registerReceiver();
        userId = getIntent().getStringExtra("userId");
        showRight = getIntent().getBooleanExtra("showRight", true);
        isSuperman = judgePermission(ResourceId.COMMON_LOOKUP_USER_OPERATE);
        isUserMan = judgePermission(ResourceId.USER_MANAGE_AUTH_VIEW);
        LogForYJP.i(TAG, "权威找人权限判断: " + isSuperman);
        // TextUtils.isEmpty treats both null and "" as empty, so a missing extra also skips the
        // request.
        if (!TextUtils.isEmpty(userId)) {
            findFriendInfoByUserId(userId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBroadcastReciver != null) {
            unregisterReceiver(mBroadcastReciver);
        }
    }

    /**
     * Takes no arguments and so differs from Context.registerReceiver, whose two-argument form it
     * calls at the end. The filter listens for the contacts delete-friend action and the
     * agree-request action, and an existing receiver instance is reused rather than replaced.
     */
    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ContactsFragment.DELETE_FRIEND_ACTION);
        filter.addAction("action_demo_agree_request");
        if (mBroadcastReciver == null) {
            mBroadcastReciver = new DeleteFriendBroadcastReciver();
        }
        registerReceiver(mBroadcastReciver, filter);
    }

    /**
     * Sets up the header after the profile has loaded. The title and the posts and tags labels
     * read "my" wording when the viewed id, trimmed, equals the logged-in user id, and "Ta"
     * wording otherwise. The "好友资料" (friend profile) text is used only if findBean is null at call
     * time.
     */
    private void initTitle() {
        Button btn = (Button) findViewById(R.id.headerLeftBtn);
        TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        btn.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        if (findBean != null) {
            // Only the viewed id is trimmed before comparison; the logged-in id from TOKENINFO is
            // compared as stored.
            if (findBean.getFriendship().getFriend().getId().trim().equals(AppConstants.TOKENINFO.getUserId())) {
                title.setText("我的资料");
                setTextMsg(R.id.dynamic, "我的帖子");
                setTextMsg(R.id.label, "我的标签");
            } else {
                title.setText("Ta的资料");
                setTextMsg(R.id.dynamic, "Ta的帖子");
                setTextMsg(R.id.label, "Ta的标签");
            }
        } else {
            title.setText("好友资料");
        }
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        btn.setOnClickListener(this);
        rightButton = (ImageView) findViewById(R.id.right_button);
        rightButton.setBackgroundResource(R.drawable.more_user_info);
        // showRight comes from the intent; fillData may still hide this button later for one's own
        // profile, since it runs after this method.
        if (showRight) {
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
        }

        rightButton.setOnClickListener(this);
    }

    /**
     * Binds every view field and attaches click listeners. It must run before fillData and before
     * the look-up callback, which write into these fields and into the adapter's list. Every
     * profile reload calls it again, which rebinds the same views and gives the adapter a fresh,
     * empty photo list, so photos from an earlier load are not repeated.
     */
    private void initViews() {
        rzxx_layout = (RelativeLayout) findViewById(R.id.rzxx_layout);
        rzxx_layout.setOnClickListener(this);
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
        line_aboveRegTime = findViewById(R.id.line_above_regtime);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // A horizontal LinearLayoutManager turns the RecyclerView into a sideways strip of photo
        // thumbnails.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        noPhotoText = (TextView) findViewById(R.id.text_no_photo);
        mRecyclerView.setLayoutManager(manager);
        // This list is shared with the adapter; findPersonInfoByUserId appends MediaItems to it
        // and then calls notifyDataSetChanged, so it must not be reassigned without rebuilding the
        // adapter.
        data = new ArrayList<>();
        // The adapter gets the viewed user's id and nickname next to the photo list; findBean must
        // be non-null here, which the caller guarantees.
        adapter = new MyIDinfoAdapter(this, data, findBean.getFriendship().getFriend().getId(), findBean.getFriendship().getFriend().getNickName());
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
        birthday = (TextView) findViewById(R.id.birthday_value);
        xingzuoText = (TextView) findViewById(R.id.xingzuo_value);
        xuexingText = (TextView) findViewById(R.id.xuexing_value);
        xingquLayout = (LinearLayout) findViewById(R.id.xingquaihao_value_layout);
        emailText = (TextView) findViewById(R.id.youxiang_value);

        mobileLayout = (RelativeLayout) findViewById(R.id.mobile_layout);
        mobileText = (TextView) findViewById(R.id.mobile_value);

        studentLayout = (LinearLayout) findViewById(R.id.student_lay);
        employeeLayout = (LinearLayout) findViewById(R.id.employee_lay);
        alumniLayout = (LinearLayout) findViewById(R.id.alumni_lay);

        yuanxiLayout = (RelativeLayout) findViewById(R.id.yuanxi_layout);
        yuanxiText = (TextView) findViewById(R.id.yuanxi_value);
        zhuanyeLayout = (RelativeLayout) findViewById(R.id.zhuanye_layout);
        zhuanyeText = (TextView) findViewById(R.id.zhuanye_name_value);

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
        tv_trueName = (TextView) findViewById(R.id.tvTrueName);
        add_send_button = (Button) findViewById(R.id.add_friend_or_chat);
        add_send_button.setOnClickListener(this);
        send_paper_button = (Button) findViewById(R.id.send_paper_button);
        send_paper_button.setOnClickListener(this);
        if (isUserMan) {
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

        // Tapping the round portrait opens the large portrait in PhotoActivity, as handled in
        // onClick.
        imageView.setOnClickListener(this);
    }

    /**
     * Copies the friend fields into the bound views and then starts two follow-up requests:
     * getManageUser for statistics and findPersonInfoByUserId for likes, tags and photos. Missing
     * text values show "未设置" (not set) instead of blank rows.
     */
    private void fillData() {
        // On one's own profile the add/chat and more buttons are hidden and the edit button is
        // shown; the views are left alone for anyone else.
        boolean isSelf = findBean.getFriendship().getFriend().getId().equals(AppConstants.TOKENINFO.getUserId()) ? true : false;
        if (isSelf) {
            add_send_button.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            editBtn.setVisibility(View.VISIBLE);
        }
        // secret == 1: the user hides private profile sections
        boolean isHide = false;
        // The six rows hidden here stay hidden for the rest of this load, and the same flag later
        // keeps height and relationship out of the summary line.
        if (findBean.getFriendship().getFriend().getSecret() == 1) {
            isHide = true;
            llTags_Lay.setVisibility(View.GONE);
            llBirthday_Lay.setVisibility(View.GONE);
            llConstellation_lay.setVisibility(View.GONE);
            llBloodType_lay.setVisibility(View.GONE);
            llHobby_Lay.setVisibility(View.GONE);
            llPlace_Lay.setVisibility(View.GONE);
        }


        String url = findBean.getFriendship().getFriend().getSmallPortrait();
        // The small portrait is loaded asynchronously through Universal Image Loader with the
        // app's shared portrait display options.
        ImageLoader.getInstance().displayImage(url, imageView, App.getPortraitImageLoaderDisplayOpition());
        String nickName = findBean.getFriendship().getFriend().getNickName();
        // Only a null nickname becomes "未设置"; an empty string is shown as empty.
        userNameText.setText(nickName == null ? "未设置" : nickName);
        Integer level = findBean.getFriendship().getFriend().getLevel();
        // Level is a boxed Integer so it can be null; concatenating with "" turns a value such as
        // 5 into "5".
        userLevelText.setText(level == null ? "未设置" : level + "");

        // With no create time the register-time row is hidden; otherwise the raw server string is
        // shown unformatted.
        if (TextUtils.isEmpty(findBean.getFriendship().getFriend().getCreateTime())) {
            llRegisterTime.setVisibility(View.GONE);
        } else {
            tvRegisterTime.setText(findBean.getFriendship().getFriend().getCreateTime());
        }
        // Sent with the viewed user's id, not the logged-in one, so the statistics describe the
        // profile being viewed.
        getManageUser(findBean.getFriendship().getFriend().getId());

        // Status 2 shows the lock label; any other value hides it.
        if (findBean.getFriendship().getFriend().getStatus() == 2) {
            userLockText.setVisibility(View.VISIBLE);
        } else {
            userLockText.setVisibility(View.GONE);
        }
        // Auth status 3 shows the identified badge; any other value hides it.
        if (friend.getFriend().getAuthStatus() == 3) {
            userIdentifiedImage.setVisibility(View.VISIBLE);
        } else {
            userIdentifiedImage.setVisibility(View.GONE);
        }

        String description = friend.getFriend().getDescription();
        if (!TextUtils.isEmpty(description)) {
            qianmingText.setText(description);
        } else {
            qianmingText.setText("未设置");
        }
        // The remark row appears whenever the viewed user has a non-empty id; when hidden, its
        // text is cleared.
        if (!TextUtils.isEmpty(friend.getFriend().getId())) {
            remark_layout.setVisibility(View.VISIBLE);
        } else {
            remark_layout.setVisibility(View.GONE);
            remark_text.setText("");
        }

        // Builds the pipe-separated summary line. Sex 1 gives "女" (female) and every other value
        // "男" (male). For example, sex 1, a birthday giving age 23, height "170" and relationship
        // status 0 produce "女|23岁|170cm|" followed by the college name.
        int age = 0;
        String infos = "";
        if (friend.getFriend().getSex() == 1) {
            infos = infos + "" + "女|";
            iv_sex.setBackgroundResource(R.drawable.sexfemale);
        } else {
            infos = infos + "" + "男|";
            iv_sex.setBackgroundResource(R.drawable.sexmale);
        }
        age = getAgeByBirthday(friend.getFriend().getBirthday());
        // getAgeByBirthday's result is added only when positive, so zero or a negative value
        // leaves the age out.
        if (age > 0) {
            infos = infos + age + "岁|";
        }
        String height = friend.getFriend().getHeight();
        if (!TextUtils.isEmpty(height)) {
            if (!isHide) {
                infos = infos + height + "cm|";
            }
        }
        // Relationship status 0 is skipped; other values go through transValue before being added,
        // and only when the profile is not hidden.
        if (friend.getFriend().getRelationshipStatus() != 0) {
            if (!isHide) {
                infos = infos + transValue(3, friend.getFriend().getRelationshipStatus() + "") + "|";
            }
        }
        // The college name is looked up from the collegeId through SelectCollegeActivity. It ends
        // the summary with no trailing separator and is also shown in its own text view.
        String collegeName = SelectCollegeActivity.getCollegeNameById(context, friend.getFriend().getCollegeId());
        infos = infos + collegeName;
        tv_college.setText(collegeName);
        infosText.setText(infos);

        String province = friend.getFriend().getProvince();
        if (!TextUtils.isEmpty(province)) {
            suozaidiText.setText(province);
        } else {
            suozaidiText.setText("未设置");
        }

        String birthdayStr = friend.getFriend().getBirthday();
        if (!TextUtils.isEmpty(birthdayStr)) {
            birthday.setText(birthdayStr);
        } else {
            birthday.setText("未设置");
        }

        // Constellation 0 means unset; other codes are matched against the paired code and label
        // arrays to show the label.
        if (friend.getFriend().getConstellation() == 0) {
            xingzuoText.setText("未设置");
        } else {
            String constellationStr = friend.getFriend().getConstellation() + "";
            transValue(R.array.constellation_item, R.array.constellation_code, xingzuoText, constellationStr);
        }

        // Blood type uses the same scheme: 0 is unset, and other codes are looked up in the blood
        // code and label arrays.
        if (friend.getFriend().getBloodType() == 0) {
            xuexingText.setText("未设置");
        } else {
            transValue(R.array.blood_item, R.array.blood_code, xuexingText, friend.getFriend().getBloodType() + "");
        }

        String interest = friend.getFriend().getInterest();
        // Clearing first matters because fillData runs again on every reload and would otherwise
        // append a second set of interest chips.
        xingquLayout.removeAllViews();
        if (interest == null || "".equals(interest)) {
            TextView text = new TextView(this);
            text.setText("未设置");
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            text.setTextColor(Color.parseColor("#666666"));
            xingquLayout.addView(text, 0);
        } else {
            // Each comma-separated interest becomes a chip button. Chips 0 and 1 get their own
            // backgrounds and every later one shares hobby_3, so "a,b,c,d" gets hobby_1, hobby_2,
            // hobby_3, hobby_3. String.split drops trailing empty entries but keeps inner ones, so
            // "a,,b" makes an empty middle chip.
            String[] interestArray = interest.split(",");
            for (int i = 0; i < interestArray.length; i++) {
                Button button = new Button(UserInfoFindActivity.this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                button.setLayoutParams(params);
                button.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                button.setPadding(20, 5, 20, 3);
                button.setText(interestArray[i]);
                button.setSingleLine(true);
                if (i == 0)
                    button.setBackgroundResource(R.drawable.hobby_1);
                else if (i == 1)
                    button.setBackgroundResource(R.drawable.hobby_2);
                else
                    button.setBackgroundResource(R.drawable.hobby_3);
                xingquLayout.addView(button);
            }
        }

        String email = friend.getFriend().getEmail();
        if (!TextUtils.isEmpty(email)) {
            emailText.setText(email);
        } else {
            emailText.setText("未设置");
        }

        // The phone row is filled only for holders of the lookup permission or on one's own
        // profile. Outside that case the row keeps its layout visibility and no click listener,
        // and inside it an empty phone hides the row.
        if ( isSuperman || findBean.getFriendship().getFriend().getId().equals(AppConstants.TOKENINFO.getUserId())) {
            String userPhone = friend.getFriend().getPhone();
            if (!TextUtils.isEmpty(userPhone)) {
                mobileText.setText(userPhone);
                mobileLayout.setOnClickListener(this);
                mobileLayout.setVisibility(View.VISIBLE);
            } else {
                mobileLayout.setVisibility(View.GONE);
            }
        }

        // Friendship status sets the button label: 1 send message, 2 agree, 3 waiting for
        // verification, and 0, 5 or any other value add friend. onClick acts on the same status
        // values.
        int status = friend.getStatus();
        switch (status) {
            case 0:
                add_send_button.setText("添加好友");
                break;
            case 1:
                add_send_button.setText("发送消息");
                break;
            case 2:
                add_send_button.setText("同  意");
                break;
            case 3:
                add_send_button.setText("等待验证");
                break;
            case 5:
                add_send_button.setText("添加好友");
                break;
            default:
                add_send_button.setText("添加好友");
                break;
        }

        int userType = friend.getFriend().getUserType();
        // Starts the look-up request, whose callback writes into views and the adapter list from
        // initViews; it also ends the progress indicator started by findFriendInfoByUserId.
        findPersonInfoByUserId(friend.getFriend().getId(), userType + "");



    }

    /**
     * Fills the identity section from the look-up detail's member type and memberInfo map. Type 0
     * hides the true-name and identity rows; 1, 2 and 3 show the student, employee and alumni
     * sections with their badge; any other value changes nothing. Each field row is hidden when
     * its value is missing or empty.
     */
    private void showMemberInfos(UserLookDetailVo vo) {
        memberType = vo.getMemberType();
        if (memberType == 0) {
            llTrueName_lay.setVisibility(View.GONE);
            shenfen_layout.setVisibility(View.GONE);
        } else if (memberType == 1) {
            userTypeImage.setVisibility(View.VISIBLE);
            userTypeImage.setBackgroundResource(R.drawable.user_student);
            shenfenText.setText("学生");
            studentLayout.setVisibility(View.VISIBLE);
            HashMap<String, Object> organization = null;
            // memberInfo must be null or a HashMap, or this cast throws ClassCastException. Values
            // are read with toString, so a non-string value shows as its string form.
            HashMap<String, Object> map = (HashMap<String, Object>) vo.getMemberInfo();
            String yuanxi = "";
            String zhuanye = "";
            if (map != null) {
                if (map.containsKey("organization")) {
                    organization = (HashMap<String, Object>) map.get("organization");
                }
                // The department name sits one level down, under "name" inside the nested
                // "organization" map. A missing nested map leaves the value empty, which hides the
                // row.
                if (organization != null && organization.containsKey("name")) {
                    yuanxi = organization.get("name").toString();
                }
                if (map.containsKey("program")) {
                    zhuanye = map.get("program").toString();
                }
            }

            if (TextUtils.isEmpty(yuanxi)) {
                yuanxiLayout.setVisibility(View.GONE);
            } else {
                yuanxiText.setText(yuanxi);
            }
            if (TextUtils.isEmpty(zhuanye)) {
                zhuanyeLayout.setVisibility(View.GONE);
            } else {
                zhuanyeText.setText(zhuanye);
            }
        } else if (memberType == 2) {
            userTypeImage.setVisibility(View.VISIBLE);
            userTypeImage.setBackgroundResource(R.drawable.user_employee);
            shenfenText.setText("教工");
            employeeLayout.setVisibility(View.VISIBLE);
            HashMap<String, Object> organization = null;
            HashMap<String, Object> map = (HashMap<String, Object>) vo.getMemberInfo();
            String bumen = "";
            String zhiwu = "";
            String jiaoshileixing = "";
            String zhuanyefangxiang = "";
            if (map != null) {
                if (map.containsKey("organization")) {
                    organization = (HashMap<String, Object>) map.get("organization");
                }
                if (organization != null && organization.containsKey("name")) {
                    bumen = organization.get("name").toString();
                }

                if (map.containsKey("jobTitle")) {
                    zhiwu = map.get("jobTitle").toString();
                }

                if (map.containsKey("employeeTitle")) {
                    jiaoshileixing = map.get("employeeTitle").toString();
                }
                if (map.containsKey("professionalEmphasis")) {
                    zhuanyefangxiang = map.get("professionalEmphasis").toString();
                }
            }

            if (TextUtils.isEmpty(bumen)) {
                bumenLayout.setVisibility(View.GONE);
            } else {
                bumenText.setText(bumen);
            }
            if (TextUtils.isEmpty(zhiwu)) {
                jzg_zhiwuLayout.setVisibility(View.GONE);
            } else {
                jzg_zhiwuText.setText(zhiwu);
            }
            if (TextUtils.isEmpty(jiaoshileixing)) {
                jiaoshileixingLayout.setVisibility(View.GONE);
            } else {
                // employeeTitle is not shown raw; transValue turns it into display text in the
                // teacher-type row.
                transValue(29, jiaoshileixingText, jiaoshileixing);
            }
            if (TextUtils.isEmpty(zhuanyefangxiang)) {
                zhuanyefangxiangLayout.setVisibility(View.GONE);
            } else {
                zhuanyefangxiangText.setText(zhuanyefangxiang);
            }
        } else if (memberType == 3) {
            userTypeImage.setVisibility(View.VISIBLE);
            userTypeImage.setBackgroundResource(R.drawable.user_alumni);
            shenfenText.setText("校友");
            alumniLayout.setVisibility(View.VISIBLE);
            HashMap<String, Object> map = (HashMap<String, Object>) vo.getMemberInfo();

            String hangye = "";
            String zhuanye = "";
            if (map != null) {
                if (map.containsKey("industry")) {
                    hangye = map.get("industry").toString();
                }
                // For alumni the "program" value is shown in the xy_zhiwu row, and "industry" in
                // the industry row.
                if (map.containsKey("program")) {
                    zhuanye = map.get("program").toString();
                }
            }
            if (TextUtils.isEmpty(hangye)) {
                hangyeLayout.setVisibility(View.GONE);
            } else {
                hangyeText.setText(hangye);
            }
            if (TextUtils.isEmpty(zhuanye)) {
                xy_zhiwuLayout.setVisibility(View.GONE);
            } else {
                xy_zhiwuText.setText(zhuanye);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every case after the back button reads friend, so these clicks are only valid once a
        // profile has loaded; the clickable views get their listeners only in initTitle and
        // initViews, which run after friend is set.
        switch (v.getId()) {
            case R.id.user_like_ico:
                // The confirmed isLiked state chooses the request: unliked sends a like, liked
                // sends a dislike.
                if (!isLiked) {
                    doLike(true);
                } else {
                    doLike(false);
                }
                break;

            case R.id.who_i_liked:
                startActivity(new Intent(context, MyLikedPeopleListActivity.class));
                break;
            case R.id.headerLeftBtn:
                finish();
                break;
            case R.id.right_button:
                // The settings screen receives the friend id and whether the two users are already
                // friends, which is friendship status 1.
                Intent intent = new Intent(this, SettingFriendInfoActivity.class);
                String userId = friend.getFriend().getId();
                intent.putExtra("friendId", TextUtils.isEmpty(userId) ? friend.getFriend().getId() : userId);
                intent.putExtra("isFriend", friend.getStatus() == 1);
                startActivity(intent);
                break;
            case R.id.friend_remark_layout:
                showDialog("请填写新的昵称", UPDATE_USER);
                break;
            case R.id.rzxx_layout:
                // The whole parsed profile is passed on as an extra, so FindBean must be
                // transferable through an Intent.
                if (findBean != null) {
                    startActivity(new Intent(context, FindingPeopleRZXXActivity.class).putExtra("findBean", findBean));
                }
                break;
            case R.id.profile_image:
                // Nothing happens when the friend or its large portrait URL is null.
                if (friend.getFriend() != null && friend.getFriend().getLargePortrait() != null) {
                    Uri uri = Uri.parse(friend.getFriend().getLargePortrait());
                    Intent intent1 = new Intent(context, PhotoActivity.class);
                    intent1.putExtra("photo", uri);
                    startActivity(intent1);
                }
                break;
            case R.id.rl_dynamic:
                // One's own profile opens the personal posts list. Anyone else's opens the image
                // detail screen with a User that carries only the id, together with the fixed
                // extras that screen reads.
                if (friend.getFriend().getId().trim().equals(AppConstants.TOKENINFO.getUserId())) {
                    startActivity(new Intent(this, MyMomentListActivity.class));
                } else {
                    String friendId = "";
                    if (friend.getFriend() != null && friend.getFriend().getId() != null) {
                        friendId = friend.getFriend().getId();
                    } else {
                        friendId = friend.getFriend().getId();
                    }
                    if (friendId == null) {
                        showCustomToast("用户id为空");
                        return;
                    }
                    Intent intent2 = new Intent(this, CustomImageShowDetailActivity.class);
                    intent2.putExtra("ImageConstants", 11);
                    User user = new User();
                    user.setId(friendId);
                    intent2.putExtra("user", user);
                    intent2.putExtra("tag", 2);
                    startActivity(intent2);
                }
                break;

            case R.id.rl_label:
                Intent tagdetailIntent = new Intent(context, TagsDetailActivity.class);
                // isMine is added only on one's own profile; otherwise the tags screen gets just
                // the user id.
                if (friend.getFriend().getId().trim().equals(AppConstants.TOKENINFO.getUserId())) {
                    tagdetailIntent.putExtra("isMine", true);
                }
                tagdetailIntent.putExtra("userId", friend.getFriend().getId());
                startActivity(tagdetailIntent);
                break;

            case R.id.mobile_layout:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. The number is taken from the phone text view, which fillData set.
                Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + mobileText.getText().toString()));
                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(phoneIntent);
                break;
            case R.id.look_detail_button:
                // Shifting by one maps memberType 1, 2 and 3 to cases 0, 1 and 2. memberType 0,
                // whose result is -1, and any other value fall to the default toast, as does a
                // member bean that getMemberEntity never filled.
                switch (memberType - 1) {
                    case 0:
                        if (ostudent != null) {
                            Intent intent3 = new Intent(context, StudentInforActivity.class);
                            intent3.putExtra("collegeId", ostudent.getCollegeId());
                            intent3.putExtra("OrganStudentBean", ostudent);
                            startActivity(intent3);
                        } else {
                            showCustomToast("没有该成员信息");
                        }
                        break;
                    case 1:
                        if (oemployee != null) {
                            Intent intent4 = new Intent(context, TeacherInforActivity.class);
                            intent4.putExtra("collegeId", oemployee.getCollegeId());
                            intent4.putExtra("OrganEmployeeBean", oemployee);
                            startActivity(intent4);
                        } else {
                            showCustomToast("没有该成员信息");
                        }
                        break;
                    case 2:
                        if (alumni != null) {
                            Intent intent5 = new Intent(context, AlumniInforActivity.class);
                            intent5.putExtra("collegeId", alumni.getCollegeId());
                            intent5.putExtra("AlumniInfo", alumni);
                            startActivity(intent5);
                        } else {
                            showCustomToast("没有该成员信息");
                        }
                        break;
                    default:
                        showCustomToast("没有该成员信息");
                        break;
                }
                break;
            case R.id.add_friend_or_chat:
                // Status 0 or 5 asks for a verification message first, prefilled as "<own
                // nickname> requests to add you"; 1 opens a one-to-one chat; 2 accepts the pending
                // request; 3 only toasts. Other statuses do nothing here, though fillData labels
                // them "add friend".
                int status = friend.getStatus();
                switch (status) {
                    case 0:
                    case 5:
                        // The dialog's OK callback sends the typed text through addFriend and
                        // closes it. The cancel button, wired just below, only closes it.
                        SimpleInputDialog(context, "验证信息\n对方需要你填写验证信息", AppConstants.USERINFO.getNickName() + "请求添加您为好友",
                                "", new OnDialogClick() {
                                    @Override
                                    public void onClick(String content) {
                                        addFriend(friend.getFriend().getId(), add_send_button, content);
                                        dialog.dismiss();
                                    }
                                }, -1);
                        cancelButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                    case 1:
                        startActivity(new Intent(context, ConversationActivity.class).putExtra("targetId", friend.getFriend().getId())
                                .putExtra("type", 1).putExtra("title", friend.getFriend().getNickName()));
                        break;
                    case 2:
                        AcceptRequestAddFriend(friend.getFriend().getId(), add_send_button);
                        break;
                    case 3:
                        ToastUtil.showS(context, "请耐心等待对方验证");
                        break;
                }
                break;
            case R.id.edit_btn:
                // Finishing this screen means leaving the edit screen does not return to a profile
                // that may now be out of date.
                startActivity(new Intent(context, MyIDInfoActivity.class));
                finish();
                break;

            case R.id.send_paper_button:
                startActivity(new Intent(this, PaperSendActivity.class)
                        .putExtra("friendId", friend.getFriend().getId())
                        .putExtra("nickName", friend.getFriend().getNickName()));
                break;
        }
    }

    /**
     * Posts a like or dislike with the token, the own id and the viewed id as query parameters.
     * Only a 200 response changes state: isLiked, the icon and likeCount move together, so
     * repeated taps alternate between requests. Any other code shows the server's code and
     * message.
     */
    private void doLike(final boolean islike) {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("likeUserId", friend.getFriend().getId());
        params.setHeader("Content-Type", "application/json");
        String requestUrl = islike ? Config.FIND_PERSON_LIKE : Config.FIND_PERSON_DISLIKE;
        httpUtils.send(HttpRequest.HttpMethod.POST, requestUrl, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // stopProcess runs before parsing, so the indicator ends whatever the response
                // holds.
                stopProcess();
                Log.d("Info", "act do like***" + islike + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(object.optInt("code")));
                    if (object.optInt("code") == 200) {
                        if (islike) {
                            isLiked = true;
                            likeImage.setBackgroundResource(R.drawable.user_liked_icon);
                            // body == true: the liked user already liked back, so both are now friends
                            if (object.optBoolean("body")) {
                                CustomDialog(context, "请确认", "恭喜您，您喜欢的人【" + friend.getFriend().getNickName() + "】，也点击过喜欢您噢，你们现在已经自动成为好友啦，可以和Ta开始聊天啦~", 0);
                                okButton.setText("和Ta聊天");
                                okButton.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(context, ConversationActivity.class).putExtra("targetId", friend.getFriend().getId())
                                                .putExtra("type", 1).putExtra("title", friend.getFriend().getNickName()));
                                        dialog.dismiss();
                                    }
                                });
                                cancelButton.setText("下次再联系");
                                cancelButton.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                            // The count changes locally by one. With likeCount 4, a like makes it
                            // 5 and both texts read "已有5人点击了喜欢Ta"; an unlike from 5 makes it 4 and
                            // puts the prompt text back to "点击喜欢Ta".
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
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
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
     * Shows a one-field input dialog with msg as its title. An empty entry toasts the title and
     * leaves the dialog open. Any other entry goes through the handler chosen by type, then the
     * dialog closes, so an alias request may still be running after dismissal.
     */
    private void showDialog(String msg, final int type) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.show_pick_scnice_dialog_layout, null);
        final TextView ok = (TextView) view.findViewById(R.id.ok_button);
        final TextView cancel = (TextView) view.findViewById(R.id.cancel_button);
        final TextView title = (TextView) view.findViewById(R.id.dialog_title);
        final EditText editText = (EditText) view.findViewById(R.id.edit_text);
        title.setText(msg);
        final Dialog resendDialog = new Dialog(context, R.style.MyDialogStyle);
        resendDialog.setContentView(view);
        resendDialog.show();
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resendDialog.dismiss();
            }
        });
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = editText.getText().toString();
                if (input == null || "".equals(input)) {
                    ToastUtil.showS(context, title.getText().toString());
                    return;
                }
                if (type == UPDATE_USER) {
                    // The alias is sent for the profile being viewed, with the text exactly as
                    // typed and untrimmed.
                    updateRemarkName(input, friend.getFriend().getId());
                }
                resendDialog.dismiss();
            }
        });
    }

    /**
     * Sends a PUT with the token, the own id, the friend id and the new alias. The remark text
     * changes only after a 200, so a failed request leaves the old remark showing. getInt throws
     * when "code" is missing, and the catch then shows the exception message.
     */
    private void updateRemarkName(final String nickname, String friendId) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("friendId", friendId);
        params.addQueryStringParameter("alias", nickname);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT, Config.UPDATE_FRIEND_ALIAS, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String result = responseInfo.result;
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        ToastUtil.showS(context, "修改好友备注成功");
                        remark_text.setText(nickname);
                    } else {
                        ToastUtil.showS(context, "修改好友备注失败：" + code);
                    }

                } catch (Exception e) {
                    ToastUtil.showS(context, "修改好友备注失败：" + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                ToastUtil.showS(context, "修改好友备注失败:" + msg);
            }
        });
    }

    /**
     * Loads the viewed user's statistics. On 200 the body becomes a ManageUser: a null result
     * hides the last-login row, otherwise the login count is shown with "次" and a positive warning
     * count is shown as a badge. A missing last-login entry or time hides that row.
     */
    private void getManageUser(String userId) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", userId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        LogForYJP.log(params);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_MANAGE_USER, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "getManageUser-->onSuccess-->" + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // A non-200 code is ignored silently, leaving the statistics rows with their
                    // earlier content.
                    if (object.optInt("code") == 200) {
                        ManageUser manageCar = JSONBuilder.getBuilder().jsonToObject(object.optString("body"), ManageUser.class);
                        if (manageCar == null) {
                            llLastLoginTime.setVisibility(View.GONE);
                            return;
                        }
                        tvLoginNum.setText(manageCar.getLoginCount() + "次");
                        int waringNum = manageCar.getWarnCount();
                        if (waringNum > 0) {
                            userWarningText.setVisibility(View.VISIBLE);
                            userWarningText.setText("" + waringNum);
                        } else {
                            userWarningText.setVisibility(View.GONE);
                        }

                        if (manageCar != null && manageCar.getLastLoginInfo() != null && manageCar.getLastLoginInfo().getCreateTime() != null) {
                            tvLastLoginTime.setText(manageCar.getLastLoginInfo().getCreateTime());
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
            public void onFailure(HttpException e, String s) {
                LogForYJP.i(TAG, "getManageUser-->onFailure-->" + e + " " + s);
                // The toast shows the raw exception and message text.
                showCustomToast(e + " " + s);
            }
        });
    }

    /**
     * Starts the progress indicator and requests the base profile of user_id as seen by the
     * logged-in user. On 200 with a body whose friendship and friend are present, it runs
     * initTitle, initViews and fillData in that order, since each step uses views or fields set by
     * the one before. The indicator is left running here and is stopped by the look-up callback
     * that fillData starts.
     */
    private void findFriendInfoByUserId(String user_id) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("lookUserId", user_id);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_USER_DETAIL_BY_FID, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                LogForYJP.i(TAG, "findFriendInfoByUserId-->onSuccess: " + response.result);
                try {
                    JSONObject resp = new JSONObject(response.result);
                    int code = resp.getInt("code");
                    if (code == 200) {
                        if (resp.has("body")) {
                            // The body is read as a string and parsed into FindBean, so both
                            // object and string JSON bodies end up as the same type.
                            findBean = JSONBuilder.getBuilder().jsonToObject(resp.getString("body"), FindBean.class);
                            if (findBean != null) {
                                if (findBean.getFriendship() != null && findBean.getFriendship().getFriend() != null) {
                                    friend = findBean.getFriendship();
                                    initTitle();
                                    initViews();
                                    fillData();
                                }
                            } else {
                                stopProcess();
                                showCustomToast("该用户不存在");
                                finish();
                            }
                        }
                    } else {
                        stopProcess();
                    }
                } catch (Exception e) {
                    // Any failure in parsing or rendering, including a null dereference inside the
                    // three init steps, ends up here: the indicator stops and the screen keeps
                    // whatever it had already drawn.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("查找失败，稍后请重试");
            }
        });
    }

    /**
     * Loads the look-up detail for lookup_id and applies it: like state and count, tags, and the
     * photo strip. It reads isLiked straight from the body JSON with getBoolean, so a missing key
     * throws and drops the whole update into the catch. The userType argument is not sent with the
     * request.
     */
    private void findPersonInfoByUserId(String lookup_id, String userType) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("lookupId", lookup_id);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.FIND_PERSON_BY_ID, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                try {
                    JSONObject resp = new JSONObject(response.result);
                    int code = resp.getInt("code");
                    if (code == 200) {
                        if (resp.has("body")) {
                            JSONObject object = resp.getJSONObject("body");
                            userlookdetail = JSONBuilder.getBuilder().jsonToObject(object.toString(), UserLookDetailVo.class);
                            if (userlookdetail != null) {
                                userTagVo = userlookdetail.getTagInfo();
                                isLiked = object.getBoolean("isLiked");
                                likeCount = userlookdetail.getUser().getLikeMeCount();
                                if (userlookdetail.getUser().getId().equals(AppConstants.TOKENINFO.getUserId())) {
                                    likeImage.setBackgroundResource(R.drawable.special_love);
                                    likeCountText.setText("已有" + likeCount + "人点击了喜欢我");
                                    clickLikeLay.setOnClickListener(null);
                                    likeImage.setOnClickListener(null);
                                    lookWhoILikedText.setVisibility(View.VISIBLE);
                                } else {
                                    likeImage.setBackgroundResource(isLiked ? R.drawable.user_liked_icon : R.drawable.user_like_icon);
                                    clickLikeLay.setOnClickListener(UserInfoFindActivity.this);
                                    lookWhoILikedText.setVisibility(View.GONE);
                                    if (isLiked) {
                                        clickText.setText("已有" + likeCount + "人点击了喜欢Ta");
                                        likeCountText.setText("已有" + likeCount + "人点击了喜欢Ta");
                                    } else {
                                        clickText.setText("点击喜欢Ta");
                                        likeCountText.setText("已有" + likeCount + "人点击了喜欢Ta");
                                    }

                                }
                                // Tags show only when the tag info and its list are both non-null;
                                // an empty non-null array still hides the no-tag text and shows an
                                // empty tag view.
                                if (userTagVo != null && userTagVo.getMyTagList() != null) {
                                    noTagText.setVisibility(View.GONE);
                                    mTagListView.setVisibility(View.VISIBLE);
                                    showUserTags();
                                } else {
                                    noTagText.setVisibility(View.VISIBLE);
                                    mTagListView.setVisibility(View.GONE);
                                }


                                Photo[] photoes = userlookdetail.getPhotos();
                                if (photoes == null || photoes.length == 0) {
                                    mRecyclerView.setVisibility(View.GONE);
                                    noPhotoText.setVisibility(View.VISIBLE);
                                } else {
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    noPhotoText.setVisibility(View.GONE);
                                    // Only the first image of each photo, and only its small URL,
                                    // is added. Photos with a missing or empty image list or no
                                    // small version are skipped, so the strip can hold fewer items
                                    // than the array.
                                    for (Photo p : photoes) {
                                        if (p != null && p.getImage() != null && p.getImage().size() > 0 && p.getImage().get(0).getSmall() != null) {
                                            MediaItem mediaItem = new MediaItem(1, Uri.parse(p.getImage().get(0).getSmall().getUrl()));
                                            data.add(mediaItem);
                                        }
                                    }
                                    // One notify after the loop redraws the strip once instead of
                                    // once per added photo.
                                    adapter.notifyDataSetChanged();
                                }

                            }
                        }
                    }
                    // Ends the progress indicator that findFriendInfoByUserId started, for both
                    // 200 and non-200 responses.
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
     * Turns each tag string into a checked Tag whose id is its index, with grey text and a
     * background from the six-step cycle, then hands the whole list to the tag view at once.
     */
    private void showUserTags() {
        String[] tagArray = userTagVo.getMyTagList();
        if (mTags != null) {
            mTags.clear();
        }
        Tag tag;
        for (int i = 0; i < tagArray.length; i++) {
            tag = new Tag();
            tag.setId(i);
            tag.setChecked(true);
            tag.setTitle(tagArray[i]);
            tag.setTextColorResId(Color.parseColor("#666666"));
            tag.setBackgroundResId(getRandomBackRes(i));
            mTags.add(tag);
        }

        mTagListView.setTags(mTags);
    }

    /**
     * Not random: the background follows position modulo 6, so position 7 gives 1 and tag_bg_2.
     * Java's % keeps the sign, so a negative position such as -1 gives -1 and reaches the tag_bg
     * default.
     */
    private int getRandomBackRes(int position) {
        int pos = position % 6;
        switch (pos) {
            case 0:
                return R.drawable.tag_bg_1;
            case 1:
                return R.drawable.tag_bg_2;
            case 2:
                return R.drawable.tag_bg_3;
            case 3:
                return R.drawable.tag_bg_4;
            case 4:
                return R.drawable.tag_bg_5;
            case 5:
                return R.drawable.tag_bg_6;
            default:
                return R.drawable.tag_bg;
        }
    }

    /**
     * Posts a friend request. An empty message is replaced by the default "<own nickname> requests
     * to add you" text. Code 10402 shows "already friends", 403 "access forbidden" and 404 "no
     * network service". Code 200 sets the button to waiting and reloads the whole profile so the
     * status comes from the server. Other codes give no feedback.
     */
    private void addFriend(final String friendId, final Button switchButton, String message) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("friendId", friendId);
        params.addQueryStringParameter("message", TextUtils.isEmpty(message) ? AppConstants.USERINFO.getNickName() + "请求添加您为好友" : message);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, Config.ADD_FRIEND_AND_SEND_REQUEST, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String result = responseInfo.result;
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 10402) {
                        ToastUtil.showS(context, "已经是好友了");
                    } else if (code == 403) {
                        ToastUtil.showS(context, "访问被禁止");
                    } else if (code == 404) {
                        ToastUtil.showS(context, "无法网络服务");
                    } else if (code == 200) {
                        ToastUtil.showS(context, "请求成功，请等待对方同意");
                        switchButton.setText("等待验证");
                        // The reload goes through initViews and fillData again, which also
                        // rebuilds the photo adapter and refreshes the status label.
                        findFriendInfoByUserId(friendId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                ToastUtil.showS(context, "发送请求失败");
            }
        });
    }

    /**
     * Fetches the organisation member record for userId and stores the bean that matches its type:
     * 0 student, 1 employee, 2 alumni. These numbers run one below the memberType values that the
     * detail button switches on. The true-name row is shown even when the bean is null, but only a
     * non-null bean sets the name.
     */
    private void getMemberEntity(String userId) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", userId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_ORG_MEMBER_BY_USER_ID, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        if (jsonObject.has("body")) {
                            UserMember member = JSONBuilder.getBuilder().jsonToObject(jsonObject.getString("body"), UserMember.class);
                            // A null member makes getType throw, and the catch below only logs it,
                            // leaving the beans unset.
                            int type = member.getType();
                            switch (type) {
                                case 0:
                                    ostudent = member.getStudentBean();
                                    if (ostudent != null) {
                                        llTrueName_lay.setVisibility(View.VISIBLE);
                                        tv_trueName.setText(ostudent.getName());
                                    } else {
                                        llTrueName_lay.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                case 1:
                                    oemployee = member.getEmployeeBean();
                                    if (oemployee != null) {
                                        llTrueName_lay.setVisibility(View.VISIBLE);
                                        tv_trueName.setText(oemployee.getName());
                                    } else {
                                        llTrueName_lay.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                case 2:
                                    alumni = member.getAlumniInfo();
                                    if (alumni != null) {
                                        llTrueName_lay.setVisibility(View.VISIBLE);
                                        tv_trueName.setText(alumni.getName());
                                    } else {
                                        llTrueName_lay.setVisibility(View.VISIBLE);
                                    }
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
     * Accepts a pending request with a PUT. Code 10403 shows "request does not exist" and 403
     * "access forbidden". Code 10404 offers to send a new request instead, and 200 relabels the
     * button "已添加" (added) without reloading the profile.
     */
    private void AcceptRequestAddFriend(final String friendId, final Button switchButton) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("friendId", friendId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT, Config.ACCEPT_FRIEND_REQUEST, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String result = responseInfo.result;
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 10403) {
                        ToastUtil.showS(context, "好友请求不存在");
                    } else if (code == 403) {
                        ToastUtil.showS(context, "访问被禁止");
                    } else if (code == 10404) {
                        AlertView alertView = new AlertView(null, "好友请求已过期，请主动加对方", "取消", new String[]{"确定"}, null,
                                UserInfoFindActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Position 0 is the only entry in the others array, the confirm
                                // button; it resends through addFriend with an empty message,
                                // which then gets the default text.
                                if (position == 0)
                                    addFriend(friendId, switchButton, "");
                            }
                        });
                        alertView.show();
                    } else if (code == 200) {
                        ToastUtil.showS(context, "对方成功添加您为好友");
                        // Only the label changes; friend.getStatus() keeps its old value until a
                        // reload, so a later button press still follows the earlier status.
                        switchButton.setText("已添加");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                ToastUtil.showS(context, "发送请求失败");
            }
        });
    }

    /**
     * Both registered actions lead to the same full reload of the viewed user's profile, and only
     * when the intent gave an id.
     */
    private class DeleteFriendBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // getAction must be non-null here; the filter registered in registerReceiver only
            // admits the two named actions.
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
