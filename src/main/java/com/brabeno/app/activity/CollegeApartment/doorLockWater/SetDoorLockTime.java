/*
 * Shows and changes the door-lock in/out time rules of one premises. onCreate binds the views,
 * reads a display name and premisesId from the launching intent, wires the clickable views to
 * onClick, then fetches the current settings by GET and writes them into the fields. Time fields
 * open showTimeSelecter and number fields are typed in. The commit button runs setDataRequest,
 * which checks the required fields and POSTs them, closing the screen on code 200. Both requests
 * sit between showProcess and stopProcess and send the shared collegeId and tokenId from
 * AppConstants.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotated fields are filled by the generated SetDoorLockTime$$ViewBinder and must stay
 * package-private so that it can assign them.
 */
public class SetDoorLockTime extends NormalActivity {
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView mTitleTxt;
    @Bind(R.id.title_bottom)
    TextView mTitleBottom;
    @Bind(R.id.start_time)
    TextView mStartTime;
    @Bind(R.id.end_time)
    TextView mEndTime;
    @Bind(R.id.commit)
    TextView mCommit;
    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.start_time_end)
    TextView mStartTimeEnd;
    @Bind(R.id.end_time_end)
    TextView mEndTimeEnd;
    @Bind(R.id.set_in_out_layout)
    CardView mSetInOutLayout;
    @Bind(R.id.nothing_start_time)
    EditText mNothingStartTime;
    @Bind(R.id.nothing_end_time)
    EditText mNothingEndTime;
    @Bind(R.id.nothing_layout)
    CardView mNothingLayout;
    @Bind(R.id.tonight_time)
    EditText mTonightTime;
    @Bind(R.id.tonight_start_time)
    TextView mTonightStartTime;
    @Bind(R.id.tonight_end_time)
    TextView mTonightEndTime;
    @Bind(R.id.tonight_layout)
    CardView mTonightLayout;

    /**
     * Optional subtitle from the intent. When it is null or empty, title_bottom keeps its layout
     * text.
     */
    private String name;
    /**
     * Identifies the premises for both requests. The GET does not check it, but setDataRequest
     * stops with a toast when it is null or empty.
     */
    private String premisesId;


    /**
     * The order matters. The layout must exist before bind, the fields must be bound before
     * initViews uses them, and name and premisesId must be read before initViews and
     * getSettingData need them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_door_lock_time_layout);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ButterKnife.bind(this);
        name = getIntent().getStringExtra("name");
        premisesId = getIntent().getStringExtra("premisesId");
        initViews();
        getSettingData();
    }


    /**
     * Makes the activity the click listener for eight views. The three EditText fields and the
     * cards get none, and the EditText fields are edited by typing.
     */
    private void initViews() {
        if (!TextUtils.isEmpty(name))
            mTitleBottom.setText(name);
        mLeftButton.setOnClickListener(this);
        mStartTime.setOnClickListener(this);
        mStartTimeEnd.setOnClickListener(this);
        mEndTime.setOnClickListener(this);
        mEndTimeEnd.setOnClickListener(this);
        mCommit.setOnClickListener(this);
        mTonightStartTime.setOnClickListener(this);
        mTonightEndTime.setOnClickListener(this);
    }

    /**
     * Runs once from onCreate. The reply overwrites whatever the fields hold, so the form starts
     * from the server's stored rule.
     */
    private void getSettingData() {
        showProcess();
        String urlStr = Config.GET_SET_IN_OUT_DATA;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("premisesId", premisesId);
        // The Object result is read back with toString, so parsing does not depend on the
        // response's concrete type.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, urlStr, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject resultObj = new JSONObject(result);
                    // Only code 200 counts as success. A 200 reply without a body leaves every
                    // field untouched and shows no toast.
                    if (resultObj.has("code") && resultObj.optInt("code") == 200) {
                        if (resultObj.has("body")) {
                            JSONObject resultBOject = resultObj.getJSONObject("body");
                            // optString gives an empty string for a missing key, so an absent time
                            // leaves its field blank, and setDataRequest then rejects the four
                            // in/out times.
                            mStartTime.setText(resultBOject.optString("earlyOutTime0"));
                            mStartTimeEnd.setText(resultBOject.optString("earlyOutTime"));
                            mEndTime.setText(resultBOject.optString("lateInTime0"));
                            mEndTimeEnd.setText(resultBOject.optString("lateInTime"));
                            // optInt gives 0 for a missing or non-numeric key. For example, a body
                            // with no notOut shows "0" here rather than an empty field.
                            mNothingStartTime.setText(resultBOject.optInt("notOut") + "");
                            mNothingEndTime.setText(resultBOject.optInt("notIn") + "");
                            mTonightTime.setText(resultBOject.optInt("goback") + "");
                            mTonightStartTime.setText(resultBOject.optString("backStartTime"));
                            mTonightEndTime.setText(resultBOject.optString("backEndTime"));
                        }
                    } else if (resultObj.has("code") && resultObj.has("message")) {
                        showCustomToast(resultObj.optString("message"));
                    } else {
                        showCustomToast("获取数据失败，稍后请重试");
                    }
                    // Every branch above reaches this line. The catch stops the spinner itself,
                    // because a JSONException skips this line.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network or HTTP failure ends the spinner and shows a fixed toast, and the
                // fields keep their layout contents.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }


    /**
     * Branches by comparing against the bound views, so only views registered in initViews reach a
     * branch. super.onClick runs first for every click.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mLeftButton) {
            finish();
        } else if (v == mStartTime) {
            // This callback does nothing, so no check follows a pick for this field. The same
            // holds for the other start and end fields and for the tonight start.
            showTimeSelecter(mStartTime, new CallBack() {
                @Override
                public void onBack(Object result, List objects, int count) {

                }

                @Override
                public void onFail(String msg) {

                }
            });
        } else if (v == mStartTimeEnd) {
            showTimeSelecter(mStartTimeEnd, new CallBack() {
                @Override
                public void onBack(Object result, List objects, int count) {

                }

                @Override
                public void onFail(String msg) {

                }
            });
        } else if (v == mEndTime) {
            showTimeSelecter(mEndTime, new CallBack() {
                @Override
                public void onBack(Object result, List objects, int count) {

                }

                @Override
                public void onFail(String msg) {

                }
            });
        } else if (v == mEndTimeEnd) {
            showTimeSelecter(mEndTimeEnd, new CallBack() {
                @Override
                public void onBack(Object result, List objects, int count) {

                }

                @Override
                public void onFail(String msg) {

                }
            });
        } else if (v == mTonightStartTime) {
            showTimeSelecter(mTonightStartTime, new CallBack() {
                @Override
                public void onBack(Object result, List objects, int count) {

                }

                @Override
                public void onFail(String msg) {

                }
            });
        } else if (v == mTonightEndTime) {
            // The tonight end can't be picked before the tonight start, because the check below
            // compares against the start's text.
            if (TextUtils.isEmpty(mTonightStartTime.getText())) {
                showCustomToast("请先设置 早于 时间");
                return;
            }
            showTimeSelecter(mTonightEndTime, new CallBack() {
                @Override
                public void onBack(Object result, List objects, int count) {
                    // The picked value arrives as result and is cast to String. When
                    // compareHourMinString of the start against it returns zero or less, the end
                    // field is cleared and its hint restored.
                    if (compareHourMinString(mTonightStartTime.getText().toString(), (String) result) <= 0) {
                        showCustomToast("时间段结束时间应晚于开始时间");
                        mTonightEndTime.setText("");
                        mTonightEndTime.setHint("请点击选择时间");
                        return;
                    }
                }

                @Override
                public void onFail(String msg) {

                }
            });
        } else if (v == mCommit) {
            setDataRequest();
        }
    }

    /**
     * The checks run in a fixed order and stop at the first failure, each with its own toast. They
     * all run before the spinner starts, so a form that fails one sends no request.
     */
    private void setDataRequest() {
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("premisesId 为空");
            return;
        }
        if (TextUtils.isEmpty(mStartTime.getText()) || TextUtils.isEmpty(mStartTimeEnd.getText())) {
            showCustomToast("请设置早出时间");
            return;
        }
        if (TextUtils.isEmpty(mEndTime.getText()) || TextUtils.isEmpty(mEndTimeEnd.getText())) {
            showCustomToast("请设置晚归时间");
            return;
        }

        // These two number fields are required. The tonight number and window below are optional
        // and are left out of the request entirely when empty, rather than sent blank.
        if (TextUtils.isEmpty(mNothingStartTime.getText())) {
            showCustomToast("请输入时间");
            return;
        }
        if (TextUtils.isEmpty(mNothingEndTime.getText())) {
            showCustomToast("请输入时间");
            return;
        }
        // From here on, every path must reach stopProcess, and both callbacks below call it.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesId", premisesId);
        params.addQueryStringParameter("earlyOutTime0", mStartTime.getText().toString());
        params.addQueryStringParameter("earlyOutTime", mStartTimeEnd.getText().toString());
        params.addQueryStringParameter("lateInTime0", mEndTime.getText().toString());
        params.addQueryStringParameter("lateInTime", mEndTimeEnd.getText().toString());
        params.addQueryStringParameter("notOut", mNothingStartTime.getText().toString());
        params.addQueryStringParameter("notIn", mNothingEndTime.getText().toString());
        if (!TextUtils.isEmpty(mTonightTime.getText())){
            params.addQueryStringParameter("goback", mTonightTime.getText().toString());
        }
        if (!TextUtils.isEmpty(mTonightStartTime.getText())){
            params.addQueryStringParameter("backStartTime", mTonightStartTime.getText().toString());
        }
        if (!TextUtils.isEmpty(mTonightEndTime.getText())){
            params.addQueryStringParameter("backEndTime", mTonightEndTime.getText().toString());
        }

        // Although the method is POST, every value travels as a query-string parameter, the same
        // way the GET added its own.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.POST_SET_IN_OUT, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Stopped first so that a parse error below cannot leave the spinner showing.
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(result);
                    // getInt throws when code is missing or not numeric. The catch then shows the
                    // exception message instead of the failure toast.
                    if (object.getInt("code") == 200) {
                        showCustomToast("设置成功");
                        finish();
                    } else {
                        ToastUtil.showS(SetDoorLockTime.this, "设置失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showS(SetDoorLockTime.this, e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                // The failure string from the HTTP library is shown as given.
                ToastUtil.showS(SetDoorLockTime.this, s);
            }
        });
    }
}
