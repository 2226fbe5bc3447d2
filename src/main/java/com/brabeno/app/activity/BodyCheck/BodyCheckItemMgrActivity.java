/*
 * Management screen for one physical exam that lists participants in two tabs, those not yet
 * examined and those already examined, with paging, a project time filter, a search popup and
 * batch marking. onCreate reads the exam from the intent, initViews builds the filter arrays,
 * tabs, lists and listeners, and onResume loads page 1 of the current tab. getData replaces a
 * tab's list while getMore appends the next page, and both also refresh the tab counts. The
 * adapter's check boxes feed selectedStuList, which doMultipleUseNumber posts as a JSON id list.
 * The tab index tag, pageNum and totalPage are shared by every request and listener.
 */
package com.brabeno.app.activity.BodyCheck;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TabWidget;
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
import com.brabeno.app.activity.BodyCheck.model.PhysicalExam;
import com.brabeno.app.activity.BodyCheck.model.Physicalstu;
import com.brabeno.app.activity.BodyCheck.model.ProjectExam;
import com.brabeno.app.activity.CaptureActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description ::体检管理页面（列表）
 * @File BodyCheckItemMgrActivity.java
 * @Package com.brabeno.app.activity.BodyCheck
 */
public class BodyCheckItemMgrActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.look_btn)
    TextView lookBtn;
    @Bind(R.id.tv_sel_time)
    TextView tvSelectTime;
    @Bind(R.id.titleline)
    View titleline;
    @Bind(R.id.tv_tab_1)
    Button tvTab1;
    @Bind(R.id.tv_tab_2)
    Button tvTab2;
    @Bind(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @Bind(android.R.id.tabs)
    TabWidget tabs;
    @Bind(R.id.listView1)
    XSwipeMenuListView listView1;
    @Bind(R.id.listView2)
    XSwipeMenuListView listView2;
    @Bind(android.R.id.tabcontent)
    FrameLayout tabcontent;
    @Bind(R.id.tabhost)
    TabHost tabHost;
    /**
     * Each tab has its own adapter, and each adapter wraps the list for that tab (noExamList or
     * alreadyExamList) instead of keeping a copy of it.
     */
    private BodyCheckItemListAdapter mAdapter1;
    private BodyCheckItemListAdapter mAdapter2;
    /**
     * True while tab 1 shows check boxes for batch marking; onTabChanged reads it to decide which
     * bottom buttons tab 1 shows.
     */
    private boolean isMultipleDoing = false;
    @Bind(R.id.multiple_oper_btn)
    LinearLayout multipleOperBtn;
    @Bind(R.id.do_use_number_btn)
    LinearLayout doUseNumberBtn;
    @Bind(R.id.next_step_btn)
    LinearLayout nextStepBtn;
    @Bind(R.id.cancel_next_btn)
    LinearLayout cancelNextBtn;


    private PopupWindow popupWindow;
    private EditText etSearchInput;
    private TextView btnPopSearch;
    private List<Physicalstu> noExamList = new ArrayList<Physicalstu>();//未有参加体检的人
    private List<Physicalstu> alreadyExamList = new ArrayList<Physicalstu>();//已经参加体检的人
    /**
     * Selected participants kept by id across paging and refreshes; the adapter rebuilds its check
     * states from this list.
     */
    private List<Physicalstu> selectedStuList = new ArrayList<>();//批量销号时，选择的参加人
   private  List<ProjectExam> timesList=new ArrayList<ProjectExam>();//体检项目列表
    /**
     * Parallel arrays for the filter choices: index 0 is the "全部" entry with an empty id, and
     * index i+1 comes from project i.
     */
    private String[] projNames = new String[1];
    private String[] projIds = new String[1];
    private String physicalName = "";//体检名称
    private PhysicalExam item = null;//体检对象

    private String projectId = ""; //当前体检项目ID

    /**
     * 1 for the not-yet-examined tab and 2 for the examined tab; arrays below are indexed with tag
     * - 1.
     */
    private int tag = 1;// 当前被选中的 Tab
    /**
     * Per-tab current page and server-reported page count, both set to 1 in onCreate before any
     * request runs.
     */
    private int[] pageNum = new int[2]; // 当前页码
    private int[] totalPage = new int[2]; // 总页码
    /**
     * Result of the PHYSICAL_ELIMINATION_OPERATE permission check; both the single and the batch
     * marking actions are gated on it.
     */
    private boolean isTiJianXiaoHao=false;


    /**
     * The exam object is required: without it nothing is initialized and the screen closes with a
     * toast.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_check_item_mgr);
        physicalName = getIntent().getStringExtra( "physicalName");
        item =(PhysicalExam) getIntent().getSerializableExtra("Item");
        projectId = getIntent().getStringExtra( "projectId");
        // initViews must run before the page arrays are reset, because onResume, which follows
        // onCreate, calls getData and that reads the views and pageNum.
        if (item != null) {
            initViews();
            for (int i = 0; i < pageNum.length; i++) {
                pageNum[i] = 1;
                totalPage[i] = 1;
            }
            getPermission();
        }else {
            showCustomToast("参数传递错误");
            finish();
        }
    }
    private void getPermission() {
        isTiJianXiaoHao = judgePermission(ResourceId.PHYSICAL_ELIMINATION_OPERATE);
    }
    /**
     * Reloads page 1 of the current tab every time the screen returns to the foreground, so
     * changes made on a screen opened from here show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pageNum[tag - 1] = 1;
        getData(tag);
    }

    private void initViews() {
        ButterKnife.bind(this);
        initSearchPop();
        titleTv.setText(item.getExamName());
        List<ProjectExam> projectExams = item.getProjectExams();
        // When the exam has no projects, projNames and projIds keep their initial length of 1 and
        // hold only the "全部" choice.
        if (projectExams != null && projectExams.size()>0){
            timesList.addAll(projectExams);    //将获得的项目赋值给全局变量
            // One extra slot for the "全部" choice at index 0; for example, 3 projects give arrays
            // of length 4.
            projNames = new String[timesList.size()+1];
            projIds = new String[timesList.size()+1];
            for (int i = 0; i < timesList.size(); i++) {
                ProjectExam projectExam = timesList.get(i);
                String startTime=projectExam.getStartTime();
                // Keeps only the first five characters, so a time such as 08:30:00 becomes 08:30.
                if (startTime.length()>5){
                    startTime=startTime.substring(0,5);
                }
                String endTime=projectExam.getEndTime();
                if (endTime.length()>5){
                    endTime=endTime.substring(0,5);
                }
                // For a project running 08:30:00 to 11:00:00 with numbers 1 to 50, the label reads
                // the date, then 08:30 - 11:00, then (1-50).
                String timeStr = projectExam.getDate()+ "　"+startTime+" - "+endTime+"　("+projectExam.getStartNo()+"-"+projectExam.getEndNo()+")";
                projNames[i + 1] = timeStr;
                projIds[i + 1] = projectExam.getId();
            }
        }

        projNames[0] = "全部";
        projIds[0] = "";

        tvTab1.setOnClickListener(new MyOnClickListener(0));
        tvTab2.setOnClickListener(new MyOnClickListener(1));

        // The underline drawable gets a width of half of dm.widthPixels, and it is moved between
        // the two tab buttons to mark the selected one.
        Drawable drawable = getResources()
                .getDrawable(R.drawable.tab_base);
        drawable.setBounds(0, 0, dm.widthPixels / 2,
                drawable.getMinimumHeight());
        tvTab1.setCompoundDrawables(null, null, null, drawable);

        // setup must be called before addTab because this TabHost is found by id and not hosted by
        // a TabActivity.
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1")
                .setContent(R.id.listView1));

        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2")
                .setContent(R.id.listView2));


        // Tab changes come from the two custom buttons through MyOnClickListener, and this
        // listener then restyles the buttons, sets tag and reloads page 1 of the new tab.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tvTab1.setTextColor(Color.parseColor("#ffffffff"));
                    tvTab2.setTextColor(Color.parseColor("#80ffffff"));
                    tvTab1.setCompoundDrawables(null, null, null, drawable);
                    tvTab2.setCompoundDrawables(null, null, null, null);
                    // On returning to tab 1 during batch mode, the next and cancel buttons are
                    // shown again instead of the batch entry button.
                    if (isMultipleDoing){
                        nextStepBtn.setVisibility(View.VISIBLE);
                        cancelNextBtn.setVisibility(View.VISIBLE);
                        multipleOperBtn.setVisibility(View.GONE);
                    }else {
                        multipleOperBtn.setVisibility(View.VISIBLE);
                    }

                    tag = 1;
                } else if (tabId.equals("tab2")) {
                    tvTab1.setTextColor(Color.parseColor("#80ffffff"));
                    tvTab2.setTextColor(Color.parseColor("#ffffffff"));
                    tvTab1.setCompoundDrawables(null, null, null, null);
                    tvTab2.setCompoundDrawables(null, null, null, drawable);
                    // Batch marking is offered only on tab 1, so its entry button is always hidden
                    // on tab 2.
                    multipleOperBtn.setVisibility(View.GONE);
                    tag = 2;
                }
                pageNum[tag - 1] = 1;
                getData(tag);
            }
        });


        // The activity is the pull listener for both lists; onRefresh and onLoadMore then act on
        // whichever list tag points to.
        listView1.setPullRefreshEnable(true);
        listView1.setPullLoadEnable(true);
        // 设置监听器
        listView1.setXListViewListener(this);

        mAdapter1 = new BodyCheckItemListAdapter(context, noExamList);
        listView1.setAdapter(mAdapter1);

        listView2.setPullRefreshEnable(true);
        listView2.setPullLoadEnable(true);
        // 设置监听器
        listView2.setXListViewListener(this);

        mAdapter2 = new BodyCheckItemListAdapter(context, alreadyExamList);
        listView2.setAdapter(mAdapter2);

        // Both lists open the same detail screen, passing the participant object that was tapped.
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Physicalstu item = (Physicalstu) parent.getItemAtPosition(position);
                Intent intent = new Intent(context, BodyCheckStudentInfoActivity.class);
                intent.putExtra("pStudent", item);
                startActivity(intent);
            }
        });

        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Physicalstu item = (Physicalstu) parent.getItemAtPosition(position);
                Intent intent = new Intent(context, BodyCheckStudentInfoActivity.class);
                intent.putExtra("pStudent", item);
                startActivity(intent);
            }
        });

        // A projectId from the intent preselects the matching filter entry, storing its label as
        // the text and its id as the tag that getData reads.
        if (!TextUtils.isEmpty(projectId)) {
            for (int i = 0; i < projIds.length; i++) {
                if (projectId.equals(projIds[i])) {
                    tvSelectTime.setText(projNames[i]);
                    tvSelectTime.setTag(projIds[i]);
                    break;
                }
            }
        } else {
            tvSelectTime.setText("全部");
            tvSelectTime.setTag("");
        }
        // The watcher is attached only after the initial text is set, so setup does not start a
        // request; any later change of the text calls onRefresh, which reloads page 1 with
        // whatever id the tag now holds.
        tvSelectTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                onRefresh();
            }
        });
    }

    /**
     * Builds the search popup once; look_btn later toggles it under the title bar.
     */
    private void initSearchPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.body_check_search_pop_layout, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        // A background drawable is set so that touches outside the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        etSearchInput = (EditText) view.findViewById(R.id.pop_et_input);
        btnPopSearch = (TextView) view.findViewById(R.id.pop_start_search);
        btnPopSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a second tap that follows too quickly, so only one search screen is
                // opened.
                if(UIUtil.isFastDoubleClick()){
                    return;
                }
                String searchText = etSearchInput.getText().toString().trim();
                if (TextUtils.isEmpty(searchText)) {
                    showCustomToast("查询内容不能为空");
                } else {
                    startActivity(new Intent(context, BodyCheckItemMgrSearchListActivity.class)
                            .putExtra("physicalExamId", item.getId())
                            .putExtra("searchContent", searchText));
                }
                // The popup is closed after every tap on the search button, whether or not the
                // input was empty.
                if (popupWindow != null) {
                    popupWindow.setFocusable(false);
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * @param tag 当前 tab 标识
     */
    private void getData(final int tag) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());
        // getData and getMore send the same query; only curPage differs in effect, taken from the
        // page counter of the given tab.
        params.addQueryStringParameter("physicalExamId", item.getId());
        params.addQueryStringParameter("curPage", pageNum[tag - 1] + "");
        // An empty tag means the "全部" choice, so the projectId parameter is left out and all
        // projects are listed.
        if (!TextUtils.isEmpty(tvSelectTime.getTag().toString())){
            params.addQueryStringParameter("projectId",tvSelectTime.getTag().toString());
        }
        // Tab 1 asks for status 0 and tab 2 for status 1, matching the adapter, which shows
        // marking details only for status 1 rows.
        if (tag == 1) {
            params.addQueryStringParameter("status", "0");
        } else if (tag == 2) {
            params.addQueryStringParameter("status", "1");
        }

        HttpUtils http = HttpTools.getHttpUtils();
        // A cache expiry of 0 keeps this GET from being answered from the HTTP cache, so each
        // refresh reflects the server.
        http.configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET,
                Config.BODYCHECK_GET_APPLY_LIST_BY_STATUS, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        // Both lists stop their refresh indicators, since the callback does not
                        // track which list started the pull.
                        listView1.stopRefresh();
                        listView2.stopRefresh();
                        showCustomToast("获取数据失败");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<Object> info) {
                        String response = info.result.toString();
                        try {
                            JSONObject json = new JSONObject(response);
                            // Only a code of 200 is treated as success; any other code is shown to
                            // the user as the code followed by the message.
                            if (json.optInt("code") == 200) {
                                JSONObject body = json.getJSONObject("body");
                                int waitCount = body.optInt("noExam");
                                int doneCount = body.optInt("alreadyExam");
                                String waitText = "未体检(" + waitCount + ")";
                                String doneText = "已体检(" + doneCount + ")";

                                Spannable waitSp = new SpannableString(waitText);
                                // The first four characters, the label and its opening
                                // parenthesis, are drawn at 16dp and the rest at 13dp; for a count
                                // of 12, the text has 7 characters and indices 4 to 7 cover "12)".
                                waitSp.setSpan(new AbsoluteSizeSpan(dp2px(16)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                waitSp.setSpan(new AbsoluteSizeSpan(dp2px(13)), 4, waitText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                Spannable doneSp = new SpannableString(doneText);
                                doneSp.setSpan(new AbsoluteSizeSpan(dp2px(16)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                doneSp.setSpan(new AbsoluteSizeSpan(dp2px(13)), 4, doneText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                tvTab1.setText(waitSp);
                                tvTab2.setText(doneSp);
                                stopProcess();
                                // The tag captured when the request was made picks the list to
                                // fill, so a reply still lands in the right tab after the user
                                // switches.
                                if (tag == 1) {
                                    totalPage[tag - 1] = body.optInt("totalPage");
                                    JSONArray arr = body.getJSONArray("list");
                                    List<Physicalstu> li = JSONBuilder
                                            .getBuilder().jsonToObjects(
                                                    arr.toString(), Physicalstu.class);
                                    // A refresh replaces the tab's list instead of appending, and
                                    // an empty or missing page leaves it empty.
                                    noExamList.clear();
                                    if (li != null && li.size() > 0) {
                                        noExamList.addAll(li);
                                    }
                                    // Check states must be rebuilt after the list changes, because
                                    // getView reads a state for every position while check boxes
                                    // are shown.
                                    mAdapter1.initData();
                                    mAdapter1.notifyDataSetChanged();
                                    listView1.stopRefresh();
                                }else if (tag == 2){
                                    totalPage[tag - 1] = body.optInt("totalPage");
                                    JSONArray arr = body.getJSONArray("list");
                                    List<Physicalstu> li = JSONBuilder
                                            .getBuilder().jsonToObjects(
                                                    arr.toString(), Physicalstu.class);
                                    alreadyExamList.clear();
                                    if (li != null && li.size() > 0) {
                                        alreadyExamList.addAll(li);
                                    }
                                    mAdapter2.notifyDataSetChanged();
                                    listView2.stopRefresh();
                                }

                            } else {
                                stopProcess();
                                showCustomToast(json.optInt("code") + " "
                                        + json.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Requests the page already advanced by onLoadMore and appends it; on failure, or on a non-200
     * code, the counter is stepped back so the same page is asked for again next time.
     */
    private void getMore(final int tag) {

        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("physicalExamId", item.getId());
        params.addQueryStringParameter("curPage", pageNum[tag - 1] + "");
        if (!TextUtils.isEmpty(tvSelectTime.getTag().toString())){
            params.addQueryStringParameter("projectId",tvSelectTime.getTag().toString());
        }
        if (tag == 1) {
            params.addQueryStringParameter("status", "0");
        } else if (tag == 2) {
            params.addQueryStringParameter("status", "1");
        }

        http.send(HttpRequest.HttpMethod.GET,
                Config.BODYCHECK_GET_APPLY_LIST_BY_STATUS, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        listView1.stopLoadMore();
                        listView2.stopLoadMore();
                        // The guard keeps the page counter from dropping below 1.
                        if (pageNum[tag - 1] > 1) {
                            pageNum[tag - 1]--;
                        }
                        showCustomToast("获取更多数据失败");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        Log.d("info", "getMore my activity sign list"
                                + info.result);
                        try {
                            JSONObject json = new JSONObject(info.result);
                            Log.d("info", "code"
                                    + String.valueOf(json.optInt("code")));
                            if (json.optInt("code") == 200) {
                                JSONObject object = json.getJSONObject("body");

                                int waitCount = object.optInt("noExam");
                                int doneCount = object.optInt("alreadyExam");
                                String waitText = "未体检(" + waitCount + ")";
                                String doneText = "已体检(" + doneCount + ")";

                                Spannable waitSp = new SpannableString(waitText);
                                waitSp.setSpan(new AbsoluteSizeSpan(dp2px(16)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                waitSp.setSpan(new AbsoluteSizeSpan(dp2px(13)), 4, waitText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                Spannable doneSp = new SpannableString(doneText);
                                doneSp.setSpan(new AbsoluteSizeSpan(dp2px(16)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                doneSp.setSpan(new AbsoluteSizeSpan(dp2px(13)), 4, doneText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                tvTab1.setText(waitSp);
                                tvTab2.setText(doneSp);
                                stopProcess();
                                if (tag == 1){
                                    totalPage[tag - 1] = object
                                            .optInt("totalPage");
                                    JSONArray arr = object.getJSONArray("list");
                                    List<Physicalstu> li = JSONBuilder
                                            .getBuilder().jsonToObjects(
                                                    arr.toString(), Physicalstu.class);
                                    // An empty page leaves the list unchanged and only reports
                                    // that there is no more data.
                                    if (li != null && li.size() > 0) {
                                        noExamList.addAll(li);
                                        mAdapter1.initData();
                                        mAdapter1.notifyDataSetChanged();
                                    } else {
                                        showCustomToast("没有更多数据了");
                                    }
                                }else if (tag == 2){
                                    totalPage[tag - 1] = object
                                            .optInt("totalPage");
                                    JSONArray arr = object.getJSONArray("list");
                                    List<Physicalstu> li = JSONBuilder
                                            .getBuilder().jsonToObjects(
                                                    arr.toString(), Physicalstu.class);
                                    if (li != null && li.size() > 0) {
                                        alreadyExamList.addAll(li);
                                        mAdapter2.initData();
                                        mAdapter2.notifyDataSetChanged();
                                    } else {
                                        showCustomToast("没有更多数据了");
                                    }
                                }

                                // Both lists stop their load-more indicators for the same reason
                                // as in getData.
                                listView1.stopLoadMore();
                                listView2.stopLoadMore();
                            } else {
                                stopProcess();
                                listView1.stopLoadMore();
                                listView2.stopLoadMore();
                                if (pageNum[tag - 1] > 1) {
                                    pageNum[tag - 1]--;
                                }
                                showCustomToast(json.optInt("code") + " "
                                        + json.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            listView1.stopLoadMore();
                            listView2.stopLoadMore();
                            e.printStackTrace();
                        }
                    }
                });
    }




    /**
     * Single dispatcher for every click bound through the ViewBinder; each case uses the id of the
     * view that was tapped.
     */
    @OnClick({R.id.do_use_number_btn, R.id.multiple_oper_btn, R.id.tv_sel_time, R.id.next_step_btn, R.id.cancel_next_btn, R.id.detail_top_btn, R.id.look_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.do_use_number_btn:
                // Single marking opens the scanner, passing the source and the exam id so the scan
                // can be applied to this exam.
                if (isTiJianXiaoHao){
                    startActivity(new Intent(context,CaptureActivity.class)
                            .putExtra("from", "bodyCheck")
                            .putExtra("examId", item.getId()));
                }else {
                    showCustomToast("对不起，您没有此权限");
                }
                break;
            // Enters batch mode: swaps the bottom buttons, rebuilds check states from
            // selectedStuList and makes tab 1's adapter show check boxes.
            case R.id.multiple_oper_btn:
                if (isTiJianXiaoHao){
                    multipleOperBtn.setVisibility(View.GONE);
                    doUseNumberBtn.setVisibility(View.GONE);
                    nextStepBtn.setVisibility(View.VISIBLE);
                    cancelNextBtn.setVisibility(View.VISIBLE);
                    isMultipleDoing = true;
                    mAdapter1.initData();
                    mAdapter1.setShowCb(true);
                    mAdapter1.notifyDataSetChanged();
                }else {
                    showCustomToast("对不起，您没有此权限");
                }
                break;
            // Confirmation is asked only when at least one participant is selected, and the dialog
            // text includes the count.
            case R.id.next_step_btn:
                if (selectedStuList.size() > 0) {
                    CustomDialog(context, "销号确认", "是否对当前所选" + selectedStuList.size() + "人进行批量销号？", 0);
                    // okButton and dialog belong to the dialog that CustomDialog has just built,
                    // so this listener must be set after that call.
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(UIUtil.isFastDoubleClick()){
                                return;
                            }
                            doMultipleUseNumber();
                            dialog.dismiss();
                        }
                    });
                } else {
                    showCustomToast("请选择人员");
                }
                break;
            // Leaving batch mode also empties selectedStuList, so starting batch mode again begins
            // with nothing checked.
            case R.id.cancel_next_btn:
                multipleOperBtn.setVisibility(View.VISIBLE);
                doUseNumberBtn.setVisibility(View.VISIBLE);
                nextStepBtn.setVisibility(View.GONE);
                cancelNextBtn.setVisibility(View.GONE);
                isMultipleDoing = false;
                selectedStuList.clear();
                mAdapter1.initData();
                mAdapter1.setShowCb(false);
                mAdapter1.notifyDataSetChanged();
                break;
            // Opens the filter choice with the parallel label and id arrays and hides resetBtn
            // afterward.
            case R.id.tv_sel_time:                //弹出选择框
                showSelectDialog(projNames,projIds,tvSelectTime);
                resetBtn.setVisibility(View.GONE);
                break;
            case R.id.detail_top_btn:
                Intent intent = new Intent(context, BodyCheckItemMgrDetailActivity.class);
                intent.putExtra("physicalName",physicalName);
                intent.putExtra("physicalExamId",item.getId());
                startActivity(intent);
                break;
            case R.id.look_btn:
                // Each tap toggles the popup; focus is enabled only while it is showing so the
                // search field can take input.
                if (popupWindow != null) {
                    if (!popupWindow.isShowing()) {
                        popupWindow.setFocusable(true);
                        popupWindow.showAsDropDown(findViewById(R.id.title_lay));
                    } else {
                        popupWindow.setFocusable(false);
                        popupWindow.dismiss();
                    }
                }
                break;
        }
    }


    /**
     * Posts all selected ids as a JSON body of the form {"ids":[...]}, with status 1 as a query
     * parameter.
     */
    private void doMultipleUseNumber() {
        showProcess();
        List<String> stringList = new ArrayList<>();
        for (Physicalstu item : selectedStuList){
           stringList.add(item.getId());
        }

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("status","1");
        // The JSON content type is set because the ids go in the request body, while the token,
        // user and status stay in the query.
        params.setHeader("Content-Type", "application/json");

        try {
            // The array text from toJson is wrapped in a small object by string concatenation;
            // UTF-8 is requested explicitly for the entity.
            params.setBodyEntity(new StringEntity("{\"ids\":" + JSONBuilder.getBuilder().toJson(stringList) + "}", "utf-8"));
            Log.i("info",JSONBuilder.getBuilder().toJson(stringList).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, Config.BODYCHECK_MULTIPLE_USE_NUMBER, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    stopProcess();
                    // Only code 200 counts as success; on any other code the server message is
                    // shown and batch mode and the selection stay as they are.
                    if (obj.getInt("code") == 200) {
                        SimpleDialog(context, "提示", "批量销号成功！", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(UIUtil.isFastDoubleClick()){
                                    return;
                                }
                                // After success is acknowledged, batch mode's buttons and flag are
                                // reset, the selection is cleared and the current tab is reloaded.
                                multipleOperBtn.setVisibility(View.VISIBLE);
                                doUseNumberBtn.setVisibility(View.VISIBLE);
                                nextStepBtn.setVisibility(View.GONE);
                                cancelNextBtn.setVisibility(View.GONE);
                                isMultipleDoing = false;
                                selectedStuList.clear();
                                onRefresh();
                            }
                        });
                    } else {
                        SimpleDialog(context, "提示", obj.optString("message"), null);
                    }
                }catch (Exception e){
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }

    /**
     * Adds a participant unless one with the same id is already selected, so checking a row twice
     * keeps a single entry.
     */
    private void addSelectObj(Physicalstu info) {
        for (Physicalstu item : selectedStuList){
            if (item.getId().equals(info.getId())){
                return;
            }
        }
        selectedStuList.add(info);
    }

    /**
     * Walks a copy of the selection so removing from selectedStuList does not disturb the loop;
     * only the first entry with a matching id is removed.
     */
    private void removeSelectObj(Physicalstu info) {
        List<Physicalstu> listForRewrite = new ArrayList<>();
        listForRewrite.addAll(selectedStuList);
        for (Physicalstu item : listForRewrite){
            if (item.getId().equals(info.getId())){
                selectedStuList.remove(item);
                break;
            }
        }
    }

    /**
     * Pull-to-refresh handler and also the target of the filter watcher; resets the current tab to
     * page 1 and stamps its list with the refresh time.
     */
    @Override
    public void onRefresh() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            pageNum[tag - 1] = 1;// 刷新重新加载
            if (tag == 1){
                listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }else if (tag == 2){
                listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }
            getData(tag);
        }
        // The refresh indicators are stopped right away, including when there is no network;
        // getData's callbacks stop them again when the reply arrives.
        listView1.stopRefresh();
        listView2.stopRefresh();
    }

    /**
     * Moves to the next page only while the current page is below the server's page count; on page
     * 2 of 3 it requests page 3, and on page 3 of 3 it only shows a toast.
     */
    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        }else {
            if (pageNum[tag - 1] < totalPage[tag - 1]) {
                pageNum[tag - 1]++;
                getMore(tag);
            } else {
                showCustomToast("没有更多数据了");
            }
        }
        listView1.stopLoadMore();
        listView2.stopLoadMore();
    }


    // 标签切换事件处理
    public class MyOnClickListener implements View.OnClickListener {
        /**
         * Zero-based index of the tab that this button selects on the TabHost.
         */
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            tabHost.setCurrentTab(index);
        }
    }


    /**
     * List adapter shared by both tabs; it keeps a check state per row position and can show or
     * hide a check box on each row.
     */
    class BodyCheckItemListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<Physicalstu> list;

        /**
         * Maps row position to checked state; the LinkedHashMap keeps entries in the order they
         * were added.
         */
        private LinkedHashMap<Integer, Boolean> isSelected;
        public LinkedHashMap<Integer,Boolean> getIsSelected(){
            return isSelected;
        }

        private boolean isShowCb = false;

        public boolean isShowCb() {
            return isShowCb;
        }

        public void setShowCb(boolean showCb) {
            isShowCb = showCb;
        }

        public void setIsSelected(LinkedHashMap<Integer,Boolean> isSelected){
            this.isSelected = isSelected;
        }

        /**
         * initData runs here so that a list that already has items gets a state for each of them.
         */
        public BodyCheckItemListAdapter(Context context, List<Physicalstu> list) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
            isSelected = new LinkedHashMap<>();
            initData();
        }

        /**
         * Recomputes each position's state from selectedStuList by id, so selections made before a
         * refresh or a page load stay checked.
         */
        public void initData(){
            for (int i = 0; i < list.size(); i++){
                Physicalstu item = list.get(i);
                getIsSelected().put(i, getSelectStatus(item));
            }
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh holder is created each time, but for a recycled row it is replaced by the
            // one stored in the view's tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.body_check_item_stu_list_item, parent, false);
                holder.itemCb = (CheckBox) convertView.findViewById(R.id.check_box);
                holder.itemName = (TextView) convertView.findViewById(R.id.name);
                holder.itemSex = (ImageView) convertView.findViewById(R.id.sex);
                holder.itemNumPlate = (TextView) convertView.findViewById(R.id.numplate);
                holder.itemPNum = (TextView) convertView.findViewById(R.id.pnum);
                holder.itemPhone = (TextView) convertView.findViewById(R.id.phone);
                holder.itemFaculty = (TextView) convertView.findViewById(R.id.faculty);
                holder.itemDateTime = (TextView) convertView.findViewById(R.id.date_time);
                holder.itemOperator = (TextView) convertView.findViewById(R.id.operator);
                holder.timeOperLay= (LinearLayout) convertView.findViewById(R.id.time_oper_lay);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final Physicalstu ps = list.get(position);
            holder.itemName.setText(ps.getName());
            // A sex value of 1 selects sexfemale and any other value selects sexmale.
            holder.itemSex.setBackgroundResource(ps.getSex() == 1 ? R.drawable.sexfemale : R.drawable.sexmale);
            holder.itemNumPlate.setText(ps.getNumPlate() + "#");
            holder.itemFaculty.setText((TextUtils.isEmpty(ps.getCampusName()) ? "" : ps.getCampusName())
                    + " " + (TextUtils.isEmpty(ps.getMajor()) ? "" : ps.getMajor()));
            String startTime=ps.getStartTime();
            if (startTime.length()>5){
                startTime=startTime.substring(0,5);
            }
            String endTime=ps.getEndTime();
            if (endTime.length()>5){
                endTime=endTime.substring(0,5);
            }
            // Status 1 rows show the marking time, the operator and the staff number; other rows
            // show the phone number instead.
            if (ps.getStatus() == 1){
                holder.itemDateTime.setText("销号时间:"+ps.getExamedTime());
                holder.itemOperator.setText(" " + ps.getOperatorName());
                holder.itemPNum.setText("人员编号:"+(TextUtils.isEmpty(ps.getSalarNo()) ? "" : ps.getSalarNo()));
                holder.itemPNum.setVisibility(View.VISIBLE);
                holder.timeOperLay.setVisibility(View.VISIBLE);
                holder.itemPhone.setVisibility(View.GONE);
            }else {
                holder.itemPhone.setVisibility(View.VISIBLE);
                holder.itemPhone.setText(ps.getPhone());
                holder.itemPNum.setVisibility(View.GONE);
                holder.timeOperLay.setVisibility(View.GONE);
            }
            if (isShowCb){
                holder.itemCb.setVisibility(View.VISIBLE);
                // The listener is installed before setChecked, so setting the check state for a
                // recycled row runs this row's listener and keeps selectedStuList in step with
                // what is shown.
                holder.itemCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked){
                            getIsSelected().put(position, true);
                            addSelectObj(ps);
                        }else {
                            getIsSelected().put(position, false);
                            removeSelectObj(ps);
                        }
                    }
                });
                // Unboxing the stored state requires an entry for this position, which initData
                // supplies after each change to the list.
                holder.itemCb.setChecked(getIsSelected().get(position));
            }else {
                holder.itemCb.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Caches the row's child views in the row's tag, so a recycled row skips the lookups by
         * id.
         */
        class ViewHolder {
            public CheckBox itemCb;
            public TextView itemName;
            public ImageView itemSex;
            public TextView itemNumPlate;
            public TextView itemPNum;
            public TextView itemPhone;
            public TextView itemFaculty;
            public TextView itemDateTime;
            public TextView itemOperator;
            public LinearLayout timeOperLay;
        }

        /**
         * Checks selection by id, not by object identity, because each reload builds new
         * participant objects.
         */
        private boolean getSelectStatus(Physicalstu info){
            for(Physicalstu item : selectedStuList){
                if (item.getId().equals(info.getId())){
                    return true;
                }
            }
            return false;
        }

    }

}
