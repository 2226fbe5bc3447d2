/*
 * Creates a new venue facility, or edits one passed in the launching intent, and posts it as JSON
 * to the server. onCreate reads the optional item, initViews binds the views and prefills them
 * from it, and getOperatorInfo fills the creator line asynchronously from a server lookup. The
 * radio buttons choose free, per-times or per-hour charging and unlock only the matching amount
 * field. A save click validates and rounds the amounts before submitData copies the form into item
 * and sends it; on a 200 reply the list screen is flagged for refresh and this activity finishes.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.brabeno.app.activity.Administrator.equipManage.model.DepartmentName;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.VenueFacilities;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class FieldFacilitiesAddActivity extends NormalActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_save)
    TextView btnSave;
    @Bind(R.id.tv_creator)
    TextView tvCreator;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.tb_if_open)
    ToggleButton tbIfOpen;
    @Bind(R.id.rb1)
    RadioButton rb1;
    @Bind(R.id.rb2)
    RadioButton rb2;
    @Bind(R.id.rb3)
    RadioButton rb3;
    @Bind(R.id.et_money_times)
    EditText etMoneyTimes;
    @Bind(R.id.et_money_hour)
    EditText etMoneyHour;
    @Bind(R.id.et_remark)
    EditText etRemark;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    /**
     * Null when adding until submitData creates it; when editing, submitData writes into this same
     * object, so any values it arrived with that the form never sets are serialized back
     * unchanged.
     */
    private VenueFacilities item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_field_facilities_add);
        // Keeps the keyboard closed when the screen opens, even though it holds several text
        // fields.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // A missing "item" extra yields null, which initViews and submitData both treat as adding
        // a new facility.
        item = (VenueFacilities) this.getIntent().getSerializableExtra("item");
        // Must follow reading item because it prefills from it, and it binds the views that
        // getOperatorInfo's callback later writes to.
        initViews();
        getOperatorInfo();
    }

    private void initViews() {
        // Must come first, since every view field stays null until this call.
        ButterKnife.bind(this);
        SpannableString ss = new SpannableString("输入金额");
        // The true flag makes 12 a dip size; the span covers the whole text, and the one hint is
        // shared by both amount fields so it shows smaller than typed text.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
        ss.setSpan(ass, 0, ss.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        etMoneyTimes.setHint(new SpannedString(ss));
        etMoneyHour.setHint(new SpannedString(ss));
        // Prefills only in edit mode; for a new facility the layout defaults stay.
        if (item != null) {
            tvTitle.setText("编辑配套设备");
            etName.setText(item.getName());
            // Pay 0 means free: rb1 is checked and both amounts are locked. Otherwise payType 0
            // picks rb2 with the amount in etMoneyTimes, and any other payType picks rb3 with
            // etMoneyHour; e.g. pay 1, payType 1, money 5.0 checks rb3 and shows "5.0".
            if (item.getPay() == 0) {
                rb1.setChecked(true);
                etMoneyTimes.setEnabled(false);
                etMoneyHour.setEnabled(false);
            } else {
                if (item.getPayType() == 0) {
                    rb2.setChecked(true);
                    etMoneyTimes.setEnabled(true);
                    etMoneyTimes.setText(item.getMoney() + "");
                } else {
                    rb3.setChecked(true);
                    etMoneyHour.setEnabled(true);
                    etMoneyHour.setText(item.getMoney() + "");
                }
            }
            // Only use 1 turns the toggle on; any other value leaves it off.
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

    /**
     * Sends the stored token and user id as a GET query. On code 200 with a parsable body, it
     * shows the returned user name, two spaces and the logged-in user's phone. Any other code, a
     * missing body, a parse error or a network failure leaves tvCreator as it was.
     */
    private void getOperatorInfo() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.EQUIP_MGR_GET_SCRAP_OPERATOR_DEP_INFO, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(str);
                    if (obj.getInt("code") == 200) {
                        if (obj.has("body")) {
                            DepartmentName body = JSONBuilder.getBuilder().jsonToObject(obj.getString("body"),
                                    DepartmentName.class);
                            if (body != null) {
                                tvCreator.setText(body.getUserName() + "  " + AppConstants.USERINFO.getPhone());
                            }
                        }
                    }
                } catch (Exception e) {
                    // Parse problems are only printed, so the user sees nothing.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    @OnClick({R.id.btn_save, R.id.rb1, R.id.rb2, R.id.rb3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // Checks run in order and stop at the first failure: an empty name, then an empty
                // amount for whichever charged option is checked. The free option needs no amount.
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    showCustomToast("名称不能为空");
                } else if (rb2.isChecked() && TextUtils.isEmpty(etMoneyTimes.getText().toString())) {
                    showCustomToast("收费金额不能为空");
                } else if (rb3.isChecked() && TextUtils.isEmpty(etMoneyHour.getText().toString())) {
                    showCustomToast("收费金额不能为空");
                } else {
                    try {
                    // Each non-empty amount field is rewritten with half-up rounding before
                    // submitting, so the rounded text is what submitData parses; e.g. "7" becomes
                    // "7.00" and "1.239" becomes "1.24".
                    if (!TextUtils.isEmpty(etMoneyTimes.getText().toString())) {
                        double b1 = Double.parseDouble(etMoneyTimes.getText().toString());
                        BigDecimal bg = new BigDecimal(b1);
                        etMoneyTimes.setText(bg.setScale(2, BigDecimal.ROUND_HALF_UP) + "");//保留两位小数
                    }
                    if(!TextUtils.isEmpty(etMoneyHour.getText().toString())){
                        double b1 = Double.parseDouble(etMoneyHour.getText().toString());
                        BigDecimal bg = new BigDecimal(b1);
                        etMoneyHour.setText(bg.setScale(2, BigDecimal.ROUND_HALF_UP) + "");//保留两位小数
                    }
                    } catch (NumberFormatException e) {
                        // Text that is not a number, such as "1.2.3", shows an error, and the
                        // break leaves the switch without submitting. A field already rewritten
                        // before the failure keeps its new text.
                        showCustomToast("收费金额格式不正确");
                        break;
                    }
                    submitData();
                }
                break;
            // Free: both amounts are cleared and locked, so a stale value is neither validated nor
            // sent.
            case R.id.rb1:
                etMoneyTimes.setText("");
                etMoneyTimes.setEnabled(false);
                etMoneyHour.setText("");
                etMoneyHour.setEnabled(false);
                break;
            // Per-times: unlocks its own field and leaves its text as is, while the per-hour field
            // is cleared and locked.
            case R.id.rb2:
                etMoneyTimes.setEnabled(true);
                etMoneyHour.setText("");
                etMoneyHour.setEnabled(false);
                break;
            // Per-hour mirrors the per-times case with the two fields swapped.
            case R.id.rb3:
                etMoneyHour.setEnabled(true);
                etMoneyTimes.setText("");
                etMoneyTimes.setEnabled(false);
                break;
        }
    }

    // 提交数据
    private void submitData() {
        // Copies the form into item and POSTs it as a UTF-8 JSON body, with the token carried in
        // the query string instead.
        String url = Config.VENUE_ADD_EDIT_VENUE_FACILITIES;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        String name = etName.getText().toString();
        if (item == null) {
            // When adding, a fresh object is created here; the success path finishes the screen,
            // so it is sent only once.
            item = new VenueFacilities();
        }
        item.setName(name);
        item.setCollegeId(AppConstants.USERINFO.getCollegeId());
        item.setCreator(AppConstants.USERINFO.getId());
        item.setPhone(AppConstants.USERINFO.getPhone());
        // rb1 forces pay 0 and money 0.0. Otherwise pay is 1, and payType and money come from
        // whichever of rb2 or rb3 is checked; e.g. rb3 with "12.50" gives payType 1 and money
        // 12.5. The amount was already validated and rounded in onViewClicked.
        if (rb1.isChecked()) {
            item.setPay(0);
            item.setMoney(0.0);
        } else {
            item.setPay(1);
            String money = "";
            if (rb2.isChecked()) {
                item.setPayType(0);
                money = etMoneyTimes.getText().toString();
            } else {
                item.setPayType(1);
                money = etMoneyHour.getText().toString();
            }
            item.setMoney(Double.parseDouble(money));
        }
        if (!TextUtils.isEmpty(etRemark.getText().toString())) {
            item.setRemarks(etRemark.getText().toString());
        } else {
            item.setRemarks("");
        }
        item.setCollegeId(AppConstants.USERINFO.getCollegeId());
        // use is 1 when the toggle is on, otherwise 0, the reverse of the prefill in initViews.
        if (tbIfOpen.isChecked()) {
            item.setUse(1);
        } else {
            item.setUse(0);
        }
        item.setCreator(AppConstants.USERINFO.getId());
        params.setHeader("Content-Type", "application/json");
        try {
            String json = JSONBuilder.getBuilder().toJson(item);
            params.setBodyEntity(new StringEntity(json, "utf-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // The progress indicator is cleared by stopProcess on the success, JSON-error and failure
        // paths below.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        Logs.log(params);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("venue facilities add edit*************************" + result);
                    JSONObject object = new JSONObject(result);
                    // Success needs a code field equal to 200. The list refresh flag is set and
                    // the screen closed only when the user dismisses the dialog, not when the
                    // reply arrives.
                    if (object.has("code") && object.optInt("code") == 200) {
                        SimpleDialog(context, "提示", "设置成功", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FieldFacilitiesListActivity.isNeedRefresh = true;
                                FieldFacilitiesAddActivity.this.finish();
                            }
                        });
                    } else {
                        // Any other reply shows its code and message; a missing code shows as 0,
                        // since optInt falls back to 0.
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure leaves the form filled in, so the user can press save again.
                stopProcess();
                showCustomToast("提交数据失败");
            }
        });
    }

}
