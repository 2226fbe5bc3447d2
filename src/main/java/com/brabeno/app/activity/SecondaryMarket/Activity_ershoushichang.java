/*
 * Shows one flea-market post, chosen by intent extras, with its images, likes, comments and a
 * short related list. onCreate finds the views and starts separate requests: Getxiangqing fills
 * the page from the post and then calls getMarketComments and initViewPager; http_liulan reports a
 * view; getFleaMarketData, skipped when an admin extra is set, feeds xiangguantuijian. Post likes
 * and comment likes share two request methods, which pick their target from isCommentLike and
 * dianzan_pinglun_a, both set by the rows that pinglun builds. A background thread advances the
 * pager through viewHandler every three seconds until onDestroy interrupts it.
 */
package com.brabeno.app.activity.SecondaryMarket;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.FleaMarketBean;
import com.brabeno.app.model.FleaMarketComment;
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
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.CommentView;
import com.brabeno.app.view.WarpGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.MediaPickerActivity;
import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * One onClick serves the page's buttons, the popup menu entries and the post-delete confirm
 * dialog. As CommentResultListener it is registered with commentView in Getxiangqing, and its
 * onSuccess reloads the post after a comment is sent.
 */
public class Activity_ershoushichang extends NormalActivity implements View.OnClickListener, CommentResultListener {
    TextView mingcheng, miaoshu, jiage, chengse, dizhi, liulan;
    TextView ningcheng1, time, tel, shuoming;
    /**
     * Indicator dots, one per pager image, rebuilt by initViewPager. Its length is the wrap-around
     * bound in whatOption and the loop bound in onPageSelected.
     */
    ImageView[] imageViews;
    /**
     * Images of the current post, taken from the detail response just before initViewPager runs.
     * It is null when the post has no images, and the pager is then hidden.
     */
    ImageContainer[] imageList;
    TextView school;
    private TextView fenye;
    /**
     * Set once at the end of onCreate from judgePermission. It lets a user who does not own the
     * post still see delete in the popup menu and in the comment action sheet.
     */
    private boolean isDeleteValidate;
    CircleImageView touxiang;
    ImageView xuanze;
    /**
     * Filled by ButterKnife.bind in onCreate; showPopupWindow anchors the menu below this view.
     */
    @Bind(R.id.iv_menu)
    ImageView ivMenu;
    /**
     * Scratch reference reused for each dot that initViewPager creates; the dots themselves are
     * kept in imageViews.
     */
    private ImageView imageView = null;
    private ViewPager advPager = null;
    /**
     * Index of the page that the autoplay thread posts next. The thread increments and wraps it in
     * whatOption, while the UI thread overwrites it in onPageSelected, so both threads change it
     * only through AtomicInteger operations.
     */
    private AtomicInteger what = new AtomicInteger(0);
    /**
     * Current autoplay thread. initViewPager interrupts any earlier one before starting another,
     * and onDestroy interrupts the last one.
     */
    private Thread autoPlayThread;
    ImageView dianhua, jiahaoyou, zhitiao;
    private ImageView dianzan, jiapinglun;
    private ImageView share_btn_img;
    List<View> advPics;
    private TextView share_btn, tvShield;
    private TextView dongtai_zan, dongtai_pinglun;
    /**
     * Pause switch for autoplay. The pager's touch listener clears it while a finger is down or
     * moving and sets it again on any other action, and the autoplay thread advances only while it
     * is true.
     */
    private boolean isContinue = true;
    /**
     * Result of the last Getxiangqing call. Element 0 is the post itself, and click handlers,
     * doDelete and showPopupWindow read it from there. The list stays empty until the first
     * response arrives.
     */
    List<FleaMarketBean> mlist_xiangqing = new ArrayList<FleaMarketBean>();
    //检索数据列表(全部网络数据)
    private List<FleaMarketBean> list_total = new ArrayList<FleaMarketBean>();
    String categoryId;
    String id;
    /**
     * College id from the "CollegeId" extra, sent with both the detail request and the
     * related-list request.
     */
    String quanguoxuexiaoid;
    /**
     * Starts as the "type" extra and is replaced by the post's own type when the detail arrives.
     * getFleaMarketData runs in onCreate before that response is handled, so the related list is
     * requested with the extra's value.
     */
    String type;
    /**
     * Mode extra. Only "shield" shows tvShield and the admin cancel-shield and delete entries in
     * the popup, while any non-empty value skips loading the related list. It stays null when the
     * extra is missing.
     */
    private String admin = "";

    TextView isCloseTv;
    TextView closeReasonTv;

    /**
     * Users who liked the post. It is rebuilt from getLikeUsers on each detail load and drawn as
     * avatars into touxiang_list.
     */
    List<User> praiseList = new ArrayList<>();
    //头像集合
    ArrayList<CircleImageView> tuxiangjihe = new ArrayList<CircleImageView>();
    /**
     * Comments shown under the post, in the order the server sends them. A refresh clears it,
     * paging appends to it, and the id of its last element is the lastId cursor for the next page.
     * Row positions in pinglun index into it.
     */
    List<FleaMarketComment> comentList = new ArrayList<FleaMarketComment>();

    LinearLayout xiangguantuijianlist;
    private CommentView commentView;
    private LinearLayout touxiang_list, punglun_list;
    /**
     * Like-count TextViews of the comment rows, added by pinglun in row order. The like handlers
     * and revertCommentLike look up the tapped row's view here by dianzan_pinglun_a.
     */
    ArrayList<TextView> imageViewArrayList = new ArrayList<TextView>();
    /**
     * Position of the comment whose like button was tapped last. It selects both the commentId
     * that is sent and the count view that gets reverted.
     */
    int dianzan_pinglun_a;
    /**
     * When true, the next like or unlike call targets the comment at dianzan_pinglun_a instead of
     * the post. Comment rows set it before calling, and a success, a refusal or a failure of a
     * comment request clears it.
     */
    boolean isCommentLike = false;

    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so it is
     * bound to the main looper. The autoplay thread sends the page index as msg.what, and this
     * handler moves the pager on the UI thread.
     */
    private final Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            advPager.setCurrentItem(msg.what);
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. ButterKnife.bind must run before ivMenu is used, the extras must be
        // read before initTitle and the requests use them, and initViews must finish before
        // Getxiangqing because its callback writes into those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ershoushichang);
        ButterKnife.bind(this);
        xiangguantuijianlist = (LinearLayout) findViewById(R.id.xiangguantuijianlist);
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        quanguoxuexiaoid = getIntent().getStringExtra("CollegeId");
        admin = getIntent().getStringExtra("admin");
        categoryId = getIntent().getStringExtra("categoryId");
        tvShield = (TextView) findViewById(R.id.tv_shield);
        // Only the exact extra "shield" shows the shield label; null or any other value leaves the
        // label as the layout defines it.
        if (admin != null && admin.equals("shield")) {
            tvShield.setVisibility(View.VISIBLE);
        }
        initTitle();
        initViews();
        Getxiangqing();
        http_liulan();

        if (TextUtils.isEmpty(admin)) {
            // Related posts load only when no admin extra is given. TextUtils.isEmpty treats a
            // missing extra (null) and "" the same way.
            getFleaMarketData();
        }

        // The permission is read only here; showPopupWindow and the comment rows use this stored
        // result.
        isDeleteValidate = judgePermission(ResourceId.PUBLISH_FLEAMARKET_DELETE);
    }

    /**
     * Sets a provisional title from the extra: null gives an empty title, "0" gives the sale title
     * and any other value the wanted title. Getxiangqing sets it again from the post's own type.
     */
    private void initTitle() {
        if (type == null) {
            setTitle("");
        } else if (type.equals("0")) {

            setTitle("出售");

        } else {
            setTitle("求购");
        }
    }

    //广告轮播图
    private void initViewPager() {

        // Rebuilds the image pager, its dots and the autoplay thread from imageList. It runs after
        // every successful detail load, so the dot group is emptied and advPics is replaced to
        // keep pages and dots from stacking up. Example: three images give three pages and three
        // dots, with the first dot white and the other two blue.
        advPager = (ViewPager) findViewById(R.id.imgviewpager);
        ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup_xiaodian);
        group.removeAllViews();

        advPics = new ArrayList<>();

        System.out.println("==============个人id1=====================" + (imageList == null ? 0 : imageList.length));
        if (imageList != null && imageList.length > 0) {
            for (int i = 0; i < imageList.length; i++) {
                // Adds one ImageView page per image, showing the small URL. The click listener
                // captures this iteration's ImageContainer and opens PhotoActivity with the large
                // image's URL in the "photo" extra.
                ImageView img = new ImageView(this);
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                img.setTag(i);
                final ImageContainer ic = imageList[i];
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("==============i=====================" + v.getTag());
                        Intent intent = new Intent(context, PhotoActivity.class);
                        intent.putExtra("photo", Uri.parse(ic.getLarge().getUrl()));
                        context.startActivity(intent);

                    }
                });
                ImageLoader.getInstance().displayImage(ic.getSmall().getUrl(), img, App.getImageLoaderDisplayOpition());
                advPics.add(img);
            }
        } else {
            // With no images the pager is hidden and advPics stays empty, so the dot loop below
            // adds nothing and imageViews has length zero.
            advPager.setVisibility(View.GONE);
        }


        imageViews = new ImageView[advPics.size()];

        for (int i = 0; i < advPics.size(); i++) {
            imageView = new ImageView(this);
            // Each dot is 20 by 20 pixels with 5 pixels of padding on every side.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
            imageView.setPadding(5, 5, 5, 5);
            imageViews[i] = imageView;
            if (i == 0) {
                imageViews[i].setBackgroundResource(R.drawable.xiaodian_bai);
            } else {
                imageViews[i].setBackgroundResource(R.drawable.xiaodian_lan);
            }

            group.addView(imageViews[i]);
        }

        advPager.setAdapter(new AdvAdapter(advPics));
        advPager.setOnPageChangeListener(new GuidePageChangeListener());
        // The listener returns false so that the pager still receives the touch and scrolls. Its
        // only effect is to pause autoplay while the finger is down or moving.
        advPager.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        isContinue = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        isContinue = true;
                        break;
                    default:
                        isContinue = true;
                        break;
                }
                return false;
            }
        });
        // Autoplay loop: while isContinue is set, it posts the current index to viewHandler and
        // then waits in whatOption. Each call to initViewPager stops the previous such thread
        // before starting a new one.
        if (autoPlayThread != null) {
            autoPlayThread.interrupt();
        }
        autoPlayThread = new Thread(new Runnable() {
            public void run() {
                // whatOption sleeps on this thread. An interrupt during the sleep is caught there
                // and the interrupt flag is set again, which ends this loop at its next check.
                while (!Thread.currentThread().isInterrupted()) {
                    if (isContinue) {
                        viewHandler.sendEmptyMessage(what.get());
                        whatOption();
                    }
                }
            }
        });
        autoPlayThread.start();
    }

    /**
     * Advances the page index and then waits three seconds. Once the index passes the last dot,
     * the page count is subtracted from it: with three images, 2 becomes 3, which is more than 2,
     * so it becomes 3 - 3 = 0. It runs on the autoplay thread, so the sleep never blocks the UI.
     */
    private void whatOption() {
        what.incrementAndGet();
        if (what.get() > imageViews.length - 1) {
            what.getAndAdd(-advPics.size());
        }
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

    }

    /**
     * Keeps autoplay in step with manual swipes. onPageSelected stores the chosen page in what, so
     * the next automatic step starts from there, and repaints the dots. Example: selecting page 1
     * of 3 makes dot 1 white and dots 0 and 2 blue.
     */
    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
            what.getAndSet(position);
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[position].setBackgroundResource(R.drawable.xiaodian_bai);
                if (position != i) {
                    imageViews[i].setBackgroundResource(R.drawable.xiaodian_lan);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The chat button is hidden by initViews. When this case is reached, it compares the
            // post owner's id with the logged-in user's id and otherwise only prints the owner's
            // ids.
            case R.id.zhitiao:
                if (checkUserState()) {
                    if (mlist_xiangqing.get(0).getUserId().equals(AppConstants.USERINFO.getId())) {
                        ToastUtil.showL(this, "你不能向自己发起聊天哦");
                    } else {
                        if (mlist_xiangqing.size() > 0) {
                            System.out.println("==============i=====================" + mlist_xiangqing.get(0).getUserId());
                            System.out.println("==============i=====================" + mlist_xiangqing.get(0).getCreator());
                        }
                    }
                } else {
                    ToastUtil.showL(this, getString(R.string.please_login));
                }

                break;
            case R.id.dianhua:
                // Dials whatever text tel shows, which Getxiangqing fills from the post's
                // telephone. The phone button itself starts hidden.
                dialTelephone(tel.getText().toString());
                break;
            // Confirm button of the post-delete dialog opened below. The request starts and the
            // dialog closes at once, and doDelete finishes the activity only when the server
            // reports success.
            case R.id.btn_yes:
                doDelete();
                dialog.dismiss();
                break;
            case R.id.btn_no:
                dialog.dismiss();
                break;
            case R.id.share_btn:
                // Both share controls, and the share entry in the popup, pass an empty
                // ShareContentBean to shareContent.
                shareContent(new ShareContentBean());
                break;
            case R.id.share_btn_img:
                shareContent(new ShareContentBean());
                break;
            case R.id.dianzan:
                // A fast double tap is dropped. The like button is then disabled and stays
                // disabled until a branch below or the request callback enables it again.
                if (UIUtil.isFastDoubleClick()) return;
                dianzan.setEnabled(false);
                if (checkUserState()) {
                    // Status "1" marks a closed post, which cannot be liked. If no detail has
                    // loaded yet, the button is only re-enabled.
                    if (mlist_xiangqing.isEmpty()) {
                        dianzan.setEnabled(true);
                    } else if ("1".equals(mlist_xiangqing.get(0).getStatus())) {
                        showCustomToast("关闭的帖子不支持点赞哦");
                        dianzan.setEnabled(true);
                    } else {
                        // isCommentLike must be false here so that the post endpoint is used. It
                        // is reset after each comment like or unlike that succeeds, is refused or
                        // fails.
                        if (mlist_xiangqing.get(0).getIsLiked() == 0) {
                            marketorcommentLike(dianzan);
                        } else {
                            marketorcommentCancelLike(dianzan);
                        }
                    }

                } else {
                    // When checkUserState fails, the user is sent to the login screen and nothing
                    // is requested.
                    startActivity(new Intent(this, LoginActivity.class));
                    dianzan.setEnabled(true);
                    return;
                }
                break;
            case R.id.fenye:
                // Loads the next page after the last comment shown. The button is visible only
                // once at least 20 comments are listed, so comentList is non-empty here.
                getMarketComments(true);
                break;
            case R.id.dongtai_pinglun:
            case R.id.jiapinglun:
                // Both comment controls open commentView's keyboard when checkUserState passes,
                // and the login screen otherwise.
                if (checkUserState()) {
                    commentView.showKeyboard();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                break;

            case R.id.iv_menu:
                showPopupWindow();
                break;
            case R.id.news_top_delete_btn:
                // Opens the confirm dialog and routes both of its buttons back to this method,
                // where btn_yes calls doDelete. The login branch returns before the popup is
                // dismissed.
                if (checkUserState()) {
                    CustomDialog(context, "提示", "是否执行删除？", 0);
                    okButton.setOnClickListener(this);
                    cancelButton.setOnClickListener(this);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }

                mPopupWindow.dismiss();
                break;
            case R.id.news_top_report_btn:
                if (checkUserState()) {
                    // The report screen receives reporttype 2, the post id and module 14. The same
                    // module number is given to commentView and to the shield calls.
                    Intent intent = new Intent(context, ComplainActivity.class);
                    intent.putExtra("reporttype", 2);
                    intent.putExtra("reportid", id);
                    intent.putExtra("module", 14);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                mPopupWindow.dismiss();
                break;
            case R.id.news_top_share_btn:
                // Share entry of the popup; the popup is dismissed right after the share UI is
                // requested.
                shareContent(new ShareContentBean());
                mPopupWindow.dismiss();
                break;
            default:
                break;
        }
    }


    /**
     * Sharing needs checkUserState to pass, otherwise the login screen opens. QShare shows the
     * share UI and the listener only toasts the outcome; results that come back through
     * onActivityResult are forwarded to QShare.onResult.
     */
    private void shareContent(ShareContentBean shareContent) {
        if (checkUserState()) {
            QShare qs = new QShare(this);
            qs.showShare(shareContent, new QShareListener() {
                @Override
                public void onShareSucess() {
                    ToastUtil.showS(Activity_ershoushichang.this, "分享成功");
                }

                @Override
                public void onShareError() {
                    ToastUtil.showS(Activity_ershoushichang.this, "分享失败");
                }

                @Override
                public void onShareCancle() {
                    ToastUtil.showS(Activity_ershoushichang.this, "分享取消");
                }
            });
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Deletes the whole post by sending DELETE with the token, the id of mlist_xiangqing element 0
     * and the user id, so the detail must already be loaded. Only code 200 with body "true" counts
     * as deleted, and the activity then finishes. Code 200 with body "false" asks the user to
     * retry, other codes show the code and message, and replies that cannot be parsed are only
     * printed.
     */
    private void doDelete() {
        HttpUtils http = HttpTools.getHttpUtils();
        com.lidroid.xutils.http.RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", mlist_xiangqing.get(0).getId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        http.send(HttpRequest.HttpMethod.DELETE, Config.DELETE_FLEA_MARK, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                stopProcess();
                LogForYJP.i(TAG, "onSuccess: " + response.result);
                try {
                    JSONObject dataObj = new JSONObject(response.result);
                    if (dataObj.optInt("code") == 200 && dataObj.optString("body").equals("true")) {
                        showCustomToast("删除成功");
                        // Each of the two list screens' handlers is checked for null, and message
                        // 100 is sent to every one that is present.
                        if (Activity_My_fabu.getHandler() != null) {
                            Message msg = new Message();
                            msg.what = 100;
                            Activity_My_fabu.getHandler().sendMessage(msg);
                        }
                        if (SecondaryMarketActivity.getHandler() != null) {
                            Message msg1 = new Message();
                            msg1.what = 100;
                            SecondaryMarketActivity.getHandler().sendMessage(msg1);
                        }
                        finish();
                    } else if (dataObj.optInt("code") == 200 && dataObj.optString("body").equals("false")) {
                        showCustomToast("删除失败，请稍后重试");
                    } else {
                        showCustomToast(dataObj.optInt("code") + " " + dataObj.optString("message"));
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

            @Override
            public void onStart() {
            }

            public void onLoading(long total, long current, boolean isUploading) {
            }
        });
    }

    //弹出框
    private PopupWindow mPopupWindow;

    /**
     * Builds a fresh menu on every call, assigns it to mPopupWindow and shows it below ivMenu. The
     * owner gets delete and no report. Anyone else gets report, plus delete only with
     * isDeleteValidate and a loaded post. With admin "shield", the cancel-shield entry appears and
     * delete and report switch to admin handling. The modify entry is always hidden.
     */
    private void showPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.school_news_detail_title_popwindow, null);
        TextView btnTakePhoto = (TextView) contentView.findViewById(R.id.news_top_share_btn);
        TextView btnPickPhoto = (TextView) contentView.findViewById(R.id.news_top_report_btn);
        TextView btnPickVideo = (TextView) contentView.findViewById(R.id.news_modify_btn);
        TextView btnDelete = (TextView) contentView.findViewById(R.id.news_top_delete_btn);
        TextView btCancelShield = (TextView) contentView.findViewById(R.id.news_top_cancel_shield_btn);

        btnPickVideo.setVisibility(View.GONE);
        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // PopupWindow needs a background drawable so that outside touches and the back key dismiss
        // it on older Android versions; an empty BitmapDrawable is enough.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        // 设置好参数之后再show
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            // The window was created just above and is not showing yet, so this is the branch that
            // runs.
            mPopupWindow.showAsDropDown(ivMenu);
        }
        // Report, delete and share go through onClick. In shield mode the delete listener is
        // replaced below.
        btnPickPhoto.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnTakePhoto.setOnClickListener(this);

        if (!mlist_xiangqing.isEmpty() && mlist_xiangqing.get(0).getUserId().equals(AppConstants.USERINFO.getId())) {
            btnDelete.setVisibility(View.VISIBLE);
            btnPickPhoto.setVisibility(View.GONE);
        } else {
            btnPickPhoto.setVisibility(View.VISIBLE);
            if (isDeleteValidate && !mlist_xiangqing.isEmpty()) {
                btnDelete.setVisibility(View.VISIBLE);
            } else {
                btnDelete.setVisibility(View.GONE);
            }
        }

        if (admin != null && admin.equals("shield")) {
            btCancelShield.setVisibility(View.VISIBLE);
            // Admin cancel-shield: after confirmation,
            // ComplainMgrActivity.doCancelShieldContent(14, id, null) runs from the dialog's
            // click, and its boolean result decides between finishing the activity and showing a
            // failure toast.
            btCancelShield.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog(context, "提示", "是否撤销屏蔽？", 0);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                            if (ComplainMgrActivity.doCancelShieldContent(14, id, null)) {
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

            btnDelete.setVisibility(View.VISIBLE);
            // In shield mode, delete calls doDeleteShieldContent with module 14 and the post id
            // instead of doDelete, and finishes the activity on success.
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog(context, "提示", "是否删除此帖？", 0);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                            if (ComplainMgrActivity.doDeleteShieldContent(14, id, null)) {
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

            btnPickPhoto.setVisibility(View.GONE);


        }


    }

    /**
     * Looks up the views and makes this activity their click listener; the phone and chat buttons
     * are hidden right after they are found.
     */
    public void initViews() {
        xuanze = (ImageView) findViewById(R.id.xuanze);
        touxiang = (CircleImageView) findViewById(R.id.touxiang);
        dianhua = (ImageView) findViewById(R.id.dianhua);
        dianhua.setOnClickListener(this);
        //去掉电话和直跳按钮
        zhitiao = (ImageView) findViewById(R.id.zhitiao);
        zhitiao.setOnClickListener(this);
        dianhua.setVisibility(View.GONE);
        zhitiao.setVisibility(View.GONE);
        jiahaoyou = (ImageView) findViewById(R.id.jiahaoyou);
        //头像邻域
        touxiang = (CircleImageView) findViewById(R.id.touxiang);
        //标题
        shuoming = (TextView) findViewById(R.id.shuoming);
        //价格
        jiage = (TextView) findViewById(R.id.jiage);
        //学校
        school = (TextView) findViewById(R.id.school);
        //时间
        time = (TextView) findViewById(R.id.time);
        //联系人昵称
        mingcheng = (TextView) findViewById(R.id.nicheng);
        //浏览次数
        liulan = (TextView) findViewById(R.id.liulan);
        //成色
        chengse = (TextView) findViewById(R.id.chengse);
        //地址
        dizhi = (TextView) findViewById(R.id.dizhi);
        //联系人
        ningcheng1 = (TextView) findViewById(R.id.nicheng1);
        //电话
        tel = (TextView) findViewById(R.id.tel);
        //内容描述
        miaoshu = (TextView) findViewById(R.id.miaoshu);
        //关闭原因
        closeReasonTv = (TextView) findViewById(R.id.reason_tv);
        isCloseTv = (TextView) findViewById(R.id.is_close_tv);
        //分享
        share_btn_img = (ImageView) findViewById(R.id.share_btn_img);
        share_btn_img.setOnClickListener(this);
        share_btn = (TextView) findViewById(R.id.share_btn);
        share_btn.setOnClickListener(this);
        //点赞加评论
        dianzan = (ImageView) findViewById(R.id.dianzan);
        dianzan.setOnClickListener(this);
        dongtai_zan = (TextView) findViewById(R.id.dongtai_zan);
        dongtai_pinglun = (TextView) findViewById(R.id.dongtai_pinglun);
        jiapinglun = (ImageView) findViewById(R.id.jiapinglun);
        dongtai_pinglun.setOnClickListener(this);
        jiapinglun.setOnClickListener(this);
        //加载更多
        fenye = (TextView) findViewById(R.id.fenye);
        fenye.setOnClickListener(this);
        //点赞列表
        touxiang_list = (LinearLayout) findViewById(R.id.zan_list);
        //评论列表
        punglun_list = (LinearLayout) findViewById(R.id.pinglun_list);
        //评论
        commentView = (CommentView) findViewById(R.id.commentview);
        // Uses the same threshold of 20 as getMarketComments applies after a load. When called
        // from onCreate the list is still empty, so fenye starts hidden.
        if (comentList.size() < 20) {
            fenye.setVisibility(View.GONE);
        } else {
            fenye.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the post. Without network nothing is sent and no message is shown. On code 200 the
     * body becomes mlist_xiangqing, and commentView is pointed at this post with module 14 and
     * this listener, even when the list turns out empty. Element 0 then fills the page. The method
     * runs again after a comment, a comment deletion and a post like or unlike, so each list and
     * container it fills is cleared first.
     */
    public void Getxiangqing() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            RequestParams rp = HttpTools.getRequestParams();
            rp.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            rp.addQueryStringParameter("collegeId", quanguoxuexiaoid);
            rp.addQueryStringParameter("id", id);
            System.out.println("==============个人id=====================" + AppConstants.USERINFO.getCollegeId());
            System.out.println("==============个人id=====================" + id);

            HttpUtils hu = HttpTools.getHttpUtils();
            hu.send(HttpRequest.HttpMethod.GET, Config.Xiangqing_fubu, rp, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String json = responseInfo.result.toString();
                    //一级节点
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // Any other code shows the code and message; an exception while parsing or
                        // filling the page is logged.
                        if (jsonObject.optInt("code") == 200) {
                            System.out.println("==============有没有成功=====================");
                            String body = jsonObject.getString("body");
                            mlist_xiangqing = JSONBuilder.getBuilder().jsonToObjects(body, FleaMarketBean.class);
                            FleaMarketComment fComment = new FleaMarketComment();
                            fComment.setFleaMarketId(id);
                            commentView.setRequestObject(fComment);
                            commentView.setConfigUrl(Config.INSERT_COMMENT_MARKET_NEW);
                            commentView.setModuleCode(14);
                            commentView.setCommentResultListener(Activity_ershoushichang.this);


                            if (mlist_xiangqing.size() > 0) {
                                // The post's own type replaces the intent's value and decides the
                                // title and the badge: "0" means sale and anything else means
                                // wanted.
                                type = mlist_xiangqing.get(0).getType();

                                //判断出售还是求购

                                if (type.equals("0")) {

                                    setTitle("出售");
                                    xuanze.setImageResource(R.drawable.chushoutubiao);
                                } else {
                                    setTitle("求购");
                                    xuanze.setImageResource(R.drawable.qiugoutubiao);
                                }
                                ImageLoader.getInstance().displayImage(mlist_xiangqing.get(0).getSmallPortrait(),
                                        touxiang, App.getImageLoaderDisplayOpition());
                                school.setText(mlist_xiangqing.get(0).getCollegeName());
                                tel.setText(mlist_xiangqing.get(0).getTelephone());
                                String status = mlist_xiangqing.get(0).getStatus();
                                String title = (mlist_xiangqing.get(0).getTitle() == null) ? "" : mlist_xiangqing.get(0).getTitle();
                                //关闭原因
                                String closereason = (mlist_xiangqing.get(0).getCloseReason() == null) ? "" : mlist_xiangqing.get(0).getCloseReason();
                                // A null or empty status means the post is open, and both close
                                // labels are hidden. "1" means closed: the reason is shown and the
                                // comment input is hidden. Any other value is treated as open and
                                // shows the input again.
                                if (status == null || "".equals(status)) {
                                    shuoming.setText(title);
                                    isCloseTv.setVisibility(View.GONE);
                                    closeReasonTv.setVisibility(View.GONE);
                                } else if (status.equals("1")) {
                                    shuoming.setText(title);
                                    isCloseTv.setText("(已关闭)");
                                    closeReasonTv.setText("关闭理由:" + closereason);
                                    closeReasonTv.setVisibility(View.VISIBLE);
                                    commentView.setVisibility(View.GONE);
                                } else {
                                    shuoming.setText(title);
                                    closeReasonTv.setVisibility(View.GONE);
                                    isCloseTv.setVisibility(View.GONE);
                                    commentView.setVisibility(View.VISIBLE);
                                }


                                jiage.setText(mlist_xiangqing.get(0).getMoney());
                                time.setText(mlist_xiangqing.get(0).getCreateTime());
                                liulan.setText("已有" + mlist_xiangqing.get(0).getReadCount() + "人次阅读");
                                chengse.setText(mlist_xiangqing.get(0).getNewRate());
                                dizhi.setText(mlist_xiangqing.get(0).getAddress());
                                miaoshu.setText(mlist_xiangqing.get(0).getContent());
                                mingcheng.setText(mlist_xiangqing.get(0).getNickName());
                                ningcheng1.setText(mlist_xiangqing.get(0).getNickName());
                                //图片
                                imageList = mlist_xiangqing.get(0).getImage();
                                //点赞，评论数
                                dongtai_zan.setText(mlist_xiangqing.get(0).getLikeCount() + "");
                                dongtai_pinglun.setText(mlist_xiangqing.get(0).getCommentCount() + "");

                                // isLiked 1 shows the selected icon; onClick reads the same field
                                // to choose between like and unlike.
                                if (mlist_xiangqing.get(0).getIsLiked() == 1) {
                                    //已经点过赞
                                    dianzan.setImageResource(R.drawable.zan_select);
                                } else {
                                    dianzan.setImageResource(R.drawable.zan_unselect);
                                }

                                User[] mlist_dianzan = mlist_xiangqing.get(0).getLikeUsers();
                                praiseList.clear();
                                // Copies the like users one by one; a null or empty array leaves
                                // praiseList empty.
                                for (int i = 0; mlist_dianzan != null && mlist_dianzan.length > 0 && i < mlist_dianzan.length; i++) {
                                    praiseList.add(mlist_dianzan[i]);
                                }
                                tuxiangjihe.clear();
                                touxiang_list.removeAllViews();
                                if (praiseList.size() > 0) {
                                    for (int i = 0; i < praiseList.size(); i++) {
                                        CircleImageView img = new CircleImageView(Activity_ershoushichang.this);
                                        // Each liker avatar is 100 by 100 pixels, with 10 pixels
                                        // of margin above and below and 5 on the right.
                                        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(100, 100);
                                        mLayoutParams.setMargins(0, 10, 5, 10);
                                        img.setLayoutParams(mLayoutParams);
                                        img.setTag(i);
                                        ImageLoader.getInstance().displayImage(praiseList.get(i).getSmallPortrait(),
                                                img, App.getPortraitImageLoaderDisplayOpition());
                                        tuxiangjihe.add(img);
                                        touxiang_list.addView(img);
                                    }
                                }
                                //评论列表
                                comentList.clear();
                                // Comments are reloaded from the first page;
                                // getMarketComments(false) also clears the list in its own
                                // callback.
                                getMarketComments(false);
                                System.out.println("==============数组长度=====================" + (imageList == null ? 0 : imageList.length));
                                //图片轮播
                                initViewPager();
                                stopProcess();
                            } else {
                                showCustomToast("没有数据···");
                            }
                            stopProcess();
                        } else {
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                        }
                        stopProcess();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("taixue-error", e.toString());
                    }
                }

                // On failure the progress is closed and a toast is shown, and the page keeps
                // whatever it showed before.
                @Override
                public void onFailure(HttpException error, String msg) {
                    System.out.println("==============id=====================" + error);
                    stopProcess();
                    ToastUtil.showL(Activity_ershoushichang.this, "访问失败");
                }
            });

        }
    }

    //评论+回复
    public void pinglun() {
        // Rebuilds every comment row from comentList after each load. Each row gets its index as a
        // tag on the like button and on the count view, a like listener, a row action sheet, the
        // author line, time, college and an optional image grid.
        punglun_list.removeAllViews();
        for (int i = 0; i < comentList.size(); i++) {
            View mReviewItemView = LayoutInflater.from(this).inflate(R.layout.layout_pinglun_item, null);
            final ImageView pinglun_dianzan = (ImageView) mReviewItemView.findViewById(R.id.pinglun_dianzan);
            CircleImageView touxiang_pinglun = (CircleImageView) mReviewItemView.findViewById(R.id.touxiang_pinglun);
            TextView pinglun_nicheng = (TextView) mReviewItemView.findViewById(R.id.pinglun_nicheng);
            final TextView pinglun_zan_cishu = (TextView) mReviewItemView.findViewById(R.id.pinglun_zan_cishu);
            // The tag is the row index; the like handler copies it into dianzan_pinglun_a so that
            // the shared request methods know which comment to use.
            pinglun_dianzan.setTag(i);
            pinglun_zan_cishu.setTag(i);
            imageViewArrayList.add(pinglun_zan_cishu);
            TextView time_pinglun = (TextView) mReviewItemView.findViewById(R.id.time_pinglun);
            TextView school_pinglun = (TextView) mReviewItemView.findViewById(R.id.school_pinglun);
            TextView pinglun = (TextView) mReviewItemView.findViewById(R.id.pinglun);
            // The icon follows isLiked, which the like handler flips before sending its request.
            if (comentList.get(i).getIsLiked() == 1) {
                pinglun_dianzan.setBackgroundDrawable(getResources().getDrawable(R.drawable.zan_select));
            } else {
                pinglun_dianzan.setBackgroundDrawable(getResources().getDrawable(R.drawable.zan_unselect));
            }
            final WarpGridView img_grid = (WarpGridView) mReviewItemView.findViewById(R.id.img_grid);
            // Updates the row before the request: the count text is parsed, changed by one and
            // written back, and isLiked is flipped. Then isCommentLike is set and the shared
            // request method is called with this button. Example: count "4" and not liked shows
            // "5" with isLiked 1; if the like is refused or fails, revertCommentLike(0) restores
            // "4" and 0. On success the comments are reloaded, which replaces the local guess.
            pinglun_dianzan.setOnClickListener(new View.OnClickListener() {
                private int sum;

                @Override
                public void onClick(View v) {

                    if (UIUtil.isFastDoubleClick()) return;
                    pinglun_dianzan.setEnabled(false);
                    if (!checkUserState()) {
                        startActivity(new Intent(Activity_ershoushichang.this, LoginActivity.class));
                        pinglun_dianzan.setEnabled(true);
                        return;
                    } else {
                        // getTag returns the Integer that was set when the row was built.
                        dianzan_pinglun_a = (Integer) pinglun_dianzan.getTag();
                        if (comentList.get(dianzan_pinglun_a).getIsLiked() == 0) {
                            sum = Integer.parseInt(imageViewArrayList.get(dianzan_pinglun_a).getText().toString());
                            sum = sum + 1;
                            imageViewArrayList.get(dianzan_pinglun_a).setText(sum + "");
                            comentList.get(dianzan_pinglun_a).setIsLiked(1);
                            isCommentLike = true;
                            marketorcommentLike(pinglun_dianzan);
                        } else {
                            isCommentLike = true;
                            sum = Integer.parseInt(imageViewArrayList.get(dianzan_pinglun_a).getText().toString());
                            sum = sum - 1;
                            imageViewArrayList.get(dianzan_pinglun_a).setText(sum + "");
                            comentList.get(dianzan_pinglun_a).setIsLiked(0);
                            marketorcommentCancelLike(pinglun_dianzan);
                        }
                    }
                }
            });
            final int position = i;
            // A tap on the row shows an action sheet. The comment's author gets delete only,
            // others with delete permission get reply and delete, and everyone else gets reply
            // only. Inside these listeners, position is the chosen sheet item and shadows the row
            // position captured above.
            mReviewItemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View itemView) {
                    final FleaMarketComment comment = comentList.get(position);
                    if (comment != null) {
                        if (comment.getUserId().equals(AppConstants.USERINFO.getId())) {
                            // Delete asks for confirmation and then calls deleteComment with this
                            // comment's id.
                            AlertView mAlertView = new AlertView("请选择操作", null, "取消", new String[]{"删除"}, null, Activity_ershoushichang.this.context, AlertView.Style.ActionSheet, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    if (position == 0) {
                                        //删除评论
                                        CustomDialog(context, "提示", "是否删除这条评论？", 0);
                                        okButton.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                dialog.cancel();
                                                deleteComment(comment.getId());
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
                            });
                            mAlertView.show();
                        } else if (isDeleteValidate) {
                            AlertView mAlertView = new AlertView("请选择操作", null, "取消", new String[]{"回复", "删除"}, null, Activity_ershoushichang.this.context, AlertView.Style.ActionSheet, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    if (position == 0) {
                                        // Reply targets the comment's user: commentView gets that
                                        // user's id, its text is cleared and the hint names the
                                        // user.
                                        String userId = comment.getUser().getId();
                                        commentView.setReplyUserId(userId);
                                        commentView.getmEtText().setText("");
                                        commentView.getmEtText().setHint("回复 " + comment.getUser().getNickName() + ":");
                                    } else if (position == 1) {
                                        //删除评论
                                        CustomDialog(context, "提示", "是否删除这条评论？", 0);
                                        okButton.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                dialog.cancel();
                                                deleteComment(comment.getId());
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
                            });
                            mAlertView.show();

                        } else {
                            AlertView mAlertView = new AlertView("请选择操作", null, "取消", new String[]{"回复"}, null, Activity_ershoushichang.this.context, AlertView.Style.ActionSheet, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    if (position == 0) {
                                        String userId = comment.getUser().getId();
                                        commentView.setReplyUserId(userId);
                                        commentView.getmEtText().setText("");
                                        commentView.getmEtText().setHint("回复 " + comment.getUser().getNickName() + ":");
                                    }
                                }
                            });
                            mAlertView.show();
                        }
                    }
                }
            });

            ImageLoader.getInstance().displayImage(comentList.get(i).getSmallPortrait(), touxiang_pinglun, App.getPortraitImageLoaderDisplayOpition());
            if (comentList.get(i).getReplyUser() != null) {
                // A reply shows the author, a grey bold "回复" and the user being replied to,
                // rendered through Html.fromHtml.
                pinglun_nicheng.setText(Html.fromHtml(comentList.get(i).getNickName() + "<font color='#999999'><b> 回复 </b></font>" + comentList.get(i).getReplyUser().getNickName()));
            } else {
                pinglun_nicheng.setText(comentList.get(i).getNickName());
            }
            pinglun_zan_cishu.setText(comentList.get(i).getLikeCount() + "");
            time_pinglun.setText(comentList.get(i).getCreateTime());
            // A missing college name is shown as empty brackets.
            String collegeName = comentList.get(i).getCollegeName() == null ? "" : comentList.get(i).getCollegeName();
            school_pinglun.setText("来自【" + collegeName + "】");
            pinglun.setText(comentList.get(i).getText());

            // The grid is shown only for a non-empty image list, and a tap on any cell opens the
            // viewer with the whole list and positionInner 0. A null list leaves the grid's
            // visibility as inflated.
            final List<ImageContainer> imageContainers = comentList.get(i).getImage();
            if (imageContainers != null) {
                if (imageContainers.size() > 0) {
                    img_grid.setVisibility(View.VISIBLE);
                    img_grid.setAdapter(new GridAdapter(context, imageContainers));
                    img_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View itemView, int itemPosition, long itemId) {
                            Intent intent = new Intent(Activity_ershoushichang.this.context, DynamicListImageActivity.class);
                            intent.putExtra("ImageConstants", 2);
                            intent.putExtra("positionInner", 0);
                            intent.putExtra("images", (Serializable) imageContainers);
                            startActivity(intent);
                        }
                    });
                } else {
                    img_grid.setVisibility(View.GONE);
                }
            }


            punglun_list.addView(mReviewItemView);
        }

    }

    //评论列表数据
    private void getMarketComments(final boolean append) {
        // Fetches one page of comments. With append true it sends lastId, the id of the last
        // comment shown, which needs comentList to be non-empty. With append false it refreshes,
        // and the callback clears the list before adding. The request is sent only with network
        // and a passing checkUserState. After each load pinglun redraws all rows, and fenye shows
        // once 20 or more comments are listed: a first page of 20 shows it, and 5 more make 25 and
        // keep it shown.
        if (NetworkState.hasInternet(this)) {
            RequestParams rp = HttpTools.getRequestParams();
            String url = Config.GET_COMMENT_MARKET;
            if (append) {
                rp.addQueryStringParameter("lastId", comentList.get(comentList.size() - 1).getId());
            }
            rp.addQueryStringParameter("fleaMarketId", id);
            // Here collegeId comes from AppConstants.USERINFO, while the detail request uses the
            // college id from the intent.
            rp.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            if (checkUserState()) {
                rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                HttpUtils hu = HttpTools.getHttpUtils();
                hu.send(HttpRequest.HttpMethod.GET, url, rp, new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String json = responseInfo.result.toString();
                        try {

                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.optInt("code") == 200) {
                                String body = jsonObject.getString("body");
                                List<FleaMarketComment> list = JSONBuilder.getBuilder().jsonToObjects(body, FleaMarketComment.class);
                                if (!append) {//刷新
                                    comentList.clear();
                                }
                                comentList.addAll(list);

                                pinglun();
                                if (comentList.size() < 20) {
                                    fenye.setVisibility(View.GONE);
                                } else {
                                    fenye.setVisibility(View.VISIBLE);
                                }
                                if (comentList != null) {
                                    int coment = comentList.size();
                                }

                            } else {
                                // A non-200 code is toasted and the list stays as it was.
                                ToastUtil.showL(Activity_ershoushichang.this, jsonObject.optInt("code") + "  " + jsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("taixue-error", e.toString());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ToastUtil.showL(Activity_ershoushichang.this, "访问失败");

                    }
                });
            }
        }
    }

    /**
     * Reports one view of this post with a POST that carries AppConstants.indexCollegeId and the
     * post id. The reply is only logged and a failure is ignored; the read count on screen comes
     * from the detail response.
     */
    public void http_liulan() {
        if (NetworkState.hasInternet(this)) {

            RequestParams rp = HttpTools.getRequestParams();
            String liuLanUrl = Config.liulancishu;
            rp.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            rp.addQueryStringParameter("id", id);
            HttpUtils hu = HttpTools.getHttpUtils();
            hu.send(HttpRequest.HttpMethod.POST, liuLanUrl, rp, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String json = responseInfo.result.toString();
                    //一级节点
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.optInt("code") == 200) {
                            System.out.println("==============增加浏览次数成功=====================");

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("taixue-error", e.toString());
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {

                }
            });
        }
    }

    /**
     * Appends up to three related items to xiangguantuijianlist. size is the list size when it is
     * under 4, and 3 otherwise: 2 items give 2, 3 give 3 and 7 give 3. Each row shows the first
     * image or an empty placeholder, a type badge, the title, the price, the college and poster,
     * and a relative time.
     */
    public void xiangguantuijian() {
        //填充子节点
        LayoutInflater flater = getLayoutInflater();
        int size = list_total.size() < 4 ? list_total.size() : 3;
        for (int i = 0; i < size; i++) {
            final FleaMarketBean bean = list_total.get(i);
            View view = null;
            view = flater.inflate(R.layout.activity_secondary_market_item, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_essc);
            TextView essc_item_type = (TextView) view.findViewById(R.id.essc_item_type);
            TextView title = (TextView) view.findViewById(R.id.essc_item_title);
            TextView price = (TextView) view.findViewById(R.id.essc_item_price);
            TextView address = (TextView) view.findViewById(R.id.essc_item_address);
            TextView time = (TextView) view.findViewById(R.id.essc_item_time);

            if (list_total.get(i).getImage() != null && list_total.get(i).getImage().length > 0) {
                ImageLoader.getInstance().displayImage(list_total.get(i).getImage()[0].getSmall().getUrl(), imageView, App.getImageLoaderDisplayOpition());
            } else {
                imageView.setBackgroundResource(R.drawable.ic_empty);
            }
            // Only types "0" and "1" get badge text and colour; other types keep the layout's
            // defaults.
            if (list_total.get(i).getType().equals("0")) {
                essc_item_type.setText(context.getResources().getString(R.string.sale));
                essc_item_type.setBackgroundColor(getResources().getColor(R.color.juse));
            } else if (list_total.get(i).getType().equals("1")) {
                essc_item_type.setText(context.getResources().getString(R.string.buy));
                essc_item_type.setBackgroundColor(getResources().getColor(R.color.lightgreen));
            }
            title.setText(list_total.get(i).getTitle());
            price.setText(list_total.get(i).getMoney());
            // The college name is resolved from the item's college id through
            // SelectCollegeActivity.getCollegeNameById, followed by the poster's nickname.
            address.setText(SelectCollegeActivity.getCollegeNameById(this, list_total.get(i).getCollegeId()) + " | "
                    + list_total.get(i).getUser().getNickName());
            time.setText(TimeUtils.getBeforeTimeFromNow(list_total.get(i).getCreateTime()));

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A closed item is refused with a toast. An open item starts another detail
                    // activity with type, id, CollegeId and categoryId, the same extras that
                    // onCreate reads.
                    if ("1".equals(bean.getStatus())) {
                        ToastUtil.showL(context, "这条交易已经被关闭");
                    } else {
                        Intent intent = new Intent(context, Activity_ershoushichang.class);
                        intent.putExtra("type", bean.getType());
                        intent.putExtra("id", bean.getId());
                        intent.putExtra("CollegeId", bean.getCollegeId());
                        intent.putExtra("categoryId", bean.getCategoryId());
                        startActivity(intent);
                    }
                }
            });

            xiangguantuijianlist.addView(view);
        }

    }

    /**
     * Requests the first list page for the same college, type and category with empty price
     * bounds. A non-200 reply or a reply without a body is ignored. body.list becomes list_total,
     * entries with this post's id are removed so that the post does not recommend itself, and
     * xiangguantuijian draws the rest. Without network only stopProcess runs.
     */
    private void getFleaMarketData() {
        if (NetworkState.hasInternet(this)) {
            com.lidroid.xutils.http.RequestParams rp = HttpTools.getRequestParams();
            String url = Config.GET_FLEA_MARKET_LIST;
            rp.addQueryStringParameter("collegeId", quanguoxuexiaoid);
            rp.addQueryStringParameter("type", type);
            rp.addQueryStringParameter("categoryId", categoryId);
            rp.addQueryStringParameter("smallPrice", "");
            rp.addQueryStringParameter("largePrice", "");
            rp.addQueryStringParameter("curPage", "1");

            HttpUtils hu = HttpTools.getHttpUtils();
            hu.send(HttpRequest.HttpMethod.GET, url, rp, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String json = responseInfo.result.toString();
                    LogForYJP.i(TAG, "onSuccess: " + json);
                    stopProcess();
                    //一级节点
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.optInt("code") != 200 || !jsonObject.has("body")) {
                            return;
                        }
                        JSONObject bodyObject = jsonObject.getJSONObject("body");
                        //二级节点
                        list_total = JSONBuilder.getBuilder().jsonToObjects(bodyObject.get("list").toString(), FleaMarketBean.class);
                        if (list_total != null && list_total.size() > 0) {
                            for (int i = 0; i < list_total.size(); i++) {
                                if (id.equals(list_total.get(i).getId())) {
                                    list_total.remove(i);
                                }
                            }
                            System.out.println("============== list_total=====================" + list_total.size());
                            xiangguantuijian();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                }
            });
        } else {
            stopProcess();
        }

    }

    /**
     * Serves the prebuilt page views. The key object of each page is its own view, so
     * isViewFromObject compares by identity; instantiateItem adds the view to the pager and
     * destroyItem removes it again. saveState returns null, so no adapter state is kept.
     */
    private final class AdvAdapter extends PagerAdapter {
        private List<View> views = null;

        public AdvAdapter(List<View> views) {
            this.views = views;
        }

        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        public void finishUpdate(View container) {
        }

        public int getCount() {
            return views.size();
        }

        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }

        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        public Parcelable saveState() {
            return null;
        }

        public void startUpdate(View container) {
        }
    }

    /**
     * Request code 100 with RESULT_OK carries the media picked in MediaPickerActivity, and the
     * items are handed to commentView. Every result also reaches super and QShare.onResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == RESULT_OK) {
            final List mediaItems = MediaPickerActivity.getMediaItemSelected(data);
            if (mediaItems != null && mediaItems.size() > 0) {
                commentView.setMediaItems(mediaItems, this);
            } else {
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        QShare.onResult(this, requestCode, resultCode, data);
    }

    /**
     * Called through the listener registered in Getxiangqing. Reloading the post refreshes the
     * counts and, through getMarketComments, the comment list.
     */
    @Override
    public void onSuccess() {
        ToastUtil.showL(this, "评论成功");
        Getxiangqing();
        stopProcess();
    }

    /**
     * Stops autoplay before the activity goes: the interrupt ends the thread's loop, and
     * removeCallbacksAndMessages(null) drops any page index still queued, so advPager is not moved
     * after destruction.
     */
    @Override
    protected void onDestroy() {
        if (autoPlayThread != null) {
            autoPlayThread.interrupt();
        }
        viewHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /*
     * 点赞
     */
    private void marketorcommentLike(final ImageView commentLikeBtn) {
        // Sends a like with POST. isCommentLike picks either LIKE_MARKET_COMMENT with the
        // commentId of the comentList entry at dianzan_pinglun_a, or LIKE_MARKET with the post id.
        // The matching button stays disabled until a reply arrives. Success reloads the comments
        // or the post. A refused code or a failed request calls revertCommentLike(0), which acts
        // only on comment likes. Without network only stopProcess runs.
        if (NetworkState.hasInternet(this)) {
            RequestParams rp = HttpTools.getRequestParams();
            String url = Config.LIKE_MARKET;
            if (isCommentLike) {
                url = Config.LIKE_MARKET_COMMENT;
                commentLikeBtn.setEnabled(false);
            } else {
                dianzan.setEnabled(false);
            }
            System.out.println("============url================" + url);
            rp.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            // If checkUserState fails here, only a toast is shown and no request is sent.
            if (!checkUserState()) {
                showCustomToast("该功能需要登录");
                return;
            } else {
                rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                if (isCommentLike) {
                    rp.addQueryStringParameter("commentId", comentList.get(dianzan_pinglun_a).getId());
                } else {
                    rp.addQueryStringParameter("fleaMarketId", id);
                }
                HttpUtils hu = HttpTools.getHttpUtils();
                hu.send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        // The button that was disabled for this request is re-enabled as soon as
                        // any reply arrives.
                        if (isCommentLike) {
                            commentLikeBtn.setEnabled(true);
                        } else {
                            dianzan.setEnabled(true);
                        }
                        String json = responseInfo.result.toString();
                        try {

                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.optInt("code") == 200) {
                                // The flag is cleared here, and also when the request is
                                // refused or fails. The refresh then reloads the comments, or the
                                // whole post, so the shown counts come from the server.
                                if (isCommentLike) {
                                    isCommentLike = false;
                                    //评论点赞
                                    getMarketComments(false);
                                } else {
                                    Getxiangqing();
                                }
                                System.out.println("============点赞成功================");

                                stopProcess();
                            } else {
                                stopProcess();
                                // For a post like, isCommentLike is already false, so this revert
                                // returns at once and only the toast follows.
                                revertCommentLike(0);
                                ToastUtil.showL(Activity_ershoushichang.this, jsonObject.optInt("code") + "  " + jsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("taixue-error", e.toString());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (isCommentLike) {
                            commentLikeBtn.setEnabled(true);
                            revertCommentLike(0);
                        } else {
                            dianzan.setEnabled(true);
                        }
                        stopProcess();
                        ToastUtil.showL(Activity_ershoushichang.this, "访问失败");

                    }
                });
            }
        } else {
            stopProcess();
        }
    }

    /*
     * 取消点赞
     */
    private void marketorcommentCancelLike(final ImageView commentLikeBtn) {
        // Counterpart of marketorcommentLike that removes a like. It sends DELETE to
        // CANCEL_LIKE_MARKET or CANCEL_LIKE_MARKET_COMMENT, chosen by the same flag and index, and
        // undoes a refused or failed comment unlike with revertCommentLike(1).
        if (NetworkState.hasInternet(this)) {

            RequestParams rp = HttpTools.getRequestParams();
            String url = Config.CANCEL_LIKE_MARKET;
            if (isCommentLike) {
                commentLikeBtn.setEnabled(false);
                url = Config.CANCEL_LIKE_MARKET_COMMENT;
            } else {
                dianzan.setEnabled(false);
            }
            rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            rp.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            if (!checkUserState()) {
                showCustomToast("该功能需要登录");
                return;
            } else {
                rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            }
            if (isCommentLike) {
                rp.addQueryStringParameter("commentId", comentList.get(dianzan_pinglun_a).getId());
            } else {
                rp.addQueryStringParameter("fleaMarketId", id);
            }
            HttpUtils hu = HttpTools.getHttpUtils();
            hu.send(HttpRequest.HttpMethod.DELETE, url, rp, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    System.out.println("============取消点赞成功================");
                    if (isCommentLike) {
                        commentLikeBtn.setEnabled(true);
                    } else {
                        dianzan.setEnabled(true);
                    }
                    String json = responseInfo.result.toString();
                    try {

                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.optInt("code") == 200) {
                            // The flag is reset here, and also when the request is refused or
                            // fails. The comments or the post are then reloaded so the server's
                            // state replaces the local guess.
                            if (isCommentLike) {
                                isCommentLike = false;
                                //评论取消点赞
                                getMarketComments(false);
                            } else {
                                Getxiangqing();
                            }
                            stopProcess();
                        } else {
                            stopProcess();
                            revertCommentLike(1);
                            ToastUtil.showL(Activity_ershoushichang.this, jsonObject.optInt("code") + "  " + jsonObject.optString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("taixue-error", e.toString());
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    if (isCommentLike) {
                        commentLikeBtn.setEnabled(true);
                        revertCommentLike(1);
                    } else {
                        dianzan.setEnabled(true);
                    }
                    stopProcess();
                    ToastUtil.showL(Activity_ershoushichang.this, "访问失败");
                }
            });
        } else {
            stopProcess();
        }
    }

    /**
     * Undoes the local count and isLiked change of a comment like or unlike that did not succeed.
     */
    private void revertCommentLike(int likedBefore) {
        // likedBefore is the comment's isLiked value before the tap. 1 means an unlike did not go
        // through, so the count goes back up; 0 means a like did not go through, so it goes down.
        // Example: a liked comment at 5 shows 4 after the tap, and a refusal restores 5 and
        // isLiked 1. Post requests leave the flag false and return here unchanged. Clearing the
        // flag makes the next post tap use the post endpoints.
        if (!isCommentLike) {
            return;
        }
        isCommentLike = false;
        TextView countView = imageViewArrayList.get(dianzan_pinglun_a);
        int count = Integer.parseInt(countView.getText().toString());
        countView.setText((likedBefore == 1 ? count + 1 : count - 1) + "");
        comentList.get(dianzan_pinglun_a).setIsLiked(likedBefore);
    }

    /***
     * 删除评论
     */
    private void deleteComment(String id) {
        // The parameter id is the comment id and shadows the post id field. The method sends
        // DELETE with the token, commentId, user id and the user's college id. On code 200 it
        // toasts, reloads the post, which also reloads the comments, and sends message 100 to each
        // list screen handler that is present. Any other code shows the code and message.
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("commentId", id);
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());

        http.send(HttpRequest.HttpMethod.DELETE, Config.DELETE_MARKET_COMMENT, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                stopProcess();
                LogForYJP.i(TAG, "onSuccess: " + response.result);
                try {
                    JSONObject dataObj = new JSONObject(response.result);
                    if (dataObj.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        Getxiangqing();
                        if (Activity_My_fabu.getHandler() != null) {
                            Message msg = new Message();
                            msg.what = 100;
                            Activity_My_fabu.getHandler().sendMessage(msg);
                        }
                        if (SecondaryMarketActivity.getHandler() != null) {
                            Message msg1 = new Message();
                            msg1.what = 100;
                            SecondaryMarketActivity.getHandler().sendMessage(msg1);
                        }
                    } else {
                        showCustomToast(dataObj.optInt("code") + " " + dataObj.optString("message"));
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

            @Override
            public void onStart() {
            }

            public void onLoading(long total, long current, boolean isUploading) {
            }
        });
    }
}
