/*
 * Shows a modal dialog listing the postils passed in the "postils" extra, in the order given,
 * inside a RecyclerView. Rows written by the signed-in user get two actions. One deletes the
 * postil on the server and, on code 200, removes it from the list that the adapter also holds. The
 * other opens WorkFlowPostilDialogActivity with the postil id, which loads it in edit mode, and
 * then closes this log.
 */
package com.brabeno.app.activity.workflow;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.workflow.bean.UcWorkflowPostil;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WorkFlowPostilLogDialogActivity extends NormalActivity implements View.OnClickListener {

    /**
     * Same list object the adapter reads, so a removal here changes what the RecyclerView shows
     * after a notify.
     */
    private List<UcWorkflowPostil> ucWorkflowPostils;
    TraceListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be a serialized List of UcWorkflowPostil; the cast is unchecked, so a
        // wrong element type fails only when a row is bound.
        ucWorkflowPostils = (List<UcWorkflowPostil>) getIntent().getSerializableExtra("postils");
        OfflineDialog(ucWorkflowPostils, 0);
    }

    /**
     * 显示批注记录弹窗
     */
    public Dialog OfflineDialog(List<UcWorkflowPostil> ucWorkflowPostils, int layoutId) {

        int content;
        if (layoutId != 0) {
            content = layoutId;
        } else {
            content = R.layout.work_flow_postil_log_trace;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialog_confirm = inflater.inflate(content, null);
        RecyclerView recyclerView = (RecyclerView) dialog_confirm.findViewById(R.id.timeline_router_recycler_view);
        recyclerView.addItemDecoration(new DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL));
        TextView close_tv = (TextView) dialog_confirm.findViewById(R.id.close_tv);
        // The adapter keeps this reference rather than a copy, which is what lets deletePostil
        // update it.
        adapter = new TraceListAdapter(context, ucWorkflowPostils);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        close_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A new Dialog is made only when none exists or the current one is hidden; otherwise the
        // showing dialog is reused and this view is added to it as more content.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new Dialog(context, R.style.dialog_style);
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);// (外部不可点)
        dialog.setCancelable(false);// (返回键不可取消)
        dialog.addContentView(dialog_confirm, params);
        dialog.show();

        return dialog;
    }

    /**
     * Deletes by id, then removes the row at position from the shared list; position must still
     * point at that postil when the response arrives.
     */
    private void deletePostil(String postilId, int position) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("workflowPostilId",postilId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.DELETE_WORK_FLOW_POSTIL, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                stopProcess();
                String result = response.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getInt("code") == 200) {
                        showCustomToast("操作成功");
                        // remove(int) shifts later rows up by one; notifyDataSetChanged binds the
                        // visible rows again, so each delete listener captures its new position.
                        ucWorkflowPostils.remove(position);
                        adapter.notifyDataSetChanged();
                    } else {
                        showCustomToast("操作失败：" + obj.getInt("code") + "=" + obj.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("操作失败：" + msg);
            }
        });

    }

    /**
     * Adapter over the shared postil list, using one row layout for every item.
     */
    class TraceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_TOP = 0;
        private static final int TYPE_NORMAL = 1;
        private static final int TYPE_END = 2;
        /**
         * The empty initial list is replaced by the constructor argument, which must be non-null
         * because getItemCount reads its size.
         */
        private List<UcWorkflowPostil> traceList = new ArrayList<UcWorkflowPostil>(1);
        private LayoutInflater inflater;

        public TraceListAdapter(Context context, List<UcWorkflowPostil> traceList) {
            inflater = LayoutInflater.from(context);
            this.traceList = traceList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(inflater.inflate(R.layout.work_flow_postil_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ViewHolder) holder).bindHolder(position, traceList.get(position));
        }

        @Override
        public int getItemCount() {
            return traceList.size();
        }

        @Override
        public int getItemViewType(int position) {
            int viewType;
            viewType = TYPE_NORMAL;
            return viewType;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView tv_name;
            private TextView tv_time_read;
            private TextView tv_atention;
            private TextView tv_time;
            private TextView tv_edit;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_time_read = (TextView) itemView.findViewById(R.id.tv_user_name);
                tv_atention = (TextView) itemView.findViewById(R.id.tv_content);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_edit = (TextView) itemView.findViewById(R.id.tv_edit);
            }

            /**
             * position is captured by the delete listener, so it stays correct only until the list
             * changes without a rebind.
             */
            public void bindHolder(int position, final UcWorkflowPostil postil) {
                tv_name.setVisibility(View.GONE);
                // getUserId must be non-null here; tv_time serves as the delete control and, like
                // tv_edit, shows only on the user's own rows.
                if(postil.getUserId().equals(AppConstants.USERINFO.getId())){
                    tv_time.setVisibility(View.VISIBLE);
                    tv_edit.setVisibility(View.VISIBLE);
                }else {
                    tv_time.setVisibility(View.GONE);
                    tv_edit.setVisibility(View.GONE);
                }
                // The row line reads the member's name, a space, then the create time; getMember
                // must be non-null.
                tv_time_read.setText(postil.getMember().getName() + " " + postil.getCreateTime());
                tv_atention.setText(postil.getPostil());

                tv_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deletePostil(postil.getId(), position);
                    }
                });
                tv_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passing an id puts the editor in load-and-edit mode; this log finishes
                        // right after starting it.
                        Intent intent = new Intent(context, WorkFlowPostilDialogActivity.class);
                        intent.putExtra("id",postil.getId());
                        startActivity(intent);
                        finish();
                    }
                });
            }
        }
    }
}
