/*
 * Lets the user create an internship project, or edit one passed in as the "item" extra, and POSTs
 * it to the server as JSON. onCreate reads the extra before initViews, so initViews can pick the
 * edit title and prefill the name and the toggle. submitData reuses that same object, so an edit
 * sends the received item with updated fields, while a new entry starts from an empty
 * TraineeProjectSetting. On a 200 code a dialog appears, and its button sets
 * TraineeProjectActivity.isNeedRefresh and closes the page.
 */
package com.brabeno.app.activity.TraineeManage;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.TraineeManage.model.TraineeProjectSetting;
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
 * 实习项目添加页
 */
public class TraineeProjectAddActivity extends NormalActivity {
    /**
     * These fields stay null until ButterKnife.bind runs in initViews.
     */
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.rightText)
    TextView rightText;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.tb_if_open)
    ToggleButton tbIfOpen;
    /**
     * A null item means add mode; non-null means the page is editing that object in place.
     */
    private TraineeProjectSetting item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trainee_project_add);
        // 打开页面键盘不直接弹出
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // getSerializableExtra returns null when the caller passed no "item", which selects add
        // mode.
        item = (TraineeProjectSetting) getIntent().getSerializableExtra("item");
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // bind must run before any field access below, or the views are still null.
        ButterKnife.bind(this);
        leftButton.setVisibility(View.VISIBLE);
        rightText.setText("提交");
        rightText.setTextColor(Color.WHITE);
        rightText.setVisibility(View.VISIBLE);

        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextSize(18);
        titleTxt.setTextColor(Color.WHITE);


        if (item != null) {
            titleTxt.setText("编辑" + "实习项目");
            etName.setText(item.getName());
            // A use value of 1 turns the toggle on, and any other value turns it off.
            if (item.getUse() == 1) {
                tbIfOpen.setChecked(true);
            } else {
                tbIfOpen.setChecked(false);
            }
        } else {
            titleTxt.setText("添加" + "实习项目");
        }
    }

    @OnClick({R.id.leftButton, R.id.rightText})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.rightText:
                // The trim applies only to this check, so a name of spaces alone is rejected.
                // submitData reads the untrimmed text, so "  abc " passes and is sent with its
                // spaces.
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    showCustomToast("项目名称不能为空");
                } else {
                    submitData();
                }
                break;
        }
    }

    private void submitData() {
        String url = Config.TRAINEE_PROJECT_INSERT;
        RequestParams params = HttpTools.getRequestParams();
        // The token goes in the query string, while the project itself travels in the JSON body
        // set below.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        String name = etName.getText().toString();

        if (item == null) {

            item = new TraineeProjectSetting();
        }
        item.setName(name);
        // The college id is always overwritten with the logged-in user's college, even when
        // editing.
        item.setCollegeId(AppConstants.USERINFO.getCollegeId());
        // Mirrors the mapping in initViews: checked becomes use 1, unchecked becomes use 0.
        if (tbIfOpen.isChecked())
            item.setUse(1);
        else
            item.setUse(0);
        params.setHeader("Content-Type", "application/json");
        try {
            // The whole item is serialized, so an edit also sends any other fields the received
            // item already carried.
            String t = JSONBuilder.getBuilder().toJson(item);
            StringEntity entity = new StringEntity(t, "utf-8");

            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The progress indicator is hidden again in every callback path: on success, on a JSON
        // error, and on failure.
        showProcess();
        HttpUtils utils = HttpTools.getHttpUtils();
        Logs.log(params);
        utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("insert or edit trainee project**************************" + result);
                    JSONObject json = new JSONObject(result);
                    // A response is treated as success only when it has "code" equal to 200. Any
                    // other response shows its code and message, and the page stays open.
                    if (json.has("code") && json.optInt("code") == 200) {
                        // The page closes only when the dialog's button is pressed, and the list
                        // screen's refresh flag is set at that moment.
                        SimpleDialog(context, "提示", "设置成功", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                TraineeProjectActivity.isNeedRefresh = true;
                                finish();
                            }
                        });
                    } else {
                        showCustomToast(json.optInt("code") + " " + json.optString("message"));
                    }
                    stopProcess();
                } catch (JSONException e) {
                    // Unparseable response text only hides the progress indicator; no message is
                    // shown.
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
