/*
 * Shows the staff records that match a multi-criteria search in a pull-to-refresh, load-more list,
 * and lets the user open a record or delete it through a swipe action. onCreate copies the
 * criteria from the launching intent's extras into fields, builds the list and fetches page 1.
 * getData and getMoreData send the same GET query for the current page: the first replaces the
 * list contents and the second appends to them. currentPage and totalPage are shared paging state:
 * onLoadMore advances currentPage before calling getMoreData, which moves it back on a failure,
 * and onRefresh resets it to 1. The adapter draws rows from the same list object the activity
 * changes, and a delete sends a DELETE request and then reloads from page 1.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/****
 * 条件查询后的教工结果页面
 */
public class EmployeeConditionSearchActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    /**
     * Pull-to-refresh list with swipe menus; this activity is its listener, so pulling down calls
     * onRefresh and pulling up calls onLoadMore.
     */
    private XSwipeMenuListView listView;
    private TextView btnReSearch;
    /**
     * The single backing list: the adapter holds this same reference, so clearing or appending
     * here changes the rows once notifyDataSetChanged runs.
     */
    private List<OrganEmployeeBean> list = new ArrayList<OrganEmployeeBean>();
    private EmployeeAdapter adapter;
    /**
     * Each filter field starts as "" but onCreate overwrites it with the extra of the same key,
     * which is null when the caller did not supply that key; TextUtils.isEmpty treats null and ""
     * alike, so either way that filter is left out of the query.
     */
    private String collegeId = "";
    /**
     * 1-based page number sent as curPage; onLoadMore moves it forward before a load-more request
     * and getMoreData moves it back when that request does not succeed.
     */
    private int currentPage = 1;
    /**
     * Page count the server reports in body.totalPage; starting at 1 means a pull-up before the
     * first reply compares 1 > 1, finds no next page and sends nothing.
     */
    private int totalPage = 1;
    private String name = "";
    private String sex = "";
    private String age = "";
    private String phone = "";
    private String peoples = "";
    private String nativePlace = "";
    private String politicalStatus = "";
    private String maritalStatus = "";
    private String organizationId = "";
    private String employeeType = "";
    private String employeeStatus = "";
    /**
     * Staff number filter, sent under the query key empNo rather than under its own field name.
     */
    private String emp_number = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_condition_search);
        // Search criteria arrive as string extras; collegeId is sent on every search request, the
        // other criteria only when non-empty.
        Bundle bundle = getIntent().getExtras();
        collegeId = bundle.getString("collegeId");
        name = bundle.getString("name");
        sex = bundle.getString("sex");
        age = bundle.getString("age");
        phone = bundle.getString("phone");
        peoples = bundle.getString("peoples");
        nativePlace = bundle.getString("nativePlace");
        politicalStatus = bundle.getString("politicalStatus");
        maritalStatus = bundle.getString("maritalStatus");
        organizationId = bundle.getString("organizationId");
        employeeType = bundle.getString("employeeType");
        employeeStatus = bundle.getString("employeeStatus");
        emp_number = bundle.getString("emp_number");
        // Views and the adapter must exist before getData runs, because its callbacks call
        // listView and adapter.
        initViews();
        getData();
    }

    private void initViews() {
        btnReSearch = (TextView) findViewById(R.id.btn_repeat_search);
        // The re-search button is handled in onClick below, which closes this screen.
        btnReSearch.setOnClickListener(this);
        listView = (XSwipeMenuListView) findViewById(R.id.search_listView);
        // Both gestures are switched on here; without them the listener set just below would
        // receive no refresh or load-more calls.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        adapter = new EmployeeAdapter(context, list);
        listView.setAdapter(adapter);
        // Gives each row one red swipe action, 90 dp wide, with a delete title; as the only item
        // added to the menu it arrives as index 0 in the click listener below.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // set item width
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);

        // listener menu item click event
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The item is captured as final before the dialog opens, so the confirm handler
                // deletes the row that was swiped even if the list is refilled while the dialog is
                // showing.
                final OrganEmployeeBean item = list.get(position);
                switch (index) {
                    case 0:
                        // CustomDialog, okButton, cancelButton and dialog come from
                        // NormalActivity; the buttons are wired after the dialog is built, and
                        // only the confirm button starts the delete request.
                        CustomDialog(context, "提示", "是否删除该教工？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doDelete(item);
                                dialog.dismiss();
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });
        //点击每个item
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions are shifted down by one before indexing the list, so position 1
                // opens list element 0.
                OrganEmployeeBean bean = list.get(position - 1);
                // The detail screen receives the college id as its own extra and the whole bean as
                // a second extra.
                Intent intent = new Intent(context, TeacherInforActivity.class);
                intent.putExtra("collegeId", bean.getCollegeId());
                intent.putExtra("OrganEmployeeBean", bean);
                startActivity(intent);
            }
        });

    }

    /**
     * Loads page currentPage and replaces the whole list with it; onCreate and onRefresh call it
     * with currentPage at 1.
     */
    private void getData() {
        if (NetworkState.hasInternet(this)) {
            // showProcess opens the progress indicator; the success, error-code, parse-error and
            // failure branches below each call stopProcess to close it.
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams param = HttpTools.getRequestParams();
            String url = Config.SEARCH_EMPLOYEE_FOR_AUTH;
            param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            param.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            param.addQueryStringParameter("collegeId", collegeId);
            // The page number is sent as text, so page 2 goes out as "2".
            param.addQueryStringParameter("curPage", "" + currentPage);
            // Each criterion is added only when set, so an unset field does not narrow the search.
            if (!TextUtils.isEmpty(name)) {
                param.addQueryStringParameter("name", name);
            }
            if (!TextUtils.isEmpty(sex)) {
                param.addQueryStringParameter("sex", sex);
            }
            if (!TextUtils.isEmpty(age)) {
                param.addQueryStringParameter("age", age);
            }
            if (!TextUtils.isEmpty(emp_number)) {
                param.addQueryStringParameter("empNo", emp_number);//员工号代码
            }
            if (!TextUtils.isEmpty(phone)) {
                param.addQueryStringParameter("phone", phone);
            }
            if (!TextUtils.isEmpty(peoples)) {
                param.addQueryStringParameter("peoples", peoples);
            }
            if (!TextUtils.isEmpty(nativePlace)) {
                param.addQueryStringParameter("nativePlace", nativePlace);
            }
            if (!TextUtils.isEmpty(politicalStatus)) {
                param.addQueryStringParameter("politicalStatus", politicalStatus);
            }
            if (!TextUtils.isEmpty(maritalStatus)) {
                param.addQueryStringParameter("maritalStatus", maritalStatus);
            }
            if (!TextUtils.isEmpty(organizationId)) {
                param.addQueryStringParameter("organizationId", organizationId);
            }
            if (!TextUtils.isEmpty(employeeType)) {
                param.addQueryStringParameter("employeeType", employeeType);
            }
            if (!TextUtils.isEmpty(employeeStatus)) {
                param.addQueryStringParameter("employeeStatus", employeeStatus);
            }
            httpUtils.send(HttpRequest.HttpMethod.GET, url, param, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    String jsonInfo = objectResponseInfo.result.toString();
                    // The refresh header is stopped before parsing, so it also closes when the
                    // reply cannot be parsed.
                    listView.stopRefresh();

                    try {
                        JSONObject obj = new JSONObject(jsonInfo);
                        // optInt yields 0 when code is missing, so such a reply takes the error
                        // branch and the toast shows "0" followed by the message.
                        if (obj.optInt("code") == 200) {
                            JSONObject jsonb = obj.getJSONObject("body");
                            // Saved for onLoadMore, which compares it with currentPage to decide
                            // whether another page exists; a missing value reads as 0 and ends
                            // paging.
                            totalPage = jsonb.optInt("totalPage");
                            JSONArray jsonArray = jsonb.getJSONArray("list");
                            Log.i("info", "list->" + jsonb.toString());
                            List<OrganEmployeeBean> tempList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), OrganEmployeeBean.class);
                            stopProcess();
                            // Clearing before adding makes a refresh replace the old rows; a null
                            // or empty result leaves the list empty.
                            list.clear();
                            if (tempList != null && tempList.size() != 0) {
                                list.addAll(tempList);
                            }
                            adapter.notifyDataSetChanged();

                        } else {
                            stopProcess();
                            showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                        }

                    } catch (JSONException e) {
                        // A reply that is not the expected JSON only closes the progress
                        // indicator; the list keeps its previous rows.
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A network failure leaves the list as it was and only reports that loading
                    // failed.
                    stopProcess();
                    listView.stopRefresh();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            // Without a connection no request is sent and the progress indicator is never opened.
            showCustomToast("网络未连接");
        }
    }

    /**
     * Fetches page currentPage, which onLoadMore has already advanced, and appends that page to
     * the end of the list.
     */
    private void getMoreData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams param = HttpTools.getRequestParams();
            // Later pages go to SEARCH_EMPLOYEE_FOR_AUTH with userId, like page 1. The filter block
            // below must stay in step with the one in getData so every page answers the same query.
            String url = Config.SEARCH_EMPLOYEE_FOR_AUTH;
            param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            param.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            param.addQueryStringParameter("collegeId", collegeId);
            param.addQueryStringParameter("curPage", "" + currentPage);
            if (!TextUtils.isEmpty(name)) {
                param.addQueryStringParameter("name", name);
            }
            if (!TextUtils.isEmpty(sex)) {
                param.addQueryStringParameter("sex", sex);
            }
            if (!TextUtils.isEmpty(age)) {
                param.addQueryStringParameter("age", age);
            }
            if (!TextUtils.isEmpty(emp_number)) {
                param.addQueryStringParameter("empNo", emp_number);//员工号代码
            }
            if (!TextUtils.isEmpty(phone)) {
                param.addQueryStringParameter("phone", phone);
            }
            if (!TextUtils.isEmpty(peoples)) {
                param.addQueryStringParameter("peoples", peoples);
            }
            if (!TextUtils.isEmpty(nativePlace)) {
                param.addQueryStringParameter("nativePlace", nativePlace);
            }
            if (!TextUtils.isEmpty(politicalStatus)) {
                param.addQueryStringParameter("politicalStatus", politicalStatus);
            }
            if (!TextUtils.isEmpty(maritalStatus)) {
                param.addQueryStringParameter("maritalStatus", maritalStatus);
            }
            if (!TextUtils.isEmpty(organizationId)) {
                param.addQueryStringParameter("organizationId", organizationId);
            }
            if (!TextUtils.isEmpty(employeeType)) {
                param.addQueryStringParameter("employeeType", employeeType);
            }
            if (!TextUtils.isEmpty(employeeStatus)) {
                param.addQueryStringParameter("employeeStatus", employeeStatus);
            }
            httpUtils.send(HttpRequest.HttpMethod.GET, url, param, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    String jsonInfo = objectResponseInfo.result.toString();
                    // The load-more footer is stopped before parsing, so it closes on every reply
                    // that reaches this callback.
                    listView.stopLoadMore();
                    try {
                        JSONObject obj = new JSONObject(jsonInfo);
                        if (obj.optInt("code") == 200) {
                            JSONObject jsonb = obj.getJSONObject("body");
                            totalPage = jsonb.optInt("totalPage");
                            JSONArray jsonArray = jsonb.getJSONArray("list");
                            Log.i("info", "list->" + jsonb.toString());
                            List<OrganEmployeeBean> tempList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), OrganEmployeeBean.class);
                            stopProcess();
                            // An empty page shows the no-more-data toast but leaves currentPage
                            // advanced, so the next pull-up asks for the following page if
                            // totalPage still allows it.
                            if (tempList != null && tempList.size() > 0) {
                                list.addAll(tempList);
                                adapter.notifyDataSetChanged();
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        } else {
                            // Moving currentPage back on an error reply, a parse error, a network
                            // failure or a lost connection keeps it equal to the last page
                            // actually loaded; for example, if page 3 fails, currentPage returns
                            // to 2 and the next pull-up requests 3 again.
                            currentPage--;
                            stopProcess();
                            showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                        }

                    } catch (JSONException e) {
                        currentPage--;
                        stopProcess();
                        listView.stopLoadMore();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    currentPage--;
                    stopProcess();
                    listView.stopLoadMore();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            // onLoadMore checks the connection before calling here, so this branch runs only if
            // the connection drops between the two checks.
            currentPage--;
            showCustomToast("网络未连接");
        }
    }

    @Override
    public void onClick(View v) {
        // The base class's click handling runs first, then this screen's own view ids are checked.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_repeat_search:
                // Re-search closes the result screen; a new search starts this screen again with
                // new extras.
                finish();
                break;
        }
    }

    /**
     * 删除该教工信息
     *
     * @param bean
     */
    private void doDelete(final OrganEmployeeBean bean) {
        // The delete request names the record by the bean's college id and employee id and carries
        // the same token and user id as the search requests.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams param = HttpTools.getRequestParams();
        param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        param.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        param.addQueryStringParameter("collegeId", bean.getCollegeId());
        param.addQueryStringParameter("employeeId", bean.getId());
        // The JSON Content-Type header is set even though every value here travels in the query
        // string.
        param.setHeader("Content-Type", "application/json");


        httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.DELETE_EMPLOYEE_INFO, param, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                // onStart runs before the request goes out and changes the progress text to the
                // deleting message.
                setProcessMsg("正在删除");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "delete employee **************************" + responseInfo.result);
                try {
                    stopProcess();
                    JSONObject object = new JSONObject(responseInfo.result);
                    // getInt throws when code is missing, which lands in the catch and only closes
                    // the progress indicator.
                    if (object.getInt("code") == 200) {
                        // After a successful delete the list is reloaded through onRefresh, which
                        // resets to page 1, so rows from later pages drop out until they are paged
                        // in again.
                        showCustomToast("删除成功");
                        //刷新列表
                        onRefresh();

                    } else {
                        // A refusal from the server shows its code and message joined by " : ".
                        showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                // A network failure leaves the row in the list and asks the user to retry.
                showCustomToast("删除失败，请稍后重试..");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {


            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh restarts paging at page 1 and stamps the header with the current month, day
        // and time in the pattern MM-dd HH:mm:ss.
        if (NetworkState.hasInternet(this)) {
            currentPage = 1;
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // stopRefresh runs right after the request is sent, so the header closes at once and the
        // progress indicator opened by getData covers the wait.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // A next page exists only while totalPage > currentPage; with totalPage 3, currentPage
            // 3 gives the no-more-data toast and sends nothing, while currentPage 2 moves to 3 and
            // fetches it.
            if (totalPage > currentPage) {
                currentPage = currentPage + 1;
                getMoreData();

            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        // The footer is closed straight away whichever branch ran; the request itself continues
        // under the progress indicator.
        listView.stopLoadMore();
    }

    /**
     * Row adapter over the activity's own list object, so it needs no setter: the activity changes
     * the list and then calls notifyDataSetChanged.
     */
    class EmployeeAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private Context context;
        private List<OrganEmployeeBean> list;

        public EmployeeAdapter(final Context context, List<OrganEmployeeBean> list) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Each row reports id 0; the click handler reads from the list by position and does
            // not use ids.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Child views are looked up once per inflated row and stored as its tag; a recycled
            // row reads the stored holder back instead of searching again.
            ViewHolder hold = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.people_employee_list_item, parent, false);
                hold.index = (TextView) convertView.findViewById(R.id.item_index);
                hold.idno = (TextView) convertView.findViewById(R.id.item_idno);
                hold.name = (TextView) convertView.findViewById(R.id.item_name);
                hold.admin = (ImageView) convertView.findViewById(R.id.item_admin);
                hold.portrait = (ImageView) convertView.findViewById(R.id.item_portrait);
                hold.notofficial = (ImageView) convertView.findViewById(R.id.item_notofficial);
                hold.taixueuser = (ImageView) convertView.findViewById(R.id.item_taixueuser);
                hold.sex = (TextView) convertView.findViewById(R.id.item_sex);
                hold.gap = (TextView) convertView.findViewById(R.id.item_gap);
                hold.age = (TextView) convertView.findViewById(R.id.item_age);
                hold.dep = (TextView) convertView.findViewById(R.id.item_dep);
                hold.job = (TextView) convertView.findViewById(R.id.item_job);
                hold.sfzh_tv = (TextView) convertView.findViewById(R.id.sfzh_tv);
                hold.gh_xh_tv = (TextView) convertView.findViewById(R.id.gh_xh_tv);
                convertView.setTag(hold);
            } else {
                hold = (ViewHolder) convertView.getTag();
            }
            OrganEmployeeBean org = list.get(position);
            // The index column is 1-based, so list element 0 shows "1".
            hold.index.setText((position + 1) + "");

            hold.idno.setText(org.getEmployeeCode());
            hold.name.setText(org.getName());
            // Each marker's visibility is set in both branches because a recycled row keeps
            // whatever the previous item set.
            if (org.isAdmin()) {
                hold.admin.setVisibility(View.VISIBLE);
            } else {
                hold.admin.setVisibility(View.GONE);
            }
            // A null or empty image URL hides the portrait marker; any other value shows it.
            if (org.getImageUrl() == null || "".equals(org.getImageUrl())) {
                hold.portrait.setVisibility(View.GONE);
            } else {
                hold.portrait.setVisibility(View.VISIBLE);
            }
            // The not-official marker shows when isOfficial is false and hides otherwise.
            if (!org.isOfficial()) {
                hold.notofficial.setVisibility(View.VISIBLE);
            } else {
                hold.notofficial.setVisibility(View.GONE);
            }
            // The user marker shows only when the record has a non-empty user id.
            if (org.getUserId() == null || "".equals(org.getUserId())) {
                hold.taixueuser.setVisibility(View.GONE);
            } else {
                hold.taixueuser.setVisibility(View.VISIBLE);
            }
            // Sex "1" shows 女; any other value, including null, shows 男.
            if (org.getSex() != null && "1".equals(org.getSex())) {
                hold.sex.setText("女");
            } else {
                hold.sex.setText("男");
            }
            // Age is worked out from the birthday by NormalActivity.getAgeByBirthday; a null or
            // empty birthday shows "-".
            if (org.getBirthday() == null || "".equals(org.getBirthday())) {
                hold.age.setText("-");
            } else {
                hold.age.setText("" + NormalActivity.getAgeByBirthday(org.getBirthday()));
            }
            // A null field keeps its label with nothing after it, so a recycled row never keeps
            // the previous item's text.
            if (org.getOrganization() != null) {
                hold.dep.setText("部门:" + org.getOrganization().getName());
            } else {
                hold.dep.setText("部门:");
            }

            if (org.getIdentityNo() != null) {
                hold.sfzh_tv.setText("身份证号:" + org.getIdentityNo());
            } else {
                hold.sfzh_tv.setText("身份证号:");
            }

            if (org.getEmployeeCode() != null) {
                hold.gh_xh_tv.setText("工号：" + org.getEmployeeCode());
            } else {
                hold.gh_xh_tv.setText("工号：");
            }
            if (org.getJobTitle() != null) {
                hold.job.setText("职务：" + org.getJobTitle());
            } else {
                hold.job.setText("职务：");
            }
            return convertView;
        }

        /**
         * Cache of one row's child views, kept as that row's tag so getView can fill a recycled
         * row without looking the views up again.
         */
        class ViewHolder {
            public TextView index;
            public TextView idno;
            public TextView name;
            public ImageView admin;
            public ImageView portrait;
            public ImageView notofficial;
            public ImageView taixueuser;
            public TextView sex;
            public TextView gap;
            public TextView age;
            public TextView dep;
            public TextView job;
            public TextView sfzh_tv;//身份证号
            public TextView gh_xh_tv;//工号，学号
        }
    }
}
