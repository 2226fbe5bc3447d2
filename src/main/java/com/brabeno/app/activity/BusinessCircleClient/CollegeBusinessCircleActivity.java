/*
 * Runs a campus business-circle home screen made of an auto-scrolling ad carousel, a paged
 * industry menu, a headline ticker, an announcement list, a recommended-business list and a
 * delivery-team button. onCreate binds the views, parses the college coordinates from AppConstants
 * and calls getDatas when the network is up, and pull-to-refresh calls getDatas again. getDatas
 * starts independent xUtils GET requests whose callbacks rebuild lists and views, then registers
 * this activity as the App location listener, so that getLocation, on each non-null fix, starts
 * the headline, announcement and recommendation requests. The carousel shares imageViews, vp and
 * currentItem between display on the main thread, ScrollTask on a scheduler thread and the
 * handler, and display runs right after the scheduler is started with a 1 second initial delay. A
 * broadcast receiver registered in onCreate and unregistered in onDestroy asks the server again
 * for the delivery-application state.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.BusinessCircleClient.delivery.DeliveryListForDeliveryManActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PaperOfMyActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.UserAuth.AuthMgrActivity;
import com.brabeno.app.applyDelivery.client.ApplyDeliveryActivity;
import com.brabeno.app.fragment.ShowYouHuiQuanDialogActivity;
import com.brabeno.app.model.Ad;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.BusinessAnnouncement;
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
 * 校园商圈 主界面
 */

public class CollegeBusinessCircleActivity extends NormalActivity implements View.OnClickListener, App.YDTLocationListener {
    /**
     * Column count of each menu GridView page. displayMenu puts at most 8 industries on a page,
     * which is two full rows at this width, and pads a page with a placeholder when its size is
     * not a multiple of 4.
     */
    private final static int MENU_COLUMNS = 4;
    /**
     * Carousel period in seconds. It is static, so a positive ad display time written by
     * getAdsImages stays in effect for later instances of this activity in the same process.
     * showDefautImages does not read it and uses a 2 second period instead.
     */
    private static int DEFAULT_PLAY_TIME = 2;
    /**
     * listEmptyLay is shown when the recommendation response has no entries, and annonceEmptyLay
     * is shown when the announcement response has no entries.
     */
    LinearLayout globleLayout, listEmptyLay, annonceEmptyLay;
    CircleImageView ivCollegeImage;
    /**
     * Headline ticker. Its click handler parses the view tag as an index into headerList, so the
     * tag and headerList have to stay in the same order.
     */
    VerticalScrollTextView headlineTextview;
    LinearLayout llCircleRecommendAndMyCard;
    RelativeLayout rlSurrounding;
    TextView tvSurrounddingTitle;
    TextView tvSurrounddingDesc;
    private LinearLayout llCollegeLayout;
    ImageView ivSurrounding;
    /**
     * Both buttons share one case in onClick, which launches the separate merchant app by its
     * explicit package and class names.
     */
    Button merchantComeBtn, merchantComeBtn1;
    LinearLayout merchantComeLay;//加入商圈
    ImageView btnSearch;
    TextView tvCollegeName;
    ScrollView homeScrollview;
    SwipeRefreshLayout swipe;
    TextView tvMyCard;//我的卡券
    Button sendBtn;//发布按钮
    private Button apply_delivery_btn;
    FrameLayout viewpagerLayout;

    private LinearLayout recommendListLay;
    private LinearLayout annonceListLay;
    private MyAdapterForGridView adapter;
    private boolean isContinue = false;
    /**
     * College coordinates parsed in onCreate. They stay 0.0 when the AppConstants strings are
     * empty or fail to parse. They go with the menu, coupon, headline, announcement and
     * recommendation requests and are passed on to most child screens.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;

    /**
     * Device position from the latest location fix, 0.0 until getLocation receives one. Requests
     * add userLongitude and userLatitude only when both values are non-zero, so a fix lying
     * exactly on the equator or on the prime meridian is not sent.
     */
    private double userLatitude = 0.0;
    private double userLongitude = 0.0;

    /**
     * Recommended businesses currently drawn into recommendListLay. Each successful response
     * clears and refills this list together with the rows.
     */
    private List<Business> businessList = new ArrayList<Business>();
    /**
     * Announcements currently drawn, at most the first 5 of a response.
     */
    private List<BusinessAnnouncement> annonceList = new ArrayList<BusinessAnnouncement>();
    /**
     * Headline businesses, in the same order as the contents array given to the ticker, so a
     * ticker position picks the matching business here.
     */
    private List<Business> headerList = new ArrayList<Business>();

    /**
     * One indicator view per carousel page, rebuilt by every call to display. MyPageChangeListener
     * indexes this list by page position.
     */
    private List<View> dots;
    /**
     * Single-thread scheduler that runs ScrollTask. Each start of the carousel shuts the previous
     * scheduler down before creating a new one, so a refresh does not leave two tasks moving the
     * pager, and onDestroy shuts down the last one.
     */
    private ScheduledExecutorService scheduledExecutorService;
    private Thread myThread;
    /**
     * Carousel page views. Their count is the modulus in ScrollTask and the page count that
     * MyAdapter reports.
     */
    private ArrayList<ImageView> imageViews;
    ViewPager vp;
    /**
     * Index of the carousel page to show. ScrollTask advances it on the scheduler thread,
     * MyPageChangeListener sets it on the main thread, and the handler applies it to vp.
     */
    private int currentItem = 0;

    /**
     * The field initializer runs while the activity is constructed on the main thread, so this
     * handler is bound to the main looper. ScrollTask posts to it because the pager may only be
     * changed on that thread. The message content is ignored, so every message just moves the
     * pager to currentItem.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            vp.setCurrentItem(currentItem);
        }

    };
    private LinearLayout menuLayout;
    private LinearLayout menuDotsLayout;
    private CustomViewPager menuViewPager;
    /**
     * Backing list for MyAdapterForGridView. The adapter treats null as zero items.
     */
    private List<MenuItemEntity> mDatasForGrodView = new ArrayList<MenuItemEntity>();
    /**
     * Ads from the last main-page ad response. An empty list makes display build one placeholder
     * page, and each fallback to showDefautImages happens only while this list is empty.
     */
    private List<Ad> ads = new ArrayList<>();
    /**
     * Industries from the last menu response. displayMenu splits them into pages of 8.
     */
    private List<Industry> menuads = new ArrayList<>();
    private TextView college_noread_text;
    private ReceiveMessageBroadcastReciver mBroadcastReciver;
    /**
     * Starts at 3 and is changed only by a successful state response, so both
     * showLayoutByDeliveryState and the button's click branch take the not-applied path until the
     * server reports otherwise.
     */
    private int applyDeliverystate = 3;//3=未申请  0=审核中  1=通过 2=失败
    /**
     * Count badge over the delivery button. It is visible only when the state is 1 and the count
     * is above zero.
     */
    private TextView delivery_count_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound and listeners attached before any request starts, because the request
        // callbacks write straight into these fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_business_circle);
        llCollegeLayout = (LinearLayout) findViewById(R.id.ll_college_layout);
        ivCollegeImage = (CircleImageView) findViewById(R.id.ivCollegeImage);
        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        btnSearch = (ImageView) findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(this);
        ivSurrounding = (ImageView) findViewById(R.id.ivSurrounding);
        tvSurrounddingTitle = (TextView) findViewById(R.id.tvSurrounddingTitle);
        tvSurrounddingDesc = (TextView) findViewById(R.id.tvSurrounddingDesc);
        rlSurrounding = (RelativeLayout) findViewById(R.id.rlSurrounding);
        tvMyCard = (TextView) findViewById(R.id.tvMyCards);
        homeScrollview = (ScrollView) findViewById(R.id.home_scrollview);
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        sendBtn = (Button) findViewById(R.id.send_btn);
        globleLayout = (LinearLayout) findViewById(R.id.globleLayout);
        merchantComeBtn = (Button) findViewById(R.id.btn_merchant_come);
        merchantComeBtn.setOnClickListener(this);
        merchantComeBtn1 = (Button) findViewById(R.id.btn_merchant_come1);
        merchantComeBtn1.setOnClickListener(this);
        listEmptyLay = (LinearLayout) findViewById(R.id.list_empty_lay);
        annonceEmptyLay = (LinearLayout) findViewById(R.id.annonce_empty_lay);
        merchantComeLay = (LinearLayout) findViewById(R.id.ll_merchant_come);
        recommendListLay = (LinearLayout) findViewById(R.id.recommend_list);
        annonceListLay = (LinearLayout) findViewById(R.id.annoncement_list);
        // Opens the full announcement list with the college coordinates, not with the device
        // position.
        findViewById(R.id.announcement_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,AnnouncementListActivity.class);
                intent.putExtra("latitude",latitude);
                intent.putExtra("longitude",longitude);
                startActivity(intent);
            }
        });
        headlineTextview = (VerticalScrollTextView) findViewById(R.id.headline_textview);
        //设置监听
        headlineTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // headerList is empty when the ticker shows its placeholder text, so this guard
                // prevents an index lookup. The tag must be a numeric string, or parseInt throws
                // inside the click.
                if (headerList.size() > 0) {
                    int position = Integer.parseInt(v.getTag().toString());
                    Business business = headerList.get(position);
                    if (business != null) {
                        Intent intent = new Intent(context, ShopMenuActivity.class);
                        intent.putExtra("business", business);
                        startActivity(intent);
                    }
                }
            }
        });

        findViewById(R.id.ivCoupon).setOnClickListener(this);//优惠券
        findViewById(R.id.ivDiscount).setOnClickListener(this);//打折卡
        menuLayout = (LinearLayout) findViewById(R.id.menu_layout);
        menuDotsLayout = (LinearLayout) findViewById(R.id.viewGroup);
        menuViewPager = (CustomViewPager) findViewById(R.id.biaobai_viewpager);
        // addListener dereferences swipe, rlSurrounding and tvMyCard, so it has to run after those
        // views are bound above.
        addListener();
        mBroadcastReciver = new ReceiveMessageBroadcastReciver();
        registerReceiver();
        try {
            // Longitude is assigned before latitude is parsed. If only the latitude string is
            // malformed, longitude keeps its parsed value and latitude stays 0.0, and the
            // exception is only printed.
            this.longitude = TextUtils.isEmpty(AppConstants.indexCollegeJD) ? 0.0 : Double.parseDouble(AppConstants.indexCollegeJD);
            this.latitude = TextUtils.isEmpty(AppConstants.indexCollegeWD) ? 0.0 : Double.parseDouble(AppConstants.indexCollegeWD);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The college name and badge are looked up by the same college id that the ad request
        // sends.
        tvCollegeName.setText(SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId));
        ImageLoader.getInstance().displayImage(
                SelectCollegeActivity.getCollegeBadgeById(context, AppConstants.indexCollegeId),
                ivCollegeImage,
                App.getImageLoaderDisplayOpition());
        college_noread_text = (TextView) findViewById(R.id.college_noread_text);//优惠券未使用数量
        sendBtn.setVisibility(View.GONE);


        apply_delivery_btn = (Button) findViewById(R.id.apply_delivery_btn);
        apply_delivery_btn.setOnClickListener(this);
        delivery_count_tv = (TextView) findViewById(R.id.delivery_count_tv);
        // bringToFront raises the badge above its siblings in their shared parent, so it is drawn
        // over the delivery button.
        delivery_count_tv.bringToFront();
        // With no connection nothing is requested, and nothing loads until the user pulls to
        // refresh.
        if (NetworkState.hasInternet(this)) {
            getDatas();
        } else {
            showCustomToast("网络异常，请先检查网络是否连接");
        }
    }

    @Override
    public void getLocation(BDLocation location) {
        // A null fix is ignored. Each non-null fix stores the user position first and then starts
        // all three requests, so those requests carry userLongitude and userLatitude, and a later
        // fix reloads all three lists.
        if (location != null) {
            this.userLatitude = location.getLatitude();
            this.userLongitude = location.getLongitude();
            getHeadline();
            getBusiAnnoncement();
            getCircleRecommend();
        }
    }

    /**
     * 添加监听
     */
    private void addListener() {
        // 设置下拉刷新的按钮的颜色
        swipe.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_green_light);
        // 设置手势滑动监听器
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reruns the full load. Only the callbacks of the headline, announcement
                // and recommendation requests clear the spinner, and those requests start from
                // getLocation.
                getDatas();
            }
        });
        // These views share the activity's onClick, which switches on the view id.
        rlSurrounding.setOnClickListener(this);
        tvMyCard.setOnClickListener(this);
    }


    private void registerReceiver() {
        // The filter holds only the delivery-apply action, which is also the one action the
        // receiver checks for.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.brabeno.app.delivery.apply");
        registerReceiver(mBroadcastReciver, filter);
    }

    /**
     * 获取未领取优惠券数量
     */
    private void getunObtainCount(final TextView textView) {
        // An empty token id is replaced by "1". The user id is sent as it is.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) ? "1" : AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // A cache expiry of 0 keeps xUtils from answering this GET from its response cache, so
        // each call asks the server for the current count.
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_UNOBTAIN_COUNT,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json_str = responseInfo.result;
                        try {
                            JSONObject json = new JSONObject(json_str);
                            if (json.getInt("code") == 200) {//验证成功
                                if (json.has("body")) {
                                    int unobtainCount = json.getInt("body");
                                    // Only a positive count sets the text and shows the badge. A
                                    // count of zero or a failed request leaves the badge's text
                                    // and visibility as they were.
                                    if (unobtainCount > 0) {
                                        textView.setText(unobtainCount + "");
                                        textView.setVisibility(View.VISIBLE);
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
     * 获取配送小队申请状态
     */
    private void checkApplyDelivery() {
        // Reads the delivery-team application state. A reply of 1 leads to a second request for
        // the delivery count, and any other value updates the button at once with a count of 0.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) ? "1" : AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_APPLY_DELIVERY_STATE,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json_str = responseInfo.result;
                        try {
                            JSONObject json = new JSONObject(json_str);
                            if (json.getInt("code") == 200) {//验证成功
                                if (json.has("body")) {
                                    // The value is stored in the field before branching because
                                    // showLayoutByDeliveryState and onClick both read the field.
                                    // For example, body 1 calls getDeliveryCount, and a count of 3
                                    // from that call shows the badge with "3".
                                    applyDeliverystate = json.getInt("body");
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
     * 获取配送列表个数和状态
     */
    private void getDeliveryCount() {
        // Called only after the state came back as 1. Its count goes straight to
        // showLayoutByDeliveryState, while the field still holds 1.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) ? "1" : AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_DELIVERY_COUNT,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json_str = responseInfo.result;
                        try {
                            JSONObject json = new JSONObject(json_str);
                            if (json.getInt("code") == 200) {//验证成功
                                if (json.has("body")) {
                                    // getInt throws when the body is not numeric, and the catch
                                    // below only prints the exception, so the button is not
                                    // updated in that case.
                                    int count = json.getInt("body");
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
     * 按钮和不同状态下的显示效果
     *
     * @param count
     */
    private void showLayoutByDeliveryState(int count) {
        // Stores the count as the button's tag and makes the button visible for every state. Only
        // state 1 uses the my-delivery icon and can show the badge, while states 0, 2 and 3 use
        // the apply icon and hide the badge. Any other value gets the tag and visibility but no
        // icon or badge change.
        apply_delivery_btn.setTag(count);
        apply_delivery_btn.setVisibility(View.VISIBLE);
        // Each case writes the count into the badge text, even where the badge is then hidden.
        switch (applyDeliverystate) {
            case 1:
                apply_delivery_btn.setBackgroundResource(R.drawable.my_delivery_icon);
                delivery_count_tv.setText(count + "");
                if (count > 0) {
                    delivery_count_tv.setVisibility(View.VISIBLE);
                } else {
                    delivery_count_tv.setVisibility(View.GONE);
                }
                break;
            case 0:
                apply_delivery_btn.setBackgroundResource(R.drawable.apply_delivery_icon);
                delivery_count_tv.setText(count + "");
                delivery_count_tv.setVisibility(View.GONE);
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
     * 获取广告位和轮播
     *
     * @param type 0 时请求主页广告位并开始轮播
     */

    private void getAdsImages(final int type) {
        // Type 0 sends module code "29", and any other type sends an empty code. Only a type-0
        // response is parsed: for other types a successful body is ignored.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        // isActive is always sent as "1", and the college id scopes the ads to the selected
        // college.
        params.addQueryStringParameter("displayModuleCode", type == 0 ? "29" : "");
        params.addQueryStringParameter("isActive", "1");
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_AD_LIST,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json_str = responseInfo.result;
                        try {
                            JSONObject json = new JSONObject(json_str);
                            if (json.getInt("code") == 200) {//验证成功
                                if (json.has("body")) {
                                    if (type == 0) {
                                        // ads is replaced with the parsed body. An empty body
                                        // leaves ads empty, which leads to the placeholder page
                                        // through showDefautImages.
                                        ads = JSONBuilder.getBuilder().jsonToObjects(json.getString("body"), Ad.class);
                                        if (ads.size() > 0) {
                                            // The first ad's displayTime, in seconds, sets the
                                            // period for the whole carousel. Only a positive value
                                            // is taken; it is stored in the static DEFAULT_PLAY_TIME.
                                            int DisplayTime = ads.get(0).getDisplayTime();
                                            if (DisplayTime > 0) {
                                                DEFAULT_PLAY_TIME = DisplayTime;
                                            }
                                            // The previous scheduler is stopped before a new one
                                            // is created, so repeated refreshes keep a single
                                            // ScrollTask running.
                                            if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
                                                scheduledExecutorService.shutdownNow();
                                            }
                                            scheduledExecutorService = Executors
                                                    .newSingleThreadScheduledExecutor();
                                            // First tick after 1 second, then every
                                            // DEFAULT_PLAY_TIME seconds (DisplayTime when
                                            // positive). With 3, the pager moves at 1s, 4s, 7s and
                                            // so on.
                                            scheduledExecutorService.scheduleAtFixedRate(
                                                    new ScrollTask(), 1,
                                                    DEFAULT_PLAY_TIME,
                                                    TimeUnit.SECONDS);
                                            // Builds the pages right after scheduling. The 1
                                            // second initial delay is the window in which
                                            // imageViews and vp get set before the first
                                            // ScrollTask reads them.
                                            display(ads);
                                        } else {
                                            showDefautImages();
                                        }
                                    }
                                } else {
                                    // A reply without a body, a non-200 code or a parse error
                                    // falls back to the default carousel only when a type-0
                                    // request has nothing loaded yet. Ads that are already shown
                                    // stay in place.
                                    if (type == 0 && ads.size() == 0)
                                        showDefautImages();
                                }
                            } else {
                                if (type == 0 && ads.size() == 0)
                                    showDefautImages();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (type == 0 && ads.size() == 0)
                                showDefautImages();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Network failure falls back on the same empty-ads condition, but without
                        // the type check that the success path has.
                        if (ads.size() == 0)
                            showDefautImages();
                    }
                });
    }

    /**
     * 显示图片
     */
    private void display(List<Ad> list) {
        // The page count is the ad count, or 1 for an empty list. The carousel therefore always
        // has at least one page, which keeps the modulus in ScrollTask above zero.
        int number = 0;
        if (list.size() > 0) {
            number = list.size();
        } else {//无广告
            number = 1;
        }
        imageViews = new ArrayList();
        for (int i = 0; i < number; i++) {
            ImageView imageView = new ImageView(context);
            if (list.size() == 0) {
                imageView.setBackgroundResource(R.drawable.shop_circle_bananer);
            } else {
                // Each ad must have at least one image with a small URL, or this line throws. When
                // called from getAdsImages, that exception lands in the caller's catch, which
                // shows default images only when ads is empty.
                ImageLoader.getInstance().displayImage(list.get(i).getImage().get(0).getSmall().getUrl(),
                        imageView, App.getImageLoaderDisplayOpition());
                String urlStr = list.get(i).getRedirectUrl() == null ? "" : list.get(i).getRedirectUrl();
                // Only redirect URLs with an http or https scheme make the page clickable. A null
                // redirect becomes "" and leaves the page without a click handler.
                if (urlStr.startsWith("http://") || urlStr.startsWith("https://")) {
                    final String url = urlStr;
                    imageView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            // The VIEW action with an http(s) URI lets the system choose any app
                            // that handles web links.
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
        // The dot views are 20 by 20 px with 5 px side margins, and MyPageChangeListener gives
        // them their drawables when a page is selected.
        dots = new ArrayList<View>();
        LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dots_layout);
        // Old dots are removed so a refresh does not add a second row of indicators.
        if (dotLayout.getChildCount() > 0) {
            dotLayout.removeAllViews();
        }
        for (int i = 0; i < number; i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            params.setMargins(5, 0, 5, 0);
            imageView.setLayoutParams(params);
            dots.add(imageView);
            dotLayout.addView(imageView);
        }

        // Each call installs a new adapter and a new page listener, so the listener's oldPosition
        // starts again at 0 for the new pages.
        vp = (ViewPager) findViewById(R.id.vp);
        vp.setAdapter(new MyAdapter());// 设置填充ViewPager页面的适配器
        vp.setOnPageChangeListener(new MyPageChangeListener());// 设置一个监听器，当ViewPager中的页面改变时调用

    }

    /**
     * 获取菜单
     */
    private void getIndustryMenuData() {
        // Token and user id are added only when checkUserState() is true. The college coordinates
        // are always sent.
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        if (checkUserState()) {
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        params.addQueryStringParameter("longitude", longitude + "");
        params.addQueryStringParameter("latitude", latitude + "");
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.CLIENT_GET_BUSINESS_INDUSTRY, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String json_str = responseInfo.result.toString();
                        try {
                            JSONObject json = new JSONObject(json_str);
                            // optInt gives 0 for a missing code, so such a reply takes the toast
                            // branch.
                            if (json.optInt("code") == 200) {
                                JSONArray jsonArray = json.getJSONArray("body");
                                List<Industry> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Industry.class);
                                // menuads is cleared before the refill, and displayMenu runs even
                                // for an empty list, which replaces any older pages with a single
                                // empty page.
                                menuads.clear();
                                if (null != list && list.size() > 0) {
                                    menuads.addAll(list);
                                }
                                displayMenu();
                            } else {
                                showCustomToast(json.optInt("code") + " " + json.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On failure only a toast is shown, and any menu pages already built
                        // remain.
                        showCustomToast("获取菜单数据失败");
                    }
                });
    }


    /**
     * Splits menuads into pages of up to 8 industries, each page a GridView of MENU_COLUMNS
     * columns. It then builds one indicator dot per page and installs a fresh pager adapter and
     * listener.
     */
    private void displayMenu() {
        // 每页载入一个GridView
        int PageCount = 1;
        // Ceiling division by 8. For example, 13 items give 13 / 8 + 1 = 2 pages and 16 items give
        // 2 pages. Any count up to 8, including 0, gives a single page.
        if (menuads.size() > 8) {
            PageCount = (menuads.size() % 8 == 0) ? (menuads.size() / 8) : (menuads.size() / 8 + 1);
        } else {
            PageCount = 1;
        }
        List<View> viewPages = new ArrayList<View>();
        for (int i = 0; i < PageCount; i++) {
            List<Industry> gridList = new ArrayList<Industry>();
            int count = 0;
            int size = 0;
            //当前页的个数
            count = menuads.size() - i * 8;
            if (count > 8) {
                size = 8;
            } else {
                size = count;
            }
            for (int m = i * 8; m < i * 8 + size; m++) {
                gridList.add(menuads.get(m));
            }
            // A page whose size is not a multiple of 4 gets one placeholder with id "-1" and count
            // -1. For example, 5 items become 6. Only one placeholder is added, so the last row
            // can still be short, and an empty page gets none because 0 % 4 is 0.
            if (gridList.size() % 4 != 0) {
                Industry comingsoon = new Industry();
                comingsoon.setId("-1");
                comingsoon.setName("入驻中");
                comingsoon.setCount(-1);
                gridList.add(comingsoon);
            }
            View view = LayoutInflater.from(context).inflate(R.layout.menu_gridview_layout, null);
            GridView viewForGrid = (GridView) view.findViewById(R.id.img_grid);
            viewForGrid.setNumColumns(MENU_COLUMNS);
            viewForGrid.setAdapter(new MenuAdapter(context, gridList));
            viewForGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Industry data = (Industry) parent.getItemAtPosition(position);
                    // Taps on the "-1" placeholder do nothing. Other items open the surrounding
                    // screen filtered by industry, with a title such as "Name(12)" built from the
                    // name and count.
                    if (!"-1".equals(data.getId())) {
                        Intent intent = new Intent(context, SurroundingActivity.class);
                        intent.putExtra("industryId", data.getId());
                        intent.putExtra("industryName", data.getName() + "(" + data.getCount() + ")");
                        intent.putExtra("longitude", longitude);
                        intent.putExtra("latitude", latitude);
                        startActivity(intent);
                    }

                }
            });
            viewPages.add(view);

        }
        if (menuDotsLayout.getChildCount() > 0) {
            menuDotsLayout.removeAllViews();
        }
        // This local array shadows the carousel field imageViews. It holds only the menu dots, and
        // the carousel list is not touched.
        ImageView imageViews[] = new ImageView[viewPages.size()];
        for (int i = 0; i < viewPages.size(); i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
            params.setMargins(8, 0, 8, 0);
            imageView.setLayoutParams(params);
            imageViews[i] = imageView;
            // In this menu the first dot gets dot_normal and the others dot_focused, which is the
            // same marking NavigationPageChangeListener applies to the selected page.
            if (i == 0) {
                imageViews[i]
                        .setBackgroundResource(R.drawable.dot_normal);
            } else {
                imageViews[i]
                        .setBackgroundResource(R.drawable.dot_focused);
            }
            menuDotsLayout.addView(imageViews[i]);
        }
        NavigationPageAdapter pageAdapter = new NavigationPageAdapter(viewPages);
        // The pager starts on the first page after each rebuild, which matches the initial dot
        // marking above.
        menuViewPager.setAdapter(pageAdapter);
        menuViewPager.setCurrentItem(0);
        menuViewPager.setOnPageChangeListener(new NavigationPageChangeListener(imageViews));
    }

    /**
     * 获取数据
     */
    private void getDatas() {
        // Starts the location-independent requests: ads, menu, the home coupon, and the unread
        // coupon count. The delivery state is asked for only when checkUserState() is true. The
        // location request comes last, and its callback starts the remaining lists.
        getAdsImages(0);
        getIndustryMenuData();
        //  获取首页优惠券
        getHomeCoupons();
        // The unread count is requested whatever checkUserState() returns, with the "1" token
        // fallback inside getunObtainCount.
        getunObtainCount(college_noread_text);
        if (checkUserState()) {
            checkApplyDelivery();
        }

        //获取位置信息和今日头条
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(context);

    }

    /**
     * 获取商家头条
     */
    private void getHeadline() {
        // Requests the first page of businesses with isTop, pageNum and orderType each set to "1".
        // The device position is added only once both user coordinates are non-zero.
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        if (checkUserState()) {
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        params.addQueryStringParameter("longitude", longitude + "");
        params.addQueryStringParameter("latitude", latitude + "");

        if (userLatitude != 0.0 && userLongitude != 0.0) {
            params.addQueryStringParameter("userLongitude", userLongitude + "");
            params.addQueryStringParameter("userLatitude", userLatitude + "");
        }
        params.addQueryStringParameter("isTop", "1");
        params.addQueryStringParameter("pageNum", "1");
        params.addQueryStringParameter("orderType", "1");
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.CLIENT_GET_BUSINESS_LIST, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json_str = responseInfo.result.toString();
                        try {
                            JSONObject json = new JSONObject(json_str);
                            if (json.optInt("code") == 200) {
                                // Any reply with code 200 clears the refresh spinner before the
                                // body is parsed, so a later JSON error still leaves it cleared.
                                swipe.setRefreshing(false);
                                json = json.getJSONObject("body");
                                JSONArray jsonArray = json.getJSONArray("list");
                                List<Business> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Business.class);
                                headerList.clear();
                                if (null != list && list.size() > 0) {
                                    headerList.addAll(list);
                                    // The contents array is filled in headerList order, so ticker
                                    // position i shows the top description of headerList.get(i).
                                    String[] contents = new String[headerList.size()];
                                    for (int i = 0; i < headerList.size(); i++) {
                                        contents[i] = headerList.get(i).getTopDescription();
                                    }
                                    headlineTextview.setContents(contents);
                                    headlineTextview.updateUI();
                                } else {
                                    // With no results, the ticker shows one placeholder line and
                                    // is reset to index 0. headerList is empty at that point, so
                                    // the click guard in onCreate skips the lookup.
                                    headlineTextview.setContents(new String[]{"暂无头条数据"});
                                    headlineTextview.updateIndex(0);
                                    headlineTextview.updateUI();
                                }
                            } else {
                                // Error replies, parse errors and failures all stop the progress
                                // display and the spinner. The previous ticker contents stay.
                                stopProcess();
                                swipe.setRefreshing(false);
                                showCustomToast(json.optInt("code") + " " + json.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            swipe.setRefreshing(false);
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        swipe.setRefreshing(false);
                        showCustomToast("获取数据失败,稍后请重试");
                    }
                });
    }

    /**
     * 获取商家公告栏
     */
    private void getBusiAnnoncement() {
        // Requests the home page of announcements with home and curPage set to "1", and the same
        // optional device position as the headline request.
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        if (checkUserState()) {
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        params.addQueryStringParameter("longitude", longitude + "");
        params.addQueryStringParameter("latitude", latitude + "");

        if (userLatitude != 0.0 && userLongitude != 0.0) {
            params.addQueryStringParameter("userLongitude", userLongitude + "");
            params.addQueryStringParameter("userLatitude", userLatitude + "");
        }
        params.addQueryStringParameter("home", "1");
        params.addQueryStringParameter("curPage", "1");
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.CLIENT_GET_ANNOUNCEMENT_LIST, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json_str = responseInfo.result.toString();
                        try {
                            JSONObject json = new JSONObject(json_str);
                            if (json.optInt("code") == 200) {
                                swipe.setRefreshing(false);
                                json = json.getJSONObject("body");
                                JSONArray jsonArray = json.getJSONArray("list");
                                List<BusinessAnnouncement> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), BusinessAnnouncement.class);
                                annonceList.clear();
                                // Old rows are removed before new ones are added, so the list
                                // never shows two responses at once.
                                if (annonceListLay.getChildCount() > 0) {
                                    annonceListLay.removeAllViews();
                                }
                                if (null != list && list.size() > 0) {
                                    annonceEmptyLay.setVisibility(View.GONE);
                                    // At most the first 5 announcements are kept. For example, 8
                                    // results show entries 0 to 4.
                                    if (list.size() > 5) {
                                        annonceList.addAll(list.subList(0, 5));
                                    } else {
                                        annonceList.addAll(list);
                                    }
                                    for (int i = 0; i < annonceList.size(); i++) {
                                        View v = LayoutInflater.from(context).inflate(R.layout.annoncement_list_item, null);
                                        showAnnoncementItem(v, annonceList.get(i));
                                        annonceListLay.addView(v);
                                        // Each row, including the last, is followed by a 1 px
                                        // #eeeeee divider. Its height is set on the params because
                                        // WRAP_CONTENT on an empty view would have no height.
                                        View line = new View(context);
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.MATCH_PARENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT);
                                        params.height = 1;
                                        line.setBackgroundColor(Color
                                                .parseColor("#eeeeee"));
                                        line.setLayoutParams(params);
                                        annonceListLay.addView(line);
                                    }
                                } else {
                                    annonceEmptyLay.setVisibility(View.VISIBLE);
                                }
                            } else {
                                stopProcess();
                                swipe.setRefreshing(false);
                                showCustomToast(json.optInt("code") + " " + json.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            swipe.setRefreshing(false);
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        swipe.setRefreshing(false);
                        showCustomToast("获取数据失败,稍后请重试");
                    }
                });
    }

    /**
     * 获取商家推荐
     */
    private void getCircleRecommend() {
        // Requests page 1 of recommended businesses. Unlike the announcements, every returned
        // entry is drawn.
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        if (checkUserState()) {
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        params.addQueryStringParameter("longitude", longitude + "");
        params.addQueryStringParameter("latitude", latitude + "");
        if (userLatitude != 0.0 && userLongitude != 0.0) {
            params.addQueryStringParameter("userLongitude", userLongitude + "");
            params.addQueryStringParameter("userLatitude", userLatitude + "");
        }
        params.addQueryStringParameter("pageNum", "1");
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.CLIENT_GET_BUSINESS_RECOMMEND_LIST, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String json_str = responseInfo.result.toString();
                        try {
                            JSONObject json = new JSONObject(json_str);
                            if (json.optInt("code") == 200) {
                                json = json.getJSONObject("body");
                                int pageCount = json.optInt("totalPage");
                                JSONArray jsonArray = json.getJSONArray("list");
                                List<Business> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Business.class);
                                // Progress and spinner are stopped before the rows are rebuilt,
                                // once the body has parsed.
                                stopProcess();
                                swipe.setRefreshing(false);
                                businessList.clear();
                                if (recommendListLay.getChildCount() > 0) {
                                    recommendListLay.removeAllViews();
                                }
                                if (null != list && list.size() > 0) {
                                    listEmptyLay.setVisibility(View.GONE);
                                    // merchantComeLay is hidden in both branches, so a reply with
                                    // code 200 always hides the join-circle block.
                                    merchantComeLay.setVisibility(View.GONE);
                                    businessList.addAll(list);
                                    for (int i = 0; i < businessList.size(); i++) {
                                        View v = LayoutInflater.from(context).inflate(R.layout.item_shop_circle_recommend, null);
                                        showBusinessItem(v, businessList.get(i));
                                        recommendListLay.addView(v);
                                        View line = new View(context);
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.MATCH_PARENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT);
                                        params.height = 1;
                                        line.setBackgroundColor(Color
                                                .parseColor("#eeeeee"));
                                        line.setLayoutParams(params);
                                        recommendListLay.addView(line);
                                    }
                                } else {
                                    listEmptyLay.setVisibility(View.VISIBLE);
                                    merchantComeLay.setVisibility(View.GONE);
                                }
                            } else {
                                stopProcess();
                                swipe.setRefreshing(false);
                                showCustomToast(json.optInt("code") + " " + json.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            swipe.setRefreshing(false);
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        swipe.setRefreshing(false);
                        showCustomToast("获取数据失败,稍后请重试");
                    }
                });
    }

    /**
     * 请求数据，看是否有未领取的优惠卷，如果有，就弹出优惠券领取 对话框
     *
     */
    private void getHomeCoupons() {

        // Sends the token and user id without a checkUserState() check. Each successful reply with
        // coupons opens the coupon dialog, so every getDatas call, including a pull-to-refresh,
        // can open it again.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("longitude", longitude + "");
        params.addQueryStringParameter("latitude", latitude + "");
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_HOME_COUPONS_LIST,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json_str = responseInfo.result;
                        try {
                            JSONObject json = new JSONObject(json_str);
                            if (json.getInt("code") == 200) {// 获取数据成功，拼接代金券信息字段，开启对话窗口
                                if (json.has("body")) {
                                    List<Coupon> list = JSONBuilder.getBuilder()
                                            .jsonToObjects(json.optString("body"), Coupon.class);
                                    if (list != null && list.size() > 0) {// 弹出框显示优惠卷,每次只弹出一个
                                        // Only the first coupon is shown. Its fields become the
                                        // labelled strings that the dialog activity reads from the
                                        // extras.
                                        Coupon couponData = list.get(0);
                                        String promotionMoney = couponData.getReduction() + "";
                                        String promotionDesc = couponData.getPromotionDetail();
                                        String promotionTitle = couponData.getName();
                                        String youHuiQuanYXQ = "有效期:" + couponData.getStartDate()
                                                + " 至 " + couponData.getExpiryDate();
                                        String youHuiQuanSYSJ;
                                        // Use time is included only when both the start and end
                                        // values are non-empty. Otherwise the label is sent with
                                        // nothing after it, and the rule text is treated the same
                                        // way.
                                        if (!TextUtils.isEmpty(couponData.getUseStartTime())
                                                && !TextUtils.isEmpty(couponData.getUseEndTime())) {
                                            youHuiQuanSYSJ = "使用时间:"
                                                    + couponData.getUseStartTime() + " 至 " + couponData.getUseEndTime();
                                        } else {
                                            youHuiQuanSYSJ = "使用时间:";
                                        }
                                        String youHuiQuanGZ;
                                        if (!TextUtils.isEmpty(couponData.getRule())) {
                                            youHuiQuanGZ = "使用规则:" + couponData.getRule();
                                        } else {
                                            youHuiQuanGZ = "使用规则:";
                                        }
                                        Intent intentDialog = new Intent(context, ShowYouHuiQuanDialogActivity.class);
                                        intentDialog.putExtra("money", promotionMoney);
                                        intentDialog.putExtra("desc", promotionDesc);
                                        intentDialog.putExtra("name", promotionTitle);
                                        intentDialog.putExtra("yxq", youHuiQuanYXQ);
                                        intentDialog.putExtra("sysj", youHuiQuanSYSJ);
                                        intentDialog.putExtra("gz", youHuiQuanGZ);
                                        // The college coordinates go to the dialog as well.
                                        intentDialog.putExtra("latitude", latitude);
                                        intentDialog.putExtra("longitude", longitude);
                                        startActivity(intentDialog);// 打开弹窗activity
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
     * 显示商圈列表部分信息
     *
     * @param v
     * @param business
     */
    private void showBusinessItem(View v, final Business business) {
        // Fills one recommended-business row from a Business object and makes the whole row open
        // that business's menu screen.
        TextView busiName = (TextView) v.findViewById(R.id.busi_name);
        TextView notOpne = (TextView) v.findViewById(R.id.not_opne);
        TextView busiAddr = (TextView) v.findViewById(R.id.busi_address);
        TextView busiIndu = (TextView) v.findViewById(R.id.busi_industry);
        TextView busiDistance = (TextView) v.findViewById(R.id.busi_distance);
        ImageView busiIcon = (ImageView) v.findViewById(R.id.busi_portrait);
        ImageView busiRes = (ImageView) v.findViewById(R.id.busi_reservation);
        TextView cardText = (TextView) v.findViewById(R.id.busi_card_text);
        TextView couponText = (TextView) v.findViewById(R.id.busi_coupon_text);
        TextView announceText = (TextView) v.findViewById(R.id.busi_announcement_text);
        RatingBar ratingBar = (RatingBar) v.findViewById(R.id.star_rate);
        UIUtil.setRatingBarHeight(context, ratingBar, R.drawable.star_light);
        LinearLayout llDeliveryCost = (LinearLayout) v.findViewById(R.id.llDeliveryCost);
        TextView busiLowCost = (TextView) v.findViewById(R.id.busi_low_caost);
        TextView deliveryCost = (TextView) v.findViewById(R.id.delivery_cost);

        String url = "";
        List<ImageContainer> image = business.getImage();
        // The URL stays "" when there is no image, and an exception from a missing small image is
        // caught, so the loader is still called with "".
        if (image != null && image.size() > 0) {
            try {
                url = image.get(0).getSmall().getUrl();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ImageLoader.getInstance().displayImage(url, busiIcon,
                App.getImageLoaderDisplayOpition());
        busiName.setText(business.getName());
        // Operating status 1 shows the not-open label, and every other status hides it.
        if (business.getOperatingStatus() == 1) {
            notOpne.setVisibility(View.VISIBLE);
        } else {
            notOpne.setVisibility(View.GONE);
        }

        busiAddr.setText(business.getAddress());
        busiIndu.setText(business.getIndustryName());
        busiDistance.setText(business.getDistancePresentation());

        if (business.isReservation()) {
            busiRes.setVisibility(View.VISIBLE);
        } else {
            busiRes.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(business.getCard())) {
            cardText.setVisibility(View.VISIBLE);
            cardText.setText(business.getCard());
        } else {
            cardText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(business.getCoupon())) {
            couponText.setVisibility(View.VISIBLE);
            couponText.setText(business.getCoupon());
        } else {
            couponText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(business.getAnnouncement())) {
            announceText.setVisibility(View.VISIBLE);
            announceText.setText(business.getAnnouncement());
        } else {
            announceText.setVisibility(View.GONE);
        }
        // A missing score shows zero stars.
        if (business.getScore() != null) {
            ratingBar.setRating(business.getScore().getStarCount());
        } else {
            ratingBar.setRating(0F);
        }
        // The cost row is hidden when both values are zero or less, or when there is no takeout
        // settings object. For example, a minimum of 20 with fee 0 shows "￥20起送" and an empty fee
        // text.
        if (business.getTakeoutSet() != null) {
            int lowDispatching = business.getTakeoutSet().getLowDispatching();
            int dispatchingFee = business.getTakeoutSet().getDispatchingFee();
            if (lowDispatching <= 0 && dispatchingFee <= 0) {
                llDeliveryCost.setVisibility(View.GONE);
            } else {
                llDeliveryCost.setVisibility(View.VISIBLE);
            }
            if (lowDispatching > 0) {
                busiLowCost.setText("￥" + lowDispatching + "起送");
            } else {
                busiLowCost.setText("");
            }
            if (dispatchingFee > 0) {
                deliveryCost.setText("配送费:" + "￥" + dispatchingFee);
            } else {
                deliveryCost.setText("");
            }
        } else {
            llDeliveryCost.setVisibility(View.GONE);
        }

        // The whole Business object is passed as an extra, so the menu screen receives the same
        // data this row was drawn from.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopMenuActivity.class);
                intent.putExtra("business", business);
                startActivity(intent);
            }
        });
    }

    /**
     * Fills one announcement row. Without a business attached, the image and distance keep
     * whatever the freshly inflated layout holds, while the title and time are always set.
     */
    private void showAnnoncementItem(View v, final BusinessAnnouncement businessAnnouncement) {
        CircleImageView annonceImg = (CircleImageView) v.findViewById(R.id.annonce_image);
        TextView annonceTitle = (TextView) v.findViewById(R.id.annonce_title);
        TextView annonceTime = (TextView) v.findViewById(R.id.annonce_time);
        TextView annonceDistance = (TextView) v.findViewById(R.id.annonce_distance);
        if (businessAnnouncement.getBusiness() != null) {
            String url = "";
            List<ImageContainer> image = businessAnnouncement.getBusiness().getImage();
            // The small-image null check here lets an announcement whose image lacks a small size
            // pass "" to the loader instead of throwing.
            if (image != null && image.size() > 0 && image.get(0).getSmall() != null) {
                url = image.get(0).getSmall().getUrl();
            }
            ImageLoader.getInstance().displayImage(url, annonceImg,
                    App.getImageLoaderDisplayOpition());
            annonceDistance.setText(businessAnnouncement.getBusiness().getDistancePresentation());
        }
        annonceTitle.setText(businessAnnouncement.getTitle());
        annonceTime.setText(businessAnnouncement.getCreateTime());


        // The announcement object itself goes to the detail screen as an extra.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AnnouncementDetailActivity.class);
                intent.putExtra("announcement", businessAnnouncement);
                startActivity(intent);
            }
        });
    }

    /**
     * 显示默认轮播
     */
    private void showDefautImages() {
        // Every caller reaches this method with ads empty, so display builds the single
        // placeholder page. ScrollTask then computes (0 + 1) % 1 = 0 on each tick and the pager
        // stays on that page.
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
            scheduledExecutorService.shutdownNow();
        }
        scheduledExecutorService = Executors
                .newSingleThreadScheduledExecutor();
        // Uses a fixed 2 second period and ignores DEFAULT_PLAY_TIME.
        scheduledExecutorService.scheduleAtFixedRate(
                new ScrollTask(), 1,
                2,
                TimeUnit.SECONDS);
        display(ads);
    }

    @Override
    public void onClick(View v) {
        // Dispatches every button handled by the activity's onClick, matched by view id.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.send_btn:
                //发布
                intent = new Intent();
                // The target is named by explicit package and class, so startActivity throws
                // ActivityNotFoundException when that app is not installed, and the catch handles
                // that.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.intent.action.VIEW");
                intent.setClassName("com.brabeno.app.bizcircle",
                        "com.brabeno.app.bizcircle.activity.APPStartActivity");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    //如果检测到系统中未安装商圈APP，则弹出提示并打开下载页
                    Toast.makeText(context, "对不起,您没有安装优圈商家版APP，请安装后重新打开", Toast.LENGTH_SHORT).show();

                    // For the send button only, the missing-app case also opens an in-app web page
                    // with the download URL for this build flavor.
                    intent = new Intent(context, AppWebViewActivity.class);
                    intent.putExtra("url", DownLoadLinkedUtil.getBUSIDownLoadUrlByFlavor());
                    startActivity(intent);
                }
                break;
            case R.id.btn_merchant_come:
            case R.id.btn_merchant_come1:
                //加入商圈
                intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.intent.action.VIEW");
                intent.setClassName("com.brabeno.app.bizcircle",
                        "com.brabeno.app.bizcircle.activity.APPStartActivity");
                try {
                    // Same launch as the send button, but when the app is missing the merchant
                    // buttons show only the toast.
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    //如果检测到系统中未安装商圈APP，则弹出提示
                    Toast.makeText(context, "对不起,您没有安装优圈商家版APP，请安装后重新打开", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ivCoupon:
                //优惠券
                intent = new Intent(context, CardListActivity.class);
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                startActivity(intent);
                break;
            case R.id.btn_search:
                //搜索
                intent = new Intent(context, SearchActivity.class);
                // searchfrom 1 is passed to SearchActivity.
                intent.putExtra("searchfrom", 1);
                startActivity(intent);
                break;
            case R.id.apply_delivery_btn:
                //我的申请
                if (checkUserState()) {
                    if (AppConstants.USERINFO.getAuthStatus() == 3) {
                        // Dispatches on the last state read from the server: 1 opens the delivery
                        // list, 0 shows a pending notice, 2 offers reading the note or applying
                        // again, and 3 opens the application form.
                        switch (applyDeliverystate) {
                            case 1:
                                //我的配送列表进入
                                startActivity(new Intent(context, DeliveryListForDeliveryManActivity.class).putExtra("applyDeliverystate", applyDeliverystate));
                                break;
                            case 0:
                                //显示审核中
                                new AlertView("系统提示", "您的申请正在审核中，请耐心等待！审核结果会以站内纸条的方式发送，请注意查收！", "确定", null, null, context, AlertView.Style.Alert, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {

                                    }
                                }).show();
                                break;
                            case 2:
                                //审核失败返回进入
                                new AlertView("系统提示", "您的申请未通过审核，可前往站内纸条查看失败原因！", null, new String[]{"查看纸条", "重新申请"}, null, context, AlertView.Style.Alert, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        // The positions index the others array: 0 opens the user's
                                        // notes and 1 reopens the application form with update set
                                        // to true.
                                        switch (position) {
                                            case 0:
                                                //查看纸条
                                                startActivity(new Intent(context, PaperOfMyActivity.class));
                                                break;
                                            case 1:
                                                //重新申请
                                                startActivity(new Intent(context, ApplyDeliveryActivity.class).putExtra("update", true));
                                                break;
                                        }
                                    }
                                }).show();
                                break;
                            case 3:
                                //申请提交页面进入
                                startActivity(new Intent(context, ApplyDeliveryActivity.class));
                                break;

                        }
                    } else {
                        // "放弃" is the cancel label and "去认证" is the only entry in others, so
                        // position 0 opens the identity-verification screen.
                        new AlertView("系统提示", "您需要先去实名认证，才可以申请加入派送小队哦~", "放弃", new String[]{"去认证"}, null, context, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position == 0) {
                                    startActivity(new Intent(context, AuthMgrActivity.class));
                                }
                            }
                        }).show();
                    }
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }


                break;
            case R.id.ivDiscount:
                //打折卡
                intent = new Intent(context, DIsCountCardListActivity.class);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                startActivity(intent);
                break;
            case R.id.rlSurrounding:
                intent = new Intent(context, SurroundingActivity.class);
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                startActivity(intent);
                break;
            case R.id.tvMyCards:
                //我的卡券
                if (checkUserState()) {
                    // The badge is hidden before its text is read. Hiding does not clear the text,
                    // so a count set by getunObtainCount is still passed to the card bag. An empty
                    // text adds no extra.
                    college_noread_text.setVisibility(View.GONE);
                    String discount_uncount_string = college_noread_text.getText().toString();
                    intent = new Intent(context, MyCardsBagActivity.class);
                    if (discount_uncount_string != null && !"".equals(discount_uncount_string)) {
                        intent.putExtra("discount_count", discount_uncount_string);
                    }
                    startActivity(intent);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);

                }
                break;
            default:
                break;
        }

    }


    /**
     * Grid adapter over mDatasForGrodView. Each cell opens either a web URL or an activity chosen
     * by name.
     */
    class MyAdapterForGridView extends BaseAdapter {

        public MyAdapterForGridView() {
        }

        @Override
        public int getCount() {
            return (mDatasForGrodView == null) ? 0 : mDatasForGrodView.size();
        }

        @Override
        public Object getItem(int position) {
            return (mDatasForGrodView == null) ? null : mDatasForGrodView.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new cell is inflated for every call, and convertView is not reused.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_circle_gridview, null);
            RelativeLayout rl = (RelativeLayout) convertView.findViewById(R.id.rl);
            CircleImageView civ = (CircleImageView) convertView.findViewById(R.id.civ);
            TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            TextView tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
            if (mDatasForGrodView != null && mDatasForGrodView.size() >= position && mDatasForGrodView.get(position) != null) {
                ImageLoader.getInstance().displayImage(mDatasForGrodView.get(position).getIconurl(),
                        civ, App.getImageLoaderDisplayOpition());
                tvTitle.setText(mDatasForGrodView.get(position).getName());

                rl.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        LogForYJP.i(TAG, "onClick: " + mDatasForGrodView.get(position).toString());
                        // An action URL starting with "http" opens in SettingPolicyActivity with
                        // cache clearing on. Otherwise a non-empty actionandroid value is appended
                        // to the package prefix and loaded by reflection.
                        if (mDatasForGrodView.get(position).getActionurl().startsWith("http")) {
                            LogForYJP.i(TAG, "onClick: " + mDatasForGrodView.get(position).getActionurl());
                            Intent intent = new Intent(context, SettingPolicyActivity.class);
                            intent.putExtra("addr", mDatasForGrodView.get(position).getActionurl());
                            intent.putExtra("title", mDatasForGrodView.get(position).getName());
                            intent.putExtra("isClearCache", true);
                            intent.putExtra("isloading", 0);
                            startActivity(intent);
                        } else if (!TextUtils.isEmpty(mDatasForGrodView.get(position).getActionandroid()) && mDatasForGrodView.get(position).getActionandroid().length() > 0) {
                            LogForYJP.i(TAG, "onClick: " + mDatasForGrodView.get(position).getActionandroid());
                            // No separator is inserted, so the value must begin with a dot. For
                            // example, ".Foo" becomes "com.brabeno.app.xiaoli.activity.Foo". A
                            // class that cannot be found is only logged.
                            String url = "com.brabeno.app.xiaoli.activity" + mDatasForGrodView.get(position).getActionandroid();
                            try {
                                Intent intent = new Intent(context, Class.forName(url));
                                startActivity(intent);

                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                                LogForYJP.e(TAG, "onClick: " + e);
                            }
                        }
                    }
                });
            }
            return convertView;
        }
    }


    /**
     * Runs on the scheduler thread. It advances currentItem modulo the page count, for example 0,
     * 1, 2, 0 with three pages, then posts an empty message so the handler moves the pager on the
     * main thread.
     */
    private class ScrollTask implements Runnable {

        public void run() {
            // The lock is taken on vp while the index is advanced, so vp must already be set by
            // display before the first tick.
            synchronized (vp) {
                currentItem = (currentItem + 1) % imageViews.size();
                handler.obtainMessage().sendToTarget();
            }
        }

    }

    /**
     * Keeps the carousel dots and currentItem in line with the page the pager shows.
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Index of the dot highlighted last, reset to 0 whenever display installs a new listener.
         */
        private int oldPosition = 0;

        /**
         * This method will be invoked when the current page is scrolled,
         * either as part of a programmatically initiated smooth scroll or a
         * user initiated touch scroll.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * This method will be invoked when a new page becomes selected.
         * Animation is
         * not necessarily complete.
         * position Position index of the new selected page.
         */
        @Override
        public void onPageSelected(int position) {
            // Writing currentItem here means the next tick continues from a page the user swiped
            // to. For example, a swipe to page 2 of 4 makes the next tick show page 3.
            currentItem = position;
            // 把当前点点亮
            dots.get(oldPosition).setBackgroundResource(
                    R.drawable.dot_normal);
            // The previous dot is reset before the new one is lit, so only one dot carries the
            // focused drawable.
            dots.get(position).setBackgroundResource(
                    R.drawable.dot_focused);

            oldPosition = position;
        }

        /**
         * Called when the scroll state changes. Useful for discovering when the
         * user begins dragging, when the pager is automatically settling to
         * the
         * current page, or when it is fully stopped/idle.
         *
         * @see ViewPager#SCROLL_STATE_IDLE
         * @see ViewPager#SCROLL_STATE_DRAGGING
         * @see ViewPager#SCROLL_STATE_SETTLING
         */
        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * 填充ViewPager页面的适配器
     */
    private class MyAdapter extends PagerAdapter {
        /**
         * Pager adapter over the prebuilt views in imageViews.
         */
        @Override
        public int getCount() {
            // Reads the field each time, so it reflects the list that the latest display call
            // built.
            return imageViews.size();
        }

        /**
         * 从ViewPager中删除集合中对应索引的View对象
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        /**
         * 表示将ViewPager需要的View对象添加并显示出来
         */
        @Override
        public Object instantiateItem(View container, int position) {
            // The prebuilt view itself is returned as the page key, which is why isViewFromObject
            // compares by identity.
            View view = imageViews.get(position);
            ((ViewPager) container).addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, and restoreState ignores what it receives.
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }

        @Override
        public void finishUpdate(View container) {

        }
    }

    //广播接收器列表刷新
    private class ReceiveMessageBroadcastReciver extends BroadcastReceiver {

        /**
         * Checks the action again even though the filter holds only this action.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.brabeno.app.delivery.apply")) {
                // The state request is made only when checkUserState() is true. Its callback then
                // updates the button and, for state 1, the count.
                if (checkUserState()) {
                    checkApplyDelivery();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering balances the registerReceiver call in onCreate, and the null check covers
        // a receiver that was never created.
        if (mBroadcastReciver != null) {
            unregisterReceiver(mBroadcastReciver);
        }
        // Stopping the scheduler ends the ScrollTask ticks, and clearing the handler drops pager
        // moves that were queued but not yet handled. Both happen before super.onDestroy.
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
            scheduledExecutorService.shutdownNow();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Adapter for one menu page. Its own context field shadows the activity's context inside the
     * class.
     */
    class MenuAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;
        private List<Industry> datas;

        public MenuAdapter(Context context, List<Industry> datas) {
            inflater = LayoutInflater.from(context);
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
            // Unlike MyAdapterForGridView, this adapter reuses convertView and inflates only when
            // none is given.
            if (convertView == null) {
                //通过LayoutInflater实例化布局
                convertView = inflater.inflate(R.layout.menu_item_layout, null);
            }
            ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
            TextView mTitle = (TextView) convertView.findViewById(R.id.tv_title);
            TextView tvDes = (TextView) convertView.findViewById(R.id.tv_des);
            try {
                // Any missing link in the image chain throws. The catch only prints it, leaving
                // the icon without a new image, or with the previous one when the view is
                // recycled.
                String imgUrl = datas.get(position).getImage()[0].getSmall().getUrl();
                ImageLoader.getInstance().displayImage(imgUrl, icon);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if ("-1".equals(datas.get(position).getId())) {
                // The "-1" placeholder from displayMenu gets the coming-soon background.
                icon.setBackgroundResource(R.drawable.comingsoon);
            }
            mTitle.setText(datas.get(position).getName());
            // A count of -1 gives an empty description, and any other count is shown as, for
            // example, "(7)".
            tvDes.setText(datas.get(position).getCount() == -1 ? "" : "(" + datas.get(position).getCount() + ")");
            return convertView;
        }
    }

    /**
     * Pager adapter over the page views built in displayMenu. Each page view is also its own key.
     */
    class NavigationPageAdapter extends PagerAdapter {
        private List<View> viewPages;

        public NavigationPageAdapter(List<View> viewPages) {
            this.viewPages = viewPages;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getCount() {
            return viewPages.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(viewPages.get(position));
            return viewPages.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void startUpdate(View container) {
            super.startUpdate(container);
        }


    }

    /**
     * Updates the menu dots when the menu page changes and records the scroll state.
     */
    class NavigationPageChangeListener implements ViewPager.OnPageChangeListener {
        private ImageView[] menuImageViews;
        private boolean isScrolled = true;

        public NavigationPageChangeListener(ImageView[] menuImageViews) {
            // The array kept is the one passed in, so the listener changes the same dot views that
            // displayMenu added to the layout.
            this.menuImageViews = new ImageView[menuImageViews.length];
            this.menuImageViews = menuImageViews;
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            // The selected page's dot gets dot_normal and every other dot gets dot_focused. For
            // example, selecting page 1 of 3 gives dots 0 and 2 the focused drawable.
            for (int i = 0; i < menuImageViews.length; i++) {
                menuImageViews[position].setBackgroundResource(R.drawable.dot_normal);
                if (position != i) {
                    menuImageViews[i].setBackgroundResource(R.drawable.dot_focused);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
            // isScrolled is true only while the pager is settling, and false when it is idle or
            // being dragged.
            switch (i) {
                case ViewPager.SCROLL_STATE_IDLE:
                    isScrolled = false;
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:

                    isScrolled = false;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    isScrolled = true;
                    break;
                default:
                    break;
            }
        }
    }
}
