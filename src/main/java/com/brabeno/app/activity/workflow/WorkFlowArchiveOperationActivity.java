/*
 * Lets the user archive one workflow by giving it an archive number and a catalog. onCreate reads
 * the workflow passed in the intent and fetches its detail from the server. On success the server
 * copy replaces the field and the form is filled. Picking a catalog goes through a result request
 * whose answer is stored as the et_type tag. The send button then checks the number and the tag
 * and POSTs the archive request, returning RESULT_OK to the caller on code 200. The ucWorkflow
 * field and the et_type tag are the state shared across these steps.
 */
package com.brabeno.app.activity.workflow;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.workflow.bean.UcWorkflow;
import com.brabeno.app.activity.workflow.bean.UcWorkflowCatalog;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 归档操作
 */
public class WorkFlowArchiveOperationActivity extends NormalActivity {
    
    @Bind(R.id.com_back_left_imgbtn)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.et_title)
    TextView et_title;
    @Bind(R.id.et_number)
    EditText et_number;
    @Bind(R.id.et_type)
    TextView et_type;
    @Bind(R.id.ll_name4)
    LinearLayout ll_name4;
    @Bind(R.id.postil_tv)
    TextView postil_tv;
    @Bind(R.id.send_tv)
    TextView send_tv;

    /**
     * Starts as the intent extra. It is replaced by the parsed body when the detail call returns
     * code 200. The archive call and the postil screen read it afterwards.
     */
    private UcWorkflow ucWorkflow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_flow_arrchive_operation_layout);
        // Binding must happen before initTitle, which sets text and listeners on the bound views.
        ButterKnife.bind(this);
        // The caller must supply this extra: getDetail reads its id straight away.
        ucWorkflow = (UcWorkflow) getIntent().getSerializableExtra("ucWorkflow");
        initTitle();
        getDetail();
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("归档操作");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
    }

    /**
     * Runs only after a successful detail load. Until then et_type, postil_tv and send_tv have no
     * listeners and do nothing when tapped.
     */
    private void initView() {
        et_title.setText(ucWorkflow.getHeadline());
        et_number.setText(ucWorkflow.getNumber() == null ? "" : ucWorkflow.getNumber());
        et_type.setText(ucWorkflow.getCatalog() == null ? "" : ucWorkflow.getCatalog());
        // the tag holds the selected catalog id
        et_type.setTag(ucWorkflow.getCatalogId() != null ? ucWorkflow.getCatalogId() : "");
        et_type.setOnClickListener(this);
        // The ll_name4 row is shown only for workflow type 1 and hidden for every other type.
        if(ucWorkflow.getWorkflowType() == 1){
            ll_name4.setVisibility(View.VISIBLE);
        }else{
            ll_name4.setVisibility(View.GONE);
        }
        postil_tv.setOnClickListener(this);
        send_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
          case R.id.et_type:
              // Request code 1000 is the one onActivityResult checks for the picked category.
              startActivityForResult(new Intent(context, PickWorkFlowCategoryActivity.class), 1000);
            break;
          case R.id.send_tv:
            String number = et_number.getText().toString();
            // The text is not trimmed, so a number of only spaces passes this check.
            if(TextUtils.isEmpty(number)){
              showCustomToast("归档编号不能为空");
              return;
            }
            // The tag is never null here: initView sets it to the catalog id or to an empty string
            // before send_tv gets its listener.
            if(TextUtils.isEmpty(et_type.getTag().toString())){
              showCustomToast("归档目录不能为空");
              return;
            }
            archive(number,et_type.getTag().toString());
            break;
          case R.id.postil_tv:
            Intent intent = new Intent(context, WorkFlowPostilDetailActivity.class);
            intent.putExtra("ucWorkflow", ucWorkflow);
            intent.putExtra("right", false);
            startActivity(intent);
            break;
        }
    }
    
    private void getDetail() {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", ucWorkflow.getId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_WORK_FLOW_DETAIL, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                  String json = responseInfo.result.toString();
                  JSONObject obj = new JSONObject(json);
                  // Only code 200 counts as success. Any other code shows the code and message,
                  // e.g. {"code":500,"message":"x"} shows "500 x". A missing code shows 0.
                  if (obj.has("code") && obj.optInt("code") == 200) {
                    ucWorkflow = JSONBuilder.getBuilder().jsonToObject(obj.optString("body"), UcWorkflow.class);
                    if (ucWorkflow != null) {
                      initView();
                    }
                  } else {
                    showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                  }
                    // The progress dialog is stopped on both the success and error branches, and
                    // again in the catch, so it never stays open after a response.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    private void archive(String number,String folderId) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("id", ucWorkflow.getId());
        params.addQueryStringParameter("catalogId", folderId);
        params.addQueryStringParameter("number", number);
        
        
        HttpUtils httpUtils = HttpTools.getHttpUtils();

        // The dialog is opened only after the params are built, just before sending.
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.TO_ARCHIVED, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Stopping first means the dialog closes even if the body below fails to parse.
                stopProcess();
                String json = responseInfo.result;
                
                try {
                    JSONObject obj = new JSONObject(json);
                    // getInt throws if "code" is missing. The catch below then only logs it, so
                    // the user sees no message.
                    if(obj.getInt("code")==200){
                        showCustomToast("操作成功");
                        // RESULT_OK tells the caller that the archive succeeded before this screen
                        // closes.
                        setResult(RESULT_OK);
                        finish();
                    }else{
                        showCustomToast("操作失败："+obj.getInt("code")+"="+obj.getString("message"));
                    }
                    
                } catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败："+s);
            }
        });
        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick from request 1000 changes the form. A cancelled pick keeps the
        // earlier catalog text and tag.
        if(requestCode==1000&&resultCode==RESULT_OK){
          UcWorkflowCatalog ucWorkflowCatalog = (UcWorkflowCatalog) data.getSerializableExtra("category");
          if(ucWorkflowCatalog!=null){
            et_type.setText(ucWorkflowCatalog.getCatalog());
            // The send handler reads this tag as the catalog id for archive.
            et_type.setTag(ucWorkflowCatalog.getId());
          }
        }
    }
}
