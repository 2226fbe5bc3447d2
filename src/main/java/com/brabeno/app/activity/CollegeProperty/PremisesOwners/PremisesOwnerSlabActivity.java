/*
 * Shows one premises record passed in the intent under "premises", then reloads its full detail,
 * units and floors included, from the server each time the screen resumes. onCreate binds the
 * views and fills the text fields from the intent copy. onResume calls getPremiseDetial, whose
 * callback replaces premises, refills mPremisesUnitList and posts message 1000 to handler. handler
 * redraws the fields, marks the selected unit and passes that unit's floors to the floor adapter,
 * while message 1001 switches units. unitIndex is shared by both messages, and mPremisesUnitList
 * is the very list UnitAdapter holds.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PremisesOwnerSlabActivity extends NormalActivity {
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
     * Starts as the intent's copy and is replaced by the server's copy in getPremiseDetial. Both
     * showPremisesInfo and the map click read it.
     */
    private Premises premises = null;
    private String premisesId;//楼宇ID

    private PremisesHasUnitDetail premiseDetialBean;//楼宇详情
    /**
     * Changed only in place with clear and addAll, never reassigned, because UnitAdapter keeps
     * this same list object.
     */
    private List<PremisesUnit> mPremisesUnitList = new ArrayList<>();
    private UnitAdapter mUnitAdapter;
    /**
     * Only the starting list for UnitRoomListAdapterNew. Later floors reach that adapter through
     * setData, not through this list.
     */
    private List<HouseManageFloorDetialBean.FloorsBean> floorList = new ArrayList<>();
    private UnitRoomListAdapterNew mUnitListAdapter;
    /**
     * Survives reloads, so a resume reselects the same unit position if it still exists.
     */
    private int unitIndex=0;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted after each successful detail load, once premises and mPremisesUnitList
                // hold the new data.
                case 1000:
                    showPremisesInfo();
                    // Clamps a stale index. With unitIndex 2 and a reload returning two units, 2
                    // >= 2 resets it to 0. An empty list also ends on 0, and the size check below
                    // keeps get(0) from running.
                    if (unitIndex >= mPremisesUnitList.size()) {
                        unitIndex = 0;
                    }
                    SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
                    sparseBooleanArray.clear();
                    // Only unitIndex is set in a fresh array, so exactly one unit is marked
                    // selected.
                    sparseBooleanArray.put(unitIndex, true);
                    mUnitAdapter.setmSparseBooleanArray(sparseBooleanArray);
                    mUnitAdapter.notifyDataSetChanged();
                    // Floors are replaced only when the selected unit has some. Otherwise the
                    // floor list keeps what it showed before.
                    if(mPremisesUnitList.size()>0&&mPremisesUnitList.get(unitIndex)!=null&&mPremisesUnitList.get(unitIndex).getFloorList()!=null&&mPremisesUnitList.get(unitIndex).getFloorList().size()>0) {
                        mUnitListAdapter.setData(mPremisesUnitList.get(unitIndex).getFloorList());
                    }
                    break;
                // Reads the chosen unit's position from arg1 and the unit itself from obj. This
                // handler is the one given to UnitAdapter in initViews.
                case 1001:
                    mUnitAdapter.notifyDataSetChanged();
                    // Storing the index lets the next 1000 after a resume reselect this unit.
                    unitIndex=msg.arg1;
                    PremisesUnit unit= (PremisesUnit) msg.obj;
                    if(unit!=null&&unit.getFloorList()!=null&&unit.getFloorList().size()>0){
                        mUnitListAdapter.setData(unit.getFloorList());
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premises_owner_slab);
        // The record arrives as a Serializable extra. Without it there is no id to load, so the
        // screen closes after a toast.
        premises = (Premises) getIntent().getSerializableExtra("premises");
        if (premises != null) {
            premisesId = premises.getId();
            // initViews must come first because ButterKnife.bind inside it assigns the views that
            // showPremisesInfo writes to.
            initViews();
            showPremisesInfo();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again on every return to the screen, and each call starts a new
        // request.
        getPremiseDetial();
    }

    private void initViews() {
        ButterKnife.bind(this);
        titleTxt.setText(premises.getName());
        // Structure values 1 and 3 hide the unit row. Adapters are still set on both lists either
        // way.
        if(premises.getStructure()==1||premises.getStructure()==3){
            mUnitListView.setVisibility(View.GONE);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mUnitListView.setLayoutManager(layoutManager);
        mUnitAdapter = new UnitAdapter(this, handler, mPremisesUnitList);
        mUnitListView.setAdapter(mUnitAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mFloorListView.setLayoutManager(manager);
        mUnitListAdapter = new UnitRoomListAdapterNew(this,  floorList);
        // The cell width is dm.widthPixels less seven 6dp gaps, split six ways. With 1080 and
        // dp2px(6) = 18 that gives (1080 - 126) / 6 = 159. The height is 159 / 3 * 4 = 53 * 4 =
        // 212, because integer division runs first, so cells are about 3:4.
        int item=(dm.widthPixels-dp2px(6)*7)/6;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(item, item/3*4);
        mUnitListAdapter.setParams(params);
        mFloorListView.setAdapter(mUnitListAdapter);
    }

    private void showPremisesInfo() {
        if (premises != null) {
            if (!TextUtils.isEmpty(premises.getName()))
                titleTxt.setText(premises.getName());
            premiseNum.setText(premises.getNum());
            premiseBuildTime.setText(premises.getBuiltDay());
            // Joining with "" turns the number into a String, so the CharSequence overload of
            // setText is used and an int is never read as a resource id.
            premiseBuildArea.setText("" + premises.getBuiltArea());
            premiseFloorCount.setText("" + premises.getFloorCount());
            premiseFloorRoomCount.setText("" + premises.getOneFloorRoomCount());
            premiseRoomArea.setText("" + premises.getRoomArea());
            premiseAllRoomCount.setText("" + premises.getRoomAllCount());
            premiseAddress.setText(premises.getAddress());
            premiseAddressDetial.setText("(经度:" + premises.getLongitude() + "纬度:" + premises.getLatitude() + ")");
            if (premises.getCoordinates() != null && premises.getCoordinates().size() > 0) {
                premiseCoordinate.setText("已设置");
            } else {
                premiseCoordinate.setText("未设置");
            }
            if (!TextUtils.isEmpty(premises.getDescription())) {
                remarkLayout.setVisibility(View.VISIBLE);
                premiseDesc.setText(premises.getDescription());
            }
            premiseType.setText(transValue(32, premises.getType() + ""));
            if (!TextUtils.isEmpty(premises.getDoorPosition()))
                premiseDoorDirection.setText(premises.getDoorPosition());
            if (!TextUtils.isEmpty(premises.getFloorPosition()))
                premiseFloorDirection.setText(premises.getFloorPosition());
            // The change row is shown only when an update time exists and is hidden otherwise.
            if (!TextUtils.isEmpty(premises.getUpdateTime())) {
                changeTimeLayout.setVisibility(View.VISIBLE);
                layoutChangeTime.setText(premises.getUpdateTime());
                if (!TextUtils.isEmpty(premises.getUpdateUserPhone()))
                    layoutChangePhone.setText(premises.getUpdateUserPhone());
            } else {
                changeTimeLayout.setVisibility(View.GONE);
            }
        }
    }

    private void getPremiseDetial() {
        // With no id, no request is made and the fields keep the intent's values.
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
            return;
        }
        // stopProcess is called on the success path, on a JSONException and in onFailure.
        showProcess();
        String url = Config.GET_UNIT_PREMISE_DETIAL_BY_ID;
        RequestParams requestParams = HttpTools.getRequestParams();
        // userId and collegeId are read from app-wide state in AppConstants, so those must already
        // be set when this screen loads.
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());//用户id
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);//学校id
        requestParams.addQueryStringParameter("premisesId", premisesId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String result = objectResponseInfo.result.toString();
                    JSONObject obj = new JSONObject(result);
                    // Only code 200 with a body object counts as success. Any other code shows the
                    // code and message when both exist, or a generic toast otherwise.
                    if (obj.has("code") && obj.optInt("code") == 200) {
                        if (obj.has("body")) {
                            JSONObject body = obj.getJSONObject("body");
                            PremisesHasUnitDetail bean = JSONBuilder.getBuilder()
                                    .jsonToObject(body.toString(), PremisesHasUnitDetail.class);
                            if (bean != null) {
                                premiseDetialBean = bean;
                                // The server's premises replaces the intent copy, so case 1000
                                // shows fresh values and the map click uses fresh coordinates.
                                premises = bean.getPremises();
                                // The list is cleared and refilled in place because UnitAdapter
                                // shares it; reassigning would leave the adapter on the old list.
                                mPremisesUnitList.clear();
                                if(bean.getPremisesUnits().size()>0){
                                    mPremisesUnitList.addAll(bean.getPremisesUnits());
                                }
                                // The view update is posted to handler instead of being done here,
                                // so it runs in handleMessage on the handler's looper.
                                handler.sendEmptyMessage(1000);
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        if (obj.has("code") && obj.has("message")) {
                            showCustomToast(obj.optInt("code") + " : "
                                    + obj.optString("message"));
                        } else {
                            showCustomToast("发送失败，稍后请重试");
                        }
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
     * The ViewBinder calls this for leftButton, right_text and premise_address_location_layout.
     * leftButton closes the screen and right_text has no action.
     */
    @OnClick({R.id.leftButton, R.id.rightText, R.id.premise_address_location_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_text:
                break;
            case R.id.premise_address_location_layout://地图
                // Opens SetSignBoundActivity and adds the coordinates under "coordinates" only
                // when the list is non-empty. The cast to Serializable selects that putExtra
                // overload.
                Intent mIntent = new Intent(context, SetSignBoundActivity.class);
                if (premises.getCoordinates() != null && premises.getCoordinates().size() > 0) {
                    mIntent.putExtra("coordinates",
                            (Serializable) premises.getCoordinates());
                }
                startActivity(mIntent);
                break;
        }
    }
}
