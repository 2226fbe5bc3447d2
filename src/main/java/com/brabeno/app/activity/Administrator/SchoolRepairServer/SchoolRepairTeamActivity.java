/*
 * Lists the repair teams of the current college and lets the user add, edit, delete or staff a
 * team, or assign projects to it. When the intent carries a nonzero "type" extra, the screen
 * instead works as a picker that returns the tapped team. Setup runs once, on the first onResume:
 * views first, then the first getAllTeam load, then a broadcast receiver that reloads the list.
 * Child screens are started for a result with codes 1101 (add), 1103 (edit or officers) and 10382
 * (project picker), and onActivityResult uses their result codes to decide whether to reload.
 * selectPosition records which row a result belongs to, and projectIds carries the picked projects
 * into the update request.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.adapter.OnAdapterClickListener;
import com.brabeno.app.adapter.TeamAdapter;
import com.brabeno.app.model.PremisesProjectOfficer;
import com.brabeno.app.model.RepairListVo;
import com.brabeno.app.model.Team;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolRepairTeamActivity extends NormalActivity implements View.OnClickListener {
    private XSwipeMenuListView listView;
    private ArrayList<Team> data;
    private TeamAdapter adapter;
    /**
     * Index of the row a child screen or project lookup was started for. onActivityResult and the
     * project update read it later, so it is set before each launch.
     */
    private int selectPosition;
    /**
     * Project ids of the selected team. getProjectsList fills this list, the picker's result
     * replaces it, and getProjectIds turns it into officer records for updataTeam.
     */
    private List<String> projectIds = new ArrayList<>();
    private ImageButton right_button;
    /**
     * True only between onCreate and the first onResume. Because of this flag, returning from a
     * child screen does not rebuild the views or register the receiver a second time.
     */
    private boolean isOnCreate;
    /**
     * A value of 0 means management mode, where tapping a row opens the edit screen. Any other
     * value means picker mode, where tapping a row returns that team to the caller.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.sr_team_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
            type = getIntent().getIntExtra("type", 0);
            initTitle();
            initViews();
            // initViews must come first, because the response handler of getAllTeam uses the
            // adapter and listView that it creates.
            getAllTeam();
            // Registered only once here, which matches the single unregisterReceiver call in
            // onDestroy.
            registerReceiver();
        }
    }

    private void initTitle() {
        ImageButton title_back = (ImageButton) findViewById(R.id.comm_back_btn);
        TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        title_back.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("承修小组");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(16);
        title_back.setOnClickListener(this);
        right_button = (ImageButton) findViewById(R.id.right_button);
        right_button.setVisibility(View.GONE);
        right_button.setOnClickListener(this);
        String collegeName = SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId);
        TextView tvCollege = (TextView) findViewById(R.id.tv_college_name);
        tvCollege.setTextSize(8);
        tvCollege.setTextColor(0xffffffff);
        tvCollege.setVisibility(View.VISIBLE);
        tvCollege.setText(collegeName);
    }

    private void initViews() {
        data = new ArrayList<Team>();
        listView = (XSwipeMenuListView) findViewById(R.id.sr_team_listView);
        adapter = new TeamAdapter(this, data, new OnAdapterClickListener() {
            @Override
            public void onClick(Object object, int position, int num) {
                // The adapter reports which control was tapped through num. A value of 2 starts
                // the project assignment flow. Any other value opens the officer screen and passes
                // num on as its "type".
                if (num == 2) {
                    selectPosition = position;
                    Team t = (Team) object;
                    // The team's current project ids are fetched before the picker opens, so the
                    // picker can show them as already selected.
                    getProjectsList(t.getCollegeId(), t.getId());
                } else {
                    Intent iUtil = new Intent(SchoolRepairTeamActivity.this, SchoolRepairTeamOfficerActivity.class).putExtra("type", num);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", (Team) object);
                    iUtil.putExtras(bundle);
                    selectPosition = position;
                    startActivityForResult(iUtil, 1103);
                }
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Team team = (Team) parent.getItemAtPosition(position);
                if (type == 0) {
                    // The edit screen gets the row index as "num" and type 2. It is started with
                    // code 1103, so that a 1102 result reloads the list and scrolls back to this
                    // row.
                    Intent intent = new Intent(SchoolRepairTeamActivity.this, SchoolRepairAddTeamActivity.class).putExtra("num", position).putExtra("type", 2);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("team", team);
                    intent.putExtras(bundle);
                    selectPosition = position;
                    startActivityForResult(intent, 1103);
                } else {
                    Intent data = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", team);
                    data.putExtras(bundle);
                    // In picker mode the tapped team goes back to the caller under "item" with
                    // result code 1102, and this screen closes.
                    setResult(1102, data);
                    finish();
                }
            }
        });
        // Pull-to-refresh and load-more both call getAllTeam, which replaces the whole list. There
        // is no paging, so loading more simply reloads everything.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getAllTeam();
            }

            @Override
            public void onLoadMore() {
                getAllTeam();
            }
        });
        // Each row gets a single red delete item 90 dp wide. That makes it index 0 in the menu
        // click handler below.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Here data is the team list field, so position maps straight to the row that was
                // swiped.
                Team item = data.get(position);
                switch (index) {
                    case 0:
                        deleteById(item.getId(), position);
                        break;
                }
            }
        });
        // tv_reply serves as the add-team button, which is handled in onClick.
        View tv_reply = findViewById(R.id.tv_reply);
        tv_reply.setVisibility(View.VISIBLE);
        tv_reply.setOnClickListener(this);
    }

    /**
     * The query uses the team's own college id and its team id. The response body is expected to
     * be a JSON array of project id strings.
     */
    private void getProjectsList(String collageId, String item) {
        showProcess();
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        requestParams.addQueryStringParameter("collegeId", collageId);
        requestParams.addQueryStringParameter("teamId", item);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // With a cache expiry of 0, each lookup goes to the server instead of reusing a cached GET
        // response for the same team.
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_PROJECT_LIST_BY_TEAM_ID, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                // The list is cleared before parsing. A non-200 code, a missing body or a parse
                // error therefore leaves no project preselected.
                projectIds.clear();
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getInt("code") == 200 && json.has("body")) {
                        List<String> list = JSONBuilder.getBuilder().jsonToObjects(json.optString("body"), String.class);
                        if (list != null && list.size() > 0) {
                            projectIds.addAll(list);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // open the project picker with the team's current projects preselected
                    stopProcess();
                    // This is a finally block, so the picker opens even when the code is not 200
                    // or parsing throws. A network failure goes to onFailure instead and opens
                    // nothing.
                    String collegeName = SelectCollegeActivity.getCollegeNameById(context, AppConstants.USERINFO.getCollegeId());
                    Intent iUtil = new Intent(context, PickTeamProjectActivity.class);
                    iUtil.putExtra("collegeId", AppConstants.indexCollegeId);
                    iUtil.putExtra("collegeName", collegeName);
                    // The list is passed as a Serializable extra and comes back from the picker
                    // under the same "ids" key.
                    iUtil.putExtra("ids", (Serializable) projectIds);
                    startActivityForResult(iUtil, 10382);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                projectIds.clear();
                stopProcess();
            }
        });
    }

    /**
     * An empty id shows a toast and sends no request.
     */
    private void deleteById(String id, final int position) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(id)) {
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String url = Config.DELETE_TEAM;
        RequestParams argument = HttpTools.getRequestParams();
        argument.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        argument.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        argument.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        argument.addQueryStringParameter("teamId", id);
        // The team is removed through an HTTP DELETE carrying the user and token ids.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, argument,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("dogetMySendNotes**************************"
                                    + result);
                            JSONObject jb = new JSONObject(result);
                            if (jb.has("code")) {
                                int httpCode = jb.optInt("code");
                                if (httpCode == 200) {
                                    // On code 200 the row is removed from the local list without a
                                    // reload. position is the index captured when the swipe menu
                                    // was tapped.
                                    data.remove(position);
                                    adapter.notifyDataSetChanged();
                                    showCustomToast("删除成功");
                                } else {
                                    // A non-200 code shows the code and message. A response with
                                    // no "code" key shows nothing and only hides the progress
                                    // indicator.
                                    showCustomToast(jb.optInt("code") + " " + jb.optString("message"));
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_text:
            case R.id.comm_back_btn:
                finish();
                break;
            case R.id.tv_reply:
                Intent iUtil = new Intent();
                // The add screen receives the current team count as "num". Its 1102 result under
                // code 1101 triggers a reload.
                iUtil.setClass(this, SchoolRepairAddTeamActivity.class).putExtra("num", data.size());
                startActivityForResult(iUtil, 1101);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1101 && resultCode == 1102) {
            getAllTeam();
        }
        if (requestCode == 1103 && resultCode == 1102) {
            getAllTeam();
            // getAllTeam returns before its response arrives, so this scroll applies to the rows
            // currently shown. The bounds check keeps the index inside that list.
            if (this.data != null && selectPosition < this.data.size()) {
                listView.setSelection(selectPosition);
            }
        }
        if (requestCode == 1103 && resultCode == 1104) {
            // reload when the returned size exceeds the team's officer count, otherwise its worker count
            if (this.data == null || selectPosition >= this.data.size() || this.data.get(selectPosition) == null || data.getIntExtra("size", 0) <= this.data.get(selectPosition).getOfficerCount()) {
                // With officerCount 3 and workerCount 5: a returned size of 4 fails the outer test
                // (4 > 3) and reloads at the end. A size of 2 passes both tests and returns
                // without reloading. A null list or an out-of-range selectPosition also returns
                // with no reload.
                if (this.data == null || selectPosition >= this.data.size() || this.data.get(selectPosition) == null || data.getIntExtra("size", 0) <= this.data.get(selectPosition).getWorkerCount())
                    return;
                getAllTeam();
                listView.setSelection(selectPosition);
                return;
            }
            getAllTeam();
            listView.setSelection(selectPosition);
        }
        if (requestCode == 10382 && resultCode == Activity.RESULT_OK) {
            // The picker's list replaces projectIds, and null becomes an empty list. An update is
            // sent only when at least one project was picked and the saved row still exists, so
            // clearing every project in the picker sends nothing.
            projectIds = (List<String>) data.getSerializableExtra("ids");
            if (projectIds == null)
                projectIds = new ArrayList<>();
            if (projectIds != null && projectIds.size() > 0) {
                if (this.data != null && selectPosition < this.data.size())
                    updataTeam(this.data.get(selectPosition));
            }
        }
    }

    /**
     * Builds one officer record per picked project id, in the same order and keeping any
     * duplicates. Each record carries the current user as picUserId, plus the team id when that id
     * is not empty.
     */
    private List<PremisesProjectOfficer> getProjectIds(Team team) {
        List<PremisesProjectOfficer> projectLists = new ArrayList<PremisesProjectOfficer>();
        for (String s : projectIds) {
            PremisesProjectOfficer officer = new PremisesProjectOfficer();
            officer.setProjectId(s);
            officer.setPicUserId(AppConstants.USERINFO.getId());
            if (!TextUtils.isEmpty(team.getId()))
                officer.setTeamId(team.getId());
            projectLists.add(officer);
        }
        return projectLists;
    }

    /**
     * Sends a PUT whose JSON body is a RepairListVo holding just this team. The officer list is
     * attached only when it is non-empty. collegeId, tokenId and userId go in the query string.
     */
    private void updataTeam(Team team) {
        String url = Config.POST_UPDATE_TEAM_NEW;
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        requestParams.setHeader("Content-Type", "application/json");
        List<Team> list = new ArrayList<>();
        list.add(team);
        List<PremisesProjectOfficer> pipl = getProjectIds(team);
        RepairListVo repairListVo = new RepairListVo();
        repairListVo.setTeamList(list);
        if (pipl.size() > 0)
            repairListVo.setPremisesProjectOfficerList(pipl);
        try {
            String json = JSONBuilder.getBuilder().toJson(repairListVo);
            StringEntity stringEntity = new StringEntity(json, "utf-8");
            requestParams.setHeader("Content-Type", "application/json");
            requestParams.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        Logs.log(requestParams);
        httpUtils.send(HttpRequest.HttpMethod.PUT, url, requestParams,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("接交组**************************" + result);
                            JSONObject jb = new JSONObject(result);
                            if (jb.has("code") && jb.optInt("code") == 200) {
                                // A successful update reloads all teams and scrolls back to the
                                // edited row.
                                getAllTeam();
                                listView.setSelection(selectPosition);
                            } else {
                                showCustomToast(jb.optInt("code") + " " + jb.optString("message"));
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("更新失败，请稍后再试！");
                    }
                });
    }

    /**
     * Both indicators are stopped because either a pull-to-refresh or a load-more may have started
     * the current load.
     */
    private void stopListViewLoadMore() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    /**
     * Loads every team for the user's college: userId comes from TOKENINFO and collegeId from
     * USERINFO. The socket timeout is 60 seconds (1000 × 60 ms).
     */
    private void getAllTeam() {
        showProcess();
        String url = Config.GET_TEAMS;
        RequestParams argument = HttpTools.getRequestParams();
        argument.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());
        argument.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configSoTimeout(1000 * 60);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, argument,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("根据条件获取承修组**************************" + result);
                            JSONObject jb = new JSONObject(result);
                            if (jb.has("code") && jb.optInt("code") == 200) {
                                if (jb.has("body")) {
                                    JSONArray jArray = jb.getJSONArray("body");
                                    @SuppressWarnings("unchecked")
                                    List<Team> list = JSONBuilder
                                            .getBuilder().jsonToObjects(jArray.toString(), Team.class);
                                    // A non-empty array replaces all rows. An empty array, or a
                                    // missing body, leaves the current rows as they are and only
                                    // shows a toast.
                                    if (list != null) {
                                        if (list.size() <= 0) {
                                            showCustomToast("没有更多数据了");
                                        } else {
                                            data.clear();
                                            data.addAll(list);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                // A non-200 response shows "code : message" when both keys are
                                // present, and a generic toast otherwise.
                                if (jb.has("code") && jb.has("message")) {
                                    showCustomToast(jb.optInt("code") + " : " + jb.optString("message"));
                                } else {
                                    showCustomToast("发送失败，稍后请重试");
                                }
                            }
                            // The progress indicator and the list indicators are stopped on every
                            // path: success, JSONException and network failure.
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
                        stopProcess();
                        stopListViewLoadMore();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * Both actions trigger the same full reload. The receiver is registered in registerReceiver
     * and removed in onDestroy.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("updateWorker".equals(action)) {
                getAllTeam();
            }
            if ("ADD_PROJECT".equals(action)) {
                getAllTeam();
            }
        }
    };

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("updateWorker");
        filter.addAction("ADD_PROJECT");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the registration made on the first onResume.
        unregisterReceiver(receiver);
    }

}
