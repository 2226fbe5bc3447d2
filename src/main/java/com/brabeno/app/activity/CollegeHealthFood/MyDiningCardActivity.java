/*
 * Shows the user's dining card: a header with the card and person details plus totals, and two
 * tabs that page through consumption records and recharge records. onRefresh and onLoadMore read
 * the date fields and the search box and call getCardList. Its callback fills the header and
 * either replaces or extends list1 or list2, then notifies the matching adapter. The callback and
 * the paging methods share the fields tab, currentPage, totalPage, isRefresh and isLoadMore.
 * onRefresh and onLoadMore set these before a request, and the callback reads and clears them. Tab
 * switches, date picks, searches and returned comments all lead back to onRefresh.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.BusinessCircleClient.MyCommentListForDiningCardActivity;
import com.brabeno.app.activity.CollegeHealthFood.bean.PersonCardVo;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.PersonConsumption;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的餐卡
 **/
public class MyDiningCardActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    /**
     * These annotated fields are filled by the generated binder when onCreate calls
     * ButterKnife.bind, and they are null before that call.
     */
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;
    /**
     * Holds the chosen start date as padded digits joined by dashes, or empty text after a reset.
     * onRefresh and onLoadMore read it, and getCardList leaves startTime out of the query when it
     * is empty.
     */
    @Bind(R.id.tv_start_time2)
    TextView tv_start_time2;
    /**
     * Same role as tv_start_time2 for the end bound, which is sent as endTime only when non-empty.
     */
    @Bind(R.id.tv_end_time2)
    TextView tv_end_time2;
    /**
     * Its text goes out as the search parameter on every refresh and load-more. The keyboard's
     * search action triggers a refresh.
     */
    @Bind(R.id.mIvSearch)
    EditText mIvSearch;
    @Bind(R.id.photo_iv)
    ImageView photo_iv;
    @Bind(R.id.userName_tv)
    TextView userName_tv;
    @Bind(R.id.card_number_tv)
    TextView card_number_tv;
    @Bind(R.id.user_type_tv)
    TextView user_type_tv;
    @Bind(R.id.out_money_tv)
    TextView out_money_tv;
    @Bind(R.id.in_money_tv)
    TextView in_money_tv;
    @Bind(R.id.person_number_tv)
    TextView person_number_tv;
    @Bind(R.id.money_tv)
    TextView money_tv;
    @Bind(R.id.listview1)
    XSwipeMenuListView listview1;
    @Bind(R.id.listview2)
    XSwipeMenuListView listview2;
    private Context mContext;
    private LayoutInflater inflater;
    private TabHost tabHost;
    private TextView tabButton1;
    private TextView tabButton2;
    /**
     * Decides which list a response fills and is sent as the type parameter. Tab 0 drives list1,
     * listview1 and adapter1, and tab 1 drives list2, listview2 and adapter2. The tab listener
     * sets it before refreshing.
     */
    private int tab = 0;//tab,0消费，1充值
    /**
     * Backs adapter1. A refresh clears it and refills it, and a load-more appends to it. list2
     * plays the same role for adapter2.
     */
    private List<PersonConsumption> list1 = new ArrayList<>();
    private List<PersonConsumption> list2 = new ArrayList<>();
    /**
     * Holds the dialog that pickDate opens when it is asked for no reset button. Its choose
     * listener reads this field in order to dismiss it.
     */
    private MyCalendarDialog cDialog;
    /**
     * Holds the dialog that has a reset button. Both of its listeners dismiss it through this
     * field, which is why it is assigned before show.
     */
    private MyCalendarDialog canlendarDialog;
    /**
     * The page most recently asked for. onRefresh sets it to 1 and onLoadMore increments it before
     * sending. A successful body overwrites it with the server's curPage, and an empty, rejected
     * or failed load-more takes one back off.
     */
    private int currentPage = 1;
    private int pageSize=0;
    /**
     * Compared with currentPage in onLoadMore. It starts at 0, so until a response arrives,
     * currentPage 1 >= 0 stops load-more.
     */
    private int totalPage=0;
    /**
     * isRefresh and isLoadMore record which kind of request is pending. The shared callback uses
     * them to choose between replacing and appending, and to choose which list indicator to stop.
     * Each flag is cleared in the branch that handles it.
     */
    private boolean isRefresh=  false;
    private boolean isLoadMore= false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_dining_card_layout);
        ButterKnife.bind(this);
        mContext = this;
        inflater = LayoutInflater.from(mContext);
        initTitle();
        initTab();
        initViews();
        onRefresh();
    }

    /**
     * Shows the back button and the title. Clicks reach onClick, where the back button finishes
     * the activity. right_text is configured but kept GONE.
     */
    private void initTitle(){
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("我的餐卡");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);

    }
    /**
     * 初始化tab
     */
    private void initTab(){
        // Both tab indicators are inflated from the same layout. tv_tab_1 holds the label, and
        // tv_tab_bottom_text has its background swapped when the selection changes. Tab one starts
        // in the selected colors.
        RelativeLayout rl1 = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
        rl1.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton1 = (TextView) rl1.findViewById(R.id.tv_tab_1);
        TextView tv1 = (TextView) rl1.findViewById(R.id.tv_tab_bottom_text);
        tabButton1.setText("消费记录");
        tv1.setBackgroundColor(Color.parseColor("#fada77"));
        tabButton1.setTextColor(Color.parseColor("#ffffffff"));
        // The second indicator starts in the colors that the tab listener uses for the unselected
        // state, which matches tab starting at 0.
        RelativeLayout rl2 = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
        rl2.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton2 = (TextView) rl2.findViewById(R.id.tv_tab_1);
        TextView tv2 = (TextView) rl2.findViewById(R.id.tv_tab_bottom_text);
        tabButton2.setText("充值记录");
        tv2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));
        /*
		* Tab选项卡设置界面切换事件
		* Start*/
        tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup is required before addTab when the TabHost is found by findViewById rather than
        // through a TabActivity.
        tabHost.setup();
        // tab1 shows linear1 and tab2 shows linear2. These tag strings are the values onTabChanged
        // compares.
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(rl1).setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(rl2).setContent(R.id.linear2));
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Any id other than tab1 selects tab 1. The field tab changes before onRefresh, so
                // the new request carries the new type, and a response still in flight for the old
                // tab sees reqTab != tab and is dropped.
                if (tabId.equals("tab1")) {
                    tab=0;
                    tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                    tv1.setBackgroundColor(Color.parseColor("#fada77"));
                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tv2.setBackgroundColor(Color.parseColor("#00000000"));
                } else {
                    tab=1;
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tv1.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                    tv2.setBackgroundColor(Color.parseColor("#fada77"));
                }
                 // Reloads page 1 for the newly selected tab, using the current dates and search
                 // text.
                 onRefresh();
            }

        });

    }
    /**
     * Both lists use this activity as their listener, so onRefresh and onLoadMore act on whichever
     * tab is current, not on the particular list that was pulled.
     */
    private void initViews(){
        listview1 = (XSwipeMenuListView) findViewById(R.id.listview1);
        listview1.setPullRefreshEnable(true);
        listview1.setPullLoadEnable(true);
        listview1.setXListViewListener(this);
        // Each adapter is created before its list is given it, and the field is kept so the
        // request callback can notify it.
        adapter1=new MyAdapter1();
        listview1.setAdapter(adapter1);
        listview2 = (XSwipeMenuListView) findViewById(R.id.listview2);
        listview2.setPullRefreshEnable(true);
        listview2.setPullLoadEnable(true);
        listview2.setXListViewListener(this);
        adapter2=new MyAdapter2();
        listview2.setAdapter(adapter2);
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action refreshes. Returning true consumes that
                // action, and other actions return false so their default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    InputMethodManager imm = (InputMethodManager) v
                            .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard before the request so the results are visible.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                                0);
                    }
                    onRefresh();
                    return true;
                }
                return false;
            }
        });

        // The date fields route through onClick to pickDate.
        tv_start_time2.setOnClickListener(this);
        tv_end_time2.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both date fields open the picker with a reset button. The chosen or cleared date is
        // written back into the clicked view.
        switch (v.getId()){
            case R.id.leftButton:
                finish();
                break;
            case R.id.tv_start_time2:
                pickDate(v.getId(), true);
                break;
            case R.id.tv_end_time2:
                pickDate(v.getId(),true);
                break;
        }
    }

    /**
     * 查询我的餐卡
     *
     * @param   startTime 开始时间
     * @param   endTime 结束时间
     * @param   curPage 当前页
     * @param   search 搜索字符
     */
    private void getCardList(final String startTime,final String endTime,final int curPage,final String search) {
        // Sends one GET for the current tab and page. The query always carries userId, tokenId,
        // curPage and type, and it carries startTime, endTime and search only when they are
        // non-empty. The callback fills the header and then updates the current tab's list
        // according to isRefresh and isLoadMore.
        showProcess();
        // Captures the tab at the moment the request is sent, so both callbacks can tell whether
        // the user has switched tabs since.
        final int reqTab = tab;
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("curPage", curPage+"");
        rp.addQueryStringParameter("type", tab+"");
        if (!TextUtils.isEmpty(startTime)) {
            rp.addQueryStringParameter("startTime", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            rp.addQueryStringParameter("endTime", endTime);
        }
        if (!TextUtils.isEmpty(search)) {
            rp.addQueryStringParameter("search", search);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_MY_CARD_INFO,
                rp, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        // Example: a request goes out with tab 0 and the user switches to tab 1
                        // before it returns. reqTab 0 != tab 1, so listview1 only stops its
                        // indicators and the stale page is discarded.
                        if (reqTab != tab) {
                            (reqTab == 0 ? listview1 : listview2).stopRefresh();
                            (reqTab == 0 ? listview1 : listview2).stopLoadMore();
                            return;
                        }
                        stopProcess();
                        try {
                            JSONObject data = new JSONObject(response.result);
                            // Only code 200 with a body counts as success. Any other code shows
                            // the server's message and takes the same cleanup path as a failure.
                            if(data.getInt("code")==200 && data.has("body")) {
                                JSONObject body = data.getJSONObject("body");
                                // getInt throws if any of these keys is missing. That falls into
                                // the catch below, which cleans up the same way a failure does.
                                // currentPage takes the server's value from here on.
                                pageSize = body.getInt("pageSize");
                                totalPage = body.getInt("totalPage");
                                currentPage = body.getInt("curPage");
                                // The header is rewritten on every successful page, load-more
                                // pages included.
                                if (body.has("cardVo")) {
                                    PersonCardVo cardVo=JSONBuilder.getBuilder().jsonToObject(body.optString("cardVo"),PersonCardVo.class);
                                    //图像设置
                                    String url=cardVo.getSmallPortrait();
                                    // With an empty URL no image is loaded, so whatever photo_iv
                                    // showed before stays.
                                    if(!TextUtils.isEmpty(url)){
                                        ImageLoader.getInstance().displayImage(url, photo_iv, App.getPortraitImageLoaderDisplayOpition());
                                    }
                                    //姓名设置
                                    String name=cardVo.getName();
                                    userName_tv.setText("姓名:"+name);
                                    //餐卡编号设置
                                    String cardNo=cardVo.getCardNo();
                                    card_number_tv.setText("餐卡编号:"+cardNo);
                                    //人员类别
                                    String personType=cardVo.getPersonType();
                                    user_type_tv.setText("人员类别:"+personType);
                                    //人员编号
                                    String personNo=cardVo.getPersonNo();
                                    person_number_tv.setText("人员编号:"+personNo);

                                    //消费合计
                                    out_money_tv.setText(cardVo.getConsumptionTotal()==null?"消费合计(元):":"消费合计(元):"+cardVo.getConsumptionTotal());
                                    //充值合计
                                    in_money_tv.setText(cardVo.getRechargeTotal()==null?"充值合计(元):":"充值合计(元):"+cardVo.getRechargeTotal());
                                    //余额
                                    money_tv.setText(cardVo.getBalance()==null?"余额(元):":"余额(元):"+cardVo.getBalance());

                                }
                                // A missing or empty list goes to the else branch below, not to
                                // the append path.
                                List<PersonConsumption> list = JSONBuilder.getBuilder().jsonToObjects(body.optString("list"), PersonConsumption.class);
                                if (list != null && list.size() > 0) {
                                    // A refresh replaces the current tab's rows and stops that
                                    // list's pull indicator.
                                    if(isRefresh){//刷新
                                        if(tab==0){
                                            list1.clear();
                                            list1.addAll(list);
                                            listview1.stopRefresh();
                                            isRefresh =false;
                                        }else if(tab==1){
                                            list2.clear();
                                            list2.addAll(list);
                                            listview2.stopRefresh();
                                            isRefresh =false;
                                        }
                                    }

                                    // A load-more appends. For example, with 10 rows in list1, a
                                    // second page of 10 leaves 20 rows.
                                    if(isLoadMore){
                                        if(tab==0){
                                            list1.addAll(list);
                                            listview1.stopLoadMore();
                                            isLoadMore = false;
                                        }else if(tab==1){
                                            list2.addAll(list);
                                            listview2.stopLoadMore();
                                            isLoadMore = false;
                                        }
                                    }
                                    if(tab==0){
                                        adapter1.notifyDataSetChanged();
                                    }else if(tab==1){
                                        adapter2.notifyDataSetChanged();
                                    }

                                }else{
                                    if(isRefresh){//刷新
                                        if(tab==0){
                                            list1.clear();
                                            listview1.stopRefresh();
                                            isRefresh =false;
                                        }else if(tab==1){
                                            list2.clear();
                                            listview2.stopRefresh();
                                            isRefresh =false;
                                        }
                                    }

                                    if(isLoadMore){
                                        if(tab==0){
                                            // Example: onLoadMore raised currentPage to 3, the
                                            // body set it to 3, and the list came back empty, so
                                            // it drops to 2.
                                            currentPage --;
                                            listview1.stopLoadMore();
                                            isLoadMore = false;
                                        }else if(tab==1){
                                            currentPage --;
                                            listview2.stopLoadMore();
                                            isLoadMore = false;
                                        }
                                    }
                                    if(tab==0){
                                        adapter1.notifyDataSetChanged();
                                    }else if(tab==1){
                                        adapter2.notifyDataSetChanged();
                                    }
                                }

                            }else{
                                // Shows the server's message, then clears or rolls back exactly as
                                // in the empty-list case.
                                showCustomToast(data.optString("message"));
                                if(isRefresh){//刷新
                                    if(tab==0){
                                        list1.clear();
                                        listview1.stopRefresh();
                                        isRefresh =false;
                                    }else if(tab==1){
                                        list2.clear();
                                        listview2.stopRefresh();
                                        isRefresh =false;
                                    }
                                }

                                if(isLoadMore){
                                    if(tab==0){
                                        currentPage --;
                                        listview1.stopLoadMore();
                                        isLoadMore = false;
                                    }else if(tab==1){
                                        currentPage --;
                                        listview2.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                }
                                if(tab==0){
                                    adapter1.notifyDataSetChanged();
                                }else if(tab==1){
                                    adapter2.notifyDataSetChanged();
                                }
                            }

                        } catch (Exception e) {
                            if(isRefresh){//刷新
                                if(tab==0){
                                    list1.clear();
                                    listview1.stopRefresh();
                                    isRefresh =false;
                                }else if(tab==1){
                                    list2.clear();
                                    listview2.stopRefresh();
                                    isRefresh =false;
                                }
                            }

                            if(isLoadMore){
                                if(tab==0){
                                    currentPage --;
                                    listview1.stopLoadMore();
                                    isLoadMore = false;
                                }else if(tab==1){
                                    currentPage --;
                                    listview2.stopLoadMore();
                                    isLoadMore = false;
                                }
                            }
                            if(tab==0){
                                adapter1.notifyDataSetChanged();
                            }else if(tab==1){
                                adapter2.notifyDataSetChanged();
                            }
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (reqTab != tab) {
                            (reqTab == 0 ? listview1 : listview2).stopRefresh();
                            (reqTab == 0 ? listview1 : listview2).stopLoadMore();
                            return;
                        }
                        if(isRefresh){//刷新
                            if(tab==0){
                                list1.clear();
                                listview1.stopRefresh();
                                isRefresh =false;
                            }else if(tab==1){
                                list2.clear();
                                listview2.stopRefresh();
                                isRefresh =false;
                            }
                        }

                        if(isLoadMore){
                            if(tab==0){
                                currentPage --;
                                listview1.stopLoadMore();
                                isLoadMore = false;
                            }else if(tab==1){
                                currentPage --;
                                listview2.stopLoadMore();
                                isLoadMore = false;
                            }
                        }
                        if(tab==0){
                            adapter1.notifyDataSetChanged();
                        }else if(tab==1){
                            adapter2.notifyDataSetChanged();
                        }
                        stopProcess();
                        showCustomToast("拉取失败，请重试");
                    }
                });
    }

    /**
     * 日期选择
     *
     * @param viewId 显示日期的控件id
     * @param withReset 是否带重置按钮
     */
    private void pickDate(final int viewId, boolean withReset) {

        // viewId must belong to a TextView. Its current text is handed to the dialog, and the
        // result is written back into the same view.
        final TextView tv = (TextView) findViewById(viewId);
        if (withReset) {
            // The dialog is stored in the field before show, because its listeners dismiss it
            // through that field.
            canlendarDialog = new MyCalendarDialog(
                    this, tv.getText().toString(),
                    new OnChooseListener() {
                        @Override
                        public void onDaySelecte(int day, int month, int year, String days) {
                            Log.i("info", " dialog=" + canlendarDialog);
                            if (canlendarDialog != null) {
                                canlendarDialog.dismiss();
                            }
                            // Month and day are padded to two digits: 3 and 7 become 03 and 07,
                            // while 11 and 25 stay as they are.
                            String m = "";
                            if (month < 10) {
                                m = "0" + month;
                            } else {
                                m = "" + month;
                            }
                            String d = "";
                            if (day < 10) {
                                d = "0" + day;
                            } else {
                                d = "" + day;
                            }
                            tv.setText(year + "-" + m + "-" + d);
                            // Refreshes from page 1 so the list matches the new date bound.
                            onRefresh();
                        }
                    },
                    new MyCalendarDialog.OnResetListener() {
                        @Override
                        public void onClick(View v) {
                            if (canlendarDialog != null) {
                                canlendarDialog.dismiss();
                            }
                            // Clearing the text makes getCardList leave this bound out of the
                            // query.
                            tv.setText("");
                            onRefresh();
                        }
                    }
            );
            canlendarDialog.show();
        } else {

            // This branch has no reset listener, but it formats the date and refreshes the same
            // way.
            cDialog = new MyCalendarDialog(
                    this,tv.getText().toString(),
                    new OnChooseListener() {
                        @Override
                        public void onDaySelecte(int day, int month, int year, String days) {
                            if (cDialog != null) {
                                cDialog.dismiss();
                            }
                            String m="";
                            if(month<10){
                                m="0"+month;
                            }else{
                                m=""+month;
                            }
                            String d="";
                            if(day<10){
                                d="0"+day;
                            }else{
                                d=""+day;
                            }
                            tv.setText(year + "-" + m + "-" + d);
                            onRefresh();
                        }
                    }
            );
            cDialog.show();
        }
    }

    /**
     * Renders the consumption rows from list1. Recycled rows have every field and click listener
     * set again, so no earlier row's data or action carries over.
     */
    class MyAdapter1 extends BaseAdapter {

        @Override
        public int getCount() {
            return list1.size();
        }

        @Override
        public Object getItem(int position) {
            return list1.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.my_dining_card_left_item_layout, null);
            }
            TextView sort_tv = (TextView) convertView.findViewById(R.id.sort_tv);
            TextView pay_time_tv = (TextView) convertView.findViewById(R.id.pay_time_tv);
            TextView pay_money_tv = (TextView) convertView.findViewById(R.id.pay_money_tv);
            TextView residue_money_tv = (TextView) convertView.findViewById(R.id.residue_money_tv);
            TextView pay_address_tv = (TextView) convertView.findViewById(R.id.pay_address_tv);
            TextView window_tv = (TextView) convertView.findViewById(R.id.window_tv);
            TextView to_comment_tv = (TextView) convertView.findViewById(R.id.to_comment_tv);
            final PersonConsumption personConsumption=list1.get(position);
            // The number shown is 1-based, so position 0 displays 1.
            sort_tv.setText(position+1+"");
            pay_time_tv.setText(personConsumption.getRecordTime());
            pay_money_tv.setText(personConsumption.getMoney()+"");
            residue_money_tv.setText(personConsumption.getAfterMoney()+"");
            // A null business name shows as "--".
            pay_address_tv.setText(personConsumption.getBusinessName()==null?"--":personConsumption.getBusinessName());
            window_tv.setText(personConsumption.getWindowNo()+"");
            // A record with no comment opens the comment screen with request code 100. When that
            // screen returns RESULT_OK, onActivityResult refreshes the list, and the record then
            // offers viewing instead.
            if(personConsumption.getCommentCount()==0){//没有评价
                to_comment_tv.setText("评价");
                to_comment_tv.setVisibility(View.VISIBLE);
                to_comment_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(new Intent(mContext,OnCardCommentActivity.class).putExtra("oneCard",personConsumption),100);
                    }
                });
            }else{//查看评价
                to_comment_tv.setText("查看");
                to_comment_tv.setVisibility(View.VISIBLE);
                to_comment_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Viewing passes the record's commentId and business name to the comment
                        // list screen.
                        startActivity(new Intent(mContext,MyCommentListForDiningCardActivity.class).putExtra("commentId",personConsumption.getCommentId()).putExtra("busName",personConsumption.getBusinessName()));
                    }
                });
            }

            return convertView;
        }
    }
    MyAdapter1 adapter1;
    /**
     * Renders the recharge rows from list2, setting every field again on reused rows.
     */
    class MyAdapter2 extends BaseAdapter {

        @Override
        public int getCount() {
            return list2.size();
        }

        @Override
        public Object getItem(int position) {
            return list2.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.my_dining_card_right_item_layout, null);
            }
            TextView sort_tv = (TextView) convertView.findViewById(R.id.sort_tv);
            TextView recharge_address_tv = (TextView) convertView.findViewById(R.id.recharge_address_tv);
            TextView before_money_tv = (TextView) convertView.findViewById(R.id.before_money_tv);
            TextView recharge_money_tv = (TextView) convertView.findViewById(R.id.recharge_money_tv);
            TextView after_money_tv = (TextView) convertView.findViewById(R.id.after_money_tv);
            TextView recharge_time_tv = (TextView) convertView.findViewById(R.id.recharge_time_tv);
            PersonConsumption personConsumption=list2.get(position);
            sort_tv.setText(position+1+"");
            recharge_address_tv.setText(personConsumption.getBusinessName()==null?"--":personConsumption.getBusinessName());
            before_money_tv.setText(personConsumption.getBeforeMoney()+"");
            recharge_money_tv.setText(personConsumption.getMoney()+"");
            after_money_tv.setText(personConsumption.getAfterMoney()+"");
            // recordTime must contain a space. The text before the first space goes on the first
            // line and the text after it goes in bold on a second line. A value "A B C" shows A,
            // then B, and C is dropped.
            String rt=personConsumption.getRecordTime();
            String[] rts=rt.split(" ");
            recharge_time_tv.setText(Html.fromHtml(" <font color='#000000'> "+rts[0]+"<br/>"+" <b>"+rts[1]+"</b> </font>"));
            return convertView;
        }
    }
    MyAdapter2 adapter2;
    @Override
    public void onRefresh() {
        String startTime=tv_start_time2.getText().toString();
        String endTime=tv_end_time2.getText().toString();
        String search=mIvSearch.getText().toString();
        currentPage=1;
        // With no network it sends nothing and stops the refresh indicators on both lists.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview1.stopRefresh();
            listview2.stopRefresh();
        } else {
            isRefresh =true;
            // A refresh supersedes any load-more still pending, such as the other tab's.
            isLoadMore = false;
            getCardList(startTime,endTime,currentPage,search);
        }
    }

    @Override
    public void onLoadMore() {
        String startTime=tv_start_time2.getText().toString();
        String endTime=tv_end_time2.getText().toString();
        String search=mIvSearch.getText().toString();
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            if(currentPage>=totalPage){
                showCustomToast("已经是最后一页了");
                listview1.stopLoadMore();
                listview2.stopLoadMore();
                isLoadMore = false;
                return;
            }
            isLoadMore = true;
            // The increment comes before sending, and the empty, rejected and failure branches in
            // the callback undo it.
            currentPage++;
            getCardList(startTime,endTime,currentPage,search);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the one the comment button in MyAdapter1 uses.
        if(requestCode==100&&resultCode==RESULT_OK){
            onRefresh();
        }
    }
}
