/*
 * Builds and drives a college home screen for the college held in serviceHallCollegeId: a header,
 * a rotating ad banner, a paged grid of module shortcuts and a stack of content sections for
 * repairs, service feedback, notices, lost-and-found and the second-hand market. initView wires
 * every view and listener. It then either loads the cached home JSON from disk when offline, or
 * posts FETCH_DATA to the Handler. FETCH_DATA and the broadcast receiver start three independent
 * requests: getModuleCount fills badge counts and then calls getAppHomeEntity, which rebuilds the
 * UI through refreshUI and caches the body; getEveryTypeCount fills the feedback tallies;
 * getAdsImages fills the banner. The banner advances from a ScheduledExecutorService thread that
 * only computes the next index and posts to the Handler, so every view change runs on the main
 * thread. Nested adapters render each list, and taps route to detail, login or permission screens
 * depending on checkUserState and server-side access checks.
 */
package com.brabeno.app.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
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
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.Administrator.equipManage.equipmentCheck.EquipmentCheckMainActivity;
import com.brabeno.app.activity.Administrator.fieldOrderManage.apply.FieldAdminMenuActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.MySchoolRepairActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.NewSchoolRepairAddActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairDetailActivity;
import com.brabeno.app.activity.AppWebViewActivity;
import com.brabeno.app.activity.BodyCheck.BodyCheckMainActivity;
import com.brabeno.app.activity.BulletinWebLinkActivity;
import com.brabeno.app.activity.BusinessCircleClient.CollegeBusinessCircleActivity;
import com.brabeno.app.activity.CarPatrol.CarPatrolMainActivity;
import com.brabeno.app.activity.CollegeApartment.CollegeApartmentNewActivity;
import com.brabeno.app.activity.CollegeBus.CollegeBusIndexActivity;
import com.brabeno.app.activity.CollegeCalendar.CollegeCalendarMainActivity;
import com.brabeno.app.activity.CollegeHealthFood.CollegeFoodActivity;
import com.brabeno.app.activity.CollegeProperty.CollegePropertyIndexActivity;
import com.brabeno.app.activity.ElectricCar.ElectricCarIndexActivity;
import com.brabeno.app.activity.Feedback.FWJDDetailActivity;
import com.brabeno.app.activity.Feedback.FWJDMainActivity;
import com.brabeno.app.activity.Feedback.FWJDReleaseActivity;
import com.brabeno.app.activity.IdentificationActivateActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.Lost.Activity_shiwuzhaoling;
import com.brabeno.app.activity.Lost.Activity_swzl_xiangqing;
import com.brabeno.app.activity.Lost.LostBean;
import com.brabeno.app.activity.Lost.MainActivity_swzl;
import com.brabeno.app.activity.MakingGreen.MakingGreenMainActivity;
import com.brabeno.app.activity.Mechanics.MechanicsMainActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.OfficeAndTeach.MyTeamActivity;
import com.brabeno.app.activity.OneKeyAlarmActivity;
import com.brabeno.app.activity.PatrolSystem.PatrolSytemMainActivity;
import com.brabeno.app.activity.PublishMenuActivity;
import com.brabeno.app.activity.SchoolActivity.ActListMainActivity;
import com.brabeno.app.activity.SchoolNewsActivity;
import com.brabeno.app.activity.SecondaryMarket.Activity_FleaMarket;
import com.brabeno.app.activity.SecondaryMarket.Activity_ershoushichang;
import com.brabeno.app.activity.SecondaryMarket.SecondaryMarketActivity;
import com.brabeno.app.activity.SecurityGuard.SecurityGuardMainActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.SelectCollegeForServiceHallActivity;
import com.brabeno.app.activity.TraineeManage.TeacherTraineeStudentListActivity;
import com.brabeno.app.activity.TraineeManage.TraineeDetailActivity;
import com.brabeno.app.activity.TraineeManage.TraineeMasterIndexActivity;
import com.brabeno.app.activity.Umbrella.UmbrellaMainActivity;
import com.brabeno.app.activity.UserAuth.AuthMgrActivity;
import com.brabeno.app.activity.VisitorManage.VisitorManageActivity;
import com.brabeno.app.activity.VoteListActivity;
import com.brabeno.app.activity.bulletin.BulletinDetailActivity;
import com.brabeno.app.activity.bulletin.BulletinListActivity;
import com.brabeno.app.activity.bulletin.PublishBulletinActivity;
import com.brabeno.app.activity.collegePhone.CollegePhoneMainActivity;
import com.brabeno.app.activity.collegemap.CollegeMapActivity;
import com.brabeno.app.activity.express.ExpressMainActivity;
import com.brabeno.app.activity.workflow.WorkFlowMainActivity;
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
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.MD5;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.view.WarpGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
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

public class AppFragment2 extends BaseFragment {

	private static final String TAG = "AppFragment";
	/**
	 * Message codes handled by the Handler below: REFRESH_UI carries an AppHomeEntity in msg.obj
	 * and FETCH_DATA triggers a full reload. Within this class REFRESH_UI is sent only by the
	 * offline loader in initView, and FETCH_DATA only by initView and the refresh button.
	 */
	public static final int REFRESH_UI = 35698;
	public static final int FETCH_DATA = 35699;
	/**
	 * Self-rescheduling message for advancing the module-menu pager; its Handler case reposts it
	 * every DEFAULT_MENU_SCROLL_TIME seconds after each step.
	 */
	private static final int SCROLL_MENU = 13500;
	/**
	 * Banner rotation period in seconds. It is static, and getAdsImages overwrites it with the
	 * first ad's positive display time, so a changed period persists in the process and is reused
	 * by any later instance of this fragment.
	 */
	private static int DEFAULT_PLAY_TIME = 2;
	/**
	 * Menu auto-scroll period in seconds; the Handler multiplies it by 1000, so the value 6
	 * becomes a 6000 ms delay between page steps.
	 */
	private static int DEFAULT_MENU_SCROLL_TIME = 6;
	private LinearLayout tongzhigonggao_content_layout,schoolRepairLayout,
							xiaoyuangonggao_layout,
							lostFoundLayout,serviceSuperviseContentLayout,serviceSuperviseLayout,secondHandMarketLayout;
	private NoScrollListView xiaoyuangonggao_gridview,schoolRepairGridView;

	/**
	 * Section views inflated once in initView and reused on every refreshUI pass, which detaches
	 * them all with removeAllViews and re-adds the ones the server marks visible.
	 */
	private View xybx_view,fwjd_view,
			xygg_view,erssc_view,swzl_view;
	private ImageView add_xiaoyuangonggao_button;//发布通知按钮
	private ImageView schoolRepairAddButton,//校园报修添加按钮
						lostFoundAddButton,//失物招领添加按钮
						serviceSuperviseAddButton,//服务监督添加按钮
						secondHandMarketAddButton;//二手市场添加按钮

	private WarpGridView secondHandMarketGridView,serviceSuperviseGridView,lostFoundGridView;//二手市场,服务监督,失物招领


	private TextView serviceComplainPercent,serviceConsultPercent,serviceSuggestPercent,servicePraisePercent;
	private TextView serviceComplainCount,serviceConsultCount,serviceSuggestCount,servicePraiseCount;
	private LinearLayout serviceComplainLayout,serviceConsultLayout,
			serviceSuggestLayout,servicePraiseLayout;
	/**
	 * Menu paging state: showMenuList rebuilds menuDots and warpGridViews together, one dot and
	 * one grid per page. menuCurrentItem is kept in step by MyMenuPageChangeListener and by the
	 * SCROLL_MENU case of the Handler.
	 */
	private List<View> menuDots;
	private ViewPager menuViewPager;
	private ArrayList<WarpGridView> warpGridViews;
	private MyMenuAdapter mvpAdapter;
	/**
	 * Runs banner rotation off the main thread. getAdsImages and showDefautImages shut down any
	 * previous executor before creating a new one, and onDestroyView stops the current one.
	 */
	private ScheduledExecutorService scheduledExecutorService;
	private int menuCurrentItem = 0;
	/**
	 * Registered in initView and unregistered in onDestroyView. It reacts to college-change, login
	 * and module-visibility broadcasts by reloading the home data.
	 */
	private BroadcastReceiver mBroadcastReciver;

	private LinearLayout app_home_layout;
	private LinearLayout llCollegeLayout;

	private CircleImageView collegeIco;
	private TextView tv_collegename;
	/**
	 * Banner state: display rebuilds imageViews and dots together, one entry per ad, or one for
	 * the default image. currentItem is the page index that ScrollTask advances and that
	 * MyPageChangeListener overwrites after a manual swipe.
	 */
	private List<View> dots;
	private ViewPager viewPager;
	private ArrayList<ImageView> imageViews;
	private int currentItem = 0;
	private FrameLayout viewpager_layout,viewpager_menu_layout;




	private MyAdapter vpAdapter;
	private TextView xiaoyuangonggao_morw_text,schoolRepairMoreText,
			        lostFoundMoreText,serviceSuperviseMoreText,secondHandMarketMoreText;
	/**
	 * Menu grid paging: showMenuList resets pageNumber (modules per page) to 5 or 10, numColums
	 * fixes the grid at five columns, and page holds the resulting page count.
	 */
	private int pageNumber = 10;
	private int numColums = 5;
	private int page = 0;
	/**
	 * Request code for the college picker. Because openSelectCollege starts the picker through
	 * getActivity(), the result is delivered to the host activity, not to this fragment.
	 */
	public static final int SELECTCOLLEGE_REQUEST = 333;
	/**
	 * The last ad list received. The failure branches of getAdsImages fall back to default images
	 * only while this list is empty, so a banner that loaded once survives later failed refreshes.
	 */
	private List<Ad> ads = new ArrayList<Ad>();
	/**
	 * The college whose data every request and every launched screen uses. initView sets it from
	 * AppConstants.indexCollegeId, or from the logged-in user's college when that is empty. The
	 * broadcast receiver replaces it on a college change or login.
	 */
	private String serviceHallCollegeId = "";
	/**
	 * Badge counts keyed by the JSON field names read in getModuleCount. AppAdapter shows a badge
	 * only when the key is present and its value is above zero.
	 */
	private Map<String, Integer> moduleCount = new HashMap<String, Integer>();
	private  int traineeAccess = 2;//学员权限标识
	/**
	 * Set from repairVisible in the module-count response, and a missing field reads as 0. When it
	 * is 0, refreshUI drops the repair section. When it is 1, the module-24 grid cell opens the
	 * full repair list directly, without a login check.
	 */
	private int repairVisible;//校园报修是否可见
	private ImageView btnRefresh;
	private Button fastPublishBtn;//快速发布

	/**
	 * Main-thread dispatcher for everything that touches views: banner ticks from ScrollTask,
	 * REFRESH_UI results from the offline loader thread, FETCH_DATA reloads, arrow toggles and the
	 * menu auto-scroll.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
				// Shows the switch arrow and makes the college name open the picker. setShowArrow
				// still suppresses the arrow for the fixed college IDs tested there.
				case 10000 :// 显示切换学校的箭头
					setShowArrow(true);
					tv_collegename.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							openSelectCollege();
						}
					});
					break;
				case 10001:// 不显示切换学校的箭头
					setShowArrow(false);
					tv_collegename.setOnClickListener(null);
					break;

				// Used for the disk-cache result from initView. The false argument stops refreshUI
				// from chaining another getModuleCount request.
				case REFRESH_UI :
					refreshUI((AppHomeEntity) msg.obj, false);
					stopProcess();
					break;
				// The three requests run independently. Only the getModuleCount chain passes
				// isShowDialog true, so only that chain drives the progress indicator.
				case FETCH_DATA :
					stopProcess();
					getModuleCount(false,true);
					getEveryTypeCount();
					getAdsImages();
					break;
				case SCROLL_MENU:
					// Wraps to page 0 after the last page. With 3 pages, item 2 becomes (2 + 1) %
					// 3 = 0. The message then reposts itself, so the pager keeps cycling.
					menuCurrentItem = (menuCurrentItem + 1) % page;
					menuViewPager.setCurrentItem(menuCurrentItem);
					sendEmptyMessageDelayed(SCROLL_MENU, DEFAULT_MENU_SCROLL_TIME*1000);
					break;
				// ScrollTask sends a plain obtainMessage() whose what is 0. It lands here and
				// shows the page index the task has already computed.
				default :
					viewPager.setCurrentItem(currentItem);
					break;
			}
		}
	};

	@Override
	protected void initView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The fragment's root view; display and showMenuList later look up the banner pager, the
		// dot rows and the menu pager inside it.
		mView = inflater.inflate(R.layout.app_grid_layout2, null);

        viewpager_layout = (FrameLayout)mView. findViewById(R.id.viewpager_layout);
		viewpager_menu_layout = (FrameLayout)mView. findViewById(R.id.viewpager_menu_layout);
		app_home_layout = (LinearLayout) mView
				.findViewById(R.id.app_home_layout);

		// The header switches colleges on tap, except for the three COLLEGEID values tested below;
		// setShowArrow never gives those an arrow either.
		llCollegeLayout = (LinearLayout) mView.findViewById(R.id.ll_college_layout);
		collegeIco = (CircleImageView) mView.findViewById(R.id.college_image);
		tv_collegename = (TextView) mView.findViewById(R.id.college_text);
		//这几所学校的版本不允许切换学校
		if (App.COLLEGEID.equals("25")||App.COLLEGEID.equals("2512") || App.COLLEGEID.equals("2078")){
			llCollegeLayout.setOnClickListener(null);
		}else {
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
		}

		// Repair section. "More" opens the full list. The add button, shown only when the list is
		// empty, checks login, then a student-number login for one fixed college, then module 24
		// authorisation before opening the new-repair form.
		xybx_view =  inflater.inflate(R.layout.xiaoyuanbaoxiu_layout, null);
		schoolRepairLayout = (LinearLayout)xybx_view.findViewById(R.id.xiaoyuanbaoxiu_layout);
		schoolRepairMoreText = (TextView)xybx_view.findViewById(R.id.xiaoyuanbaoxiu_morw_text);
		schoolRepairMoreText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// collegeName is resolved from serviceHallCollegeId when the tap happens, so it
				// follows any college change made after initView.
				startActivity(new Intent(getActivity(), SchoolRepairActivity.class)
						.putExtra("collegeName",
								SelectCollegeActivity.getCollegeNameById(
										getActivity(), serviceHallCollegeId)));
			}
		});
		schoolRepairGridView = (NoScrollListView)xybx_view.findViewById(R.id.xiaoyuanbaoxiu_gridview);
		schoolRepairAddButton = (ImageView)xybx_view.findViewById(R.id.add_xiaoyuanbaoxiu_button);
		schoolRepairAddButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each add button follows the same order: a user who is not logged in goes to
				// LoginActivity, then the module's authorisation result chooses between the
				// publish form and PublishMenuActivity's explanation dialog.
				if(!checkUserState()) {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				} else {
					// For this one COLLEGEID a repair may only be filed from a student-number
					// login. The dialog's confirm button leads to the login screen, and cancel
					// only dismisses it.
					if (App.COLLEGEID.equals("2078") && !App.isLoginByStuNumber) {
						CustomDialog(getActivity(), "提示", "请使用学号账号登录报修！", 0);
						okButton.setText("学号报修");
						okButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								startActivity(new Intent(getActivity(),
										LoginActivity.class));
								dialog.dismiss();
							}
						});
						cancelButton.setText("取消报修");
						cancelButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
					}else {
						// 新建校园报修
						PostAuthResult authResult = CollegeParamsConfigActivity
								.checkModuleAuthByCid(24);
						// checkModuleAuthByCid returns a PostAuthResult whose enable is an
						// Integer. The null check comes first, so a missing value leads to the
						// explanation dialog instead of unboxing null.
						if (authResult.getEnable() != null
								&& authResult.getEnable() == 1) {
							startActivity(new Intent(getActivity(),
									NewSchoolRepairAddActivity.class));
						} else {
							PublishMenuActivity.showAuthResultDialog(
									getActivity(), authResult);
						}
					}
				}
			}
		});

		// Service-feedback section. Each of the four tally tiles opens FWJDMainActivity with a
		// feedbackType of 3, 0, 1 or 2, the same numbering FeedBackAdapter uses for its icons. The
		// add button requires module 21 authorisation.
		fwjd_view = inflater.inflate(R.layout.fuwujiandu_layout,null);
		serviceSuperviseLayout = (LinearLayout)fwjd_view.findViewById(R.id.fuwujiandu_layout);
		serviceSuperviseMoreText = (TextView)fwjd_view.findViewById(R.id.fuwujiandu_morw_text);
		serviceSuperviseMoreText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), FWJDMainActivity.class)
						.putExtra("collegeName",
								SelectCollegeActivity.getCollegeNameById(
										getActivity(), serviceHallCollegeId))
						.putExtra("collegeId", serviceHallCollegeId));
			}
		});
		serviceSuperviseContentLayout = (LinearLayout)fwjd_view.findViewById(R.id.fuwujiandu_content_layout);
		serviceComplainLayout = (LinearLayout)fwjd_view.findViewById(R.id.tousu_layout);
		serviceComplainLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), FWJDMainActivity.class);
				intent.putExtra("feedbackType", 3);
				intent.putExtra("collegeName",
						SelectCollegeActivity.getCollegeNameById(
								getActivity(), serviceHallCollegeId));
				intent.putExtra("collegeId", serviceHallCollegeId);
				startActivity(intent);
			}
		});
		// getEveryTypeCount fills these count and percent labels, independently of the item list
		// that showFWJD fills from the home entity.
		serviceComplainCount = (TextView)fwjd_view.findViewById(R.id.tousu_count);
		serviceComplainPercent = (TextView)fwjd_view.findViewById(R.id.tousu_prcent);
		serviceConsultLayout = (LinearLayout)fwjd_view.findViewById(R.id.zixun_layout);
		serviceConsultLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), FWJDMainActivity.class);
				intent.putExtra("feedbackType", 0);
				intent.putExtra("collegeName",
						SelectCollegeActivity.getCollegeNameById(
								getActivity(), serviceHallCollegeId));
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
				Intent intent = new Intent(getActivity(), FWJDMainActivity.class);
				intent.putExtra("feedbackType", 1);
				intent.putExtra("collegeName",
						SelectCollegeActivity.getCollegeNameById(
								getActivity(), serviceHallCollegeId));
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
				Intent intent = new Intent(getActivity(), FWJDMainActivity.class);
				intent.putExtra("feedbackType", 2);
				intent.putExtra("collegeName",
						SelectCollegeActivity.getCollegeNameById(
								getActivity(), serviceHallCollegeId));
				intent.putExtra("collegeId", serviceHallCollegeId);
				startActivity(intent);
			}
		});
		servicePraiseCount = (TextView)fwjd_view.findViewById(R.id.biaoyang_count);
		servicePraisePercent = (TextView)fwjd_view.findViewById(R.id.biaoyang_prcent);
		// List of recent feedback items; showFWJD swaps it with the add button depending on
		// whether the home entity carries any feedback.
		serviceSuperviseGridView = (WarpGridView)fwjd_view.findViewById(R.id.fuwujiandu_gridview);
		serviceSuperviseAddButton = (ImageView)fwjd_view.findViewById(R.id.add_fuwujiandu_button);
		serviceSuperviseAddButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!checkUserState()) {
					startActivity(new Intent(getActivity(),LoginActivity.class));
				}else {
					PostAuthResult result = CollegeParamsConfigActivity.checkModuleAuthByCid(21);
					if(result.getEnable()!= null && result.getEnable() == 1) {
						startActivity(new Intent(getActivity(),FWJDReleaseActivity.class));
					} else {
						PublishMenuActivity.showAuthResultDialog(getActivity(), result);
					}
				}
			}
		});

		// Notice section. The add button needs a login and the PUBLISH_ANNOUNCEMENT_CREATE
		// permission before showAddNoticeMenuDialog offers its two publishing modes.
		xygg_view = inflater.inflate(R.layout.school_notice_app_home_layout,null);
		xiaoyuangonggao_layout = (LinearLayout)xygg_view.findViewById(R.id.xiaoyuangonggao_layout);
		xiaoyuangonggao_morw_text = (TextView)xygg_view.findViewById(R.id.xiaoyuangonggao_morw_text);
		xiaoyuangonggao_morw_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),
						BulletinListActivity.class).putExtra("collegeId",
						serviceHallCollegeId).putExtra("collegeName",
						SelectCollegeActivity.getCollegeNameById(
								getActivity(), serviceHallCollegeId)));
			}
		});
		tongzhigonggao_content_layout = (LinearLayout)xygg_view.findViewById(R.id.tongzhigonggao_content_layout);
		xiaoyuangonggao_gridview = (NoScrollListView)xygg_view.findViewById(R.id.xiaoyuangonggao_gridview);
		add_xiaoyuangonggao_button = (ImageView)xygg_view.findViewById(R.id.add_xiaoyuangonggao_button);
		add_xiaoyuangonggao_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!checkUserState()) {
					startActivity(new Intent(getActivity(),LoginActivity.class));
				} else {
					// A missing permission ends the click with an explanation dialog, and the
					// action sheet is never shown.
					if (!judgePermission(ResourceId.PUBLISH_ANNOUNCEMENT_CREATE)) {
						SimpleDialog(getActivity(), "提示","抱歉，您没有权限发布通知公告..",
								null);
						return;
					}
					showAddNoticeMenuDialog();
				}
			}
		});


		// Lost-and-found section; its add button requires module 15 authorisation before opening
		// the publish form.
		swzl_view = inflater.inflate(R.layout.shiwuzhaoling_layout,null);
		lostFoundLayout = (LinearLayout)swzl_view.findViewById(R.id.shiwuzhaoling_layout);
		lostFoundMoreText = (TextView)swzl_view.findViewById(R.id.shiwuzhaoling_morw_text);
		lostFoundMoreText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						MainActivity_swzl.class);
				intent.putExtra("collegeName",
						SelectCollegeActivity.getCollegeNameById(
								getActivity(), serviceHallCollegeId));
				startActivity(intent);
			}
		});
		lostFoundGridView = (WarpGridView)swzl_view.findViewById(R.id.shiwu_zhaoling_gridview);
		lostFoundAddButton = (ImageView)swzl_view.findViewById(R.id.add_shiwuzhaoling_button);
		lostFoundAddButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!checkUserState()) {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				} else {
					// 新建失物招领
					PostAuthResult result = CollegeParamsConfigActivity
							.checkModuleAuthByCid(15);
					if (result.getEnable() != null && result.getEnable() == 1) {
						startActivity(new Intent(getActivity(),
								Activity_shiwuzhaoling.class));
					} else {
						PublishMenuActivity.showAuthResultDialog(getActivity(),
								result);
					}
				}
			}
		});

		// Second-hand market section; its add button requires module 14 authorisation before
		// opening the publish form.
		erssc_view = inflater.inflate(R.layout.ershoushichang_layout,null);
		secondHandMarketLayout = (LinearLayout)erssc_view.findViewById(R.id.ershoushichang_layout);
		secondHandMarketMoreText = (TextView)erssc_view.findViewById(R.id.ershoushichang_morw_text);
		secondHandMarketMoreText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SecondaryMarketActivity.class);
				intent.putExtra("collegeName",
						SelectCollegeActivity.getCollegeNameById(
								getActivity(), serviceHallCollegeId));
				startActivity(intent);
			}
		});
		secondHandMarketGridView = (WarpGridView)erssc_view.findViewById(R.id.ershoushichang_gridview);
		secondHandMarketAddButton = (ImageView)erssc_view.findViewById(R.id.add_ershoushichang_button);
		secondHandMarketAddButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!checkUserState()) {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				} else {
					// 新建二手市场
					PostAuthResult result = CollegeParamsConfigActivity
							.checkModuleAuthByCid(14);
					if (result.getEnable() != null && result.getEnable() == 1) {
						startActivity(new Intent(getActivity(),
								Activity_FleaMarket.class));
					} else {
						PublishMenuActivity.showAuthResultDialog(getActivity(),
								result);
					}
				}
			}
		});

		//快速发布
		fastPublishBtn = (Button) mView.findViewById(R.id.send_btn);
		fastPublishBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(checkUserState()){
					startActivity(new Intent(getActivity(), PublishMenuActivity.class));
				}else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
			}
		});
		fastPublishBtn.setVisibility(View.GONE);

		btnRefresh = (ImageView) mView.findViewById(R.id.btn_refresh);
		btnRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isFastDoubleClick swallows rapid repeat taps, so one tap sends a single
				// FETCH_DATA instead of starting several overlapping reload chains.
				if (UIUtil.isFastDoubleClick()) {
					return;
				}
				handler.sendEmptyMessage(FETCH_DATA);
			}
		});

		// The receiver is registered before the early return below, so it is active even when no
		// college can be resolved yet; onDestroyView unregisters it in every case.
		mBroadcastReciver = new ReceiveMessageBroadcastReciver();
		registerReceiver();

		// The college is resolved in this order: the explicitly chosen index college, then the
		// logged-in user's own college. With neither, initView returns here, leaving the header
		// empty and requesting nothing until a broadcast arrives.
		if(TextUtils.isEmpty(AppConstants.indexCollegeId)){
			if(!checkUserState()) {
				return;
			}
			serviceHallCollegeId = AppConstants.USERINFO.getCollegeId();
		}else {
			serviceHallCollegeId = AppConstants.indexCollegeId;
		}
		// The badge and name come from SelectCollegeActivity's lookup by ID, so the header is
		// filled before any network response.
		String schoolIcoUrl = SelectCollegeActivity.getCollegeBadgeById(getActivity(),serviceHallCollegeId);
		ImageLoader.getInstance().displayImage(schoolIcoUrl,collegeIco,App.getImageLoaderDisplayOpition());
		tv_collegename.setText(SelectCollegeActivity.getCollegeNameById(getActivity(), serviceHallCollegeId));
		// On API levels above 9 the thread policy is set to permitAll, so StrictMode does not flag
		// or reject blocking disk or network work on the main thread.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// Offline path: a background thread reads the last home JSON, which getAppHomeEntity wrote
		// under the same "apphomejson" key, and hands the parsed entity to the Handler as
		// REFRESH_UI. An empty or missing cache only stops the progress indicator.
		if (!NetworkState.hasInternet(getActivity())) {
			ToastUtil.showS(getActivity(), "无可用网络");
			showProcess();
			new Thread() {
				public void run() {
					String json = FileUtils.readJsonFromDisk("apphomejson");
					if (json != null && !"".equals(json)) {
						AppHomeEntity entity = JSONBuilder.getBuilder()
								.jsonToObject(json, AppHomeEntity.class);
						Message msg = new Message();
						msg.obj = entity;
						msg.what = REFRESH_UI;
						handler.sendMessage(msg);
					} else {
						// handler.post runs stopProcess on the main thread, because this branch
						// still executes on the loader thread.
						handler.post(new Runnable() {
							@Override
							public void run() {
								stopProcess();
							}
						});
					}
				};
			}.start();
		} else {
			// Online path: for logged-in users, checkVisibleCollege receives the Handler, whose
			// 10000 and 10001 cases toggle the arrow. Anonymous users always get the arrow.
			// FETCH_DATA is sent in both cases.
			if(checkUserState()){
				checkVisibleCollege(handler);
			}else {
				setShowArrow(true);
			}
			handler.sendEmptyMessage(FETCH_DATA);

		}
	}

	/**
	 * Action sheet with a cancel entry and two choices. Position 0 opens the web-link publisher
	 * and position 1 the rich-text publisher. Any other position matches no case and does nothing.
	 */
	private void showAddNoticeMenuDialog(){
		new AlertView("选择操作", null, "取消", null, new String[]{"引用外部链接","直接录入图文"}, getActivity(), AlertView.Style.ActionSheet, new OnItemClickListener() {

			@Override
			public void onItemClick(Object o, int position) {
				switch (position){
					case 0:
						Intent webLinkIntent = new Intent(getActivity(), BulletinWebLinkActivity.class);
						startActivity(webLinkIntent);
						break;
					case 1:
						startActivity(new Intent(getActivity(),
								PublishBulletinActivity.class));
						break;
				}
			}
		}).show();

	}
	//打开选择学校的activity
	private void openSelectCollege(){
		// REQUESTFROM 800 is passed to the picker. Because startActivityForResult is called on the
		// activity, SELECTCOLLEGE_REQUEST results arrive in the host activity's onActivityResult,
		// not in this fragment's.
		Intent intent = new Intent(getActivity(), SelectCollegeForServiceHallActivity.class);
		intent.putExtra("REQUESTFROM", 800);
		getActivity().startActivityForResult(intent,SELECTCOLLEGE_REQUEST);
	}
	//注册广播
	private void registerReceiver(){
		// Four actions are registered. onReceive handles the college-change, login and
		// module-visibility actions, while the logout action only reaches its common stopProcess
		// call.
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_demo_changecollege");
		filter.addAction("login_in_success_action");
		filter.addAction("login_out_success_action");
		filter.addAction("action_update_college_module_is_visible");
		getActivity().registerReceiver(mBroadcastReciver,filter);
	}

	// 接收广播
	private class ReceiveMessageBroadcastReciver extends BroadcastReceiver {

		/**
		 * A receiver registered on a context runs on the main thread by default, so this method
		 * can update views and start requests directly.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			stopProcess();
			String action = intent.getAction();
			if (action.equals("action_demo_changecollege") || action.equals("login_in_success_action")) {
				// serviceHallCollegeId is replaced only when an index college is set. Otherwise
				// the previous college stays, including after a login.
				if(!TextUtils.isEmpty(AppConstants.indexCollegeId)){
					serviceHallCollegeId = AppConstants.indexCollegeId;
				}
				ImageLoader.getInstance().displayImage(SelectCollegeActivity.
						getCollegeBadgeById(getActivity(), serviceHallCollegeId),collegeIco,App.getImageLoaderDisplayOpition());
				tv_collegename.setText(SelectCollegeActivity.
						getCollegeNameById(getActivity(), serviceHallCollegeId));

				//更新模块显示
				getModuleCount(false,true);
				getEveryTypeCount();
				getAdsImages();

				// After a login the arrow state is checked again, since checkVisibleCollege
				// depends on the logged-in user. A plain college change keeps the current arrow.
				if(action.equals("login_in_success_action")){
					if(checkUserState()){
						checkVisibleCollege(handler);
					}else {
						setShowArrow(true);
					}
				}
			}else if(action.equals("action_update_college_module_is_visible")){
				//更新模块显示
				getModuleCount(false,true);
				getEveryTypeCount();
				getAdsImages();
			}

		}
	}

	/**
	 * setCompoundDrawables draws with the bounds already set on the drawable, so they are fixed to
	 * its minimum size first; without setBounds the arrow would have empty bounds and not appear.
	 */
	private void setShowArrow(boolean show){
		Drawable drawable= getResources().getDrawable(R.drawable.college_down_white);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

		if(show){
			//这几所学校的版本不允许切换学校
			if (App.COLLEGEID.equals("25")||App.COLLEGEID.equals("2512") || App.COLLEGEID.equals("2078")) {
				tv_collegename.setCompoundDrawables(null, null, null, null);
			}else {
				tv_collegename.setCompoundDrawables(null, null, drawable, null);
			}
		}else {
			tv_collegename.setCompoundDrawables(null, null, null, null);
		}
	}
	// 请求广告
	private void getAdsImages() {
		// Requests active ads for display module 19 and the current college. On a 200 response
		// with ads, the rotation period comes from the first ad, the executor restarts and display
		// builds the pages. Every other outcome shows the default page, but only if no ads were
		// loaded before.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("displayModuleCode", "19");
		params.addQueryStringParameter("isActive", "1");
		params.addQueryStringParameter("collegeId", serviceHallCollegeId);
		HttpUtils utils = HttpTools.getHttpUtils();
		utils.send(HttpRequest.HttpMethod.GET, Config.GET_AD_LIST, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						try {
							JSONObject json = new JSONObject(result);
							if (json.getInt("code") == 200) {
								if (json.has("body")) {
									ads = JSONBuilder.getBuilder().jsonToObjects(
											json.getString("body"), Ad.class);

									if (ads.size() > 0) {
										// Example: a first ad with displayTime 5 sets
										// DEFAULT_PLAY_TIME to 5, so pages change every 5 seconds
										// after a 1-second initial delay. A value of 0 or below
										// keeps the previous period.
										int playTime = ads.get(0).getDisplayTime();
										if (playTime > 0) {
											DEFAULT_PLAY_TIME = playTime;
										}
										// The old executor is stopped first, so two ScrollTasks
										// never advance the same pager at once after a reload.
										if (scheduledExecutorService != null
												&& !scheduledExecutorService.isShutdown()) {
											scheduledExecutorService.shutdownNow();
										}
										scheduledExecutorService = Executors
												.newSingleThreadScheduledExecutor();
										scheduledExecutorService
												.scheduleAtFixedRate(new ScrollTask(), 1,
														DEFAULT_PLAY_TIME, TimeUnit.SECONDS);
										display(ads);
									} else {
										showDefautImages();
									}
								} else {
									// A 200 response without a body leaves ads unchanged, so the
									// existing pages stay and the executor keeps its old schedule.
									if (ads.size() == 0) {
										showDefautImages();
									}
								}
							} else {
								if (ads.size() == 0) {
									showDefautImages();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							if (ads.size() == 0) {
								showDefautImages();
							}
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (ads.size() == 0) {
							showDefautImages();
						}
					}
				});
	}

	//获得每个模块的显示消息数量
	private void getModuleCount(final boolean isRefresh,final boolean isShowDialog) {
		// Badge counts come first and feed AppAdapter. After that the home entity is always
		// requested: on any code, on a parse exception, and on network failure.
		RequestParams params = HttpTools.getRequestParams();
		// tokenId and userId come from the global token and user info. checkRepairUser sends the
		// same three parameters.
		params.addQueryStringParameter("collegeId", serviceHallCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
				.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		HttpUtils utils = HttpTools.getHttpUtils();
		utils.configDefaultHttpCacheExpiry(0); // 设置默认缓存时间为0
		utils.send(HttpRequest.HttpMethod.GET, Config.GET_APP_HOME_MODULE_COUNT, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						String result = responseInfo.result;
						try {
							JSONObject json = new JSONObject(result);
							if (json.getInt("code") == 200) {
								if (json.has("body")) {
									String body = json.getString("body");
									JSONObject object = new JSONObject(body);
									// optInt yields 0 for a missing field, so an absent count
									// stores 0 and AppAdapter hides that badge rather than keeping
									// a stale number.
									moduleCount.put("feedbackCount",object.optInt("feedbackCount"));
									moduleCount.put("repairCount",object.optInt("repairCount"));
									moduleCount.put("lostCount",object.optInt("lostCount"));
									moduleCount.put("fleaMarketCount",object.optInt("fleaMarketCount"));
									moduleCount.put("alarmCount",object.optInt("alarmCount"));
									moduleCount.put("oaCount",object.optInt("oaCount"));
									moduleCount.put("physicalExam",object.optInt("physicalExam"));
									moduleCount.put("schoolCarCount",object.optInt("schoolCarCount"));
									moduleCount.put("ucWorkflowCount",object.optInt("ucWorkflowCount"));
									//用来判断标志关闭校园报修
									repairVisible = object.optInt("repairVisible");
								}
							}
							// getAppHomeEntity is called only after this response, so moduleCount
							// and repairVisible are already set when refreshUI builds the grid and
							// decides on the repair section.
							getAppHomeEntity(isRefresh, isShowDialog);
						} catch (Exception e) {
							getAppHomeEntity(isRefresh, isShowDialog);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						getAppHomeEntity(isRefresh, isShowDialog);
					}
				});
	}

	/**
	 * Restarts rotation with the current period and lets display fall back to one default page
	 * when ads is empty. With a single page the executor keeps running, and ScrollTask computes (0
	 * + 1) % 1 = 0, so it keeps showing page 0.
	 */
	private void showDefautImages() {
		if (scheduledExecutorService != null
				&& !scheduledExecutorService.isShutdown()) {
			scheduledExecutorService.shutdownNow();
		}
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1,
				DEFAULT_PLAY_TIME, TimeUnit.SECONDS);
		display(ads);
	}

	private void display(List<Ad> ads) {
		// At least one page is built, so the banner is never empty: an empty ads list gives length
		// 1 with the default drawable.
		int length = 1;
		if (ads.size() > 0) {
			length = ads.size();
		}

		// imageViews is replaced before the old adapter is notified. The old adapter's getCount
		// reads this field, so the old pager sees the new count before the new adapter replaces
		// it.
		imageViews = new ArrayList<ImageView>();
		if (vpAdapter != null) {
			vpAdapter.notifyDataSetChanged();
		}
		for (int i = 0; i < length; i++) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			if (ads.size() == 0) {
				ImageLoader.getInstance().displayImage("drawable://"+R.drawable.default_img,imageView,App.getImageLoaderDisplayOpition());
			} else {
				// An ad without an image list gets the default drawable. Otherwise the small
				// rendition of its first image is shown.
				if (ads.get(i).getImage() == null) {
					ImageLoader.getInstance().displayImage("drawable://"+R.drawable.default_img,imageView,App.getImageLoaderDisplayOpition());
				} else {
					ImageLoader.getInstance().displayImage(
							ads.get(i).getImage().get(0).getSmall().getUrl(),
							imageView,App.getImageLoaderDisplayOpition());
					 String url = null == ads.get(i).getRedirectUrl() ? ""
					 : ads.get(i).getRedirectUrl();
					 if (url.startsWith("http://")||url.startsWith("https://")) {
						 final String finalUrl = url;
						 imageView.setOnClickListener(new View.OnClickListener() {
						 @Override
						 public void onClick(View v) {
								 Intent appWeb = new Intent(getActivity(), AppWebViewActivity.class);
								 appWeb.putExtra("url", finalUrl);
								 startActivity(appWeb);
						 }
						 });
					 }
				}
			}
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews.add(imageView);
		}

		dots = new ArrayList<View>();
		// The dots row is cleared and rebuilt with one 20x20 px view and 5 px side margins per
		// page. These dots get their drawables only from MyPageChangeListener.
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.dots_layout);
		if (linearLayout.getChildCount() > 0) {
			linearLayout.removeAllViews();
		}
		for (int i = 0; i < length; i++) {
			ImageView view = new ImageView(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
			params.setMargins(5, 0, 5, 0);
			view.setLayoutParams(params);
			dots.add(view);
			linearLayout.addView(view);
		}

		// A fresh adapter and listener are installed on every call, so MyPageChangeListener's
		// oldPosition restarts at 0 and the custom scroller is installed on the pager again.
		viewPager = (ViewPager) findViewById(R.id.vp);
		vpAdapter = new MyAdapter();
		viewPager.setAdapter(vpAdapter);
		viewPager.setPageTransformer(false,
				new GalleryTransformer());
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
		new ViewPagerScroller(getActivity()).initViewPagerScroll(viewPager);
	}

	/**
	 * Pager adapter whose pages are the ImageViews themselves: instantiateItem adds the view and
	 * returns it as the key, so isViewFromObject is an identity check. getCount reads the
	 * imageViews field each time, so it reflects whatever list display built last.
	 */
	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View view = imageViews.get(position);
			((ViewPager) container).addView(view);
			return imageViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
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
	}

	/**
	 * Runs on the executor thread. It only advances currentItem modulo the page count and posts a
	 * what-0 message, leaving setCurrentItem to the Handler on the main thread. Example: with 3
	 * pages, currentItem 2 becomes 0. The lock on viewPager keeps each read-modify-write of
	 * currentItem in one block per tick.
	 */
	private class ScrollTask implements Runnable {
		public void run() {
			synchronized (viewPager) {
				currentItem = (currentItem + 1) % imageViews.size();
				handler.obtainMessage().sendToTarget();
			}
		}
	}

	/**
	 * 控制ViewPager切换页面时的滑动时长
	 */
	public class ViewPagerScroller extends Scroller {
		/**
		 * ViewPager passes its own computed duration to startScroll. Both overrides ignore that
		 * value and use this one, so every page change, whether a swipe settling or a programmatic
		 * move, animates for 1000 ms unless setScrollDuration changes it.
		 */
		private int mScrollDuration = 1000;// 滑动时长

		public ViewPagerScroller(Context context) {
			super(context);
		}

		public ViewPagerScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		public ViewPagerScroller(Context context, Interpolator interpolator, boolean flywheel) {
			super(context, interpolator, flywheel);
		}

		public void setScrollDuration(int mScrollDuration) {
			this.mScrollDuration = mScrollDuration;
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			super.startScroll(startX, startY, dx, dy, mScrollDuration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, mScrollDuration);
		}

		// 通过反射替换ViewPager内部的Scroller
		public void initViewPagerScroll(ViewPager viewPager) {
			try {
				// mScroller is ViewPager's private field, looked up by name. If the lookup or
				// assignment fails, the exception is printed and the pager keeps its own scroller
				// and default timing.
				Field mScroller = ViewPager.class.getDeclaredField("mScroller");
				mScroller.setAccessible(true);
				mScroller.set(viewPager, this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fades pages by their distance from the centre. The current page (position 0) gets alpha 0.1
	 * + 1 * 0.9 = 1.0. A page half off-screen on either side gets 0.1 + 0.5 * 0.9 = 0.55. Pages
	 * one width away or further get 0.1.
	 */
	public class GalleryTransformer implements ViewPager.PageTransformer {
		private static final float MIN_ALPHA = 0.1f;
		private static final float MAX_ALPHA = 0.5f;
		private static final float MAX_SCALE = 0.9f;

		@Override
		public void transformPage(View page, float position) {
			if (position < -1 || position > 1)
				page.setAlpha(MIN_ALPHA);
			else if (position <= 0) {
				page.setAlpha(MIN_ALPHA + (position + 1) * 0.9f);
			} else {
				page.setAlpha(MIN_ALPHA + (1 - position) * 0.9f);
			}
		}
	}

	/**
	 * Moves the focused dot: the previously selected dot is reset to normal and the new one set to
	 * focused. currentItem is synced, so ScrollTask continues from a page the user swiped to.
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		private int oldPosition = 0;

		public void onPageSelected(int position) {
			currentItem = position;
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			oldPosition = position;
		}

		public void onPageScrollStateChanged(int state) {
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

	}

	/**
	 * Menu counterpart of MyPageChangeListener. showMenuList already marks dot 0 as focused, which
	 * matches oldPosition's starting value of 0.
	 */
	private class MyMenuPageChangeListener implements ViewPager.OnPageChangeListener {

		private int oldPosition = 0;

		public void onPageSelected(int position) {
			menuCurrentItem = position;
			menuDots.get(oldPosition).setBackgroundResource(R.drawable.menu_dot_normal);
			menuDots.get(position).setBackgroundResource(R.drawable.menu_dot_focused);
			oldPosition = position;
		}

		public void onPageScrollStateChanged(int state) {
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

	}

	// 模块界面ViewPager
	/**
	 * ViewPager适配器
	 *
	 */
	private class MyMenuAdapter extends PagerAdapter {

		/**
		 * Menu pager adapter with the same identity scheme as MyAdapter: one WarpGridView page per
		 * slice built in showMenuList.
		 */
		@Override
		public int getCount() {
			return warpGridViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View view = warpGridViews.get(position);
			((ViewPager) container).addView(view);
			return warpGridViews.get(position);
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public void startUpdate(View view) {
		}

		@Override
		public void finishUpdate(View view) {
		}
	}
	/**
	 * 模块显示Adapter
	 *
	 */
	class AppAdapter extends BaseAdapter {

		/**
		 * Backs one menu page. appList is that page's slice of modules, with at most pageNumber
		 * entries.
		 */
		private List<CollegeModuleSet> appList;

		public AppAdapter(List<CollegeModuleSet> appList) {
			this.appList = appList;
		}

		@Override
		public int getCount() {
			return appList.size();
		}

		@Override
		public Object getItem(int position) {
			return appList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Builds one grid cell per module code. Each known code sets an icon, a label and a click
		 * handler, and codes with a matching moduleCount key show a numeric badge when the count
		 * is above zero. Tapping a cell hides its badge view locally, but the count in moduleCount
		 * is unchanged, so a later getView for a badge code shows it again.
		 */
		@Override
		public View getView(final int position, View contentView, ViewGroup parent) {
			if (contentView == null) {
				contentView = LayoutInflater
						.from(getActivity()).inflate(
								R.layout.app_grid_item_no_divider_layout, null);
			}
			ImageView app_icon = (ImageView) contentView
					.findViewById(R.id.app_icon);// 背景图片
			TextView app_name = (TextView) contentView.findViewById(R.id.app_name);// 文本
			TextView feedback_count = (TextView) contentView
					.findViewById(R.id.feedback_count);// 动态未读数量
			feedback_count.setTag(position);
			CollegeModuleSet module = appList.get(position);
			int moduleCode = module.getModuleCode();
			switch (moduleCode) {
				case 22:
					app_icon.setBackgroundDrawable(getActivity()
							.getResources().getDrawable(R.drawable.xiaoyuanbaoji));
					app_name.setText(module.getModuleName());
					contentView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TextView tv = (TextView) v.findViewById(R.id.feedback_count);
							tv.setVisibility(View.GONE);
							startActivity(new Intent(getActivity(),
									OneKeyAlarmActivity.class).putExtra(
									"collegeName",
									SelectCollegeActivity.getCollegeNameById(
											getActivity(), serviceHallCollegeId)));
						}
					});
					// containsKey is checked before unboxing, so before the first count response
					// arrives the badge stays hidden instead of failing on a null Integer.
					if(moduleCount.containsKey("alarmCount") && moduleCount.get("alarmCount") >0) {
						feedback_count.setText(moduleCount.get("alarmCount")+"");
						feedback_count.setVisibility(View.VISIBLE);
					} else {
						feedback_count.setVisibility(View.GONE);
					}
					break;
				case 47:
					app_icon.setBackgroundDrawable(getActivity()
							.getResources().getDrawable(R.drawable.xiaoyuangongyu_icon));
					app_name.setText(module.getModuleName());
					contentView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TextView tv = (TextView) v.findViewById(R.id.feedback_count);
							tv.setVisibility(View.GONE);

							if (!checkUserState()) {
								getGuideButton();
							} else {
								// The apartment module needs auth status 3 and the user's own
								// college equal to the college shown. Anonymous users get the login
								// guide from getGuideButton instead of the login screen.
								if (AppConstants.USERINFO.getAuthStatus() != 3
										|| (AppConstants.USERINFO
										.getAuthStatus() == 3 && !AppConstants.USERINFO
										.getCollegeId().equals(
												serviceHallCollegeId))) {
									CustomDialog(
											getActivity(),
											"请先认证",
											"您还不是本校的认证用户哦，是否立即前往认证？",
											0);
									okButton.setText("前往认证");
									okButton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
											startActivity(new Intent(
													getActivity(),
													AuthMgrActivity.class));
										}
									});
									return;
								}
								startActivity(new Intent(getActivity(),
										CollegeApartmentNewActivity.class));
							}

						}
					});

					break;
				case 48:
					app_icon.setBackgroundDrawable(getActivity()
							.getResources().getDrawable(R.drawable.canyin_icon));
					app_name.setText(module.getModuleName());
					contentView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TextView tv = (TextView) v.findViewById(R.id.feedback_count);
							tv.setVisibility(View.GONE);

							if (!checkUserState()) {
								startActivity(new Intent(getActivity(),
										LoginActivity.class));
							} else {
								startActivity(new Intent(getActivity(),
										CollegeFoodActivity.class)
										.putExtra("collegeId",
												serviceHallCollegeId)
										.putExtra(
												"collegeName",
												SelectCollegeActivity
														.getCollegeNameById(
																getActivity(),
																serviceHallCollegeId)));
							}
						}
					});
					break;
				case 5:
					app_icon.setBackgroundDrawable(getActivity()
							.getResources().getDrawable(R.drawable.xinxianshi_icon));
					// This code shows a fixed label instead of the module name the server sends.
					app_name.setText("新鲜事");
					contentView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TextView tv = (TextView) v.findViewById(R.id.feedback_count);
							tv.setVisibility(View.GONE);
							if (!checkUserState()) {
								startActivity(new Intent(getActivity(),
										LoginActivity.class));
							} else {
								if (UIUtil.isFastDoubleClick()) {
									return;
								}
								startActivity(new Intent(getActivity(),
										SchoolNewsActivity.class)
										.putExtra("collegeId",
												serviceHallCollegeId));
							}
						}
					});
					break;
				case 15:
					app_icon.setBackgroundDrawable(getActivity()
							.getResources().getDrawable(R.drawable.shiwu_zhaoling));
					app_name.setText(module.getModuleName());
					contentView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							TextView tv = (TextView) v.findViewById(R.id.feedback_count);
							tv.setVisibility(View.GONE);

							Intent intent = new Intent(getActivity(),
									MainActivity_swzl.class);
							intent.putExtra("collegeName",
									SelectCollegeActivity.getCollegeNameById(
											getActivity(), serviceHallCollegeId));
							startActivity(intent);
						}

					});
					if(moduleCount.containsKey("lostCount") && moduleCount.get("lostCount") >0) {
						feedback_count.setText(moduleCount.get("lostCount")+"");
						feedback_count.setVisibility(View.VISIBLE);
					}else{
						feedback_count.setVisibility(View.GONE);
					}
					break;
				case 49:
					app_icon.setBackgroundDrawable(getActivity()
							.getResources().getDrawable(R.drawable.tqc_icon));
					app_name.setText(module.getModuleName());
					contentView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TextView tv = (TextView) v.findViewById(R.id.feedback_count);
							tv.setVisibility(View.GONE);

							if (!checkUserState()) {
								startActivity(new Intent(getActivity(),
										LoginActivity.class));
							} else {
								startActivity(new Intent(getActivity(),
										CollegeBusIndexActivity.class).putExtra(
										"collegeId", serviceHallCollegeId));
							}
						}
					});
					if(moduleCount.containsKey("schoolCarCount") && moduleCount.get("schoolCarCount") >0) {
						feedback_count.setText(moduleCount.get("schoolCarCount")+"");
						feedback_count.setVisibility(View.VISIBLE);
					}else{
						feedback_count.setVisibility(View.GONE);
					}
					break;
				case 14:
					app_icon.setBackgroundDrawable(getActivity()
							.getResources().getDrawable(R.drawable.ershoushichang));
					app_name.setText(module.getModuleName());
					contentView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TextView tv = (TextView) v.findViewById(R.id.feedback_count);
							tv.setVisibility(View.GONE);

							startActivity(new Intent(getActivity(),
									SecondaryMarketActivity.class).putExtra(
									"collegeName",
									SelectCollegeActivity.getCollegeNameById(
											getActivity(), serviceHallCollegeId))
									.putExtra("collegeId", serviceHallCollegeId));
						}
					});
					if(moduleCount.containsKey("fleaMarketCount") && moduleCount.get("fleaMarketCount") >0) {
						feedback_count.setText(moduleCount.get("fleaMarketCount")+"");
						feedback_count.setVisibility(View.VISIBLE);
					}else{
						feedback_count.setVisibility(View.GONE);
					}
					break;
				case 40:
					app_icon.setBackgroundDrawable(getActivity()
							.getResources().getDrawable(R.drawable.devilery_icon));
					app_name.setText(module.getModuleName());
					contentView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							TextView tv = (TextView) v.findViewById(R.id.feedback_count);
							tv.setVisibility(View.GONE);

							if (!checkUserState()) {
								startActivity(new Intent(getActivity(),
										LoginActivity.class));
							} else {
								// The express module needs a token from a separate service;
								// getToken fetches it and decides whether to open the screen.
								getToken();
							}
						}

					});
					break;
				case 50:
					app_icon.setBackgroundDrawable(getActivity()
							.getResources().getDrawable(R.drawable.nyjg_icon));
					app_name.setText(module.getModuleName());
					contentView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TextView tv = (TextView) v.findViewById(R.id.feedback_count);
							tv.setVisibility(View.GONE);

							if (!checkUserState()) {
								startActivity(new Intent(getActivity(),
										LoginActivity.class));
							}
						}
					});
					break;
				case 12:
					app_icon.setBackgroundDrawable(getActivity()
							.getResources().getDrawable(R.drawable.huodong_icon));
					app_name.setText(module.getModuleName());
					contentView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TextView tv = (TextView) v.findViewById(R.id.feedback_count);
							tv.setVisibility(View.GONE);

							if (!checkUserState()) {
								startActivity(new Intent(getActivity(),
										LoginActivity.class));
							} else {
								if (UIUtil.isFastDoubleClick()) {
									return;
								}
								startActivity(new Intent(getActivity(),
										ActListMainActivity.class).putExtra(
										"collegeId", serviceHallCollegeId));
							}
						}
					});
					break;
				case 13:
					app_icon.setBackgroundDrawable(getActivity()
							.getResources().getDrawable(R.drawable.toupiao_icon));
					app_name.setText(module.getModuleName());
					contentView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							TextView tv = (TextView) v.findViewById(R.id.feedback_count);
							tv.setVisibility(View.GONE);

							if (!checkUserState()) {
								startActivity(new Intent(getActivity(),
										LoginActivity.class));
							} else {
								if (UIUtil.isFastDoubleClick()) {
									return;
								}
								startActivity(new Intent(getActivity(),
										VoteListActivity.class).putExtra(
										"collegeId", serviceHallCollegeId));
							}
						}
					});
					break;
				case 46:
					app_icon.setBackgroundDrawable(getActivity()
							.getResources().getDrawable(R.drawable.xiaoyuanditu_icon));
					app_name.setText(module.getModuleName());
					contentView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TextView tv = (TextView) v.findViewById(R.id.feedback_count);
							tv.setVisibility(View.GONE);

							if (!checkUserState()) {
								startActivity(new Intent(getActivity(),
										LoginActivity.class));
							} else {
								startActivity(new Intent(getActivity(),
										CollegeMapActivity.class).putExtra(
										"collegeName",
										SelectCollegeActivity.getCollegeNameById(
												getActivity(), serviceHallCollegeId))
										.putExtra("collegeId",
												serviceHallCollegeId));
							}
						}
					});
					break;
				case 24:
					app_icon.setBackgroundDrawable(getActivity()
							.getResources().getDrawable(R.drawable.xiaoyuanbaoxiu));
					app_name.setText(module.getModuleName());

					contentView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// When repairVisible is 1, the full repair list opens for anyone,
							// logged in or not. Otherwise the user must log in, and
							// checkRepairUser then chooses between the college-wide list and the
							// user's own repairs.
							if (UIUtil.isFastDoubleClick()) {
								return;
							}
							if(repairVisible == 1){
								TextView tv = (TextView) v.findViewById(R.id.feedback_count);
								tv.setVisibility(View.GONE);
								startActivity(new Intent(getActivity(),
										SchoolRepairActivity.class).putExtra(
										"collegeName",
										SelectCollegeActivity.getCollegeNameById(
												getActivity(), serviceHallCollegeId)));
							}else {
								if (!checkUserState()) {
									startActivity(new Intent(getActivity(),
											LoginActivity.class));
								} else {
									//判断当前用户的身份
									checkRepairUser();
								}
							}

						}
					});
					if(moduleCount.containsKey("repairCount") && moduleCount.get("repairCount") >0) {
						feedback_count.setText(moduleCount.get("repairCount")+"");
						feedback_count.setVisibility(View.VISIBLE);
					} else {
						feedback_count.setVisibility(View.GONE);
					}

					break;
				case 39:
					app_icon.setBackgroundDrawable(getActivity()
							.getResources().getDrawable(R.drawable.yidongjiaoxue_icon));
					app_name.setText(module.getModuleName());
					contentView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// Login is tested here by a non-null user ID rather than by
							// checkUserState. Auth status 3 opens the team screen. Other users are
							// offered authentication unless isAdmin is 2, in which case the tap
							// does nothing.
							if (AppConstants.USERINFO.getId() != null) {
								if (AppConstants.USERINFO.getAuthStatus() == 3) {
									TextView tv = (TextView) v.findViewById(R.id.feedback_count);
									tv.setVisibility(View.GONE);
									Intent intent = new Intent(getActivity(),
											MyTeamActivity.class);
									intent.putExtra(
											"collegeName",
											SelectCollegeActivity.getCollegeNameById(
													getActivity(),
													serviceHallCollegeId));
									startActivity(intent);
								} else if (AppConstants.isAdmin != 2) {
									CustomDialog(getActivity(), "请先认证",
											"您还不是本校的认证用户哦，是否立即前往认证？", 0);
									okButton.setText("前往认证");
									okButton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
											startActivity(new Intent(
													getActivity(),
													AuthMgrActivity.class));
										}
									});
								}
							} else {
								startActivity(new Intent(getActivity(),
										LoginActivity.class));
							}

						}
					});

					if(moduleCount.containsKey("oaCount") && moduleCount.get("oaCount") >0) {
						feedback_count.setText(moduleCount.get("oaCount")+"");
						feedback_count.setVisibility(View.VISIBLE);
					} else {
						feedback_count.setVisibility(View.GONE);
					}
					break;
				case 37:
					app_icon.setBackgroundDrawable(getActivity()
							.getResources().getDrawable(R.drawable.bulletin));
					app_name.setText(module.getModuleName());
					contentView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(getActivity(),
									BulletinListActivity.class).putExtra(
									"collegeId", serviceHallCollegeId).putExtra(
									"collegeName",
									SelectCollegeActivity.getCollegeNameById(
											getActivity(), serviceHallCollegeId)));
						}
					});
					break;
				case 53:
					app_icon.setBackgroundDrawable(getActivity()
							.getResources().getDrawable(R.drawable.college_calendar_icon));
					app_name.setText(module.getModuleName());
					contentView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TextView tv = (TextView) v.findViewById(R.id.feedback_count);
							tv.setVisibility(View.GONE);

							startActivity(new Intent(getActivity(),
									CollegeCalendarMainActivity.class).putExtra(
									"collegeId", serviceHallCollegeId));
						}
					});
					break;
				case 21:
					app_icon.setBackgroundDrawable(getActivity()
							.getResources().getDrawable(R.drawable.fwjd_icon));
					app_name.setText(module.getModuleName());
					contentView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							TextView tv = (TextView) v.findViewById(R.id.feedback_count);
							tv.setVisibility(View.GONE);

							startActivity(new Intent(getActivity(),
									FWJDMainActivity.class).putExtra(
									"collegeName",
									SelectCollegeActivity.getCollegeNameById(
											getActivity(), serviceHallCollegeId))
									.putExtra("collegeId", serviceHallCollegeId));
						}
					});
					if(moduleCount.containsKey("feedbackCount") && moduleCount.get("feedbackCount") >0) {
						feedback_count.setText(moduleCount.get("feedbackCount")+"");
						feedback_count.setVisibility(View.VISIBLE);
					} else {
						feedback_count.setVisibility(View.GONE);
					}
					break;
				case 54:
					app_icon.setBackgroundDrawable(getActivity()
							.getResources().getDrawable(R.drawable.college_phone_icon));
					app_name.setText(module.getModuleName());
					contentView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TextView tv = (TextView) v.findViewById(R.id.feedback_count);
							tv.setVisibility(View.GONE);

							startActivity(new Intent(getActivity(),
									CollegePhoneMainActivity.class).putExtra(
									"collegeId", serviceHallCollegeId));
						}
					});
					break;
				case 55:
					app_icon.setBackgroundDrawable(getActivity()
							.getResources()
							.getDrawable(R.drawable.body_check_reserve));
					app_name.setText(module.getModuleName());
					contentView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TextView tv = (TextView) v.findViewById(R.id.feedback_count);
							tv.setVisibility(View.GONE);

							if (!checkUserState()) {
								startActivity(new Intent(getActivity(),LoginActivity.class));
							} else {
								// Access is allowed when isAdmin is 2, when isAdmin is 1 and the
								// user's college matches the shown college, or when the user has
								// auth status 3 at that college. Example: an isAdmin 1 user from
								// another college who views this one gets the authentication
								// prompt.
								if (!(AppConstants.isAdmin == 2
										|| (AppConstants.isAdmin == 1 && AppConstants.USERINFO
										.getCollegeId().equals(
												serviceHallCollegeId))
										|| (AppConstants.USERINFO.getAuthStatus() == 3 && AppConstants.USERINFO
										.getCollegeId().equals(
												serviceHallCollegeId)))) {
									CustomDialog(getActivity(), "请先认证",
											"您还不是本校的认证用户哦，是否立即前往认证？", 0);
									okButton.setText("前往认证");
									okButton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
											startActivity(new Intent(
													getActivity(),
													AuthMgrActivity.class));
										}
									});
									return;
								}
								startActivity(new Intent(getActivity(),
										BodyCheckMainActivity.class).putExtra(
										"collegeId", serviceHallCollegeId));
							}
						}
					});
					if(moduleCount.containsKey("physicalExam") && moduleCount.get("physicalExam") >0) {
						feedback_count.setText(moduleCount.get("physicalExam")+"");
						feedback_count.setVisibility(View.VISIBLE);
					} else {
						feedback_count.setVisibility(View.GONE);
					}

					break;
				case 64:
					app_icon.setBackgroundDrawable(getActivity()
							.getResources().getDrawable(R.drawable.college_property_icon));
					app_name.setText(module.getModuleName());
					contentView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TextView tv = (TextView) v.findViewById(R.id.feedback_count);
							tv.setVisibility(View.GONE);

							startActivity(new Intent(getActivity(),
									CollegePropertyIndexActivity.class).putExtra(
									"collegeId", serviceHallCollegeId));
						}
					});
					break;
				case 65:
					app_icon.setBackgroundDrawable(getActivity()
							.getResources().getDrawable(R.drawable.file_flow_icon));
					app_name.setText(module.getModuleName());
					contentView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!checkUserState()) {
								startActivity(new Intent(getActivity(),
										LoginActivity.class));
							} else {
								// Only user types 1 and 2 may open the workflow screen, and the
								// badge is hidden only after that check passes.
								if (AppConstants.USERINFO.getUserType() != 2
										&& AppConstants.USERINFO.getUserType() != 1) {
									SimpleDialog(getActivity(), "系统提示", "对不起，您没有足够权限使用此功能",
											null);
									return;
								}
								TextView tv = (TextView) v.findViewById(R.id.feedback_count);
								tv.setVisibility(View.GONE);

								startActivity(new Intent(getActivity(),
										WorkFlowMainActivity.class)
										.putExtra("collegeId", serviceHallCollegeId)
										.putExtra(
												"collegeName",
												SelectCollegeActivity
														.getCollegeNameById(
																getActivity(),
																serviceHallCollegeId)));
							}
						}
					});

					if(moduleCount.containsKey("ucWorkflowCount") && moduleCount.get("ucWorkflowCount") >0) {
						feedback_count.setText(moduleCount.get("ucWorkflowCount")+"");
						feedback_count.setVisibility(View.VISIBLE);
					} else {
						feedback_count.setVisibility(View.GONE);
					}
					break;
				case 75:
					app_icon.setBackgroundDrawable(getActivity()
							.getResources()
							.getDrawable(R.drawable.trainee_manage_icon));
					app_name.setText(module.getModuleName());
					contentView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TextView tv = (TextView) v.findViewById(R.id.feedback_count);
							tv.setVisibility(View.GONE);

							if (!checkUserState()) {
								startActivity(new Intent(getActivity(),
										LoginActivity.class));
							} else {
								if (UIUtil.isFastDoubleClick()) {
									return;
								}
								// checkTraineeAccess asks the server for the user's role and opens
								// the screen that matches it.
								checkTraineeAccess();
							}
						}
					});
					break;
				case 76:
					app_icon.setBackgroundDrawable(getActivity()
							.getResources()
							.getDrawable(R.drawable.making_green_icon));
					app_name.setText(module.getModuleName());
					contentView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TextView tv = (TextView) v.findViewById(R.id.feedback_count);
							tv.setVisibility(View.GONE);

							if (!checkUserState()) {
								startActivity(new Intent(getActivity(),
										LoginActivity.class));
							} else {
								if (UIUtil.isFastDoubleClick()) {
									return;
								}
								startActivity(new Intent(getActivity(),
										MakingGreenMainActivity.class));
							}
						}
					});
					break;
				case 77:
					app_icon.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.car_patrol_icon));
					app_name.setText(module.getModuleName());
					contentView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TextView tv = (TextView) v.findViewById(R.id.feedback_count);
							tv.setVisibility(View.GONE);

							if (!checkUserState()) {
								startActivity(new Intent(getActivity(),LoginActivity.class));
							} else {
								if (UIUtil.isFastDoubleClick()) {
									return;
								}

								startActivity(new Intent(getActivity(), CarPatrolMainActivity.class));
								}
						}
					});
					break;
				case 80:
					app_icon.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.visitor_manage_ico));
					app_name.setText(module.getModuleName());
					contentView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TextView tv = (TextView) v.findViewById(R.id.feedback_count);
							tv.setVisibility(View.GONE);

							if (!checkUserState()) {
								startActivity(new Intent(getActivity(),LoginActivity.class));
							} else {
								if (UIUtil.isFastDoubleClick()) {
									return;
								}

								// Users with isAdmin 0 need the visitor audit permission; any
								// non-zero isAdmin skips the permission check.
								if(AppConstants.isAdmin == 0 && !judgePermission(ResourceId.GUEST_RECORD_AUDIT_OPERATE)) {
									SimpleDialog(getActivity(), "系统提示", "对不起，您没有足够权限使用此功能", null);
									return;
								}

								startActivity(new Intent(getActivity(), VisitorManageActivity.class));
							}
						}
					});
					break;
				case 81:
					app_icon.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.security_guard_ico));
					app_name.setText(module.getModuleName());
					contentView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TextView tv = (TextView) v.findViewById(R.id.feedback_count);
							tv.setVisibility(View.GONE);

							if (!checkUserState()) {
								startActivity(new Intent(getActivity(),LoginActivity.class));
							} else {
								if (UIUtil.isFastDoubleClick()) {
									return;
								}

								startActivity(new Intent(getActivity(), SecurityGuardMainActivity.class));
							}
						}
					});
					break;
				case 29:
					app_icon.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.college_business_circle));
					app_name.setText(module.getModuleName());
					contentView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TextView tv = (TextView) v.findViewById(R.id.feedback_count);
							tv.setVisibility(View.GONE);

							if (!checkUserState()) {
								startActivity(new Intent(getActivity(),
										LoginActivity.class));
							} else {
								if (UIUtil.isFastDoubleClick()) {
									return;
								}

								startActivity(new Intent(getActivity(),
										CollegeBusinessCircleActivity.class));
							}
						}
					});
					break;
				case 82:
					app_icon.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.umbrella_icon));
					app_name.setText(module.getModuleName());
					contentView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TextView tv = (TextView) v.findViewById(R.id.feedback_count);
							tv.setVisibility(View.GONE);

							if(!checkUserState()) {
								startActivity(new Intent(getActivity(),LoginActivity.class));
								return;
							}
							if (UIUtil.isFastDoubleClick()) {
								return;
							}
							if (UIUtil.isFastDoubleClick()) {
								return;
							}

							// The server decides access in checkUmbrellaAccess, after the login
							// and double-tap checks above.
							checkUmbrellaAccess();
						}
					});
					break;
				case 999:
					app_icon.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.college_virus));
					app_name.setText(module.getModuleName());
					contentView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TextView tv = (TextView) v.findViewById(R.id.feedback_count);
							tv.setVisibility(View.GONE);

							if (UIUtil.isFastDoubleClick()) {
								return;
							}
							// Opens a fixed web page with a fixed title in the in-app browser; no
							// login is required.
							startActivity(new Intent(getActivity(), AppWebViewActivity.class)
									.putExtra("url", "https://dantincloud.com/h5/index.html")
									.putExtra("title", "校园防疫"));
						}
					});
					break;
				case 72:
					app_icon.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.equipment_check_icon));
					app_name.setText(module.getModuleName());
					contentView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TextView tv = (TextView) v.findViewById(R.id.feedback_count);
							tv.setVisibility(View.GONE);

							if (!checkUserState()) {
								startActivity(new Intent(getActivity(),LoginActivity.class));
							} else {
								startActivity(new Intent(getActivity(), EquipmentCheckMainActivity.class));
							}
						}
					});
					break;
				case 73:
					app_icon.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.field_order_icon));
					app_name.setText(module.getModuleName());
					contentView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TextView tv = (TextView) v.findViewById(R.id.feedback_count);
							tv.setVisibility(View.GONE);

							if (!checkUserState()) {
								startActivity(new Intent(getActivity(),LoginActivity.class));
							} else {
								// As with visitor management, isAdmin 0 needs the
								// venue-reservation permission, and any other isAdmin value skips
								// the check.
								if(AppConstants.isAdmin == 0 && !judgePermission(ResourceId.VENUE_RESERVE_MANAGE_OPERATE)) {
									SimpleDialog(getActivity(), "系统提示", "对不起，您没有足够权限使用此功能", null);
									return;
								}

								startActivity(new Intent(getActivity(), FieldAdminMenuActivity.class));
							}
						}
					});
					break;
				case 66:
					app_icon.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.electric_car_icon));
					app_name.setText(module.getModuleName());
					contentView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TextView tv = (TextView) v.findViewById(R.id.feedback_count);
							tv.setVisibility(View.GONE);

							if (!checkUserState()) {
								startActivity(new Intent(getActivity(),LoginActivity.class));
							} else {
								startActivity(new Intent(getActivity(), ElectricCarIndexActivity.class)
										.putExtra("collegeId", serviceHallCollegeId));
							}
						}
					});
					break;

				case 78:
					app_icon.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.mechanics_ico));
					app_name.setText(module.getModuleName());
					contentView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TextView tv = (TextView) v.findViewById(R.id.feedback_count);
							tv.setVisibility(View.GONE);

							if (!checkUserState()) {
								startActivity(new Intent(getActivity(),LoginActivity.class));
							} else {
								if (UIUtil.isFastDoubleClick()) {
									return;
								}

								startActivity(new Intent(getActivity(), MechanicsMainActivity.class));
							}
						}
					});
					break;

				case 74:
					app_icon.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.patrol_system_icon));
					app_name.setText(module.getModuleName());
					contentView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TextView tv = (TextView) v.findViewById(R.id.feedback_count);
							tv.setVisibility(View.GONE);

							if (!checkUserState()) {
								startActivity(new Intent(getActivity(),LoginActivity.class));
							} else {
								startActivity(new Intent(getActivity(), PatrolSytemMainActivity.class));
							}
						}
					});
					break;

				// Unknown codes show a placeholder icon with the server's name, and code 0 hides
				// the cell. Visibility is set explicitly both ways because convert views are
				// reused across codes.
				default :
					app_icon.setBackgroundDrawable(getActivity()
							.getResources().getDrawable(R.drawable.jingqingqidai));
					app_name.setText(module.getModuleName());
					if(module.getModuleCode() == 0){
						contentView.setVisibility(View.GONE);
					}else {
						contentView.setVisibility(View.VISIBLE);
					}
					break;
			}
			return contentView;
		}
	}

	/**
	 * Downloads an image into a Bitmap with a 6000 ms connect timeout, blocking the calling
	 * thread. A malformed URL leaves myFileUrl null; the exception this causes in the second try
	 * is also caught, so the method returns null, as it does for any network or decode failure.
	 */
	public static Bitmap getHttpBitmap(String url) {
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		try {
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

	/**
	 * 根据moduleEntity刷新UI
	 */
	private void refreshUI(AppHomeEntity entity, boolean isShowDialog) {
		/*
		 * 处理viewPager菜单的列表 按钮的启用和禁用
		 */
		List<CollegeModuleSet> menuList = entity.getModuleHead();
		// The menu grid takes modules with display 1 and a code below 1000, minus six explicitly
		// excluded codes. If none remain, the whole menu pager is hidden; otherwise showMenuList
		// rebuilds its pages.
		List<CollegeModuleSet> modulesList = new ArrayList<CollegeModuleSet>();
		for (CollegeModuleSet collegeModuleSet : menuList) {
			if(collegeModuleSet.getDisplay() == 1 //可见状态为有效
					&& collegeModuleSet.getModuleCode()<1000//去除动态控制可见状态的模块
					&& collegeModuleSet.getModuleCode() != 22
					&& collegeModuleSet.getModuleCode() != 40
					&& collegeModuleSet.getModuleCode() != 64
					&& collegeModuleSet.getModuleCode() != 65
					&& collegeModuleSet.getModuleCode() != 66
					&& collegeModuleSet.getModuleCode() != 79
					){
					modulesList.add(collegeModuleSet);
				}
			}
			if(modulesList.size()>0){
				showMenuList(modulesList);
			}else {
				viewpager_menu_layout.setVisibility(View.GONE);
			}

		/*
		 * 处理底部版面的板块
		 */

		app_home_layout.removeAllViews();
		// Sections are re-added in the order the server lists them, so the server controls their
		// vertical order. The removeAllViews call above detaches the reused section views first,
		// which is needed because a view that already has a parent cannot be added again.
		List<CollegeModuleSet> templist = entity.getModuleList();
		if (templist != null && templist.size() > 0) {
			for (int i = 0; i < templist.size(); i++) {
				CollegeModuleSet collegeModuleSet = templist.get(i);
				int display = collegeModuleSet.getDisplay();
				switch (collegeModuleSet.getModuleCode()) {
					case 15://失物招领
						switch (display) {
							case 1:
								swzl_view.setVisibility(View.VISIBLE);
								showLost(entity);
								app_home_layout.addView(swzl_view);
								break;
							// Here and in the later sections, display 0 hides the view and falls
							// through to the break. Any value other than 1 leaves the section
							// detached, because removeAllViews has already run.
							case 0:
								swzl_view.setVisibility(View.GONE);
							default:
								break;
						}
						break;
					case 14://二手市场
						switch (display) {
							case 1:
								erssc_view.setVisibility(View.VISIBLE);
								showSecondMarket(entity);
								app_home_layout.addView(erssc_view);
								break;
							case 0:
								erssc_view.setVisibility(View.GONE);
							default:
								break;
						}
						break;
					case 24://校园报修
						// The repair section needs both a non-zero display and a non-zero
						// repairVisible, and then display must be exactly 1 for it to be added.
						// Example: display 1 with repairVisible 0 hides it. Display 2 with
						// repairVisible 1 neither hides nor adds it, so it stays detached.
						if (display != 0 && repairVisible != 0) {
							if (display == 1) {
								xybx_view.setVisibility(View.VISIBLE);
								showSchoolRepair(entity);
								app_home_layout.addView(xybx_view);
							}
						} else {
							xybx_view.setVisibility(View.GONE);
						}

						break;
					case 21://服务监督
						switch (display) {
							case 1:
								fwjd_view.setVisibility(View.VISIBLE);
								showFWJD(entity);
								app_home_layout.addView(fwjd_view);
								break;
							case 0:
								fwjd_view.setVisibility(View.GONE);
							default:
								break;
						}
						break;
					case 37://校园公告
						switch (display) {
							case 1:
								xygg_view.setVisibility(View.VISIBLE);
								showSchoolNotice(entity);
								app_home_layout.addView(xygg_view);
								break;
							case 0:
								xygg_view.setVisibility(View.GONE);
							default:
								break;
						}
						break;
					default:
						break;
				}

			}

		}
		// With isShowDialog true, a fresh count request follows, and it ends with getAppHomeEntity
		// calling refreshUI with false. Every caller in this class passes false, so the chain
		// stops after one pass.
		if(isShowDialog){
			getModuleCount(false,false);
		}
	}
	/**
	 *显示校园报修
	 */
	private void showSchoolRepair(AppHomeEntity entity){
		// A missing or empty repair array hides the list and shows the add button in its place.
		if(entity.getRepairs() == null || entity.getRepairs().length == 0){
			schoolRepairGridView.setVisibility(View.GONE);
			schoolRepairAddButton.setVisibility(View.VISIBLE);
		}else {
			schoolRepairGridView.setVisibility(View.VISIBLE);
			schoolRepairAddButton.setVisibility(View.GONE);
			SchoolRepairAdapter adapter = new SchoolRepairAdapter(entity.getRepairs());
			schoolRepairGridView.setAdapter(adapter);
		}
	}

	/**
	 *显示服务监督
	 */
	private void showFWJD(AppHomeEntity entity){
		// Without feedback items, the tally row and the list are hidden and the add button is
		// shown; the tally numbers themselves come from getEveryTypeCount.
		if(entity.getFeedbacks() == null || entity.getFeedbacks().length == 0){
			serviceSuperviseContentLayout.setVisibility(View.GONE);
			serviceSuperviseGridView.setVisibility(View.GONE);
			serviceSuperviseAddButton.setVisibility(View.VISIBLE);
		}else {
			serviceSuperviseContentLayout.setVisibility(View.VISIBLE);
			serviceSuperviseGridView.setVisibility(View.VISIBLE);
			serviceSuperviseAddButton.setVisibility(View.GONE);
			FeedBackAdapter adapter = new FeedBackAdapter(entity.getFeedbacks());
			serviceSuperviseGridView.setAdapter(adapter);
		}
	}
	//失物招领
	private void showLost(AppHomeEntity entity){
		if(entity.getLosts() == null || entity.getLosts().length == 0){
			lostFoundGridView.setVisibility(View.GONE);
			lostFoundAddButton.setVisibility(View.VISIBLE);
		}else {
			lostFoundGridView.setVisibility(View.VISIBLE);
			lostFoundAddButton.setVisibility(View.GONE);
			LostFoundAdapter adapter = new LostFoundAdapter(entity.getLosts());
			lostFoundGridView.setAdapter(adapter);
		}
	}
	//二手市场
	private void showSecondMarket(AppHomeEntity entity){
		if(entity.getFleaMarkets() == null || entity.getFleaMarkets().length == 0){
			secondHandMarketGridView.setVisibility(View.GONE);
			secondHandMarketAddButton.setVisibility(View.VISIBLE);
		}else {
			secondHandMarketGridView.setVisibility(View.VISIBLE);
			secondHandMarketAddButton.setVisibility(View.GONE);
			SecondMarketAdapter adapter = new SecondMarketAdapter(entity.getFleaMarkets());
			secondHandMarketGridView.setAdapter(adapter);
		}
	}
	//校园公告
	private void showSchoolNotice(AppHomeEntity entity){
		// A null notice bundle shows only the add button. Otherwise one clickable chip is inflated
		// per notice type, each opening the bulletin list filtered by that type's config key,
		// followed by the notice list whose rows open the notice detail.
		final CollegeNoticeAndTypeCount collegeNoticeAndTypeCount = entity.getCollegeNoticeAndTypeCount();
		if (collegeNoticeAndTypeCount == null) {
			tongzhigonggao_content_layout.setVisibility(View.GONE);
			xiaoyuangonggao_gridview.setVisibility(View.GONE);
			add_xiaoyuangonggao_button.setVisibility(View.VISIBLE);
		}else {
			final List<CollegeNotice> collegeNotices = collegeNoticeAndTypeCount.getCollegeNoticeList();
			final List<CollegeNoticeTypeCount> collegeNoticeTypeCountList = collegeNoticeAndTypeCount.getCollegeNoticeTypeCountList();
			if (collegeNoticeTypeCountList != null &&
					collegeNoticeTypeCountList.size() > 0) {
				tongzhigonggao_content_layout.setVisibility(View.VISIBLE);
				// Old chips are removed before new ones are added, so repeated refreshes do not
				// duplicate them.
				tongzhigonggao_content_layout.removeAllViews();
				for (int j = 0; j < collegeNoticeTypeCountList.size(); j++) {
					CollegeNoticeTypeCount collegeNoticeTypeCount = collegeNoticeTypeCountList.get(j);
					final ConfigDetail configDetail = collegeNoticeTypeCount.getConfigDetail();
					View view = LayoutInflater
							.from(getActivity()).inflate(
									R.layout.app_home_school_notice_top_item_layoute, null);
					TextView tongzhigonggao_title = (TextView) view.findViewById(R.id.tongzhigonggao_title);
					TextView tongzhigonggao_count = (TextView) view.findViewById(R.id.tongzhigonggao_count);
					tongzhigonggao_title.setText(configDetail.getValue());
					tongzhigonggao_count.setText(collegeNoticeTypeCount.getCount()+"");
					tongzhigonggao_content_layout.addView(view);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getActivity(), BulletinListActivity.class);
							intent.putExtra("searchType", configDetail.getKey());
							intent.putExtra("collegeId", serviceHallCollegeId);
							startActivity(intent);

						}
					});
				} // for
			} else {
				tongzhigonggao_content_layout.setVisibility(View.GONE);
			}

			xiaoyuangonggao_gridview.setVisibility(View.VISIBLE);
			add_xiaoyuangonggao_button.setVisibility(View.GONE);
			NoticeAdapter noticeAdapter = new NoticeAdapter(getActivity(),
					collegeNotices);
			xiaoyuangonggao_gridview.setAdapter(noticeAdapter);
			xiaoyuangonggao_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// position indexes collegeNotices, the same list passed to NoticeAdapter, so
					// each row opens its own notice.
					CollegeNotice ditem = collegeNotices.get(position);
					Intent intent = new Intent(getActivity(),
							BulletinDetailActivity.class);
					intent.putExtra("CollegeNotice", ditem);
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * 获得模块、每项未读数量等
	 * @param isRefresh 是否来自点击刷新
	 * @param isShowDialog 是否显示加载框
     */
	private void getAppHomeEntity(final boolean isRefresh,final boolean isShowDialog) {
		// Fetches the home entity for the current college. On a 200 response with a body, it
		// rebuilds the UI and then writes the raw body under "apphomejson", the key initView reads
		// when offline. Every path stops the progress indicator it opened, and only a network
		// failure on a refresh shows the retry toast.
		if(isShowDialog) {
			showProcess();
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", serviceHallCollegeId);
		HttpUtils utils = HttpTools.getHttpUtils();
		utils.configDefaultHttpCacheExpiry(0); // 设置默认缓存时间为0
		utils.send(HttpRequest.HttpMethod.GET, Config.GET_APP_HOME, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						String result = responseInfo.result;
						try {
							JSONObject json = new JSONObject(result);
							if (json.getInt("code") == 200) {
								if (json.has("body")) {
									String body = json.getString("body");
									AppHomeEntity entity = JSONBuilder
											.getBuilder().jsonToObject(body,
													AppHomeEntity.class);
									// refreshUI runs before the disk write, so a body that throws
									// while rendering goes to the catch and is not cached.
									refreshUI(entity, false);
									FileUtils.writeJsonToDisk(body, "apphomejson");
									if(isShowDialog) {
										stopProcess();
									}
								}else{
									if(isShowDialog) {
										stopProcess();
									}
								}
							}else {
								if(isShowDialog) {
									stopProcess();
								}
							}
						} catch (Exception e) {
							if(isShowDialog) {
								stopProcess();
							}
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if(isShowDialog) {
							stopProcess();
						}
						if(isRefresh) {
							ToastUtil.showS(getActivity(), "刷新失败，请重试");
						}
					}
				});
	}
	//获取服务监督中咨询、建议、表扬、投诉的数量
	private void getEveryTypeCount(){
		// Fetches the four feedback tallies and their total. The percentages use getPercent only
		// when the total is positive, since each is count divided by total. A missing field makes
		// getInt throw into the empty catch, and a failed request does nothing, so in both cases
		// the labels keep their earlier text.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", serviceHallCollegeId);
		HttpUtils utils = HttpTools.getHttpUtils();
		utils.configDefaultHttpCacheExpiry(0); // 设置默认缓存时间为0
		utils.send(HttpRequest.HttpMethod.GET, Config.GET_FWJD_COUNT_APP_HOME, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						String result = responseInfo.result;
						try {
							JSONObject json = new JSONObject(result);
							if (json.getInt("code") == 200&&json.has("body")) {
								JSONObject body = json
										.getJSONObject("body");
								int allCount = body.getInt("allCount");
								int consultCount = body.getInt("consultCount");
								int adviseCount = body.getInt("adviseCount");
								int praiseCount = body.getInt("praiseCount");
								int complainCount = body.getInt("complainCount");
								serviceComplainCount.setText(complainCount+"");
								serviceConsultCount.setText(consultCount+"");
								serviceSuggestCount.setText(adviseCount+"");
								servicePraiseCount.setText(praiseCount+"");
								// Example: allCount 3 with complainCount 1 gives 33.33%. allCount
								// 0 shows 0.00% for all four labels instead of dividing by zero.
								if(allCount>0){
									serviceComplainPercent.setText(getPercent(allCount,complainCount)+ "%");
									serviceConsultPercent.setText(getPercent(allCount,consultCount)+ "%");
									serviceSuggestPercent.setText(getPercent(allCount,adviseCount)+"%");
									servicePraisePercent.setText(getPercent(allCount,praiseCount)+"%");
								}else {
									serviceComplainPercent.setText("0.00" + "%");
									serviceConsultPercent.setText("0.00" + "%");
									serviceSuggestPercent.setText("0.00" + "%");
									servicePraisePercent.setText("0.00" + "%");
								}

							}
						} catch (Exception e) {

						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});

	}

	/**
	 * Asks the server how many admin roles the user holds for the current college. A body above 0
	 * opens the college-wide repair list; 0 or a missing body (optInt gives 0) opens the user's
	 * own repairs. A non-200 code does nothing, and a network failure shows a toast.
	 */
	public void checkRepairUser(){
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		requestParams.addQueryStringParameter("collegeId",serviceHallCollegeId);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.REPAIR_CHECK_USER, requestParams, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.i("AppFragment","repair check user--onSuccess: "+responseInfo.result);
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					if(jsonObject.optInt("code") == 200){
						int count = jsonObject.optInt("body");
						if(count>0){// 是本校管理员
							startActivity(new Intent(getActivity(), SchoolRepairActivity.class).putExtra("collegeName",
									SelectCollegeActivity
											.getCollegeNameById(getActivity(),
													serviceHallCollegeId)));
						}else {//不是本校管理员
							startActivity(new Intent(getActivity(), MySchoolRepairActivity.class));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showCustomToast("获取当前用户身份失败，请稍后重试");
			}
		});
	}

	/**
	 * 使用精确度百分出百分比
	 * @return
	 */
	private String getPercent(int allCount,int count) {
		// 获取格式化对象
		DecimalFormat df = new DecimalFormat("#####0.00");
		// Formats count / allCount * 100 with exactly two decimals and at least one integer digit,
		// using the #####0.00 pattern. DecimalFormat rounds half-even, so 2 of 3 gives 66.67 and 1
		// of 8 gives 12.50. The only caller passes a positive allCount.
		StringBuilder sb = new StringBuilder(df.format((double) count / (double) allCount * 100.0));
		// 设置精确到小数点后2位
		return sb.toString();
	}


	// 分页显示模块
	private void showMenuList(List<CollegeModuleSet> appList) {

		// Splits modules into pages. Five or fewer use a single 78 dp row without dots; more use
		// 10 per page on a 155 dp double row. Example: 23 modules give page = 23 / 10 + 1 = 3, and
		// the last page takes indices 20 to 22, because 30 exceeds 23 and endIndex becomes 23 - 20
		// = 3.
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.menu_dots_layout);
		if(appList.size() <=5){
			pageNumber = 5;
			viewpager_menu_layout.getLayoutParams().height = dp2px(78);
			linearLayout.setVisibility(View.GONE);
		}else {
			pageNumber = 10;
			viewpager_menu_layout.getLayoutParams().height = dp2px(155);
			linearLayout.setVisibility(View.VISIBLE);
		}
		// app总页数
		page = appList.size() % pageNumber == 0 ? appList.size() / pageNumber
				: appList.size() / pageNumber + 1;
		// warpGridViews is replaced before the previous adapter is notified, as in display, so the
		// old pager's count matches the new list until the new adapter is installed.
		warpGridViews = new ArrayList<>();
		if (mvpAdapter != null) {
			mvpAdapter.notifyDataSetChanged();
		}

		for (int i = 0; i < page; i++) {
			WarpGridView tem = new WarpGridView(getActivity());
			// 每一页,数组应该分割的位置，pageNumber默认为10
			tem.setNumColumns(numColums);
			// topIndex is simply i * pageNumber. endIndex is a count, not an index: pageNumber for
			// full pages and the remainder for the last one.
			int topIndex = (i * pageNumber == 0) ? 0 : (i * pageNumber);
			// 当前页的模块数量
			int endIndex = ((i * pageNumber + pageNumber) > appList.size()) ? (appList
					.size() - (i * pageNumber))
					: pageNumber;

			List<CollegeModuleSet> list = new ArrayList<>();
			for (int k = topIndex; k < (topIndex + endIndex); k++) {
				list.add(appList.get(k));
			}
			AppAdapter appAdapter = new AppAdapter(list);
			tem.setAdapter(appAdapter);
			warpGridViews.add(tem);
		}
		// One dot per page, with the first one pre-focused, because MyMenuPageChangeListener only
		// reacts to later page changes.
		menuDots = new ArrayList<View>();
		if (linearLayout.getChildCount() > 0) {
			linearLayout.removeAllViews();
		}
		for (int i = 0; i < page; i++) {
			ImageView view = new ImageView(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
			params.setMargins(5, 0, 5, 0);
			view.setLayoutParams(params);
			if(i == 0) {
				view.setBackgroundResource(R.drawable.menu_dot_focused);
			} else {
				view.setBackgroundResource(R.drawable.menu_dot_normal);
			}
			menuDots.add(view);
			linearLayout.addView(view);
		}

		// A new adapter and listener are installed each time, so the pager restarts at page 0 and
		// the listener's oldPosition matches the pre-focused first dot.
		menuViewPager = (ViewPager) findViewById(R.id.vp_menu);
		mvpAdapter = new MyMenuAdapter();
		menuViewPager.setAdapter(mvpAdapter);
		menuViewPager.setOnPageChangeListener(new MyMenuPageChangeListener());

	}

	/**
	 * 获取校园快递的token并进入校园快递
	 */
	private void getToken(){

		// Requests an express-service token by POST with the user's phone, an MD5 license built
		// from the phone and a constant, and the index college ID. On status 1 the token and the
		// school flag are stored globally in AppConstants, and the express screen opens only when
		// that flag is 1. Other statuses only end the progress indicator.
		showProcess();
		RequestParams params = new RequestParams("utf-8");
		params.addQueryStringParameter("mobile", AppConstants.USERINFO.getPhone());
		params.addQueryStringParameter("license", MD5.MD5(AppConstants.USERINFO.getPhone()+ "EXPRESS_LICENSE_KEY_PLACEHOLDER"));
		params.addQueryStringParameter("r_type", "1");
		params.addQueryStringParameter("from", "android");
		params.addQueryStringParameter("itxedu_school_code", AppConstants.indexCollegeId);
		params.addQueryStringParameter("app_from", "itxedu_app");
		// A plain HttpUtils and a UTF-8 RequestParams are used here, rather than the HttpTools
		// helpers every other request in this class uses.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, Config.EXPRESS_GET_TOKEN, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				LogForYJP.i(TAG,"getToken-->onSuccess: "+ NormalActivity.decodeUnicode(responseInfo.result));
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					if(json.optInt("status") == 1) {
							AppConstants.expressToken = json.optString("token");
							AppConstants.isCanBeUsed = json.optInt("itxedu_school_is_exist");
							LogForYJP.i(TAG,"校园快递获取token成功: "+AppConstants.expressToken);
							if (1 == AppConstants.isCanBeUsed) {
								startActivity(new Intent(getActivity(), ExpressMainActivity.class)
										.putExtra("collegeName",SelectCollegeActivity.getCollegeNameById(getActivity(),serviceHallCollegeId)));
							}else {
								showCustomToast("抱歉，您所在的学校暂未开启此功能");
							}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				LogForYJP.i(TAG, "getToken-->onFailure: "+e+"   "+s);
			}
		});
    }

	//提示未登录，请登录
	public Dialog showLoginGuide(final Context context, final AppWelcome aw) {
		// Builds the not-logged-in dialog. The logo depends on the app type. The promotional
		// action button appears only when aw has a name and both DateTimePicker comparisons of its
		// start and end times against the current time pass. Close and cancel only dismiss; login
		// opens LoginActivity.
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.login_guide_dialog, null);
		TextView close_btn = (TextView) v.findViewById(R.id.close_btn);
		TextView cancel_btn = (TextView) v.findViewById(R.id.cancel_btn);
		LinearLayout action_btn_lay = (LinearLayout) v.findViewById(R.id.action_btn_lay);
		TextView action_btn = (TextView) v.findViewById(R.id.action_btn);
		TextView login_btn = (TextView) v.findViewById(R.id.login_btn);
		ImageView welcome_icon = (ImageView) v.findViewById(R.id.welcome_icon);
		//根据不同的应用版本类型更换引导页显示的logo
		switch (DownLoadLinkedUtil.getUpdateAppType()) {
			case 0:
			case 1:
				welcome_icon.setBackgroundResource(R.drawable.ic_launcher);
				break;
			case 2:
				welcome_icon.setBackgroundResource(R.drawable.sxsfdx_icon);
				break;
			case 3:
				welcome_icon.setBackgroundResource(R.drawable.sjzkjgczyxy_icon);
				break;
			default:
				break;
		}
		// The action button stays hidden unless this block shows it, so its click handler only
		// runs when aw is non-null.
		if (aw != null) {
			String buttonName = aw.getName();
			if (!TextUtils.isEmpty(buttonName)) {
				String startTime = aw.getStartTime();
				String endTime = aw.getEndTime();
				String currentTime = TimeUtils.getTimeString();
				if (DateTimePicker.compareDateTimeByString(startTime, currentTime) >= 0
						&& DateTimePicker.compareDateTimeByString(endTime,
						currentTime) <= 0) {
					action_btn.setText(buttonName);
					action_btn_lay.setVisibility(View.VISIBLE);
				}
			}
		}

		// dialog is the shared field, so the close, cancel, action and login listeners all dismiss
		// this instance.
		dialog = new Dialog(context, R.style.dialog_style);
		// 设置它的ContentView
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(false);
		close_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		action_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (aw.getRedirect() == 0) {
					Intent it1 = new Intent(getActivity(),
                            IdentificationActivateActivity.class);
                    startActivity(it1);
				} else if (aw.getRedirect() == 1) {
					String weblink = aw.getUrl();
					if (weblink.startsWith("http") || weblink.startsWith("https") || weblink.startsWith("www.")) {
						if (weblink.startsWith("www.")) {
							weblink = "http://" + weblink;
						}
						Intent appWeb = new Intent(getActivity(),
                                AppWebViewActivity.class);
                        appWeb.putExtra("url", weblink);
                        startActivity(appWeb);
					}
				}
			}
		});
		login_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent it1 = new Intent(getActivity(),
                        LoginActivity.class);
				startActivity(it1);
			}
		});
		dialog.addContentView(v, layoutParams);
		dialog.show();
		return dialog;
	}

	/**
	 * Asks the server for the user's trainee role, keeps it in traineeAccess and opens the
	 * matching screen. Example: body 1 opens the master index, while body 2 matches no case and
	 * shows the not-found dialog. A non-200 response shows the code and message as a toast.
	 */
	private void checkTraineeAccess(){

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId",serviceHallCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		// The user ID comes from the token info here, while most other requests take it from the
		// user info.
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.TRAINEE_CHECK_USER_IDENTIFICATION, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						try {
							JSONObject json = new JSONObject(result);
							if(json.getInt("code") == 200){
								if(json.has("body")){
									traineeAccess = json.getInt("body");
									switch (traineeAccess){
										case 0://学员
											startActivity(new Intent(getActivity(), TraineeDetailActivity.class)
													.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(getActivity(), serviceHallCollegeId))
													.putExtra("collegeId", serviceHallCollegeId)
													.putExtra("fromStudent", true));
											break;
										case 1://导师
											startActivity(new Intent(getActivity(), TraineeMasterIndexActivity.class)
													.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(getActivity(), serviceHallCollegeId))
													.putExtra("collegeId", serviceHallCollegeId));
											break;
										case 3://老师
											startActivity(new Intent(getActivity(), TeacherTraineeStudentListActivity.class)
													.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(getActivity(), serviceHallCollegeId))
													.putExtra("collegeId", serviceHallCollegeId));
											break;
										default://查询不到权限相关信息
											SimpleDialog(getActivity(), "提示","抱歉，查询不到您的相关信息", null );
											break;

									}
								}else {
									SimpleDialog(getActivity(), "提示","抱歉，查询不到您的相关信息", null );
								}

							} else {
								showCustomToast(json.optInt("code") + "  "+json.optString("message"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						showCustomToast("检查身份失败，稍后请重试");
					}
				});
	}

	/**
	 * Server-side umbrella permission: a true body opens the module, and false or a non-boolean
	 * body (optBoolean gives false) shows the no-permission dialog. A missing body shows the
	 * not-found dialog.
	 */
	private void checkUmbrellaAccess(){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId",serviceHallCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.UMBRELLA_CHECK_PERMISSION, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						try {
							JSONObject json = new JSONObject(result);
							if(json.getInt("code") == 200){
								if(json.has("body")){
									boolean body = json.optBoolean("body");
									if(body)
										startActivity(new Intent(getActivity(), UmbrellaMainActivity.class));
									else
										SimpleDialog(getActivity(), "系统提示","对不起，您没有足够权限使用此功能", null );
								}else {
									SimpleDialog(getActivity(), "提示","抱歉，查询不到您的相关信息", null );
								}

							} else {
								showCustomToast(json.optInt("code") + "  "+json.optString("message"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						showCustomToast("检查身份失败，稍后请重试");
					}
				});
	}

	/**
	 * Loads the guide-button config for the current app type and then calls showLoginGuide with
	 * the parsed config, or with null. checkUserState is repeated in every branch because the user
	 * may have logged in while the request was pending. A failed request shows nothing.
	 */
	private void getGuideButton() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("app", "" + DownLoadLinkedUtil.getUpdateAppType());
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_LOGIN_GUIDE_BUTTON, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						try {
							JSONObject json = new JSONObject(result);
							if(json.optInt("code") == 200){
								if(json.has("body")){
									Object body = json.get("body");
									AppWelcome aw = JSONBuilder
											.getBuilder().jsonToObject(body.toString(),
													AppWelcome.class);
									if(aw != null) {
										if(!checkUserState()){
											showLoginGuide(getActivity(), aw);
										}
									}else {
										if(!checkUserState()){
											showLoginGuide(getActivity(), null);
										}
									}
								}else {
									if(!checkUserState()){
										showLoginGuide(getActivity(), null);
									}
								}
							}else {
								if(!checkUserState()){
									showLoginGuide(getActivity(), null);
								}
							}

						} catch (Exception e) {
							showCustomToast("检查失败：" + e.getMessage());
						}
					}

					@Override
					public void onFailure(HttpException e, String ss) {

					}
				});
	}

	/**
	 * Stops the banner executor so ScrollTask no longer posts to the Handler after the views are
	 * gone, and unregisters the receiver registered in initView.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdownNow();
		}
		if (mBroadcastReciver != null) {
			getActivity().unregisterReceiver(mBroadcastReciver);
		}

	}

	// 二手市场
	class SecondMarketAdapter extends BaseAdapter {

		/**
		 * Renders second-hand posts from the home entity: an image from the first entry's small
		 * URL, a type icon for types "0" and "1", and a closed label when status is "1". A closed
		 * post answers a tap with a toast instead of opening the detail screen.
		 */
		private FleaMarketBean[] secondMarkets;

		public SecondMarketAdapter(FleaMarketBean[] secondMarkets) {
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
			View itemView;
			if (null == convertView) {
				itemView = LayoutInflater.from(getActivity())
						.inflate(R.layout.ershoushichang_grid_item_layout, null);
			} else {
				itemView = convertView;
			}
			ImageView img = (ImageView) itemView
					.findViewById(R.id.ershoushichang_img);
			ImageView secondTypeIcon = (ImageView) itemView
					.findViewById(R.id.ershoushichang_type_icon);
			TextView title = (TextView) itemView.findViewById(R.id.ershoushichang_title);
			TextView desc = (TextView) itemView.findViewById(R.id.ershoushichang_desc);
			TextView price = (TextView) itemView.findViewById(R.id.ershoushichang_price);
			TextView time = (TextView) itemView.findViewById(R.id.ershoushichang_time);

			TextView isCloseText = (TextView) itemView
					.findViewById(R.id.is_close_tv);
			final FleaMarketBean secondMarket = secondMarkets[position];

			ImageContainer[] images = secondMarket.getImage();
			String url = "";
			// An empty image array, or a first image without a small rendition, leaves url empty,
			// and the empty string is still passed to ImageLoader.
			if (images.length > 0) {
				if(null != images[0].getSmall()) {
					url = images[0].getSmall().getUrl();
				}
			}
			ImageLoader.getInstance().displayImage(url,img,App.getImageLoaderDisplayOpition());
			if (secondMarket.getType().equals("0")) {
				secondTypeIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.chushoutubiao));
			} else if (secondMarket.getType().equals("1")) {
				secondTypeIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.qiugoutubiao));
			}

			title.setText(secondMarket.getTitle() == null ? "" : secondMarket.getTitle());
			desc.setText(secondMarket.getContent() == null ? "" : secondMarket.getContent());
			price.setText(secondMarket.getMoney() == null ? "" : secondMarket.getMoney());
			String createTimeStr = secondMarket.getCreateTime();

			if (createTimeStr != null && !createTimeStr.equals("")) {
				time.setText(TimeUtils.getCurrentTimeString(createTimeStr));
			}
			String status = secondMarket.getStatus();

			if (status == null || "".equals(status)) {
				isCloseText.setVisibility(View.GONE);
			} else {

				if (status.equals("1")) {
					isCloseText.setText("(已关闭)");
					isCloseText.setVisibility(View.VISIBLE);
				} else {
					isCloseText.setVisibility(View.GONE);
				}
			}
			itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if ("1".equals(secondMarket.getStatus())) {
						ToastUtil.showL(getActivity(), "这条交易已经被关闭");
					} else {
						Intent intent = new Intent(getActivity(),
								Activity_ershoushichang.class);
						intent.putExtra("type", secondMarket.getType());
						intent.putExtra("id", secondMarket.getId());
						intent.putExtra("CollegeId",
								secondMarket.getCollegeId());
						intent.putExtra("categoryId",
								secondMarket.getCategoryId());

						startActivity(intent);

					}

				}
			});
			return itemView;
		}
	}
	// 失物招领
	class LostFoundAdapter extends BaseAdapter {

		/**
		 * Renders lost-and-found items. Unlike the market adapter, it passes the whole LostBean to
		 * the detail screen, and it hides the image view when no URL is available.
		 */
		private LostBean[] lostFounds;

		public LostFoundAdapter(LostBean[] lostFounds) {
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
			View itemView;
			if (null == convertView) {
				itemView = LayoutInflater.from(getActivity())
						.inflate(R.layout.shiwuzhaoling_grid_item_layout, null);
			} else {
				itemView = convertView;
			}
			TextView title = (TextView) itemView
					.findViewById(R.id.shiwuzhaoling_title);
			TextView desc = (TextView) itemView.findViewById(R.id.shiwuzhaoling_desc);
			ImageView typeIcon = (ImageView) itemView.findViewById(R.id.shiwuzhaoling_type);
			TextView commentCount = (TextView) itemView
					.findViewById(R.id.shiwuzhaoling_comment_count);

			TextView time = (TextView) itemView.findViewById(R.id.shiwuzhaoling_time);

			TextView isCloseText = (TextView) itemView
					.findViewById(R.id.is_close_tv);
			ImageView img = (ImageView) itemView
					.findViewById(R.id.shiwuzhaoling_image);
			final LostBean lostFound = lostFounds[position];

			title.setText(lostFound.getLostName() == null ? "" : lostFound.getLostName());
			desc.setText(lostFound.getContent() == null ? "" : lostFound.getContent());
			if (lostFound.getType() != null) {
				if(lostFound.getType().equals("0")) {
					typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.baoshi_icon));
				} else if(lostFound.getType().equals("1")) {
					typeIcon.setImageDrawable(getResources().getDrawable(R.drawable.zhaoling_icon));
				}

			}
			commentCount.setText(lostFound.getCommentCount() + "条评论");
			time.setText(TimeUtils.getCurrentTimeString(lostFound.getCreateTime()));
			String status = lostFound.getStatus();

			// 状态，1-关闭，0未关闭
			if (status == null || "".equals(status)) {
				isCloseText.setVisibility(View.GONE);
			} else {
				if (status.equals("1")) {
					isCloseText.setVisibility(View.VISIBLE);
				} else {
					isCloseText.setVisibility(View.GONE);
				}
			}
			// getImage returns a list here, unlike the array in FleaMarketBean, and only the first
			// entry's small rendition is used.
			List<ImageContainer> images = lostFound.getImage();
			String url = "";
			if (images.size() > 0) {
				if (null != images.get(0).getSmall()) {
					url = images.get(0).getSmall().getUrl();
				}
			}
			if (url != null && !"".equals(url)) {
				ImageLoader.getInstance().displayImage(url,img,App.getImageLoaderDisplayOpition());
			} else {
				img.setVisibility(View.GONE);
			}
			itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							Activity_swzl_xiangqing.class);
					intent.putExtra("type", lostFound.getType());
					intent.putExtra("id", lostFound.getId());
					intent.putExtra("CollegeId",
							lostFound.getCollegeId());
					intent.putExtra("LostBean",lostFound);

					startActivity(intent);

				}
			});
			return itemView;
		}
	}

	/**
	 * Renders feedback rows. The type icon follows the feedback type, and the reply line depends
	 * on hasOfficialComment. Tapping a row passes the whole FeedbackBean to the detail screen.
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
			 View itemView;
			if(null == convertView) {
				itemView = LayoutInflater.from(getActivity()).inflate(R.layout.app_home_feedback_item_layout,null);
			}else{
				 itemView = convertView;
			}
			ImageView feedbackTypeIcon = (ImageView)itemView.findViewById(R.id.feedback_type_icon);
			TextView feedTypeNumber = (TextView)itemView.findViewById(R.id.feed_type_number);
			TextView feedBackName = (TextView)itemView.findViewById(R.id.feed_back_name);
			TextView commentCount = (TextView)itemView.findViewById(R.id.comments_count);
			TextView isReply = (TextView)itemView.findViewById(R.id.is_reply);
			TextView senderName = (TextView)itemView.findViewById(R.id.sender_name);
			TextView senderTime = (TextView)itemView.findViewById(R.id.sender_time);
			TextView replayName = (TextView)itemView.findViewById(R.id.replayer_name);

			final FeedbackBean feedbackBean = feedbackBeens[position];

			// A null feedback type is treated as 0, and values outside 0 to 3 set no icon.
			int type = 0;
			if(feedbackBean.getFeedbackType() == null){
				type = 0;
			}else{
				type = feedbackBean.getFeedbackType();
			}
			// 0咨询，1建议,2表扬,3投诉
			switch(type){
				case 0:
					feedbackTypeIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.zixun_icon_small));
					break;
				case 1:
					feedbackTypeIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.jianyi_icon_small));
					break;
				case 2:
					feedbackTypeIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.biaoyang_icon_samll));
					break;
				case 3:
					feedbackTypeIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.tousu_icon_small));
					break;
			}

			feedTypeNumber.setText(feedbackBean.getSerialNumber());

			feedBackName.setText(feedbackBean.getDescription());
			commentCount.setText(feedbackBean.getCommentCount() + "条评论");
			int hasOfficialComment = feedbackBean.getHasOfficialComment();
			String reviewAdminNickName = feedbackBean
					.getFirstReplyName() == null ? "" : feedbackBean
					.getFirstReplyName();
			String ownerNickName = feedbackBean
					.getUnAcceptName() == null ? "" : feedbackBean
					.getUnAcceptName();
			if (hasOfficialComment == 0) { // 0 待反馈 1 已反馈
				isReply.setText("待反馈");
				isReply.setVisibility(View.VISIBLE);
				replayName.setVisibility(View.VISIBLE);
				// htmlEncode escapes the user-supplied name before it is joined into markup, so
				// characters such as < in a nickname print as text instead of being parsed by
				// Html.fromHtml; only the grey suffix is real markup.
				replayName.setText(Html.fromHtml(TextUtils.htmlEncode(ownerNickName)
						+"<font color=#666666>"
						+" 未反馈"
						+"</font>"));
			} else if (hasOfficialComment == 1) {
				isReply.setVisibility(View.INVISIBLE);
				replayName.setVisibility(View.VISIBLE);
				replayName.setText(Html.fromHtml(TextUtils.htmlEncode(reviewAdminNickName)
						+"<font color=#666666>"
						+" 已反馈"
						+"</font>" ));
			}
			// 匿名反馈不显示昵称
			if (feedbackBean.isAnon()) {
				senderName.setText("匿名");
			} else {
				senderName.setText(feedbackBean.getNickName());
			}
			String senderTimeStr = feedbackBean.getCreateTime();
			if (senderTimeStr != null) {
				senderTime.setText(TimeUtils.getCurrentTimeString(senderTimeStr));
			} else {
				senderTime.setText("");
			}

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							FWJDDetailActivity.class);
					intent.putExtra("FeedbackBean", feedbackBean);
					startActivity(intent);
				}
			});
			return itemView;
		}

	}

	/**
	 * Renders repair work orders. Tapping a row opens the repair detail with the Repair passed as
	 * a serializable extra, started for a result with request code 1101 on this fragment.
	 */
	class SchoolRepairAdapter extends BaseAdapter{

		private Repair[] actList;
		public SchoolRepairAdapter(Repair[] actList){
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (null == convertView) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.sr_fragment_list_item, parent, false);
				new ViewHolder(convertView);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			final Repair item = getItem(position);
			if (item != null) {
				if (item.getSerialNumber() != null) {
					holder.tv_title.setText(item.getSerialNumber());
				} else {
					holder.tv_title.setText("");
				}
				if (item.getDescription() != null) {
					holder.tv_title3.setText(item.getDescription());
				} else {
					holder.tv_title3.setText("");
				}
				if (item.getCreateTime() != null) {
					holder.tv_title5.setText(TimeUtils
							.getCurrentTimeString(item.getCreateTime()));
				} else {
					holder.tv_title5.setText("");
				}
				String teamMemberName = item.getTeamName() == null ? "" : item
						.getTeamName();
				holder.team_name_text.setText(teamMemberName);

				// tv_title2 shows the translated status only when a task name exists. Its
				// background colour is then chosen from the same label by substring match: for
				// example, workerFinish on a charged order becomes 已缴费, which matches none of the
				// lists and falls to the default blue, as does any unrecognised task name returned
				// unchanged.
				if (item.getTaskName() != null) {
					holder.tv_title2.setVisibility(View.VISIBLE);
					holder.tv_title2.setText(getName(item));
				} else {
					holder.tv_title2.setVisibility(View.GONE);
					holder.tv_title2.setText("");
				}
				// 根据工单状态设置状态标签的背景色
				if (getName(item).contains("受理中")
						|| getName(item).contains("已派工")
						|| getName(item).contains("维修工已接单")
						|| getName(item).contains("维修中")) {
					holder.tv_title2.setBackgroundResource(R.drawable.blue_text_bg_all);
				} else if (getName(item).contains("未受理")
						|| getName(item).contains("待返修")) {
					holder.tv_title2.setBackgroundResource(R.drawable.red_text_bg_all);
				} else if (getName(item).contains("已完工")
						|| getName(item).contains("已关闭")
						|| getName(item).contains("已取消")
						|| getName(item).contains("已结束")) {
					holder.tv_title2.setBackgroundResource(R.drawable.gray_text_bg_all2);
				} else {
					holder.tv_title2.setBackgroundResource(R.drawable.blue_text_bg_all);
				}
				if (item.getUser() != null) {
					ImageLoader.getInstance().displayImage(item.getUser()
							.getSmallPortrait(), holder.img);

					holder.tv_title4.setText(item.getNickName());
				} else {
					holder.tv_title4.setText("");
				}

				// The address is the area-and-premises name followed directly by the detailed
				// address, with no separator. When both are empty, the label keeps its earlier
				// text.
				String address = "";
				if (!TextUtils.isEmpty(item.getAreaAndPremisesName())) {
					address = item.getAreaAndPremisesName();
				}
				if (!TextUtils.isEmpty(item.getAddress())) {
					address += item.getAddress();
				}
				if (!TextUtils.isEmpty(address)) {
					holder.tv_address.setText(address);
				}

			} else {
				// A null item blanks every text label except the address.
				holder.tv_title.setText("");
				holder.tv_title2.setText("");
				holder.tv_title3.setText("");
				holder.tv_title4.setText("");
				holder.tv_title5.setText("");
				holder.team_name_text.setText("");
			}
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
		 * Maps workflow task keys to display labels. A null key gives an empty string, and an
		 * unrecognised key is returned unchanged. workerFinish is the only key that depends on
		 * other data: a charged order reads 已缴费, otherwise 维修中. Several keys share a label; for
		 * example, close and closed both give 已关闭.
		 */
		private String getName(Repair bean) {
			String taskName = bean.getTaskName();
			if (taskName == null) {
				return "";
			}
			if (taskName.equals("officerResponse")) {
				taskName = "未受理";
			} else if (taskName.equals("officerAudit")) {
				taskName = "受理中";
			} else if (taskName.equals("cancel")) {
				taskName = "已取消";
			} else if (taskName.equals("workerResponse")) {
				taskName = "已派工";
			} else if (taskName.equals("workerOnsiteCheckin")) {
				taskName = "维修工已接单";
			} else if (taskName.equals("close")) { // 工单被关闭
				taskName = "已关闭";
			} else if (taskName.equals("workerFinish")) {
				if(bean.isCharged()){
					taskName = "已缴费";
				}else {
					taskName = "维修中";
				}

			} else if (taskName.equals("rework")) {
				taskName = "待返修";
			} else if (taskName.equals("closed")) { // 工单被关闭
				taskName = "已关闭";
			} else if (taskName.equals("flowWorkFinish")) {
				taskName = "已完工";
			} else if (taskName.equals("flowRework")) {
				taskName = "返修中";
			} else if (taskName.equals("end")) {
				taskName = "已结束";
			} else if (taskName.equals("userAudit")) {
				taskName = "已完工";
			} else if (taskName.equals("userRework")) {
				taskName = "待返修";
			} else if (taskName.equals("userCharge")) {
				taskName = "待缴费";
			}
			return taskName;
		}

		/**
		 * Caches a row's views. The constructor stores itself as the row's tag, which is why
		 * getView does not keep the new ViewHolder result and reads it back with getTag for both
		 * fresh and recycled rows.
		 */
		class ViewHolder{

			TextView tv_title;//工单编号
			TextView tv_title2;//工单状态
			TextView tv_title3;//维修描述
			TextView tv_title4;//维修人
			TextView tv_title5;//维修时间
			TextView tv_address;//地址
			TextView team_name_text;//维修队名称
			CircleImageView img;
			public ViewHolder(View itemView){
				tv_title = (TextView) itemView.findViewById(R.id.tv_title);
				tv_title2 = (TextView) itemView.findViewById(R.id.tv_title2);
				tv_title3 = (TextView) itemView.findViewById(R.id.tv_title3);
				tv_title4 = (TextView) itemView.findViewById(R.id.tv_title4);
				tv_title5 = (TextView) itemView.findViewById(R.id.tv_title5);
				tv_address = (TextView) itemView.findViewById(R.id.tv_address);
				team_name_text = (TextView) itemView.findViewById(R.id.team_name_text);
				img = (CircleImageView) itemView.findViewById(R.id.img);
				itemView.setTag(this);
			}
		}
	}
    }
