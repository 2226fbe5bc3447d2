/*
 * Shows a paged list of repair orders for the current officer. The list is fetched with the task
 * name "officerAudit" and optional date and premises filters, and the user can delete single
 * orders or dispatch several at once. getNotices drives all loading: the page counter count and
 * the sequence number requestSeq decide whether the list is cleared, which page is asked for and
 * whether a reply is still wanted. A page-1 reload can come from view creation, from onResume when
 * the stored "repairChange2" flag is "true", from pull-to-refresh, from a Handler message sent by
 * the host activity, or after a successful delete or batch dispatch. Batch dispatch runs in steps:
 * show checkboxes, check the selection, pick a worker in another activity, then post the selected
 * ids when that activity returns.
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
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.SchoolRepairWorkerSelectActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.MyAcceptSchoolRepairActivity;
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

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAcceptSchoolRepairFragment4 extends BaseFragment {

    MyAcceptSchoolRepairActivity mActivity;
    private TextView btnMultipleDispatch;
    private TextView btnNext;
    private SchoolRepairWorkAdapter adapter;
    /**
     * Backing list handed to the adapter in initView; each change to it is followed by
     * notifyDataSetChanged so the list view matches.
     */
    private List<Repair> data;
    private XSwipeMenuListView listView;
    /**
     * Next page number to request, starting at 1. A value of -1 means the last page has already
     * arrived, and getNotices then only shows a toast. Any path that wants a fresh list sets this
     * to 1 before calling getNotices.
     */
    private int count = 1;
    /**
     * Filter values from the fragment arguments or from message 100; each is sent only when it is
     * not empty.
     */
    private String startTime = "", endTime = "", premisesId = "";
    // Bumped whenever the list is cleared for page 1, so replies to earlier requests are ignored.
    private int requestSeq = 0;
    /**
     * Read once in onCreate; it decides whether a swipe delete goes to the server or only shows a
     * no-permission toast.
     */
    private boolean isDeleteValidate;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDeleteValidate = judgePermission(ResourceId.PUBLISH_REPAIR_DELETE);
    }

    /**
     * Lets the host activity push a new filter. Message 100 carries start, end and premisesId in
     * its data bundle, replaces all three filters and reloads from page 1. Other message codes are
     * ignored.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    startTime = msg.getData().getString("start");
                    endTime = msg.getData().getString("end");
                    premisesId = msg.getData().getString("premisesId");
                    Log.i("Handler==startTime", String.valueOf(startTime));
                    Log.i("Handler==endTime", String.valueOf(endTime));
                    count = 1;
                    getNotices();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sr_fragment_dispatch, container, false);
        initView(view);
        // The host is cast and given mHandler here, so the activity can later send filter
        // messages; a host of another type would throw ClassCastException.
        mActivity = (MyAcceptSchoolRepairActivity) getActivity();
        mActivity.setHandler(mHandler);

        Bundle bundle = getArguments();
        // Arguments are optional; without them the three filters keep their empty-string defaults
        // and no filter is sent.
        if (bundle != null) {
            startTime = bundle.getString("start");
            endTime = bundle.getString("end");
            premisesId = bundle.getString("premisesId");
            Log.i("startTime", startTime);
            Log.i("endTime", endTime);
        }
        count = 1;
        // Runs alongside the first page load; the swipe delete menu only appears once this reply
        // arrives.
        checkAdmin();
        // This first-page load already shows any earlier change, so the flag is reset here.
        DbHelper.saveData(getActivity(), "repair", "repairChange2", "false");
        getNotices();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the stored flag reads "true", it is reset first so the reload runs once per change,
        // and then the list restarts from page 1.
        String change = DbHelper.getData(getActivity(), "repair", "repairChange2");
        if(!TextUtils.isEmpty(change) && change.equals("true")){
            DbHelper.saveData(getActivity(), "repair", "repairChange2", "false");
            count =1 ;
            data.clear();
            adapter.notifyDataSetChanged();
            getNotices();


        }
    }


    /**
     * Builds the list with pull-to-refresh and pull-to-load, and wires the item tap, the swipe
     * menu and both dispatch buttons. data is created here, so onResume and getNotices rely on
     * onCreateView having run.
     */
    private void initView(View view) {

        btnMultipleDispatch = (TextView) view.findViewById(R.id.btn_multiple_dispatch);
        btnNext = (TextView) view.findViewById(R.id.btn_next);

        data = new ArrayList<>();
        listView = (XSwipeMenuListView) view.findViewById(R.id.message_list_view);
        adapter = new SchoolRepairWorkAdapter(getActivity(), data);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);

        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh also leaves multi-select mode: checkboxes are hidden and both dispatch
                // buttons disappear until the next page reply shows the dispatch button again.
                count = 1;
                adapter.setShowCheck(false);
                btnMultipleDispatch.setVisibility(View.GONE);
                btnNext.setVisibility(View.GONE);
                getNotices();
            }

            @Override
            public void onLoadMore() {
                // Uses the current count, so it asks for the next page or, at -1, only reports
                // that nothing more is left.
                getNotices();
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped Repair is passed whole as a Serializable extra. Request code 1101 is
                // shared with the worker picker, so onActivityResult tells the two apart only by
                // result code.
                Repair repair = (Repair) parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), SchoolRepairDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", repair);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1101);
            }
        });


        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                Repair temp = data.get(position);
                // Index 0 is the only menu item, the delete button built in checkAdmin.
                switch (index) {
                    case 0:
                        if (isDeleteValidate) {
                            deleteReceiveById(temp.getId(), position);
                        } else {
                            showCustomToast("您没有删除报修的权限，如需要该权限，请联系您的管理员");
                        }
                        break;
                }
            }
        });

        //批量派单的操作
        btnMultipleDispatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quick repeat taps are dropped so the mode switch runs once.
                if(UIUtil.isFastDoubleClick()){
                    return;
                }
                // Enters multi-select mode: the adapter shows checkboxes and this button is
                // replaced by btnNext.
                adapter.setShowCheck(true);
                btnMultipleDispatch.setVisibility(View.GONE);
                btnNext.setVisibility(View.VISIBLE);
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UIUtil.isFastDoubleClick()){
                    return;
                }

                //批量派单的操作
                if (TextUtils.isEmpty(adapter.getSelectedResult())) {
                    showCustomToast("请选择报修单");
                } else if (!adapter.checkIfSameTeam()) {
                    SimpleDialog(getActivity(), "提示", "您所选择的维修单不属于同一个承修组，只可选择相同承修组工单进行批量派单哦", null);
                } else {
                    // Reached only when at least one order is selected and all selected orders
                    // share one team. That team id goes to the worker picker, and its result with
                    // code 1202 starts the batch dispatch in onActivityResult.
                    Intent intent = new Intent(getActivity(), SchoolRepairWorkerSelectActivity.class)
                            .putExtra("type", 1);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("teamId", adapter.getTeamId());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1101);
                }
            }
        });
    }

    //判断是否是管理员
    private void checkAdmin() {
        // Skips the check when there is no token or user id; the list then never gets a swipe
        // menu.
        if (AppConstants.TOKENINFO == null || TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId())
                || AppConstants.USERINFO == null || TextUtils.isEmpty(AppConstants.USERINFO.getId())) {
            return;
        }
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.CHECK_ADMIN, rp, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (jsonObject.optInt("code") == 200) {
                        // A menu creator is installed only when code is 200 and body equals 2. Any
                        // other body leaves rows without a swipe menu, and a non-200 code shows
                        // its code and description.
                        if (jsonObject.optInt("body") == 2) {
                            SwipeMenuCreator creator = new SwipeMenuCreator() {

                                @Override
                                public void create(SwipeMenu menu) {

                                    // create "delete" item
                                    SwipeMenuItem openItem = new SwipeMenuItem(getActivity().getApplicationContext());
                                    openItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                                    // The single delete item is 90 dp wide (converted with dp2px)
                                    // and sits at menu index 0, which matches the case in
                                    // onMenuItemClick.
                                    openItem.setWidth(dp2px(90));
                                    openItem.setTitle("删除");
                                    openItem.setTitleSize(18);
                                    openItem.setTitleColor(Color.WHITE);
                                    menu.addMenuItem(openItem);
                                }
                            };
                            listView.setMenuCreator(creator);
                        }
                    } else {
                        showCustomToast("获取用户身份失败，" + "错误码：" + jsonObject.optInt("code") + "，错误信息："
                                + jsonObject.optString("exceptionDescription"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast("获取用户身份失败：" + e + "," + s);
            }
        });
    }


    /**
     * 批量派单的操作
     *
     * @param idList
     * @param workerUserId
     * @param degree
     * @param significance
     */
    private void doBatchDispatch(List<String> idList, String workerUserId, int degree, int significance) {
        // The progress indicator shown here is hidden on every path of both callbacks.
        showProcess();
        String url = Config.REPAIR_BATCH_DISPATCH;
        RequestParams rp = HttpTools.getRequestParams();
        // userId comes from USERINFO here, while getNotices and deleteReceiveById read it from
        // TOKENINFO.
        rp.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        rp.addQueryStringParameter("workerUserId", workerUserId);
        rp.addQueryStringParameter("degree", degree + "");
        rp.addQueryStringParameter("significance", significance + "");
        rp.setHeader("Content-Type", "application/json");

        try {
            // The ids go in a JSON body shaped like {"idList":["a","b"]}, while worker, degree and
            // significance stay in the query string. Degree and significance are -1 when the
            // picker did not return them.
            rp.setBodyEntity(new StringEntity("{\"idList\":" + JSONBuilder.getBuilder().toJson(idList) + "}", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // The socket timeout is raised to 40000 ms for this send.
        httpUtils.configSoTimeout(1000 * 40);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    stopProcess();
                    String result = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(result);
                    // An exceptionInfo object takes precedence over code, and its code and message
                    // are shown. Code 200 leaves multi-select mode and reloads page 1; any other
                    // code shows code and message.
                    if (jsonObject.has("exceptionInfo")) {
                        JSONObject exceptionInfo = jsonObject.getJSONObject("exceptionInfo");
                        showCustomToast(exceptionInfo.optInt("code") + " " + exceptionInfo.optString("message"));
                    } else if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        showCustomToast("派单成功");
                        count = 1;
                        adapter.setShowCheck(false);
                        btnMultipleDispatch.setVisibility(View.GONE);
                        btnNext.setVisibility(View.GONE);
                        getNotices();
                    } else {
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("派单失败，稍后请重试");
            }
        });
    }


    /**
     * 删除受理
     *
     * @param repairId
     */
    private void deleteReceiveById(final String repairId, final int position) {
        // An empty id is refused before any request is sent or the progress indicator appears.
        if (TextUtils.isEmpty(repairId)) {
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String url = Config.DELETE_REPAIR;
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        rp.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("repairId", repairId);

        // Sent as an HTTP DELETE with every value in the query string.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, rp, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("dogetMySendNotes**************************" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("code")) {
                        if (jsonObject.optInt("code") == 200) {
                            // The row with this id is looked up in the current list and
                            // removed at once, and then page 1 is reloaded, which clears and
                            // rebuilds the whole list.
                            for (int i = 0; i < data.size(); i++) {
                                if (repairId.equals(data.get(i).getId())) {
                                    data.remove(i);
                                    break;
                                }
                            }
                            adapter.notifyDataSetChanged();
                            stopProcess();
                            // noticeDelete runs after the progress indicator stops and before the
                            // reload. count is reset so the reload starts from page 1 rather than
                            // the next page.
                            noticeDelete();
                            count = 1;
                            getNotices();
                        } else {
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                            stopProcess();
                        }
                    }
                    // A reply without code only hides the progress indicator; stopProcess runs on
                    // every path here, on some paths twice.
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


    /**
     * Loads one page into data. At count 1 it bumps requestSeq and clears the list first, so the
     * reply replaces the content; at higher counts the reply is appended. Each call captures the
     * current sequence number, and a reply whose number no longer matches is dropped, so a slow
     * page-2 reply cannot land in a list that was refreshed in the meantime.
     */
    private void getNotices() {
        // At -1 no request is sent; the toast reports the end and the pull-to-load animation is
        // stopped.
        if (count == -1) {
            showCustomToast("没有更多数据了");
            stopListViewLoadMore();
            return;
        }
        if (count == 1) {
            requestSeq++;
            data.clear();
            adapter.notifyDataSetChanged();
        }
        final int seq = requestSeq;
        showProcess();
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        rp.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        rp.addQueryStringParameter("taskName", "officerAudit");
        // Empty or null filters are left out rather than sent as empty values.
        if(!TextUtils.isEmpty(startTime)){
            rp.addQueryStringParameter("startDate", startTime);
        }
        if(!TextUtils.isEmpty(endTime)){
            rp.addQueryStringParameter("endDate", endTime);
        }
        if(!TextUtils.isEmpty(premisesId)){
            rp.addQueryStringParameter("premisesId", premisesId);
        }
        rp.addQueryStringParameter("pageNum", "" + count);
        // The same token user id is sent both as userId and as officerUserId.
        rp.addQueryStringParameter("officerUserId", AppConstants.TOKENINFO.getUserId());
        Logs.log(rp);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_MY_ACCEPT_REPAIR, rp, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // Stale replies return before touching data, count, the buttons or the spinners.
                if (seq != requestSeq) {
                    return;
                }
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("我的受理   待派工**************************" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            RepairListCountVo listCountVo = JSONBuilder.getBuilder()
                                    .jsonToObject(jsonObject.getString("body"), RepairListCountVo.class);
                            if (listCountVo != null) {
                                // A page of 20 rows counts as full. A shorter page marks the end
                                // with -1, and a full one moves count to the next page. With 45
                                // rows, pages 1 and 2 bring 20 each and count goes 1, 2, 3; page 3
                                // brings 5 and count becomes -1. With exactly 40 rows, page 3
                                // comes back empty and only then is -1 set.
                                if (listCountVo.getRepairList().size() < 20) {
                                    count = -1;
                                } else {
                                    count++;
                                }
                                // The dispatch button reappears whenever a page has rows; an empty
                                // page does not hide it here.
                                if(listCountVo.getRepairList().size() > 0){
                                    btnMultipleDispatch.setVisibility(View.VISIBLE);
                                }

                                // The whole RepairListCountVo is broadcast under the key obj with
                                // the action UPDATE_MY_ACCEPT_SCHOOL_REPAIR_COUNT. The getActivity
                                // check skips the broadcast once the fragment is detached.
                                Intent intent = new Intent();
                                intent.setAction(MyAcceptSchoolRepairActivity.UPDATE_MY_ACCEPT_SCHOOL_REPAIR_COUNT);
                                intent.putExtra("obj", listCountVo);
                                if (getActivity() != null) {
                                    getActivity().sendBroadcast(intent);
                                }

                                data.addAll(listCountVo.getRepairList());
                                adapter.notifyDataSetChanged();

                            }
                        } else {
                            // A 200 reply without body shows the no-more-data toast but leaves
                            // count unchanged.
                            showCustomToast("没有更多数据了");
                        }
                    } else if (jsonObject.has("code") && jsonObject.has("message")) {
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // The progress indicator and the pull animations stop after any parsed reply,
                    // and also in the catch block when parsing fails.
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
     * 停止加载的动画
     */
    private void stopListViewLoadMore() {
        // Stops both animations, because the same call ends either a refresh or a load-more.
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1202 on request 1101 starts a dispatch. The worker id comes under ids,
        // and a missing degree or important extra becomes -1. The Intent parameter named data
        // hides the list field here, and the ids sent are the adapter's current selection.
        if (requestCode == 1101 && resultCode == 1202) {
            String workerUserId = data.getStringExtra("ids");
            int degree = data.getIntExtra("degree", -1);
            int significance = data.getIntExtra("important", -1);
            doBatchDispatch(adapter.getSelectedResultList(), workerUserId, degree, significance);
        }
    }
}
