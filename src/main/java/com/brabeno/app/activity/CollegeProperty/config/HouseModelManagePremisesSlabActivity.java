/*
 * Shows one building's details and its units and floors, and offers batch room-type and gallery
 * settings. onCreate reads a Premises from the "premises" intent extra, binds views, sets up the
 * unit and floor lists and shows that data straight away. Every onResume, and a 1101/1102 result,
 * refetch the full detail from the server; the callback replaces premises and refills
 * mPremisesUnitList in place, then posts message 1000 to the handler. Message 1000 redraws the
 * text and shows the first unit's floors, while 1001 carries a PremisesUnit and shows that unit's
 * floors. The popup menu hands the last fetched detail to the multi-setting screen.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.Administrator.areapremises.UnitAdapter;
import com.brabeno.app.activity.Administrator.areapremises.UnitListAdapter;
import com.brabeno.app.activity.Administrator.areapremises.bean.PremisesHasUnitDetail;
import com.brabeno.app.activity.Administrator.areapremises.bean.PremisesUnit;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SetSignBoundActivity;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.PopListMenu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 楼栋详情：单元与楼层展示，可批量设置房间户型和图集
 */

public class HouseModelManagePremisesSlabActivity extends NormalActivity{
    /**
     * These fields are filled by ButterKnife.bind in initViews and stay null before then.
     * initViews only runs when a Premises extra is present, so nothing may use them on the finish
     * path.
     */
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_title2)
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
    @Bind(R.id.remark_lay)
    LinearLayout remarkLayout;
    @Bind(R.id.premises_entrance)
    TextView premisesEntrance;
    @Bind(R.id.layout_change_phone)
    TextView layoutChangePhone;
    @Bind(R.id.layout_change_time)
    TextView layoutChangeTime;
    @Bind(R.id.unit_list_view)
    RecyclerView mUnitListView;
    @Bind(R.id.floor_list_view)
    RecyclerView mFloorListView;
    @Bind(R.id.change_time_layout)
    LinearLayout changeTimeLayout;

    /**
     * Starts as the object from the intent extra. Each successful fetch replaces it with the
     * server's copy, which showPremisesInfo and the location tap then read.
     */
    private Premises premises = null;
    /**
     * Stays null until the first fetch succeeds. A batch-menu tap before then passes a null
     * "PremisesHasUnitDetail" extra.
     */
    private PremisesHasUnitDetail premiseDetialBean;
    /**
     * Set once from the intent. Every fetch uses it, and the fetch refuses to run while it is
     * empty.
     */
    private String premisesId;
    /**
     * The same list object is handed to UnitAdapter, so it is cleared and refilled in place and
     * never reassigned. Assigning a new list would leave the adapter showing stale data.
     */
    private List<PremisesUnit> mPremisesUnitList = new ArrayList<>();
    /**
     * Only the floor adapter's starting list. Later floors reach that adapter through setData
     * rather than through this list.
     */
    private List<HouseManageFloorDetialBean.FloorsBean> floorList = new ArrayList<>();
    /**
     * The labels both fill the popup and identify the clicked item by string equality. Index 0
     * maps to settingType 1 and index 1 to settingType 2.
     */
    private String[] menus = {"房间户型设置","房间图集设置"};
    private UnitAdapter mUnitAdapter;
    private UnitListAdapter mUnitListAdapter;
    private PopListMenu popListMenu;


    /**
     * Without a Premises extra it shows an error toast and finishes without binding views.
     * Otherwise the intent data is shown before any network response arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_model_manage_premises_slab);
        premises = (Premises) getIntent().getSerializableExtra("premises");
        if(premises != null){
            premisesId = premises.getId();
            initViews();
            showPremisesInfo();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    /**
     * Refetches each time the screen comes to the front, including the first start after onCreate
     * and each return from the batch-setting screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getPremiseDetial();
    }

    private void initViews() {
        ButterKnife.bind(this);
        rightText.setText("批量设置");
        titleTxt.setText(premises.getName());
        // Premises with structure 1 hide the horizontal unit strip. Their floors are still shown
        // through message 1000, which uses the first unit.
        if(premises.getStructure() == 1){
            mUnitListView.setVisibility(View.GONE);
        }

        // The unit strip scrolls horizontally, while the floor list below keeps the default
        // vertical layout.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mUnitListView.setLayoutManager(layoutManager);
        // The handler field is initialised at construction, before onCreate, so the adapter
        // receives a non-null handler. Through it the adapter can post messages that this
        // activity's handleMessage reacts to.
        mUnitAdapter = new UnitAdapter(HouseModelManagePremisesSlabActivity.this,handler,mPremisesUnitList);
        mUnitListView.setAdapter(mUnitAdapter);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        mFloorListView.setLayoutManager(layoutManager2);
        mUnitListAdapter = new UnitListAdapter(HouseModelManagePremisesSlabActivity.this,floorList);
        mFloorListView.setAdapter(mUnitListAdapter);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, the
     * main thread, so handleMessage may touch views directly.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // After a fetch, the first unit's floors are shown only if that unit has at least
                // one floor. Otherwise the floor list keeps whatever it showed before.
                case 1000:
                    showPremisesInfo();
                    mUnitAdapter.notifyDataSetChanged();
                    if(mPremisesUnitList.size()>0 && mPremisesUnitList.get(0) != null && mPremisesUnitList.get(0).getFloorList() != null && mPremisesUnitList.get(0).getFloorList().size() > 0){
                        mUnitListAdapter.setData(mPremisesUnitList.get(0).getFloorList());
                    }
                    break;
                // msg.obj must be a PremisesUnit. The unit strip is redrawn, and the floor list
                // changes only when that unit has floors, so selecting a unit with none leaves the
                // previous floors visible.
                case 1001:
                    mUnitAdapter.notifyDataSetChanged();
                    PremisesUnit premisesUnit = (PremisesUnit) msg.obj;
                    if(premisesUnit != null && premisesUnit.getFloorList() != null && premisesUnit.getFloorList().size()>0){
                        mUnitListAdapter.setData(premisesUnit.getFloorList());
                    }
                    break;
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Redraws the header from the current premises. It is called once from onCreate with the
     * intent data and again after every successful fetch with the server data.
     */
    private void showPremisesInfo() {
        if(premises != null){
            if(!TextUtils.isEmpty(premises.getName())){
                titleTxt.setText(premises.getName());
            }
            premiseNum.setText(premises.getNum());
            premiseBuildTime.setText(premises.getBuiltDay());
            // Numbers are joined with "" so that setText gets a String; an int argument would be
            // read as a string resource id.
            premiseBuildArea.setText(premises.getBuiltArea()+"");
            premiseFloorCount.setText(premises.getFloorCount()+"");
            premiseFloorRoomCount.setText(premises.getOneFloorRoomCount()+"");
            premiseRoomArea.setText(premises.getRoomArea()+"");
            premiseAllRoomCount.setText(premises.getRoomAllCount()+"");
            premiseAddress.setText(premises.getAddress());
            premiseAddressDetial.setText("(经度:" + premises.getLongitude() + "纬度:" + premises.getLatitude() + ")");
            if (premises.getCoordinates() != null && premises.getCoordinates().size() > 0) {
                premiseCoordinate.setText("已设置");
            } else {
                premiseCoordinate.setText("未设置");
            }
            // The remark row is only ever made visible here, never hidden again, so once a
            // description has been shown the row stays up.
            if(!TextUtils.isEmpty(premises.getDescription())){
                remarkLayout.setVisibility(View.VISIBLE);
                premiseDesc.setText(premises.getDescription());
            }

            // The type code is turned into display text by the inherited transValue lookup, which
            // is given the code as a String.
            premiseType.setText(transValue(32, premises.getType()+""));
            if(!TextUtils.isEmpty(premises.getDoorPosition())){
                premiseDoorDirection.setText(premises.getDoorPosition());
            }
            if(!TextUtils.isEmpty(premises.getFloorPosition())){
                premiseFloorDirection.setText(premises.getFloorPosition());
            }

            // The change row is shown only when there is an update time. The phone number is set
            // only when it is not empty, so an earlier number can stay on screen.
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

    /**
     * Only request 1101 with result 1102 triggers a refetch. Other codes are ignored here, though
     * onResume still refetches on return.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1101:
                if(resultCode == 1102){
                    //刷新楼栋详情
                    getPremiseDetial();
                }
                break;
        }
    }

    //读取楼栋详情
    private void getPremiseDetial() {
        // Without an id it shows a toast and returns before the progress indicator starts, so no
        // stopProcess is needed on that path.
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
            return;
        }
        // Every path below, whether success, error code, JSON error or network failure, ends in a
        // stopProcess call.
        showProcess();
        String url = Config.GET_UNIT_PREMISE_DETIAL_BY_ID;
        RequestParams params = HttpTools.getRequestParams();
        // Query values come from the global login token and the selected college, so both must be
        // set before this screen fetches.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);//学院id
        params.addQueryStringParameter("premisesId", premisesId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String res = objectResponseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(res);
                    // Only a code of exactly 200 counts as success. For example,
                    // {"code":200,"body":{...}} is parsed, while {"code":500,"message":"x"} shows
                    // the toast "500 : x".
                    if (jsonObject.has("code") && (200 == jsonObject.optInt("code"))) {
                        if (jsonObject.has("body")) {
                            JSONObject bodyObj = jsonObject.getJSONObject("body");
                            PremisesHasUnitDetail premiseDetialBeans = JSONBuilder.getBuilder().jsonToObject(bodyObj.toString(), PremisesHasUnitDetail.class);
                            if (premiseDetialBeans != null) {
                                premiseDetialBean = premiseDetialBeans;
                                premises = premiseDetialBeans.getPremises();
                                // The shared list is cleared before refilling, so a response with
                                // no units leaves the strip empty instead of keeping old units.
                                mPremisesUnitList.clear();
                                if (premiseDetialBeans.getPremisesUnits().size() > 0) {
                                    mPremisesUnitList.addAll(premiseDetialBeans.getPremisesUnits());
                                }
                                // The view update goes through message 1000, so all redrawing
                                // happens in one place, the handler.
                                handler.sendEmptyMessage(1000);
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (jsonObject.has("code") && jsonObject.has("message")) {
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // The progress indicator is dismissed after whichever branch above ran.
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
     * The binder's listeners call this with the tapped view, and the switch dispatches on that
     * view's id.
     */
    @OnClick({R.id.left_button, R.id.rightText, R.id.premise_address_location_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_text:
                // The menu is created on first use and then reused. Later taps toggle it between
                // shown and dismissed.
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
                break;
            case R.id.premise_address_location_layout:
                // Coordinates go along as a Serializable extra only when there is at least one.
                // Otherwise the boundary screen starts with no "coordinates" extra.
                Intent intent = new Intent(context, SetSignBoundActivity.class);
                if (premises.getCoordinates() != null && premises.getCoordinates().size() > 0) {
                    intent.putExtra("coordinates", (Serializable) premises.getCoordinates());
                }
                startActivity(intent);
                break;
        }
    }

    //初始化批量设置菜单
    private void initPop() {
        // The dismiss listener does nothing, so closing the menu has no side effects here.
        popListMenu = new PopListMenu(HouseModelManagePremisesSlabActivity.this, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        popListMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked label is read back from the adapter and matched against menus, so
                // the menu must show exactly these strings.
                String click_item = (String) parent.getAdapter().getItem(position);
                if (!TextUtils.isEmpty(click_item)) {
                    if (menus[0].equals(click_item)) {//房间户型设置
                        // Both entries open the same screen with the last fetched detail and
                        // differ only in settingType, 1 for room types and 2 for galleries.
                        startActivity(new Intent(context,HouseModelPremisesSlabMultiSettingActivity.class).putExtra("settingType",1).putExtra("PremisesHasUnitDetail",premiseDetialBean));
                    } else if (menus[1].equals(click_item)) {//房间图集设置
                        startActivity(new Intent(context,HouseModelPremisesSlabMultiSettingActivity.class).putExtra("settingType",2).putExtra("PremisesHasUnitDetail",premiseDetialBean));
                    }
                }
                // The menu closes after any item click, including one whose text matches no entry.
                popListMenu.dismiss();
            }
        });
        // Items are added after the click listener is set, and the order here fixes which index
        // each label gets.
        popListMenu.addItems(menus);
    }
}
