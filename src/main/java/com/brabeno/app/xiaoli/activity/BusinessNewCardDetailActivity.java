/*
 * Shows one membership card's detail screen. The card id comes from the launching intent and
 * drives a card-info request. Once coupon data has been fetched, a handler message builds the
 * screen: prepareView looks up the views and prepareData fills them. The shared coupon list feeds
 * NewCardAdapter, which draws one row per coupon group, or one placeholder row when the list is
 * empty. Two tabs, toggled by selectInfo, switch between the coupon module and the card info
 * module. A broadcast receiver registered in prepareData marks a single ticket as used inside that
 * list and refreshes the adapter; onDestroy unregisters it.
 */
package com.brabeno.app.xiaoli.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.NetAddressConfig;
import com.brabeno.app.R;
import com.brabeno.app.activity.AActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Account;
import com.brabeno.app.model.SubBranchListResp;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.xiaoli.entity.BizSwitchResp;
import com.brabeno.app.xiaoli.entity.BusinessInfoResp;
import com.brabeno.app.xiaoli.entity.CardResp;
import com.brabeno.app.xiaoli.entity.DiscountCouponNewListResp;
import com.brabeno.app.xiaoli.entity.DiscountCouponNewSnInfoResp;
import com.brabeno.app.xiaoli.utils.EncodingHandler;
import com.brabeno.app.xiaoli.utils.ListViewHeightHepler;
import com.brabeno.app.xiaoli.utils.StringUtils;
import com.brabeno.app.xiaoli.utils.TokenHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every view that prepareView wires, so all taps arrive in onClick.
 */
public class BusinessNewCardDetailActivity extends NormalActivity {
	private static int INTENT_ACTION_TO_DISCOUNT_COUPON = 1;
	private static int INTENT_ACTION_TO_SALES_PROMOTION = 2;
	private static int INTENT_ACTION_TO_BOOK_CONSUME = 3;
	private static int INTENT_ACTION_TO_FEEDBACK = 4;
	private static int INTENT_ACTION_TO_CONSUME_RECORD = 5;
	private static int INTENT_ACTION_TO_POINT_CONSUME_RECORD = 6;
	private static int INTENT_ACTION_TO_ORDER_LIST = 7;
	private static final int INTENT_ACTION_DISCOUNT_COUPON_DETAIL = 8;

	private Account account;

	private CardResp cardResp;
	private BizSwitchResp bizSwitchResp;
	private boolean isJumpOutOfAppSharing = false;
	/**
	 * Content encoded into the QR image; it is set only when both the card's bid and the account
	 * are present.
	 */
	private String QRUrl = null;
	/**
	 * Shared by the coupon loader, the broadcast receiver and the adapter. loadDiscountCoupon
	 * appends to it, the receiver edits entries in place, and the adapter reads it on every bind.
	 * It starts empty rather than null, so the adapter shows its placeholder row until data
	 * arrives.
	 */
	private List<DiscountCouponNewListResp> discountCouponListResps = new ArrayList<DiscountCouponNewListResp>();;
	private UsedTicketBroadCastReceive usedTicketBroadCastReceive;
	private NewCardAdapter adapter;
	public boolean isNoticeReloadCardInfo = false;
	private String entityCardId;
	private ImageView card_iv;
	private RelativeLayout QRCode_rl;
	private ImageView QRCode_iv;
	private RelativeLayout getTicket_rl;
	private TextView ticketMsg_tv;
	private LinearLayout discount_li;
	private ImageView discountIcon_iv;
	private TextView discountText_tv;
	private ImageView discountLine_iv;
	private LinearLayout cardInfo_li;
	private ImageView cardInfoIcon_iv;
	private TextView cardInfoText_tv;
	private ImageView cardInfoLine_iv;
	private TextView moreTicket_tv;
	private ListView discountModule_listview;
	private LinearLayout discountModule_li;
	private View moreLine_v;
	private LinearLayout cardInfoModule_li;
	private LinearLayout score_li;
	private TextView score_tv;
	private LinearLayout momey_li;
	private TextView momey_tv;
	private LinearLayout discountBtn_li;
	private TextView discountBtn_tv;
	private TextView transactionRecord_tv;
	private TextView integrationRecord_tv;
	private LinearLayout blackboard_li;
	private RelativeLayout phone_rl;
	private TextView blackboardText_tv;
	private TextView phoneNum_tv;
	private RelativeLayout local_rl;
	private TextView businessIntroduce_tv;
	private LinearLayout branch_li;
	private LinearLayout claim_li;
	private ImageView feedbackBtn_iv;
	private ImageView goodsListBtn_iv;
	private TextView bespoke_btn;
	private ImageView orderListBtn_iv;
	private TextView menber_num;
	private ImageView businesShareBtn_iv;
	/**
	 * Decides whether the branch entry is shown, and whether tapping it does anything.
	 */
	private ArrayList<SubBranchListResp> subbranchDatas;
	/**
	 * Kept in a field because onClick (location and branches) and openProductListWebsite read it
	 * after prepareData.
	 */
	private BusinessInfoResp businessInfoResp;
	/**
	 * Set from the intent's "hiddencoupon" extra. When true, the coupon tab can never be selected
	 * and the screen opens on the card info tab.
	 */
	private boolean hiddencopon;
	private TextView noInfo_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_detail_activity);
		init();
	}

	/**
	 * Reads the card id and the coupon flag from the intent. With a null or empty id it only
	 * reveals the no-info text and makes no request.
	 */
	private void init() {
		setTitle("商家名称");
		Intent intent = getIntent();
		entityCardId = intent.getStringExtra("cardid");
		LogForYJP.i(TAG, "init: " + entityCardId);
		hiddencopon = intent.getBooleanExtra("hiddencoupon", false);

		noInfo_tv = (TextView) findViewById(R.id.noInfo_tv);

		if (entityCardId != null && entityCardId.length() > 0) {
			firstLoadData();
		} else {
			noInfo_tv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Looks up every view the screen uses and wires the clickable ones to onClick. It must run
	 * before prepareData or selectInfo touch these fields, otherwise they are still null.
	 */
	private void prepareView() {
		card_iv = (ImageView) findViewById(R.id.card_iv);
		QRCode_rl = (RelativeLayout) findViewById(R.id.QRCode_rl);
		QRCode_iv = (ImageView) findViewById(R.id.QRCode_iv);
		getTicket_rl = (RelativeLayout) findViewById(R.id.getTicket_rl);
		ticketMsg_tv = (TextView) findViewById(R.id.ticketMsg_tv);
		discount_li = (LinearLayout) findViewById(R.id.discount_li);
		discountIcon_iv = (ImageView) findViewById(R.id.discountIcon_iv);
		discountText_tv = (TextView) findViewById(R.id.discountText_tv);
		discountLine_iv = (ImageView) findViewById(R.id.discountLine_iv);
		cardInfo_li = (LinearLayout) findViewById(R.id.cardInfo_li);
		cardInfoIcon_iv = (ImageView) findViewById(R.id.cardInfoIcon_iv);
		cardInfoText_tv = (TextView) findViewById(R.id.cardInfoText_tv);
		cardInfoLine_iv = (ImageView) findViewById(R.id.cardInfoLine_iv);
		moreTicket_tv = (TextView) findViewById(R.id.moreTicket_tv);
		discountModule_listview = (ListView) findViewById(R.id.discountModule_listview);
		discountModule_li = (LinearLayout) findViewById(R.id.discountModule_li);
		moreLine_v = findViewById(R.id.moreLine_v);
		cardInfoModule_li = (LinearLayout) findViewById(R.id.cardInfoModule_li);
		score_li = (LinearLayout) findViewById(R.id.score_li);
		score_tv = (TextView) findViewById(R.id.score_tv);
		momey_li = (LinearLayout) findViewById(R.id.momey_li);
		momey_tv = (TextView) findViewById(R.id.momey_tv);
		discountBtn_li = (LinearLayout) findViewById(R.id.discountBtn_li);
		discountBtn_tv = (TextView) findViewById(R.id.discountBtn_tv);
		transactionRecord_tv = (TextView) findViewById(R.id.transactionRecord_tv);
		integrationRecord_tv = (TextView) findViewById(R.id.integrationRecord_tv);
		blackboard_li = (LinearLayout) findViewById(R.id.blackboard_li);
		phone_rl = (RelativeLayout) findViewById(R.id.phone_rl);
		blackboardText_tv = (TextView) findViewById(R.id.blackboardText_tv);
		phoneNum_tv = (TextView) findViewById(R.id.phoneNum_tv);
		local_rl = (RelativeLayout) findViewById(R.id.local_rl);
		businessIntroduce_tv = (TextView) findViewById(R.id.businessIntroduce_tv);
		branch_li = (LinearLayout) findViewById(R.id.branch_li);
		claim_li = (LinearLayout) findViewById(R.id.claim_li);
		feedbackBtn_iv = (ImageView) findViewById(R.id.feedbackBtn_iv);
		goodsListBtn_iv = (ImageView) findViewById(R.id.goodsListBtn_iv);
		bespoke_btn = (TextView) findViewById(R.id.bespoke_btn);
		orderListBtn_iv = (ImageView) findViewById(R.id.orderListBtn_iv);
		businesShareBtn_iv = (ImageView) findViewById(R.id.businesShareBtn_iv);
		menber_num = (TextView) findViewById(R.id.menber_num);
		// Chooses the starting tab: card info when coupons are hidden, coupons otherwise.
		if (hiddencopon) {
			selectInfo(false);
		} else {
			selectInfo(true);
		}

		QRCode_rl.setOnClickListener(this);
		discount_li.setOnClickListener(this);
		cardInfo_li.setOnClickListener(this);
		transactionRecord_tv.setOnClickListener(this);
		integrationRecord_tv.setOnClickListener(this);
		moreTicket_tv.setOnClickListener(this);
		phone_rl.setOnClickListener(this);
		local_rl.setOnClickListener(this);
		branch_li.setOnClickListener(this);
		claim_li.setOnClickListener(this);
		feedbackBtn_iv.setOnClickListener(this);
		goodsListBtn_iv.setOnClickListener(this);
		bespoke_btn.setOnClickListener(this);
		orderListBtn_iv.setOnClickListener(this);
		businesShareBtn_iv.setOnClickListener(this);
	}

	/**
	 * Fills the looked-up views from cardResp, businessInfoResp, bizSwitchResp, subbranchDatas and
	 * the coupon list, and registers the used-ticket receiver.
	 */
	private void prepareData() {
		adapter = new NewCardAdapter(this);
		discountModule_listview.setAdapter(adapter);
		// Runs after setAdapter so the helper can work with the adapter's rows; the list's height
		// is then fixed to the value the helper returns.
		fixViewHeight(discountModule_listview,
				ListViewHeightHepler.setListViewHeightBasedOnChildren(discountModule_listview));
		usedTicketBroadCastReceive = new UsedTicketBroadCastReceive();
		// Registered only here, once the adapter exists, so the receiver's refresh has a list to
		// act on.
		regBroadCast(usedTicketBroadCastReceive);
		getTicket_rl.setVisibility(View.GONE);
		// The "more" link appears only when at least one coupon group was loaded.
		if (discountCouponListResps != null && discountCouponListResps.size() > 0) {
			moreTicket_tv.setVisibility(View.VISIBLE);
		} else {
			moreTicket_tv.setVisibility(View.GONE);
		}
		if (StringUtils.isImageUrl(cardResp.getFrontimageurl())) {
			ImageLoader.getInstance().displayImage(cardResp.getFrontimageurl(), card_iv);
		}else {
			card_iv.setImageResource(R.drawable.default_pic);
		}
		Bitmap qRbmp = null;
		if (cardResp.getBid() != null && account != null) {
			// Combines the card's bid and the account's cid. If either is missing, no code is made
			// and the QR area is hidden below.
			QRUrl = "http://www.cardservice.example/?B=" + cardResp.getBid()
					+ "&C=" + account.getCid();
			// The width comes from getViewMeasureSpecWidthOrHeight; -1 goes to EncodingHandler
			// unchanged as the height argument.
			qRbmp = generateCode(QRUrl,
					getViewMeasureSpecWidthOrHeight(QRCode_iv, true), -1);
		}

		if (qRbmp != null) {
			QRCode_iv.setImageBitmap(qRbmp);
		} else {
			QRCode_rl.setVisibility(View.GONE);
		}

		if (cardResp != null) {
			setTitle(cardResp.getCardname());
			score_tv.setText(cardResp.getPoints());
			momey_tv.setText(cardResp.getAmounts());
			// A null, zero or negative card number hides the card number line.
			if (cardResp.getCardnum() != null && cardResp.getCardnum() > 0) {
				menber_num.setVisibility(View.VISIBLE);
				menber_num.setText("卡号:" + cardResp.getCardnum());
			} else {
				menber_num.setVisibility(View.GONE);
			}
			String discount = cardResp.getDiscounts();
			String dis = "0";
			// Only values strictly between 0 and 100 are shown, divided by ten with at most one
			// decimal. For example, 85 gives 8.5, and 90 gives 9 because the 0.# pattern drops a
			// trailing zero. An empty value, 0, or 100 and above leave the text at 0. A
			// non-numeric string makes parseDouble throw NumberFormatException, which nothing here
			// catches.
			if (StringUtils.isNotEmpty(discount)) {
				discount = discount.trim();
				double doubleDiscount = Double.parseDouble(discount);
				if (doubleDiscount > 0 && doubleDiscount < 100) {
					dis = "" + new DecimalFormat("0.#").format(doubleDiscount / 10);
				}
			}
			discountBtn_tv.setText(dis + getResources().getString(R.string.add_card_discount));
			String memo = cardResp.getBusinessinfo().getMemo();
			// The memo box is shown only when the memo has text, and hidden otherwise.
			if (StringUtils.isNotEmpty(memo)) {
				blackboard_li.setVisibility(View.VISIBLE);
				blackboardText_tv.setText(memo);
			} else {
				blackboard_li.setVisibility(View.GONE);
			}
		}

		businessInfoResp = cardResp.getBusinessinfo();
		if (businessInfoResp != null) {
			String tel = businessInfoResp.getTel();
			if (StringUtils.isNotEmpty(tel)) {
				phoneNum_tv.setVisibility(View.VISIBLE);
				phoneNum_tv.setText(tel);
			} else {
				phoneNum_tv.setVisibility(View.GONE);
			}
			String intro = businessInfoResp.getIntro();
			if (StringUtils.isNotEmpty(intro)) {
				businessIntroduce_tv.setText(intro);
			} else {
				// An empty introduction shows a fixed placeholder text instead.
				businessIntroduce_tv.setText("暂无简介!");
			}

		}
		// Only the exact switch values 1 and 0 change the goods and order buttons. Any other
		// value, or a null switch response, leaves them as the layout defines them.
		if (bizSwitchResp != null) {
			if ("1".equalsIgnoreCase(bizSwitchResp.getProduction())) {// 展示
				goodsListBtn_iv.setVisibility(View.VISIBLE);
				orderListBtn_iv.setVisibility(View.VISIBLE);
			} else if ("0".equalsIgnoreCase(bizSwitchResp.getProduction())) {// 隐藏
				goodsListBtn_iv.setVisibility(View.GONE);
				orderListBtn_iv.setVisibility(View.GONE);
			}
		}
		// The branch entry is visible only when at least one sub-branch is known.
		if (subbranchDatas != null && subbranchDatas.size() > 0) {
			branch_li.setVisibility(View.VISIBLE);
		} else {
			branch_li.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.discount_li:
			selectInfo(true);
			break;
		case R.id.cardInfo_li:
			selectInfo(false);
			break;
		case R.id.btnBack:
			this.onBackPressed();
			break;
		case R.id.businesShareBtn_iv:
			intent = new Intent(this, AActivity.class);
			startActivity(intent);
			break;
		case R.id.local_rl:
			if (businessInfoResp != null) {
				// Latitude and longitude start at 0 and stay 0 when the field is null, empty or
				// not a valid float, because the parse exception is swallowed.
				float Latitude = 0, Longitude = 0;

				if (businessInfoResp.getLatitude() != null
						&& !StringUtils.isEmpty(businessInfoResp.getLatitude())) {
					try {
						Latitude = Float
								.parseFloat(businessInfoResp.getLatitude());
					} catch (Exception e) {

					}
				}
				if (businessInfoResp.getLongitude() != null
						&& !StringUtils.isEmpty(businessInfoResp.getLongitude())) {
					try {
						Longitude = Float
								.parseFloat(businessInfoResp.getLongitude());
					} catch (Exception e) {

					}
				}
			}
			break;
		case R.id.claim_li:
			// Opens SettingPolicyActivity with a fixed page address, a title and isClearCache set;
			// openProductListWebsite opens the same screen.
			intent = new Intent(this, SettingPolicyActivity.class);
			intent.putExtra("addr", "http://viewer.maka.im/k/KC34ZMYE");
			intent.putExtra("title", "商家入驻");
			intent.putExtra("isClearCache", true);
			startActivity(intent);
			break;
		case R.id.feedbackBtn_iv:
			if (cardResp != null) {
			}
			break;
		case R.id.goodsListBtn_iv:
			openProductListWebsite();
			break;
		case R.id.orderListBtn_iv:
			if (cardResp != null) {
			}
			break;
		case R.id.integrationRecord_tv:
			if (cardResp != null) {
			}
			break;
		case R.id.transactionRecord_tv:
			if (cardResp != null) {
			}
			break;
		case R.id.bespoke_btn:
			if (cardResp != null) {
			}
			break;
		case R.id.branch_li:
			// Acts only when branch data exists. The coordinates are parsed the same way as for
			// local_rl, with 0 as the fallback.
			if (subbranchDatas != null && subbranchDatas.size() > 0) {
				if (businessInfoResp != null) {
					float Latitude = 0, Longitude = 0;

					if (businessInfoResp.getLatitude() != null
							&& !StringUtils.isEmpty(businessInfoResp.getLatitude())) {
						try {
							Latitude = Float.parseFloat(businessInfoResp
									.getLatitude());
						} catch (Exception e) {

						}
					}
					if (businessInfoResp.getLongitude() != null
							&& !StringUtils.isEmpty(businessInfoResp
									.getLongitude())) {
						try {
							Longitude = Float.parseFloat(businessInfoResp
									.getLongitude());
						} catch (Exception e) {

						}
					}
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Wraps EncodingHandler.createQRCode and turns a WriterException into a null result, which
	 * prepareData treats as a reason to hide the QR area.
	 */
	private Bitmap generateCode(String contents, int widthSpec,
			int heightSpec) {
		Bitmap bmp = null;
		try {
			bmp = EncodingHandler.createQRCode(contents, widthSpec, heightSpec);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return bmp;
	}

	/**
	 * Starts the first load by fetching the card info.
	 */
	private void firstLoadData() {
		loadCardInfo();
	}

	/**
	 * 读取优惠卡详情
	 */
	public void loadCardInfo() {
		// If fetching the token fails, it stays empty and the request goes out without it. The
		// token is appended directly to the URL string.
		String token = "";
		try {
			token = TokenHelper.FetchKaKaToolToken(this);
		} catch (Exception e) {
		}
		String url = "http://test.cardservice.example:8082/membercard/getcardinfo" + token;
		RequestParams params = HttpTools.getRequestParams();
		// Sends the card id from the intent together with the fixed cardType value 2.
		params.addQueryStringParameter("cardID", entityCardId);
		params.addQueryStringParameter("cardType", "2");

		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogForYJP.i(TAG, "loadCardInfo-->onSuccess: "
								+ responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							int result = obj.optInt("result");
							String reason = obj.optString("reason");
							showCustomToast("请求优惠卡详情："+result + " : " + reason);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogForYJP.i(TAG, "loadCardInfo-->onFailure: " + error + " "
								+ msg);
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * @Description: 设定view的高度
	 * @param view
	 * @param height
	 */
	public void fixViewHeight(View view, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = height;
		view.setLayoutParams(params);
	}

	/**
	 * The selected tab gets the sel icon, dark text and a visible underline; the other gets the
	 * nor icon, grey text and no underline. Only the matching module is shown. A request for the
	 * coupon tab is ignored while hiddencopon is set, so the card info tab stays active.
	 */
	private void selectInfo(boolean isCoupon) {
		if (isCoupon) {
			if (!hiddencopon) {
				discountIcon_iv.setImageResource(R.drawable.discount_icon_sel);
				discountText_tv.setTextColor(Color.parseColor("#383838"));
				discountLine_iv.setVisibility(View.VISIBLE);
				cardInfoIcon_iv.setImageResource(R.drawable.member_icon_nor);
				cardInfoText_tv.setTextColor(Color.parseColor("#8d8d8d"));
				cardInfoLine_iv.setVisibility(View.GONE);
				discountModule_li.setVisibility(View.VISIBLE);
				cardInfoModule_li.setVisibility(View.GONE);
			}

		} else {
			discountIcon_iv.setImageResource(R.drawable.discount_icon_nor);
			discountText_tv.setTextColor(Color.parseColor("#8d8d8d"));
			discountLine_iv.setVisibility(View.GONE);
			cardInfoIcon_iv.setImageResource(R.drawable.member_icon_sel);
			cardInfoText_tv.setTextColor(Color.parseColor("#383838"));
			cardInfoLine_iv.setVisibility(View.VISIBLE);
			discountModule_li.setVisibility(View.GONE);
			cardInfoModule_li.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Builds the product-list page address from the merchant's bid and opens it in
	 * SettingPolicyActivity, with the localized title and isloading set to 1. Nothing happens
	 * without business info.
	 */
	private void openProductListWebsite() {
		if (businessInfoResp != null) {
			String href = "http://api.cardservice.example/production/index.html?bid="
					+ businessInfoResp.getBid()
					+ "&token=YOUR_API_TOKEN";
			String title = getResources().getString(R.string.card_new_detail_fragment_product_list);
			if (!StringUtils.isEmpty(href)) {
				// Adds the scheme prefix when the address lacks it.
				if (!href.contains("http://")) {
					href = "http://" + href;
				}
				Intent intent = new Intent(this,
						SettingPolicyActivity.class);
				intent.putExtra("addr", href);
				intent.putExtra("title", title);
				intent.putExtra("isloading", 1);
				startActivity(intent);
			}
		}
	}

	/**
	 * Requests the user's coupons for this card's merchant (bid), starting at count 0 with a limit
	 * of 3, and appends the parsed groups to the shared list. Both success with result 0 and
	 * network failure send the handler message that builds the screen. A non-zero result or
	 * unparsable JSON sends none. Nothing is requested while cardResp is null.
	 */
	private void loadDiscountCoupon() {
		if (cardResp != null) {
			String token = "";
			try {
				token = TokenHelper.FetchToken(context, true);
			} catch (Exception e) {

			}
			String url = NetAddressConfig.XIAOLI_BASE_URL + "/api/v1/coupon/getmylist" + token;
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("bid", cardResp.getBid());
			int count = 0;
			params.addQueryStringParameter("count", "" + count);
			int loadout = 3;

			params.addQueryStringParameter("limit", "" + loadout);
			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							LogForYJP.i(TAG, "loadDiscountCoupon-->onSuccess: "
									+ responseInfo.result);
							try {
								JSONObject object = new JSONObject(
										responseInfo.result);
								int status = object.optInt("result");
								if (status == 0) {
									List<DiscountCouponNewListResp> tempDiscountCouponListResps = JSONBuilder
											.getBuilder().jsonToObjects(
													object.optString(
															""),
													DiscountCouponNewListResp.class);
									if (tempDiscountCouponListResps != null
											&& tempDiscountCouponListResps
													.size() > 0) {
										// Appends rather than replaces, so calling this again adds
										// the new groups to those already held.
										discountCouponListResps
												.addAll(tempDiscountCouponListResps);
									}
									handler.sendEmptyMessage(0);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							LogForYJP.i(TAG, "loadDiscountCoupon-->onFailure: " + error
									+ " " + msg);
							// A network failure still builds the screen; the coupon list is
							// unchanged, and if it is still empty the adapter shows its
							// placeholder row.
							handler.sendEmptyMessage(0);
						}
					});
		}
	}

	/**
	 * Every message, whatever its what value, runs prepareView and then prepareData, in that
	 * order. The Handler is bound to the looper of the thread that created the activity, so this
	 * view work runs on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			prepareView();
			prepareData();
		}
	};

	/**
	 * Action the receiver listens for. Senders supply a coupon group index and a ticket index as
	 * extras.
	 */
	public static String INTENT_FILTER_USED_TICKET = "actionUsedTicket";

	/**
	 * Registers only when a receiver is given; a null receiver is ignored.
	 */
	private void regBroadCast(BroadcastReceiver receiver) {
		IntentFilter filter = new IntentFilter(INTENT_FILTER_USED_TICKET);
		if (receiver != null) {
			registerReceiver(receiver, filter);
		}
	}

	/**
	 * Rebinds the rows on return, so changes made to the shared list while the screen was hidden
	 * show up.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Unregisters only if prepareData ran and created the receiver; otherwise nothing was
	 * registered.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (usedTicketBroadCastReceive != null) {
			unregisterReceiver(usedTicketBroadCastReceive);
		}
	}

	/**
	 * Returns 0 for any view and either axis, and callers pass it on unchanged as a size.
	 */
	private int getViewMeasureSpecWidthOrHeight(View view, Boolean isWidth) {
		return 0;
	}

	/**
	 * Reads the group index from the extras bundle and the ticket index from the intent, and acts
	 * only when both are non-negative and within the shared list and that group's tickets.
	 */
	public class UsedTicketBroadCastReceive extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			if (bundle == null) {
				return;
			}
			int discountCouponNewListRespIndex = bundle.getInt(
					"discountCouponNewListRespIndex", -1);
			int ticketIndex = intent.getIntExtra("ticketIndex", -1);
			if (discountCouponNewListRespIndex >= 0 && ticketIndex >= 0) {
				if (discountCouponListResps != null
						&& discountCouponNewListRespIndex < discountCouponListResps.size()
						&& discountCouponListResps
								.get(discountCouponNewListRespIndex) != null
						&& discountCouponListResps
								.get(discountCouponNewListRespIndex).getSns() != null
						&& ticketIndex < discountCouponListResps
								.get(discountCouponNewListRespIndex).getSns().size()) {
					DiscountCouponNewSnInfoResp dSnInfoResp = discountCouponListResps
							.get(discountCouponNewListRespIndex).getSns()
							.get(ticketIndex);
					// Writes status 1 to the ticket and moves the group's counters by one: used
					// "2" and unuse "3" become "3" and "2". Both counters go through
					// Integer.parseInt, so a non-numeric counter throws NumberFormatException
					// here.
					dSnInfoResp.setStatus("1");
					String used = Integer.parseInt(discountCouponListResps
							.get(discountCouponNewListRespIndex).getUsed())
							+ 1 + "";
					String unuse = Integer.parseInt(discountCouponListResps
							.get(discountCouponNewListRespIndex).getUnuse())
							- 1 + "";
					discountCouponListResps.get(discountCouponNewListRespIndex)
							.setUsed(used);
					discountCouponListResps.get(discountCouponNewListRespIndex)
							.setUnuse(unuse);

					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}

				}
			}
		}
	}

	/**
	 * Binds the shared discountCouponListResps directly, so edits to that list show only after
	 * notifyDataSetChanged.
	 */
	public class NewCardAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;

		public NewCardAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			if (discountCouponListResps == null
					|| discountCouponListResps.size() == 0) {
				return 1;
			} else {
				return discountCouponListResps.size();
			}
		}

		@Override
		public Object getItem(int position) {
			// The placeholder row has no item and returns null.
			if (discountCouponListResps == null
					|| discountCouponListResps.size() == 0) {
				return null;
			} else {
				return discountCouponListResps.get(position);
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.new_card_list_item,
						null);
				holder.typeLabel_iv = (ImageView) convertView
						.findViewById(R.id.typeLabel_iv);
				holder.description_tv = (TextView) convertView
						.findViewById(R.id.description_tv);
				holder.usableNum_tv = (TextView) convertView
						.findViewById(R.id.usableNum_tv);
				holder.usedNum_tv = (TextView) convertView
						.findViewById(R.id.usedNum_tv);
				holder.overtimeNum_tv = (TextView) convertView
						.findViewById(R.id.overtimeNum_tv);
				holder.noting_tv = (TextView) convertView
						.findViewById(R.id.noting_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (discountCouponListResps == null
					|| discountCouponListResps.size() == 0) {
				holder.noting_tv.setVisibility(View.VISIBLE);
				fixViewHeight(holder.noting_tv,
						getViewMeasureSpecWidthOrHeight(convertView, false));
			} else {
				holder.description_tv.setText(discountCouponListResps.get(
						position).getTitle());
				holder.usableNum_tv.setText(discountCouponListResps.get(
						position).getUnuse());
				holder.usedNum_tv
						.setText("已用("
								+ discountCouponListResps.get(position)
										.getUsed() + ")");
				holder.overtimeNum_tv
						.setText("过期("
								+ discountCouponListResps.get(position)
										.getExpire() + ")");
				holder.noting_tv.setVisibility(View.GONE);
				convertView.setOnClickListener(new DiscountCouponItemOnClickLinstener(
						position));
			}
			return convertView;
		}

		/**
		 * Caches a row's child views so findViewById runs once per inflated row.
		 */
		public class ViewHolder {
			public ImageView typeLabel_iv;
			public TextView description_tv;
			public TextView usableNum_tv;
			public TextView usedNum_tv;
			public TextView overtimeNum_tv;
			public TextView noting_tv;
		}

		/**
		 * Holds the position captured at bind time. getView creates a new listener on every bind,
		 * so a recycled row always points at its current group.
		 */
		public class DiscountCouponItemOnClickLinstener implements View.OnClickListener {

			private int index;

			public DiscountCouponItemOnClickLinstener(int index) {
				this.index = index;
			}

			@Override
			public void onClick(View v) {
				// Looks up the tapped group in the shared list by the stored index.
				DiscountCouponNewListResp discountCouponNewListResp = discountCouponListResps
						.get(index);

			}
		}
	}
}
