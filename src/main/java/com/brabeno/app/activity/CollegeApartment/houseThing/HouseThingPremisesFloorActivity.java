/*
 * Shows one building's floor overview: building facts, building-wide bed and occupancy totals, a
 * grid of counts per room type, and a list with one row per floor. Each onResume rebuilds the
 * title and the list adapter, asks the server whether to hide the report button, and fetches the
 * building detail. That response is stored in houseManagePremiseDetialBean, and refreshUI copies
 * it into the views and into floorRates, the list FloorListAdapter reads. Tapping a row opens
 * HouseThingFloorActivity with every floor id. Ticked checkboxes are tracked in selectRates during
 * the set-bed mode that the popup menu turns on.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing;

import android.content.Intent;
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

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.ApartmentConst;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.FacultyManagemen;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageChildBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManagePremiseDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.ApartmentStudentAccountingActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManagePremisesSettingFloorActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HousePickerSchoolCoordActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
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
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * context, showProcess, stopProcess and showCustomToast are inherited from NormalActivity, and the
 * activity itself is registered as the click listener of the header views.
 */
public class HouseThingPremisesFloorActivity extends NormalActivity {
    /**
     * Read from the launching intent and passed on unchanged to HouseThingFloorActivity; it is not
     * otherwise used here.
     */
    private String TAG;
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
     * Building id from the intent; it is sent with the detail request and forwarded to the report,
     * settings and floor screens.
     */
    private String premisesId;
    /**
     * True only from choosing the first popup entry until the next initTitle or refreshUI. While
     * it is true, floors with no residents show a checkbox.
     */
    private boolean isSetBed;//设置床位
    /**
     * Recreated by initViews on every resume, always over the same floorRates list.
     */
    private FloorListAdapter adapter;
    /**
     * Last successfully parsed detail response. It is null until the first fetch succeeds and is
     * kept unchanged when a later fetch fails.
     */
    private HouseManagePremiseDetialBean houseManagePremiseDetialBean;
    private Handler handler = new Handler();
    /**
     * Building passed in by the caller. It sets the first title and is forwarded by the popup
     * settings entries, while refreshUI and the location click use the building inside the fetched
     * detail instead.
     */
    private Premises premises;
    /**
     * Single list instance shared with FloorListAdapter; refreshUI clears and refills it in place,
     * so the adapter sees new data after notifyDataSetChanged.
     */
    private List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates = new ArrayList<>();
    /**
     * Floors whose checkbox is currently ticked; initTitle and refreshUI both clear it.
     */
    private List<HouseManagePremiseDetialBean.FloorRatesBean> selectRates = new ArrayList<>();
    /**
     * Popup entries, matched by text in initPop: the first turns on set-bed mode, and the second
     * and third open the settings screen with type 1 or 2.
     */
    private String[] menus = {"房间信息设置", "房间图集设置", "固定资产设置"};
    private PopListMenu popListMenu;
    /**
     * Child entry from the intent. Its name takes over the title in initTitle, and it is forwarded
     * by the popup settings entries.
     */
    private HouseManageChildBean item;

    /**
     * Only binds the views and reads the extras; listeners, the adapter and data loading wait for
     * onResume, which follows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_manage_premises_new_layout);
        ButterKnife.bind(this);
        premisesId = getIntent().getStringExtra("premisesId");
        item = (HouseManageChildBean) getIntent().getSerializableExtra("item");
        premises = (Premises) getIntent().getSerializableExtra("premises");
        // This building name is replaced in initTitle whenever item carries a non-empty name.
        if (null != premises && !TextUtils.isEmpty(premises.getName())) {
            titleTxt.setText(premises.getName());
        }
        TAG = getIntent().getStringExtra("TAG");

    }

    /**
     * Resets the header to normal mode on each resume: it leaves set-bed mode, restores the report
     * label and, if an adapter already exists, clears the ticked floors and redraws so the
     * checkboxes disappear.
     */
    private void initTitle() {
        isSetBed = false;
        if (null != item && !TextUtils.isEmpty(item.getName())) {
            titleTxt.setText(item.getName());
        }
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(0xffffffff);
        tvTitle2.setVisibility(View.VISIBLE);
        tvTitle2.setTextColor(0xffffffff);
        // The second title line shows the college name of the logged-in user only when the user,
        // college and name are all present; otherwise it keeps its current text.
        User user = AppConstants.USERINFO;
        if (user != null) {
            if (user.getCollege() != null) {
                if (!TextUtils.isEmpty(user.getCollege().getXxmc())) {
                    tvTitle2.setText(user.getCollege().getXxmc());
                }
            }
        }
        rightText.setText("统计报表");
        // adapter is null on the first resume, because initViews, which creates it, runs after
        // this method.
        if (adapter != null) {
            selectRates.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs on every resume, so the listeners are set again and a new FloorListAdapter replaces the
     * old one. The new adapter wraps the existing floorRates list, so rows from the previous fetch
     * show at once until the new fetch returns.
     */
    private void initViews() {
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        premiseAddressLocationLayout.setOnClickListener(this);
        adapter = new FloorListAdapter(floorRates);
        premiseHouseDetialLv.setAdapter(adapter);
    }

    /**
     * The order matters. initTitle works on the previous adapter before initViews replaces it, and
     * initViews must create the adapter before getPremiseDetial's callback reaches refreshUI,
     * which calls adapter.notifyDataSetChanged. Because the detail is fetched on every resume,
     * returning from any screen opened here reloads the building.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initTitle();
        initViews();
        checkIfFacultyMgrHideButtons();
        getPremiseDetial();
    }

    /**
     * Handles the three header views registered in initViews; a tap that UIUtil.isFastDoubleClick
     * reports as too soon after the previous one is dropped. Each branch is chosen by which view
     * was tapped, not by the text rightText currently shows.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (UIUtil.isFastDoubleClick()) {
            return;
        }
        if (v == leftButton) {
            finish();
        } else if (v == rightText) {//统计报表
            startActivity(new Intent(context, ApartmentStudentAccountingActivity.class).putExtra("premisesId", premisesId));
        } else if (v == premiseAddressLocationLayout) {//设置地理坐标
            // The coordinate picker needs the building from the fetched detail, so this tap does
            // nothing before the first successful fetch. The intent carries type 1 and request
            // code 1101.
            if (null != houseManagePremiseDetialBean) {
                Premises premises = houseManagePremiseDetialBean.getPremises();
                if (null != premises) {
                    Intent intent = new Intent(context, HousePickerSchoolCoordActivity.class);
                    intent.putExtra("premises", premises);
                    intent.putExtra("type", 1);//设置楼栋地理坐标
                    startActivityForResult(intent, 1101);
                }
            }
        }
    }

    /**
     * Builds the popup over menus; its dismiss listener does nothing. The first entry switches to
     * set-bed mode: rightText shows the next-step label, and the floor list redraws so that floors
     * with zero residents show checkboxes. The second and third entries open
     * HouseManagePremisesSettingFloorActivity with type 1 or 2, together with the building, its
     * id, the fetched detail and item. The popup is dismissed after every click, including a click
     * on an empty entry.
     */
    private void initPop() {
        popListMenu = new PopListMenu(this, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        popListMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here item is the clicked menu text and shadows the field; the field is reached
                // as HouseThingPremisesFloorActivity.this.item below.
                String item = (String) parent.getAdapter().getItem(position);
                if (!TextUtils.isEmpty(item)) {
                    if (menus[0].equals(item)) {
                        if (item.equals("房间信息设置")) {
                            isSetBed = true;
                            rightText.setText("下一步");
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else if (menus[1].equals(item)) {
                        Intent intent = new Intent(HouseThingPremisesFloorActivity.this, HouseManagePremisesSettingFloorActivity.class)
                                .putExtra("type", 1)
                                .putExtra("premises", premises)
                                .putExtra("premisesId", premisesId)
                                .putExtra("houseManagePremiseDetialBean", houseManagePremiseDetialBean)
                                .putExtra("item", HouseThingPremisesFloorActivity.this.item);
                        startActivity(intent);
                    } else if (menus[2].equals(item)) {
                        Intent intent = new Intent(HouseThingPremisesFloorActivity.this, HouseManagePremisesSettingFloorActivity.class)
                                .putExtra("type", 2)
                                .putExtra("premises", premises)
                                .putExtra("premisesId", premisesId)
                                .putExtra("houseManagePremiseDetialBean", houseManagePremiseDetialBean)
                                .putExtra("item", HouseThingPremisesFloorActivity.this.item);
                        startActivity(intent);
                    }

                }
                popListMenu.dismiss();
            }
        });
        popListMenu.addItems(menus);

    }

    /**
     * Copies houseManagePremiseDetialBean into the views and does nothing while that bean is null.
     * Text views whose source string is empty keep their previous text, while the area, room
     * count, longitude and latitude are always written.
     */
    private void refreshUI() {
        if (null != houseManagePremiseDetialBean) {
            // These locals shadow the fields of the same names; the field list is reached through
            // this.floorRates below.
            List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates = houseManagePremiseDetialBean.getFloorRates();
            HouseManagePremiseDetialBean.PremisesRateBean premisesRate = houseManagePremiseDetialBean.getPremisesRate();
            Premises premises = houseManagePremiseDetialBean.getPremises();
            //楼栋信息
            if (null != premises) {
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
                // The coordinate status reads as set only when the building has at least one
                // coordinate entry.
                if(null!=premises.getCoordinates()&&premises.getCoordinates().size()>0){
                    premiseCoordinate.setText("已设置");
                }else {
                    premiseCoordinate.setText("未设置");
                }
            }
            //楼栋统计
            if (null != premisesRate) {
                premiseAllBedNum.setText(premisesRate.getBedCount() + "");
                premiseEmptyBedNum.setText(premisesRate.getEmptyCount() + "");
                premiseRuzhuPersonNum.setText(premisesRate.getPersonCount() + "");
                // Occupancy is personCount*100/bedCount, rounded half-up to two places and then
                // turned into a double, so trailing zeros drop. For example, 37 of 120 beds gives
                // 30.8333, shown as 30.83%, while 1 of 2 gives 50.0%. With zero beds the division
                // is skipped and 0.00% is shown.
                if (premisesRate.getBedCount() != 0) {
                    BigDecimal bigDecimal = new BigDecimal((double) (premisesRate.getPersonCount() * 100) / premisesRate.getBedCount());
                    premiseRuzhuPersonRate.setText(bigDecimal.setScale(2, bigDecimal.ROUND_HALF_UP).doubleValue() + "%");

                } else {
                    premiseRuzhuPersonRate.setText("0.00%");
                }
                // Map keys are indexes into ApartmentConst.MoRen_Room_Bed and values are counts.
                // Each key below the array length becomes a one-entry map of label to count, so
                // RoomAdapter shows one pair per cell; larger keys are skipped. For {2: 5}, the
                // grid gets one cell with MoRen_Room_Bed[2] and 5. A null or empty map leaves the
                // grid's earlier adapter in place.
                Map<Integer, Integer> roomPersonCount = premisesRate.getRoomPersonCount();
                if (null != roomPersonCount) {
                    if (roomPersonCount.size() > 0) {
                        List<HashMap<String, Integer>> mapList = new ArrayList<>();
                        for (Map.Entry<Integer, Integer> entry : roomPersonCount.entrySet()) {
                            HashMap<String, Integer> map = new HashMap<>();
                            if (entry.getKey() < ApartmentConst.MoRen_Room_Bed.length) {
                                map.put(ApartmentConst.MoRen_Room_Bed[entry.getKey()], entry.getValue());
                                mapList.add(map);
                            }
                        }
                        RoomAdapter adapter = new RoomAdapter(mapList);
                        premiseRoomList.setAdapter(adapter);
                    }

                }
            }
            // Every successful response ends set-bed mode and forgets the ticked floors.
            isSetBed = false;
            selectRates.clear();
            // The floor list is replaced only when the response has at least one floor; a null or
            // empty list leaves the previous rows on screen. adapter is non-null here because
            // onResume runs initViews before starting the fetch.
            if (null != floorRates) {
                if (floorRates.size() > 0) {
                    this.floorRates.clear();
                    this.floorRates.addAll(floorRates);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 查询管理员机构列表，如果有机构且isAdmin小于2则隐藏统计报表按钮
     */
    private void checkIfFacultyMgrHideButtons() {
        // The user id for this request comes from TOKENINFO, whereas getPremiseDetial takes it
        // from USERINFO. rightText changes visibility only on a code-200 response that has a body;
        // any other response, a JSON error or a network failure leaves it as it was.
        String url = Config.GET_FACULTY_MANAGER_ORG_LIST;
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String data = responseInfo.result.toString();
                    Logs.log("get faculty mgr org list data**************************" + data);
                    JSONObject object = new JSONObject(data);
                    if (object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONArray jsonArray = object.getJSONArray("body");
                            List<FacultyManagemen> list = JSONBuilder.getBuilder()
                                    .jsonToObjects(jsonArray.toString(), FacultyManagemen.class);
                            if (list != null && list.size() > 0 && AppConstants.isAdmin < 2) {
                                rightText.setVisibility(View.GONE);
                            } else {
                                rightText.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (object.has("code")) {
                            object.has("message");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * 获取楼栋信息
     */
    private void getPremiseDetial() {
        // The progress indicator shown here is stopped on each branch of both callbacks. Every
        // branch other than a parsed, non-null bean ends with the same failure toast.
        showProcess();
        String url = Config.GET_HOUSE_MANAGE_DETIAL_PREMISES;
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        requestParams.addQueryStringParameter("premisesId", premisesId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Socket timeout of 40000 ms, that is 40 seconds, set on the HttpUtils object that
        // HttpTools returns, before this request is sent.
        httpUtils.configSoTimeout(40000);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String data = responseInfo.result.toString();
                    JSONObject object = new JSONObject(data);
                    if (object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONObject jsonObject = object.getJSONObject("body");
                            // The body object is turned back into a string and mapped onto
                            // HouseManagePremiseDetialBean. When that succeeds, the new bean
                            // replaces the previous one before refreshUI reads it.
                            houseManagePremiseDetialBean = JSONBuilder.getBuilder().jsonToObject(jsonObject.toString(), HouseManagePremiseDetialBean.class);
                            if (null != houseManagePremiseDetialBean) {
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

    /**
     * selectRates changes only through this method and addSelect, both called from each floor
     * row's checkbox. remove drops the first entry equal to the given floor.
     */
    private void removeSelect(HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean) {
        selectRates.remove(floorRatesBean);
    }

    /**
     * Appends without checking whether the floor is already in the list.
     */
    private void addSelect(HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean) {
        selectRates.add(floorRatesBean);
    }

    /**
     * One row per floor, reading the list it was given by reference. In this activity that list is
     * the floorRates field, so refreshUI's in-place refill appears after notifyDataSetChanged.
     * Rows are recycled through a FloorViewHolder stored as the view's tag.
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
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.premises_floor_room_item, parent, false);
                convertView.setTag(new FloorViewHolder(convertView));
            }
            final FloorViewHolder holder = (FloorViewHolder) convertView.getTag();
            final HouseManagePremiseDetialBean.FloorRatesBean item = getItem(position);
            if (null != item) {
                holder.floorNum.setText(item.getFloorNum());
                holder.floorRoomNum.setText(item.getRoomCount()+"");
                holder.floorRoomAllBed.setText(item.getBedCount() + "");
                holder.floorRoomEmptyBed.setText(item.getEmptyBedCount() + "");
                holder.floorRoomPerson.setText(item.getPersonCount() + "");
                // Unlike refreshUI, the rounded BigDecimal is printed directly, so both decimals
                // stay: 45 of 60 beds gives 75.00%. Zero beds shows 0% with no decimals.
                if (item.getBedCount() != 0) {
                    BigDecimal bigDecimal = new BigDecimal((double) (item.getPersonCount() * 100) / item.getBedCount());
                    holder.floorRoomPersonRate.setText(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP) + "%");
                } else {
                    holder.floorRoomPersonRate.setText(0 + "%");
                }

                // Checkboxes appear only in set-bed mode, and only for floors with no residents.
                if (isSetBed && item.getPersonCount() == 0) {
                    holder.checkbox.setVisibility(View.VISIBLE);
                } else {
                    holder.checkbox.setVisibility(View.GONE);
                }
                // A recycled row may still hold the previous floor's room-type grid, so it first
                // gets an empty adapter. That adapter is replaced below only when this floor has
                // counts.
                holder.floorRoomTypeList.setAdapter(new RoomAdapter(new ArrayList<HashMap<String, Integer>>()));
                Map<Integer, Integer> roomPersonCount = item.getRoomPersonCount();
                if (null != roomPersonCount) {
                    if (roomPersonCount.size() > 0) {
                        List<HashMap<String, Integer>> mapList = new ArrayList<>();
                        // This is the same index-to-label conversion as in refreshUI, applied to
                        // this floor's counts.
                        for (Map.Entry<Integer, Integer> entry : roomPersonCount.entrySet()) {
                            HashMap<String, Integer> map = new HashMap<>();
                            if (entry.getKey() < ApartmentConst.MoRen_Room_Bed.length) {
                                map.put(ApartmentConst.MoRen_Room_Bed[entry.getKey()], entry.getValue());
                                mapList.add(map);
                            }
                        }
                        RoomAdapter adapter = new RoomAdapter(mapList);
                        holder.floorRoomTypeList.setAdapter(adapter);
                    }

                }
            }
            // The listeners are set again on each bind so they capture this position's item rather
            // than the floor a recycled view showed before.
            holder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }
                    if (holder.checkbox.isChecked()) {
                        HouseThingPremisesFloorActivity.this.addSelect(item);
                    } else {
                        HouseThingPremisesFloorActivity.this.removeSelect(item);
                    }
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }
                    // Collects the ids of all non-null floors in list order. The intent then
                    // carries those ids, the whole list, the tapped floor, the building from the
                    // fetched detail and the current title. The list can be cast to Serializable
                    // because here it is the activity's ArrayList.
                    ArrayList<String> floorIdLists = new ArrayList<String>();
                    for (HouseManagePremiseDetialBean.FloorRatesBean floor : floorRates) {
                        if (floor != null) {
                            floorIdLists.add(floor.getId());
                        }
                    }
                    final HouseManagePremiseDetialBean.FloorRatesBean itemBean = getItem(position);
                    startActivity(new Intent(HouseThingPremisesFloorActivity.this, HouseThingFloorActivity.class)
                            .putExtra("floorIdLists", floorIdLists)
                            .putExtra("floorRates", (Serializable) floorRates)
                            .putExtra("premisesId", premisesId)
                            .putExtra("FloorRatesBean", itemBean)
                            .putExtra("TAG", TAG)
                            .putExtra("premises", houseManagePremiseDetialBean.getPremises())
                            .putExtra("name",titleTxt.getText().toString()));
                }
            });
            return convertView;
        }

        /**
         * The fields are filled by its ViewBinder when the constructor binds the row view.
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
                butterknife.ButterKnife.bind(this, view);
            }
        }

    }

    /**
     * Shows one room-type label and its count per cell, from the one-entry maps built by refreshUI
     * or FloorListAdapter.getView.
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
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.premises_floor_room_type_item, parent, false);
                convertView.setTag(new RoomViewHolder(convertView));
            }
            RoomViewHolder holder = (RoomViewHolder) convertView.getTag();
            HashMap<String, Integer> map = getItem(position);
            // Each map is expected to hold one entry. The loop writes every entry into the same
            // two views, so with several entries only the last one iterated stays visible. For
            // example, {label: 5} shows "label:" and "5".
            if (map != null) {
                Set<Map.Entry<String, Integer>> entries = map.entrySet();
                for (Map.Entry<String, Integer> entry : entries) {
                    holder.itemName.setText(entry.getKey() + ":");
                    holder.itemNum.setText(entry.getValue() + "");
                }
            }

            return convertView;
        }

        /**
         * Bound through its ViewBinder when the constructor is called for a newly inflated cell.
         */
        class RoomViewHolder {
            @Bind(R.id.item_name)
            TextView itemName;
            @Bind(R.id.item_num)
            TextView itemNum;

            RoomViewHolder(View view) {
                butterknife.ButterKnife.bind(this, view);
            }
        }

    }
}
