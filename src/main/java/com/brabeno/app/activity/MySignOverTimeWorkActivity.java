/*
 * Shows one overtime request fetched from the server and lets the user cancel it. onCreate binds
 * the views, reads the checkinId extra and starts a GET request. On a code-200 reply with a body,
 * the parsed CheckinLeaveOvertime is stored in a field, and initView renders its times, reason,
 * state and approver list. Clicking the commit view on a pending, approved or rejected record
 * opens a confirm dialog, whose confirm button posts a cancel request by the record's id. A
 * successful cancel fetches the detail again so the screen re-renders, while location callbacks
 * only record the latest coordinates.
 */
package com.brabeno.app.activity;

import android.graphics.Color;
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
import com.bigkoo.alertview.OnItemClickListener;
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

public class MySignOverTimeWorkActivity extends NormalActivity implements App.YDTLocationListener {
    private String checkinId;
    /**
     * Null until the detail request succeeds; initView, onClick and LeaveCheckInCancel read it,
     * and each successful refetch replaces it.
     */
    private CheckinLeaveOvertime checkinLeaveOvertime;
    /**
     * Written only by getLocation and stay 0.0 until a non-null location arrives.
     */
    private double latitude;
    private double longitude;

    /**
     * These fields are package-private so the binder in the same package can assign them. Except
     * for titleTxt, the ids here come from com.brabeno.app.R.
     */
    @Bind({R.id.leftButton})
    ImageButton leftButton;
    @Bind({R.id.listview})
    NoScrollListView listview;
    @Bind({R.id.right_button})
    ImageButton right_Button;
    @Bind({io.rong.imkit.R.id.titleTxt})
    TextView titleTxt;
    @Bind({R.id.tv_commit})
    TextView tv_commit;
    @Bind({R.id.tv_creat_time})
    TextView tv_creat_time;
    @Bind({R.id.tv_leave_time})
    TextView tv_leave_time;
    @Bind({R.id.tv_reason})
    EditText tv_reason;
    @Bind({R.id.tv_state})
    TextView tv_state;
    @Bind({R.id.tv_time_long})
    TextView tv_time_long;

    /**
     * Read-only adapter over the approver list given at construction, with one row per approver
     * and the position used as the item id.
     */
    class MyAdapter
            extends BaseAdapter {
        private List<CheckinLeaveOvertimeApprover> approverList;

        public MyAdapter(List<CheckinLeaveOvertimeApprover> approverList) {
            this.approverList = approverList;
        }

        public int getCount() {
            return this.approverList.size();
        }

        public Object getItem(int position) {
            return this.approverList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when the list view supplies one, which is why each handled status
         * below sets both the text and the color, overwriting what the previous row left.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(MySignOverTimeWorkActivity.this.context).inflate(R.layout.approver_list_item_layout, null);
            }
            TextView nameView = (TextView) view.findViewById(R.id.tv_name);
            TextView contentView = (TextView) view.findViewById(R.id.tv_content);
            CheckinLeaveOvertimeApprover approver = this.approverList.get(position);
            nameView.setText(approver.getNickName());
            // Approver codes: 0 is unread in gray, 1 is read at updateTime in gray, 3 is agreed in
            // green, and 2 is rejected with a reason in red. These differ from the record's own
            // approveStatus codes in initView, where 2 means approved and 1 means not approved.
            switch (approver.getApproveStatus()) {
                case 0:
                    contentView.setText("未读");
                    contentView.setTextColor(MySignOverTimeWorkActivity.this.context.getResources().getColor(R.color.gray));
                    break;
                case 1:
                    contentView.setText("于" + approver.getUpdateTime() + "已读");
                    contentView.setTextColor(MySignOverTimeWorkActivity.this.context.getResources().getColor(R.color.gray));
                    break;
                case 3:
                    contentView.setText("于" + approver.getUpdateTime() + "同意");
                    contentView.setTextColor(MySignOverTimeWorkActivity.this.context.getResources().getColor(R.color.green));
                    break;
                case 2:
                    // A null reason becomes an empty string so the row ends with the label rather
                    // than the text null.
                    String reason = "";
                    if (approver.getReason() != null) {
                        reason = approver.getReason();
                    }
                    contentView.setText("于" + approver.getUpdateTime() + "驳回，理由:" + reason);
                    contentView.setTextColor(MySignOverTimeWorkActivity.this.context.getResources().getColor(R.color.red));
            }
            return view;
        }
    }

    /**
     * Order matters here: the layout must be set before bind looks up views in it, and checkinId
     * must be read before getLeaveDetail puts it in the query.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_sign_overtime_work_layout);
        ButterKnife.bind(this);
        this.checkinId = getIntent().getStringExtra("checkinId");
        initTitle();
        getLeaveDetail();
    }

    /**
     * Shows the back button and white title, and prepares the right button but hides it. onClick
     * has no case for the right button's id, so its clicks would fall to the default return.
     */
    private void initTitle() {
        this.leftButton.setVisibility(View.VISIBLE);
        this.titleTxt.setVisibility(View.VISIBLE);
        this.titleTxt.setText("我的加班单");
        this.titleTxt.setTextColor(Color.WHITE);
        this.leftButton.setOnClickListener(this);
        this.right_Button.setBackgroundResource(R.drawable.school_scene_menu);
        this.right_Button.setVisibility(View.GONE);
        this.right_Button.setOnClickListener(this);
    }

    /**
     * Called only from the detail callback once checkinLeaveOvertime is non-null, and called again
     * after each successful cancel triggers a refetch.
     */
    private void initView() {
        this.tv_creat_time.setText(this.checkinLeaveOvertime.getCreateTime());
        // Start and end strings are joined with a single hyphen; for example, A and B give A-B.
        this.tv_leave_time.setText(this.checkinLeaveOvertime.getStartDateStr() + "-" + this.checkinLeaveOvertime.getEndDateStr());
        this.tv_reason.setText(this.checkinLeaveOvertime.getReason());
        this.tv_time_long.setText(checkinLeaveOvertime.getHour());
        // Record status 1 shows revoked. Status 0 branches on approveStatus: 0 is pending, 2 is
        // approved and 1 is not approved. The commit view reads cancel and is visible for pending
        // and not approved, but hidden for approved, and the reason field is disabled in every
        // listed case.
        if (this.checkinLeaveOvertime.getStatus() == 1) {
            this.tv_state.setText("已撤销");
            this.tv_commit.setText("加班");
            this.tv_commit.setVisibility(View.VISIBLE);
            this.tv_reason.setEnabled(false);
        } else if (this.checkinLeaveOvertime.getStatus() == 0) {
            if (this.checkinLeaveOvertime.getApproveStatus() == 0) {
                this.tv_state.setText("待审批");
                this.tv_commit.setText("撤销");
                this.tv_commit.setVisibility(View.VISIBLE);
                this.tv_reason.setEnabled(false);
            } else if (this.checkinLeaveOvertime.getApproveStatus() == 2) {
                this.tv_state.setText("已通过");
                this.tv_commit.setText("撤销");
                this.tv_commit.setVisibility(View.GONE);
                this.tv_reason.setEnabled(false);
            } else if (this.checkinLeaveOvertime.getApproveStatus() == 1) {
                this.tv_state.setText("未通过");
                this.tv_commit.setText("撤销");
                this.tv_commit.setVisibility(View.VISIBLE);
                this.tv_reason.setEnabled(false);
            }
        }
        List<CheckinLeaveOvertimeApprover> approverList = this.checkinLeaveOvertime.getApproverList();
        // With a null or empty list no adapter is set, so the list view keeps whatever adapter it
        // already had.
        if ((approverList != null) && (approverList.size() > 0)) {
            MyAdapter adapter = new MyAdapter(approverList);
            this.listview.setAdapter(adapter);
        }
        // Because the listener is attached here rather than in initTitle, tv_commit clicks reach
        // onClick only after a record has loaded, so checkinLeaveOvertime is non-null there.
        this.tv_commit.setOnClickListener(this);
    }

    /**
     * Runs NormalActivity's handler first, then dispatches by id; any id other than the two cases
     * returns with no further action.
     */
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            default:
                return;
            case R.id.leftButton:
                finish();
                return;
            case R.id.tv_commit:
                // Only a status 0 record whose approveStatus is 0, 2 or 1 opens the dialog; status
                // 1 or any other combination does nothing here.
                if (this.checkinLeaveOvertime.getStatus() != 1) {
                    if (this.checkinLeaveOvertime.getStatus() == 0) {
                        if (this.checkinLeaveOvertime.getApproveStatus() == 0) {
                            // The buttons are listed as cancel then confirm, so position 1 is the
                            // confirm button and only it sends the cancel request; choosing cancel
                            // just closes the dialog.
                            new com.bigkoo.alertview.AlertView("系统提示", "确定要撤销加班？", null, new String[]{"取消", "确定"}, null, this, com.bigkoo.alertview.AlertView.Style.Alert, new OnItemClickListener() {
                                public void onItemClick(Object o, int position) {
                                    if (position == 1) {
                                        MySignOverTimeWorkActivity.this.LeaveCheckInCancel();
                                    }
                                }
                            }).show();
                        } else if (this.checkinLeaveOvertime.getApproveStatus() == 2) {
                            new com.bigkoo.alertview.AlertView("系统提示", "确定要撤销加班？", null, new String[]{"取消", "确定"}, null, this, com.bigkoo.alertview.AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                                public void onItemClick(Object o, int position) {
                                    if (position == 1) {
                                        MySignOverTimeWorkActivity.this.LeaveCheckInCancel();
                                    }
                                }
                            }).show();
                        } else if (this.checkinLeaveOvertime.getApproveStatus() == 1) {
                            new com.bigkoo.alertview.AlertView("系统提示", "确定要撤销加班？", null, new String[]{"取消", "确定"}, null, this, com.bigkoo.alertview.AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                                public void onItemClick(Object o, int position) {
                                    if (position == 1) {
                                        MySignOverTimeWorkActivity.this.LeaveCheckInCancel();
                                    }
                                }
                            }).show();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Location listener callback; a null location leaves the previous coordinates in place.
     */
    public void getLocation(BDLocation location) {
        if (location != null) {
            this.longitude = location.getLongitude();
            this.latitude = location.getLatitude();
        }
    }

    /**
     * Requests the record by checkinId, with the user id and token taken from
     * AppConstants.TOKENINFO. The showProcess call here is matched by stopProcess at the start of
     * both callbacks, so the progress indicator ends on success and failure alike.
     */
    private void getLeaveDetail() {
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("checkinId", this.checkinId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_CHECKIN_LEAVE, requestParams, new RequestCallBack<String>() {
            public void onFailure(HttpException e, String msg) {
                MySignOverTimeWorkActivity.this.stopProcess();
                MySignOverTimeWorkActivity.this.showCustomToast("获取请假信息失败");
            }

            public void onSuccess(ResponseInfo<String> responseInfo) {
                MySignOverTimeWorkActivity.this.stopProcess();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // Requires both code 200 and a body. A 200 reply without a body, or a body
                    // that converts to null, shows the generic failure toast instead of rendering.
                    if ((object.has("code")) && (object.getInt("code") == 200)) {
                        if (object.has("body")) {
                            JSONObject body = object.getJSONObject("body");
                            MySignOverTimeWorkActivity.this.checkinLeaveOvertime = JSONBuilder.getBuilder().jsonToObject(body.toString(), CheckinLeaveOvertime.class);
                            if (MySignOverTimeWorkActivity.this.checkinLeaveOvertime != null) {
                                MySignOverTimeWorkActivity.this.initView();
                            } else {
                                MySignOverTimeWorkActivity.this.showCustomToast("获取加班信息失败");
                            }
                        } else {
                            MySignOverTimeWorkActivity.this.showCustomToast("获取加班信息失败");
                        }
                    } else {
                        // Uses the opt getters so a reply missing either key still produces a
                        // message. For example, code 500 with message x shows 500 x, and a reply
                        // lacking both shows 0 followed by a space.
                        MySignOverTimeWorkActivity.this.showCustomToast(object.optInt("code") + " " + object.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MySignOverTimeWorkActivity.this.showCustomToast("获取加班信息失败");
                }
            }
        });
    }

    /**
     * Cancels by the loaded record's id rather than by checkinId, so it relies on
     * checkinLeaveOvertime being set; it is reached only from the confirm dialog.
     */
    private void LeaveCheckInCancel() {
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("id", this.checkinLeaveOvertime.getId());
        // Sent as POST, with the token, user id and record id added as query-string parameters.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.CANCEL_CHECKIN_LEAVE, requestParams, new RequestCallBack<String>() {
            public void onFailure(HttpException e, String msg) {
                MySignOverTimeWorkActivity.this.stopProcess();
                LogForYJP.i(NormalActivity.TAG, "onFailure：" + msg + e);
                MySignOverTimeWorkActivity.this.showCustomToast("撤销失败");
            }

            public void onSuccess(ResponseInfo<String> responseInfo) {
                MySignOverTimeWorkActivity.this.stopProcess();
                LogForYJP.i(NormalActivity.TAG, "onSuccess：" + responseInfo.result);
                try {
                    // getInt throws when code is missing, and the catch below turns that into the
                    // failure toast.
                    if (new JSONObject(responseInfo.result).getInt("code") == 200) {
                        MySignOverTimeWorkActivity.this.showCustomToast("撤销成功");
                        // The refetch re-runs initView with the server's new status, which updates
                        // the state text and the commit view.
                        MySignOverTimeWorkActivity.this.getLeaveDetail();
                    } else {
                        MySignOverTimeWorkActivity.this.showCustomToast("撤销失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MySignOverTimeWorkActivity.this.showCustomToast("撤销失败");
                }
            }
        });
    }
}
