/*
 * Shows one person's leave or overtime request to an approver and lets that approver agree to it
 * or reject it. onCreate binds the views and reads ids from the launching Intent. An item marked
 * unread is first posted as read by changeReadState, and only that request's success leads to
 * getLeaveDetail; a read item goes to getLeaveDetail directly. getLeaveDetail parses the reply
 * into checkinLeaveOvertime and calls initView, which fills the labels, the status, the approver
 * list and the agree/reject bar. pass and unpass send the typed reason, broadcast
 * UPDATE_SIGN_LEAVE_OVERTIME and reload the detail.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.brabeno.app.model.CheckinLeaveOvertime;
import com.brabeno.app.model.CheckinLeaveOvertimeApprover;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.view.NoScrollListView;

import java.util.List;

import org.json.JSONObject;

/**
 * 签到-请假 审核和查看详情页面（他人请假单详情）
 */

public class WhoSignLeaveOverTimeActivity extends NormalActivity {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_button)
    ImageButton right_Button;
    @Bind(R.id.tv_creat_time)
    TextView tv_creat_time;

    @Bind(R.id.tv_leave_time_title)
    TextView tv_leave_time_title;
    @Bind(R.id.tv_leave_time)
    TextView tv_leave_time;

    @Bind(R.id.tv_reason_title)
    TextView tv_reason_title;
    @Bind(R.id.tv_reason)
    EditText tv_reason;

    @Bind(R.id.tv_address_title)
    TextView tv_address_title;
    @Bind(R.id.tv_address)
    TextView tv_address;

    @Bind(R.id.tv_timelong_title)
    TextView tv_timelong_title;
    @Bind(R.id.tv_time_long)
    TextView tv_time_long;

    @Bind(R.id.tv_state)
    TextView tv_state;

    @Bind(R.id.listview)
    NoScrollListView listview;

    @Bind(R.id.bottom_layout)
    LinearLayout bottom_layout;
    @Bind(R.id.tv_unAgree)
    TextView tv_unAgree;
    @Bind(R.id.tv_agree)
    TextView tv_agree;

    /**
     * Null until the first successful detail response. initView reads it without a null check, so
     * initView must only run after getLeaveDetail has set it.
     */
    private CheckinLeaveOvertime checkinLeaveOvertime;
    private String checkinId;
    private String checkInUserName;
    private String checkInUserId;//请假单用户ID
    /**
     * Sent as the id parameter by pass, unpass and changeReadState. It comes from the intent extra
     * "id", so a launch without that extra leaves it null.
     */
    private String currentApproverId;//当前审批人用户ID
    /**
     * Defaults to 0 when the intent lacks "readState", so a missing extra is treated as unread and
     * triggers the read-state request.
     */
    private int readStat=0;//是否已阅0未阅，1已阅

    private double longitude;//经度
    private double latitude;//纬度

    /**
     * Broadcast action sent after each successful read mark, approval or rejection, so other
     * screens registered for it can refresh.
     */
    public static final String UPDATE_SIGN_LEAVE_OVERTIME =
            "com.brabeno.app.update.leaveovertime";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.who_sign_leave_overtime_layout);
        // ButterKnife.bind must follow setContentView because it looks up the views in the
        // inflated layout. initVari must follow bind because initTitle uses the bound fields.
        ButterKnife.bind(this);
        initVari();
    }

    private void initVari() {

        checkinId = getIntent().getStringExtra("checkinId");
        checkInUserId = getIntent().getStringExtra("userId");
        checkInUserName = getIntent().getStringExtra("userName");
        readStat = getIntent().getIntExtra("readState",0);
        currentApproverId = getIntent().getStringExtra("id");

        initTitle();

        // Both branches end in getLeaveDetail, but the unread branch only reaches it when the
        // read-state request returns code 200. If that request fails, the detail is never loaded
        // and the fields stay empty.
        if(readStat==0){//未读
            changeReadState();
        }else{
            getLeaveDetail();//获取记录详情
        }

    }

    /**
     * The title is the requester's name followed by a fixed suffix. If the userName extra is
     * absent, string concatenation puts the text "null" before the suffix.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText(checkInUserName+"的请假单");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_Button.setBackgroundResource(R.drawable.school_scene_menu);
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
    }

    /**
     * Runs inside getLeaveDetail's try block, so an exception thrown here is reported with the
     * same load-failure toast as a bad response.
     */
    private void initView() {
        tv_creat_time.setText(checkinLeaveOvertime.getCreateTime());
        // Type 0 selects the leave labels, and every other type value gets the overtime labels.
        if(checkinLeaveOvertime.getType()==0){//请假
            tv_leave_time_title.setText("请假时段:");
            tv_reason_title.setText("请假事由:");
            tv_address_title.setText("请假地址:");
            tv_timelong_title.setText("请假时长:");
        }else {
            tv_leave_time_title.setText("加班时段:");
            tv_reason_title.setText("加班事由:");
            tv_address_title.setText("加班地址:");
            tv_timelong_title.setText("加班时长:");
        }
        // Joins start and end with a hyphen, so a start of "09:00" and an end of "18:00" show as
        // "09:00-18:00".
        tv_leave_time.setText(checkinLeaveOvertime.getStartDateStr()+"-"+checkinLeaveOvertime.getEndDateStr());
        tv_reason.setText(checkinLeaveOvertime.getReason());
        tv_address.setText(checkinLeaveOvertime.getAddress());
        tv_time_long.setText(checkinLeaveOvertime.getHour());
        // Status 1 takes priority over the approval state. With status 0, approval code 0 maps to
        // in progress, 2 to approved and 1 to rejected. Any other combination leaves tv_state with
        // the text it already had, which on a reload is the previous state.
        if(checkinLeaveOvertime.getStatus()==1){//撤销
            tv_state.setText("已撤销");
        }else if(checkinLeaveOvertime.getStatus()==0){//正常
            if(checkinLeaveOvertime.getApproveStatus()==0){//审批中
                tv_state.setText("审批中");
            }else if(checkinLeaveOvertime.getApproveStatus()==2){//通过
                tv_state.setText("已通过");
            }else if(checkinLeaveOvertime.getApproveStatus()==1){//不通过
                tv_state.setText("未通过");
            }
        }

        List<CheckinLeaveOvertimeApprover> approverList = checkinLeaveOvertime.getApproverList();
        // A null or empty list leaves any previous adapter in place, so if a reload returns no
        // approvers, the old rows stay visible.
        if(approverList!=null && approverList.size()>0){
            MyAdapter myAdapter = new MyAdapter(approverList);
            listview.setAdapter(myAdapter);
        }

        // Only states 0 and 1 show the agree/reject bar; 2, 3 and every other value hide it. After
        // a successful pass or unpass, the reload hides the bar once the reply carries one of
        // those other states.
        int currentStatus = checkinLeaveOvertime.getCurrentApproverStatus();//([integer]当前登录审批人状态　0待签收,1已签收(已读)，2不同意(审批结束)，3同意，4已撤销',)
        if(currentStatus==0){//待签收
            bottom_layout.setVisibility(View.VISIBLE);
        }else if(currentStatus==1){//已签收
            bottom_layout.setVisibility(View.VISIBLE);
        }else if(currentStatus==2){//不同意(审批结束)
            bottom_layout.setVisibility(View.GONE);
        }else if(currentStatus==3){//3同意
            bottom_layout.setVisibility(View.GONE);
        }else{//4已撤销'
            bottom_layout.setVisibility(View.GONE);
        }
        // These listeners are set again on every initView call, including reloads.
        // setOnClickListener replaces the previous listener rather than adding a second one.
        tv_unAgree.setOnClickListener(this);
        tv_agree.setOnClickListener(this);
    }

    /**
     * 监听
     * @param v
     */
    @Override
    public void onClick(View v) {
        // super.onClick runs before the id checks, so the base class sees every click, including
        // the ones handled here.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.left_button) {//返回
            finish();

        } else if (id == R.id.tv_unAgree) {
            // The text typed in the dialog is passed straight to unpass as the rejection reason.
            SimpleInputDialog(context, "驳回理由", "请输入驳回理由", "", new OnDialogClick() {
                @Override
                public void onClick(String edit) {
                    unpass(edit);
                }
            } ,-1,500);

        } else if (id == R.id.tv_agree) {
            // Same dialog flow as rejection, but the typed text goes to pass as the approval
            // reason.
            SimpleInputDialog(context, "同意申请", "请输入批准理由", "", new OnDialogClick() {
                @Override
                public void onClick(String edit) {
                    pass(edit);
                }
            } ,-1,500);
        }
    }

    /**
     * 获取请假单详情
     */
    private void getLeaveDetail() {
        // userId and tokenId come from the logged-in session in AppConstants.TOKENINFO.
        // checkinUserId is the requester's id from the intent, so viewer and requester travel as
        // separate parameters.
        RequestParams requestParams = HttpTools.getRequestParams();

        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("checkinId",checkinId);
        requestParams.addQueryStringParameter("checkinUserId", checkInUserId);//请假单用户ID

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        showProcess();

        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_CHECKIN_LEAVE_OVERTIME_DETAIL, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                stopProcess();
                try {
                    JSONObject jsonObject = new JSONObject(stringResponseInfo.result);
                    // Success needs a code key equal to 200 and a body object. A 200 reply without
                    // a body, or a body that JSONBuilder maps to null, shows the generic failure
                    // toast.
                    if (jsonObject.has("code") && jsonObject.getInt("code")==200) {

                        if (jsonObject.has("body")) {
                            JSONObject body = jsonObject.getJSONObject("body");
                            checkinLeaveOvertime = JSONBuilder.getBuilder().jsonToObject(body.toString(), CheckinLeaveOvertime.class);
                            if (checkinLeaveOvertime!=null) {

                                initView();

                            } else {
                                showCustomToast("获取信息失败");
                            }
                        }  else {
                            showCustomToast("获取信息失败");
                        }
                    } else {
                        // optInt returns 0 for a missing key, so a reply that lacks code shows 0
                        // followed by the message.
                        showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                    }
                } catch (Exception e) {
                    // Catches malformed JSON, mapping errors and anything thrown by initView, and
                    // reports them all with the same failure toast.
                    e.printStackTrace();
                    showCustomToast("获取信息失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取信息失败");
            }
        });
    }

    /**
     * 同意审批
     */
    private void pass(String checkinLeaveOvertimeApproverId) {
        // The argument is the text typed in the approval dialog, not an id. It is added as reason
        // only when it is non-null and non-empty, while id carries currentApproverId from the
        // intent.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", currentApproverId);

        if (!TextUtils.isEmpty(checkinLeaveOvertimeApproverId)) {
            params.addQueryStringParameter("reason", checkinLeaveOvertimeApproverId);
        }

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.PASS_CHECKIN_LEAVE_OVERTIME, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "onSuccess：" + stringResponseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(stringResponseInfo.result);
                    // getInt throws when code is absent, and the catch turns that into the failure
                    // toast, just like any non-200 code.
                    if (jsonObject.getInt("code")==200) {
                        showCustomToast("操作成功");

                        // The broadcast goes out before the reload. The reload shows its own
                        // progress indicator and rebuilds the view from the fresh reply.
                        Intent intent = new Intent();
                        intent.setAction(UPDATE_SIGN_LEAVE_OVERTIME);
                        WhoSignLeaveOverTimeActivity.this.sendBroadcast(intent);

                        getLeaveDetail();//获取记录详情

                    } else {
                        showCustomToast("操作失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast("操作失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                LogForYJP.i(TAG, "onFailure：" + s + e);
                showCustomToast("操作失败");
            }
        });
    }

    /**
     * 驳回审批
     */
    private void unpass(String checkinLeaveOvertimeApproverId) {
        // Mirrors pass but posts to the rejection endpoint. The reason text from the dialog is
        // likewise sent only when non-empty.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", currentApproverId);

        if (!TextUtils.isEmpty(checkinLeaveOvertimeApproverId)) {
            params.addQueryStringParameter("reason", checkinLeaveOvertimeApproverId);
        }

        HttpUtils httpUtils = HttpTools.getHttpUtils();

        httpUtils.send(HttpRequest.HttpMethod.POST, Config.UNPASS_CHECKIN_LEAVE_OVERTIME, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "onSuccess：" + stringResponseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(stringResponseInfo.result);
                    // On code 200 the same broadcast-then-reload sequence as pass runs, so
                    // listeners of the action and this page both refresh after a rejection.
                    if (jsonObject.getInt("code")==200) {
                        showCustomToast("操作成功");

                        Intent intent = new Intent();
                        intent.setAction(UPDATE_SIGN_LEAVE_OVERTIME);
                        WhoSignLeaveOverTimeActivity.this.sendBroadcast(intent);

                        getLeaveDetail();//获取记录详情

                    } else {
                        showCustomToast("操作失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast("操作失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                LogForYJP.i(TAG, "onFailure：" + s + e);
                showCustomToast("操作失败");
            }
        });
    }

    /**
     * 改变阅读状态
     */
    private void changeReadState() {
        // Marks this approver's entry as read using currentApproverId. It is called only from
        // initVari, when readState was 0.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", currentApproverId);

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.CHANGE_CHECKIN_LEAVE_OVERTIME_READ_STATE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG,"onSuccess："+responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // Only a 200 reply goes on to getLeaveDetail. Any other code, a parse error or
                    // a network failure shows the read-failure toast and leaves the page without
                    // detail data.
                    if (jsonObject.getInt("code")==200) {

                        Intent intent = new Intent();
                        intent.setAction(UPDATE_SIGN_LEAVE_OVERTIME);
                        WhoSignLeaveOverTimeActivity.this.sendBroadcast(intent);

                        getLeaveDetail();//获取记录详情
                    } else {
                        showCustomToast("读取失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast("读取失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("读取失败");
            }
        });
    }


    /**
     * Feeds the approver rows into the NoScrollListView. It keeps the given list by reference,
     * without copying it, and uses no view holder, so each getView looks up both text views again.
     */
    class MyAdapter extends BaseAdapter
    {

        private List<CheckinLeaveOvertimeApprover> approverList;

        public MyAdapter(List<CheckinLeaveOvertimeApprover> list){
            approverList = list;
        }

        @Override
        public int getCount() {
            return approverList.size();
        }

        @Override
        public Object getItem(int i) {
            return approverList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Positions serve as item ids, so an id names a row position, not a particular
            // approver, across reloads.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // A recycled convertView is reused as it is, so each handled status below sets both
            // the text and the color. Inflating with a null parent means the layout parameters on
            // the row XML's root are not applied.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.approver_list_item_layout,null);
            }
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);

            CheckinLeaveOvertimeApprover approver = approverList.get(position);
            tv_name.setText(approver.getNickName());
            int approveStatus=approver.getApproveStatus();//([integer]当前审批人状态:0未读1已读,2否决,3同意,)

            // An unknown code matches no case, so it leaves the recycled row's previous text and
            // color. For example, a rejected entry whose reason is null shows "于<time>驳回，理由:" with
            // nothing after the colon.
            switch (approveStatus){
                case 0://未读
                    tv_content.setText("未读");
                    tv_content.setTextColor(context.getResources().getColor(R.color.gray));
                    break;
                case 1://已读
                    tv_content.setText("于"+approver.getUpdateTime()+"已读");
                    tv_content.setTextColor(context.getResources().getColor(R.color.gray));
                    break;
                case 2://否决
                    // A null reason is replaced so the row never shows the literal text "null".
                    String notPassReason = approver.getReason()==null ? "" : approver.getReason();
                    tv_content.setText("于"+approver.getUpdateTime()+"驳回，理由:"+notPassReason);
                    tv_content.setTextColor(context.getResources().getColor(R.color.red));
                    break;
                case 3://同意
                    tv_content.setText("于"+approver.getUpdateTime()+"同意");
                    tv_content.setTextColor(context.getResources().getColor(R.color.green));
                    break;
            }

            return convertView;
        }

    }
}
