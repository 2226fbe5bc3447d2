/*
 * Shows a form for creating or editing a repair unit and posts it to the server as JSON. onCreate
 * reads an optional RepairCompany "item" and a default sort number "num" from the intent.
 * initViews fills the form from item when item is present, which is edit mode. Clicks go through
 * onViewClicked: the address and sex rows start picker activities whose results come back through
 * onActivityResult into longitude, latitude and sexValue. Save checks the required fields, and
 * submitData then copies the form into item and sends it. On a 200 code, the list's refresh flag
 * is set and the screen closes from the confirmation dialog's listener.
 */
package com.brabeno.app.activity.Administrator.equipManage.basicData;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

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
import com.brabeno.app.activity.Administrator.equipManage.model.RepairCompany;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PickerSchoolCoordActivity;
import com.brabeno.app.activity.SexSelectActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class EquipRepairCompanyAddActivity extends NormalActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_save)
    TextView btnSave;
    @Bind(R.id.et_com_name)
    EditText etComName;
    @Bind(R.id.tv_begin_time)
    TextView tvBeginTime;
    @Bind(R.id.ll_begin_time)
    LinearLayout llBeginTime;
    @Bind(R.id.et_user_name)
    EditText etUserName;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.ll_sex)
    LinearLayout llSex;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_job)
    EditText etJob;
    @Bind(R.id.et_com_phone)
    EditText etComPhone;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.ll_address)
    LinearLayout llAddress;
    @Bind(R.id.et_sort_num)
    EditText etSortNum;
    @Bind(R.id.tb_if_open)
    ToggleButton tbIfOpen;
    @Bind(R.id.et_remark)
    EditText etRemark;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;

    /**
     * Null means create; non-null means edit. In both cases this object is filled in place and
     * serialized, so any field the form doesn't touch goes to the server as it was received.
     */
    private RepairCompany item;
    /**
     * Zero stands for "no location chosen". The pair is sent as is, and it is passed to the picker
     * only when both values are non-zero.
     */
    private double longitude = 0;
    private double latitude = 0;
    /**
     * Default sort number. It is shown for a new unit and used when the sort field is left empty
     * on save.
     */
    private int num = 0;

    /**
     * These two codes tell onActivityResult which picker is returning.
     */
    private final int REQUEST_PLACE = 1200;
    private final int REQUEST_SEX = 1300;
    /**
     * -1 means no sex chosen. This value is what gets sent, while the save check looks at tvSex's
     * text, so every place that sets one also sets the other.
     */
    private int sexValue = -1;//1 女  0 男

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equip_repair_company_add);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); // 关闭软键盘

        // num is 0 when the caller passes no "num" extra.
        num = getIntent().getIntExtra("num", 0);
        // item is null when the caller passes no "item", which leaves the screen in create mode.
        item = (RepairCompany) getIntent().getSerializableExtra("item");

        initViews();
    }

    private void initViews() {
        // Binding must happen after setContentView and before any field below is used, or the
        // fields are still null.
        ButterKnife.bind(this);
        // Set first for create mode; in edit mode it is overwritten below with the item's own sort
        // number.
        etSortNum.setText(num + "");
        if (item != null) {
            // Only edit mode changes the title; create mode keeps the layout's title.
            tvTitle.setText("编辑维修单位");
            etComName.setText(item.getCompName());
            if (!TextUtils.isEmpty(item.getTime())) {
                tvBeginTime.setText(item.getTime());
            } else {
                tvBeginTime.setText("");
            }
            if (!TextUtils.isEmpty(item.getName())) {
                etUserName.setText(item.getName());
            } else {
                etUserName.setText("");
            }
            // 0 shows "男" and 1 shows "女". Any other stored value, such as -1, leaves the field
            // blank, so save is blocked until a sex is picked.
            if (item.getSex() == 0) {
                tvSex.setText("男");
                sexValue = 0;
            } else if (item.getSex() == 1) {
                tvSex.setText("女");
                sexValue = 1;
            } else {
                tvSex.setText("");
                sexValue = -1;
            }
            if (!TextUtils.isEmpty(item.getPhone())) {
                etPhone.setText(item.getPhone());
            } else {
                etPhone.setText("");
            }
            if (!TextUtils.isEmpty(item.getJob())) {
                etJob.setText(item.getJob());
            } else {
                etJob.setText("");
            }
            if (!TextUtils.isEmpty(item.getCompPhone())) {
                etComPhone.setText(item.getCompPhone());
            } else {
                etComPhone.setText("");
            }
            if (!TextUtils.isEmpty(item.getLocation())) {
                tvAddress.setText(item.getLocation());
            } else {
                tvAddress.setText("");
            }
            // Keeping the stored coordinates lets the address picker open at the saved point, and
            // they are sent back unchanged if no new address is picked.
            latitude = item.getLatitude();
            longitude = item.getLongitude();
            etSortNum.setText(item.getSortNum() + "");
            // Only 1 turns the toggle on. On save, the toggle writes back exactly 1 or 0.
            if (item.getUse() == 1) {
                tbIfOpen.setChecked(true);
            } else {
                tbIfOpen.setChecked(false);
            }
            if (!TextUtils.isEmpty(item.getRemarks())) {
                etRemark.setText(item.getRemarks());
            } else {
                etRemark.setText("");
            }
        }
    }

    @OnClick({R.id.btn_save, R.id.ll_address, R.id.ll_begin_time, R.id.ll_sex})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // The checks run in order: unit name, contact name, sex, phone. The first empty
                // one shows its toast and nothing is sent. All other fields are optional.
                if (TextUtils.isEmpty(etComName.getText().toString())) {
                    showCustomToast("单位名称不能为空");
                } else if (TextUtils.isEmpty(etUserName.getText().toString())) {
                    showCustomToast("联系人姓名不能为空");
                } else if (TextUtils.isEmpty(tvSex.getText().toString())) {
                    showCustomToast("性别不能为空");
                } else if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    showCustomToast("联系电话不能为空");
                } else {
                    submitData();
                }
                break;
            case R.id.ll_address:
                Intent intent = new Intent(EquipRepairCompanyAddActivity.this, PickerSchoolCoordActivity.class);
                // If either value is 0, no coordinates are passed, so a point with longitude 0 and
                // latitude 31.2 opens the picker with no preset location.
                if (longitude != 0 && latitude != 0) {
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("latitude", latitude);
                }
                startActivityForResult(intent, REQUEST_PLACE);
                break;
            case R.id.ll_begin_time:
                // The date picker is handed tvBeginTime, and submitData later reads that view's
                // text as the unit's time.
                showDateSelecterBeforeNow(tvBeginTime);
                break;
            case R.id.ll_sex:
                // context comes from the base activity; both pickers report back through
                // onActivityResult.
                Intent sexIntent = new Intent(context, SexSelectActivity.class);
                startActivityForResult(sexIntent, REQUEST_SEX);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the coordinates, address and sex as they were.
        if (requestCode == REQUEST_PLACE && resultCode == RESULT_OK) {
            // Coordinates are replaced even when the returned address is empty; a missing
            // coordinate extra becomes 0.
            longitude = data.getDoubleExtra("longitude", 0);
            latitude = data.getDoubleExtra("latitude", 0);
            String address = data.getStringExtra("address");
            if (!TextUtils.isEmpty(address)) {
                tvAddress.setText(address);
            }
        } else if (requestCode == REQUEST_SEX && resultCode == RESULT_OK) {
            // The extra is read through toString and then parsed, so it works whether the picker
            // stored the code as a number or as digit text.
            int sex = Integer.parseInt(data.getExtras().get("KEY_SEXCODE").toString());
            if (sex == 0) {
                tvSex.setText("男");
                sexValue = 0;
            } else if (sex == 1) {
                tvSex.setText("女");
                sexValue = 1;
            } else {
                tvSex.setText("");
                sexValue = -1;
            }
        }
    }

    private void submitData() {
        String url = Config.EQUIP_MGR_INSERT_REPAIR_DEP;
        RequestParams params = HttpTools.getRequestParams();
        // The session token goes in the query string, while the unit itself goes in the JSON body.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        String comName = etComName.getText().toString();
        String name = etUserName.getText().toString();
        String phone = etPhone.getText().toString();
        // Create mode builds a fresh object here, so every field the server gets comes from the
        // form and the user globals below.
        if (item == null) {
            item = new RepairCompany();
        }
        item.setCompName(comName);
        item.setName(name);
        item.setSex(sexValue);
        item.setPhone(phone);
        // Empty optional fields are sent as "" rather than keeping the item's earlier value, which
        // lets an edit clear them.
        if (!TextUtils.isEmpty(tvBeginTime.getText().toString())) {
            item.setTime(tvBeginTime.getText().toString());
        } else {
            item.setTime("");
        }
        if (!TextUtils.isEmpty(etJob.getText().toString())) {
            item.setJob(etJob.getText().toString());
        } else {
            item.setJob("");
        }
        if (!TextUtils.isEmpty(etComPhone.getText().toString())) {
            item.setCompPhone(etComPhone.getText().toString());
        } else {
            item.setCompPhone("");
        }
        if (!TextUtils.isEmpty(tvAddress.getText().toString())) {
            item.setLocation(tvAddress.getText().toString());
        } else {
            item.setLocation("");
        }
        item.setLongitude(longitude);
        item.setLatitude(latitude);
        // "12" is sent as 12. A value such as "1a" shows the format toast and returns before any
        // request is made, and an empty field falls back to num.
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
        if (!TextUtils.isEmpty(etRemark.getText().toString())) {
            item.setRemarks(etRemark.getText().toString());
        } else {
            item.setRemarks("");
        }
        // College and creator always come from the logged-in user, and overwrite whatever the
        // edited item carried.
        item.setCollegeId(AppConstants.USERINFO.getCollegeId());
        if (tbIfOpen.isChecked()) {
            item.setUse(1);
        } else {
            item.setUse(0);
        }
        item.setCreator(AppConstants.USERINFO.getId());

        params.setHeader("Content-Type", "application/json");
        try {
            // The body is the whole item serialized as UTF-8 JSON, so Chinese text in the fields
            // reaches the server intact.
            String jsonString = JSONBuilder.getBuilder().toJson(item);
            StringEntity stringEntity = new StringEntity(jsonString, "utf-8");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The progress indicator shown here is stopped on every callback path below.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        Logs.log(params);
        httpUtils.send(HttpRequest.HttpMethod.POST, url,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String resultString = responseInfo.result.toString();
                            Logs.log("创建维修单位*************************" + resultString);
                            JSONObject jObject = new JSONObject(resultString);
                            // Only a code of 200 counts as success. Any other code is shown with
                            // the server's message, for example "500 " followed by the message
                            // text.
                            if (jObject.has("code") && jObject.optInt("code")==200) {
                                SimpleDialog(context, "提示",
                                        "设置成功",new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The static flag tells the list screen to reload,
                                                // and it is set only when the dialog's listener
                                                // runs.
                                                EquipRepairCompanyListActivity.isNeedRefresh = true;
                                                finish();
                                            }
                                        });
                            } else {
                                showCustomToast(jObject.optInt("code") + " " + jObject.optString("message"));
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Network or HTTP errors show a generic failure toast; the form keeps its
                        // contents so the user can retry.
                        stopProcess();
                        showCustomToast("提交数据失败");
                    }
                });
    }
}
