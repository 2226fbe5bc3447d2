/*
 * Runs the app's home screen with bottom tabs, showing one of the six fragments in mFrags at a
 * time. Tab taps go through initTab(View), which may open login or college pickers or ask the
 * server first; initTab(int) then swaps the fragment and highlights the tab. Unread badges are
 * updated by HTTP callbacks and by the broadcast receiver that refreshPage registers. Session data
 * lives in static AppConstants fields, which this activity reads, updates from picker results, and
 * saves and restores when the activity is recreated. While the activity is visible, a timer starts
 * a location request every five minutes, and getLocation uploads each fix to the server.
 */
package com.brabeno.app.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.RongCloudEvent;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.BaseFragmentActivity;
import com.brabeno.app.activity.UserAuth.BasicAuthActivity;
import com.brabeno.app.fragment.AppFragment2;
import com.brabeno.app.fragment.CircleFragment;
import com.brabeno.app.fragment.CollegeMainFragment2;
import com.brabeno.app.fragment.MyFragment;
import com.brabeno.app.fragment.PaperFragment;
import com.brabeno.app.fragment.ShopCircleFragment;
import com.brabeno.app.model.AppFile;
import com.brabeno.app.model.AppWelcome;
import com.brabeno.app.model.DishesCardAndCoupon;
import com.brabeno.app.model.RongYunToken;
import com.brabeno.app.model.Token;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.DownLoadLinkedUtil;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.ProcessDialog;

import io.rong.imkit.RongContext;
import io.rong.message.ContactNotificationMessage;

import java.io.Serializable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Implementing App.YDTLocationListener lets location results arrive in getLocation. As its own
 * OnClickListener, the activity sends taps on the six tab views to initTab(View).
 */
public class MainActivity extends BaseFragmentActivity implements OnClickListener, App.YDTLocationListener {

    /**
     * Extra keys read from MESSAGE_RECEIVED_ACTION broadcasts; their values are copied into the
     * title and message extras of OffLineDialogActivity.
     */
    public static final String KEY_TITLE = "push_title";
    public static final String KEY_MESSAGE = "push_msg";

    /**
     * The actions added in registerReceiver() are handled by ReceiveMessageBroadcastReciver.
     * UPDATE_USER_SCORE, UPDATE_USER_CARDCOUPON_COUNT, UPDATE_MY_COUNT, ACTION_DMEO_CHANGECOLLEGE
     * and ACTION_SHOPCIRCLE_CHOOSECAMPUS are only sent from here, for listeners outside this
     * class.
     */
    public static final String LOGIN_IN_SUCCESS_ACTION = "login_in_success_action";
    public static final String LOGIN_OUT_SUCCESS_ACTION = "login_out_success_action";
    public static final String MESSAGE_RECEIVED_ACTION = "action_reveived_push_message";
    public static final String ACTION_DYNAMIC_RELATED_ME_COUNT = "action_demo_dynamic_count";
    public static final String PAPER_NO_READ_ACTION = "paper_no_read_action";
    public static final String ACTION_DMEO_VERIFY = "action_demo_verify";
    public static final String ACTION_DMEO_RECEIVE_MESSAGE = "action_demo_receive_message";
    public static final String ACTION_DMEO_MSG_REMIND = "action_demo_msg_remind";
    public static final String ACTION_DMEO_CHANGECOLLEGE = "action_demo_changecollege";
    public static final String ACTION_DMEO_AGREE_REQUEST = "action_demo_agree_request";
    public static final String ACTION_SHOPCIRCLE_CHOOSECAMPUS = "action_shopcircle_choose_campus";
    public static final String ACTION_RETURN_LAST_FRAGMENT = "action_return_last_fragment";
    public static final String UPDATE_MY_COUNT="action_update_myfragment";
    public static final String UPDATE_COLLEGE_MODULE_CONFIG = "action_update_college_module_is_visible";
    public static final String UPDATE_USER_SCORE = "action_update_score_user_myfragment";
    public static final String UPDATE_USER_CARDCOUPON_COUNT = "action_update_card_coupon_user_myfragment";
    public static final String UPDATE_COLLEGE_HOMEPAGE_DATA = "action_update_college_homepage_data";

    /**
     * Period of the location timer in milliseconds: 5 * 60 * 1000 = 300000, i.e. five minutes.
     * createUpTimer schedules the first run with delay 0.
     */
    private final int UPLOAD_INTERVAL = 5 * 60 * 1000;

    private Context mContext;
    private FragmentManager mManager;
    /**
     * Tab containers; each one's visibility and click handling decide which fragments the user can
     * reach.
     */
    private View circleTab, college_tab, appTab, myTab, shopCircleTab;

    /**
     * Per-tab label and badge views. The *_noread_text views are the unread badges; needAuthTxt is
     * the authentication hint on the my tab.
     */
    private TextView collegeNoReadText, quanzi_NoRead_text, appTxt, shopCircleNoreadText,
    		circleTxt,myTxt, my_noread_text, needAuthTxt, college_tv, serviceCountNoReadText, shopCircleTxt;
    private ImageView circleImg, appImg, myImg, college_imageView, shopCircleImageView;
    /**
     * Static counters that other screens can read. Each keeps the last positive related-me,
     * unread-paper or card-plus-coupon count, because this class stores a value only when it is
     * above zero.
     */
    public static int related_me_count = 0, paper_no_read_count = 0, cardCount = 0;
    /**
     * The tab index equals the array position: 0 college home, 1 circle, 2 app/service hall, 3
     * shop circle, 4 paper, 5 my. initTab(int), reSet and the badge checks against tabIndex all
     * rely on this order.
     */
    private Fragment[] mFrags = new Fragment[] { 
    		new CollegeMainFragment2(),
    		new CircleFragment(),
            new AppFragment2(),
            new ShopCircleFragment(),
            new PaperFragment(),
            new MyFragment()
            
    };

    /**
     * Fragment currently shown. switchContent compares its class name with the target's class name
     * to skip a redundant transaction.
     */
    private Fragment mContent;
    /**
     * Static, so the selected tab and the previous one survive recreation of the activity within
     * the same process. lastTabIndex is the tab that ACTION_RETURN_LAST_FRAGMENT jumps back to.
     */
    public static int tabIndex = 0;
    public static int lastTabIndex = 0;

    /**
     * Time of the last back press that only showed the exit hint. It starts at 0, so the first
     * press after launch shows the hint.
     */
    private long mExitTime = 0;

    /**
     * Created with the activity, registered in registerReceiver(), and unregistered in onDestroy.
     */
    private  ReceiveMessageBroadcastReciver mBroadcastReciver = new ReceiveMessageBroadcastReciver();

    private ContactNotificationMessage contactNotificationMessage;

    /**
     * Non-null only while the periodic location timer runs. It is set back to null on cancel
     * because a cancelled java.util.Timer cannot schedule again.
     */
    private Timer updateTimer;
    /**
     * Created on the main thread. Message 999, sent from UpTimerTask on the Timer's background
     * thread, is therefore handled on the UI thread, where the location request starts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 999){
                // Passes this activity as the App.YDTLocationListener; onResume also registers it
                // through setYDTLocationListener, so results come back to getLocation.
                App.getInstance(context).startGetCurrentLocation(MainActivity.this);
            }
        };
    };

    //选择大厅  持学校信息跳转
    private String
    selectedCollegeId = "", selectedCollegeName = "";
    /**
     * Request codes for the two college pickers. A RESULT_OK for 555 opens tab 2 in
     * onActivityResult; one for 666 opens tab 3.
     */
    private static final int SELECTCOLLEGE_REQUEST    = 555;
    private static final int SELECTCOLLEGE_REQUEST_1    = 666;

    /**
     * Views of the paper tab, which refreshPage shows in place of the college tab when
     * App.COLLEGEID is not "2512".
     */
    private ImageView paperImageView;
    private TextView paperTxt;
    private TextView paperNoreadText;
    /**
     * Spinner shown during the service-hall check. showProcess replaces it on each call and
     * stopProcess cancels it.
     */
    private ProcessDialog progressDialog;
    private View paperTab;

    /**
     * Sum of the nine module counters from getModuleCount. It is shown on the app-tab badge when
     * positive.
     */
    private int serviceHallCount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mManager = getSupportFragmentManager();

        // Reset before the layout is set, so a recreated activity starts with no service-hall
        // count until getModuleCount answers in onResume.
        serviceHallCount = 0;
        setContentView(R.layout.activity_layout_main);
        mContext = this;

        initView();
        // Sets tab visibility, registers the receiver and starts the version and login-guide
        // requests before the first tab is chosen.
        refreshPage();
        // When App.COLLEGEID is "2512", the start page is the college tab (index 0); otherwise it
        // is tab 2. initTab(int) is called directly, so the login and service-hall checks in
        // initTab(View) do not run for the start page.
        if("2512".equals(App.COLLEGEID)){
            initTab(0);
        } else {
            tabIndex = 2;
            initTab(tabIndex);
        }

    }

    /**
     * Runs from onCreate and again on LOGIN_IN_SUCCESS_ACTION. The circle and shop-circle tabs are
     * hidden here; exactly one of the college and paper tabs is made visible, depending on
     * App.COLLEGEID.
     */
    private void refreshPage() {
        circleTab.setVisibility(View.GONE);
        shopCircleTab.setVisibility(View.GONE);
        if("2512".equals(App.COLLEGEID)){
            college_tab.setVisibility(View.VISIBLE);
            paperTab.setVisibility(View.GONE);
        }else{
            college_tab.setVisibility(View.GONE);
            paperTab.setVisibility(View.VISIBLE);
        }
        setSelectCampusShop(false);
        // Registering here means the login broadcast calls registerReceiver again for the same
        // receiver object.
        registerReceiver();
        checkNewVersion();
        getGuideButton();
    }

   /**
    * Builds and shows the login-guide dialog and stores it in the dialog field, which the button
    * listeners use to dismiss it. aw may be null: then no icon is set and the action button keeps
    * its inflated visibility, leaving close, cancel and login.
    */
   public Dialog showLoginGuide(final Context context, final AppWelcome aw) {
		View view = View.inflate(context, R.layout.login_guide_dialog,
				null);
		TextView close_btn = (TextView) view.findViewById(R.id.close_btn);
        TextView cancel_btn = (TextView) view.findViewById(R.id.cancel_btn);
        LinearLayout action_btn_lay = (LinearLayout) view.findViewById(R.id.action_btn_lay);
        TextView action_btn = (TextView) view.findViewById(R.id.action_btn);
        TextView login_btn = (TextView) view.findViewById(R.id.login_btn);
        ImageView welcome_icon = (ImageView) view.findViewById(R.id.welcome_icon);

        if(aw != null) {
            // App codes 0 and 1 both use the launcher icon, codes 2 to 5 each pick their own
            // drawable, and any other value sets nothing.
            int app = aw.getApp();
            switch (app) {
                case 0:
                    welcome_icon.setBackgroundResource(R.drawable.ic_launcher);
                    break;
                case 1:
                    welcome_icon.setBackgroundResource(R.drawable.ic_launcher);
                    break;
                case 2:
                    welcome_icon.setBackgroundResource(R.drawable.sxsfdx_icon);
                    break;
                case 3:
                    welcome_icon.setBackgroundResource(R.drawable.sjzkjgczyxy_icon);
                    break;
                case 4:
                    welcome_icon.setBackgroundResource(R.drawable.xjnydx_icon);
                    break;
                case 5:
                    welcome_icon.setBackgroundResource(R.drawable.cqsdzy);
                    break;
                default:
                    break;
            }
        }
        
        if(aw != null) {
            String name = aw.getName();

            // The action button is shown only when the name is non-empty and both the start-time
            // and end-time comparisons with the current time string pass.
            if(!TextUtils.isEmpty(name)) {
                if(DateTimePicker.compareDateTimeByString(aw.getStartTime(),
                        TimeUtils.getTimeString()) >= 0
                        && DateTimePicker.compareDateTimeByString(aw.getEndTime(),
                        TimeUtils.getTimeString()) <= 0) {
                    action_btn.setText(name);
                    action_btn_lay.setVisibility(View.VISIBLE);
                }
            }
        }
        
        // The dialog is kept in a field rather than a local so the anonymous listeners below can
        // dismiss it; the receiver's authentication prompt also cancels through this field.
        dialog = new Dialog(context, R.style.dialog_style);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置点击窗口外部,窗口不消失
		dialog.setCanceledOnTouchOutside(false);
		// Close and cancel both just dismiss; neither starts anything.
		close_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		cancel_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		action_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// isFastDoubleClick drops a repeated tap, so a double tap cannot open the target
				// activity twice.
				if (UIUtil.isFastDoubleClick()) {
                    return;
                }else{
                	dialog.dismiss();
                    if(aw.getRedirect() == 0) {
                        Intent intent = new Intent(mContext, IdentificationActivateActivity.class);
                        startActivity(intent);
                    } else if(aw.getRedirect() == 1) {
                        String url = aw.getUrl();
                        if(url.startsWith("http") || url.startsWith("https") || url.startsWith("www.")) {
                            if(url.startsWith("www.")) {
                                url = "http://"+url;
                            }
                            startActivity(new Intent(mContext,AppWebViewActivity.class).putExtra("url",url));
                        }
                    }
                }
			}
		});
		// The login button closes the guide and opens LoginActivity; a later login broadcast
		// refreshes this screen.
		login_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (UIUtil.isFastDoubleClick()) {
                    return;
                }else{
                	dialog.dismiss();
                	Intent intent = new Intent(mContext, 
                            LoginActivity.class);
                    startActivity(intent);
                }
			}
		});
		// WRAP_CONTENT sizes the dialog to the inflated layout. show() runs at once, so the
		// context passed in must be a live activity.
		dialog.addContentView(view, layoutParams);
		dialog.show();
		
		return dialog;
	
    }
	
	/**
	 * ACTION_CLOSE_SYSTEM_DIALOGS is added to detect the home key, alongside seven app actions;
	 * each match is handled in ReceiveMessageBroadcastReciver.onReceive.
	 */
	private void registerReceiver() {
    	IntentFilter messageIntentFilter = new IntentFilter();
    	messageIntentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        messageIntentFilter.addAction(ACTION_DMEO_VERIFY);
        messageIntentFilter.addAction(ACTION_DYNAMIC_RELATED_ME_COUNT);
        messageIntentFilter.addAction(MESSAGE_RECEIVED_ACTION);
        messageIntentFilter.addAction(LOGIN_OUT_SUCCESS_ACTION);
        messageIntentFilter.addAction(PAPER_NO_READ_ACTION);
        messageIntentFilter.addAction(LOGIN_IN_SUCCESS_ACTION);
        messageIntentFilter.addAction(ACTION_RETURN_LAST_FRAGMENT);
        registerReceiver(mBroadcastReciver, messageIntentFilter);
    }

    @Override
    public void getLocation(BDLocation location) {
        if (location != null) {
            Log.i("latitude", location.getLatitude() + "");
            Log.i("longitude", location.getLongitude() + "");
            AppConstants.currentProvince = location.getProvince();
            App.isChina = true;
            Log.i("位置状况", "中国");
            upLoadCurrentLocation(location.getLatitude(), location.getLongitude());
        } else {
            Log.i("location", "not get location");
        }
    }

    @TargetApi(16)
    private void showNotification(String message) {
        Intent intent = new Intent();
        String packageName = RongContext.getInstance().getPackageName();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("rong://" + packageName).buildUpon()
                .appendPath("conversationlist").build());
        // FLAG_UPDATE_CURRENT reuses the existing PendingIntent and refreshes its intent rather
        // than creating a second one.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                RongContext.getInstance(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Auto-cancel removes the notification when tapped; DEFAULT_ALL turns on the default
        // sound, vibration and lights.
        Notification notification = new Notification.Builder(RongContext.getInstance())
                .setLargeIcon(RongCloudEvent.getInstance().getAppIcon())
                .setSmallIcon(R.drawable.ic_launcher)
                .setTicker(message)
                .setContentTitle("您有新的消息")
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .build();
        NotificationManager notificationManager = (NotificationManager) RongContext
                .getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0, notification);
    }

    /**
     * Looks up each tab's container, label, icon and badge views once. Later code calls methods on
     * these fields without null checks, so the layout must contain every id used here.
     */
    private void initView() {
        circleTab = findViewById(R.id.circleTab);
        college_tab = findViewById(R.id.college_tab);
        appTab = findViewById(R.id.appTab);
        myTab = findViewById(R.id.myTab);
        shopCircleTab=findViewById(R.id.shopCircleTab);
        paperTab = findViewById(R.id.paperTab);
        collegeNoReadText = (TextView)findViewById( R.id.college_noread_text);
        shopCircleNoreadText = (TextView) findViewById(R.id.shopCircle_noread_text);
        paperNoreadText = (TextView) findViewById(R.id.paper_noread_text);
        circleTxt = (TextView) findViewById(R.id.circleTextView);
        shopCircleTxt=(TextView) findViewById(R.id.shopCircleTextView);
        paperTxt = (TextView) findViewById(R.id.paperTextView);
        quanzi_NoRead_text = (TextView)findViewById( R.id.quznzi_noread_text);
        appTxt = (TextView) findViewById(R.id.appTextView);
        serviceCountNoReadText = (TextView) findViewById(R.id.app_noread_text);
        myTxt = (TextView) findViewById(R.id.meTextView);
        needAuthTxt = (TextView) findViewById(R.id.weirenzheng_text);
        my_noread_text = (TextView) findViewById(R.id.my_noread_text);
        college_tv = (TextView) findViewById(R.id.college_tv);


        circleImg = (ImageView) findViewById(R.id.circleImageView);
        college_imageView = (ImageView) findViewById(R.id.college_imageView);
        appImg = (ImageView) findViewById(R.id.appImageView);
        myImg = (ImageView) findViewById(R.id.meImageView);
        shopCircleImageView=(ImageView) findViewById(R.id.shopCircleImageView);
        paperImageView = (ImageView) findViewById(R.id.paperImageView);

        // All six containers share this activity as click listener; onClick passes only these
        // views to initTab(View).
        circleTab.setOnClickListener(this);
        appTab.setOnClickListener(this);
        myTab.setOnClickListener(this);
        college_tab.setOnClickListener(this);
        shopCircleTab.setOnClickListener(this);
        paperTab.setOnClickListener(this);

    }

    /**
     * Maps a tapped tab view to an index, hides that tab's badge and runs the tab's entry checks.
     * The app tab, the shop circle without login or home college, and the paper tab when logged
     * out return early; the switch then happens later in a server callback or onActivityResult, or
     * not at all. Other taps reach initTab(int) only when the index differs from tabIndex.
     */
    private void initTab(View v) {

        if(v == null) return;

        int index = 0;

        // views are compared with equals; a view that matches none of the tabs leaves index at 0.
        if (college_tab.equals(v)) {
            collegeNoReadText.setVisibility(View.GONE);

            index = 0;
        } else if (circleTab.equals(v)) {
            quanzi_NoRead_text.setVisibility(View.GONE);
            index = 1;
        } else if (appTab.equals(v)) {
            // The service-hall tab is never switched directly here. getServiceHallHasData decides
            // after its request, and a missing college goes through the picker and
            // onActivityResult.
            serviceCountNoReadText.setVisibility(View.GONE);
            //服务大厅有无数据
            if(checkUserState()){//已经登录过得
                // A logged-in user with no home college is checked against their own college
                // (isCollegeAll true); otherwise the home college is checked.
                if(AppConstants.indexCollegeId == null || AppConstants.indexCollegeId.equals("")){//首页没有学校
                    getServiceHallHasData(true);
                }else{//首页有
                    getServiceHallHasData(false);//首页判断是否有
                }

            }else{//没有登录
                if(AppConstants.indexCollegeId == null || AppConstants.indexCollegeId.equals("")){//首页没有学校(直接弹窗选择)
                    // A logged-out user with no home college must pick one first.
                    // SELECTCOLLEGE_REQUEST returns to onActivityResult, which opens tab 2.
                    SimpleDialog(mContext, "提示","请先选择服务大厅所属学校", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UIUtil.isFastDoubleClick()) {
                                return;
                            }else{
                                Intent campus = new Intent(mContext, SelectCollegeForServiceHallActivity.class);
                                // REQUESTFROM tells the picker which screen launched it: 800 for
                                // the service hall here, 900 for the shop circle below.
                                campus.putExtra("REQUESTFROM", 800);
                                startActivityForResult(campus, SELECTCOLLEGE_REQUEST);
                            }
                        }
                    });
                }else{//从首页取(判断首页是否有)
                    getServiceHallHasData(false);//首页判断是否有
                }
            }
            return;
        } else if (shopCircleTab.equals(v)){
            shopCircleNoreadText.setVisibility(View.GONE);
            // The shop circle needs a login or a home college. With neither, the picker starts
            // with SELECTCOLLEGE_REQUEST_1 and the tab opens in onActivityResult.
            if(checkUserState() || (AppConstants.indexCollegeId != null && !AppConstants.indexCollegeId.equals(""))){

            } else {
                Intent intent = new Intent(mContext,
                        SelectCollegeActivity.class);
                intent.putExtra("REQUESTFROM",900);
                startActivityForResult(intent, SELECTCOLLEGE_REQUEST_1);
                return;
            }
            // Without a selected campus shop, the tab still opens and
            // ACTION_SHOPCIRCLE_CHOOSECAMPUS is broadcast so the fragment can ask for a campus.
            // The return skips the index comparison at the end.
            if (!checkHaveSelectedCampusShop()){
                // 请选择学校
                index = 3;
                initTab(index);
                Intent intent = new Intent();
                intent.setAction(ACTION_SHOPCIRCLE_CHOOSECAMPUS);
                sendBroadcast(intent);
                return;
            }
            index = 3;
        }else if (paperTab.equals(v)){
            // The paper tab requires login. A logged-out tap opens LoginActivity and leaves the
            // selected tab and the paper badge unchanged.
            if(!checkUserState()){
                Intent intent = new Intent(mContext,
                    LoginActivity.class);
                startActivity(intent);
                return;
            }
            index = 4;
            paperNoreadText.setVisibility(View.GONE);
        }
        else if (myTab.equals(v)) {
            index = 5;
            needAuthTxt.setVisibility(View.GONE);
            my_noread_text.setVisibility(View.GONE);

            // On each tap of the my tab, a logged-in user's score, delivery count and card/coupon
            // count are fetched again.
            if (checkUserState()) {
            	 getMyScore();
            	 getDeliveryCount();
                getCardCouponCount();

            }
        }
        // Skips a redundant switch when the tapped tab is already selected.
        if(tabIndex != index) {
            initTab(index);
        }

    }

    /**
     * Fetches the user's score with HTTP caching off. On code 200 with a body, optDouble reads the
     * value (NaN if it is not numeric). The value is saved into AppConstants.USERINFO when that
     * exists and broadcast as UPDATE_USER_SCORE with a "score" extra. Other codes are logged;
     * failures and parse errors are dropped.
     */
    private void getMyScore(){

        RequestParams params = HttpTools.getRequestParams();
        // The user and token globals are dereferenced, so callers run this only after
        // checkUserState() or a login broadcast.
        params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Cache expiry 0 sends each GET to the server instead of reusing a cached response.
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(
                HttpRequest.HttpMethod.GET,
                Config.GET_SCORE_BY_USER_ID,
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                            String json = responseInfo.result;
                            try {
                                JSONObject retJson = new JSONObject(json);
                                int code = retJson.getInt("code");
                                if (code == 200) {
                                    if(retJson.has("body")){

                                        double myScore = retJson.optDouble("body");

                                        if(AppConstants.USERINFO!=null){
                                            AppConstants.USERINFO.setScore(myScore);
                                        }

                                        Intent intent= new Intent();
                                        intent.setAction(UPDATE_USER_SCORE);
                                        intent.putExtra("score",myScore);
                                        sendBroadcast(intent);

                                    }

                                } else {
                                    Log.i("Conversation:getUnRead", code + "");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });
    }

    /**
     * Sums cardCount and couponCount from the body; the code field is not read. A positive sum
     * updates the static cardCount, shows the my-tab badge unless tab 5 is selected, and
     * broadcasts UPDATE_USER_CARDCOUPON_COUNT without extras. A sum of 0 leaves the badge and
     * cardCount unchanged. Example: 2 cards and 3 coupons give 5, so on tab 0 the badge appears.
     */
    private void getCardCouponCount(){

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(
                HttpRequest.HttpMethod.GET,
                Config.GET_CARD_COUPON_COUNT,
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (responseInfo.result != null) {
                            try {
                                JSONObject  jsonObject = new JSONObject(responseInfo.result);
                                if(jsonObject.has("body")){
                                    DishesCardAndCoupon model= JSONBuilder.getBuilder().jsonToObject(
                                            jsonObject.optString("body"), DishesCardAndCoupon.class);
                                    if( model!=null){
                                        int count = model.getCardCount()+model.getCouponCount();
                                        if(count>0){
                                            cardCount = count;
                                            if(cardCount>0&&tabIndex!=5){
                                                my_noread_text.setVisibility(View.VISIBLE);
                                            }
                                            Intent intent= new Intent();
                                            intent.setAction(UPDATE_USER_CARDCOUPON_COUNT);

                                            sendBroadcast(intent);
                                        }

                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });

    }
    //获取待告诉条目数量
    private void getDeliveryCount(){
        // Fetches the pending-delivery count for the shop-circle badge. An empty tokenId is
        // replaced by "1", so the parameter is never blank.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",!TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId())
                ?AppConstants.TOKENINFO.getTokenId():"1");
       
        params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(
                HttpRequest.HttpMethod.GET,
                Config.GET_DELIVERY_COUNT,
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                       
                        String retJson = responseInfo.result;

                        try {

                            JSONObject object = new JSONObject(retJson);

                            // On code 200, the badge shows when body is above 0 and tab 3 is not
                            // selected, and is hidden otherwise, including at 0. A non-integer
                            // body throws inside the try, and the badge stays as it was.
                            if(object.getInt("code") == 200){

                                if(object.has("body")){
                                    if(object.getInt("body")>0 && tabIndex!=3){
                                        shopCircleNoreadText.setVisibility(View.VISIBLE);
                                    }else{
                                        shopCircleNoreadText.setVisibility(View.GONE);
                                    }

                                }
                            }
                        } catch (Exception e) {
                        	e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });


    }
    /**
     * Switches to tab index, which must lie in 0..5 (the length of mFrags) or the array access
     * throws. The current tab becomes lastTabIndex, tabIndex is set before switchContent, and all
     * six tabs are reset before one is highlighted. Example: going from 2 to 5 sets lastTabIndex
     * to 2, hides fragment 2 and shows fragment 5.
     */
    private void initTab(int index) {
        int lastIndex = tabIndex;
        Fragment from = mFrags[tabIndex];

        lastTabIndex = lastIndex;
        Fragment to = mFrags[index];
        tabIndex = index;
        reSet();
        switchContent(from, to);
        switch (index) {
            case 0:
                college_tv.setTextColor(getResources().getColor(R.color.txt_color_select));
                college_imageView.setImageResource(R.drawable.college_select_yes);
                break;
            case 1:
                circleTxt.setTextColor(getResources().getColor(R.color.txt_color_select));
                circleImg.setImageResource(R.drawable.main_circle_btn_select);
                break;
            case 2:
                appTxt.setTextColor(getResources().getColor(R.color.txt_color_select));
                appImg.setImageResource(R.drawable.main_want_btn_select);
                break;
            case 3:
                shopCircleTxt.setTextColor(getResources().getColor(R.color.txt_color_select));
                shopCircleImageView.setImageResource(R.drawable.main_shop_circle_btn_select);

                break;
            case 4:
                paperTxt.setTextColor(getResources().getColor(R.color.txt_color_select));
                paperImageView.setImageResource(R.drawable.paper_msg_select);
                break;

            case 5:
                myTxt.setTextColor(getResources().getColor(R.color.txt_color_select));
                myImg.setImageResource(R.drawable.main_my_btn_select);

                break;
            default:
                break;
        }
    }

    /**
     * 显示主页体系内fragment
     *
     */
    public void switchContent(Fragment from, Fragment to) {
        // Returns early when the target has the same class as the shown fragment, so reselecting a
        // tab adds no transaction. The old fragment is hidden rather than removed, so it keeps its
        // state. A target that is not yet added goes into R.id.container, tagged with its class
        // name so it can be found by tag.
        if (mContent != null) {
            if (mContent.getClass().getName().equals(to.getClass().getName()))
                return;
        }
        mContent = to;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        String toName = to.getClass().getName();
        // 先隐藏当前Fragemnt
        if (from != null) {
            // When from and to are the same object, as on the first selection after launch, the
            // later show() in the same transaction overrides this hide().
            transaction.hide(from);
        }
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(R.id.container, to, toName);
            transaction.show(to);
        }

        // commitAllowingStateLoss does not throw after the state has been saved, which can happen
        // when network callbacks switch tabs. Such a switch can be lost if the activity is then
        // recreated.
        transaction.commitAllowingStateLoss();

    }

    /**
     * Returns all six tab labels and icons to their unselected look; initTab(int) calls this
     * before highlighting one tab.
     */
    private void reSet() {

        college_tv.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
        circleTxt.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
       shopCircleTxt.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
        appTxt.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
        paperTxt.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
        myTxt.setTextColor(getResources().getColor(R.color.txt_color_normal_second));

        circleImg.setImageResource(R.drawable.main_circle_btn_normal);
        shopCircleImageView.setImageResource(R.drawable.main_shop_circle_btn_normal);
        college_imageView.setImageResource(R.drawable.college__select_no);
        appImg.setImageResource(R.drawable.main_want_btn_normal);
        paperImageView.setImageResource(R.drawable.paper_msg);
        myImg.setImageResource(R.drawable.main_my_btn_normal);

    }

    @Override
    public void onClick(View v) {
        // A fast second tap is ignored, and only the six tab containers are handled.
        if (UIUtil.isFastDoubleClick()) {
            return;
        } else if (v.equals(circleTab) || v.equals(college_tab) || v.equals(shopCircleTab)
                || v.equals(myTab) || v.equals(appTab) || v.equals(paperTab)) {
            initTab(v);
        }
    }

    /**
     * Runs on the main thread for the actions registered in registerReceiver(). It covers badge
     * updates, the home key, the authentication prompt, push messages, login and logout, and
     * returning to the previous tab.
     */
    private class ReceiveMessageBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // For an IM contact notification, a FriendRequest or Request operation lights the
            // circle-tab badge; other operations change nothing.
            if(action.equals(ACTION_DMEO_RECEIVE_MESSAGE)){
            	        contactNotificationMessage = intent.getParcelableExtra("rongCloud");
                        String operation = contactNotificationMessage.getOperation();

                        if ((operation.equals("FriendRequest") || operation.equals("Request"))) {
                            quanzi_NoRead_text.setVisibility(View.VISIBLE);
                        }

            }else if(action.equals(ACTION_DMEO_MSG_REMIND)){

                // The system notification is posted only when the circle tab (index 1) is not
                // selected.
                if(tabIndex != 1 ) {
                    String message = intent.getStringExtra("msg");
                    showNotification(message);
                    Log.i("MESSAGE", "收到消息" + message);
                }
            }else if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){
                // The system sends this action with a reason extra, and "homekey" marks a
                // home-button press. The location timer is then stopped and the server-side
                // location cleared; onResume starts a new timer later.
                String reason = intent.getStringExtra("reason");
                if(reason != null){
                    if(reason.equals("homekey")){
                    	 upTimerCancel();
                         cleanLocationByUserId();
                    }
                }
            }else if(action.equals(ACTION_DMEO_VERIFY)) {
                
                        // For a logged-in user awaiting authentication, the my-tab hint replaces
                        // its unread badge and a dialog offers BasicAuthActivity. Otherwise the
                        // hint is hidden.
                        if(checkUserState() && AppConstants.USERINFO.isNeedAuth()) {
                            my_noread_text.setVisibility(View.GONE);
                            needAuthTxt.setVisibility(View.VISIBLE);
                            CustomDialog(context, "请认证", "恭喜您获得了认证资格，是否立即前往认证？",0);
                            // The button texts are set after CustomDialog runs, so they override
                            // whatever it set.
                            okButton.setText("前往认证");
                            cancelButton.setText("取消");
                            okButton.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (UIUtil.isFastDoubleClick()) {
                                        return;
                                    }
                                    dialog.cancel();
                                    startActivity(new Intent(
                                            MainActivity.this,
                                            BasicAuthActivity.class));
                                }
                            });
                            cancelButton.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                }
                            });
                        } else {
                            needAuthTxt.setVisibility(View.GONE);
                        }

            }else if(action.equals(ACTION_DYNAMIC_RELATED_ME_COUNT)) {

                        // For a logged-in user, a positive count is stored in related_me_count and
                        // lights the my-tab badge. The college badge receives the number as text
                        // but stays hidden in both branches.
                        int count = intent.getIntExtra("count",  0);
                        if(checkUserState() && count > 0) {
                        	collegeNoReadText.setText(count+"");
                        	collegeNoReadText.setVisibility(View.GONE);
                            my_noread_text.setVisibility(View.VISIBLE);
                            related_me_count = count;
                        } else {
                        	collegeNoReadText.setVisibility(View.GONE);
                            my_noread_text.setVisibility(View.GONE);
                        }

            }else if(action.equals(PAPER_NO_READ_ACTION)) {

                        // A positive count is stored in paper_no_read_count and shows the my and
                        // paper badges unless their own tab (5 or 4) is selected. Otherwise the
                        // college, my and paper badges are all hidden.
                        int count = intent.getIntExtra("paper_count",  0);
                        if(checkUserState() && count > 0) {
                            if(tabIndex != 5) {
                                my_noread_text.setVisibility(View.VISIBLE);
                            }
                            if(tabIndex != 4) {
                                paperNoreadText.setVisibility(View.VISIBLE);
                            }
                            paper_no_read_count = count;
                        } else {
                        	collegeNoReadText.setVisibility(View.GONE);
                            my_noread_text.setVisibility(View.GONE);
                            paperNoreadText.setVisibility(View.GONE);
                        }
            }else if(action.equals(MESSAGE_RECEIVED_ACTION)){
                    //推送消息

                    String messge = intent.getStringExtra(KEY_TITLE);
                    String extras = intent.getStringExtra(KEY_MESSAGE);
                    // isKicked carries the user's phone string, not a flag, and
                    // AppConstants.USERINFO must be set when this broadcast arrives.
                    String isKicked = AppConstants.USERINFO.getPhone();

                    Intent intent2 = new Intent(
                            MainActivity.this,
                    OffLineDialogActivity.class);
                    intent2.putExtra("title", messge);
                    intent2.putExtra("message", extras);

                    intent2.putExtra("isKicked",isKicked);
                    // SINGLE_TOP reuses an OffLineDialogActivity already on top instead of
                    // stacking a second copy.
                    intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent2);


            }else if(action.equals(LOGIN_OUT_SUCCESS_ACTION)){
            	// Logout hides all seven badge and hint views on the tab bar.
            	quanzi_NoRead_text.setVisibility(View.GONE);
            	collegeNoReadText.setVisibility(View.GONE);
                my_noread_text.setVisibility(View.GONE);
                paperNoreadText.setVisibility(View.GONE);
                serviceCountNoReadText.setVisibility(View.GONE);
                needAuthTxt.setVisibility(View.GONE);
                shopCircleNoreadText.setVisibility(View.GONE);
            }else if(intent.getAction().equals(LOGIN_IN_SUCCESS_ACTION)){//登录
                // Login reruns refreshPage (tab visibility, receiver, version check, login guide)
                // and then reloads the score, delivery count and card/coupon count.
                refreshPage();

                getMyScore();
                getDeliveryCount();
                getCardCouponCount();

            }else if(intent.getAction().equals(ACTION_RETURN_LAST_FRAGMENT)){
                // initTab(int) stores the current tab as lastTabIndex, so repeated returns toggle
                // between the same two tabs. For example, going from 4 to 5 and back leaves
                // lastTabIndex at 5.
                initTab(lastTabIndex);
            }
        }
    }

    /**
     * Runs on the Timer thread, so it only posts 999 and leaves the location request to mHandler
     * on the UI thread.
     */
    class UpTimerTask extends TimerTask {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(999);
        }
    }

    @Override
    protected void onDestroy() {
        if(mBroadcastReciver != null){
            // Undoes the registration from refreshPage before the activity is destroyed.
            unregisterReceiver(mBroadcastReciver);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back needs two presses within 2000 ms. A press at 10000 ms shows the hint and records
        // that time. A press at 11500 ms (1500 ms later) exits; one at 12500 ms would show the
        // hint again. Returning true consumes the key, so the default back handling does not run.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                // Before finishing, the home college is reset to App.COLLEGEID and the push alias
                // and tags are removed with sequence 0.
                AppConstants.indexCollegeId = App.COLLEGEID;
                JPushInterface.deleteAlias(App.getInstance(),0);
                JPushInterface.cleanTags(App.getInstance(),0);
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Push is resumed only for a logged-in user whose push service is stopped.
        if(checkUserState() && JPushInterface.isPushStopped(getApplicationContext())){
            JPushInterface.resumePush(getApplicationContext());
        }
    	 // Registers for location results again and starts the five-minute timer, whose first tick
    	 // is immediate.
    	 App.getInstance().setYDTLocationListener(this);
        createUpTimer();
        // The authentication hint follows the stored flag on each resume, so it reappears after
        // returning from other screens.
        if (checkUserState() && AppConstants.USERINFO.isNeedAuth()) {
            needAuthTxt.setVisibility(View.VISIBLE);
        } else {
            needAuthTxt.setVisibility(View.GONE);
        }

        // UPDATE_MY_COUNT is broadcast with no extras on each resume so listeners can reload their
        // counts.
        Intent intent = new Intent();
        intent.setAction(UPDATE_MY_COUNT);

        sendBroadcast(intent);
        //获取服务大厅未读数量
        getModuleCount();
        // The delivery and task counts are fetched only for a logged-in user; getModuleCount above
        // runs on each resume.
        if(checkUserState()){
        	
        	  getDeliveryCount();
        	  getMyTaskCount();
        	
        }
        super.onResume();
    }


    @Override
    protected void onStop() {
        // Stopping the timer in onStop limits location requests to the time the activity is
        // visible; onResume creates a new timer.
        upTimerCancel();
        super.onStop();
    }

    private void createUpTimer(){
        // The null check prevents a second timer when onResume runs while one is still active.
        if(updateTimer == null){
            updateTimer = new Timer();
            UpTimerTask updateTask = new UpTimerTask();
            // schedule(task, 0, period) runs the first tick at once and then about every
            // UPLOAD_INTERVAL ms, measured from each run's actual start.
            updateTimer.schedule(updateTask, 0, UPLOAD_INTERVAL);
        }
    }

    private void upTimerCancel(){
        if(updateTimer != null){
            updateTimer.cancel();
            updateTimer = null;
            // Removes a 999 message that is already queued, so no location request starts after
            // the cancel.
            mHandler.removeMessages(999);
        }
    }

    /**
     * Sends the coordinates as strings in a PUT request. The outcome is only logged; nothing is
     * retried until the next location result.
     */
    private void upLoadCurrentLocation(double latitude,double longitude){

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("latitude",latitude+"");
        params.addQueryStringParameter("longitude",longitude+"");
        params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());

        HttpTools.getHttpUtils().send(
                HttpRequest.HttpMethod.PUT,
                Config.UPLOAD_CURRENT_LOCATION,
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String retJson = responseInfo.result;
                        try {
                            JSONObject object = new JSONObject(retJson);
                            if (object.getInt("code") == 200) {
                                Log.i("upload_location","success");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.i("upload_location","exception:"+e.getMessage());

                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                       
                        Log.i("upload_location","fail:"+msg);

                    }
                });
    }


    /**
     * Asks the server to clear the user's stored location; it is called on the home key, and the
     * result is only logged.
     */
    private void cleanLocationByUserId(){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());


        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, Config.CLEAN_LOCATION_BY_USER_ID, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String retJson = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(retJson);
                    if (object.getInt("code") == 200) {
                        Log.i("clean_location","success");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("clean_location","exception:"+e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("clean_location","fail:"+msg);

            }
        });
    }
    //获取我的任务 数量
    private void getMyTaskCount(){
    	 // Loads the user's task counters, of which only noteCount changes the view here. A
    	 // positive noteCount is stored in paper_no_read_count and shown as text on the paper
    	 // badge. Other codes and exceptions are logged.
    	 RequestParams params = HttpTools.getRequestParams();
         params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
         params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
         HttpUtils httpUtils = HttpTools.getHttpUtils();
         httpUtils.configDefaultHttpCacheExpiry(0);
         httpUtils.send(
                 HttpRequest.HttpMethod.GET,
                 Config.GET_MY_TASK_COUNT,
                 params,
                 new RequestCallBack<String>() {
 
                     @Override
                     public void onSuccess(ResponseInfo<String> responseInfo) {
                        
                         String retJson = responseInfo.result;
 
                         try {
 
                             JSONObject object = new JSONObject(retJson);
 
                             if (object.getInt("code") == 200) {
                                 if(object.has("body")){
                                     JSONObject body =object.getJSONObject("body");
                                     
                                     // optInt gives 0 for a missing or non-numeric key, so an
                                     // absent noteCount hides the paper badge.
                                     int note_count = body.optInt("noteCount");
                                     int relater_count = body.optInt("relatedCount");
                                     int checkin_count = body.optInt("countCheckin");
                                     int attendance_count = body.optInt("countAttendance");
                                     int countWork = body.optInt("countWork");
                                     int countHomework = body.optInt("countHomework");
                                     if(note_count>0){
                                     	paper_no_read_count = note_count;
                                        
                                         paperNoreadText.setText(""+note_count);
                                         paperNoreadText.setVisibility(View.VISIBLE);
                                     } else {
                                    	 paperNoreadText.setVisibility(View.GONE);
                                     }
                                     
                                   
 
                                 }
 
                             } else {
                                 Log.i("Conversation:getUnRead", object.getInt("code") + "");
                             }
                         } catch (Exception e) {
                         	e.printStackTrace();
                            Log.i("Conversation:getUnRead",e.getMessage());
                         }
 
 
                     }
 
                     @Override
                     public void onFailure(HttpException error, String msg) {
                         Log.i("Conversation:getUnRead",msg);
                     }
                 });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the static session globals so onRestoreInstanceState can put them back after the
        // process is killed. tokenId and userId are also stored as separate strings.
        outState.putSerializable("USER_INFO", AppConstants.USERINFO);
        outState.putSerializable("TOKEN_INFO",AppConstants.TOKENINFO);
        outState.putString("tokenId",AppConstants.TOKENINFO.getTokenId());
        outState.putString("userId",AppConstants.TOKENINFO.getUserId());
        outState.putString("collegeId", AppConstants.indexCollegeId);
        outState.putString("indexCollegeWD",AppConstants.indexCollegeWD);
        outState.putString("indexCollegeJD",AppConstants.indexCollegeJD);
        // The Serializable cast needs a serializable list at runtime, or putSerializable fails.
        outState.putSerializable("taskIds", (Serializable) AppConstants.taskIds);
        outState.putSerializable("rongYunToken", AppConstants.rongYunToken);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the globals from the bundle written above. The separate tokenId and userId
        // strings then overwrite the values inside the restored token object.
        AppConstants.USERINFO = (User) savedInstanceState.getSerializable("USER_INFO");
        AppConstants.TOKENINFO = (Token)savedInstanceState.getSerializable("TOKEN_INFO");

        AppConstants.TOKENINFO.setTokenId(savedInstanceState.getString("tokenId"));
        AppConstants.TOKENINFO.setUserId(savedInstanceState.getString("userId"));
        AppConstants.indexCollegeId=savedInstanceState.getString("collegeId");
        AppConstants.indexCollegeWD=savedInstanceState.getString("indexCollegeWD");
        AppConstants.indexCollegeJD=savedInstanceState.getString("indexCollegeJD");
        // taskIds comes back as a raw List, matching the Serializable it was saved as.
        AppConstants.taskIds=(List) savedInstanceState.getSerializable("taskIds");
        AppConstants.rongYunToken=(RongYunToken) savedInstanceState.getSerializable("rongYunToken");

        super.onRestoreInstanceState(savedInstanceState);
    }


    //判断服务大厅是否有数据
    private   void getServiceHallHasData(final boolean isCollegeAll) {
        // Asks whether the service hall has data for a college: the user's own college when
        // isCollegeAll is true, otherwise the home college. Without network it only shows a toast.
        // The progress dialog is shown for the request and stopped on success, on parse errors and
        // on failure.
        if (!NetworkState.hasInternet(MainActivity.this)) {
            showCustomToast("当前网络不可用");
            return;
        }
        showProcess();
        RequestParams params = HttpTools.getRequestParams();

        // The token and user id are sent only when logged in; a logged-out request carries just
        // the college id.
        if(checkUserState()){//登录后可见
        	  params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
              params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        if(isCollegeAll){
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        } else {
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        }

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(
                HttpRequest.HttpMethod.GET,
                Config.GET_APP_HOME_HAS_DATA,
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The spinner stops before parsing, so a non-200 code or missing body also
                        // ends with the tab unchanged and no message.
                        stopProcess();
                        String retJson = responseInfo.result;
                        try {

                            JSONObject object = new JSONObject(retJson);

                            if (object.getInt("code") == 200) {
                                if (object.has("body")) {
                                    // true opens tab 2. false leads to the checks below, which
                                    // either open tab 2 anyway with a toast or offer the college
                                    // picker.
                                    boolean hasData = object.getBoolean("body");
                                    if (hasData) {//有数据 可查看
                                        initTab(2);
                                    }else{//没有数据  弹窗提示
                                        if(checkUserState()){
                                        	

                                            if (isCollegeAll) {
                                            	//当前学校没有服务开启      
                                                if (!CollegeParamsConfigActivity.checkCollegePermission(1)&&AppConstants.USERINFO.getAuthStatus() != 3) {
                                                    SimpleDialog(mContext, "提示", SelectCollegeActivity.getCollegeNameById(mContext, AppConstants.USERINFO.getCollegeId()) + "暂未开通服务大厅\n您可以选择已开通的学校查看噢^-^", new OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            if (UIUtil.isFastDoubleClick()) {
                                                                return;
                                                            } else {
                                                                Intent campus = new Intent(mContext, SelectCollegeForServiceHallActivity.class);
                                                                campus.putExtra("REQUESTFROM", 800);
                                                                startActivityForResult(campus, SELECTCOLLEGE_REQUEST);
                                                            }
                                                        }
                                                    });
                                                } else {
                                                	//该学校 开启服务
                                                	
                                                    showCustomToast("快来加入服务大厅吧，看看这里有没有你想要的服务");
                                                    initTab(2);
                                                }
                                            } else {
                                                // For a home college, the hall opens only if it is
                                                // the user's own college and the same permission or
                                                // auth-status-3 rule holds; any other college gets
                                                // the picker dialog.
                                                if (AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())&&(CollegeParamsConfigActivity.checkCollegePermission(1)||AppConstants.USERINFO.getAuthStatus() == 3)) {
                                                	showCustomToast("快来加入服务大厅吧，看看这里有没有你想要的服务");
                                                    initTab(2);
                                                } else {
                                                    SimpleDialog(mContext, "提示", SelectCollegeActivity.getCollegeNameById(mContext, AppConstants.indexCollegeId) + "暂未开通服务大厅\n您可以选择已开通的学校查看噢^-^", new OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            Intent campus = new Intent(mContext, SelectCollegeForServiceHallActivity.class);
                                                            campus.putExtra("REQUESTFROM", 800);
                                                            startActivityForResult(campus, SELECTCOLLEGE_REQUEST);
                                                        }
                                                    });
                                                }
                                            }

                                        }else{//是没登录的
                                            // A logged-out user gets the picker dialog for the
                                            // home college, with no permission check.
                                            SimpleDialog(mContext, "提示", SelectCollegeActivity.getCollegeNameById(mContext, AppConstants.indexCollegeId) + "暂未开通服务大厅\n您可以选择已开通的学校查看噢^-^", new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent campus = new Intent(mContext, SelectCollegeForServiceHallActivity.class);
                                                    campus.putExtra("REQUESTFROM", 800);
                                                    startActivityForResult(campus, SELECTCOLLEGE_REQUEST);
                                                }
                                            });
                                        }


                                    }
                                }
                            }

                        } catch (Exception e) {
                            stopProcess();

                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                    }
                });
    }

    @Override
    public boolean checkUserState(){
        // Login state comes only from the hasLogin flag in the private userinfo preferences,
        // defaulting to false, not from the AppConstants globals.
        SharedPreferences preferences = getSharedPreferences("userinfo",MODE_PRIVATE);
        return preferences.getBoolean("hasLogin",false);
    }

    @Override
    public void showProcess() {

        // A visible dialog is dismissed and replaced, so back-to-back calls do not stack two
        // spinners. show() is skipped while the activity is finishing.
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        progressDialog = new ProcessDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(!isFinishing()){
            progressDialog.show();
        }
    }


    @Override
    public void stopProcess() {
        // Cancels the dialog unless the activity is finishing, then cancels it again if it is
        // still showing, so a finishing activity also loses a visible spinner.
        if(progressDialog != null && !isFinishing()){
            progressDialog.cancel();
        }

        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.cancel();
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs RESULT_OK and the extras KEY_LATITUDE, KEY_LONGITUDE, KEY_COLLEGECODE
        // and KEY_COLLEGENAME; toString() on a missing extra throws. The pick becomes the home
        // college (indexCollegeWD from KEY_LATITUDE, indexCollegeJD from KEY_LONGITUDE) and
        // ACTION_DMEO_CHANGECOLLEGE is broadcast.
        if (requestCode == SELECTCOLLEGE_REQUEST && resultCode == RESULT_OK) {
            AppConstants.indexCollegeWD = data.getExtras().get("KEY_LATITUDE").toString();
            AppConstants.indexCollegeJD = data.getExtras().get("KEY_LONGITUDE").toString();
            selectedCollegeId = data.getExtras().get("KEY_COLLEGECODE").toString();
            selectedCollegeName = data.getExtras().get("KEY_COLLEGENAME").toString();
            AppConstants.indexCollegeId = selectedCollegeId;
            // A pick from the service-hall prompt opens tab 2 directly, without asking the server
            // again.
            initTab(2);
            Intent intent = new Intent();
            intent.setAction(ACTION_DMEO_CHANGECOLLEGE);
            sendBroadcast(intent);
        } else if (requestCode == SELECTCOLLEGE_REQUEST_1 && resultCode == RESULT_OK) {
            AppConstants.indexCollegeWD = data.getExtras().get("KEY_LATITUDE").toString();
            AppConstants.indexCollegeJD = data.getExtras().get("KEY_LONGITUDE").toString();
            selectedCollegeId = data.getExtras().get("KEY_COLLEGECODE").toString();
            selectedCollegeName = data.getExtras().get("KEY_COLLEGENAME").toString();
            AppConstants.indexCollegeId = selectedCollegeId;
            // A pick from the shop-circle prompt opens tab 3.
            initTab(3);
            Intent intent = new Intent();
            intent.setAction(ACTION_DMEO_CHANGECOLLEGE);
            sendBroadcast(intent);
        }else if(resultCode == RESULT_OK && (requestCode == 333 || requestCode == 444)){
            selectedCollegeId = data.getExtras().get("KEY_COLLEGECODE").toString();
            selectedCollegeName = data.getExtras().get("KEY_COLLEGENAME").toString();
            AppConstants.indexCollegeWD = data.getExtras().get("KEY_LATITUDE").toString();
            AppConstants.indexCollegeJD = data.getExtras().get("KEY_LONGITUDE").toString();
            AppConstants.indexCollegeId = selectedCollegeId;
            Intent intent = new Intent();
            intent.setAction(ACTION_DMEO_CHANGECOLLEGE);
            sendBroadcast(intent);
        }
    }

    /**
     * Sums the nine module counters from the body into serviceHallCount. When the sum is positive
     * and tab 2 is not selected, it is shown on the app-tab badge. The badge is only shown here;
     * initTab(View) and logout hide it.
     */
    private void getModuleCount(){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(
                HttpRequest.HttpMethod.GET,
                Config.GET_APP_HOME_MODULE_COUNT,
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        String result = info.result;
                        try {
                            JSONObject retJson = new JSONObject(result);
                            if(retJson.getInt("code") == 200 && retJson.has("body")){
                                    // getString turns the body into text, which is parsed again as
                                    // an object. A missing counter makes getInt throw, and the
                                    // badge stays as it was.
                                    String count = retJson.getString("body");
                                    JSONObject jsonObject = new JSONObject(count);
                                        // Example: repairCount 2, oaCount 1 and the other seven at
                                        // 0 give 3, so the badge reads 3 unless tab 2 is selected.
                                        MainActivity.this.serviceHallCount = jsonObject.getInt("feedbackCount") + jsonObject.getInt("repairCount")
                                        + jsonObject.getInt("lostCount") + jsonObject.getInt("fleaMarketCount") + jsonObject.getInt("physicalExam")
                                        + jsonObject.getInt("alarmCount") + jsonObject.getInt("schoolCarCount") + jsonObject.getInt("ucWorkflowCount")
                                        + jsonObject.getInt("oaCount");

                                if(MainActivity.this.serviceHallCount > 0 && tabIndex!=2){
                                    serviceCountNoReadText.setText("" + serviceHallCount);
                                    serviceCountNoReadText.setVisibility(View.VISIBLE);
                                }
                            }
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

    /**
     * Sends platform "1", the update app type and this build's versionName. If the server returns
     * a body, a dialog offers the update. Confirming opens AboutUsActivity.
     */
    private void checkNewVersion() {

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("platform", "1");
        params.addQueryStringParameter("appType", DownLoadLinkedUtil.getUpdateAppType() + "");
        params.addQueryStringParameter("version", getPackageInfo(mContext).versionName);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.CHECK_NEW_VERSION, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.optInt("code") == 200) {
                        if (json.has("body")) {
                            AppFile model = JSONBuilder.getBuilder().jsonToObject(
                                    json.get("body").toString(), AppFile.class);
                            if (model != null) {
                                String cancelText = null;
                                String msgText = "本次更新为强制更新，请立即更新!";
                                // lastForce "0" gives an optional prompt with a cancel button. Any
                                // other value keeps the forced message and passes null as the
                                // cancel text. trim() needs a non-null value; otherwise the
                                // exception is swallowed and no dialog appears.
                                if (model.getLastForce().trim().equals("0")) {
                                    cancelText = "取消";
                                    msgText = "有新版本，需要更新吗？";
                                }
                                new AlertView("系统提示", msgText,
                                        cancelText, new String[]{ "确定"}, null, MainActivity.this, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        // Position 0 is the only entry in the button array, the
                                        // confirm button.
                                        if (position == 0) {
                                            Intent intent = new Intent(MainActivity.this, AboutUsActivity.class);
                                            startActivity(intent);
                                        }
                                    }
                                }).show();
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
     * Fetches the login-guide settings and shows the guide only when logged out. It uses the
     * parsed AppWelcome when the body gives one, otherwise null, so the plain guide still appears.
     * A parse exception or request failure shows nothing.
     */
    private void getGuideButton(){
    	RequestParams params = HttpTools.getRequestParams();
      params.addQueryStringParameter("app", DownLoadLinkedUtil.getUpdateAppType() + "");
    	HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_LOGIN_GUIDE_BUTTON, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.optInt("code") == 200) {
                        if (json.has("body")) {
                            AppWelcome welcome = JSONBuilder.getBuilder().jsonToObject(
                                    json.get("body").toString(), AppWelcome.class);
                            if (welcome != null && !checkUserState()) {
                              showLoginGuide(mContext, welcome);
                              return;
                            } 
                        }
                    }
                    // Reached on a non-200 code, a missing body or a null model; a logged-in user
                    // sees nothing.
                    if(!checkUserState())
                    	 showLoginGuide(mContext, null);
                    } catch (Exception e) {

                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
            }
        }); 
    	
    }
    
    @Override
	public Resources getResources() {
		// Each call resets the configuration to defaults before returning the resources, so values
		// such as font scale stay at their defaults and text ignores the system font-size setting.
		Resources res = super.getResources();    
        Configuration config=new Configuration();    
        config.setToDefaults();    
        res.updateConfiguration(config,res.getDisplayMetrics() );    
        return res;    
	}
    
    /**
     * Adds the team and group unread counts to coll_count for the circle-tab badge. It runs only
     * for a logged-in user, and while tab 1 is selected the badge is hidden instead.
     */
    private void getHomeUnReadCount(final int coll_count) {
    	if(checkUserState()){
    		 RequestParams params = HttpTools.getRequestParams();
             params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
             params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
             HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_TEAM_GROUP_UNREAD_COUNT, params, new RequestCallBack<String>() {
                 @Override
                 public void onSuccess(ResponseInfo<String> responseInfo) {
                     String result = responseInfo.result;
                     try {
                         JSONObject json = new JSONObject(result);
                         if (json.optInt("code") == 200) {
                             if (json.has("body")) {
                                 JSONObject body = json.getJSONObject("body");
								 int team = body.optInt("teamCount");
								 int group = body.optInt("groupCount");
							 
								 // 0 hides the badge, 1 to 99 show the number, and any other value
								 // shows 99+. For example, 40 + 50 + 15 = 105 gives 99+.
								 int teamgroup_count = group+team+coll_count;
								 if (tabIndex != 1 ) {
									if (teamgroup_count == 0) {
										quanzi_NoRead_text.setVisibility(View.GONE);
									} else if (teamgroup_count > 0 &&teamgroup_count<100) {
		                             	quanzi_NoRead_text.setVisibility(View.VISIBLE);
		                             	quanzi_NoRead_text.setText(teamgroup_count+"");
		                             } else{
		                            	 quanzi_NoRead_text.setVisibility(View.VISIBLE);
		                            	 quanzi_NoRead_text.setText("99+");
		                             } 
		                         } else{
		                        	 quanzi_NoRead_text.setVisibility(View.GONE);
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
    	
    }
    
}
