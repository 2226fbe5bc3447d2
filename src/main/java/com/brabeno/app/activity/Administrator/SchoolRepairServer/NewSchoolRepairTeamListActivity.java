/*
 * Lists the repair teams serving one premises, each with a project count, fetched with a single
 * GET request keyed on the premisesId from the launching intent. onCreate reads premisesId and
 * premisesName before building the title and list, because both the caption and the request use
 * them, then calls onRefresh to load. The response callback replaces repairAcceptList, which
 * MyAdapter reads by position, and resets the refresh flags on every outcome. Tapping a team opens
 * its project list, still limited to the same premises.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.brabeno.app.model.TeamAndProjectCount;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewSchoolRepairTeamListActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener {
    private MyAdapter adapter;
    private XSwipeMenuListView mainlistview;
    /**
     * Backing list that MyAdapter reads directly. It is cleared or refilled only in the response
     * callback, and notifyDataSetChanged follows each change.
     */
    private List<TeamAndProjectCount> repairAcceptList = new ArrayList<TeamAndProjectCount>();
    private int currentPage = 1;
    private int pageSize = 0;
    private int totalPage = 0;
    /**
     * Marks which kind of request is running. The callback uses it to choose between replacing and
     * appending and to stop the matching spinner, then clears it.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    private String premisesId, premisesName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_school_repair_team_list_layout);
        // These extras must be read before initTitle and onRefresh, which show premisesName and
        // send premisesId. If the extra is absent, each value is null.
        premisesId = getIntent().getStringExtra("premisesId");
        premisesName = getIntent().getStringExtra("premisesName");
        initTitle();
        initViews();
        onRefresh();
    }

    private void initTitle() {
        ImageButton back = findViewById(R.id.back);
        // The title view's id comes from the io.rong.imkit resource class.
        TextView titleTxt = findViewById(io.rong.imkit.R.id.titleTxt);
        back.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("承修小组");
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(16);
        back.setOnClickListener(this);

        TextView byAreaText = findViewById(R.id.right_text);
        byAreaText.setText("按区域查看");
        byAreaText.setTextColor(Color.WHITE);
        // right_text is set up but hidden with GONE, and onClick has no case for its id.
        byAreaText.setVisibility(View.GONE);
        byAreaText.setOnClickListener(this);

        TextView title_right_text = findViewById(R.id.title_right_text);
        title_right_text.setTextSize(10);
        title_right_text.setTextColor(Color.WHITE);
        title_right_text.setVisibility(View.VISIBLE);
        // The premises name from the intent becomes the small caption beside the title.
        title_right_text.setText(premisesName);
    }

    private void initViews() {
        mainlistview = (XSwipeMenuListView) this.findViewById(R.id.listView1);
        mainlistview.setPullRefreshEnable(true);
        // Pull-to-refresh only. The full team list for the premises comes in one response.
        mainlistview.setPullLoadEnable(false);
        mainlistview.setXListViewListener(this);
        adapter = new MyAdapter();
        mainlistview.setAdapter(adapter);
        mainlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reading the row through parent.getItemAtPosition lets the adapter view account
                // for any header rows the list adds.
                TeamAndProjectCount team = (TeamAndProjectCount) parent.getItemAtPosition(position);
                Intent intent = new Intent(context, SchoolRepairProjectByTeamListActivity.class);
                intent.putExtra("teamId", team.getTeamId());
                intent.putExtra("teamName", team.getTeamName());
                // premisesId is passed on so the project list stays within the premises this
                // screen was opened for.
                intent.putExtra("premisesId", premisesId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back button and title_left_text both just close the screen.
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.title_left_text:
                this.finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Without a network, only a toast is shown and no request is made.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            isRefresh = true;
            currentPage = 1;
            getRepairAcceptList();
        }
    }

    private void getRepairAcceptList() {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // The team list is filtered by the premisesId query parameter rather than by a college id.
        params.addQueryStringParameter("premisesId", premisesId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Sets a 60000 ms (60 s) socket timeout on the HttpUtils from HttpTools.
        httpUtils.configSoTimeout(60000);

        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_REPAIR_TEAM_LIST_BY_PREMISES, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int code = jsonObject.getInt("code");
                    // Rows are built only for code 200 with a body present. The body text is
                    // parsed into TeamAndProjectCount objects.
                    if (code == 200 && jsonObject.has("body")) {
                        List<TeamAndProjectCount> stList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("body"), TeamAndProjectCount.class);
                        if (stList != null && stList.size() > 0) {
                            // A refresh swaps in the new rows. For example, 4 old teams and 2 new
                            // ones leave 2.
                            if (isRefresh) {
                                repairAcceptList.clear();
                                repairAcceptList.addAll(stList);
                                mainlistview.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                repairAcceptList.addAll(stList);
                                mainlistview.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty or null result on refresh empties the list, so teams from a
                            // previous load disappear.
                            if (isRefresh) {
                                mainlistview.stopRefresh();
                                isRefresh = false;
                                repairAcceptList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if (isLoadMore) {
                                currentPage--;
                                mainlistview.stopLoadMore();
                                isLoadMore = false;
                                ToastUtil.showS(context, "没有数据了");
                            }
                        }
                    } else {
                        // For a non-200 code or a missing body, the server's message is shown and
                        // the current rows stay.
                        showCustomToast(jsonObject.optString("message"));
                        if (isRefresh) {
                            mainlistview.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            mainlistview.stopLoadMore();
                            isLoadMore = false;
                        }
                    }
                } catch (Exception e) {
                    // Reached on JSON errors such as a missing code key. The flags are reset and a
                    // generic toast is shown.
                    if (isRefresh) {
                        mainlistview.stopRefresh();
                        isRefresh = false;
                    }
                    if (isLoadMore) {
                        currentPage--;
                        mainlistview.stopLoadMore();
                        isLoadMore = false;
                    }
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failure: the spinners and flags are reset as on a bad response, then the
                // progress indicator is closed.
                if (isRefresh) {
                    mainlistview.stopRefresh();
                    isRefresh = false;
                }
                if (isLoadMore) {
                    currentPage--;
                    mainlistview.stopLoadMore();
                    isLoadMore = false;
                }
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Uses the outer repairAcceptList as its data, so counts and rows always follow it.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return repairAcceptList.size();
        }

        @Override
        public Object getItem(int position) {
            return repairAcceptList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused. Only the number, name and count are overwritten.
            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.school_repair_team_list_item, null);
            TextView num = convertView.findViewById(R.id.num);
            TextView name = convertView.findViewById(R.id.name);
            ImageView tipIv = convertView.findViewById(R.id.user_count);
            TextView manager = convertView.findViewById(R.id.manager);

            TeamAndProjectCount teamAndProjectCount = repairAcceptList.get(position);
            // Row numbers are 1-based: position 2 shows "3".
            num.setText(position + 1 + "");
            name.setText(teamAndProjectCount.getTeamName());
            // The project count is concatenated with "" so it is set as text and not passed to
            // setText(int) as a resource id.
            manager.setText(teamAndProjectCount.getProjectCount() + "");
            return convertView;
        }
    }
}
