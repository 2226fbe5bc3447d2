/*
 * Shows one building's occupancy figures and its floors, and lets the user open a floor for a room
 * change. onResume resets the title, builds the floor adapter over the shared floorRates list and
 * fetches the building detail. The response is parsed into houseManagePremiseDetialBean, and
 * refreshUI copies it into the header views, the bed-type grid and floorRates. Tapping a floor row
 * opens FastChangeRoomHouseThingFloorActivity. A successful reply from that screen is passed on to
 * this screen's caller, and this screen then closes. RoomAdapter shows label–count pairs in both
 * the building grid and each floor's grid.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.ApartmentConst;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageChildBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManagePremiseDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HousePickerSchoolCoordActivity;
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

public class FastChangeRoomPremisesFloorActivity extends NormalActivity {

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tvTitle2)
    TextView tvTitle2;
    @Bind(R.id.rightText)
    TextView rightText;
    @Bind(R.id.premise_all_bed_num)
    TextView premiseAllBedNum;
    @Bind(R.id.premise_empty_bed_num)
    TextView premiseEmptyBedNum;
    @Bind(R.id.premise_ruzhu_person_num)
    TextView premiseRuzhuPersonNum;
    @Bind(R.id.premise_ruzhu_person_rate)
    TextView premiseRuzhuPersonRate;
    @Bind(R.id.premise_room_list)
    WarpGridView premiseRoomList;
    @Bind(R.id.premise_num)
    TextView premiseNum;
    @Bind(R.id.premise_all_room_count)
    TextView premiseAllRoomCount;
    @Bind(R.id.premise_build_time)
    TextView premiseBuildTime;
    @Bind(R.id.premise_build_area)
    TextView premiseBuildArea;
    @Bind(R.id.address_name)
    TextView addressName;
    @Bind(R.id.premise_address)
    TextView premiseAddress;
    @Bind(R.id.premise_address_detial)
    TextView premiseAddressDetial;
    @Bind(R.id.premise_location_icon)
    ImageButton premiseLocationIcon;
    @Bind(R.id.premise_address_location_layout)
    RelativeLayout premiseAddressLocationLayout;
    @Bind(R.id.premise_coordinate)
    TextView premiseCoordinate;
    @Bind(R.id.house_manage_premises_hand_dis_room_layout)
    LinearLayout houseManagePremisesHandDisRoomLayout;
    @Bind(R.id.premise_house_detial_lv)
    WrapScrollViewListView premiseHouseDetialLv;
    private Handler handler = new Handler();
    private FloorListAdapter adapter;
    /**
     * FloorListAdapter keeps this same list reference. refreshUI therefore changes the list in
     * place with clear and addAll; assigning a new list here would leave the adapter showing the
     * old rows.
     */
    private List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates = new ArrayList<>();
    /**
     * Holds the floors whose checkbox is ticked. addSelect and removeSelect change it, and
     * initTitle and refreshUI empty it.
     */
    private List<HouseManagePremiseDetialBean.FloorRatesBean> selectRates = new ArrayList<>();
    private String premisesId;
    /**
     * Holds the last parsed server response. It stays null until a fetch parses a body, and each
     * later fetch that reaches parsing overwrites it, possibly with null. The location click and
     * the row click both read it.
     */
    private HouseManagePremiseDetialBean houseManagePremiseDetialBean;
    /**
     * Decides whether floor checkboxes appear in getView. initTitle and refreshUI both set it to
     * false.
     */
    private boolean isSetBed;
    private HouseManageChildBean item;
    private Premises premises;
    /**
     * Taken from the launching intent and passed on unchanged to the floor screen.
     */
    private String TAG;

    /**
     * Reads the four extras once. initTitle later replaces the title set here with item's name on
     * every onResume when that name is non-empty, so item's name wins when both are present.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_change_premises_floor);
        ButterKnife.bind(this);
        premisesId=getIntent().getStringExtra("premisesId");
        item = (HouseManageChildBean) getIntent().getSerializableExtra("item");
        premises= (Premises) getIntent().getSerializableExtra("premises");
        if(premises!=null&&!TextUtils.isEmpty(premises.getName())){
            titleTxt.setText(premises.getName());
        }
        TAG=getIntent().getStringExtra("TAG");
    }

    /**
     * Runs on first start and on every return, for example back from the floor screen, so view
     * setup and the server fetch repeat each time. initTitle runs before initViews, so on the
     * first resume adapter is still null and its selection reset is skipped. On later resumes
     * initTitle refreshes the previous adapter, which initViews then replaces.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initTitle();
        initViews();
        getPremiseDetial();
    }

    private void initTitle() {
        isSetBed=false;
        if(item!=null&&!TextUtils.isEmpty(item.getName()))
        {
            titleTxt.setText(item.getName());
        }
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(Color.WHITE);
        tvTitle2.setVisibility(View.VISIBLE);
        tvTitle2.setTextColor(Color.WHITE);
        User user=AppConstants.USERINFO;
        if(user!=null&&user.getCollege()!=null&&!TextUtils.isEmpty(user.getCollege().getXxmc())){
            tvTitle2.setText(user.getCollege().getXxmc());
        }
        // The label is set here, but initViews, which onResume calls next, hides rightText each
        // time.
        rightText.setText("统计报表");
        if(adapter!=null){
            selectRates.clear();
            adapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        leftButton.setOnClickListener(this);
        rightText.setVisibility(View.GONE);
        premiseAddressLocationLayout.setOnClickListener(this);
        // A new adapter is made on each resume, but it wraps the same floorRates list. Rows from
        // the previous fetch therefore stay on screen until getPremiseDetial returns.
        adapter=new FloorListAdapter(floorRates);
        premiseHouseDetialLv.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Taps that UIUtil.isFastDoubleClick reports as repeats are dropped. The checkbox and row
        // listeners use the same guard.
        if (UIUtil.isFastDoubleClick()) {
            return;
        }
        if (v == leftButton) {
            finish();
        }  else if(v==premiseAddressLocationLayout){
            // Nothing happens until a fetch has set houseManagePremiseDetialBean with a non-null
            // premises. The coordinate picker opens with type 1 and request code 1101.
            if(houseManagePremiseDetialBean!=null) {
                Premises premises = houseManagePremiseDetialBean.getPremises();
                if (premises!=null) {
                    Intent it = new Intent(context, HousePickerSchoolCoordActivity.class);
                    it.putExtra("premises", premises);
                    it.putExtra("type", 1);
                    startActivityForResult(it, 1101);
                }
            }
        }
    }

    /**
     * Copies the fetched bean into the header views and the floor list. Each part is guarded
     * separately: a null premises or premisesRate leaves its views with their earlier text. The
     * number, build date and address are overwritten only when non-empty.
     */
    private void refreshUI() {
        if(houseManagePremiseDetialBean!=null){
            List<HouseManagePremiseDetialBean.FloorRatesBean> floorRatesBeans = houseManagePremiseDetialBean.getFloorRates();
            HouseManagePremiseDetialBean.PremisesRateBean premisesRate = houseManagePremiseDetialBean.getPremisesRate();
            Premises premises = houseManagePremiseDetialBean.getPremises();
            if (premises != null) {
                if (!TextUtils.isEmpty(premises.getNum())) {
                    premiseNum.setText(premises.getNum());
                }
                if (!TextUtils.isEmpty(premises.getBuiltDay())) {
                    premiseBuildTime.setText(premises.getBuiltDay());
                }
                premiseBuildArea.setText(premises.getBuiltArea() + "㎡");
                premiseAllRoomCount.setText(premises.getRoomAllCount() + "间");
                if (!TextUtils.isEmpty(premises.getAddress())) {
                    premiseAddress.setText(premises.getAddress());
                }
                premiseAddressDetial.setText("(经度:" + premises.getLongitude() + "纬度:" + premises.getLatitude() + ")");
                if (premises.getCoordinates() != null && premises.getCoordinates().size() > 0) {
                    premiseCoordinate.setText("已设置");
                } else {
                    premiseCoordinate.setText("未设置");
                }
            }
            if(premisesRate!=null){
                premiseAllBedNum.setText(premisesRate.getBedCount()+"");
                premiseEmptyBedNum.setText(premisesRate.getEmptyCount()+"");
                premiseRuzhuPersonNum.setText(premisesRate.getPersonCount()+"");
                // Occupancy is persons × 100 / beds, rounded half-up to two places and then turned
                // back into a double, which drops trailing zeros. For example, 3 persons in 8 beds
                // gives 300 / 8 = 37.5, shown as 37.5%, and 1 in 3 gives 33.33%. With zero beds
                // the division is skipped and 0.00% is shown.
                if(premisesRate.getBedCount()!=0) {
                    BigDecimal bigDecimal = new BigDecimal((double) (premisesRate.getPersonCount() * 100) / (double) premisesRate.getBedCount());
                    premiseRuzhuPersonRate.setText(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
                }else{
                    premiseRuzhuPersonRate.setText("0.00%");
                }
                // Each key is used as an index into ApartmentConst.MoRen_Room_Bed, and each entry
                // becomes a one-entry map from that label to the count; keys at or past the array
                // length are skipped. For example, key 2 with value 5 gives one grid cell showing
                // MoRen_Room_Bed[2] and 5. If the map is null or empty, the grid keeps its earlier
                // adapter.
                Map<Integer, Integer> roomPersonCount = premisesRate.getRoomPersonCount();
                if(roomPersonCount!=null&&roomPersonCount.size()>0){
                    List<HashMap<String,Integer>>mapList=new ArrayList<>();
                    for (Map.Entry<Integer,Integer> entry:roomPersonCount.entrySet()){
                        HashMap<String,Integer>map=new HashMap<>();
                        if(entry.getKey()<ApartmentConst.MoRen_Room_Bed.length) {
                            map.put(ApartmentConst.MoRen_Room_Bed[entry.getKey()], entry.getValue());
                            mapList.add(map);
                        }
                    }
                    RoomAdapter roomAdapter=new RoomAdapter(mapList);
                    premiseRoomList.setAdapter(roomAdapter);
                }
            }
            // Selection mode and ticked floors are reset because the floor rows may have changed.
            isSetBed=false;
            selectRates.clear();
            // An empty or missing floor list leaves the previous rows in place instead of clearing
            // them.
            if(floorRatesBeans!=null&&floorRatesBeans.size()>0) {
                floorRates.clear();
                floorRates.addAll(floorRatesBeans);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds one row per floor from the activity's shared floorRates list; the item id is the
     * position.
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
        public HouseManagePremiseDetialBean.FloorRatesBean getItem(int position) {
            return floorRates.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a row's FloorViewHolder through the view tag. Every value and listener a row
         * shows must therefore be set again for each position, or a recycled row would keep
         * another floor's data.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final FloorViewHolder holder;
            if(convertView==null){
                convertView=getLayoutInflater().inflate(R.layout.premises_floor_room_item,parent,false);
                holder=new FloorViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder= (FloorViewHolder) convertView.getTag();
            }
            final HouseManagePremiseDetialBean.FloorRatesBean item = getItem(position);
            if(item!=null){
                holder.floorNum.setText(item.getFloorNum());
                holder.floorRoomNum.setText(item.getRoomCount()+"");
                holder.floorRoomAllBed.setText(item.getBedCount()+"");
                holder.floorRoomEmptyBed.setText(item.getEmptyBedCount()+"");
                holder.floorRoomPerson.setText(item.getPersonCount()+"");
                // Uses the same formula as the building rate, but the rounded BigDecimal is
                // printed directly, so both decimals stay. For example, 3 of 8 beds shows 37.50%,
                // and zero beds shows 0%.
                if(item.getBedCount()!=0) {
                    BigDecimal b = new BigDecimal((double) (item.getPersonCount() * 100) / (double) item.getBedCount());
                    holder.floorRoomPersonRate.setText(b.setScale(2, BigDecimal.ROUND_HALF_UP)+"%");
                }else{
                    holder.floorRoomPersonRate.setText("0%");
                }
                // A checkbox is offered only in selection mode, and only for floors where nobody
                // lives.
                if(isSetBed&&item.getPersonCount()==0){
                    holder.checkbox.setVisibility(View.VISIBLE);
                }else{
                    holder.checkbox.setVisibility(View.GONE);
                }
                // The bed-type grid is first reset to an empty adapter. Without this, a recycled
                // row would keep the previous floor's bed types when this floor has no counts.
                holder.floorRoomTypeList.setAdapter(new RoomAdapter(new ArrayList<HashMap<String,Integer>>()));
                Map<Integer, Integer> roomPersonCount = item.getRoomPersonCount();
                if(roomPersonCount!=null&&roomPersonCount.size()>0){
                    List<HashMap<String,Integer>>mapList=new ArrayList<>();
                    for (Map.Entry<Integer,Integer>entry:roomPersonCount.entrySet()){
                        HashMap<String,Integer>map=new HashMap<>();
                        if(entry.getKey()<ApartmentConst.MoRen_Room_Bed.length) {
                            map.put(ApartmentConst.MoRen_Room_Bed[entry.getKey()], entry.getValue());
                            mapList.add(map);
                        }
                    }
                    RoomAdapter roomAdapter=new RoomAdapter(mapList);
                    holder.floorRoomTypeList.setAdapter(roomAdapter);
                }
            }
            // The listeners are replaced on each bind so that they refer to this position's item.
            // The checked state after the tap decides whether the floor is added to or removed
            // from selectRates.
            holder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }
                    if(holder.checkbox.isChecked()){
                        addSelect(item);
                    }else{
                        removeSelect(item);
                    }
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }
                    // Collects the ids of all non-null floors in list order and sends them to the
                    // next screen.
                    List<String>floorIdLists=new ArrayList<>();
                    for (HouseManagePremiseDetialBean.FloorRatesBean item:floorRates){
                        if(item!=null){
                            floorIdLists.add(item.getId());
                        }
                    }
                    HouseManagePremiseDetialBean.FloorRatesBean item = getItem(position);
                    // The casts select the Serializable overload of putExtra. Request code 10000
                    // is what onActivityResult matches to act on the reply.
                    startActivityForResult(new Intent(FastChangeRoomPremisesFloorActivity.this, FastChangeRoomHouseThingFloorActivity.class).
                                    putExtra("floorIdLists",(Serializable)floorIdLists).putExtra("floorRates",(Serializable)floorRates).
                                    putExtra("premisesId",premisesId).
                                    putExtra("FloorRatesBean", item).putExtra("TAG",TAG).
                                    putExtra("premises",houseManagePremiseDetialBean.getPremises()).
                                    putExtra("name",titleTxt.getText().toString())
                            ,10000);
                }
            });
            return convertView;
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
            @Bind(R.id.checkbox)
            CheckBox checkbox;
            @Bind(R.id.floor_room_type_list)
            WarpGridViewTouchForParent floorRoomTypeList;

            /**
             * ButterKnife binds the holder's fields to the row view here, so the lookups happen
             * once per inflated row.
             */
            FloorViewHolder(View itemView) {
                ButterKnife.bind(this,itemView);
            }
        }
    }

    /**
     * 获取楼栋数据
     */
    private void getPremiseDetial() {
        // Shows the progress indicator and sends a GET carrying the user, token, college and
        // premises ids. Each outcome handled below calls stopProcess. AppConstants.USERINFO and
        // TOKENINFO are read without null checks, so both must be set before this screen resumes.
        showProcess();
        String url = Config.GET_HOUSE_MANAGE_DETIAL_PREMISES;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesId", premisesId);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String res = responseInfo.result.toString();
                    JSONObject resObj = new JSONObject(res);
                    // Only a response with code 200 and a body object is parsed. Any other code, a
                    // missing body, a null parse result or a JSONException all show the same
                    // failure toast.
                    if (resObj.has("code") && resObj.optInt("code") == 200) {
                        if(resObj.has("body")){
                            JSONObject bodyObj = resObj.getJSONObject("body");
                            // The field is assigned before the null check, so a null parse result
                            // also replaces the previous response.
                            houseManagePremiseDetialBean = JSONBuilder.getBuilder().jsonToObject(bodyObj.toString(), HouseManagePremiseDetialBean.class);
                            if (houseManagePremiseDetialBean != null) {
                                stopProcess();
                                refreshUI();
                            }else{
                                stopProcess();
                                showCustomToast("获取数据失败");
                            }
                        }else{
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

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    //床铺类型数量
    class RoomAdapter extends BaseAdapter {
        /**
         * Each element is a one-entry map from bed-type label to count, built in refreshUI and
         * FloorListAdapter.getView.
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
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RoomViewHolder holder;
            if(convertView==null){
                convertView=getLayoutInflater().inflate(R.layout.premises_floor_room_type_item,parent,false);
                holder=new RoomViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder= (RoomViewHolder) convertView.getTag();
            }
            HashMap<String, Integer> item = getItem(position);
            if(item!=null){
                // If an item had more than one entry, each would overwrite the same two views, and
                // only the last one iterated would show.
                for(Map.Entry<String, Integer>entry:item.entrySet()){
                    holder.itemName.setText(entry.getKey()+":");
                    holder.itemNum.setText(entry.getValue()+"");
                }
            }
            return convertView;
        }

        class RoomViewHolder {
            @Bind(R.id.item_name)
            TextView itemName;
            @Bind(R.id.item_num)
            TextView itemNum;

            RoomViewHolder(View itemView) {
                ButterKnife.bind(this, itemView);
            }
        }
    }


    /**
     * List.remove drops the first element equal to the given floor, and does nothing if there is
     * none.
     */
    private void removeSelect(HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean) {
        selectRates.remove(floorRatesBean);
    }

    /**
     * Appends without checking for duplicates.
     */
    private void addSelect(HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean) {
        selectRates.add(floorRatesBean);
    }

    /**
     * Acts only on replies to request 10000, the floor screen. On RESULT_OK it passes the reply
     * intent to this screen's caller and closes this screen too. Other results, including the 1101
     * coordinate picker, are ignored here, and the following onResume fetches fresh data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }
}
