/*
 * Shows a paged, pull-to-refresh list of repair records for the signed-in user, filtered by
 * optional start date, end date and premises id. The filters come from the fragment arguments or
 * from message 100 posted to mHandler, which the host MyRepairActivity receives through
 * setHandler; either path resets count to 1 and calls getNotices. Each getNotices call fetches one
 * page, appends it to the data list the adapter shares, then moves count to the next page or to -1
 * when the page held fewer than 20 rows, and broadcasts the received counts to the activity.
 * checkAdmin may install a swipe delete menu whose item calls deleteReceiveById, which removes the
 * row and reloads from page 1; requestSeq drops list replies made stale by a later page-1 reload.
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

import com.lidroid.xutils.HttpUtils;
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
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Works only inside MyRepairActivity, because onCreateView casts getActivity() to that class and
 * would throw a ClassCastException under any other host.
 */
public class MyRepairFragment2 extends BaseFragment {
    private XSwipeMenuListView listView;
    private SchoolRepairWorkAdapter adapter;
    private List<Repair> data;
    /**
     * After a page with fewer than 20 rows this becomes -1, and getNotices then refuses to load
     * until something sets it back to 1.
     */
    private int count = 1;//当前加载页码
    /**
     * The three filter fields are refreshed from the arguments in onCreateView and onResume and
     * from mHandler; an empty or null value is left out of the request.
     */
    private String startTime = "";
    private String endTime = "";
    private String premisesId = "";
    // Bumped whenever the list is cleared for page 1, so replies to earlier requests are ignored.
    private int requestSeq = 0;

    /**
     * Set in onCreateView and used there only to hand mHandler to the activity.
     */
    MyRepairActivity mActivity;

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that constructed the fragment; only what == 100 is acted on, with start, end and premisesId
     * read from the message data.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                startTime = msg.getData().getString("start");
                endTime = msg.getData().getString("end");
                premisesId = msg.getData().getString("premisesId");
                // The new values are written back into the arguments because onResume reloads the
                // filters from there; without this the next resume would restore the older filter.
                Bundle args = getArguments();
                if (args != null) {
                    args.putString("start", startTime);
                    args.putString("end", endTime);
                    args.putString("premisesId", premisesId);
                }
                Log.i("Handler==startTime", startTime);
                Log.i("Handler==endTime", endTime);
                // Restarting at page 1 makes getNotices clear the list and bump requestSeq before
                // sending.
                count = 1;
                getNotices();
            }
        }
    };

    // 删除报修权限
    private boolean isDeleteValidate;

    /**
     * True from onCreateView until the end of the next onResume, so the resume right after
     * building the view doesn't trigger a second reload.
     */
    private boolean onCreate = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The permission is read once per fragment creation and cached; the swipe menu handler
        // checks this field instead of asking again.
        isDeleteValidate = judgePermission(ResourceId.PUBLISH_REPAIR_DELETE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sr_fragment, container, false);
        onCreate = true;
        initView(view);
        // The activity keeps this handler so it can post filter changes to the fragment later.
        mActivity = (MyRepairActivity) getActivity();
        mActivity.setHandler(mHandler);
        Bundle bundle = getArguments();
        if (bundle != null) {
            startTime = bundle.getString("start");
            endTime = bundle.getString("end");
            premisesId = bundle.getString("premisesId");
            Log.i("startTime", startTime);
            Log.i("endTime", endTime);
        }
        // First load starts at page 1; checkAdmin runs alongside it, so the delete menu may appear
        // after the list request has already gone out.
        count = 1;
        checkAdmin();
        getNotices();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reapplies the filter values from the arguments, which mHandler keeps up
        // to date.
        Bundle bundle = getArguments();
        // Every resume reloads the filters from the arguments, so a filter set by mHandler
        // survives because it was copied there.
        if (bundle != null) {
            startTime = bundle.getString("start");
            endTime = bundle.getString("end");
            premisesId = bundle.getString("premisesId");
            Log.i("startTime", startTime);
            Log.i("endTime", endTime);
        }

        // A stored value "true" under repairChange3 asks for a reload; it is set to "false" before
        // reloading, so each time the flag is set it causes exactly one reload.
        String str = DbHelper.getData(getActivity(), "repair", "repairChange3");
        // Skipped on the resume that directly follows onCreateView, since that call already loaded
        // page 1.
        if (!onCreate && !TextUtils.isEmpty(str) && str.equals("true")) {
            DbHelper.saveData(getActivity(), "repair", "repairChange3", "false");
            count = 1;
            data.clear();
            adapter.notifyDataSetChanged();
            getNotices();
        }

        onCreate = false;
    }

    private void initView(View view) {
        // data is the same list object the adapter holds, so every change to it must be followed
        // by notifyDataSetChanged.
        data = new ArrayList<>();
        listView = (XSwipeMenuListView) view.findViewById(R.id.listView);
        adapter = new SchoolRepairWorkAdapter(getActivity(), data);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts paging at 1; load more keeps count as it is, which
                // after the last page is -1, so getNotices only shows the no-more toast.
                count = 1;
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
                // The detail screen receives the whole Repair as a Serializable extra under the
                // key item.
                Repair item = (Repair) parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), SchoolRepairDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", item);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1101);
            }
        });
        // The layout's search bar is hidden, so filtering comes only from the date and premises
        // values.
        view.findViewById(R.id.search_layout).setVisibility(View.GONE);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position is used directly as an index into data; index 0 is the only entry the
                // menu built in checkAdmin contains, the delete item.
                Repair item = data.get(position);
                switch (index) {
                    case 0:
                        // The permission is checked when the item is tapped, so a user without it
                        // still sees the menu but only gets a toast.
                        if (isDeleteValidate) {
                            deleteReceiveById(item.getId(), position);
                        } else {
                            showCustomToast("您没有删除报修的权限，如需要该权限，请联系您的管理员");
                        }
                        break;
                }
            }
        });
    }

    //判断当前用户是否是管理员
    private void checkAdmin() {
        // Both a token id and a user id are required; if either is missing no request is sent and
        // the list never gets a swipe menu.
        if (AppConstants.TOKENINFO != null && !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId())) {
            if (null != AppConstants.USERINFO && !TextUtils.isEmpty(AppConstants.USERINFO.getId())) {
                RequestParams params = HttpTools.getRequestParams();
                params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
                params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
                HttpUtils http = HttpTools.getHttpUtils();
                http.send(HttpRequest.HttpMethod.GET, Config.CHECK_ADMIN, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if (obj.optInt("code") == 200) {
                                int flag = obj.optInt("body");
                                // Only a body value of 2 installs the menu; any other value leaves
                                // the rows without swipe actions.
                                if (flag == 2) {
                                    SwipeMenuCreator creator = new SwipeMenuCreator() {
                                        @Override
                                        public void create(SwipeMenu menu) {

                                            // create "delete" item
                                            SwipeMenuItem openItem = new SwipeMenuItem(
                                                    getActivity().getApplicationContext());
                                            // set item background
                                            openItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                                                    0x3F, 0x25)));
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
                                    // Set from the network callback, so rows can become swipeable
                                    // after the list is already showing.
                                    listView.setMenuCreator(creator);
                                }
                            } else {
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
    }

    /**
     * Sends an HTTP DELETE with user, college, token and repair ids as query parameters. The row
     * to drop is then found by id rather than by the position argument, so if the list shifted
     * while the request was in flight, the matching row is still the one removed.
     */
    private void deleteReceiveById(final String id, final int position) {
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
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("dogetMySendNotes**************************"
                                    + result);

                            JSONObject obj = new JSONObject(
                                    result);
                            // A reply without code only hides the progress indicator; on the
                            // success path stopProcess can run twice, once inside the branch and
                            // once after it.
                            if (obj.has("code")) {
                                int code = obj.optInt("code");
                                if (code == 200) {
                                    // The row with this id is removed at once for quick feedback,
                                    // then the list is reloaded from page 1, which clears and
                                    // refills it from the server.
                                    for (int i = 0; i < data.size(); i++) {
                                        if (id.equals(data.get(i).getId())) {
                                            data.remove(i);
                                            break;
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                    stopProcess();
                                    noticeDelete();
                                    count = 1;
                                    getNotices();
                                } else {
                                    showCustomToast(code + " " + obj.optString("message"));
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
                        // A transport failure leaves the list untouched, so the row is still
                        // shown.
                        showCustomToast("数据异常，请稍后重试.");
                        stopProcess();
                    }
                });
    }

    /**
     * 获取我的维修列表
     */
    private void getNotices() {
        //-1 没有更多
        if (count == -1) {
            showCustomToast("没有更多数据了");
            stopListViewLoadMore();
            return;
        }
        // Page 1 bumps requestSeq and clears the list before sending. Example: page 2 is in flight
        // with seq 3, the user pulls to refresh and seq becomes 4; when the page-2 reply arrives
        // it sees 3 != 4 and returns, so old rows are never appended to the new list.
        if (count == 1) {
            requestSeq++;
            data.clear();
            adapter.notifyDataSetChanged();
        }
        // The sequence is captured per request so the callbacks can compare it with the field when
        // they run.
        final int seq = requestSeq;
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // The token's user id is sent both as userId and as workerUserId, and taskName is fixed to
        // workerResponse.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("taskName", "workerResponse");
        if (!TextUtils.isEmpty(startTime)) {
            params.addQueryStringParameter("startDate", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("endDate", endTime);
        }
        if (!TextUtils.isEmpty(premisesId)) {
            params.addQueryStringParameter("premisesId", premisesId);
        }
        // count is at least 1 here, because -1 returned above.
        params.addQueryStringParameter("pageNum", count + "");

        // 加入被分配人的id
        params.addQueryStringParameter("workerUserId", AppConstants.TOKENINFO.getUserId());

        Logs.log(params);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_MY_ACCEPT_REPAIR, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        // A stale reply returns without touching the list or the loading
                        // indicators; the newer request stops them when it finishes.
                        if (seq != requestSeq) {
                            return;
                        }
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("我的维修   待响应**************************"
                                    + result);

                            JSONObject obj = new JSONObject(
                                    result);
                            if (obj.has("code")) {
                                int code = obj.optInt("code");
                                if (code == 200) {
                                    if (obj.has("body")) {
                                        JSONObject body = obj.getJSONObject("body");
                                        RepairListCountVo vo = JSONBuilder.getBuilder().jsonToObject(body.toString(), RepairListCountVo.class);
                                        if (vo != null) {
                                            // Example: 20 rows move count from 1 to 2 and the next
                                            // load more asks for page 2; 7 rows set count to -1,
                                            // so further load-more calls only show a toast. A
                                            // final page of exactly 20 rows takes one more request
                                            // returning fewer rows to reach -1.
                                            if (vo.getRepairList().size() < 20) {
                                                count = -1;
                                            } else {
                                                count++;
                                            }
                                            // The whole vo, counts included, is broadcast with
                                            // action UPDATE_MY_REPAIR_COUNT; once the fragment is
                                            // detached getActivity() is null and the broadcast is
                                            // skipped, but the rows are still added.
                                            Intent intent = new Intent();
                                            intent.setAction(MyRepairActivity.UPDATE_MY_REPAIR_COUNT);
                                            intent.putExtra("obj", vo);
                                            if (getActivity() != null) {
                                                getActivity().sendBroadcast(intent);
                                            }
                                            data.addAll(vo.getRepairList());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // A 200 reply without a body ends loading with a toast and
                                        // leaves count unchanged.
                                        showCustomToast("没有更多数据了");
                                    }
                                } else {
                                    if (obj.has("code") && obj.has("message")) {
                                        showCustomToast(code + " : " + obj.optString("message"));
                                    } else {
                                        showCustomToast("发送失败，稍后请重试");
                                    }
                                }
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            // The progress indicator and the pull header and footer are stopped on
                            // every path that isn't stale, error codes included.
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
                        // On failure count is unchanged, so a later load more retries the same
                        // page.
                        stopProcess();
                        showCustomToast("获取数据失败");
                        stopListViewLoadMore();
                    }
                });
    }

    /**
     * Both animations are stopped whatever started the load, since a call can come from refresh,
     * load more, the handler, onResume or a delete.
     */
    private void stopListViewLoadMore() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }


}
