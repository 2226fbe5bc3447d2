/*
 * Shows a paged, searchable list of a college's staff members fetched from the server, and returns
 * the ones the user ticks to the calling screen. onCreate reads the college id and the
 * already-added teachers from the intent, builds the views, then calls onRefresh, which loads page
 * 1 through getData; onLoadMore appends further pages through getMoreData. Both loaders rewrite
 * the shared list and checkedList, and EmployeeAdapter draws rows from list and reads and toggles
 * tick flags in checkedList. The import button gathers every row whose flag is true and hands them
 * back with RESULT_OK, while the add button opens a form for a new staff member instead.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.brabeno.app.model.CollegeTeacher;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加教工成员
 */
public class SelectTeachersActivity extends NormalActivity implements View.OnClickListener,
        XSwipeMenuListView.IXListViewListener{

    private TextView tv_title;
    private TextView tv_fromCollege;
    private EditText et_search;

    private XSwipeMenuListView listView;
    private TextView btn_import;
    private TextView btn_add;

    /**
     * Rows currently shown; the adapter holds this same instance, so loaders change it in place
     * and then call notifyDataSetChanged rather than replacing it.
     */
    private List<OrganEmployeeBean> list = new ArrayList<OrganEmployeeBean>();
    private EmployeeAdapter adapter;

    private boolean isRefresh = false;
    private String collegeId = null;

    /**
     * One single-entry map per row of list, whose only key is that row's own index, so row i's
     * tick state is read as checkedList.get(i).get(i); both loaders and the checkbox listener keep
     * that key equal to the index.
     */
    private List<Map<Integer, Boolean>> checkedList = new ArrayList<Map<Integer, Boolean>>();
    /**
     * Teachers passed in by the caller under "list"; getView compares their employee ids with each
     * row's id to show those rows ticked and locked.
     */
    private List<CollegeTeacher> teachers = new ArrayList<CollegeTeacher>();

    /**
     * Page that the next request asks for as "curPage"; onRefresh resets it to 1 and onLoadMore
     * advances it before calling getMoreData.
     */
    private int currentPage = 1;
    /**
     * Page count last reported by the server in body.totalPage; onLoadMore stops paging once
     * currentPage reaches it.
     */
    private int totalPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teachers_college_layout);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The college id is required: without it the screen shows an error toast and closes before
        // any view is set up or any request is sent.
        collegeId = getIntent().getStringExtra("collegeId");
        teachers = (List<CollegeTeacher>) getIntent().getSerializableExtra("list");
        if (collegeId != null && !"".equals(collegeId)) {
            initViews();
            // Starts the first load at once, so the list fills without a pull gesture.
            onRefresh();
        }
        else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews(){

        tv_title = (TextView) findViewById(R.id.tv_title);

        tv_fromCollege = (TextView) findViewById(R.id.tv_from_college);
        // The header shows the college name that SelectCollegeActivity resolves from the id.
        tv_fromCollege.setText(SelectCollegeActivity.getCollegeNameById(context,collegeId));

        listView = (XSwipeMenuListView) findViewById(R.id.people_listView);
        listView.setPullRefreshEnable(true);
        // Both pull-to-refresh and load-more are on; the list reports these gestures to onRefresh
        // and onLoadMore through the listener set next.
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new EmployeeAdapter(context,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is offset by the list header
                OrganEmployeeBean accBean = list.get(position - 1);
                Intent in = new Intent(context, TeacherInforActivity.class);
                in.putExtra("collegeId", collegeId);
                in.putExtra("OrganEmployeeBean", accBean);
                startActivity(in);
            }
        });

        btn_import = (TextView) findViewById(R.id.btn_import_people);
        btn_add = (TextView) findViewById(R.id.btn_add_people);
        btn_import.setOnClickListener(this);
        btn_add.setOnClickListener(this);

        // The search box feeds every request: onRefresh and onLoadMore both read its current text,
        // so paging stays within the active search.
        et_search = (EditText) findViewById(R.id.et_member_search);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action reloads; other editor actions return false and
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    // A new search always restarts from page 1 through onRefresh, which also
                    // replaces any rows already loaded.
                    onRefresh();
                    return true;
                }
                return false;
            }
        });

    }


    // ***************************************
    // 数据处理部分
    // ***************************************
    /**
     * 从服务器获取数据
     *
     * @param search 搜索关键字
     */
    private void getData(String search) {

        // Without a connection nothing is sent and only a toast appears, so list and paging state
        // stay as they were.
        if (NetworkState.hasInternet(SelectTeachersActivity.this)) {
            showProcess();

            HttpUtils httpUtils = HttpTools.getHttpUtils();

            RequestParams params = HttpTools.getRequestParams();
            String url = Config.GET_EMPLOYEE_BY_ORGID;

            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", collegeId);
            // Every request asks for containSub=true and the page in currentPage; the search
            // parameter is added only when the box is not empty.
            params.addQueryStringParameter("containSub", "true");
            params.addQueryStringParameter("curPage", "" + currentPage);
            if (!TextUtils.isEmpty(search))
                params.addQueryStringParameter("search", search);

            httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            listView.stopRefresh();
                            JSONObject json = null;
                            try {
                                json = new JSONObject(result);
                                if (json.optInt("code") == 200) {
                                    json = json.getJSONObject("body");
                                    // totalPage is taken from each response so onLoadMore can tell
                                    // whether more pages remain; optInt gives 0 when the key is
                                    // missing, which blocks further paging.
                                    totalPage = json.optInt("totalPage");
                                    JSONArray array = json.getJSONArray("list");
                                    Log.i("info", "list->" + json.toString());
                                    List<OrganEmployeeBean> _list = JSONBuilder
                                            .getBuilder().jsonToObjects(
                                                    array.toString(),
                                                    OrganEmployeeBean.class);

                                    stopProcess();

                                    // A first-page load replaces everything: list and checkedList
                                    // are cleared together so their indices stay aligned, and
                                    // earlier ticks are dropped.
                                    list.clear();
                                    checkedList.clear();
                                    if (_list != null&&_list.size()!=0) {
                                        list.addAll(_list);
                                        // Gives each new row an unticked flag keyed by its index,
                                        // e.g. three results produce {0=false}, {1=false},
                                        // {2=false}.
                                        for (int i =0;i<_list.size();i++){
                                            Map<Integer,Boolean> map = new HashMap<Integer, Boolean>();
                                            map.put(i,false);
                                            checkedList.add(map);
                                        }
                                    }
                                    // Runs even when the page is empty, so a search with no
                                    // matches shows an empty list.
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // A non-200 code keeps the current rows and shows the server's
                                    // code and message.
                                    stopProcess();
                                    showCustomToast(json.optInt("code") + " " + json.optString("message"));
                                }

                            } catch (JSONException e) {
                                // A malformed response only ends the progress indicator; the rows
                                // already shown stay unchanged.
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e,
                                              String s) {
                            stopProcess();
                            listView.stopRefresh();
                            showCustomToast("获取数据失败");
                        }
                    });
        } else
            showCustomToast("网络未连接");
    }

    /**
     * 获得更多数据
     *
     * @param search 搜索关键字
     */
    private void getMoreData(String search) {

        // Same request as getData, but the caller has already advanced currentPage, and a
        // successful result is appended instead of replacing the rows.
        if (NetworkState.hasInternet(SelectTeachersActivity.this)) {
            showProcess();

            HttpUtils httpUtils = HttpTools.getHttpUtils();

            RequestParams params = HttpTools.getRequestParams();
            String url = Config.GET_EMPLOYEE_BY_ORGID;

            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", collegeId);
            params.addQueryStringParameter("containSub", "true");
            params.addQueryStringParameter("curPage", "" + currentPage);
            if (!TextUtils.isEmpty(search))
                params.addQueryStringParameter("search", search);

            httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            listView.stopLoadMore();
                            JSONObject json = null;
                            try {
                                json = new JSONObject(result);
                                if (json.optInt("code") == 200) {
                                    json = json.getJSONObject("body");
                                    totalPage = json.optInt("totalPage");
                                    JSONArray array = json.getJSONArray("list");
                                    Log.i("info", "list->" + json.toString());
                                    List<OrganEmployeeBean> _list = JSONBuilder
                                            .getBuilder().jsonToObjects(
                                                    array.toString(),
                                                    OrganEmployeeBean.class);

                                    stopProcess();

                                    if (_list !=null&&_list.size()>0) {
                                        // Flags are added before list grows, so list.size()+i is
                                        // the index each new row will take; e.g. with 20 rows
                                        // loaded and 5 new ones, the keys are 20 to 24, matching
                                        // their positions in checkedList.
                                        for (int i =0;i<_list.size();i++){
                                            Map<Integer,Boolean> map = new HashMap<Integer, Boolean>();
                                            map.put(list.size()+i,false);
                                            checkedList.add(map);
                                        }
                                        list.addAll(_list);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        // An empty page leaves the list as it is and only shows
                                        // the "no more data" toast; currentPage stays at the page
                                        // that was asked for.
                                        showCustomToast("没有更多数据了");
                                    }
                                } else {
                                    stopProcess();
                                    showCustomToast(json.optInt("code") + " " + json.optString("message"));
                                }

                            } catch (JSONException e) {
                                stopProcess();
                                listView.stopLoadMore();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e,
                                              String s) {
                            stopProcess();
                            listView.stopLoadMore();
                            showCustomToast("获取数据失败");
                        }
                    });
        } else
            showCustomToast("网络未连接");
    }


    // ***************************************
    // 事件响应部分
    // ***************************************
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_people:
                // Opens the new-staff form for this college with phone validation turned off, and
                // closes this picker so that back does not return to it.
                Intent intent = new Intent(context, TeacherBasicInforActivity.class);
                intent.putExtra("collegeId", collegeId);
                intent.putExtra("isvilidatephone",false);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_import_people:
                // Builds the result from checkedList flags alone, in list order; rows that getView
                // shows ticked and locked because they are in teachers are not flagged there, so
                // they are not part of this list.
                List<OrganEmployeeBean> tList = new ArrayList<OrganEmployeeBean>();
                for (int i=0;i<checkedList.size();i++){
                      // Each map is keyed by its own index, so get(i) on entry i gives that row's
                      // flag.
                      if (checkedList.get(i).get(i)){
                          tList.add(list.get(i));
                      }
                }
                if (tList.size()>0){
                    Intent i = new Intent();
                    // The chosen beans go back to the caller under "data"; the caller only
                    // receives them when at least one row is flagged, otherwise the screen stays
                    // open with a prompt.
                    i.putExtra("data", (Serializable) tList);
                    setResult(RESULT_OK, i);
                    finish();
                }else {
                    showCustomToast("请选择教工");
                }

                break;
        }
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(SelectTeachersActivity.this)) {
            //获取第一页的数据
            currentPage = 1;
            // The refresh header shows the time of this attempt as month-day and time of day.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData(et_search.getText().toString());
        } else {
            showCustomToast("当前无可用网络");
        }
        // Ends the pull animation as soon as the request is started rather than when it completes;
        // getData's callbacks also stop it.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(SelectTeachersActivity.this)) {
            //判断是否有更多数据
            if (totalPage > currentPage) {
                currentPage += 1;
                getMoreData(et_search.getText().toString());
            } else {
                //没有更多数据了
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        // The load-more footer is stopped right away on every path, including no network and last
        // page.
        listView.stopLoadMore();
    }


    // ***************************************
    // 列表适配器
    // ***************************************
    class EmployeeAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        /**
         * The same list instance as the activity's list, so changes made by the loaders show up
         * after notifyDataSetChanged.
         */
        private List<OrganEmployeeBean> list;
        private Context context = null;

        public EmployeeAdapter(Context context, List<OrganEmployeeBean> list) {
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
            return 0;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            // Rows are recycled: a new view is inflated and its child views cached in a ViewHolder
            // tag only when convertView is null, otherwise the cached holder is reused.
            ViewHolder holder;
            if (convertView == null) {

                holder = new ViewHolder();
                convertView = inflater.inflate(
                        R.layout.people_employee_list_item, parent, false);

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
                holder.sex = (TextView) convertView
                        .findViewById(R.id.item_sex);
                holder.gap = (TextView) convertView
                        .findViewById(R.id.item_gap);
                holder.age = (TextView) convertView
                        .findViewById(R.id.item_age);
                holder.dep = (TextView) convertView
                        .findViewById(R.id.item_dep);
                holder.job = (TextView) convertView
                        .findViewById(R.id.item_job);
                holder.checkBox = (CheckBox) convertView
                        .findViewById(R.id.child_check_box);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            OrganEmployeeBean bean = list.get(position);

            // Row numbers count from 1 in display order, e.g. position 0 is shown as "1".
            holder.index.setText(""+(position+1));
            holder.idno.setText(bean.getEmployeeCode());
            holder.name.setText(bean.getName());
            // Each flag sets visibility for both outcomes because a recycled row may still hold
            // the previous row's state.
            if (bean.isAdmin())
                holder.admin.setVisibility(View.VISIBLE);
            else
                holder.admin.setVisibility(View.GONE);

            // The portrait, linked-user and admin icons are markers only: their visibility depends
            // on whether the bean has an image URL, a user id or the admin flag, and no image is
            // loaded here.
            if (bean.getImageUrl()!=null && !"".equals(bean.getImageUrl()))
                holder.portrait.setVisibility(View.VISIBLE);
            else
                holder.portrait.setVisibility(View.GONE);

            if (bean.isOfficial())
                holder.notofficial.setVisibility(View.GONE);
            else
                holder.notofficial.setVisibility(View.VISIBLE);

            if (bean.getUserId()!=null && !"".equals(bean.getUserId()))
                holder.taixueuser.setVisibility(View.VISIBLE);
            else
                holder.taixueuser.setVisibility(View.GONE);

            // Sex code "1" shows 女 (female); any other value, null included, shows 男 (male).
            if (bean.getSex() != null && "1".equals(bean.getSex()))
                holder.sex.setText("女");
            else
                holder.sex.setText("男");

            // Age is computed from the birthday string by getAgeByBirthday; a missing or empty
            // birthday shows "-".
            if (bean.getBirthday() != null && !"".equals(bean.getBirthday()))
                holder.age.setText(""+getAgeByBirthday(bean.getBirthday()));
            else
                holder.age.setText("-");



            // A bean without an organization shows an empty department, which also clears text
            // left by a recycled row.
            if (bean.getOrganization() != null ) {
                holder.dep.setText(bean.getOrganization().getName());
            } else {
                holder.dep.setText("");
            }

                holder.job.setText(bean.getJobTitle());

                // The box is first reset to visible, enabled and ticked from checkedList, because
                // the loop below can only tick and disable it and a recycled row may have been
                // disabled before.
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setEnabled(true);
                holder.checkBox.setChecked(checkedList.get(position).get(position));
                // teachers already in the college stay checked and locked
                for (int i =0;i<teachers.size();i++) {
                    CollegeTeacher t = teachers.get(i);
                    if (t.getEmployeeId() != null && t.getEmployeeId().equals(bean.getId())){
                        holder.checkBox.setChecked(true);
                        holder.checkBox.setEnabled(false);
                    }
              }
                // A new listener is attached on every bind so it captures this row's position; a
                // disabled box does not respond to taps, so locked rows keep their look.
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is read from checkedList rather than from the box, so the
                        // stored state alone decides the toggle.
                        boolean isChecked = checkedList.get(position).get(position);
                        boolean isEnable = v.isEnabled();
                        Log.i(""+position,""+isChecked);
                        Log.i(""+position,""+isEnable);

                        if (isChecked){
                            Map<Integer,Boolean> map = new HashMap<Integer, Boolean>();
                            map.put(position, false);
                            // Removing and then inserting at the same index swaps in a fresh map
                            // and keeps the list size and every other index unchanged, e.g.
                            // ticking row 2 replaces {2=false} with {2=true}.
                            checkedList.remove(position);
                            checkedList.add(position, map);
                        }else {
                            Map<Integer,Boolean> map = new HashMap<Integer, Boolean>();
                            map.put(position, true);
                            checkedList.remove(position);
                            checkedList.add(position, map);
                        }
                        // Rebinds all rows so the box shows the new flag and the locks from
                        // teachers are applied again.
                        EmployeeAdapter.this.notifyDataSetChanged();
                    }
                });
            return convertView;
        }

        /**
         * Caches a row's child views so a recycled row skips the findViewById lookups; gap is
         * looked up but not written to in getView.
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
            public CheckBox checkBox;
        }
    }
}
