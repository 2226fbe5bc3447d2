/*
 * Shows a paged list of repair orders for the signed-in officer, fetched with taskName
 * "officerResponse" and filtered by optional start date, end date and premises id. getNoties loads
 * one page per call, using count as the page number; a page-1 load clears the list and bumps
 * requestSeq so late replies are dropped. Filters come first from the fragment arguments and later
 * from the host activity through mHandler, and a stored "repairChange2" flag makes onResume reload
 * from page 1. A swipe-to-delete menu is installed only when the admin check returns body 2, and
 * deleting also needs the permission read in onCreate.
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

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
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
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAcceptSchoolRepairFragment3 extends BaseFragment {
    private XSwipeMenuListView listView;
    /**
     * The next page to request: 1 means a fresh load that clears the list, and -1 means the last
     * page was reached, so further load-more calls are refused. For example, two full pages of 20
     * leave it at 3, and a third reply of 7 rows sets it to -1.
     */
    private int count = 1;
    private SchoolRepairWorkAdapter adapter;
    /**
     * Set by casting getActivity() in onCreateView, so attaching this fragment to any other
     * activity type throws ClassCastException.
     */
    MyAcceptSchoolRepairActivity mActivity;

    /**
     * The list given to the adapter; it is changed in place by clear, addAll and remove, and each
     * change is followed by notifyDataSetChanged.
     */
    private List<Repair> data;
    /**
     * Permission result read once in onCreate; it gates the delete action even when the swipe menu
     * is shown.
     */
    private boolean isDeleteValidate;

    /**
     * Filter values; an empty or null value leaves its parameter out of the request, because
     * getNoties checks each with TextUtils.isEmpty.
     */
    private String startTime = "";
    private String endTime = "";
    private String premisesId = "";
    // Bumped whenever the list is cleared for page 1, so replies to earlier requests are ignored.
    private int requestSeq = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read only at creation, so a permission change is not seen until the fragment is created
        // again.
        isDeleteValidate = judgePermission(ResourceId.PUBLISH_REPAIR_DELETE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sr_fragment, container, false);
        initView(view);
        mActivity = (MyAcceptSchoolRepairActivity) getActivity();
        // Gives the activity this handler so it can push new filter values later as message 100.
        mActivity.setHandler(mHandler);
        Bundle bundle = getArguments();
        // Bundle.getString returns null for a missing key; getNoties treats a null filter the same
        // as an empty one.
        if (bundle != null) {
            startTime = bundle.getString("start");
            endTime = bundle.getString("end");
            premisesId = bundle.getString("premisesId");
            Log.i("startTime", startTime);
            Log.i("endTime", endTime);
        }
        // Resetting to 1 makes getNoties clear the list and start a new request sequence.
        count = 1;
        checkAdmin();//检查是否为管理员，如果是管理员，才可以删除
        // This first-page load already shows any earlier change, so the flag is reset here.
        DbHelper.saveData(getActivity(), "repair", "repairChange2", "false");
        getNoties();
        return view;
    }

    private void initView(View view) {
        data = new ArrayList<>();
        listView = (XSwipeMenuListView) view.findViewById(R.id.list);
        adapter = new SchoolRepairWorkAdapter(getActivity(), data);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1; getNoties then bumps requestSeq, so a reply still
                // pending for an older page is ignored.
                count = 1;
                data.clear();
                adapter.notifyDataSetChanged();
                getNoties();
            }

            @Override
            public void onLoadMore() {
                // Uses whatever count holds; at -1 getNoties only shows a toast and stops the pull
                // indicators.
                getNoties();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long id) {
                // The row comes from the list view's adapter rather than from data, so the
                // position is resolved against what the list view actually displays.
                Repair repair = (Repair) adapterView.getItemAtPosition(position);
                Intent it = new Intent(getActivity(), SchoolRepairDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", repair);
                it.putExtras(bundle);
                startActivityForResult(it, 1101);
            }
        });
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The position comes from the swipe and picks the row to delete. After the delete
                // succeeds, the row is removed by its id, not by this position.
                Repair repair = data.get(position);
                // checkAdmin adds a single menu item, so only index 0 exists; any other index does
                // nothing.
                switch (index) {
                    case 0:
                        if (isDeleteValidate) {
                            deleteReceiveById(repair.getId(), position);
                        } else {
                            showCustomToast("您没有删除报修的权限，如需要该权限，请联系您的管理员");
                        }
                        break;
                }
            }
        });
    }

    //如果是管理员，才显示删除菜单
    private void checkAdmin() {
        // Without both a token id and a user id no request is sent and no delete menu is
        // installed.
        if (AppConstants.TOKENINFO != null && !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId())
                && AppConstants.USERINFO != null && !TextUtils.isEmpty(AppConstants.USERINFO.getId())) {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.CHECK_ADMIN, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        JSONObject obj = new JSONObject(responseInfo.result);
                        if (obj.optInt("code") == 200) {
                            // A body of 2 is the only value that installs the delete menu; any
                            // other 200 reply leaves the list without one.
                            if (obj.optInt("body") == 2) {
                                SwipeMenuCreator creator = new SwipeMenuCreator() {
                                    @Override
                                    public void create(SwipeMenu menu) {
                                        SwipeMenuItem deleteItem = new SwipeMenuItem(
                                                getActivity().getApplicationContext());
                                        deleteItem.setBackground(new ColorDrawable(Color.rgb(
                                                0xF9, 0x3F, 0x25)));
                                        // dp2px converts 90 dp to pixels so the button width
                                        // matches the screen density.
                                        deleteItem.setWidth(dp2px(90));
                                        deleteItem.setTitle("删除");
                                        deleteItem.setTitleSize(18);
                                        deleteItem.setTitleColor(Color.WHITE);
                                        menu.addMenuItem(deleteItem);
                                    }
                                };
                                listView.setMenuCreator(creator);
                            }
                        } else {
                            // A non-200 reply shows the code and the exceptionDescription field.
                            showCustomToast("获取用户身份失败，错误码：" + obj.optInt("code") + "，错误信息：" + obj.optString("exceptionDescription"));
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
    }

    //删除功能
    private void deleteReceiveById(final String id, final int position) {
        // An empty id is rejected before the progress indicator is shown or any request is sent.
        if (TextUtils.isEmpty(id)) {
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String url = Config.DELETE_REPAIR;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("repairId", id);
        // Sent as an HTTP DELETE with all values as query parameters.
        HttpTools.getHttpUtils()
                .send(HttpRequest.HttpMethod.DELETE, url, params,
                        new RequestCallBack<Object>() {

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                showCustomToast(
                                        "数据异常，请稍后重试.");
                                stopProcess();
                            }

                            @Override
                            public void onSuccess(ResponseInfo<Object> responseInfo) {
                                try {
                                    // The callback is typed Object, so the body is turned into
                                    // text with toString before JSON parsing.
                                    String result = responseInfo.result.toString();
                                    Logs.log("dogetMySendNotes**************************"
                                            + result);
                                    JSONObject obj = new JSONObject(result);
                                    // When the reply has no "code", nothing is removed and only
                                    // the progress indicator is stopped.
                                    if (obj.has("code")) {
                                        if (obj.optInt("code") == 200) {
                                            // The row with this id is removed right away for instant
                                            // feedback, then the list is reloaded from page 1. After
                                            // one row is deleted, the page boundaries already loaded
                                            // no longer match the server.
                                            for (int i = 0; i < data.size(); i++) {
                                                if (id.equals(data.get(i).getId())) {
                                                    data.remove(i);
                                                    break;
                                                }
                                            }
                                            adapter.notifyDataSetChanged();
                                            stopProcess();
                                            noticeDelete();
                                            // Setting count to 1 makes getNoties clear the list
                                            // and reload from the first page.
                                            count = 1;
                                            getNoties();
                                        } else {
                                            showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                                            stopProcess();
                                        }
                                    }
                                    stopProcess();
                                } catch (JSONException e) {
                                    stopProcess();
                                    e.printStackTrace();
                                }
                            }
                        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is read on every resume; when it is "true" it is reset to "false" before
        // reloading, so each change triggers a single reload.
        String repairChange2 = DbHelper.getData(getActivity(), "repair", "repairChange2");
        if (!TextUtils.isEmpty(repairChange2) && repairChange2.equals("true")) {
            DbHelper.saveData(getActivity(), "repair", "repairChange2", "false");
            count = 1;
            data.clear();
            adapter.notifyDataSetChanged();
            getNoties();
        }
    }

    //日期跨页搜索
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                startTime = msg.getData().getString("start");
                endTime = msg.getData().getString("end");
                premisesId = msg.getData().getString("premisesId");
                Log.i("Handler==startTime", String.valueOf(startTime));
                Log.i("Handler==endTime", String.valueOf(endTime));
                // Page 1 is needed because the new filters make the pages already loaded invalid;
                // getNoties clears them.
                count = 1;
                getNoties();
            }
        }

    };

    private void getNoties() {
        // Once a short page has been seen no request is sent; only the pull indicators are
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
        // Captured for the callbacks to compare against requestSeq. Load-more requests share the
        // number of the page-1 load that preceded them, so only a restart at page 1 makes their
        // replies stale.
        final int seq = requestSeq;
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("taskName", "officerResponse");
        if (!TextUtils.isEmpty(startTime)) {
            params.addQueryStringParameter("startDate", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("endDate", endTime);
        }
        if (!TextUtils.isEmpty(premisesId)) {
            params.addQueryStringParameter("premisesId", premisesId);
        }
        // The page number goes out as a decimal string, for example "3".
        params.addQueryStringParameter("pageNum", count + "");
        params.addQueryStringParameter("officerUserId", AppConstants.TOKENINFO.getUserId());
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_MY_UNSIGN, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A stale failure neither stops the progress indicator nor shows a toast,
                        // because a newer request now owns them.
                        if (seq != requestSeq) {
                            return;
                        }
                        stopProcess();
                        showCustomToast("获取数据失败");
                        stopListViewLoadMore();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        if (seq != requestSeq) {
                            return;
                        }
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("我的受理  待抢单**************************" + result);
                            JSONObject obj = new JSONObject(result);
                            if (obj.has("code") && obj.optInt("code") == 200) {
                                if (obj.has("body")) {
                                    RepairListCountVo repairListVo = JSONBuilder.getBuilder().jsonToObject(obj.getString("body"), RepairListCountVo.class);
                                    if (repairListVo != null) {
                                        // A page is taken as complete at 20 rows. A reply of 20
                                        // moves count to the next page, and a reply of 19 or fewer
                                        // marks the end by setting count to -1.
                                        int siz = repairListVo.getRepairList().size();
                                        if (siz < 20) {
                                            count = -1;
                                        } else {
                                            count++;
                                        }
                                        // The whole RepairListCountVo is broadcast to the host
                                        // activity, but only while the fragment is still attached,
                                        // since getActivity() returns null after detaching.
                                        Intent intent = new Intent();
                                        intent.setAction(MyAcceptSchoolRepairActivity.UPDATE_MY_ACCEPT_SCHOOL_REPAIR_COUNT);
                                        intent.putExtra("obj", repairListVo);
                                        if (getActivity() != null) {
                                            getActivity().sendBroadcast(intent);
                                        }
                                        // New rows are appended, so pages stay in the order they
                                        // arrived.
                                        data.addAll(repairListVo.getRepairList());
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // A 200 reply without "body" is treated as no more data, and
                                    // count is left unchanged.
                                    showCustomToast("没有更多数据了");
                                }
                            } else if (obj.has("code") && obj.has("message")) {
                                showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            // After any reply that parses, the progress indicator and both pull
                            // indicators are stopped.
                            stopProcess();
                            stopListViewLoadMore();
                        } catch (JSONException e) {
                            stopProcess();
                            stopListViewLoadMore();
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Stops both the load-more and the refresh indicator, whichever gesture started the load.
     */
    private void stopListViewLoadMore() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }
}
