/*
 * Shows one dormitory building's floors as a list of occupancy figures and lets the user open a
 * per-floor evaluation screen or a ranking screen. onCreate reads the building id and an optional
 * item from the intent, binds views and installs an adapter over the floorRates list, then
 * requests the building detail. The network callback replaces the contents of that same list and
 * notifies the adapter, so the adapter must share the list rather than copy it. Tapping a row's
 * evaluate link sends all floors, the tapped floor and the parsed building data to the next
 * screen.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.manage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageChildBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManagePremiseDetialBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.WrapScrollViewListView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomEvaluateManagePremisesFloorActivity extends NormalActivity {

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.see_rank)
    TextView seeRank;
    @Bind(R.id.today_info)
    TextView todayInfo;
    @Bind(R.id.premise_house_detial_lv)
    WrapScrollViewListView premiseHouseDetialLv;
    /**
     * Shared with FloorListAdapter by reference; it is only refilled in place (clear then addAll),
     * which is what lets notifyDataSetChanged show the new data.
     */
    private List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates = new ArrayList<HouseManagePremiseDetialBean.FloorRatesBean>();
    private List<HouseManagePremiseDetialBean.FloorRatesBean> selectRates = new ArrayList<HouseManagePremiseDetialBean.FloorRatesBean>();
    private FloorListAdapter adapter;
    private String premisesId;
    /**
     * Set only when a detail response maps to a non-null object; rows appear only after that, so
     * the evaluate click can read getPremises from it.
     */
    private HouseManagePremiseDetialBean houseManagePremiseDetialBean;
    /**
     * Optional; when it is absent or has an empty name, the title text is left unchanged.
     */
    private HouseManageChildBean item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_evaluate_manage_premises_floor);
        // premisesId is sent as a query parameter and forwarded on each evaluate click; a missing
        // extra yields null here.
        premisesId = getIntent().getStringExtra("premisesId");
        item = (HouseManageChildBean) getIntent().getSerializableExtra("item");
        // Views and the adapter must be ready before the request starts, because the success
        // callback calls adapter.notifyDataSetChanged.
        initViews();
        getPremiseDetial();
    }

    private void initViews() {
        ButterKnife.bind(this);
        // The header shows the date followed by its weekday, both produced by TimeUtils.
        String dateString = TimeUtils.getDateString();
        todayInfo.setText("今天是  " + dateString + TimeUtils.getWeekOfDate(dateString));
        if (item != null && !TextUtils.isEmpty(item.getName())) {
            titleTxt.setText(item.getName());
        }
        // Visibility and color are forced whether or not a name was set.
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(Color.WHITE);
        adapter = new FloorListAdapter(floorRates);
        premiseHouseDetialLv.setAdapter(adapter);
    }

    /**
     * 宿舍楼详情
     */
    private void getPremiseDetial() {
        // The progress indicator started here is stopped on every outcome below: success, each
        // kind of bad response, a JSON parse error and a network failure.
        showProcess();
        String url = Config.GET_HOUSE_MANAGE_DETIAL_PREMISES;
        RequestParams params = HttpTools.getRequestParams();
        // User id, token and college id come from app-wide AppConstants state, so a user and token
        // must be loaded before this screen opens.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesId", premisesId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject json = new JSONObject(result);
                    // Only a response whose code is 200 and which carries a body object updates
                    // the list; any other shape ends in the same failure toast.
                    if (json.has("code")) {
                        int code = json.optInt("code");
                        if (code == 200) {
                            if (json.has("body")) {
                                JSONObject body = json.getJSONObject("body");
                                // The body is mapped onto the detail bean; the null check below
                                // covers a mapping that yields nothing.
                                houseManagePremiseDetialBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), HouseManagePremiseDetialBean.class);
                                if (houseManagePremiseDetialBean != null) {
                                    stopProcess();
                                    List<HouseManagePremiseDetialBean.FloorRatesBean> floorRatesBeenList =
                                            houseManagePremiseDetialBean.getFloorRates();
                                    // Cleared before adding, so a null or empty floor list leaves
                                    // the view empty rather than showing earlier data.
                                    floorRates.clear();
                                    if (floorRatesBeenList != null && floorRatesBeenList.size() > 0) {
                                        floorRates.addAll(floorRatesBeenList);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    stopProcess();
                                    showCustomToast("获取数据失败");
                                }
                            } else {
                                stopProcess();
                                showCustomToast("获取数据失败");
                            }
                        } else {
                            stopProcess();
                            showCustomToast("获取数据失败");
                        }
                    } else {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }

                } catch (JSONException e) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                    e.printStackTrace();
                }
            }

            // A network failure gives the same toast as a bad response, with no retry.
            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Clicks reach here through the debouncing listeners attached during binding; the back button
     * closes the screen and the rank link opens the ranking screen.
     */
    @OnClick({R.id.leftButton, R.id.see_rank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.see_rank:
                startActivity(new Intent(context, RoomEvaluateRankActivity.class));
                break;
        }
    }

    /**
     * Lists maps of label to count, one map per row, using the premises_floor_room_type_item
     * layout.
     */
    class RoomAdapter extends BaseAdapter {
        private List<HashMap<String, Integer>> mapList;

        public RoomAdapter(List<HashMap<String, Integer>> mapList) {
            this.mapList = mapList;
        }

        @Override
        public int getCount() {
            return mapList.size();
        }

        @Override
        public HashMap<String, Integer> getItem(int i) {
            return mapList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row view gets a holder stored as its tag; a recycled view reuses the holder it
            // already carries.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.premises_floor_room_type_item, viewGroup, false);
                RoomViewHolder holder = new RoomViewHolder(view);
                view.setTag(holder);
            }
            RoomViewHolder holder = (RoomViewHolder) view.getTag();
            HashMap<String, Integer> hashMap = getItem(i);
            if (hashMap != null) {
                // For a map holding the single entry A to 3, the row reads "A:" next to "3".
                for (Map.Entry<String, Integer> entry : hashMap.entrySet()) {
                    holder.itemName.setText(entry.getKey() + ":");
                    holder.itemNum.setText(entry.getValue() + "");
                }
            }
            return view;
        }

        class RoomViewHolder {
            @Bind(R.id.item_name)
            TextView itemName;
            @Bind(R.id.item_num)
            TextView itemNum;

            RoomViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Renders one row per floor from the list shared with the activity, showing counts, an
     * occupancy percentage and an evaluate link.
     */
    class FloorListAdapter extends BaseAdapter {
        private List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates;

        public FloorListAdapter(List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates) {
            this.floorRates = floorRates;
        }

        @Override
        public int getCount() {
            return floorRates.size();
        }

        @Override
        public HouseManagePremiseDetialBean.FloorRatesBean getItem(int i) {
            return floorRates.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, final ViewGroup viewGroup) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.room_evaluate_premises_floor_item, viewGroup, false);
                FloorViewHolder holder = new FloorViewHolder(view);
                view.setTag(holder);
            }
            FloorViewHolder holder = (FloorViewHolder) view.getTag();
            HouseManagePremiseDetialBean.FloorRatesBean floor = getItem(i);
            if (floor != null) {
                // The floor number gets an F suffix, so 3 shows as "3F".
                holder.floorNum.setText(floor.getFloorNum() + "F");
                holder.floorRoomNum.setText(floor.getRoomCount() + "");
                holder.floorRoomAllBed.setText(floor.getBedCount() + "");
                holder.floorRoomEmptyBed.setText(floor.getEmptyBedCount() + "");
                holder.floorRoomPerson.setText(floor.getPersonCount() + "");
                int size = floor.getBedCount();
                // A bed count of zero shows "0%" instead of dividing; the double division would
                // give infinity or NaN, which the BigDecimal constructor rejects with an
                // exception.
                if (size != 0) {
                    // The percentage is persons times 100 over beds, rounded half up to two
                    // places: 7 persons in 12 beds gives 700/12 = 58.333..., shown as "58.33%".
                    BigDecimal bigDecimal = new BigDecimal((double) (floor.getPersonCount() * 100) / (double) floor.getBedCount());
                    holder.floorRoomPersonRate.setText(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP) + "%");
                } else {
                    holder.floorRoomPersonRate.setText("0%");
                }
            }
            // A fresh listener is attached on every call, so a recycled row's link always opens
            // the floor at its current position i.
            holder.goToEvaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (UIUtil.isFastDoubleClick()) return;
                    // Ids and names are collected side by side, with null floors skipped in both,
                    // so index k of each list refers to the same floor.
                    ArrayList<String> floorIdLists = new ArrayList<>();
                    ArrayList<String> floorNameLists = new ArrayList<>();
                    for (HouseManagePremiseDetialBean.FloorRatesBean floorRateTemp : floorRates) {
                        if (floorRateTemp != null) {
                            floorIdLists.add(floorRateTemp.getId());
                            floorNameLists.add(floorRateTemp.getFloorNum());
                        }
                    }
                    HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean = getItem(i);
                    Intent intent = new Intent(context, RoomEvaluateManageFloorRoomActivity.class);
                    intent.putExtra("floorIdLists", floorIdLists);
                    intent.putExtra("floorNameLists", floorNameLists);
                    // The shared floor list is passed whole; the cast relies on it being the
                    // ArrayList created in the activity.
                    intent.putExtra("floorRates", (Serializable) floorRates);
                    intent.putExtra("premisesId", premisesId);
                    intent.putExtra("FloorRatesBean", floorRatesBean);
                    intent.putExtra("TAG", TAG);
                    // Reads the building data stored by the last successful response.
                    intent.putExtra("premises", houseManagePremiseDetialBean.getPremises());
                    intent.putExtra("name", titleTxt.getText().toString());
                    startActivity(intent);
                }
            });
            return view;
        }

        class FloorViewHolder {
            @Bind(R.id.floor_num)
            TextView floorNum;
            @Bind(R.id.floor_room_num)
            TextView floorRoomNum;
            @Bind(R.id.floor_room_all_bed)
            TextView floorRoomAllBed;
            @Bind(R.id.floor_room_empty_bed)
            TextView floorRoomEmptyBed;
            @Bind(R.id.floor_room_person)
            TextView floorRoomPerson;
            @Bind(R.id.floor_room_person_rate)
            TextView floorRoomPersonRate;
            @Bind(R.id.go_to_evaluate)
            TextView goToEvaluate;

            FloorViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    private void removeSelect(HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean) {
        selectRates.remove(floorRatesBean);
    }


    private void addSelect(HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean) {
        selectRates.add(floorRatesBean);
    }

}
