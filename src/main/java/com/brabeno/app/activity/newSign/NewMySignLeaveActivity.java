/*
 * Shows one leave request to its owner and lets them withdraw it. onCreate reads the request id
 * from the launching intent, binds the views and calls getLeaveDetail. That method fetches the
 * record over HTTP, and on a 200 code with a parseable body it stores the record in
 * checkinLeaveOvertime and calls initView. initView fills the text fields, picks the status label
 * and commit button, and lists approvers through MyAdapter. Tapping the commit button opens a
 * confirmation dialog and then calls LeaveCheckInCancel, which posts the withdrawal and on success
 * returns RESULT_OK and closes the screen.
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
 * Implements App.YDTLocationListener so that getLocation receives position updates. onClick is
 * shared by the title buttons and the commit button, all of which register this activity as their
 * listener.
 */
public class NewMySignLeaveActivity extends NormalActivity implements App.YDTLocationListener {


    /**
     * Each field is filled by ButterKnife.bind in onCreate, and the id in each annotation must
     * match a view in my_sign_leave_layout.
     */
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_button)
    ImageButton right_Button;
    /**
     * Declared as an EditText, but every status branch in initView disables it, so it only
     * displays the reason.
     */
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
     * Read once from the intent extra "id" and used only as the query parameter of the detail
     * request.
     */
    private String id;
    /**
     * Null until getLeaveDetail succeeds. The commit listener is attached only in initView, so the
     * reads of this field in onClick happen after it has been set.
     */
    private CheckinLeaveOvertime checkinLeaveOvertime;
    /**
     * Last coordinates delivered to getLocation; they stay 0.0 until the first non-null location
     * arrives.
     */
    private double latitude;
    private double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_sign_leave_layout);
        // Must follow setContentView because binding looks up views in the inflated layout, and
        // initTitle uses those views right after.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        initTitle();
        // The rest of the screen is filled asynchronously; until the response arrives only the
        // title bar is set up.
        getLeaveDetail();

    }

    /**
     * Sets the title to "My leave request". The right button gets a background and a listener but
     * is set to GONE, so only the back button can be tapped.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("我的请假单");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_Button.setBackgroundResource(R.drawable.school_scene_menu);
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
    }
    /**
     * Runs only from the detail callback, after checkinLeaveOvertime has been checked as non-null.
     * Status 1 means withdrawn; for status 0 the approve status picks the label: 0 pending, 1
     * rejected, 2 approved. The approved case hides the commit button. Any other combination
     * leaves the label and button as the layout set them.
     */
    private void initView() {
        tv_creat_time.setText(checkinLeaveOvertime.getCreateTime());
        // Both date strings are shown exactly as received, joined by a hyphen with no spaces.
        tv_leave_time.setText(checkinLeaveOvertime.getStartDateStr() + "-" + checkinLeaveOvertime.getEndDateStr());
        tv_reason.setText(checkinLeaveOvertime.getReason());
        tv_time_long.setText(checkinLeaveOvertime.getHour());
        if(checkinLeaveOvertime.getStatus() == 1){
            tv_state.setText("已撤销");
            tv_commit.setText("请假");
            tv_commit.setVisibility(View.VISIBLE);
            tv_reason.setEnabled(false);
        }else if(checkinLeaveOvertime.getStatus() == 0){
            if(checkinLeaveOvertime.getApproveStatus() == 0){
                tv_state.setText("待审批");
                tv_commit.setText("撤销");
                tv_commit.setVisibility(View.VISIBLE);
                tv_reason.setEnabled(false);
            }else if(checkinLeaveOvertime.getApproveStatus() == 2){
                tv_state.setText("已通过");
                tv_commit.setText("撤销");
                tv_commit.setVisibility(View.GONE);
                tv_reason.setEnabled(false);
            }else if(checkinLeaveOvertime.getApproveStatus() == 1){
                tv_state.setText("未通过");
                tv_commit.setText("撤销");
                tv_commit.setVisibility(View.VISIBLE);
                tv_reason.setEnabled(false);
            }
        }
        List<CheckinLeaveOvertimeApprover> approverList = checkinLeaveOvertime.getApproverList();
        // With a null or empty approver list, no adapter is set and the list stays empty.
        if (approverList != null && approverList.size() > 0) {
            MyAdapter adapter = new MyAdapter(approverList);
            listview.setAdapter(adapter);
        }
        // Attached here rather than in onCreate so the button cannot trigger a withdrawal before
        // the record has loaded.
        tv_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; this switch then adds back navigation and
        // withdrawal.
        super.onClick(view);
        switch (view.getId()){
            case R.id.leftButton:
                finish();
                break;
            case R.id.tv_commit:
                // A withdrawn request (status 1) gets no action. For status 0, every approve
                // status shows the same dialog. Position 1 is the second button, "确定" (confirm),
                // so only that button calls LeaveCheckInCancel.
                if(checkinLeaveOvertime.getStatus() == 1){

                }else if(checkinLeaveOvertime.getStatus() == 0){
                    if(checkinLeaveOvertime.getApproveStatus() == 0){
                        new AlertView("系统提示", "确定要撤销请假？", null, new String[]{"取消", "确定"}, null,
                                this, AlertView.Style.Alert, new OnItemClickListener() {
                            public void onItemClick(Object o, int position) {
                                if (position == 1) {
                                    LeaveCheckInCancel();
                                }
                            }
                        }).show();
                    }else if(checkinLeaveOvertime.getApproveStatus() == 2){
                        new AlertView("系统提示", "确定要撤销请假？", null, new String[]{"取消", "确定"}, null,
                                this, AlertView.Style.Alert, new OnItemClickListener() {
                            public void onItemClick(Object o, int position) {
                                if (position == 1) {
                                    LeaveCheckInCancel();
                                }
                            }
                        }).show();
                    }else if(checkinLeaveOvertime.getApproveStatus() == 1){
                        new AlertView("系统提示", "确定要撤销请假？", null, new String[]{"取消", "确定"}, null,
                                this, AlertView.Style.Alert, new OnItemClickListener() {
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
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }
    }



    /**
     * 获取请假详情
     */
    private void getLeaveDetail() {
        // Sends the logged-in user's id and token together with the request id.
        // AppConstants.TOKENINFO is read directly, so it must be set before this screen opens.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", id);
        HttpUtils http = HttpTools.getHttpUtils();
        // The indicator shown here is stopped in both onSuccess and onFailure, including when
        // parsing throws.
        showProcess();
        http.send(HttpRequest.HttpMethod.GET, Config.GET_CHECKIN_LEAVE_NEW,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // Success needs a code field equal to 200 and a body object; the body
                            // is converted into CheckinLeaveOvertime through its JSON string.
                            if (jsonObject.has("code") && jsonObject.getInt("code") == 200) {
                                if (jsonObject.has("body")) {
                                    jsonObject = jsonObject.getJSONObject("body");
                                    checkinLeaveOvertime = JSONBuilder.getBuilder().jsonToObject(jsonObject.toString(), CheckinLeaveOvertime.class);
                                    if (checkinLeaveOvertime != null) {
                                        initView();
                                    } else {
                                        showCustomToast("获取请假信息失败");

                                    }
                                } else {
                                    showCustomToast("获取请假信息失败");
                                }
                            } else {
                                // optInt and optString fall back to 0 and an empty string. So code
                                // 500 with message "error" shows "500 error", and a reply with
                                // neither field shows "0 ".
                                showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                            }
                        } catch (Exception e) {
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

    /**
     * 撤销
     */
    private void LeaveCheckInCancel() {
        // Uses the id of the loaded record rather than the intent extra; the click path guarantees
        // the record is loaded.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", checkinLeaveOvertime.getId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, Config.CANCEL_CHECKIN_LEAVE_NEW,
                params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        LogForYJP.i(TAG, "onSuccess：" + responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // getInt throws when code is missing, so that case falls into the
                            // catch and reports failure.
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                showCustomToast("撤销成功");
                                // Set before finish so that a caller who started this screen for a
                                // result receives RESULT_OK. On any failure the screen stays open
                                // and no result is set.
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
     * Adapter for the approver list. It holds the list passed in from initView and inflates rows
     * with the activity's context field.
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
        public Object getItem(int i) {
            return approverList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled rows are reused; the two text views are looked up again on every call
            // instead of being cached.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.approver_list_item_layout, null);
            }
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            CheckinLeaveOvertimeApprover checkinLeaveOvertimeApprover = approverList.get(i);
            tv_name.setText(checkinLeaveOvertimeApprover.getNickName());
            // Approver status: 0 unread, 1 read, 2 rejected with reason, 3 agreed. Cases 1 to 3
            // print the user's nickname, "于" (at) and the update time, so nickname A and time T
            // give "A于T已读". Any other value leaves whatever text and colour a recycled row already
            // had.
            switch (checkinLeaveOvertimeApprover.getApproveStatus()) {
                case 0:
                    tv_content.setText("未读");
                    tv_content.setTextColor(context.getResources().getColor(R.color.gray));
                    break;
                case 1:
                    tv_content.setText(checkinLeaveOvertimeApprover.getUser().getNickName() + "于" + checkinLeaveOvertimeApprover.getUpdateTime() + "已读");
                    tv_content.setTextColor(context.getResources().getColor(R.color.gray));
                    break;
                case 2:
                    // A null reason becomes an empty string, so the text ends with "理由:" rather
                    // than "理由:null".
                    String reason = checkinLeaveOvertimeApprover.getReason() == null ? "" : checkinLeaveOvertimeApprover.getReason();
                    tv_content.setText(checkinLeaveOvertimeApprover.getUser().getNickName() + "于" + checkinLeaveOvertimeApprover.getUpdateTime() + "驳回，理由:" +reason );
                    tv_content.setTextColor(context.getResources().getColor(R.color.red));
                    break;
                case 3:
                    tv_content.setText(checkinLeaveOvertimeApprover.getUser().getNickName() + "于" + checkinLeaveOvertimeApprover.getUpdateTime() + "同意" );
                    tv_content.setTextColor(context.getResources().getColor(R.color.green));
                    break;

            }

            return view;
        }
    }
}
