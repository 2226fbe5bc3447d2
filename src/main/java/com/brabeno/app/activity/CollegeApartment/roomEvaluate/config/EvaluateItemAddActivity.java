/*
 * Creates a new room-evaluation category or edits an existing one, then posts it to the server.
 * onCreate reads an optional EvaluateSetting from the intent's item extra, and when it is present
 * initViews switches to edit mode and prefills the name field and the open toggle. Saving checks
 * the name, then submitData copies the form back into that same object (or a new one) and sends it
 * as a JSON POST. On a code 200 reply it shows a dialog whose button flags the settings list for
 * refresh and closes the screen.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.config;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.brabeno.app.activity.CollegeApartment.roomEvaluate.bean.EvaluateSetting;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateItemAddActivity extends NormalActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_save)
    TextView btnSave;
    @Bind(R.id.et_evaluate_type_name)
    EditText etEvaluateTypeName;
    @Bind(R.id.tb_if_open)
    ToggleButton tbIfOpen;

    private EvaluateSetting settingItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_item_add);
        // Keeps the keyboard hidden on entry, even though the name field is an EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Intent intent = getIntent();

        // Null means add mode. When the object is present it is kept and later updated in place,
        // so any of its fields this form does not touch are sent back as received.
        settingItem = (EvaluateSetting) intent.getSerializableExtra("item");

        initViews();
    }

    private void initViews() {

        // Must run before the prefill below touches any view.
        ButterKnife.bind(this);

        if (settingItem != null) { // 编辑状态
            tvTitle.setText("编辑考评项目");
            // Only a use value of exactly 1 turns the toggle on. Any other value, say 2, shows it
            // off and is then saved as 0.
            if (settingItem.getUse() == 1) {
                tbIfOpen.setChecked(true);
            } else {
                tbIfOpen.setChecked(false);
            }

            if (!TextUtils.isEmpty(settingItem.getType())) {
                etEvaluateTypeName.setText(settingItem.getType());
            } else {
                etEvaluateTypeName.setText("");
            }

        }

    }


    @OnClick(R.id.btn_save)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // An empty name blocks the request, but whitespace-only text is not empty and gets
                // through.
                if (TextUtils.isEmpty(etEvaluateTypeName.getText().toString())) {
                    showCustomToast("考评分类名称不能为空");
                } else {
                    submitData();
                }
                break;
        }
    }

    private void submitData() {
        String url = Config.EVALUATE_CREATE_ITEM_SETTING;
        RequestParams params = HttpTools.getRequestParams();
        // The token travels in the query string, while the setting itself goes in the JSON body.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");

        String typeName = etEvaluateTypeName.getText().toString();

        // In add mode a fresh object is created here. In edit mode the received one is
        // overwritten, so after a failed save settingItem already holds the edited values for the
        // next attempt.
        if(settingItem==null){
            settingItem = new EvaluateSetting();
        }
        settingItem.setType(typeName);
        // The college ID always comes from the app-wide current college and replaces whatever the
        // edited item carried.
        settingItem.setCollegeId(AppConstants.indexCollegeId);
        if (tbIfOpen.isChecked()) {
            settingItem.setUse(1);
        } else {
            settingItem.setUse(0);
        }

        params.setHeader("Content-Type", "application/json");
        try {
            // Serialising after all the setters means the body reflects the current form state.
            String requestBody = JSONBuilder.getBuilder().toJson(settingItem);
            params.setBodyEntity(new StringEntity(requestBody, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The progress indicator started here is stopped on every callback path: success with any
        // code, a JSON parse error, and a network failure.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        Logs.log(params);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String response = responseInfo.result.toString();
                    Logs.log("add/edit evaluate item**************************" + response);
                    JSONObject json = new JSONObject(response);

                    // Success needs a code field equal to 200. A missing code reads as 0 through
                    // optInt and lands in the error toast, for example showing "0 " followed by an
                    // empty message.
                    if (json.has("code") && json.optInt("code") == 200) {
                        SimpleDialog(context, "提示", "设置成功", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The static flag is set and the screen closes only when the
                                // dialog button is pressed, not as soon as the reply arrives.
                                EvaluateItemSettingMainActivity.isNeedRefresh = true;
                                finish();
                            }
                        });
                    } else {
                        showCustomToast(json.optInt("code") + " " + json.optString("message"));
                    }
                    // The dialog is already showing at this point, so the progress indicator is
                    // dismissed underneath it.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("提交数据失败");
            }
        });
    }


}
