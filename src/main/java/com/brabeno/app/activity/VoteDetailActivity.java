/*
 * Shows the detail screen for one vote. On every resume it fetches the vote by id, keeps the first
 * returned Vote in voteDetail, and rebuilds the header, counters, per-option bars and voter
 * avatars from it. voteDetail, isLike and isDeleteValidate are set by that fetch and read by the
 * click handlers, so those handlers rely on a load having succeeded first. The activity is the
 * click listener for the main buttons, the pop-up menu items and the delete confirmation dialog,
 * and onClick tells them apart by view id. Like, share and delete each send their own request, and
 * the callbacks update the labels or close the screen.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.model.User;
import com.brabeno.app.model.Vote;
import com.brabeno.app.model.VoteItem;
import com.brabeno.app.model.VoteRecord;
import com.brabeno.app.share.QShare;
import com.brabeno.app.share.QShareListener;
import com.brabeno.app.share.ShareContentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.ColumnHorizontalScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * The launching intent supplies voteId through the "voteId" extra and fromAdmin through "admin".
 * The value "shield" in "admin" puts the screen into a mode that shows the shield label and offers
 * cancel-shield and delete in the menu.
 */
@SuppressWarnings({"unchecked", "deprecation", "unused"})
public class VoteDetailActivity extends NormalActivity implements View.OnClickListener {
    // Filled by the ViewBinder when ButterKnife.bind runs in onCreate, and used as the anchor for
    // the pop-up menu.
    @Bind(R.id.vote_detail_menu_btn)
    ImageButton voteDetailMenuBtn;
    private TextView tv_title, tvMyVoteChange;
    private ImageView iv_status, iv_cover;
    private CircleImageView authorPortrait;
    private TextView authorName, authorComefrom, authorTime,
            btnPieChart, btnTopShare,
            tv_btn_like, tv_btn_share, tv_btn_comment, tvType;
    private TextView tvAnonymous, tvShield;
    // Replaced by the intent extra in onCreate, so it is null when the extra is missing; onResume
    // checks for both null and empty before fetching.
    private String voteId = "";
    // Large cover image URL, set in showDetailInfo and passed to PhotoActivity when the cover is
    // tapped; set to null when the vote has no image array.
    private Uri uri = null;
    // Cover height in pixels, computed in initViews as (screen width − 2 × dp2px(10)) / 2.2 to
    // match the 10dp side margins set on the cover. With width 1080 and dp2px(10) = 30 this is
    // 1020 / 2.2 ≈ 463.6, truncated to 463 when applied.
    double coverH = 0;
    private LinearLayout voteItemsLayout, votePeopleLayout;
    private TextView tvPeopleCount;
    private LinearLayout votePeopleList;
    private RelativeLayout contentLay;
    private ImageView shade_left;
    private ImageView shade_right;
    private SwipeRefreshLayout swipeRefreshLayout;
    // Last vote parsed by getData; null until the first successful response and replaced on each
    // later one.
    private Vote voteDetail;
    // Like state shown on the like button. It is set from getIsLiked() on load and flipped by a
    // successful doLike, and the like click reads it to choose between liking and cancelling.
    private boolean isLike;
    // A new window is created on each showPopupWindow call; the share and report branches of
    // onClick dismiss it after they act.
    private PopupWindow mPopupWindow;
    // Null when the intent has no "admin" extra, so every check compares against "shield" only
    // after a null test.
    private String fromAdmin = "";
    private ColumnHorizontalScrollView hscrollview;
    // Divisor for the option bar widths. It starts at 10, but showDetailInfo replaces it with
    // getMaxCount(items) before building any bar, so the divisor in use is at least 1.
    private int MAXCOUNT = 10;
    // True when judgePermission grants the vote-delete resource for the vote's college; recomputed
    // after each load. It shows the menu's delete item for non-owners and is passed on to the
    // comment screen.
    private boolean isDeleteValidate = false;
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_detail);
        // Must follow setContentView so the menu button exists when the binder looks it up.
        ButterKnife.bind(this);
        // Runs before the extras are read; it only looks up views and sets listeners, so it does
        // not depend on voteId.
        initViews();
        voteId = getIntent().getStringExtra("voteId");
        fromAdmin = getIntent().getStringExtra("admin");
        tvShield = (TextView)findViewById(R.id.tv_shield);
        if(fromAdmin!=null && fromAdmin.equals("shield")){
            tvShield.setVisibility(View.VISIBLE);
        }
    }

    // Loading here, not in onCreate, fetches the vote again every time the screen returns to the
    // foreground, so changes made in screens it opens, such as a re-vote or a new comment, appear
    // on return. A missing or empty voteId only shows an error toast.
    @Override
    protected void onResume() {
        super.onResume();
        if ((voteId != null && !"".equals(voteId))) {
            getData();
        }else{
            showCustomToast("参数传递错误");
        }
    }


    // Looks up the fixed views and makes this activity the click listener of the six tap targets.
    // It must run after setContentView and before any data arrives, because showDetailInfo writes
    // into these fields.
    private void initViews() {
        iv_cover = (ImageView) findViewById(R.id.cover_top);
        tv_title = (TextView) findViewById(R.id.vote_tv_title);
        iv_status = (ImageView) findViewById(R.id.vote_iv_status);
        authorPortrait = (CircleImageView) findViewById(R.id.vote_iv_portrait);
        authorName = (TextView) findViewById(R.id.vote_author_nickname);
        authorComefrom = (TextView) findViewById(R.id.vote_tv_from);
        authorTime = (TextView) findViewById(R.id.vote_tv_time);
        tvAnonymous = (TextView) findViewById(R.id.vote_tv_anonymous);
        btnPieChart = (TextView) findViewById(R.id.pie_chart_btn);
        btnTopShare = (TextView) findViewById(R.id.top_share);
        tv_btn_like = (TextView) findViewById(R.id.vote_item_like);
        tv_btn_share = (TextView) findViewById(R.id.vote_item_share);
        tv_btn_comment = (TextView) findViewById(R.id.vote_item_comment);
        tvMyVoteChange = (TextView) findViewById(R.id.vote_my_vote_change);

        btnPieChart.setOnClickListener(this);
        btnTopShare.setOnClickListener(this);
        tv_btn_like.setOnClickListener(this);
        tv_btn_share.setOnClickListener(this);
        tv_btn_comment.setOnClickListener(this);
        tvMyVoteChange.setOnClickListener(this);

        tvType = (TextView) findViewById(R.id.vote_tv_type);
        tvPeopleCount = (TextView) findViewById(R.id.vote_people_count);
        voteItemsLayout = (LinearLayout) findViewById(R.id.vote_items_layout);
        votePeopleLayout = (LinearLayout) findViewById(R.id.vote_people_layout);
        votePeopleList = (LinearLayout) findViewById(R.id.vote_person_list_view);
        // Computed once here because it depends only on the screen width; showDetailInfo reuses it
        // on every reload.
        coverH = (dm.widthPixels - dp2px(10) * 2) / 2.2;

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.vote_swipe);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_green_light);

        // Pull-to-refresh runs the same fetch; getData's success and failure callbacks both end
        // the refresh spinner.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getData();
                    }
                });
        // The shade images, scroll view and container are passed together to hscrollview.setParam
        // when voter avatars are shown.
        shade_left = (ImageView) findViewById(R.id.shade_left);
        shade_right = (ImageView) findViewById(R.id.shade_right);
        hscrollview = (ColumnHorizontalScrollView) findViewById(R.id.hscrollview);
        contentLay = (RelativeLayout) findViewById(R.id.vote_person_list_layout);
    }

    // Builds the overflow menu anew on each call and decides which items it offers. Owners see
    // delete instead of report, other users see report plus delete only with the delete
    // permission, and shield mode overrides both. Returns at once before the first load, because
    // the ownership check reads voteDetail.
    private void showPopupWindow() {
        if (voteDetail == null) return;
        View menuView = LayoutInflater.from(this).inflate(R.layout
                .school_news_detail_title_popwindow, null);
        TextView btnShare = (TextView) menuView.findViewById(R.id.news_top_share_btn);
        TextView btnReport = (TextView) menuView.findViewById(R.id.news_top_report_btn);
        TextView btnModify = (TextView) menuView.findViewById(R.id.news_modify_btn);
        TextView btnDelete = (TextView) menuView.findViewById(R.id.news_top_delete_btn);
        TextView tvCancelShield = (TextView) menuView.findViewById(R.id.news_top_cancel_shield_btn);
        // The modify item from the shared menu layout is always hidden on this screen.
        btnModify.setVisibility(View.GONE);
        mPopupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Setting a background drawable, here one built from a null bitmap, lets the window be
        // dismissed by touching outside it on older Android versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(voteDetailMenuBtn);
        }
        // Report, delete and share go to this activity's onClick; the shield branch below replaces
        // the delete listener.
        btnReport.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        // Compares the vote's author id with the logged-in user's id: the author gets delete and
        // loses report.
        if(voteDetail.getUserId().equals(AppConstants.USERINFO.getId())){//如果是本人显示删除按钮，隐藏举报按钮
            btnDelete.setVisibility(View.VISIBLE);
            btnReport.setVisibility(View.GONE);
        }else{
            btnReport.setVisibility(View.VISIBLE);
            if(isDeleteValidate)//如果有删除权限显示删除按钮
                btnDelete.setVisibility(View.VISIBLE);
            else
                btnDelete.setVisibility(View.GONE);
        }
        // Runs after the visibility rules above, so in shield mode delete is always shown, report
        // is hidden, and delete gets its own listener. Both shield actions call
        // ComplainMgrActivity with the module value 13 and this voteId, use the boolean result,
        // and close the screen only when it is true.
        if(fromAdmin!=null && fromAdmin.equals("shield")){
            tvCancelShield.setVisibility(View.VISIBLE);
            tvCancelShield.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog(context, "提示", "是否撤销屏蔽？", 0);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            if(ComplainMgrActivity.doCancelShieldContent(13, voteId, null)){
                                showCustomToast("撤销屏蔽成功");
                                finish();
                            }else{
                                showCustomToast("撤销屏蔽失败");
                            }
                        }
                    });
                    // The menu is dismissed while the confirmation dialog stays open.
                    mPopupWindow.dismiss();
                }
            });
            btnReport.setVisibility(View.GONE);
            btnDelete.setVisibility(View.VISIBLE);
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog(context, "提示", "是否删除此帖？", 0);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            if(ComplainMgrActivity.doDeleteShieldContent(13, voteId, null)){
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

    // Sends a GET to VOTE_GET_OR_DELETE plus voteId and shows the progress indicator until the
    // callback runs. A response with code 200 and a non-empty body array stores its first element,
    // recomputes the delete permission for the vote's college and redraws the screen. Any other
    // code shows the code and message, and a JSON error only stops the progress indicator.
    private void getData() {
        showProcess();
        HttpUtils utils = HttpTools.getHttpUtils();
        // Keeps cached responses for this HttpUtils for at most 500 ms, so a resume or
        // pull-to-refresh shortly after a change gets fresh data.
        utils.configCurrentHttpCacheExpiry(500L);
        RequestParams params = HttpTools.getRequestParams();
        // Credentials are added only when checkUserState passes; otherwise the request is sent
        // without tokenId and userId.
        if (checkUserState()) {
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        utils.send(HttpRequest.HttpMethod.GET,
                Config.VOTE_GET_OR_DELETE + voteId, params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "get voteDetail" + responseInfo.result);
                        // The spinner is stopped before parsing, so it ends even when the body is
                        // not valid JSON.
                        swipeRefreshLayout.setRefreshing(false);
                        try {
                            JSONObject result = new JSONObject(responseInfo.result);
                            Log.d("info", "code" + String.valueOf(result.optInt("code")));
                            if (result.optInt("code") == 200) {
                                JSONArray array = result.getJSONArray("body");
                                List<Vote> models = JSONBuilder.getBuilder().jsonToObjects(array.toString(),
                                        Vote.class);
                                // An empty or unparsable body list leaves voteDetail and the
                                // screen as they were, and only the progress indicator is stopped.
                                if (models != null && models.size() > 0) {
                                    // voteDetail must be set before the permission check and
                                    // redraw that follow, since both read the new vote.
                                    voteDetail = models.get(0);
                                    //获取是否有删除权限
                                    isDeleteValidate = judgePermission(ResourceId.PUBLISH_VOTE_DELETE, voteDetail.getCollegeId());
                                    //展示详情信息
                                    showDetailInfo(voteDetail);
                                }
                                stopProcess();
                            } else {
                                stopProcess();
                                showCustomToast(result.optInt("code") + " " + result.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Both refresh and progress indicators are cleared on failure so the
                        // screen is not left spinning.
                        swipeRefreshLayout.setRefreshing(false);
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    // Redraws the screen from the given vote after every successful load. The option list is
    // cleared before it is rebuilt, so repeated refreshes do not duplicate rows.
    private void showDetailInfo(Vote voteDetail) {
        int isAuthor = 0;
        // isAuthor holds the anonymity flag from getIsAnon(): 0 hides the anonymous label and
        // shows the voter area, and any other value does the reverse.
        isAuthor = voteDetail.getIsAnon();//是否匿名，0为不匿名，1为匿名
        if (isAuthor == 0) {
            tvAnonymous.setVisibility(View.GONE);
        } else {
            tvAnonymous.setVisibility(View.VISIBLE);
        }
        //1为已点赞
        if (voteDetail.getIsLiked() == 1) {
            isLike = true;
        } else {
            isLike = false;
        }
        setLikeIcon(tv_btn_like, isLike);
        // A zero count shows a placeholder word instead of "0". doLike and doShare depend on this:
        // when the loaded count is zero they compute the new number instead of parsing the label.
        if (voteDetail.getLikeCount() != 0) {
            tv_btn_like.setText(String.valueOf(voteDetail.getLikeCount()));
        }else{
            tv_btn_like.setText("点赞");
        }
        if (voteDetail.getCommentCount() != 0) {
            tv_btn_comment.setText(String.valueOf(voteDetail.getCommentCount()));
        }else{
            tv_btn_comment.setText("评论");
        }
        if (voteDetail.getShareCount() != 0) {
            tv_btn_share.setText(String.valueOf(voteDetail.getShareCount()));
        }else{
            tv_btn_share.setText("分享");
        }
        //0为进行中，1为已结束
        if (voteDetail.getIsFinished() == 0) {
            iv_status.setBackgroundResource(R.drawable.act_lasting);
            if (checkUserState()) {
               if (voteDetail.getRepeatable() == 0) {//0为不可重新投票
                    tvMyVoteChange.setVisibility(View.GONE);
                } else {
                    tvMyVoteChange.setVisibility(View.VISIBLE);
                }
            } else {
                tvMyVoteChange.setVisibility(View.GONE);
            }

        } else {
            iv_status.setBackgroundResource(R.drawable.act_finish);
        }
        if (isAuthor == 0) {//0表示不匿名投票，显示投票参与人
            votePeopleLayout.setVisibility(View.VISIBLE);
        } else {
            votePeopleLayout.setVisibility(View.GONE);
        }

        if (voteDetail.getTitle() != null) {
            tv_title.setText(voteDetail.getTitle());
        } else {
            tv_title.setText("");
        }
        if (voteDetail.getSmallPortrait() != null && !"".equals(voteDetail.getSmallPortrait())) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(voteDetail.getSmallPortrait(), authorPortrait, App.getPortraitImageLoaderDisplayOpition());
        } else {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, authorPortrait);
        }
        if (!TextUtils.isEmpty(voteDetail.getNickName())) {
            authorName.setText(voteDetail.getNickName());
        } else {
            authorName.setText("");
        }
        final User user = voteDetail.getUser();
        // The portrait click and the college line are set only when the vote includes its author.
        // Tapping the portrait opens login when logged out, otherwise the author's profile by user
        // id.
        if (user != null) {
            authorPortrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!checkUserState()) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, UserInfoActivity.class);
                        intent.putExtra("userId", user.getId());
                        context.startActivity(intent);
                    }
                }
            });
            // The college line is blank when the author has no college id or SelectCollegeActivity
            // maps that id to an empty name. Otherwise it shows the vote's own collegeName in
            // brackets, or empty brackets if that is null.
            if (user.getCollegeId() == null || SelectCollegeActivity.getCollegeNameById(context, user.getCollegeId()).equals("")) {
                authorComefrom.setText("");
            } else {
                String collegeName = voteDetail.getCollegeName() == null ? "" : voteDetail.getCollegeName();
                authorComefrom.setText("来自【" + collegeName + "】");
            }
        }
        // When the create time is null, the previous time text stays in place.
        if (voteDetail.getCreateTime() != null) {
            String timeStr = TimeUtils.getBeforeTimeFromNow(voteDetail.getCreateTime());
            authorTime.setText(timeStr);
        }
        // Only the first image is used: its small URL is displayed and its large URL is kept in
        // uri for the full-screen view. A failed lookup leaves the corresponding string empty, and
        // an empty array leaves the cover view unchanged.
        if (voteDetail.getImage() != null) {
            ImageContainer[] images = voteDetail.getImage();
            if (images.length > 0) {
                String coverUrl = "";
                String coverBigUrl = "";
                try {
                    coverUrl = images[0].getSmall().getUrl();
                    coverBigUrl = images[0].getLarge().getUrl();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                uri = Uri.parse(coverBigUrl);

                // The height comes from coverH, and the margins of 10dp on the left, top and right
                // match the width used in that calculation.
                LinearLayout.LayoutParams layoutParams = new LinearLayout
                        .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) coverH);
                layoutParams.setMargins(dp2px(10), dp2px(10), dp2px(10), 0);
                iv_cover.setLayoutParams(layoutParams);
                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.displayImage(coverUrl, iv_cover, App.getImageLoaderDisplayOpition());
                iv_cover.setOnClickListener(this);
            }
        } else {//当没有上传照片时，不显示此控件
            uri =null;
            iv_cover.setVisibility(View.GONE);
        }

        /**
         * 投票选项统计item:<br>
         * 1、选项<br>
         * 比例<br>
         * 票数<br>
         * 2、投票人信息区域(当非匿名时可见)<br>
         */
        //投票选项
        voteItemsLayout.removeAllViews();
        // Each option becomes a horizontal row: a sequence number with weight 1, an optional 37dp
        // thumbnail, a weight-9 column holding the name above a bar, then the vote count.
        VoteItem[] items = voteDetail.getVoteItems();
        if (items != null && items.length > 0) {
            // Taken over all options before the loop, so every bar is scaled against the same
            // maximum and the most-voted option gets the full bar width.
            MAXCOUNT = getMaxCount(items);
            for (int i = 0; i < items.length; i++) {
                VoteItem item = items[i];
                item.getId();
                String itemName = item.getName();
                int itemCount = item.getCount();
                item.getSeq();
                String smallUrl = null;
                String bigUrl = null;
                // smallUrl and bigUrl stay null unless the option has at least one image. If a
                // lookup throws, bigUrl becomes empty and smallUrl keeps whatever was read before
                // the failure, possibly the empty string.
                if (item.getImage() != null) {
                   ImageContainer[] imgs =  item.getImage();
                    if(imgs.length>0){
                        ImageContainer img = imgs[0];
                        smallUrl = "";
                        try {
                            smallUrl =img.getSmall().getUrl();
                            bigUrl = img.getLarge().getUrl();
                        } catch (Exception e){
                            e.printStackTrace();
                            bigUrl = "";
                        }
                    }
                }

                final LinearLayout insideLayout = new LinearLayout(context);
                LinearLayout.LayoutParams insideParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                insideParams.setMargins(0, 0, 0, dp2px(1));
                insideLayout.setLayoutParams(insideParams);
                insideLayout.setPadding(0, dp2px(10), 5, dp2px(10));
                insideLayout.setGravity(Gravity.CENTER_VERTICAL);
                insideLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                //添加序号
                TextView tvSeq = new TextView(context);
                // Numbering starts at 1 from the array index, not from getSeq().
                tvSeq.setText((i + 1) + "");
                tvSeq.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tvSeq.setTextColor(Color.parseColor("#333333"));
                tvSeq.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams seqParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                seqParams.setMargins(0, 0, dp2px(5), 0);
                tvSeq.setLayoutParams(seqParams);
                insideLayout.addView(tvSeq);

                // A thumbnail is added only when a first image was found. Its tag holds the large
                // URL, which the tap handler reads to open PhotoActivity.
                if(smallUrl!=null && bigUrl!=null){
                    //添加投票项图片缩略图
                    ImageView ivItem = new ImageView(context);
                    LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(dp2px(37), dp2px(37));
                    imgParams.setMargins(0, 0, dp2px(10), 0);
                    ivItem.setLayoutParams(imgParams);
                    ivItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ivItem.setTag(bigUrl);
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.displayImage(smallUrl, ivItem, App.getImageLoaderDisplayOpition());
                    ivItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Uri photoUri = Uri.parse(view.getTag().toString());
                            Intent intent = new Intent(context, PhotoActivity.class);
                            intent.putExtra("photo", photoUri);
                            startActivity(intent);
                        }
                    });
                    insideLayout.addView(ivItem);
                }
                //纵向layout
                LinearLayout vertLayout = new LinearLayout(context);
                vertLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams insideLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 9);
                insideLp.gravity = Gravity.CENTER_VERTICAL;
                insideLp.setMargins(0, 0, dp2px(10), 0);
                vertLayout.setLayoutParams(insideLp);
                //添加投票项描述
                TextView tvDescribe = new TextView(context);
                tvDescribe.setGravity(Gravity.CENTER_VERTICAL);
                tvDescribe.setText(itemName);
                tvDescribe.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tvDescribe.setTextColor(Color.parseColor("#666666"));
                tvDescribe.setSingleLine(false);
                tvDescribe.setEllipsize(TextUtils.TruncateAt.END);
                LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                pp.gravity = Gravity.CENTER_VERTICAL;
                tvDescribe.setLayoutParams(pp);
                //添加百分比
                View viewPercent = new View(context);
                viewPercent.setBackgroundColor(Color.parseColor("#53d989"));
                // Bar width is (screen width − dp2px(70)) × count / MAXCOUNT + dp2px(1), in
                // integer pixels. With width 1080, dp2px(70) = 210 and dp2px(1) = 3, an option
                // with 3 of a maximum of 6 votes gets 870 × 3 / 6 + 3 = 438. An option with zero
                // votes gets only the 3-pixel sliver.
                viewPercent.setLayoutParams(new LinearLayout.LayoutParams((dm.widthPixels - dp2px(70)) * itemCount / MAXCOUNT + dp2px(1),
                        dp2px(9)));
                vertLayout.addView(tvDescribe);
                vertLayout.addView(viewPercent);
                insideLayout.addView(vertLayout);
                //添加票数
                TextView tvCount = new TextView(context);
                tvCount.setText(itemCount + "票");
                tvCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                tvCount.setTextColor(Color.parseColor("#333333"));
                tvCount.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                insideLayout.addView(tvCount);
                // The row's id is its index, which the click handler passes as "pos" so the option
                // detail screen opens on this option.
                insideLayout.setId(i);
                // Sends the whole vote and the row index to VoteOptionDetailActivity; the pie
                // chart button does the same with position 0.
                insideLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context,VoteOptionDetailActivity.class);
                        intent.putExtra("vote",voteDetail);
                        intent.putExtra("pos",insideLayout.getId());
                        startActivity(intent);
                    }
                });
                voteItemsLayout.addView(insideLayout);
            }
        }
        //投票参与人数
        if (isAuthor == 0) {
            VoteRecord[] records = voteDetail.getRecords();
            if (records != null && records.length > 0) {
                votePeopleList.removeAllViews();
                tvPeopleCount.setText("(" + voteDetail.getVoteCount() + ")");
                for(int i =0;i<records.length;i++){
                    CircleImageView imageView = new CircleImageView(VoteDetailActivity.this);
                    imageView.setTag(records[i].getUserId());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp2px(35), dp2px(35));
                    params.gravity = Gravity.CENTER_VERTICAL;
                    params.setMargins(0, 10, 10, 10);
                    imageView.setLayoutParams(params);
                    User user1 = records[i].getUser();
                    if (user1 != null && !TextUtils.isEmpty(user1.getSmallPortrait())) {
                        ImageLoader load = ImageLoader.getInstance();
                        load.displayImage(user1.getSmallPortrait(), imageView,
                                App.getPortraitImageLoaderDisplayOpition());
                    }else{
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, imageView);
                    }
                    // Avatars are inserted at their index, and the "查看" label is appended after
                    // them, so it always ends the row.
                    votePeopleList.addView(imageView, i);
                }
                TextView tv = new TextView(context);
                tv.setText("查看");
                tv.setTextSize(13);
                tv.setTextColor(Color.parseColor("#a0a0a0"));
                tv.setBackgroundResource(R.drawable.round_gray_shape);
                tv.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER_VERTICAL;
                lp.setMargins(0, 10, 10, 10);
                tv.setLayoutParams(lp);
                votePeopleList.addView(tv,lp);
                // Passes the visible width, screen width minus dp2px(40), together with the list,
                // both shade images and the container.
                hscrollview.setParam(VoteDetailActivity.this, dm.widthPixels - dp2px(40),
                        votePeopleList, shade_left, shade_right, contentLay);
                // Tapping anywhere on the list opens the participant screen for this voteId, or
                // login when the user is logged out.
                VoteDetailActivity.this.votePeopleList.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (checkUserState()) {
                            Intent intent = new Intent(VoteDetailActivity.this, VoteParticipantActivity.class);
                            intent.putExtra("voteId", voteId);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(VoteDetailActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    /**
     * 获取投票选项中的最大票数，至少为1
     *
     * @param items 投票选项数组
     * @return 最大票数
     */
    private int getMaxCount(VoteItem[] items) {
        // Starting at 1 keeps the bar-width divisor above zero: counts {0, 0} give 1, and counts
        // {2, 5, 3} give 5.
        int maxCount = 1;
        for (VoteItem item : items) {
            int count = item.getCount();
            if (count > maxCount) {
                maxCount = count;
            }
        }
        return maxCount;
    }
    // Sends a DELETE to the same URL used for loading, always with the stored credentials. On code
    // 200 it shows a toast, sets VoteListActivity.isRefresh to true and finishes. Other codes show
    // the code and message and keep the screen open.
    private void doDelete() {
        showProcess();
        HttpUtils utils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        utils.send(HttpRequest.HttpMethod.DELETE, Config.VOTE_GET_OR_DELETE + voteId, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "vote do delete***" + responseInfo.result);
                try {
                    JSONObject result = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(result.optInt("code")));
                    if (result.optInt("code") == 200) {
                        showCustomToast("投票删除成功");
                        VoteListActivity.isRefresh = true;
                        finish();
                    } else {
                        showCustomToast(result.optInt("code") + " " + result.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }

    // Both drawables need explicit bounds because setCompoundDrawables draws them at their bounds.
    // The filled icon marks a liked vote, and the selector is used otherwise; either is placed
    // left of the text.
    private void setLikeIcon(TextView tvlike, boolean isLike) {
        Drawable liked = getResources().getDrawable(R.drawable.zan_select);
        liked.setBounds(0, 0, liked.getMinimumWidth(), liked.getMinimumHeight());
        Drawable selector = getResources().getDrawable(R.drawable.zan_selector);
        selector.setBounds(0, 0, selector.getMinimumWidth(), selector.getMinimumHeight());
        if (isLike) {
            tvlike.setCompoundDrawables(liked, null, null, null);
        } else {
            tvlike.setCompoundDrawables(selector, null, null, null);
        }
    }

    /**
     * 点赞
     * @param islike true为点赞，false为取消点赞
     */
    private void doLike(final boolean islike) {
        // Returns before the first load because the request needs the vote id.
        if (voteDetail == null) return;
        HttpUtils utils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", voteDetail.getId());
        params.setHeader("Content-Type", "application/json");
        HttpRequest.HttpMethod method;
        String url;
        // Both directions use POST; only the endpoint differs. The id and credentials travel as
        // query parameters.
        if (islike) {
            method = HttpRequest.HttpMethod.POST;
            url = Config.VOTE_LIKE;
        } else {
            method = HttpRequest.HttpMethod.POST;
            url = Config.VOTE_CANCEL_LIKE;
        }
        utils.send(method, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "vote do like***" + islike + responseInfo.result);
                try {
                    JSONObject result = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(result.optInt("code")));

                    // The like label is updated locally rather than by reloading. If the loaded
                    // count was 0 the label holds placeholder text, so the new value is 0 + 1 = 1.
                    // Otherwise the label is parsed and incremented, e.g. "5" becomes "6".
                    if (result.optInt("code") == 200) {
                        if (islike) {//点赞接口调用成功
                            if(voteDetail.getLikeCount() == 0){
                                tv_btn_like.setText(""+(voteDetail.getLikeCount()+1));
                            }else{
                                tv_btn_like.setText(""+(Integer.parseInt(tv_btn_like.getText().toString())+1));
                            }
                            isLike = true;
                        } else {//取消点赞接口调用成功
                            // Cancelling parses the current label and subtracts one, e.g. "6"
                            // becomes "5".
                            tv_btn_like.setText(""+(Integer.parseInt(tv_btn_like.getText().toString())-1));
                            isLike = false;
                        }
                        // The icon follows the new isLike only after the server answers 200; on
                        // failure the state and icon stay as they were.
                        setLikeIcon(tv_btn_like, isLike);
                    } else {
                        showCustomToast(result.optInt("code") + " " + result.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }

    /**
     * 调用分享接口
     */
    private void doShare() {


        HttpUtils utils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", voteDetail.getId());
        params.setHeader("Content-Type", "application/json");
        String url = Config.VOTE_SHARE;
        utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("info", "vote do share***" + responseInfo.result);
                try {
                    JSONObject result = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(result.optInt("code")));
                    if (result.optInt("code") == 200) {
                        Log.i("info", "vote share success!");
                        // Same label rule as likes: a loaded count of 0 means the label holds
                        // placeholder text, so 1 is written; otherwise the label is parsed and
                        // incremented.
                        if(voteDetail.getShareCount() == 0){
                            tv_btn_share.setText(""+(voteDetail.getShareCount()+1));
                        }else{
                            tv_btn_share.setText(""+(Integer.parseInt(tv_btn_share.getText().toString())+1));
                        }
                    } else {
                        showCustomToast(result.optInt("code") + " " + result.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }

    // Forwards every activity result to QShare.onResult, so results coming back from the share
    // flow reach the listeners set in onClick.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QShare.onResult(this, requestCode, resultCode, data);
    }

    @Override
    public void back(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // One switch serves the screen's buttons, the pop-up menu items and the delete dialog's
        // buttons, all of which have this activity as their listener.
        switch (v.getId()) {
            // Opens the large cover image; uri was set in showDetailInfo when the vote had images.
            case R.id.cover_top://图片
                Intent intent1 = new Intent(context, PhotoActivity.class);
                intent1.putExtra("photo", uri);
                startActivity(intent1);
                break;
            case R.id.pie_chart_btn://统计图
                Intent intent = new Intent(VoteDetailActivity.this, VoteOptionDetailActivity.class);
                intent.putExtra("vote",voteDetail);
                intent.putExtra("pos",0);
                startActivity(intent);
                break;
            // Both share buttons share this branch. Logged-out users are sent to login, doShare
            // runs only after a successful share, and the menu is dismissed if it is showing.
            case R.id.top_share://分享
            case R.id.vote_item_share:
                if (voteDetail == null) break;
                ShareContentBean share = new ShareContentBean(
                        13, voteDetail.getId(), voteDetail.getTitle());
                if (!checkUserState()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    new QShare(this).showShare(share, new QShareListener() {
                        @Override
                        public void onShareSucess() {
                            ToastUtil.showS(VoteDetailActivity.this, "分享成功");
                            //调用接口
                            doShare();
                        }

                        @Override
                        public void onShareError() {
                            ToastUtil.showS(VoteDetailActivity.this, "分享失败");

                        }

                        @Override
                        public void onShareCancle() {
                            ToastUtil.showS(VoteDetailActivity.this, "分享取消");
                        }
                    });
                }
                if(mPopupWindow!=null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }

                break;
            // Chooses between liking and cancelling from isLike, so repeated taps alternate once
            // each request succeeds.
            case R.id.vote_item_like://点赞
                if (checkUserState()) {
                    if (!isLike) {//点赞
                        doLike(true);
                    } else {//取消点赞
                        doLike(false);
                    }
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            // The comment screen receives the vote id and the delete permission computed at load
            // time.
            case R.id.vote_item_comment://评论
                if (checkUserState()) {
                    Intent intent2 = new Intent(context, VoteCommentActivity.class);
                    intent2.putExtra("voteId", voteId);
                    intent2.putExtra("isDeleteValidate",isDeleteValidate);
                    startActivity(intent2);
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }

                break;
            // The "change" extra opens VoteActionActivity for a re-vote on this vote.
            case R.id.vote_my_vote_change://可重复投票，重新投票
                Intent actionIntent = new Intent(context, VoteActionActivity.class);
                actionIntent.putExtra("voteId",voteDetail.getId());
                actionIntent.putExtra("change","change");
                startActivity(actionIntent);
                break;
            case R.id.vote_detail_menu_btn://头部按钮
                showPopupWindow();
                break;
            // The report screen gets report type 2, this voteId and module 13. The menu is
            // dismissed whether or not the user was logged in.
            case R.id.news_top_report_btn://举报
                if (checkUserState()) {
                    Intent intent2 = new Intent(context, ComplainActivity.class);
                    intent2.putExtra("reporttype", 2);
                    intent2.putExtra("reportid", voteId);
                    intent2.putExtra("module",13);//屏蔽模块id
                    startActivity(intent2);
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                mPopupWindow.dismiss();
                break;
            // Same flow as the header share buttons, started from the menu.
            case R.id.news_top_share_btn:
                ShareContentBean shareContentBean = new ShareContentBean(
                        13, voteDetail.getId(), voteDetail.getTitle());
                if (!checkUserState()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    new QShare(this).showShare(shareContentBean, new QShareListener() {
                        @Override
                        public void onShareSucess() {
                            ToastUtil.showS(VoteDetailActivity.this, "分享成功");
                            //调用接口
                            doShare();
                        }

                        @Override
                        public void onShareError() {
                            ToastUtil.showS(VoteDetailActivity.this, "分享失败");

                        }

                        @Override
                        public void onShareCancle() {
                            ToastUtil.showS(VoteDetailActivity.this, "分享取消");
                        }
                    });
                }
                if(mPopupWindow!=null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                break;
            // Opens a confirmation dialog and routes its buttons back to this listener, so the
            // choice arrives in the btn_yes or btn_no cases below.
            case R.id.news_top_delete_btn:
                CustomDialog(context,"提示","是否执行删除？",0);
                okButton.setOnClickListener(this);
                cancelButton.setOnClickListener(this);
                mPopupWindow.dismiss();
                break;
            // Confirmation starts the delete request and closes the dialog; the request's callback
            // closes the screen on success.
            case R.id.btn_yes:
                doDelete();
                dialog.dismiss();
                break;
            case R.id.btn_no:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
