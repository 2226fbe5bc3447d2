/*
 * Loads and shows the approval log of one workflow as a timeline dialog. onCreate reads the
 * UcWorkflow from the launch Intent, and getRightWorkFlowLogs then sends an HTTP GET for that
 * workflow's logs. When the reply carries code 200, OfflineDialog builds a dialog that cannot be
 * dismissed by back or by touching outside. Its header shows the workflow status text and colour,
 * set by showUcWorkflowFileApprovalStatus, and its list of log entries is drawn by
 * TraceListAdapter, which styles the first, middle and last rows differently. The ucWorkflow field
 * must be set before the request, because both the request and the dialog read it.
 */
package com.brabeno.app.activity.workflow;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.workflow.bean.UcWorkflow;
import com.brabeno.app.activity.workflow.bean.UcWorkflowFileApprovalStatus;
import com.brabeno.app.activity.workflow.bean.UcWorkflowLog;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkFlowLogDialogActivity extends NormalActivity implements View.OnClickListener{

    /**
     * Set once in onCreate from the "ucWorkflow" extra; read by the request, the dialog header and
     * the detail button.
     */
    private UcWorkflow ucWorkflow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The field is assigned before getRightWorkFlowLogs runs, because that method reads
        // ucWorkflow.getId() for its query.
        ucWorkflow = (UcWorkflow) intent.getSerializableExtra("ucWorkflow");
        getRightWorkFlowLogs();

    }


    /**
     * Builds, shows and returns the dialog; it is called only from the success callback, with the
     * parsed log list and 0. The list is handed to the adapter as is, so an empty list gives a
     * header with no rows.
     */
    public Dialog OfflineDialog(List<UcWorkflowLog> traceList, int userStatus) {
        // 0 selects the default layout, any other value is used as the layout resource id
        int resId = userStatus;
        if (userStatus == 0) {
            resId = R.layout.work_flow_log_trace;
        }
        // The view is inflated with no parent, so it gets its size from the WRAP_CONTENT params
        // that addContentView passes further down.
        View content = LayoutInflater.from(context).inflate(resId, null);
        TextView current_state_tv = (TextView) content.findViewById(R.id.current_state_tv2);
        RecyclerView rv_trace = (RecyclerView) content.findViewById(R.id.rv_trace);
        TextView to_detail_tv = (TextView) content.findViewById(R.id.to_detail_tv);
        TextView close_tv = (TextView) content.findViewById(R.id.close_tv);
        if(ucWorkflow != null){
            showUcWorkflowFileApprovalStatus(ucWorkflow,current_state_tv);
        }
        // The detail button is shown only when getModify() is exactly 1; for 0, 2 or any other
        // value it is removed from the layout.
        if(ucWorkflow.getModify() != 1){//不能编辑的状态
            to_detail_tv.setVisibility(View.GONE);
        }else{
            to_detail_tv.setVisibility(View.VISIBLE);
        }
        TraceListAdapter traceListAdapter = new TraceListAdapter(context, traceList);
        rv_trace.setLayoutManager(new LinearLayoutManager(context));
        rv_trace.setAdapter(traceListAdapter);
        to_detail_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same workflow object is passed on under the same "ucWorkflow" key this
                // activity reads. The dialog stays open behind the new screen.
                Intent intent = new Intent(context,WorkFlowPostilDetailActivity.class);
                intent.putExtra("ucWorkflow",ucWorkflow);
                startActivity(intent);
            }
        });
        close_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the activity is the only way out of the dialog, since it is not
                // cancelable.
                finish();
            }
        });
        // The new dialog is stored in the dialog field as well as returned to the caller.
        dialog = new Dialog(context, R.style.dialog_style);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Together with setCancelable(false), this keeps the back key and outside touches from
        // closing the dialog, so the user must press close.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.addContentView(content, params);
        dialog.show();
        return dialog;
    }

    /**
     * Compares the workflow status with each enum constant's id using equals, in a fixed order.
     * The first match sets that constant's description as the text and applies a colour picked for
     * it. For example, a status equal to WAIT_APPROVE.getId() shows WAIT_APPROVE's description. If
     * nothing matches, the text view keeps whatever its layout gives it.
     */
    private void showUcWorkflowFileApprovalStatus(UcWorkflow ucWorkflow, TextView current_state_tv) {
        if(ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.WAIT_APPROVE.getId())){
            current_state_tv.setText(UcWorkflowFileApprovalStatus.WAIT_APPROVE.getDescription());
            current_state_tv.setTextColor(Color.parseColor("#5599e5"));
        }else if(ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.ALREADY_APPROVE.getId())){
            current_state_tv.setText(UcWorkflowFileApprovalStatus.ALREADY_APPROVE.getDescription());
            current_state_tv.setTextColor(Color.parseColor("#333333"));
        }else if(ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.ALREADY_REFUSE.getId())){
            current_state_tv.setText(UcWorkflowFileApprovalStatus.ALREADY_REFUSE.getDescription());
            current_state_tv.setTextColor(Color.parseColor("#DC143C"));
        }else if(ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.PREV_REFUSE.getId())){
            current_state_tv.setText(UcWorkflowFileApprovalStatus.PREV_REFUSE.getDescription());
            current_state_tv.setTextColor(Color.parseColor("#D2691E"));
        }else if(ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.WAIT_MODIFY.getId())){
            current_state_tv.setText(UcWorkflowFileApprovalStatus.WAIT_MODIFY.getDescription());
            current_state_tv.setTextColor(Color.parseColor("#5599e5"));
        }else if(ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.ALREADY_MODIFY.getId())){
            current_state_tv.setText(UcWorkflowFileApprovalStatus.ALREADY_MODIFY.getDescription());
            current_state_tv.setTextColor(Color.parseColor("#228B22"));
        }else if(ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.UN_READ.getId())){
            current_state_tv.setText(UcWorkflowFileApprovalStatus.UN_READ.getDescription());
            current_state_tv.setTextColor(Color.parseColor("#5599e5"));
        }else if(ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.READ.getId())){
            current_state_tv.setText(UcWorkflowFileApprovalStatus.READ.getDescription());
            current_state_tv.setTextColor(Color.parseColor("#228B22"));
        }else if(ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.FLOWING.getId())){
            current_state_tv.setText(UcWorkflowFileApprovalStatus.FLOWING.getDescription());
            current_state_tv.setTextColor(Color.parseColor("#5599e5"));
        }else if(ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.FAIL.getId())){
            current_state_tv.setText(UcWorkflowFileApprovalStatus.FAIL.getDescription());
            current_state_tv.setTextColor(Color.parseColor("#DC143C"));
        }else if(ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.PASSED.getId())){
            current_state_tv.setText(UcWorkflowFileApprovalStatus.PASSED.getDescription());
            current_state_tv.setTextColor(Color.parseColor("#DC143C"));
        }else if(ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.ARCHIVED.getId())){
            current_state_tv.setText(UcWorkflowFileApprovalStatus.ARCHIVED.getDescription());
            current_state_tv.setTextColor(Color.parseColor("#DC143C"));
        }else if(ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.END.getId())){
            current_state_tv.setText(UcWorkflowFileApprovalStatus.END.getDescription());
            current_state_tv.setTextColor(Color.parseColor("#ff808080"));
        }
    }

    /**
     * Shows the progress indicator before the request. Every path below hides it again: a 200
     * reply, a non-200 reply, a JSON error or a network failure.
     */
    private void getRightWorkFlowLogs() {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // The caller's userId and tokenId from AppConstants.TOKENINFO go with the workflow id as
        // query parameters.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", ucWorkflow.getId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_WORK_FLOW_LOGS, params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String json = responseInfo.result.toString();
                            JSONObject jsonObject = new JSONObject(json);
                            // Both parts are needed: without a "code" key, optInt would return 0,
                            // and 0 never equals 200, so the reply goes to the toast branch.
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                String strJson = jsonObject.optString("body");
                                // The "body" string is parsed into a list of UcWorkflowLog
                                // objects. When the builder returns null, no dialog appears, but
                                // the progress indicator is still stopped below.
                                List<UcWorkflowLog> logList = JSONBuilder.getBuilder().jsonToObjects(strJson, UcWorkflowLog.class);
                                if(logList != null){
                                    OfflineDialog(logList,0);
                                }
                            } else {
                                // The toast joins the code and message with a space. For example,
                                // {"code":500,"message":"x"} shows "500 x", and a missing message
                                // gives an empty string after the space.
                                showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            showCustomToast("获取数据失败");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                }
        );
    }


    /**
     * Lays the log entries out in list order as a timeline. Position decides the row type, and
     * each type shows a different set of fields.
     */
    class TraceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_TOP = 0;
        private static final int TYPE_NORMAL = 1;
        private static final int TYPE_END = 2;
        private LayoutInflater inflater;
        /**
         * The empty list here is replaced by the constructor argument, so the adapter shows the
         * caller's list itself and does not copy it.
         */
        private List<UcWorkflowLog> traceList = new ArrayList<>(1);

        public TraceListAdapter(Context context, List<UcWorkflowLog> traceList) {
            this.inflater = LayoutInflater.from(context);
            this.traceList = traceList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // All three row types share one item layout. They differ only in what onBindViewHolder
            // and bindHolder change on it.
            View view = inflater.inflate(R.layout.work_flow_log_item_trace, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder vh = (ViewHolder) holder;
            // Only the top and normal types change the connector line, date colour and dot here.
            // TYPE_END rows skip this block and go straight to bindHolder.
            if (getItemViewType(position) == TYPE_TOP) {
                vh.tvTopLine.setVisibility(View.INVISIBLE);
                vh.read_Time.setTextColor(0xFF555555);
                vh.tvDot.setBackgroundResource(R.drawable.timelline_dot_first);
            } else if (getItemViewType(position) == TYPE_NORMAL) {
                vh.tvTopLine.setVisibility(View.VISIBLE);
                vh.read_Time.setTextColor(0xFF999999);
                vh.tvDot.setBackgroundResource(R.drawable.timelline_dot_normal);
            }

            vh.bindHolder(getItemViewType(position),traceList.get(position));
        }

        @Override
        public int getItemCount() {
            return traceList.size();
        }

        /**
         * Position 0 is checked first, so a single-entry list gives TYPE_TOP and never TYPE_END.
         * With three entries, positions 0, 1 and 2 give TOP, NORMAL and END.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_TOP;
            }else if(position == traceList.size()-1){
                return TYPE_END;
            }
            return TYPE_NORMAL;
        }

        /**
         * Caches the item's views once per inflation, so rebinding a recycled row does not look
         * them up again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvDot;
            private TextView tvTopLine;
            private TextView tv_use_name;
            private TextView read_Time;
            private TextView log_tv;
            private TextView send_time;
            private TextView stop_time;

            public ViewHolder(View item) {
                super(item);
                tvDot = (TextView) item.findViewById(R.id.tvDot);
                tvTopLine = (TextView) item.findViewById(R.id.tvTopLine);
                tv_use_name = (TextView) item.findViewById(R.id.tv_use_name);
                read_Time = (TextView) item.findViewById(R.id.read_Time);
                send_time = (TextView) item.findViewById(R.id.send_time);
                stop_time = (TextView) item.findViewById(R.id.stop_time);
                log_tv = (TextView) item.findViewById(R.id.log_tv);
            }

            /**
             * The type decides which fields are filled and which stay visible. The top row shows
             * only the log status and the name. The end row adds the create time. Middle rows show
             * read time, create time, interval and the reply.
             */
            public void bindHolder(int type, UcWorkflowLog ucWorkflowLog){
                if(type == TYPE_TOP){
                    read_Time.setText(ucWorkflowLog.getLogStatus());
                    read_Time.setVisibility(View.VISIBLE);
                    send_time.setVisibility(View.GONE);
                    stop_time.setVisibility(View.GONE);
                    log_tv.setVisibility(View.GONE);
                }else if(type == TYPE_END){
                    read_Time.setText(ucWorkflowLog.getLogStatus());
                    // For the end row, the create time appears under the start-time label rather
                    // than the returned-file label that middle rows use.
                    send_time.setText("发起时间:"+ucWorkflowLog.getCreateTime());
                    read_Time.setVisibility(View.VISIBLE);
                    send_time.setVisibility(View.VISIBLE);
                    stop_time.setVisibility(View.GONE);
                    log_tv.setVisibility(View.GONE);
                }else{
                    read_Time.setText("收阅时间:"+ucWorkflowLog.getReadTime());
                    send_time.setText("送还文件:"+ucWorkflowLog.getCreateTime());
                    stop_time.setText("停留时间:"+ucWorkflowLog.getInterval());
                    // getAgree() picks the reply prefix: 2 adds no tag, 0 adds the rejected tag
                    // and 1 adds the passed tag. Any other value leaves log_tv with its previous
                    // text. In every case a null reply is shown as an empty string.
                    if(ucWorkflowLog.getAgree() == 2){
                        log_tv.setText("阅示意见:"+(ucWorkflowLog.getReply() != null ? ucWorkflowLog.getReply() : ""));
                    }else if(ucWorkflowLog.getAgree() == 0){
                        log_tv.setText("阅示意见:[驳回]"+(ucWorkflowLog.getReply() != null ? ucWorkflowLog.getReply() : ""));
                    }else if(ucWorkflowLog.getAgree() == 1){
                        log_tv.setText("阅示意见:[通过]"+(ucWorkflowLog.getReply() != null ? ucWorkflowLog.getReply() : ""));
                    }
                    read_Time.setVisibility(View.VISIBLE);
                    send_time.setVisibility(View.VISIBLE);
                    stop_time.setVisibility(View.VISIBLE);
                    log_tv.setVisibility(View.VISIBLE);
                }
                // The name is set for every row type, after the type-specific fields.
                tv_use_name.setText(ucWorkflowLog.getName());
            }

        }
    }



}
