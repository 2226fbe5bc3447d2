/*
 * Runs the form where the user applies, or applies again, to be a delivery person: an address, one
 * of four free-time choices, one of three health and three contagion choices, a remark, and
 * acceptance of two linked agreements. onCreate reads the "update" extra. When it is set,
 * getApplyDeliveryByUid fetches the stored application and calls initViews only after the reply
 * arrives; otherwise an empty DeliverymanApply is created and initViews runs at once. The radio
 * listeners write numeric codes straight into the shared deliverymanApply. onClick copies in the
 * two text fields and checks the three choices before applyDelivery posts the model as JSON. On a
 * 200 reply, a dialog sends a broadcast and closes the screen.
 */
package com.brabeno.app.applyDelivery.client;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.AppWebViewActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * showProcess, stopProcess, showCustomToast and context are not declared here, so they come from
 * NormalActivity. The activity passes itself as the click listener, and its onClick override
 * handles the back button and submit.
 */
public class ApplyDeliveryActivity extends NormalActivity {

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;

    @Bind(R.id.et_address)
    EditText et_address;

    /**
     * In each group the buttons map in name order to codes starting at 0: free_time1..4 become
     * 0..3, and health1..3 and contagion1..3 become 0..2. initViews and the check listeners both
     * depend on this mapping.
     */
    @Bind(R.id.radio_group_free_time)
    RadioGroup radio_group_free_time;
    @Bind(R.id.free_time1_radio)
    RadioButton free_time1_radio;
    @Bind(R.id.free_time2_radio)
    RadioButton free_time2_radio;
    @Bind(R.id.free_time3_radio)
    RadioButton free_time3_radio;
    @Bind(R.id.free_time4_radio)
    RadioButton free_time4_radio;

    @Bind(R.id.radio_group_health)
    RadioGroup radio_group_health;
    @Bind(R.id.health1_radio)
    RadioButton health1_radio;
    @Bind(R.id.health2_radio)
    RadioButton health2_radio;
    @Bind(R.id.health3_radio)
    RadioButton health3_radio;

    @Bind(R.id.radio_group_contagion)
    RadioGroup radio_group_contagion;
    @Bind(R.id.contagion1_radio)
    RadioButton contagion1_radio;
    @Bind(R.id.contagion2_radio)
    RadioButton contagion2_radio;
    @Bind(R.id.contagion3_radio)
    RadioButton contagion3_radio;

    @Bind(R.id.et_mark)
    EditText et_mark;
    /**
     * 协议
     */
    @Bind(R.id.agreement_box)
    CheckBox agreement_box;
    /**
     * Shows the agreement sentence, whose two titles are made clickable by initAgreeMentContent.
     */
    @Bind(R.id.agreement_content)
    TextView agreement_content;

    @Bind(R.id.submit_tv)
    TextView submit_tv;

    /**
     * Set only by the agreement checkbox listener. Submission is refused while it is false, so
     * every new screen must be ticked again.
     */
    private boolean agree = false;
    /**
     * Taken from the "update" intent extra. It chooses the title text and whether the form starts
     * from the server's copy or from an empty model.
     */
    private boolean update = false;

    /**
     * The single model shared by the listeners, onClick and applyDelivery. In update mode it stays
     * null until the fetch succeeds. The reply replaces it with a new object, which is why
     * initViews always reads it fresh.
     */
    DeliverymanApply deliverymanApply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_delivery_layout);

        // Must follow setContentView, because binding needs the inflated views. initTitle and
        // initAgreeMentContent touch those views right after.
        ButterKnife.bind(this);
        // update is read before initTitle because the title text depends on it.
        update = getIntent().getBooleanExtra("update", false);
        initTitle();

        initAgreeMentContent();

        if (update) {
            getApplyDeliveryByUid();
        } else {
            deliverymanApply = new DeliverymanApply();
            initViews();
        }
    }

    /**
     * Shows the back button and title. The title reads "重新申请配送员" when updating and "我要做个配送员"
     * otherwise. right_text is configured as a "保存" button but stays GONE, and onClick has no case
     * for it.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        if (update) {
            titleTxt.setText("重新申请配送员");
        } else {
            titleTxt.setText("我要做个配送员");
        }
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);

        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
    }

    /**
     * Builds the agreement sentence as spans so that two titles inside one TextView each open
     * their own page.
     */
    private void initAgreeMentContent() {
        SpannableStringBuilder s = new SpannableStringBuilder("本人承诺申请所有信息的真实性，立即并同意《外卖派送协议》、《健康承诺书》的全部内容");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.BLUE);
        // Offsets are char indices into the literal above, so any edit to the text requires
        // recomputing them. 20 to 27 covers the opening bracket and the first title, 《外卖派送协议. 29
        // to 35 covers 《健康承诺书, after skipping the closing bracket and the 、 at 27 and 28.
        s.setSpan(foregroundColorSpan, 20, 20 + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.BLUE);
        s.setSpan(foregroundColorSpan2, 20 + 9, 20 + 9 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans,
        // and neither title would respond.
        agreement_content.setMovementMethod(LinkMovementMethod.getInstance());
        s.setSpan(new TextClick1(), 20, 20 + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new TextClick2(), 20 + 9, 20 + 9 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement_content.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明，否则会一直出现高亮
        agreement_content.setText(s);
    }

    /**
     * Opens the delivery agreement page in AppWebViewActivity, passing the page address and title
     * as the "url" and "title" extras.
     */
    private class TextClick1 extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            //点击事件
            Intent intent = new Intent(ApplyDeliveryActivity.this, AppWebViewActivity.class);
            intent.putExtra("url", Config.DELIVERY_PROTOCOL_URL);
            intent.putExtra("title", "外卖派送协议");
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the default link styling, and the color is then forced to blue so the
            // text matches the ForegroundColorSpan on the same range.
            super.updateDrawState(ds);
            ds.setColor(Color.BLUE);
        }
    }

    /**
     * Same as TextClick1, but for the health pledge page.
     */
    private class TextClick2 extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            //点击事件
            Intent intent = new Intent(ApplyDeliveryActivity.this, AppWebViewActivity.class);
            intent.putExtra("url", Config.HEALTH_PROTOCOL_URL);
            intent.putExtra("title", "健康承诺书");
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.BLUE);
        }
    }

    /**
     * Copies the model into the form and then attaches the listeners, so it needs deliverymanApply
     * to be non-null. It is also the only place submit gets its click listener, so submit does
     * nothing until the model exists.
     */
    private void initViews() {
        String address = deliverymanApply.getAddress() == null ? "" : deliverymanApply.getAddress();
        et_address.setText(address);

        // A null code becomes -1 so the switch can clear every button. A code outside 0..3 matches
        // no case and leaves the buttons as they are.
        int free_time = deliverymanApply.getFreeTime() == null ? -1 : deliverymanApply.getFreeTime();
        switch (free_time) {
            case -1: {
                free_time1_radio.setChecked(false);
                free_time2_radio.setChecked(false);
                free_time3_radio.setChecked(false);
                free_time4_radio.setChecked(false);
                break;
            }
            case 0: {
                free_time1_radio.setChecked(true);
                break;
            }
            case 1: {
                free_time2_radio.setChecked(true);
                break;
            }
            case 2: {
                free_time3_radio.setChecked(true);
                break;
            }
            case 3: {
                free_time4_radio.setChecked(true);
                break;
            }
        }
        // Registered after the initial setChecked calls, so pre-filling from the model does not
        // fire it. A user's choice then overwrites the code at once, for example tapping
        // free_time3_radio stores 2.
        radio_group_free_time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.free_time1_radio:
                        deliverymanApply.setFreeTime(0);
                        break;
                    case R.id.free_time2_radio:
                        deliverymanApply.setFreeTime(1);
                        break;
                    case R.id.free_time3_radio:
                        deliverymanApply.setFreeTime(2);
                        break;
                    case R.id.free_time4_radio:
                        deliverymanApply.setFreeTime(3);
                        break;
                }

            }
        });

        // Same scheme as free time, with three codes (0..2) for the health buttons.
        int health = deliverymanApply.getPhysicalState() == null ? -1 : deliverymanApply.getPhysicalState();
        switch (health) {
            case -1: {
                health1_radio.setChecked(false);
                health2_radio.setChecked(false);
                health3_radio.setChecked(false);
                break;
            }
            case 0: {
                health1_radio.setChecked(true);
                break;
            }
            case 1: {
                health2_radio.setChecked(true);
                break;
            }
            case 2: {
                health3_radio.setChecked(true);
                break;
            }
        }
        radio_group_health.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.health1_radio:
                        deliverymanApply.setPhysicalState(0);
                        break;
                    case R.id.health2_radio:
                        deliverymanApply.setPhysicalState(1);
                        break;
                    case R.id.health3_radio:
                        deliverymanApply.setPhysicalState(2);
                        break;

                }
            }
        });

        // Same scheme again for the contagion answers, 0..2.
        int contagion = deliverymanApply.getInfectious() == null ? -1 : deliverymanApply.getInfectious();
        switch (contagion) {
            case -1: {
                contagion1_radio.setChecked(false);
                contagion2_radio.setChecked(false);
                contagion3_radio.setChecked(false);
                break;
            }
            case 0: {
                contagion1_radio.setChecked(true);
                break;
            }
            case 1: {
                contagion2_radio.setChecked(true);
                break;
            }
            case 2: {
                contagion3_radio.setChecked(true);
                break;
            }
        }

        radio_group_contagion.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.contagion1_radio:
                        deliverymanApply.setInfectious(0);
                        break;
                    case R.id.contagion2_radio:
                        deliverymanApply.setInfectious(1);
                        break;
                    case R.id.contagion3_radio:
                        deliverymanApply.setInfectious(2);
                        break;
                }

            }
        });
        // A null remark shows as empty text. onClick writes the field back, so an untouched box
        // submits "".
        String remark = deliverymanApply.getRemark() == null ? "" : deliverymanApply.getRemark();
        et_mark.setText(remark);


        // Only this listener changes agree, and it runs only after initViews, so the checkbox
        // state is tracked only once the form is ready.
        agreement_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agree = isChecked;
            }
        });
        submit_tv.setOnClickListener(this);
    }

    /**
     * leftButton closes the screen. submit_tv runs the checks in a fixed order: agreement first,
     * then free time, health and contagion. The first failure shows its toast and stops.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.submit_tv:
                if (agree) {
                    // The text fields are copied into the model before validation, so a rejected
                    // submit still keeps the typed address and remark in deliverymanApply.
                    deliverymanApply.setAddress(et_address.getText().toString());
                    deliverymanApply.setRemark(et_mark.getText().toString());
                    if (deliverymanApply.getFreeTime() == null) {
                        showCustomToast("请选择空闲时间");
                        return;
                    }

                    if (deliverymanApply.getPhysicalState() == null) {
                        showCustomToast("请选择身体状况");
                        return;
                    }

                    // Once all three codes are non-null, the request goes out. The address and
                    // remark are not checked and may be empty.
                    if (deliverymanApply.getInfectious() == null) {
                        showCustomToast("请选择是否有传染病");
                        return;
                    }
                    applyDelivery(deliverymanApply);
                } else {
                    showCustomToast("同意本协议才能申请配送员哦");
                }
                break;
        }
    }

    /**
     * Sends the model as a JSON POST body, with tokenId and userId from AppConstants.TOKENINFO as
     * query parameters. The spinner starts here, and each callback path stops it first.
     */
    private void applyDelivery(DeliverymanApply deliverymanApply) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        try {
            String bodystr = JSONBuilder.getBuilder().toJson(deliverymanApply);
            StringEntity entity = new StringEntity(bodystr, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.APPLY_DELIVERY, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    String result = responseInfo.result;
                    org.json.JSONObject jsonObject = new org.json.JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // A 200 code in the JSON reply means the application was accepted for
                        // review. The dialog has a single "关闭" button, so only position 0 reaches
                        // the handler below.
                        AlertView alertView = new AlertView("系统提示", "您的申请正在审核中，请耐心等待！审核结果会以站纸条的方式发送，请注意查收！", null, new String[]{"关闭"}, null, ApplyDeliveryActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position == 0) {
                                    Intent intent = new Intent();
                                    // Broadcasts the action "com.brabeno.app.delivery.apply"
                                    // before finishing, so receivers for that action learn of the
                                    // new application.
                                    intent.setAction("com.brabeno.app.delivery.apply");
                                    sendBroadcast(intent);
                                    finish();
                                }
                            }
                        });
                        alertView.show();
                    } else {
                        showCustomToast("提交失败！");
                    }
                } catch (Exception e) {
                    ToastUtil.showS(context, "提交失败！");
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failure: the spinner stops and the form stays filled, so the user can
                // submit again.
                stopProcess();
                ToastUtil.showS(context, "提交失败");
            }
        });
    }

    /**
     * Loads the user's earlier application for update mode. tokenId falls back to the literal "1"
     * when the stored one is empty. userId here comes from AppConstants.USERINFO, not TOKENINFO as
     * in applyDelivery.
     */
    private void getApplyDeliveryByUid() {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        String tokenId = TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) ? "1" : AppConstants.TOKENINFO.getTokenId();
        params.addQueryStringParameter("tokenId", tokenId);
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // A cache expiry of 0 keeps xUtils from answering this GET from its response cache, so the
        // form shows the server's current data.
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_APPLY_DELIVERY_INFO_BY_UID, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String content = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // The "body" field of the reply is parsed into a new DeliverymanApply that
                        // replaces the field. If it parses to null, initViews is skipped and the
                        // form keeps no listeners.
                        deliverymanApply = JSONBuilder.getBuilder().jsonToObject(jsonObject.optString("body"), DeliverymanApply.class);
                        if (deliverymanApply != null) {
                            initViews();
                        }
                    } else {
                        // On a non-200 code, or on any failure below, deliverymanApply stays null.
                        // Submit then never gets a listener, which is why these toasts tell the
                        // user to go back and retry.
                        ToastUtil.showS(context, "获取申请信息失败，请返回重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showS(context, "获取申请信息异常，请返回重试");
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(context, "获取申请信息失败，请返回重试");
            }
        });
    }

}
