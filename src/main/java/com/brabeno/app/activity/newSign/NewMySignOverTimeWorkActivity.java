/*
 * Shows one overtime request, chosen by the "id" intent extra, and lets the user revoke it.
 * onCreate binds views, sets up the title bar and starts a GET for the record. On success the
 * record is stored in checkinLeaveOvertime and initView fills the labels, the approver list and
 * the commit button's listener. Tapping that button opens a confirmation dialog. Confirming posts
 * a cancel request, and on a 200 reply the activity sets RESULT_OK and finishes. Location
 * callbacks only store coordinates in fields.
 */
package com.brabeno.app.activity.newSign;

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
 * Implementing App.YDTLocationListener makes getLocation the entry point for location updates.
 */
public class NewMySignOverTimeWorkActivity extends NormalActivity implements App.YDTLocationListener {
    //标题栏
    @Bind(R.id.left_button)
    ImageButton leftButton;
    /**
     * This id comes from io.rong.imkit.R, while the other bindings use the app's R.
     */
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_button)
    ImageButton right_Button;
    @Bind(R.id.tv_reason)
    EditText tv_reason;
    @Bind(R.id.tv_creat_time)
    TextView tv_creat_time;
    @Bind(R.id.tv_leave_time)
    TextView tv_leave_time;
    @Bind(R.id.tv_time_long)
    TextView tv_time_long;
    @Bind(R.id.tv_state)
    TextView tv_state;
    @Bind(R.id.tv_commit)
    TextView tv_commit;
    @Bind(R.id.listview)
    NoScrollListView listview;
    /**
     * Comes from the intent extra "id" in onCreate and is sent as the id query parameter of the
     * detail request.
     */
    private String id;
    /**
     * Stays null until the detail request succeeds. Everything that reads it runs after that
     * point.
     */
    private CheckinLeaveOvertime checkinLeaveOvertime;
    /**
     * Both hold 0.0 until getLocation receives a non-null location.
     */
    private double longitude;
    private double latitude;

    protected void onCreate(Bundle onSavedInstance){
        // The layout must be inflated before ButterKnife.bind, since bind looks up the views in
        // it. The title is set up before the network request is started.
        super.onCreate(onSavedInstance);
        setContentView(R.layout.my_sign_overtime_work_layout);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        initTitle();
        getLeaveDetail();
    }

    private void initTitle(){
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("我的加班单");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        // The right button is hidden but still gets the shared click listener. No case in this
        // class's switch matches it, so its clicks reach only super.onClick and the default
        // branch.
        right_Button.setBackgroundResource(R.drawable.school_scene_menu);
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
    }

    /**
     * Called only from the detail callback once checkinLeaveOvertime is non-null. Status 1 is
     * shown as revoked. Status 0 takes its label from approveStatus, where 0 is pending, 1 is
     * rejected and 2 is passed. Any other status leaves the state label and button as laid out.
     * The reason field is disabled in each handled branch, so the record is read-only here.
     */
    private void initView(){
        tv_creat_time.setText(checkinLeaveOvertime.getCreateTime());
        // The period is shown as the start string and the end string joined by a hyphen, with no
        // further formatting.
        tv_leave_time.setText(checkinLeaveOvertime.getStartDateStr() + "-" + checkinLeaveOvertime.getEndDateStr());
        tv_reason.setText(checkinLeaveOvertime.getReason());
        tv_time_long.setText(checkinLeaveOvertime.getHour());
        //1:已撤销 0:审核中 2:已通过
        if (checkinLeaveOvertime.getStatus() == 1) {
            tv_state.setText("已撤销");
            tv_commit.setText("加班");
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
        // An adapter is attached only for a non-empty list, so MyAdapter never sees a null or
        // empty list.
        if(approverList!=null && approverList.size()>0){
            MyAdapter myAdapter = new MyAdapter(approverList);
            listview.setAdapter(myAdapter);
        }
        // The listener is attached here, not in initTitle, so a tap cannot reach the tv_commit
        // branch of onClick before checkinLeaveOvertime is set.
        tv_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first, and then this switch handles the back and commit
        // ids.
        super.onClick(view);
        switch (view.getId()) {
            //返回
            case R.id.leftButton:
                finish();
                break;
            case R.id.tv_commit:
                // A revoke dialog appears only for status 0 with approveStatus 0, 1 or 2. A tap on
                // a revoked record (status 1) does nothing.
                if(checkinLeaveOvertime.getStatus()!=1){
                    if (checkinLeaveOvertime.getStatus() == 0) {
                        if (checkinLeaveOvertime.getApproveStatus() == 0) {
                            // Each approveStatus branch builds the same dialog. Index 1 is the
                            // second entry of the button array, so only that button calls
                            // LeaveCheckInCancel. Index 0 returns without a request.
                            new AlertView("系统提示", "确定要撤销加班？", null,
                                    new String[]{"取消", "确定"}, null, this,
                                    AlertView.Style.Alert,
                                    new com.bigkoo.alertview.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Object o, int position) {
                                            if (position == 1) {
                                                LeaveCheckInCancel();
                                            } else {
                                                return;
                                            }
                                        }
                                    })
                                    .show();
                        } else if (checkinLeaveOvertime.getApproveStatus() == 2) {
                            new AlertView("系统提示", "确定要撤销加班？", null,
                                    new String[]{"取消", "确定"}, null, this,
                                    AlertView.Style.Alert,
                                    new com.bigkoo.alertview.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Object o, int position) {
                                            if (position == 1) {
                                                LeaveCheckInCancel();
                                            } else {
                                                return;
                                            }
                                        }
                                    })
                                    .show();
                        } else if (checkinLeaveOvertime.getApproveStatus() == 1) {
                            new AlertView("系统提示", "确定要撤销加班？", null,
                                    new String[]{"取消", "确定"}, null, this,
                                    AlertView.Style.Alert,
                                    new com.bigkoo.alertview.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Object o, int position) {
                                            if (position == 1) {
                                                LeaveCheckInCancel();
                                            } else {
                                                return;
                                            }
                                        }
                                    })
                                    .show();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void getLocation(BDLocation location) {
        // A null location is ignored, so the last coordinates are kept.
        if (null != location) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }
    }

    //获取加班详情
    private void getLeaveDetail() {
        // The query carries the userId and tokenId of the current token plus the record id.
        // showProcess runs before sending, and each callback calls stopProcess first, so the
        // indicator is dismissed whatever the outcome.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", id);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_CHECKIN_LEAVE_NEW, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // A reply counts as success only when "code" is present and equals 200. A
                    // missing body or a null parse result gives the generic failure toast.
                    if (jsonObject.has("code") && jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("body");
                            // The body object is turned back into a string and parsed by
                            // JSONBuilder into a CheckinLeaveOvertime.
                            checkinLeaveOvertime = JSONBuilder.getBuilder().jsonToObject(jsonObject1.toString(), CheckinLeaveOvertime.class);
                            if (checkinLeaveOvertime != null) {
                                initView();
                            } else {
                                showCustomToast("获取加班信息失败");
                            }
                        } else {
                            showCustomToast("获取加班信息失败");
                        }
                    } else {
                        // optInt and optString fall back to 0 and an empty string. A reply with
                        // code 500 and message "x" shows "500 x", and a reply without code shows
                        // "0 ".
                        showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast("获取加班信息失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取请假信息失败");
            }
        });
    }

    //撤销加班
    private void LeaveCheckInCancel() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // The cancel request sends the id of the loaded record, not the intent extra. It is a POST
        // that still passes its fields as query-string parameters.
        params.addQueryStringParameter("id", checkinLeaveOvertime.getId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.CANCEL_CHECKIN_LEAVE_NEW, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "onSuccess：" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // getInt throws when "code" is missing, so that case goes to the catch block
                    // and shows the failure toast.
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        showCustomToast("撤销成功");
                        // The result is set before finish so that a caller that started this
                        // activity for a result gets RESULT_OK.
                        setResult(RESULT_OK);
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
     * Inner adapter for the approver list. It reads the enclosing activity's inherited context
     * field for inflating rows and for colours.
     */
    class MyAdapter extends BaseAdapter {
        private List<CheckinLeaveOvertimeApprover> approverList;

        public MyAdapter(List<CheckinLeaveOvertimeApprover> approverList) {
            this.approverList = approverList;
        }

        @Override
        public int getCount() {
            // The list is never null here, because initView only creates this adapter for a
            // non-empty list.
            return approverList.size();
        }

        @Override
        public Object getItem(int i) {
            return approverList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row is reused as it is. Its two text views are looked up again on each
            // call.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.approver_list_item_layout, null);
            }
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            CheckinLeaveOvertimeApprover checkinLeaveOvertime = approverList.get(i);
            tv_name.setText(checkinLeaveOvertime.getNickName());
            //审批状态 0:未读  1：已读 2：驳回  3：已同意
            switch (checkinLeaveOvertime.getApproveStatus()) {
                case 0:
                    tv_content.setText("未读");
                    tv_content.setTextColor(context.getResources().getColor(R.color.gray));
                    break;
                case 1:
                    tv_content.setText(checkinLeaveOvertime.getUser().getNickName()+"于"+checkinLeaveOvertime.getUpdateTime()+"已读");
                    tv_content.setTextColor(context.getResources().getColor(R.color.gray));
                    break;
                case 2:
                    String refuseReason = checkinLeaveOvertime.getReason()==null?"":checkinLeaveOvertime.getReason();
                    tv_content.setText(checkinLeaveOvertime.getUser().getNickName()+"于"+checkinLeaveOvertime.getUpdateTime() + "驳回，理由:" + refuseReason);
                    tv_content.setTextColor(context.getResources().getColor(R.color.red));
                    break;
                case 3:
                    tv_content.setText(checkinLeaveOvertime.getUser().getNickName()+"于"+checkinLeaveOvertime.getUpdateTime()+"同意");
                    tv_content.setTextColor(context.getResources().getColor(R.color.green));
                    break;
            }
            return view;
        }
    }
}
