/*
 * Shows the details of one takeaway order, named by the DeliveryId intent extra, and offers the
 * next action its status allows. onCreate binds and finds the views, then getDeliveryById fetches
 * the order. Its success callback stores the order in mDelivery and runs fillView, which fills
 * address, products, fees, the price breakdown and comments. fillView then calls setSubmitTvStatus
 * to set the bottom button for mOrderStatus. Taps on that button go through onClick to
 * setSubmitTvClickEvent, which opens the cancel or evaluate screen or a follow-up input dialog. A
 * RESULT_OK return from either screen, or a successful follow-up, triggers a fresh fetch so the
 * screen shows the server's state.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.BusinessCard;
import com.brabeno.app.model.Coupon;
import com.brabeno.app.model.Delivery;
import com.brabeno.app.model.DeliveryAddress;
import com.brabeno.app.model.DeliveryComment;
import com.brabeno.app.model.DeliveryCommentImage;
import com.brabeno.app.model.DeliveryCommentReply;
import com.brabeno.app.model.DeliveryProduct;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.view.WarpGridView;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.GifPhotoActivity;
import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * Implements View.OnClickListener so the back button, remark, address row, submit text and the
 * binder's three ids all share one handler keyed by view id.
 */
public class DeliveryOrderDetailActivity extends NormalActivity implements View.OnClickListener {
    private static final String TAG = "DeliveryConfirmOrderActivity";
    /**
     * Request codes passed to startActivityForResult; onActivityResult handles both the same way.
     */
    private static final int REQUESTCODE_CANCEL_DELIVERY = 100;
    private static final int REQUEST_CODE_EVALUATE = 101;
    private Context mContext;
    private ProdycatAdapter adapter;
    /**
     * fillView replaces this list with the server's product list. The adapter reads this field on
     * every call, so what the list shows follows the field.
     */
    private List<DeliveryProduct> productsList = new ArrayList<DeliveryProduct>();
    private String mDeliveryId;
    /**
     * Sum computed locally by initData from productsList; finallyPrice holds that sum rounded to
     * two decimals.
     */
    private double allPrice = 0.0;
    private double discountPrice = 0.0;
    private double couponPrice = 0.0;
    private double finallyPrice = 0.0;
    private int packFee = 0;
    private int postageFee = 0;
    TextView order_price_tv;
    TextView busiNameTv;
    TextView orderDescTv;
    TextView sumbit_tv;
    NoScrollListView listView;
    @Bind(R.id.llOrderNum)
    LinearLayout llOrderNum;
    @Bind(R.id.rlDiscountCart)
    RelativeLayout rlDiscountCart;
    @Bind(R.id.rlCoupon)
    RelativeLayout rlCoupon;
    @Bind(R.id.tvOrderState)
    TextView tvOrderState;
    @Bind(R.id.tvOrderNum)
    TextView tvOrderNum;
    @Bind(R.id.tvPackFee)
    TextView tvPackFee;
    @Bind(R.id.tvDiscountNum)
    TextView tvDiscountNum;
    @Bind(R.id.tvCouponNum)
    TextView tvCouponNum;
    @Bind(R.id.tvPostageFee)
    TextView tvPostageFee;
    @Bind(R.id.tvState)
    TextView tvState;
    /**
     * -1 means no order has loaded yet. After a fetch it holds the server's order status, which
     * both setSubmitTvStatus and setSubmitTvClickEvent switch on.
     */
    private int mOrderStatus = -1;
    private Delivery mDelivery;
    private LinearLayout mLlAddress;
    private TextView mTvAddress;
    private TextView mTvNameAndTel;
    private DeliveryAddress mAddress;
    private Coupon dishesCoupon; //优惠券
    private BusinessCard discountCard; //  外卖折扣卡
    private String addressId;
    private String desc;//备注信息
    /**
     * Comment list from the server. Entry 0 is shown as the first evaluation and later entries as
     * follow-ups.
     */
    private List<DeliveryComment> comments = new ArrayList<>();
    @Bind(R.id.tvPrepareDispatching)
    TextView tvPrepareDispatching;
    @Bind(R.id.tvDispatchingPersonInfor)
    TextView tvDispatchingPersonInfor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView so the @Bind ids resolve against this
        // layout.
        setContentView(R.layout.activity_delivery_confirm_order);
        ButterKnife.bind(this);
        mContext = this;
        // The id comes only from this extra and is sent as the deliveryId query parameter on every
        // fetch.
        mDeliveryId = getIntent().getStringExtra("DeliveryId");
        initTitle();
        // initView must run before initData, because initData writes into order_price_tv, which
        // initView looks up. productsList is still empty here, so initData shows 0.0元 until the
        // fetch returns.
        initView();
        initData();
        getDeliveryById();
    }


    /**
     * Sums price times count over products whose getProduct is non-null and skips the rest.
     * Example: 12.5×2 and 3.333×1 give 28.333, which rounds half-up to two places as 28.33.
     */
    private void initData() {
        allPrice = 0.0;
        if (productsList != null) {
            for (DeliveryProduct product : productsList) {
                if (product.getProduct() != null) {
                    allPrice += product.getPrice() * product.getCount();
                }
            }
        }
        // new BigDecimal(double) keeps the double's exact binary value, so rounding acts on that
        // value rather than on its decimal text.
        BigDecimal decimal = new BigDecimal(allPrice);
        finallyPrice = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        order_price_tv.setText(finallyPrice + "元");
        setDeliveryAddress();
    }

    private void setDeliveryAddress() {
        // With no address, the views keep their current content and addressId is left unchanged.
        if (mAddress != null) {
            mTvNameAndTel.setVisibility(View.VISIBLE);
            mTvAddress.setText(mAddress.getAddress());
            // Name and phone are joined with a tab on one line.
            mTvNameAndTel.setText(mAddress.getName() + "\t" + mAddress.getPhone());
            addressId = mAddress.getId();
        }
    }

    private void initTitle() {
        ImageButton back = (ImageButton) findViewById(R.id.button_left);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        TextView rightBtn = (TextView) findViewById(R.id.button_right);
        rightBtn.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("订单详情");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        back.setOnClickListener(this);
    }

    private void initView() {
        busiNameTv = (TextView) findViewById(R.id.busi_name_tv);
        listView = (NoScrollListView) findViewById(R.id.product_list);
        adapter = new ProdycatAdapter();
        listView.setAdapter(adapter);
        orderDescTv = (TextView) findViewById(R.id.order_desc_et);
        orderDescTv.setOnClickListener(this);
        order_price_tv = (TextView) findViewById(R.id.order_price_tv);
        sumbit_tv = (TextView) findViewById(R.id.submit_tv);
        sumbit_tv.setOnClickListener(this);
        sumbit_tv.setVisibility(View.GONE);

        mLlAddress = (LinearLayout) findViewById(R.id.llAddress);
        mTvAddress = (TextView) findViewById(R.id.tvAddress);
        mTvNameAndTel = (TextView) findViewById(R.id.tvNameAndTel);
        mLlAddress.setOnClickListener(this);
    }

    /**
     * Only button_left and submit_tv match a case. The remark, the address row and the three
     * binder ids reach this method but take no action.
     */
    @OnClick({R.id.tvCheckQRcode, R.id.rlDiscountCart, R.id.rlCoupon})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.submit_tv:
                setSubmitTvClickEvent();
                break;
        }
    }

    private void setSubmitTvClickEvent() {
        // Statuses -1, 1, 2 and 5 do nothing on tap. For 1, 2 and 5, setSubmitTvStatus also
        // removes the listener.
        switch (mOrderStatus) {
            case -1:
                break;
            case 0: // 取消订单
                new AlertView("提示", "确认要取消该订单吗？", "取消", new String[]{"确定"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Position 0 is the only entry in the other-buttons array, the confirm
                        // button. Only that button opens the cancel screen, whose result comes
                        // back under REQUESTCODE_CANCEL_DELIVERY.
                        if (position == 0) {
                            startActivityForResult(new Intent(DeliveryOrderDetailActivity.this, DeliveryCancelActivity.class).putExtra("DeliveryId", mDeliveryId), REQUESTCODE_CANCEL_DELIVERY);
                        }
                    }
                }).show();
                break;
            case 1:
                break;
            case 2:
                break;
            case 3: // 待评价
                Intent intent = new Intent(this, DeliveryEvaluateActivity.class);
                // The whole order object goes into the intent, so Delivery must be Serializable or
                // Parcelable for this putExtra overload to accept it.
                intent.putExtra("Delivery", mDelivery);
                startActivityForResult(intent, REQUEST_CODE_EVALUATE);
                break;
            case 4: // 追评
                SimpleInputDialog(this, "请输入追评内容", "请输入您的追评内容（1000个汉字以内）", "", new OnDialogClick() {
                    @Override
                    public void onClick(String operation) {
                        // Empty input shows a toast and sends nothing; any non-empty text is
                        // posted as typed.
                        if (TextUtils.isEmpty(operation)) {
                            showCustomToast("请输入追评内容");
                            return;
                        }
                        submitComment(operation);
                    }
                }, -1);
                break;
            case 5: // 用户已取消
                break;
        }
    }

    /**
     * Posts a follow-up comment as a JSON body, with token and user in the query string. mDelivery
     * must already be loaded, because its id is read. On code 200 the order is fetched again so
     * the status and comments update; any other code shows the code and message.
     */
    private void submitComment(String operation) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        DeliveryComment deliveryComment = new DeliveryComment();
        deliveryComment.setComment(operation);
        deliveryComment.setDeliveryId(mDelivery.getId());
        try {
            // Serializes a DeliveryComment that holds only the comment text and the delivery id.
            String str = JSONBuilder.getBuilder().toJson(deliveryComment);
            StringEntity stringEntity = new StringEntity(str, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Both callbacks stop the progress indicator started here.
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.SAVE_DELIVERY_COMMENT, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") == 200) {
                        showCustomToast("追评成功");
                        getDeliveryById();
                    } else {
                        showCustomToast("追评失败：" + jsonObject.getInt("code") + "=" + jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("评价失败：" + s);
            }
        });
    }

    /**
     * 获取外卖信息
     */
    private void getDeliveryById() {
        // Reads the order for mDeliveryId, with user and token as query parameters. A code other
        // than 200, a missing body, or a body that parses to null shows a toast and closes the
        // activity. A JSON parse error or a network failure keeps the activity open with whatever
        // is already shown.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("deliveryId", mDeliveryId);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_DELIVERY_BY_ID, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "getDeliveryById--onSuccess: " + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (200 == jsonObject.optInt("code")) {
                        if (jsonObject.has("body")) {
                            JSONBuilder builder = JSONBuilder.getBuilder();
                            mDelivery = builder.jsonToObject(jsonObject.optString("body"), Delivery.class);
                            if (mDelivery != null) {
                                fillView();
                                // Progress stops after fillView, so the indicator covers the whole
                                // fill.
                                stopProcess();
                            } else {
                                stopProcess();
                                showCustomToast("获取详情失败");
                                finish();
                            }
                        } else {
                            stopProcess();
                            showCustomToast("获取详情失败");
                            finish();
                        }
                    } else {
                        stopProcess();
                        showCustomToast("获取详情失败，错误码：" + jsonObject.optInt("code") + "，错误信息：" + jsonObject.optString("message"));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    stopProcess();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogForYJP.i(TAG, "onFailure: " + e + "    " + s);
                stopProcess();
                showCustomToast("获取详情失败，错误码：" + s);
            }
        });
    }

    /**
     * Fills every order section from mDelivery and is called only after a non-null fetch result.
     * The price line starts from beforePrice. It subtracts the card and coupon reductions when
     * they are present, adds the pack and dispatching fees when they are nonzero, and ends with
     * the server's totalPrice.
     */
    private void fillView() {
        sumbit_tv.setVisibility(View.GONE);
        llOrderNum.setVisibility(View.VISIBLE);
        tvOrderNum.setText(mDelivery.getNumber());
        mAddress = mDelivery.getDeliveryAddress();
        setDeliveryAddress();
        if (mDelivery.getBusiness() != null) {
            busiNameTv.setText(mDelivery.getBusiness().getName());
        }
        if (mDelivery.getDeliveryProductList() != null) {
            productsList = mDelivery.getDeliveryProductList();
            // Writes the local product sum into order_price_tv. The breakdown below overwrites it
            // when a discount card, coupon or nonzero fee is present, so with none of these, the
            // local sum stays on screen.
            initData();
            // A new adapter is set because productsList now refers to the server's list.
            adapter = new ProdycatAdapter();
            listView.setAdapter(adapter);
        }
        if (!TextUtils.isEmpty(mDelivery.getRemark())) {
            orderDescTv.setText(mDelivery.getRemark());
        } else {
            orderDescTv.setText("无备注");
        }
        if (mDelivery.getDeliveryCard() != null) {
            tvDiscountNum.setText("-" + mDelivery.getDeliveryCard().getReduce() + "元");
        } else {
            tvDiscountNum.setText("未使用折扣卡");
        }
        if (mDelivery.getDeliveryCoupon() != null) {
            tvCouponNum.setText("-" + mDelivery.getDeliveryCoupon().getReduce() + "元");
        } else {
            tvCouponNum.setText("未使用优惠券");
        }
        // Both fees are shown as returned, even when zero, while the breakdown line below leaves
        // zero fees out.
        tvPackFee.setText(mDelivery.getPackFee() + "元");
        tvPostageFee.setText(mDelivery.getDispatchingFee() + "元");
        // Example: card reduce 5, no coupon, pack fee 2, dispatching fee 0, beforePrice 30 and
        // totalPrice 27. The card-only group's pack-fee-only case runs and shows ￥30-5+2=27元, with
        // each number printed in its getter type's string form.
        if (mDelivery.getDeliveryCard() != null && mDelivery.getDeliveryCoupon() != null) {
            if (mDelivery.getPackFee() != 0 && mDelivery.getDispatchingFee() != 0) {
                order_price_tv.setText("￥" + mDelivery.getBeforePrice()
                        + "-" + mDelivery.getDeliveryCard().getReduce()
                        + "-" + mDelivery.getDeliveryCoupon().getReduce()
                        + "+" + mDelivery.getPackFee()
                        + "+" + mDelivery.getDispatchingFee()
                        + "=" + mDelivery.getTotalPrice() + "元");
            } else if (mDelivery.getPackFee() != 0 && mDelivery.getDispatchingFee() == 0) {
                order_price_tv.setText("￥" + mDelivery.getBeforePrice()
                        + "-" + mDelivery.getDeliveryCard().getReduce()
                        + "-" + mDelivery.getDeliveryCoupon().getReduce()
                        + "+" + mDelivery.getPackFee()
                        + "=" + mDelivery.getTotalPrice() + "元");
            } else if (mDelivery.getPackFee() == 0 && mDelivery.getDispatchingFee() != 0) {
                order_price_tv.setText("￥" + mDelivery.getBeforePrice()
                        + "-" + mDelivery.getDeliveryCard().getReduce()
                        + "-" + mDelivery.getDeliveryCoupon().getReduce()
                        + "+" + mDelivery.getDispatchingFee()
                        + "=" + mDelivery.getTotalPrice() + "元");
            } else if (mDelivery.getPackFee() == 0 && mDelivery.getDispatchingFee() == 0) {
                order_price_tv.setText("￥" + mDelivery.getBeforePrice()
                        + "-" + mDelivery.getDeliveryCard().getReduce()
                        + "-" + mDelivery.getDeliveryCoupon().getReduce()
                        + "=" + mDelivery.getTotalPrice() + "元");
            }
        } else if (mDelivery.getDeliveryCard() != null && mDelivery.getDeliveryCoupon() == null) {
            if (mDelivery.getPackFee() != 0 && mDelivery.getDispatchingFee() != 0) {
                order_price_tv.setText("￥" + mDelivery.getBeforePrice()
                        + "-" + mDelivery.getDeliveryCard().getReduce()
                        + "+" + mDelivery.getPackFee()
                        + "+" + mDelivery.getDispatchingFee()
                        + "=" + mDelivery.getTotalPrice() + "元");
            } else if (mDelivery.getPackFee() != 0 && mDelivery.getDispatchingFee() == 0) {
                order_price_tv.setText("￥" + mDelivery.getBeforePrice()
                        + "-" + mDelivery.getDeliveryCard().getReduce()
                        + "+" + mDelivery.getPackFee()
                        + "=" + mDelivery.getTotalPrice() + "元");
            } else if (mDelivery.getPackFee() == 0 && mDelivery.getDispatchingFee() != 0) {
                order_price_tv.setText("￥" + mDelivery.getBeforePrice()
                        + "-" + mDelivery.getDeliveryCard().getReduce()
                        + "+" + mDelivery.getDispatchingFee()
                        + "=" + mDelivery.getTotalPrice() + "元");
            } else if (mDelivery.getPackFee() == 0 && mDelivery.getDispatchingFee() == 0) {
                order_price_tv.setText("￥" + mDelivery.getBeforePrice()
                        + "-" + mDelivery.getDeliveryCard().getReduce()
                        + "=" + mDelivery.getTotalPrice() + "元");
            }
        } else if (mDelivery.getDeliveryCard() == null && mDelivery.getDeliveryCoupon() != null) {
            if (mDelivery.getPackFee() != 0 && mDelivery.getDispatchingFee() != 0) {
                order_price_tv.setText("￥" + mDelivery.getBeforePrice()
                        + "-" + mDelivery.getDeliveryCoupon().getReduce()
                        + "+" + mDelivery.getPackFee()
                        + "+" + mDelivery.getDispatchingFee()
                        + "=" + mDelivery.getTotalPrice() + "元");
            } else if (mDelivery.getPackFee() != 0 && mDelivery.getDispatchingFee() == 0) {
                order_price_tv.setText("￥" + mDelivery.getBeforePrice()
                        + "-" + mDelivery.getDeliveryCoupon().getReduce()
                        + "+" + mDelivery.getPackFee()
                        + "=" + mDelivery.getTotalPrice() + "元");
            } else if (mDelivery.getPackFee() == 0 && mDelivery.getDispatchingFee() != 0) {
                order_price_tv.setText("￥" + mDelivery.getBeforePrice()
                        + "-" + mDelivery.getDeliveryCoupon().getReduce()
                        + "+" + mDelivery.getDispatchingFee()
                        + "=" + mDelivery.getTotalPrice() + "元");
            } else if (mDelivery.getPackFee() == 0 && mDelivery.getDispatchingFee() == 0) {
                order_price_tv.setText("￥" + mDelivery.getBeforePrice()
                        + "-" + mDelivery.getDeliveryCoupon().getReduce()
                        + "=" + mDelivery.getTotalPrice() + "元");
            }
        } else {
            if (mDelivery.getPackFee() != 0 && mDelivery.getDispatchingFee() != 0) {
                order_price_tv.setText("￥" + mDelivery.getBeforePrice()
                        + "+" + mDelivery.getPackFee()
                        + "+" + mDelivery.getDispatchingFee()
                        + "=" + mDelivery.getTotalPrice() + "元");
            } else if (mDelivery.getPackFee() != 0 && mDelivery.getDispatchingFee() == 0) {
                order_price_tv.setText("￥" + mDelivery.getBeforePrice()
                        + "+" + mDelivery.getPackFee()
                        + "=" + mDelivery.getTotalPrice() + "元");
            } else if (mDelivery.getPackFee() == 0 && mDelivery.getDispatchingFee() != 0) {
                order_price_tv.setText("￥" + mDelivery.getBeforePrice()
                        + "+" + mDelivery.getDispatchingFee()
                        + "=" + mDelivery.getTotalPrice() + "元");
            }
        }
        // Removes the debouncing listeners the binder attached, so these rows ignore taps on this
        // screen.
        rlDiscountCart.setOnClickListener(null);
        rlCoupon.setOnClickListener(null);

        // The status must be stored before setSubmitTvStatus runs, because that method switches on
        // the field.
        mOrderStatus = mDelivery.getOrderStatus();
        setSubmitTvStatus();

        // 评价
        if (mDelivery.getCommentCount() > 0) {
            comments = mDelivery.getDeliveryCommentList();
            showComments();
        }
    }

    /**
     * Rebuilds the comment container from scratch, clearing it with removeAllViews first so a
     * re-fetch after a follow-up does not duplicate rows. Each comment gets one inflated row,
     * followed by one row per merchant reply, all in list order.
     */
    private void showComments() {
        if (comments != null && comments.size() > 0) {
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.order_comment_layout);
            linearLayout.removeAllViews();
            for (int i = 0; i < comments.size(); i++) {
                DeliveryComment c = comments.get(i);
                View v = LayoutInflater.from(mContext).inflate(R.layout.biz_circle_order_comment_layout, null);
                TextView commenterTv01 = (TextView) v.findViewById(R.id.commenter_tv);
                LinearLayout starLayout01 = (LinearLayout) v.findViewById(R.id.star_layout);
                TextView commentEnvironmentTv01 = (TextView) v.findViewById(R.id.environment_tv);
                TextView commentStoreServiceTv01 = (TextView) v.findViewById(R.id.service_tv);
                TextView commentQualityTv01 = (TextView) v.findViewById(R.id.quality_tv);
                WarpGridView imgGrid01 = (WarpGridView) v.findViewById(R.id.img_grid);
                TextView commentTv01 = (TextView) v.findViewById(R.id.comment_tv);

                // Only the first entry gets stars and the evaluation label. Later entries are
                // labelled as follow-ups in blue text.
                if (mDelivery.getCommentCount() > 0 && i == 0) {
                    commenterTv01.setText("您于" + c.getCreateTime() + "评价");
                    starLayout01.setVisibility(View.VISIBLE);
                } else {
                    commenterTv01.setText("您于" + c.getCreateTime() + "追评");
                    commenterTv01.setTextColor(Color.parseColor("#5599e5"));
                    starLayout01.setVisibility(View.GONE);
                }
                commentEnvironmentTv01.setVisibility(View.GONE);
                commentStoreServiceTv01.setText("店家服务" + c.getService() + "星");
                commentQualityTv01.setText("商品质量" + c.getQuality() + "星");

                commentEnvironmentTv01.setTextColor(Color.parseColor("#666666"));
                commentStoreServiceTv01.setTextColor(Color.parseColor("#666666"));
                commentQualityTv01.setTextColor(Color.parseColor("#666666"));

                commentTv01.setText(c.getComment());

                List<DeliveryCommentImage> listDeliveryCommentImages = c.getDeliveryCommentImageList();
                // A new final list is made for each comment, so each grid's click listener looks
                // up images from its own comment only.
                final List<ImageContainer> imageContainers = new ArrayList<>();
                imageContainers.clear();

                // When the image list is null, the grid keeps the visibility set by the layout.
                if (listDeliveryCommentImages != null) {
                    if (listDeliveryCommentImages.size() > 0) {
                        // Every image container of every comment image is flattened into one grid.
                        for (DeliveryCommentImage image : listDeliveryCommentImages) {
                            List<ImageContainer> containers = image.getImage();
                            if (containers != null && containers.size() > 0) {
                                imageContainers.addAll(containers);
                            }
                        }
                        imgGrid01.setVisibility(View.VISIBLE);
                        imgGrid01.setAdapter(new GridAdapter(this, imageContainers));
                        imgGrid01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // An image with no large variant shows an error toast. Otherwise a
                                // URL ending in gif opens the GIF viewer and any other URL opens
                                // the photo viewer, with the URL passed as a Uri under the photo
                                // extra.
                                if (imageContainers.get(position).getLarge() != null) {
                                    String realPath = imageContainers.get(position).getLarge().getUrl();
                                    Intent intent;
                                    if (realPath.endsWith("gif")) {
                                        intent = new Intent(DeliveryOrderDetailActivity.this, GifPhotoActivity.class);
                                    } else {
                                        intent = new Intent(DeliveryOrderDetailActivity.this, PhotoActivity.class);
                                    }
                                    intent.putExtra("photo", Uri.parse(realPath));
                                    startActivity(intent);
                                } else {
                                    ToastUtil.showL(DeliveryOrderDetailActivity.this, "图片资源错误");
                                }
                            }
                        });
                    } else {
                        imgGrid01.setVisibility(View.GONE);
                    }
                }
                linearLayout.addView(v);

                // 商家回复
                List<DeliveryCommentReply> replyList = c.getDeliveryCommentReplyList();
                // Reply rows reuse the comment layout with stars and images hidden, and they
                // follow the comment they answer.
                if (replyList != null && replyList.size() > 0) {
                    for (DeliveryCommentReply r : replyList) {
                        View v2 = LayoutInflater.from(mContext).inflate(R.layout.biz_circle_order_comment_layout, null);
                        TextView commenterTv02 = (TextView) v2.findViewById(R.id.commenter_tv);
                        LinearLayout starLayout02 = (LinearLayout) v2.findViewById(R.id.star_layout);
                        TextView commentEnvironmentTv02 = (TextView) v2.findViewById(R.id.environment_tv);
                        TextView commentStoreServiceTv02 = (TextView) v2.findViewById(R.id.service_tv);
                        TextView commentQualityTv02 = (TextView) v2.findViewById(R.id.quality_tv);
                        WarpGridView imgGrid02 = (WarpGridView) v2.findViewById(R.id.img_grid);
                        TextView commentTv02 = (TextView) v2.findViewById(R.id.comment_tv);

                        commenterTv02.setText("商家于" + r.getCreateTime() + "回复");
                        commenterTv02.setTextColor(Color.parseColor("#5599e5"));
                        starLayout02.setVisibility(View.GONE);
                        imgGrid02.setVisibility(View.GONE);
                        commentTv02.setText(r.getContent());
                        linearLayout.addView(v2);
                    }
                }
            }
        }
    }

    /**
     * 根据订单状态设置选项
     */
    private void setSubmitTvStatus() {
        // Sets the bottom text, its colors and listener, and the status label for mOrderStatus; a
        // value outside -1 to 5 changes nothing. Cases 3 and 4 keep the listener set earlier,
        // which on first load is the one from initView, so taps still reach setSubmitTvClickEvent.
        switch (mOrderStatus) {
            case -1:
                sumbit_tv.setVisibility(View.VISIBLE);
                sumbit_tv.setOnClickListener(this);
                sumbit_tv.setText("提交");
                break;
            case 0: // 待商家确认
                sumbit_tv.setVisibility(View.VISIBLE);
                sumbit_tv.setOnClickListener(this);
                sumbit_tv.setText("取消订单");
                tvOrderState.setText("待商家确认");
                break;
            case 1: // 待配送
                sumbit_tv.setVisibility(View.VISIBLE);
                sumbit_tv.setOnClickListener(null);
                sumbit_tv.setBackgroundColor(getResources().getColor(R.color.color_FFE2E2));
                sumbit_tv.setTextColor(getResources().getColor(R.color.black_textview));
                sumbit_tv.setText("商家正在准备派送中");
                tvOrderState.setText("待配送");
                break;
            case 2: // 配送中
                sumbit_tv.setVisibility(View.VISIBLE);
                sumbit_tv.setOnClickListener(null);
                sumbit_tv.setBackgroundColor(getResources().getColor(R.color.color_FFE2E2));
                sumbit_tv.setTextColor(getResources().getColor(R.color.black_textview));
                sumbit_tv.setText("配送中");
                tvOrderState.setText("配送中");
                tvPrepareDispatching.setVisibility(View.VISIBLE);
                tvDispatchingPersonInfor.setVisibility(View.VISIBLE);
                // The dispatcher's name and phone appear only when the server sends dispatching
                // info, and Html.fromHtml underlines the phone.
                if (mDelivery.getDeliveryDispatching() != null) {
                    Spanned ds = Html.fromHtml("外卖小哥（" + mDelivery.getDeliveryDispatching().getName() + "：<u>" + mDelivery.getDeliveryDispatching().getPhone() + "</u>）" + "正在配送路途中，请等待...");
                    tvDispatchingPersonInfor.setText(ds);
                }
                break;
            case 3: // 待评价
                sumbit_tv.setVisibility(View.VISIBLE);
                sumbit_tv.setBackgroundColor(getResources().getColor(R.color.springgreen));
                sumbit_tv.setTextColor(getResources().getColor(R.color.white));
                sumbit_tv.setText("我要评价");
                tvOrderState.setText("待评价");
                break;
            case 4:
                sumbit_tv.setVisibility(View.VISIBLE);
                sumbit_tv.setBackgroundColor(getResources().getColor(R.color.springgreen));
                // A comment count of 1 offers a follow-up, and 2 marks the order complete and
                // removes the listener. Any other count leaves the text from an earlier state.
                if (mDelivery.getCommentCount() == 1) {
                    sumbit_tv.setTextColor(getResources().getColor(R.color.white));
                    sumbit_tv.setText("我要追评");
                    tvOrderState.setText("已评价");
                } else if (mDelivery.getCommentCount() == 2) {
                    sumbit_tv.setOnClickListener(null);
                    sumbit_tv.setTextColor(getResources().getColor(R.color.black_textview));
                    sumbit_tv.setText("已完成");
                    tvOrderState.setText("已完成");
                }
                break;
            case 5:
                tvState.setVisibility(View.VISIBLE);
                tvState.setText("用户已取消");
                tvOrderState.setText("已取消");
                sumbit_tv.setVisibility(View.VISIBLE);
                sumbit_tv.setOnClickListener(null);
                sumbit_tv.setBackgroundColor(getResources().getColor(R.color.color_FFE2E2));
                sumbit_tv.setTextColor(getResources().getColor(R.color.black_textview));
                // The cancel time is shown when it is present and non-empty; otherwise a generic
                // cancelled text appears.
                if (mDelivery.getDeliveryCancelReason() != null && !TextUtils.isEmpty(mDelivery.getDeliveryCancelReason().getCreateTime())) {
                    sumbit_tv.setText("您于" + mDelivery.getDeliveryCancelReason().getCreateTime() + " 取消订单");
                } else {
                    sumbit_tv.setText("订单已取消");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancel and evaluate results are handled alike: a fixed String event is posted on the
        // default EventBus, then this order is fetched again. Other result codes are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE_CANCEL_DELIVERY:
                case REQUEST_CODE_EVALUATE:
                    EventBus.getDefault().post(new String("com.brabeno.app.activity.BusinessCircleClient.delivery.DeliveryListActivity_refersh_data"));
                    getDeliveryById();
                    break;
            }
        }
    }

    /**
     * 商品列表
     */
    class ProdycatAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the activity's productsList field on every call, so the count follows whatever
            // list the field holds at that moment.
            return productsList.size();
        }

        @Override
        public Object getItem(int position) {
            return productsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable when the list is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A row is inflated only when no recycled view is offered; otherwise the recycled
                // row's views are refilled.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.create_dishes_products_layout, null);
            }
            TextView prodctName = (TextView) convertView.findViewById(R.id.products_name_tv);
            TextView productNumber = (TextView) convertView.findViewById(R.id.count_tv);
            TextView productPrice = (TextView) convertView.findViewById(R.id.price_tv);
            TextView productNowPrice = (TextView) convertView.findViewById(R.id.now_price_tv);
            if (productsList.get(position).getProduct() != null) {
                prodctName.setText(productsList.get(position).getProduct().getName());
                productNumber.setText("×" + productsList.get(position).getCount());
                productPrice.setText("" + productsList.get(position).getProduct().getOriginalPrice());
            }
            // setFlags replaces the paint's flags with strike-through alone and is applied on
            // every bind.
            productPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //添加划线效果
            // The exclusive price uses the DeliveryProduct price, the same value initData sums,
            // while the struck-through price is the product's original price.
            productNowPrice.setText("专享：￥"+productsList.get(position).getPrice());
            return convertView;
        }
    }

}
