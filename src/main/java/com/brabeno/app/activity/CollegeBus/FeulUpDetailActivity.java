/*
 * Shows the details of one fuel-up record. onCreate reads a Petrol from the intent extra "item"
 * and binds the views. getDetailData then fetches the full record by that record's id over HTTP
 * GET, and showData fills the text views from it. The petrol field is shared state: it starts as
 * the passed object, which supplies the id for the query, and the parsed response body replaces it
 * before display. A progress indicator is started before the request and stopped in the success,
 * error-code, parse-error and failure paths.
 */
package com.brabeno.app.activity.CollegeBus;

import android.os.Bundle;
import android.util.Log;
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
import com.brabeno.app.activity.CollegeBus.model.Petrol;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加油记录详情
 */
public class FeulUpDetailActivity extends NormalActivity {
    @Bind(R.id.tv_car_num)
    TextView tvCarNum;
    @Bind(R.id.tv_driver)
    TextView tvDriver;
    @Bind(R.id.tv_last_read)
    TextView tvLastRead;
    @Bind(R.id.tv_petrol_type)
    TextView tvPetrolType;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.tv_reading)
    TextView tvReading;
    @Bind(R.id.tv_runningKm)
    TextView tvRunningKm;
    @Bind(R.id.tv_perHundred)
    TextView tvPerHundred;
    @Bind(R.id.tv_gasoline_station_name)
    TextView tvGasolineStationName;
    @Bind(R.id.tv_gasoline_station_position)
    TextView tvGasolineStationPosition;
    /**
     * Stays null until onCreate reads the extra. After a successful fetch it holds the server's
     * copy, not the object that was passed in.
     */
    private Petrol petrol=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feul_up_detail);
        // The value is null when the extra is absent, and the cast fails if the extra holds some
        // other Serializable type.
        petrol= (Petrol) getIntent().getSerializableExtra("item");
        // Binding and the fetch happen only when the extra is present, because getDetailData calls
        // petrol.getId() and would throw on null.
        if (petrol!=null){
            ButterKnife.bind(this);
            getDetailData();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void getDetailData() {
        if(NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            // Sets the cache expiry for this request to 500, so a repeated request soon after may
            // be answered from the cache.
            httpUtils.configCurrentHttpCacheExpiry(500);
            RequestParams params = HttpTools.getRequestParams();
            // The user id comes from global token info and the college id from a static field of
            // CollegeBusIndexActivity, so both must already be set before this screen opens.
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            params.addQueryStringParameter("id",petrol.getId());
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_PETROL_RECORD_BY_ID, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("info","get petrol record by id"+responseInfo.result);
                    try {
                        JSONObject jsonObject=new JSONObject(responseInfo.result);
                        Log.d("info","code"+String.valueOf(jsonObject.optInt("code")));
                        // Only code 200 counts as success. optInt returns 0 when "code" is
                        // missing, so such a reply goes to the error branch and shows "0" with the
                        // message.
                        if(jsonObject.optInt("code")==200){
                            JSONObject body = jsonObject.getJSONObject("body");
                            petrol= JSONBuilder.getBuilder().jsonToObject(body.toString(),Petrol.class);
                            // The views are filled before the progress indicator is stopped.
                            // getJSONObject throws if "body" is missing, and that case ends in the
                            // catch below.
                            showData();
                            stopProcess();
                        }else{
                            stopProcess();
                            showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
                        }

                    } catch (JSONException e) {
                        // A parse error is only logged, so the user sees the indicator stop with
                        // no toast and no data.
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
        }else{
            // Without a network the toast is the only feedback. The activity stays open with its
            // views unfilled and no retry.
            showCustomToast("网络未连接");
        }
    }

    /**
     * Numeric getters are joined with "" to make strings. The string getters are passed straight
     * to setText.
     */
    private void showData() {
        tvCarNum.setText(petrol.getCarNum());
        tvDriver.setText(petrol.getDriverName());
        tvLastRead.setText(petrol.getLastReading()+"");
        tvPrice.setText(petrol.getPetrolPrice()+"");
        tvNum.setText(petrol.getPetrolNum()+"");
        tvPetrolType.setText(petrol.getPetrolType());
        tvReading.setText(petrol.getThisReading()+"");
        tvGasolineStationName.setText(petrol.getGasStationName());
        tvGasolineStationPosition.setText(petrol.getLocation());
        tvRunningKm.setText(petrol.getRunningKm()+"");
        // The pattern "#.00" always gives two decimals and drops a zero integer part, so 8.5 shows
        // as "8.50" and 0.5 as ".50".
        DecimalFormat df =new DecimalFormat("#.00");
        String s = df.format(petrol.getPerHundred());
        tvPerHundred.setText(s);
    }
}
