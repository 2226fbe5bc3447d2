/*
 * Shows one post from the lost-and-found section with its photos, liker avatars and comments, and
 * lets the viewer like, comment, reply, report, share or delete. When a user is logged in,
 * onCreate fetches the post from the server and the response callback fills every view; otherwise
 * the views are filled once from the LostBean passed in the intent. The post list lostBeans, the
 * comment list comentList and the permission flag isDeleteValidate are shared state read by the
 * click handlers, the popup menu and the comment rows, and several of these act only once
 * lostBeans holds the fetched post. Each successful like, unlike, new comment or comment delete
 * refreshes by calling the post or comment fetch again, which rebuilds the affected sections from
 * scratch, while a successful post delete notifies the list fragments and closes the screen.
 */
package com.brabeno.app.activity.Lost;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.ComplainActivity;
import com.brabeno.app.activity.ComplainMgrActivity;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.fragment.Fragment_quanbu;
import com.brabeno.app.fragment.Fragment_shiwu;
import com.brabeno.app.fragment.Fragment_zhaoling;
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
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.CommentView;
import com.brabeno.app.view.WarpGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * 失物详情
 */
public class Activity_swzl_xiangqing extends NormalActivity implements OnClickListener, CommentResultListener {

    private static final String TAG = "Activity_swzl_xiangqing";
    /**
     * Filled by the view binder during ButterKnife.bind in onCreate; initView reads it to set its
     * visibility, so the bind call must come before initView.
     */
    @Bind(R.id.iv_menu)
    ImageView ivMenu;
    boolean aaa = false;
//分页

    TextView fenye;
    /**
     * Post id from the intent extra "id". It is part of the detail, comments, like, read-count and
     * delete URLs and is the target of the report and shield actions. The like methods take a
     * parameter with the same name, so inside them this field is reached as this.id.
     */
    String id;
    String type;        //帖子类型  0：失物启事1：招领启事

    //权限
    private boolean isDeleteValidate;   //删除权限

    //评论数量
    TextView dongtai_zan;
    TextView dongtai_pinglun;

    private List<LostBean> list_total = new ArrayList<>();
    /**
     * Parsed body of the detail response; element 0 is the shown post. It stays empty when the
     * screen is filled from the intent bean, so the menu, like and delete paths either check it or
     * depend on it holding the fetched post.
     */
    private List<LostBean> lostBeans = new ArrayList<LostBean>();

    /**
     * Users who liked the post, replaced on each fill; one avatar view is added per entry.
     */
    List<User> praiseList = new ArrayList<>();
    /**
     * Comments currently drawn by pinglun. A detail fill points it at the post's own comment list,
     * which may be null, while the paging request clears or appends to it. Its last entry's id is
     * the cursor sent when loading more.
     */
    List<Comment_Bean> comentList = new ArrayList<>();
    /**
     * Holds only the most recent page returned by the comments request; its size, not the total,
     * decides whether the load-more control shows.
     */
    List<Comment_Bean> comentList1 = new ArrayList<>();

    TextView closeReasonTv;
    TextView isCloseTv;

    /**
     * Inflater for comment rows. It is set in onCreate before the offline fill can call pinglun,
     * which inflates each row with it.
     */
    LayoutInflater layout;
    CircleImageView touxiang;   //头像
    TextView time;              //时间
    TextView school_lost;       //学校
    TextView name_lost;         //名称
    TextView miaoshu_title_tv;  //描述标题
    TextView shiwumiaoshu_tv;   //失物描述
    TextView nicheng_lost;      //用户昵称
    TextView liulan_lost;       //浏览次数
    TextView address_lost;      //事件地点
    TextView time_lost;         //事件时间
    TextView time_lost_title;   //时间title
    TextView gengduoshuoming_lost;
    TextView nicheng1_lost;     //发帖人昵称
    TextView tel_lost;          //发帖人电话

    ImageView dianhua;
    ImageView zhitiao;

    private LinearLayout piclayout;
    List<ImageContainer> imageList;
    LinearLayout touxiang_list;
    /**
     * Cleared together with touxiang_list before every rebuild, so avatars from an earlier fill
     * are not kept alongside the new ones.
     */
    ArrayList<CircleImageView> tuxiangjihe = new ArrayList<CircleImageView>();   //赞的头像集合
    LinearLayout punglun_list;

    ImageView dianzan;
    ImageView xinzen_pinglun;
    Button more;
    /**
     * From the "CollegeId" extra and sent as collegeId only on the detail fetch; the read-count
     * request uses AppConstants.indexCollegeId and the post like uses the user's own college id.
     */
    String school_id;
    /**
     * Post passed in by the caller. It fills the screen only when no user is logged in; the
     * logged-in path reads everything from the server response instead.
     */
    private LostBean mLostBean;


    /**
     * Replaced by a new window on each showPopupWindow call. The share, report and delete cases in
     * onClick dismiss it, which works because those buttons exist only inside this window, so it
     * is set whenever they are clicked.
     */
    private PopupWindow mPopupWindow;
    private CommentView commentView;

    /**
     * Read from the "admin" extra; getStringExtra gives null when the extra is absent, so each use
     * tests for null before comparing with "shield".
     */
    private String admin = "";   //shield 为管理员(屏蔽)专供
    private TextView tvShield;

    private DisplayImageOptions options;
    /**
     * Both option sets are built in loadImages. options1 is the one passed for every avatar
     * (poster, likers, commenters) and shows the default head drawable while loading, for an empty
     * URI and on failure.
     */
    private DisplayImageOptions options1;

    /**
     * Order matters here: the layout and ButterKnife binding must exist before initView looks up
     * views, and the inflater is stored before the offline fill can call pinglun. Logged-in users
     * get a network fetch whose callback fills the views later; otherwise the intent's LostBean
     * fills them at once, and without that bean only a toast is shown. The read-count request,
     * image option setup and delete permission check run in both cases.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swzl_xiangqing);
        ButterKnife.bind(this);
        initView();
        initTitle();
        school_id = getIntent().getStringExtra("CollegeId");
        mLostBean = (LostBean) getIntent().getSerializableExtra("LostBean");
        layout = getLayoutInflater();
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");

        admin = getIntent().getStringExtra("admin");
        tvShield = (TextView) findViewById(R.id.tv_shield);
        // Only the exact value "shield" turns on the admin label here and the cancel-shield and
        // shield-delete actions in showPopupWindow.
        if(admin!=null && admin.equals("shield")){
            tvShield.setVisibility(View.VISIBLE);
        }

        // When logged in, the views keep their layout contents until the detail callback arrives;
        // lostBeans is filled only on this path, so the menu and like button stay inert on the
        // other one.
        if(checkUserState()){
            get_swzl_xiangqing();
        }else {
            if(mLostBean != null){
                // The bean's type replaces the intent's type and picks the title, the time label
                // and whether the description block shows: "0" shows it, "1" hides it, and any
                // other value sets only a generic title and leaves the block as laid out.
                type = mLostBean.getType();
                if (type.equals("0")) {
                    setTitle("失物启事");
                    time_lost_title.setText("丢失时间:");
                    shiwumiaoshu_tv.setVisibility(View.VISIBLE);
                    miaoshu_title_tv.setVisibility(View.VISIBLE);
                }else if (type.equals("1")) {
                    setTitle("招领启事");
                    time_lost_title.setText("拾捡时间:");
                    shiwumiaoshu_tv.setVisibility(View.GONE);
                    miaoshu_title_tv.setVisibility(View.GONE);
                }else {
                    setTitle( "详情");
                }
                // Each branch of the status check just below sets name_lost again to the plain
                // name, so this text is replaced at once; the closed state is shown through
                // isCloseTv and closeReasonTv instead.
                if ("1".equals(mLostBean.getStatus())) {
                    name_lost.setText(  mLostBean.getLostName() + "已关闭");
                } else {
                    name_lost.setText( mLostBean.getLostName());
                }

                // Status "1" marks a closed post: the close reason shows with a prefix and the
                // comment box is hidden. Any other non-empty status hides both labels and shows
                // the comment box. A null or empty status hides both labels and leaves the comment
                // box as it was.
                String status = mLostBean.getStatus();
                String lostName = mLostBean.getLostName() == null ? "" : mLostBean.getLostName();
                String closeReason = mLostBean.getCloseReason() == null ? "" : mLostBean.getCloseReason();
                if(status!=null && !"".equals(status)){
                    if(status.equals("1")){
                        name_lost.setText(lostName);
                        isCloseTv.setText("(已关闭)");
                        closeReasonTv.setText("关闭理由:"+closeReason);
                        closeReasonTv.setVisibility(View.VISIBLE);
                        commentView.setVisibility(View.GONE);
                    }else{
                        name_lost.setText(lostName);
                        closeReasonTv.setVisibility(View.GONE);
                        isCloseTv.setVisibility(View.GONE);
                        commentView.setVisibility(View.VISIBLE);
                    }
                }else{
                    name_lost.setText(lostName);
                    isCloseTv.setVisibility(View.GONE);
                    closeReasonTv.setVisibility(View.GONE);
                }

                school_lost.setText( mLostBean.getCollegeName());
                time.setText( mLostBean.getCreateTime());
                // The poster avatar comes from the nested User here, while the network fill reads
                // the bean's own portrait field.
                ImageLoader.getInstance().displayImage(mLostBean.getUser().getSmallPortrait(), touxiang, options1);
                nicheng_lost.setText( mLostBean.getNickName());
                liulan_lost.setText("已有" + mLostBean.getReadCount() + "人次阅读");

                address_lost.setText( mLostBean.getAddress());
                //显示失物时间
                String lostTime =  mLostBean.getLostTime();
                // The lost time is parsed as yyyy-MM-dd and formatted back with the same pattern,
                // so extra text after the date, such as a time part, is dropped. On ParseException
                // the time view keeps its layout text and the rest of this fill continues.
                try {
                    SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd");
                    java.util.Date date5 = sdfs.parse(lostTime);
                    time_lost.setText(TimeUtils.getTimeStringByFormat(date5, new SimpleDateFormat(
                            "yyyy-MM-dd")));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                gengduoshuoming_lost.setText( mLostBean.getDescription());
                shiwumiaoshu_tv.setText( mLostBean.getContent() == null ? "" : mLostBean.getContent());
                nicheng1_lost.setText( mLostBean.getUser().getNickName());
                tel_lost.setText( mLostBean.getTelephone());
                //评论数量
                dongtai_zan.setText(mLostBean.getLikeCount() + "");
                dongtai_pinglun.setText(mLostBean.getCommentCount() + "");
                // isLiked 1 shows the selected icon and any other value the unselected one. This
                // path sets the image source, while the network fill sets the background.
                if( mLostBean.getIsLiked() == 1){   //已赞
                    dianzan.setImageResource( R.drawable.zan_select);
                }else{
                    dianzan.setImageResource( R.drawable.zan_unselect);
                }
                //图片
                imageList =  mLostBean.getImage();
                piclayout.removeAllViews();

                if (imageList != null && imageList.size() > 0) {
                    piclayout.setVisibility(View.VISIBLE);
                    for(int index=0; index<imageList.size(); index++) {
                        // Only the small variant's URL, size and caption are used for the row,
                        // while the image viewer receives the whole container list.
                        ImageDetail small = imageList.get(index).getSmall();
                        LinearLayout layout_pic = new LinearLayout(context);
                        layout_pic.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout.LayoutParams layout_pic_lp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layout_pic.setLayoutParams(layout_pic_lp);
                        // Side padding is 10 dp through dp2px, but top and bottom padding are 15
                        // raw pixels.
                        layout_pic.setPadding(dp2px(10), 15, dp2px(10), 15);
                        layout_pic.setGravity(Gravity.CENTER_VERTICAL);

                        final ImageView imageview = new ImageView(context);
                        // Width and height arrive as strings, so both must be numeric and the
                        // width non-zero: a non-numeric value throws NumberFormatException and a
                        // width of 0 throws ArithmeticException in the division below.
                        int width = Integer.parseInt(small.getWidth());
                        int height = Integer.parseInt(small.getHeight());
                        // The height keeps the image's aspect ratio at the row's inner width. For
                        // example, if dm.widthPixels is 1080 and dp2px(10) returns 30, the inner
                        // width is 1020, and a 400x300 image gets 1020*300/400 = 765 pixels.
                        // Multiplying before dividing keeps the integer result from losing
                        // precision.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                (dm.widthPixels - dp2px(10)*2)*height / width);
                        imageview.setLayoutParams(params);
                        imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        ImageLoader.getInstance().displayImage(small.getUrl(),
                                imageview, App.getImageLoaderDisplayOpition());

                        // The view id stores the loop index, and the click listener reads it back
                        // so the viewer opens at the tapped image.
                        imageview.setId(index);
                        imageview.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent imgDetailIntent = new Intent(context, DynamicListImageActivity.class);
                                // ImageConstants 2 is the same value the comment image grid sends
                                // when it opens this viewer.
                                imgDetailIntent.putExtra("ImageConstants", 2);
                                imgDetailIntent.putExtra("positionInner", imageview.getId());
                                // The cast needs the image list object to implement Serializable
                                // for the extra to be written.
                                imgDetailIntent.putExtra("images", (Serializable) imageList);
                                context.startActivity(imgDetailIntent);
                            }
                        });

                        TextView tv = new TextView(context);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(0, 20, 0, 0);
                        tv.setLayoutParams(lp);
                        tv.setGravity(Gravity.CENTER_HORIZONTAL);
                        // A null or empty caption falls back to a fixed placeholder label, so
                        // every image gets a caption line under it.
                        String description = small.getDescription() == null ? "" : small.getDescription();
                        if(description.equals("")){
                            description = "资料图";
                        }
                        tv.setText(description);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        tv.setTextColor(Color.parseColor("#999999"));
                        layout_pic.addView(imageview);
                        layout_pic.addView(tv);
                        piclayout.addView(layout_pic);
                    }
                }else{
                    piclayout.setVisibility(View.GONE);
                }

                //赞――――――
                praiseList =  mLostBean.getLikeUsers();
                // Both the tracked avatar list and their container are cleared so a refill shows
                // exactly one avatar per liker.
                tuxiangjihe.clear();
                touxiang_list.removeAllViews();
                if(praiseList!=null && praiseList.size() > 0) {
                    for (int index = 0; index < praiseList.size(); index++) {
                        CircleImageView circleImageView = new CircleImageView(this);
                        // Avatars are 100x100 raw pixels with a small right margin, and each is
                        // tagged with its index in praiseList.
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(100, 100);
                        lp.setMargins(0, 10, 5, 10);
                        circleImageView.setLayoutParams(lp);
                        circleImageView.setTag(index);
                        ImageLoader.getInstance().displayImage(praiseList.get(index).getSmallPortrait(), circleImageView, options1);
                        tuxiangjihe.add(circleImageView);
                        touxiang_list.addView(circleImageView);
                    }
                }
                // clear() empties the old list object before the field is pointed at the bean's
                // own list, which may be null; pinglun treats null as no comments.
                comentList.clear();
                comentList =  mLostBean.getComments();
                pinglun();

            }else{
                // Reached only when no user is logged in and the caller passed no LostBean, so the
                // screen keeps its layout contents.
                showCustomToast("没有数据（>_<）");
            }
        }


        // The read-count update is sent on every open, logged in or not.
        swzl_xiangqing_read();
        loadImages();
        // The permission is read after the requests are started; the popup menu and comment rows
        // use it, and those open only on later user taps.
        isDeleteValidate = judgePermission(ResourceId.PUBLISH_LOST_DELETE);
    }

    private void initTitle() {
        setTitle("失物招领");
    }

    //初始化控件
    public void initView() {
        // Looks up every view and makes this activity the click listener. It runs before the
        // intent extras are read, so everything decided here depends only on login state and the
        // still-empty lists. The call and chat buttons are hidden from the start, though their
        // cases in onClick stay wired.
        dianhua = (ImageView) findViewById(R.id.dianhua);//电话
        zhitiao = (ImageView) findViewById(R.id.zhitiao);//直聊
        dianhua.setVisibility(View.GONE);
        zhitiao.setVisibility(View.GONE);
        dianhua.setOnClickListener(this);
        zhitiao.setOnClickListener(this);
        dianzan = (ImageView) findViewById(R.id.dianzan);//点赞
        dianzan.setOnClickListener(this);
        more = (Button) findViewById(R.id.more);
        more.setOnClickListener(this);
        //点击加号评论
        xinzen_pinglun = (ImageView) findViewById(R.id.jiapinglun);
        xinzen_pinglun.setOnClickListener(this);

        name_lost = (TextView) findViewById(R.id.name_lost);//名称
        closeReasonTv = (TextView) findViewById(R.id.reason_tv);//关闭理由
        isCloseTv = (TextView) findViewById(R.id.is_close_tv);//是否关闭
        school_lost = (TextView) findViewById(R.id.school_lost);//学校
        time = (TextView) findViewById(R.id.time);//时间
        shiwumiaoshu_tv = (TextView) findViewById(R.id.shiwumiaoshu_tv);//描述
        miaoshu_title_tv = (TextView) findViewById(R.id.tv_miaoshu_title);//描述
        nicheng_lost = (TextView) findViewById(R.id.nicheng_lost);//昵称
        liulan_lost = (TextView) findViewById(R.id.liulan_lost);//浏览次数
        address_lost = (TextView) findViewById(R.id.address_lost);//事件地点
        time_lost = (TextView) findViewById(R.id.time_lost);//事件时间
        time_lost_title = (TextView) findViewById(R.id.time_lost_title);//事件时间
        gengduoshuoming_lost = (TextView) findViewById(R.id.gengduoshuoming_lost);//更多说明
        //赞的次数
        dongtai_zan = (TextView) findViewById(R.id.dongtai_zan);
        dongtai_pinglun = (TextView) findViewById(R.id.dongtai_pinglun);
        //点击分页
        fenye = (TextView) findViewById(R.id.fenye);
        fenye.setOnClickListener(this);
        //发帖人昵称
        nicheng1_lost = (TextView) findViewById(R.id.nicheng1);
        //发帖人电话
        tel_lost = (TextView) findViewById(R.id.tel);

        piclayout = (LinearLayout) findViewById(R.id.piclayout);
        touxiang = (CircleImageView) findViewById(R.id.touxiang_lost);//头像
        touxiang_list = (LinearLayout) findViewById(R.id.zan_list);//赞的列表
        punglun_list = (LinearLayout) findViewById(R.id.pinglun_list);//评论列表

        commentView = (CommentView) findViewById(R.id.commentview);

        // comentList is still empty at this point, so the load-more control always starts hidden;
        // only the comments request turns it on later.
        if (comentList.size() < 20) {
            fenye.setVisibility(View.GONE);
        } else {
            fenye.setVisibility(View.VISIBLE);
        }
        // Without a login the menu icon is hidden, so visitors cannot open the share, report and
        // delete popup.
        if(checkUserState()){
            ivMenu.setVisibility(View.VISIBLE);
        }else {
            ivMenu.setVisibility(View.GONE);
        }

    }

    /**
     * Handles clicks from the layout buttons, the popup menu and the confirm dialog, each of which
     * registers this activity as listener. Each case that checks login sends a visitor to the
     * login screen instead of acting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Confirm-dialog buttons: the yes button starts the post delete, and both close the
            // dialog.
            case R.id.btn_no:
                dialog.dismiss();
                break;
            case R.id.btn_yes:
                doDelete();
                dialog.dismiss();
                break;
            case R.id.news_top_share_btn://分享
                if(!checkUserState()){
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }else {

                    QShare mShare1 = new QShare(this);
                    ShareContentBean bean = new ShareContentBean();
                    mShare1.showShare(bean, new QShareListener() {
                        @Override
                        public void onShareSucess() {
                            ToastUtil.showS(Activity_swzl_xiangqing.this, "分享成功");
                        }

                        @Override
                        public void onShareError() {
                            ToastUtil.showS(Activity_swzl_xiangqing.this, "分享失败");
                        }

                        @Override
                        public void onShareCancle() {
                            ToastUtil.showS(Activity_swzl_xiangqing.this, "分享取消");
                        }
                    });
                }
                // The popup is dismissed whether or not the user was sent to login.
                mPopupWindow.dismiss();
                break;
            case R.id.news_top_report_btn://举报
                // Report parameters: report type 2, the post id, and module code 15, the same
                // module code used for this post's comments and shield actions.
                if(checkUserState()){
                    Intent intent = new Intent(context, ComplainActivity.class);
                    intent.putExtra("reporttype", 2);
                    intent.putExtra("reportid", id);
                    intent.putExtra("module", 15);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                mPopupWindow.dismiss();
                break;
            case R.id.news_top_delete_btn://删除
                // The dialog's buttons get this activity as listener, so the user's choice comes
                // back through this method.
                CustomDialog(context, "提示", "是否执行删除？", 0);
                okButton.setOnClickListener(this);
                cancelButton.setOnClickListener(this);
                mPopupWindow.dismiss();
                break;
            case R.id.dianhua://电话
                // Dials only when the trimmed phone text is non-empty.
                if(!TextUtils.isEmpty(tel_lost.getText().toString().trim())){
                    dialTelephone(tel_lost.getText().toString().trim());
                }
                break;
            case R.id.zhitiao://直聊
                if(checkUserState()) {    //不能向自己发起聊天
                    // Compares the logged-in user's id with the poster's id from the fetched post.
                    if (AppConstants.USERINFO.getId().equals(lostBeans.get(0).getUserId())) {
                        ToastUtil.showL(this,"你不能向自己发起聊天哦");
                    }
                }else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.dianzan://点赞
                if(checkUserState()){
                    // A logged-in user without a college id is treated as a visitor here and
                    // cannot like.
                    if(AppConstants.USERINFO.getCollegeId() != null  &&  !AppConstants.USERINFO.getCollegeId().equals("")){
                        // The like state comes from the fetched post, so a tap does nothing until
                        // the detail response has filled lostBeans.
                        if(lostBeans == null || lostBeans.isEmpty()){
                            break;
                        }
                        // Closed posts (status "1") can be neither liked nor unliked. Otherwise
                        // isLiked 0 sends a like and any other value sends an unlike, both with an
                        // empty comment id since the post itself is the target.
                        if(lostBeans.get(0).getStatus().equals("1")){
                            showCustomToast("关闭的帖子不支持点赞哦");
                        }else {
                            if((lostBeans.get(0).getIsLiked() == 0)){
                                swzl_xiangqing_dianzan(false,"");
                            }else {
                                swzl_xiangqing_qvxiaodianzan(false,"");
                            }

                        }
                    }else {
                        showCustomToast("游客不能评论哦");

                    }
                }else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.jiapinglun://点击加号评论
                if(checkUserState()){
                    // Opens the keyboard on the comment box, whose target post is set each time
                    // the detail fetch succeeds.
                    commentView.showKeyboard();
                }else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }

                break;

            case R.id.fenye:
                // Loads the next page after the last shown comment.
                get_swzl_xiangqing_pinglun(true);
                break;
            case R.id.iv_menu:
                // The menu needs the fetched post for its owner check, so it opens only after
                // lostBeans is filled.
                if (lostBeans != null && !lostBeans.isEmpty()) {
                    showPopupWindow();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Deletes the shown post with a DELETE request to the post's delete URL, sending token, user
     * id and post id. On code 200 it toasts, sends message 100 to each of the three fragments'
     * handlers and closes this screen; any other code is shown together with the server message.
     */
    private void doDelete() {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", lostBeans.get(0).getId());
        httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.LOSTS+lostBeans.get(0).getId()+"/delete", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "onSuccess: " + responseInfo.result);
                try {
                    JSONObject jo = new JSONObject(responseInfo.result);
                    if (jo.optInt("code") == 200) {
                        showCustomToast("删除成功");

                        Fragment_quanbu.getHandler().sendEmptyMessage(100);
                        Fragment_zhaoling.getHandler().sendEmptyMessage(100);
                        Fragment_shiwu.getHandler().sendEmptyMessage(100);
                        finish();
                    } else {
                        showCustomToast(jo.optInt("code") + " " + jo.optString("message"));
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged and the screen stays open.
                    e.printStackTrace();
                }

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }

    /**
     * Builds a new menu popup on each call and shows it under ivMenu. Which buttons appear depends
     * on ownership, then the delete permission, then admin shield mode, and the shield check runs
     * last so its settings win.
     */
    private void showPopupWindow() {
        /*** 展示popupWindow */
        final View contentView = LayoutInflater.from(this).inflate(R.layout.school_news_detail_title_popwindow, null);
        TextView shareBtn = (TextView) contentView.findViewById(R.id.news_top_share_btn);
        TextView reportBtn = (TextView) contentView.findViewById(R.id.news_top_report_btn);
        TextView modifyBtn = (TextView) contentView.findViewById(R.id.news_modify_btn);
        TextView deleteBtn = (TextView) contentView.findViewById(R.id.news_top_delete_btn);
        TextView cancelShieldBtn = (TextView) contentView.findViewById(R.id.news_top_cancel_shield_btn);
        /***隐藏修改功能*/
        modifyBtn.setVisibility(View.GONE);
        // The last argument makes the window focusable so it receives key events such as back.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the window can dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        // The window was created just above and is not yet showing, so this shows it below ivMenu.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(ivMenu);
        }
        // These listeners route to onClick; in shield mode the delete listener is replaced below.
        shareBtn.setOnClickListener(this);
        reportBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);

        // The poster sees delete but no report. Anyone else sees report, plus delete only when
        // isDeleteValidate is set.
        if (lostBeans.get(0).getUserId().equals(AppConstants.USERINFO.getId())) { //是自己发的
            deleteBtn.setVisibility(View.VISIBLE);
            reportBtn.setVisibility(View.GONE);
        } else {
            reportBtn.setVisibility(View.VISIBLE);
            if (isDeleteValidate) {
                deleteBtn.setVisibility(View.VISIBLE);
            } else {
                deleteBtn.setVisibility(View.GONE);
            }
        }

        //管理员操作   撤销屏蔽
        if(admin!=null && admin.equals("shield")){
            // In shield mode report is hidden, delete always shows, and both cancel-shield and
            // delete go through ComplainMgrActivity with module 15 instead of doDelete; their
            // boolean result picks the toast, and success closes the screen.
            cancelShieldBtn.setVisibility(View.VISIBLE);
            cancelShieldBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog(context, "提示", "是否撤销屏蔽？", 0);
                    // Only okButton gets a new listener; it dismisses the dialog first and then
                    // runs the shield call.
                    okButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            if(ComplainMgrActivity.doCancelShieldContent(15, id , null)){
                                showCustomToast("撤销屏蔽成功");
                                finish();
                            }else {
                                showCustomToast("撤销屏蔽失败");
                            }
                        }
                    });
                    mPopupWindow.dismiss();
                }
            });
            reportBtn.setVisibility(View.GONE);
            deleteBtn.setVisibility(View.VISIBLE);
            deleteBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog(context, "提示", "是否删除此帖？", 0);
                    okButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            if(ComplainMgrActivity.doDeleteShieldContent(15, id , null)){
                                showCustomToast("删除成功");
                                finish();
                            }else {
                                showCustomToast("删除失败");
                            }
                        }
                    });
                    mPopupWindow.dismiss();
                }
            });
        }
    }

    //为评论加条目
    public void pinglun() {
        // Rebuilds the comment section from comentList with one inflated row per comment; removing
        // all views first makes every call a full redraw. A null or empty list leaves the section
        // empty. Each row wires a like toggle, a row tap that opens an action sheet, and an
        // optional image grid.
        punglun_list.removeAllViews();
        if (comentList != null && comentList.size() != 0) {

            for (int i = 0; i < comentList.size(); i++) {

                View view_pinglun = layout.inflate(R.layout.layout_pinglun_item, null);
                LinearLayout like_layout = (LinearLayout) view_pinglun.findViewById(R.id.like_layout);
                ImageView pinglun_dianzan = (ImageView) view_pinglun.findViewById(R.id.pinglun_dianzan);
                CircleImageView touxiang_pinglun = (CircleImageView) view_pinglun.findViewById(R.id.touxiang_pinglun);
                TextView pinglun_nicheng = (TextView) view_pinglun.findViewById(R.id.pinglun_nicheng);
                TextView pinglun_dianzan_cishu = (TextView) view_pinglun.findViewById(R.id.pinglun_zan_cishu);
                pinglun_dianzan.setTag(i);
                TextView time_pinglun = (TextView) view_pinglun.findViewById(R.id.time_pinglun);

                // Final so the row's listeners keep this comment even after comentList is replaced
                // by a later fill.
                final Comment_Bean cb = comentList.get(i);

                TextView school_pinglun = (TextView) view_pinglun.findViewById(R.id.school_pinglun);
                TextView pinglun = (TextView) view_pinglun.findViewById(R.id.pinglun);
                //图片
                final WarpGridView warpGridView = (WarpGridView) view_pinglun.findViewById(R.id.img_grid);
                // The like icon is chosen from isLiked, while the whole like_layout, not just the
                // icon, is the tap target.
                if(cb.getIsLiked()  == 1){
                    pinglun_dianzan.setBackgroundResource(R.drawable.zan_select);
                }else {
                    pinglun_dianzan.setBackgroundResource(R.drawable.zan_unselect);
                }
                like_layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isLiked 0 sends a comment like and any other value an unlike; both pass
                        // the comment id, and success reloads the first comments page.
                        if (cb.getIsLiked() == 0) {
                            swzl_xiangqing_dianzan(true, cb.getId());
                        } else {
                            swzl_xiangqing_qvxiaodianzan(true, cb.getId());
                        }
                    }
                });

                view_pinglun.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //如果是自己的评论，可以进行删除操作
                        if(cb.getUserId().equals(AppConstants.USERINFO.getId())){
                            // The comment's author gets delete only. Others get reply and delete
                            // when isDeleteValidate is set, or reply alone without it. The
                            // position handed to the listener indexes the array passed to
                            // AlertView, so position 0 is its first label.
                            new AlertView("请选择操作", null, "取消", new String[]{"删除"}, null,
                                    context, AlertView.Style.ActionSheet, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    if (position == 0) {
                                        // The confirm dialog's buttons get fresh listeners on each
                                        // use: ok cancels the dialog and deletes this comment,
                                        // cancel only cancels.
                                        CustomDialog(context,"提示","是否删除这条评论？",0);
                                        //对话框删除事件
                                        okButton.setOnClickListener(new OnClickListener() {

                                            @Override
                                            public void onClick(View view) {
                                                dialog.cancel();
                                                deleteComment(cb.getId());
                                            }
                                        });
                                        //对话框取消事件
                                        cancelButton.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.cancel();
                                            }
                                        });
                                    }
                                }
                            }).show();
                        }else {
                            //回复和删除权限   管理员能删除
                            if(isDeleteValidate){
                                new AlertView("请选择操作", null, "取消", new String[]{"回复", "删除"}, null,
                                        context, AlertView.Style.ActionSheet, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        if (position == 0) {
                                            // Replying sets the target user on the comment box,
                                            // clears its input and puts the target's nickname in
                                            // the hint.
                                            String replyUserId = cb.getUser().getId();
                                            commentView.setReplyUserId(replyUserId);
                                            commentView.getmEtText().setText("");
                                            commentView.getmEtText().setHint("回复 "+cb.getUser().getNickName() + ":");
                                        } else if(position == 1){
                                            CustomDialog(context,"提示","是否删除这条评论？",0);
                                            //对话框删除事件
                                            okButton.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.cancel();
                                                    deleteComment(cb.getId());
                                                }
                                            });
                                            //对话框取消事件
                                            cancelButton.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.cancel();
                                                }
                                            });
                                        }
                                    }
                                }).show();
                            }else{
                                new AlertView("请选择操作", null, "取消", new String[]{"回复"},
                                        null, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        if (position == 0) {
                                            String replyUserId = cb.getUser().getId();
                                            commentView.setReplyUserId(replyUserId);
                                            commentView.getmEtText().setText("");
                                            commentView.getmEtText().setHint("回复 "+cb.getUser().getNickName() + ":");
                                        }
                                    }
                                }).show();
                            }
                        }

                    }
                });

                //头像
                ImageLoader.getInstance().displayImage(cb.getSmallPortrait(), touxiang_pinglun, options1);
                //昵称
                if(cb.getReplyUser()!=null){
                    // With a reply target the name line reads commenter, a grey bold marker, then
                    // the target's nickname, built as HTML.
                    pinglun_nicheng.setText(Html.fromHtml(cb.getNickName() + "<font color='#999999'><b> 回复 </b></font>" + cb.getReplyUser().getNickName()));
                }else{
                    pinglun_nicheng.setText(cb.getNickName());
                }
                //赞的次数
                int dianzanCishu = cb.getLikeCount();
                pinglun_dianzan_cishu.setText(dianzanCishu + "");
                //时间
                time_pinglun.setText(cb.getCreateTime());
                //学校
                String collegeName = cb.getCollegeName() == null ? "" : cb.getCollegeName();
                // A null college name becomes empty, so the line still shows its brackets around
                // nothing.
                school_pinglun.setText("来自【" + collegeName + "】");
                //评论内容
                pinglun.setText(cb.getText());
                //图片
                final List<ImageContainer> imageContainers = cb.getImage();
                // A non-empty image list shows the grid and an empty list hides it; a null list
                // leaves the grid as inflated.
                if (imageContainers != null) {
                    if (imageContainers.size() > 0) {
                        warpGridView.setVisibility(View.VISIBLE);
                        warpGridView.setAdapter(new GridAdapter(context, imageContainers));
                        warpGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent imgDetailIntent = new Intent(context, DynamicListImageActivity.class);
                                imgDetailIntent.putExtra("ImageConstants", 2);
                                imgDetailIntent.putExtra("positionInner", 0);
                                imgDetailIntent.putExtra("images", (Serializable) imageContainers);
                                startActivity(imgDetailIntent);
                            }
                        });
                    } else {
                        warpGridView.setVisibility(View.GONE);
                    }
                }
                //把每条评论
                punglun_list.addView(view_pinglun);
            }
        }
    }

    // 获取失物内容
    private void get_swzl_xiangqing() {
        // Fetches the post with a GET to the post URL, sending college id, post id and, when
        // logged in, the user id. Without network it only stops the progress indicator. The
        // success callback is the main fill path: it stores lostBeans, points the comment box at
        // this post and redraws every section from element 0.
        if (NetworkState.hasInternet(this)) {
            RequestParams params = HttpTools.getRequestParams();
            String loadUrl = Config.LOSTS + id;
            params.addQueryStringParameter("collegeId", school_id);
            if(checkUserState()){   //登录状态下
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            }else {     //游客
                // A visitor is sent to login, but the request below still goes out without a user
                // id.
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
            }
            params.addQueryStringParameter("id", id);
            LogForYJP.i(TAG, "get_swzl_xiangqing-->url: " + loadUrl);
            LogForYJP.log(params);
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, loadUrl, params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            stopProcess();
                            final String response = responseInfo.result.toString();
                            LogForYJP.i(TAG, "get_swzl_xiangqing-->onSuccess: " + response);
                            try {
                                JSONObject jso= new JSONObject(response);
                                int code = jso.optInt("code");
                                // Only code 200 fills the screen; other codes show the code and
                                // message in a toast.
                                if(code==200){
                                    System.out.println("==============有没有重调=====================");
                                    stopProcess();
                                    String body = jso.getString("body");
                                    lostBeans = JSONBuilder.getBuilder().jsonToObjects(body, LostBean.class);
                                    // The comment box is configured on every successful load: new
                                    // comments go to LOSTS_COMMENT carrying this post id with
                                    // module 15, and report back through this activity's
                                    // onSuccess.
                                    Comment_Bean comment = new Comment_Bean();
                                    comment.setLostId(id);

                                    commentView.setRequestObject(comment);
                                    commentView.setConfigUrl(Config.LOSTS_COMMENT);
                                    commentView.setModuleCode(15);
                                    commentView.setCommentResultListener(Activity_swzl_xiangqing.this);

                                    stopProcess();
                                    // An empty body array shows a no-data toast and leaves the
                                    // views as they were.
                                    if (lostBeans != null && lostBeans.size() > 0) {
                                        type=lostBeans.get(0).getType();
                                        if (type.equals("0")) {
                                            setTitle("失物启事");
                                            time_lost_title.setText("丢失时间:");
                                            shiwumiaoshu_tv.setVisibility(View.VISIBLE);
                                            miaoshu_title_tv.setVisibility(View.VISIBLE);
                                        }else if (type.equals("1")) {
                                            setTitle("招领启事");
                                            time_lost_title.setText("拾捡时间:");
                                            shiwumiaoshu_tv.setVisibility(View.GONE);
                                            miaoshu_title_tv.setVisibility(View.GONE);
                                        }else {
                                            setTitle( "详情");
                                        }
                                        // As in onCreate, the status block below sets name_lost
                                        // again in every branch.
                                        if (lostBeans.get(0).getStatus().equals("1")) {
                                            //赋值
                                            name_lost.setText( lostBeans.get(0).getLostName() + "已关闭");
                                        } else {
                                            name_lost.setText( lostBeans.get(0).getLostName());
                                        }
                                        String status = lostBeans.get(0).getStatus();
                                        String lostName = lostBeans.get(0).getLostName() == null ? "" : lostBeans.get(0).getLostName();
                                        String closeReason = lostBeans.get(0).getCloseReason() == null ? "" : lostBeans.get(0).getCloseReason();
                                        if(status!=null && !"".equals(status)){
                                            if(status.equals("1")){
                                                name_lost.setText(lostName);
                                                isCloseTv.setText("(已关闭)");
                                                closeReasonTv.setText("关闭理由:"+closeReason);
                                                closeReasonTv.setVisibility(View.VISIBLE);
                                                commentView.setVisibility(View.GONE);
                                            }else{
                                                name_lost.setText(lostName);
                                                closeReasonTv.setVisibility(View.GONE);
                                                isCloseTv.setVisibility(View.GONE);
                                                commentView.setVisibility(View.VISIBLE);
                                            }
                                        }else{
                                            name_lost.setText(lostName);
                                            isCloseTv.setVisibility(View.GONE);
                                            closeReasonTv.setVisibility(View.GONE);
                                        }

                                        school_lost.setText( lostBeans.get(0).getCollegeName());
                                        time.setText( lostBeans.get(0).getCreateTime());

                                        ImageLoader.getInstance().displayImage(lostBeans.get(0).getSmallPortrait(), touxiang,  options1);
                                        nicheng_lost.setText( lostBeans.get(0).getNickName());
                                        liulan_lost.setText("已有" + lostBeans.get(0).getReadCount() + "人次阅读");

                                        address_lost.setText( lostBeans.get(0).getAddress());
                                        //显示失物时间
                                        String lostTime =  lostBeans.get(0).getLostTime();
                                        // Unlike the onCreate path, a parse failure here jumps to
                                        // the outer catch, so the description, phone, counts,
                                        // photos, likers and comments keep their earlier contents.
                                        SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd");
                                        Date date5 = sdfs.parse(lostTime);
                                        time_lost.setText(TimeUtils.getTimeStringByFormat(date5, new SimpleDateFormat(
                                                "yyyy-MM-dd")));
                                        gengduoshuoming_lost.setText( lostBeans.get(0).getDescription());
                                        shiwumiaoshu_tv.setText( lostBeans.get(0).getContent() == null ? "" : lostBeans.get(0).getContent());
                                        nicheng1_lost.setText( lostBeans.get(0).getUser().getNickName());
                                        tel_lost.setText( lostBeans.get(0).getTelephone());
                                        //评论数量
                                        dongtai_zan.setText(lostBeans.get(0).getLikeCount() + "");
                                        dongtai_pinglun.setText(lostBeans.get(0).getCommentCount() + "");
                                        // This path sets the icon as a background, while onCreate
                                        // sets the image source.
                                        if(  lostBeans.get(0).getIsLiked() == 1){   //已赞
                                            dianzan.setBackgroundResource( R.drawable.zan_select);
                                        }else{
                                            dianzan.setBackgroundResource( R.drawable.zan_unselect);
                                        }

                                        //图片
                                        imageList =  lostBeans.get(0).getImage();
                                        // The photo and liker sections are built the same way as
                                        // in onCreate, including the aspect-ratio height worked
                                        // out there.
                                        piclayout.removeAllViews();

                                        if (imageList != null && imageList.size() > 0) {
                                            piclayout.setVisibility(View.VISIBLE);
                                            for(int index=0; index<imageList.size(); index++) {
                                                ImageDetail small = imageList.get(index).getSmall();
                                                LinearLayout layout_pic = new LinearLayout(context);
                                                layout_pic.setOrientation(LinearLayout.VERTICAL);
                                                LinearLayout.LayoutParams layout_pic_lp = new LinearLayout.LayoutParams(
                                                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                layout_pic.setLayoutParams(layout_pic_lp);
                                                layout_pic.setPadding(dp2px(10), 15, dp2px(10), 15);
                                                layout_pic.setGravity(Gravity.CENTER_VERTICAL);

                                                final ImageView imageview = new ImageView(context);
                                                int width = Integer.parseInt(small.getWidth());
                                                int height = Integer.parseInt(small.getHeight());
                                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                        (dm.widthPixels - dp2px(10)*2)*height / width);
                                                imageview.setLayoutParams(params);
                                                imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                                ImageLoader.getInstance().displayImage(small.getUrl(),
                                                        imageview, App.getImageLoaderDisplayOpition());

                                                imageview.setId(index);
                                                imageview.setOnClickListener(new OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent imgDetailIntent = new Intent(context, DynamicListImageActivity.class);
                                                        imgDetailIntent.putExtra("ImageConstants", 2);
                                                        imgDetailIntent.putExtra("positionInner", imageview.getId());
                                                        imgDetailIntent.putExtra("images", (Serializable) imageList);
                                                        context.startActivity(imgDetailIntent);
                                                    }
                                                });

                                                TextView tv = new TextView(context);
                                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                                lp.setMargins(0, 20, 0, 0);
                                                tv.setLayoutParams(lp);
                                                tv.setGravity(Gravity.CENTER_HORIZONTAL);
                                                String description = small.getDescription() == null ? "" : small.getDescription();
                                                if(description.equals("")){
                                                    description = "资料图";
                                                }
                                                tv.setText(description);
                                                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                                                tv.setTextColor(Color.parseColor("#999999"));
                                                layout_pic.addView(imageview);
                                                layout_pic.addView(tv);
                                                piclayout.addView(layout_pic);
                                            }
                                        }else{
                                            piclayout.setVisibility(View.GONE);
                                        }

                                        //赞――――――
                                        praiseList =  lostBeans.get(0).getLikeUsers();
                                        tuxiangjihe.clear();
                                        touxiang_list.removeAllViews();
                                        if(praiseList != null && praiseList.size() > 0) {
                                            for (int index = 0; index < praiseList.size(); index++) {
                                                CircleImageView circleImageView = new CircleImageView(Activity_swzl_xiangqing.this);
                                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(100, 100);
                                                lp.setMargins(0, 10, 5, 10);
                                                circleImageView.setLayoutParams(lp);
                                                circleImageView.setTag(index);
                                                ImageLoader.getInstance().displayImage(praiseList.get(index).getSmallPortrait(), circleImageView, options1);
                                                tuxiangjihe.add(circleImageView);
                                                touxiang_list.addView(circleImageView);
                                            }
                                        }

                                        // The post's embedded comment list replaces whatever
                                        // paging had loaded, and fenye keeps its previous
                                        // visibility.
                                        comentList.clear();
                                        comentList =  lostBeans.get(0).getComments();
                                        pinglun();
                                    } else {
                                        showCustomToast("没有数据（>_<）");
                                    }
                                }else{
                                    stopProcess();
                                    ToastUtil.showL(Activity_swzl_xiangqing.this, jso.optInt("code") + "  " + jso.optString("message"));
                                }
                            }catch (Exception e) {
                                // Any exception while parsing or filling stops the progress
                                // indicator and is logged; views filled before the failure keep
                                // their new values.
                                stopProcess();
                                LogForYJP.e(TAG, "onSuccess: " + e.toString());
                                e.printStackTrace();
                                Log.e("taixue-error",e.toString());
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            LogForYJP.i(TAG, "get_swzl_xiangqing-->onFailure: " +  e + " " + s);
                            stopProcess();
                            ToastUtil.showL(Activity_swzl_xiangqing.this, "访问失败");
                        }
                    });
        } else {
            stopProcess();
        }
    }

    //评论分页数据
    private void get_swzl_xiangqing_pinglun(final boolean isLoadMore) {
        // Loads a page of comments with a GET to the post's comments URL. With isLoadMore the last
        // shown comment's id goes as the cursor and the page is appended; without it the page
        // replaces comentList. A page of 20 or more shows the load-more control and a smaller page
        // hides it: a page of 20 shows it, a page of 7 hides it.
        if (NetworkState.hasInternet(this)) {
            RequestParams params = HttpTools.getRequestParams();
            String loadUrl = Config.LOSTS + id + "/comments";
            if(isLoadMore){
                // comentList must be non-empty here, since the cursor is its last element.
                params.addQueryStringParameter("commentId", this.comentList.get(this.comentList.size() - 1).getId());
            }
            params.addQueryStringParameter("id", this.id);
            if(checkUserState()){   //登录状态下
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            }else {     //游客
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
            }

            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, loadUrl, params,
                    new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            final String response = responseInfo.result.toString();
                            try {
                                JSONObject jso= new JSONObject(response);

                                int code = jso.optInt("code");
                                if(code==200){
                                    stopProcess();
                                    String body = jso.getString("body");
                                    comentList1 = JSONBuilder.getBuilder().jsonToObjects(body, Comment_Bean.class);
                                    if(!isLoadMore) {
                                        comentList.clear();
                                    }
                                    comentList.addAll(comentList1);
                                    pinglun();
                                    stopProcess();
                                    if (comentList1.size() < 20) {
                                        fenye.setVisibility(View.GONE);
                                    } else {
                                        fenye.setVisibility(View.VISIBLE);
                                    }
                                    // An empty page also shows a no-more-data toast; with
                                    // isLoadMore false that leaves the section empty.
                                    if (comentList1!=null && comentList1.size() == 0) {
                                        showCustomToast("没有数据喽！（>_<）");
                                    }
                                } else {
                                    stopProcess();
                                    ToastUtil.showL(Activity_swzl_xiangqing.this, jso.optInt("code") + "  " + jso.optString("message"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("taixue-error",e.toString());
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            ToastUtil.showL(Activity_swzl_xiangqing.this, "访问失败");
                        }
                    });
        } else {
            stopProcess();
        }
    }

    //点赞
    private void swzl_xiangqing_dianzan(final boolean isCommentLike, String id) {
        // Sends a like by POST, for a comment when isCommentLike is set (then id is the comment
        // id) or for the post otherwise. On code 200 it reloads the first comments page or the
        // whole post, so icons and counts come back from the server rather than being changed
        // locally.
        if (NetworkState.hasInternet(this)) {
            RequestParams params = HttpTools.getRequestParams();
            String loadUrl;
            if(isCommentLike){
                loadUrl = Config.LOSTS + "/comments/like";
            }else {
                // Disabling the post like button blocks repeat taps until a response re-enables
                // it; comment likes leave it as it is.
                dianzan.setEnabled(false);
                loadUrl = Config.LOSTS + this.id + "/like";
            }

            System.out.println("============url================" + loadUrl);

            // Only the post like sends the user's college id.
            if(!isCommentLike){
                params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            }
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            if(checkUserState()){   //登录状态下
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            }else {     //游客
                // A visitor is sent to login, but the request still goes out without a user id.
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
            }

            params.addQueryStringParameter("id", this.id);
            if(isCommentLike){
                params.addQueryStringParameter("commentId", id);
                System.out.println("============commentId================" + id);
            }

            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, loadUrl, params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            // The button is re-enabled on success and failure alike, before the
                            // body is parsed.
                            dianzan.setEnabled(true);
                            final String response = responseInfo.result.toString();
                            try {
                                JSONObject jso= new JSONObject(response);

                                int code = jso.optInt("code");
                                if(code==200){
                                    if(isCommentLike){
                                        get_swzl_xiangqing_pinglun(false);
                                    }else{
                                        get_swzl_xiangqing();
                                    }
                                    System.out.println("============点赞成功================");

                                    stopProcess();

                                }else {
                                    stopProcess();
                                    ToastUtil.showL(Activity_swzl_xiangqing.this, jso.optInt("code") + "  " + jso.optString("message"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("taixue-error",e.toString());
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            dianzan.setEnabled(true);
                            stopProcess();
                            ToastUtil.showL(Activity_swzl_xiangqing.this, "访问失败");
                        }
                    });
        } else {
            stopProcess();
            showCustomToast("网络不可用");
        }
    }

    //取消点赞
    private void swzl_xiangqing_qvxiaodianzan(final boolean isCommentLike, String id) {

        // Mirrors the like request, posting to the post's cancel URL or to the comment cancel URL
        // with the comment id. Unlike the like method, a visitor returns after being sent to
        // login, so nothing is posted. Success reloads the comments or the post in the same way.
        if (NetworkState.hasInternet(this)) {
            RequestParams params = HttpTools.getRequestParams();
            String loadUrl;
            if(isCommentLike){
                loadUrl = Config.LOSTS + "/comments/cancleLike";
            }else {
                dianzan.setEnabled(false);
                loadUrl = Config.LOSTS + this.id + "/cancelLike";
            }

            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            if(checkUserState()){   //登录状态下
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            }else {     //游客
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
                return;
            }
            if(isCommentLike){
                params.addQueryStringParameter("commentId", id);
            }

            params.addQueryStringParameter("id", this.id);

            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, loadUrl, params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            dianzan.setEnabled(true);
                            System.out.println("============取消点赞成功================");
                            final String response = responseInfo.result.toString();
                            try {
                                JSONObject jso= new JSONObject(response);

                                int code = jso.optInt("code");
                                if(code==200){
                                    if(isCommentLike){
                                        get_swzl_xiangqing_pinglun(false);
                                    }else{
                                        get_swzl_xiangqing();
                                    }
                                    stopProcess();
                                }else {
                                    stopProcess();
                                    ToastUtil.showL(Activity_swzl_xiangqing.this, jso.optInt("code") + "  " + jso.optString("message"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("taixue-error",e.toString());
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            dianzan.setEnabled(true);
                            stopProcess();
                            ToastUtil.showL(Activity_swzl_xiangqing.this, "访问失败");
                        }
                    });
        } else {
            stopProcess();
        }
    }

    //阅读次数
    private void swzl_xiangqing_read() {

        // Posts a read-count increment for this post using the global index college id. A non-200
        // code shows a toast; success changes nothing on screen, since the count shown comes from
        // the post fill.
        if (NetworkState.hasInternet(this)) {
            RequestParams params = HttpTools.getRequestParams();
            String loadUrl = Config.LOSTS + id + "/updateReadCount";
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("id", id);

            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, loadUrl, params,
                    new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            final String response = responseInfo.result.toString();
                            try {
                                JSONObject jso= new JSONObject(response);
                                int code = jso.optInt("code");
                                if(code==200){
                                    System.out.println("============更新成功================");
                                    stopProcess();
                                } else {
                                    stopProcess();
                                    ToastUtil.showL(Activity_swzl_xiangqing.this, jso.optInt("code") + "  " + jso.optString("message"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("taixue-error",e.toString());
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            ToastUtil.showL(Activity_swzl_xiangqing.this, "访问失败");
                        }
                    });
        } else {
            stopProcess();
        }
    }

    /**
     * 初始化图片引擎
     */
    public void loadImages() {

        // 使用DisplayImageOption.Builder()创建DisplayImageOptions
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_pic) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.default_pic) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_pic) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)  //设置图片的解码类型
                .build(); // 创建配置过得DisplayImageOption对象

        // options1 differs from options only in its drawable, the default head image shown while
        // loading, for an empty URI and on failure.
        options1 = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_head) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.default_head) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_head) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)  //设置图片的解码类型
                .build(); // 创建配置过得DisplayImageOption对象
    }

    //图片回调接口
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 carries the media picker's result: selected items are handed to the
        // comment box, and a pick that is not RESULT_OK does nothing. Every result is then passed
        // to super and to QShare so the share flow can complete.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                List mSelected = MediaPickerActivity.getMediaItemSelected(data);
                if (mSelected != null && mSelected.size() > 0) {
                    commentView.setMediaItems(mSelected, this);
                } else {
                    Log.e("MediaChooseResult", "Error to get media, NULL");
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        QShare.onResult(this, requestCode, resultCode, data);
    }


    /**
     * Called by the comment box after a comment is posted; reloading the whole post redraws the
     * comments and the comment count.
     */
    @Override
    public void onSuccess() {
        ToastUtil.showL(this, "评论成功");
        get_swzl_xiangqing();
    }

    /**
     * Deletes one comment with a POST to DELETE_LOST_COMMENT, sending token, comment id and user
     * id. On code 200 it reloads the first comments page, replacing the list; other codes show
     * code and message, and a malformed body is only logged.
     */
    private void deleteComment(String commentId) {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("commentId", commentId);
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.DELETE_LOST_COMMENT, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "onSuccess: " + responseInfo.result);
                try {
                    JSONObject jo = new JSONObject(responseInfo.result);
                    if (jo.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        get_swzl_xiangqing_pinglun(false);
                    } else {
                        showCustomToast(jo.optInt("code") + " " + jo.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }
}
