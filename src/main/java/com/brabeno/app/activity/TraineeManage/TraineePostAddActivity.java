/*
 * Lets the user add a new internship post or edit an existing one, then sends it to the server as
 * JSON. onCreate reads an optional serialized TraineePostSetting under "item" and a default sort
 * number under "num", and initViews binds the views and fills the form when an item is present.
 * Tapping the submit text checks that the name is not blank. submitData then copies the form into
 * item, creating the item if absent, and POSTs it. On a 200 reply, a dialog confirms success and
 * sets TraineePostActivity.isNeedRefresh before closing.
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
import com.brabeno.app.activity.TraineeManage.model.TraineePostSetting;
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
 * 实习岗位设置新增/编辑
 */
public class TraineePostAddActivity extends NormalActivity {
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.tv_editor_info)
    TextView tvEditorInfo;
    @Bind(R.id.et_post_name)
    EditText etPostName;//岗位名称
    @Bind(R.id.et_hours)
    EditText etHours;//参考时长（小时）
    @Bind(R.id.et_sort_num)
    EditText etSortNum;//排序
    @Bind(R.id.et_remark)
    EditText etRemark;//备注
    /**
     * Null means add mode and non-null means edit mode. submitData writes the form back into this
     * same object, so fields the form never sets keep the values received in the intent.
     */
    private TraineePostSetting item;
    /**
     * Default sort value from the caller, 0 when the extra is absent. It is shown in add mode and
     * used again when the sort field is left empty.
     */
    private int num = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trainee_post_add);
        // Keeps the keyboard hidden when the screen opens, even though the form is made of text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        item = (TraineePostSetting) getIntent().getSerializableExtra("item");
        num = getIntent().getIntExtra("num", 0);
        initViews();
    }

    private void initViews() {
        // Must run after setContentView, since binding looks views up in the inflated layout.
        // Every field access below depends on it.
        ButterKnife.bind(this);
        leftButton.setVisibility(View.VISIBLE);
        rightText.setText("提交");
        rightText.setTextColor(Color.WHITE);
        rightText.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextSize(18);
        titleTxt.setTextColor(Color.WHITE);

        // Set first so add mode shows the caller's default. Edit mode overwrites it a few steps
        // later with the item's own sort.
        etSortNum.setText(num + "");
        if (item != null) {
            titleTxt.setText("编辑" + "实习岗位");
            etPostName.setText(item.getName());
            etHours.setText(item.getHours() + "");
            etSortNum.setText(item.getSort() + "");
            etRemark.setText(item.getRemarks());
            tvEditorInfo.setVisibility(View.VISIBLE);
            // A non-empty creator name is followed by a space before the create time. An empty or
            // null name drops both the name and the space.
            tvEditorInfo.setText((TextUtils.isEmpty(item.getCreatorName()) ? "" : (item.getCreatorName() + " ")) +  item.getCreateTime() + "更新");
        } else {
            titleTxt.setText("添加" + "实习岗位");
        }
    }

    @OnClick({R.id.leftButton, R.id.right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_text:
                // Only the post name is required. Trimming means a name of only spaces is
                // rejected, yet submitData sends the untrimmed text.
                if (TextUtils.isEmpty(etPostName.getText().toString().trim())) {
                    showCustomToast("岗位名称不能为空");
                } else {
                    submitData();
                }
                break;
        }
    }

    private void submitData() {
        final String url = Config.TRAINEE_POST_INSERT;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        String postName = etPostName.getText().toString();
        // In edit mode the existing item is updated in place, so after a failed submit it already
        // holds the edited values.
        if (item == null) {
            item = new TraineePostSetting();
        }
        item.setName(postName);
        // College and creator always come from the logged-in session, in edit mode as well,
        // replacing what the item held.
        item.setCollegeId(AppConstants.USERINFO.getCollegeId());
        item.setCreator(AppConstants.TOKENINFO.getUserId());
        // An empty hours field sends 0. Text that parseInt cannot read as an int, such as a value
        // beyond int range, throws NumberFormatException here.
        if (!TextUtils.isEmpty(etHours.getText().toString())) {
            item.setHours(Integer.parseInt(etHours.getText().toString()));
        }else{
            item.setHours(0);
        }
        // An empty sort field falls back to num. For example, a caller passing num 5 with the
        // field cleared sends sort 5.
        if (!TextUtils.isEmpty(etSortNum.getText().toString())) {
            item.setSort(Integer.parseInt(etSortNum.getText().toString()));
        }else{
            item.setSort(num);
        }
        // A blank remark is sent as an empty string rather than left unset.
        if (!TextUtils.isEmpty(etRemark.getText().toString())) {
            item.setRemarks(etRemark.getText().toString());
        }else{
            item.setRemarks("");
        }
        params.setHeader("Content-Type", "application/json");
        try {
            // The body is the whole item serialized by JSONBuilder, encoded as UTF-8 so non-ASCII
            // name and remark text is carried unchanged.
            String jsonstr = JSONBuilder.getBuilder().toJson(item);
            StringEntity entity = new StringEntity(jsonstr, "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Each callback path has a matching stopProcess: success, a JSON parse failure and a
        // network failure.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        Logs.log(params);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String str = responseInfo.result.toString();
                    Logs.log("insert or edit trainee post**************************" + str);
                    JSONObject js = new JSONObject(str);
                    // Success needs a code field equal to 200. Any other code is shown with the
                    // server's message, and a missing code is shown as 0 by optInt.
                    if (js.has("code") && js.optInt("code") == 200) {
                        SimpleDialog(context, "提示",
                                "设置成功", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The static flag on TraineePostActivity is set only when
                                        // the user dismisses the success dialog, just before this
                                        // screen closes.
                                        TraineePostActivity.isNeedRefresh = true;
                                        finish();
                                    }
                                });
                    } else {
                        showCustomToast(js.optInt("code") + " "
                                + js.optString("message"));
                    }
                    // Runs after the dialog or toast is shown. If the body is not valid JSON, the
                    // catch below stops the progress indicator instead.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On a network or HTTP failure the screen stays open with the entered values, so
                // submitting again resends the updated item.
                stopProcess();
                showCustomToast("提交数据失败");
            }
        });
    }
}
