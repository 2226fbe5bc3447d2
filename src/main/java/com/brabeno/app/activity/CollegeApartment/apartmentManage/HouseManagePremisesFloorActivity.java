/*
 * Shows one building's summary and its floor-by-floor occupancy, and lets the user open a floor,
 * edit the building's location, or run batch room settings. Each onResume resets the title bar,
 * builds a fresh FloorListAdapter over the shared floorRates list and sends a GET for the building
 * detail. The response is parsed into houseManagePremiseDetialBean, and refreshUI copies it into
 * the header views and into floorRates. The right title button's text doubles as a mode: its batch
 * menu can switch it to a next-step mode, in which isSetBed shows checkboxes on empty floors and
 * ticked floors collect in selectRates.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.PopListMenu;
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
 * Relies on NormalActivity for click dispatch, the progress display, toasts and the context field
 * used below.
 */
public class HouseManagePremisesFloorActivity extends NormalActivity {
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

    private Handler handler = new Handler();
    /**
     * Read once in onCreate, sent as the premisesId query parameter and forwarded to every screen
     * opened from here.
     */
    private String premisesId;
    /**
     * Holds the last parsed detail response; it is null until the first successful fetch and is
     * read by the location click, the batch menu and the row click.
     */
    private HouseManagePremiseDetialBean houseManagePremiseDetialBean;
    /**
     * initViews replaces this on each onResume; initTitle runs first and therefore still sees the
     * previous adapter.
     */
    private FloorListAdapter adapter;
    /**
     * This is the same list instance the adapter reads, so refreshUI can refill it in place and
     * then only needs notifyDataSetChanged.
     */
    private List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates = new ArrayList<>();
    /**
     * Holds the floors ticked in selection mode, in tick order. refreshUI empties it, and so does
     * initTitle once an adapter exists; the next-step click turns it into floorIds.
     */
    private List<HouseManagePremiseDetialBean.FloorRatesBean> selectRates = new ArrayList<>();
    private boolean isSetBed;//是否选择楼层中的床位
    private PopListMenu popListMenu;
    /**
     * initPop compares the clicked text against these by index, so the order decides which action
     * each entry runs.
     */
    private String[] menus = new String[]{"房间信息设置", "房间图集设置", "固定资产设置"};
    @Bind(R.id.tvTitle2)
    TextView tvTitle2;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.rightText)
    TextView rightText;
    /**
     * Optional; when it carries a non-empty name, initTitle shows that name in place of the
     * building name set in onCreate.
     */
    private HouseManageChildBean item;
    /**
     * A non-empty value from the intent hides the batch-settings button and is passed on when a
     * floor is opened.
     */
    private String TAG;
    /**
     * The building passed in by the caller. The batch menu forwards this one, whereas the location
     * click uses the copy inside the fetched detail.
     */
    private Premises premises;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_manage_premises_new_layout);
        // Must follow setContentView, since every bound id has to be present in the inflated
        // layout.
        ButterKnife.bind(this);
        premisesId = getIntent().getStringExtra("premisesId");
        item = (HouseManageChildBean) getIntent().getSerializableExtra("item");
        premises = (Premises) getIntent().getSerializableExtra("premises");
        if (premises != null && !TextUtils.isEmpty(premises.getName())) {
            titleTxt.setText(premises.getName());
        }
        TAG = getIntent().getStringExtra("TAG");
    }

    /**
     * Runs on first show and on every return from the screens opened here. Each time it resets the
     * mode, rebuilds the list adapter and fetches the detail again, so changes made elsewhere
     * appear once the response arrives.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initTitle();
        initViews();
        getPremiseDetial();
    }

    /**
     * Leaves selection mode and restores the batch-settings label, so coming back from the
     * next-step screen starts in the normal mode.
     */
    private void initTitle() {
        isSetBed = false;
        if (item != null && !TextUtils.isEmpty(item.getName())) {
            titleTxt.setText(item.getName());
        }
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(Color.WHITE);
        tvTitle2.setVisibility(View.VISIBLE);
        tvTitle2.setTextColor(Color.WHITE);
        User user = AppConstants.USERINFO;
        if (user != null && user.getCollege() != null && !TextUtils.isEmpty(user.getCollege().getXxmc())) {
            tvTitle2.setText(user.getCollege().getXxmc());
        }
        rightText.setText("批量设置");
        // With a TAG the batch menu is hidden, leaving the screen for viewing and opening floors.
        if (!TextUtils.isEmpty(TAG)) {
            rightText.setVisibility(View.GONE);
        }

        //刷新列表
        if (adapter != null) {
            // This is the adapter from the previous resume; clearing the selection and redrawing
            // unticks and hides the checkboxes before initViews replaces the adapter.
            selectRates.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Re-registers the same listeners on each resume and attaches a new FloorListAdapter, which
     * starts with whatever floorRates holds from the last fetch.
     */
    private void initViews() {
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        premiseAddressLocationLayout.setOnClickListener(this);
        adapter = new FloorListAdapter(floorRates);
        premiseHouseDetialLv.setAdapter(adapter);
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        // This is checked after the superclass has handled the click, so a rapid second tap is
        // dropped only for the branches below.
        if (UIUtil.isFastDoubleClick()) {
            return;
        }

        if (v == leftButton) {
            finish();
        } else if (v == rightText) {
            // The label decides the action: 批量设置 opens the batch menu and 下一步 submits the selected
            // floors; any other text does nothing.
            String setM = rightText.getText().toString();
            if (setM.equals("批量设置")) {
                // The menu is built on first use and afterwards toggled between shown and
                // dismissed.
                if (popListMenu != null) {
                    if (popListMenu.isShowing()) {
                        popListMenu.dismiss();
                    } else {
                        popListMenu.showAsDropDown(rightText);
                    }
                } else {
                    initPop();
                    popListMenu.showAsDropDown(rightText);
                }
            } else if (setM.equals("下一步")) {
                // Collects the ids of the ticked floors in tick order; with nothing ticked, only
                // the 请选择楼层 toast appears.
                if (selectRates.size() > 0) {
                    ArrayList<String> floorId = new ArrayList<>();
                    for (HouseManagePremiseDetialBean.FloorRatesBean rate : selectRates) {
                        floorId.add(rate.getId());
                    }
                    startActivity(new Intent(HouseManagePremisesFloorActivity.this, OpenSetRoomMessageActivity.class)
                            .putExtra("floorIds", floorId)
                            .putExtra("premisesId", premisesId));
                } else {
                    showCustomToast("请选择楼层");
                }
            }
        } else if (v == premiseAddressLocationLayout) {
            // Nothing happens before a detail has been fetched, or when the detail has no
            // premises.
            if (houseManagePremiseDetialBean != null) {
                Premises premises = houseManagePremiseDetialBean.getPremises();
                if (premises != null) {
                    Intent i = new Intent(context,
                            HousePickerSchoolCoordActivity.class);
                    i.putExtra("premises", premises);
                    i.putExtra("type", 1);
                    // The picker opens with type 1 and request code 1101. On return, onResume
                    // fetches the detail again, so refreshUI shows whatever the server then holds.
                    startActivityForResult(i, 1101);
                }
            }
        }
    }

    //初始化弹出菜单
    private void initPop() {
        // The dismiss listener does nothing; only item clicks carry behaviour.
        popListMenu = new PopListMenu(this, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        popListMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = (String) parent.getAdapter().getItem(position);
                if (!TextUtils.isEmpty(item)) {
                    // Entering selection mode needs at least one floor with no occupants, because
                    // only such floors get a checkbox. When every floor is occupied, or there are
                    // no floors, the toast is shown instead.
                    if (menus[0].equals(item)) {
                        if (item.equals("房间信息设置") && !isFloorHasPeople()) {
                            isSetBed = true;
                            // The new label sends the next title click to the 下一步 branch, and the
                            // redraw makes the checkboxes appear.
                            rightText.setText("下一步");
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            showCustomToast("所有楼层已有人员入住,不能批量编辑！");
                        }
                    } else if (menus[1].equals(item)) {
                        // Room photo settings and fixed asset settings open the same screen and
                        // are told apart by type 1 or 2. houseManagePremiseDetialBean is still
                        // null here if no fetch has succeeded yet.
                        startActivity(new Intent(HouseManagePremisesFloorActivity.this, HouseManagePremisesSettingFloorActivity.class)
                                .putExtra("type", 1)
                                .putExtra("premises", premises)
                                .putExtra("premisesId", premisesId)
                                .putExtra("houseManagePremiseDetialBean", houseManagePremiseDetialBean)
                                .putExtra("item", HouseManagePremisesFloorActivity.this.item)
                        );
                    } else if (menus[2].equals(item)) {
                        startActivity(new Intent(HouseManagePremisesFloorActivity.this, HouseManagePremisesSettingFloorActivity.class)
                                .putExtra("type", 2)
                                .putExtra("premises", premises)
                                .putExtra("premisesId", premisesId)
                                .putExtra("houseManagePremiseDetialBean", houseManagePremiseDetialBean)
                                .putExtra("item", HouseManagePremisesFloorActivity.this.item)
                        );
                    }
                }
                // The menu is dismissed after every item click, including one whose text is empty.
                popListMenu.dismiss();
            }
        });
        popListMenu.addItems(menus);
    }

    /**
     * 刷新UI
     */
    private void refreshUI() {
        // Acts only on a non-null detail. The building, the totals and the floors are each skipped
        // on their own when missing, and the views they would fill keep their earlier text.
        if (houseManagePremiseDetialBean != null) {
            List<HouseManagePremiseDetialBean.FloorRatesBean> rates = houseManagePremiseDetialBean.getFloorRates();
            HouseManagePremiseDetialBean.PremisesRateBean rateBean = houseManagePremiseDetialBean.getPremisesRate();
            Premises premises = houseManagePremiseDetialBean.getPremises();
            if (premises != null) {
                if (!TextUtils.isEmpty(premises.getNum())) {
                    premiseNum.setText(premises.getNum());//宿舍号
                }
                if (!TextUtils.isEmpty(premises.getBuiltDay())) {
                    premiseBuildTime.setText(premises.getBuiltDay());//竣工日期
                }
                // Area and room count are appended with their ㎡ and 间 units directly, unlike the
                // text fields above, which are set only when non-empty.
                premiseBuildArea.setText(premises.getBuiltArea() + "㎡");//竣工面积
                premiseAllRoomCount.setText(premises.getRoomAllCount() + "间");//房间总数
                //地址
                if (!TextUtils.isEmpty(premises.getAddress())) {
                    premiseAddress.setText(premises.getAddress());//地址
                }
                // Longitude and latitude are written whenever the building is present, in the form
                // (经度:x纬度:y).
                premiseAddressDetial.setText("(经度:" + premises.getLongitude() + "纬度:" + premises.getLatitude() + ")");//经纬度
                //是否设置了范围坐标
                if (premises.getCoordinates() != null && premises.getCoordinates().size() > 0) {
                    // The coordinate range counts as set once its list has any entry.
                    premiseCoordinate.setText("已设置");
                } else {
                    premiseCoordinate.setText("未设置");
                }
            }
            if (rateBean != null) {
                premiseAllBedNum.setText(rateBean.getBedCount() + "");
                premiseEmptyBedNum.setText(rateBean.getEmptyCount() + "");
                premiseRuzhuPersonNum.setText(rateBean.getPersonCount() + "");
                // Occupancy is people × 100 / beds, rounded half-up to two places and printed
                // through doubleValue, which drops trailing zeros. For example, 7 people in 9 beds
                // gives 77.777… → 77.78%, and 50 in 100 gives 50.0%. Zero beds is handled
                // separately and shows 0.00%.
                if (rateBean.getBedCount() != 0) {
                    BigDecimal b = new BigDecimal(rateBean.getPersonCount() * 100 / (double) rateBean.getBedCount());
                    premiseRuzhuPersonRate.setText(b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
                } else {
                    premiseRuzhuPersonRate.setText("0.00%");
                }
                //宿舍空间结构
                Map<Integer, Integer> roomPersonCount = rateBean.getRoomPersonCount();
                // Keys index ApartmentConst.MoRen_Room_Bed, and each entry becomes a one-entry map
                // from that label to its count, in the map's iteration order. A key at or past the
                // array's end is dropped. When the map is null or empty, the grid keeps its
                // previous adapter.
                if (roomPersonCount != null && roomPersonCount.size() > 0) {
                    List<HashMap<String, Integer>> mapList = new ArrayList<>();
                    for (Map.Entry<Integer, Integer> floorRoomType : roomPersonCount.entrySet()) {
                        HashMap<String, Integer> itemMap = new HashMap<>();
                        if (floorRoomType.getKey() < ApartmentConst.MoRen_Room_Bed.length) {
                            itemMap.put(ApartmentConst.MoRen_Room_Bed[floorRoomType.getKey()], floorRoomType.getValue());
                            mapList.add(itemMap);
                        }
                    }
                    RoomAdapter CapacityAdapter = new RoomAdapter(mapList);
                    premiseRoomList.setAdapter(CapacityAdapter);
                }
            }
            // Any refresh ends selection mode and drops the ticks, since the rows may have
            // changed.
            isSetBed = false;
            selectRates.clear();
            // The list is replaced only when the response has floors; an empty or missing floor
            // list leaves the previous rows on screen.
            if (rates != null && rates.size() > 0) {
                floorRates.clear();
                floorRates.addAll(rates);
                adapter.notifyDataSetChanged();
            }
        }
    }

    //获取楼排信息
    private void getPremiseDetial() {
        // Progress is shown before the request, and every path in both callbacks hides it again,
        // whether the path ends in refreshUI or the 获取数据失败 toast.
        showProcess();
        String url = Config.GET_HOUSE_MANAGE_DETIAL_PREMISES;
        RequestParams params = HttpTools.getRequestParams();
        // Reads the logged-in user, token and college from AppConstants, so this needs a signed-in
        // session.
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
                    // Success needs code 200 and a body. A missing code, any other code, a missing
                    // body or a null parse each end in the same failure toast.
                    if (json.has("code") && json.optInt("code") == 200) {
                        if (json.has("body")) {
                            JSONObject bodyObject = json.getJSONObject("body");
                            // The body is turned back into text for JSONBuilder. A null result
                            // also overwrites any detail held from an earlier fetch.
                            houseManagePremiseDetialBean = JSONBuilder.getBuilder().jsonToObject(bodyObject.toString(), HouseManagePremiseDetialBean.class);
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
                    // JSON errors in the response text, or a body that is not an object, end here
                    // with the same toast.
                    stopProcess();
                    showCustomToast("获取数据失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network and HTTP errors also end in the toast; no retry is made here, but the
                // next onResume fetches again.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Renders one row per floor from the list it was given, which is the activity's floorRates,
     * and reads the activity's isSetBed and selectRates to decide each checkbox.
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row stores a FloorViewHolder in its tag and recycled rows reuse it, so every
            // view below has to be set for each position, not only on first inflate.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.premises_floor_room_item, parent, false);
                convertView.setTag(new FloorViewHolder(convertView));
            }
            FloorViewHolder viewHolder = (FloorViewHolder) convertView.getTag();

            final HouseManagePremiseDetialBean.FloorRatesBean item = getItem(position);
            // The position rides on the checkbox tag, so the click listener below acts on the
            // row's current floor even after the row is recycled.
            viewHolder.checkbox.setTag(position);
            if (item != null && position == (int) viewHolder.checkbox.getTag()) {
                viewHolder.floorNum.setText(item.getFloorNum());//楼层
                viewHolder.floorRoomNum.setText(item.getRoomCount() + "");//房间数
                viewHolder.floorRoomAllBed.setText(item.getBedCount() + "");//总床位
                viewHolder.floorRoomEmptyBed.setText(item.getEmptyBedCount() + "");//空床位
                viewHolder.floorRoomPerson.setText(item.getPersonCount() + "");//入住人数
                if (item.getBedCount() != 0) {
                    // Uses the same rate formula as the building header but prints the BigDecimal
                    // itself, which keeps two decimals: 50 in 100 gives 50.00%, while zero beds
                    // gives 0%.
                    BigDecimal b = new BigDecimal(item.getPersonCount() * 100 / (double) item.getBedCount());
                    viewHolder.floorRoomPersonRate.setText(b.setScale(2, BigDecimal.ROUND_HALF_UP) + "%");//入住率
                } else {
                    viewHolder.floorRoomPersonRate.setText("0%");//入住率
                }

                //选择楼层 checkbox
                viewHolder.checkbox.setChecked(selectRates.contains(item));
                // The tick comes from selectRates membership, and the checkbox is visible only in
                // selection mode on floors with no occupants. Floors holding 3, 0 and 5 people
                // show a checkbox only on the middle one.
                if (isSetBed && item.getPersonCount() == 0) {
                    viewHolder.checkbox.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.checkbox.setVisibility(View.GONE);
                }

                // Reset first, so that a recycled row never keeps the previous floor's room types
                // when this floor has none.
                viewHolder.floorRoomTypeList.setAdapter(new RoomAdapter(new ArrayList<HashMap<String, Integer>>()));
                Map<Integer, Integer> roomPersonCount = item.getRoomPersonCount();
                if (roomPersonCount != null && roomPersonCount.size() > 0) {
                    List<HashMap<String, Integer>> mapList = new ArrayList<>();
                    for (Map.Entry<Integer, Integer> floorRoomType : roomPersonCount.entrySet()) {
                        HashMap<String, Integer> itemMap = new HashMap<>();
                        if (floorRoomType.getKey() < ApartmentConst.MoRen_Room_Bed.length) {
                            itemMap.put(ApartmentConst.MoRen_Room_Bed[floorRoomType.getKey()], floorRoomType.getValue());
                            mapList.add(itemMap);
                        }
                    }
                    RoomAdapter CapacityAdapter = new RoomAdapter(mapList);
                    viewHolder.floorRoomTypeList.setAdapter(CapacityAdapter);
                }
            }

            // Ticking or unticking changes selectRates without a redraw, since the checkbox
            // already shows its new state.
            viewHolder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    boolean isChecked = ((CheckBox) v).isChecked();
                    if (isChecked) {
                        addSelect(floorRates.get(pos));
                    } else {
                        removeSelect(floorRates.get(pos));
                    }
                }
            });

            // Opens the floor screen with every non-null floor id, the whole floorRates list, the
            // tapped floor, TAG and the current title. The cast to Serializable holds because this
            // list is the ArrayList created in the activity's field.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }
                    ArrayList<String> floorId = new ArrayList<>();
                    for (HouseManagePremiseDetialBean.FloorRatesBean rate : floorRates) {
                        if (rate != null) {
                            floorId.add(rate.getId());
                        }
                    }
                    HouseManagePremiseDetialBean.FloorRatesBean item = getItem(position);
                    startActivity(new Intent(HouseManagePremisesFloorActivity.this, HouseManageFloorActivity.class)
                            .putExtra("floorIdLists", floorId)
                            .putExtra("floorRates", (Serializable) floorRates)
                            .putExtra("premisesId", premisesId)
                            .putExtra("FloorRatesBean", item)
                            .putExtra("TAG", TAG)
                            .putExtra("premises", houseManagePremiseDetialBean.getPremises())
                            .putExtra("name", titleTxt.getText().toString()));
                }
            });
            return convertView;
        }

        /**
         * Created once per inflated row; its constructor binds the row's views to these fields.
         */
        class FloorViewHolder {
            @Bind(R.id.checkbox)
            CheckBox checkbox;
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

            FloorViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Shows a list of one-entry maps as "label:" and count cells; it serves both the building's
     * room-type grid and each floor row's grid.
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
        public HashMap<String, Integer> getItem(int position) {
            return mapList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.premises_floor_room_type_item, parent, false);
                convertView.setTag(new RoomViewHolder(convertView));
            }
            RoomViewHolder vh = (RoomViewHolder) convertView.getTag();
            HashMap<String, Integer> item = getItem(position);
            if (item != null) {
                // Each map built in this activity holds one entry, so the loop sets the two texts
                // once; with more entries, the last one iterated would win.
                for (Map.Entry<String, Integer> entry : item.entrySet()) {
                    vh.itemName.setText(entry.getKey() + ":");
                    vh.itemNum.setText(entry.getValue() + "");
                }
            }
            return convertView;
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

    //移除楼层
    private void removeSelect(HouseManagePremiseDetialBean.FloorRatesBean item) {
        // Removes the first matching entry and leaves the list unchanged when the floor is not
        // selected.
        selectRates.remove(item);
    }

    //添加楼层
    private void addSelect(HouseManagePremiseDetialBean.FloorRatesBean item) {
        // Appends without checking for duplicates.
        selectRates.add(item);
    }

    //所有楼层是否有人员
    private boolean isFloorHasPeople() {
        // Returns false as soon as one floor has zero occupants and true otherwise; an empty or
        // null list also yields true, which blocks selection mode. For example, occupants 4, 0 and
        // 2 give false at the second floor.
        if (floorRates != null && floorRates.size() > 0) {
            for (int i = 0; i < floorRates.size(); i++) {
                if (floorRates.get(i).getPersonCount() == 0) {
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }
}
