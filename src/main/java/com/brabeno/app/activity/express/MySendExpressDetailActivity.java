/*
 * Loads one sent express bill by the id passed from the list screen and fills the detail layout
 * with it. onCreate binds the views, reads the id in init and only then starts getDetailById, so
 * the request always has the id. On a status of 1 the response goes to parseJson, which maps the
 * sendbill object onto the text fields. The sender block shows the logged-in user's portrait,
 * nickname and phone, not data from the bill.
 */
package com.brabeno.app.activity.express;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ExpressSend;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 我的寄件的详情页面
 */
public class MySendExpressDetailActivity extends NormalActivity {
    @Bind(R.id.tvState)
    TextView tvState;
    @Bind(R.id.civIcon)
    CircleImageView civIcon;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvMobile)
    TextView tvMobile;
    @Bind(R.id.tvSendTime)
    TextView tvSendTime;
    @Bind(R.id.tvSendContent)
    TextView tvSendContent;
    @Bind(R.id.llPaiJian)
    LinearLayout llPaiJian;
    @Bind(R.id.tvDeliveryNum)
    TextView tvDeliveryNum;
    @Bind(R.id.tvOrderNum)
    TextView tvOrderNum;
    @Bind(R.id.tvSendType)
    TextView tvSendType;
    @Bind(R.id.tvReceiverPerson)
    TextView tvReceiverPerson;
    @Bind(R.id.tvReceiverMobile)
    TextView tvReceiverMobile;
    @Bind(R.id.tvReceiverAddress)
    TextView tvReceiverAddress;
    @Bind(R.id.tvIszKeepValue)
    TextView tvIszKeepValue;
    @Bind(R.id.tvAppointmentAddress)
    TextView tvAppointmentAddress;
    @Bind(R.id.tvAppointmentTime)
    TextView tvAppointmentTime;
    @Bind(R.id.llAppointment)
    LinearLayout llAppointment;
    /**
     * Bill id from the ExpressId extra; the list screen only launches this screen when that id is
     * non-empty.
     */
    private String expressId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_send_detail);
        // Views must be bound before the request is fired, since its callback writes into them.
        ButterKnife.bind(this);
        init();
        getDetailById();
    }

    private void init() {
        setTitle("订单详情");
        expressId = getIntent().getStringExtra("ExpressId");
    }

    @OnClick(R.id.tvTake)
    public void onClick() {
    }

    /***
     * 获取详情
     */
    private void getDetailById(){
        showProcess();
        RequestParams params = new RequestParams("utf-8");
        params.addQueryStringParameter("login_token", AppConstants.expressToken);
        params.addQueryStringParameter("login_mobile", AppConstants.USERINFO.getPhone());
        // The same fixed r_type as the list request; id selects the single bill.
        params.addQueryStringParameter("r_type","1");
        params.addQueryStringParameter("id",expressId);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                Config.EXPRESS_GET_SEND_EXPRESS_DETAIL_BY_ID, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        LogForYJP.i(TAG, "getDetailById-->onSuccess: " + decodeUnicode(responseInfo.result));
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // Any status other than 1 shows a toast and leaves the layout with its
                            // initial text.
                            if(jsonObject.optInt("status")==1){
                                parseJson(jsonObject);
                            }else{
                                showCustomToast("获取详情失败，请稍后再试");
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON is only printed; no toast is shown in that
                            // case.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取详情失败，错误信息："+e+"   "+s);
                        LogForYJP.i(TAG, "getDetailById-->onFailure: " + e+"   "+s);
                    }
                }
        );

    }

    private void parseJson(JSONObject jsonObject) {
        // The sendbill member is read as a string and converted into an ExpressSend; optString
        // yields an empty string when the member is absent.
        ExpressSend mExpressSend=JSONBuilder.getBuilder().jsonToObject(jsonObject.optString("sendbill"),ExpressSend.class);
        if (mExpressSend!=null) {
            String status = mExpressSend.getSendbill_status();
            // Portrait, nickname and phone come from the stored user info, not from the bill.
            ImageLoader.getInstance().displayImage(AppConstants.USERINFO.getSmallPortrait(), civIcon, App.getPortraitImageLoaderDisplayOpition());
            tvState.setText(status);
            tvName.setText(AppConstants.USERINFO.getNickName());
            tvMobile.setText(AppConstants.USERINFO.getPhone());
            // An empty or null bill number shows placeholder text instead of a blank field.
            if(!TextUtils.isEmpty(mExpressSend.getBill_number())){
                tvDeliveryNum.setText(mExpressSend.getBill_number());
            }else{
                tvDeliveryNum.setText("尚未收件");
            }
            tvOrderNum.setText(mExpressSend.getBarcode());
            tvReceiverPerson.setText(mExpressSend.getRec_name());
            tvReceiverMobile.setText(mExpressSend.getRec_mobile());
            tvReceiverAddress.setText(mExpressSend.getRec_address());
            // is_baojia of 1 shows the yes label; any other value, including 0, shows no.
            tvIszKeepValue.setText(mExpressSend.getIs_baojia()==1?"是":"否");
            tvSendType.setText(mExpressSend.getJijian_fangshi_format());
            // A jijian_fangshi of 0 hides the whole appointment section; any other value, e.g. 1,
            // shows it and fills the pickup address and time.
            if(mExpressSend.getJijian_fangshi()==0){
                llAppointment.setVisibility(View.GONE);
            }else{
                llAppointment.setVisibility(View.VISIBLE);
                tvAppointmentAddress.setText(mExpressSend.getSend_address());
                tvAppointmentTime.setText(mExpressSend.getPick_time());
            }
        }else{
            // A null conversion result shows a toast and leaves every field untouched.
            showCustomToast("没有获取到相关数据");
        }

    }
}
