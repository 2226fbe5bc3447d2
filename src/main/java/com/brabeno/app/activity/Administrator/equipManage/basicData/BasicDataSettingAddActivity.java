/*
 * Screen that creates or edits one basic-data classification entry and posts it to the server.
 * onCreate reads num, type and item from the Intent. type picks the category the title names (0
 * owning system, 1 protection level, 2 operating state, 3 task type, 4 equipment group) and
 * whether the system-only fields show; a missing type closes the screen. A non-null item switches
 * to edit mode and prefills the form. The location row opens a coordinate picker whose result
 * onActivityResult stores, and submit validates the form, copies it into item, wraps it as JSON
 * and POSTs it.
 */
package com.brabeno.app.activity.Administrator.equipManage.basicData;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentClassification;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PickerSchoolCoordActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础数据设置添加
 */
public class BasicDataSettingAddActivity extends NormalActivity {

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.rightText)
    TextView rightText;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_sort_num)
    EditText etSortNum;
    @Bind(R.id.tb_if_open)
    ToggleButton tbIfOpen;
    @Bind(R.id.iv_qrCode)
    ImageView ivQrCode;
    @Bind(R.id.qr_layout)
    RelativeLayout qrLayout;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.ll_location)
    LinearLayout llLocation;
    @Bind(R.id.et_sign_range)
    EditText etSignRange;
    @Bind(R.id.equip_system_type_layout)
    LinearLayout equipSystemTypeLayout;
    @Bind(R.id.iv_group_qrCode)
    ImageView ivGroupQrCode;
    @Bind(R.id.group_qr_layout)
    RelativeLayout groupQrLayout;
    /**
     * Request code that onActivityResult matches to tell the picker's result from any other.
     */
    private final int REQUEST_PLACE = 1000;
    /**
     * -1 means the caller passed no type, and onCreate then closes the screen.
     */
    private int type = -1;
    /**
     * Null in add mode until submitData creates it; in edit mode it is the entry passed in, and
     * submitData modifies and sends it.
     */
    private EquipmentClassification item;
    /**
     * A value of exactly 0 in either coordinate counts as "not set" in initViews, onViewClicked
     * and submitData.
     */
    private double longitude = 0;//经度
    private double latitude = 0;//纬度
    /**
     * Default sort number from the caller; it prefills the field and is the fallback when the
     * field is left empty.
     */
    private int num = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_data_setting_add);

        // Keeps the soft keyboard hidden when the screen opens, even though it holds edit fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        num = getIntent().getIntExtra("num",0);
        type = getIntent().getIntExtra("type", -1);
        item = (EquipmentClassification) getIntent().getSerializableExtra("item");
        // The views are bound only inside initViews, so when type is missing the screen finishes
        // before any view is touched.
        if (type != -1) {
            initViews();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        // Must run before any view field is used, since every view field is null until bound.
        ButterKnife.bind(this);
        leftButton.setVisibility(View.VISIBLE);
        rightText.setText("提交");
        rightText.setTextColor(Color.WHITE);
        rightText.setVisibility(View.VISIBLE);

        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextSize(18);
        titleTxt.setTextColor(Color.WHITE);
        String name = "";
        // A type outside 0–4 leaves name empty, so the title reads just "添加" or "编辑".
        if (type == 0) {//系统
            name = "所属系统";
            // Only the owning-system type shows the block holding the location row and sign-in
            // range.
            equipSystemTypeLayout.setVisibility(View.VISIBLE);
        } else if (type == 1) {//保护等级
            name = "保护等级";
        } else if (type == 2) {//运作状态
            name = "运作状态";
        } else if (type == 3) {//任务类型
            name = "任务类型";
        } else if (type == 4) {
            name = "设备分组";
        }
        // In edit mode the item's own sort number replaces this value below.
        etSortNum.setText("" + num);
        if (item != null) {
            titleTxt.setText("编辑" + name);
            etName.setText(item.getName());
            etSortNum.setText("" + item.getSortNum()
                    + "");
            if (item.getUse() == 1) {
                tbIfOpen.setChecked(true);
            } else {
                tbIfOpen.setChecked(false);
            }

            if (type == 0) {//所属系统
                latitude = item.getLatitude();
                longitude = item.getLongitude();
                // The label shows "已设置" only when both stored coordinates are nonzero.
                if (longitude != 0 && latitude != 0) {
                    tvLocation.setText("已设置");
                }
                // A stored range of 0 shows as an empty field, which the type-0 range check then
                // rejects on submit.
                etSignRange.setText(item.getRange() != 0 ? item.getRange() + "" : "");

                String url = item.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    qrLayout.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(
                            url, ivQrCode,
                            App.getImageLoaderDisplayOpition());
                }
            } else if (type == 4) {//设备分组
                String url = item.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    groupQrLayout.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(
                            url, ivGroupQrCode,
                            App.getImageLoaderDisplayOpition());
                }
            }

        } else {
            titleTxt.setText("添加" + name);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the stored coordinates and label unchanged.
        if (requestCode == REQUEST_PLACE && resultCode == RESULT_OK) {
            longitude = data.getDoubleExtra("longitude", 0);
            latitude = data.getDoubleExtra("latitude", 0);
            String address = data.getStringExtra("address");
            // The label changes only when an address comes back, but the coordinates above are
            // stored either way.
            if (!TextUtils.isEmpty(address)) {
                tvLocation.setText("已设置");
            }
        }
    }

    @OnClick({R.id.leftButton, R.id.rightText, R.id.ll_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                this.finish();
                break;
            // Checks run in order: name first, then for type 0 the location label and the range,
            // with only the first failure shown; the location check reads the label text, not the
            // coordinates.
            case R.id.right_text://右上角
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    showCustomToast("名称不能为空");
                } else if (type == 0 && TextUtils
                        .isEmpty(tvLocation.getText().toString())) {
                    showCustomToast("请设置经纬度");
                } else if (type == 0 && TextUtils
                        .isEmpty(etSignRange.getText().toString())) {
                    showCustomToast("请设置签到范围");
                } else {
                    submitData();
                }
                break;
            case R.id.ll_location:
                Intent intent = new Intent(this, PickerSchoolCoordActivity.class);
                // The current point goes to the picker only when both coordinates are set.
                if (longitude != 0 && latitude != 0) {
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("latitude", latitude);
                }
                startActivityForResult(intent, REQUEST_PLACE);
                break;
            default:
                break;
        }
    }

    private void submitData() {
        String url = Config.EQUIP_MGR_INSERT_EQUIP_PARAMS;
        RequestParams rp = HttpTools.getRequestParams();
        // The token travels as a query parameter, while the entry itself goes in the JSON body.
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.setHeader("Content-Type", "application/json");

        //名称
        String name = etName.getText().toString();

        // In edit mode the passed item is modified in place, so any field not set below keeps the
        // value it arrived with.
        if (item == null) {
            item = new EquipmentClassification();
        }
        item.setName(name);
        // Expects an integer; other text or values beyond int range are refused with a toast.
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

        // The college and creator come from the logged-in user, not from the form.
        item.setCollegeId(AppConstants.USERINFO.getCollegeId());
        item.setType(type);
        if (tbIfOpen.isChecked()) {
            item.setUse(1);
        } else {
            item.setUse(0);
        }

        // If either coordinate is 0, the item keeps its earlier coordinates in edit mode or its
        // defaults in add mode.
        if (longitude != 0 && latitude != 0) {
            item.setLatitude(latitude);
            item.setLongitude(longitude);
        }

        // The range is set only when the field has text, so an empty field leaves the item's
        // previous range.
        if (!TextUtils.isEmpty(etSignRange.getText().toString())) {
            int range = Integer.parseInt(etSignRange.getText().toString());
            item.setRange(range);
        }

        item.setCreator(AppConstants.USERINFO.getId());

        rp.setHeader("Content-Type",
                "application/json");
        try {
            String json = JSONBuilder.getBuilder().toJson(item);
            // The single entry is wrapped in a one-element array, giving a body like
            // {"equipmentClassifications":[{...}]}.
            StringEntity stringEntity = new StringEntity("{\"equipmentClassifications\":[" + json + "]}", "utf-8");
            rp.setBodyEntity(stringEntity);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The progress indicator shown here is stopped on every callback path below.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        Logs.log(rp);
        httpUtils.send(HttpRequest.HttpMethod.POST, url,
                rp, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String r = responseInfo.result.toString();
                            Logs.log("创建设备参数**************************" + r);
                            JSONObject obj = new JSONObject(r);
                            // Only code 200 counts as success; any other reply shows the code
                            // followed by the server's message in a toast.
                            if (obj.has("code") && obj.optInt("code") == 200) {
                                SimpleDialog(context, "提示", "设置成功", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The refresh flag is set only once the user dismisses the
                                        // success dialog, right before the screen closes.
                                        BasicDataSettingActivity.isNeedRefresh = true;
                                        finish();
                                    }
                                });
                            } else {
                                showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            // A reply that is not valid JSON stops the progress indicator without
                            // showing the user any message.
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Network or HTTP failures end here, and the form stays filled so the user
                        // can submit again.
                        stopProcess();
                        showCustomToast("提交数据失败");
                    }
                });

    }

}
