/*
 * Lets an administrator edit an existing building, starting from a PremisesHasUnitDetail passed in
 * the intent. On the first onResume it fetches the building's full detail, the building types and
 * the area list. The detail response refills mPremisesUnitList and posts message 1000; the handler
 * then runs initViews, which fills the form and sets up a horizontal unit list above a vertical
 * list of floors, each floor with its rooms. Picker screens report back through onActivityResult
 * with address, fence points, a chosen person or floor direction. Saving validates the form,
 * copies it into item and posts it as JSON, while deleting a room fetches the detail again.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseTypeBean;
import com.brabeno.app.activity.Administrator.areapremises.bean.PremisesHasUnitDetail;
import com.brabeno.app.activity.Administrator.areapremises.bean.PremisesUnit;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Area;
import com.brabeno.app.model.College;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 重新编辑楼宇信息界面
 * */
public class ManageSchoolHourseNewUpdateActivity extends NormalActivity implements View.OnClickListener {
    /**
     * Detail received through the intent, replaced by the server's copy when getPremiseDetial
     * succeeds. deleteRoom reads its premises id to reload after a deletion.
     */
    private PremisesHasUnitDetail premiseDetialBean;//楼/宇/幢返回的对象
    /**
     * The building being edited. updateArea writes form values straight into this object and
     * serializes it, so changes stay on it even when the request fails.
     */
    private Premises item;
    /**
     * A value of 0 counts as no position. updateArea copies only nonzero coordinates, so 0 leaves
     * the value already held on item.
     */
    private double longitude = 0;
    private double latitude = 0;
    private String address;
    /**
     * Set in onCreate and cleared on the first onResume, so the three requests run only once.
     * Returning from the coordinate, direction or person screens also triggers onResume, and
     * without this flag the reload would overwrite unsaved edits in the form.
     */
    private boolean isOnCreate;
    /**
     * Copied from item in initViews and replaced by a 1201 result. It is written to item only when
     * non-empty.
     */
    private String picUserId;//楼管理员
    private String areaName;//区域名称
    private String areaId;//区域id
    /**
     * Fence points taken from item or from a 1101 or 301 result. updateArea sends them only when
     * the list has at least one point.
     */
    private List<Coordinate> coordinates;//电子围栏经纬度

    @Bind(R.id.unit_list_view)
    RecyclerView mUnitListView;
    @Bind(R.id.floor_list_view)
    RecyclerView mFloorListView;
    @Bind(R.id.manage_sr_add_name_lable)
    TextView manageSrAddNameLable;
    @Bind(R.id.manage_sr_add_name)
    EditText manageSrAddName;
    @Bind(R.id.manage_sr_add_name_layout)
    RelativeLayout manageSrAddNameLayout;
    @Bind(R.id.manage_sr_add_paixuma_code_lable)
    TextView manageSrAddPaixumaCodeLable;
    @Bind(R.id.manage_sr_add_paixuma_code)
    EditText manageSrAddPaixumaCode;
    @Bind(R.id.manage_sr_add_paixuma_code_layout)
    RelativeLayout manageSrAddPaixumaCodeLayout;
    @Bind(R.id.manage_sr_add_unit_code_lable)
    TextView manageSrAddUnitCodeLable;
    @Bind(R.id.manage_sr_add_unit_code)
    EditText manageSrAddUnitCode;
    @Bind(R.id.manage_sr_add_unit_code_layout)
    RelativeLayout manageSrAddUnitCodeLayout;
    @Bind(R.id.manage_sr_add_build_time_lable)
    TextView manageSrAddBuildTimeLable;
    @Bind(R.id.manage_sr_build_time_code)
    TextView manageSrBuildTimeCode;
    @Bind(R.id.manage_sr_add_build_time_layout)
    RelativeLayout manageSrAddBuildTimeLayout;
    @Bind(R.id.manage_sr_add_build_area_lable)
    TextView manageSrAddBuildAreaLable;
    @Bind(R.id.manage_sr_build_area_code)
    EditText manageSrBuildAreaCode;
    @Bind(R.id.manage_sr_add_build_area_layout)
    RelativeLayout manageSrAddBuildAreaLayout;
    @Bind(R.id.manage_sr_add_floor_no_lable)
    TextView manageSrAddFloorNoLable;
    @Bind(R.id.manage_sr_floor_no_code)
    EditText manageSrFloorNoCode;
    @Bind(R.id.manage_sr_add_floor_no_layout)
    RelativeLayout manageSrAddFloorNoLayout;
    @Bind(R.id.manage_sr_add_floor_room_no_lable)
    TextView manageSrAddFloorRoomNoLable;
    @Bind(R.id.manage_sr_floor_room_no_code)
    EditText manageSrFloorRoomNoCode;
    @Bind(R.id.manage_sr_add_floor_room_no_layout)
    RelativeLayout manageSrAddFloorRoomNoLayout;
    @Bind(R.id.manage_sr_add_floor_room_area_lable)
    TextView manageSrAddFloorRoomAreaLable;
    @Bind(R.id.manage_sr_floor_room_area_code)
    EditText manageSrFloorRoomAreaCode;
    @Bind(R.id.manage_sr_add_floor_room_area_layout)
    RelativeLayout manageSrAddFloorRoomAreaLayout;
    @Bind(R.id.manage_sr_add_address_lable)
    TextView manageSrAddAddressLable;
    @Bind(R.id.manage_sr_add_address)
    TextView manageSrAddAddress;
    @Bind(R.id.manage_sr_add_address_layout)
    RelativeLayout manageSrAddAddressLayout;
    @Bind(R.id.manage_sr_add_dzwl_lable)
    TextView manageSrAddDzwlLable;
    @Bind(R.id.manage_sr_add_dzwl_biaozhu)
    TextView manageSrAddDzwlBiaozhu;
    @Bind(R.id.manage_sr_add_dzwl_layout)
    RelativeLayout manageSrAddDzwlLayout;
    @Bind(R.id.manage_sr_add_type_lable)
    TextView manageSrAddTypeLable;
    @Bind(R.id.manage_sr_add_type)
    TextView manageSrAddType;
    @Bind(R.id.manage_sr_add_type_layout)
    RelativeLayout manageSrAddTypeLayout;
    @Bind(R.id.manage_sr_add_manager_xinxi)
    EditText manageSrAddManagerXinxi;
    @Bind(R.id.manage_premise_footer_layout)
    RelativeLayout managePremiseFooterLayout;
    @Bind(R.id.direction_name_value)
    TextView directionNameValue;
    @Bind(R.id.floor_direction_name_value)
    TextView floorDirectionNameValue;
    /**
     * Both adapters are created only in initViews, so they stay null until the first 1000 message
     * has been handled.
     */
    private UnitAdapter mUnitAdapter;
    private UnitEditListAdapter mUnitEditListAdapter;
    private int check;

    @Bind(R.id.rightText)
    TextView rightText;
    @Bind(R.id.Left_Button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    private ImageButton right_button;
    /**
     * premiseTypeList and the parallel arrays names and codes are filled together by
     * getPremiseType. Index i of names is the label shown in the picker, and index i of codes is
     * the key kept as the type tag. The one-slot starting arrays are never shown, because the
     * click handler first checks that the list is non-empty.
     */
    private List<PremiseTypeBean> premiseTypeList = new ArrayList<PremiseTypeBean>();
    private String[] names = new String[1];
    private String[] codes = new String[1];
    /**
     * Area equivalents of the type arrays, filled by getAreaList. areaCodes holds the ids that
     * become the area tag.
     */
    private List<Area> areaList = new ArrayList<Area>();
    private String[] areaNames = new String[1];
    private String[] areaCodes = new String[1];
    @Bind(R.id.area_name_value)
    TextView areaNameValue;
    @Bind(R.id.area_layout)
    RelativeLayout areaLayout;
    /**
     * Units of the building, cleared and refilled in place by getPremiseDetial. UnitAdapter holds
     * this same list, so notifyDataSetChanged is enough after a refill.
     */
    private List<PremisesUnit> mPremisesUnitList = new ArrayList<PremisesUnit>();

    /**
     * Handed to UnitEditListAdapter, whose setData copies new floors into this same list.
     */
    private List<HouseManageFloorDetialBean.FloorsBean> floorList = new ArrayList<HouseManageFloorDetialBean.FloorsBean>();

    private String maxNum;
    private int maxSort;
    private int cost = 0;
    private boolean isSetGeoFence = false;
    /**
     * Both rules start at 1 and are written into item on every save, since nothing here changes
     * them.
     */
    private int roomNumMakeRule = 1;
    private int roomNumOrderByRule = 1;


    /**
     * Binding has to follow setContentView so that the required views exist. initTitle has to
     * follow binding because it uses the bound title views. Filling the form waits for the detail
     * request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.manage_new_update_premise_layout);
        ButterKnife.bind(this);
        // If the extra is missing, premiseDetialBean stays null. onResume then skips the detail
        // request, and initViews never runs because only that request's success posts message
        // 1000.
        premiseDetialBean = (PremisesHasUnitDetail) getIntent().getSerializableExtra("premiseDetialBean");
        areaName = getIntent().getStringExtra("areaName");
        initTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
            // item is taken from the intent's copy before the request goes out. That way it is
            // already set if save is pressed while the response is still pending.
            if (premiseDetialBean != null) {
                item = premiseDetialBean.getPremises();
                getPremiseDetial(premiseDetialBean.getPremises().getId());
            }
            // The type and area lists load independently of the detail. If either request fails,
            // its list stays empty and its row shows the 'none available' toast when tapped.
            getPremiseType();
            getAreaList();

        }
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        directionNameValue.setOnClickListener(this);
        floorDirectionNameValue.setOnClickListener(this);
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("编辑楼宇");
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(18);
        leftButton.setOnClickListener(this);
        rightText.setText("保存");
        // ARGB value for opaque white.
        rightText.setTextColor(0xFFFFFFFF);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
    }

    /**
     * Runs on every 1000 message. After a room is deleted, it therefore sets the listeners again,
     * replaces both adapters and rewrites each form field from the server's values.
     */
    private void initViews() {
        if (null != item && item.getStructure() == 1) {
            //结构类型为1时隐藏单元列表
            mUnitListView.setVisibility(View.GONE);
        }
        manageSrBuildTimeCode.setOnClickListener(this);
        manageSrAddDzwlLayout.setOnClickListener(this);
        // Uses its own listener rather than onClick. It opens the type picker with the parallel
        // names and codes arrays, or toasts if getPremiseType has not filled them.
        manageSrAddTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (premiseTypeList.size() > 0) {
                    showSelectDialog(names, codes, manageSrAddType);
                } else {
                    showCustomToast("不存在可选的类型");
                }
            }
        });
        areaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (areaList.size() > 0) {
                    showNoReSelectDialog(areaNames, areaCodes, areaNameValue);
                } else {
                    showCustomToast("不存在可选的区域");
                }
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mUnitListView.setLayoutManager(manager);
        // UnitAdapter receives the handler. A message 1001 that carries a PremisesUnit in obj
        // switches the floor list to that unit's floors.
        mUnitAdapter = new UnitAdapter(this, handler, mPremisesUnitList);
        mUnitListView.setAdapter(mUnitAdapter);


        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        mFloorListView.setLayoutManager(manager1);
        mUnitEditListAdapter = new UnitEditListAdapter(this, floorList);
        mFloorListView.setAdapter(mUnitEditListAdapter);


        if (null != item) {
            // The tag, not the text, is what updateArea sends as the area id. If the tag is empty,
            // the save falls back to parentId.
            areaNameValue.setTag(item.getAreaId());
            if (!TextUtils.isEmpty(areaName)) {
                areaNameValue.setText(areaName);
            }
            if (!TextUtils.isEmpty(item.getName())) {
                manageSrAddName.setText(item.getName());
            }
            // The text shows the translated label while the tag keeps the raw type number as a
            // string. For example, type 2 gives the tag "2", which updateArea parses back with
            // Integer.valueOf.
            manageSrAddType.setText(transValue(32, item.getType() + ""));
            manageSrAddType.setTag(item.getType()+"");
            if (!TextUtils.isEmpty(item.getDescription())) {
                manageSrAddManagerXinxi.setText(item.getDescription());
            }

            manageSrAddPaixumaCode.setText(item.getSort()+"");

            if (!TextUtils.isEmpty(item.getBuiltDay())) {
                manageSrBuildTimeCode.setText(item.getBuiltDay());
            }
            // Numeric fields are written with +"", so a double shows with a fraction. A building
            // area of 120 appears as "120.0", which passes the dot checks in updateArea because it
            // neither starts nor ends with a dot.
            manageSrBuildAreaCode.setText(item.getBuiltArea() + "");

            manageSrFloorNoCode.setText(item.getFloorCount() + "");
            manageSrFloorRoomNoCode.setText(item.getOneFloorRoomCount() + "");
            manageSrFloorRoomAreaCode.setText(item.getRoomArea() + "");

            if (!TextUtils.isEmpty(item.getNum())) {
                manageSrAddUnitCode.setText(item.getNum());
            }

            picUserId = item.getPicUserId();
            longitude = item.getLongitude();
            latitude = item.getLatitude();
            coordinates = item.getCoordinates();
            // The address is shown only when fence points exist as well. With an address but no
            // points, the label is cleared and address keeps its previous value (null on the first
            // run), so the save leaves item's address unchanged.
            if (!TextUtils.isEmpty(item.getAddress()) && coordinates != null && coordinates.size() > 0) {
                address = item.getAddress();
                manageSrAddDzwlBiaozhu.setText(item.getAddress());
            } else {
                manageSrAddDzwlBiaozhu.setText("");
            }
            if (!TextUtils.isEmpty(item.getDoorPosition())) {
                directionNameValue.setText(item.getDoorPosition());
            }
            if (!TextUtils.isEmpty(item.getFloorPosition())) {
                floorDirectionNameValue.setText(item.getFloorPosition());
            }
        } else {
            //初始经纬度为学校经纬度
            if (AppConstants.USERINFO != null) {
                // If USERINFO is null, both coordinates stay 0 and the coordinate picker receives
                // 0 for each.
                College c = AppConstants.USERINFO.getCollege();
                longitude = c.getXxjd();
                latitude = c.getXxwd();
            }
        }
    }

    /**
     * Handles clicks from the views registered with this activity as listener. The type and area
     * rows have their own listeners and never reach this method.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.manage_sr_build_time_code:
                showDateSelecterNormal(manageSrBuildTimeCode);
                break;
            case R.id.manage_sr_add_dzwl_layout:
                //设置地理位置
                Intent addDzwl = new Intent(context, ManageSchoolCoordActivity.class);
                addDzwl.putExtra("longitude", longitude);
                addDzwl.putExtra("latitude", latitude);
                // Request code 1101 routes the picked address, position and fence points back to
                // onActivityResult.
                startActivityForResult(addDzwl, 1101);
                break;
            case R.id.right_text:
                closeSoftKeyboard();
                // The area id passed is the one item held when it was loaded. updateArea uses it
                // as the areaId query parameter and as the fallback for the body's area id.
                updateArea(item.getAreaId());
                break;
            case R.id.direction_name_value:
                // Labels and codes are parallel, so the label at each index pairs with the code at
                // the same index, for example 东南 with 5. updateArea saves the displayed label as
                // the door position.
                showSelectDialog(new String[]{"东", "南", "西", "北", "东南", "东北", "西南", "西北"}, new String[]{"1", "2", "3", "4", "5", "6", "7", "8"}, directionNameValue);
                break;
            case R.id.floor_direction_name_value:
                if (item != null && !TextUtils.isEmpty(item.getFloorPosition())) {
                    // The current floor position is passed as the name extra. The reply comes back
                    // under request code 2101.
                    startActivityForResult(new Intent(this, FloorDirectionActivity.class).putExtra("name", item.getFloorPosition()), 2101);
                } else {
                    startActivityForResult(new Intent(this, FloorDirectionActivity.class), 2101);
                }
                break;
        }
    }

    /**
     * Branches on the request code. Every branch requires RESULT_OK, except 2101, which expects
     * the result code 2102.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1201 && resultCode == RESULT_OK) {
            // The chosen person may be an employee bean or a student bean. Any other type leaves
            // id and name empty, which clears the number field and sets picUserId to "", and the
            // save then skips it.
            Serializable serializable = data.getSerializableExtra("selected");
            String id = "";
            String name = "";
            if (serializable instanceof OrganEmployeeBean) {
                id = ((OrganEmployeeBean) serializable).getUserId();
                name = ((OrganEmployeeBean) serializable).getName();
            } else if (serializable instanceof OrganStudentBean) {
                id = ((OrganStudentBean) serializable).getId();
                name = ((OrganStudentBean) serializable).getName();
            }
            manageSrAddUnitCode.setText(name);
            picUserId = id;
        } else if (requestCode == 1101 && resultCode == RESULT_OK) {
            if (data != null) {
                // Address and position are taken even when the fence failed. Only coordinates
                // depend on isSetSignBound, so a failed fence keeps the earlier points.
                address = data.getStringExtra("address");
                longitude = data.getDoubleExtra("longitude", 0);
                latitude = data.getDoubleExtra("latitude", 0);
                isSetGeoFence = data.getBooleanExtra("isSetSignBound", false);
                if (data != null && isSetGeoFence) {
                    coordinates = (List<Coordinate>) data.getSerializableExtra("coords");
                } else {
                    showCustomToast("设置电子围栏失败");
                }
                if (!TextUtils.isEmpty(address)) {
                    manageSrAddDzwlBiaozhu.setText(address);
                }
            }
        } else if (requestCode == 301 && resultCode == RESULT_OK) {
            //设置电子围栏回调
            isSetGeoFence = data.getBooleanExtra("isSetSignBound", false);
            if (data != null && isSetGeoFence) {
                manageSrAddDzwlBiaozhu.setText("已标注");
                coordinates = (List<Coordinate>) data.getSerializableExtra("coords");
            } else if (manageSrAddDzwlBiaozhu.getText().toString().equals("已标注")) {
                showCustomToast("设置电子围栏失败");
                manageSrAddDzwlBiaozhu.setHint("去标注");
            }
        } else if (requestCode == 2101 && resultCode == 2102) {
            // The name fills the floor direction label, which updateArea sends as the floor
            // position. An empty name keeps the old text.
            String name = data.getStringExtra("name");
            String code = data.getStringExtra("code");
            if (!TextUtils.isEmpty(name)) {
                floorDirectionNameValue.setText(name);
            }

        }
    }

    /**
     * A Handler built with no looper argument binds to the looper of the thread that creates the
     * activity, which is the main thread here. Its messages therefore update views on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    initViews();
                    mUnitAdapter.notifyDataSetChanged();
                    // After loading, only the first unit's floors are shown. If that unit has
                    // none, the floor list keeps whatever floorList already holds.
                    if (mPremisesUnitList.size() > 0 && mPremisesUnitList.get(0) != null && mPremisesUnitList.get(0).getFloorList() != null && mPremisesUnitList.get(0).getFloorList().size() > 0) {
                        mUnitEditListAdapter.setData(mPremisesUnitList.get(0).getFloorList());

                    }
                    break;
                case 1001:
                    mUnitAdapter.notifyDataSetChanged();
                    PremisesUnit unit = (PremisesUnit) msg.obj;
                    // A chosen unit with a missing or empty floor list leaves the previous unit's
                    // floors on screen, although the unit list itself is refreshed.
                    if (null != unit && null != unit.getFloorList() && unit.getFloorList().size() > 0) {
                        mUnitEditListAdapter.setData(unit.getFloorList());
                    }
                    break;

            }
            super.handleMessage(msg);
        }
    };


    /**
     * Vertical list of floors in which each row nests its own horizontal RecyclerView of rooms.
     */
    class UnitEditListAdapter extends RecyclerView.Adapter<UnitEditListAdapter.UnitListHolder> {
        private Context context;
        private List<HouseManageFloorDetialBean.FloorsBean> mList;
        /**
         * Overwritten on every bind, so it refers only to the room adapter of the most recently
         * bound row.
         */
        private UnitEditRoomAdapter mRoomAdapter;

        public UnitEditListAdapter(Context context, List<HouseManageFloorDetialBean.FloorsBean> mList) {
            this.context = context;
            this.mList = mList;
        }


        @Override
        public UnitEditListAdapter.UnitListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.unit_list_adapter_list_item, parent, false);
            UnitEditListAdapter.UnitListHolder recyclerViewHolder = new UnitEditListAdapter.UnitListHolder(v);
            return recyclerViewHolder;
        }

        @Override
        public void onBindViewHolder(UnitEditListAdapter.UnitListHolder holder, int position) {
            final HouseManageFloorDetialBean.FloorsBean o = mList.get(position);
            if (null != o) {
                if (!TextUtils.isEmpty(o.getFloorNum())) {
                    holder.floornum.setText(o.getFloorNum() + "层");
                }
                List<Room> rooms = o.getRoomList();
                if (rooms != null && rooms.size() > 0) {
                    LinearLayoutManager manager = new LinearLayoutManager(context);
                    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    holder.roomlistview.setLayoutManager(manager);
                    // A new room adapter is built on every bind, so a recycled row never keeps the
                    // rooms of the floor it showed before.
                    mRoomAdapter = new UnitEditRoomAdapter(context, rooms);
                    holder.roomlistview.setAdapter(mRoomAdapter);
                } else {
                    rooms = new ArrayList<Room>();
                    mRoomAdapter = new UnitEditRoomAdapter(context, rooms);
                    holder.roomlistview.setAdapter(mRoomAdapter);
                }
                // With 3 floors, for example, position 2 gets the last-item shape and positions 0
                // and 1 get the normal one.
                if (position == getItemCount() - 1) {
                    holder.itemView.setBackgroundResource(R.drawable.unit_floor_item_last_shape);
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.unit_floor_item_shape);
                }

            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class UnitListHolder extends RecyclerView.ViewHolder {
            View itemView;
            RecyclerView roomlistview;
            TextView floornum;

            public UnitListHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                roomlistview = (RecyclerView) itemView.findViewById(R.id.room_list_view);
                floornum = (TextView) itemView.findViewById(R.id.floor_num);
            }

        }

        /**
         * Copies into the held list instead of keeping the argument, so the activity's floorList
         * sees the new rows. Passing the held list itself would empty it, because clear runs
         * before addAll.
         */
        public void setData(List<HouseManageFloorDetialBean.FloorsBean> mList) {
            if (this.mList != null) {
                this.mList.clear();
                this.mList.addAll(mList);
            } else {
                this.mList = mList;
            }
            notifyDataSetChanged();
        }

    }


    /**
     * Horizontal list of one floor's rooms, each row with a delete button that asks for
     * confirmation before calling deleteRoom.
     */
    class UnitEditRoomAdapter extends RecyclerView.Adapter<UnitEditRoomAdapter.UnitRoomHolder> {
        private Context context;
        private List<Room> roomList;

        public UnitEditRoomAdapter(Context context, List<Room> roomList) {
            this.context = context;
            this.roomList = roomList;
        }

        public static final int ITEM_TYPE_NORMAL = 4369;
        public static final int ITEM_TYPE_FOOTER = 4371;

        @Override
        public UnitRoomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new UnitRoomHolder(LayoutInflater.from(context).inflate(R.layout.unit_room_edit_adapter_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(UnitRoomHolder holder, int position) {
            // room is final so that the delete listener created below can read its id when tapped.
            final Room room = roomList.get(position);
            if (room != null) {
                if (!TextUtils.isEmpty(room.getRoomNum())) {
                    holder.roomnum.setText(room.getRoomNum());
                } else {
                    holder.roomnum.setText("");
                }
                holder.roomdelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertView("操作确认", "是否确认删除该房间？", "取消", new String[]{"确定"}, null,
                                context, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Only position 0 triggers deletion; that is the single entry in
                                // the others array, labelled 确定.
                                if (position == 0) {
                                    deleteRoom(room.getId());
                                }
                            }
                        }).show();

                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return roomList.size();
        }

        /**
         * Every row reports the normal type, and onCreateViewHolder inflates the same layout
         * whatever the type.
         */
        @Override
        public int getItemViewType(int position) {
            return ITEM_TYPE_NORMAL;
        }

        class UnitRoomHolder extends RecyclerView.ViewHolder {
            View itemView;
            TextView roomnum;
            ImageView roomdelete;

            public UnitRoomHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                roomnum = (TextView) itemView.findViewById(R.id.room_num);
                roomdelete = (ImageView) itemView.findViewById(R.id.room_delete);
            }
        }
    }


    /**
     * 更新楼宇
     */
    private void updateArea(String parentId) {
        // The checks run in order, and the first failure toasts and returns before anything on
        // item is changed.
        String t = getEtText(R.id.manage_sr_add_name).trim();
        if (TextUtils.isEmpty(t)) {
            showCustomToast("请输入楼宇名");
            return;
        }
        // manageSrAddUnitCode holds the building number saved as num. A 1201 result also writes
        // the chosen person's name into it.
        if (TextUtils.isEmpty(manageSrAddUnitCode.getText())) {
            showCustomToast("编号不能为空");
            return;
        }
        if (TextUtils.isEmpty(manageSrAddPaixumaCode.getText())) {
            showCustomToast("请输入排序码");
            return;
        }
        // Rejects a leading or trailing dot, for example ".5" or "12.", before the value is parsed
        // below. An empty field passes.
        if ((!TextUtils.isEmpty(manageSrBuildAreaCode.getText()) && manageSrBuildAreaCode.getText().toString().startsWith(".")) || (!TextUtils.isEmpty(manageSrBuildAreaCode.getText()) && manageSrBuildAreaCode.getText().toString().endsWith("."))) {
            showCustomToast("建筑面积输入有误");
            return;
        }
        if (!TextUtils.isEmpty(manageSrFloorRoomAreaCode.getText()) && (manageSrFloorRoomAreaCode.getText().toString().startsWith(".") || manageSrFloorRoomAreaCode.getText().toString().endsWith("."))) {
            showCustomToast("房间面积输入有误");
            return;
        }
        // The areas are compared only when both are filled. A room area of 120 against a building
        // area of 100 stops the save, while 80 against 100 passes.
        if ((!TextUtils.isEmpty(manageSrFloorRoomAreaCode.getText()) && !TextUtils.isEmpty(manageSrBuildAreaCode.getText())) && (Double.parseDouble(manageSrFloorRoomAreaCode.getText().toString()) > (Double.parseDouble(manageSrBuildAreaCode.getText().toString())))) {
            showCustomToast("房间面积不能大于建筑面积");
            return;
        }
        if (TextUtils.isEmpty(directionNameValue.getText())){
            showCustomToast("请设置大门朝向");
            return;
        }

        // premises is item itself, not a copy, so every setter below changes item.
        Premises premises = item;
        // Each setter runs only for non-empty input. A field the user clears therefore keeps its
        // previous value on item and is sent unchanged.
        if (!TextUtils.isEmpty(getEtText(R.id.manage_sr_add_name))) {
            premises.setName(getEtText(R.id.manage_sr_add_name));
        }
        if (!TextUtils.isEmpty(getEtText(R.id.manage_sr_add_manager_xinxi))) {
            premises.setDescription(getEtText(R.id.manage_sr_add_manager_xinxi));
        }
        if (!TextUtils.isEmpty(picUserId)) {
            premises.setPicUserId(picUserId);
        }
        if (!TextUtils.isEmpty(directionNameValue.getText().toString())) {
            premises.setDoorPosition(directionNameValue.getText().toString());
        }
        if (!TextUtils.isEmpty(floorDirectionNameValue.getText().toString())) {
            premises.setFloorPosition(floorDirectionNameValue.getText().toString());
        }
        if (!TextUtils.isEmpty(address)) {
            premises.setAddress(address);
        }
        premises.setRoomNumMakeRule(roomNumMakeRule);
        premises.setRoomNumOrderByRule(roomNumOrderByRule);
        // Zero coordinates count as unset and keep item's existing values.
        if (latitude != 0) {
            premises.setLatitude(latitude);
        }
        if (longitude != 0) {
            premises.setLongitude(longitude);
        }
        if (!TextUtils.isEmpty(manageSrAddUnitCode.getText().toString())) {
            premises.setNum(manageSrAddUnitCode.getText().toString());
        }
        if (coordinates != null && coordinates.size() > 0) {
            premises.setCoordinates(coordinates);
        }
        // The type tag holds the key string set in initViews or by the picker. Integer.valueOf
        // turns "2" into 2.
        if (!TextUtils.isEmpty((String)manageSrAddType.getTag())) {
            premises.setType(Integer.valueOf((String) manageSrAddType.getTag()));
        }
        if (!TextUtils.isEmpty((String) areaNameValue.getTag())) {
            premises.setAreaId(areaNameValue.getTag().toString());
        } else {
            premises.setAreaId(parentId);
        }
        // Integer.valueOf and Double.valueOf below parse the raw text. The earlier checks only
        // guard empty input and stray dots, so a non-numeric entry would throw
        // NumberFormatException here.
        if (!TextUtils.isEmpty(manageSrAddPaixumaCode.getText().toString())) {
            premises.setSort(Integer.valueOf(manageSrAddPaixumaCode.getText().toString()));
        }
        if (!TextUtils.isEmpty(manageSrBuildTimeCode.getText().toString())) {
            premises.setBuiltDay(manageSrBuildTimeCode.getText().toString());
        }
        if (!TextUtils.isEmpty(manageSrBuildAreaCode.getText().toString())) {
            premises.setBuiltArea(Double.valueOf(manageSrBuildAreaCode.getText().toString()));
        }
        if (!TextUtils.isEmpty(manageSrFloorNoCode.getText().toString())) {
            premises.setFloorCount(Integer.valueOf(manageSrFloorNoCode.getText().toString()));
        }
        if (!TextUtils.isEmpty(manageSrFloorRoomNoCode.getText().toString())) {
            premises.setOneFloorRoomCount(Integer.valueOf(manageSrFloorRoomNoCode.getText().toString()));
        }
        if (!TextUtils.isEmpty(manageSrFloorRoomAreaCode.getText().toString())) {
            premises.setRoomArea(Double.valueOf(manageSrFloorRoomAreaCode.getText().toString()));
        }

        showProcess();
        String url = Config.UPDATE_ITEM_PREMISE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The query areaId is always parentId, the area loaded with the item, while the body's
        // areaId may hold a newly picked area.
        params.addQueryStringParameter("areaId", parentId);
        params.setHeader("Content-Type", "application/json");
        try {
            // The whole item is serialized as the JSON body. The catch is not reached in practice,
            // since every Java platform must support UTF-8.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(premises), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpTools.getHttpUtils().send(
                HttpRequest.HttpMethod.POST,
                url,
                params, new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String res = responseInfo.result.toString();
                            Logs.log("根据条件获取承修组**************************" + res);
                            JSONObject info = new JSONObject(res);
                            // Code 200 returns result code 1102 with the shown area name to the
                            // calling screen and closes this one. Other codes toast and leave the
                            // form open so the user can try again.
                            if (info.has("code") && info.optInt("code") == 200) {
                                showCustomToast("更新成功");
                                Intent updateResult = new Intent();
                                updateResult.putExtra("areaName", areaNameValue.getText().toString());
                                setResult(1102, updateResult);
                                finish();
                            } else if (info.has("code") && info.has("message")) {
                                showCustomToast(info.optInt("code") + " : " + info.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            stopProcess();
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


    /**
     * 获取楼宇信息
     */
    private void getPremiseDetial(String premisesId) {
        // An empty id toasts and returns before the progress dialog opens, so no stopProcess call
        // is needed on this path.
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
            return;
        }
        showProcess();
        String url = Config.GET_UNIT_PREMISE_DETIAL_BY_ID;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesId", premisesId);
        HttpTools.getHttpUtils().send(
                HttpRequest.HttpMethod.GET,
                url,
                params, new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String res = responseInfo.result.toString();
                            JSONObject info = new JSONObject(res);
                            if (info.has("code") && info.optInt("code") == 200) {
                                if (info.has("body")) {
                                    JSONObject body = info.getJSONObject("body");
                                    PremisesHasUnitDetail bean = JSONBuilder.getBuilder().jsonToObject(body.toString(), PremisesHasUnitDetail.class);
                                    if (bean != null) {
                                        premiseDetialBean = bean;
                                        item = premiseDetialBean.getPremises();
                                        // Cleared and refilled in place because UnitAdapter holds
                                        // this same list.
                                        mPremisesUnitList.clear();
                                        if (bean.getPremisesUnits().size() > 0) {
                                            mPremisesUnitList.addAll(bean.getPremisesUnits());
                                        }
                                        // initViews and the adapter updates run in the handler
                                        // through message 1000, not directly in this callback.
                                        handler.sendEmptyMessage(1000);
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else if (info.has("code") && info.has("message")) {
                                showCustomToast(info.optInt("code") + " : " + info.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            stopProcess();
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

    /***
     * 获取楼宇类型
     * **/
    private void getPremiseType() {
        // Fills names and codes from the body. For example, keys 1 and 2 with values A and B give
        // names [A, B] and codes ["1", "2"]. There is no progress dialog and no error toast, and
        // on failure or an empty body the previous lists stay.
        String url = Config.GET_PREMISE_LIST_TYPE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(
                HttpRequest.HttpMethod.GET,
                url,
                params, new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String res = responseInfo.result.toString();
                            Logs.log("根据获取楼宇类型**************************" + res);
                            JSONObject info = new JSONObject(res);
                            if (info.has("code") && info.optInt("code") == 200) {
                                if (info.has("body")) {
                                    JSONArray body = info.getJSONArray("body");
                                    List<PremiseTypeBean> premiseTypeBeans = JSONBuilder.getBuilder().jsonToObjects(body.toString(), PremiseTypeBean.class);
                                    if (premiseTypeBeans != null && premiseTypeBeans.size() > 0) {
                                        premiseTypeList.clear();
                                        premiseTypeList.addAll(premiseTypeBeans);
                                        names = new String[premiseTypeBeans.size()];
                                        codes = new String[premiseTypeBeans.size()];
                                        for (int i = 0; i < premiseTypeBeans.size(); i++) {
                                            names[i] = premiseTypeBeans.get(i).getValue();
                                            codes[i] = premiseTypeBeans.get(i).getKey() + "";
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });

    }

    /**
     * 获取区域
     */
    private void getAreaList() {
        // Same pattern as getPremiseType, but for areas and without tokenId. areaCodes holds each
        // id as a string, paired with the name at the same index.
        String url = Config.GET_AREA_LIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);

        HttpTools.getHttpUtils().send(
                HttpRequest.HttpMethod.GET,
                url,
                params, new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String res = responseInfo.result.toString();
                            Logs.log("根据条件获取承修组**************************" + res);
                            JSONObject info = new JSONObject(res);
                            if (info.has("code") && info.optInt("code") == 200) {
                                if (info.has("body")) {
                                    JSONArray body = info.getJSONArray("body");
                                    List<Area> areas = JSONBuilder.getBuilder().jsonToObjects(body.toString(), Area.class);
                                    if (areas != null && areas.size() > 0) {
                                        areaList.clear();
                                        areaList.addAll(areas);
                                        areaNames = new String[areas.size()];
                                        areaCodes = new String[areas.size()];
                                        for (int i = 0; i < areas.size(); i++) {
                                            areaNames[i] = areas.get(i).getName();
                                            areaCodes[i] = areas.get(i).getId() + "";
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });

    }

    /**
     * 根据房间id删除房间
     * */
    private void deleteRoom(String roomId) {
        // Called only from the room delete confirmation. The room id is sent as a query parameter
        // on a DELETE request.
        showProcess();
        String url = Config.DELETE_ITEM_ROOM;
        //网络请求的参数
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("roomId", roomId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    // stopProcess runs first, so the dialog is closed before the reload opens its
                    // own.
                    stopProcess();
                    String res = objectResponseInfo.result.toString();
                    JSONObject info = new JSONObject(res);
                    if (info.has("code") && info.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        // Success reloads the whole detail, which posts message 1000 and reruns
                        // initViews, so unsaved form edits are replaced by server values. Non-200
                        // codes close the dialog without any message.
                        getPremiseDetial(premiseDetialBean.getPremises().getId());
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("删除失败");
            }
        });
    }
}
