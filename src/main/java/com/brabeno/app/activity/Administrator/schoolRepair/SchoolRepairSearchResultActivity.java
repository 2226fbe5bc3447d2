/*
 * Shows the repair records that match a filter passed in the launching Intent, loading them page
 * by page from the server into a pull-to-refresh list. onCreate stores the filter extras, then
 * onRefresh resets to page 1 and sends two independent GET requests: one for the total number of
 * matches, shown in the title, and one for a page of records. onLoadMore asks for the next page.
 * The isRefresh and isLoadMore flags tell the list callback whether to replace or append the
 * results and which list animation to stop. Tapping a row opens the detail screen, and the
 * keyboard search action reruns the refresh with the typed text.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.brabeno.app.adapter.SchoolRepairAdapter;
import com.brabeno.app.model.Repair;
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

/**
 * 维修筛选结果列表
 */
public class SchoolRepairSearchResultActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    /**
     * 列表显示
     */
    @Bind(R.id.category_list)
    XSwipeMenuListView category_list;
    /**
     * 添加
     */
    @Bind(R.id.add_btn)
    Button add_btn;

    /**
     * 列表的Adapter
     */
    SchoolRepairAdapter adapter;

    /**
     * 维修 list
     */
    private List<Repair> categoryList = new ArrayList<Repair>();
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_button)
    ImageButton right_Button;
    //页码
    private int currentPage = 1; //当前页
    private int pageSize = 0; //每页多少条(实际返回)
    private int totalPage = 0; //总共页数
    /**
     * 是否正在刷新数据
     */
    private boolean isRefresh = false;
    /**
     * True while a next-page request is in flight. Each list callback path clears it, and on an
     * error or an empty page it also steps currentPage back, so the same page is requested again.
     */
    private boolean isLoadMore = false;

    @Bind(R.id.mIv_search)
    EditText mIvSearch;
    /**
     * Filter values from the Intent extras. A missing extra leaves the field null, and both
     * request builders skip any null or empty value, so that filter is simply not sent.
     */
    private String startTime;//开始时间
    private String endTime;//结束时间
    private String unit;//单位
    private String area;
    private String premises;
    private String category;//维修类别
    private String project;//维修项目
    private String state;//维修状态
    private String accept;//受理人
    private String maintainer;//维修人
    private String overhaul;//报修属性

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_repair_search_result_list_layout);
        // Binding must come after setContentView and before initTitle and initView, because both
        // of them use the bound widgets.
        ButterKnife.bind(this);
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        unit = getIntent().getStringExtra("unit");
        area = getIntent().getStringExtra("area");
        premises = getIntent().getStringExtra("premises");
        category = getIntent().getStringExtra("category");
        project = getIntent().getStringExtra("project");
        state = getIntent().getStringExtra("state");
        accept = getIntent().getStringExtra("accept");
        maintainer = getIntent().getStringExtra("maintainer");
        overhaul = getIntent().getStringExtra("overhaul");

        // onRefresh comes last because its response handler uses the adapter that initView
        // creates.
        initTitle();
        initView();
        onRefresh();
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        // This text is replaced with a count once getRepairListCount returns a positive total.
        titleTxt.setText("筛选结果");
        titleTxt.setTextColor(0xffffffff);
        leftButton.setOnClickListener(this);
        //设置筛选
        right_Button.setBackgroundResource(R.drawable.school_scene_menu);
        // The button is hidden with GONE, and onClick in this class has a case only for
        // leftButton.
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
    }

    /**
     * 初始化界面元素
     */
    private void initView() {
        //启动列表适配器
        adapter = new SchoolRepairAdapter(context, categoryList);
        // Both pull-down refresh and pull-up load are enabled, and this activity is the listener,
        // so those gestures arrive at onRefresh and onLoadMore.
        category_list.setPullRefreshEnable(true);
        category_list.setPullLoadEnable(true);
        category_list.setXListViewListener(this);
        category_list.setAdapter(adapter);

        category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The tapped Repair is passed to the detail screen as a Serializable extra under
                // the key item.
                Repair selectEntity = (Repair) parent.getItemAtPosition(position);
                //主要详情界面

                Intent intent = new Intent(context, SchoolRepairDetailActivity.class);
                //参数传递
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", selectEntity);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        });
        // add_btn reports to this activity, but onClick here acts only on leftButton; any other id
        // reaches only super.onClick.
        add_btn.setOnClickListener(this);
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled: it hides the soft keyboard if it
                // is active and reruns onRefresh, which reads the current text. Returning true
                // consumes the event, while other actions return false and keep their default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //点击搜索的时候隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    onRefresh();
                    return true;
                }
                return false;
            }
        });

    }


    @Override
    public void onRefresh() {
        // When offline this shows a toast and ends the pull. The list, flags and page number stay
        // as they were.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
        } else {
            // Setting isRefresh before the request tells the list callback to replace the rows
            // rather than append them.
            isRefresh = true;
            currentPage = 1;
            // Both requests get the same text snapshot, so the count and the list answer the same
            // query. The two run independently and may finish in either order.
            String searchContent = mIvSearch.getText().toString();
            getRepairListCount(searchContent);
            getRepairList(currentPage,searchContent);
        }

    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopLoadMore();
        } else {
            // 已加载条数不足整页时视为最后一页
            if (categoryList.size() >= 20 && categoryList.size() % 20 <= 0) {
                isLoadMore = true;
                currentPage++;
                String searchContent = mIvSearch.getText().toString();
                getRepairList(currentPage, searchContent);
            } else {
                showCustomToast("已经是最后一页了");
                category_list.stopLoadMore();
                isLoadMore = false;
            }
        }
    }

    /**
     * 获取维修list
     */

    private void getRepairList(int pageNum, String searchContent) {
        // showProcess opens the progress indicator. onSuccess closes it first thing and onFailure
        // closes it too.
        showProcess();
        final RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // Each filter is added only when non-empty. getRepairListCount repeats the same block, so
        // a filter changed here must be changed there as well.
        if (!TextUtils.isEmpty(area)) {
            params.addQueryStringParameter("areaId", area);
        }
        if (!TextUtils.isEmpty(premises)) {
            params.addQueryStringParameter("premisesId", premises);
        }
        if (!TextUtils.isEmpty(category)) {
            params.addQueryStringParameter("categoryId", category);
        }
        if (!TextUtils.isEmpty(project)) {
            params.addQueryStringParameter("projectId", project);
        }
        if (!TextUtils.isEmpty(unit)) {
            params.addQueryStringParameter("teamId", unit);
        }
        if (!TextUtils.isEmpty(accept)) {
            params.addQueryStringParameter("officerUserId", accept);
        }
        if (!TextUtils.isEmpty(maintainer)) {
            params.addQueryStringParameter("workerUserId", maintainer);
        }
        if (!TextUtils.isEmpty(startTime)) {
            params.addQueryStringParameter("startDate", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("endDate", endTime);
        }
        if (!TextUtils.isEmpty(searchContent)) {
            params.addQueryStringParameter("searchContent", searchContent);
        }
        if (!TextUtils.isEmpty(overhaul)) {
            params.addQueryStringParameter("overhaul", overhaul);
        }
        if (!TextUtils.isEmpty(state)) {
            params.addQueryStringParameter("state", state);
        }
        // 参数
        params.addQueryStringParameter("pageNum", pageNum + "");
        // The page number is sent as a decimal string. No page size is sent, so the server decides
        // how many rows come back.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                Config.POST_REPAIR, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            // getInt throws if code is missing or not a number, which sends
                            // control to the catch block below.
                            if (json.getInt("code") == 200 && json.has("body")) {
                                List<Repair> list = JSONBuilder.getBuilder().jsonToObjects(json.optString("body"), Repair.class);
                                // A null or empty list is treated as no data.
                                if (list != null && list.size() > 0) {
                                    // A refresh replaces the old rows and a load-more appends to
                                    // them; in both cases the adapter is then told that the data
                                    // changed.
                                    if (isRefresh) {
                                        categoryList.clear();
                                        categoryList.addAll(list);
                                        category_list.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if (isLoadMore) {
                                        categoryList.addAll(list);
                                        category_list.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // An empty refresh clears the rows on screen. An empty
                                    // load-more keeps the rows and steps currentPage back, so a
                                    // later pull asks for the same page again; for example, page 3
                                    // goes back to 2, and the next pull requests page 3 again.
                                    if (isRefresh) {
                                        category_list.stopRefresh();
                                        isRefresh = false;
                                        categoryList.clear();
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
                                // A reply whose code is not 200 shows the server's message and
                                // rolls the page back in the same way, leaving the list untouched.
                                showCustomToast(json.optString("message"));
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
                            // Parse errors get the same cleanup as a reply that is not 200, so
                            // neither flag stays set on this path.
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
                    public void onFailure(HttpException error, String msg) {
                        // Same rollback as above, plus stopProcess, because this path did not pass
                        // through the call at the start of onSuccess.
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

    /**
     * Asks for the total number of matches using the same filters as getRepairList, without
     * pageNum, and only updates the title. A failed or unreadable reply is ignored, and the title
     * keeps its current text.
     */
    private void getRepairListCount(final String searchContent) {
        final RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        if (!TextUtils.isEmpty(area)) {
            params.addQueryStringParameter("areaId", area);
        }
        if (!TextUtils.isEmpty(premises)) {
            params.addQueryStringParameter("premisesId", premises);
        }
        if (!TextUtils.isEmpty(category)) {
            params.addQueryStringParameter("categoryId", category);
        }
        if (!TextUtils.isEmpty(project)) {
            params.addQueryStringParameter("projectId", project);
        }
        if (!TextUtils.isEmpty(unit)) {
            params.addQueryStringParameter("teamId", unit);
        }
        if (!TextUtils.isEmpty(accept)) {
            params.addQueryStringParameter("officerUserId", accept);
        }
        if (!TextUtils.isEmpty(maintainer)) {
            params.addQueryStringParameter("workerUserId", maintainer);
        }
        if (!TextUtils.isEmpty(startTime)) {
            params.addQueryStringParameter("startDate", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("endDate", endTime);
        }
        if (!TextUtils.isEmpty(searchContent)) {
            params.addQueryStringParameter("searchContent", searchContent);
        }
        if (!TextUtils.isEmpty(overhaul)) {
            params.addQueryStringParameter("overhaul", overhaul);
        }
        if (!TextUtils.isEmpty(state)) {
            params.addQueryStringParameter("state", state);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                Config.POST_REPAIR_COUNT, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // This also closes the progress indicator that getRepairList opened,
                        // possibly before the list request has returned.
                        stopProcess();
                        try {
                            final JSONObject json = new JSONObject(responseInfo.result);
                            if (json.getInt("code") == 200) {
                                if (json.has("body")) {
                                    // optInt gives 0 when body is not a number, and 0 leaves the
                                    // title unchanged; a body of 12 gives 筛选结果(12).
                                    int data = json.optInt("body");
                                    if (data > 0) {
                                        titleTxt.setText("筛选结果(" + data + ")");
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every click; this class only adds the leftButton case,
        // which closes the screen.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            default:
                break;
        }
    }
}
