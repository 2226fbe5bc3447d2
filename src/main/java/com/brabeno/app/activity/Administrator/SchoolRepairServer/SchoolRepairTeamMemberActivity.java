/*
 * Shows the officers and workers of one repair team in one of three modes, chosen by the "type"
 * extra that is read once in onResume. Mode 0 lists officers and returns a tapped officer to the
 * caller with result code 1302. Mode 1 lists workers, and mode 2 lists both. Each list is filled
 * by a GET request keyed on the team's id, whose callback refills the backing list in place and
 * notifies its adapter. In mode 0 the add button opens a member picker; officers it returns with
 * code 1102 are posted to the server, and the officer list is then fetched again.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.OnAdapterClickListener;
import com.brabeno.app.adapter.TeamMemberAdapter;
import com.brabeno.app.adapter.TeamWorkerAdapter;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.Team;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.model.TeamWorker;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.WrapScrollViewListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报修组成员显示
 * <p>
 * Title:SchoolRepairTeamMemberActivity{}
 *
 */
public class SchoolRepairTeamMemberActivity extends NormalActivity implements View.OnClickListener {
    /**
     * Team passed in as the "item" extra. Its id is the teamId sent with every request, so it must
     * be set before getMembers, getWorkers or the add button run.
     */
    private Team item;
    private WrapScrollViewListView listView;
    private WrapScrollViewListView listView2;
    /**
     * Officers shown in listView. This same list object backs adapter, so it is cleared and
     * refilled rather than replaced.
     */
    private ArrayList<TeamOfficer> data;
    /**
     * Workers shown in listView2, refilled in place for adapter2 in the same way.
     */
    private ArrayList<TeamWorker> data2;
    private View ll0;
    private View ll1;
    private View rl_accept_phone;
    private View rl_repairer;
    private ImageButton right_button;
    /**
     * Set in onCreate and cleared on the first onResume, so extras are read and views are built
     * only once, not each time the activity comes back to the foreground.
     */
    private boolean isOnCreate;
    private TeamMemberAdapter adapter;
    private TeamWorkerAdapter adapter2;
    /**
     * Optional context that is passed back unchanged with a chosen officer when it was supplied.
     */
    private Premises premises;
    private String repairId;
    private int type = 0;//0承修组人选 1成员维护 2人员列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.sr_team_member_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
            // Extras are read here rather than in onCreate. initTitle branches on type, so type
            // must be assigned before it is called.
            item = (Team) getIntent().getSerializableExtra("item");
            type = getIntent().getIntExtra("type", 0);
            repairId = getIntent().getStringExtra("id");
            premises = (Premises) getIntent().getSerializableExtra("premises");
            initTitle();
            initViews();
            rl_accept_phone.setVisibility(View.GONE);
            // Each branch shows the progress indicator, starts the fetch for its mode and hides
            // the other list's sections. Mode 2 hides nothing and runs both fetches at once, and
            // the first callback to return closes the indicator.
            if (type == 0) {
                showProcess();
                getMembers();
                ll1.setVisibility(View.GONE);
                listView2.setVisibility(View.GONE);
                rl_repairer.setVisibility(View.GONE);
            } else if (type == 1) {
                showProcess();
                getWorkers();
                ll0.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            } else if (type == 2) {
                showProcess();
                getMembers();
                getWorkers();
            }
        }
    }

    private void initTitle() {
        ImageButton back = (ImageButton) findViewById(R.id.title_left_img_btn);
        TextView title_center_txt = (TextView) findViewById(R.id.titleTxt);
        back.setVisibility(View.VISIBLE);
        title_center_txt.setVisibility(View.VISIBLE);
        if (type == 0) {
            title_center_txt.setText("承修组受理人选择");
        } else if (type == 1) {
            title_center_txt.setText("承修组维修工管理");
        } else if (type == 2) {
            title_center_txt.setText("承修组人员列表");
        }
        title_center_txt.setTextColor(getResources().getColor(R.color.white));
        title_center_txt.setTextSize(18);
        back.setOnClickListener(this);
        right_button = (ImageButton) findViewById(R.id.right_button);
        // Only mode 0 shows the add button, so the member picker is reached only from the officer
        // list.
        if (type == 0) {
            right_button.setVisibility(View.VISIBLE);
        } else {
            right_button.setVisibility(View.GONE);
        }
        right_button.setBackgroundResource(R.drawable.add_friend_button);
        right_button.setOnClickListener(this);
    }

    private void initViews() {
        data = new ArrayList<TeamOfficer>();
        data2 = new ArrayList<TeamWorker>();
        listView = (WrapScrollViewListView) findViewById(R.id.listView);
        listView2 = (WrapScrollViewListView) findViewById(R.id.listView2);
        // The adapter click callbacks do nothing here; choosing a row is handled by the item click
        // listener on listView.
        adapter = new TeamMemberAdapter(this, data, new OnAdapterClickListener() {
            @Override
            public void onClick(Object item, int position, int action) {

            }
        });
        adapter2 = new TeamWorkerAdapter(this, data2, new OnAdapterClickListener() {
            @Override
            public void onClick(Object item, int position, int action) {

            }
        });
        // Tapping an officer ends the activity and returns that officer as "item" with result code
        // 1302. It also returns premises and id when they were given.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition reads through the adapter, so this is the TeamOfficer held in
                // data at that position.
                TeamOfficer teamOfficer = (TeamOfficer) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                if (premises!=null){
                    bundle.putSerializable("premises",premises);
                }
                if (!TextUtils.isEmpty(repairId)){
                    bundle.putString("id",repairId);
                }
                bundle.putSerializable("item", teamOfficer);
                intent.putExtras(bundle);
                setResult(1302, intent);
                finish();
            }

        });
        listView.setAdapter(adapter);
        listView2.setAdapter(adapter2);
        ll0 = findViewById(R.id.ll0);
        ll1 = findViewById(R.id.ll1);
        rl_accept_phone = findViewById(R.id.rl_accept_phone);
        rl_repairer = findViewById(R.id.rl_repairer);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_text:
            case R.id.title_left_img_btn:
                finish();
                break;
            case R.id.right_button:
                // Sends the team and the user ids already listed, so the picker knows the existing
                // members. Its reply comes back to onActivityResult under request code 1101.
                Intent intent = new Intent(this, SchoolRepairSelectMemberActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", item);
                intent.putExtras(bundle);
                //已有的成员
                ArrayList<String> select = new ArrayList<String>();
                // Mode 0 collects officer ids; any other mode collects worker ids.
                if (type == 0) {
                    for (int i = 0; i < data.size(); i++) {
                        select.add(data.get(i).getUserId());
                    }
                } else {
                    for (int i = 0; i < data2.size(); i++) {
                        select.add(data2.get(i).getUserId());
                    }
                }
                intent.putStringArrayListExtra("select", select);
                intent.putExtra("type", type);
                startActivityForResult(intent, 1101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 1102 reply to request 1101 in mode 0 is acted on. A missing or empty updata list
        // sends nothing.
        if (requestCode == 1101 && resultCode == 1102) {
            if (type == 0) {
                List<TeamOfficer> updata = (List<TeamOfficer>) data.getSerializableExtra("updata");
                if (updata != null && updata.size() > 0) {
                    updateOfficer(item.getId(), updata);
                }
            }
        }
    }

    /**
     * 增加成员
     *
     * @param id
     */
    private void updateOfficer(String id, final List<TeamOfficer> updata) {
        // A null or blank team id stops here with a toast, before the indicator is shown or any
        // request is built.
        if (id == null || id.trim().equals("")) {
            showCustomToast("id为空");
            return;
        }
        showProcess();
        String url = Config.POST_CREAT_MEMBER;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("teamId", id);
        // Every returned officer is stamped with this team id before serialising, so each entry in
        // the body carries its team.
        for (TeamOfficer officer : updata) {
            officer.setTeamId(id);
        }
        params.setHeader("Content-Type", "application/json");
        try {
            // The body is a JSON object with the single key officerList holding the serialised
            // list; for example, two officers give {"officerList": [{...}, {...}]}.
            params.setBodyEntity(new org.apache.http.entity.StringEntity("{\"officerList\": " + JSONBuilder.getBuilder().toJson(updata) + "} ", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("根据条件获取承修组**************************" + result);
                    JSONObject json = new JSONObject(result);
                    // Code 200 counts as success: the toast reports how many officers were added,
                    // and getMembers reloads the list so the new members appear. Another code that
                    // comes with a message is shown as code and message.
                    if (json.has("code") && json.optInt("code") == 200) {

                        showCustomToast("修改成功,添加了" + updata.size() + "人");
                        getMembers();
                    } else if (json.has("code") && json.has("message")) {
                        showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    stopProcess();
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
     * 获取承修组成员
     */
    private void getMembers() {
        // Fetches the team's officers, sending the current user, the college and the team id as
        // query parameters.
        String url = Config.GET_MEMBERS;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("teamId", item.getId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("根据条件获取承修组**************************" + result);
                    JSONObject json = new JSONObject(result);
                    // On code 200 with a non-empty body, the parsed list replaces data. An empty
                    // or missing body only shows a toast and leaves the current rows as they are.
                    if (json.has("code") && json.optInt("code") == 200) {
                        if (json.has("body")) {
                            JSONArray body = json.getJSONArray("body");
                            List<TeamOfficer> list = JSONBuilder.getBuilder().jsonToObjects(body.toString(), TeamOfficer.class);
                            if (list != null) {
                                if (list.size() <= 0) {
                                    showCustomToast("没有更多数据了");
                                } else {
                                    // Clearing and refilling the list in place keeps adapter bound
                                    // to the same object, so notifyDataSetChanged shows the new
                                    // rows.
                                    data.clear();
                                    data.addAll(list);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (json.has("code") && json.has("message")) {
                        showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    stopProcess();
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
     * 获取承修组维修工
     */
    private void getWorkers() {
        // Uses the same request shape and response handling as getMembers, but against the workers
        // endpoint, and fills data2 for listView2.
        String url = Config.GET_WORKERS;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("teamId", item.getId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("根据条件获取承修组**************************" + result);
                    JSONObject json = new JSONObject(result);
                    if (json.has("code") && json.optInt("code") == 200) {
                        if (json.has("body")) {
                            JSONArray body = json.getJSONArray("body");
                            List<TeamWorker> list = JSONBuilder.getBuilder().jsonToObjects(body.toString(), TeamWorker.class);
                            if (list != null) {
                                if (list.size() <= 0) {
                                    showCustomToast("没有更多数据了");
                                } else {
                                    data2.clear();
                                    data2.addAll(list);
                                    adapter2.notifyDataSetChanged();
                                }
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (json.has("code") && json.has("message")) {
                        showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    stopProcess();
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
}
