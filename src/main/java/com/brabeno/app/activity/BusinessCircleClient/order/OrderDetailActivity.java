/*
 * Shows a single order's details: it loads the order by the "orderId" extra, renders its products,
 * prices, payment type, refund progress, comments and status, and builds a bottom row of action
 * buttons from the server's action list. getDishesDetail fetches the order into the dishes field
 * and calls showUI, which fills the views and, for an order awaiting payment, opens the payment
 * popup built by initPopupWindow. Actions that leave for another screen or start a payment set
 * isRefresh, so onResume fetches the order again on return; both fetch callbacks clear the flag.
 * ProdycatAdapter reads the shared productsList that showUI refills, and ProductCommentAdapter
 * renders one comment's per-product ratings.
 */
package com.brabeno.app.activity.BusinessCircleClient.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.scoreRole.UserScoreRedeemSet;
import com.brabeno.app.activity.BusinessCircleClient.BusinessComplainActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PayInfoBean;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.ShowAddressActivity;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.ClientRefundStep;
import com.brabeno.app.model.Dishes;
import com.brabeno.app.model.DishesAction;
import com.brabeno.app.model.DishesComment;
import com.brabeno.app.model.DishesCommentImage;
import com.brabeno.app.model.DishesCommentProduct;
import com.brabeno.app.model.DishesCommentReply;
import com.brabeno.app.model.DishesProduct;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.pay.PayInterface;
import com.brabeno.app.pay.PayTool;
import com.brabeno.app.pay.UserScore;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.view.WarpGridView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.GifPhotoActivity;
import vn.tungdx.mediapicker.activities.PhotoActivity;

public class OrderDetailActivity extends NormalActivity implements View.OnClickListener {

    private Context mContext;
    NoScrollListView listView;
    /**
     * Backs the product list and reads productsList, so showUI must refill that list before it
     * calls notifyDataSetChanged.
     */
    private ProdycatAdapter adapter;
    private String orderId;
    /**
     * Last order parsed from the detail request; null until the first successful fetch, and every
     * click handler and showUI read it.
     */
    private Dishes dishes;
    TextView order_number_tv, businessNameTv, orderDescTv, peopleCountTv, desk_number_et, operation_time_tv, desc_tv,
            order_coupon_tv, order_discount_tv, order_price_tv, pay_type_tv, fetch_goods_time_tv,
            tv_take_site;
    /**
     * Created on the first initPopupWindow call and then reused, so the payment view is inflated
     * once and its listeners are rebound on each call.
     */
    private PopupWindow popupWindow;
    private View popupWindowView;
    TextView scanErweima;
    private LinearLayout bottomLayout;
    private TextView titleStatus;
    private List<DishesProduct> productsList = new ArrayList<>();
    /**
     * Set just before this screen hands off to a cancel, refund, comment or complain screen, or
     * starts a payment; onResume re-fetches only while it is true, and both getDishesDetail
     * callbacks reset it.
     */
    private boolean isRefresh = false;
    /**
     * Replaced by the order's comment list in showUI when the comment count is positive, then
     * rendered by showComments.
     */
    private List<DishesComment> comments = new ArrayList<>();
    RelativeLayout refund_lay;
    View refund_divider_line;
    double longitude = 0;
    double latitude = 0;
    String locName = "";
    /**
     * Payment channel picked in the popup: 0 for the pay_weixin_layout option and 1 for the
     * pay_zhifubao_layout option; it is reset to 0 each time the popup is set up and read when
     * go_to_pay is clicked.
     */
    int payMethod = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_layout);
        mContext = this;
        // The order id is the only input; it is sent as "dishId" on the detail and confirm
        // requests and passed on to the cancel, QR-code and complain screens.
        orderId = getIntent().getStringExtra("orderId");
        initTitle();
        initView();
        // Views must be bound before this fetch, because its success path calls showUI, which
        // writes to them.
        getDishesDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first launch onResume also runs right after onCreate, but isRefresh is still false
        // then, so the order is fetched only once.
        if (isRefresh) {
            getDishesDetail();
        }
    }

    private void initTitle() {
        ImageButton backBtn = (ImageButton) findViewById(R.id.back_btn);
        TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
        backBtn.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("订单详情");
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(18);
        backBtn.setOnClickListener(this);
        TextView submitTv = (TextView) findViewById(R.id.submit_tv);
        // The title-bar submit button is hidden here and has no case in onClick.
        submitTv.setVisibility(View.GONE);
        submitTv.setText("提交");
        submitTv.setTextColor(Color.WHITE);
        submitTv.setOnClickListener(this);
    }

    private void initView() {
        order_number_tv = (TextView) findViewById(R.id.order_number_tv);
        businessNameTv = (TextView) findViewById(R.id.business_name_tv);
        scanErweima = (TextView) findViewById(R.id.scan_erweima_tv);
        scanErweima.setOnClickListener(this);
        listView = (NoScrollListView) findViewById(R.id.product_list);
        adapter = new ProdycatAdapter();
        listView.setAdapter(adapter);
        orderDescTv = (TextView) findViewById(R.id.order_desc_et);
        peopleCountTv = (TextView) findViewById(R.id.people_count_et);
        desk_number_et = (TextView) findViewById(R.id.desk_number_et);
        order_discount_tv = (TextView) findViewById(R.id.order_discount_tv);
        order_coupon_tv = (TextView) findViewById(R.id.order_coupon_tv);
        order_price_tv = (TextView) findViewById(R.id.order_price_tv);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        titleStatus = (TextView) findViewById(R.id.title_status);
        pay_type_tv = (TextView) findViewById(R.id.pay_type_tv);
        fetch_goods_time_tv = (TextView) findViewById(R.id.tv_fetch_goods_time);
        tv_take_site = (TextView) findViewById(R.id.tv_take_site);
        refund_lay = (RelativeLayout) findViewById(R.id.refund_layout);
        refund_divider_line = findViewById(R.id.refund_divider_line);
        operation_time_tv = (TextView) findViewById(R.id.operation_time_tv);
        desc_tv = (TextView) findViewById(R.id.desc_tv);
        refund_lay.setOnClickListener(this);
    }

    private void showUI() {
        // Guards calls made before any order has been parsed.
        if (dishes == null) {
            return;
        }
        order_number_tv.setText(dishes.getNumber());
        businessNameTv.setText(dishes.getBusiness().getName());
        List<DishesProduct> proList = dishes.getDishesProductList();
        // The product rows are only replaced when the new list is non-empty; a null or empty list
        // leaves the previous rows on screen.
        if (proList != null && proList.size() > 0) {
            productsList.clear();
            productsList.addAll(proList);
            adapter.notifyDataSetChanged();
        }
        // Takes the first ten characters of the fetch time as the date and appends its weekday
        // from TimeUtils, then the time interval, joined by full-width spaces, so a non-empty
        // fetch time must be at least ten characters long or substring throws.
        fetch_goods_time_tv.setText((!TextUtils.isEmpty(dishes.getFetchGoodsTime()) ? dishes.getFetchGoodsTime().substring(0, 10) + "　" + TimeUtils.getWeekOfDate(dishes.getFetchGoodsTime().substring(0, 10)) : "") +
                (!TextUtils.isEmpty(dishes.getTimeInterval()) ? "　" + dishes.getTimeInterval() : ""));
        tv_take_site.setText(!TextUtils.isEmpty(dishes.getTakeSiteName()) ? dishes.getTakeSiteName() : "");
        // The address screen is reachable only when both take-site coordinates are non-zero;
        // otherwise the text gets no click listener from here.
        if (dishes.getTakeSiteLongitude() != 0 && dishes.getTakeSiteLatitude() != 0) {
            tv_take_site.setOnClickListener(this);
        }
        orderDescTv.setText(dishes.getRemark() == null ? "" : dishes.getRemark());
        peopleCountTv.setText(dishes.getUserCount() + "");
        desk_number_et.setText(dishes.getDeskNumber() == null ? "" : dishes.getDeskNumber());

        // Both reductions start at zero, so an order with no card and no coupon skips the
        // reduction formula below and shows its total price.
        Double couponPrice = 0.0;
        Double discountPrice = 0.0;
        if (dishes.getDishesCard() != null) {
            discountPrice = dishes.getDishesCard().getReduce();
            order_discount_tv.setText("-" + discountPrice + "元");
        }
        if (dishes.getDishesCoupon() != null) {
            couponPrice = dishes.getDishesCoupon().getReduce();
            order_coupon_tv.setText("-" + couponPrice + "元");
        }
        // With a reduction the price reads as a formula: a before-price of 50.0, a card reduction
        // of 5.0 and a coupon of 3.0 give "￥ 50.0-8.0=42.00元", the result rounded half-up to two
        // decimals.
        if (couponPrice + discountPrice > 0) {
            order_price_tv.setText("￥ " + dishes.getBeforePrice() + "-" + (couponPrice + discountPrice)
                    + "=" + new BigDecimal(dishes.getBeforePrice() - discountPrice - couponPrice).setScale(2, RoundingMode.HALF_UP) + "元");
        } else {
            order_price_tv.setText("￥ " + dishes.getTotalPrice() + "元");
        }

        // Pay type codes 0 to 4 each select a label, and types 1 to 4 also append the score
        // deduction when it is positive; any other code leaves the label as it was.
        if (dishes.getPayType() == 0) {
            pay_type_tv.setText("线下支付");
        } else if (dishes.getPayType() == 1) {
            if (dishes.getScoreMoney() > 0) {
                pay_type_tv.setText("线上支付,积分抵扣:" + dishes.getScoreMoney());
            } else {
                pay_type_tv.setText("线上支付");
            }
        } else if (dishes.getPayType() == 2) {
            if (dishes.getScoreMoney() > 0) {
                pay_type_tv.setText("微信支付,积分抵扣:" + dishes.getScoreMoney());
            } else {
                pay_type_tv.setText("微信支付");
            }
        } else if (dishes.getPayType() == 3) {
            if (dishes.getScoreMoney() > 0) {
                pay_type_tv.setText("支付宝支付,积分抵扣:" + dishes.getScoreMoney());
            } else {
                pay_type_tv.setText("支付宝支付");
            }
        } else if (dishes.getPayType() == 4) {
            if (dishes.getScoreMoney() > 0) {
                pay_type_tv.setText("积分抵扣:" + dishes.getScoreMoney());
            } else {
                pay_type_tv.setText("积分抵扣");
            }
        }

        if (dishes.getClientRefundSteps() != null && dishes.getClientRefundSteps().size() > 0) {
            List<ClientRefundStep> progresses = dishes.getClientRefundSteps();
            // Reverses the order's own step list in place, so element 0 is the last step as sent
            // by the server; the refund_layout click passes this same reversed list to
            // RefundProgressDialog.
            Collections.reverse(progresses);
            refund_lay.setVisibility(View.VISIBLE);
            refund_divider_line.setVisibility(View.VISIBLE);
            if (progresses.get(0).getOperate_time() != null) {
                operation_time_tv.setText(progresses.get(0).getOperate_time());
            } else {
                // The time view is only ever hidden here and nothing in this class shows it again,
                // so on a later refresh with a timed step it stays hidden.
                operation_time_tv.setVisibility(View.GONE);
            }
            desc_tv.setText(progresses.get(0).getDesc());
        }


        if (dishes.getCommentCount() > 0) {
            comments = dishes.getDishesCommentList();
            showComments();
        }

        // Each known status string maps to one fixed message; an unknown non-empty status makes
        // the title visible but leaves its previous text.
        if (!TextUtils.isEmpty(dishes.getClientStatus())) {
            titleStatus.setVisibility(View.VISIBLE);
            if (dishes.getClientStatus().equals("wait_pay")) {
                titleStatus.setText("等待付款，请先支付");
                // A pending-payment order opens the payment popup as soon as it is rendered; since
                // initPopupWindow toggles, a re-render while the popup is showing dismisses it
                // instead.
                initPopupWindow(dishes);
            } else if (dishes.getClientStatus().equals("wait_confirm")) {
                titleStatus.setText("等待商家确认，请稍后");
            } else if (dishes.getClientStatus().equals("wait_food")) {
                titleStatus.setText("商家已确认订单，正在准备出货");
            } else if (dishes.getClientStatus().equals("wait_comment")) {
                titleStatus.setText("该订单已完成，请及时评价");
            } else if (dishes.getClientStatus().equals("already_comment")) {
                titleStatus.setText("您已评价，感谢您的使用");
            } else if (dishes.getClientStatus().equals("refunding")) {
                titleStatus.setText("退款中，请耐心等待");
            } else if (dishes.getClientStatus().equals("already_refund")) {
                titleStatus.setText("退款完成，请确认已收到");
            } else if (dishes.getClientStatus().equals("already_cancel")) {
                titleStatus.setText("订单已被取消，感谢您的使用");
            } else if (dishes.getClientStatus().equals("already_refuse")) {
                titleStatus.setText("商家拒绝退款," + "拒绝原因:" + (dishes.getRefuseRefundReason() != null ? dishes.getRefuseRefundReason() : ""));
            }
        } else {
            titleStatus.setVisibility(View.GONE);
        }

        List<DishesAction> clientActions = dishes.getClientActionList();
        if (clientActions != null && clientActions.size() > 0) {
            bottomLayout.setVisibility(View.VISIBLE);
            // The row is rebuilt from scratch on each render, so the buttons always match the
            // latest action list.
            bottomLayout.removeAllViews();
            // Each button gets weight 1 against a weight sum equal to the number of actions,
            // sharing the row width among them, with 1dp white separators between.
            bottomLayout.setWeightSum(clientActions.size());

            for (int i = 0; i < clientActions.size(); i++) {
                TextView submitTv = new TextView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = 1;
                submitTv.setText(clientActions.get(i).getButton());
                // An action whose api is "complain" gets no view at all; every other action
                // becomes a white, centred button whose tag carries the api name for the click
                // dispatch below.
                if (!clientActions.get(i).getApi().equals("complain")) {
                    submitTv.setTag(clientActions.get(i).getApi());
                    submitTv.setTextColor(Color.WHITE);
                    submitTv.setTextSize(18);
                    submitTv.setGravity(Gravity.CENTER);
                    submitTv.setLayoutParams(params);
                    submitTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dispatches on the api name stored in the tag, so the strings
                            // compared here must match those the server sends in the action list.
                            String tag = v.getTag().toString();
                            if (tag.equals("pay")) {
                                initPopupWindow(dishes);
                            } else if (tag.equals("cancle")) {
                                isRefresh = true;
                                Intent intent = new Intent(OrderDetailActivity.this, CancelOrderActivity.class);
                                intent.putExtra("orderId", orderId);
                                startActivity(intent);
                            } else if (tag.equals("applyRefund")) {
                                isRefresh = true;
                                Intent intent = new Intent(OrderDetailActivity.this, ApplyRefundActivity.class);
                                intent.putExtra("dishes", dishes);
                                startActivity(intent);
                            } else if (tag.equals("confirmGoods")) {
                                new AlertView("确认收货", null, "取消", new String[]{"确认"}, null, context, AlertView.Style.Alert, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        if (position == 0) {
                                            // Position 0 is the single "确认" button; the "取消"
                                            // button does nothing beyond closing the dialog.
                                            confirmGoods();
                                        }
                                    }
                                }).show();
                            } else if (tag.equals("recur")) {
                                // Re-ordering needs a business whose getDishes() value is 1; this
                                // detail screen finishes after opening the goods list, or sends
                                // the user to login when checkUserState() returns false.
                                if (dishes.getBusiness() != null && dishes.getBusiness().getDishes() == 1) {
                                    if (checkUserState()) {
                                        Intent intent = new Intent(context, SelectGoodsListActivity.class);
                                        intent.putExtra("busId", dishes.getBusiness().getId());
                                        intent.putExtra("busName", dishes.getBusiness().getName());
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        startActivity(new Intent(OrderDetailActivity.this, LoginActivity.class));
                                    }
                                } else {
                                    showCustomToast("该商家不支持下单噢");
                                }
                            } else if (tag.equals("comment")) {
                                isRefresh = true;
                                Intent intent = new Intent(OrderDetailActivity.this, OrderEvaluateActivity.class);
                                intent.putExtra("dishes", dishes);
                                startActivity(intent);
                            } else if (tag.equals("complain")) {
                                isRefresh = true;
                                Intent intent = new Intent(OrderDetailActivity.this, BusinessComplainActivity.class);
                                intent.putExtra("orderId", orderId);
                                startActivity(intent);
                            }
                        }
                    });
                    bottomLayout.addView(submitTv);
                    // The separator is added only after buttons that are not the last one in the
                    // list, so none trails the row.
                    if (i < clientActions.size() - 1) {
                        View line = new View(context);
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                                dp2px(1), LinearLayout.LayoutParams.MATCH_PARENT);
                        line.setLayoutParams(params1);
                        line.setBackgroundColor(Color.WHITE);
                        bottomLayout.addView(line);
                    }
                }
            }
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }


    private void showComments() {
        // Returns without touching the layout when there is nothing to show, so an empty list
        // leaves any previously rendered comments in place.
        if (comments == null || comments.size() <= 0) {
            return;
        }
        LinearLayout commentLayout = (LinearLayout) findViewById(R.id.order_comment_layout);
        // Cleared first so a re-fetch after evaluating does not duplicate the comment blocks.
        commentLayout.removeAllViews();
        for (int i = 0; i < comments.size(); i++) {
            final DishesComment dishesComment = comments.get(i);
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.order_comment_layout, null);
            final TextView commenter_tv = (TextView) itemView.findViewById(R.id.commenter_tv);
            LinearLayout star_layout = (LinearLayout) itemView.findViewById(R.id.star_layout);
            TextView environment_tv = (TextView) itemView.findViewById(R.id.environment_tv);
            TextView service_tv = (TextView) itemView.findViewById(R.id.service_tv);
            TextView quality_tv = (TextView) itemView.findViewById(R.id.quality_tv);
            TextView price_tv = (TextView) itemView.findViewById(R.id.price_tv);
            final TextView comment_tv = (TextView) itemView.findViewById(R.id.comment_tv);
            final NoScrollListView product_comment_list = (NoScrollListView) itemView.findViewById(R.id.product_comment_list);
            final WarpGridView img_grid = (WarpGridView) itemView.findViewById(R.id.img_grid);
            // The first comment is rendered as the original evaluation with its star ratings;
            // every later one is labelled as a follow-up in blue and has its stars hidden.
            if (dishes.getCommentCount() > 0 && i == 0) {
                commenter_tv.setText("您于" + dishesComment.getCreateTime() + "评价");
                star_layout.setVisibility(View.VISIBLE);
            } else {
                commenter_tv.setText("您于" + dishesComment.getCreateTime() + "追评");
                commenter_tv.setTextColor(Color.parseColor("#5599e5"));
                star_layout.setVisibility(View.GONE);
            }
            environment_tv.setText("店家环境 " + dishesComment.getEnvironment() + "星");
            service_tv.setText("店家服务 " + dishesComment.getService() + "星");
            quality_tv.setText("商品质量 " + dishesComment.getQuality() + "星");
            price_tv.setText("商品价格 " + dishesComment.getPrice() + "星");

            environment_tv.setTextColor(Color.parseColor("#666666"));
            service_tv.setTextColor(Color.parseColor("#666666"));
            quality_tv.setTextColor(Color.parseColor("#666666"));
            price_tv.setTextColor(Color.parseColor("#666666"));

            comment_tv.setText(dishesComment.getComment());

            final List<DishesCommentProduct> dishesCommentProductList = dishesComment.getDishesCommentProductList();
            if (dishesCommentProductList != null && dishesCommentProductList.size() > 0) {
                ProductCommentAdapter adapter = new ProductCommentAdapter(dishesCommentProductList);
                product_comment_list.setAdapter(adapter);
            }
            final List<DishesCommentImage> dishesCommentImageList = dishesComment.getDishesCommentImageList();
            // Flattens the image lists of every image entry of this comment into one list, which
            // backs both the grid adapter and the click lookup by position.
            final List<ImageContainer> imageContainers = new ArrayList<>();
            imageContainers.clear();
            // When the image list is null the grid keeps whatever visibility the inflated layout
            // gives it; it is only set explicitly when the list exists.
            if (dishesCommentImageList != null) {
                if (dishesCommentImageList.size() > 0) {
                    for (DishesCommentImage dishesCommentImage : dishesCommentImageList) {
                        List<ImageContainer> cList = dishesCommentImage.getImage();
                        if (cList != null && cList.size() > 0) {
                            imageContainers.addAll(cList);
                        }
                    }
                    img_grid.setVisibility(View.VISIBLE);
                    img_grid.setAdapter(new GridAdapter(this, imageContainers));
                    img_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // An image with no large version shows an error toast instead of
                            // opening a viewer.
                            if (imageContainers.get(position).getLarge() != null) {
                                String url = imageContainers.get(position).getLarge().getUrl();
                                Intent intent;
                                // URLs ending in "gif" open the animated viewer; everything else
                                // opens the still-photo viewer, both receiving the URL as a Uri
                                // under "photo".
                                if (url.endsWith("gif")) {
                                    intent = new Intent(OrderDetailActivity.this, GifPhotoActivity.class);
                                } else {
                                    intent = new Intent(OrderDetailActivity.this, PhotoActivity.class);
                                }
                                intent.putExtra("photo", Uri.parse(url));
                                startActivity(intent);
                            } else {
                                ToastUtil.showL(OrderDetailActivity.this, "图片资源错误");
                            }
                        }
                    });
                } else {
                    img_grid.setVisibility(View.GONE);
                }
            }
            // The comment is added before its replies, so each merchant reply appears directly
            // under the comment it answers.
            commentLayout.addView(itemView);

            final List<DishesCommentReply> dishesCommentReplyList = dishesComment.getDishesCommentReplyList();
            if (dishesCommentReplyList != null && dishesCommentReplyList.size() > 0) {
                for (DishesCommentReply dishesCommentReply : dishesCommentReplyList) {
                    // Replies reuse a comment item layout with the stars and image grid hidden and
                    // a blue "商家于…回复" header.
                    View replyView = LayoutInflater.from(mContext).inflate(R.layout.biz_circle_order_comment_layout, null);
                    TextView commenter_tv1 = (TextView) replyView.findViewById(R.id.commenter_tv);
                    LinearLayout star_layout1 = (LinearLayout) replyView.findViewById(R.id.star_layout);
                    WarpGridView img_grid1 = (WarpGridView) replyView.findViewById(R.id.img_grid);
                    TextView comment_tv1 = (TextView) replyView.findViewById(R.id.comment_tv);
                    commenter_tv1.setText("商家于" + dishesCommentReply.getCreateTime() + "回复");
                    commenter_tv1.setTextColor(Color.parseColor("#5599e5"));
                    star_layout1.setVisibility(View.GONE);
                    img_grid1.setVisibility(View.GONE);
                    comment_tv1.setText(dishesCommentReply.getContent());
                    commentLayout.addView(replyView);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The parent class handles the click first, then the ids handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.scan_erweima_tv:
                Intent intent = new Intent(this, OrderErWeiMaActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                break;

            case R.id.refund_layout:
                // Sends the refund steps that showUI reversed, so the progress screen receives
                // them in that reversed order.
                startActivity(new Intent(this, RefundProgressDialog.class).putExtra("progress", (Serializable) dishes.getClientRefundSteps()));
                break;

            case R.id.tv_take_site:
                Intent toShowAddressActivity = new Intent(context, ShowAddressActivity.class);
                // The local names are crossed, but the values still land under the matching extra
                // keys: the take-site longitude goes out as "longitude" and the latitude as
                // "latitude".
                double targetLatitude = dishes.getTakeSiteLongitude();
                double targetLongitude = dishes.getTakeSiteLatitude();
                toShowAddressActivity.putExtra("title", "查看位置");
                toShowAddressActivity.putExtra("name", "提货地点");
                toShowAddressActivity.putExtra("info", dishes.getTakeSiteLocationName());
                toShowAddressActivity.putExtra("longitude", targetLatitude);
                toShowAddressActivity.putExtra("latitude", targetLongitude);
                startActivity(toShowAddressActivity);
                break;

        }
    }

    private void getDishesDetail() {
        // Sends the token, the user id and the order id as query parameters of a GET; the global
        // token and user info must be set before this screen opens.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("dishId", orderId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // The progress indicator is shown before the request and stopped in both callbacks.
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_DISHES_DETAIL_BY_ID, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                isRefresh = false;
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code 200 with a "body" parses the order; any other code shows the code
                    // and server message, and a malformed response is only printed, leaving the
                    // previous order on screen.
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            dishes = JSONBuilder.getBuilder().jsonToObject(jsonObject.get("body")
                                    .toString(), Dishes.class);
                            // A body that parses to null leaves both the dishes field and the
                            // screen unchanged.
                            if (dishes != null) {
                                showUI();
                            }
                        } else {
                            showCustomToast("获取详情失败：" + jsonObject.getInt("code") + "="
                                    + jsonObject.getString("message"));
                        }
                    } else {
                        showCustomToast("获取详情失败：" + jsonObject.getInt("code") + "="
                                + jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // isRefresh is cleared on failure too, so a failed refresh is not retried on the
                // next resume.
                isRefresh = false;
                stopProcess();
                showCustomToast("获取详情失败：" + s);
            }
        });

    }

    private void initPopupWindow(final Dishes dishes) {
        // The layout is inflated only for the first popup; later calls reuse the same view and
        // rebind its listeners and texts.
        if (popupWindow == null) {
            popupWindowView = LayoutInflater.from(this).inflate(R.layout.dishes_pay_layout, null);
        }
        Button close = (Button) popupWindowView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

            }
        });

        TextView tv_pay_price = (TextView) popupWindowView.findViewById(R.id.tv_pay_price);
        // A null total is shown as 0, and the same amount is used to ask PayTool how many score
        // points may be applied.
        Double payPrice = dishes.getTotalPrice() == null ? 0 : dishes.getTotalPrice();
        tv_pay_price.setText(payPrice + "");

        final TextView et_score = (TextView) popupWindowView.findViewById(R.id.et_score);
        final TextView use_able_tv = (TextView) popupWindowView.findViewById(R.id.use_able_tv);
        // When no usable-score info comes back, both the maximum and the points-per-yuan rate stay
        // at 0, so the hint reads "1元=0积分" and any positive entry fails the check below.
        final UserScore useEableScore = PayTool.getUseEableScore(payPrice);
        int new_rate = 0;
        double maxUsable = 0D;
        if (useEableScore != null) {
            UserScoreRedeemSet redeemSet = useEableScore.getRedeemSet();
            maxUsable = Double.parseDouble(useEableScore.getMaximumUsable());
            if (redeemSet != null) {
                new_rate = redeemSet.getYuanScore();
            }
        }
        use_able_tv.setText("(可使用积分" + maxUsable + "个)");
        et_score.setHint("1元=" + new_rate + "积分");


        final TextView WeixinState = (TextView) popupWindowView.findViewById(R.id.weixin_state);
        final RelativeLayout weixin_layout = (RelativeLayout) popupWindowView.findViewById(R.id.pay_weixin_layout);
        final TextView ZhifubaoState = (TextView) popupWindowView.findViewById(R.id.zhifubao_state);
        final RelativeLayout zhifubao_layout = (RelativeLayout) popupWindowView.findViewById(R.id.pay_zhifubao_layout);
        final TextView go_to_pay = (TextView) popupWindowView.findViewById(R.id.go_to_pay);

        // Every popup setup resets the choice to the pay_weixin_layout option, both in payMethod
        // and in the highlighted state view.
        payMethod = 0;
        WeixinState.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
        ZhifubaoState.setBackgroundColor(Color.TRANSPARENT);

        weixin_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMethod = 0;
                WeixinState.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
                ZhifubaoState.setBackgroundColor(Color.TRANSPARENT);
            }
        });
        zhifubao_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMethod = 1;
                ZhifubaoState.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
                WeixinState.setBackgroundColor(Color.TRANSPARENT);
            }
        });

        go_to_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String score = et_score.getText().toString();
                // An empty field counts as 0 points; the text is parsed with Integer.parseInt, so
                // non-numeric input throws.
                int ss = Integer.parseInt(TextUtils.isEmpty(score) ? "0" : score);
                // Entries above the maximum usable score are rejected with a toast and the popup
                // stays open; for example, with a maximum of "100", entering 150 stops here.
                if (ss > (useEableScore == null ? 0D : Double.parseDouble(useEableScore.getMaximumUsable()))) {
                    showCustomToast("抵扣积分不能大于最大可用积分");
                    return;
                }

                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // Set before paying so that returning from the payment flow re-fetches the order,
                // in addition to the fetch done in onSucess.
                isRefresh = true;
                PayInfoBean payInfoBean = new PayInfoBean();
                payInfoBean.payType = payMethod;
                payInfoBean.totalFee = dishes.getTotalPrice() == null ? 0 : dishes.getTotalPrice();
                payInfoBean.score = ss;
                // Builds the pay request for this order id with the fixed value 12, then passes
                // the chosen channel, the total fee and the entered points.
                PayTool tool = PayTool.getPayUtil(OrderDetailActivity.this, dishes.getId(), 12);
                tool.pay(payMethod, payInfoBean, new PayInterface() {
                    @Override
                    public void onSucess(String msg) {
                        showCustomToast(msg);
                        getDishesDetail();
                    }

                    @Override
                    public void onFaile(String msg) {
                        showCustomToast(msg);
                    }
                });
            }
        });

        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupWindowView, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }

        // Focusable and input-method-needed let the score field receive keyboard input, and
        // adjust-resize keeps it above the soft keyboard.
        popupWindow.setFocusable(true);//获得焦点
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimationBottomFade);
        // The popup works as a toggle: a call while it is showing dismisses it, otherwise it
        // appears at the bottom centre of the window.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();// 关闭
        } else {
            View view = getLayoutInflater().inflate(R.layout.activity_book_seat, null);
            popupWindow.showAtLocation(view,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        }
    }

    /**
     * Confirms receipt with a POST carrying the same token, user and order parameters as the
     * detail fetch; on code 200 it shows a toast and fetches the order again so the status and
     * buttons update.
     */
    private void confirmGoods() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("dishId", orderId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.CONFIRM_GOODS, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") == 200) {
                        showCustomToast("收货成功");
                        getDishesDetail();
                    } else {
                        showCustomToast("收货失败：" + jsonObject.getInt("code") + "="
                                + jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("收货失败：" + s);
            }
        });
    }

    /**
     * Renders each product line from productsList as name, "×count", a struck-through original
     * price and the current price labelled "专享".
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
            // Rows are inflated only when there is no recycled view; the text is always rewritten,
            // so reused rows never show stale values.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.create_dishes_products_layout, null);
            }
            TextView nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            TextView countTv = (TextView) convertView.findViewById(R.id.count_tv);
            TextView priceTv = (TextView) convertView.findViewById(R.id.price_tv);
            TextView nowPriceTv = (TextView) convertView.findViewById(R.id.now_price_tv);

            nameTv.setText(productsList.get(position).getProduct().getName());
            countTv.setText("×" + productsList.get(position).getCount());
            // Falls back to the current price when there is no original price, so the
            // struck-through figure then equals the "专享" price.
            priceTv.setText(productsList.get(position).getProduct().getOriginalPrice() == null ? productsList.get(position).getProduct().getPrice() + "" : productsList.get(position).getProduct().getOriginalPrice() + "");
            priceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            String price = productsList.get(position).getProduct().getPrice() + "";
            nowPriceTv.setText("专享：￥" + price);
            return convertView;
        }
    }

    /**
     * Adapter over one comment's per-product ratings, each row showing the product text, its star
     * count and the comment text.
     */
    class ProductCommentAdapter extends BaseAdapter {
        private List<DishesCommentProduct> dishesCommentProductList;

        /**
         * Keeps the given list as is, so the list must not be null for getCount to work;
         * showComments only builds this adapter for a non-empty list.
         */
        public ProductCommentAdapter(List<DishesCommentProduct> dishesCommentProductList) {
            this.dishesCommentProductList = dishesCommentProductList;
        }

        @Override
        public int getCount() {
            return dishesCommentProductList.size();
        }

        @Override
        public Object getItem(int position) {
            return dishesCommentProductList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.product_comment_item_layout, null);
            }
            TextView productNameTv = (TextView) convertView.findViewById(R.id.product_name_tv);
            TextView productStarTv = (TextView) convertView.findViewById(R.id.product_start_tv);
            TextView productCommentTv = (TextView) convertView.findViewById(R.id.product_comment_tv);
            DishesCommentProduct dcp = dishesCommentProductList.get(position);
            productNameTv.setText(dcp.getProduct());
            productStarTv.setText(dcp.getStar() + "星");
            productCommentTv.setText(dcp.getText());
            return convertView;
        }

    }

}
