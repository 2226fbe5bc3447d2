/*
 * Lets an administrator create a new equipment-parameter classification or edit one passed in the
 * intent, by naming it, giving a sort number and picking member parameters from a tag grid.
 * `onCreate` reads the intent, binds views and fills in any existing values, then fetches every
 * parameter of the user's college. Each fetched parameter becomes a clickable tag whose colour
 * reflects membership in `selectedParamsList`. Select-all, clear and tag clicks all edit that one
 * list, and save validates it, serializes the classification and posts it. On success the settings
 * screen is flagged to refresh before this screen closes.
 */
package com.brabeno.app.activity.Administrator.equipManage.basicData;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentParameter;
import com.brabeno.app.activity.Administrator.equipManage.model.ParameterClassification;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.FlowLayout;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EquipmentParameterClassificationAddActivity extends NormalActivity {

    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.btn_save)
    TextView btnSave;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_sort_num)
    EditText etSortNum;
    @Bind(R.id.btn_select_all)
    TextView btnSelectAll;
    @Bind(R.id.btn_clear)
    TextView btnClear;
    @Bind(R.id.all_params_lay)
    FlowLayout allParamsLay;

    /**
     * Null means create mode; otherwise the classification being edited, which `submitData` also
     * fills and sends in place.
     */
    private ParameterClassification item;
    /**
     * Fallback sort number from the intent, 0 when absent, used only when the sort field is left
     * empty.
     */
    private int num = 0;
    private List<EquipmentParameter> allParamsList = new ArrayList<>();
    /**
     * Holds the very objects stored in `allParamsList`, so `contains` and `remove` match tags by
     * the same instances.
     */
    private List<EquipmentParameter> selectedParamsList = new ArrayList<>();
    /**
     * Rebuilt on every `showParamsList` call; it only holds the tags currently shown in the grid.
     */
    private ArrayList<TextView> tvAllParams = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_parameter_classification_add);
        // Keeps the keyboard closed on entry even though the layout has text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        num = getIntent().getIntExtra("num", 0);
        item = (ParameterClassification) getIntent().getSerializableExtra("item");

        // Views must be bound before `getData`, whose callbacks write into them.
        initViews();

        getData();
    }

    private void initViews() {
        ButterKnife.bind(this);

        // Edit mode swaps the title and pre-fills both fields; create mode keeps the layout's
        // defaults.
        if (item != null) {
            titleTxt.setText("设备参数分类编辑");

            etName.setText(item.getName());
            etSortNum.setText(item.getSortNum()+"");
        }
    }

    // 获取所有设备参数
    private void getData() {
        // Without a connection no request is sent, the progress indicator is never shown and the
        // grid stays empty.
        if (NetworkState.hasInternet(this)) {
            //进度条显示
            showProcess();

            HttpUtils httpUtils = HttpTools.getHttpUtils();
            //取消缓存
            httpUtils.configCurrentHttpCacheExpiry(0);
            String url = Config.EQUIP_PARAMS_GET_ALL_BY_COLLEGE_ID;

            RequestParams params = HttpTools.getRequestParams();
            // 根据登陆后得到token和userId
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            // Scopes the list to the logged-in user's college.
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());

            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    Log.d("info", "get equipment list: " + responseInfo.result);
                    try {
                        JSONObject jsonObj = new JSONObject(responseInfo.result);
                        Log.d("info", "code" + String.valueOf(jsonObj.optInt("code")));

                        // Any other code shows the server's code and message and leaves the
                        // parameter list untouched.
                        if (jsonObj.optInt("code") == 200) {
                            // Throws if `body` is missing or not an array; the catch below then
                            // only stops the progress indicator.
                            JSONArray jsonArray = jsonObj.getJSONArray("body");

                            List<EquipmentParameter> tempList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), EquipmentParameter.class);
                            // Cleared before the null check, so an empty or null result leaves the
                            // list empty but skips `showParamsList`, and the grid keeps whatever
                            // it showed.
                            allParamsList.clear();
                            if (tempList != null && tempList.size() > 0) {
                                allParamsList.addAll(tempList);

                                // Pre-selection matches the edited classification's parameters by
                                // id but adds the fetched object `p`, not `sp`. That keeps later
                                // `contains` checks on the same instances the tags carry. For
                                // example, fetched ids 3, 5, 7 and saved ids 5, 7 select the
                                // fetched 5 and 7.
                                if (item != null) {
                                    List<EquipmentParameter> temp = item.getEquipmentParameterList();
                                    if (temp != null && temp.size() > 0) {
                                        for (EquipmentParameter p : allParamsList) {
                                            for (EquipmentParameter sp : temp) {
                                                if (p.getId().equals(sp.getId())) {
                                                    selectedParamsList.add(p);
                                                }
                                            }
                                        }
                                    }
                                }

                                showParamsList();
                            }

                            stopProcess();

                        } else {
                            stopProcess();
                            showCustomToast(jsonObj.optInt("code") + " " + jsonObj.optString("message"));
                        }

                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }


            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    private void showParamsList() {
        // Every call rebuilds all tags from scratch, so colours always reflect the current
        // selection list.
        tvAllParams.clear();

        for (EquipmentParameter param : allParamsList) {
            // Parameters with empty names get no tag, so they cannot be toggled by hand.
            if (!TextUtils.isEmpty(param.getName())) {
                TextView tvParams = new TextView(context);
                // The tag carries the parameter itself, which the click handler reads back to know
                // what to toggle.
                tvParams.setTag(param);
                tvParams.setText(param.getName());
                if (selectedParamsList.contains(param)) {
                    tvParams.setTextColor(Color.parseColor("#ffffff"));
                    tvParams.setBackgroundResource(R.drawable.blue_text_bg_all);
                } else {
                    tvParams.setTextColor(Color.parseColor("#666666"));
                    tvParams.setBackgroundResource(R.drawable.light_gray_text_bg_all);
                }
                // The text size is in scaled pixels, while the padding values are raw pixels.
                tvParams.setTextSize(15);
                tvParams.setGravity(Gravity.CENTER);
                tvParams.setPadding(15, 5, 15, 5);
                tvParams.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView tv = (TextView) v;
                        EquipmentParameter p = (EquipmentParameter) tv.getTag();
                        // Each click flips both the colour and list membership of that one tag,
                        // without rebuilding the grid.
                        if (selectedParamsList.contains(p)) {
                            tv.setTextColor(Color.parseColor("#666666"));
                            tv.setBackgroundResource(R.drawable.light_gray_text_bg_all);
                            selectedParamsList.remove(p);

                        } else {
                            tv.setTextColor(Color.parseColor("#ffffff"));
                            tv.setBackgroundResource(R.drawable.blue_text_bg_all);
                            selectedParamsList.add(p);
                        }
                    }
                });
                tvAllParams.add(tvParams);
            }
        }

        // Old tags are removed even when the new list is empty, so a cleared list shows an empty
        // grid.
        allParamsLay.removeAllViews();

        if (tvAllParams.size() > 0) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            for (TextView tv : tvAllParams) {
                allParamsLay.addView(tv, lp);
            }

        }
    }

    @OnClick({R.id.leftButton, R.id.btn_save, R.id.btn_select_all, R.id.btn_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.btn_save:
                // Save needs a non-blank name and at least one chosen parameter; only then is a
                // request built.
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    showCustomToast("名称不能为空");
                } else if (selectedParamsList.size() == 0) {
                    showCustomToast("请选择设备参数");
                } else {
                    submitData();
                }
                break;
            case R.id.btn_select_all:
                // Copies every fetched parameter, including unnamed ones that have no tag, then
                // redraws.
                selectedParamsList.clear();
                selectedParamsList.addAll(allParamsList);

                showParamsList();
                break;
            case R.id.btn_clear:
                selectedParamsList.clear();

                showParamsList();
                break;
        }
    }

    /**
     * 提交设备参数分类
     */
    private void submitData() {
        String url = Config.EQUIP_PARAMS_ADD_EDIT_PARAM_CLASSIFICATION;
        RequestParams params = HttpTools.getRequestParams();

        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");

        String name = etName.getText().toString();
        // In create mode a fresh classification is built here; in edit mode the passed one is
        // mutated directly.
        if (item == null) {
            item = new ParameterClassification();
        }
        item.setName(name);
        // For example, "12" sets sort number 12. "abc" shows a format toast and returns before any
        // request or progress indicator, although the name is already written into `item`. An
        // empty field uses `num`.
        if (!TextUtils.isEmpty(etSortNum.getText().toString())) {
            try {
                item.setSortNum(Integer.parseInt(etSortNum.getText().toString()));
            } catch (NumberFormatException e) {
                showCustomToast("排序号格式不正确");
                return;
            }
        } else {
            item.setSortNum(num);
        }
        item.setCollegeId(AppConstants.USERINFO.getCollegeId());
        item.setCreator(AppConstants.USERINFO.getId());
        item.setEquipmentParameterList(selectedParamsList);

        params.setHeader("Content-Type", "application/json");

        try {
            String json = JSONBuilder.getBuilder().toJson(item);
            // The single classification is wrapped in a one-element array, giving a body like
            // {"equipmentClassifications":[{...}]}.
            params.setBodyEntity(new StringEntity("{\"equipmentClassifications\":[" + json + "]}", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The progress indicator starts only after the body is built, so the early return on a bad
        // sort number leaves nothing to stop.
        showProcess();

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        Logs.log(params);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json = responseInfo.result.toString();
                    Logs.log("add/ edit param classification **************************" + json);
                    JSONObject obj = new JSONObject(json);
                    // A missing code counts as failure just like a non-200 one.
                    if (obj.has("code") && obj.optInt("code") == 200) {
                        SimpleDialog(context, "提示", "设置成功", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The flag is set only when the user dismisses the dialog, so the
                                // settings screen reloads when this screen closes.
                                EquipmentParameterClassificationSettingActivity.isNeedRefresh = true;
                                finish();
                            }
                        });

                    } else {
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("提交数据失败");
            }

        });
    }
}
