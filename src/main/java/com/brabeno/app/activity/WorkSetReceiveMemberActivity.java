/*
 * Shows and edits the list of report receivers attached to one leader configuration. The first
 * onResume reads groupId, configId and groupType from the launching Intent, builds the title and
 * list, then loads the receivers from the server by configId. Tapping the list footer opens
 * SelectMembersActivity with the user ids already listed. When it returns with ADD_MEMBER_BACK,
 * the list is fetched again. Swiping a row offers a delete button that sends a DELETE request and
 * removes that row once the server answers with code 200. The adapter, footer, swipe handler and
 * HTTP callbacks all share the one data list.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.WorkSetReceiveMembersAdapter;
import com.brabeno.app.model.GroupUserConfigs;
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

/**
 * 设置领导接收人
 */
public class WorkSetReceiveMemberActivity extends NormalActivity implements View.OnClickListener {


    /**
     * Request code for the member selection screen; onActivityResult reloads only when this and
     * ADD_MEMBER_BACK both match.
     */
    public static final int ADD_MEMBER = 203;

    /**
     * Result code the selection screen must return for the list to be refetched.
     */
    public static final int ADD_MEMBER_BACK = 204;

    private String groupId;

    private String configId;

    private int groupType;

    /**
     * Set in onCreate and cleared on the first onResume, so setup and loading run once; later
     * resumes, such as returning from the selection screen, keep the existing views.
     */
    private boolean isOnCreate = false;

    private WorkSetReceiveMembersAdapter adapter;

    /**
     * The same list instance is handed to the adapter, so it is refilled with clear and addAll and
     * never reassigned; otherwise the adapter would keep showing the old list.
     */
    private List<GroupUserConfigs> data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.work_my_collection_layout);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;

            // Extras are read here rather than in onCreate; a missing configId makes getAllUsers
            // show a toast and skip the request.
            groupId = getIntent().getStringExtra("groupId");
            configId = getIntent().getStringExtra("configId");
            groupType = getIntent().getIntExtra("groupType", 0);

            initTitle();
            initViews();
            setData();
        }
    }

    private void initTitle() {
        ImageButton leftIb = (ImageButton) findViewById(R.id.ntive_page_top_ll_left_arrow_bt);
        TextView titleTxt = (TextView) this.findViewById(R.id.titleTxt);
        leftIb.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("选择汇报接收人");
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(18);
        leftIb.setOnClickListener(this);
    }

    private void initViews() {

        // Created before the adapter because the adapter is built around this reference.
        data = new ArrayList<GroupUserConfigs>();

        XSwipeMenuListView listview = (XSwipeMenuListView) this.findViewById(R.id.work_my_collection_lv);
        adapter = new WorkSetReceiveMembersAdapter(this, data);
        listview.setAdapter(adapter);
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(false);


        LinearLayout footview = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.work_set_receiver_listview_footer, null, true);


        footview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the configId read on the first resume, together with the current rows, to
                // the selection screen.
                checkMember(configId);
            }
        });
        listview.addFooterView(footview);
        // Each row's swipe menu holds a single item, so index 0 is the only case the click
        // listener handles.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {

                SwipeMenuItem remarkItem = new SwipeMenuItem(getApplicationContext());
                remarkItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));

                // Width given as 90 dp and converted to pixels for the current screen density.
                remarkItem.setWidth(dp2px(90));
                remarkItem.setTitle("删除");
                remarkItem.setTitleSize(18);
                remarkItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(remarkItem);
            }
        };

        listview.setMenuCreator(creator);

        listview.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {

                // The row's own id, not its userId, identifies the record to delete on the server.
                GroupUserConfigs item = data.get(position);
                switch (index) {
                    case 0:

                        deleteUserById(item.getId(), position);
                        break;
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        // The back arrow and the title_left_text view both close the screen; any other id is
        // ignored.
        int id = v.getId();
        switch (id) {
            case R.id.ntive_page_top_ll_left_arrow_bt:
                finish();
                break;
            case R.id.title_left_text:
                finish();
                break;

            default:
                break;
        }
    }

    private void setData() {

        getAllUsers();
    }


    /**
     * 选择群组成员
     */
    private void checkMember(String configId) {

        // Joins the current userIds into a comma list. With users 5 and 9 this builds "5,9," and
        // trims it to "5,9"; an empty list gives an empty string.
        String ids = "";
        for (int i = 0; i < data.size(); i++) {

            ids += data.get(i).getUserId() + ",";
        }
        String idsString = ids;
        // The length check keeps substring from being called with end index -1 when no rows exist.
        if (ids.length() > 0) {
            idsString = ids.substring(0, ids.length() - 1);

        }

        Intent intent = new Intent(context,
                SelectMembersActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("type", "workSetAddMember");
        intent.putExtra("ids", idsString);
        intent.putExtra("configId", configId);

        // The selection screen's answer is handled in onActivityResult, which decides whether to
        // refetch.
        startActivityForResult(intent, ADD_MEMBER);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result, such as a cancelled return, leaves the list as it is.
        if (requestCode == ADD_MEMBER && resultCode == ADD_MEMBER_BACK) {

            getAllUsers();

        }
    }

    /**
     * 根据领导配置ID 获取所有的汇报人
     */
    public void getAllUsers() {

        // Without a configId there is nothing to query, so the user gets a toast and no request is
        // sent.
        if (TextUtils.isEmpty(configId)) {
            showCustomToast("领导id为空");
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        String url = Config.GET_USER_LEADER_CONFIG;
        // The session's userId and tokenId go with every request, alongside the configId being
        // viewed.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("configId", configId);
        Logs.log("doAddNotice************************** userID: " + AppConstants.TOKENINFO.getUserId());
        Logs.log("doAddNotice************************** groupId: groupType  " + groupType);
        Logs.log("doAddNotice************************** groupId:   groupId " + groupId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {

                try {
                    String json = responseInfo.result.toString();
                    Logs.log("根据领导配置ID 获取所有汇报人配置**************************" + json);
                    JSONObject jo = new JSONObject(json);
                    // When the reply nests its status inside exceptionInfo, code, message and body
                    // are read from that inner object instead.
                    if (jo.has("exceptionInfo")) {
                        jo = jo.getJSONObject("exceptionInfo");
                    }
                    // Success needs code 200 and a body array. An empty or null parsed list leaves
                    // the current rows in place instead of clearing them.
                    if (jo.has("code") && jo.optInt("code") == 200 && jo.has("body")) {//获取数据成功
                        JSONArray array = jo.getJSONArray("body");
                        List<GroupUserConfigs> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), GroupUserConfigs.class);
                        if (list != null && list.size() != 0) {
                            data.clear();
                            data.addAll(list);
                            adapter.notifyDataSetChanged();
                        }

                    } else {// 如果获取失败了
                        // A missing code reads as 0, so the toast shows, for example, "0 "
                        // followed by any message.
                        showCustomToast(jo.optInt("code") + " " + jo.optString("message"));

                    }
                    // The progress indicator is stopped on success, on a server error code, on a
                    // JSON parse error, and in onFailure.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network or HTTP failures only show a generic toast; the rows already shown are
                // kept.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }



/**
 * 删除某个领导配置下的汇报人
 *
 */
public void deleteUserById(String id, final int position) {
    // The row object is taken at click time so the later callback can remove it by identity.
    final GroupUserConfigs target = data.get(position);
    RequestParams params = HttpTools.getRequestParams();
    // Sent as an HTTP DELETE whose parameters all travel in the query string.
    String url = Config.DELET_USER;
    params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
    params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
    params.addQueryStringParameter("id", id);
    Logs.log("doAddNotice************************** userID: " + AppConstants.TOKENINFO.getUserId());
    Logs.log("doAddNotice************************** id:   " + id);

    HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {

        @Override
        public void onSuccess(ResponseInfo<Object> responseInfo) {

            try {
                String json = responseInfo.result.toString();
                Logs.log("删除领导配置下所有汇报人**************************" + json);
                JSONObject jo = new JSONObject(json);
                // The same exceptionInfo unwrapping is applied as when loading the list.
                if (jo.has("exceptionInfo")) {
                    jo = jo.getJSONObject("exceptionInfo");
                }
                // Deletion counts as successful on code 200 alone; no body is required.
                if (jo.has("code") && jo.optInt("code") == 200) {//获取数据成功

                    // Removes the row object captured when the menu was clicked, so earlier
                    // removals that shift positions do not affect which row is removed.
                    data.remove(target);
                    adapter.notifyDataSetChanged();

                } else {// 如果获取失败了
                    // On a non-200 code the row stays in the list and the server's code and
                    // message are shown.
                    showCustomToast(jo.optInt("code") + " " + jo.optString("message"));

                }
                stopProcess();
            } catch (JSONException e) {
                stopProcess();
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(HttpException e, String s) {
            // On a failed request the row is kept, so the user can swipe and try the delete again.
            stopProcess();
            showCustomToast("获取数据失败");
        }
    });
}


 }
