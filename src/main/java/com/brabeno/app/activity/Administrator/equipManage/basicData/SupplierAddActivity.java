/*
 * Lets the user create or edit an equipment supplier and send it to the server as JSON. onCreate
 * reads an optional supplier and a default sort number from the launching Intent, and initViews
 * fills the form from that supplier. onViewClicked either opens the date, sex or place picker, or
 * checks the required fields and calls submitData. onActivityResult writes picker results into the
 * form and into sexValue, longitude and latitude, which submitData copies into the supplier before
 * the POST. A response code of 200 confirms with a dialog, flags the supplier list for refresh and
 * closes the screen.
 */
package com.brabeno.app.activity.Administrator.equipManage.basicData;

import android.app.Activity;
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
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentSupplier;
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

public class SupplierAddActivity extends NormalActivity {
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
     * The supplier being edited; it is null when the screen opens for a new supplier, and
     * submitData then creates one. submitData writes the form back into this same object before
     * serializing it.
     */
    private EquipmentSupplier item;
    /**
     * Coordinates of the chosen place; 0.0 counts as unset when deciding whether to pass a
     * starting position to the place picker.
     */
    private double longitude=0.0;
    private double latitude=0.0;
    /**
     * Sort number from the Intent (0 if absent). It is shown at first and sent when the sort field
     * is left empty: num 5 with an empty field sends sortNum 5.
     */
    private int num=0;
    /**
     * Request codes that let onActivityResult tell the place picker's result from the sex
     * picker's.
     */
    private final int REQUEST_PLACE = 1200;
    private final int REQUEST_SEX = 1300;
    /**
     * Sex code sent to the server: 0 and 1 match the two labels shown in tvSex, and -1 means none
     * chosen. It is updated together with tvSex everywhere tvSex is set.
     */
    private int sexValue=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_add);
        // Keeps the soft keyboard hidden on entry, even though the form starts with text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        num=getIntent().getIntExtra("num",0);
        item = (EquipmentSupplier) getIntent().getSerializableExtra("item");
        initViews();
    }

    private void initViews() {
        // Must run before any widget field below is used, because every such field is null until
        // binding.
        ButterKnife.bind(this);
        // Set before the item check, so a new supplier shows num while an edited one overwrites it
        // with its own sort number.
        etSortNum.setText(num+"");
        if (item != null) {
            tvTitle.setText("编辑供应商");
            etComName.setText(item.getCompName());
            if (!TextUtils.isEmpty(item.getTime())){
                tvBeginTime.setText(item.getTime());
            }else {
                tvBeginTime.setText("");
            }

            if (!TextUtils.isEmpty(item.getName())){
                etUserName.setText(item.getName());
            }else {
                etUserName.setText("");
            }

            // Any sex code other than 0 or 1 clears the label and resets sexValue to -1, so saving
            // then asks for a sex.
            if (item.getSex() == 0) {
                tvSex.setText("男");
                sexValue=0;
            } else if (item.getSex() == 1) {
                tvSex.setText("女");
                sexValue=1;
            }else{
                tvSex.setText("");
                sexValue=-1;
            }

            if (!TextUtils.isEmpty(item.getPhone())){
                etPhone.setText(item.getPhone());
            }else {
                etPhone.setText("");
            }

            if (!TextUtils.isEmpty(item.getJob())){
                etJob.setText(item.getJob());
            }else {
                etJob.setText("");
            }

            if (!TextUtils.isEmpty(item.getCompPhone())){
                etComPhone.setText(item.getCompPhone());
            }else {
                etComPhone.setText("");
            }

            if (!TextUtils.isEmpty(item.getLocation())){
                tvAddress.setText(item.getLocation());
            }else {
                tvAddress.setText("");
            }


            latitude=item.getLatitude();
            longitude=item.getLongitude();


            etSortNum.setText(item.getSortNum()+"");

            // Only a use value of 1 turns the toggle on; submitData writes back 1 or 0 from it.
            if (item.getUse()==1){
                tbIfOpen.setChecked(true);
            }else {
                tbIfOpen.setChecked(false);
            }

            if (!TextUtils.isEmpty(item.getRemarks())){
                etRemark.setText(item.getRemarks());
            }else {
                etRemark.setText("");
            }
        }
    }

    @OnClick({R.id.btn_save, R.id.ll_begin_time, R.id.ll_sex, R.id.ll_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // Required fields are checked in this order, and only the first empty one is
                // reported. The sex check reads the label text, not sexValue.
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
            case R.id.ll_begin_time:
                showDateSelecterBeforeNow(tvBeginTime);
                break;
            case R.id.ll_sex:
                Intent intentSex = new Intent(context, SexSelectActivity.class);
                startActivityForResult(intentSex, REQUEST_SEX);
                break;
            case R.id.ll_address:
                Intent intent=new Intent(this, PickerSchoolCoordActivity.class);
                // Both coordinates must be non-zero to be passed: with longitude 0.0 and latitude
                // 30.5, neither extra is sent and the picker opens without a starting position.
                double longitude=this.longitude;
                double latitude=this.latitude;
                if(longitude!=0.0&&latitude!=0.0){
                    intent.putExtra("longitude",longitude);
                    intent.putExtra("latitude",latitude);
                }
                startActivityForResult(intent, REQUEST_PLACE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A place result always replaces both coordinates, with 0 for a missing extra, but keeps
        // the old address text if the returned address is empty.
        if (requestCode == REQUEST_PLACE && resultCode == Activity.RESULT_OK){
            longitude = data.getDoubleExtra("longitude", 0);
            latitude = data.getDoubleExtra("latitude", 0);
            String address = data.getStringExtra("address");
            if (!TextUtils.isEmpty(address)) {
                tvAddress.setText(address);
            }
        }else if (requestCode == REQUEST_SEX && resultCode == Activity.RESULT_OK){
            // The code is read as a generic extra and parsed from its string form, so it is
            // accepted whether it was stored as a number or as numeric text.
            int code = Integer.parseInt(data.getExtras().get("KEY_SEXCODE").toString());
            if (code == 0) {
                tvSex.setText("男");
                sexValue=0;
            } else if (code == 1) {
                tvSex.setText("女");
                sexValue=1;
            }else {
                tvSex.setText("");
                sexValue=-1;
            }
        }
    }

    /**
     * 提交新增
     */
    private void submitData() {
        String url = Config.EQUIP_MGR_INSERT_SUPPLIER;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        String compName = etComName.getText().toString();
        String userNmae = etUserName.getText().toString();
        String phone = etPhone.getText().toString();

        // Reusing the edited item carries any fields the form does not edit into the request
        // unchanged.
        if (item==null){
            item=new EquipmentSupplier();
        }

        item.setCompName(compName);
        item.setName(userNmae);
        item.setSex(sexValue);
        item.setPhone(phone);
        if (!TextUtils.isEmpty(tvBeginTime.getText().toString())){
            item.setTime(tvBeginTime.getText().toString());
        }else {
            item.setTime("");
        }

        if (!TextUtils.isEmpty(etJob.getText().toString())){
            item.setJob(etJob.getText().toString());
        }else {
            item.setJob("");
        }
        if (!TextUtils.isEmpty(etComPhone.getText().toString())){
            item.setCompPhone(etComPhone.getText().toString());
        }else {
            item.setCompPhone("");
        }

        if (!TextUtils.isEmpty(tvAddress.getText().toString())){
            item.setLocation(tvAddress.getText().toString());
        }else {
            item.setLocation("");
        }

        item.setLongitude(longitude);
        item.setLatitude(latitude);

        // A sort number that is not an integer, such as "12a", shows a toast and returns before
        // any request is sent; an empty field falls back to num.
        if (!TextUtils.isEmpty(etSortNum.getText().toString())){
            try {
                item.setSortNum(Integer.parseInt(etSortNum.getText().toString()));
            } catch (NumberFormatException e) {
                showCustomToast("排序号格式不正确");
                return;
            }
        }else {
            item.setSortNum(num);
        }

        if (!TextUtils.isEmpty(etRemark.getText().toString())){
            item.setRemarks(etRemark.getText().toString());
        }else {
            item.setRemarks("");
        }

        // College and creator come from the logged-in user held in AppConstants, not from the
        // form.
        item.setCollegeId(AppConstants.USERINFO.getCollegeId());

        if (tbIfOpen.isChecked()){
            item.setUse(1);
        }else {
            item.setUse(0);
        }

        item.setCreator(AppConstants.USERINFO.getId());

        params.setHeader("Content-Type", "application/json");
        try {
            // The whole item, including every field set above, is serialized with the app's JSON
            // builder and sent as a UTF-8 string body.
            String json = JSONBuilder.getBuilder().toJson(item);
            params.setBodyEntity(new StringEntity(json, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The progress indicator started here is stopped on every callback path below: after the
        // dialog or toast on success, in the parse catch, and on failure.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        Logs.log(params);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String json;
                try {
                    json = responseInfo.result.toString();
                    Logs.log("创建供应商*************************" + json);
                    JSONObject obj = new JSONObject(json);
                    // Success requires a code field equal to 200; any other code is shown to the
                    // user together with the server's message.
                    if (obj.has("code") && obj.optInt("code") == 200) {
                        SimpleDialog(context, "提示", "设置成功", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Sets SupplierListActivity's static refresh flag only after the
                                // dialog is acknowledged, and then closes this screen.
                                SupplierListActivity.isNeedRefresh = true;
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
            public void onFailure(HttpException error, String message) {
                stopProcess();
                showCustomToast("提交数据失败");

            }
        });
    }
}
