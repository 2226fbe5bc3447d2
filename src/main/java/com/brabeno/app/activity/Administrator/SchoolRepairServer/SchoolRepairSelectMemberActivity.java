/*
 * Lets an administrator pick people from the college's organizations to add to a repair team,
 * either as acceptors (type 0) or as repair workers (type 1). On first resume it reads the team,
 * the type and the already-chosen user ids from the intent, fetches the organization list, then
 * fires one member request per organization; a shared counter tracks outstanding replies and, once
 * it reaches zero, the check flags in isCheck are sized to each group's member list. An expandable
 * list shows organizations as groups and their members as checkable children. Search filters a
 * serialized copy of dataAll off the main thread and posts the result back through mHandler.
 * Submitting turns checked members not already chosen into officer or worker objects and opens the
 * next screen for a result, whose codes are passed back to the caller.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.model.Team;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.model.TeamWorker;
import com.brabeno.app.model.User;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolRepairSelectMemberActivity extends NormalActivity implements View.OnClickListener {


    /**
     * Groups currently shown, one map per organization holding the Organization under "org" and
     * its List of OrganEmployeeBean under "member"; the adapter and isCheck are both indexed by
     * position in this list.
     */
    private List<Map<String, Object>> data;
    /**
     * Unfiltered source that both search paths rebuild data from; it starts with one empty map per
     * organization, and empty maps are dropped whenever data is rebuilt from it.
     */
    private List<Map<String, Object>> dataAll = new ArrayList<Map<String, Object>>();
    private MyAdapter adapter;
    /**
     * Officers built on submit when type is 0; cleared at the start of each submit so repeated
     * taps do not accumulate entries.
     */
    private List<TeamOfficer> updata = new ArrayList<TeamOfficer>();
    private List<TeamWorker> updata2 = new ArrayList<TeamWorker>();
    private int type = 0;// 维修工 报修受理人员
    /**
     * Number of member requests still outstanding; the flag arrays are only sized once every
     * request has answered and this reaches zero.
     */
    private int count = 0;

    public SchoolRepairSelectMemberActivity() {
        super();
        // data is created here, so the adapter can read it before any response arrives.
        data = new ArrayList<Map<String, Object>>();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks a fresh creation so onResume runs its setup only once and not again when returning
        // from the next screen.
        isOnCreate = true;
        setContentView(R.layout.sr_select_member);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
            // item, type and select must be read before initTitle and initViews, since the title
            // text, the header label and the checkbox rules depend on them.
            item = (Team) getIntent().getSerializableExtra("item");
            type = getIntent().getIntExtra("type", 0);
            // select holds user ids already on the team; those members are shown as locked and
            // skipped on submit.
            select = getIntent().getStringArrayListExtra("select");
            initTitle();
            initViews();

            getAllTeam();
        }
    }


    private boolean isOnCreate;
    private Team item;
    private ArrayList<String> select;

    private void initTitle() {
        ImageButton iv_left_button = (ImageButton) findViewById(R.id.btn_left);
        TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
        iv_left_button.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        // type 1 selects the repair-worker title; any other value gets the acceptor title.
        titleTxt.setText(type == 1 ? "添加维修工"
                : "添加受理人");
        titleTxt.setTextColor(getResources().getColor(
                R.color.white));
        titleTxt.setTextSize(18);
        iv_left_button.setOnClickListener(this);
        TextView tv_right_text = (TextView) findViewById(R.id.tvSubmit);
        tv_right_text.setText("提交");
        tv_right_text.setTextColor(Color.WHITE);
        tv_right_text.setVisibility(View.VISIBLE);
        tv_right_text.setOnClickListener(this);
        TextView tv_reply = (TextView) findViewById(R.id.tv_reply);
        tv_reply.setText("");
        if (item != null && item.getName() != null) {
            tv_reply.setText(item.getName());
        }
        tv_reply.setTextColor(Color.WHITE);
    }

    @Override
    public void onClick(View v) {
        // Dispatches taps for the title bar buttons registered in initTitle and any others bound
        // to this listener.
        switch (v.getId()) {
            case R.id.tvSubmit:
                // type 0 submits acceptors and type 1 submits workers; any other type makes the
                // submit button do nothing.
                if (type == 0) {
                    updateOfficer();
                } else if (type == 1) {
                    updateWorker();
                }
                break;
            case R.id.title_left_text:
                finish();
                break;
            case R.id.tv_reply:
                Intent intent1 = new Intent();
                // Passes the current group count to the add-team screen as "num".
                intent1.setClass(this, SchoolRepairAddTeamActivity.class).putExtra("num", data.size());
                startActivity(intent1);
                break;
            case R.id.btn_left:
                finish();
                break;
            default:
                break;
        }
    }

    ExpandableListView mainlistview = null;
    /**
     * Check flags per group and member, isCheck[group][member]; it starts empty and is rebuilt by
     * getOrgPeopleData, resetChecks and the search handler so its row lengths match each group's
     * member count.
     */
    private boolean isCheck[][] = new boolean[0][0];

    private void initViews() {
        mainlistview = (ExpandableListView) findViewById(R.id.listView1);
        adapter = new MyAdapter();
        mainlistview.setAdapter(adapter);
        mainlistview.setGroupIndicator(null);

        search_edit = (EditText) findViewById(R.id.search_edit);
        // Searching is triggered only by the keyboard's search action, not on each keystroke.
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    closeSoftKeyboard();

                    final String key = search_edit.getText().toString();
                    // An empty key restores the full list on the main thread without a background
                    // step; empty placeholder maps are removed so only loaded organizations
                    // reappear.
                    if (TextUtils.isEmpty(key)) {
                        data.clear();
                        adapter.notifyDataSetChanged();
                        List<Map<String, Object>> newData = new ArrayList<Map<String, Object>>();
                        newData.addAll(dataAll);
                        for (int i = 0; i < dataAll.size(); i++) {
                            Map<String, Object> map = dataAll.get(i);
                            if (map.size() == 0) {
                                // remove uses map equality and all empty HashMaps are equal, so
                                // each pass removes one empty map; one pass runs per empty map in
                                // dataAll, leaving none.
                                newData.remove(map);
                            }
                        }
                        data.addAll(newData);
                        // The flags are rebuilt after data changes so every row again matches its
                        // group's member count; earlier selections are cleared.
                        resetChecks();
                        adapter.notifyDataSetChanged();
                    } else {
                        // Clearing and redrawing first keeps the adapter from reading stale
                        // positions while the filter runs in the background.
                        data.clear();
                        adapter.notifyDataSetChanged();
                        showProcess();
                        // search serializes and filters the whole list, so it runs off the main
                        // thread and reports back through mHandler.
                        new Thread() {
                            @Override
                            public void run() {
                                search(key);
                            }
                        }.start();
                        // true consumes the search action; the other paths return false so the
                        // editor keeps its default handling.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private EditText search_edit;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both result codes from the next screen are passed up unchanged with their data, and this
        // screen closes so the caller sees the outcome.
        if (requestCode == 1101 && resultCode == 1102) {
            setResult(1102, data);
            finish();
        }
        if (requestCode == 1101 && resultCode == 1103) {
            setResult(1103, data);
            finish();
        }

    }

    private void openListViewChild() {
        // Expands every group currently in data, by position.
        for (int i = 0; i < data.size(); i++) {
            mainlistview.expandGroup(i);
        }
    }

    /**
     * First step of loading: fetches the organizations of the current college, then starts one
     * member request per organization.
     */
    private void getAllTeam() {
        showProcess();
        String url = Config.GET_ORG_BY_COLLEGE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String json = responseInfo.result.toString();
                Logs.log("  取组织 " + responseInfo.result.toString());
                try {
                    JSONObject obj = new JSONObject(json);
                    // Only code 200 is treated as success; any other code is shown as a toast with
                    // the server message and the spinner stops.
                    if (obj.optInt("code") == 200) {
                        JSONArray array = obj.getJSONArray("body");
                        Log.i("info", "list->" + array.toString());
                        List<Organization> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), Organization.class);
                        if (list != null && list.size() != 0) {
                            // count is set before any member request starts, so every reply
                            // decrements from the full total.
                            count = list.size();

                            // One placeholder per org keeps group positions fixed while
                            // responses arrive in any order. In data it already holds the org with
                            // no members, which stays shown if its member request fails.
                            isCheck = new boolean[list.size()][];
                            for (int i = 0; i < count; i++) {
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("org", list.get(i));
                                map.put("member", new ArrayList<OrganEmployeeBean>());
                                data.add(map);
                                dataAll.add(new HashMap<String, Object>());
                            }
                            for (int i = 0; i < list.size(); i++) {

                                // Each call captures its index, so a reply replaces the correct
                                // group slot regardless of arrival order.
                                getOrgPeopleData(i, list.get(i).getId(), list.get(i));
                            }
                        } else stopProcess();
                    } else {
                        stopProcess();
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Loads the members of one organization, sub-organizations included, and fills slot index in
     * data; the last reply to arrive finishes the load.
     */
    private void getOrgPeopleData(final int index, final String id, final Organization organization) {
        // With no connection, only a toast is shown and count is not decremented, so the
        // completion step that sizes the flags does not run.
        if (NetworkState.hasInternet(this)) {
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            // A cache expiry of zero makes each request reach the server instead of reusing a
            // cached reply.
            httpUtils.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            String url = Config.GET_ALL_EMPLOYEE_BY_ORGID;
            params.addQueryStringParameter("orgId", id);
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("containSub", "true");

            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String json = responseInfo.result.toString();
                    try {
                        JSONObject obj = new JSONObject(json);
                        if (obj.optInt("code") == 200) {
                            JSONArray array = obj.getJSONArray("body");
                            List<OrganEmployeeBean> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), OrganEmployeeBean.class);
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("org", organization);
                            map.put("member", list);
                            // Remove then add at the same index swaps in the filled map without
                            // shifting the other groups.
                            data.remove(index);
                            data.add(index, map);
                            // The filled map is inserted into dataAll at index alongside the empty
                            // placeholders, which the search paths later discard by size.
                            dataAll.add(index, map);
                            count--;
                            if (count == 0) {
                                // Runs once all replies are in: every row of isCheck gets one
                                // false flag per member, for example a group of 4 members gets a
                                // row of length 4.
                                for (int i = 0; i < data.size(); i++) {
                                    Map<String, Object> m = data.get(i);
                                    List<OrganEmployeeBean> mb = (List<OrganEmployeeBean>) m.get("member");
                                    isCheck[i] = new boolean[mb.size()];
                                }
                                stopProcess();
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            stopProcess();
                            showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                            // A non-200 reply still counts as answered; when it is the last one,
                            // resetChecks sizes flags for every group, giving the unloaded group a
                            // row matching its empty member list.
                            count--;
                            if (count == 0) {
                                resetChecks();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                    // A network failure counts as an answer, so the other groups can still finish
                    // loading.
                    count--;
                    if (count == 0) {
                        resetChecks();
                        adapter.notifyDataSetChanged();
                    }
                }
            });

        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Reads every flag using bounds from the member lists, so it relies on each isCheck row being
     * at least as long as its group's member list.
     */
    private void setSelectCount() {
        for (int i = 0; i < data.size(); i++) {
            List<OrganEmployeeBean> a = (List<OrganEmployeeBean>) data.get(i).get("member");
            for (int j = 0; a != null && j < a.size(); j++) {
                boolean checked = isCheck[i][j];
            }
        }
    }

    /**
     * Builds acceptor entries from the checked members and opens the officer screen with request
     * code 1101; select must be non-null here because it is scanned without a null check.
     */
    private void updateOfficer() {
        updata.clear();
        for (int i = 0; i < data.size(); i++) {
            List<OrganEmployeeBean> a = (List<OrganEmployeeBean>) data.get(i).get("member");
            // A null member list or a null flag row skips that group, so groups that never loaded
            // contribute nothing.
            for (int j = 0; a != null && isCheck[i] != null && j < a.size(); j++) {
                if (isCheck[i][j]) {
                    OrganEmployeeBean employeeBean = a.get(j);
                    TeamOfficer team = new TeamOfficer();
                    User user = new User();
                    UserMember userMember = new UserMember();
                    userMember.setEmployeeBean(employeeBean);
                    user.setUserMember(userMember);
                    // Sex is copied only when it is non-empty and all digits, for example "1"
                    // becomes 1 while "M" is skipped; a digit string beyond the int range makes
                    // parseInt throw.
                    if (!TextUtils.isEmpty(employeeBean.getSex()) && isNumeric(employeeBean.getSex())) {
                        user.setSex(Integer.parseInt(employeeBean.getSex()));
                    }

                    team.setUser(user);
                    team.setUserId(employeeBean.getUserId());
                    team.setPhone(employeeBean.getTelephone());
                    // Members without a user id are never sent, and neither are those whose id is
                    // already in select, so only new team members are passed on.
                    if (team.getUserId() != null) {
                        boolean flag = false;
                        for (int i1 = 0; i1 < select.size(); i1++) {
                            String s = select.get(i1);
                            if (s != null && team.getUserId().equals(s)) {
                                flag = true;
                                break;
                            }
                        }
                        if (!flag)
                            updata.add(team);
                    }

                }
            }
        }

        Intent intent = new Intent();
        Bundle data = new Bundle();
        // The list is sent under "updata"; the worker path uses the key "data" instead.
        data.putSerializable("updata", (Serializable) updata);
        intent.putExtras(data);
        intent.setClass(context, SchoolRepairAddTeamOfficerActivity.class);
        startActivityForResult(intent, 1101);
    }

    /**
     * Same selection walk as updateOfficer, but builds TeamWorker entries whose User carries the
     * member's name as nickname and opens the worker screen with request code 1101.
     */
    private void updateWorker() {
        updata2.clear();
        for (int i = 0; i < data.size(); i++) {
            List<OrganEmployeeBean> a = (List<OrganEmployeeBean>) data.get(i).get("member");
            for (int j = 0; a != null && isCheck[i] != null && j < a.size(); j++) {
                if (isCheck[i][j]) {
                    OrganEmployeeBean employeeBean = a.get(j);
                    TeamWorker team = new TeamWorker();
                    team.setUserId(employeeBean.getUserId());
                    team.setPhone(employeeBean.getTelephone());
                    User user = new User();
                    user.setNickName(employeeBean.getName());
                    if (!TextUtils.isEmpty(employeeBean.getSex()) && isNumeric(employeeBean.getSex()))
                        user.setSex(Integer.parseInt(employeeBean.getSex()));
                    team.setUser(user);
                    if (team.getUserId() != null) {
                        boolean flag = false;
                        for (int i1 = 0; i1 < select.size(); i1++) {
                            String s = select.get(i1);
                            if (s != null && team.getUserId().equals(s)) {
                                flag = true;
                                break;
                            }
                        }
                        if (!flag)
                            updata2.add(team);
                    }

                }
            }
        }
        Intent intent = new Intent();
        Bundle data = new Bundle();
        data.putSerializable("data", (Serializable) updata2);
        intent.setClass(context, SchoolRepairTeamWorkerUpActivity.class);
        intent.putExtras(data);
        startActivityForResult(intent, 1101);
    }

    /**
     * Runs on a background thread: deep-copies dataAll so filtering never touches the shown lists,
     * keeps in each group only members whose name contains key, and posts the result.
     */
    private void search(String key) {
        List<Map<String, Object>> newData = new ArrayList<Map<String, Object>>();
        try {
            // If the copy throws, newData stays an empty list and the posted result shows no
            // groups.
            newData = deepCopy(dataAll);
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int i = 0; i < newData.size(); i++) {
            Map<String, Object> map = newData.get(i);
            // Only loaded groups are filtered; a group keeps its place even when all its members
            // are filtered out.
            if (map.size() > 0 && map.containsKey("member")) {
                List<OrganEmployeeBean> member = (List<OrganEmployeeBean>) map.get("member");
                if (member != null && member.size() > 0) {
                    List<OrganEmployeeBean> newM = new ArrayList<OrganEmployeeBean>();
                    newM.addAll(member);
                    for (int j = 0; j < member.size(); j++) {
                        OrganEmployeeBean bean = member.get(j);
                        // Members with a null name are kept; for example key "Li" keeps "Li Ming"
                        // and drops "Wang Fang".
                        if (bean.getName() != null && !bean.getName().contains(key)) {
                            newM.remove(bean);
                        }
                    }
                    map.put("member", newM);
                }
            }

        }
        // Empty placeholders are matched by equality against the copy, so each empty map in
        // dataAll removes one empty map from newData.
        for (int i = 0; i < dataAll.size(); i++) {
            Map<String, Object> map = dataAll.get(i);
            if (map.size() == 0) {
                newData.remove(map);
            }
        }
        // Hands the filtered list to the main thread, which installs it, rebuilds the flags,
        // stops the spinner and redraws.
        mHandler.obtainMessage(100, newData).sendToTarget();
    }

    /**
     * Rebuilds isCheck from the current data, one false flag per member, with an empty row for
     * placeholder maps; every selection is lost.
     */
    private void resetChecks() {
        isCheck = new boolean[data.size()][];
        for (int i = 0; i < data.size(); i++) {
            Map<String, Object> map = data.get(i);
            if (map.size() > 0 && map.containsKey("member")) {
                List<OrganEmployeeBean> member = (List<OrganEmployeeBean>) map.get("member");
                isCheck[i] = new boolean[member.size()];
            } else {
                isCheck[i] = new boolean[0];
            }
        }
    }

    /**
     * The handler is created with the activity on the main thread, so handleMessage can safely
     * change data and the adapter.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 100 carries the filtered list produced by search.
            if (msg.what == 100) {
                List<Map<String, Object>> newData = (List<Map<String, Object>>) msg.obj;
                data.clear();
                data.addAll(newData);
                resetChecks();
                stopProcess();
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Exposes data as organization groups and member children, and draws checkbox states from
     * isCheck and select.
     */
    class MyAdapter extends BaseExpandableListAdapter {
        @Override
        public OrganEmployeeBean getChild(int groupPosition, int childPosition) {
//			every area can have a list of Child data
            List<OrganEmployeeBean> list = (List<OrganEmployeeBean>) data.get(groupPosition).get("member");
            if (list != null && list.size() > childPosition)
                return list.get(childPosition);
            else return null;
        }

        @Override
//		the Child id is the index of the Child 
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
//		get the childed view for list of child data
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            final OrganEmployeeBean organEmployeeBean = getChild(groupPosition, childPosition);
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.sr_select_member_child_list_item, parent,
                        false);
                // The holder constructor stores itself as the view's tag, so the getTag call below
                // finds it for new and reused views.
                holder h = new holder(convertView);
            }
            holder hold = (holder) convertView.getTag();
            hold.user_count2.setVisibility(View.GONE);
            // A member without a user id always shows unchecked and has its flag forced to false,
            // which also undoes a group-wide select for such members.
            if (isCheck[groupPosition][childPosition] && organEmployeeBean.getUserId() != null) {
                hold.user_count.setImageResource(R.drawable.check_box_checked);
            } else {
                hold.user_count.setImageResource(R.drawable.check_box_unchecked);
                isCheck[groupPosition][childPosition] = false;
                adapter.notifyDataSetChanged();
            }
            // Members already on the team get the locked icon and a true flag each time they are
            // drawn, so a group-wide clear is undone on the next redraw.
            if (select != null) {
                for (int i = 0; i < select.size(); i++) {
                    if (!(organEmployeeBean == null || organEmployeeBean.getUserId() == null) && select.get(i) != null && select.get(i).equals(organEmployeeBean.getUserId())) {
                        hold.user_count.setImageResource(R.drawable.check_box_cannotchecked);
                        isCheck[groupPosition][childPosition] = true;
                        adapter.notifyDataSetChanged();
                        setSelectCount();
                        break;
                    }
                }
            }
            // With no preselected ids every member gets a toggle listener; otherwise locked
            // members have their listener removed so they cannot be unchecked.
            if (select == null || (select != null && select.size() == 0)) {
                hold.user_count.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Members without a user id cannot be selected and get a toast instead.
                        if (organEmployeeBean.getUserId() == null) {
                            showCustomToast("不能选择非优圈用户");
                            return;
                        }
                        isCheck[groupPosition][childPosition] = !isCheck[groupPosition][childPosition];
                        adapter.notifyDataSetChanged();
                        setSelectCount();
                    }
                });
            } else {
                boolean hasUserId = false;
                for (int i = 0; i < select.size(); i++) {
                    if (!(organEmployeeBean == null || organEmployeeBean.getUserId() == null) && select.get(i) != null && select.get(i).equals(organEmployeeBean.getUserId())) {
                        hasUserId = true;
                        break;
                    }
                }
                if (hasUserId) {
                    hold.user_count.setOnClickListener(null);
                } else {
                    hold.user_count.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (organEmployeeBean.getUserId() == null) {
                                showCustomToast("不能选择非优圈用户");
                                return;
                            }
                            isCheck[groupPosition][childPosition] = !isCheck[groupPosition][childPosition];
                            adapter.notifyDataSetChanged();
                            setSelectCount();
                        }
                    });
                }
            }

            if (organEmployeeBean != null) {
                // The name view shows sex: "0" becomes 男 and any other non-null value becomes 女.
                hold.name.setText(organEmployeeBean.getSex() == null ? "" : (organEmployeeBean.getSex().equals("0") ? "男"
                        : "女"));
                hold.manager.setText(organEmployeeBean.getTelephone() == null ? "" : organEmployeeBean
                        .getTelephone());
            }
            hold.item_name.setText(organEmployeeBean.getName() == null ? "" : organEmployeeBean.getName());
            if (organEmployeeBean.isAdmin()) {
                hold.admin.setVisibility(View.VISIBLE);
            } else {
                hold.admin.setVisibility(View.GONE);
            }
            // The badge views are toggled from the member's flags, with visibility set on both
            // branches because rows are reused.
            if (organEmployeeBean.getImageUrl() != null && !"".equals(organEmployeeBean.getImageUrl())) {
                hold.portrait.setVisibility(View.VISIBLE);
            } else {
                hold.portrait.setVisibility(View.GONE);
            }
            if (!organEmployeeBean.isOfficial()) {
                hold.notofficial.setVisibility(View.VISIBLE);
            } else {
                hold.notofficial.setVisibility(View.GONE);
            }
            if (organEmployeeBean.getUserId() != null && !"".equals(organEmployeeBean.getUserId())) {
                hold.taixueuser.setVisibility(View.VISIBLE);
            } else {
                hold.taixueuser.setVisibility(View.GONE);
            }
            hold.persontype.setBackgroundResource(R.drawable.ico_employee);
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
//			every area have some persons
            List<OrganEmployeeBean> list = (List<OrganEmployeeBean>) data.get(groupPosition).get("member");
            if (list != null)
                return list.size();
            else return 0;
        }

        @Override
        public Organization getGroup(int groupPosition) {
            return (Organization) data.get(groupPosition).get("org");
        }

        @Override
        public int getGroupCount() {

            return data.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final Organization areaName = getGroup(groupPosition);
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.sr_select_member_parent_list_item, parent,
                        false);
                holder h = new holder(convertView);
            }
            holder hold = (holder) convertView.getTag();
            // The flag row must already exist for this group; its length defines how many members
            // count as all.
            boolean arr[] = isCheck[groupPosition];
            int count = 0;
            for (boolean a : arr) {
                if (a)
                    count++;
            }
            // For example 5 of 5 checked shows full, 3 of 5 shows half with "已选3人", and 0 shows
            // empty; a group with no members always shows empty.
            if (count > 0 && count == isCheck[groupPosition].length) {
                hold.user_count.setImageResource(R.drawable.check_box_checked);
            } else if (count > 0) {
                hold.user_count.setImageResource(R.drawable.checkbox_half_check);
            } else {
                hold.user_count.setImageResource(R.drawable.check_box_unchecked);
            }
            if (areaName != null) {
                hold.num.setText(areaName.getName() == null ? "" : areaName.getName());
                hold.name.setText("已选" + count + "人");
                hold.manager.setText("" + getChildrenCount(groupPosition));
            }
            if (isExpanded) {
                hold.user_count2.setImageResource(R.drawable.arrow_down);
            } else {
                hold.user_count2.setImageResource(R.drawable.arrow_right);
            }
            // The count is captured when the header is drawn, so a click acts on the state shown
            // at that time.
            final int checked = count;
            hold.user_count.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // If any member is checked the click clears the whole group, otherwise it
                    // checks all; child rows then correct members without an id and those already
                    // on the team.
                    for (int i = 0; i < isCheck[groupPosition].length; i++) {
                        if (checked != 0) {
                            isCheck[groupPosition][i] = false;
                        } else {
                            isCheck[groupPosition][i] = true;
                        }

                    }
                    adapter.notifyDataSetChanged();
                    setSelectCount();
                }
            });
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are positions, so they stay valid only while data is not reordered under the
            // list.
            return true;
        }

        @Override
//		all children can selected
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Shared by the group and child layouts; views absent from the inflated layout stay null,
         * so each getView uses only the fields its layout has.
         */
        class holder {
            public TextView item_name;
            public ImageView admin;
            public ImageView portrait;
            public ImageView notofficial;
            public ImageView taixueuser;
            public ImageView persontype;
            TextView num;
            TextView name;
            ImageView user_count, user_count2;
            TextView manager;

            public holder(View v) {
                num = (TextView) v.findViewById(R.id.num);
                item_name = (TextView) v.findViewById(R.id.item_name);
                admin = (ImageView) v.findViewById(R.id.item_admin);
                portrait = (ImageView) v.findViewById(R.id.item_portrait);
                notofficial = (ImageView) v.findViewById(R.id.item_notofficial);
                taixueuser = (ImageView) v.findViewById(R.id.item_taixueuser);
                persontype = (ImageView) v.findViewById(R.id.item_type);
                name = (TextView) v.findViewById(R.id.name);
                user_count = (ImageView) v.findViewById(R.id.user_count);
                user_count2 = (ImageView) v.findViewById(R.id.user_count2);
                manager = (TextView) v.findViewById(R.id.manager);

                // Storing the holder as the tag lets reused views skip the lookups.
                v.setTag(this);
            }
        }
    }

    /**
     * True when the whole string is digits; the empty string also matches, so callers check
     * emptiness first, and "12a" returns false.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * Copies a list by writing it through Java serialization and reading it back, giving an object
     * graph that shares nothing with src; every reachable object must be Serializable or
     * writeObject throws.
     */
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);
        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        List<T> dest = (List<T>) in.readObject();
        return dest;
    }
}
