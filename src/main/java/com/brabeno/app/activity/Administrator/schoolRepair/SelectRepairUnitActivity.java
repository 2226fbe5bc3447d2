/*
 * Shows a pull-to-refresh list of Team entries for the user's college and returns the one the user
 * taps to the calling activity. onCreate binds the views, reads the currently chosen Team from the
 * "team" extra and requests page 1. getTeams sends a GET with userId, collegeId, the page number
 * and an optional name filter, and its callback either replaces or appends to recipeList before
 * notifying FoodHPNAdapter. The isRefresh and isLoadMore flags are the state shared between the
 * triggers (create, search key, pull-to-refresh, load-more) and that callback, which clears each
 * flag once it has stopped the matching list indicator.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Intent;
import android.graphics.Color;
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
import com.brabeno.app.model.Team;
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

public class SelectRepairUnitActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;

    @Bind(R.id.category_list)
    XSwipeMenuListView category_list;
    @Bind(R.id.add_btn)
    Button add_btn;
    @Bind(R.id.et_FindFriend)
    EditText mIvSearch;
    /**
     * The adapter reads recipeList and team straight from this activity.
     */
    private FoodHPNAdapter adapter;
    @Bind(R.id.foodtype_spinner)
    Spinner foodtype_spinner;

    /**
     * Backing list for the adapter; only getTeams' success callback changes it, clearing it on
     * refresh and appending to it on load-more.
     */
    private List<Team> recipeList = new ArrayList<Team>();
    /**
     * Page sent as pageNum, starting at 1; search and refresh reset it to 1, onLoadMore advances
     * it, and getTeams' callbacks step it back when a load-more brings nothing.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Upper bound that onLoadMore checks before it advances currentPage.
     */
    private int totalPage = 0;
    /**
     * isRefresh and isLoadMore tell the shared callback whether to replace or append and which
     * list indicator to stop; each branch resets its own flag after stopping the indicator.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * The Team chosen before this screen opened; the adapter ticks the row whose id matches. It is
     * null when the extra is absent.
     */
    private Team team;

    private List<FoodType> foodTypeList = new ArrayList<FoodType>();
    private String foodTypeId;
    private int sort = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_repair_unit_activity_lay);
        ButterKnife.bind(this);
        // Read before initView so getView can compare ids on the first draw; bind has to run
        // before this because initTitle and initView use the bound views.
        team = (Team) getIntent().getSerializableExtra("team");
        initTitle();
        initView();
        // Setting isRefresh makes the first response replace the list and stop the refresh header.
        isRefresh = true;
        getTeams(currentPage,"");
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("承修单位");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("不限");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);
    }

    private void initView() {
        adapter = new FoodHPNAdapter();
        category_list.setPullRefreshEnable(true);
        // Only pull-to-refresh is turned on; the load-more footer is disabled.
        category_list.setPullLoadEnable(false);
        category_list.setXListViewListener(this);
        category_list.setAdapter(adapter);
        category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped Team goes back under the same "team" key that onCreate reads.
                Team team = (Team) adapterView.getItemAtPosition(i);
                Intent intent = new Intent();
                intent.putExtra("team",team);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        add_btn.setOnClickListener(this);
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled; returning false for any other action
                // leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

                    }
                    //发送请求
                    isRefresh = true;
                    // A new search starts again from page 1 with isRefresh set, so the results
                    // replace the list instead of extending it; an empty key sends no name filter.
                    currentPage = 1;
                    String key = mIvSearch.getText().toString();
                    getTeams(currentPage,key);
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
        }else if (v == right_text) {
            // Returns RESULT_OK with an empty intent, so the caller gets success but no "team"
            // extra.
            setResult(RESULT_OK,new Intent());
            finish();

        }
    }
    /**
     * The currentPage parameter shadows the field, so the callbacks below must write
     * SelectRepairUnitActivity.this.currentPage to roll the page back. The request carries
     * userId, collegeId, the page and the key when one is typed.
     */
    private void getTeams(final int currentPage, String key) {
        // The progress view shown here is stopped at the top of onSuccess and at the end of
        // onFailure.
        showProcess();
        RequestParams rParams = HttpTools.getRequestParams();
        rParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        rParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        rParams.addQueryStringParameter("pageNum", currentPage + "");
        if (!TextUtils.isEmpty(key)) {
            rParams.addQueryStringParameter("name", key);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_TEAMS, rParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseObject) {
                stopProcess();
                try {
                    JSONObject object = new JSONObject(responseObject.result);
                    // A list is parsed only when code is 200 and a body is present; any other
                    // reply falls through to the message branch below.
                    if(object.getInt("code")==200 && object.has("body")){
                        //解析列表
                        List list = JSONBuilder.getBuilder().jsonToObjects(object.optString("body"), Team.class);
                        // For a non-empty page, refresh replaces recipeList and load-more appends
                        // to it.
                        if(list!=null && list.size()>0){
                            if(isRefresh){
                                recipeList.clear();
                                recipeList.addAll(list);
                                category_list.stopRefresh();
                                isRefresh = false;
                            }
                            if(isLoadMore){
                                recipeList.addAll(list);
                                category_list.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter.notifyDataSetChanged();
                        }else{
                            // An empty refresh clears the list so stale rows disappear. An empty
                            // load-more undoes the page advance: if page 3 returns nothing,
                            // currentPage goes back to 2, so the next attempt asks for page 3
                            // again.
                            if(isRefresh){
                                category_list.stopRefresh();
                                isRefresh = false;
                                recipeList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if(isLoadMore){
                                SelectRepairUnitActivity.this.currentPage--;
                                category_list.stopLoadMore();
                                isLoadMore = false;
                                ToastUtil.showS(context,"没有数据了");
                            }
                        }
                    }else{
                        showCustomToast(object.optString("message"));
                        if(isRefresh){
                            category_list.stopRefresh();
                            isRefresh = false;
                        }
                        if(isLoadMore){
                            SelectRepairUnitActivity.this.currentPage--;
                            category_list.stopLoadMore();
                            isLoadMore = false;
                        }
                    }
                } catch (Exception e) {
                    // Parse errors, including a reply with no code field, end up here and get the
                    // same indicator cleanup and page rollback as a failed request.
                    if(isRefresh){
                        category_list.stopRefresh();
                        isRefresh = false;
                    }
                    if(isLoadMore){
                        SelectRepairUnitActivity.this.currentPage--;
                        category_list.stopLoadMore();
                        isLoadMore = false;
                    }
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network or HTTP failure gets the same cleanup as a bad reply, so the list is
                // not left in a refreshing or loading state.
                if(isRefresh){
                    category_list.stopRefresh();
                    isRefresh = false;
                }
                if(isLoadMore){
                    SelectRepairUnitActivity.this.currentPage--;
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
        // Without a network no request is sent; the refresh header is stopped and isRefresh is
        // left unchanged.
        if (!NetworkState.hasInternet(SelectRepairUnitActivity.this)) {
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
            return;
        }
        isRefresh = true;
        currentPage = 1;
        String key = mIvSearch.getText().toString();
        getTeams(currentPage, key);
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(SelectRepairUnitActivity.this)) {
            showCustomToast("当前无可用网络");
            return;
        }
        // Once currentPage has reached totalPage it does not advance; it closes the footer and
        // clears the flag instead.
        if(currentPage >= totalPage ) {
            showCustomToast("已经是最后一页了");
            category_list.stopLoadMore();
            isLoadMore = false;
            return;
        }
        isLoadMore = true;
        currentPage ++ ;

        String key = mIvSearch.getText().toString();
    }

    /**
     * Draws each recipeList entry as a name and a check box; item ids are just the positions.
     */
    class FoodHPNAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return recipeList.size();
        }

        @Override
        public Object getItem(int i) {
            return recipeList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled views are reused as they are, so every field is set again below.
            if (view == null) {
                view = LayoutInflater.from(SelectRepairUnitActivity.this).inflate(
                        R.layout.select_unit_item_layout, null);
            }

            TextView friendName = (TextView) view.findViewById(R.id.friend_name);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.friend_item_cb);
            Team mTeam = recipeList.get(i);
            friendName.setText(mTeam.getName());
            // Both branches set the check box because a recycled row keeps its previous checked
            // state. Ids are compared with equals on the passed team's id, so that id must be
            // non-null whenever team is set.
            if(team!=null && team.getId().equals(mTeam.getId())){
                checkBox.setChecked(true);
            }else{
                checkBox.setChecked(false);
            }
            return view;
        }
    }
}
