/*
 * Shows a pull-to-refresh list of team members fetched from the server and hands the one the user
 * picks back to the calling activity. onCreate reads the preselected TeamOfficer and the team id
 * from the intent, sets up the views and starts a first refresh. getTeamOfficers sends a GET
 * request, and its callback merges the result into recipeList according to the isRefresh and
 * isLoadMore flags before the adapter redraws. The search box and pull-to-refresh both restart at
 * page 1 with the current search text. Tapping a row returns that member under the "teamOfficer"
 * extra.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.FoodType;
import com.brabeno.app.model.TeamOfficer;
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

public class SelectRepairAcceptActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;

    @Bind(R.id.category_list)
    XSwipeMenuListView category_list;
    @Bind(R.id.add_btn)
    Button add_btn;
    @Bind(R.id.et_search)
    EditText mIvSearch;
    @Bind(R.id.foodtype_spinner)
    Spinner foodtype_spinner;
    /**
     * Draws recipeList; every change to that list is followed by notifyDataSetChanged.
     */
    private FoodHPNAdapter adapter;
    private List<TeamOfficer> recipeList = new ArrayList<TeamOfficer>();
    /**
     * Starts at 1. Refresh and search reset it to 1, and onLoadMore raises it. A failed or empty
     * load-more lowers it again, so a retry asks for the same page.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    private int totalPage = 0;
    private boolean isRefresh = false;//是否是刷新获取
    private boolean isLoadMore = false;//是否是加载更多

    private String foodTypeId;
    private List<FoodType> foodTypeList = new ArrayList<FoodType>();
    private int sort = 0;
    /**
     * The caller's current choice, which may be null; the adapter checks the row whose id matches
     * it.
     */
    private TeamOfficer teamOfficer;
    private String teamId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_repair_unit_activity_lay);
        ButterKnife.bind(this);
        teamOfficer = (TeamOfficer) getIntent().getSerializableExtra("teamOfficer");
        teamId = getIntent().getStringExtra("teamId");
        initTitle();
        initView();
        // The flag is set before the first request so its response replaces the list and stops the
        // refresh header.
        isRefresh = true;
        getTeamOfficers(currentPage, "");
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("选择受理人");
        titleTxt.setTextColor(0xFFFFFFFF);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("不限");
        right_text.setTextColor(0xFFFFFFFF);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);
    }

    private void initView() {
        adapter = new FoodHPNAdapter();
        category_list.setPullRefreshEnable(true);
        category_list.setPullLoadEnable(false);
        category_list.setXListViewListener(this);
        category_list.setAdapter(adapter);
        category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The tapped member goes back under the same "teamOfficer" key the caller used to
                // pass the preselection.
                TeamOfficer teamOfficer1 = (TeamOfficer) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.putExtra("teamOfficer", teamOfficer1);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        add_btn.setOnClickListener(this);
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; any other action
                // returns false, so the EditText keeps its default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    // A search is a fresh query: page 1 and refresh mode make the response replace
                    // the list instead of appending to it.
                    isRefresh = true;
                    currentPage = 1;
                    String courseName = mIvSearch.getText().toString();
                    getTeamOfficers(currentPage, courseName);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == leftButton) {
            finish();
        } else if (v == right_text) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Adds name only when it is non-empty, so the empty string of the first load asks for every
     * member the server returns for this team.
     */
    private void getTeamOfficers(int page, String name) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("teamId", teamId);
        if (!TextUtils.isEmpty(name)) {
            params.addQueryStringParameter("name", name);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_MEMBERS, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int code = jsonObject.getInt("code");
                    // Any code other than 200, or a missing body, shows the server's message and
                    // only winds down the pending refresh or load-more; the list is left as it
                    // was.
                    if (code == 200 && jsonObject.has("body")) {
                        List<TeamOfficer> teamOfficers = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("body"), TeamOfficer.class);

                        // A refresh replaces recipeList and a load-more appends to it. For
                        // example, 5 members arriving while 8 are shown leave 5 after a refresh
                        // and 13 after a load-more.
                        if (null != teamOfficers && teamOfficers.size() > 0) {
                            if (isRefresh) {
                                recipeList.clear();
                                recipeList.addAll(teamOfficers);
                                category_list.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                recipeList.addAll(teamOfficers);
                                category_list.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty refresh clears the list, so a search with no match shows no
                            // rows. An empty load-more undoes the page increment and tells the
                            // user there is no more data.
                            if (isRefresh) {
                                category_list.stopRefresh();
                                isRefresh = false;
                                recipeList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if (isLoadMore) {
                                currentPage--;
                                category_list.stopLoadMore();
                                isLoadMore = false;
                                ToastUtil.showS(context, "没有数据了");
                            }
                        }
                    } else {
                        showCustomToast(jsonObject.optString("message"));
                        if (isRefresh) {
                            category_list.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            category_list.stopLoadMore();
                            isLoadMore = false;
                        }
                    }
                } catch (Exception e) {
                    // A parse failure, such as a body that is not valid JSON, is rolled back like
                    // a server error; stopProcess has already run at the top of onSuccess.
                    if (isRefresh) {
                        category_list.stopRefresh();
                        isRefresh = false;
                    }
                    if (isLoadMore) {
                        currentPage--;
                        category_list.stopLoadMore();
                        isLoadMore = false;
                    }
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure gets the same rollback. stopProcess runs here because
                // onSuccess is not called.
                if (isRefresh) {
                    category_list.stopRefresh();
                    isRefresh = false;
                }
                if (isLoadMore) {
                    currentPage--;
                    category_list.stopLoadMore();
                    isLoadMore = false;
                }
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }

    @Override
    public void onRefresh() {
        // Without a connection the refresh header stops at once and no request is sent, so
        // isRefresh and currentPage keep their values.
        if (!NetworkState.hasInternet(SelectRepairAcceptActivity.this)) {
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
            return;
        } else {
            isRefresh = true;
            currentPage = 1;
            String courseName = mIvSearch.getText().toString();
            getTeamOfficers(currentPage, courseName);
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(SelectRepairAcceptActivity.this)) {
            showCustomToast("当前无可用网络");
            return;
        } else if (currentPage >= totalPage) {
            showCustomToast("已经是最后一页了");
            category_list.stopLoadMore();
            isLoadMore = false;
            return;
        } else {
            // Enters load-more mode and advances currentPage, which the response handlers lower
            // again if that page turns out empty or fails.
            isLoadMore = true;
            currentPage++;
            String courseName = mIvSearch.getText().toString();
        }
    }

    class FoodHPNAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return recipeList.size();
        }

        @Override
        public Object getItem(int position) {
            return recipeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A row view is inflated only when none is recycled. Its holder is stored as the tag,
            // so recycled rows skip the findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(SelectRepairAcceptActivity.this).inflate(R.layout.select_unit_item_layout, null);
                holder.friend_name = (TextView) convertView.findViewById(R.id.friend_name);
                holder.friend_item_cb = (CheckBox) convertView.findViewById(R.id.friend_item_cb);
                convertView.setTag(holder);
            }
            holder = (ViewHolder) convertView.getTag();
            TeamOfficer teamOfficer = recipeList.get(position);
            // A member without a user shows an empty name, which also clears any text left over in
            // a recycled row.
            if (teamOfficer.getUser() != null) {
                holder.friend_name.setText(teamOfficer.getUser().getNickName());
            } else {
                holder.friend_name.setText("");
            }
            // The checkbox is set on every call and is checked only where the id equals the
            // preselected member's id, so a recycled row never keeps an old check.
            if (SelectRepairAcceptActivity.this.teamOfficer != null && SelectRepairAcceptActivity.this.teamOfficer.getId().equals(teamOfficer.getId())) {

                holder.friend_item_cb.setChecked(true);
            } else {
                holder.friend_item_cb.setChecked(false);
            }
            return convertView;
        }

        class ViewHolder {
            TextView friend_name;
            CheckBox friend_item_cb;
        }
    }
}
