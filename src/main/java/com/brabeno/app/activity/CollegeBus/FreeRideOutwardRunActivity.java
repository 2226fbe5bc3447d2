/*
 * Screen where the driver of a free-ride trip confirms either departure (type 1) or arrival (type
 * 2), chosen by the "type" intent extra. On creation it binds the views, fetches the trip, car and
 * seat layout from the server, fills the info fields and seat grid, and keeps the trip record in
 * dr. Every later request reads dr for its recordId. Confirming departure posts to the server and
 * starts a location service. Confirming arrival goes through a time dialog, posts the arrival time
 * and stops that service. After the trip loads, each non-null location fix that App delivers is
 * sent to the server.
 */
package com.brabeno.app.activity.CollegeBus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.UIUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FreeRideOutwardRunActivity extends NormalActivity implements App.YDTLocationListener{
    @Bind(R.id.bus_pic)
    ImageView   busPic;
    @Bind(R.id.tv_title)
    TextView    tvTitle;
    @Bind(R.id.btn_arrived_list)
    TextView    btnArrivedList;
    @Bind(R.id.tv_car_num)
    TextView    tvCarNum;
    @Bind(R.id.tv_car_color)
    TextView    tvCarColor;
    @Bind(R.id.tv_car_brand)
    TextView    tvCarBrand;
    @Bind(R.id.tv_car_driver)//driver
    TextView    tvCarDriver     ;
    @Bind(R.id.start_time)
    TextView    startTime;
    @Bind(R.id.tv_start_and_end_stop)
    TextView    tvStartAndEndStop;
    @Bind(R.id.tv_get_on_place)
    TextView    tvGetOnPlace;
    @Bind(R.id.via_station)
    TextView    viaStation;
    @Bind(R.id.tv_remark)
    TextView    tvRemark;
    @Bind(R.id.seat_grid)
    GridView seatGrid;
    @Bind(R.id.btn_go_out)
    Button btnGoOut;
    /**
     * Created only when the server returns at least one seat; otherwise it stays null.
     */
    private SeatGridAdapter adapter;
    /**
     * Car details from the server response; null when the response has none.
     */
    private Car car = null;
    private List<Seat> seatList = new ArrayList<>();
    /**
     * Trip record from the server. It is set in the load callback before the location listener is
     * registered and before either button action can run. Both actions check it for null, and the
     * location update, departure and arrival requests read its id.
     */
    private DrivingRecord dr = null;
    /**
     * Holds -1 when the intent carries no type, 1 for departure confirmation and 2 for arrival
     * confirmation. onCreate, the load callback and the click handler read it to pick texts, URLs
     * and actions.
     */
    private int type = -1;
    /**
     * Passed in only for type 1, where it is sent as recordId when loading. It stays empty for
     * type 2, whose load request does not send it.
     */
    private String recId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_ride_outward_run);
        // A missing extra leaves -1, so the screen shows an error toast and closes without binding
        // views or loading anything.
        type = getIntent().getIntExtra("type",-1);
        if(type != -1){
            ButterKnife.bind(this);
            if(type == 1){//确认出车
                // Departure mode needs the recId extra to load that specific trip. The title and
                // main button get the departure text.
                recId = getIntent().getStringExtra("recId");
                tvTitle.setText("确认出车");
                btnGoOut.setText("确认出车");
            }else if(type == 2){//确认到站
                tvTitle.setText("确认到站");
                btnGoOut.setText("确认到站");
                // Arrival mode also makes the arrived-list button visible.
                btnArrivedList.setVisibility(View.VISIBLE);
            }
            // Loading starts only after binding, because the callback writes into the bound views.
            getFreeRideCarInfos();
        }else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initLocation(){
        // Registers this activity as App's location listener, then asks App to start locating. It
        // is called only after dr is loaded, because each fix triggers updateLoc, which reads dr's
        // id.
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);
    }

    @OnClick({R.id.btn_arrived_list, R.id.btn_go_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_arrived_list://已到站列表
                Intent intent = new Intent(context,FreeRideArrivedListActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_go_out://确认出车
                if(type == 1 && dr != null){
                    // Departure acts only once the trip record has loaded. Seconds are appended to
                    // the displayed departure time before it is compared with the current time
                    // string from TimeUtils.
                    int result = DateTimePicker.compareDateTimeByString(startTime.getText().toString()+":00",TimeUtils.getTimeString());
                    // A result of zero or less opens a confirmation dialog whose message says
                    // departure time has not come yet. A positive result submits right away.
                    if(result <= 0){
                        CustomDialog(context,"提示","还没到出车时间，确定出车吗？",0);
                        // The handler is attached to okButton after CustomDialog has run. It
                        // ignores rapid repeat taps, closes the dialog, then submits.
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(UIUtil.isFastDoubleClick()){
                                    return;
                                }
                                dialog.dismiss();
                                doOutwardRun();
                            }
                        });
                    }else{
                        doOutwardRun();
                    }
                }else if(type == 2 && dr != null){
                    // Arrival passes the recorded real departure time to the dialog as the lower
                    // bound for the arrival time.
                    showSelectArriveTimeDialog(dr.getRealStartTime());
                }
                break;
        }
    }

    private void getFreeRideCarInfos() {
        if (NetworkState.hasInternet(FreeRideOutwardRunActivity.this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            // A cache expiry of zero makes this GET fetch fresh trip data each time instead of
            // reusing a cached response.
            httpUtils.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            String url = "";
            // Type 1 asks for the trip with the given record id. Type 2 uses a different endpoint
            // and sends no record id.
            if(type == 1){
                params.addQueryStringParameter("recordId",recId);
                url = Config.CAR_GET_FREE_RIDE_CAR_INFOS;
            }else if(type == 2){
                url = Config.CAR_GET_FREE_RIDE_CAR_INFOS_READY_ARRIVE;
            }
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                    Log.d("info", "get all free ride infos" + objectResponseInfo.result);
                    try {
                        JSONObject o = new JSONObject(objectResponseInfo.result);
                        Log.d("info", "code" + String.valueOf(o.optInt("code")));
                        // Only code 200 is treated as data; any other code shows the code and the
                        // message. A body that parses to a null Carpool leaves the fields empty,
                        // with only the progress closed.
                        if (o.optInt("code") == 200) {

                            JSONObject body = o.getJSONObject("body");
                            Carpool carpool = JSONBuilder.getBuilder().jsonToObject(body.toString(), Carpool.class);
                            if (carpool != null) {
                                // Without a trip record there is nothing to confirm, so the screen
                                // shows a mode-specific toast and closes.
                                if(carpool.getDrivingRecord() == null){//判断趟次信息是否为空
                                    stopProcess();
                                    if(type == 1){
                                        showCustomToast("尚未发布顺车信息");
                                    }else if(type == 2){
                                        showCustomToast("顺车尚未出车");
                                    }
                                    finish();
                                    return;
                                }
                                dr = carpool.getDrivingRecord();
                                // dr is assigned before initLocation because location fixes lead
                                // to updateLoc, which reads dr's id.
                                initLocation();
                                // In departure mode, status 2 falls through and the screen loads
                                // normally. In arrival mode, status 3 does the same. Any other
                                // status changes nothing here.
                                int status = dr.getStatus();
                                if(status == 2){//趟次状态为2时，顺车尚未出车
                                    if(type == 2) {
                                        stopProcess();
                                        showCustomToast("顺车尚未出车");
                                        finish();
                                        return;
                                    }
                                }else if(status == 3){//趟次状态为3时，确认出车按钮不可用
                                    if(type == 1) {
                                        btnGoOut.setText("出车中");
                                        btnGoOut.setEnabled(false);
                                        btnGoOut.setBackgroundResource(R.drawable.send_btn_pic_gray);
                                    }
                                }
                                //路线信息
                                tvStartAndEndStop.setText(dr.getStartStation()+" -- "+dr.getEndStation());
                                //上车地点
                                tvGetOnPlace.setText(Html.fromHtml("<font color=#333333 >乘车地点: </font><font color=#666666 >" + dr.getStartPosition() + "</font>"));
                                //途经站
                                if(!TextUtils.isEmpty(dr.getViaStation())){
                                    // The comma-separated via list is shown without its first and
                                    // last entries, which needs at least three entries. For
                                    // example "A,B,C,D" shows "B,C", while "A,B" or an empty value
                                    // hides the row.
                                    String viaStr = dr.getViaStation();
                                    if(viaStr.split(",").length>2){
                                        viaStation.setText(Html.fromHtml("<font color=#333333 >途经站: </font><font color=#666666 >" + viaStr.substring(viaStr.indexOf(",")+1,viaStr.lastIndexOf(",")) + "</font>"));
                                    }else{
                                        viaStation.setVisibility(View.GONE);
                                    }
                                }else{
                                    viaStation.setVisibility(View.GONE);
                                }
                                //备注
                                if(!TextUtils.isEmpty(dr.getRemarks())){
                                    // The remark row is made visible only when there is text. With
                                    // no remarks its visibility is left as the layout set it.
                                    tvRemark.setVisibility(View.VISIBLE);
                                    tvRemark.setText(Html.fromHtml("<font color=#333333 >备注: </font><font color=#666666 >" + dr.getRemarks() + "</font>"));
                                }
                                //出车时间
                                if(type == 1){
                                    // Departure mode shows the scheduled date and time, which the
                                    // departure check later reads back from this view. Arrival
                                    // mode shows the real departure time instead.
                                    startTime.setText(dr.getDate()+" "+dr.getStartTime());
                                }else if(type == 2){
                                    startTime.setText(dr.getRealStartTime());
                                }
                                //车辆
                                if (carpool.getCar() != null) {
                                    car = carpool.getCar();
                                    String busPicUrl = "";
                                    try {
                                        // A null image array, an empty array or a missing small
                                        // image throws here. The exception is caught, so the URL
                                        // stays empty and the default picture is shown.
                                        busPicUrl = car.getImage()[0].getSmall().getUrl();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (!TextUtils.isEmpty(busPicUrl)) {
                                        ImageLoader.getInstance().displayImage(busPicUrl, busPic, App.getImageLoaderDisplayOpition());
                                    } else {
                                        busPic.setImageResource(R.drawable.default_pic);
                                    }
                                    tvCarNum.setText(car.getCarNum());
                                    tvCarDriver.setText(Html.fromHtml("<font color=#333333 >驾驶员: </font><font color=#666666 >" + car.getDriverName() + "</font>"));
                                    tvCarBrand.setText(Html.fromHtml("<font color=#333333 >品牌: </font><font color=#666666 >" + car.getBrand() + "</font>"));
                                    tvCarColor.setText(Html.fromHtml("<font color=#333333 >颜色: </font><font color=#666666 >" + car.getColor() + "</font>"));
                                }
                                //座位
                                if (carpool.getSeats() != null && carpool.getSeats().size()>0) {
                                    seatList = carpool.getSeats();
                                    // The column count comes from the first seat only and is
                                    // passed to both the grid and the adapter. The grid then fills
                                    // cells left to right in list order.
                                    int row = seatList.get(0).getRow();
                                    int column = seatList.get(0).getColumn();
                                    seatGrid.setNumColumns(column);
                                    adapter = new SeatGridAdapter(context,seatList,column);
                                    seatGrid.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            stopProcess();
                        } else {
                            stopProcess();
                            showCustomToast(o.optInt("code") + " " + o.optString("message"));
                        }
                    } catch (JSONException e) {
                        // A response that is not valid JSON only prints the stack trace. The
                        // screen stays open with whatever was already shown.
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

            });
        } else {
            // With no network nothing is requested, and the screen stays open with empty fields.
            showCustomToast("网络未连接");
        }
    }
    //确认出车
    private void doOutwardRun() {
        // Posts the departure for dr's record. Callers reach this only in departure mode after dr
        // has loaded.
        if (NetworkState.hasInternet(FreeRideOutwardRunActivity.this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("recordId", dr.getId());
            params.setHeader("Content-Type","application/json");
            String url = Config.CAR_GO_OUT;
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    setProcessMsg("提交信息");
                }

                @Override
                public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                    Log.d("info", "car go outward **************************" + objectResponseInfo.result);
                    try {
                        JSONObject o = new JSONObject(objectResponseInfo.result);
                        int code = o.getInt("code");
                        stopProcess();
                        // On 200 the location service is started with this trip's id and then the
                        // screen closes. Any other code keeps the screen open so the driver can
                        // try again.
                        if (code == 200) {
                            showCustomToast("提交成功");
                            startService(context);
                            finish();
                        } else {
                            showCustomToast(o.optInt("code") + " : " + o.optString("message"));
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

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 座位表格的布局
     *
     */
    class SeatGridAdapter extends BaseAdapter {
        /**
         * The adapter keeps the seat list it was given and renders one grid cell per entry.
         */
        private Context mContext;
        private List<Seat> seatList;
        private int column = 1;
        public SeatGridAdapter(Context context, List<Seat> list,int column){
            this.mContext = context;
            this.seatList = list;
            this.column = column;
        }

        @Override
        public int getCount() {
            return seatList.size();
        }

        @Override
        public Object getItem(int i) {
            return seatList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new cell inflates the item layout and caches its child views in a holder on the
            // tag. A recycled cell reads that holder back, so each cell is inflated only once.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.seat_grid_item_layout, parent, false);
                holder.seat_lay = (RelativeLayout) convertView.findViewById(R.id.seat_lay);
                holder.not_seat_lay = (RelativeLayout) convertView.findViewById(R.id.not_seat_lay);
                holder.mainLay = (RelativeLayout) convertView.findViewById(R.id.main_lay);
                holder.seatNo = (TextView) convertView.findViewById(R.id.seat_no);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.ivSpecial = (ImageView) convertView.findViewById(R.id.special_icon);
                holder.specialName = (TextView) convertView.findViewById(R.id.special_name);
                holder.ivSeat = (ImageView) convertView.findViewById(R.id.center_icon);

                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            Seat seat = seatList.get(position);
            // Type 0 is a bookable seat showing its number and price. Every other type hides the
            // seat part and shows the special layout instead.
            if(seat.getType()==0){//座位
                holder.seat_lay.setVisibility(View.VISIBLE);
                holder.not_seat_lay.setVisibility(View.GONE);
                holder.seatNo.setText(seat.getSeatNum());
                // The "#.00" pattern always gives two decimals but drops a zero integer part. So
                // 0.5 formats as ".50" and becomes "0.50", while 12.3 gives "12.30".
                DecimalFormat decimalFormat = new DecimalFormat("#.00");
                String seatPrice = decimalFormat.format(seat.getSeatPrice());
                if(seatPrice.startsWith(".")){
                    seatPrice = "0"+seatPrice;
                }
                holder.price.setText(seatPrice);
                //选中的显示
                if(seat.isBook() || seat.getIsReserve() == 1){//已选中
                    holder.seat_lay.setBackgroundColor(Color.parseColor("#ff5500"));
                }else{
                    holder.seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }else{//过道  前排座位
                holder.seat_lay.setVisibility(View.GONE);
                holder.not_seat_lay.setVisibility(View.VISIBLE);
                int type = seat.getType();
                // Case order does not matter in a Java switch. Type 1 shows the driver icon, 2 the
                // door icon, 4 the aisle background with its label, and any other type, such as 3,
                // a blank white cell.
                switch (type){
                    case 1:
                        holder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
                        holder.ivSpecial.setVisibility(View.VISIBLE);
                        holder.ivSpecial.setBackgroundResource(R.drawable.driver);
                        holder.specialName.setText("司机");
                        break;
                    case 2:
                        holder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
                        holder.ivSpecial.setVisibility(View.VISIBLE);
                        holder.ivSpecial.setBackgroundResource(R.drawable.door);
                        holder.specialName.setText("车门");
                        break;
                    default:
                        holder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
                        holder.ivSpecial.setVisibility(View.INVISIBLE);
                        holder.specialName.setText("");
                        break;
                    case 4:
                        holder.not_seat_lay.setBackgroundResource(R.drawable.empty_road_ico);
                        holder.ivSpecial.setVisibility(View.INVISIBLE);
                        holder.specialName.setText("过道");
                        break;
                }
            }
            return convertView;
        }

        class ViewHolder{
            public RelativeLayout seat_lay,not_seat_lay,mainLay;
            public TextView         seatNo;//座位号
            public TextView         price;
            public ImageView        ivSpecial;
            public TextView         specialName;//(司机  车门  过道)
            public ImageView        ivSeat;
        }
    }
    //---------------------------------位置服务-------------------------------------
    /**
     * 开启定位服务
     *
     * @param mContext
     */
    private void startService(Context mContext) {
        // Starts the location service only when the trip has an id, passing that id as taskId.
        // Action "1" distinguishes this request from the stop request's "2".
        if(dr.getId() != null){
            Intent intent = new Intent(mContext, BusLocationService.class);
            intent.putExtra("taskId",dr.getId());
            intent.setAction("1");
            // From Android O on, starting a service while the app may be in the background goes
            // through startForegroundService. Earlier versions use plain startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
    }
    /**
     * 关闭定位服务
     *
     * @param mContext
     */
    private void stopService(Context mContext) {
        // Sends action "2" to the same service without a trip id. It is delivered as a start
        // command too, so the service must act on the action value.
        Intent intent = new Intent(mContext, BusLocationService.class);
        intent.setAction("2");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    /**
     * Last received coordinates, 0.0 until the first fix. updateLoc sends these fields.
     */
    private double longitude   = 0.0;
    private double latitude    = 0.0;
    @Override
    public void getLocation(BDLocation bdLocation) {
        // Null fixes are ignored. Each valid fix overwrites the stored coordinates and immediately
        // triggers an update request.
        if(bdLocation !=null){
            longitude = bdLocation.getLongitude();
            latitude = bdLocation.getLatitude();
            updateLoc();
        }
    }

    private void updateLoc() {
        // The PUT shows no progress and both callbacks are empty, so a failed update is dropped
        // and the next fix sends again. The userId here comes from USERINFO, not TOKENINFO as in
        // the other requests.
        String url = Config.CAR_BUS_UPDATE_LOCATION;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("recordId",dr.getId());
        // Coordinates go out as the default string form of a double; for example 116.4 becomes
        // "116.4".
        params.addQueryStringParameter("longitude",longitude+"");
        params.addQueryStringParameter("latitude",latitude+"");
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /*************************************************************************************************/
    //提交车辆到站的信息
    private void doArrive(String arriveTime){
        // Posts the chosen arrival time for dr's record. It is reached only from the arrival
        // dialog, after its checks pass.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId",CollegeBusIndexActivity.collegeId);
        params.addQueryStringParameter("recordId",dr.getId());
        params.addQueryStringParameter("arriveTime",arriveTime);
        params.setHeader("Content-Type","application/json");
        String url = Config.CAR_ARRIVE_TARGET;
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交信息");
            }

            @Override
            public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                Log.d("info", "car arrived **************************" + objectResponseInfo.result);
                try {
                    JSONObject o = new JSONObject(objectResponseInfo.result);
                    int code = o.getInt("code");
                    stopProcess();
                    // On 200 the stop request goes to the location service before the screen
                    // closes. Any other code keeps the screen open.
                    if (code == 200) {
                        showCustomToast("提交成功");
                        stopService(context);
                        finish();
                    } else {
                        showCustomToast(o.optInt("code") + " : " + o.optString("message"));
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

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }
        });
    }
    /**
     * 确认时间对话框
     */
    private void showSelectArriveTimeDialog(final String realStarTime) {
        //  显示对话框的界面
        View dialogView = LayoutInflater.from(context).inflate(
                R.layout.car_arrive_time_set_dialog_layout, null);
        TextView edit_title_text = (TextView) dialogView.findViewById(R.id.edit_title_text);
        // The arrival time view is also the input, and the watcher below checks every change to
        // its text.
        final TextView          tvArriveTime = (TextView)    dialogView.findViewById(R.id.tv_arrive_time);
        final TextView          tvRealcostTime = (TextView)    dialogView.findViewById(R.id.tv_realcost_time);
        // The watcher is attached before the initial text is set, so the preset current time is
        // checked and its elapsed time shown at once.
        tvArriveTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(!TextUtils.isEmpty(editable.toString())){
                    // Same rule as the OK button: zero or less means the arrival is not after the
                    // real departure, so the text and elapsed time are cleared. Otherwise the time
                    // between the two, converted to milliseconds, is formatted and shown.
                    // editable.clear re-enters this watcher with empty text, which the emptiness
                    // check skips.
                    int result = DateTimePicker.compareDateTimeByString(realStarTime,editable.toString());
                    if(result <= 0){
                        showCustomToast("到站时间应晚于出车时间");
                        editable.clear();
                        tvRealcostTime.setText("");
                    }else{
                        String passedTime = TimeUtils.getPassedTimeFromTimeAToTimeB(TimeUtils.getMillSecondsByStringDate(realStarTime),TimeUtils.getMillSecondsByStringDate(editable.toString()));
                        tvRealcostTime.setText(passedTime);
                    }
                }
            }
        });
        // Defaults the arrival to the current time, which runs the watcher above.
        tvArriveTime.setText(TimeUtils.getTimeString());
        tvArriveTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(UIUtil.isFastDoubleClick()){
                    return;
                }
                showDateTimeSelecterBeforeNow(tvArriveTime);
            }
        });
        TextView cancelButton = (TextView) dialogView
                .findViewById(R.id.cancel_button);
        TextView okBtn = (TextView) dialogView.findViewById(R.id.ok_button);
        // The dialog is stored in the inherited dialog field so the cancel and OK handlers below
        // can dismiss it. Touches outside it do not close it.
        dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // 取消按钮
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 确认按钮
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UIUtil.isFastDoubleClick()){
                    return;
                }
                // The OK button checks again because the watcher may have cleared the field. The
                // dialog closes only after the arrival request has been sent.
                String arriveTime = tvArriveTime.getText().toString();
                if (TextUtils.isEmpty(arriveTime)) {
                    showCustomToast("到站时间不能为空");
                } else if (DateTimePicker.compareDateTimeByString(realStarTime,arriveTime) <= 0) {
                    showCustomToast("到站时间应晚于出车时间");
                } else {
                    doArrive(arriveTime);
                    dialog.dismiss();
                }
            }
        });
    }
}
