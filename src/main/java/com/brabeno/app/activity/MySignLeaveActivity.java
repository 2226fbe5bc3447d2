/*
 * Shows one leave request, lets the user cancel it, and lists how each approver has handled it.
 * onCreate binds the views, reads checkinId from the intent, sets up the title bar and calls
 * getLeaveDetail. On a 200 reply with a body, getLeaveDetail stores the parsed request and calls
 * initView. initView fills the fields, picks the status label and commit button, attaches the
 * approver adapter, and only then hooks up the commit button. Confirming its dialog calls
 * LeaveCheckInCancel, which posts the cancel request and closes the screen on success.
 */
package com.brabeno.app.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.bigkoo.alertview.AlertView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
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

public class MySignLeaveActivity extends NormalActivity implements App.YDTLocationListener {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_button)
    ImageButton right_Button;
    @Bind(R.id.tv_creat_time)
    TextView tv_creat_time;
    @Bind(R.id.tv_leave_time)
    TextView tv_leave_time;
    @Bind(R.id.tv_reason)
    EditText tv_reason;
    @Bind(R.id.tv_time_long)
    TextView tv_time_long;
    @Bind(R.id.tv_state)
    TextView tv_state;
    @Bind(R.id.tv_commit)
    TextView tv_commit;
    @Bind(R.id.listview)
    NoScrollListView listview;

    /**
     * Set only by a successful getLeaveDetail reply. initView, the commit branch of onClick and
     * LeaveCheckInCancel read it, and they run only after it is set, because the commit listener
     * is attached in initView.
     */
    private CheckinLeaveOvertime checkinLeaveOvertime;
    /**
     * Leave id taken from the intent extra checkinId and sent as the checkinId query parameter of
     * the detail request.
     */
    private String checkinId;
    /**
     * Written only by getLocation, and stays zero until a non-null location arrives.
     */
    private double longitude;
    private double latitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_sign_leave_layout);
        // Binding must come before initTitle, which dereferences the bound title views.
        ButterKnife.bind(this);
        checkinId = getIntent().getStringExtra("checkinId");
        initTitle();
        // The fetch is asynchronous: the detail fields keep their layout defaults until the reply
        // arrives and initView runs.
        getLeaveDetail();
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("我的请假单");
        titleTxt.setTextColor(0xffffffff);
        // Clicks go to this activity's onClick. The right button gets a background and a listener
        // but is set to GONE, so it cannot be tapped.
        leftButton.setOnClickListener(this);
        right_Button.setBackgroundResource(R.drawable.school_scene_menu);
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
    }

    private void initView() {
        tv_creat_time.setText(checkinLeaveOvertime.getCreateTime());
        // The period is the start and end strings joined by a hyphen, e.g. start 09:00 and end
        // 18:00 show 09:00-18:00.
        tv_leave_time.setText(checkinLeaveOvertime.getStartDateStr() + "-" + checkinLeaveOvertime.getEndDateStr());
        tv_reason.setText(checkinLeaveOvertime.getReason());
        tv_time_long.setText(checkinLeaveOvertime.getHour());
        // Status 1 means the request was cancelled, and the button is relabelled to request leave.
        // For status 0, approveStatus decides: 0 (pending) and 1 (rejected) show a visible cancel
        // button, and 2 (approved) hides it. Any other combination sets neither label nor button,
        // so the layout defaults remain. Every handled case makes the reason field read-only.
        if (checkinLeaveOvertime.getStatus() == 1) {
            tv_state.setText("已撤销");
            tv_commit.setText("请假");
            tv_commit.setVisibility(View.VISIBLE);
            tv_reason.setEnabled(false);
        } else if (checkinLeaveOvertime.getStatus() == 0) {
            if (checkinLeaveOvertime.getApproveStatus() == 0) {
                tv_state.setText("待审批");
                tv_commit.setText("撤销");
                tv_commit.setVisibility(View.VISIBLE);
                tv_reason.setEnabled(false);
            } else if (checkinLeaveOvertime.getApproveStatus() == 2) {
                tv_state.setText("已通过");
                tv_commit.setText("撤销");
                tv_commit.setVisibility(View.GONE);
                tv_reason.setEnabled(false);
            } else if (checkinLeaveOvertime.getApproveStatus() == 1) {
                tv_state.setText("未通过");
                tv_commit.setText("撤销");
                tv_commit.setVisibility(View.VISIBLE);
                tv_reason.setEnabled(false);
            }
        }
        List<CheckinLeaveOvertimeApprover> approverList = checkinLeaveOvertime.getApproverList();
        // A null or empty approver list leaves the list view without an adapter, so no approver
        // rows appear.
        if (approverList != null && approverList.size() > 0) {
            MyAdapter myAdapter = new MyAdapter(approverList);
            listview.setAdapter(myAdapter);
        }
        // Attaching the listener only here means the button cannot be tapped before the request
        // has loaded.
        tv_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; then the clicked view id picks the action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.tv_commit:
                // Only status 0 requests can be cancelled here, and approveStatus 0, 2 and 1 each
                // open the same confirmation dialog. Tapping the button on a status 1 request does
                // nothing in this method.
                if (checkinLeaveOvertime.getStatus() == 0) {
                    if (checkinLeaveOvertime.getApproveStatus() == 0) {
                        new AlertView("系统提示", "确定要撤销请假？", null, new String[]{"取消", "确定"}, null, this, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Position 1 is the second entry of the button array, the confirm
                                // button; any other position leaves the request as it is.
                                if (position == 1) {
                                    LeaveCheckInCancel();
                                }
                            }
                        }).show();
                    } else if (checkinLeaveOvertime.getApproveStatus() == 2) {
                        new AlertView("系统提示", "确定要撤销请假？", null, new String[]{"取消", "确定"}, null, this, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position == 1) {
                                    LeaveCheckInCancel();
                                }
                            }
                        }).show();
                    } else if (checkinLeaveOvertime.getApproveStatus() == 1) {
                        new AlertView("系统提示", "确定要撤销请假？", null, new String[]{"取消", "确定"}, null, this, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position == 1) {
                                    LeaveCheckInCancel();
                                }
                            }
                        }).show();
                    }
                }


                break;
        }
    }

    @Override
    public void getLocation(BDLocation location) {
        // A null location leaves the last stored coordinates unchanged.
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }
    }

    private void getLeaveDetail() {
        // The caller is identified by the userId and tokenId of the current token info, plus the
        // leave id.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("checkinId", checkinId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Both callbacks hide this progress indicator first, whatever the outcome.
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_CHECKIN_LEAVE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject result = new JSONObject(responseInfo.result);
                    // Success needs a code field equal to 200 and a body object. A 200 reply
                    // without a body, or a body that maps to null, shows the generic failure
                    // toast.
                    if (result.has("code") && result.getInt("code") == 200) {
                        if (result.has("body")) {
                            JSONObject body = result.getJSONObject("body");
                            checkinLeaveOvertime = JSONBuilder.getBuilder().jsonToObject(body.toString(), CheckinLeaveOvertime.class);
                            if (checkinLeaveOvertime != null) {
                                initView();
                            } else {
                                showCustomToast("获取请假信息失败");
                            }

                        } else {
                            showCustomToast("获取请假信息失败");
                        }
                    } else {
                        // The toast shows the server's code and message. optInt gives 0 when the
                        // code is absent, and e.g. code 401 with message expired shows 401
                        // expired.
                        showCustomToast(result.optInt("code") + " " + result.optString("message"));
                    }

                } catch (Exception e) {
                    // Any parsing failure, such as a reply that is not JSON, ends here with the
                    // generic failure toast.
                    e.printStackTrace();
                    showCustomToast("获取请假信息失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取请假信息失败");
            }
        });

    }

    private void LeaveCheckInCancel() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // The request to cancel is identified by the id of the loaded record.
        params.addQueryStringParameter("id", checkinLeaveOvertime.getId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Sent as a POST, with the parameters carried in the query string.
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.CANCEL_CHECKIN_LEAVE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "onSuccess：" + responseInfo.result);
                try {
                    JSONObject result = new JSONObject(responseInfo.result);
                    // getInt throws when code is missing or not numeric, and the catch turns that
                    // into the failure toast.
                    int code = result.getInt("code");
                    if (code == 200) {
                        showCustomToast("撤销成功");
                        // After a successful cancel the activity finishes instead of reloading the
                        // request.
                        finish();
                    } else {
                        showCustomToast("撤销失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast("撤销失败");
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                LogForYJP.i(TAG, "onFailure：" + s + e);
                showCustomToast("撤销失败");
            }
        });
    }

    /**
     * Adapter over the approver list. Positions map straight to list indices, and each item id is
     * its position.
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated once and then reused, but the two text views are looked up again
            // on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.approver_list_item_layout, null);
            }
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            CheckinLeaveOvertimeApprover approver = approverList.get(position);
            tv_name.setText(approver.getNickName());
            // approveStatus picks the row text and colour: 0 shows unread (gray), 1 shows read at
            // the update time (gray), 2 shows rejected at the update time with the reason (red),
            // and 3 shows agreed at the update time (green). E.g. status 3 with update time 10:30
            // shows 于10:30同意.
            switch (approver.getApproveStatus()) {
                case 0:
                    tv_content.setText("未读");
                    tv_content.setTextColor(context.getResources().getColor(R.color.gray));
                    break;
                case 1:
                    tv_content.setText("于" + approver.getUpdateTime() + "已读");
                    tv_content.setTextColor(context.getResources().getColor(R.color.gray));
                    break;
                case 2:
                    String reason = "";
                    // A null reason becomes an empty string, so the row does not end with the word
                    // null from string concatenation.
                    if (approver.getReason() == null) {
                        reason = "";
                    } else {
                        reason = approver.getReason();
                    }
                    tv_content.setText("于" + approver.getUpdateTime() + "驳回，理由:" + reason);
                    tv_content.setTextColor(context.getResources().getColor(R.color.red));

                    break;
                case 3:
                    tv_content.setText("于" + approver.getUpdateTime() + "同意");
                    tv_content.setTextColor(context.getResources().getColor(R.color.green));
                    break;
            }

            return convertView;
        }
    }

}
