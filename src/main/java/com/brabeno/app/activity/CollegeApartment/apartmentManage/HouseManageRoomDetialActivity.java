/*
 * Shows one room's details, its fixed assets and its beds, and opens energy, edit and gallery
 * screens from it. onCreate reads the intent extras. Each onResume runs initViews, which wires
 * click handling and adapters, then getRoomDetial sends a GET request. A successful reply body is
 * parsed into roomDetialBean and handed to setViews. setViews refills the shared fixedAssetsList
 * and bedList, which the two adapters read directly, and fills the text views. Leaving by the back
 * button or the back key first sends a message through ObserverManager.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.bean.FixedAssets;
import com.brabeno.app.activity.Administrator.areapremises.bean.RoomDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedStudent;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.NenghaoDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.view.ObserverManager;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.view.WarpGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onClick calls the inherited handler first. showProcess, stopProcess and showCustomToast come
 * from NormalActivity and give progress and messages.
 */
public class HouseManageRoomDetialActivity extends NormalActivity {
    /**
     * Fallback id from the "roomId" extra, used only when the "item" Room is missing or has no id.
     */
    private String roomId; // 房间id

    @Bind(R.id.left_button)
    ImageButton leftButton; // 标题栏返回
    @Bind(R.id.titleTxt)
    TextView titleTxt; // 标题
    @Bind(R.id.room_detial_basic_title)
    TextView roomDetialBasicTitle; // 公寓信息标题
    @Bind(R.id.room_detial_tuji)
    TextView roomDetialTuji; // 图集
    @Bind(R.id.room_detial_basic_icon)
    ImageView roomDetialBasicIcon; // 公寓信息标识
    @Bind(R.id.room_detial_basic_name)
    TextView roomDetialBasicName; // 房间名称
    @Bind(R.id.room_detial_basic_code)
    TextView roomDetialBasicCode; // 房间代码
    @Bind(R.id.room_detial_num)
    TextView roomDetialNum; // 房间编号
    @Bind(R.id.room_detial_type)
    TextView roomDetialType; // 房间类型
    @Bind(R.id.room_use_for)
    TextView roomUseFor; // 使用性质
    @Bind(R.id.room_door_direction)
    TextView roomDoorDirection; // 门位置
    @Bind(R.id.room_window_direction)
    TextView roomWindowDirection; // 窗位置
    @Bind(R.id.room_detial_w_and_h)
    TextView roomDetialWAndH; // 房间长宽比
    @Bind(R.id.room_detial_area)
    TextView roomDetialArea; // 房间面积
    @Bind(R.id.room_fee)
    TextView roomFee; // 房间费用
    @Bind(R.id.room_detial_electric_num)
    TextView roomDetialElectricNum; // 房间电号
    @Bind(R.id.room_detial_water_num)
    TextView roomDetialWaterNum; // 房间水号
    @Bind(R.id.room_detial_nenghao_query)
    TextView roomDetialNenghaoQuery; // 能耗查询
    @Bind(R.id.room_detial_basic_kongtiao_icon)
    ImageView roomDetialBasicKongtiaoIcon; // 有无空调标识
    @Bind(R.id.floor_add_room_bed_count)
    TextView floorAddRoomBedCount; // 床位数量
    @Bind(R.id.floor_add_room_bed_list)
    WarpGridView floorAddRoomBedList; // 床位列表
    @Bind(R.id.floor_add_room_fixed_assets)
    TextView floorAddRoomFixedAssets; // 固定资产
    @Bind(R.id.floor_add_room_fixed_assets_title)
    LinearLayout floorAddRoomFixedAssetsTitle; // 固定资产列表标题
    @Bind(R.id.floor_add_room_fixed_assets_list)
    NoScrollListView floorAddRoomFixedAssetsList; // 固定资产
    @Bind(R.id.right_text)
    TextView rightText; // 编辑
    @Bind(R.id.layout_change_phone)
    TextView layoutChangePhone; // 变更人号码
    @Bind(R.id.layout_change_time)
    TextView layoutChangeTime; // 变更时间
    @Bind(R.id.change_time_layout)
    LinearLayout changeTimeLayout; // 变更
    @Bind(R.id.ll_water)
    LinearLayout llWater; // 水号layout
    @Bind(R.id.ll_room_detial_nenghao_query)
    LinearLayout llNenghaoQuery; // 能耗查询layout


    /**
     * Room from the "item" extra. Its id takes precedence for the fetch, and this object, not the
     * fetched detail, is what the energy screen receives.
     */
    private Room roomsBean; // 房间数据
    /**
     * From the "select" extra, false when absent. True hides the edit button and is forwarded to
     * the gallery screen.
     */
    private boolean isSelect; // 是否是查看
    /**
     * The same list object lives for the whole activity, and adapter reads it by index. It is
     * therefore cleared and refilled in place, never replaced.
     */
    private List<FixedAssets> fixedAssetsList = new ArrayList<>(); // 固定资产列表
    /**
     * Passed by reference to each GridVeiwAdapter, so changes made in setViews show in the grid
     * after notifyDataSetChanged.
     */
    private List<BedList> bedList = new ArrayList<>(); // 床位列表
    /**
     * Null until the first successful fetch; the edit and gallery actions pass or read it.
     */
    private RoomDetialBean roomDetialBean; // 房间数据
    private List<NenghaoDetialBean> devInfoList; // 能耗设备列表
    /**
     * Set from roomDetialBean in setViews. onClick declares its own local of the same name instead
     * of reading this field.
     */
    private Room roomBasic;
    /**
     * From the "TAG" extra. Any non-empty value hides the edit button and makes an image-less
     * gallery show a toast instead of opening.
     */
    private String TAG;


    /**
     * Adapter for the fixed assets list; each row shows name, count and price from fixedAssetsList
     * at that position.
     */
    BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return fixedAssetsList.size();
        }

        @Override
        public FixedAssets getItem(int position) {
            return fixedAssetsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New rows are inflated against parent without being attached. The AssetsHolder
            // constructor stores itself as the view's tag, which is why its result needs no
            // variable.
            if (convertView == null) {
                convertView = LayoutInflater.from(HouseManageRoomDetialActivity.this).inflate(R.layout.floor_room_list_fixed_assets_item, parent, false);
                new AssetsHolder(convertView);
            }
            // Reused rows already carry their holder in the tag, so the three row views are not
            // looked up again.
            AssetsHolder holder = (AssetsHolder) convertView.getTag();
            FixedAssets item = getItem(position);
            holder.assets_name.setText(item.getName());
            // Adding "" builds a string, so the CharSequence overload of setText is used for count
            // and price.
            holder.assets_num.setText(item.getCount() + "");
            holder.assets_fee.setText(item.getPrice() + "");
            return convertView;
        }
    };
    /**
     * Recreated on every initViews call, that is on each resume, and always wraps the same
     * bedList.
     */
    private GridVeiwAdapter bedAdapter;

    /**
     * Binds the views and reads the extras only; no request is sent until onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_manage_room_detial_layout);
        ButterKnife.bind(this);
        roomsBean = (Room) getIntent().getSerializableExtra("item");
        roomId = getIntent().getStringExtra("roomId");
        isSelect = getIntent().getBooleanExtra("select", false);
        TAG = getIntent().getStringExtra("TAG");
    }

    /**
     * Runs on first start and on every return to this screen, so each return triggers a fresh
     * fetch. If "item" has an id it wins over "roomId". With neither, no request is made and the
     * views keep their layout defaults.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initViews();
        if (roomsBean != null && roomsBean.getId() != null) {
            getRoomDetial(roomsBean.getId());
        } else if (!TextUtils.isEmpty(roomId)) {
            getRoomDetial(roomId);
        }
    }

    // 初始化
    private void initViews() {
        // Edit is hidden when only viewing or when a TAG is present. Nothing here makes it visible
        // again, so once hidden it stays hidden for this activity.
        if (isSelect || !TextUtils.isEmpty(TAG)) {
            rightText.setVisibility(View.GONE);
        }
        roomDetialTuji.setOnClickListener(this);
        rightText.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        // 指定学校隐藏能耗查询和水号
        if (App.COLLEGEID.equals("2512")) {
            llNenghaoQuery.setVisibility(View.GONE);
            llWater.setVisibility(View.GONE);
        } else {
            roomDetialNenghaoQuery.setOnClickListener(this);
        }
        // Setting the adapters on each resume makes them re-read the current lists. Before the
        // first fetch both lists are empty and show no rows.
        floorAddRoomFixedAssetsList.setAdapter(adapter);
        bedAdapter = new GridVeiwAdapter(this, bedList);
        floorAddRoomBedList.setAdapter(bedAdapter);
    }

    /**
     * Routes a click by comparing the clicked view with the bound fields.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            // Sends the same message string as onKeyDown does for the back key, so both ways of
            // leaving notify observers before finishing.
            ObserverManager.getInstance().notifyObserver("\u89c2\u5bdf\u8005\u8bf7\u5237\u65b0\u4fe1\u606f");
            finish();
        } else if (v == roomDetialNenghaoQuery) { // 能耗查询
            // Passes the Room from the "item" extra, so this extra is null when the screen was
            // opened by "roomId" alone.
            startActivity(new Intent(HouseManageRoomDetialActivity.this, HouseManageNengHaoDetial.class)
                    .putExtra("roomsBean", roomsBean));
        } else if (v == rightText) {
            // Carries the last loaded detail, which is null if the fetch has not completed.
            startActivity(new Intent(HouseManageRoomDetialActivity.this, HouseManageRoomEditDetialActivity.class)
                    .putExtra("roomDetialBean", roomDetialBean));
        } else if (v == roomDetialTuji) {
            // The gallery needs loaded detail. A tap before the fetch returns, or on a detail
            // without a room basic part, does nothing.
            if (roomDetialBean == null){
                return;
            }
            Room roomBasic = roomDetialBean.getRoomBasic();
            if (roomBasic == null){
                return;
            }
            // With a TAG, the gallery opens only if the room image list or the public image list
            // is non-empty; otherwise a toast appears. For example, TAG set with 0 room images and
            // 2 public images opens it. Without a TAG the gallery opens either way.
            if (!TextUtils.isEmpty(TAG)) {
                if ((roomBasic.getRoomImageList() != null && roomBasic.getRoomImageList().size() > 0)
                        || (roomBasic.getRoomPublicImageList() != null && roomBasic.getRoomPublicImageList().size() > 0)
                        ) {
                    startActivity(new Intent(HouseManageRoomDetialActivity.this, TujiActivity.class)
                            .putExtra("roomDetialBean", roomDetialBean).putExtra("isSelect", isSelect).putExtra("TAG", TAG));
                } else {
                    showCustomToast("暂无图片");
                }
            } else {
                if ((roomBasic.getRoomImageList() != null && roomBasic.getRoomImageList().size() > 0)
                        || (roomBasic.getRoomPublicImageList() != null && roomBasic.getRoomPublicImageList().size() > 0)) {
                    startActivity(new Intent(HouseManageRoomDetialActivity.this, TujiActivity.class)
                            .putExtra("roomDetialBean", roomDetialBean).putExtra("isSelect", isSelect).putExtra("TAG", TAG));
                } else {
                    startActivity(new Intent(HouseManageRoomDetialActivity.this, TujiActivity.class)
                            .putExtra("roomDetialBean", roomDetialBean).putExtra("isSelect", isSelect).putExtra("TAG", TAG));
                }
            }
        }
    }

    // 设置界面
    private void setViews() {
        // Returns without change while roomDetialBean is null.
        if (roomDetialBean != null) {
            roomBasic = roomDetialBean.getRoomBasic();
            // 固定资产
            fixedAssetsList.clear();
            if (roomDetialBean.getFixedAssetsList() != null) {
                fixedAssetsList.addAll(roomDetialBean.getFixedAssetsList());
            }
            adapter.notifyDataSetChanged();
            bedList.clear();
            if (roomDetialBean.getBedList() != null) {
                bedList.addAll(roomDetialBean.getBedList());
            }
            bedAdapter.notifyDataSetChanged();
            devInfoList = roomDetialBean.getDevInfoList();
            if (roomBasic != null) {
                // Text views are overwritten only when the new value is non-empty, so an empty
                // value keeps whatever the view showed before.
                if (!TextUtils.isEmpty(roomBasic.getRoomNum())) {
                    roomDetialNum.setText(roomBasic.getRoomNum());
                }
                // The room type name is used only when spaceType and type are both 1; otherwise
                // the space type name is used. For example, spaceType 1 with type 2 shows
                // getSpaceTypeName().
                if (roomBasic.getSpaceType() == 1 && roomBasic.getType() == 1) {
                    if (!TextUtils.isEmpty(roomBasic.getRoomTypeName())) {
                        roomDetialType.setText(roomBasic.getRoomTypeName());
                    }
                } else {
                    if (!TextUtils.isEmpty(roomBasic.getSpaceTypeName())) {
                        roomDetialType.setText(roomBasic.getSpaceTypeName()); // 类型名称
                    }
                }

                if (!TextUtils.isEmpty(roomBasic.getRoomTypeName())) {
                    roomUseFor.setText(roomBasic.getRoomTypeName()); // 房间功能类型名称
                }

                // The air conditioning icon shows only for ifAir equal to 1; any other value hides
                // it.
                if (roomBasic.getIfAir() == 1) {
                    roomDetialBasicKongtiaoIcon.setVisibility(View.VISIBLE);
                } else {
                    roomDetialBasicKongtiaoIcon.setVisibility(View.GONE);
                }
                // These three are written without checks. For example, a feeScale of 1200 gives
                // "1200元/学期" and an area of 20 gives "20㎡".
                roomFee.setText(roomBasic.getFeeScale() + "元/学期");
                roomDetialWAndH.setText(roomBasic.getRatio() + "");
                roomDetialArea.setText(roomBasic.getArea() + "㎡");
                if (!TextUtils.isEmpty(roomBasic.getDoorPosition())) {
                    roomDoorDirection.setText(roomBasic.getDoorPosition());
                }
                if (!TextUtils.isEmpty(roomBasic.getWindowPosition())) {
                    roomWindowDirection.setText(roomBasic.getWindowPosition());
                }
                if (!TextUtils.isEmpty(roomBasic.getElectricity())) {
                    roomDetialElectricNum.setText(roomBasic.getElectricity());
                }
                if (!TextUtils.isEmpty(roomBasic.getWater())) {
                    roomDetialWaterNum.setText(roomBasic.getWater());
                }
                // The gallery count sums both image lists and skips null ones. For example, 3 room
                // images and 2 public images give "图集(5)".
                int tuji = 0;
                if (roomBasic.getRoomImageList() != null && roomBasic.getRoomImageList().size() > 0) {
                    tuji += roomBasic.getRoomImageList().size();
                }
                if (roomBasic.getRoomPublicImageList() != null && roomBasic.getRoomPublicImageList().size() > 0) {
                    tuji += roomBasic.getRoomPublicImageList().size();
                }
                roomDetialTuji.setText("图集(" + tuji + ")");

                // Unlike the checks above this tests only for null, so an empty code string does
                // clear the view.
                if (roomBasic.getRoomAllNum() != null) {
                    roomDetialBasicCode.setText(roomBasic.getRoomAllNum());
                }
                // The change block shows only when an update time exists. Inside it, the phone is
                // set only when non-empty.
                if (!TextUtils.isEmpty(roomBasic.getUpdateTime())) {
                    changeTimeLayout.setVisibility(View.VISIBLE);
                    layoutChangeTime.setText(roomBasic.getUpdateTime());
                    if (!TextUtils.isEmpty(roomBasic.getUpdateUserPhone())) {
                        layoutChangePhone.setText(roomBasic.getUpdateUserPhone());
                    }
                } else {
                    changeTimeLayout.setVisibility(View.GONE);
                }
            }

            // For example, 3 assets give "(3)". With none, the list header row is hidden as well.
            floorAddRoomFixedAssets.setText("(" + fixedAssetsList.size() + ")");
            if (fixedAssetsList.size() == 0) {
                floorAddRoomFixedAssetsTitle.setVisibility(View.GONE);
            } else {
                floorAddRoomFixedAssetsTitle.setVisibility(View.VISIBLE);
            }
            // The bed count uses the same format, e.g. 4 beds give "(4)".
            floorAddRoomBedCount.setText("(" + bedList.size() + ")");
        }
    }

    // 获取房间详情
    private void getRoomDetial(String roomId) {
        // The parameter shadows the roomId field. An empty id toasts and returns before any
        // progress is shown.
        if (TextUtils.isEmpty(roomId)) {
            showCustomToast("roomid为空");
            return;
        }
        // The success path, the JSON error path and onFailure each call stopProcess to end this
        // progress display.
        showProcess();
        String url = Config.GET_ROOM_DETIAL_BY_ID;
        RequestParams params = HttpTools.getRequestParams();
        // Reads user id and token id from AppConstants.TOKENINFO, which must already be set, and
        // sends them as query parameters with the room id.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("roomId", roomId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                url, params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String result = responseInfo.result.toString();
                        try {
                            JSONObject jsonResult = new JSONObject(result);
                            // Success needs code 200 and a body. For example,
                            // {"code":500,"message":"x"} toasts "500 : x", and a reply with no
                            // code toasts the generic retry message.
                            if (jsonResult.has("code") && jsonResult.optInt("code") == 200) {
                                if (jsonResult.has("body")) {
                                    JSONObject jsonObject = jsonResult.getJSONObject("body");
                                    // The body object is turned back into a string for JSONBuilder
                                    // to map onto RoomDetialBean. A null result toasts instead of
                                    // touching the screen.
                                    RoomDetialBean bean = JSONBuilder.getBuilder().jsonToObject(jsonObject.toString(), RoomDetialBean.class);
                                    if (bean != null) {
                                        roomDetialBean = bean;
                                        setViews();
                                    } else {
                                        showCustomToast("没有更多数据了");
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else if (jsonResult.has("code") && jsonResult.has("message")) {
                                showCustomToast(jsonResult.optInt("code") + " : " + jsonResult.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            // On malformed JSON the progress is stopped and the trace printed, but
                            // no toast is shown.
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {// 请求失败
                        // Network failure leaves any previously shown detail in place and only
                        // shows a toast.
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key sends the notification. Returning super's result keeps the normal key
        // handling, which for back closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ObserverManager.getInstance().notifyObserver("\u89c2\u5bdf\u8005\u8bf7\u5237\u65b0\u4fe1\u606f");
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Adapter for the bed grid. It keeps the list reference passed to its constructor, not a copy,
     * so it sees every later change to bedList.
     */
    class GridVeiwAdapter extends BaseAdapter{
        private List<BedList> bedListBeen;
        private Context context;

        public GridVeiwAdapter(Context context, List<BedList> bedListBeen) {
            this.context = context;
            this.bedListBeen = bedListBeen;
        }

        @Override
        public int getCount() {
            // A null list reports zero cells.
            if (bedListBeen != null) {
                return bedListBeen.size();
            }
            return 0;
        }

        @Override
        public BedList getItem(int position) {
            // Returns null for an empty list, and getView then leaves the cell unfilled. For a
            // non-empty list, position must be in range.
            if (bedListBeen != null && bedListBeen.size() > 0) {
                return bedListBeen.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if (convertView == null) {
                // Inflated with a null parent, so the cell's root layout parameters are not taken
                // from the grid. The new ViewHolder binds the cell's views and is kept in the tag
                // for reuse.
                view = LayoutInflater.from(context).inflate(R.layout.room_detial_item_gridview_item, null);
                view.setTag(new ViewHolder(view));
            } else {
                view = convertView;
            }
            BedList item = getItem(position);
            ViewHolder holder = (ViewHolder) view.getTag();
            // Cells are recycled, so each branch sets the visibility of the panels it uses. The
            // occupied branch also writes "" for missing values so a previous student's data does
            // not remain.
            if (item != null) {
                if (item.getIfAlreadyUse() == 1) { // 1是有人住了
                    holder.roomEmptyLayout.setVisibility(View.GONE); // 空床位布局隐藏
                    holder.stuCanNotOperLayout.setVisibility(View.GONE); // 学生无权限
                    holder.roomUserLayout.setVisibility(View.VISIBLE); // 学生信息可展示
                    // Both badges are hidden first and shown below only when the student matches.
                    holder.stuNew.setVisibility(View.GONE);
                    holder.stuYuke.setVisibility(View.GONE);
                    BedStudent bedStudent = item.getBedStudent();
                    if (bedStudent != null) {
                        // A value of 0 puts the no-permission panel in place of the student panel,
                        // although the student fields are still filled underneath.
                        if (bedStudent.getIfBelongToFacultyManager() == 0) { // （若不是，住房状态可见，不能查看学生信息）
                            holder.stuCanNotOperLayout.setVisibility(View.VISIBLE);
                            holder.roomUserLayout.setVisibility(View.GONE);
                        }
                        OrganStudentBean organStudentBean = bedStudent.getOrganStudentBean();
                        if (organStudentBean != null) {
                            // The portrait is loaded through ImageLoader with App's portrait
                            // display options, only when the url is non-empty.
                            if (!TextUtils.isEmpty(organStudentBean.getImageUrl())) {
                                ImageLoader.getInstance().displayImage(organStudentBean.getImageUrl(),
                                        holder.roomUserIcon, App.getPortraitImageLoaderDisplayOpition());
                            }
                            if (!TextUtils.isEmpty(organStudentBean.getName())) {
                                holder.roomUserName.setText(organStudentBean.getName());
                            } else {
                                holder.roomUserName.setText("");
                            }
                            if (!TextUtils.isEmpty(organStudentBean.getTelephone())) {
                                holder.roomUserPhone.setText(organStudentBean.getTelephone());
                            } else {
                                holder.roomUserPhone.setText("");
                            }
                            if (!TextUtils.isEmpty(organStudentBean.getStudentNo())) {
                                holder.roomUserNum.setText(organStudentBean.getStudentNo());
                            } else {
                                holder.roomUserNum.setText("");
                            }
                            if (organStudentBean.getOrganization() != null &&
                                    !TextUtils.isEmpty(organStudentBean.getOrganization().getName())) {
                                holder.roomUserCollege.setText(organStudentBean.getOrganization().getName());
                            } else {
                                holder.roomUserCollege.setText("");
                            }
                            if (!TextUtils.isEmpty(organStudentBean.getProgram())) {
                                holder.roomUserMajor.setText(organStudentBean.getProgram());
                            } else {
                                holder.roomUserMajor.setText("");
                            }

                            // "1" selects the female icon and "0" the male icon; any other value
                            // leaves the icon as it was.
                            if ("1".equals(organStudentBean.getSex())) {
                                holder.roomUserSex.setImageResource(R.drawable.sexfemale);
                            } else if ("0".equals(organStudentBean.getSex())) {
                                holder.roomUserSex.setImageResource(R.drawable.sexmale);
                            }
                            // Compares the first four characters of TimeUtils.getDateString() with
                            // gradeName, and a match shows the stuNew badge. The date string must
                            // have at least four characters.
                            String year = TimeUtils.getDateString().substring(0, 4);
                            if (!TextUtils.isEmpty(organStudentBean.getGradeName()) && organStudentBean.getGradeName().equals(year)) {
                                holder.stuNew.setVisibility(View.VISIBLE);
                            }
                            if (!TextUtils.isEmpty(organStudentBean.getType()) && organStudentBean.getType().equals("4")) { // 预客
                                holder.stuYuke.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // The label joins the bed kind and its position. For example, upAndDown 2 with
                    // position 2 gives "下铺 靠窗", and position 1 adds nothing. An unknown kind with
                    // position 3 gives " 靠门" with a leading space.
                    String indexStr = "";
                    //                (1.上铺 2.下铺 3.单床 4.组合床)
                    if (item.getUpAndDown() == 1) {
                        indexStr = "上铺";
                    } else if (item.getUpAndDown() == 2) {
                        indexStr = "下铺";
                    } else if (item.getUpAndDown() == 3) {
                        indexStr = "单床";
                    } else if (item.getUpAndDown() == 4) {
                        indexStr = "组合床";
                    }
                    if (item.getPosition() == 1) {
                        indexStr += "";
                    } else if (item.getPosition() == 2) {
                        indexStr += " 靠窗";
                    } else if (item.getPosition() == 3) {
                        indexStr += " 靠门";
                    }
                    // An empty label, meaning an unknown kind with position 1 or an unknown
                    // position, leaves the previous text in place.
                    if (!TextUtils.isEmpty(indexStr)) {
                        holder.roomUserUpDown.setText(indexStr);
                    }
                } else {
                    // For an empty bed the empty panel replaces the student panel, and the same
                    // label is built into roomItemGridviewTv instead.
                    holder.roomEmptyLayout.setVisibility(View.VISIBLE);
                    holder.roomUserLayout.setVisibility(View.GONE);
                    String indexStr = "";
                    //                (1.上铺 2.下铺 3.单床 4.组合床)
                    if (item.getUpAndDown() == 1) {
                        indexStr = "上铺";
                    } else if (item.getUpAndDown() == 2) {
                        indexStr = "下铺";
                    } else if (item.getUpAndDown() == 3) {
                        indexStr = "单床";
                    } else if (item.getUpAndDown() == 4) {
                        indexStr = "组合床";
                    }
                    if (item.getPosition() == 1) {
                        indexStr += "";
                    } else if (item.getPosition() == 2) {
                        indexStr += " 靠窗";
                    } else if (item.getPosition() == 3) {
                        indexStr += " 靠门";
                    }
                    if (!TextUtils.isEmpty(indexStr)) {
                        holder.roomItemGridviewTv.setText(indexStr);
                    }
                }
                // The bed number goes to roomTips in both states, only when non-empty.
                if (!TextUtils.isEmpty(item.getBedNum())) {
                    holder.roomTips.setText(item.getBedNum());
                }
            }
            return view;
        }

        /**
         * Its fields are filled by the generated binder when the constructor calls
         * ButterKnife.bind with the cell view.
         */
        class ViewHolder {
            @Bind(R.id.room_item_gridview_img)
            ImageView roomItemGridviewImg;
            @Bind(R.id.room_item_gridview_tv)
            TextView roomItemGridviewTv;
            @Bind(R.id.room_empty_layout)
            RelativeLayout roomEmptyLayout;
            @Bind(R.id.stu_can_not_oper_layout)
            RelativeLayout stuCanNotOperLayout;
            @Bind(R.id.room_user_icon)
            ImageView roomUserIcon;
            @Bind(R.id.room_user_icon_tip)
            TextView roomUserIconTip;
            @Bind(R.id.room_user_name)
            TextView roomUserName;
            @Bind(R.id.room_user_sex)
            ImageView roomUserSex;
            @Bind(R.id.room_user_num_img)
            ImageView roomUserNumImg;
            @Bind(R.id.stu_yuke)
            TextView stuYuke;
            @Bind(R.id.stu_new)
            TextView stuNew;
            @Bind(R.id.room_user_num)
            TextView roomUserNum;
            @Bind(R.id.room_user_num_layout)
            LinearLayout roomUserNumLayout;
            @Bind(R.id.room_user_phone_img)
            ImageView roomUserPhoneImg;
            @Bind(R.id.room_user_phone)
            TextView roomUserPhone;
            @Bind(R.id.room_user_phone_layout)
            LinearLayout roomUserPhoneLayout;
            @Bind(R.id.room_user_college_img)
            ImageView roomUserCollegeImg;
            @Bind(R.id.room_user_college)
            TextView roomUserCollege;
            @Bind(R.id.room_user_college_layout)
            LinearLayout roomUserCollegeLayout;
            @Bind(R.id.room_user_major_img)
            ImageView roomUserMajorImg;
            @Bind(R.id.room_user_major)
            TextView roomUserMajor;
            @Bind(R.id.room_user_major_layout)
            LinearLayout roomUserMajorLayout;
            @Bind(R.id.room_user_up_down)
            TextView roomUserUpDown;
            @Bind(R.id.room_user_layout)
            RelativeLayout roomUserLayout;
            @Bind(R.id.room_tips)
            TextView roomTips;
            @Bind(R.id.room_gv_layout)
            RelativeLayout roomGvLayout;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
    /**
     * Looks up the three row views once and registers itself as the row's tag, so the fixed assets
     * adapter can read it back on reuse.
     */
    class AssetsHolder {
        public AssetsHolder(View view) {
            assets_name = (TextView) view.findViewById(R.id.assets_name);
            assets_num = (TextView) view.findViewById(R.id.assets_num);
            assets_fee = (TextView) view.findViewById(R.id.assets_fee);
            view.setTag(this);
        }

        TextView assets_name;
        TextView assets_num;
        TextView assets_fee;
    }

}
