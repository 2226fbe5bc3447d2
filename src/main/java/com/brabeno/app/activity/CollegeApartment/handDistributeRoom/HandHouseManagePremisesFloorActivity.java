/*
 * Shows one premises' details. It fetches a detail record by the premisesId passed in the intent
 * and parses the body into a bean, and refreshUI then fills the summary texts, the occupancy rate,
 * a grid of room-type counts and a list of floors. The activity and FloorListAdapter share one
 * floor list object, so refreshUI updates the rows by refilling that list and notifying the
 * adapter. Each onResume resets the screen, fetches again, and shows the clear action only when a
 * permission check passes. Clearing goes through a confirmation dialog, then a PUT request, then a
 * fresh fetch; tapping a floor opens that floor's screen with every floor id.
 */
package com.brabeno.app.activity.CollegeApartment.handDistributeRoom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.brabeno.app.activity.PickerSchoolCoordActivity;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.view.WarpGridViewTouchForParent;
import com.brabeno.app.widget.WrapScrollViewListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HandHouseManagePremisesFloorActivity extends NormalActivity {


    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_title_2)
    TextView tvTitle2;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.premise_all_bed_num)
    TextView premiseAllBedNum; //总床数
    @Bind(R.id.premise_empty_bed_num)
    TextView premiseEmptyBedNum; //空床数
    @Bind(R.id.premise_ruzhu_person_num)
    TextView premiseRuzhuPersonNum; //入住人员数
    @Bind(R.id.premise_ruzhu_person_rate)
    TextView premiseRuzhuPersonRate; //入住人员床位率
    /**
     * Receives a new RoomAdapter each time the premise rate carries a non-empty room map.
     */
    @Bind(R.id.premise_room_list)
    WarpGridView premiseRoomList; //类型列表
    @Bind(R.id.premise_num)
    TextView premiseNum; //房间编号
    @Bind(R.id.premise_all_room_count)
    TextView premiseAllRoomCount; //总间数
    @Bind(R.id.premise_build_time)
    TextView premiseBuildTime; //建造时间
    @Bind(R.id.premise_build_area)
    TextView premiseBuildArea; //建造面积
    @Bind(R.id.address_name)
    TextView addressName; // 小区地址描述
    @Bind(R.id.premise_address)
    TextView premiseAddress; //小区地址
    @Bind(R.id.premise_address_detial)
    TextView premiseAddressDetial; //地址详细
    @Bind(R.id.premise_location_icon)
    ImageButton premiseLocationIcon; //位置图标
    @Bind(R.id.premise_address_location_layout)
    RelativeLayout premiseAddressLocationLayout; //上传宿舍地理坐标布局
    @Bind(R.id.premise_coordinate)
    TextView premiseCoordinate; //宿舍坐标
    @Bind(R.id.premise_house_detial_lv)
    WrapScrollViewListView premiseHouseDetialLv; //楼栋列表
    @Bind(R.id.house_manage_premises_hand_dis_room_layout)
    LinearLayout houseManagePremisesHandDisRoomLayout;

    private String premisesId; //小区id
    /**
     * The last parsed detail response; each successful fetch with a body replaces it, and only
     * refreshUI reads it.
     */
    private HouseManagePremiseDetialBean houseManagePremiseDetialBean;
    /**
     * Created along with the activity on the main thread, so its runnables run there; it defers
     * the permission check and each refreshUI.
     */
    private Handler handler = new Handler();
    /**
     * Both this field and FloorListAdapter point to this one list. refreshUI clears and refills it
     * in place instead of assigning a new list, which is what keeps the adapter seeing the data.
     */
    private List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates = new ArrayList<>();
    private FloorListAdapter adapter;
    /**
     * Floors whose checkbox is ticked, in click order; addSelect appends and removeSelect drops
     * the first equal entry.
     */
    private List<HouseManagePremiseDetialBean.FloorRatesBean> selectRates = new ArrayList<>();
    /**
     * Reset to false on each onResume; it decides whether the row checkboxes are shown.
     */
    private boolean isSetBed; //是否是设置床位号
    /**
     * Written by the runnable that onResume posts, which also sets rightText's visibility from it.
     */
    private boolean hasClear; //是否有清除床位的操作权限
    /**
     * Holds the most recently created confirmation dialog; its buttons dismiss whatever this field
     * holds at click time.
     */
    private Dialog dialog;
    /**
     * The entry passed in by the caller; only its name is used, as the title.
     */
    private HouseManageChildBean item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hand_house_manage_premises_new_layout);
        // Binding has to follow setContentView, because the views are looked up in the layout that
        // call inflates.
        ButterKnife.bind(this);
        // premisesId is null if the caller left it out; the fetch sends it as is, while clearing
        // is skipped whenever it is empty.
        premisesId = getIntent().getStringExtra("premisesId");
        item = (HouseManageChildBean) getIntent().getSerializableExtra("item");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checkbox mode is switched off on every return to the screen, so rows re-render without
        // checkboxes.
        isSetBed = false;
        // Title and views are set up on every resume, not just once, so initViews builds a new
        // FloorListAdapter over the same floorRates list each time.
        initTitle();
        initViews();
        // The fetch starts before the permission check, which is only queued here and runs after
        // this method returns.
        getPremiseDetial();
        handler.post(new Runnable() {
            @Override
            public void run() {
                //查詢是否有 清除床編號操作權限
                hasClear = judgePermission(ResourceId.APARTMENT_BED_CLEAR_OPERATE);
                // initTitle has just hidden rightText, so it appears only when the permission
                // check returns true.
                if (hasClear) {
                    rightText.setVisibility(View.VISIBLE);
                } else {
                    rightText.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * The title text stays unchanged when item or its name is missing. The subtitle gets the
     * college's xxmc value only when the user, the college and that value are all present.
     */
    private void initTitle() {
        if (item != null && !TextUtils.isEmpty(item.getName())) {
            titleTxt.setText(item.getName());
        }
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(Color.WHITE);
        tvTitle2.setVisibility(View.VISIBLE);
        tvTitle2.setTextColor(Color.WHITE);
        if (AppConstants.USERINFO != null && AppConstants.USERINFO.getCollege() != null && !TextUtils.isEmpty(AppConstants.USERINFO.getCollege().getXxmc())) {
            String xxmc = AppConstants.USERINFO.getCollege().getXxmc();
            tvTitle2.setText(xxmc);
        }
        // rightText starts hidden but already labelled; the check posted in onResume decides
        // whether it is shown.
        rightText.setVisibility(View.GONE);
        rightText.setText("清除入住人员");

    }

    /**
     * Hides the hand-distribute layout, routes the three clickable views to this activity's
     * onClick, and wraps floorRates in a new adapter.
     */
    private void initViews() {
        houseManagePremisesHandDisRoomLayout.setVisibility(View.GONE);
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        premiseAddressLocationLayout.setOnClickListener(this);
        adapter = new FloorListAdapter(floorRates);
        premiseHouseDetialLv.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        // The parent's handling runs first, then at most one branch for the clicked view.
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if (v == rightText) {
            // The dialog message uses the current title text to name what will be cleared; nothing
            // is sent until OK is tapped.
            SimpleSureDialog(this, titleTxt.getText().toString(), new OnDialogClick() {
                @Override
                public void onClick(String selector) {
                    // A null or empty premisesId skips the request, so confirming then does
                    // nothing visible.
                    if (!TextUtils.isEmpty(premisesId)) {
                        deleteTask(premisesId);
                    }
                }
            });
        } else if (v == premiseAddressLocationLayout) { //上传位置信息
            // Opens the coordinate picker; its result is delivered to onActivityResult with
            // request code 1101.
            startActivityForResult(new Intent(context, PickerSchoolCoordActivity.class), 1101);
        }
    }


    /**
     * 批量清除宿舍状态
     */
    private void deleteTask(String building) {
        // Shows progress, then sends a PUT whose parameters all go in the query string: the
        // token's user id and token id, the index college id, and the premises id.
        showProcess();
        String path = Config.DELETE_PREMISES_PERSON_DETIAL;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesId", building);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, path, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String result = objectResponseInfo.result.toString();
                    JSONObject resultObject = new JSONObject(result);
                    // Code 200 means the clear worked: a toast shows, then getPremiseDetial
                    // fetches the updated counts. Any other code that comes with a message shows
                    // as code, colon, message; for example code 1 with message x shows "1 : x". A
                    // response lacking either field gets the generic retry toast.
                    if (resultObject != null && resultObject.has("code") && resultObject.optInt("code") == 200) {
                        showCustomToast("清除成功");
                        getPremiseDetial();
                    } else if (resultObject != null && resultObject.has("code") && resultObject.has("message")) {
                        showCustomToast(resultObject.optInt("code") + " : " + resultObject.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // Progress stops after every branch of the parsed response; a JSONException
                    // also stops it but shows no toast.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure stops progress and shows the fetch-failed toast.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }


    /**
     * Copies the last parsed bean into the views and returns without change when there is none.
     * Text fields whose source value is empty keep what they showed before, while area, room
     * count, coordinates and rates are rewritten whenever their section is present.
     */
    private void refreshUI() {

        if (houseManagePremiseDetialBean != null) {
            List<HouseManagePremiseDetialBean.FloorRatesBean> tempFloorRates = houseManagePremiseDetialBean.getFloorRates();
            HouseManagePremiseDetialBean.PremisesRateBean premisesRate = houseManagePremiseDetialBean.getPremisesRate();
            Premises premises = houseManagePremiseDetialBean.getPremises();

        /*  *************************** 小区 BEGIN ****************************** */
            if (premises != null) {
                if (!TextUtils.isEmpty(premises.getNum())) {
                    premiseNum.setText(premises.getNum());
                }
                if (!TextUtils.isEmpty(premises.getBuiltDay())) {
                    premiseBuildTime.setText(premises.getBuiltDay());
                }
                // A unit is appended to each number, so an area of 120 shows as 120㎡ and a room
                // count of 30 as 30间.
                premiseBuildArea.setText(premises.getBuiltArea() + "㎡");
                premiseAllRoomCount.setText(premises.getRoomAllCount() + "间");

                if (!TextUtils.isEmpty(premises.getAddress())) {
                    premiseAddress.setText(premises.getAddress());
                }

                // Longitude and latitude appear in brackets after their labels, exactly as the
                // bean returns them, with no formatting.
                premiseAddressDetial.setText("(经度:" + premises.getLongitude() + "纬度:" + premises.getLatitude() + ")");

                // The coordinate label only says whether the premises has at least one coordinate;
                // a null list counts as not set.
                if (premises.getCoordinates() != null && premises.getCoordinates().size() > 0) {
                    premiseCoordinate.setText("已设置");
                } else {
                    premiseCoordinate.setText("未设置");
                }

            }
        /*  *************************** 小区 END ****************************** */

        /*  *************************** 小区床位率 BEGIN ****************************** */

            if (premisesRate != null) {

                premiseAllBedNum.setText(premisesRate.getBedCount() + "");
                premiseEmptyBedNum.setText(premisesRate.getEmptyCount() + "");
                premiseRuzhuPersonNum.setText(premisesRate.getPersonCount() + "");
                // A bed count of zero would mean dividing by zero, so a fixed 0.00% is shown
                // instead.
                if (premisesRate.getBedCount() != 0) {
                    // The rate is persons times 100 over beds, rounded to two places with mode 4
                    // (BigDecimal.ROUND_HALF_UP), then turned back into a double, which drops
                    // trailing zeros. For example, 1 person in 3 beds gives 33.333… and shows
                    // 33.33%, while 45 in 60 gives 75.0 and shows 75.0%.
                    BigDecimal tempBigDecimal = new BigDecimal(premisesRate.getPersonCount() * 100 / (double) premisesRate.getBedCount());
                    premiseRuzhuPersonRate.setText(tempBigDecimal.setScale(2, 4).doubleValue() + "%");
                } else {
                    premiseRuzhuPersonRate.setText("0.00%");
                }

                // Keys of the room map index ApartmentConst.MoRen_Room_Bed and the values are
                // counts. Each kept entry becomes its own one-entry map from label to count, so
                // key 2 with value 5 becomes {MoRen_Room_Bed[2]=5}. Keys at or beyond the array's
                // length are dropped, and a null or empty map leaves the grid's previous adapter
                // in place.
                Map<Integer, Integer> map = premisesRate.getRoomPersonCount();
                if (map != null && map.size() > 0) {
                    List<HashMap<String, Integer>> roomData = new ArrayList<>();
                    Iterator<Map.Entry<Integer, Integer>> iterator = map.entrySet().iterator();
                    Map.Entry<Integer, Integer> entry;
                    while (iterator.hasNext()) {
                        entry = iterator.next();
                        HashMap<String, Integer> stringIntegerHashMap = new HashMap<>();
                        if (entry.getKey() < ApartmentConst.MoRen_Room_Bed.length) {
                            stringIntegerHashMap.put(ApartmentConst.MoRen_Room_Bed[entry.getKey()], entry.getValue());
                            roomData.add(stringIntegerHashMap);
                        }
                    }

                    RoomAdapter roomAdapter = new RoomAdapter(roomData);
                    premiseRoomList.setAdapter(roomAdapter);
                }

            }
            /*  *************************** 小区床位率 END ****************************** */

            //楼栋
            if (tempFloorRates != null && tempFloorRates.size() > 0) {
                // Only a non-empty floor list replaces the rows; an empty or missing one leaves
                // the previous floors on screen. Refilling the shared list in place and then
                // notifying is what updates the adapter.
                floorRates.clear();
                floorRates.addAll(tempFloorRates);
                adapter.notifyDataSetChanged();
            }
        }

    }


    /**
     * Shows progress and sends a GET with the user id, token id, index college id and premisesId
     * as query parameters; on success it parses the body and schedules refreshUI.
     */
    private void getPremiseDetial() {
        showProcess();
        String path = Config.GET_HOUSE_MANAGE_DETIAL_PREMISES;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesId", premisesId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, path, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                // Progress stops as soon as any response arrives, before parsing starts.
                stopProcess();
                try {
                    String result = objectResponseInfo.result.toString();
                    JSONObject resultObject = new JSONObject(result);
                    // A response whose code is not 200 is ignored without a toast, and the screen
                    // stays as it was.
                    if (resultObject != null && resultObject.has("code") && resultObject.optInt("code") == 200) {
                        if (resultObject.has("body")) {
                            JSONObject body = resultObject.getJSONObject("body");
                            // The body is serialised back to a string and handed to JSONBuilder to
                            // build the bean, which replaces the previous one before the views are
                            // updated.
                            houseManagePremiseDetialBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), HouseManagePremiseDetialBean.class);
                            // refreshUI is queued on the handler instead of being called here, so
                            // the views are updated on the handler's thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    refreshUI();
                                }
                            });
                        } else {
                            // A 200 response without a body only shows a toast; the old bean and
                            // views stay.
                            showCustomToast("没有更多数据了");
                        }
                    }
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
     * Lists floors from the list it is given, which is the activity's floorRates, so changes to
     * that list appear after notifyDataSetChanged. Each row shows counts and a rate, an optional
     * checkbox and a grid of room types, and opens the floor screen when tapped.
     */
    class FloorListAdapter extends BaseAdapter {

        /**
         * The constructor replaces this initial empty list with its argument, keeping that
         * argument by reference.
         */
        private List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates = new ArrayList<>();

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
            // The position also serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final int p = position;
            // A row is inflated only when there is no view to recycle; its holder binds once and
            // is stored in the view's tag, so recycled views reuse it.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.premises_floor_room_item, parent, false);
                convertView.setTag(new FloorViewHolder(convertView));
            }

            final FloorViewHolder holder = (FloorViewHolder) convertView.getTag();
            final HouseManagePremiseDetialBean.FloorRatesBean item = getItem(position);

            if (item != null) {
                holder.floorNum.setText(item.getFloorNum()); //楼栋编号
                holder.floorRoomNum.setText(item.getRoomCount() + ""); //房间总数
                holder.floorRoomAllBed.setText(item.getBedCount() + ""); //床位总数
                holder.floorRoomEmptyBed.setText(item.getEmptyBedCount() + ""); //空闲床位
                holder.floorRoomPerson.setText(item.getPersonCount() + ""); //入住人员数
                // This is the same percentage as the premise rate, but the BigDecimal is printed
                // directly, so two decimals show: 45 persons in 60 beds gives 75.00%. Zero beds
                // shows 0%.
                if (item.getBedCount() != 0) {
                    BigDecimal tempBigDecimal = new BigDecimal(item.getPersonCount() * 100 / (double) item.getBedCount());
                    holder.floorRoomPersonRate.setText(tempBigDecimal.setScale(2, 4) + "%");
                } else {
                    holder.floorRoomPersonRate.setText("0%");
                }

                // Checkboxes show only in bed-setting mode, which onResume turns off.
                if (isSetBed) {
                    holder.checkbox.setVisibility(View.VISIBLE);
                } else {
                    holder.checkbox.setVisibility(View.GONE);
                }


           /*当前楼层房间类型*/
                holder.floorRoomTypeList.setAdapter(new RoomAdapter(new ArrayList<HashMap<String, Integer>>()));
                // The type grid has just been given an empty adapter, so a floor with no room map
                // shows no types instead of the ones from the floor this view last showed. Kept
                // entries are turned into labels the same way as in refreshUI.
                Map<Integer, Integer> map = item.getRoomPersonCount();
                if (map != null && map.size() > 0) {
                    List<HashMap<String, Integer>> roomData = new ArrayList<>();
                    Iterator<Map.Entry<Integer, Integer>> iterator = map.entrySet().iterator();
                    Map.Entry<Integer, Integer> entry;
                    while (iterator.hasNext()) {
                        entry = iterator.next();
                        HashMap<String, Integer> stringIntegerHashMap = new HashMap<>();
                        if (entry.getKey() < ApartmentConst.MoRen_Room_Bed.length) {
                            stringIntegerHashMap.put(ApartmentConst.MoRen_Room_Bed[entry.getKey()], entry.getValue());//类型，数量
                            roomData.add(stringIntegerHashMap);
                        }
                    }
                    RoomAdapter roomAdapter = new RoomAdapter(roomData);
                    holder.floorRoomTypeList.setAdapter(roomAdapter);
                }

           /*当前楼层房间类型 END*/

            }

            // A new listener is set on every getView, so it acts on the floor this row now shows.
            // The click reads the state after it toggles: checked adds the floor to selectRates,
            // unchecked removes it.
            holder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.checkbox.isChecked()) {
                        //选中
                        addSelect(item);
                    } else {
                        //取消选中
                        removeSelect(item);

                    }
                }
            });
            // Tapping the row opens the floor screen and passes along the ids of all non-null
            // floors, in list order.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    //收集所有楼层的id
                    ArrayList<String> floorIds = new ArrayList<>();
                    for (HouseManagePremiseDetialBean.FloorRatesBean bean : floorRates) {
                        if (bean != null) {
                            floorIds.add(bean.getId());
                        }
                    }

                    // p is the final copy of position, so the floor is read from the list at the
                    // moment of the click.
                    HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean = getItem(p);
                    // The floor bean goes in as an extra, and the name is the title text shown
                    // when the row is clicked.
                    startActivity(new Intent(HandHouseManagePremisesFloorActivity.this, HandHouseManageFloorActivity.class)
                            .putExtra("floorIdLists", floorIds)
                            .putExtra("premisesId", premisesId)
                            .putExtra("FloorRatesBean", floorRatesBean)
                            .putExtra("name",titleTxt.getText().toString())
                    );
                }
            });

            return convertView;
        }


        /**
         * Holds one row's views; the constructor binds them through the row binder, so each field
         * is set once per inflated row.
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
     * Removes the first entry equal to item; an item that is not in the list is ignored.
     */
    private void removeSelect(HouseManagePremiseDetialBean.FloorRatesBean item) {
        selectRates.remove(item);
    }

    /**
     * No duplicate check is made; entries keep the order of the clicks.
     */
    private void addSelect(HouseManagePremiseDetialBean.FloorRatesBean item) {
        selectRates.add(item);
    }


    /**
     * 清除入住人员确认提示框
     */
    public Dialog SimpleSureDialog(Context context, String title,
                                   final OnDialogClick onDialogClick) {
        // 创建自定义样式dialog
        View view = LayoutInflater.from(context).inflate(
                R.layout.clear_student_warning_dialog_layout, null);
        TextView dialogContent = (TextView) view
                .findViewById(R.id.dialog_content);
        // The message is HTML, so the font tags turn the warning words red; the title is inserted
        // between them as is.
        String message = "是否确认<font color='#FF0000'>清除</font>" + title + "<font color='#FF0000'>所有</font>人员入住的信息,清除以后,<font color='#FF0000'>将无法恢复!请谨慎操作!!!</font>";
        // From API 24 the two-argument fromHtml with legacy mode is used; older devices fall back
        // to the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dialogContent.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
        } else {
            dialogContent.setText(Html.fromHtml(message));
        }
        TextView cancelButton = (TextView) view.findViewById(R.id.cancel_button);
        TextView okButton = (TextView) view.findViewById(R.id.ok_button);
        // Both buttons dismiss through the dialog field, which is assigned below before the dialog
        // is shown, so it is set by the time a click can happen.
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onDialogClick != null) {
                    // The callback receives the rendered message text rather than the title; the
                    // only caller here ignores it and uses premisesId.
                    onDialogClick.onClick(dialogContent.getText()
                            .toString());
                }
            }
        });

        // Created after the listeners but before any click is possible; the view inflated above,
        // with no parent, is added below with WRAP_CONTENT in both directions.
        dialog = new Dialog(context, R.style.dialog_style);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置点击dialog外部不可取消
        dialog.setCanceledOnTouchOutside(false);
        dialog.addContentView(view, params);
        dialog.show();
        return dialog;
    }

    /**
     * Shows a list of one-entry maps as label and count cells; the list passed to the constructor
     * is kept by reference.
     */
    class RoomAdapter extends BaseAdapter {

        private List<HashMap<String, Integer>> mapList = new ArrayList<>();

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

        /**
         * Rows follow the same recycle-and-tag pattern as the floor list.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RoomViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.premises_floor_room_type_item, parent, false);
                holder = new RoomViewHolder(convertView);
                convertView.setTag(holder);
            }

            holder = (RoomViewHolder) convertView.getTag();
            HashMap<String, Integer> item = getItem(position);

            if (item != null) {
                // Each entry overwrites both texts, so a map with several entries would show only
                // the last one iterated; every map the callers build holds exactly one entry.
                Iterator<Map.Entry<String, Integer>> iterator = item.entrySet().iterator();
                Map.Entry<String, Integer> entry;
                while (iterator.hasNext()) {
                    entry = iterator.next();
                    holder.itemName.setText(entry.getKey() + ":");
                    holder.itemNum.setText(entry.getValue() + "");
                }
            }
            return convertView;
        }


        class RoomViewHolder {
            @Bind(R.id.item_name)
            TextView itemName;
            @Bind(R.id.item_num)
            TextView itemNum;

            /**
             * Binds the cell's two text views through the cell binder.
             */
            RoomViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
