/*
 * Builds a college service-hall home screen: a rotating banner, a grid of module shortcuts with
 * badges, and preview sections for notices, repairs, service feedback, lost-and-found and
 * second-hand trades, all filled from HTTP responses for serviceHallCollegeId. initView inflates
 * the views, resolves the college, registers a broadcast receiver and calls getDatas. The
 * module-count request chains into the home-entity request, whose body refreshUI turns into the
 * grid and the ordered sections. Other responses only set fields that click handlers read later.
 * The banner advances on a scheduler thread that posts to handler, and onDestroyView unregisters
 * the receiver and stops that scheduler.
 */
package com.brabeno.app.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairAddActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairDetailActivity;
import com.brabeno.app.activity.AppWebViewActivity;
import com.brabeno.app.activity.CollegeApartment.CollegeApartmentNewActivity;
import com.brabeno.app.activity.CollegeBus.CollegeBusIndexActivity;
import com.brabeno.app.activity.CollegeCalendar.MainCalendarActivity;
import com.brabeno.app.activity.CollegeHealthFood.CollegeFoodActivity;
import com.brabeno.app.activity.Feedback.FWJDDetailActivity;
import com.brabeno.app.activity.Feedback.FWJDMainActivity;
import com.brabeno.app.activity.Feedback.FWJDReleaseActivity;
import com.brabeno.app.activity.IdentificationActivateActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.Lost.Activity_shiwuzhaoling;
import com.brabeno.app.activity.Lost.Activity_swzl_xiangqing;
import com.brabeno.app.activity.Lost.LostBean;
import com.brabeno.app.activity.Lost.MainActivity_swzl;
import com.brabeno.app.activity.OfficeAndTeach.MyTeamActivity;
import com.brabeno.app.activity.OneKeyAlarmActivity;
import com.brabeno.app.activity.PublishMenuActivity;
import com.brabeno.app.activity.SecondaryMarket.Activity_FleaMarket;
import com.brabeno.app.activity.SecondaryMarket.Activity_ershoushichang;
import com.brabeno.app.activity.SecondaryMarket.SecondaryMarketActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.SelectCollegeForServiceHallActivity;
import com.brabeno.app.activity.UserAuth.AuthMgrActivity;
import com.brabeno.app.activity.bulletin.BulletinDetailActivity;
import com.brabeno.app.activity.bulletin.BulletinListActivity;
import com.brabeno.app.activity.bulletin.PublishBulletinActivity;
import com.brabeno.app.activity.collegePhone.CollegePhoneMainActivity;
import com.brabeno.app.activity.collegemap.CollegeMapActivity;
import com.brabeno.app.activity.express.ExpressMainActivity;
import com.brabeno.app.adapter.NoticeAdapter;
import com.brabeno.app.model.Ad;
import com.brabeno.app.model.AppHomeEntity;
import com.brabeno.app.model.AppWelcome;
import com.brabeno.app.model.CollegeModuleSet;
import com.brabeno.app.model.CollegeNotice;
import com.brabeno.app.model.CollegeNoticeAndTypeCount;
import com.brabeno.app.model.CollegeNoticeTypeCount;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.FeedbackBean;
import com.brabeno.app.model.FleaMarketBean;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.model.Repair;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.DownLoadLinkedUtil;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.MD5;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.AlwaysMarqueeTextView;
import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.view.WarpGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses members it inherits rather than declares, such as mView, findViewById, dialog, okButton,
 * showProcess, stopProcess, checkUserState, judgePermission and checkVisibleCollege; the button
 * listeners and dialogs below work through those shared fields.
 */
public class AppFragment extends BaseFragment {
	/**
	 * Log tag used by the express-token request in getToken.
	 */
	private static final String TAG = "AppFragment";
	
	private FrameLayout viewpager_layout;
    private WarpGridView gridView;
    private LinearLayout app_home_layout;
    private LinearLayout schoolRepairLayout;
    private LinearLayout lostFoundLayout;
    private LinearLayout secondHandMarketLayout;
    private LinearLayout serviceSuperviseLayout;
    private LinearLayout xiaoyuangonggao_layout;
    private TextView schoolRepairMoreText;
    private TextView secondHandMarketMoreText;
    private TextView lostFoundMoreText;
    private TextView serviceSuperviseMoreText;
    private TextView serviceComplainCount;
    private TextView serviceConsultCount;
    private TextView serviceSuggestCount;
    private TextView servicePraiseCount;
    private TextView serviceComplainPercent;
    private TextView serviceConsultPercent;
    private TextView serviceSuggestPercent;
    private TextView servicePraisePercent;
    private WarpGridView secondHandMarketGridView;
    private ImageView secondHandMarketAddButton;
    private NoScrollListView schoolRepairGridView;
    private ImageView schoolRepairAddButton;
    private WarpGridView lostFoundGridView;
    private ImageView lostFoundAddButton;
    private LinearLayout serviceSuperviseContentLayout;
    private WarpGridView serviceSuperviseGridView;
    private LinearLayout serviceComplainLayout;
    private LinearLayout serviceConsultLayout;
    private LinearLayout serviceSuggestLayout;
    private LinearLayout servicePraiseLayout;
    private ImageView serviceSuperviseAddButton;
    private TextView xiaoyuangonggao_morw_text;
    private NoScrollListView  xiaoyuangonggao_gridview;
    private ImageView add_xiaoyuangonggao_button;
    private LinearLayout tongzhigonggao_content_layout;
    /**
     * The five section roots are inflated once in initView with no parent. On each refresh,
     * refreshUI detaches them with removeAllViews and re-adds the visible ones, so the child views
     * and listeners bound in initView stay in use for the fragment's whole life.
     */
    private View fwjd_view;
    private View swzl_view;
    private View erssc_view;
    private View xygg_view;
    private View xybx_view;
    
    /**控制数据显示第几页*/
    private int currentItem = 0;
    //页面元素
    private List<View> dots;
    /**页面上显示的图片*/
    private ArrayList<ImageView> imageViews;
    /**轮播图定时切换任务*/
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Assigned by display(), which also gives it a fresh adapter each time. ScrollTask locks on
     * this object. Each schedule has a one-second initial delay, and display() runs right after
     * scheduling, so the field is assigned before the first tick.
     */
    private ViewPager viewPager;
    /**viewpager显示的urls*/
    private List<Ad> ads=new ArrayList<Ad>();
    /**
     * Banner period in seconds, shared by all instances because it is static. A positive
     * displayTime from the first ad replaces it and stays in effect. Example: after a response
     * with 5, a later response with displayTime 0, or a default carousel, keeps ticking every 5
     * seconds instead of going back to 2.
     */
    private static int DEFAULT_PLAY_TIME=2;
    
    /**
     * Created and registered in initView and unregistered in onDestroyView; it triggers reloads
     * when the college or login state changes.
     */
    private ReceiveMessageBroadcastReciver mBroadcastReciver;
    
    private SwipeRefreshLayout swipeRefreshLayout;
    
    private LinearLayout llCollegeLayout;
    private CircleImageView collegeIco;
    private AlwaysMarqueeTextView tv_collegename;
    /**
     * Passed to the host activity's startActivityForResult in openSelectCollege, so the selection
     * result is delivered to the activity, not to this fragment.
     */
    public static final int SELECTCOLLEGE_REQUEST = 333;
    /**
     * The college whose data the screen shows. The ad, module-count, home-entity and
     * feedback-count requests send it as collegeId, and most launches pass it as an extra. It
     * stays empty when initView returns early. The apartment, house-manage and express requests
     * send AppConstants.indexCollegeId instead.
     */
    private String serviceHallCollegeId ="";
    
    private Button fastPublishBtn;
    
    /**
     * Badge counts from getModuleCount, keyed by the response field names; AppAdapter reads them
     * through countOf. Entries are overwritten but never cleared, so counts from an earlier
     * response remain when a later one has no body.
     */
    private Map<String, Integer> moduleCount = new HashMap<String,Integer>();
    
    /**
     * Null-tolerant lookup: a key the server never sent yields 0, so the matching badge stays
     * hidden instead of unboxing null.
     */
    private int countOf(String key){
    	Integer count = moduleCount.get(key);
    	return count == null ? 0 : count;
    }
    
    /**
     * Sets up the whole screen in one pass: inflate, bind each section's controls, register the
     * receiver, choose the college, then start loading. The receiver is registered before the
     * early return, so a user who is not logged in still gets a reload when the login broadcast
     * arrives.
     */
    @Override
    protected void initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.app_grid_layout, null);
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_green_light);
        // Pull-to-refresh re-runs every request. getDatas always passes isFresh true, so
        // getAppHomeEntity's callbacks are what turn the spinner off again.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getDatas();
			}
        });
        viewpager_layout = (FrameLayout) mView.findViewById(R.id.viewpager_layout);
        gridView = (WarpGridView) mView.findViewById(R.id.app_grid);
        app_home_layout = (LinearLayout)mView.findViewById(R.id.app_home_layout);
        llCollegeLayout = (LinearLayout)mView.findViewById(R.id.ll_college_layout);
        collegeIco  = (CircleImageView)mView.findViewById(R.id.college_image);
        tv_collegename = (AlwaysMarqueeTextView)mView.findViewById(R.id.college_text);
        // Both the college header and its name open the selector. When handler receives 10001,
        // only the name's listener is removed, so the header layout stays clickable.
        llCollegeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openSelectCollege();
			}
		});
        tv_collegename.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openSelectCollege();
			}
		});
        
        //校园报修
        xybx_view = inflater.inflate(R.layout.xiaoyuanbaoxiu_layout, null);
        // Repair preview section; it is inflated without a parent so refreshUI can add it to
        // app_home_layout when module code 24 is displayed.
        schoolRepairLayout = (LinearLayout) xybx_view.findViewById(R.id.xiaoyuanbaoxiu_layout);
        schoolRepairMoreText = (TextView) xybx_view.findViewById(R.id.xiaoyuanbaoxiu_morw_text);
        schoolRepairMoreText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the full repair list, passing only the college name looked up from
				// serviceHallCollegeId.
				startActivity(new Intent(getActivity(),SchoolRepairActivity.class).putExtra("collegeName",SelectCollegeActivity.getCollegeNameById(getActivity(),serviceHallCollegeId)));
			}
		});
        schoolRepairGridView = (NoScrollListView) xybx_view.findViewById(R.id.xiaoyuanbaoxiu_gridview);
        schoolRepairAddButton = (ImageView)xybx_view.findViewById(R.id.add_xiaoyuanbaoxiu_button);
        schoolRepairAddButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Publishing needs a logged-in user and an enabled module permission. The id 24
				// matches the repair module code that refreshUI and AppAdapter use. A null enable
				// flag counts as not allowed and shows the reason dialog instead.
				if(!checkUserState()){
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}else{
					PostAuthResult result =  CollegeParamsConfigActivity.checkModuleAuthByCid(24);
					if(result.getEnable() != null&&result.getEnable()==1){
						startActivity(new Intent(getActivity(), SchoolRepairAddActivity.class));
					}else{//判断当前用户是否有权限发布
						PublishMenuActivity.showAuthResultDialog(getActivity(), result);
					}
				}
			}
		});
        
      //服务建议
        fwjd_view = inflater.inflate(R.layout.fuwujiandu_layout, null);
        // Service-feedback section, placed by refreshUI for module code 21. Besides the preview
        // list it holds four category tiles, whose counts and percentages come from
        // getEveryTypeCount.
        serviceSuperviseLayout = (LinearLayout)fwjd_view.findViewById(R.id.fuwujiandu_layout);
        serviceSuperviseMoreText = (TextView)fwjd_view.findViewById(R.id.fuwujiandu_morw_text);
        serviceSuperviseMoreText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),FWJDMainActivity.class).putExtra("collegeName",SelectCollegeActivity.getCollegeNameById(getActivity(),serviceHallCollegeId)).putExtra("collegeId", serviceHallCollegeId));
			}
		});
        serviceSuperviseContentLayout = (LinearLayout)fwjd_view.findViewById(R.id.fuwujiandu_content_layout);
        serviceComplainLayout = (LinearLayout)fwjd_view.findViewById(R.id.tousu_layout);
        // Each category tile opens the feedback list filtered by feedbackType: 3 here, then 0, 1
        // and 2 for the next three tiles. These are the same type numbers FeedBackAdapter uses to
        // pick its icons.
        serviceComplainLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),FWJDMainActivity.class);
				intent.putExtra("feedbackType", 3);
				intent.putExtra("collegeName",SelectCollegeActivity.getCollegeNameById(getActivity(),serviceHallCollegeId));
				intent.putExtra("collegeId", serviceHallCollegeId);
				startActivity(intent);
			}
		});
        serviceComplainCount = (TextView)fwjd_view.findViewById(R.id.tousu_count);
        serviceComplainPercent = (TextView)fwjd_view.findViewById(R.id.tousu_prcent);
        serviceConsultLayout = (LinearLayout)fwjd_view.findViewById(R.id.zixun_layout);
        serviceConsultLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),FWJDMainActivity.class);
				intent.putExtra("feedbackType", 0);
				intent.putExtra("collegeName",SelectCollegeActivity.getCollegeNameById(getActivity(),serviceHallCollegeId));
				intent.putExtra("collegeId", serviceHallCollegeId);
				startActivity(intent);
			}
		});
        serviceConsultCount = (TextView)fwjd_view.findViewById(R.id.zixun_count);
        serviceConsultPercent = (TextView)fwjd_view.findViewById(R.id.zixun_prcent);
        serviceSuggestLayout = (LinearLayout)fwjd_view.findViewById(R.id.jianyi_layout);
        serviceSuggestLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),FWJDMainActivity.class);
				intent.putExtra("feedbackType", 1);
				intent.putExtra("collegeName",SelectCollegeActivity.getCollegeNameById(getActivity(),serviceHallCollegeId));
				intent.putExtra("collegeId", serviceHallCollegeId);
				startActivity(intent);
			}
		});
        serviceSuggestCount = (TextView)fwjd_view.findViewById(R.id.jianyi_count);
        serviceSuggestPercent = (TextView)fwjd_view.findViewById(R.id.jianyi_prcent);
        servicePraiseLayout = (LinearLayout)fwjd_view.findViewById(R.id.biaoyang_layout);
        servicePraiseLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),FWJDMainActivity.class);
				intent.putExtra("feedbackType", 2);
				intent.putExtra("collegeName",SelectCollegeActivity.getCollegeNameById(getActivity(),serviceHallCollegeId));
				intent.putExtra("collegeId", serviceHallCollegeId);
				startActivity(intent);
			}
		});
        servicePraiseCount = (TextView)fwjd_view.findViewById(R.id.biaoyang_count);
        servicePraisePercent = (TextView)fwjd_view.findViewById(R.id.biaoyang_prcent);
        serviceSuperviseGridView = (WarpGridView)fwjd_view.findViewById(R.id.fuwujiandu_gridview);
        serviceSuperviseAddButton = (ImageView)fwjd_view.findViewById(R.id.add_fuwujiandu_button);
        serviceSuperviseAddButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same publish gate as the repair button, with permission id 21 matching the
				// feedback module code.
				if(!checkUserState()){
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}else{
					PostAuthResult result =  CollegeParamsConfigActivity.checkModuleAuthByCid(21);
					if(result.getEnable() != null&&result.getEnable()==1){
						startActivity(new Intent(getActivity(), FWJDReleaseActivity.class));
					}else{//判断当前用户是否有权限发布
						PublishMenuActivity.showAuthResultDialog(getActivity(), result);
					}
				}
			}
		});
        
        //校园公告
        xygg_view = inflater.inflate(R.layout.school_notice_app_home_layout, null);
        // Notice section, placed by refreshUI for module code 37; showSchoolNotice rebuilds its
        // type tiles and list.
        xiaoyuangonggao_layout = (LinearLayout)xygg_view.findViewById(R.id.xiaoyuangonggao_layout);
        xiaoyuangonggao_morw_text = (TextView)xygg_view.findViewById(R.id.xiaoyuangonggao_morw_text);
        xiaoyuangonggao_morw_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),BulletinListActivity.class).putExtra("collegeId",serviceHallCollegeId).putExtra("collegeName",SelectCollegeActivity.getCollegeNameById(getActivity(),serviceHallCollegeId)));
			}
		});
        tongzhigonggao_content_layout = (LinearLayout) xygg_view.findViewById(R.id.tongzhigonggao_content_layout);
        xiaoyuangonggao_gridview = (NoScrollListView)xygg_view.findViewById(R.id.xiaoyuangonggao_gridview);
        add_xiaoyuangonggao_button = (ImageView)xygg_view.findViewById(R.id.add_xiaoyuangonggao_button);
        add_xiaoyuangonggao_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!checkUserState()){
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}else{
					// Notice publishing is gated by judgePermission on the announcement-create
					// resource rather than by checkModuleAuthByCid, and a refusal shows a fixed
					// message dialog.
					if(judgePermission(ResourceId.PUBLISH_ANNOUNCEMENT_CREATE)){
						startActivity(new Intent(getActivity(),PublishBulletinActivity.class));
					}else{
						SimpleDialog(getActivity(),"提示","抱歉，您没有权限发布校园公告..",null);
					}
				}
			}
		});
        
        //失物招领
        swzl_view = inflater.inflate(R.layout.shiwuzhaoling_layout, null);
        // Lost-and-found section, placed by refreshUI for module code 15.
        lostFoundLayout = (LinearLayout)swzl_view.findViewById(R.id.shiwuzhaoling_layout);
        lostFoundMoreText = (TextView)swzl_view.findViewById(R.id.shiwuzhaoling_morw_text);
        lostFoundMoreText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),MainActivity_swzl.class);
				intent.putExtra("collegeName",SelectCollegeActivity.getCollegeNameById(getActivity(),serviceHallCollegeId));
				startActivity(intent);
			}
		});
        lostFoundGridView = (WarpGridView)swzl_view.findViewById(R.id.shiwu_zhaoling_gridview);
        lostFoundAddButton = (ImageView)swzl_view.findViewById(R.id.add_shiwuzhaoling_button);
        lostFoundAddButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Publish gate with permission id 15, matching the lost-and-found module code.
				if(!checkUserState()){
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}else{
					PostAuthResult result =  CollegeParamsConfigActivity.checkModuleAuthByCid(15);
					if(result.getEnable() != null&&result.getEnable()==1){
						startActivity(new Intent(getActivity(),Activity_shiwuzhaoling.class));
					}else{//判断当前用户是否有权限发布
						PublishMenuActivity.showAuthResultDialog(getActivity(), result);
					}
				}
			}
		});
        
        //二手市场
        erssc_view = inflater.inflate(R.layout.ershoushichang_layout, null);
        // Second-hand market section, placed by refreshUI for module code 14.
        secondHandMarketLayout = (LinearLayout)erssc_view.findViewById(R.id.ershoushichang_layout);
        secondHandMarketMoreText = (TextView)erssc_view.findViewById(R.id.ershoushichang_morw_text);
        secondHandMarketMoreText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),SecondaryMarketActivity.class).putExtra("collegeName",SelectCollegeActivity.getCollegeNameById(getActivity(),serviceHallCollegeId)));
			}
		});
        secondHandMarketGridView = (WarpGridView)erssc_view.findViewById(R.id.ershoushichang_gridview);
        secondHandMarketAddButton = (ImageView)erssc_view.findViewById(R.id.add_ershoushichang_button);
        secondHandMarketAddButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Publish gate with permission id 14, matching the second-hand module code.
				if(!checkUserState()){
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}else{
					PostAuthResult result =  CollegeParamsConfigActivity.checkModuleAuthByCid(14);
					if(result.getEnable() != null&&result.getEnable()==1){
						startActivity(new Intent(getActivity(),Activity_FleaMarket.class));
					}else{//判断当前用户是否有权限发布
						PublishMenuActivity.showAuthResultDialog(getActivity(), result);
					}
				}
			}
		});
        
        fastPublishBtn = (Button)mView.findViewById(R.id.send_btn);
        fastPublishBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(checkUserState()){
					startActivity(new Intent(getActivity(),PublishMenuActivity.class));					
				}else{
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
			}
		});
    	// Registered before the college check below. Even when that check returns early, the
    	// fragment still hears the login and college-change broadcasts that later fill the screen.
    	mBroadcastReciver = new ReceiveMessageBroadcastReciver();
		registerReceiver();
		
		// Choosing the college: a non-empty AppConstants.indexCollegeId wins; otherwise a
		// logged-in user's own college is used. With neither, the method returns and nothing loads
		// until a broadcast arrives.
		if(TextUtils.isEmpty(AppConstants.indexCollegeId)){
			if(!checkUserState()) return;
			serviceHallCollegeId  = AppConstants.USERINFO.getCollegeId();
		}else{
			serviceHallCollegeId  = AppConstants.indexCollegeId;
		}
		// The badge image and the name come from SelectCollegeActivity lookups by id; the receiver
		// repeats these two calls after a college change or login.
		ImageLoader.getInstance().displayImage(SelectCollegeActivity.getCollegeBadgeById(getActivity(),serviceHallCollegeId), collegeIco,App.getImageLoaderDisplayOpition());
		tv_collegename.setText(SelectCollegeActivity.getCollegeNameById(getActivity(),serviceHallCollegeId));
		// Without a connection only a toast is shown, no request starts and the progress indicator
		// is not opened. With a connection, showProcess runs first and getAppHomeEntity's
		// callbacks close it.
		if(NetworkState.hasInternet(getActivity())){
			showProcess();
			// For a logged-in user the arrow state is left to checkVisibleCollege, which receives
			// handler; the 10000 and 10001 cases of handler toggle the arrow. A guest always gets
			// the arrow.
			if(checkUserState()){
				checkVisibleCollege(handler);
			}else{
				setShowArrow(true);
			}
			getDatas();
		}else{
			ToastUtil.showS(getActivity(), "无可用网络，请先开启数据连接");
		}
    }
    
    /**
     * Starts five requests whose responses may arrive in any order. A sixth, the home-entity
     * request, waits: getModuleCount issues it from each of its outcomes, so moduleCount is
     * updated before AppAdapter is built. The apartment and house-manage flags land whenever they
     * arrive and are read only when the apartment tile is tapped.
     */
    private void getDatas(){
    	getModuleCount(true);
		getEveryTypeCount();
        getALLOW_HOUSE_MANAGE();
        getOnlineSelectRoomIfStart();
		getAdsImages();
    }
    
    /**
     * Tags the request with REQUESTFROM 800 and starts it from the host activity rather than from
     * the fragment.
     */
    private void openSelectCollege(){
		Intent intent = new Intent(getActivity(),SelectCollegeForServiceHallActivity.class);
		intent.putExtra("REQUESTFROM", 800);
		getActivity().startActivityForResult(intent, SELECTCOLLEGE_REQUEST);
    }
    
    /**
     * Registers four actions. The receiver reloads on college change, login and module-visibility
     * updates, and does nothing on logout.
     */
    private void registerReceiver(){
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("action_demo_changecollege");
		mIntentFilter.addAction("login_in_success_action");
		mIntentFilter.addAction("login_out_success_action");
		mIntentFilter.addAction("action_update_college_module_is_visible");
		getActivity().registerReceiver(mBroadcastReciver, mIntentFilter);
    }
    
    /***@param flag 是否在学校名称后显示下拉箭头.*/
    private void setShowArrow(boolean flag){
    	// setCompoundDrawables draws a drawable only within bounds already set on it, so the
    	// bounds are set to the drawable's minimum size first. Passing null removes any arrow.
    	Drawable downArrow = getResources().getDrawable(R.drawable.college_down_white);
    	downArrow.setBounds( 0, 0, downArrow.getMinimumWidth(),downArrow.getMinimumHeight());
    	if(flag){
    		tv_collegename.setCompoundDrawables(null, null, downArrow, null);
    	}else{
    		tv_collegename.setCompoundDrawables(null, null, null, null);
    	}
    }
    
    /**
     * 从后台获取app页面上显示的url
     */
    private void getAdsImages(){
    	// Loads active banner ads for displayModuleCode 19 and the current college. For a
    	// non-empty list it sets the play time, restarts the scheduler and rebuilds the pager; for
    	// an empty list it shows the placeholder. On a non-200 code, missing body, parse error or
    	// network failure it keeps an existing banner and falls back to the placeholder only when
    	// ads is still empty.
    	RequestParams params = HttpTools.getRequestParams();
    	params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
    	params.addQueryStringParameter("displayModuleCode", "19");
    	params.addQueryStringParameter("isActive", "1");
    	params.addQueryStringParameter("collegeId", serviceHallCollegeId);
    	HttpUtils utils = HttpTools.getHttpUtils();
    	utils.send(HttpRequest.HttpMethod.GET, Config.GET_AD_LIST, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String str=responseInfo.result;
				try {
					JSONObject jsonObject = new JSONObject(str);
					if(jsonObject.getInt("code") == 200){
						if(jsonObject.has("body")){
							// Replaces the whole ad list. Only the first ad's displayTime is used,
							// so one value sets the period for every page. Example: displayTime 4
							// schedules ScrollTask every 4 seconds after a 1-second delay; 0 or
							// less keeps the current DEFAULT_PLAY_TIME.
							ads=JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("body"), Ad.class);
							if(ads.size() > 0){
								int sApp = ads.get(0).getDisplayTime();
								if(sApp > 0){
									DEFAULT_PLAY_TIME = sApp;
								}
								// The previous scheduler is stopped before a new one starts, so
								// only one ScrollTask ticks at a time. Otherwise each refresh
								// would add another timer and the pages would advance faster and
								// faster.
								if(scheduledExecutorService!=null&&!scheduledExecutorService.isShutdown()){
									scheduledExecutorService.shutdownNow();
								}
								scheduledExecutorService= Executors.newSingleThreadScheduledExecutor();
								scheduledExecutorService.
								scheduleAtFixedRate
								(new ScrollTask(), 1, DEFAULT_PLAY_TIME, TimeUnit.SECONDS);
								display(ads);
							}else{
								showDefautImages();
							}
						}else{
							// 请求到了,但是没有数据.
							if (ads.size() == 0) {
								showDefautImages();
							}
						}
					}else{
						// 请求有错误出现.
						if (ads.size() == 0) {
							showDefautImages();
						}
					}
				} catch (Exception e) {
					// Any parse or mapping failure ends up here, including one thrown inside
					// display() for an ad without an image. The existing banner stays unless ads
					// is empty.
					e.printStackTrace();
					// 出现了异常.
					if(ads.size()==0){
						showDefautImages();
					}
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				// 网络有问题.
				if(ads.size()==0){
					showDefautImages();
				}
			}
		});
    }
    
    /***获取各个模块的未处理和新消息的数量.*/
    private void  getModuleCount(final boolean isFresh){
    	// Fetches pending-item counts for the badge grid. Every outcome (success, non-200 code,
    	// parse error or network failure) ends by calling getAppHomeEntity with the same flag. So
    	// the home data always loads, and the grid adapter is created after moduleCount is
    	// updated.
    	RequestParams params = HttpTools.getRequestParams();
    	params.addQueryStringParameter("collegeId", serviceHallCollegeId);
    	params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
    	params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
    	HttpUtils httpUtils = HttpTools.getHttpUtils();
		// A zero cache expiry sends repeat GETs to the server instead of reusing a cached
		// response, so counts change after a refresh.
		httpUtils.configDefaultHttpCacheExpiry(0);
    	httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_APP_HOME_MODULE_COUNT, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				 String result =  responseInfo.result;
				 try {
					JSONObject resultJSON = new JSONObject(result);						
					int code = resultJSON.getInt("code");	
					if(code == 200){
						if(resultJSON.has("body")){
							String body = resultJSON.getString("body");
							JSONObject object = new JSONObject(body);
							// getInt throws on a missing or non-numeric field. Keys are stored up
							// to the first bad one, and later keys keep their old values; the
							// catch still goes on to load the home data.
							moduleCount.put("feedbackCount", object.getInt("feedbackCount"));
							moduleCount.put("repairCount", object.getInt("repairCount"));
							moduleCount.put("lostCount", object.getInt("lostCount"));
							moduleCount.put("fleaMarketCount", object.getInt("fleaMarketCount"));
							moduleCount.put("alarmCount", object.getInt("alarmCount"));//一键报警
							moduleCount.put("oaCount", object.getInt("oaCount"));
						}
						getAppHomeEntity(isFresh);
					}else{
						getAppHomeEntity(isFresh);
					}
				 } catch (Exception e) {
					getAppHomeEntity(isFresh);
				 }						
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				getAppHomeEntity(isFresh);
				
			}
		});
    }
    
    /** 
     * 按默认间隔开始轮播并显示图片
     */  
    private void showDefautImages(){
    	// Every caller reaches this only when ads is empty, so display() builds a single
    	// placeholder page. The scheduler still restarts at DEFAULT_PLAY_TIME; with one page, each
    	// tick keeps it on page 0.
    	if(scheduledExecutorService!=null&&!scheduledExecutorService.isShutdown()){
    		scheduledExecutorService.shutdownNow();
    	}
    	scheduledExecutorService= Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.
			scheduleAtFixedRate
				(new ScrollTask(), 1, DEFAULT_PLAY_TIME, TimeUnit.SECONDS);
    	display(ads);
    }
	/**
	 * 绑定监听器，和数据源
	 * @param ads
	 */
	private void display(List<Ad> ads) {
		// Builds one ImageView per ad, or a single placeholder when there are none, then one dot
		// per page, and then attaches a new adapter and page listener to the pager. Example: three
		// ads give three pages and three dots; zero ads give one page showing app_home_bananer and
		// one dot.
		int imageCount= ads.size()>0?ads.size():1;
		imageViews=new ArrayList<ImageView>();
		for (int i=0;i<imageCount;i++) {
			ImageView image=new ImageView(getActivity());
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			if(ads.size()==0){
				image.setBackgroundResource(R.drawable.app_home_bananer);
			}else{
				// Each ad must carry at least one image with a small variant. Otherwise this
				// throws into the calling callback's catch, which shows the placeholder only if
				// ads is empty.
				ImageLoader.getInstance().displayImage(ads.get(i).getImage().get(0).getSmall().getUrl(), image,App.getImageLoaderDisplayOpition());
				//设置广告页面的链接
				final String url = ads.get(i).getRedirectUrl() == null ? "" : ads.get(i).getRedirectUrl();
				//If the url of ads is right, add onclick events on image.
				if(url.startsWith("http://")||url.startsWith("https://")){
					image.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(getActivity(),AppWebViewActivity.class).putExtra("url", url));
						}
					});
				}
			}
			// CENTER_CROP replaces the FIT_CENTER set above, so banners fill the pager and their
			// edges are cropped.
			image.setScaleType(ImageView.ScaleType.CENTER_CROP); //显示图片的方式  
			imageViews.add(image);
		}
		
		dots = new ArrayList<View>();
		LinearLayout linearLayout=(LinearLayout)findViewById(R.id.dots_layout);
		// The dot row is cleared before rebuilding so a refresh does not append a second set. Dots
		// are 20 by 20 pixels with 5-pixel side margins and get no background here;
		// MyPageChangeListener paints them when a page is selected.
		if(linearLayout.getChildCount()>0) linearLayout.removeAllViews();
		for (int i = 0; i < imageCount; i++) {  
			View view = new ImageView(getActivity());  
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);  
			layoutParams.setMargins(5, 0, 5, 0);  
			view.setLayoutParams(layoutParams);  
			dots.add(view);
			linearLayout.addView(view);
		}
		viewPager=(ViewPager) findViewById(R.id.vp);  
		// A new adapter over the new imageViews list and a new listener replace the previous ones;
		// the new listener's oldPosition starts at 0.
		viewPager.setAdapter(new MyAdapter());
		viewPager.setOnPageChangeListener(new MyPageChangeListener()); // 设置viewpager监听器
	}
	
	/**
	 * //执行轮播图切换任务
	 * 
	 */
	private class ScrollTask implements Runnable {
		/**
		 * Runs on the scheduler thread, so it only advances the index and posts a message; the
		 * page change itself happens in handler on the thread that created it. The index wraps
		 * with modulo: with three pages and currentItem 2, the next value is (2 + 1) % 3 = 0.
		 */
		public void run() {
			synchronized (viewPager) {  
				currentItem = (currentItem + 1) % imageViews.size();
				// obtainMessage() with no arguments leaves what at 0, which falls to handler's
				// default case and moves the pager.
				handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
			}
		}
	}
	
	// 切换当前显示的图片
	private Handler handler = new Handler() {
		// Shared by ScrollTask and checkVisibleCollege. what 10000 shows the drop-down arrow and
		// restores the name's click listener; 10001 hides the arrow and removes that listener; any
		// other value moves the pager to currentItem.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10000:
				setShowArrow(true);
				tv_collegename.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openSelectCollege();
					}
				});
				break;
			case 10001:
				setShowArrow(false);
				tv_collegename.setOnClickListener(null);
				break;
			default:
				viewPager.setCurrentItem(currentItem);// 切换当前显示的图片
				break;
			}
		}
	};
	
	/**
	 * Opens a blocking connection and decodes the whole stream, so it must run off the main
	 * thread, where Android rejects network access. Any failure, such as a bad URL, the 6-second
	 * connect timeout or undecodable data, is printed and yields null.
	 */
	public static Bitmap getHttpBitmap(String url) {
		Bitmap bitmap = null;
		try {
			URL myFileUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setConnectTimeout(6000);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/***当viewPage中的页签改变的时候回到该方法.*/
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener{
		/**
		 * Index of the dot currently painted as focused. It starts at 0 for each new listener, so
		 * the first selection repaints dot 0 as normal before focusing the new one.
		 */
		private int oldPosition = 0;
		@Override
		public void onPageScrollStateChanged(int state) {
		}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		@Override
		public void onPageSelected(int position) {
			// Storing the selected page keeps ScrollTask in step with manual swipes. Example: if
			// the user swipes to page 1, the next tick goes to page 2 rather than continuing from
			// the old index.
			currentItem = position;  
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);  
			dots.get(position).setBackgroundResource(R.drawable.dot_focused);  
			oldPosition = position;
		}
		
	}
	
	/**
	 * Serves the prebuilt imageViews as pages. instantiateItem adds the stored view to the pager
	 * and returns that same view as the key, so isViewFromObject can be an identity check and
	 * destroyItem can remove the key directly.
	 */
	private class MyAdapter extends PagerAdapter{
		@Override
		public int getCount() {
			return imageViews.size();
		}
		@Override
		public Object instantiateItem(View view, int position) {
			View imageView = imageViews.get(position);
			((ViewPager) view).addView(imageView);
			return imageViews.get(position);
		}
		@Override
		public void destroyItem(View view, int position, Object object) {
			((ViewPager) view).removeView((View) object);
		}
		
		@Override
		public void finishUpdate(View container) {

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
			// Returning null means the pager carries no adapter state across recreation, and
			// restoreState has nothing to read.
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}
	}
	
	/***填充dialog.*/
	public Dialog showLoginGuide(Context mContext,final AppWelcome appWelcome){
		// Builds, shows and returns the login-guide dialog. appWelcome may be null; then the icon
		// keeps the layout's own background and the action row keeps its layout visibility.
		// Otherwise app values 0 and 1 pick the launcher icon, 2 and 3 pick one other icon each,
		// and any other value leaves the icon unchanged.
		View guideView = LayoutInflater.from(mContext).inflate(R.layout.login_guide_dialog, null);
		TextView closeButton = (TextView) guideView.findViewById(R.id.close_btn);
		TextView cancelButton = (TextView) guideView.findViewById(R.id.cancel_btn);
		LinearLayout llActionLayout = (LinearLayout)guideView.findViewById(R.id.action_btn_lay);
		TextView actionButton = (TextView) guideView.findViewById(R.id.action_btn);
		TextView loginButton = (TextView) guideView.findViewById(R.id.login_btn);
		ImageView appIcon = (ImageView)guideView.findViewById(R.id.welcome_icon);
		if(null != appWelcome){
			int app = appWelcome.getApp();
			switch (app) {
				case 0:
					appIcon.setBackgroundResource(R.drawable.ic_launcher);
					break;
				case 1:
					appIcon.setBackgroundResource(R.drawable.ic_launcher);
					break;		
				case 2:
					appIcon.setBackgroundResource(R.drawable.sxsfdx_icon);
					break;
				case 3:
					appIcon.setBackgroundResource(R.drawable.sjzkjgczyxy_icon);
					break;
			}
		}
		
		if(null != appWelcome){
			final String name = appWelcome.getName();
			// The action button appears only when the welcome entry has a name and both date
			// comparisons against the current time string pass; otherwise llActionLayout keeps the
			// visibility set in the layout.
			if(!(TextUtils.isEmpty(name)) 
					&& DateTimePicker.compareDateTimeByString(appWelcome.getStartTime(), TimeUtils.getTimeString()) >= 0
					&& DateTimePicker.compareDateTimeByString(appWelcome.getEndTime(), TimeUtils.getTimeString()) <=0){
				actionButton.setText(name);
				llActionLayout.setVisibility(View.VISIBLE);
			}
		}

		// The dialog is stored in the inherited dialog field, which each button listener below
		// dismisses and which is also returned. Touching outside it does not close it.
		dialog = new Dialog(mContext, R.style.dialog_style);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(false);// 点击Dialog外部区域不关闭Dialog
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View actionButton) {
				dialog.dismiss();
				if(appWelcome.getRedirect() == 0){//0-身份认证，1-链接跳转
					Intent intent = new Intent(getActivity(),IdentificationActivateActivity.class);
					startActivity(intent);
				}else if(appWelcome.getRedirect() == 1){
					String url = appWelcome.getUrl();
					if(url.startsWith("http") 
							|| url.startsWith("https") 
							|| url.startsWith("www.")){
						if(url.startsWith("www.")){
							url = "http://" + url;
						}
						startActivity(new Intent(getActivity(),AppWebViewActivity.class).putExtra("url", url));
					}
				}
			}
		});
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(getActivity(),LoginActivity.class);
				startActivity(intent);
			}
		});
		// WRAP_CONTENT sizes the dialog to the guide layout.
		dialog.addContentView(guideView, params);
		
		dialog.show();
		return dialog;
	}
	
	//获取登录引导按钮
	private void getGuideButton(){
		// Asks for the login-guide entry for this app type and shows the guide only if
		// checkUserState() is false when the response arrives. A missing body, a null mapping or a
		// non-200 code shows the guide without an entry; parse errors and network failures show
		// nothing.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("app", DownLoadLinkedUtil.getUpdateAppType()+"");
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_LOGIN_GUIDE_BUTTON, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					JSONObject resultJ = new JSONObject(result);
					if(resultJ.optInt("code")==200){
						if(resultJ.has("body")){
							AppWelcome appWelcome = JSONBuilder.getBuilder().jsonToObject(resultJ.get("body").toString(), AppWelcome.class);
							if(null != appWelcome){
								if(!checkUserState()){
									showLoginGuide(getActivity(),appWelcome);
								}
							}else{
								if(!checkUserState()){
									showLoginGuide(getActivity(),null);
								}
							}
						}else{
							if(!checkUserState()){
								showLoginGuide(getActivity(),null);
							}
						}
					}else{
						if(!checkUserState()){
							showLoginGuide(getActivity(),null);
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
	 * Applies one home-entity response. Entries of moduleHead with display 1 become the shortcut
	 * grid. moduleList decides which preview sections appear, in the server's list order, and each
	 * section is filled before its view is added.
	 */
	private void refreshUI(AppHomeEntity entity){
		List<CollegeModuleSet> moduleHead = entity.getModuleHead();//表头
		List<CollegeModuleSet> temp = new ArrayList<CollegeModuleSet>();//显示的数据
		//取出显示的模块
		for (CollegeModuleSet collegeModuleSet : moduleHead) {
			if(collegeModuleSet.getDisplay() == 1){
				temp.add(collegeModuleSet);
			}
		}
		// When no head entry has display 1 the grid is hidden and its previous adapter is left in
		// place.
		if(temp.size()>0){
			AppAdapter appAdapter = new AppAdapter(temp);
			gridView.setAdapter(appAdapter);
		}else{
			gridView.setVisibility(View.GONE);
		}
		// Every section is detached first so the same inflated views can be added again; ViewGroup
		// rejects a child that still has a parent. If moduleList listed one code twice, the second
		// addView would throw, and getAppHomeEntity's catch would then call stopProcess.
		app_home_layout.removeAllViews();
		List<CollegeModuleSet> moduleList = entity.getModuleList();//所有的数据
		if(null != moduleList && moduleList.size() >0){
			for (CollegeModuleSet collegeModuleSet : moduleList) {
				int display = collegeModuleSet.getDisplay();//1-显示,0-不显示
				int moduleCode = collegeModuleSet.getModuleCode();//模块编号 
				// Only codes 37, 24, 21, 15 and 14 have sections; other codes are skipped. display
				// 0 hides a section and leaves it detached, display 1 fills and attaches it, and
				// any other value leaves it detached. Example: a list of 24 then 37, both with
				// display 1, shows repairs above notices.
				switch (moduleCode) {
					case 37://校园公告
						if(display == 0){
							xygg_view.setVisibility(View.GONE);
						}else if(display == 1){
							xygg_view.setVisibility(View.VISIBLE);
			        		showSchoolNotice(entity); //显示校园公告中的内容
				    		app_home_layout.addView(xygg_view);
						}
						break;
					case 24://校园报修
						if(display == 0){
							xybx_view.setVisibility(View.GONE);
						}else if(display == 1){
							xybx_view.setVisibility(View.VISIBLE);
			        		showSchoolRepair(entity); //显示校园报修
				    		app_home_layout.addView(xybx_view);
						}
						break;
					case 21://服务监督
						if(display == 0){
							fwjd_view.setVisibility(View.GONE);
						}else if(display == 1){
							fwjd_view.setVisibility(View.VISIBLE);
			        		showFWJD(entity); //显示服务监督
				    		app_home_layout.addView(fwjd_view);
						}
						break;
					case 15://失物招领
						if(display == 0){
							swzl_view.setVisibility(View.GONE);
						}else if(display == 1){
							swzl_view.setVisibility(View.VISIBLE);
			        		showLost(entity); //显示失物招领
				    		app_home_layout.addView(swzl_view);
						}
						break;
					case 14://二手市场
						if(display == 0){
							erssc_view.setVisibility(View.GONE);
						}else if(display == 1){
							erssc_view.setVisibility(View.VISIBLE);
			        		showSecondMarket(entity); //显示二手市场
				    		app_home_layout.addView(erssc_view);
						}
						break;
				}
			}
		}
	}
	/***显示校园报修.*/
	private void showSchoolRepair(AppHomeEntity entity){
	  	// A non-empty repair array shows the list and hides the add button. A null or empty array
	  	// does the reverse, so the add button is the section's only content.
	  	Repair[] repairs = entity.getRepairs();//获取校园报修数据
		if(null != repairs && repairs.length != 0){
    		schoolRepairGridView.setVisibility(View.VISIBLE);
    		schoolRepairAddButton.setVisibility(View.GONE);
    		SchoolRepairAdapter schoolRepairAdapter = new SchoolRepairAdapter(repairs);
    		schoolRepairGridView.setAdapter(schoolRepairAdapter);
    	}else{
    		schoolRepairGridView.setVisibility(View.GONE);
    		schoolRepairAddButton.setVisibility(View.VISIBLE);
    	}
	}
	
	/***显示服务监督.*/
	private void showFWJD(AppHomeEntity entity){
    	// Same rule as the repair section, except that the category tile row is hidden along with
    	// the list when there is no feedback.
    	FeedbackBean[] feedbacks = entity.getFeedbacks();//获取服务监督数据
    	if(null != feedbacks && feedbacks.length != 0){
    		serviceSuperviseContentLayout.setVisibility(View.VISIBLE);
    		serviceSuperviseGridView.setVisibility(View.VISIBLE);
    		serviceSuperviseAddButton.setVisibility(View.GONE);
    		FeedBackAdapter feedBackAdapter = new FeedBackAdapter(feedbacks);
    		serviceSuperviseGridView.setAdapter(feedBackAdapter);
    	}else{
    		serviceSuperviseContentLayout.setVisibility(View.GONE);
    		serviceSuperviseGridView.setVisibility(View.GONE);
    		serviceSuperviseAddButton.setVisibility(View.VISIBLE);
    	}
	}
	
	/***显示失物招领.*/
	private void showLost(AppHomeEntity entity){
    	// A non-empty array shows the grid and hides the add button; a null or empty one leaves
    	// only the add button.
    	LostBean[] losts = entity.getLosts();//获取失物招领数据
    	if(null != losts && losts.length != 0){
    		lostFoundGridView.setVisibility(View.VISIBLE);
    		lostFoundAddButton.setVisibility(View.GONE);
    		LostFoundAdapter lostFoundAdapter = new LostFoundAdapter(losts);
    		lostFoundGridView.setAdapter(lostFoundAdapter);
    	}else{
    		lostFoundGridView.setVisibility(View.GONE);
    		lostFoundAddButton.setVisibility(View.VISIBLE);
    	}
	}
	
	/***显示二手市场.*/
	private void showSecondMarket(AppHomeEntity entity){
    	// A non-empty array shows the grid and hides the add button; a null or empty one leaves
    	// only the add button.
    	FleaMarketBean[] fleaMarkets = entity.getFleaMarkets();//获取二手市场数据
    	if(null != fleaMarkets && fleaMarkets.length != 0){
    		secondHandMarketGridView.setVisibility(View.VISIBLE);
    		secondHandMarketAddButton.setVisibility(View.GONE);
    		SecondMarketAdapter secondMarketAdapter = new SecondMarketAdapter(fleaMarkets);
    		secondHandMarketGridView.setAdapter(secondMarketAdapter);
    	}else{
    		secondHandMarketGridView.setVisibility(View.GONE);
    		secondHandMarketAddButton.setVisibility(View.VISIBLE);
    	}
	}
	
	/***显示校园公告中的内容.*/
	private void showSchoolNotice(AppHomeEntity entity){
    	// Null notice data shows only the add button. Otherwise the type tiles are rebuilt from
    	// the type-count list, and hidden when that list is null or empty. The notice list is then
    	// shown with the add button hidden, even when the list itself is empty.
    	CollegeNoticeAndTypeCount collegeNoticeAndTypeCount = entity.getCollegeNoticeAndTypeCount();
    	if(null == collegeNoticeAndTypeCount){
    		tongzhigonggao_content_layout.setVisibility(View.GONE);
    		xiaoyuangonggao_gridview.setVisibility(View.GONE);
    		add_xiaoyuangonggao_button.setVisibility(View.VISIBLE);
    	}else{
    		// Final so the item listener can map a tapped position straight back into the same
    		// list the adapter shows.
    		final List<CollegeNotice> collegeNotices = collegeNoticeAndTypeCount.getCollegeNoticeList();
    		List<CollegeNoticeTypeCount> collegeNoticeTypeCountList =  collegeNoticeAndTypeCount.getCollegeNoticeTypeCountList();
    		//通知公告中的详细数量的控件
    		
    		if(null != collegeNoticeTypeCountList && collegeNoticeTypeCountList.size() > 0){
    			tongzhigonggao_content_layout.setVisibility(View.VISIBLE);
    			// Old tiles are removed first so repeated refreshes do not stack duplicate tiles.
    			tongzhigonggao_content_layout.removeAllViews();
    			for (int i = 0; i < collegeNoticeTypeCountList.size(); i++) {
    				final CollegeNoticeTypeCount collegeNoticeTypeCount = collegeNoticeTypeCountList.get(i);
    				final ConfigDetail configDetail = collegeNoticeTypeCount.getConfigDetail();
    				View  schoolNoticeTopTitle = LayoutInflater.from(getActivity()).inflate(R.layout.app_home_school_notice_top_item_layoute, null);
					TextView tongzhigonggao_title = (TextView) schoolNoticeTopTitle.findViewById(R.id.tongzhigonggao_title);
    				TextView tongzhigonggao_count = (TextView) schoolNoticeTopTitle.findViewById(R.id.tongzhigonggao_count);
					// Each tile shows the type's display value and its count; tapping it opens the
					// notice list filtered by the type's key, passed as searchType.
					tongzhigonggao_title.setText(configDetail.getValue());
    				tongzhigonggao_count.setText(collegeNoticeTypeCount.getCount()+"");
    				tongzhigonggao_content_layout.addView(schoolNoticeTopTitle);
    				
    				schoolNoticeTopTitle.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getActivity(),BulletinListActivity.class);
							intent.putExtra("searchType", configDetail.getKey());
							intent.putExtra("collegeId",serviceHallCollegeId);
							startActivity(intent);
						}
					});
				}
    			
    		}else{
    			tongzhigonggao_content_layout.setVisibility(View.GONE);
    		}
    		xiaoyuangonggao_gridview.setVisibility(View.VISIBLE);
    		add_xiaoyuangonggao_button.setVisibility(View.GONE);
    		NoticeAdapter noticeAdapter = new NoticeAdapter(getActivity(),collegeNotices);
    		xiaoyuangonggao_gridview.setAdapter(noticeAdapter);
    		xiaoyuangonggao_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    			@Override
    			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
    				CollegeNotice collegeNotice = collegeNotices.get(position);
    				Intent intent = new Intent(getActivity(), BulletinDetailActivity.class);
    				intent.putExtra("CollegeNotice", collegeNotice);
    				startActivity(intent);
    			}
    		});
    	}
	}

	/**获取app首页数据,begin*/
	private void getAppHomeEntity(final boolean isRefresh){
		// Loads the home entity for the current college and hands it to refreshUI. stopProcess
		// runs for success, 401, 403, 404, parse failures and network failures; for any other code
		// no branch runs. On failure, a retry toast appears only for refreshes.
		RequestParams params  = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", serviceHallCollegeId);
    	HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.configDefaultHttpCacheExpiry(0);
    	httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_APP_HOME, params, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					if(isRefresh){
						// Stopping the swipe spinner before parsing means even a malformed body
						// clears it.
						swipeRefreshLayout.setRefreshing(false);
					}
					JSONObject resultJson  = new JSONObject(result);
					int code = resultJson.getInt("code");
					if(code == 200){
						if(resultJson.has("body")){
							String body = resultJson.getString("body");
							AppHomeEntity appHomeEntity = JSONBuilder.getBuilder().jsonToObject(body, AppHomeEntity.class);
							// refreshUI runs before stopProcess. An exception inside it jumps to
							// the catch, which still closes the progress indicator.
							refreshUI(appHomeEntity);
							stopProcess();
						}else{
							stopProcess();
						}
					}else if(code == 401){
						stopProcess();
						ToastUtil.showS(getActivity(), "没有操作权限");
					}else if(code == 403){
						stopProcess();
						ToastUtil.showS(getActivity(), "访问被禁止");
					}else if(code == 404){
						stopProcess();
						ToastUtil.showS(getActivity(), "没有找到");
					}
				} catch (Exception e) {
					stopProcess();
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				if(isRefresh){
					swipeRefreshLayout.setRefreshing(false);
					ToastUtil.showS(getActivity(), "刷新失败，请重试");
				}
			}
		});
	}
	
	/**
	 * Fills the four feedback category counts and each one's share of allCount. Errors and
	 * failures change nothing, so the previous figures stay on screen.
	 */
	private void getEveryTypeCount(){
		RequestParams params  = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", serviceHallCollegeId);
    	HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_FWJD_COUNT_APP_HOME, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					JSONObject object = new JSONObject(result);
					if(object.getInt("code") == 200){
						if(object.has("body")){
							JSONObject jsonObject = object.getJSONObject("body");
							// All five reads happen before any text is set, so one missing field
							// throws and leaves every view unchanged.
							int allCount =  jsonObject.getInt("allCount");
							int consultCount =  jsonObject.getInt("consultCount");
							int adviseCount =  jsonObject.getInt("adviseCount");
							int praiseCount =  jsonObject.getInt("praiseCount");
							int complainCount =  jsonObject.getInt("complainCount");
							
							serviceComplainCount.setText(complainCount+"");
							serviceConsultCount.setText(consultCount+"");
							serviceSuggestCount.setText(adviseCount+"");
							servicePraiseCount.setText(praiseCount+"");
							// Guards the division in getPercent: with allCount 0 every share reads
							// 0.00% instead of dividing by zero.
							if(allCount > 0){
								serviceComplainPercent.setText(getPercent(allCount, complainCount)+"%");
								serviceConsultPercent.setText(getPercent(allCount, consultCount)+"%");
								serviceSuggestPercent.setText(getPercent(allCount, adviseCount)+"%");
								servicePraisePercent.setText(getPercent(allCount, praiseCount)+"%");
							}else{
								serviceComplainPercent.setText("0.00%");
								serviceConsultPercent.setText("0.00%");
								serviceSuggestPercent.setText("0.00%");
								servicePraisePercent.setText("0.00%");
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
	
	/**count 占 allCount 的百分比,保留两位小数*/
	private String getPercent(int allCount, int count){
		// Formats count as a percentage of allCount with exactly two decimals and at least one
		// integer digit. Example: 3 of 8 gives 3 / 8 * 100 = 37.5, shown as 37.50; 2 of 3 gives
		// 66.666…, shown as 66.67. The only caller checks allCount > 0 first.
		DecimalFormat df = new DecimalFormat("#####0.00");
		double countValue = count;
		double allValue = allCount;
		return df.format(countValue / allValue * 100.0);
	}
	
	/***校园报修列表的适配器.*/
	class  SchoolRepairAdapter extends BaseAdapter{
		/**
		 * Shows repair orders through a view holder, which is built once per inflated row and
		 * found again through the row's tag.
		 */
		private Repair[] actList;
		public SchoolRepairAdapter(Repair[] actList) {
			this.actList = actList;
		}
		@Override
		public int getCount() {
			return actList.length;
		}
		@Override
		public Repair getItem(int position) {
			return actList[position];
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		class ViewHolder {
			private TextView tv_title, tv_title2,tv_title3, tv_title4, tv_title5,tv_address;
			private CircleImageView img;
			public ViewHolder(View view) {
				tv_title = (TextView) view.findViewById(R.id.tv_title);
				tv_title2 = (TextView) view.findViewById(R.id.tv_title2);
				tv_title3 = (TextView) view.findViewById(R.id.tv_title3);
				tv_title4 = (TextView) view.findViewById(R.id.tv_title4);
				tv_title5 = (TextView) view.findViewById(R.id.tv_title5);
				tv_address = (TextView) view.findViewById(R.id.tv_address);
				img = (CircleImageView) view.findViewById(R.id.img);
				// Storing the holder in the tag is what lets getView's recycled branch skip the
				// lookups.
				view.setTag(this);
			}
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder myHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.sr_fragment_list_item, parent, false);
				myHolder = new ViewHolder(convertView);
			} else {
				myHolder = (ViewHolder) convertView.getTag();
			}
			// A null entry clears the five title fields; the address field is written only when a
			// non-empty address was built.
			final Repair item = getItem(position);
			String address = "";
			if (item != null) {
				if (item.getSerialNumber() != null) {
					myHolder.tv_title.setText(item.getSerialNumber());// 编号
				} else {
					myHolder.tv_title.setText("");
				}
				if (item.getDescription() != null) {
					myHolder.tv_title3.setText(item.getDescription()); // 报修的问题
				} else {
					myHolder.tv_title3.setText("");
				}
				if (item.getCreateTime() != null) {
					myHolder.tv_title5.setText(TimeUtils.getCurrentTimeString(item.getCreateTime())); // 时间
				} else {
					myHolder.tv_title5.setText("");
				}
				if(item.getTaskName() != null){
					myHolder.tv_title2.setVisibility(View.VISIBLE);
					// getName translates the status code, and the translated text picks the
					// colour: in-progress states blue, unaccepted or awaiting rework red,
					// finished, closed, cancelled or ended grey, anything else blue. Example:
					// workerFinish becomes 维修中 and gets blue; flowRework becomes 返修中, matches no
					// keyword and also gets blue; an unknown code is shown unchanged in blue.
					myHolder.tv_title2.setText("(" + getName(item.getTaskName()) + ")"); // 状态
					if(getName(item.getTaskName()).contains("受理中")
							|| getName(item.getTaskName()).contains("已派工")
							|| getName(item.getTaskName()).contains("维修工已接单")
							|| getName(item.getTaskName()).contains("维修中")){
						myHolder.tv_title2.setBackgroundResource(R.drawable.blue_text_bg_all);
					}else if(getName(item.getTaskName()).contains("未受理")
							|| getName(item.getTaskName()).contains("待返修")){
						myHolder.tv_title2.setBackgroundResource(R.drawable.red_text_bg_all);
					}else if(getName(item.getTaskName()).contains("已完工")
							|| getName(item.getTaskName()).contains("已关闭")
							|| getName(item.getTaskName()).contains("已取消")
							|| getName(item.getTaskName()).contains("已结束")){
						myHolder.tv_title2.setBackgroundResource(R.drawable.gray_text_bg_all2);
					}else{
						myHolder.tv_title2.setBackgroundResource(R.drawable.blue_text_bg_all);
					}
				}else{
					myHolder.tv_title2.setVisibility(View.GONE);
					myHolder.tv_title2.setText(""); // 状态
				}
				if(item.getUser() != null){
					// The portrait loads with the image loader's default options rather than App's
					// display options, and the nickname is shown only when a user object is
					// present.
					ImageLoader.getInstance().displayImage(item.getUser().getSmallPortrait(), myHolder.img);
					myHolder.tv_title4.setText(item.getNickName()); // 昵称
				}else{
					myHolder.tv_title4.setText("");
				}
				// The address is the area name followed by the detailed address with no separator,
				// e.g. A and 101 give A101. Either part may be missing.
				if(!TextUtils.isEmpty(item.getAreaAndPremisesName())){
					address = item.getAreaAndPremisesName();
				}
				if(!TextUtils.isEmpty(item.getAddress())){
					address += item.getAddress();
				}
				if(!TextUtils.isEmpty(address)){
					myHolder.tv_address.setText((address)); // 详细地点
				}
			} else {
				myHolder.tv_title.setText("");
				myHolder.tv_title2.setText("");
				myHolder.tv_title3.setText("");
				myHolder.tv_title4.setText("");
				myHolder.tv_title5.setText("");
			}
			// A fresh listener is bound on every call, so a recycled row opens the item it now
			// shows. The item travels as a Serializable extra, and the detail screen is started
			// for result with request code 1101.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), SchoolRepairDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("item", item);
					intent.putExtras(bundle);
					startActivityForResult(intent, 1101);
				}
			});
			return convertView;
		}

		/**
		 * Maps workflow task codes to display labels. Several codes share a label: close and
		 * closed give 已关闭, flowWorkFinish and userAudit give 已完工, rework and userRework give 待返修.
		 * Unrecognised codes come back unchanged. type must be non-null; the caller checks this
		 * before each call.
		 */
		private String getName(String type) {
			String s = type;
			if (type.equals("officerResponse")) {
				s = "未受理";
			} else if (type.equals("officerAudit")) {
				s = "受理中";
			} else if (type.equals("cancel")) {
				s = "已取消";
			} else if (type.equals("workerResponse")) {
				s = "已派工";
			} else if (type.equals("workerOnsiteCheckin")) {
				s = "维修工已接单";
			} else if (type.equals("close")) {
				s = "已关闭";
			} else if (type.equals("workerFinish")) {
				s = "维修中";
			} else if (type.equals("rework")) {
				s = "待返修";
			} else if (type.equals("closed")) {
				s = "已关闭";
			} else if (type.equals("flowWorkFinish")) {
				s = "已完工";
			} else if (type.equals("flowRework")) {
				s = "返修中";
			} else if (type.equals("end")) {
				s = "已结束";
			} else if (type.equals("userAudit")) {
				s = "已完工";
			} else if (type.equals("userRework")) {
				s = "待返修";
			} 
			return s;
		}
	}
	/**
	 * Feedback preview rows. Every view and the click listener are bound again on each call, so a
	 * recycled row always shows and opens its current item.
	 */
	class FeedBackAdapter extends BaseAdapter{
		private FeedbackBean[] feedbackBeens;
		public FeedBackAdapter(FeedbackBean[] feedbackBeens){
			this.feedbackBeens = feedbackBeens;
		}
		@Override
		public int getCount() {
			return feedbackBeens.length;
		}
		@Override
		public Object getItem(int position) {
			return feedbackBeens[position];
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null){
		       	convertView = LayoutInflater.from(getActivity()).inflate(R.layout.app_home_feedback_item_layout, null);
			}
			ImageView feedBackImageView = (ImageView)convertView.findViewById(R.id.feedback_type_icon);//咨询类型
			TextView feedBackNumberTextView = (TextView)convertView.findViewById(R.id.feed_type_number);//反馈单号
			TextView feedBackBackname = (TextView)convertView.findViewById(R.id.feed_back_name);//反馈标题
			TextView feedbackCommentCount = (TextView)convertView.findViewById(R.id.comments_count);//评论条数
			TextView feedBackIsReply = (TextView)convertView.findViewById(R.id.is_reply);//未反馈
			TextView feedbackSenderName = (TextView)convertView.findViewById(R.id.sender_name);//发送者姓名
			TextView feedbackSenderTime = (TextView)convertView.findViewById(R.id.sender_time);//发送者时间
			TextView feedBackReplayName = (TextView)convertView.findViewById(R.id.replayer_name);//反馈人姓名
			final FeedbackBean feedbackBean = feedbackBeens[position];
			// A null type is treated as 0. Types 0 to 3 each choose one of four icons, and other
			// values set no icon in this call.
			int feedbackType = (feedbackBean.getFeedbackType() == null ? 0 : feedbackBean.getFeedbackType());
			switch (feedbackType) {
				case 0://0-咨询,1-建议,2-表扬,3-吐槽 
					feedBackImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.zixun_icon_small));
					break;
				case 1://0-咨询,1-建议,2-表扬,3-吐槽 
					feedBackImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.jianyi_icon_small));
					break;
				case 2://0-咨询,1-建议,2-表扬,3-吐槽 
					feedBackImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.biaoyang_icon_samll));
					break;
				case 3://0-咨询,1-建议,2-表扬,3-吐槽 
					feedBackImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tousu_icon_small));
					break;
			}
			feedBackNumberTextView.setText(feedbackBean.getSerialNumber());//反馈单号 
			feedBackBackname.setText(feedbackBean.getTitle());//反馈标题
			feedbackCommentCount.setText(feedbackBean.getCommentCount()+"条评论");//评论条数
			// hasOfficialComment 0 shows the pending tag and the name of the handler who has not
			// replied; 1 hides the tag and shows the first replier's name; other values set
			// neither view in this call. Null names become empty strings, so the HTML still
			// renders its fixed suffix.
			int hasOfficialComment = feedbackBean.getHasOfficialComment();//是否已官方回复
			String firstReplyName = (feedbackBean.getFirstReplyName() == null) ? "" : feedbackBean.getFirstReplyName();//第一个反馈人名字
			String unAcceptName = (feedbackBean.getUnAcceptName() == null) ? "" : feedbackBean.getUnAcceptName();//未反馈人名字
			if(hasOfficialComment == 0){//没有反馈
				feedBackIsReply.setText("待反馈");
				feedBackIsReply.setVisibility(View.VISIBLE);
				feedBackReplayName.setVisibility(View.VISIBLE);
				feedBackReplayName.setText(Html.fromHtml(unAcceptName + "<font color=#666666> 未反馈</font>")); //未反馈人名字
			}else if(hasOfficialComment == 1){//有反馈
				feedBackIsReply.setVisibility(View.INVISIBLE);
				feedBackReplayName.setVisibility(View.VISIBLE);
				feedBackReplayName.setText(Html.fromHtml(firstReplyName + "<font color=#666666> 已反馈</font>")); //第一个反馈人名字
			}
			// Anonymous posts show a fixed label instead of the sender's nickname.
			if(feedbackBean.isAnon()){//是否匿名
				feedbackSenderName.setText("匿名");//发送者姓名
			}else{
				feedbackSenderName.setText(feedbackBean.getNickName());//发送者姓名
			}
			String createTime = feedbackBean.getCreateTime();
			if(null != createTime) 
				feedbackSenderTime.setText(TimeUtils.getCurrentTimeString(createTime));//发送者时间
			else
				feedbackSenderTime.setText("");
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),FWJDDetailActivity.class);
					intent.putExtra("FeedbackBean", feedbackBean);
					startActivity(intent);
				}
			});
			return convertView;
		}
	}

	/**失物招领的适配器*/
	class LostFoundAdapter extends BaseAdapter{
		/**
		 * Lost-and-found preview cells; each call binds every view and the click listener again.
		 */
		private LostBean[] lostFounds;
		public LostFoundAdapter(LostBean[] lostFounds){
			this.lostFounds = lostFounds;
		}
		@Override
		public int getCount() {
			return lostFounds.length;
		}
		@Override
		public Object getItem(int position) {
			return lostFounds[position];
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null){
		       	convertView = LayoutInflater.from(getActivity()).inflate(R.layout.shiwuzhaoling_grid_item_layout, null);
			}
			TextView titleTextView = (TextView)convertView.findViewById(R.id.shiwuzhaoling_title);//标题
			TextView descTextView = (TextView)convertView.findViewById(R.id.shiwuzhaoling_desc);//描述
			ImageView typeImageView = (ImageView)convertView.findViewById(R.id.shiwuzhaoling_type);//类型图标
			TextView commentCountTextView = (TextView)convertView.findViewById(R.id.shiwuzhaoling_comment_count);//评论条数
			TextView statusTextView = (TextView)convertView.findViewById(R.id.is_close_tv);//关闭状态
			TextView timeTextView = (TextView)convertView.findViewById(R.id.shiwuzhaoling_time);//时间
			ImageView imageView = (ImageView)convertView.findViewById(R.id.shiwuzhaoling_image);//图片
			final LostBean lostFound = lostFounds[position];
			titleTextView.setText(lostFound.getLostName() == null ? "" : lostFound.getLostName());
			descTextView.setText(lostFound.getContent() == null ? "" : lostFound.getContent());
			// Type "0" picks baoshi_icon and "1" picks zhaoling_icon; null or any other value sets
			// no icon in this call.
			if(null != lostFound.getType()){
				if(lostFound.getType().equals("0")){
					typeImageView.setImageDrawable(getResources().getDrawable(R.drawable.baoshi_icon));
				}else if(lostFound.getType().equals("1")){
					typeImageView.setImageDrawable(getResources().getDrawable(R.drawable.zhaoling_icon));
				}
			}
			commentCountTextView.setText(lostFound.getCommentCount()+"条评论");
			timeTextView.setText(TimeUtils.getCurrentTimeString(lostFound.getCreateTime()));
			// Status "1" shows the closed marker; null, empty or any other value hides it.
			String status = lostFound.getStatus();//1-已关闭
			if(null != status && !"".equals(status)){
				if(status.equals("1")){
					statusTextView.setVisibility(View.VISIBLE);
				}else{
					statusTextView.setVisibility(View.GONE);
				}
			}else{
				statusTextView.setVisibility(View.GONE);
			}
			String url = "";
			List<ImageContainer> images = lostFound.getImage();
			// The image list must be non-null. The cell uses the first image's small variant when
			// there is one, and otherwise hides the image view.
			if(images.size() > 0 && null != images.get(0).getSmall()){
				url = images.get(0).getSmall().getUrl();
			}
			if(null != url && !"".equals(url)){
				ImageLoader.getInstance().displayImage(url, imageView,
						App.getImageLoaderDisplayOpition());
			}else{
				imageView.setVisibility(View.GONE);
			}
			
			
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), Activity_swzl_xiangqing.class);
					intent.putExtra("type",lostFound.getType());
					intent.putExtra("id",lostFound.getId());
					intent.putExtra("CollegeId",lostFound.getCollegeId());
					intent.putExtra("LostBean",lostFound);
					startActivity(intent);
				}
			});
			return convertView;
		}
	}	
	
	/**二手市场的适配器*/
	class SecondMarketAdapter extends BaseAdapter{
		/**
		 * Second-hand preview cells. Images arrive as an array here, and a closed trade does not
		 * open.
		 */
		private FleaMarketBean[] secondMarkets;
		public SecondMarketAdapter(FleaMarketBean[] secondMarkets){
			this.secondMarkets = secondMarkets;
		}
		@Override
		public int getCount() {
			return secondMarkets.length;
		}
		@Override
		public Object getItem(int position) {
			return secondMarkets[position];
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null){
		       	convertView = LayoutInflater.from(getActivity()).inflate(R.layout.ershoushichang_grid_item_layout, null);
			}
			ImageView imageView = (ImageView)convertView.findViewById(R.id.ershoushichang_img);//图片
			ImageView typeIcon = (ImageView)convertView.findViewById(R.id.ershoushichang_type_icon);//类型图标
			TextView titleTextView = (TextView)convertView.findViewById(R.id.ershoushichang_title);//标题
			TextView descTextView = (TextView)convertView.findViewById(R.id.ershoushichang_desc);//描述
			TextView priceTextView = (TextView)convertView.findViewById(R.id.ershoushichang_price);//价格
			TextView timeTextView = (TextView)convertView.findViewById(R.id.ershoushichang_time);//时间
			TextView statusTextView = (TextView)convertView.findViewById(R.id.is_close_tv);//关闭状态
			
			final FleaMarketBean secondMarket = secondMarkets[position];
			//图片处理
			ImageContainer[] imageses = secondMarket.getImage();
			String url = "";
			if(imageses.length>0 && null != imageses[0].getSmall()){
				url = imageses[0].getSmall().getUrl();
			}
			// displayImage is called even with an empty URL, leaving the outcome to the display
			// options supplied by App.
			ImageLoader.getInstance().displayImage(url, imageView,App.getImageLoaderDisplayOpition());
			// getType() must be non-null: "0" selects chushoutubiao, "1" selects qiugoutubiao, and
			// any other value sets no icon.
			if(secondMarket.getType().equals("0")){
				typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.chushoutubiao));
			}else if(secondMarket.getType().equals("1")){
				typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.qiugoutubiao));
			}
			titleTextView.setText(secondMarket.getTitle() ==null ? "" : secondMarket.getTitle());
			descTextView.setText(secondMarket.getContent() ==null ? "" : secondMarket.getContent());
			priceTextView.setText(secondMarket.getMoney() ==null ? "" : secondMarket.getMoney());
			String createTime = secondMarket.getCreateTime();
			if(null != createTime && !createTime.equals(""))
				timeTextView.setText(TimeUtils.getCurrentTimeString(createTime));
			String status= secondMarket.getStatus();
			if(null != status && !"".equals(status)){
				if(status.equals("1")){
					statusTextView.setText("(已关闭)");
					statusTextView.setVisibility(View.VISIBLE);
				}else{
					statusTextView.setVisibility(View.GONE);
				}
			}else{
				statusTextView.setVisibility(View.GONE);
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The status is checked at tap time. Status "1" only shows a toast; any other
					// value opens the detail screen with type, id, college and category.
					if("1".equals(secondMarket.getStatus())){
						ToastUtil.showL(getActivity(), "这条交易已经被关闭");
					}else{
						Intent intent = new Intent(getActivity(), Activity_ershoushichang.class);
						intent.putExtra("type",secondMarket.getType());
						intent.putExtra("id",secondMarket.getId());
						intent.putExtra("CollegeId",secondMarket.getCollegeId());
						intent.putExtra("categoryId",secondMarket.getCategoryId());
						startActivity(intent);
					}
				}
			});
			return convertView;
		}
	}
	
	/**
	 * Shortcut grid: each module code picks an icon, a label, a click action and, for six codes, a
	 * badge from moduleCount. Most taps hide the tapped cell's badge right away; it comes back
	 * only if a later refresh rebuilds the adapter with a positive count.
	 */
	class AppAdapter extends BaseAdapter{
		private List<CollegeModuleSet> appList;
		public AppAdapter(List<CollegeModuleSet> appList){
			this.appList = appList;
		}
		@Override
		public int getCount() {
			return appList.size();
		}

		@Override
		public Object getItem(int index) {
			return appList.get(index);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewgroup) {
			if(view==null)
		       	view = LayoutInflater.from(getActivity()).inflate(R.layout.app_grid_item_no_divider_layout, null);
			ImageView imageView = (ImageView)view.findViewById(R.id.app_icon);
			TextView textView = (TextView)view.findViewById(R.id.app_name);
			TextView countTextView = (TextView)view.findViewById(R.id.feedback_count);
			countTextView.setTag(i);
			CollegeModuleSet collegeModuleSet = appList.get(i);
			int moduleCode = collegeModuleSet.getModuleCode();//		模块编号 
			switch (moduleCode) {
				//46, 校园地图
				case 46 :
					imageView.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.xiaoyuanditu_icon));
					textView.setText(collegeModuleSet.getModuleName());
					if(collegeModuleSet.getDisplay() == 0) view.setVisibility(View.GONE); else view.setVisibility(View.VISIBLE);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((TextView)v.findViewById(R.id.feedback_count)).setVisibility(View.GONE);
							if(!checkUserState()){
								startActivity(new Intent(getActivity(), LoginActivity.class));
							}else{
								startActivity(new Intent(getActivity(), CollegeMapActivity.class).putExtra("collegeName",SelectCollegeActivity.getCollegeNameById(getActivity(),serviceHallCollegeId)).putExtra("collegeId",serviceHallCollegeId));
							}
						}
					});
					break;
				//47, 校园公寓
				case 47 :
					imageView.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.xiaoyuangongyu_icon));
					textView.setText(collegeModuleSet.getModuleName());
					if(collegeModuleSet.getDisplay() == 0) view.setVisibility(View.GONE); else view.setVisibility(View.VISIBLE);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((TextView)v.findViewById(R.id.feedback_count)).setVisibility(View.GONE);
							if(!checkUserState()){
								// A guest tapping the apartment tile gets the login-guide dialog
								// through getGuideButton instead of going straight to
								// LoginActivity.
								getGuideButton();
							}else{
								// The apartment tile needs authStatus 3 and the user's college
								// equal to the index college. Inside, a user with userType other
								// than 1, isAdmin 0 and every apartment flag at 0 or false gets a
								// refusal dialog. Everyone else goes through the branch chain,
								// where the first match chooses the screen type.
								if(AppConstants.USERINFO.getAuthStatus() == 3 
										&& AppConstants.USERINFO.getCollegeId().equals(AppConstants.indexCollegeId)){//已认证且是本校用户
									// Both int flags start at -1 and keep it until
									// getOnlineSelectRoomIfStart answers. Since -1 is not 0, this
									// refusal fires only once both flags have arrived as 0.
									// Example: userType 2, isAdmin 0, both flags -1 and
									// ifAllowHouseManage false skips the dialog, matches no branch
									// and ends at the no-permission toast.
									if(AppConstants.USERINFO.getAuthStatus() == 3 
											&& AppConstants.USERINFO.getCollegeId().equals(AppConstants.indexCollegeId)
											&& AppConstants.USERINFO.getUserType()!=1
											&& AppConstants.isAdmin==0
											&& sevenIfShow==0
											&& !ifAllowHouseManage 
											&& apartmentInfoIfShow==0){
										SimpleDialog(getActivity(), "提示", "抱歉，暂时无法查到您的认证信息，请联系辅导员。", null);
									}else{
										// Branch order decides the type extra. isAdmin 2 gives
										// type 2; userType 1 with isAdmin 0 gives 0; userType 1
										// with another isAdmin gives 2. Other users with isAdmin 0
										// get 1 through sevenIfShow 1 or the house-manage flag,
										// and apartmentInfoIfShow 1 or a positive isAdmin also
										// gives 1. Example: userType 1, isAdmin 0 opens type 0.
										if(AppConstants.isAdmin==2){
											startActivity(new Intent(getActivity(), CollegeApartmentNewActivity.class).putExtra("type", 2));
										}else if(AppConstants.USERINFO.getAuthStatus() == 3 
												&& AppConstants.USERINFO.getCollegeId().equals(AppConstants.indexCollegeId)
												&& AppConstants.USERINFO.getUserType()==1
												&& AppConstants.isAdmin==0){
											startActivity(new Intent(getActivity(), CollegeApartmentNewActivity.class).putExtra("type", 0));
										}else if(AppConstants.USERINFO.getAuthStatus() == 3 
												&& !AppConstants.USERINFO.getCollegeId().equals(AppConstants.indexCollegeId)
												&& AppConstants.USERINFO.getUserType()!=1
												&& ifAllowHouseManage){
											startActivity(new Intent(getActivity(), CollegeApartmentNewActivity.class).putExtra("type", 1));
										}else if(AppConstants.USERINFO.getAuthStatus() == 3 
												&& AppConstants.USERINFO.getCollegeId().equals(AppConstants.indexCollegeId)
												&& AppConstants.USERINFO.getUserType()==1
												&& AppConstants.isAdmin!=0){
											startActivity(new Intent(getActivity(), CollegeApartmentNewActivity.class).putExtra("type", 2));
										}else if(AppConstants.USERINFO.getAuthStatus() == 3 
												&& AppConstants.USERINFO.getCollegeId().equals(AppConstants.indexCollegeId)
												&& AppConstants.USERINFO.getUserType()!=1
												&& AppConstants.isAdmin==0
												&& sevenIfShow==1){
											startActivity(new Intent(getActivity(), CollegeApartmentNewActivity.class).putExtra("type", 1));
										}else if(AppConstants.USERINFO.getAuthStatus() == 3 
												&& AppConstants.USERINFO.getCollegeId().equals(AppConstants.indexCollegeId)
												&& AppConstants.USERINFO.getUserType()!=1
												&& AppConstants.isAdmin==0
												&& ifAllowHouseManage){//房间管理
											startActivity(new Intent(getActivity(), CollegeApartmentNewActivity.class).putExtra("type", 1));
										}else if(apartmentInfoIfShow==1){
											startActivity(new Intent(getActivity(), CollegeApartmentNewActivity.class).putExtra("type", 1));
										}else if(AppConstants.USERINFO.getCollegeId().equals(AppConstants.indexCollegeId) && AppConstants.isAdmin>0){
											startActivity(new Intent(getActivity(), CollegeApartmentNewActivity.class).putExtra("type", 1));
										}else{
											showCustomToast("对不起，您没有足够权限使用此功能");
										}
									}
								}else{
									// Unauthenticated users, and users of another college, get a
									// confirm dialog. Its OK button is relabelled and rebound
									// after CustomDialog returns, so it opens the authentication
									// manager.
									CustomDialog(getActivity(),"请先认证","您还不是本校的认证用户哦，是否立即前往认证？",0); 
									okButton.setText("前往认证");
							        okButton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
											startActivity(new Intent(getActivity(), AuthMgrActivity.class));
										}
									});
								}
							}
						}
					});
					break;
				//48, 校园餐饮
				case 48 :
					imageView.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.canyin_icon));
					textView.setText(collegeModuleSet.getModuleName());
					if(collegeModuleSet.getDisplay() == 0) view.setVisibility(View.GONE); else view.setVisibility(View.VISIBLE);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((TextView)v.findViewById(R.id.feedback_count)).setVisibility(View.GONE);
							if(!checkUserState()){
								startActivity(new Intent(getActivity(), LoginActivity.class));
							}else{
								startActivity(new Intent(getActivity(), CollegeFoodActivity.class).putExtra("collegeId",serviceHallCollegeId).putExtra("collegeName",SelectCollegeActivity.getCollegeNameById(getActivity(),serviceHallCollegeId)));
							}
						}
					});
					break;
				//49, 校园巴士
				case 49 :
					imageView.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.tqc_icon));
					textView.setText(collegeModuleSet.getModuleName());
					if(collegeModuleSet.getDisplay() == 0) view.setVisibility(View.GONE); else view.setVisibility(View.VISIBLE);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((TextView)v.findViewById(R.id.feedback_count)).setVisibility(View.GONE);
							if(!checkUserState()){
								startActivity(new Intent(getActivity(), LoginActivity.class));
							}else{
								startActivity(new Intent(getActivity(), CollegeBusIndexActivity.class).putExtra("collegeId",serviceHallCollegeId));
							}
						}
					});
					break;
				//50, 农业机构
				case 50 :
					imageView.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.nyjg_icon));
					textView.setText(collegeModuleSet.getModuleName());
					if(collegeModuleSet.getDisplay() == 0) view.setVisibility(View.GONE); else view.setVisibility(View.VISIBLE);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((TextView)v.findViewById(R.id.feedback_count)).setVisibility(View.GONE);
							if(!checkUserState()){
								startActivity(new Intent(getActivity(), LoginActivity.class));
							}
						}
					});
					break;
				//39,移动教学
				case 39 :
					imageView.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.yidongjiaoxue_icon));
					textView.setText(collegeModuleSet.getModuleName());
					if(collegeModuleSet.getDisplay() == 0) view.setVisibility(View.GONE); else view.setVisibility(View.VISIBLE);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// This tile tests USERINFO.getId() rather than checkUserState(). With
							// an id and authStatus 3 it hides the badge and opens the team screen.
							// An unauthenticated user sees the authentication prompt unless
							// isAdmin is 2, in which case nothing happens. Without an id it opens
							// login.
							if(AppConstants.USERINFO.getId() != null){
								if(AppConstants.USERINFO.getAuthStatus() == 3 ){
									((TextView)v.findViewById(R.id.feedback_count)).setVisibility(View.GONE);
									Intent intent  = new Intent(getActivity(),MyTeamActivity.class);
									intent.putExtra("collegeName",SelectCollegeActivity.getCollegeNameById(getActivity(),serviceHallCollegeId));
									startActivity(intent);
								}else{
									if(AppConstants.isAdmin!=2){
										CustomDialog(getActivity(),"请先认证","您还不是本校的认证用户哦，是否立即前往认证？",0); 
										okButton.setText("前往认证");
								        okButton.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												dialog.dismiss();
												startActivity(new Intent(getActivity(), AuthMgrActivity.class));
											}
										});
									}
								}
							}else{
								startActivity(new Intent(getActivity(), LoginActivity.class));
							}
						}
					});
					// The badge text reads the raw map value only after countOf has confirmed a
					// positive count, so get returns a number here.
					if(countOf("oaCount") > 0){
						countTextView.setText( moduleCount.get("oaCount")+"");
						countTextView.setVisibility(View.VISIBLE);
					}else{
						countTextView.setVisibility(View.GONE);
					}
					break;
				//53, 校园日历
				case 53 :
					imageView.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.college_calendar_icon));
					textView.setText(collegeModuleSet.getModuleName());
					if(collegeModuleSet.getDisplay() == 0) view.setVisibility(View.GONE); else view.setVisibility(View.VISIBLE);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((TextView)v.findViewById(R.id.feedback_count)).setVisibility(View.GONE);
							if(!checkUserState()){
								startActivity(new Intent(getActivity(), LoginActivity.class));
							}else{
								startActivity(new Intent(getActivity(), MainCalendarActivity.class).putExtra("collegeId",serviceHallCollegeId));
							}
						}
					});
					break;
				//54, 联系电话
				case 54 :
					imageView.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.college_phone_icon));
					textView.setText(collegeModuleSet.getModuleName());
					if(collegeModuleSet.getDisplay() == 0) view.setVisibility(View.GONE); else view.setVisibility(View.VISIBLE);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((TextView)v.findViewById(R.id.feedback_count)).setVisibility(View.GONE);
							startActivity(new Intent(getActivity(), CollegePhoneMainActivity.class).putExtra("collegeId",serviceHallCollegeId));
						}
					});
					break;
				//55, 体检预约
				case 55 :
					imageView.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.body_check_reserve));
					textView.setText(collegeModuleSet.getModuleName());
					if(collegeModuleSet.getDisplay() == 0) view.setVisibility(View.GONE); else view.setVisibility(View.VISIBLE);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((TextView)v.findViewById(R.id.feedback_count)).setVisibility(View.GONE);
						}
					});
					break;
				//21,服务监督
				case 21 :
					imageView.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.fwjd_icon));
					textView.setText(collegeModuleSet.getModuleName());
					if(collegeModuleSet.getDisplay() == 0) view.setVisibility(View.GONE); else view.setVisibility(View.VISIBLE);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((TextView)v.findViewById(R.id.feedback_count)).setVisibility(View.GONE);
							startActivity(new Intent(getActivity(),FWJDMainActivity.class).putExtra("collegeName",SelectCollegeActivity.getCollegeNameById(getActivity(),serviceHallCollegeId)).putExtra("collegeId", serviceHallCollegeId));
						}
					});
					if(countOf("feedbackCount") > 0){
						countTextView.setText( moduleCount.get("feedbackCount")+"");
						countTextView.setVisibility(View.VISIBLE);
					}else{
						countTextView.setVisibility(View.GONE);
					}
					break;
				//22,一键报警
				case 22 :
					imageView.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.xiaoyuanbaoji));
					textView.setText(collegeModuleSet.getModuleName());
					if(collegeModuleSet.getDisplay() == 0) view.setVisibility(View.GONE); else view.setVisibility(View.VISIBLE);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((TextView)v.findViewById(R.id.feedback_count)).setVisibility(View.GONE);
							startActivity(new Intent(getActivity(),OneKeyAlarmActivity.class).putExtra("collegeName",SelectCollegeActivity.getCollegeNameById(getActivity(),serviceHallCollegeId)));
						}
					});
					if(countOf("alarmCount") > 0){
						countTextView.setText(moduleCount.get("alarmCount")+"");
						countTextView.setVisibility(View.VISIBLE);
					}else{
						countTextView.setVisibility(View.GONE);
					}
					break;
				//24 ， 校园报修
				case 24 :
					imageView.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.xiaoyuanbaoxiu));
					textView.setText(collegeModuleSet.getModuleName());
					if(collegeModuleSet.getDisplay() == 0) view.setVisibility(View.GONE); else view.setVisibility(View.VISIBLE);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((TextView)v.findViewById(R.id.feedback_count)).setVisibility(View.GONE);
							startActivity(new Intent(getActivity(),SchoolRepairActivity.class).putExtra("collegeName",SelectCollegeActivity.getCollegeNameById(getActivity(),serviceHallCollegeId)));
						}
					});
					if(countOf("repairCount") > 0){
						countTextView.setText(moduleCount.get("repairCount")+"");
						countTextView.setVisibility(View.VISIBLE);
					}else{
						countTextView.setVisibility(View.GONE);
					}
					break;
				//15, 失物招领
				case 15:
					imageView.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.shiwu_zhaoling));
					textView.setText(collegeModuleSet.getModuleName());
					if(collegeModuleSet.getDisplay() == 0) view.setVisibility(View.GONE); else view.setVisibility(View.VISIBLE);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((TextView)v.findViewById(R.id.feedback_count)).setVisibility(View.GONE);
							Intent intent = new Intent(getActivity(),MainActivity_swzl.class).putExtra("collegeName",SelectCollegeActivity.getCollegeNameById(getActivity(),serviceHallCollegeId));
							startActivity(intent);
						}
					});
					if(countOf("lostCount") > 0){
						countTextView.setText( moduleCount.get("lostCount")+"");
						countTextView.setVisibility(View.VISIBLE);
					}else{
						countTextView.setVisibility(View.GONE);
					}
					break;
				//14,二手市场
				case 14 :
					imageView.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ershoushichang));
					textView.setText(collegeModuleSet.getModuleName());
					if(collegeModuleSet.getDisplay() == 0) view.setVisibility(View.GONE); else view.setVisibility(View.VISIBLE);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((TextView)v.findViewById(R.id.feedback_count)).setVisibility(View.GONE);
							startActivity(new Intent(getActivity(),SecondaryMarketActivity.class).putExtra("collegeName",SelectCollegeActivity.getCollegeNameById(getActivity(),serviceHallCollegeId)).putExtra("collegeId", serviceHallCollegeId));
						}
					});
					if(countOf("fleaMarketCount") > 0){
						countTextView.setText( moduleCount.get("fleaMarketCount")+"");
						countTextView.setVisibility(View.VISIBLE);
					}else{
						countTextView.setVisibility(View.GONE);
					}
					break;
				//40 ,校园快递
				case 40 :
					imageView.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.devilery_icon));
					textView.setText(collegeModuleSet.getModuleName());
					if(collegeModuleSet.getDisplay() == 0) view.setVisibility(View.GONE); else view.setVisibility(View.VISIBLE);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((TextView)v.findViewById(R.id.feedback_count)).setVisibility(View.GONE);
							if(!checkUserState()){
								startActivity(new Intent(getActivity(), LoginActivity.class));
							}else{
								// For a logged-in user, getToken's response decides whether the
								// express screen opens.
								getToken();
							}
						}
					});
					break;
				// Unlisted codes get a placeholder icon and no click listener, and are hidden only
				// when the code is 0.
				default:
					imageView.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.jingqingqidai));
					textView.setText(collegeModuleSet.getModuleName());
					if(collegeModuleSet.getModuleCode() == 0){
						view.setVisibility(View.GONE);
					}else{
						view.setVisibility(View.VISIBLE);
					}
					break;
			}
			return view;
		}
	}
	
	/**公寓服务的开启状态: sevenIfShow, apartmentInfoIfShow*/
	private int sevenIfShow = -1;
	private int apartmentInfoIfShow =-1;
	/**
	 * Reads two apartment feature flags for the index college. Each flag is written only when its
	 * key is present in a 200 body. Failures and parse errors keep the current values, which start
	 * at -1 and are read by the apartment tile's access check.
	 */
	private void getOnlineSelectRoomIfStart() {
		String url = Config.GET_APARTMENT_INDEX;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		HttpUtils utils = HttpTools.getHttpUtils();
		utils.send(HttpRequest.HttpMethod.GET,url ,params, new RequestCallBack<Object>() {
			@Override
			public void onFailure(HttpException e, String s) {
			}
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					// The callback is typed Object, so the body is converted to a string before
					// parsing.
					String result = responseInfo.result.toString();
					JSONObject jsonObject = new JSONObject(result);
					if(jsonObject.has("code")&&jsonObject.optInt("code")==200){
						if(jsonObject.has("body")){
							JSONObject itemObject = jsonObject.getJSONObject("body");
							if (itemObject.has("sevenIfShow")) {
								sevenIfShow = itemObject.getInt("sevenIfShow");
						    }
						    if (itemObject.has("apartmentInfoIfShow")) {
						    	apartmentInfoIfShow = itemObject.getInt("apartmentInfoIfShow");
						    }
						}
					} 
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}	
	
	/**
	 * 获取token
	 */
	private void getToken() {
		// Requests an express-service token for the user's phone. The license is the MD5 of the
		// phone number followed by a fixed suffix, and the request goes through a new HttpUtils
		// rather than HttpTools. Status 1 stores the token and the availability flag in
		// AppConstants; availability 1 opens the express screen, and anything else shows a toast.
		// Other statuses, parse errors and failures only close the progress indicator.
		showProcess();
		RequestParams params = new RequestParams("utf-8");
		params.addQueryStringParameter("mobile", AppConstants.USERINFO.getPhone() );
		params.addQueryStringParameter("license", MD5.MD5(AppConstants.USERINFO.getPhone()+"EXPRESS_LICENSE_SALT_PLACEHOLDER" ));
		params.addQueryStringParameter("r_type", "1");
		params.addQueryStringParameter("from", "android");
		params.addQueryStringParameter("itxedu_school_code", AppConstants.indexCollegeId);
		params.addQueryStringParameter("app_from", "itxedu_app");
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.POST, Config.EXPRESS_GET_TOKEN, params, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				LogForYJP.i(TAG, "getToken-->onSuccess");
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					if (1 == jsonObject.optInt("status")) {
						AppConstants.expressToken = jsonObject.optString("token");
						AppConstants.isCanBeUsed = jsonObject.optInt("itxedu_school_is_exist");
						LogForYJP.i(TAG, "校园快递获取token成功");
						if (1== AppConstants.isCanBeUsed) {//是否可以使用
							startActivity(new Intent(getActivity(),ExpressMainActivity.class).putExtra("collegeName",SelectCollegeActivity.getCollegeNameById(getActivity(),serviceHallCollegeId)));
						}else {
							showCustomToast("抱歉，您所在的学校暂未开启此功能");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				LogForYJP.i(TAG, "getToken-->onFailure: "+ error+ "   "+ msg);
			}
		});
	}
	
	/**
	 * 获取是否允许房间管理
	 */
	private boolean ifAllowHouseManage = false;
	/**
	 * Asks whether house management is allowed for the index college. On a 200 response the
	 * boolean body replaces ifAllowHouseManage; any error keeps the current value, which is false
	 * until the first success.
	 */
	private void getALLOW_HOUSE_MANAGE(){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.ALLOW_HOUSE_MANAGE, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					JSONObject resultJ = new JSONObject(result);
					if (resultJ.getInt("code") == 200) {
						if (resultJ.has("body")) {
							// getBoolean throws when the body is not a boolean, and the empty
							// catch then leaves the flag unchanged.
							ifAllowHouseManage = resultJ.getBoolean("body");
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
	 * Undoes initView's setup: it removes the receiver registered on the activity, and shutdownNow
	 * stops the banner scheduler so ScrollTask posts no more page changes for a destroyed view.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(null != mBroadcastReciver) getActivity().unregisterReceiver(mBroadcastReciver);
		if(scheduledExecutorService != null && !scheduledExecutorService.isShutdown()){
			scheduledExecutorService.shutdownNow();
		}
	}
	
	/**
	 * Handles the four registered actions. College change and login switch to the index college
	 * when it is set, refresh the header and reload everything; login also re-runs the visibility
	 * check, or shows the arrow for a guest. A module-visibility update only reloads data, and
	 * logout changes nothing.
	 */
	private class ReceiveMessageBroadcastReciver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The filter passes only the four registered actions, so action is one of them and is
			// not null here.
			if(action.equals("action_demo_changecollege")
					|| action.equals("login_in_success_action")){
				//更新学校信息
				if(!TextUtils.isEmpty(AppConstants.indexCollegeId)){
					// An empty index college keeps the previous id, so the reload below uses the
					// college already shown.
					serviceHallCollegeId = AppConstants.indexCollegeId;
				}
				ImageLoader.getInstance().displayImage(SelectCollegeActivity.getCollegeBadgeById(getActivity(),serviceHallCollegeId), collegeIco,App.getImageLoaderDisplayOpition());
				tv_collegename.setText(SelectCollegeActivity.getCollegeNameById(getActivity(),serviceHallCollegeId));
				// getDatas runs before the login-only visibility check, so the reload starts
				// whatever that check decides.
				getDatas();
				if(action.equals("login_in_success_action")){
					if(checkUserState()){
						checkVisibleCollege(handler);
					}else{
						setShowArrow(true);
					}
				}
			}else if(action.equals("login_out_success_action")){
			}else if(action.equals("action_update_college_module_is_visible")){
				//刷新页面
				getDatas();
			}
		}
	}
}
