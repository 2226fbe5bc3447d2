/*
 * Shows one car club notice passed in the launching Intent, fetches a fresh copy from the server
 * by its id, and renders the title, date, text, full-width images, like state and a paged comment
 * list. Pull-to-refresh reruns getData, whose success path calls showData, and showData starts
 * getCommentList when the notice reports comments. Liking the notice or a comment patches the
 * counts and lists locally once the server returns code 200. Posting or deleting a comment adjusts
 * the shown count and reloads page one. The fields commentId, pageNum, totalPage and commentlist
 * are shared between these network callbacks and the inner adapter, so each must hold the right
 * value before the request that reads it.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.CarNotice;
import com.brabeno.app.activity.CollegeBus.model.CarNoticeComment;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CommentResultListener;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.CommentView;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.WrapScrollViewListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.GifPhotoActivity;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;
import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * Implements CommentResultListener so commentView can call onSuccess here after a comment is
 * posted.
 */
public class CarClubNoticeDetailActivity extends NormalActivity implements CommentResultListener{
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.piclayout)
    LinearLayout piclayout;
    @Bind(R.id.tvLikeCount)
    TextView tvLikeCount;
    @Bind(R.id.tvCommentCount)
    TextView tvCommentCount;
    @Bind(R.id.zan_person_list_view)
    LinearLayout zanPersonListView;
    @Bind(R.id.zan_person_list_layout)
    LinearLayout zanPersonListLayout;
    @Bind(R.id.talk_about_lv)
    WrapScrollViewListView talkAboutLv;
    @Bind(R.id.btn_more)
    TextView btnMore;
    @Bind(R.id.scroll_view_detail)
    ScrollView scrollViewDetail;
    @Bind(R.id.notice_swipe)
    SwipeRefreshLayout noticeSwipe;
    @Bind(R.id.commentview)
    CommentView commentView;
    @Bind(R.id.publish_layout)
    RelativeLayout publishLayout;
    /**
     * The adapter has no list of its own; it reads and appends to commentlist directly.
     */
    private CommentsAdapter adapter;
    /**
     * Starts as the object from the Intent and is replaced by the parsed server copy on each
     * successful getData, so later reads see the latest counts.
     */
    private CarNotice mNotice = null;//初始化注意！！！
    /**
     * Click listeners on the images read this field when clicked, so they always pass the list
     * from the most recent showData.
     */
    private List<ImageContainer> images = new ArrayList<>();
    /**
     * Holds every comment page loaded so far. getCommentList clears it and refills it with page
     * one, and load-more appends further pages.
     */
    private List<CarNoticeComment> commentlist = new ArrayList<>();
    /**
     * Target id for doCommentLike and doDeleteComment. The row handlers set it just before calling
     * either one, and a successful delete clears it.
     */
    private String commentId = "";
    /**
     * Tracks whether the current user likes the notice. It is flipped only after the server
     * confirms, and it chooses between like and unlike on the next click.
     */
    private boolean isLike;
    /**
     * Last comment page requested. Load-more raises it before the request and lowers it again if
     * the request fails.
     */
    private int pageNum = 1;
    /**
     * Page count reported by the last comment-list response; load-more is allowed only while
     * pageNum is below it.
     */
    private int totalPage = 1;
    /**
     * Id of the comment author the user chose to reply to, handed on to commentView.
     */
    private String replyUserId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hiding the soft keyboard at start stops the comment box from opening it when the screen
        // appears.
        setContentView(R.layout.activity_car_club_notice_detail);
        //默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The notice travels as a Serializable extra under the key "notice".
        mNotice = (CarNotice) getIntent().getSerializableExtra("notice");//通过serializable方式传递
        // initViews and getData both dereference mNotice, so a missing extra shows a toast and
        // closes the screen instead.
        if (mNotice!=null){
            initViews();
            getData();
        }else {
            showCustomToast("参数传递错误");
            finish();
        }

    }

    private void initViews() {
        // This must run before any bound field is touched; it fills the fields through the view
        // binder.
        ButterKnife.bind(this);
        //配置刷新栏属性
        noticeSwipe.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_green_light);
        // Pulling to refresh refetches the whole notice, which in turn reloads the images, the
        // like state and comment page one.
        noticeSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        adapter = new CommentsAdapter();//生成适配器的实例
        talkAboutLv.setAdapter(adapter);
        //commentview初始化
        commentView.setConfigUrl(Config.CAR_CREATE_CLUB_NOTICE_COMMENT);
        // The module code and the request object are handed to commentView, which uses them when
        // it posts a comment.
        commentView.setModuleCode(49);
        // The template comment carries only this notice's id, set once here from the Intent copy.
        CarNoticeComment cnc = new CarNoticeComment();
        cnc.setCarNoticeId(mNotice.getId());
        commentView.setRequestObject(cnc);
        // Registering this activity makes commentView call onSuccess after a post.
        commentView.setCommentResultListener(this);
    }

    private void getData() {
        // showProcess is paired with a stopProcess on every exit of the callback: success, non-200
        // code, JSON error and network failure.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        // Sets a short cache expiry on this HttpUtils instance so a refresh does not reuse an old
        // cached response for long.
        http.configCurrentHttpCacheExpiry(500);
        RequestParams rp = HttpTools.getRequestParams();
        // Only the notice id is sent; no user token is added to this request.
        rp.addQueryStringParameter("id",mNotice.getId());

        http.send(HttpMethod.GET, Config.CAR_GET_CLUB_NOTICE_BY_ID, rp,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "get club notice Detail"+responseInfo.result);
                        // Ends the pull-to-refresh spinner before parsing, so it stops even if the
                        // JSON is malformed.
                        noticeSwipe.setRefreshing(false);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(responseInfo.result);
                            Log.d("info", "code" + String.valueOf(jsonObject.optInt("code")));
                            // A "code" of 200 means success. Any other code is shown to the user
                            // as that code followed by the server's message.
                            if (jsonObject.optInt("code")==200){
                                JSONObject jsonbody = jsonObject.getJSONObject("body");
                                // Replaces the Intent copy with the server version before showData
                                // reads it.
                                mNotice = JSONBuilder.getBuilder().jsonToObject(jsonbody.toString(), CarNotice.class);
                                showData();
                                stopProcess();
                            }else {
                                stopProcess();
                                showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        noticeSwipe.setRefreshing(false);
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * Fills the header views, rebuilds the image column and sets the comment and like counters
     * from mNotice. It triggers a comment fetch only when the notice reports at least one comment.
     */
    private void showData() {
        tvTitle.setText(mNotice.getTitle());
        tvDate.setText(mNotice.getCreateTime());
        tvContent.setText(mNotice.getText());

        images = mNotice.getImage();
        // Clears the images from any earlier call so that a refresh does not add a second copy of
        // the images.
        piclayout.removeAllViews();
        if (images != null && images.size() > 0) {
            int len = images.size();
            for (int i = 0; i < len; i++) {
                // Only the small variant is displayed. The whole container list is passed on to
                // the viewer when an image is tapped.
                final ImageDetail im = images.get(i).getSmall();
                final LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // Horizontal padding uses dp2px(10), which the height calculation below subtracts
                // twice; vertical padding is a raw 15.
                layout.setPadding(dp2px(10), 15, dp2px(10), 15);
                layout.setGravity(Gravity.CENTER_VERTICAL);
                final ImageView imageview = new ImageView(context);
                // Width and height arrive as strings and must parse as integers. The width must
                // also be non-zero, because it is the divisor below.
                int pw = Integer.parseInt(im.getWidth());
                int ph = Integer.parseInt(im.getHeight());
                int w = dm.widthPixels - (dp2px(10) * 2);
                // Keeps the image's aspect ratio across the available width. For example, if
                // dm.widthPixels is 1080 and dp2px(10) is 30, then w is 1020, and a 600×400 image
                // gets h = 1020×400/600 = 680.
                int h = (w * ph) / pw;
                imageview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h));
                imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.getInstance().displayImage(im.getUrl(), imageview, App.getImageLoaderDisplayOpition());
                // The loop index is stored as the view id so the click listener can report which
                // image was tapped as positionInner.
                imageview.setId(i);
                imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mainintent = new Intent(context, DynamicListImageActivity.class);
                        mainintent.putExtra("ImageConstants", 2);
                        mainintent.putExtra("positionInner", imageview.getId());
                        // The images list is cast to Serializable to fit putExtra; the viewer
                        // receives every image, not just the tapped one.
                        mainintent.putExtra("images", (Serializable) images);
                        startActivity(mainintent);
                    }
                });
                layout.addView(imageview);
                piclayout.addView(layout);
            }
        }

        // Comments are fetched only when the count is non-zero. With zero, the label is set to "0"
        // and no request is sent.
        if (mNotice.getCommentCount()!=0){
            tvCommentCount.setText(String.valueOf(mNotice.getCommentCount()));
            //获取评论列表
            getCommentList();
        }else {
            tvCommentCount.setText("0");
        }
        // The server marks the current user's like with 1; any other value counts as not liked.
        if (mNotice.getIsLiked() == 1) {
            isLike = true;
        } else {
            isLike = false;
        }
        // The icon is set before the count so that both reflect the freshly loaded notice.
        setLikeIcon(tvLikeCount, isLike);
        if (mNotice.getLikeCount() != 0) {
            tvLikeCount.setText(String.valueOf(mNotice.getLikeCount()));
        } else {
            tvLikeCount.setText("0");
        }
    }

    /**
     * The three ids are bound both here and in the view binder, and this method dispatches on the
     * clicked view's id.
     */
    @OnClick({R.id.btn_more, R.id.tvCommentCount, R.id.tvLikeCount})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_more:
                if (NetworkState.hasInternet(this)){
                    // For example, with pageNum 1 and totalPage 3, the click moves pageNum to 2
                    // and requests page 2. When pageNum equals totalPage, a toast is shown and
                    // nothing is sent.
                    if (pageNum<totalPage){
                        pageNum++;
                        getMoreCommentList();
                    }else {
                        showCustomToast("没有更多数据了");
                    }
                }else {
                    showCustomToast("当前无可用网络");
                }
                break;
            case R.id.tvCommentCount:
                //评论
                //为发评论框获取焦点
                commentView.requestFocus();
                break;
            case R.id.tvLikeCount:
                //点赞
                if (checkUserState())
                {
                    // Disabling the label until doLike's callback re-enables it keeps a second tap
                    // from sending a duplicate request.
                    tvLikeCount.setEnabled(false);//请求前先禁用，防止重复点击
                    // The current isLike value decides the request: not yet liked sends a like,
                    // already liked sends an unlike.
                    if (!isLike)//没赞，赞
                    {
                        doLike(true);
                    } else {//取消
                        doLike(false);
                    }
                } else {//没登陆
                    // A logged-out tap opens the login screen instead of sending a like.
                    startActivity(new Intent(context, LoginActivity.class));
                }
        }
    }

    /**
     * Called by commentView after a post. The label shows mNotice's count plus one (4 becomes 5),
     * and page one is reloaded.
     */
    @Override
    public void onSuccess() {//评论成功回调，刷新存在的评论列表和评论总数
        ToastUtil.showL(context, "评论成功");
        int co = mNotice.getCommentCount()+1;
        tvCommentCount.setText(""+co);
        getCommentList();
    }

    /**
     * Sends a like (POST) or an unlike (DELETE) for the notice. On code 200 it updates the
     * counter, the icon and the avatar row in place, with no reload.
     */
    private void doLike(final boolean islike) {//可处理点赞和取消点赞
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                .getTokenId());
        rp.addQueryStringParameter("userId", AppConstants.TOKENINFO
                .getUserId());
        // Both the like and the unlike endpoint receive the same token, user and notice
        // parameters; only the method and the URL differ.
        rp.addQueryStringParameter("carNoticeId",mNotice.getId());
        rp.setHeader("Content-Type", "application/json");
        // DELETE to the cancel URL is the default. It is swapped for POST to the like URL only
        // when islike is true.
        HttpMethod m = HttpMethod.DELETE;
        String url = Config.CAR_CANCEL_LIKE_CLUB_NOTICE;
        if (islike)
        {
            m = HttpMethod.POST;
            url = Config.CAR_LIKE_CLUB_NOTICE;
        }
        http.send(m, url,rp,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        Log.d("Info", "memorabilia do like***"+islike+ responseInfo.result);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(responseInfo.result);
                            Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
                            if (jsonObject.optInt("code") == 200) {
                                if (!islike) {//取消点赞成功，点赞数-1，移除自己的头像
                                    // The new count comes from the label's current text, so
                                    // repeated toggles build on what is shown, for example 7
                                    // becomes 6.
                                    tvLikeCount.setText("" + (Integer.parseInt(tvLikeCount.getText().toString()) - 1));//刷新tv的like数
                                    isLike = false;
                                    setLikeIcon(tvLikeCount, isLike);
                                    int len = zanPersonListView.getChildCount();
                                    // Avatars are matched by their tag, which holds a user id.
                                    // Every child is cast to CircleImageView, the type this class
                                    // adds.
                                    for (int i=0;i<len;i++){
                                        CircleImageView cimg = (CircleImageView) zanPersonListView.getChildAt(i);
                                        if (cimg.getTag().toString().equals(AppConstants.TOKENINFO.getUserId())){//tag为头像对应的userId
                                            zanPersonListView.removeView(cimg);
                                            // Returning here still runs the finally block, so the
                                            // label is re-enabled after the avatar is removed.
                                            return;//删除后结束
                                        }
                                    }
                                } else
                                {//点赞成功，点赞数+1，加入自己的头像
                                    // When the loaded notice had no likes, the count is computed
                                    // from mNotice as 0 + 1. Otherwise it is the label's text plus
                                    // one.
                                    if (mNotice.getLikeCount()==0){
                                        tvLikeCount.setText("" + (mNotice.getLikeCount()+1));
                                    }else {
                                        tvLikeCount.setText("" + (Integer.parseInt(tvLikeCount.getText().toString()) + 1));
                                    }
                                    isLike = true;
                                    setLikeIcon(tvLikeCount, isLike);
                                    final String userid = AppConstants.TOKENINFO.getUserId();
                                    CircleImageView cimg = new CircleImageView(context);
                                    // The user id tag is what the unlike branch looks for when it
                                    // removes this avatar again.
                                    cimg.setTag(userid);//设置该头像的标志为userId
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp2px(37), dp2px(37));
                                    params.gravity = Gravity.CENTER_VERTICAL;
                                    params.setMargins(0,10,10,10);
                                    cimg.setLayoutParams(params);
                                    // The portrait URL comes from USERINFO, while the tag comes
                                    // from TOKENINFO. Removal matches on the TOKENINFO id.
                                    ImageLoader.getInstance().displayImage(AppConstants.USERINFO.getSmallPortrait(), cimg, App.getPortraitImageLoaderDisplayOpition());
                                    zanPersonListView.addView(cimg);
                                    //头像单击事件点击进个人信息
                                    cimg.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The login state is checked again when the avatar is
                                            // tapped, because it may have changed since the avatar
                                            // was added.
                                            if (!checkUserState()){
                                                startActivity(new Intent(context, LoginActivity.class));
                                                return;
                                            }else {
                                                Intent i = new Intent(context, UserInfoActivity.class);
                                                i.putExtra("userId",userid);
                                                context.startActivity(i);
                                            }
                                        }
                                    });
                                }
                            } else {
                                showCustomToast(jsonObject.optInt("code") + " "
                                        + jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }finally {
                            // Re-enables the label after a success, a non-200 code or a JSON
                            // error; onFailure re-enables it separately.
                            tvLikeCount.setEnabled(true);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("操作失败，请稍后重试");
                        tvLikeCount.setEnabled(true);
                    }
                });
    }
//暂时是只获取评论列表，不获取点赞列表
    private void getCommentList() {//进到界面第一次获取评论
        // Loads comment page one and replaces the whole local list. It runs on first display,
        // after posting and after deleting.
        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(500);
        RequestParams rp = HttpTools.getRequestParams();
        // The user id is sent only when logged in; the server returns each comment's isLiked
        // relative to it.
        if (checkUserState())
            rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        rp.addQueryStringParameter("id",mNotice.getId());
        // Always requests page 1; later pages are fetched only by getMoreCommentList.
        rp.addQueryStringParameter("curPage", "1"  );
        rp.setHeader("Content-Type","application/json");
        http.send(HttpMethod.GET, Config.CAR_GET_ALL_CLUB_NOTICE_COMMENT_LIST, rp,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("Info", "club notice get comment list***"+ responseInfo.result);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(responseInfo.result);
                            Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
                            if (jsonObject.optInt("code") == 200) {
                                JSONObject jsonObj = jsonObject.getJSONObject("body");
                                // totalPage is refreshed on every successful load and bounds the
                                // load-more check in onViewClicked.
                                totalPage = jsonObj.optInt("totalPage");
                                JSONArray commentlistjson = jsonObj.getJSONArray("list");
                                List<CarNoticeComment> comments = JSONBuilder.getBuilder().jsonToObjects(commentlistjson.toString(), CarNoticeComment.class);

                                // The list is cleared and the page counter reset before the null
                                // check. An empty response therefore leaves the list empty and the
                                // counter at 1.
                                commentlist.clear();
                                pageNum = 1;
                                // The load-more button shows while fewer comments are held than
                                // the notice reports. For example, 10 held of 25 shows it, and 25
                                // of 25 hides it.
                                if (comments != null && comments.size() > 0) {
                                    commentlist.addAll(comments);
                                    //判断是否可以查看更多评论，即列表 能加载的comment数量与手机已获得列表数量作判断
                                    if (commentlist.size()!=0 && commentlist.size()<mNotice.getCommentCount()){
                                        btnMore.setVisibility(View.VISIBLE);
                                    }else {
                                        btnMore.setVisibility(View.GONE);
                                    }
                                }
                                // Refreshes the list even when the response had no comments, so
                                // cleared rows disappear.
                                adapter.notifyDataSetChanged();//只是刷新listview
                            }else {
                                showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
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
//加载更多评论列表
    private void getMoreCommentList() {
        // Fetches page pageNum, which onViewClicked has already raised, and appends it to the rows
        // already loaded.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams rp = HttpTools.getRequestParams();
        if (checkUserState())
            rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        rp.addQueryStringParameter("id",mNotice.getId());
        // curPage is the already-incremented pageNum.
        rp.addQueryStringParameter("curPage",""+pageNum);
        rp.setHeader("Content-Type","application/json");
        http.send(HttpMethod.GET, Config.CAR_GET_ALL_CLUB_NOTICE_COMMENT_LIST, rp,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("Info", "club notice get more comment list***"+ responseInfo.result);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(responseInfo.result);
                            Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
                            if (jsonObject.optInt("code") == 200) {
                                JSONObject jsonObj = jsonObject.getJSONObject("body");
                                // totalPage is taken from this response too, in case the total
                                // changed between loads.
                                totalPage = jsonObj.optInt("totalPage");
                                JSONArray commentlistjson = jsonObj.getJSONArray("list");
                                List<CarNoticeComment> comments = JSONBuilder.getBuilder().jsonToObjects(commentlistjson.toString(), CarNoticeComment.class);
                                stopProcess();
                                if (comments != null && comments.size()!=0){
                                    // addItemLast appends straight into commentlist, so the size
                                    // check below sees the new total.
                                    adapter.addItemLast(comments);
                                    adapter.notifyDataSetChanged();

                                    if (commentlist.size()!=0 && commentlist.size()<mNotice.getCommentCount()){
                                        btnMore.setVisibility(View.VISIBLE);
                                    }else {
                                        btnMore.setVisibility(View.GONE);
                                    }
                                }else {
                                    showCustomToast("没有更多数据了");
                                }

                            }else {
                                stopProcess();
                                // A non-200 code undoes the increment so the same page is
                                // requested again on the next click.
                                pageNum--;
                                showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        // A network failure also rolls pageNum back.
                        pageNum--;
                        showCustomToast("获取更多评论失败，请稍后重试");
                    }
                });
    }

    /**
     * Deletes the comment whose id was placed in commentId by the row's confirm button, then
     * reloads comment page one.
     */
    private void doDeleteComment() {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                .getTokenId());
        rp.addQueryStringParameter("userId", AppConstants.TOKENINFO
                .getUserId());
        // Reads the shared field, so commentId must be set immediately before this call.
        rp.addQueryStringParameter("commentId",commentId);
        http.send(HttpMethod.DELETE, Config.CAR_DELETE_CLUB_NOTICE_COMMENT,rp,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        Log.d("Info", "memorabilia comment do delete***"+ responseInfo.result);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(responseInfo.result);
                            Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
                            if (jsonObject.optInt("code") == 200){
                                showCustomToast("评论已删除");//删除成功
                                // Clears the shared id so the next operation does not reuse a
                                // deleted id.
                                commentId="";
                                int commentnum = mNotice.getCommentCount();
                                commentnum -=1;
                                // The label shows mNotice's count minus one, with a floor of zero.
                                // For example, a count of 1 shows "0" and a count of 5 shows "4".
                                if (commentnum>0){
                                    tvCommentCount.setText(commentnum+"");//刷新view上的评论数-1
                                }else {
                                    tvCommentCount.setText("0");
                                }
                                // Reloading page one drops the deleted row and recomputes the
                                // load-more button.
                                getCommentList();
                            }else {
                                showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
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
     * Inner adapter over commentlist. Because it is an inner class, it can call the activity's
     * helpers and write commentId and replyUserId.
     */
    class CommentsAdapter extends BaseAdapter
    {
        @Override
        public int getCount() {
            return commentlist.size();
        }

        @Override
        public Object getItem(int i) {
            return commentlist.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position serves as the id; no comment id is exposed here.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A recycled row is reused as-is; every field and listener below is set again so no
            // state carries over from its previous comment.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.comment_list_item, null);
            }
            CircleImageView pingluncircleimg = (CircleImageView) view.findViewById(R.id.pinglun_profile_image);
            TextView pinglunnickname = (TextView) view.findViewById(R.id.pinglun_nickname);
            //floortv暂不使用
            final TextView floortv = (TextView) view.findViewById(R.id.floor_tv);
            //评论的点赞数
            TextView pinglunzan = (TextView) view.findViewById(R.id.pinglun_zan_num);
            TextView comesfrom = (TextView) view.findViewById(R.id.come_from_text);
            TextView pingluntime = (TextView) view.findViewById(R.id.pinglun_time);
            TextView pingluncontent = (TextView) view.findViewById(R.id.pinglun_content);
            final WarpGridView gv = (WarpGridView) view.findViewById(R.id.img_grid);

            // comment, u and r all come from the same position i.
            final CarNoticeComment comment = commentlist.get(i);
            User u = commentlist.get(i).getUser();
            User r = commentlist.get(i).getReplyUser();
            // This local copy of the row's like state shadows the activity's notice-level isLike
            // and is captured by the like-count click listener.
            final boolean isLike;
            if (commentlist.get(i).getIsLiked() == 1) {
                isLike = true;
            } else {
                isLike = false;
            }
            setLikeIcon(pinglunzan, isLike);//设置点赞图标
            // A null portrait falls back to the bundled default drawable through ImageLoader's
            // drawable scheme.
            if (comment.getSmallPortrait()!=null){
                ImageLoader.getInstance().displayImage(comment.getSmallPortrait(), pingluncircleimg, App.getPortraitImageLoaderDisplayOpition());
            }else {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait,pingluncircleimg);
            }
            //被评论对象名称显示
            if (u != null) {
                // With a reply target, the name becomes the author, then a grey bold label, then
                // the target's nickname, rendered through Html.fromHtml.
                if (r != null) {//评论到回复层
                    pinglunnickname.setText(Html.fromHtml(comment.getNickName() + "<font color='#999999'><b> 回复 </b></font>" + r.getNickName()));
                } else {//评论到原贴评论层
                    pinglunnickname.setText(comment.getNickName());
                }
                comesfrom.setText("");
            }
            //点赞数
            pinglunzan.setText("" + commentlist.get(i).getLikeCount());
            //时间换算成距离当前多少时间
            pingluntime.setText(TimeUtils.getBeforeTimeFromNow(commentlist.get(i).getCreateTime()));
            //显示评论
            pingluncontent.setText(commentlist.get(i).getText());

            //点赞事件
            pinglunzan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkUserState())
                    {
                        // The comment id goes through the shared field, while the position is
                        // passed directly so the callback can update the right row.
                        commentId=commentlist.get(i).getId();//点赞需要传评论的id
                        if (!isLike)//没赞，赞
                        {
                            doCommentLike(true,i);
                        } else {//取消
                            doCommentLike(false,i);
                        }
                    }
                    else {
                        startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });

            //评论图像的显示及点击事件
            final List<ImageContainer> imageContainers = commentlist.get(i).getImage();
            // The grid is hidden for a null or an empty image list, so a recycled row never shows
            // another comment's images.
            if (imageContainers != null) {
                if (imageContainers.size() > 0) {
                    gv.setVisibility(View.VISIBLE);
                    GridAdapter gAdapter = new GridAdapter(context, imageContainers);
                    gv.setAdapter(gAdapter);
                    gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // The large variant is opened. A URL ending in "gif" goes to the GIF
                            // viewer and any other URL goes to the photo viewer.
                            String uri = imageContainers.get(i).getLarge().getUrl();
                            final Intent photo;
                            if (uri.endsWith("gif")) {
                                photo  = new Intent(context, GifPhotoActivity.class);
                            }else {
                                photo  = new Intent(context, PhotoActivity.class);
                            }
                            photo.putExtra("photo", Uri.parse(uri));
                            startActivity(photo);
                        }
                    });
                } else {//评论中，没有图片的
                    gv.setVisibility(View.GONE);
                }
            } else {
                gv.setVisibility(View.GONE);
            }

            // The row-level click is attached only for a logged-in user; it offers delete for the
            // user's own comments and reply for others.
            if (checkUserState()) {//登录后点击评论可删除自己的评论或回复他人
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final CarNoticeComment item = commentlist.get(i);
                        // The comment's userId is compared with USERINFO's id to decide whether
                        // the comment belongs to the current user.
                        if (item.getUserId().equals(AppConstants.USERINFO.getId())) {
                            new AlertView("请选择操作", null, "取消", new String[]{"删除"}, null, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    switch (position) {
                                        case 0://删除
                                            // CustomDialog prepares the base-class dialog, and its
                                            // okButton and cancelButton are wired right after.
                                            CustomDialog(context, "提示", "是否删除这条评论？", 0);
                                            okButton.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.cancel();
                                                    // The id is copied from the captured item only at
                                                    // confirmation, just before the delete request reads
                                                    // it.
                                                    commentId = item.getId();
                                                    doDeleteComment();
                                                }
                                            });
                                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.cancel();
                                                }
                                            });
                                            break;
                                    }
                                }
                            }).show();
                        } else {
                            new AlertView("请选择操作", null, "取消", new String[]{"回复"}, null, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    switch (position) {
                                        case 0://回复
                                            // Only commentView receives the reply target; the text
                                            // box is cleared and its hint names the person being
                                            // replied to.
                                            replyUserId = item.getUser().getId();//拿到被回复成员的id
                                            commentView.setReplyUserId(replyUserId);//把被回复成员的id存进评论view
                                            commentView.getmEtText().setText("");
                                            commentView.getmEtText().setHint("回复 "+item.getUser().getNickName()+":");
                                            break;
                                    }
                                }
                            }).show();
                        }
                    }
                });
            }
            return view;
        }
        /**
         * Appends to the shared list; the caller must call notifyDataSetChanged afterwards.
         */
        public void addItemLast(List<CarNoticeComment> datas) {
            commentlist.addAll(datas);
        }
    }
    /**
     * Likes (POST) or unlikes (DELETE) the comment in commentId. On code 200 it changes the count
     * and state of the row at position locally, then redraws the list.
     */
    private void doCommentLike(final boolean islike,final int position)
    {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        // This request gets an even shorter cache expiry than the list loads.
        http.configCurrentHttpCacheExpiry(100);
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                .getTokenId());
        rp.addQueryStringParameter("userId", AppConstants.TOKENINFO
                .getUserId());
        rp.addQueryStringParameter("commentId",commentId);
        rp.setHeader("Content-Type", "application/json");
        HttpMethod m = HttpMethod.DELETE;
        String url = Config.CAR_CANCEL_LIKE_CLUB_NOTICE_COMMENT;
        if (islike)
        {
            m = HttpMethod.POST;
            url = Config.CAR_LIKE_CLUB_NOTICE_COMMENT;
        }
        http.send(m, url,rp,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    try {
                        // onStart blocks its calling thread for 500 ms before the request
                        // continues.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        Log.d("Info", "memorabilia comment do like***"+islike+ responseInfo.result);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(responseInfo.result);
                            Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
                            if (jsonObject.optInt("code") == 200) {
                                //点赞或取消赞成功后，在本地修改该评论的点赞数和点赞状态
                                int likenum = commentlist.get(position).getLikeCount();
                                // For example, a like on a comment with 3 likes stores 4 and
                                // isLiked 1, and an unlike stores 2 and isLiked 0.
                                if (islike){
                                    likenum+=1;
                                    commentlist.get(position).setIsLiked(1);
                                    CarNoticeComment comment1 = commentlist.get(position);
                                    comment1.setLikeCount(likenum);
                                    comment1.setIsLiked(1);
                                    commentlist.set(position,comment1);
                                }else {
                                    likenum-=1;
                                    commentlist.get(position).setIsLiked(0);
                                }
                                // The final count is written for both branches, which makes the
                                // like branch's earlier write redundant but harmless.
                                CarNoticeComment comment = commentlist.get(position);
                                comment.setLikeCount(likenum);
                                commentlist.set(position,comment);
                                // Redrawing rebuilds the row, so its captured like state and icon
                                // follow the new value.
                                adapter.notifyDataSetChanged();
                            } else {
                                showCustomToast(jsonObject.optInt("code") + " "
                                        + jsonObject.optString("message"));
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
    //点赞icon的设置
    private void setLikeIcon(TextView tvLike,boolean isLike)
    {
        // Both drawables are loaded on each call, and the flag chooses which one is shown.
        Drawable drawableLeft;
        Drawable drawableRight;
        drawableLeft = this.getResources().getDrawable(R.drawable.club_annonce_like);
        // setCompoundDrawables draws only within explicit bounds, so each drawable is sized to its
        // minimum dimensions first.
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        drawableRight = this.getResources().getDrawable(R.drawable.zan_selector);
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        // club_annonce_like is shown when liked and zan_selector when not.
        if (isLike == true)
        {
            tvLike.setCompoundDrawables(drawableLeft, null, null, null);
        }
        else
        {
            tvLike.setCompoundDrawables(drawableRight, null, null, null);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with request code 100 and RESULT_OK are handled here; the selected media is
        // read from the result Intent.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            List mSelected = MediaPickerActivity.getMediaItemSelected(data);
            if(mSelected !=null && mSelected.size()>0){
                // The picked items go to commentView to attach to the next comment.
                commentView.setMediaItems(mSelected,context);
            }else{
                Log.e("MediaChooseResult","Error to get media, NULL");
            }
        }
        // The superclass is called for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
