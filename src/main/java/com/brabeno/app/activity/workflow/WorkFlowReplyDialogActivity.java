/*
 * Opens a non-cancelable dialog as soon as the activity is created, for reading or writing the
 * opinion on one workflow node. It then posts that node to the approve, refuse or reply endpoint
 * that apiType picks. onCreate reads the extras into apiType and ucWorkflowNode, then
 * showReplyDialog builds the dialog. The confirm button copies the typed text into the node's
 * reply, and submit then sends the whole node as a JSON body. A response code of 200 closes the
 * dialog, returns RESULT_OK and finishes the activity; any other outcome leaves the dialog open
 * for another try.
 */
package com.brabeno.app.activity.workflow;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.workflow.bean.UcWorkflowNode;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Hosts only the opinion dialog of a workflow node. The extras give the dialog's "title", "hint"
 * and "message", the node ("flow") and "apiType": 0 approves, 1 refuses, 3 replies, each sending
 * the node with the typed text as its reply; 4 only shows an existing reply.
 */
public class WorkFlowReplyDialogActivity extends NormalActivity implements View.OnClickListener {

    private EditText contentTv;
    private int apiType;
    private UcWorkflowNode ucWorkflowNode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an apiType extra the value falls back to 4, the read-only mode, so a caller must
        // pass 0, 1 or 3 to allow submitting.
        apiType = getIntent().getIntExtra("apiType", 4);
        // The confirm path sets the reply on this node and serializes it, so a caller that allows
        // submitting must pass it.
        ucWorkflowNode = (UcWorkflowNode) getIntent().getSerializableExtra("flow");
        showReplyDialog(getIntent().getStringExtra("title"), getIntent().getStringExtra("hint"),
                getIntent().getStringExtra("message"));
    }

    private void showReplyDialog(String title, String hint, String message) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.work_flow_postil_dialog_layout, null);
        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.dialog_title);
        TextView postilTitle = (TextView) dialogView.findViewById(R.id.postil_title);
        contentTv = (EditText) dialogView.findViewById(R.id.dialog_content);
        // okButton, cancelButton and dialog are inherited fields. This activity is the click
        // listener for both buttons, and onClick tells them apart by view id.
        okButton = (Button) dialogView.findViewById(R.id.ok_button);
        okButton.setText("确认提交");
        okButton.setOnClickListener(this);
        cancelButton = (Button) dialogView.findViewById(R.id.cancel_button);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(this);

        dialogTitle.setText(title);
        postilTitle.setVisibility(View.GONE);
        // A given message fills the box as real text, which is what gets sent if left unchanged.
        // The hint shows only when there is no message, and it is never submitted.
        if (!TextUtils.isEmpty(message)) {
            contentTv.setText(message);
        } else {
            contentTv.setHint(hint);
        }
        // Viewing a reply: the text stays read-only and nothing can be submitted.
        if (apiType == 4) {
            contentTv.setEnabled(false);
            okButton.setVisibility(View.GONE);
            cancelButton.setText("关闭");
        }

        dialog = new Dialog(context, R.style.dialog_style);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Only the buttons close it, which also closes this activity.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.addContentView(dialogView, params);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // The inherited click handling runs first, before the two buttons of this dialog are
        // handled.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ok_button:
                // The reply is set before the endpoint is chosen, so an apiType other than 0, 1 or
                // 3 changes the node but sends nothing. An empty box makes the reply an empty
                // string, not null.
                ucWorkflowNode.setReply(contentTv.getText().toString());
                if (apiType == 0) {
                    submit(Config.APPROVE_WORK_FLOW);
                } else if (apiType == 1) {
                    submit(Config.REFUSE_WORK_FLOW);
                } else if (apiType == 3) {
                    submit(Config.REPLY_WORK_FLOW);
                }
                break;
            case R.id.cancel_button:
                // Dismissing before finish keeps the dialog window from outliving the activity.
                dialog.dismiss();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Token and user id go in the query, the node as a UTF-8 JSON body, as for the postils.
     */
    private void submit(String url) {
        RequestParams params = HttpTools.getRequestParams();
        // The token and user id come from the app-wide AppConstants, so a user must be logged in
        // before this runs.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.setHeader("Content-Type", "application/json");
        try {
            // JSONBuilder turns the whole node, reply included, into JSON, which is sent as a
            // UTF-8 string body to match the Content-Type header.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(ucWorkflowNode), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Both callbacks stop the progress indicator, so every way out of the request clears it.
        showProcess();
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(response.result);
                    // Only the code field in the JSON body decides success, not the HTTP status. A
                    // body that is not JSON or lacks code ends in the catch, which leaves the
                    // dialog open with no toast.
                    if (obj.getInt("code") == 200) {
                        showCustomToast("操作成功");
                        dialog.dismiss();
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // The dialog stays open so the text can be sent again.
                        showCustomToast("操作失败：" + obj.getInt("code") + "=" + obj.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Network or HTTP errors show the library's message and keep the dialog open, so
                // confirm can be pressed again with the same text.
                stopProcess();
                showCustomToast("操作失败：" + msg);
            }
        });
    }
}
