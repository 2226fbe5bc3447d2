/*
 * Builds a campus service home screen as a fragment: a banner carousel of ads on top and a grid of
 * module tiles below, each tile opening another activity after login or authentication checks. A
 * FETCH_DATA message starts loading: getModuleCount fetches badge counts and hands off to
 * getAppHomeEntity in every outcome, whose module list reaches refreshUI and the AppAdapter grid.
 * In parallel, getAdsImages feeds display and the ScrollTask timer. The handler, moduleCount,
 * serviceHallCollegeId and currentItem are shared by these steps and by the broadcast receiver,
 * which reloads when the college or the login changes. Without a network connection the grid is
 * rebuilt from a JSON copy read from disk instead.
 */
package com.brabeno.app.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Interpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.equipManage.equipmentCheck.EquipmentCheckMainActivity;
import com.brabeno.app.activity.Administrator.fieldOrderManage.apply.OrderFieldListActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.MySchoolRepairActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairActivity;
import com.brabeno.app.activity.AppWebViewActivity;
import com.brabeno.app.activity.BodyCheck.BodyCheckMainActivity;
import com.brabeno.app.activity.CarPatrol.CarPatrolMainActivity;
import com.brabeno.app.activity.CollegeApartment.CollegeApartmentNewActivity;
import com.brabeno.app.activity.CollegeBus.CollegeBusIndexActivity;
import com.brabeno.app.activity.CollegeCalendar.CollegeCalendarMainActivity;
import com.brabeno.app.activity.CollegeHealthFood.CollegeFoodActivity;
import com.brabeno.app.activity.CollegeProperty.CollegePropertyIndexActivity;
import com.brabeno.app.activity.ElectricCar.ElectricCarIndexActivity;
import com.brabeno.app.activity.Feedback.FWJDMainActivity;
import com.brabeno.app.activity.IdentificationActivateActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.Lost.MainActivity_swzl;
import com.brabeno.app.activity.MakingGreen.MakingGreenMainActivity;
import com.brabeno.app.activity.Mechanics.MechanicsMainActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.OfficeAndTeach.MyTeamActivity;
import com.brabeno.app.activity.OneKeyAlarmActivity;
import com.brabeno.app.activity.PatrolSystem.PatrolSytemMainActivity;
import com.brabeno.app.activity.PublishMenuActivity;
import com.brabeno.app.activity.SchoolNewsActivity;
import com.brabeno.app.activity.SecondaryMarket.SecondaryMarketActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.SelectCollegeForServiceHallActivity;
import com.brabeno.app.activity.TraineeManage.TeacherTraineeStudentListActivity;
import com.brabeno.app.activity.TraineeManage.TraineeDetailActivity;
import com.brabeno.app.activity.TraineeManage.TraineeMasterIndexActivity;
import com.brabeno.app.activity.UserAuth.AuthMgrActivity;
import com.brabeno.app.activity.VoteListActivity;
import com.brabeno.app.activity.bulletin.BulletinListActivity;
import com.brabeno.app.activity.collegePhone.CollegePhoneMainActivity;
import com.brabeno.app.activity.collegemap.CollegeMapActivity;
import com.brabeno.app.activity.express.ExpressMainActivity;
import com.brabeno.app.activity.workflow.WorkFlowMainActivity;
import com.brabeno.app.model.Ad;
import com.brabeno.app.model.AppHomeEntity;
import com.brabeno.app.model.AppWelcome;
import com.brabeno.app.model.CollegeModuleSet;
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
import com.brabeno.app.view.WarpGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Field;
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
 * Fragment whose initView is the entry point; all network callbacks and timer ticks end up
 * changing views through the handler field or directly in xUtils callbacks.
 */
public class AppFragment3 extends BaseFragment {
	/**
	 * Handler message code whose msg.obj carries an AppHomeEntity; the offline loader in initView
	 * uses it to rebuild the grid on the main thread.
	 */
	public static final int REFRESH_UI = 35698;
	/**
	 * Request code for the college picker; openSelectCollege starts the picker through the hosting
	 * activity, so the result is delivered to the activity's onActivityResult rather than to this
	 * fragment.
	 */
	public static final int SELECTCOLLEGE_REQUEST = 333;
	private static final String TAG = "AppFragment";
	private LinearLayout app_home_layout;
	private WarpGridView gridView;
	private FrameLayout viewpager_layout;
	private ViewPager viewPager;
	private LinearLayout llCollegeLayout;
	private ArrayList<ImageView> imageViews;
	private List<View> dots;
	/**
	 * Carousel interval in seconds. It is static, so a display time taken from the first ad in
	 * getAdsImages stays in effect for later instances of this fragment in the same process.
	 */
	private static int DEFAULT_PLAY_TIME = 2;
	/**
	 * Timer that drives ScrollTask; getAdsImages and showDefautImages shut down a running one
	 * before creating a new one, so a reload replaces the timer instead of adding a second, and
	 * onDestroyView stops it.
	 */
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Index of the banner page to show next. ScrollTask writes it on the timer thread and
	 * MyPageChangeListener writes it on the main thread after a swipe, so automatic scrolling
	 * continues from the page the user chose.
	 */
	private int currentItem = 0;
	private Button fastPublishBtn;
	/**
	 * Last ad list from the server; it survives failed reloads because getAdsImages only falls
	 * back to the default image when this list is empty.
	 */
	private List<Ad> ads = new ArrayList<Ad>();
	private ReceiveMessageBroadcastReciver mBroadcastReciver;
	private ImageView btnRefresh;
	/**
	 * College whose counts, modules and ads are requested: AppConstants.indexCollegeId when set,
	 * else the logged-in user's college; it stays empty when initView finds neither.
	 */
	private String serviceHallCollegeId = "";
	private CircleImageView collegeIco;
	private TextView tv_collegename;
	/**
	 * Badge counts keyed by the field names of the count response. A missing key means no count
	 * has arrived yet, which is why every badge check calls containsKey before unboxing the value.
	 */
	private Map<String, Integer> moduleCount = new HashMap<String, Integer>();
	/**
	 * Last identity code from checkTraineeAccess; 0, 1 and 3 open different trainee screens and
	 * any other value shows a not-found dialog.
	 */
	private int traineeAccess = 2;
	/**
	 * Handler message code that restarts loading for serviceHallCollegeId: counts first, then the
	 * home grid, plus the ads.
	 */
	public static final int FETCH_DATA = 35699;
	/**
	 * Copied from repairVisible in the count response. When it is 1, the repair tile opens the
	 * repair screen directly instead of asking the server for the user's role; it is 0 until a
	 * count arrives.
	 */
	private int repairVisible;
	/**
	 * Runs on the main thread, so view updates requested from the timer thread, the offline loader
	 * thread and broadcasts all go through it. Messages with what 0, as produced by ScrollTask
	 * through obtainMessage, fall to the default branch and move the pager.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case REFRESH_UI:
				// Rebuilds the grid without a recount, then closes the progress dialog that the
				// offline path opened before starting its loader thread.
				refreshUI((AppHomeEntity) msg.obj, false);
				stopProcess();
				break;
			case FETCH_DATA:
				// Any open dialog is closed first because the chain started by
				// getModuleCount(false, true) opens its own through getAppHomeEntity with
				// needShowDialog set.
				stopProcess();
				getModuleCount(false, true);
				getAdsImages();
				break;
			// Codes 10000 and 10001 are not posted by any code in this class; the handler is
			// passed to checkVisibleCollege. These branches switch the college name between
			// clickable with a down arrow and plain text with no listener.
			case 10000:
				setShowArrow(true);
				tv_collegename.setOnClickListener(new OnClickListener() {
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
				// Uses the currentItem already advanced by ScrollTask; the move takes the fixed
				// duration imposed by ViewPagerScroller.
				viewPager.setCurrentItem(currentItem);
				break;
			}
		};
	};

	/**
	 * Wires the views, registers the broadcast receiver, resolves the college to show, and then
	 * either starts online loading or rebuilds the grid from disk. The receiver is registered
	 * before the early return further down, and onDestroyView unregisters it whenever it is
	 * non-null, even if no data was loaded.
	 */
	@Override
	protected void initView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		mView = inflater.inflate(R.layout.app_grid_layout3, null);
		viewpager_layout = (FrameLayout) mView
				.findViewById(R.id.viewpager_layout);
		gridView = (WarpGridView) mView.findViewById(R.id.app_grid);
		app_home_layout = (LinearLayout) mView
				.findViewById(R.id.app_home_layout);
		llCollegeLayout = (LinearLayout) mView.findViewById(R.id.ll_college_layout);
		collegeIco = (CircleImageView) mView.findViewById(R.id.college_image);
		tv_collegename = (TextView) mView.findViewById(R.id.college_text);
		// For these three college ids the college row gets no listener; for every other id both
		// the row and the college name open the college picker.
		if (App.COLLEGEID.equals("25") || App.COLLEGEID.equals("2512") || App.COLLEGEID.equals("2078")) {
			llCollegeLayout.setOnClickListener(null);
		} else {
			llCollegeLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					openSelectCollege();
				}
			});
			tv_collegename.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					openSelectCollege();
				}
			});
		}
		
		fastPublishBtn = (Button) mView.findViewById(R.id.send_btn);
		fastPublishBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// checkUserState decides whether the user is logged in; a logged-out user is sent
				// to the login screen instead of the publish menu.
				if (checkUserState()) {
					startActivity(new Intent(getActivity(),
							PublishMenuActivity.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}

			}
		});
		
		// For these college ids the quick publish button is hidden; its listener stays attached
		// but cannot be reached while the button is gone.
		if (App.COLLEGEID.equals("2078") || App.COLLEGEID.equals("25") || App.COLLEGEID.equals("99999")) {
			fastPublishBtn.setVisibility(View.GONE);
		}
		
		btnRefresh = (ImageView) mView.findViewById(R.id.btn_refresh);
		btnRefresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// isFastDoubleClick drops repeated taps, so a burst of clicks does not start
				// several full reload chains at once.
				if (UIUtil.isFastDoubleClick()) 
					return;
				handler.sendEmptyMessage(FETCH_DATA);
			}
		});
		
		mBroadcastReciver = new ReceiveMessageBroadcastReciver();
		registerReceiver();

		// The college is chosen in this order: an explicitly chosen index college, otherwise the
		// logged-in user's college. With neither, the method returns here, leaving
		// serviceHallCollegeId empty and skipping the thread policy change and all loading below.
		if (TextUtils.isEmpty(AppConstants.indexCollegeId)) {
			if (!checkUserState()) {
				return;
			}
			serviceHallCollegeId = AppConstants.USERINFO.getCollegeId();
		} else {
			serviceHallCollegeId = AppConstants.indexCollegeId;
		}
		// The badge image and the name are both looked up from the college id through
		// SelectCollegeActivity helpers.
		ImageLoader.getInstance().displayImage(
				SelectCollegeActivity.getCollegeBadgeById(getActivity(),
						serviceHallCollegeId), collegeIco,
				App.getImageLoaderDisplayOpition());
		tv_collegename.setText(SelectCollegeActivity.getCollegeNameById(
				getActivity(), serviceHallCollegeId));

		// Replaces the thread policy of the calling main thread with one that permits every
		// operation, so StrictMode applies no penalty to disk or network work done there.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		// Online path: logged-in users go through checkVisibleCollege with the handler, logged-out
		// users get the arrow at once; in both cases FETCH_DATA then starts the counts, grid and
		// ads requests.
		if(NetworkState.hasInternet(getActivity())){
			if (checkUserState()) {
				checkVisibleCollege(handler);
			} else {
				setShowArrow(true);
			}
			handler.sendEmptyMessage(FETCH_DATA);
		}else{
			ToastUtil.showS(getActivity(), "无可用网络，请先开启数据连接");
			// Offline path: the progress dialog stays up until the background thread below reports
			// back, either with a parsed home entity or with a plain stop.
			showProcess();
			new Thread(){
				public void run() {
					// Reading the disk copy and parsing it happen off the main thread; the result
					// goes to the handler as a REFRESH_UI message, whose branch calls refreshUI
					// and then stopProcess.
					String json = FileUtils.readJsonFromDisk("apphomejson");
					if (json!=null && !"".equals(json)) {
						AppHomeEntity appHome = JSONBuilder.getBuilder().jsonToObject(json, AppHomeEntity.class);
						Message msg = new Message();
						msg.obj = appHome;
						msg.what = REFRESH_UI;
						handler.sendMessage(msg);
					} else {
						// A missing or empty cache still has to close the progress dialog, and
						// that has to happen on the main thread, hence handler.post.
						handler.post(new Runnable() {
							@Override
							public void run() {
								stopProcess();
							}
						});
					}
				};
			}.start();
		}
	}

	/**
	 * Starts the picker through the activity, not the fragment, with REQUESTFROM set to 800, so
	 * the picker's result arrives in the activity under SELECTCOLLEGE_REQUEST.
	 */
	private void openSelectCollege() {
		Intent intent = new Intent(getActivity(),
				SelectCollegeForServiceHallActivity.class);
		intent.putExtra("REQUESTFROM", 800);
		getActivity().startActivityForResult(intent,
				SELECTCOLLEGE_REQUEST);
	}

	/**
	 * Listens for college change, login, logout and module visibility broadcasts; the receiver is
	 * registered on the activity, and onDestroyView unregisters it from that same activity.
	 */
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_demo_changecollege");
		filter.addAction("login_in_success_action");
		filter.addAction("login_out_success_action");
		filter.addAction("action_update_college_module_is_visible");
		getActivity().registerReceiver(mBroadcastReciver, filter);
	}

	/**
	 * Puts a down arrow to the right of the college name. Bounds are set explicitly because
	 * setCompoundDrawables, unlike setCompoundDrawablesWithIntrinsicBounds, draws nothing for a
	 * drawable without bounds. The three special college ids never get the arrow, even when isShow
	 * is true.
	 */
	private void setShowArrow(boolean isShow) {
		Drawable drawable = getResources()
				.getDrawable(R.drawable.college_down_white);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		if (isShow) {
			if (App.COLLEGEID.equals("25") || App.COLLEGEID.equals("2512") || App.COLLEGEID.equals("2078")) {
				tv_collegename.setCompoundDrawables(null, null, null, null);
			}else{
				tv_collegename.setCompoundDrawables(null, null, drawable, null);
			}
		} else {
			tv_collegename.setCompoundDrawables(null, null, null, null);
		}
	}

	/**
	 * 获取模块提醒次数
	 */
	private void getModuleCount(final boolean isRefresh,
			final boolean needShowDialog) {
		// First step of every online load. It requests per-module counts and then calls
		// getAppHomeEntity with the same flags whether the request succeeds, fails, or returns
		// JSON that cannot be parsed, so the grid is bound only after the counts it shows have had
		// their chance to arrive.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", serviceHallCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// 配置缓存时间
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.send(HttpMethod.GET, Config.GET_APP_HOME_MODULE_COUNT,
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> resp) {
						String result = resp.result;
						try {
							JSONObject object = new JSONObject(result);
							int code = object.getInt("code");
							// Only a 200 code with a body updates the map. optInt yields 0 for a
							// missing field, so a module the server omits gets a hidden badge
							// rather than keeping an old count.
							if (code == 200) {
								if (object.has("body")) {
									String obj = object.getString("body");
									JSONObject body = new JSONObject(obj);
									moduleCount.put("feedbackCount",
											body.optInt("feedbackCount"));
									moduleCount.put("repairCount",
											body.optInt("repairCount"));
									moduleCount.put("lostCount",
											body.optInt("lostCount"));
									moduleCount.put("fleaMarketCount",
											body.optInt("fleaMarketCount"));
									moduleCount.put("alarmCount",
											body.optInt("alarmCount"));
									moduleCount.put("oaCount",
											body.optInt("oaCount"));
									moduleCount.put("physicalExam",
											body.optInt("physicalExam"));
									moduleCount.put("schoolCarCount",
											body.optInt("schoolCarCount"));
									moduleCount.put("ucWorkflowCount", body.optInt("ucWorkflowCount"));
									// repairVisible is kept apart from the badge map because it
									// changes what the repair tile does when clicked, not what
									// number it shows.
									repairVisible = body.optInt("repairVisible");
								}
							}
							getAppHomeEntity(isRefresh, needShowDialog);
						} catch (Exception e) {
							getAppHomeEntity(isRefresh, needShowDialog);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						getAppHomeEntity(isRefresh, needShowDialog);
					}
				});
	}

	/**
	 * 获取广告
	 */
	private void getAdsImages() {
		// Loads carousel ads for the current college. Pages and timer are rebuilt only when a
		// non-empty list arrives. On an error code, missing body, parse error or network failure
		// the ads already on screen stay, and the default image is shown only if no ad was ever
		// loaded.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("displayModuleCode", "19");
		params.addQueryStringParameter("isActive", "1");
		params.addQueryStringParameter("collegeId", serviceHallCollegeId);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpMethod.GET, Config.GET_AD_LIST, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> resp) {
						String result = resp.result;
						try {
							JSONObject object = new JSONObject(result);
							int code = object.getInt("code");
							if (code == 200) {
								if (object.has("body")) {
									String obj = object.getString("body");
									ads = JSONBuilder.getBuilder()
											.jsonToObjects(obj, Ad.class);

									if (ads.size() > 0) {
										// Example: a first ad with displayTime 5 makes every page
										// change wait 5 seconds; a value of 0 or less keeps the
										// previous interval, which starts at 2 seconds.
										int displayTime = ads.get(0)
												.getDisplayTime();
										if (displayTime > 0) {
											DEFAULT_PLAY_TIME = displayTime;
										}

										// Shutting down the old executor stops its ScrollTask, so
										// a reload does not leave two timers advancing
										// currentItem.
										if (scheduledExecutorService != null
												&& !scheduledExecutorService
														.isShutdown()) {
											scheduledExecutorService
													.shutdownNow();
										}

										scheduledExecutorService = Executors
												.newSingleThreadScheduledExecutor();
										// The first tick comes after one second and then every
										// DEFAULT_PLAY_TIME seconds. display(ads) runs right away
										// on this thread, so imageViews is filled before the first
										// tick reads its size.
										scheduledExecutorService
												.scheduleAtFixedRate(
														new ScrollTask(), 1,
														DEFAULT_PLAY_TIME,
														TimeUnit.SECONDS);
										display(ads);
									} else {
										showDefautImages();
									}
								} else {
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

	/**
	 * Every call site reaches this method only while ads is empty, so display builds a single
	 * default page and ScrollTask keeps wrapping to index 0, since (0 + 1) % 1 is 0.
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

	/**
	 * Rebuilds the carousel from scratch: one ImageView per ad, or one default image when the list
	 * is empty, a matching row of dots, and a new adapter, transformer, page listener and scroller
	 * on the pager. imageViews and dots are replaced rather than extended, so their sizes always
	 * equal imageSize.
	 */
	private void display(List<Ad> imageList) {
		// At least one page is always created, which keeps the modulo in ScrollTask from dividing
		// by zero.
		int imageSize = 1;
		if (imageList.size() > 0) {
			imageSize = imageList.size();
		}
		imageViews = new ArrayList<ImageView>();
		for (int i = 0; i < imageSize; i++) {
			ImageView imageView = new ImageView(this.getActivity());
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			if (imageList.size() == 0) {
				ImageLoader
						.getInstance()
						.displayImage(
								"drawable://" + R.drawable.app_home_top_icon,
								imageView, App.getImageLoaderDisplayOpition());
			} else {
				// Each banner shows the small variant of its ad's first image.
				ImageLoader.getInstance().displayImage(
						imageList.get(i).getImage().get(0).getSmall().getUrl(),
						imageView, App.getImageLoaderDisplayOpition());

				// A null redirect becomes an empty string so the prefix checks can run. Only http
				// or https targets get a click handler that opens AppWebViewActivity; any other
				// value leaves the banner without a click action.
				String imageUrl = imageList.get(i).getRedirectUrl() == null ? ""
						: imageList.get(i).getRedirectUrl();

				if (imageUrl.startsWith("http://")
						|| imageUrl.startsWith("https://")) {
					final String url = imageUrl;
					imageView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(getActivity(),
									AppWebViewActivity.class).putExtra("url",
									url));
						}
					});
				}
			}
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews.add(imageView);
		}

		dots = new ArrayList<View>();
		// Old dots are removed first, so repeated loads do not stack several dot rows.
		LinearLayout dotsLayout = (LinearLayout) findViewById(R.id.dots_layout);
		if (dotsLayout.getChildCount() > 0) {
			dotsLayout.removeAllViews();
		}
		for (int i = 0; i < imageSize; i++) {
			ImageView dotImageView = new ImageView(getActivity());
			// LayoutParams take raw pixels here: each dot is 20 by 20 px with 5 px of margin on
			// its left and right.
			LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
					20, 20);
			dotParams.setMargins(5, 0, 5, 0);
			dotImageView.setLayoutParams(dotParams);
			dots.add(dotImageView);
			dotsLayout.addView(dotImageView);
		}

		viewPager = (ViewPager) findViewById(R.id.vp);
		viewPager.setAdapter(new MyAdapter());
		viewPager.setPageTransformer(false, new GalleryTransformer());
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
		// Installing the custom scroller makes both automatic and swipe-released page changes run
		// for mScrollDuration, 1000 ms.
		ViewPagerScroller scroller = new ViewPagerScroller(getActivity());
		scroller.initViewPagerScroll(viewPager);
	}

	/**
	 * Keeps only modules flagged for display (getDisplay() == 1) whose code is below 1000, then
	 * binds them to a new AppAdapter; with none left the grid is hidden. Example: codes 5, 1002
	 * and 13 with display values 1, 1 and 0 leave only code 5.
	 */
	private void refreshUI(AppHomeEntity appHome, boolean needRefreshCount) {

		List<CollegeModuleSet> moduleHead = appHome.getModuleHead();
		List<CollegeModuleSet> moduleHeadList = new ArrayList<CollegeModuleSet>();
		for (CollegeModuleSet ms : moduleHead) {
			if (ms.getDisplay() == 1 && ms.getModuleCode() < 1000) {
				moduleHeadList.add(ms);
			}
		}

		if (moduleHeadList.size() > 0) {

			AppAdapter adapter = new AppAdapter(moduleHeadList);
			gridView.setAdapter(adapter);
		} else {
			gridView.setVisibility(View.GONE);
		}

		// When asked, refetches counts without a dialog. That chain ends in getAppHomeEntity with
		// isRefresh false, which calls back here with needRefreshCount false, so it stops after
		// one round.
		if (needRefreshCount) {
			getModuleCount(false, false);
		}
	}

	/**
	 * Fetches the home module list and passes it to refreshUI. When needShowDialog is set, every
	 * outcome closes the progress dialog it opened: success, error code, missing body, exception
	 * and network failure. isRefresh goes on to refreshUI and also turns on the retry toast after
	 * a network failure.
	 */
	private void getAppHomeEntity(final boolean isRefresh,
			final boolean needShowDialog) {
		if (needShowDialog) {
			showProcess();
		}

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", serviceHallCollegeId);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// 配置缓存时间
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.send(HttpMethod.GET, Config.GET_APP_HOME, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> resp) {
						String result = resp.result;
						try {
							JSONObject object = new JSONObject(result);
							int code = object.getInt("code");
							if (code == 200) {
								if (object.has("body")) {
									String obj = object.getString("body");
									AppHomeEntity appHome = JSONBuilder
											.getBuilder().jsonToObject(obj,
													AppHomeEntity.class);
									refreshUI(appHome, isRefresh);
									if (needShowDialog) {
										stopProcess();
									}
								} else {
									if (needShowDialog) {
										stopProcess();
									}
								}
							} else {
								if (needShowDialog) {
									stopProcess();
								}
							}
						} catch (Exception e) {
							if (needShowDialog) {
								stopProcess();
							}
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (needShowDialog) {
							stopProcess();
						}
						if (isRefresh) {
							ToastUtil.showS(getActivity(), "刷新失败，请重试");
						}
					}
				});
	}

	/**
	 * Binds each CollegeModuleSet to a grid tile. getView picks the icon, the title, the click
	 * target and the badge from the module code; codes without their own case get a generic icon
	 * and the server's name.
	 */
	class AppAdapter extends BaseAdapter {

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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Row views are reused by the grid, which is why every case sets visibility and the
			// click listener again instead of relying on what was inflated.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.app_grid_item_no_divider_layout, null);
			}

			ImageView appImageView = (ImageView) convertView
					.findViewById(R.id.app_icon);
			TextView appNameTextView = (TextView) convertView
					.findViewById(R.id.app_name);
			TextView tvFeedbackCount = (TextView) convertView
					.findViewById(R.id.feedback_count);
			// The badge view is tagged with its row position.
			tvFeedbackCount.setTag(position);

			final CollegeModuleSet cms = appList.get(position);

			// refreshUI only passes modules whose display is 1, so for those items the
			// getDisplay()==0 branches below end with the tile VISIBLE. Click handlers find the
			// badge through the clicked view and hide it at once, so the count disappears before
			// the target screen opens.
			switch (cms.getModuleCode()) {
			case 65:// 公文流转
				appImageView.setBackgroundDrawable(getActivity()
						.getResources().getDrawable(R.drawable.file_flow_icon));
				appNameTextView.setText(cms.getModuleName());
				if(cms.getDisplay()==0){
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						if (!checkUserState()) {
							startActivity(new Intent(getActivity(), LoginActivity.class));
							return;
						}
						// Login is checked first so USERINFO is filled; only users whose
						// getUserType() equals 2 go on, everyone else gets a permission dialog.
						if(!AppConstants.USERINFO.getUserType().equals(2)){
							
							SimpleDialog(getActivity(), "系统提示", "对不起，您没有足够权限使用此功能", null);
							return;
						}
						
						TextView countText = (TextView) v
								.findViewById(R.id.feedback_count);
						countText.setVisibility(View.GONE);
						startActivity(new Intent(getActivity(),
								WorkFlowMainActivity.class).putExtra(
								"collegeId", serviceHallCollegeId).putExtra(
								"collegeName",
								SelectCollegeActivity.getCollegeNameById(
										getActivity(), serviceHallCollegeId)));

					}
					
				});
				// containsKey guards the unboxing of get(), which would fail on a null before the
				// first count arrives; a count of 0 keeps the badge hidden.
				if (moduleCount.containsKey("ucWorkflowCount") && moduleCount.get("ucWorkflowCount") > 0) {
					tvFeedbackCount.setText(moduleCount.get("ucWorkflowCount") + "");
					tvFeedbackCount.setVisibility(View.VISIBLE);
				} else {
					tvFeedbackCount.setVisibility(View.GONE);
				}
				break;
			case 13:
				appImageView.setBackgroundDrawable(getActivity()
						.getResources().getDrawable(R.drawable.toupiao_icon));
				// For this college id the tile title is replaced with a fixed label instead of the
				// server's module name.
				if (App.COLLEGEID.equals("25")) {
					appNameTextView.setText("校园活动");
				}else{
					appNameTextView.setText(cms.getModuleName());
				}
				if(cms.getDisplay()==0){
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						// Here the badge is hidden before the login check, so even a logged-out
						// tap clears it.
						TextView countText = (TextView) v
								.findViewById(R.id.feedback_count);
						countText.setVisibility(View.GONE);
						if (!checkUserState()) {
							startActivity(new Intent(getActivity(), LoginActivity.class));
                            return;
						}
                        if (UIUtil.isFastDoubleClick()) {
                            return;
                        }
						startActivity(new Intent(getActivity(),
								VoteListActivity.class).putExtra("collegeId",
								serviceHallCollegeId));

					}
					
				});
				break;
			case 39:
				appImageView.setBackgroundDrawable(getActivity()
						.getResources().getDrawable(
								R.drawable.yidongjiaoxue_icon));
				appNameTextView.setText(cms.getModuleName());
				if(cms.getDisplay()==0){
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// A non-null user id serves as the login check. Authenticated users
						// (status 3) open the team screen; other users are offered authentication
						// unless isAdmin is 2, in which case the tap does nothing.
						if (AppConstants.USERINFO.getId() != null) {
							if (AppConstants.USERINFO.getAuthStatus() == 3) {
								TextView countText = (TextView) v
										.findViewById(R.id.feedback_count);
								countText.setVisibility(View.GONE);
								Intent intent = new Intent(getActivity(),
										MyTeamActivity.class);
								intent.putExtra("collegeName",
										SelectCollegeActivity
												.getCollegeNameById(
														getActivity(),
														serviceHallCollegeId));
								startActivity(intent);
							} else {
								if (AppConstants.isAdmin != 2) {
									CustomDialog(
											getActivity(),
											"请先认证",
											"您还不是本校的认证用户哦，是否立即前往认证？",
											0);
									// CustomDialog is called first; then okButton is relabelled
									// and given a listener that closes the dialog and opens
									// AuthMgrActivity.
									okButton.setText("前往认证");
									okButton.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
											startActivity(new Intent(
													getActivity(),
													AuthMgrActivity.class));
										}
									});
								}
							}
						} else {
							startActivity(new Intent(getActivity(),
									LoginActivity.class));
						}

					}
				});
				// The badge for this tile shows oaCount from the count response.
				if (moduleCount.containsKey("oaCount")
						&& moduleCount.get("oaCount") > 0) {
					tvFeedbackCount
							.setText(moduleCount.get("oaCount") + "");
					tvFeedbackCount.setVisibility(View.VISIBLE);
				} else {
					tvFeedbackCount.setVisibility(View.GONE);
				}

				break;
			case 22:
				appImageView.setBackgroundDrawable(getActivity()
						.getResources().getDrawable(
								R.drawable.xiaoyuanbaoji));
				appNameTextView.setText(cms.getModuleName());
				if(cms.getDisplay()==0){
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						TextView textView = (TextView) v
								.findViewById(R.id.feedback_count);
						textView.setVisibility(View.GONE);
						startActivity(new Intent(getActivity(),
								OneKeyAlarmActivity.class).putExtra(
								"collegeName", SelectCollegeActivity
										.getCollegeNameById(getActivity(),
												serviceHallCollegeId)));
					}
				});
				// 提醒数量
				if (moduleCount.containsKey("alarmCount")
						&& moduleCount.get("alarmCount") > 0) {
					tvFeedbackCount.setText(moduleCount.get("alarmCount")
							+ "");
					tvFeedbackCount.setVisibility(View.VISIBLE);
				} else {
					tvFeedbackCount.setVisibility(View.GONE);
				}
				break;
			case 21:
				appImageView.setBackgroundDrawable(getActivity()
						.getResources().getDrawable(R.drawable.fwjd_icon));
				appNameTextView.setText(cms.getModuleName());
				if(cms.getDisplay()==0){
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						TextView countView = (TextView) v
								.findViewById(R.id.feedback_count);
						countView.setVisibility(View.GONE);
						startActivity(new Intent(getActivity(),
								FWJDMainActivity.class).putExtra(
								"collegeName", SelectCollegeActivity
										.getCollegeNameById(getActivity(),
												serviceHallCollegeId))
								.putExtra("collegeId", serviceHallCollegeId));
					}
				});
				if (moduleCount.containsKey("feedbackCount")
						&& moduleCount.get("feedbackCount") > 0) {
					tvFeedbackCount.setText(moduleCount.get("feedbackCount")
							+ "");
					tvFeedbackCount.setVisibility(View.VISIBLE);
				} else {
					tvFeedbackCount.setVisibility(View.GONE);
				}
				break;
			case 24:
				appImageView.setBackgroundDrawable(getActivity()
						.getResources().getDrawable(
								R.drawable.xiaoyuanbaoxiu));
				appNameTextView.setText(cms.getModuleName());
				if(cms.getDisplay()==0){
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (UIUtil.isFastDoubleClick()) {
							return;
						}
						// With repairVisible 1 the repair screen opens for anyone, even a
						// logged-out user. Otherwise a logged-in user's role is checked on the
						// server by checkRepairUser, which chooses between the full repair screen
						// and the personal repair list.
						if (repairVisible == 1) {
							TextView countView = (TextView) v
									.findViewById(R.id.feedback_count);
							countView.setVisibility(View.GONE);
							startActivity(new Intent(getActivity(),
									SchoolRepairActivity.class).putExtra(
									"collegeName", SelectCollegeActivity
											.getCollegeNameById(getActivity(),
													serviceHallCollegeId)));
						} else {
							if (!checkUserState()) {
								startActivity(new Intent(getActivity(),LoginActivity.class));
							} else {//用户登录状态
									checkRepairUser();
							}
						}

					}

				});
				if (moduleCount.containsKey("repairCount")
						&& moduleCount.get("repairCount") > 0) {
					tvFeedbackCount.setText(moduleCount.get("repairCount")
							+ "");
					tvFeedbackCount.setVisibility(View.VISIBLE);
				} else {
					tvFeedbackCount.setVisibility(View.GONE);
				}
				break;
			case 5:// 新鲜事
				appImageView.setBackgroundDrawable(getActivity()
						.getResources().getDrawable(
								R.drawable.xinxianshi_icon));
				// The title is fixed to a constant label here and ignores the module name from the
				// server.
				appNameTextView.setText("新鲜事");
				if(cms.getDisplay()==0){
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						TextView countView = (TextView) v
								.findViewById(R.id.feedback_count);
						countView.setVisibility(View.GONE);
						if (!checkUserState()) {
							startActivity(new Intent(getActivity(),
									LoginActivity.class));
						} else {
                            if (UIUtil.isFastDoubleClick()) {
                                return;
                            }
							startActivity(new Intent(getActivity(),
									SchoolNewsActivity.class).putExtra(
									"collegeId", serviceHallCollegeId));

						}
					}

				});
				break;
			case 14: // 二手市场
				appImageView.setBackgroundDrawable(getActivity()
						.getResources().getDrawable(
								R.drawable.ershoushichang));
				appNameTextView.setText(cms.getModuleName());
				if(cms.getDisplay()==0){
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView countView = (TextView) v
								.findViewById(R.id.feedback_count);
						countView.setVisibility(View.GONE);
							startActivity(new Intent(getActivity(),
									SecondaryMarketActivity.class).putExtra(
									"collegeName", SelectCollegeActivity
											.getCollegeNameById(getActivity(),
													serviceHallCollegeId))
									.putExtra("collegeId", serviceHallCollegeId));

					}
				});

				if (moduleCount.containsKey("fleaMarketCount")
						&& moduleCount.get("fleaMarketCount") > 0) {
					tvFeedbackCount.setText(moduleCount
							.get("fleaMarketCount") + "");
					tvFeedbackCount.setVisibility(View.VISIBLE);
				} else {
					tvFeedbackCount.setVisibility(View.GONE);
				}
				break;
			case 15: // 失物招领
				appImageView.setBackgroundDrawable(getActivity()
						.getResources().getDrawable(
								R.drawable.shiwu_zhaoling));
				appNameTextView.setText(cms.getModuleName());
				if(cms.getDisplay()==0){
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView countView = (TextView) v
								.findViewById(R.id.feedback_count);
						countView.setVisibility(View.GONE);
						Intent intent = new Intent(getActivity(),
								MainActivity_swzl.class)
								.putExtra("collegeName",
										SelectCollegeActivity
												.getCollegeNameById(
														getActivity(),
														serviceHallCollegeId));
						startActivity(intent);

					}
				});
				if (moduleCount.containsKey("lostCount")
						&& moduleCount.get("lostCount") > 0) {
					tvFeedbackCount.setText(moduleCount.get("lostCount") + "");
					tvFeedbackCount.setVisibility(View.VISIBLE);
				} else {
					tvFeedbackCount.setVisibility(View.GONE);
				}
				break;
			case 37: // 学校公告
				appImageView.setBackgroundDrawable(getActivity()
						.getResources()
						.getDrawable(R.drawable.bulletin));
				appNameTextView.setText(cms.getModuleName());
				if(cms.getDisplay()==0){
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {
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
			case 40:// 快递
				appImageView.setBackgroundDrawable(getActivity()
						.getResources().getDrawable(
								R.drawable.devilery_icon));
				appNameTextView.setText(cms.getModuleName());
				if(cms.getDisplay()==0){
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						TextView countView = (TextView) v
								.findViewById(R.id.feedback_count);
						countView.setVisibility(View.GONE);
						if (!checkUserState()) {
							startActivity(new Intent(getActivity(),
									LoginActivity.class));

						} else {
							// The express screen needs a token from a separate service; getToken
							// fetches it and then decides whether to open the screen.
							getToken();

						}
					}
				});
				break;

			case 78: // 机电帮
				appImageView.setBackgroundDrawable(getActivity()
						.getResources().getDrawable(R.drawable.mechanics_ico));
				appNameTextView.setText(cms.getModuleName());

				if(cms.getDisplay()==0){
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView countView = (TextView) v
								.findViewById(R.id.feedback_count);
						countView.setVisibility(View.GONE);
						if (!checkUserState()) {
							startActivity(new Intent(getActivity(),
									LoginActivity.class));

						} else {
                            if (UIUtil.isFastDoubleClick()) {
                                return;
                            }
							Intent intent = new Intent(getActivity(),
									MechanicsMainActivity.class);
							startActivity(intent);

						}
					}
				});
				break;
			case 46: // 校园地图
			{
				appImageView.setBackgroundDrawable(getActivity()
						.getResources().getDrawable(R.drawable.xiaoyuanditu_icon));
				appNameTextView.setText(cms.getModuleName());
				if(cms.getDisplay()==0){
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView countView = (TextView) v
								.findViewById(R.id.feedback_count);
						countView.setVisibility(View.GONE);
						if (!checkUserState()) {
							startActivity(new Intent(getActivity(),
									LoginActivity.class));
						} else {
							startActivity(
									new Intent(getActivity(),
											CollegeMapActivity.class)
											.putExtra("collegeName",
													SelectCollegeActivity
															.getCollegeNameById(
																	getActivity(),
																	serviceHallCollegeId))
											.putExtra("collegeId",
				                                    serviceHallCollegeId));
						}
					}
				});
				break;
			}
			case 47: // 校园公寓
			{
				appImageView.setBackgroundDrawable(getActivity()
						.getResources().getDrawable(R.drawable.xiaoyuangongyu_icon));
				appNameTextView.setText(cms.getModuleName());
				if(cms.getDisplay()==0){
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView countView = (TextView) v
								.findViewById(R.id.feedback_count);
						countView.setVisibility(View.GONE);
						if (!checkUserState()) {
							// Logged-out users are shown the login guide dialog through
							// getGuideButton instead of being sent straight to the login screen.
							getGuideButton();
						} else {
							//只对认证用户开放此功能
							if (AppConstants.USERINFO.getAuthStatus() != 3
								|| AppConstants.USERINFO.getAuthStatus() == 3 && !AppConstants.USERINFO.getCollegeId().equals(serviceHallCollegeId)) {
								// The dialog appears unless the user is authenticated (status 3)
								// and belongs to the college being viewed; for example, an
								// authenticated user browsing another college is still asked to
								// authenticate.
								CustomDialog( getActivity(), 
										"请先认证",
										"您还不是本校的认证用户哦，是否立即前往认证？",
										0);
								okButton.setText("前往认证");
								okButton.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismiss();
										startActivity(new Intent( getActivity(),
												AuthMgrActivity.class));
									}
								});
								// Returning here keeps the apartment screen from opening behind
								// the authentication dialog.
								return;
							}
							startActivity(
									new Intent(getActivity(),
											CollegeApartmentNewActivity.class));
						}

					}
				});
				break;
			}
			case 48: // 校园餐饮
			{
				appImageView.setBackgroundDrawable(getActivity()
						.getResources().getDrawable(R.drawable.canyin_icon));
				appNameTextView.setText(cms.getModuleName());
				if(cms.getDisplay()==0){
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView countView = (TextView) v
								.findViewById(R.id.feedback_count);
						countView.setVisibility(View.GONE);
						if (!checkUserState()) {
							startActivity(new Intent(getActivity(),
									LoginActivity.class));
						} else {
								startActivity(new Intent(getActivity(),
										CollegeFoodActivity.class)
										.putExtra("collegeId", serviceHallCollegeId)
										.putExtra("collegeName",
												SelectCollegeActivity
														.getCollegeNameById(
																getActivity(),
																serviceHallCollegeId)));
						}

					}
				});
				break;
			}
			case 49: // 校车管理
			{
				appImageView.setBackgroundDrawable(getActivity()
						.getResources().getDrawable(R.drawable.tqc_icon));
				appNameTextView.setText(cms.getModuleName());
				if(cms.getDisplay()==0){
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView countView = (TextView) v
								.findViewById(R.id.feedback_count);
						countView.setVisibility(View.GONE);
						if (!checkUserState()) {
							startActivity(new Intent(getActivity(),
									LoginActivity.class));
						} else {
							startActivity(new Intent(getActivity(),
									CollegeBusIndexActivity.class)
									.putExtra("collegeId",
											serviceHallCollegeId));
						}
					}
				});
				if (moduleCount.containsKey("schoolCarCount")
						&& moduleCount.get("schoolCarCount") > 0) {
					tvFeedbackCount.setText(moduleCount.get("schoolCarCount")+ "");
					tvFeedbackCount.setVisibility(View.VISIBLE);
				} else {
					tvFeedbackCount.setVisibility(View.GONE);
				}	
				break;
			}
			case 50:
			{
				appImageView.setBackgroundDrawable(getActivity()
						.getResources().getDrawable(R.drawable.nyjg_icon));
				appNameTextView.setText(cms.getModuleName());
				if(cms.getDisplay()==0){
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView countView = (TextView) v
								.findViewById(R.id.feedback_count);
						countView.setVisibility(View.GONE);
						// For a logged-in user a tap on this tile only clears the badge; no screen
						// is opened.
						if (!checkUserState()) {
							startActivity(new Intent(getActivity(), LoginActivity.class));
						}

					}
				});
				
				break;
			}
			case 53: // 校历
			{
				appImageView.setBackgroundDrawable(getActivity()
						.getResources().getDrawable(R.drawable.college_calendar_icon));
				appNameTextView.setText(cms.getModuleName());
				if(cms.getDisplay()==0){
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView countView = (TextView) v
								.findViewById(R.id.feedback_count);
						countView.setVisibility(View.GONE);
						
						startActivity(new Intent(getActivity(),
								CollegeCalendarMainActivity.class)
										.putExtra("collegeId", serviceHallCollegeId));
						
					}
				});
				
				break;
			}
			case 54: // 校园通讯录
			{
				appImageView.setBackgroundDrawable(getActivity()
						.getResources().getDrawable(R.drawable.college_phone_icon));
				appNameTextView.setText(cms.getModuleName());
				if(cms.getDisplay()==0){
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView countView = (TextView) v
								.findViewById(R.id.feedback_count);
						countView.setVisibility(View.GONE);
						
						startActivity(new Intent(getActivity(),
								CollegePhoneMainActivity.class)
										.putExtra("collegeId", serviceHallCollegeId));
						
					}
				});
				
				break;
			}
			case 55:// 体检模块 检测筛查预约
			{
				appImageView.	setBackgroundDrawable(getActivity()
						.getResources().getDrawable(R.drawable.body_check_reserve));
				appNameTextView.setText(cms.getModuleName());

				if(cms.getDisplay()==0){
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView countView = (TextView) v
								.findViewById(R.id.feedback_count);
						countView.setVisibility(View.GONE);
						if (!checkUserState()) {
							startActivity(new Intent(getActivity(),
									LoginActivity.class));
						} else {

							// Access is granted for isAdmin 2, for isAdmin 1 at the user's own
							// college, or for authenticated users (status 3) at their own college;
							// every other combination gets the authentication dialog. Example:
							// isAdmin 1, status 0 and a user college equal to serviceHallCollegeId
							// passes, because the second clause is then false.
							if (AppConstants.isAdmin != 2 && !(AppConstants.isAdmin == 1 && 
									AppConstants.USERINFO.getCollegeId().equals(serviceHallCollegeId))
									&& (!(AppConstants.USERINFO.getAuthStatus() == 3)
									|| AppConstants.USERINFO.getAuthStatus() == 3 && !AppConstants.USERINFO.getCollegeId().equals(serviceHallCollegeId))) {
								CustomDialog(
										getActivity(),
										"请先认证",
										"您还不是本校的认证用户哦，是否立即前往认证？",
										0);
								okButton.setText("前往认证");
								okButton.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismiss();
										startActivity(new Intent(getActivity(),
												AuthMgrActivity.class));
									}
								});
								return;
							}

							startActivity(new Intent(getActivity(),
									BodyCheckMainActivity.class)
							.putExtra("collegeId", serviceHallCollegeId));
							
						}

					}
				});
				
				// The badge for this tile uses the physicalExam count.
				if (moduleCount.containsKey("physicalExam")
						&& moduleCount.get("physicalExam") > 0) {
					tvFeedbackCount.setText(moduleCount.get("physicalExam")+ "");
					tvFeedbackCount.setVisibility(View.VISIBLE);
				} else {
					tvFeedbackCount.setVisibility(View.GONE);
				}	
				break;
			}
			case 64:
			{
				appImageView.setBackgroundDrawable(getActivity()
						.getResources().getDrawable(R.drawable.college_property_icon));
				appNameTextView.setText(cms.getModuleName());

				if(cms.getDisplay()==0){
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView countView = (TextView) v
								.findViewById(R.id.feedback_count);
						countView.setVisibility(View.GONE);

						startActivity(new Intent(getActivity(),
								CollegePropertyIndexActivity.class)
										.putExtra("collegeId", serviceHallCollegeId));
					}
				});

				break;
			}
			case 66:
			{
				appImageView.	setBackgroundDrawable(getActivity()
						.getResources().getDrawable(R.drawable.electric_car_icon));
				appNameTextView.setText(cms.getModuleName());
				
				if(cms.getDisplay()==0){
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView countView = (TextView) v
								.findViewById(R.id.feedback_count);
						countView.setVisibility(View.GONE);
				
				if (!checkUserState()) {
					startActivity(new Intent(getActivity(),
							LoginActivity.class));
				} else {
					startActivity(new Intent(getActivity(),
							ElectricCarIndexActivity.class).putExtra(
									"collegeId", serviceHallCollegeId));
				}
						
					}
				});
				
				break;
			}
			case 72:
			{
				appImageView.setBackgroundDrawable(getActivity()
						.getResources().getDrawable(R.drawable.equipment_check_icon));
				appNameTextView.setText(cms.getModuleName());
				
				if(cms.getDisplay()==0){
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView countView = (TextView) v
								.findViewById(R.id.feedback_count);
						countView.setVisibility(View.GONE);
						
						if (!checkUserState()) {
							startActivity(new Intent(getActivity(),
									LoginActivity.class));
						} else {
							startActivity(new Intent(getActivity(),EquipmentCheckMainActivity.class));
						}
						
					}
				});
				
				break;
			}
			case 73:// 场地预约
			{
				appImageView.setBackgroundDrawable(getActivity()
						.getResources().getDrawable(R.drawable.field_order_icon));
				appNameTextView.setText(cms.getModuleName());
				
				if(cms.getDisplay()==0){
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView countView = (TextView) v
								.findViewById(R.id.feedback_count);
						countView.setVisibility(View.GONE);
						
						if (!checkUserState()) {
							startActivity(new Intent(getActivity(),
									LoginActivity.class));
						} else {
							startActivity(new Intent(getActivity(),OrderFieldListActivity.class));
						}
						
					}
				});
				
				break;
			}
			case 74:// 巡查系统
			{
				appImageView.setBackgroundDrawable(getActivity()
						.getResources().getDrawable(R.drawable.patrol_system_icon));
				appNameTextView.setText(cms.getModuleName());
				
				if(cms.getDisplay()==0){
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView countView = (TextView) v
								.findViewById(R.id.feedback_count);
						countView.setVisibility(View.GONE);
						
						if (!checkUserState()) {
							startActivity(new Intent(getActivity(),
									LoginActivity.class));
						} else {
							startActivity(new Intent(getActivity(),PatrolSytemMainActivity.class));
						}
						
					}
				});
				
				break;
			}
			case 75:// 实习生管理
			{
				appImageView.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.trainee_manage_icon));
				appNameTextView.setText(cms.getModuleName());

				if(cms.getDisplay()==0){
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView countView = (TextView) v
								.findViewById(R.id.feedback_count);
						countView.setVisibility(View.GONE);
						
						if (!checkUserState()) {
							startActivity(new Intent(getActivity(),
									LoginActivity.class));
						} else {
							if (UIUtil.isFastDoubleClick()) {
								return;
							}
							// Which trainee screen opens depends on the identity code that
							// checkTraineeAccess gets from the server.
							checkTraineeAccess();
						}
						
					}
				});
				
				break;
			}
			case 76:
			{
				appImageView.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.making_green_icon));
				appNameTextView.setText(cms.getModuleName());
				
				if(cms.getDisplay()==0){
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView countView = (TextView) v
								.findViewById(R.id.feedback_count);
						countView.setVisibility(View.GONE);
						
						if (!checkUserState()) {
							startActivity(new Intent(getActivity(),
									LoginActivity.class));
						} else {
                            if (UIUtil.isFastDoubleClick()) {
                                return;
                            }
							startActivity(new Intent(getActivity(),MakingGreenMainActivity.class));
						}
						
					}
				});
				
				break;
			}
			case 77:// 车辆巡查
			{
				appImageView.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.car_patrol_icon));
				appNameTextView.setText(cms.getModuleName());

				if(cms.getDisplay()==0){
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView countView = (TextView) v
								.findViewById(R.id.feedback_count);
						countView.setVisibility(View.GONE);
						
						if (!checkUserState()) {
							startActivity(new Intent(getActivity(),
									LoginActivity.class));
						} else {
                            if (UIUtil.isFastDoubleClick()) {
                                return;
                            }
							startActivity(new Intent(getActivity(), CarPatrolMainActivity.class));
						}
						
					}
				});
				
				break;
			}
			

			default:
				appImageView.setBackgroundDrawable(getActivity()
						.getResources().getDrawable(R.drawable.jingqingqidai));
				appNameTextView.setText(cms.getModuleName());
				// Unknown module codes are hidden only when the code is 0; every other unknown
				// code shows a generic tile.
				if(cms.getModuleCode()==0){
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
				}
				break;
			}
			return convertView;
		}
	}

	/**
	 * Stops the carousel timer so ScrollTask no longer posts to the handler, and unregisters the
	 * receiver from the same activity it was registered on in initView.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdownNow();
		}
		if (null != mBroadcastReciver) {
			getActivity().unregisterReceiver(mBroadcastReciver);
		}
	}

	/**
	 * Pager adapter over imageViews. Each ImageView is itself the page key returned by
	 * instantiateItem, so isViewFromObject is an identity check and destroyItem removes that same
	 * view. saveState returns null, so the adapter contributes nothing to saved pager state.
	 */
	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Equal to imageSize from display, which is at least 1.
			return imageViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View v = imageViews.get(position);
			((ViewPager) container).addView(v);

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
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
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
	 * Moves the focused dot when a page is selected and stores the position in currentItem, so the
	 * timer continues from there. oldPosition starts at 0 for each listener, and display creates a
	 * new listener on every reload.
	 */
	private class MyPageChangeListener implements OnPageChangeListener {
		private int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			currentItem = position;
			// Both indices refer to the current dots list, which display builds with the same size
			// as imageViews.
			dots.get(oldPosition).setBackgroundResource(
					R.drawable.dot_normal);
			dots.get(position).setBackgroundResource(
					R.drawable.dot_focused);

			oldPosition = position;

		}

	}

	/**
	 * Scroller that forces one duration on every page scroll: both startScroll overloads ignore
	 * any requested duration and use mScrollDuration, 1000 ms unless setScrollDuration changes it.
	 */
	public class ViewPagerScroller extends Scroller {
		private int mScrollDuration = 1000; // 滑动时长

		/**
		 * 设置滑动时长
		 */
		public void setScrollDuration(int duration) {
			this.mScrollDuration = duration;
		}

		public ViewPagerScroller(Context context) {
			super(context);
		}

		public ViewPagerScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		public ViewPagerScroller(Context context, Interpolator interpolator,
				boolean flywheel) {
			super(context, interpolator, flywheel);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy,
				int duration) {
			super.startScroll(startX, startY, dx, dy, mScrollDuration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, mScrollDuration);
		}

		/**
		 * ViewPager keeps its scroller in the private field mScroller, so it is swapped by
		 * reflection. If the field is missing or inaccessible, the exception is printed and the
		 * pager keeps its own scroller.
		 */
		public void initViewPagerScroll(ViewPager viewPager) {
			try {
				Field mScroller = ViewPager.class
						.getDeclaredField("mScroller");
				mScroller.setAccessible(true);
				mScroller.set(viewPager, this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 页面切换时的透明度变化
	 */
	public class GalleryTransformer implements ViewPager.PageTransformer {

		private static final float MIN_ALPHA = 0.1f;
		private static final float MAX_SCALE = 0.9f; // 缩放

		private static final float MAX_ALPHA = 0.5f; // 透明

		/**
		 * position is the page's offset from the centre, measured in pages. Alpha falls linearly
		 * from 1 at the centre to MIN_ALPHA one page away and stays at MIN_ALPHA beyond that.
		 * Example: position -0.5 gives 0.1 + 0.5 × 0.9 = 0.55, and position 0.25 gives 0.1 + 0.75
		 * × 0.9 = 0.775.
		 */
		public void transformPage(View view, float position) {
			if (position < -1 || position > 1) {
				view.setAlpha(MIN_ALPHA);
			} else if (position <= 0) {
				view.setAlpha(MIN_ALPHA + (position + 1) * (1 - MIN_ALPHA));
			} else {
				view.setAlpha(MIN_ALPHA + (1 - position) * (1 - MIN_ALPHA));
			}
		}
	}

	/**
	 * Runs on the executor's thread. It only advances the index and asks the handler, with what 0,
	 * to move the pager on the main thread. Example with 3 pages: 0, 1, 2, then (2 + 1) % 3 = 0
	 * wraps back to the start.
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
	 * Every action first closes any progress dialog. A college change or a login refreshes the
	 * college badge and name and reloads counts, grid and ads, and a login also reruns the college
	 * visibility check. A logout does nothing further here; a module visibility update reloads
	 * without touching the college.
	 */
	private class ReceiveMessageBroadcastReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			stopProcess();
			String action = intent.getAction();
			if (action.equals("action_demo_changecollege")
					|| action
							.equals("login_in_success_action")) {

				// Only a non-empty index college replaces the current one; an empty value keeps
				// the previous serviceHallCollegeId.
				if (!TextUtils.isEmpty(AppConstants.indexCollegeId)) {
					serviceHallCollegeId = AppConstants.indexCollegeId;
				}

				ImageLoader.getInstance().displayImage(
						SelectCollegeActivity.getCollegeBadgeById(
								getActivity(), serviceHallCollegeId),
						collegeIco, App.getImageLoaderDisplayOpition());
				tv_collegename.setText(SelectCollegeActivity
						.getCollegeNameById(getActivity(), serviceHallCollegeId));
				getModuleCount(false, true);
				getAdsImages();
				if (action
						.equals("login_in_success_action")) {
					// After a login, a logged-in user goes through checkVisibleCollege with the
					// handler, as in initView; otherwise the arrow is shown directly.
					if (checkUserState()) {
						checkVisibleCollege(handler);
					} else {
						setShowArrow(true);
					}
				}
			} else if (action
					.equals("login_out_success_action")) {

			} else if (action.equals("action_update_college_module_is_visible")){
				getModuleCount(false, true);
				getAdsImages();
			}
		}

	}
	/**
	 * 校园报修需判断当前用户的身份
	 */
	public void checkRepairUser() {
		// Asks the server for the user's repair role at the current college. A positive body opens
		// the full repair screen, zero or less opens the user's own repair list; non-200 codes and
		// unparsable responses open nothing, and a network failure shows a toast.
		String url = Config.REPAIR_CHECK_USER;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId", serviceHallCollegeId);
		HttpTools.getHttpUtils().send(HttpMethod.GET, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException e, String s) {
				showCustomToast("获取当前用户身份失败，请稍后重试");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.i(TAG, "repair check user--onSuccess: "+responseInfo.result);
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					if (jsonObject.optInt("code") == 200) {
						if (jsonObject.optInt("body") > 0) {
							startActivity(new Intent(getActivity(), SchoolRepairActivity.class)
							.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(getActivity(), serviceHallCollegeId)));
						} else {
							startActivity(new Intent(getActivity(), MySchoolRepairActivity.class));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
		});
	}
	
	/**
	 * Returns z as a percentage of y with two decimals, for example getPercent(8, 3) gives
	 * "37.50". The cast makes the division floating point, so a y of 0 does not throw
	 * ArithmeticException.
	 */
	private String getPercent(int y, int z) { // 括号内第1个参数为分母，第2个参数为分子
		DecimalFormat df = new DecimalFormat( "#####0.00"); //设置保留位数
		return df.format( (double) z / y * 100);
	}
	
	/*
	 * 节点跳转 ：0-认证用户页面；1-自定义链接
	 */
	public Dialog showLoginGuide(Context context,final AppWelcome welcome){
		// Builds and shows the login guide dialog and stores it in the dialog field so the button
		// handlers can dismiss it. The welcome's app code picks the icon. The action button
		// appears only for a welcome with a non-empty name that passes both DateTimePicker
		// comparisons against the current time; close, cancel and login are always present.
		LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.login_guide_dialog, null);
        TextView close_btn = (TextView) view.findViewById(R.id.close_btn);
        TextView cancel_btn = (TextView) view.findViewById(R.id.cancel_btn);
        LinearLayout action_btn_lay = (LinearLayout) view.findViewById(R.id.action_btn_lay);
        TextView action_btn = (TextView) view.findViewById(R.id.action_btn);
        TextView login_btn = (TextView) view.findViewById(R.id.login_btn);
        ImageView welcome_icon = (ImageView) view.findViewById(R.id.welcome_icon);
        if (null != welcome) {
        switch (welcome.getApp()) {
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
        if (null != welcome) {
			final String name = welcome.getName();
			String currentTimeString = TimeUtils.getTimeString();
			if (!TextUtils.isEmpty(name) && DateTimePicker.compareDateTimeByString(welcome.getStartTime(), currentTimeString) >= 0 
								  && DateTimePicker.compareDateTimeByString(welcome.getEndTime(), currentTimeString) <= 0) {
			action_btn.setText(name);
			action_btn_lay.setVisibility (View.VISIBLE);
			}
		}
        // The shared dialog field is overwritten here, so from now on it refers to this guide
        // dialog.
        dialog = new Dialog(context, R.style.dialog_style);                 
        LayoutParams layoutParams = new LayoutParams(                
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);  
        dialog.setCanceledOnTouchOutside(false);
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
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
				dialog.dismiss();
				if (welcome.getRedirect() == 0) {
					Intent intent = new Intent(getActivity(),
							IdentificationActivateActivity.class);
					startActivity(intent);
				  } else if (welcome.getRedirect() == 1) {
				      String url = welcome.getUrl();
				      if (url.startsWith("http") || url.startsWith("https") || url.startsWith("www.")) {
				    	  if (url.startsWith("www.")) {
				    		  url = "http://" + url;
						  }
				    	  startActivity(
					        new Intent(getActivity(),AppWebViewActivity.class)
					              .putExtra("url", url));
					  }
				}
			}
		});
        
        login_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
				dialog.dismiss();
				Intent intent = new Intent(getActivity(),
						LoginActivity.class);
				startActivity(intent);
			}
		});
        dialog.addContentView(view, layoutParams);                  
		dialog.show();
		return dialog;
	}
	
	/**
	 * Fetches the welcome configuration for this app type and shows the login guide only while the
	 * user is still logged out when the response arrives. A usable welcome is passed on; an error
	 * code, a missing body or a null welcome falls back to a guide without the action button;
	 * network failures and exceptions show nothing.
	 */
	private void getGuideButton() {
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("app",  DownLoadLinkedUtil.getUpdateAppType()+"");
		HttpUtils http = HttpTools.getHttpUtils();
		
		http.send(HttpMethod.GET, Config.GET_LOGIN_GUIDE_BUTTON, requestParams, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException exception, String msg) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					JSONObject object = new JSONObject(result);
					int code = object.optInt("code");
					if (code == 200) {
						if (object.has("body")) {
							String body = object.get("body").toString();
							AppWelcome welcome = JSONBuilder.getBuilder().jsonToObject(body, AppWelcome.class);
							// Login state is read again here because the user may have logged in
							// while the request was running.
							if (null != welcome && !checkUserState()) {
								showLoginGuide(getActivity(),welcome);
								return;
							}
						}
					}
					if (!checkUserState()) {
						showLoginGuide(getActivity(),null);
					}
				} catch (Exception e) {
				}
			}
		});
	}
	
	/**
	 * 检查实习生身份
	 */
	private void checkTraineeAccess() {
		// Stores the server's identity code in traineeAccess and routes on it: 0 opens the trainee
		// detail with fromStudent true, 1 the master index, 3 the teacher's student list. Other
		// values or a missing body show a not-found dialog, and a non-200 code shows the code and
		// message in a toast. The userId sent here comes from TOKENINFO, not USERINFO.
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("collegeId", serviceHallCollegeId);
		requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpMethod.GET, Config.TRAINEE_CHECK_USER_IDENTIFICATION, requestParams, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException exception, String msg) {
				showCustomToast("检查身份失败，稍后请重试");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					JSONObject object = new JSONObject(result);
					int code = object.getInt("code");
					if (code == 200) {
						if (object.has("body")) {
							traineeAccess = object.getInt("body");
							switch (traineeAccess) {
							case 0:
								startActivity(new Intent(getActivity(), TraineeDetailActivity.class)
								.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(getActivity(), serviceHallCollegeId))
								.putExtra("collegeId", serviceHallCollegeId)
								.putExtra("fromStudent", true));
								break;
							case 1:
								startActivity(new Intent(getActivity(), TraineeMasterIndexActivity.class)
								.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(getActivity(), serviceHallCollegeId))
								.putExtra("collegeId", serviceHallCollegeId));
								
								break;
							case 3:
								startActivity(new Intent(getActivity(), TeacherTraineeStudentListActivity.class)
								.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(getActivity(), serviceHallCollegeId))
								.putExtra("collegeId", serviceHallCollegeId));
								
								break;

							default:
								SimpleDialog(getActivity(), "提示", "抱歉，查询不到您的相关信息", null);
								break;
							}
						} else {
							SimpleDialog(getActivity(), "提示", "抱歉，查询不到您的相关信息", null);
						}
					} else {
						showCustomToast(object.optInt("code") + "  " +object.optString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Requests an express service token using the user's phone, an MD5 license computed from the
	 * phone plus a fixed suffix, and AppConstants.indexCollegeId as the school code. The progress
	 * dialog opened here is closed in both callbacks. A plain HttpUtils is built here instead of
	 * the one from HttpTools.
	 */
	private void getToken(){
		showProcess();
		RequestParams p = new RequestParams("utf-8");
		p.addQueryStringParameter("mobile", AppConstants.USERINFO.getPhone());
		p.addQueryStringParameter("license", MD5.MD5(AppConstants.USERINFO.getPhone() + "YOUR_LICENSE_SALT"));
		p.addQueryStringParameter("r_type", "1");
		p.addQueryStringParameter("from", "android");
		p.addQueryStringParameter("itxedu_school_code", AppConstants.indexCollegeId);
		p.addQueryStringParameter("app_from", "YOUR_APP_FROM");
		HttpUtils http = new HttpUtils();
		http.send(HttpMethod.POST, Config.EXPRESS_GET_TOKEN, p, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				String result = responseInfo.result;
				LogForYJP.i(TAG, "getToken-->onSuccess: " + NormalActivity.decodeUnicode(result));
				try {
					JSONObject jsonObject = new JSONObject(result);
					int status = jsonObject.optInt("status");
	                // Status 1 stores the token and the availability flag in static AppConstants
	                // fields, which outlive this fragment, and opens the express screen only when
	                // the flag is 1. Any other status, or JSON that cannot be parsed, opens
	                // nothing.
	                if (status == 1) {
	                	AppConstants.expressToken = jsonObject.optString("token");
	                	AppConstants.isCanBeUsed = jsonObject.optInt("itxedu_school_is_exist");
	                	LogForYJP.i(TAG,  "校园快递获取token成功");
	                	if (1 == AppConstants.isCanBeUsed) {
			                startActivity(new Intent(getActivity(), ExpressMainActivity.class)
			                .putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(getActivity(), serviceHallCollegeId)));
		                } else {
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
				LogForYJP.i(TAG,  "getToken-->onFailure: " +e+"   "+s);
			}
			
		});
	}
}
