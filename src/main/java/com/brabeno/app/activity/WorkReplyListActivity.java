/*
 * Shows the replies attached to one item as a pull-to-refresh list, loads them page by page from
 * the server, and lets the user delete a reply by swiping or open a screen to write a new one. The
 * launching intent fixes the item id, the group, the counterpart user, a homework marker and a
 * mode, and the mode picks which of two GET requests fills the list. Every load appends to one
 * shared data list. The first load, pull-to-refresh and a successful return from the reply screen
 * all clear that list first, while loading more passes the last item's id. After each change to
 * the list, the views are rebuilt over that same list.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.ReplyAdapter;
import com.brabeno.app.model.ReplyItem;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkReplyListActivity extends NormalActivity implements View.OnClickListener{

    /**
     * Backing list shared by the adapter, the swipe handler and both loaders; a refresh clears it
     * and each loaded page is appended to its end.
     */
    private List<ReplyItem> data = new ArrayList<>();
    private ReplyAdapter adapter;
    private boolean isFirsLoad = true;
    private XSwipeMenuListView listView;
    /**
     * Any non-empty value switches requests to moduleCode 7, marks the adapter, and makes the
     * reply button start the reply screen without waiting for a result.
     */
    private String fromHomework;//如果有该值表示从家庭作业跳到回复列表
    private String id;
    private String groupId;
    private int groupType;
    /**
     * Sent by getReplys as receivedUserId and forwarded unchanged to the reply screen.
     */
    private String sentUserId;//接收人
    /**
     * Request code for the reply screen; only the non-homework path uses it, so only that path
     * reloads on return.
     */
    private final static int ADD = 1000;
    /**
     * Result code that triggers a reload in onActivityResult; it is public so code outside this
     * class can use it.
     */
    public  final static int ADD_BACK = 1001;
    /**
     * Any other value makes every load path send no request, so the list stays empty.
     */
    private int type = 0;// 0: getReplys   1：getReplyAll
    /**
     * Set in onCreate and cleared by the first onResume, so the initial load runs once per created
     * instance rather than on every return to the screen.
     */
    private boolean isOnCreate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.work_reply_list_layout);
        // All extras are read before initViews, because initViews checks fromHomework when it
        // configures the adapter.
        fromHomework = getIntent().getStringExtra("fromHomework");
        id = getIntent().getStringExtra("id");
        groupId = getIntent().getStringExtra("groupId");
        groupType = getIntent().getIntExtra("groupType", 0);
        sentUserId = getIntent().getStringExtra("sentUserId");
        type = getIntent().getIntExtra("type",0);
        initTitle();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate){
            isOnCreate = false;
            // Without a group id nothing is requested and the list stays empty.
            if (!TextUtils.isEmpty(groupId)){
                // Clearing first means the first request goes out with no lastId and no
                // noticeUserId.
                data.clear();
                adapter.notifyDataSetChanged();
                if (type == 0){
                    getReplys("");
                }else if (type == 1){
                    getReplyAll("");
                }
            }
        }
    }

    /**
     * Shows the back button and the title; back clicks go to onClick, which finishes the activity.
     */
    private void initTitle() {
        ImageButton leftBtn = (ImageButton) findViewById(R.id.back_btn);
        TextView titleText = (TextView) findViewById(R.id.titleTxt);
        leftBtn.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("回复列表");
        titleText.setTextColor(getResources().getColor(R.color.white));
        titleText.setTextSize(18);

        leftBtn.setOnClickListener(this);
    }

    /**
     * Builds the adapter over the shared list and wires the swipe menu, the pull listeners and the
     * reply button. It is called again after each load or delete, so each call creates a fresh
     * adapter and registers these listeners again.
     */
    private void initViews(){

        listView = (XSwipeMenuListView) findViewById(R.id.listView);
        // 创建滑动出现的每个item
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Only view type 0 gets a menu, holding one delete item 90 dp wide, so rows of
                // other view types have no swipe actions.
                switch (menu.getViewType()){
                    case 0:
                        SwipeMenuItem delItem = new SwipeMenuItem(
                                getApplicationContext());
                        delItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                        delItem.setWidth(dp2px(90));
                        delItem.setTitle("删除");
                        delItem.setTitleSize(18);
                        delItem.setTitleColor(Color.WHITE);
                        menu.addMenuItem(delItem);
                        break;
                }
            }
        };

        adapter = new ReplyAdapter(this,data);
        // A null or empty homework marker leaves the adapter in its default mode.
        if (fromHomework != null && !"".equals(fromHomework)){
            adapter.setIsFromHomework(true);//是否是从家庭作业跳过来的。。
        }
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setMenuCreator(creator);
        // 划出事件监听.
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The item is captured here, so the OK handler deletes this reply by its own id
                // and group id.
                final ReplyItem item = data.get(position);
                // Index 0 is the delete item, the only one the creator adds.
                switch (index) {
                    case 0:
                        CustomDialog(context,"提示","确认删除该回复？",0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // The request is sent only from the OK button; cancel just closes
                                // the dialog.
                                deleteCommentById(item.getId(),item.getGroupId(),position);
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });

        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over: after clearing, the loader sends no lastId or noticeUserId,
                // and the new first page replaces the old content.
                data.clear();
                adapter.notifyDataSetChanged();
                if (type == 0){
                    getReplys("");
                }else if (type == 1){
                    getReplyAll("");
                }
            }

            @Override
            public void onLoadMore() {
                // Example: with replies whose ids are a, b and c loaded, lastId is c. With an
                // empty list, lastId stays empty and the request matches a refresh, except that
                // nothing is cleared.
                String lastId = "";
                if (data != null && data.size() > 0){
                    lastId = data.get(data.size()-1).getId();
                }
                if (type == 0){
                    getReplys(lastId);
                }else if (type == 1){
                    getReplyAll(lastId);
                }
            }
        });

        // The header add icon is hidden and the reply text is shown instead; its click opens the
        // reply screen through onClick.
        ImageView addContact = (ImageView) findViewById(R.id.add_notice);
        addContact.setVisibility(View.GONE);
        View tv_reply = findViewById(R.id.tv_reply);
        tv_reply.setVisibility(View.VISIBLE);
        tv_reply.setOnClickListener(this);
    }

    /**
     * Deletes one reply with a DELETE request that carries the user id, token id, group id and
     * reply id as query parameters. When the server answers code 200, it removes the row at
     * position.
     */
    private void deleteCommentById(String id,String groupId,final int position) {

        // Both ids are required; if one is missing, a toast is shown and neither a request nor the
        // progress indicator is started.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(groupId)) {
            showCustomToast("id不能为空");
            return;
        }

        showProcess();
        String url = Config.DELETE_REPLY;
		RequestParams params = HttpTools.getRequestParams();

        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("groupId", groupId);
        params.addQueryStringParameter("id", id);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE,
                url,
                params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("dogetMySendNotes**************************" + result);
                            JSONObject ob = new JSONObject(result);
                            // A reply without a code key changes nothing and shows no message;
                            // only the progress indicator is stopped.
                            if (ob.has("code")) {
                                if (ob.optInt("code") == 200) {//删除成功
                                    // position is the index from the swipe click, so the row at
                                    // that index in the current list is removed; initViews then
                                    // rebuilds the list view over the shortened list.
                                    data.remove(position);
                                    initViews();
                                } else {
                                    // Example: code 500 with message x shows 500 x.
                                    showCustomToast(ob.optInt("code") + " " + ob.optString("message"));
                                }
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            showCustomToast("删除失败，请稍后重试.");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        showCustomToast("删除失败，请稍后重试.");
                        stopProcess();
                    }

                });
    }

    /**
     * 获取回复列表
     */
    private void getReplys(String lastId){

        // Loads one page of replies for the item, filtered by the current user as sender and by
        // the sentUserId extra as receiver.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("groupType", groupType + "");
        params.addQueryStringParameter("groupId", groupId);
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        String url = "";
        // Homework replies use moduleCode 7, send the token id and go to GET_REPLY; other replies
        // use moduleCode 16 and GET_REPLY_LIST_BY_ID without a token id.
        if (fromHomework != null && !"".equals(fromHomework)){
            params.addQueryStringParameter("moduleCode", "7");//家庭作业的moduleCode
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            url = Config.GET_REPLY;
        }else{//其他moduleCode=16
            params.addQueryStringParameter("moduleCode", "16");
            //非家庭作业
            url = Config.GET_REPLY_LIST_BY_ID;
        }
        params.addQueryStringParameter("moduleId", id);
        // The current user goes out as sentUserId and the field sentUserId goes out as
        // receivedUserId.
        params.addQueryStringParameter("sentUserId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("receivedUserId", sentUserId );
        // When the list has items, noticeUserId is the last item's id. During load more this
        // equals lastId, and after a refresh both are absent because the list was just cleared.
        if (data.size()>0){
            params.addQueryStringParameter("noticeUserId", data.get(data.size()-1).getId());
        }
        if (!TextUtils.isEmpty(lastId)){
            params.addQueryStringParameter("lastId", lastId);
        }

        Log.i("xpf","获取工作安排回复列表************************** groupId:   " + groupId);
        Log.i("xpf","获取工作安排回复列表************************** moduleId:   " + id);
        Log.i("xpf","获取工作安排回复列表************************** sentUserId:   " + AppConstants.TOKENINFO.getUserId());
        Log.i("xpf","获取工作安排回复列表************************** receivedUserId:   " + sentUserId);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                url, params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            // The progress indicator and the pull header and footer are stopped
                            // before parsing, so they stop whatever the answer holds.
                            stopProcess();
                            stopListViewLoadMore();
                            String result = responseInfo.result.toString();
                            Logs.log("获取工作安排回复列表1v1**************************" + result);
                            JSONObject object = new JSONObject(result);
                            // Only code 200 with a body array adds rows. An empty page is reported
                            // only during load more, so an empty first page leaves the list blank
                            // without a message.
                            if (object.has("code") && object.optInt("code") == 200){
                                if (object.has("body")){
                                    JSONArray array = object.getJSONArray("body");
                                    // The body array is turned into ReplyItem objects, and a null
                                    // result is handled like an empty page.
                                    List<ReplyItem> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(),ReplyItem.class);
                                    if (list != null && list.size() > 0){
                                        listView.setPullLoadEnable(true);
                                        data.addAll(list);
                                        // initViews rebuilds the adapter over the grown list,
                                        // which is what makes the new rows appear.
                                        initViews();
                                    }else {
                                        if (!TextUtils.isEmpty(lastId)){
                                            showCustomToast("没有更多回复哦");
                                        }
                                    }

                                }else {
                                    showCustomToast("获取数据失败");
                                }
                            }else if (object.has("code") && object.has("message")){
                                showCustomToast(object.optInt("code")+" : "+object.optString("message"));
                            }else {
                                showCustomToast("获取数据失败，稍后请重试");
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON only stops the indicators; no message
                            // is shown.
                            stopProcess();
                            stopListViewLoadMore();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        stopListViewLoadMore();
                        showCustomToast("获取数据失败");
                        stopListViewLoadMore();
                    }
                }
        );

    }

    @Override
    public void onClick(View v) {
        // title_left_text and back_btn both close the screen.
        switch (v.getId()){
            case R.id.title_left_text:
            case R.id.back_btn://返回
                finish();
                break;
            case R.id.tv_reply://发表回复
                Intent intent = new Intent();
                intent.setClass(this,WorkPlanReplyActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("groupId", groupId);
                intent.putExtra("groupType",groupType);
                intent.putExtra("sentUserId",sentUserId);
                // The homework path starts the reply screen without a request code, so
                // onActivityResult never sees its result and the list is not reloaded on return.
                if (fromHomework != null && !"".equals(fromHomework)) {
                    intent.putExtra("fromHomework", "fromHomework");
                    startActivity(intent);
                } else {
                    startActivityForResult(intent,ADD);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of ADD_BACK for the ADD request reloads the list; the parameter named data
        // hides the field, hence this.data.
        switch (requestCode){
            case ADD:
                if (resultCode == ADD_BACK){//提交成功返回
                    this.data.clear();
                    adapter.notifyDataSetChanged();
                    if (type == 0){
                        getReplys("");
                    }else if (type == 1){
                        getReplyAll("");
                    }
                }
                break;
        }
    }

    /**
     * Stops both the load-more footer and the refresh header, whichever gesture started the load.
     */
    private void stopListViewLoadMore(){
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    private void getReplyAll(String lastId) {

        // Loads one page of all replies for the item in the group from GET_REPLY. It always sends
        // the token id and omits the sender, receiver and noticeUserId filters that getReplys
        // adds; the module code follows the homework marker as in getReplys.
        showProcess();
        String url = Config.GET_REPLY;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("groupId", groupId);
        params.addQueryStringParameter("groupType", groupType +"");
        if (fromHomework != null && !"".equals(fromHomework))
            params.addQueryStringParameter("moduleCode", "7");//家庭作业的moduleCode
        else
            params.addQueryStringParameter("moduleCode", "16");//其他moduleCode
        params.addQueryStringParameter("moduleId", id);
        if (!TextUtils.isEmpty(lastId))
            params.addQueryStringParameter("lastId",lastId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                url, params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        // The indicators stop before parsing begins, so a malformed body still
                        // ends the pull animation.
                        stopProcess();
                        stopListViewLoadMore();
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("获取工作安排回复列表all**************************" + result);
                            JSONObject object = new JSONObject(result);
                            // Response handling matches getReplys: only code 200 with a body adds
                            // rows, and the no-more toast appears only when lastId was sent.
                            if (object.has("code") && object.optInt("code") == 200){
                                if (object.has("body")){
                                    JSONArray array = object.getJSONArray("body");
                                    List<ReplyItem> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(),ReplyItem.class);
                                    if (list != null && list.size() > 0){
                                        listView.setPullLoadEnable(true);
                                        data.addAll(list);
                                        initViews();
                                    }else {
                                        if (!TextUtils.isEmpty(lastId)){
                                            showCustomToast("没有更多回复哦");
                                        }
                                    }
                                }else {
                                    showCustomToast("获取数据失败");
                                }
                            }else if (object.has("code") && object.has("message")){
                                showCustomToast(object.optInt("code")+" : "+object.optString("message"));
                            }else {
                                showCustomToast("获取数据失败，稍后请重试");
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            stopListViewLoadMore();
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String msg) {
                        stopProcess();
                        stopListViewLoadMore();
                        showCustomToast("获取数据失败");
                    }

                });
    }
}
