/*
 * Screen for adding or editing an impression label. When it is started with a serialized "item"
 * extra, the form is filled from that label; without one it starts blank. onCreate sets the
 * layout, reads the extra and then binds and fills the views. Taps go to onViewClicked, which
 * checks the name and role before calling submitData. submitData writes the form back into the
 * item, POSTs it as JSON, and after a 200 response closes the screen and asks the list screen to
 * refresh.
 */
package com.brabeno.app.activity.TraineeManage;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.TraineeManage.model.TraineeImpressionLabels;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class TraineeImpressionLabelsAddActivity extends NormalActivity {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.rightText)
    TextView rightText;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.rb0)
    RadioButton rb0;
    @Bind(R.id.rb1)
    RadioButton rb1;
    @Bind(R.id.tb_if_open)
    ToggleButton tbIfOpen ;
    @Bind(R.id.tv_role_type)
    TextView tvRoleType  ;
    @Bind(R.id.ll_role_type)
    LinearLayout llRoleType ;

    /**
     * Null in add mode. submitData fills this object in place, so after a failed submit it stays
     * non-null and a retry sends the same object again.
     */
    private TraineeImpressionLabels item;
    /**
     * Parallel to roleTypeCodes: the name at index i goes with the code at the same index,
     * matching the userType cases 0 to 3 in initViews.
     */
    private String[] roleTypeNames = {"教师标签", "师傅标签", "校内导师", "校外导师"};
    private String[] roleTypeCodes = {"0", "1", "2", "3"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trainee_impression_labels_add);
        // Keeps the keyboard hidden on entry, even though the name field is editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Null when no extra was passed, which selects add mode in initViews.
        item = (TraineeImpressionLabels) getIntent().getSerializableExtra("item");
        initViews();
    }

    private void initViews() {
        // Must come after setContentView, or the required-view lookups fail.
        ButterKnife.bind(this);
        leftButton.setVisibility(View.VISIBLE);
        rightText.setText("提交");
        rightText.setTextColor(Color.WHITE);
        rightText.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextSize(18);
        titleTxt.setTextColor(Color.WHITE);
        if(item != null){
            titleTxt.setText("编辑"+"印象标签");
            etName.setText(item.getType());
            // A label of 1 checks rb1, and any other value checks rb0, so exactly one radio button
            // is checked in edit mode.
            if(item.getLabel() == 1){
                rb1.setChecked(true);
            }else {
                rb0.setChecked(true);
            }
            if(item.getUse() == 1){
                tbIfOpen.setChecked(true);
            }else{
                tbIfOpen.setChecked(false);
            }
            // The tag holds the code string that submitData parses. An unknown userType leaves the
            // text empty, so validation then asks for a role.
            if(item.getUserType() == 0) {
                tvRoleType.setText("教师标签");
                tvRoleType.setTag("0");
            }else if(item.getUserType() == 1){
                tvRoleType.setText("师傅标签");
                tvRoleType.setTag("1");
            }else if(item.getUserType() == 2){
                tvRoleType.setText("校内导师");
                tvRoleType.setTag("2");
            }else if(item.getUserType() == 3){
                tvRoleType.setText("校外导师");
                tvRoleType.setTag("3");
            } else {
                tvRoleType.setText("");
                tvRoleType.setTag("");
            }
        }else{
            titleTxt.setText("添加"+"印象标签");
        }
    }

    @OnClick({R.id.left_button, R.id.rightText, R.id.ll_role_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_text:
                // The name is trimmed only for this check. A name of "  " trims to empty and is
                // rejected. The role check reads the displayed text, not the tag.
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    showCustomToast("类型不能为空");
                } else if (TextUtils.isEmpty(tvRoleType.getText().toString().trim())) {
                    showCustomToast("角色属性不能为空");
                }else {
                    submitData();
                }
                break;
            case R.id.ll_role_type:
                // tvRoleType is passed in because submitData later reads both its text and its
                // tag.
                showSelectDialog(roleTypeNames, roleTypeCodes, tvRoleType);
                break;
        }
    }


    private void submitData() {
        String url = Config.TRAINEE_IMPRESSION_LABELS_INSERT ;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        // The name is sent untrimmed.
        String name = etName.getText().toString();
        if(item == null){
            item = new TraineeImpressionLabels() ;
        }
        item.setType(name);
        item.setCollegeId(AppConstants.USERINFO.getCollegeId());
        // The toggle maps to use 1 or 0. A checked rb0 gives label 0; anything else gives label 1.
        if (tbIfOpen.isChecked() ){
            item.setUse(1);
        }else {
            item.setUse(0);
        }
        if(rb0.isChecked()){
            item.setLabel(0);
        }else {
            item.setLabel(1);
        }
        // When the text is non-empty, the tag string is parsed; for example, a tag of "2" gives
        // userType 2.
        if (!TextUtils.isEmpty(tvRoleType.getText().toString())) {
            String code = tvRoleType.getTag().toString();
            item.setUserType(Integer.parseInt(code));
        }
        params.setHeader("Content-Type", "application/json");
        try {
            String jsonString = JSONBuilder.getBuilder().toJson(item);
            StringEntity stringEntity = new StringEntity(jsonString, "utf-8");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Both callbacks stop this progress indicator.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        Logs.log(params);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("insert or edit trainee impression labels**************************" + result);
                    JSONObject object = new JSONObject(result);
                    // Success requires a "code" of exactly 200. Any other response shows the code
                    // and message, for example "500 " followed by the message; a missing code
                    // shows as 0.
                    if (object.has("code") && object.optInt("code") == 200) {
                        SimpleDialog(context, "提示", "设置成功", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The refresh flag is set only when the user dismisses the
                                // confirmation dialog, just before the screen closes.
                                TraineeImpressionLabelsActivity.isNeedRefresh = true;
                                finish();
                            }
                        });
                    } else {
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                    }
                    stopProcess();
                } catch (JSONException e) {
                    // A response body that is not JSON stops the progress indicator without
                    // showing any message.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On a network or HTTP failure, the item keeps the form values already copied into
                // it.
                stopProcess();
                showCustomToast("提交数据失败");
            }
        });
    }
}
