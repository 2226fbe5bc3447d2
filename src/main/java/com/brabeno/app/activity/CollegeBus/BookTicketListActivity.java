/*
 * Lists scheduled bus runs for one college and filters them by start station, end station, date,
 * car number and driver. The launching Intent supplies the trip type (outType) and optional
 * starting filter values. onCreate sends background requests for the station, car and driver pick
 * lists, then initViews binds views, attaches text watchers and pre-fills the filters. Every
 * filter change, swap, pull-to-refresh and onResume calls getLinesData, which builds the query
 * from the current view texts and refills drList, the list BookListAdapter reads by reference.
 * Tapping a row opens one of two seat-booking screens chosen by outType.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.brabeno.app.activity.CollegeBus.model.Car;
import com.brabeno.app.activity.CollegeBus.model.Driver;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.CollegeBus.model.Station;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the list's refresh listener, so XSwipeMenuListView calls onRefresh on pull-down and
 * onLoadMore for the footer.
 */
public class BookTicketListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.title_text)
    TextView tvTitle;
    @Bind(R.id.list_view)
    XSwipeMenuListView listView;
    private BookListAdapter adapter;
    /**
     * Rows shown by the adapter; only the success path of getLinesData clears and refills it, and
     * the adapter holds this same instance, not a copy.
     */
    private List<DrivingRecord> drList = new ArrayList<DrivingRecord>();
    @Bind(R.id.start_stop)
    TextView startStop;
    @Bind(R.id.iv_switch)
    ImageView ivSwitch;
    @Bind(R.id.end_stop)
    TextView endStop;
    @Bind(R.id.tv_car_num)
    TextView tvCarNum;
    @Bind(R.id.tv_driver)
    TextView tvDriver;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.list_empty_lay)
    LinearLayout listEmptyLay;

    private MyCalendarDialog canlendarDialog;
    private List<Station> stationList = new ArrayList<Station>();
    /**
     * Station display names and ids, filled index for index by getStationsData; the one-slot
     * starting arrays stand until a non-empty station response arrives, and showSelectStations
     * checks stationList before offering them.
     */
    private String names [] = new String[1];;
    private String codes [] = new String[1];;
    private List<Car> carNumList = new ArrayList<Car>();
    /**
     * Car numbers are used both as the labels and as the values of the car picker.
     */
    private String carNums [] = new String[1];;
    private List<Driver> driverList = new ArrayList<Driver>();
    /**
     * Driver names are the labels and driverIds the matching values given to showSelectDialog;
     * getLinesData later sends tvDriver's tag as driverId.
     */
    private String driverNames [] = new String[1];;
    private String driverIds [] = new String[1];;
    /**
     * -1 means the Intent carried no outType, and onCreate then closes the screen; 0 picks
     * BookSeatActivity and the tDriver flag, any other value FreeRideBookSeatActivity and sDriver.
     */
    private int outTypeValue = -1;
    /**
     * While false, the five text watchers neither reload nor run the equal-station check; it is
     * cleared only around text set from code (prefill and swap).
     */
    private boolean textwatcherEnable = true;
    /**
     * Starting filter values from the Intent; getStringExtra returns null for absent extras, which
     * the TextUtils.isEmpty checks in initViews accept.
     */
    private String startStr = "";
    private String endStr = "";
    private String dateStr = "";
    private String carNumStr = "";
    private String driverStr = "";
    private String driverNameStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_ticket_list);
        Intent intent = getIntent();
        // A missing extra yields -1, which the branch below treats as a bad launch.
        outTypeValue = intent.getIntExtra("outType",-1);
        startStr = intent.getStringExtra("start");
        endStr = intent.getStringExtra("end");
        dateStr = intent.getStringExtra("date");
        carNumStr = intent.getStringExtra("carNum");
        driverStr = intent.getStringExtra("driver");
        driverNameStr = intent.getStringExtra("driverName");
        if(outTypeValue!=-1){
            // These three requests are asynchronous, so the pick arrays may still hold their
            // one-slot placeholders after initViews returns; each click handler checks the backing
            // list size before opening a dialog.
            getStationsData();
            getCarNumsData();
            getDriverData();
            initViews();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including the first one after onCreate, which is
        // where the initial list load happens because the prefill in initViews runs with the
        // watchers muted.
        getLinesData();
    }

    private void initViews(){
        // Binding has to come first: the watchers, the prefill and the list setup below all use
        // the bound fields, and it also attaches the @OnClick handler.
        ButterKnife.bind(this);
        // outType 0 and every other value get different title texts.
        if(outTypeValue==0){
            tvTitle.setText("校车订座");
        }else{
            tvTitle.setText("搭顺车");
        }
        TimeUtils.getDateString();
        startStop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A start equal to the end is cleared (not while the fields are set in code), and
                // the clear fires this watcher again with empty text.
                if(textwatcherEnable&&!TextUtils.isEmpty(endStop.getText().toString())){
                    if(s.toString().equals(endStop.getText().toString())){
                        showCustomToast("起点站和终点站不能相同");
                        s.clear();
                        return;
                    }
                }
                if(textwatcherEnable)
                getLinesData();
            }
        });
        endStop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as on the start field: an end equal to the start is cleared, and the
                // cleared text passes through this watcher again and reloads.
                if(textwatcherEnable&&!TextUtils.isEmpty(startStop.getText().toString())){
                    if(s.toString().equals(startStop.getText().toString())){
                        showCustomToast("起点站和终点站不能相同");
                        s.clear();
                        return;
                    }
                }
                if(textwatcherEnable)
                    getLinesData();
            }
        });
        // The car, driver and date watchers have no cross-field rule; any change simply reloads
        // while watchers are enabled.
        tvCarNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(textwatcherEnable)
                getLinesData();
            }
        });
        tvDriver.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(textwatcherEnable)
                getLinesData();
            }
        });
        tvDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(textwatcherEnable)
                getLinesData();
            }
        });
        listView = (XSwipeMenuListView) findViewById(R.id.list_view);
        // Pull-down triggers onRefresh; the load-more footer is hidden, and onLoadMore only stops
        // it.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadNotShow();
        listView.setXListViewListener(this);

        // Because the adapter keeps a reference to drList, refilling drList and calling
        // notifyDataSetChanged is all that is needed to redraw the rows.
        adapter = new BookListAdapter(context,drList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's DrivingRecord is passed as the "dr" extra, so DrivingRecord must be
                // Parcelable or Serializable for putExtra to accept it.
                if(outTypeValue==0){
                    DrivingRecord dr = (DrivingRecord) parent.getItemAtPosition(position);
                    Intent intent = new Intent(context,BookSeatActivity.class);
                    intent.putExtra("dr",dr);
                    startActivity(intent);
                }else{
                    DrivingRecord dr = (DrivingRecord) parent.getItemAtPosition(position);
                    Intent intent = new Intent(context,FreeRideBookSeatActivity.class);
                    intent.putExtra("dr",dr);
                    startActivity(intent);

                }
            }
        });
        // Muted so that each setText below neither sends its own request nor clears the other
        // station field through the equal-station check; onResume loads once afterwards with all
        // fields in place.
        textwatcherEnable = false;
        if (!TextUtils.isEmpty(startStr))
            startStop.setText(startStr);
        if (!TextUtils.isEmpty(endStr))
            endStop.setText(endStr);
        if (!TextUtils.isEmpty(dateStr))
            tvDate.setText(dateStr);
        if (!TextUtils.isEmpty(carNumStr))
            tvCarNum.setText(carNumStr);
        // The driver filter is restored only when both the id and the name are given: the name is
        // shown and the id goes into the tag that getLinesData sends.
        if (!TextUtils.isEmpty(driverStr)
                && !TextUtils.isEmpty(driverNameStr)) {
            tvDriver.setText(driverNameStr);
            tvDriver.setTag(driverStr);
        }
        textwatcherEnable = true;
    }


    private void getLinesData() {
        // With no connection nothing is sent, a toast appears and the current rows stay on screen.
        if (NetworkState.hasInternet(this)) {
            // Every callback path below (success, non-200 code, JSON error, HTTP failure) calls
            // stopProcess to match this.
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            if (checkUserState()) {
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            }
            // The collegeId chosen in CollegeBusIndexActivity wins; when it is empty, the
            // logged-in user's own college is used.
            if(!TextUtils.isEmpty(CollegeBusIndexActivity.collegeId)){
                params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            }else{
                params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            }
            // A filter is added only when its view has text, so empty filters are left out of the
            // query instead of being sent blank.
            if(!TextUtils.isEmpty(startStop.getText().toString())){
                params.addQueryStringParameter("startStation",startStop.getText().toString());
            }
            if(!TextUtils.isEmpty(endStop.getText().toString())){
                params.addQueryStringParameter("endStation",endStop.getText().toString());
            }
            if(!TextUtils.isEmpty(tvCarNum.getText().toString())){
                params.addQueryStringParameter("carNum",tvCarNum.getText().toString());
            }
            if(!TextUtils.isEmpty(tvDriver.getText().toString())){
                // The driver filter sends the tag, not the shown name, so the tag must hold an id
                // whenever tvDriver has text.
                params.addQueryStringParameter("driverId",tvDriver.getTag().toString());
            }
            if(!TextUtils.isEmpty(tvDate.getText().toString())){
                params.addQueryStringParameter("date",tvDate.getText().toString());
            }
            // Every query asks for status 1; outType is then added only when it is not -1.
            params.addQueryStringParameter("status","1");
            if(outTypeValue != -1){
                params.addQueryStringParameter("outType", ""+outTypeValue);
            }
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_INDEX_GET_ORDER_SEAT_LIST, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    String result =  objectResponseInfo.result.toString();
                    try {
                        JSONObject rootObj = new JSONObject(result);
                        // Only code 200 counts as success; any other code is shown to the user
                        // together with the server message, and the rows are left unchanged.
                        if (rootObj.optInt("code") == 200) {
                            JSONArray arr = rootObj.getJSONArray("body");
                            List<DrivingRecord> list = JSONBuilder.getBuilder().jsonToObjects(arr.toString(), DrivingRecord.class);
                            stopProcess();
                            // Cleared before the check so that an empty or null result removes
                            // stale rows and shows the empty-state layout instead.
                            drList.clear();
                            if(list!=null&&list.size()>0){
                                listEmptyLay.setVisibility(View.GONE);
                                drList.addAll(list);
                            }else{
                                listEmptyLay.setVisibility(View.VISIBLE);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            showCustomToast(rootObj.optInt("code")+" "+rootObj.optString("message"));
                        }
                    } catch (JSONException e) {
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

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            // The refresh header shows the time of this pull in month-day hour:minute:second form.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            //加载数据
            getLinesData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // Stopped right away, not in the request callback, so the header closes independently of
        // the request; the progress display from getLinesData covers the wait.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // The load-more footer is hidden in initViews, so this only ends any load state; the list
        // is never paged.
        listView.stopLoadMore();
    }

    @OnClick({R.id.tv_date, R.id.tv_driver, R.id.start_stop, R.id.iv_switch, R.id.end_stop, R.id.tv_car_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_date:
                showDateSelecterNormal(tvDate);
                break;
            case R.id.tv_driver:
                // Checks driverList instead of the arrays because the arrays keep a one-slot
                // placeholder until drivers arrive.
                if (driverList.size() > 0) {
                    showSelectDialog(driverNames, driverIds, tvDriver);
                } else {
                    showCustomToast("不存在可选的驾驶员");
                }
                break;
            case R.id.start_stop:
                showSelectStations(startStop);
                break;
            // Reloads and the equal-station check are off during the swap, then one explicit
            // reload follows.
            case R.id.iv_switch:
                textwatcherEnable = false;
                // Saved before the start text is overwritten by the end text on the next line.
                String startstr = startStop.getText().toString();
                startStop.setText(endStop.getText().toString());
                endStop.setText(startstr);
                textwatcherEnable = true;
                getLinesData();
                break;
            case R.id.end_stop:
                showSelectStations(endStop);
                break;
            case R.id.tv_car_num:
                if (carNumList.size() > 0) {
                    // Labels and values are the same array, so the picked car number itself
                    // becomes tvCarNum's text.
                    showSelectDialog(carNums,carNums,tvCarNum);
                } else {
                    showCustomToast("不存在可选的车牌号");
                }
                break;
            default:
        }
    }

    private void showSelectStations(TextView clckTv){
        // An empty or failed station response leaves stationList empty, and then no dialog is
        // shown, even though names and codes may still hold older entries.
        if(stationList!=null&&stationList.size()>0){
            showSelectDialog(names,codes,clckTv);
        }else{
            showCustomToast("不存在可选的站点");
        }
    }

    /**
     * Opens a calendar seeded with the text of the view with clickId; the chosen day is written
     * back as year-month-day and the list reloads.
     */
    private void pickDate(int clickId) {
        final TextView tv = (TextView) findViewById(clickId);
        canlendarDialog = new MyCalendarDialog(this, tv.getText().toString(), new OnChooseListener() {
            @Override
            public void onDaySelecte(int day, int month, int year, String week) {
                Log.i("info", " dialog=" + canlendarDialog);
                if (canlendarDialog != null) {
                    canlendarDialog.dismiss();
                }
                // Month and day are zero-padded to two digits: for example month 3 and day 7
                // become "03" and "07", joined with dashes after the year.
                String dateStr = year + "-" + (month < 10 ? "0" + month : "" + month) + "-" + (day < 10 ? "0" + day : "" + day);
                // When compareDateByString(today, chosen) returns -1, the field is set to today's
                // date string instead of the chosen one.
                if (!TextUtils.isEmpty(dateStr)
                        && DateTimePicker.compareDateByString(TimeUtils.getDateString(), dateStr) == -1) {
                    showCustomToast("日期不能早于当前日期");
                    tv.setText(TimeUtils.getDateString());
                } else {
                    tv.setText(dateStr);
                }
                getLinesData();
            }
        });
        canlendarDialog.show();
    }

    /**
     * On success, replaces stationList and rebuilds names and codes in the same order, so index i
     * of both arrays describes the same station for showSelectDialog.
     */
    private void getStationsData() {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        if(!TextUtils.isEmpty(CollegeBusIndexActivity.collegeId)){
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        }else{
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        }
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_ALL_STATION, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                String result =  objectResponseInfo.result.toString();
                try {
                    JSONObject rootObj = new JSONObject(result);
                    if (rootObj.optInt("code") == 200) {
                        JSONArray arr = rootObj.getJSONArray("body");
                        List<Station> list = JSONBuilder.getBuilder().jsonToObjects(arr.toString(), Station.class);
                        stationList.clear();
                        // An empty result clears stationList but does not rebuild the arrays; the
                        // size check in showSelectStations keeps the old arrays from being
                        // offered.
                        if(list!=null&&list.size()>0){
                            stationList.addAll(list);
                            names = new String[stationList.size()];
                            codes = new String[stationList.size()];
                            for (int i = 0; i < stationList.size(); i++) {
                                names[i] = stationList.get(i).getStation();
                                codes[i] = stationList.get(i).getId();
                            }
                        }
                    } else {
                        showCustomToast(rootObj.optInt("code")+" "+rootObj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast("获取站点数据失败,稍后请重试");
            }
        });
    }

    private void getCarNumsData() {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        if(!TextUtils.isEmpty(CollegeBusIndexActivity.collegeId)){
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        }else{
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        }
        // The trip type is sent under the key "ps", so the car list depends on outType.
        params.addQueryStringParameter("ps", "" + outTypeValue);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_COLLEGE_ALL_BUS_CARNUM, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                String result =  objectResponseInfo.result.toString();
                try {
                    JSONObject rootObj = new JSONObject(result);
                    if (rootObj.optInt("code") == 200) {
                        JSONArray arr = rootObj.getJSONArray("body");
                        List<Car> list = JSONBuilder.getBuilder().jsonToObjects(arr.toString(), Car.class);
                        // Same replace-then-rebuild pattern as stations: carNums is rebuilt only
                        // for a non-empty result, and the tv_car_num click checks carNumList.
                        carNumList.clear();
                        if(list!=null&&list.size()>0){
                            carNumList.addAll(list);
                            carNums = new String[carNumList.size()];
                            for (int i = 0; i < carNumList.size(); i++) {
                                carNums[i] = carNumList.get(i).getCarNum();
                            }
                        }
                    } else {
                        showCustomToast(rootObj.optInt("code")+" "+rootObj.optString("message"));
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

    private void getDriverData() {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        if(!TextUtils.isEmpty(CollegeBusIndexActivity.collegeId)){
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        }else{
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        }
        // outType selects which driver flag is sent: tDriver for 0, sDriver for any other value.
        if(outTypeValue==0){
            params.addQueryStringParameter("tDriver","1"); //校车司机
        }else{
            params.addQueryStringParameter("sDriver","1"); //搭顺车司机
        }
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_COLLEGE_ALL_BUS_DRIVER, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                String result =  objectResponseInfo.result.toString();
                try {
                    JSONObject rootObj = new JSONObject(result);
                    if (rootObj.optInt("code") == 200) {
                        JSONArray arr = rootObj.getJSONArray("body");
                        List<Driver> list = JSONBuilder.getBuilder().jsonToObjects(arr.toString(), Driver.class);
                        // driverNames and driverIds are rebuilt together and in list order, so a
                        // name and its id share an index.
                        driverList.clear();
                        if(list!=null&&list.size()>0){
                            driverList.addAll(list);
                            driverNames = new String[driverList.size()];
                            driverIds = new String[driverList.size()];
                            for (int i = 0; i < driverList.size(); i++) {
                                driverNames[i] = driverList.get(i).getName();
                                driverIds[i] = driverList.get(i).getId();
                            }
                        }
                    } else {
                        showCustomToast(rootObj.optInt("code")+" "+rootObj.optString("message"));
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

    /**
     * Renders one DrivingRecord per row from the list given to the constructor, which is drList
     * itself.
     */
    class BookListAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;

        private Context context;
        private List<DrivingRecord> list;

        public BookListAdapter(Context context,List<DrivingRecord> list) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return  list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Caches a row's child views in the row's tag, so a recycled row skips the findViewById
         * lookups.
         */
        class ViewHolder {
            public ImageView pic;
            public ImageView tmpIco;
            public TextView runningNum;
            public TextView status;
            public TextView startStop;
            public TextView endStop;
            public TextView startTime;
            public TextView carNum;
            public TextView driver;
            public TextView viaStation;
            public TextView duration;
            public TextView seatCnts;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            // A new row is inflated only when no recycled view is given; otherwise the cached
            // holder is taken from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.running_status_list_item, parent, false);
                holder.pic = (ImageView) convertView.findViewById(R.id.bus_pic);
                holder.tmpIco = (ImageView) convertView.findViewById(R.id.tmp_task_ico);
                holder.runningNum = (TextView) convertView.findViewById(R.id.tv_running_num);
                holder.startStop = (TextView) convertView.findViewById(R.id.start_stop);
                holder.endStop = (TextView) convertView.findViewById(R.id.end_stop);
                holder.duration = (TextView) convertView.findViewById(R.id.duration);
                holder.status = (TextView) convertView.findViewById(R.id.status);
                holder.startTime = (TextView) convertView.findViewById(R.id.start_time);
                holder.carNum = (TextView) convertView.findViewById(R.id.car_num);
                holder.driver = (TextView) convertView.findViewById(R.id.driver);
                holder.viaStation = (TextView) convertView.findViewById(R.id.via_station);
                holder.seatCnts = (TextView) convertView.findViewById(R.id.seat_cnts);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            DrivingRecord dr = list.get(position);
            String picStr = "";
            // Any exception while reading the first image's large URL (no image list, empty list,
            // missing size) is caught and leaves picStr empty, so the row falls back to
            // default_pic.
            try {
                ImageContainer ic = dr.getImage().get(0);
                picStr = ic.getLarge().getUrl();
            }catch (Exception e){
                e.printStackTrace();
            }
            if(!TextUtils.isEmpty(picStr)){
                ImageLoader.getInstance().displayImage(picStr,holder.pic, App.getImageLoaderDisplayOpition());
            }else{
                holder.pic.setImageResource(R.drawable.default_pic);
            }
            // The type icon is made visible and chosen by outType here; a full run replaces it
            // further down with the seat-full icon.
            holder.tmpIco.setVisibility(View.VISIBLE);
            // Only outType "0" shows the duration view with the cost time; other types hide it and
            // clear its text so a recycled row shows no old value.
            if(dr.getOutType().equals("0")){
                holder.tmpIco.setImageResource(R.drawable.car_bus_left_ico);
                holder.duration.setVisibility(View.VISIBLE);
                holder.duration.setText(dr.getCostTime()+"分钟");
                holder.startTime.setText(dr.getRealStartTime());
                holder.startTime.setText(dr.getDate()+" "+dr.getStartTime());
            }else{
                holder.tmpIco.setImageResource(R.drawable.car_fr_left_ico);
                holder.duration.setVisibility(View.GONE);
                holder.duration.setText("");
                holder.startTime.setText(dr.getDate()+" "+dr.getStartTime());
            }
            holder.runningNum.setText("班次:"+dr.getRunningNum());
            holder.startStop.setText(dr.getStartStation());
            holder.endStop.setText(dr.getEndStation());
            holder.carNum.setText(dr.getCarNum()+"/"+dr.getRealSeatsCount()+"座");
            holder.driver.setText(dr.getDriverName());
            // Only the stations between the first and the last entry are shown: for example,
            // "A,B,C,D" splits into 4 parts and shows "B,C", while "A,B" has only 2 parts and
            // leaves the view invisible.
            if(!TextUtils.isEmpty(dr.getViaStation())){
                String viaStation = dr.getViaStation();
                if(viaStation.split(",").length>2){
                    holder.viaStation.setVisibility(View.VISIBLE);
                    holder.viaStation.setText(Html.fromHtml("<font color=#333333 >途经站: </font>" +
                            "<font color=#666666 >"+viaStation.substring(viaStation.indexOf(",")+1,viaStation.lastIndexOf(","))+"</font>"));
                }else{
                    holder.viaStation.setText("");
                    holder.viaStation.setVisibility(View.INVISIBLE);
                }
            }else{
                holder.viaStation.setVisibility(View.GONE);
            }
            // A run counts as full only when the booked count equals the seat count exactly; then
            // the seat text turns red and the full icon overrides the type icon.
            if(dr.getAlreadyBookCount()==dr.getRealSeatsCount()){
                holder.tmpIco.setImageResource(R.drawable.car_seat_full_ico);
                holder.seatCnts.setText(Html.fromHtml("<font color=#ff0000 >"+dr.getAlreadyBookCount()+"/"+dr.getRealSeatsCount()+"</font>"));
            }else{
                holder.seatCnts.setText(dr.getAlreadyBookCount()+"/"+dr.getRealSeatsCount());
            }
            // Visibility and background are reset before the switch because a recycled row may
            // still have a hidden badge or the gray background from the record it showed before.
            holder.status.setVisibility(View.VISIBLE);
            convertView.setBackgroundResource(R.drawable.white_rect_bg_shape);
            // Status 0 hides the badge, and status 1 also turns the row background gray; statuses
            // 2 to 5 each set their own badge image.
            switch (dr.getStatus()){
                case 0:
                    holder.status.setVisibility(View.GONE);
                    break;
                case 1: // ready for confirm
                    holder.status.setBackgroundResource(R.drawable.car_ready_confirm_ico);
                    convertView.setBackgroundResource(R.drawable.gray_rect_bg_shape);
                    break;
                case 2: // confirmed
                    holder.status.setBackgroundResource(R.drawable.car_confirmed_ico);
                    break;
                case 3: // tasking
                    holder.status.setBackgroundResource(R.drawable.car_tasking_ico);
                    break;
                case 4: // done
                    holder.status.setBackgroundResource(R.drawable.car_done_ico);
                    break;
                case 5: // canceled
                    holder.status.setBackgroundResource(R.drawable.car_canceled_ico);
                    break;
                default:
            }
            return convertView;
        }
    }
}
