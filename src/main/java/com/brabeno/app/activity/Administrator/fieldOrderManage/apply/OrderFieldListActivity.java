/*
 * Shows a paged, filterable list of venues for the current college and opens an order screen for
 * the venue the user taps. getData builds a GET query from the current filters: the purpose tag,
 * the name text, the capacity band, the sort number and the page. On success it replaces or
 * appends to dataList, which FieldListAdapter renders. The search key, capacity popup, purpose
 * picker result and sort buttons all go through onRefresh, which resets to page 1, while
 * onLoadMore advances pageNum only while it is below totalPage. A static isNeedRefresh flag makes
 * the next onResume reload the list.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.apply;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.fieldOrderManage.FieldApplicationActivity;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.Venue;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.VenuePurpose;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.UserAuth.AuthMgrActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderFieldListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    /**
     * Request code for the purpose picker; onActivityResult reacts only to results carrying this
     * code.
     */
    private final int REQUEST_SELECT_VENUE_PURPOSE=1300;
    private FieldListAdapter adapter;
    /**
     * Backing list shared by the adapter and getData; it is cleared only when a page-1 response
     * arrives, so old rows stay visible while a refresh is loading.
     */
    private List<Venue> dataList=new ArrayList<>();
    /**
     * One-based page requested next; reset to 1 by onRefresh and incremented by onLoadMore.
     */
    private int pageNum=1;
    /**
     * Taken from each successful response; starting at 1 makes load-more before the first response
     * report no more data.
     */
    private int totalPage=1;
    /**
     * These labels are also compared literally in getData to pick startNum and endNum, so any text
     * change here must be matched there.
     */
    private String[] listType=new String[]{"1-50人","51-100人","101-200人","200人以上"};
    /**
     * -1 means no sortNum parameter is sent; the five sort buttons set it to 0 through 4.
     */
    private int sortType=-1;
    private PopupWindow listTypePopWindow;
    /**
     * Static, so it is shared by every instance; onResume reads it and resets it to false.
     */
    public static boolean isNeedRefresh=false;

    /**
     * Fields filled by the generated view binder; they stay null until ButterKnife.bind runs in
     * initViews.
     */
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.btn_field_bulletin)
    TextView btnFieldBulletin;
    @Bind(R.id.tv_notice_count)
    TextView tvNoticeCount;
    @Bind(R.id.search_edit)
    EditText searchEdit;
    @Bind(R.id.tv_search_purpose)
    TextView tvSearchPurpose;
    @Bind(R.id.tv_search_capacity)
    TextView tvSearchCapacity;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    @Bind(R.id.btn_mgr_entrance)
    LinearLayout btnMgrEntrance;
    @Bind(R.id.btn_my_order)
    TextView btnMyOrder;
    @Bind(R.id.btn_sort_type)
    TextView btnSortType;
    @Bind(R.id.btn_sort_name)
    TextView btnSortName;
    @Bind(R.id.btn_sort_area)
    TextView btnSortArea;
    @Bind(R.id.btn_sort_capacity)
    TextView btnSortCapacity;
    @Bind(R.id.btn_sort_recent)
    TextView btnSortRecent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews binds views from it, and initViews must run
        // before getData, because getData reads the search fields.
        setContentView(R.layout.activity_order_field_list);
        initViews();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isNeedRefresh){
            // The flag is cleared before loading, so one request to refresh causes exactly one
            // reload.
            isNeedRefresh=false;
            getData();
        }
    }

    private void initViews() {
        // Binding comes first, because every view field used below is null until this call.
        ButterKnife.bind(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        // The activity receives the list's pull-down refresh and load-more callbacks through
        // onRefresh and onLoadMore.
        listView.setXListViewListener(this);
        adapter = new FieldListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Drops a second tap that comes too soon after the first, so the order screen is
                // not opened twice.
                if(UIUtil.isFastDoubleClick()){
                    return;
                }
                //既不是超级管理员，也不是本校管理员时，需是本校的认证用户才能下单
                if(AppConstants.isAdmin!=2&&(AppConstants.isAdmin!=1||!AppConstants.USERINFO.getCollegeId().equals(AppConstants.indexCollegeId))){
                    //未认证本校就弹框：你还不是本校的认证用户，立即前往认证。确认或取消；
                    if(AppConstants.USERINFO.getAuthStatus()!=3||(AppConstants.USERINFO.getAuthStatus()==3&&!AppConstants.USERINFO.getCollegeId().equals(AppConstants.indexCollegeId))){
                        // Example: a user with isAdmin 0 and authStatus 3 but a different
                        // collegeId than indexCollegeId fails both checks and sees this dialog. A
                        // user with isAdmin 1 at the indexed college skips it. The dialog's ok
                        // button is relabelled and given its listener only after this call has
                        // built the dialog.
                        OrderFieldListActivity.this.CustomDialog(context,"请先认证","您还不是本校的认证用户哦，是否立即前往认证？",0);
                        okButton.setText("前往认证");
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OrderFieldListActivity.this.dialog.dismiss();
                                // The dialog is dismissed before the authentication screen starts,
                                // so it is not left showing when the user returns.
                                OrderFieldListActivity.this.startActivity(new Intent(OrderFieldListActivity.this.context, AuthMgrActivity.class));
                            }
                        });
                        // Returning here keeps an unauthorised user off the order screen.
                        return;
                    }
                }
                // The chosen venue goes to the order screen as the "venueItem" extra; putExtra
                // accepting it means Venue is Serializable or Parcelable.
                Venue item = (Venue) parent.getItemAtPosition(position);
                //所点击场馆的列表
                startActivity(new Intent(context,FieldDoOrderActivity.class).putExtra("venueItem",item));
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a reload; returning false leaves the
                // default editor handling in place.
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    //隐藏键盘
                    InputMethodManager inputMgr = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMgr.isActive()) {
                        inputMgr.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
                    }
                    // onRefresh resets to page 1, so the typed name filters from the start of the
                    // list.
                    onRefresh();
                }
                return false;
            }
        });
        initListTypeList();//下拉框初始化
    }
    private void initListTypeList() {
        // The popup's content is inflated on its own; this local listView and the adapter below
        // hide the activity fields of the same names.
        View convertView= LayoutInflater.from(context).inflate(R.layout.area_list_popwindow,null);
        ListView listView= (ListView) convertView.findViewById(R.id.lv_popup_list);
        // Full width and wrapping height; the last argument makes the popup focusable so it takes
        // touches while shown.
        listTypePopWindow = new PopupWindow(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        listTypePopWindow.setFocusable(true);
        ArrayAdapter adapter=new ArrayAdapter(context,R.layout.dropdown_list_item,listType);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is closed before reloading, so the selection is not left open over the
                // refreshed list.
                if(listTypePopWindow.isShowing()){
                    listTypePopWindow.dismiss();
                }
                String item = (String) parent.getItemAtPosition(position);
                //被选中的item
                tvSearchCapacity.setText(item);
                // Only the label text is stored as the filter; getData turns that text back into a
                // numeric range.
                onRefresh();
            }
        });
        // An empty background drawable is set so that outside touches can dismiss the popup, which
        // PopupWindow needs on older platform versions.
        listTypePopWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        listTypePopWindow.setOutsideTouchable(true);
    }

    private void getData() {
        // The progress indicator is stopped in the success and failure callbacks below.
        showProcess();//加载数据时显示进度条
        String url= Config.VENUE_APPLY_GET_VENUE_LIST_BY_CONDITION;
        RequestParams requestParams= HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        //取出tag存进去
        if(!TextUtils.isEmpty(tvSearchPurpose.getText().toString())){
            // The purpose id is read from the tag, not the visible text; onActivityResult always
            // sets the tag together with the text.
            requestParams.addQueryStringParameter("venuePurpose",tvSearchPurpose.getTag().toString());
        }
        if(!TextUtils.isEmpty(searchEdit.getText().toString())){
            requestParams.addQueryStringParameter("venueName",searchEdit.getText().toString());
        }
        // Example: "101-200人" sends startNum 101 and endNum 200, while "200人以上" sends only
        // startNum 201, leaving no upper bound. Text that matches no label adds no capacity
        // parameters.
        String capacity=tvSearchCapacity.getText().toString();
        if(!TextUtils.isEmpty(capacity)){
            if(capacity.equals("1-50人")){
                requestParams.addQueryStringParameter("startNum","1");
                requestParams.addQueryStringParameter("endNum","50");
            }else if(capacity.equals("51-100人")){
                requestParams.addQueryStringParameter("startNum","51");
                requestParams.addQueryStringParameter("endNum","100");
            }else if(capacity.equals("101-200人")){
                requestParams.addQueryStringParameter("startNum","101");
                requestParams.addQueryStringParameter("endNum","200");
            }else if(capacity.equals("200人以上")){
                requestParams.addQueryStringParameter("startNum","201");
            }
        }
        // With -1 no sort parameter is sent, so the server's default order applies.
        if(sortType!=-1) {
            requestParams.addQueryStringParameter("sortNum", "" + sortType);
        }
        // The page is always sent; 1 for a refresh, higher after load-more.
        requestParams.addQueryStringParameter("pageNum",""+pageNum);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, requestParams,new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String result = objectResponseInfo.result.toString();
                    Logs.log("apply venue list data**************************" + result);
                    JSONObject json=new JSONObject(result);
                    // Only code 200 counts as success; other codes fall through to the error
                    // toasts below.
                    if(json.has("code")&&json.optInt("code")==200) {
                        if(json.has("body")){
                            JSONObject body=json.getJSONObject("body");
                            // optInt gives 0 when totalPage is missing, which makes the next
                            // load-more report no more data.
                            totalPage=body.optInt("totalPage");
                            // A missing "list" makes getJSONArray throw a JSONException, which the
                            // catch below handles by stopping the progress indicator.
                            JSONArray jsonArray=body.getJSONArray("list");
                            List<Venue> dataRes= JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(),Venue.class);
                            // Page 1 replaces the list and later pages append to it, so a refresh
                            // does not duplicate earlier rows.
                            if(pageNum==1){
                                dataList.clear();//先清空数据
                            }
                            // An empty or null page adds nothing, but the adapter is still
                            // notified, so a cleared first page shows an empty list.
                            if(dataRes!=null&&dataRes.size()>0) {
                                dataList.addAll(dataRes);//添加数据
                            }
                            adapter.notifyDataSetChanged();
                        }else{
                            showCustomToast("没有更多数据了");
                        }
                    }else if(json.has("code")&&json.has("message")){
                        // Example: code 500 with message "x" shows the toast "500 : x".
                        showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                    }else{
                        showCustomToast("获取数据失败");
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败，稍后请重试");
            }
        });
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // The network is checked first; when offline, pageNum and the list stay unchanged.
        if(NetworkState.hasInternet(this)){
            pageNum=1;
            // Records the local time of this refresh in the pull header, as month-day and
            // hour:minute:second.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        }else{
            showCustomToast("当前无可用网络");
        }
        // The pull header is closed at once rather than when data arrives; the progress indicator
        // from getData covers the loading.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if(NetworkState.hasInternet(this)){
            // Example: with pageNum 2 and totalPage 3, page 3 is requested; once pageNum reaches
            // 3, the toast shows instead.
            if(pageNum<totalPage){
                ++pageNum;
                getData();
            }else{
                showCustomToast("没有更多数据了");
            }
        }else{
            showCustomToast("当前无可用网络");
        }
        // Ends the load-more state immediately, whether or not a request was sent.
        listView.stopLoadMore();
    }

    /**
     * One handler for every tappable view; each case is matched by view id.
     */
    @OnClick({R.id.left_button, R.id.btn_field_bulletin, R.id.btn_mgr_entrance,R.id.btn_my_order,R.id.btn_sort_type,R.id.btn_sort_name,R.id.btn_sort_area,R.id.btn_sort_capacity,R.id.btn_sort_recent,R.id.tv_search_purpose,R.id.tv_search_capacity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.btn_field_bulletin:
                startActivity(new Intent(context,FieldAnnoncementListActivity.class));
                break;
            case R.id.tv_search_purpose:
                // isSelect asks the purpose screen to return a choice; the result comes back
                // through onActivityResult with the purpose request code.
                startActivityForResult(new Intent(context,FieldApplicationActivity.class).putExtra("isSelect",true),REQUEST_SELECT_VENUE_PURPOSE);
                break;
            case R.id.tv_search_capacity:
                // The capacity label toggles the popup, which opens anchored below the label.
                if(listTypePopWindow.isShowing()){
                    listTypePopWindow.dismiss();
                }else {
                    listTypePopWindow.showAsDropDown(tvSearchCapacity);
                }
                break;
            case R.id.btn_mgr_entrance:
                startActivity(new Intent(context,FieldAdminMenuActivity.class));
                break;
            case R.id.btn_my_order:
                startActivity(new Intent(context,MyOrderFieldListActivity.class));
                break;
            case R.id.btn_sort_type:
                // Each sort button stores its own sortNum (0 to 4), gives itself the highlight
                // colour and turns the other four grey, then reloads from page 1.
                sortType=0;
                btnSortType.setTextColor(Color.parseColor("#5599e5"));
                btnSortName.setTextColor(Color.parseColor("#808080"));
                btnSortArea.setTextColor(Color.parseColor("#808080"));
                btnSortCapacity.setTextColor(Color.parseColor("#808080"));
                btnSortRecent.setTextColor(Color.parseColor("#808080"));
                onRefresh();
                break;
            case R.id.btn_sort_name:
                // Sort number 1; same highlighting pattern as the other sort buttons.
                sortType=1;
                btnSortType.setTextColor(Color.parseColor("#808080"));
                btnSortName.setTextColor(Color.parseColor("#5599e5"));
                btnSortArea.setTextColor(Color.parseColor("#808080"));
                btnSortCapacity.setTextColor(Color.parseColor("#808080"));
                btnSortRecent.setTextColor(Color.parseColor("#808080"));
                onRefresh();
                break;
            case R.id.btn_sort_area:
                // Sort number 2.
                sortType=2;
                btnSortType.setTextColor(Color.parseColor("#808080"));
                btnSortName.setTextColor(Color.parseColor("#808080"));
                btnSortArea.setTextColor(Color.parseColor("#5599e5"));
                btnSortCapacity.setTextColor(Color.parseColor("#808080"));
                btnSortRecent.setTextColor(Color.parseColor("#808080"));
                onRefresh();
                break;
            case R.id.btn_sort_capacity:
                // Sort number 3.
                sortType=3;
                btnSortType.setTextColor(Color.parseColor("#808080"));
                btnSortName.setTextColor(Color.parseColor("#808080"));
                btnSortArea.setTextColor(Color.parseColor("#808080"));
                btnSortCapacity.setTextColor(Color.parseColor("#5599e5"));
                btnSortRecent.setTextColor(Color.parseColor("#808080"));
                onRefresh();
                break;
            case R.id.btn_sort_recent:
                // Sort number 4.
                sortType=4;
                btnSortType.setTextColor(Color.parseColor("#808080"));
                btnSortName.setTextColor(Color.parseColor("#808080"));
                btnSortArea.setTextColor(Color.parseColor("#808080"));
                btnSortCapacity.setTextColor(Color.parseColor("#808080"));
                btnSortRecent.setTextColor(Color.parseColor("#5599e5"));
                onRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The filter is applied only on RESULT_OK with a non-null selection and a non-empty id;
        // otherwise the previous purpose filter stays.
        if(requestCode==REQUEST_SELECT_VENUE_PURPOSE){
            if(resultCode==RESULT_OK){
                VenuePurpose selected= (VenuePurpose) data.getSerializableExtra("selected");
                if(selected!=null) {
                    String id = selected.getId();
                    String name = selected.getName();
                    if (!TextUtils.isEmpty(id)) {
                        tvSearchPurpose.setText(name);
                        // The id goes in the tag for getData to send, and the name in the text for
                        // display.
                        tvSearchPurpose.setTag(id);
                        onRefresh();
                    }
                }
            }
        }
    }

    /**
     * Renders dataList directly, so it shows whatever getData last put there once
     * notifyDataSetChanged is called.
     */
    class FieldListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as the row id; the rows have no other stable key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A recycled row reuses its cached holder, so findViewById runs only for new rows.
            if(convertView==null){
                holder=new ViewHolder();
                // Inflated without a parent, so the row's root layout parameters from the XML are
                // not applied.
                convertView= LayoutInflater.from(context).inflate(R.layout.order_field_list_item,null);
                holder.type= (TextView) convertView.findViewById(R.id.item_type);
                holder.name= (TextView) convertView.findViewById(R.id.item_name);
                holder.area= (TextView) convertView.findViewById(R.id.item_area);
                holder.capacity= (TextView) convertView.findViewById(R.id.item_capacity);
                holder.weekRate= (TextView) convertView.findViewById(R.id.item_week_rate);
                convertView.setTag(holder);
            }else{
                holder= (ViewHolder) convertView.getTag();
            }
            Venue item = dataList.get(position);
            // Empty names are set explicitly so that a recycled row does not keep showing the
            // previous venue's text.
            if(!TextUtils.isEmpty(item.getPurposeName())){
                holder.type.setText(item.getPurposeName());
            }else{
                holder.type.setText("");
            }
            if (!TextUtils.isEmpty(item.getName())){
                holder.name.setText(item.getName());
            }else{
                holder.name.setText("");
            }
            // Appending "" makes each value a string, so the String overload of setText is used
            // and a number is never taken as a resource id.
            holder.area.setText(item.getRange()+"");
            holder.capacity.setText(item.getCapacity()+"");
            holder.weekRate.setText(item.getWeekRate()+"");
            //每个item的内容作相应的填充
            return convertView;
        }
        /**
         * Holds the five text views of one row; it is stored in the row's tag and reused when that
         * row view is recycled.
         */
        class ViewHolder{
            public TextView type;
            public TextView name;
            public TextView area;
            public TextView capacity;
            public TextView weekRate;
        }
    }
}
