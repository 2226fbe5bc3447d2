/*
 * Shows a paged list of one school's organization members that match a search text, loaded from
 * the SEARCH_COLLEGE_ORGMEMBER endpoint. onCreate needs the collegeId and searchContent extras and
 * then loads page one through getData. Pull-to-refresh resets currentPage to 1 and calls getData,
 * which replaces the rows. Load-more raises currentPage and calls getMoreData, which appends rows
 * and lowers the page again on failure. The list field is the same object the adapter reads, so
 * both callbacks change it and then call notifyDataSetChanged. Tapping a row opens a student,
 * employee or alumni detail screen according to the member's type.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.OrgMemberLookupVo;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全校组织成员搜索列表
 */
public class AllOrgMemberSearchListActivity extends NormalActivity implements
        XSwipeMenuListView.IXListViewListener {

    private XSwipeMenuListView listView;
    /**
     * Backing rows, handed by reference to the adapter; getData clears and refills it, while
     * getMoreData only appends to it.
     */
    private List<OrgMemberLookupVo> list = new ArrayList<>();
    private OrgPeopleAdapter adapter;

    private String collegeId = null;//学校ID
    private String searchContent = null;//搜索内容
    /**
     * Page number sent as curPage. It starts at 1 and is reset to 1 on refresh. It is raised
     * before a load-more request and lowered again when that request fails.
     */
    private int currentPage = 1;// 当前页
    /**
     * Taken from body.totalPage of the latest successful response. onLoadMore only fetches while
     * this is greater than currentPage.
     */
    private int totalPage = 1;// 总页数


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_org_member_search_list);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

       collegeId = getIntent().getStringExtra("collegeId");
       searchContent = getIntent().getStringExtra("searchContent");

        // Every request needs both values, so if either extra is missing or empty the screen
        // closes before initViews and getData run.
        if (TextUtils.isEmpty(collegeId) || TextUtils.isEmpty(searchContent)) {
            showCustomToast("参数传递错误");
            finish();
        } else {
            initViews();
            getData();
        }

    }


    private void initViews() {
        listView = (XSwipeMenuListView) findViewById(R.id.people_listView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        // Routes pull-down gestures to onRefresh and pull-up gestures to onLoadMore.
        listView.setXListViewListener(this);
        // The adapter is given the same list object, so the changes the network callbacks make
        // show up after notifyDataSetChanged.
        adapter = new OrgPeopleAdapter(context, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                OrgMemberLookupVo bean = (OrgMemberLookupVo) parent.getItemAtPosition(position);
                // Type 1 builds an OrganStudentBean, type 2 an OrganEmployeeBean and type 3 an
                // AlumniInfo, each from the row's id, userId, name and phone. The bean goes under
                // its own extra key together with collegeId. A row of any other type opens
                // nothing.
                if (bean.getType() == 1) {
                    Intent intent = new Intent(context,
                            StudentInforActivity.class);
                    intent.putExtra("collegeId", collegeId);//学校ID
                    OrganStudentBean studentBean = new OrganStudentBean();
                    studentBean.setId(bean.getId());
                    studentBean.setUserId(bean.getUserId());
                    studentBean.setName(bean.getName());
                    studentBean.setTelephone(bean.getPhone());
                    intent.putExtra("OrganStudentBean", studentBean);
                    startActivity(intent);
                } else if (bean.getType() == 2) {
                    Intent intent = new Intent(context,
                            TeacherInforActivity.class);
                    intent.putExtra("collegeId", collegeId);//学校ID
                    OrganEmployeeBean employeeBean = new OrganEmployeeBean();
                    employeeBean.setId(bean.getId());
                    employeeBean.setUserId(bean.getUserId());
                    employeeBean.setName(bean.getName());
                    employeeBean.setTelephone(bean.getPhone());
                    intent.putExtra("OrganEmployeeBean", employeeBean);
                    startActivity(intent);
                } else if (bean.getType() == 3) {
                    Intent intent = new Intent(context,
                            AlumniInforActivity.class);
                    intent.putExtra("collegeId", collegeId);//学校ID
                    AlumniInfo alumniInfo = new AlumniInfo();
                    alumniInfo.setId(bean.getId());
                    alumniInfo.setUserId(bean.getUserId());
                    alumniInfo.setName(bean.getName());
                    alumniInfo.setTelephone(bean.getPhone());
                    intent.putExtra("AlumniInfo", alumniInfo);
                    startActivity(intent);
                }

            }

        });

    }
    /**
     * 搜索组织成员（第一页）
     */
    private void getData() {
        // When offline, no spinner is shown and no request is sent; only a toast appears.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String url = Config.SEARCH_COLLEGE_ORGMEMBER;
            // Every request carries the logged-in user's userId and tokenId from
            // AppConstants.TOKENINFO.
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", collegeId);//学校ID
            params.addQueryStringParameter("search", searchContent);
            // Always 1 here, because the initial value is 1 and onRefresh resets it before calling
            // this method.
            params.addQueryStringParameter("curPage", currentPage+"");

            httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            listView.stopRefresh();
                            showCustomToast("获取数据失败");
                        }

                        @Override
                        public void onSuccess(ResponseInfo<Object> response) {
                            String result = response.result.toString();
                            // The refresh header is stopped before parsing, so it also stops when
                            // the response turns out to be malformed.
                            listView.stopRefresh();
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // Only code 200 counts as success. Any other code shows the code
                                // and the server message, such as "500 " followed by the message
                                // text, and leaves the rows as they were.
                                if (jsonObject.optInt("code") == 200) {
                                    JSONObject bodyObject = jsonObject
                                            .getJSONObject("body");
                                    // optInt yields 0 when the field is absent. Since currentPage
                                    // is at least 1, a missing totalPage then makes onLoadMore
                                    // report that there is no more data.
                                    totalPage = bodyObject.optInt("totalPage");
                                    JSONArray listArray = bodyObject
                                            .getJSONArray("list");
                                    List<OrgMemberLookupVo> beans = JSONBuilder
                                            .getBuilder().jsonToObjects(
                                                    listArray.toString(),
                                                    OrgMemberLookupVo.class);
                                    stopProcess();

                                    // The rows are cleared even when the new page is empty, so a
                                    // search with no matches leaves an empty list on screen.
                                    list.clear();
                                    if (beans != null && beans.size() > 0) {
                                        list.addAll(beans);
                                    }
                                    adapter.notifyDataSetChanged();

                                } else {
                                    stopProcess();
                                    showCustomToast(jsonObject.optInt("code")
                                            + " " + jsonObject.optString("message"));
                                }
                            } catch (JSONException e) {
                                // A missing body or list only hides the spinner; the rows and page
                                // counters stay unchanged.
                                stopProcess();
                                e.printStackTrace();
                            }
                        }
                    });

        } else {
            showCustomToast("网络未连接");
        }

    }

    /**
     * 获取更多数据
     */
    private void getMoreData() {
        // Sends the same query as getData but with the page onLoadMore has already advanced; the
        // rows from that page are added after the existing ones.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String url = Config.SEARCH_COLLEGE_ORGMEMBER;
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", collegeId);//学校ID
            params.addQueryStringParameter("search", searchContent);
            params.addQueryStringParameter("curPage", currentPage+"");
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            listView.stopLoadMore();
                            // Rolls the page back so the next load-more asks for the same page
                            // again. For example, if the move from page 2 to page 3 fails,
                            // currentPage returns to 2.
                            currentPage--;
                            showCustomToast("获取数据失败");
                        }

                        @Override
                        public void onSuccess(ResponseInfo<Object> response) {
                            String result = response.result.toString();
                            listView.stopLoadMore();
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.optInt("code") == 200) {
                                    JSONObject bodyObject = jsonObject
                                            .getJSONObject("body");
                                    totalPage = bodyObject.optInt("totalPage");
                                    JSONArray listArray = bodyObject
                                            .getJSONArray("list");
                                    List<OrgMemberLookupVo> beans = JSONBuilder
                                            .getBuilder().jsonToObjects(
                                                    listArray.toString(),
                                                    OrgMemberLookupVo.class);
                                    stopProcess();

                                    // An empty page leaves the rows untouched and only shows a
                                    // toast, while currentPage keeps the advanced value.
                                    if (beans != null && beans.size() > 0) {
                                        list.addAll(beans);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        showCustomToast("没有更多数据了");
                                    }

                                } else {
                                    stopProcess();
                                    // A non-200 code rolls the page back the same way a network
                                    // failure does.
                                    currentPage--;
                                    showCustomToast(jsonObject.optInt("code")
                                            + " " + jsonObject.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                // A parse failure also rolls the page back, so pages stay in
                                // sequence.
                                currentPage--;
                                e.printStackTrace();
                            }
                        }
                    });

        } else {
            showCustomToast("网络未连接");
        }

    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            // Page 1 is set before getData, which sends currentPage as curPage.
            currentPage = 1;
            // The refresh time label is shown as month-day hour:minute:second.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                    .format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // Stops the pull header right away whether or not a request started; getData's callbacks
        // stop it again when the response arrives.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // For example, with totalPage 3 and currentPage 2 the page becomes 3 and is fetched.
            // At currentPage 3 only the toast is shown.
            if (totalPage > currentPage) {
                currentPage = currentPage + 1;
                getMoreData();
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        listView.stopLoadMore();
    }
    /**
     * Renders one row per OrgMemberLookupVo. It holds the activity's list object, so getCount and
     * getView always reflect that list's current contents.
     */
    class OrgPeopleAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private Context context;
        private List<OrgMemberLookupVo> list;

        public OrgPeopleAdapter(Context context, List<OrgMemberLookupVo> list) {
            super();
            inflater = LayoutInflater.from(context);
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
            // Every row reports id 0; the click handler reads the item through getItemAtPosition
            // instead of using the id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            // Views are looked up once per inflated row and cached in its tag. Recycled rows take
            // their holder from the tag, which replaces the freshly built one.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.org_people_list_item,
                        parent, false);
                holder.index = (TextView) convertView
                        .findViewById(R.id.item_index);
                holder.idno = (TextView) convertView
                        .findViewById(R.id.item_idno);
                holder.name = (TextView) convertView
                        .findViewById(R.id.item_name);
                holder.admin = (ImageView) convertView
                        .findViewById(R.id.item_admin);
                holder.portrait = (ImageView) convertView
                        .findViewById(R.id.item_portrait);
                holder.notofficial = (ImageView) convertView
                        .findViewById(R.id.item_notofficial);
                holder.taixueuser = (ImageView) convertView
                        .findViewById(R.id.item_taixueuser);
                holder.persontype = (ImageView) convertView
                        .findViewById(R.id.item_type);
                holder.sex = (TextView) convertView.findViewById(R.id.item_sex);
                holder.gap = (TextView) convertView.findViewById(R.id.item_gap);
                holder.age = (TextView) convertView.findViewById(R.id.item_age);
                holder.dep = (TextView) convertView.findViewById(R.id.item_dep);
                holder.sfzh_tv = (TextView) convertView.findViewById(R.id.sfzh_tv);
                holder.gh_xh_tv = (TextView) convertView.findViewById(R.id.gh_xh_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            OrgMemberLookupVo people = list.get(position);
            // The shown index is 1-based: position 0 displays "1".
            holder.index.setText((position + 1) + "");
            holder.name.setText(people.getName());
            // The label prefix is shown even when the ID number is null.
            holder.sfzh_tv.setText(people.getIdNumber() != null ? "身份证号:" + people.getIdNumber(): "身份证号:");
            // Shows female only for sex "1"; null or any other value shows male.
            holder.sex.setText(people.getSex() != null
                    && people.getSex().equals("1") ? "女" : "男");

            if (people.isAdmin()) {
                holder.admin.setVisibility(View.VISIBLE);
            } else {
                holder.admin.setVisibility(View.GONE);
            }
            // The portrait view is only made visible when imageUrl is non-empty; no image is
            // loaded here.
            if (people.getImageUrl() != null
                    && !"".equals(people.getImageUrl())) {
                holder.portrait.setVisibility(View.VISIBLE);
            } else {
                holder.portrait.setVisibility(View.GONE);
            }
            if (people.isOfficial()) {
                holder.notofficial.setVisibility(View.GONE);
            } else {
                holder.notofficial.setVisibility(View.VISIBLE);
            }

            // This badge shows when the member has a non-empty userId.
            if (people.getUserId() != null && !"".equals(people.getUserId())) {
                holder.taixueuser.setVisibility(View.VISIBLE);
            } else {
                holder.taixueuser.setVisibility(View.GONE);
            }
            // An age of 0 is shown as "-".
            if (people.getAge() != 0) {
                holder.age.setText(people.getAge() + "");
            } else {
                holder.age.setText("-");
            }

            // Type 1 and type 3 rows show the student number; type 2 rows show the employee
            // number. Each type also sets its own label and icon.
            if (1 == people.getType()) {
                holder.dep.setText("学生");
                holder.persontype.setBackgroundResource(R.drawable.ico_student);
                holder.gh_xh_tv.setText(people.getStudentNo() != null ? "学号:"
                        + people.getStudentNo() : "学号:");
            } else if (2 == people.getType()) {
                holder.dep.setText("教工");
                holder.persontype.setBackgroundResource(R.drawable.ico_employee);
                holder.gh_xh_tv.setText(people.getEmployeeNo() != null ? "工号:"
                        + people.getEmployeeNo() : "工号:");

            } else if (3 == people.getType()) {
                holder.dep.setText("校友");
                holder.persontype.setBackgroundResource(R.drawable.ico_alumni);
                holder.gh_xh_tv.setText(people.getStudentNo() != null ? "学号:"
                        + people.getStudentNo() : "学号:");
            }
            return convertView;
        }

        class ViewHolder {
            public TextView index;
            public TextView idno;
            public TextView sfzh_tv;
            public TextView gh_xh_tv;
            public TextView name;
            public ImageView admin;
            public ImageView portrait;
            public ImageView notofficial;
            public ImageView taixueuser;
            public ImageView persontype;
            public TextView sex;
            public TextView gap;
            public TextView age;
            public TextView dep;
        }
    }

}
