/*
 * Shows a paged list of school repair records that match filters passed in by the launching
 * screen, and lets an administrator pass or reject unreviewed ones by swiping a row. onCreate
 * reads the filter values from intent extras. getRepairList combines them with the search box
 * keyword, and its shared callback uses isRefresh and isLoadMore to decide whether to replace or
 * append to categoryList. The adapter returns view type 0 only for review status 0, and the swipe
 * menu creator gives actions only to that type. postReview sends a decision and, on success,
 * patches the row locally and sends a broadcast. Tapping a row opens a detail screen, and the
 * print control opens a print view with the same filters.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.RepairIds;
import com.brabeno.app.model.RepairReviewVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Pull-down on the list calls onRefresh and pull-up calls onLoadMore through IXListViewListener.
 * Clicks on the title, add and print controls all arrive at onClick.
 */
public class SchoolRepairReviewSearchResultActivity extends NormalActivity implements
        XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.left_button)
    ImageButton leftButton;

    @Bind(R.id.titleTxt)
    TextView titleTxt;

    @Bind(R.id.right_button)
    ImageButton right_Button;

    @Bind(R.id.category_list)
    XSwipeMenuListView category_list;

    @Bind(R.id.add_btn)
    Button add_btn;

    /**
     * Its text is read again on every refresh and every load-more, and sent as the searchContent
     * keyword.
     */
    @Bind(R.id.et_keyword)
    EditText mIvSearch;

    /**
     * The single list that backs the screen. The adapter, the swipe-menu handler, postReview and
     * the print check all use it, and rows are addressed by their index into it.
     */
    private List<RepairReviewVo> categoryList = new ArrayList<RepairReviewVo>();

    /**
     * Sent as pageNum. onRefresh resets it to 1 and onLoadMore increments it. It is overwritten by
     * the server's curPage and decremented when a load-more fails or comes back empty.
     */
    private int currentPage = 1;

    /**
     * Both are recorded from each successful list response body.
     */
    private int pageSize = 0;
    private int totalPage = 0;

    /**
     * These flags mark which kind of request is in flight. The shared response callback uses them
     * to decide whether to replace or append rows, and which list indicator to stop.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;


    /**
     * Filter values from the launching intent; each is null when its extra is missing.
     * getRepairList sends only the non-empty ones, except reviewstates, which it always adds.
     */
    private String startTime,endTime,unit,area,premises,category,project,state,accept,maintainer,reviewstates;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_repair_search_result_list_layout);
        // Binding must come after setContentView so the views exist, and before initTitle and
        // initView, which use the bound fields.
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
        reviewstates = getIntent().getStringExtra("reviewstates");
        initTitle();
        initView();
        // Runs the first load. initView has already attached the adapter, so the result can be
        // shown through notifyDataSetChanged.
        onRefresh();
    }

    private void initTitle(){
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("筛选结果");
        titleTxt.setTextColor(Color.WHITE);
        // Clicks go to onClick, where left_button has the case that finishes the activity.
        leftButton.setOnClickListener(this);
        right_Button.setBackgroundResource(R.drawable.school_scene_menu);
        // right_Button gets a background and a click listener but stays hidden.
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
    }

    private void initView (){
        // The adapter must exist before setAdapter, and before any response calls
        // notifyDataSetChanged on it.
        adapter = new TaiXueUserManagerAdapter();
        category_list.setPullRefreshEnable(true);
        category_list.setPullLoadEnable(true);
        category_list.setXListViewListener(this);
        category_list.setAdapter(adapter);


        // Menus are built per view type, which the list takes from the adapter's getItemViewType.
        // That method returns 0 only for review status 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // only unreviewed items get the pass / reject actions
                if (menu.getViewType() == 0) {
                    // Added first, so it arrives as index 0 in onMenuItemClick; the reject item
                    // below becomes index 1.
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getApplicationContext());
                    deleteItem.setBackground(R.color.darkgreen);
                    deleteItem.setWidth(dp2px(90));
                    deleteItem.setTitle("通过");
                    deleteItem.setTitleSize(18);
                    deleteItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(deleteItem);

                    SwipeMenuItem deleteItem1 = new SwipeMenuItem(
                            getApplicationContext());
                    deleteItem1.setBackground(new ColorDrawable(Color.rgb(0xF9,
                            0x3F, 0x25)));
                    deleteItem1.setWidth(dp2px(90));
                    deleteItem1.setTitle("不通过");
                    deleteItem1.setTitleSize(18);
                    deleteItem1.setTitleColor(Color.WHITE);
                    menu.addMenuItem(deleteItem1);
                }

            }
        };
// set creator
        category_list.setMenuCreator(creator);

        // step 2. listener item click event
        category_list
                .setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(final int position, SwipeMenu menu,
                                                int index) {
                        // position indexes categoryList directly. item is captured as final so
                        // that the dialog callbacks post for the row that was swiped.
                        final RepairReviewVo item = categoryList.get(position);
                        switch (index) {
                            case 0:
                                // The listeners are attached to the inherited okButton and
                                // cancelButton after CustomDialog is called. Confirming posts
                                // result 1 with an empty reason, and postReview leaves an empty
                                // reason out of the query.
                                CustomDialog(context, "提示", "确认通过审核？", 0);
                                okButton.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        postReview(item.getId(),"", 1, position);

                                    }
                                });
                                cancelButton.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();

                                    }
                                });

                                break;
                            case 1:

                                // Rejecting posts result 2, with the text typed into
                                // SimpleInputDialog as the reason.
                                SimpleInputDialog(context,"请输入理由","100字以内","",new OnDialogClick() {
                                    @Override
                                    public void onClick(String resultContent) {
                                        postReview(item.getId(),resultContent, 2, position);
                                    }
                                },-1,100);

                                break;
                            default:
                                break;
                        }
                    }
                });
        category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Reads the row through the parent rather than through categoryList. Only its id
                // is passed to RepairReviewInfoActivity, as a serializable extra.
                RepairReviewVo item = (RepairReviewVo) parent.getItemAtPosition(position);

                Intent intent = new Intent(context, RepairReviewInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("id", item.getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // add_btn clicks reach onClick, whose switch has no case for this id, so only
        // super.onClick can act on them.
        add_btn.setOnClickListener(this);

        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled: it hides the keyboard and calls onRefresh
                // to reload page 1 with the current text. Returning true consumes the action;
                // returning false leaves other actions to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    /*隐藏软键盘*/
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                v.getApplicationWindowToken(), 0);
                    }
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
        // print_tv is looked up by hand rather than bound, so the ViewBinder never sets it or
        // clears it.
        print_tv = (TextView) findViewById(R.id.print_tv);
        print_tv.setOnClickListener(this);
    }
    private TextView print_tv;
    /**
     * Adapter over categoryList with two row types: 0 for unreviewed rows and 1 for all others.
     * The type decides which rows get the swipe menu.
     */
    class TaiXueUserManagerAdapter extends BaseAdapter {
        @Override
        public int getViewTypeCount() {
            // Must be at least the number of distinct values getItemViewType returns, which is two
            // (0 and 1).
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (categoryList.get(position).getReviewStatus() == 0 ){
                return 0;
            }else{
                return 1;
            }
        }

        @Override
        public int getCount() {
            // A null list counts as empty, and getItem returns null rather than throwing.
            return categoryList == null ? 0 : categoryList.size();
        }

        @Override
        public Object getItem(int position) {
            return categoryList == null ? null : categoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id. The item-click handler reads the row through
            // getItemAtPosition instead.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Inflates a row only when there is no recycled view, and caches every child lookup in
            // a ViewHolder stored in the tag, so reused rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_repair_review_item, null);
                holder = new ViewHolder();

                holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_team = (TextView) convertView.findViewById(R.id.tv_team);
                holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
                holder.tv_type_value = (TextView) convertView.findViewById(R.id.tv_type_value);
                holder.tv_price_value = (TextView) convertView.findViewById(R.id.tv_price_value);
                holder.tv_material_price_value = (TextView) convertView.findViewById(R.id.tv_material_price_value);
                holder.tv_time_price_value = (TextView) convertView.findViewById(R.id.tv_time_price_value);
                holder.tv_service_price_value = (TextView) convertView.findViewById(R.id.tv_service_price_value);
                holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
                holder.pass_layout = (RelativeLayout) convertView.findViewById(R.id.pass_layout);
                holder.tv_reviewer_value = (TextView) convertView.findViewById(R.id.tv_reviewer_value);
                holder.tv_phone_value = (TextView) convertView.findViewById(R.id.tv_phone_value);
                holder.tv_time_value = (TextView) convertView.findViewById(R.id.tv_time_value);
                holder.unpass_layout = (RelativeLayout) convertView.findViewById(R.id.unpass_layout);
                holder.tv_reason_value = (TextView) convertView.findViewById(R.id.tv_reason_value);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            RepairReviewVo item = categoryList.get(position);

            holder.tv_number.setText(item.getSerialNum());
            holder.tv_time.setText(item.getCreateTime());
            holder.tv_team.setText(item.getTeamName());
            holder.tv_type_value.setText(item.getCostOptionStr());
            // For example, actualFee 80 and totalFee 100 display as 80元/100元.
            holder.tv_price_value.setText(item.getActualFee() + "元/" + item.getTotalFee() + "元");
            holder.tv_material_price_value.setText(item.getPartsCost() + "元");
            holder.tv_time_price_value.setText(item.getLaborCost() + "元");
            holder.tv_service_price_value.setText(item.getTotalManagementCost() + "元");
            holder.tv_address.setText(item.getAreaNameAndPremisesName());

            // Each known branch sets visibility and status again because rows are recycled. A
            // status outside 0 to 2 matches no branch, so its row keeps the text and visibility
            // from its previous use.
            if (item.getReviewStatus() == 0){
                holder.pass_layout.setVisibility(View.GONE);
                holder.unpass_layout.setVisibility(View.GONE);
                holder.tv_status.setText("未审核");
                holder.tv_status.setBackgroundResource(R.drawable.orange_solid_text_bg);
            }else if (item.getReviewStatus() == 1){
                holder.pass_layout.setVisibility(View.VISIBLE);
                holder.unpass_layout.setVisibility(View.GONE);
                holder.tv_reviewer_value.setText(item.getReviewUserName());
                holder.tv_phone_value.setText(item.getReviewUserPhone());
                holder.tv_time_value.setText(item.getReviewCreateTime());
                holder.tv_status.setText("已通过");
                holder.tv_status.setBackgroundResource(R.drawable.green_text_bg);
            }else if (item.getReviewStatus() == 2){
                holder.pass_layout.setVisibility(View.GONE);
                holder.unpass_layout.setVisibility(View.VISIBLE);
                holder.tv_reviewer_value.setText(item.getReviewUserName());
                holder.tv_phone_value.setText(item.getReviewUserPhone());
                holder.tv_time_value.setText(item.getReviewCreateTime());
                holder.tv_reason_value.setText(item.getReviewReason());
                holder.tv_status.setText("未通过");
                holder.tv_status.setBackgroundResource(R.drawable.red_text_bg);
            }

            return convertView;
        }

    }

    /**
     * Holds the child views of one row so getView can refill a recycled row without looking the
     * views up again.
     */
    class ViewHolder {

        TextView tv_number,tv_time,tv_team,tv_status,tv_type_value,tv_price_value,
                tv_material_price_value,tv_time_price_value,tv_service_price_value,tv_address,
        tv_reviewer_value,tv_phone_value,tv_time_value,tv_reason_value;
        RelativeLayout pass_layout,unpass_layout;
    }

    TaiXueUserManagerAdapter adapter;
    /**
     * Sends one pass or reject decision. The result and an optional reason travel as query
     * parameters, and the repair id travels in a JSON body as a repairIds list with one element.
     * position is the row to patch once the server answers.
     */
    private void postReview(String repairId,final String reason,final int resultStatus,final int position){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("result", resultStatus + "");
        // A null or empty reason is left out entirely, so a pass sends no reason parameter.
        if (!TextUtils.isEmpty(reason)){
            params.addQueryStringParameter("reason", reason);
        }

        try {
            RepairIds repairIds = new RepairIds();
            List<String> ids = new ArrayList<String>();
            ids.add(repairId);
            repairIds.setRepairIds(ids);

            String request = JSONBuilder.getBuilder().toJson(repairIds);

            // If UTF-8 were unsupported, the exception is only printed and the POST goes out
            // without the JSON body.
            StringEntity paramsEn = new StringEntity(request, "UTF-8");
            params.setHeader("Content-Type", "application/json");

            params.setBodyEntity(paramsEn);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HttpUtils http = HttpTools.getHttpUtils();
        http.configDefaultHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.POST, Config.POST_SCHOOL_REPAIR_REVIEW, params,
                new RequestCallBack<String>(){

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();

                        String json = responseInfo.result;

                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // Only code 200 counts as success. Any other code ends in a failure
                            // toast, and so does a missing code, because getInt then throws into
                            // the catch.
                            if (jsonObject.getInt("code") == 200){
                                ToastUtil.showS(context, "操作成功");

                                // The row is patched locally instead of being fetched again. Its
                                // status becomes 1 or 2, so getItemViewType and getView show it as
                                // reviewed and its swipe menu goes away. The current user is
                                // recorded as the reviewer.
                                RepairReviewVo repairReviewVo = categoryList.get(position);
                                repairReviewVo.setReviewStatus(resultStatus);
                                repairReviewVo.setReviewUserName(AppConstants.USERINFO.getNickName());
                                repairReviewVo.setReviewUserPhone(AppConstants.USERINFO.getPhone());
                                repairReviewVo.setReviewReason(reason);
                                adapter.notifyDataSetChanged();

                                Intent intent = new Intent();
                                // The broadcast lets any receiver registered for this action react
                                // to the change.
                                intent.setAction("com.brabeno.app.repair.review");
                                sendBroadcast(intent);

                            }else{
                                ToastUtil.showS(context, "操作失败");
                            }
                        }catch(Exception e){
                            ToastUtil.showS(context, "操作失败:" + e.getMessage());
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        ToastUtil.showS(context, "操作失败："+s);

                    }
                });
    }

    @Override
    public void onRefresh() {
        // Without a network it shows a toast and stops the pull-down indicator, leaving the
        // current rows and page as they are.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
        } else {
            isRefresh = true;
            // Page 1 together with isRefresh makes the response replace the whole list.
            currentPage = 1;
            //调用网络请求
            String inputStr = mIvSearch.getText().toString();
            getRepairList(currentPage,inputStr);
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopLoadMore();
        } else {
            // Load-more goes on only when the list holds a non-zero multiple of 20 rows. With 40
            // rows it requests the next page; with 15 or 45 rows it stops here and shows a toast.
            if (categoryList.size() < 20 || categoryList.size()%20 > 0) {
                showCustomToast("已经是最后一页了");

                category_list.stopLoadMore();
                isLoadMore = false;
                return;
            }else{
                isLoadMore = true;
                // Incremented before the request; the callback steps it back if nothing arrives.
                currentPage++;
                String inputStr = mIvSearch.getText().toString();
                getRepairList(currentPage,inputStr);
            }
        }
    }

    /**
     * Builds a GET query from the session, the college, each non-empty filter, the keyword and the
     * page number. The callback merges the result into categoryList according to isRefresh or
     * isLoadMore, and every path clears the active flag and stops its list indicator.
     */
    private void getRepairList(final int curPage,final String inputStr){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // userId here comes from the token info, while postReview takes it from the user info.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        if (!TextUtils.isEmpty(area)){
            params.addQueryStringParameter("areaId", area);
        }
        if (!TextUtils.isEmpty(premises)){
            params.addQueryStringParameter("premisesId", premises);
        }
        if (!TextUtils.isEmpty(category)){
            params.addQueryStringParameter("categoryId", category);
        }
        if (!TextUtils.isEmpty(project)){
            params.addQueryStringParameter("projectId", project);
        }
        if (!TextUtils.isEmpty(unit)){
            params.addQueryStringParameter("teamId", unit);
        }
        if (!TextUtils.isEmpty(accept)){
            params.addQueryStringParameter("officerUserId", accept);
        }
        if (!TextUtils.isEmpty(maintainer)){
            params.addQueryStringParameter("workerUserId", maintainer);
        }
        if (!TextUtils.isEmpty(startTime)){
            params.addQueryStringParameter("startDate", startTime);
        }
        if (!TextUtils.isEmpty(endTime)){
            params.addQueryStringParameter("endDate", endTime);
        }
        if (!TextUtils.isEmpty(inputStr)){
            params.addQueryStringParameter("searchContent", inputStr);
        }
        params.addQueryStringParameter("pageNum", curPage + "");
        // Added even when reviewstates is null.
        params.addQueryStringParameter("reviewStatus", reviewstates);


        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, Config.GET_SCHOOL_REPAIR_REVIEW_LIST, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();

                        try {
                            String json = responseInfo.result;

                            JSONObject jsonObject = new JSONObject(json);
                            // Success needs both code 200 and a body object.
                            if (jsonObject.getInt("code") == 200 && jsonObject.has("body")) {
                                JSONObject body = jsonObject.getJSONObject("body");

                                pageSize = body.getInt("pageSize");
                                totalPage = body.getInt("totalPage");
                                // The server's curPage replaces the local counter.
                                currentPage = body.getInt("curPage");

                                List<RepairReviewVo> items = JSONBuilder.getBuilder()
                                        .jsonToObjects(body.optString("list"),
                                                RepairReviewVo.class);


                                if (items != null && items.size()>0) {

                                    // A refresh replaces the rows, and a load-more appends them.
                                    // Only the flag that is set takes effect.
                                    if (isRefresh) {
                                        categoryList.clear();
                                        categoryList.addAll(items);

                                        category_list.stopRefresh();
                                        isRefresh = false;

                                    }
                                    if (isLoadMore) {
                                        categoryList.addAll(items);

                                        category_list.stopLoadMore();
                                        isLoadMore = false;

                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // An empty page on refresh clears the list so that old rows
                                    // disappear. On load-more the page steps back. For example,
                                    // page 2 becomes 3 and returns empty, so it drops back to 2
                                    // and the next pull asks for 3 again.
                                    if (isRefresh) {
                                        category_list.stopRefresh();
                                        isRefresh = false;
                                        categoryList.clear();
                                        adapter.notifyDataSetChanged();

                                    }
                                    if (isLoadMore) {
                                        currentPage -= 1;
                                        category_list.stopLoadMore();
                                        isLoadMore = false;
                                        ToastUtil.showS(context,
                                                "没有数据了");
                                    }
                                }
                            }else{

                                // On a non-200 code or a missing body, the server's message is
                                // shown and the rows are left as they are.
                                showCustomToast(jsonObject.optString("message"));

                                if (isRefresh) {
                                    category_list.stopRefresh();
                                    isRefresh = false;
                                }
                                if (isLoadMore) {
                                    currentPage -= 1;
                                    category_list.stopLoadMore();
                                    isLoadMore = false;
                                }
                            }

                        } catch (Exception e) {
                            // Parsing and mapping errors land here. Progress was already stopped
                            // at the top of onSuccess, so this block only restores the list
                            // indicators and the page counter.
                            if (isRefresh) {
                                category_list.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                currentPage -= 1;
                                category_list.stopLoadMore();
                                isLoadMore = false;
                            }
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                        // A failed request leaves the rows untouched. It only rolls back the
                        // load-more page and stops the indicators, then stops progress.
                        if (isRefresh) {
                            category_list.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage -= 1;
                            category_list.stopLoadMore();
                            isLoadMore = false;
                        }

                        stopProcess();

                        showCustomToast("拉取失败，请重试");

                    }
                });

    }

    @Override
    public void onClick(View v) {
        // super.onClick runs for every click before the local switch.
        super.onClick(v);
        switch (v.getId()){
            case R.id.left_button:
                finish();
                break;
            case R.id.print_tv:
                // Printing needs at least one loaded row. It then opens
                // RepairReviewPrintWebActivity with the filter values under the same names the
                // list query uses, and sends reviewstates as reviewStates.
                if (categoryList==null||categoryList.size()==0){
                    showCustomToast("无可打印数据");
                }else{
                    Intent pintIntent = new Intent(SchoolRepairReviewSearchResultActivity.this,RepairReviewPrintWebActivity.class);
                    pintIntent.putExtra("collegeId",AppConstants.indexCollegeId);
                    pintIntent.putExtra("areaId",area);
                    pintIntent.putExtra("premisesId",premises);
                    pintIntent.putExtra("categoryId",category);
                    pintIntent.putExtra("projectId",project);
                    pintIntent.putExtra("teamId",unit);
                    pintIntent.putExtra("officerUserId",accept);
                    pintIntent.putExtra("workerUserId",maintainer);
                    pintIntent.putExtra("endDate",endTime);
                    pintIntent.putExtra("startDate",startTime);
                    pintIntent.putExtra("reviewStates",reviewstates);
                    startActivity(pintIntent);
                }
                break;
            default:
                break;
        }
    }
}
