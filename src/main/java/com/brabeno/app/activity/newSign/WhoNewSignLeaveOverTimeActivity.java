/*
 * Shows one leave or overtime request to an approver and lets them approve or reject it. onCreate
 * reads the requester name, request id and type from the launching Intent, shows a title, then
 * getLeaveDetail fetches the request. Its callback refreshes the title; when the current
 * approver's status is 0 it calls changeReadState first, whose success fills the screen through
 * initView, and otherwise it calls initView directly. The agree and reject buttons open an input
 * dialog whose text goes to pass or unpass. Each successful write broadcasts
 * UPDATE_SIGN_LEAVE_OVERTIME and reloads the detail, and checkinLeaveOvertime holds the loaded
 * request that all of these steps share.
 */
package com.brabeno.app.activity.newSign;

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
import com.brabeno.app.activity.NormalActivity;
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
 * desc 签到请假加班详情页
 */

public class WhoNewSignLeaveOverTimeActivity extends NormalActivity {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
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
    /**
     * Bound as an EditText even though it only shows the reason text returned by the server.
     */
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
     * Starts from the "readState" extra, but getLeaveDetail overwrites it with the current
     * approver's status. That status decides whether the read state must be changed before the
     * view is filled.
     */
    private int readStat = 0;
    private String checkInUserName, checkinId, checkInUserId;
    private double longitude, latitude;
    private CheckinLeaveOvertime checkinLeaveOvertime;
    /**
     * The broadcast action sent after marking the request read, approving it or rejecting it.
     */
    public static final String UPDATE_SIGN_LEAVE_OVERTIME = "com.brabeno.app.update.leaveovertime";

    private int type = 0;//0:请假  1:加班

    /**
     * The request id from the launching Intent, used only as the "id" query parameter of the
     * detail request. The approve, reject and read calls instead use the current approver's id
     * from the loaded request.
     */
    private String currentApproverId;

    /**
     * The extras only seed the first title. Once the detail loads, type and checkInUserName are
     * replaced by the server's values, and the title is drawn again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.who_sign_leave_overtime_layout);
        ButterKnife.bind(this);
        checkInUserName = getIntent().getStringExtra("userName");
        readStat = getIntent().getIntExtra("readState", 0);
        currentApproverId = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);
        initTitle();
        getLeaveDetail();
    }

    /**
     * Called twice: once with the Intent values, then again after the detail loads. With type 1
     * and user name "Li", for example, the title becomes "Li的加班单"; any other type gives the leave
     * title.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        if (type == 0) {
            titleTxt.setText(checkInUserName + "的请假单");
        } else {
            titleTxt.setText(checkInUserName + "的加班单");
        }
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        // The right button is given a menu background and a click listener but stays hidden, and
        // onClick has no branch for its id.
        right_Button.setBackgroundResource(R.drawable.school_scene_menu);
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
    }

    /**
     * Fills every field from checkinLeaveOvertime, so it must run only after a successful load.
     * Callers reach it either directly from getLeaveDetail or after changeReadState succeeds.
     */
    private void initView() {
        tv_creat_time.setText(checkinLeaveOvertime.getCreateTime());
        if (checkinLeaveOvertime.getType() == 0) {
            tv_leave_time_title.setText("请假时段:");
            tv_reason_title.setText("请假事由:");
            tv_address_title.setText("请假地址:");
            tv_timelong_title.setText("请假时长:");
        } else {
            tv_leave_time_title.setText("加班时段:");
            tv_reason_title.setText("加班事由:");
            tv_address_title.setText("加班地址:");
            tv_timelong_title.setText("加班时长:");
        }
        // The period shows as start and end joined by a dash; for example, "09:00" and "18:00"
        // become "09:00-18:00".
        tv_leave_time.setText(checkinLeaveOvertime.getStartDateStr() + "-" + checkinLeaveOvertime.getEndDateStr());
        tv_reason.setText(checkinLeaveOvertime.getReason());
        tv_address.setText(checkinLeaveOvertime.getAddress());

        tv_time_long.setText(checkinLeaveOvertime.getHour());

        // Status 1 means revoked. Under status 0, approveStatus 0, 2 and 1 map to pending,
        // approved and rejected. Any other combination leaves tv_state with whatever text it
        // already had.
        if (checkinLeaveOvertime.getStatus() == 1) {
            tv_state.setText("已撤销");
        } else {
            if (checkinLeaveOvertime.getStatus() == 0) {
                if (checkinLeaveOvertime.getApproveStatus() == 0) {
                    tv_state.setText("审批中");
                } else if (checkinLeaveOvertime.getApproveStatus() == 2) {
                    tv_state.setText("已通过");
                } else if (checkinLeaveOvertime.getApproveStatus() == 1) {
                    tv_state.setText("未通过");
                }
            }
        }

        List<CheckinLeaveOvertimeApprover> approverList = checkinLeaveOvertime.getApproverList();

        // A null or empty approver list sets no adapter, so the list keeps its previous adapter,
        // if any.
        if (approverList != null && approverList.size() > 0) {

            MyAdapter myAdapter = new MyAdapter(approverList);

            listview.setAdapter(myAdapter);

        }

        // The approve and reject bar shows only while the current approver's status is 0 or 1.
        // Statuses 2, 3 and any other value hide it, so a decided request offers no further
        // action.
        if (checkinLeaveOvertime.getCurrentApproverStatus() == 0) {
            bottom_layout.setVisibility(View.VISIBLE);
        } else if (checkinLeaveOvertime.getCurrentApproverStatus() == 1) {
            bottom_layout.setVisibility(View.VISIBLE);
        } else if (checkinLeaveOvertime.getCurrentApproverStatus() == 2) {
            bottom_layout.setVisibility(View.GONE);
        } else if (checkinLeaveOvertime.getCurrentApproverStatus() == 3) {//通过
            bottom_layout.setVisibility(View.GONE);
        } else {
            bottom_layout.setVisibility(View.GONE);
        }

        // These listeners are set only here, so the buttons respond only after a request has
        // loaded. That is what makes checkinLeaveOvertime non-null when pass or unpass reads it.
        tv_unAgree.setOnClickListener(this);
        tv_agree.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; only the three ids below are handled here.
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.left_button) {
            finish();

        } else if (i == R.id.tv_agree) {

            // The text entered in the dialog goes to pass as the reason. The initial text is
            // empty.
            SimpleInputDialog(context, "同意申请", "请输入批准理由", "", new OnDialogClick() {
                @Override
                public void onClick(String result) {
                    pass(result);
                }
            }, -1, 500);


        } else if (i == R.id.tv_unAgree) {

            SimpleInputDialog(context, "驳回理由", "请输入驳回理由", "", new OnDialogClick() {
                @Override
                public void onClick(String result) {
                    unpass(result);
                }
            }, -1, 500);


        }
    }

    /**
     * The query carries the session's userId and tokenId together with the request id. A progress
     * indicator shows until either callback stops it.
     */
    private void getLeaveDetail() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", currentApproverId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_CHECKIN_LEAVE_NEW, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // A load counts as successful only when code is 200 and a body is present. Any
                    // other code shows that code and the message; optInt and optString give 0 and
                    // an empty string when those keys are missing.
                    if (object.has("code") && object.getInt("code") == 200) {
                        if (object.has("body")) {
                            JSONObject jsonObject = object.getJSONObject("body");
                            checkinLeaveOvertime = JSONBuilder.getBuilder().jsonToObject(jsonObject.toString(), CheckinLeaveOvertime.class);
                            if (checkinLeaveOvertime != null) {
                                // The server's type and requester name replace the Intent values,
                                // so the second initTitle call matches the loaded request.
                                type = checkinLeaveOvertime.getType();
                                checkInUserName = checkinLeaveOvertime.getUser().getNickName();
                                readStat = checkinLeaveOvertime.getCurrentApproverStatus();


                                //0：未读 1：已读 2：已被驳回 3：通过
                                initTitle();

                                // Marking the request read comes before showing it, so the list
                                // can reflect the new state. If that call fails, initView is never
                                // reached and only an error toast appears.
                                if (readStat == 0) {
                                    //未读时改为已读
                                    changeReadState();
                                } else {
                                    initView();
                                }
                            } else {
                                showCustomToast("获取信息失败");
                            }
                        } else {
                            showCustomToast("获取信息失败");
                        }
                    } else {
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                    }
                } catch (Exception e) {
                    // Any parse or mapping error lands here, including a null getUser() on the
                    // loaded request, and shows the same message as a missing body.
                    e.printStackTrace();
                    showCustomToast("获取信息失败");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取信息失败");
            }
        });
    }


    //同意
    private void pass(String reason) {
        // Approves the request on behalf of the current approver. The "id" parameter is that
        // approver's id, not the request id used by getLeaveDetail.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", checkinLeaveOvertime.getCurrentApprover().getId());

        // An empty or null reason is left out of the query entirely instead of being sent as an
        // empty value.
        if (!TextUtils.isEmpty(reason)) {
            params.addQueryStringParameter("reason", reason);
        }
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.PASS_CHECKIN_LEAVE_OVERTIME_NEW, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "onSuccess：" + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // getInt throws when "code" is missing; the catch below then reports the
                    // operation as failed.
                    if (object.getInt("code") == 200) {
                        showCustomToast("操作成功");
                        Intent intent = new Intent();
                        intent.setAction(UPDATE_SIGN_LEAVE_OVERTIME);
                        sendBroadcast(intent);
                        // Reloading sets readStat to the new approver status, and statuses 2 and 3
                        // hide the action bar again.
                        getLeaveDetail();
                    } else {
                        showCustomToast("操作失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast("操作失败");
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                LogForYJP.i(TAG, "onFailure：" + msg + error);
                showCustomToast("操作失败");
            }
        });
    }


    //拒绝
    private void unpass(String reason) {
        // Rejects the request with the same parameters as pass and posts them to the reject
        // endpoint. On success it broadcasts and reloads in the same way.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", checkinLeaveOvertime.getCurrentApprover().getId());
        if (!TextUtils.isEmpty(reason)) {
            params.addQueryStringParameter("reason", reason);
        }
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Unlike pass, no progress indicator is shown before this request is sent, though both
        // callbacks call stopProcess.
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.UNPASS_CHECKIN_LEAVE_OVERTIME_NEW, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "onSuccess：" + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if (object.getInt("code") == 200) {
                        showCustomToast("操作成功");
                        Intent intent = new Intent();
                        intent.setAction(UPDATE_SIGN_LEAVE_OVERTIME);
                        sendBroadcast(intent);

                        getLeaveDetail();
                    } else {
                        showCustomToast("操作失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast("操作失败");
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                LogForYJP.i(TAG, "onFailure：" + msg + error);
                showCustomToast("操作失败");
            }
        });
    }


    /**
     * Tells the server the current approver has read the request, using that approver's id. It
     * needs checkinLeaveOvertime loaded, and getLeaveDetail calls it only after setting that
     * field.
     */
    private void changeReadState() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", checkinLeaveOvertime.getCurrentApprover().getId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.CHANGE_CHECKIN_LEAVE_OVERTIME_READ_STATE_NEW, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "onSuccess：" + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // The screen is filled only after the read state is saved. The broadcast comes
                    // first, so listeners learn of the change even before the view is drawn.
                    if (object.getInt("code") == 200) {
                        Intent intent = new Intent();
                        intent.setAction(UPDATE_SIGN_LEAVE_OVERTIME);
                        sendBroadcast(intent);

                        initView();
                    } else {
                        showCustomToast("读取失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast("读取失败");
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("读取失败");
            }
        });
    }


    /**
     * Renders one row per approver: the approver's nickname, plus a line describing their action.
     * It holds the list passed in and never changes it after construction.
     */
    class MyAdapter extends BaseAdapter {

        private List<CheckinLeaveOvertimeApprover> approverList;

        public MyAdapter(List<CheckinLeaveOvertimeApprover> approverList) {
            this.approverList = approverList;
        }

        @Override
        public int getCount() {
            return approverList.size();
        }

        @Override
        public Object getItem(int position) {
            return approverList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the row id, so ids are not tied to any approver record.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row view is reused as it is. Every handled status below resets both its
            // text and its colour.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.approver_list_item_layout, null);
            }
            TextView approver_name_tv = (TextView) convertView.findViewById(R.id.tv_name);
            TextView approver_operate_tv = (TextView) convertView.findViewById(R.id.tv_content);

            //0:未读  1:已读  2:不同意 3:同意
            CheckinLeaveOvertimeApprover approver = approverList.get(position);


            approver_name_tv.setText(approver.getNickName());
            // Status 0 shows unread in gray. Statuses 1 to 3 show the acting user's nickname, the
            // update time and read, rejected or agreed, with colours gray, red and green.
            switch (approver.getApproveStatus()) {
                case 0:
                    approver_operate_tv.setText("未读");
                    approver_operate_tv.setTextColor(context.getResources().getColor(R.color.gray));
                    break;
                case 1:
                    approver_operate_tv.setText(approver.getUser().getNickName() + "于" + approver.getUpdateTime() + "已读");
                    approver_operate_tv.setTextColor(context.getResources().getColor(R.color.gray));
                    break;
                case 2:
                    // A null reason becomes empty, so the row ends with "理由:" and nothing after it
                    // instead of the text "null".
                    String reason = approver.getReason() == null ? "" : approver.getReason();
                    approver_operate_tv.setText(approver.getUser().getNickName() + "于" + approver.getUpdateTime() + "驳回，理由:" + reason);
                    approver_operate_tv.setTextColor(context.getResources().getColor(R.color.red));
                    break;
                case 3:
                    approver_operate_tv.setText(approver.getUser().getNickName() + "于" + approver.getUpdateTime() + "同意");
                    approver_operate_tv.setTextColor(context.getResources().getColor(R.color.green));
                    break;
                default:
                    break;

            }


            return convertView;
        }
    }
}
