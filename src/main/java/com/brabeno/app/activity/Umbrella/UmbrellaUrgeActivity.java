/*
 * Lets a user send a return reminder for one umbrella borrow record. onCreate takes the record
 * from the launching intent, binds the views and fetches the college's umbrella setting so the
 * overdue threshold can be shown. The hour field is cut to one decimal place as the user types,
 * and the urge button posts the reminder as a JSON body built from the record, the signed-in user
 * and the typed hours. A successful post reports RESULT_OK to the caller and closes the screen,
 * while cancel and close simply finish.
 */
package com.brabeno.app.activity.Umbrella;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.Umbrella.model.UmbrellaBorrowRecord;
import com.brabeno.app.activity.Umbrella.model.UmbrellaSetting;
import com.brabeno.app.activity.Umbrella.model.UmbrellaUrge;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class UmbrellaUrgeActivity extends NormalActivity {


    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_overtime_setting)
    TextView tvOvertimeSetting;
    @Bind(R.id.et_hour)
    EditText etHour;
    @Bind(R.id.btn_cancel)
    TextView btnCancel;
    @Bind(R.id.btn_urge)
    TextView btnUrge;
    /**
     * Record passed in under the intent extra key item; onCreate finishes the activity when it is
     * missing, so initViews, getData and doUrge only ever run with a non-null value.
     */
    private UmbrellaBorrowRecord mRec = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind in initViews, because binding looks the
        // views up in this content view.
        setContentView(R.layout.activity_umbrella_urge);
        mRec = (UmbrellaBorrowRecord) getIntent().getSerializableExtra("item");
        if(mRec!=null){
            initViews();
            getData();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }

    }

    private void initViews() {
        // Binding fills the view fields and click listeners, and etHour is used on the next line,
        // so this call has to come first.
        ButterKnife.bind(this);

        etHour.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {

                    // allow at most one digit after the decimal point
                    if (s.toString().contains(".")) {
                        // True when more than one character follows the dot. For 1.25 the length
                        // is 4 and the dot is at 1, so 4 - 2 = 2 > 1 and the text is cut to
                        // substring(0, 3), which is 1.2.
                        if (s.toString().length() - 2 > s.toString().indexOf(".")) {
                            // setText fires afterTextChanged again; the shortened text has one
                            // digit after the dot, so the nested call leaves it alone and the
                            // recursion stops.
                            etHour.setText(s.toString().substring(0, s.toString().indexOf(".") + 2));
                            showCustomToast("只能输入一位小数");
                            // Replacing the text resets the cursor, so it is moved back to the end
                            // for further typing.
                            etHour.setSelection(etHour.getText().toString().length());
                        }
                    }


                }
            }
        });
    }

    /**
     * Loads the college setting to fill the overdue-hours label. The spinner shown here is closed
     * on every callback path: success, an error code, a JSON parse error and a network failure.
     * Without a connection nothing is requested and the label keeps its layout text.
     */
    private void getData(){
        if(NetworkState.hasInternet(UmbrellaUrgeActivity.this)){
            showProcess();
            HttpUtils utils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
            utils.send(HttpRequest.HttpMethod.GET, Config.UMBRELLA_GET_SETTING, params, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {

                    try {
                        String jsonResult = objectResponseInfo.result.toString();
                        JSONObject o = null;
                        o = new JSONObject(jsonResult);
                        if (o.optInt("code") == 200) {
                            // getJSONObject throws when body is absent, which lands in the catch
                            // below and only closes the spinner.
                            JSONObject jsonObject = o.getJSONObject("body");
                            UmbrellaSetting setting =  JSONBuilder.getBuilder().jsonToObject(jsonObject.toString(), UmbrellaSetting.class);
                            if(setting!=null){
                                // overtimeHour is a double, so a setting of 24 shows as 24.0;
                                // doUrge later copies this label text into the reminder message.
                                tvOvertimeSetting.setText(setting.getOvertimeHour()+"");
                            }
                            stopProcess();
                        } else {
                            stopProcess();
                            // optInt yields 0 when code is missing, so such a reply shows as 0
                            // followed by the message.
                            showCustomToast(o.optInt("code") + " " + o.optString("message"));

                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        }else{
            showCustomToast("网络未连接");
        }
    }

    @OnClick({R.id.btn_cancel, R.id.close_button, R.id.btn_urge})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.close_button:
            case R.id.btn_cancel:
                finish();
                break;

            case R.id.btn_urge:

                // Returns early when UIUtil.isFastDoubleClick reports this tap as too close to the
                // previous one, on top of the binder's debouncing.
                if(UIUtil.isFastDoubleClick()) return;

                // Only emptiness is checked here. doUrge refuses trimmed text that does not parse
                // as a double.
                if(TextUtils.isEmpty(etHour.getText().toString().trim())){
                    showCustomToast("请输入小时数");
                    return;
                }else{
                    doUrge();
                }
                break;

        }
    }

    /**
     * Builds and posts the reminder. The receiver is the borrower from mRec, the sender is the
     * signed-in user and the hours come from etHour; the token travels as a query parameter while
     * the UmbrellaUrge object goes as a UTF-8 JSON body.
     */
    private void doUrge() {

        String url=Config.UMBRELLA_DO_URGE;
        RequestParams params=HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        UmbrellaUrge umbrellaUrge = new UmbrellaUrge();
        umbrellaUrge.setCollegeId(AppConstants.indexCollegeId);
        umbrellaUrge.setRecordId(mRec.getId());
        umbrellaUrge.setReceviceUserId(mRec.getUserId());
        umbrellaUrge.setSendUserId(AppConstants.TOKENINFO.getUserId());
        double hour;
        try {
            // Trimming matches the emptiness check in onViewClicked; text such as a lone dot
            // passes that check but fails to parse here and gets the same prompt as empty input.
            hour = Double.parseDouble(etHour.getText().toString().trim());
        } catch (NumberFormatException e) {
            showCustomToast("请输入小时数");
            return;
        }
        umbrellaUrge.setHour(hour);
        // The message embeds the raw label and field text, not the parsed values; with a label of
        // 24.0 and input 2.5 it names 24.0 overdue hours and a 2.5-hour return window.
        umbrellaUrge.setMessage("您有一条借伞记录已经逾期超过"+tvOvertimeSetting.getText().toString()+"小时,请在"+etHour.getText().toString()+"小时内归还，否则将被记入用户黑名单！");
        params.setHeader("Content-Type", "application/json");
        try {
            StringEntity entity = new StringEntity(JSONBuilder.getBuilder().toJson(umbrellaUrge),"utf-8");
            params.setBodyEntity(entity);
            Log.i("info", JSONBuilder.getBuilder().toJson(umbrellaUrge).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        showProcess();
        HttpUtils utils=HttpTools.getHttpUtils();
        Logs.log(params);
        utils.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String resultJson=objectResponseInfo.result.toString();
                    Logs.log("do urge return umbrella *************************"+resultJson);
                    JSONObject object=new JSONObject(resultJson);
                    // Only a code of exactly 200 counts as success; anything else, including a
                    // missing code, is shown as a toast with the code and message.
                    if(object.has("code")&&object.optInt("code")==200){
                        SimpleDialog(context, "提示", "操作成功", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // RESULT_OK is set only once the user taps the success dialog, so
                                // the caller learns of the reminder when this screen closes.
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    }else{

                        showCustomToast(object.optInt("code")+" "+object.optString("message"));
                    }
                    // The spinner closes right after the dialog or toast appears, not when the
                    // dialog is dismissed.
                    stopProcess();
                }catch (JSONException e){
                    stopProcess();
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("提交数据失败");
            }
        });
    }
}
