/*
 * Shows one service-supervision feedback post with its images, like avatars and comment thread,
 * and lets the user like it, comment, share, report or delete it; opened with the "shield" admin
 * extra, it can also lift a shield or delete the post that way. onCreate calls initView, which
 * renders a FeedbackBean passed in the Intent at once through fillView and then always calls
 * getDetail to fetch the post again and re-render it. The shared state is mBean, the comments
 * list, the FWJDCommentAdapter and likeFeedback. Each full refresh runs initData, which rebuilds
 * the adapter, before setList gets the new list. After a post or comment is created or deleted,
 * the thread reloads through getComments or getDetail.
 */
package com.brabeno.app.activity.Feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.FeedbackBean;
import com.brabeno.app.model.FeedbackUserComment;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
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
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.CommentView;
import com.brabeno.app.view.ListViewForScrollView;
import com.brabeno.app.view.WarpGridView;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * The activity is registered as the CommentView's result listener in fillView and getDetail, so
 * its onSuccess runs after a comment is posted and reloads the thread.
 */
public class FWJDDetailActivity extends NormalActivity implements CommentResultListener {

    private String TAG = FWJDDetailActivity.class.getSimpleName();
    /**
     * The title-bar menu. initPopWindow builds a new one each time a post is rendered, and
     * showPopWindow needs it to exist already.
     */
    private PopupWindow pop;
    private ImageView rightButton;
    private TextView tvDepart, tvNum;
    private TextView tvTitle;
    private TextView tvContent;
    private CircleImageView civIcon;
    private TextView tvName;
    private TextView tvTime;
    private TextView tvReadCount;
    private TextView tvPriceCount;
    private TextView tvCommentCount;
    private ImageView ivType;
    private ImageView ivPrice;
    private LinearLayout llImages;
    private LinearLayout llMore;
    private TextView shareButton;
    /**
     * The post on screen. Each successful getDetail replaces it whole, and most actions read its
     * id or user id from it.
     */
    private FeedbackBean mBean;
    //关于点击评论列表中的用户图像
    PopupWindow popupWindow;
    /**
     * A ListView subclass placed inside the ScrollView. It shows rows from the FWJDCommentAdapter.
     */
    private ListViewForScrollView listView;
    private FWJDCommentAdapter adapter;
    /**
     * The post id used for the detail request, for reporting and for the shield calls. When an
     * Intent bean is present, its id overwrites the "id" extra.
     */
    private String mId;
    private CheckBox cbOfficialOnly;

    /**
     * getComments adds the isOfficial=1 filter only when this equals 1. With the default -1, no
     * filter is sent.
     */
    private int isOfficial = -1;//默认是否只看官方评论
    private HorizontalScrollView hsvImages;
    private ScrollView scrollView;
    private LinearLayout llPrices;
    /**
     * Mirrors mBean.getIsLiked() (any value other than 0 counts as liked). The tap on the like
     * count reads it to choose between likeFeedback() and unLikeFeedback().
     */
    private boolean likeFeedback;

    //标题栏弹出菜单中的按钮
    private TextView mPopLayoutTvReport;
    private TextView mPopLayoutTvDelete;
    private TextView mPopLayoutTvCancelShield;
    /**
     * Set in onCreate only after initView has returned. A menu built synchronously by fillView
     * therefore sees false, while the menu rebuilt when getDetail's response arrives sees the real
     * permission.
     */
    private boolean isDeleteValidate;//是否有删除服务监督评论帖子的权限

    /**
     * Sent to the comments endpoint as lastId only when it is non-empty.
     */
    private String lastId;
    private CommentView commentView;
    private String replyUserId;
    /**
     * The full comment list from the last fetch. The official-only checkbox filters this list
     * locally and does not refetch.
     */
    private List<FeedbackUserComment> comments;

    /**
     * Containers handed to the image viewer. Each one holds a post image's small URL under the
     * large slot, and the list is cleared and refilled on every initData.
     */
    private List<ImageContainer> images = new ArrayList<>();
    /**
     * When this equals "shield", the shield label is shown and the menu switches to cancel-shield
     * and shield-delete actions.
     */
    private String fromAdmin = "";
    private TextView tvShield;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findView looks up every widget in it.
        setContentView(R.layout.activity_fwjd_detail_);
        initView();
        // judgePermission with the feedback-delete resource id decides whether others' posts and
        // comments can be deleted here.
        isDeleteValidate = judgePermission(ResourceId.PUBLISH_FEEDBACK_DELETE);//是否有删除服务监督评论帖子的权限
    }

    private void initView() {
        setTitle("服务监督");
        // findView must run before addListener, because the listeners attach to the views it
        // finds.
        findView();
        addListener();
        // A caller may pass either a full FeedbackBean or only an "id" string. getDetail needs mId
        // in both cases.
        mBean = (FeedbackBean) this.getIntent().getSerializableExtra("FeedbackBean");
        mId = this.getIntent().getStringExtra("id");
        fromAdmin = getIntent().getStringExtra("admin");
        tvShield = findViewById(R.id.tv_shield);
        // Compared against "shield" with the non-null value on the right side, so a missing extra
        // leaves the label hidden.
        if (fromAdmin != null && fromAdmin.equals("shield")) {
            tvShield.setVisibility(View.VISIBLE);
        }
        // With a bean in hand, the page is drawn from it at once rather than waiting for the
        // network. mId then follows the bean's id.
        if (mBean != null) {
            mId = mBean.getId();
            fillView();
        }
        // Always refetches the post, so stale Intent data gets replaced by the server copy and
        // counts and like state are current.
        getDetail();

    }


    private void fillView() {
        // Posting settings for the comment box: the insert URL, module code 21, and base params
        // with the college and feedbackId of this post.
        commentView.setConfigUrl(Config.INSERT_COMMENT);
        commentView.setModuleCode(21);

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("feedbackId", mBean.getId());
        commentView.setRequestParams(params);
        commentView.setCommentResultListener(this);

        // initData creates the adapter, so it must run before adapter.setList below or the adapter
        // field would be null.
        initData();
        initPopWindow();

        comments = mBean.getComments();
        adapter.setList(comments);

        // 0 means not liked. Any other value is treated as liked, which decides what the next tap
        // on the like count does.
        likeFeedback = mBean.getIsLiked() == 0 ? false : true;
        if (mBean != null && mBean.getLikeCount() >= 0) {
            tvPriceCount.setText(mBean.getLikeCount() + "");
        }
        if (mBean != null && mBean.getCommentCount() >= 0) {
            tvCommentCount.setText(mBean.getCommentCount() + "");
        }

        List<User> prices = mBean.getLikeUsers();
        // The row is cleared and the like icon re-added first, so a re-render does not stack
        // duplicate avatars. For example, 3 like users give 4 children: the icon followed by 3
        // avatars.
        llPrices.removeAllViews();
        llPrices.addView(ivPrice);
        if (prices != null && prices.size() > 0) {
            for (User user : prices) {
                String url = user.getSmallPortrait();
                // Each avatar is a freshly inflated item_civ_icon view with its portrait loaded
                // asynchronously by ImageLoader.
                View view = LayoutInflater.from(this).inflate(R.layout.item_civ_icon, null);
                CircleImageView icon = (CircleImageView) view.findViewById(R.id.icon);
                ImageLoader.getInstance().displayImage(url, icon, App.getImageLoaderDisplayOpition());
                llPrices.addView(view);
            }
        }

        // When checkUserState() is false, the menu icon and the comment box are hidden, so a guest
        // can only read.
        if (!checkUserState()) {
            rightButton.setVisibility(View.GONE);
            commentView.setVisibility(View.GONE);//未登录时，不可评论
        }
    }

    private void findView() {
        rightButton = (ImageView) this.findViewById(R.id.iv_menu);
        tvDepart = (TextView) this.findViewById(R.id.tv_depart);
        tvNum = (TextView) this.findViewById(R.id.tv_num);
        tvTitle = (TextView) this.findViewById(R.id.tv_title);
        // The title view is always hidden on this screen, even though initData still fills its
        // text.
        tvTitle.setVisibility(View.GONE);
        tvContent = (TextView) this.findViewById(R.id.tv_content);
        tvName = (TextView) this.findViewById(R.id.tv_name);
        tvTime = (TextView) this.findViewById(R.id.tv_time);
        tvReadCount = (TextView) this.findViewById(R.id.tv_readCount);
        tvPriceCount = (TextView) this.findViewById(R.id.tv_priceCount);
        tvCommentCount = (TextView) this.findViewById(R.id.tv_commentCount);
        ivType = (ImageView) this.findViewById(R.id.iv_type);
        ivPrice = (ImageView) this.findViewById(R.id.iv_price);
        llImages = (LinearLayout) this.findViewById(R.id.ll_images);
        llMore = (LinearLayout) this.findViewById(R.id.ll_more);
        shareButton = this.findViewById(R.id.act_btn_share);
        llPrices = (LinearLayout) this.findViewById(R.id.ll_prices);
        civIcon = this.findViewById(R.id.civ_icon);
        cbOfficialOnly = (CheckBox) this.findViewById(R.id.cb_officialOnly);
        listView = (ListViewForScrollView) this.findViewById(R.id.listview);
        hsvImages = this.findViewById(R.id.hsv_images);
        scrollView = this.findViewById(R.id.scrollview);
        // Starts the page at the top. This matters because the embedded comment list can otherwise
        // pull the scroll position down.
        scrollView.smoothScrollTo(0, 0);
        commentView = this.findViewById(R.id.commentview);
    }

    private void addListener() {
        // These four views route to the activity's onClick switch, which tells them apart by view
        // id.
        llMore.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        tvPriceCount.setOnClickListener(this);
        tvCommentCount.setOnClickListener(this);
        // When checked by a signed-in user with comments present, the list is filtered locally to
        // official comments. For example, 5 comments of which 2 are official leave 2 rows.
        // Unchecking, or having no comments, calls getDetail, which restores the full list from
        // the server. A guest is sent to login instead.
        cbOfficialOnly.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (checkUserState()) {
                    if (b && comments != null && comments.size() > 0) {
                        List<FeedbackUserComment> officialComments = new ArrayList<>();

                        for (FeedbackUserComment comment : comments) {
                            if (comment.isOfficial()) {
                                officialComments.add(comment);
                            }
                        }
                        adapter.setList(officialComments);
                    } else {
                        getDetail();
                    }
                } else {
                    startActivity(new Intent(FWJDDetailActivity.this, LoginActivity.class));
                }
            }
        });
        // Opens the author popup for the post's author. initData clears this listener for
        // anonymous posts viewed by non-admins.
        civIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow(civIcon, mBean.getUserId(), mBean.getNickName());
            }
        });
    }


    /**
     * 删除评论
     */
    private void deleteComment(String cmtId) {

        // Deletes one comment of this post. The params identify the token, user, college, post and
        // comment.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("feedbackId", mBean.getId());
        params.addQueryStringParameter("commentId", cmtId);


        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();

        // The success handler reloads the thread only when the code is 200. Any other code closes
        // the progress dialog silently through the finally block.
        http.send(HttpRequest.HttpMethod.DELETE, Config.DELETE_COMMENT, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if (200 == object.getInt("code")) {
                        stopProcess();
                        showCustomToast("删除成功");
                        getComments();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    stopProcess();
                    showCustomToast("数据异常");
                    LogForYJP.i(TAG, e.toString());
                } finally {
                    stopProcess();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast(s);
            }
        });
    }

    private void initData() {
        if (mBean != null) {
            // A null serial number or target becomes an empty string, so the header never shows
            // "null".
            tvNum.setText((mBean.getSerialNumber() == null ? "" : mBean.getSerialNumber()));
            tvDepart.setText((mBean.getObject() == null ? "" : mBean.getObject()));
            tvTitle.setText(mBean.getTitle());
            // A null type counts as 0. A value outside 0..3 matches no case and leaves the icon
            // unchanged.
            Integer type = mBean.getFeedbackType() == null ? 0 : mBean.getFeedbackType();
            switch (type) {
                case 0: // 0 资讯
                    ivType.setImageResource(R.drawable.item_zixun);
                    break;
                case 1: // 1 建议
                    ivType.setImageResource(R.drawable.item_jianyi);
                    break;
                case 2: // 2 表扬
                    ivType.setImageResource(R.drawable.item_biaoyang);
                    break;
                case 3: // 3 投诉
                    ivType.setImageResource(R.drawable.item_tousu);
                    break;
            }
            // A post with an empty description hides the text view entirely, so no blank gap is
            // left.
            if (TextUtils.isEmpty(mBean.getDescription())) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setText(mBean.getDescription());
            }

            llImages.removeAllViews();
            images.clear();
            // Each image's small URL is used both for the thumbnail and as the large URL in the
            // viewer list. position is captured per loop pass, so the viewer opens at the tapped
            // image. For example, tapping the third thumbnail sends positionInner 2.
            if (mBean.getImage() != null && mBean.getImage().size() > 0) {
                for (int i = 0; i < mBean.getImage().size(); i++) {
                    String url = mBean.getImage().get(i).getSmall().getUrl();
                    ImageContainer container = new ImageContainer();
                    ImageDetail detail = new ImageDetail();
                    detail.setUrl(url);
                    container.setLarge(detail);
                    images.add(container);
                    RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_image, null);
                    ImageView image = (ImageView) relativeLayout.findViewById(R.id.image);
                    ImageLoader.getInstance().displayImage(url, image, App.getImageLoaderDisplayOpition());
                    int position = i;
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, DynamicListImageActivity.class);
                            intent.putExtra("ImageConstants", 2);
                            intent.putExtra("positionInner", position);
                            intent.putExtra("images", (Serializable) images);
                            context.startActivity(intent);
                        }
                    });
                    llImages.addView(relativeLayout);
                }
            } else {
                // Posts with no image list, or an empty one, hide the whole horizontal strip.
                hsvImages.setVisibility(View.GONE);
            }

            // An anonymous post shows the anonymous label and an author popup that cannot be
            // opened, unless AppConstants.isAdmin is 1 or 2, in which case the real author is
            // shown.
            if (mBean.isAnon() && AppConstants.isAdmin != 1 && AppConstants.isAdmin != 2) {//匿名且不是管理员
                tvName.setText("匿名");
                civIcon.setOnClickListener(null);
            } else {
                if (mBean.getUser() != null) {
                    String url = mBean.getSmallPortrait();
                    ImageLoader.getInstance().displayImage(url, civIcon, App.getImageLoaderDisplayOpition());
                    tvName.setText(mBean.getNickName());

                }
            }
            String beforeTimeFromNow = TimeUtils.getBeforeTimeFromNow(mBean.getCreateTime());
            tvTime.setText(beforeTimeFromNow);
            tvReadCount.setText(mBean.getReadCount() + "人次阅读");
            tvPriceCount.setText(mBean.getLikeCount() + "");
            // Only isLiked values 0 and 1 swap the icon. setBounds is needed because
            // setCompoundDrawables draws nothing for a drawable without bounds.
            if (mBean.getIsLiked() == 0) {//0-不喜欢  1-喜欢
                Drawable drawable = getResources().getDrawable(R.drawable.zan_unselect);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvPriceCount.setCompoundDrawables(drawable, null, null, null);
            }
            else if(mBean.getIsLiked() == 1){
                Drawable drawable = getResources().getDrawable(R.drawable.zan_select);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvPriceCount.setCompoundDrawables(drawable, null, null, null);
            }

            tvCommentCount.setText(mBean.getCommentCount() + "");

            likeFeedback = mBean.getIsLiked() == 0 ? false : true;
        }
        // A new adapter is built on every call from the current comments field, which still holds
        // the previous list. Callers then pass the fresh list with setList.
        adapter = new FWJDCommentAdapter(this, comments);
        listView.setAdapter(adapter);

    }

    private void getDetail() {
        // With no college id on the signed-in user info, no request is made and the page keeps
        // whatever fillView drew.
        if (TextUtils.isEmpty(AppConstants.USERINFO.getCollegeId())) {
            return;
        }
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        // Every detail fetch sends refresh=false and isAdmin=0, whatever the shield mode.
        params.addQueryStringParameter("refresh", "false");
        if (TextUtils.isEmpty(mId)) {
            showCustomToast("参数传递错误");
            return;
        }
        params.addQueryStringParameter("id", mId);
        params.addQueryStringParameter("isAdmin", "0");

        HttpUtils http = HttpTools.getHttpUtils();

        // The one full refresh path, used at start, after like and unlike, and when the
        // official-only box is unchecked. A 200 response replaces mBean and redraws every section.
        http.send(HttpRequest.HttpMethod.GET,
                Config.GET_FEEDBACK_DETAIL_BY_ID,
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        LogForYJP.i(TAG, "获取服务监督详情-->onSuccess: " + responseInfo.result);

                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            if (200 == object.getInt("code")) {
                                String body = object.getString("body");
                                FeedbackBean bean = JSONBuilder.getBuilder().jsonToObject(body, FeedbackBean.class);
                                mBean = bean;
                                LogForYJP.i(TAG, "获取服务监督详情-->点赞: " + mBean.getIsLiked());

                                // The comment box is configured again here with setFeedbackId
                                // instead of a feedbackId query parameter, so it works even when
                                // no Intent bean existed.
                                commentView.setConfigUrl(Config.INSERT_COMMENT);
                                commentView.setModuleCode(21);

                                RequestParams params = HttpTools.getRequestParams();
                                params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
                                commentView.setRequestParams(params);
                                commentView.setFeedbackId(mBean.getId());
                                commentView.setCommentResultListener(FWJDDetailActivity.this);

                                // Same order as fillView: initData builds the adapter, then
                                // initPopWindow rebuilds the menu with the now-known permission,
                                // and only then is the list set.
                                initData();
                                initPopWindow();

                                comments = mBean.getComments();
                                adapter.setList(comments);

                                likeFeedback = bean.getIsLiked() == 0 ? false : true;
                                tvPriceCount.setText(bean.getLikeCount() + "");
                                tvCommentCount.setText(bean.getCommentCount() + "");

                                // The like-avatar row is rebuilt from the fresh bean, so a like or
                                // unlike shows up as an added or removed avatar.
                                List<User> prices = bean.getLikeUsers();
                                llPrices.removeAllViews();
                                llPrices.addView(ivPrice);
                                if (prices != null && prices.size() > 0) {
                                    for (User user : prices) {
                                        String url = user.getSmallPortrait();
                                        View view = LayoutInflater.from(FWJDDetailActivity.this).inflate(R.layout.item_civ_icon, null);
                                        CircleImageView icon = (CircleImageView) view.findViewById(R.id.icon);
                                        ImageLoader.getInstance().displayImage(url, icon, App.getImageLoaderDisplayOpition());
                                        llPrices.addView(view);
                                    }
                                }

                                stopProcess();
                            } else {
                                stopProcess();
                                // A non-200 response shows the numeric code joined directly to the
                                // server message.
                                showCustomToast(object.getInt("code") + object.getString("message"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            stopProcess();
                            showCustomToast("参数异常");
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast(s);
                    }
                });
    }


    /**
     * 获取评论列表
     */
    private void getComments() {
        // Reloads only the comment thread, after a comment is posted or deleted. The post header
        // and like data are left untouched.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        if (mBean == null || TextUtils.isEmpty(mBean.getId())) {
            showCustomToast("参数传递错误");
            return;
        }
        params.addQueryStringParameter("feedbackId", mBean.getId());
        // Optional filters: isOfficial=1 asks for official comments, and lastId is sent only when
        // set.
        if (1 == isOfficial) {
            params.addQueryStringParameter("isOfficial", "1");
        }
        if (!TextUtils.isEmpty(lastId)) {
            params.addQueryStringParameter("lastId", lastId);
        }
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();

        http.send(HttpRequest.HttpMethod.GET, Config.GET_COMMENTS, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // A missing code or a non-200 code returns without changing the list. The
                    // finally block still stops the progress indicator.
                    if (!object.has("code") || 200 != object.getInt("code")){
                        return;
                    }

                    JSONArray jsonArray = object.getJSONArray("body");
                    // The body array replaces comments, so a later official-only filter works on
                    // the reloaded list.
                    comments = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), FeedbackUserComment.class);
                    adapter.setList(comments);
                    stopProcess();
                } catch (JSONException e) {
                    e.printStackTrace();
                    stopProcess();
                    showCustomToast("数据异常");
                    LogForYJP.d(TAG, e.toString());
                } finally {
                    stopProcess();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast(s);
            }
        });

    }


    /**
     * Dispatches clicks for the views wired in addListener and for the buttons of the title popup.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_menu:
                showPopWindow();
                break;
            case R.id.act_btn_share:
            // The share button and the more area both share an empty ShareContentBean.
            case R.id.ll_more:
                shareContent(new ShareContentBean());
                break;
            case R.id.news_top_delete_btn:
                // Deleting the post needs confirmation. The OK and cancel listeners are attached
                // after CustomDialog has created the dialog they control.
                CustomDialog(this, "提示", "请确认是否要删除本条服务监督内容？", 0);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        delete();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

                break;
            case R.id.news_top_report_btn://举报
                if (checkUserState()) {
                    report();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.tv_commentCount://点击评论，弹出键盘
                if (checkUserState()) {
                    commentView.showKeyboard();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            // likeFeedback is not flipped here. The follow-up getDetail after a successful request
            // updates it together with the count.
            case R.id.tv_priceCount://点赞/取消喜欢
                if (checkUserState()) {
                    if (likeFeedback) {
                        unLikeFeedback();
                    } else {
                        likeFeedback();
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;

            default:
                break;
        }

    }

    private void shareContent(ShareContentBean bean) {
        // Guests are sent to login. Signed-in users get the share sheet, with one toast for
        // success, error or cancel.
        boolean checkUserState = checkUserState();
        if (!checkUserState) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            new QShare(this).showShare(bean, new QShareListener() {
                @Override
                public void onShareSucess() {
                    ToastUtil.showS(FWJDDetailActivity.this, "分享成功");
                }

                @Override
                public void onShareError() {
                    ToastUtil.showS(FWJDDetailActivity.this, "分享失败");
                }

                @Override
                public void onShareCancle() {
                    ToastUtil.showS(FWJDDetailActivity.this, "分享取消");
                }
            });
        }
    }

    private void report() {
        if (checkUserState()) {
            // The post is reported with report type 2, its id mId and module 21, the same module
            // code the comment box and shield calls use.
            Intent intent = new Intent(context, ComplainActivity.class);
            intent.putExtra("reporttype", 2);
            intent.putExtra("reportid", mId);
            intent.putExtra("module", 21);
            startActivity(intent);
        } else {
            startActivity(new Intent(context, LoginActivity.class));
        }
    }

    private void delete() {
        // Deletes the post itself. On code 200 a refresh event goes out on EventBus, a
        // module-visibility broadcast is sent, and the activity finishes.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("id", mBean.getId());

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.DELETE,
                Config.DELETE_FEEDBACK,
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        LogForYJP.i(TAG, "onSuccess: " + responseInfo.result);
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            if (object.optInt("code") == 200) {
                                showCustomToast("删除成功");
                                EventBus.getDefault().post(new String("ResultOKAndNeedRefresh"));
                                sendBroadcast(new Intent("action_update_college_module_is_visible"));
                                finish();
                            } else {
                                // optInt and optString fill in 0 and empty text for missing
                                // fields, so this message cannot throw.
                                showCustomToast(object.optInt("code") + " " + object.optString("message") + " " + object.optString("exceptionDescription"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showCustomToast("数据异常");
                            LogForYJP.e(TAG, "onSuccess: 数据异常" + e.toString());
                        } finally {
                            stopProcess();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast(e + " " + s);
                        LogForYJP.i(TAG, "onFailure: " + e + " " + s);

                    }
                });
    }

    /**
     * 设置title上拉列表
     */
    private void initPopWindow() {
        // Builds a new menu each time it is called. Share and modify entries are always hidden.
        View layout = LayoutInflater.from(this).inflate(R.layout.school_news_detail_title_popwindow, null);
        mPopLayoutTvReport = (TextView) layout.findViewById(R.id.news_top_report_btn);
        mPopLayoutTvDelete = (TextView) layout.findViewById(R.id.news_top_delete_btn);
        mPopLayoutTvCancelShield = layout.findViewById(R.id.news_top_cancel_shield_btn);
        TextView tvShare = (TextView) layout.findViewById(R.id.news_top_share_btn);
        TextView tvModify = (TextView) layout.findViewById(R.id.news_modify_btn);
        tvShare.setVisibility(View.GONE);
        tvModify.setVisibility(View.GONE);

        if (checkUserState()) {//登录的情况下，检查是否能投诉和删除帖子
            // Delete is offered to the author or to holders of the delete permission. Report is
            // hidden only on one's own post, and guests see neither.
            if (AppConstants.USERINFO.getId().equals(mBean.getUserId()) || isDeleteValidate) {
                mPopLayoutTvDelete.setVisibility(View.VISIBLE);
            } else {
                mPopLayoutTvDelete.setVisibility(View.GONE);
            }
            if (AppConstants.USERINFO.getId().equals(mBean.getUserId())) {
                mPopLayoutTvReport.setVisibility(View.GONE);
            } else {
                mPopLayoutTvReport.setVisibility(View.VISIBLE);

            }
        } else {//未登录时，不显示
            mPopLayoutTvDelete.setVisibility(View.GONE);
            mPopLayoutTvReport.setVisibility(View.GONE);
        }

        // By default both buttons go to the activity's onClick. The shield branch below replaces
        // the delete listener.
        mPopLayoutTvReport.setOnClickListener(this);
        mPopLayoutTvDelete.setOnClickListener(this);

        pop = new PopupWindow(this);
        pop.setContentView(layout);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set before the outside-touch settings, a setup PopupWindow
        // commonly needs before touches outside it can dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.update();
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // 设置好参数之后再show
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        // Touches outside the menu dismiss it and are consumed. All other touches pass through to
        // the menu's own views.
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
        // Shield mode always hides report and shows delete, and it ignores the ownership and
        // permission checks made above.
        if (fromAdmin != null && fromAdmin.equals("shield")) {
            mPopLayoutTvCancelShield.setVisibility(View.VISIBLE);
            mPopLayoutTvCancelShield.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialog(context, "提示", "是否撤销屏蔽？", 0);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // doCancelShieldContent gives a boolean that is used directly. On true
                            // the screen closes, and on false an error toast appears.
                            if (ComplainMgrActivity.doCancelShieldContent(21, mId, null)) {
                                showCustomToast("撤销屏蔽成功");
                                finish();
                            } else {
                                showCustomToast("撤销屏蔽失败");
                            }
                        }
                    });
                    pop.dismiss();
                }
            });

            mPopLayoutTvReport.setVisibility(View.GONE);
            mPopLayoutTvDelete.setVisibility(View.VISIBLE);
            mPopLayoutTvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialog(context, "提示", "是否删除此帖？", 0);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // In shield mode, deleting goes through the shield-content delete with
                            // module 21 and mId, not through the normal DELETE_FEEDBACK request.
                            if (ComplainMgrActivity.doDeleteShieldContent(21, mId, null)) {
                                showCustomToast("删除成功");
                                finish();
                            } else {
                                showCustomToast("删除失败");
                            }
                        }
                    });
                    pop.dismiss();
                }
            });
        }

    }

    /**
     * 显示title上拉列表
     */
    private void showPopWindow() {
        // Drops the menu below the title-bar icon. pop must already have been built by
        // initPopWindow.
        pop.showAsDropDown(rightButton);
    }

    /**
     * 取消点赞
     */
    private void unLikeFeedback() {
        // Removes the user's like with a DELETE request. On code 200 getDetail reloads the count,
        // the avatars and likeFeedback.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        // The post id is checked only after the common params are built. Without it nothing is
        // sent.
        if (mBean == null || TextUtils.isEmpty(mBean.getId())) {
            showCustomToast("参数传递错误");
            return;
        }
        params.addQueryStringParameter("feedbackId", mBean.getId());

        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();

        http.send(HttpRequest.HttpMethod.DELETE, Config.CANCLE_LIKE_FEEDBACK, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    stopProcess();
                    if (200 == object.getInt("code")) {
                        showCustomToast("已取消点赞");
                        getDetail();
                    } else {
                        showCustomToast(object.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    stopProcess();
                    showCustomToast("数据异常");
                    LogForYJP.i(TAG, e.toString());
                } finally {
                    stopProcess();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast(s);
            }
        });
    }

    /**
     * 点赞
     */
    private void likeFeedback() {
        // Adds a like with a POST request to the like URL. It mirrors unLikeFeedback, and a
        // success likewise ends in getDetail.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        if (mBean == null || TextUtils.isEmpty(mBean.getId())) {
            showCustomToast("参数传递错误");
            return;
        }
        params.addQueryStringParameter("feedbackId", mBean.getId());

        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();

        http.send(HttpRequest.HttpMethod.POST, Config.LIKE_FEEDBACK, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    stopProcess();
                    if (200 == object.getInt("code")) {
                        showCustomToast("点赞成功");
                        getDetail();
                    } else {
                        showCustomToast(object.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    stopProcess();
                    showCustomToast("数据异常");
                    LogForYJP.i(TAG, e.toString());
                } finally {
                    stopProcess();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast(s);
            }
        });
    }

    /**
     * 计算出listview的高度，setLayoutParams里填的是px值
     *
     * @param listView
     */
    @Override
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // Makes a list inside a scroll view show every row by adding up the rows' measured
        // heights. measure(0, 0) passes unspecified specs, so each row takes its natural height.
        if (listView == null)
            return;
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The row heights plus one divider between each pair, in pixels. For example, 3 rows of
        // 100 px with a 2 px divider give 300 + 2 × 2 = 304.
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 with RESULT_OK carries the media picked for a comment. Those items are
        // handed to the comment box.
        if (requestCode == 100
                && resultCode == Activity.RESULT_OK) {
            List mSelected = MediaPickerActivity.getMediaItemSelected(data);
            if (mSelected != null && mSelected.size() > 0) {
                commentView.setMediaItems(mSelected, this);
            } else {
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Passed to QShare after super, so share-result intents also reach the share library.
        QShare.onResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onSuccess() {
        ToastUtil.showL(context, "评论成功");
        getComments();
    }

    /**
     * Binds one row per FeedbackUserComment. Like and step taps update the row at once and only
     * log the server reply.
     */
    public class FWJDCommentAdapter extends BaseAdapter {

        private Context mContext;
        private List<FeedbackUserComment> mList;

        public FWJDCommentAdapter(Context context, List<FeedbackUserComment> list) {

            this.mContext = context;
            this.mList = list;
        }

        /**
         * Replaces the list reference and redraws. A null list is allowed and shows zero rows.
         */
        public void setList(List<FeedbackUserComment> list) {

            this.mList = list;
            this. notifyDataSetChanged();
        }

        @Override
        public int getCount() {

            // A null list counts as empty, so the ListView can be bound before any data arrives.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public FeedbackUserComment getItem(int position) {

            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Rows are inflated once and their views cached in a ViewHolder stored as the row tag.
            // Recycled rows reuse those lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.fwjd_comment_item, null);
                holder = new ViewHolder();

                holder.linearLayout = convertView.findViewById(R.id.ll_fwjd_comment_item);
                holder.civIcon = (CircleImageView) convertView.findViewById(R.id.pinglun_profile_image);
                holder.tvNickName = (TextView) convertView.findViewById(R.id.pinglun_nickname);
                holder.tvZan = (TextView) convertView.findViewById(R.id.pinglun_zan_num);
                holder.tvCai = (TextView) convertView.findViewById(R.id.pinglun_cai_num);
                holder.tvFrom = (TextView) convertView.findViewById(R.id.come_from_text);
                holder.tvTime = (TextView) convertView.findViewById(R.id.pinglun_time);
                holder.tvContent = (TextView) convertView.findViewById(R.id.pinglun_content);
                holder.ivOfficial = (ImageView) convertView.findViewById(R.id.pinglun_official);
                holder.llReply = (LinearLayout) convertView.findViewById(R.id.pinglun_ll_reply);
                holder.tvReplyName = (TextView) convertView.findViewById(R.id.pinglun_tv_reply_name);
                holder.gridView = (WarpGridView) convertView.findViewById(R.id.img_grid);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final FeedbackUserComment item = getItem(position);
            // Avatar, name and college are set only when the comment has a user. A missing college
            // name gives empty brackets after the prefix.
            if (item.getUser() != null) {
                ImageLoader.getInstance().displayImage(item.getSmallPortrait(), holder.civIcon, App.getImageLoaderDisplayOpition());
                holder.tvNickName.setText(item.getNickName());

                String fromName = item.getCollegeName() == null ? "" : item.getCollegeName();
                holder.tvFrom.setText("来自【" + fromName + "】");
            }

            //是否是官方评论
            if (item.isOfficial()) {
                holder.ivOfficial.setVisibility(View.VISIBLE);
            } else {
                holder.ivOfficial.setVisibility(View.GONE);
            }

            //是否是回复评论
            if (item.getReplyUser() == null) {
                holder.llReply.setVisibility(View.GONE);
            } else {
                holder.llReply.setVisibility(View.VISIBLE);
                holder.tvReplyName.setText(item.getReplyUser().getNickName());
            }


            // The counters are drawn from the item. The like and step handlers below then read
            // them back from the text to adjust them.
            holder.tvZan.setText(item.getLikeCount() + "");

            holder.tvCai.setText(item.getStepCount() + "");
            holder.tvTime.setText(TimeUtils.getBeforeTimeFromNow(item.getCreateTime()));

            if (TextUtils.isEmpty(item.getText())) {
                holder.tvContent.setVisibility(View.GONE);
            } else {
                holder.tvContent.setVisibility(View.VISIBLE);
                holder.tvContent.setText(item.getText());
            }
            // The listeners below read and change the views through this final copy, since they
            // run after getView returns.
            final ViewHolder finalHolder = holder;

            //点击评论的头像
            holder.civIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A comment without a user opens no popup.
                    if (item.getUser() == null) {
                        return;
                    }
                    showPopupWindow(finalHolder.civIcon, item.getUserId(), item.getUser().getNickName());
                }
            });

            //点赞
            holder.tvZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Three cases. An already liked comment is unliked. A stepped comment is liked
                    // and un-stepped. A neutral one is liked. Counts change only in the text,
                    // never below zero on a decrement. For example, a stepped comment showing 4
                    // likes and 2 steps becomes 5 and 1, and sends the like and cancel-step
                    // requests.
                    if (item.getIsLiked() == 1) {
                        if (Integer.valueOf(finalHolder.tvZan.getText().toString()) - 1 >= 0) {
                            finalHolder.tvZan.setText(Integer
                                    .valueOf(finalHolder.tvZan.getText().toString())
                                    - 1 + "");
                        }

                        //0-不喜欢  1-喜欢
                        item.setIsLiked(0);
                        zanOrCai(item, 3);//取消点赞
                    } else if (item.getIsSteped() == 1) {
                        finalHolder.tvZan.setText(Integer
                                .valueOf(finalHolder.tvZan.getText().toString())
                                + 1 + "");
                        if (Integer.valueOf(finalHolder.tvCai.getText().toString()) - 1 >= 0) {
                            finalHolder.tvCai.setText(Integer
                                    .valueOf(finalHolder.tvCai.getText().toString())
                                    - 1 + "");
                        }

                        item.setIsLiked(1);
                        item.setIsSteped(0);
                        zanOrCai(item, 1);//点赞
                        zanOrCai(item, 4);//取消踩
                    } else if (item.getIsSteped() == 0) {
                        finalHolder.tvZan.setText(Integer
                                .valueOf(finalHolder.tvZan.getText().toString())
                                + 1 + "");
                        item.setIsLiked(1);
                        zanOrCai(item, 1);//点赞
                    }

                }
            });

            //踩
            holder.tvCai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirrors the like handler. For example, a liked comment showing 5 likes and 1
                    // step becomes 4 and 2, and sends the step and cancel-like requests. The item
                    // flags are updated so that the next tap takes the other branch.
                    if (item.getIsSteped() == 1) {
                        if (Integer.valueOf(finalHolder.tvCai.getText().toString()) - 1 >= 0) {
                            finalHolder.tvCai.setText(Integer
                                    .valueOf(finalHolder.tvCai.getText().toString())
                                    - 1 + "");
                        }

                        zanOrCai(item, 4);
                        item.setIsSteped(0);
                    } else if (item.getIsLiked() == 1) {
                        finalHolder.tvCai.setText(Integer
                                .valueOf(finalHolder.tvCai.getText().toString())
                                + 1 + "");
                        if (Integer.valueOf(finalHolder.tvZan.getText().toString()) - 1 >= 0) {

                            finalHolder.tvZan.setText(Integer
                                    .valueOf(finalHolder.tvZan.getText().toString())
                                    - 1 + "");
                        }
                        zanOrCai(item, 2);
                        zanOrCai(item, 3);

                        item.setIsSteped(1);
                        item.setIsLiked(0);

                    } else if (item.getIsLiked() == 0) {
                        finalHolder.tvCai.setText(Integer
                                .valueOf(finalHolder.tvCai.getText().toString())
                                + 1 + "");
                        zanOrCai(item, 2);
                        item.setIsSteped(1);

                    }
                }
            });

            //设置评论图片
            List<ImageContainer> imageContainers = item.getImage();
            // A comment with images gets a new GridAdapter on every bind. Tapping a cell opens the
            // viewer on that comment's own image list at the tapped index.
            if (imageContainers != null) {
                if (imageContainers.size() > 0) {
                    holder.gridView.setVisibility(View.VISIBLE);
                    GridAdapter mImages = new GridAdapter(mContext, imageContainers);
                    holder.gridView.setAdapter(mImages);
                    holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                            Intent intent = new Intent(mContext, DynamicListImageActivity.class);
                            intent.putExtra("ImageConstants", 2);
                            intent.putExtra("positionInner", position);
                            intent.putExtra("images", (Serializable) imageContainers);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    holder.gridView.setVisibility(View.GONE);
                }
            } else {
                holder.gridView.setVisibility(View.GONE);
            }

            //点击评论弹出操作菜单
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Your own comment offers only delete. Other comments offer reply and report,
                    // plus delete for users with the delete permission. A comment without a
                    // user is nobody's own and cannot be replied to.
                    if (item.getUser() != null && item.getUser().getId().equals(AppConstants.USERINFO.getId())) {
                        // The own-comment sheet has one item, so position 0 is delete, confirmed
                        // by a dialog before deleteComment runs.
                        AlertView alertView = new AlertView("请选择操作", null, "取消", new String[]{"删除"}, null, FWJDDetailActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                switch (position) {
                                    case 0:
                                        CustomDialog(FWJDDetailActivity.this, "提示", "是否删除这条评论？", 0);
                                        okButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.cancel();
                                                deleteComment(item.getId());
                                            }
                                        });
                                        cancelButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.cancel();
                                            }
                                        });
                                        break;
                                }
                            }
                        });
                        alertView.show();
                    } else {//不是自己的评论，检查权限，可以删除
                        // For others' comments, the delete permission adds a third item. Positions
                        // 0 and 1 are reply and report in both sheets.
                        if (isDeleteValidate) {
                            AlertView alertView = new AlertView("请选择操作", null, "取消", new String[]{"回复", "举报", "删除"}, null, FWJDDetailActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    switch (position) {
                                        case 0:
                                            if (item.getUser() == null) {
                                                break;
                                            }
                                            // Replying stores the target user on the comment box
                                            // and clears its text. The hint names the user, and
                                            // the target stays set for the next post.
                                            replyUserId = item.getUser().getId();
                                            commentView.setReplyUserId(replyUserId);
                                            commentView.getmEtText().setText("");
                                            commentView.getmEtText().setHint("回复 " + item.getUser().getNickName() + ":");
                                            break;
                                        case 1:
                                            if (checkUserState()) {
                                                // Reports from a comment row send the post id mId
                                                // with the same type and module as reporting the
                                                // post.
                                                Intent intent = new Intent(context, ComplainActivity.class);
                                                intent.putExtra("reporttype", 2);
                                                intent.putExtra("reportid", mId);
                                                intent.putExtra("module", 21);
                                                startActivity(intent);
                                            } else {
                                                startActivity(new Intent(context, LoginActivity.class));
                                            }
                                            break;
                                        case 2:
                                            CustomDialog(FWJDDetailActivity.this, "提示", "是否删除这条评论？", 0);
                                            okButton.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.cancel();
                                                    deleteComment(item.getId());
                                                }
                                            });
                                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.cancel();
                                                }
                                            });
                                            break;
                                    }
                                }
                            });
                            alertView.show();
                        } else {
                            //没有删除权限，只能回复和举报
                            AlertView alertView = new AlertView("请选择操作", null, "取消", new String[]{"回复", "举报"}, null, FWJDDetailActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    switch (position) {
                                        case 0:
                                            if (item.getUser() == null) {
                                                break;
                                            }
                                            replyUserId = item.getUser().getId();
                                            commentView.setReplyUserId(replyUserId);
                                            commentView.getmEtText().setText("");
                                            commentView.getmEtText().setHint("回复 " + item.getUser().getNickName() + ":");
                                            break;
                                        case 1:
                                            if (checkUserState()) {
                                                Intent intent = new Intent(context, ComplainActivity.class);
                                                intent.putExtra("reporttype", 2);
                                                intent.putExtra("reportid", mId);
                                                intent.putExtra("module", 21);
                                                startActivity(intent);
                                            } else {
                                                startActivity(new Intent(context, LoginActivity.class));
                                            }
                                            break;
                                    }
                                }
                            });
                            alertView.show();
                        }
                    }
                }
            });
            return convertView;
        }

        /**
         * Sends one like or step action for a comment. State 1 likes and 2 steps, both with POST.
         * State 3 cancels a like and 4 cancels a step, both with DELETE. Any other state falls
         * back to the like POST set before the switch.
         */
        private void zanOrCai(FeedbackUserComment comment, int state) {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            params.addQueryStringParameter("feedbackId", comment.getFeedbackId());
            params.addQueryStringParameter("feedbackCommentId", comment.getId());

            String url = Config.LIKE_COMMENT;
            HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;

            switch (state) {
                case 1://点赞
                    url = Config.LIKE_COMMENT;
                    method = HttpRequest.HttpMethod.POST;
                    break;
                case 2://踩
                    url = Config.STEP_COMMENT;
                    method = HttpRequest.HttpMethod.POST;
                    break;
                case 3://取消点赞
                    url = Config.CANCLE_LIKE_COMMENT;
                    method = HttpRequest.HttpMethod.DELETE;
                    break;
                case 4://取消踩
                    url = Config.CANCLE_STEP_COMMENT;
                    method = HttpRequest.HttpMethod.DELETE;
                    break;
            }

            HttpUtils http = HttpTools.getHttpUtils();

            // The result is only logged, so the row's optimistic counts and flags stay as they are
            // even if the request fails.
            http.send(method, url, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogForYJP.i("赞踩", responseInfo.result);

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    LogForYJP.i("赞踩", s);
                }
            });
        }

        /**
         * Caches a row's views so recycled rows skip their findViewById lookups.
         */
        class ViewHolder {

            LinearLayout linearLayout;
            CircleImageView civIcon;
            TextView tvNickName;
            TextView tvFrom;
            TextView tvTime;
            ImageView ivOfficial;
            TextView tvZan;
            TextView tvCai;
            TextView tvContent;
            LinearLayout llReply;
            TextView tvReplyName;
            WarpGridView gridView;
        }
    }

    /**
     * 点击评论列表中的用户图像可以弹出这个窗口
     *
     * @param view
     * @param userId
     */
    private void showPopupWindow(View view, final String userId, final String userName) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.pop_window_comment_icon, null);
        // 设置按钮的点击事件
        TextView information = (TextView) contentView.findViewById(R.id.infor);
        TextView invitation = (TextView) contentView.findViewById(R.id.invitation);

        // Keeps at most one author popup: any popup still showing is dismissed before a new one is
        // anchored under the tapped avatar. Its two buttons open the user's profile (guests are
        // sent to login) or FWJDPersonOnlyActivity with the user's name and id.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // 设置好参数之后再show
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.showAsDropDown(view);

        information.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (!checkUserState()) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    Intent i = new Intent(context, UserInfoActivity.class);
                    i.putExtra("userId", userId);
                    i.putExtra("showRight", true);
                    context.startActivity(i);
                }
            }
        });
        invitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                // Passes the name and id captured when the popup was opened, so the values belong
                // to the avatar that was tapped.
                Intent intent = new Intent(context, FWJDPersonOnlyActivity.class);
                intent.putExtra("userName", userName);
                intent.putExtra("userId", userId);
                context.startActivity(intent);
            }
        });
    }
}
