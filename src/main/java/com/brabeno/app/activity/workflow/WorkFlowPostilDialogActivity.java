/*
 * Shows a modal dialog for one postil on a workflow node and sends the result to the server, in
 * one of three modes chosen by intent extras. With a non-empty "id" extra it first loads that
 * postil through getDetail, then opens the dialog as editable for its author or read-only for
 * anyone else. With "isEnd" true it collects a closing remark for the node passed as "flow".
 * Otherwise it builds a new postil from the start, end, length and text extras. onClick reads the
 * same id and isEnd fields to pick editPostil, endPostil or approve, and each of these finishes
 * the activity only when the server answers code 200.
 */
package com.brabeno.app.activity.workflow;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.workflow.bean.UcWorkflowNode;
import com.brabeno.app.activity.workflow.bean.UcWorkflowPostil;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkFlowPostilDialogActivity extends NormalActivity implements View.OnClickListener {

    /**
     * Input box of the current dialog, reassigned each time OfflineDialog inflates a layout;
     * onClick reads the submitted text from it.
     */
    private EditText contentTv;
    /**
     * True selects end mode; it is read once from the intent and checked again in onClick, so both
     * places pick the same branch.
     */
    private boolean isEnd = false;
    /**
     * Id of an existing postil; when non-empty it takes priority over isEnd in both onCreate and
     * onClick.
     */
    private String id;
    /**
     * Selection bounds and length from the intent, used only in add mode and stored on the new
     * postil as decimal strings.
     */
    private int start;
    private int end;
    private int length;
    private String text;
    /**
     * Postil being added or edited: built here in add mode, replaced by the parsed server body in
     * getDetail, and not used in end mode.
     */
    private UcWorkflowPostil ucWorkflowPostil;
    /**
     * Node from the "flow" extra, set only when id is empty; in add mode it carries the new postil
     * in its postil list, in end mode the reply text.
     */
    private UcWorkflowNode ucWorkflowNode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra("id");
        isEnd = getIntent().getBooleanExtra("isEnd", false);
        // A non-empty id wins, so an intent carrying both an id and isEnd opens the existing
        // postil rather than ending the review.
        if (!TextUtils.isEmpty(id)){
            getDetail();
        }else {
            if (isEnd){
                ucWorkflowNode = (UcWorkflowNode) getIntent().getSerializableExtra("flow");
                // End mode passes no prefilled value, so the input starts empty and shows the
                // hint.
                OfflineDialog(context, "结束批阅", "阅示说明", "您还可以输入批阅说明", null, 0);
            }else {
                start = getIntent().getIntExtra("start", 0);
                end = getIntent().getIntExtra("end", 0);
                length = getIntent().getIntExtra("length", 0);
                text =  getIntent().getStringExtra("text");
                // In add mode the "flow" extra must hold a node, because its workflow id and id
                // are read on the next lines.
                ucWorkflowNode = (UcWorkflowNode) getIntent().getSerializableExtra("flow");
                ucWorkflowPostil = new UcWorkflowPostil();
                ucWorkflowPostil.setWorkflowId(ucWorkflowNode.getWorkflowId());
                ucWorkflowPostil.setWorkflowNodeId(ucWorkflowNode.getId());
                // Indexes are sent as strings: a start of 12 becomes "12", and a missing extra
                // defaults to 0 and becomes "0".
                ucWorkflowPostil.setStartIndex(start + "");
                ucWorkflowPostil.setEndIndex(end + "");
                ucWorkflowPostil.setLength(length + "");
                ucWorkflowPostil.setText(text);
                // The selected text is shown as the heading above the input.
                OfflineDialog(context, "添加批注", text, "请输入批注内容", null, 0);
            }
        }
    }

    /**
     * 显示批注弹窗
     */
    public Dialog OfflineDialog(Context context, String title, String content_t, String content_h, String content_v, int layoutId) {

        // layoutId 0 selects the default postil layout; any non-zero layout must still contain
        // every view id looked up below.
        int content;
        if (layoutId != 0) {
            content = layoutId;
        } else {
            content = R.layout.work_flow_postil_dialog_layout;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialog_confirm = inflater.inflate(content, null);

        TextView dialog_title = (TextView) dialog_confirm.findViewById(R.id.dialog_title);
        TextView postil_title = (TextView) dialog_confirm.findViewById(R.id.postil_title);
        contentTv = (EditText) dialog_confirm.findViewById(R.id.dialog_content);
        okButton = (Button) dialog_confirm.findViewById(R.id.ok_button);
        okButton.setText("确认提交");
        okButton.setOnClickListener(this);
        cancelButton = (Button) dialog_confirm.findViewById(R.id.cancel_button);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(this);

        dialog_title.setText(title);
        postil_title.setText(content_t);
        // A non-empty content_v is prefilled for editing; null or "" falls back to content_h as a
        // hint, so edit and detail dialogs pass null for the hint and new ones pass null for the
        // value.
        if (!"".equals(content_v) && content_v != null) {
            contentTv.setText(content_v);
        } else {
            contentTv.setHint(content_h);
        }

        // title must be non-null; only this exact read-only title hides the submit button, which
        // leaves cancel as the only way out of the detail view.
        if (title.equals("批注详情")){
            okButton.setVisibility(View.GONE);
        }else {
            okButton.setVisibility(View.VISIBLE);
        }

        // Each call builds a new Dialog and overwrites the shared dialog field.
        dialog = new Dialog(context, R.style.dialog_style);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // With touch-outside and back both disabled, the dialog closes only through the cancel
        // button or a successful submit, both of which finish the activity.
        dialog.setCanceledOnTouchOutside(false);// (外部不可点)
        dialog.setCancelable(false);// (返回键不可取消)
        dialog.addContentView(dialog_confirm, params);
        dialog.show();

        return dialog;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ok_button:
                // Branches mirror onCreate: edit sends the postil alone, end sends the node with
                // its reply, and add wraps the postil in a one-element list on the node.
                if (!TextUtils.isEmpty(id)){
                    ucWorkflowPostil.setPostil(contentTv.getText().toString());
                    editPostil(ucWorkflowPostil);
                }else {
                    if (isEnd){
                        ucWorkflowNode.setReply(contentTv.getText().toString());
                        endPostil(ucWorkflowNode);
                    }else {
                        ucWorkflowPostil.setPostil(contentTv.getText().toString());
                        // A fresh list replaces whatever postils the node already held, so the
                        // node is sent with exactly this one postil.
                        List<UcWorkflowPostil> list = new ArrayList<>();
                        list.add(ucWorkflowPostil);
                        ucWorkflowNode.setPostilList(list);
                        approve(ucWorkflowNode);
                    }
                }
                break;
            case R.id.cancel_button:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Loads one postil by id; the callback opens the dialog, so nothing is on screen until the
     * response arrives.
     */
    private void getDetail() {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("workflowPostilId", id);
        HttpUtils utils = HttpTools.getHttpUtils();
        utils.send(HttpRequest.HttpMethod.GET, Config.GET_WORK_FLOW_POSTIL_DETAIL, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> response) {
                // 本人的批注可编辑，否则只显示详情
                try {
                    String result = response.result.toString();
                    JSONObject obj = new JSONObject(result);
                    // Only an explicit code of 200 counts as success; a missing code reads as 0
                    // through optInt and leads to the error toast.
                    if (obj.has("code") && obj.optInt("code") == 200) {
                        ucWorkflowPostil = JSONBuilder.getBuilder().jsonToObject(obj.optString("body"), UcWorkflowPostil.class);
                        // A null result from the conversion is reported as a load failure, and no
                        // dialog opens.
                        if (ucWorkflowPostil == null) {
                            showCustomToast("获取数据失败");
                        } else if(ucWorkflowPostil.getUserId() != null &&ucWorkflowPostil.getUserId().equals(AppConstants.USERINFO.getId())){
                                OfflineDialog(context, "编辑批注", ucWorkflowPostil.getText(), null, ucWorkflowPostil.getPostil(), 0);
                        }else {
                            OfflineDialog(context, "批注详情", ucWorkflowPostil.getText(), null, ucWorkflowPostil.getPostil(), 0);
                        }
                    } else {
                        // For example, code 500 with message "x" shows the toast "500 x".
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                    // stopProcess runs on every path of this request, including the JSONException
                    // branch and onFailure.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Submits a new postil by posting the whole node as UTF-8 JSON, with the token and user id in
     * the query string; on code 200 the activity finishes.
     */
    private void approve(UcWorkflowNode ucWorkflowNode) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.setHeader("Content-Type", "application/json");
        try {
            // Every Java platform supports UTF-8, so the catch below is not expected to run.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(ucWorkflowNode), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.ADD_WORK_FLOW_POSTIL, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                stopProcess();
                String result = response.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    // getInt and getString throw when code or message is absent; that exception
                    // lands in the catch below, which only prints it, so no toast appears and the
                    // progress indicator is already stopped.
                    if (obj.getInt("code") == 200) {
                        showCustomToast("操作成功");
                        finish();
                    } else {
                        showCustomToast("操作失败：" + obj.getInt("code") + "=" + obj.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("操作失败：" + msg);
            }
        });

    }

    /**
     * Same request shape as approve, but it posts only the edited postil, whose text onClick has
     * just replaced.
     */
    private void editPostil(UcWorkflowPostil ucWorkflowPostil) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(ucWorkflowPostil), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        showProcess();
        // Success finishes the activity, the same as approve.
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.EDIT_WORK_FLOW_POSTIL, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                stopProcess();
                String result = response.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getInt("code") == 200) {
                        showCustomToast("操作成功");
                        finish();
                    } else {
                        showCustomToast("操作失败：" + obj.getInt("code") + "=" + obj.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("操作失败：" + msg);
            }
        });

    }

    /**
     * Same request shape again, posting the node with its reply to the end endpoint.
     */
    private void endPostil(UcWorkflowNode ucWorkflowNode) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(ucWorkflowNode), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        showProcess();
        // The response is handled like approve: code 200 finishes, other codes show the code and
        // message.
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.END_WORK_FLOW_POSTIL, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                stopProcess();
                String result = response.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getInt("code") == 200) {
                        showCustomToast("操作成功");
                        finish();
                    } else {
                        showCustomToast("操作失败：" + obj.getInt("code") + "=" + obj.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("操作失败：" + msg);
            }
        });

    }

}
