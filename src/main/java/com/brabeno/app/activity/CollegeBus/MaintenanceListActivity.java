/*
 * Shows a paged, filterable list of school-bus maintenance records and lets the user open, add or
 * delete them. getData loads page 1 with the current car and driver filters and replaces the list.
 * getMoreData appends the page held in pageNum, which onLoadMore advances only while it is below
 * the totalPage of the last response. getCarNumsData and getDriverData fill parallel name and id
 * arrays once in onCreate, and these feed the filter pickers in onViewClicked. The adapter shares
 * maintenanceList with the activity, so each change to that list is followed by
 * notifyDataSetChanged.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.brabeno.app.activity.CollegeBus.model.Car;
import com.brabeno.app.activity.CollegeBus.model.CarMaintenance;
import com.brabeno.app.activity.CollegeBus.model.Driver;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校车保养列表Activity
 */

public class MaintenanceListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {


    @Bind(R.id.list_view)
    XSwipeMenuListView listView;
    @Bind(R.id.create_btn)
    Button createBtn;
    @Bind(R.id.btn_search)
    TextView btnSearch;
    @Bind(R.id.sel_car_num)
    TextView selCarNum;
    @Bind(R.id.sel_driver)
    TextView selDriver;
    @Bind(R.id.btn_do_search)
    TextView btnDoSearch;
    @Bind(R.id.search_lay)
    LinearLayout searchLay;
    /**
     * Built in initViews around maintenanceList itself, so it sees every change the activity makes
     * to that list.
     */
    private MaintenanceListAdapter adapter;
    /**
     * Cleared and refilled when page 1 loads, appended to when later pages load; the adapter reads
     * rows straight from it.
     */
    private List<CarMaintenance> maintenanceList=new ArrayList<>();
    /**
     * Page most recently requested: onLoadMore raises it before getMoreData runs, a failed request
     * lowers it again, and a page-1 load resets it to 1.
     */
    private int pageNum=1;
    /**
     * Page count from the last successful list response; the default of 1 makes load-more only
     * show a toast until a response arrives.
     */
    private int totalPage=1;
    private List<Car> carNumList=new ArrayList<>();
    /**
     * Indexed in step with carIds, so carNums[i] is the label shown in the picker and carIds[i] is
     * its id; the one-element placeholders are replaced once car data arrives.
     */
    private String[] carNums =new String[1];
    private String[] carIds =new String[1];
    private List<Driver> driverList=new ArrayList<>();
    /**
     * Indexed in step with driverIds in the same way as carNums and carIds, and likewise replaced
     * when driver data arrives.
     */
    private String[] driverNames =new String[1];
    private String[] driverIds =new String[1];
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_list);
        initViews();
        // Picker data is fetched once here, while the record list is loaded by onResume, which
        // always runs after onCreate.
        getCarNumsData();
        getDriverData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume brings the list up to date after the user returns from the add
        // or detail screens.
        getData();
    }

    private void initViews() {
        // Must run before any @Bind field is touched, because until then those fields are still
        // null.
        ButterKnife.bind(this);
        // Sends taps on the create button to onClick, which opens the add screen.
        createBtn.setOnClickListener(this);
        /**
         * 下拉刷新 上拉加载
         */
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        // Pull-down and pull-up gestures on the list call onRefresh and onLoadMore on this
        // activity.
        listView.setXListViewListener(this);
        adapter=new MaintenanceListAdapter(context,maintenanceList);
        listView.setAdapter(adapter);
        /**
         * 左滑操作
         */
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Only menus of view type 0 get a delete item, and the adapter gives type 0 to
                // rows owned by the logged-in user.
                if (menu.getViewType() == 0) {
                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            context);
                    // set item background
                    deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                    // set item width
                    deleteItem.setWidth(dp2px(90));
                    // set item title
                    deleteItem.setTitle("删除");
                    // set item title fontsize
                    deleteItem.setTitleSize(14);
                    // set item title font color
                    deleteItem.setTitleColor(Color.WHITE);
                    // add to menu
                    menu.addMenuItem(deleteItem);
                }
            }
        };
        // set creator
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Held as final before the dialog opens, so the confirm handler deletes this
                // record even if the list is reloaded while the dialog is showing.
                final CarMaintenance record=maintenanceList.get(position);
                switch (index) {
                    // delete
                    case 0:
                        CustomDialog(context, "提示", "是否删除该记录？", 0);
                        // The OK and cancel handlers are attached right after CustomDialog; OK
                        // deletes the record by its id, then closes the dialog.
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doDelete(record.getId());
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
                CarMaintenance record= (CarMaintenance) parent.getItemAtPosition(position);
                // The whole record goes in the 'item' extra, which putExtra accepts only because
                // CarMaintenance is Serializable or Parcelable.
                startActivity(new Intent(context, MaintenanceDetailActivity.class).putExtra("item",record));
            }
        });
    }

    /**
     * Loads page 1 with the current filters and replaces the list; first load, resume, refresh,
     * search and delete all go through here.
     */
    private void getData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils xUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String tokenId = AppConstants.TOKENINFO.getTokenId();
            params.addQueryStringParameter("tokenId", tokenId);
            // A filter is sent only when its selector shows text, and its id is read from the
            // view's tag, so whatever fills the text must also set the tag.
            if(!TextUtils.isEmpty(selCarNum.getText().toString().trim())){
                params.addQueryStringParameter("carId", selCarNum.getTag().toString().trim());}
            if(!TextUtils.isEmpty(selDriver.getText().toString().trim())){
                params.addQueryStringParameter("driverId", selDriver.getTag().toString().trim());}
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            // Always page 1 here; higher pages are requested by getMoreData.
            params.addQueryStringParameter("curPage", "1");

            xUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_MAINTAIN_RECORD_LIST_BY_CONDITION, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject resObject = new JSONObject(result);
                        int code = resObject.optInt("code");
                        if (code == 200) {
                            JSONObject body = resObject.getJSONObject("body");
                            // Kept so that onLoadMore can tell whether more pages exist.
                            totalPage = body.optInt("totalPage");
                            JSONArray jsonArray = body.getJSONArray("list");

                            List<CarMaintenance> records = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), CarMaintenance.class);
                            stopProcess();
                            // Reset here as well, because a search or a resume starts paging over
                            // without going through onRefresh.
                            pageNum = 1;
                            // Cleared even when the reply holds no records, so a filter with no
                            // matches shows an empty list.
                            maintenanceList.clear();
                            if(records!=null&&records.size()>0){
                                maintenanceList.addAll(records);
                            }
                            adapter.notifyDataSetChanged();
                           }
                        else {
                            stopProcess();
                            // A non-200 code shows the server's code and message, and the list
                            // keeps what it had.
                            showCustomToast(resObject.optInt("code")+" "+resObject.optString("message"));
                        }

                    } catch (JSONException e) {
                        // A reply that cannot be parsed only hides the progress indicator; nothing
                        // is shown to the user.
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Fetches the page in pageNum, which onLoadMore has already advanced, and appends it to the
     * list, using the same filters as getData.
     */
    private void getMoreData() {
            showProcess();
            HttpUtils xUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String tokenId = AppConstants.TOKENINFO.getTokenId();
            params.addQueryStringParameter("tokenId", tokenId);
            if(!TextUtils.isEmpty(selCarNum.getText().toString().trim())){
                params.addQueryStringParameter("carId", selCarNum.getTag().toString().trim());}
            if(!TextUtils.isEmpty(selDriver.getText().toString().trim())){
                params.addQueryStringParameter("driverId", selDriver.getTag().toString().trim());}
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            // For example, with pageNum at 2 this asks for curPage=2.
            params.addQueryStringParameter("curPage", ""+pageNum);

            xUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_MAINTAIN_RECORD_LIST_BY_CONDITION, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject resObject = new JSONObject(result);
                        int code = resObject.optInt("code");
                        if (code == 200) {
                            JSONObject body = resObject.getJSONObject("body");
                            totalPage = body.optInt("totalPage");
                            JSONArray jsonArray = body.getJSONArray("list");

                            List<CarMaintenance> records = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), CarMaintenance.class);
                            stopProcess();
                            // An empty page leaves pageNum where it is and only shows a toast.
                            if(records!=null&&records.size()>0){
                                maintenanceList.addAll(records);
                                adapter.notifyDataSetChanged();
                            }else{
                                showCustomToast("没有更多数据了");
                            }
                        }
                        else {
                            stopProcess();
                            // Reverts the increment made in onLoadMore, so the next attempt asks
                            // for the same page again.
                            pageNum--;
                            showCustomToast(resObject.optInt("code")+" "+resObject.optString("message"));
                        }

                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    pageNum--;
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            pageNum = 1;
            // The refresh label shows local time as month-day and hour:minute:second.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // Runs straight away rather than when the request ends, so the header closes while the
        // request is still running and showProcess shows the loading.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // Example: after page 1 of a 3-page result, pageNum is 1 and totalPage is 3, so
            // pageNum becomes 2 and getMoreData asks for curPage=2; once pageNum reaches 3 only
            // the toast shows.
            if (pageNum < totalPage) {
                pageNum++;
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
     * Deletes one record with an HTTP DELETE that carries the token, user id and record id as
     * query parameters, and on a 200 code reloads page 1 through onRefresh.
     */
    private void doDelete(String id) {
        showProcess();
        HttpUtils xUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        String tokenId = AppConstants.TOKENINFO.getTokenId();
        params.addQueryStringParameter("tokenId", tokenId);
        String userId = AppConstants.TOKENINFO.getUserId();
        params.addQueryStringParameter("userId", userId);
        params.addQueryStringParameter("id", id);

        xUtils.send(HttpRequest.HttpMethod.DELETE, Config.CAR_DELETE_MAINTAIN_RECORD, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The progress indicator is hidden before parsing, so an unreadable reply cannot
                // leave it on screen.
                stopProcess();
                Log.d("Info", "car do delete***" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
                    if (jsonObject.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        // onRefresh checks the network again and resets pageNum before calling
                        // getData.
                        onRefresh();
                    } else {
                        showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }
        });
    }
    /**
     * Fetches every car of the current college and rebuilds carNums and carIds in the same index
     * order as carNumList.
     */
    private  void getCarNumsData(){
        HttpUtils xUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        params.addQueryStringParameter("ps", "0");
        xUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_COLLEGE_ALL_BUS_CARNUM, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = responseInfo.result.toString();
                try {
                    JSONObject resObject = new JSONObject(result);
                    int code = resObject.optInt("code");
                    if (code == 200) {
                        JSONArray jsonArray = resObject.getJSONArray("body");

                        List<Car> records = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Car.class);
                        // If the reply has no cars, carNumList stays empty, which stops
                        // onViewClicked from opening the picker with the old arrays.
                        carNumList.clear();
                        if(records!=null&&records.size()>0){
                            carNumList.addAll(records);
                            // Both arrays are sized to the list; for example, three cars give
                            // carNums and carIds of length 3 with matching indexes.
                            carNums=new String[carNumList.size()];
                            carIds=new String[carNumList.size()];
                            for(int i=0;i<carNumList.size();i++){
                                carNums[i]=carNumList.get(i).getCarNum();
                                carIds[i]=carNumList.get(i).getId();
                            }
                        }
                    }
                    else {
                        showCustomToast(resObject.optInt("code")+" "+resObject.optString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

                showCustomToast("获取车牌号数据失败,稍后请重试");
            }
        });
    }
    /**
     * Works like getCarNumsData but for drivers, filling driverNames and driverIds at matching
     * indexes.
     */
    private  void getDriverData(){
        HttpUtils xUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        params.addQueryStringParameter("tDriver", "1");
        xUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_COLLEGE_ALL_BUS_DRIVER, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = responseInfo.result.toString();
                try {
                    JSONObject resObject = new JSONObject(result);
                    int code = resObject.optInt("code");
                    if (code == 200) {
                        JSONArray jsonArray = resObject.getJSONArray("body");

                        List<Driver> records = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Driver.class);
                        // An empty reply leaves driverList empty, which keeps the driver picker
                        // closed.
                        driverList.clear();
                        if(records!=null&&records.size()>0){
                            driverList.addAll(records);
                            driverNames=new String[driverList.size()];
                            driverIds=new String[driverList.size()];
                            for(int i=0;i<driverList.size();i++){
                                driverNames[i]=driverList.get(i).getName();
                                driverIds[i]=driverList.get(i).getId();
                            }
                        }
                    }
                    else {
                        showCustomToast(resObject.optInt("code")+" "+resObject.optString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

                showCustomToast("获取驾驶员数据失败,稍后请重试");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_btn: {
                startActivity(new Intent(context, MaintenanceAddActivity.class));
                break;
            }
        }
    }
    /**
     * Turns each CarMaintenance in the shared list into one row, reading the list but never
     * changing it.
     */
    class MaintenanceListAdapter extends BaseAdapter{
        private Context context;
        public MaintenanceListAdapter(Context context, List<CarMaintenance> list) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        private LayoutInflater inflater = null;
        private List<CarMaintenance> list;

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // Two row types let the swipe menu differ between the user's own records and other
            // people's.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // The record's userId is compared with the logged-in user's id: a match gives type 0,
            // which can be swiped to delete, and anything else gives type 1.
            if (list.get(position).getUserId().equals(AppConstants.TOKENINFO.getUserId())) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // A new holder is made on every call, but a recycled view swaps it for the holder
            // stored in its tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.maintenance_list_item, viewGroup,false);
                holder.order = (TextView) convertView.findViewById(R.id.tv_order);
                holder.carNum = (TextView) convertView.findViewById(R.id.tv_carNum);
                holder.driver = (TextView) convertView.findViewById(R.id.tv_driver);
                holder.currentKm = (TextView) convertView.findViewById(R.id.tv_current_km);
                holder.maintainKm = (TextView) convertView.findViewById(R.id.tv_maintain_km);
                holder.fee = (TextView) convertView.findViewById(R.id.tv_fee);
                holder.nextDate = (TextView) convertView.findViewById(R.id.tv_next_maintain_date);
                holder.date = (TextView) convertView.findViewById(R.id.tv_maintain_date);
                holder.date = (TextView) convertView.findViewById(R.id.tv_maintain_date);
                holder.needMaintain= (ImageView) convertView.findViewById(R.id.iv_need_maintain);
                // Storing the holder as the tag means findViewById runs only when a row is first
                // inflated.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CarMaintenance item = list.get(position);
            // Row numbers start at one, so position 0 shows 1.
            holder.order.setText((position + 1) + "");
            holder.carNum.setText(Html.fromHtml("<font color=#666666 >车牌: </font>" + "<font color=#333333 >" + item.getCarNum() + "</font>"));
            holder.driver.setText(Html.fromHtml("<font color=#666666 >驾驶员: </font>" + "<font color=#333333 >" + item.getDriverName() + "</font>"));
            holder.currentKm.setText(Html.fromHtml("<font color=#666666 >当前里程: </font>" + "<font color=#333333 >" + item.getThisReading() + "km</font>"));
            holder.maintainKm.setText(Html.fromHtml("<font color=#666666 >保养公里: </font>" + "<font color=#333333 >" + item.getMainKm() + "km</font>"));
            // The '#.00' pattern drops the leading zero for amounts under one: 0.5 formats as
            // '.50', which the check below turns into '0.50', while 12.3 gives '12.30' unchanged.
            DecimalFormat decimalFormat = new DecimalFormat("#.00");
            String feeText = decimalFormat.format(item.getFee());
            holder.fee.setText(Html.fromHtml("<font color=#666666 >费用: </font>" + "<font color=#FD2524 >¥"+(feeText.startsWith(".")?"0"+feeText:feeText)+ "</font>"));
            holder.nextDate.setText(Html.fromHtml("<font color=#666666 >预计保养日期: </font>" + "<font color=#333333 >" + (!TextUtils.isEmpty(item.getNextDate())?item.getNextDate():"") + "</font>"));
            // Keeps only the first ten characters of createTime, the date part of a date-time
            // string; this needs any non-empty value to be at least ten characters long.
            holder.date.setText(Html.fromHtml("<font color=#666666 >保养时间: </font>" + "<font color=#333333 >" + (!TextUtils.isEmpty(item.getCreateTime())?item.getCreateTime().substring(0,10):"")  + "</font>"));
            // The icon is set to hidden as well as shown because a recycled row keeps the
            // visibility left by the record it last showed.
            if(item.isNeedMaintain()){
                holder.needMaintain.setVisibility(View.VISIBLE);
            }else{
                holder.needMaintain.setVisibility(View.GONE);
            }
            return convertView;
        }
        /**
         * Holds the child views of one row, cached so that rebinding a recycled row needs no
         * lookups.
         */
        class ViewHolder {
            public TextView order;
            public TextView carNum;
            public TextView driver;
            public TextView time;
            public TextView currentKm;
            public TextView maintainKm;
            public TextView fee;
            public TextView nextDate;
            public TextView date;
            public ImageView needMaintain;
        }
    }
    @OnClick({R.id.btn_do_search,R.id.btn_search,R.id.sel_car_num, R.id.sel_driver})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_do_search:
                // The panel is hidden before reloading, and getData reads the filters from the
                // selectors' current text and tags.
                searchLay.setVisibility(View.GONE);
                getData();
                break;
            case R.id.btn_search:
                if(searchLay.getVisibility()==View.GONE){
                    searchLay.setVisibility(View.VISIBLE);
                }else{
                    searchLay.setVisibility(View.GONE);
                }
                break;
            case R.id.sel_car_num:
                if(carNumList.size()>0){
                    // The labels and ids go in as parallel arrays with the target view, and
                    // getData later reads the chosen car id from selCarNum's tag.
                    showSelectDialog(carNums,carIds,selCarNum);
                }else{
                    showCustomToast("不存在可选的车牌号");
                }
                break;
            case R.id.sel_driver:
                if(driverList.size()>0){
                    // Same pattern for drivers, with getData reading the driver id from
                    // selDriver's tag.
                    showSelectDialog(driverNames,driverIds,selDriver);
                }else{
                    showCustomToast("不存在可选的驾驶员");
                }
                break;
        }
    }
}
