/*
 * Shows the current user's repair jobs as a paged, pull-to-refresh list with an optional
 * swipe-to-delete action and a panel for pausing or resuming order taking. onCreateView builds the
 * views, hands mHandler to the host MyRepairActivity, reads the date and premises filters from the
 * arguments, then starts three independent requests: the identity check, the worker status and
 * page 1 of the list. Refresh, load-more, message 100 from the activity, onResume and a successful
 * delete all go through getNotices and share the page counter count and the list data. The
 * worker-status panel works on its own: getWorkerStatus fills workerStatus, and the button sends
 * the opposite value and then fetches the status again.
 */
package com.brabeno.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.schoolRepair.MyRepairActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairDetailActivity;
import com.brabeno.app.adapter.SchoolRepairWorkAdapter;
import com.brabeno.app.model.Repair;
import com.brabeno.app.model.RepairListCountVo;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *  我的维修
 */
public class MyRepairFragment extends BaseFragment {
    /**
     * Backing list handed to the adapter in initView; it is changed in place and followed by
     * notifyDataSetChanged, so it must never be replaced with a new list.
     */
    private List<Repair> data;
    private XSwipeMenuListView listView;
    private SchoolRepairWorkAdapter adapter;
    private boolean onCreate = false;
    private boolean isDeleteValidate;
    /**
     * Page number sent as pageNum on the next getNotices call; 1 starts over and -1 marks that the
     * last page has been reached, so no further request is made.
     */
    private int count = 1;
    /**
     * The three filters are optional: an empty or null value leaves the matching query parameter
     * out of the request.
     */
    private String startTime = "";
    private String endTime = "";
    private String premisesId = "";
    // Bumped whenever the list is cleared for page 1, so replies to earlier requests are ignored.
    private int requestSeq = 0;
    private LinearLayout llWorkerStatus;
    private TextView tvStatus,btnOperStatus;
    /**
     * -1:未获取到 1：休息中
     */
    private int workerStatus = -1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked once per fragment instance; the swipe delete item is still shown or hidden
        // separately by checkAdmin, so this flag only decides whether a tap on it sends the delete
        // or just shows a toast.
        isDeleteValidate = judgePermission(ResourceId.PUBLISH_REPAIR_DELETE);
    }

    MyRepairActivity mActivity;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sr_fragment_my, container,false);
        // Marks that the list is being loaded here, so the first onResume after view creation does
        // not load it a second time.
        onCreate = true;
        initView(v);
        // The cast requires the host to be MyRepairActivity; any other host throws
        // ClassCastException here.
        mActivity = (MyRepairActivity) getActivity();
        mActivity.setHandler(mHandler);
        Bundle args = getArguments();
        if (args != null){
            startTime = args.getString("start");
            endTime = args.getString("end");
            premisesId = args.getString("premisesId");
            Log.i("startTime",startTime);
            Log.i("endTime",endTime);
        }
        count = 1;
        // These three requests run in parallel and their replies may arrive in any order; each one
        // updates a different part of the screen.
        checkAdmin();
        getWorkerStatus();
        getNotices();
        return v;
    }

    /**
     * Registered with the activity in onCreateView; message 100 carries new start, end and
     * premisesId values in its data bundle and restarts the list at page 1 with them.
     */
    public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100){
                startTime = msg.getData().getString("start");
                endTime = msg.getData().getString("end");
                premisesId = msg.getData().getString("premisesId");
                // Copying the filters into the arguments keeps them when onResume reads the
                // arguments again; without arguments the new values live only in the fields.
                Bundle args = getArguments();
                if (args != null) {
                    args.putString("start", startTime);
                    args.putString("end", endTime);
                    args.putString("premisesId", premisesId);
                }
                Log.i("Handler==startTime",startTime);
                Log.i("Handler==endTime",endTime);
                count = 1;
                getNotices();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The filters are read from the arguments again on every resume. Message 100 writes its
        // values into the arguments, so the filters set through it are kept.
        Bundle args = getArguments();
        if (args != null){
            startTime = args.getString("start");
            endTime = args.getString("end");
            premisesId = args.getString("premisesId");
            Log.i("startTime",startTime);
            Log.i("endTime",endTime);
        }
        String repairChange = DbHelper.getData(getActivity(), "repair", "repairChange3");
        // Later resumes, such as returning from the detail screen, reload only when the stored
        // repair/repairChange3 flag is the string "true"; the flag is reset to "false" first so
        // that it triggers a single reload.
        if (!onCreate) {
            if (!TextUtils.isEmpty(repairChange) && repairChange.equals("true")) {
                DbHelper.saveData(getActivity(), "repair", "repairChange3", "false");
                count = 1;
                data.clear();
                adapter.notifyDataSetChanged();
                getNotices();
            }
        }
        onCreate = false;
    }

    private void initView(View v){
        data=new ArrayList<>();
        listView = (XSwipeMenuListView) v.findViewById(R.id.xListView);
        adapter = new SchoolRepairWorkAdapter(getActivity(),data);
        listView.setAdapter(adapter);
        // Pull-down and pull-up both call getNotices; only refresh resets count to 1, while
        // load-more keeps the next page number stored after the last reply.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                count = 1;
                data.clear();
                adapter.notifyDataSetChanged();
                getNotices();
            }

            @Override
            public void onLoadMore() {
                getNotices();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the adapter view rather than from data by position,
                // then passed serialized under the key "item" with request code 1101.
                Repair repair = (Repair) parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), SchoolRepairDetailActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("item", repair);
                intent.putExtras(mBundle);
                startActivityForResult(intent, 1101);
            }
        });
        v.findViewById(R.id.search_layout).setVisibility(View.GONE);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // index 0 is the only swipe item created in checkAdmin, the red delete entry.
                Repair item = data.get(position);
                switch (index) {
                    case 0:
                        if (isDeleteValidate){
                            deleteReceiveById(item.getId(), position);
                        }else{
                            showCustomToast("您没有删除报修的权限，如需要该权限，请联系您的管理员");
                        }
                        break;
                }
            }
        });
        llWorkerStatus = v.findViewById(R.id.ll_worker_status);
        tvStatus = v.findViewById(R.id.tv_worker_status);
        btnOperStatus = v.findViewById(R.id.btn_oper_status);
        btnOperStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come too quickly after the previous one are ignored, so only one
                // confirmation dialog opens.
                if (!UIUtil.isFastDoubleClick()) {
                    // workerStatus 1 means order taking is paused and 0 means it is on; while it
                    // is still -1 (not yet fetched) the button does nothing.
                    if (workerStatus == 1){
                        CustomDialog(getActivity(), "提示", "是否开启接单功能？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                updateWorkerStatus();
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }else if (workerStatus == 0){
                        CustomDialog(getActivity(), "提示", "是否确认暂停接单？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                updateWorkerStatus();
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }

                }
            }
        });
    }

    /**
     * Sends the request only when both a token id and a user id are present; otherwise no swipe
     * menu is ever installed.
     */
    private void checkAdmin(){
        if (AppConstants.TOKENINFO != null && !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId())
                && AppConstants.USERINFO != null && !TextUtils.isEmpty(AppConstants.USERINFO.getId())){
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.CHECK_ADMIN, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        JSONObject jo = new JSONObject(responseInfo.result);
                        if (jo.optInt("code") == 200){
                            int identity = jo.optInt("body");
                            // Only the identity value 2 from the body installs the swipe menu; any
                            // other value leaves the rows without a delete action.
                            if (identity == 2){
                                SwipeMenuCreator creator = new SwipeMenuCreator() {

                                    @Override
                                    public void create(SwipeMenu menu) {
                                        // create "delete" item
                                        SwipeMenuItem openItem = new SwipeMenuItem(
                                                getActivity().getApplicationContext());
                                        openItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                                        // set item width
                                        openItem.setWidth(dp2px(90));
                                        // set item title
                                        openItem.setTitle("删除");
                                        // set item title fontsize
                                        openItem.setTitleSize(18);
                                        // set item title font color
                                        openItem.setTitleColor(Color.WHITE);
                                        // add to menu
                                        menu.addMenuItem(openItem);
                                    }
                                };
                                listView.setMenuCreator(creator);
                            }
                        }else{
                        showCustomToast("获取用户身份失败，错误码："+jo.optInt("code")+"，错误信息："+jo.optString("exceptionDescription"));
                    }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    showCustomToast("获取用户身份失败："+e+","+s);
                }
            });
        }
    }

    /**
     * 删除
     *
     */
    private void deleteReceiveById(final String id, final int position) {
        // A blank id is rejected before the progress dialog opens and before any request is sent.
        if (TextUtils.isEmpty(id)) {
            showCustomToast("id不能为空");
            return;
        }
        showProcess();

        String url = Config.DELETE_REPAIR;
        RequestParams params = HttpTools.getRequestParams();
        // The user and token come from the global token info, and the repair is identified by the
        // repairId query parameter of the DELETE request.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("repairId", id);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("dogetMySendNotes**************************" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            // A reply without a code key only closes the progress dialog, with no
                            // toast and no reload.
                            if (jsonObject.has("code")) {
                                if (jsonObject.optInt("code") == 200) {
                                    // The row with this id is looked up in the current list and
                                    // removed at once, so it disappears before the page-1 reload
                                    // below replaces the whole list.
                                    for (int i = 0; i < data.size(); i++) {
                                        if (id.equals(data.get(i).getId())) {
                                            data.remove(i);
                                            break;
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                    stopProcess();
                                    // After the local removal the list is reloaded from page 1,
                                    // because removing a row shifts every later page on the server
                                    // by one.
                                    noticeDelete();
                                    count = 1;
                                    getNotices();
                                } else {
                                    showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                                    stopProcess();
                                }
                            }
                            stopProcess();

                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        showCustomToast("数据异常，请稍后重试.");
                        stopProcess();
                    }
                });
    }

    private void getNotices(){
        // With count at -1 no request is sent; the refresh and load-more indicators are stopped so
        // the list does not keep spinning.
        if (count == -1){
            showCustomToast("没有更多数据了");
            stopListViewLoadMore();
            return;
        }
        if (count == 1){
            // Starting page 1 increments requestSeq and empties the list, so a slower reply to an
            // earlier request cannot add its rows to the new list.
            requestSeq++;
            data.clear();
            adapter.notifyDataSetChanged();
        }
        // Each callback compares its captured seq with the current requestSeq. Example: load-more
        // for page 2 is sent with seq 3, then a refresh raises it to 4; when the page-2 reply
        // arrives, 3 differs from 4 and the reply is ignored.
        final int seq = requestSeq;
        showProcess();
        String url = Config.GET_ALL_RELATED;
        RequestParams params = HttpTools.getRequestParams();
        // Both userId and workerUserId are set to the token's user id, so the list is limited to
        // repairs tied to the current user as the worker.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("workerUserId", AppConstants.TOKENINFO.getUserId());
        if(!TextUtils.isEmpty(startTime)){
            params.addQueryStringParameter("startDate", startTime);
        }
        if(!TextUtils.isEmpty(endTime)){
            params.addQueryStringParameter("endDate", endTime);
        }
        if(!TextUtils.isEmpty(premisesId)){
            params.addQueryStringParameter("premisesId", premisesId);
        }
        // The current value of count is sent as the page number; it only moves forward after a
        // successful reply.
        params.addQueryStringParameter("pageNum", "" + count);
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        if (seq != requestSeq) {
                            return;
                        }
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("我的维修 全部**************************" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                if (jsonObject.has("body")) {
                                    RepairListCountVo repairData = JSONBuilder.getBuilder().
                                            jsonToObject(jsonObject.getString("body").toString(), RepairListCountVo.class);
                                    if (repairData != null){
                                        // A page of fewer than 20 rows is taken as the last one.
                                        // Example: page 1 returns 20 rows, so count becomes 2;
                                        // page 2 returns 7 rows, so count becomes -1 and the next
                                        // load-more only shows a toast.
                                        if (repairData.getRepairList().size()<20){
                                            count = -1;
                                        }else{
                                            count ++;
                                        }
                                        // The whole reply object, including its counts, is
                                        // broadcast to the activity under UPDATE_MY_REPAIR_COUNT;
                                        // getActivity is checked because the reply can arrive
                                        // after the fragment has been detached.
                                        Intent intent = new Intent();
                                        intent.setAction(MyRepairActivity.UPDATE_MY_REPAIR_COUNT);
                                        intent.putExtra("obj", repairData);
                                        if (getActivity() != null) {
                                            getActivity().sendBroadcast(intent);
                                        }
                                        // New rows are appended, so a page-1 reload depends on the
                                        // list having been cleared in getNotices.
                                        data.addAll(repairData.getRepairList());
                                        adapter.notifyDataSetChanged();
                                    }
                                }else{
                                    // A 200 reply without a body is treated as having no more
                                    // data, but count is left unchanged.
                                    showCustomToast("没有更多数据了");
                                }
                            } else if (jsonObject.has("code") && jsonObject.has("message")) {
                                showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            // The progress dialog and the list indicators are stopped for every
                            // parsed reply, whether it succeeded or not.
                            stopProcess();
                            stopListViewLoadMore();
                        } catch (JSONException e) {
                            stopProcess();
                            stopListViewLoadMore();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (seq != requestSeq) {
                            return;
                        }
                        stopProcess();
                        showCustomToast("获取数据失败");
                        stopListViewLoadMore();
                    }
                });
    }

    /**
     * Both indicators are stopped because a single path handles replies to refresh and to
     * load-more, and the reply does not say which gesture caused it.
     */
    private void stopListViewLoadMore(){
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    /**
     * The panel is shown only when a 200 reply has a body holding a workerStatus key; in every
     * other 200 case it is hidden. A reply with another code or a failed request leaves the panel
     * and workerStatus as they were.
     */
    private void getWorkerStatus(){
        String url = Config.GET_WORKER_STATUS;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> resp) {
                try {
                    String result = resp.result.toString();
                    Logs.log("get worker status **************************" + result);
                    JSONObject jo = new JSONObject(result);
                    if (jo.has("code") && jo.optInt("code") == 200) {
                        if (jo.has("body")) {
                            String body = jo.optString("body");
                            if (!TextUtils.isEmpty(body)){
                                // The body arrives as a string and is parsed again into its own
                                // JSON object before workerStatus is read.
                                JSONObject jb = new JSONObject(body);
                                if (jb.has("workerStatus")){
                                    llWorkerStatus.setVisibility(View.VISIBLE);
                                    workerStatus = jb.optInt("workerStatus");
                                    //已手动停止接单 1：停止 0：开启
                                    if (workerStatus == 1){
                                        tvStatus.setText("休息中");
                                        btnOperStatus.setText("开始接单");
                                        btnOperStatus.setBackgroundResource(R.drawable.group_btn_youxi_shape);
                                    }else{
                                        tvStatus.setText("接单中");
                                        btnOperStatus.setText("暂停接单");
                                        btnOperStatus.setBackgroundResource(R.drawable.group_btn_other_shape);
                                    }
                                }else{
                                    llWorkerStatus.setVisibility(View.GONE);
                                }
                            }else{
                                llWorkerStatus.setVisibility(View.GONE);
                            }
                        } else {
                            llWorkerStatus.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * Sends the opposite of the current workerStatus: 1 (paused) sends 0 to start taking orders,
     * and 0 sends 1 to pause.
     */
    private void updateWorkerStatus(){
        showProcess();
        String url = Config.UPDATE_WORKER_STATUS;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        if (workerStatus == 1){
            params.addQueryStringParameter("workerStatus","0");
        }else if (workerStatus == 0){
            params.addQueryStringParameter("workerStatus","1");
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> resp) {
                stopProcess();
                try {
                    String result = resp.result.toString();
                    Logs.log("set worker status**************************" + result);
                    JSONObject jo = new JSONObject(result);
                    if (jo.has("code") && jo.optInt("code") == 200) {
                        // The screen is not changed here; the new status is fetched again so that
                        // the panel shows the value the server now holds.
                        getWorkerStatus();
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On failure only the progress dialog is closed; workerStatus and the panel keep
                // their old values, so the user can try again.
                stopProcess();
            }
        });
    }

}
