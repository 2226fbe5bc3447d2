/*
 * Shows a form for an installation company record (name, qualification level, contact person,
 * phone, address with coordinates, sort number, enabled flag, remark) and posts it as JSON to the
 * server, either new or edited. onCreate reads the "num" and optional "item" extras, and initViews
 * fills the form from item when one was passed. onViewClicked either validates and calls
 * submitData, or opens the coordinate picker, whose result onActivityResult stores into longitude,
 * latitude and the address text. submitData copies the form into item and posts it; on code 200, a
 * dialog's button sets InstallCompanyListActivity.isNeedRefresh and closes the screen.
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
import com.brabeno.app.activity.Administrator.equipManage.model.InstallationCompany;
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
 * 添加安装公司
 */
public class InstallCompanyAddActivity extends NormalActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_save)
    TextView btnSave;
    @Bind(R.id.et_com_name)
    EditText etComName;
    @Bind(R.id.et_level)
    EditText etLevel;
    @Bind(R.id.et_person)
    EditText etPerson;
    @Bind(R.id.et_phone)
    EditText etPhone;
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
     * Null means create mode; submitData creates the object on first save and then keeps changing
     * the same instance, so a second save after a failure posts that object again.
     */
    private InstallationCompany item; //编辑时传递的item

    /**
     * A value of 0 on either coordinate is treated as "no location chosen"; the values only change
     * from the passed item or the picker result.
     */
    private double longitude = 0;
    private double latitude = 0;

    /**
     * Default sort number from the "num" extra, 0 when absent; it prefills the sort field and is
     * the fallback when that field is left empty.
     */
    private int num = 0;

    private final int REQUEST_PLACE = 1200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_install_company_add);

        // Keeps the soft keyboard hidden when the screen opens, even though the form starts with
        // text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        num = getIntent().getIntExtra("num", 0);
        item = (InstallationCompany) getIntent().getSerializableExtra("item");

        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);

        // Create mode shows num here, e.g. num 5 shows "5"; edit mode overwrites it with the
        // item's own sort number below.
        etSortNum.setText(num + "");

        if (item != null) {
            tvTitle.setText("编辑安装公司");

            etComName.setText(item.getName());
            if (!TextUtils.isEmpty(item.getLevel())) {
                etLevel.setText(item.getLevel());
            } else {
                etLevel.setText("");
            }
            if (!TextUtils.isEmpty(item.getPerson())) {
                etPerson.setText(item.getPerson());
            } else {
                etPerson.setText("");
            }
            if (!TextUtils.isEmpty(item.getPhone())) {
                etPhone.setText(item.getPhone());
            } else {
                etPhone.setText("");
            }
            if (!TextUtils.isEmpty(item.getLocation())) {
                tvAddress.setText(item.getLocation());
            } else {
                tvAddress.setText("");
            }
            // Keeping the item's coordinates lets the picker open at the saved point and lets a
            // save without re-picking resend them.
            latitude = item.getLatitude();
            longitude = item.getLongitude();

            etSortNum.setText(item.getSortNum() + "");
            // Only 1 counts as enabled; any other stored value shows the toggle off, and
            // submitData writes back 1 or 0.
            if (item.getUse() == 1) {
                tbIfOpen.setChecked(true);
            } else {
                tbIfOpen.setChecked(false);
            }
            if (!TextUtils.isEmpty(item.getRemark())) {
                etRemark.setText(item.getRemark());
            } else {
                etRemark.setText("");
            }
        }

    }

    @OnClick({R.id.btn_save, R.id.ll_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only name, level and phone are required, checked in that order; the first empty one
            // shows its toast and nothing is sent.
            case R.id.btn_save:
                //保存
                if (TextUtils.isEmpty(etComName.getText().toString())) {
                    showCustomToast("单位名称不能为空");
                    return;
                } else if(TextUtils.isEmpty(etLevel.getText().toString())){
                    showCustomToast("单位资质不能为空");
                    return;
                } else if(TextUtils.isEmpty(etPhone.getText().toString())){
                    showCustomToast("联系电话不能为空");
                    return;
                }

                submitData();
                break;
            case R.id.ll_address:
                Intent intent = new Intent(this, PickerSchoolCoordActivity.class);
                // Coordinates go to the picker only when both are nonzero, so a point with exactly
                // 0 on one axis is treated as unset.
                if (longitude != 0.0 && latitude != 0.0) {
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("latitude", latitude);
                }
                startActivityForResult(intent, REQUEST_PLACE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On RESULT_OK the picker must return data; missing coordinate extras become 0.0, which
        // later counts as "no location".
        if (requestCode == REQUEST_PLACE && resultCode == RESULT_OK) { //选择地址
            longitude = data.getDoubleExtra("longitude", 0.0);
            latitude = data.getDoubleExtra("latitude", 0.0);
            String endAddress = data.getStringExtra("address");

            // An empty returned address keeps the old address text, while the coordinates are
            // still replaced.
            if (!TextUtils.isEmpty(endAddress)) {
                tvAddress.setText(endAddress);
            }
        }
    }

    private void submitData() {
        String url = Config.EQUIP_MGR_INSERT_INSTALL_CORP;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");

        String name = etComName.getText().toString();
        String level = etLevel.getText().toString();
        String phone = etPhone.getText().toString();

        // Reusing the passed item keeps fields the form does not show, such as its id, in the
        // posted JSON.
        if (item == null) {
            item = new InstallationCompany();
        }

        item.setName(name);
        item.setLevel(level);
        item.setPhone(phone);

        if (!TextUtils.isEmpty(etPerson.getText().toString())) {
            item.setPerson(etPerson.getText().toString());
        } else {
            item.setPerson("");
        }

        if (!TextUtils.isEmpty(tvAddress.getText().toString())) {
            item.setLocation(tvAddress.getText().toString());
        } else {
            item.setLocation("");
        }

        item.setLongitude(longitude);
        item.setLatitude(latitude);

        // The sort field is parsed as an int, e.g. "12" becomes 12; text such as "abc" shows a
        // toast and returns before any request, though item already holds the fields set above.
        if (!TextUtils.isEmpty(etSortNum.getText().toString())) {
            try {
                item.setSortNum(Integer.parseInt(etSortNum.getText().toString()));
            } catch (NumberFormatException e) {
                showCustomToast("排序号格式不正确");
                return;
            }
        } else {
            // An emptied sort field falls back to num, e.g. 5 from the extra.
            item.setSortNum(num);
        }

        if (!TextUtils.isEmpty(etRemark.getText().toString())) {
            item.setRemark(etRemark.getText().toString());
        } else {
            item.setRemark("");
        }

        // College id and creator come from the logged-in user held in AppConstants.USERINFO, so it
        // must be set before saving.
        item.setCollegeId(AppConstants.USERINFO.getCollegeId());
        if (tbIfOpen.isChecked()) {
            item.setUse(1);
        } else {
            item.setUse(0);
        }
        item.setCreator(AppConstants.USERINFO.getId());


        params.setHeader("Content-Type", "application/json");

        // If the encoding is refused, the stack trace is printed and the request is still sent
        // without this body.
        try {
            String json = JSONBuilder.getBuilder().toJson(
                    item);
            params.setBodyEntity(new StringEntity(json, "utf-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        /**
         * 开启加载动画
         */
        showProcess();

        // The loading indicator shown just before this is closed on every callback path: success,
        // server error code, JSON parse error and network failure.
        HttpUtils http = HttpTools.getHttpUtils();

        Logs.log(params);

        http.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> arg) {
                        try {
                            String result = arg.result.toString();
                            Logs.log("创建安装公司**************************" + result);
                            JSONObject json = new JSONObject(result);
                            // Success needs a "code" field equal to 200; any other response shows
                            // "code message", e.g. "500 " plus the server text, and a missing code
                            // shows 0.
                            if (json.has("code") && json.optInt("code") == 200) {

                                // The screen closes only when the dialog button is tapped; setting
                                // isNeedRefresh first tells the list screen to reload on return.
                                SimpleDialog(context, "提示", "设置成功", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        InstallCompanyListActivity.isNeedRefresh = true;
                                        finish();
                                    }
                                });

                            } else {
                                showCustomToast(json.optInt("code") + " "
                                        + json.optString("message"));
                            }

                            //关闭加载动画
                            stopProcess();
                        } catch (JSONException e) {
                            //关闭加载动画
                            stopProcess();
                            // A reply that is not valid JSON only closes the loading indicator and
                            // prints the error, and the user sees no message.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String message) {
                        //关闭加载动画
                        stopProcess();
                        // Network or HTTP failures leave the form as typed so the user can save
                        // again.
                        showCustomToast("提交数据失败");
                    }

                });

    }

}
