/*
 * Walks the user through deleting their account in two steps. Step one lists the reasons stored as
 * local config rows whose model is "39", as checkboxes that act as a single choice; key 4 takes
 * free text from the remark box. Step two compares the typed password with the one saved in the
 * "userinfo" preferences and asks for confirmation. The request then posts a UserCancellation as
 * JSON, and a reply code of 200 makes resetData wipe the stored login and close the screen. The
 * fields temp and reasonStr carry the chosen reason from the checkbox listener to the button
 * handler and then to the request.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solrifen.idsauthsdk.IdsLogOutUtil;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.Token;
import com.brabeno.app.model.User;
import com.brabeno.app.model.UserCancellation;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.MD5;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class AccountCancellationActivity extends NormalActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.items_layout)
    LinearLayout itemsLayout;
    @Bind(R.id.action1_btn)
    Button action1Btn;
    @Bind(R.id.step1_lay)
    LinearLayout step1Lay;
    @Bind(R.id.pwd_et_old)
    EditText pwdEtOld;
    @Bind(R.id.pwd_btn_see0)
    ToggleButton pwdBtnSee0;
    @Bind(R.id.action2_btn)
    Button action2Btn;
    @Bind(R.id.step2_lay)
    LinearLayout step2Lay;
    @Bind(R.id.et_remark)
    EditText etRemark;

    /**
     * Holds the config key of the checked reason, which is also that checkbox's view id, or -1
     * when no box is checked; it is sent as the cancelType.
     */
    private int temp = -1;
    /**
     * Holds the reason text to send: the checkbox label, or the trimmed remark for key 4, and ""
     * when nothing is checked.
     */
    private String reasonStr = "";
    /**
     * Holds one checkbox per row, in the order the query returns the rows.
     */
    private List<ConfigDetail> allOption = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_cancellation);
        ButterKnife.bind(this);
        // This local list shadows the temp field only inside onCreate; the query keeps rows whose
        // "model" column equals "39", with "orderNum" as the ordering column.
        List<ConfigDetail> temp = dbHelper.searchByConditionEqualsOrderby(ConfigDetail.class, "model", "39", "orderNum", false);
        // On a null or empty result allOption stays empty, so no reason is shown and reasonStr
        // stays "", and action1 then always shows the empty-reason toast.
        if (temp != null && temp.size() > 0) {
            allOption.addAll(temp);
        }
        showViews();
    }

    private void showViews() {
        // Clearing the container first keeps a repeated call from adding the rows twice.
        itemsLayout.removeAllViews();
        for (int i = 0; i < allOption.size(); i++) {
            final ConfigDetail configDetail = allOption.get(i);
            int id = configDetail.getKey();
            String label = configDetail.getValue();
            //一项
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParam.setMargins(0, 0, 0, dp2px(1));
            layout.setLayoutParams(layoutParam);
            layout.setPadding(dp2px(30), dp2px(5), dp2px(5), dp2px(10));
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setBackgroundColor(Color.parseColor("#ffffff"));
            CheckBox cb = new CheckBox(context);
            cb.setChecked(false);
            // The config key becomes the view id so that findViewById(temp) can later find the
            // previously checked box; keys must stay distinct for that lookup to hit the right
            // box.
            cb.setId(id);
            cb.setText(label);
            cb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            cb.setButtonDrawable(R.drawable.checkbox_style);
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Unchecking the old box calls this listener at once with isChecked false,
                        // which sets temp to -1 and reasonStr to ""; the assignments below then
                        // run and overwrite that. For example, with key 2 checked and key 5
                        // tapped: box 2 is unchecked (temp -1), then temp becomes 5 and reasonStr
                        // becomes box 5's label.
                        if (temp != -1) {
                            CheckBox cb = (CheckBox) findViewById(temp);
                            if (cb != null) {
                                cb.setChecked(false);
                            }
                        }
                        temp = buttonView.getId();
                        //注销原因为其他时
                        if (temp == 4) {
                            reasonStr = etRemark.getText().toString().trim();
                            etRemark.setEnabled(true);
                        } else {
                            reasonStr = buttonView.getText().toString();
                            etRemark.setEnabled(false);
                        }

                    } else {
                        // Reached when the checked box is tapped again or is unchecked by the code
                        // above; with no reason left, action1 refuses to move on.
                        temp = -1;
                        reasonStr = "";
                        etRemark.setEnabled(false);
                    }
                }
            });
            layout.addView(cb);
            View hx = new View(context);
            LinearLayout.LayoutParams hxparams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            hx.setBackgroundColor(Color.parseColor("#eeeeee"));
            hx.setLayoutParams(hxparams);
            layout.addView(hx);
            itemsLayout.addView(layout);
        }
        //设置密码控制
        String appPwdLimit = getString(R.string.app_pwd_limit);
        pwdEtOld.setKeyListener(DigitsKeyListener.getInstance(appPwdLimit));
        pwdBtnSee0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) { // 显示密码
                    pwdEtOld.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else { // 隐藏密码
                    pwdEtOld.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
                // Changing the transformation method moves the cursor, so it is put back at the
                // end of the text.
                pwdEtOld.setSelection(pwdEtOld.getText().toString().length());
            }
        });
    }

    @OnClick({R.id.action1_btn, R.id.action2_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.action1_btn:
                // The remark is read again here so that edits made after checking key 4 are used.
                if (temp == 4) {
                    reasonStr = etRemark.getText().toString().trim();
                }
                // For example, with key 4 checked and only spaces in the remark, the trimmed text
                // is "", so the toast appears and step one stays visible.
                if (!TextUtils.isEmpty(reasonStr)) {
                    step1Lay.setVisibility(View.GONE);
                    step2Lay.setVisibility(View.VISIBLE);
                    tvTitle.setText("账号注销(2/2)");
                } else {
                    showCustomToast("注销原因不能为空");
                }
                break;
            case R.id.action2_btn:
                SharedPreferences sharesInfo = getSharedPreferences("userinfo", Activity.MODE_PRIVATE);
                final String pass = sharesInfo.getString("passwordStr", "");
                String oldPass = pwdEtOld.getText().toString().trim();
                // On a mismatch an error is shown on the field and no dialog opens; an empty
                // stored value matches only an empty input, because the input is trimmed.
                if (!pass.equals(oldPass)) {
                    pwdEtOld.setError(Html.fromHtml("<font color=#ff0000>旧密码输入有误</font>"));
                    return;
                }
                CustomDialog(context, "温馨提示", "注销后，该账号将不再可用，并且账号积分将自动作废，无法找回！是否确认注销？", 0);
                // The listeners are attached after the dialog is shown, through the okButton,
                // cancelButton and dialog fields of the base activity.
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UserCancellation entity = new UserCancellation();
                        entity.setUserId(AppConstants.USERINFO.getId());
                        entity.setNickName(AppConstants.USERINFO.getNickName());
                        entity.setPhone(AppConstants.USERINFO.getPhone());
                        // temp and reasonStr are read when OK is tapped, not when the dialog
                        // opened.
                        entity.setCancelType(temp);
                        entity.setCancelValue(reasonStr);
                        entity.setRegistTime(AppConstants.USERINFO.getCreateTime());
                        // An auth status of 3 maps to regist 1, and every other status maps to 0.
                        if (AppConstants.USERINFO.getAuthStatus() == 3) {
                            entity.setRegist(1);
                        } else {
                            entity.setRegist(0);
                        }
                        entity.setCollegeId(AppConstants.USERINFO.getCollegeId());
                        // The stored password is hashed here; the check above has already made it
                        // equal to the trimmed input.
                        entity.setPassword(MD5.getMD5(pass));
                        doCancellation(entity);
                        // The dialog closes as soon as the request is sent; the progress indicator
                        // from doCancellation covers the wait.
                        dialog.dismiss();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    private void doCancellation(UserCancellation entity) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // The session's userId and tokenId go in the query string, while the entity is sent as the
        // JSON body.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            StringEntity stringEntity = new StringEntity(JSONBuilder.getBuilder().toJson(entity), "utf-8");
            params.setBodyEntity(stringEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.ACCOUNT_CANCELLATION
                , params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.i("info", "账号注销成功：" + responseInfo.result);
                        stopProcess();
                        try {
                            JSONObject js = new JSONObject(responseInfo.result);
                            // Only a code of 200 counts as success; any other code shows the
                            // server's message in a dialog. A body that is not JSON or has no code
                            // field is only logged, and the screen stays open.
                            if (js.getInt("code") == 200) {
                                showCustomToast("账号注销成功");
                                resetData();
                            } else {
                                SimpleDialog(context, "提示", js.optString("message"), null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        // A network or HTTP failure shows a retry toast and leaves the local
                        // session untouched.
                        showCustomToast("操作失败，稍后请重试");
                    }
                });
    }

    /**
     * Ends the local session after the server accepts the deletion. If an OAuth token is stored it
     * logs out of the auth server first. It then clears the "userinfo" preferences except the four
     * apiService entries, replaces the global user and token with empty objects, and resets
     * indexCollegeId. Finally it drops the push alias and tags, broadcasts the logout and finishes
     * the activity.
     */
    private void resetData() {
        SharedPreferences sharesInfo = getSharedPreferences("userinfo", Activity.MODE_PRIVATE);
        //清理token
        if (!sharesInfo.getString("oauthToken", "").equals("")) {
            IdsLogOutUtil idsLogOut = new IdsLogOutUtil();
            idsLogOut.sendLogOut("http://authserver.solrifen.com/authserver", "11111111111", sharesInfo.getString("oauthToken", ""), null);
        }
        // The four server settings are read before clear() so they can be written back afterwards;
        // each one is restored only if it was non-empty.
        String apiServiceName = sharesInfo.getString("apiServiceName", "");
        String apiServiceCode = sharesInfo.getString("apiServiceCode", "");
        String apiServiceApiBase = sharesInfo.getString("apiServiceApiBase", "");
        String apiServiceApiMedia = sharesInfo.getString("apiServiceApiMedia", "");

        // commit writes synchronously, so the clear has finished before the separate put editors
        // below write the saved entries back.
        sharesInfo.edit().clear().commit();
        if (!TextUtils.isEmpty(apiServiceCode)) {
            sharesInfo.edit().putString("apiServiceCode", apiServiceCode).commit();
        }
        if (!TextUtils.isEmpty(apiServiceName)) {
            sharesInfo.edit().putString("apiServiceName", apiServiceName).commit();
        }
        if (!TextUtils.isEmpty(apiServiceApiBase)) {
            sharesInfo.edit().putString("apiServiceApiBase", apiServiceApiBase).commit();
        }
        if (!TextUtils.isEmpty(apiServiceApiMedia)) {
            sharesInfo.edit().putString("apiServiceApiMedia", apiServiceApiMedia).commit();
        }
        AppConstants.USERINFO = new User();
        AppConstants.TOKENINFO = new Token();
        AppConstants.indexCollegeId = App.COLLEGEID;
        //清除极光推送别名
        JPushInterface.deleteAlias(App.getInstance(), 0);
        JPushInterface.cleanTags(App.getInstance(), 0);
        // Receivers that listen for "login_out_success_action" and "action_demo_verify" react to
        // the logout, so these action strings must match theirs exactly.
        sendBroadcast(new Intent(
                "login_out_success_action"));
        Intent demoVerifyIntent = new Intent("action_demo_verify");
        sendBroadcast(demoVerifyIntent);
        finish();
    }
}
