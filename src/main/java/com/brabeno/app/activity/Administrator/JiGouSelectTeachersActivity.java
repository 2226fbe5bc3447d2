/*
 * Shows a searchable, pull-to-refresh list of a college's staff and lets the user tick rows and
 * return the ticked staff to the calling screen as an activity result. onCreate needs a non-empty
 * "collegeId" extra. onResume, a search and a pull refresh each call getData, which refills the
 * shared list and rebuilds checkedList with one false flag per row. The adapter reads that same
 * list instance and flips entries of checkedList when a row's checkbox is clicked; onClick then
 * collects the ticked rows for the import button. Tapping a row opens a detail screen, and the add
 * button opens a creation screen and closes this one.
 */
package com.brabeno.app.activity.Administrator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
 * 教工列表
 * 用于转到其他画面链接到教工时使用的画面
 */
public class JiGouSelectTeachersActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener {

    private XSwipeMenuListView listView;
    private EmployeeAdapter adapter;
    private TextView tv_title,tv_fromCollege,btn_import,btn_add;
    private EditText et_search;
    /**
     * Staff rows on screen. The adapter is built on this same instance, so getData refills it in
     * place with clear and addAll rather than assigning a new list.
     */
    private List<OrganEmployeeBean> list = new ArrayList<OrganEmployeeBean>();
    /**
     * True while a refresh started by onRefresh waits for its response. It blocks a second
     * overlapping refresh and tells the callbacks to stop the refresh header.
     */
    private boolean isRefresh=false;

    /**
     * Required. onCreate closes the screen when it is null or empty, and it is passed to every
     * request and every screen opened from here.
     */
    private String collegeId = null;

    /**
     * One single-entry map per row, with entry i keyed by i itself, so row i's tick is read as
     * checkedList.get(i).get(i). For three rows it starts as [{0=false},{1=false},{2=false}]. It
     * must stay as long as list, because onClick and the checkbox listener index both with the
     * same position.
     */
    private List<Map<Integer,Boolean>> checkedList = new ArrayList<>();
    /**
     * Replaced in onCreate by the "list" extra through an unchecked cast.
     */
    private List<CollegeTeacher> teachers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teachers_college_layout);
        // Keeps the keyboard closed when the screen opens, even though it has a search box.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        collegeId = getIntent().getStringExtra("collegeId");
        teachers = (List<CollegeTeacher>) getIntent().getSerializableExtra("list");
        if (collegeId!=null && !"".equals(collegeId)) {
            initViews();
            tv_fromCollege.setText("");
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from the detail screen, using whatever is
        // in the search box, which may be empty. Because getData resets checkedList, any ticks
        // made before leaving are cleared.
        getData("1",et_search.getText().toString().toLowerCase());
    }

    private void initViews() {
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_fromCollege = (TextView)findViewById(R.id.tv_from_college);
        listView=(XSwipeMenuListView)findViewById(R.id.people_listView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter=new EmployeeAdapter(context, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The clicked position counts one view above the first bean, so it is shifted down
                // by one: position 1 opens list.get(0).
                OrganEmployeeBean tempBean=list.get(position-1);
                Intent intent = new Intent(context, TeacherInforActivity.class);
                intent.putExtra("collegeId",collegeId);
                intent.putExtra("OrganEmployeeBean", tempBean);
                startActivity(intent);
            }
        });
        btn_import = (TextView) findViewById(R.id.btn_import_people);
        btn_add = (TextView) findViewById(R.id.btn_add_people);
        btn_import.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        et_search=(EditText)findViewById(R.id.et_search);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; other actions return false so
                // default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow( v.getApplicationWindowToken() , 0);
                    }
                    // Blank or whitespace-only text gets a toast and no request. Otherwise the
                    // untrimmed text is sent in lower case.
                    if(et_search.getText()!=null&&!et_search.getText().toString().trim().equals("")){
                        getData("1",et_search.getText().toString().toLowerCase());
                    }else{
                        showCustomToast("请输入查询条件");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Asks the server for the staff of orgId, sub-units included, filtered by search, then fills
     * list and checkedList from the "body" array when "code" is 200. Each callback path dismisses
     * the progress indicator shown here. Without a network only a toast is shown and nothing is
     * sent.
     */
    private void getData(String orgId,String search) {
        if(NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String url = Config.GET_ALL_EMPLOYEE_BY_ORGID;
            params.addQueryStringParameter("orgId",orgId);
            params.addQueryStringParameter("collegeId",collegeId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("containSub","true");
            params.addQueryStringParameter("search",search);
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optInt gives 0 when "code" is absent, so a reply without a code goes to
                        // the error branch.
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            JSONArray array = jsonObject.getJSONArray("body");
                            Log.i("info", "emp list->" + array.toString());
                            List<OrganEmployeeBean> bean=JSONBuilder.getBuilder().jsonToObjects(array.toString(), OrganEmployeeBean.class);
                            stopProcess();
                            // Both lists are emptied before refilling, so old rows and old ticks
                            // never survive a reload, even when the body is empty.
                            list.clear();
                            checkedList.clear();
                            if (bean != null && bean.size() != 0) {
                                list.addAll(bean);
                                adapter.notifyDataSetChanged();
                                // Rebuilds the flags to match the new row count, all unticked,
                                // keeping the one-entry-per-row rule of checkedList.
                                for (int i = 0; i < list.size(); i++) {
                                    Map<Integer,Boolean> map = new HashMap<>();
                                    map.put(i,false);
                                    checkedList.add(map);
                                }
                            } else {		//数据为空
                                // Still needed when empty, so the cleared list is redrawn as blank
                                // instead of showing the previous rows.
                                adapter.notifyDataSetChanged();
                                showCustomToast("没有教工数据噢（>_<）");
                            }
                        } else {
                            stopProcess();
                            // The toast shows the server's code followed by its message.
                            showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
                        }
                        // Runs after both a 200 and a server error, so a pull refresh always ends
                        // once a parsable reply arrives.
                        if(isRefresh){
                            listView.stopRefresh();
                            isRefresh=false;
                        }
                    } catch (JSONException e1) {
                        // Parsing failed, so list and checkedList keep whatever state they had
                        // before this reply.
                        stopProcess();
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    if(isRefresh){
                        listView.stopRefresh();
                        isRefresh=false;
                    }
                    showCustomToast("获取数据失败");
                }
            });
        }else{
            showCustomToast("网络未连接");
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_import_people:
                // Walks the flags in row order, so the returned beans keep list order. For flags
                // [false, true, true] it returns list.get(1) and list.get(2).
                List<OrganEmployeeBean> beans = new ArrayList<>();
                for (int i = 0; i < checkedList.size(); i++) {
                    if (checkedList.get(i).get(i)) {
                        beans.add(list.get(i));
                    }
                }
                if (beans.size() > 0) {
                    Intent intent = new Intent();
                    // The ArrayList is Serializable, so the cast holds. The caller reads it under
                    // "data" with Activity.RESULT_OK.
                    intent.putExtra("data", (Serializable) beans);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                } else {
                    showCustomToast("请选择教工");
                }
                break;
            case R.id.btn_add_people:
                // Passes collegeId and a false "isvilidatephone" flag. Then it finishes without
                // setResult, so the caller gets Activity.RESULT_CANCELED and no selection.
                Intent intent = new Intent(context, TeacherBasicInforActivity.class);
                intent.putExtra("collegeId",collegeId);
                intent.putExtra("isvilidatephone",false);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void back(View view) {
        finish();
    }



    // 下拉刷新
    @Override
    public void onRefresh() {
        if(NetworkState.hasInternet(this)){
            // A pull made while a refresh is still pending does nothing. The flag is cleared only
            // in the getData callbacks.
            if(isRefresh==false){
                isRefresh=true;
                // Shows the refresh time as month-day and 24-hour time in the header.
                SimpleDateFormat	format=new SimpleDateFormat("MM-dd HH:mm:ss");
                listView.setRefreshTime(format.format(new Date()));
                getData("1",et_search.getText().toString().toLowerCase());
            }
        }else{
            // No request is made here, so the header has to be stopped directly.
            showCustomToast("当前无可用网络");
            listView.stopRefresh();
        }
    }

    //上拉加载
    @Override
    public void onLoadMore() {
        // There is no paging. The whole result comes in one request, so loading more ends at once.
        listView.stopLoadMore();
        showCustomToast("没有更多数据了");
    }


    /**
     * Draws each OrganEmployeeBean as a row with a visible checkbox. It reads the activity's list
     * through its own reference and writes the activity's checkedList directly.
     */
    class EmployeeAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        /**
         * Same instance as the activity's list, so changes made in getData show after
         * notifyDataSetChanged.
         */
        private List<OrganEmployeeBean> list;
        private Context context;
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
            // Always 0. Item clicks and ticks use the position, not this id.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // On a recycled row this new holder is dropped and replaced by the one stored in the
            // view's tag.
            ViewHolder holder = new ViewHolder();

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.people_employee_list_item, parent, false);
                holder.index = (TextView) convertView.findViewById(R.id.item_index);
                holder.idno = (TextView) convertView.findViewById(R.id.item_idno);
                holder.name = (TextView) convertView.findViewById(R.id.item_name);
                holder.admin = (ImageView) convertView.findViewById(R.id.item_admin);
                holder.portrait = (ImageView) convertView.findViewById(R.id.item_portrait);
                holder.notofficial = (ImageView) convertView.findViewById(R.id.item_notofficial);
                holder.taixueuser = (ImageView) convertView.findViewById(R.id.item_taixueuser);
                holder.sex = (TextView) convertView.findViewById(R.id.item_sex);
                holder.gap = (TextView) convertView.findViewById(R.id.item_gap);
                holder.age = (TextView) convertView.findViewById(R.id.item_age);
                holder.dep = (TextView) convertView.findViewById(R.id.item_dep);
                holder.job = (TextView) convertView.findViewById(R.id.item_job);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.child_check_box);
                // Forces the checkbox to show, since this screen is for picking staff.
                holder.checkBox.setVisibility(View.VISIBLE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            OrganEmployeeBean temp = list.get(position);
            // Shows the row number starting at one, so position 0 reads "1".
            holder.index.setText(""+(position+ 1));
            holder.idno.setText(temp.getEmployeeCode());
            holder.name.setText(temp.getName());
            if(temp.isAdmin()){
                holder.admin.setVisibility(View.VISIBLE);
            }else{
                holder.admin.setVisibility(View.GONE);
            }
            // The portrait icon only marks that an image URL exists; no image is loaded here.
            if(temp.getImageUrl()!=null&&!"".equals(temp.getImageUrl())){
                holder.portrait.setVisibility(View.VISIBLE);
            }else{
                holder.portrait.setVisibility(View.GONE);
            }
            // The icon shows when the employee is not official, the reverse of the other marks.
            if(!temp.isOfficial()){
                holder.notofficial.setVisibility(View.VISIBLE);
            }else{
                holder.notofficial.setVisibility(View.GONE);
            }
            if(temp.getUserId()!=null&&!"".equals(temp.getUserId())){
                holder.taixueuser.setVisibility(View.VISIBLE);
            }else{
                holder.taixueuser.setVisibility(View.GONE);
            }
            // Only "1" shows 女. Any other value, null included, shows 男.
            if(temp.getSex()!=null && "1".equals(temp.getSex())){
                holder.sex.setText("女");
            }else{
                holder.sex.setText("男");
            }
            if(temp.getBirthday()!=null&&!"".equals(temp.getBirthday())){
                // Age is computed from the birthday string. A missing or empty birthday shows "-".
                holder.age.setText(""+getAgeByBirthday(temp.getBirthday()));
            }else{
                holder.age.setText("-");
            }
            if(temp.getOrganization()!=null){
                holder.dep.setText(temp.getOrganization().getName());
            }else{
                holder.dep.setText("");
            }
            holder.job.setText(temp.getJobTitle());
            // A new listener is attached on every bind, so a recycled row's checkbox always acts
            // on its current position.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the current tick for this row. The enabled state is read only for
                    // logging.
                    boolean bl = checkedList.get(position).get(position);
                    boolean bl2 = v.isEnabled();
                    Log.i(position+"",""+bl);
                    Log.i(position+"",""+bl2);
                    // Flips the tick by putting a new single-entry map with the opposite flag in
                    // its place. Removing and re-adding at the same index keeps the size and the
                    // other rows unchanged: flipping row 1 in [{0=false},{1=false}] gives
                    // [{0=false},{1=true}].
                    if (bl) {
                        Map<Integer,Boolean> is = new HashMap<>();
                        is.put(position,false);
                        checkedList.remove(position);
                        checkedList.add(position,is);
                    } else {
                        Map<Integer,Boolean> is = new HashMap<>();
                        is.put(position,true);
                        checkedList.remove(position);
                        checkedList.add(position,is);
                    }

                    // Redraws the list after the flag changes.
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * Holds the row's subviews in the row's tag, so recycled rows skip findViewById.
         */
        class ViewHolder {
            public TextView index;
            public TextView idno;
            public TextView name;
            public TextView sex;
            public TextView gap;
            public TextView age;
            public TextView dep;
            public TextView job;
            public ImageView portrait;	//头像img
            public ImageView admin;	//管理员img
            public ImageView notofficial;	//正式标识：不正式
            public ImageView taixueuser;	//标识
            public CheckBox checkBox;
        }
    }
}
