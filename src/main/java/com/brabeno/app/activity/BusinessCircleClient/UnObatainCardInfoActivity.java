/*
 * Shows one discount card's details and lets the user claim it. onCreate takes the card from the
 * intent in one of three ways: a full card (which is then refreshed from the server), a membership
 * card (shown at once), or a bare card id (fetched). showUI fills every view from the shared card
 * field and starts a countdown that mHandler refreshes once a second until onStop or onDestroy
 * removes the pending message. The claim button sends either a plain grab request or a
 * follow-and-claim request, depending on whether the card's business is already followed.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.BusinessCard;
import com.brabeno.app.model.MembershipCard;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 未获得商圈折扣卡信息
 */
public class UnObatainCardInfoActivity extends NormalActivity {

	/**
	 * These view fields are only bound in initViews, so initViews must run before showUI, which
	 * writes to all of them.
	 */
	private ImageView discount_image;
	private TextView discount_count_tv, card_name_tv, card_state_iv;
	private ImageView tel_iv;
	private TextView distance_tv, address_tv;
	private EditText description_tv;
	private TextView activity_time_tv, expiry_time_tv,  remain_time_tv;
	private TextView uasge_role_tv;
	/**
	 * Read by showUI, by both claim requests and by the detail fetch, and replaced wholesale when
	 * the detail response arrives.
	 */
	private BusinessCard card;
	private Context mContext;
	/**
	 * Non-null only when the intent carried "membercard"; showUI then takes the activity start
	 * time from it instead of from the card.
	 */
	private MembershipCard membershipCard;

	private TextView obtain_card_tv;

	// 剩余时间
	private long endTimeSeconds = 0l;//结束时间
	/**
	 * All three hold epoch milliseconds, from Date.getTime() and sdf.parse().getTime(). showUI
	 * sets them and the handler ticks read them, so start and end stay fixed after the first
	 * render.
	 */
	private long currentSeconds = 0l;//当前时间
	private long startTimeSenconds = 0l;//开始时间
	// 日期转换
	private SimpleDateFormat sdf = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unobtain_discount_card_layout);
		mContext = this;
		// The "card" extra wins over "membercard", which wins over the "cardId" string.
		card = (BusinessCard) getIntent().getSerializableExtra("card");
		membershipCard = (MembershipCard) getIntent().getSerializableExtra("membercard");
		initTitle();
		initViews();
		if(null != card){
			getBusinessCardInfo();
		}else if(null != membershipCard){
			// The membership path makes no request and reuses the embedded card, attaching the
			// business so that showUI can reach phone, distance, address and follow state through
			// card.getBusiness().
			card = membershipCard.getCard();
			card.setBusiness(membershipCard.getBusiness());
			showUI();
		}else{
			// A bare card that carries only the id: getBusinessCardInfo sends that id and then
			// replaces this object with the server's version.
			card = new BusinessCard();
			String cardId = getIntent().getStringExtra("cardId");
			card.setId(cardId);
			getBusinessCardInfo();
		}
	}

	private void initTitle() {
		ImageButton leftImageBtn = (ImageButton) findViewById(R.id.title_leftImage);
		TextView leftTitleTv = (TextView) findViewById(R.id.title_lefttext);
		// The title id is resolved from the io.rong.imkit R class, not the app's own R.
		TextView titleTv = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		TextView titleRightTv = (TextView) findViewById(R.id.title_right);
		leftImageBtn.setVisibility(View.VISIBLE);
		leftTitleTv.setVisibility(View.GONE);
		titleTv.setVisibility(View.VISIBLE);
		titleTv.setTextSize(18);
		titleTv.setTextColor(Color.WHITE);
		titleTv.setText("折扣卡信息");
		titleRightTv.setVisibility(View.GONE);
		titleRightTv.setText("我的");
		titleRightTv.setTextSize(22);
		// All three title views route to onClick, which acts only on the back image; every click
		// still goes to super.onClick first.
		leftImageBtn.setOnClickListener(this);
		leftTitleTv.setOnClickListener(this);
		titleRightTv.setOnClickListener(this);
	}

	private void initViews() {
		discount_image = (ImageView) findViewById(R.id.discount_image);
		discount_count_tv = (TextView) findViewById(R.id.discount_count_tv);
		card_name_tv = (TextView) findViewById(R.id.card_name_tv);
		card_state_iv = (TextView) findViewById(R.id.card_state_iv);
		tel_iv = (ImageView) findViewById(R.id.tel_iv);

		distance_tv = (TextView) findViewById(R.id.distance_tv);
		address_tv = (TextView) findViewById(R.id.address_tv);
		description_tv = (EditText) findViewById(R.id.description_tv);
		activity_time_tv = (TextView) findViewById(R.id.activity_time_tv);
		expiry_time_tv = (TextView) findViewById(R.id.expiry_time_tv);
		uasge_role_tv = (TextView) findViewById(R.id.uasge_role_tv);
		obtain_card_tv = (TextView) findViewById(R.id.obtain_card_tv);
		remain_time_tv = (TextView) findViewById(R.id.remain_time_tv);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.title_leftImage) {
			finish();
		}

	}

	private void showUI() {
		String url = card.getImageUrl();
		// A null or empty URL skips the load, so the image view keeps whatever the layout gives
		// it.
		if (url != null && !"".equals(url)) {
			ImageLoader.getInstance().displayImage(url, discount_image,
					App.getImageLoaderDisplayOpition());
		}
		// The discount is printed as-is with the suffix, e.g. 8.5 becomes "8.5折".
		discount_count_tv.setText(card.getDiscount() + "折");
		card_name_tv.setText(card.getName());
		// 判断卡状态和是否关注商家
		if (card.isObtain()) {// 已领取
			card_state_iv.setText("已领取");
			obtain_card_tv.setEnabled(false);
			obtain_card_tv.setText("已领取");
		} else {
			if (card.isExpired()) {// 已过期
				card_state_iv.setText("已过期");
				obtain_card_tv.setEnabled(false);
				obtain_card_tv.setText("已过期");
			} else {// 进行中
				// In this branch the follow state picks the request: grabCard if the business is
				// already followed, concernAndObtainCard if not.
				if (card.getBusiness().isConcern()) {// 已关注
					card_state_iv.setText("进行中");
					obtain_card_tv.setEnabled(true);
					obtain_card_tv.setText("领卡");
					obtain_card_tv.setBackgroundColor(Color.parseColor("#5599e5"));
					obtain_card_tv.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							grabCard();
						}
					});
				} else {// 未关注
					card_state_iv.setText("进行中");
					obtain_card_tv.setEnabled(true);
					obtain_card_tv.setText("关注并领卡");
					obtain_card_tv.setBackgroundColor(Color.parseColor("#5599e5"));
					obtain_card_tv.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							concernAndObtainCard();
						}
					});
				}
			}
		}
	
		tel_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The phone is read when the icon is clicked, so it reflects whichever card object
				// the field holds at that moment.
				String phone = card.getBusiness().getPhone();
				if (null != phone && !"".equals(phone)) {
					dialTelephone(phone);
				} else {
					showCustomToast("不是合法有效的电话号码");
				}
			}
		});
		distance_tv.setText(card.getBusiness().getDistancePresentation());
		address_tv.setText(card.getBusiness().getAddress());
		description_tv.setText(card.getDescription());
		// Only the activity line uses the membership card's start time; the validity line below
		// always uses the card's own dates.
		if(null != membershipCard){
			activity_time_tv.setText("活动时间："
					+ membershipCard.getStartTime()+"至"+card.getExpiryDate());
		}else{
			activity_time_tv.setText("活动时间："
					+ card.getStartDate()+"至"+card.getExpiryDate());
		}
		
		expiry_time_tv.setText("卡有效期:"
				+ card.getStartDate()+"至"+card.getExpiryDate());
		uasge_role_tv.setText((null == card.getRule()) ? "" : card.getRule());

		 // 剩余时间
		 try {
			String startTime = card.getStartDate();
			String endTime = card.getExpiryDate();
			Date date = new Date();
			currentSeconds = date.getTime();//当前时间
			// Only the end date is checked for empty. A null or unparsable start or end date
			// throws, and the catch below leaves remain_time_tv unchanged.
			if(null != endTime && !"".equals(endTime)){
				endTimeSeconds=sdf.parse(endTime).getTime();//结束时间
				startTimeSenconds=sdf.parse(startTime).getTime();//开始时间
				if(currentSeconds < startTimeSenconds){//当前时间<开始时间，未开始
					remain_time_tv.setText("还没有开始呢，请耐心等待哦");
				}else if(currentSeconds > endTimeSeconds){//当前时间>结束时间,已结束
					remain_time_tv.setText("活动已结束");
				}else{
					// Example: a gap of 3,723,000 ms is 3723 s, shown as 1 hour, 2 minutes (62 %
					// 60) and 3 seconds. Hours are not capped at 24, so a two-day gap shows 48
					// hours.
					remain_time_tv.setText("离活动结束还剩 "
							+ (endTimeSeconds - currentSeconds) / 1000 / 60 / 60 + "小时"
							+ (endTimeSeconds - currentSeconds) / 1000 / 60 % 60 + "分"
							+ (endTimeSeconds - currentSeconds) / 1000 % 60
							+ "秒");
					// The per-second refresh is not started for a finishing activity, whose
					// onStop and onDestroy may already have run. Not-started, ended or invalid
					// dates never schedule a tick.
					if (!isFinishing()) {
						mHandler.sendEmptyMessageDelayed(0, 1000);
					}
				}
			}else{
				remain_time_tv.setText("时间无效，请联系店家");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 每秒刷新剩余时间
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 0 is the only kind sent: showUI posts the first one and each tick posts the
			// next.
			if (msg.what == 0) {
				Date d = new Date();
				currentSeconds = d.getTime();
				// Strict bounds on both sides: at exactly the start or end millisecond this shows
				// the expired text. The tick reposts itself either way, so the loop ends only when
				// onStop or onDestroy removes the pending message.
				if(currentSeconds > startTimeSenconds && currentSeconds < endTimeSeconds){
						remain_time_tv.setText("离活动结束还剩 "
								+ (endTimeSeconds - currentSeconds) / 1000 / 60 / 60 + "小时"
								+ (endTimeSeconds - currentSeconds) / 1000 / 60 % 60 + "分"
								+ (endTimeSeconds - currentSeconds) / 1000 % 60
								+ "秒");
				}
				else{//当前时间不在开始时间与结束时间之间，状态为活动已过期
					remain_time_tv.setText("活动已过期");
				}
				mHandler.sendEmptyMessageDelayed(0, 1000);
			}
		}
	};

	@Override
	protected void onStop() {
		super.onStop();
		// Removing the message here stops the countdown while the activity is hidden; nothing in
		// this class posts a new tick when it comes back.
		mHandler.removeMessages(0);
	}

	@Override
	protected void onDestroy() {
		// Removed before super.onDestroy so that no queued tick writes to the views after
		// teardown.
		mHandler.removeMessages(0);
		super.onDestroy();
	}

	/**
	 * 关注商圈并领卡
	 */
	private void concernAndObtainCard() {
		// The token and user id are added only when checkUserState passes; otherwise the request
		// goes out with just the business and card ids.
		RequestParams rp = HttpTools.getRequestParams();
		if (checkUserState()) {
			rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		rp.addQueryStringParameter("businessId", card.getBusinessId());
		rp.addQueryStringParameter("cardId", card.getId());
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.CONCERN_AND_OBTAIN_CARD, rp,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String json = responseInfo.result;
						try {
							JSONObject jsonObj = new JSONObject(json);
							// optInt returns 0 when "code" is missing, which falls to the failure
							// toast. There, getString throws if "message" is missing, and the
							// catch shows the exception text instead.
							if (jsonObj.optInt("code") == 200) {
								showCustomToast("关注并抢卡成功");
								// Only the two labels change on success; the button keeps its
								// enabled state and click listener.
								card_state_iv.setText("已领取");
								obtain_card_tv.setText("已领取");
							} else {
								showCustomToast("关注并抢卡失败："
										+ jsonObj.optInt("code") + "=="
										+ jsonObj.getString("message"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							showCustomToast("关注并抢卡失败："
									+ e.getMessage());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showCustomToast("关注并抢卡失败："
								+ msg);
					}
				});
	}

	/**
	 * 抢卡
	 */
	private void grabCard() {
		// Same token handling as the follow request, but this one sends only the card id, as a
		// GET.
		RequestParams rp = HttpTools.getRequestParams();
		if (checkUserState()) {
			rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		rp.addQueryStringParameter("cardId", card.getId());
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.CLIENT_GRAB_CARD, rp,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String json = responseInfo.result;
						try {
							JSONObject jsonObj = new JSONObject(json);
							if (jsonObj.optInt("code") == 200) {
								showCustomToast("抢卡成功");
								card_state_iv.setText("已领取");
								obtain_card_tv.setText("已领取");
							} else {
								showCustomToast("抢卡失败："
										+ jsonObj.optInt("code") + "=="
										+ jsonObj.getString("message"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							showCustomToast("抢卡失败："
									+ e.getMessage());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showCustomToast("关注并抢卡失败："
								+ msg);
					}
				});

	}

	/**
	 * 根据折扣卡id获取商圈折扣卡详细信息
	 */
	public void getBusinessCardInfo() {
		// The progress indicator shown here is closed by stopProcess at the start of both
		// callbacks.
		showProcess();
		RequestParams requestParams = HttpTools.getRequestParams();
		// Unlike the claim requests, the token and user id are added here without a checkUserState
		// check.
		requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		requestParams.addQueryStringParameter("cardId",card.getId());
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// A cache expiry of zero keeps this GET from being answered from a cached copy, so the
		// claim state is current.
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.CLIENT_GET_BUSINESS_CARD_DETAIL,
				requestParams, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String result = responseInfo.result;
						try {
							JSONObject json = new JSONObject(result);
							// getInt throws when "code" is absent, and the catch then reports the
							// exception message.
							int code = json.getInt("code");
							if (code == 200) {
								if (json.has("body")) {
									// The parsed body replaces the card built in onCreate, so
									// every field showUI reads, including the id used by later
									// claim requests, now comes from the server.
									card = JSONBuilder.getBuilder()
											.jsonToObject(
													json.getString("body"),
													BusinessCard.class);
									showUI();
								} else {
									ToastUtil.showS(mContext, "获取折扣卡数据失败");
								}
							} else {
								ToastUtil.showS(mContext, "获取折扣卡数据失败："
										+ json.getInt("code"));
							}
						} catch (Exception e) {
							ToastUtil.showS(
									mContext,
									"获取折扣卡数据失败："
											+ ((e.getMessage() == null) ? "" : e
													.getMessage()));
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						ToastUtil.showS(mContext, "获取折扣卡数据失败："
								+ msg);
					}
				});
	}
}
