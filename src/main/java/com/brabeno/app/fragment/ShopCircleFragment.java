/*
 * Drives the shop-circle home screen: it settles which college and coordinates to use, asks the
 * server whether that college has campuses, then fills a scroll view with an ad carousel, paged
 * industry menus, a coupon popup, a headline ticker, announcements and recommended businesses.
 * Control runs from initView to getCampusesByCollegeId, which either shows a campus picker or
 * calls getDatas. getDatas fires the ad, menu, coupon and delivery requests and asks for a
 * location fix; getLocation then loads the headline, announcements and recommendations. The fields
 * shopCircleCollegeId, latitude and longitude are read by every request and rewritten by the
 * picker and the broadcast receiver. A single-thread scheduler advances the carousel through the
 * main-thread handler, and onDestroyView stops it and unregisters the receiver.
 */
package com.brabeno.app.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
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
import com.brabeno.app.activity.AppWebViewActivity;
import com.brabeno.app.activity.BusinessCircleClient.AnnouncementDetailActivity;
import com.brabeno.app.activity.BusinessCircleClient.AnnouncementListActivity;
import com.brabeno.app.activity.BusinessCircleClient.CardListActivity;
import com.brabeno.app.activity.BusinessCircleClient.DIsCountCardListActivity;
import com.brabeno.app.activity.BusinessCircleClient.MyCardsBagActivity;
import com.brabeno.app.activity.BusinessCircleClient.SearchActivity;
import com.brabeno.app.activity.BusinessCircleClient.ShopMenuActivity;
import com.brabeno.app.activity.BusinessCircleClient.SurroundingActivity;
import com.brabeno.app.activity.BusinessCircleClient.delivery.DeliveryListForDeliveryManActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.MainActivity;
import com.brabeno.app.activity.PaperOfMyActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.UserAuth.AuthMgrActivity;
import com.brabeno.app.applyDelivery.client.ApplyDeliveryActivity;
import com.brabeno.app.model.Ad;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.BusinessAnnouncement;
import com.brabeno.app.model.CollegeCampuses;
import com.brabeno.app.model.Coupon;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Industry;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DownLoadLinkedUtil;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.CustomViewPager;
import com.brabeno.app.view.VerticalScrollTextView;
import com.brabeno.app.xiaoli.activity.SettingPolicyActivity;
import com.brabeno.app.xiaoli.entity.MenuItemEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商圈Fragment
 */

public class ShopCircleFragment extends BaseFragment implements View.OnClickListener, App.YDTLocationListener {
    private static final String TAG = "ShopCircleFragment";
    private MyAdapterForGridView adapter;
    private LinearLayout llCollegeLayout;
    CircleImageView ivCollegeImage;
    TextView tvCollegeName;
    ViewPager vp;
    Button merchantComeBtn;
    private LinearLayout recommendListLay;    //中间商家列表
    private LinearLayout annonceListLay;      //中间公告列表
    FrameLayout viewpagerLayout;    //轮播图Layout
    /**
     * Carousel period in seconds. It starts at 2 and is overwritten by the first ad's display time
     * when that is positive. Because the field is static, a value set by one fragment instance is
     * kept for later instances.
     */
    private static int DEFAULT_PLAY_TIME = 2;
    private Thread myThread;
    private boolean isContinue = false;
    ScrollView homeScrollview;
    Button sendBtn;   //临时商家发布按钮
    /**
     * 轮播图 广告页面填充的视图
     */
    private ArrayList<ImageView> imageViews;
    /**
     * 放置在 轮播图 上的指示点 的视图
     */
    private List<View> dots;
    Button merchantComeBtn1;//下面一个商家入驻的按钮
    LinearLayout listEmptyLay;//中间列表空布局
    LinearLayout annonceEmptyLay;//中间公告空布局
    /**
     * Request code for the college picker. It is passed to the host activity's
     * startActivityForResult, so the result goes to that activity and not to this fragment.
     */
    public static final int SELECTCOLLEGE_REQUEST=444;
    /**
     * Coordinates of the selected college or campus, with 0.0 meaning none known. They are set in
     * initView, in the campus dialog and in the receiver, sent with every list request, and passed
     * as extras to most activities opened from here.
     */
    private double latitude = 0.0, longitude = 0.0;//商圈定位的经纬度

    /**
     * Device position from the latest location fix. Requests add it as userLongitude/userLatitude
     * only when both values are non-zero, so the server gets no user position before the first
     * fix.
     */
    private double userLatitude = 0.0, userLongitude = 0.0;//用户的经纬度

    private List<Business> businessList = new ArrayList<Business>();
    private List<BusinessAnnouncement> annonceList = new ArrayList<BusinessAnnouncement>();
    LinearLayout globleLayout;
    /**
     * Businesses behind the headline ticker, stored in the same order as the texts given to
     * headlineTextview. A tap uses the ticker's tag as an index into this list, so the two must
     * stay aligned.
     */
    private List<Business> headerList = new ArrayList<Business>();
    RelativeLayout rlSurrounding;
    VerticalScrollTextView headlineTextview;
    SwipeRefreshLayout swipe;
    private ReceiveMessageBroadcastReciver mBroadcastReciver;
    /**
     * Index of the carousel page. ScrollTask writes it on the scheduler thread, and
     * MyPageChangeListener resets it on the main thread when the user swipes.
     */
    private int currentItem = 0;//当前图片的索引号
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the fragment. The codes 10000 and 10001 are not sent anywhere in this class; the
     * handler is passed to checkVisibleCollege. ScrollTask sends a message with what equal to 0,
     * which falls to the default branch and turns the pager.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10000:
                    // Shows the switch arrow and makes the college name clickable again.
                    setShowArrow(true);
                    tvCollegeName.setOnClickListener(ShopCircleFragment.this);
                    break;
                case 10001:
                    // Hides the arrow and removes the name's listener, so tapping the name no
                    // longer opens the college picker.
                    setShowArrow(false);
                    tvCollegeName.setOnClickListener(null);
                    break;
                default:
                    //刷新图片
                    vp.setCurrentItem(currentItem);
            }
        }
    };
    private List<MenuItemEntity> mDatasForGrodView = new ArrayList<MenuItemEntity>();
    LinearLayout llCircleRecommendAndMyCard;//店铺推荐和我的卡机构的布局
    TextView tvSurrounddingDesc;
    TextView tvMyCard;
    private LinearLayout menuLayout;
    TextView tvSurrounddingTitle;
    ImageView ivSurrounding;
    /**
     * Carousel ads from the latest successful fetch. An empty list makes display show one built-in
     * banner, and every fallback path checks this list's size before showing defaults.
     */
    private List<Ad> ads = new ArrayList<Ad>();//轮播广告数据集合
    /**
     * Industries for the paged menu. The list is cleared and refilled on each successful fetch,
     * and displayMenu then splits it into pages of eight.
     */
    private List<Industry> menuads = new ArrayList<Industry>();//主界面布局数据集合
    private Button fastPublishBtn;//未验证情况下的发布按钮
    /**
     * College whose data the screen shows. It stays empty until initView or the receiver sets it,
     * and it drives the campus lookup, the ad request, and the name and badge lookups.
     */
    private String shopCircleCollegeId = "";
    private LinearLayout menuDotsLayout;
    private CustomViewPager menuViewPager;
    ImageView btnSearch;
    private Button apply_delivery_btn; //申请和我的配送列表
    //和配送推广下的数字View
    private TextView delivery_count_tv;
    /**
     * Starts at 3, so until the server answers, the delivery button acts as if no application
     * exists. checkApplyDelivery writes this value; showLayoutByDeliveryState and the button's
     * click handler read it.
     */
    private int applyDeliverystate = 3;    //0:申请待审核,1:通过审核,2:未通过审核，3:未申请

    @Override
    protected void initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_main_shop_circle, null);

        llCollegeLayout = (LinearLayout) mView.findViewById(R.id.ll_college_layout);
        ivCollegeImage = (CircleImageView) mView.findViewById(R.id.ivCollegeImage);
        tvCollegeName = (TextView) mView.findViewById(R.id.tvCollegeName);
        // The same two college IDs are checked again in setShowArrow, so these colleges get
        // neither a click listener nor a switch arrow.
        if (App.COLLEGEID.equals("25") || App.COLLEGEID.equals("2512")) {//这两个学校不允许切换校区
            llCollegeLayout.setOnClickListener(null);
        } else {
            llCollegeLayout.setOnClickListener(this);
            tvCollegeName.setOnClickListener(this);
        }
        btnSearch = (ImageView) mView.findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(this);
        ivSurrounding = (ImageView) mView.findViewById(R.id.ivSurrounding);
        tvSurrounddingTitle = (TextView) mView.findViewById(R.id.tvSurrounddingTitle);
        tvSurrounddingDesc = (TextView) mView.findViewById(R.id.tvSurrounddingDesc);
        rlSurrounding = (RelativeLayout) mView.findViewById(R.id.rlSurrounding);
        tvMyCard = (TextView) mView.findViewById(R.id.tvMyCards);
        homeScrollview = (ScrollView) mView.findViewById(R.id.home_scrollview);
        swipe = (SwipeRefreshLayout) mView.findViewById(R.id.swipe);
        sendBtn = (Button) mView.findViewById(R.id.send_btn);
        globleLayout = (LinearLayout) mView.findViewById(R.id.globleLayout);
        merchantComeBtn = (Button) mView.findViewById(R.id.btn_merchant_come);
        merchantComeBtn.setOnClickListener(this);
        merchantComeBtn1 = (Button) mView.findViewById(R.id.btn_merchant_come1);
        merchantComeBtn1.setOnClickListener(this);
        listEmptyLay = (LinearLayout) mView.findViewById(R.id.list_empty_lay);
        annonceEmptyLay = (LinearLayout) mView.findViewById(R.id.annonce_empty_lay);
        merchantComeLay = (LinearLayout) mView.findViewById(R.id.ll_merchant_come);


        recommendListLay = (LinearLayout) mView.findViewById(R.id.recommend_list);
        annonceListLay = (LinearLayout) mView.findViewById(R.id.annoncement_list);
        TextView moreAnnoncemenText = (TextView) mView.findViewById(R.id.announcement_more);
        moreAnnoncemenText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full announcement list with the current coordinates. This gives it the
                // same campus position the shortened list on this screen used.
                Intent intent = new Intent(getActivity(), AnnouncementListActivity.class);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                startActivity(intent);
            }
        });

        headlineTextview = (VerticalScrollTextView) mView.findViewById(R.id.headline_textview);
        headlineTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (headerList.size() > 0) {

                    // The ticker's tag must hold an integer string within headerList's bounds.
                    // Otherwise Integer.parseInt or List.get throws. The size check above only
                    // guards against an empty list.
                    int index = Integer.parseInt(view.getTag().toString());
                    Business business = headerList.get(index);
                    if (business != null) {
                        //点击跳转到商家的主页
                        Intent intent = new Intent(getActivity(), ShopMenuActivity.class);
                        intent.putExtra("business", business);
                        startActivity(intent);
                    }
                }

            }
        });
        // Both coupon icons have no fields; they go through onClick, which opens card lists using
        // the current coordinates.
        mView.findViewById(R.id.ivCoupon).setOnClickListener(this);
        mView.findViewById(R.id.ivDiscount).setOnClickListener(this);

        menuLayout = (LinearLayout) mView.findViewById(R.id.menu_layout);
        menuDotsLayout = (LinearLayout) mView.findViewById(R.id.viewGroup);
        menuViewPager = (CustomViewPager) mView.findViewById(R.id.biaobai_viewpager);
        // Must run after swipe, rlSurrounding and tvMyCard are looked up, because addListener uses
        // all three at once.
        addListener();
        mBroadcastReciver = new ReceiveMessageBroadcastReciver();
        // The receiver is registered before the early return inside the try below. The unregister
        // in onDestroyView therefore always has a matching registration.
        registerReceiver();
        // Badge for the unclaimed coupon count. It has to be found here, before getunObtainCount
        // writes to it further down.
        college_noread_text = (TextView) mView.findViewById(R.id.college_noread_text);
        // send_btn is the same view held in sendBtn. Here it acts as the quick-publish button.
        fastPublishBtn = (Button) mView.findViewById(R.id.send_btn);

        // Shown only when checkUserState() is true and the user's ifBusiness flag is 0. The
        // branches that fail checkUserState elsewhere open the login screen, so this check marks a
        // logged-in state. The receiver runs the same check again after a login or a college
        // change.
        if (checkUserState() && AppConstants.USERINFO.getIfBusiness() == 0) {
            fastPublishBtn.setVisibility(View.VISIBLE);
            fastPublishBtn.setOnClickListener(this);
        } else {
            fastPublishBtn.setVisibility(View.GONE);
        }
        apply_delivery_btn = (Button) mView.findViewById(R.id.apply_delivery_btn);
        apply_delivery_btn.setOnClickListener(this);
        delivery_count_tv = (TextView) findViewById(R.id.delivery_count_tv);
        // Raises the count badge above the delivery button so that it draws on top.
        delivery_count_tv.bringToFront();
        try {
            if (TextUtils.isEmpty(AppConstants.indexCollegeId)) {
                // This return leaves initView itself, not only the try block. When indexCollegeId
                // is empty and no user is logged in, the college name and all network loading
                // below are never set up.
                if (!checkUserState()) return;
                // With no college chosen on the home index, the screen uses the logged-in user's
                // own college and its stored coordinates.
                shopCircleCollegeId = AppConstants.USERINFO.getCollegeId();
                longitude = AppConstants.USERINFO.getCollege().getXxjd();
                latitude = AppConstants.USERINFO.getCollege().getXxwd();
            } else {
                shopCircleCollegeId = AppConstants.indexCollegeId;
                // An empty string gives 0. Non-numeric text makes parseDouble throw, and the catch
                // below then leaves this field and latitude at their earlier values. For example,
                // if indexCollegeJD is "" and indexCollegeWD is "30.5", longitude becomes 0 and
                // latitude becomes 30.5.
                longitude = (TextUtils.isEmpty(AppConstants.indexCollegeJD) ? 0 : Double.parseDouble(AppConstants.indexCollegeJD));
                latitude = (TextUtils.isEmpty(AppConstants.indexCollegeWD) ? 0 : Double.parseDouble(AppConstants.indexCollegeWD));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The name and badge are looked up by ID. If the try block failed before assigning
        // shopCircleCollegeId, they are looked up with its earlier value.
        tvCollegeName.setText(SelectCollegeActivity.getCollegeNameById(getActivity(), shopCircleCollegeId));
        ImageLoader.getInstance().displayImage(SelectCollegeActivity.getCollegeBadgeById(getActivity(), shopCircleCollegeId), ivCollegeImage, App.getImageLoaderDisplayOpition());

        // Without a connection nothing is requested and only a toast shows; a pull-to-refresh
        // later runs getDatas. With a connection, a logged-in user gets the visibility check and
        // the delivery status check, and a guest gets the arrow right away. The campus lookup then
        // decides whether data loads at once or waits for a campus choice.
        if (NetworkState.hasInternet(getActivity())) {
            if (checkUserState()) {
                checkVisibleCollege(handler);//检查
                checkApplyDelivery();
            } else {
                setShowArrow(true);
            }
            getCampusesByCollegeId(shopCircleCollegeId);//获取选中校区列表
            getunObtainCount(college_noread_text);
        } else {
            showCustomToast("网络异常，请先检查网络是否连接");
        }
    }

    /**
     * Listens for college changes, campus choices, a successful login and delivery applications;
     * all of them are handled in ReceiveMessageBroadcastReciver. The receiver is registered on the
     * activity, so the activity must also unregister it.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_demo_changecollege");
        intentFilter.addAction("action_shopcircle_choose_campus");
        intentFilter.addAction("login_in_success_action");
        intentFilter.addAction("com.brabeno.app.delivery.apply");
        getActivity().registerReceiver(mBroadcastReciver, intentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A pull-to-refresh reruns getDatas only; the campus lookup is not repeated. The spinner is
     * stopped by the headline, announcement and recommendation callbacks, and those only run after
     * a location fix arrives.
     */
    private void addListener() {
        swipe.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_green_light);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDatas();
            }
        });
        rlSurrounding.setOnClickListener(this);
        tvMyCard.setOnClickListener(this);
    }

    @Override
    public void getLocation(BDLocation bdLocation) {
        if (bdLocation != null) {
            userLatitude = bdLocation.getLatitude();
            userLongitude = bdLocation.getLongitude();
            getHeadline();
            getBusiAnnoncement();
            getCircleRecommend();
        }
    }

    /**
     * 是否显示校区箭头
     *
     * @param show true显示 false不显示
     */
    private void setShowArrow(boolean show) {
        // Bounds must be set by hand because setCompoundDrawables draws using the drawable's own
        // bounds. Unlike setCompoundDrawablesWithIntrinsicBounds, it does not size the drawable
        // itself.
        Drawable rightDrawable = getResources().getDrawable(R.drawable.college_down_white);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        if (show) {
            if (App.COLLEGEID.equals("25") || App.COLLEGEID.equals("2512")) {//这两个学校不显示切换箭头
                tvCollegeName.setCompoundDrawables(null, null, null, null);
            } else {
                tvCollegeName.setCompoundDrawables(null, null, rightDrawable, null);
            }
        } else {
            tvCollegeName.setCompoundDrawables(null, null, null, null);
        }
    }

    private TextView college_noread_text;

    /**
     * 根据学校ID查询对应的校区列表
     *
     * @param collegeId
     */
    private void getCampusesByCollegeId(String collegeId) {
        // An empty token is replaced by "1", so guests can still query campuses. The same fallback
        // appears in the other status requests below.
        RequestParams params1 = HttpTools.getRequestParams();
        params1.addQueryStringParameter("tokenId", !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) ? AppConstants.TOKENINFO.getTokenId() : "1");
        params1.addQueryStringParameter("collegeId", collegeId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // A cache expiry of zero keeps the library from serving an earlier cached GET result, so
        // each campus lookup reaches the server.
        httpUtils.configDefaultHttpCacheExpiry(0L);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_CAMPUSES_BY_COLLEGE_ID,
                params1, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result;
                        // Dismisses the progress indicator that the receiver shows before it
                        // starts this lookup.
                        stopProcess();
                        try {
                            JSONObject jo = new JSONObject(json);
                            if (jo.getInt("code") == 200) {
                                if (jo.has("body")) {
                                    List<CollegeCampuses> collegeCampuses = JSONBuilder.getBuilder().jsonToObjects(jo.getString("body"),
                                            CollegeCampuses.class);
                                    // If campuses exist, the data waits for the user to pick one,
                                    // and the picker only opens when MainActivity.tabIndex is 3.
                                    // On any other tab nothing loads until this lookup runs again.
                                    // With no campuses, the college's own coordinates are used and
                                    // getDatas runs at once. A 200 reply without a body does
                                    // nothing.
                                    if (collegeCampuses != null && collegeCampuses.size() > 0) {
                                        setSelectCampusShop(false);
                                        if (MainActivity.tabIndex == 3) {
                                            showChooseCampusDialog(collegeCampuses);  //显示校区列表对话框
                                        }

                                    } else {
                                        setSelectCampusShop(true);
                                        getDatas();//查询数据
                                    }
                                }
                            } else {
                                // A non-200 reply shows its code and message, for example "500
                                // error", and loads nothing.
                                showCustomToast(jo.optInt("code") + " " + jo.optString("message"));
                            }
                        } catch (Exception e) {
                            stopProcess();
                            e.printStackTrace();
                            ToastUtil.showS(getActivity(), "获取数据异常" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取分校区数据失败，请返回重试");
                    }
                });
    }

    /**
     * 根据用户ID获取对应的未领取优惠券数量
     *
     * @param view
     */
    private void getunObtainCount(final TextView view) {
        RequestParams params1 = HttpTools.getRequestParams();
        params1.addQueryStringParameter("tokenId", !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) ? AppConstants.TOKENINFO.getTokenId() : "1");
        params1.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configDefaultHttpCacheExpiry(0L);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_UNOBTAIN_COUNT,
                params1, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result;
                        try {
                            JSONObject jo = new JSONObject(json);
                            if (jo.getInt("code") == 200) {
                                if (jo.has("body")) {
                                    int count = jo.getInt("body");
                                    if (count > 0) {
                                        view.setText(count + "");
                                        view.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                });
    }

    /**
     * 检查申请人配送的状态
     */
    private void checkApplyDelivery() {
        RequestParams params1 = HttpTools.getRequestParams();
        params1.addQueryStringParameter("tokenId", !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) ? AppConstants.TOKENINFO.getTokenId() : "1");
        params1.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configDefaultHttpCacheExpiry(0L);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_APPLY_DELIVERY_STATE,
                params1, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result;
                        try {
                            JSONObject jo = new JSONObject(json);
                            if (jo.getInt("code") == 200) {
                                if (jo.has("body")) {
                                    applyDeliverystate = jo.getInt("body");
                                    if (applyDeliverystate == 1) {
                                        getDeliveryCount();
                                    } else {
                                        showLayoutByDeliveryState(0);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                });
    }

    /**
     * Called only after checkApplyDelivery has seen state 1. The body is the number shown on the
     * badge.
     */
    private void getDeliveryCount() {
        RequestParams params1 = HttpTools.getRequestParams();
        params1.addQueryStringParameter("tokenId", !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) ? AppConstants.TOKENINFO.getTokenId() : "1");
        params1.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configDefaultHttpCacheExpiry(0L);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_DELIVERY_COUNT,
                params1, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result;
                        try {
                            JSONObject jo = new JSONObject(json);
                            if (jo.getInt("code") == 200) {
                                if (jo.has("body")) {
                                    int count = jo.getInt("body");
                                    showLayoutByDeliveryState(count);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                });
    }

    /**
     * Puts the count in the button's tag and always makes the button visible. Only state 1 uses
     * the my-delivery icon and may show the badge: count 4 shows "4", count 0 hides it. States 0,
     * 2 and 3 show the apply icon with the badge hidden. Any other state leaves the previous icon
     * on a visible button.
     */
    private void showLayoutByDeliveryState(int count) {
        apply_delivery_btn.setTag(count);
        apply_delivery_btn.setVisibility(View.VISIBLE);
        switch (applyDeliverystate) {
            case 0:
                apply_delivery_btn.setBackgroundResource(R.drawable.apply_delivery_icon);
                delivery_count_tv.setText(count + "");
                delivery_count_tv.setVisibility(View.GONE);
                break;
            case 1:
                apply_delivery_btn.setBackgroundResource(R.drawable.my_delivery_icon);
                delivery_count_tv.setText(count + "");
                if (count > 0) {
                    delivery_count_tv.setVisibility(View.VISIBLE);
                } else {
                    delivery_count_tv.setVisibility(View.GONE);
                }
                break;
            case 2:
                apply_delivery_btn.setBackgroundResource(R.drawable.apply_delivery_icon);
                delivery_count_tv.setText(count + "");
                delivery_count_tv.setVisibility(View.GONE);
                break;
            case 3:
                apply_delivery_btn.setBackgroundResource(R.drawable.apply_delivery_icon);
                delivery_count_tv.setText(count + "");
                delivery_count_tv.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 显示选择校区列表对话框
     *
     * @param list
     */
    private void showChooseCampusDialog(final List<CollegeCampuses> list) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dropdown_list_view, null);
        ((TextView) view.findViewById(R.id.dropdown_title)).setText("请选择校区");
        TextView cancelBtn = (TextView) view.findViewById(R.id.cancel_btn);
        cancelBtn.setVisibility(View.VISIBLE);
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.addContentView(view, new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
        dialog.show();
        // Built in the same order as list, so the position of a tapped row maps straight back to
        // its CollegeCampuses entry.
        final String[] campusNames = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            campusNames[i] = list.get(i).getXqmc();
        }
        ListView listView = (ListView) view.findViewById(R.id.dropdown_list);
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.dropdown_list_item, campusNames));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String name = SelectCollegeActivity.getCollegeNameById(getActivity(), shopCircleCollegeId);
                CollegeCampuses selectItem = list.get(position);
                // The coordinates are also written to AppConstants as strings. initView and the
                // receiver later parse them back with Double.parseDouble.
                AppConstants.indexCollegeJD = selectItem.getXqjd() + "";
                AppConstants.indexCollegeWD = selectItem.getXqwd() + "";
                longitude = selectItem.getXqjd();
                latitude = selectItem.getXqwd();
                // If the campus name already contains the college name, it is shown on its own.
                // Otherwise the two are joined with no separator: college "North College" and
                // campus "East" give "North CollegeEast".
                if (selectItem.getXqmc().contains(name)) {
                    tvCollegeName.setText(selectItem.getXqmc());
                } else {
                    tvCollegeName.setText(name + selectItem.getXqmc());
                }
                // Reloads with the new coordinates before marking the campus as selected, and only
                // then closes the dialog.
                getDatas();
                setSelectCampusShop(true);//选择了校区
                dialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //发送广播 跳转到上一个fragment
                Intent intent1 = new Intent();
                intent1.setAction("action_return_last_fragment");
                getActivity().sendBroadcast(intent1);
                dialog.dismiss();
            }
        });

    }

    /**
     * 获取广告图片数据
     *
     * @param type 0 轮播图
     */
    private void getAdsImages(final int type) {
        RequestParams params1 = HttpTools.getRequestParams();
        params1.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params1.addQueryStringParameter("displayModuleCode", type == 0 ? "29" : "");
        params1.addQueryStringParameter("isActive", "1");
        params1.addQueryStringParameter("collegeId", shopCircleCollegeId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_AD_LIST,
                params1, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result;
                        try {
                            JSONObject jo = new JSONObject(json);
                            if (jo.getInt("code") == 200) {
                                if (jo.has("body")) {
                                    if (type == 0) {
                                        ads = JSONBuilder.getBuilder().jsonToObjects(jo.getString("body"), Ad.class);
                                        if (ads.size() > 0) {
                                            // The first ad's display time sets the period for the
                                            // whole carousel. For example, a value of 5 makes
                                            // pages turn every 5 seconds, and 0 keeps the previous
                                            // period.
                                            int iDelayTime = ads.get(0).getDisplayTime();//轮播时间配置
                                            if (iDelayTime > 0) {
                                                DEFAULT_PLAY_TIME = iDelayTime;
                                            }
                                            // The old scheduler is stopped first, so that two
                                            // ScrollTasks never advance the same pager at once.
                                            if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
                                                scheduledExecutorService.shutdownNow();
                                            }
                                            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                                            //按配置的间隔 开始 轮播图
                                            scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, DEFAULT_PLAY_TIME, TimeUnit.SECONDS);
                                            display(ads);
                                        } else {
                                            showDefautImages();
                                        }
                                    }
                                } else if (type == 0 && ads.size() == 0) {//轮播图双重保障
                                    showDefautImages();
                                }
                            } else {
                                if (type == 0 && ads.size() == 0) {//轮播图双重保障
                                    showDefautImages();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (type == 0 && ads.size() == 0) {//轮播图双重保障
                                showDefautImages();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (ads.size() == 0) {//轮播图双重保障
                            showDefautImages();
                        }
                    }
                });
    }


    private void display(List<Ad> adsList) {
        int len = adsList.size() > 0 ? adsList.size() : 1;
        imageViews = new ArrayList<ImageView>();
        for (int i = 0; i < len; i++) {
            ImageView imageView = new ImageView(getActivity());
            if (adsList.size() == 0) {
                imageView.setBackgroundResource(R.drawable.shop_circle_bananer);
            } else {
                ImageLoader.getInstance().displayImage(adsList.get(i).getImage().get(0).getSmall().getUrl(), imageView, App.getImageLoaderDisplayOpition());
                final String url = (adsList.get(i).getRedirectUrl() == null ? "" : adsList.get(i).getRedirectUrl());
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                    });
                }

            }
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViews.add(imageView);
        }
        dots = new ArrayList<View>();

        // 将点点加入到ViewGroup中
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.dots_layout);
        if (linearLayout.getChildCount() > 0) {
            linearLayout.removeAllViews();
        }
        // Creates one 20x20 dot per page. The dots get their drawable only when
        // MyPageChangeListener receives a page selection.
        for (int i = 0; i < len; i++) {
            ImageView imageView = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            params.setMargins(5, 0, 5, 0);
            imageView.setLayoutParams(params);
            dots.add(imageView);
            linearLayout.addView(imageView);
        }
        // vp is first assigned here. The handler's default branch and ScrollTask both use it, and
        // the scheduler is only started right before a call to display.
        vp = (ViewPager) findViewById(R.id.vp);
        vp.setAdapter(new MyAdapter());
        //设置监听
        vp.setOnPageChangeListener(new MyPageChangeListener());
    }

    /**
     * 获取各个模块的数据
     */
    private void getIndustryMenuData() {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams requestParams = HttpTools.getRequestParams();
        if (checkUserState()) {
            requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        requestParams.addQueryStringParameter("longitude", longitude + "");
        requestParams.addQueryStringParameter("latitude", latitude + "");
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.CLIENT_GET_BUSINESS_INDUSTRY, requestParams,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String json = responseInfo.result.toString();
                        try {
                            JSONObject jo = new JSONObject(json);
                            if (jo.optInt("code") == 200) {
                                JSONArray jsonArray = jo.getJSONArray("body");
                                List<Industry> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Industry.class);
                                menuads.clear();
                                if (list != null && list.size() > 0) {
                                    menuads.addAll(list);
                                }
                                displayMenu();
                            } else {
                                showCustomToast(jo.optInt("code") + " " + jo.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        showCustomToast("获取菜单数据失败");
                    }
                });

    }

    /**
     * Splits menuads into pages of up to eight industries, shown in a 4-column grid, with one dot
     * per page. The page count is the ceiling of size/8 and at least 1: 11 items give 2 pages, 16
     * give 2, and 0 give one empty page.
     */
    private void displayMenu() {
        int dotCount = 1;// 计算GridView页数，以便于放置dot
        if (menuads.size() > 8) {
            dotCount = (menuads.size() % 8 == 0 ? (menuads.size() / 8) : (menuads.size() / 8 + 1));
        }
        List<View> viewLists = new ArrayList<View>();// 整个界面列表
        for (int i = 0; i < dotCount; i++) {// 每8个数据放到GridView中进行显示
            List<Industry> sonList = new ArrayList<Industry>();
            // The upper bound is the end of this page when more than eight items remain, otherwise
            // the end of the list. With 11 items, page 0 takes indices 0 to 7 and page 1 takes 8
            // to 10.
            for (int k = i * 8; k < (menuads.size() - (i * 8) > 8 ? (i * 8) + 8 : menuads.size()); k++) {
                sonList.add(menuads.get(k));
            }
            // Adds one placeholder with ID "-1" and count -1 when the page is not a multiple of
            // four. Three items become four, but six become seven, because only one placeholder is
            // ever added.
            if (sonList.size() % 4 != 0) {//如果为是个数不为4的倍数则再加个图标显示入驻
                Industry susceptor = new Industry();
                susceptor.setId("-1");
                susceptor.setName("入驻中");
                susceptor.setCount(-1);
                sonList.add(susceptor);
            }
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            View testView = layoutInflater.inflate(R.layout.menu_gridview_layout, null);  // 取得gridview的xml文件
            GridView moduleGrid = (GridView) testView.findViewById(R.id.img_grid);
            moduleGrid.setNumColumns(4);
            moduleGrid.setAdapter(new MenuAdapter(getActivity(), sonList));
            moduleGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long
                        id) {
                    Industry industry = (Industry) parent.getItemAtPosition(position);
                    // A tap on the placeholder does nothing.
                    if("-1".equals(industry.getId()))return;
                    Intent intent = new Intent(getActivity(), SurroundingActivity.class);
                    intent.putExtra("industryId", industry.getId());
                    // The title carries the count, so an industry "Food" with count 12 is passed
                    // on as "Food(12)".
                    intent.putExtra("industryName", industry.getName() + "(" + industry.getCount() + ")");
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("latitude", latitude);
                    startActivity(intent);
                }
            });
            viewLists.add(testView);
        }
        // 准备要添加的dot
        if (menuDotsLayout.getChildCount() > 0)
            menuDotsLayout.removeAllViews();
        ImageView imageView;
        ImageView[] menuImageViews = new ImageView[viewLists.size()];
        for (int i = 0; i < viewLists.size(); i++) {
            imageView = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
            params.setMargins(8, 0, 8, 0);
            imageView.setLayoutParams(params);
            menuImageViews[i] = imageView;
            // The first page's dot starts as dot_normal and the rest as dot_focused.
            // NavigationPageChangeListener keeps this mapping: the current page is dot_normal, and
            // all other pages are dot_focused.
            if (i == 0) {
                menuImageViews[i].setBackgroundResource(R.drawable.dot_normal);
            } else {
                menuImageViews[i].setBackgroundResource(R.drawable.dot_focused);
            }
            menuDotsLayout.addView(menuImageViews[i]);
        }

        // 设置 menuViewPager 的属性
        NavigationPageAdapter menuAdapter = new NavigationPageAdapter(viewLists);
        menuViewPager.setAdapter(menuAdapter);
        menuViewPager.setCurrentItem(0);
        menuViewPager.setOnPageChangeListener(new NavigationPageChangeListener(menuImageViews));
    }

    /**
     * 行业菜单分页的Adapter
     */
    class NavigationPageAdapter extends PagerAdapter {
        private List<View> viewPages;

        public NavigationPageAdapter(List<View> viewPages) {
            this.viewPages = viewPages;
        }

        @Override
        public int getCount() {
            return viewPages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void startUpdate(View container) {
            super.startUpdate(container);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(viewPages.get(position));
            return viewPages.get(position);
        }
    }

    /**
     * 行业菜单分页的切换监听，更新指示点
     */
    class NavigationPageChangeListener implements ViewPager.OnPageChangeListener {
        private ImageView[] menuImageViews;
        private boolean isScrolled;

        public NavigationPageChangeListener(ImageView[] menuImageViews) {
            this.isScrolled = true;
            this.menuImageViews = new ImageView[menuImageViews.length];
            this.menuImageViews = menuImageViews;
        }

        /**
         * The values 0, 1 and 2 are ViewPager's idle, dragging and settling scroll states.
         */
        public void onPageScrollStateChanged(int running) {
            switch (running) {
                case 0:
                    isScrolled = false;
                    break;
                case 1:
                    isScrolled = false;
                    break;
                case 2:
                    isScrolled = true;
                    break;
            }
        }

        public void onPageScrolled(int list, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Gives the selected page's dot dot_normal and every other dot dot_focused, matching the
         * setup in displayMenu.
         */
        public void onPageSelected(int list) {
            for (int i = 0; i < menuImageViews.length; i++) {
                menuImageViews[list].setBackgroundResource(R.drawable.dot_normal);
                if (list != i) {
                    menuImageViews[i].setBackgroundResource(R.drawable.dot_focused);
                }
            }
        }
    }

    /**
     * 刷新商圈各部分数据
     *
     */
    private void getDatas() {
        getAdsImages(0);
        getIndustryMenuData();//获取菜单内容
        getHomeCoupons();
        if (checkUserState()) {
            checkApplyDelivery();
        }
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(getActivity());
    }

    /**
     * 获取头条
     */
    private void getHeadline() {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams requestParams = HttpTools.getRequestParams();
        if (checkUserState()) {
            requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        requestParams.addQueryStringParameter("longitude", longitude + "");
        requestParams.addQueryStringParameter("latitude", latitude + "");
        // The user's position is added only when both coordinates are non-zero, that is, after
        // getLocation has stored a fix.
        if (userLatitude != 0 && userLongitude != 0) {
            requestParams.addQueryStringParameter("userLongitude", userLongitude + "");
            requestParams.addQueryStringParameter("userLatitude", userLatitude + "");
        }
        // isTop, pageNum and orderType are all sent as "1". Only the first page of results is ever
        // requested.
        requestParams.addQueryStringParameter("isTop", "1");
        requestParams.addQueryStringParameter("pageNum", "1");
        requestParams.addQueryStringParameter("orderType", "1");

        httpUtils.send(HttpRequest.HttpMethod.GET, Config.CLIENT_GET_BUSINESS_LIST, requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result.toString();
                        try {
                            JSONObject jo = new JSONObject(json);
                            if (jo.optInt("code") == 200) {
                                swipe.setRefreshing(false);
                                JSONObject jsonAll = jo.getJSONObject("body");
                                JSONArray jsonArray = jsonAll.getJSONArray("list");
                                List<Business> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Business.class);

                                headerList.clear();
                                if (list != null && list.size() > 0) {
                                    headerList.addAll(list);
                                    // Each business's top description becomes one ticker line at
                                    // the same index, which keeps the tag-to-headerList lookup in
                                    // initView valid.
                                    String[] contents = new String[headerList.size()];
                                    for (int i = 0; i < headerList.size(); i++) {
                                        contents[i] = headerList.get(i).getTopDescription();
                                    }
                                    headlineTextview.setContents(contents);
                                    headlineTextview.updateUI();

                                } else {
                                    // With no results, the ticker gets a single placeholder line
                                    // and its index goes back to 0. headerList is empty then, so
                                    // taps are ignored.
                                    headlineTextview.setContents(new String[]{"暂无头条数据"});
                                    headlineTextview.updateIndex(0);
                                    headlineTextview.updateUI();
                                }
                            } else {
                                stopProcess();
                                swipe.setRefreshing(false);
                                showCustomToast(jo.optInt("code") + " " + jo.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            swipe.setRefreshing(false);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        swipe.setRefreshing(false);
                        showCustomToast("获取数据失败,稍后请重试");
                    }
                });

    }

    /**
     * 获取商圈公告列表
     */
    private void getBusiAnnoncement() {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams requestParams = HttpTools.getRequestParams();
        if (checkUserState()) {
            requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        requestParams.addQueryStringParameter("longitude", longitude + "");
        requestParams.addQueryStringParameter("latitude", latitude + "");
        if (userLatitude != 0 && userLongitude != 0) {
            requestParams.addQueryStringParameter("userLongitude", userLongitude + "");
            requestParams.addQueryStringParameter("userLatitude", userLatitude + "");
        }
        requestParams.addQueryStringParameter("home", "1");
        requestParams.addQueryStringParameter("curPage", "1");


        httpUtils.send(HttpRequest.HttpMethod.GET, Config.CLIENT_GET_ANNOUNCEMENT_LIST, requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result.toString();
                        try {
                            JSONObject jo = new JSONObject(json);
                            if (jo.optInt("code") == 200) {
                                swipe.setRefreshing(false);
                                JSONObject jsonAll = jo.getJSONObject("body");
                                JSONArray jsonArray = jsonAll.getJSONArray("list");
                                List<BusinessAnnouncement> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(),
                                        BusinessAnnouncement.class);
                                // Both the data list and the child views are cleared before
                                // rebuilding, so repeated refreshes do not stack duplicate rows.
                                annonceList.clear();
                                if (annonceListLay.getChildCount() > 0) {
                                    annonceListLay.removeAllViews();
                                }
                                if (list != null && list.size() > 0) {
                                    annonceEmptyLay.setVisibility(View.GONE);

                                    // Shows at most five announcements: a reply of eight shows its
                                    // first five. The full list is opened from the
                                    // announcement_more text.
                                    if (list.size() > 5) {
                                        annonceList.addAll(list.subList(0, 5));
                                    } else {
                                        annonceList.addAll(list);
                                    }
                                    for (int i = 0; i < annonceList.size(); i++) {
                                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.annoncement_list_item, null);
                                        showAnnoncementItem(view, annonceList.get(i));
                                        annonceListLay.addView(view);
                                        // Each row is followed by a 1-pixel #eeeeee divider. The
                                        // layout therefore holds two children per announcement.
                                        View view1 = new View(getActivity());
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                                        view1.setBackgroundColor(Color.parseColor("#eeeeee"));
                                        view1.setLayoutParams(layoutParams);
                                        annonceListLay.addView(view1);
                                    }
                                } else {
                                    annonceEmptyLay.setVisibility(View.VISIBLE);
                                }
                            } else {
                                stopProcess();
                                swipe.setRefreshing(false);
                                showCustomToast(jo.optInt("code") + " " + jo.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            swipe.setRefreshing(false);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        swipe.setRefreshing(false);
                        showCustomToast("获取数据失败,稍后请重试");
                    }
                });
    }

    /**
     * The merchant join block. getCircleRecommend shows it only when recommendations exist.
     */
    LinearLayout merchantComeLay;

    /**
     * 获取商圈推荐商家列表
     */
    private void getCircleRecommend() {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams requestParams = HttpTools.getRequestParams();
        if (checkUserState()) {
            requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        requestParams.addQueryStringParameter("longitude", longitude + "");
        requestParams.addQueryStringParameter("latitude", latitude + "");
        if (userLatitude != 0 && userLongitude != 0) {
            requestParams.addQueryStringParameter("userLongitude", userLongitude + "");
            requestParams.addQueryStringParameter("userLatitude", userLatitude + "");
        }
        requestParams.addQueryStringParameter("pageNum", "1");


        httpUtils.send(HttpRequest.HttpMethod.GET, Config.CLIENT_GET_BUSINESS_RECOMMEND_LIST, requestParams,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String json = responseInfo.result.toString();
                        try {
                            JSONObject jo = new JSONObject(json);
                            if (jo.optInt("code") == 200) {
                                JSONObject jsonAll = jo.getJSONObject("body");
                                //总页数
                                jsonAll.optInt("totalPage");
                                JSONArray jsonArray = jsonAll.getJSONArray("list");
                                List<Business> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Business.class);
                                stopProcess();
                                swipe.setRefreshing(false);
                                businessList.clear();
                                if (recommendListLay.getChildCount() > 0) {
                                    recommendListLay.removeAllViews();
                                }
                                if (list != null && list.size() > 0) {
                                    listEmptyLay.setVisibility(View.GONE);
                                    merchantComeLay.setVisibility(View.VISIBLE);
                                    businessList.addAll(list);
                                    for (int i = 0; i < businessList.size(); i++) {
                                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_circle_recommend, null);
                                        showBusinessItem(view, businessList.get(i));
                                        recommendListLay.addView(view);
                                        View view1 = new View(getActivity());
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                                        view1.setBackgroundColor(Color.parseColor("#eeeeee"));
                                        view1.setLayoutParams(layoutParams);
                                        recommendListLay.addView(view1);
                                    }
                                } else {
                                    listEmptyLay.setVisibility(View.VISIBLE);
                                    merchantComeLay.setVisibility(View.GONE);
                                }
                            } else {
                                stopProcess();
                                swipe.setRefreshing(false);
                                showCustomToast(jo.optInt("code") + " " + jo.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            swipe.setRefreshing(false);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        swipe.setRefreshing(false);
                        showCustomToast("获取数据失败,稍后请重试");
                    }
                });
    }

    /**
     * 获取首页优惠券
     */
    private void getHomeCoupons() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("longitude", "" + longitude);
        params.addQueryStringParameter("latitude", "" + latitude);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_HOME_COUPONS_LIST, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if (json.getInt("code") == 200) {
                        if (json.has("body")) {
                            List<Coupon> coupons = JSONBuilder.getBuilder().jsonToObjects(json.optString("body"), Coupon.class);
                            if (coupons != null && coupons.size() > 0) {
                                Coupon coupon = coupons.get(0);
                                String money = coupon.getReduction() + "";
                                String promotionDetail = coupon.getPromotionDetail();
                                String name = coupon.getName();
                                String yxq = "有效期:" + coupon.getStartDate() + " 至 " + coupon.getExpiryDate();
                                // If either use time is empty, the text is the label alone with
                                // nothing after it. The rule text below follows the same pattern.
                                String sysj = (TextUtils.isEmpty(coupon.getUseStartTime()) || TextUtils.isEmpty(coupon.getUseEndTime())) ?
                                        "使用时间:" : "使用时间:" + coupon.getUseStartTime() + " 至 " + coupon.getUseEndTime();
                                String gz = (TextUtils.isEmpty(coupon.getRule())) ? "使用规则:" : "使用规则:" + coupon.getRule();
                                Intent intent = new Intent(getActivity(), ShowYouHuiQuanDialogActivity.class);
                                intent.putExtra("money", money);
                                intent.putExtra("desc", promotionDetail);
                                intent.putExtra("name", name);
                                intent.putExtra("yxq", yxq);
                                intent.putExtra("sysj", sysj);
                                intent.putExtra("gz", gz);
                                intent.putExtra("latitude", latitude);
                                intent.putExtra("longitude", longitude);
                                startActivity(intent);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * 显示商家信息
     *
     * @param view
     * @param business
     */
    private void showBusinessItem(View view, final Business business) {
        TextView name = (TextView) view.findViewById(R.id.busi_name);
        TextView notOpenTextView = (TextView) view.findViewById(R.id.not_opne);
        TextView address = (TextView) view.findViewById(R.id.busi_address);
        TextView industry = (TextView) view.findViewById(R.id.busi_industry);
        TextView distance = (TextView) view.findViewById(R.id.busi_distance);
        ImageView portrait = (ImageView) view.findViewById(R.id.busi_portrait);
        ImageView reservation = (ImageView) view.findViewById(R.id.busi_reservation);
        //左边的card
        TextView cartText = (TextView) view.findViewById(R.id.busi_card_text);
        //优惠的coupon
        TextView couponText = (TextView) view.findViewById(R.id.busi_coupon_text);
        //折扣或者优惠活动的announcement
        TextView announcementText = (TextView) view.findViewById(R.id.busi_announcement_text);

        RatingBar starRate = (RatingBar) view.findViewById(R.id.star_rate);
        UIUtil.setRatingBarHeight(getActivity(), starRate, R.drawable.star_light);

        LinearLayout llDeliveryCost = (LinearLayout) view.findViewById(R.id.llDeliveryCost);
        TextView busiLowCaost = (TextView) view.findViewById(R.id.busi_low_caost);
        TextView deliveryCost = (TextView) view.findViewById(R.id.delivery_cost);
        String imageUrl = "";
        List<ImageContainer> images = business.getImage();
        if (images != null && images.size() > 0) {
            // Any failure while reading the first image's small URL leaves the URL empty rather
            // than breaking the row.
            try {
                imageUrl = images.get(0).getSmall().getUrl();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ImageLoader.getInstance().displayImage(imageUrl, portrait, App.getImageLoaderDisplayOpition());
        name.setText(business.getName());
        if (business.getOperatingStatus() == 1) {
            notOpenTextView.setVisibility(View.VISIBLE);
        } else {
            notOpenTextView.setVisibility(View.GONE);
        }
        address.setText(business.getAddress());
        industry.setText(business.getIndustryName());
        distance.setText(business.getDistancePresentation());
        if (business.isReservation()) {
            reservation.setVisibility(View.VISIBLE);
        } else {
            reservation.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(business.getCard())) {
            cartText.setVisibility(View.VISIBLE);
            cartText.setText(business.getCard());
        } else {
            cartText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(business.getCoupon())) {
            couponText.setVisibility(View.VISIBLE);
            couponText.setText(business.getCoupon());
        } else {
            couponText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(business.getAnnouncement())) {
            announcementText.setVisibility(View.VISIBLE);
            announcementText.setText(business.getAnnouncement());
        } else {
            announcementText.setVisibility(View.GONE);
        }
        if (business.getScore() != null) {
            starRate.setRating(business.getScore().getStarCount());
        } else {
            starRate.setRating(0);
        }
        if (business.getTakeoutSet() != null) {
            int lowDispatching = business.getTakeoutSet().getLowDispatching();
            int dispatchingFee = business.getTakeoutSet().getDispatchingFee();
            // The delivery row appears when either the minimum order or the fee is positive, and
            // each text is blank when its own value is 0. For example, a minimum of 15 with a fee
            // of 0 shows "￥15起送" and an empty fee text.
            if (lowDispatching > 0 || dispatchingFee > 0) {
                llDeliveryCost.setVisibility(View.VISIBLE);
            } else {
                llDeliveryCost.setVisibility(View.GONE);
            }
            if (lowDispatching > 0) {
                busiLowCaost.setText("￥" + lowDispatching + "起送");
            } else {
                busiLowCaost.setText("");
            }
            if (dispatchingFee > 0) {
                deliveryCost.setText("配送费:￥" + dispatchingFee);
            } else {
                deliveryCost.setText("");
            }
        } else {
            llDeliveryCost.setVisibility(View.GONE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ShopMenuActivity.class);
                intent.putExtra("business", business);
                startActivity(intent);
            }
        });
    }

    /**
     * 显示公告
     *
     * @param view
     * @param businessAnnouncement
     */
    private void showAnnoncementItem(View view, final BusinessAnnouncement businessAnnouncement) {
        CircleImageView imageView = (CircleImageView) view.findViewById(R.id.annonce_image);
        TextView title = (TextView) view.findViewById(R.id.annonce_title);
        TextView date = (TextView) view.findViewById(R.id.annonce_time);
        TextView disTance = (TextView) view.findViewById(R.id.annonce_distance);
        if (businessAnnouncement.getBusiness() != null) {
            List<ImageContainer> images = businessAnnouncement.getBusiness().getImage();
            String imageUrl = "";
            if (images != null && images.size() > 0 && images.get(0).getSmall() != null) {
                imageUrl = images.get(0).getSmall().getUrl();
            }
            ImageLoader.getInstance().displayImage(imageUrl, imageView, App.getImageLoaderDisplayOpition());
            disTance.setText(businessAnnouncement.getBusiness().getDistancePresentation());
        }
        title.setText(businessAnnouncement.getTitle());
        date.setText(businessAnnouncement.getCreateTime());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AnnouncementDetailActivity.class);
                intent.putExtra("announcement", businessAnnouncement);
                startActivity(intent);
            }
        });
    }

    /**
     * 显示默认广告图
     */
    private void showDefautImages() {
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
            scheduledExecutorService.shutdownNow();
        }
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        //每隔2秒 开始 轮播图
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 2, TimeUnit.SECONDS);
        display(ads);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("searchfrom", 1));
                break;
            case R.id.ll_college_layout:
            case R.id.tvCollegeName:
                // REQUESTFROM is 900. The picker is started on the host activity, which receives
                // the result under SELECTCOLLEGE_REQUEST.
                Intent intent = new Intent(getActivity(), SelectCollegeActivity.class);
                intent.putExtra("REQUESTFROM", 900);
                getActivity().startActivityForResult(intent, SELECTCOLLEGE_REQUEST);//切换学校
                break;
            case R.id.rlSurrounding:
                Intent intent1 = new Intent(getActivity(), SurroundingActivity.class);
                intent1.putExtra("longitude", longitude);
                intent1.putExtra("latitude", latitude);
                startActivity(intent1);
                break;
            case R.id.btn_merchant_come:
            case R.id.btn_merchant_come1:
                // Starts an activity by explicit package and class name in a separate app, in a
                // new task. If it is not installed, ActivityNotFoundException is caught and a
                // toast is shown.
                Intent intent2 = new Intent();
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.setAction("android.intent.action.VIEW");
                intent2.setClassName("com.brabeno.app.bizcircle", "com.brabeno.app.bizcircle.activity.APPStartActivity");
                try {
                    startActivity(intent2);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(), "对不起,您没有安装优圈商家版APP，请安装后重新打开", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.send_btn: //打开商家版APP，未安装时跳转下载页
                Intent intent22 = new Intent();
                intent22.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent22.setAction("android.intent.action.VIEW");
                intent22.setClassName("com.brabeno.app.bizcircle", "com.brabeno.app.bizcircle.activity.APPStartActivity");
                try {
                    startActivity(intent22);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(), "对不起,您没有安装优圈商家版APP，请安装后重新打开", Toast.LENGTH_SHORT).show();
                    // Unlike the merchant join buttons, the publish button also opens a web view
                    // with the download URL from DownLoadLinkedUtil when the app is missing.
                    startActivity(new Intent(getActivity(), AppWebViewActivity.class).putExtra("url", DownLoadLinkedUtil.getBUSIDownLoadUrlByFlavor()));

                }

                break;
            case R.id.apply_delivery_btn:
                // Guests go to login. Logged-in users whose auth status is not 3 get a prompt,
                // where position 0 opens AuthMgrActivity. Users with status 3 branch on
                // applyDeliverystate: 0 shows a pending notice, 1 opens the delivery list, 2
                // offers the paper messages or a new application with update=true, and 3 opens the
                // application form.
                if (checkUserState()) {
                    if (AppConstants.USERINFO.getAuthStatus() == 3) {
                        switch (applyDeliverystate) {
                            case 0:
                                AlertView alertView = new AlertView("系统提示",
                                        "您的申请正在审核中，请耐心等待！审核结果会以站内纸条的方式发送，请注意查收！",
                                        "确定",
                                        null,
                                        null,
                                        getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                    }
                                });
                                alertView.show();
                                break;
                            case 1:
                                startActivity(new Intent(getActivity(), DeliveryListForDeliveryManActivity.class).putExtra("applyDeliverystate", applyDeliverystate));
                                break;
                            case 2:
                                AlertView alertView1 = new AlertView("系统提示",
                                        "您的申请未通过审核，可前往站内纸条查看失败原因！",
                                        null,
                                        new String[]{"查看纸条", "重新申请"},
                                        null,
                                        getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        switch (position) {
                                            case 0:
                                                startActivity(new Intent(getActivity(), PaperOfMyActivity.class));
                                                break;
                                            case 1:
                                                startActivity(new Intent(getActivity(), ApplyDeliveryActivity.class).putExtra("update", true));
                                                break;
                                        }
                                    }
                                });
                                alertView1.show();
                                break;
                            case 3:
                                startActivity(new Intent(getActivity(), ApplyDeliveryActivity.class));
                                break;
                            default:
                                break;
                        }
                    } else {
                        AlertView alertView = new AlertView("系统提示",
                                "您需要先去实名认证，才可以申请加入派送小队哦~",
                                "放弃",
                                new String[]{"去认证"},
                                null,
                                getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                switch (position) {
                                    case 0:
                                        startActivity(new Intent(getActivity(), AuthMgrActivity.class));
                                        break;
                                }
                            }
                        });
                        alertView.show();
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.ivCoupon:
                startActivity(new Intent(getActivity(), CardListActivity.class).putExtra("longitude", longitude).putExtra("latitude", latitude));
                break;
            case R.id.ivDiscount:
                Intent intent3 = new Intent(getActivity(), DIsCountCardListActivity.class);
                intent3.putExtra("latitude", latitude);
                intent3.putExtra("longitude", longitude);
                startActivity(intent3);
                break;
            case R.id.tvMyCards:
                if (checkUserState()) {

                    // The badge is hidden and its current text, when non-empty, is passed on as
                    // discount_count. That text is the last count getunObtainCount wrote, or
                    // whatever the layout set at the start.
                    college_noread_text.setVisibility(View.GONE);
                    String college_string = college_noread_text.getText().toString();
                    Intent myCardsIntent = new Intent(getActivity(), MyCardsBagActivity.class);
                    if (college_string != null && !"".equals(college_string)) {
                        myCardsIntent.putExtra("discount_count", college_string);
                    }
                    startActivity(myCardsIntent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        if (mBroadcastReciver != null) getActivity().unregisterReceiver(mBroadcastReciver);
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
            scheduledExecutorService.shutdownNow();
        }
        super.onDestroyView();
    }

    /**
     * For a college change, a login or a campus choice, it reloads everything for
     * AppConstants.indexCollegeId and ignores the event when that ID is empty. It shows a progress
     * indicator, which the campus lookup dismisses. A login also reruns the visibility and
     * delivery checks, and the publish button's visibility is recomputed for every one of these
     * actions.
     */
    private class ReceiveMessageBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("action_demo_changecollege") || action.equals("login_in_success_action") || action.equals("action_shopcircle_choose_campus")) {//切换校区
                if (!TextUtils.isEmpty(AppConstants.indexCollegeId)) {
                    showProcess();
                    shopCircleCollegeId = AppConstants.indexCollegeId;
                    ImageLoader.getInstance().displayImage(SelectCollegeActivity.getCollegeBadgeById(getActivity(), shopCircleCollegeId), ivCollegeImage, App.getImageLoaderDisplayOpition());
                    tvCollegeName.setText(SelectCollegeActivity.getCollegeNameById(getActivity(), shopCircleCollegeId));
                    // Empty strings become 0. The parsing is not wrapped in a try block here,
                    // unlike in initView.
                    longitude = (TextUtils.isEmpty(AppConstants.indexCollegeJD) ? 0 : Double.parseDouble(AppConstants.indexCollegeJD));
                    latitude = (TextUtils.isEmpty(AppConstants.indexCollegeWD) ? 0 : Double.parseDouble(AppConstants.indexCollegeWD));
                    getCampusesByCollegeId(shopCircleCollegeId);
                    if (action.equals("login_in_success_action")) {
                        if (checkUserState()) {
                            checkVisibleCollege(handler);
                            checkApplyDelivery();
                        } else {
                            setShowArrow(true);
                        }
                    }
                    if (checkUserState() && AppConstants.USERINFO.getIfBusiness() == 0) {
                        fastPublishBtn.setVisibility(View.VISIBLE);
                        fastPublishBtn.setOnClickListener(ShopCircleFragment.this);
                    } else {
                        fastPublishBtn.setVisibility(View.GONE);
                    }
                }
            } else if (action.equals("com.brabeno.app.delivery.apply")) {
                if (checkUserState()) {
                    checkApplyDelivery();
                }
            }
        }
    }

    /**
     * Serves the carousel views built by display. Each view instance is added to the pager at most
     * once. saveState returns null, so no pager state is restored.
     */
    private class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public Object instantiateItem(View view, int position) {
            View imageView = imageViews.get(position);
            ((ViewPager) view).addView(imageView);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }

    /**
     * 轮播图切换任务
     */
    private class ScrollTask implements Runnable {
        public void run() {
            synchronized (vp) {
                currentItem = (currentItem + 1) % imageViews.size();
                handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
            }
        }
    }

    private ScheduledExecutorService scheduledExecutorService;

    /**
     * Moves the focused dot from the previous page to the new one. It also copies the position
     * into currentItem, so automatic advancing continues from a page the user swiped to.
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        private int oldPosition = 0;

        @Override
        public void onPageSelected(int position) {
            currentItem = position;
            dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
            dots.get(position).setBackgroundResource(R.drawable.dot_focused);
            oldPosition = position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


    /**
     * A grid adapter over mDatasForGrodView that inflates a new view for every call, with no
     * reuse. An action URL starting with "http" opens SettingPolicyActivity with that address and
     * the item's name as title. Otherwise a non-empty actionandroid value is resolved as a class
     * name.
     */
    class MyAdapterForGridView extends BaseAdapter {
        @Override
        public int getCount() {
            return null == mDatasForGrodView ? 0 : mDatasForGrodView.size();
        }

        @Override
        public Object getItem(int position) {
            return null == mDatasForGrodView ? null : mDatasForGrodView.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_circle_gridview, null);
            RelativeLayout rl = (RelativeLayout) inflate.findViewById(R.id.rl);
            CircleImageView circleImageView = (CircleImageView) inflate.findViewById(R.id.civ);
            TextView tvTitle = (TextView) inflate.findViewById(R.id.tvTitle);
            TextView tvDesc = (TextView) inflate.findViewById(R.id.tvDesc);
            if (mDatasForGrodView != null) {
                if (mDatasForGrodView.size() >= position && mDatasForGrodView.get(position) != null) {
                    ImageLoader.getInstance().displayImage(mDatasForGrodView.get(position).getIconurl(), circleImageView, App.getImageLoaderDisplayOpition());
                    tvTitle.setText(mDatasForGrodView.get(position).getName());
                    rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转
                            LogForYJP.i("ShopCircleFragment", "onClick: " + mDatasForGrodView.get(position).toString());
                            if (mDatasForGrodView.get(position).getActionurl().startsWith("http")) {
                                LogForYJP.i("ShopCircleFragment", "onClick: " + mDatasForGrodView.get(position).getActionurl());

                                Intent intent = new Intent(getActivity(), SettingPolicyActivity.class);
                                intent.putExtra("addr", mDatasForGrodView.get(position).getActionurl());
                                intent.putExtra("title", mDatasForGrodView.get(position).getName());
                                intent.putExtra("isClearCache", true);
                                intent.putExtra("isloading", 0);
                                startActivity(intent);
                            } else if (!TextUtils.isEmpty(mDatasForGrodView.get(position).getActionandroid()) && mDatasForGrodView.get(position).getActionandroid().length() > 0) {
                                LogForYJP.i("ShopCircleFragment", "onClick: " + mDatasForGrodView.get(position).getActionandroid());
                                String actionandroid = mDatasForGrodView.get(position).getActionandroid();
                                String packName = "com.brabeno.app.xiaoli.activity";
                                try {
                                    // actionandroid is appended to the package string with no
                                    // separator, so it must begin with a dot. For example ".Foo"
                                    // resolves to com.brabeno.app.xiaoli.activity.Foo. An unknown
                                    // class is only logged, and the tap does nothing.
                                    Intent intent = new Intent(getActivity(), Class.forName(packName + actionandroid));
                                    getActivity().startActivity(intent);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                    LogForYJP.e("ShopCircleFragment", "onClick: " + e);
                                }
                            }
                        }
                    });
                }
            }


            return inflate;
        }
    }


    /**
     * Adapter for one menu page. Views are reused, each icon comes from the first image's small
     * URL with failures only logged, and the "-1" placeholder gets the coming-soon background. A
     * count of -1 shows no text; any other count is shown in brackets, so 12 becomes "(12)".
     */
    class MenuAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<Industry> datas;
        private Context context;

        public MenuAdapter(Context context, List<Industry> datas) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is offered, and inflates a new one only when
            // convertView is null.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.menu_item_layout, null);
            }
            ImageView img_icon = (ImageView) convertView.findViewById(R.id.icon);
            TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            TextView tv_des = (TextView) convertView.findViewById(R.id.tv_des);
            try {
                String imgUrl = datas.get(position).getImage()[0].getSmall().getUrl();
                ImageLoader.getInstance().displayImage(imgUrl, img_icon);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //自动添加的入驻中模块
            if("-1".equals(datas.get(position).getId())){
                img_icon.setBackgroundResource(R.drawable.comingsoon);
            }
            tv_title.setText(datas.get(position).getName());
            tv_des.setText(datas.get(position).getCount() == -1 ? "" : "(" + datas.get(position).getCount() + ")");
            return convertView;
        }
    }
}
