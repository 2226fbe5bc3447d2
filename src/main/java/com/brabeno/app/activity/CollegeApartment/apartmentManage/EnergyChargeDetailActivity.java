/*
 * Shows the details of one water or electricity charge record for a dormitory room. onCreate reads
 * the record and meter type from the launching intent and binds the views. showDetailInfo then
 * fills the views from the record, and getData asks the server for the record's details, of which
 * only the address is displayed. A progress indicator covers the request and is hidden when it
 * succeeds, fails or returns an unparsable reply.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宿舍管理->缴费详情界面
 */
public class EnergyChargeDetailActivity extends NormalActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.top_layout)
    RelativeLayout topLayout;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_room_num)
    TextView tvRoomNum;
    @Bind(R.id.tv_dev_num)
    TextView tvDevNum;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_charge_money)
    TextView tvChargeMoney;
    @Bind(R.id.tv_charge_time)
    TextView tvChargeTime;
    @Bind(R.id.tv_charge_status)
    TextView tvChargeStatus;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Meter type from the intent extra "type"; it stays -1 when the extra is missing, and then the
     * title is left as the layout sets it.
     */
    private int type = -1;//1 水表 2电表

    /**
     * Record from the Serializable extra "cr"; a null record ends the activity before anything
     * else reads it.
     */
    private ChargeRecordRoom chargeRecordRoom = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_energy_charge_detail);
        chargeRecordRoom = (ChargeRecordRoom) getIntent().getSerializableExtra("cr");
        type = getIntent().getIntExtra("type", -1);
        // Without a record there is nothing to show or query, so the activity closes before
        // binding, and the views are never bound.
        if (null == chargeRecordRoom) {
            showCustomToast("参数传递错误");
            finish();
        } else {
            // Binding must follow setContentView and come before showDetailInfo and getData, which
            // both write to the bound views.
            ButterKnife.bind(this);
            if (type == 1) {
                tvTitle.setText("缴费详情(水表)");
            } else if (type == 2){
                tvTitle.setText("缴费详情(电表)");

            }
            showDetailInfo();
            getData();
        }

    }

    /**
     * 获取缴费记录明细
     */
    private void getData() {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // A zero expiry keeps a cached reply to an earlier identical GET from being reused, so
        // each opening of the screen fetches fresh data.
        httpUtils.configCurrentHttpCacheExpiry(0);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("devNum", chargeRecordRoom.getDevNum());
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_CHARGE_RECORD_DETAIL, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get charge record Detail" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(jsonObject.optInt("code")));
                    int code = jsonObject.optInt("code");

                    // Only code 200 counts as success; any other code shows the code and the
                    // server's message, e.g. code 404 with message "x" shows "404 x".
                    if (code == 200) {

                        // getJSONObject throws when "body" is missing, which lands in the catch
                        // below and only hides the progress; optString gives an empty address when
                        // the key is absent.
                        String address = jsonObject.getJSONObject("body").optString("address");
                        tvAddress.setText(address);
                        stopProcess();
                    } else {
                        stopProcess();
                        showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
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

    /**
     * Fills every view except the address from the record in the intent, so this part still shows
     * when the request fails.
     */
    private void showDetailInfo() {
        tvName.setText(chargeRecordRoom.getName());
        tvPhone.setText(chargeRecordRoom.getPhone());
        tvRoomNum.setText(chargeRecordRoom.getRoomNum());
        tvDevNum.setText(chargeRecordRoom.getDevNum());
        // The "#.00" pattern always gives two decimals but no digit before the point for values
        // below one: 0.5 formats as ".50" and gets a "0" prefix to read "0.50元", while 12.3
        // becomes "12.30元".
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        String chargeMoney = decimalFormat.format(chargeRecordRoom.getChargeMoney());//返回的是String类型的
        tvChargeMoney.setText((chargeMoney.startsWith(".") ? "0" : "") + chargeMoney + "元");
        tvChargeTime.setText(chargeRecordRoom.getChargeTime());
        // Status "1" shows success and "2" failure; any other non-empty value leaves the text
        // unchanged, while a null or empty status clears it.
        if (!TextUtils.isEmpty(chargeRecordRoom.getPayStatus())) {
            if (chargeRecordRoom.getPayStatus().equals("1")) {
                tvChargeStatus.setText("缴费成功");
            } else if (chargeRecordRoom.getPayStatus().equals("2")) {
                tvChargeStatus.setText("缴费失败");
            }
        }else {
            tvChargeStatus.setText("");
        }
    }
}
