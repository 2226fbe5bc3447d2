/*
 * Shows one reservation's details; the reservation id arrives in the intent extra mReservationId.
 * onCreate binds the views, registers the activity as a location listener and requests the detail.
 * Each successful response stores the parsed Reservation in item and calls initViews, which fills
 * the texts, product list and total, and picks the action row from reserveStatus and the payment
 * state. Location updates, a successful cancel and a successful payment each fetch the reservation
 * again, so item is replaced and the screen redrawn. Unpaid orders with payType 1 get a cancel
 * action that sends a reason to the server, and a bottom sheet for choosing a payment method and
 * points before handing off to PayTool.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.scoreRole.UserScoreRedeemSet;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PayInfoBean;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PickerSchoolCoordActivity;
import com.brabeno.app.model.Reservation;
import com.brabeno.app.model.ReservationProduct;
import com.brabeno.app.pay.PayInterface;
import com.brabeno.app.pay.PayTool;
import com.brabeno.app.pay.UserScore;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.NoScrollListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 预约详情
 */
public class AppointMentDetailActivity extends NormalActivity implements View.OnClickListener, App.YDTLocationListener {
    /**
     * The reservation on screen. It is null until the first detail request succeeds and is
     * replaced by every later fetch. Click handlers that read its business or phone check it for
     * null first.
     */
    private Reservation item;
    /**
     * Id from the launching intent. Only getReservationById sends it; refetches through getData
     * use item's own id instead.
     */
    private String mReservationId;
    private TextView pay_tv;
    private TextView cancelTv;
    private TextView all_price_tv;
    private ProdycatAdapter adapter;
    /**
     * Starts empty and is replaced by initViews with the reservation's list, which may be null.
     * ProdycatAdapter reads this field at call time, so it must be set before an adapter is
     * attached.
     */
    private List<ReservationProduct> productsList = new ArrayList<ReservationProduct>();
    /**
     * Last position reported to getLocation. Both values stay 0 until a fix arrives, and getData
     * then leaves the coordinate parameters out.
     */
    private double latitude = 0;
    private double longitude = 0;
    NoScrollListView listView2;
    /**
     * Created on the first initPopupWindow call and reused after that; its content is
     * popupWindowView.
     */
    private PopupWindow popupWindow;
    private View popupWindowView;    // 弹框视图
    /**
     * Value 1 is chosen by the pay_zhifubao_layout row and 0 by pay_weixin_layout. initPopupWindow
     * resets it to 1 on every call, and the pay button passes it unchanged to PayTool.
     */
    int payMethod = 1;    // 默认是支付宝

    /**
     * Order matters here. ButterKnife.bind needs the content view set first, and the listener is
     * registered before location is requested so the first fix reaches getLocation. The detail
     * request does not wait for a location.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appointment_detail);
        ButterKnife.bind(AppointMentDetailActivity.this);
        mReservationId = getIntent().getStringExtra("mReservationId");
        initTitle();
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(AppointMentDetailActivity.this);
        getReservationById();
    }

    /**
     * Shows the title bar's back button and title. The back button routes to onClick, where
     * back_bt finishes the activity.
     */
    private void initTitle() {
        ImageButton btn = (ImageButton) findViewById(R.id.back_bt);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        btn.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("预约详情");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18.0f);
        btn.setOnClickListener(this);
    }

    /**
     * Rebuilds the screen from item after each successful fetch, and does nothing while item is
     * null. Because it runs repeatedly, every status branch sets the text, visibility and
     * listeners of cancelTv and pay_tv again instead of relying on the earlier state.
     */
    private void initViews() {
        if (item != null) {
            CircleImageView icon = (CircleImageView) findViewById(R.id.iv_icon);
            // Uses the small variant of the business's first image when the whole chain exists.
            // Any missing link falls back to the app icon.
            if (item != null && item.getBusiness()!=null && item.getBusiness().getImage() != null && item.getBusiness().getImage().size() > 0 && item.getBusiness().getImage().get(0).getSmall() != null) {
                ImageLoader.getInstance().displayImage(item.getBusiness().getImage().get(0).getSmall().getUrl(), icon, App.getPortraitImageLoaderDisplayOpition());
            } else {
                icon.setImageResource(R.drawable.ic_launcher);
            }
            cancelTv = (TextView) findViewById(R.id.cancel_tv);
            pay_tv = (TextView) findViewById(R.id.pay_tv);
            if (item.getBusiness() != null) {
                setTextMsg(R.id.tv1, item.getBusiness().getName());
                String distanceStr = item.getBusiness().getDistancePresentation();
                // A non-empty distance gets a trailing separator placed before the address, so
                // "1.2km" becomes "1.2km|". An empty one leaves tv12 blank.
                setTextMsg(R.id.tv12, TextUtils.isEmpty(distanceStr) ? "" : distanceStr + "|");
                setTextMsg(R.id.tv13, item.getBusiness().getAddress());
                // Only statuses 0 to 3 are handled. Any other value leaves tv101 and the action
                // row as a previous call set them.
                switch (item.getReserveStatus()) {
                    case 0:
                        setTextMsg(R.id.tv101, "未处理");
                        TextView payStateTv = (TextView) findViewById(R.id.pay_state_tv);
                        // A pay time means the order is already paid and only waits for the
                        // business, so both action views lose their listeners.
                        if (!TextUtils.isEmpty(item.getPayTime())) {
                            payStateTv.setText(item.getPayTime() + "付款");
                            cancelTv.setText("等待商家确认");
                            cancelTv.setVisibility(View.VISIBLE);
                            pay_tv.setVisibility(View.GONE);
                            cancelTv.setOnClickListener(null);
                            pay_tv.setOnClickListener(null);
                        } else {
                            payStateTv.setText("未付款");
                            // payType 1 is the only case that offers in-app payment. Cancel and
                            // pay become clickable, and the payment sheet is toggled right away:
                            // it opens, or closes if a reload happens while it is showing. Any
                            // other pay type shows a pay-at-store message and offers no action.
                            if (item.getPayType() == 1) {
                                initPopupWindow(item);
                                cancelTv.setVisibility(View.VISIBLE);
                                pay_tv.setVisibility(View.VISIBLE);
                                cancelTv.setOnClickListener(this);
                                pay_tv.setOnClickListener(this);
                            } else {
                                cancelTv.setText("到店支付,等待商家确认");
                                cancelTv.setVisibility(View.VISIBLE);
                                pay_tv.setVisibility(View.GONE);
                                cancelTv.setOnClickListener(null);
                                pay_tv.setOnClickListener(null);
                            }
                        }
                        break;
                    case 1:
                        setTextMsg(R.id.tv101, "已通过");
                        cancelTv.setText("商家已接单，请您按时到店");
                        cancelTv.setVisibility(View.VISIBLE);
                        pay_tv.setVisibility(View.GONE);
                        cancelTv.setOnClickListener(null);
                        pay_tv.setOnClickListener(null);
                        break;
                    case 2:
                        setTextMsg(R.id.tv101, "未通过");
                        cancelTv.setText("商家未接单");
                        cancelTv.setVisibility(View.VISIBLE);
                        pay_tv.setVisibility(View.GONE);
                        cancelTv.setOnClickListener(null);
                        pay_tv.setOnClickListener(null);
                        break;
                    case 3:
                        setTextMsg(R.id.tv101, "已取消");
                        cancelTv.setText("预约被取消");
                        cancelTv.setVisibility(View.VISIBLE);
                        pay_tv.setVisibility(View.GONE);
                        cancelTv.setOnClickListener(null);
                        pay_tv.setOnClickListener(null);
                        break;
                }
                // The reply text is only written when the business is present; the else branch
                // clears just the three business fields.
                setTextMsg(R.id.tv10, item.getReplyContent());
            } else {
                setTextMsg(R.id.tv1, "");
                setTextMsg(R.id.tv12, "");
                setTextMsg(R.id.tv13, "");
            }
            setTextMsg(R.id.tv3, item.getNumber());
            setTextMsg(R.id.tv4, item.getCreateTime());
            setTextMsg(R.id.tv5, item.getReserveTime());
            setTextMsg(R.id.tv6, item.getSize() + "");
            setTextMsg(R.id.tv8, item.getDescription());
            TextView tv7 = (TextView) findViewById(R.id.tv7);
            tv7.setText(item.getPhone() != null ? item.getPhone() : "");
            tv7.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            tv7.getPaint().setAntiAlias(true);//抗锯齿

            // The underlined phone number is tappable; onClick dials the reservation's own phone
            // from it.
            tv7.setOnClickListener(this);
            findViewById(R.id.img1).setOnClickListener(this);
            // The adapter is only created for a non-empty list, because getCount calls
            // productsList.size() and would throw on null.
            productsList = item.getReservationProductList();
            if (productsList != null && productsList.size() > 0) {
                listView2 = (NoScrollListView) findViewById(R.id.product_list);
                adapter = new ProdycatAdapter();
                listView2.setAdapter(adapter);
            }
            all_price_tv = (TextView) findViewById(R.id.all_price_tv);
            // Html.fromHtml turns the font tag into a red span covering the bracket, which holds
            // the full price and the discounted amount actually paid.
            String str = "预定商品" + "：<font color=red>(共" + item.getPrice() + "元,实际支付" + item.getDiscountPrice() + "元)</font>";
            all_price_tv.setText(Html.fromHtml(str));
        }
    }

    /**
     * One handler serves every click. img1 and tv13 arrive through the generated binder, and the
     * others through listeners set in initTitle and initViews.
     */
    @Override
    @OnClick({R.id.img1, R.id.tv13}) public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_text:
            case R.id.back_bt:
                finish();
                break;
            case R.id.img1:
                // img1 dials the business's mobile, while tv7 dials the phone stored on the
                // reservation.
                if (item != null && item.getBusiness() != null && item.getBusiness().getMobile() != null) {
                    dialTelephone(item.getBusiness().getMobile());
                } else {
                    showCustomToast("电话为空");
                }
                break;
            case R.id.img12:
            case R.id.tv13:
                if (item != null && item.getBusiness() != null) {
                    // Opens the coordinate picker on the business's longitude and latitude, with
                    // this class's name passed as intent_from.
                    Intent intentMap = new Intent(AppointMentDetailActivity.this, PickerSchoolCoordActivity.class);
                    intentMap.putExtra("longitude", item.getBusiness().getLongitude());
                    intentMap.putExtra("latitude", item.getBusiness().getLatitude());
                    intentMap.putExtra("intent_from", "AppointMentDetailActivity");
                    startActivity(intentMap);
                }
                break;
            case R.id.tv7:
                if (item != null && item.getPhone() != null) {
                    dialTelephone(item.getPhone());
                } else {
                    showCustomToast("电话为空");
                }
                break;
            case R.id.cancel_tv:
                // Asks for a cancel reason and passes the entered text to cancle. The dialog
                // helper and the cancelButton and dialog fields are inherited. cancelButton is
                // rewired after the dialog is built so that it only dismisses.
                SimpleInputDialog(context, "取消预约", "请输入取消原因（无故取消可能会影响个人信誉）", "", new OnDialogClick() {
                    @Override public void onClick(String input) {
                        cancle(input);
                    }
                }, -1, 500);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.pay_tv:
                // Toggles the payment sheet: it opens it, or closes it if it is already showing.
                initPopupWindow(item);
                break;
        }
    }

    /**
     * 获取数据
     */
    private void getData(String id, double latitude, double longitude) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // Both coordinates must be non-zero. A position exactly on the equator or on the prime
        // meridian is therefore sent with no coordinates at all.
        if (latitude != 0 && longitude != 0) {
            params.addQueryStringParameter("longitude", longitude + "");    //经度
            params.addQueryStringParameter("latitude", latitude + "");    // 纬度
        }
        params.addQueryStringParameter("reservationId", id);
        HttpTools.request(context, Config.POST_RESERVATION_BY_ID, params, HttpRequest.HttpMethod.GET, Reservation.class, null, true, new CallBack<Reservation>() {
            @Override public void onBack(Reservation reSule, List<Reservation> sules, int code) {
                if (reSule != null) {
                    item = reSule;
                    initViews();
                } else {
                    showCustomToast("没有更多数据了");
                }
            }

            @Override public void onFail(String message) {
            }
        });
    }

    //调用取消预约的接口
    private void cancle(String str) {
        RequestParams params = HttpTools.getRequestParams();
        if (checkUserState()) {
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("reservationId", item.getId());
            params.addQueryStringParameter("replyContent", str);
        } else if (!checkUserState()) {
            startActivity(new Intent(AppointMentDetailActivity.this, LoginActivity.class));
            return;
        }
        HttpTools.request(context, Config.CLIENT_CANCEL_RESEVATION, params, HttpRequest.HttpMethod.PUT, Reservation.class, "取消预约失败", true, new CallBack<Reservation>() {
            @Override public void onBack(Reservation reSule, List<Reservation> sules, int code) {
                // Only code 200 shows the success toast and triggers the refetch, so the status
                // row then shows the server's new state.
                if (code == 200) {
                    showCustomToast("取消预约成功");
                    getData(item.getId(), latitude, longitude);
                }
            }

            @Override public void onFail(String message) {
            }
        });
    }

    @Override
    public void getLocation(BDLocation location) {
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            if (item != null && !TextUtils.isEmpty(item.getId())) {
                getData(item.getId(), latitude, longitude);
            }
        }
    }

    /**
     * 根据预约ID获取预约详情
     */
    private void getReservationById() {
        showProcess(); // 显示加载动画
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("reservationId", mReservationId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_RESERVATION_DETAIL, params, new RequestCallBack<String>() {
            @Override public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess(); // 停止加载动画
                String json = responseInfo.result;
                try {
                    JSONObject objJson = new JSONObject(json);
                    // A response with no integer code throws here; the catch below only logs it,
                    // and the screen stays as it was.
                    if (objJson.getInt("code") == 200) {
                        if (objJson.has("body")) {
                            item = JSONBuilder.getBuilder().jsonToObject(objJson.optString("body"), Reservation.class);
                            if (item != null) {
                                initViews();
                            } else {
                                showCustomToast("获取数据失败");
                            }
                        }
                    } else {
                        showCustomToast(objJson.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override public void onFailure(HttpException error, String msg) {
                stopProcess(); // 停止加载动画
            }
        });
    }

    /**
     * Lists productsList as it is when the rows are drawn. Each initViews call that has products
     * attaches a new instance of this adapter.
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
            // A row is inflated only when no view is recycled. Every call rewrites all three
            // texts, so reused rows never show the previous product's values.
            if (convertView == null) {
                convertView = LayoutInflater.from(AppointMentDetailActivity.this).inflate(R.layout.pick_product_list_item_layout, null);
            }
            TextView goods_tv = (TextView) convertView.findViewById(R.id.goods_tv);
            TextView countTv = (TextView) convertView.findViewById(R.id.count_tv);
            TextView priceTv = (TextView) convertView.findViewById(R.id.price_tv);
            goods_tv.setText(productsList.get(position).getName());
            countTv.setText("×" + productsList.get(position).getCount());
            // The line total is count times unit price, cast to float. For example, count 2 at
            // price 3 shows "￥6.0元", because the float's text always carries a decimal part.
            priceTv.setText("￥" + (float) (productsList.get(position).getCount() * productsList.get(position).getPrice()) + "元");
            return convertView;
        }
    }

    /**
     * Builds and toggles the bottom payment sheet for the reservation passed in. The view is
     * inflated once, but every call reads the amount again, recomputes the usable points through
     * PayTool.getUseEableScore and rebinds every listener, so the sheet always reflects the latest
     * reservation. The points entry and payment method are read only when pay is tapped.
     */
    private void initPopupWindow(final Reservation doctor_info) {
        // 获取popuwindow的布局视图 findviewbyid查找其控件
        if (popupWindow == null) {
            popupWindowView = LayoutInflater.from(AppointMentDetailActivity.this).inflate(R.layout.dishes_pay_layout, null);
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
        // A missing discounted price is shown as 0 and, on the pay path below, also paid as 0.
        Double totoalPrice = doctor_info.getDiscountPrice()==null?(double) 0:doctor_info.getDiscountPrice();
        TextView et_score = (TextView) popupWindowView.findViewById(R.id.et_score);
        tv_pay_price.setText(totoalPrice + "");
        TextView use_able_tv = (TextView) popupWindowView.findViewById(R.id.use_able_tv);
        Double useAbleScore = (double) 0;
        int yuanScore = 0;
        // The points info depends on the amount. Without it, both the usable maximum and the
        // points-per-yuan rate in the hint show 0.
        UserScore userScore = PayTool.getUseEableScore(totoalPrice);
        if (userScore != null) {
            useAbleScore = Double.parseDouble(userScore.getMaximumUsable());
            UserScoreRedeemSet userScoreRedeemSet = userScore.getRedeemSet();
            if (userScoreRedeemSet != null) {
                yuanScore = userScoreRedeemSet.getYuanScore();
            } else {
                yuanScore = 0;
            }
        } else {
            useAbleScore = 0.0;
            yuanScore = 0;
        }
        use_able_tv.setText("(可使用积分" + useAbleScore + "个)");
        //hint
        et_score.setHint("1元=" + yuanScore + "积分");
        final TextView WeixinState = (TextView) popupWindowView.findViewById(R.id.weixin_state);
        final RelativeLayout weixinLayout = (RelativeLayout) popupWindowView.findViewById(R.id.pay_weixin_layout);
        final TextView ZhifubaoState = (TextView) popupWindowView.findViewById(R.id.zhifubao_state);
        final RelativeLayout zhifubaoLayout = (RelativeLayout) popupWindowView.findViewById(R.id.pay_zhifubao_layout);
        final TextView goToPay = (TextView) popupWindowView.findViewById(R.id.go_to_pay);
        // Every opening resets the selection and its highlight to method 1, whatever was chosen
        // last time.
        payMethod = 1;
        ZhifubaoState.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
        WeixinState.setBackgroundColor(Color.TRANSPARENT);
        weixinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMethod = 0;
                WeixinState.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
                ZhifubaoState.setBackgroundColor(Color.TRANSPARENT);
            }
        });
        zhifubaoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMethod = 1;
                ZhifubaoState.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
                WeixinState.setBackgroundColor(Color.TRANSPARENT);
            }
        });
        goToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int score1;
                // An empty field means no points are used; any other input is parsed as an
                // integer.
                String score = et_score.getText().toString();
                if (TextUtils.isEmpty(score)) {
                    score1 = 0;
                } else {
                    score1 = Integer.parseInt(score);
                }
                // 没有积分信息时最大可用积分为0
                double maxUsable = userScore == null ? 0 : Double.parseDouble(userScore.getMaximumUsable());
                // The limit comes from the userScore captured when the sheet was built. With a
                // maximum of 50, an entry of 60 is rejected and the sheet stays open.
                if (score1 > maxUsable) {
                    showCustomToast("抵扣积分不能大于最大可用积分");
                    return;
                }
                //dismiss
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // The total fee is the discounted price, or 0 when it is missing. The points go
                // along as a separate field and are not subtracted here.
                PayInfoBean payInfoBean = new PayInfoBean();
                payInfoBean.payType = payMethod;
                payInfoBean.totalFee = doctor_info.getDiscountPrice()==null?0:doctor_info.getDiscountPrice();
                payInfoBean.score = score1;
                // The payment result arrives through PayInterface. Success reloads the full detail
                // so the screen reflects the server's new state, while failure only shows the
                // message.
                PayTool.getPayUtil(AppointMentDetailActivity.this, doctor_info.getId(),18).pay(payMethod, payInfoBean, new PayInterface() {
                    @Override
                    public void onSucess(String sucess) {
                        showCustomToast(sucess);
                        getReservationById();
                    }
                    @Override
                    public void onFaile(String fail) {
                        showCustomToast(fail);
                    }
                });
            }
        });
        // The window wraps the shared view and is created once; later calls reuse it with fresh
        // listeners.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Being focusable with the input method needed lets the points field raise the keyboard,
        // and the window resizes to fit it. Touches outside the window dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimationBottomFade);
        // This acts as a toggle. A showing sheet is closed; otherwise the sheet opens at the
        // bottom of the decor view, centred horizontally.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }
}
