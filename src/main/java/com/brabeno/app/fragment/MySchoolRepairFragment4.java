/*
 * A fragment that shows the signed-in user's own repair requests as a paged, swipeable list and
 * lets permitted users delete them. getNotices fetches one page at a time into the shared data
 * list that the adapter renders, while count tracks which page comes next. Pull-to-refresh,
 * resuming after the stored change flag was set, and each successful delete all restart from page
 * 1; pull-up loads the next page. The swipe delete menu is attached only after checkAdmin's server
 * reply allows it, and the actual deletion is further gated by the permission read in onCreate.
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

public class MySchoolRepairFragment4 extends BaseFragment {

	/**
	 * Backing list owned by the adapter; it is mutated in place and followed by
	 * notifyDataSetChanged, so it must never be reassigned after initView.
	 */
	private List<Repair> data;
	private SchoolRepairAdapter adapter;
    /**
     * Read once per fragment creation, so a permission change takes effect only when the fragment
     * is recreated.
     */
    private boolean isDeleteValidate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDeleteValidate=judgePermission(ResourceId.PUBLISH_REPAIR_DELETE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.sr_fragment,container,false);
        initView(v);
        // Clears the change flag because the fresh load below already reflects current server
        // state; onResume reloads only when the flag later reads true.
        DbHelper.saveData(getActivity(),"repair","repairChange4","false");
        getNotices();
        checkAdmin();
        return v;
    }
    @Override
    public void onResume() {
        super.onResume();
        String changed=DbHelper.getData(getActivity(),"repair","repairChange4");
        // The flag is reset before reloading so a single change causes one reload, not one on
        // every resume.
        if(!TextUtils.isEmpty(changed)&&changed.equals("true")){
            DbHelper.saveData(getActivity(),"repair","repairChange4","false");
            count=1;
            data.clear();
            adapter.notifyDataSetChanged();
            getNotices();
        }
    }
    private XSwipeMenuListView listView;
    // next page to load; -1 once the last page has been received
    private int count=1;
    // Bumped whenever the list is cleared for page 1, so replies to earlier requests are ignored.
    private int requestSeq = 0;
    /**
     * Must run before getNotices or onResume touch data, adapter or listView, since all three are
     * created here.
     */
    private void initView( View v) {
        data=new ArrayList<>();
        listView=(XSwipeMenuListView) v.findViewById(R.id.xListView);
        adapter=new SchoolRepairAdapter(getActivity(),data);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Resetting count to 1 makes getNotices clear the list and bump requestSeq, so a
                // slower reply from an older page cannot append into the refreshed list.
                count=1;
                data.clear();
                adapter.notifyDataSetChanged();
                getNotices();
            }

            @Override
            public void onLoadMore() {
                // Uses whatever count holds; at -1 getNotices only shows the no-more-data toast
                // and stops the footer.
                getNotices();
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taken from the parent rather than data by index, because the list view can
                // report positions that include its header.
                Repair repair=(Repair)parent.getItemAtPosition(position);
                Intent intent=new Intent(getActivity(),SchoolRepairDetailActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("item",repair);
                intent.putExtras(bundle);
                startActivityForResult(intent,1101);

            }
        });
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Here position indexes data directly, and index 0 is the only item checkAdmin's
                // menu creator adds.
                Repair repair=data.get(position);
                switch (index) {
                    case 0:
                        if(isDeleteValidate) {
                            deleteReceiveById(repair.getId(), position);
                        }else{
                            showCustomToast("您没有删除报修的权限，如需要该权限，请联系您的管理员");
                        }
                        break;
                }
            }
        });
    }

    private void checkAdmin(){
        // Without a token id and user id no request is made, so no swipe menu is ever attached.
        if(AppConstants.TOKENINFO!=null&&!TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId())&&
                AppConstants.USERINFO!=null&&!TextUtils.isEmpty(AppConstants.USERINFO.getId())){
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
            HttpUtils httpUtils= HttpTools.getHttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.GET,Config.CHECK_ADMIN,params,new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        JSONObject json=new JSONObject(responseInfo.result);
                        if(json.optInt("code")==200){
                            // The delete menu is installed only for this exact body value; any
                            // other value leaves rows without a swipe menu and no message.
                            if(json.optInt("body")==2){
                                SwipeMenuCreator creator = new SwipeMenuCreator() {

                                    @Override
                                    public void create(SwipeMenu menu) {
                                        // create "delete" item
                                        SwipeMenuItem deleteItem = new SwipeMenuItem(
                                                getActivity().getApplicationContext());
                                        // set item background
                                        deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                                        // set item width
                                        deleteItem.setWidth(dp2px(90));
                                        deleteItem.setTitle("删除");
                                        deleteItem.setTitleSize(18);
                                        deleteItem.setTitleColor(Color.WHITE);
                                        // add to menu
                                        menu.addMenuItem(deleteItem);
                                    }
                                };
                                // Set asynchronously, so rows shown before the reply arrives get
                                // the menu only once the list rebuilds its views.
                                listView.setMenuCreator(creator);
                            }
                        }else{
                            // Non-200 replies surface the code and the server's
                            // exceptionDescription text in a toast.
                            showCustomToast("获取用户身份失败，错误码："+json.optInt("code")+"，错误信息："+json.optString("exceptionDescription"));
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
     * Deletes one repair on the server. When the response arrives, the row with this id is
     * looked up in data and removed locally.
     */
    private void deleteReceiveById(final String repairId,final int position) {
        // An empty id is rejected before any spinner or request starts.
        if (TextUtils.isEmpty(repairId)) {
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String url = Config.DELETE_REPAIR;
        RequestParams params = HttpTools.getRequestParams();
        // TOKENINFO is dereferenced without a null check here, so this path relies on a valid
        // token being present.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO
                .getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("repairId",  repairId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Sent as an HTTP DELETE with all values in the query string.
        httpUtils.send(HttpRequest.HttpMethod.DELETE, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        showCustomToast("数据异常，请稍后重试.");
                        stopProcess();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            // The raw result is converted with toString and parsed as JSON; a
                            // parse failure only hides the spinner and logs the stack trace.
                            String jsonStr = responseInfo.result.toString();
                            Logs.log("dogetMySendNotes**************************"
                                    + jsonStr);
                            JSONObject job = new JSONObject(jsonStr);

                            if (job.has("code")) {
                                // The row with this id is removed at once for feedback, then count
                                // is reset to 1 so the list reloads from the first page and paging
                                // restarts after the shift.
                                if (job.optInt("code")==200) {
                                    for (int i = 0; i < data.size(); i++) {
                                        if (repairId.equals(data.get(i).getId())) {
                                            data.remove(i);
                                            break;
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                    stopProcess();
                                    noticeDelete();
                                    count=1;
                                    getNotices();
                                } else {
                                    // Any non-200 code is reported with the server's message and
                                    // the list is left untouched.
                                    showCustomToast(job.optInt("code")+" "+job.optString("message"));
                                    stopProcess();
                                }
                            }
                            // Runs for every parsed reply, including one without a code field, so
                            // the spinner is always dismissed once parsing succeeds.
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Requests page count of the current user's repairs and appends it to data; count and
     * requestSeq are the shared state that ties refresh, load-more, resume and delete together.
     */
    private void getNotices() {
        // At -1 the last page is already loaded, so no request is made and the pull-up footer is
        // simply closed.
        if (count==-1){
            showCustomToast("没有更多数据了");
            stopListViewLoadMore();
            return;
        }
        // Starting from page 1 bumps the sequence and empties the list, so callers that already
        // cleared data still get the stale-reply guard.
        if(count==1){
            requestSeq++;
            data.clear();
            adapter.notifyDataSetChanged();
        }
        // Captured per request; the callbacks compare it against requestSeq to decide whether the
        // reply is still current.
        final int seq = requestSeq;
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // The same user id is sent both as the requester and as the creator filter, so only the
        // user's own repairs come back.
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("creatorUserId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("taskName", "userAudit");
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // Sent as a string; count is only ever 1 or higher when this line runs, because -1
        // returned earlier.
        params.addQueryStringParameter("pageNum","" + count);

        Logs.log(params);
        HttpUtils httpUtils= HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_MY_REPAIR_BY_USER_ID,params, new RequestCallBack<Object>(){


            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // A reply to a superseded request is dropped entirely, leaving spinner and footer
                // handling to the newer request's reply.
                if (seq != requestSeq) {
                    return;
                }
                try {
                    String jsonStr=responseInfo.result.toString();
                    Logs.log("我的报修待评价**************************"+jsonStr);
                    final JSONObject job = new JSONObject(jsonStr);
                    // Only code 200 is treated as success; other replies fall to the message or
                    // generic failure toasts below.
                    if (job.has("code")&&job.optInt("code")==200) {
                        if(job.has("body")){
                            // body is parsed into RepairListCountVo; a null result adds nothing
                            // and leaves count unchanged.
                            RepairListCountVo body= JSONBuilder.getBuilder().jsonToObject(job.getString("body"), RepairListCountVo.class);
                            if (body!=null){
                                // a page shorter than 20 entries is the last one
                                if (body.getRepairList().size()<20){
                                    showCustomToast("没有更多数据了");
                                    count=-1;
                                }else{
                                    // Example: page 1 returns 20 rows, so count becomes 2; if page
                                    // 2 then returns 7 rows, count becomes -1 and the next pull-up
                                    // makes no request.
                                    count++;
                                }
                                // Rows are appended after the count update, so the last short page
                                // is still shown.
                                data.addAll(body.getRepairList());
                                adapter.notifyDataSetChanged();
                            }
                        }else{
                            // A 200 reply without body keeps count as is, so pulling up again
                            // retries the same page.
                            showCustomToast("没有更多数据了");
                        }
                    }else if(job.has("code")&&job.has("message")){
                        showCustomToast(""+job.optInt("code")+" : "+job.optString("message"));
                    }else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // Both indicators are closed whatever the outcome, so the list never stays
                    // stuck in its refreshing or loading state.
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
                // Stale failures are ignored just like stale successes, so an old error cannot
                // close a newer request's spinner.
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
     * Ends both the pull-up footer and the pull-down header, because a load may have been started
     * by either gesture, or by neither.
     */
    private void stopListViewLoadMore() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

}
