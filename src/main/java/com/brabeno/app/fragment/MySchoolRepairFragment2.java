/*
 * Shows the current user's repair requests as a paged pull-to-refresh list loaded from the server,
 * with a swipe-to-delete action for users the server reports as admins. getNotices is the single
 * loader. count holds the next page number, or -1 once a short page marks the end, and requestSeq
 * ties each reply to the page-1 reload that started it. Pull-to-refresh, onResume and a successful
 * delete all reset count to 1 and reload. onResume reloads only when the stored "repairChange4"
 * flag reads "true", and onCreateView sets that flag to "false" before the first load.
 */
package com.brabeno.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairDetailActivity;
import com.brabeno.app.adapter.SchoolRepairAdapter;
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

public class MySchoolRepairFragment2 extends BaseFragment {

    private XSwipeMenuListView listView;
    private SchoolRepairAdapter adapter;

    /**
     * Handed to the adapter in initView and afterwards only cleared, appended to or trimmed, never
     * reassigned.
     */
    private List<Repair> data;
    /**
     * Next page number to request, starting at 1. It is set to -1 after a page of fewer than 20
     * rows, so later load-more calls stop without sending a request.
     */
    private int count = 1;
    // Bumped whenever the list is cleared for page 1, so replies to earlier requests are ignored.
    private int requestSeq = 0;

    /**
     * Set once in onCreate from the delete permission. It is checked only when a delete is tapped,
     * which is separate from the admin check that decides whether the swipe menu exists at all.
     */
    private boolean isDeleteValidate;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDeleteValidate = judgePermission(ResourceId.PUBLISH_REPAIR_DELETE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sr_fragment, container, false);
        initView(view);
        checkAdmin();
        // onResume runs right after creation, so the flag is reset first. Otherwise a leftover
        // "true" would start a second page-1 load on top of the one below.
        DbHelper.saveData(getActivity(), "repair", "repairChange4", "false");
        getNotices();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        String string = DbHelper.getData(getActivity(), "repair", "repairChange4");
        // Checking isEmpty first keeps a null from the store from reaching equals. Any value other
        // than exactly "true" causes no reload.
        if (!TextUtils.isEmpty(string) && string.equals("true")) {
            DbHelper.saveData(getActivity(), "repair", "repairChange4", "false");
            // Resetting count to 1 makes getNotices bump requestSeq, so a reply to any load still
            // in flight is dropped.
            count = 1;
            data.clear();
            adapter.notifyDataSetChanged();
            getNotices();
        }
    }

    private void initView(View view) {
        data = new ArrayList<>();
        listView = (XSwipeMenuListView) view.findViewById(R.id.listView);
        adapter = new SchoolRepairAdapter(getActivity(), data);
        listView.setAdapter(adapter);
        // Both pull gestures feed getNotices. Refresh restarts at page 1, and load-more asks for
        // whatever page count currently points at.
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
                // When count is -1 this only shows the end-of-data toast and stops the indicators,
                // with no request sent.
                getNotices();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                Repair item = (Repair) parent.getItemAtPosition(pos);
                Intent intent = new Intent(getActivity(), SchoolRepairDetailActivity.class);
                Bundle bundle = new Bundle();
                // The whole Repair goes to the detail screen as a Serializable extra under "item",
                // started with request code 1101.
                bundle.putSerializable("item", item);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1101);
            }
        });

        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // This uses the index from when the row was swiped. When the delete succeeds, the
                // row is removed by its id, not by this index.
                Repair item = data.get(position);
                switch (index) {
                    // Index 0 is the only menu item that checkAdmin's creator adds, the delete
                    // item. Without the permission a toast is shown and nothing is sent.
                    case 0:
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

    /**
     * Asks the server for the current user's role. Only a code 200 reply with body 2 installs the
     * swipe menu creator, so any other body leaves the list with no swipe menu. Nothing is sent
     * when the token or user id is missing.
     */
    private void checkAdmin() {
        if (AppConstants.TOKENINFO == null || TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId())
                || AppConstants.USERINFO == null || TextUtils.isEmpty(AppConstants.USERINFO.getId())) {
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.CHECK_ADMIN, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        try {
                            JSONObject jsonObject = new JSONObject(info.result);
                            if (jsonObject.optInt("code") == 200) {
                                if (jsonObject.optInt("body") == 2) {
                                    SwipeMenuCreator creator = new SwipeMenuCreator() {

                                        @Override
                                        public void create(SwipeMenu menu) {
                                            // create "delete" item
                                            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity().getApplicationContext());
                                            // set item background
                                            deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                                            // set item width
                                            deleteItem.setWidth(dp2px(90));
                                            // add to menu
                                            deleteItem.setTitle("删除");
                                            deleteItem.setTitleSize(18);
                                            deleteItem.setTitleColor(Color.WHITE);
                                            menu.addMenuItem(deleteItem);
                                        }
                                    };
                                    listView.setMenuCreator(creator);
                                }
                            } else {
                                // A non-200 reply shows its code and exceptionDescription. A reply
                                // that is not valid JSON only prints the stack trace.
                                showCustomToast("获取用户身份失败，错误码：" + jsonObject.optInt("code") + "，错误信息：" + jsonObject
                                        .optString("exceptionDescription"));
                            }
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        showCustomToast("获取用户身份失败：" + error + "," + msg);

                    }
                });
    }

    /**
     * Sends a DELETE for one repair, identified by the token's user id, the selected college, the
     * token and the repair id. An empty id shows a toast and returns before any spinner or
     * request.
     */
    private void deleteReceiveById(final String id, final int position) {
        if (TextUtils.isEmpty(id)) {
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String urls = Config.DELETE_REPAIR;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("repairId", id);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, urls, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> info) {
                try {
                    // The callback is typed to Object, so the result is turned into a string
                    // before it is parsed as JSON.
                    String res = info.result.toString();
                    Logs.log("dogetMySendNotes**************************" + res);
                    JSONObject jsonObject = new JSONObject(res);
                    // A reply without "code" only stops the spinner. A non-200 code shows the code
                    // and message and leaves the list untouched.
                    if (jsonObject.has("code")) {
                        if (jsonObject.optInt("code") == 200) {
                            // The row with this id is removed right away. The page-1 reload below
                            // then replaces the whole list anyway.
                            for (int i = 0; i < data.size(); i++) {
                                if (id.equals(data.get(i).getId())) {
                                    data.remove(i);
                                    break;
                                }
                            }
                            adapter.notifyDataSetChanged();
                            stopProcess();
                            noticeDelete();
                            // Resetting count to 1 makes getNotices bump requestSeq and clear the
                            // list, so the list is rebuilt from page 1 and any load already in
                            // flight is ignored.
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
            public void onFailure(HttpException error, String msg) {
                showCustomToast("数据异常，请稍后重试.");
                stopProcess();
            }
        });
    }

    /**
     * Requests the page that count points at and appends its rows to data. A page-1 request clears
     * the list and starts a new sequence, while later pages append to the current one.
     */
    private void getNotices() {
        if (count == -1) {
            showCustomToast("没有更多数据了");
            stopListViewLoadMore();
            return;
        }
        // Example: page 2 is in flight under seq 1 when the user refreshes. requestSeq becomes 2,
        // so when the old page-2 reply arrives, 1 != 2 and it is dropped instead of being appended
        // to the fresh list.
        if (count == 1) {
            requestSeq++;
            data.clear();
            adapter.notifyDataSetChanged();
        }
        // Captured once per request. Load-more requests reuse the current sequence, so their
        // replies are all accepted until the next page-1 load.
        final int seq = requestSeq;
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("creatorUserId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("taskName", "officerAudit");
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // count is sent as the page number. It cannot be -1 here because of the early return
        // above.
        params.addQueryStringParameter("pageNum", "" + count);
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_MY_REPAIR_BY_USER_ID, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> info) {
                if (seq != requestSeq) {
                    return;
                }
                try {
                    String res = info.result.toString();
                    Logs.log("我的报修待受理**************************" + res);
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            RepairListCountVo repairListCountVo = JSONBuilder.getBuilder().jsonToObject(jsonObject.getString("body"), RepairListCountVo.class);
                            if (repairListCountVo != null) {
                                // A page is full at 20 rows. Example: a first page of 20 rows
                                // moves count to 2, while a page of 7 rows sets count to -1, shows
                                // the end toast and still appends those 7 rows. An empty list also
                                // gives -1.
                                if (repairListCountVo.getRepairList().size() < 20) {
                                    showCustomToast("没有更多数据了");
                                    count = -1;
                                } else {
                                    count++;
                                }
                                data.addAll(repairListCountVo.getRepairList());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // A missing body, like a non-200 code, leaves count unchanged, so the
                            // next load-more asks for the same page again.
                            showCustomToast("没有更多数据了");
                        }
                    } else if (jsonObject.has("code") && jsonObject.has("message")) {
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // The spinner and both pull indicators are stopped after every parsed reply,
                    // and again in the catch when parsing fails.
                    stopProcess();
                    stopListViewLoadMore();
                } catch (JSONException e) {
                    stopProcess();
                    stopListViewLoadMore();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A stale failure is ignored entirely, which leaves the indicators to the newer
                // request.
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
     * Both indicators are stopped because either gesture may have started the load.
     */
    private void stopListViewLoadMore() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }
}
