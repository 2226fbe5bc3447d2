/*
 * Lets the user ask for a parcel to be collected for them. The screen gathers a receiver, a
 * sending point and a pick time through three picker activities, then posts the request. onClick
 * starts each picker with its own request code, and onActivityResult stores the ids and names that
 * come back in fields. The confirm button checks those fields before doPaiJian sends them with
 * rel_id from the launching intent. The pick-time picker is given fwz_id, so a point must be
 * chosen before a time. The confirm step checks the receiver and the pick time but not the point.
 */
package com.brabeno.app.activity.express;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.BusinessCircleClient.delivery.DeliveryAddressListActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.DeliveryAddress;
import com.brabeno.app.model.ExpressPickTime;
import com.brabeno.app.model.ExpressSendPoint;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.LogForYJP;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpressLookSomeOneToTakeActivity extends NormalActivity {

    @Bind(R.id.tvPrice)
    TextView tvPrice;

    @Bind(R.id.tvReceiverPerson)
    TextView tvReceiverPerson;

    @Bind(R.id.tvPoint)
    TextView tvPoint;

    @Bind(R.id.tvReservationTime)
    TextView tvReservationTime;

    @Bind(R.id.etMsg)
    EditText etMsg;

    @Bind(R.id.tvReceiverPersonAddress)
    TextView tvReceiverPersonAddress;

    @Bind(R.id.llReceiverPersonAddress)
    LinearLayout llReceiverPersonAddress;

    @Bind(R.id.lineReceiverPersonAddress)
    View lineReceiverPersonAddress;

    @Bind(R.id.tvReceiverPersonPhone)
    TextView tvReceiverPersonPhone;

    @Bind(R.id.llReceiverPersonPhone)
    LinearLayout llReceiverPersonPhone;

    @Bind(R.id.lineReceiverPersonPhone)
    View lineReceiverPersonPhone;

    /**
     * These request codes are distinct so onActivityResult can tell which picker returned.
     */
    private static final int REQUEST_CODE_RECEIVER_ADDRESS = 100;
    private static final int REQUEST_CODE_SEND_POINT = 103;
    private static final int REQUEST_CODE_SELECT_PICK_TIME = 108;

    /**
     * Comes from the launching intent's "id" extra and is sent with the request.
     */
    private String rel_id;
    /**
     * Set when a sending point comes back and passed to the pick-time picker.
     */
    private String fwz_id;
    /**
     * Set when a pick time comes back. Submission is refused while it is empty.
     */
    private String paijian_time_id;
    /**
     * Read from etMsg on confirm. It is optional and is sent only when non-empty.
     */
    private String content;
    /**
     * This and h_mobile are set together from a complete delivery address. Confirm requires both.
     */
    private String h_real_name;
    private String h_mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_look_someone_to_take);
        // Binding must follow setContentView, because the views are looked up in the content just
        // set.
        ButterKnife.bind(this);

        init();
    }

    private void init(){
        setTitle("快递代取");
        rel_id = getIntent().getStringExtra("id");
        // Without an id, a toast is shown and init stops before the price text is set. The screen
        // itself stays open.
        if (TextUtils.isEmpty(rel_id)) {
            showCustomToast("参数传递错误");
            return;
        }
        // Html.fromHtml turns the font tags into colored spans, so the two amounts appear in the
        // orange color.
        tvPrice.setText(Html.fromHtml("代取收费标准：小件<font color='#FF7F50'>5元</font>、大件<font color='#FF7F50'>8元</font>"));
    }

    @Override
    @OnClick({R.id.tvTake,R.id.llReceiverPerson,R.id.llPoint,R.id.llReservationTime})
    public void onClick(View v){
        Intent intent;
        switch (v.getId()){
            case R.id.llReceiverPerson://收货信息
                intent = new Intent(this,DeliveryAddressListActivity.class);
                startActivityForResult(intent,REQUEST_CODE_RECEIVER_ADDRESS);
                break;
            case R.id.llPoint://选择网点
                intent = new Intent(this,SelectSendPointActivity.class);
                startActivityForResult(intent,REQUEST_CODE_SEND_POINT);
                break;
            case R.id.llReservationTime://选择预约时间
                // The point label is filled in only when a point comes back, at the same moment
                // fwz_id is set. An empty label therefore means fwz_id has not been set yet.
                if (TextUtils.isEmpty(tvPoint.getText().toString().trim())) {
                    showCustomToast("请先选择寄件网点");
                    return;
                }
                intent = new Intent(this,SelectPickTimeActivity.class);
                intent.putExtra("fwz_id",fwz_id);
                startActivityForResult(intent,REQUEST_CODE_SELECT_PICK_TIME);
                break;
            case R.id.tvTake://确认
                // The message is read before the checks, so it is stored even when a check stops
                // the submission.
                content = etMsg.getText().toString().trim();
                // The receiver is checked before the pick time, so only the first missing item is
                // reported.
                if (TextUtils.isEmpty(h_real_name) || TextUtils.isEmpty(h_mobile)) {
                    showCustomToast("请先选择收货信息");
                    return;
                }
                if (TextUtils.isEmpty(paijian_time_id)) {
                    showCustomToast("请先选择预约时间");
                    return;
                }
                doPaiJian();
                break;
        }
    }

    private void doPaiJian(){
        showProcess();
        // All values, including the optional message, go in the query string even though the
        // request is a POST.
        RequestParams params = new RequestParams("utf-8");
        // Identity comes from AppConstants, so AppConstants.USERINFO must be set before this
        // screen can submit.
        params.addQueryStringParameter("login_token", AppConstants.expressToken);
        params.addQueryStringParameter("login_mobile", AppConstants.USERINFO.getPhone());
        params.addQueryStringParameter("r_type","1");
        params.addQueryStringParameter("rel_id",rel_id);
        // Set once a pick time has been chosen.
        params.addQueryStringParameter("paijian_time_id",paijian_time_id);
        params.addQueryStringParameter("h_real_name",h_real_name);
        params.addQueryStringParameter("h_mobile",h_mobile);
        // The school is taken from AppConstants.indexCollegeId, not from this screen's input.
        params.addQueryStringParameter("itxedu_school_code",AppConstants.indexCollegeId);
        if (!TextUtils.isEmpty(content)) {
            params.addQueryStringParameter("content",content);
        }
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, Config.EXPRESS_PAI_JIAN, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                // The response is passed through decodeUnicode before logging, so escaped
                // characters appear readable in the log.
                LogForYJP.i(TAG,"doPaiJian-->onSuccess: "+decodeUnicode(responseInfo.result));
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    // Only a status of 1 counts as success, which closes the screen. optInt
                    // returns 0 when status is missing, so such a reply shows "0：" followed by
                    // info.
                    if (1 == json.optInt("status")) {
                        showCustomToast("操作成功");
                        finish();
                    }else{
                        showCustomToast(json.optInt("status")+"："+json.optString("info"));
                    }

                } catch (JSONException e) {
                    // A reply that is not JSON is only logged. The progress indicator has already
                    // been stopped and no toast is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Both callbacks stop the progress indicator first, so it is dismissed whatever
                // the outcome.
                stopProcess();
                showCustomToast("错误信息：" + error + "   " + msg);
                LogForYJP.i(TAG, "doPaiJian-->onFailure: " + error + "   " + msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored, so earlier selections and fields stay as they were.
        if (RESULT_OK == resultCode) {
            switch (requestCode){
                case REQUEST_CODE_RECEIVER_ADDRESS:
                    DeliveryAddress address = (DeliveryAddress) data.getSerializableExtra("DeliveryAddress");
                    // An address counts only when its name, address and phone are all non-empty,
                    // because the name and phone become h_real_name and h_mobile.
                    if (address != null && !TextUtils.isEmpty(address.getName()) && !TextUtils.isEmpty(address.getAddress()) && !TextUtils.isEmpty(address.getPhone())) {
                        tvReceiverPerson.setText(address.getName());
                        tvReceiverPersonAddress.setText(address.getAddress());
                        tvReceiverPersonPhone.setText(address.getPhone());
                        h_real_name = address.getName();
                        h_mobile = address.getPhone();
                        // The address and phone rows and their dividers are made visible only
                        // here, once a complete address has been stored.
                        llReceiverPersonAddress.setVisibility(View.VISIBLE);
                        lineReceiverPersonAddress.setVisibility(View.VISIBLE);
                        llReceiverPersonPhone.setVisibility(View.VISIBLE);
                        lineReceiverPersonPhone.setVisibility(View.VISIBLE);
                    }else{
                        showCustomToast("您选择的地址信息不完善，请先完善地址信息");
                        Intent intent = new Intent(this,DeliveryAddressListActivity.class);
                        // The list is reopened under the same request code, so the next pick
                        // returns to this case. This repeats until a complete address is chosen or
                        // the picker is cancelled.
                        startActivityForResult(intent,REQUEST_CODE_RECEIVER_ADDRESS);
                    }
                    break;
                case REQUEST_CODE_SEND_POINT:
                    ExpressSendPoint point = (ExpressSendPoint) data.getSerializableExtra("ExpressSendPoint");
                    // A missing point leaves the previous label and fwz_id unchanged.
                    if (point != null) {
                        tvPoint.setText(point.getName());
                        fwz_id = point.getId();
                    }
                    break;
                case REQUEST_CODE_SELECT_PICK_TIME:
                    ExpressPickTime pickTime = (ExpressPickTime) data.getSerializableExtra("ExpressPickTime");
                    // A missing pick time likewise leaves the previous label and paijian_time_id
                    // unchanged.
                    if (pickTime != null) {
                        tvReservationTime.setText(pickTime.getTitle());
                        paijian_time_id = pickTime.getId();
                    }
                    break;
            }
        }
    }
}
