/*
 * Shows one discount card the user holds. onCreate reads the card and the coordinates from the
 * launching Intent, sets up the title bar and views, then asks the server for the card's details
 * using the card id and the coordinates. On a 200 response with a body, the parsed card replaces
 * the Intent's copy, and showUI fills the views and attaches click handlers. Those handlers open
 * the shop page, dial the shop or open the card's QR screen.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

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

import org.json.JSONObject;

/**
 *
 * 商家优惠卡详情界面
 *
 */
public class ObtainCardInfoActivity extends NormalActivity {

	private Context mContext;
	private RelativeLayout use_record_layout;
	private ImageView discount_image,tel_iv;
	private TextView discount_count_tv, eriweima_tv, distance_tv, address_tv,
			activity_time_tv, expiry_time_tv, uasge_role_tv;

	/**
	 * Starts as the card passed under "membercard", whose id builds the request; on success it is
	 * overwritten by the server's copy, which showUI and every click handler then read.
	 */
	private MembershipCard membershipCard;
	/**
	 * Intent coordinates, defaulting to 0 when absent, sent as text query parameters, e.g. 31.25
	 * is sent as "31.25".
	 */
	private double latitude = 0;
	private double longitude = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.obtain_discount_card_layout);
		ButterKnife.bind(this);
		// Must be read before getMyDiscountDetail runs, since that method calls
		// membershipCard.getId().
		membershipCard = (MembershipCard) getIntent().getSerializableExtra("membercard");
		latitude = getIntent().getDoubleExtra("latitude", 0);
		longitude = getIntent().getDoubleExtra("longitude", 0);

		initTitle();
		// Views must be looked up before the request starts, because the success callback calls
		// showUI, which writes to them.
		initViews();
		getMyDiscountDetail();
	}



	private void initTitle(){

		ImageButton backBtn = (ImageButton) this.findViewById(R.id.title_left);
		TextView fancyTitle = (TextView) findViewById(R.id.title_lefttext);
		TextView newTitle = (TextView) this.findViewById(R.id.titleTxt);
		TextView rightBtn = (TextView) this.findViewById(R.id.title_right);
		backBtn.setVisibility(View.VISIBLE);
		fancyTitle.setVisibility(View.GONE);
		newTitle.setVisibility(View.VISIBLE);
		newTitle.setTextSize(18.0f);
		newTitle.setTextColor(Color.WHITE);
		newTitle.setText("折扣卡信息");
		// The right button is hidden, so its text and size only show if it is made visible.
		rightBtn.setVisibility(View.GONE);
		rightBtn.setText("我的");
		rightBtn.setTextSize(22.0f);
		// All three title views send clicks to this activity's onClick, but only the back button
		// has a branch there.
		backBtn.setOnClickListener(this);
		fancyTitle.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
	}


	/**
	 * Handles title clicks registered in initTitle and the rlShopInfor click bound through
	 * ButterKnife; every view goes to super.onClick first.
	 */
	@Override
	@OnClick(R.id.rlShopInfor)
	public void onClick(View view) {
		super.onClick(view);
		if (view.getId() == R.id.title_left) {
			finish();
		} else if (view.getId() == R.id.rlShopInfor) {
			// The shop page receives the card's business id under the key "busiId".
			startActivity(new Intent(ObtainCardInfoActivity.this, ShopInfosActivity.class).putExtra("busiId", membershipCard.getBusinessId()));

		}
	}

	private void initViews(){
		discount_image = (ImageView) findViewById(R.id.discount_image);
		discount_count_tv = (TextView) findViewById(R.id.discount_count_tv);
		eriweima_tv = (TextView) findViewById(R.id.eriweima_tv);
		tel_iv = (ImageView) findViewById(R.id.tel_iv);
		distance_tv = (TextView) findViewById(R.id.distance_tv);
		address_tv = (TextView) findViewById(R.id.address_tv);
		activity_time_tv = (TextView) findViewById(R.id.activity_time_tv);
		expiry_time_tv = (TextView) findViewById(R.id.expiry_time_tv);
		uasge_role_tv = (TextView) findViewById(R.id.uasge_role_tv);
		use_record_layout = (RelativeLayout) findViewById(R.id.use_record_layout);

	}

	/**
	 * Runs only after a successful fetch, so it shows the server's copy of the card and its
	 * business.
	 */
	private void showUI(){
		BusinessCard card = membershipCard.getCard();
		//商品图片
		String imageUrl = card.getImageUrl();
		// A null or empty URL skips loading, leaving whatever image the layout supplies.
		if(imageUrl != null && !"".equals(imageUrl)){
			ImageLoader.getInstance().displayImage(imageUrl, discount_image, App.getImageLoaderDisplayOpition());
		}

		//折扣和卡号
		discount_count_tv.setText(card.getDiscount() + "折 卡号:" + membershipCard.getCardNo());

		//电话
		tel_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The phone number is read when the icon is tapped; a null or empty number shows a
				// toast.
				String tel = membershipCard.getBusiness().getPhone();
				if(tel != null && !"".equals(tel)){
					dialTelephone(tel);
				}else{
					showCustomToast("不是合法有效的电话号码");
				}
			}
		});
		//距离
		distance_tv.setText(membershipCard.getBusiness().getDistancePresentation());
		//地址
		address_tv.setText(membershipCard.getBusiness().getAddress());
		//活动时间
		if(membershipCard != null){
			// A null start time or deadline becomes "", so the text never contains "null".
			String cardMenshStartTime = membershipCard.getStartTime() == null ? "" : membershipCard.getStartTime();
			String cardMemshExpiryTime = membershipCard.getDeadline() == null ? "" : membershipCard.getDeadline();
			activity_time_tv.setText("活动时间：" + cardMenshStartTime + "至" + cardMemshExpiryTime);
		}else{
			activity_time_tv.setText("活动时间：" + card.getStartDate() + "至" + card.getExpiryDate());
		}

		//卡有效期
		expiry_time_tv.setText("卡有效期:" + card.getStartDate() + "至" + card.getExpiryDate());
		//使用规则
		uasge_role_tv.setText(card.getRule() == null ? "":card.getRule());

		//二维码
		eriweima_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ObtainCardInfoActivity.this,DiscountCardActivity.class);
				intent.putExtra("membercard",membershipCard);
				startActivity(intent);
			}
		});
		//使用记录
		use_record_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCustomToast("暂无使用记录");
			}
		});
	}


	/**
	 * 获取折扣卡信息
	 */
	public void getMyDiscountDetail() {
		// Both callbacks call stopProcess before doing anything else, so the progress indicator is
		// always dismissed.
		showProcess();
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		requestParams.addQueryStringParameter("longitude", longitude + "");
		requestParams.addQueryStringParameter("latitude", latitude + "");
		requestParams.addQueryStringParameter("cardMembershipId", membershipCard.getId());

		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// An expiry of 0 keeps this GET from being served from the HTTP cache, so each opening
		// fetches fresh data.
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.CLIENT_GET_MY_DISCOUNT_DETAIL, requestParams, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				String res = responseInfo.result;
				try{
					JSONObject object = new JSONObject(res);
					// Success needs code 200 and a body; any other code is shown in the toast,
					// e.g. "获取折扣卡数据失败：500".
					if(object.getInt("code") == 200){
						if(object.has("body")){
							membershipCard = JSONBuilder.getBuilder().jsonToObject(object.getString("body"), MembershipCard.class);
							showUI();
						}else{
							ToastUtil.showS(mContext, "获取折扣卡数据失败");
						}
					}else{
						ToastUtil.showS(mContext, "获取折扣卡数据失败："+object.getInt("code"));
					}
				}catch (Exception e){
					ToastUtil.showS(mContext, "获取折扣卡数据失败：" + (e.getMessage() == null ? "" : e.getMessage()));
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				// s is the failure text that xUtils passes in, appended to the toast.
				ToastUtil.showS(mContext, "获取折扣卡数据失败："+s);
			}
		});
	}

}
