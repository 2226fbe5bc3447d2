/*
 * Runs a form for recording a school-bus maintenance entry. On creation it binds the views and
 * fires two independent GET requests: one fills the driver name from the current user's member
 * record, and one loads the selectable cars into drList with parallel names and codes arrays.
 * Choosing a car changes tvCarNum, whose text watcher clears the last reading and date and
 * requests them for the car id held in the view's tag. Tapping save runs validate, which checks
 * required fields and number formats in order; doInsertMaintenance then posts the form as JSON and
 * closes the screen on code 200.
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
import com.brabeno.app.activity.CollegeBus.model.CarMaintenance;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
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

public class MaintenanceAddActivity extends NormalActivity {

    @Bind(R.id.btn_save)
    TextView btnSave;

    @Bind(R.id.tv_car_num)
    TextView tvCarNum;
    @Bind(R.id.tv_driver)
    TextView tvDriver;
    @Bind(R.id.tv_last_read)
    TextView tvLastRead;
    @Bind(R.id.tv_last_date)
    TextView tvLastDate;
    @Bind(R.id.et_maintain_km)
    EditText etMaintainKm;
    @Bind(R.id.tv_next_date)
    TextView tvNextDate;
    @Bind(R.id.et_fee)
    EditText etFee;
    @Bind(R.id.et_reading)
    EditText etReading;
    @Bind(R.id.et_des)
    EditText etDes;
    @Bind(R.id.ll_car)
    LinearLayout llCar;
    /**
     * Holds the cars from the latest list response. Whether this list is empty decides whether the
     * car picker opens at all.
     */
    private List<DrivingRecord> drList=new ArrayList<>();
    /**
     * names[i] is the plate number and codes[i] the car id of the same drList entry. The one-slot
     * starting arrays are replaced only when a non-empty list arrives, so after an empty reply
     * they keep older content; the empty drList check in showSelectCarNum keeps that content from
     * being offered.
     */
    private String[] names=new String[1];
    private String[] codes=new String[1];
    /**
     * Views are bound before either request starts because both response callbacks write into the
     * bound TextViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_add);
        // Keeps the soft keyboard closed on entry even though the form contains several EditTexts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_HIDDEN);
        initViews();
        getMyTrueName(AppConstants.TOKENINFO.getUserId());
        getCarsSelectList();
    }

    /**
     * ButterKnife.bind has to come first, since the watcher below is attached to the bound
     * tvCarNum.
     */
    private void initViews() {
        ButterKnife.bind(this);
        tvCarNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The reading and date are cleared before the new lookup so that, if the lookup
                // fails or returns nothing, the previous car's values are not submitted.
                tvLastRead.setText("");
                tvLastDate.setText("");
              // Empty text means no car is chosen, so no lookup is made. Otherwise the code
              // expects the view's tag to hold the car id whenever its text is non-empty.
              if(!TextUtils.isEmpty(s.toString())) {
                  String carId=tvCarNum.getTag().toString();
                  getLastDateAndReading(carId);
              }
            }
        });
    }

    /**
     * Shows the signed-in user's real name in tvDriver. The name comes from whichever member
     * sub-record matches the reported type. Network errors, non-200 codes and parse errors are all
     * ignored, which leaves tvDriver as it was. tvDriver is display-only here; the insert takes
     * the user id straight from TOKENINFO.
     */
    private void getMyTrueName(String userId) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",userId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                Config.GET_ORG_MEMBER_BY_USER_ID,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String s = responseInfo.result;
                        JSONObject result;
                        try {
                            result = new JSONObject(s);
                            int code = result.getInt("code");
                            if (code == 200) {
                                if (result.has("body")) {
                                    UserMember userMember = JSONBuilder.getBuilder().jsonToObject(result.getString("body"), UserMember.class);
                                    //用户实名信息：学生信息，员工信息，校友信息
                                    int userType = userMember.getType();
                                    // Type 0 reads the student record, 1 the employee record and 2
                                    // the alumni record. Any other type, or a missing sub-record,
                                    // leaves the view untouched. The tag is set to the local user
                                    // id, not to a value from the response.
                                    switch (userType) {
                                        case 0:
                                            OrganStudentBean studentBean;
                                            studentBean = userMember.getStudentBean();
                                            if (null != studentBean) {
                                                tvDriver.setText(studentBean.getName());
                                                tvDriver.setTag(AppConstants.TOKENINFO.getUserId());
                                            }
                                            break;
                                        case 1:
                                            OrganEmployeeBean employeeBean;
                                            employeeBean = userMember.getEmployeeBean();
                                            if (null != employeeBean) {
                                                tvDriver.setText(employeeBean.getName());
                                                tvDriver.setTag(AppConstants.TOKENINFO.getUserId());
                                            }

                                            break;
                                        case 2:
                                            AlumniInfo alumniInfo;
                                            alumniInfo = userMember.getAlumniInfo();
                                            if (null != alumniInfo) {
                                                tvDriver.setText(alumniInfo.getName());
                                                tvDriver.setTag(AppConstants.TOKENINFO.getUserId());
                                            }
                                            break;
                                    }
                                }
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {


                    }

                });
    }
    /**
     * 保养记录填写页面获取车辆下拉列表
     */
    private void getCarsSelectList() {
        // The request is scoped by user and by the college id kept as a static field on
        // CollegeBusIndexActivity.
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_RECENT_DRIVING_RECORD_LIST_FOR_FEUL_UP, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String s = responseInfo.result.toString();

                JSONObject result;
                try {
                    result = new JSONObject(s);
                    int code = result.optInt("code");
                    if (code == 200) {
                        JSONArray jsonArray = result.getJSONArray("body");
                        List<DrivingRecord> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), DrivingRecord.class);
                        // drList is cleared before the size check, so an empty or null parsed list
                        // leaves no cars to pick and the picker shows its "no selectable cars"
                        // toast instead.
                        drList.clear();
                        if (list != null && list.size() > 0) {
                            drList.addAll(list);
                            names = new String[drList.size()];
                            codes = new String[drList.size()];
                            // The two arrays are filled by the same index. For two records, both
                            // arrays get length 2, and index 1 in each refers to the second car.
                            for (int i = 0; i < drList.size(); i++) {
                                names[i] = drList.get(i).getCarNum();
                                codes[i] = drList.get(i).getCarId();
                            }
                        }
                    } else {
                        // A non-200 reply shows the code and the server message joined by a space,
                        // for example "500 " followed by the message text.
                        showCustomToast( result.optInt("code")+" "+result.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast("获取车辆数据失败,稍后请重试");
            }

        });
    }

    /**
     * 获取指定车辆的最后一次保养记录和路码表读数
     * @param carId
     */
    private void getLastDateAndReading(String carId) {
        // Fills the last-maintenance date and odometer reading for one car. The text watcher has
        // already blanked both views, so a failed call, a non-200 code or a null record leaves
        // them empty.
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("carId", carId);
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_LAST_MAINTAIN_DATE_AND_READING, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String s = responseInfo.result.toString();

                JSONObject result;
                try {
                    result = new JSONObject(s);
                    int code = result.optInt("code");
                    if (code == 200) {
                        JSONObject jsonObject = result.getJSONObject("body");

                     CarMaintenance carMaintenance= JSONBuilder.getBuilder().jsonToObject(jsonObject.toString(),CarMaintenance.class);
                     if(carMaintenance!=null){
                     // Only the first ten characters of createTime are kept, so a value shaped
                     // like yyyy-MM-dd HH:mm:ss shows as yyyy-MM-dd. An empty or null time shows
                     // as blank.
                     tvLastDate.setText(!TextUtils.isEmpty(carMaintenance.getCreateTime())?
                             carMaintenance.getCreateTime().substring(0,10):"");

                     // The previous record's reading is turned into text here, and
                     // doInsertMaintenance parses it back as the last reading. For example, 12000
                     // becomes "12000" and is sent again as 12000.
                     tvLastRead.setText(carMaintenance.getThisReading()+"");
                     }

                    } else {
                        showCustomToast( result.optInt("code")+" "+result.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }

        });
    }

    /**
     * Builds a CarMaintenance record from the form and POSTs it. The token goes in the query
     * string and the record goes in the body as UTF-8 JSON.
     */
    private void doInsertMaintenance() {
        showProcess();
        // The button stays disabled while the request is in flight so the same record is not
        // submitted twice. Both the success path and the failure path enable it again.
        btnSave.setEnabled(false);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        CarMaintenance carMaintenance=new CarMaintenance();

        carMaintenance.setUserId(AppConstants.TOKENINFO.getUserId());//操作人Id
        carMaintenance.setCarId(tvCarNum.getTag().toString());//车辆ID
        carMaintenance.setCarNum(tvCarNum.getText().toString());//车牌号

        carMaintenance.setCollegeId(CollegeBusIndexActivity.collegeId);//学校ID
        // The last reading and last date are set only when the lookup filled them, so a car with
        // no earlier record sends neither field.
        if(!TextUtils.isEmpty(tvLastRead.getText().toString())) {
            carMaintenance.setLastReading(Integer.parseInt(tvLastRead.getText().toString()));//上次保养读数
        }
        if(!TextUtils.isEmpty(tvLastDate.getText().toString())) {
            carMaintenance.setDate(tvLastDate.getText().toString());//上次保养日期
        }
        // These parse calls depend on validate having already accepted the kilometre, fee and
        // reading fields.
        carMaintenance.setMainKm(Integer.parseInt(etMaintainKm.getText().toString()));//保养公里数
        carMaintenance.setNextDate(tvNextDate.getText().toString());//下次保养日期
        carMaintenance.setFee(Double.parseDouble(etFee.getText().toString()));//保养费用
        carMaintenance.setThisReading(Integer.parseInt(etReading.getText().toString()));//本次保养读数
        carMaintenance.setRemarks(etDes.getText().toString());//备注
        // The header declares the body as JSON to match the serialized record.
        requestParams.setHeader("Content-Type", "application/json");
        try {
            requestParams.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(carMaintenance),"utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(carMaintenance).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.CAR_INSERT_MAINTAIN_RECORD, requestParams, new RequestCallBack<String>() {


            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onStart() {
                setProcessMsg("提交信息");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "insert maintenance **************************" + responseInfo.result);
                JSONObject result;
                try {
                    result = new JSONObject(responseInfo.result);
                    int code = result.getInt("code");
                    // The progress indicator is stopped before the branch so that both the success
                    // path and the error-code path close it. The catch block covers a reply that
                    // is not valid JSON.
                    stopProcess();
                    if (code == 200) {
                        showCustomToast("保存成功");
                        finish();
                    } else {
                        showCustomToast(result.optInt("code") + " : " + result.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }finally {
                    // Runs on every outcome of the parse, including after finish() has been called
                    // on success.
                    btnSave.setEnabled(true);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failures get a generic retry message, and the button is enabled again.
                stopProcess();
                showCustomToast("提交失败，请稍后重试..");
                btnSave.setEnabled(true);
            }
        });
    }
    /**
     * Opens the base-class selection dialog with the plate names and matching car ids for the
     * given view, but only when the last list response held at least one car.
     */
    private void showSelectCarNum(TextView tvCarNum){
        if(drList!=null&&drList.size()>0) {
            showSelectDialog(names, codes, tvCarNum);
        }else{
            showCustomToast("不存在可选的车辆");
        }
    }

    /**
     * Checks the fields in screen order, and the first failing check shows its toast and returns,
     * so only one message appears per tap. The parsed values are thrown away; they are only format
     * checks, and doInsertMaintenance parses the fields again.
     */
    private void validate(){
        if(TextUtils.isEmpty(tvCarNum.getText().toString())){
            showCustomToast("请选择车辆");
            return;
        }
        if(TextUtils.isEmpty(etMaintainKm.getText().toString())){
            showCustomToast("请输入保养公里");
            return;
        }
        if(TextUtils.isEmpty(tvNextDate.getText().toString())){
            showCustomToast("请选择下次保养时间");
            return;
        }
        if(TextUtils.isEmpty(etFee.getText().toString())){
            showCustomToast("请输入费用");
            return;
        }
        if(TextUtils.isEmpty(etReading.getText().toString())){
            showCustomToast("请输入路码表读数");
            return;
        }
        // 公里数和读数提交时按整数解析
        try {
            // Kilometres and readings must be whole numbers. For example, "12.5" fails
            // Integer.parseInt here, while a fee of "12.5" passes Double.parseDouble below.
            int maintainKm = Integer.parseInt(etMaintainKm.getText().toString());
        }catch (NumberFormatException e){
            showCustomToast("请输入正确的保养公里数");
            return;
        }
        try {
            double fee = Double.parseDouble(etFee.getText().toString());
        }catch (NumberFormatException e){
            showCustomToast("请输入正确的费用");
            return;
        }
        try {
            int firReading = Integer.parseInt(etReading.getText().toString());
        }catch (NumberFormatException e){
            showCustomToast("请输入正确的路码表读数");
            return;
        }
        doInsertMaintenance();
    }

    /**
     * Handles the car row, the save button and the next-date text. The generated binder also
     * attaches debounced listeners for these same ids that call this method.
     */
    @OnClick({R.id.ll_car, R.id.btn_save, R.id.tv_next_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_car:
                showSelectCarNum(tvCarNum);
                break;
            case R.id.btn_save:
                validate();
                break;
            case R.id.tv_next_date:
                showDateSelecterAfterNow(tvNextDate);
                break;
        }
    }
}
