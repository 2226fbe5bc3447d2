/*
 * Shows the water and electricity meter details of one business record and lets the user top up
 * either meter through a bottom popup. onCreate reads the record and starts a request for the
 * service-fee rate. onResume builds the popup, then fetches the meter list, which the handler
 * (message 100) draws into two panels. A recharge click picks the meter bean. Amount changes then
 * run through upDateChongzhi, which shows the fee, the net amount and the converted quantity, and
 * starts a background score lookup that reports back through handler message 12345. The pay button
 * checks the inputs, builds a PayInfoBean and hands it to PayTool.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.brabeno.app.activity.CollegeApartment.myApartment.ApartmentNengHaoChongzhiQuery;
import com.brabeno.app.activity.CollegeApartment.myApartment.NenghaoHistoryDataActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Business;
import com.brabeno.app.pay.PayInterface;
import com.brabeno.app.pay.PayTool;
import com.brabeno.app.pay.UserScore;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 水电详情页面
 */
public class HydroPowerActivity extends NormalActivity {

    /**
     * The bound view fields are filled by the generated view binder during ButterKnife.bind in
     * onCreate. They must keep package visibility, because the binder assigns them directly.
     */
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.title_bottom)
    TextView titleBottom;
    @Bind(R.id.rightText)
    TextView rightText;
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
    /**
     * This container wraps the whole water panel. UpdateNenghaoWaterMsg shows it for a water meter
     * bean and hides it for any other.
     */
    @Bind(R.id.nenghao_detial_water)
    LinearLayout nenghaoDetialWater;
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
    @Bind(R.id.nenghao_detial_light_yue_monkey)
    TextView nenghaoDetialLightYueMonkey;
    @Bind(R.id.nenghao_detial_light_shengyu)
    TextView nenghaoDetialLightShengyu;
    @Bind(R.id.nenghao_detial_light_update_time)
    TextView nenghaoDetialLightUpdateTime;
    @Bind(R.id.nenghao_detial_light_lishi_data)
    TextView nenghaoDetialLightLishiData;
    @Bind(R.id.nenghao_detial_light_chongzhi_data)
    TextView nenghaoDetialLightChongzhiData;
    @Bind(R.id.nenghao_detial_light)
    LinearLayout nenghaoDetialLight;

    /**
     * Comes from the "item" intent extra and is passed unchanged to the edit screen. When it is
     * absent, both meter numbers stay null.
     */
    private Business business;
    /**
     * Meter numbers sent as query parameters to the detail request and checked before the history
     * screens open. Either may be null.
     */
    private String waterNum, EleNum;

    /**
     * Assigned only inside showInputMethod's delayed runnable. HideKeyboard reads it, so
     * HideKeyboard relies on an earlier showInputMethod having run.
     */
    private InputMethodManager imm;  //输入法管理器

    /**
     * The list is cleared and refilled by each successful detail response. The handler reads it to
     * draw the panels, and the recharge clicks read it to pick a meter.
     */
    private List<NenghaoDetialBean> detialBeanList = new ArrayList<>();

    //充值字段
    private TextView apartmentNenghaoChongzhi20, apartmentNenghaoChongzhi30, apartmentNenghaoChongzhi50,
            apartmentNenghaoChongzhi100, apartmentNenghaoChongzhi300, apartmentNenghaoChongzhi500, apartmentNenghaoChongzhiFeilv, apartmentNenghaoChongzhiZhehedushu,
            apartmentNenghaoChongzhiGozhifu, apartmentNenghaoChongzhiFeilvName, apartmentNenghaoChongzhiZhehedushuName,
            apartmentNenghaoChongzhiFeilvDanwei, apartmentNenghaoChongzhiDanwei, apartmentNenghaoChongzhiWeixinState,
            apartmentNenghaoChongzhiZhifubaoState, service_fee_tv, service_content_tv;
    private EditText apartmentNenghaoChongzhiEdittext;
    private RelativeLayout apartmentNenghaoChongzhiWeixinLayout, apartmentNenghaoChongzhiZhifubaoLayout;
    private LinearLayout stableFeeLayout;
    private PopupWindow popupWindow;
    private View popupWindowView;
    /**
     * Stays -1 until a recharge button is pressed. It is then 0 for water and 1 for electricity,
     * and upDateChongzhi does nothing for any other value.
     */
    private int chongzhiType = -1;
    /**
     * Set to 0 by the Weixin row and to 1 by the Zhifubao row, and copied into payType when
     * paying. initPopView resets it to 1 each time the popup is built.
     */
    private int zhifuStyle = -1;
    /**
     * Written from the background thread in updateServiceFee and shown through handler message
     * 12345. maxScore is also the upper bound for the score entered at payment.
     */
    private double maxScore = 0;
    private int oneYuanToScore = 0;
    /**
     * The current top-up amount. Preset clicks and the amount watcher update it, and it is parsed
     * again from the edit text when paying.
     */
    private double ChongzhiFee = 0;
    private TextView et_score;
    private TextView use_able_tv;
    /**
     * Holds the six preset amount views, so that upJinEView can keep at most one of them selected.
     * initPopView appends to it on every call.
     */
    private List<TextView> textViewList = new ArrayList<>();
    /**
     * Holds the fee as a fraction, for example 0.006, which the popup shows as 6.0‰. The value -1
     * means the fee request has not succeeded yet, and both recharge buttons refuse to open while
     * it holds.
     */
    private double serviceFeePercent = -1;

    /**
     * The meter chosen by the last recharge click. Its fee rate feeds the amount calculations, and
     * its company id and device number go into the payment.
     */
    private NenghaoDetialBean nenghaoDetialBean;

    /**
     * Only reads the intent and starts the fee request. The views are wired and the data loaded in
     * onResume, so they run again each time the screen returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hydro_power_layout);
        ButterKnife.bind(this);

        // The extra is read with getSerializableExtra, so Business must be Serializable.
        business = (Business) getIntent().getSerializableExtra("item");
        if (business != null) {
            waterNum = business.getWaterMeterNo();
            EleNum = business.getPowerMeterNo();
        }

        // Runs once per activity instance. If it fails, serviceFeePercent stays -1 and both
        // recharge buttons keep showing an error toast.
        getServiceFeePercent();

    }

    /**
     * Registers the activity's onClick for the title buttons, the two recharge amounts and the
     * four record links, then builds the popup.
     */
    private void initViews() {
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        nenghaoDetialWaterChongzhiMonkey.setOnClickListener(this);
        nenghaoDetialLightChongzhiMonkey.setOnClickListener(this);

        nenghaoDetialWaterLishiData.setOnClickListener(this);
        nenghaoDetialWaterChongzhiData.setOnClickListener(this);
        nenghaoDetialLightLishiData.setOnClickListener(this);
        nenghaoDetialLightChongzhiData.setOnClickListener(this);

        initPopupWindow();
    }

    /**
     * Because this runs on every resume, coming back from the edit or history screens reloads the
     * meter data and rebuilds the popup.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initViews();

        getWaterLightById();

        initPopupWindow();
    }

    /**
     * 水表信息
     */
    private void UpdateNenghaoWaterMsg(NenghaoDetialBean nenghaoDetialBean) {
        // The panel is filled only when the bean's device type is exactly the water meter string.
        // A null bean or any other type hides the panel.
        if (nenghaoDetialBean != null && !TextUtils.isEmpty(nenghaoDetialBean.getDeviceType()) && "水表".equals(nenghaoDetialBean.getDeviceType())) {
            //设备编号
            nenghaoDetialWaterNumber.setText(nenghaoDetialBean.getDeviceNum());
            //设备状态
            nenghaoDetialWaterStateText.setText(nenghaoDetialBean.getDeviceStatus());
            //本期补贴

            if (!TextUtils.isEmpty(nenghaoDetialBean.getSubsidyAmount())) {
                // An empty or null subsidy is shown as "0" rather than left blank.
                nenghaoDetialWaterSupplyMonkey.setText(nenghaoDetialBean.getSubsidyAmount());
            } else {
                nenghaoDetialWaterSupplyMonkey.setText("0");
            }

            // Appending an empty string turns the numeric fee and usage into text. Passing a
            // number to setText directly would be read as a resource id.
            nenghaoDetialWaterAllMonkey.setText(nenghaoDetialBean.getChargeFee() + "");
            nenghaoDetialWaterUsed.setText(nenghaoDetialBean.getUsage() + "");
            //更新时间
            nenghaoDetialWaterUpdateTime.setText(nenghaoDetialBean.getCurrentReadDevceTime());

            nenghaoDetialWater.setVisibility(View.VISIBLE);
        } else {
            nenghaoDetialWater.setVisibility(View.GONE);
        }
    }

    /**
     * 电表信息
     */
    private void UpdateNenghaoLightMsg(NenghaoDetialBean nenghaoDetialBean) {
        // This mirrors the water panel, but here the subsidy is set as returned, so an empty value
        // shows as blank. The prepaid balance, fee and remaining amount are converted to text with
        // + "".
        if (nenghaoDetialBean != null && !TextUtils.isEmpty(nenghaoDetialBean.getDeviceType()) && "电表".equals(nenghaoDetialBean.getDeviceType())) {
            //设备编号
            nenghaoDetialLightNumber.setText(nenghaoDetialBean.getDeviceNum());
            //设备状态
            nenghaoDetialLightStateText.setText(nenghaoDetialBean.getDeviceStatus());
            //本期补贴
            nenghaoDetialLightSupplyMonkey.setText(nenghaoDetialBean.getSubsidyAmount());
            //预付费
            nenghaoDetialLightYufufeiMonkey.setText(nenghaoDetialBean.getPrepaidBalance() + "");
            //电费余额
            nenghaoDetialLightYueMonkey.setText(nenghaoDetialBean.getChargeFee() + "");
            //剩余可用电量
            nenghaoDetialLightShengyu.setText(nenghaoDetialBean.getRemainderAmount() + "");
            //状态更新时间
            nenghaoDetialLightUpdateTime.setText(nenghaoDetialBean.getCurrentReadDevceTime());

            nenghaoDetialLight.setVisibility(View.VISIBLE);
        } else {
            nenghaoDetialLight.setVisibility(View.GONE);
        }
    }

    /**
     * Created on the main thread while the activity is constructed, so it runs its messages on the
     * UI thread. Message 100 is sent by the detail response callback, and message 12345 by the
     * background score lookup.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Each bean is sent to the updater for its type. If several beans share a type,
                // each one overwrites the panel in turn, and the last one stays on screen.
                case 100: {
                    if (detialBeanList != null && detialBeanList.size() > 0) {
                        for (NenghaoDetialBean nenghaoDetialBean : detialBeanList) {
                            if (nenghaoDetialBean != null && !TextUtils.isEmpty(nenghaoDetialBean.getDeviceType()) && "水表".equals(nenghaoDetialBean.getDeviceType())) {
                                //水表
                                UpdateNenghaoWaterMsg(nenghaoDetialBean);
                            } else if (nenghaoDetialBean != null && !TextUtils.isEmpty(nenghaoDetialBean.getDeviceType()) && "电表".equals(nenghaoDetialBean.getDeviceType())) {
                                //电表
                                UpdateNenghaoLightMsg(nenghaoDetialBean);
                            }
                        }
                    }
                    break;
                }

                // Shows the usable score as a hint, for example "1元=10积分" when oneYuanToScore is
                // 10.
                case 12345: {
                    use_able_tv.setText("(可使用积分" + maxScore + "个)");
                    et_score.setHint("1元=" + oneYuanToScore + "积分");
                    break;
                }
            }
        }
    };

    /**
     * 充值弹窗
     */
    private void initPopupWindow() {
        // Each call inflates a new popup layout and replaces both popupWindow and popupWindowView,
        // then rebinds every popup field through initPopView. Width matches the parent and height
        // wraps the content.
        popupWindowView = LayoutInflater.from(this).inflate(R.layout.apartment_nenghao_chongzhi, null);
        // 创建弹出窗口对象
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.AnimationBottomFade);
        initPopView(popupWindowView);
    }

    /**
     * Finds the popup's child views, sets the default payment choice and attaches the listeners.
     * The popup's preset and payment views report to the activity's onClick, while the close
     * button and edit text have their own listeners.
     */
    private void initPopView(View popupWindowView) {
        // The local named leftButton is the popup's title text, not the activity's back button
        // field. It uses the library's titleTxt id.
        final TextView leftButton = (TextView) popupWindowView.findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setText("充值缴费");
        leftButton.setTextColor(Color.WHITE);

        final TextView rightText = (TextView) popupWindowView.findViewById(R.id.rightText);
        rightText.setVisibility(View.VISIBLE);
        // Turns the popup's rightText into a 20dp square close button at the right edge, 10dp from
        // the border and vertically centered.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dp2px(20), dp2px(20));
        params.setMargins(0, 0, dp2px(10), 0);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightText.setLayoutParams(params);
        rightText.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_close);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });


        apartmentNenghaoChongzhiEdittext = (EditText) popupWindowView.findViewById(R.id.apartment_nenghao_chongzhi_edittext);
        stableFeeLayout = (LinearLayout) popupWindowView.findViewById(R.id.stable_fee_lay);

        apartmentNenghaoChongzhi20 = (TextView) popupWindowView.findViewById(R.id.apartment_nenghao_chongzhi_20);
        apartmentNenghaoChongzhi30 = (TextView) popupWindowView.findViewById(R.id.apartment_nenghao_chongzhi_30);
        apartmentNenghaoChongzhi50 = (TextView) popupWindowView.findViewById(R.id.apartment_nenghao_chongzhi_50);
        apartmentNenghaoChongzhi100 = (TextView) popupWindowView.findViewById(R.id.apartment_nenghao_chongzhi_100);
        apartmentNenghaoChongzhi300 = (TextView) popupWindowView.findViewById(R.id.apartment_nenghao_chongzhi_300);
        apartmentNenghaoChongzhi500 = (TextView) popupWindowView.findViewById(R.id.apartment_nenghao_chongzhi_500);
        // Only these six presets take part in the exclusive selection done by upJinEView.
        textViewList.add(apartmentNenghaoChongzhi20);
        textViewList.add(apartmentNenghaoChongzhi30);
        textViewList.add(apartmentNenghaoChongzhi50);
        textViewList.add(apartmentNenghaoChongzhi100);
        textViewList.add(apartmentNenghaoChongzhi300);
        textViewList.add(apartmentNenghaoChongzhi500);

        service_fee_tv = (TextView) popupWindowView.findViewById(R.id.service_fee_tv);
        service_content_tv = (TextView) popupWindowView.findViewById(R.id.service_content_tv);
        apartmentNenghaoChongzhiFeilv = (TextView) popupWindowView.findViewById(R.id.apartment_nenghao_chongzhi_feilv);
        apartmentNenghaoChongzhiZhehedushu = (TextView) popupWindowView.findViewById(R.id.apartment_nenghao_chongzhi_zhihedushu);
        apartmentNenghaoChongzhiFeilvName = (TextView) popupWindowView.findViewById(R.id.apartment_nenghao_chongzhi_feilvName);
        apartmentNenghaoChongzhiZhehedushuName = (TextView) popupWindowView.findViewById(R.id.apartment_nenghao_chongzhi_zhihedushuName);
        apartmentNenghaoChongzhiFeilvDanwei = (TextView) popupWindowView.findViewById(R.id.apartment_nenghao_chongzhi_feilvDanwei);
        apartmentNenghaoChongzhiDanwei = (TextView) popupWindowView.findViewById(R.id.apartment_nenghao_chongzhi_Danwei);

        apartmentNenghaoChongzhiWeixinState = (TextView) popupWindowView.findViewById(R.id.apartment_nenghao_chongzhi_weixin_state);
        apartmentNenghaoChongzhiWeixinLayout = (RelativeLayout) popupWindowView.findViewById(R.id.apartment_nenghao_chongzhi_weixin_layout);
        apartmentNenghaoChongzhiZhifubaoState = (TextView) popupWindowView.findViewById(R.id.apartment_nenghao_chongzhi_zhifubao_state);
        apartmentNenghaoChongzhiZhifubaoLayout = (RelativeLayout) popupWindowView.findViewById(R.id.apartment_nenghao_chongzhi_zhifubao_layout);
        apartmentNenghaoChongzhiGozhifu = (TextView) popupWindowView.findViewById(R.id.apartment_nenghao_chongzhi_gozhifu);

        //默认支付宝支付
        zhifuStyle = 1;
        // The Zhifubao row starts selected, so zhifuStyle is never below zero once the popup
        // exists.
        apartmentNenghaoChongzhiZhifubaoState.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
        apartmentNenghaoChongzhiWeixinState.setBackgroundColor(Color.TRANSPARENT);

        // The view is cast to EditText but stored in a TextView field. addTextChangedListener and
        // getText are all the rest of the code needs from it.
        et_score = (EditText) popupWindowView.findViewById(R.id.et_score);
        use_able_tv = (TextView) popupWindowView.findViewById(R.id.use_able_tv);

        apartmentNenghaoChongzhi20.setOnClickListener(this);
        apartmentNenghaoChongzhi30.setOnClickListener(this);
        apartmentNenghaoChongzhi50.setOnClickListener(this);
        apartmentNenghaoChongzhi100.setOnClickListener(this);
        apartmentNenghaoChongzhi300.setOnClickListener(this);
        apartmentNenghaoChongzhi500.setOnClickListener(this);
        apartmentNenghaoChongzhiWeixinLayout.setOnClickListener(this);
        apartmentNenghaoChongzhiZhifubaoLayout.setOnClickListener(this);
        apartmentNenghaoChongzhiGozhifu.setOnClickListener(this);

        // Tapping the amount field clears all preset highlights by passing null to upJinEView.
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
                // Text that does not parse as a double shows a toast and clears the field.
                // Clearing fires this watcher again with empty text, which resets the amount to 0.
                String cost = s.toString();
                if (!TextUtils.isEmpty(cost)) {
                    try {
                        Double.parseDouble(cost);
                    } catch (NumberFormatException e) {
                        showCustomToast("请输入正确的金额");
                        apartmentNenghaoChongzhiEdittext.setText("");
                        return;
                    }
                    // A leading dot becomes a leading zero. For example ".5" becomes "0.5", and
                    // the insert fires this watcher again with the new text.
                    if (cost.startsWith(".")) {
                        s.insert(0, "0");
                    }
                }
                // Empty text counts as 0, so erasing the field resets the amount and the fee
                // lines.
                ChongzhiFee = Double.valueOf(!TextUtils.isEmpty(s.toString()) ? s.toString() : "0");

                // A typed amount equal to a preset highlights that preset. For example, typing 50
                // selects the 50 view.
                if (ChongzhiFee == 20) {
                    upJinEView(apartmentNenghaoChongzhi20);
                } else if (ChongzhiFee == 30) {
                    upJinEView(apartmentNenghaoChongzhi30);
                } else if (ChongzhiFee == 50) {
                    upJinEView(apartmentNenghaoChongzhi50);
                } else if (ChongzhiFee == 100) {
                    upJinEView(apartmentNenghaoChongzhi100);
                } else if (ChongzhiFee == 300) {
                    upJinEView(apartmentNenghaoChongzhi300);
                } else if (ChongzhiFee == 500) {
                    upJinEView(apartmentNenghaoChongzhi500);
                } else {

                    // A new TextView is not in textViewList, so this clears every highlight.
                    upJinEView(new TextView(context));

                }

                // Recomputes the popup figures for the current meter type with the chosen meter's
                // fee rate.
                upDateChongzhi(chongzhiType, nenghaoDetialBean.getFeeRate(), ChongzhiFee);

            }
        });
        et_score.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only warns on text that is not an integer and leaves it as it is. The pay button
                // parses it again and refuses invalid input.
                String score = s.toString();
                if (!TextUtils.isEmpty(score)) {
                    try {
                        Integer.parseInt(score);
                    } catch (NumberFormatException e) {
                        showCustomToast("请输入正确的积分");
                    }
                }
            }
        });
    }


    /**
     * Fills the popup labels for water (type 0, tons) or electricity (type 1, kWh) and computes
     * the fee breakdown for the amount. It also starts the score lookup for that amount. For
     * example, with serviceFeePercent 0.006, an amount of 100 and a rate of 0.5, the fee is 0.60,
     * the net amount is 99.40 and the converted quantity is 198.80.
     */
    private void upDateChongzhi(int nengHaoTybe, double feelv, double chongzhiJinE) {
        if (nengHaoTybe == 0) {
            apartmentNenghaoChongzhiZhehedushuName.setText("折合水量:");
            String feilv = feelv + "";
            apartmentNenghaoChongzhiFeilv.setText(feilv);
            apartmentNenghaoChongzhiFeilvName.setText("用水费率:");
            apartmentNenghaoChongzhiFeilvDanwei.setText("元/吨");
            apartmentNenghaoChongzhiDanwei.setText("吨");

            // Runs on a background thread. Its result reaches the popup later through handler
            // message 12345.
            updateServiceFee(chongzhiJinE);
            // Multiplying by 1000 turns the fraction into a per-mille figure, for example 0.006
            // becomes 6.0.
            String message = "服务费为支付宝运营商收取" + (serviceFeePercent * 1000) + "‰，学校及优圈平台不收取任何额外费用。";
            service_content_tv.setText(message);
            // The fee is rounded half-up to two decimals before it is subtracted, so the net
            // amount plus the fee adds up exactly to the rounded amount entered.
            double serviceFee = new BigDecimal(serviceFeePercent * chongzhiJinE).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            double actualFee = chongzhiJinE - serviceFee;
            String message2 = "(实际到账<font color=red>" + new BigDecimal(actualFee).setScale(2, BigDecimal.ROUND_HALF_UP) + "</font>元,"
                    + "扣取服务费<font color=red>" + new BigDecimal(serviceFee).setScale(2, BigDecimal.ROUND_HALF_UP) + "</font>元）";
            service_fee_tv.setText(Html.fromHtml(message2));

            // A zero rate shows "0" instead of dividing by zero.
            if (feelv != 0) {
                BigDecimal bigDecimal = new BigDecimal(actualFee / feelv);
                apartmentNenghaoChongzhiZhehedushu.setText(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP) + "");
            } else {
                apartmentNenghaoChongzhiZhehedushu.setText("0");
            }

        } else if (nengHaoTybe == 1) {
            // The electricity branch runs the same fee calculation as water and differs only in
            // its labels and units.
            apartmentNenghaoChongzhiZhehedushuName.setText("折合度数:");
            String feilv = feelv + "";
            apartmentNenghaoChongzhiFeilv.setText(feilv);
            apartmentNenghaoChongzhiFeilvName.setText("电表费率:");
            apartmentNenghaoChongzhiFeilvDanwei.setText("元/度");
            apartmentNenghaoChongzhiDanwei.setText("度");

            updateServiceFee(chongzhiJinE);
            String message = "服务费为支付宝运营商收取" + (serviceFeePercent * 1000) + "‰，学校及优圈平台不收取任何额外费用。";
            service_content_tv.setText(message);
            double serviceFee = new BigDecimal(serviceFeePercent * chongzhiJinE).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            double actualFee = chongzhiJinE - serviceFee;
            String message2 = "(实际到账<font color=red>" + new BigDecimal(actualFee).setScale(2, BigDecimal.ROUND_HALF_UP) + "</font>元,"
                    + "扣取服务费<font color=red>" + new BigDecimal(serviceFee).setScale(2, BigDecimal.ROUND_HALF_UP) + "</font>元）";
            service_fee_tv.setText(Html.fromHtml(message2));

            if (feelv != 0) {
                BigDecimal bigDecimal = new BigDecimal(actualFee / feelv);
                apartmentNenghaoChongzhiZhehedushu.setText(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP) + "");
            } else {
                apartmentNenghaoChongzhiZhehedushu.setText("0");
            }
        }
    }

    /**
     * Selects the given view and deselects every other preset in the list. A null argument, or a
     * view that is not in the list, leaves all of them deselected.
     */
    private void upJinEView(TextView textView) {

        if (textViewList != null && textViewList.size() > 0) {
            for (TextView textView1 : textViewList) {
                if (textView1 == textView) {
                    textView.setSelected(true);
                } else {
                    textView1.setSelected(false);
                }
            }
        }

    }

    /**
     * 查询可用积分
     */
    private void updateServiceFee(final double chongzhiFee) {
        // The lookup runs on a new thread, and its results are written into fields that the
        // handler later reads on the UI thread. A new thread is started each time the amount
        // changes.
        new Thread() {
            @Override
            public void run() {
                // Asks PayTool how much score can be used for this amount. A null result leaves
                // the previous values and sends no message.
                UserScore userScore = PayTool.getUseEableScore(chongzhiFee);
                if (userScore != null) {
                    maxScore = Double.parseDouble(userScore.getMaximumUsable());
                    UserScoreRedeemSet userScoreRedeemSet = userScore.getRedeemSet();
                    if (userScoreRedeemSet != null) {
                        oneYuanToScore = userScoreRedeemSet.getYuanScore();
                    }
                    // Sent only after maxScore, and oneYuanToScore when a redeem set is present,
                    // have been written.
                    handler.sendEmptyMessage(12345);
                }
            }
        }.start();
    }

    /**
     * The base class handles the click first. Then the view is matched by identity against the
     * page's controls and then against the popup's controls. A view that matches none of them does
     * nothing here.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if (v == rightText) {
            // Opens the edit screen with type 1 and the same business record. The details reload
            // in onResume when the user returns.
            startActivity(new Intent(context, HydroPowerEditActivity.class).putExtra("type", 1).putExtra("item", business));
        } else if (v == nenghaoDetialWaterChongzhiMonkey) {
            // Refuses to open the popup until the fee rate has arrived, because every figure in it
            // depends on that rate.
            if (serviceFeePercent == -1) {
                showCustomToast("支付参数错误，请返回重新进入");
                return;
            }
            chongzhiType = 0;
            // The meter selection is reset and then set to the last water bean in the list. If no
            // water bean exists, the click does nothing.
            this.nenghaoDetialBean = null;

            if (detialBeanList != null && detialBeanList.size() > 0) {
                for (NenghaoDetialBean nenghaoDetialBean : detialBeanList) {
                    if (nenghaoDetialBean != null && !TextUtils.isEmpty(nenghaoDetialBean.getDeviceType()) && "水表".equals(nenghaoDetialBean.getDeviceType())) {
                        this.nenghaoDetialBean = nenghaoDetialBean;
                    }
                }
            }

            if (this.nenghaoDetialBean == null) return;

            upDateChongzhi(chongzhiType, this.nenghaoDetialBean.getFeeRate(), ChongzhiFee);

            apartmentNenghaoChongzhiEdittext.setHint("请输入金额");
            // When the company id is "1" and the fee is negative, the amount is locked to the
            // absolute value, for example -12.5 becomes 12.5, and the presets are hidden. Setting
            // the text fires the amount watcher, which recomputes the figures. Otherwise the field
            // keeps whatever enabled state and text it already had.
            if (nenghaoDetialBean.getCompanyId().equals("1") && nenghaoDetialBean.getChargeFee() < 0) {
                double dChongzhi = Math.abs(nenghaoDetialBean.getChargeFee());
                apartmentNenghaoChongzhiEdittext.setEnabled(false);
                apartmentNenghaoChongzhiEdittext.setText("" + dChongzhi);
                stableFeeLayout.setVisibility(View.GONE);
            }
            if (popupWindow != null) {
                popupWindow.setFocusable(true);
                // The popup is anchored to a freshly inflated layout view and placed at the bottom
                // center. setFocusable is called first so that the popup can take focus.
                popupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.my_apartment_nenghao_detial_layout, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // Opens the soft keyboard after a 400 ms delay and records the input method
                // manager for HideKeyboard.
                showInputMethod(popupWindowView);
            }
        } else if (v == nenghaoDetialLightChongzhiMonkey) {
            if (serviceFeePercent == -1) {
                showCustomToast("支付参数错误，请返回重新进入");
                return;
            }
            // Electricity recharge takes the last electricity bean, then unlocks and clears the
            // amount field and shows the presets again.
            chongzhiType = 1;
            this.nenghaoDetialBean = null;

            if (detialBeanList != null && detialBeanList.size() > 0) {
                for (NenghaoDetialBean nenghaoDetialBean : detialBeanList) {
                    if (nenghaoDetialBean != null && !TextUtils.isEmpty(nenghaoDetialBean.getDeviceType()) && "电表".equals(nenghaoDetialBean.getDeviceType())) {
                        this.nenghaoDetialBean = nenghaoDetialBean;
                    }
                }
            }

            if (this.nenghaoDetialBean == null) return;

            upDateChongzhi(chongzhiType, nenghaoDetialBean.getFeeRate(), ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setHint("请输入金额");
            apartmentNenghaoChongzhiEdittext.setEnabled(true);
            apartmentNenghaoChongzhiEdittext.setText("");
            stableFeeLayout.setVisibility(View.VISIBLE);
            if (popupWindow != null) {
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.my_apartment_nenghao_detial_layout, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                showInputMethod(popupWindowView);
            }
        } else if (v == nenghaoDetialWaterLishiData) {
            //查询购水/购电/欠费/赊欠/报警信息
            if (!TextUtils.isEmpty(waterNum)) {
                // The history screen opens only when a water meter number exists, passing
                // meterType 1. The electricity version below passes meterType 2.
                Intent intent = new Intent(context, NenghaoHistoryDataActivity.class);
                intent.putExtra("meterType", 1);// 水表
                intent.putExtra("devNum", waterNum);
                startActivity(intent);
            } else {
                showCustomToast("水表号不存在");
            }
        } else if (v == nenghaoDetialWaterChongzhiData) {
            //购水/购电单号查询
            Intent intent = new Intent(context, ApartmentNengHaoChongzhiQuery.class);
            // The recharge record query uses type 0 for water and 1 for electricity. The device
            // number passed may be null, and the room number is always empty.
            intent.putExtra("type", 0);
            intent.putExtra("devNum", waterNum);
            intent.putExtra("fangjianhao", "");
            startActivity(intent);
        } else if (v == nenghaoDetialLightLishiData) {
            //查询购水/购电/欠费/赊欠/报警信息
            if (!TextUtils.isEmpty(EleNum)) {
                Intent intent = new Intent(context, NenghaoHistoryDataActivity.class);
                intent.putExtra("meterType", 2);// 电表
                intent.putExtra("devNum", EleNum);
                startActivity(intent);
            } else {
                showCustomToast("电表号不存在");
            }
        } else if (v == nenghaoDetialLightChongzhiData) {
            //购水/购电单号查询
            Intent intent = new Intent(context, ApartmentNengHaoChongzhiQuery.class);
            intent.putExtra("type", 1);
            intent.putExtra("devNum", EleNum);
            intent.putExtra("fangjianhao", "");
            startActivity(intent);
        }

        //以下是弹窗的
        else if (v == apartmentNenghaoChongzhiWeixinLayout) {
            // The two payment rows are exclusive: the chosen row gets the selected drawable and
            // the other one is cleared.
            zhifuStyle = 0;
            apartmentNenghaoChongzhiWeixinState.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
            apartmentNenghaoChongzhiZhifubaoState.setBackgroundColor(Color.TRANSPARENT);
        } else if (v == apartmentNenghaoChongzhiZhifubaoLayout) {
            zhifuStyle = 1;
            apartmentNenghaoChongzhiZhifubaoState.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
            apartmentNenghaoChongzhiWeixinState.setBackgroundColor(Color.TRANSPARENT);
        } else if (v == apartmentNenghaoChongzhi30) {
            // Each preset sets the amount, highlights itself and recomputes the figures, then
            // writes the amount into the field. That write fires the watcher, which repeats the
            // same steps from the parsed text.
            ChongzhiFee = 30;
            upJinEView(apartmentNenghaoChongzhi30);
            upDateChongzhi(chongzhiType, nenghaoDetialBean.getFeeRate(), ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setText("30");

        } else if (v == apartmentNenghaoChongzhi20) {
            ChongzhiFee = 20;
            upJinEView(apartmentNenghaoChongzhi20);
            upDateChongzhi(chongzhiType, nenghaoDetialBean.getFeeRate(), ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setText("20");

        } else if (v == apartmentNenghaoChongzhi50) {
            ChongzhiFee = 50;
            upJinEView(apartmentNenghaoChongzhi50);
            upDateChongzhi(chongzhiType, nenghaoDetialBean.getFeeRate(), ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setText("50");
        } else if (v == apartmentNenghaoChongzhi100) {
            ChongzhiFee = 100;
            upJinEView(apartmentNenghaoChongzhi100);
            upDateChongzhi(chongzhiType, nenghaoDetialBean.getFeeRate(), ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setText("100");
        } else if (v == apartmentNenghaoChongzhi300) {
            ChongzhiFee = 300;
            upJinEView(apartmentNenghaoChongzhi300);
            upDateChongzhi(chongzhiType, nenghaoDetialBean.getFeeRate(), ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setText("300");
        } else if (v == apartmentNenghaoChongzhi500) {
            ChongzhiFee = 500;
            upJinEView(apartmentNenghaoChongzhi500);
            upDateChongzhi(chongzhiType, nenghaoDetialBean.getFeeRate(), ChongzhiFee);
            apartmentNenghaoChongzhiEdittext.setText("500");
        } else if (v == apartmentNenghaoChongzhiGozhifu) {
            // The checks run in this order: an amount is present, a payment style is chosen, the
            // score parses as an integer (empty counts as 0), and the score is at most maxScore.
            // The first failing check shows a toast and stops.
            if (TextUtils.isEmpty(apartmentNenghaoChongzhiEdittext.getText())) {
                showCustomToast("请选择充值金额");
                return;
            }
            if (zhifuStyle < 0) {
                showCustomToast("请选择充值方式");
                return;
            }
            int score = 0;
            String scoreStr = et_score.getText().toString();
            if (TextUtils.isEmpty(scoreStr)) {
                scoreStr = "0";
            }
            try {
                score = Integer.parseInt(scoreStr);
            } catch (NumberFormatException e) {
                showCustomToast("请输入正确的积分");
                return;
            }
            // maxScore is whatever the last score lookup returned, or 0 if none has succeeded, in
            // which case any positive score is rejected.
            if (score > maxScore) {
                showCustomToast("抵扣积分不能大于最大可用积分");
                return;
            }
            PayInfoBean payInfoBean = new PayInfoBean();
            // energyType is 1 for water and 2 for electricity. When chongzhiType is neither, the
            // bean keeps its default goods and type fields.
            if (chongzhiType == 0) {
                //充水
                payInfoBean.goodsName = "水";
                payInfoBean.goodsDesc = "用水充值";
                payInfoBean.energyType = 1;
                payInfoBean.score = score;
            } else if (chongzhiType == 1) {
                //充电
                payInfoBean.goodsName = "电";
                payInfoBean.goodsDesc = "用电充值";
                payInfoBean.energyType = 2;
                payInfoBean.score = score;
            }

            // payType is copied directly from zhifuStyle.
            if (zhifuStyle == 0) {
                payInfoBean.payType = 0;
            } else if (zhifuStyle == 1) {
                payInfoBean.payType = 1;
            }
            //总金额
            ChongzhiFee = Double.valueOf(apartmentNenghaoChongzhiEdittext.getText().toString());
            // The total comes from the field's text rather than from ChongzhiFee, so a locked or
            // typed amount is what gets charged.
            payInfoBean.totalFee = ChongzhiFee;
            if (nenghaoDetialBean != null) {
                payInfoBean.companyId = nenghaoDetialBean.getCompanyId();
                //设备号
                payInfoBean.deviceNum = nenghaoDetialBean.getDeviceNum();
            }

            // The payment helper is built from the context, the device number and the constant 16.
            // Success shows the message and closes the activity, while failure only shows the
            // message.
            PayTool.getPayUtil(context, payInfoBean.deviceNum, 16).pay(payInfoBean.payType, payInfoBean, new PayInterface() {
                @Override
                public void onSucess(String msg) {
                    showCustomToast(msg);
                    finish();
                }

                @Override
                public void onFaile(String msg) {
                    showCustomToast(msg);
                }
            });

            // The popup is dismissed and the keyboard hidden right after pay is called, whichever
            // callback follows.
            if (popupWindow != null) {
                popupWindow.setFocusable(false);
                popupWindow.dismiss();
                HideKeyboard(popupWindowView);
            }
        }
    }

    /**
     * 获取水电详情
     */
    private void getWaterLightById() {
        // Shows the progress indicator and requests the meter details for the current user,
        // college and both meter numbers. Only code 200 with a body changes the data.
        showProcess();
        String url = Config.GET_HOUSE_NENGHAO_DETIAL;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("waterNum", waterNum);
        params.addQueryStringParameter("EleNum", EleNum);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // The socket timeout of 40 * 1000 ms gives this request 40 seconds to respond.
        httpUtils.configSoTimeout(40 * 1000);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String json = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.has("code")) {
                        if (jsonObject.optInt("code") == 200) {
                            if (jsonObject.has("body")) {
                                //解析数据
                                detialBeanList.clear();
                                // The list was cleared just before this, so a body with an empty
                                // array leaves the list empty. The handler then draws nothing, and
                                // each panel keeps its current visibility.
                                JSONArray array = jsonObject.getJSONArray("body");
                                // Each array element is passed as a JSON string to JSONBuilder,
                                // which maps it onto a NenghaoDetialBean.
                                for (int i = 0; array != null && array.length() > 0 && i < array.length(); i++) {
                                    detialBeanList.add(JSONBuilder.getBuilder().jsonToObject(array.getString(i), NenghaoDetialBean.class));
                                }
                                // The panels are redrawn through the handler rather than updated
                                // directly from the callback.
                                handler.sendEmptyMessage(100);

                            } else {
                                // A 200 response without a body only shows a toast, and the
                                // existing list stays unchanged.
                                showCustomToast("没有更多数据了");
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed response stops the progress indicator and logs the error, and
                    // the list keeps its earlier contents.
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
     * Reads the service-fee fraction for the current college. A missing body, a code other than
     * 200, a JSON error or a request failure all leave serviceFeePercent at -1.
     */
    private void getServiceFeePercent() {
        String url = Config.GET_SERVICE_FEE;
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.has("code")) {
                        if (jsonObject.optInt("code") == 200) {
                            if (jsonObject.has("body")) {
                                // The body is parsed from its string form, so a value such as
                                // "0.006" becomes 0.006.
                                serviceFeePercent = Double.valueOf(jsonObject.optString("body"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failure is ignored here, and the -1 value makes the recharge buttons report a
            // parameter error.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * 显示输入法
     */
    public void showInputMethod(final View view) {
        // The 400 ms delay gives the popup time to appear before the keyboard is toggled. The
        // manager is stored in imm for later use by HideKeyboard.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 400);
    }

    /**
     * 隐藏键盘
     */
    public void HideKeyboard(final View view) {
        // Also delayed by 400 ms. It reads the imm stored by showInputMethod and hides the
        // keyboard only while the input method is active.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
            }
        }, 400);
    }

}
