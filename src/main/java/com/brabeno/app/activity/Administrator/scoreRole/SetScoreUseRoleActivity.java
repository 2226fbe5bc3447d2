/*
 * Lets an administrator set the platform rule for redeeming points. On creation it binds views,
 * sets up the title bar and requests the current rule with a GET; the response fills
 * userScoreRedeemSet and the form. The two radio buttons choose the rule type, either a percentage
 * deduction or a cap per use, and record it in that same model. Saving checks the field for the
 * chosen type plus the daily cap, writes the numbers into the model and POSTs it as JSON.
 */
package com.brabeno.app.activity.Administrator.scoreRole;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 设置平台积分规则界面
 */
public class SetScoreUseRoleActivity extends NormalActivity {
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.radio_group)
    RadioGroup radio_group;
    @Bind(R.id.radiobutton1)
    RadioButton radiobutton1;
    @Bind(R.id.et_percent)
    EditText et_percent;
    @Bind(R.id.radiobutton2)
    RadioButton radiobutton2;
    @Bind(R.id.et_max_score)
    EditText et_max_score;
    @Bind(R.id.et_max_every_day)
    EditText et_max_every_day;

    /**
     * Shared model read by onClick and by the radio listeners. It stays null until the GET
     * response arrives or a radio button is checked. A response whose body parses to null replaces
     * it with an empty instance.
     */
    UserScoreRedeemSet userScoreRedeemSet;//积分规则设置类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_score_use_role_layout);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout. It must also come before initTitle and initViews, which use those fields.
        ButterKnife.bind(this);
        initTitle();
        // The model is still null here, so this call only installs the radio listeners;
        // getScoreRole calls initViews again once data arrives.
        initViews();
        getScoreRole();
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("积分规则设置");
        titleTxt.setTextColor(Color.WHITE);
        // Both title buttons share onClick, which tells them apart by view id.
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14f);
    }

    /**
     * Fills the inputs from the model when there is one, and always installs the radio listeners.
     * The percent is stored as a fraction and shown as a whole number: 0.25 shows "25". The value
     * is rounded, so 0.257 shows "26".
     */
    private void initViews() {
        if (userScoreRedeemSet!=null){
            // A type other than 0 or 1 leaves both buttons unchecked, and saving then stops at the
            // prompt to choose a rule. On the reload from getScoreRole the listeners already
            // exist, so checking a button here fires its listener, which sets the same type again.
            if (userScoreRedeemSet.getType()==0){
                radiobutton1.setChecked(true);
            }else if (userScoreRedeemSet.getType()==1){
                radiobutton2.setChecked(true);
            }
            et_percent.setText(""+((int)Math.round(userScoreRedeemSet.getRedeemPercent()*100)));
            et_max_score.setText(""+userScoreRedeemSet.getRedeemAmount());
            et_max_every_day.setText(""+userScoreRedeemSet.getMaximumDayScore());
        }

        radiobutton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only the checked event matters. The other button is cleared by hand, and the
                // model is created on demand so that a type can be recorded before any data has
                // loaded.
                if (b){
                    radiobutton2.setChecked(false);
                    if (userScoreRedeemSet == null) {
                        userScoreRedeemSet = new UserScoreRedeemSet();
                    }
                    userScoreRedeemSet.setType(0);
                }
            }
        });
        radiobutton2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Mirror of the first listener, recording type 1.
                if (b){
                    radiobutton1.setChecked(false);
                    if (userScoreRedeemSet == null) {
                        userScoreRedeemSet = new UserScoreRedeemSet();
                    }
                    userScoreRedeemSet.setType(1);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.right_text) {//保存
            // Saving needs one of the two rule types chosen.
            if (!radiobutton1.isChecked() && !radiobutton2.isChecked()){
                showCustomToast("请选择一种规则");
                return;
            }
            // Percentage rule: the whole number typed is stored as a fraction, and any value from
            // 0 to 100 inclusive is accepted.
            if (userScoreRedeemSet.getType()==0){//按比例抵扣
                String percentstr = et_percent.getText().toString();
                if (TextUtils.isEmpty(percentstr)){
                    showCustomToast("请填写抵扣百分比");
                    return;
                }
               int percentint= Integer.parseInt(percentstr);
                if (percentint<0){
                    showCustomToast("抵扣百分比不能为负数");
                    return;
                }else if (percentint>100){
                    showCustomToast("抵扣百分比不能大于100");
                    return;
                }
                // The double cast keeps the division exact: 25 gives 0.25, where int division
                // 25/100 would give 0.
                userScoreRedeemSet.setRedeemPercent((double)percentint/100);
            }
            // Cap-per-use rule: any non-negative whole number is stored unchanged. Only the branch
            // for the model's current type runs, so the other type's field keeps whatever value it
            // had and is sent with it.
            if (userScoreRedeemSet.getType()==1){//单次最大量
                String maxScoreStr = et_max_score.getText().toString();
                if (TextUtils.isEmpty(maxScoreStr)){
                    showCustomToast("单次消费最大量不能为空");
                    return;
                }
                int maxScoreInt= Integer.parseInt(maxScoreStr);
                if (maxScoreInt<0){
                    showCustomToast("单次消费最大量不能为负数");
                    return;
                }
                userScoreRedeemSet.setRedeemAmount(maxScoreInt);
            }
            // The daily cap per person is required for either rule type.
            String maxEveryDayStr = et_max_every_day.getText().toString();
            if (TextUtils.isEmpty(maxEveryDayStr)){
                showCustomToast("每日每人积分不能为空");
                return;
            }
            int maxEveryDayInt= Integer.parseInt(maxEveryDayStr);
            if (maxEveryDayInt<0){
                showCustomToast("每日每人积分不能为负数");
                return;
            }
             userScoreRedeemSet.setMaximumDayScore(maxEveryDayInt);
            // Reached only after every check for the chosen type has passed.
            saveScoreRole(userScoreRedeemSet);

        }else if (v.getId()==R.id.leftButton){
            this.finish();
        }
    }

    /**
     * 获取平台积分规则
     */
    private void getScoreRole() {
        // Both callbacks stop the progress indicator.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // An empty token id is replaced by "1" before sending.
        params.addQueryStringParameter("tokenId", !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) ? AppConstants.TOKENINFO.getTokenId() : "1");
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // A cache expiry of 0 keeps xUtils from answering this GET from its cache, so the form
        // shows the rule currently on the server.
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_PLATFORM_USE_SCORE_ROLE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    // Only code 200 counts as success; the rule is parsed from the body field.
                    if (jsonObject1.getInt("code") == 200) {
                        userScoreRedeemSet = JSONBuilder.getBuilder().jsonToObject(jsonObject1.optString("body"), UserScoreRedeemSet.class);
                        if (userScoreRedeemSet!=null){
                            initViews();
                        }else {
                            // An empty body still leaves a model to write into, and the form stays
                            // blank.
                            userScoreRedeemSet=new UserScoreRedeemSet();
                        }
                    } else {
                        ToastUtil.showS(context, "获取申请信息失败，请返回重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showS(context, "获取申请信息异常，请返回重试");
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(context, "获取申请信息失败，请返回重试");
            }
        });
    }


    //保存积分规则到后台
    private void saveScoreRole(UserScoreRedeemSet userScoreRedeemSet){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // Here the token id is sent as stored, with no fallback. The user id comes from the token
        // info, not the user info that the GET uses.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        try {
            // The whole model, including the fields of the unselected rule, is serialised and sent
            // as a UTF-8 JSON body.
            String jsonstr=JSONBuilder.getBuilder().toJson(userScoreRedeemSet);
            StringEntity stringEntity = new StringEntity(jsonstr, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.SAVE_PLATFORM_USE_SCORE_ROLE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result=responseInfo.result;
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    // Any code other than 200, or a response that is not valid JSON, is reported
                    // as a failed submission.
                    if (jsonObject.getInt("code")==200){
                        showCustomToast("设置成功！");
                    }else {
                        showCustomToast("提交失败！");
                    }
                }catch (Exception e){
                    ToastUtil.showS(context, "提交失败！");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(context, "提交失败");
            }
        });
    }

}
