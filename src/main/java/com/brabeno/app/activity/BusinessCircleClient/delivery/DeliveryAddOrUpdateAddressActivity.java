/*
 * Lets the user create or edit a delivery address, then save, update or delete it on the server.
 * onCreate binds the views, asks for the device location and runs init. init picks edit mode when
 * the incoming DeliveryAddress has an id, and create mode with a fresh DeliveryAddress otherwise.
 * Form values reach mAddress only through checkValues, before save or update serialise mAddress to
 * JSON. Coordinates come either from the picker screen via onActivityResult or from getLocation.
 * Each network call shows a progress indicator and treats a JSON code of 200 as success, finishing
 * with RESULT_OK.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PickerSchoolCoordActivity;
import com.brabeno.app.model.DeliveryAddress;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CheckInput;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class DeliveryAddOrUpdateAddressActivity extends NormalActivity
        implements App.YDTLocationListener {
    /**
     * onActivityResult matches this code to recognise the coordinate picker's reply.
     */
    private static final int REQUESTCODE_ADDRESS = 100;
    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.rgGender)
    RadioGroup rgGender;
    @Bind(R.id.etTel)
    EditText etTel;
    @Bind(R.id.etAddress)
    TextView etAddress;
    @Bind(R.id.etDoorNum)
    EditText etDoorNum;
    /**
     * After init this is never null. Whether its id is empty decides save versus update and hides
     * the delete action.
     */
    private DeliveryAddress mAddress;
    /**
     * -1 means no gender chosen yet, and checkValues rejects the form while it stays -1. The radio
     * listener sets 0 for rbMale and 1 for rbFemale.
     */
    private int gender = -1;
    @Bind(R.id.tvDeleteAddress)
    TextView tvDeleteAddress;
    /**
     * Most recent coordinates from the location callback or the picker; both start at 0.
     */
    private double longitude = 0, latitude = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_add_or_update_address);
        // Views must be bound before init below, because init and fillView write to the bound
        // fields.
        ButterKnife.bind(this);
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);
        init();
        addListener();
    }

    private void init() {
        // Edit mode needs both an extra and a non-empty id. An extra without an id is replaced by
        // a blank address and handled as new.
        mAddress = (DeliveryAddress) getIntent().getSerializableExtra("DeliveryAddress");
        if (mAddress != null && !TextUtils.isEmpty(mAddress.getId())) {
            setTitle("编辑地址");
            fillView();
        } else {
            mAddress = new DeliveryAddress();
            setTitle("新增地址");
            // A new address has nothing to delete on the server, so the delete action is hidden.
            tvDeleteAddress.setVisibility(View.GONE);
        }
        setRightTitle("保存");
    }

    private void addListener() {
        // A checked id other than the two gender buttons leaves gender unchanged.
        rgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbMale) {
                    gender = 0;
                } else if (checkedId == R.id.rbFemale) {
                    gender = 1;
                }
            }
        });
    }

    private void fillView() {
        etName.setText(mAddress.getName());
        // gender is copied directly because init runs before addListener, so the check calls below
        // fire no listener yet. A stored sex other than 0 or 1 checks no button but is still kept
        // in gender.
        gender = mAddress.getSex();
        if (gender == 0) {
            rgGender.check(R.id.rbMale);
        } else if (gender == 1) {
            rgGender.check(R.id.rbFemale);
        }
        etTel.setText(mAddress.getPhone());
        etAddress.setText(mAddress.getAddress());
        etDoorNum.setText(mAddress.getHouseNumber());
    }

    @OnClick({R.id.tv_titlebar_right, R.id.llAddress, R.id.tvDeleteAddress})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llAddress:
                // Seeds the picker with the address's stored coordinates, sending a null
                // coordinate as 0.0. The chosen place comes back through onActivityResult under
                // REQUESTCODE_ADDRESS.
                Intent in = new Intent(this, PickerSchoolCoordActivity.class);
                if (mAddress != null) {
                    in.putExtra("longitude", mAddress.getLongitude() == null ? 0.0 : mAddress.getLongitude());
                    in.putExtra("latitude", mAddress.getLatitude() == null ? 0.0 : mAddress.getLatitude());
                } else {
                    in.putExtra("longitude", longitude);
                    in.putExtra("latitude", latitude);
                }
                startActivityForResult(in, REQUESTCODE_ADDRESS);
                break;
            case R.id.tv_titlebar_right:
                // checkValues both validates the form and copies it into mAddress, so it must run
                // before save or update serialise the address. An empty id means a new address,
                // sent by POST; otherwise it is sent by PUT.
                if (checkValues()) {
                    if (TextUtils.isEmpty(mAddress.getId())) {
                        save();
                    } else {
                        update();
                    }
                }
                break;
            case R.id.tvDeleteAddress:
                // The listener is attached to okButton after CustomDialog, and it dismisses dialog
                // before sending the delete. Cancelling sends nothing.
                if (!TextUtils.isEmpty(mAddress.getId())) {
                    CustomDialog(DeliveryAddOrUpdateAddressActivity.this, "提示", "确定要删除这条收货地址吗？", 0);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            delete();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Sends a DELETE with the token, user id and address id as query parameters. Success finishes
     * with RESULT_OK and no data. Any other code, a parse error or a transport failure keeps the
     * screen open and shows a toast.
     */
    private void delete() {
        if (NetworkState.hasInternet(this)) {
            this.showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("deliveryAddressId", mAddress.getId());
            httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.DELETE_ADDRESS, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogForYJP.i(TAG, "delete--onSuccess: " + responseInfo.result);
                    try {
                        // A body that is not JSON, or that lacks code or message, falls to the
                        // catch and is shown as a failure.
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        if (jsonObject.getInt("code") == 200) {     //  成功
                            stopProcess();
                            showCustomToast("删除地址成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            stopProcess();
                            showCustomToast("删除地址失败，错误码：" + jsonObject.getInt("code") + "，错误信息" + jsonObject.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        stopProcess();
                        showCustomToast("删除地址失败：" + e.getMessage());
                    } finally {
                        stopProcess();
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("删除地址失败：" + s);
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Sends the whole mAddress, id included, as a UTF-8 JSON body with PUT. The token and user id
     * still travel as query parameters.
     */
    private void update() {
        if (NetworkState.hasInternet(this)) {
            this.showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

            String jsonAddress = "";
            try {
                jsonAddress = JSONBuilder.getBuilder().toJson(mAddress);
                StringEntity se = new StringEntity(jsonAddress, "utf-8");
                params.setHeader("Content-Type", "application/json");
                params.setBodyEntity(se);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            httpUtils.send(HttpRequest.HttpMethod.PUT, Config.UPDATE_ADDRESS, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogForYJP.i(TAG, "update--onSuccess: " + responseInfo.result);
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        if (jsonObject.getInt("code") == 200) {     //  成功
                            stopProcess();
                            showCustomToast("更新地址成功");
                            // No intent is returned here, unlike save, which hands back the stored
                            // address. The caller only learns that the address changed.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            stopProcess();
                            showCustomToast("更新地址失败，错误码：" + jsonObject.getInt("code") + "，错误信息" + jsonObject.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        stopProcess();
                        showCustomToast("更新地址失败：" + e.getMessage());
                    } finally {
                        stopProcess();
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("更新地址失败：" + s);
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Posts the new address, whose id is still empty, as a JSON body. A 200 reply is expected to
     * carry the stored address in its body field, and that address is returned to the caller.
     */
    private void save() {
        if (NetworkState.hasInternet(this)) {
            this.showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

            String jsonAddress = "";
            try {
                jsonAddress = JSONBuilder.getBuilder().toJson(mAddress);
                StringEntity se = new StringEntity(jsonAddress, "utf-8");
                params.setHeader("Content-Type", "application/json");
                params.setBodyEntity(se);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            httpUtils.send(HttpRequest.HttpMethod.POST, Config.SAVE_ADDRESS, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogForYJP.i(TAG, "save--onSuccess: " + responseInfo.result);
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        if (jsonObject.getInt("code") == 200) {     //  成功
                            // mAddress is replaced by the parsed reply body, so the caller
                            // receives the server's version rather than the form's copy. If body
                            // is missing, optString gives an empty string and the parse outcome
                            // decides which branch follows.
                            mAddress = JSONBuilder.getBuilder().jsonToObject(jsonObject.optString("body"), DeliveryAddress.class);
                            stopProcess();
                            showCustomToast("添加地址成功");
                            Intent data = new Intent();
                            data.putExtra("DeliveryAddress", mAddress);
                            setResult(RESULT_OK, data);
                            finish();
                        } else {
                            stopProcess();
                            showCustomToast("添加地址失败，错误码：" + jsonObject.getInt("code") + "，错误信息" + jsonObject.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        stopProcess();
                        showCustomToast("添加地址失败：" + e.getMessage());
                    } finally {
                        stopProcess();
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("添加地址失败：" + s);
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Checks name, phone, address, house number, gender and coordinates in that order, stopping
     * with a toast at the first problem. Each field that passes is written into mAddress at once,
     * so a failed check can leave earlier fields already updated.
     */
    private boolean checkValues() {
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showCustomToast("请输入收货人姓名");
            return false;
        } else {
            mAddress.setName(name);
        }

        // An empty phone gets its own message before CheckInput.isMobileNO judges the format.
        String phone = etTel.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showCustomToast("请输入收货人手机号");
            return false;
        } else if (!CheckInput.isMobileNO(phone)) {
            showCustomToast("请输入正确的手机号");
            return false;
        } else {
            mAddress.setPhone(phone);
        }

        String address = etAddress.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            showCustomToast("请选择收货地址");
            return false;
        } else {
            mAddress.setAddress(address);
        }

        String houseNumber = etDoorNum.getText().toString().trim();
        if (TextUtils.isEmpty(houseNumber)) {
            showCustomToast("请输入门牌号等详细信息");
            return false;
        } else {
            mAddress.setHouseNumber(houseNumber);
        }
        if (gender == -1) {
            showCustomToast("请选择性别");
            return false;
        } else {
            mAddress.setSex(gender);
        }

        // These locals shadow the fields, so only the coordinates stored in mAddress count. A pair
        // of exactly 0.0 and 0.0, which includes both values being null, means no location; for
        // example, an untouched edit of an address without coordinates fails here.
        double latitude = 0, longitude = 0;
        latitude = mAddress.getLatitude() == null ? 0.0 : mAddress.getLatitude();
        longitude = mAddress.getLongitude() == null ? 0.0 : mAddress.getLongitude();
        if (latitude == 0.0 && longitude == 0.0) {
            showCustomToast("收货地址无效，请重新选择地址!");
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's coordinates overwrite both the fields and mAddress, so a picked place wins
        // over the device fix. Missing extras read as 0 and will then fail checkValues.
        if (requestCode == REQUESTCODE_ADDRESS && resultCode == RESULT_OK) {
            String address = data.getStringExtra("address");
            latitude = data.getDoubleExtra("latitude", 0);
            longitude = data.getDoubleExtra("longitude", 0);
            mAddress.setLongitude(longitude);
            mAddress.setLatitude(latitude);
            etAddress.setText(address);
        } else if (requestCode == 123 && resultCode == RESULT_OK) {
            // For request code 123 the same setup as onCreate runs again: the location listener,
            // the location request, init and addListener.
            App.getInstance().setYDTLocationListener(this);
            App.getInstance().startGetCurrentLocation(this);
            init();
            addListener();
        }
    }

    /**
     * Receives the device fix. For a new address whose text is still empty, the fix is also stored
     * in mAddress, so an untouched form can pass the coordinate check. A loaded or already filled
     * address keeps its coordinates.
     */
    @Override
    public void getLocation(BDLocation location) {
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            if (mAddress != null && TextUtils.isEmpty(mAddress.getId())
                    && TextUtils.isEmpty(etAddress.getText().toString().trim())) {
                mAddress.setLongitude(longitude);
                mAddress.setLatitude(latitude);
            }
            String address = etAddress.getText().toString().trim();
            // The address text is filled only while empty, so a picked or loaded address is never
            // overwritten by the fix.
            if (TextUtils.isEmpty(address)) {
                etAddress.setText(location.getAddrStr());
            }
        } else {
            // A null fix only shows a permission hint; the address can still be chosen through the
            // picker.
            showCustomToast("无法正常定位，请在应用管理中检查当前应用的定位权限");
        }
    }
}
