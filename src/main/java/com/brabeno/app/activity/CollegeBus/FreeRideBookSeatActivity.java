/*
 * Lets a rider pick seats on the ride record passed in the intent under "dr", then books and pays
 * for them. onCreate fills the header from that record, and getSeatData fetches a Book whose seat
 * list drives SeatGridAdapter. Ticking a seat calls addSelectSeat or removeSelectSeat, which keep
 * selectedSeats, payValue and the count and price labels in step, while SelectedAdapter shows the
 * same list and can remove from it. The pay button posts a CarBill either to the charged endpoint,
 * whose returned bill number opens the payment popup, or to the zero-fee endpoint, which books at
 * once. After a successful booking or payment the selection is cleared and the seat map is
 * reloaded.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.brabeno.app.activity.Administrator.scoreRole.UserScoreRedeemSet;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PayInfoBean;
import com.brabeno.app.activity.CollegeBus.model.Book;
import com.brabeno.app.activity.CollegeBus.model.CarBill;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.CollegeBus.model.Seat;
import com.brabeno.app.activity.CollegeBus.model.SeatBook;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.pay.PayInterface;
import com.brabeno.app.pay.PayTool;
import com.brabeno.app.pay.UserScore;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 免费拼车订座页面
 *
 */
public class FreeRideBookSeatActivity extends NormalActivity{

    @Bind(R.id.bus_pic)
    ImageView busPic;
    @Bind(R.id.tv_car_num)
    TextView tvCarNum;
    @Bind(R.id.tv_insurance_info)
    TextView tvInsuranceInfo;
    @Bind(R.id.tv_car_brand)
    TextView tvCarBrand;
    @Bind(R.id.tv_car_driver)
    TextView tvCarDriver;
    @Bind(R.id.tv_car_color)
    TextView tvCarColor;
    @Bind(R.id.tv_start_and_end_stop)
    TextView tvStartAndEndStop;
    @Bind(R.id.start_time)
    TextView startTime;
    @Bind(R.id.via_station)
    TextView viaStation;
    @Bind(R.id.tv_get_on_place)
    TextView tvGetOnPlace;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.seat_grid)
    GridView seatGrid;
    @Bind(R.id.tv_selected_count)
    TextView tvSelectedCount;
    @Bind(R.id.tv_selected_count1)
    TextView tvSelectedCount1;
    @Bind(R.id.selected_seat_grid_view)
    GridView selectedSeatGridView;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.btn_pay)
    TextView btnPay;
    @Bind(R.id.check_select_lay)
    LinearLayout checkSelectLay;
    /**
     * Ride record taken from the intent. onCreate finishes the screen when it is absent, so later
     * methods read it without a null check.
     */
    private DrivingRecord dr = null;
    /**
     * Set only after a successful seat query and null until then; the driver-call branch checks
     * for this.
     */
    private Book book = null;
    private String carId = "";
    /**
     * Backing list shared with SeatGridAdapter. Each reload clears and refills it rather than
     * replacing it.
     */
    private List<Seat> seatList = new ArrayList<>();
    private SeatGridAdapter adapter;
    /**
     * Seats the rider has ticked, in tick order. Both adapters and both booking requests read this
     * list. It holds each Seat once because addSelectSeat checks contains first.
     */
    private List<Seat> selectedSeats = new ArrayList<>();
    private SelectedAdapter selectAdapter;
    private PopupWindow popupWindow;
    private View popupWindowView;
    /**
     * Running total of the selected seat prices. It is updated by adding and subtracting rather
     * than by re-summing, so each booking path has to reset it to 0 explicitly.
     */
    private double payValue = 0;
    /**
     * Payment choice in the popup: 0 after tapping pay_weixin_layout, 1 after tapping
     * pay_zhifubao_layout. It starts at 1 to match the row that is highlighted when the popup
     * opens.
     */
    private int zhifuStyle = 1;
    /**
     * Bill number returned by the charged booking request. It is used as the payment device
     * number, and it is the bill deleted when the popup is abandoned.
     */
    private String billNum = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_ride_book_seat);
        // initViews and getSeatData both read dr, so they run only once it is known to be
        // non-null. Otherwise a toast is shown and the screen closes.
        dr = (DrivingRecord) getIntent().getSerializableExtra("dr");
        if(dr != null){
            carId = dr.getCarId();
            initViews();
            getSeatData();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews(){
        // Binding must come first, because every line below uses the bound views.
        ButterKnife.bind(this);
        tvCarNum.setText(dr.getCarNum());
        tvCarDriver.setText(Html.fromHtml("<font color=#333333 >驾驶员: </font>" +
                "<font color=#666666 >"+dr.getDriverName()+"</font>"));
        tvCarBrand.setText(Html.fromHtml("<font color=#333333 >品牌: </font>" +
                "<font color=#666666 >"+dr.getCarBrand()+"</font>"));
        tvCarColor.setText(Html.fromHtml("<font color=#333333 >颜色: </font>" +
                "<font color=#666666 >"+dr.getCarColor()+"</font>"));
        tvStartAndEndStop.setText(dr.getStartStation()+" -- "+dr.getEndStation());
        tvGetOnPlace.setText(Html.fromHtml("<font color=#333333 >乘车地点: </font>" +
                "<font color=#666666 >"+dr.getStartPosition()+"</font>"));
        // The via value is comma separated and includes both end points, so only the stops between
        // the first and last comma are shown. For example, "A,B,C,D" shows "B,C", while a value
        // with two or fewer entries hides the row.
        if(!TextUtils.isEmpty(dr.getViaStation())){
            String viaStr = dr.getViaStation();
            String[] viaStations = viaStr.split(",");
            if(viaStations.length > 2){
                viaStr = viaStr.substring(viaStr.indexOf(",")+1, viaStr.lastIndexOf(","));
                viaStation.setText(Html.fromHtml("<font color=#333333 >途经站: </font>" +
                        "<font color=#666666 >"+viaStr+"</font>"));
            }else{
                viaStation.setVisibility(View.GONE);
            }
        }else{
            viaStation.setVisibility(View.GONE);
        }

        // The remark row is made visible only when a remark exists.
        if(!TextUtils.isEmpty(dr.getRemarks())){
            tvRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(Html.fromHtml("<font color=#333333 >备注: </font>" +
                    "<font color=#666666 >"+dr.getRemarks()+"</font>"));
        }
        startTime.setText(dr.getDate()+" "+dr.getStartTime());

        tvSelectedCount.setText("已选"+0+"座");
        // Copies every change of the selected-count label into tvSelectedCount1, so the rest of
        // the code only ever sets tvSelectedCount.
        tvSelectedCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvSelectedCount1.setText(s.toString());
            }
        });
        // Any scroll-state change of the seat grid hides the selected-seat panel.
        seatGrid.setOnScrollListener(new XSwipeMenuListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if(checkSelectLay.getVisibility() == View.VISIBLE){
                    checkSelectLay.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        selectAdapter = new SelectedAdapter();
        selectedSeatGridView.setAdapter(selectAdapter);

        // Returning true consumes every touch on the panel, so taps on it do not fall through to
        // views behind it.
        checkSelectLay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });
    }

    private void getSeatData(){
        if(NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            // Cache expiry 0 keeps this GET from being answered from cache. That matters because
            // the request is repeated after each booking to show the newly taken seats.
            http.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            String url = Config.CAR_GET_SEAT_TO_BOOK;
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            // A non-empty college id from the index screen takes priority; otherwise the user's
            // own college id is sent. The booking requests follow the same rule.
            if(!TextUtils.isEmpty(CollegeBusIndexActivity.collegeId)){
                params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            }else{
                params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            }
            params.addQueryStringParameter("carId", carId);
            params.addQueryStringParameter("drivingRecordId", dr.getId());

            http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    String body = objectResponseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(body);
                        int code = object.optInt("code");
                        // Only code 200 is read as a body; any other code shows the server's
                        // message instead.
                        if(code == 200){
                            JSONObject jo = object.getJSONObject("body");
                            book = JSONBuilder.getBuilder().jsonToObject(jo.toString(),
                                    Book.class);

                            if(book != null){
                                String picUrl = "";

                                // A missing image list, first entry, large image or url throws
                                // here and leaves picUrl empty, which falls back to the default
                                // picture.
                                try{

                                    picUrl = book.getImage().get(0).getLarge().getUrl();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                if(!TextUtils.isEmpty(picUrl)){
                                    ImageLoader.getInstance().displayImage(picUrl, busPic, App.getImageLoaderDisplayOpition());
                                }else {
                                    busPic.setImageResource( R.drawable.default_pic);
                                }

                                List<Seat> seats = book.getSeatList();
                                // A null or empty seat list leaves the previous grid as it was.
                                if(seats != null && seats.size() > 0){

                                    // The grid's column count comes from the first seat. A new
                                    // adapter is built each time, so its selection map starts with
                                    // every mark false and a reload clears all ticks.
                                    int column = seats.get(0).getColumn();
                                    seatGrid.setNumColumns(column);
                                    seatList.clear();
                                    seatList.addAll(seats);
                                    adapter = new SeatGridAdapter(context, seatList, column);
                                    seatGrid.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();

                                }

                            }
                            stopProcess();
                        }else{
                            stopProcess();
                            showCustomToast(object.optString("message"));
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
        }else{
            showCustomToast("网络未连接");
        }
    }

    /**
     * Draws the seat map and tracks ticks by grid position in isSelected. Tapping a free seat
     * toggles the row's checkbox, and the checkbox listener updates the map and the activity's
     * selection.
     */
    class SeatGridAdapter extends BaseAdapter {

        private Context mContext;
        private List<Seat> seatList;
        /**
         * Maps each list position to its ticked flag, filled with false for every position at
         * construction. Because the keys are indexes, the map only matches the list it was built
         * for.
         */
        private LinkedHashMap<Integer, Boolean> isSelected;
        private int column = 1;
        /**
         * False while the payment popup is in use. setClickable redraws the grid so the row click
         * listeners are attached or dropped to match.
         */
        private boolean clickable = true;

        public SeatGridAdapter(Context mContext, List<Seat> seatList, int column) {
            this.mContext = mContext;
            this.seatList = seatList;
            this.column = column;
            isSelected = new LinkedHashMap<>();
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
        public Object getItem(int i) {
            return seatList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Clears the mark of the first seat with this id and redraws. The redraw unchecks that
         * row's checkbox, whose listener then calls removeSelectSeat; that call changes nothing if
         * the seat has already left selectedSeats.
         */
        public void setItemCheckFalse(String seatId){
            for(int k=0;k<seatList.size();k++){
                if(seatList.get(k).getId().equals(seatId)){
                    getIsSelected().put(k, false);
                    notifyDataSetChanged();
                    break;
                }
            }
        }

        @Override
        public View getView(int i, View v, ViewGroup viewGroup) {
            final ViewHolder holder;

            final View convertView;
            if (v == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.seat_grid_item_layout, viewGroup, false);

                holder.seat_lay = (RelativeLayout)
                        convertView.findViewById(R.id.seat_lay);
                holder.not_seat_lay = (RelativeLayout)
                        convertView.findViewById(R.id.not_seat_lay);
                holder.mainLay = (RelativeLayout)
                        convertView.findViewById(R.id.main_lay);
                holder.seatNo = (TextView)
                        convertView.findViewById(R.id.seat_no);
                holder.price = (TextView)
                        convertView.findViewById(R.id.price);
                holder.ivSpecial = (ImageView) convertView.findViewById(R.id.special_icon);
                holder.specialName = (TextView) convertView.findViewById(R.id.special_name);
                holder.ivSeat = (ImageView) convertView.findViewById(R.id.center_icon);
                holder.cb = (CheckBox) convertView.findViewById(R.id.cb);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) v.getTag();
                convertView = v;
            }
            final Seat seat = seatList.get(i);
            final int position = i;

            // The listener is replaced before setChecked below. On a recycled row, the change
            // fired by setChecked then applies to this position and seat, not to the row's
            // previous one. Because add and remove check contains, reapplying the stored state
            // does not change the totals.
            holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if(b){
                        getIsSelected().put(position,true);
                        addSelectSeat(seat);
                        holder.seat_lay.setBackgroundColor(Color.parseColor("#59EC43"));
                    }else{
                        getIsSelected().put(position,false);
                        removeSelectSeat(seat);
                        holder.seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                }
            });
            // The checkbox follows the stored mark, so a seat cleared elsewhere is chosen again by one tap.
            holder.cb.setChecked(getIsSelected().get(position));
            // Cleared first so that a recycled row showing a booked seat or a non-seat cell does
            // not keep a listener from an earlier seat.
            convertView.setOnClickListener(null);
            // Type 0 is a bookable seat cell; every other type shows the special layout instead.
            if(seat.getType() == 0){
                holder.seat_lay.setVisibility(View.VISIBLE);
                holder.not_seat_lay.setVisibility(View.GONE);
                holder.seatNo.setText(seat.getSeatNum());
                // The "#.00" pattern drops a zero integer part, so a "0" is prefixed when needed.
                // For example, 0.5 formats as ".50" and is shown as "0.50", while 12.3 gives
                // "12.30". The same pattern is used wherever an amount is shown.
                String p = new DecimalFormat("#.00").format(seat.getSeatPrice());
                holder.price.setText(p.startsWith(".") ? "0"+p :p);
                // A booked or reserved seat is drawn in orange and keeps the null click listener
                // set above, so it cannot be ticked.
                if(seat.isBook()||seat.getIsReserve() == 1){
                    holder.seat_lay.setBackgroundColor(Color.parseColor("#ff5500"));
                }else{

                    if(getIsSelected().get(position))
                    {
                        holder.seat_lay.setBackgroundColor(Color.parseColor("#59EC43"));
                    }
                    else
                    {
                        holder.seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
                    }

                    // With clickable false, free seats show their marks but cannot be toggled.
                    if(clickable){
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                holder.cb.toggle();
                            }
                        });
                    }else{
                        convertView.setOnClickListener(null);
                    }

                }
            }else{
                holder.seat_lay.setVisibility(View.GONE);
                holder.not_seat_lay.setVisibility(View.VISIBLE);
                // Types 1 and 2 show an icon and a label, type 4 shows the road background with no
                // icon, and any other type shows a blank white cell.
                switch (seat.getType()){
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
                    case 4:
                        holder.not_seat_lay.setBackgroundResource(R.drawable.empty_road_ico);
                        holder.ivSpecial.setVisibility(View.INVISIBLE);
                        holder.specialName.setText("过道");
                        break;
                    default:
                        holder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
                        holder.ivSpecial.setVisibility(View.INVISIBLE);
                        holder.specialName.setText("");
                        break;
                }

            }

            return convertView;
        }

        class ViewHolder {
            public RelativeLayout not_seat_lay;
            public RelativeLayout seat_lay;
            public RelativeLayout mainLay;
            public TextView seatNo;
            public TextView price;
            public ImageView ivSpecial;
            public TextView specialName;
            public ImageView ivSeat;
            public CheckBox cb;
        }
    }

    /**
     * Adds the seat only once, then refreshes the count, the total and the price label. For
     * example, seats priced 3.5 and 2 give a payValue of 5.5, shown as "5.50".
     */
    private void addSelectSeat(Seat seat){
        if(!selectedSeats.contains(seat)){
            selectedSeats.add(seat);
            tvSelectedCount.setText("已选:"+selectedSeats.size()+"座");
            payValue += seat.getSeatPrice();
            String s = new DecimalFormat("#.00").format(payValue);
            tvPrice.setText(s.startsWith(".") ? "0"+s :s);
        }
        // More than six selected seats cap the list at 130dp. removeSelectSeat returns it to wrap
        // content below seven, so the two thresholds meet at the same count.
        if(selectedSeats.size() > 6){
            selectedSeatGridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(130)));
        }
        selectAdapter.notifyDataSetChanged();
    }

    /**
     * Mirrors addSelectSeat. A seat that is not in the list leaves the totals untouched.
     */
    private void removeSelectSeat(Seat seat){
        if(selectedSeats.contains(seat)){
            selectedSeats.remove(seat);
            tvSelectedCount.setText("已选:"+selectedSeats.size()+"座");
            payValue -= seat.getSeatPrice();
            String s = new DecimalFormat("#.00").format(payValue);
            tvPrice.setText(s.startsWith(".") ? "0"+s :s);
        }
        if(selectedSeats.size() < 7){
            selectedSeatGridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        selectAdapter.notifyDataSetChanged();

        // The panel closes once nothing is left to show.
        if(selectedSeats.size() == 0){
            checkSelectLay.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_car_driver, R.id.tv_insurance_info, R.id.tv_selected_count, R.id.btn_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_car_driver:
                // Does nothing until a Book with a driver phone has loaded. ACTION_DIAL opens the
                // dialer with the number filled in; it does not place the call.
                if (book != null && !TextUtils.isEmpty(book.getDriverPhone())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                            .parse("tel:" + book.getDriverPhone()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            case R.id.tv_insurance_info:
                if(dr.getCarId() != null){
                    Intent it = new Intent(context, CarInsuranceListActivity.class).putExtra("carId", dr
                            .getCarId()).putExtra("readOnly", true);
                    startActivity(it);
                }else{
                    showCustomToast("车辆id不存在");
                }
                break;
            // The panel opens only when at least one seat is selected.
            case R.id.tv_selected_count:
                if(selectedSeats.size() > 0){
                    checkSelectLay.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_pay:
                // The total is compared in whole hundredths, so tiny leftovers from repeated
                // adding and subtracting count as zero. For example, 0.004 rounds to 0 and takes
                // the zero-fee path, while 0.01 rounds to 1 and is charged.
                if(Math.round(payValue * 100) > 0){
                    doRequestBookSeat();
                }else{
                    doRequestBookSeatZeroFee();
                }
                break;
        }
    }

    /**
     * Shows selectedSeats directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    class SelectedAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return selectedSeats.size();
        }

        @Override
        public Object getItem(int position) {
            return selectedSeats.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            Holder holder;
            View convertView;
            if (v == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.seat_book_selected_item, parent, false);
                holder.btn_del = (ImageView) convertView.findViewById(R.id.btn_del);
                holder.seat_num = (TextView) convertView.findViewById(R.id.seat_num);
                holder.seat_price = (TextView) convertView.findViewById(R.id.seat_price);

                convertView.setTag(holder);

            } else {
                holder = (Holder) v.getTag();
                convertView = v;
            }
            final Seat seat = selectedSeats.get(position);
            holder.seat_num.setText(seat.getSeatNum());
            String p = new DecimalFormat("#.00").format(seat.getSeatPrice());
            holder.seat_price.setText((p.startsWith(".") ? "0"+p :p) + "元");
            // Tapping a row removes that seat and updates the count and total in place, mirroring
            // removeSelectSeat.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedSeats.remove(seat);
                    notifyDataSetChanged();
                    tvSelectedCount.setText("已选:"+selectedSeats.size()+"座");
                    payValue -= seat.getSeatPrice();
                    String s = new DecimalFormat("#.00").format(payValue);
                    tvPrice.setText(s.startsWith(".") ? "0"+s :s);
                    // Runs after the list removal. The grid redraw it triggers fires
                    // removeSelectSeat, and the contains check there keeps payValue from being
                    // reduced twice.
                    adapter.setItemCheckFalse(seat.getId());
                    if(selectedSeats.size() == 0){
                        checkSelectLay.setVisibility(View.GONE);
                    }
                }
            });

            return convertView;
        }

        class Holder {
            public ImageView btn_del;
            public TextView seat_num;
            public TextView seat_price;
        }
    }

    /**
     * Builds a CarBill from dr, the current user and one SeatBook per selected seat, and posts it
     * as a JSON body. On code 200 with a non-empty body it stores the bill number and opens the
     * payment popup.
     */
    private void doRequestBookSeat() {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        CarBill bill = new CarBill();
        bill.setType("1");
        bill.setRunningNum(dr.getRunningNum());
        bill.setDrivingRecordId(dr.getId());
        bill.setBookedUserId(AppConstants.TOKENINFO.getUserId());
        String p = new DecimalFormat("#.00").format(payValue);
        // The total fee is formatted the same way as the price label, so the server receives the
        // amount the rider saw.
        bill.setTotalFee(p.startsWith(".") ? "0"+p :p);
        if(!TextUtils.isEmpty(CollegeBusIndexActivity.collegeId)){
            bill.setCollegeId(CollegeBusIndexActivity.collegeId);
        }else{
            bill.setCollegeId(AppConstants.USERINFO.getCollegeId());
        }
        List<SeatBook> seatBooks = new ArrayList<>();
        for(Seat s : selectedSeats){
            SeatBook seatBook = new SeatBook();
            seatBook.setCarId(carId);
            seatBook.setSeatId(s.getId());
            seatBook.setSeatPrice(s.getSeatPrice());
            seatBooks.add(seatBook);
        }
        bill.setSeatBooks(seatBooks);
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(bill), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(bill).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.POST, Config.CAR_INSERT_SEAT_BILL, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交信息");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                Log.d("info", "request car book seats bill**************************"+stringResponseInfo.result);
                try {
                    JSONObject object = new JSONObject(stringResponseInfo.result);
                    // getInt throws when code is missing; the catch below handles that.
                    int code = object.getInt("code");
                    stopProcess();
                    if(code == 200){
                        billNum = object.optString("body");
                        // A reply with no bill number shows a toast and opens no popup, so there
                        // is nothing to pay.
                        if(!TextUtils.isEmpty(billNum)){
                            initPopupWindow();
                        }else{
                            showCustomToast("获取订单号失败");
                        }
                    }else{
                        showCustomToast(object.optString("message"));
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
                showCustomToast("订单提交失败，请稍后重试..");
            }
        });
    }

    /**
     * Sends the same bill as doRequestBookSeat, but to the zero-fee endpoint. Nothing is paid, so
     * on success it clears the selection and reloads the seat map here instead of opening the
     * popup.
     */
    private void doRequestBookSeatZeroFee() {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        CarBill bill = new CarBill();
        bill.setType("1");
        bill.setRunningNum(dr.getRunningNum());
        bill.setDrivingRecordId(dr.getId());
        bill.setBookedUserId(AppConstants.TOKENINFO.getUserId());
        String p = new DecimalFormat("#.00").format(payValue);
        bill.setTotalFee(p.startsWith(".") ? "0"+p :p);
        if(!TextUtils.isEmpty(CollegeBusIndexActivity.collegeId)){
            bill.setCollegeId(CollegeBusIndexActivity.collegeId);
        }else{
            bill.setCollegeId(AppConstants.USERINFO.getCollegeId());
        }
        List<SeatBook> seatBooks = new ArrayList<>();
        for(Seat s : selectedSeats){
            SeatBook seatBook = new SeatBook();
            seatBook.setCarId(carId);
            seatBook.setSeatId(s.getId());
            seatBook.setSeatPrice(s.getSeatPrice());
            seatBooks.add(seatBook);
        }
        bill.setSeatBooks(seatBooks);
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(bill), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(bill).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.POST, Config.CAR_INSERT_SEAT_BILL_ZERO_FEE, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交信息");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                Log.d("info", "request car book seats bill**************************"+stringResponseInfo.result);
                try {
                    JSONObject object = new JSONObject(stringResponseInfo.result);
                    int code = object.getInt("code");
                    stopProcess();
                    if(code == 200){
                        billNum = object.optString("body");
                        // getSeatData builds a new grid adapter, which resets every tick mark to
                        // match the cleared list.
                        selectedSeats.clear();
                        selectAdapter.notifyDataSetChanged();
                        getSeatData();
                        tvSelectedCount.setText("已选:"+selectedSeats.size()+"座");
                        payValue = 0;
                        String s = new DecimalFormat("#.00").format(payValue);
                        tvPrice.setText(s.startsWith(".") ? "0"+s :s);
                        checkSelectLay.setVisibility(View.GONE);
                    }else{
                        showCustomToast(object.optString("message"));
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
                showCustomToast("订单提交失败，请稍后重试..");
            }
        });
    }

    /**
     * Asks the server to delete the given bill, sent as the carBill query parameter. The reply is
     * only logged, and its code does not change the screen.
     */
    private void doDeleteBill(String carBill){
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("carBill", carBill);
        http.send(HttpRequest.HttpMethod.DELETE, Config.CAR_DELETE_SEAT_BILL, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                stopProcess();
                Log.d("Info", "do delete seat book bill***" + stringResponseInfo.result);
                try {
                    JSONObject object = new JSONObject(stringResponseInfo.result);
                    Log.d("Info", "code" + String.valueOf(object.optInt("code")));
                    object.optInt("code");
                } catch (JSONException e) {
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
     * 初始化消费弹窗
     */
    private void initPopupWindow(){
        // Seat ticking stays off while the popup is in use. It is turned back on when the bill is
        // abandoned or payment fails.
        adapter.setClickable(false);
        // The view is inflated once and then reused. The listeners and labels below are rebound on
        // every call, so they always use the current payValue and billNum.
        if (popupWindow == null) {
            popupWindowView = LayoutInflater.from(FreeRideBookSeatActivity.this)
                    .inflate(R.layout.dishes_pay_layout, null);
        }
        Button cancel = (Button) popupWindowView.findViewById(R.id.close);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // okButton, cancelButton and dialog are not declared in this class, so they are
                // fields of NormalActivity; they are used only after this CustomDialog call.
                CustomDialog(context, "提示", "尚未完成支付？是否放弃？", 0);
                okButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Confirming closes the popup, restores the default payment choice and
                        // seat ticking, and then deletes the unpaid bill on the server.
                        if (popupWindow != null && popupWindow.isShowing()) {

                            popupWindow.dismiss();
                            zhifuStyle = 1;
                            adapter.setClickable(true);
                        }
                        doDeleteBill(billNum);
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
        });

        final TextView tvPriceToPay = (TextView) popupWindowView
                .findViewById(R.id.tv_pay_price);
        String s = new DecimalFormat("#.00").format(payValue);
        tvPriceToPay.setText(s.startsWith(".") ? "0"+s :s);

        final TextView et_score = (TextView) popupWindowView.findViewById(R.id.et_score);

        TextView useAbleTv = (TextView) popupWindowView.findViewById(R.id.use_able_tv);


        // The usable score depends on the amount. A null result leaves both the maximum and the
        // rate at 0, so only a score of 0 can pass the check at payment time.
        UserScore userScore = PayTool.getUseEableScore(payValue);

        double maxUsable = 0;
        int yuanScore = 0;
        if (userScore != null) {
            maxUsable = Double.parseDouble(userScore.getMaximumUsable());
            UserScoreRedeemSet userScoreRedeemSet = userScore.getRedeemSet();
            if (userScoreRedeemSet != null)
                yuanScore = userScoreRedeemSet.getYuanScore();
        }

        useAbleTv.setText("(可使用积分" + maxUsable + "个)");

        et_score.setHint("1元=" + yuanScore + "积分");

        final TextView WeixinState = (TextView) popupWindowView
                .findViewById(R.id.weixin_state);

        RelativeLayout weixinLayout = (RelativeLayout) popupWindowView
                .findViewById(R.id.pay_weixin_layout);

        final TextView ZhifubaoState = (TextView) popupWindowView
                .findViewById(R.id.zhifubao_state);

        RelativeLayout zhifubaoLayout = (RelativeLayout) popupWindowView
                .findViewById(R.id.pay_zhifubao_layout);

        final TextView goToPay = (TextView) popupWindowView
                .findViewById(R.id.go_to_pay);

        // Highlights the row that matches the default zhifuStyle of 1.
        ZhifubaoState
                .setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
        WeixinState.setBackgroundColor(Color.TRANSPARENT);

        weixinLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                zhifuStyle = 0;
                WeixinState
                        .setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
                ZhifubaoState.setBackgroundColor(Color.TRANSPARENT);


            }
        });
        zhifubaoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                zhifuStyle = 1;
                ZhifubaoState
                        .setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
                WeixinState.setBackgroundColor(Color.TRANSPARENT);

            }
        });

        goToPay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (zhifuStyle < 0) {
                    showCustomToast("请选择支付方式");
                    return;
                }
                // An empty score field counts as 0.
                String scoreStr = et_score.getText().toString();

                if (TextUtils.isEmpty(scoreStr))
                    scoreStr = "0";
                int score = Integer.parseInt(scoreStr);

                // Rejects a score above the maximum usable amount, or any score above 0 when no
                // score data came back.
                if (score > (userScore != null ? Double.parseDouble(userScore.getMaximumUsable()) : 0)) {

                    showCustomToast("抵扣积分不能大于最大可用积分");
                    return;
                }

                PayInfoBean payInfo = new PayInfoBean();

                if (zhifuStyle == 0) {
                    payInfo.payType = 0;
                } else if (zhifuStyle == 1) {
                    payInfo.payType = 1;
                }

                payInfo.deviceNum = billNum;
                // The total is read back from the label. DecimalFormat follows the default locale
                // and may write a decimal comma, so "12,50" is turned into "12.50" before parsing.
                payInfo.totalFee = Double.valueOf(tvPriceToPay.getText().toString().replace(',', '.'));
                payInfo.score = score;
                // Uses the bill number both for the pay utility and as payInfo.deviceNum. On
                // success, the callback clears the selection and reloads the seats just like the
                // zero-fee path.
                PayTool.getPayUtil(context, billNum, 13).pay(zhifuStyle, payInfo, new PayInterface() {
                    @Override
                    public void onSucess(String message) {
                        showCustomToast(message);
                        selectedSeats.clear();
                        selectAdapter.notifyDataSetChanged();
                        getSeatData();
                        tvSelectedCount.setText("已选:"+selectedSeats.size()+"座");
                        payValue = 0;
                        String s = new DecimalFormat("#.00").format(payValue);
                        tvPrice.setText(s.startsWith(".") ? "0"+s :s);
                        checkSelectLay.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFaile(String message) {
                        // On failure the bill and the ticks are kept, and only seat ticking is
                        // turned back on.
                        showCustomToast(message);
                        adapter.setClickable(true);

                    }
                });
                // The popup closes as soon as payment starts; the outcome is handled only in the
                // PayInterface callbacks.
                if (popupWindow != null) {
                    popupWindow.setFocusable(false);
                    popupWindow.dismiss();
                }

            }
        });
        // Built once and then reused, together with popupWindowView.
        if (popupWindow == null)
            popupWindow = new PopupWindow(popupWindowView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置点击窗口外边窗口不消失
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        // 设置弹出窗体动画效果
        popupWindow.setAnimationStyle(R.style.AnimationBottomFade);

        // Calling this while the popup is showing closes it instead of showing it again, and
        // resets the payment choice.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            zhifuStyle = 1;
        } else {

            // 此处代码的作用是：将popupWindow显示出来
            // 前面写的是一个获取当前activity的布局文件，因为传入的第（1）个参数必须是view类型的，所以随便用了activity显示的布局即可
            popupWindow.showAtLocation(
                    getLayoutInflater().inflate(R.layout.activity_book_seat, null),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        }
    }

}
