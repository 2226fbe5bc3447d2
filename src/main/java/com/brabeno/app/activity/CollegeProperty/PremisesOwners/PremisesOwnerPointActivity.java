/*
 * Shows the details of one premises passed in through the launching Intent, then loads its
 * per-floor occupancy figures from the server and lists them. onCreate reads the premises and
 * binds the views. onResume fills the header fields from the premises and sends the GET request. A
 * successful response is parsed into houseManagePremiseDetialBean, and its floor list is copied
 * into the list shared with FloorListAdapter. Each floor row shows counts and a grid of room types
 * built by RoomAdapter, and tapping a row opens the floor detail screen with that floor's data.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

import android.content.Intent;
import android.os.Bundle;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.PopListMenu;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.WrapScrollViewListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PremisesOwnerPointActivity extends NormalActivity{
    @Bind(R.id.leftbutton)
    ImageButton leftButton;

    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tvTitle2)
    TextView tvTitle2;
    @Bind(R.id.rightText)
    TextView rightText;

    @Bind(R.id.premise_num)
    TextView premiseNum;
    @Bind(R.id.premise_type)
    TextView premiseType;
    @Bind(R.id.premise_build_time)
    TextView premiseBuildTime;
    @Bind(R.id.premise_build_area)
    TextView premiseBuildArea;
    @Bind(R.id.premise_floor_count)
    TextView premiseFloorCount;
    @Bind(R.id.premise_floor_room_count)
    TextView premiseFloorRoomCount;
    @Bind(R.id.premise_room_area)
    TextView premiseRoomArea;
    @Bind(R.id.premise_all_room_count)
    TextView premiseAllRoomCount;
    @Bind(R.id.premise_door_direction)
    TextView premiseDoorDirection;
    @Bind(R.id.premise_floor_direction)
    TextView premiseFloorDirection;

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
    @Bind(R.id.premise_desc)
    TextView premiseDesc;
    @Bind(R.id.premises_entrance)
    TextView premisesEntrance;
    @Bind(R.id.layout_change_phone)
    TextView layoutChangePhone;
    @Bind(R.id.layout_change_time)
    TextView layoutChangeTime;
    @Bind(R.id.change_time_layout)
    LinearLayout changeTimeLayout;

    @Bind(R.id.remark_lay)
    LinearLayout remarkLayout;

    @Bind(R.id.premise_house_detial_lv)
    WrapScrollViewListView premiseHouseDetialLv;
    private PopListMenu popListMenu;
    private String[] menus = new String[]{"房间户型设置", "房间图集设置"};
    private String []titleList;
    private List<String[]> contentList;
    private HouseManagePremiseDetialBean houseManagePremiseDetialBean;
    /**
     * Backing list for FloorListAdapter. The adapter holds this same instance, so refreshUI
     * changes its contents in place rather than replacing it.
     */
    private List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates = new ArrayList<>();
    /**
     * Floors whose checkbox is ticked; emptied on every refreshUI and changed only through
     * addSelect and removeSelect.
     */
    private List<HouseManagePremiseDetialBean.FloorRatesBean> selectRates = new ArrayList<>();
    private FloorListAdapter adapter;
    /**
     * Decides whether row checkboxes are shown; initViews sets it to false.
     */
    private boolean isSetTuji = false;
    private HouseManageChildBean item;
    private Premises premises = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premises_owner_point);
        // The premises arrives as a Serializable extra under the key premises; without it the
        // screen shows an error toast and closes before any view is bound.
        premises = (Premises)getIntent().getSerializableExtra("premises");
        if (null != premises){
            initViews();
        }else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        showPremisesInfo();
        getFloors();
    }

    private void initViews() {
        // Binding must come before the listener and adapter calls below, because those fields are
        // null until ButterKnife fills them.
        ButterKnife.bind(this);
        isSetTuji = false;
        leftButton.setOnClickListener(this);
        premiseAddressLocationLayout.setOnClickListener(this);
        // The adapter is given the activity's own floorRates instance, which stays empty until the
        // first successful load.
        adapter = new FloorListAdapter(floorRates);
        premiseHouseDetialLv.setAdapter(adapter);
    }

    private void showPremisesInfo() {
        if (null != premises){
            if (!TextUtils.isEmpty(premises.getName()))
                titleTxt.setText(premises.getName());
            premiseNum.setText(premises.getNum());
            premiseBuildTime.setText(premises.getBuiltDay());
            // Appending an empty string turns the number into text, so setText takes the
            // CharSequence overload instead of treating the value as a string resource id.
            premiseBuildArea.setText(premises.getBuiltArea()+"");
            premiseFloorCount.setText(premises.getFloorCount()+"");
            premiseFloorRoomCount.setText(premises.getOneFloorRoomCount()+"");
            premiseRoomArea.setText(premises.getRoomArea()+"");
            premiseAllRoomCount.setText(premises.getRoomAllCount()+"");
            premiseAddress.setText(premises.getAddress());
            // Longitude and latitude are shown together in one bracketed line, each after its
            // label.
            premiseAddressDetial.setText("(经度:"+premises.getLongitude()+"纬度:"+premises.getLatitude()+")");
            // The coordinate line only reports whether the coordinate list has entries; a null or
            // empty list shows the not-set text.
            if (null!= premises.getCoordinates() && premises.getCoordinates().size() > 0)
                premiseCoordinate.setText("已设置");
            else
                premiseCoordinate.setText("未设置");
            // The remark block is made visible only when a description exists. It is never hidden
            // here, so the layout's default visibility decides the empty case.
            if (!TextUtils.isEmpty(premises.getDescription())){
                remarkLayout.setVisibility(View.VISIBLE);
                premiseDesc.setText(premises.getDescription());
            }
            // The numeric type is converted to a string before the transValue lookup.
            premiseType.setText(transValue(32,premises.getType()+""));
            if (!TextUtils.isEmpty(premises.getDoorPosition())){
                premiseDoorDirection.setText(premises.getDoorPosition());
            }
            if (!TextUtils.isEmpty(premises.getFloorPosition())){
                premiseFloorDirection.setText(premises.getFloorPosition());
            }
            // The change block appears only when there is an update time. Its phone text is
            // written only when a phone is also present; otherwise it keeps whatever it showed
            // before.
            if (!TextUtils.isEmpty(premises.getUpdateTime())){
                changeTimeLayout.setVisibility(View.VISIBLE);
                layoutChangeTime.setText(premises.getUpdateTime());
                if (!TextUtils.isEmpty(premises.getUpdateUserPhone())) {
                    layoutChangePhone.setText(premises.getUpdateUserPhone());
                }
            }else {
                changeTimeLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v){
        super.onClick(v);
        // Rapid repeated taps are ignored before any click handling; only the back button is acted
        // on here.
        if (UIUtil.isFastDoubleClick()){
            return;
        }
        if (v == leftButton){
            finish();
        }
    }

    /**
     * Sends userId, tokenId, collegeId and premisesId as query parameters, and shows a progress
     * indicator that every outcome path below stops.
     */
    private void getFloors(){
        showProcess();
        String url = Config.GET_STAFF_PREMISES_DETAIL;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesId", premises.getId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try{
                    String rXml = responseInfo.result.toString();
                    JSONObject jobj = new JSONObject(rXml);
                    // Success requires a code field equal to 200 and a body object. Any other
                    // response shape, a null parse result or a JSONException ends with the same
                    // failure toast.
                    if (jobj.has("code") && jobj.optInt("code") == 200) {
                        if (jobj.has("body")){
                            JSONObject jsonObj = jobj.getJSONObject("body");
                            // The body is turned back into a string so the JSON builder can map it
                            // onto HouseManagePremiseDetialBean.
                            houseManagePremiseDetialBean = JSONBuilder.getBuilder().jsonToObject(jsonObj.toString(), HouseManagePremiseDetialBean.class);
                            if (null != houseManagePremiseDetialBean){
                                stopProcess();
                                refreshUI();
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

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    private void refreshUI() {
        // The selection is reset on every refresh, but the floor list is replaced only when the
        // response has at least one floor. A null or empty list leaves the previously shown floors
        // in place.
        if (null != houseManagePremiseDetialBean){
            List<HouseManagePremiseDetialBean.FloorRatesBean> rooms = houseManagePremiseDetialBean.getFloorRates();
            selectRates.clear();
            if (null != rooms && rooms.size() > 0){
                floorRates.clear();
                floorRates.addAll(rooms);
            }
            // The adapter reads this same list object, and notifyDataSetChanged is what makes it
            // redraw with the new contents.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * ArrayList.remove drops only the first element equal to the item, so a floor added twice has
     * to be removed twice to leave the selection.
     */
    private void  removeSelect(HouseManagePremiseDetialBean.FloorRatesBean item){
        selectRates.remove(item);
    }
    private void  addSelect(HouseManagePremiseDetialBean.FloorRatesBean item){
        selectRates.add(item);
    }

    /**
     * Adapter over the floor figures. It keeps the list reference it was given, so it shows
     * whatever the caller puts into that list once it is notified.
     */
    class FloorListAdapter extends BaseAdapter {
        private  List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates;
        public FloorListAdapter(List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates){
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
            // The position doubles as the row id, so ids are not stable across reloads.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Rows are recycled. A new layout is inflated and its holder stored as the tag only
            // when no old view is offered; otherwise the old holder is reused and every field is
            // rewritten below.
            FloorViewHolder holder = null;
            if (null == view){
                view = getLayoutInflater().inflate(R.layout.house_model_mgr_premises_floor_room_item,viewGroup,false);
                holder = new FloorViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (FloorViewHolder) view.getTag();
            }
            // Final copies let the click listeners below reach this row's holder and floor.
            final FloorViewHolder finalHolder = holder;
            final HouseManagePremiseDetialBean.FloorRatesBean item = getItem(position);
            if (null != item){
                // Floor numbers get an F suffix, so floor 3 shows as 3F.
                holder.floorNum.setText(item.getFloorNum()+"F");
                holder.floorRoomNum.setText(item.getStaffRoomCount()+"");
                holder.floorRoomEmptyNum.setText(item.getStaffEmptyRoomCount()+"");
                // A null or empty occupancy rate shows 0% instead of a blank cell.
                holder.floorRoomPersonRate.setText(!TextUtils.isEmpty(item.getStaffOccupancyRate()) ? item.getStaffOccupancyRate() : "0%");

                if (isSetTuji) {
                    holder.checkbox.setVisibility(View.VISIBLE);
                } else {
                    holder.checkbox.setVisibility(View.GONE);
                }

                // The listener is replaced on every bind, so a recycled row adds or removes the
                // floor it currently shows. Which of the two happens depends on the checkbox state
                // after the tap.
                holder.checkbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UIUtil.isFastDoubleClick()){
                            return;
                        }
                        if (finalHolder.checkbox.isChecked()) {
                            addSelect(item);
                        } else {
                            removeSelect(item);
                        }
                    }
                });

                // The grid first gets an empty adapter so that a recycled row does not keep the
                // previous floor's room types when this floor has no count map.
                holder.floorRoomTypeList.setAdapter(new RoomAdapter(new ArrayList<HashMap<String,Integer>>()));
                Map<Integer,Integer> countMap = item.getRoomPersonCount();
                if (null != countMap && countMap.size() > 0){
                    // each entry maps a room type name (looked up by key) to its count
                    List<HashMap<String,Integer>> mapList = new ArrayList <>();
                    for (Map.Entry<Integer, Integer> entry : countMap.entrySet()) {
                        HashMap<String, Integer> tempMap = new HashMap<>();
                        // Keys at or past the end of the room-bed name array are skipped. For
                        // example, a key of 2 with value 5 and an array longer than 2 gives one
                        // map from the name at index 2 to 5.
                        if (entry.getKey() < ApartmentConst.MoRen_Room_Bed.length){
                            tempMap.put(ApartmentConst.MoRen_Room_Bed[entry.getKey()],entry.getValue());
                            mapList.add(tempMap);
                        }
                    }
                    // Each map in the list holds one room type, which RoomAdapter turns into one
                    // grid cell.
                    holder.floorRoomTypeList.setAdapter(new RoomAdapter(mapList));
                }
            }

            // The row click is also set on every bind. It captures position, so a tap opens
            // whatever floor is at that index at the time of the tap.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UIUtil.isFastDoubleClick()){
                        return;
                    }
                    ArrayList items = new ArrayList<>();
                    for (HouseManagePremiseDetialBean.FloorRatesBean item : floorRates) {
                        if (null != item){
                            items.add(item.getId());
                        }
                    }
                    HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean = getItem(position);
                    // The detail screen receives the premises id, the tapped floor bean, the
                    // premises object from the loaded detail and the title currently shown.
                    Intent intent = new Intent(context,PremisesOwnerPointFloorDetailActivity.class).putExtra("premisesId",premises.getId()).putExtra("FloorRatesBean",floorRatesBean)
                            .putExtra("premises",houseManagePremiseDetialBean.getPremises())
                            .putExtra("name",titleTxt.getText().toString());
                    startActivity(intent);
                }
            });
            return view;
        }

        /**
         * ButterKnife.bind in the constructor fills these fields from the row view, so a holder is
         * ready to use as soon as it is built.
         */
        class FloorViewHolder{
            @Bind(R.id.checkbox)
            CheckBox checkbox;
            @Bind(R.id.floor_num)
            TextView floorNum;
            @Bind(R.id.floor_room_num)
            TextView floorRoomNum;
            @Bind(R.id.floor_room_empty_num)
            TextView floorRoomEmptyNum;
            @Bind(R.id.floor_room_person_rate)
            TextView floorRoomPersonRate;
            @Bind(R.id.floor_room_type_list)
            WarpGridView floorRoomTypeList;
            FloorViewHolder(View view){
                ButterKnife.bind(this,view);
            }
        }
    }

    /**
     * Adapter for one floor's room-type grid; each list element is a map expected to hold a single
     * name-to-count entry.
     */
    class RoomAdapter extends BaseAdapter {
        private List<HashMap<String,Integer>> mapList;

        public RoomAdapter(List<HashMap<String,Integer>> mapList){
            this.mapList = mapList;
        }
        @Override
        public int getCount() {
            return mapList.size();
        }

        @Override
        public HashMap<String,Integer> getItem(int i) {
            return mapList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every cell reports id 0, so ids cannot tell cells apart.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            RoomViewHolder holder = null;
            if (null == view){
                view = getLayoutInflater().inflate(R.layout.premises_floor_room_type_item,viewGroup,false);
                holder = new RoomViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (RoomViewHolder)view.getTag();
            }
            final HashMap<String, Integer> item = getItem(i);
            if (null != item){
                // If a map holds more than one entry, each pass overwrites the texts and only the
                // last entry iterated stays visible. The name gets a trailing colon and the count
                // is shown as text.
                for (Map.Entry<String, Integer> entry : item.entrySet()) {
                    holder.itemName.setText(entry.getKey()+":");
                    holder.itemNum.setText(entry.getValue()+"");
                }
            }
            return view;
        }

        /**
         * Holds the name and count views of one grid cell; ButterKnife.bind fills them when the
         * holder is constructed.
         */
        class RoomViewHolder{
            @Bind(R.id.item_name)
            TextView itemName;
            @Bind(R.id.item_num)
            TextView itemNum;
            RoomViewHolder(View view){
                ButterKnife.bind(this,view);
            }
        }
    }
}
