/*
 * Screen for recording a refuel of a college bus. On creation it fills in the driver's name and
 * loads the driving records offered for selection, and choosing a car triggers a lookup of that
 * car's last odometer reading. State is shared through drList, the matching names and codes arrays
 * that back the car picker, and tags on the car and petrol-type views that carry ids. Save runs
 * validate, which calls doInsertPetrol only once every field parses; doInsertPetrol posts the
 * record as JSON and closes the screen on success.
 */
package com.brabeno.app.activity.CollegeBus;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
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
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.CollegeBus.model.Petrol;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：加油
 */

public class FeulUpActivity extends NormalActivity {
    @Bind(R.id.btn_save)
    TextView btnSave;
    @Bind(R.id.tv_car_num)
    TextView tvCarNum;
    @Bind(R.id.ll_car)
    LinearLayout llCar;
    @Bind(R.id.tv_driver)
    TextView tvDriver;
    @Bind(R.id.tv_last_read)
    TextView tvLastRead;
    @Bind(R.id.tv_petrol_type)
    TextView tvPetrolType;
    @Bind(R.id.ll_petrol_type)
    LinearLayout llPetrolType;
    @Bind(R.id.et_price)
    EditText etPrice;
    @Bind(R.id.et_num)
    EditText etNum;
    @Bind(R.id.et_reading)
    EditText etReading;
    @Bind(R.id.et_gasoline_station_name)
    EditText etGasolineStationName;
    @Bind(R.id.et_gasoline_station_position)
    EditText etGasolineStationPosition;
    /**
     * Driving records from the latest car-list response; each one pairs a car number with the
     * record id that getLastReading sends.
     */
    private List<DrivingRecord> drList = new ArrayList<>();
    /**
     * names and codes hold car numbers and car ids at the same indexes as drList, for
     * showSelectDialog. The one-slot starting arrays are never shown, since showSelectCarNum opens
     * the dialog only when drList has entries, and they are replaced only by a non-empty response.
     */
    private String[] names = new String[1];
    private String[] codes = new String[1];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initViews, because binding looks up the views in this
        // layout.
        setContentView(R.layout.activity_feul_up);
        // Keeps the keyboard closed when the screen opens, even though the form contains edit
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initViews();
        // The driver lookup and the car list are independent requests, and their responses may
        // arrive in either order.
        getMyTrueName(AppConstants.TOKENINFO.getUserId());
        getCarsSelectList();
    }

    private void initViews() {
        // Fills the @Bind fields and attaches the click handler; every other method here uses
        // those fields, so this must run first.
        ButterKnife.bind(this);
        // Reacting to text changes means any change to the car number text refreshes the last
        // reading.
        tvCarNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing first makes validate reject a save until the new car's reading arrives,
                // so a reading from the previous car can't be submitted.
                tvLastRead.setText("");
                String carNum = s.toString();
                if (!TextUtils.isEmpty(carNum)) {
                    // The car id comes from the view's tag, so whatever sets the car number text
                    // must set the tag first; a null tag throws here.
                    String carId = tvCarNum.getTag().toString();
                    // Only the first record with a matching car number is used; with no match, no
                    // request is sent and the last reading stays empty.
                    for (DrivingRecord dr : drList) {
                        if (dr.getCarNum().equals(carNum)) {
                            //根据记录数据和车辆id获取车辆最后读数
                            getLastReading(dr.getId(), carId);
                            break;
                        }
                    }
                }
            }
        });
    }

    private void getMyTrueName(String userId) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", userId);
        // The response fills tvDriver with the member's name and tags it with the current user id;
        // a missing body, a type other than 0 to 2, or a null bean leaves the driver view as it
        // was.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_ORG_MEMBER_BY_USER_ID, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                try {
                    JSONObject json = new JSONObject(str);
                    if (json.getInt("code") == 200) {//如果有数据0是学生，1是老师，2是校友
                        if (json.has("body")) {
                            UserMember userMember = JSONBuilder.getBuilder().jsonToObject(json.getString("body"), UserMember.class);
                            switch (userMember.getType()) {
                                case 0:
                                    OrganStudentBean student = userMember.getStudentBean();
                                    if (student != null) {
                                        tvDriver.setText(student.getName());
                                        tvDriver.setTag(AppConstants.TOKENINFO.getUserId());
                                    }
                                    break;
                                case 1:
                                    OrganEmployeeBean teacher = userMember.getEmployeeBean();
                                    if (teacher != null) {
                                        tvDriver.setText(teacher.getName());
                                        tvDriver.setTag(AppConstants.TOKENINFO.getUserId());
                                    }
                                    break;
                                case 2:
                                    AlumniInfo alumni = userMember.getAlumniInfo();
                                    if (alumni != null) {
                                        tvDriver.setText(alumni.getName());
                                        tvDriver.setTag(AppConstants.TOKENINFO.getUserId());
                                    }
                                    break;
                            }

                        }
                    }
                } catch (Exception e) {
                    // Parse errors, including a body that doesn't map to UserMember, are only
                    // printed, and the driver view is left untouched.
                    e.printStackTrace();
                }
            }

            // Network failures are ignored, so the driver view stays as it was and no message is
            // shown.
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    private void getCarsSelectList() {
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // collegeId is read from a static field of CollegeBusIndexActivity, so that value must be
        // set before this screen loads cars.
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        http.send(HttpRequest.HttpMethod.GET,
                Config.CAR_GET_RECENT_DRIVING_RECORD_LIST_FOR_FEUL_UP, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String result = responseInfo.result.toString();
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.optInt("code") == 200) {
                                JSONArray ja = object.getJSONArray("body");
                                List<DrivingRecord> l = JSONBuilder.getBuilder().jsonToObjects(ja.toString(), DrivingRecord.class);
                                // The list is cleared before the null and size check, so an empty
                                // body leaves no cars selectable while names and codes keep their
                                // old contents.
                                drList.clear();
                                if (l != null && l.size() > 0) {
                                    drList.addAll(l);
                                    // Example: two records with car numbers A1 and B2 give names
                                    // {A1, B2}, with the matching car ids at indexes 0 and 1 of
                                    // codes.
                                    names = new String[drList.size()];
                                    codes = new String[drList.size()];
                                    for (int i = 0; i < drList.size(); i++) {
                                        names[i] = drList.get(i).getCarNum();
                                        codes[i] = drList.get(i).getCarId();
                                    }
                                }
                            } else {
                                showCustomToast(object.optInt("code") + " " + object.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        showCustomToast("获取车辆数据失败,稍后请重试");
                    }
                });
    }

    /**
     * 根据记录数据和车辆id获取车辆最后读数
     */
    private void getLastReading(String drId, String carId) {
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // recordId is the matched driving record's id and carId is the tag on tvCarNum, both taken
        // in afterTextChanged.
        params.addQueryStringParameter("recordId", drId);
        params.addQueryStringParameter("carId", carId);
        http.send(HttpRequest.HttpMethod.GET,
                Config.CAR_GET_LAST_READING, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String result = responseInfo.result.toString();
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.optInt("code") == 200) {
                                // The body is shown as text, but validate later requires it to
                                // parse as an int, so a non-integer body blocks saving.
                                String lastRe = object.optString("body");
                                tvLastRead.setText(lastRe);
                            } else {
                                showCustomToast(object.optInt("code") + " " + object.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // On failure tvLastRead stays cleared, so validate keeps reporting that the
                    // last reading is missing.
                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });
    }

    /**
     * 提交加油
     */
    private void doInsertPetrol() {
        // Disabling save stops a second submit while this request runs; each response path below
        // enables it again.
        btnSave.setEnabled(false);
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // The token goes in the query string, while the record itself goes in the JSON body.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        Petrol obj = new Petrol();
        obj.setUserId(AppConstants.TOKENINFO.getUserId());
        obj.setCarId(tvCarNum.getTag().toString());
        obj.setCarNum(tvCarNum.getText().toString());
        obj.setCollegeId(CollegeBusIndexActivity.collegeId);
        // These parses catch no errors because validate has already checked each text; calling
        // this method without validate can throw NumberFormatException.
        obj.setPetrolNum(Double.parseDouble(etNum.getText().toString()));
        obj.setPetrolPrice(Double.parseDouble(etPrice.getText().toString()));
        // validate checks only the visible text of tvPetrolType, so its tag must already hold the
        // type id when this runs.
        obj.setPetrolType(tvPetrolType.getTag().toString());
        // Both readings are sent as ints, matching the Integer.parseInt checks in validate.
        obj.setLastReading(Integer.parseInt(tvLastRead.getText().toString()));
        obj.setThisReading(Integer.parseInt(etReading.getText().toString()));
        obj.setGasStationName(etGasolineStationName.getText().toString());
        obj.setLocation(etGasolineStationPosition.getText().toString());

        // The header tells the server to read the body as JSON rather than as form fields.
        params.setHeader("Content-Type", "application/json");
        try {
            // The Petrol object is serialized to JSON and sent with UTF-8 encoding.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(obj), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(obj).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.POST,
                Config.CAR_INSERT_PETROL, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        // The progress dialog opened by showProcess now shows the submit message.
                        setProcessMsg("提交信息");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "insert petrol **************************" + responseInfo.result);
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            // getInt throws when code is absent, which falls into the catch and
                            // leaves the screen open.
                            int code = object.getInt("code");
                            stopProcess();
                            // Only a 200 closes the screen; any other code shows the server's
                            // message and keeps the form for another try.
                            if (code == 200) {
                                showCustomToast("保存成功");
                                finish();
                            } else {
                                showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        } finally {
                            // finally enables save again on both the parsed and the unparseable
                            // response paths.
                            btnSave.setEnabled(true);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("提交失败，请稍后重试..");
                        btnSave.setEnabled(true);
                    }
                });
    }

    private void showSelectCarNum(final TextView targetTextView) {
        if (drList != null && drList.size() > 0) {
            // names and codes are passed whole, so the dialog offers every loaded car; with no
            // records, a message is shown instead.
            showSelectDialog(names, codes, targetTextView);
        } else {
            showCustomToast("不存在可选的车辆");
        }
    }

    /**
     * 验证
     */
    private void validate() {
        // Checks run in order and stop at the first failure, so one tap shows one message: empty
        // fields first, then number formats, then the last reading.
        if (TextUtils.isEmpty(tvCarNum.getText().toString())) {
            showCustomToast("请选择车辆");
            return;
        }
        if (TextUtils.isEmpty(tvPetrolType.getText().toString())) {
            showCustomToast("请选择油品标号");
            return;
        }
        if (TextUtils.isEmpty(etPrice.getText().toString())) {
            showCustomToast("请输入单价");
            return;
        }
        if (TextUtils.isEmpty(etNum.getText().toString())) {
            showCustomToast("请输入加油数量");
            return;
        }
        if (TextUtils.isEmpty(etReading.getText().toString())) {
            showCustomToast("请输入路码表读数");
            return;
        }
        // Example: a price of 7.5 or an amount of 30 passes as a double, while 7,5 fails here.
        try {
            Double.parseDouble(etPrice.getText().toString());
        } catch (NumberFormatException e) {
            showCustomToast("请输入正确的单价");
            return;
        }
        try {
            Double.parseDouble(etNum.getText().toString());
        } catch (NumberFormatException e) {
            showCustomToast("请输入正确的加油数量");
            return;
        }
        // Example: 12000 passes, but 12000.5 is rejected because the reading must be a whole
        // number.
        try {
            // 读数提交时按整数解析
            Integer.parseInt(etReading.getText().toString());
        } catch (NumberFormatException e) {
            showCustomToast("请输入正确的路码表读数");
            return;
        }
        try {
            // tvLastRead is empty until getLastReading succeeds for the chosen car, so this check
            // blocks a save that would otherwise fail to parse in doInsertPetrol.
            Integer.parseInt(tvLastRead.getText().toString());
        } catch (NumberFormatException e) {
            showCustomToast("未获取到上次读数,请稍后重试");
            return;
        }
        // Reached only when every check has passed, which is what lets doInsertPetrol parse
        // without guarding.
        doInsertPetrol();
    }

    /**
     * One handler serves all three clickable views, which are told apart by id; the ViewBinder
     * attaches it to each of them.
     */
    @OnClick({R.id.btn_save, R.id.ll_car, R.id.ll_petrol_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                validate();
                break;
            case R.id.ll_car:
                showSelectCarNum(tvCarNum);
                break;
            case R.id.ll_petrol_type:
                // The petrol-type picker comes from NormalActivity and is called with key 5 and
                // tvPetrolType as its target.
                showCarDicSelectDialog(5, tvPetrolType);
                break;
        }
    }
}
