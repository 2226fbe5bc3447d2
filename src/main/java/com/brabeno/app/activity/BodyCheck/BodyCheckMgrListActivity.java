/*
 * Shows the physical-exam tasks of the current college in a pull-to-refresh swipe list. The tasks
 * are fetched from the server on each resume and on each pull. The fetched rows are copied into
 * pList, which the adapter reads directly, so a reload clears and refills that list and then
 * notifies the adapter. A row's view type comes from its edit flag and decides whether its swipe
 * menu offers edit and delete, and both actions are gated by a permission flag. A successful
 * delete calls onRefresh to reload, a row tap opens the detail screen, and the create button opens
 * the add screen.
 */
package com.brabeno.app.activity.BodyCheck;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.brabeno.app.activity.BodyCheck.model.Physical;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ResourceId;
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

public class BodyCheckMgrListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    @Bind(R.id.create_btn)
    Button createBtn;

    /**
     * Built once in initViews over pList itself, so it shows whatever pList holds at the last
     * notifyDataSetChanged.
     */
    private BodyCheckListAdapter adapter;
    /**
     * Shared by reference with the adapter, so getData refills this instance in place instead of
     * assigning a new list.
     */
    private List<Physical> pList = new ArrayList<>();
    /**
     * Result of judgePermission for the physical-setting resource, computed once in onCreate; it
     * gates both swipe menu actions but not the row tap or the create button.
     */
    private boolean isTiJianSheZhi = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_check_mgr_list);
        initViews();
        getPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    private void getPermission() {
        isTiJianSheZhi = judgePermission(ResourceId.PHYSICAL_SETTING_OPERATE);
    }

    /**
     * Must run before anything touches listView or createBtn, because ButterKnife.bind is what
     * fills those fields.
     */
    private void initViews() {
        ButterKnife.bind(this);
        // The activity is the listener, so the click lands in onClick below.
        createBtn.setOnClickListener(this);
        listView.setPullRefreshEnable(true);
        // Only pull-to-refresh is used, and onLoadMore just stops the loader.
        listView.setPullLoadNotShow();
        listView.setXListViewListener(this);
        adapter = new BodyCheckListAdapter(context, pList);
        listView.setAdapter(adapter);

        // The menu is built per view type. Type 0 rows (edit flag true in the adapter) get edit
        // first and delete second, which is why the click handler treats index 0 as edit and 1 as
        // delete. Type 1 rows get no items.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                if(menu.getViewType() == 0){
                    // 编辑
                    SwipeMenuItem editItem = new SwipeMenuItem(context);
                    editItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                    // set item width
                    editItem.setWidth(dp2px(90));
                    editItem.setTitle("编辑");
                    editItem.setTitleSize(14);
                    editItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(editItem);

                    // 删除
                    SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                    deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                    // set item width
                    deleteItem.setWidth(dp2px(90));
                    deleteItem.setTitle("删除");
                    deleteItem.setTitleSize(14);
                    deleteItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(deleteItem);

                }else{ // type 为 1 的

                }
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The position indexes pList directly, so it must match the adapter's position for
                // the same row.
                final Physical phy = pList.get(position);
                // Without the permission flag, every menu action only shows a no-permission toast.
                if(isTiJianSheZhi){
                    switch (menu.getViewType()) {
                        case 0:
                            switch (index) {
                                case 0:
                                    // Opens the same screen as the create button, but with the
                                    // chosen task attached as the "item" extra.
                                    startActivity(new Intent(context, AddBodyCheckActivity.class)
                                            .putExtra("item", phy));
                                    break;
                                case 1:
                                    // The ok and cancel listeners are attached after CustomDialog
                                    // is shown. The delete runs only on OK, and both buttons
                                    // dismiss the dialog.
                                    CustomDialog(context, "提示", "是否确认删除该记录？删除之后数据将无法恢复！！！", 0);
                                    okButton.setOnClickListener(new View.OnClickListener(){

                                        @Override
                                        public void onClick(View view) {
                                            doDelete(phy.getId());
                                            dialog.dismiss();
                                        }});

                                    cancelButton.setOnClickListener(new View.OnClickListener(){

                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }});
                                    break;
                            }
                            break;
                        case 1:

                            break;
                    }
                }else{
                    showCustomToast("对不起，您没有管理权限");
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the row through the list view rather than from pList, then opens the
                // detail screen with it as the "item" extra.
                Physical obj = (Physical) parent.getItemAtPosition(position);
                startActivity(new Intent(context, BodyCheckMgrDetailActivity.class)
                        .putExtra("item", obj));
            }
        });
    }



    @Override
    public void onRefresh() {
        if(NetworkState.hasInternet(this)) {
            String currentTime = new SimpleDateFormat("MM-dd HH:mm:ss")
                    .format(new Date());
            listView.setRefreshTime(currentTime);

            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        listView.stopLoadMore();
    }

    /**
     * Sends a GET with token, user and the college id read from BodyCheckMainActivity's static
     * field. On code 200 the body array is mapped to Physical objects and replaces pList's
     * contents. Any other code shows the code and message, a parse error only closes the progress
     * indicator, and a network failure shows a retry toast. Without a network, no progress is
     * shown and nothing is sent.
     */
    private void getData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams rp = HttpTools.getRequestParams();
            rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            rp.addQueryStringParameter("collegeId", BodyCheckMainActivity.collegeId);
            http.send(HttpRequest.HttpMethod.GET, Config.BODYCHECK_GET_EXAM_TASK, rp, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String response = responseInfo.result.toString();
                    try {
                        JSONObject result = new JSONObject(response);
                        if(result.optInt("code") == 200) {

                            // getJSONArray throws when body is absent or not an array. Control
                            // then goes to the catch, which closes the progress and leaves the
                            // list unchanged.
                            JSONArray array = result.getJSONArray("body");
                            List<Physical> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), Physical.class);

                            stopProcess();
                            // The clear happens even when the mapped list is null or empty. An
                            // empty body therefore shows an empty list rather than stale rows.
                            pList.clear();
                            if(list != null && list.size() > 0)
                            pList.addAll(list);

                            adapter.notifyDataSetChanged();

                        } else {
                            stopProcess();
                            showCustomToast(result.optInt("code") + " " + result.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();

                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });

        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Sends a DELETE for one task id with the same token, user and college parameters as getData.
     * Unlike getData, it checks no network state first. The progress indicator is closed first
     * thing in both success and failure.
     */
    private void doDelete(String id) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        rp.addQueryStringParameter("collegeId", BodyCheckMainActivity.collegeId);
        rp.addQueryStringParameter("physicalId", id);
        http.send(HttpRequest.HttpMethod.DELETE, Config.BODYCHECK_CHECK_DELETE_PHYSICAL_BY_ID, rp, new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                Log.d("Info", "body check do delete***" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
                    // On code 200 the list is reloaded through onRefresh, which also checks the
                    // network and updates the refresh time. A JSON parse error only prints the
                    // trace, since the progress indicator is already closed.
                    if (jsonObject.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        onRefresh();
                    }else {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_btn:
                startActivity(new Intent(context, AddBodyCheckActivity.class));
                break;
        }
    }


    /**
     * Reads the list it was given, which is the activity's pList, on every call. Changes to that
     * list appear only after notifyDataSetChanged.
     */
    class BodyCheckListAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater = null;
        private List<Physical> list;

        public BodyCheckListAdapter(Context context, List<Physical> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // An edit flag of true maps to type 0 and false maps to type 1, so the flag decides
            // whether the row's swipe menu has items.
            return list.get(position).isEdit() ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // On first inflation the three text views are cached in the row's tag, so recycled
            // rows skip the findViewById lookups.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.body_check_activity_list_item, parent, false);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.startAndEndDate = (TextView) convertView.findViewById(R.id.start_and_end_time);
                holder.status = (TextView) convertView.findViewById(R.id.status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Physical obj = list.get(position);
            holder.name.setText(obj.getProjectName());
            // Joins the start and end dates with a fixed separator, using the raw strings from the
            // task.
            holder.startAndEndDate.setText(obj.getStartDate() + " 至 " + obj.getEndDate());
            int status = obj.getStatus();
            // Status codes 0 to 3 each set a label and a color. Any other value leaves the view's
            // current text and color as they were.
            switch (status) {
                case 0:
                    // 未开始
                    holder.status.setText("未开始");
                    holder.status.setTextColor(Color.parseColor("#666666"));
                    break;
                case 1:
                    // 开放预约
                    holder.status.setText("开放预约");
                    holder.status.setTextColor(Color.parseColor("#0000ff"));
                    break;
                case 2:
                    // 进行中
                    holder.status.setText("进行中");
                    holder.status.setTextColor(Color.parseColor("#36ad2d"));
                    break;
                case 3:
                    // 已结束
                    holder.status.setText("已结束");
                    holder.status.setTextColor(Color.parseColor("#999999"));
                    break;
            }

            return convertView;
        }

        class ViewHolder {
            public TextView name;
            public TextView startAndEndDate;
            public TextView status;
        }
    }
}
