/*
 * Publishes a ride-share departure for the user's car. It loads the car and its seat plan,
 * collects an ordered list of stops, a leave time, a pick-up place and a remark, and posts them as
 * one JSON record. onCreate binds the views and starts two GET requests. One fills the station
 * name and id arrays used by the stop picker; the other fills the car header and builds
 * SeatGridAdapter over the seat list. Clicks go through onViewClicked, where btn_action runs
 * validate, which fills slist from the stop fields. Only when every check passes does
 * doFreeRideDispatch read slist and the seats ticked in selectedRemainSeats; with an existing
 * record, the same button asks to cancel through doDelete.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.CollegeBus.model.Carpool;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.CollegeBus.model.Seat;
import com.brabeno.app.activity.CollegeBus.model.Station;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.WarpGridView;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布顺风车出车
 */
public class FreeRideDispatchActivity extends NormalActivity {
    @Bind(R.id.car_pic)
    ImageView carPic;
    @Bind(R.id.car_plate)
    TextView carPlate;
    @Bind(R.id.car_category)
    TextView carCategory;
    @Bind(R.id.car_color)
    TextView carColor;
    @Bind(R.id.btn_insurance)
    TextView btnInsurance;
    @Bind(R.id.car_brand)
    TextView carBrand;
    @Bind(R.id.car_driver)
    TextView carDriver;
    @Bind(R.id.stop_tv_1)
    TextView stopEt1;
    @Bind(R.id.stop1_btn)
    ImageButton stop1Btn;
    @Bind(R.id.stop_tv_2)
    TextView stopEt2;
    @Bind(R.id.stop2_btn)
    ImageButton stop2Btn;
    @Bind(R.id.stop_container)
    LinearLayout newStopContainer;
    @Bind(R.id.add_stop_lay)
    LinearLayout addStopLay;
    @Bind(R.id.tv_leave_time)
    TextView tvLeaveTime;
    @Bind(R.id.ll_leave_time)
    LinearLayout llLeaveTime;
    @Bind(R.id.et_position)
    EditText etPosition;
    @Bind(R.id.et_remark)
    EditText etRemark;
    @Bind(R.id.saled_cnt)
    TextView saledCnt;
    @Bind(R.id.seleted_cnt)
    TextView seletedCnt;
    @Bind(R.id.un_saled_cnt)
    TextView unSaledCnt;
    @Bind(R.id.seat_grid)
    WarpGridView seatGrid;
    @Bind(R.id.btn_action)
    TextView btnAction;

    /**
     * Holds the stations from the last successful station fetch; names and codes are parallel
     * arrays built from it, so index i in both describes stationList entry i.
     */
    private List<Station> stationList = new ArrayList<Station>();
    /**
     * Starts as a one-slot array and is replaced only when the fetch returns stations, so
     * showSelectStations checks stationList, not these arrays, before opening the picker.
     */
    private String[] names =new String[1];
    private String[] codes =new String[1];
    /**
     * Counts the extra stop rows in newStopContainer: it goes up on add and down on delete, and
     * checkStationItems skips the container while it is zero.
     */
    private int newStopCount = 0;
    /**
     * Ordered stop names: the first fixed stop, the second fixed stop, then each added row.
     * checkStationItems rebuilds it, a failed stop check clears it, and doFreeRideDispatch reads
     * it for the start, end and via stations.
     */
    private List<String> slist = new ArrayList<String>();
    /**
     * Replaced by the server's seat list on load; the adapter renders this same list, and
     * doFreeRideDispatch marks the ticked seats in it before sending.
     */
    private List<Seat> seatList = new ArrayList<Seat>();//所有座位
    private List<Seat> selectedRemainSeats = new ArrayList<Seat>();//当前正在使用勾选未卖座位
    /**
     * Set from the car info response; while it is null, validate stops at its first check and the
     * insurance button shows a toast.
     */
    private Car car = null;
    /**
     * When non-null, btn_action offers cancellation instead of publishing, and doDelete reads the
     * record id from it.
     */
    private DrivingRecord dRec = null;
    /**
     * getView reads this to decide whether seats can be ticked, so it must be set before the seat
     * adapter first draws; initViews computes it before starting the requests.
     */
    private boolean hasReservePermission=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_ride_dispatch);
        // Keeps the keyboard hidden on entry, so etPosition and etRemark do not open it until they
        // are touched.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initViews();
    }

    private void initViews() {
        // Binding comes first because both request callbacks write into the bound views.
        ButterKnife.bind(this);
        hasReservePermission=judgePermission(ResourceId.CAR_RESERVE_SEAT_MANAGE_OPERATE);
        getStationsData();
        getFreeRideCarInfos();
    }

    @OnClick({R.id.add_stop_lay, R.id.stop1_btn, R.id.stop2_btn, R.id.stop_tv_1, R.id.stop_tv_2, R.id.btn_insurance, R.id.ll_leave_time, R.id.btn_action})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The text and the arrow of a fixed stop open the same picker, which writes the chosen
            // station into that stop's TextView.
            case R.id.stop_tv_1:
            case R.id.stop1_btn:
                showSelectStations(stopEt1);
                break;
            case R.id.stop_tv_2:
            case R.id.stop2_btn:
                showSelectStations(stopEt2);
                break;
            case R.id.add_stop_lay:
                // After the increment, the row id and the delete icon's tag both take newStopCount
                // - 1, so the first added row gets 0. The delete listener removes the icon's own
                // parent row. Hints count from 3 because stops 1 and 2 are the fixed
                // fields.
                newStopCount++;
                // 新建组合ui
                final LinearLayout newLay = new LinearLayout(context);
                // 以最大的id最为ViewId
                newLay.setId(newStopCount - 1);
                Log.i("info", "setid=" + (newStopCount - 1));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, dp2px(50));
                lp.setMargins(0, 0, 0, dp2px(1));
                newLay.setLayoutParams(lp);
                newLay.setPadding(15, 0, 5, 0);
                newLay.setGravity(Gravity.CENTER_VERTICAL);
                newLay.setBackgroundColor(Color.parseColor("#ffffff"));

                // The delete icon is the row's first child, so its parent is the whole row, which
                // the delete listener removes.
                ImageView ivDel = new ImageView(context);
                ivDel.setBackgroundResource(R.drawable.icon_delete);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                ivDel.setLayoutParams(lp1);
                ivDel.setTag(newStopCount - 1);
                ivDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 删除新建控件
                        LinearLayout rv = (LinearLayout) v.getParent();
                        newStopContainer.removeView(rv);
                        newStopCount--;
                        // The remaining rows are renumbered by position: with three added rows,
                        // deleting the first leaves two rows with hints 3 and 4. Only the row's
                        // TextView matches here, because the delete icon and the ImageButton are
                        // ImageViews.
                        for (int i = 0; i < newStopContainer.getChildCount(); i++) {
                            LinearLayout tmp = (LinearLayout) newStopContainer.getChildAt(i);
                            for (int j = 0; j < tmp.getChildCount(); j++) {
                                View view = tmp.getChildAt(j);
                                if (view instanceof TextView) {
                                    ((TextView) view).setHint("请选择站点" + (i + 3));
                                }
                            }
                        }
                    }
                });

                final TextView etNew = new TextView(context);
                etNew.setGravity(Gravity.CENTER_VERTICAL);
                etNew.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                etNew.setTextColor(Color.parseColor("#333333"));
                etNew.setSingleLine(false);
                // The length filter caps the text this view can hold at 200 characters.
                etNew.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
                etNew.setEllipsize(TextUtils.TruncateAt.END);
                etNew.setHint("请选择站点" + (newStopCount + 2));
                etNew.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSelectStations(etNew);
                    }
                });
                // Zero width with weight 1 lets the text take all the space left between the
                // delete icon and the arrow button.
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT,1f);
                lp2.gravity = Gravity.CENTER_VERTICAL;
                lp2.setMargins(dp2px(10), 0, dp2px(5), 0);
                etNew.setLayoutParams(lp2);

                // The arrow opens the same picker as tapping the text, and the pick is written
                // into this row's TextView.
                ImageButton ib = new ImageButton(context);
                ib.setLayoutParams(new LinearLayout.LayoutParams(dp2px(35), dp2px(35)));
                ib.setBackgroundResource(R.drawable.title_back);
                ib.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSelectStations(etNew);
                    }
                });
                // Children are added in the order icon, text, arrow, so the delete listener's
                // parent lookup lands on this row. checkStationItems and the renumbering loop find
                // the text by its type.
                newLay.addView(ivDel);
                newLay.addView(etNew);
                newLay.addView(ib);

                newStopContainer.addView(newLay);
                break;
            case R.id.ll_leave_time:
                // The picker fills tvLeaveTime, whose text validate compares with the current time
                // and doFreeRideDispatch later cuts into a date and a time.
                showDateTimeSelecterAfterNow(tvLeaveTime);
                break;
            case R.id.btn_action:
                // With no existing record, the button publishes after validation; otherwise it
                // asks through a confirm dialog whether to cancel.
                if (dRec==null) {
                    validate();
                } else {
                    CustomDialog(context,"提示","是否取消出车？",0);
                    // Handlers are attached to okButton and cancelButton after CustomDialog is
                    // called, and each path dismisses dialog itself.
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doDelete(dRec.getCarId());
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
            case R.id.btn_insurance:
                // The insurance list needs the car id, so it opens only after the car info
                // response has set car.
                if (car!=null) {
                    startActivity(new Intent(context, CarInsuranceListActivity.class)
                    .putExtra("carId",car.getId()));
                } else {
                    showCustomToast("车辆id不存在");
                }
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, each failure with its own toast.
     * checkStationItems must run before the size and neighbour checks because it rebuilds slist,
     * which those checks and doFreeRideDispatch read; a failed stop check empties slist again.
     */
    private void validate() {
        if (car == null) {
            showCustomToast("未获取到车辆信息");
        } else if (TextUtils.isEmpty(tvLeaveTime.getText().toString())) {
            showCustomToast("出车时间不能为空");
        } else if (DateTimePicker.compareDateTimeByString(TimeUtils.getTimeString(),tvLeaveTime.getText().toString())<=0) {
            showCustomToast("出车时间应晚于当前时间");
        } else if (TextUtils.isEmpty(stopEt1.getText().toString()) || TextUtils.isEmpty(stopEt2.getText().toString())) {
            showCustomToast("途经站至少要设置两个站点");
        } else if (!checkStationItems()) {
            showCustomToast("途经站点名称不能为空");
        } else if ((slist.size() == 2) && stopEt1.getText().toString().equals(stopEt2.getText().toString())) {
            showCustomToast("起止站名称不能相同");
        } else if (!checkDuplicateStationItems()) {
            showCustomToast("相邻站点名称不能相同");
        } else if (TextUtils.isEmpty(etPosition.getText().toString())) {
            showCustomToast("乘车地点不能为空");
        }else {
            doFreeRideDispatch();
        }
    }

    /**
     * 获取所有站点信息
     *
     */
    private void getStationsData() {
        // Runs without a network check, and its empty onFailure leaves stationList unchanged,
        // which means empty on first load, so the picker then reports that no stations exist.
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId",CollegeBusIndexActivity.collegeId);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_ALL_STATION, params,
                new RequestCallBack<Object>(){
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String result = responseInfo.result.toString();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Only code 200 replaces the stations; any other code shows the code
                            // and message.
                            if (jsonObject.optInt("code")==200) {
                                JSONArray array = jsonObject.getJSONArray("body");
                                List<Station> lists = JSONBuilder.getBuilder().jsonToObjects(array.toString(),
                                        Station.class);
                                // The list is cleared before the null check, so an empty body
                                // empties stationList while names and codes keep their old
                                // contents. The stationList guard in showSelectStations keeps
                                // those old arrays out of the picker.
                                stationList.clear();
                                if (lists != null && lists.size() > 0) {
                                    stationList.addAll(lists);
                                    names = new String[stationList.size()];
                                    codes = new String[stationList.size()];
                                    for (int i = 0; i < stationList.size(); i++) {
                                        names[i] = stationList.get(i).getStation();
                                        codes[i] = stationList.get(i).getId();
                                    }
                                }
                            } else {
                                showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
        });
    }

    /**
     * 显示可选择的站点列表
     *
     * @param te 选择结果显示的控件
     */
    private void showSelectStations(final TextView te) {
        if (stationList!=null && stationList.size()>0) {
            showSelectDialog(names,codes,te);
        } else {
            showCustomToast("不存在可选的站点");
        }
    }

    /**
     * 检查所有站点
     *
     * @return true + validate
     */
    private boolean checkStationItems() {
        // Builds slist from the two fixed stops, then from each added row's text in container
        // order; only the row's TextView is read, since the icon and the ImageButton are
        // ImageViews. Returns false and empties slist at the first added row whose trimmed text is
        // empty. The fixed stops are not trimmed here; validate has already checked that they are
        // not empty.
        slist.clear();
        slist.add(stopEt1.getText().toString());
        slist.add(stopEt2.getText().toString());
        if (newStopCount != 0) {
            for (int i = 0; i < newStopContainer.getChildCount(); i++) {
                LinearLayout tmp = (LinearLayout) newStopContainer.getChildAt(i);
                for (int j = 0; j < tmp.getChildCount(); j++) {
                    View view = tmp.getChildAt(j);
                    if (view instanceof TextView) {
                        String sta = ((TextView) view).getText().toString().trim();
                        if ("".equals(sta)) {
                            slist.clear();
                            return false;
                        } else {
                            slist.add(sta);
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * 相邻站点名称检查
     */
    private boolean checkDuplicateStationItems() {
        // Compares each stop with the one before it, starting from an empty string. For A, B, B it
        // returns false at the third entry; for A, B, A it returns true. Iterating over a copy
        // keeps the loop apart from the clear on failure.
        List<String> list = new ArrayList<String>();
        list.addAll(slist);
        String tmp = "";
        for (String s : list) {
            if (s.equals(tmp)) {
                slist.clear();
                return false;
            } else {
                tmp = s;
            }
        }
        return true;
    }

    /**
     * 添加当前正在使用中的行程中选中的座位
     *
     * @param seat
     */
    private void addRemainSeat(Seat seat) {
        // Membership goes by Seat.equals, so a seat ticked twice is kept once.
        if (!selectedRemainSeats.contains(seat)) {
            selectedRemainSeats.add(seat);
        }
    }

    /**
     * 取消选定的座位
     *
     * @param seat
     */
    private void removeRemainSeat(Seat seat) {
        // Unticking a seat that is not in the list changes nothing.
        if (selectedRemainSeats.contains(seat)) {
            selectedRemainSeats.remove(seat);
        }
    }

    /**
     * 获取座位相关信息
     *
     */
    private void getFreeRideCarInfos() {
        // Without a network, only a toast is shown, and car and the seat grid stay empty.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            // Cache expiry 0 makes this GET fetch fresh seat data rather than a cached response.
            httpUtils.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId",CollegeBusIndexActivity.collegeId);

            httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_FREE_RIDE_CAR_INFOS, params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {

                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.d("info", "get all free ride infos" + responseInfo.result);
                            try {
                                JSONObject j = new JSONObject(responseInfo.result);
                                Log.d("info", "code" + String.valueOf(j.optInt("code")));
                                // Code 10301 closes the screen after its toast; code 200 fills the
                                // car header and seats; any other code shows the code and message.
                                if (j.optInt("code") == 10301) {
                                    stopProcess();
                                    showCustomToast("尚未通过申请，不能发布顺车");
                                    finish();
                                } else if (j.optInt("code") == 200) {
                                    JSONObject jo = j.getJSONObject("body");
                                    Carpool cp = JSONBuilder.getBuilder().jsonToObject(jo.toString(), Carpool.class);
                                    if (cp != null) {
                                        if (cp.getCar() != null) {
                                            car = cp.getCar();
                                            String img = "";
                                            try {
                                                // Any exception while walking the image array, such
                                                // as a missing first image, leaves img empty, so the
                                                // default picture is shown.
                                                img=car.getImage()[0].getLarge().getUrl();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            if (!TextUtils.isEmpty(img)) {
                                                ImageLoader.getInstance().displayImage(img, carPic,
                                                        App.getImageLoaderDisplayOpition());
                                            } else {
                                                carPic.setImageResource(R.drawable.default_pic);
                                            }
                                            carPlate.setText(car.getCarNum());
                                            carCategory.setText(car.getCarCategory());
                                            carColor.setText(car.getColor());
                                            carBrand.setText(car.getBrand());
                                            carDriver.setText(car.getDriverName());
                                        }
                                        if (cp.getSeats() != null && cp.getSeats().size() > 0) {
                                            // The grid takes its column count from the first seat,
                                            // so every row is laid out with that many cells: 12
                                            // cells with column 4 give three rows.
                                            seatList = cp.getSeats();
                                            seatList.get(0).getRow();
                                            int column = seatList.get(0).getColumn();
                                            seatGrid.setNumColumns(column);
                                            // A new adapter is built on each successful load, with
                                            // every tick false. It holds the same seatList, so the
                                            // marks that doFreeRideDispatch makes later land on
                                            // the objects the grid shows.
                                            adapter = new SeatGridAdapter(context, seatList, column);
                                            seatGrid.setAdapter(adapter);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                    stopProcess();
                                } else {
                                    stopProcess();
                                    showCustomToast(j.optInt("code")+" "+j.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            stopProcess();
                            showCustomToast("获取数据失败");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    //提交顺风车
    private void doFreeRideDispatch() {
        // Relies on validate having passed: car is set, slist holds at least two non-empty stops,
        // and tvLeaveTime is long enough to cut.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            final RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            String url = Config.CAR_FREE_RIDE_CAR_DISPATCH;

            HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;

            DrivingRecord dr = new DrivingRecord();
            dr.setOutType("1");
            if (car != null) {
                dr.setCarColor(car.getColor());
                dr.setCarBrand(car.getBrand());
                dr.setCarNum(car.getCarNum());
                dr.setSeatNum(car.getSeatNum());
                dr.setCarId(car.getId());
                params.addQueryStringParameter("carId", car.getId());
                dr.setDriverId(car.getDriverId());
            }

            dr.setCollegeId(CollegeBusIndexActivity.collegeId);
            dr.setCostTime("0");
            // Characters 0 to 9 become the date and 11 to 15 the start time, which fits a leave
            // time laid out as yyyy-MM-dd HH:mm; a shorter string throws here.
            dr.setDate(tvLeaveTime.getText().toString().substring(0, 10));
            dr.setStartTime(tvLeaveTime.getText().toString().substring(11, 16));
            dr.setStartPosition(etPosition.getText().toString());
            dr.setStartStation(slist.get(0).toString());
            dr.setEndStation(slist.get(slist.size() - 1).toString());

            // Joins every stop, start and end included, with commas: A, B, C gives "A,B,C," and
            // the trailing comma is then cut. An empty slist would make lastIndexOf return -1 and
            // substring throw.
            String viaStation = "";
            for (String via : slist) {
                viaStation += via + ",";
            }
            viaStation = viaStation.substring(0, viaStation.lastIndexOf(","));
            dr.setViaStation(viaStation);
            //Note（取自备注信息remarks）
            dr.setRemarks(etRemark.getText().toString());
            dr.setStatus(2);

            // Ticked seats are matched to seatList by id and get isReserve 1; seats never ticked
            // keep the value the server sent.
            for (Seat s : seatList) {
                for (Seat v : selectedRemainSeats) {
                    if (s.getId().equals(v.getId())) s.setIsReserve(1);
                }
            }
            Carpool cp = new Carpool();
            cp.setSeats(seatList);
            cp.setDrivingRecord(dr);
            // The seat list and the driving record travel together as a JSON body, while only
            // tokenId and carId go in the query string.
            params.setHeader("Content-Type", "application/json");
            try {
                params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(cp), "utf-8"));
                Log.i("info", JSONBuilder.getBuilder().toJson(cp).toString());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            http.send(method, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    setProcessMsg("提交信息");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("info","insert  free ride go out  driveing record **************************" + responseInfo.result);
                    try {
                        JSONObject obj = new JSONObject(responseInfo.result);
                        int code = obj.getInt("code");
                        stopProcess();
                        // On 200 the screen closes; on 20702 only the server message is shown; any
                        // other code shows the code and message. The progress display is stopped
                        // on every path.
                        if (code == 200) {
                            showCustomToast("发布成功");
                            finish();
                        } else if (code==20702){
                            showCustomToast(obj.optString("message"));
                        } else {
                            showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                    stopProcess();

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("提交失败，请稍后重试..");
                }
            });

        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 取消顺风车
     *
     * @param carId
     */
    private void doDelete(String carId) {
        // dRec must be non-null, because its id goes into the query together with carId.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("carId", carId);
            params.addQueryStringParameter("recordId", dRec.getId());
            params.addQueryStringParameter("collegeId",CollegeBusIndexActivity.collegeId);
            httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.CAR_CANCEL_FREE_RIDE_CAR_DISPATCH, params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            stopProcess();
                            Log.d("Info", "driving record do delete***" + responseInfo.result);
                            try {
                                JSONObject j = new JSONObject(responseInfo.result);
                                Log.d("Info", "code" + String.valueOf(j.optInt("code")));
                                int code = j.optInt("code");
                                // On 200 the screen closes; on 20336 a dialog explains and the
                                // screen stays open; any other code shows the code and message.
                                if (code == 200) {
                                    showCustomToast("取消成功");
                                    finish();
                                } else if (code == 20336) {//本车次已有订座
                                    SimpleDialog(context,"提示","本车次已有订座,不能取消",null);
                                } else {
                                    showCustomToast(j.optInt("code")+" "+j.optString("message"));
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

        } else {
            showCustomToast("网络未连接");
        }
    }

    private  SeatGridAdapter adapter;

    /**
     * Draws seats in a grid and tracks which positions the user ticked. isSelected maps each
     * position to its tick flag and starts all false. getView picks the icon from the seat's
     * state, and a tick goes through the cell's CheckBox listener, which updates isSelected, the
     * activity's selectedRemainSeats and the icon together.
     */
    class SeatGridAdapter extends BaseAdapter {
        private Context mContext;
        private List<Seat> seatList;
        private LinkedHashMap<Integer, Boolean> isSelected;
        private int column = 1;//列数
        /**
         * While false, no cell takes a tap; setClickable redraws, so the change shows at once.
         */
        private boolean clickable = true;

        public SeatGridAdapter(Context mContext, List<Seat> seatList, int column) {
            this.mContext = mContext;
            this.seatList = seatList;
            this.column = column;
            isSelected = new LinkedHashMap<Integer, Boolean>();
            initData();
        }

        public boolean isClickable() {
            return clickable;
        }

        public void setClickable(boolean clickable) {
            this.clickable = clickable;
            notifyDataSetChanged();
        }

        public LinkedHashMap<Integer, Boolean> getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(LinkedHashMap<Integer, Boolean> isSelected) {
            this.isSelected = isSelected;
        }

        /**
         * Puts a false entry in for every position, so getView can unbox the flag for any position
         * without meeting a null.
         */
        public void initData() {
            for (int i = 0; i < seatList.size(); i++) {
                getIsSelected().put(i, false);
            }
        }

        @Override
        public int getCount() {
            return seatList.size();
        }

        @Override
        public Object getItem(int position) {
            return seatList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Clears the flag of the first seat with the given id and redraws; the CheckBox and
         * selectedRemainSeats are left as they are.
         */
        public void setItemCheckFalse(String id) {
            for (int i = 0; i < seatList.size(); i++) {
                if (seatList.get(i).getId().equals(id)) {
                    getIsSelected().put(i, false);
                    notifyDataSetChanged();
                    break;
                }
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;

            // A new cell is inflated and its views cached in a ViewHolder; a recycled cell reuses
            // the holder from its tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.seat_grid_item_layout, parent, false);
                viewHolder.seat_lay = (RelativeLayout) convertView.findViewById(R.id.seat_lay);
                viewHolder.not_seat_lay = (RelativeLayout) convertView.findViewById(R.id.not_seat_lay);
                viewHolder.mainLay = (RelativeLayout) convertView.findViewById(R.id.main_lay);
                viewHolder.seatNo = (TextView) convertView.findViewById(R.id.seat_no);
                viewHolder.price = (TextView) convertView.findViewById(R.id.price);

                viewHolder.ivSpecial = (ImageView) convertView.findViewById(R.id.special_icon);
                viewHolder.specialName = (TextView) convertView.findViewById(R.id.special_name);

                viewHolder.ivSeat = (ImageView) convertView.findViewById(R.id.center_icon);

                viewHolder.cb = (CheckBox) convertView.findViewById(R.id.cb);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final Seat seat = seatList.get(position);

            final ViewHolder holder=viewHolder;
            // Without permission, no checked-change listener is set, so no seat reaches
            // selectedRemainSeats.
            if (hasReservePermission) {
                viewHolder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            getIsSelected().put(position, true);
                            addRemainSeat(seat);
                            holder.ivSeat.setBackgroundResource(R.drawable.seat_saled_ico);
                        } else {
                            getIsSelected().put(position, false);
                            removeRemainSeat(seat);
                            holder.ivSeat.setBackgroundResource(R.drawable.seat_ico);
                        }
                    }
                });
            }

            // Clears any tap listener left from the cell's previous position before this position
            // decides whether to set one.
            convertView.setOnClickListener(null);

            if (seat.getType() == 0) {
                viewHolder.seat_lay.setVisibility(View.VISIBLE);
                viewHolder.not_seat_lay.setVisibility(View.GONE);
                viewHolder.seatNo.setText(seat.getSeatNum());
                // The pattern #.00 drops the leading zero of values under 1, so 0.5 formats as .50
                // and is patched to 0.50, while 12 formats as 12.00.
                double price = seat.getSeatPrice();
                DecimalFormat priceFormat = new DecimalFormat("#.00");
                String dp = priceFormat.format(price);
                if (dp.startsWith(".")) {
                    dp = "0" + dp;
                }
                viewHolder.price.setText(dp);
                // Icon priority: isReserve 1 shows the sold icon, then isBook shows the booked
                // icon, then the local tick flag decides. Only seats that are neither reserved nor
                // booked can be tapped.
                if (seat.getIsReserve() == 1) {
                    viewHolder.ivSeat.setBackgroundResource(R.drawable.seat_saled_ico);
                } else {
                    if (seat.isBook()) {
                        viewHolder.ivSeat.setBackgroundResource(R.drawable.selected_seat_ico);
                    } else {
                        if (getIsSelected().get(position)) {
                            viewHolder.ivSeat.setBackgroundResource(R.drawable.seat_saled_ico);
                        } else {
                            viewHolder.ivSeat.setBackgroundResource(R.drawable.seat_ico);
                        }

                        if(clickable) {
                            if (hasReservePermission) {
                                // A tap toggles the CheckBox, and its listener does the
                                // bookkeeping, so tap and box stay in step.
                                convertView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        holder.cb.toggle();
                                    }
                                });
                            }else {
                                convertView.setOnClickListener(null);
                            }
                        }
                        else{
                            convertView.setOnClickListener(null);
                        }
                    }
                }
            } else {
                // Non-seat cells hide the seat layout and show the driver, door or road picture
                // instead; they never take a tap, because the listener was cleared above.
                viewHolder.seat_lay.setVisibility(View.GONE);
                viewHolder.not_seat_lay.setVisibility(View.VISIBLE);
                // Types other than 0, 1, 2 and 4 get a plain white cell with no icon or label.
                switch (seat.getType()) {
                    case 1:
                        viewHolder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
                        viewHolder.ivSpecial.setVisibility(View.VISIBLE);
                        viewHolder.ivSpecial.setBackgroundResource(R.drawable.driver);
                        viewHolder.specialName.setText("司机");
                        break;
                    case 2:
                        viewHolder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
                        viewHolder.ivSpecial.setVisibility(View.VISIBLE);
                        viewHolder.ivSpecial.setBackgroundResource(R.drawable.door);
                        viewHolder.specialName.setText("车门");
                        break;
                    case 4:
                        viewHolder.not_seat_lay.setBackgroundResource(R.drawable.empty_road_ico);
                        viewHolder.ivSpecial.setVisibility(View.INVISIBLE);
                        viewHolder.specialName.setText("过道");
                        break;
                    default:
                        viewHolder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
                        viewHolder.ivSpecial.setVisibility(View.INVISIBLE);
                        viewHolder.specialName.setText("");
                        break;
                }
            }
            return convertView;
        }

        /**
         * Cached lookups of one cell's views, kept in the cell's tag so that recycled cells skip
         * findViewById.
         */
        class ViewHolder {
            public RelativeLayout seat_lay;
            public RelativeLayout not_seat_lay;
            public RelativeLayout mainLay;
            public TextView seatNo;
            public TextView price;
            public ImageView ivSpecial;
            public TextView specialName;
            public ImageView ivSeat;
            public CheckBox cb;
        }
    }
}
