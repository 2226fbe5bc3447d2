/*
 * Shows occupancy figures for one building: totals of beds, empty beds and residents, an occupancy
 * rate, a grid of counts per room type, and a list of floors with per-floor figures. onCreate
 * reads the building id and a summary item from the launching intent, binds the views, and sets up
 * the floor list over an empty list that the activity shares with the adapter. It then sends a GET
 * request. The response body is parsed into HouseManagePremiseDetialBean and kept in a field;
 * refreshUI copies its floors into the shared list and notifies the adapter. Tapping a floor row
 * opens the room screen with every floor's id and data plus the tapped floor.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.CollegeApartment.ApartmentConst;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.CollectPremisesNationVo;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.view.WarpGridViewTouchForParent;
import com.brabeno.app.widget.WrapScrollViewListView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started with the extras premisesId and item; the figures come from one request made in onCreate,
 * and nothing here fetches them again.
 */
public class PeoplesSituationPremisesFloorActivity extends NormalActivity {
    /**
     * The bound fields below are filled by ButterKnife.bind in initViews and are null before it
     * runs.
     */
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
    @Bind(R.id.right_text)
    TextView rightText;




    @Bind(R.id.premise_all_bed_num)
    TextView premiseAllBedNum;
    @Bind(R.id.premise_empty_bed_num)
    TextView premiseEmptyBedNum;
    @Bind(R.id.premise_ruzhu_person_num)
    TextView premiseRuzhuPersonNum;
    @Bind(R.id.premise_ruzhu_person_rate)
    TextView premiseRuzhuPersonRate;
    /**
     * Grid of counts per room type for the whole building; it gets a new RoomAdapter on each
     * refresh that carries such counts.
     */
    @Bind(R.id.premise_room_list)
    WarpGridView premiseRoomList;
    @Bind(R.id.house_manage_premises_hand_dis_room_layout)
    LinearLayout houseManagePremisesHandDisRoomLayout;
    /**
     * List of floors, backed by FloorListAdapter over the floorRates field.
     */
    @Bind(R.id.premise_house_detial_lv)
    WrapScrollViewListView premiseHouseDetialLv;
    /**
     * Building id sent as a query parameter and forwarded when a floor is opened; it is null when
     * the intent lacks it.
     */
    private String premisesId;
    private FloorListAdapter adapter;
    /**
     * Summary passed by the caller; it is used only for the title and may be null.
     */
    private CollectPremisesNationVo item;
    /**
     * A single list instance shared with FloorListAdapter for the life of the screen; refreshUI
     * refills it in place instead of replacing it, so the adapter always reads current data.
     */
    private List<FloorRatesBean> floorRates = new ArrayList<>();
    /**
     * Parsed response, null until a request succeeds; the floor-row click reads its premises from
     * here.
     */
    private HouseManagePremiseDetialBean houseManagePremiseDetialBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before initViews so the title can use item, and the request is sent only
        // after the views are bound, because its callback writes into them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peoples_situation_premises_floor);
        premisesId = getIntent().getStringExtra("premisesId");
        item = (CollectPremisesNationVo) getIntent().getSerializableExtra("item");

        // The order matters: initViews creates the adapter that refreshUI later notifies, so it
        // must run before any response can arrive.
        initViews();
        getPremiseDetial();
    }

    private void initViews() {
        // Must run before any bound field is used: it fills them through the generated binder.
        ButterKnife.bind(PeoplesSituationPremisesFloorActivity.this);
        //标题
        if(item!=null&& !TextUtils.isEmpty(item.getPremisesName())){
            // Without a usable summary name the title text is left as it was.
            titleTxt.setText(item.getPremisesName());
        }
        // Both title lines are made visible and white whether or not text was set on them.
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(Color.WHITE);
        tvTitle2.setVisibility(View.VISIBLE);
        tvTitle2.setTextColor(Color.WHITE);
        // The second title line shows the signed-in user's college name from the shared static
        // USERINFO when every link in the chain is non-null and the name is not empty.
        User user = AppConstants.USERINFO;
        if(user!=null&& user.getCollege()!=null&&!TextUtils.isEmpty(user.getCollege().getXxmc())){
            tvTitle2.setText(user.getCollege().getXxmc());
        }
        // The adapter receives the same list object as the field, so in-place changes appear after
        // notifyDataSetChanged.
        adapter = new FloorListAdapter(floorRates);
        premiseHouseDetialLv.setAdapter(adapter);
    }

    /**
     * Target of the back button; the generated binder calls it through a debouncing listener.
     */
    @OnClick({R.id.left_button})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id, and a matching id closes this screen.
        switch (view.getId()) {

            case R.id.leftButton:
                finish();
                break;
        }
    }
    private void getPremiseDetial() {
        // The showProcess here is matched by a stopProcess call in each branch of the callbacks
        // below.
        showProcess();
        String url = Config.GET_HOUSE_MANAGE_DETIAL_PREMISES;
        RequestParams params = HttpTools.getRequestParams();
        // AppConstants.TOKENINFO must already be set, since both of its getters are called on it
        // directly.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The college id comes from the shared static indexCollegeId, and the building id from the
        // intent.
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesId", premisesId);
        params.addQueryStringParameter("containNation", "true");
        // The request runs asynchronously, so onCreate returns before any data is shown; the
        // callbacks below finish the work.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> result) {
                // result.result holds the raw response, and toString gives the text that is parsed
                // below.
                String resultStr = result.result.toString();
                try {
                    JSONObject resultJson = new JSONObject(resultStr);
                    // Data is used only when code is exactly 200 and a body is present; any other
                    // response ends in the same failure toast.
                    if (resultJson.has("code")&& resultJson.optInt("code")== 200) {
                        if (resultJson.has("body")) {
                            JSONObject body = resultJson.getJSONObject("body");
                            // The bean is stored in the field before refreshUI, which reads it
                            // from there instead of taking it as an argument.
                            houseManagePremiseDetialBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), HouseManagePremiseDetialBean.class);
                            if(houseManagePremiseDetialBean!=null){
                                stopProcess();
                                refreshUI();
                            }else {
                                stopProcess();
                                showCustomToast("获取数据失败");
                            }
                        }else {
                            stopProcess();
                            showCustomToast("获取数据失败");
                        }

                    }else {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                } catch (JSONException e) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Network and HTTP errors end like a bad response: the progress indicator is
                // hidden, a failure toast is shown, and whatever was on screen stays.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }



    /**
     * Copies the stored details into the header, the room-type grid and the floor list; the header
     * part and the floor part are independent, so missing building rates still let the floors be
     * shown, and the reverse.
     */
    private void refreshUI() {
        if(houseManagePremiseDetialBean!=null){
            // This local list shadows the field of the same name; the field is the one the adapter
            // holds, and it is updated further down.
            List<FloorRatesBean> floorRates = houseManagePremiseDetialBean.getFloorRates();
            PremisesRateBean premisesRate = houseManagePremiseDetialBean.getPremisesRate();
            if(premisesRate!=null){
                // Appending an empty string turns each int into its decimal text, because setText
                // with a bare int would pick the resource-id overload.
                premiseAllBedNum.setText(premisesRate.getBedCount() + "");
                premiseEmptyBedNum.setText(premisesRate.getEmptyCount() + "");
                premiseRuzhuPersonNum.setText(premisesRate.getPersonCount() + "");
                // With zero beds the division below would give NaN or infinity, which BigDecimal
                // cannot take, so the text is fixed at 0.00% instead.
                if (premisesRate.getBedCount() != 0) {
                    // The product with 100 is taken in int and then divided as a double: 37
                    // residents and 48 beds give 3700 / 48.0 = 77.083..., shown as 77.08%; exactly
                    // 50 shows as 50.0%, because doubleValue drops trailing zeros.
                    double d = premisesRate.getPersonCount() * 100 / (double) premisesRate.getBedCount();
                    // The BigDecimal holds the exact binary value of the double, so HALF_UP rounds
                    // that value rather than its shortest decimal form.
                    BigDecimal b = new BigDecimal(d);
                    premiseRuzhuPersonRate.setText(b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
                } else {
                    premiseRuzhuPersonRate.setText("0.00%");
                }
                //根据床位加载列表
                Map<Integer, Integer> roomPersonCount = premisesRate.getRoomPersonCount();
                // An absent or empty map leaves whatever adapter the grid already had.
                if(roomPersonCount!=null&&roomPersonCount.size()>0){
                    List<HashMap<String, Integer>> maplist = new ArrayList<>();
                    // Each key indexes ApartmentConst.MoRen_Room_Bed, and that entry becomes the
                    // cell's label, with the map value as its count. Each entry gets its own
                    // one-pair map, so there is one cell per key. Cells follow the map's iteration
                    // order, and for an array of length n a key of n or more is skipped.
                    for (Map.Entry<Integer, Integer> entry : roomPersonCount.entrySet()) {
                        HashMap<String, Integer> map = new HashMap<>();
                        if (entry.getKey() < ApartmentConst.MoRen_Room_Bed.length) {
                            map.put(ApartmentConst.MoRen_Room_Bed[entry.getKey()], entry.getValue());
                            maplist.add(map);
                        }
                    }
                    // A new adapter is set on each refresh instead of updating the previous one.
                    RoomAdapter roomAdapter = new RoomAdapter(maplist);
                    premiseRoomList.setAdapter(roomAdapter);
                }
            }if(floorRates!=null&&floorRates.size()>0){
                // clear followed by addAll keeps the same list object the adapter was given, so
                // notifyDataSetChanged sees the new floors.
                this.floorRates.clear();
                this.floorRates.addAll(floorRates);
                adapter.notifyDataSetChanged();
            }

        }
    }

    //楼层列表
    class FloorListAdapter extends BaseAdapter {
        /**
         * The activity's floorRates list, held by reference, so changes made by refreshUI appear
         * here.
         */
        private List<FloorRatesBean> floorRates;

        public FloorListAdapter(List<FloorRatesBean> floorRates) {
            this.floorRates = floorRates;
        }

        @Override
        public int getCount() {
            return floorRates.size();
        }

        @Override
        public FloorRatesBean getItem(int position) {
            return floorRates.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = getLayoutInflater().inflate(R.layout.peoples_situation_premises_floor_room_item, parent, false);
                convertView.setTag(new FloorViewHolder(convertView));
            }
            FloorViewHolder holder = (FloorViewHolder) convertView.getTag();
            FloorRatesBean bean = getItem(position);
            if (bean != null) {
                holder.floorNum.setText(bean.getFloorNum());
                // Counts get an empty string appended so setText receives text; floorNum above is
                // already a String and goes in as it is.
                holder.floorRoomNum.setText(bean.getRoomCount() + "");
                holder.floorRoomAllBed.setText(bean.getBedCount() + "");
                holder.floorRoomEmptyBed.setText(bean.getEmptyBedCount() + "");
                holder.floorRoomPerson.setText(bean.getPersonCount() + "");
                // Same formula as the header rate, but the BigDecimal is printed directly, so its
                // two decimals stay: 24 of 48 beds gives 50.00%, and zero beds gives 0%, with no
                // decimals.
                if (bean.getBedCount() != 0) {
                    double d = bean.getPersonCount() * 100 / (double) bean.getBedCount();
                    BigDecimal b = new BigDecimal(d);
                    holder.floorRoomPersonRate.setText(b.setScale(2, BigDecimal.ROUND_HALF_UP) + "%");
                } else {
                    holder.floorRoomPersonRate.setText("0%");
                }
                holder.floorRoomHanCount.setText(bean.getNationHan() + "");
                holder.floorRoomOtherCount.setText(bean.getNationOther() + "");
                Map<Integer, Integer> roomPersonCount = bean.getRoomPersonCount();
                // Unlike the header grid, an absent or empty map here sets an empty adapter,
                // because a recycled row would otherwise keep another floor's cells.
                if (roomPersonCount != null && roomPersonCount.size() > 0) {
                    //根据床位加载列表
                    List<HashMap<String, Integer>> maplist = new ArrayList<>();
                    for (Map.Entry<Integer, Integer> entry : roomPersonCount.entrySet()) {
                        HashMap<String, Integer> map = new HashMap<>();
                        if (entry.getKey() < ApartmentConst.MoRen_Room_Bed.length) {
                            map.put(ApartmentConst.MoRen_Room_Bed[entry.getKey()], entry.getValue());
                            maplist.add(map);
                        }
                    }
                    // Key filtering and cell building are the same as for the header grid in
                    // refreshUI.
                    RoomAdapter roomAdapter = new RoomAdapter(maplist);
                    holder.floorRoomTypeList.setAdapter(roomAdapter);
                } else {
                    holder.floorRoomTypeList.setAdapter(new RoomAdapter(new ArrayList<HashMap<String, Integer>>()));
                }
            }
            // A new listener is set on each call, so the captured position always matches the
            // row's current item.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // UIUtil decides whether a tap came too soon after the previous one; such a
                    // tap is ignored.
                    if (UIUtil.isFastDoubleClick())return;
                    // Collects the ids of non-null floors in list order for the next screen, while
                    // the full list, nulls included, goes along as floorRates.
                    List<String> floorIdLists = new ArrayList<>();
                    for (FloorRatesBean bean : floorRates) {
                        if (bean != null) {
                            floorIdLists.add(bean.getId());
                        }
                    }
                    // getItem reads the position captured when this row was last bound.
                    FloorRatesBean bean = getItem(position);
                    // The ArrayList cast holds because floorIdLists was created as one, and
                    // floorRates is the activity's ArrayList, which is Serializable.
                    // houseManagePremiseDetialBean is non-null here because rows exist only after
                    // refreshUI ran on a parsed response.
                    startActivity(new Intent(context, PeoplesSituationFloorRoomActivity.class)
                            .putExtra("floorIdLists", (ArrayList) floorIdLists)
                            .putExtra("floorRates", (Serializable) floorRates)
                            .putExtra("premisesId", premisesId)
                            .putExtra("FloorRatesBean", bean)
                            .putExtra("TAG", NormalActivity.TAG)
                            .putExtra("premises", houseManagePremiseDetialBean.getPremises())
                            .putExtra("name", titleTxt.getText().toString()));

                }
            });
            return convertView;
        }

        /**
         * Holds one row's views; one is created per inflated row and kept in the row's tag, so the
         * lookups happen only at inflation.
         */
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
            @Bind(R.id.floor_room_han_count)
            TextView floorRoomHanCount;
            @Bind(R.id.floor_room_other_count)
            TextView floorRoomOtherCount;
            @Bind(R.id.floor_room_type_list)
            WarpGridViewTouchForParent floorRoomTypeList;

            /**
             * ButterKnife.bind with an explicit view runs the generated holder binder, which looks
             * each id up inside this row.
             */
            FloorViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


    //房间的床位类型
    class RoomAdapter extends BaseAdapter {
        /**
         * One single-pair map per grid cell, mapping a label to a count.
         */
        private List<HashMap<String, Integer>> mapList;

        public RoomAdapter(List<HashMap<String, Integer>> mapList) {
            this.mapList = mapList;
        }

        @Override
        public int getCount() {
            return mapList.size();
        }

        @Override
        public HashMap<String, Integer> getItem(int position) {
            return mapList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every cell reports id 0; BaseAdapter does not claim stable ids by default, so these
            // ids are not used to tell cells apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = getLayoutInflater().inflate(R.layout.premises_floor_room_type_item, parent, false);
                convertView.setTag(new RoomViewHolder(convertView));
            }
            RoomViewHolder holder = (RoomViewHolder) convertView.getTag();
            HashMap<String, Integer> bean = getItem(position);
            if (bean != null) {
                // Each map built in this file holds one pair, so the loop sets the texts once;
                // with several pairs, the last one iterated would stay.
                for (Map.Entry<String, Integer> entry : bean.entrySet()) {
                    // The label gets a trailing colon, so a label L with count 3 shows as "L:"
                    // next to "3".
                    holder.itemName.setText(entry.getKey() + ":");
                    holder.itemNum.setText(entry.getValue() + "");
                }
            }
            return convertView;
        }

        class RoomViewHolder {
            @Bind(R.id.item_name)
            TextView itemName;
            @Bind(R.id.item_num)
            TextView itemNum;

            /**
             * Looks up both views inside this cell through the generated cell binder.
             */
            RoomViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


    //数据模型用类

    class HouseManagePremiseDetialBean implements Serializable {
        /**
         * Shape of the parsed response body; this activity reads premisesRate, floorRates and
         * premises.
         */
        private PremisesExtendBean premisesExtend;
        private String apartmentManager;
        private PremisesRateBean premisesRate;
        private List<FloorRatesBean> floorRates;
        /**
         * Passed on as an intent extra when a floor is opened.
         */
        private Premises premises;

        public PremisesExtendBean getPremisesExtend() {
            return premisesExtend;
        }

        public void setPremisesExtend(PremisesExtendBean premisesExtend) {
            this.premisesExtend = premisesExtend;
        }

        public String getApartmentManager() {
            return apartmentManager;
        }

        public void setApartmentManager(String apartmentManager) {
            this.apartmentManager = apartmentManager;
        }

        public PremisesRateBean getPremisesRate() {
            return premisesRate;
        }

        public void setPremisesRate(PremisesRateBean premisesRate) {
            this.premisesRate = premisesRate;
        }

        public List<FloorRatesBean> getFloorRates() {
            return floorRates;
        }

        public void setFloorRates(List<FloorRatesBean> floorRates) {
            this.floorRates = floorRates;
        }

        public Premises getPremises() {
            return premises;
        }

        public void setPremises(Premises premises) {
            this.premises = premises;
        }
    }

    /**
     * Building attributes nested in the response, held as plain getter and setter pairs with no
     * checks; numeric fields stay zero when never set.
     */
    class PremisesExtendBean implements  Serializable{

        private String id;
        private String premisesId;
        private String number;
        private String type;
        private String builtDay;
        private double builtArea;
        private int oneFloorRoomCount;
        private int oneRoomBedCount;
        private double roomArea;
        private double feeScale;
        private double longitude;
        private double latitude;
        private String address;
        private String createUserId;
        private int allBedCount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPremisesId() {
            return premisesId;
        }

        public void setPremisesId(String premisesId) {
            this.premisesId = premisesId;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getBuiltDay() {
            return builtDay;
        }

        public void setBuiltDay(String builtDay) {
            this.builtDay = builtDay;
        }

        public double getBuiltArea() {
            return builtArea;
        }

        public void setBuiltArea(double builtArea) {
            this.builtArea = builtArea;
        }

        public int getOneFloorRoomCount() {
            return oneFloorRoomCount;
        }

        public void setOneFloorRoomCount(int oneFloorRoomCount) {
            this.oneFloorRoomCount = oneFloorRoomCount;
        }

        public int getOneRoomBedCount() {
            return oneRoomBedCount;
        }

        public void setOneRoomBedCount(int oneRoomBedCount) {
            this.oneRoomBedCount = oneRoomBedCount;
        }

        public double getRoomArea() {
            return roomArea;
        }

        public void setRoomArea(double roomArea) {
            this.roomArea = roomArea;
        }

        public double getFeeScale() {
            return feeScale;
        }

        public void setFeeScale(double feeScale) {
            this.feeScale = feeScale;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
        }

        public int getAllBedCount() {
            return allBedCount;
        }

        public void setAllBedCount(int allBedCount) {
            this.allBedCount = allBedCount;
        }
    }

    /**
     * Building-wide totals: refreshUI shows bedCount, emptyCount and personCount, and derives the
     * rate from personCount and bedCount.
     */
    class PremisesRateBean implements  Serializable{
        private  String id;
        private String areaId;
        private  String name;
        private  int roomCount;//总房数
        private  int bedCount;//总床位数
        private  int emptyCount;//空床位数
        private  int personCount;//总人数
        private  int oneRoomBedCount;
        private  double longitude;
        private  double latitude;
        /**
         * Keys index ApartmentConst.MoRen_Room_Bed and values are the counts shown beside those
         * labels; keys at or beyond the array's length are left out of the grid.
         */
        private Map<Integer,Integer> roomPersonCount;
        private String num;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRoomCount() {
            return roomCount;
        }

        public void setRoomCount(int roomCount) {
            this.roomCount = roomCount;
        }

        public int getBedCount() {
            return bedCount;
        }

        public void setBedCount(int bedCount) {
            this.bedCount = bedCount;
        }

        public int getPersonCount() {
            return personCount;
        }

        public void setPersonCount(int personCount) {
            this.personCount = personCount;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public int getEmptyCount() {
            return emptyCount;
        }

        public void setEmptyCount(int emptyCount) {
            this.emptyCount = emptyCount;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public int getOneRoomBedCount() {
            return oneRoomBedCount;
        }

        public void setOneRoomBedCount(int oneRoomBedCount) {
            this.oneRoomBedCount = oneRoomBedCount;
        }

        public Map<Integer, Integer> getRoomPersonCount() {
            return roomPersonCount;
        }

        public void setRoomPersonCount(Map<Integer, Integer> roomPersonCount) {
            this.roomPersonCount = roomPersonCount;
        }
    }

    /**
     * One floor's figures; it is Serializable because it travels in the intent to the floor room
     * screen, both alone and inside the floor list.
     */
    class FloorRatesBean implements Serializable {
        /**
         * Collected into floorIdLists when a floor is opened.
         */
        private String id;
        /**
         * Held as text and shown as it is in the row's first field.
         */
        private String floorNum;
        private int roomCount;//房间数
        private int bedCount;//床位数
        private int personCount;//人数
        private int emptyBedCount;//空床位数
        private int graduate;//毕业生数
        private  int otherRoomCount;//宿舍外房间数
        private  int staffRoomCount;//教职工宿舍数
        private  int staffEmptyRoomCount;//教职工宿舍空余数
        private  int staffRoomHousingCount;//教职工房间入住数
        private  String staffOccupancyRate;//教职工入住率
        /**
         * Same key scheme as the building's roomPersonCount; it fills the row's room-type grid,
         * and an empty adapter is used when it is absent.
         */
        private Map<Integer,Integer> roomPersonCount;
        private  int nationHan;//汉族人数
        private  int nationOther;//少数民族人数
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFloorNum() {
            return floorNum;
        }

        public void setFloorNum(String floorNum) {
            this.floorNum = floorNum;
        }

        public int getRoomCount() {
            return roomCount;
        }

        public void setRoomCount(int roomCount) {
            this.roomCount = roomCount;
        }

        public int getBedCount() {
            return bedCount;
        }

        public void setBedCount(int bedCount) {
            this.bedCount = bedCount;
        }

        public int getPersonCount() {
            return personCount;
        }

        public void setPersonCount(int personCount) {
            this.personCount = personCount;
        }

        public int getEmptyBedCount() {
            return emptyBedCount;
        }

        public void setEmptyBedCount(int emptyBedCount) {
            this.emptyBedCount = emptyBedCount;
        }

        public int getGraduate() {
            return graduate;
        }

        public void setGraduate(int graduate) {
            this.graduate = graduate;
        }

        public int getOtherRoomCount() {
            return otherRoomCount;
        }

        public void setOtherRoomCount(int otherRoomCount) {
            this.otherRoomCount = otherRoomCount;
        }

        public int getStaffRoomCount() {
            return staffRoomCount;
        }

        public void setStaffRoomCount(int staffRoomCount) {
            this.staffRoomCount = staffRoomCount;
        }

        public int getStaffEmptyRoomCount() {
            return staffEmptyRoomCount;
        }

        public void setStaffEmptyRoomCount(int staffEmptyRoomCount) {
            this.staffEmptyRoomCount = staffEmptyRoomCount;
        }

        public int getStaffRoomHousingCount() {
            return staffRoomHousingCount;
        }

        public void setStaffRoomHousingCount(int staffRoomHousingCount) {
            this.staffRoomHousingCount = staffRoomHousingCount;
        }

        public String getStaffOccupancyRate() {
            return staffOccupancyRate;
        }

        public void setStaffOccupancyRate(String staffOccupancyRate) {
            this.staffOccupancyRate = staffOccupancyRate;
        }

        public Map<Integer, Integer> getRoomPersonCount() {
            return roomPersonCount;
        }

        public void setRoomPersonCount(Map<Integer, Integer> roomPersonCount) {
            this.roomPersonCount = roomPersonCount;
        }

        public int getNationHan() {
            return nationHan;
        }

        public void setNationHan(int nationHan) {
            this.nationHan = nationHan;
        }

        public int getNationOther() {
            return nationOther;
        }

        public void setNationOther(int nationOther) {
            this.nationOther = nationOther;
        }
    }

}
