/*
 * Loads the leave-approval settings for the current college and shows each one as an editable row
 * in settingsLayout. The user edits day ranges, picks approvers in
 * AskForLeaveApproveProcessActivity, adds or deletes rows, and then posts the whole list back,
 * after which the screen reloads from the server. The rows in mSettingViewList follow
 * settingsLayout's children in order. Each row's view id equals its index in that list, and
 * viewIndex counts the rows. Rows that came from the server carry the server id in their tag,
 * while rows added on screen carry none.
 */
package com.brabeno.app.activity.CollegeApartment.askForLeave;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.CollegeApartment.askForLeave.model.ApartmentLeavePoint;
import com.brabeno.app.activity.CollegeApartment.askForLeave.model.ApartmentLeaveSetting;
import com.brabeno.app.activity.CollegeApartment.askForLeave.model.ApartmentLeaveSettingVo;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AskForLeaveConfigSettingActivity extends NormalActivity {

    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.submit_top_btn)
    TextView submitTopBtn;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.settings_layout)
    LinearLayout settingsLayout;
    @Bind(R.id.add_setting_info_btn)
    LinearLayout addSettingInfoBtn;

    /**
     * Rows in on-screen order. The watcher and refreshData look up a row's neighbours by using its
     * view id as an index into this list.
     */
    private List<ApproveSettingView> mSettingViewList = new ArrayList<>();
    /**
     * Count of rows added so far. addSettingView uses it for the new row's label and id, so it
     * must equal mSettingViewList.size() before each add, which is why refreshData and the submit
     * success path set it.
     */
    private int viewIndex = 0;

    /**
     * The row whose approver area was tapped last; onActivityResult writes the chosen process into
     * it.
     */
    private ApproveSettingView currentSettingView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_for_leave_config_setting);
        ButterKnife.bind(this);
        // Loading starts as soon as the views are bound, because every row is built from the
        // server's list.
        getData();
    }

    private void getData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            // The request is scoped by the logged-in user's id and token and by the college id
            // held in AppConstants.
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.APARTMENT_LEAVE_GET_ALL_APPROVE_SETTING_LIST, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject retObj = new JSONObject(result);
                        // Only code 200 builds rows; any other code is shown as a toast with the
                        // code and message.
                        if (retObj.optInt("code") == 200) {
                            JSONArray bodyArray = retObj.getJSONArray("body");
                            List<ApartmentLeaveSetting> settingList = JSONBuilder.getBuilder().jsonToObjects(bodyArray.toString(), ApartmentLeaveSetting.class);
                            // Existing rows are dropped before rebuilding, so a reload replaces
                            // them instead of appending. viewIndex is not reset here, so a caller
                            // reloading a screen that already has rows sets it to 0 first.
                            settingsLayout.removeAllViews();
                            mSettingViewList.clear();
                            // An empty or missing list leaves no rows; the add button then starts
                            // the first row at 0.
                            if (settingList != null && settingList.size() > 0) {
                                for (int i = 0; i < settingList.size(); i++) {
                                    ApartmentLeaveSetting setting = settingList.get(i);
                                    if (i != 0) {
                                        setting = settingList.get(i);
                                        double startCount = setting.getEndCount();
                                        addSettingView(settingList.get(i), startCount);
                                    } else {
                                        addSettingView(settingList.get(i), 0);
                                    }
                                }
                            }
                            stopProcess();
                        } else {
                            stopProcess();
                            showCustomToast(retObj.optInt("code") + " " + retObj.optString("message"));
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
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Builds one row, fills it from setting or, when setting is null, from startCount, and wires
     * its validation, delete and approver handlers. It then appends the row to both settingsLayout
     * and mSettingViewList. getData calls it with server settings and the add button calls it with
     * null.
     */
    private void addSettingView(ApartmentLeaveSetting setting, double startCount) {
        final ApproveSettingView settingView = new ApproveSettingView(context);
        TextView tvIndex = settingView.getTvIndex();
        final EditText etMoreThanDay = settingView.getEtMoreThanDay();
        final EditText etLessThanDay = settingView.getEtLessThanDay();
        TextView tvApprovers = settingView.getTvApprovers();
        LinearLayout llApprovers = settingView.getLlApprovers();

        ImageView btnDelSetting = settingView.getBtnDelSetting();
        if (setting != null) {
            // Rows created on screen never get a tag, which is how delete and submit tell saved
            // rows from new ones.
            settingView.setTag(setting.getId());
            // -1 marks an unset bound, the same value doSubmit sends for an empty field, so such a
            // field comes back empty.
            if (setting.getStartCount() != -1.0) {//最小天数
                etMoreThanDay.setText(setting.getStartCount() + "");
            }
            if (setting.getEndCount() != -1.0) {//最大天数
                etLessThanDay.setText(setting.getEndCount() + "");
            }
            List<ApartmentLeavePoint> processList = setting.getPoints();
            String approvers = "";
            if (processList != null && processList.size() > 0) {
                settingView.setProcessList(processList);
                // Only points of type 2 contribute approver names. For approvePersonType 6 the
                // employee's name is used instead of the type name, and it is skipped when absent.
                // Every name is followed by a separator, for example "A，B，", and the last one is
                // cut off below to give "A，B".
                for (ApartmentLeavePoint point : processList) {
                    if (point.getType() == 2) {
                        if (point.getApprovePersonType() != 6) {
                            approvers = approvers + point.getApprovePersonTypeName() + "，";
                        } else {
                            OrganEmployeeBean employeeBean = point.getOrganEmployeeBean();
                            if (employeeBean != null && !TextUtils.isEmpty(employeeBean.getName())) {
                                approvers = approvers + employeeBean.getName() + "，";
                            }
                        }
                    }
                }
                if (!TextUtils.isEmpty(approvers)) {
                    tvApprovers.setText(approvers.substring(0, approvers.length() - 1));
                }
            }
        } else {
            // A new row's minimum is the previous row's maximum, and 0 or less shows "0". After a
            // row with maximum 3, the new row's field shows "3.0", since a double concatenated
            // with "" keeps its decimal.
            if (startCount > 0) {
                etMoreThanDay.setText(startCount + "");
            } else {
                etMoreThanDay.setText("0");
            }
        }
        // Labels count from 1 while the id counts from 0, so the third row shows 设置3 and has id 2.
        tvIndex.setText("设置" + (viewIndex + 1));
        settingView.setId(viewIndex);
        etLessThanDay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    if (s.toString().contains(".")) {
                        // Keeps at most one digit after the point. "3.25" has length 4 and its
                        // point at index 1, and 4 - 2 = 2 > 1, so it becomes "3.2". That setText
                        // runs this watcher again on the shorter text, and the return keeps this
                        // pass from checking the longer one.
                        if (s.toString().length() - 2 > s.toString().indexOf(".")) {//最多一位小数点
                            etLessThanDay.setText(s.toString().substring(0, s.toString().indexOf(".") + 2));
                            showCustomToast("只能输入一位小数");
                            etLessThanDay.setSelection(etLessThanDay.getText().toString().length());
                            return;
                        }
                    }
                    // A lone decimal point is not a number yet, so it waits for more input while
                    // the field is being edited and is cleared once it loses focus.
                    if (".".equals(s.toString())) {
                        if (!etLessThanDay.hasFocus()) {
                            etLessThanDay.setText("");
                        }
                        return;
                    }
                    // The maximum must be strictly greater than this row's minimum. An invalid
                    // value is kept while the field is being edited and cleared once it loses
                    // focus, and the watcher then runs again on empty text and does nothing.
                    if (!TextUtils.isEmpty(etMoreThanDay.getText().toString()) && Double.parseDouble(s.toString()) <= Double.parseDouble(etMoreThanDay.getText().toString())) {//最大天数比最小天数还小
                        if (!etLessThanDay.hasFocus()) {
                            etLessThanDay.setText("");
                        }
                        showCustomToast("最大天数应大于最小天数");
                    } else {
                        // Every row except the last must keep its maximum below the next row's
                        // maximum. With the next maximum at 7, typing 8 clears this field, while
                        // typing 5 copies 5 into the next row's minimum so the ranges stay joined.
                        if (settingView.getId() != mSettingViewList.size() - 1) {//除了最后一项  最大天数比 下一项的最大天数大
                            ApproveSettingView nextSettingView = mSettingViewList.get(settingView.getId() + 1);
                            if (!TextUtils.isEmpty(nextSettingView.getEtLessThanDay().getText().toString())
                                    && Double.parseDouble(s.toString()) >= Double.parseDouble(nextSettingView.getEtLessThanDay().getText().toString())) {
                                etLessThanDay.setText("");
                                showCustomToast("最大天数应小于下一设置的最大天数");
                            } else {
                                nextSettingView.getEtMoreThanDay().setText(s.toString());
                            }
                        }
                    }
                }
            }
        });
        // The checks that wait for focus loss depend on this listener; refreshData removes it from
        // a row before that row is discarded.
        etLessThanDay.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Runs the watcher's checks again now that editing has finished.
                    etLessThanDay.setText(etLessThanDay.getText().toString());
                }
            }
        });
        btnDelSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are attached to okButton and cancelButton only after CustomDialog is
                // called, and each new call to setOnClickListener replaces the one before.
                CustomDialog(context, "提示", "确认要删除本项设置吗？", 0);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        // A row with a server id is deleted on the server first and leaves the
                        // screen only on success; an unsaved row is removed at once.
                        if (settingView.getTag() != null && !TextUtils.isEmpty(settingView.getTag().toString())) {//请求删除接口
                            doDeleteSetting(settingView.getTag().toString(), settingView);
                        } else {
                            refreshData(settingView);
                        }
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
            }
        });
        llApprovers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded before leaving, so the returned process is written into the row that
                // was tapped.
                currentSettingView = settingView;
                Intent intent = new Intent(context, AskForLeaveApproveProcessActivity.class);
                List<ApartmentLeavePoint> processList = settingView.getProcessList();
                if (processList != null && processList.size() > 0) {
                    // The current process is passed only when it has points, so the picker opens
                    // without one for a row that has none.
                    intent.putExtra("process", (Serializable) processList);
                }
                startActivityForResult(intent, SELECT_PROCESS_REQUEST);
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Each row gets a 10dp bottom margin to separate it from the next.
        params.setMargins(0, 0, 0, dp2px(10));
        settingsLayout.addView(settingView, params);
        // The id set above was viewIndex and the list held viewIndex rows, so adding here keeps
        // each id equal to the row's index.
        mSettingViewList.add(settingView);
        viewIndex++;
    }

    /**
     * Request code that links the picker started from a row's approver area to the result handled
     * below.
     */
    public static final int SELECT_PROCESS_REQUEST = 188;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the picker is handled, and an empty or missing list leaves
        // the row unchanged.
        if (requestCode == SELECT_PROCESS_REQUEST && resultCode == RESULT_OK) {
            List<ApartmentLeavePoint> processList = (List<ApartmentLeavePoint>) data.getSerializableExtra("process");
            if (processList != null && processList.size() > 0) {
                currentSettingView.setProcessList(processList);
                String approvers = "";
                for (ApartmentLeavePoint point : processList) {
                    // Builds the same approver text as addSettingView, but joins the names with
                    // ',' and then drops the trailing one.
                    if (point.getType() == 2) {
                        if (point.getApprovePersonType() != 6) {
                            approvers = approvers + point.getApprovePersonTypeName() + ",";
                        } else {
                            OrganEmployeeBean employeeBean = point.getOrganEmployeeBean();
                            if (employeeBean != null && !TextUtils.isEmpty(employeeBean.getName())) {
                                approvers = approvers + employeeBean.getName() + ",";
                            }
                        }
                    }
                }
                if (!TextUtils.isEmpty(approvers)) {
                    approvers = approvers.substring(0, approvers.length() - 1);
                    currentSettingView.getTvApprovers().setText(approvers);
                }
            }
        }
    }

    @OnClick({R.id.add_setting_info_btn, R.id.submit_top_btn})
    public void onViewClicked(View view) {
        // A maximum still being typed is checked when its field loses focus, so that comes first.
        if (getWindow().getCurrentFocus() != null) {
            getWindow().getCurrentFocus().clearFocus();
        }
        switch (view.getId()) {
            case R.id.add_setting_info_btn:
                // A second quick tap is ignored, so one press cannot add two rows.
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                // A row can be added only once the last row has a maximum, which becomes the new
                // row's minimum. With no rows, the first one starts at 0.
                if (mSettingViewList != null && mSettingViewList.size() > 0) {
                    String startCount = mSettingViewList.get(mSettingViewList.size() - 1).getEtLessThanDay().getText().toString();
                    if (!TextUtils.isEmpty(startCount)) {
                        addSettingView(null, Double.parseDouble(startCount));
                    } else {
                        showCustomToast("若要添加新设置，请输入最后一项设置的最大天数");
                    }
                } else {
                    addSettingView(null, 0);
                }
                break;
            case R.id.submit_top_btn:
                // Submission stops at the first row with no approver text; the day fields are not
                // checked here.
                if (checkSettingViewEmptyInput())
                    return;
                CustomDialog(context, "提示", "确认提交保存吗？", 0);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is closed before the request starts, so the progress
                        // indicator from doSubmit is not hidden behind it.
                        dialog.dismiss();
                        doSubmit();
                    }
                });
                break;
        }
    }

    /**
     * Deletes one saved setting by its server id with an HTTP DELETE and removes the row through
     * refreshData only on code 200. A failure or any other code leaves the row in place.
     */
    private void doDeleteSetting(String id, final ApproveSettingView settingView) {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);
        httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.APARTMENT_LEAVE_DELETE_APPROVE_SETTING, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The progress indicator is stopped before parsing, so it closes even when the
                // body is not valid JSON.
                stopProcess();
                Log.d("Info", " do delete  setting***" + responseInfo.result);
                try {
                    JSONObject retObj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(retObj.optInt("code")));
                    if (retObj.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        refreshData(settingView);
                    } else {
                        showCustomToast(retObj.optInt("code") + " " + retObj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }

    /**
     * Removes one row and renumbers the rest, so view ids again match list positions and labels
     * run from 1 to n.
     */
    private void refreshData(ApproveSettingView settingView) {
        viewIndex = 0;
        // When a middle row is removed, its neighbours are joined. With maximums 3, 7 and 10,
        // deleting the second row sets the third row's minimum to "3". Removing the first or last
        // row changes no other field.
        if (settingView.getId() != 0 && settingView.getId() != mSettingViewList.size() - 1) {//删除中间任一项时，下一项的最小天数应自动取上一项的最大天数值
            ApproveSettingView lastSettingView = mSettingViewList.get(settingView.getId() - 1);
            ApproveSettingView nextSettingView = mSettingViewList.get(settingView.getId() + 1);
            nextSettingView.getEtMoreThanDay().setText(lastSettingView.getEtLessThanDay().getText().toString());
        }
        // The removed row's maximum is not checked again when its field loses focus.
        settingView.getEtLessThanDay().setOnFocusChangeListener(null);
        settingsLayout.removeView(settingView);
        mSettingViewList.remove(settingView);
        // Renumbering from 0 restores the rule that each id equals its index, which the watchers
        // rely on to find the next row.
        if (mSettingViewList != null && mSettingViewList.size() > 0) {
            for (int i = 0; i < mSettingViewList.size(); i++) {
                ApproveSettingView approveSettingView = mSettingViewList.get(i);
                TextView tvIndex = approveSettingView.getTvIndex();
                tvIndex.setText("设置" + (i + 1));
                approveSettingView.setId(i);
            }
        }
        // The next added row continues from the remaining count; with two rows left it gets id 2
        // and label 设置3.
        viewIndex = mSettingViewList.size();
    }

    /**
     * Returns true and shows a toast when any row has empty approver text, and false otherwise,
     * including when there are no rows.
     */
    public boolean checkSettingViewEmptyInput() {
        for (ApproveSettingView item : mSettingViewList) {
            TextView tvApprovers = item.getTvApprovers();
            if (TextUtils.isEmpty(tvApprovers.getText().toString())) {
                showCustomToast("审批人顺序设置不能为空");
                return true;
            }
        }
        return false;
    }

    /**
     * Sends every row as one JSON list with a POST. A row with a tag keeps its server id, and the
     * others are sent without one.
     */
    private void doSubmit() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            String url = Config.APARTMENT_LEAVE_CREATE_APPROVE_SETTING;
            List<ApartmentLeaveSetting> apartmentLeaveSettings = new ArrayList<>();
            for (ApproveSettingView view : mSettingViewList) {
                ApartmentLeaveSetting setting = new ApartmentLeaveSetting();
                if (view.getTag() != null && !TextUtils.isEmpty(view.getTag().toString())) {
                    setting.setId(view.getTag().toString());
                }
                setting.setCollegeId(AppConstants.indexCollegeId);
                // An empty bound is sent as -1, the value addSettingView treats as unset when the
                // list comes back.
                if (!TextUtils.isEmpty(view.getEtMoreThanDay().getText().toString())) {
                    setting.setStartCount(Double.parseDouble(view.getEtMoreThanDay().getText().toString()));//最小天数
                } else {
                    setting.setStartCount(-1);
                }
                if (!TextUtils.isEmpty(view.getEtLessThanDay().getText().toString())) {
                    setting.setEndCount(Double.parseDouble(view.getEtLessThanDay().getText().toString()));//最大天数
                } else {
                    setting.setEndCount(-1);
                }
                List<ApartmentLeavePoint> processList = view.getProcessList();
                if (processList != null && processList.size() > 0) {
                    setting.setPoints(processList);
                }
                apartmentLeaveSettings.add(setting);
            }
            ApartmentLeaveSettingVo vo = new ApartmentLeaveSettingVo();
            vo.setApartmentLeaveSettings(apartmentLeaveSettings);
            // The body is the settings object serialized to JSON and encoded as UTF-8.
            params.setHeader("Content-Type", "application/json");
            try {
                params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(vo), "utf-8"));
                Log.i("info", String.valueOf(JSONBuilder.getBuilder().toJson(vo)));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    setProcessMsg("提交信息");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("info", "do sumbit apartment leave settings  all **************************" + responseInfo.result);
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        // getInt throws when code is missing, so that case goes to the catch,
                        // which stops the progress indicator.
                        int code = jsonObject.getInt("code");
                        stopProcess();
                        if (code != 200) {
                            showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                            return;
                        } else {
                            showCustomToast("保存成功");
                            // getData clears the rows but not viewIndex, so without this reset the
                            // reloaded rows would be labelled and numbered from the old count.
                            viewIndex = 0;
                            getData();
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("数据提交失败，请稍后重试..");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * One approval-setting row. It inflates its layout as a child of itself, binds its six views
     * from that layout and holds the row's approval process list. The activity reads and wires the
     * views through the getters below.
     */
    class ApproveSettingView extends LinearLayout {
        @Bind(R.id.tv_index)
        TextView tvIndex;
        @Bind(R.id.btn_del_setting)
        ImageView btnDelSetting;
        @Bind(R.id.et_more_than_day)
        EditText etMoreThanDay;
        @Bind(R.id.et_less_than_day)
        EditText etLessThanDay;
        @Bind(R.id.tv_approvers)
        TextView tvApprovers;
        @Bind(R.id.approvers_layout)
        LinearLayout llApprovers;

        private Context mContext;
        /**
         * Starts as an empty list, so getProcessList does not return null unless null is set; the
         * activity only passes non-empty lists.
         */
        private List<ApartmentLeavePoint> processList = new ArrayList<>();

        public ApproveSettingView(Context context) {
            super(context);
            this.mContext = context;
            initView(context);
        }

        private void initView(Context context) {
            // Inflated with no parent and then added, so this LinearLayout wraps the layout's
            // root, and binding against layout finds the views inside it.
            LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_ask_for_leave_approve_setting, null);
            ButterKnife.bind(this, layout);
            addView(layout);
        }

        public Context getmContext() {
            return mContext;
        }

        public void setmContext(Context mContext) {
            this.mContext = mContext;
        }

        public List<ApartmentLeavePoint> getProcessList() {
            return processList;
        }

        public void setProcessList(List<ApartmentLeavePoint> processList) {
            this.processList = processList;
        }

        public TextView getTvIndex() {
            return tvIndex;
        }

        public ImageView getBtnDelSetting() {
            return btnDelSetting;
        }

        public EditText getEtMoreThanDay() {
            return etMoreThanDay;
        }

        public EditText getEtLessThanDay() {
            return etLessThanDay;
        }

        public TextView getTvApprovers() {
            return tvApprovers;
        }

        public LinearLayout getLlApprovers() {
            return llApprovers;
        }

    }

}
