/*
 * Shows a room's latest water and electricity meter readings and lets the user top up either meter
 * through a bottom popup. onCreate reads the Room from the intent and fires two background
 * requests: one for the service-fee percentage and one for whether charging is allowed. onResume
 * fetches the meter list and rebuilds the popup. The Handler brings results back to the UI thread:
 * message 1000 fills the meter panels, and 12345 refreshes the usable-score hint. A recharge click
 * picks the meter bean, amount buttons and the amount field recompute the fee preview, and the pay
 * button builds a PayInfoBean for PayTool.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.scoreRole.UserScoreRedeemSet;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.NenghaoDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PayInfoBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.myApartment.ApartmentNengHaoChongzhiQuery;
import com.brabeno.app.activity.CollegeApartment.myApartment.NenghaoHistoryDataActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.pay.PayInterface;
import com.brabeno.app.pay.PayTool;
import com.brabeno.app.pay.UserScore;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 水电最新读数
 */
public class HouseManageNengHaoDetial extends NormalActivity {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;

    //水表
    @Bind(R.id.nenghao_detial_water_number)
    TextView nenghaoDetialWaterNumber;
    @Bind(R.id.nenghao_detial_water_state_text)
    TextView nenghaoDetialWaterStateText;
    @Bind(R.id.nenghao_detial_water_supply_monkey)
    TextView nenghaoDetialWaterSupplyMonkey;
    @Bind(R.id.nenghao_detial_water_all_monkey)
    TextView nenghaoDetialWaterAllMonkey;
    @Bind(R.id.nenghao_detial_water_chongzhi_monkey)
    TextView nenghaoDetialWaterChongzhiMonkey;
    @Bind(R.id.nenghao_detial_water_used)
    TextView nenghaoDetialWaterUsed;
    @Bind(R.id.nenghao_detial_water_update_time)
    TextView nenghaoDetialWaterUpdateTime;
    @Bind(R.id.nenghao_detial_water_lishi_data)
    TextView nenghaoDetialWaterLishiData;
    @Bind(R.id.nenghao_detial_water_chongzhi_data)
    TextView nenghaoDetialWaterChongzhiData;

//电表
    @Bind(R.id.nenghao_detial_light_number)
    TextView nenghaoDetialLightNumber;
    @Bind(R.id.nenghao_detial_light_state_text)
    TextView nenghaoDetialLightStateText;
    @Bind(R.id.nenghao_detial_light_supply_monkey)
    TextView nenghaoDetialLightSupplyMonkey;
    @Bind(R.id.nenghao_detial_light_yufufei_monkey)
    TextView nenghaoDetialLightYufufeiMonkey;
    @Bind(R.id.nenghao_detial_light_chongzhi_monkey)
    TextView nenghaoDetialLightChongzhiMonkey;
    @Bind(R.id.nenghao_detial_light_shengyu)
    TextView nenghaoDetialLightShengyu;
    @Bind(R.id.nenghao_detial_light_update_time)
    TextView nenghaoDetialLightUpdateTime;
    @Bind(R.id.nenghao_detial_light_lishi_data)
    TextView nenghaoDetialLightLishiData;
    @Bind(R.id.nenghao_detial_light_chongzhi_data)
    TextView nenghaoDetialLightChongzhiData;
    @Bind(R.id.nenghao_detial_light_yue_monkey)
    TextView nenghaoDetialLightYueMonkey;

    /**
     * These containers are made visible by UpdateNenghaoWaterMsg and UpdateNenghaoLightMsg once a
     * bean of the matching device type arrives.
     */
    @Bind(R.id.nenghao_detial_water)
    LinearLayout nenghaoDetialWater;
    @Bind(R.id.nenghao_detial_light)
    LinearLayout nenghaoDetialLight;
    /**
     * Refilled by each getWaterLightById response. It is read by the handler to draw the panels
     * and by the recharge clicks to choose a meter.
     */
    private List<NenghaoDetialBean> detialBeanList = new ArrayList<>();
    /**
     * This is the meter the popup currently targets. The amount buttons and the text watcher read
     * its fee rate, and the pay button copies its company id and device number.
     */
    private NenghaoDetialBean nenghaoDetialBean;
    /**
     * Meter numbers taken from the Room extra. They are sent as optional query parameters and
     * passed as devNum to the history and recharge-record screens.
     */
    private String waterNum,EleNum;
    //充值选项框内容
    private PopupWindow popupWindow;
    /**
     * Root of the inflated popup layout. It is the view used to show and hide the soft keyboard.
     */
    private View popupWindowView;
    private TextView apartmentNenghaoChongzhi20,apartmentNenghaoChongzhi30,apartmentNenghaoChongzhi50,apartmentNenghaoChongzhi100,apartmentNenghaoChongzhi300,apartmentNenghaoChongzhi500;
    /**
     * Besides picking labels in upDateChongzhi, this value sets goodsName, goodsDesc and
     * energyType (1 or 2) on the PayInfoBean.
     */
    private int chongzhiType = -1;//-1 没选中 0 水充值 1电充值
    private TextView apartmentNenghaoChongzhiFeilv,apartmentNenghaoChongzhiZhehedushuName,apartmentNenghaoChongzhiZhehedushu,apartmentNenghaoChongzhiFeilvName,apartmentNenghaoChongzhiFeilvDanwei,apartmentNenghaoChongzhiDanwei,apartmentNenghaoChongzhiWeixinState,apartmentNenghaoChongzhiZhifubaoState, apartmentNenghaoChongzhiGozhifu;
    private RelativeLayout apartmentNenghaoChongzhiWeixinLayout,apartmentNenghaoChongzhiZhifubaoLayout;
    private EditText apartmentNenghaoChongzhiEdittext;
    private LinearLayout stableFeeLayout;
    /**
     * The pay button refuses to continue while this is still -1. Otherwise it is copied as-is into
     * payInfoBean.payType.
     */
    private int zhifuStyle = -1;//-1 没选中  0 微信  1 支付宝
    private String roomNum,roomId;
    private Room roomsBean;
    /**
     * Written by the background thread in updateServiceFee from the server's maximum usable score.
     * The pay button rejects a typed score above it.
     */
    private double maxScore = 0; //可使用积分
    private int oneYuanToScore = 0;//1元相当于多少积分
    /**
     * The current top-up amount, shared by the preset buttons, the amount text watcher and the pay
     * button. The pay button re-parses it from the field before paying.
     */
    private double ChongzhiFee = 0;
    //充值框内金额选择按钮集合
    private List<TextView> textViewList = new ArrayList<>();
    /**
     * Declared as a TextView but assigned the et_score EditText in initPopView. Its text is the
     * score the user wants to spend.
     */
    private TextView et_score;


    private TextView service_fee_tv,service_content_tv,use_able_tv; // 服务费TextView
    /**
     * -1 means the fee request has not succeeded yet. Both recharge clicks refuse to open the
     * popup until getServiceFeePercent overwrites it with the server's fraction.
     */
    private double serviceFeePercent = -1; //服务费百分比

    /**
     * Stays false unless the charge-state request returns code 200 with body 1. Until then both
     * recharge buttons only show a toast.
     */
    private boolean ifStudentCanCharge = false;//能否水电缴费

    /**
     * Assigned only inside showInputMethod's delayed task. HideKeyboard relies on that having run
     * first.
     */
    private InputMethodManager imm;

    /**
     * The no-argument Handler is tied to the thread that creates the activity, so messages sent
     * from network callbacks or worker threads are handled on the UI thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            int i = msg.what;
            switch (i) {
                // Sent by updateServiceFee's worker thread after maxScore and oneYuanToScore are
                // set. Only the popup's score label and hint are touched here.
                case 12345:
                    use_able_tv.setText("(可使用积分" + maxScore + "个)");
                    et_score.setHint("1元=" + oneYuanToScore +"积分");
                    break;
                // Sent after the meter list is rebuilt. Each bean is routed by its device type, so
                // a later bean of the same type overwrites the panel, and beans of any other type
                // are ignored.
                case 1000:
                    if (detialBeanList != null && detialBeanList.size() > 0){
                        for (NenghaoDetialBean bean : detialBeanList){
                            if (bean != null && !TextUtils.isEmpty(bean.getDeviceType()) && "水表".equals(bean.getDeviceType())){
                                UpdateNenghaoWaterMsg(bean);
                            }else if (bean != null && !TextUtils.isEmpty(bean.getDeviceType()) && "电表".equals(bean.getDeviceType())){
                                UpdateNenghaoLightMsg(bean);
                            }
                        }
                    }
                    break;

                    default:
                        break;

            }
        }
    };
    /**
     * The views are bound before the intent is read. Without a roomsBean extra, roomId, roomNum
     * and both meter numbers stay null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_apartment_nenghao_detial_layout);
        ButterKnife.bind(this);
        roomsBean = (Room) getIntent().getSerializableExtra("roomsBean");
        if (roomsBean != null){
            roomId = roomsBean.getId();
            roomNum = roomsBean.getRoomNum();
            waterNum = roomsBean.getWater();
            EleNum = roomsBean.getElectricity();//初始化水电表
        }
        // Both requests run asynchronously and in parallel. Their results only land in
        // serviceFeePercent and ifStudentCanCharge, which the recharge clicks check later.
        getServiceFeePercent();
        checkIfStudentCanCharge();
    }

    /**
     * Runs on every return to the screen. The title, listeners and popup are set up again, and the
     * meter data is fetched afresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initTitle();
        initView();
        // Posting defers the request until onResume has returned and the popup built below exists.
        handler.post(new Runnable() {
            @Override
            public void run() {
                getWaterLightById();
            }
        });

        // A new PopupWindow and a new set of popup views replace the previous ones on each resume,
        // and the fields are re-pointed to them.
        initPopupWindow();
    }

    /**
     * Only the six meter-row actions are registered here. The popup's own buttons are registered
     * in initPopView.
     */
    private void initView() {
        nenghaoDetialWaterLishiData.setOnClickListener(this);
        nenghaoDetialWaterChongzhiData.setOnClickListener(this);
        nenghaoDetialWaterChongzhiMonkey.setOnClickListener(this);
        nenghaoDetialLightLishiData.setOnClickListener(this);
        nenghaoDetialLightChongzhiData.setOnClickListener(this);
        nenghaoDetialLightChongzhiMonkey.setOnClickListener(this);
    }

    /**
     * The room number comes from the Room extra read in onCreate.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        titleTxt.setText("能源消耗");
        titleTxt.setTextColor(0xffffffff);

        tvTitle2.setVisibility(View.VISIBLE);
        tvTitle2.setText("房间号:"+roomNum);
        tvTitle2.setTextColor(0xffffffff);
    }

    /**
     * One listener serves the title bar, both meter sections and the popup buttons. It dispatches
     * on view identity.
     */
    @Override
    public void onClick(View view) {
        if (view == leftButton){
            finish();
        }else if (view == nenghaoDetialWaterLishiData){
            // History needs a meter number. meterType 1 means water and 2 means electricity, and
            // the same screen is reused for both.
            if (!TextUtils.isEmpty(waterNum)){
                Intent intent = new Intent(context,NenghaoHistoryDataActivity.class);
                intent.putExtra("meterType",1);
                intent.putExtra("devNum",waterNum);
                startActivity(intent);
            }else {
                showCustomToast("水表号不存在");
            }
        }else if (view == nenghaoDetialWaterChongzhiData){
            // Recharge records open with type 0 for water (1 for electricity below), the meter
            // number and the room number, without checking the meter number first.
            Intent intent = new Intent(HouseManageNengHaoDetial.this,ApartmentNengHaoChongzhiQuery.class);
            intent.putExtra("type",0);
            intent.putExtra("devNum",waterNum);
            intent.putExtra("fangjianhao",roomNum);
            startActivity(intent);
        }else if (view == nenghaoDetialLightLishiData){
            if (!TextUtils.isEmpty(EleNum)){
                Intent intent = new Intent(context,NenghaoHistoryDataActivity.class);
                intent.putExtra("meterType",2);
                intent.putExtra("devNum",EleNum);
                startActivity(intent);
            }else {
                showCustomToast("电表号不存在");
            }
        }else if (view == nenghaoDetialLightChongzhiData){
            Intent intent = new Intent(HouseManageNengHaoDetial.this,ApartmentNengHaoChongzhiQuery.class);
            intent.putExtra("type",1);
            intent.putExtra("devNum",EleNum);
            intent.putExtra("fangjianhao",roomNum);
            startActivity(intent);
        }else if (view == nenghaoDetialWaterChongzhiMonkey){
            // The checks run in order: charging must be enabled, then the service fee must be
            // known. Only then is a meter chosen.
            if (!ifStudentCanCharge) {
                showCustomToast("水电缴费暂未开启");
                return;
            }

            if (serviceFeePercent == -1){
                showCustomToast("支付参数错误，请返回重新进入");
                return;
            }

            chongzhiType = 0;
            nenghaoDetialBean = null;
            // The last water bean in the list wins. nenghaoDetialBean keeps that value after the
            // popup closes, so the amount handlers below use the meter that was opened last.
            if (detialBeanList != null && detialBeanList.size() > 0){
                for (NenghaoDetialBean bean : detialBeanList){
                    if (bean != null && !TextUtils.isEmpty(bean.getDeviceType()) && "水表".equals(bean.getDeviceType())){
                        nenghaoDetialBean = bean;
                    }
                }
            }
            if (nenghaoDetialBean == null)return;
            // ChongzhiFee still holds whatever amount was last entered, so the preview opens with
            // that amount against the chosen meter's rate.
            upDateChongzhi(chongzhiType,nenghaoDetialBean.getFeeRate(),ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setHint("请输入金额");
            // When the meter's company id is "1" and its charge fee is negative, the amount is
            // locked to the absolute value and the preset row is hidden. For example, -35.5 puts
            // 35.5 into the disabled field.
            if (nenghaoDetialBean.getCompanyId().equals("1")){
                if (nenghaoDetialBean.getChargeFee() < 0){
                    double chargeFee = Math.abs(nenghaoDetialBean.getChargeFee());
                    apartmentNenghaoChongzhiEdittext.setEnabled(false);
                    apartmentNenghaoChongzhiEdittext.setText(chargeFee+"");
                    stableFeeLayout.setVisibility(View.GONE);

                }
            }
            if (popupWindow != null){
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.my_apartment_nenghao_detial_layout, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                showInputMethod(popupWindowView);
            }


        }else if (view == nenghaoDetialLightChongzhiMonkey){
            if (!ifStudentCanCharge) {
                showCustomToast("水电缴费暂未开启");
                return;
            }
            if (serviceFeePercent == -1){
                showCustomToast("支付参数错误，请返回重新进入");
                return;
            }

            // The electricity path mirrors the water one, but it always re-enables and clears the
            // amount field and shows the preset row again.
            chongzhiType = 1;
            nenghaoDetialBean = null;
            if (detialBeanList != null && detialBeanList.size() > 0){
                for (NenghaoDetialBean bean : detialBeanList){
                    if (bean != null && !TextUtils.isEmpty(bean.getDeviceType()) && "电表".equals(bean.getDeviceType())){
                        nenghaoDetialBean = bean;
                    }
                }
            }
            if (nenghaoDetialBean == null)return;
            upDateChongzhi(chongzhiType,nenghaoDetialBean.getFeeRate(),ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setHint("请输入金额");
            apartmentNenghaoChongzhiEdittext.setEnabled(true);
            apartmentNenghaoChongzhiEdittext.setText("");
            stableFeeLayout.setVisibility(View.VISIBLE);
            if (popupWindow != null){
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.my_apartment_nenghao_detial_layout, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                showInputMethod(popupWindowView);
            }
        }else if (view == apartmentNenghaoChongzhiWeixinLayout){
            // Picking a payment row stores 0 or 1 and moves the selected marker to that row,
            // clearing the other row's background.
            zhifuStyle = 0;
            apartmentNenghaoChongzhiWeixinState.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
            apartmentNenghaoChongzhiZhifubaoState.setBackgroundColor(0x00000000);
        }else if (view ==  apartmentNenghaoChongzhiZhifubaoLayout){
            zhifuStyle = 1;
            apartmentNenghaoChongzhiZhifubaoState.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
            apartmentNenghaoChongzhiWeixinState.setBackgroundColor(0x00000000);
        }else if (view == apartmentNenghaoChongzhi30){
            // Each preset sets the amount, highlights its button and refreshes the preview, then
            // writes the same value into the field. Writing the field runs the text watcher, which
            // recomputes the same figures.
            ChongzhiFee = 30;
            upJinEView(apartmentNenghaoChongzhi30);
            upDateChongzhi(chongzhiType,nenghaoDetialBean.getFeeRate(),ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setText("30");
        }else if (view == apartmentNenghaoChongzhi20){
            ChongzhiFee = 20;
            upJinEView(apartmentNenghaoChongzhi20);
            upDateChongzhi(chongzhiType,nenghaoDetialBean.getFeeRate(),ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setText("20");
        }else if (view == apartmentNenghaoChongzhi50){
            ChongzhiFee = 50;
            upJinEView(apartmentNenghaoChongzhi50);
            upDateChongzhi(chongzhiType,nenghaoDetialBean.getFeeRate(),ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setText("50");
        }else if (view == apartmentNenghaoChongzhi100){
            ChongzhiFee = 100;
            upJinEView(apartmentNenghaoChongzhi100);
            upDateChongzhi(chongzhiType,nenghaoDetialBean.getFeeRate(),ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setText("100");
        }else if (view == apartmentNenghaoChongzhi300){
            ChongzhiFee = 300;
            upJinEView(apartmentNenghaoChongzhi300);
            upDateChongzhi(chongzhiType,nenghaoDetialBean.getFeeRate(),ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setText("300");
        }else if (view == apartmentNenghaoChongzhi500){
            ChongzhiFee = 500;
            upJinEView(apartmentNenghaoChongzhi500);
            upDateChongzhi(chongzhiType,nenghaoDetialBean.getFeeRate(),ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setText("500");
        }else if (view == apartmentNenghaoChongzhiGozhifu){
            // Pay validates in this order: the amount is present, a payment style is chosen, the
            // score parses as an int (empty counts as 0), and the score does not exceed maxScore.
            if (TextUtils.isEmpty(apartmentNenghaoChongzhiEdittext.getText())){
                showCustomToast("请选择充值金额");
                return;
            }
            if (zhifuStyle < 0){
                showCustomToast("请选择充值方式");
                return;
            }
            String score = et_score.getText().toString();
            if (TextUtils.isEmpty(score)) {
                score = "0";
            }
            int useScore;
            try {
                useScore = Integer.parseInt(score);
            } catch (NumberFormatException e) {
                showCustomToast("请输入正确的积分");
                return;
            }
            if (useScore > maxScore ){
                showCustomToast("抵扣积分不能大于最大可用积分");
                return;
            }

            final PayInfoBean payInfoBean = new PayInfoBean();
            if (chongzhiType == 0) {
                payInfoBean.goodsName = "水";
                payInfoBean.goodsDesc = "用水充值";
                payInfoBean.energyType = 1;
                payInfoBean.score = useScore;
            }else if (chongzhiType == 1){
                payInfoBean.goodsName = "电";
                payInfoBean.goodsDesc = "用电充值";
                payInfoBean.energyType = 2;
                payInfoBean.score = useScore;
            }
            if (zhifuStyle == 0) {
                payInfoBean.payType = 0;
            }else if (zhifuStyle == 1){
                payInfoBean.payType = 1;
            }
            // The amount is taken from the field text rather than ChongzhiFee. The text watcher
            // has already cleared any text that fails to parse as a double.
            ChongzhiFee = Double.valueOf(apartmentNenghaoChongzhiEdittext.getText().toString());
            payInfoBean.totalFee = ChongzhiFee;
            if (nenghaoDetialBean != null) {
                payInfoBean.companyId = nenghaoDetialBean.getCompanyId();
                payInfoBean.deviceNum = nenghaoDetialBean.getDeviceNum();
            }

            // On success the message is shown and the screen closes. On failure only the message
            // is shown, and the screen stays open.
            PayInterface payInterface = new PayInterface() {
                @Override
                public void onSucess(String msg) {
                    showCustomToast(msg);
                    finish();
                }

                @Override
                public void onFaile(String msg) {
                    showCustomToast(msg);
                }
            };
            PayTool.getPayUtil(context, payInfoBean.deviceNum, 16).pay(payInfoBean.payType, payInfoBean, payInterface);
            // The popup is closed as soon as payment is handed to PayTool, without waiting for the
            // callback.
            if (popupWindow != null){
                popupWindow.setFocusable(false);
                popupWindow.dismiss();
                HideKeyboard(popupWindowView);
            }
        }
    }

    //修改充值框提示的数字
    private void upDateChongzhi(int type,double fl,double number){
        // Both branches differ only in their labels (water uses tons, electricity uses units). The
        // fee, net amount and converted quantity are computed the same way from serviceFeePercent,
        // the amount and the rate fl.
        if (type == 0){
            apartmentNenghaoChongzhiZhehedushuName.setText("折合水量:");
            apartmentNenghaoChongzhiFeilv.setText(fl+"");
            apartmentNenghaoChongzhiFeilvName.setText("用水费率:");
            apartmentNenghaoChongzhiFeilvDanwei.setText("元/吨");
            apartmentNenghaoChongzhiDanwei.setText("吨");
            updateServiceFee(number);
            // The fraction is shown per mille: 0.006 × 1000 gives 6.
            String contentStr = "服务费为支付宝运营商收取"+serviceFeePercent*1000+"‰，学校及优圈平台不收取任何额外费用。";
            service_content_tv.setText(contentStr);

            // The fee is rounded half-up to 2 places, and the net amount is the amount minus that
            // fee. For example, 0.006 × 100 gives a fee of 0.60 and a net of 99.40, and at a rate
            // of 4.5 the converted quantity is 99.40 / 4.5 = 22.088…, shown as 22.09.
            BigDecimal decimal1 = new BigDecimal(serviceFeePercent * number).setScale(2, BigDecimal.ROUND_HALF_UP);
            double fee = decimal1.doubleValue(); //服务费
            double d2 = number - fee; // 实际到账
            BigDecimal decimal2 = new BigDecimal(d2).setScale(2, BigDecimal.ROUND_HALF_UP);
            String serviceStr = "(实际到账<font color=red>"+decimal2+"</font>元,扣取服务费<font color=red>"+decimal1+"</font>元）";
            service_fee_tv.setText(Html.fromHtml(serviceStr));


            // A rate of 0 would make the division infinite, so the quantity is shown as 0 instead.
            if (fl != 0) {
                BigDecimal bigDecimal = new BigDecimal(d2 / fl);
                BigDecimal bigDecimal1 = bigDecimal.setScale(2,BigDecimal.ROUND_HALF_UP);
                apartmentNenghaoChongzhiZhehedushu.setText(bigDecimal1+"");
            }else {
                apartmentNenghaoChongzhiZhehedushu.setText("0");
            }

        }else if (type == 1){
            apartmentNenghaoChongzhiZhehedushuName.setText("折合度数:");
            apartmentNenghaoChongzhiFeilv.setText(fl+"");
            apartmentNenghaoChongzhiFeilvName.setText("电表费率:");
            apartmentNenghaoChongzhiFeilvDanwei.setText("元/度");
            apartmentNenghaoChongzhiDanwei.setText("度");
            // Every preview refresh starts one score lookup on a new thread for the current
            // amount.
            updateServiceFee(number);
            String contentStr = "服务费为支付宝运营商收取"+serviceFeePercent*1000+"‰，学校及优圈平台不收取任何额外费用。";
            service_content_tv.setText(contentStr);
            BigDecimal decimal1 = new BigDecimal(serviceFeePercent * number).setScale(2, BigDecimal.ROUND_HALF_UP);
            double fee = decimal1.doubleValue(); //服务费
            double d2 = number - fee; // 实际到账
            BigDecimal decimal2 = new BigDecimal(d2).setScale(2, BigDecimal.ROUND_HALF_UP);
            String serviceStr = "(实际到账<font color=red>"+decimal2+"</font>元,扣取服务费<font color=red>"+decimal1+"</font>元）";
            service_fee_tv.setText(Html.fromHtml(serviceStr));
            if (fl != 0) {
                BigDecimal bigDecimal = new BigDecimal(d2 / fl);
                BigDecimal bigDecimal1 = bigDecimal.setScale(2,BigDecimal.ROUND_HALF_UP);
                apartmentNenghaoChongzhiZhehedushu.setText(bigDecimal1+"");
            }else {
                apartmentNenghaoChongzhiZhehedushu.setText("0");
            }
        }
    }

    /**
     * Only a view that is in textViewList gets selected. Passing null, or a view not in the list,
     * deselects every preset.
     */
    private void upJinEView(TextView textView) {
        if (textViewList!= null && textViewList.size() > 0) {
            for (TextView select : textViewList){
                if (select == textView){
                    textView.setSelected(true);
                }else {
                    select.setSelected(false);
                }
            }
        }
    }

    /**
     * Looks up the score the user may spend on the given amount, off the UI thread. The result is
     * written to the shared fields, then message 12345 is sent so the labels update on the UI
     * thread.
     */
    private void updateServiceFee(final double chongzhiFee) {
        new Thread(){
            public void run() {
                UserScore userScore = PayTool.getUseEableScore(chongzhiFee);
                if (userScore != null) {
                    // getMaximumUsable is a string and is parsed as a double. oneYuanToScore keeps
                    // its old value when no redeem set is returned.
                    maxScore = Double.parseDouble(userScore.getMaximumUsable());

                    UserScoreRedeemSet userScoreRedeemSet = userScore.getRedeemSet();
                    if (userScoreRedeemSet != null) {
                        oneYuanToScore = userScoreRedeemSet.getYuanScore();
                    }

                    handler.sendEmptyMessage(12345);

                }
            };
        }.start();
    }

    /**
     * The progress indicator shown here is stopped on success, on a JSON error and on failure.
     */
    private void getWaterLightById(){
        showProcess();
        String uri = Config.GET_HOUSE_NENGHAO_DETIAL;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("roomId", roomId);
        // Meter numbers are added only when present, so a room without a water or electricity
        // meter omits that parameter.
        if (!TextUtils.isEmpty(waterNum))
            params.addQueryStringParameter("waterNum", waterNum);
        if (!TextUtils.isEmpty(EleNum))
            params.addQueryStringParameter("EleNum",EleNum);

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // The socket timeout is raised to 40000 ms for this request only.
        httpUtils.configSoTimeout(40000);
        httpUtils.send(HttpRequest.HttpMethod.GET, uri, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String msgAll = responseInfo.result.toString();
                    Logs.log("获取工作安排回复列表all**************************"+msgAll);

                    JSONObject jsonObject = new JSONObject(msgAll);
                    // Only code 200 is acted on. Any other code leaves the old list and panels
                    // untouched, with no message.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            // The list is cleared only after a body is confirmed, so a reply
                            // without a body keeps the previous beans.
                            detialBeanList.clear();
                            JSONArray jsonArray = jsonObject.getJSONArray("body");
                            for (int i = 0;jsonArray != null && jsonArray.length() > 0 && i < jsonArray.length();i++) {
                                detialBeanList.add(JSONBuilder.getBuilder().jsonToObject(jsonArray.getString(i), NenghaoDetialBean.class));
                            }

                            // Parsing happens in the callback, and drawing is left to message 1000
                            // on the handler.
                            handler.sendEmptyMessage(1000);
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    private void getServiceFeePercent(){
        String uri = Config.GET_SERVICE_FEE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, uri, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String s = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        // The body is read as a string and parsed as a double fraction, such as
                        // 0.006. A missing body leaves the -1 sentinel in place.
                        if (jsonObject.has("body"))
                            serviceFeePercent = Double.valueOf(jsonObject.optString("body"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * 大学生能否缴费
     */
    private void checkIfStudentCanCharge() {
        HttpUtils httpUtils = new HttpUtils();

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);

        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_STUDENT_CHARGE_STATE, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String s = responseInfo.result.toString();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only body 1 enables charging. Any other body under code 200 disables it, and
                    // a different code leaves the earlier value.
                    if (jsonObject.optInt("code") == 200) {
                        if (jsonObject.optInt("body") == 1){
                            ifStudentCanCharge = true;
                        }else {
                            ifStudentCanCharge = false;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * An empty subsidy is shown as "0". The charge fee and usage are numbers turned into text.
     */
    private void UpdateNenghaoWaterMsg(NenghaoDetialBean bean){
        if (bean != null && !TextUtils.isEmpty(bean.getDeviceType()) && "水表".equals(bean.getDeviceType())) {
            nenghaoDetialWaterNumber.setText(bean.getDeviceNum());
            nenghaoDetialWaterStateText.setText(bean.getDeviceStatus());
            if (!TextUtils.isEmpty(bean.getSubsidyAmount())) {
                nenghaoDetialWaterSupplyMonkey.setText(bean.getSubsidyAmount());
            }else {
                nenghaoDetialWaterSupplyMonkey.setText("0");
            }
            nenghaoDetialWaterAllMonkey.setText(bean.getChargeFee() + "");
            nenghaoDetialWaterUsed.setText(bean.getUsage() + "");
            nenghaoDetialWaterUpdateTime.setText(bean.getCurrentReadDevceTime());
            nenghaoDetialWater.setVisibility(View.VISIBLE);
        }else {
            nenghaoDetialWater.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the water panel, the subsidy is shown as returned, and the charge fee fills the
     * balance row.
     */
    private void UpdateNenghaoLightMsg(NenghaoDetialBean bean){
        if (bean != null && !TextUtils.isEmpty(bean.getDeviceType()) && "电表".equals(bean.getDeviceType())) {
            nenghaoDetialLightNumber.setText(bean.getDeviceNum());
            nenghaoDetialLightStateText.setText(bean.getDeviceStatus());
            nenghaoDetialLightSupplyMonkey.setText(bean.getSubsidyAmount());
            nenghaoDetialLightYufufeiMonkey.setText(bean.getPrepaidBalance() + "");
            nenghaoDetialLightYueMonkey.setText("" + bean.getChargeFee());
            nenghaoDetialLightShengyu.setText(bean.getRemainderAmount() + "");
            nenghaoDetialLightUpdateTime.setText(bean.getCurrentReadDevceTime());
            nenghaoDetialLight.setVisibility(View.VISIBLE);
        }else {
            nenghaoDetialLight.setVisibility(View.GONE);
        }
    }

    /**
     * The popup fills the width and wraps its height. All popup child views are looked up from
     * this fresh layout in initPopView.
     */
    private void initPopupWindow() {
        popupWindowView = LayoutInflater.from(this).inflate(R.layout.apartment_nenghao_chongzhi, null);
        popupWindow = new PopupWindow(popupWindowView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.AnimationBottomFade);
        initPopView(popupWindowView);
    }

    private void initPopView(View view){
        TextView titleTxt = (TextView) view.findViewById(R.id.titleTxt);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("充值缴费");
        titleTxt.setTextColor(0xffffffff);

        final TextView closeButton = (TextView) view.findViewById(R.id.top_right_button);
        closeButton.setVisibility(View.VISIBLE);
        // The close button is resized to a 20 dp square and aligned to the right, vertically
        // centred, with a 10 dp right margin.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dp2px(20), dp2px(20));
        layoutParams.setMargins(0,0,dp2px(10),0);//设置4个外边框：left, top, right, bottom。
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButton.setLayoutParams(layoutParams);
        closeButton.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null){
                    popupWindow.dismiss();
                }
            }
        });

        apartmentNenghaoChongzhiEdittext = (EditText) view.findViewById(R.id.apartment_nenghao_chongzhi_edittext);
        stableFeeLayout = (LinearLayout) view.findViewById(R.id.stable_fee_lay);
        apartmentNenghaoChongzhi20 = (TextView)view.findViewById(R.id.apartment_nenghao_chongzhi_20);
        apartmentNenghaoChongzhi30 = (TextView)view.findViewById(R.id.apartment_nenghao_chongzhi_30);
        apartmentNenghaoChongzhi50 = (TextView)view.findViewById(R.id.apartment_nenghao_chongzhi_50);
        apartmentNenghaoChongzhi100 = (TextView)view.findViewById(R.id.apartment_nenghao_chongzhi_100);
        apartmentNenghaoChongzhi300 = (TextView)view.findViewById(R.id.apartment_nenghao_chongzhi_300);
        apartmentNenghaoChongzhi500 = (TextView)view.findViewById(R.id.apartment_nenghao_chongzhi_500);

        // Preset buttons are collected here so upJinEView can move the selection between them.
        // Because onResume calls this each time, the list keeps growing.
        textViewList.add(apartmentNenghaoChongzhi20);
        textViewList.add(apartmentNenghaoChongzhi30);
        textViewList.add(apartmentNenghaoChongzhi50);
        textViewList.add(apartmentNenghaoChongzhi100);
        textViewList.add(apartmentNenghaoChongzhi300);
        textViewList.add(apartmentNenghaoChongzhi500);
        service_fee_tv = (TextView)view.findViewById(R.id.service_fee_tv);
        service_content_tv = (TextView)view.findViewById(R.id.service_content_tv);
        apartmentNenghaoChongzhiFeilv = (TextView)view.findViewById(R.id.apartment_nenghao_chongzhi_feilv);
        apartmentNenghaoChongzhiZhehedushu = (TextView)view.findViewById(R.id.apartment_nenghao_chongzhi_zhihedushu);
        apartmentNenghaoChongzhiFeilvName = (TextView)view.findViewById(R.id.apartment_nenghao_chongzhi_feilvName);
        apartmentNenghaoChongzhiZhehedushuName = (TextView)view.findViewById(R.id.apartment_nenghao_chongzhi_zhihedushuName);
        apartmentNenghaoChongzhiFeilvDanwei = (TextView)view.findViewById(R.id.apartment_nenghao_chongzhi_feilvDanwei);
        apartmentNenghaoChongzhiDanwei = (TextView)view.findViewById(R.id.apartment_nenghao_chongzhi_Danwei);

        apartmentNenghaoChongzhiWeixinState = (TextView)view.findViewById(R.id.apartment_nenghao_chongzhi_weixin_state);
        apartmentNenghaoChongzhiWeixinLayout = (RelativeLayout)view.findViewById(R.id.apartment_nenghao_chongzhi_weixin_layout);
        apartmentNenghaoChongzhiZhifubaoState = (TextView)view.findViewById(R.id.apartment_nenghao_chongzhi_zhifubao_state);
        apartmentNenghaoChongzhiZhifubaoLayout = (RelativeLayout)view.findViewById(R.id.apartment_nenghao_chongzhi_zhifubao_layout);
        apartmentNenghaoChongzhiGozhifu = (TextView)view.findViewById(R.id.apartment_nenghao_chongzhi_gozhifu);

        et_score = (EditText) view.findViewById(R.id.et_score);
        use_able_tv = (TextView) view.findViewById(R.id.use_able_tv);

        apartmentNenghaoChongzhi20.setOnClickListener(HouseManageNengHaoDetial.this);
        apartmentNenghaoChongzhi30.setOnClickListener(HouseManageNengHaoDetial.this);
        apartmentNenghaoChongzhi50.setOnClickListener(HouseManageNengHaoDetial.this);
        apartmentNenghaoChongzhi100.setOnClickListener(HouseManageNengHaoDetial.this);
        apartmentNenghaoChongzhi300.setOnClickListener(HouseManageNengHaoDetial.this);
        apartmentNenghaoChongzhi500.setOnClickListener(HouseManageNengHaoDetial.this);
        apartmentNenghaoChongzhiWeixinLayout.setOnClickListener(HouseManageNengHaoDetial.this);
        apartmentNenghaoChongzhiZhifubaoLayout.setOnClickListener(HouseManageNengHaoDetial.this);
        apartmentNenghaoChongzhiGozhifu.setOnClickListener(HouseManageNengHaoDetial.this);

        // Tapping the amount field clears the preset highlight before the user types.
        apartmentNenghaoChongzhiEdittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upJinEView(null);
            }
        });
        apartmentNenghaoChongzhiEdittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // Each edit checks the text, normalises a leading dot, updates ChongzhiFee and the
            // highlight, then refreshes the preview.
            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (!TextUtils.isEmpty(str)) {
                    try {
                        // Text that does not parse as a double is wiped and this pass stops. The
                        // wipe runs the watcher again with empty text, which sets the amount to 0.
                        double d = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        showCustomToast("请输入正确的金额");
                        apartmentNenghaoChongzhiEdittext.setText("");
                        return;
                    }

                    //开头为. 则在前面补0
                    if (str.startsWith(".")) {
                        // Editing the Editable inside afterTextChanged runs the watcher again.
                        // ".5" becomes "0.5", and that nested pass computes the preview.
                        s.insert(0, "0");
                    }
                }
                // Empty text counts as an amount of 0. Values such as "20.0" equal a preset and
                // highlight it.
                ChongzhiFee = Double.valueOf(TextUtils.isEmpty(s.toString())?"0":s.toString());
                if (ChongzhiFee == 20){
                    upJinEView(apartmentNenghaoChongzhi20);
                }else if (ChongzhiFee == 30){
                    upJinEView(apartmentNenghaoChongzhi30);
                }else if (ChongzhiFee == 50){
                    upJinEView(apartmentNenghaoChongzhi50);
                }else if (ChongzhiFee == 100){
                    upJinEView(apartmentNenghaoChongzhi100);
                }else if (ChongzhiFee == 300){
                    upJinEView(apartmentNenghaoChongzhi300);
                }else if (ChongzhiFee == 500){
                    upJinEView(apartmentNenghaoChongzhi500);
                }else {
                    // An amount that matches no preset, such as 25, is given a throwaway view so
                    // every preset is deselected.
                    upJinEView(new TextView(context));
                }
                // The preview always uses the bean chosen by the last recharge click.
                upDateChongzhi(chongzhiType,nenghaoDetialBean.getFeeRate(),ChongzhiFee);
            }
        });

        et_score.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only checks that the score parses as an int.
            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();

                // This only warns. The text is kept, and the pay button refuses it.
                if (!TextUtils.isEmpty(str)) {
                    try {
                        int d = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        showCustomToast("请输入正确的积分");

                    }
                }
            }
        });

    }
    /**
     * After 400 ms the soft keyboard is toggled. The manager is stored in imm for HideKeyboard.
     */
    public void showInputMethod(View view) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 400);
    }

    /**
     * The keyboard is hidden after the same 400 ms delay, using the manager stored by
     * showInputMethod and the window token of the view passed in.
     */
    public void HideKeyboard(final View v) {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
            }
        }, 400);

    }

}
