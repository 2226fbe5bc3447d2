/*
 * Shows the signed-in user's own repair requests as a paged list with pull-to-refresh and
 * load-more, opens a detail screen on tap, and offers swipe-to-delete. Every load goes through
 * getNotices, which treats count as the next page number: page 1 clears the shared data list and
 * bumps requestSeq so older replies are dropped, while later pages append. Pull-to-refresh,
 * returning with the stored change flag set, and a successful delete each reset count to 1 and
 * reload. Each page that arrives is also broadcast to the hosting activity under its count-update
 * action. The swipe menu exists only when the server returns role code 2, and deleting also needs
 * the permission read in onCreate.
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
import com.brabeno.app.activity.Administrator.schoolRepair.MySchoolRepairActivity;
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

/**
 * 我的报修
 */
public class MySchoolRepairFragment extends BaseFragment {
    private XSwipeMenuListView listView;
    /**
     * Adapter and fragment share this one list instance, so every clear, add or remove here must
     * be followed by notifyDataSetChanged for the view to match.
     */
    private List<Repair> data;
    private SchoolRepairAdapter adapter;
    /**
     * Next page to request: 1 restarts from the top, values above 1 continue paging, and -1 marks
     * that the server has no more rows.
     */
    private int count = 1;
    // Bumped whenever the list is cleared for page 1, so replies to earlier requests are ignored.
    private int requestSeq = 0;

    private boolean isResume;//解决第一次进入页面 自动刷新数据问题
    private boolean isDeleteValidate;//删除权限

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per fragment creation from judgePermission; a later change in permissions is
        // not seen until the fragment is created again.
        isDeleteValidate = judgePermission(ResourceId.PUBLISH_REPAIR_DELETE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sr_fragment, container, false);
        // Set before the first load so the onResume that follows creation does not trigger a
        // second fetch of page 1.
        isResume = true;
        initView(view);
        checkAdmin();//检测是否是管理员
        getNotices();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        String data1 = DbHelper.getData(getActivity(), "repair", "repairChange4");
        // Reloads only on a later resume and only when the stored flag is exactly "true"; an empty
        // or missing value is skipped.
        if (!isResume && !TextUtils.isEmpty(data1) && data1.equals("true")) {
            // Reset to "false" first so the same change does not cause another reload on the next
            // resume.
            DbHelper.saveData(getActivity(), "repair", "repairChange4", "false");
            count = 1;
            data.clear();
            adapter.notifyDataSetChanged();
            getNotices();
        }
        isResume = false;
    }

    private void initView(View view) {
        data = new ArrayList<>();
        listView = (XSwipeMenuListView) view.findViewById(R.id.lv);
        // The adapter is built on the same list getNotices fills, so no new adapter is needed when
        // pages arrive.
        adapter = new SchoolRepairAdapter(getActivity(), data);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Count 1 makes getNotices clear the list and bump requestSeq, which drops any
                // page reply still in flight.
                count = 1;
                data.clear();
                adapter.notifyDataSetChanged();
                getNotices();
            }

            @Override
            public void onLoadMore() {
                // Uses the current count unchanged: the next page number, or -1, which only shows
                // the no-more-data toast and stops the footer.
                getNotices();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks the row up through the ListView rather than data, so any header rows the
                // list adds are accounted for.
                Repair item = (Repair) parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), SchoolRepairDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", item);
                intent.putExtras(bundle);
                // The detail screen gets the whole Repair as a Serializable under the key "item".
                startActivityForResult(intent, 1101);
            }
        });
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, com.brabeno.app.widget.swipemenulistview.SwipeMenu menu, int index) {
                Repair item = data.get(position);
                // Only index 0 is handled, matching the single delete item the menu creator adds;
                // other indexes do nothing.
                switch (index) {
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
     * 判断是否是管理员
     */
    private void checkAdmin() {
        // Runs only when both the token and the user id are present; otherwise no menu creator is
        // set and rows cannot be swiped.
        if (AppConstants.TOKENINFO != null && !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) && AppConstants.USERINFO != null && !TextUtils.isEmpty(AppConstants.USERINFO.getId())) {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.CHECK_ADMIN, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        JSONObject object = new JSONObject(responseInfo.result);
                        if (object.optInt("code") == 200) {
                            int roleCode = object.optInt("body");
                            // Any other role code leaves the list without a swipe menu. A failed
                            // or non-200 reply has the same result apart from the toast.
                            if (roleCode == 2) {//如果是管理员，则滑动删除功能
                                SwipeMenuCreator creator = new SwipeMenuCreator() {
                                    @Override
                                    public void create(com.brabeno.app.widget.swipemenulistview.SwipeMenu menu) {
                                        // create "delete" item
                                        SwipeMenuItem deleteItem = new SwipeMenuItem(
                                                getActivity().getApplicationContext());
                                        deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                                        // The width is 90 passed through dp2px; the title size 18
                                        // is given to SwipeMenuItem as it is.
                                        deleteItem.setWidth(dp2px(90));
                                        deleteItem.setTitle("删除");
                                        deleteItem.setTitleSize(18);
                                        deleteItem.setTitleColor(Color.WHITE);
                                        // add to menu
                                        menu.addMenuItem(deleteItem);
                                    }
                                };
                                // Set from the async reply, so rows can be swiped only after this
                                // role check succeeds.
                                listView.setMenuCreator(creator);
                            }
                        } else {
                            showCustomToast("获取用户身份失败，错误码：" + object.optInt("code") + "，错误信息：" + object.optString("exceptionDescription"));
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

    /**
     * 删除报修
     */
    private void deleteReceiveById(final String repairId, final int position) {
        // An empty id stops here with a toast, before any progress display or request.
        if (TextUtils.isEmpty(repairId)) {
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String url = Config.DELETE_REPAIR;
        RequestParams params = HttpTools.getRequestParams();
        // Uses the token's user id together with indexCollegeId, the same pair getNotices sends,
        // and deletes by repairId via HTTP DELETE.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("repairId", repairId);
        HttpTools.getHttpUtils().send(
                HttpRequest.HttpMethod.DELETE,
                url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("dogetMySendNotes**************************" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            // A reply without a "code" field shows no message; it only reaches the
                            // final stopProcess.
                            if (jsonObject.has("code")) {
                                if (jsonObject.optInt("code") == 200){
                                    // The row with this id is removed at once for immediate
                                    // feedback. Page 1 is then fetched again, which clears the list
                                    // and refills it from the server.
                                    for (int i = 0; i < data.size(); i++) {
                                        if (repairId.equals(data.get(i).getId())) {
                                            data.remove(i);
                                            break;
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                    stopProcess();
                                    // After noticeDelete, count is set to 1 so getNotices starts
                                    // again from page 1, which also makes any page reply still in
                                    // flight be ignored.
                                    noticeDelete();
                                    //再次刷新数据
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
     * 获取服务器数据
     */
    private void getNotices() {
        // For example, page 2 returning 7 rows sets count to -1; the next load-more then ends here
        // without a request.
        if (count == -1) {
            showCustomToast("没有更多数据了");
            stopListViewLoadMore();
            return;
        } else if (count == 1) {
            // Only page-1 loads advance the sequence, so replies to earlier requests, including
            // load-more pages, fail the check below and are ignored.
            requestSeq++;
            data.clear();
            adapter.notifyDataSetChanged();
        }
        // Captured by the callback so each reply can be matched against the sequence current when
        // it arrives.
        final int seq = requestSeq;
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("creatorUserId", AppConstants.TOKENINFO.getUserId());
        // count is still the page being requested here; it only changes when a reply is accepted.
        params.addQueryStringParameter("pageNum", count + "");
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_ALL_RELATED, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // Stale replies return before parsing, so they neither add rows nor stop the
                // progress display or the list's footer.
                if (seq != requestSeq) {
                    return;
                }
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("我的报修全部**************************" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            RepairListCountVo realRepairListCountVo = JSONBuilder.getBuilder().
                                    jsonToObject(jsonObject.getString("body"), RepairListCountVo.class);
                            if (realRepairListCountVo != null) {
                                // Twenty rows is treated as a full page. For example, 20 rows on
                                // page 1 moves count to 2, while 7 rows sets count to -1 and the
                                // next load-more makes no request.
                                if (realRepairListCountVo.getRepairList().size() < 20) {
                                    showCustomToast("没有更多数据了");
                                    count = -1;
                                } else {
                                    count++;
                                }
                                //更新该报修类型总数
                                Intent intent = new Intent();
                                intent.setAction(MySchoolRepairActivity.UPDATE_MY_SCHOOL_REPAIR_COUNT);
                                intent.putExtra("obj", realRepairListCountVo);
                                // The broadcast carries the whole RepairListCountVo and is skipped
                                // when the fragment is no longer attached.
                                if (getActivity() != null) {
                                    getActivity().sendBroadcast(intent);
                                }
                                // Appends, so pages follow one another; page 1 starts empty
                                // because getNotices cleared the list before sending.
                                data.addAll(realRepairListCountVo.getRepairList());
                                adapter.notifyDataSetChanged();
                                stopProcess();
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        if (jsonObject.has("code") && jsonObject.has("message")) {
                            showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                        } else {
                            showCustomToast("发送失败，稍后请重试");
                        }
                    }
                    // Reached for every accepted reply, whatever its code, so the progress display
                    // and the pull header and footer are always stopped.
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
                // A stale failure is dropped, like a stale success, so it does not stop the
                // loading state of the newer request.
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
     * Stops both the footer and the header, because one method ends both load-more and
     * pull-to-refresh.
     */
    private void stopListViewLoadMore() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

}
