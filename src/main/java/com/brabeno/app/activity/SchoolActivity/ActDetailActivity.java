/*
 * Shows one campus activity post loaded by id and lets the viewer act on it: sign up or cancel,
 * answer an invitation, like, share, check in, give feedback, and read, post, like, reply to or
 * delete comments. onCreate reads the id from the intent and calls getData. getData parses the
 * response into actDetail and hands it to showDetailInfo, which picks the publisher or participant
 * controls and starts the follow-up loads of liked users and comments. The action handlers read
 * actDetail, so it has to be loaded before they run. After a successful action the screen either
 * patches the visible counters in place or calls getData again. The static isRefresh flag lets
 * other code ask for a reload on the next onResume, and commentlist is shared by the inner
 * adapter, the comment loaders and the comment like and delete calls.
 */
package com.brabeno.app.activity.SchoolActivity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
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
import com.brabeno.app.activity.ComplainActivity;
import com.brabeno.app.activity.ComplainMgrActivity;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.Activity;
import com.brabeno.app.model.ActivityComment;
import com.brabeno.app.model.ActivityImage;
import com.brabeno.app.model.ActivityMember;
import com.brabeno.app.model.ActivitySurvey;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.model.User;
import com.brabeno.app.share.QShare;
import com.brabeno.app.share.QShareListener;
import com.brabeno.app.share.ShareContentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CommentResultListener;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.ClickableMovementMethod;
import com.brabeno.app.view.CommentView;
import com.brabeno.app.view.PictureAndTextEditorView;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.WrapScrollViewListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.MediaPickerActivity;
import vn.tungdx.mediapicker.activities.PhotoActivity;

public class ActDetailActivity extends NormalActivity implements CommentResultListener {

	/**
	 * Static, so code outside this screen can request a reload. onResume checks it, clears it and
	 * calls getData; onCreate clears it because the first load happens there anyway.
	 */
	public static boolean isRefresh;
	private PopupWindow mPopupWindow = null;
	private ScrollView scrollview;
	private ImageButton actBackBtn;
	private ImageButton actDetailMenuBtn;
	private ImageView iv_cover;
	private ImageView iv_status;
	private TextView tv_title;
	private TextView tv_type;
	private CircleImageView authorPortrait;
	private TextView authorName;
	private TextView authorComefrom;
	private TextView authorTime;
	private TextView tv_enrollend;
	private TextView tv_actTime;
	private TextView tv_place;
	private TextView tv_personnum;
	private TextView tv_enrollnum;
	private TextView tv_cost;
	private TextView tv_contact_tel;
	private TextView tv_btn_like;
	private TextView tv_btn_comment;
	private TextView act_btn_share;
	private TextView tv_need_audit;
	private LinearLayout ll_contact_tel;
	private Button btn_apply;
	private Button btn_invite_accept;
	private Button btn_invite_refuse;
	private LinearLayout sign_btn;
	private LinearLayout vote_btn;
	private LinearLayout inviteLay;
	private LinearLayout zanPersonListLay;
	private LinearLayout ll_sender_oper_lay;
	private LinearLayout ll_oper_enroll;
	private LinearLayout ll_oper_sign;
	private LinearLayout ll_oper_survey;
	private TextView tv_oper_enroll_count;
	private TextView tv_oper_sign_count;
	private TextView tv_oper_survey_count;
	/**
	 * Mirrors the post's server-side isLiked flag. A tap on the like button sends a create request
	 * when false and a delete request when true, and doLike updates it only after the server
	 * answers 200.
	 */
	private boolean isLike;
	private PictureAndTextEditorView contentEditText;
	/**
	 * Post id taken from the intent. It is sent as postId by the detail, comment, share and report
	 * requests; null or empty makes onCreate finish before any request is made.
	 */
	private String actId = "";
	/**
	 * Large-image URI of the first cover image, handed to PhotoActivity when the cover is tapped.
	 * showDetailInfo resets it to null when the post has no image array.
	 */
	private Uri uri = null;
	private List<User> likedusers = null;
	private String fromstr = "";
	/**
	 * When this equals "shield", onCreate shows the shield banner and showPopupWindow adds the
	 * cancel-shield entry and swaps the delete action for the shielded-content delete.
	 */
	private String fromAdmin = "";
	private Activity actDetail;
	private CommentView commentView;
	private WrapScrollViewListView commentListview;
	private ActivityCommentsAdapter adapter;
	private TextView btn_more;
	/**
	 * Id of the comment targeted by the next comment-like or comment-delete request. Callers set
	 * it just before calling doCommentLike or doDeleteComment, and a successful delete resets it
	 * to empty.
	 */
	private String commentId = "";
	/**
	 * Backing list of the comment adapter. getCommentList replaces its contents with the first
	 * page, getMoreCommentList appends later pages through addItemLast, and doCommentLike edits
	 * entries in place by position.
	 */
	private List<ActivityComment> commentlist = new ArrayList<>();
	/**
	 * Paging cursor: the id of the last comment currently loaded, sent as lastId when more
	 * comments are requested.
	 */
	private String lastId = "";
	private String replyUserId = "";
	private SwipeRefreshLayout swipeRefreshLayout;
	private LinearLayout commentTitleLay;
	/**
	 * Cover image height in pixels, computed once in initViews from the screen width and applied
	 * to the cover layout params in showDetailInfo.
	 */
	double coverH = 0;
	/**
	 * Result of the delete-permission check for the activity's college, computed on each
	 * successful load. It enables the menu's delete entry for other users' posts and the delete
	 * option on other users' comments.
	 */
	private boolean isDeleteValidate = false;
	/**
	 * Rating picked in the feedback dialog, 1 to 4 by radio button. -1 means nothing has been
	 * chosen yet and blocks submission.
	 */
	private int rgValue = -1;
	/**
	 * Feedback count shown to the publisher. Tapping the feedback-management entry opens it only
	 * when this is above zero.
	 */
	private int surveyCount = 0;
	private TextView tvShield;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_act_detail);
		// Clears any pending reload request, since the first load below happens anyway and
		// onResume would otherwise load a second time.
		isRefresh = false;
		actId = getIntent().getStringExtra("actId");
		fromstr = getIntent().getStringExtra("from");
		fromAdmin = getIntent().getStringExtra("admin");
		tvShield = (TextView) findViewById(R.id.tv_shield);
		initViews();
		if (fromAdmin != null && fromAdmin.equals("shield")) {
			tvShield.setVisibility(View.VISIBLE);
		}
		// Without a post id no request can be built, so the screen reports the bad parameter and
		// closes instead of calling getData.
		if (actId == null || "".equals(actId)) {
			showCustomToast("参数传递错误");
			finish();
		} else {
			getData();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Consumes a reload request set while this screen was in the background. The flag is
		// cleared first so one request causes exactly one reload.
		if (isRefresh) {
			isRefresh = false;
			getData();
		}
	}

	/**
	 * Binds every view and registers this activity as the click listener, so most taps end in the
	 * onClick switch keyed by view id. The cover, operator entries and sign or feedback buttons
	 * get their listeners later, in showDetailInfo, only when their data allows.
	 */
	private void initViews() {
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		actBackBtn = (ImageButton) findViewById(R.id.act_back_btn);
		actDetailMenuBtn = (ImageButton) findViewById(R.id.act_detail_menu_btn);
		iv_cover = (ImageView) findViewById(R.id.cover_top);
		tv_title = (TextView) findViewById(R.id.tv_act_detail_title);
		tv_type = (TextView) findViewById(R.id.act_type);
		iv_status = (ImageView) findViewById(R.id.act_status);
		authorPortrait = (CircleImageView) findViewById(R.id.act_author_portrait);
		authorName = (TextView) findViewById(R.id.act_author_nickname);
		authorComefrom = (TextView) findViewById(R.id.author_come_from);
		authorTime = (TextView) findViewById(R.id.author_time);
		tv_enrollend = (TextView) findViewById(R.id.tv_enroll_end);
		tv_actTime = (TextView) findViewById(R.id.tv_act_datetime);
		tv_place = (TextView) findViewById(R.id.tv_act_place);
		tv_personnum = (TextView) findViewById(R.id.tv_act_personnum);
		tv_enrollnum = (TextView) findViewById(R.id.tv_act_enrollnum);
		tv_cost = (TextView) findViewById(R.id.tv_act_cost);
		tv_contact_tel = (TextView) findViewById(R.id.tv_act_contact_tel);
		ll_contact_tel = (LinearLayout) findViewById(R.id.ll_contact_tel);
		tv_btn_like = (TextView) findViewById(R.id.act_btn_like);
		tv_btn_comment = (TextView) findViewById(R.id.act_btn_comment);
		act_btn_share = (TextView) findViewById(R.id.act_btn_share);
		tv_need_audit = (TextView) findViewById(R.id.tv_need_audit);
		btn_apply = (Button) findViewById(R.id.act_apply_btn);
		btn_invite_accept = (Button) findViewById(R.id.act_invite_accept);
		btn_invite_refuse = (Button) findViewById(R.id.act_invite_refuse);
		sign_btn = (LinearLayout) findViewById(R.id.act_sign_btn);
		vote_btn = (LinearLayout) findViewById(R.id.act_vote_btn);
		ll_sender_oper_lay = (LinearLayout) findViewById(R.id.sender_oper_lay);
		ll_oper_enroll = (LinearLayout) findViewById(R.id.ll_oper_enroll);
		ll_oper_sign = (LinearLayout) findViewById(R.id.ll_oper_sign);
		ll_oper_survey = (LinearLayout) findViewById(R.id.ll_oper_survey);
		tv_oper_enroll_count = (TextView) findViewById(R.id.tv_oper_enroll_count);
		tv_oper_sign_count = (TextView) findViewById(R.id.tv_oper_sign_count);
		tv_oper_survey_count = (TextView) findViewById(R.id.tv_oper_survey_count);
		inviteLay = (LinearLayout) findViewById(R.id.act_invite_layout);
		zanPersonListLay = (LinearLayout) findViewById(R.id.zan_person_list_view);
		contentEditText = (PictureAndTextEditorView) findViewById(R.id.content_edit_text);

		actBackBtn.setOnClickListener(this);
		actDetailMenuBtn.setOnClickListener(this);
		btn_invite_accept.setOnClickListener(this);
		btn_invite_refuse.setOnClickListener(this);
		tv_btn_like.setOnClickListener(this);
		act_btn_share.setOnClickListener(this);
		btn_apply.setOnClickListener(this);
		// Cover height is the screen width in pixels divided by 2.2. For example, a width of 1080
		// gives 490.9, which becomes 490 when cast to int for the layout params.
		coverH = dm.widthPixels / 2.2;
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.act_swipe);
		swipeRefreshLayout.setColorSchemeResources(
				android.R.color.holo_blue_dark,
				android.R.color.holo_blue_light,
				android.R.color.holo_green_light,
				android.R.color.holo_green_light);
		// Pull-to-refresh reloads the whole detail. The spinner is stopped in both getData
		// callbacks, so a failed request does not leave it spinning.
		swipeRefreshLayout.setOnRefreshListener(
				new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						getData();
					}
				}
		);

		// 评论列表
		commentTitleLay = (LinearLayout)findViewById(R.id.ll_title_comment);
		commentListview = (WrapScrollViewListView) findViewById(R.id.talk_about_lv);
		adapter = new ActivityCommentsAdapter();
		commentListview.setAdapter(adapter);

		btn_more = (TextView) findViewById(R.id.btn_more);
		btn_more.setOnClickListener(this);

		// The comment box posts to the activity comment endpoint with module code 12 and a
		// template comment that carries the post id. A successful post comes back through this
		// activity's onSuccess as CommentResultListener.
		commentView = (CommentView) findViewById(R.id.commentview);
		commentView.setConfigUrl(Config.ACTIVITY_COMMENT_CREATE);
		commentView.setModuleCode(12);
		ActivityComment comment = new ActivityComment();
		comment.setPostId(actId);
		commentView.setRequestObject(comment);
		commentView.setCommentResultListener(this);
	}

	/**
	 * Loads the post detail. Token and user id are added only when the user is logged in, so
	 * anonymous viewers can still load the post. The short cache expiry keeps a reload after an
	 * action from returning the old cached answer.
	 */
	private void getData() {
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(500);
		RequestParams params = HttpTools.getRequestParams();
		if (checkUserState()) {
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		params.addQueryStringParameter("postId", actId);
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.ACTIVITY_DETAIL_BYID, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "getactDetail" + responseInfo.result);
				// Stops the pull-to-refresh spinner as soon as any response arrives, whatever its
				// code, so the spinner stops even when the body is an error.
				swipeRefreshLayout.setRefreshing(false);
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					Log.d("info", "code" + String.valueOf(jsonObject.optInt("code")));
					// The delete permission is computed before rendering because the popup menu
					// and the comment rows read isDeleteValidate later. Any code other than 200 is
					// shown as code plus message, and a JSON error only stops the progress
					// indicator, leaving any earlier actDetail on screen.
					if (jsonObject.optInt("code") == 200) {
						JSONObject object = jsonObject.getJSONObject("body");
						actDetail = JSONBuilder.getBuilder().jsonToObject(object.toString(), Activity.class);

						isDeleteValidate = judgePermission(ResourceId.PUBLISH_ACTIVITY_DELEE, actDetail.getCollegeId());
						showDetailInfo(actDetail);
						stopProcess();
					} else {
						stopProcess();
						showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				swipeRefreshLayout.setRefreshing(false);
				stopProcess();
				showCustomToast("获取数据失败");
			}

		});
	}

	/**
	 * Fills the whole page from one Activity. The publisher-versus-participant branch compares the
	 * post author's id with the logged-in user's id. The like, comment and share counters use
	 * placeholder text when zero, which doLike, doShare and the comment handlers rely on when they
	 * update the labels later.
	 */
	private void showDetailInfo(Activity actDetail) {

		if (actDetail.getUserId().equals(AppConstants.TOKENINFO.getUserId())) {            //作为活动的发布者
			btn_apply.setVisibility(View.GONE);
			sign_btn.setVisibility(View.INVISIBLE);
			vote_btn.setVisibility(View.INVISIBLE);

			ll_oper_enroll.setVisibility(View.VISIBLE);
			ll_oper_enroll.setOnClickListener(this);
			tv_oper_enroll_count.setText("(" + actDetail.getReportCount() + "人已报名)");
			//是否开启签到功能
			if (actDetail.getIsRailSignIn() == 1) {
				ll_oper_sign.setVisibility(View.VISIBLE);
				ll_oper_sign.setOnClickListener(this);
				tv_oper_sign_count.setText("(" + actDetail.getSignCount() + "人已签到)");
			} else {
				ll_oper_sign.setVisibility(View.GONE);
			}
			//是否开启反馈功能
			if (actDetail.getIsResearch() == 1) {
				ll_oper_survey.setVisibility(View.VISIBLE);
				ll_oper_survey.setOnClickListener(this);
				tv_oper_survey_count.setText("(" + actDetail.getSurveyCount() + "人已反馈)");
				surveyCount = actDetail.getSurveyCount();
			} else {
				ll_oper_survey.setVisibility(View.GONE);
			}
			// Hides the whole operator strip only when none of its three entries is visible, and
			// shows it otherwise.
			if (ll_oper_enroll.getVisibility() != View.VISIBLE && ll_oper_sign.getVisibility() != View.VISIBLE && ll_oper_survey.getVisibility() != View.VISIBLE) {
				ll_sender_oper_lay.setVisibility(View.GONE);
			} else {
				ll_sender_oper_lay.setVisibility(View.VISIBLE);
			}
		} else {   //作为活动的参与者

			// For participants, the check-in and feedback buttons appear only when the server
			// flags them with 1. INVISIBLE rather than GONE keeps their space so the surrounding
			// layout does not shift.
			if (actDetail.getIfShowSignEntry() == 1) {
				sign_btn.setVisibility(View.VISIBLE);
				sign_btn.setOnClickListener(this);
			} else {
				sign_btn.setVisibility(View.INVISIBLE);
			}
			if (actDetail.getIfShowSurveyEntry() == 1) {
				vote_btn.setVisibility(View.VISIBLE);
				vote_btn.setOnClickListener(this);
			} else {
				vote_btn.setVisibility(View.INVISIBLE);
			}

			btn_apply.setVisibility(View.VISIBLE);

			// A null status or status 3 hides the apply button entirely. Otherwise the server's
			// button code picks the label: 0 and 2 show the sign-up text, 1 shows the cancel text,
			// 3 replaces the button with the accept/refuse row, and 4 and 5 show a disabled grey
			// label. Any other code leaves the label as it was.
			if (actDetail.getActivityStatus() != null && actDetail.getActivityStatus() != 3) {
				btn_apply.setVisibility(View.VISIBLE);
				inviteLay.setVisibility(View.GONE);
				btn_apply.setEnabled(true);
				btn_apply.setTextColor(Color.parseColor("#e48a8a"));

				if (actDetail.getButton() == 0) {
					btn_apply.setText("我要报名");
				} else if (actDetail.getButton() == 1) {
					btn_apply.setText("取消报名");
				} else if (actDetail.getButton() == 2) {
					btn_apply.setText("我要报名");
				} else if (actDetail.getButton() == 3) {
					inviteLay.setVisibility(View.VISIBLE);
					btn_apply.setVisibility(View.GONE);
					btn_apply.setText("");
				} else if (actDetail.getButton() == 4) {
					btn_apply.setEnabled(false);
					btn_apply.setTextColor(Color.parseColor("#666666"));
					btn_apply.setText("已接受邀请");
				} else if (actDetail.getButton() == 5) {
					btn_apply.setEnabled(false);
					btn_apply.setTextColor(Color.parseColor("#666666"));
					btn_apply.setText("已拒绝邀请");
				}

				// Status 2 hides the button even after its label was set. For example, status 2
				// with button code 1 sets the cancel text and then removes the button.
				if (actDetail.getActivityStatus() == 2) {
					btn_apply.setVisibility(View.GONE);
				}
			} else {
				btn_apply.setVisibility(View.GONE);
			}
		}

		// Only isLiked == 1 counts as liked. The flag and the icon are both reset on every load so
		// they match the server.
		if (actDetail.getIsLiked() == 1) {
			isLike = true;
		} else {
			isLike = false;
		}
		setLikeIcon(tv_btn_like, isLike);

		if (actDetail.getTitle() != null) {
			tv_title.setText(actDetail.getTitle());
		} else {
			tv_title.setText("");
		}

		transValue(27, tv_type, "" + actDetail.getType());

		// Avatars of the likers are fetched only when the count is nonzero. With zero the label
		// holds placeholder text instead of a number, which is why doLike does not parse the label
		// in that case.
		if (actDetail.getLikeCount() != 0) {
			tv_btn_like.setText(String.valueOf(actDetail.getLikeCount()));
			getLikedUsers();
		} else {
			tv_btn_like.setText("点赞");
		}

		if (actDetail.getCommentCount() != 0) {
			tv_btn_comment.setText(String.valueOf(actDetail.getCommentCount()));
		} else {
			tv_btn_comment.setText("评论");
		}
		if (actDetail.getShareCount() != 0) {
			act_btn_share.setText(String.valueOf(actDetail.getShareCount()));
		} else {
			act_btn_share.setText("分享");
		}
		// When commenting is disabled for this post, the input, header, list and comment counter
		// are hidden and the comment list is never requested.
		if (actDetail.isComment()) {
			commentView.setVisibility(View.VISIBLE);
			commentTitleLay.setVisibility(View.VISIBLE);
			commentListview.setVisibility(View.VISIBLE);
			tv_btn_comment.setVisibility(View.VISIBLE);
			getCommentList();
		} else {
			commentView.setVisibility(View.GONE);
			commentTitleLay.setVisibility(View.GONE);
			commentListview.setVisibility(View.GONE);
			tv_btn_comment.setVisibility(View.INVISIBLE);
		}

		// Status 0 and 2 get their own badges and every other non-null status gets the finished
		// badge. A null status leaves whatever badge was set before.
		if (actDetail.getActivityStatus() != null) {
			if (actDetail.getActivityStatus() == 0) {
				iv_status.setBackgroundResource(R.drawable.act_enrolling);
			} else if (actDetail.getActivityStatus() == 2) {
				iv_status.setBackgroundResource(R.drawable.act_lasting);
			} else {
				iv_status.setBackgroundResource(R.drawable.act_finish);
			}
		}

		if (actDetail.getNickName() != null) {
			authorName.setText(actDetail.getNickName());
		} else {
			authorName.setText("");
		}

		if (actDetail.getSmallPortrait() != null && !"".equals(actDetail.getSmallPortrait())) {
			ImageLoader.getInstance().displayImage(actDetail.getSmallPortrait(), authorPortrait, App.getPortraitImageLoaderDisplayOpition());
		} else {
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, authorPortrait);
		}

		// The portrait click and the college line are set up only when the author object is
		// present. The click opens the author's profile, or the login screen for anonymous
		// viewers.
		final User user = actDetail.getUser();
		if (user != null) {
			authorPortrait.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!checkUserState()) {
						startActivity(new Intent(context, LoginActivity.class));
					} else {
						Intent intent = new Intent(context, UserInfoActivity.class);
						intent.putExtra("userId", user.getId());
						context.startActivity(intent);
					}
				}
			});
			// A null college name becomes empty, and an empty name blanks the line instead of
			// showing empty brackets.
			String collegeName = actDetail.getCollegeName() == null ?"":actDetail.getCollegeName();
			if (collegeName == null || collegeName.equals("")) {
				authorComefrom.setText("");
			} else {
				authorComefrom.setText("来自【" + collegeName + "】");
			}

		}

		if (actDetail.getCreateTime() != null) {
			authorTime.setText(TimeUtils.getBeforeTimeFromNow(actDetail.getCreateTime()));
		}
		// Only the first image container is used for the cover. Its small URL is displayed to keep
		// the page light, and its large URL is kept in uri for the full-screen viewer opened from
		// onClick.
		if (actDetail.getImage() != null) {
			ImageContainer[] images = actDetail.getImage();
			if (images.length > 0) {
				//获取小图
				String smallImageUrl = images[0].getSmall().getUrl();
				uri = Uri.parse(images[0].getLarge().getUrl());
				LinearLayout.LayoutParams coverParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, (int) coverH);
				iv_cover.setLayoutParams(coverParams);
				ImageLoader.getInstance().displayImage(smallImageUrl, iv_cover, App.getImageLoaderDisplayOpition());
				iv_cover.setOnClickListener(this);
			}
		} else {
			uri = null;
			iv_cover.setVisibility(View.GONE);
		}
		// Keeps only the first 16 characters of each server time string. The start and end times
		// are shown only when both are present.
		if (actDetail.getDeadline() != null) {
			tv_enrollend.setText(actDetail.getDeadline().substring(0, 16));
		}
		if (actDetail.getStartTime() != null && actDetail.getEndTime() != null) {
			tv_actTime.setText(actDetail.getStartTime().substring(0, 16) + " 至 " + actDetail.getEndTime().substring(0, 16));
		}
		if (actDetail.getAddress() != null) {
			tv_place.setText(actDetail.getAddress());
		}

		// A member limit of 0 is shown as the unlimited label and a cost of 0 as the free label.
		// Any other value is printed with its unit, for example 30 gives the 30-person label.
		if (actDetail.getMemberLimit() == 0) {
			tv_personnum.setText("不限");
		} else {
			tv_personnum.setText(actDetail.getMemberLimit() + "人");
		}
		tv_enrollnum.setText(actDetail.getEnrollmentCount() + "人");
		if (actDetail.getCost() == 0) {
			tv_cost.setText("免费");
		} else {
			tv_cost.setText(String.valueOf(actDetail.getCost() + "元"));
		}

		if (!TextUtils.isEmpty(actDetail.getPhone())) {
			ll_contact_tel.setVisibility(View.VISIBLE);
			tv_contact_tel.setText(actDetail.getPhone());
		} else {
			ll_contact_tel.setVisibility(View.GONE);
		}

		// Builds the rich content list in order. Each item contributes its first large image URL
		// wrapped in ☆ markers, or, when it has no image URL, its remark text; an item with
		// neither adds nothing. A failure inside the editor is only logged, so the rest of the
		// page still renders.
		List<ActivityImage> actImageList = actDetail.getActivityImages();
		if (actImageList != null && actImageList.size() > 0) {
			List<String> contentList = new ArrayList<String>();
			String imgUrl = "";
			String imgContent = "";

			for (ActivityImage actImage : actImageList) {
				if (actImage.getImage() != null && actImage.getImage().size() > 0) {
					if (!TextUtils.isEmpty(actImage.getImage().get(0).getLarge().getUrl())) {
						imgUrl = actImage.getImage().get(0).getLarge().getUrl();
						contentList.add("☆" + imgUrl + "☆");
						continue;
					}
				}

				if (!TextUtils.isEmpty(actImage.getRemark())) {
					imgContent = actImage.getRemark();
					contentList.add(imgContent);
				}
			}
			try {
				contentEditText.setmContentList(contentList);
				contentEditText.setAutoLinkMask(Linkify.ALL);
				contentEditText.setMovementMethod(ClickableMovementMethod.getInstance());
			} catch (Exception e) {
				Log.i("info", "content loading exception...");
				e.printStackTrace();
			}
		}

		// Posted to the view queue so the scroll runs after the new content has been laid out.
		// Otherwise the earlier scroll position could stay in effect.
		scrollview.post(new Runnable() {
			@Override
			public void run() {
				// 直接滚动到顶部
				scrollview.smoothScrollTo(0, 0);
			}
		});
	}

	/**
	 * Rebuilds the row of liker avatars. The row is emptied first so a reload does not duplicate
	 * avatars. Each avatar is tagged with its user id, which doLike later uses to find and remove
	 * the current user's avatar on unlike.
	 */
	private void getLikedUsers() {
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(500);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("postId", actDetail.getId());
		params.setHeader("Content-Type", "application/json");

		httpUtils.send(HttpRequest.HttpMethod.GET, Config.ACTIVITY_ALL_LIKED_USER, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info", "act get liked user***" + responseInfo.result);
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
					if (jsonObject.optInt("code") == 200) {
						zanPersonListLay.removeAllViews();

						JSONArray jsonArray = jsonObject.getJSONArray("body");
						likedusers = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), User.class);
						if (likedusers != null && likedusers.size() > 0) {
							for (int i = 0; i < likedusers.size(); i++) {
								CircleImageView circle = new CircleImageView(context);
								final String userid = likedusers.get(i).getId();
								circle.setTag(userid);
								// Avatars are 37 dp square, while the margins are given in raw
								// pixels.
								LinearLayout.LayoutParams proparams = new LinearLayout.LayoutParams(dp2px(37), dp2px(37));
								proparams.gravity = Gravity.CENTER_VERTICAL;
								proparams.setMargins(0, 10, 10, 10);
								circle.setLayoutParams(proparams);

								if (!TextUtils.isEmpty(likedusers.get(i).getSmallPortrait())) {
									ImageLoader.getInstance().displayImage(likedusers.get(i).getSmallPortrait(), circle, App.getPortraitImageLoaderDisplayOpition());
								} else {
									ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, circle);
								}
								zanPersonListLay.addView(circle, i);

								circle.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										if (!checkUserState()) {
											startActivity(new Intent(context, LoginActivity.class));
										} else {
											Intent intent = new Intent(context, UserInfoActivity.class);
											intent.putExtra("userId", userid);
											context.startActivity(intent);
										}
									}
								});
							}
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
				showCustomToast("获取点赞用户失败，请稍后重试");
			}
		});
	}

	/**
	 * One switch handles every view that registered this activity as its listener, including the
	 * popup menu entries and the confirmation dialog buttons. Most cases ignore rapid repeat taps
	 * through isFastDoubleClick, so a double tap does not send the same request twice.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.act_back_btn:
				back(v);
				break;
			case R.id.act_detail_menu_btn:
				if (UIUtil.isFastDoubleClick()) {
					return;
				}
				showPopupWindow();
				break;
			// Opens the full-screen viewer with the large cover URI kept by showDetailInfo. The
			// cover listener is only set when a cover image exists.
			case R.id.cover_top:
				Intent intent = new Intent(context, PhotoActivity.class);
				Logs.log("url1=" + uri);
				intent.putExtra("photo", uri);
				startActivity(intent);
				break;
			case R.id.act_apply_btn:
				if (UIUtil.isFastDoubleClick()) {
					return;
				}
				// Button codes 0 and 2 both send a sign-up request. Code 1 asks for confirmation
				// first and then calls doQuitAct. Other codes do nothing, since those buttons are
				// hidden or disabled. Anonymous users are sent to login.
				if (checkUserState()) {
					if (actDetail.getButton() == 0) {
						doRegister();
					} else if (actDetail.getButton() == 1) {
						CustomDialog(context, "请确认", "是否确认取消参加该活动？\n" + "取消后，您将不能再次申请参与活动哦..", 0);
						okButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								doQuitAct();
								dialog.dismiss();
							}
						});
					} else if (actDetail.getButton() == 2) {
						doRegister();
					}
				} else {
					startActivity(new Intent(context, LoginActivity.class));
				}
				break;
			case R.id.act_invite_accept:
				if (UIUtil.isFastDoubleClick()) {
					return;
				}
				doAcceptInvite();
				break;
			case R.id.act_invite_refuse:
				if (UIUtil.isFastDoubleClick()) {
					return;
				}
				doDeclineInvite();
				break;
			// Confirms deletion of the whole activity post. doDelete closes the screen when the
			// server accepts.
			case R.id.btn_yes:
				if (UIUtil.isFastDoubleClick()) {
					return;
				}
				doDelete();
				dialog.dismiss();
				break;
			case R.id.btn_no:
				dialog.dismiss();
				break;
			case R.id.act_sign_btn:
				// Check-in needs the publisher to have set at least one coordinate for the allowed
				// area; otherwise only a toast is shown. The whole activity object is passed on to
				// the check-in screen.
				if (checkUserState()) {
					if (actDetail.getCoordinates() != null && actDetail.getCoordinates().size() > 0) {
						Intent signIntent = new Intent(context, ActSignActivity.class);
						signIntent.putExtra("act", actDetail);
						startActivity(signIntent);
					} else {
						showCustomToast("未设置签到范围");
					}
				} else {
					startActivity(new Intent(context, LoginActivity.class));
				}
				break;
			case R.id.act_btn_like:
				if (UIUtil.isFastDoubleClick()) {
					return;
				}
				// The like toggle direction comes from isLike, which doLike flips only after a 200
				// answer.
				if (checkUserState()) {
					if (!isLike) {
						doLike(true);
					} else {
						doLike(false);
					}
				} else {
					startActivity(new Intent(context, LoginActivity.class));
				}
				break;
			case R.id.act_btn_share:
				if (UIUtil.isFastDoubleClick()) {
					return;
				}
				shareContent(new ShareContentBean(12,actDetail.getId(),actDetail.getTitle()));
				break;
			// The enrollment manager also gets the member limit, which was read from the same
			// loaded detail.
			case R.id.ll_oper_enroll:
				if (UIUtil.isFastDoubleClick()) {
					return;
				}
				if (checkUserState()) {
					Intent intent2 = new Intent(context, ActEnrollMgrActivity.class);
					intent2.putExtra("actId", actDetail.getId());
					intent2.putExtra("memberlimit", actDetail.getMemberLimit());
					startActivity(intent2);
				} else {
					startActivity(new Intent(context, LoginActivity.class));
				}
				break;
			case R.id.ll_oper_sign:
				if (UIUtil.isFastDoubleClick()) {
					return;
				}
				if (checkUserState()) {
					Intent intent2 = new Intent(context, ActSignMgrActivity.class);
					intent2.putExtra("act", actDetail);
					startActivity(intent2);
				} else {
					startActivity(new Intent(context, LoginActivity.class));
				}
				break;
			case R.id.ll_oper_survey:
				if (UIUtil.isFastDoubleClick()) {
					return;
				}
				if (checkUserState()) {
					// The feedback manager opens only when surveyCount, copied from the last load,
					// is above zero.
					if (surveyCount > 0) {
						Intent intent2 = new Intent(context, ActSurveyMgrActivity.class);
						intent2.putExtra("actId", actDetail.getId());
						startActivity(intent2);
					} else {
						showCustomToast("暂时没有人参与活动反馈哦");
					}
				} else {
					startActivity(new Intent(context, LoginActivity.class));
				}
				break;
			case R.id.act_vote_btn:
				if (UIUtil.isFastDoubleClick()) {
					return;
				}
				if (checkUserState()) {
					showSurveyDialog();
				} else {
					startActivity(new Intent(context, LoginActivity.class));
				}
				break;
			case R.id.btn_more:
				if (UIUtil.isFastDoubleClick()) {
					return;
				}
				getMoreCommentList();
				break;
			// Menu share goes through the same login check and share flow as the share button,
			// then closes the menu.
			case R.id.news_top_share_btn:
				shareContent(new ShareContentBean(12,actDetail.getId(),actDetail.getTitle()));
				mPopupWindow.dismiss();
				break;
			// Reports the post with report type 2 and module 12; logged-out users are sent to
			// login. The menu is closed in both cases.
			case R.id.news_top_report_btn:
				if (UIUtil.isFastDoubleClick()) {
					return;
				}
				if (checkUserState()) {
					Intent intent1 = new Intent(context, ComplainActivity.class);
					intent1.putExtra("reporttype", 2);
					intent1.putExtra("reportid", actId);
					intent1.putExtra("module", 12);
					startActivity(intent1);
				} else {
					startActivity(new Intent(context, LoginActivity.class));
				}
				mPopupWindow.dismiss();
				break;
			case R.id.news_top_delete_btn:
				if (UIUtil.isFastDoubleClick()) {
					return;
				}
				// The confirmation buttons are routed back into this switch, where btn_yes calls
				// doDelete and btn_no just dismisses.
				CustomDialog(context, "提示", "是否执行删除？", 0);
				okButton.setOnClickListener(this);
				cancelButton.setOnClickListener(this);
				mPopupWindow.dismiss();
				break;
			default:
				break;
		}
	}

	/**
	 * Sharing requires login. Only a successful share is reported to the server through doShare,
	 * which also bumps the visible share counter; an error or a cancel only shows a toast.
	 */
	private void shareContent(ShareContentBean bean) {
		if (!checkUserState()) {
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			new QShare(this).showShare(bean,new QShareListener() {
				@Override
				public void onShareSucess() {
					ToastUtil.showS(context, "分享成功");
					doShare();
				}

				@Override
				public void onShareError() {
					ToastUtil.showS(context, "分享失败");
				}

				@Override
				public void onShareCancle() {
					ToastUtil.showS(context, "分享取消");
				}
			});
		}
	}

	/**
	 * Builds a fresh menu popup on every tap, with the edit entry always hidden. A non-null
	 * background drawable is set so that, together with outside touchability, a touch outside the
	 * popup dismisses it.
	 */
	private void showPopupWindow() {
		View contentView = LayoutInflater.from(context).inflate(R.layout.school_news_detail_title_popwindow, null);
		TextView newsShareBtn = (TextView) contentView.findViewById(R.id.news_top_share_btn);
		TextView newsReportBtn = (TextView) contentView.findViewById(R.id.news_top_report_btn);
		TextView newsModifyBtn = (TextView) contentView.findViewById(R.id.news_modify_btn);
		TextView newsDeleteBtn = (TextView) contentView.findViewById(R.id.news_top_delete_btn);
		TextView newsCancelShieldBtn = (TextView) contentView.findViewById(R.id.news_top_cancel_shield_btn);
		newsModifyBtn.setVisibility(View.GONE);

		mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		} else {
			mPopupWindow.showAsDropDown(actDetailMenuBtn);
		}
		newsReportBtn.setOnClickListener(this);
		newsDeleteBtn.setOnClickListener(this);
		newsShareBtn.setOnClickListener(this);
		// The author sees delete and no report entry. Others see report, and delete only when they
		// passed the permission check in getData.
		if (actDetail.getUserId().equals(AppConstants.USERINFO.getId())) {
			newsDeleteBtn.setVisibility(View.VISIBLE);
			newsReportBtn.setVisibility(View.GONE);
		} else {
			newsReportBtn.setVisibility(View.VISIBLE);

			if (isDeleteValidate) {
				newsDeleteBtn.setVisibility(View.VISIBLE);
			} else {
				newsDeleteBtn.setVisibility(View.GONE);
			}
		}
		// Shield mode overrides the rules above: report is hidden, delete is forced visible, and
		// its listener is replaced so the post is deleted through the shielded-content call rather
		// than doDelete. The cancel-shield and delete calls return a result at once, and the
		// screen closes when they succeed.
		if (fromAdmin != null && fromAdmin.equals("shield")) {
			newsCancelShieldBtn.setVisibility(View.VISIBLE);
			newsCancelShieldBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CustomDialog(context, "提示", "是否撤销屏蔽？", 0);
					okButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							if (ComplainMgrActivity.doCancelShieldContent(12, actId, null)) {
								showCustomToast("撤销屏蔽成功");
								finish();
							} else {
								showCustomToast("撤销屏蔽失败");
							}
						}
					});
					mPopupWindow.dismiss();
				}
			});
			newsReportBtn.setVisibility(View.GONE);
			newsDeleteBtn.setVisibility(View.VISIBLE);
			newsDeleteBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CustomDialog(context, "提示", "是否删除此帖？", 0);
					okButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							if (ComplainMgrActivity.doDeleteShieldContent(12, actId, null)) {
								showCustomToast("删除成功");
								finish();
							} else {
								showCustomToast("删除失败");
							}
						}
					});
					mPopupWindow.dismiss();
				}
			});
		}
	}

	/**
	 * Sends a POST to like or a DELETE to unlike. The label, icon, avatar row and isLike change
	 * only after a 200 answer, so a failed request leaves the page unchanged.
	 */
	private void doLike(final boolean islike) {
		showProcess(false);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("postId", actDetail.getId());
		params.setHeader("Content-Type", "application/json");
		HttpRequest.HttpMethod method = null;
		String url = null;
		if (islike) {
			method = HttpRequest.HttpMethod.POST;
			url = Config.ACTIVITY_LIKE_CREATE;
		} else {
			method = HttpRequest.HttpMethod.DELETE;
			url = Config.ACTIVITY_LIKE_DELETE;
		}
		httpUtils.send(method, url, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				Log.d("Info", "act do like***" + islike + responseInfo.result);
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
					if (jsonObject.optInt("code") == 200) {

						// On unlike, the label number drops by one and the current user's avatar
						// is found by its user-id tag and removed. Only the first match is
						// removed.
						if (islike != true) {//取消点赞
							tv_btn_like.setText("" + (Integer.parseInt(tv_btn_like.getText().toString()) - 1));
							isLike = false;
							for (int i = 0; i < zanPersonListLay.getChildCount(); i++) {
								CircleImageView circle = (CircleImageView) zanPersonListLay.getChildAt(i);
								if (circle.getTag().toString().equals(AppConstants.TOKENINFO.getUserId())) {
									zanPersonListLay.removeView(circle);
									break;
								}
							}
						} else {
							// When the loaded like count was 0, the label still holds placeholder
							// text, so the new value is 0 + 1 = 1 instead of a parsed label.
							// Otherwise the label is parsed and incremented, for example "5"
							// becomes "6". The check reads the count from the last load, not the
							// current label.
							if (actDetail.getLikeCount() == 0) {
								tv_btn_like.setText("" + (actDetail.getLikeCount() + 1));
							} else {
								tv_btn_like.setText("" + (Integer.parseInt(tv_btn_like.getText().toString()) + 1));
							}

							isLike = true;
							// Appends the current user's avatar at the end of the row, tagged with
							// the same user id so a later unlike can find and remove it.
							CircleImageView circle = new CircleImageView(context);
							final String userid = AppConstants.TOKENINFO.getUserId();
							circle.setTag(userid);
							LinearLayout.LayoutParams proparams = new LinearLayout.LayoutParams(dp2px(37), dp2px(37));
							proparams.gravity = Gravity.CENTER_VERTICAL;
							proparams.setMargins(0, 10, 10, 10);
							circle.setLayoutParams(proparams);
							ImageLoader.getInstance().displayImage(AppConstants.USERINFO.getSmallPortrait(), circle, App.getPortraitImageLoaderDisplayOpition());
							zanPersonListLay.addView(circle);

							circle.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {

									if (!checkUserState()) {
										startActivity(new Intent(context, LoginActivity.class));
									} else {
										Intent intent = new Intent(context, UserInfoActivity.class);
										intent.putExtra("userId", userid);
										context.startActivity(intent);
									}
								}
							});
							stopProcess();
						}
						setLikeIcon(tv_btn_like, isLike);
						stopProcess();
					} else {
						stopProcess();
						showCustomToast(jsonObject.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					showCustomToast("操作失败，请稍后重试");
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
	 * Uses setCompoundDrawables, which draws with each drawable's own bounds, so the bounds are
	 * set to the minimum size first; without them the icon would not appear. The same method is
	 * used for the post's like button and for each comment row.
	 */
	private void setLikeIcon(TextView tv_has_like, boolean isLike) {
		Drawable iconLike = getResources().getDrawable(R.drawable.zan_select);
		iconLike.setBounds(0, 0, iconLike.getMinimumWidth(), iconLike.getMinimumHeight());
		Drawable iconNotLike = getResources().getDrawable(R.drawable.zan_selector);
		iconNotLike.setBounds(0, 0, iconNotLike.getMinimumWidth(), iconNotLike.getMinimumHeight());
		if (isLike) {
			tv_has_like.setCompoundDrawables(iconLike, null, null, null);
		} else {
			tv_has_like.setCompoundDrawables(iconNotLike, null, null, null);
		}
	}

	/**
	 * Deletes the whole activity. On success it flags the activity list screen to reload through
	 * its static isRefresh and closes this screen; other codes are shown as a toast and the screen
	 * stays open.
	 */
	private void doDelete() {
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("postId", actDetail.getId());

		httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.ACTIVITY_DELETE, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info", "act do delete***" + responseInfo.result);
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
					if (jsonObject.optInt("code") == 200) {
						showCustomToast("活动删除成功");

						ActListMainActivity.isRefresh = true;
						finish();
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
	 * 更新分享数
	 */
	private void doShare() {
		// Records the share with source "1". The label update follows the same rule as likes: a
		// loaded share count of 0 means the label holds placeholder text, so it becomes 1;
		// otherwise the label is parsed and incremented, for example "3" becomes "4".
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("postId", actId);
		params.addQueryStringParameter("source", "1");
		params.setHeader("Content-Type", "application/json");
		HttpRequest.HttpMethod method = null;
		String url = null;

		method = HttpRequest.HttpMethod.POST;
		url = Config.ACTIVITY_SHARE;

		httpUtils.send(method, url, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("info", "act do share***" + responseInfo.result);
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					Log.d("info", "code" + String.valueOf(jsonObject.optInt("code")));
					if (jsonObject.optInt("code") == 200) {
						Log.i("info", "act share success!");
						if (actDetail.getShareCount() == 0) {
							act_btn_share.setText("" + (actDetail.getShareCount() + 1));
						} else {
							act_btn_share.setText("" + (Integer.parseInt(act_btn_share.getText().toString()) + 1));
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
	 * 显示问卷反馈输入框
	 */
	private void showSurveyDialog() {
		// Resets the rating so a choice from an earlier dialog cannot be submitted again. The four
		// radio buttons map to ratings 1 to 4 in the change listener below.
		rgValue = -1;
		final View view = LayoutInflater.from(context).inflate(R.layout.dialog_act_survey_layout, null);
		TextView title = (TextView) view.findViewById(R.id.edit_title_text);
		title.setText("亲，您参加的活动【" + actDetail.getTitle() + "】已结束，快来评价吧！");
		final EditText etRemark = (EditText) view.findViewById(R.id.survey_remark);
		RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.survey_rg);
		RadioButton rb1 = (RadioButton) view.findViewById(R.id.survey_rb1);
		RadioButton rb2 = (RadioButton) view.findViewById(R.id.survey_rb2);
		RadioButton rb3 = (RadioButton) view.findViewById(R.id.survey_rb3);
		RadioButton rb4 = (RadioButton) view.findViewById(R.id.survey_rb4);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.survey_rb1) {
					rgValue = 1;
				} else if (checkedId == R.id.survey_rb2) {
					rgValue = 2;
				} else if (checkedId == R.id.survey_rb3) {
					rgValue = 3;
				} else if (checkedId == R.id.survey_rb4) {
					rgValue = 4;
				}
			}
		});
		final CheckBox checkBoxAnony = (CheckBox) view.findViewById(R.id.survey_anony);
		// These local buttons shadow the same-named fields used by CustomDialog elsewhere, so
		// wiring them does not touch the shared confirmation dialog.
		final TextView cancelButton = (TextView) view.findViewById(R.id.survey_cancel_button);
		final TextView okButton = (TextView) view.findViewById(R.id.survey_ok_button);
		final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);
		// The dialog is four fifths of the screen width, for example 864 pixels on a 1080-pixel
		// screen. Outside touches do not close it, so a half-filled form is not lost by a stray
		// tap.
		dialog.setContentView(view, new ViewGroup.LayoutParams(dm.widthPixels * 4 / 5,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.setCanceledOnTouchOutside(false);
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
				// A rating is required. A trimmed remark longer than 500 characters is rejected
				// with the overflow count: a 520-character remark reports 20 too many. An empty
				// remark is allowed.
				String remark = etRemark.getText().toString().trim();
				if (rgValue == -1) {
					showCustomToast("亲，您还没有选择评级噢^-^");
					return;
				}
				if(!TextUtils.isEmpty(remark) && remark.length() > 500){
					showCustomToast("补充内容长度最多500字哦^_^，您已超出" + (remark.length()-500) + "字~");
					return;
				}
				doSubmitSurvey(rgValue, checkBoxAnony.isChecked(), remark, dialog);
			}
		});
	}

	/**
	 * 提交问卷评价
	 */
	private void doSubmitSurvey(int num, boolean isAnony, String remark, final Dialog dialog) {
		// Sends the rating, the anonymity flag as 1 or 0, and the remark as a JSON body, with the
		// token in the query. On 200 the feedback button is hidden and the dialog closed. On any
		// other code the dialog stays open so the user can retry.
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

		ActivitySurvey surveArg = new ActivitySurvey();
		surveArg.setActivityId(actDetail.getId());
		surveArg.setUserId(AppConstants.TOKENINFO.getUserId());
		surveArg.setCode(num);
		surveArg.setIfAnonymous(isAnony == true ? 1 : 0);
		surveArg.setComment(remark);

		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(surveArg), "utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(surveArg).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		httpUtils.send(HttpRequest.HttpMethod.POST, Config.ACTIVITY_SURVEY_COMMIT, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "do commit survey**************************" + responseInfo.result);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(responseInfo.result);
					int code = jsonObject.getInt("code");
					stopProcess();
					if (code == 200) {
						vote_btn.setVisibility(View.INVISIBLE);
						dialog.dismiss();
						SimpleDialog(context, "提交成功", "已收到您的反馈，感谢您的参与！", null);
					} else {
						showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
				stopProcess();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showCustomToast("提交失败，请稍后重试..");
				stopProcess();
			}
		});
	}

	/**
	 * Sends a sign-up request as a JSON member record with the user id, post id and the profile
	 * phone. The success dialog's button calls getData so the apply button picks up the server's
	 * new button code.
	 */
	private void doRegister() {
		showProcess(false);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

		ActivityMember activityMember = new ActivityMember();
		activityMember.setUserId(AppConstants.TOKENINFO.getUserId());// 用户Id
		activityMember.setPostId(actDetail.getId());// 帖子Id
		activityMember.setPhone(AppConstants.USERINFO.getPhone());// 手机号

		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(activityMember), "utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(activityMember).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		httpUtils.send(HttpRequest.HttpMethod.POST, Config.ACTIVITY_REGISTER, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info", "act do registerconfirm***" + responseInfo.result);
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
					if (jsonObject.optInt("code") == 200) {
						SimpleDialog(context,
								"提示",
								"恭喜您！报名成功！",
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										getData();
									}
								});
					} else {
						showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					showCustomToast("报名失败，请稍后重试");
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("报名失败，请稍后重试");
			}
		});
	}

	/**
	 * 接受邀请
	 */
	private void doAcceptInvite() {
		// Uses the same JSON member body as sign-up but with PUT to the accept endpoint. On
		// success it reloads the detail so the invitation row is replaced by whatever the new
		// button code shows.
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

		ActivityMember activityMember = new ActivityMember();
		activityMember.setUserId(AppConstants.TOKENINFO.getUserId());// 用户Id
		activityMember.setPostId(actDetail.getId());// 帖子Id
		activityMember.setPhone(AppConstants.USERINFO.getPhone());// 手机号

		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(activityMember), "utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(activityMember).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		httpUtils.send(HttpRequest.HttpMethod.PUT, Config.ACTIVITY_ACCEPT_INVITE, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info", "act do accept invite***" + responseInfo.result);
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
					if (jsonObject.optInt("code") == 200) {
						showCustomToast("已接受邀请");
						getData();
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
	 * 拒绝邀请
	 */
	private void doDeclineInvite() {
		// Unlike accepting, refusing sends only query parameters and no body. On success it
		// reloads the detail.
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("postId", actDetail.getId());

		httpUtils.send(HttpRequest.HttpMethod.PUT, Config.ACTIVITY_DECLINE_INVITE, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info", "act do decline invite***" + responseInfo.result);
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
					if (jsonObject.optInt("code") == 200) {
						showCustomToast("已拒绝邀请");
						getData();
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
	 * 取消报名
	 */
	private void doQuitAct() {
		// Cancels the sign-up using activityId as the parameter name. On success the button is
		// disabled and relabelled locally without a reload, so it cannot be tapped again even
		// though actDetail still holds the old button code.
		showProcess(false);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("activityId", actDetail.getId());
		httpUtils.send(HttpRequest.HttpMethod.POST, Config.ACTIVITY_REGISTER_CANCEL, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info", "act do cancel***" + responseInfo.result);
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
					if (jsonObject.optInt("code") == 200) {
						btn_apply.setEnabled(false);
						btn_apply.setTextColor(Color.parseColor("#666666"));
						btn_apply.setText("已取消参加");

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
	 * Loads the first page of comments with an empty lastId. It is called after the detail loads
	 * and again after a comment is posted or deleted.
	 */
	private void getCommentList() {
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(500);
		RequestParams params = HttpTools.getRequestParams();
		if (checkUserState()) {
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		params.addQueryStringParameter("postId", actId);
		params.addQueryStringParameter("lastId", "");
		params.setHeader("Content-Type", "application/json");

		httpUtils.send(HttpRequest.HttpMethod.GET, Config.ACTIVITY_COMMENT_GET, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("Info", "act get comment list***" + responseInfo.result);
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
					if (jsonObject.optInt("code") == 200) {
						JSONArray jsonArray = jsonObject.getJSONArray("body");
						List<ActivityComment> comments = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), ActivityComment.class);
						stopProcess();
						// The list is cleared before the new page is added. An empty page
						// therefore empties the list but leaves the More button as it was.
						commentlist.clear();
						if (comments != null && comments.size() > 0) {
							commentlist.addAll(comments);
							// More stays visible while fewer comments are loaded than the post's
							// total count. For example, 10 loaded of 25 shows it, and 25 of 25
							// hides it.
							if (commentlist.size() != 0 && commentlist.size() < actDetail.getCommentCount()) {
								btn_more.setVisibility(View.VISIBLE);
							} else {
								btn_more.setVisibility(View.GONE);
							}
						}
						adapter.notifyDataSetChanged();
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
				showCustomToast("获取评论失败，请稍后重试");
			}
		});
	}

	/**
	 * Requests the page after the last loaded comment and appends it through the adapter. With
	 * nothing loaded yet there is no cursor, so only a toast is shown and no request is made.
	 */
	private void getMoreCommentList() {
		if (commentlist != null && commentlist.size() > 0) {
			lastId = commentlist.get(commentlist.size() - 1).getId();
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			if (checkUserState()) {
				params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
				params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			}
			params.addQueryStringParameter("postId", actId);
			params.addQueryStringParameter("lastId", lastId);
			params.setHeader("Content-Type", "application/json");

			httpUtils.send(HttpRequest.HttpMethod.GET, Config.ACTIVITY_COMMENT_GET, params, new RequestCallBack<String>() {
				@Override
				public void onStart() {

				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {

				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.d("Info", "act get comment list***" + responseInfo.result);
					try {
						JSONObject jsonObject = new JSONObject(responseInfo.result);
						Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
						if (jsonObject.optInt("code") == 200) {
							JSONArray jsonArray = jsonObject.getJSONArray("body");
							List<ActivityComment> comments = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), ActivityComment.class);
							stopProcess();

							if (comments != null && comments.size() != 0) {
								adapter.addItemLast(comments);
								adapter.notifyDataSetChanged();
								// Rechecked after each page. For example, after a second page
								// brings the list to 20 of 25 the button stays, and at 25 of 25 it
								// is hidden. An empty page only shows the no-more toast.
								if (commentlist.size() != 0 && commentlist.size() < actDetail.getCommentCount()) {
									btn_more.setVisibility(View.VISIBLE);
								} else {
									btn_more.setVisibility(View.GONE);
								}
							} else {
								showCustomToast("没有更多数据了");
							}

						} else {
							stopProcess();
							showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					showCustomToast("获取更多评论失败，请稍后重试");
				}
			});
		} else {
			showCustomToast("没有更多数据了");
		}
	}

	/**
	 * Deletes the comment whose id the caller stored in commentId. On success the counter is
	 * computed from the loaded total minus one, so 3 becomes 2 and 1 falls back to the placeholder
	 * text. It then reloads the first page of comments.
	 */
	private void doDeleteComment() {
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("commentId", commentId);

		httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.ACTIVITY_COMMENT_DELETE, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info", "act comment do delete***" + responseInfo.result);
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
					if (jsonObject.optInt("code") == 200) {
						showCustomToast("评论已删除");

						commentId = "";
						int count = actDetail.getCommentCount() - 1;
						if (count > 0) {
							tv_btn_comment.setText("" + count);
						} else {
							tv_btn_comment.setText("评论");
						}
						getCommentList();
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
	 * 为activity评论点赞
	 */
	private void doCommentLike(final boolean islike, final int position) {
		// Likes or unlikes the comment in commentId. onStart pauses 500 ms before the request
		// proceeds.
		showProcess(false);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(100);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("commentId", commentId);
		params.setHeader("Content-Type", "application/json");
		HttpRequest.HttpMethod method = null;
		String url = null;
		if (islike) {
			method = HttpRequest.HttpMethod.POST;
			url = Config.ACTIVITY_COMMENT_LIKE_CREATE;
		} else {
			method = HttpRequest.HttpMethod.DELETE;
			url = Config.ACTIVITY_COMMENT_LIKE_DELETE;
		}
		httpUtils.send(method, url, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("Info", "act comment do like***" + islike + responseInfo.result);
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
					if (jsonObject.optInt("code") == 200) {
						// Updates the comment at the row position where the tap happened, setting
						// its flag and moving its count by one, for example 4 becomes 5 on like
						// and 3 on unlike, then redraws the list.
						ActivityComment comment = commentlist.get(position);
						int likeCount = comment.getLikeCount();
						if (islike) {
							comment.setIsLiked(1);
							commentlist.set(position, comment);
							likeCount++;
						} else {
							comment.setIsLiked(0);
							likeCount--;
						}
						comment.setLikeCount(likeCount);
						commentlist.set(position, comment);
						adapter.notifyDataSetChanged();

						stopProcess();
					} else {
						stopProcess();
						showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					showCustomToast("操作失败，请稍后重试");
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
	 * Request code 100 returns media picked for a comment attachment, which is handed to the
	 * comment box. Every result is also passed to the superclass and to the share helper, which
	 * handles share callbacks.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 100 && resultCode == RESULT_OK) {
			List mediaItems = MediaPickerActivity.getMediaItemSelected(data);
			if (mediaItems != null && mediaItems.size() > 0) {
				commentView.setMediaItems(mediaItems, context);
			} else {
				Log.e("MediaChooseResult", "Error to get media, NULL");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
		QShare.onResult(this,requestCode,resultCode,data);
	}

	@Override
	public void onSuccess() {
		ToastUtil.showL(context, "评论成功");
		int count = actDetail.getCommentCount() + 1;
		tv_btn_comment.setText("" + count);
		getCommentList();
	}

	/**
	 * Adapter that reads commentlist directly, so any change to the list needs
	 * notifyDataSetChanged to reach the screen. Item ids are just positions.
	 */
	class ActivityCommentsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return commentlist.size();
		}

		@Override
		public Object getItem(int position) {
			return commentlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView when one is given, but looks up every child view again on each call.
		 * Each row gets its like icon from isLiked, where null counts as not liked.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			View view = convertView;
			if (convertView == null) {
				view = LayoutInflater.from(context).inflate(R.layout.comment_list_item, null);
			}
			CircleImageView profileImage = (CircleImageView) view.findViewById(R.id.pinglun_profile_image);
			TextView nickName = (TextView) view.findViewById(R.id.pinglun_nickname);
			TextView floorTV = (TextView) view.findViewById(R.id.floor_tv);
			TextView zanNum = (TextView) view.findViewById(R.id.pinglun_zan_num);
			TextView comeFrom = (TextView) view.findViewById(R.id.come_from_text);
			TextView commentTime = (TextView) view.findViewById(R.id.pinglun_time);
			TextView content = (TextView) view.findViewById(R.id.pinglun_content);
			final WarpGridView imgGridview = (WarpGridView) view.findViewById(R.id.img_grid);
			final ActivityComment comment = commentlist.get(position);
			final User msgUser = commentlist.get(position).getUser();
			User replyUser = commentlist.get(position).getReplyUser();
			boolean isLikeComment = false;
			if (commentlist.get(position).getIsLiked() != null) {
				if (commentlist.get(position).getIsLiked() == 1) {
					isLikeComment = true;
				} else {
					isLikeComment = false;
				}
			}
			setLikeIcon(zanNum, isLikeComment);

			if (comment.getSmallPortrait() != null) {
				ImageLoader.getInstance().displayImage(comment.getSmallPortrait(), profileImage, App.getPortraitImageLoaderDisplayOpition());
			} else {
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, profileImage);
			}

			// A reply row shows the author's name, a grey bold reply marker, and the replied-to
			// user's name, rendered through Html.fromHtml. The college line is blank when the
			// author has no college id or the id resolves to an empty name; otherwise the
			// comment's own college name is shown.
			if (msgUser != null) {
				if (replyUser != null) {
					nickName.setText(Html.fromHtml(commentlist.get(position).getNickName() + "<font color='#999999'><b> 回复 </b></font>" + replyUser.getNickName()));
				} else {
					nickName.setText(commentlist.get(position).getNickName());
				}
				if (msgUser.getCollegeId() == null || SelectCollegeActivity.getCollegeNameById(context, msgUser.getCollegeId()).equals("")) {
					comeFrom.setText("");
				} else {
					String collegeName = commentlist.get(position).getCollegeName() == null ? "" : commentlist.get(position).getCollegeName();
					comeFrom.setText("来自【" + collegeName + "】");
				}

			}
			floorTV.setText(comment.getFloor() + "楼");
			zanNum.setText("" + commentlist.get(position).getLikeCount());
			commentTime.setText(TimeUtils.getBeforeTimeFromNow(commentlist.get(position).getCreateTime()));
			content.setText(commentlist.get(position).getText());

			// The like state is captured when the row is bound. A tap stores this row's comment id
			// in commentId before doCommentLike reads it.
			final boolean isLike = isLikeComment;
			zanNum.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (UIUtil.isFastDoubleClick()) {
						return;
					}
					if (checkUserState()) {
						commentId = commentlist.get(position).getId();
						if (!isLike) {
							doCommentLike(true, position);
						} else {
							doCommentLike(false, position);
						}
					} else {
						startActivity(new Intent(context, LoginActivity.class));
					}
				}
			});

			// The row action menu is attached only if the user is logged in when the row is bound.
			// Authors get only delete. Others get reply, plus delete when isDeleteValidate is set.
			// Inside the menu callbacks, position is the chosen menu index, not the row position.
			if (checkUserState()) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final ActivityComment item = commentlist.get(position);
						if (item.getUserId().equals(AppConstants.USERINFO.getId())) {
							new AlertView("请选择操作", null, "取消", new String[]{"删除"}, null, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
								@Override
								public void onItemClick(Object o, int position) {
									if (position == 0) {
										CustomDialog(context, "提示", "是否删除这条评论？", 0);
										okButton.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												// The dialog is closed and commentId is set from the
												// captured item before doDeleteComment runs, because
												// that method reads the field rather than taking a
												// parameter.
												dialog.cancel();
												commentId = item.getId();
												doDeleteComment();
											}
										});
										cancelButton.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												dialog.cancel();
											}
										});
									}
								}
							}).show();
						} else {
							if (isDeleteValidate) {
								new AlertView("请选择操作", null, "取消", new String[]{"回复", "删除"}, null, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
									@Override
									public void onItemClick(Object o, int position) {
										if (position == 0) {

											// Replying points the comment box at the chosen
											// comment's author, clears any typed text and shows
											// the target's name in the hint. The next post is sent
											// as a reply to that user.
											replyUserId = item.getUser().getId();
											commentView.setReplyUserId(replyUserId);
											commentView.getmEtText().setText("");
											commentView.getmEtText().setHint("回复 " + item.getUser().getNickName() + ":");
										} else if (position == 1) {
											CustomDialog(context, "提示", "是否删除这条评论？", 0);
											okButton.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													dialog.cancel();
													commentId = item.getId();
													doDeleteComment();
												}
											});
											cancelButton.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													dialog.cancel();
												}
											});
										}
									}
								}).show();
							} else {
								new AlertView("请选择操作", null, "取消", new String[]{"回复"}, null, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
									@Override
									public void onItemClick(Object o, int position) {
										if (position == 0) {
											replyUserId = item.getUser().getId();
											commentView.setReplyUserId(replyUserId);
											commentView.getmEtText().setText("");
											commentView.getmEtText().setHint("回复 " + item.getUser().getNickName() + ":");
										}
									}
								}).show();
							}
						}
					}
				});
			}

			// Comment images are shown in a grid only when the list is non-null and non-empty. A
			// tap opens the image viewer at the tapped index with the whole list passed as a
			// Serializable extra.
			final List<ImageContainer> imageContainers = commentlist.get(position).getImage();
			if (imageContainers != null) {
				if (imageContainers.size() > 0) {
					imgGridview.setVisibility(View.VISIBLE);
					imgGridview.setAdapter(new GridAdapter(context, imageContainers));
					imgGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							if (imageContainers.size() > 0) {
								Intent gridIntent = new Intent(context, DynamicListImageActivity.class);
								gridIntent.putExtra("ImageConstants", 2);
								gridIntent.putExtra("positionInner", position);
								gridIntent.putExtra("images", (Serializable) imageContainers);
								startActivity(gridIntent);
							}
						}
					});
				} else {
					imgGridview.setVisibility(View.GONE);
				}
			} else {
				imgGridview.setVisibility(View.GONE);
			}

			return view;
		}

		/**
		 * Appends a page to the shared list without notifying; getMoreCommentList calls
		 * notifyDataSetChanged right after.
		 */
		public void addItemLast(List<ActivityComment> datas) {
			commentlist.addAll(datas);
		}
	}
}
