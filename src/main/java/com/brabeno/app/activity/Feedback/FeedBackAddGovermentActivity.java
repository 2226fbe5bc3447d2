/*
 * Lets the user create an official group by entering a name and submitting it to the server. On
 * the first onResume it reads groupId, ids and checkAble from the Intent, sets up the title bar
 * with a submit text, and adds a footer row to the list. Submitting validates the name, then posts
 * a JSON FeedbackDutyBean holding the name and the user's college id. On code 200 it sets result
 * 103 and finishes. A tv_select_receiver click opens SelectMembersActivity for member selection
 * with request code REQUEST_INVITE.
 */
package com.brabeno.app.activity.Feedback;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectMembersActivity;
import com.brabeno.app.model.FeedbackDutyBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackAddGovermentActivity extends NormalActivity implements View.OnClickListener {

    private EditText et_content;
    /**
     * Resolved from the activity layout at the end of initViews. The footer label found earlier in
     * initViews is a separate local view that only shares the name.
     */
    private EditText tv_name;
    /**
     * Cleared on the first onResume so extras are read and views are built once per created
     * instance.
     */
    private boolean isOnCreate = false;
    private String groupId;
    /**
     * Passed unchanged to SelectMembersActivity under the "ids" key.
     */
    private String ids;
    private boolean checkAble = false;

    private static final int REQUEST_INVITE = 200;//选择受邀成员
    private static final int REQUEST_INVITE_BACK = 201;//受邀成员选择返回

    private XSwipeMenuListView listView;
    private TextView tv_select_receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.feedback_add_goverment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
            groupId = getIntent().getStringExtra("groupId");
            ids = getIntent().getStringExtra("ids");
            checkAble = getIntent().getBooleanExtra("checkAble", false);
            initTitle();
            initViews();
        }
    }

    private void initTitle(){
        ImageButton left_button = (ImageButton) findViewById(R.id.title_left_button);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        left_button.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("创建官方组");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        left_button.setOnClickListener(this);

        // The right title text acts as the submit button, and onClick routes its id to addPlan.
        TextView send = (TextView) findViewById(R.id.right_text);
        send.setText("提交");
        send.setTextColor(Color.WHITE);
        send.setVisibility(View.VISIBLE);
        send.setOnClickListener(this);

        TextView left_text = (TextView) findViewById(R.id.title_lefttext);
        left_text.setText("返回");
        left_text.setTextSize(16);
        left_text.setTextColor(Color.WHITE);
        // The left text is hidden but still listens, and onClick handles its id the same way as
        // the back button.
        left_text.setVisibility(View.GONE);
        left_text.setOnClickListener(this);
    }

    private void initViews() {
        listView = (XSwipeMenuListView) findViewById(R.id.listView);
        // Inflated with a null root, so the attach flag has no effect. The footer's click only
        // shows a toast.
        LinearLayout footerDutyView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.work_set_receiver_listview_footer, null, true);
        TextView tv_name = (TextView) footerDutyView.findViewById(R.id.tv_name);
        tv_name.setText("添加选项");
        tv_name.setTextColor(Color.parseColor("#999999"));
        footerDutyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomToast("add");
            }
        });
        listView.addFooterView(footerDutyView);

        this.tv_name = (EditText) findViewById(R.id.tv_name);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_lefttext:
            case R.id.title_left_button:
                finish();
                break;
            case R.id.right_text:
                addPlan();
                break;
            case R.id.tv_select_receiver:
                // Opens member selection with type "workPlanAdd", the current group and the
                // preselected ids, keyed by REQUEST_INVITE.
                Intent intent = new Intent(context, SelectMembersActivity.class);
                intent.putExtra("groupId",groupId);
                intent.putExtra("type","workPlanAdd");
                intent.putExtra("ids",ids);
                startActivityForResult(intent,REQUEST_INVITE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*新增官方组*/
    private void addPlan() {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        String uriOfWorkPlan = Config.POST_ADD_DUTYS;
        String workDutyName = tv_name.getText().toString();
        // An empty name is rejected before showProcess, so no progress dialog is left open on this
        // path.
        if (TextUtils.isEmpty(workDutyName)) {
            showCustomToast("标题不能为空");
            return;
        }
        showProcess();
        FeedbackDutyBean workReply = new FeedbackDutyBean();
        workReply.setName(workDutyName);

        // The college id goes both into the JSON body and the query string. The token id is sent
        // only as a query parameter.
        workReply.setCollegeId(AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("collegeId",AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());

        // The explicit JSON content type matches the body set next. If encoding the body as UTF-8
        // fails, the exception is printed and the request is sent without that body.
        params.setHeader("Content-Type","application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(workReply),"utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        Log.i("xpf","新增服务官方组**************************" + JSONBuilder.getBuilder().toJson(workReply));
        httpUtils.send(HttpRequest.HttpMethod.POST, uriOfWorkPlan, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("xpf","新增服务官方组**************************" + responseInfo.result);
                try {
                    JSONObject jsonResult = new JSONObject(responseInfo.result);
                    // A missing code becomes 0, so it falls to the message or generic branch.
                    // Example: {"code":500,"message":"x"} shows "500 : x".
                    int code = jsonResult.has("code") ? jsonResult.getInt("code") : 0;
                    if (code == 200) {
                        showCustomToast("发送成功.");
                        // Result code 103 tells the calling screen that the group was created
                        // before this screen closes.
                        setResult(103);
                        finish();
                    } else if (jsonResult.has("code") && jsonResult.has("message")) {//接口错误
                        showCustomToast(jsonResult.optInt("code") + " : " + jsonResult.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                // The progress dialog is stopped after every parsed outcome, and also inside the
                // catch when the response is not valid JSON.
                stopProcess();
            }
            @Override
            public void onFailure(HttpException e, String s) {
                // Network or HTTP failures show the same retry toast as an unrecognised response.
                showCustomToast("发送失败，稍后请重试");
                stopProcess();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onStart() {
            }
        });
    }

}
