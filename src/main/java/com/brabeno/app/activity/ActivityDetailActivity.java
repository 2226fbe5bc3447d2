/*
 * Shows one activity post, fetched by the id passed in the launching intent, and lets the viewer
 * like, comment, share, apply, answer an invitation, report or delete it. onResume and
 * pull-to-refresh both call getData, whose callback parses the body into actDetail and hands it to
 * showDetailInfo; that fills the views and, when the like count is nonzero, loads liker avatars
 * through getLikedUsers. Inline buttons, popup menu items and confirmation dialog buttons all
 * route into the one onClick switch, and most of its cases do nothing until actDetail has loaded.
 * The like, delete and invitation requests show the server's code and message on a non-200 reply,
 * and the invitation calls reload the page through getData on success.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.brabeno.app.fragment.ActivityListFragment;
import com.brabeno.app.model.Activity;
import com.brabeno.app.model.ActivityMember;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.model.User;
import com.brabeno.app.share.QShare;
import com.brabeno.app.share.QShareListener;
import com.brabeno.app.share.ShareContentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.PhotoActivity;

public class ActivityDetailActivity extends NormalActivity  implements OnClickListener{
	/**
	 * Injected by ButterKnife.bind in onCreate; the popup menu is anchored below this button.
	 */
	@Bind(R.id.act_detail_menu_btn) ImageButton actDetailMenuBtn;
	private SwipeRefreshLayout swipeRefreshLayout;
	private ImageView iv_cover,iv_status;
	private TextView tv_title,tv_type,tv_enrollend, tv_actTime, tv_place,tv_personnum,tv_enrollnum,tv_cost,
	tv_contact_tel,tv_description,tv_btn_like,tv_btn_comment,act_btn_share,authorName,authorComefrom,authorTime;
	private LinearLayout ll_contact_tel;
	private CircleImageView authorPortrait;
	private Button btn_apply,btn_invite_accept,btn_invite_refuse;
	private LinearLayout inviteLay;
	private LinearLayout zanPersonListLay;

	/**
	 * Post id from the "actId" intent extra; getData sends it as postId, and it is forwarded to
	 * the comment, member-management, report and shield-cancel actions.
	 */
	private String actId = "";
	/**
	 * Last parsed detail, null until the first successful load; onClick guards most cases on it
	 * and the action requests read its id.
	 */
	private Activity actDetail;
	/**
	 * Current like state, first taken from isLiked == 1 in showDetailInfo and then flipped by
	 * doLike; it picks between the create and delete like requests.
	 */
	private boolean isLike;
	/**
	 * Large-size URL of the first cover image, handed to PhotoActivity when the cover is tapped.
	 */
	private Uri uri = null;
	private List<User> likedusers = null;
	private String fromstr = "";
	private String fromAdmin = "";
	/**
	 * Cover height in pixels, widthPixels / 2.2; for a width of 1080 this is 490.9, truncated to
	 * 490 when applied in showDetailInfo.
	 */
	double coverH = 0;
	/**
	 * ButterKnife.bind must run before anything touches actDetailMenuBtn; the intent extras are
	 * read after initViews, and loading is left to onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_detail);
		ButterKnife.bind(this);
		initViews();
		actId = this.getIntent().getStringExtra("actId");
        fromstr = this.getIntent().getStringExtra("from");
        fromAdmin = this.getIntent().getStringExtra("admin");

		//管理员查看被屏蔽的帖子时显示屏蔽标识
		tvShield = (TextView) findViewById(R.id.tv_shield);
		if(fromAdmin!=null && fromAdmin.equals("shield")){
			tvShield.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Runs on every return to the screen, so counts, apply state and liker avatars are refreshed
	 * after visiting the comment, confirm or member screens.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(actId!=null && !"".equals(actId)){
			getData();
		}else{
			showCustomToast("参数传递错误");
		}
	}

	/**
	 * Looks up every view once; the action buttons all share this activity's onClick, and the
	 * cover listener is only added once a cover image exists.
	 */
	private void initViews() {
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
		tv_description = (TextView) findViewById(R.id.tv_act_description);
		tv_btn_like = (TextView) findViewById(R.id.act_btn_like);
		tv_btn_comment = (TextView) findViewById(R.id.act_btn_comment);
		act_btn_share = (TextView) findViewById(R.id.act_btn_share);
		btn_apply = (Button) findViewById(R.id.act_apply_btn);
		btn_invite_accept = (Button) findViewById(R.id.act_invite_accept);
		btn_invite_refuse = (Button) findViewById(R.id.act_invite_refuse);
		inviteLay = (LinearLayout) findViewById(R.id.act_invite_layout);
		zanPersonListLay = (LinearLayout) findViewById(R.id.zan_person_list_view);

		btn_invite_accept.setOnClickListener(this);
		btn_invite_refuse.setOnClickListener(this);
		tv_btn_like.setOnClickListener(this);
		tv_btn_comment.setOnClickListener(this);
		act_btn_share.setOnClickListener(this);
		btn_apply.setOnClickListener(this);

		// Computed here because showDetailInfo applies it to the cover on each load.
		coverH = dm.widthPixels/2.2;
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.act_swipe);
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark,
				android.R.color.holo_blue_light,
				android.R.color.holo_green_light,
				android.R.color.holo_green_light);
		// Pulling down repeats the same request as onResume; getData's callbacks turn the spinner
		// off.
		swipeRefreshLayout.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getData();
			}
		});
	}

	/**
	 * Loads the detail with a GET and, on a 200 code, stores it in actDetail, works out
	 * isDeleteValidate and redraws everything through showDetailInfo.
	 */
	private void getData() {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		// xUtils counts this expiry in milliseconds, so a cached GET is reused for at most half a
		// second and a resume or refresh sees fresh data.
		http.configCurrentHttpCacheExpiry(500);
		RequestParams requestParams = HttpTools.getRequestParams();
		// Only a logged-in viewer adds tokenId and userId; anonymous viewers send the postId
		// alone.
		if (checkUserState()) {
			requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		requestParams.addQueryStringParameter("postId", actId);
		http.send(HttpRequest.HttpMethod.GET, Config.ACTIVITY_DETAIL_BYID, requestParams, new RequestCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "getactDetail" + responseInfo.result);
				// Stopped before parsing so the refresh spinner ends even on an error code or a
				// JSON exception.
				swipeRefreshLayout.setRefreshing(false);
				try {
					JSONObject result = new JSONObject(responseInfo.result);
					Log.d("info", "code" + String.valueOf(result.optInt("code")));
					// Any code other than 200 leaves the old actDetail and views untouched and
					// only shows the code and message.
					if (result.optInt("code") == 200) {
						JSONObject body = result.getJSONObject("body");
						actDetail = JSONBuilder.getBuilder().jsonToObject(
								body.toString(), Activity.class);
						// Kept for later: showPopupWindow uses it to show the delete item to
						// non-owners, and the comment screen receives it as an extra.
						isDeleteValidate=judgePermission(ResourceId.PUBLISH_ACTIVITY_DELEE,actDetail.getCollegeId());
						showDetailInfo(actDetail);
						stopProcess();
					} else {
						stopProcess();
						showCustomToast(result.optInt("code") + " "
								+ result.optString("message"));
					}
				} catch (JSONException e) {
					// A malformed body still hides the progress indicator, but the screen keeps
					// its previous contents.
					stopProcess();
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Both the spinner and the progress indicator are cleared so the screen does not
				// stay busy after a network error.
				swipeRefreshLayout.setRefreshing(false);
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});
	}

	/**
	 * Fills every view from one detail object; it runs on each reload, so each branch sets its
	 * text or visibility explicitly instead of relying on earlier state.
	 */
	private void showDetailInfo(Activity act) {
		// The publisher always gets an enabled button leading to the enrollment list, whatever the
		// activity status.
		if (act.getUserId().equals(AppConstants.TOKENINFO.getUserId())) {
			btn_apply.setEnabled(true);
			btn_apply.setText("查看报名人员");
		} else {
			// For everyone else the button depends on activity status 0 (running), then invite
			// status and approve status; for example invite status 1 with approve status 0 hides
			// the button and shows the accept/refuse pair.
			if (act.getActivityStatus()!=null&&act.getActivityStatus() == 0) {// 活动进行中
				// Invite status 0 is a self-submitted application: the button is disabled and only
				// reports review state, with any approve status besides 0 and 1 shown as rejected.
				if(act.getUserInviteStatus()!=null && act.getUserInviteStatus()==0){
					btn_apply.setEnabled(false);
					if(act.getUserApproveStatus() == 0){
						btn_apply.setText("等待审核中");
					}else if(act.getUserApproveStatus() == 1){
						btn_apply.setText("审核已通过");
					}else{
						btn_apply.setText("审核未通过");
					}
				}else if(act.getUserInviteStatus()!=null && act.getUserInviteStatus()==1){
					// Visibility is reset in each invited branch because a previous load may have
					// hidden the button behind the invite layout.
					btn_apply.setEnabled(false);
					if(act.getUserApproveStatus() == 0){
						btn_apply.setVisibility(View.GONE);
						inviteLay.setVisibility(View.VISIBLE);
					}else if(act.getUserApproveStatus() == 1){
						inviteLay.setVisibility(View.GONE);
						btn_apply.setVisibility(View.VISIBLE);
						btn_apply.setText("已接受邀请");
					}else{
						inviteLay.setVisibility(View.GONE);
						btn_apply.setVisibility(View.VISIBLE);
						btn_apply.setText("已拒绝邀请");
					}
				}else {
					// No application or invitation yet: the only case where a non-publisher can
					// press the button and reach the confirm screen.
					btn_apply.setEnabled(true);
					btn_apply.setText("我要报名");
				}
			} else {
				// Any status other than 0, or a null status, closes enrollment.
				btn_apply.setEnabled(false);
				btn_apply.setText("报名已结束");
			}
		}
		// Any value other than 1 counts as not liked.
		if (act.getIsLiked() == 1) { // 已点赞
			isLike = true;
		} else
			isLike = false;
		setLikeIcon(tv_btn_like, isLike);

		if (null != act.getTitle()){
			tv_title.setText(act.getTitle());
		}else{
			tv_title.setText("");
		}

		transValue(27, tv_type, ""+act.getType());

		if (null != act.getDescription()){
			tv_description.setText(act.getDescription());
		}else {
			tv_description.setText("");
		}

		// A zero count shows the placeholder word instead of a number and skips the avatar
		// request; doLike relies on this when the first like arrives.
		if (act.getLikeCount() != 0){
			tv_btn_like.setText(String.valueOf(act.getLikeCount()));
			getLikedUsers();
		} else {
			tv_btn_like.setText("点赞");
		}

		if (act.getCommentCount() != 0){
			tv_btn_comment.setText(String.valueOf(act.getCommentCount()));
		} else {
			tv_btn_comment.setText("评论");
		}

		// A null status is treated like a finished activity, matching the enrollment branch above.
		if (act.getActivityStatus() != null && act.getActivityStatus() == 0)
			iv_status.setBackgroundResource(R.drawable.act_lasting);
		else
			iv_status.setBackgroundResource(R.drawable.act_finish);

		String nickname = act.getNickName();
		if (nickname != null) {
			authorName.setText(nickname);
		}else{
			authorName.setText("");
		}

		if (act.getSmallPortrait() != null&&!"".equals(act.getSmallPortrait())) {
			ImageLoader.getInstance().displayImage(act.getSmallPortrait(),
					authorPortrait, App.getPortraitImageLoaderDisplayOpition());
		}else{
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, authorPortrait);
		}

		// Final so the click listener can capture it; without a user object the portrait has no
		// click handler and the college line is not updated.
		final User author = act.getUser();
		if (author != null) {
			// Guests are sent to login instead of the author's profile.
			authorPortrait.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if(!checkUserState()){
						startActivity(new Intent(context, LoginActivity.class));
					}else{
						Intent it = new Intent(context, UserInfoActivity.class);
						it.putExtra("userId", author.getId());
						context.startActivity(it);
					}
				}
			});

			// An empty or missing college name clears the line rather than showing empty brackets.
			String comefrom="";
			if(act.getCollegeName() == null){
				comefrom = "";
			 }else {
				comefrom = act.getCollegeName();
			}
			if (comefrom != null&&!comefrom.equals("")) {
				authorComefrom.setText("来自【"+comefrom+"】");
			}else {
				authorComefrom.setText("");
			}
		}

		if (act.getCreateTime() != null) {
			authorTime
					.setText(TimeUtils.getBeforeTimeFromNow(act.getCreateTime()));
		}


		// A null image array hides the cover and clears uri; a non-null but empty array leaves the
		// cover view and uri as they were.
		if(act.getImage()!=null) {
			ImageContainer[] image = act.getImage();
			if (image.length > 0) {
				// The small image is shown in the page while the large one is kept for the
				// full-screen viewer.
				String url = image[0].getSmall().getUrl();
				uri = Uri.parse(image[0].getLarge().getUrl());
				// Fixes the cover height to coverH so the image area has a stable size before the
				// image arrives.
				iv_cover.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int) coverH));
				ImageLoader.getInstance().displayImage(url, iv_cover,App.getImageLoaderDisplayOpition());
				iv_cover.setOnClickListener(this);
			}
		}else{
			// Cleared so a tap handler left from an earlier load cannot open a stale image.
			uri = null;
			iv_cover.setVisibility(View.GONE);
		}

		if(act.getDeadline()!=null){
			// Keeps the first 16 characters of the returned time string; a shorter string would
			// make substring throw.
			tv_enrollend.setText(act.getDeadline().substring(0, 16));//报名结束时间精确到分钟显示
		}

		if(act.getStartTime() != null && act.getEndTime() != null ){
			tv_actTime.setText(act.getStartTime().substring(0, 16)+" 至 "+act.getEndTime().substring(0, 16));//活动时间精确到分钟显示
		}

		if(act.getAddress()!=null)
		tv_place.setText(act.getAddress());

		// A limit of 0 means unlimited and is shown as the "no limit" word.
		if(act.getMemberLimit() == 0){
			tv_personnum.setText("不限");
		}else{
			tv_personnum.setText(act.getMemberLimit() + "");
		}

		tv_enrollnum.setText(act.getEnrollmentCount()+"");

		// A cost of exactly 0.0 is shown as free; any other value is printed as the double.
		if(act.getCost() == 0.0){
			tv_cost.setText("免费");
		}else{
			tv_cost.setText(String.valueOf(act.getCost()));
		}

		// The contact row is hidden entirely when no phone is set, rather than left with an empty
		// value.
		if (!TextUtils.isEmpty(act.getPhone())) {
			ll_contact_tel.setVisibility(View.VISIBLE);
			tv_contact_tel.setText(act.getPhone());
		} else {
			ll_contact_tel.setVisibility(View.GONE);
		}
	}


	/**
	 * Replaces the liker avatar row with one 37dp portrait per user returned for this post, each
	 * opening that user's profile.
	 */
	private void getLikedUsers(){
		HttpUtils http = HttpTools.getHttpUtils();
		http.configCurrentHttpCacheExpiry(500);
		RequestParams requestParams = HttpTools.getRequestParams();
		// Reads actDetail, so this must only be called after getData has stored it, as
		// showDetailInfo does.
		requestParams.addQueryStringParameter("postId", actDetail.getId());
		requestParams.setHeader("Content-Type", "application/json");
		http.send(HttpRequest.HttpMethod.GET, Config.ACTIVITY_ALL_LIKED_USER, requestParams, new RequestCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info", "act get liked user***"+responseInfo.result);
				try{
					JSONObject result = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + String.valueOf(result.optInt("code")));
					if (result.optInt("code") == 200) {
						// Cleared first because this runs on every reload; without it avatars
						// would pile up on each resume.
						zanPersonListLay.removeAllViews();
						JSONArray body = result.getJSONArray("body");
						likedusers = JSONBuilder.getBuilder().jsonToObjects(body.toString(), User.class);
						if(likedusers!=null && likedusers.size()>0){
							for(int i=0;i<likedusers.size();i++){
								// Each avatar is tagged with its user id so doLike can find and
								// remove the current user's avatar after an unlike.
								CircleImageView imageView = new CircleImageView(context);
								final String userid = likedusers.get(i).getId();
								imageView.setTag(userid);
								// The 37dp size goes through dp2px, while the 10 margins are raw
								// pixels.
								LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp2px(37), dp2px(37));
								lp.gravity = Gravity.CENTER_VERTICAL;
								lp.setMargins(0, 10, 10, 10);
								imageView.setLayoutParams(lp);
								if(!TextUtils.isEmpty(likedusers.get(i).getSmallPortrait())){
									ImageLoader.getInstance().displayImage(likedusers.get(i).getSmallPortrait(), imageView, App.getPortraitImageLoaderDisplayOpition());
								}else{
									ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, imageView);
								}

								// Inserting at index i keeps the server's order of likers.
								zanPersonListLay.addView(imageView,i);
								imageView.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										if(!checkUserState()){
											startActivity(new Intent(context, LoginActivity.class));
										}else{
											Intent it = new Intent(context, UserInfoActivity.class);
											it.putExtra("userId", userid);
											context.startActivity(it);
										}
									}
								});
							}
						}
					} else {
						showCustomToast(result.optInt("code") + " "
								+ result.optString("message"));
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

	@Override
	public void back(View v) {
		this.finish();
	}

	/**
	 * Single handler for the inline buttons, the popup menu items and the confirmation dialog
	 * buttons, dispatched by view id.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {

			// Guests are sent to login; otherwise isLike decides between creating and deleting the
			// like.
			case R.id.act_btn_like:
				if (actDetail != null) {
					if (checkUserState()) {
						if (!isLike) {
							doLike(true);
						} else {
							doLike(false);
						}
					} else {
						startActivity(new Intent(context, LoginActivity.class));
					}
				}
				break;

			case R.id.act_btn_comment:
				if (actDetail != null) {
					// The comment screen opens only when the post allows comments; the delete
					// permission is passed along so that screen can offer deletion too.
					if (actDetail.isComment()) {
						intent = new Intent(context, ActivityCommentActivity.class);
						intent.putExtra("actId", actId);
						intent.putExtra("isDeleteValidate", isDeleteValidate);
						startActivity(intent);
					}else{
						showCustomToast("该活动被设置为不支持评论");
					}
				}
				break;

			case R.id.act_btn_share:
				if (actDetail != null) {
					shareContent(new ShareContentBean());
				}
				break;
			// Owners go to member management; others reach the confirm screen, which only happens
			// while the button is enabled, i.e. no prior application or invitation.
			case R.id.act_apply_btn:
				if (actDetail != null) {
					if (checkUserState()) {
							if (actDetail.getUserId().equals(AppConstants.TOKENINFO.getUserId())) {
								startActivity(new Intent(context, ActivityMemberManageActivity.class).putExtra("actId",actId));
							} else {
								intent = new Intent(context, ActivityConfirmActivity.class);
								// Passes the whole detail object, so Activity must be a
								// Serializable or Parcelable type.
								intent.putExtra("act", actDetail);
								startActivity(intent);
							}
					} else {
						startActivity(new Intent(context, LoginActivity.class));
					}
				}
				break;

			// The listener for this case is only attached when showDetailInfo found a cover image.
			case R.id.cover_top:
				if (actDetail != null) {
					Intent coverIntent = new Intent(context,PhotoActivity.class);
					Logs.log("url1="+uri);
					// uri may be null here if the cover was hidden, in which case the viewer
					// receives a null extra.
					coverIntent.putExtra("photo", uri);
					startActivity(coverIntent);
				}
				break;

			case R.id.act_invite_accept:
				if (actDetail != null) {
					doAcceptInvite();
				}
				break;

			case R.id.act_invite_refuse:
				if (actDetail != null) {
					doDeclineInvite();
				}
				break;

			// The menu is built fresh on each tap so its items reflect the latest ownership and
			// permission state.
			case R.id.act_detail_menu_btn:
				if (actDetail != null) {
					showPopupWindow();
				}
				break;

			// The popup's share item behaves like the inline share button and then closes the
			// menu.
			case R.id.news_top_share_btn:
				if (actDetail != null) {
					shareContent(new ShareContentBean());
				}
				// Dismissal happens even when actDetail is null, so a tap never leaves the menu
				// open.
				mPopupWindow.dismiss();
				break;

			// Reporting needs a login; the report screen gets fixed type and module codes with
			// this post's id.
			case R.id.news_top_report_btn:
				if (checkUserState()) {
					intent = new Intent(context,ComplainActivity.class);
					intent.putExtra("reporttype", 2);
					intent.putExtra("reportid", actId);
					intent.putExtra("module", 12);
					startActivity(intent);
				} else {
					startActivity(new Intent(context, LoginActivity.class));
				}
				mPopupWindow.dismiss();
				break;

			// Only reached when the delete item still uses this listener; in admin shield mode
			// showPopupWindow replaces it.
			case R.id.news_top_delete_btn:
				  CustomDialog(context, "提示", "是否执行删除？", 0);
				  // Points the dialog's buttons back at this switch so their clicks arrive as the
				  // btn_no and btn_yes cases.
				  okButton.setOnClickListener(this);
				  cancelButton.setOnClickListener(this);
				mPopupWindow.dismiss();
			break;
			case R.id.btn_no:
				dialog.dismiss();
				break;
			// The dialog closes right away while doDelete's request continues in the background.
			case R.id.btn_yes:
				doDelete();
				dialog.dismiss();
				break;
		}
	}

	/**
	 * Sharing requires a login; QShare shows the share UI and the listener reports success,
	 * failure or cancellation as short toasts.
	 */
	private void shareContent(ShareContentBean bean){
		if (!checkUserState()) {
			startActivity(new Intent(this, LoginActivity.class));
		}else{
			// Built with this activity so results can be delivered back through onActivityResult.
			QShare share=new QShare(this);
			share.showShare(bean, new QShareListener() {

				@Override
				public void onShareSucess() {
					ToastUtil.showS(ActivityDetailActivity.this, "分享成功");
				}

				@Override
				public void onShareError() {
					ToastUtil.showS(ActivityDetailActivity.this, "分享失败");
				}

				@Override
				public void onShareCancle() {
					ToastUtil.showS(ActivityDetailActivity.this, "分享取消");
				}
			});


		}
	}

	/**
	 * Rebuilt on each showPopupWindow call; the share, report and delete cases dismiss it.
	 */
	private PopupWindow mPopupWindow;
	/**
	 * Set from judgePermission on each successful load; it lets a non-owner see the delete item.
	 */
	private boolean isDeleteValidate = false;
	/**
	 * Shown in onCreate only when the "admin" extra equals "shield".
	 */
	private TextView tvShield;
	/**
	 * Inflates the title menu, hides the modify item, shows it below the menu button, then adjusts
	 * share, report, delete and shield-cancel items by ownership, permission and admin mode.
	 */
	private void showPopupWindow() {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.school_news_detail_title_popwindow, null);
		TextView shareBtn = (TextView) contentView.findViewById(R.id.news_top_share_btn);
		TextView reportBtn = (TextView) contentView.findViewById(R.id.news_top_report_btn);
		TextView modifyBtn = (TextView) contentView.findViewById(R.id.news_modify_btn);
		TextView deleteBtn = (TextView) contentView.findViewById(R.id.news_top_delete_btn);
		final TextView cancelShieldBtn = (TextView) contentView.findViewById(R.id.news_top_cancel_shield_btn);
		modifyBtn.setVisibility(View.GONE);
		// Focusable is true so the window takes touches and the back key while open.
		mPopupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// A non-null background drawable is what lets outside touches and the back key close the
		// window on older platform versions.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		} else {
			mPopupWindow.showAsDropDown(actDetailMenuBtn);
		}
		reportBtn.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
		shareBtn.setOnClickListener(this);

		//发贴人可以删除自己的帖子
		if(actDetail.getUserId().equals(AppConstants.USERINFO.getId())){
			// Ownership is checked against USERINFO's id here, while showDetailInfo compares with
			// TOKENINFO's user id.
			deleteBtn.setVisibility(View.VISIBLE);
			reportBtn.setVisibility(View.GONE);
		}else{
			reportBtn.setVisibility(View.VISIBLE);
			if(isDeleteValidate){
				deleteBtn.setVisibility(View.VISIBLE);
			}else{
				deleteBtn.setVisibility(View.GONE);
			}
		}

		// 管理员可以删除帖子，和撤销屏蔽
		if(fromAdmin!=null && fromAdmin.equals("shield")){
			// Admin shield mode overrides the owner/permission choice above: report is hidden,
			// delete is always shown, and both actions go through ComplainMgrActivity.
			cancelShieldBtn.setVisibility(View.VISIBLE);
			cancelShieldBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					CustomDialog(context, "提示", "是否撤销屏蔽？", 0);
					// Replaces the dialog's confirm listener, so confirming cancels the shield
					// instead of reaching the btn_yes case.
					okButton.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// The result is used directly as a boolean; on success the screen
							// closes, otherwise it stays open with a failure toast.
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
			// Set after the owner check so admin mode wins over it.
			reportBtn.setVisibility(View.GONE);
			deleteBtn.setVisibility(View.VISIBLE);
			// Replacing the listener means admin deletes bypass doDelete and go through
			// ComplainMgrActivity with the same module code as cancel-shield.
			deleteBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					CustomDialog(context, "提示", "是否删除此帖？", 0);
					okButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							if (ComplainMgrActivity.doDeleteShieldContent(12, actId, null)) {
								showCustomToast("删除成功");
								finish();
							}else{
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
	 * Sends the like or unlike request and, on a 200 code, updates the count label, the avatar
	 * row, isLike and the icon locally instead of reloading the page.
	 */
	private void doLike(final boolean islike) {
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		requestParams.addQueryStringParameter("postId", actDetail.getId());
		requestParams.setHeader("Content-Type", "application/json");
		HttpRequest.HttpMethod method;
        String url;
        // Liking is a POST to the create endpoint; unliking is a DELETE to the delete endpoint
        // with the same query parameters.
        if(islike)
        {
            method = HttpRequest.HttpMethod.POST;
            url = Config.ACTIVITY_LIKE_CREATE;
        }
        else
        {
            method = HttpRequest.HttpMethod.DELETE;
            url = Config.ACTIVITY_LIKE_DELETE;
        }
		http.send(method, url, requestParams, new RequestCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info", "act do like***"+islike+responseInfo.result);
				try{
					JSONObject result = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + String.valueOf(result.optInt("code")));
					if (result.optInt("code") == 200) {
                        // Unliking parses the current label and subtracts one, e.g. "5" becomes
                        // "4"; this assumes the label already holds a number, as it does whenever
                        // the user's like was counted.
                        if(!islike){
							tv_btn_like.setText(""+(Integer.parseInt(tv_btn_like.getText().toString())-1));
							isLike = false;
							// Removes only the first avatar whose tag equals the current user's
							// id, matching the tags set when avatars were added.
							for(int i=0;i<zanPersonListLay.getChildCount();i++){
								CircleImageView imageView = (CircleImageView)zanPersonListLay.getChildAt(i);
								if(imageView.getTag().toString().equals(AppConstants.TOKENINFO.getUserId())){
									zanPersonListLay.removeView(imageView);
									break;
								}
							}

						}else {
                            // When the loaded count was 0 the label still shows the placeholder
                            // word, so the new value comes from the model (0 + 1 = 1) instead of
                            // parsing the label.
                            if (actDetail.getLikeCount() == 0) {
                                tv_btn_like.setText("" + (actDetail.getLikeCount() + 1));
                            } else {
                                tv_btn_like.setText("" + (Integer.parseInt(tv_btn_like.getText().toString()) + 1));
                            }
							isLike = true;
							// The new avatar uses the same size, margins and profile click as
							// those from getLikedUsers.
							CircleImageView imageView = new CircleImageView(context);
							final String userid = AppConstants.TOKENINFO.getUserId();
							imageView.setTag(userid);
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp2px(37), dp2px(37));
							lp.gravity = Gravity.CENTER_VERTICAL;
							lp.setMargins(0, 10, 10, 10);
							imageView.setLayoutParams(lp);
						ImageLoader.getInstance().displayImage(AppConstants.USERINFO.getSmallPortrait(), imageView,App.getPortraitImageLoaderDisplayOpition());
							// Appended at the end, unlike getLikedUsers which inserts by server
							// index.
							zanPersonListLay.addView(imageView);
							imageView.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									if(!checkUserState()){
										startActivity(new Intent(context, LoginActivity.class));
									}else{
										Intent it = new Intent(context, UserInfoActivity.class);
										it.putExtra("userId", userid);
										context.startActivity(it);
									}
								}
							});
						}
						// Runs after both branches so the icon always matches the isLike just set.
						setLikeIcon(tv_btn_like, isLike);
					} else {
						showCustomToast(result.optInt("code") + " "
								+ result.optString("message"));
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
	 * Puts the filled or outline thumb icon to the left of the label, chosen by isthumb.
	 */
	private void setLikeIcon(TextView tv, boolean isthumb) {
		Drawable like = getResources().getDrawable(R.drawable.zan_select);
		// setCompoundDrawables draws nothing without bounds, so each drawable is sized to its
		// minimum width and height first.
		like.setBounds(0, 0, like.getMinimumWidth(), like.getMinimumHeight());
		Drawable unlike = getResources().getDrawable(
				R.drawable.zan_selector);
		unlike.setBounds(0, 0, unlike.getMinimumWidth(),
				unlike.getMinimumHeight());

		if (isthumb) {
			tv.setCompoundDrawables(like, null, null, null);
		} else {
			tv.setCompoundDrawables(unlike, null, null, null);
		}
	}

	/**
	 * Deletes the post with a DELETE request and, on a 200 code, sets the static
	 * ActivityListFragment.isRefresh flag and closes the screen.
	 */
	private void doDelete(){
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		requestParams.addQueryStringParameter("postId", actDetail.getId());
		http.send(HttpRequest.HttpMethod.DELETE, Config.ACTIVITY_DELETE, requestParams, new RequestCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info", "act do delete***"+responseInfo.result);
				try{
					JSONObject result = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + String.valueOf(result.optInt("code")));
					if (result.optInt("code") == 200) {
						showCustomToast("活动删除成功");
						// Raised before finish so the flag is already set when the previous screen
						// resumes.
						ActivityListFragment.isRefresh = true;
						finish();
					} else {
						showCustomToast(result.optInt("code") + " "
								+ result.optString("message"));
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
	 * Accepts an invitation by PUTting a JSON member record, then reloads so showDetailInfo swaps
	 * the invite buttons for the accepted state.
	 */
	private void doAcceptInvite(){
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		// The body holds the current user id, this post's id and the user's phone; only tokenId
		// travels in the query string.
		ActivityMember actInviteUser = new ActivityMember();
		actInviteUser.setUserId(AppConstants.TOKENINFO.getUserId());
		actInviteUser.setPostId(actDetail.getId());
		actInviteUser.setPhone(AppConstants.USERINFO.getPhone());
		requestParams.setHeader("Content-Type", "application/json");
		try {
			// If UTF-8 encoding failed, the request would still be sent, just without this body.
			requestParams.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(actInviteUser), "utf-8"));
			Log.i("info" , JSONBuilder.getBuilder().toJson(actInviteUser).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Sent even after an encoding failure above, because the send is outside the try block.
		http.send(HttpRequest.HttpMethod.PUT, Config.ACTIVITY_ACCEPT_INVITE, requestParams, new RequestCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info", "act do accept invite***"+responseInfo.result);
				try{
					JSONObject result = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + String.valueOf(result.optInt("code")));
					if (result.optInt("code") == 200) {
						showCustomToast("已接受邀请");
						// Reloading rather than editing the views keeps the button state coming
						// only from the server's invite and approve status.
						getData();
					} else {
						showCustomToast(result.optInt("code") + " "
								+ result.optString("message"));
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
	 * Declines an invitation with a PUT whose parameters are all in the query string, unlike the
	 * JSON body used for accepting.
	 */
	private void doDeclineInvite(){
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		requestParams.addQueryStringParameter("postId", actDetail.getId());
		// The server's answer decides the new state, so no view is changed before the reply.
		http.send(HttpRequest.HttpMethod.PUT, Config.ACTIVITY_DECLINE_INVITE, requestParams, new RequestCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info", "act do decline invite***"+responseInfo.result);
				try{
					JSONObject result = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + String.valueOf(result.optInt("code")));
					if (result.optInt("code") == 200) {
						showCustomToast("已拒绝邀请");
						// Reloading moves the invite layout out and shows the disabled "declined"
						// button from showDetailInfo.
						getData();
					} else {
						showCustomToast(result.optInt("code") + " "
								+ result.optString("message"));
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
	 * Forwards every activity result to QShare so share flows started from shareContent get their
	 * outcome.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Called after super so the base class still sees the result first.
		QShare.onResult(this,requestCode, resultCode, data);
	}
}
