/*
 * Shows the details of one business and lets the user call it, view its address, photos and FAQ,
 * book, and follow or unfollow it. onCreate reads busiId and asks App for the current location,
 * and getLocation passes the coordinates to getInfoById. getInfoById fetches the business, stores
 * it in shopDetail and fills the views through showDetailInfo, which calls showCardsAndCoupons to
 * build the card and coupon rows. onClick dispatches every bound click by view id, and most of its
 * actions do nothing until shopDetail is loaded. Following and unfollowing go through a
 * confirmation dialog and then a POST in doConcern or undoConcern.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.ShowAddressActivity;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.BusinessAnnouncement;
import com.brabeno.app.model.BusinessCard;
import com.brabeno.app.model.Coupon;
import com.brabeno.app.model.Hours;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Tag;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.TagListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * 商家详情
 */
public class ShopInfosActivity extends NormalActivity implements App.YDTLocationListener{

	/**
	 * These fields are filled by the generated ViewBinder on ButterKnife.bind and set back to null
	 * on unbind. The ids must exist in activity_shop_infos or binding fails.
	 */
	@Bind(R.id.shop_image)
	ImageView shopImage;

	@Bind(R.id.shop_photos)
	TextView shopPhotos;

	@Bind(R.id.busi_name)
	TextView shopName;

	@Bind(R.id.btn_i_want_reserve)
	TextView btnIWantReserve;

	@Bind(R.id.shop_taglist)
	TagListView shopTaglist;

	@Bind(R.id.shop_distance)
	TextView shopDistance;

	@Bind(R.id.shop_tel)
	TextView shopTel;

	@Bind(R.id.shop_address)
	TextView shopAddress;

	@Bind(R.id.shop_time)
	TextView shopTime;

	@Bind(R.id.shop_announcement_title)
	TextView shopAnnouncementTitle;

	@Bind(R.id.shop_announcement_text)
	TextView shopAnnouncementText;

	@Bind(R.id.shop_introduce)
	TextView shopIntroduce;

	@Bind(R.id.btn_add_concern)
	TextView btnAddConcern;

	@Bind(R.id.shop_card_layout)
	LinearLayout shopCardLayout;

	@Bind(R.id.shop_coupon_layout)
	LinearLayout shopCouponLayout;

	@Bind(R.id.btn_show_more)
	TextView btnShowMore;

	@Bind(R.id.ll_annoncement)
	LinearLayout llAnnoncement;

	@Bind(R.id.faq_us_layout)
	RelativeLayout faq_us_layout;

	@Bind(R.id.count_tv)
	TextView count_tv;

	/**
	 * Read once from the intent extra "busiId". It is sent as businessId in every request and
	 * passed on to the photo, FAQ and reservation screens.
	 */
	private String busiId;
	/**
	 * 商家详情
	 */
	private Business shopDetail =null;
	/**
	 * 标签数据
	 */
	private final List<Tag> mTags = new ArrayList<Tag>();
	
	/**
	 * Bounds are set in onCreate because setCompoundDrawables draws a drawable only at the bounds
	 * it already has. The card and coupon rows reuse these icons.
	 */
	private Drawable cardico ;
	private Drawable couponico;

	/**
	 * 商家卡片
	 */
	private List<BusinessCard> cards;

	/**
	 * 商家优惠劵
	 */
	private List<Coupon> coupons;

	/**
	 * Holds the first image's large URL. It keeps its old value, initially "", when the business
	 * has no usable image, and the image click listener reads it when tapped.
	 */
	String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Setup order matters: the layout is set and bound before anything touches a view, and the
		// drawables are prepared before any row can be built.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_infos);
		ButterKnife.bind(this);
		busiId = getIntent().getStringExtra("busiId");
		// With a missing or empty extra the screen shows a toast and finishes, so no location
		// request or network call is made.
		if (!TextUtils.isEmpty(busiId)) {
			ButterKnife.bind(this);
			cardico = getResources().getDrawable(R.drawable.busi_card);
			cardico.setBounds(0, 0, cardico.getMinimumWidth(), cardico.getMinimumHeight());

			couponico = getResources().getDrawable(R.drawable.busi_coupon);
			couponico.setBounds(0, 0, couponico.getMinimumWidth(), couponico.getMinimumHeight());
			// The listener is registered before location is requested, so the result can reach
			// getLocation, which starts the detail request.
			App.getInstance().setYDTLocationListener(this);
			App.getInstance().startGetCurrentLocation(this);
		}else{
			showCustomToast("参数传递错误");
			finish();
		}
	}
	
	/**
	 * Coordinates are turned into strings by concatenation, e.g. 31.23 becomes "31.23". The
	 * callbacks pair showProcess with stopProcess on every outcome.
	 */
	private void getInfoById(double latitude,double longitude){
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		// Applies a short cache expiry to this HttpUtils, so a repeat GET for the same URL soon
		// after may be answered from its cache.
		http.configCurrentHttpCacheExpiry(500);
		RequestParams params = HttpTools.getRequestParams();
		// Token and user id are added only when the user is logged in, so anonymous users still
		// get the details.
		if (checkUserState()) {
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		params.addQueryStringParameter("businessId", busiId);
		 params.addQueryStringParameter("longitude", longitude+"");
		 params.addQueryStringParameter("latitude", latitude+"");
		http.send(HttpRequest.HttpMethod.GET, Config.CLIENT_GET_BUSINESS_BY_ID, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "get busi Detail"+responseInfo.result);
				try {
					JSONObject object=new JSONObject(responseInfo.result);
					Log.d("info", "code"+String.valueOf(object.optInt("code")));
					// optInt yields 0 when "code" is absent, so such a response takes the error
					// branch and shows code and message.
					if (object.optInt("code")==200) {
						// getJSONObject throws if "body" is missing or not an object. The catch
						// below then stops the progress indicator and leaves the views unchanged.
						JSONObject json=object.getJSONObject("body");
						// shopDetail is set before the views are filled, so onClick handlers see
						// the same object the screen shows.
						shopDetail =JSONBuilder.getBuilder().jsonToObject(json.toString(),Business.class);
						showDetailInfo(shopDetail);
						stopProcess();
					}else{
						stopProcess();
						showCustomToast(object.optInt("code")+" "+object.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A transport failure only hides progress and shows a toast; shopDetail keeps its
				// previous value.
				stopProcess();
				showCustomToast("获取数据失败,稍后请重试");
			}
		});
	}

	/**
	 * 显示详情数据
	 * @param b
	 */
	private void showDetailInfo(Business b) {
		// A null business is ignored and every view keeps its current content.
		if (b!=null) {
			//商家图片数据
			List<ImageContainer> i =b.getImage();
			// Only a non-empty image list whose first entry has a large version replaces url.
			// displayImage then shows that URL or, if none, whatever url held before.
			if (i!=null && i.size()>0 && i.get(0).getLarge()!=null) {
				url = i.get(0).getLarge().getUrl();
			}
			ImageLoader.getInstance().displayImage(url, shopImage,App.getImageLoaderDisplayOpition());
			// The full-size viewer is attached only when there is a URL, so tapping an image-less
			// header does nothing.
			if(!TextUtils.isEmpty(url)){
				shopImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Uri photo = Uri.parse(url);
						Intent intent = new Intent(context, PhotoActivity.class);
						intent.putExtra("photo", photo);
						startActivity(intent);
					}
				});
			}

			//商家名
			shopName.setText(b.getName());

			//商家标签
			String tag =b.getService();
			String tags[];
			// Cleared first so reloading the detail does not append the same tags twice.
			mTags.clear();
			if (!TextUtils.isEmpty(tag)) {
				// For "wifi,,parking" split yields "wifi", "" and "parking". The empty one is
				// skipped, and the others get ids 0 and 2 and backgrounds for positions 0 and 2.
				tags = tag.split(",");
				for (int i1 = 0; i1 < tags.length; i1++) {
					if (!TextUtils.isEmpty(tags[i1])) {
						Tag tag1 = new Tag();
						tag1.setId(i1);
						tag1.setChecked(false);
						tag1.setTitle(tags[i1]);
						tag1.setTextColorResId(Color.parseColor("#666666"));
						tag1.setBackgroundResId(getRandomBackRes(i1));
						mTags.add(tag1);
					}
				}
				// The tag view is updated only when the service string is non-empty; otherwise it
				// keeps what it showed before.
				shopTaglist.setTags(mTags);
			}

			//距离
			shopDistance.setText(b.getDistancePresentation());

			//电话
			shopTel.setText(b.getPhone());

			//地址
			shopAddress.setText(b.getAddress());

			//时间
			if(b.getHours()!=null && b.getHours().size()>0){
				// Each description has commas turned into spaces and ends with a newline. E.g.
				// "Mon-Fri,9-18" and "Sat,10-16" give "Mon-Fri 9-18\nSat 10-16\n".
				Iterator<Hours> iterator = b.getHours().iterator();
				String time = "";
				while (iterator.hasNext()){
					Hours hours = iterator.next();
					time += hours.getDescription().replace(","," ")+"\n";
				}
				if(!TextUtils.isEmpty(time)){
					// Drops the final newline so the text does not end with an empty line.
					time=time.substring(0, time.length()-1);
					shopTime.setText(time);
				}else{
					shopTime.setText("");
				}
			}else{
				shopTime.setText("");
			}

			//显示卡和优惠券
			cards = b.getCards();
			coupons = b.getCoupons();
			showCardsAndCoupons(false);

			//公告
			if (b.getNewestAnnouncement()!=null) {
				BusinessAnnouncement e=b.getNewestAnnouncement();
				if (!TextUtils.isEmpty(e.getTitle())) {
					shopAnnouncementTitle.setText(e.getTitle());
					shopAnnouncementTitle.setVisibility(View.VISIBLE);
				}else{
					shopAnnouncementTitle.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(e.getAnnouncement())) {
					shopAnnouncementText.setText(e.getAnnouncement());
					shopAnnouncementText.setVisibility(View.VISIBLE);
				}else{
					shopAnnouncementText.setVisibility(View.GONE);
				}
			}else{
				llAnnoncement.setVisibility(View.GONE);
			}

			//商家介绍
			shopIntroduce.setText(b.getDescription());

			//是否关注，关注按钮状态
			if (b.isConcern()) {
				btnAddConcern.setText("取消关注");
			}else {
				btnAddConcern.setText("关注我们");
			}
			faq_us_layout.setOnClickListener(this);
			// Concatenating with "" turns the count into text, e.g. 0 becomes "0".
			count_tv.setText(b.getFeedbackCount()+"");
		}
	}

	/**
	 * Both containers are emptied first, so each call shows only the rows built now. Each row has
	 * a vertical text column with weight 1 that takes the free width, a 25dp button on the right,
	 * and a 1px divider below.
	 */
	private void showCardsAndCoupons(boolean isShowAll){

		shopCardLayout.removeAllViews();
		shopCouponLayout.removeAllViews();

		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(
				dp2px(25), dp2px(25));
		LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp6.setMargins(dp2px(20),0,0,0);
		LinearLayout.LayoutParams lp7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		lp7.setMargins(0, dp2px(3), 0, dp2px(3));
		if (cards!=null && cards.size()>0) {
			shopCardLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < cards.size(); i++) {
				// A final copy of the loop index lets the click listener open the card at this
				// position.
				final int index = i;
				LinearLayout linearLayout =new LinearLayout(context);
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				linearLayout.setGravity(Gravity.CENTER_VERTICAL);
				linearLayout.setBackgroundColor(Color.parseColor("#ffffff"));

				LinearLayout linearLayout2 =new LinearLayout(context);
				linearLayout2.setOrientation(LinearLayout.VERTICAL);
				linearLayout2.setGravity(Gravity.LEFT);

				TextView tv1 = new TextView(context);
				tv1.setText(cards.get(i).getName());
				tv1.setTextSize(14);
				tv1.setTextColor(Color.parseColor("#333333"));
				tv1.setCompoundDrawablePadding(5);
				// Relies on cardico having bounds from onCreate; without them the icon would not
				// show.
				tv1.setCompoundDrawables(cardico, null, null, null);
				linearLayout2.addView(tv1,lp1);

				TextView tv_detail = new TextView(context);
				tv_detail.setText(cards.get(i).getDescription());
				tv_detail.setTextSize(14);
				tv_detail.setTextColor(Color.parseColor("#666666"));
				linearLayout2.addView(tv_detail,lp6);

				linearLayout.addView(linearLayout2,lp2);

				Button button =new Button(context);
				button.setBackgroundResource(R.drawable.title_back);
				linearLayout.addView(button,lp5);

				linearLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,UnObatainCardInfoActivity.class);
						// The card is cast to Serializable to be put in the intent; the cast
						// throws if the model does not implement it.
						intent.putExtra("card",(Serializable) cards.get(index));
						startActivity(intent);
					}
				});
				shopCardLayout.addView(linearLayout,lp7);
				View line =new View(context);
				line.setBackgroundColor(Color.parseColor("#eeeeee"));
				shopCardLayout.addView(line,lp4);
				// In collapsed mode the loop stops after the first row.
				if (!isShowAll) {
					break;
				}
			}
		}else{
			shopCardLayout.setVisibility(View.GONE);
		}

		if (coupons!=null && coupons.size()>0) {
			shopCouponLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < coupons.size(); i++) {
				final int index = i;
				LinearLayout linearLayout =new LinearLayout(context);
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				linearLayout.setGravity(Gravity.CENTER_VERTICAL);
				linearLayout.setBackgroundColor(Color.parseColor("#ffffff"));

				LinearLayout linearLayout2 =new LinearLayout(context);
				linearLayout2.setOrientation(LinearLayout.VERTICAL);
				linearLayout2.setGravity(Gravity.LEFT);

				TextView tv1 = new TextView(context);
				tv1.setText(coupons.get(i).getName());
				tv1.setTextSize(14);
				tv1.setTextColor(Color.parseColor("#333333"));
				tv1.setCompoundDrawablePadding(5);
				tv1.setCompoundDrawables(couponico, null, null, null);
				linearLayout2.addView(tv1,lp1);

				TextView tv_detail = new TextView(context);
				tv_detail.setText(coupons.get(i).getPromotionDetail());
				tv_detail.setTextSize(14);
				tv_detail.setTextColor(Color.parseColor("#666666"));
				linearLayout2.addView(tv_detail,lp6);

				linearLayout.addView(linearLayout2,lp2);

				Button button =new Button(context);
				button.setBackgroundResource(R.drawable.title_back);
				linearLayout.addView(button,lp5);

				linearLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,CardListDetailActivity.class);
						// The coupon goes into the extra "item" for the detail screen.
						intent.putExtra("item",(Serializable) coupons.get(index));
						startActivity(intent);
					}
				});
				shopCouponLayout.addView(linearLayout,lp7);
				View line =new View(context);
				line.setBackgroundColor(Color.parseColor("#eeeeee"));
				shopCouponLayout.addView(line,lp4);
				// Same first-row-only rule as for cards.
				if (!isShowAll) {
					break;
				}
			}
		}else{
			shopCouponLayout.setVisibility(View.GONE);
		}

		//判断是否显示“显示全部”
		boolean isShowMoreCard = false;
		boolean isShowMoreCoupon = false;
		boolean isShowMoreItem = false;
		if(cards!=null && cards.size() >= 2){
			isShowMoreCard = true;
		}
		if (coupons!=null && coupons.size() >= 2) {
			isShowMoreCoupon=true;
		}
		if (cards!=null && coupons!=null && (cards.size()+coupons.size()) > 2) {
			isShowMoreItem=true;
		}
		if (isShowMoreCard||isShowMoreCoupon||isShowMoreItem) {
			btnShowMore.setVisibility(View.VISIBLE);
			btnShowMore.setOnClickListener(this);
		}else{
			btnShowMore.setVisibility(View.GONE);
			// The listener is cleared when hidden so the collapsed state needs no click handling.
			btnShowMore.setOnClickListener(null);
		}

	}

	/**
	 * 按位置循环选择标签背景
	 * @param poi
	 * @return
	 */
	private int getRandomBackRes(int poi){
		// Picks one of six backgrounds in turn by position: 7 % 6 = 1 gives tag_bg_2. Positions
		// from showDetailInfo are never negative, so the default case is not reached from there.
		int res =R.drawable.tag_bg;
		switch (poi%6) {
			case 0:
				res =R.drawable.tag_bg_1;
				break;
			case 1:
				res =R.drawable.tag_bg_2;
				break;
			case 2:
				res =R.drawable.tag_bg_3;
				break;
			case 3:
				res =R.drawable.tag_bg_4;
				break;
			case 4:
				res =R.drawable.tag_bg_5;
				break;
			case 5:
				res =R.drawable.tag_bg_6;
				break;
			default:
				res =R.drawable.tag_bg;
				break;
		}
		return res;
	}

	@OnClick({R.id.shop_tel,R.id.shop_address,R.id.btn_add_concern,R.id.btn_i_want_reserve,R.id.shop_photos,R.id.btn_show_more,R.id.faq_us_layout})
	@Override
	public void onClick(View v) {
		// Shared by the binder's debounced listeners and by the listeners this class sets itself,
		// so each case is chosen only by view id.
		switch (v.getId()) {

			case R.id.shop_tel:
				// Dials whatever number is shown and does nothing while the text is empty.
				if (!TextUtils.isEmpty(shopTel.getText().toString())) {
					Intent intent5 = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+shopTel.getText().toString()));
					intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent5);
				}
				break;
			case R.id.shop_address:
				// Does nothing until details have loaded, since the coordinates come from
				// shopDetail.
				if(shopDetail!=null){
					Intent intent=new Intent(context,ShowAddressActivity.class);
					double longitude=shopDetail.getLongitude();
					double latitude=shopDetail.getLatitude();
					intent.putExtra("title", "商家地址");
					intent.putExtra("name", shopDetail.getName());
					intent.putExtra("longitude", longitude);
					intent.putExtra("latitude", latitude);
					startActivity(intent);
				}
				break;
			case R.id.shop_photos:
				Intent intent2 = new Intent(context,ShopPhotosActivity.class);
				intent2.putExtra("busiId", busiId);
				startActivity(intent2);
				break;
			case R.id.btn_show_more:
				// Rebuilds every card and coupon row, then hides the button, because all items are
				// now shown.
				showCardsAndCoupons(true);
				btnShowMore.setVisibility(View.GONE);
				break;
			case R.id.btn_add_concern:
				// The dialog depends on the current follow state. okButton, cancelButton and
				// dialog are not declared here; they are set up after the CustomDialog call and
				// dismissed from their listeners.
				if (shopDetail != null && !shopDetail.isConcern()) {
					CustomDialog(context, "关注确认", "是否确认关注\n【"+shopDetail.getName()+"】", 0);

					okButton.setText("立即关注");
					okButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							doConcern();
							dialog.dismiss();
						}
					});
					cancelButton.setText("取消");
					cancelButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				} else if (shopDetail != null) {
					CustomDialog(context, "取消关注", "是否取消关注\n【"+shopDetail.getName()+"】", 0);

					okButton.setText("确认");
					okButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							undoConcern();
							dialog.dismiss();
						}
					});
					cancelButton.setText("取消");
					cancelButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
				break;
			case R.id.btn_i_want_reserve:
				// Reservation needs loaded details that allow it. A logged-out user is sent to
				// login instead, and any other case shows a toast.
				if(shopDetail!=null && shopDetail.isReservation()){
					if (checkUserState()) {
						Intent intent=new Intent(ShopInfosActivity.this, ResevationActivity.class);
						intent.putExtra("busId", busiId);
						intent.putExtra("name", shopDetail.getName());
						startActivity(intent);
					}else {
						if (!checkUserState()) {
							Intent intent = new Intent(ShopInfosActivity.this,LoginActivity.class);
							startActivity(intent);
						}
					}
				}else{
					showCustomToast("该商家不支持预约噢");
				}
				break;
			case R.id.faq_us_layout:
				// Opens the FAQ only once the business name is known.
				if(shopDetail!=null){
					Intent intent3 = new Intent(ShopInfosActivity.this,FAQListActivity.class);
					intent3.putExtra("busId",busiId);
					intent3.putExtra("busName",shopDetail.getName());
					startActivity(intent3);
				}
				break;
			default:
				break;
		}
	}
	/**
	 * 关注
	 */
	private void doConcern(){
		// Sends the stored token and user id without first checking login state. Only the follow
		// dialog calls this method.
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("businessId", busiId);
		http.send(HttpRequest.HttpMethod.POST, Config.CLIENT_BUSINESS_CONCERN, params, new RequestCallBack<String>() {


			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info", "shop do concern***"+responseInfo.result);
				try {
					JSONObject object=new JSONObject(responseInfo.result);
					Log.d("Info", "code"+String.valueOf(object.optInt("code")));
					// On success a second dialog offers to open the followed-business list, and
					// onResume is then called.
					if (object.optInt("code")==200) {
						CustomDialog(context, "关注成功", "关注成功！是否前往查看我关注的商家？", 0);
						okButton.setText("前往我的关注");
						okButton.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context, BusinessConcernedActivity.class);
								startActivity(intent);
								dialog.dismiss();
							}
						});
						cancelButton.setText("留在本页");
						cancelButton.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						onResume();
					}else{
						// A non-200 code shows the code and server message; the button text is not
						// changed.
						showCustomToast(object.optInt("code")+"  "+object.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("关注失败，请稍后重试");
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}
		});
	}

	/**
	 * 取消关注
	 */
	private void undoConcern(){
		// Same request shape as doConcern, sent to the unfollow endpoint.
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("businessId", busiId);
		http.send(HttpRequest.HttpMethod.POST, Config.CLIENT_BUSINESS_CONCERN_CANCEL, params, new RequestCallBack<String>() {


			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info", "shop do concern***"+responseInfo.result);
				try {
					JSONObject object=new JSONObject(responseInfo.result);
					Log.d("Info", "code"+String.valueOf(object.optInt("code")));
					if (object.optInt("code")==200) {
						// Shows a toast, then calls onResume.
						showCustomToast("取消成功！");
						onResume();
					}else{
						showCustomToast(object.optInt("code")+"  "+object.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("取消失败，请重试！");
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}
		});
	}

	@Override
	public void getLocation(BDLocation location) {
		// A null location is ignored, so no detail request is sent for it.
		if (location != null) {
			getInfoById(location.getLatitude(),location.getLongitude());
		}
	}
}
