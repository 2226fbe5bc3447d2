/*
 * Shows the water and electricity meter readings for the current user's dorm and lets the user top
 * up either meter from a bottom popup. onCreate binds the views, builds the popup and starts two
 * asynchronous requests: one sets the service-fee rate, the other whether students may pay.
 * onResume reloads the meter list, and handler message 1000 uses the result to fill the two cards.
 * A card's top-up tap selects the matching meter bean; the popup's preset buttons, amount watcher,
 * fee preview and pay step all read that bean, so it must be set first. The pay button packs
 * amount, method and points into a PayInfoBean and hands it to PayTool.
 */
package com.brabeno.app.activity.CollegeApartment.myApartment;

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
 * 寝室水电表详情及充值
 */
public class ApartmentNengHaoDetial extends NormalActivity {

    /**
     * The annotated views below are injected by ButterKnife.bind in onCreate and are null before
     * that call. They have package access so the binder class can assign them.
     */
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.nenghao_detial_water_number)
    TextView nenghaoDetialWaterNumber;
    @Bind(R.id.nenghao_detial_water_lishi_data)
    TextView nenghaoDetialWaterLishiData;
    @Bind(R.id.nenghao_detial_water_chongzhi_data)
    TextView nenghaoDetialWaterChongzhiData;
    @Bind(R.id.nenghao_detial_light_number)
    TextView nenghaoDetialLightNumber;
    @Bind(R.id.nenghao_detial_light_lishi_data)
    TextView nenghaoDetialLightLishiData;
    @Bind(R.id.nenghao_detial_light_chongzhi_data)
    TextView nenghaoDetialLightChongzhiData;
    @Bind(com.lidroid.xutils.R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.title2)
    TextView tvTitle2;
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

    @Bind(R.id.nenghao_detial_light_yue_monkey)
    TextView nenghaoDetialLightYueMonkey;

    @Bind(R.id.nenghao_detial_water)
    LinearLayout nenghaoDetialWater;
    @Bind(R.id.nenghao_detial_light)
    LinearLayout nenghaoDetialLight;

    /**
     * Meter beans from the last successful getNengHao response. The list is cleared and refilled
     * on each load, and it is read by handler message 1000 and by the two top-up branches of
     * onClick.
     */
    private List<NenghaoDetialBean> detialBeanList = new ArrayList<>();
    /**
     * Meter picked by the most recent top-up tap. The popup's preset buttons, amount watcher and
     * pay step read its fee rate, company id and device number from it. It stays null until a
     * meter of the tapped type is found.
     */
    private NenghaoDetialBean nenghaoDetialBean;


    /**
     * 充值支付相关
     */
    private InputMethodManager imm;

    /**
     * Built once in initPopupWindow and shared by water and electricity; the top-up branches
     * relabel its fields before each showing.
     */
    private PopupWindow popupWindow;
    private View popupWindowView;

    /**
     * Popup controls, found by hand in initPopView: ButterKnife.bind(this) searches the activity's
     * content view, not the detached popup view.
     */
    private TextView apartmentNenghaoChongzhi20,apartmentNenghaoChongzhi30,apartmentNenghaoChongzhi50,apartmentNenghaoChongzhi100,apartmentNenghaoChongzhi300,apartmentNenghaoChongzhi500,
            apartmentNenghaoChongzhiGozhifu,apartmentNenghaoChongzhiFeilvName,apartmentNenghaoChongzhiFeilv,apartmentNenghaoChongzhiZhehedushuName,apartmentNenghaoChongzhiZhehedushu,
            apartmentNenghaoChongzhiFeilvDanwei,apartmentNenghaoChongzhiDanwei;
    private RelativeLayout apartmentNenghaoChongzhiWeixinLayout,apartmentNenghaoChongzhiZhifubaoLayout;
    private TextView apartmentNenghaoChongzhiWeixinState,apartmentNenghaoChongzhiZhifubaoState;
    private EditText apartmentNenghaoChongzhiEdittext;
    private LinearLayout stableFeeLayout;
    private TextView service_fee_tv, service_content_tv;

    /**
     * Also chooses which labels upDateChongzhi writes; at -1 it writes none, and the pay step
     * leaves the goods fields unset.
     */
    private int chongzhiType = -1;//-1、未选择 0-水充值  1-电充值
    private int zhifuStyle = -1;//支付方式 0、微信 1、支付宝
    /**
     * Points limit, filled on a worker thread by updateServiceFee. The pay step rejects any entry
     * above it, so while it is still 0 every positive points entry is refused.
     */
    private double maxScore = 0;
    /**
     * Points-rate value from the redeem settings; it is used only for the points field's hint in
     * handler message 12345.
     */
    private int oneYuanToScore = 0;
    private TextView et_score, use_able_tv;

    /**
     * Current top-up amount. Preset buttons set it, the amount watcher sets it on each edit (0
     * when empty), and the pay step re-reads it from the text. upDateChongzhi uses it as the base
     * for the fee preview.
     */
    private double ChongzhiFee = 0.00;
    /**
     * The six preset buttons, filled in initPopView; upJinEView walks this list so that at most
     * one stays selected.
     */
    private List<TextView> textViewList = new ArrayList<>();

    private Room roomsBean;
    private String premisesId;
    /**
     * -1 means the rate has not arrived yet. getServiceFeePercent replaces it from the response
     * body, and both top-up branches refuse to open the popup while it is still -1.
     */
    private double serviceFeePercent = -1;
    /**
     * Starts false and becomes true only when the charge-state request returns body 1, so a failed
     * or unanswered request keeps top-up closed.
     */
    private boolean ifStudentCanCharge = false;


    /**
     * Device numbers of the displayed meters, empty until handler message 1000 fills them; the
     * history and top-up branches treat empty as no meter.
     */
    private String waterDevNum = "";
    private String elecDevNum = "";

    /**
     * Order matters: bind must run before initTitle and initView touch the injected views, and
     * roomsBean must be read before initTitle builds the room label. The last two requests finish
     * asynchronously, so an early top-up tap can still see their initial values.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_apartment_nenghao_detial_layout);
        ButterKnife.bind(this);
        // The extra is optional; without it premisesId stays null and the room label stays hidden.
        roomsBean = (Room) getIntent().getSerializableExtra("roomsBean");
        if (roomsBean != null) {
            premisesId = roomsBean.getPremisesId();
        }
        initTitle();
        initView();
        initPopupWindow();
        getServiceFeePercent();
        checkIfStudentCanCharge();
    }

    /**
     * Reloads the meter list every time the screen comes back, for example from the history, query
     * or payment screens, so the cards show fresh readings.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getNengHao();
    }

    /**
     * Sends the history, query and top-up taps of both cards to this activity's onClick, which
     * tells them apart by view reference.
     */
    private void initView() {
        nenghaoDetialWaterLishiData.setOnClickListener(this);
        nenghaoDetialWaterChongzhiData.setOnClickListener(this);
        nenghaoDetialWaterChongzhiMonkey.setOnClickListener(this);

        nenghaoDetialLightLishiData.setOnClickListener(this);
        nenghaoDetialLightChongzhiData.setOnClickListener(this);
        nenghaoDetialLightChongzhiMonkey.setOnClickListener(this);
    }
    /*标题栏*/
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        titleTxt.setText("水电缴费");
        titleTxt.setTextColor(0xffffffff);
        // tvTitle2 is shown only when a room was passed; its displayed text is later forwarded as
        // the room value to the query screen.
        if (roomsBean != null) {
            tvTitle2.setVisibility(View.VISIBLE);
            tvTitle2.setText("房间号:" + roomsBean.getRoomNum());
        }
        tvTitle2.setTextColor(0xffffffff);
    }

    /**
     * One dispatcher for the title, card and popup controls, matched by reference. The preset and
     * pay branches rely on a top-up branch having already set nenghaoDetialBean and chongzhiType.
     */
    @Override
    public void onClick(View v) {
        if (v == leftButton) {
            finish();
        } else if (v == nenghaoDetialWaterLishiData) {
            // History screen meter type: 1 is water and 2 is electricity, unlike the 0/1 type sent
            // to the query screen.
            if (!TextUtils.isEmpty(waterDevNum)) {
                Intent intent = new Intent(context, NenghaoHistoryDataActivity.class);
                intent.putExtra("meterType", 1);
                intent.putExtra("devNum", waterDevNum);
                startActivity(intent);
            } else {
                showCustomToast("水表号不存在");
            }
        }
        else if(v == nenghaoDetialWaterChongzhiData){  //查询 1.传水表号，2.房间号 3.类型 0-水 1-电
            // Forwards tvTitle2's displayed text, label prefix included, as the room value.
            Intent intent = new Intent(this,ApartmentNengHaoChongzhiQuery.class);
            intent.putExtra("type",0);
            intent.putExtra("devNum",waterDevNum);
            intent.putExtra("fangjianhao",tvTitle2.getText());
            startActivity(intent);
        }  else if (v == nenghaoDetialLightLishiData) {
            if (!TextUtils.isEmpty(elecDevNum)) {
                Intent intent = new Intent(context, NenghaoHistoryDataActivity.class);
                intent.putExtra("meterType", 2);
                intent.putExtra("devNum", elecDevNum);
                startActivity(intent);
            } else {
                showCustomToast("电表号不存在");
            }
        }
        else if(v == nenghaoDetialLightChongzhiData){ //查询 1.传电表号，2.房间号 3.类型 0-水 1-电
            Intent intent = new Intent(this,ApartmentNengHaoChongzhiQuery.class);
            intent.putExtra("type",1);
            intent.putExtra("devNum",elecDevNum);
            intent.putExtra("fangjianhao",tvTitle2.getText());
            startActivity(intent);
        }else if(v == nenghaoDetialWaterChongzhiMonkey){
            // Checks run in order: meter present, charging enabled for the school, fee rate
            // loaded. The first failing check shows its toast and the popup stays closed.
            if (TextUtils.isEmpty(waterDevNum)) {
                showCustomToast("水表号不存在");
                return;
            }
            if (!ifStudentCanCharge) {
                showCustomToast("水电缴费暂未开启");
                return;
            }
            if (serviceFeePercent == -1) {
                showCustomToast("支付参数错误，请返回重新进入");
                return;
            }
            //缴费
            chongzhiType = 0;
            // Reset so an earlier electricity pick is not reused. The loop keeps the last bean
            // whose device type is the water string; if there is none, the tap does nothing.
            nenghaoDetialBean = null;
            //水
            if(detialBeanList != null && detialBeanList.size()>0){
                for(NenghaoDetialBean bean : detialBeanList){
                    if(bean != null && !TextUtils.isEmpty(bean.getDeviceType())
                            && "水表".equals(bean.getDeviceType())){
                        nenghaoDetialBean = bean;
                    }
                }
            }
            if(nenghaoDetialBean == null){
                return;
            }
            // Fills labels and the fee preview using whatever amount is left from an earlier
            // opening, before the user edits it.
            upDateChongzhi(chongzhiType,nenghaoDetialBean.getFeeRate(),ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setHint("请输入金额");
            //companyId 为 1 且 chargeFee 小于 0 时，直接充值固定金额
            if(nenghaoDetialBean.getCompanyId().equals("1") && nenghaoDetialBean.getChargeFee()<0){
                double amount = Math.abs(nenghaoDetialBean.getChargeFee());
                apartmentNenghaoChongzhiEdittext.setEnabled(false);
                apartmentNenghaoChongzhiEdittext.setText(amount+"");
                stableFeeLayout.setVisibility(View.GONE);
            }

            // Anchors the popup at the bottom centre, then showInputMethod toggles the keyboard
            // after a delay.
            if (popupWindow != null) {
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.my_apartment_nenghao_detial_layout, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                showInputMethod(popupWindowView);
            }
        }else if(v == nenghaoDetialLightChongzhiMonkey){
            if (TextUtils.isEmpty(elecDevNum)) {
                showCustomToast("电表号不存在");
                return;
            }
            if (!ifStudentCanCharge) {
                showCustomToast("水电缴费暂未开启");
                return;
            }
            if (serviceFeePercent == -1) {
                showCustomToast("支付参数错误，请返回重新进入");
                return;
            }
            //缴费
            chongzhiType = 1;
            nenghaoDetialBean = null;
            //电
            if(detialBeanList != null && detialBeanList.size()>0){
                for(NenghaoDetialBean bean : detialBeanList){
                    if(bean != null && !TextUtils.isEmpty(bean.getDeviceType())
                            && "电表".equals(bean.getDeviceType())){
                        nenghaoDetialBean = bean;
                    }
                }
            }
            if(nenghaoDetialBean == null){
                return;
            }
            upDateChongzhi(chongzhiType,nenghaoDetialBean.getFeeRate(),ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setHint("请输入金额");
            // This branch re-enables the amount field, clears it and shows the preset row, undoing
            // any fixed-amount state from the water branch. Clearing runs the watcher with empty
            // text, which sets ChongzhiFee to 0.
            apartmentNenghaoChongzhiEdittext.setEnabled(true);
            apartmentNenghaoChongzhiEdittext.setText("");
            stableFeeLayout.setVisibility(View.VISIBLE);
            if (popupWindow != null) {
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.my_apartment_nenghao_detial_layout, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                showInputMethod(popupWindowView);
            }
        }else if(v == apartmentNenghaoChongzhiWeixinLayout){
            zhifuStyle = 0;
            apartmentNenghaoChongzhiWeixinState.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
            apartmentNenghaoChongzhiZhifubaoState.setBackgroundColor(0x00000000);
        }else if(v ==apartmentNenghaoChongzhiZhifubaoLayout ){
            zhifuStyle = 1;
            apartmentNenghaoChongzhiZhifubaoState.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
            apartmentNenghaoChongzhiWeixinState.setBackgroundColor(0x00000000);
        }else if(v ==apartmentNenghaoChongzhi30 ){
            ChongzhiFee = 30.00;
            upJinEView(apartmentNenghaoChongzhi30);
            upDateChongzhi(chongzhiType,nenghaoDetialBean.getFeeRate(),ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setText("30");
        }else if(v == apartmentNenghaoChongzhi20){
            ChongzhiFee = 20.00;
            upJinEView(apartmentNenghaoChongzhi20);
            upDateChongzhi(chongzhiType,nenghaoDetialBean.getFeeRate(),ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setText("20");
        }else if(v == apartmentNenghaoChongzhi50){
            ChongzhiFee = 50.00;
            upJinEView(apartmentNenghaoChongzhi50);
            upDateChongzhi(chongzhiType,nenghaoDetialBean.getFeeRate(),ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setText("50");
        }else if(v ==apartmentNenghaoChongzhi100 ){
            ChongzhiFee = 100.00;
            upJinEView(apartmentNenghaoChongzhi100);
            upDateChongzhi(chongzhiType,nenghaoDetialBean.getFeeRate(),ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setText("100");
        }else if(v ==apartmentNenghaoChongzhi300 ){
            ChongzhiFee = 300.00;
            upJinEView(apartmentNenghaoChongzhi300);
            upDateChongzhi(chongzhiType,nenghaoDetialBean.getFeeRate(),ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setText("300");
        }else if(v == apartmentNenghaoChongzhi500){
            ChongzhiFee = 500.00;
            upJinEView(apartmentNenghaoChongzhi500);
            upDateChongzhi(chongzhiType,nenghaoDetialBean.getFeeRate(),ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setText("500");
        }else if(v ==apartmentNenghaoChongzhiGozhifu ){
            if(TextUtils.isEmpty(apartmentNenghaoChongzhiEdittext.getText())){
                showCustomToast("请选择充值金额");
                return;
            }
            if(this.zhifuStyle < 0){
                showCustomToast("请选择充值方式");
                return;
            }
            // A non-integer points entry such as 12.5 fails parseInt and stops the payment with a
            // toast.
            String s = et_score.getText().toString();
            if (TextUtils.isEmpty(s))s = "0";
            int score;
            try {
                score = Integer.parseInt(s);
            } catch (NumberFormatException e) {
                showCustomToast("请输入正确的积分");
                return;
            }
            if (score > maxScore) {
                showCustomToast("抵扣积分不能大于最大可用积分");
                return;
            }
            PayInfoBean bean = new PayInfoBean();
            // chongzhiType 0/1 maps to energyType 1/2 in the request; any other value leaves the
            // goods fields and score unset.
            if(this.chongzhiType == 0){
                bean.goodsName = "水";
                bean.goodsDesc = "用水充值";
                bean.energyType = 1;
                bean.score = score;
            }else if(this.chongzhiType == 1){
                bean.goodsName = "电";
                bean.goodsDesc = "用电充值";
                bean.energyType = 2;
                bean.score = score;
            }
            if(this.zhifuStyle == 0){
                bean.payType = 0;
            }else if(this.zhifuStyle == 1){
                bean.payType = 1;
            }

            // The amount is re-read from the field, so a typed value wins over the last preset.
            // The amount watcher has already cleared any text Double.parseDouble rejects.
            ChongzhiFee = Double.valueOf(apartmentNenghaoChongzhiEdittext.getText().toString());
            bean.totalFee = ChongzhiFee;
            if(nenghaoDetialBean != null){
                bean.companyId = nenghaoDetialBean.getCompanyId();
                bean.deviceNum = nenghaoDetialBean.getDeviceNum();
            }
            // The result arrives through PayInterface: success shows the message and closes this
            // screen, failure only shows it. deviceNum and 16 are passed to PayTool as given.
            PayTool.getPayUtil(context, bean.deviceNum, 16).pay(bean.payType, bean, new PayInterface() {
                @Override
                public void onSucess(String result) {
                    showCustomToast(result);
                    finish();
                }

                @Override
                public void onFaile(String result) {
                    showCustomToast(result);
                }
            });
            // Dismissed as soon as pay returns, without waiting for the PayInterface callback;
            // HideKeyboard then hides the keyboard after its delay.
            if (popupWindow != null) {
                popupWindow.setFocusable(false);
                popupWindow.dismiss();
                HideKeyboard(popupWindowView);
            }

        }
    }

    /*更新充值的界面信息*/
    private void upDateChongzhi(int type,double feeRate,double ChongzhiFee) {
        // Writes the unit labels for the chosen meter, starts the points lookup for the amount,
        // then previews the split. Service fee = serviceFeePercent × amount, rounded half up to 2
        // places; credited = amount − fee; converted units = credited / feeRate. Example: rate
        // 0.006, amount 100 and feeRate 2.5 give fee 0.60, credited 99.40 and 39.76 units, and the
        // note shows 6.0‰. The water and electricity branches differ only in labels and units.
        if(type == 0){//水
            apartmentNenghaoChongzhiZhehedushuName.setText("折合水量:");
            apartmentNenghaoChongzhiFeilv.setText(feeRate+"");
            apartmentNenghaoChongzhiFeilvName.setText("用水费率:");
            apartmentNenghaoChongzhiFeilvDanwei.setText("元/吨");
            apartmentNenghaoChongzhiDanwei.setText("吨");
            updateServiceFee(ChongzhiFee);
            String contentStr = "服务费为支付宝运营商收取"+(serviceFeePercent*1000)+"‰，学校及示例平台不收取任何额外费用。";
            service_content_tv.setText(contentStr);

            double serviceFee = new BigDecimal(serviceFeePercent*ChongzhiFee).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            double actualFee = ChongzhiFee - serviceFee;
            String str = "(实际到账<font color=red>"+new BigDecimal(actualFee).setScale(2, BigDecimal.ROUND_HALF_UP)+"</font>元,扣取服务费<font color=red>"+new BigDecimal(serviceFee).setScale(2, BigDecimal.ROUND_HALF_UP)+"</font>元）";
            service_fee_tv.setText(Html.fromHtml(str));
            // Dividing by a zero feeRate yields infinity, which new BigDecimal cannot take, so the
            // converted figure falls back to "0".
            if(feeRate != 0){
                BigDecimal heshuiliang = new BigDecimal(actualFee/feeRate);
                apartmentNenghaoChongzhiZhehedushu.setText(""+heshuiliang.setScale(2, BigDecimal.ROUND_HALF_UP));
            }else {
                apartmentNenghaoChongzhiZhehedushu.setText("0");
            }


        }else if(type == 1){//电
            apartmentNenghaoChongzhiZhehedushuName.setText("折合度数:");
            apartmentNenghaoChongzhiFeilv.setText(feeRate+"");
            apartmentNenghaoChongzhiFeilvName.setText("电表费率:");
            apartmentNenghaoChongzhiFeilvDanwei.setText("元/度");
            apartmentNenghaoChongzhiDanwei.setText("度");

            updateServiceFee(ChongzhiFee);
            String contentStr = "服务费为支付宝运营商收取"+(serviceFeePercent*1000)+"‰，学校及示例平台不收取任何额外费用。";
            service_content_tv.setText(contentStr);

            double serviceFee = new BigDecimal(serviceFeePercent*ChongzhiFee).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            double actualFee = ChongzhiFee - serviceFee;
            String str = "(实际到账<font color=red>"+new BigDecimal(actualFee).setScale(2, BigDecimal.ROUND_HALF_UP)+"</font>元,扣取服务费<font color=red>"+new BigDecimal(serviceFee).setScale(2, BigDecimal.ROUND_HALF_UP)+"</font>元）";
            service_fee_tv.setText(Html.fromHtml(str));

            if(feeRate != 0){
                BigDecimal heshuiliang = new BigDecimal(actualFee/feeRate);
                apartmentNenghaoChongzhiZhehedushu.setText(""+heshuiliang.setScale(2, BigDecimal.ROUND_HALF_UP));
            }else {
                apartmentNenghaoChongzhiZhehedushu.setText("0");
            }
        }
    }


    //更新选中的 充值金额按钮
    private void upJinEView(TextView textView) {
        // Tapping the selected button unselects it, tapping another listed button selects it, and
        // all others are cleared. Passing null, or a TextView not in the list as the amount
        // field's click and watcher do, clears all six.
        if(textViewList != null && textViewList.size()>0){
            for(TextView textView1 : textViewList){
                if(textView1 == textView){
                    if(textView.isSelected()){
                        textView.setSelected(false);
                    }else {
                        textView.setSelected(true);
                    }
                }else{
                    textView1.setSelected(false);
                }
            }
        }
    }

    /**
     * 获取积分
     *
     * @param fee
     */
    private void updateServiceFee(final double fee) {
        // PayTool.getUseEableScore is called synchronously, so the lookup runs on a new thread. It
        // stores maxScore and oneYuanToScore, then message 12345 has the main thread show them. A
        // null result keeps the old values and sends nothing. Each preview refresh calls this, so
        // every amount change starts another thread.
        new Thread() {
            public void run() {
                UserScore score = PayTool.getUseEableScore(fee);
                if (score != null) {
                    maxScore = Double.parseDouble(score.getMaximumUsable());
                    UserScoreRedeemSet set = score.getRedeemSet();
                    if (set != null) {
                        oneYuanToScore = set.getYuanScore();
                    }
                    handler.sendEmptyMessage(12345);
                }
            }
        }.start();
    }


    /*根据房间号查找水电信息*/
    private void getWaterLightById() {
        showProcess();
        String url = Config.GET_COLLEGE_NENGHAO_DETIAL;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        if(!TextUtils.isEmpty(AppConstants.indexCollegeId)){
            params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        }else{
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        }
        params.addQueryStringParameter("premisesId", premisesId);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String json = responseInfo.result.toString();
                    Logs.log("获取工作安排回复列表all**************************" + json);
                    JSONObject object = new JSONObject(json);

                    if (object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            detialBeanList.clear();
                            JSONArray array = object.getJSONArray("body");
                            for (int i = 0; array != null && array.length() > 0 && i < array.length(); i++) {
                                NenghaoDetialBean info = JSONBuilder.getBuilder().jsonToObject(
                                        array.getString(i), NenghaoDetialBean.class);
                                detialBeanList.add(info);
                            }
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
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /*当前用户寝室的水电表信息*/
    private void getNengHao() {
        // Requests this user's meters for the college. The college id is
        // AppConstants.indexCollegeId when set, otherwise the one in the user profile. Both the
        // success and failure callbacks close the progress indicator opened here.
        showProcess();
        String url = Config.GET_HOUSE_NENGHAO_QUERY_BY_USERID_AND_COLLEGEID;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        if(!TextUtils.isEmpty(AppConstants.indexCollegeId)){
            params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        }else{
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String json = responseInfo.result.toString();
                    Logs.log("**************************" + json);
                    JSONObject object = new JSONObject(json);
                    // Only code 200 with a body is processed: other codes are ignored without a
                    // message, and a 200 without a body shows a toast. Clearing before refilling
                    // keeps repeated onResume loads from stacking duplicates; message 1000 then
                    // renders the list.
                    if (object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            detialBeanList.clear();
                            JSONArray array = object.getJSONArray("body");
                            for (int i = 0; array != null && array.length() > 0 && i < array.length(); i++) {
                                NenghaoDetialBean info = JSONBuilder.getBuilder().jsonToObject(
                                        array.getString(i), NenghaoDetialBean.class);
                                detialBeanList.add(info);
                            }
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
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Created as a field, so it belongs to the looper of the main thread that constructs the
     * activity; worker threads and callbacks send UI work to it by message code.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Each bean is routed by its device-type string, and beans of other types are
                // skipped. If several share a type, the last one's values stay on screen. An empty
                // list shows the no-meter toast and leaves both cards unchanged.
                case 1000://水电信息
                    if (detialBeanList != null && detialBeanList.size() > 0) {
                        for (NenghaoDetialBean nenghaoDetialBean1 : detialBeanList){
                            if (nenghaoDetialBean1 != null && !TextUtils.isEmpty(nenghaoDetialBean1.getDeviceType())
                                    && "水表".equals(nenghaoDetialBean1.getDeviceType())) {
                                UpdateNenghaoWaterMsg(nenghaoDetialBean1);
                            } else if (nenghaoDetialBean1 != null && !TextUtils.isEmpty(nenghaoDetialBean1.getDeviceType())
                                    && "电表".equals(nenghaoDetialBean1.getDeviceType())) {
                                UpdateNenghaoLightMsg(nenghaoDetialBean1);
                            }
                        }
                    } else {
                        showCustomToast("您的寝室还没有绑定智能水电表哦~");
                    }

                    break;
                // Shows the limit and rate fetched by updateServiceFee; maxScore is a double, so
                // it prints with a decimal, e.g. 120.0.
                case 12345:
                    use_able_tv.setText("(可使用积分" + maxScore + "个)");
                    et_score.setHint("1元=" + oneYuanToScore + "积分");
                    break;
                default:
                    break;
            }
        }
    };

    //查询服务费率
    private void getServiceFeePercent() {
       // The rate arrives as the response body string. Until it arrives, or if the request fails
       // (the failure callback is empty), serviceFeePercent stays -1 and top-up is refused.
       String serverUrl = Config.GET_SERVICE_FEE;
       RequestParams params = HttpTools.getRequestParams();
       if(!TextUtils.isEmpty(AppConstants.indexCollegeId)){
           params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
       }else{
           params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
       }
       HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, serverUrl, params, new RequestCallBack<Object>() {

           @Override
           public void onSuccess(ResponseInfo<Object> responseInfo) {
               try {
                   String json = responseInfo.result.toString();
                   JSONObject object = new JSONObject(json);
                   if (object.has("code") && object.optInt("code") == 200) {
                       if(object.has("body")){
                           serviceFeePercent = Double.valueOf(object.optString("body"));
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

    //查询当前学校是否开始学生缴费
    private void checkIfStudentCanCharge(){
        // Sends the session token on its own HttpUtils instance. With code 200, body 1 enables
        // top-up and any other body disables it; other codes and failures keep the current value.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if(!TextUtils.isEmpty(AppConstants.indexCollegeId)){
            params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        }else{
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        }
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_STUDENT_CHARGE_STATE, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                String result = objectResponseInfo.result.toString();
                try {
                    JSONObject object = new JSONObject(result);
                    if(object.optInt("code") == 200){
                        int isCharge = object.optInt("body");
                        if(isCharge == 1){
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
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    //更新水 UI界面
    private void UpdateNenghaoWaterMsg(NenghaoDetialBean nenghaoDetialBean1) {
        // Repeats the handler's device-type check. It stores the device number for the history,
        // query and top-up actions, fills the water card, then shows it.
        if (nenghaoDetialBean1 != null && !TextUtils.isEmpty(nenghaoDetialBean1.getDeviceType())
                && "水表".equals(nenghaoDetialBean1.getDeviceType())) {
            waterDevNum = nenghaoDetialBean1.getDeviceNum();
            nenghaoDetialWaterNumber.setText(nenghaoDetialBean1.getDeviceNum());

            nenghaoDetialWaterStateText.setText(nenghaoDetialBean1.getDeviceStatus());
            // A blank subsidy is shown as "0"; the electricity card writes the raw value instead.
            if(!TextUtils.isEmpty(nenghaoDetialBean1.getSubsidyAmount())){
                nenghaoDetialWaterSupplyMonkey.setText(nenghaoDetialBean1.getSubsidyAmount());
            }else {
                nenghaoDetialWaterSupplyMonkey.setText("0");
            }
            nenghaoDetialWaterAllMonkey.setText(nenghaoDetialBean1.getChargeFee()+"");
            nenghaoDetialWaterUsed.setText(nenghaoDetialBean1.getUsage()+"");
            nenghaoDetialWaterUpdateTime.setText(nenghaoDetialBean1.getCurrentReadDevceTime());
            nenghaoDetialWater.setVisibility(View.VISIBLE);
        } else {
            nenghaoDetialWater.setVisibility(View.GONE);
        }
    }

    //更新电 UI
    private void UpdateNenghaoLightMsg(NenghaoDetialBean nenghaoDetialBean1) {
        // Fills the electricity card, turning prepaid balance, chargeFee and remainder into text,
        // and stores elecDevNum for the history, query and top-up actions.
        if (nenghaoDetialBean1 != null && !TextUtils.isEmpty(nenghaoDetialBean1.getDeviceType())
                && "电表".equals(nenghaoDetialBean1.getDeviceType())) {
            elecDevNum = nenghaoDetialBean1.getDeviceNum();
            nenghaoDetialLightNumber.setText(nenghaoDetialBean1.getDeviceNum());
           nenghaoDetialLightStateText.setText(nenghaoDetialBean1.getDeviceStatus());
            nenghaoDetialLightSupplyMonkey.setText(nenghaoDetialBean1.getSubsidyAmount());//补贴金额
           nenghaoDetialLightYufufeiMonkey.setText(nenghaoDetialBean1.getPrepaidBalance()+"");//预付费余额
           nenghaoDetialLightYueMonkey.setText(nenghaoDetialBean1.getChargeFee()+"");
           nenghaoDetialLightShengyu.setText(nenghaoDetialBean1.getRemainderAmount()+"");//剩余金额
           nenghaoDetialLightUpdateTime.setText(nenghaoDetialBean1.getCurrentReadDevceTime());
            nenghaoDetialLight.setVisibility(View.VISIBLE);
        } else {
            nenghaoDetialLight.setVisibility(View.GONE);
        }
    }

    /**
     * 充值
     */
    private void initPopupWindow() {
        // Built once in onCreate with full width and content height. initPopView wires its
        // controls to this activity, so the popup must exist before any top-up branch in onClick
        // runs.
        popupWindowView = LayoutInflater.from(this).inflate(R.layout.apartment_nenghao_chongzhi, null);
        // 创建窗口
        popupWindow = new PopupWindow(popupWindowView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.AnimationBottomFade);
        initPopView(popupWindowView);
    }

    /**
     * Looks up every popup control in the detached view. It registers the presets, payment rows
     * and pay button with onClick, and attaches watchers to the amount and points fields.
     */
    private void initPopView(View view) {
        //标题
        TextView titleTxt = (TextView) view.findViewById(io.rong.imkit.R.id.titleTxt);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("充值缴费");
        titleTxt.setTextColor(0xffffffff);
        //关闭按钮
        TextView delPopView = (TextView) view.findViewById(R.id.delPopView);
        delPopView.setVisibility(View.VISIBLE);
        // The close control is sized to 20×20 dp, placed 10 dp from the right edge and centred
        // vertically. Closing it neither hides the keyboard nor resets the amount.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dp2px(20), dp2px(20));
        layoutParams.setMargins(0, 0, dp2px(10), 0);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        delPopView.setLayoutParams(layoutParams);
        delPopView.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_close);
        delPopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        apartmentNenghaoChongzhiEdittext = (EditText)view.findViewById(R.id.apartment_nenghao_chongzhi_edittext);
        stableFeeLayout = (LinearLayout)view.findViewById(R.id.stable_fee_lay);
        apartmentNenghaoChongzhi20 = (TextView)view.findViewById(R.id.apartment_nenghao_chongzhi_20);
        apartmentNenghaoChongzhi30 = (TextView)view.findViewById(R.id.apartment_nenghao_chongzhi_30);
        apartmentNenghaoChongzhi50 = (TextView)view.findViewById(R.id.apartment_nenghao_chongzhi_50);
        apartmentNenghaoChongzhi100 = (TextView)view.findViewById(R.id.apartment_nenghao_chongzhi_100);
        apartmentNenghaoChongzhi300 = (TextView)view.findViewById(R.id.apartment_nenghao_chongzhi_300);
        apartmentNenghaoChongzhi500 = (TextView)view.findViewById(R.id.apartment_nenghao_chongzhi_500);

        // upJinEView can only clear presets that are in this list, so every preset button must be
        // added here.
        textViewList.add(this.apartmentNenghaoChongzhi20);
        textViewList.add(this.apartmentNenghaoChongzhi30);
        textViewList.add(this.apartmentNenghaoChongzhi50);
        textViewList.add(this.apartmentNenghaoChongzhi100);
        textViewList.add(this.apartmentNenghaoChongzhi300);
        textViewList.add(this.apartmentNenghaoChongzhi500);

        service_fee_tv = (TextView)view.findViewById(R.id.service_fee_tv);
        service_content_tv = (TextView) view.findViewById(R.id.service_content_tv);
        apartmentNenghaoChongzhiFeilv = (TextView)view.findViewById(R.id.apartment_nenghao_chongzhi_feilv);
        apartmentNenghaoChongzhiZhehedushu = (TextView)view.findViewById(R.id.apartment_nenghao_chongzhi_zhihedushu);
        apartmentNenghaoChongzhiFeilvName = (TextView)view.findViewById(R.id.apartment_nenghao_chongzhi_feilvName);
        apartmentNenghaoChongzhiZhehedushuName = (TextView)view.findViewById(R.id.apartment_nenghao_chongzhi_zhihedushuName);
        apartmentNenghaoChongzhiFeilvDanwei = (TextView)view.findViewById(R.id.apartment_nenghao_chongzhi_feilvDanwei);
        apartmentNenghaoChongzhiDanwei = (TextView)view.findViewById(R.id.apartment_nenghao_chongzhi_Danwei);

        this.apartmentNenghaoChongzhiWeixinState = (TextView)view.findViewById(R.id.apartment_nenghao_chongzhi_weixin_state);
        this.apartmentNenghaoChongzhiWeixinLayout = (RelativeLayout)view.findViewById(R.id.apartment_nenghao_chongzhi_weixin_layout);
        this.apartmentNenghaoChongzhiZhifubaoState = (TextView)view.findViewById(R.id.apartment_nenghao_chongzhi_zhifubao_state);
        this.apartmentNenghaoChongzhiZhifubaoLayout = (RelativeLayout)view.findViewById(R.id.apartment_nenghao_chongzhi_zhifubao_layout);
        this.apartmentNenghaoChongzhiGozhifu = (TextView)view.findViewById(R.id.apartment_nenghao_chongzhi_gozhifu);

        this.et_score = (EditText) view.findViewById(R.id.et_score);
        this.use_able_tv = (TextView) view.findViewById(R.id.use_able_tv);

        apartmentNenghaoChongzhi20.setOnClickListener(this);
        apartmentNenghaoChongzhi30.setOnClickListener(this);
        apartmentNenghaoChongzhi50.setOnClickListener(this);
        apartmentNenghaoChongzhi100.setOnClickListener(this);
        apartmentNenghaoChongzhi300.setOnClickListener(this);
        apartmentNenghaoChongzhi500.setOnClickListener(this);

        apartmentNenghaoChongzhiWeixinLayout.setOnClickListener(this);
        apartmentNenghaoChongzhiZhifubaoLayout.setOnClickListener(this);
        apartmentNenghaoChongzhiGozhifu.setOnClickListener(this);

        // Tapping the amount field clears all preset selections.
        apartmentNenghaoChongzhiEdittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upJinEView(null);
            }
        });
        apartmentNenghaoChongzhiEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that Double.parseDouble rejects, such as "1.2.3", is cleared with a toast.
                // Clearing re-enters this watcher with empty text, which sets ChongzhiFee to 0 and
                // refreshes the preview.
                String inputAmount = s.toString();
                if(!TextUtils.isEmpty(inputAmount)){
                    try {
                        Double.parseDouble(inputAmount);
                    }catch (NumberFormatException e){
                        showCustomToast("请输入正确的金额");
                        apartmentNenghaoChongzhiEdittext.setText("");
                        return;
                    }
                    // A leading dot gets a zero in front, e.g. ".5" becomes "0.5". The insert
                    // re-runs this watcher on the new text before the outer call continues with
                    // it.
                    if(inputAmount.startsWith(".")){
                        s.insert(0,"0");
                    }
                }
                ChongzhiFee = Double.valueOf(!TextUtils.isEmpty(s.toString())?s.toString():"0");
                // An amount equal to a preset selects that button through upJinEView. Any other
                // amount passes a fresh TextView that matches none of the six, which clears them
                // all.
                if(ChongzhiFee == 20){
                    upJinEView(apartmentNenghaoChongzhi20);
                }else if(ChongzhiFee == 30){
                    upJinEView(apartmentNenghaoChongzhi30);
                }else if(ChongzhiFee == 50){
                    upJinEView(apartmentNenghaoChongzhi50);
                }else if(ChongzhiFee == 100){
                    upJinEView(apartmentNenghaoChongzhi100);
                }else if(ChongzhiFee == 300){
                    upJinEView(apartmentNenghaoChongzhi300);
                }else if(ChongzhiFee == 500){
                    upJinEView(apartmentNenghaoChongzhi500);
                }else {
                    upJinEView(new TextView(context));
                }
                // Reads nenghaoDetialBean, so it relies on a top-up branch having chosen a meter
                // before the field changes.
                upDateChongzhi(chongzhiType,nenghaoDetialBean.getFeeRate(),ChongzhiFee);
            }
        });
        // Only warns about non-integer points and keeps the text; the pay step repeats the parse
        // and rejects it.
        et_score.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String scoreStr = s.toString();
                if (!TextUtils.isEmpty(scoreStr)) {
                    try {
                        Integer.parseInt(scoreStr);
                    } catch (NumberFormatException e) {
                        showCustomToast("请输入正确的积分");
                    }
                }
            }
        });

    }


    /**
     * Toggles the soft keyboard 400 ms later through the handler, after the popup has had time to
     * show. The InputMethodManager it fetches is kept in imm for HideKeyboard.
     */
    public void showInputMethod(final View view) {
        handler.postDelayed(new Runnable() {
            public void run() {
                imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 400);
    }

    /**
     * Also waits 400 ms. It reads imm, which only showInputMethod assigns, so it must follow a
     * showInputMethod call.
     */
    public void HideKeyboard(final View v) {
        handler.postDelayed(new Runnable() {
            public void run() {
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(
                            v.getApplicationWindowToken(), 0);
                }
            }
        }, 400);
    }
}
