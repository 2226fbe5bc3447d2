/*
 * Shows the order confirmation screen for a takeout order. It reads the business, the picked
 * products and the delivery address from the launching intent, totals the products and shows the
 * amount to pay. Screens started for result return an order note, a discount card, a coupon or an
 * appointment slot. A chosen card or coupon feeds back through setFinallyPrice, which recomputes
 * finallyPrice from allPrice, discountPrice, couponPrice and the two fees. Two requests at start
 * fetch the counts of usable cards and coupons and the business's appointment slots. Submitting
 * builds a Dishes order from this state, posts it as JSON, and on success opens the order's detail
 * screen and closes.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.BusinessCircleClient.order.AddEditOrderDesc;
import com.brabeno.app.activity.BusinessCircleClient.order.MyUnUseCouponListActivity;
import com.brabeno.app.activity.BusinessCircleClient.order.MyUnUseDIsCountCardListActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.BusinessCard;
import com.brabeno.app.model.BusinessTakeoutTime;
import com.brabeno.app.model.Coupon;
import com.brabeno.app.model.DeliveryAddress;
import com.brabeno.app.model.Dishes;
import com.brabeno.app.model.DishesCard;
import com.brabeno.app.model.DishesCardAndCoupon;
import com.brabeno.app.model.DishesCoupon;
import com.brabeno.app.model.DishesProduct;
import com.brabeno.app.model.Product;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.view.NoScrollListView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外卖订单确认页面
 */

public class DeliveryConfirmOrderActivity extends NormalActivity implements
        View.OnClickListener {
    private static final String TAG = "DeliveryConfirmOrderActivity";

    private Context mContext;
    private String busId;
    private String busName;
    TextView busiNameTv;
    NoScrollListView listView;
    private ProdycatAdapter adapter;
    TextView orderDescTv;
    TextView order_price_tv;
    TextView title;
    TextView sumbit_tv;
    private List<Product> productsList = new ArrayList<>();
    /**
     * allPrice is the products' sum before reductions. discountPrice and couponPrice are the
     * amounts taken off it. finallyPrice is what gets shown and submitted as the amount to pay.
     */
    private double allPrice = 0.0, discountPrice = 0.0, couponPrice = 0.0, finallyPrice = 0.0;
    private String desc;
    private String addressId;
    /**
     * The fees are whole amounts taken from the address's takeout settings and stay 0 when there
     * are none.
     */
    private int packFee = 0;
    private int postageFee = 0;
    private DeliveryAddress mAddress;
    //收货地址
    private LinearLayout mLlAddress;
    private TextView mTvAddress;
    private TextView mTvNameAndTel;
    //配送费
    @Bind(R.id.tvPostageFee)
    TextView tvPostageFee;
    //包装费
    @Bind(R.id.tvPackFee)
    TextView tvPackFee;
    //定制折扣
    @Bind(R.id.rlDiscountCart)
    RelativeLayout rlDiscountCart;
    //优惠券
    @Bind(R.id.rlCoupon)
    RelativeLayout rlCoupon;
    //商品箭头右侧有个数字
    @Bind(R.id.tvOrderNum)
    TextView tvOrderNum;
    //点击商品箭头的按钮
    @Bind(R.id.llOrderNum)
    LinearLayout llOrderNum;
    @Bind(R.id.yuyue_layout)
    RelativeLayout yuyue_layout;
    //预约时间
    @Bind(R.id.tvYuYueTime)
    TextView tvYuYueTime;
    //可用折扣卡
    @Bind(R.id.tvDiscountNum)
    TextView tvDiscountNum;
    //可用优惠券
    @Bind(R.id.tvCouponNum)
    TextView tvCouponNum;
    /**
     * The card and coupon chosen on their result screens. They stay null until a choice comes
     * back, and only non-null ones are attached to the submitted order.
     */
    private BusinessCard discountCard;
    private Coupon dishesCoupon;
    /**
     * The appointment day and time slot. They are sent only when both are non-empty.
     */
    private String day, time;
    List<BusinessTakeoutTime> timeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_confirm_order);
        // ButterKnife.bind must run after setContentView so the @Bind fields and @OnClick handlers
        // find their views.
        ButterKnife.bind(this);
        mContext = this;
        busId = getIntent().getStringExtra("busId");
        busName = getIntent().getStringExtra("busName");
        // The extras named "pick" and "DeliveryAddress" carry the picked products and the chosen
        // address. productsList is replaced here, so its empty initial list is not kept.
        productsList = (List<Product>) getIntent().getSerializableExtra("pick");
        mAddress = (DeliveryAddress) getIntent().getSerializableExtra("DeliveryAddress");
        initTitle();
        initView();
        // initData must run before getCardAndCouponCount, because that request sends allPrice and
        // would otherwise send 0.
        initData();
        getCardAndCouponCount();
        getYuYueTime();
    }

    private void initData() {
        for (Product product : productsList) {
            // Sums price times picked count. For example, two items at 12.5 and one at 8 give
            // 33.0.
            allPrice += product.getPrice() * product.getPickCount();
        }
        order_price_tv.setText(new BigDecimal(allPrice).setScale(2,
                BigDecimal.ROUND_HALF_UP) + "元");
        //展示收货地址
        setDeliveryAddress();
        //送餐费
        if (mAddress != null && mAddress.getTakeoutSet() != null) {
            // The fees come only from the address's takeout settings. Without an address or
            // settings, both fees stay 0 and their labels keep the layout text.
            packFee = mAddress.getTakeoutSet().getPackFee();
            postageFee = mAddress.getTakeoutSet().getDispatchingFee();
            tvPackFee.setText(packFee + "元");
            tvPostageFee.setText(postageFee + "元");
        }
        // setFinallyPrice overwrites the plain total just written to order_price_tv with the full
        // breakdown.
        setFinallyPrice();
    }

    /**
     * 展示收货地址
     */
    private void setDeliveryAddress() {
        // With no address, the address text and addressId are left untouched.
        if (mAddress != null) {
            mTvNameAndTel.setVisibility(View.VISIBLE);
            String houseNumber = mAddress.getHouseNumber();
            if (!TextUtils.isEmpty(houseNumber)) {
                // The house number is appended with no separator.
                mTvAddress.setText(mAddress.getAddress() + houseNumber);
            } else {
                mTvAddress.setText(mAddress.getAddress());
            }
            mTvNameAndTel.setText(mAddress.getName() + "\t" + mAddress.getPhone());
            addressId = mAddress.getId();
        }
    }

    private void initTitle() {
        ImageButton backBtn = (ImageButton) findViewById(R.id.titleLeftBtn);
        title = (TextView) findViewById(R.id.titleTxt);
        backBtn.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("订单确认");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        backBtn.setOnClickListener(this);
        // The title bar's submit button is hidden. The order is submitted through submit_tv
        // instead.
        TextView tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setVisibility(View.GONE);
        tv_submit.setText("提交");
        tv_submit.setTextColor(0xffffffff);
        tv_submit.setOnClickListener(this);
    }

    private void initView() {
        busiNameTv = (TextView) findViewById(R.id.busi_name_tv);
        busiNameTv.setText(busName);
        listView = (NoScrollListView) findViewById(R.id.product_list);
        adapter = new ProdycatAdapter();
        listView.setAdapter(adapter);
        orderDescTv = (TextView) findViewById(R.id.order_desc_et);
        // These views get their listener by hand, while the @OnClick annotation covers
        // tvCheckQRcode and the two reduction rows. yuyue_layout gets its listener only after
        // appointment slots load.
        orderDescTv.setOnClickListener(this);
        order_price_tv = (TextView) findViewById(R.id.order_price_tv);
        sumbit_tv = (TextView) findViewById(R.id.submit_tv);
        sumbit_tv.setVisibility(View.VISIBLE);
        sumbit_tv.setOnClickListener(this);
        mLlAddress = (LinearLayout) findViewById(R.id.llAddress);
        mTvAddress = (TextView) findViewById(R.id.tvAddress);
        mTvNameAndTel = (TextView) findViewById(R.id.tvNameAndTel);
        mLlAddress.setOnClickListener(this);
    }

    @OnClick({R.id.tvCheckQRcode, R.id.rlDiscountCart, R.id.rlCoupon})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeftBtn:
                finish();
                break;
            case R.id.order_desc_et:
                Intent intent = new Intent(mContext, AddEditOrderDesc.class);
                // Passes the current note on, so the edit screen can start from it.
                if (desc != null && !"".equals(desc)) {
                    intent.putExtra("desc", desc);
                }
                startActivityForResult(intent, 200);
                break;
            case R.id.rlDiscountCart:
                // Cards and coupons can be chosen only once allPrice is above zero.
                if (allPrice > 0) {
                    Intent intent2 = new Intent(mContext, MyUnUseDIsCountCardListActivity.class);
                    intent2.putExtra("busId", busId);
                    startActivityForResult(intent2, 300);
                } else {
                    showCustomToast("请先选择商品哦");
                }
                break;
            case R.id.rlCoupon:
                if (allPrice > 0) {
                    Intent intent2 = new Intent(mContext, MyUnUseCouponListActivity.class);
                    // The coupon list receives the order total along with the business id.
                    intent2.putExtra("allPrice", allPrice);
                    intent2.putExtra("busId", busId);
                    startActivityForResult(intent2, 400);
                } else {
                    showCustomToast("请先选择商品哦");
                }
                break;
            // ChooseYuYueTimeDialog receives the loaded slots and returns a day and a slot under
            // request code 600.
            case R.id.yuyue_layout://选择预约时间
                Intent intent7 = new Intent(mContext, ChooseYuYueTimeDialog.class);
                intent7.putExtra("timeList", (Serializable) timeList);
                startActivityForResult(intent7, 600);
                break;
            case R.id.submit_tv:
                // A false result from checkUserState sends the user to log in instead of
                // submitting.
                if (!checkUserState()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    Dishes dish = new Dishes();
                    dish.setPayType(1);
                    dish.setUserId(AppConstants.USERINFO.getId());
                    dish.setBusinessId(busId);
                    dish.setAddress(mAddress);
                    // The remark is read from the note view, not from desc. An empty text leaves
                    // the remark unset.
                    String orderDesc = orderDescTv.getText().toString();
                    if (orderDesc != null && !"".equals(orderDesc)) {
                        dish.setRemark(orderDesc);
                    }
                    // finallyPrice already includes the fees and reductions, and it is floored at
                    // 0 by setFinallyPrice.
                    dish.setTotalPrice(finallyPrice); //支付金额
                    List<DishesProduct> dpList = new ArrayList<>();
                    if (productsList != null && productsList.size() > 0) {
                        for (Product p : productsList) {
                            DishesProduct dp = new DishesProduct();
                            dp.setBusinessId(busId);
                            dp.setProductId(p.getId());
                            dp.setCount(p.getPickCount());
                            dp.setPrice(p.getPrice());
                            dpList.add(dp);
                        }
                    }
                    if (dpList.size() > 0) {
                        dish.setDishesProductList(dpList);
                    }
                    //折扣卡
                    if (discountCard != null) {
                        // The reduction sent is the amount computed in onActivityResult, not the
                        // card's rate.
                        DishesCard mDishesCard = new DishesCard();
                        mDishesCard.setCardId(discountCard.getId());
                        mDishesCard.setReduce(discountPrice);
                        dish.setDishesCard(mDishesCard);
                    }
                    //优惠券
                    if (dishesCoupon != null) {
                        DishesCoupon mDishesCoupon = new DishesCoupon();
                        mDishesCoupon.setCouponId(dishesCoupon.getId());
                        mDishesCoupon.setReduce(couponPrice);
                        dish.setDishesCoupon(mDishesCoupon);
                    }
                    // beforePrice is the plain product sum, with no fees and no reductions.
                    dish.setBeforePrice(allPrice);//支付前金额
                    if (!TextUtils.isEmpty(day) && !TextUtils.isEmpty(time)) {
                        dish.setAppointmentDate(day);
                        dish.setAppointmentTime(time);
                    }
                    saveDelivery(dish);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the order as a JSON body, with the token and user id as query parameters. The progress
     * indicator stays up until either callback.
     */
    private void saveDelivery(Dishes dish) {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.setHeader("Content-Type", "application/json");
        try {
            // The JSON body is encoded as UTF-8.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(dish), "utf-8"));
            LogForYJP.i(TAG, "Delivery:" + JSONBuilder.getBuilder().toJson(dish).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.SAVE_DELIVERY, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "saveDelivery-->onSuccess: " + responseInfo.result);
                JSONObject jb;
                try {
                    jb = new JSONObject(responseInfo.result);
                    // Only a code of 200 counts as success. Any other code is shown to the user
                    // with the server's message.
                    if (jb.optInt("code") == 200) {
                        //先把他构建一个对象
                        Dishes mDishes = JSONBuilder.getBuilder().jsonToObject(jb.optString("body"), Dishes.class);
                        showCustomToast("订单创建成功");
                        // The detail screen gets the id of the order parsed from the response
                        // body, and this screen then finishes so it cannot submit the same order
                        // again.
                        Intent intent7 = new Intent(DeliveryConfirmOrderActivity.this, DeliveryDetailActivity.class);
                        intent7.putExtra("deliveryId", mDishes.getId());
                        startActivity(intent7);
                        finish();
                    } else {
                        showCustomToast(jb.optInt("code") + "  " + jb.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                // A network failure leaves the screen and its state as they were, so the user can
                // submit again.
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code matches one startActivityForResult in onClick. Results other than
        // RESULT_OK are ignored, which keeps earlier choices.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            desc = data.getStringExtra("desc");
            if (desc != null && !"".equals(desc)) {
                orderDescTv.setText(desc);
            }
        } else if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            // A new card replaces the old one and its reduction. Returning no card keeps the
            // earlier one.
            discountCard = (BusinessCard) data.getSerializableExtra("discount");
            if (discountCard != null) {
                //几折
                double discount = discountCard.getDiscount() >= 1 ? discountCard.getDiscount() / 10.0 : discountCard.getDiscount();
                // A rate of 1 or more is read on a ten-point scale and divided by 10, while a
                // smaller rate is used as a fraction. For example, 8.5 becomes 0.85, and with
                // allPrice 100 the reduction is 100 - 85 = 15.
                discountPrice = allPrice - (allPrice * discount);
                setFinallyPrice();
            }
        } else if (requestCode == 400 && resultCode == Activity.RESULT_OK) {
            dishesCoupon = (Coupon) data.getSerializableExtra("coupon");
            if (dishesCoupon != null) {
                // The coupon's reduction is a fixed amount that replaces any earlier coupon's.
                couponPrice = dishesCoupon.getReduction();
                setFinallyPrice();
            }
        } else if (requestCode == 600 && resultCode == Activity.RESULT_OK) {
            day = data.getStringExtra("day");
            BusinessTakeoutTime mBusinessTakeoutTime = (BusinessTakeoutTime) data.getSerializableExtra("time");
            // A missing slot keeps the previous time, while day is always replaced.
            if (mBusinessTakeoutTime != null) {
                time = mBusinessTakeoutTime.getStartTime() + "-" + mBusinessTakeoutTime.getEndTime();
            }
            // The label is cleared unless both parts are present, which matches the rule used when
            // the order is submitted.
            if (TextUtils.isEmpty(day) || TextUtils.isEmpty(time)) {
                tvYuYueTime.setText("");
            } else {
                tvYuYueTime.setText(day + " " + time);
            }
        }
    }

    private void setFinallyPrice() {
        // The reduction labels show the amount only once it is nonzero. Until then they keep the
        // available count or the layout text.
        if (discountPrice != 0) {
            tvDiscountNum.setText(" - " + new BigDecimal(discountPrice).setScale(2,
                    BigDecimal.ROUND_HALF_UP));
        }
        if (couponPrice != 0) {
            tvCouponNum.setText(" - " + new BigDecimal(couponPrice).setScale(2,
                    BigDecimal.ROUND_HALF_UP));
        }
        // For example, allPrice 100, discount 15, coupon 10, pack fee 2 and postage 5 give 100 -
        // 15 - 10 + 2 + 5 = 82.
        finallyPrice = allPrice - discountPrice - couponPrice + packFee + postageFee;
        // Reductions larger than the total plus fees are floored at 0, so nothing negative is
        // shown or submitted.
        if (finallyPrice < 0) {
            finallyPrice = 0;
        }
        int freight = packFee + postageFee;
        double discount = discountPrice + couponPrice;
        // The four branches cover every mix of zero and nonzero fees and reductions. Each one
        // prints only the terms that apply.
        if (freight == 0 && discount == 0) {
            order_price_tv.setText("￥ " + new BigDecimal(finallyPrice).setScale(2,
                    BigDecimal.ROUND_HALF_UP) + "元");
        } else if (freight == 0 && discount != 0) {
            // With no fees, allPrice 100 and reductions 25 display as "￥ 100.00 - 25.00 = 75.00元".
            order_price_tv.setText("￥ " + new BigDecimal(allPrice).setScale(2,
                    BigDecimal.ROUND_HALF_UP) + " - "
                    + new BigDecimal(discount).setScale(2,
                    BigDecimal.ROUND_HALF_UP) + " = "
                    + new BigDecimal(finallyPrice).setScale(2,
                    BigDecimal.ROUND_HALF_UP) + "元");
        } else if (freight != 0 && discount == 0) {
            // With no reductions, allPrice 100 and fees 7 display as "￥ 100.00 + 7.00 = 107.00元".
            order_price_tv.setText("￥ " + new BigDecimal(allPrice).setScale(2,
                    BigDecimal.ROUND_HALF_UP) + " + "
                    + new BigDecimal(freight).setScale(2,
                    BigDecimal.ROUND_HALF_UP) + " = "
                    + new BigDecimal(finallyPrice).setScale(2,
                    BigDecimal.ROUND_HALF_UP) + "元");
        } else if (freight != 0 && discount != 0) {
            // With both present, the example above shows as "￥ 100.00 - 25.00 + 7.00 = 82.00元".
            order_price_tv.setText("￥ "
                    + new BigDecimal(allPrice).setScale(2,
                    BigDecimal.ROUND_HALF_UP) + " - "
                    + new BigDecimal(discount).setScale(2,
                    BigDecimal.ROUND_HALF_UP) + " + "
                    + new BigDecimal(freight).setScale(2,
                    BigDecimal.ROUND_HALF_UP) + " = "
                    + new BigDecimal(finallyPrice).setScale(2,
                    BigDecimal.ROUND_HALF_UP) + "元");
        }
    }

    /**
     * 请求可用优惠卷和可用折扣卡数量
     */

    private void getCardAndCouponCount() {
        // Asks how many discount cards and coupons fit this business and order total. The reply
        // only changes the two labels.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("businessId", busId);
        // allPrice is sent as plain double text, for example 33.0.
        params.addQueryStringParameter("price", allPrice + "");
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.GET_CARD_COUPON__COUNT, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String tar = responseInfo.result;
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(tar);
                    int code = jsonObject.getInt("code");
                    // A missing body or a non-200 code leaves the labels unchanged. Any parse
                    // error is caught below.
                    if (code == 200 && jsonObject.has("body")) {
                        DishesCardAndCoupon mDishesCardAndCoupon = JSONBuilder.getBuilder().jsonToObject(jsonObject.optString("body"), DishesCardAndCoupon.class);
                        if (mDishesCardAndCoupon != null) {
                            int cardCount = mDishesCardAndCoupon.getCardCount();
                            int couponCount = mDishesCardAndCoupon.getCouponCount();
                            // A zero count leaves the label unchanged.
                            if (cardCount > 0) {
                                tvDiscountNum.setText(cardCount + "张可用");
                            }
                            if (couponCount > 0) {
                                tvCouponNum.setText(couponCount + "张可用");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
            }
        });
    }

    /**
     * 获取商家外卖预约时间
     */
    private void getYuYueTime() {
        // Loads the business's takeout appointment slots. The slot row stays hidden and
        // unclickable unless at least one slot arrives.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("businessId", busId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_BUSINESS_TAKEOUT_TIME, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String temp = responseInfo.result;
                        JSONObject data;
                        try {
                            data = new JSONObject(temp);
                            int code = data.getInt("code");
                            if (code == 200 && data.has("body")) {
                                timeList = JSONBuilder.getBuilder().jsonToObjects(data.getString("body"), BusinessTakeoutTime.class);
                                // timeList stays as parsed, so an empty or failed load keeps the
                                // row out of reach and onClick never passes a missing list.
                                if (timeList != null && timeList.size() > 0) {
                                    yuyue_layout.setVisibility(View.VISIBLE);
                                    // The click handler is attached only after slots load, so the
                                    // row cannot open a chooser with no slots.
                                    yuyue_layout.setOnClickListener(DeliveryConfirmOrderActivity.this);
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
     * Lists the picked products straight from productsList, one row per product, in the order they
     * were passed in.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and all four text views are set again each time, so no
            // value from the previous product remains.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.create_dishes_products_layout, null);
            }
            TextView nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            TextView countTv = (TextView) convertView.findViewById(R.id.count_tv);
            TextView priceTv = (TextView) convertView.findViewById(R.id.price_tv);
            TextView nowPriceTv = (TextView) convertView.findViewById(R.id.now_price_tv);
            nameTv.setText(productsList.get(position).getName());
            countTv.setText(productsList.get(position).getPickCount() + "");
            priceTv.setText(productsList.get(position).getOriginalPrice() + "");
            // The original price is struck through and shown next to the current price.
            priceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // The current price is rounded half-up to two decimals. For example, 9.005 would show
            // as 9.01.
            nowPriceTv.setText("专享 ￥"
                    + new BigDecimal(productsList.get(position).getPrice()
                    .doubleValue()).setScale(2,
                    BigDecimal.ROUND_HALF_UP));
            return convertView;
        }

    }
}
