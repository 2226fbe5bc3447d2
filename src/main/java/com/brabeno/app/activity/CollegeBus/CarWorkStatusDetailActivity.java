/*
 * Shows how one car was used on one day: the car id and date come from the launching Intent, a GET
 * request fetches the car's detail, and the reply fills a header and a vertical timeline of trips.
 * The control path is onCreate, then getData, then the request callback, then showData, which
 * builds the list for StateListAdapter. Before the list is built, showData adds idle placeholder
 * entries with outType -1 for gaps in the day. It also copies each entry's predecessor type into
 * formerType, so every row can color the connector above it to match the row before.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.CarStateInId;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecordStates;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用车情况详情
 */
public class CarWorkStatusDetailActivity extends NormalActivity {
    @Bind(R.id.detail_layout)
    LinearLayout detailLayout;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.sub_title)
    TextView subTitle;

    @Bind(R.id.bus_pic)
    ImageView busPic;
    @Bind(R.id.bus_plate)
    TextView busPlate;
    @Bind(R.id.bus_type)
    TextView busType;
    @Bind(R.id.bus_color)
    TextView busColor;
    @Bind(R.id.bus_brand)
    TextView busBrand;
    @Bind(R.id.bus_driver)
    TextView busDriver;
    @Bind(R.id.car_lay)
    LinearLayout carLay;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Both start empty but are overwritten by the Intent extras, which may be null; onCreate
     * checks them before anything uses them.
     */
    private String carId = "";
    private String date = "";

    /**
     * Set only by a successful response whose code is 200, and read only by showData, which runs
     * right after it is set.
     */
    private CarStateInId mDetail;

    private StateListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_work_status_detail);
        carId = getIntent().getStringExtra("carId");
        date = getIntent().getStringExtra("date");
        // Both extras are required. If either is null or empty, the screen shows a toast and
        // closes without binding views or sending a request.
        if (TextUtils.isEmpty(carId) || TextUtils.isEmpty(date)) {
            showCustomToast("参数传递错误");
            finish();
        } else {
            // Binding must come before setText and getData, because the request callback writes
            // into these views.
            ButterKnife.bind(this);
            subTitle.setText(date);
            getData();
        }

    }

    /**
     * Sends the token, user id, the college id held statically by CollegeBusIndexActivity, the car
     * id and the date as query parameters. Every outcome of the callback stops the progress
     * indicator: success, an error code, a JSON parse error and a network failure.
     */
    private void getData() {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        requestParams.addQueryStringParameter("carId", carId);
        requestParams.addQueryStringParameter("date", date);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_CAR_STATE_DETAIL, requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get car status Detail" + responseInfo.result);
                try {
                    JSONObject result = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(result.optInt("code")));
                    // optInt yields 0 when "code" is absent, so a reply without a code takes the
                    // error branch and its toast.
                    if (result.optInt("code") == 200) {
                        // getJSONObject throws if "body" is missing; the catch below then only
                        // stops progress and shows no toast.
                        JSONObject body = result.getJSONObject("body");
                        mDetail = JSONBuilder.getBuilder().jsonToObject(body.toString(), CarStateInId.class);
                        showData();
                        stopProcess();
                    } else {
                        stopProcess();
                        showCustomToast(result.optInt("code") + " " + result.optString("message"));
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
    }

    private void showData() {
        busPlate.setText(mDetail.getCarNum());
        busType.setText("类型:" + mDetail.getCarType());
        busColor.setText("颜色:" + mDetail.getCarColor());
        busBrand.setText("品牌:" + mDetail.getCarBrand());
        busDriver.setText("驾驶员:" + mDetail.getDriverName());

        // Uses the small URL of the first image. Any exception while reaching it leaves logo
        // empty, so the default picture is shown instead.
        String logo = "";
        if (mDetail.getImage() != null && mDetail.getImage().size() > 0) {
            try {
                logo = mDetail.getImage().get(0).getSmall().getUrl();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(logo)) {
            ImageLoader.getInstance().displayImage(logo, busPic, App.getImageLoaderDisplayOpition());
        } else {
            busPic.setImageResource(R.drawable.default_pic);
        }

        // Builds the display list by inserting idle entries. For example, trips 08:00-10:00 and
        // 10:30-12:00 become [idle, trip, idle, trip, idle]. Trips 00:00-09:00 and 09:00-24:00
        // become just the two trips, because the first start is 0 minutes, the two times touch and
        // the last end is 1440.
        List<DrivingRecordStates> drivingRecordStatesList = mDetail.getDrivingRecordStatesList();
        if (drivingRecordStatesList != null && drivingRecordStatesList.size() > 0) {
            List<DrivingRecordStates> statesList = new ArrayList<>();
            for (int i = 0; i < drivingRecordStatesList.size(); i++) {
                DrivingRecordStates states = drivingRecordStatesList.get(i);
                //判断相邻两个之间是否有空闲区
                int type = -1;
                if (i == 0) {
                    //起始
                    if (convertToMin(states.getStartTime()) > 0) {
                        //有空隙
                        DrivingRecordStates free = new DrivingRecordStates();
                        free.setOutType(type);
                        statesList.add(free);
                    }
                } else {
                    //判断前一个的结束时间是否等于当前的开始时间
                    DrivingRecordStates formerState = drivingRecordStatesList.get(i - 1);
                    // The times are compared as text, not as minutes, so only identical strings
                    // count as back-to-back.
                    if (!formerState.getEndTime().equals(states.getStartTime())) {
                        //有空隙
                        DrivingRecordStates free = new DrivingRecordStates();
                        free.setOutType(type);
                        statesList.add(free);
                    }
                }
                statesList.add(states);
                //收尾
                if (i == drivingRecordStatesList.size() - 1) {
                    //空闲时间
                    if (convertToMin(states.getEndTime()) < 24 * 60) {
                        //有空隙
                        DrivingRecordStates free = new DrivingRecordStates();
                        free.setOutType(type);
                        statesList.add(free);
                    }
                }
            }
            // Starts at index 1 because the first row has no predecessor; onBindViewHolder hides
            // its top line as TYPE_TOP.
            for (int i = 1; i < statesList.size(); i++) {
                DrivingRecordStates formerState = statesList.get(i - 1);
                statesList.get(i).setFormerType(formerState.getOutType());
            }
            // If the record list is null or empty, no adapter is set and the timeline stays empty
            // while the header is still filled.
            adapter = new StateListAdapter(context, statesList);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Turns "H:mm" text into minutes since midnight, for example "08:30" gives 8*60+30 = 510. Text
     * without a colon, or with non-numeric parts, yields 0, which the start check treats as no
     * leading gap.
     */
    private int convertToMin(String timeStr) {
        int result = 0;
        if (timeStr.contains(":")) {
            String[] times = timeStr.split(":");
            try {
                result = Integer.parseInt(times[0]) * 60 + Integer.parseInt(times[1]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    class StateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * All three types inflate the same layout; the type only decides whether the top line and
         * bottom dot are visible.
         */
        private static final int TYPE_TOP = 0;
        private static final int TYPE_NORMAL = 1;
        private static final int TYPE_BOTTOM = 2;

        private LayoutInflater inflater;
        /**
         * Replaced in the constructor by the caller's list itself, so the adapter shares
         * showData's statesList.
         */
        private List<DrivingRecordStates> stateList = new ArrayList<>(1);

        public StateListAdapter(Context context, List<DrivingRecordStates> stateList) {
            this.inflater = LayoutInflater.from(context);
            this.stateList = stateList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is ignored because every row uses one layout.
            return new ViewHolder(inflater.inflate(R.layout.item_car_state_detail_trace, parent, false));
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvStartStop;
            private TextView tvEndStop;
            private TextView tvDuration;
            private TextView tvStartTime;
            private TextView tvEndTime;
            private TextView tvType;
            private TextView tvDriver;
            private TextView tvTopLine;
            private TextView tvBottomLine;
            private TextView tvDot;
            private TextView tvDotBottom;
            private RelativeLayout infoLay;

            public ViewHolder(View itemView) {
                super(itemView);
                tvStartStop = (TextView) itemView.findViewById(R.id.start_stop);
                tvEndStop = (TextView) itemView.findViewById(R.id.end_stop);
                tvDuration = (TextView) itemView.findViewById(R.id.duration);
                tvStartTime = (TextView) itemView.findViewById(R.id.start_time);
                tvEndTime = (TextView) itemView.findViewById(R.id.end_time);
                tvType = (TextView) itemView.findViewById(R.id.tvType);
                tvDriver = (TextView) itemView.findViewById(R.id.tvDriver);
                tvTopLine = (TextView) itemView.findViewById(R.id.tvTopLine);
                tvBottomLine = (TextView) itemView.findViewById(R.id.tvBottomLine);
                tvDot = (TextView) itemView.findViewById(R.id.tvDot);
                tvDotBottom = (TextView) itemView.findViewById(R.id.tvDotBottom);
                infoLay = (RelativeLayout) itemView.findViewById(R.id.rlCenter);
            }

            /**
             * Idle rows make the info area INVISIBLE, so they keep their height, and paint the
             * bottom line with the idle color. Trip rows show stations, times and driver, with
             * outType 0 shown as a temporary trip and 1 as a commute trip. Any other outType sets
             * neither the label nor the bottom line color.
             */
            public void bindHolder(DrivingRecordStates states) {
                if (states.getOutType() == -1) {
                    infoLay.setVisibility(View.INVISIBLE);
                    tvBottomLine.setBackgroundColor(getResources().getColor(R.color.status_free));
                } else {
                    infoLay.setVisibility(View.VISIBLE);
                    tvStartStop.setText(states.getStartStation());
                    tvEndStop.setText(states.getEndStation());
                    tvStartTime.setText(states.getStartTime());
                    tvEndTime.setText(states.getEndTime());
                    if (states.getOutType() == 0) {
                        tvType.setText("临时出车");
                        tvBottomLine.setBackgroundColor(getResources().getColor(R.color.status_tmp));
                    } else if (states.getOutType() == 1) {
                        tvType.setText("通勤出车");
                        tvBottomLine.setBackgroundColor(getResources().getColor(R.color.status_bus));
                    }
                    tvDriver.setText(states.getDriverName());
                }
                // The top line takes the previous entry's type, so the connector into this row
                // matches the bottom line of the row above.
                if (states.getFormerType() == 0) {
                    tvTopLine.setBackgroundColor(getResources().getColor(R.color.status_tmp));
                } else if (states.getFormerType() == 1) {
                    tvTopLine.setBackgroundColor(getResources().getColor(R.color.status_bus));
                } else if (states.getFormerType() == -1) {
                    tvTopLine.setBackgroundColor(getResources().getColor(R.color.status_free));
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only creates this ViewHolder.
            ViewHolder itemHolder = (ViewHolder) holder;
            //中间线
            if (getItemViewType(position) == TYPE_TOP) {
                itemHolder.tvTopLine.setVisibility(View.INVISIBLE);
                itemHolder.tvDotBottom.setVisibility(View.GONE);
            } else if (getItemViewType(position) == TYPE_NORMAL) {
                itemHolder.tvTopLine.setVisibility(View.VISIBLE);
                itemHolder.tvDotBottom.setVisibility(View.GONE);
            } else if (getItemViewType(position) == TYPE_BOTTOM) {
                itemHolder.tvTopLine.setVisibility(View.VISIBLE);
                itemHolder.tvDotBottom.setVisibility(View.VISIBLE);
            }
            itemHolder.bindHolder(stateList.get(position));
        }

        @Override
        public int getItemCount() {
            return stateList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is checked first, so a one-item list reports TYPE_TOP, not TYPE_BOTTOM.
            if (position == 0) {
                return TYPE_TOP;
            }
            if (position == stateList.size() - 1) {
                return TYPE_BOTTOM;
            }
            return TYPE_NORMAL;
        }

    }
}
