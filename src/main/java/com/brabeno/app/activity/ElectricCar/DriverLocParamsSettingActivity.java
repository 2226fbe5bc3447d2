/*
 * Reads and edits three vehicle-tracking parameters: the locate interval, the valid upload
 * distance and the station range radius. On creation it binds the views and sends a GET that fills
 * the three rows, the stored setting object and the static copies of the values. Tapping a row
 * opens an input dialog, and confirming a nonempty, nonzero value sends a POST whose JSON body is
 * the setting object, with the edited field taken from the dialog and the other fields taken from
 * the rows. The edited row and the static values change only when the server replies with code
 * 200.
 */
package com.brabeno.app.activity.ElectricCar;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.ElectricCar.model.BatteryCarLocationSetting;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * context, dialog, cancelButton, okButton and the progress and toast helpers are not declared in
 * this class and come from NormalActivity.
 */
public class DriverLocParamsSettingActivity extends NormalActivity {
    @Bind(R.id.tv_locate_interval)
    TextView tvLocateInterval;
    @Bind(R.id.locate_interval_btn)
    RelativeLayout locateIntervalBtn;
    @Bind(R.id.tv_valid_distance)
    TextView tvValidDistance;
    @Bind(R.id.valid_distance_btn)
    RelativeLayout validDistanceBtn;
    @Bind(R.id.tv_station_range_radius)
    TextView tvStationRangeRadius;
    @Bind(R.id.station_range_radius_btn)
    RelativeLayout stationRangeRadiusBtn;

    /**
     * Distinct keys passed from the click handler through the dialog to updateConfig to choose
     * which setting field takes the typed value. Only the fact that they differ matters.
     */
    public static final int PARAMSKEY_LOCATE_INTERVAL = 11111;
    public static final int PARAMSKEY_VALID_DISTANCE = 22222;
    public static final int PARAMSKEY_STATION_RANGE_RADIUS = 33333;

    /**
     * Holds the setting object from the last successful load, and stays null until then.
     */
    private BatteryCarLocationSetting setting = null;
    /**
     * Class-wide copies of the three values, starting at 20, 1 and 100. They are reparsed from the
     * rows after each successful load or save and, being static, keep their last values after this
     * activity is gone.
     */
    public static int locateIntervalMinute = 20;       // 定位间隔
    public static int validDistanceMeter = 1;          // 有效距离
    public static int stationRangeRadius = 100;        // 站点范围半径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_loc_params_setting);
        ButterKnife.bind(this);

        // Runs after binding because the success callback writes into the bound text views.
        getConfigData();
    }

    /**
     * Each case passes the row's current text as the dialog's starting value, and passes that
     * row's text view so a successful save can update it.
     */
    @OnClick({R.id.locate_interval_btn, R.id.station_range_radius_btn, R.id.valid_distance_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.locate_interval_btn: {      // 定位间隔
                UpdateInputDialog(context, "车辆寻踪定位时间间隔(秒)", tvLocateInterval.getText().toString(), tvLocateInterval,
                        InputType.TYPE_CLASS_NUMBER, PARAMSKEY_LOCATE_INTERVAL);
                break;
            }
            case R.id.valid_distance_btn: {      // 有效距离
                UpdateInputDialog(context, "车辆寻踪位置上传有效距离(米)", tvValidDistance.getText().toString(), tvValidDistance,
                        InputType.TYPE_CLASS_NUMBER, PARAMSKEY_VALID_DISTANCE);
                break;
            }
            case R.id.station_range_radius_btn: {      // 站点范围半径
                UpdateInputDialog(context, "站点范围半径参数(米)", tvStationRangeRadius.getText().toString(), tvStationRangeRadius,
                        InputType.TYPE_CLASS_NUMBER, PARAMSKEY_STATION_RANGE_RADIUS);
                break;
            }
        }
    }

    /**
     * Builds and shows a dialog with a title, an edit field filled with text, and Cancel and OK
     * buttons, then returns it. The dialog is also stored in the inherited dialog field, which
     * both button listeners dismiss. An inputType of -1 keeps the edit field's default input type,
     * and key is handed on unchanged to updateConfig.
     */
    public Dialog UpdateInputDialog(Context context, String title, String text, final TextView textView, int inputType, final int key) {
        View root = LayoutInflater.from(context).inflate(
                R.layout.simple_dialog_layout, null);
        ((TextView) root.findViewById(R.id.dialog_title)).setText(title);
        final EditText editText = (EditText) root.findViewById(R.id.dialog_content);
        editText.setText(text);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field selects its whole content, so the next keystroke replaces the
                // value.
                editText.setText(editText.getText().toString());

                editText.selectAll();
            }
        });
        if (inputType != -1) {
            editText.setInputType(inputType);
        }
        cancelButton = (Button) root.findViewById(R.id.cancel_button);
        okButton = (Button) root.findViewById(R.id.ok_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows an error and keeps the dialog open. For example, '0' or '000'
                // has no dot and parses to 0, so it is rejected, while '0.5' contains a dot and
                // skips the zero check. Input that passes both checks goes to updateConfig, and
                // the dialog closes without waiting for the server reply.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    editText.setError(Html.fromHtml("<font color=#ff0000>输入不能为空</font>"));
                } else if (!editText.getText().toString().contains(".") && Double.parseDouble(editText.getText().toString()) == 0) {
                    editText.setError(Html.fromHtml("<font color=#ff0000>输入不能为0</font>"));

                } else {
                    updateConfig(setting, key, editText.getText().toString(), textView);
                    dialog.dismiss();
                }
            }
        });

        // The dialog is assigned before it is shown, so the field is set by the time a button
        // listener can run. Touching outside the dialog closes it the same way Cancel does.
        dialog = new Dialog(context, R.style.dialog_style);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.addContentView(root, params);
        dialog.show();
        return dialog;
    }

    /**
     * 更新参数
     */
    private void updateConfig(BatteryCarLocationSetting setting, final int key, final String value, final TextView textView) {
        // Every branch of the callback below calls stopProcess.
        showProcess();
        // create params
        RequestParams params = HttpTools.getRequestParams();
        // The credentials go in the query string and the setting is sent as the JSON body, hence
        // the JSON content type.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            // With no loaded setting, a new object is built here and carries only the fields set
            // below.
            if (setting == null) {
                setting = new BatteryCarLocationSetting();
            }
            setting.setCollegeId(AppConstants.indexCollegeId);
            setting.setUserId(AppConstants.TOKENINFO.getUserId());
            // The edited value replaces one field, and time and distance otherwise come from what
            // the rows show. For example, editing the distance to 50 while the interval row shows
            // 20 sends time 20 and distance 50. The station range is set only when that row is
            // edited; otherwise it keeps whatever the setting object already holds.
            if (key == PARAMSKEY_LOCATE_INTERVAL) {
                setting.setTime(value);
                setting.setDistance(tvValidDistance.getText().toString());
            } else if (key == PARAMSKEY_VALID_DISTANCE) {
                setting.setTime(tvLocateInterval.getText().toString());
                setting.setDistance(value);
            } else if (key == PARAMSKEY_STATION_RANGE_RADIUS) {
                setting.setTime(tvLocateInterval.getText().toString());
                setting.setDistance(tvValidDistance.getText().toString());
                setting.setStationRange(value);
            }
            // If building the body throws, the stack trace is printed and the request is still
            // sent.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(setting), "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.ELE_CAR_SET_DRIVER_LOC_PARAMS, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("info", "set ele car driver loc params：" + responseInfo.result);
                stopProcess();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // On code 200 the edited row gets the new text, then all three static values
                    // are reparsed from the rows. Any other code shows the server's code and
                    // message and leaves the rows unchanged.
                    if (jsonObject.getInt("code") == 200) {
                        textView.setText(value);
                        locateIntervalMinute = Integer.parseInt(tvLocateInterval.getText().toString());
                        validDistanceMeter = Integer.parseInt(tvValidDistance.getText().toString());
                        stationRangeRadius = Integer.parseInt(tvStationRangeRadius.getText().toString());
                        showCustomToast("参数设置成功");
                    } else {
                        showCustomToast("参数设置失败：" + jsonObject.getInt("code") + " " + jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure leaves the rows and the static values unchanged.
                stopProcess();
                showCustomToast("参数设置失败，稍后请重试");
            }
        });

    }

    /**
     * 获取数据
     */
    private void getConfigData() {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Limits the reuse of a cached response to this GET to 500 milliseconds.
        httpUtils.configCurrentHttpCacheExpiry(500);
        // create params
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // collegeId selects which college's settings are read. updateConfig writes the same
        // AppConstants.indexCollegeId into the body it sends.
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);

        httpUtils.send(HttpRequest.HttpMethod.GET, Config.ELE_CAR_GET_DRIVER_LOC_PARAMS, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                Log.d("info", "get ele car driver loc params " + responseInfo.result);

                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(jsonObject.optInt("code")));
                    // optInt gives 0 when code is missing, so such a response takes the error
                    // branch. The toast then shows 0 and the message, or an empty message if none
                    // was sent.
                    if (jsonObject.optInt("code") == 200) {
                        JSONObject body = jsonObject.getJSONObject("body");
                        BatteryCarLocationSetting batteryCarLocationSetting = JSONBuilder.getBuilder().jsonToObject(body
                                .toString(), BatteryCarLocationSetting.class);
                        // The rows, the setting field and the static values change only if the
                        // body maps to an object. Otherwise they keep their earlier values, and
                        // the progress is still stopped.
                        if (batteryCarLocationSetting != null) {
                            setting = batteryCarLocationSetting;
                            tvLocateInterval.setText(batteryCarLocationSetting.getTime());
                            tvValidDistance.setText(batteryCarLocationSetting.getDistance());
                            tvStationRangeRadius.setText(batteryCarLocationSetting.getStationRange());
                            locateIntervalMinute = Integer.parseInt(tvLocateInterval.getText().toString());
                            validDistanceMeter = Integer.parseInt(tvValidDistance.getText().toString());
                            stationRangeRadius = Integer.parseInt(tvStationRangeRadius.getText().toString());
                        }
                        stopProcess();
                    } else {
                        stopProcess();
                        showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    // A malformed response stops the progress and leaves the rows, the setting
                    // field and the static values as they were.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The rows keep the text from the layout and setting stays null, so a later save
                // builds a new setting object.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });

    }
}
