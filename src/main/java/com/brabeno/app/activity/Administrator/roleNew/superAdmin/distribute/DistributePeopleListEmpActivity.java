/*
 * Lists the employees returned for one organisation within a college as a paged list with
 * pull-to-refresh and pull-to-load, lets the user tick people, and hands the ticked set to a
 * role-assignment or management-scope screen. getData fetches one page, and its callback uses the
 * isRefresh and isLoadMore flags to replace or extend list. It then rebuilds checkedList, which
 * the inner adapter reads to enable or disable each row's checkbox. selectUsers is shared by the
 * adapter, which ticks rows from it, and by onClick, which sends it on. When the screen is opened
 * for alarm-notifier setup, ticking a person posts them to the server through AddNotifier instead.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.TeacherBasicInforActivity;
import com.brabeno.app.activity.Administrator.roleNew.MultiSelectCollegeActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.RoleForUser;
import com.brabeno.app.model.SelectAuthRoleBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistributePeopleListEmpActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener {

    private String TAG = DistributePeopleListEmpActivity.class.getSimpleName();
    /**
     * Backs the adapter; getData's callback clears or appends to it and then hands it to
     * adapter.setList so the rows redraw.
     */
    private List<OrganEmployeeBean> list = new ArrayList<>();
    private XSwipeMenuListView listView;
    /**
     * Starts true so that the first getData call from init counts as a refresh: its page replaces
     * list and stopRefresh is called. It also means onRefresh is ignored until that first response
     * clears the flag.
     */
    private boolean isRefresh = true;
    private boolean isLoadMore = false;
    // Incremented by each refresh; responses to requests sent before it are ignored.
    private int refreshSeq = 0;
    private RoleOrgPeopleAdapter adapter;
    private boolean isSelect = false;
    private String orgId = "";
    private String orgName = "";
    /**
     * People currently ticked. Rows test membership with contains, which relies on
     * OrganEmployeeBean's equals. init replaces this list with the one from the intent when that
     * extra is passed.
     */
    private ArrayList<OrganEmployeeBean> selectUsers = new ArrayList<>();
    /**
     * Required: init finishes the activity when this is null or empty.
     */
    private String collegeId;
    private String collegeName;
    private EditText etSearch;
    @Bind(R.id.et_search)
    EditText searchEdit;
    @Bind(R.id.bottom_layout)
    LinearLayout bottom_layout;
    /**
     * Holds one single-entry map per row of list, keyed by that row's index, telling whether the
     * row's checkbox may be used. It is rebuilt for the whole list after each non-empty page.
     * getView reads entry position and then key position, so its order must match list.
     */
    private List<Map<Integer, CheckBoxState>> checkedList = new ArrayList<>();

    /**
     * 1-based page sent to the server. onLoadMore increments it before the request, and the
     * failing paths of a load-more decrement it back. A successful response overwrites it with the
     * server's curPage.
     */
    private int curPage = 1;
    /**
     * Pull-to-load stays on only while totalPage > curPage. For example, page 2 of 3 keeps it on,
     * while page 3 of 3 turns it off.
     */
    private int totalPage = 1;
    /**
     * Set from the "fromNotifierSet" extra. When true, the bottom action bar is hidden and ticking
     * a person calls AddNotifier rather than only editing selectUsers.
     */
    private boolean isFromAlarmNotifierSetting = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_distribute_people_list_emp);
        isFromAlarmNotifierSetting = getIntent().getBooleanExtra("fromNotifierSet", false);
        // Must run after setContentView and before bottom_layout is touched or init runs, because
        // getData reads searchEdit.
        ButterKnife.bind(this);
        if (isFromAlarmNotifierSetting) {
            bottom_layout.setVisibility(View.GONE);
        }
        init();
        addListener();
    }

    /**
     * 组织数据
     */
    private void init() {
        // A missing extra yields null, which is replaced by an empty list so that the later
        // contains, add and remove calls work.
        selectUsers = (ArrayList<OrganEmployeeBean>) getIntent().getSerializableExtra("selectUsers");
        if (null == selectUsers) {
            selectUsers = new ArrayList<>();
        }

        orgId = getIntent().getStringExtra("orgId");
        orgName = getIntent().getStringExtra("orgName");
        setTitle(orgName);

        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        setBottomTitle(collegeName);
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        // Without a collegeId no query can be made, so the screen shows a parameter error and
        // finishes without setting up listView or loading data.
        if (null == collegeId || "".equals(collegeId)) {
            showCustomToast("参数传递错误");
            finish();
        } else {
            initViews();
            getData(orgId);
        }


    }

    private void addListener() {

        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // A search runs only on Enter key release with non-blank text, so clearing the box
                // and pressing Enter does not reload. It goes through onRefresh so that paging
                // restarts at 1 and getData picks up the text. Returning false lets the EditText
                // handle every other key.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                    //回车键
                    String searchContent = searchEdit.getText().toString().trim();
                    if(!TextUtils.isEmpty(searchContent)){
                        onRefresh();
                        closeSoftKeyboard();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both screens started from onClick use this request code, so a RESULT_OK from either
        // reloads the list from page 1 to show the new roles or scopes.
        if(requestCode == REQUEST_CODE_SET_ROLE && resultCode == RESULT_OK){
            onRefresh();
        }
    }

    /**
     * 初始化listview
     */
    private void initViews() {
        listView = (XSwipeMenuListView) findViewById(R.id.people_listView);

        // Both pull gestures start enabled; a successful response turns pull-to-load off once the
        // last page has arrived.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        initAdapter();
    }

    /**
     * Creates the adapter on the first call and otherwise points it at list again. Either way it
     * then calls setListViewHeightBasedOnChildren, as getData does after each page.
     */
    private void initAdapter() {

        if(adapter == null){
            adapter = new RoleOrgPeopleAdapter(context, list);
            listView.setAdapter(adapter);
        } else {
            adapter.setList(list);
        }
        setListViewHeightBasedOnChildren(listView);

    }

    /**
     * 获取数据
     *
     * @param currentOrgId 当前组织id
     */
    private void getData(final String currentOrgId) {
        if (NetworkState.hasInternet(this)) {
            // Both callbacks compare this captured value with refreshSeq. For example, a load-more
            // sent with seq 2 and followed by a refresh that raises refreshSeq to 3 sees 2 != 3
            // and returns without touching list, the flags or the progress display, leaving all of
            // that to the refresh's response.
            final int seq = refreshSeq;
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams param = HttpTools.getRequestParams();
            String path = Config.GET_EMPLOYEE_BY_ORGID;
            param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            param.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            param.addQueryStringParameter("collegeId", collegeId);
            param.addQueryStringParameter("orgId", currentOrgId);
            param.addQueryStringParameter("containSub", "true");
            param.addQueryStringParameter("curPage", curPage + "");
            // The search parameter is added only for non-blank text, so a blank box fetches the
            // unfiltered list.
            if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                param.addQueryStringParameter("search", searchEdit.getText().toString().trim());
            }
            http.send(HttpRequest.HttpMethod.GET, path, param, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    if (seq != refreshSeq) {
                        return;
                    }
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject json = new JSONObject(result);
                        if (json.optInt("code") == 200) {
                            JSONObject body = json.getJSONObject("body");
                            // The server's page numbers replace the local ones, so the
                            // pull-to-load switch below reflects the page that actually came back.
                            curPage = body.optInt("curPage");
                            totalPage = body.optInt("totalPage");
                            if (totalPage > curPage) {
                                listView.setPullLoadEnable(true);
                            } else {
                                listView.setPullLoadEnable(false);
                            }

                            JSONArray stringBodyArr = body.getJSONArray("list");
                            List<OrganEmployeeBean> tempList = JSONBuilder.getBuilder().jsonToObjects(stringBodyArr.toString(), OrganEmployeeBean.class);

                            //结束进度条展示
                            stopProcess();
                            // An empty page leaves list and checkedList unchanged and only ends
                            // the pending gesture. Here curPage keeps the server's value rather
                            // than being stepped back.
                            if (tempList != null && tempList.size() != 0) {


                                if (null == list) {
                                    list = new ArrayList<OrganEmployeeBean>();
                                }
                                // The pending flag decides whether this page replaces the rows
                                // (refresh) or is appended (load-more). Clearing the flag lets the
                                // next pull of that kind through.
                                if (isRefresh) {
                                    isRefresh = false;
                                    list.clear();
                                    list.addAll(tempList);
                                    listView.stopRefresh();
                                }
                                if (isLoadMore) {
                                    isLoadMore = false;
                                    list.addAll(tempList);
                                    listView.stopLoadMore();
                                }
                                // Rebuilt from every row of the merged list, not just the new
                                // page, so entry i always describes row i.
                                checkedList.clear();
                                if (null != list && list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        CheckBoxState checkBoxState = new CheckBoxState();
                                        checkBoxState.setChecked(false);
                                        String tempUserId = list.get(i).getUserId();
                                        // A row can be ticked only if it has a userId,
                                        // isTaixueUser() is true, and none of its roles has id
                                        // "0". Rows without a userId keep the default canCheck of
                                        // false. For example, roles ["3", "0"] give false, while
                                        // no roles at all give true. The loop checks every role,
                                        // whereas the adapter's 全部 label looks only at the first
                                        // one.
                                        if (null != tempUserId && !"".equals(tempUserId)) {
                                            //判断用户是否是太学用户，只有是太学用户才能被设置角色权限
                                            if (list.get(i).isTaixueUser()) {
                                                //判断用户是否有角色
                                                if (null != list.get(i).getRoles() && list.get(i).getRoles().size() > 0) {
                                                    checkBoxState.setCanCheck(true);
                                                    for (RoleForUser roleForUser : list.get(i).getRoles()) {
                                                        //若用户拥有超级管理员的角色，则不能为其设置角色权限
                                                        if (roleForUser.getRoleId().equals("0")) { //获取超级管理员
                                                            checkBoxState.setCanCheck(false);
                                                        }
                                                    }
                                                } else {
                                                    checkBoxState.setCanCheck(true);
                                                }
                                            } else {
                                                //若非太学用户，则不能设置权限
                                                checkBoxState.setCanCheck(false);
                                            }
                                        }


                                        Map<Integer, CheckBoxState> selectState = new HashMap<>();
                                        selectState.put(i, checkBoxState);
                                        checkedList.add(selectState);
                                    }
                                }
                                // setList triggers a redraw, so getView reads the freshly built
                                // checkedList.
                                adapter.setList(list);
                                setListViewHeightBasedOnChildren(listView);
                            } else {

                                showCustomToast("没有人员数据噢（>_<）");
                                if (isRefresh) {
                                    isRefresh = false;
                                    listView.stopRefresh();
                                }
                                if (isLoadMore) {
                                    isLoadMore = false;
                                    listView.stopLoadMore();
                                }

                            }


                        } else {
                            //结束进度条展示
                            stopProcess();
                            showCustomToast(json.optInt("code") + " " + json.optString("message"));
                            if (isRefresh) {
                                isRefresh = false;
                                listView.stopRefresh();
                            }
                            if (isLoadMore) {
                                isLoadMore = false;
                                // Stepping back undoes onLoadMore's increment, so the same page is
                                // asked for on the next pull. For example, a failed request for
                                // page 2 leaves curPage at 1.
                                curPage--;
                                listView.stopLoadMore();
                            }
                        }

                    } catch (JSONException e) {
                        //结束进度条展示
                        stopProcess();
                        // Malformed JSON, or a missing body or list, is handled like a server
                        // error code.
                        e.printStackTrace();
                        if (isRefresh) {
                            isRefresh = false;
                            listView.stopRefresh();
                        }
                        if (isLoadMore) {
                            isLoadMore = false;
                            curPage--;
                            listView.stopLoadMore();
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    if (seq != refreshSeq) {
                        return;
                    }
                    //结束进度条展示
                    stopProcess();
                    showCustomToast("获取数据失败");
                    if (isRefresh) {
                        isRefresh = false;
                        listView.stopRefresh();
                    }
                    if (isLoadMore) {
                        isLoadMore = false;
                        curPage--;
                        listView.stopLoadMore();
                    }
                }

            });
        }else {
            // No request was sent and no progress display was shown, so only the pending pull
            // indicator is ended and the paging flags are reset.
            showCustomToast("网络未连接");
            if (isRefresh) {
                isRefresh = false;
                listView.stopRefresh();
            }
            if (isLoadMore) {
                isLoadMore = false;
                curPage--;
                listView.stopLoadMore();
            }
        }
    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            // Ignored while a refresh is pending, including the first load from init. A pending
            // load-more is abandoned: its flag is cleared, and raising refreshSeq makes its
            // response be dropped.
            if (!isRefresh) {
                isRefresh = true;
                if (isLoadMore) {
                    isLoadMore = false;
                    listView.stopLoadMore();
                }
                refreshSeq++;
                // The label shows month, day and 24-hour time with seconds.
                listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));

                curPage = 1;
                getData(orgId);
            }
        } else {
            showCustomToast("当前无可用网络");
            // Only the pull indicator is stopped here; isRefresh is left as it is.
            listView.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // A second pull while one load-more is pending is ignored. curPage is raised before
            // the request so that getData asks for the next page. refreshSeq is left unchanged.
            if (!isLoadMore) {
                isLoadMore = true;
                curPage++;
                getData(orgId);
            }
        } else {
            showCustomToast("当前无可用网络");
            listView.stopLoadMore();
        }
    }

    /**
     * Per-row state stored in checkedList. getView uses isCanCheck to enable the box, and getData
     * sets it while rebuilding the list.
     */
    class CheckBoxState {
        private boolean isChecked = false;
        private boolean isCanCheck = false;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public boolean isCanCheck() {
            return isCanCheck;
        }

        public void setCanCheck(boolean canCheck) {
            isCanCheck = canCheck;
        }
    }

    /**
     * Draws one row per employee. As an inner class it reads the activity's selectUsers,
     * checkedList and isFromAlarmNotifierSetting directly, while list reaches it through the
     * constructor and setList.
     */
    class RoleOrgPeopleAdapter extends BaseAdapter {

        private List<OrganEmployeeBean> list;
        private LayoutInflater inflater = null;
        private Context context;

        public RoleOrgPeopleAdapter(Context context, List<OrganEmployeeBean> list) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }


        /**
         * Swaps the backing list and redraws; passing the same list object only redraws.
         */
        public void setList(List<OrganEmployeeBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The ListView reuses rows, so the holder caches child views in the tag and
            // findViewById runs once per inflated row. Because of the reuse, every text,
            // visibility and listener below is set again on each call.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_role_people_with_roles_and_colleges, parent, false);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.item_name);
                holder.admin = (ImageView) convertView.findViewById(R.id.item_admin);
                holder.portrait = (ImageView) convertView.findViewById(R.id.item_portrait);
                holder.notofficial = (ImageView) convertView.findViewById(R.id.item_notofficial);
                holder.taixueuser = (ImageView) convertView.findViewById(R.id.item_taixueuser);
                holder.persontype = (ImageView) convertView.findViewById(R.id.item_type);
                holder.tvRoleName = (TextView) convertView.findViewById(R.id.tvRoleName);
                holder.gap = (TextView) convertView.findViewById(R.id.item_gap);
                holder.age = (TextView) convertView.findViewById(R.id.item_age);
                holder.tvCollegeCount = (TextView) convertView.findViewById(R.id.tvCollegeCount);
                holder.ll_select = (LinearLayout) convertView.findViewById(R.id.ll_select);
                holder.linearLayout1 = (LinearLayout) convertView.findViewById(R.id.linearLayout1);
                holder.cb_select = (CheckBox) convertView.findViewById(R.id.cb); //判断是否被选中
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (list != null) {
                final OrganEmployeeBean lt = list.get(position);
                // The name is drawn as underlined blue HTML. Tapping it opens the person's details
                // with their college id and isSaveButtonVisible false.
                holder.name.setText(Html.fromHtml("<font color=#5599e5 ><u>" + lt.getName() + "</u></font>"));
                holder.name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(context, TeacherBasicInforActivity.class)
                                .putExtra("collegeId",lt.getCollegeId())
                                .putExtra("OrganEmployeeBean", lt)
                                .putExtra("isSaveButtonVisible", false)
                                );
                    }
                });
                holder.admin.setVisibility(View.GONE);
                if (lt.getImageUrl() != null && !"".equals(lt.getImageUrl())) {
                    holder.portrait.setVisibility(View.VISIBLE);
                }else {
                    holder.portrait.setVisibility(View.GONE);
                }
                if (lt.isOfficial()) {
                    holder.notofficial.setVisibility(View.GONE);
                } else {
                    holder.notofficial.setVisibility(View.VISIBLE);

                }
                // The badge uses the same userId test as getData's checkability rule.
                if (lt.getUserId() != null && !"".equals(lt.getUserId())) {
                    holder.taixueuser.setVisibility(View.VISIBLE);
                } else {
                    holder.taixueuser.setVisibility(View.GONE);
                }

                holder.persontype.setBackgroundResource(R.drawable.ico_student);

                //如果是超级管理员
                if(lt!=null&&lt.getRoles()!=null&&lt.getRoles().size()>0&& !TextUtils.isEmpty(lt.getRoles().get(0).getRoleId())&&lt.getRoles().get(0).getRoleId().equals("0")){
                    holder.tvCollegeCount.setText(Html.fromHtml("<u><font color=#5599E5 >" +"全部"+ "</font></u>"));

                    holder.tvCollegeCount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //判断该用户是否是超级管理员
                            boolean isSuperAdmin = lt!=null&&lt.getRoles()!=null&&lt.getRoles().size()>0&& !TextUtils.isEmpty(lt.getRoles().get(0).getRoleId())&&lt.getRoles().get(0).getRoleId().equals("0");
                            // The recomputed isSuperAdmin is true here, since the same test chose
                            // this branch.
                            startActivity(new Intent(DistributePeopleListEmpActivity.this, DistributeUserCollegeActivity.class)
                                    .putExtra("userId", lt.getUserId())
                                    .putExtra("isSuperAdmin", isSuperAdmin));
                        }
                    });
                } else {
                    // Zero colleges is shown as plain text, and the row's old click listener is
                    // cleared.
                    if(lt.getRoleCollegeCount() == 0){
                        //无管理校园，不可点击查看
                        holder.tvCollegeCount.setText("0个" );
                        holder.tvCollegeCount.setOnClickListener(null);
                    } else {
                        //点击进入查看校园
                        holder.tvCollegeCount.setText(Html.fromHtml("<u><font color=#5599E5 >" + lt.getRoleCollegeCount() + "个"+"</font></u>"));
                        holder.tvCollegeCount.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //判断该用户是否是超级管理员
                                boolean isSuperAdmin = lt!=null&&lt.getRoles()!=null&&lt.getRoles().size()>0&& !TextUtils.isEmpty(lt.getRoles().get(0).getRoleId())&&lt.getRoles().get(0).getRoleId().equals("0");
                                startActivity(new Intent(DistributePeopleListEmpActivity.this, DistributeUserCollegeActivity.class)
                                        .putExtra("userId", lt.getUserId())
                                        .putExtra("isSuperAdmin", isSuperAdmin));
                            }
                        });
                    }
                }



                // Only the first role's name is shown; a person with no roles shows 未设置.
                if(lt.getRoles() == null || lt.getRoles().size() == 0){
                    holder.tvRoleName.setText("未设置");
                } else {
                    holder.tvRoleName.setText(lt.getRoles().get(0).getRoleName());
                }


                // The ticked state is rebuilt from selectUsers on every draw, so a reused row
                // never carries over another person's tick.
                boolean isChecked = false;
                if (lt != null && selectUsers != null && selectUsers.contains(lt)) {
                    isChecked = true;
                }
                //判读是否被选中
                holder.cb_select.setChecked(isChecked);
                boolean isCanCheck = true;
                // Before the first page arrives, checkedList is empty and every row is enabled.
                // Each map has the row index as its only key, so both lookups use position.
                if (null != checkedList && checkedList.size() > 0) {
                    Map<Integer, CheckBoxState> selectState = checkedList.get(position);
                    isCanCheck = selectState.get(position).isCanCheck();
                }
                holder.cb_select.setEnabled(isCanCheck);

                if (isCanCheck) {
                    holder.cb_select.setBackgroundDrawable(null);
                } else {
                    holder.cb_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_box_cannotchecked));
                }
                // Captures the state at draw time. Each click acts on it, and the redraw that
                // follows binds a new listener carrying the updated state.
                final boolean finalIsChecked = isChecked;
                holder.cb_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In notifier mode, unticking only removes the person locally. Ticking
                        // defers to AddNotifier, which adds lt to selectUsers only on a 200
                        // response; until then the box shows the CheckBox's own toggled state.
                        if(isFromAlarmNotifierSetting){

                            if (finalIsChecked){
                                selectUsers.remove(lt);
                                notifyDataSetChanged();
                            }else {
                                AddNotifier(lt);
                            }
                        }else {
                            if (finalIsChecked) {
                                selectUsers.remove(lt);
                            } else {
                                selectUsers.add(lt);
                            }
                            notifyDataSetChanged();
                        }
                    }
                });

            }
            return convertView;
        }

        /**
         * Posts the person to the alarm-notifier endpoint. The caller comes from USERINFO.getId()
         * rather than TOKENINFO, and collegeId is sent only when non-empty.
         */
        private void AddNotifier(final OrganEmployeeBean lt) {
            showProcess();
            RequestParams param = HttpTools.getRequestParams();
            param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            param.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            if (!TextUtils.isEmpty(collegeId)) {
                param.addQueryStringParameter("collegeId", collegeId);
            }
            try {
                if(!TextUtils.isEmpty(lt.getUserId())){
                    IdsVo idsVo = new IdsVo();
                    // A userId containing commas becomes several ids, so "a,b" turns into [a, b].
                    // An empty userId sends no JSON body at all.
                    if (lt.getUserId().contains(",")) {
                        idsVo.setIds(Arrays.asList(lt.getUserId().split(",")));
                    } else {
                        idsVo.setIds(Arrays.asList(lt.getUserId()));
                    }
                    String body = JSONBuilder.getBuilder().toJson(idsVo);
                    StringEntity strEntity = new StringEntity(body, "utf-8");
                    param.setHeader("Content-Type", "application/json");
                    param.setBodyEntity(strEntity);
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            HttpUtils http = HttpTools.getHttpUtils();
            http.configDefaultHttpCacheExpiry(0);
            http.send(HttpRequest.HttpMethod.POST, Config.CREATE_NOTIFIER_TO_ALARM, param, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    //结束进度条展示
                    stopProcess();
                    String result = responseInfo.result;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("code");
                        // A 200 adds the person, redraws, and sends a refresh broadcast for
                        // receivers of that action. 10509 is reported as the person already being
                        // a notifier and changes nothing locally. Any other code removes lt.
                        if (code == 200) {
                            ToastUtil.showS(context, "增加报警通知人成功");
                            selectUsers.add(lt);
                            adapter.notifyDataSetChanged();
                            Intent intent=new Intent();
                            intent.setAction("com.brabeno.refresh.alarmnotifier");
                            sendBroadcast(intent);

                        }else if(code == 10509 ){
                            ToastUtil.showS(context, "用户已经是报警通知人");
                        }else {
                            ToastUtil.showS(context, "增加报警通知人失败");
                            selectUsers.remove(lt);
                            adapter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {
                        ToastUtil.showS(context, "增加报警通知人失败:" + e.getMessage());

                        // lt was not in selectUsers when AddNotifier was called, so the remove and
                        // redraw mainly reset the box to unticked.
                        selectUsers.remove(lt);
                        adapter.notifyDataSetChanged();
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    //结束进度条展示
                    stopProcess();
                    ToastUtil.showS(context, "增加报警通知人失败：" + s);

                    selectUsers.remove(lt);
                    adapter.notifyDataSetChanged();
                }
            });
        }

        class ViewHolder {
            public TextView tvRoleName; //用户对应的角色
            public ImageView admin;
            public ImageView portrait;
            public ImageView notofficial;
            public ImageView taixueuser;
            public ImageView persontype;
            public TextView age;
            public TextView gap;
            public TextView name;
            public TextView tvCollegeCount; // 当前对应的校园，如果是超级管理员，显示为全部
            public CheckBox cb_select;
            public LinearLayout ll_select;
            public LinearLayout linearLayout1;
        }

        /**
         * Body object for AddNotifier; JSONBuilder serialises it with the list of user ids to add.
         */
        class IdsVo implements Serializable {
            private List<String> ids;

            public List<String> getIds() {
                return ids;
            }

            public void setIds(List<String> ids) {
                this.ids = ids;
            }

        }
    }

    /**
     * Shared by both screens started from onClick, so onActivityResult reloads the list on
     * RESULT_OK from either one.
     */
    private static final int REQUEST_CODE_SET_ROLE = 100;
    @OnClick({R.id.tvAssignRole, R.id.tvSetAuthScope})
    @Override
    public void onClick(View v) {
        //判断是为用户设置角色，还是设置管理权限范围
        if(selectUsers == null || selectUsers.size() == 0){
            showCustomToast("请选择人员");
            return;
        }
        ArrayList<SelectAuthRoleBean> lists = new ArrayList<>();
        // Each ticked person's userId, college count and roles are copied into a
        // SelectAuthRoleBean, and that list is passed to whichever screen the button opens.
        for (OrganEmployeeBean organEmployeeBean : selectUsers) {
            SelectAuthRoleBean authRoleBean=new SelectAuthRoleBean();
            authRoleBean.setUserId(organEmployeeBean.getUserId());
            authRoleBean.setRoleCollegeCount(organEmployeeBean.getRoleCollegeCount());
            authRoleBean.setRoles(organEmployeeBean.getRoles());
            lists.add(authRoleBean);
        }
        switch (v.getId()) {
            case R.id.tvAssignRole: //为多个用户分配角色
                startActivityForResult(new Intent(DistributePeopleListEmpActivity.this, DistributeSelectAuthRoleActivity.class)
                        .putExtra("selectUsers", lists), REQUEST_CODE_SET_ROLE);
                break;
            case R.id.tvSetAuthScope: //为下列用户设置管理范围
                startActivityForResult(new Intent(DistributePeopleListEmpActivity.this, MultiSelectCollegeActivity.class)
                        .putExtra("selectUsers", lists), REQUEST_CODE_SET_ROLE);
                break;
        }
    }
}
