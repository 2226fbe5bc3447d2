/*
 * Screen for editing one building record and its floor list. On its first showing, onResume reads
 * a PremiseDetialBean from the launching intent and fills the form from its Premises. It then
 * starts background requests for building types and areas and draws the floor table from the
 * bean's title and content rows. Pickers started for a result feed the address, coordinates and
 * corridor direction back into the form. The save text validates the form, writes the values onto
 * the same Premises object and posts it as JSON, returning result code 1102 on success. Adding or
 * deleting a floor posts the change, then reloads the detail and redraws the screen through the
 * same init methods.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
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
import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseDetialBean;
import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseTypeBean;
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

/**
 * 编辑楼宇界面
 */
public class ManageSchoolHourseUpdateActivity extends NormalActivity implements View.OnClickListener {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.right_text)
    TextView rightText;
    private ImageButton right_button;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    private int check;
    /**
     * areaName comes from the launching intent and is shown in the area row. After a successful
     * save, the area row's current text is handed back to the caller under the same key.
     */
    private String maxNum, areaId, areaName;
    private int maxSort;
    /**
     * Set in onCreate and cleared by the first onResume. Because of this, returning from any
     * picker or floor screen does not reload the record or rebuild the form.
     */
    private boolean isOnCreate;

    private int cost = 0;
    /**
     * 0 stands for "no coordinate" in both fields. updateArea copies each value onto the record
     * only when it is non-zero.
     */
    private double longitude = 0;
    private double latitude = 0;
    private String address;
    /**
     * Point list taken from the loaded record or from the coordinate picker. It is written onto
     * the record only when it holds at least one point.
     */
    private List<Coordinate> coordinates;
    /**
     * Mirrors the picker's isSetSignBound flag and decides whether the returned point list
     * replaces coordinates.
     */
    private boolean isSetGeoFence = false;
    /**
     * Neither rule is reassigned in this class, so every save sends 1 for both.
     */
    private int roomNumMakeRule = 1; //房间编号规则
    private int roomNumOrderByRule = 1; //房间排序规则
    /**
     * Filled by getPremiseType. The type row opens its dialog only while this list is non-empty.
     */
    private List<PremiseTypeBean> premiseTypeList = new ArrayList<>();
    /**
     * Parallel label and code arrays for the type dialog, so index i of names matches index i of
     * codes. They stay at length 1 until getPremiseType replaces them with one entry per type.
     */
    private String[] names = new String[1];
    private String[] codes = new String[1];
    /**
     * Area counterparts of the type lists. getAreaList fills them, and the area row opens its
     * dialog only once areaList has entries.
     */
    private List<Area> areaList = new ArrayList<>();
    private String[] areaNames = new String[1];
    private String[] areaCodes = new String[1];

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
    private String[] titleList;
    /**
     * User id carried over from the loaded record. It is written back onto the record only when
     * non-empty.
     */
    private String picUserId;
    private List<String[]> contentList;
    /**
     * Detail payload holding the record, the floor table's header titles and its rows. The first
     * value in each row is a floor id.
     */
    private PremiseDetialBean premiseDetialBean;
    @Bind(R.id.premise_list_layout)
    LinearLayout premiseListLayout;
    @Bind(R.id.manage_premise_footer_layout)
    RelativeLayout managePremiseFooterLayout;
    /**
     * The record being edited. It is set from the intent in onResume and replaced after each floor
     * add or delete. updateArea writes form values straight into this object.
     */
    private Premises item;
    @Bind(R.id.direction_name_value)
    TextView directionNameValue;//大门朝向
    @Bind(R.id.floor_direction_name_value)
    TextView floorDirectionNameValue;//过道方向
    @Bind(R.id.area_name_value)
    TextView areaNameValue;//所属区域
    @Bind(R.id.area_layout)
    RelativeLayout areaLayout;//所属区域

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before onResume runs, since onResume uses it to decide whether to do the
        // one-time load.
        isOnCreate = true;
        setContentView(R.layout.manage_update_premise_layout);
        // Binding runs after setContentView because every view the binder looks up is required to
        // exist in the layout.
        ButterKnife.bind(this);
        areaName = getIntent().getStringExtra("areaName");
    }

    @Override
    protected void onResume() {
        super.onResume();
        //只在创建后第一次显示时加载数据
        if (isOnCreate) {
            isOnCreate = false;
            // When the intent carries no bean, item stays null and initViews falls back to the
            // college's coordinates instead of filling the form.
            premiseDetialBean = (PremiseDetialBean) getIntent().getSerializableExtra("premiseDetialBean");
            if (premiseDetialBean != null) {
                item = premiseDetialBean.getPremises();
                titleList = premiseDetialBean.getTitleList();
                contentList = premiseDetialBean.getContentList();
            }
            // Title and listeners are set first, then the form values, then the two requests that
            // fill dialog choices asynchronously, and finally the floor table. Until the requests
            // return, tapping type or area only shows a toast.
            initTitle();
            initViews();
            getPremiseType();
            getAreaList();
            prepareData();
        }
    }

    /**
     * Styles the title bar and sets click handlers. It runs again after every floor reload, which
     * simply re-sets the same listeners.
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
        rightText.setTextColor(Color.WHITE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
    }

    /**
     * Attaches the row click handlers, then copies every field of item into the form. When there
     * is no item, it seeds the coordinates from the college instead.
     */
    private void initViews() {

        manageSrBuildTimeCode.setOnClickListener(this);

        manageSrAddDzwlLayout.setOnClickListener(this);

        // The type dialog uses the names and codes built by getPremiseType. Before that request
        // succeeds, premiseTypeList is empty and a toast is shown instead.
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

        // The area dialog uses the arrays built by getAreaList, with the same empty-list guard and
        // toast.
        areaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (areaList.size() > 0) {
                    showNoReSelectDialog(areaNames, areaCodes,areaNameValue);
                } else {
                    showCustomToast("不存在可选的区域");
                }
            }
        });

        if (item != null) {
            // The record's area id is stored as the row tag. updateArea sends the tag as the area
            // id when it is non-empty.
            areaNameValue.setTag(item.getAreaId());
            if(!TextUtils.isEmpty(areaName)){
                areaNameValue.setText(areaName);
            }
            manageSrAddName.setText(item.getName());
            // The label from transValue is shown while the raw type number is kept as the tag for
            // saving. For example, type 3 gives tag "3", which updateArea turns back into 3 with
            // Integer.valueOf.
            manageSrAddType.setText(transValue(32, "" + item.getType()));
            manageSrAddType.setTag("" + item.getType());
            manageSrAddManagerXinxi.setText(item.getDescription());
            // Numbers are joined with "" so the fields receive strings. For example, a built area
            // of 120.5 shows as "120.5" and a zero count shows as "0".
            manageSrAddPaixumaCode.setText("" + item.getSort());
            manageSrBuildTimeCode.setText(item.getBuiltDay());
            manageSrBuildAreaCode.setText("" + item.getBuiltArea());
            manageSrFloorNoCode.setText("" + item.getFloorCount());
            manageSrFloorRoomNoCode.setText(item.getOneFloorRoomCount() + "");
            manageSrFloorRoomAreaCode.setText("" + item.getRoomArea());
            if(!TextUtils.isEmpty(item.getNum())){
                manageSrAddUnitCode.setText(item.getNum());
            }
            picUserId = item.getPicUserId();
            longitude = item.getLongitude();
            latitude = item.getLatitude();
            coordinates = item.getCoordinates();
            // The address is displayed and kept only when the record has both an address and at
            // least one coordinate. Otherwise the row is blanked and the address field is left as
            // it was.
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
            // With no record loaded, the college's coordinates become the picker's starting point,
            // provided user info is present.
            if (AppConstants.USERINFO != null) {
                College college = AppConstants.USERINFO.getCollege();
                longitude = college.getXxjd();
                latitude = college.getXxwd();
            }
        }
    }



    @Override
    public void onClick(View v) {
        // Handles the coordinate row, back, save, the date field and both direction pickers by
        // view id. The type and area rows have their own listeners set in initViews.
        Intent intent = null;
        switch (v.getId()) {
            // The coordinate picker opens at the current longitude and latitude. Its answer comes
            // back in onActivityResult under request code 1101.
            case R.id.manage_sr_add_dzwl_layout:
                intent = new Intent(context, ManageSchoolCoordActivity.class);
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                startActivityForResult(intent, 1101);
                break;
            case R.id.leftButton://左边按钮
                finish();
                break;
            case R.id.right_text://保存文字
                // Needs item to be loaded. The record's current area id serves as the fallback
                // area and is also sent as the areaId query value.
                updateArea(item.getAreaId());
                closeSoftKeyboard();
                break;
            case R.id.manage_sr_build_time_code:
                showDateSelecterNormal(manageSrBuildTimeCode);
                break;
            case R.id.direction_name_value:
                // Eight fixed directions with codes 1 to 8 in the same order. At save time only
                // the displayed text is read back and stored as the door position.
                String[] directionNames = {"东", "南", "西", "北", "东南", "东北", "西南", "西北"};
                String[] drcts = {"1", "2", "3", "4", "5", "6", "7", "8"};
                showSelectDialog(directionNames, drcts, directionNameValue);
                break;
            case R.id.floor_direction_name_value:
                //过道方向
                if (item != null && !TextUtils.isEmpty(item.getFloorPosition())) {
                    startActivityForResult(new Intent(ManageSchoolHourseUpdateActivity.this, FloorDirectionActivity.class)
                            .putExtra("name", item.getFloorPosition()), 2101);
                } else {
                    startActivityForResult(new Intent(ManageSchoolHourseUpdateActivity.this, FloorDirectionActivity.class)
                            , 2101);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1201 && resultCode == RESULT_OK) {
            Serializable seri = data.getSerializableExtra("selected");
            String userId = "";
            String userName = "";
            if (seri instanceof OrganEmployeeBean) {
                OrganEmployeeBean emp = (OrganEmployeeBean) seri;
                userId = emp.getUserId();
                userName = emp.getName();
            } else if (seri instanceof OrganStudentBean) {
                OrganStudentBean stu = (OrganStudentBean) seri;
                userId = stu.getId();
                userName = stu.getName();
            }
            manageSrAddUnitCode.setText(userName);
            picUserId = userId;
        } else if (requestCode == 1101 && resultCode == RESULT_OK) {
            if (data != null) {
                address = data.getStringExtra("address");
                longitude = data.getDoubleExtra("longitude", 0);
                latitude = data.getDoubleExtra("latitude", 0);
                isSetGeoFence = data.getBooleanExtra("isSetSignBound", false);
                if (data != null && isSetGeoFence) {
                    coordinates = (List<Coordinate>) data.getSerializableExtra("coords");
                } else {
                    showCustomToast("设置电子围栏失败");
                }
                // An empty returned address leaves the displayed address row unchanged.
                if (!TextUtils.isEmpty(address)) {
                    manageSrAddDzwlBiaozhu.setText(address);
                }
            }
        } else if (requestCode == 301 && resultCode == RESULT_OK) {
            isSetGeoFence = data.getBooleanExtra("isSetSignBound", false);
            if (data != null && isSetGeoFence) {
                manageSrAddDzwlBiaozhu.setText("已标注");
                coordinates = (List<Coordinate>) data.getSerializableExtra("coords");
            } else if (manageSrAddDzwlBiaozhu.getText().toString().equals("已标注")) {
                showCustomToast("设置电子围栏失败");
                manageSrAddDzwlBiaozhu.setHint("去标注");
            }
        } else if (requestCode == 2101 && resultCode == 2102) {
            String directionName = data.getStringExtra("name");
            String drct = data.getStringExtra("code");
            if (!TextUtils.isEmpty(directionName)) {
                floorDirectionNameValue.setText(directionName);
            }
        }
    }




    /**
     * Validates in a fixed order and stops at the first failure with a toast. The first three
     * checks return early, and the remaining checks form an if-else chain whose last branch builds
     * and sends the request.
     */
    private void updateArea(String id) {
        // The name is trimmed before the check, so a name made only of spaces is rejected.
        if (TextUtils.isEmpty(getEtText(R.id.manage_sr_add_name).trim())) {
            showCustomToast("请输入楼宇名");
            return;
        }
        if (TextUtils.isEmpty(manageSrAddUnitCode.getText())) {
            showCustomToast("编号不能为空");
            return;
        }
        if (TextUtils.isEmpty(manageSrAddPaixumaCode.getText())) {
            showCustomToast("请输入排序码");
            return;
        }

        // The built area may not start or end with a dot. For example, ".5" and "12." are
        // rejected, while "12.5" passes.
        if (!TextUtils.isEmpty(manageSrBuildAreaCode.getText()) && manageSrBuildAreaCode.getText().toString().startsWith(".") || !TextUtils.isEmpty(manageSrBuildAreaCode.getText()) && manageSrBuildAreaCode.getText().toString().endsWith(".")) {
            showCustomToast("建筑面积输入有误");
        } else if (!TextUtils.isEmpty(manageSrFloorRoomAreaCode.getText()) && manageSrFloorRoomAreaCode.getText().toString().startsWith(".") && manageSrFloorRoomAreaCode.getText().toString().endsWith(".")) {
            showCustomToast("房间面积输入有误");
        } else if (!TextUtils.isEmpty(manageSrFloorRoomAreaCode.getText()) && !TextUtils.isEmpty(manageSrBuildAreaCode.getText()) && Double.parseDouble(manageSrFloorRoomAreaCode.getText().toString()) > Double.parseDouble(manageSrBuildAreaCode.getText().toString())) {
            showCustomToast("房间面积不能大于建筑面积");
        } else if (TextUtils.isEmpty(directionNameValue.getText())) {
            showCustomToast("请设置大门朝向");
        } else if (TextUtils.isEmpty(floorDirectionNameValue.getText())) {
            showCustomToast("请设置过道方向");
        } else {
            // Edits land directly on item, not on a copy. Each setter runs only for non-empty
            // input, so clearing an optional field keeps the record's old value instead of erasing
            // it.
            Premises premises = item;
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
            // The type code comes from the type row's tag, first set in initViews.
            if (!TextUtils.isEmpty((String) manageSrAddType.getTag())) {
                premises.setType(Integer.valueOf((String) manageSrAddType.getTag()));
            }
            // A non-empty area tag wins. Otherwise the record gets the id passed in, which is the
            // record's own area id.
            if(areaNameValue.getTag() != null && !TextUtils.isEmpty((String) areaNameValue.getTag())){
                premises.setAreaId(areaNameValue.getTag().toString());
            }  else {
                premises.setAreaId(id);
            }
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

            // The query carries the user, college, token and original area id. The body is the
            // whole record serialized to JSON and encoded as UTF-8.
            showProcess();
            String requestUrl = Config.UPDATE_ITEM_PREMISE;
            RequestParams requestParams = HttpTools.getRequestParams();
            requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            requestParams.addQueryStringParameter("areaId", id);
            requestParams.setHeader("Content-Type", "application/json");
            try {
                requestParams.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(premises), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Logs.log(requestParams);
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, requestUrl, requestParams, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    try {
                        String result = objectResponseInfo.result.toString();
                        Logs.log("根据条件获取承修组**************************" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        // Code 200 hands back the displayed area name with result code 1102 and
                        // closes the screen. Other codes show "code : message", or a generic retry
                        // toast when no message is present.
                        if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                            showCustomToast("更新成功");
                            Intent intent = new Intent();
                            intent.putExtra("areaName", areaNameValue.getText().toString());
                            setResult(1102, intent);
                            finish();
                        } else if (jsonObject.has("code") && jsonObject.has("message")) {
                            showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                        } else {
                            showCustomToast("发送失败，稍后请重试");
                        }
                        // The progress indicator is stopped after every parsed response, and also
                        // when parsing fails.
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
    }

    /**
     * Looks the view up by id and sets its text, turning a null value into an empty string.
     */
    private void setText(int viewId, String value) {
        TextView textView = (TextView) findViewById(viewId);
        value = value == null ? "" : value;
        textView.setText(value);
    }

    /**
     * Rebuilds the floor table from titleList and contentList. It produces an optional header row,
     * one row per content entry and a trailing add-floor row, replacing whatever premiseListLayout
     * held before.
     */
    private void prepareData() {
        List<LinearLayout> linearLayouts = new ArrayList<>();
        //标题行
        if (titleList != null && titleList.length > 0) {
            LinearLayout titleLayout = getLinearLayout();
            // The empty tag makes the header row ignore both clicks and long clicks.
            titleLayout.setTag("");
            for (String title : titleList) {
                TextView textView = setTitleTextVeiw();
                textView.setText(title);
                titleLayout.addView(textView);
            }
            linearLayouts.add(titleLayout);
        }
        if (contentList != null && contentList.size() > 0) {
            for (String[] content : contentList) {
                LinearLayout contentLayout = getLinearLayout();
                // The first value of each entry is the floor id and goes into the row tag instead
                // of on screen. For example, {"f1","1F","10"} gives tag "f1" and two visible
                // cells.
                for (int i = 0; i < content.length; i++) {
                    TextView textView = setTextVeiw();
                    if (i == 0) {
                        contentLayout.setTag(content[i]);
                    }
                    if (i > 0) {
                        textView.setText(content[i]);
                        contentLayout.addView(textView);
                    }
                }
                linearLayouts.add(contentLayout);
            }
        }

        final View view = getLayoutInflater().inflate(R.layout.manage_add_layout, null);
        TextView titleText = (TextView) view.findViewById(R.id.manage_add_text);
        titleText.setText("添加楼层");

        //添加按钮
        LinearLayout layout2 = getLinearLayout();
        layout2.addView(view);
        // The "add" tag routes a click on this row to the add-floor confirmation.
        layout2.setTag("add");
        linearLayouts.add(layout2);
        // Always true, since the add row was appended just above. Clearing first keeps a reload
        // from stacking duplicate rows.
        if (linearLayouts.size() > 0) {
            premiseListLayout.removeAllViews();
            for (int i = 0; i < linearLayouts.size(); i++) {
                premiseListLayout.addView(linearLayouts.get(i), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * Creates a horizontal row whose click and long-click behaviour depend only on its tag, which
     * prepareData assigns afterwards.
     */
    private LinearLayout getLinearLayout() {
        LinearLayout layout1 = new LinearLayout(this);
        layout1.setOrientation(LinearLayout.HORIZONTAL);
        layout1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout1.setGravity(Gravity.CENTER_VERTICAL);
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout layout = (LinearLayout) v;
                // An empty tag does nothing. "add" asks for confirmation and then adds a floor.
                // Any other tag is a floor id, opened in ManageFloorRoomActivity together with the
                // building id and the record.
                if (!TextUtils.isEmpty((String) layout.getTag())) {
                    String floorId = (String) layout.getTag();
                    if ("add".equals(floorId)) {
                        String premisesId = item.getId();
                        showAddNormalDialog(premisesId);
                    } else {
                        String premisesId = item.getId();
                        startActivity(new Intent(ManageSchoolHourseUpdateActivity.this, ManageFloorRoomActivity.class)
                                .putExtra("premisesId", premisesId)
                                .putExtra("floorId", floorId)
                                .putExtra("item", item));
                    }
                }
            }
        });
        layout1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                LinearLayout layout = (LinearLayout) view;
                // Long click offers deletion for floor rows only. It returns false for header and
                // add rows, leaving the event unconsumed.
                if (!TextUtils.isEmpty((String) layout.getTag())) {
                    String floorId = (String) layout.getTag();
                    String premisesId = item.getId();
                    if (!"add".equals(floorId)) {
                        showDeleteNormalDialog(premisesId, floorId);
                        return true;
                    }
                }
                return false;
            }
        });
        return layout1;
    }

    /**
     * Content cell with a fixed width of 200 pixels, so its column lines up with the header cells
     * of the same width. Only content cells get the bordered background drawable.
     */
    private TextView setTextVeiw() {
        TextView text = new TextView(this);

        text.setLayoutParams(new LinearLayout.LayoutParams(200, LinearLayout.LayoutParams.WRAP_CONTENT));
        text.setTextSize(16);
        text.setBackgroundResource(R.drawable.manage_premise_detial_shape);
        text.setTextColor(Color.BLACK);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, 4, 0, 4);
        return text;
    }


    /**
     * Header cell sized and styled like a content cell but without the background drawable.
     */
    private TextView setTitleTextVeiw() {
        TextView text = new TextView(this);

        text.setLayoutParams(new LinearLayout.LayoutParams(200, LinearLayout.LayoutParams.WRAP_CONTENT));
        text.setTextSize(16);
        text.setTextColor(Color.BLACK);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, 4, 0, 4);
        return text;
    }

    /**
     * Confirmation dialog. Only the positive button calls addPremise; cancel just closes it.
     */
    private void showAddNormalDialog(final String premisesId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ManageSchoolHourseUpdateActivity.this);
        builder.setTitle("确定添加吗");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                addPremise(premisesId);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.show();

    }

    /**
     * Confirmation dialog for deleting a floor. Only the positive button calls deleteRoom.
     */
    private void showDeleteNormalDialog(final String premisesId, final String floorId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ManageSchoolHourseUpdateActivity.this);
        builder.setTitle("确定删除吗");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                deleteRoom(premisesId, floorId);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.show();

    }

    /**
     * Loads the college's areas into areaList and the parallel name and id arrays used by the area
     * dialog. An empty list or a failed request leaves the earlier arrays in place without any
     * message.
     */
    private void getAreaList() {
        String requestUrl = Config.GET_AREA_LIST;
        RequestParams requestParams = HttpTools.getRequestParams();

        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, requestUrl, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String result = objectResponseInfo.result.toString();
                    Logs.log("根据条件获取承修组**************************" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200 && jsonObject.has("body")) {
                        JSONArray jsonArrayBody = jsonObject.getJSONArray("body");
                        List<Area> list = JSONBuilder.getBuilder().jsonToObjects(jsonArrayBody.toString(), Area.class);
                        if (list != null && list.size() > 0) {
                            areaList.clear();
                            areaList.addAll(list);
                            // Both arrays are resized to the list length. For example, three areas
                            // give three names and three ids, with each id turned into a string.
                            areaNames = new String[list.size()];
                            areaCodes = new String[list.size()];
                            for (int i = 0; i < list.size(); i++) {
                                areaNames[i] = list.get(i).getName();
                                areaCodes[i] = "" + list.get(i).getId();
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
     * Deletes one floor by its id. The building id is used only afterwards, to reload the detail
     * when the server answers code 200.
     */
    private void deleteRoom(final String premisesId, String floorId) {
        showProcess();
        String requestUrl = Config.DELETE_HOUSE_MANAGER_PREMISES_FLOOR;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("floorId", floorId);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, requestUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                stopProcess();
                try {
                    String result = objectResponseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        stopProcess();
                        showCustomToast("删除成功");
                        getPremiseDetial(premisesId);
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

    /**
     * Posts a new floor for the building, refusing an empty building id locally. On code 200, the
     * detail is reloaded and the table is redrawn with the new floor.
     */
    private void addPremise(final String premisesId) {
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("premisesId为空");
            return;
        }
        showProcess();
        String requestUrl = Config.CREATE_HOUSE_MANAGER_PREMISES_FLOOR;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("premisesId", premisesId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, requestUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                stopProcess();
                try {
                    String result = objectResponseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        stopProcess();
                        showCustomToast("添加成功");
                        getPremiseDetial(premisesId);
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("添加失败");
            }
        });
    }

    /**
     * Fetches the building detail. On success it swaps in the new bean, record, titles and rows,
     * then reruns initTitle, initViews and prepareData. Types and areas are not requested again,
     * so the dialog lists from the first load stay in use.
     */
    private void getPremiseDetial(String premisesId) {

        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
        } else {
            showProcess();
            String requestUrl = Config.GET_PREMISE_DETIAL_BY_ID;
            RequestParams requestParams = HttpTools.getRequestParams();

            requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            requestParams.addQueryStringParameter("premisesId", premisesId);

            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, requestUrl, requestParams, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    try {
                        String result = objectResponseInfo.result.toString();
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                            if (jsonObject.has("body")) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("body");

                                PremiseDetialBean premiseDetialBean = JSONBuilder.getBuilder().jsonToObject(jsonObject1.toString(), PremiseDetialBean.class);
                                if (premiseDetialBean != null) {
                                    // The outer field is assigned explicitly because the local
                                    // variable of the same name shadows it inside this callback.
                                    ManageSchoolHourseUpdateActivity.this.premiseDetialBean = premiseDetialBean;
                                    if (ManageSchoolHourseUpdateActivity.this.premiseDetialBean != null) {
                                        item = ManageSchoolHourseUpdateActivity.this.premiseDetialBean.getPremises();
                                        titleList = ManageSchoolHourseUpdateActivity.this.premiseDetialBean.getTitleList();
                                        contentList = ManageSchoolHourseUpdateActivity.this.premiseDetialBean.getContentList();
                                    }
                                    initTitle();
                                    // initViews refills every form field from the server copy, so
                                    // any unsaved edits in the form are replaced by the reload.
                                    initViews();
                                    prepareData();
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
    }

    /**
     * Fetches the building types into premiseTypeList and the parallel names and codes arrays.
     * Each type's value becomes the label and its key, as a string, becomes the code.
     */
    private void getPremiseType() {
        showProcess();
        String requestUrl = Config.GET_PREMISE_LIST_TYPE;
        RequestParams requestParams = HttpTools.getRequestParams();

        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, requestUrl, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String result = objectResponseInfo.result.toString();
                    Logs.log("根据获取楼宇类型**************************" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("body");
                            List<PremiseTypeBean> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), PremiseTypeBean.class);
                            if (list != null && list.size() > 0) {
                                premiseTypeList.clear();
                                premiseTypeList.addAll(list);
                                // Arrays are sized to the returned list. For example, two types
                                // give names and codes of length 2, indexed the same way.
                                names = new String[list.size()];
                                codes = new String[list.size()];
                                for (int i = 0; i < list.size(); i++) {
                                    names[i] = list.get(i).getValue();
                                    codes[i] = "" + list.get(i).getKey();
                                }
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (jsonObject.has("code") && jsonObject.has("message")) {
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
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

}
