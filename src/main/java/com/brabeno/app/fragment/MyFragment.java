/*
 * Builds the personal tab of the app. The fragment inflates one layout and wires each entry view
 * to its own onClick. It then shows either a guest view or a logged-in view, depending on
 * checkUserState. For a logged-in user, showViewByUserState reads the global AppConstants.USERINFO
 * and fires five independent GET requests; each callback toggles its own module entries, badge
 * counts, the management entrance or the delivery state. After each successful response,
 * getDeliveryInfo goes on to call checkApplyDelivery. A receiver registered in initView and
 * removed in onDestroyView redraws parts of the screen when login, verification, score, card,
 * paper, delivery or college broadcasts arrive, and unread counts are shared with MainActivity
 * through its static fields.
 */
package com.brabeno.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.brabeno.app.activity.Administrator.AdministratorMainActivity;
import com.brabeno.app.activity.Administrator.mybill.MyBillListActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.MySchoolRepairActivity;
import com.brabeno.app.activity.BindThirdPartyActivity;
import com.brabeno.app.activity.BusinessCircleClient.BusinessConcernedActivity;
import com.brabeno.app.activity.BusinessCircleClient.MyAppointmentActivity;
import com.brabeno.app.activity.BusinessCircleClient.MyCardsBagActivity;
import com.brabeno.app.activity.BusinessCircleClient.delivery.DeliveryListActivity;
import com.brabeno.app.activity.BusinessCircleClient.delivery.DeliveryListForDeliveryManActivity;
import com.brabeno.app.activity.BusinessCircleClient.order.MyOrderListActivity;
import com.brabeno.app.activity.CaptureActivity;
import com.brabeno.app.activity.CustomImageShowDetailActivity;
import com.brabeno.app.activity.Feedback.FWJDMyNotesActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.Lost.Activity_lost_my_fabu;
import com.brabeno.app.activity.MainActivity;
import com.brabeno.app.activity.MyAttendanceListActivity;
import com.brabeno.app.activity.MyConfigActivity;
import com.brabeno.app.activity.MyHomeworkListActivity;
import com.brabeno.app.activity.MyIDInfoActivity;
import com.brabeno.app.activity.MyMomentListActivity;
import com.brabeno.app.activity.MyWorkPlanListActivity;
import com.brabeno.app.activity.PaperOfMyActivity;
import com.brabeno.app.activity.PublishMenuActivity;
import com.brabeno.app.activity.ScoreRescoureListActivity;
import com.brabeno.app.activity.SecondaryMarket.Activity_My_fabu;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.UserAuth.AuthMgrActivity;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.activity.newSign.MyNewSignListActivity;
import com.brabeno.app.applyDelivery.client.ApplyDeliveryActivity;
import com.brabeno.app.model.AppHomeEntity;
import com.brabeno.app.model.CollegeModuleSet;
import com.brabeno.app.model.DishesCardAndCoupon;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.xiaoli.activity.SettingPolicyActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * mView, findViewById, checkUserState, showCustomToast and the base onClick used below are not
 * declared in this class and come from BaseFragment.
 */
public class MyFragment extends BaseFragment {

	private ImageButton btn_scan;
	private ImageButton btn_verify;
	private ImageButton btn_want;
	private TextView btn_paper;
	private LinearLayout infobtn;
	private LinearLayout setbtn;

	private LinearLayout myWork_lay;
	private LinearLayout myKaoqin_lay;
	private LinearLayout mySchedule_lay;
	private LinearLayout mySign_lay;
	private LinearLayout my_Article_lay;
	private LinearLayout my_Mend_lay;
	private LinearLayout my_2ndHand_lay;
	private LinearLayout my_Lost_lay;
	private LinearLayout my_Want_lay;
	private ScrollView scrollview;
	private TextView related_btn;

	private LinearLayout scrollchild;
	private User currentUser;

	private LinearLayout user_unlogin_lay;
	private LinearLayout user_login_lay;
	private TextView tv_username;
	private TextView tv_collegename;
	private TextView related_number;
	private TextView tv_profession;
	private TextView tv_work_number;
	private TextView tv_sign_number;
	private TextView tv_kaoqin_number;
	private TextView tv_schedule_number;
	private TextView tv_paper_number;
	private TextView tv_userLevel;
	private TextView tv_my_booking;        //我预约的
	private TextView tv_my_concerned_shop; //我关注的
	private TextView tv_my_order;          //我的订单
	private TextView tv_my_takeout;        //我的外卖
	private TextView tv_my_cards_bag;      //我的卡包
	private TextView my_score_tv;          //我的积分
	private LinearLayout my_third_account_layout;
	private CircleImageView iv_headpic;
	private ImageView iv_identified;
	private ImageView iden_point;
	private LinearLayout business_layout;
	private LinearLayout my_MgrEntrace_lay;
	private LinearLayout my_money_layout;
	private LinearLayout my_moment_layout;
	private LinearLayout my_ready_to_do_layout;
	private LinearLayout mLlRecruitment;  //商家入驻
	private TextView to_delivery_tv;        //送外卖
	private TextView delivery_count_tv;     //可抢单数量
	private TextView tvClickMeToAuth;     //点击我去认证

	/**
	 * Log tag used only by allowMange's success and failure logging; the other requests log under
	 * their own tag or not at all.
	 */
	private static final String TAG = "MyFragment";
	// 创建BroadcastReceiver
	private ReceiveMessageBroadcastReciver mBroadcastReciver = new ReceiveMessageBroadcastReciver();
	/**
	 * Raw deliveryman flag from getDeliveryInfo; it stays 0 until that response arrives, and
	 * onClick treats only the value 1 as a delivery man.
	 */
	private int isDeliveryMan=0;
	/**
	 * Delivery application state; -1 means not fetched yet. checkApplyDelivery overwrites it with
	 * the server's integer body, and the delivery click branches on -1, 0, 2 and 3.
	 */
	private int applyDeliverystate=-1;
	@Override
	protected void initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The layout is inflated without a parent, and mView holds the root that findViewById
		// searches in initViews.
		mView = inflater.inflate(R.layout.fragment_my, null);
		// The receiver is registered before views are looked up. Its handlers only run later on
		// the main thread, by which time initViews has filled every field they touch.
		registerReceiver();
		initViews();
		// Must run after initViews, because both of its branches write to view fields that
		// initViews assigns.
		showViewByUserState();
	}

	/**
	 * Looks up all views, seeds three badges from MainActivity's static counters, makes this
	 * fragment the click listener for each entry, and hides entries that are not in use.
	 * my_cards_count is assigned here even though its field is declared near the bottom of the
	 * class.
	 */
	private void initViews() {
		tvClickMeToAuth = (TextView) findViewById(R.id.tv_click_me_to_auth);
		tvClickMeToAuth.setOnClickListener(this);
		iv_headpic = (CircleImageView) findViewById(R.id.info_iv_head);
		iv_identified = (ImageView) findViewById(R.id.my_iv_identified);
		iden_point = (ImageView) findViewById(R.id.ready_iden_point);
		tv_username = (TextView)findViewById(R.id.info_tv_name);
		tv_collegename = (TextView)findViewById(R.id.my_tv_college);
		tv_profession = (TextView)findViewById(R.id.my_tv_profession);

		tv_userLevel = (TextView)findViewById(R.id.my_tv_grade);
		my_score_tv = (TextView) findViewById(R.id.my_score_tv);
		my_cards_count = (TextView) findViewById(R.id.my_cards_count);
		btn_paper=(TextView) findViewById(R.id.my_paper_btn);
		related_btn=(TextView) findViewById(R.id.related_btn);
		tv_paper_number=(TextView) findViewById(R.id.my_paper_number);
		related_number=(TextView) findViewById(R.id.related_number);
		related_btn.setOnClickListener(this);
		// Badges start from MainActivity's counters so they show at once, before getMyTaskCount or
		// getCardCouponCount reply. For example, related_me_count 3 shows "3", and 0 hides the
		// badge.
		if(MainActivity.related_me_count>0) {
			// The int is concatenated with an empty string because TextView.setText(int) would
			// treat the number as a string resource id.
			related_number.setText(""+MainActivity.related_me_count);
			related_number.setVisibility(View.VISIBLE);
		}else{
			related_number.setVisibility(View.GONE);
		}
		if(MainActivity.paper_no_read_count >0) {
			tv_paper_number.setText("" + MainActivity.paper_no_read_count);
			tv_paper_number.setVisibility(View.VISIBLE);
		}else{
			tv_paper_number.setVisibility(View.GONE);
		}
		if(MainActivity.cardCount >0) {
			my_cards_count.setText("" + MainActivity.cardCount);
			my_cards_count.setVisibility(View.VISIBLE);
		}else{
			my_cards_count.setVisibility(View.GONE);
		}

		to_delivery_tv = (TextView) findViewById(R.id.to_delivery_tv);
		delivery_count_tv = (TextView) findViewById(R.id.delivery_count_tv);
		tv_work_number = (TextView)findViewById(R.id.my_work_number);
		tv_sign_number = (TextView)findViewById(R.id.my_sign_number);
		tv_kaoqin_number = (TextView)findViewById(R.id.kaoqin_number);
		tv_schedule_number = (TextView)findViewById(R.id.my_schedule_number);

		tv_my_booking = (TextView)findViewById(R.id.my_booking);               //预约
		tv_my_concerned_shop = (TextView)findViewById(R.id.my_concerned_shop); //关注
		tv_my_order = (TextView)findViewById(R.id.my_order);                   //订单
		tv_my_takeout = (TextView)findViewById(R.id.my_take_out);              //外卖
		tv_my_cards_bag = (TextView)findViewById(R.id.my_cards_bag);           //卡包

		myWork_lay =(LinearLayout)findViewById(R.id.my_work_layout);
		// The homework entry is hidden here but still gets a click listener below, so setting it
		// visible is enough to make it usable again.
		myWork_lay.setVisibility(View.GONE);
		mySign_lay =(LinearLayout)findViewById(R.id.my_sign_layout);
		myKaoqin_lay =(LinearLayout)findViewById(R.id.kaoqin_layout);
		mySchedule_lay =(LinearLayout)findViewById(R.id.my_schedule_layout);
		my_Article_lay =(LinearLayout)findViewById(R.id.my_article_layout);
		my_Mend_lay =(LinearLayout)findViewById(R.id.my_mend_layout);
		my_2ndHand_lay =(LinearLayout)findViewById(R.id.my_2ndhand_layout);
		my_Lost_lay =(LinearLayout)findViewById(R.id.my_lost_layout);
		my_Want_lay =(LinearLayout)findViewById(R.id.my_want_layout);
		my_MgrEntrace_lay = (LinearLayout) findViewById(R.id.mgr_entrance_layout);
		my_third_account_layout = (LinearLayout) findViewById(R.id.my_third_account_layout);
		my_money_layout = (LinearLayout) findViewById(R.id.my_money_layout);
		my_moment_layout = (LinearLayout) findViewById(R.id.my_moment_layout);
		business_layout = (LinearLayout)findViewById(R.id.business_layout);
		my_ready_to_do_layout = (LinearLayout)findViewById(R.id.my_ready_to_do_layout);

		infobtn=(LinearLayout)findViewById(R.id.my_info_btn);
		setbtn=(LinearLayout)findViewById(R.id.my_set_btn);

		user_login_lay=(LinearLayout)findViewById(R.id.my_infos_logined_lay);
		user_unlogin_lay=(LinearLayout)findViewById(R.id.my_infos_unlogined_lay);

		btn_verify=(ImageButton)findViewById(R.id.my_verify_btn);
		btn_scan=(ImageButton)findViewById(R.id.my_scan_btn);
		btn_want=(ImageButton)findViewById(R.id.want_btn);

		scrollview=(ScrollView)findViewById(R.id.my_scrollview);
		scrollchild= (LinearLayout) findViewById(R.id.my_scrollchild);

		iv_headpic.setBorderWidth(1);
		// A one-pixel white border is drawn around the circular portrait.
		iv_headpic.setBorderColor(Color.parseColor("#ffffff"));
		iv_headpic.setOnClickListener(this);
		infobtn.setOnClickListener(this);
		setbtn.setOnClickListener(this);
		user_unlogin_lay.setOnClickListener(this);
		btn_verify.setOnClickListener(this);
		btn_scan.setOnClickListener(this);
		btn_paper.setOnClickListener(this);

		myWork_lay.setOnClickListener(this);
		mySign_lay.setOnClickListener(this);
		myKaoqin_lay.setOnClickListener(this);
		mySchedule_lay.setOnClickListener(this);
		my_Article_lay.setOnClickListener(this);
		my_Mend_lay.setOnClickListener(this);
		my_2ndHand_lay.setOnClickListener(this);
		my_Lost_lay.setOnClickListener(this);
		my_Want_lay.setOnClickListener(this);
		my_MgrEntrace_lay.setOnClickListener(this);
		to_delivery_tv.setOnClickListener(this);
	    tv_my_booking.setOnClickListener(this);
		tv_my_concerned_shop.setOnClickListener(this);
		tv_my_order.setOnClickListener(this);
		tv_my_takeout.setOnClickListener(this);
		tv_my_cards_bag.setOnClickListener(this);
		my_score_tv.setOnClickListener(this);
		my_third_account_layout.setOnClickListener(this);
		my_money_layout.setOnClickListener(this);
		my_moment_layout.setOnClickListener(this);
		mLlRecruitment = (LinearLayout) findViewById(R.id.llRecruitment);
		mLlRecruitment.setOnClickListener(this);
		//隐藏暂不使用的入口
		my_ready_to_do_layout.setVisibility(View.GONE);
		// These five entries start hidden. showViewByUserState and getAppModuleSetting set
		// my_money_layout visible again for logged-in users; the other four stay hidden in the
		// code shown.
		my_money_layout.setVisibility(View.GONE);
		my_third_account_layout.setVisibility(View.GONE);
		my_moment_layout.setVisibility(View.GONE);
		my_Want_lay.setVisibility(View.GONE);
	}

	/**
	 * Called at creation and again by the receiver on login, logout, dynamic-count and paper
	 * broadcasts. The guest branch resets widgets to placeholder values, and the logged-in branch
	 * fills them from USERINFO and starts the network refreshes.
	 */
	private void showViewByUserState(){
		if(!checkUserState()){
			user_login_lay.setVisibility(View.GONE);
			infobtn.setVisibility(View.INVISIBLE);
			btn_verify.setVisibility(View.GONE);
			btn_scan.setVisibility(View.GONE);
			user_unlogin_lay.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait,iv_headpic);
			tv_username.setText("游客");
			tv_userLevel.setText("0");
			my_score_tv.setText("积分：0");
			my_score_tv.setVisibility(View.GONE);
			my_cards_count.setVisibility(View.GONE);
			tv_collegename.setText("");
			iv_identified.setVisibility(View.GONE);
			//未登录时隐藏招商招工
			my_MgrEntrace_lay.setVisibility(View.GONE);
			my_third_account_layout.setVisibility(View.GONE);
			my_money_layout.setVisibility(View.GONE);
			related_number.setVisibility(View.GONE);
			tv_paper_number.setVisibility(View.GONE);
		}else{
			user_login_lay.setVisibility(View.VISIBLE);
			infobtn.setVisibility(View.VISIBLE);
			user_unlogin_lay.setVisibility(View.GONE);
			iv_identified.setVisibility(View.VISIBLE);

			// The reads of USERINFO below rely on it being set whenever checkUserState returns
			// true; a null here would throw before any view is filled.
			currentUser = AppConstants.USERINFO;
			tv_username.setText(currentUser.getNickName());
			tv_userLevel.setText(currentUser.getLevel() + "");
			// The score label is written with an ASCII colon here but with a full-width colon in
			// the guest branch.
			my_score_tv.setText("积分:"+currentUser.getScore());
			my_score_tv.setVisibility(View.VISIBLE);
			my_third_account_layout.setVisibility(View.GONE);
			my_money_layout.setVisibility(View.VISIBLE);
			// A null or empty college id clears the label instead of asking SelectCollegeActivity
			// for a name.
			if(AppConstants.USERINFO.getCollegeId() != null && !"".equals(AppConstants.USERINFO.getCollegeId())){
				tv_collegename.setText(SelectCollegeActivity.getCollegeNameById(getActivity(),AppConstants.USERINFO.getCollegeId()));
			}else{
				tv_collegename.setText("");
			}

			// A null or 0 auth status shows the unverified icon and the "click me to verify"
			// prompt, and hides the verify button. Any other value shows the button, but only
			// status 3 gets the verified icon, so status 1 shows the button next to the unverified
			// icon.
			if(null ==AppConstants.USERINFO.getAuthStatus() || 0 ==AppConstants.USERINFO.getAuthStatus().intValue()){
				iv_identified.setBackgroundResource(R.drawable.unidentified);
				tvClickMeToAuth.setVisibility(View.VISIBLE);
				btn_verify.setVisibility(View.GONE);
			}else{
				if(AppConstants.USERINFO.getAuthStatus() == 3) {
					iv_identified.setBackgroundResource(R.drawable.identified_ico);
				}else{
					iv_identified.setBackgroundResource(R.drawable.unidentified);
				}
				tvClickMeToAuth.setVisibility(View.GONE);
				btn_verify.setVisibility(View.VISIBLE);
			}
			// The small portrait is loaded with App's shared portrait display options, which
			// replaces the default image set in the guest branch.
			ImageLoader.getInstance().displayImage(AppConstants.USERINFO.getSmallPortrait(),iv_headpic,App.getPortraitImageLoaderDisplayOpition());

			// These five requests run in parallel with no ordering between them. Both this method
			// and getAppModuleSetting set my_money_layout, so whichever runs last decides its
			// visibility, and that is normally the module response.
			getAppModuleSetting();
			getMyTaskCount();
			getDeliveryInfo();
			getCardCouponCount();
			//判断用户是否可以招商招工
			allowMange();
		}
	}
	/**
	 * Matches the "my" entries to the modules enabled for AppConstants.indexCollegeId, not the
	 * user's own college id, then shows or hides the article, repair, lost-and-found, second-hand
	 * and business entries.
	 */
	private void getAppModuleSetting() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		HttpUtils http = HttpTools.getHttpUtils();
		// A zero cache expiry keeps the xUtils client from answering this GET from its response
		// cache, so every call reaches the server.
		http.configDefaultHttpCacheExpiry(0L);
		http.send(HttpRequest.HttpMethod.GET, Config.GET_APP_HOME, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String json = responseInfo.result;
				try {
					JSONObject jsonob = new JSONObject(json);
					// Visibility changes only for code 200 with a body. Any other code, a missing
					// body or a parse error leaves the five entries as they were.
					if (jsonob.getInt("code") == 200) {
						if (jsonob.has("body")) {
							String data = jsonob.getString("body");
							AppHomeEntity appHomeEntity = JSONBuilder.getBuilder().jsonToObject(
									data, AppHomeEntity.class);
							// A null module list makes iterator() throw; the catch below swallows
							// the exception and the entries keep their current visibility.
							List<CollegeModuleSet> moduleHead = appHomeEntity.getModuleHead();
							Iterator<CollegeModuleSet> iterator = moduleHead.iterator();
							//文章
							boolean article=false;
							//维修
							boolean mend=false;
							//失物
							boolean lost=false;
							//二手市场
							boolean secondHand=false;
							//生意圈所有
							boolean business=false;

							// A flag turns true when any module with display 1 carries the
							// matching code, so order and duplicates do not matter. For example, a
							// list with code 21 at display 1 and code 24 at display 0 shows the
							// article entry and hides the repair entry.
							while (iterator.hasNext()) {
								CollegeModuleSet next = iterator.next();
								if(next.getDisplay()==1&&next.getModuleCode()==21){           //文章
									article=true;
									continue;
								}
								if(next.getDisplay()==1&&next.getModuleCode()==24){           //维修
									mend=true;
									continue;
								}
								if(next.getDisplay()==1&&next.getModuleCode()==15){           //失物
									lost=true;
									continue;
								}
								if(next.getDisplay()==1&&next.getModuleCode()==14){           //二手市场
									secondHand=true;
									continue;
								}
								if(next.getDisplay()==1&&next.getModuleCode()==29){           //生意圈所有
									business=true;
									continue;
								}
							}
							// Each entry is set both ways, so a module switched off on the server
							// disappears on the next refresh.
							if(article)my_Article_lay.setVisibility(View.VISIBLE);//文章
							else my_Article_lay.setVisibility(View.GONE);
							if(mend)my_Mend_lay.setVisibility(View.VISIBLE);      //维修
							else my_Mend_lay.setVisibility(View.GONE);
							if(lost)my_Lost_lay.setVisibility(View.VISIBLE);      //失物
							else my_Lost_lay.setVisibility(View.GONE);
							if(secondHand)my_2ndHand_lay.setVisibility(View.VISIBLE);//二手市场
							else my_2ndHand_lay.setVisibility(View.GONE);
							// The business module drives both the business section and the
							// transactions entry, overriding the VISIBLE that showViewByUserState
							// set on the latter.
							if(business){
								business_layout.setVisibility(View.VISIBLE);//生意圈
								my_money_layout.setVisibility(View.VISIBLE);
							}
							else {
								business_layout.setVisibility(View.GONE);
								my_money_layout.setVisibility(View.GONE);
							}

						}
					}
				} catch (Exception e) {
					e.printStackTrace();

				}}
			// A failed request leaves every entry with the visibility it already had.
			@Override
			public void onFailure(HttpException e, String s) {}
		});
	}

	/**
	 * Dispatches on the view id. Most entries follow one pattern: ignore a fast double tap, then
	 * open the target screen if logged in or LoginActivity otherwise.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			// The avatar, the info button and the guest header pass isEntranceLogin true to
			// LoginActivity, while the other entries start it without extras.
			case R.id.info_iv_head://头像
				if(UIUtil.isFastDoubleClick()) return;
				if(checkUserState()) {
					// The user id for the profile screen comes from TOKENINFO, not from USERINFO
					// as elsewhere in this class.
					startActivity(new Intent(getActivity(), UserInfoActivity.class).putExtra("userId", AppConstants.TOKENINFO.getUserId()));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("isEntranceLogin",true));
				}
				break;
			case R.id.my_booking://我预约的
				if (UIUtil.isFastDoubleClick()) return;
				if (checkUserState()) {
					startActivity(new Intent(getActivity(), MyAppointmentActivity.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				break;
			case R.id.my_concerned_shop://我关注的
				if (UIUtil.isFastDoubleClick()) return;
				if (checkUserState()) {
					startActivity(new Intent(getActivity(), BusinessConcernedActivity.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				break;
			case R.id.my_order:                   //我的订单
				if (UIUtil.isFastDoubleClick()) return;
				if (checkUserState()) {
					startActivity(new Intent(getActivity(), MyOrderListActivity.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				break;
			case R.id.my_cards_bag:        //我的卡包
				if (UIUtil.isFastDoubleClick()) return;
				if (checkUserState()) {
					// Only the badge view is hidden. MainActivity.cardCount keeps its value, so
					// the card-coupon broadcast or the next getCardCouponCount can show the badge
					// again.
					my_cards_count.setVisibility(View.GONE);
					startActivity(new Intent(getActivity(), MyCardsBagActivity.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				break;
			case R.id.my_score_tv:        //我的积分
				if (UIUtil.isFastDoubleClick()) return;
				if (checkUserState()) {
					startActivity(new Intent(getActivity(), ScoreRescoureListActivity.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				break;
			case R.id.my_money_layout://我的交易
				if (UIUtil.isFastDoubleClick()) return;
				if (checkUserState()) {
					startActivity(new Intent(getActivity(), MyBillListActivity.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				break;
			case R.id.my_take_out://我的外卖
				if (UIUtil.isFastDoubleClick()) return;
				if (checkUserState()) {
					startActivity(new Intent(getActivity(), DeliveryListActivity.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				break;
			case R.id.my_info_btn:
				if(UIUtil.isFastDoubleClick()) return;
				if(checkUserState()) {
					startActivity(new Intent(getActivity(), MyIDInfoActivity.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("isEntranceLogin",true));
				}
				break;
			case R.id.my_set_btn:
				if(UIUtil.isFastDoubleClick()) return;
				if(checkUserState()) {
					startActivity(new Intent(getActivity(),MyConfigActivity.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				break;
			// This header is visible only in the guest state, so it skips the login check and
			// always opens login.
			case R.id.my_infos_unlogined_lay:
				if(UIUtil.isFastDoubleClick()) return;
				startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("isEntranceLogin",true));
				break;
			case R.id.my_work_layout://作业
				if(UIUtil.isFastDoubleClick()) return;
				if(checkUserState()) {
					startActivity(new Intent(getActivity(), MyHomeworkListActivity.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}

				break;
			case R.id.my_sign_layout://签到
				if(UIUtil.isFastDoubleClick()) return;
				if(checkUserState()) {
					startActivity(new Intent(getActivity(), MyNewSignListActivity.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}

				break;
			case R.id.kaoqin_layout://考勤
				if(UIUtil.isFastDoubleClick()) return;
				if(checkUserState()) {
					startActivity(new Intent(getActivity(), MyAttendanceListActivity.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				break;
			case R.id.my_schedule_layout://任务（工作计划）
				if(UIUtil.isFastDoubleClick()) return;
				if(checkUserState()) {
					startActivity(new Intent(getActivity(), MyWorkPlanListActivity.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				break;
			case R.id.my_paper_btn: //纸条
				// The badge and MainActivity's shared unread-paper counter are cleared before the
				// double-tap check, so even an ignored second tap still clears them.
				tv_paper_number.setVisibility(View.GONE);
				MainActivity.paper_no_read_count = 0;
				if(UIUtil.isFastDoubleClick()) return;
				if(checkUserState()) {
					startActivity(new Intent(getActivity(),PaperOfMyActivity.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				break;
			case R.id.my_article_layout://文章
				if(UIUtil.isFastDoubleClick()) return;
				if(checkUserState()) {
					startActivity(new Intent(getActivity(),FWJDMyNotesActivity.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				break;
			case R.id.my_2ndhand_layout://二手
				if(UIUtil.isFastDoubleClick()) return;
				if(checkUserState()) {
					startActivity(new Intent(getActivity(),Activity_My_fabu.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				break;
			case R.id.my_lost_layout://失物
				if(UIUtil.isFastDoubleClick()) return;
				if(checkUserState()) {
					startActivity(new Intent(getActivity(),Activity_lost_my_fabu.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				break;
			case R.id.my_mend_layout://维修
				if(UIUtil.isFastDoubleClick()) return;
				if(checkUserState()) {
					startActivity(new Intent(getActivity(),MySchoolRepairActivity.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				break;
			// The verify and scan buttons skip the login check; showViewByUserState hides both for
			// guests.
			case R.id.my_verify_btn:
				if(UIUtil.isFastDoubleClick()) return;
				startActivity(new Intent(getActivity(),AuthMgrActivity.class));
				break;
			case R.id.my_scan_btn:
				if(UIUtil.isFastDoubleClick()) return;
				startActivity(new Intent(getActivity(),CaptureActivity.class));
				break;
			// Clears the shared related-me counter and its badge first, then, for a logged-in
			// user, starts CustomImageShowDetailActivity through the host activity with
			// ImageConstants set to 12.
			case R.id.related_btn:
				MainActivity.related_me_count=0;
				related_number.setVisibility(View.GONE);
				if(UIUtil.isFastDoubleClick()) return;
				if(checkUserState()) {
					Intent intent = new Intent(getActivity(), CustomImageShowDetailActivity.class);
					intent.putExtra("ImageConstants",12);
					getActivity().startActivity(intent);
					related_number.setVisibility(View.GONE);
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}

				break;
			case R.id.my_want_layout://我想
				if(UIUtil.isFastDoubleClick()) return;
				if(checkUserState()) {
					startActivity(new Intent(getActivity(),PublishMenuActivity.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				break;
			case R.id.my_third_account_layout://第三方账号绑定
				if(UIUtil.isFastDoubleClick()) return;
				if(checkUserState()) {
					startActivity(new Intent(getActivity(),BindThirdPartyActivity.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				break;
			case R.id.mgr_entrance_layout://招商招工
				if(UIUtil.isFastDoubleClick()) return;
				if(checkUserState()) {
					startActivity(new Intent(getActivity(),AdministratorMainActivity.class).putExtra("",""));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				break;
			case R.id.my_moment_layout:
				if(UIUtil.isFastDoubleClick()) return;
				if(checkUserState()) {
					startActivity(new Intent(getActivity(),MyMomentListActivity.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				break;
			case R.id.to_delivery_tv://送外卖
				if(UIUtil.isFastDoubleClick()) return;
				if(checkUserState()) {
					// The application state arrives in a second request that runs after
					// getDeliveryInfo. While it is still -1, the tap only shows a toast and
					// fetches both again, even for a delivery man.
					if(applyDeliverystate==-1){//正在获取用户申请状态
						showCustomToast("正在获取相关信息，请稍后再试");
						getDeliveryInfo();//重新获取用户申请状态
						return;
					}
					// A delivery man (flag 1) always gets the delivery-man list, and the list
					// receives the current apply state. Otherwise state 3 opens the application
					// form, 2 offers the rejection dialog, 0 shows the pending notice, and any
					// other value does nothing; for example, flag 0 with state 2 shows the
					// rejection dialog.
					if(isDeliveryMan==1) {//是外卖员
						//清除新消息
						delivery_count_tv.setVisibility(View.GONE);
						Intent intent =new Intent(getActivity(), DeliveryListForDeliveryManActivity.class);
						intent.putExtra("applyDeliverystate",applyDeliverystate);
						startActivity(intent);
					}else if(applyDeliverystate==3){
						//跳转到申请界面
						startActivity(new Intent(getActivity(),ApplyDeliveryActivity.class));
					}else if(applyDeliverystate==2){
						// The first button in the array maps to position 0, which opens the paper
						// screen. The second maps to position 1, which reopens the form with
						// update set to true.
						new AlertView("系统提示", "您的申请未通过审核，可前往站内纸条查看失败原因！", null, new String[]{"查看纸条","重新申请"}, null, getActivity(), AlertView.Style.Alert, new OnItemClickListener(){
							@Override
							public void onItemClick(Object o,int position){//查看纸条
								if(position==0) {
									startActivity(new Intent(getActivity(),PaperOfMyActivity.class));
								}else if(position==1){//重新申请
									//跳转到申请界面
									startActivity(new Intent(getActivity(),ApplyDeliveryActivity.class).putExtra("update",true));
								}
							}
						}).show();
					}else if(applyDeliverystate==0){
						// This notice has only a confirm button, and its listener ignores the
						// click.
						new AlertView("系统提示", "您的申请正在审核中，请耐心等待！审核结果会以站纸条的方式发送，请注意查收！", "确定", null, null, getActivity(), AlertView.Style.Alert, new OnItemClickListener(){
							@Override
							public void onItemClick(Object o,int position){
							}
						}).show();
					}
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				break;
			case R.id.llRecruitment:
				if(UIUtil.isFastDoubleClick()) return;
				// Opens the recruitment page in SettingPolicyActivity with a fixed address and
				// title, cache clearing on, and isloading 0; no login check applies.
				Intent intent = new Intent(getActivity(),SettingPolicyActivity.class);
				intent.putExtra("addr","http://h.maka.im/pcviewer/KC34ZMYE");
				intent.putExtra("title","商家入驻");
				intent.putExtra("isClearCache",true);
				intent.putExtra("isloading",0);
				startActivity(intent);
				break;
			case R.id.tv_click_me_to_auth://点击我去认证
				if(UIUtil.isFastDoubleClick()) return;
				startActivity(new Intent(getActivity(),AuthMgrActivity.class));

				break;
		}
	}

	/**
	 * Asks the server whether the user may use the management entrance. The entrance is shown only
	 * for code 200 with a true body; a false body, another code, a parse error or a network
	 * failure all hide it.
	 */
	private void allowMange(){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.configDefaultHttpCacheExpiry(0L);

		http.send(HttpRequest.HttpMethod.GET, Config.ALLOW_MANAGE, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String json = responseInfo.result;
				LogForYJP.i(TAG,"allowMange-->onSuccess:"+json);
				try {
					JSONObject jsonob = new JSONObject(json);
					if (jsonob.getInt("code") == 200) {
						//有权限，显示招商招工入口
						if(jsonob.optBoolean("body")){
							my_MgrEntrace_lay.setVisibility(View.VISIBLE);
							//无权限，隐藏招商招工
						}else{
							my_MgrEntrace_lay.setVisibility(View.GONE);

						}
					}else {
						my_MgrEntrace_lay.setVisibility(View.GONE);

					}
				} catch (Exception e) {
					e.printStackTrace();
					my_MgrEntrace_lay.setVisibility(View.GONE);

				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				LogForYJP.i(TAG,"allowMange--onFailure: "+s);
				my_MgrEntrace_lay.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Refreshes the task and unread badges for the logged-in user from one response that carries
	 * all six counts.
	 */
	private void getMyTaskCount(){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.configDefaultHttpCacheExpiry(0L);

		http.send(HttpRequest.HttpMethod.GET, Config.GET_MY_TASK_COUNT, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String json = responseInfo.result;
				try {
					JSONObject jsonob = new JSONObject(json);
					if (jsonob.getInt("code") == 200) {
						if(jsonob.has("body")){
							JSONObject body = jsonob.getJSONObject("body");
							// optInt returns 0 for a missing key. A body holding only
							// countHomework 5 therefore shows 5 on homework and 0 on the other
							// three task badges, and hides the paper and related badges.
							int noteCount = body.optInt("noteCount");
							int relatedCount = body.optInt("relatedCount");

							int countCheckin = body.optInt("countCheckin");//签到
							int countAttendance = body.optInt("countAttendance");//考勤
							int countWork = body.optInt("countWork");//工作计划
							int countHomework = body.optInt("countHomework");//作业
							// The four task badges are always made visible, and a zero or negative
							// count is shown as "0".
							tv_work_number.setVisibility(View.VISIBLE);
							if (countHomework > 0) {
								tv_work_number.setText("" + countHomework);
							} else {
								tv_work_number.setText("" + 0);
							}
							tv_sign_number.setVisibility(View.VISIBLE);
							if (countCheckin > 0) {
								tv_sign_number.setText("" + countCheckin);
							} else {
								tv_sign_number.setText("" + 0);
							}
							tv_kaoqin_number.setVisibility(View.VISIBLE);
							if (countAttendance > 0) {
								tv_kaoqin_number.setText("" + countAttendance);
							} else {
								tv_kaoqin_number.setText("" + 0);
							}
							tv_schedule_number.setVisibility(View.VISIBLE);
							if (countWork > 0) {
								tv_schedule_number.setText("" + countWork);
							} else {
								tv_schedule_number.setText("" + 0);
							}
							// The paper and related badges hide at zero, and only these views are
							// updated; MainActivity's static counters that initViews reads are
							// left unchanged.
							if (noteCount > 0) {
								tv_paper_number.setText("" + noteCount);
								tv_paper_number.setVisibility(View.VISIBLE);
							} else {
								tv_paper_number.setVisibility(View.GONE);
							}
							if (relatedCount > 0) {
								related_number.setText("" + relatedCount);
								related_number.setVisibility(View.VISIBLE);
							} else {
								related_number.setVisibility(View.GONE);
							}
						}
					} else {
                        // A non-200 code is only logged, so all six badges keep their previous
                        // values.
                        Log.i("Conversation:getUnRead", ""+jsonob.getInt("code"));
					}
				} catch (Exception e) {
					e.printStackTrace();
                    Log.i("Conversation:getUnRead", e.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
                Log.i("Conversation:getUnRead", s);
			}
		});
	}

    /**
     * Sets the card badge from the server's card and coupon totals; any response that has a body
     * key is used, whatever its code.
     */
    private void getCardCouponCount() {
        RequestParams bsGetParams= HttpTools.getRequestParams();
        bsGetParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        bsGetParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_CARD_COUPON_COUNT, bsGetParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String messageBody = responseInfo.result;
                    JSONObject jsonObject = new JSONObject(messageBody);
                    if (jsonObject.has("body")){
                        DishesCardAndCoupon deliveryTakenOutCount = JSONBuilder.getBuilder().jsonToObject(
                                jsonObject.optString("body"),
                                DishesCardAndCoupon.class);
                        if(deliveryTakenOutCount!=null){
                            // The badge shows the sum of both counts. For example, 2 cards and 3
                            // coupons show "5", and 0 and 0 hide the badge.
                            int count=deliveryTakenOutCount.getCardCount()+deliveryTakenOutCount.getCouponCount();
                            if(count>0){
                                my_cards_count.setText("" + count);
                                my_cards_count.setVisibility(View.VISIBLE);
                            }else{
                                my_cards_count.setVisibility(View.GONE);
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
     * Registers on the host activity, so getActivity must be non-null during initView. The
     * matching unregister in onDestroyView keeps one registration per created view.
     */
    private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_demo_verify");
		//登录
		filter.addAction("login_in_success_action");
		//退出
		filter.addAction("login_out_success_action");
		//更新动态消息
		filter.addAction("action_demo_dynamic_count");
		//更新积分
		filter.addAction("action_update_score_user_myfragment");
		//刷新纸条数量
		filter.addAction("paper_no_read_action");
		// A delivery broadcast makes the receiver refetch delivery info, which in turn refreshes
		// the application state.
		filter.addAction("com.brabeno.app.delivery.apply");
		//更新卡券数量
		filter.addAction("action_update_card_coupon_user_myfragment");
		filter.addAction("action_demo_changecollege");//切换学校，刷新学校名称

		// No handler is given, so onReceive runs on the main thread and may touch views directly.
		this.getActivity().registerReceiver(mBroadcastReciver, filter);
	}



	/**
	 * Unregisters from the same activity it registered on. Unregistering a receiver that is not
	 * registered throws IllegalArgumentException, so this relies on initView having run for this
	 * view.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mBroadcastReciver != null) {
			this.getActivity().unregisterReceiver(mBroadcastReciver);
		}
	}

	/**
	 * The card-and-coupon badge; it is written by initViews, showViewByUserState,
	 * getCardCouponCount, the card-bag click and the card broadcast.
	 */
	private TextView my_cards_count;

    /**
     * 获取用户外卖相关信息（是否是配送哥，可抢数量），之后获取申请状态
     */
    private void getDeliveryInfo() {
        RequestParams params = HttpTools.getRequestParams();

		// An empty token id is replaced with the literal "1", so the parameter is never sent
		// empty.
		params.addQueryStringParameter("tokenId", !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId())?
				AppConstants.TOKENINFO.getTokenId():"1");
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.configDefaultHttpCacheExpiry(0L);
        http.send(HttpRequest.HttpMethod.GET, Config.GET_BOOLEAN_DELIVERY_AND_COUNT, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                try {
                    JSONObject jsonob = new JSONObject(json);
                    if (jsonob.getInt("code") == 200) {
                        if(jsonob.has("body")){
                            DeliverymanCanGrabCount deliverymanCanGrabCount = JSONBuilder.getBuilder().jsonToObject(
                                    jsonob.optString("body"),
                                    DeliverymanCanGrabCount.class);
                            if(deliverymanCanGrabCount!=null){
                                // The raw server value is stored; onClick only compares it with 1.
                                isDeliveryMan = deliverymanCanGrabCount.getDeliveryman();
                                int canGrabCount =deliverymanCanGrabCount.getCanGrabCount();
                                // A positive grab count shows as a badge on the delivery entry,
                                // for example "4", and zero or less hides it.
                                if(canGrabCount > 0){
                                    delivery_count_tv.setText(canGrabCount+"");
                                    delivery_count_tv.setVisibility(View.VISIBLE);
                                }else{
									delivery_count_tv.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    // The finally block fetches the apply state after every successful HTTP
                    // response, even one with a non-200 code or a parse error. A network failure
                    // skips it and leaves applyDeliverystate unchanged.
                    checkApplyDelivery();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }
	/**
	 * Holds the delivery response body as read by JSONBuilder: the raw deliveryman flag and the
	 * number of orders that can be grabbed.
	 */
	class DeliverymanCanGrabCount  implements Serializable{
		private int deliveryman;
		private int canGrabCount;

		public int getDeliveryman() {
			return deliveryman;
		}

		public void setDeliveryman(int deliveryman) {
			this.deliveryman = deliveryman;
		}

		public int getCanGrabCount() {
			return canGrabCount;
		}

		public void setCanGrabCount(int canGrabCount) {
			this.canGrabCount = canGrabCount;
		}
	}
	/**
	 * Stores the server's integer body as applyDeliverystate on code 200. Any other outcome keeps
	 * the previous value, which on first load is -1, so the delivery click shows the wait toast.
	 */
	private  void checkApplyDelivery() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId())?
				AppConstants.TOKENINFO.getTokenId():"1");
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.configDefaultHttpCacheExpiry(0L);
		// This request is started only from getDeliveryInfo's success callback, so it always
		// follows a delivery-info response.
		http.send(HttpRequest.HttpMethod.GET, Config.GET_APPLY_DELIVERY_STATE, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String json = responseInfo.result;
				try {
					JSONObject jsonob = new JSONObject(json);
					if (jsonob.getInt("code") == 200) {
						if(jsonob.has("body")){
							// getInt throws when body is not a number; the catch then leaves the
							// previous state in place.
							applyDeliverystate=jsonob.getInt("body");//申请状态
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
	 * 广播接收器
	 */
	private class ReceiveMessageBroadcastReciver extends BroadcastReceiver {
		/**
		 * Matches the broadcast action against the actions registered in registerReceiver. Each
		 * branch updates only the widgets tied to that event, except four actions that redraw the
		 * whole screen.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("action_demo_verify")) {
				// A logged-in user whose USERINFO needs auth gets the prompt and the red point
				// with the verify button hidden. Otherwise the point is hidden and the same
				// auth-status rule as in showViewByUserState applies.
				if(checkUserState()&&AppConstants.USERINFO.isNeedAuth()){
					tvClickMeToAuth.setVisibility(View.VISIBLE);
					iden_point.setVisibility(View.VISIBLE);
					btn_verify.setVisibility(View.GONE);
				}else{
					iden_point.setVisibility(View.GONE);
					if(null ==AppConstants.USERINFO.getAuthStatus() || 0 ==AppConstants.USERINFO.getAuthStatus().intValue()){
						iv_identified.setBackgroundResource(R.drawable.unidentified);
						tvClickMeToAuth.setVisibility(View.VISIBLE);
						btn_verify.setVisibility(View.GONE);
					}else{
						if(AppConstants.USERINFO.getAuthStatus() == 3) {
							iv_identified.setBackgroundResource(R.drawable.identified_ico);
						}else{
							iv_identified.setBackgroundResource(R.drawable.unidentified);
						}
						tvClickMeToAuth.setVisibility(View.GONE);
						btn_verify.setVisibility(View.VISIBLE);
					}
				}
			} else if (intent.getAction().equals("login_out_success_action")) {
				// Logout, login, dynamic-count and paper actions all call showViewByUserState,
				// which for a logged-in user restarts all five requests.
				showViewByUserState();
			} else if (intent.getAction().equals("login_in_success_action")) {
				showViewByUserState();
			}else if (intent.getAction().equals("action_demo_dynamic_count")) {
				showViewByUserState();
			}else if (intent.getAction().equals("paper_no_read_action")) {
				showViewByUserState();
			}else if(intent.getAction().equals("action_update_score_user_myfragment")){
				// getDoubleExtra returns 0 when the extra is missing or was not stored as a
				// double. A score of 12 is shown as "积分:12.0", since concatenating a double keeps
				// the decimal.
				double score =intent.getDoubleExtra("score",0);
				my_score_tv.setText("积分:"+score);
			}else if (intent.getAction().equals("com.brabeno.app.delivery.apply")) {//更新外卖申请状态
				// Refetches delivery info, and through it the apply state, only for a logged-in
				// user.
				if(checkUserState()){
					getDeliveryInfo();
				}
			}else if(intent.getAction().equals("action_update_card_coupon_user_myfragment")){
				// The count is read from MainActivity.cardCount rather than from the intent, so
				// the sender must update that field before broadcasting.
				if(MainActivity.cardCount >0) {
					my_cards_count.setText("" + MainActivity.cardCount);
					my_cards_count.setVisibility(View.VISIBLE);
				}else{
					my_cards_count.setVisibility(View.GONE);
				}
			}else if(intent.getAction().equals("action_demo_changecollege")){//切换学校，刷新学校名称
				// Uses the same null-or-empty rule as showViewByUserState, so switching to a
				// college without an id clears the label.
				if(AppConstants.USERINFO.getCollegeId() != null && !"".equals(AppConstants.USERINFO.getCollegeId())){
					tv_collegename.setText(SelectCollegeActivity.getCollegeNameById(getActivity(),AppConstants.USERINFO.getCollegeId()));
				}else{
					tv_collegename.setText("");
				}
			}
		}
	}
}
