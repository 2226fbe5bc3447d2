/*
 * Shows the comments on one post, whose id arrives as the "actId" intent extra, in a
 * pull-to-refresh list, and lets a logged-in user like, unlike, reply to and delete comments. The
 * first page is fetched with an empty lastId. Each further page passes the id of the last loaded
 * comment as a cursor, and the results are appended to commentlist, the list the adapter reads by
 * position. Row click handlers store the target comment's id in commentId before calling the
 * delete or like request, which reads that field. Posting a new comment, or a successful delete,
 * calls onRefresh to reload the first page, and the isRefresh flag keeps refresh and load-more
 * from overlapping.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.ActivityComment;
import com.brabeno.app.model.ImageContainer;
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
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.GifPhotoActivity;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;
import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * Acts as the list's refresh/load-more listener, as a click listener for dialog buttons, and as
 * the CommentView callback that runs after a comment is posted.
 */
public class ActivityCommentActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener, View.OnClickListener, CommentResultListener {

    /**
     * Read from the intent and false by default; when true, comments written by other users offer
     * "删除" as well as "回复".
     */
    private boolean isDeleteValidate;//删除权限
    /**
     * Sent as postId in every list request and placed in the CommentView request object; when the
     * extra is missing it is null, and onCreate then makes no request.
     */
    private String actId = "";
    /**
     * Id of the comment the next delete or like request acts on. It is set just before
     * doDeleteComment or doCommentLike runs, and reset to "" after a successful delete or when the
     * "no" dialog button is pressed.
     */
    private String commentId = "";
    private XSwipeMenuListView commentListview;
    /**
     * The adapter reads this list directly, so every change must be followed by
     * notifyDataSetChanged. A first-page load replaces it, load-more appends to it and onRefresh
     * clears it.
     */
    private List<ActivityComment> commentlist = new ArrayList<ActivityComment>();
    private ActivityCommentsAdapter adapter;
    /**
     * True while a pull refresh or load-more started from the list is in flight. onRefresh and
     * onLoadMore both do nothing while it is set, so only one of them runs at a time. Their
     * callbacks reset it and stop the matching header or footer animation.
     */
    private boolean isRefresh = false;
    /**
     * Paging cursor: the id of the last comment currently loaded, or "" for the first page.
     */
    private String lastId = "";
    private RelativeLayout comment_input_lay;
    private String replyUserId = "";
    private CommentView commentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews so findViewById can locate the list and the
        // CommentView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_comment);
        actId = getIntent().getStringExtra("actId");
        isDeleteValidate = getIntent().getBooleanExtra("isDeleteValidate",false);
        initViews();
        // Every request needs a post id. Without one the list stays empty and only a toast is
        // shown.
        if (actId != null && !"".equals(actId)) {
            // Configures CommentView to post to the activity-comment endpoint with module code 12.
            // It gets a request object holding this post id, and this activity as listener so that
            // onSuccess refreshes the list. initViews must already have assigned commentView.
            commentView.setConfigUrl(Config.ACTIVITY_COMMENT_CREATE);
            commentView.setModuleCode(12);
            ActivityComment object = new ActivityComment();
            object.setPostId(actId);
            commentView.setRequestObject(object);
            commentView.setCommentResultListener(this);
            getCommentList();
        } else {
            showCustomToast("参数传递错误");
        }

    }

    /**
     * Both pull-to-refresh and load-more are enabled and routed to this activity. The comment
     * input area is hidden when checkUserState() is false, so anonymous viewers can read but not
     * post.
     */
    private void initViews() {
        commentListview = (XSwipeMenuListView) findViewById(R.id.commentListview);
        commentListview.setPullRefreshEnable(true);
        commentListview.setPullLoadEnable(true);
        commentListview.setXListViewListener(this);
        adapter = new ActivityCommentsAdapter();
        commentListview.setAdapter(adapter);
        comment_input_lay = (RelativeLayout) findViewById(R.id.comment_input_layout);
        if (!checkUserState()) {
            comment_input_lay.setVisibility(View.GONE);
        }
        commentView = (CommentView) findViewById(R.id.commentview);
    }

    /**
     * Loads the first page, with lastId empty, and replaces commentlist with it. It is called from
     * onCreate with isRefresh false, and from onRefresh with isRefresh true.
     */
    private void getCommentList() {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Sets a 500 ms cache expiry in milliseconds on this HttpUtils request, so a repeated
        // identical GET within that window can be served from the xUtils cache.
        httpUtils.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        // Token and user id are added only for a logged-in user; the list is still requested
        // without them.
        if (checkUserState()) {
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        params.addQueryStringParameter("postId", actId);
        // An empty lastId asks for the first page, whatever the lastId field currently holds.
        params.addQueryStringParameter("lastId", "");
        params.setHeader("Content-Type", "application/json");
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.ACTIVITY_COMMENT_GET, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("Info", "act get comment list***" + responseInfo.result);
                // Stops the pull-down header only when the load came from onRefresh. The initial
                // load from onCreate leaves isRefresh false and skips this.
                if (isRefresh) {
                    commentListview.stopRefresh();
                    isRefresh = false;
                }
                try {
                    JSONObject response = new JSONObject(responseInfo.result);

                    Log.d("Info", "code" + String.valueOf(response.optInt("code")));
                    // Success is judged by the "code" field inside the JSON body, not by the HTTP
                    // status. Any other code shows that code plus the server message.
                    if (response.optInt("code") == 200) {
                        //正常
                        JSONArray jsonArray = response.getJSONArray("body");
                        List<ActivityComment> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), ActivityComment.class);
                        // Replaces the list instead of appending, so a refresh after paging leaves
                        // only the first page. For example, 30 loaded rows become just the rows of
                        // the new first page.
                        commentlist = list;
                        stopProcess();
                        adapter.notifyDataSetChanged();
                        if (list == null || list.size() == 0) {
                            showCustomToast("暂时没有评论发布噢（>_<）");
                        }
                    } else {
                        stopProcess();
                        showCustomToast(response.optInt("code") + " " + response.optString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // On network failure the progress indicator and any refresh animation are stopped
            // before the error toast.
            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                if (isRefresh) {
                    commentListview.stopRefresh();
                    isRefresh = false;
                }
                showCustomToast("获取评论失败，请稍后重试");

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }
        });
    }

    //获取更多评论
    private void getMoreCommentList() {
        // With nothing loaded there is no cursor, so no request is sent; the footer is stopped and
        // "没有更多数据了" is shown.
        if (commentlist != null && commentlist.size() > 0) {
            ActivityComment object = commentlist.get(commentlist.size() - 1);
            lastId = object.getId();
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
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("Info", "act get comment list***" + responseInfo.result);
                    // Only load-more sets isRefresh before reaching this method, so this branch
                    // stops the footer animation, not the header.
                    if (isRefresh) {
                        commentListview.stopLoadMore();
                        isRefresh = false;
                    }
                    try {
                        JSONObject response = new JSONObject(responseInfo.result);
                        Log.d("Info", "code" + String.valueOf(response.optInt("code")));
                        if (response.optInt("code") == 200) {
                            //正常
                            JSONArray jsonArray = response.getJSONArray("body");

                            List<ActivityComment> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), ActivityComment.class);
                            stopProcess();
                            // A non-empty page is appended through the adapter. An empty or null
                            // page means the end has been reached and only a toast is shown.
                            if (list != null && list.size() != 0) {
                                adapter.addItemLast(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        } else {
                            stopProcess();

                            showCustomToast(response.optInt("code") + " " + response.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    if (isRefresh) {
                        commentListview.stopLoadMore();
                        isRefresh = false;
                    }
                    showCustomToast("获取更多评论失败，请稍后重试");

                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }
            });
        } else {
            if (isRefresh) {
                commentListview.stopLoadMore();
                isRefresh = false;
            }
            showCustomToast("没有更多数据了");
        }
    }


    @Override
    public void onRefresh() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            commentListview.stopRefresh();
            return;
        }
        // Clears the list and cursor before requesting the first page again. The adapter is not
        // notified here; the redraw happens when the response calls notifyDataSetChanged.
        if (!isRefresh) {
            isRefresh = true;
            commentlist.clear();
            lastId = "";
            // Records the refresh moment as month-day time, for example "03-15 14:02:09", in the
            // list header.
            commentListview.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getCommentList();
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            commentListview.stopLoadMore();
            return;
        }
        if (!isRefresh) {
            isRefresh = true;
            // 载入更多
            getMoreCommentList();

        }
    }

    //DeleteComment
    @Override
    public void onClick(View v) {
        // Handles the btn_yes and btn_no buttons of the inherited dialog. Yes deletes the comment
        // whose id is already in commentId; no clears commentId. Both close the dialog.
        switch (v.getId()) {
            case R.id.btn_yes:
                doDeleteComment();
                dialog.dismiss();
                break;
            case R.id.btn_no:
                commentId = "";
                dialog.dismiss();
                break;
        }
    }


    //Do Delete act comment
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
                    JSONObject response = new JSONObject(responseInfo.result);

                    Log.d("Info", "code" + String.valueOf(response.optInt("code")));
                    // commentId is cleared before onRefresh. If a refresh or load-more is still in
                    // flight, onRefresh does nothing and the deleted row stays visible until the
                    // next reload.
                    if (response.optInt("code") == 200) {//正常
                        showCustomToast("评论已删除");
                        commentId = "";
                        onRefresh();
                    } else {
                        showCustomToast(response.optInt("code") + " " + response.optString("message"));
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

    //Do comment like
    private void doCommentLike(final boolean islike, final int position) {
        showProcess();

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // A 100 ms cache expiry for this request, in milliseconds.
        httpUtils.configCurrentHttpCacheExpiry(100);
        HttpRequest.HttpMethod method;
        String url;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("commentId", commentId);
        params.setHeader("Content-Type", "application/json");
        if (islike) {
            method = HttpRequest.HttpMethod.POST;
            url = Config.ACTIVITY_COMMENT_LIKE_CREATE;
        } else {
            method = HttpRequest.HttpMethod.DELETE;
            url = Config.ACTIVITY_COMMENT_LIKE_DELETE;
        }
        httpUtils.send(method, url, params, new RequestCallBack<String>() {

            // Sleeps 500 ms in onStart; an interrupt only prints the stack trace.
            @Override
            public void onStart() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "act comment do like***" + islike + responseInfo.result);
                try {
                    JSONObject response = new JSONObject(responseInfo.result);

                    Log.d("Info", "code" + String.valueOf(response.optInt("code")));
                    if (response.optInt("code") == 200) {//正常
                        // Updates the row locally instead of reloading. For example, likeCount 3
                        // becomes 4 with isLiked set to 1 after a like, or 2 with isLiked set to 0
                        // after an unlike. notifyDataSetChanged then redraws the count and icon.
                        ActivityComment object = commentlist.get(position);
                        int count = object.getLikeCount();

                        if (islike) {
                            count++;
                            object.setIsLiked(1);
                            commentlist.set(position, object);
                        } else {
                            count--;
                            object.setIsLiked(0);
                        }

                        object.setLikeCount(count);
                        commentlist.set(position, object);
                        adapter.notifyDataSetChanged();
                    } else {
                        showCustomToast(response.optInt("code") + " " + response.optString("message"));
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

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

        });
    }

    /**
     * Reads commentlist from the enclosing activity on every call, so the list must change only
     * together with a notify. Item ids are simply row positions.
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

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            View v;
            if (view == null) {
                v = LayoutInflater.from(context).inflate(R.layout.comment_list_item, null);
            } else {
                v = view;
            }
            CircleImageView imgProfile = (CircleImageView) v.findViewById(R.id.pinglun_profile_image);
            TextView txtNickName = (TextView) v.findViewById(R.id.pinglun_nickname);
            TextView txtLickCount = (TextView) v.findViewById(R.id.pinglun_zan_num);
            TextView txtCollege = (TextView) v.findViewById(R.id.come_from_text);
            TextView txtTime = (TextView) v.findViewById(R.id.pinglun_time);
            TextView txtContent = (TextView) v.findViewById(R.id.pinglun_content);
            WarpGridView imgGridView = (WarpGridView) v.findViewById(R.id.img_grid);

            ActivityComment object = commentlist.get(position);
            User user = commentlist.get(position).getUser();
            User replyUser = commentlist.get(position).getReplyUser();
            Integer isLiked = commentlist.get(position).getIsLiked();
            // A null isLiked counts as not liked. This value, captured at bind time, decides
            // whether a tap on the count sends a like or an unlike.
            final boolean isLike = (isLiked != null && commentlist.get(position).getIsLiked() == 1) ? true : false;
            setLikeIcon(txtLickCount, isLike);
            // Falls back to the default_head drawable when the comment has no small portrait URL.
            if (object.getSmallPortrait() != null) {
                ImageLoader.getInstance().displayImage(object.getSmallPortrait(), imgProfile, App.getPortraitImageLoaderDisplayOpition());
            } else {
                imgProfile.setImageResource(R.drawable.default_head);
            }
            // The name and college lines are written only when the comment has a user.
            if (user != null) {
                if (replyUser != null) {
                    // For a reply, the commenter's nickname and the replied-to nickname are joined
                    // by a grey bold "回复", rendered through Html.fromHtml.
                    txtNickName.setText(Html.fromHtml(commentlist.get(position).getNickName() + "<font color='#999999'><b> 回复 </b></font>" + replyUser.getNickName()));
                } else {
                    txtNickName.setText(commentlist.get(position).getNickName());
                }
                // The college line appears only when the user has a college id that
                // SelectCollegeActivity maps to a non-empty name. The text shown comes from the
                // comment's own collegeName, with "" when that is null.
                if (user.getCollegeId() != null && !SelectCollegeActivity.getCollegeNameById(context, user.getCollegeId()).equals("")) {
                    txtCollege.setText("来自【" + (commentlist.get(position).getCollegeName() == null ? "" : commentlist.get(position).getCollegeName()) + "】");
                } else {
                    txtCollege.setText("");
                }

            }
            txtLickCount.setText(commentlist.get(position).getLikeCount() + "");
            // Shows createTime as a relative time computed by TimeUtils.
            txtTime.setText(TimeUtils.getBeforeTimeFromNow(commentlist.get(position).getCreateTime()));
            txtContent.setText(commentlist.get(position).getText());
            //点赞
            txtLickCount.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 赞
                    if (checkUserState()) {
                        // commentId must be set before doCommentLike, because the request reads
                        // the field, not the argument. A tap from a user who is not logged in
                        // opens LoginActivity instead.
                        commentId = commentlist.get(position).getId();
                        if (!isLike) {
                            //Do like
                            doCommentLike(true, position);
                        } else {
                            //Cancel like
                            doCommentLike(false, position);
                        }
                    } else {
                        startActivity(new Intent(context, LoginActivity.class));
                    }

                }
            });
            //回复 删除
            if (checkUserState()) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final ActivityComment item = commentlist.get(position);
                        // Compares the comment's userId with the logged-in user's id. A user's own
                        // comment offers only delete, behind a confirmation dialog.
                        if (item.getUserId().equals(AppConstants.USERINFO.getId())) {
                            //自己留言的 弹出删除
                            new AlertView("请选择操作", null, "取消",
                                    new String[]{"删除",}, null,
                                    context, AlertView.Style.ActionSheet, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    // Inside this listener, position is the action-sheet index,
                                    // which shadows the row position of getView. Index 0 is "删除".
                                    if (position == 0) {
                                        CustomDialog(context, "提示",
                                                "是否删除这条评论？", 0);
                                        okButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.cancel();
                                                // The comment id is set only once the dialog is
                                                // confirmed, so cancelling leaves commentId
                                                // unchanged.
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
                            //别人留言的 弹出回复
                            if(isDeleteValidate){
                                // With isDeleteValidate true, another user's comment offers reply
                                // at index 0 and delete at index 1.
                                new AlertView("请选择操作", null, "取消",
                                        new String[]{"回复","删除"}, null,
                                        context, AlertView.Style.ActionSheet, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        switch (position){
                                            case 0:
                                                // Reply hands the author's id to CommentView, clears
                                                // the input and sets the hint to "回复 " plus the
                                                // nickname, so the user can see who is being
                                                // answered.
                                                replyUserId = item.getUser().getId();
                                                commentView.setReplyUserId(replyUserId);
                                                commentView.getmEtText().setText("");
                                                commentView.getmEtText().setHint("回复 " + item.getUser().getNickName() + ":");
                                                break;
                                            case 1:
                                                CustomDialog(context, "提示",
                                                        "是否删除这条评论？", 0);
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
                                                break;
                                        }
                                    }
                                }).show();
                            } else {
                                // Without delete permission, another user's comment offers reply
                                // only.
                                new AlertView("请选择操作", null, "取消",
                                        new String[]{"回复"}, null,
                                        context, AlertView.Style.ActionSheet, new OnItemClickListener() {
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
            // The image grid is shown only for a non-empty image list and hidden otherwise, which
            // matters for recycled rows.
            if (commentlist.get(position).getImage() != null) {
                final List<ImageContainer> imageContainers = commentlist.get(position).getImage();
                if (imageContainers.size() > 0) {
                    imgGridView.setVisibility(View.VISIBLE);
                    imgGridView.setAdapter(new GridAdapter(ActivityCommentActivity.this, imageContainers));
                    imgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                            String url = imageContainers.get(pos).getLarge().getUrl();
                            Intent intent;
                            // A large URL ending in "gif", such as ".../a.gif", opens
                            // GifPhotoActivity; any other URL opens PhotoActivity. Both receive
                            // the URI as the "photo" extra.
                            if (url.endsWith("gif")) {
                                intent = new Intent(ActivityCommentActivity.this, GifPhotoActivity.class);
                            } else {
                                intent = new Intent(ActivityCommentActivity.this, PhotoActivity.class);
                            }
                            intent.putExtra("photo", Uri.parse(url));
                            startActivity(intent);
                        }
                    });
                } else {
                    imgGridView.setVisibility(View.GONE);
                }
            } else {
                imgGridView.setVisibility(View.GONE);
            }
            return v;
        }

        /**
         * Appends to the shared commentlist; the caller must call notifyDataSetChanged afterwards.
         */
        public void addItemLast(List<ActivityComment> list) {
            commentlist.addAll(list);
        }
    }

    /**
     * Shows zan_select when liked and zan_selector otherwise. setCompoundDrawables draws a
     * drawable using the bounds already set on it, which is why the bounds are set to each
     * drawable's minimum size first.
     */
    private void setLikeIcon(TextView textView, boolean is) {
        Drawable drawable = getResources().getDrawable(R.drawable.zan_select);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable drawable1 = getResources().getDrawable(R.drawable.zan_selector);
        /// 这一步必须要做,否则不会显示.
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        if (is) {
            textView.setCompoundDrawables(drawable, null, null, null);
        } else {
            textView.setCompoundDrawables(drawable1, null, null, null);
        }
    }

    @Override
    public void back(View view) {
        // The back button handler just closes this screen.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with request code 100 and RESULT_OK are handled. Their selected media items
        // are passed to CommentView, while an empty or null selection is only logged. super is
        // always called.
        if (requestCode == 100
                && resultCode == RESULT_OK) {
            List mSelected = MediaPickerActivity.getMediaItemSelected(data);
            if (mSelected != null && mSelected.size() > 0) {
                commentView.setMediaItems(mSelected,this);
            } else {
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSuccess() {
        ToastUtil.showL(this,"评论成功");
        onRefresh();// 获取最新数据
    }
}
