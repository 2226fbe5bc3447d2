/*
 * Shows one coupon the user holds, first as an empty screen and then filled in from the server.
 * The CouponMembership passed in the intent supplies the coupon number and the coupon id. onResume
 * reads it once, draws the title and the blank views, and then getData fetches the full Coupon,
 * stores it in item and calls initViews again to fill the screen. Tapping tv211 opens
 * MyCardSCanerActivity with the coupon number and an image URL.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Coupon;
import com.brabeno.app.model.CouponMembership;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 我的优惠券
 */
public class MyCardListDetailActivity extends NormalActivity implements View.OnClickListener{

	/**
	 * Set in onCreate and cleared on the first onResume, so the setup and the network request run
	 * once per instance and not each time the screen comes back to the front.
	 */
	private boolean isOnCreate=false;
	Coupon item;
	CouponMembership couponMembership;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate=true;
		setContentView(R.layout.card_detail_my);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(isOnCreate){
			isOnCreate=false;
			// The "item" extra holds the membership, not the Coupon. The item field stays null
			// until getData answers, so the initViews call just below shows the empty state.
			couponMembership = (CouponMembership) getIntent().getSerializableExtra("item");
			initTitle();
			initViews();
			// With no membership nothing is requested, and the screen stays blank.
			if(couponMembership!=null){
				getData();
			}
		}
	}

	private void initTitle() {
		ImageButton backBtn = (ImageButton) findViewById(R.id.title_btn_left);
		TextView titleTxt = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("抵用券预览详情");
		titleTxt.setTextColor(getResources().getColor(R.color.white));
		titleTxt.setTextSize(18f);
	}

	/**
	 * Called twice: once before the request with item null, and once from the request callback
	 * with the fetched Coupon. Either way it ends by hiding add, iv_flower and tv2 and wiring
	 * tv211.
	 */
	private void initViews(){
		if(item!=null){
			CircleImageView iv = (CircleImageView)findViewById(R.id.iv_icon);
			// Falls back to the launcher icon unless the business has at least one image and that
			// image has a small version.
			if(item!=null&&item.getBusiness()!=null&&item.getBusiness().getImage()!=null&&item.getBusiness().getImage().size()>0&&item.getBusiness().getImage().get(0).getSmall()!=null){
				ImageLoader.getInstance().displayImage(item.getBusiness().getImage().get(0).getSmall().getUrl(), iv, App.getPortraitImageLoaderDisplayOpition());
			}else{
				iv.setImageResource(R.drawable.ic_launcher);
			}
			if(item.getBusiness()!=null){
				setTextMsg(R.id.tv_name,item.getBusiness().getName());
				setTextMsg(R.id.tv12, item.getBusiness().getDistancePresentation());
				setTextMsg(R.id.tv13, item.getBusiness().getAddress());

				setTextMsg(R.id.tv2, item.getPromotionTitle());
				setTextMsg(R.id.tv31, "有效期:"+item.getStartDate()+" 至 "+item.getExpiryDate()+"\n使用时间:"+item.getUseStartTime()+" 至 "+item.getUseEndTime()+"\n使用规则:"+item.getPromotionDetail());

			} else {
				setTextMsg(R.id.tv_name,"");
				setTextMsg(R.id.tv12,"");
				setTextMsg(R.id.tv13, "");
				setTextMsg(R.id.tv13, "");
				setTextMsg(R.id.tv2, "");
				setTextMsg(R.id.tv31, "");
			}

			setTextMsg(R.id.tv_price, "￥"+item.getReduction());
			setTextMsg(R.id.tv_price2,""+item.getName());
			setTextMsg(R.id.tv_content, "有效期至:"+item.getExpiryDate());

			findViewById(R.id.add).setOnClickListener(this);
			findViewById(R.id.tv12).setOnClickListener(this);
			findViewById(R.id.img1).setOnClickListener(this);

			// Expiry is checked before status, so an expired coupon shows only tv_state3 even when
			// status is 1. Status 1 shows tv_state2 with "已使用". Any other status shows tv_state
			// with "未使用", whatever isUsable returns.
			if(item.isExpired()){
				findViewById(R.id.tv_state).setVisibility(View.GONE);
				findViewById(R.id.tv_state2).setVisibility(View.GONE);
				findViewById(R.id.tv_state3).setVisibility(View.VISIBLE);
				this.setTextMsg(R.id.tv_state3,"已过期");
			}else{
				if(item.getStatus()==1){
					findViewById(R.id.tv_state).setVisibility(View.GONE);
					findViewById(R.id.tv_state2).setVisibility(View.VISIBLE);
					setTextMsg(R.id.tv_state2, "已使用");
					findViewById(R.id.tv_state3).setVisibility(View.GONE);
				} else {
					if(!item.isUsable()){
						findViewById(R.id.tv_state).setVisibility(View.VISIBLE);
						setTextMsg(R.id.tv_state, "未使用");
						findViewById(R.id.tv_state2).setVisibility(View.GONE);
						findViewById(R.id.tv_state3).setVisibility(View.GONE);
					}else{
						findViewById(R.id.tv_state).setVisibility(View.VISIBLE);
						findViewById(R.id.tv_state2).setVisibility(View.GONE);
						findViewById(R.id.tv_state3).setVisibility(View.GONE);
						setTextMsg(R.id.tv_state, "未使用");
					}

				}
			}
			// couponMembership is non-null here because item is only set by getData, and getData
			// runs only when there is a membership.
			setTextMsg(R.id.tv21, "券码:"+couponMembership.getCouponNo());

		} else {
			setTextMsg(R.id.tv21,"");
			setTextMsg(R.id.tv_name,"");
			setTextMsg(R.id.tv12,"");
			setTextMsg(R.id.tv13, "");
			setTextMsg(R.id.tv13, "");
			setTextMsg(R.id.tv2, "");
			setTextMsg(R.id.tv31, "");

			setTextMsg(R.id.tv_price, "");
			setTextMsg(R.id.tv_content, "");
			setTextMsg(R.id.tv_state, "");
			this.setTextMsg(R.id.add, "关注店铺并领劵");
		}
		findViewById(R.id.add).setVisibility(View.GONE);
		findViewById(R.id.iv_flower).setVisibility(View.GONE);
		findViewById(R.id.tv2).setVisibility(View.GONE);
		findViewById(R.id.tv211).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left:
			finish();
			break;
		case R.id.title_lefttext:
			finish();
			break;
			case R.id.tv211:
				// The scanner screen opens only when the coupon number is non-empty and the
				// business has a small image; otherwise the tap does nothing. The "img" extra it
				// passes is item.getImageUrl().
				if(couponMembership!=null&&(!TextUtils.isEmpty(couponMembership.getCouponNo()))&&item!=null&&item.getBusiness()!=null&&item.getBusiness().getImage()!=null&&item.getBusiness().getImage().size()>0&&item.getBusiness().getImage().get(0).getSmall()!=null){
					Intent intent =new Intent(context,MyCardSCanerActivity.class);
					intent.putExtra("str",couponMembership.getCouponNo());
					intent.putExtra("img",item.getImageUrl());
					startActivity(intent);
				}
			break;
		}
	}
	
	/**
	 * Sends userId and tokenId from AppConstants, plus couponId when the membership carries a
	 * coupon. A null result shows a toast, and a failure is ignored, which leaves the empty view
	 * in place.
	 */
	private void getData() {

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		if(couponMembership.getCoupon()!=null){
			params.addQueryStringParameter("couponId", couponMembership.getCoupon().getId());
		}

		HttpTools.request(context, Config.GET_CARD_DETAIL_BY_ID, params, HttpRequest.HttpMethod.GET, Coupon.class, null, true, new CallBack<Coupon>() {

			@Override
			public void onBack(Coupon result, List<Coupon> list, int response) {
				if(result!=null){
					item=result;
					initViews();
				} else {
					showCustomToast("没有更多数据了");
				}
			}

			@Override
			public void onFail(String msg) {

			}
		});
	}

}
