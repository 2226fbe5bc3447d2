/*
 * Shows the occupancy details of one premises together with its per-floor list, and lets the user
 * open a floor, open the batch screen, or open the coordinate picker. onCreate reads the intent
 * extras. Each onResume resets the title and selection, rebuilds the floor adapter over the shared
 * floorRates list, and fetches details through getPremiseDetial. A successful response is parsed
 * into houseManagePremiseDetialBean and drawn by refreshUI, which fills the header and copies the
 * floors into floorRates. FloorListAdapter draws each floor with a nested RoomAdapter grid of
 * room-type counts, and checkbox clicks add floors to selectRates or remove them.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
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

public class RetreatRoomPremisesFloorList extends NormalActivity {

    /**
     * These view fields are filled by ButterKnife.bind(this) in onCreate and stay null until that
     * call.
     */
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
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
    @Bind(R.id.premise_house_detial_lv)
    WrapScrollViewListView premiseHouseDetialLv;

    /**
     * Null until the first response is parsed. It is overwritten by every fetch, even with null
     * when parsing yields nothing, and onClick skips the coordinate picker while it is null.
     */
    private HouseManagePremiseDetialBean houseManagePremiseDetialBean;
    /**
     * Taken from the intent, sent as a query parameter, and passed on to both RetreatRoomFloor and
     * RetreatRoomPremises.
     */
    private String premisesId;
    /**
     * Used only to seed the title in onCreate.
     */
    private Premises premises;
    /**
     * While false, getView hides every row's checkbox. initTitle and refreshUI both reset it to
     * false.
     */
    private boolean isSetBed;//是否选中楼批量退宿
    /**
     * When it has a non-empty name, initTitle puts that name in the title over the one set from
     * premises.
     */
    private HouseManageChildBean item;
    private FloorListAdapter adapter;
    private Handler handler = new Handler();
    /**
     * The title set here from premises can be replaced in onResume by initTitle, which runs
     * afterwards.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_manage_premises_new_layout);
        ButterKnife.bind(this);
        premisesId = getIntent().getStringExtra("premisesId");
        item = (HouseManageChildBean) getIntent().getSerializableExtra("item");
        premises = (Premises) getIntent().getSerializableExtra("premises");
        if(premises!=null&&!TextUtils.isEmpty(premises.getName())) {
            titleTxt.setText(premises.getName());
        }
    }

    /**
     * Order matters here. initTitle clears the selection through the adapter left by the previous
     * resume (null on the first), initViews then builds a fresh adapter over floorRates, and only
     * after that is the fetch started. Because this runs on each return to the screen, the data
     * reloads after coming back from a floor or the batch screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initTitle();
        initViews();
        getPremiseDetial();
    }

    /**
     * Resets batch mode and the selection, and fills both title lines, each only when the source
     * value is non-empty.
     */
    private void initTitle(){
        isSetBed=false;
        if(item!=null&&!TextUtils.isEmpty(item.getName())) {
            titleTxt.setText(item.getName());
        }
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(Color.WHITE);
        tvTitle2.setVisibility(View.VISIBLE);
        tvTitle2.setTextColor(Color.WHITE);
        final User user=AppConstants.USERINFO;
        if(user!=null&&user.getCollege()!=null&&!TextUtils.isEmpty(user.getCollege().getXxmc())) {
            tvTitle2.setText(user.getCollege().getXxmc());
        }
        // Fixed label for the right-hand button, which opens RetreatRoomPremises in onClick.
        rightText.setText("\u697c\u5b87\u6279\u91cf\u9000\u5bbf");
        if(adapter!=null){
            selectRates.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Registers this activity as click handler for the four clickable views and attaches the floor
     * adapter and its row click.
     */
    private void initViews(){
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        premiseAddressLocationLayout.setOnClickListener(this);
        premiseLocationIcon.setOnClickListener(this);
        // The adapter holds the same list object as floorRates, so refreshUI's clear and addAll
        // show up in the list after notifyDataSetChanged.
        adapter=new FloorListAdapter(floorRates);
        premiseHouseDetialLv.setAdapter(adapter);
        premiseHouseDetialLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rapid repeat taps are ignored so the next screen is not started twice.
                if(UIUtil.isFastDoubleClick()){
                    return;
                }
                // Ids of all non-null floors, in list order, let the next screen know the floor
                // sequence.
                List<String> floorIdLists=new ArrayList<>();
                for (HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean:floorRates){
                    if(floorRatesBean!=null){
                        floorIdLists.add(floorRatesBean.getId());
                    }
                }
                // position indexes floorRates directly because the adapter shows that same list. A
                // row can only exist after refreshUI has filled floorRates, which it does only
                // with a non-null houseManagePremiseDetialBean, so getPremises below has a bean to
                // call.
                HouseManagePremiseDetialBean.FloorRatesBean item=floorRates.get(position);
                startActivity(new Intent(RetreatRoomPremisesFloorList.this, RetreatRoomFloor.class).putExtra("floorIdLists", (Serializable) floorIdLists).
                        putExtra("floorRates", (Serializable) floorRates).putExtra("premisesId", premisesId).
                        putExtra("FloorRatesBean", item).putExtra("premises", houseManagePremiseDetialBean.getPremises()).
                        putExtra("name",titleTxt.getText().toString()));
            }
        });
    }


    /**
     * The superclass handles the click first, then the view identity picks the action.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v==leftButton){
            finish();
        }else if(v==rightText){
            if(UIUtil.isFastDoubleClick()){
                return;
            }
            // Passes the premises id and the title currently shown.
            startActivity(new Intent(RetreatRoomPremisesFloorList.this, RetreatRoomPremises.class).putExtra("premisesId",premisesId).putExtra("name",titleTxt.getText().toString()));
        }else if(v==premiseAddressLocationLayout
                ||v==premiseLocationIcon){
            if(UIUtil.isFastDoubleClick()){
                return;
            }
            // The picker opens only once details are loaded and include a premises. Request code
            // 1101 marks this launch, and type 1 is sent as an extra.
            if(houseManagePremiseDetialBean!=null){
                Premises mPremises=houseManagePremiseDetialBean.getPremises();
                if(mPremises!=null){
                    Intent intent = new Intent(context, HousePickerSchoolCoordActivity.class);
                    intent.putExtra("premises", mPremises);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent,1101);
                }
            }

        }

    }

    /**
     * Fills the header from the premises and its rate, builds the room-type grid, then resets the
     * selection and replaces the floor rows. Nothing happens while no details have been loaded.
     */
    private void refreshUI(){
        if(houseManagePremiseDetialBean!=null){
            List<HouseManagePremiseDetialBean.FloorRatesBean> mFloorRates=houseManagePremiseDetialBean.getFloorRates();
            HouseManagePremiseDetialBean.PremisesRateBean premisesRate=houseManagePremiseDetialBean.getPremisesRate();
            Premises mPremises=houseManagePremiseDetialBean.getPremises();
            if(mPremises!=null){
                if(!TextUtils.isEmpty(mPremises.getNum())) {
                    premiseNum.setText(mPremises.getNum());
                }
                if(!TextUtils.isEmpty(mPremises.getBuiltDay())) {
                    premiseBuildTime.setText(mPremises.getBuiltDay());
                }
                // The area and room count are concatenated with fixed unit suffixes.
                premiseBuildArea.setText(mPremises.getBuiltArea()+"\u33a1");
                premiseAllRoomCount.setText(mPremises.getRoomAllCount()+"\u95f4");
                if(!TextUtils.isEmpty(mPremises.getAddress())) {
                    premiseAddress.setText(mPremises.getAddress());
                }
                // Longitude and latitude are shown inside fixed label text.
                premiseAddressDetial.setText("(\u7ecf\u5ea6:"+mPremises.getLongitude()+"\u7eac\u5ea6:"+mPremises.getLatitude()+")");
                // One of two fixed labels, depending on whether a non-empty coordinate list
                // exists.
                if(mPremises.getCoordinates()!=null&&mPremises.getCoordinates().size()>0) {
                    premiseCoordinate.setText("\u5df2\u8bbe\u7f6e");
                }else{
                    premiseCoordinate.setText("\u672a\u8bbe\u7f6e");
                }
            }
            if(premisesRate!=null){
                premiseAllBedNum.setText(premisesRate.getBedCount()+"");
                premiseEmptyBedNum.setText(premisesRate.getEmptyCount()+"");
                premiseRuzhuPersonNum.setText(premisesRate.getPersonCount()+"");
                // The cast applies to the product, so the division is done in floating point. For
                // example, 45 residents and 60 beds give 4500/60 = 75.0, and doubleValue drops
                // trailing zeros, so the text is "75.0%". With 1 resident and 3 beds the text is
                // "33.33%".
                if(premisesRate.getBedCount()!=0){
                    BigDecimal b = new BigDecimal((double) (100*premisesRate.getPersonCount())/premisesRate.getBedCount());
                    premiseRuzhuPersonRate.setText(b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+"%");
                }else{
                    // With zero beds a fixed text is shown, so the division is never done.
                    premiseRuzhuPersonRate.setText("0.00%");
                }
                // Each key indexes the labels in ApartmentConst.MoRen_Room_Bed, and its value is a
                // count. Keys at or past the array length are dropped. Each kept entry becomes a
                // single-entry map, so RoomAdapter shows one label and count per cell, in the
                // map's iteration order.
                Map<Integer,Integer> premisesRateList=premisesRate.getRoomPersonCount();
                // With a null or empty map the grid keeps whatever adapter it had before.
                if(premisesRateList!=null&&premisesRateList.size()>0){
                    List<HashMap<String,Integer>> list=new ArrayList<>();
                    for (Map.Entry<Integer, Integer> entry : premisesRateList.entrySet()){
                        HashMap<String,Integer> mapView=new HashMap<>();
                        if(entry.getKey()< ApartmentConst.MoRen_Room_Bed.length){
                            mapView.put(ApartmentConst.MoRen_Room_Bed[entry.getKey()],entry.getValue());
                            list.add(mapView);
                        }
                    }
                    // This local adapter hides the floor adapter field within this block.
                    RoomAdapter adapter=new RoomAdapter(list);
                    premiseRoomList.setAdapter(adapter);
                }
            }

            // Rows are redrawn with batch mode off and nothing selected.
            isSetBed=false;
            selectRates.clear();
            // Floors are replaced only when the response has some, so an empty or missing floor
            // list leaves the previous rows on screen.
            if(mFloorRates!=null&&mFloorRates.size()>0){
                floorRates.clear();
                floorRates.addAll(mFloorRates);
                adapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Shared list behind the floor rows. initViews hands it to each new FloorListAdapter, and
     * refreshUI refills it in place.
     */
    private List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates=new ArrayList<>();
    /**
     * Draws one row per floor from the list it was given, reusing row views through
     * FloorViewHolder.
     */
    class FloorListAdapter extends BaseAdapter{
        private List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates;
        public FloorListAdapter(List<HouseManagePremiseDetialBean.FloorRatesBean> list){
            this.floorRates=list;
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
         * A recycled row keeps its holder in the view's tag, so inflating and binding happen only
         * for new rows.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FloorViewHolder holder;
            if(convertView==null){
                convertView=getLayoutInflater().inflate(R.layout.premises_floor_room_item,parent,false);
                holder=new FloorViewHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder=(FloorViewHolder) convertView.getTag();
            }
            final HouseManagePremiseDetialBean.FloorRatesBean item=getItem(position);
            if(item!=null){
                holder.floorNum.setText(item.getFloorNum());
                holder.floorRoomNum.setText(item.getRoomCount()+"");
                holder.floorRoomAllBed.setText(item.getBedCount()+"");
                holder.floorRoomEmptyBed.setText(item.getEmptyBedCount()+"");
                holder.floorRoomPerson.setText(item.getPersonCount()+"");
                // Same rate formula as the header, but the BigDecimal is printed directly, so 45
                // residents and 60 beds show "75.00%", and zero beds show "0%".
                if(item.getBedCount()!=0){
                    BigDecimal b = new BigDecimal((double) (100*item.getPersonCount())/item.getBedCount());
                    holder.floorRoomPersonRate.setText(b.setScale(2, BigDecimal.ROUND_HALF_UP)+"%");
                }else{
                    holder.floorRoomPersonRate.setText("0%");
                }
                // A checkbox is offered only in batch mode and only for floors with no residents.
                if(isSetBed&&item.getPersonCount()==0){
                    holder.checkbox.setVisibility(View.VISIBLE);
                }else {
                    holder.checkbox.setVisibility(View.GONE);
                }
                // The room-type grid for the floor is built the same way as the header grid, with
                // the same label lookup and out-of-range keys skipped.
                Map<Integer,Integer> premisesRateList=item.getRoomPersonCount();
                if(premisesRateList!=null&&premisesRateList.size()>0){
                    List<HashMap<String,Integer>> list=new ArrayList<>();
                    for (Map.Entry<Integer, Integer> entry : premisesRateList.entrySet()){
                        HashMap<String,Integer> mapView=new HashMap<>();
                        if(entry.getKey()< ApartmentConst.MoRen_Room_Bed.length){
                            mapView.put(ApartmentConst.MoRen_Room_Bed[entry.getKey()],entry.getValue());
                            list.add(mapView);
                        }
                    }
                    RoomAdapter adapter=new RoomAdapter(list);
                    holder.floorRoomTypeList.setAdapter(adapter);
                }
            }
            // The listener is set again on every bind so that it refers to the item now shown in a
            // recycled row. By the time onClick runs the box has already toggled, so isChecked
            // gives the new state.
            holder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(UIUtil.isFastDoubleClick()){
                        return;
                    }
                    if(holder.checkbox.isChecked()){
                        addSelect(item);
                    }else{
                        removeSelect(item);
                    }
                }
            });
            // The touch listener always returns false.
            holder.floorRoomTypeList.setOnTouchInvalidPositionListener(new WarpGridViewTouchForParent.OnTouchInvalidPositionListener() {
                @Override
                public boolean onTouchInvalidPosition(int motionEvent) {
                    return false;
                }
            });
            return convertView;
        }

        /**
         * Holds one row's views. Its constructor binds them through the FloorViewHolder binder, so
         * the row layout must contain every bound id.
         */
        class FloorViewHolder{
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
            @Bind(R.id.floor_room_type_list)
            WarpGridViewTouchForParent floorRoomTypeList;
            @Bind(R.id.checkbox)
            CheckBox checkbox;

            public FloorViewHolder(View v) {
                ButterKnife.bind(this, v);
            }
        }
    }
    /**
     * Shows the progress indicator and sends a GET with the user, token, college and premises ids.
     * A code of 200 together with a body is parsed and drawn. Every other outcome stops the
     * progress indicator and shows the same failure toast.
     */
    private void getPremiseDetial(){
        showProcess();
        String geFloortliest = Config.GET_HOUSE_MANAGE_DETIAL_PREMISES;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesId", premisesId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                geFloortliest, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String str = responseInfo.result.toString();
                            JSONObject json = new JSONObject(str);
                            if (json.has("code") && json.optInt("code") == 200) {
                                if(json.has("body")) {
                                    JSONObject body = json.getJSONObject("body");
                                    houseManagePremiseDetialBean=JSONBuilder.getBuilder().
                                            jsonToObject(body.toString(),HouseManagePremiseDetialBean.class);
                                    // refreshUI runs before stopProcess, so the indicator stays up
                                    // while the views are filled.
                                    if(houseManagePremiseDetialBean!=null){
                                        refreshUI();
                                        stopProcess();
                                    }else{
                                        stopProcess();
                                        showCustomToast("\u83b7\u53d6\u6570\u636e\u5931\u8d25");
                                    }
                                } else {
                                    stopProcess();
                                    showCustomToast("\u83b7\u53d6\u6570\u636e\u5931\u8d25");
                                }
                            } else {
                                stopProcess();
                                showCustomToast("\u83b7\u53d6\u6570\u636e\u5931\u8d25");
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            showCustomToast("\u83b7\u53d6\u6570\u636e\u5931\u8d25");
                            e.printStackTrace();
                        }
                    }

                    // Network or HTTP failures end the same way as a bad response.
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("\u83b7\u53d6\u6570\u636e\u5931\u8d25");
                    }
                });
    }

    /**
     * Floors picked by checkbox. initTitle and refreshUI clear it.
     */
    private List<HouseManagePremiseDetialBean.FloorRatesBean> selectRates=new ArrayList<>();
    /**
     * Removes the first entry equal to item by equals; if none matches, the list is unchanged.
     */
    private void removeSelect(HouseManagePremiseDetialBean.FloorRatesBean item){
        selectRates.remove(item);
    }
    /**
     * Appends without checking for duplicates.
     */
    private void addSelect(HouseManagePremiseDetialBean.FloorRatesBean item){
        selectRates.add(item);
    }

    /**
     * Shows a list of single-entry maps as label and count cells.
     */
    class RoomAdapter extends BaseAdapter{
        private List<HashMap<String,Integer>> mapList;
        public RoomAdapter(List<HashMap<String,Integer>> mapList){
            this.mapList=mapList;
        }

        @Override
        public int getCount() {
            return mapList.size();
        }

        @Override
        public HashMap<String,Integer> getItem(int position) {
            return mapList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RoomViewHolder holder;
            if(convertView==null){
                convertView=getLayoutInflater().inflate(R.layout.premises_floor_room_type_item,parent,false);
                holder=new RoomViewHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder=(RoomViewHolder) convertView.getTag();
            }
            final HashMap<String,Integer> item=getItem(position);
            if(item!=null){
                // Each map holds one entry, so the label gets the key with a colon and the count
                // gets the value. If a map held several entries, the last one iterated would
                // remain on screen.
                for (Map.Entry<String, Integer> entry : item.entrySet()){
                    holder.itemName.setText(entry.getKey()+":");
                    holder.itemNum.setText(entry.getValue()+"");
                }
            }
            return convertView;
        }

        /**
         * Holds the label and count views of one cell, bound by its binder in the constructor.
         */
        class RoomViewHolder{
            @Bind(R.id.item_num)
            TextView itemNum;
            @Bind(R.id.item_name)
            TextView itemName;
            public RoomViewHolder(View view){
                ButterKnife.bind(this,view);
            }
        }
    }
}
