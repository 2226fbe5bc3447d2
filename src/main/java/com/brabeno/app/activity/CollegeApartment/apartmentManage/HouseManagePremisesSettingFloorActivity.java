/*
 * Shows the floors of one building as a list, with per-floor room, bed, occupant and
 * occupancy-rate figures, and lets the user tick floors to pass on to a follow-up screen. onCreate
 * reads the building detail and options from the launching intent. Every onResume clears the
 * selection, redraws the title bar, attaches a fresh FloorListAdapter to the shared floorRates
 * list and fills that list from the detail bean. Ticking a row's checkbox adds or removes that
 * floor in selectRates, and the right-hand text then sends the selected floor ids on. A row tap
 * opens one floor's detail, and a result of 1102 on request 1101 closes this screen.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Intent;
import android.graphics.Color;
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

import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.ApartmentConst;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageChildBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManagePremiseDetialBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PickerSchoolCoordActivity;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.view.WarpGridViewTouchForParent;
import com.brabeno.app.widget.WrapScrollViewListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 楼盘楼层列表，可选择楼层进行设置
 */
public class HouseManagePremisesSettingFloorActivity extends NormalActivity{

    @Bind(R.id.left_button)
    ImageButton leftButton;
    /**
     * This field is bound with an id from io.rong.imkit.R, not com.brabeno.app.R. The binder looks
     * it up with that same id.
     */
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt; // 标题
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
    @Bind(R.id.right_text)
    TextView rightText; // 其他按钮 文本

    @Bind(R.id.premise_all_bed_num)
    TextView premiseAllBedNum;//总床位
    @Bind(R.id.premise_empty_bed_num)
    TextView premiseEmptyBedNum; // 空床位
    @Bind(R.id.premise_ruzhu_person_num)
    TextView premiseRuzhuPersonNum; // 入住人数
    @Bind(R.id.premise_ruzhu_person_rate)
    TextView premiseRuzhuPersonRate; // 入住率
    @Bind(R.id.premise_room_list)
    WarpGridView premiseRoomList; // 房间列表
    @Bind(R.id.premise_num)
    TextView premiseNum; // 楼栋号
    @Bind(R.id.premise_all_room_count)
    TextView premiseAllRoomCount; // 总房间数
    @Bind(R.id.premise_build_time)
    TextView premiseBuildTime; // 建筑年限
    @Bind(R.id.premise_build_area)
    TextView premiseBuildArea; // 建筑面积
    @Bind(R.id.address_name)
    TextView addressName; // 楼盘名称
    @Bind(R.id.premise_address)
    TextView premiseAddress; // 详细地址
    @Bind(R.id.premise_address_detial)
    TextView premiseAddressDetial; // 补充地址
    @Bind(R.id.premise_location_icon)
    ImageButton premiseLocationIcon;
    @Bind(R.id.premise_address_location_layout)
    RelativeLayout premiseAddressLocationLayout; // 位置跳转
    @Bind(R.id.premise_coordinate)
    TextView premiseCoordinate; // 坐标

    @Bind(R.id.premise_house_detial_lv)
    WrapScrollViewListView premiseHouseDetialLv; // 楼层列表
    @Bind(R.id.house_manage_premises_hand_dis_room_layout)
    LinearLayout houseManagePremisesHandDisRoomLayout; // 分配房间的隐藏


    private Premises premises;
    private HouseManageChildBean item;
    /**
     * Passed to the floor settings screens and to the floor detail screen that this one opens.
     */
    private String premisesId;
    private boolean isSetBed; // 是否显示楼层选择框
    /**
     * Backing list for the floor adapter; the adapter keeps this same reference, so refreshUI
     * changes its contents in place instead of replacing the list.
     */
    private List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates =  new ArrayList<>();
    /**
     * Floors ticked by the user, in the order they were ticked; that order becomes the order of
     * the ids sent on, and the list is emptied on every resume.
     */
    private List<HouseManagePremiseDetialBean.FloorRatesBean> selectRates =  new ArrayList<>();
    private FloorListAdapter adapter;
    private int type = 0; // 标志是哪个按钮进入 1：房间图集设置，2：固定资产设置
    /**
     * Building detail from the intent; its floor rates fill the list, and its premises supply the
     * coordinates and the building passed to the detail screen. When it is null the list stays
     * empty and the location row does nothing.
     */
    private HouseManagePremiseDetialBean houseManagePremiseDetialBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_manage_premises_new_layout);
        ButterKnife.bind(this);

        // The extras are read only here, so each later resume redraws from these same values
        // rather than reloading them.
        houseManagePremiseDetialBean = (HouseManagePremiseDetialBean)getIntent().getSerializableExtra("houseManagePremiseDetialBean");
        premisesId = getIntent().getStringExtra("premisesId");
        item = (HouseManageChildBean) getIntent().getSerializableExtra("item");
        type = getIntent().getIntExtra("type", 0);
        //获取传过来的楼盘对象，显示楼盘名
        premises= (Premises) getIntent().getSerializableExtra("premises");
        // This title is provisional: onResume runs next, and initTitle replaces it with the child
        // item's name when that name is present.
        if (premises != null&&!TextUtils.isEmpty(premises.getName())){
            titleTxt.setText(premises.getName());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset before initTitle so that only types 1 and 2 turn selection mode back on; clearing
        // selectRates also drops any ticks made before the user left the screen.
        isSetBed = false;
        selectRates.clear();
        initTitle();
        // initViews builds a new adapter over floorRates, so refreshUI must come after it to
        // notify that adapter.
        initViews();
        if (houseManagePremiseDetialBean != null) {
            refreshUI();
        }

    }

    private void initTitle() {
        if (item != null &&!TextUtils.isEmpty(item.getName())){
            titleTxt.setText(item.getName());
        }
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(Color.WHITE);
        tvTitle2.setVisibility(View.VISIBLE);
        tvTitle2.setTextColor(Color.WHITE);
        // The subtitle takes the college's getXxmc value from the global user info; a null
        // anywhere along that chain leaves tvTitle2's text unchanged.
        User user = AppConstants.USERINFO;
        if (user != null && user.getCollege() != null && !TextUtils.isEmpty(user.getCollege().getXxmc())) {
            tvTitle2.setText(user.getCollege().getXxmc());
        }
        // Types 1 and 2 both show 下一步 and enable the floor checkboxes straight away; for any other
        // type the button keeps its layout visibility and the checkboxes stay hidden.
        if (type == 1) {
            rightText.setVisibility(View.VISIBLE);
            isSetBed = true;
            rightText.setText("下一步");
        } else if (type == 2) {
            rightText.setVisibility(View.VISIBLE);
            isSetBed = true;
            rightText.setText("下一步");
        }
    }

    private void initViews() {
        houseManagePremisesHandDisRoomLayout.setVisibility(View.GONE);
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        premiseAddressLocationLayout.setOnClickListener(this);
        // A new adapter is built on every resume, but it wraps the same floorRates list, so rows
        // that are already loaded appear at once.
        adapter = new FloorListAdapter(floorRates);
        premiseHouseDetialLv.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if (v == rightText) {
            // The branch depends on both the button's current text and the screen type, so the
            // same button can switch selection mode on and, once its text is 下一步, submit.
            String name = rightText.getText().toString();
            if (type == 1) {
                if (name.equals("房间图集设置")) {
                    isSetBed = true;
                    rightText.setText("下一步");
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else if (name.equals("下一步")) {
                    // At least one floor must be ticked; with none, a toast asks for a floor and
                    // nothing is launched.
                    if (selectRates.size() <= 0) {
                        showCustomToast("请选择楼层");
                        return;
                    }
                    // Ids are collected in tick order; ticking floor B and then floor A sends
                    // [idB, idA].
                    ArrayList floorIds = new ArrayList<>();
                    for (HouseManagePremiseDetialBean.FloorRatesBean bean : selectRates) {
                        floorIds.add(bean.getId());
                    }
                    // Request code 1101 is shared by all three launches in this method, so a 1102
                    // result from any of them closes this screen.
                    startActivityForResult(new Intent(this, SetFloorTujiActivity.class).putExtra("floorIds", floorIds)
                            .putExtra("premisesId", premisesId), 1101);
                }
            } else if (type == 2) {
                if (name.equals("固定资产设置")) {
                    isSetBed = true;
                    rightText.setText("下一步");
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else if (name.equals("下一步")) {
                    if (selectRates.size() <= 0) {
                        showCustomToast("请选择楼层");
                        return;
                    }
                    ArrayList floorIds = new ArrayList<>();
                    for (HouseManagePremiseDetialBean.FloorRatesBean bean : selectRates) {
                        floorIds.add(bean.getId());
                    }
                    // Same steps as type 1, with the ids sent to SetFloorResActivity instead.
                    startActivityForResult(new Intent(this, SetFloorResActivity.class).putExtra("floorIds", floorIds)
                            .putExtra("premisesId", premisesId), 1101);
                }
            }

        } else if (v == premiseAddressLocationLayout) {
            if (houseManagePremiseDetialBean == null) {
                return;
            }
            // The coordinate picker opens at the building's stored longitude and latitude with
            // type 1; nothing opens when the detail has no premises.
            Premises premises = houseManagePremiseDetialBean.getPremises();
            if (premises != null) {
                Intent intent = new Intent(context, PickerSchoolCoordActivity.class);
                intent.putExtra("longitude", premises.getLongitude());
                intent.putExtra("latitude", premises.getLatitude());
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1101);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1101 together with result 1102 closes the screen; any other result leaves
        // it open, and onResume then redraws it.
        if (requestCode == 1101&&resultCode==1102){
            finish();
        }
    }

    private void refreshUI() {
        if (houseManagePremiseDetialBean != null) {
            List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates = houseManagePremiseDetialBean.getFloorRates();
            // A null or empty list from the bean leaves the current rows in place rather than
            // clearing them.
            if (floorRates != null && floorRates.size() > 0) {
                this.floorRates.clear();
                this.floorRates.addAll(floorRates);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Removal relies on FloorRatesBean equality, the same test that the contains call in getView
     * uses to restore the tick.
     */
    private void removeSelect(HouseManagePremiseDetialBean.FloorRatesBean item) {
        selectRates.remove(item);
    }

    private void addSelect(HouseManagePremiseDetialBean.FloorRatesBean item) {
        selectRates.add(item);
    }

    class FloorListAdapter extends BaseAdapter {
        private List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates;

        public FloorListAdapter(List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates) {
            this.floorRates = floorRates;
        }

        @Override
        public int getCount() {
            // Reads the activity's floorRates through the shared reference, so the count follows
            // refreshUI without a new adapter.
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
        public View getView(final int position, View view, ViewGroup viewGroup) {
            FloorViewHolder holder;
            // Rows are recycled, so everything below must overwrite each view in the holder; the
            // holder is stored as the view's tag when the row is first inflated.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.premises_floor_room_item, viewGroup, false);
                holder = new FloorViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (FloorViewHolder) view.getTag();
            }
            final HouseManagePremiseDetialBean.FloorRatesBean item = this.getItem(position);
            if (item != null) {
                holder.floorNum.setText(item.getFloorNum());
                holder.floorRoomNum.setText(item.getRoomCount() + "");
                holder.floorRoomAllBed.setText(item.getBedCount() + "");
                holder.floorRoomEmptyBed.setText(item.getEmptyBedCount() + "");
                holder.floorRoomPerson.setText(item.getPersonCount() + "");
                // The occupancy rate is occupants × 100 / beds, rounded half-up to two places: 7
                // occupants over 8 beds gives 87.5 and shows 87.50%. A floor with zero beds shows
                // 0%, because the division would give NaN or Infinity, which the BigDecimal
                // constructor rejects.
                if (item.getBedCount() != 0) {
                    double bl = (double) item.getPersonCount() * 100 / (double) item.getBedCount();
                    BigDecimal b = new BigDecimal(bl);
                    holder.floorRoomPersonRate.setText(b.setScale(2, BigDecimal.ROUND_HALF_UP) + "%");
                } else {
                    holder.floorRoomPersonRate.setText("0%");
                }
                // The tick is restored from selectRates on every bind; otherwise a recycled row
                // would keep the previous floor's state.
                holder.checkbox.setChecked(selectRates.contains(item));
                if (isSetBed) {
                    holder.checkbox.setVisibility(View.VISIBLE);
                } else {
                    holder.checkbox.setVisibility(View.GONE);
                }
                // Keys of roomPersonCount index the ApartmentConst.MoRen_Room_Bed array, and keys
                // at or beyond its length are skipped. Each remaining entry becomes a one-entry
                // map from that array element to the count, so {0=3, 2=5} becomes two maps, in the
                // source map's iteration order. A null or empty map leaves the grid's adapter as
                // it was.
                Map<Integer, Integer> bedCountMap = item.getRoomPersonCount();
                if (bedCountMap != null && bedCountMap.size() > 0) {
                    List<HashMap<String, Integer>> strings = new ArrayList<>();
                    for (Map.Entry entry : bedCountMap.entrySet()) {
                        HashMap<String, Integer> stringIntegerHashMap = new HashMap<>();
                        if ((int) entry.getKey() < ApartmentConst.MoRen_Room_Bed.length) {
                            stringIntegerHashMap.put(ApartmentConst.MoRen_Room_Bed[(int) entry.getKey()], (Integer) entry.getValue());
                            strings.add(stringIntegerHashMap);
                        }
                    }
                    holder.floorRoomTypeList.setAdapter(new RoomAdapter(strings));
                }

            }
            // A new listener replaces the old one on each bind, so a recycled row changes the
            // selection for the floor it now shows, not the one it showed before.
            holder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.checkbox.isChecked()) {
                        addSelect(item);
                    } else {
                        removeSelect(item);
                    }
                }
            });
            // A row tap opens HouseManageFloorActivity with the ids of all non-null floors, the
            // tapped floor's bean, the building and the current title text, whether or not
            // selection mode is on.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList floorIds = new ArrayList<>();
                    for (HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean : floorRates) {
                        if (floorRatesBean != null) {
                            floorIds.add(floorRatesBean.getId());
                        }
                    }
                    HouseManagePremiseDetialBean.FloorRatesBean itemBean = getItem(position);
                    startActivity(new Intent(HouseManagePremisesSettingFloorActivity.this, HouseManageFloorActivity.class)
                            .putExtra("floorIdLists", floorIds)
                            .putExtra("premisesId", premisesId)
                            .putExtra("FloorRatesBean", itemBean)
                            .putExtra("TAG",TAG)
                            .putExtra("premises",  houseManagePremiseDetialBean.getPremises())
                            .putExtra("name",titleTxt.getText().toString()));
                }
            });
            return view;
        }

        /**
         * Holds one row's views; its constructor binds them from the row view.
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
            @Bind(R.id.checkbox)
            CheckBox checkbox;
            @Bind(R.id.floor_room_type_list)
            WarpGridViewTouchForParent floorRoomTypeList;

            FloorViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Fills the room-type grid inside a floor row; each item is a one-entry map built in the floor
     * adapter's getView.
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
            RoomViewHolder holder;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.premises_floor_room_type_item, viewGroup, false);
                holder = new RoomViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (RoomViewHolder) view.getTag();
            }
            HashMap<String, Integer> item = getItem(i);
            if (item != null) {
                // Each map holds one entry, so this loop sets the name (the key plus a colon) and
                // the count once; with more entries, the last one would be shown.
                for (Map.Entry entry : item.entrySet()) {
                    holder.itemName.setText((String) entry.getKey() + ":");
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

}
