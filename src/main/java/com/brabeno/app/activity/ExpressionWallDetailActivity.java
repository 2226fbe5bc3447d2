/*
 * Shows a single wall post, fetched by the id in the launching intent, with its paged comment
 * list, and lets the viewer like it, comment, share, report, delete it or blacklist its sender.
 * onCreate loads the post with a blocking request, points the shared CommentView at this post's
 * id, binds the post through refreshUI and then requests the first comment page. Comments pile up
 * in the comments list, which CommentAdapter renders directly; onRefresh clears and reloads it,
 * while reaching the bottom of the scroll view pages on from the last loaded comment's id behind a
 * five-second cooldown run by mHandler. Deleting the post, liking, unliking and posting a comment
 * each send the "com.ydt.app.update.expressionwall" broadcast once the server answers with code
 * 200.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.ExpressionWall;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.LoveWallComment;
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
import com.brabeno.app.view.BottomScrollView;
import com.brabeno.app.view.CommentView;
import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.GifPhotoActivity;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;
import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * @description:表白墙详情
 */

public class ExpressionWallDetailActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener, CommentResultListener{
    /**
     * Text views bound by refreshUI; rightName is hidden in both layouts while leftName is shown,
     * and isNotify is shown only for the viewer's own post when the post's isNotify flag is 1.
     */
    private TextView leftName,receiverName,rightName,commentCountText,likeCount,content,time,isNotify,sendName;
    private ImageView commentBtn,zanButton,moreBtn,noCommentView;
    private CircleImageView photo;
    /**
     * Post being shown; replaced by a fresh server copy after each successful like or unlike, and
     * when the initial fetch returns null the activity finishes before anything reads it.
     */
    private ExpressionWall expressionWall;
    /**
     * Every comment loaded so far, in the order the pages arrived; pages are appended, and
     * CommentAdapter reads this same list by position, so every change here must be followed by
     * notifyDataSetChanged before the list is drawn again.
     */
    private List<LoveWallComment> comments = new ArrayList<>();
    private CommentAdapter adapter;
    private CommentView commentView;

    private Context mContext;
    /**
     * Latest more-menu popup; the more button dismisses the previous one before building a new
     * one, and the menu's own handlers dismiss it through this field.
     */
    private PopupWindow mPopupWindow;
    /**
     * Taken from the "isMine" extra; hides the sender block in refreshUI and, in the menu, hides
     * report and blacklist and shows delete.
     */
    private boolean isMine = false;          //是否是自己发出的

    /**
     * 这个值为是否有 删除表白墙的权限
     **/
    private boolean isDeleteValidate = false;

    /**
     * id is the post id from the "id" extra and is used by every request here; fromAdmin is the
     * "admin" extra, and any non-empty value puts the delete entry into the menu in place of
     * report.
     */
    private String id,fromAdmin;
    /**
     * Id of the last comment already loaded, sent as lastId when paging; it keeps its previous
     * value if the list is empty when paging starts, and starts empty, which requests the first
     * page.
     */
    private String lastId = "";
    /**
     * Comment that the next like, unlike or delete request acts on; the row handlers set it just
     * before calling doCommentLike or doDeleteComment, which read it, and a successful delete
     * clears it.
     */
    private String commentId = "";

    /**
     * True while a page request started by onLoadMore is in flight; the scroll listener ignores
     * bottom hits until either callback of getCommentsById resets it to false.
     */
    private boolean isLoadMore = false;//true 加载更多评论

    /**
     * Paging cooldown counter; it equals 5 only while no cooldown is running, and the scroll
     * listener pages only in that state.
     */
    private int SECONDS = 5;
    /**
     * Counts the cooldown down once a second by re-posting message 100 to itself. Example: a
     * load-more posts the first message; after 1 s SECONDS drops to 4, then 3, 2 and 1, and after
     * 5 s it reaches 0, is reset to 5 and nothing more is posted, so the next page can be asked
     * for about five seconds after the last.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                SECONDS--;
                if(SECONDS==0){
                    SECONDS = 5;
                }else{
                    mHandler.sendEmptyMessageDelayed(100, 1000);
                }
            }
        }
    };
    private NoScrollListView listView;
    private BottomScrollView scrollView;

    /**
     * Reads the launcher's extras, then fetches the post before any view is bound to it; the fetch
     * uses a synchronous request, so onCreate waits for the network. The post must be bound by
     * refreshUI before the comment request starts, because the comment callbacks only touch the
     * list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expression_wall_detail_layout);
        mContext = this;
        isMine = getIntent().getBooleanExtra("isMine", false);
        isDeleteValidate = getIntent().getBooleanExtra("isDeleteValidate",false);
        id = getIntent().getStringExtra("id");
        fromAdmin = getIntent().getStringExtra("admin");
        // A null or empty id is reported with a long toast and the activity is told to finish.
        if(id==null||"".equals(id)){
            ToastUtil.showL(mContext,"参数传递错误");
            finish();
        }
        initTitle();
        initViews();
        // getExpressionWallById returns null on a non-200 code, a missing or empty body, or any
        // network or parse error; each of these shows the "no longer exists" toast and ends the
        // screen.
        expressionWall  = getExpressionWallById(id);
        if (expressionWall == null) {
            ToastUtil.showS(mContext, "该表白已不存在");
            finish();
            return;
        }
        // CommentView posts new comments using this request object, which carries only the post
        // id, to the comment endpoint with module code 10; the same 10 is used as the share type
        // and report module for this post. Its result comes back through onSuccess.
        LoveWallComment requestObject = new LoveWallComment();
        requestObject.setLoveWallId(id);
        commentView.setRequestObject(requestObject);
        commentView.setConfigUrl(Config.SEND_COMMENT_FOR_EXPRESSION_WALL_NEW);
        commentView.setModuleCode(10);
        commentView.setCommentResultListener(this);
        refreshUI();
        //获取评论
        getCommentsById("");
    }

    /**
     * Sets up the title bar: the back button finishes the activity, the title text is set in white
     * at size 22, and the right-hand button gets this activity as its click listener but stays
     * hidden.
     */
    private void initTitle() {
        ImageButton back = (ImageButton) findViewById(R.id.back_button);
        TextView titleTxt = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        back.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("表白墙");
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(22);
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageButton more = (ImageButton) findViewById(R.id.right_button);
        more.setOnClickListener(this);
        more.setVisibility(View.GONE);
    }
    /**
     * Binds the post views and the comment list, attaching the adapter while comments is still
     * empty, then turns bottom-of-scroll events into paging.
     */
    private void initViews() {
        leftName = (TextView)findViewById(R.id.biaobai_name_left);
        receiverName = (TextView)findViewById(R.id.biaobai_name);
        rightName = (TextView)findViewById(R.id.biaobai_name_right);
        commentCountText = (TextView)findViewById(R.id.biaobai_comment_count);
        commentBtn = (ImageView)findViewById(R.id.biaobai_comment_btn);
        likeCount = (TextView)findViewById(R.id.biaobai_zan_count);
        zanButton = (ImageView)findViewById(R.id.biaobai_zan_btn);
        moreBtn = (ImageView)findViewById(R.id.more_btn);
        content = (TextView)findViewById(R.id.biaobai_content);
        photo = (CircleImageView) findViewById(R.id.biao_bai_person_photo);
        sendName = (TextView)findViewById(R.id.biaobai_person_name);
        time = (TextView)findViewById(R.id.biaobai_time);
        isNotify = (TextView)findViewById(R.id.isnotify);
        listView = (NoScrollListView)findViewById(R.id.expression_wall_comment_list);
        adapter = new CommentAdapter(mContext);
        listView.setAdapter(adapter);

        commentView = (CommentView)findViewById(R.id.commentview);
        noCommentView = (ImageView)findViewById(R.id.no_comment);
        scrollView = (BottomScrollView)findViewById(R.id.scrollview);
        // A bottom hit is ignored while a page is loading; otherwise it pages only when the
        // cooldown is idle (SECONDS is 5) and starts the countdown, and a hit during the cooldown
        // only shows a "too fast" toast. Events with isBottom false do nothing beyond the log
        // line.
        scrollView.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener(boolean isBottom) {
                Log.i("isBottom",isBottom+"");
                if(isLoadMore){
                     return;
                }
                if(isBottom){
                    if (SECONDS == 5) {
                        onLoadMore();
                        mHandler.sendEmptyMessageDelayed(100, 1000);
                    } else {
                        showCustomToast("刷新太快了，稍后再试");
                    }
                }
            }
        });
    }

    /**
     * Binds every field of expressionWall to the views and re-attaches their click handlers, so
     * calling it again after a refetch replaces the old handlers. It runs once in onCreate and
     * again after each successful like or unlike, and dereferences expressionWall without a null
     * check.
     */
    private void refreshUI() {
        commentCountText.setText(""+expressionWall.getCommentCount());
        commentCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentView.showKeyboard();
            }
        });
        // Only isLiked values 0 and 1 change the like icon; any other value leaves whatever
        // drawable the button already had.
        if(expressionWall.getIsLiked()==0){
            zanButton.setImageDrawable(getResources().getDrawable(R.drawable.zan_unselect));
        }else if(expressionWall.getIsLiked()==1){
            zanButton.setImageDrawable(getResources().getDrawable(R.drawable.zan_select));
        }
        // Dismissing the previous popup first keeps repeated taps from leaving an earlier menu on
        // screen, since showDeleteAndReportButton always builds a new window.
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
              showDeleteAndReportButton(expressionWall, moreBtn);
            }
        });
        // For the viewer's own post the sender photo and name are hidden; for anyone else's post
        // the sender block is shown, with anonymous posts getting the default portrait and a fixed
        // label instead of the nickname. isAnon values other than 0 and 1 leave the photo and name
        // unset.
        if(isMine){
            leftName.setVisibility(View.VISIBLE);
            rightName.setVisibility(View.GONE);
            photo.setVisibility(View.GONE);
            sendName.setVisibility(View.GONE);
            if(expressionWall.getIsNotify()==1){
                isNotify.setVisibility(View.VISIBLE);
                isNotify.setText("已通知对方");
            }
        }else {
            rightName.setVisibility(View.GONE);
            sendName.setVisibility(View.VISIBLE);
            leftName.setVisibility(View.VISIBLE);
            isNotify.setVisibility(View.GONE);
            if(expressionWall.getIsAnon() == 1){
                sendName.setText("匿名");
                photo.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, photo);
                // An anonymous sender's profile opens only for a logged-in viewer who holds
                // COMMON_REPORT_OPERATE; logged-out viewers are sent to login, and logged-in
                // viewers without that permission get no response.
                photo.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!checkUserState()){
                            startActivity(new Intent(context,LoginActivity.class));
                        }else{
                            if(judgePermission(ResourceId.COMMON_REPORT_OPERATE)){
                                // 有举报权限才能查看匿名发送者
                                Intent intent = new Intent(context,UserInfoActivity.class);
                                intent.putExtra("userId",expressionWall.getSentUserId());
                                context.startActivity(intent);
                            }
                        }
                    }
                });
            }else if(expressionWall.getIsAnon() == 0){
                sendName.setText(expressionWall.getNickName());
                photo.setVisibility(View.VISIBLE);
                // The portrait is loaded only when the sent user's small portrait is non-null;
                // otherwise the view keeps whatever image it already showed.
                if(expressionWall.getSentUser().getSmallPortrait()!=null){
                    ImageLoader.getInstance().displayImage(expressionWall.getSmallPortrait(), photo, App.getPortraitImageLoaderDisplayOpition());
                }
                // A named sender's profile opens for any logged-in viewer, using the post's sender
                // user id; logged-out viewers go to login instead.
                photo.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!checkUserState()){
                            startActivity(new Intent(context,LoginActivity.class));
                        }else{
                            Intent intent = new Intent(context,UserInfoActivity.class);
                            intent.putExtra("userId",expressionWall.getSentUserId());
                            context.startActivity(intent);
                        }
                    }
                });
            }
        }
        receiverName.setText(expressionWall.getReceivedName());
        likeCount.setText(""+expressionWall.getLikeCount());
        content.setText(expressionWall.getText());
        String s = expressionWall.getCreateTime();
        time.setText(TimeUtils.getBeforeTimeFromNow(s));
        // The like button passes only the post id; clickLike then decides between like and unlike
        // from the server's current state, not from the bound field.
        zanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickLike(expressionWall.getId());
            }
        });
        // allowComment 0 hides both the comment input and the list and shows the no-comment image;
        // any other value shows the input and the list.
        if(expressionWall.getAllowComment()==0){
            //不接受评论
            noCommentView.setVisibility(View.VISIBLE);
            commentView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }else{
            noCommentView.setVisibility(View.GONE);
            commentView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 删除表白墙
     * @param id
     */
    private void adminDelete(String id) {
        // Sends a DELETE for the post to Config.DELETE_EXPRESSION_BY_ID with the id appended,
        // authenticated by the tokenId and userId query parameters. On code 200 it toasts, sends
        // the update broadcast and finishes the activity; another code shows that code with the
        // server message, a body that is not JSON is only logged, and a transport failure shows a
        // retry toast.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpUtils http = HttpTools.getHttpUtils();
        LogForYJP.log(params);
        // A cache expiry of 0 keeps HttpUtils from answering with a cached response; the same
        // setting is used for the fetch and like requests below.
        http.configCurrentHttpCacheExpiry(0);
        LogForYJP.i(TAG,"adminDelete: "+ Config.DELETE_EXPRESSION_BY_ID+id);
        http.send(HttpMethod.DELETE,Config.DELETE_EXPRESSION_BY_ID+id,params,new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG,"onSuccess: "+ responseInfo.result);
                String s = responseInfo.result;
                try {
                    JSONObject json = new JSONObject(s);
                    if(json.getInt("code") == 200 ){
                        showCustomToast("删除成功");
                        Intent intent = new Intent();
                        intent.setAction("com.ydt.app.update.expressionwall");
                        sendBroadcast(intent);
                        finish();
                    }else{
                        showCustomToast(json.optInt("code") +" "+ json.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogForYJP.i(TAG,"onFailure: "+ e+" "+s);
                ToastUtil.showS(mContext,"删除失败，请重试");
            }
        });
    }

    //显示删除和举报按钮
    private void showDeleteAndReportButton(final ExpressionWall expressionWall, View anchor) {
        // Builds a new popup menu on each call, decides which entries to show from ownership, the
        // admin extra and the delete permission, and shows it under the anchor. Share is shown in
        // every case; report, blacklist and delete depend on the checks below.
        View menuView = LayoutInflater.from(mContext).inflate(R.layout.expression_wall_item_more_menu_layout, null);
        TextView shareButton = (TextView) menuView.findViewById(R.id.share_button);
        final TextView deleteButton = (TextView) menuView.findViewById(R.id.delete_button);
        final TextView reportButton = (TextView) menuView.findViewById(R.id.report_button);
        TextView addBlackButton = (TextView) menuView.findViewById(R.id.add_black_button);
        View dividerShareLine = menuView.findViewById(R.id.divider_share_line);
        View dividerLine = menuView.findViewById(R.id.divider_line);
        View dividerReportLine = menuView.findViewById(R.id.divider_report_line);
        // A post counts as the viewer's own when isMine is set or the sender id equals the current
        // user id; the same test is repeated below to choose between report and delete.
        if (isMine || expressionWall.getSentUserId().equals(AppConstants.USERINFO.getId())) {
            dividerLine.setVisibility(View.GONE);
            dividerReportLine.setVisibility(View.GONE);
            addBlackButton.setVisibility(View.GONE);
            reportButton.setVisibility(View.GONE);
        }
        // The fourth argument makes the window focusable; together with outside-touchable and a
        // non-null background drawable, a tap outside the menu closes it.
        mPopupWindow = new PopupWindow(menuView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // A window built a moment ago is not showing yet, so this shows the menu below the anchor,
        // shifted 100 pixels to the left.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(anchor,-100,0);
        }
        // Sharing needs login; the share content is type 10 with the post id and the receiver's
        // name, and the result toasts come from QShareListener. The popup is dismissed whether or
        // not the user was logged in.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!checkUserState()){
                    startActivity(new Intent(ExpressionWallDetailActivity.this,LoginActivity.class));
                }else {
                    //分享表白
                    new QShare(ExpressionWallDetailActivity.this).showShare(
                            new ShareContentBean(10, expressionWall.getId(), expressionWall.getReceivedName()),
                            new QShareListener() {
                                @Override
                                public void onShareSucess() {
                                    ToastUtil.showS(ExpressionWallDetailActivity.this, "分享成功");
                                }

                                @Override
                                public void onShareError() {
                                    ToastUtil.showS(ExpressionWallDetailActivity.this, "分享失败");
                                }

                                @Override
                                public void onShareCancle() {
                                    ToastUtil.showS(ExpressionWallDetailActivity.this, "分享取消");
                                }
                            });
                }
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        // Chooses the menu. Someone else's post without the admin extra shows report, plus delete
        // only when isDeleteValidate is true; an admin extra or an own post shows delete and hides
        // report. Example: fromAdmin "1" on another user's post gives delete even when
        // isDeleteValidate is false.
        if (TextUtils.isEmpty(fromAdmin) && !(isMine || expressionWall.getSentUserId().equals(AppConstants.USERINFO.getId()))) {
            deleteButton.setVisibility(View.GONE);
            dividerShareLine.setVisibility(View.GONE);
            reportButton.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
            // Report closes the popup, sends logged-out users to login with a toast, and otherwise
            // opens ComplainActivity with report type 2, the post id and module 10.
            reportButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    if(!checkUserState()){
                        mPopupWindow.dismiss();
                        ToastUtil.showL(mContext,"请先登录");
                        startActivity(new Intent(ExpressionWallDetailActivity.this,LoginActivity.class));
                        return;
                    }
                    if (checkUserState()) {
                        Intent intent = new Intent(context, ComplainActivity.class);
                        intent.putExtra("reporttype", 2);
                        intent.putExtra("reportid", expressionWall.getId());
                        intent.putExtra("module", 10);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
            // Delete for viewers with isDeleteValidate: a CustomDialog asks for confirmation, and
            // its ok handler closes the popup and the dialog and then calls adminDelete with this
            // post's id. This path checks no login before the dialog.
            if(isDeleteValidate){
                deleteButton.setVisibility(View.VISIBLE);
                dividerShareLine.setVisibility(View.VISIBLE);
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CustomDialog(context, "提示", "是否执行删除？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                mPopupWindow.dismiss();
                                dialog.dismiss();
                                adminDelete(expressionWall.getId());
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                mPopupWindow.dismiss();
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }else{
                deleteButton.setVisibility(View.GONE);
                dividerShareLine.setVisibility(View.GONE);
            }
        }else{
            reportButton.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
            dividerShareLine.setVisibility(View.VISIBLE);
            // Delete for the owner or an admin entry: logged-out users get a toast and the login
            // screen; otherwise the same confirm-then-adminDelete flow runs, so both paths use one
            // endpoint.
            deleteButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(!checkUserState()){
                        mPopupWindow.dismiss();
                        ToastUtil.showL(mContext,"请先登录");
                        startActivity(new Intent(ExpressionWallDetailActivity.this,LoginActivity.class));
                    }else{
                        CustomDialog(context, "提示", "是否执行删除？", 0);
                        okButton.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                mPopupWindow.dismiss();
                                dialog.dismiss();
                                adminDelete(expressionWall.getId());
                            }
                        });
                        cancelButton.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                mPopupWindow.dismiss();
                                dialog.dismiss();
                            }
                        });
                    }

                }
            });
        }
        // Blacklisting needs login and a confirmation that explains the effect; the confirmed
        // action sends the post's sender id to addToBlackList. This entry is hidden for own posts,
        // so it is only reachable on someone else's post.
        addBlackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!checkUserState()){
                    mPopupWindow.dismiss();
                    ToastUtil.showL(mContext,"请先登录");
                    startActivity(new Intent(ExpressionWallDetailActivity.this,LoginActivity.class));
                    return;
                }
                CustomDialog(context, "请确认", "拉黑Ta后，Ta的表白将对你不可见，" +
                        "并不再接收Ta对你发出的任何表白通知", 0);
                okButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mPopupWindow.dismiss();
                        dialog.dismiss();
                        addToBlackList(expressionWall.getSentUserId());
                    }
                });
                cancelButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mPopupWindow.dismiss();
                        dialog.dismiss();
                    }
                });
            }
        });
    }


    /**
     * Fetches one post with sendSync, so the calling thread waits for the response; the body is
     * parsed as a list and its first element returned. Returns null when the response is null, the
     * code is not 200, body is absent, the list is null or empty, or any exception is thrown. Used
     * by onCreate, clickLike and both like callbacks.
     */
    private ExpressionWall getExpressionWallById(String id){
        int code = 0;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(0);
        ExpressionWall expressionWall = null;
        try {
            ResponseStream res = http.sendSync(HttpMethod.GET, Config.GET_EXPRESSION_WALL_BY_ID+id, params);
            if (res != null) {
                String mData = res.readString();
                JSONObject json = new JSONObject(mData);
                code = json.getInt("code");
                if (code == 200) {
                    if(json.has("body")){
                        List<ExpressionWall> messages = JSONBuilder.getBuilder().jsonToObjects(json.getString("body"), ExpressionWall.class);
                        if(messages!=null){
                            if(messages.size()>0){
                                expressionWall = messages.get(0);
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return expressionWall;
    }

    /**
     * Asks the server for the current like state before toggling, so a stale local copy cannot
     * send a second like: isLiked 0 calls addLike, 1 calls cancelLike, any other value does
     * nothing. If the lookup returns null the dereference throws, the catch logs it, and the tap
     * has no effect.
     */
    private void clickLike(String id){
        try {
            ExpressionWall expressionWallById = getExpressionWallById(id);
            if (expressionWallById.getIsLiked() == 0) {
                //点赞
                addLike(id);
            } else if (expressionWallById.getIsLiked() == 1) {
                //取消点赞
                cancelLike(id);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 加赞
     * @param id
     */
    private void addLike(final String id) {
        // Only a non-null, non-empty current user id counts as logged in; otherwise a toast is
        // shown and login opens. The POST goes to EXPRESSION_ADD_LIKE + id + "/like"; on code 200
        // the post is refetched and rebound so the count comes from the server, then the update
        // broadcast is sent. Other codes are ignored, and a transport failure shows a retry toast.
        if (AppConstants.USERINFO.getId() != null && !"".equals(AppConstants.USERINFO.getId())) {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            HttpUtils http = HttpTools.getHttpUtils();
            http.configCurrentHttpCacheExpiry(0);
            http.send(HttpMethod.POST, Config.EXPRESSION_ADD_LIKE + id + "/like", params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String s = responseInfo.result;
                            try {
                                JSONObject json = new JSONObject(s);
                                int code = json.getInt("code");
                                if (code == 200) {
                                    expressionWall = getExpressionWallById(id);
                                    refreshUI();
                                    Intent intent = new Intent();
                                    intent.setAction("com.ydt.app.update.expressionwall");
                                    sendBroadcast(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            ToastUtil.showS(mContext,"点赞失败，请重试");
                        }
                    });
        } else {
            ToastUtil.showL(mContext,"请先登录");
            startActivity(new Intent(this,LoginActivity.class));
        }
    }

    /**
     * 取消赞
     * @param id
     */
    private void cancelLike(final String id) {
        // Same shape as addLike, but sends a DELETE to EXPRESSION_CANCEL_LIKE + id +
        // "/cancleLike"; on code 200 the post is refetched, rebound and the update broadcast sent.
        if (AppConstants.USERINFO.getId() != null && !"".equals(AppConstants.USERINFO.getId())) {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            HttpUtils http = HttpTools.getHttpUtils();
            http.configCurrentHttpCacheExpiry(0);
            //取消点赞
            http.send(HttpMethod.DELETE, Config.EXPRESSION_CANCEL_LIKE + id + "/cancleLike", params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String s = responseInfo.result;
                            try {
                                JSONObject json = new JSONObject(s);
                                int code = json.getInt("code");
                                if (code == 200) {
                                    expressionWall = getExpressionWallById(id);
                                    refreshUI();
                                    Intent intent = new Intent();
                                    intent.setAction("com.ydt.app.update.expressionwall");
                                    sendBroadcast(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            ToastUtil.showS(mContext,"点赞失败，请重试");
                        }
                    });
        } else {
            ToastUtil.showL(mContext,"请先登录");
            startActivity(new Intent(this,LoginActivity.class));
        }
    }


    /**
     * @Title getCommentsById()
     * @Description:根据lastId获取评论
     */
    private void getCommentsById(String lastId) {
        // Requests one comment page for this post. A null token or user id is sent as an empty
        // string, so logged-out viewers can still read, and lastId is added only when non-empty,
        // which asks for the first page. showProcess runs before the request and stopProcess runs
        // in both callbacks, which also clear isLoadMore.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId() == null ? "" : AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId() == null ? "" : AppConstants.USERINFO.getId());
        params.addQueryStringParameter("loveWallId", id);
        if (lastId != null && !"".equals(lastId)) {
            params.addQueryStringParameter("lastId", lastId);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(0);
        showProcess();
        http.send(HttpMethod.GET, Config.GET_EXPRESSION_WALL_COMMENTS_BY_ID, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                isLoadMore = false;
                String s = responseInfo.result;
                JSONObject json;
                try {
                    json = new JSONObject(s);
                    int code = json.getInt("code");
                    if (code == 200) {
                        if(json.has("body")){
                            List<LoveWallComment> messages = JSONBuilder.getBuilder().jsonToObjects(json.getString("body"), LoveWallComment.class);
                            if(messages!=null){
                                if(messages.size()>0){
                                    // Pages are appended without removing anything, so a caller
                                    // wanting a fresh list has to clear comments first, as
                                    // onRefresh does.
                                    comments.addAll(messages);
                                }
                            }
                        }else {
                            // A 200 response without body shows a toast but still reaches
                            // showComments, which redraws whatever is already loaded.
                            ToastUtil.showS(mContext,"拉取评论失败:no value for body");
                        }
                        showComments();
                    } else {
                        // A non-200 code shows the code and server message and leaves the list as
                        // it was; a parse error shows the exception message.
                        ToastUtil.showS(mContext, "拉取评论失败:"+code+"=="+json.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showS(mContext, "拉取评论失败:"+e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                isLoadMore = false;
                ToastUtil.showS(mContext, "拉取评论失败：" + s);
            }
        });
    }

    /**
     * Shows the list and redraws it only when at least one comment is loaded; with an empty list
     * its visibility and rows are left untouched.
     */
    private void showComments() {
        if (comments.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Starts over: clears every loaded comment and requests the first page. Called by the
     * list-view interface and after a comment is posted.
     */
    @Override
    public void onRefresh() {
        comments.clear();
        getCommentsById("");
    }

    @Override
    public void onLoadMore() {
        if (comments.size() > 0) {
            lastId = comments.get(comments.size() - 1).getId();
        }
        isLoadMore = true;
        getCommentsById(lastId);
    }

    /**
     * Called through CommentResultListener after CommentView posts a comment; reloads the whole
     * list from the first page so the new comment shows up, then sends the update broadcast.
     */
    @Override
    public void onSuccess() {
        ToastUtil.showL(mContext,"评论成功");
        onRefresh();
        Intent intent = new Intent();
        intent.setAction("com.ydt.app.update.expressionwall");
        sendBroadcast(intent);
    }

    /**
     * setCompoundDrawables draws each drawable at its existing bounds, so the bounds are set to
     * the minimum size first; a liked comment gets zan_select on the left of the count, any other
     * gets zan_selector.
     */
    private void setLikeIcon(TextView zan_btn, boolean isLike) {
        Drawable drawable;
        //加载图片
        drawable = getResources().getDrawable(R.drawable.zan_select);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable drawablelike = getResources().getDrawable(R.drawable.zan_selector);
        drawablelike.setBounds(0, 0, drawablelike.getMinimumWidth(), drawablelike.getMinimumHeight());

        if (isLike) { //已经点过赞
            zan_btn.setCompoundDrawables(drawable, null, null, null);
        } else {
            zan_btn.setCompoundDrawables(drawablelike, null, null, null);
        }
    }

    /**
     * Likes (POST) or unlikes (DELETE) the comment whose id is in commentId, so callers set
     * commentId first. On code 200 the local copy at position is changed in place instead of
     * refetched. Example: a comment at position 2 with 7 likes and isLiked 0, liked successfully,
     * becomes 8 likes with isLiked 1; an unlike of it then returns it to 7 and 0.
     */
    private void doCommentLike(final boolean isLike, final int position) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        // This request uses a cache expiry of 100 ms, unlike the 0 used for the post requests.
        http.configCurrentHttpCacheExpiry(100);
        HttpMethod method;
        String url;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("commentId", commentId);
        params.setHeader("Content-Type", "application/json");
        if (isLike) {
            method = HttpMethod.POST;
            url = Config.GIVE_LIKE_EXPRESSION_WALL_COMMENT;
        } else {
            method = HttpMethod.DELETE;
            url = Config.GIVE_UNLIKE_EXPRESSION_WALL_COMMENT;
        }
        http.send(method, url, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "dynamic comment do like***" + isLike + responseInfo.result);
                JSONObject json = null;
                try {
                    json = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(json.optInt("code")));
                    if (json.optInt("code") == 200) {
                        LoveWallComment loveWallComment = comments.get(position);
                        int count = loveWallComment.getLikeCount();
                        if (isLike) { //点赞后
                            count++;
                            loveWallComment.setIsLiked(1);
                            comments.set(position, loveWallComment);
                        } else {
                            count--;
                            loveWallComment.setIsLiked(0);
                        }
                        loveWallComment.setLikeCount(count);
                        comments.set(position, loveWallComment);
                        adapter.notifyDataSetChanged();
                    } else {
                        showCustomToast(json.optInt("code") + " " + json.optString("message"));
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
     * Deletes the comment whose id is in commentId. On code 200 it asks for the first comment page
     * again, toasts and clears commentId; another code shows the code and message, and a transport
     * failure does nothing.
     */
    private void doDeleteComment() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("commentId", commentId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpMethod.DELETE, Config.DELETE_EXPRESSION_WALL_COMMENT, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long l, long l1, boolean b) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String s = responseInfo.result;

                Log.d("result", s);
                JSONObject json = null;
                try {
                    json = new JSONObject(s);
                    if (json.optInt("code") == 200) {
                        //删除成功；
                        getCommentsById("");
                        showCustomToast("删除成功");
                        commentId = "";

                    } else {
                        showCustomToast(json.optInt("code") + " " + json.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * Adds userId to the current user's wall blacklist. On code 200 a SimpleDialog confirms, and
     * its button sends the "love_wall_add_black" broadcast and finishes the activity; another code
     * or a parse error shows the message in a toast, and a transport failure shows the failure
     * text.
     */
    private void addToBlackList(String userId) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("blackUserId", userId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpMethod.POST, Config.LOVE_WALL_ADD_BLACK_LIST, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String s = responseInfo.result;
                LogUtils.d("result");
                JSONObject json = null;
                try {
                    json = new JSONObject(s);
                    if (json.optInt("code") == 200) {
                        SimpleDialog(context, "成功", "已将Ta拉入你的表白墙黑名单！（可前往“表白墙”-“黑名单”里查看。）", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setAction("love_wall_add_black");
                                sendBroadcast(intent);
                                finish();
                            }
                        });
                    } else {
                        showCustomToast("拉黑失败：" + json.optString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("拉黑失败：" + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast("拉黑失败：" + s);
            }
        });
    }

    /**
     * Views of one comment row, kept as the row's tag so a recycled row is rebound without looking
     * its views up again.
     */
    class ViewCommentHolder {
        CircleImageView portrait;
        TextView from_place;
        TextView from_time;
        TextView tv_zan_num;
        TextView item_comment_Content;
        TextView info_tv_name;
        WarpGridView gridView;
    }

    /**
     * Request code 100 carries media picker results; a non-empty selection is handed to
     * commentView, and an empty or null one is only logged. Every result, whatever its code, is
     * also passed on to QShare.onResult after the superclass sees it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                List items = MediaPickerActivity.getMediaItemSelected(data);
                if (items != null && items.size() > 0) {
                    commentView.setMediaItems(items,mContext);
                } else {
                    Log.e("MediaChooseResult", "Error to get media, NULL");
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        QShare.onResult(this, requestCode, resultCode, data);
    }


    /**
     * Renders the outer comments list directly, without a copy, so its count and items follow that
     * list as soon as notifyDataSetChanged runs; the row id is simply the position.
     */
    public class CommentAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private Context context;

        CommentAdapter(Context cc) {
            inflater = LayoutInflater.from(cc);
            context = cc;
        }

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int i) {
            return comments.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Inflates and tags a row holder only when no recycled view is given; otherwise it reuses
         * the holder from the tag and rebinds every field for the comment at position.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewCommentHolder holder = null;
            if (view == null) {
                view = inflater.inflate(R.layout.circle_dynamic_comment_item, viewGroup, false);
                holder = new ViewCommentHolder();
                holder.portrait = (CircleImageView) view.findViewById(R.id.comment_portrait);
                holder.item_comment_Content = (TextView) view.findViewById(R.id.item_comment_Content);
                holder.info_tv_name = (TextView) view.findViewById(R.id.info_tv_name);
                holder.from_time = (TextView) view.findViewById(R.id.from_time);
                holder.from_place = (TextView) view.findViewById(R.id.from_place);
                holder.tv_zan_num = (TextView) view.findViewById(R.id.pinglun_zan_num);
                holder.gridView = (WarpGridView) view.findViewById(R.id.img_grid);
                view.setTag(holder);
            } else {
                holder = (ViewCommentHolder) view.getTag();
            }
            final LoveWallComment comment = comments.get(position);
            final User user = comment.getUser();
            User replyUser = comment.getReplyUser();
            // Portrait, name, college label and the profile click are bound only when the comment
            // carries a user; a missing portrait URL falls back to the default portrait drawable.
            if (user != null) {
                if (user.getSmallPortrait() != null) {
                    ImageLoader.getInstance().displayImage(user.getSmallPortrait(), holder.portrait, App.getPortraitImageLoaderDisplayOpition());
                } else {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, holder.portrait);
                }
                // With a reply target the name line reads commenter, a grey bold reply word, then
                // the target's nickname, rendered through Html.fromHtml; without one it is just
                // the commenter's nickname.
                if (replyUser != null) {
                    String name = comment.getNickName() + "<font color='#999999'><b> 回复 </b></font>" + replyUser.getNickName();
                    holder.info_tv_name.setText(Html.fromHtml(name));
                }else {
                    holder.info_tv_name.setText(comment.getNickName());
                }
                // The college label appears only when the user has a college id whose looked-up
                // name is non-empty; the displayed name comes from the comment itself and is empty
                // when that is null.
                if (user.getCollegeId() != null && !SelectCollegeActivity.getCollegeNameById(context, user.getCollegeId()).equals("")) {
                    String school = comment.getCollegeName() == null ? "" : comment.getCollegeName();
                    holder.from_place.setText("来自【" + school + "】");
                } else {
                    holder.from_place.setText("");
                }
                holder.portrait.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!checkUserState()){
                            startActivity(new Intent(context,LoginActivity.class));
                            return;
                        }
                        Intent intent = new Intent(context, UserInfoActivity.class);
                        intent.putExtra("userId", user.getId());
                        context.startActivity(intent);
                    }
                });
            }
            // The like state is captured when the row is bound and decides whether a tap likes or
            // unlikes; after a successful request notifyDataSetChanged rebinds the row, so the
            // next tap sees the new state. A tap needs login and sets commentId before the
            // request.
            boolean isLike = comment.getIsLiked() == 1;
            setLikeIcon(holder.tv_zan_num, isLike);
            holder.tv_zan_num.setText(comment.getLikeCount() + "");
            final boolean finalIsLike = isLike;
            holder.tv_zan_num.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkUserState()) {
                        commentId = comment.getId();
                        if (!finalIsLike) {
                            //点赞
                            doCommentLike(true, position);
                        } else {
                            //取消点赞
                            doCommentLike(false, position);
                        }
                    } else {
                        startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });

            // The row's action menu is attached only if the viewer is logged in when the row is
            // bound. Own comments offer delete only; other comments offer reply, plus delete when
            // isDeleteValidate is true.
            if (checkUserState()) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //删除评论
                        if (comment.getUserId().equals(AppConstants.USERINFO.getId())) {
                            new AlertView("请选择操作", null, "取消",
                                    new String[]{"删除"},
                                    null,
                                    context, AlertView.Style.ActionSheet, new OnItemClickListener() {
                                // The position parameter here is the index of the chosen action in
                                // the items array and hides the row position; 0 is the first
                                // listed action.
                                @Override
                                public void onItemClick(Object o, int position) {
                                    if (position == 0) {
                                        CustomDialog(context, "提示", "是否删除这条评论？", 0);
                                        okButton.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.cancel();
                                                // commentId is set only inside the ok handler, right
                                                // before doDeleteComment reads it, so cancelling
                                                // leaves it unchanged.
                                                commentId = comment.getId();
                                                doDeleteComment();
                                            }
                                        });
                                        cancelButton.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.cancel();
                                            }
                                        });
                                    }
                                }
                            }).show();


                        } else {
                            //评论
                            if (isDeleteValidate){
                                new AlertView("请选择操作", null, "取消",
                                        new String[]{"回复", "删除"},
                                        null,
                                        context, AlertView.Style.ActionSheet, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        // Reply sets the comment author as the reply target,
                                        // clears the input and shows the author's nickname in the
                                        // hint; the next comment posted through CommentView
                                        // carries that target.
                                        if (position == 0) {
                                            String replyUserId = comment.getUser().getId();
                                            commentView.setReplyUserId(replyUserId);
                                            commentView.getmEtText().setText("");
                                            commentView.getmEtText().setHint("回复 " + comment.getUser().getNickName() + ":");
                                        } else if (position == 1) {
                                            // Deleting someone else's comment follows the same
                                            // confirm-then-delete flow as an own comment.
                                            CustomDialog(context, "提示", "是否删除这条评论？", 0);
                                            okButton.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.cancel();
                                                    commentId = comment.getId();
                                                    doDeleteComment();
                                                }
                                            });
                                            cancelButton.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.cancel();
                                                }
                                            });
                                        }
                                    }
                                }).show();
                            } else {
                                new AlertView("请选择操作", null, "取消",
                                        new String[]{"回复"},
                                        null,
                                        context, AlertView.Style.ActionSheet, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        if (position == 0) {
                                            String replyUserId = comment.getUser().getId();
                                            commentView.setReplyUserId(replyUserId);
                                            commentView.getmEtText().setText("");
                                            commentView.getmEtText().setHint("回复 " + comment.getUser().getNickName() + ":");
                                        }
                                    }
                                }).show();
                            }
                        }
                    }
                });
            }
            holder.item_comment_Content.setText(comment.getText());
            holder.from_time.setText(TimeUtils.getBeforeTimeFromNow(comment.getCreateTime()));
            // The image grid is shown only for a non-empty image list and hidden for an empty or
            // null one. Tapping an image opens its large version: URLs ending in "gif" go to the
            // GIF viewer, all others to the photo viewer, passed as a Uri under "photo"; an image
            // without a large version shows an error toast.
            final List<ImageContainer> imageContainers = comment.getImage();
            if (imageContainers != null) {
                if (imageContainers.size() > 0) {
                    holder.gridView.setVisibility(View.VISIBLE);
                    holder.gridView.setAdapter(new GridAdapter(ExpressionWallDetailActivity.this, imageContainers));
                    holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                            if (imageContainers.get(pos).getLarge() != null) {
                                String url = imageContainers.get(pos).getLarge().getUrl();
                                Intent intent;
                                if (url.endsWith("gif")) {
                                    intent = new Intent(ExpressionWallDetailActivity.this, GifPhotoActivity.class);
                                } else {
                                    intent = new Intent(ExpressionWallDetailActivity.this, PhotoActivity.class);
                                }
                                intent.putExtra("photo", Uri.parse(url));
                                startActivity(intent);
                            } else {
                                ToastUtil.showL(ExpressionWallDetailActivity.this, "图片资源错误");
                            }
                        }

                    });
                } else {
                    holder.gridView.setVisibility(View.GONE);
                }
            } else {
                holder.gridView.setVisibility(View.GONE);
            }
            return view;
        }
    }
}
