/*
 * Sells seats on an electric car, with an optional score deduction, and takes the user through to
 * payment. `onCreate` reads the car id, binds the views and fetches the seat price. `calForFee`
 * then shows the full price and starts a background fetch of the user's score limits, which
 * reaches the labels through `handler`. A text watcher on the score field recomputes the
 * discounted fee on every edit. The pay button posts a bill, pays it with the entered score, sends
 * the reverse-geocoded location on success, and swaps to the success layout; seat count, price,
 * score limits and bill number are fields shared across these asynchronous callbacks.
 */
package com.brabeno.app.activity.ElectricCar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.scoreRole.UserScoreRedeemSet;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PayInfoBean;
import com.brabeno.app.activity.CollegeBus.model.CarBill;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.pay.PayInterface;
import com.brabeno.app.pay.PayTool;
import com.brabeno.app.pay.UserScore;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class PayForTicketActivity extends NormalActivity {

    @Bind(R.id.back)
    Button back;
    @Bind(R.id.top_layout)
    RelativeLayout topLayout;
    @Bind(R.id.btn_minus_seat)
    TextView btnMinusSeat;
    @Bind(R.id.buy_seat_count)
    TextView tvBuySeatCount;
    @Bind(R.id.btn_plus_seat)
    TextView btnPlusSeat;
    @Bind(R.id.et_score)
    EditText etScore;
    @Bind(R.id.use_able_tv)
    TextView useAbleTv;
    @Bind(R.id.tv_fee)
    TextView tvFee;
    @Bind(R.id.btn_sure_to_pay)
    TextView btnSureToPay;
    @Bind(R.id.current_total_tv)
    TextView currentTotalTv;
    @Bind(R.id.paying_layout)
    LinearLayout payingLayout;
    @Bind(R.id.finish_back_btn)
    Button finishBackBtn;
    @Bind(R.id.success_lay)
    LinearLayout successLay;

    /**
     * Set from the `carId` intent extra; it is sent to the price lookup and used as the bill's
     * running number.
     */
    private String carId = "";
    /**
     * Kept between 1 and 5 by the minus and plus handlers, and multiplied with `seatPrice`
     * wherever a fee is computed.
     */
    private int buySeatCount = 1;
    /**
     * These three are written on the worker thread in `updateServiceFee` and shown by `handler`;
     * `maxScore` also caps the score the user may enter.
     */
    private double currentTotalScore = 0;
    private double maxScore = 0;
    private int oneYuanToScore = 0;
    /**
     * Parsed from the price response body; it stays 0 until that request succeeds, so any fee
     * computed earlier is 0.
     */
    private double seatPrice = 0;
    private double payFee = 0;
    /**
     * Bill number returned by the insert-bill call; it is used as the payment's order id and the
     * `billId` of the location update.
     */
    private String billNum = "";

    private double lat = 0;
    private double lon = 0;
    /**
     * Filled asynchronously by the reverse geocoder; it stays empty if the intent had no
     * coordinates or the result has not arrived yet.
     */
    private String location = "";

    /**
     * Created on the main thread with the activity, so `handleMessage` runs there and may touch
     * views that the background score thread must not.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only the `what` value sent by `updateServiceFee` is handled; any other message is
            // ignored.
            if (msg.what == 12345) {
                currentTotalTv.setText(currentTotalScore + "");
                useAbleTv.setText(maxScore + "");
                // The hint shows how many score points one yuan is worth, for example `1元=100积分`
                // when `oneYuanToScore` is 100.
                etScore.setHint("1元=" + oneYuanToScore + "积分");
            }
        }
    };

    /**
     * A missing or empty `carId` ends the screen right away. Otherwise the views are bound before
     * `getPrice`, because its success path writes to `tvFee`.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_for_ticket);

        carId = getIntent().getStringExtra("carId");
        if (!TextUtils.isEmpty(carId)) {
            initViews();
            getPrice(carId);
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    /**
     * `ButterKnife.bind` must run first, since the watcher below and every later method use the
     * bound fields.
     */
    private void initViews() {
        ButterKnife.bind(this);

        etScore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String contentStr = s.toString();
                if (!TextUtils.isEmpty(contentStr)) {
                    try {
                        // Example: seatPrice 2.5 with 2 seats gives 5.0 before the deduction.
                        payFee = seatPrice * buySeatCount;
                        int inputScore = Integer.parseInt(contentStr);
                        // Over the limit, the field is rewritten to `maxScore` as an int; that
                        // `setText` re-enters this watcher, which then runs the deduction with the
                        // clamped value.
                        if (inputScore > maxScore) {
                            showCustomToast("积分本次仅可用" + maxScore + "个");
                            etScore.setText((int) maxScore + "");
                            return;
                        }
                        // The division is done in double, so 150 points at 100 points per yuan
                        // takes off 1.5; continuing the example, 5.0 becomes 3.50.
                        payFee -= (inputScore / (double) oneYuanToScore);
                        // A deduction larger than the price shows 0.00 rather than a negative fee.
                        if (payFee < 0) {
                            payFee = 0;
                            tvFee.setText("0.00");
                        } else {
                            tvFee.setText(new BigDecimal(payFee).setScale(2, BigDecimal.ROUND_HALF_UP) + "");// 舍入计算
                        }
                    } catch (NumberFormatException e) {
                        showCustomToast("请输入正确的积分");
                        s.clear();
                    }
                } else {
                    // An emptied field restores the full price and refreshes the score limits
                    // through `calForFee`.
                    calForFee();
                }
            }
        });

        // Both extras default to 0, and the reverse geocode only runs when both coordinates are
        // nonzero; the address is kept in `location` for `updatePayLocation` after payment.
        lat = getIntent().getDoubleExtra("lat", 0);
        lon = getIntent().getDoubleExtra("lon", 0);
        if (lat != 0 && lon != 0){
            GeoCoder geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                    location = reverseGeoCodeResult.getAddress();
                }
            });
            ReverseGeoCodeOption option = new ReverseGeoCodeOption().location(new LatLng(lat, lon));
            geoCoder.reverseGeoCode(option);
        }
    }

    /**
     * Fetches the seat price by GET using the token, user id and car id. On code 200 the body is
     * parsed as a decimal price and `calForFee` runs. An empty or unparsable body, or any other
     * code, only shows a toast and leaves `seatPrice` at its prior value.
     */
    private void getPrice(String carId) {
        showProcess();
        final HttpUtils params = HttpTools.getHttpUtils();
        RequestParams map = HttpTools.getRequestParams();
        map.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        map.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        map.addQueryStringParameter("carId", carId);
        params.send(HttpRequest.HttpMethod.GET, Config.ELE_CAR_GET_TICKET_PRICE, map,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The progress indicator is stopped before parsing, so a malformed
                        // response that only logs its `JSONException` still leaves the screen
                        // usable.
                        stopProcess();
                        Log.d("Info", "ele car get price***" + responseInfo.result);

                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                            if (obj.optInt("code") == 200) {
                                String priceStr = obj.optString("body");
                                if (!TextUtils.isEmpty(priceStr)) {
                                    try {
                                        seatPrice = Double.parseDouble(priceStr);

                                        calForFee();
                                    } catch (NumberFormatException e) {
                                        showCustomToast("电瓶车票价信息异常");
                                        e.printStackTrace();
                                    }
                                } else {
                                    showCustomToast("未获取到电瓶车票价信息");
                                }
                            } else {
                                showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取电瓶车票价信息失败，请稍后重试");
                    }
                });
    }

    /**
     * Looks up the usable score for `chongzhiFee` on a new thread, then copies the current score,
     * the usable maximum and the points-per-yuan rate into fields. It signals `handler` to refresh
     * the labels. A null result leaves every field and label unchanged, and a missing redeem set
     * keeps the previous `oneYuanToScore`.
     */
    private void updateServiceFee(final double chongzhiFee) {
        new Thread() {
            @Override
            public void run() {
                UserScore scoreInfo = PayTool.getUseEableScore(chongzhiFee);
                if (scoreInfo != null) {
                    currentTotalScore = Double.parseDouble(scoreInfo.getCurrentScore());
                    maxScore = Double.parseDouble(scoreInfo.getMaximumUsable());
                    UserScoreRedeemSet scoreSet = scoreInfo.getRedeemSet();
                    if (scoreSet != null) {
                        oneYuanToScore = scoreSet.getYuanScore();
                    }
                    handler.sendEmptyMessage(12345);
                }
            }
        }.start();
    }

    /**
     * Posts a JSON `CarBill` for the chosen seats at full price. On code 200 with a bill number in
     * the body, it checks the entered score again and hands the bill to the pay tool. Any other
     * code shows the server message.
     */
    private void doInsertBill() {
        showProcess();
        final HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        CarBill bill = new CarBill();
        bill.setType("2");
        bill.setRunningNum(carId);
        bill.setBookedUserId(AppConstants.TOKENINFO.getUserId());
        // With pattern `#.00` a fee under one yuan formats without a leading digit, for example
        // 0.5 as `.50`, so a `0` is prefixed to give `0.50`.
        DecimalFormat df = new DecimalFormat("#.00");
        String serviceFeeStr = df.format(seatPrice * buySeatCount);
        if (serviceFeeStr.startsWith(".")) {
            serviceFeeStr = "0" + serviceFeeStr;
        }
        bill.setTotalFee(serviceFeeStr);
        // The college currently selected in the app takes priority; the user's own college is used
        // only when none is selected.
        if (!TextUtils.isEmpty(AppConstants.indexCollegeId)) {
            bill.setCollegeId(AppConstants.indexCollegeId);
        } else {
            bill.setCollegeId(AppConstants.USERINFO.getCollegeId());
        }
        bill.setSeatCount(buySeatCount);

        org.apache.http.entity.StringEntity entity = null;
        params.setHeader("Content-Type", "application/json");

        try {
            entity = new org.apache.http.entity.StringEntity(JSONBuilder.getBuilder().toJson(bill), "utf-8");
            params.setBodyEntity(entity);
            Log.i("info", JSONBuilder.getBuilder().toJson(bill).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.POST, Config.CAR_INSERT_SEAT_BILL, params, new RequestCallBack<String>() {
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onStart() {
                setProcessMsg("提交信息");
            }

            @Override
            public void onSuccess(ResponseInfo<String> result) {
                Log.d("info", "insert ele car bill**************************" + result.result);
                try {
                    JSONObject obj = new JSONObject(result.result);
                    // `getInt` throws when `code` is absent, so such a response goes to the
                    // `JSONException` branch.
                    int code = obj.getInt("code");
                    stopProcess();
                    if (code == 200) {
                        billNum = obj.optString("body");
                        if (TextUtils.isEmpty(billNum)) {
                            showCustomToast("获取订单号失败");
                        } else {
                            // An empty field counts as 0 points. The limit is rechecked here
                            // because the field can hold a value typed before `maxScore` was
                            // refreshed.
                            String scoreInput = etScore.getText().toString();
                            int score = Integer.parseInt(TextUtils.isEmpty(scoreInput) ? "0" : scoreInput);
                            if (score > maxScore){
                                showCustomToast("抵扣积分不能大于最大可用积分");
                                return;
                            }

                            PayInfoBean payInfo = new PayInfoBean();
                            payInfo.payType = 1;
                            payInfo.deviceNum = billNum;
                            // The bill total is the undiscounted price; the deduction travels
                            // separately as `score`.
                            payInfo.totalFee = seatPrice * buySeatCount;
                            payInfo.score = score;

                            PayTool.getPayUtil(context, billNum, 13).pay(1, payInfo, new PayInterface() {
                                @Override
                                public void onSucess(String msg) {
                                    // On success the location update is sent first, then the
                                    // paying layout is replaced by the success layout.
                                    showCustomToast(msg);
                                    updatePayLocation();
                                    payingLayout.setVisibility(View.GONE);
                                    successLay.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onFaile(String msg) {
                                    showCustomToast(msg);
                                }
                            });
                        }
                    } else {
                        showCustomToast(obj.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                // Runs after every branch above, including the early return in the over-limit
                // case, so the indicator is always stopped.
                stopProcess();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("订单提交失败，请稍后重试..");
            }
        });
    }

    /**
     * Sends the reverse-geocoded address for the paid bill by PUT. The response is only logged, so
     * a failure does not change the success screen already shown.
     */
    private void updatePayLocation(){
        showProcess();
        final HttpUtils params = HttpTools.getHttpUtils();
        RequestParams map = HttpTools.getRequestParams();
        map.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        map.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        map.addQueryStringParameter("billId", billNum);
        map.addQueryStringParameter("location", location);
        params.send(HttpRequest.HttpMethod.PUT, Config.ELE_CAR_UPDATE_BILL_LOCATION, map,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {}
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {}

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("Info", "update pay location***"+ responseInfo.result);
                        stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                    }
                });
    }

    @OnClick({R.id.back, R.id.btn_minus_seat, R.id.btn_plus_seat, R.id.btn_sure_to_pay, R.id.finish_back_btn})
    public void onViewClicked(View view) {
        // Both back buttons simply close the screen, and the confirm button starts bill creation.
        switch (view.getId()) {
            case R.id.back:
            case R.id.finish_back_btn:
                finish();
                break;
            case R.id.btn_minus_seat:
                // The count never drops below 1; at 1 the tap still recomputes the fee and clears
                // the score.
                if (buySeatCount > 1) {
                    buySeatCount -= 1;
                    tvBuySeatCount.setText("" + buySeatCount);
                }
                calForFee();
                // Clearing the score fires the watcher's empty branch, which runs `calForFee`
                // again for the new count.
                etScore.setText("");
                break;
            case R.id.btn_plus_seat:
                // The count is capped at 5 seats.
                if (buySeatCount < 5) {
                    buySeatCount += 1;
                    tvBuySeatCount.setText("" + buySeatCount);
                }
                calForFee();
                etScore.setText("");
                break;
            case R.id.btn_sure_to_pay:
                doInsertBill();
                break;
        }
    }

    /**
     * Shows the full price for the current seat count and refreshes the score limits for that
     * amount. `new BigDecimal(double)` takes the exact binary value before HALF_UP, so 2.675,
     * stored as 2.67499…, is shown as 2.67.
     */
    private void calForFee() {
        payFee = seatPrice * buySeatCount;
        updateServiceFee(payFee);
        tvFee.setText("" + new BigDecimal(payFee).setScale(2, BigDecimal.ROUND_HALF_UP));// 舍入计算
    }
}
