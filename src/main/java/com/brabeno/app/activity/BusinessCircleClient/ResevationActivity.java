/*
 * Builds and submits a reservation for one business, whose id arrives as the "busId" extra. The
 * user fills in name, arrival time, party size and phone, and picks products in a picker activity
 * (request 100). The user may also pick a discount card (300) and a coupon (400). Each result
 * updates the shared price fields and calls getAllPrice, which recomputes the totals and, once a
 * time is set, asks the server for a pay-now quote. Submitting calls invalid with pay type 0 or 1,
 * which validates the fields, assembles a Reservation and hands it to add for a JSON POST. The
 * adapter renders productsList, the same list that drives pricing and submission.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.BusinessCircleClient.order.MyUnUseCouponListActivity;
import com.brabeno.app.activity.BusinessCircleClient.order.MyUnUseDIsCountCardListActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.BusinessCard;
import com.brabeno.app.model.Coupon;
import com.brabeno.app.model.DishesCardAndCoupon;
import com.brabeno.app.model.Product;
import com.brabeno.app.model.ProductCategory;
import com.brabeno.app.model.Reservation;
import com.brabeno.app.model.ReservationCard;
import com.brabeno.app.model.ReservationCoupon;
import com.brabeno.app.model.ReservationDiscountInfo;
import com.brabeno.app.model.ReservationProduct;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.NoScrollListView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 发起预约，我要预约页面
 */
public class ResevationActivity extends NormalActivity {

	TextView commit_tv;
    EditText name_et, description_et;
    TextView time_tv, number_tv, phone_tv, pick_product_tv;
    NoScrollListView listView;
    private ProdycatAdapter adapter;
    private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
	/**
	 * Business id from the "busId" extra; it goes into every request and is passed on to the
	 * picker activities.
	 */
	private String busiId ;
	private String busName ;
	/**
	 * Last selection returned by the product picker; it is sent back as "pick" so the picker can
	 * reopen with the earlier choices.
	 */
	private List<ProductCategory> categoriesList = new ArrayList<>();
	/**
	 * Flattened picked products, with at most one entry per product id and only entries whose
	 * pickCount is above zero; it feeds the adapter, the totals and the submitted product list.
	 */
	private List<Product> productsList = new ArrayList<>();//原始商品列表
    TextView tvDiscountNum, tvCouponNum;
    TextView totle_price_tv, pay_info_tv;
    private double allPrice = 0;//总价格
    private double discountPrice = 0;//折扣的钱
    private double couponPrice = 0;//代金券的钱
    /**
     * Never below zero after getAllPrice runs; pay type 0 submits this value as the reservation's
     * discountPrice.
     */
    private double finallyPrice = 0;//最终价格

    /**
     * While non-null, every getAllPrice call recomputes discountPrice from this card's discount
     * against the current allPrice.
     */
    private BusinessCard discountCard;
    /**
     * Only its reduction is used for pricing, copied once into couponPrice when the coupon is
     * picked.
     */
    private Coupon dishesCoupon;

    TextView commit_tv2;
	/**
	 * Latest pay-now quote from getDiscountInfo; pay type 1 cannot submit without it and sends its
	 * fee as discountPrice.
	 */
	private ReservationDiscountInfo discountInfo;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resevation_activity_layout);
		// busName is read from the "name" extra; busiId identifies the business for the requests
		// and pickers below.
		busiId =  getIntent().getStringExtra("busId");
		busName = getIntent().getStringExtra("name");
		initTitle();
		initView();
	}

    /**
     * Sets up the title bar: the back button closes the screen, and the right-hand button is
     * hidden but still routed to onClick, where its id starts a pay-type-0 submission.
     */
    private void initTitle() {
        ImageButton backButton = (ImageButton) findViewById(R.id.title_back);
        TextView titleLeftText = (TextView) findViewById(R.id.title_lefttext);
        TextView titleText = (TextView) findViewById(R.id.titleTxt);
        TextView titleOkBtn = (TextView) findViewById(R.id.title_rightTextBtn);
        backButton.setVisibility(View.VISIBLE);
        titleLeftText.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setTextSize(18);
        titleText.setTextColor(Color.WHITE);
        titleText.setText("我要预约");
        titleOkBtn.setVisibility(View.GONE);
        titleOkBtn.setText("发起预约");
        titleOkBtn.setTextColor(Color.WHITE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleLeftText.setOnClickListener(this);
        titleOkBtn.setOnClickListener(this);
    }

    /**
     * Binds the form views and wires every clickable one to this activity's onClick; the discount
     * and coupon labels act as click targets and display text.
     */
    private void initView() {
		name_et = (EditText) findViewById(R.id.name_et);
		time_tv = (TextView) findViewById(R.id.time_tv);
		time_tv.setOnClickListener(this);
		number_tv = (TextView) findViewById(R.id.number_tv);
		phone_tv = (TextView) findViewById(R.id.phone_tv);
		description_et = (EditText) findViewById(R.id.description_et);
		pick_product_tv = (TextView) findViewById(R.id.pick_product_tv);
        pick_product_tv.setOnClickListener(this);
		listView = (NoScrollListView) findViewById(R.id.product_list);
        adapter = new ProdycatAdapter();
		listView.setAdapter(adapter);

        // checkUserState is evaluated first, so USERINFO's auth status is read only when it
        // returns true; with auth status 3 the name and phone are prefilled, and nulls are shown
        // as empty text.
        if (checkUserState() && AppConstants.USERINFO.getAuthStatus() == 3) {
            name_et.setText(AppConstants.USERINFO.getNickName() == null ? "" : AppConstants.USERINFO.getNickName());
            phone_tv.setText(AppConstants.USERINFO.getPhone() == null ? "" : AppConstants.USERINFO.getPhone());
        }

        tvDiscountNum = (TextView) findViewById(R.id.tvDiscountNum);
        tvCouponNum = (TextView) findViewById(R.id.tvCouponNum);
        pay_info_tv = (TextView) findViewById(R.id.pay_info_tv);

        tvDiscountNum.setOnClickListener(this);
        tvCouponNum.setOnClickListener(this);

        totle_price_tv = (TextView) findViewById(R.id.totle_price_tv);
        tvDiscountNum = (TextView) findViewById(R.id.tvDiscountNum);
        tvCouponNum = (TextView) findViewById(R.id.tvCouponNum);

        tvDiscountNum.setOnClickListener(this);
        tvCouponNum.setOnClickListener(this);
        // commit_tv submits with pay type 0 and commit_tv2 with pay type 1, the reserve-and-pay
        // path in add.
        commit_tv = (TextView) findViewById(R.id.commit_tv);
        commit_tv2 = (TextView) findViewById(R.id.commit_tv2);
		commit_tv.setOnClickListener(this);
        commit_tv2.setOnClickListener(this);
	}

    /**
     * Checks name, time, time against now, party size and phone in that order; the first failing
     * check shows a toast and returns, so nothing is sent. When all pass, it builds the
     * Reservation and calls add.
     */
    private void invalid(int type) {
        String name = name_et.getText().toString();
        if(null == name || "".equals(name)) {
            showCustomToast("预约人姓名不能为空");
            return;
        }
        String time =time_tv.getText().toString();
        if(null == time ||"".equals(time)){
            showCustomToast("请选择到店时间");
            return;
        }
        // Any result of zero or more from the comparison aborts with the toast saying the arrival
        // time may not be earlier than now.
        if (DateTimePicker.compareDateTimeByString(time, TimeUtils.getTimeString()) >= 0){
            showCustomToast("到店时间不能早于当前时间");
            return;
        }
        String number = number_tv.getText().toString();
        if(null == number || "".equals(number)) {
            showCustomToast("请输入预约人数");
            return;
        }
        String phone = phone_tv.getText().toString();
        if(null == phone || "".equals(phone)) {
            showCustomToast("请输入联系人电话");
            return;
        }
        Reservation resevationObj = new Reservation();
        resevationObj.setBusinessId(busiId);
        resevationObj.setUserId(AppConstants.USERINFO.getId());
        resevationObj.setName(name);


        String description = description_et.getText().toString();
        if (null != description && !"".equals(description)){
            resevationObj.setDescription(description);
        }

        resevationObj.setPhone(phone);
        // Integer.parseInt throws NumberFormatException on non-numeric text, since the checks
        // above only reject empty input.
        resevationObj.setSize(Integer.parseInt(number));
        resevationObj.setReserveTime(time);

        resevationObj.setPayType(type);
        if (discountCard != null) {
            // The card is converted by serializing it to JSON and parsing that JSON as a
            // ReservationCard; the coupon below is converted the same way.
            ReservationCard reservationCard = JSONBuilder.getBuilder().jsonToObject(JSONBuilder.getBuilder().toJson(discountCard), ReservationCard.class);
            resevationObj.setReservationCard(reservationCard);
        }
        if (dishesCoupon != null) {
            ReservationCoupon reservationCoupon = JSONBuilder.getBuilder().jsonToObject(JSONBuilder.getBuilder().toJson(dishesCoupon), ReservationCoupon.class);
            resevationObj.setReservationCoupon(reservationCoupon);
        }
        // Each picked product becomes a ReservationProduct carrying only its id and pick count;
        // per-product prices are not sent.
        if(productsList != null && productsList.size() > 0) {
            List<ReservationProduct> mReservationProductList = new ArrayList<>();
            for (int i = 0; i < productsList.size(); i++) {
                Product product = productsList.get(i);
                int count = product.getPickCount();
                double price = product.getPrice();

                ReservationProduct mReservationProduct = new ReservationProduct();
                mReservationProduct.setId(product.getId());
                mReservationProduct.setCount(product.getPickCount());

                mReservationProductList.add(mReservationProduct);
            }

            resevationObj.setReservationProductList(mReservationProductList);
        }
        // price is always the raw total. For type 0, discountPrice is the local result; e.g.
        // allPrice 100 with an 8.5 card (saving 15) and a 10 coupon gives finallyPrice 75. Type 1
        // uses the server quote instead.
        resevationObj.setPrice(allPrice);
        if (type == 0){
            resevationObj.setDiscountPrice(finallyPrice);
        } else if (type == 1) {
            if (discountInfo == null) {
                showCustomToast("暂未获取到优惠信息");
                return;
            }
            // The quoted fee arrives as a string and is parsed here; text that is not a number
            // throws NumberFormatException.
            resevationObj.setDiscountPrice(Double.parseDouble(discountInfo.getFee()));
        }
        add(resevationObj);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The title button and commit_tv both submit with pay type 0. The card and coupon pickers
        // open only when allPrice is positive, so products must be chosen first.
        switch (v.getId()) {
            case R.id.title_rightTextBtn:
                invalid(0);
                break;
            case R.id.time_tv:
                showDateTimeSelecterAfterNow(time_tv);
                break;
            case R.id.pick_product_tv:
                Intent in = new Intent(this, PickGoodsListActivity.class);
                in.putExtra("busId", busiId);
                if (null != categoriesList && categoriesList.size() > 0) {
                    in.putExtra("pick", (Serializable) categoriesList);
                }
                startActivityForResult(in, 100);
                break;
            case R.id.rlDiscountCart://使用优惠卡
                if (allPrice > 0) {
                    Intent mIntent = new Intent(context, MyUnUseDIsCountCardListActivity.class);
                    mIntent.putExtra("busId", busiId);
                    startActivityForResult(mIntent, 300);
                } else {
                    showCustomToast("请先选择商品哦");
                }
                break;
            case R.id.rlCoupon://代金券
                if (allPrice > 0) {
                    Intent mIntent = new Intent(context, MyUnUseCouponListActivity.class);
                    // The coupon list receives the raw total along with the business id.
                    mIntent.putExtra("allPrice", allPrice);
                    mIntent.putExtra("busId", busiId);
                    startActivityForResult(mIntent, 400);
                } else {
                    showCustomToast("请先选择商品哦");
                }
                break;
            case R.id.commit_tv:
                invalid(0);
                break;
            case R.id.commit_tv2:
                invalid(1);
                break;
        }
    }

    /**
     * This method recomputes the raw total and the card saving from the picked products and applies
     * the savings. It then refreshes the labels and, when possible, the pay-now quote.
     */
    private void getAllPrice() {
        allPrice = 0;
        for (Product product : productsList) {
            allPrice += product.getPrice() * product.getPickCount();
        }
        if (discountCard != null) {
            // Discounts of 1 or more are read as tenths and smaller ones as fractions: 8.5 becomes
            // 0.85, and 0.85 stays 0.85. With allPrice 200, either gives a saving of 200 - 170 =
            // 30.
            double value = discountCard.getDiscount() >= 1 ? discountCard.getDiscount() / 10 : discountCard.getDiscount();
            discountPrice = allPrice - allPrice * value;
        }
        // A zero saving leaves the label untouched, so it keeps whatever count text
        // getCardAndCouponCount last wrote there.
        if (discountPrice != 0) {
            tvDiscountNum.setText(" - " + new BigDecimal(discountPrice).setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        if (couponPrice != 0) {
            tvCouponNum.setText(" - " + new BigDecimal(couponPrice).setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        // The result is clamped at zero: allPrice 20 with a 30 coupon gives -10, stored as 0.
        finallyPrice = allPrice - discountPrice - couponPrice;
        if (finallyPrice < 0) {
            finallyPrice = 0;
        }
        // finallyPrice is printed as a raw double without rounding, for example "(共75.0元)".
        totle_price_tv.setText("(共" + finallyPrice + "元)");
        // The quote depends on reserveTime, so it is requested only after a time has been picked
        // and only for a positive amount.
        if (finallyPrice > 0  && !TextUtils.isEmpty(time_tv.getText().toString())) {
            getDiscountInfo();
        }
    }

    /**
     * 获取优惠信息
     */
    private void getDiscountInfo(){
        // Sends a GET with the token, user, business, chosen time and finallyPrice. On code 200
        // with a body, the quote is stored in discountInfo and its hours, rate and fee are written
        // to pay_info_tv. Failures and parse errors leave any earlier discountInfo in place.
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        requestParams.addQueryStringParameter("businessId", busiId);
        requestParams.addQueryStringParameter("reserveTime", time_tv.getText().toString());
        requestParams.addQueryStringParameter("price", finallyPrice + "");
        HttpTools.getHttpUtils().
                send(HttpRequest.HttpMethod.GET,
                        Config.GET_RESERVATION_DISCOUNT_INFO,
                        requestParams,
                        new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getInt throws when "code" is missing or not numeric; the catch below only
                    // prints the error.
                    if(jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            discountInfo = JSONBuilder.getBuilder().jsonToObject(jsonObject.get("body").toString(), ReservationDiscountInfo.class);
                            if (discountInfo != null) {
                                pay_info_tv.setText("您提前了"+ discountInfo.getDiscount().getHours() + "小时预约,立即付款可享"
                                        + discountInfo.getDiscount().getDiscount() + "折,只需付款"
                                        + discountInfo.getFee() + "元");
                            }
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker reports its selection only on a positive
        // result.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // The extra is cast unchecked to a category list; a null or empty selection leaves
            // productsList and the totals as they were.
            categoriesList = (List<ProductCategory>) data.getSerializableExtra("pick");
            if (null != categoriesList) {
                if (categoriesList != null && categoriesList.size() > 0) {
                    // The list is rebuilt from scratch on each picker result, so products dropped
                    // in the picker also disappear here.
                    productsList.clear();
                    for(int i = 0; i < categoriesList.size(); i++) {
                        Product[] products = categoriesList.get(i).getProducts();
                        if(products != null && products.length > 0) {
                            for(int j = 0; j < products.length; j++) {
                                // Products with a zero count are skipped, and isContain skips an
                                // id already added, so a product listed under two categories is
                                // counted once.
                                if(products[j].getPickCount() > 0 && !isContain(products[j])) {
                                    productsList.add(products[j]);
                                }
                            }
                        }
                    }
                    // The order matters: the list is refreshed, then totals are recomputed, then
                    // counts are fetched using the new allPrice.
                    adapter.notifyDataSetChanged();
                    getAllPrice();
                    getCardAndCouponCount();
                }
            }
        } else if(requestCode == 300 && resultCode == RESULT_OK) {
            //优惠卡
            discountCard = (BusinessCard) data.getSerializableExtra("discount");
            // Same tenths-or-fraction rule as in getAllPrice, e.g. 9 becomes 0.9.
            if (discountCard != null) {
                double value;
                if(discountCard.getDiscount() >= 1) {
                    value = discountCard.getDiscount() / 10;
                } else {
                    value = discountCard.getDiscount();
                }
                // The card saving is computed against allPrice at the moment the card is picked.
                // Later product changes in getAllPrice recompute it from the card.
                discountPrice = allPrice - allPrice * value;
                getAllPrice();
            }

        } else if(requestCode == 400 && resultCode == RESULT_OK) {
            //优惠券
            dishesCoupon = (Coupon) data.getSerializableExtra("coupon");
            if (dishesCoupon != null) {
                // The coupon is a flat amount; getAllPrice subtracts it after the card saving.
                couponPrice = dishesCoupon.getReduction();
                getAllPrice();
            }
        }
    }

    /**
     * 原始商品列表是否包含了刚刚选中的商品
     * @param product
     */
    private boolean isContain(Product product) {
        // Linear scan comparing ids with equals; an empty list returns false at once.
        if(productsList.size() > 0) {
            for (int i = 0; i < productsList.size(); i++) {
                if(productsList.get(i).getId().equals(product.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

	/**
	 * POSTs the reservation as a UTF-8 JSON body, with the user id and token in the query string.
	 * The progress indicator stays up until either callback stops it.
	 */
	private void add(final Reservation reservation){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(reservation),"utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
		showProcess();
        HttpTools.getHttpUtils().
        send(HttpRequest.HttpMethod.POST,
                Config.PUT_BUSINESS_ADD_RESERVATION,
        		params,
                new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (jsonObject.optInt("code") == 200) {
                        // Pay type 1 opens the detail screen for the reservation id parsed from
                        // the response body and closes this screen. Pay type 0 shows a
                        // confirmation dialog whose two buttons both close it.
                        if (reservation.getPayType() == 1) {//发起并付款
                            Reservation resevationObj = JSONBuilder.getBuilder().jsonToObject(jsonObject.optString("body"), Reservation.class);
                            startActivity(new Intent(context, AppointMentDetailActivity.class)
                                .putExtra("mReservationId", resevationObj.getId()));

                            finish();
                        } else {
                            CustomDialog(context, "预约成功", "预约发送成功！您可前往我的预约查看。", 0);
                            // The dialog's buttons are rewired after CustomDialog returns: OK
                            // opens the user's reservations for this business, and cancel only
                            // closes.
                            okButton.setText("前往我的预约");
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(context, MyAppointmentActivity.class).putExtra("id", busiId));
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                        }

                    } else {
                        // Non-200 codes show the server message; any exception, including a body
                        // that cannot be parsed, shows the exception message instead.
                        showCustomToast("预约失败," + jsonObject.optString("message"));
                    }
                }catch (Exception e) {
                    showCustomToast("预约失败," + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                // Transport failures show the library's error string after hiding the progress
                // indicator.
                showCustomToast("预约失败," + s);
            }
        });

	}

    /**
     * 获取有效优惠券个数和优惠卡个数
     */
	private void getCardAndCouponCount() {
        // POSTs the raw allPrice, not the discounted total, to ask how many cards and coupons are
        // usable.
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        requestParams.addQueryStringParameter("businessId", busiId);
        requestParams.addQueryStringParameter("price", allPrice + "");
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.GET_CARD_COUPON__COUNT,
                requestParams, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if(jsonObject.getInt("code") == 200) {
                                if (jsonObject.has("body")) {
                                    DishesCardAndCoupon cardAndCoupon = JSONBuilder.getBuilder().jsonToObject(jsonObject.optString("body"), DishesCardAndCoupon.class);
                                    if (cardAndCoupon != null){
                                        int cardCount = cardAndCoupon.getCardCount();
                                        int couponCount = cardAndCoupon.getCouponCount();
                                        // Only positive counts are written, so a zero count leaves
                                        // the previous label text. Because this response usually
                                        // arrives after getAllPrice ran, a positive count replaces
                                        // any " - saving" text on that label.
                                        if (cardCount > 0) {
                                            tvDiscountNum.setText(cardCount + "张可用");
                                        }
                                        if (couponCount > 0) {
                                            tvCouponNum.setText(couponCount + "张可用");
                                        }
                                    }
                                }
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On failure only the progress indicator is hidden; the labels keep their
                        // text.
                        stopProcess();
                    }
                });
    }

    /**
     * Renders productsList rows with name, count and subtotal; item ids are just positions, and
     * recycled row views are reused when supplied.
     */
    class ProdycatAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return productsList.size();
		}

		@Override
		public Object getItem(int position) {
			return productsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = LayoutInflater.from(ResevationActivity.this).inflate(
						R.layout.pick_product_list_item_layout, null);
			TextView name_tv = (TextView) convertView.findViewById(R.id.name_tv);
			TextView count_tv = (TextView) convertView.findViewById(R.id.count_tv);
			TextView price_tv = (TextView) convertView.findViewById(R.id.price_tv);

			name_tv.setText(productsList.get(position).getName());
			count_tv.setText(productsList.get(position).getPickCount() + "");
			// The subtotal is cast to float before printing, e.g. 3 × 12.5 shows as "37.5".
			price_tv.setText((float) ( productsList.get(position).getPickCount() * productsList.get(position).getPrice()) + "");

			return convertView;
		}

	}
	
}
