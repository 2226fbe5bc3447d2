/*
 * Shows the signed-in user's own repair requests in the "workerFinish" task state as a paged,
 * pull-to-refresh swipe list, and lets users with the delete permission remove one. getNoties is
 * the single loader: the count field holds the next page number, or -1 once the server has run
 * out, and a first-page load clears the shared data list that the adapter renders. checkAdmin asks
 * the server for the user's role after the view is built and only then installs the swipe delete
 * menu. deleteReceiveById removes a row and reloads from page one, and a stored repairChange4 flag
 * makes onResume reload the list when it reads "true".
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

import com.lidroid.xutils.HttpUtils;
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

public class MySchoolRepairFragment3 extends BaseFragment {
    private XSwipeMenuListView listView;
    /**
     * Next page to request: 1 means a fresh first page, larger values mean the page after those
     * already shown, and -1 means the last reply was short, so load-more only shows a toast.
     */
    private int count = 1;
    // Bumped whenever the list is cleared for page 1, so replies to earlier requests are ignored.
    private int requestSeq = 0;
    /**
     * Backing list shared with the adapter; each change to it here is followed by
     * notifyDataSetChanged so the list view stays in step.
     */
    private List<Repair> data;
    private SchoolRepairAdapter adapter;
    private boolean isDeleteValidate;//删除校园报修的权限

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once when the fragment is created, so a permission change only takes effect after
        // the fragment is recreated.
        isDeleteValidate = this.judgePermission(ResourceId.PUBLISH_REPAIR_DELETE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view_index = inflater.inflate(R.layout.sr_fragment, container,false);
        initView(view_index);
        // Resets the flag before the first load so a leftover "true" does not trigger a second
        // reload in onResume right after this one.
        DbHelper.saveData(getActivity(), "repair", "repairChange4", "false");
        getNoties();
        checkAdmin();
        return view_index;
    }

    @Override
    public void onResume() {
        super.onResume();
        String str1 = DbHelper.getData(getActivity(), "repair", "repairChange4");
        // The flag is cleared before reloading, so one "true" causes one reload.
        if (!TextUtils.isEmpty(str1) && str1.equals("true")) {
            DbHelper.saveData(getActivity(), "repair", "repairChange4", "false");
            count = 1;
            data.clear();
            adapter.notifyDataSetChanged();
            getNoties();
        }
    }

    private void initView(View view_index) {
        data = new ArrayList<>();
        listView = (XSwipeMenuListView) view_index.findViewById(R.id.listView);
        adapter = new SchoolRepairAdapter(getActivity(), data);
        listView.setAdapter(adapter);
        // Both pull directions feed getNoties; refresh resets count to 1, while load more reuses
        // whatever page count holds.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                count = 1;
                data.clear();
                adapter.notifyDataSetChanged();
                getNoties();
            }

            @Override
            public void onLoadMore() {
                getNoties();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Repair item = (Repair) parent.getItemAtPosition(position);
                Intent intent = new Intent(
                        getActivity(),
                        SchoolRepairDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", item);
                intent.putExtras(bundle);
                // The tapped row goes to the detail screen as a Serializable extra under the key
                // "item".
                startActivityForResult(intent, 1101);
            }
        });
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Reads from data directly by position; index 0 is the delete button, the only
                // item the creator in checkAdmin adds.
                Repair item = data.get(position);
                switch (index) {
                    case 0:
                        if (isDeleteValidate){
                            deleteReceiveById(item.getId(), position);
                        }else {
                            showCustomToast("您没有删除报修的权限，如需要该权限，请联系您的管理员");
                        }
                        break;
                }
            }
        });
    }

    //查询权限
    private void checkAdmin() {
        // Without both a token id and a user id no request is sent, so the swipe menu is never
        // installed and rows cannot be swiped to delete.
        if (AppConstants.TOKENINFO != null && !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId())
                && AppConstants.USERINFO != null && !TextUtils.isEmpty(AppConstants.USERINFO.getId())) {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET,
                    Config.CHECK_ADMIN,
                    params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            try {
                                JSONObject jo = new JSONObject(responseInfo.result);
                                if (jo.optInt("code") == 200) {
                                    // Only a body of exactly 2 installs the menu; other values
                                    // leave the list without swipe actions and show no message.
                                    if (jo.optInt("body") == 2) {
                                        //具有管理权限
                                        SwipeMenuCreator creator = new SwipeMenuCreator() {

                                            @Override
                                            public void create(SwipeMenu menu) {
                                                // Builds a single red delete button 90 dp wide with
                                                // white 18-size text; being the first item added, it
                                                // is what onMenuItemClick sees as index 0.
                                                SwipeMenuItem deleteItem = new SwipeMenuItem(
                                                        getActivity()
                                                                .getApplicationContext());
                                                // set item background
                                                deleteItem
                                                        .setBackground(new ColorDrawable(Color.rgb(249, 63,
                                                                37)));
                                                // set item width
                                                deleteItem.setWidth(dp2px(90));
                                                // set item title
                                                deleteItem.setTitle("删除");
                                                // set item title fontsize
                                                deleteItem.setTitleSize(18);
                                                // set item title font color
                                                deleteItem.setTitleColor(Color.WHITE);
                                                // add to menu
                                                menu.addMenuItem(deleteItem);
                                            }
                                        };
                                        // set creator
                                        listView.setMenuCreator(creator);
                                    }
                                } else {
                                    showCustomToast("获取用户身份失败，错误码：" + jo.optInt("code") + "，错误信息：" + jo.optString("exceptionDescription"));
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

    // 删除报修
    private void deleteReceiveById(final String id, final int position) {
        // Returning here keeps a request with an empty repairId from being sent.
        if (TextUtils.isEmpty(id)) {
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String url = Config.DELETE_REPAIR;
        RequestParams params = HttpTools.getRequestParams();
        // The user id comes from the token info, unlike checkAdmin, which reads it from the user
        // info object.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("repairId", id);

        // Sent as an HTTP DELETE with every value as a query parameter rather than in a body.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String dataNoteDel = responseInfo.result.toString();
                            Logs.log("dogetMySendNotes**************************" + dataNoteDel);
                            JSONObject jo = new JSONObject(dataNoteDel);
                            if (jo.has("code")) {
                                if (jo.optInt("code") == 200) {
                                    // The row is found by id rather than by the position passed
                                    // in, so the right row is removed even if the list changed
                                    // while the request was in flight.
                                    for (int i = 0; i < data.size(); i++) {
                                        if (id.equals(data.get(i).getId())) {
                                            data.remove(i);
                                            break;
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                    stopProcess();
                                    noticeDelete();
                                    // Resetting to page 1 makes getNoties clear the list and bump
                                    // requestSeq, so the locally edited rows are replaced by a
                                    // fresh server copy and any older page reply still in flight
                                    // is dropped.
                                    count = 1;
                                    getNoties();
                                } else {
                                    showCustomToast(jo.optInt("code") + " " + jo.optString("message"));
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

    // 获取报修
    private void getNoties() {
        // -1 is set only by onSuccess when a page comes back short.
        if (count == -1) {// count为-1时，直接提示没有更多数据
            showCustomToast("没有更多数据了");
            stopListViewLoadMore();
            return;
        }

        // Clearing on page 1 keeps a first-page load from appending to old rows. The list is
        // notified at once, so it empties before the reply arrives.
        if (count == 1) {
            requestSeq++;
            data.clear();
            adapter.notifyDataSetChanged();
        }
        // Load-more requests keep the current sequence number, so their replies are accepted
        // unless a page-1 load starts before they arrive.
        final int seq = requestSeq;
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // The same token user id is sent both as the requester and as the creator filter, so the
        // list holds repairs this user created.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("creatorUserId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("taskName", "workerFinish");// 已完工
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // Page number sent as a string, starting at 1 after a reset.
        params.addQueryStringParameter("pageNum", count + "");
        Logs.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, Config.GET_MY_REPAIR_BY_USER_ID,
                params, new RequestCallBack<Object>() {

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A stale failure returns without stopping the spinner or pull state,
                        // leaving that to the newer request.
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
                            String dataNoteDel = responseInfo.result.toString();
                            Logs.log("我的报修带完工**************************" + dataNoteDel);
                            JSONObject obj = new JSONObject(dataNoteDel);

                            if (obj.has("code")
                                    && obj.optInt("code") == 200) {
                                if (obj.has("body")) {
                                    RepairListCountVo repairListCount =
                                            JSONBuilder.getBuilder().jsonToObject(obj.getString("body"), RepairListCountVo.class);
                                    if (repairListCount != null) {
                                        // Pages are taken to hold 20 rows: a reply of 20 rows
                                        // moves count from 1 to 2, while a reply of 7 sets count
                                        // to -1. A final page of exactly 20 therefore needs one
                                        // more request, which returns fewer rows, before loading
                                        // stops.
                                        if (repairListCount.getRepairList().size() < 20) {
                                            showCustomToast("没有更多数据了");
                                            count = -1;
                                        } else {
                                            count++;
                                        }
                                        // Rows are appended in server order after those of earlier
                                        // pages; a null result from the JSON builder leaves both
                                        // count and the list unchanged.
                                        data.addAll(repairListCount.getRepairList());
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // A success without a body shows the same toast but leaves
                                    // count as is, so the next load more asks for the same page
                                    // again.
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                if (obj.has("code") && obj.has("message")) {
                                    showCustomToast(obj.optInt("code")
                                            + " : " + obj.optString("message"));
                                } else {
                                    showCustomToast("发送失败，稍后请重试");
                                }
                            }
                            // Reached for each parsed reply, whether the server reported success
                            // or an error code, so the spinner and both pull indicators stop once
                            // a current reply is handled.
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
     * Stops both indicators because the same loader serves pull-to-refresh and load-more and
     * nothing records which one started the request.
     */
    private void stopListViewLoadMore() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }
}
