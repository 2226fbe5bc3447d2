/*
 * Shows one premises' details and its floors, and lets the user pick floors to pass to
 * SetFloorTujiActivity. onCreate takes a Premises from the launching Intent and closes the screen
 * when it is absent. onResume redraws the header from that object and then reloads the floor list
 * from the server every time the screen comes back. The fetched HouseManagePremiseDetialBean feeds
 * refreshUI, which refills the floorRates list that FloorListAdapter shares by reference.
 * selectRates and isSetTuji hold the selection mode that the right-hand title text, the checkboxes
 * and the row bindings all read, and each floor row shows room counts in a grid backed by
 * RoomAdapter.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.brabeno.app.activity.CollegeApartment.apartmentManage.SetFloorTujiActivity;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HouseModelManagePremisesPointActivity extends NormalActivity{

    /**
     * Latest server detail for this premises: null until the first getFloors parse, and
     * overwritten by every later fetch, including with null when parsing yields nothing.
     */
    private HouseManagePremiseDetialBean houseManagePremiseDetialBean;
    private FloorListAdapter adapter;
    private List<String[]> contentList;
    private HouseManageChildBean item;
    private String[] titleList;

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tvTitle2)
    TextView tvTitle2;
    @Bind(R.id.rightText)
    TextView rightText;
    @Bind(R.id.premise_num)
    TextView premiseNum;

    /**
     * Rows shown by the floor list. The same instance is handed to FloorListAdapter in initViews,
     * so it must be changed in place with clear and addAll rather than reassigned, or the adapter
     * would keep the old list.
     */
    private List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates = new ArrayList<>();
    /**
     * Floors ticked in selection mode. Membership goes through the beans' equals via contains and
     * remove, and refreshUI empties it after every reload.
     */
    private List<HouseManagePremiseDetialBean.FloorRatesBean> selectRates = new ArrayList<>();
    /**
     * True while selection mode from the second popup entry is active. getView shows the
     * checkboxes only while it is set, and it is set together with the right text's next-step
     * label.
     */
    private boolean isSetTuji = false;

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

    /**
     * Popup entries; initPop compares the clicked item's text against these same strings, so their
     * order decides which branch runs.
     */
    private String[] menus = {"房间户型设置","房间图集设置"};
    private PopListMenu popListMenu;
    private String TAG;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_model_manage_premises_floor);
        premises = (Premises) getIntent().getSerializableExtra("premises");
        // Without the Premises extra the screen shows an error toast and finishes, and initViews
        // never runs.
        if(premises != null){
            initViews();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    /**
     * Assigned in onCreate and read by every later method; getFloors and the click handlers call
     * getId on it without a null check and rely on onCreate's guard.
     */
    private Premises premises = null;


    private void initViews(){
        // Binding must follow setContentView in onCreate, because the binder finds views in the
        // already inflated layout; otherwise the listeners below would be attached to null fields.
        ButterKnife.bind(this);
        isSetTuji = false;
        rightText.setText("批量设置");
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        premiseAddressLocationLayout.setOnClickListener(this);
        adapter = new FloorListAdapter(floorRates);
        premiseHouseDetialLv.setAdapter(adapter);

    }
    @Override
    protected void onResume() {
        super.onResume();
        showPremisesInfo();
        getFloors();
    }

    /**
     * 楼盘信息
     */
    private void showPremisesInfo() {
        if(premises != null){
            // When the name is empty, the title keeps whatever text it already has.
            if(!TextUtils.isEmpty(premises.getName())){
                titleTxt.setText(premises.getName());
            }
            premiseNum.setText(premises.getNum());
            premiseBuildTime.setText(premises.getBuiltDay());
            // Appending "" turns each numeric getter's value into a String before it reaches
            // setText.
            premiseBuildArea.setText(premises.getBuiltArea()+"");
            premiseFloorCount.setText(premises.getFloorCount()+"");
            premiseFloorRoomCount.setText(premises.getOneFloorRoomCount()+"");
            premiseRoomArea.setText(premises.getRoomArea()+"");
            premiseAllRoomCount.setText(premises.getRoomAllCount()+"");
            premiseAddress.setText(premises.getAddress());
            premiseAddressDetial.setText("(经度:"+premises.getLongitude()+"纬度:"+premises.getLatitude()+")");
            // Only presence matters: a null or empty coordinate list shows the not-set label, and
            // any non-empty list shows the set label.
            if(premises.getCoordinates() != null && premises.getCoordinates().size()>0){
                premiseCoordinate.setText("已设置");
            }else{
                premiseCoordinate.setText("未设置");
            }

            // The remark block is only made visible here, never hidden, so it keeps the layout's
            // default visibility when the description is empty.
            if(!TextUtils.isEmpty(premises.getDescription())){
                remarkLayout.setVisibility(View.VISIBLE);
                premiseDesc.setText(premises.getDescription());
            }
            premiseType.setText(transValue(32,premises.getType()+""));
            if(!TextUtils.isEmpty(premises.getDoorPosition())){
                premiseDoorDirection.setText(premises.getDoorPosition());
            }
            if(!TextUtils.isEmpty(premises.getFloorPosition())){
                premiseFloorDirection.setText(premises.getFloorPosition());
            }
            // The change block appears only when there is an update time. The phone line is filled
            // only when a phone is also present; otherwise it keeps its current text.
            if(!TextUtils.isEmpty(premises.getUpdateTime())){
                changeTimeLayout.setVisibility(View.VISIBLE);
                layoutChangeTime.setText(premises.getUpdateTime());
                if(!TextUtils.isEmpty(premises.getUpdateUserPhone())){
                    layoutChangePhone.setText(premises.getUpdateUserPhone());
                }
            }else{
                changeTimeLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The guard applies to every click target, so a second tap inside UIUtil's interval is
        // dropped before any branch runs.
        if (UIUtil.isFastDoubleClick()) {
            return;
        }
        if(v == leftButton){
            finish();
        }else if(v == rightText){
            // The right text doubles as mode state. Its label decides whether a tap opens the menu
            // or proceeds with the selected floors, and refreshUI and the popup switch it between
            // those two labels.
            String rightTextStr = rightText.getText().toString();
            if(rightTextStr.equals("批量设置")){
                // The popup is built on the first tap; later taps toggle it open or closed.
                if(popListMenu != null){
                    if(popListMenu.isShowing()){
                        popListMenu.dismiss();
                    }else{
                        popListMenu.showAsDropDown(rightText);
                    }
                }else{
                    initPop();
                    popListMenu.showAsDropDown(rightText);
                }
            }else if(rightTextStr.equals("下一步")){
                // At least one floor must be ticked; an empty selection shows a toast and starts
                // nothing.
                if(selectRates.size()<=0){
                    showCustomToast("请选择楼层");
                    return;
                }else{
                    // The ids go into an ArrayList so they travel in the Intent as one
                    // Serializable list. For example, two ticked floors with ids a and b pass
                    // floorIds [a, b] together with the premises id.
                    ArrayList<String> floorIds = new ArrayList<>();
                    for(HouseManagePremiseDetialBean.FloorRatesBean bean:selectRates){
                        floorIds.add(bean.getId());
                    }
                    startActivity(new Intent(context, SetFloorTujiActivity.class)
                            .putExtra("floorIds",floorIds)
                            .putExtra("premisesId",premises.getId()));
                }
            }
        }else if(v == premiseAddressLocationLayout){
            // The coordinate picker gets the Premises from the fetched detail, not the one from
            // the Intent, so this tap does nothing until getFloors has succeeded. The picker is
            // started for a result with request code 1101.
            if(houseManagePremiseDetialBean != null){
                Premises pre = houseManagePremiseDetialBean.getPremises();
                if(pre != null){
                    Intent intent = new Intent(context, HousePickerSchoolCoordActivity.class);
                    intent.putExtra("premises",pre);
                    intent.putExtra("type",2);
                    startActivityForResult(intent,1101);
                }
            }
        }
    }

    private void initPop() {
        // The dismiss listener does nothing; this class later reads the popup's state only through
        // isShowing.
        popListMenu = new PopListMenu(this, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        popListMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are matched by their display text against menus, so the popup's adapter
                // must return the same Strings that addItems received.
                String value = (String) parent.getAdapter().getItem(position);
                if(!TextUtils.isEmpty(value)){
                    if(menus[0].equals(value)){//房间户型设置
                        // Opens the room type screen with the premises, its id and the detail bean
                        // as last fetched, which is still null if getFloors has not yet succeeded.
                        startActivity(new Intent(context,StaffFloorRoomsSetHouseModelActivity.class)
                                .putExtra("premises",premises)
                                .putExtra("premisesId",premises.getId())
                                .putExtra("houseManagePremiseDetialBean",houseManagePremiseDetialBean));
                    }else if(menus[1].equals(value)){//房间图集设置
                        // This entry only switches mode locally: the checkboxes appear on the next
                        // redraw, the right text turns into the proceed label, and no request is
                        // sent.
                        isSetTuji = true;
                        rightText.setText("下一步");
                        if(adapter != null){
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                // The popup is dismissed for every item, including empty or unmatched ones.
                popListMenu.dismiss();
            }
        });
        popListMenu.addItems(menus);
    }

    private void getFloors(){
        // The progress indicator shown here is stopped on every exit path below: success, null
        // bean, missing body, non-200 code, JSON error and network failure.
        showProcess();
        String url = Config.GET_HOUSE_MANAGE_DETIAL_PREMISES;
        RequestParams params = HttpTools.getRequestParams();
        // Session values from AppConstants and the premises id form the query; the request is a
        // GET, so they travel in the URL.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesId",premises.getId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> response) {
                        try {
                            String res = response.result.toString();
                            JSONObject json = new JSONObject(res);
                            // Success requires a code field equal to 200; optInt returns 0 for a
                            // value that is not a number, which falls to the error branch.
                            if (json.has("code") && json.optInt("code") == 200) {
                                if (json.has("body")) {
                                    JSONObject body = json.getJSONObject("body");
                                    // The whole body is parsed into the detail bean, and the field
                                    // is replaced before the null check, so a failed parse leaves
                                    // it null.
                                    houseManagePremiseDetialBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), HouseManagePremiseDetialBean.class);
                                    if (houseManagePremiseDetialBean != null) {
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
        if(houseManagePremiseDetialBean != null){
            List<HouseManagePremiseDetialBean.FloorRatesBean> beans = houseManagePremiseDetialBean.getFloorRates();
            // Every reload leaves selection mode: the flag, the right text and the ticked set are
            // reset, so no floor stays selected across a reload.
            isSetTuji = false;
            rightText.setText("批量设置");
            selectRates.clear();
            // Rows are replaced only when the response has floors. With a null or empty floor list
            // the rows from the previous load stay on screen; for example, after three floors were
            // shown, a reply with none still shows three.
            if(beans != null && beans.size() > 0){
                floorRates.clear();
                floorRates.addAll(beans);
            }
            // The adapter is notified in every case, so the hidden checkboxes and cleared ticks
            // take effect even when the rows are kept.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * List.remove(Object) removes the first element equal to bean and leaves the list unchanged
     * when there is none.
     */
    private void removeSelect(HouseManagePremiseDetialBean.FloorRatesBean bean) {
        selectRates.remove(bean);
    }

    /**
     * There is no duplicate check here; getView calls it only when a click leaves the box checked.
     */
    private void addSelect(HouseManagePremiseDetialBean.FloorRatesBean bean) {
        selectRates.add(bean);
    }

    /**
     * Adapter over the activity's floorRates list. It keeps the reference it is given, so changes
     * made by refreshUI appear after notifyDataSetChanged.
     */
    class FloorListAdapter extends BaseAdapter{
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are inflated once and then recycled, with the holder kept as the view's tag.
            // Every value below must therefore be set again for each position, or a recycled row
            // would show another floor's data.
            if(convertView == null){
                convertView = getLayoutInflater().inflate(R.layout.house_model_mgr_premises_floor_room_item, parent,false);
                convertView.setTag(new FloorViewHolder(convertView));
            }
            final FloorViewHolder holder = (FloorViewHolder) convertView.getTag();

            final HouseManagePremiseDetialBean.FloorRatesBean item = getItem(position);
            if(item != null){
                // The floor number gets an F suffix, so 3 becomes 3F; an empty occupancy rate is
                // shown as 0%.
                holder.floorNum.setText(item.getFloorNum()+"F");
                holder.floorRoomNum.setText(item.getStaffRoomCount()+"");//数量
                holder.floorRoomEmptyNum.setText(item.getStaffEmptyRoomCount()+"");//空置
                holder.floorRoomPersonRate.setText(!TextUtils.isEmpty(item.getStaffOccupancyRate())?item.getStaffOccupancyRate():"0%");//入住率
                // The tick state comes from selectRates, not from the recycled view, so a row
                // scrolled back into view shows the right state.
                holder.checkbox.setChecked(selectRates.contains(item));
                if(isSetTuji){
                    holder.checkbox.setVisibility(View.VISIBLE);
                }else{
                    holder.checkbox.setVisibility(View.GONE);
                }
                // A new listener is set on each bind so that it refers to this position's bean and
                // holder.
                holder.checkbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(UIUtil.isFastDoubleClick()){
                            // The click has already toggled the box, so a tap rejected as too fast
                            // is undone by restoring the state from selectRates.
                            holder.checkbox.setChecked(selectRates.contains(item));
                            return;
                        }
                        if(holder.checkbox.isChecked()){
                            addSelect(item);
                        }else{
                            removeSelect(item);
                        }
                    }
                });
                // Setting an empty grid first clears counts left over from the floor this recycled
                // row showed before.
                holder.floorRoomTypeList.setAdapter(new RoomAdapter(new ArrayList<HashMap<String,Integer>>()));
                final Map<Integer,Integer> roomPersonCount = item.getRoomPersonCount();
                if(roomPersonCount != null && roomPersonCount.size() > 0){
                    List<HashMap<String,Integer>> mapList = new ArrayList<>();
                    Iterator it = roomPersonCount.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        HashMap<String,Integer> map = new HashMap<>();
                        // Each key is used as an index into ApartmentConst.MoRen_Room_Bed, and
                        // keys at or past its length are skipped. For example, key 2 with value 5
                        // yields the one-entry map {MoRen_Room_Bed[2]: 5}.
                        if(((Integer) entry.getKey()) < ApartmentConst.MoRen_Room_Bed.length){
                            map.put(ApartmentConst.MoRen_Room_Bed[((Integer) entry.getKey())], (Integer) entry.getValue());
                            mapList.add(map);
                        }
                    }
                    // The empty grid set above is replaced only when the floor has room-type counts.
                    holder.floorRoomTypeList.setAdapter(new RoomAdapter(mapList));
                }
            }
            // The row click listener is reattached on each bind. A tap opens the floor detail
            // screen for the bean at this position and passes the premises id, the bean, the
            // premises from the fetched detail and the current title.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(UIUtil.isFastDoubleClick()){
                        return;
                    }
                    List<String> floorIds = new ArrayList<>();
                    for(HouseManagePremiseDetialBean.FloorRatesBean bean:floorRates){
                        if(bean != null){
                            floorIds.add(bean.getId());
                        }
                    }
                    HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean = getItem(position);
                    startActivity(new Intent(context, PointFloorDetailActivity.class)
                            .putExtra("premisesId",premises.getId())
                            .putExtra("FloorRatesBean",floorRatesBean)
                            .putExtra("TAG",TAG)
                            .putExtra("premises",houseManagePremiseDetialBean.getPremises())
                            .putExtra("name",titleTxt.getText().toString()));
                }
            });
            return convertView;
        }
        /**
         * One holder is created per inflated row; its constructor binds the six fields from within
         * that row.
         */
        class FloorViewHolder{
            @Bind(R.id.floor_num)
            TextView floorNum;
            @Bind(R.id.floor_room_num)
            TextView floorRoomNum;
            @Bind(R.id.floor_room_empty_num)
            TextView floorRoomEmptyNum;
            @Bind(R.id.floor_room_person_rate)
            TextView floorRoomPersonRate;
            @Bind(R.id.floor_room_type_list)
            WarpGridView floorRoomTypeList;//房间类型
            @Bind(R.id.checkbox)
            CheckBox checkbox;

            FloorViewHolder(View view) {
                ButterKnife.bind(this,view);
            }
        }
    }

    /**
     * Adapter for the room-type grid of one floor row. Each item is a single-entry map from
     * room-type label to count, built in FloorListAdapter.getView.
     */
    class RoomAdapter extends BaseAdapter{
        private List<HashMap<String,Integer>> mapList;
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
            if(convertView == null){
                convertView = getLayoutInflater().inflate(R.layout.premises_floor_room_type_item, parent,false);
                convertView.setTag(new RoomViewHolder(convertView));
            }
            RoomViewHolder holder = (RoomViewHolder) convertView.getTag();
            HashMap<String,Integer> item = getItem(position);
            if(item != null){
                // Each map from the floor adapter holds one entry, so the loop sets the label with
                // a trailing colon and the count once; a label with 5 shows as "label:" and "5".
                Iterator it = item.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    holder.itemName.setText((String) entry.getKey()+":");
                    holder.itemNum.setText(entry.getValue()+"");
                }
            }
            return convertView;
        }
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
