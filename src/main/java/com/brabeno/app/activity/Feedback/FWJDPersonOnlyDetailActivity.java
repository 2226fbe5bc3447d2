/*
 * Shows one feedback post with its header, images, like list and comments, and lets the user like
 * the post, vote on, delete or reply to comments, and post new ones. The post arrives either as a
 * serialized FeedbackBean or as just an id. initView renders whatever was passed. getDetail
 * fetches the post by id, builds the screen on its first response and configures the CommentView.
 * getComments replaces the comment list. mBean, mComments and the adapter are shared by the
 * activity and its inner FWJDCommentAdapter, and initData must run before anything calls
 * adapter.setList, because initData is what creates the adapter. Liking or unliking the post
 * reloads through getDetail, while deleting or posting a comment reloads through getComments.
 */
package com.brabeno.app.activity.Feedback;

import android.content.Context;
import android.content.Intent;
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

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.FeedbackBean;
import com.brabeno.app.model.FeedbackUserComment;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.User;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 服务监督帖子详情
 */


public class FWJDPersonOnlyDetailActivity extends NormalActivity implements CommentResultListener
{
    /**
     * Tag passed to LogForYJP when parsing a comment or like response throws a JSONException.
     */
    private String TAG = FWJDPersonOnlyDetailActivity.class.getSimpleName();
    private TextView tvNum;//编号
    private TextView tvTitle;//标题
    private TextView tvContent;//内容
    private TextView tvName; //发帖人姓名
    private TextView tvTime; //时间
    private TextView tvReadCount;//阅读
    private TextView tvPriceCount;//赞
    private TextView tvCommentCount;//评论
    private ImageView ivType;//帖子类型
    private ImageView ivPrice;
    private LinearLayout llImages;
    private LinearLayout llMore;
    private LinearLayout llPrices;
    private CircleImageView civIcon;
    private CheckBox cbOfficialOnly;
    private ListViewForScrollView listView;
    private LinearLayout llCommentBar;
    private CommentView commentView;
    private HorizontalScrollView hsvImages;
    private ScrollView scrollView;

    /**
     * The full comment list as last received from the server, either embedded in the post detail
     * or returned by getComments. The official-only filter builds a separate list from it and
     * leaves this one unchanged.
     */
    private List<FeedbackUserComment> mComments;
    /**
     * The post being shown. It comes from the intent extra or, when only an id was passed, from
     * the first getDetail response. Every request about the post reads its id from here.
     */
    private FeedbackBean mBean;
    private FWJDCommentAdapter adapter;
    /**
     * When non-empty, getComments sends it as the lastId query parameter.
     */
    private String lastId;
    /**
     * User id of the comment author being replied to. It is set when another user's comment row is
     * tapped and is handed to commentView.
     */
    private String replyUserId;
    /**
     * Decides in onClick whether a tap on the like count cancels or adds a like. It is refreshed
     * from each server response in getDetail rather than flipped locally.
     */
    private boolean likeFeedback;//是否点赞了
    /**
     * The id that getDetail queries. When a bean is passed in the intent, it is overwritten with
     * that bean's id.
     */
    private String mId;//有的时候自己手动输入id才查
    /**
     * Only the value 1 adds isOfficial=1 to the getComments request; any other value sends no
     * filter parameter.
     */
    private int isOfficial = -1;//只看官方 -1全部 1只看官方


    /**
     * The layout must be set before initView looks up views. getDetail runs after initView so it
     * sees the mId that initView took from the bean. getDetail is also the step that configures
     * commentView and fills the like list, which initData does not do.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fwjd_person_only_detail);
        initView();
        getDetail();
    }

    /**
     * Reads the "FeedbackBean" serializable extra and the "id" string extra. With a bean, the
     * header and adapter are built right away and comments are fetched. With only an id, rendering
     * waits for the detail response.
     */
    private void initView()
    {
        mBean = (FeedbackBean) getIntent().getSerializableExtra("FeedbackBean");
        mId = getIntent().getStringExtra("id");
        if (mBean != null)
        {
            // The title is built from the bean's user nickname, so a passed bean must carry its
            // user.
            setTitle("【" + mBean.getUser().getNickName() + "】参与的帖子");
        }
        // Views must be found before listeners attach to them and before initData writes into
        // them.
        findView();
        addListener();
        if (mBean != null)
        {
            // initData creates the adapter, so it must run before getComments, whose response
            // handler calls adapter.setList.
            initData();
            getComments();
            // From here on mId matches the passed bean, so the getDetail call in onCreate fetches
            // that same post.
            mId = mBean.getId();
        }
        else if (!TextUtils.isEmpty(mId))
        {
            // Without a bean the post is loaded by id, and initData then runs inside the response
            // handler.
            getDetail();
        }
    }

    private void findView()
    {
        tvNum = (TextView) findViewById(R.id.tv_num);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvReadCount = (TextView) findViewById(R.id.tv_readCount);
        tvPriceCount = (TextView) findViewById(R.id.tv_priceCount);
        tvCommentCount = (TextView) findViewById(R.id.tv_commentCount);
        ivType = (ImageView) findViewById(R.id.iv_type);
        ivPrice = (ImageView) findViewById(R.id.iv_price);
        llImages = (LinearLayout) findViewById(R.id.ll_images);
        llMore = (LinearLayout) findViewById(R.id.ll_more);
        llPrices = (LinearLayout) findViewById(R.id.ll_prices);
        civIcon = (CircleImageView) findViewById(R.id.civ_icon);
        cbOfficialOnly = (CheckBox) findViewById(R.id.cb_officialOnly);
        listView = (ListViewForScrollView) findViewById(R.id.listview);
        llCommentBar = (LinearLayout) findViewById(R.id.ll_comment_bar);
        commentView = (CommentView) findViewById(R.id.commentview);
        hsvImages = (HorizontalScrollView) findViewById(R.id.hsv_images);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        // Starts the page at the top.
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * Taps on the post's like count go to this activity's onClick. The official-only checkbox
     * swaps the adapter's list without any request.
     */
    private void addListener()
    {
        tvPriceCount.setOnClickListener(this);
        cbOfficialOnly.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Filtering happens on the client only and keeps the comments whose userId equals
                // the post author's id. Example: if 5 comments are loaded and 2 were written by
                // the author, the list shows those 2. Unchecking the box, or checking it while no
                // comments are loaded, puts the full mComments back.
                if (isChecked && mComments != null && mComments.size() > 0)
                {
                    List<FeedbackUserComment> comments = new ArrayList<>();
                    for (FeedbackUserComment comment : mComments)
                    {
                        // A comment with no userId, or a post whose user is missing, never
                        // matches, so such comments drop out while the filter is on.
                        if (comment != null && !TextUtils.isEmpty(comment.getUserId()) && mBean.getUser() != null && comment
                                .getUserId().equals(mBean.getUser().getId()))
                        {
                            comments.add(comment);
                        }
                    }
                    // A fresh list goes to the adapter, which leaves mComments intact for
                    // restoring the full view.
                    adapter.setList(comments);
                }
                else
                {
                    adapter.setList(mComments);
                }
            }
        });
    }


    /**
     * Deletes a comment from the current post with a DELETE request carrying the token, user,
     * college, post and comment ids.
     */
    private void deleteComment(String commentId)
    {
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        requestParams.addQueryStringParameter("feedbackId", mBean.getId());
        requestParams.addQueryStringParameter("commentId", commentId);
        showProcess();
        HttpTools.getHttpUtils()
                .send(HttpRequest.HttpMethod.DELETE, Config.DELETE_COMMENT, requestParams, new RequestCallBack<String>()
                {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo)
                    {
                        try
                        {
                            JSONObject object = new JSONObject(responseInfo.result);
                            int code = object.getInt("code");
                            // On code 200 the comment list is fetched again rather than edited
                            // locally, so the list matches the server. Any other code shows no
                            // message; the finally block still closes the progress indicator.
                            if (200 == code)
                            {
                                stopProcess();
                                showCustomToast("删除成功");
                                getComments();
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            stopProcess();
                            showCustomToast("数据异常");
                            LogForYJP.i(TAG, e.toString());
                        }
                        finally
                        {
                            // Runs on every path through onSuccess, so the progress indicator
                            // closes for non-200 codes and parse errors alike.
                            stopProcess();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s)
                    {
                        // On transport failure the message string from the HTTP library is shown
                        // as is.
                        stopProcess();
                        showCustomToast(s);
                    }
                });
    }

    /**
     * Fills the header from mBean and creates the comment adapter. Image rows are appended to
     * llImages without clearing it, so this must run once per screen. getDetail only calls it
     * while mBean is still null.
     */
    private void initData()
    {
        if (mBean != null)
        {
            tvNum.setText(mBean.getSerialNumber());
            tvTitle.setText(mBean.getTitle());
            // A null type is mapped to -1 so the switch does not unbox null. The value -1, or any
            // value outside 0 to 3, leaves ivType with its layout image.
            switch (mBean.getFeedbackType() == null ? -1 : mBean.getFeedbackType())
            {
                case 0:
                    ivType.setImageResource(R.drawable.item_zixun);
                    break;
                case 1:
                    ivType.setImageResource(R.drawable.item_jianyi);
                    break;
                case 2:
                    ivType.setImageResource(R.drawable.item_biaoyang);
                    break;
                case 3:
                    ivType.setImageResource(R.drawable.item_tousu);
                    break;
                default:
                    break;
            }
            // An empty description hides the content view instead of leaving a blank line.
            if (TextUtils.isEmpty(mBean.getDescription()))
            {
                tvContent.setVisibility(View.GONE);
            }
            else
            {
                tvContent.setText(mBean.getDescription());
            }
            // Each image adds one inflated item_image row showing its small-size URL. With no
            // images, the whole horizontal scroller is hidden.
            if (mBean.getImage() != null && mBean.getImage().size() > 0)
            {
                for (ImageContainer imageObject : mBean.getImage())
                {
                    String path = imageObject.getSmall().getUrl();
                    RelativeLayout view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_image, null);
                    ImageView imageView = (ImageView) view.findViewById(R.id.image);
                    ImageLoader.getInstance().displayImage(path, imageView, App.getImageLoaderDisplayOpition());
                    llImages.addView(view);
                }
            }
            else
            {
                hsvImages.setVisibility(View.GONE);
            }

            // Without a user, the avatar and name keep their layout defaults.
            if (mBean.getUser() != null)
            {
                String imagePath = mBean.getUser().getSmallPortrait();
                ImageLoader.getInstance().displayImage(imagePath, civIcon, App.getImageLoaderDisplayOpition());
                tvName.setText(mBean.getUser().getNickName());
            }
            String beforeTime = TimeUtils.getBeforeTimeFromNow(mBean.getCreateTime());
            tvTime.setText(beforeTime);
            tvReadCount.setText(mBean.getReadCount() + "人阅读");
            tvPriceCount.setText(mBean.getLikeCount() + "");
            tvCommentCount.setText(mBean.getCommentCount() + "");
            // Any nonzero isLiked counts as liked.
            likeFeedback = mBean.getIsLiked() == 0 ? false : true;
        }
        // The adapter is created even when mBean is null and may start with a null list; getCount
        // treats null as empty.
        adapter = new FWJDCommentAdapter(FWJDPersonOnlyDetailActivity.this, mComments);
        listView.setAdapter(adapter);
    }

    /**
     * Loads the post by mId. The response serves both for the first render and for the refreshes
     * after liking or unliking.
     */
    private void getDetail()
    {
        // Without a college id, the user is sent to the login screen and this screen is finished.
        if (TextUtils.isEmpty(AppConstants.USERINFO.getCollegeId()))
        {
            startActivity(new Intent(context, LoginActivity.class));
            finish();
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        // With no id there is nothing to query, so a toast is shown instead of a request.
        if (TextUtils.isEmpty(mId))
        {
            showCustomToast("参数传递错误");
            return;
        }
        params.addQueryStringParameter("id", mId);
        // Sent as 0 on every call from this screen.
        params.addQueryStringParameter("isAdmin", "0");
        HttpTools.getHttpUtils()
                .send(HttpRequest.HttpMethod.GET, Config.GET_FEEDBACK_DETAIL_BY_ID, params, new RequestCallBack<String>()
                {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo)
                    {
                        try
                        {
                            JSONObject object = new JSONObject(responseInfo.result);
                            // The response must carry an integer code; if the field is missing, a
                            // JSONException is thrown and the parameter-error toast appears.
                            int code = object.getInt("code");
                            if (200 == code)
                            {
                                String bodyStr = object.getString("body");
                                FeedbackBean bean = JSONBuilder.getBuilder().jsonToObject(bodyStr, FeedbackBean.class);
                                // Only the first response builds the screen: mBean is set,
                                // initData renders the header and creates the adapter, and the
                                // comments embedded in the post seed the list. Later responses
                                // keep both mBean and the current comment list.
                                if (mBean == null)
                                {
                                    mBean = bean;
                                    initData();

                                    mComments = mBean.getComments();
                                    adapter.setList(mComments);
                                }
                                // The comment box is configured on every response: it posts to the
                                // insert URL with module code 21 and this post's id. Registering
                                // this activity as the listener makes a successful comment call
                                // onSuccess below.
                                commentView.setConfigUrl(Config.INSERT_COMMENT);
                                commentView.setModuleCode(21);
                                RequestParams requestParams = HttpTools.getRequestParams();
                                requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
                                requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
                                requestParams.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
                                requestParams.addQueryStringParameter("feedbackId", mBean.getId());
                                commentView.setRequestParams(requestParams);
                                commentView.setFeedbackId(mBean.getId());
                                commentView.setCommentResultListener(FWJDPersonOnlyDetailActivity.this);

                                // Like state and counts come from the fresh response, not from
                                // mBean, so they update after each like or unlike.
                                likeFeedback = bean.getIsLiked() == 0 ? false : true;
                                tvPriceCount.setText(bean.getLikeCount() + "");
                                tvCommentCount.setText(bean.getCommentCount() + "");
                                //设置点赞名单
                                List<User> users = bean.getLikeUsers();
                                // Clearing the views and re-adding ivPrice keeps the like icon
                                // first and stops portraits from piling up across refreshes.
                                // Example: a response with 3 like users leaves ivPrice followed by
                                // 3 portraits.
                                llPrices.removeAllViews();
                                llPrices.addView(ivPrice);
                                if (users != null && users.size() > 0)
                                {
                                    for (User user : users)
                                    {
                                        String urlPath = user.getSmallPortrait();
                                        View view = LayoutInflater.from(FWJDPersonOnlyDetailActivity.this).inflate(R.layout.item_civ_icon,
                                                null);
                                        CircleImageView iv = (CircleImageView) view.findViewById(R.id.icon);
                                        ImageLoader.getInstance().displayImage(urlPath, iv, App.getImageLoaderDisplayOpition());
                                        llPrices.addView(view);
                                    }
                                }
                            }
                            else
                            {
                                // A non-200 response shows the code followed by the server
                                // message.
                                showCustomToast(object.getInt("code") + object.getString("message"));
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            showCustomToast("参数异常");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s)
                    {
                        showCustomToast(s);
                    }
                });
    }

    /**
     * Fetches the current post's comment list and replaces both mComments and the adapter's
     * contents with it.
     */
    private void getComments()
    {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        // Requires mBean with an id; otherwise only a toast is shown and no request goes out.
        if (mBean == null || TextUtils.isEmpty(mBean.getId()))
        {
            showCustomToast("参数传递错误");
            return;
        }
        params.addQueryStringParameter("feedbackId", mBean.getId());
        if (1 == isOfficial)
        {
            params.addQueryStringParameter("isOfficial", "1");
        }
        if (!TextUtils.isEmpty(lastId))
        {
            params.addQueryStringParameter("lastId", lastId);
        }
        showProcess();

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_COMMENTS, params, new RequestCallBack<String>()
        {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                stopProcess();
                try
                {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // A response without a code key, or with a code other than 200, leaves the
                    // list as it was.
                    if (object.has("code"))
                    {
                        int code = object.getInt("code");
                        if (200 == code)
                        {
                            JSONArray jsonArray = object.getJSONArray("body");
                            // The body array replaces mComments wholesale. Nothing is merged with
                            // the earlier list, even when lastId is sent.
                            mComments = JSONBuilder.getBuilder()
                                    .jsonToObjects(jsonArray.toString(), FeedbackUserComment.class);
                            adapter.setList(mComments);
                            stopProcess();
                        }
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    stopProcess();
                    showCustomToast("数据异常");
                    LogForYJP.d(TAG, e.toString());
                }
                finally
                {
                    stopProcess();
                }
            }

            @Override
            public void onFailure(HttpException e, String s)
            {
                stopProcess();
                showCustomToast(s);
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        // The base class's handling runs first, then this class handles the ids specific to this
        // screen.
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.tv_priceCount:
                // The branch depends on likeFeedback as last set by initData or getDetail.
                if (likeFeedback)
                {//取消赞
                    unLikeFeedback();
                }
                else
                {
                    likeFeedback();
                }
                break;
            case R.id.tv_commentCount:
                commentView.showKeyboard();
                break;
            default:
                break;
        }
    }

    /**
     * Cancels the current user's like on the post with a DELETE request. On code 200, getDetail
     * reloads, so likeFeedback, the counts and the like list all come from the server. Any other
     * code shows the server message.
     */
    private void unLikeFeedback()
    {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        if (mBean == null || TextUtils.isEmpty(mBean.getId()))
        {
            showCustomToast("参数传递错误");
            return;
        }
        params.addQueryStringParameter("feedbackId", mBean.getId());
        showProcess();
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, Config.CANCLE_LIKE_FEEDBACK, params, new RequestCallBack<String>()
        {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                try
                {
                    JSONObject object = new JSONObject(responseInfo.result);
                    stopProcess();
                    if (200 == object.getInt("code"))
                    {
                        showCustomToast("已取消点赞");
                        getDetail();
                    }
                    else
                    {
                        showCustomToast(object.getString("message"));
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    stopProcess();
                    showCustomToast("数据异常");
                    LogForYJP.i(TAG, e.toString());
                }
                finally
                {
                    stopProcess();
                }
            }

            @Override
            public void onFailure(HttpException e, String s)
            {
                stopProcess();
                showCustomToast(s);
            }
        });
    }

    /**
     * Adds a like with a POST, mirroring unLikeFeedback. Success also goes through getDetail
     * rather than changing state locally.
     */
    private void likeFeedback()
    {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        if (mBean == null || TextUtils.isEmpty(mBean.getId()))
        {
            showCustomToast("参数传递错误");
            return;
        }
        params.addQueryStringParameter("feedbackId", mBean.getId());
        showProcess();
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.LIKE_FEEDBACK, params, new RequestCallBack<String>()
        {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                try
                {
                    JSONObject object = new JSONObject(responseInfo.result);
                    stopProcess();
                    if (200 == object.getInt("code"))
                    {
                        showCustomToast("点赞成功");
                        getDetail();
                    }
                    else
                    {
                        showCustomToast(object.getString("message"));
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    stopProcess();
                    showCustomToast("数据异常");
                    LogForYJP.i(TAG, e.toString());
                }
                finally
                {
                    stopProcess();
                }
            }

            @Override
            public void onFailure(HttpException e, String s)
            {
                stopProcess();
                showCustomToast(s);
            }
        });
    }


    /**
     * Binds FeedbackUserComment items to fwjd_comment_item rows. As an inner class it reaches the
     * activity's state directly: commentView, replyUserId, deleteComment and the dialog fields.
     */
    class FWJDCommentAdapter extends BaseAdapter
    {
        private Context mContext;
        private List<FeedbackUserComment> mList;

        public FWJDCommentAdapter(Context mContext, List<FeedbackUserComment> mList)
        {
            this.mContext = mContext;
            this.mList = mList;
        }

        /**
         * Keeps the given list itself and redraws the rows. The activity passes either mComments
         * or a filtered list built from it.
         */
        public void setList(List<FeedbackUserComment> list)
        {
            mList = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            // A null list shows as empty, which is the case before the first load.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }


        /**
         * Rows are recycled through the ViewHolder kept in each view's tag. Every listener is set
         * again on each call, so a recycled row acts on the comment now at this position, captured
         * in the final comment variable.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            final ViewHolder holder;
            if (null == convertView)
            {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.fwjd_comment_item, null);
                holder = new ViewHolder();
                holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_fwjd_comment_item);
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
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            final FeedbackUserComment comment = mList.get(position);
            if (comment.getUser() != null)
            {
                ImageLoader.getInstance()
                        .displayImage(comment.getUser().getSmallPortrait(), holder.civIcon, App.getImageLoaderDisplayOpition());
                holder.tvNickName.setText(comment.getUser().getNickName());
                // The college name is looked up from the author's collegeId through
                // SelectCollegeActivity.
                String collegeName = SelectCollegeActivity.getCollegeNameById(mContext, comment.getUser().getCollegeId());
                holder.tvFrom.setText("来自【" + collegeName + "】");
            }
            if (comment.isOfficial())
            {
                holder.ivOfficial.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.ivOfficial.setVisibility(View.GONE);
            }
            // The reply line appears only when the comment names a reply user.
            if (comment.getReplyUser() == null)
            {
                holder.llReply.setVisibility(View.GONE);
            }
            else
            {
                holder.llReply.setVisibility(View.VISIBLE);
                holder.tvReplyName.setText(comment.getReplyUser().getNickName());
            }

            holder.tvZan.setText(comment.getLikeCount() + "");
            holder.tvCai.setText(comment.getStepCount() + "");
            holder.tvTime.setText(TimeUtils.getBeforeTimeFromNow(comment.getCreateTime()));
            holder.tvContent.setText(comment.getText());
            // Tapping an avatar opens the popup with that comment's userId and, when a user object
            // is present, the author's nickname.
            holder.civIcon.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    showPopupWindow(holder.civIcon, comment.getUserId(),
                            comment.getUser() == null ? null : comment.getUser().getNickName());
                }
            });
            //赞按钮
            holder.tvZan.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // Votes are applied optimistically. The count is parsed back from the TextView
                    // and adjusted, the comment's flags are updated, and then zanOrCai sends the
                    // request. zanOrCai only logs the response, so neither counts nor flags are
                    // reloaded afterwards. Example: a liked comment showing "5" changes to "4"
                    // with isLiked 0, and action 3 is sent.
                    if (comment.getIsLiked() == 1)
                    {//取消赞

                        // The decrement is skipped at zero, so "0" stays "0".
                        if (Integer.valueOf(holder.tvZan.getText().toString()) - 1 >= 0)
                        {
                            holder.tvZan.setText("" + (Integer.valueOf(holder.tvZan.getText().toString()) - 1));
                        }
                        comment.setIsLiked(0);
                        //取消赞
                        zanOrCai(comment, 3);
                    }
                    else
                    {
                        // Switching from a step to a like takes two requests. Example: a zan count
                        // of "5" and a cai count of "2" become "6" and "1", then actions 1 and 4
                        // are sent.
                        if (comment.getIsSteped() == 1)
                        {//如果有踩，先取消再赞
                            holder.tvZan.setText("" + (Integer.valueOf(holder.tvZan.getText().toString()) + 1));
                            if (Integer.valueOf(holder.tvCai.getText().toString()) - 1 >= 0)
                            {
                                holder.tvCai.setText("" + (Integer.valueOf(holder.tvCai.getText().toString()) - 1));
                            }
                            comment.setIsLiked(1);
                            comment.setIsSteped(0);
                            zanOrCai(comment, 1);//赞
                            zanOrCai(comment, 4);//取消踩
                        }
                        else if (comment.getIsSteped() == 0)
                        {//增加赞
                            // With neither a like nor a step, only the like count rises and action
                            // 1 is sent. An isSteped value other than 0 or 1 makes the tap do
                            // nothing.
                            holder.tvZan.setText("" + (Integer.valueOf(holder.tvZan.getText().toString()) + 1));
                            comment.setIsLiked(1);
                            zanOrCai(comment, 1);
                        }
                    }
                }
            });

            //踩按钮
            holder.tvCai.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    // Mirrors the like handler, using actions 2 and 4 where that handler uses 1
                    // and 3.
                    if (comment.getIsSteped() == 1)
                    {//取消踩
                        if (Integer.valueOf(holder.tvCai.getText().toString()) - 1 >= 0)
                        {
                            holder.tvCai.setText("" + (Integer.valueOf(holder.tvCai.getText().toString()) - 1));
                        }
                        //取消踩
                        zanOrCai(comment, 4);
                        comment.setIsSteped(0);
                    }
                    else
                    {
                        // A liked comment needs two requests, a step and then a like cancel.
                        // Example: a cai count of "2" and a zan count of "5" become "3" and "4".
                        // zanOrCai reads only the comment's ids, so setting the flags after the
                        // calls sends the same requests.
                        if (comment.getIsLiked() == 1)
                        {//如果有赞，先取消赞再踩
                            holder.tvCai.setText("" + (Integer.valueOf(holder.tvCai.getText().toString()) + 1));
                            if (Integer.valueOf(holder.tvZan.getText().toString()) - 1 >= 0)
                            {
                                holder.tvZan.setText("" + (Integer.valueOf(holder.tvZan.getText().toString()) - 1));
                            }
                            zanOrCai(comment, 2);//踩
                            zanOrCai(comment, 3);//取消赞
                            comment.setIsSteped(1);
                            comment.setIsLiked(0);
                        }
                        else if (comment.getIsLiked() == 0)
                        {//如果没赞，直接踩
                            holder.tvCai.setText("" + (Integer.valueOf(holder.tvCai.getText().toString()) + 1));
                            zanOrCai(comment, 2);
                            comment.setIsSteped(1);
                        }
                    }
                }
            });
            // The image grid is shown only for a non-empty image list. A null or empty list hides
            // it, so a recycled row does not keep showing images from the comment it held before.
            final List<ImageContainer> imageContainers = comment.getImage();
            if (imageContainers != null)
            {
                if (imageContainers.size() > 0)
                {
                    holder.gridView.setVisibility(View.VISIBLE);
                    holder.gridView.setAdapter(new GridAdapter(mContext, imageContainers));
                    holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                        {
                            // The viewer gets the comment's whole image list with ImageConstants 2
                            // and opens at the tapped position.
                            Intent intent = new Intent(mContext, DynamicListImageActivity.class);
                            intent.putExtra("ImageConstants", 2);
                            intent.putExtra("positionInner", position);
                            intent.putExtra("images", (Serializable) imageContainers);
                            mContext.startActivity(intent);
                        }
                    });
                }
                else
                {
                    holder.gridView.setVisibility(View.GONE);
                }
            }
            else
            {
                holder.gridView.setVisibility(View.GONE);
            }

            // A row tap branches on authorship. The current user's own comment offers deletion,
            // while anyone else's comment switches the comment box into reply mode.
            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    if (comment.getUserId() != null && comment.getUserId().equals(AppConstants.USERINFO.getId()))
                    {
                        // CustomDialog belongs to the base activity and exposes okButton,
                        // cancelButton and dialog, which are wired here after it is created.
                        CustomDialog(FWJDPersonOnlyDetailActivity.this, "提示", "是否删除这条评论？", 0);
                        okButton.setOnClickListener(new View.OnClickListener()
                        {

                            @Override
                            public void onClick(View v)
                            {
                                dialog.cancel();
                                deleteComment(comment.getId());
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                dialog.cancel();
                            }
                        });
                    }
                    else if (comment.getUser() != null)
                    {
                        // Reply mode: the author's id goes to commentView, the text is cleared,
                        // and the hint names the author. A comment with no user object does
                        // nothing on tap.
                        replyUserId = comment.getUser().getId();
                        commentView.setReplyUserId(replyUserId);
                        commentView.getmEtText().setText("");
                        commentView.getmEtText().setHint("回复 " + comment.getUser().getNickName() + ":");
                    }
                }
            });
            return convertView;
        }

        /**
         * Shows a focusable popup below the avatar with two actions, profile and invitation. Each
         * action dismisses the popup before starting an activity.
         */
        private void showPopupWindow(View anchor, final String userId, final String userName)
        {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_window_comment_icon, null);
            TextView infor = (TextView) contentView.findViewById(R.id.infor);
            TextView invitation = (TextView) contentView.findViewById(R.id.invitation);
            final PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setTouchable(true);
            popupWindow.setTouchInterceptor(new View.OnTouchListener()
            {
                public boolean onTouch(View v, MotionEvent event)
                {
                    return false;
                    // 这里如果返回true的话，touch事件将被拦截
                    // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                }
            });
            popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.downbutton_corne));
            popupWindow.showAsDropDown(anchor);

            //个人信息
            infor.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    popupWindow.dismiss();
                    // Viewing a profile requires checkUserState to pass; otherwise the login
                    // screen opens instead.
                    if (!checkUserState())
                    {
                        startActivity(new Intent(context, LoginActivity.class));
                    }
                    else
                    {
                        Intent intent1 = new Intent(mContext, UserInfoActivity.class);
                        intent1.putExtra("userId", userId);
                        mContext.startActivity(intent1);
                    }
                }
            });
            //邀请参与
            invitation.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    popupWindow.dismiss();
                    // Opens FWJDPersonOnlyActivity with the user's name and id. Unlike the profile
                    // action, this one has no login check.
                    Intent intent1 = new Intent(mContext, FWJDPersonOnlyActivity.class);
                    intent1.putExtra("userName", userName);
                    intent1.putExtra("userId", userId);
                    mContext.startActivity(intent1);
                }
            });
        }

        /**
         * Sends one vote request for a comment, identified by its post id and its own id. The
         * action selects the URL and the HTTP method: cancels use DELETE and new votes use POST.
         */
        private void zanOrCai(FeedbackUserComment comment, int action)
        {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            params.addQueryStringParameter("feedbackId", comment.getFeedbackId());
            params.addQueryStringParameter("feedbackCommentId", comment.getId());
            //1.赞 2踩 3取消赞 4取消踩
            String url = Config.LIKE_COMMENT;
            // The like URL and POST are preset, and the default branch changes neither, so an
            // action outside 1 to 4 sends a like.
            HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
            switch (action)
            {
                case 1:
                    url = Config.LIKE_COMMENT;
                    method = HttpRequest.HttpMethod.POST;
                    break;
                case 2:
                    url = Config.STEP_COMMENT;
                    method = HttpRequest.HttpMethod.POST;
                    break;
                case 3:
                    url = Config.CANCLE_LIKE_COMMENT;
                    method = HttpRequest.HttpMethod.DELETE;
                    break;
                case 4:
                    url = Config.CANCLE_STEP_COMMENT;
                    method = HttpRequest.HttpMethod.DELETE;
                    break;
                default:

            }

            // Results are only logged; the callers have already updated the row.
            HttpTools.getHttpUtils().send(method, url, params, new RequestCallBack<String>()
            {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo)
                {
                    LogForYJP.i("赞踩", responseInfo.result);
                }

                @Override
                public void onFailure(HttpException e, String s)
                {
                    LogForYJP.i("赞踩", s);
                }
            });
        }


        /**
         * Holds the views of one comment row. It is created once per inflated row and reused
         * through the view tag.
         */
        class ViewHolder
        {
            LinearLayout linearLayout;
            CircleImageView civIcon;
            TextView tvNickName;
            TextView tvFrom;//来自学校...
            TextView tvTime;
            TextView tvContent;
            ImageView ivOfficial;

            TextView tvZan;
            TextView tvCai;
            LinearLayout llReply;
            TextView tvReplyName;
            WarpGridView gridView;//存放图片
        }

    }

    /**
     * Sets a ListView's height to the sum of its rows and dividers. Each row is built from the
     * adapter and measured with measure(0, 0), an unspecified spec of size 0, so each row reports
     * its natural height.
     */
    @Override
    public void setListViewHeightBasedOnChildren(ListView listView)
    {
        if (listView == null)
        {
            return;
        }

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
        {
            return;
        }

        int totalHeight = 0;
        for (int i = 0;
             i < listAdapter.getCount();
             i++)
        {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows. Example: 3 rows of 120 px with a 2 px divider give 360 +
        // 2 × 2 = 364. With an empty adapter the count minus one is -1, so the height becomes
        // minus one divider height.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only request code 100 with RESULT_OK is read. The items selected in MediaPickerActivity
        // are handed to commentView together with this activity.
        if (requestCode == 100 && resultCode == RESULT_OK)
        {
            //选择返回数据
            List mediaList = MediaPickerActivity.getMediaItemSelected(data);
            if (mediaList != null && mediaList.size() > 0)
            {
                commentView.setMediaItems(mediaList, this);
            }
            else
            {
                // An empty or null selection is logged and leaves commentView unchanged.
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        }
        // The superclass receives every result, whether matched above or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called by commentView after a comment is posted, because getDetail registered this activity
     * as its listener. Comments are reloaded so the new one appears.
     */
    @Override
    public void onSuccess()
    {
        ToastUtil.showL(this, "评论成功");
        getComments();
    }
}
