/*
 * Shows a paged list of P2P tasks in one of three modes chosen by intent extras: the task hall,
 * tasks the user published, or tasks the user accepted. The mode flags set the title and pick
 * which endpoint the first load, onRefresh and onLoadMore call. Each request sends offset = page *
 * PERPAGE and reqnum = PERPAGE. The shared page counter is reset by pull-to-refresh, raised by
 * load-more before the request, and lowered again when a load-more request fails or returns a
 * nonzero result, so the next load-more asks for the same offset. Tapping a row opens the detail
 * screen for a result, and a returned "finished" flag updates that row's status in place.
 */
package com.brabeno.app.xiaoli.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.NetAddressConfig;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.app.xiaoli.adapter.P2PTaskMyTaskAdapter;
import com.brabeno.app.xiaoli.entity.P2PTask;
import com.brabeno.app.xiaoli.utils.TokenHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务列表页面（我发的任务、我接受的任务、任务大厅）
 */
public class P2PTaskMyTaskActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    /**
     * Pull-to-refresh list; stopRefresh and stopLoadMore must be called after every response, or
     * its loading indicator keeps spinning.
     */
    private XSwipeMenuListView mytask_lv;
    private P2PTaskMyTaskAdapter adapter;
    /**
     * Page size; with page it gives the request window, e.g. page 2 gives offset 20 and reqnum 10.
     */
    private static final int PERPAGE = 10;
    /**
     * When not in the task hall, true loads published tasks (mypublist) and false loads accepted
     * tasks (myaptlist); it is also passed to the detail screen as "isPush".
     */
    private boolean isMyPushTask = true;
    /**
     * Takes precedence over isMyPushTask for both the title and the data source.
     */
    private boolean isTaskRoom = false;
    /*页数*/
    private int page = 0;
    /**
     * Request code used when opening the detail screen.
     */
    public static final int REQUESTCODE = 2016;
    /**
     * Result code the detail screen has to return for onActivityResult to apply a finished status.
     */
    public static final int RESULTCODE = 2015;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p2ptask_mytask_activity);
        // With no extras the screen defaults to the published-tasks list.
        isMyPushTask = getIntent().getBooleanExtra("isMyPushTask", true);
        isTaskRoom = getIntent().getBooleanExtra("isTaskRoom", false);
        // Views and adapter must exist before prepareDate runs, because the request callbacks
        // write to them.
        prepareView();
        prepareDate();
    }

    private void prepareView() {
        if (isTaskRoom) {
            setTitle("任务大厅");
        } else if (isMyPushTask) {
            setTitle("我发的任务");
        } else {
            setTitle("我接受的任务");
        }
        mytask_lv = (XSwipeMenuListView) findViewById(R.id.mytask_lv);
        adapter = new P2PTaskMyTaskAdapter(this);
        mytask_lv.setAdapter(adapter);
        // Both gestures are on, and this activity receives them through the IXListViewListener
        // callbacks onRefresh and onLoadMore.
        mytask_lv.setPullLoadEnable(true);
        mytask_lv.setPullRefreshEnable(true);
        mytask_lv.setXListViewListener(this);
        mytask_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表头部占一个位置
                int selectIndex = position - 1;
                P2PTask task = (P2PTask) adapter.getItem(selectIndex);
                Intent intent = new Intent(P2PTaskMyTaskActivity.this, P2PTaskDetailActivity.class);
                intent.putExtra("TaskId", task.getTask_id());
                intent.putExtra("isPush", isMyPushTask);
                // The adapter index goes to the detail screen and comes back in the result so the
                // same row can be updated.
                intent.putExtra("selectIndex", selectIndex);
                intent.putExtra("isTaskRoom",isTaskRoom);
                startActivityForResult(intent, REQUESTCODE);
            }
        });
    }

    private void prepareDate() {
        if (!isTaskRoom) {
            // First load runs with page 0, so offset 0.
            getTaskList(page * PERPAGE, PERPAGE, isMyPushTask);
        } else {
            getTaskRoom(page * PERPAGE, PERPAGE);
        }
    }

    /*获取我的任务列表*/
    private void getTaskList(int offset, int reqnum, final boolean isMyPushTaskList) {
        // Stays empty if FetchToken throws, in which case the URL ends at the endpoint path.
        String token = "";
        if (isMyPushTaskList) {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("offset", "" + offset);
            params.addQueryStringParameter("reqnum", "" + reqnum);
            try {
                token = TokenHelper.FetchToken(context, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The token string is appended directly after the path.
            String url = NetAddressConfig.XIAOLI_TASK_URL + "/task/mypublist" + token;
            LogForYJP.i(TAG, "getTaskList: " + url);
            LogForYJP.log(params);
            // POST with offset and reqnum sent as query-string parameters; the callbacks run later
            // and read the current page value.
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                    url,
                    params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            LogForYJP.i(TAG, "getTaskList-->onSuccess: " + responseInfo.result);
                            try {
                                JSONObject jsonObject = new JSONObject(responseInfo.result);
                                if (jsonObject.optInt("result") == 0) {
                                    // The "task" field is converted into P2PTask objects.
                                    ArrayList<P2PTask> list = (ArrayList<P2PTask>) JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("task"), P2PTask.class);
                                    // Page 0 (first load or refresh) replaces the rows; later
                                    // pages append.
                                    if (page == 0) {
                                        adapter.setList(list);
                                    } else {
                                        adapter.addList(list);
                                    }
                                } else {
                                    // A nonzero result on a later page undoes onLoadMore's
                                    // increment, so the next load-more requests the same offset
                                    // again.
                                    if (page != 0) {
                                        page--;
                                    }
                                }
                                // Both indicators are stopped, whichever gesture started the
                                // request.
                                mytask_lv.stopRefresh();
                                mytask_lv.stopLoadMore();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            LogForYJP.i(TAG, "getTaskList-->onFailure: " + e + " " + s);
                            if (page != 0) {
                                page--;
                            }
                            mytask_lv.stopRefresh();
                            mytask_lv.stopLoadMore();
                        }
                    });
        } else {
            // Accepted-tasks branch: same parameters, but the myaptlist endpoint.
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("offset", "" + offset);
            params.addQueryStringParameter("reqnum", "" + reqnum);
            try {
                token = TokenHelper.FetchToken(context, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String url = NetAddressConfig.XIAOLI_TASK_URL + "/task/myaptlist" + token;
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                    url,
                    params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            LogForYJP.i(TAG, "getTaskList-->onSuccess: " + responseInfo.result);
                            try {
                                JSONObject jsonObject = new JSONObject(responseInfo.result);
                                if (jsonObject.optInt("result") == 0) {
                                    ArrayList<P2PTask> list = (ArrayList<P2PTask>) JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("task"), P2PTask.class);
                                    if (page == 0) {
                                        adapter.setList(list);
                                    } else
                                        adapter.addList(list);
                                } else {
                                    if (page != 0) {
                                        page--;
                                    }
                                }
                                mytask_lv.stopRefresh();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // These calls sit outside the try block, so they also run when the
                            // response cannot be parsed.
                            mytask_lv.stopRefresh();
                            mytask_lv.stopLoadMore();
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            LogForYJP.i(TAG, "getTaskList-->onFailure: " + e + " " + s);
                            page--;
                            mytask_lv.stopRefresh();
                            mytask_lv.stopLoadMore();
                        }
                    });
        }
    }

    /*任务大厅列表*/
    private void getTaskRoom(int offset, int reqnum) {
        RequestParams params = HttpTools.getRequestParams();
        String token = "";
        params.addQueryStringParameter("offset", "" + offset);
        params.addQueryStringParameter("reqnum", "" + reqnum);
        try {
            token = TokenHelper.FetchToken(context, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Task hall endpoint; paging and list handling match getTaskList.
        String url = NetAddressConfig.XIAOLI_TASK_URL + "/task/tasksroom" + token;
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                url,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "getTaskRoom-->onSuccess: " + responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if (jsonObject.optInt("result") == 0) {
                                ArrayList<P2PTask> list = (ArrayList<P2PTask>) JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("task"), P2PTask.class);
                                if (page == 0) {
                                    adapter.setList(list);
                                } else {
                                    adapter.addList(list);
                                }
                            } else if (page != 0) {
                                page--;
                            }
                            mytask_lv.stopRefresh();
                            mytask_lv.stopLoadMore();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        LogForYJP.i(TAG, "getTaskRoom-->onFailure: " + e + " " + s);
                        page--;
                        mytask_lv.stopRefresh();
                        mytask_lv.stopLoadMore();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on RESULTCODE with isfinish set; selectIndex defaults to 0 if absent.
        if (resultCode == RESULTCODE) {
            if (data.getBooleanExtra("isfinish", false)) {
                int selectIndex = data.getIntExtra("selectIndex", 0);
                P2PTask pushTask = (P2PTask) adapter.getItem(selectIndex);
                // Status is changed locally to "3" and the list is redrawn without another
                // request.
                pushTask.setStatus("3");
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Resetting page makes the success callback replace the rows instead of appending.
        page = 0;
        if (isTaskRoom) {
            getTaskRoom(page * PERPAGE, PERPAGE);
        } else {
            getTaskList(page * PERPAGE, PERPAGE, isMyPushTask);
        }
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, e.g. after the first load page becomes 1 and the request
        // asks for offset 10.
        page++;
        if (isTaskRoom) {
            getTaskRoom(page * PERPAGE, PERPAGE);
        } else {
            getTaskList(page * PERPAGE, PERPAGE, isMyPushTask);
        }
    }
}
