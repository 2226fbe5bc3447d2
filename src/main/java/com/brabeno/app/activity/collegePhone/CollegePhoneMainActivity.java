/*
 * Shows one college's phone directory in tabs: an alphabetised full list with a letter side bar,
 * an organisation tree drawn as nested expandable lists, and a numbered list of common phones.
 * onCreate reads collegeId and collegeName from the intent, binds views, builds the title, tabs
 * and adapters, then calls onRefresh. onRefresh picks a request by the tab field and passes that
 * tab's search text. Each request callback fills one shared list, notifies its adapter, then
 * clears isRefresh or isLoadMore; these flags are shared by all requests and decide whether
 * results replace or extend a list.
 */
package com.brabeno.app.activity.collegePhone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TabHost;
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
import com.brabeno.app.activity.collegePhone.bean.PhoneComparator;
import com.brabeno.app.activity.collegePhone.bean.SchoolPhone;
import com.brabeno.app.activity.collegePhone.bean.WorkPhone;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.PinyinHelper;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.NoScrollExpandListView;
import com.brabeno.app.widget.SwitchGroup;
import com.brabeno.app.widget.sortlistview.CharacterParser;
import com.brabeno.app.widget.sortlistview.SideBar;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the pull listener for all three XSwipeMenuListViews. onRefresh and onLoadMore
 * therefore route by the tab field, not by which list fired them.
 */
public class CollegePhoneMainActivity extends NormalActivity implements
        XSwipeMenuListView.IXListViewListener, SwitchGroup.ItemHander{

    /**
     * Selects what onRefresh requests: 0 is the full list (getAllWorkPhone), 1 the organisation
     * tree (getOrgExpanList), 2 the common phones (getCommenPhone). It starts at 1, matching tab2,
     * the first tab added, so the first refresh in onCreate loads the tree.
     */
    private int tab=1;

    /**
     * The activity-level tree list; a new OrgExpandAdapter is attached to it on every successful
     * getOrgExpanList response.
     */
    @Bind(R.id.org_expand_list_view)
    ExpandableListView org_expand_list_view;

    /**
     * Letter index for listview1: touching a letter jumps to the first row with that sort letter
     * and shows the letter in dialogTv. It starts hidden in initViews.
     */
    @Bind(R.id.sidrbar)
    SideBar sidrbar;

    @Bind(R.id.dialog)
    TextView dialogTv;

    private CharacterParser characterParser;

    /**
     * Orders allWorkPhoneList after getData has set each entry's sort letter. MyAdapter1 shows a
     * letter header only on the first row with that letter, so the headers read correctly only
     * when equal letters sit next to each other.
     */
    private PhoneComparator pinyinComparator;

    /**
     * Backs adapter1 and the side bar. A refresh replaces it and a load-more appends to it; either
     * way it is then lettered and sorted in place.
     */
    private List<WorkPhone> allWorkPhoneList=new ArrayList<>();

    /**
     * Backs adapter2 on listview2 and is filled by getOrgWorkPhone, in the server's order.
     */
    private List<WorkPhone> OrgWorkPhoneList=new ArrayList<>();

    /**
     * Top-level organisations for OrgExpandAdapter. Each entry's getChild() list feeds the nested
     * list inside that entry's single child row.
     */
    private List<WorkPhone> orgExpandList=new ArrayList<>();

    /**
     * Backs adapter3. The entries are SchoolPhone, not WorkPhone.
     */
    private List<SchoolPhone> commonWorkPhoneList=new ArrayList<>();

    /**
     * Set to 1 by onRefresh. It is stepped back by one whenever a load-more gets no data, an error
     * code, a parse error or a network failure, so the counter does not stay past a page that
     * yielded nothing.
     */
    private int currentPage=1;

    private int pageSize=0;

    private int totalPage=0;

    /**
     * Shared by every request and by onResume. onRefresh sets it, and so does the settings button
     * before leaving; whichever callback handles the response clears it. While it is true, a
     * non-empty response replaces the list, and onResume re-runs onRefresh.
     */
    private boolean isRefresh=false;

    /**
     * When true, a non-empty response is appended instead of replacing the list, and an empty or
     * failed one steps currentPage back with a "no more data" or error toast.
     */
    private boolean isLoadMore=false;

    /**
     * Organisation id passed to getOrgWorkPhone as parentId; "/0" is the root, for which no
     * parentId parameter is sent. A listview2 click and the breadcrumb back button in MyAdapter2
     * update it.
     */
    private String parentId="/0";

    /**
     * Slash-joined trail of opened organisation ids from the root "/0": opening id 12 and then 34
     * gives "/0/12/34". A non-root path makes MyAdapter2 show the breadcrumb on row 0, and its
     * back button drops the last segment.
     */
    private String path="/0";

    /**
     * Read from the "collegeId" intent extra. It is sent with every request and passed to
     * judgePermission and to CommonPhoneListActivity.
     */
    private String collegeId;

    private String collegeName;

    @Bind(R.id.listview1)
    XSwipeMenuListView listview1;

    @Bind(R.id.listview2)
    XSwipeMenuListView listview2;

    @Bind(R.id.listview3)
    XSwipeMenuListView listview3;

    @Bind(R.id.et_search1)
    TextView mIvSearch1;

    @Bind(R.id.et_search2)
    TextView mIvSearch2;

    @Bind(R.id.et_search3)
    TextView mIvSearch3;

    /**
     * Created in initViews before the first onRefresh; the request callbacks call
     * notifyDataSetChanged on them, so they must exist before any response arrives.
     */
    MyAdapter1 adapter1;
    MyAdapter2 adapter2;
    MyAdapter3 adapter3;

    private LayoutInflater inflater;
    private TabHost tabHost;
    private TextView tabButton1;
    private TextView tabButton2;
    private TextView tabButton3;

    @Bind(R.id.leftButton)
    ImageButton leftButton;

    @Bind(R.id.titleTxt)
    TextView titleTxt;

    @Bind(R.id.tv_title2)
    TextView tv_title2;

    @Bind(R.id.right_text)
    TextView right_text;

    /**是否显示编辑菜单*/
    private boolean isShowMenu = false;

    /**
     * The activity itself, used to create the inflater.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because the binder looks up every
        // annotated id in the inflated layout and fails on a missing one.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.college_phone_main_layout);
        ButterKnife.bind(this);

        collegeId=getIntent().getStringExtra("collegeId");
        collegeName=getIntent().getStringExtra("collegeName");

        mContext=this;

        inflater=LayoutInflater.from(mContext);

        // Needs collegeId, which is passed with the resource id. initTitle reads the result to
        // show or hide the settings button, so this must run before initTitle.
        isShowMenu = judgePermission(ResourceId.APPLICATION_SCHOOL_COMMON_PHONE_OPREATE,collegeId);

        // initViews must run before onRefresh, because the request callbacks notify the adapters
        // it creates.
        initTitle();
        initTab();
        initViews();
        onRefresh();

    }

    /**
     * Fills the title bar with a fixed title and the college name. It also turns right_text into a
     * 40dp square icon button that opens CommonPhoneListActivity; the button is visible only when
     * isShowMenu is true.
     */
    private void initTitle(){
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("校园电话");
        titleTxt.setTextColor(Color.WHITE);
        tv_title2.setText(collegeName);
        tv_title2.setTextColor(Color.WHITE);
        tv_title2.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);

        if(isShowMenu) {
            right_text.setVisibility(View.VISIBLE);
        }else{
            right_text.setVisibility(View.GONE);
        }
        // Sizes the settings button from dp2px(40) on both sides, so its drawable background fills
        // a square.
        ViewGroup.LayoutParams layoutParams = right_text.getLayoutParams();
        layoutParams.width=dp2px(40);
        layoutParams.height=dp2px(40);
        right_text.setLayoutParams(layoutParams);
        right_text.setOnClickListener(this);
        right_text.setBackgroundResource(R.drawable.set);
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);
    }

    /**
     * Builds indicator views from paper_tab_layout, each a label over an underline. A selected tab
     * gets opaque white text (#ffffffff) and the #fada77 underline; an unselected one gets white
     * at 0x80 alpha (#80ffffff) and a transparent line. tab2 and tab3 are added with contents
     * linear2 and linear3.
     */
    private void initTab() {

        RelativeLayout relativeLayout2=(RelativeLayout)inflater.inflate(R.layout.paper_tab_layout, null);
        relativeLayout2.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton1=(TextView)relativeLayout2.findViewById(R.id.tv_tab_1);
        TextView tabLine1=(TextView)relativeLayout2.findViewById(R.id.tv_tab_bottom_text);
        tabButton1.setText("全部");
        tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
        tabButton1.setTextColor(Color.parseColor("#ffffffff"));


        RelativeLayout relativeLayout3=(RelativeLayout)inflater.inflate(R.layout.paper_tab_layout, null);
        relativeLayout3.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton2=(TextView)relativeLayout3.findViewById(R.id.tv_tab_1);
        TextView tabLine2=(TextView)relativeLayout3.findViewById(R.id.tv_tab_bottom_text);
        tabButton2.setText("组织机构电话");
        tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
        tabButton2.setTextColor(Color.parseColor("#ffffffff"));

        RelativeLayout relativeLayout4=(RelativeLayout)inflater.inflate(R.layout.paper_tab_layout, null);
        relativeLayout4.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton3=(TextView)relativeLayout4.findViewById(R.id.tv_tab_1);
        TextView tabLine3=(TextView)relativeLayout4.findViewById(R.id.tv_tab_bottom_text);
        tabButton3.setText("常用电话");
        // tab3 starts in the unselected style because the TabHost makes the first tab added, tab2,
        // current.
        tabLine3.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton3.setTextColor(Color.parseColor("#80ffffff"));
        //获取TabHost对象
        tabHost=(TabHost) findViewById(R.id.tabhost);
        //TabHost完成初始化后才可以添加选项卡，因此要调用setup()方法.
        tabHost.setup();
        // The change listener is set only after both addTab calls, so selecting the first tab
        // while adding it does not trigger onRefresh; onCreate's own call loads it instead.
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(relativeLayout3).setContent(R.id.linear2));
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator(relativeLayout4).setContent(R.id.linear3));

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {

                if(tabId.equals("tab1")){
                    tab=0;
                    tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#fada77"));

                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));

                    tabButton3.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine3.setBackgroundColor(Color.parseColor("#00000000"));
                }else if(tabId.equals("tab2")){
                    tab=1;

                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));

                    tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#fada77"));

                    tabButton3.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine3.setBackgroundColor(Color.parseColor("#00000000"));
                }else if(tabId.equals("tab3")){
                    tab=2;
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));

                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));

                    tabButton3.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine3.setBackgroundColor(Color.parseColor("#fada77"));
                }
                onRefresh();
            }

        });

    }

    /**
     * Wires each list to this activity as pull listener, creates the three adapters, and hooks the
     * search keys and the side bar. Only listview3 allows pull-down refresh, and no list enables
     * pull-up loading.
     */
    private void initViews() {

        listview1.setPullRefreshEnable(false);
        listview1.setPullLoadEnable(false);
        listview1.setXListViewListener(this);
        adapter1=new MyAdapter1();
        listview1.setAdapter(adapter1);

        listview2.setPullRefreshEnable(false);
        listview2.setPullLoadEnable(false);
        listview2.setXListViewListener(this);
        adapter2=new MyAdapter2();
        listview2.setAdapter(adapter2);

        // Drills into an organisation: the clicked row's id becomes parentId and is appended to
        // path, so path "/0" with id "12" gives "/0/12". A row without children only shows a
        // toast. parent.getItemAtPosition resolves the position through the list's own adapter, so
        // any header rows are accounted for.
        listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object itemAtPosition = parent.getItemAtPosition(position);
                final WorkPhone workPhone=(WorkPhone)itemAtPosition;
                if(workPhone.isHasChild()){
                    parentId=workPhone.getId();
                    path=path+"/"+parentId;
                    onRefresh();
                }else{
                    showCustomToast("无子机构");
                }
            }
        });

        // listview3 alone allows pull-down. A pull calls onRefresh, which refreshes whichever tab
        // is current.
        listview3.setPullRefreshEnable(true);
        listview3.setPullLoadEnable(false);
        listview3.setXListViewListener(this);
        adapter3=new MyAdapter3();
        listview3.setAdapter(adapter3);

        // On the keyboard's search action, hides the soft keyboard and calls onRefresh, which
        // reads the search box of the current tab, not necessarily this one. Returning true
        // consumes the action; any other action returns false so default handling continues.
        mIvSearch1.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId==EditorInfo.IME_ACTION_SEARCH)
                {
                    //先隐藏键盘
                    InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // isActive() with no argument reports whether the input method is active in
                    // this window; hiding is skipped when it is not.
                    if (imm.isActive())
                    {

                        // The text view's window token picks the window whose keyboard closes;
                        // flag 0 hides it however it was shown.
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    onRefresh();
                    //搜索
                    return true;
                }
                return false;
            }
        });

        // Same handling as the first search box, for the organisation tab's box.
        mIvSearch2.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId==EditorInfo.IME_ACTION_SEARCH)
                {
                    //先隐藏键盘
                    InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive())
                    {

                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    onRefresh();
                    //搜索
                    return true;
                }
                return false;
            }
        });

        // Same handling again, for the common-phone tab's box.
        mIvSearch3.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId==EditorInfo.IME_ACTION_SEARCH)
                {
                    //先隐藏键盘
                    InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive())
                    {

                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    onRefresh();
                    //搜索
                    return true;
                }
                return false;
            }
        });

        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PhoneComparator();
        // dialogTv shows the touched letter; the bar itself starts GONE.
        sidrbar.setTextView(dialogTv);
        sidrbar.setVisibility(View.GONE);
        //设置右侧触摸监听
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {

                // Guards against a touch before adapter1 exists.
                if(adapter1==null){
                    return;
                }
                //该字母首次出现的位置
                int position = adapter1.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listview1.setSelection(position);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {

        super.onClick(v);
        if (UIUtil.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();

        switch (id) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_text:
                // Set before leaving so that onResume reloads the current tab when
                // CommonPhoneListActivity returns.
                isRefresh=true;
                Intent intent = new Intent(this,CommonPhoneListActivity.class);
                intent.putExtra("collegeId",collegeId);
                startActivity(intent);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isRefresh){
            onRefresh();
        }
    }

    /**
     * Fetches every phone of the college into allWorkPhoneList for listview1. An empty search box
     * sends no search parameter.
     */
    private void getAllWorkPhone(String search){
        showProcess();

        RequestParams requestParams = HttpTools.getRequestParams();

        requestParams.addQueryStringParameter("collegeId",collegeId);

        if(!TextUtils.isEmpty(search)){
            requestParams.addQueryStringParameter("search",search);
        }

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_ALL_COLLEGE_PHONE,
                requestParams, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // stopProcess runs first on every success path, including the parse errors
                        // caught below.
                        stopProcess();
                        try {
                            JSONObject jsonObject=new JSONObject(responseInfo.result);
                            // getInt throws a JSONException when "code" is absent or not a number,
                            // which lands in the catch block. A response without "body" is handled
                            // like an error code and shows its "message".
                            if(jsonObject.getInt("code")==200 && jsonObject.has("body")){
                                List<WorkPhone> objects = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("body"), WorkPhone.class);
                                // A non-empty result replaces the list on refresh or appends to it
                                // on load-more. When both flags are false the list keeps its old
                                // contents and is only re-lettered and re-sorted.
                                if(null!=objects && objects.size()>0){
                                    if(isRefresh){
                                        allWorkPhoneList.clear();
                                        allWorkPhoneList.addAll(objects);

                                        listview1.stopRefresh();
                                        isRefresh=false;
                                    }
                                    if(isLoadMore){
                                        allWorkPhoneList.addAll(objects);
                                        listview1.stopLoadMore();
                                        isLoadMore=false;
                                    }

                                    // getData mutates and returns the same list, so adapter1 keeps
                                    // reading the same object. Letters are set before sorting so
                                    // the comparator and the section headers see them.
                                    allWorkPhoneList = getData(allWorkPhoneList);

                                    Collections.sort(allWorkPhoneList, pinyinComparator);
                                    adapter1.notifyDataSetChanged();
                                }else{
                                    // An empty body on refresh clears the list, so results of an
                                    // earlier search do not remain. On load-more it steps
                                    // currentPage back and says there is no more data.
                                    if(isRefresh){
                                        listview1.stopRefresh();
                                        isRefresh=false;

                                        allWorkPhoneList.clear();
                                        adapter1.notifyDataSetChanged();
                                    }
                                    if(isLoadMore){
                                        currentPage--;
                                        listview1.stopLoadMore();
                                        isLoadMore=false;

                                        ToastUtil.showS(context, "没有数据了");
                                    }
                                }
                            }else{
                                // A server-reported error shows the server's message and, on
                                // refresh, clears the list just as an empty result does.
                                showCustomToast(jsonObject.optString("message"));

                                if(isRefresh){
                                    listview1.stopRefresh();
                                    isRefresh=false;

                                    allWorkPhoneList.clear();
                                    adapter1.notifyDataSetChanged();
                                }
                                if(isLoadMore){
                                    currentPage--;
                                    listview1.stopLoadMore();
                                    isLoadMore=false;
                                }
                            }
                        } catch (Exception e) {
                            // Parse or mapping errors stop the pull indicators and reset the flags
                            // but leave the current list on screen.
                            if(isRefresh){
                                listview1.stopRefresh();
                                isRefresh=false;
                            }
                            if(isLoadMore){
                                currentPage--;
                                listview1.stopLoadMore();
                                isLoadMore=false;
                            }
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Network failure: the indicators and flags are reset and the list is left
                        // unchanged; here stopProcess runs after the flags rather than first.
                        if(isRefresh){
                            listview1.stopRefresh();
                            isRefresh=false;
                        }
                        if(isLoadMore){
                            currentPage--;
                            listview1.stopLoadMore();
                            isLoadMore=false;
                        }
                        stopProcess();
                        showCustomToast("拉取失败，请重试");
                    }
                });
    }

    /**
     * Fetches the child organisations of orgId into OrgWorkPhoneList for listview2. An empty id or
     * the root "/0" sends no parentId parameter.
     */
    private void getOrgWorkPhone(String orgId, String search){
        showProcess();

        RequestParams requestParams = HttpTools.getRequestParams();

        requestParams.addQueryStringParameter("collegeId",collegeId);
        if(!TextUtils.isEmpty(orgId) && !orgId.equals("/0")){
            requestParams.addQueryStringParameter("parentId",orgId);
        }

        if(!TextUtils.isEmpty(search)){
            requestParams.addQueryStringParameter("search",search);
        }

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_ORG_COLLEGE_PHONE,
                requestParams, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject jsonObject=new JSONObject(responseInfo.result);
                            if(jsonObject.getInt("code")==200 && jsonObject.has("body")){
                                List<WorkPhone> objects = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("body"), WorkPhone.class);
                                if(null!=objects && objects.size()>0){
                                    if(isRefresh){
                                        OrgWorkPhoneList.clear();
                                        OrgWorkPhoneList.addAll(objects);

                                        listview2.stopRefresh();
                                        isRefresh=false;
                                    }
                                    if(isLoadMore){
                                        OrgWorkPhoneList.addAll(objects);
                                        listview2.stopLoadMore();
                                        isLoadMore=false;
                                    }

                                    // No lettering or sorting here: listview2 keeps the server's
                                    // order, and MyAdapter2 builds its breadcrumb from row 0.
                                    adapter2.notifyDataSetChanged();
                                }else{
                                    if(isRefresh){
                                        listview2.stopRefresh();
                                        isRefresh=false;

                                        OrgWorkPhoneList.clear();
                                        adapter2.notifyDataSetChanged();
                                    }
                                    if(isLoadMore){
                                        currentPage--;
                                        listview2.stopLoadMore();
                                        isLoadMore=false;

                                        ToastUtil.showS(context, "没有数据了");
                                    }
                                }
                            }else{
                                showCustomToast(jsonObject.optString("message"));

                                if(isRefresh){
                                    listview2.stopRefresh();
                                    isRefresh=false;

                                    OrgWorkPhoneList.clear();
                                    adapter2.notifyDataSetChanged();
                                }
                                if(isLoadMore){
                                    currentPage--;
                                    listview2.stopLoadMore();
                                    isLoadMore=false;
                                }
                            }
                        } catch (Exception e) {
                            if(isRefresh){
                                listview2.stopRefresh();
                                isRefresh=false;
                            }
                            if(isLoadMore){
                                currentPage--;
                                listview2.stopLoadMore();
                                isLoadMore=false;
                            }
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if(isRefresh){
                            listview2.stopRefresh();
                            isRefresh=false;
                        }
                        if(isLoadMore){
                            currentPage--;
                            listview2.stopLoadMore();
                            isLoadMore=false;
                        }
                        stopProcess();
                        showCustomToast("拉取失败，请重试");
                    }
                });
    }

    /**
     * Loads the organisation tree into orgExpandList and rebuilds the expandable list, checking
     * the network itself. "code" is read with optInt, so a missing code counts as 0 and takes the
     * error branch. A 200 response replaces the whole tree regardless of isLoadMore.
     */
    private void getOrgExpanList(String search){

        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            // Sets the cache expiry to 0 on the HttpUtils used for this request, so the tree is
            // not served from the library's GET cache.
            httpUtils.configCurrentHttpCacheExpiry(0);
            RequestParams params=null;
            params= HttpTools.getRequestParams();
            params.addQueryStringParameter("collegeId", this.collegeId);
            if(!TextUtils.isEmpty(search)){
                params.addQueryStringParameter("search",search);
            }

            httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_ORG_EXPAND_COLLEGE_PHONE,
                    params,
                    new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                            String json=objectResponseInfo.result.toString();

                            try {
                                JSONObject jsonObject=new JSONObject(json);
                                if(jsonObject.optInt("code")==200){
                                    // getJSONArray throws when "body" is missing or not an array.
                                    // The catch then only stops the progress indicator, and the
                                    // previous tree stays on screen.
                                    JSONArray array = jsonObject.getJSONArray("body");
                                    stopProcess();
                                    // Cleared before parsing, so an empty body leaves an empty
                                    // tree.
                                    orgExpandList.clear();
                                    List<WorkPhone> objects = JSONBuilder.getBuilder().jsonToObjects(array.toString(), WorkPhone.class);
                                    if(null!=objects && objects.size()>0){
                                        orgExpandList.addAll(objects);
                                    }

                                    // A new adapter is attached on each load. Expanding comes
                                    // after setAdapter because it acts on that adapter's groups,
                                    // and every group opens so its child row shows at once.
                                    orgExpandAdapter=new OrgExpandAdapter();
                                    org_expand_list_view.setAdapter(orgExpandAdapter);

                                    for(int i=0;i<orgExpandList.size();i++){
                                        org_expand_list_view.expandGroup(i);
                                    }

                                    orgExpandAdapter.notifyDataSetChanged();
                                    // isRefresh is cleared only on a 200 response; an error code
                                    // or a parse failure leaves it set, so onResume refreshes
                                    // again.
                                    isRefresh=false;

                                    stopProcess();
                                }else{
                                    stopProcess();
                                    showCustomToast(jsonObject.optInt("code")
                                            + " " + jsonObject.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("获取数据失败");
                        }


                    });

        } else {
            // Reached only if connectivity drops between onRefresh's own check and this one.
            showCustomToast("网络未连接");
        }
    }

    /**
     * Loads the common phones (SchoolPhone) into commonWorkPhoneList for listview3. Flag handling
     * matches getAllWorkPhone, without lettering or sorting.
     */
    private void getCommenPhone(String search){
        showProcess();

        RequestParams requestParams = HttpTools.getRequestParams();

        requestParams.addQueryStringParameter("collegeId",collegeId);

        if(!TextUtils.isEmpty(search)){
            requestParams.addQueryStringParameter("search",search);
        }

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_COMMON_PHONE,
                requestParams, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject jsonObject=new JSONObject(responseInfo.result);
                            if(jsonObject.getInt("code")==200 && jsonObject.has("body")){
                                // Parsed as SchoolPhone, whose getFirstPhone and getSecondPhone
                                // values MyAdapter3 displays.
                                List<SchoolPhone> objects = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("body"), SchoolPhone.class);
                                if(null!=objects && objects.size()>0){
                                    if(isRefresh){
                                            commonWorkPhoneList.clear();
                                            commonWorkPhoneList.addAll(objects);

                                            listview3.stopRefresh();
                                        isRefresh=false;
                                    }
                                    if(isLoadMore){
                                        commonWorkPhoneList.addAll(objects);
                                        listview3.stopLoadMore();
                                        isLoadMore=false;
                                    }

                                    adapter3.notifyDataSetChanged();
                                }else{
                                    if(isRefresh){
                                        listview3.stopRefresh();
                                        isRefresh=false;

                                        commonWorkPhoneList.clear();
                                        adapter3.notifyDataSetChanged();
                                    }
                                    if(isLoadMore){
                                        currentPage--;
                                        listview3.stopLoadMore();
                                        isLoadMore=false;

                                        ToastUtil.showS(context, "没有数据了");
                                    }
                                }
                            }else{
                                showCustomToast(jsonObject.optString("message"));

                                if(isRefresh){
                                    listview3.stopRefresh();
                                    isRefresh=false;

                                    commonWorkPhoneList.clear();
                                    adapter3.notifyDataSetChanged();
                                }
                                if(isLoadMore){
                                    currentPage--;
                                    listview3.stopLoadMore();
                                    isLoadMore=false;
                                }
                            }
                        } catch (Exception e) {
                            if(isRefresh){
                                listview3.stopRefresh();
                                isRefresh=false;
                            }
                            if(isLoadMore){
                                currentPage--;
                                listview3.stopLoadMore();
                                isLoadMore=false;
                            }
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if(isRefresh){
                            listview3.stopRefresh();
                            isRefresh=false;
                        }
                        if(isLoadMore){
                            currentPage--;
                            listview3.stopLoadMore();
                            isLoadMore=false;
                        }
                        stopProcess();
                        showCustomToast("拉取失败，请重试");
                    }
                });
    }

    /**
     * Replaced on every successful tree load.
     */
    OrgExpandAdapter orgExpandAdapter;
    /**
     * 组织机构列表
     */
    class OrgExpandAdapter extends BaseExpandableListAdapter{

        /**
         * Top level of the tree: one group per entry in orgExpandList.
         */
        @Override
        public int getGroupCount() {
            return orgExpandList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every group has exactly one child row, even with no sub-organisations. That row
            // hosts a nested expandable list for the whole subtree, which is empty when the group
            // has none.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return orgExpandList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // With one child per group, childPosition is 0, so this returns the first
            // sub-organisation. getChildView does not use it; it builds from the whole getChild()
            // list.
            return orgExpandList.get(groupPosition).getChild().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Draws a top-level organisation in blue: name ("--" when missing), address, duty, person
         * in charge and up to two dialable numbers. The breadcrumb area of the shared item layout
         * is hidden here.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            // Rows are recycled through convertView, so every field is set in both branches to
            // overwrite what the previous row showed.
            if(convertView==null){
                convertView=inflater.inflate(R.layout.org_work_phone_item_layout,null);
            }

            RelativeLayout current_path_lay=(RelativeLayout)convertView.findViewById(R.id.current_path_lay);
            current_path_lay.setVisibility(View.GONE);

            TextView name_tv=(TextView)convertView.findViewById(R.id.name_tv);
            TextView address_tv=(TextView)convertView.findViewById(R.id.address_tv);
            TextView duty_tv=(TextView)convertView.findViewById(R.id.duty_tv);
            TextView people_tv=(TextView)convertView.findViewById(R.id.people_tv);
            TextView phone1_tv=(TextView)convertView.findViewById(R.id.phone1_tv);
            TextView phone2_tv=(TextView)convertView.findViewById(R.id.phone2_tv);
            ImageView has_child_tv=(ImageView)convertView.findViewById(R.id.has_child_tv);

            // final so the dial listeners below capture this row's entry.
            final WorkPhone workPhone=orgExpandList.get(groupPosition);
            // INVISIBLE rather than GONE keeps the arrow's space, so text lines up across rows.
            if(workPhone.isHasChild()){
                has_child_tv.setVisibility(View.VISIBLE);
            }else{
                has_child_tv.setVisibility(View.INVISIBLE);
            }

            name_tv.setText(workPhone.getName()==null?"--":workPhone.getName());
            name_tv.setTextColor(Color.parseColor("#5599e5"));

            address_tv.setText(workPhone.getWorkAddress()==null?"":workPhone.getWorkAddress());
            address_tv.setTextColor(Color.parseColor("#5599e5"));

            duty_tv.setText(workPhone.getWorkDuty()==null?"":workPhone.getWorkDuty());
            duty_tv.setTextColor(Color.parseColor("#5599e5"));

            people_tv.setText("负责人:"+(workPhone.getEmployeeName()==null?"":workPhone.getEmployeeName()));
            people_tv.setTextColor(Color.parseColor("#5599e5"));
            people_tv.setTextSize(11);

            // A number is shown and clickable only when its open flag is set and it is non-empty.
            // Otherwise the view is emptied and set GONE, which also hides a number left by a
            // recycled row.
            if(workPhone.isOpen1() && !TextUtils.isEmpty(workPhone.getWorkPhone1())){
                phone1_tv.setVisibility(View.VISIBLE);
                phone1_tv.setText(workPhone.getWorkPhone1()==null?"":workPhone.getWorkPhone1());
                phone1_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UIUtil.isFastDoubleClick()) {
                            return;
                        }
                        dialTelephone(workPhone.getWorkPhone1());
                    }
                });
            }else{
                phone1_tv.setText("");
                phone1_tv.setVisibility(View.GONE);
            }

            if(workPhone.isOpen2() && !TextUtils.isEmpty(workPhone.getWorkPhone2())){
                phone2_tv.setVisibility(View.VISIBLE);
                phone2_tv.setText(workPhone.getWorkPhone2()==null?"":workPhone.getWorkPhone2());
                phone2_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UIUtil.isFastDoubleClick()) {
                            return;
                        }
                        dialTelephone(workPhone.getWorkPhone2());
                    }
                });
            }else{
                phone2_tv.setText("");
                phone2_tv.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Builds a group's single child row as a nested list: its groups are this organisation's
         * children and its children are their children, giving three visible levels. A new
         * OrgExpandChildAdapter is made on every call.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if(convertView==null){
                convertView=inflater.inflate(R.layout.org_child_expand_layout,null);
            }

            List<WorkPhone> childList =  orgExpandList.get(groupPosition).getChild();
            // This local org_expand_list_view is the nested list inside the child layout; it hides
            // the activity field of the same name.
            NoScrollExpandListView org_expand_list_view=(NoScrollExpandListView)convertView.findViewById(R.id.org_expand_list_view);
            // A null or empty child list becomes a fresh empty list, so the nested adapter reports
            // zero groups.
            if(childList==null || childList.size()<=0){
                childList=new ArrayList<>();
            }

            OrgExpandChildAdapter orgExpandChildAdapter=new OrgExpandChildAdapter (childList);

            org_expand_list_view.setAdapter(orgExpandChildAdapter);

            // Expands every nested group so third-level rows show without a tap.
            for(int i=0;i<childList.size();i++){
                org_expand_list_view.expandGroup(i);
            }

            orgExpandChildAdapter.notifyDataSetChanged();

            // Indents the second level by 10dp; OrgExpandChildAdapter indents the third by 20dp.
            convertView.setPadding(dp2px(10),0,0,0);
            convertView.invalidate();

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Second and third tree levels: groups are the given organisations and children are each one's
     * getChild() entries. Nothing deeper than the third level is drawn.
     */
    class OrgExpandChildAdapter extends BaseExpandableListAdapter{

        List<WorkPhone> childList;

        public OrgExpandChildAdapter(List<WorkPhone> childList) {
            // Keeps the passed list itself: either the organisation's own child list or the empty
            // list getChildView made.
            this.childList=childList;
        }

        @Override
        public int getGroupCount() {
            return childList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null child list counts as 0 children, so a leaf organisation expands to nothing.
            return childList.get(groupPosition).getChild()==null?0:childList.get(groupPosition).getChild().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return childList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childList.get(groupPosition).getChild().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Second-level row: same fields and dial rules as the top level, without the blue
         * colouring, and the person line at 11sp.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            if(convertView==null){
                convertView=inflater.inflate(R.layout.org_work_phone_item_layout,null);
            }

            // Tree rows hide the breadcrumb area; only MyAdapter2 fills it.
            RelativeLayout current_path_lay=(RelativeLayout)convertView.findViewById(R.id.current_path_lay);
            current_path_lay.setVisibility(View.GONE);

            TextView name_tv=(TextView)convertView.findViewById(R.id.name_tv);
            TextView address_tv=(TextView)convertView.findViewById(R.id.address_tv);
            TextView duty_tv=(TextView)convertView.findViewById(R.id.duty_tv);
            TextView people_tv=(TextView)convertView.findViewById(R.id.people_tv);
            TextView phone1_tv=(TextView)convertView.findViewById(R.id.phone1_tv);
            TextView phone2_tv=(TextView)convertView.findViewById(R.id.phone2_tv);
            ImageView has_child_tv=(ImageView)convertView.findViewById(R.id.has_child_tv);

            final WorkPhone workPhone=childList.get(groupPosition);
            if(workPhone.isHasChild()){
                has_child_tv.setVisibility(View.VISIBLE);
            }else{
                has_child_tv.setVisibility(View.INVISIBLE);
            }

            name_tv.setText(workPhone.getName()==null?"--":workPhone.getName());
            address_tv.setText(workPhone.getWorkAddress()==null?"":workPhone.getWorkAddress());
            duty_tv.setText(workPhone.getWorkDuty()==null?"":workPhone.getWorkDuty());
            people_tv.setText("负责人:"+(workPhone.getEmployeeName()==null?"":workPhone.getEmployeeName()));
            people_tv.setTextSize(11);

            if(workPhone.isOpen1() && !TextUtils.isEmpty(workPhone.getWorkPhone1())){
                phone1_tv.setVisibility(View.VISIBLE);
                phone1_tv.setText(workPhone.getWorkPhone1()==null?"":workPhone.getWorkPhone1());
                phone1_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UIUtil.isFastDoubleClick()) {
                            return;
                        }
                        dialTelephone(workPhone.getWorkPhone1());
                    }
                });
            }else{
                phone1_tv.setText("");
                phone1_tv.setVisibility(View.GONE);
            }

            if(workPhone.isOpen2() && !TextUtils.isEmpty(workPhone.getWorkPhone2())){
                phone2_tv.setVisibility(View.VISIBLE);
                phone2_tv.setText(workPhone.getWorkPhone2()==null?"":workPhone.getWorkPhone2());
                phone2_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UIUtil.isFastDoubleClick()) {
                            return;
                        }
                        dialTelephone(workPhone.getWorkPhone2());
                    }
                });
            }else{
                phone2_tv.setText("");
                phone2_tv.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Third-level row: name and person in #333333, every text at 11sp, indented 20dp.
         */
        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            if(convertView==null){
                convertView=inflater.inflate(R.layout.org_work_phone_item_layout,null);
            }

            RelativeLayout current_path_lay=(RelativeLayout)convertView.findViewById(R.id.current_path_lay);
            current_path_lay.setVisibility(View.GONE);

            TextView name_tv=(TextView)convertView.findViewById(R.id.name_tv);
            name_tv.setTextColor(Color.parseColor("#333333"));

            TextView address_tv=(TextView)convertView.findViewById(R.id.address_tv);
            TextView duty_tv=(TextView)convertView.findViewById(R.id.duty_tv);
            TextView people_tv=(TextView)convertView.findViewById(R.id.people_tv);
            people_tv.setTextColor(Color.parseColor("#333333"));
            TextView phone1_tv=(TextView)convertView.findViewById(R.id.phone1_tv);
            TextView phone2_tv=(TextView)convertView.findViewById(R.id.phone2_tv);

            name_tv.setTextSize(11);
            address_tv.setTextSize(11);
            duty_tv.setTextSize(11);
            people_tv.setTextSize(11);
            phone1_tv.setTextSize(11);
            phone2_tv.setTextSize(11);

            ImageView has_child_tv=(ImageView)convertView.findViewById(R.id.has_child_tv);

            // Two-step lookup: the second-level organisation at groupPosition, then its child at
            // childPosition.
            final WorkPhone workPhone=childList.get(groupPosition).getChild().get(childPosition);
            if(workPhone.isHasChild()){
                has_child_tv.setVisibility(View.VISIBLE);
            }else{
                has_child_tv.setVisibility(View.INVISIBLE);
            }

            name_tv.setText(workPhone.getName()==null?"--":workPhone.getName());
            address_tv.setText(workPhone.getWorkAddress()==null?"":workPhone.getWorkAddress());
            duty_tv.setText(workPhone.getWorkDuty()==null?"":workPhone.getWorkDuty());
            people_tv.setText("负责人:"+(workPhone.getEmployeeName()==null?"":workPhone.getEmployeeName()));

            if(workPhone.isOpen1() && !TextUtils.isEmpty(workPhone.getWorkPhone1())){
                phone1_tv.setVisibility(View.VISIBLE);
                phone1_tv.setText(workPhone.getWorkPhone1()==null?"":workPhone.getWorkPhone1());
                phone1_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UIUtil.isFastDoubleClick()) {
                            return;
                        }
                        dialTelephone(workPhone.getWorkPhone1());
                    }
                });
            }else{
                phone1_tv.setText("");
                phone1_tv.setVisibility(View.GONE);
            }

            if(workPhone.isOpen2() && !TextUtils.isEmpty(workPhone.getWorkPhone2())){
                phone2_tv.setVisibility(View.VISIBLE);
                phone2_tv.setText(workPhone.getWorkPhone2()==null?"":workPhone.getWorkPhone2());
                phone2_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UIUtil.isFastDoubleClick()) {
                            return;
                        }
                        dialTelephone(workPhone.getWorkPhone2());
                    }
                });
            }else{
                phone2_tv.setText("");
                phone2_tv.setVisibility(View.GONE);
            }

            // The 20dp indent marks the third level, against 10dp for the nested list itself.
            convertView.setPadding(dp2px(20),0,0,0);
            convertView.invalidate();

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Rows for the full list, with a letter header on the first row of each sort letter. Sections
     * are the char codes of sort letters ('A' is 65), so the headers and the side bar share one
     * numbering.
     */
    class MyAdapter1 extends BaseAdapter implements SectionIndexer{

        @Override
        public int getCount() {
            return allWorkPhoneList.size();
        }

        @Override
        public Object getItem(int position) {
            return allWorkPhoneList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled rows are rebound in full below.
            if(convertView==null){
                convertView=inflater.inflate(R.layout.all_work_phone_item_layout,null);
            }

            TextView name_tv=(TextView)convertView.findViewById(R.id.name_tv);
            TextView address_tv=(TextView)convertView.findViewById(R.id.address_tv);
            TextView phone1_tv=(TextView)convertView.findViewById(R.id.phone1_tv);
            TextView phone2_tv=(TextView)convertView.findViewById(R.id.phone2_tv);
            // catalog is the letter header shown above the first row of each letter.
            TextView catalog = (TextView) convertView.findViewById(R.id.catalog);

            final WorkPhone workPhone=allWorkPhoneList.get(position);

            name_tv.setText(workPhone.getName()==null?"--":workPhone.getName());
            // The full list shows "--" for a missing address, where the organisation rows show an
            // empty string.
            address_tv.setText(workPhone.getWorkAddress()==null?"--":workPhone.getWorkAddress());

            // Same dial rule as the tree rows: shown only when open and non-empty, otherwise
            // emptied and GONE.
            if(workPhone.isOpen1() && !TextUtils.isEmpty(workPhone.getWorkPhone1())){
                phone1_tv.setVisibility(View.VISIBLE);
                phone1_tv.setText(workPhone.getWorkPhone1()==null?"":workPhone.getWorkPhone1());
                phone1_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UIUtil.isFastDoubleClick()) {
                            return;
                        }
                        dialTelephone(workPhone.getWorkPhone1());
                    }
                });
            }else{
                phone1_tv.setText("");
                phone1_tv.setVisibility(View.GONE);
            }

            if(workPhone.isOpen2() && !TextUtils.isEmpty(workPhone.getWorkPhone2())){
                phone2_tv.setVisibility(View.VISIBLE);
                phone2_tv.setText(workPhone.getWorkPhone2()==null?"":workPhone.getWorkPhone2());
                phone2_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UIUtil.isFastDoubleClick()) {
                            return;
                        }
                        dialTelephone(workPhone.getWorkPhone2());
                    }
                });
            }else{
                phone2_tv.setText("");
                phone2_tv.setVisibility(View.GONE);
            }

            // Header rule: a row shows its letter only when it is the first row of its section.
            // For sorted letters A, A, B: row 0 has section 65 and first position 0, so it shows
            // "A"; row 1 also maps to position 0, so it hides; row 2 shows "B".
            int section = getSectionForPosition(position);

            if (position == getPositionForSection(section)) {
                catalog.setVisibility(View.VISIBLE);
                catalog.setText(workPhone.getSortLetter());
            } else {
                catalog.setVisibility(View.GONE);
            }

            return convertView;
        }

        @Override
        public Object[] getSections() {
            // No section objects are supplied; getView and the side bar use only the position and
            // section mapping.
            return null;
        }

        /**
         * Linear scan for the first row whose upper-cased sort letter starts with the section's
         * char code. Returns -1 when none matches, and the side bar then does not move.
         */
        @Override
        public int getPositionForSection(int section) {
            for (int i = 0; i < getCount(); i++) {
                String sortStr = allWorkPhoneList.get(i).getSortLetter();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }

            return -1;
        }

        /**
         * Returns the first char code of the row's sort letter, or 0 for a missing entry or
         * letter. getData stores only upper-case A–Z or "#", so this matches the upper-cased
         * comparison in getPositionForSection.
         */
        @Override
        public int getSectionForPosition(int position) {
            if(allWorkPhoneList.get(position)==null){
                return 0;
            }

            if (allWorkPhoneList.get(position).getSortLetter()==null){
                return 0;
            }

            return allWorkPhoneList.get(position).getSortLetter().charAt(0);
        }
    }

    /**
     * Rows of listview2 for the current organisation level. Row 0 also carries a breadcrumb with a
     * back button when path is below the root.
     */
    class MyAdapter2 extends BaseAdapter{

        @Override
        public int getCount() {
            return OrgWorkPhoneList.size();
        }

        @Override
        public Object getItem(int position) {
            return OrgWorkPhoneList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if(convertView==null){
                convertView=inflater.inflate(R.layout.org_work_phone_item_layout,null);
            }

            RelativeLayout current_path_lay=(RelativeLayout)convertView.findViewById(R.id.current_path_lay);

            TextView path_tv=(TextView)convertView.findViewById(R.id.path_tv);
            TextView back_parent=(TextView)convertView.findViewById(R.id.back_parent);
            TextView name_tv=(TextView)convertView.findViewById(R.id.name_tv);
            TextView address_tv=(TextView)convertView.findViewById(R.id.address_tv);
            TextView duty_tv=(TextView)convertView.findViewById(R.id.duty_tv);
            TextView people_tv=(TextView)convertView.findViewById(R.id.people_tv);
            TextView phone1_tv=(TextView)convertView.findViewById(R.id.phone1_tv);
            TextView phone2_tv=(TextView)convertView.findViewById(R.id.phone2_tv);
            ImageView has_child_tv=(ImageView)convertView.findViewById(R.id.has_child_tv);

            final WorkPhone workPhone=OrgWorkPhoneList.get(position);

            // The breadcrumb appears only on row 0, and only away from the root "/0".
            if(!TextUtils.isEmpty(path) && !path.equals("/0") && position==0){
                current_path_lay.setVisibility(View.VISIBLE);

                String parentNameAll=workPhone.getParentNameAll();
                // Drops the last "-" segment of the row's full parent name, so
                // "College-Office-Unit" becomes "College-Office".
                parentNameAll=parentNameAll.substring(0,parentNameAll.lastIndexOf("-"));
                path_tv.setText(parentNameAll);

                back_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UIUtil.isFastDoubleClick()) {
                            return;
                        }

                        // Back: path "/0/12/34" becomes "/0/12" and parentId takes the text after
                        // the last slash, "12". From "/0/12" the result is path "/0" and parentId
                        // "0".
                        path=path.substring(0,path.lastIndexOf("/"));
                        parentId=path.substring(path.lastIndexOf("/")+1,path.length());
                        onRefresh();
                    }
                });
            }else{
                current_path_lay.setVisibility(View.GONE);
                // Clearing the text keeps a recycled former row 0 from showing an old breadcrumb.
                path_tv.setText("");
            }

            // The arrow marks rows that a click on listview2 can open.
            if(workPhone.isHasChild()){
                has_child_tv.setVisibility(View.VISIBLE);
            }else{
                has_child_tv.setVisibility(View.INVISIBLE);
            }

            name_tv.setText(workPhone.getName()==null?"--":workPhone.getName());
            address_tv.setText(workPhone.getWorkAddress()==null?"":workPhone.getWorkAddress());
            duty_tv.setText(workPhone.getWorkDuty()==null?"":workPhone.getWorkDuty());
            people_tv.setText("负责人:"+workPhone.getEmployeeName());

            if(workPhone.isOpen1() && !TextUtils.isEmpty(workPhone.getWorkPhone1())){
                phone1_tv.setVisibility(View.VISIBLE);
                phone1_tv.setText(workPhone.getWorkPhone1()==null?"":workPhone.getWorkPhone1());
                phone1_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UIUtil.isFastDoubleClick()) {
                            return;
                        }
                        dialTelephone(workPhone.getWorkPhone1());
                    }
                });
            }else{
                phone1_tv.setText("");
                phone1_tv.setVisibility(View.GONE);
            }

            if(workPhone.isOpen2() && !TextUtils.isEmpty(workPhone.getWorkPhone2())){
                phone2_tv.setVisibility(View.VISIBLE);
                phone2_tv.setText(workPhone.getWorkPhone2()==null?"":workPhone.getWorkPhone2());
                phone2_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UIUtil.isFastDoubleClick()) {
                            return;
                        }
                        dialTelephone(workPhone.getWorkPhone2());
                    }
                });
            }else{
                phone2_tv.setText("");
                phone2_tv.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    /**
     * Rows of common phones: a row number, the entry's name, and up to two numbers. Each number
     * shows whenever it is non-empty, since SchoolPhone rows have no open flags.
     */
    class MyAdapter3 extends BaseAdapter{

        @Override
        public int getCount() {
            return commonWorkPhoneList.size();
        }

        @Override
        public Object getItem(int position) {
            return commonWorkPhoneList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if(convertView==null){
                convertView=inflater.inflate(R.layout.common_phone_item_layout,null);
            }

            // name_tv is reused for the row number.
            TextView index_tv=(TextView)convertView.findViewById(R.id.name_tv);
            TextView address_tv=(TextView)convertView.findViewById(R.id.address_tv);
            TextView phone1_tv=(TextView)convertView.findViewById(R.id.phone1_tv);
            TextView phone2_tv=(TextView)convertView.findViewById(R.id.phone2_tv);

            final SchoolPhone workPhone=commonWorkPhoneList.get(position);

            // position + 1 numbers rows from 1, so the third row shows "3".
            index_tv.setText((position+1)+"");
            address_tv.setText(workPhone.getName()==null?"":workPhone.getName());

            if(!TextUtils.isEmpty(workPhone.getFirstPhone())){
                phone1_tv.setVisibility(View.VISIBLE);
                phone1_tv.setText(workPhone.getFirstPhone()==null?"":workPhone.getFirstPhone());
                phone1_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UIUtil.isFastDoubleClick()) {
                            return;
                        }
                        dialTelephone(workPhone.getFirstPhone());
                    }
                });
            }else{
                phone1_tv.setText("");
                phone1_tv.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(workPhone.getSecondPhone())){
                phone2_tv.setVisibility(View.VISIBLE);
                phone2_tv.setText(workPhone.getSecondPhone()==null?"":workPhone.getSecondPhone());
                phone2_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UIUtil.isFastDoubleClick()) {
                            return;
                        }
                        dialTelephone(workPhone.getSecondPhone());
                    }
                });
            }else{
                phone2_tv.setText("");
                phone2_tv.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    /**
     * Sets each non-null entry's sort letter from the first character of PinyinHelper's output for
     * its name: an upper-cased A–Z is kept and anything else becomes "#". For example, output
     * "wang" gives "W" and output starting with "3" gives "#". It mutates the entries and returns
     * the same list.
     */
    public List<WorkPhone> getData(List<WorkPhone> workPhones){
        for (int i = 0; i < workPhones.size(); i++) {
            WorkPhone phone = workPhones.get(i);
            // 汉字转换成拼音
            if (phone!=null){
                String pinyin = PinyinHelper.getInstance().getPinyins(phone.getName(),"");
                // Upper-casing before the regex means lower-case output also maps to a letter.
                String sortString = pinyin.substring(0, 1).toUpperCase();

                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    phone.setSortLetter(sortString.toUpperCase());
                } else {
                    phone.setSortLetter("#");
                }
            }
        }
        return workPhones;
    }

    @Override
    public void onRefresh() {

        isRefresh=true;
        currentPage=1;

        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            return;
        }

        if(tab==0){
            getAllWorkPhone(mIvSearch1.getText().toString());
        }else if(tab==1){
            getOrgExpanList(mIvSearch2.getText().toString());
        }else if(tab==2){
            getCommenPhone(mIvSearch3.getText().toString());
        }

    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        }
    }
}
