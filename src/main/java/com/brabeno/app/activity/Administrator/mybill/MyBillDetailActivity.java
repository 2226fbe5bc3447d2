/*
 * Shows the details of one payment record. onCreate reads a trade number from the intent, sets up
 * the title bar and, when the number is present, requests the record from the server. The GET
 * request carries the trade number and, when checkUserState passes, the user and token ids. On a
 * 200 code the body becomes a UserPayRecord, which initView copies into the labels, so the labels
 * fill only after the response arrives. Every other path hides the progress indicator and shows a
 * toast, and a click routed to this activity closes it.
 */
package com.brabeno.app.activity.Administrator.mybill;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener and relies on NormalActivity for the progress indicator, the
 * toasts and the login check.
 */
public class MyBillDetailActivity extends NormalActivity {
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.et_oder_number)
    TextView et_oder_number;
    @Bind(R.id.et_pay_time)
    TextView et_pay_time;
    @Bind(R.id.et_pay_person)
    TextView et_pay_person;
    @Bind(R.id.et_in_people)
    TextView et_in_people;
    @Bind(R.id.et_pay_type)
    TextView et_pay_type;
    @Bind(R.id.et_money)
    TextView et_money;
    @Bind(R.id.et_project)
    TextView et_project;
    @Bind(R.id.ll_name522)
    LinearLayout ll_name522;
    @Bind(R.id.et_supplier)
    TextView et_supplier;
    @Bind(R.id.ll_name53)
    LinearLayout ll_name53;
    @Bind(R.id.title1_tv)
    TextView title1_tv;
    @Bind(R.id.value1_tv)
    TextView value1_tv;
    @Bind(R.id.ll_name54)
    LinearLayout ll_name54;
    @Bind(R.id.title2_tv)
    TextView title2_tv;
    @Bind(R.id.value2_tv)
    TextView value2_tv;
    @Bind(R.id.ll_name55)
    LinearLayout ll_name55;
    @Bind(R.id.title3_tv)
    TextView title3_tv;
    @Bind(R.id.value3_tv)
    TextView value3_tv;

    /**
     * Null until a successful response arrives. It is assigned in the request callback and read
     * only by initView.
     */
    private UserPayRecord userPayRecord;
    private String outTradeNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_bill_detail_layout);
        ButterKnife.bind(this);
        // getStringExtra returns null when the intent lacks this extra, which replaces the empty
        // default.
        outTradeNo = getIntent().getStringExtra("outTradeNo");
        initTitle();
        // Without a trade number no request is sent, and the detail fields keep whatever the
        // layout gave them.
        if (outTradeNo != null) {
            getDetailData(outTradeNo);
        }
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("账单详情");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        // right_text gets a label and a listener but stays hidden, so the back button is the only
        // visible control wired here.
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
    }

    private void initView() {
        if (userPayRecord != null) {
            et_oder_number.setText(userPayRecord.getOrderNo());
            et_pay_time.setText(userPayRecord.getPayTime());
            et_pay_person.setText(userPayRecord.getNickName());
            et_in_people.setText(userPayRecord.getPayeeName());

            // Type 1 and type 2 map to fixed payment-method labels. Any other value leaves
            // et_pay_type unchanged.
            switch (userPayRecord.getType()) {
                case 1:
                    et_pay_type.setText("微信支付");
                    break;
                case 2:
                    et_pay_type.setText("支付宝支付");
                    break;
            }

            // The empty-string concatenation shows the amount in its default string form, with no
            // currency sign or fixed decimals added.
            et_money.setText(userPayRecord.getAmount() + "");
            // Sources 11 to 14 and 20 set fixed project labels. Only source 14 also reveals the
            // supplier row and fills et_supplier; other sources leave that row at its layout
            // visibility.
            switch (userPayRecord.getSource()) {
                case 11:
                    et_project.setText("文献共享订单");
                    break;
                case 12:
                    et_project.setText("餐饮订单");
                    break;
                case 13:
                    et_project.setText("通勤车订单");
                    break;
                case 14:
                    ll_name522.setVisibility(View.VISIBLE);
                    et_project.setText("卧具订单");
                    et_supplier.setText(userPayRecord.getPayeeSupplier());
                    break;
                case 20:
                    et_project.setText("配送费收入");
                    break;
            }


            // Only the first three extra entries have rows in the layout
            Map<String, String> sourceFeature = userPayRecord.getSourceFeature();
            // Rows are filled in the map's iteration order. position counts 1, 2, 3, and from the
            // fourth entry on the switch matches nothing, so extra entries are skipped.
            if (sourceFeature != null && sourceFeature.size() > 0) {
                int position = 0;
                for (Map.Entry<String, String> entry : sourceFeature.entrySet()) {
                    position++;
                    switch (position) {
                        case 1:
                            ll_name53.setVisibility(View.VISIBLE);
                            title1_tv.setText(entry.getKey());
                            value1_tv.setText(entry.getValue());
                            break;
                        case 2:
                            ll_name54.setVisibility(View.VISIBLE);
                            title2_tv.setText(entry.getKey());
                            value2_tv.setText(entry.getValue());
                            break;
                        case 3:
                            ll_name55.setVisibility(View.VISIBLE);
                            title3_tv.setText(entry.getKey());
                            value3_tv.setText(entry.getValue());
                            break;
                    }
                }
            }

        }
    }

    /**
     * initTitle routes both leftButton and right_text here, so any click closes the screen after
     * NormalActivity's handling.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        finish();
    }

    /**
     * showProcess runs before the request, and every branch of the callback calls stopProcess.
     */
    private void getDetailData(String outTradeNo) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams req = HttpTools.getRequestParams();
        // When checkUserState is false the request goes out with only the trade number.
        if (checkUserState()) {
            req.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            req.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        }
        req.addQueryStringParameter("outTradeNo", outTradeNo);

        // xUtils delivers these callbacks on the main thread, which lets them update views
        // directly.
        http.send(HttpRequest.HttpMethod.GET, Config.GET_PAY_DETAIL, req, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get car Detail" + responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(json.optInt("code")));
                    // optInt returns 0 when code is missing or not numeric, so such replies take
                    // the else branch. For example, {"code":500,"message":"x"} shows the toast
                    // "500 x".
                    if (json.optInt("code") == 200) {
                        // getJSONObject throws JSONException if body is missing or not an object,
                        // and that exception is handled by the catch below.
                        JSONObject jsonObject = json.getJSONObject("body");
                        // initView runs before stopProcess, so the indicator stays up while the
                        // labels fill. If the conversion yields null, initView leaves the fields
                        // untouched.
                        userPayRecord = JSONBuilder.getBuilder().jsonToObject(jsonObject.toString(), UserPayRecord.class);
                        initView();
                        stopProcess();
                    } else {
                        stopProcess();
                        showCustomToast(json.optInt("code") + " " + json.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                    showCustomToast("获取数据失败");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });

    }
}
