/*
 * Shows the tasks the current user created as a paged list with swipe menus, backed by dataList.
 * getData fetches page pageNum and either replaces the list (page 1) or appends to it. onRefresh
 * resets to page 1, onLoadMore advances while pages remain, and a failed page fetch rolls pageNum
 * back. Swiping a row offers edit, which opens an edit screen, or delete, which asks for
 * confirmation in a dialog and then calls doDeleteTask; a successful delete triggers a refresh.
 * The static isNeedRefresh flag makes the next onResume reload from page 1.
 */
package com.brabeno.app.activity.PatrolSystem;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PatrolSystem.model.MinePatrolList;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the list's own pull-to-refresh and load-more listener through onRefresh and
 * onLoadMore.
 */
public class MyPatrolCreateBoxActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.list_view)
    XSwipeMenuListView listView;
    @Bind(R.id.list_empty_lay)
    LinearLayout listEmptyLay;
    @Bind(R.id.btn_add_task)
    TextView btnAddTask;

    /**
     * 1-based page that getData requests next; onLoadMore raises it and onRefresh resets it to 1.
     */
    private int pageNum = 1;
    /**
     * Page count from the last successful response; it starts at 1, so load-more is refused until
     * a response reports more pages.
     */
    private int totalPage = 1;
    private DataAdapter adapter;       //list adapter
    /**
     * Rows the adapter shows, in server order; page 1 replaces the contents and later pages append
     * to them.
     */
    private List<MinePatrolList> dataList = new ArrayList<>();
    /**
     * Static, so it can be set without a reference to this instance; onResume clears it before
     * refreshing, so each setting causes one reload.
     */
    public static boolean isNeedRefresh=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_patrol_create_box);
        // Views and the adapter must exist before getData runs, because its callback writes to
        // listEmptyLay and the adapter.
        initViews();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isNeedRefresh){
            isNeedRefresh=false;
            onRefresh();
        }
    }

    private void initViews() {
        ButterKnife.bind(this);

        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // context here is an inherited field, not a local.
        adapter = new DataAdapter(context);
        listView.setAdapter(adapter);

        // Every row gets the same two items, and their order fixes the index that onMenuItemClick
        // switches on: 0 is edit, 1 is delete.
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem editItem = new SwipeMenuItem(
                        context);
                editItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                editItem.setWidth(dp2px(90));
                editItem.setTitle("编辑");
                editItem.setTitleSize(14);
                editItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(editItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        context);
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(swipeMenuCreator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // position indexes dataList directly; selected is final so the OK listener below
                // can still reach it after this method returns.
                final MinePatrolList selected = dataList.get(position);
                switch (index) {
                    case 0:         //编辑
                        startActivity(new Intent(context, PatrolTaskEditActivity.class).putExtra("id", selected.getPatrolId()));
                        break;
                    case 1:         //删除
                        // CustomDialog, okButton, cancelButton and dialog are inherited from
                        // NormalActivity; listeners are attached after the dialog is built, and
                        // only OK deletes the task.
                        CustomDialog(context, "提示", "是否删除该任务？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doDeleteTask(selected.getPatrolId());
                                dialog.dismiss();
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });


    }

    private void getData() {
        // Without a connection nothing is sent and pageNum is left as it was.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            // curPage carries pageNum as text, so page 2 is sent as "2".
            params.addQueryStringParameter("curPage", pageNum + "");

            httpUtils.send(HttpRequest.HttpMethod.GET, Config.PATROL_SYSTEM_GET_MY_CREATE_LIST, params, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    // The result is read as text and parsed; code 200 means success, and any other
                    // code is shown as "code message".
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        int code = object.optInt("code");
                        if (code == 200) {
                            JSONObject body = object.getJSONObject("body");
                            // totalPage bounds onLoadMore; optInt gives 0 when the key is absent,
                            // which blocks further loading.
                            totalPage = body.optInt("totalPage");
                            JSONArray jsonArray = body.getJSONArray("list");
                            List<MinePatrolList> patrolList = JSONBuilder.getBuilder().
                                    jsonToObjects(jsonArray.toString(), MinePatrolList.class);
                            stopProcess();
                            // Page 1 replaces the list, so a refresh does not duplicate rows.
                            if (pageNum == 1) {
                                dataList.clear();
                            }

                            if (patrolList != null && patrolList.size() > 0) {
                                dataList.addAll(patrolList);
                                listEmptyLay.setVisibility(View.GONE);
                            } else {
                                // An empty later page keeps the existing rows and leaves the empty
                                // view hidden; only an empty first page shows it.
                                if (pageNum == 1) {
                                    listEmptyLay.setVisibility(View.VISIBLE);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            // Undoes the increment made by onLoadMore so the same page is
                            // requested again next time, e.g. 3 falls back to 2; page 1 is never
                            // lowered.
                            if (pageNum > 1) pageNum--;
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    if (pageNum > 1) pageNum--;
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }


    /**
     * 下拉刷新 重载
     */
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            pageNum = 1;

            // The refresh time is stamped when the request is sent, not when it succeeds.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // The refresh indicator stops right after the request is issued, before any response
        // arrives, and also when offline.
        listView.stopRefresh();
    }

    /**
     * 滚动到底部 重载
     */
    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // Compares with the last reported totalPage: with totalPage 3, pages 2 and 3 load, and
            // the next attempt shows the no-more-data toast.
            if (pageNum < totalPage) {
                pageNum++;
                getData();
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        // As with refresh, the footer indicator stops at once, whether or not a request was sent.
        listView.stopLoadMore();
    }


    @OnClick({
            R.id.btn_add_task
    })
    public void onViewClicked(View view) {
        // Only the add-task button is registered, so this switch has a single case.
        switch (view.getId()) {
            case R.id.btn_add_task:

                startActivity(new Intent(context,PatrolTaskAddStepActivity.class));
                break;
        }
    }

    class DataAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;

        public DataAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList == null ? null : dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, so an id does not follow a task across refreshes.
            return dataList == null ? 0 : position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is filled only when a row is freshly inflated; a recycled row takes
            // back the holder stored in its tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.patrol_my_create_list_item, parent, false);
                holder.taskName = (TextView) convertView.findViewById(R.id.item_task_name);
                holder.people = (TextView) convertView.findViewById(R.id.item_people);
                holder.detail = (TextView) convertView.findViewById(R.id.item_detail);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The detail listener is set again on every bind, so a recycled row opens the task now
            // at this position, passed as taskId.
            final MinePatrolList patrol = dataList.get(position);

            // Empty names are shown as blank text.
            holder.taskName.setText(!TextUtils.isEmpty(patrol.getPatrolName()) ? patrol.getPatrolName() : "");
            holder.people.setText(!TextUtils.isEmpty(patrol.getPersonNames()) ? patrol.getPersonNames() : "");
            holder.detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context, PatrolTaskMgrDetailActivity.class).putExtra("taskId", patrol.getPatrolId()));
                }
            });

            return convertView;
        }

        class ViewHolder {
            public TextView taskName;   //任务名称 item_task_name
            public TextView people;     //执行人 item_people
            public TextView detail;     //操作 item_detail
        }
    }

    /**
     * Sends an HTTP DELETE with the token, user id and task id as query parameters; the spinner
     * stops on any response or failure.
     */
    private void doDeleteTask(String id) {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);
        httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.PATROL_SYSTEM_DELETE_TASK, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "patrol do delete task***" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
                    if (jsonObject.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        // Reloads from page 1 so the deleted row disappears and paging restarts.
                        onRefresh();
                    } else {
                        showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }
}
