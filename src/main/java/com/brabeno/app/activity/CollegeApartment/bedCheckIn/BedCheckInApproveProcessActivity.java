/*
 * Shows the bed check-in approval flow as a numbered list of steps, and lets the user open
 * BedCheckInApproveProcessAddActivity to set the flow up. Each onResume clears the list, installs
 * a fresh adapter and then fetches the flow for the current user and college with a GET request.
 * On a 200 reply the body is parsed into process, and its tasks are copied into processPoints,
 * which MyAdapter reads to draw each row. A flow without tasks opens the add screen instead. The
 * progress indicator shown before the request is stopped after success, after a JSON parse error
 * and after a network failure.
 */
package com.brabeno.app.activity.CollegeApartment.bedCheckIn;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.bedCheckIn.bean.ApplyProcess;
import com.brabeno.app.activity.CollegeApartment.bedCheckIn.bean.ApplyProcessTask;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BedCheckInApproveProcessActivity extends NormalActivity {
    TextView titleTxt;
    RecyclerView processList;
    TextView addProcess;
    TextView rightText;
    ImageButton leftButton;

    /**
     * Last flow returned by the server; null before the first successful fetch, and replaced on
     * each later one, even by a null parse result.
     */
    private ApplyProcess process;
    private MyAdapter adapter;
    /**
     * Backing list for MyAdapter: initViews and getProcess clear and refill it, and
     * onBindViewHolder reads it by row position.
     */
    private List<ApplyProcessTask> processPoints = new ArrayList<ApplyProcessTask>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bed_check_in_approve_process);
        titleTxt = (TextView) findViewById(R.id.titleTxt);
        titleTxt.setText("入住审批流程");
        processList = (RecyclerView) findViewById(R.id.process_list);
        addProcess = (TextView) findViewById(R.id.add_process);
        addProcess.setVisibility(View.GONE);
        addProcess.setOnClickListener(this);
        rightText = (TextView) findViewById(R.id.rightText);
        rightText.setOnClickListener(this);
        leftButton = (ImageButton) findViewById(R.id.leftButton);
        leftButton.setOnClickListener(this);
    }

    /**
     * Runs each time this screen comes back, including on return from the add screen, so the list
     * is rebuilt from a new fetch. initViews must run before getProcess, because the reply handler
     * calls notifyDataSetChanged on the adapter that initViews creates.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initViews();
        getProcess();
    }

    /**
     * Clears the steps and attaches a new adapter and layout manager, so a repeated onResume
     * starts from an empty list instead of showing old rows until the reply arrives.
     */
    private void initViews() {
        processPoints.clear();
        adapter = new MyAdapter();
        processList.setLayoutManager(new LinearLayoutManager(this));
        processList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.rightText:
                // The current flow is passed as the "process" extra only when it has a task list,
                // which may be empty; otherwise the add screen opens with no extra.
                if (process != null && process.getTasks() != null) {
                    startActivity(new Intent(context, BedCheckInApproveProcessAddActivity.class).putExtra("process", process));
                } else {
                    startActivity(new Intent(context, BedCheckInApproveProcessAddActivity.class));
                }
                break;
        }
    }

    /**
     * 获取流程
     */
    private void getProcess() {
        // Started here and stopped on success, on a JSON parse error and on network failure.
        showProcess();
        String url = Config.GET_BED_CHECK_IN_APPROVE_LIST;
        RequestParams params = HttpTools.getRequestParams();
        // The request is scoped by the signed-in user, the selected college and the session token,
        // all read from AppConstants when the call is made.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String json = objectResponseInfo.result.toString();
                    JSONObject obj = new JSONObject(json);
                    // Success needs a code field equal to 200; a missing code would read as 0
                    // through optInt, which is why has is checked first.
                    if (obj.has("code") && obj.optInt("code") == 200) {
                        if (obj.has("body")) {
                            JSONObject body = obj.getJSONObject("body");
                            // The whole body is parsed into ApplyProcess; its tasks become the
                            // rows.
                            process = JSONBuilder.getBuilder().jsonToObject(body.toString(), ApplyProcess.class);
                            if (process != null) {
                                processPoints.clear();
                                // With a null or empty task list there is nothing to show, so the
                                // add screen opens directly; coming back from it triggers onResume
                                // and a new fetch.
                                if (process.getTasks() != null && process.getTasks().size() > 0) {
                                    processPoints.addAll(process.getTasks());
                                    adapter.notifyDataSetChanged();
                                } else {
                                    startActivity(new Intent(context, BedCheckInApproveProcessAddActivity.class));
                                }
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (obj.has("code")&&obj.has("message")) {
                        // Shows the server's code and message; for example, code 500 with message
                        // "error" becomes "500 : error".
                        showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // Reached after every branch above, so the progress indicator stops whichever
                    // branch ran.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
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

    /**
     * Draws one row per entry of processPoints; the row layout depends on the task's type and, for
     * approval steps, on its role.
     */
    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = getLayoutInflater().inflate(R.layout.bed_check_in_process_set_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            ApplyProcessTask t = processPoints.get(i);
            if (t != null) {
                // Step numbers start at 1: the first row, at position 0, shows "1".
                viewHolder.itemSort.setText((i + 1) + "");
                // Type 0 is the student's opening step and type 1 the closing step, both with a
                // fixed label and no arrow or employee card; type 2 is an approval step. Other
                // type values match no branch.
                if (t.getType() == 0) {
                    viewHolder.itemTagImg.setImageResource(R.drawable.process_student_bg);
                    viewHolder.itemTagName.setText("学生发起床位申请");
                    viewHolder.itemTagName.setVisibility(View.VISIBLE);
                    viewHolder.itemProcessTagImg.setVisibility(View.GONE);
                    viewHolder.itemSelectLayout.setVisibility(View.GONE);
                    viewHolder.itemLeftArrow.setVisibility(View.GONE);
                } else if (t.getType() == 2) {
                    viewHolder.itemTagImg.setImageResource(R.drawable.process_point_audit);
                    viewHolder.itemProcessTagImg.setVisibility(View.VISIBLE);
                    viewHolder.itemLeftArrow.setVisibility(View.VISIBLE);
                    viewHolder.itemSelectLayout.setVisibility(View.GONE);
                    // A plan of 1 shows the itemCanPlan marker; any other value hides it.
                    if (t.getPlan() == 1) {
                        viewHolder.itemCanPlan.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.itemCanPlan.setVisibility(View.GONE);
                    }
                    // Role 0 prompts the user to pick an approver, roles 1 to 5 show the task's
                    // role name, and role 6 replaces the label with the chosen employee's card and
                    // hides the arrow.
                    switch (t.getRole()) {
                        case 0:
                            viewHolder.itemTagName.setVisibility(View.VISIBLE);
                            viewHolder.itemTagName.setText("--请选择审批人--");
                            break;
                        case 1:
                            viewHolder.itemTagName.setVisibility(View.VISIBLE);
                            viewHolder.itemTagName.setText(t.getRoleName());
                            break;
                        case 2:
                            viewHolder.itemTagName.setVisibility(View.VISIBLE);
                            viewHolder.itemTagName.setText(t.getRoleName());
                            break;
                        case 3:
                            viewHolder.itemTagName.setVisibility(View.VISIBLE);
                            viewHolder.itemTagName.setText(t.getRoleName());
                            break;
                        case 4:
                            viewHolder.itemTagName.setVisibility(View.VISIBLE);
                            viewHolder.itemTagName.setText(t.getRoleName());
                            break;
                        case 5:
                            viewHolder.itemTagName.setVisibility(View.VISIBLE);
                            viewHolder.itemTagName.setText(t.getRoleName());
                            break;
                        case 6:
                            viewHolder.itemSelectLayout.setVisibility(View.VISIBLE);
                            viewHolder.itemLeftArrow.setVisibility(View.GONE);
                            viewHolder.itemTagName.setVisibility(View.GONE);
                            OrganEmployeeBean bean = t.getEmployee();
                            // With no employee the card is made visible, but none of its views are
                            // filled here.
                            if (bean != null) {
                                if (!TextUtils.isEmpty(bean.getImageUrl()))
                                    ImageLoader.getInstance().displayImage(bean.getImageUrl(), viewHolder.itemSelectUserImg);
                                else
                                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.rc_default_portrait, viewHolder.itemSelectUserImg);
                                // Each text is set only when its value is non-empty.
                                if (!TextUtils.isEmpty(bean.getName()))
                                    viewHolder.itemSelectUserName.setText(bean.getName());
                                if (!TextUtils.isEmpty(bean.getSex())) {
                                    String s = bean.getSex() == null ? "0" : bean.getSex();
                                    // Sex code "0" shows the male label, and any other non-empty
                                    // code shows the female one, so "1" shows 女.
                                    viewHolder.itemSelectUserSex.setText(s.equals("0") ? "男" : "女");
                                }
                                if (!TextUtils.isEmpty(bean.getTelephone()))
                                    viewHolder.itemSelectUserPhone.setText(bean.getTelephone());
                                if (!TextUtils.isEmpty(bean.getDepartmentName()))
                                    viewHolder.itemSelectUserWhere.setText("【" + bean.getDepartmentName() + "】");
                            }
                            break;
                    }
                } else if (t.getType() == 1) {
                    viewHolder.itemTagImg.setImageResource(R.drawable.process_over_point_bg);
                    viewHolder.itemTagName.setText("完成审核");
                    viewHolder.itemTagName.setVisibility(View.VISIBLE);
                    viewHolder.itemProcessTagImg.setVisibility(View.GONE);
                    viewHolder.itemSelectLayout.setVisibility(View.GONE);
                    viewHolder.itemLeftArrow.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Equal to processPoints.size(); an empty list gives no rows.
            return processPoints.size() > 0 ? processPoints.size() : 0;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_sort)
        TextView itemSort;
        @Bind(R.id.item_tag_img)
        ImageView itemTagImg;
        @Bind(R.id.item_process_tag_img)
        ImageView itemProcessTagImg;
        @Bind(R.id.item_select_user_img)
        ImageView itemSelectUserImg;
        @Bind(R.id.item_select_user_name)
        TextView itemSelectUserName;
        @Bind(R.id.item_select_user_sex)
        TextView itemSelectUserSex;
        @Bind(R.id.item_select_user_phone)
        TextView itemSelectUserPhone;
        @Bind(R.id.item_select_user_where)
        TextView itemSelectUserWhere;
        @Bind(R.id.item_select_layout)
        LinearLayout itemSelectLayout;
        @Bind(R.id.item_tag_name)
        TextView itemTagName;
        @Bind(R.id.item_left_arrow)
        TextView itemLeftArrow;
        @Bind(R.id.item_can_plan)
        TextView itemCanPlan;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor means every field is set before onBindViewHolder first
            // touches it.
            ButterKnife.bind(this, itemView);
        }
    }
}
