/*
 * Shows and edits the air-conditioning configuration for the current college: fee, supplier, and
 * two payment identifiers. onCreate loads the existing configuration from the server and fills the
 * form. Tapping right_text then sends either a create or an update, chosen by whether that load
 * produced an object. The apartmentAir field is the shared state between these steps. The payment
 * identifiers travel through view tags rather than visible text, and a successful save closes the
 * activity.
 */
package com.brabeno.app.activity.CollegeApartment.manageConfigAir;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.manageConfigAir.bean.ApartmentAir;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageConfigAir extends NormalActivity {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.air_fee_danwei)
    TextView airFeeDanwei;
    @Bind(R.id.air_fee)
    EditText airFee;
    @Bind(R.id.air_supply)
    EditText airSupply;
    @Bind(R.id.air_alipay)
    TextView airAlipay;
    @Bind(R.id.air_mm_pay)
    TextView airMmPay;
    /**
     * Set only when getAirConfig gets code 200 with a body. While it is null, for example because
     * the load failed or has not returned yet, submitting creates a new record instead of
     * updating.
     */
    private ApartmentAir apartmentAir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_config_air_layout);
        // Must follow setContentView so the ids resolve in the inflated layout, and must come
        // before getAirConfig because setData writes into these bound fields.
        ButterKnife.bind(this);
        getAirConfig();
    }
    @Override
    @OnClick({ R.id.left_button, R.id.right_text,R.id.air_mm_pay,R.id.air_alipay})
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.left_button) {
            finish();

        } else if (i == R.id.right_text) {// 提交
        // A null field means nothing was loaded, so a new configuration is created. Otherwise the
        // loaded object is modified and sent back.
        if (apartmentAir==null){
            saveAirConfig();
        }else {
            updateAirConfig();
        }

        } else if (i == R.id.air_alipay) {

        }
    }
    /**
     * Copies the loaded object into the form. The fee is always written as its string form.
     * Supplier and payment ids are written only when non-empty, so an empty value keeps whatever
     * the view already had. Payment ids go into tags, not text, and save and update read them back
     * from there.
     */
    private  void  setData(){
        if (apartmentAir!=null){
            airFee.setText(""+apartmentAir.getFee());
            if (!TextUtils.isEmpty(apartmentAir.getSupplier())){
                airSupply.setText(apartmentAir.getSupplier());
            }
            if (!TextUtils.isEmpty(apartmentAir.getAliPayNum())){
                airAlipay.setTag(apartmentAir.getAliPayNum());
            }
            if (!TextUtils.isEmpty(apartmentAir.getWxPayNum())){
                airMmPay.setTag(apartmentAir.getWxPayNum());
            }
        }
    }

    /**
     * 获取空调配置信息
     */
    private void getAirConfig() {
        // Every exit from the callback calls stopProcess, so the progress indicator shown here is
        // dismissed on success, error codes, bad JSON and network failure.
        showProcess();
        String url = Config.GET_APARTMENT_AIR;
        RequestParams params = HttpTools.getRequestParams();
        // TOKENINFO must be non-null here, since its getters are called directly. collegeId
        // selects which college's configuration is returned.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(result);
                    // Any other code, or a 200 without a body, leaves apartmentAir null, so the
                    // next submit takes the create path.
                    if (jsonObject.has("code") &&
                            jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")){//存在
                            JSONObject body = jsonObject.getJSONObject("body");
                            apartmentAir = JSONBuilder.getBuilder().jsonToObject(body.toString(), ApartmentAir.class);
                            setData();

                        }
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();

            }
        });
    }

    /**
     * 新建空调配置
     */
    private void saveAirConfig() {
        // This local shadows the field, so the field stays null after a create. The new object is
        // built only from the form.
        ApartmentAir apartmentAir = new ApartmentAir();
        // An empty fee is sent as 0.0. Double.valueOf accepts forms like "1e3", giving 1000.0, but
        // input like "12a" throws, shows a toast and returns before any request or progress
        // indicator.
        if (!TextUtils.isEmpty(airFee.getText().toString().trim())) {
            try {
                apartmentAir.setFee(
                        Double.valueOf(airFee.getText().toString().trim()));
            } catch (NumberFormatException e) {
                showCustomToast("费用格式不正确");
                return;
            }
        } else {
            apartmentAir.setFee(
                    Double.valueOf("0.0"));
        }
        // An empty supplier leaves the property unset on the new object.
        if (!TextUtils.isEmpty(airSupply.getText().toString().trim())) {
            apartmentAir.setSupplier(airSupply.getText().toString().trim());
        }
        // A tag that is null or empty leaves the payment id unset. Otherwise the tag's string form
        // is sent.
        if (airAlipay.getTag()!=null&&!TextUtils.isEmpty(airAlipay.getTag().toString())){
            apartmentAir.setAliPayNum(airAlipay.getTag().toString());
        }
        if (airMmPay.getTag()!=null&&!TextUtils.isEmpty(airMmPay.getTag().toString())){
            apartmentAir.setWxPayNum(airMmPay.getTag().toString());
        }
        showProcess();
        String url = Config.SAVE_APARTMENT_AIR;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // Credentials go in the query string, while the configuration itself is the JSON request
        // body.
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(
                    JSONBuilder.getBuilder().toJson(apartmentAir),
                    "utf-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("INIT_BED**************************" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code 200 counts as success and closes the activity. A reply with code
                    // and message shows them as "code : message", for example "500 : ...".
                    // Anything else shows a generic toast, and in both failure cases the activity
                    // stays open for another try.
                    if (jsonObject.has("code") &&
                            jsonObject.optInt("code") == 200) {

                        showCustomToast("创建成功");
                        finish();
                    } else if (jsonObject.has("code") && jsonObject.has("message")) {
                        showCustomToast(jsonObject.optInt("code") +
                                " : " + jsonObject.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // Still runs after finish, which only schedules the activity to close, so the
                    // indicator is dismissed either way.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("修改失败");
            }
        });
    }


    /**
     * 更新空调配置
     */
    private void updateAirConfig() {
        // Unlike saveAirConfig, this mutates the loaded object in place. An empty supplier field
        // therefore keeps the server's value, but an empty fee still becomes 0.0.
        if (!TextUtils.isEmpty(airFee.getText().toString().trim())) {
            try {
                apartmentAir.setFee(Double.valueOf(airFee.getText().toString().trim()));
            } catch (NumberFormatException e) {
                showCustomToast("费用格式不正确");
                return;
            }
        } else {
            apartmentAir.setFee(
                    Double.valueOf("0.0"));
        }
        if (!TextUtils.isEmpty(airSupply.getText().toString().trim())) {
            apartmentAir.setSupplier(airSupply.getText().toString().trim());
        }
        if (airAlipay.getTag()!=null&&!TextUtils.isEmpty(airAlipay.getTag().toString())){
            apartmentAir.setAliPayNum(airAlipay.getTag().toString());
        }
        if (airMmPay.getTag()!=null&&!TextUtils.isEmpty(airMmPay.getTag().toString())){
            apartmentAir.setWxPayNum(airMmPay.getTag().toString());
        }
        showProcess();
        // Same request shape as the create, but the body is the loaded object, so it carries
        // whatever else the server returned along with the edited fields.
        String url = Config.UPDATE_APARTMENT_AIR;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(
                    JSONBuilder.getBuilder().toJson(apartmentAir),
                    "utf-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    // The reply is handled the same way as in saveAirConfig: only code 200 closes
                    // the activity, and other replies show a toast and keep the form open.
                    Logs.log("INIT_BED**************************" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("code") &&
                            jsonObject.optInt("code") == 200) {
                        showCustomToast("更新成功");
                        finish();
                    } else if (jsonObject.has("code") && jsonObject.has("message")) {
                        showCustomToast(jsonObject.optInt("code")+
                                " : "+ jsonObject.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("修改失败");
            }
        });
    }

}
