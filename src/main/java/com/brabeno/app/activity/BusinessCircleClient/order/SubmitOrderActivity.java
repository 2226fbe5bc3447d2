/*
 * Confirms an order for products picked from one business and posts it to the server as JSON. The
 * product list and total arrive through the launching Intent. Three requests fetch the payment
 * modes, the card and coupon counts, and the pickup-time settings. Child screens return a
 * description, discount card, coupon and pickup site through onActivityResult, and a dialog fills
 * the pickup date and time range. The discount and coupon amounts are folded into finallyPrice.
 * When submit is tapped, the inputs are validated and then combined into one Dishes object that
 * createDishes sends.
 */
package com.brabeno.app.activity.BusinessCircleClient.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.BusinessCard;
import com.brabeno.app.model.Coupon;
import com.brabeno.app.model.Dishes;
import com.brabeno.app.model.DishesCard;
import com.brabeno.app.model.DishesCardAndCoupon;
import com.brabeno.app.model.DishesConfig;
import com.brabeno.app.model.DishesCoupon;
import com.brabeno.app.model.DishesProduct;
import com.brabeno.app.model.DishesTimeInterval;
import com.brabeno.app.model.Product;
import com.brabeno.app.model.TakeSite;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.widget.callendar.CalendarUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Handles its own clicks and receives location callbacks, so both the views and the location
 * listener are registered with this instance.
 */
public class SubmitOrderActivity extends NormalActivity implements View.OnClickListener, App.YDTLocationListener{
    private Context mContext;
    NoScrollListView listView;

    /**
     * Reads productsList directly, so it renders whatever list onCreate assigned from the Intent.
     */
    private ProdycatAdapter adapter;
    private String busId;
    /**
     * The empty list is replaced in onCreate by the "pick" extra before any view reads it.
     */
    private List<Product> productsList = new ArrayList<>();
    //商家名字
    private String busName;
    //总共价格
    private double allPrice = 0;
    //需要支付的价格
    private double finallyPrice = 0;
    //折扣价
    private double discountPrice = 0;
    /**
     * Set from request 300's result; when non-null, submit attaches a DishesCard whose reduce is
     * discountPrice.
     */
    private BusinessCard dishesCard;
    //优惠券价格
    private double couponPrice = 0;
    /**
     * Set from request 400's result; when non-null, submit attaches a DishesCoupon whose reduce is
     * couponPrice.
     */
    private Coupon dishesCoupon;
    //订单描述
    private String desc;
    //支付类型
    private int payType = -1;
    //0:仅线下支付，1:仅线上支付，2:线上线下均支持
    private int supportOnLinePay = 1;
    //预订天数限制(自然天数)
    private int deadlineDay = 0;
    //预订时间(时间间隔)
    private List<DishesTimeInterval> timeRangeList = new ArrayList<>();

    //订单描述
    TextView orderDescTv;
    //人数
    EditText peopleCountTv;
    //桌号
    EditText desk_number_et;

    //自提时间
    TextView fetch_goods_time_tv;
    //自提日期
    TextView fetch_goods_date_tv;
    //选择取货时间
    RelativeLayout llFetchGoodsTime;
    //自提时间格式化用的数据
    private String fetchDate = "";
    /**
     * fetchDate and fetchTimeRange are written only by the pickup dialog's OK button and read at
     * submit.
     */
    private String fetchTimeRange = "";

    //选择取货地点
    TextView take_site_tv;
    //选择取货地点
    RelativeLayout llTakeSite;

    //使用优惠信息
    TextView order_discount_tv;
    TextView order_coupon_tv;
    //订单价格信息
    TextView order_price_tv;
    //选择支付类型
    TextView payTypetv;
    //提交订单
    TextView sumbit_tv;

    /**
     * Display labels for the pickup dates; dateArr holds the matching plain date values at the
     * same indexes.
     */
    private String[] dateTxtArr = null;
    private String[] dateArr = null;
    /**
     * Rebuilt whenever the dialog's date text changes; null means no range has been computed yet.
     */
    private String[] timeRangeArr = null;
    TextView busiNameTv;

    /**
     * Both stay 0 until a GPS or network fix arrives, and the pickup-site click treats a 0 in
     * either as no fix.
     */
    private double latitude=0;
    private double longitude=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.submit_order_layout);
        mContext = this;
        busId = getIntent().getStringExtra("busId");
        busName = getIntent().getStringExtra("busName");
        //商品集合
        productsList = (List<Product>) getIntent().getSerializableExtra("pick");
        // Sums price times pick count per product, e.g. 12.5 × 2 plus 3 × 1 gives allPrice 28, and
        // finallyPrice starts equal to it; an empty list leaves both at 0.
        for (Product product : productsList) {
            allPrice += product.getPrice() * product.getPickCount();
            finallyPrice = allPrice;
        }
        // The totals must be computed before initView, which prints allPrice, and before
        // getCardAndCouponCount, which sends allPrice as its price parameter.
        initTitle();
        initView();
        //获取线上线下支付设置
        getSupportOnLine();
        //查询优惠券折扣数量
        getCardAndCouponCount();
        //获取预定设置
        getFetchGoodsTimeSetting();

        //定位
        initLocation();
    }
    /**
     *初始化title
     */
    private void initTitle(){
        // The back button is wired to onClick, which finishes the screen; the right-hand "提交" text
        // is hidden, so submission goes through submit_tv instead.
        ImageButton back = (ImageButton)findViewById(R.id.titlebar_button_back);
        TextView title = (TextView)findViewById(R.id.titleTxt);
        back.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("下单确认");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        back.setOnClickListener(this);
        TextView rightTv = (TextView)findViewById(R.id.rightTxt);
        rightTv.setVisibility(View.GONE);
        rightTv.setText("提交");
        rightTv.setTextColor(Color.WHITE);
        rightTv.setOnClickListener(this);
    }
    private void initView(){
        //商家名
        busiNameTv = findViewById(R.id.busi_name_tv);
        busiNameTv.setText(busName);
        //商品列表
        listView = findViewById(R.id.product_list);
        // The adapter is created after productsList is assigned, so the list shows the picked
        // products immediately.
        adapter = new ProdycatAdapter();
        listView.setAdapter(adapter);
        //订单描述
        orderDescTv = findViewById(R.id.order_desc_et);
        orderDescTv.setOnClickListener(this);
        //人数
        peopleCountTv = findViewById(R.id.people_count_et);
        //桌号
        desk_number_et = findViewById(R.id.desk_number_et);
        //选择取货时间
        fetch_goods_time_tv = findViewById(R.id.fetch_goods_time_tv);
        fetch_goods_date_tv = findViewById(R.id.fetch_goods_date_tv);
        take_site_tv = findViewById(R.id.take_site_tv);
        //点击事件
        llFetchGoodsTime = findViewById(R.id.ll_fetch_goods_time);
        llFetchGoodsTime.setOnClickListener(this);
        //选择取货地点
        llTakeSite = findViewById(R.id.ll_take_site);
        llTakeSite.setOnClickListener(this);
        //折扣
        order_discount_tv = findViewById(R.id.order_discount_tv);
        order_discount_tv.setOnClickListener(this);
        //优惠券
        order_coupon_tv = findViewById(R.id.order_coupon_tv);
        order_coupon_tv.setOnClickListener(this);

        //订单信息
        order_price_tv = findViewById(R.id.order_price_tv);
        //选择支付方式
        payTypetv = findViewById(R.id.pay_type_tv);
        payTypetv.setText("请选择");
        // "#.00" drops the leading zero below 1, so 0.5 becomes ".50" and is shown as "共 0.50元",
        // and 0 shows as "共 0.00元"; 28 becomes "28.00" and is shown as "共28.00元".
        DecimalFormat df = new DecimalFormat("#.00");
        String price = df.format(allPrice);
        order_price_tv.setText(price.startsWith(".") ? "共 0" + price + "元" : "共" + price + "元");
        //提交订单
        sumbit_tv = findViewById(R.id.submit_tv);
        sumbit_tv.setOnClickListener(this);
        payTypetv.setOnClickListener(this);
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // The listener is registered before location starts, so the first callback can reach
        // getLocation.
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);
    }
    /**
     * 百度的定位回调
     */
    @Override
    public void getLocation(BDLocation event) {
        if (event == null) {
            return;
        }
        // Only GPS and network fixes update the coordinates; any other location type keeps the
        // previous values, which may still be 0.
        if (event.getLocType() ==BDLocation.TypeGpsLocation
                || event.getLocType() ==BDLocation.TypeNetWorkLocation) {
            longitude = event.getLongitude();
            latitude = event.getLatitude();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.titlebar_button_back:
                finish();
                break;
            case R.id.ll_fetch_goods_time:
                showSettingDialog();
                break;
            case R.id.ll_take_site:
                // Without coordinates the site picker is not opened, because it receives the
                // longitude and latitude as extras.
                if (latitude==0||longitude==0){
                    showCustomToast("定位失败，请检查GPS以及定位权限是否开启");
                    return;
                }
                Intent intent = new Intent(mContext, SelectTakeSiteActivity.class);
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                intent.putExtra("busId", busId);
                // Request codes are matched in onActivityResult: 200 for the description, 300 for
                // the card, 400 for the coupon and 500 for the site.
                startActivityForResult(intent, 500);
                break;
            case R.id.order_desc_et: //订单描述
                Intent intent1 = new Intent(mContext, AddEditOrderDesc.class);
                // An existing description is passed along only when non-empty, so the editor opens
                // blank otherwise.
                if (desc != null && !"".equals(desc)) {
                    intent1.putExtra("desc", desc);
                }
                startActivityForResult(intent1, 200);
                break;
            case R.id.order_discount_tv: //折扣卡
                // Cards and coupons are offered only once the total is positive, because both
                // reductions are computed from allPrice.
                if (allPrice > 0) {
                    Intent intent2 = new Intent(mContext, MyUnUseDIsCountCardListActivity.class);
                    intent2.putExtra("busId", busId);
                    startActivityForResult(intent2, 300);
                } else {
                    showCustomToast("请先选择商品哦");
                }
                break;
            case R.id.order_coupon_tv:
                if (allPrice > 0) {
                    Intent intent3 = new Intent(mContext, MyUnUseCouponListActivity.class);
                    // The coupon list receives the undiscounted total together with busId.
                    intent3.putExtra("allPrice", allPrice);
                    intent3.putExtra("busId", busId);
                    startActivityForResult(intent3, 400);
                } else {
                    showCustomToast("请先选择商品哦");
                }
                break;
            case R.id.pay_type_tv:
                // supportOnLinePay chooses the sheet: 2 offers both modes, 0 offers only offline
                // and 1 offers only online. payType becomes 1 for online and 0 for offline. Any
                // other server value shows no sheet, and payType stays -1. The field starts at 1,
                // so a tap before the settings reply offers online only.
                if (supportOnLinePay == 2) {
                    AlertView mAlertView = new AlertView("选择支付方式", null, "取消", null, new String[]{"线上支付", "线下支付"}, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // In the two-item sheet, position 0 maps to online (payType 1) and
                            // position 1 to offline (payType 0); any other position leaves payType
                            // untouched.
                            switch (position) {
                                case 0:
                                    payType = 1;
                                    payTypetv.setText("线上支付");
                                    break;
                                case 1:
                                    payType = 0;
                                    payTypetv.setText("线下支付");
                                    break;
                            }
                        }
                    });
                    mAlertView.show();
                } else if (supportOnLinePay == 0) {
                    AlertView mAlertView = new AlertView("选择支付方式", null, "取消", null, new String[]{"线下支付"}, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            switch (position) {
                                case 0:
                                    payType = 0;
                                    payTypetv.setText("线下支付");
                                    break;
                            }
                        }
                    });
                    mAlertView.show();
                } else if (supportOnLinePay == 1) {
                    AlertView mAlertView = new AlertView("选择支付方式", null, "取消", null, new String[]{"线上支付"}, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            switch (position) {
                                case 0:
                                    payType = 1;
                                    payTypetv.setText("线上支付");
                                    break;
                            }
                        }
                    });
                    mAlertView.show();
                }
                break;
            case R.id.submit_tv:
                // When checkUserState returns false, the login screen is opened and nothing is
                // built or sent.
                if (!checkUserState()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                // Checks run in this order: pickup time, then pickup site, then payment type; each
                // failure shows a toast and stops.
                if(TextUtils.isEmpty(fetch_goods_time_tv.getText().toString())){
                    showCustomToast("请选择取货时间");
                    return;
                }
                if (TextUtils.isEmpty(take_site_tv.getText().toString())){
                    showCustomToast("请选择取货地点");
                    return;
                }
                Dishes dishes = new Dishes();
                dishes.setPayType(payType);
                dishes.setUserId(AppConstants.USERINFO.getId());
                dishes.setBusinessId(busId);

                //取货时间:拼00:00:00
                dishes.setFetchGoodsTime(fetchDate + " 00:00:00");
                // The fetch time sent is the chosen date value followed by " 00:00:00", so a date
                // value D becomes "D 00:00:00". The chosen hour range travels separately as the
                // time interval.
                dishes.setTimeInterval(fetchTimeRange);
                // The tag holds the site id as a string, stored by the request-500 result, so it
                // is parsed back into a long here.
                if(take_site_tv.getTag()!=null){
                    dishes.setTakeSiteId(Long.parseLong(take_site_tv.getTag().toString()));
                }
                dishes.setTakeSiteName(take_site_tv.getText().toString());
                String remark = orderDescTv.getText().toString();
                // An empty remark, people count or desk number is left off the order instead of
                // being sent as blank.
                if (remark != null && !"".equals(remark)) {
                    dishes.setRemark(remark);
                }
                String peopleCount = peopleCountTv.getText().toString();
                if (peopleCount != null && !"".equals(peopleCount)) {
                    dishes.setUserCount(Integer.parseInt(peopleCount));
                }

                String mesb = desk_number_et.getText().toString();
                if (mesb != null && !mesb.equals("")) {
                    dishes.setDeskNumber(mesb);
                }

                // The payment type is checked only after several fields are set; returning here
                // simply drops this Dishes object, and no screen state changes.
                if (payType == -1) {
                    showCustomToast("请选择支付方式");
                    return;
                }
                // totalPrice is the amount after the card and coupon, while beforePrice carries
                // the undiscounted allPrice.
                dishes.setTotalPrice(finallyPrice);
                List<DishesProduct> dishesProducts = new ArrayList<>();
                if (productsList != null && productsList.size() > 0) {
                    // Each picked product becomes one line item with the business id, product id,
                    // count and unit price.
                    for (Product product : productsList) {
                        DishesProduct dishesProduct = new DishesProduct();
                        dishesProduct.setBusinessId(busId);
                        dishesProduct.setProductId(product.getId());
                        dishesProduct.setCount(product.getPickCount());
                        dishesProduct.setPrice(product.getPrice());
                        dishesProducts.add(dishesProduct);
                    }
                }
                if (dishesProducts.size() > 0) {
                    dishes.setDishesProductList(dishesProducts);
                }
                // Card and coupon entries are added only when one was picked, each carrying the
                // amount it took off.
                if (dishesCard != null) {
                    DishesCard card = new DishesCard();
                    card.setCardId(dishesCard.getId());
                    card.setReduce(discountPrice);
                    dishes.setDishesCard(card);
                }
                if (dishesCoupon != null) {
                    DishesCoupon dishesCoupo = new DishesCoupon();
                    dishesCoupo.setCouponId(dishesCoupon.getId());
                    dishesCoupo.setReduce(couponPrice);
                    dishes.setDishesCoupon(dishesCoupo);
                }
                dishes.setBeforePrice(allPrice);
                createDishes(dishes);
                break;
        }
    }

    private double getLeaveTimeHour(long startTime, long endTime) {
        long leave = endTime - startTime;
        double hour = TimeUtils.getTimeLongHour(leave);
        return hour;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen leaves the current description, card,
        // coupon and site unchanged.
        if (requestCode == 200 && resultCode == RESULT_OK) {//编辑描述
            // A description is shown on the label only when non-empty.
            desc = data.getStringExtra("desc");
            if (desc != null && !"".equals(desc)) {
                orderDescTv.setText(desc);
            }
        } else if (requestCode == 300 && resultCode == RESULT_OK) {//折扣卡回调
            dishesCard = (BusinessCard) data.getSerializableExtra("discount");
            if (dishesCard != null) {
                // Discounts of 1 or more are read as tenths and scaled down, so 8 becomes 0.8,
                // while values below 1 are used as a fraction. With allPrice 100 and discount 8,
                // discountPrice is 100 − 80 = 20.
                double discount = dishesCard.getDiscount() >= 1 ? dishesCard.getDiscount() / 10 : dishesCard.getDiscount();
                discountPrice = allPrice - allPrice * discount;
                // new BigDecimal(double) is rounded half-up to two places only for display; the
                // stored doubles keep full precision.
                order_discount_tv.setText("-" + new BigDecimal(discountPrice).setScale(2, BigDecimal.ROUND_HALF_UP));
                // Shows the full breakdown; for example, 100, 20 and a coupon of 10 give
                // "100.00-20.00-10.00=70.00元". A negative result is shown as 0, e.g. 15 − 1.5 − 20
                // gives "=0.00元".
                order_price_tv.setText(new BigDecimal(allPrice).setScale(2, BigDecimal.ROUND_HALF_UP) + "-" + new BigDecimal(discountPrice).setScale(2, BigDecimal.ROUND_HALF_UP) + "-" +
                        new BigDecimal(couponPrice).setScale(2, BigDecimal.ROUND_HALF_UP) +
                        "=" + new BigDecimal(allPrice - discountPrice - couponPrice < 0 ? 0 : allPrice - discountPrice - couponPrice).setScale(2, BigDecimal.ROUND_HALF_UP) + "元");
                // Uses the same clamped formula as the coupon branch, so either reduction can be
                // picked first; each branch reads the other's current amount.
                finallyPrice = allPrice - discountPrice - couponPrice < 0 ? 0 : allPrice - discountPrice - couponPrice;
            }
        } else if (requestCode == 400 && resultCode == RESULT_OK) {//优惠券回调
            dishesCoupon = (Coupon) data.getSerializableExtra("coupon");
            if (dishesCoupon != null) {
                // The coupon's reduction is taken as a flat amount off the total, not a rate.
                couponPrice = dishesCoupon.getReduction();
                order_coupon_tv.setText("-" + new BigDecimal(couponPrice).setScale(2, BigDecimal.ROUND_HALF_UP));
                order_price_tv.setText(new BigDecimal(allPrice).setScale(2, BigDecimal.ROUND_HALF_UP) + "-" + new BigDecimal(discountPrice).setScale(2, BigDecimal.ROUND_HALF_UP) + "-" +
                        new BigDecimal(couponPrice).setScale(2, BigDecimal.ROUND_HALF_UP) +
                        "=" + new BigDecimal(allPrice - discountPrice - couponPrice < 0 ? 0 : allPrice - discountPrice - couponPrice).setScale(2, BigDecimal.ROUND_HALF_UP) + "元");
                finallyPrice = allPrice - discountPrice - couponPrice < 0 ? 0 : allPrice - discountPrice - couponPrice;
            }
        } else if (requestCode == 500 && resultCode == RESULT_OK) {//取货地点回调
            TakeSite takeSite = (TakeSite) data.getSerializableExtra("selected");
            if (takeSite != null) {
                take_site_tv.setText(takeSite.getName());
                // The id is kept as a string tag and read back when the order is submitted.
                take_site_tv.setTag(takeSite.getId() + "");
            }
        }
    }

    private void createDishes(Dishes dishes) {
        // tokenId and userId go in the query string, while the order itself goes in the body as
        // UTF-8 JSON.
        RequestParams param = HttpTools.getRequestParams();
        param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        param.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        try {
            String result = JSONBuilder.getBuilder().toJson(dishes);
            StringEntity se = new StringEntity(result,"utf-8");
            param.setHeader("Content-Type","application/json");
            param.setBodyEntity(se);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        showProcess();
        // On code 200, the body is parsed into a Dishes object, the detail screen is opened with
        // its id and this screen is finished. Any other code shows a toast with the code and the
        // message. Parse errors are only printed, after the progress indicator has already
        // stopped.
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.CREATE_DISHES_NEW, param, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                stopProcess();
                String result = info.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        Dishes dish = JSONBuilder.getBuilder().jsonToObject(jsonObject.getString("body"), Dishes.class);
                        showCustomToast("订单创建成功");
                        Intent i = new Intent(SubmitOrderActivity.this, OrderDetailActivity.class);
                        i.putExtra("orderId", dish.getId());
                        startActivity(i);
                        finish();
                    } else {
                        showCustomToast("订单创建失败：" + jsonObject.getInt("code") + "=" + jsonObject.getString("message"));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                // Transport failures stop the progress indicator and show the library's message
                // string.
                showCustomToast("创建失败：" + s);
            }
        });
    }

    //获取线上线下支付设置
    private void getSupportOnLine() {
        // Reads the business's payment-mode setting into supportOnLinePay.
        RequestParams param = HttpTools.getRequestParams();
        param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        param.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        param.addQueryStringParameter("businessId", busId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Each showProcess here is matched by stopProcess in both callbacks, so the indicator
        // closes on success and on failure.
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_SUPPORT_ONLINE_PAY, param, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                stopProcess();
                String result = info.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        if (jsonObject.has("body")) {
                            String data = jsonObject.optString("body");
                            // A non-numeric body throws, is caught below and leaves the previous
                            // value, initially 1.
                            supportOnLinePay = Integer.parseInt(data);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
            }
        });
    }

    //获取预定时间设置
    private void getFetchGoodsTimeSetting() {
        // Loads the booking window in days and the allowed pickup intervals; no progress indicator
        // is shown, and a failure is silently ignored.
        RequestParams param = HttpTools.getRequestParams();
        param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        param.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        param.addQueryStringParameter("businessId", busId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();

        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_BUSINESS_DISHES_PARAMS_CONFIG, param, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                String result = info.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        if (jsonObject.has("body")) {
                            String data = jsonObject.optString("body");
                            DishesConfig dishesConfig = JSONBuilder.getBuilder().jsonToObject(data, DishesConfig.class);
                            if (dishesConfig != null) {
                                // If this reply never arrives, deadlineDay stays 0 and the dialog
                                // offers only today.
                                deadlineDay = dishesConfig.getDeadlineDay();
                                List<DishesTimeInterval> dishesTimeIntervals = dishesConfig.getIntervals();
                                // A null or empty interval list keeps the current timeRangeList
                                // rather than clearing it.
                                if (dishesTimeIntervals != null && dishesTimeIntervals.size() > 0) {
                                    timeRangeList.clear();
                                    timeRangeList.addAll(dishesTimeIntervals);
                                }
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

    //查询卡券数量
    private void getCardAndCouponCount() {
        // Fetches how many discount cards and coupons apply, and shows each count on its label.
        RequestParams param = HttpTools.getRequestParams();
        param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        param.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        param.addQueryStringParameter("businessId", busId);
        // allPrice is concatenated as a double, so a total of 28 is sent as "28.0".
        param.addQueryStringParameter("price", allPrice + "");
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.GET_CARD_COUPON__COUNT, param, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                stopProcess();
                String result = info.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        if (jsonObject.has("body")) {
                            String data = jsonObject.optString("body");
                            DishesCardAndCoupon dishesCardAndCoupon = JSONBuilder.getBuilder().jsonToObject(data, DishesCardAndCoupon.class);
                            if (dishesCardAndCoupon != null) {
                                int cardCount = dishesCardAndCoupon.getCardCount();
                                int couponCount = dishesCardAndCoupon.getCouponCount();
                                // A count of 0 leaves that label's existing text unchanged.
                                if (cardCount > 0) {
                                    order_discount_tv.setText(cardCount + "张可用");
                                }
                                if (couponCount > 0) {
                                    order_coupon_tv.setText(couponCount + "张可用");
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
            }
        });
    }

    /**
     * Lists each picked product with its count, a struck-through original price and the price
     * actually charged.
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
            // Recycled rows are reused, so every field below is set again for each position.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext)
                        .inflate(R.layout.create_dishes_products_layout, null);
            }
            TextView name = (TextView) convertView.findViewById(R.id.name_tv);
            TextView count = (TextView) convertView.findViewById(R.id.count_tv);
            TextView oldPrice = (TextView) convertView.findViewById(R.id.price_tv);
            TextView nowPrice = (TextView) convertView.findViewById(R.id.now_price_tv);
            name.setText(productsList.get(position).getName());
            count.setText(productsList.get(position).getPickCount() + "");
            // When no original price is set, the current price is shown in the struck-through slot
            // instead.
            oldPrice.setText(productsList.get(position).getOriginalPrice() == null ? productsList.get(position).getPrice() + "" : productsList.get(position).getOriginalPrice() + "");
            // setFlags replaces all of the paint's flags with strike-through alone.
            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            String price = productsList.get(position).getPrice() + "";
            nowPrice.setText("专享：￥" + price);
            return convertView;
        }
    }

    /**
     * 选择自提时间弹窗
     */
    private void showSettingDialog() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View container = inflater.inflate(
                R.layout.select_fetch_goods_time_dialog_layout, null);
        TextView editTitleText = container.findViewById(R.id.edit_title_text);
        TextView tvDate = container.findViewById(R.id.tv_date);
        TextView tvTimeRange = container.findViewById(R.id.tv_time_range);
        String nowDate = TimeUtils.getDateString();
        String nowDateTime = TimeUtils.getTimeString();
        // The arrays are reset on every open, so values from an earlier dialog are not reused.
        dateTxtArr = null;
        dateArr = null;
        timeRangeArr = null;
        // A window of 0 or 1 day offers only today. A window of n days offers today plus the next
        // n − 1 days, with offset i for each; e.g. deadlineDay 3 gives offsets 0, 1 and 2.
        if (deadlineDay == 0 || deadlineDay == 1) {//0或1天时只能选当天
            dateTxtArr = new String[]{nowDate + " " + TimeUtils.getWeekOfDate(nowDate)};
            dateArr = new String[]{nowDate};
        } else {
            dateTxtArr = new String[deadlineDay];
            dateArr = new String[deadlineDay];
            String lastDate;
            for (int i = 0; i < deadlineDay; i++) {
                lastDate = CalendarUtils.getDistDate(DateUtils.getDateString(nowDate, "yyyy-MM-dd"), i);
                dateTxtArr[i] = lastDate + " " + TimeUtils.getWeekOfDate(lastDate);
                dateArr[i] = lastDate;
            }
        }

        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UIUtil.isFastDoubleClick())
                    return;
                // The picker receives the labels and the matching date values, and the watcher
                // below reads the chosen value from tvDate's tag.
                showNoReSelectDialog(dateTxtArr, dateArr, tvDate);
            }
        });

        tvDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // When today is chosen, only intervals ending more than half an hour after the
                // time captured when the dialog opened are kept. With that time at 11:40, an
                // interval ending 12:00 is dropped and one ending 12:30 is kept.
                if (!TextUtils.isEmpty(s.toString())) {
                    //如果选的是今天
                    if (tvDate.getTag().toString().equals(TimeUtils.getDateString())) {
                        //遍历时间段
                        List<String> timeRangeList2 = new ArrayList<>();
                        for (int i = 0; i < timeRangeList.size(); i++) {
                            DishesTimeInterval dishesTimeInterval = timeRangeList.get(i);
                            //结束时间需晚于当前时间半小时以上
                            if (DateUtils.getLongDateString(nowDateTime) + 0.5 * 3600 < DateUtils.getLongDateString(nowDate + " " + dishesTimeInterval.getEndTime() + ":00")) {
                                timeRangeList2.add(dishesTimeInterval.getStartTime() + "-" + dishesTimeInterval.getEndTime());
                            }
                        }
                        // If no interval qualifies, timeRangeArr is not assigned in this branch.
                        if (timeRangeList2.size() > 0) {
                            timeRangeArr = new String[timeRangeList2.size()];
                            timeRangeList2.toArray(timeRangeArr);
                        }
                    } else {
                        //遍历时间段
                        timeRangeArr = new String[timeRangeList.size()];
                        for (int i = 0; i < timeRangeList.size(); i++) {
                            DishesTimeInterval dishesTimeInterval = timeRangeList.get(i);
                            timeRangeArr[i] = dishesTimeInterval.getStartTime() + "-" + dishesTimeInterval.getEndTime();
                        }
                    }
                }
            }
        });

        tvTimeRange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UIUtil.isFastDoubleClick())
                    return;
                // Blocks the range picker until a date has produced at least one interval.
                if (timeRangeArr == null || timeRangeArr.length <= 0) {
                    showCustomToast("没有可选的时间段");
                    return;
                }
                // Range strings serve as both labels and values, so the text shown is the value
                // stored.
                showNoReSelectDialog(timeRangeArr, timeRangeArr, tvTimeRange);
            }
        });
        TextView cancelButton = container.findViewById(R.id.cancel_button);
        TextView okButton = container.findViewById(R.id.ok_button);

        // Touching outside does not close the dialog, so it is closed only by cancel or by a valid
        // OK.
        final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(container);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validates the date first and then the range, and shows a toast for the first one
                // that is missing.
                if (UIUtil.isFastDoubleClick())
                    return;
                String dateTxt = tvDate.getText().toString();
                String date = tvDate.getTag().toString();
                String timeRange = tvTimeRange.getText().toString().trim();
                if (TextUtils.isEmpty(date)) {
                    showCustomToast("请选择自提时间");
                } else if (TextUtils.isEmpty(timeRange)) {
                    showCustomToast("请选择时间段");
                } else {
                    // Filling fetch_goods_time_tv here is what lets submit pass its pickup-time
                    // check, and fetchDate and fetchTimeRange become the values sent with the
                    // order.
                    fetch_goods_time_tv.setVisibility(View.VISIBLE);
                    fetch_goods_date_tv.setText(dateTxt);
                    fetch_goods_time_tv.setText(timeRange);
                    fetchDate = date;
                    fetchTimeRange = timeRange;
                    dialog.dismiss();
                }
            }
        });
    }

}
