/*
 * Form screen that either creates a maintenance company record or edits one passed in by the
 * caller. onCreate reads a default sort number and an optional record from the intent, then
 * initViews binds the views and, in edit mode, fills them from that record. Address and sex are
 * chosen in separate activities whose results come back through onActivityResult, updating the
 * coordinates, address text and sexValue shared with the save path. Save validates four required
 * fields, then submitData copies the form into the record, posts it as JSON and, on a 200 reply,
 * flags the list for refresh and closes.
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
import com.brabeno.app.activity.Administrator.equipManage.model.MaintenanceCompany;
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

public class MaintenanceCompanyAddActivity extends NormalActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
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
    @Bind(R.id.et_cycle)
    EditText etCycle;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    @Bind(R.id.btn_save)
    TextView btnSave;

    /**
     * Coordinates of the chosen address; 0 means no point has been picked yet.
     */
    private double longitude = 0;
    private double latitude = 0;

    /**
     * Default sort number supplied by the caller, shown for a new record and used when the sort
     * field is left blank.
     */
    private int num = 0;

    /**
     * Null means add mode; in edit mode it is the caller's record, which submitData updates in
     * place before sending.
     */
    private MaintenanceCompany item;
    /**
     * Request codes that let onActivityResult tell the address picker's result from the sex
     * picker's.
     */
    private final int REQUEST_PLACE = 1200;
    private final int REQUEST_SEX = 1300;
    /**
     * -1 when no sex is set, otherwise 0 or 1; kept in step with the text in tvSex.
     */
    private int sexValue=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_company_add);
        // Keeps the soft keyboard closed when the form first opens, even though an edit field may
        // take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Falls back to 0 when the caller sends no "num".
        num = getIntent().getIntExtra("num", 0);


        // No "item" extra leaves this null, which selects add mode in initViews and submitData.
        item = (MaintenanceCompany) getIntent().getSerializableExtra("item");
        initViews();
    }


    private void initViews() {
        // Binding needs the layout, so it must follow setContentView in onCreate.
        ButterKnife.bind(this);

        // Set first for add mode; in edit mode the record's own sort number replaces it below.
        etSortNum.setText("" + num);
        if (item != null) {
            tvTitle.setText("编辑维保单位");
            etComName.setText(item.getCompName());
            // Empty or missing values are written as "" so no stale text remains in the field.
            if (!TextUtils.isEmpty(item.getTime())) {
                tvBeginTime.setText(item.getTime());
            }else {
                tvBeginTime.setText("");
            }
            if (!TextUtils.isEmpty(item.getName())) {
                etUserName.setText(item.getName());
            } else {
                etUserName.setText("");
            }
            //0男1女
            if (item.getSex()==0) {
                tvSex.setText("男");
                sexValue=0;
            } else if (item.getSex()==1){
                tvSex.setText("女");
                sexValue=1;
            } else{
                tvSex.setText("");
                sexValue=-1;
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
            // Copied so the address picker opens at the saved point and an unchanged address
            // resends the same coordinates.
            latitude = item.getLatitude();
            longitude = item.getLongitude();
            etSortNum.setText(item.getSortNum()+"");
            // Only 1 turns the switch on; any other value shows it off.
            if (item.getUse() == 1) {
                tbIfOpen.setChecked(true);
            } else {
                tbIfOpen.setChecked(false);
            }
            // Printed as a number, so a cycle of 0 appears as "0" rather than blank.
            etCycle.setText(item.getCycle()+"");
            if (!TextUtils.isEmpty(item.getContent())) {
                etContent.setText(item.getContent());
            } else {
                etContent.setText("");
            }


        }
    }


    @OnClick({R.id.btn_save, R.id.ll_address, R.id.ll_begin_time, R.id.ll_sex})
    public void onViewClicked(View view) {
        // The id decides which of the four bound views was tapped.
        switch (view.getId()) {
            case R.id.btn_save:
                // Required fields are checked in order: company name, contact name, sex, phone;
                // the first empty one shows a toast and stops the save.
                if (TextUtils.isEmpty(etComName.getText().toString())) {
                    showCustomToast("单位名称不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etUserName.getText().toString())) {
                    showCustomToast("联系人姓名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(tvSex.getText().toString())){
                    showCustomToast("性别不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    showCustomToast("联系电话不能为空");
                    return;
                }
                submitData();
                break;
            case R.id.ll_address:
                Intent intent = new Intent(MaintenanceCompanyAddActivity.this, PickerSchoolCoordActivity.class);
                // The current point is passed only when both coordinates are non-zero, so a point
                // with either value exactly 0 opens the picker without a start position.
                if (longitude != 0 && latitude != 0) {
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("latitude", latitude);
                }
                startActivityForResult(intent, REQUEST_PLACE);
                break;
            case R.id.ll_begin_time:
                // tvBeginTime is handed over as the view that receives the picked date.
                showDateSelecterBeforeNow(tvBeginTime);
                break;
            case R.id.ll_sex:
                // The sex picker reports its choice under KEY_SEXCODE, read in onActivityResult.
                Intent maleIntent = new Intent(context,
                        SexSelectActivity.class);
                startActivityForResult(maleIntent,
                        REQUEST_SEX);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, leave the current values
        // untouched.
        if (requestCode == REQUEST_PLACE && resultCode == RESULT_OK) {

            // Coordinates are replaced even when the address text below is empty, in which case
            // the old address text stays.
            longitude = data.getDoubleExtra("longitude", 0.00);
            latitude = data.getDoubleExtra("latitude", 0.00);
            String address = data.getStringExtra("address");
            if (!TextUtils.isEmpty(address)) {
                tvAddress.setText(address);
            }
        } else if (requestCode == REQUEST_SEX && resultCode == RESULT_OK) {
            // The code is read through toString and parsed, so a returned 1 sets the text to the
            // female label and sexValue to 1.
            int se = Integer.parseInt(data.getExtras()
                    .get("KEY_SEXCODE").toString());//0男1女
            if (se == 0) {
                tvSex.setText("男");
                sexValue= 0;
            } else if(se == 1){
                tvSex.setText("女");
                sexValue= 1;
            } else{
                tvSex.setText("");
                sexValue= -1;
            }
        }
    }

    /**
     * Copies the form into item and sends it; any early return here happens before the request,
     * though fields copied up to that point stay changed on item.
     */
    private void submitData() {
        String url = Config.EQUIP_MGR_INSERT_WEIBAO_DEP;
        RequestParams params = HttpTools.getRequestParams();
        // The session token goes in the query string, while the record travels in the JSON body.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");//设置此参数可以以json字符串整个传递过去

        String compName = etComName.getText().toString();
        String name = etUserName.getText().toString();
        String phone = etPhone.getText().toString();
        // In add mode a fresh record is made; in edit mode fields not set below keep the values
        // loaded from the caller.
        if (item == null) {
            item = new MaintenanceCompany();
        }
        item.setCompName(compName);
        item.setName(name);
//        0男1女
        item.setSex(sexValue);

        item.setPhone(phone);

        // Empty optional fields are stored as "" rather than left as they were.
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

        // A sort number that is not an integer, such as "3a", shows a toast and aborts; a blank
        // field uses num instead.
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
        if (!TextUtils.isEmpty(etContent.getText().toString())) {
            item.setContent(etContent.getText().toString());
        } else {
            item.setContent("");
        }
        // A blank cycle is sent as 0; a non-integer aborts with a toast like the sort number.
        if (!TextUtils.isEmpty(etCycle.getText().toString())) {
            try {
                item.setCycle(Integer.parseInt(etCycle.getText().toString()));
            } catch (NumberFormatException e) {
                showCustomToast("周期格式不正确");
                return;
            }
        } else {
            item.setCycle(0);
        }
        // College and creator come from the logged-in user, not from the form.
        item.setCollegeId(AppConstants.USERINFO.getCollegeId());
        // The switch maps to 1 for on and 0 for off, matching how initViews reads it.
        if (tbIfOpen.isChecked()) {
            item.setUse(1);
        } else {
            item.setUse(0);
        }
        item.setCreator(AppConstants.USERINFO.getId());

        params.setHeader("Content-Type", "application/json");//设置此参数可以以json字符串整个传递过去
        try {
            // The whole record is serialized to JSON and sent as a UTF-8 body, which the JSON
            // content type header describes.
            String param = JSONBuilder.getBuilder().toJson(item);
            params.setBodyEntity(new StringEntity(param, "utf-8"));//设置请求参数,可以根据自己的需求传递对应的数据
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // The progress indicator shown here is hidden on every callback path below.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String response;
                try {
                    response = responseInfo.result.toString();
                    Logs.log("创建维保单位*************************" + response);
                    final JSONObject object = new JSONObject(response);
                    // Only a reply whose code is 200 counts as success; any other reply shows its
                    // code and message.
                    if (object.has("code") && object.optInt("code") == 200) {
                       SimpleDialog(context, "提示", "设置成功", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The static flag tells the list screen to reload when it is shown
                                // again.
                                MaintenanceCompanyListActivity.isNeedRefresh = true;
                                finish();
                               
                            }
                        });
                    } else {
                        showCustomToast(object.optInt("code")+" "+object.optString("message"));
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Network or HTTP failures hide the progress indicator and show a generic failure
                // toast; the form stays open for another try.
                stopProcess();
                showCustomToast("提交数据失败");
            }
        });
    }

}
