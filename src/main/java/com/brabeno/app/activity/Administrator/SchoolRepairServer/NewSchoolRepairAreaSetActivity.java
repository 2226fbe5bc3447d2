/*
 * Shows the repair teams of the college held in AppConstants.indexCollegeId, each with counts of
 * project subjects, areas and premises, fetched in a single GET request. onCreate sets up the
 * title bar and the list, then calls onRefresh, which checks the network, sets isRefresh and runs
 * getRepairAcceptList. The response callback fills repairAcceptList, which MyAdapter reads by
 * position, and clears the request flags so the list's spinner stops whatever the outcome. Tapping
 * a row opens the area list for that team, and the right-hand title text opens a by-area view of
 * the same college.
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
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.RepairAccept;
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

/*新 维修小组区域配置*/
public class NewSchoolRepairAreaSetActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener {
    private MyAdapter adapter;
    private XSwipeMenuListView mainlistview;
    /**
     * Backing list that MyAdapter reads directly. It is cleared or refilled only in the response
     * callback, and each change there is followed by notifyDataSetChanged so the list view never
     * indexes past the list's end.
     */
    private List<RepairAccept> repairAcceptList = new ArrayList<RepairAccept>();
    /**
     * onRefresh resets this to 1, and the load-more branches of the callback decrement it when a
     * page brings nothing or fails.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    private int totalPage = 0;
    /**
     * Set just before a request starts. The callback reads it to choose between replacing and
     * appending and to pick which spinner to stop, then sets it back to false.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_area_set_layout);
        initTitle();
        initViews();
        // Starts the first load without a pull gesture, so the list fills as soon as the screen
        // opens.
        onRefresh();
    }

    private void initTitle() {
        ImageButton back = findViewById(R.id.back);
        // The title view's id comes from the io.rong.imkit resource class, not from the app's own
        // R.
        TextView titleTxt = findViewById(io.rong.imkit.R.id.titleTxt);
        back.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("维修区域配置");
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(16);
        back.setOnClickListener(this);

        // The same id is matched in onClick to open the by-area list.
        TextView byAreaText = findViewById(R.id.right_text);
        byAreaText.setText("按区域查看");
        byAreaText.setTextColor(Color.WHITE);
        byAreaText.setVisibility(View.VISIBLE);
        byAreaText.setOnClickListener(this);
        // The college name is looked up from the same indexCollegeId that the request sends, so
        // the small caption matches the listed data.
        String collegeName = SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId);
        TextView title_right_text = (TextView) findViewById(R.id.title_right_text);
        title_right_text.setTextSize(8);
        title_right_text.setTextColor(Color.WHITE);
        title_right_text.setVisibility(View.VISIBLE);
        title_right_text.setText(collegeName);
    }

    private void initViews() {
        mainlistview = (XSwipeMenuListView) this.findViewById(R.id.listView1);
        mainlistview.setPullRefreshEnable(true);
        // Pull-to-refresh is on and pull-up loading is off, so the whole team list arrives in one
        // request.
        mainlistview.setPullLoadEnable(false);
        mainlistview.setXListViewListener(this);
        adapter = new MyAdapter();
        mainlistview.setAdapter(adapter);
        mainlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // parent.getItemAtPosition lets the adapter view map the tapped position,
                // including any header rows the pull-to-refresh list adds, instead of indexing
                // repairAcceptList with a raw position.
                RepairAccept repairAccept = (RepairAccept) parent.getItemAtPosition(position);
                Intent intent = new Intent(context, SchoolRepairAcceptAreaListActivity.class);
                intent.putExtra("teamId", repairAccept.getTeamId());
                intent.putExtra("collegeId", AppConstants.indexCollegeId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both back and title_left_text close the screen. right_text passes the college name and
        // id on to the by-area list.
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.right_text:
                Intent intent = new Intent(context, SchoolRepairAcceptByAreaListActivity.class);
                intent.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId));
                intent.putExtra("collegeId", AppConstants.indexCollegeId);
                startActivity(intent);
                break;
            case R.id.title_left_text:
                this.finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // With no network only a toast is shown and isRefresh is left false, so no request is
        // made.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            isRefresh = true;
            currentPage = 1;
            getRepairAcceptList();
        }
    }

    private void getRepairAcceptList() {
        // The progress indicator shown here is closed by stopProcess in both onSuccess and
        // onFailure.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Sets a 60000 ms (60 s) socket timeout on the HttpUtils returned by HttpTools before
        // sending.
        httpUtils.configSoTimeout(60000);

        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_REPAIR_ACCEPT_LIST, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int code = jsonObject.getInt("code");
                    // Rows are built only when code is 200 and a body key exists. optString turns
                    // the body, for example a JSON array, into text that JSONBuilder parses into
                    // RepairAccept objects.
                    if (code == 200 && jsonObject.has("body")) {
                        List<RepairAccept> stList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("body"), RepairAccept.class);
                        if (stList != null && stList.size() > 0) {
                            // A refresh replaces the list outright. For example, 5 old rows and 3
                            // new ones leave 3 rows.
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
                            // An empty or null result on refresh still clears the list, so teams
                            // from an earlier load do not stay on screen.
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
                        // the current rows are kept.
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
                // Transport failure: the spinners and flags are reset in the same way as a bad
                // response, then the progress indicator is closed.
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
     * Reads the outer repairAcceptList directly, so its count and rows always follow that list.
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
            // A recycled row is reused and only its texts are overwritten. Inflating with a null
            // parent means the item layout's root layout params are not applied.
            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.sr_area_set_parent_list_item, null);
            TextView num = convertView.findViewById(R.id.num);
            TextView name = convertView.findViewById(R.id.name);
            ImageView tipIv = convertView.findViewById(R.id.user_count);
            TextView manager0 = convertView.findViewById(R.id.manager0);
            TextView manager = convertView.findViewById(R.id.manager);
            TextView manager2 = convertView.findViewById(R.id.manager2);

            RepairAccept repairAccept = repairAcceptList.get(position);
            // Row numbers are 1-based: position 0 shows "1".
            num.setText(position + 1 + "");
            name.setText(repairAccept.getTeamName());
            // Concatenating with "" turns each count into text, so a numeric count is shown as a
            // string and is not passed to setText(int) as a resource id.
            manager0.setText(repairAccept.getProjectSubjectCount() + "");
            manager.setText(repairAccept.getAreaCount() + "");
            manager2.setText(repairAccept.getPremisesCount() + "");
            return convertView;
        }
    }
}
