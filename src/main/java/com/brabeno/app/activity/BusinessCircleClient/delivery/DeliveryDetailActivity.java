/*
 * Shows one delivery order fetched by the id passed in the intent. onCreate binds the views and
 * calls getDeliveryById, which parses the response into dishes; showUI then fills the status line,
 * courier, address, products, fees, payment type and comments. showUI also builds a row of buttons
 * from the server's action list. Several actions open other screens and set isRefresh first, so
 * onResume fetches again and broadcasts UPDATE_DELIVERY_LIST to other listeners. The payment
 * popup, confirmGoods and getLocation each send their own request and, when it succeeds, refresh
 * the page or open another screen.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.scoreRole.UserScoreRedeemSet;
import com.brabeno.app.activity.BusinessCircleClient.BusinessComplainActivity;
import com.brabeno.app.activity.BusinessCircleClient.order.OrderEvaluateActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PayInfoBean;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.ShowAddressActivity;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.DeliverymanLocation;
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
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.view.WarpGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.GifPhotoActivity;
import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * 配送订单详情
 */
public class DeliveryDetailActivity extends NormalActivity {
    private static final String TAG = "DeliveryDetailActivity";

    /**
     * Set to this activity in onCreate and used as the inflater source for comment rows and both
     * list adapters.
     */
    private Context mContext;
    @Bind(R.id.title_status)
    TextView titleStatus;
    @Bind(R.id.delivery_man_lay)
    LinearLayout delivery_man_lay;
    @Bind(R.id.delivery_man_name_tv)
    TextView delivery_man_name_tv;
    @Bind(R.id.delivery_man_phone_tv)
    TextView delivery_man_phone_tv;
    @Bind(R.id.photo_iv)
    CircleImageView photo_iv;
    @Bind(R.id.order_number_tv)
    TextView order_number_tv;
    @Bind(R.id.scan_erweima_tv)
    TextView scan_erweima_tv;
    @Bind(R.id.tvAddress)
    TextView tvAddress;
    @Bind(R.id.tvNameAndTel)
    TextView tvNameAndTel;
    @Bind(R.id.busi_name_tv)
    TextView busi_name_tv;
    @Bind(R.id.product_list)
    NoScrollListView product_list;
    @Bind(R.id.order_desc_et)
    TextView order_desc_et;
    @Bind(R.id.tvDiscountNum)
    TextView tvDiscountNum;
    @Bind(R.id.tvCouponNum)
    TextView tvCouponNum;
    @Bind(R.id.tvPackFee)
    TextView tvPackFee;
    @Bind(R.id.tvPostageFee)
    TextView tvPostageFee;
    @Bind(R.id.pay_type_tv)
    TextView pay_type_tv;
    @Bind(R.id.order_price_tv)
    TextView order_price_tv;
    @Bind(R.id.order_comment_layout)
    LinearLayout order_comment_layout;//订单评价
    @Bind(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @Bind(R.id.yuyue_layout)
    RelativeLayout yuyue_layout;//预约信息
    @Bind(R.id.yuyue_time_tv)
    TextView yuyue_time_tv;//预约信息

    /**
     * Inflated once, together with the popup on its first use, then reused. Every call to
     * initPopupWindow looks its child views up again.
     */
    private View popupWindowView;
    /**
     * Stays null until initPopupWindow first runs. After that the same window is reused, and a
     * second call while it is showing dismisses it.
     */
    private PopupWindow popupWindow;

    /**
     * Read from the "deliveryId" intent extra. It goes to the server as the dishId query parameter
     * in all three requests, and to other screens under the keys each one uses.
     */
    private String deliveryId;
    /**
     * The order from the most recent successful load. It is null until the first response is
     * parsed and is replaced, not merged, on every reload, so callbacks always see the latest
     * order.
     */
    private Dishes dishes;
    /**
     * Built again on each showUI whose product list is non-null, reading the shared productsList.
     */
    private ProdycatAdapter adapter;
    /**
     * Shared with ProdycatAdapter. showUI clears and refills this same instance, so the adapter
     * always reads the current order's products.
     */
    private List<DishesProduct> productsList = new ArrayList<DishesProduct>();
    /**
     * Set to true just before this screen hands off to cancel, comment, complain or payment.
     * onResume then reloads, and both response paths of getDeliveryById reset it to false so only
     * one reload happens.
     */
    private boolean isRefresh = false;//页面刷新
    /**
     * Replaced by the server's comment list whenever the order reports at least one comment, then
     * rendered by showComments.
     */
    private List<DishesComment> comments = new ArrayList<DishesComment>();
    /**
     * Holds 0 or 1 from the two choices in the payment popup. initPopupWindow resets it to 1 each
     * time it runs, so the second choice is the default.
     */
    int payMethod = 1;
    /**
     * Action string broadcast after a reload that follows a state change, so other components can
     * refresh their order lists.
     */
    public static final String UPDATE_DELIVERY_LIST = "com.brabeno.app.update.delivery.list";

    /**
     * The order of steps matters. Views must be bound before initView sets listeners on them, and
     * deliveryId must be read before the first request. The first load passes false because
     * nothing has changed yet, so no list update is broadcast.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delivery_detail_layout);
        ButterKnife.bind(this);
        mContext = this;
        deliveryId = getIntent().getStringExtra("deliveryId");
        initTitle();
        initView();
        getDeliveryById(false);
    }

    /**
     * onResume also runs right after onCreate, but isRefresh is still false then, so the page
     * loads once. A reload after returning passes true so that order lists learn of the change.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isRefresh)
            getDeliveryById(true);

    }

    /**
     * Both the back button and the progress label use this activity as their listener, so their
     * clicks are handled in onClick by view id.
     */
    private void initTitle() {
        ImageButton back_btn = (ImageButton) findViewById(R.id.backbtn);
        TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
        back_btn.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("订单详情");
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(18);
        back_btn.setOnClickListener(this);
        TextView progress_tv = (TextView) findViewById(R.id.progress_tv);
        progress_tv.setVisibility(View.VISIBLE);
        progress_tv.setText("订单进度");
        progress_tv.setTextColor(Color.WHITE);
        progress_tv.setOnClickListener(this);
    }

    /**
     * These two views also route to onClick, which opens the code screen or the phone dialer.
     */
    private void initView() {
        scan_erweima_tv.setOnClickListener(this);
        busi_name_tv.setOnClickListener(this);
    }

    /**
     * Renders every section from dishes and does nothing while dishes is null. Each branch sets
     * visibility both ways because this runs again on every reload, and the previous order's state
     * must not linger.
     */
    private void showUI() {
        if (dishes != null) {
            // Only the listed status strings change the text. Any other non-empty status leaves
            // the status line visible with its previous text.
            if (!TextUtils.isEmpty(dishes.getTakeoutClientStatus())) {
                titleStatus.setVisibility(View.VISIBLE);
                if (dishes.getTakeoutClientStatus().equals("wait_pay")) {//待支付订单
                    titleStatus.setText("等待付款，请先支付");
                    // An order waiting for payment opens the payment popup as soon as it is
                    // displayed.
                    initPopupWindow(dishes);
                } else if (dishes.getTakeoutClientStatus().equals("wait_receive")) {//待商家接单
                    titleStatus.setText("等待商家接单");
                } else if (dishes.getTakeoutClientStatus().equals("wait_food")) {//待配送
                    titleStatus.setText("商家已接单,等待配送");
                } else if (dishes.getTakeoutClientStatus().equals("deliverying")) {//配送中
                    titleStatus.setText("配送中，点击查看派送员位置");
                    // Only in the delivering state does tapping the status line request the
                    // courier's location, which is then shown on a map screen.
                    titleStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getLocation();
                        }
                    });
                } else if (dishes.getTakeoutClientStatus().equals("wait_comment")) {//待评价
                    titleStatus.setText("该订单已完成，请及时评价");
                } else if (dishes.getTakeoutClientStatus().equals("already_comment")) {//已经评价
                    titleStatus.setText("您已评价，感谢您的使用");
                } else if (dishes.getTakeoutClientStatus().equals("already_cancel")) {//已取消
                    // A null cancel reason becomes an empty string, so the label reads "cancelled,
                    // reason:" with nothing after it instead of the text "null".
                    String cancleReason = dishes.getCancleReason() == null ? "" : dishes.getCancleReason();
                    titleStatus.setText("订单已被取消，取消原因:" + cancleReason);
                }

            } else {
                titleStatus.setVisibility(View.GONE);
            }

            if (dishes.getDeliveryMan() != null) {
                delivery_man_lay.setVisibility(View.VISIBLE);
                delivery_man_name_tv.setText(dishes.getDeliveryMan().getNickName());
                delivery_man_phone_tv.setText(dishes.getDeliveryMan().getPhone());
                if (!TextUtils.isEmpty(dishes.getDeliveryMan().getSmallPortrait())) {
                    ImageLoader.getInstance().displayImage(dishes.getDeliveryMan().getSmallPortrait(), photo_iv, App.getPortraitImageLoaderDisplayOpition());
                } else {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, photo_iv);
                }
            } else {
                delivery_man_lay.setVisibility(View.GONE);
            }

            order_number_tv.setText(dishes.getNumber());//订单编号
            if (!TextUtils.isEmpty(dishes.getAppointmentInfo())) {//预约信息
                yuyue_layout.setVisibility(View.VISIBLE);
                yuyue_time_tv.setText(dishes.getAppointmentInfo());
            } else {
                yuyue_layout.setVisibility(View.GONE);
            }

            //收货信息展示
            if (dishes.getAddress() != null) {
                String houseNumber = dishes.getAddress().getHouseNumber();//门牌号
                if (!TextUtils.isEmpty(houseNumber)) {
                    tvAddress.setText(dishes.getAddress().getAddress() + houseNumber);
                } else {
                    tvAddress.setText(dishes.getAddress().getAddress());
                }
                tvNameAndTel.setText(dishes.getAddress().getName() + "\t" + dishes.getAddress().getPhone());
            }
            // The business name is set only when a business is present. Otherwise the label keeps
            // whatever it showed before.
            if (dishes.getBusiness() != null)
                busi_name_tv.setText(dishes.getBusiness().getName());

            //商品展示
            productsList.clear();
            if (dishes.getDishesProductList() != null) {
                productsList.addAll(dishes.getDishesProductList());
                adapter = new ProdycatAdapter();
                product_list.setAdapter(adapter);
            }
            order_desc_et.setText(dishes.getRemark());//订单备注
            //订单详情展示
            //包装费
            int packFee = dishes.getPackFee() == null ? 0 : dishes.getPackFee().intValue();
            tvPackFee.setText(packFee + "元");

            int postFee = dishes.getDispatchingFee() == null ? 0 : dishes.getDispatchingFee().intValue();
            tvPostageFee.setText(postFee + "元");


            // discount is only used to build the text. Without a card, tvDiscountNum keeps its
            // existing text. A reduce of 5.0 displays as "-5.0元".
            Double discount = 0d;
            if (dishes.getDishesCard() != null) {
                discount = dishes.getDishesCard().getReduce();
                tvDiscountNum.setText("-" + discount + "元");
            }

            // The coupon line works the same way as the discount line. Without a coupon,
            // tvCouponNum is left as it was.
            Double coupon = 0d;
            if (dishes.getDishesCoupon() != null) {
                coupon = dishes.getDishesCoupon().getReduce();
                tvCouponNum.setText("-" + coupon + "元");
            }

            //支付方式
            if (dishes.getPayType() == 0) {//现金支付
                pay_type_tv.setText("现金支付");
            } else if (dishes.getPayType() == 1) {
                if (dishes.getScoreMoney() > 0) {
                    pay_type_tv.setText("在线支付,积分抵扣:" + dishes.getScoreMoney());
                } else {
                    pay_type_tv.setText("在线支付");
                }
            } else if (dishes.getPayType() == 2) {//线上支付
                if (dishes.getScoreMoney() > 0) {
                    pay_type_tv.setText("微信支付,积分抵扣:" + dishes.getScoreMoney());
                } else {
                    pay_type_tv.setText("微信支付");
                }
            } else if (dishes.getPayType() == 3) {//线上支付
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
            //订单实付
            double total = dishes.getTotalPrice() != null ? dishes.getTotalPrice() : 0;
            order_price_tv.setText(total + "元");
            //订单评价
            if (dishes.getCommentCount() > 0) {
                comments = dishes.getDishesCommentList();
                showComments();
            }

            // Each server action becomes one equal-weight text button whose tag holds the action's
            // api string. The click listener dispatches on that tag.
            final List<DishesAction> actionList = dishes.getTakeoutClientActionList();
            if (actionList != null && actionList.size() > 0) {
                bottomLayout.setVisibility(View.VISIBLE);

                // Cleared first because showUI runs on every reload. Without this, each refresh
                // would append another full set of buttons.
                bottomLayout.removeAllViews();
                // weightSum equals the number of buttons, each with weight 1. The 1dp dividers
                // have a fixed width and take no weight, so three actions give three buttons that
                // each take a third of the width left after two dividers.
                bottomLayout.setWeightSum(actionList.size());
                for (int j = 0; j < actionList.size(); j++) {
                    TextView tv1 = new TextView(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                    params.weight = 1;
                    tv1.setText(actionList.get(j).getButton());
                    tv1.setTag(actionList.get(j).getApi());
                    tv1.setTextColor(Color.WHITE);
                    tv1.setTextSize(18);
                    tv1.setGravity(Gravity.CENTER);
                    tv1.setLayoutParams(params);
                    tv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Any api string not matched below does nothing when tapped.
                            String api = v.getTag().toString();
                            if (api.equals("pay")) {
                                initPopupWindow(dishes);

                            } else if (api.equals("cancle")) {
                                // The cancel screen receives the id under the key "DeliveryId",
                                // not "deliveryId". isRefresh makes this page reload when the user
                                // comes back.
                                isRefresh = true;
                                startActivity(new Intent(DeliveryDetailActivity.this, DeliveryCancelActivity.class).putExtra("DeliveryId", deliveryId));
                            } else if (api.equals("confirmGoods")) {
                                // The dialog has one extra button, so position 0 is the only
                                // choice that triggers confirmGoods. Any other result closes the
                                // dialog with no request.
                                String[] strings = {"确认"};
                                new AlertView("确认收货", null, "取消", strings,
                                        null, context, AlertView.Style.Alert, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        if (position == 0) {
                                            confirmGoods();
                                        }
                                    }
                                }).show();
                            } else if (api.equals("recur")) {
                                // Reordering requires a business whose delivery flag is 1, and a
                                // user for whom checkUserState returns true. Otherwise the login
                                // screen or a toast is shown. finish closes this page so Back does
                                // not return to the old order.
                                if (dishes.getBusiness() != null && dishes.getBusiness().getDelivery() == 1) {
                                    if (checkUserState()) {
                                        startActivity(new Intent(context, DeliverySelectGoodsActivity.class)
                                                .putExtra("busId", dishes.getBusiness().getId())
                                                .putExtra("busName", dishes.getBusiness().getName()));
                                        finish();
                                    } else {
                                        startActivity(new Intent(DeliveryDetailActivity.this, LoginActivity.class));
                                    }
                                } else {
                                    showCustomToast("该商家不支持下单噢");
                                }
                            } else if (api.equals("comment")) {//订单评价
                                // The whole order object goes to the evaluation screen as an
                                // extra, which means Dishes must be Serializable or Parcelable.
                                // isRefresh makes the new comment appear when the user returns.
                                isRefresh = true;
                                Intent intent = new Intent(DeliveryDetailActivity.this, OrderEvaluateActivity.class);
                                intent.putExtra("dishes", dishes);
                                startActivity(intent);
                            } else if (api.equals("complain")){//投诉
                                isRefresh = true;
                                // The complaint screen receives the order id under the key
                                // "orderId".
                                Intent intent = new Intent(DeliveryDetailActivity.this, BusinessComplainActivity.class);
                                intent.putExtra("orderId", deliveryId);
                                startActivity(intent);
                            }

                        }
                    });
                    bottomLayout.addView(tv1);
                    //画分割线
                    if (j < actionList.size() - 1) {
                        View view = new View(context);
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(dp2px(1), LinearLayout.LayoutParams.MATCH_PARENT);
                        view.setLayoutParams(params1);
                        view.setBackgroundColor(Color.WHITE);
                        bottomLayout.addView(view);
                    }

                }
            } else {
                bottomLayout.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Rebuilds the comment area from comments. Each comment inflates one view, and its business
     * replies are added right after it. It looks the container up by id again rather than using
     * the bound field, and removes all earlier children so reloads do not duplicate entries.
     */
    private void showComments() {
        if (comments != null && comments.size() > 0) {
            LinearLayout order_comment_layout = (LinearLayout) findViewById(R.id.order_comment_layout);
            order_comment_layout.removeAllViews();
            for (int i = 0; i < comments.size(); i++) {
                DishesComment comment = comments.get(i);
                View view = LayoutInflater.from(mContext).inflate(R.layout.order_comment_layout, null);
                TextView commenter_tv = (TextView) view.findViewById(R.id.commenter_tv);
                LinearLayout star_layout = (LinearLayout) view.findViewById(R.id.star_layout);
                TextView environment_tv = (TextView) view.findViewById(R.id.environment_tv);
                TextView service_tv = (TextView) view.findViewById(R.id.service_tv);
                TextView quality_tv = (TextView) view.findViewById(R.id.quality_tv);
                TextView price_tv = (TextView) view.findViewById(R.id.price_tv);
                TextView comment_tv = (TextView) view.findViewById(R.id.comment_tv);
                NoScrollListView product_comment_list = (NoScrollListView) view.findViewById(R.id.product_comment_list);
                WarpGridView img_grid = (WarpGridView) view.findViewById(R.id.img_grid);
                //设置评论内容和评分
                if (dishes.getCommentCount() > 0 && i == 0) {//首次评价设置分值和评价时间
                    commenter_tv.setText("您于" + comment.getCreateTime() + "评价");
                    star_layout.setVisibility(View.VISIBLE);
                } else {//追评
                    commenter_tv.setText("您于" + comment.getCreateTime() + "追评");
                    commenter_tv.setTextColor(Color.parseColor("#5599e5"));
                    star_layout.setVisibility(View.GONE);
                }
                // Each score is shown as a label, the number and "星". For example, an environment
                // score of 4 becomes "店家环境 4星".
                environment_tv.setText("店家环境 " + comment.getEnvironment() + "星");
                service_tv.setText("店家服务 " + comment.getService() + "星");
                quality_tv.setText("商品质量 " + comment.getQuality() + "星");
                price_tv.setText("商品价格 " + comment.getPrice() + "星");
                environment_tv.setTextColor(Color.parseColor("#666666"));
                service_tv.setTextColor(Color.parseColor("#666666"));
                quality_tv.setTextColor(Color.parseColor("#666666"));
                price_tv.setTextColor(Color.parseColor("#666666"));
                comment_tv.setText(comment.getComment());
                //设置商品的评价（每个评价包含多个商品的评价）
                List<DishesCommentProduct> dishesCommentProductList = comment.getDishesCommentProductList();
                // The per-product list gets an adapter only when the comment rated at least one
                // product.
                if (dishesCommentProductList != null && dishesCommentProductList.size() > 0) {
                    product_comment_list.setAdapter(new ProductCommentAdapter(dishesCommentProductList));
                }
                //设置评价的图片（每个评价包含多个评价时添加的图片）
                List<DishesCommentImage> dishesCommentImageList = comment.getDishesCommentImageList();
                // A new list is made for each comment and captured by that comment's click
                // listener, so tapping an image opens an image from the same comment.
                final List<ImageContainer> imageContainers = new ArrayList<ImageContainer>();
                imageContainers.clear();
                // Flattens the containers of every comment image into one grid. Two images holding
                // 1 and 2 containers give 3 cells. When the image list is null, the grid keeps its
                // layout visibility. An empty list hides it.
                if (dishesCommentImageList != null) {
                    if (dishesCommentImageList.size() > 0) {
                        for (DishesCommentImage commentImage : dishesCommentImageList) {
                            List<ImageContainer> container = commentImage.getImage();
                            if (container != null && container.size() > 0) {
                                imageContainers.addAll(container);
                            }
                        }
                        img_grid.setVisibility(View.VISIBLE);
                        img_grid.setAdapter(new GridAdapter(DeliveryDetailActivity.this, imageContainers));
                        img_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Uses the large version's URL. A URL ending in "gif", such as
                                // "a.gif", opens the GIF viewer, and anything else opens the photo
                                // viewer. A missing large image shows an error toast instead.
                                if (imageContainers.get(position).getLarge() != null) {
                                    String url = imageContainers.get(position).getLarge().getUrl();
                                    Intent intent = null;
                                    if (url.endsWith("gif"))
                                        intent = new Intent(DeliveryDetailActivity.this, GifPhotoActivity.class);
                                    else
                                        intent = new Intent(DeliveryDetailActivity.this, PhotoActivity.class);

                                    intent.putExtra("photo", Uri.parse(url));
                                    startActivity(intent);
                                } else {
                                    ToastUtil.showL(DeliveryDetailActivity.this, "图片资源错误");
                                }
                            }
                        });
                    } else {
                        img_grid.setVisibility(View.GONE);
                    }
                }
                // The comment view is added before its replies so that the replies appear beneath
                // it.
                order_comment_layout.addView(view);
                //商家回复内容
                List<DishesCommentReply> commentReplies = comment.getDishesCommentReplyList();
                if (commentReplies != null && commentReplies.size() > 0) {
                    for (DishesCommentReply dishesCommentReply : commentReplies) {
                        // Replies use a different row layout, with only the "business replied"
                        // time and the reply text. Stars and the image grid are hidden.
                        View replyView = LayoutInflater.from(mContext).inflate(R.layout.biz_circle_order_comment_layout, null);
                        TextView replyer_tv = (TextView) replyView.findViewById(R.id.commenter_tv);
                        LinearLayout star_layout_reply = (LinearLayout) replyView.findViewById(R.id.star_layout);
                        WarpGridView img_grid_reply = (WarpGridView) replyView.findViewById(R.id.img_grid);
                        TextView replyer_tv_reply = (TextView) replyView.findViewById(R.id.comment_tv);

                        replyer_tv.setText("商家于" + dishesCommentReply.getCreateTime() + "回复");
                        replyer_tv.setTextColor(Color.parseColor("#5599e5"));
                        star_layout_reply.setVisibility(View.GONE);
                        img_grid_reply.setVisibility(View.GONE);
                        replyer_tv_reply.setText(dishesCommentReply.getContent());
                        order_comment_layout.addView(replyView);
                    }
                }

            }

        }
    }

    /**
     * super handles clicks first, then this switch handles the ids registered in initTitle and
     * initView. Ids not listed here are ignored.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.progress_tv://订单进度
                Intent intent = new Intent(DeliveryDetailActivity.this, DeliveryLogActivity.class);
                intent.putExtra("deliveryId", deliveryId);
                startActivity(intent);
                break;
            case R.id.backbtn:
                finish();
                break;
            case R.id.scan_erweima_tv://订单二维码
                Intent intent1 = new Intent(DeliveryDetailActivity.this, DeliveryErWeiMaActivity.class);
                intent1.putExtra("orderId", deliveryId);
                startActivity(intent1);
                break;
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
            // Nothing happens if the order, its business or the mobile number is missing.
            case R.id.busi_name_tv://商家电话
                if (dishes != null && dishes.getBusiness() != null) {
                    String phone = dishes.getBusiness().getMobile();
                    if (!TextUtils.isEmpty(phone)) {
                        Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent2);
                    }
                }
                break;
        }
    }


    /**
     * Lists the products of the current order from the shared productsList. A recycled row is
     * reused, but its child views are looked up again on every call.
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
            // Rows have no stable server id, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.create_dishes_products_layout, null);
            }
            TextView pro_name = (TextView) convertView.findViewById(R.id.pro_name_tv);
            TextView tvCount = (TextView) convertView.findViewById(R.id.count_tv);
            TextView tvPrice = (TextView) convertView.findViewById(R.id.price_tv);
            TextView tvNowPrice = (TextView) convertView.findViewById(R.id.now_price_tv);
            pro_name.setText(productsList.get(position).getProduct().getName());
            tvCount.setText("×" + productsList.get(position).getCount());
            // The struck-through price is the original price, or the current price when the
            // original is null. So a product with no original price and price 12.0 shows 12.0
            // struck through and "专享：￥12.0" beside it.
            tvPrice.setText((productsList.get(position).getProduct().getOriginalPrice() == null ? productsList.get(position).getProduct().getPrice() : productsList.get(position).getProduct().getOriginalPrice()) + "");
            //设置显示的删除线
            tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            String nowPrice = productsList.get(position).getProduct().getPrice() + "";
            tvNowPrice.setText("专享：￥" + nowPrice);

            return convertView;
        }
    }


    /**
     * Loads the order by id with a GET carrying the token id, user id and order id from
     * AppConstants, so a logged-in session must exist. A code of 200 with a body replaces dishes
     * and redraws. Any other code, or a missing body, shows the code and the server message. The
     * flag controls whether a successful load also broadcasts UPDATE_DELIVERY_LIST.
     */
    private void getDeliveryById(final boolean sendBroadCast) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("dishId", deliveryId);

        HttpUtils utils = HttpTools.getHttpUtils();
        showProcess();
        utils.send(HttpRequest.HttpMethod.GET,
                Config.GET_DELIVERY_BY_ID_NEW, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        // Reset on both success and failure, so a failed reload does not trigger
                        // another one on the next resume.
                        isRefresh = false;
                        String json = responseInfo.result;
                        try {
                            JSONObject root = new JSONObject(json);
                            if (root.getInt("code") == 200) {
                                if (root.has("body")) {
                                    dishes = JSONBuilder.getBuilder().jsonToObject(root.get("body").toString(), Dishes.class);
                                    // If parsing yields null, nothing is redrawn and no broadcast
                                    // is sent. Parse exceptions are only printed, and the progress
                                    // indicator has already been stopped above.
                                    if (dishes != null) {
                                        showUI();
                                        if (sendBroadCast) {
                                            Intent intent = new Intent();
                                            intent.setAction(UPDATE_DELIVERY_LIST);
                                            sendBroadcast(intent);
                                        }
                                    }
                                } else {
                                    showCustomToast("获取详情失败：" + root.getInt("code") + "=" + root.getString("message"));
                                }
                            } else {
                                showCustomToast("获取详情失败：" + root.getInt("code") + "=" + root.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        isRefresh = false;
                        stopProcess();
                        showCustomToast("获取详情失败：" + s);
                    }
                });

    }


    /**
     * Lists the product ratings inside a single comment from the list passed to the constructor.
     * Each row shows the product, its star count with "星" (5 becomes "5星") and the comment text.
     */
    class ProductCommentAdapter extends BaseAdapter {

        private List<DishesCommentProduct> dishesCommentProductList;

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

            TextView product_name_tv = (TextView) convertView.findViewById(R.id.product_name_tv);
            TextView product_start_tv = (TextView) convertView.findViewById(R.id.product_start_tv);
            TextView product_comment_tv = (TextView) convertView.findViewById(R.id.product_comment_tv);
            DishesCommentProduct dishesCommentProduct = dishesCommentProductList.get(position);
            product_name_tv.setText(dishesCommentProduct.getProduct());
            product_start_tv.setText(dishesCommentProduct.getStar() + "星");
            product_comment_tv.setText(dishesCommentProduct.getText());

            return convertView;
        }
    }

    /**
     * Fills the payment popup from the given order and shows it, or hides it if it is already
     * open. The view and window are created on the first call only, while the listeners and texts
     * are set again each time, so they always refer to the latest order. The points limit comes
     * from PayTool for the order total. The hint "1元=" followed by r and "积分" uses the redeem
     * set's yuan score, so 100 gives "1元=100积分". Without a score or redeem set, the limit and rate
     * show as 0.
     */
    private void initPopupWindow(final Dishes dishes) {
        if (popupWindow == null) {
            popupWindowView = LayoutInflater.from(this).inflate(R.layout.dishes_pay_layout, null);
        }
        Button close = (Button) popupWindowView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

            }
        });
        TextView tv_pay_price = (TextView) popupWindowView.findViewById(R.id.tv_pay_price);
        double price = dishes.getTotalPrice() == null ? 0 : dishes.getTotalPrice();
        tv_pay_price.setText(price + "");
        final TextView et_score = (TextView) popupWindowView.findViewById(R.id.et_score);
        TextView tv_use_able = (TextView) popupWindowView.findViewById(R.id.use_able_tv);
        double maxiUsable = 0;
        int r = 0;
        final UserScore userScore = PayTool.getUseEableScore(price);
        if (userScore != null) {
            maxiUsable = Double.parseDouble(userScore.getMaximumUsable());
            UserScoreRedeemSet rs = userScore.getRedeemSet();
            if (rs != null)
                r = rs.getYuanScore();
        }
        tv_use_able.setText("(可使用积分" + maxiUsable + "个)");
        et_score.setHint("1元=" + r + "积分");//1元对应的积分数
        final TextView WeixinState = (TextView) popupWindowView.findViewById(R.id.weixin_state);
        RelativeLayout weixin_lay = (RelativeLayout) popupWindowView.findViewById(R.id.pay_weixin_layout);
        final TextView ZhifubaoState = (TextView) popupWindowView.findViewById(R.id.zhifubao_state);
        RelativeLayout zhifubao_lay = (RelativeLayout) popupWindowView.findViewById(R.id.pay_zhifubao_layout);
        TextView go_to_pay = (TextView) popupWindowView.findViewById(R.id.go_to_pay);
        // Each opening resets the selection to choice 1 and highlights the second option. The two
        // rows below switch payMethod between 0 and 1 and swap the highlight.
        payMethod = 1;
        ZhifubaoState.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
        WeixinState.setBackgroundColor(Color.TRANSPARENT);
        weixin_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMethod = 0;
                WeixinState.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
                ZhifubaoState.setBackgroundColor(Color.TRANSPARENT);
            }
        });
        zhifubao_lay.setOnClickListener(new View.OnClickListener() {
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
                // An empty field counts as 0 points. The input is compared with the maximum usable
                // points, so with a maximum of 50, entering 60 shows a toast and entering 30
                // proceeds. Without a user score, the limit is 0 and any positive entry is
                // refused.
                String score = et_score.getText().toString();
                if (TextUtils.isEmpty(score)) {
                    score = "0";
                }
                int jifeng = Integer.parseInt(score);
                if (jifeng > (userScore == null ? 0 : Double.parseDouble(userScore.getMaximumUsable()))) {
                    showCustomToast("抵扣积分不能大于最大可用积分");
                } else {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    // Set before paying so that returning from an external payment screen reloads
                    // the order. A success callback also reloads at once and broadcasts.
                    isRefresh = true;
                    PayInfoBean payInfoBean = new PayInfoBean();
                    payInfoBean.payType = payMethod;
                    payInfoBean.totalFee = dishes.getTotalPrice() == null ? 0 : dishes.getTotalPrice();
                    payInfoBean.score = jifeng;
                    PayTool.getPayUtil(DeliveryDetailActivity.this, dishes.getId(), 12).pay(payMethod, payInfoBean, new PayInterface() {
                        @Override
                        public void onSucess(String message) {
                            showCustomToast(message);
                            getDeliveryById(true);

                        }

                        @Override
                        public void onFaile(String message) {
                            showCustomToast(message);
                        }
                    });
                }


            }
        });
        // Created once, full width and wrapping its content height, with the same reused view.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Focusable together with INPUT_METHOD_NEEDED lets the points field take keyboard input,
        // and ADJUST_RESIZE resizes the layout for the keyboard.
        popupWindow.setFocusable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimationBottomFade);
        // Calling this while the popup is showing closes it. Otherwise it opens at the bottom
        // center, positioned against a view inflated from another layout.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            View parent = getLayoutInflater().inflate(R.layout.activity_book_seat, null);
            popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Sends a POST with the same three identifiers to confirm receipt. On code 200 it shows a
     * success toast and reloads with a broadcast, so the status and action buttons move to the
     * next state. Other codes show the code and message, and parse errors are only printed.
     */
    private void confirmGoods() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("dishId", deliveryId);

        HttpUtils utils = HttpTools.getHttpUtils();
        showProcess();
        utils.send(HttpRequest.HttpMethod.POST,
                Config.DELIVERY_CONFIRM_GOODS, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String json = responseInfo.result;
                        try {
                            JSONObject root = new JSONObject(json);
                            if (root.getInt("code") == 200) {
                                showCustomToast("收货成功");
                                getDeliveryById(true);
                            } else {
                                showCustomToast("收货失败：" + root.getInt("code") + "=" + root.getString("message"));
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
     * Fetches the courier's location with a GET and opens the map screen at the first entry of the
     * returned list, with a fixed title and marker name. A non-200 code or a missing body shows a
     * toast. Parse errors, including an empty list, are only printed, and the progress indicator
     * has already stopped.
     */
    private void getLocation() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("dishId", deliveryId);

        HttpUtils utils = HttpTools.getHttpUtils();
        showProcess();
        utils.send(HttpRequest.HttpMethod.GET,
                Config.GET_DELIVERY_LOCATION_BY_ID, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String json = responseInfo.result;
                        try {
                            JSONObject root = new JSONObject(json);
                            if (root.getInt("code") == 200) {
                                if (root.has("body")) {
                                    List<DeliverymanLocation> list = JSONBuilder.getBuilder().jsonToObjects(root.get("body").toString(), DeliverymanLocation.class);
                                    DeliverymanLocation location = list.get(0);
                                    startActivity(new Intent(DeliveryDetailActivity.this, ShowAddressActivity.class)
                                            .putExtra("latitude", location.getLatitude())
                                            .putExtra("longitude", location.getLongitude())
                                            .putExtra("title", "配送员位置")
                                            .putExtra("name", "配送员"));
                                } else {
                                    showCustomToast("获取位置失败：" + root.getInt("code") + "=" + root.getString("message"));
                                }
                            } else {
                                showCustomToast("获取位置失败：" + root.getInt("code") + "=" + root.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取位置失败：" + s);
                    }
                });

    }
}
