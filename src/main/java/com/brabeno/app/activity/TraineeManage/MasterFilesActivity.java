/*
 * Lists the trainee master files of the current user's college page by page from the server. It
 * also lets the user search, delete or add entries, or pick one to return to a caller. getData
 * fetches a page into the shared dataList, which MasterListAdapter renders; pageNum and totalPage
 * drive pull-to-refresh and load-more, and a failed fetch rolls pageNum back. Teachers added from
 * SelectTeachersActivity's result or from the getEmployee callback are appended to dataList, and
 * doSubmit posts the whole list and then reloads page 1. With the isSelect extra, deleting and
 * adding are disabled and tapping a row returns it as the result.
 */
package com.brabeno.app.activity.TraineeManage;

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
import android.widget.ImageButton;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.SelectTeachersActivity;
import com.brabeno.app.activity.Administrator.TeacherBasicInforActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.TraineeManage.model.MasterFiles;
import com.brabeno.app.adapter.AddEmployeeListener;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the list's refresh and load-more listener, and as the AddEmployeeListener that
 * onViewClicked registers with TeacherBasicInforActivity.
 */
public class MasterFilesActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener, AddEmployeeListener {

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tvTitle2)
    TextView tvTitle2;
    @Bind(R.id.searchEdit)
    EditText searchEdit;
    @Bind(R.id.rightText)
    TextView rightText;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    @Bind(R.id.btn_add)
    TextView btnAdd;
    private MasterListAdapter adapter;

    /**
     * onActivityResult handles only results that carry this request code together with RESULT_OK.
     */
    private final int REQUEST_SELECT_TEACHER = 999;

    /**
     * The adapter is given this same instance and keeps the reference, so every change to it must
     * be followed by notifyDataSetChanged to reach the screen.
     */
    private List<MasterFiles> dataList = new ArrayList<>();

    /**
     * Public and static, so it can be set from outside this instance; onResume clears it and
     * reloads page 1 when it is true.
     */
    public static boolean isNeedRefresh;
    /**
     * When true, deletion and the add button are disabled, and a row tap returns the item to the
     * caller instead of opening its detail.
     */
    private boolean isSelect = false;

    /**
     * The 1-based page last requested, sent as curPage; failed requests step it back so the same
     * page is retried.
     */
    private int pageNum = 1;
    /**
     * Taken from the last successful response and compared with pageNum in onLoadMore to decide
     * whether another page exists.
     */
    private int totalPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_files);
        // Keeps the keyboard hidden on entry, even though the screen has a search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Read before initViews because initViews branches on this flag.
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        initViews();
        // The first request goes out with pageNum still 1, so it replaces the list rather than
        // appending.
        getData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            // Cleared before fetching, so one request to refresh triggers only one reload.
            isNeedRefresh = false;
            pageNum = 1;
            getData();
        }
    }

    private void initViews() {
        // Must come first, because every following line dereferences the bound view fields.
        ButterKnife.bind(this);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a query; other editor actions fall
                // through untouched.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {  //判断是否是搜索键
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // A new search starts over at page 1, so getData clears the old rows instead
                    // of appending.
                    pageNum = 1;
                    getData();
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });


        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextSize(16);
        titleTxt.setTextColor(Color.WHITE);
        titleTxt.setText("带队师傅档案管理");
        // The subtitle shows the college name looked up from the logged-in user's collegeId.
        String college = SelectCollegeActivity.getCollegeNameById(context, AppConstants.USERINFO.getCollegeId());
        tvTitle2.setTextSize(8);
        tvTitle2.setTextColor(Color.WHITE);
        tvTitle2.setVisibility(View.VISIBLE);
        tvTitle2.setText(college);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        // Routes pull-down to onRefresh and pull-up to onLoadMore.
        listView.setXListViewListener(this);
        adapter = new MasterListAdapter(context, dataList);
        listView.setAdapter(adapter);

        if (!isSelect) {
            // Each row gets one swipe action, so the menu click handler below only has to deal
            // with index 0.
            SwipeMenuCreator creator = new SwipeMenuCreator() {

                @Override
                public void create(SwipeMenu menu) {
                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getApplicationContext());
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                            0x3F, 0x25)));
                    // Gives the delete button a fixed width of 90 dp, converted to pixels for the
                    // current screen density.
                    deleteItem.setWidth(dp2px(90));
                    deleteItem.setTitle("删除");
                    deleteItem.setTitleSize(18);
                    deleteItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(deleteItem);
                }
            };
            listView.setMenuCreator(creator);
            listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                    // The item and position are captured now, and the dialog buttons use them
                    // later when they are tapped.
                    final MasterFiles item = dataList.get(position);
                    switch (index) {
                        case 0:// delete
                            int count = item.getStudentCount();
                            // Rows with students get a warning that names the student count;
                            // otherwise a plain confirmation is shown. Both branches then act the
                            // same way.
                            if (count > 0) {
                                CustomDialog(context, "提示", "该师傅下有" + count + "名学生，删除后带队学生信息将无法恢复，是否删除该带队师傅？", 0);
                                // Listeners are attached to the inherited okButton and
                                // cancelButton after CustomDialog is called for this message.
                                okButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A row with a server id is deleted remotely and leaves
                                        // the list only when the server confirms. A row without an
                                        // id is removed at once.
                                        if (!TextUtils.isEmpty(item.getId())) {
                                            //服务器删除
                                            deleteById(item.getId(), position);
                                        } else {
                                            dataList.remove(position);
                                            adapter.notifyDataSetChanged();
                                            showCustomToast("删除成功");
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                cancelButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                            } else {
                                CustomDialog(context, "提示", "是否删除该带队师傅？", 0);
                                okButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!TextUtils.isEmpty(item.getId())) {
                                            //服务器删除
                                            deleteById(item.getId(), position);
                                        } else {
                                            dataList.remove(position);
                                            adapter.notifyDataSetChanged();
                                            showCustomToast("删除成功");
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                cancelButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                            }


                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            // In select mode the title becomes the selection prompt, and adding is hidden because
            // the caller only wants one row back.
            titleTxt.setText("选择" + titleTxt.getText().toString());
            btnAdd.setVisibility(View.GONE);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row is read through the list view, not through dataList, so the position is
                // the one the view reports.
                MasterFiles item = (MasterFiles) parent.getItemAtPosition(position);
                if (isSelect) {
                    Intent intent = new Intent();
                    // The chosen MasterFiles goes back to the caller under the key "selected".
                    intent.putExtra("selected", item);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Outside select mode the tapped row opens its detail screen under the key
                    // "item".
                    startActivity(new Intent(context, MasterFilesDetailActivity.class).putExtra("item", item));
                }

            }
        });


    }

    private void getData() {
        // Each exit path below, success, error or exception, calls stopProcess, so the progress
        // indicator is always closed.
        showProcess();
        String url = Config.TRAINEE_MASTER_GET_LIST;

        RequestParams requestParams = HttpTools.getRequestParams();
        // The user and token ids authenticate the request, and collegeId limits the list to the
        // user's college.
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        requestParams.addQueryStringParameter("curPage", pageNum + "");
        // The trimmed search text is sent only when non-empty, so an all-blank field lists
        // everything.
        String searchString = searchEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(searchString)) {
            requestParams.addQueryStringParameter("searchContent", searchString);
        }

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("trainee master files list**************************" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code 200 counts as success, and the rows are read from body.list.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("body");
                        // optInt yields 0 when totalPage is missing, and onLoadMore then treats
                        // every page as the last one.
                        totalPage = data.optInt("totalPage");
                        JSONArray jsonArray = data.getJSONArray("list");
                        List<MasterFiles> temp = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), MasterFiles.class);
                        stopProcess();
                        // Page 1 replaces the whole list, while later pages append to it. For
                        // example, refreshing after loading three pages drops back to the first
                        // page's rows only.
                        if (pageNum == 1) {
                            dataList.clear();
                        }
                        if (temp != null && temp.size() > 0) {
                            dataList.addAll(temp);
                        }
                        adapter.notifyDataSetChanged();
                    } else if (jsonObject.has("code") && jsonObject.has("message")) {
                        // Rolling back keeps a retry on the same page: a failed load-more from
                        // page 2 leaves pageNum at 1, so the next pull asks for page 2 again.
                        if (pageNum > 1) pageNum--;
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    } else {
                        if (pageNum > 1) pageNum--;
                        showCustomToast("获取数据失败");
                    }

                    stopProcess();
                } catch (JSONException e) {
                    // A malformed response is treated like a failed page, but no toast is shown.
                    if (pageNum > 1) pageNum--;
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (pageNum > 1) pageNum--;
                stopProcess();
                showCustomToast("获取数据失败，稍后请重试");
            }
        });
    }

    private void deleteById(String id, final int position) {
        // An empty id is rejected before any request is made.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(id)) {
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String url = Config.TRAINEE_MASTER_DELETE;

        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        requestParams.addQueryStringParameter("id", id);

        // The id goes in the query string of an HTTP DELETE, with the same credentials as the list
        // request.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("delete trainee master files**************************" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("code")) {
                        // The row is removed by the position captured when the swipe menu was
                        // used, and only after a 200 reply.
                        if (jsonObject.optInt("code") == 200) {
                            dataList.remove(position);
                            adapter.notifyDataSetChanged();
                            showCustomToast("删除成功");
                        } else {
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                        }
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast("数据异常，请稍后重试.");
                stopProcess();
            }
        });

    }

    @Override
    public void onRefresh() {
        // Offline, no request is made and the current rows stay.
        if (NetworkState.hasInternet(this)) {
            pageNum = 1;
            // The timestamp is shown in the pull header as the last refresh time.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // The pull header is stopped straight away, before the request returns; the progress
        // indicator from getData covers the wait.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // A new page is requested only while pages remain. With pageNum 3 and totalPage 3 a
            // toast is shown and no request is sent.
            if (pageNum < totalPage) {
                pageNum++;
                getData();
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        // Like onRefresh, the footer is stopped right away whatever happened above.
        listView.stopLoadMore();
    }

    /**
     * Renders rows from the list reference it is given, which here is the activity's dataList.
     */
    class MasterListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<MasterFiles> list;

        public MasterListAdapter(Context context, List<MasterFiles> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }


        @Override
        public int getCount() {
            // The row count follows the shared list directly, so additions and removals appear
            // after notifyDataSetChanged.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            MasterListAdapter.ViewHolder holder = new MasterListAdapter.ViewHolder();
            // New rows are inflated and their child views cached in a ViewHolder tag; recycled
            // rows reuse the cached holder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.trainee_master_files_list_item, parent, false);
                holder.userIcon = (ImageView) convertView.findViewById(R.id.user_icon);
                holder.name = (TextView) convertView.findViewById(R.id.master_name);
                holder.sex = (TextView) convertView.findViewById(R.id.sex);
                holder.phone = (TextView) convertView.findViewById(R.id.phone);
                holder.phoneCallBtn = (LinearLayout) convertView.findViewById(R.id.call_phone);
                holder.depLayout = (LinearLayout) convertView.findViewById(R.id.dep_layout);
                holder.depTitle = (TextView) convertView.findViewById(R.id.dep_title);
                holder.dep = (TextView) convertView.findViewById(R.id.dep);
                holder.jobTitle = (TextView) convertView.findViewById(R.id.job_title);
                holder.stuCount = (TextView) convertView.findViewById(R.id.stu_count);

                convertView.setTag(holder);
            } else {
                holder = (MasterListAdapter.ViewHolder) convertView.getTag();
            }
            final MasterFiles mf = list.get(position);
            // Rows with no image URL get the default drawable, so a recycled row does not keep the
            // previous row's picture.
            if (!TextUtils.isEmpty(mf.getImageUrl())) {
                ImageLoader.getInstance().displayImage(mf.getImageUrl(),
                        holder.userIcon, App.getPortraitImageLoaderDisplayOpition());
            } else {
                holder.userIcon.setImageResource(R.drawable.home_button_info_normal);
            }
            holder.name.setText(mf.getName());
            // Sex code 0 and 1 map to the two labels; any other value shows an empty string.
            if (mf.getSex() == 0) {
                holder.sex.setText("男");
            } else if (mf.getSex() == 1) {
                holder.sex.setText("女");
            } else {
                holder.sex.setText("");
            }
            // The call button appears only when a phone number exists. Otherwise its listener is
            // cleared, so a recycled row cannot dial an earlier row's number.
            if (!TextUtils.isEmpty(mf.getPhone())) {
                holder.phone.setText(mf.getPhone());
                holder.phoneCallBtn.setVisibility(View.VISIBLE);
                holder.phoneCallBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialTelephone(mf.getPhone());
                    }
                });
            } else {
                holder.phone.setText("");
                holder.phoneCallBtn.setVisibility(View.GONE);
                holder.phoneCallBtn.setOnClickListener(null);
            }
            if (!TextUtils.isEmpty(mf.getDepartmentName())) {
                holder.dep.setText(mf.getDepartmentName());
            } else {
                holder.dep.setText("");
            }

            if (!TextUtils.isEmpty(mf.getJobTitle())) {
                holder.jobTitle.setText(mf.getJobTitle());
            } else {
                holder.jobTitle.setText("");
            }

            // studentCount is an int and is turned into text by string concatenation; a value of 0
            // displays "0".
            holder.stuCount.setText(mf.getStudentCount() + "");

            return convertView;
        }

        class ViewHolder {
            public ImageView userIcon;
            public TextView name;
            public TextView sex;
            public TextView phone;
            public TextView dep;
            public TextView jobTitle;
            public TextView stuCount;
            public LinearLayout phoneCallBtn;
            public TextView depTitle;
            public LinearLayout depLayout;
        }
    }

    @OnClick({R.id.leftButton, R.id.btn_add})
    public void onViewClicked(View view) {
        // Back closes the screen. Add opens teacher selection, and its result arrives in
        // onActivityResult.
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.btn_add:
                // Registers this activity for getEmployee callbacks before teacher selection
                // starts.
                TeacherBasicInforActivity.setAddEmployeeListener(this);
                Intent intent = new Intent(context, SelectTeachersActivity.class);
                // The picker gets AppConstants.indexCollegeId, not the user's collegeId that the
                // list requests use, together with an empty preselected list under "list".
                intent.putExtra("collegeId", AppConstants.indexCollegeId);
                List<OrganEmployeeBean> tempList = new ArrayList<OrganEmployeeBean>();
                intent.putExtra("list", (Serializable) tempList);
                startActivityForResult(intent, REQUEST_SELECT_TEACHER);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_TEACHER && resultCode == RESULT_OK) {

            // Collects the employeeIds already present, so a selected teacher who is already
            // listed is skipped.
            List<String> masterId = new ArrayList<String>();
            for (MasterFiles masterFiles : dataList) {
                masterId.add(masterFiles.getEmployeeId());
            }
            // The picked teachers are read from the "data" extra as a list of OrganEmployeeBean.
            List<OrganEmployeeBean> selected = (List<OrganEmployeeBean>) data.getSerializableExtra("data");

            // With a non-empty selection, doSubmit runs once after the loop, even when every
            // picked teacher was already present.
            if (selected.size() > 0) {
                for (int i = 0; i < selected.size(); i++) {
                    OrganEmployeeBean employeeBean = selected.get(i);
                    if (!masterId.contains(employeeBean.getId())) {
                        MasterFiles masterFiles = new MasterFiles();
                        masterFiles.setName(employeeBean.getName());
                        masterFiles.setEmployeeId(employeeBean.getId());
                        if (!TextUtils.isEmpty(employeeBean.getSex())) {
                            // The sex string is parsed as an int; a non-numeric value throws
                            // NumberFormatException, and an empty one leaves the default.
                            masterFiles.setSex(Integer.parseInt(employeeBean.getSex()));
                        }
                        masterFiles.setPhone(employeeBean.getTelephone());
                        // Department id and name come from the employee's organization, or empty
                        // strings when it has none.
                        if (employeeBean.getOrganization() != null) {
                            masterFiles.setDepartmentId(employeeBean.getOrganization().getId());
                            masterFiles.setDepartmentName(employeeBean.getOrganization().getName());
                        } else {
                            masterFiles.setDepartmentId("");
                            masterFiles.setDepartmentName("");
                        }
                        if (!TextUtils.isEmpty(employeeBean.getJobTitle())) {
                            masterFiles.setJobTitle(employeeBean.getJobTitle());
                        } else {
                            masterFiles.setJobTitle("");
                        }
                        if (!TextUtils.isEmpty(employeeBean.getJobTitleCode())) {
                            masterFiles.setJobTitleCode(employeeBean.getJobTitleCode());
                        } else {
                            masterFiles.setJobTitleCode("");
                        }
                        if (!TextUtils.isEmpty(employeeBean.getImageUrl())) {
                            masterFiles.setImageUrl(employeeBean.getImageUrl());
                        } else {
                            masterFiles.setImageUrl("");
                        }
                        // New rows take the logged-in user's collegeId and have no server id yet,
                        // so swipe-delete removes them locally until the reload brings ids.
                        masterFiles.setCollegeId(AppConstants.USERINFO.getCollegeId());
                        dataList.add(masterFiles);
                        adapter.notifyDataSetChanged();
                    }
                }


                doSubmit();
            }
        }

    }

    @Override
    public void getEmployee(OrganEmployeeBean employeeBean) {
        // Builds a row with the same field mapping as onActivityResult, but no duplicate check
        // against existing employeeIds is made here.
        MasterFiles masterFiles = new MasterFiles();
        masterFiles.setName(employeeBean.getName());
        masterFiles.setEmployeeId(employeeBean.getId());
        if (!TextUtils.isEmpty(employeeBean.getSex())) {
            masterFiles.setSex(Integer.parseInt(employeeBean.getSex()));
        }
        masterFiles.setPhone(employeeBean.getTelephone());
        if (employeeBean.getOrganization() != null) {
            masterFiles.setDepartmentId(employeeBean.getOrganization().getId());
            masterFiles.setDepartmentName(employeeBean.getOrganization().getName());
        } else {
            masterFiles.setDepartmentId("");
            masterFiles.setDepartmentName("");
        }
        if (!TextUtils.isEmpty(employeeBean.getJobTitle())) {
            masterFiles.setJobTitle(employeeBean.getJobTitle());
        } else {
            masterFiles.setJobTitle("");
        }
        if (!TextUtils.isEmpty(employeeBean.getJobTitleCode())) {
            masterFiles.setJobTitleCode(employeeBean.getJobTitleCode());
        } else {
            masterFiles.setJobTitleCode("");
        }
        if (!TextUtils.isEmpty(employeeBean.getImageUrl())) {
            masterFiles.setImageUrl(employeeBean.getImageUrl());
        } else {
            masterFiles.setImageUrl("");
        }
        masterFiles.setCollegeId(AppConstants.USERINFO.getCollegeId());
        // The row is appended and shown before the server call, and doSubmit then sends the whole
        // list.
        dataList.add(masterFiles);
        adapter.notifyDataSetChanged();
        doSubmit();
    }


    /**
     * Posts every row of dataList, including ones loaded from the server, with tokenId as a query
     * parameter. Nothing is sent when offline. On success a toast is shown and page 1 is reloaded
     * so the added rows carry their server ids.
     */
    private void doSubmit() {
        // Offline, the rows added locally stay in dataList without being sent.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId",
                    AppConstants.TOKENINFO.getTokenId());
            String url = Config.TRAINEE_MASTER_INSERT;
            // The body is JSON, so the content type is set explicitly; tokenId stays in the query
            // string.
            params.setHeader("Content-Type","application/json");
            try {

                // Wraps the serialized list as {"masterFilesList": [...]}, encoded as UTF-8.
                params.setBodyEntity(new StringEntity("{\"masterFilesList\":"+ JSONBuilder.getBuilder().toJson(dataList)+"}", "utf-8"));
                Log.i("info",JSONBuilder.getBuilder().toJson(dataList).toString());



            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            http.send(HttpRequest.HttpMethod.POST, url, params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                            // Replaces the progress text while the upload is in flight.
                            setProcessMsg("提交信息");
                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> info) {
                            Log.d("info", "do create trainee master **************************" + info.result);
                            try {
                                JSONObject json = new JSONObject(info.result);
                                // getInt throws when "code" is absent, and that path ends in the
                                // catch below with no toast.
                                int code = json.getInt("code");
                                stopProcess();
                                if (code == 200) {
                                    showCustomToast("操作成功");
                                    // Reloading page 1 replaces the local rows with the server's
                                    // copy, including any new ids.
                                    pageNum = 1;
                                    getData();
                                } else {
                                    showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            stopProcess();
                            showCustomToast("数据提交失败，请稍后重试..");
                        }
                    });
        } else {
            // Nothing is posted offline; the toast is the only feedback.
            showCustomToast("网络未连接");
        }
    }


}
