/*
 * Screen for adding or editing one internship stage requirement. onCreate reads an optional
 * TraineeStage "item" and a default sort number "num" from the intent, and initViews fills the
 * form from them. Tapping the title-bar submit text checks the stage name and calls submitData.
 * submitData copies the form into the item, creating one if needed, and posts it as JSON. On a 200
 * code it shows a dialog that flags TraineeStageActivity for refresh and closes the screen.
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
import com.brabeno.app.activity.TraineeManage.model.TraineeStage;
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
 * 新增实习阶段要求
 */
public class TraineeStageAddActivity extends NormalActivity {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.et_stage_name)
    EditText etStageName;

    @Bind(R.id.et_hours)
    EditText etHours;
    @Bind(R.id.tv_editor_info)
    TextView tvEditorInfo;

    @Bind(R.id.et_sort_num)
    EditText etSortNum;
    @Bind(R.id.et_remark)
    EditText etRemark;

    /**
     * Stage being edited; null means add mode until submitData creates one, after which a repeated
     * submit reuses that same object.
     */
    private TraineeStage item;
    /**
     * Default sort number from the caller, used to prefill etSortNum and when the sort field is
     * left empty; 0 when the extra is absent.
     */
    private int num = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trainee_stage_add);
        // Keeps the keyboard closed when the form opens, even though the form starts with edit
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        item = (TraineeStage) getIntent().getSerializableExtra("item");
        num = getIntent().getIntExtra("num",0);
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);
        leftButton.setVisibility(View.VISIBLE);
        rightText.setText("提交");
        rightText.setTextColor(Color.WHITE);
        rightText.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextSize(18);
        titleTxt.setTextColor(Color.WHITE);
        // The sort field is prefilled with num first; in edit mode it is overwritten by the item's
        // own sort just below.
        etSortNum.setText(num+"");
        if(item!=null){
            titleTxt.setText("编辑实习阶段要求");
            etStageName.setText(item.getName());
            etHours.setText(item.getHours()+"");
            etSortNum.setText(item.getSort()+"");
            etRemark.setText(item.getRemarks());
            tvEditorInfo.setVisibility(View.VISIBLE);
            // Shows the creator, then the time, e.g. creator "A" gives "A <createTime>更新", while
            // an empty creator name drops both the name and its trailing space.
            tvEditorInfo.setText((TextUtils.isEmpty(item.getCreatorName()) ? "" : item.getCreatorName() + " ") + item.getCreateTime() + "更新");
        }else{
            titleTxt.setText("添加实习阶段要求");
        }
    }

    @OnClick({R.id.left_button, R.id.right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_text:
                // Only the trimmed name is checked, so a name made only of spaces is refused here;
                // submitData reads the field again without trimming.
                String name = etStageName.getText().toString().trim();
                if(TextUtils.isEmpty(name)){
                    showCustomToast("阶段名称不能为空");
                }else{
                    submitData();
                }
                break;
        }
    }

    private void submitData() {
        String url = Config.TRAINEE_STAGE_INSERT;
        RequestParams params = HttpTools.getRequestParams();
        // The token travels in the query string, while the stage itself is sent as the JSON body.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");

        String name = etStageName.getText().toString();
        // In edit mode the loaded item is updated in place, so fields not on this form keep their
        // loaded values in the request.
        if(item==null){
            item = new TraineeStage();
        }
        item.setName(name);
        item.setCollegeId(AppConstants.USERINFO.getCollegeId());
        item.setCreator(AppConstants.TOKENINFO.getUserId());
        // A blank hours field sends 0 rather than keeping the item's earlier value, e.g. clearing
        // 40 submits hours 0.
        if(!TextUtils.isEmpty(etHours.getText().toString())){
            item.setHours(Integer.parseInt(etHours.getText().toString()));
        }else{
            item.setHours(0);
        }
        // An empty sort field falls back to num, e.g. with num 3, clearing the field sends sort 3.
        if(!TextUtils.isEmpty(etSortNum.getText().toString())){
            item.setSort(Integer.parseInt(etSortNum.getText().toString()));
        }else{
            item.setSort(num);
        }
        if(!TextUtils.isEmpty(etRemark.getText().toString())){
            item.setRemarks(etRemark.getText().toString());
        }else{
            item.setRemarks("");
        }
        params.setHeader("Content-Type", "application/json");
        String s;
        try {
            // The body is the item serialized by JSONBuilder and encoded as UTF-8; if encoding
            // throws, the request is still sent without this body.
            s = JSONBuilder.getBuilder().toJson(item);
            params.setBodyEntity(new StringEntity(s, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The progress indicator opened here is closed by stopProcess in both callbacks, including
        // when the reply is not valid JSON.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        Logs.log(params);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String data = responseInfo.result.toString();
                            Logs.log("insert or edit trainee stage**************************"+data);
                            JSONObject object = new JSONObject(data);
                            // Success needs a code field equal to 200. Any other reply shows its
                            // code and message, e.g. code 500 with message "m" shows "500 m", and
                            // a reply without code shows "0 ".
                            if(object.has("code")&&object.optInt("code")==200){
                                SimpleDialog(context, "提示", "设置成功", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Sets TraineeStageActivity's static refresh flag before
                                        // closing, so that screen can pick up the change.
                                        TraineeStageActivity.isNeedRefresh = true;
                                        finish();
                                    }
                                });
                            }else{
                                showCustomToast(object.optInt("code")+" "+object.optString("message"));
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        // The error string s is not shown; the user sees only a fixed failure
                        // message.
                        showCustomToast("提交数据失败");
                    }

                });
    }
}
