/*
 * Shows a paged list of repair requests accepted by the current officer, fetched from the server
 * with optional date and premises filters, and lets users delete entries through a swipe menu.
 * Filters come from the fragment arguments at creation and later from messages the host activity
 * posts to mHandler; either path resets paging to page 1 and calls getNotices. getNotices drives
 * paging through count and appends each page to data, which the adapter displays, and broadcasts
 * each page's summary object to the host activity. A stored "repairChange2" flag is checked in
 * onResume and triggers a full reload when it reads "true".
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

public class MyAcceptSchoolRepairFragment5 extends BaseFragment {

    private XSwipeMenuListView listView;
    private List<Repair> data;
    private SchoolRepairWorkAdapter adapter;

    /**
     * Page number for the next request. 1 starts over and clears the list, and -1 marks that the
     * last page has arrived, after which getNotices refuses to load more. E.g. after pages 1 and 2
     * each return 20 rows, count is 3; if page 3 then returns 7 rows, it becomes -1.
     */
    private int count=1;
    MyAcceptSchoolRepairActivity mActivity;
    /**
     * Filter values. An empty or null string leaves the matching query parameter out of the
     * request.
     */
    private String startTime = "";//开始时间
    private String endTime = "";//结束时间
    private String premisesId = "";
    // Bumped whenever the list is cleared for page 1, so replies to earlier requests are ignored.
    private int requestSeq = 0;

    /**
     * Receives filter changes from the host activity, which is given this handler in onCreateView.
     * Only what == 100 is handled: its bundle replaces all three filters, a missing key gives null
     * (which getNotices treats as no filter), and loading restarts at page 1.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if(msg.what==100){
                startTime = msg.getData().getString("start");
                endTime = msg.getData().getString("end");
                premisesId = msg.getData().getString("premisesId");
                Log.i("Handler==startTime",String.valueOf(startTime));
                Log.i("Handler==endTime",String.valueOf(endTime));
                count=1;
                MyAcceptSchoolRepairFragment5.this.getNotices();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once at creation. The swipe menu's delete action consults it, while whether that
        // menu exists at all is decided separately by checkAdmin.
        isDeleteValidate = judgePermission(ResourceId.PUBLISH_REPAIR_DELETE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sr_fragment,container, false);
        initView(view);
        // The cast requires the host to be MyAcceptSchoolRepairActivity. The handler is registered
        // before the first load so that later filter messages reach this fragment.
        mActivity = (MyAcceptSchoolRepairActivity) getActivity();
        mActivity.setHandler(mHandler);
        Bundle bundle = getArguments();
        // Without arguments the filters stay empty strings and the first load is unfiltered.
        if (bundle != null) {
            startTime = bundle.getString("start");
            endTime = bundle.getString("end");
            premisesId = bundle.getString("premisesId");
            Log.i("startTime",startTime);
            Log.i("endTime",endTime);
        }
        count=1;
        checkAdmin();
        // This first-page load already shows any earlier change, so the flag is reset here.
        DbHelper.saveData(getActivity(),"repair","repairChange2","false");
        getNotices();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        String ifNeedRefesh=DbHelper.getData(getActivity(),"repair","repairChange2");
        // The flag is cleared before reloading so each "true" causes a single reload. Any other
        // value, including a missing one, keeps the current list.
        if (!TextUtils.isEmpty(ifNeedRefesh) && ifNeedRefesh.equals("true")){
            DbHelper.saveData(getActivity(),"repair","repairChange2","false");
            count=1;
            data.clear();
            adapter.notifyDataSetChanged();
            getNotices();
        }
    }

    /**
     * Builds the list view and its listeners. data is created here first because the adapter is
     * given this list, and every later load changes it in place and then notifies the adapter.
     */
    private void initView(View v){
        data = new ArrayList<>();
        listView = (XSwipeMenuListView) v.findViewById(R.id.xListView);
        adapter = new SchoolRepairWorkAdapter(getActivity(), data);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);

        // Pull-to-refresh starts over from page 1. Pull-up loads the page held in count, which
        // getNotices turns into a "no more data" toast once count is -1.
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
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Repair item = (Repair) parent.getItemAtPosition(position);

                Intent intent = new Intent(getActivity(),SchoolRepairDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("item",item);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1101);
            }
        });

        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only entry the menu from checkAdmin has, the delete button. The
                // item is looked up in data by the position the menu reports.
                Repair item = data.get(position);
                switch (index) {
                    case 0:
                        if(isDeleteValidate) {
                            deleteReceiveById(item.getId(), position);
                        }else{
                            showCustomToast("您没有删除报修的权限，如需要该权限，请联系您的管理员");
                        }
                        break;
                }

            }
        });
    }


    private boolean isDeleteValidate;
    /**
     * Asks the server for the user's admin type and installs a swipe menu with one red delete
     * button only for type 2; for other types no menu is installed here. A missing token or user
     * id skips the request entirely. A non-200 code shows its code and description, and a body
     * that is not JSON is only printed.
     */
    private void checkAdmin(){
        if(AppConstants.TOKENINFO == null || TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId())){
            return;
        }
        if(AppConstants.USERINFO == null || TextUtils.isEmpty(AppConstants.USERINFO.getId())){
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.CHECK_ADMIN, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            String jsonInfo = responseInfo.result;
                            JSONObject jsonObject = new JSONObject(jsonInfo);
                            if(jsonObject.optInt("code") == 200){
                                // A missing body reads as 0, which is not 2, so no menu is added.
                                int adminType = jsonObject.optInt("body", 0);
                                if( adminType == 2){
                                    SwipeMenuCreator creator = new SwipeMenuCreator() {
                                        @Override
                                        public void create(SwipeMenu menu) {
                                            // create "delete" item
                                            SwipeMenuItem item = new SwipeMenuItem(
                                                    getActivity().getApplicationContext());
                                            // set item background
                                            item.setBackground(new ColorDrawable(Color.rgb(0xF9,
                                                    0x3F, 0x25)));
                                            // set item width
                                            item.setWidth(dp2px(90));
                                            // set item title
                                            item.setTitle("删除");
                                            // set item title fontsize
                                            item.setTitleSize(18);
                                            // set item title font color
                                            item.setTitleColor(Color.WHITE);
                                            // add to menu
                                            menu.addMenuItem(item);
                                        }
                                    };
                                    // set creator
                                    listView.setMenuCreator(creator);
                                }
                            }else{
                                showCustomToast("获取用户身份失败，错误码：" + jsonObject.optInt("code") +
                                        "，错误信息：" + jsonObject.optString("exceptionDescription"));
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
     * 删除报修申请
     */
    private void deleteReceiveById(final String repairId, final int position) {
        // An empty id stops here, before any progress indicator or request.
        if(TextUtils.isEmpty(repairId)){
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String notice_item_url = Config.DELETE_REPAIR;
        RequestParams params = HttpTools.getRequestParams();
        // userId here comes from the token info, whereas checkAdmin uses the id from USERINFO.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("repairId", repairId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, notice_item_url, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            // The callback is typed Object, so the result is turned into text
                            // before parsing.
                            String jsonInfo = responseInfo.result.toString();
                            Logs.log("dogetMySendNotes**************************"+jsonInfo);
                            JSONObject jsonObject = new JSONObject(jsonInfo);
                            // A reply without a code counts as neither success nor error; only the
                            // progress indicator is stopped, at the end.
                            if(jsonObject.has("code")){
                                if(jsonObject.optInt("code") == 200){
                                    // The item with this id is removed locally first so it
                                    // disappears at once. The list is then reloaded from page 1 to
                                    // match the server.
                                    for (int i = 0; i < data.size(); i++) {
                                        if (repairId.equals(data.get(i).getId())) {
                                            data.remove(i);
                                            break;
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                    stopProcess();

                                    noticeDelete();
                                    // Resetting count to 1 makes getNotices bump requestSeq, so
                                    // any page load still in flight from before the delete is
                                    // ignored.
                                    count=1;
                                    getNotices();
                                }else{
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

    /**
     * Loads the page held in count using the current filters. With count 1, the reply replaces the
     * whole list; with a larger count, it is appended. E.g. pull-up with count 3 sends pageNum 3
     * and adds its rows after the 40 already shown.
     */
    private void getNotices() {
        // -1 ends loading at once. The indicators are stopped so that a pull-up does not stay
        // spinning.
        if(count == -1){
            showCustomToast("没有更多数据了");
            stopListViewLoadMore();
            return;
        }
        if(count == 1){
            requestSeq++;
            data.clear();
            adapter.notifyDataSetChanged();
        }
        // Captured for each request. Both callbacks compare it with requestSeq, so only replies to
        // requests issued after the latest page-1 reset are applied.
        final int seq = requestSeq;
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("taskName", "qita");

        if(!TextUtils.isEmpty(startTime))
            params.addQueryStringParameter("startDate",startTime);

        if(!TextUtils.isEmpty(endTime))
            params.addQueryStringParameter("endDate",endTime);

        if(!TextUtils.isEmpty(premisesId))
            params.addQueryStringParameter("premisesId",premisesId);

        // count is never -1 here because of the check at the top.
        params.addQueryStringParameter("pageNum", count + "");
        params.addQueryStringParameter("officerUserId", AppConstants.TOKENINFO.getUserId());
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_MY_ACCEPT_REPAIR, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        if (seq != requestSeq) {
                            return;
                        }
                        try {
                            String jsonInfo = responseInfo.result.toString();
                            Logs.log("我的受理    其他**************************"+jsonInfo);
                            JSONObject jsonObject = new JSONObject(jsonInfo);
                            if(jsonObject.has("code") && jsonObject.optInt("code") == 200){
                                if(jsonObject.has("body")){
                                    RepairListCountVo vo = JSONBuilder.getBuilder()
                                            .jsonToObject(jsonObject.getString("body"),
                                                    RepairListCountVo.class);
                                    if(vo != null){
                                        // 20 is taken as the page size. A short page means the
                                        // server has no more, so count becomes -1; a full page of
                                        // 20 advances to the next page number, even if that next
                                        // page later comes back empty.
                                        if(vo.getRepairList().size() < 20){
                                            count = -1;
                                        }else{
                                            count++;
                                        }
                                        // The broadcast goes out before the rows are added and
                                        // carries the whole summary object. It is skipped when the
                                        // fragment has no activity, but the rows are still added.
                                        Intent intent = new Intent();
                                        intent.setAction(MyAcceptSchoolRepairActivity.UPDATE_MY_ACCEPT_SCHOOL_REPAIR_COUNT);
                                        intent.putExtra("obj",vo);
                                        if(getActivity() != null)
                                            getActivity().sendBroadcast(intent);
                                        data.addAll(vo.getRepairList());
                                        adapter.notifyDataSetChanged();
                                    }
                                }else{
                                    // A 200 reply without a body gives this toast and leaves count
                                    // unchanged, so the next pull asks for the same page again.
                                    showCustomToast("没有更多数据了");
                                }
                            }else if(jsonObject.has("code")
                                    && jsonObject.has("message")){
                                showCustomToast(jsonObject.optInt("code")
                                        + " : "
                                        + jsonObject.optString("message"));
                            }else{
                                showCustomToast("发送失败，稍后请重试");
                            }
                            // Reached on every reply that parses, so the spinner and both pull
                            // indicators stop whatever the outcome.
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
                        // A stale failure is ignored entirely, leaving the indicators to the newer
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
     * 停止列表的加载与刷新
     */
    private void stopListViewLoadMore(){
        // Both are stopped because the same callbacks end pull-up and pull-to-refresh loads alike.
        listView.stopLoadMore();
        listView.stopRefresh();
    }

}
