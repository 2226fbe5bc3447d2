/*
 * Shows one bus trip's seat map, lets the user pick seats, and books and pays for them. onCreate
 * reads the trip passed in the intent, initViews fills the header, and getSeatData loads the seat
 * layout into SeatGridAdapter. Ticking a seat runs addSelectSeat or removeSelectSeat, which keep
 * selectedSeats, the running payValue and the labels in step, and SelectedAdapter shows the same
 * list in a panel where a tap removes a seat. The pay button posts the selection as a bill to a
 * paid endpoint, which then opens the payment popup, or to a zero-fee endpoint; a completed
 * booking clears the selection and reloads the seats.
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

public class BookSeatActivity extends NormalActivity {
    @Bind(R.id.bus_pic)
    ImageView busPic;
    @Bind(R.id.tv_running_num)
    TextView tvRunningNum;
    @Bind(R.id.start_stop)
    TextView startStop;
    @Bind(R.id.end_stop)
    TextView endStop;
    @Bind(R.id.car_num)
    TextView carNum;
    @Bind(R.id.driver)
    TextView driver;
    @Bind(R.id.start_time)
    TextView startTime;
    @Bind(R.id.via_station)
    TextView viaStation;
    @Bind(R.id.saled_cnt)
    TextView saledCnt;
    @Bind(R.id.seleted_cnt)
    TextView seletedCnt;
    @Bind(R.id.un_saled_cnt)
    TextView unSaledCnt;
    @Bind(R.id.seat_grid)
    GridView seatGrid;
    private SeatGridAdapter adapter;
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
     * Trip record from the intent. onCreate finishes the screen when it is missing, so the later
     * methods read it without a null check.
     */
    private DrivingRecord dr = null;
    /**
     * Server response for the trip, null until the first successful load; the driver tap reads the
     * phone number from it.
     */
    private Book book = null;
    /**
     * Taken from the trip in onCreate and sent both as a query parameter and in every SeatBook
     * entry.
     */
    private String carId = "";
    /**
     * Backing list of the seat grid, cleared and refilled on each successful load; the grid
     * adapter keeps a reference to this same list object.
     */
    private List<Seat> seatList = new ArrayList<Seat>();
    /**
     * Seats the user has ticked, in the order chosen; SelectedAdapter renders it directly and both
     * booking requests build their seat entries from it.
     */
    private List<Seat> selectedSeats = new ArrayList<Seat>();
    private SelectedAdapter selectAdapter;
    /**
     * Running sum of the prices in selectedSeats, raised and lowered one seat at a time rather
     * than recomputed, so it can carry tiny floating-point remainders; the pay button rounds it to
     * hundredths before choosing a path.
     */
    private double payValue = 0;
    /**
     * Payment method for the popup: -1 until an option is tapped, 0 after the pay_weixin_layout
     * tap and 1 after the pay_zhifubao_layout tap; goToPay refuses to go on while it is negative.
     */
    private int zhifuStyle = -1;
    private PopupWindow popupWindow;
    private View popupWindowView;
    /**
     * Bill number returned by the paid booking request; both the payment call and the delete
     * request on cancel use it.
     */
    private String billNum = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_seat);
        dr = (DrivingRecord) getIntent().getSerializableExtra("dr");
        if (dr != null) {
            carId = dr.getCarId();
            // initViews must run before getSeatData, because the load callback writes into the
            // bound views and reads the adapters set up there.
            initViews();
            getSeatData();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }

    }

    private void initViews() {
        // Binding comes first since every line below reads the bound fields.
        ButterKnife.bind(this);
        tvRunningNum.setText("班次:" + dr.getRunningNum());
        startStop.setText(dr.getStartStation());
        endStop.setText(dr.getEndStation());
        carNum.setText(dr.getCarNum());
        driver.setText(dr.getDriverName());
        startTime.setText(dr.getDate() + " " + dr.getStartTime());
        if (!TextUtils.isEmpty(dr.getViaStation())) {
            String content = dr.getViaStation();
            // Only lists with more than two comma-separated entries are shown, with the first and
            // last entries cut off: "A,B,C,D" shows "B,C", while "A,B" hides the row.
            if (content.split(",").length > 2) {
                content = content.substring(content.indexOf(",") + 1, content.lastIndexOf(","));
                viaStation.setText(Html.fromHtml("<font color=#333333 >途经站: </font><font color=#666666 >" + content + "</font>"));
            } else {
                viaStation.setVisibility(View.GONE);
            }
        } else {
            viaStation.setVisibility(View.GONE);
        }
        tvSelectedCount.setText("已选0座");
        // Mirrors the count label into tvSelectedCount1 so both labels change together, since
        // every later update only sets tvSelectedCount.
        tvSelectedCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tvSelectedCount1.setText(editable.toString());
            }
        });
        // Any change of scroll state on the seat grid closes the selected-seats panel so it does
        // not cover the seats being scrolled.
        seatGrid.setOnScrollListener(new XSwipeMenuListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (checkSelectLay.getVisibility() == View.VISIBLE)
                    checkSelectLay.setVisibility(View.GONE);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        selectAdapter = new SelectedAdapter();
        selectedSeatGridView.setAdapter(selectAdapter);
        // Consuming every touch on the open panel keeps taps from reaching the seat grid
        // underneath it.
        checkSelectLay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    /**
     * Loads the seat layout for the current trip; without a network connection it only shows a
     * toast and leaves the current grid as it is.
     */
    private void getSeatData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            // A cache expiry of zero sends each GET to the server, so the reload after a booking
            // shows the seats just taken.
            http.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            String url = Config.CAR_GET_SEAT_TO_BOOK;
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            // The college id chosen on the bus index screen is used when set; the user's own
            // college is the fallback when that static value is empty, and the booking bills
            // choose the same way.
            if (!TextUtils.isEmpty(CollegeBusIndexActivity.collegeId)) {
                params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            } else {
                params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            }
            params.addQueryStringParameter("carId", carId);
            params.addQueryStringParameter("drivingRecordId", dr.getId());
            http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String content = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(content);
                        // Any code other than 200 shows the server's message, and a body that is
                        // not JSON ends in the catch, which only hides the progress indicator.
                        if (object.optInt("code") == 200) {
                            JSONObject body = object.getJSONObject("body");
                            book = JSONBuilder.getBuilder().jsonToObject(body.toString(), Book.class);
                            if (book != null) {
                                String largeImageUrl = "";
                                // Any failure reading the first image's large URL, such as an
                                // empty image list, leaves the URL empty so the default picture is
                                // shown.
                                try {
                                    largeImageUrl = book.getImage().get(0).getLarge().getUrl();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (!TextUtils.isEmpty(largeImageUrl))
                                    ImageLoader.getInstance().displayImage(largeImageUrl, busPic, App.getImageLoaderDisplayOpition());
                                else
                                    busPic.setImageResource(R.drawable.default_pic);
                                List<Seat> seats = book.getSeatList();
                                // The column count comes from the first seat and the grid wraps
                                // the flat list into rows of that width: 12 entries with column 4
                                // give three rows of four. An empty or missing list keeps the
                                // previous grid.
                                if (seats != null && seats.size() > 0) {
                                    int columns = seats.get(0).getColumn();
                                    seatGrid.setNumColumns(columns);
                                    seatList.clear();
                                    seatList.addAll(seats);
                                    // A new adapter on each load starts with every position
                                    // unticked, so ticks from before the reload do not carry over.
                                    adapter = new SeatGridAdapter(context, seatList, columns);
                                    seatGrid.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }

                            }
                            stopProcess();
                        } else {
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
        } else {
            showCustomToast("网络未连接");
        }
    }

    @OnClick({R.id.tv_selected_count, R.id.btn_pay, R.id.driver})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_selected_count:
                // The panel opens only when at least one seat is ticked.
                if (selectedSeats.size() > 0) {
                    if (checkSelectLay.getVisibility() != View.VISIBLE)
                        checkSelectLay.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_pay:
                //提交订单
                if(Math.round(payValue * 100) > 0)
                    doRequestBookSeat();
                else
                    //提交零费用订单
                    doRequestBookSeatZeroFee();
                break;
            case R.id.driver:
                // The call works only after a load has filled book and the server sent a driver
                // phone; otherwise the tap does nothing. ACTION_DIAL opens the dialer with the
                // number filled in and does not place the call.
                if (book != null && !TextUtils.isEmpty(book.getDriverPhone())) {
                    // 用intent启动拨打电话
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + book.getDriverPhone()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Seat map adapter. It keeps a ticked flag per position in isSelected, keyed by index into
     * seatList, and a clickable switch that initPopupWindow turns off while the payment popup is
     * up.
     */
    class SeatGridAdapter extends BaseAdapter {
        private Context mContext;
        private List<Seat> seatList;
        private int column = 1;
        private boolean clickable = true;
        private LinkedHashMap<Integer, Boolean> isSelected;


        public boolean isClickable() {
            return clickable;
        }

        /**
         * Redraws at once so every visible cell gains or loses its tap listener.
         */
        public void setClickable(boolean clickable) {
            this.clickable = clickable;
            notifyDataSetChanged();
        }

        /**
         * The list is taken by reference, so the grid shows whatever the activity's seatList
         * holds, and initData fills one false flag per index.
         */
        public SeatGridAdapter(Context mContext, List<Seat> seatList, int column) {
            this.mContext = mContext;
            this.seatList = seatList;
            this.column = column;
            isSelected = new LinkedHashMap<Integer, Boolean>();
            // 初始化数据
            initData();
        }

        public LinkedHashMap<Integer, Boolean> getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(LinkedHashMap<Integer, Boolean> isSelected) {
            this.isSelected = isSelected;
        }

        /**
         * getView reads a flag for every position, so the map needs a key for each index from 0 to
         * size-1 of the list.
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
        public Object getItem(int i) {
            return seatList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Matches by seat id and clears only the first match; the redraw unticks its checkbox.
         */
        public void setItemCheckFalse(String seatId) {
            for (int i = 0; i < seatList.size(); i++) {
                if (seatList.get(i).getId().equals(seatId)) {
                    getIsSelected().put(i, false);
                    notifyDataSetChanged();
                    break;
                }
            }
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            View v = null;
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                v = LayoutInflater.from(mContext).inflate(R.layout.seat_grid_item_layout, viewGroup, false);
                holder.seat_lay = (RelativeLayout) v.findViewById(R.id.seat_lay);
                holder.not_seat_lay = (RelativeLayout) v.findViewById(R.id.not_seat_lay);
                holder.mainLay = (RelativeLayout) v.findViewById(R.id.main_lay);
                holder.seatNo = (TextView) v.findViewById(R.id.seat_no);
                holder.price = (TextView) v.findViewById(R.id.price);
                holder.ivSpecial = (ImageView) v.findViewById(R.id.special_icon);
                holder.specialName = (TextView) v.findViewById(R.id.special_name);
                holder.ivSeat = (ImageView) v.findViewById(R.id.center_icon);
                holder.cb = (CheckBox) v.findViewById(R.id.cb);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
                v = view;
            }
            // The seat is captured per call, so the listeners set below act on this row's seat
            // even when the view is later recycled for another row.
            final Seat seat = seatList.get(position);
            final ViewHolder finalHolder = holder;
            // The listener is set before setChecked, so setting the stored state on a recycled
            // checkbox also runs it with this row's seat; addSelectSeat and removeSelectSeat skip
            // a seat already in or already out of selectedSeats, so such calls change only the
            // layout refresh.
            holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        getIsSelected().put(position, true);
                        addSelectSeat(seat);
                        finalHolder.seat_lay.setBackgroundColor(Color.parseColor("#59EC43"));
                    } else {
                        getIsSelected().put(position, false);
                        removeSelectSeat(seat);
                        finalHolder.seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                }
            });
            // The checkbox follows the stored mark, so a seat cleared elsewhere is chosen again by one tap.
            holder.cb.setChecked(getIsSelected().get(position));
            // Cleared first because the view may be recycled from a free seat; booked seats and
            // non-seat cells must not keep that earlier row's tap listener.
            v.setOnClickListener(null);
            if (seat.getType() == 0) {
                //座位
                holder.seat_lay.setVisibility(View.VISIBLE);
                holder.not_seat_lay.setVisibility(View.GONE);
                holder.seatNo.setText(seat.getSeatNum());
                // The "#.00" pattern drops the leading zero below one, so 0.5 formats as ".50" and
                // the check adds it back as "0.50"; every price shown on this screen is formatted
                // this way.
                DecimalFormat df = new DecimalFormat("#.00");
                String price = df.format(seat.getSeatPrice());
                holder.price.setText(price.startsWith(".") ? "0" + price : price);
                // Booked or reserved seats get only the taken colour and no tap listener, so they
                // cannot be ticked from the grid.
                if (seat.isBook() || seat.getIsReserve() == 1) {
                    //已经被坐下或者预定状态
                    holder.seat_lay.setBackgroundColor(Color.parseColor("#ff5500"));
                } else {
                    if (getIsSelected().get(position)) {
                        holder.seat_lay.setBackgroundColor(Color.parseColor("#59EC43"));
                    } else {
                        holder.seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                    // A tap toggles the checkbox, whose listener does the bookkeeping; with
                    // clickable false, while payment is open, taps are ignored.
                    if (clickable)
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finalHolder.cb.toggle();
                            }
                        });
                    else
                        v.setOnClickListener(null);
                }
            } else {
                holder.seat_lay.setVisibility(View.GONE);
                holder.not_seat_lay.setVisibility(View.VISIBLE);
                // For non-seat cells, types 1 and 2 show an icon and a label, type 4 shows the
                // aisle background with the icon hidden, and any other value shows an empty white
                // cell.
                switch (seat.getType()) {
                    case 1:
                        //司机
                        holder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
                        holder.ivSpecial.setVisibility(View.VISIBLE);
                        holder.ivSpecial.setBackgroundResource(R.drawable.driver);
                        holder.specialName.setText("司机");
                        break;
                    case 2:
                        //车门
                        holder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
                        holder.ivSpecial.setVisibility(View.VISIBLE);
                        holder.ivSpecial.setBackgroundResource(R.drawable.door);
                        holder.specialName.setText("车门");
                        break;
                    case 4:
                        //通道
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
            return v;
        }

        class ViewHolder {
            public RelativeLayout seat_lay, not_seat_lay, mainLay;
            public ImageView ivSpecial, ivSeat;
            public TextView seatNo, price, specialName;
            public CheckBox cb;
        }
    }

    /**
     * Adds a seat only once: a seat already in the list leaves count and total unchanged, which
     * matters because getView's setChecked can call this again for a seat already chosen.
     */
    private void addSelectSeat(Seat seat) {
        if (!selectedSeats.contains(seat)) {
            selectedSeats.add(seat);
            //更新已选数量
            tvSelectedCount.setText("已选:" + selectedSeats.size() + "座");
            // Picking seats priced 12.5 and 8 gives payValue 20.5, shown as "20.50".
            payValue += seat.getSeatPrice();
            DecimalFormat df = new DecimalFormat("#.00");
            String price = df.format(payValue);
            tvPrice.setText(price.startsWith(".") ? "0" + price : price);
        }
        // Above six selected seats the panel grid gets a fixed 130dp height and scrolls instead of
        // growing; removeSelectSeat goes back to wrap-content below seven.
        if (selectedSeats.size() > 6) {
            //计算选择位置的高度
            selectedSeatGridView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, dp2px(130)));
        }
        selectAdapter.notifyDataSetChanged();
    }

    /**
     * Mirror of addSelectSeat: a seat not in the list changes nothing but the layout refresh, and
     * an empty list closes the panel.
     */
    private void removeSelectSeat(Seat seat) {
        if (selectedSeats.contains(seat)) {
            selectedSeats.remove(seat);
            //更新已选数量
            tvSelectedCount.setText("已选:" + selectedSeats.size() + "座");
            payValue -= seat.getSeatPrice();
            DecimalFormat df = new DecimalFormat("#.00");
            String price = df.format(payValue);
            tvPrice.setText(price.startsWith(".") ? "0" + price : price);
        }
        if (selectedSeats.size() < 7) {
            //计算选择位置的高度
            selectedSeatGridView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        selectAdapter.notifyDataSetChanged();
        if (selectedSeats.size() == 0) {
            checkSelectLay.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the selection as a JSON bill to the paid-order endpoint; the seats stay selected and
     * the total stays set until payment succeeds.
     */
    private void doRequestBookSeat() {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        CarBill bill = new CarBill();
        bill.setType("0");
        bill.setRunningNum(dr.getRunningNum());
        bill.setDrivingRecordId(dr.getId());
        bill.setBookedUserId(AppConstants.TOKENINFO.getUserId());
        DecimalFormat df = new DecimalFormat("#.00");
        String price = df.format(payValue);
        // The total is sent as the formatted payValue string, e.g. "20.50", while each SeatBook
        // below carries the seat's own price and this trip's carId.
        bill.setTotalFee(price.startsWith(".") ? "0" + price : price);
        if (!TextUtils.isEmpty(CollegeBusIndexActivity.collegeId)) {
            bill.setCollegeId(CollegeBusIndexActivity.collegeId);
        } else {
            bill.setCollegeId(AppConstants.USERINFO.getCollegeId());
        }
        List<SeatBook> seatBooks = new ArrayList<SeatBook>();
        for (Seat s : selectedSeats) {
            SeatBook seatBook = new SeatBook();
            seatBook.setCarId(carId);
            seatBook.setSeatId(s.getId());
            seatBook.setSeatPrice(s.getSeatPrice());
            seatBooks.add(seatBook);
        }
        bill.setSeatBooks(seatBooks);
        params.setHeader("Content-Type", "application/json");
        try {
            // The bill is serialised to JSON and sent as a UTF-8 body, matching the Content-Type
            // header set above.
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
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "request car book seats bill**************************" + responseInfo.result);
                try {
                    JSONObject jb = new JSONObject(responseInfo.result);
                    int code = jb.getInt("code");
                    stopProcess();
                    // Only a 200 with a non-empty bill number opens the payment popup, because
                    // both the payment and the cancel request need that number.
                    if (code == 200) {
                        billNum = jb.optString("body");
                        if (!TextUtils.isEmpty(billNum)) {
                            initPopupWindow();
                        } else {
                            showCustomToast("获取订单号失败");
                        }
                    } else {
                        showCustomToast(jb.optString("message"));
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
     * 请求零费用订单
     */
    private void doRequestBookSeatZeroFee() {
        // Sends the same bill as doRequestBookSeat to the zero-fee endpoint; there is no payment
        // step, so a successful reply resets the screen here.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        CarBill bill = new CarBill();
        bill.setType("0");
        bill.setRunningNum(dr.getRunningNum());
        bill.setDrivingRecordId(dr.getId());
        bill.setBookedUserId(AppConstants.TOKENINFO.getUserId());
        DecimalFormat df = new DecimalFormat("#.00");
        String price = df.format(payValue);
        bill.setTotalFee(price.startsWith(".") ? "0" + price : price);
        if (!TextUtils.isEmpty(CollegeBusIndexActivity.collegeId)) {
            bill.setCollegeId(CollegeBusIndexActivity.collegeId);
        } else {
            bill.setCollegeId(AppConstants.USERINFO.getCollegeId());
        }
        List<SeatBook> seatBooks = new ArrayList<SeatBook>();
        for (Seat s : selectedSeats) {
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
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "request car book seats bill**************************" + responseInfo.result);
                try {
                    JSONObject jb = new JSONObject(responseInfo.result);
                    int code = jb.getInt("code");
                    stopProcess();
                    // On success the selection, total and labels go back to empty and the seats
                    // are reloaded, which also replaces the grid adapter and its tick marks.
                    if (code == 200) {
                        billNum = jb.optString("body");
                        selectedSeats.clear();
                        selectAdapter.notifyDataSetChanged();
                        getSeatData();
                        tvSelectedCount.setText("已选:" + selectedSeats.size() + "座");
                        payValue = 0;
                        DecimalFormat df = new DecimalFormat("#.00");
                        String price = df.format(payValue);
                        tvPrice.setText(price.startsWith(".") ? "0" + price : price);
                        checkSelectLay.setVisibility(View.GONE);
                    } else {
                        showCustomToast(jb.optString("message"));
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
     * Asks the server to delete the unpaid bill with the given number. The reply code is only
     * logged, and a failure only shows a toast.
     */
    private void doDeleteBill(String carBill) {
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
                    JSONObject jb = new JSONObject(stringResponseInfo.result);
                    Log.d("Info", "code" + String.valueOf(jb.optInt("code")));
                    jb.optInt("code");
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
     * 调起支付popView
     */
    private void initPopupWindow() {
        // Seat taps stay off while the popup is up; confirming the close dialog or a failed
        // payment turns them back on.
        adapter.setClickable(false);
        // The view is inflated once and reused, so the listeners below are set again on each call
        // and replace the earlier ones, and the method marks stay as the user last left them.
        if (popupWindow == null) {
            popupWindowView = LayoutInflater.from(this).inflate(R.layout.dishes_pay_layout, null);
        }
        Button close = (Button) popupWindowView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CustomDialog, okButton, cancelButton and dialog come from the base class; the
                // dialog asks whether to give up the unfinished payment.
                CustomDialog(
                        context,
                        "提示",
                        "尚未完成支付？是否放弃？", 0);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // zhifuStyle is kept, so a later goToPay uses the method that the reused
                        // popup still shows as selected.
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            adapter.setClickable(true);
                        }
                        // Confirming deletes the bill on the server whether or not the popup was
                        // still showing.
                        doDeleteBill(billNum);
                        dialog.dismiss();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
        final TextView tvPriceToPay = (TextView) popupWindowView.findViewById(R.id.tv_pay_price);
        DecimalFormat df = new DecimalFormat("#.00");
        String price = df.format(payValue);
        // Shows payValue formatted, e.g. 20.5 as "20.50"; goToPay later parses this same text back
        // as the total fee.
        tvPriceToPay.setText(price.startsWith(".") ? "0" + price : price);
        //得到可使用的积分
        int score = 0;
        double scorePoint = 0;
        // The usable points for this amount come from PayTool; with no result, both the maximum
        // and the rate hint show 0.
        final UserScore userScore = PayTool.getUseEableScore(payValue);
        if (userScore != null) {
            scorePoint = Double.parseDouble(userScore.getMaximumUsable());
            UserScoreRedeemSet redeemSet = userScore.getRedeemSet();
            if (redeemSet != null) {
                score = redeemSet.getYuanScore();
            }
        }

        final TextView et_score = (TextView) popupWindowView.findViewById(R.id.et_score);
        TextView useAbleTv = (TextView) popupWindowView.findViewById(R.id.use_able_tv);
        // scorePoint is a double, so the count shows with a decimal part, e.g. "5.0".
        useAbleTv.setText("(可使用积分" + scorePoint + "个)");
        et_score.setHint("1元=" + score + "积分");
        final TextView weixinState = (TextView) popupWindowView.findViewById(R.id.weixin_state);
        RelativeLayout weixinLayout = (RelativeLayout) popupWindowView.findViewById(R.id.pay_weixin_layout);
        final TextView zhifubaoState = (TextView) popupWindowView.findViewById(R.id.zhifubao_state);
        RelativeLayout zhifubaoLayout = (RelativeLayout) popupWindowView.findViewById(R.id.pay_zhifubao_layout);
        TextView goToPay = (TextView) popupWindowView.findViewById(R.id.go_to_pay);
        weixinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zhifuStyle = 0;
                weixinState.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
                zhifubaoState.setBackgroundColor(Color.TRANSPARENT);
            }
        });
        zhifubaoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zhifuStyle = 1;
                zhifubaoState.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
                weixinState.setBackgroundColor(Color.TRANSPARENT);
            }
        });
        goToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Payment needs a chosen method, and zhifuStyle stays -1 until one of the two
                // layouts is tapped.
                if (zhifuStyle < 0) {
                    showCustomToast("请选择支付方式");
                    return;
                }
                String pointStr = et_score.getText().toString();
                // An empty points field counts as zero, and the entered points may not exceed the
                // maximum usable: 120 against a maximum of 100 is refused.
                int pointInt = Integer.parseInt(TextUtils.isEmpty(pointStr) ? "0" : pointStr);
                if (pointInt > (userScore != null ? Double.parseDouble(userScore.getMaximumUsable()) : 0)) {
                    showCustomToast("抵扣积分不能大于最大可用积分");
                    return;
                }
                PayInfoBean payInfo = new PayInfoBean();
                if(zhifuStyle == 0){
                    payInfo.payType = 0;
                }else if(zhifuStyle == 1){
                    payInfo.payType = 1;
                }
                payInfo.deviceNum = billNum;
                // Under some locales DecimalFormat writes a comma as the decimal separator, so it
                // is swapped for a dot before parsing: "20,50" becomes 20.5.
                payInfo.totalFee = Double.valueOf(tvPriceToPay.getText().toString().replace(',', '.'));
                payInfo.score = pointInt;
                // Success clears the selection, total and panel and reloads the seats, whose new
                // adapter is clickable again; failure shows the message and turns seat taps back
                // on.
                PayTool.getPayUtil(context, billNum, 13).pay(zhifuStyle, payInfo, new PayInterface() {
                    @Override
                    public void onSucess(String info) {
                        showCustomToast(info);
                        selectedSeats.clear();
                        selectAdapter.notifyDataSetChanged();
                        getSeatData();
                        tvSelectedCount.setText("已选:" + selectedSeats.size() + "座");
                        payValue = 0;
                        DecimalFormat df = new DecimalFormat("#.00");
                        String price = df.format(payValue);
                        tvPrice.setText(price.startsWith(".") ? "0" + price : price);
                        checkSelectLay.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFaile(String info) {
                        showCustomToast(info);
                        adapter.setClickable(true);
                    }
                });
                // The popup closes as soon as payment starts, without waiting for the result.
                if (popupWindow != null) {
                    popupWindow.setFocusable(false);
                    popupWindow.dismiss();
                }
            }
        });


        if (popupWindow == null) {
            // Created once around the reused view; focusable with the input method needed so the
            // points field can take typing and the window resizes for the keyboard.
            popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setFocusable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimationBottomFade);
        // A call while the popup is already showing closes it and sets the method to 1 instead of
        // showing it again.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            zhifuStyle = 1;
        } else {
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);         //设置layout在PopupWindow中显示的位置
        }
    }

    /**
     * Reads selectedSeats directly and keeps no state of its own, so notifyDataSetChanged after
     * any change to that list keeps the panel in step.
     */
    class SelectedAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return selectedSeats.size();
        }

        @Override
        public Object getItem(int i) {
            return selectedSeats.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View v;
            Holder holder;
            if (view == null) {
                holder = new Holder();
                v = LayoutInflater.from(context).inflate(R.layout.seat_book_selected_item, viewGroup, false);
                holder.btn_del = (ImageView) v.findViewById(R.id.btn_del);
                holder.seat_num = (TextView) v.findViewById(R.id.seat_num);
                holder.seat_price = (TextView) v.findViewById(R.id.seat_price);
                v.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
                v = view;
            }
            final Seat seat = selectedSeats.get(i);
            holder.seat_num.setText(seat.getSeatNum());
            DecimalFormat df = new DecimalFormat("#.00");
            String price = df.format(seat.getSeatPrice());
            holder.seat_price.setText((price.startsWith(".") ? "0" + price : price) + "元");
            // A tap removes the seat, lowers the total and then clears that seat's tick in the
            // grid; the redraw's setChecked(false) runs removeSelectSeat, which finds the seat
            // already gone and only refreshes the panel layout.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedSeats.remove(seat);
                    notifyDataSetChanged();
                    tvSelectedCount.setText("已选:" + selectedSeats.size() + "座");
                    payValue -= seat.getSeatPrice();
                    DecimalFormat df = new DecimalFormat("#.00");
                    String price = df.format(payValue);
                    tvPrice.setText(price.startsWith(".") ? "0" + price : price);
                    adapter.setItemCheckFalse(seat.getId());
                    if (selectedSeats.size() == 0) {
                        checkSelectLay.setVisibility(View.GONE);
                    }
                }
            });
            return v;
        }

        class Holder {
            public ImageView btn_del;
            public TextView seat_num, seat_price;
        }
    }
}
