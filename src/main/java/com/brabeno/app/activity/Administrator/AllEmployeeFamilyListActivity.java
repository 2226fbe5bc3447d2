/*
 * Shows a searchable, paged list of the family members registered under one college, whose id and
 * name arrive as intent extras. Resumes, pull-to-refresh and the keyboard's search action all
 * fetch page 1 from the server and replace the list. Pulling up to load more fetches the next page
 * and appends it, as long as the server's reported page count allows. The rows live in familyList,
 * which the activity changes and the inner adapter reads directly, so each change is followed by
 * notifyDataSetChanged. A swipe offers a confirmed delete that reloads page 1 when the server
 * accepts it, and a tap opens AddEmployeeFamilyActivity with that record.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganEmployeeFamily;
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

/**
 * 某一单位下的所有教职工家属列表显示
 */
public class AllEmployeeFamilyListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    /**
     * Filled by ButterKnife.bind in initViews; tvTitle is bound but not written here, while
     * tvSubTitle receives collegeName.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_from_college)
    TextView tvSubTitle;

    @Bind(R.id.xSwipeMenuListView)
    XSwipeMenuListView listView;
    @Bind(R.id.search_edit)
    EditText searchEdit;

    /**
     * The one list instance shown on screen: the adapter keeps this same reference, so getData
     * clears and refills it and getMoreData appends to it, rather than assigning a new list.
     */
    private List<OrganEmployeeFamily> familyList =new ArrayList<>();
    private FamilyListAdapter adapter;

    /**
     * Read from the intent in onCreate; collegeId must be non-empty or the activity closes, and it
     * is sent with every list request and passed on to the edit screen.
     */
    private String collegeId ="";
    private String collegeName ="";

    /**
     * currentPage is the last page requested and totalPage is the count the server last reported;
     * onLoadMore advances only while totalPage > currentPage, so with both starting at 1 no
     * load-more request happens before the first reply.
     */
    private int currentPage=1;
    private int totalPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_employee_family_list);
        // Keeps the keyboard hidden when the screen opens, even though the search box could take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        // isEmpty is true for both null and an empty string, so a missing extra also ends the
        // activity here with an error toast instead of building the views.
        if (!TextUtils.isEmpty(collegeId)) {
            initViews();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from AddEmployeeFamilyActivity reloads the list
        // with the current search text, starting again from page 1.
        getData();
    }

    private void initViews() {
        // Must run before any bound field is touched below, since it fills the @Bind fields
        // through the generated ViewBinder.
        ButterKnife.bind(this);
        tvSubTitle.setText(collegeName);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new FamilyListAdapter(context,familyList);
        listView.setAdapter(adapter);
        // Each row gets a single swipe action, a 90 dp wide red delete button; since it is the
        // only item added, it always arrives as index 0 in the click listener below.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };

        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The record is fetched now and captured as final, so the dialog's OK handler
                // deletes the row that was swiped when the dialog opened.
                final OrganEmployeeFamily item = familyList.get(position);
                switch (index) {
                    case 0:
                        // Deletion happens only from the OK listener; cancel just dismisses the
                        // dialog and leaves the list untouched.
                        CustomDialog(context, "提示","是否删除该家属？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doDelete(item.getId());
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

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The record is read through the list view's adapter rather than from familyList,
                // then handed to AddEmployeeFamilyActivity together with collegeId and the
                // employee id.
                OrganEmployeeFamily item = (OrganEmployeeFamily) parent.getItemAtPosition(position);
                Intent intent = new Intent(context,AddEmployeeFamilyActivity.class);
                intent.putExtra("collegeId",collegeId);
                intent.putExtra("empId",item.getEmpId());
                intent.putExtra("item",item);
                startActivity(intent);
            }
        });
        // Only the keyboard's search action triggers a reload: the keyboard is hidden if it is
        // active, then onRefresh restarts from page 1 with the current text. Returning false
        // leaves the event to any default handling.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    InputMethodManager manager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (manager.isActive()){
                        manager.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
                    }
                    onRefresh();
                }
                return false;
            }
        });
    }

    /**
     * Resets currentPage to 1, fetches that page and replaces the whole list with it. The search
     * parameter is always sent, as an empty string when the box is blank or holds only spaces.
     */
    private void getData() {
        // Without a connection only a toast is shown and nothing is reset; currentPage is set to 1
        // only when a request is actually sent.
        if (NetworkState.hasInternet(this)){
            currentPage = 1;
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String url = Config.GET_ALL_EMP_FAMILY;
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId",collegeId);
            // Trimmed, so "  abc " is sent as "abc" and a box holding only spaces counts as no
            // search.
            String search = searchEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(search)) {
                params.addQueryStringParameter("search", search);
            } else {
                params.addQueryStringParameter("search", "");
            }
            // Always 1 here because it was just reset above; the int is concatenated onto an empty
            // string because query values are strings.
            params.addQueryStringParameter("curPage",""+currentPage);
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    // Stops the pull-to-refresh indicator before parsing, so it also stops when
                    // the body turns out not to be valid JSON.
                    listView.stopRefresh();
                    try {
                        JSONObject root = new JSONObject(result);
                        int code = root.optInt("code");
                        // Any code other than 200 keeps the current rows and shows the code
                        // followed by the server's message; for example, code 500 with message
                        // "error" shows "500 error".
                        if (code == 200){
                            JSONObject body = root.getJSONObject("body");
                            // optInt yields 0 when totalPage is absent, which makes onLoadMore
                            // treat the list as having no further pages.
                            totalPage = body.optInt("totalPage");
                            JSONArray array = body.getJSONArray("list");
                            List<OrganEmployeeFamily> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), OrganEmployeeFamily.class);
                            stopProcess();
                            // The list is cleared even when the returned page is null or empty, so
                            // a search with no matches shows an empty list rather than the
                            // previous rows.
                            familyList.clear();
                            if (list != null && list.size() > 0) {
                                familyList.addAll(list);
                            }
                            adapter.notifyDataSetChanged();
                        }else{
                            stopProcess();
                            showCustomToast(code+" "+root.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    listView.stopRefresh();
                    showCustomToast("获取数据失败");
                }
            });
        }else{
            showCustomToast("网络未连接");
        }
    }

    /**
     * Fetches the page that onLoadMore has already advanced to and appends it to familyList;
     * unlike getData, it neither resets currentPage nor clears existing rows. With totalPage 3 and
     * page 1 shown, two load-more pulls request pages 2 and 3, and a third shows the no-more toast
     * in onLoadMore without sending a request.
     */
    private void getMoreData() {
        if (NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String url = Config.GET_ALL_EMP_FAMILY;
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId",collegeId);
            String search = searchEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(search)) {
                params.addQueryStringParameter("search", search);
            } else {
                params.addQueryStringParameter("search", "");
            }
            // currentPage was incremented by onLoadMore before this call, so this requests the
            // next page, not the one last shown.
            params.addQueryStringParameter("curPage",""+currentPage);
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    listView.stopLoadMore();
                    try {
                        JSONObject root = new JSONObject(result);
                        int code = root.optInt("code");
                        if (code == 200){
                            JSONObject body = root.getJSONObject("body");
                            // The total is re-read on every page, so if the server's count changes
                            // while paging, later load-more checks use the new value.
                            totalPage = body.optInt("totalPage");
                            JSONArray array = body.getJSONArray("list");
                            List<OrganEmployeeFamily> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), OrganEmployeeFamily.class);
                            stopProcess();
                            // An empty or null page leaves the rows as they are and shows the
                            // no-more-data toast instead of notifying the adapter.
                            if (list != null && list.size() > 0) {
                                familyList.addAll(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        }else{
                            stopProcess();
                            showCustomToast(code+" "+root.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    listView.stopLoadMore();
                    showCustomToast("获取数据失败");
                }
            });
        }else{
            showCustomToast("网络未连接");
        }
    }

    /**
     * Sends an HTTP DELETE for one record id, passing the id and the credentials as query
     * parameters. Unlike the list requests, it does not check the network first; a failed request
     * shows a try-again toast.
     */
    private void doDelete(String id) {
        showProcess();
        HttpUtils httpUtil = HttpTools.getHttpUtils();
        String url = Config.DELETE_EMP_FAMILY;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id",id);

        httpUtil.send(
                HttpRequest.HttpMethod.DELETE,
                url,
                params,
                new RequestCallBack<String>() {
                    // Left empty: nothing extra is shown on start or during transfer beyond the
                    // progress display opened by showProcess above.
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Progress is stopped on every successful reply before parsing, so a JSON
                        // error below only logs its trace.
                        stopProcess();
                        Log.d("Info","emp family do delete***"+responseInfo.result);
                        JSONObject root = null;
                        try {
                            root = new JSONObject(responseInfo.result);
                            Log.d("Info","code"+String.valueOf(root.optInt("code")));
                            // On code 200 the whole list reloads from page 1 through getData,
                            // which drops any later pages loaded before and applies the current
                            // search text.
                            if(root.optInt("code")==200){
                                //删除成功
                                showCustomToast("删除成功");
                                getData();
                            }else{
                                showCustomToast(root.optInt("code") + " " + root.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("操作失败，请稍后重试");
                    }
                });

    }


    /**
     * Called both by the pull gesture and by the search action; getData resets currentPage as
     * well, so either path starts from page 1.
     */
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            currentPage = 1;
            // The label shows month-day followed by hour:minute:second, formatted with the
            // device's default locale and time zone.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // Runs right after the request is sent, not when it finishes, so the pull header closes at
        // once; getData's callbacks call stopRefresh again when the reply arrives.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // Requests only while pages remain: with totalPage 2 and currentPage 1 it moves to
            // page 2, and when the two are equal it only shows the no-more-data toast.
            if (totalPage > currentPage){
                currentPage += 1;
                getMoreData();
            }else{
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        // As in onRefresh, the footer is stopped immediately rather than after getMoreData's
        // reply, and that reply stops it again.
        listView.stopLoadMore();
    }



    /**
     * Renders each family record into an employee_family_list_item row, reusing row views through
     * a ViewHolder stored as the view's tag.
     */
    class FamilyListAdapter extends BaseAdapter{

        private LayoutInflater inflater = null;
        private Context context;
        private List<OrganEmployeeFamily> list;

        public FamilyListAdapter(Context context, List<OrganEmployeeFamily> list) {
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is created on every call but replaced by the one in the tag when a
            // recycled view is passed in, so only newly inflated views run the findViewById
            // lookups.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.employee_family_list_item, parent, false);

                holder.userIcon = (ImageView) convertView.findViewById(R.id.user_icon);
                holder.familyType = (TextView) convertView.findViewById(R.id.family_type);
                holder.name = (TextView) convertView.findViewById(R.id.family_name);
                holder.sex = (TextView) convertView.findViewById(R.id.sex);
                holder.relationship = (TextView) convertView.findViewById(R.id.relationship);
                holder.peoples = (TextView) convertView.findViewById(R.id.peoples);
                holder.natives = (TextView) convertView.findViewById(R.id.natives);
                holder.phone = (TextView) convertView.findViewById(R.id.phone);
                holder.phoneCallBtn = (LinearLayout) convertView.findViewById(R.id.call_phone);
                holder.idcard = (TextView) convertView.findViewById(R.id.id_card);

                holder.empNoLayout = (LinearLayout) convertView.findViewById(R.id.emp_no_layout);
                holder.empNoTitle = (TextView) convertView.findViewById(R.id.emp_no_title);
                holder.empNo = (TextView) convertView.findViewById(R.id.emp_no);
                holder.depLayout = (LinearLayout) convertView.findViewById(R.id.dep_layout);
                holder.depTitle = (TextView) convertView.findViewById(R.id.dep_title);
                holder.dep = (TextView) convertView.findViewById(R.id.dep);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final OrganEmployeeFamily item = list.get(position);
            //用户头像，若是空置为默认头像
            if (!TextUtils.isEmpty(item.getImageUrl())){
                ImageLoader.getInstance().displayImage(item.getImageUrl(), holder.userIcon, App.getPortraitImageLoaderDisplayOpition());
            }else{
                holder.userIcon.setImageResource(R.drawable.home_button_info_normal);
            }
            //姓名可为空
            holder.name.setText(item.getName());
            //性别可为空
            if (!TextUtils.isEmpty(item.getSex())){
                // Sex arrives as a numeric string: "0" shows the male label, "1" shows the female
                // label, and any other number shows blank.
                if (Integer.valueOf(item.getSex())==0){
                    holder.sex.setText("男");
                }else if(Integer.valueOf(item.getSex())==1){
                    holder.sex.setText("女");
                }else{
                    holder.sex.setText("");
                }
            }else{
                holder.sex.setText("");
            }
            //与员工的关系可为空
            holder.relationship.setText(item.getRelation());
            //民族可为空
            holder.peoples.setText(item.getPeoples());
            //籍贯可为空
            holder.natives.setText(item.getNativePlace());
            //电话可为空
            if (!TextUtils.isEmpty(item.getTelephone())){
                holder.phone.setText(item.getTelephone());
                holder.phoneCallBtn.setVisibility(View.VISIBLE);
                holder.phoneCallBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //拨打电话
                        dialTelephone(item.getTelephone());
                    }
                });
            }else{
                holder.phone.setText("");
                holder.phoneCallBtn.setVisibility(View.GONE);
                holder.phoneCallBtn.setOnClickListener(null);
            }
            // Both staff-only sections are hidden first because rows are recycled; only type 2
            // turns them back on and fills in the employee number and department.
            holder.empNoLayout.setVisibility(View.GONE);
            holder.depLayout.setVisibility(View.GONE);
            //类别为1,2,3
            int type = item.getFamilyType();
            // Types 1, 2 and 3 map to the student, staff and alumni labels; any other value,
            // including 0, is shown as a family member.
            switch (type) {
                case 1:
                    holder.familyType.setText("学生");
                    break;
                case 2:
                    holder.familyType.setText("教工");
                    holder.empNoLayout.setVisibility(View.VISIBLE);
                    holder.empNo.setText(item.getEmployeeCode());
                    holder.depLayout.setVisibility(View.VISIBLE);
                    holder.dep.setText(item.getDepartmentName());
                    break;
                case 3:
                    holder.familyType.setText("校友");
                    break;
                default:
                    holder.familyType.setText("家属");
                    break;
            }
            //身份证号可为空
            holder.idcard.setText(item.getIdentityNo());

            return convertView;
        }

        /**
         * Caches a row's child views so getView can set values without searching again;
         * empNoLayout and depLayout wrap the fields that are shown only for staff entries.
         */
        class ViewHolder {
            //头像
            public ImageView userIcon;
            //家庭成员的类型：家属/教工/学生/校友
            public TextView familyType;
            //姓名
            public TextView name;
            //性别
            public TextView sex;
            //与员工关系
            public TextView relationship;
            //民族
            public TextView peoples;
            //籍贯
            public TextView natives;
            //电话
            public TextView phone;
            //拨打电话
            public LinearLayout phoneCallBtn;
            //身份证号
            public TextView idcard;

            public LinearLayout empNoLayout;
            public TextView empNoTitle;
            //教工工号
            public TextView empNo;
            public LinearLayout depLayout;
            public TextView depTitle;
            //所属科系
            public TextView dep;
        }
    }
}
