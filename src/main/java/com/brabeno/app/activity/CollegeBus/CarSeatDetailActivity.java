/*
 * Shows a bus's seat layout as a grid and lets the user go on to editing it. onCreate reads the
 * Car and a read-only flag from the intent, binds the views and requests the seats from the
 * server. A successful response refills seatList and attaches a SeatGridAdapter, with the grid's
 * column count taken from the first seat. The edit button first asks the server whether the seats
 * may be changed; only a true answer opens CarSeatSetActivity with the same car and closes this
 * screen. Seat type 0 is drawn as a numbered seat with a price, and other types as driver, door,
 * blank or aisle cells.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.Car;
import com.brabeno.app.activity.CollegeBus.model.Seat;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆的座位信息
 */
public class CarSeatDetailActivity extends NormalActivity {
    @Bind(R.id.btn_edit)
    TextView btnEdit;
    @Bind(R.id.seat_grid)
    GridView seatGrid;

    /**
     * Comes from the "car" extra and is forwarded unchanged to CarSeatSetActivity when editing is
     * allowed.
     */
    private Car car = null;
    /**
     * Set only after the car's id is checked as non-empty, and sent as the carId query parameter
     * in both requests.
     */
    private String carId = "";
    private SeatGridAdapter adapter;
    /**
     * Shared by reference with the adapter, and cleared and refilled on each successful load.
     */
    private List<Seat> seatList = new ArrayList<>();
    /**
     * From the "readOnly" extra; when true the edit button is hidden, so checkCanEdit cannot be
     * reached from this screen.
     */
    private boolean isReadOnly = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_seat_detail);

        // If there is no car or its id is empty, the views are never bound and the screen shows an
        // error toast and finishes at once.
        car = (Car) getIntent().getSerializableExtra("car");
        isReadOnly = getIntent().getBooleanExtra("readOnly", false);
        if (car != null && !TextUtils.isEmpty(car.getId())) {
            carId = car.getId();
            ButterKnife.bind(this);
            if(isReadOnly){
                btnEdit.setVisibility(View.GONE);
            }

            getSeatData();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }


    }

    /**
     * 获取车辆的座位信息
     */
    private void getSeatData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();

            HttpUtils http = HttpTools.getHttpUtils();
            // Gives this request a 500 ms cache expiry, so a repeat of the same GET after that
            // time goes back to the server.
            http.configCurrentHttpCacheExpiry(500L);
            RequestParams params = HttpTools.getRequestParams();
            String url = Config.CAR_GET_SEAT;

            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("carId", carId);

            http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> resp) {
                    String result = resp.result.toString();
                    try {
                        JSONObject data = new JSONObject(result);
                        // Any code other than 200 is shown as "code message". A JSONException only
                        // stops the progress indicator and prints the stack trace, so the user
                        // sees no message.
                        if (data.optInt("code") == 200) {
                            JSONArray seatJSon = data.getJSONArray("body");
                            List<Seat> seats = JSONBuilder.getBuilder().jsonToObjects(seatJSon.toString(), Seat.class);

                            stopProcess();
                            // A null or empty list leaves the grid as it was, with no toast. The
                            // width comes from the first seat alone: a column of 4 lays the list
                            // out four cells per row, in list order.
                            if (seats != null && seats.size() > 0) {
                                int column = seats.get(0).getColumn();
                                seatGrid.setNumColumns(column);

                                seatList.clear();
                                seatList.addAll(seats);

                                adapter = new SeatGridAdapter(context, seatList, column);
                                seatGrid.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            stopProcess();
                            showCustomToast(data.optInt("code") + " " + data.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A network failure stops the progress indicator and shows a generic failure
                    // toast.
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    @OnClick({R.id.btn_edit})
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_edit) {
            checkCanEdit();
        }
    }

    // 查看编辑理论是否可以编辑,
    // 有预定,会更改中不可以被编辑
    private void checkCanEdit() {
        // Unlike getSeatData, this request does no connectivity check and shows no progress
        // indicator.
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();

        // Sends whatever the static CollegeBusIndexActivity.collegeId holds at click time.
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        params.addQueryStringParameter("carId", carId);

        String url = Config.CAR_CHECK_IF_CAN_EDIT_SEATS;
        http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "bus check can edit seats***" + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(object.optInt("code")));
                    if (object.optInt("code") == 200) {
                        // body defaults to false, so a missing or non-boolean body is treated as
                        // not editable and shows the booked-seat toast.
                        boolean result = object.optBoolean("body", false);
                        Log.i("info", "check result=" + result);
                        if (result) {
                            startActivity(new Intent(context, CarSeatSetActivity.class).putExtra("car", car));
                            // Finishing after the start means that leaving the seat editor does
                            // not return to this screen.
                            finish();
                        } else {
                            showCustomToast("存在已被预订的座位，无法编辑");
                        }
                    } else {
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast("获取操作权限失败，请稍后重试");
            }
        });
    }

    /**
     * Builds one grid cell per Seat from the list it is given, which here is the activity's
     * seatList.
     */
    class SeatGridAdapter extends BaseAdapter {
        private Context mContext;
        private List<Seat> seatList;
        private int column = 1;

        public SeatGridAdapter(Context context, List<Seat> list, int column) {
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
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;

            // A cell is inflated only when there is no recycled view; its child views are cached
            // in a ViewHolder stored as the tag. Because cells are recycled, each branch below
            // sets the visibility and text of every view it shows, so state from an earlier seat
            // does not remain.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.seat_grid_item_layout, viewGroup, false);

                viewHolder.seat_lay = (RelativeLayout) convertView.findViewById(R.id.seat_lay);
                viewHolder.not_seat_lay = (RelativeLayout) convertView.findViewById(R.id.not_seat_lay);

                viewHolder.mainLay = (RelativeLayout) convertView.findViewById(R.id.main_lay);

                viewHolder.seatNo = (TextView) convertView.findViewById(R.id.seat_no);
                viewHolder.price = (TextView) convertView.findViewById(R.id.price);

                //标记的图标
                viewHolder.ivSpecial = (ImageView) convertView.findViewById(R.id.special_icon);
                viewHolder.specialName = (TextView) convertView.findViewById(R.id.special_name);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            Seat seat = seatList.get(position);
            if (seat.getType() == 0) { //正常座位
                viewHolder.seat_lay.setVisibility(View.VISIBLE);
                viewHolder.not_seat_lay.setVisibility(View.GONE);


                viewHolder.seatNo.setText(seat.getSeatNum());

                // "#.00" drops the leading zero below 1. For example, 0.5 formats as ".50" and
                // becomes "0.50", while 12.5 formats as "12.50" and is left as it is.
                DecimalFormat df = new DecimalFormat("#.00");
                String priceStr = df.format(seat.getSeatPrice());
                if(priceStr.startsWith(".")){
                    priceStr = "0" + priceStr;
                }
                viewHolder.price.setText(priceStr);
            } else {
                viewHolder.seat_lay.setVisibility(View.GONE);
                viewHolder.not_seat_lay.setVisibility(View.VISIBLE);

                int type = seat.getType(); //1 司机座位 2车门 3空 4空（过道）
                switch (type) {
                    case 1: //司机
                        viewHolder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
                        viewHolder.ivSpecial.setVisibility(View.VISIBLE);
                        viewHolder.ivSpecial.setBackgroundResource(R.drawable.driver);
                        viewHolder.specialName.setText("司机");
                        break;
                    case 2: //车门
                        viewHolder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
                        viewHolder.ivSpecial.setVisibility(View.VISIBLE);
                        viewHolder.ivSpecial.setBackgroundResource(R.drawable.door);
                        viewHolder.specialName.setText("车门");
                        break;
                    case 3:
                        viewHolder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
                        viewHolder.ivSpecial.setVisibility(View.INVISIBLE);
                        viewHolder.specialName.setText("");
                        break;
                    // Only the aisle uses a drawable background instead of white; it shows its
                    // label with no icon.
                    case 4:
                        viewHolder.not_seat_lay.setBackgroundResource(R.drawable.empty_road_ico);
                        viewHolder.ivSpecial.setVisibility(View.INVISIBLE);
                        viewHolder.specialName.setText("过道");
                        break;
                    // Unknown types are drawn the same way as type 3: a white background, no icon
                    // and an empty label.
                    default:
                        viewHolder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
                        viewHolder.ivSpecial.setVisibility(View.INVISIBLE);
                        viewHolder.specialName.setText("");
                }
            }


            return convertView;
        }

        /**
         * Holds the child views of one grid cell, so findViewById runs only when the cell is first
         * inflated.
         */
        class ViewHolder {
            public RelativeLayout seat_lay; //可选座的座位
            public RelativeLayout not_seat_lay; // 空 车门  司机
            public RelativeLayout mainLay;
            public TextView seatNo;
            public TextView price;
            public ImageView ivSpecial;
            public TextView specialName;
        }
    }
}
