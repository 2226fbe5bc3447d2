/*
 * Shows the details of one ride record and lets the user cancel it. onCreate reads the record id
 * from the intent, binds views and sends a single GET. The response is parsed into a Carpool,
 * which fills three sections: the car's photo and text fields, a seat grid driven by
 * SeatGridAdapter, and the departure details with one generated row per intermediate stop. Tapping
 * the action button opens a confirmation dialog whose OK handler sends a DELETE for the loaded
 * record and closes the screen on success. dRec is set only by the load callback, so the delete
 * path depends on that load having finished.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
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
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.WarpGridView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 义乘车次详情页（发布出车）
 */
public class FreeRideDispatchDetailActivity extends NormalActivity {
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
    @Bind(R.id.stop_container)
    LinearLayout stopContainer;
    @Bind(R.id.tv_leave_time)
    TextView tvLeaveTime;
    @Bind(R.id.tv_position)
    TextView tvPosition;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.saled_cnt)
    TextView saledCnt;
    @Bind(R.id.seleted_cnt)
    TextView seletedCnt;
    @Bind(R.id.un_saled_cnt)
    TextView unSaledCnt;
    @Bind(R.id.seat_grid)
    WarpGridView seatGrid;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    @Bind(R.id.btn_action)
    TextView btnAction;
    /**
     * Starts empty and is replaced by the server's list. The adapter is handed this same list
     * object.
     */
    private List<Seat> seatList = new ArrayList<>();
    /**
     * Created only when the response holds at least one seat, and stays null otherwise.
     */
    private SeatGridAdapter adapter;
    /**
     * car and dRec stay null until a successful load returns a car or driving record.
     * onViewClicked checks dRec for null before deleting, and doDelete reads its ids.
     */
    private Car car = null;
    private DrivingRecord dRec = null;
    /**
     * Record id taken from the intent extra "recId". It is sent as recordId only on the load
     * request.
     */
    private String recId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_ride_dispatch_detail);
        recId = getIntent().getStringExtra("recId");
        // A null or empty extra ends the screen with a toast before views are bound, so no request
        // is sent.
        if (!TextUtils.isEmpty(recId)) {
            initViews();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Binding must happen before the request, because the response callback writes straight
        // into the bound views.
        ButterKnife.bind(this);
        getFreeRideCarInfos();
    }

    /**
     * 获取义乘详情
     */
    private void getFreeRideCarInfos() {
        // Without a connection only a toast is shown, and the screen stays open with its layout
        // unfilled.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            final HttpUtils httpUtils = HttpTools.getHttpUtils();
            // A cache expiry of zero keeps xUtils from answering this GET from its response cache,
            // so each load reflects the server's current state.
            httpUtils.configCurrentHttpCacheExpiry(0);
            RequestParams requestParams = HttpTools.getRequestParams();
            requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            requestParams.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            requestParams.addQueryStringParameter("recordId", recId);
            // The callback runs after the response arrives. Each branch that ends the request
            // calls stopProcess, including the JSON parse failure.
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_FREE_RIDE_CAR_INFOS, requestParams, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    Log.d("info", "get all free ride infos" + responseInfo.result);
                    try {
                        JSONObject object = new JSONObject(responseInfo.result);
                        Log.d("info", "code" + String.valueOf(object.optInt("code")));
                        // This code closes the screen with a toast. Progress is stopped first so
                        // the indicator does not outlive the activity.
                        if (object.optInt("code") == 10301) {
                            stopProcess();
                            showCustomToast("尚未通过申请，不能发布顺车");
                            finish();
                        } else if (object.optInt("code") == 200) {
                            // getJSONObject throws when body is missing. That falls through to the
                            // JSONException handler, which stops progress and shows nothing.
                            JSONObject body = object.getJSONObject("body");
                            Carpool carpool = JSONBuilder.getBuilder().jsonToObject(body.toString(), Carpool.class);
                            if (carpool != null) {
                                if (carpool.getCar() != null) {
                                    car = carpool.getCar();
                                    String imgUrl = "";
                                    // Any failure in this chain, such as no image array, an empty
                                    // array or a null size or url, is caught and leaves imgUrl
                                    // empty. An empty imgUrl selects the default picture below.
                                    try {
                                        imgUrl = car.getImage()[0].getLarge().getUrl();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (!TextUtils.isEmpty(imgUrl)) {
                                        ImageLoader.getInstance().displayImage(imgUrl, carPic, App.getImageLoaderDisplayOpition());
                                    } else {
                                        carPic.setImageResource(R.drawable.default_pic);
                                    }
                                    carPlate.setText(car.getCarNum());//车牌
                                    carCategory.setText(car.getCarCategory());//车型
                                    carColor.setText(car.getColor());//车颜色
                                    carBrand.setText(car.getBrand());//品牌
                                    carDriver.setText(car.getDriverName());//司机姓名
                                }
                                // The grid is set up only when the list has at least one seat.
                                if (carpool.getSeats() != null && carpool.getSeats().size() > 0) {
                                    seatList = carpool.getSeats();
                                    seatList.get(0).getRow();
                                    // The column count comes from the first seat, so a first seat
                                    // reporting column 4 lays the grid out four cells across.
                                    int cul = seatList.get(0).getColumn();
                                    seatGrid.setNumColumns(cul);
                                    // The adapter gets the same list object and the column count,
                                    // and its constructor marks every position unselected.
                                    adapter = new SeatGridAdapter(context, seatList, cul);
                                    seatGrid.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }
                                if (carpool.getDrivingRecord() != null) {
                                    dRec = carpool.getDrivingRecord();
                                    // The text is the date, a space, then startTime with ":00"
                                    // appended. For example, a startTime of 08:30 displays as
                                    // 08:30:00 after the date.
                                    tvLeaveTime.setText(dRec.getDate() + " " + dRec.getStartTime() + ":00");
                                    tvPosition.setText(dRec.getStartPosition());
                                    tvRemark.setText(dRec.getRemarks());
                                    String viaStation = dRec.getViaStation();
                                    // Stop names arrive as one comma-separated string, so "A,B"
                                    // yields two rows. Rows are appended to stopContainer without
                                    // clearing it, and this method is called only from initViews.
                                    if (!TextUtils.isEmpty(viaStation)) {
                                        String[] station = viaStation.split(",");
                                        for (int i = 0; i < station.length; i++) {
                                            LinearLayout lineaLayout = new LinearLayout(context);
                                            // Each stop row fills the width, is 50dp tall and has
                                            // a 1dp bottom margin. The padding values on the next
                                            // lines are raw pixels, not dp.
                                            LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(50));
                                            lay.setMargins(0, 0, 0, dp2px(1));
                                            lineaLayout.setLayoutParams(lay);
                                            lineaLayout.setPadding(10, 0, 5, 0);
                                            lineaLayout.setGravity(Gravity.CENTER_VERTICAL);
                                            lineaLayout.setBackgroundColor(Color.parseColor("#ffffff"));

                                            // The label is disabled. Its zero width with weight 1
                                            // makes it take all the row width left after its 5dp
                                            // right margin.
                                            TextView et_feed = new TextView(context);
                                            et_feed.setEnabled(false);
                                            et_feed.setText(station[i]);
                                            et_feed.setGravity(Gravity.CENTER_VERTICAL);
                                            et_feed.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
                                            et_feed.setTextColor(Color.parseColor("#333333"));
                                            et_feed.setSingleLine(false);
                                            et_feed.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
                                            et_feed.setEllipsize(TextUtils.TruncateAt.END);
                                            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                                            lp1.gravity = Gravity.CENTER_VERTICAL;
                                            lp1.setMargins(0, 0, dp2px(5), 0);
                                            et_feed.setLayoutParams(lp1);
                                            lineaLayout.addView(et_feed);
                                            stopContainer.addView(lineaLayout);
                                        }
                                    }
                                }
                            }
                            // Progress stops here whether or not the body parsed to a null
                            // Carpool.
                            stopProcess();
                        } else {
                            // Any other code shows the server's code and message and leaves the
                            // screen open.
                            stopProcess();
                            showCustomToast(object.optInt("code") + " " +
                                    object.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // On a network or HTTP failure, progress stops and the screen stays open. No
                    // retry is made.
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Clicks reach here through the binder's debounced listener.
     */
    @OnClick(R.id.btn_action)
    public void onViewClicked() {
        // The OK and Cancel handlers are attached after the dialog is created, and both of them
        // dismiss it.
        CustomDialog(context, "提示", "是否取消出车？", 0);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the details never loaded, OK only closes the dialog and sends nothing.
                if (dRec != null) {
                    doDelete(dRec.getCarId());
                }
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

    /**
     * 删除行车记录
     *
     * @param carId 车id
     */
    private void doDelete(String carId) {
        // The carId argument and the recordId parameter both come from dRec. The DELETE therefore
        // names the record loaded on this screen, not the intent's recId.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams requestParams = HttpTools.getRequestParams();
            requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            requestParams.addQueryStringParameter("carId", carId);
            requestParams.addQueryStringParameter("recordId", dRec.getId());
            requestParams.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            // The parameters go in the query string even for this DELETE.
            httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.CAR_CANCEL_FREE_RIDE_CAR_DISPATCH, requestParams, new RequestCallBack<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Progress is stopped before parsing, so a JSONException here only logs.
                    stopProcess();
                    Log.d("Info", "driving record do delete***" + responseInfo.result);
                    try {
                        JSONObject object = new JSONObject(responseInfo.result);
                        Log.d("Info", "code" + String.valueOf(object.optInt("code")));
                        int code = object.optInt("code");
                        // Success closes the screen. Code 20336 shows a dialog saying the trip
                        // already has bookings and cannot be cancelled, and the screen stays open.
                        // Any other code shows the code and message.
                        if (code == 200) {
                            showCustomToast("取消成功");
                            finish();
                        } else if (code == 20336) {
                            SimpleDialog(context, "提示", "本车次已有订座,不能取消", null);
                        } else {
                            showCustomToast(object.optInt("code") + " " +
                                    object.optString("message"));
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

    /**
     * Adapter for the seat grid, with one cell per Seat in list order. A cell is either a bookable
     * seat with number, price and status icon, or a non-seat cell such as driver, door or aisle.
     * Selection state lives in isSelected, keyed by list position, and each cell's checkbox
     * changes it.
     */
    class SeatGridAdapter extends BaseAdapter {
        private Context mContext;
        /**
         * Holds the column count passed in from the first seat. It starts at 1 until the
         * constructor overwrites it.
         */
        private int column = 1;

        /**
         * Maps each list position to whether its checkbox is on. initData gives every position
         * from 0 to size-1 an entry, which getView relies on when it unboxes the value.
         */
        private LinkedHashMap<Integer, Boolean> isSelected;
        private List<Seat> seatList;

        public SeatGridAdapter(Context mContext, List<Seat> seatList, int cul) {
            this.mContext = mContext;
            // Keeps the caller's list reference itself, so later changes to that list appear on
            // the next redraw.
            this.seatList = seatList;
            this.column = cul;
            isSelected = new LinkedHashMap<Integer, Boolean>();
            // 初始化数据
            initData();
        }

        public LinkedHashMap<Integer, Boolean> getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(
                LinkedHashMap<Integer, Boolean> isSelected) {
            this.isSelected = isSelected;
        }

        /**
         * Runs from the constructor. A list of 3 seats gives entries 0, 1 and 2, all false.
         * Calling it again resets every flag.
         */
        public void initData() {
            for (int j = 0; j < seatList.size(); j++) {
                getIsSelected().put(j, false);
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
         * Clears the flag of the first seat whose id equals seatId and redraws the grid. With no
         * match, nothing changes. Because equals is called on each seat's id, seats checked before
         * the match need non-null ids.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;

            // Uses the holder pattern. A new cell is inflated and its child views are cached in
            // the tag, while a recycled cell reuses its holder.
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
                holder.cb = (CheckBox) convertView.findViewById(R.id.cb);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The checkbox listener is replaced on every call. In a recycled cell it therefore
            // writes this position's flag and updates this cell's icon, not the previous seat's.
            final Seat seat = seatList.get(position);
            //绑定条目修改事件
            holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        getIsSelected().put(position, true);
                        holder.ivSeat.setBackgroundResource(R.drawable.seat_saled_ico);       //当前位置的checkbox处于选中状态
                    } else {
                        getIsSelected().put(position, false);
                        holder.ivSeat.setBackgroundResource(R.drawable.seat_ico);       //当前未选中
                    }
                }
            });
            // Removes any row-level click listener so a recycled cell carries none.
            convertView.setOnClickListener(null);
            if (seat.getType() == 0) {
                //普通座位
                holder.seat_lay.setVisibility(View.VISIBLE);
                holder.not_seat_lay.setVisibility(View.GONE);
                holder.seatNo.setText(seat.getSeatNum());
                // The "#.00" pattern always prints two decimals but drops a zero integer part. So
                // 0.5 formats as ".50" and is patched to "0.50", while 12 stays "12.00".
                DecimalFormat format = new DecimalFormat("#.00");
                String dbString = format.format(seat.getSeatPrice());
                if (dbString.startsWith(".")) {
                    dbString = "0" + dbString;
                }
                holder.price.setText(dbString);
                // Icon priority: a reserved seat (isReserve 1) wins, then a booked one. Only
                // otherwise does the local checkbox flag decide.
                if (seat.getIsReserve() == 1) {
                    holder.ivSeat.setBackgroundResource(R.drawable.seat_saled_ico);
                } else if (seat.isBook()) {
                    holder.ivSeat.setBackgroundResource(R.drawable.selected_seat_ico);
                } else {
                    if (getIsSelected().get(position)) {
                        holder.ivSeat.setBackgroundResource(R.drawable.seat_saled_ico);
                    } else {
                        holder.ivSeat.setBackgroundResource(R.drawable.seat_ico);
                    }
                }
            } else {
                // Non-seat cells hide the seat block. Types 1, 2 and 4 set their own background,
                // icon and label, and any other type gets a blank white cell.
                holder.seat_lay.setVisibility(View.GONE);
                holder.not_seat_lay.setVisibility(View.VISIBLE);
                switch (seat.getType()) {
                    case 1:
                        //司机位置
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
                    // The aisle uses a drawable background and an INVISIBLE icon, which still
                    // keeps its space in the layout.
                    case 4:
                        //过道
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

        /**
         * Holds the child views of one inflated cell so getView reaches them without repeating
         * findViewById.
         */
        class ViewHolder {
            public RelativeLayout seat_lay, not_seat_lay;
            public TextView seatNo, price, specialName;
            public ImageView ivSpecial, ivSeat;
            public CheckBox cb;
            public RelativeLayout mainLay;
        }
    }
}
