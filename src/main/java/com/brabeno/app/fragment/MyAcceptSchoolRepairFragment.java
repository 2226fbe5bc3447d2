/*
 * Shows a paged list of repair requests in which the signed-in user is the officer, with optional
 * filters for start date, end date and building. Page loads go through getNotices, which keeps the
 * next page number in count and uses requestSeq to drop replies from superseded requests. A
 * successful reply appends its rows to the shared list and broadcasts the parsed result to the
 * host activity. A reload from page 1 starts on view creation, pull-to-refresh, a "true"
 * repairChange2 flag seen on resume, a filter message from the host activity, a successful delete,
 * or a matching broadcast. checkAdmin decides whether the swipe delete menu is installed, and the
 * permission read in onCreate decides whether pressing it sends a delete.
 */
package com.brabeno.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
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

/**
 * 
 *  我的受理
 */
public class MyAcceptSchoolRepairFragment extends BaseFragment {

    /**
     * The same list backs the adapter, so every clear, addAll or remove on it is followed by
     * notifyDataSetChanged to keep the rows in step.
     */
    private List<Repair> data;
    private SchoolRepairWorkAdapter adapter;
    private XSwipeMenuListView listView;
    private boolean isDeleteValidate;//删除权限验证标识
    // 控制分页查询
    private int count = 1;
    MyAcceptSchoolRepairActivity mActivity;//父Activity
    /**
     * Empty or null filter values are left out of the request, because getNotices adds each one
     * only when TextUtils.isEmpty is false.
     */
    private String startTime = "";
    private String endTime = "";
    private String premisesId = "";//按楼筛选
    // Bumped whenever the list is cleared for page 1, so replies to earlier requests are ignored.
    private int requestSeq = 0;
    /**
     * The delete permission is read once, at creation, so a permission change only takes effect
     * when the fragment is created again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 验证权限
        isDeleteValidate = judgePermission(ResourceId.PUBLISH_REPAIR_DELETE);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sr_fragment,container,false);
        //初始化view
        initView(view);
        //赋值Activity
        mActivity = (MyAcceptSchoolRepairActivity) getActivity();
        // The cast above throws ClassCastException unless the host is
        // MyAcceptSchoolRepairActivity. Handing it this handler lets its search send new filters
        // as message 100.
        mActivity.setHandler(mHandler);
        //初始化搜索条件
        Bundle b = getArguments();
        // Bundle.getString gives null for a missing key, and getNotices treats null like an empty
        // filter.
        if(b != null){
            startTime = b.getString("start");
            endTime = b.getString("end");
            premisesId = b.getString("premisesId");
            Log.i("startTime",startTime);
            Log.i("endTime",endTime);
        }
        // 从第一页开始请求
        count = 1;
        //验证权限
        checkAdmin();
        // This first-page load already shows any earlier change, so the flag is reset here.
        DbHelper.saveData(getActivity(), "repair", "repairChange2", "false");
        //请求我的受理
        getNotices();
        return view;
    }

    /**
     * When another screen has set repairChange2 to "true", the flag is reset first, so one change
     * causes only one reload. Then the list is reloaded from page 1.
     */
    @Override
    public void onResume() {
        super.onResume();
        String isclean = DbHelper.getData(getActivity(), "repair","repairChange2");
        if(!TextUtils.isEmpty(isclean)&&isclean.equals("true")){
            DbHelper.saveData(getActivity(), "repair", "repairChange2", "false");
            count=1;
            data.clear();
            adapter.notifyDataSetChanged();
            getNotices();
        }
    }

    //初始化
    private void initView(View view) {
        // initView must run before anything touches data, adapter or listView, which is why
        // onCreateView calls it first.
        data = new ArrayList<>();
        listView = (XSwipeMenuListView) view.findViewById(R.id.lv_sr_fragment);
        adapter = new SchoolRepairWorkAdapter(getActivity(), data);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            // Refresh starts over at page 1. getNotices clears the list again and bumps
            // requestSeq, so any reply still in flight is ignored.
            @Override
            public void onRefresh() {
                count = 1;
                data.clear();
                adapter.notifyDataSetChanged();
                getNotices();
            }

            // Load more asks for the page held in count. After a short page count is -1, so
            // getNotices only shows the no-more toast and stops the spinners.
            @Override
            public void onLoadMore() {
                getNotices();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked Repair goes whole to the detail screen as a Serializable extra under
                // "item", opened with request code 1101.
                Repair m2=(Repair)parent.getItemAtPosition(position);
                Intent intent=new Intent(getActivity(),SchoolRepairDetailActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("item", m2);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1101);
            }
        });
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener()
        {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the single delete item that checkAdmin's menu creator adds. That
                // creator is installed only when the server check passes, and the local permission
                // is checked again here before any request is sent.
                Repair m =data.get(position);
                switch (index) {
                    case 0:// 删除
                        if (isDeleteValidate) {
                            deleteReceiveById(m.getId(),position);// 删除
                        } else {
                            showCustomToast("您没有删除报修的权限，如需要该权限，请联系您的管理员");

                        }
                        break;
                }
            }
        });
    }
    /**
     * Without both a token id and a user id the check is skipped and no menu creator is installed.
     */
    private void checkAdmin(){
        if(AppConstants.TOKENINFO!=null&&!TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId())
                &&AppConstants.USERINFO!=null&&!TextUtils.isEmpty(AppConstants.USERINFO.getId())){
        } else {
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.CHECK_ADMIN, params,new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                JSONObject obj = null;
                try {
                    obj = new JSONObject(responseInfo.result);
			/* 成功 */
                    if (obj.optInt("code") == 200) {
                        // optInt gives 0 for a missing or non-numeric body. Only a value of 2
                        // installs a creator that gives each row one red delete item 90 dp wide;
                        // any other value leaves the list without one.
                        int is_admin = obj.optInt("body");
                        if(is_admin==2){
                            SwipeMenuCreator creator=new SwipeMenuCreator() {

                                @Override
                                public void create(SwipeMenu menu) {
                                    SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity().getApplicationContext());
                                    deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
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
                        // A non-200 reply shows both its code and its exceptionDescription. A JSON
                        // parse error only prints the stack trace.
                        showCustomToast("获取用户身份失败，错误码：" + obj.optInt("code") + "，错误信息："
                                + obj.optString("exceptionDescription"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String errorMsg) {
                showCustomToast("获取用户身份失败："+error+","+errorMsg);

            }
        });
    }


    /***
     * 删除接口
     */
    private void deleteReceiveById(final String id,final int position) {
        // The id check comes before showProcess, so an empty id never leaves the progress
        // indicator showing.
        if (TextUtils.isEmpty(id)) {
            showCustomToast("id不能为空");
            return;
        }
        showProcess();

        String url = Config.DELETE_REPAIR;
        RequestParams params = HttpTools.getRequestParams();
        // Every parameter goes in the query string, including on this HTTP DELETE request.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("repairId",id );

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("dogetMySendNotes**************************" + result);
                            JSONObject obj = new JSONObject(result);
                            if (obj.has("code")) {
                            /* 成功 */
                                if (obj.optInt("code") == 200) {
                                    // This removes the row with this id from the current list, then
                                    // reloads from page 1. That reload clears the list again, so the
                                    // local remove only bridges the gap until the new data arrives.
                                    for (int i = 0; i < data.size(); i++) {
                                        if (id.equals(data.get(i).getId())) {
                                            data.remove(i);
                                            break;
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                    stopProcess();
                                    noticeDelete();
                                    // Resetting count to 1 makes getNotices bump requestSeq and
                                    // clear the list, so a load-more reply still in flight cannot
                                    // append rows that predate the delete.
                                    count = 1;
                                    getNotices();
                                } else {
                                    showCustomToast(obj.optInt("code")
                                            + " " + obj.optString("message"));
                                    stopProcess();
                                }
                            }
                            // stopProcess runs on every parsed reply, including one with no code
                            // field, which shows no toast at all.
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
    /***
     * 获取所有报修
     */
    private void getNotices() {
        // count holds the page to request next: 1 for the first page, 2 or more after a full page,
        // and -1 once a page came back short.
        if(count == -1){
            showCustomToast("没有更多数据了");
            stopListViewLoadMore();
            return;
        }
        if(count == 1){
            // Example trace: a load-more is sent with seq 3, then a refresh raises requestSeq to
            // 4. When the seq 3 reply arrives it fails the check in onSuccess and is dropped, so
            // old rows never mix into the new list.
            requestSeq++;
            data.clear();
            adapter.notifyDataSetChanged();
        }
        final int seq = requestSeq;
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // userId and officerUserId are both set to the token's user id.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("officerUserId", AppConstants.TOKENINFO.getUserId());
        if(!TextUtils.isEmpty(startTime)){
            params.addQueryStringParameter("startDate", startTime);
        }
        if(!TextUtils.isEmpty(endTime)){
            params.addQueryStringParameter("endDate", endTime);
        }
        if(!TextUtils.isEmpty(premisesId)){
            params.addQueryStringParameter("premisesId", premisesId);
        }
        // count cannot be -1 here, because that case returned above.
        params.addQueryStringParameter("pageNum", ""+count);
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_ALL_RELATED, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        // A reply from a superseded request returns here, before it touches the
                        // list, the spinners or the progress indicator.
                        if (seq != requestSeq) {
                            return;
                        }
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("我的受理全部**************************" + result);
                            JSONObject obj = new JSONObject(result);
                            if (obj.has("code") && obj.optInt("code") == 200) {
                                if (obj.has("body")) {
                                    RepairListCountVo vo = JSONBuilder.getBuilder()
                                            .jsonToObject(obj.getString("body").toString(),
                                                    RepairListCountVo.class);
                                    if (vo != null) {
                                        // The page size is taken to be 20. A reply with 20 rows
                                        // moves count from 1 to 2, so the next load asks for page
                                        // 2. A reply with 7 rows, or 0, sets count to -1 and ends
                                        // paging. A full last page costs one more request, which
                                        // returns fewer rows.
                                        if(vo.getRepairList().size()<20) count = -1;
                                        else count ++;
                                        //通知activity刷新数据
                                        Intent intent = new Intent();
                                        // The host activity receives the whole parsed result under
                                        // "obj". The null check covers a reply that arrives after
                                        // the fragment has detached.
                                        intent.setAction(MyAcceptSchoolRepairActivity.UPDATE_MY_ACCEPT_SCHOOL_REPAIR_COUNT);
                                        intent.putExtra("obj",vo);
                                        if (getActivity() != null) {
                                            getActivity().sendBroadcast(intent);
                                        }
                                        data.addAll(vo.getRepairList());
                                        adapter.notifyDataSetChanged();
                                        stopProcess();
                                    }
                                }else{
                                    // A 200 reply without a body is reported as no more data.
                                    // count is left unchanged, so the same page is asked for again
                                    // on the next load.
                                    showCustomToast("没有更多数据了");
                                }
                            }else if(obj.has("code") && obj.has("message") ){
                                showCustomToast(obj.optInt("code") + " : "
                                        + obj.optString("message"));
                            }else{
                                showCustomToast("发送失败，稍后请重试");
                            }
                            // Both spinners and the progress indicator stop on every reply that
                            // parses, and the catch below does the same when parsing fails.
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
                        // A failure from a superseded request is ignored too, so it cannot show a
                        // toast over the newer load.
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
     * One method stops both list states, because the same callback ends both a pull-to-refresh and
     * a load-more.
     */
    private void stopListViewLoadMore() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }
    //搜索框处理
    public Handler mHandler = new Handler(){
        // Only message 100 is handled. Its data Bundle carries the new filters, and a missing key
        // becomes null, which getNotices leaves out. Setting count to 1 makes getNotices clear the
        // list and bump requestSeq before it loads the filtered first page.
        @Override
        public void handleMessage(Message msg) {
            // 调用接口
            if (msg.what == 100) {
                startTime = msg.getData().getString("start");
                endTime = msg.getData().getString("end");
                premisesId = msg.getData().getString("premisesId");
                Log.i("Handler==startTime",String.valueOf(startTime));
                Log.i("Handler==endTime",String.valueOf(endTime));
                count = 1;
                getNotices();
            }
        };
    };
    //收到广播后刷新
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        // Only intents whose action is "ACTION_REPARI" trigger a reload from page 1; any other
        // action is ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            if("ACTION_REPARI".equals(intent.getAction())){
                count = 1;
                data.clear();
                adapter.notifyDataSetChanged();
                getNotices();
            }
        }
    };
}
