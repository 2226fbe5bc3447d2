/*
 * Lets an administrator scrap one piece of equipment that is passed in as a serialized Equipment
 * extra. onCreate reads the item, fills the read-only fields and fetches the operator's department
 * and name; without an item it finishes at once. The chosen reason radio button is tracked in
 * rgValue, and the confirm button opens a dialog whose OK action turns rgValue into reason text
 * and calls doScrap. doScrap posts the equipment id and reason, and on a 200 reply it returns
 * RESULT_OK and closes the screen.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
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
import com.brabeno.app.activity.Administrator.equipManage.model.DepartmentName;
import com.brabeno.app.activity.Administrator.equipManage.model.Equipment;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import org.json.JSONException;
import org.json.JSONObject;

public class EquipmentDoScrapActivity extends NormalActivity {

    //报废原因  1-审验日期到期, 2-设备故障报废, 3-更换新设备, 4-其他
    private int rgValue = 1;
    /**
     * The equipment being scrapped; it is set once in onCreate and read both for the display
     * fields and for the id that doScrap sends.
     */
    private Equipment item;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_equip_name)
    TextView tvEquipName;
    @Bind(R.id.tv_equip_num)
    TextView tvEquipNum;
    @Bind(R.id.tv_start_use_date)
    TextView tvStartUseDate;
    @Bind(R.id.tv_use_life)
    TextView tvUseLife;
    @Bind(R.id.tv_safe_date)
    TextView tvSafeDate;
    @Bind(R.id.expire_ico)
    ImageView expireIco;
    @Bind(R.id.tv_do_scrap_dep)
    TextView tvDoScrapDep;
    @Bind(R.id.tv_oper_man)
    TextView tvOperMan;
    @Bind(R.id.rb1)
    RadioButton rb1;
    @Bind(R.id.rb2)
    RadioButton rb2;
    @Bind(R.id.rb3)
    RadioButton rb3;
    @Bind(R.id.rb4)
    RadioButton rb4;
    @Bind(R.id.reason_rg)
    RadioGroup reasonRg;
    @Bind(R.id.et_reason)
    EditText etReason;
    @Bind(R.id.btn_sure_scrap)
    TextView btnSureScrap;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_do_scrap);
        // Keeps the soft keyboard closed when the screen opens, even though etReason is on the
        // form.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        item = (Equipment) getIntent().getSerializableExtra("item");
        if (item != null) {
            initViews();
            getOperatorInfo();
        } else {
            showCustomToast("参数传递错误");
            // Views are bound only inside initViews, so on this path no view field is ever bound.
            finish();
        }
    }

    private void initViews() {
        // Binding must come before the listener and setText calls below, which would otherwise hit
        // null fields.
        ButterKnife.bind(this);

        reasonRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checked ids other than the four buttons leave rgValue unchanged, so it keeps its
                // previous value, which starts at 1.
                switch (checkedId) {
                    case R.id.rb1:
                        rgValue = 1;
                        break;
                    case R.id.rb2:
                        rgValue = 2;
                        break;
                    case R.id.rb3:
                        rgValue = 3;
                        break;
                    case R.id.rb4:
                        rgValue = 4;
                        break;
                }
            }
        });

        tvEquipName.setText(item.getName());
        tvEquipNum.setText(item.getNum());
        // Empty or null date and life values are shown as an empty string rather than passed
        // through.
        tvStartUseDate.setText((!TextUtils.isEmpty(item.getUseDate())) ? item.getUseDate() : "");
        tvUseLife.setText((!TextUtils.isEmpty(item.getUseLife())) ? item.getUseLife() : "");
        tvSafeDate.setText((!TextUtils.isEmpty(item.getSafeDate())) ? item.getSafeDate() : "");

    }

    @OnClick(R.id.btn_sure_scrap)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sure_scrap:
                // A free-text reason is required only for choice 4; for choices 1 to 3 the text
                // box is ignored, even if it is filled.
                if (rgValue == 4 && TextUtils.isEmpty(etReason.getText().toString().trim())) {
                    showCustomToast("报废原因不能为空");
                } else {
                    // okButton, cancelButton and dialog are base-activity fields that are read
                    // only after this call.
                    CustomDialog(context, "提示", "是否确认执行报废？", 0);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The reason text is chosen at OK time from rgValue: fixed labels for
                            // choices 1 to 3, and the trimmed edit text for choice 4.
                            String reason = "";
                            switch (rgValue) {
                                case 1:
                                    reason = "审验日期到期";
                                    break;
                                case 2:
                                    reason = "设备故障报废";
                                    break;
                                case 3:
                                    reason = "更换新设备";
                                    break;
                                case 4:
                                    reason = etReason.getText().toString().trim();
                                    break;

                            }
                            doScrap(item.getId(), reason);
                            // The dialog is dismissed right after doScrap starts its request; the
                            // reply arrives later through the callback.
                            dialog.dismiss();
                        }
                    });

                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Fills the department and operator name labels for the current user; a non-200 code, a
     * missing body or a null parse result leaves them untouched and shows no message.
     */
    private void getOperatorInfo() {
        showProcess();
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.EQUIP_MGR_GET_SCRAP_OPERATOR_DEP_INFO, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String data = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(data);
                    if (object.getInt("code") == 200 && object.has("body")) {
                        DepartmentName departmentName = JSONBuilder.getBuilder().jsonToObject(object.getString("body"), DepartmentName.class);
                        if (departmentName != null) {
                            tvDoScrapDep.setText(departmentName.getDepartmentName());
                            tvOperMan.setText(departmentName.getUserName());
                        }
                    }
                } catch (Exception e) {
                    stopProcess();
                    e.printStackTrace();
                } finally {
                    // finally hides the progress indicator on every success-callback path,
                    // including parse errors.
                    stopProcess();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure only hides the progress indicator; no toast is shown.
                stopProcess();
            }
        });
    }

    /**
     * 报废操作
     */
    private void doScrap(final String equipmentId, String scrapReason) {
        // Only the equipment id is checked; an empty or null id shows a toast and sends no
        // request.
        if (!TextUtils.isEmpty(equipmentId) && !TextUtils.isEmpty(equipmentId)) {
            showProcess();
            String url = Config.EQUIP_MGR_SCRAP_EQUIPMENT;
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("equipmentId", equipmentId);
            params.addQueryStringParameter("scrapReason", scrapReason);
            // The current user id goes out twice, as userId and as scrapUserId, and all values
            // travel as query parameters even though the method is POST.
            params.addQueryStringParameter("scrapUserId", AppConstants.TOKENINFO.getUserId());

            HttpUtils httpUtils = HttpTools.getHttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        // The callback is typed Object, so the result is turned into a string
                        // before it is parsed.
                        String data = responseInfo.result.toString();
                        Logs.log("scrap equipment**************************" + data);
                        JSONObject object = new JSONObject(data);
                        // A reply without a code key shows nothing and only hides the progress
                        // indicator.
                        if (object.has("code")) {
                            if (object.optInt("code") == 200) {
                                showCustomToast("报废成功");
                                // RESULT_OK tells the screen that started this one that the scrap
                                // went through; finish then closes this form.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                showCustomToast(object.optInt("code") + " " + object.optString("message"));
                            }
                        }
                        stopProcess();
                    } catch (JSONException e) {
                        // On unparsable JSON the progress indicator is hidden and nothing is shown
                        // to the user.
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    showCustomToast("提交数据异常，请稍后重试.");
                    stopProcess();
                }
            });

        } else {
            showCustomToast("id不能为空");
        }
    }
}
