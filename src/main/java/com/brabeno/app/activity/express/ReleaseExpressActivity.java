/*
 * Collects the details of a new express shipment and posts them to the server. Each row tap in
 * onClick opens a picker activity under its own request code, and onActivityResult writes the
 * chosen name into a text view and the chosen id into a field. The radio listeners set the fragile
 * and declared-value flags. Tapping the title-bar action runs validate, which copies view text
 * into the request fields, and only if that passes does saveExpress send everything and close the
 * screen with RESULT_OK when the reply status is 1. The region and pick-time pickers depend on
 * earlier choices, and onClick checks for those first.
 */
package com.brabeno.app.activity.express;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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
import com.brabeno.app.model.ExpressSendArea;
import com.brabeno.app.model.ExpressSendCompany;
import com.brabeno.app.model.ExpressSendPoint;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.LogForYJP;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc :新增寄件--->填写信息页面
 */
public class ReleaseExpressActivity extends NormalActivity {
    /**
     * Each request code is distinct so that onActivityResult can tell which picker returned. Codes
     * 100 and 101 open the same address list and differ only in which side, receiver or sender,
     * the result fills.
     */
    private static final int REQUEST_CODE_RECEIVER_ADDRESS = 100;
    private static final int REQUEST_CODE_SEND_ADDRESS = 101;
    private static final int REQUEST_CODE_SEND_COMPANY = 102;
    private static final int REQUEST_CODE_SEND_POINT = 103;
    private static final int REQUEST_CODE_SELECT_PROVINCE = 104;
    private static final int REQUEST_CODE_SELECT_CITY = 105;
    private static final int REQUEST_CODE_SELECT_AREA = 106;
    private static final int REQUEST_CODE_SELECT_SEND_TYPE = 107;
    private static final int REQUEST_CODE_SELECT_PICK_TIME = 108;
    /**
     * The region_lv fields form a chain of parent ids. region_lv1 is fixed and passed as the
     * parent for the province list, and the chosen province id becomes region_lv2 and the parent
     * for cities. The city id becomes region_lv3 and the parent for areas, and the area id is
     * region_lv4. fwz_id comes from the chosen send point and gates the pick-time picker, while
     * delivery_id comes from the chosen company.
     */
    private String delivery_id, region_lv1 = "1", region_lv2, region_lv3, region_lv4, fwz_id, school_id;
    /**
     * Receiver address handed in by the launching screen; only init reads it.
     */
    private DeliveryAddress sendToAddress;
    /**
     * Most of these strings are snapshots of the form written by validate and read by saveExpress,
     * so saveExpress must follow a passing validate. jijian_fangshi, pick_fee and pick_time are
     * set in onActivityResult instead, and validate may overwrite the last two.
     */
    private String consignee, address, mobile, send_name, send_address, send_mobile, item_weight, baojia_amount, from, jijian_fangshi, pick_fee, pick_time;
    private String send_unit, unit_name, zip, remark;
    /**
     * is_yisuipin and is_baojia hold 0 or 1. They start at 0, change only in the radio-group
     * listeners, and are sent as strings.
     */
    private int is_yisuipin = 0, is_baojia = 0, bill_type;
    @Bind(R.id.rgDeclarationValue)
    RadioGroup rgDeclarationValue;
    @Bind(R.id.rgFragile)
    RadioGroup rgFragile;
    @Bind(R.id.llDeclarationValue)
    LinearLayout llDeclarationValue;
    @Bind(R.id.tvReceiverName)
    TextView tvReceiverName;
    @Bind(R.id.tvReceiverAddress)
    TextView tvReceiverAddress;
    @Bind(R.id.tvReceiverMobile)
    TextView tvReceiverMobile;
    @Bind(R.id.tvSendName)
    TextView tvSendName;
    @Bind(R.id.tvSendAddress)
    TextView tvSendAddress;
    @Bind(R.id.tvSendMobile)
    TextView tvSendMobile;
    @Bind(R.id.tvCollege)
    TextView tvCollege;
    @Bind(R.id.tvSendPoint)
    TextView tvSendPoint;
    @Bind(R.id.etWeight)
    EditText etWeight;
    @Bind(R.id.tvSendCompany)
    TextView tvSendCompany;
    @Bind(R.id.etDeclarationValue)
    EditText etDeclarationValue;
    @Bind(R.id.tvSendType)
    TextView tvSendType;
    @Bind(R.id.tvProvince)
    TextView tvProvince;
    @Bind(R.id.tvCity)
    TextView tvCity;
    @Bind(R.id.tvArea)
    TextView tvArea;
    /**
     * The service-charge and pick-time rows are shown only while the chosen send type id is "1".
     */
    @Bind(R.id.tvServiceCharge)
    TextView tvServiceCharge;
    @Bind(R.id.llServiceCharge)
    LinearLayout llServiceCharge;
    @Bind(R.id.tvPickTime)
    TextView tvPickTime;
    @Bind(R.id.llPickTime)
    LinearLayout llPickTime;
    @Bind(R.id.llReceiverAddress)
    LinearLayout llReceiverAddress;
    @Bind(R.id.llReceiverMobile)
    LinearLayout llReceiverMobile;
    @Bind(R.id.llSendAddress)
    LinearLayout llSendAddress;
    @Bind(R.id.llSendMobile)
    LinearLayout llSendMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The layout must be set before ButterKnife.bind looks up views, and
        // binding must finish before init and addListener touch the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_release);
        ButterKnife.bind(this);
        init();
        addListener();
    }

    private void addListener() {
        // Checking the declared-value yes button sets is_baojia to 1 and reveals the amount input.
        // Any other checked id, including -1 when the group is cleared, sets 0 and hides the
        // input, and validate then stops requiring an amount.
        rgDeclarationValue.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbDeclarationValueYes) {
                    is_baojia = 1;
                    llDeclarationValue.setVisibility(View.VISIBLE);
                } else {
                    is_baojia = 0;
                    llDeclarationValue.setVisibility(View.GONE);
                }
            }
        });
        // Same pattern for the fragile flag, but with no visibility change.
        rgFragile.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbFragileYes) {
                    is_yisuipin = 1;
                } else {
                    is_yisuipin = 0;
                }
            }
        });
    }

    private void init() {
        setTitle("填写信息");
        setRightTitle("提交");
        // The sender tag decides whether the receiver is prefilled. Only the exact value
        // DeliveryAddressListActivity prefills it; a missing or different value leaves the
        // receiver for the picker.
        from = getIntent().getStringExtra("from");//标识这个activity是从哪里启动的。
        sendToAddress = (DeliveryAddress) getIntent().getSerializableExtra("SendToAddress");
        if (!TextUtils.isEmpty(from) && from.equals("DeliveryAddressListActivity")) {
            // Prefill sets only the text views, so the receiver address and mobile rows keep their
            // layout visibility. A picker result, by contrast, makes those rows visible.
            if (sendToAddress != null) {
                tvReceiverName.setText(sendToAddress.getName());
                tvReceiverAddress.setText(sendToAddress.getAddress());
                tvReceiverMobile.setText(sendToAddress.getPhone());
            }
        }
    }

    /* desc:btnClick event
     * parm:v ---> control view
     * return:无
     */
    @Override
    @OnClick({R.id.tv_titlebar_right, R.id.llReveiverName, R.id.llSendPoint, R.id.llSendCompany, R.id.llSendType, R.id.llProvince,
            R.id.llReceiverAddress, R.id.llReceiverMobile, R.id.llPickTime, R.id.llSendName, R.id.llSendAddress, R.id.llSendMobile, R.id.llArea, R.id.llCity, R.id.llCollege})
    public void onClick(View v) {
        // Each case either launches a picker or, when a prerequisite choice is missing, shows a
        // prompt instead and launches nothing.
        switch (v.getId()) {
            case R.id.tv_titlebar_right:
                // validate returns true on failure, so a failed check stops here after its own
                // toast and no request is sent.
                if (validate()) return;
                saveExpress();
                break;
            case R.id.llReveiverName:
                startActivityForResult(new Intent(this, DeliveryAddressListActivity.class), REQUEST_CODE_RECEIVER_ADDRESS);
                break;
            case R.id.llSendName:
                // Opens the same address list as the receiver row; only the request code differs.
                startActivityForResult(new Intent(this, DeliveryAddressListActivity.class), REQUEST_CODE_SEND_ADDRESS);
                break;
            case R.id.llSendPoint:
                startActivityForResult(new Intent(this, SelectSendPointActivity.class), REQUEST_CODE_SEND_POINT);
                break;
            case R.id.llSendCompany:
                // fwz_id is passed as chosen so far and may still be null if no send point has
                // been picked.
                startActivityForResult(new Intent(this, SelectSendCompanyActivity.class)
                        .putExtra("fwz_id", fwz_id), REQUEST_CODE_SEND_COMPANY);
                break;
            case R.id.llSendType:
                startActivityForResult(new Intent(this, SelectSendTypeActivity.class), REQUEST_CODE_SELECT_SEND_TYPE);
                break;
            case R.id.llProvince:
                // The province list is requested with region_lv1 as its parent id and is always
                // allowed.
                startActivityForResult(new Intent(this, ExpressSelectAreaActivity.class)
                        .putExtra("Title", "请选择省份")
                        .putExtra("pid", region_lv1), REQUEST_CODE_SELECT_PROVINCE);
                break;
            case R.id.llCity:
                // Cities use the chosen province id as their parent, so without region_lv2 the
                // user is told to pick a province first.
                if (TextUtils.isEmpty(region_lv2)) {
                    showCustomToast("请先选择省");
                } else {
                    startActivityForResult(new Intent(this, ExpressSelectAreaActivity.class)
                            .putExtra("pid", region_lv2)
                            .putExtra("Title", "请选择市"), REQUEST_CODE_SELECT_CITY);
                }
                break;
            case R.id.llArea:
                // Areas need both levels. The province is checked first, so the prompt names the
                // earliest missing step.
                if (TextUtils.isEmpty(region_lv2)) {
                    showCustomToast("请先选择省");
                } else if (TextUtils.isEmpty(region_lv3)) {
                    showCustomToast("请先选择市");
                } else {
                    startActivityForResult(new Intent(this, ExpressSelectAreaActivity.class)
                            .putExtra("pid", region_lv3).putExtra("Title", "请选择区"), REQUEST_CODE_SELECT_AREA);
                }
                break;
            case R.id.llPickTime:
                // Pick times are listed per send point, so this picker needs fwz_id and is blocked
                // until a send point is chosen.
                if (TextUtils.isEmpty(fwz_id)) {
                    showCustomToast("请先选择寄件网点");
                } else {
                    startActivityForResult(new Intent(this, SelectPickTimeActivity.class)
                            .putExtra("fwz_id", fwz_id), REQUEST_CODE_SELECT_PICK_TIME);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as backing out of a picker, is ignored and leaves
        // the current choices unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_RECEIVER_ADDRESS:
                    DeliveryAddress receiverAddress = (DeliveryAddress) data.getSerializableExtra("DeliveryAddress");
                    // An address missing its name, address or phone is rejected and the list
                    // reopens under the same code. The user loops until they pick a complete
                    // address or cancel.
                    if (receiverAddress == null || TextUtils.isEmpty(receiverAddress.getName()) || TextUtils.isEmpty(receiverAddress.getAddress()) || TextUtils.isEmpty(receiverAddress.getPhone())) {
                        showCustomToast("您选择的地址信息不完善，请先完善地址信息");
                        startActivityForResult(new Intent(this, DeliveryAddressListActivity.class), REQUEST_CODE_RECEIVER_ADDRESS);
                    } else {
                        tvReceiverName.setText(receiverAddress.getName());
                        tvReceiverAddress.setText(receiverAddress.getAddress());
                        tvReceiverMobile.setText(receiverAddress.getPhone());
                        // The address and mobile rows become visible once real values exist.
                        llReceiverAddress.setVisibility(View.VISIBLE);
                        llReceiverMobile.setVisibility(View.VISIBLE);
                    }
                    break;
                case REQUEST_CODE_SEND_ADDRESS:
                    DeliveryAddress sendAddress = (DeliveryAddress) data.getSerializableExtra("DeliveryAddress");
                    if (sendAddress == null || TextUtils.isEmpty(sendAddress.getName()) || TextUtils.isEmpty(sendAddress.getAddress()) || TextUtils.isEmpty(sendAddress.getPhone())) {
                        showCustomToast("您选择的地址信息不完善，请先完善地址信息");
                        startActivityForResult(new Intent(this, DeliveryAddressListActivity.class), REQUEST_CODE_SEND_ADDRESS);
                    } else {
                        tvSendName.setText(sendAddress.getName());
                        tvSendAddress.setText(sendAddress.getAddress());
                        tvSendMobile.setText(sendAddress.getPhone());
                        llSendAddress.setVisibility(View.VISIBLE);
                        llSendMobile.setVisibility(View.VISIBLE);
                    }
                    break;
                case REQUEST_CODE_SEND_POINT:
                    ExpressSendPoint sendPoint = (ExpressSendPoint) data.getSerializableExtra("ExpressSendPoint");
                    if (sendPoint != null) {
                        tvSendPoint.setText(sendPoint.getName());
                        fwz_id = sendPoint.getId();
                    }
                    break;
                case REQUEST_CODE_SEND_COMPANY:
                    ExpressSendCompany sendCompany = (ExpressSendCompany) data.getSerializableExtra("ExpressSendCompany");
                    if (sendCompany != null) {
                        tvSendCompany.setText(sendCompany.getName());
                        delivery_id = sendCompany.getId();
                    }
                    break;
                case REQUEST_CODE_SELECT_SEND_TYPE:
                    // The send-type picker returns its choice under the ExpressSendPoint key and
                    // type, so its id and name are read the same way as a send point.
                    ExpressSendPoint sendType = (ExpressSendPoint) data.getSerializableExtra("ExpressSendPoint");
                    if (sendType != null) {
                        tvSendType.setText(sendType.getName());
                        jijian_fangshi = sendType.getId();
                        // Send type id "1" shows the service-charge and pick-time rows. Any other
                        // id, including a later change away from "1", hides them again, and
                        // saveExpress sends the pick fields only for "1".
                        if ("1".equals(jijian_fangshi)) {
                            llServiceCharge.setVisibility(View.VISIBLE);
                            llPickTime.setVisibility(View.VISIBLE);
                        } else {
                            llServiceCharge.setVisibility(View.GONE);
                            llPickTime.setVisibility(View.GONE);
                        }
                    }
                    break;
                case REQUEST_CODE_SELECT_PROVINCE:
                    ExpressSendArea province = (ExpressSendArea) data.getSerializableExtra("ExpressSendArea");
                    if (province != null) {
                        tvProvince.setText(province.getName());
                        region_lv2 = province.getId();
                    }
                    break;
                case REQUEST_CODE_SELECT_CITY:
                    ExpressSendArea city = (ExpressSendArea) data.getSerializableExtra("ExpressSendArea");
                    if (city != null) {
                        tvCity.setText(city.getName());
                        region_lv3 = city.getId();
                    }
                    break;
                case REQUEST_CODE_SELECT_AREA:
                    ExpressSendArea area = (ExpressSendArea) data.getSerializableExtra("ExpressSendArea");
                    if (area != null) {
                        tvArea.setText(area.getName());
                        region_lv4 = area.getId();
                    }
                    break;
                case REQUEST_CODE_SELECT_PICK_TIME:
                    ExpressPickTime pickTime = (ExpressPickTime) data.getSerializableExtra("ExpressPickTime");
                    if (pickTime != null) {
                        tvPickTime.setText(pickTime.getTitle());
                        // One pick-time entry supplies both the shown title and its fee. Both are
                        // kept in fields as well as in the views.
                        tvServiceCharge.setText(pickTime.getPaijian_fee());
                        pick_time = pickTime.getTitle();
                        pick_fee = pickTime.getPaijian_fee();
                    }
                    break;
            }
        }
    }

    /**
     * desc:验证寄件信息是否填写完整
     * parm:
     * return:true:验证失败，false：验证成功
     */
    private boolean validate() {
        // Receiver name is the only receiver field checked here. Address and mobile are copied as
        // they are, since the picker path already rejects addresses without them.
        if (TextUtils.isEmpty(tvReceiverName.getText().toString().trim())) {
            showCustomToast("请选择收件人");
            return true;
        } else {
            consignee = tvReceiverName.getText().toString().trim();
        }
        address = tvReceiverAddress.getText().toString().trim();
        mobile = tvReceiverMobile.getText().toString().trim();

        if (TextUtils.isEmpty(tvSendName.getText().toString().trim())) {
            showCustomToast("请选择寄件人");
            return true;
        } else {
            send_name = tvSendName.getText().toString().trim();
        }
        send_address = tvSendAddress.getText().toString().trim();
        send_mobile = tvSendMobile.getText().toString().trim();
        // Identical names reject the form; for example, receiver "A" with sender "A" fails. The
        // comparison is exact and runs on trimmed text.
        if (consignee.equals(send_name)) {
            showCustomToast("收寄人姓名不能相同");
            return true;
        }
        // An amount is required only while the declared-value flag is 1. The text is still copied
        // when the flag is 0, but saveExpress leaves it out.
        if (1 == is_baojia && TextUtils.isEmpty(etDeclarationValue.getText().toString().trim())) {
            showCustomToast("请输入保价金额");
            return true;
        }
        baojia_amount = etDeclarationValue.getText().toString().trim();
        // Weight may be empty, in which case saveExpress omits it.
        item_weight = etWeight.getText().toString().trim();

        // The pick fields are recopied from the views unless the send type is "1" with no pick
        // time chosen. For type "1" with a chosen time they are refreshed from the views that
        // onActivityResult filled. For other types the copied values are not sent.
        if (!"1".equals(jijian_fangshi) || !TextUtils.isEmpty(pick_time)) {
            pick_fee = tvServiceCharge.getText().toString().trim();
            pick_time = tvPickTime.getText().toString().trim();
        }

        // Reaching this point means every check passed and the request fields are filled.
        return false;
    }

    /**
     * desc:保存寄件信息
     * parm:无
     * return:无
     */
    private void saveExpress() {
        // Both callbacks stop the progress indicator, so every finished request hides it.
        showProcess();
        // Every value travels as a UTF-8 query-string parameter on a POST. The login token and
        // phone come from shared app state rather than from the form.
        RequestParams params = new RequestParams("utf-8");
        params.addQueryStringParameter("login_token", AppConstants.expressToken);
        params.addQueryStringParameter("login_mobile", AppConstants.USERINFO.getPhone());
        params.addQueryStringParameter("r_type", "1");
        params.addQueryStringParameter("consignee", consignee);
        params.addQueryStringParameter("address", address);
        params.addQueryStringParameter("mobile", mobile);
        params.addQueryStringParameter("send_name", send_name);
        params.addQueryStringParameter("send_address", send_address);
        params.addQueryStringParameter("send_mobile", send_mobile);
        params.addQueryStringParameter("is_yisuipin", "" + is_yisuipin);
        params.addQueryStringParameter("is_baojia", "" + is_baojia);
        // Some parameters are conditional: the declared amount only when is_baojia is 1, the pick
        // fee and time only for send type "1", and the weight only when typed. The region and id
        // parameters are always added, even when they have not been chosen yet.
        if (1 == is_baojia) {
            params.addQueryStringParameter("baojia_amount", baojia_amount);
        }
        params.addQueryStringParameter("itxedu_school_code", AppConstants.indexCollegeId);
        params.addQueryStringParameter("fwz_id", fwz_id);
        params.addQueryStringParameter("delivery_id", delivery_id);
        params.addQueryStringParameter("region_lv1", region_lv1);
        params.addQueryStringParameter("region_lv2", region_lv2);
        params.addQueryStringParameter("region_lv3", region_lv3);
        params.addQueryStringParameter("region_lv4", region_lv4);
        params.addQueryStringParameter("jijian_fangshi", jijian_fangshi);
        if ("1".equals(jijian_fangshi)) {
            params.addQueryStringParameter("pick_fee", pick_fee);
            params.addQueryStringParameter("pick_time", pick_time);
        }
        if (!TextUtils.isEmpty(item_weight)) {
            params.addQueryStringParameter("item_weight", item_weight);
        }
        HttpUtils httpUtils = new HttpUtils();
        // The callbacks run once the request completes; this method returns without waiting for
        // them.
        httpUtils.send(HttpRequest.HttpMethod.POST,
                Config.EXPRESS_SAVE,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "sendExpress-->onSuccess: " + decodeUnicode(responseInfo.result));
                        stopProcess();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // Only status 1 counts as success. A missing status reads as 0 through
                            // optInt and shows the failure toast, while success returns RESULT_OK
                            // to the caller and closes the screen.
                            if (jsonObject.optInt("status") == 1) {
                                showCustomToast("保存寄件信息成功");
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                showCustomToast("保存寄件信息失败，请稍后再试");
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON is only printed as a stack trace. The
                            // spinner has already stopped, but no toast is shown.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        // Transport failures show the exception and message text to the user and
                        // log the same text.
                        showCustomToast("保存寄件信息失败，错误信息：" + e + "   " + s);
                        LogForYJP.i(TAG, "sendExpress-->onFailure: " + e + "   " + s);
                    }
                });
    }

}
