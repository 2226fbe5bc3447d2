/*
 * Shows one room's details and its resident list for a premises owner, and lets the user add
 * residents, delete them and make one the householder. onCreate takes the room from a Room extra
 * or a roomId string. getRoomDetail fetches the room, fills the header views through setViews and
 * then calls getPeopleData, which refills roomStaffList; FamilyListAdapter reads that same list.
 * Delete and set-householder requests call onRefresh on success, which fetches the list again.
 * Adding goes through RoomStaffSearchListActivity, and the list reloads when that screen returns
 * RESULT_OK.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.bean.RoomDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageNengHaoDetial;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.TujiActivity;
import com.brabeno.app.activity.CollegeApartment.view.ObserverManager;
import com.brabeno.app.activity.CollegeProperty.model.RoomStaff;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrgMemberLookupVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 场所主管人 房间详情 Activity
 */
public class PremisesOwnerRoomDetailActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.layout_change_phone)
    TextView layoutChangePhone;
    @Bind(R.id.layout_change_time)
    TextView layoutChangeTime;
    @Bind(R.id.change_time_layout)
    LinearLayout changeTimeLayout;
    @Bind(R.id.room_detial_num)
    TextView roomDetialNum;
    @Bind(R.id.room_detial_type)
    TextView roomDetialType;
    @Bind(R.id.room_model)
    TextView roomModel;
    @Bind(R.id.room_detial_area)
    TextView roomDetialArea;
    @Bind(R.id.room_detial_w_and_h)
    TextView roomDetialWAndH;
    @Bind(R.id.room_door_direction)
    TextView roomDoorDirection;
    @Bind(R.id.room_window_direction)
    TextView roomWindowDirection;
    @Bind(R.id.room_detial_electric_num)
    TextView roomDetialElectricNum;
    @Bind(R.id.room_detial_water_num)
    TextView roomDetialWaterNum;
    @Bind(R.id.room_detial_tuji)
    TextView roomDetialTuji;
    @Bind(R.id.room_detial_nenghao_query)
    TextView roomDetialNenghaoQuery;
    @Bind(R.id.room_detial_basic_layout)
    LinearLayout roomDetialBasicLayout;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    /**
     * Holds the last successful room-detail response. It stays null until getRoomDetail succeeds,
     * and the gallery click does nothing while it is null.
     */
    private RoomDetialBean roomDetialBean;
    private Room roomBasic;
    /**
     * The room key sent with every request. It comes from the "roomId" extra and is replaced by
     * the Room extra's id when that id is non-null.
     */
    private String roomId;
    @Bind(R.id.btn_add_item)
    TextView btnAddItem;
    /**
     * The Room from the "item" extra, or null when the screen was opened with only a roomId; it is
     * passed unchanged to the energy-query screen.
     */
    private Room roomsBean;
    /**
     * The request code for the add-member screen; onActivityResult compares against it before
     * reloading members.
     */
    private final int REQUEST_ADD_MEMBER = 5555;//添加成员

    /**
     * 家庭成员列表
     */
    private List<RoomStaff> roomStaffList = new ArrayList<>();
    /**
     * The adapter wraps the same roomStaffList instance, so getPeopleData changes that list in
     * place (clear, then addAll) and calls notifyDataSetChanged instead of creating a new adapter.
     */
    private FamilyListAdapter adapter;
    /**
     * The staff source id of the first entry of the last non-empty member list. An empty response
     * does not reset it, and it is only put on the add-member intent when non-empty.
     */
    private String hostEmpId = "";

    /**
     * A Room extra with a non-null id wins over the "roomId" string extra. If neither gives an id,
     * no request is made and the views keep their layout defaults.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premises_owner_room_detail);
        roomsBean = (Room) getIntent().getSerializableExtra("item");
        roomId = getIntent().getStringExtra("roomId");
        // initViews runs before any request is sent, so the bound views and the adapter exist by
        // the time a response callback writes to them.
        initViews();
        if (roomsBean != null && roomsBean.getId() != null) {
            roomId = roomsBean.getId();
            getRoomDetail(roomId);
        } else if (!TextUtils.isEmpty(roomId)) {
            getRoomDetail(roomId);
        }
    }

    /**
     * 初始化
     */
    private void initViews() {
        // Binding has to come first: every listView call below would otherwise act on a null
        // field.
        ButterKnife.bind(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadNotShow();
        // Pull-to-refresh calls back into onRefresh on this activity.
        listView.setXListViewListener(this);
        adapter = new FamilyListAdapter(context, roomStaffList);
        listView.setAdapter(adapter);


        // 创建菜单
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Each row gets exactly one red delete action, which is why the click listener below
            // only handles index 0.
            @Override
            public void create(SwipeMenu menu) {
                // 创建第一左滑个item
                SwipeMenuItem item = new SwipeMenuItem(context);
                item.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // set item width
                item.setWidth(dp2px(90));
                // set item title
                item.setTitle("删除");
                // set item title fontsize
                item.setTitleSize(14);
                // set item title font color
                item.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(item);
            }
        };

        // set creator
        listView.setMenuCreator(creator);

        // listener item click event
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // position indexes roomStaffList directly, in the same order the adapter shows it.
                final RoomStaff RoomStaff = roomStaffList.get(position);
                switch (index) {
                    case 0:
                        // The householder (getHouseholder() == 1) can be deleted only when it is
                        // the sole resident. For example, with 3 residents, swiping the
                        // householder only shows a toast; with just the householder left, the
                        // confirm dialog opens.
                        if (RoomStaff.getHouseholder() == 1 && roomStaffList.size() > 1) {
                            showCustomToast("删除户主前，请先删除其他人员");
                        } else {
                            CustomDialog(context, "提示", "是否删除该人员？", 0);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Confirming sends the delete for this row's staff id and the
                                    // screen's roomId. The dialog closes at once while the request
                                    // is still running.
                                    doDelete(RoomStaff.getId(), roomId);
                                    dialog.dismiss();
                                }
                            });
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }
                        break;
                }
            }

        });
    }

    /**
     * Runs on pull-to-refresh and after a successful delete or set-householder. Offline, it only
     * shows a toast and the list stays as it is.
     */
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getPeopleData(roomId);
        } else {
            showCustomToast("当前无可用网络");
        }
        // stopRefresh is called straight away, before the asynchronous member fetch returns, so
        // the pull header closes even while the progress indicator is still showing.
        listView.stopRefresh();
    }

    /**
     * Nothing is paged here, so a load-more request just ends its loading state.
     */
    @Override
    public void onLoadMore() {
        listView.stopLoadMore();
    }

    /**
     * 通过房间id获取详情
     *
     * @param roomId
     */
    private void getRoomDetail(String roomId) {
        // onCreate only checks the Room extra's id for null, so an empty id from that extra ends
        // here with a toast.
        if (TextUtils.isEmpty(roomId)) {
            showCustomToast("roomid为空");
            return;
        }
        // Every path of the callback below, including a JSON error and a failed request, calls
        // stopProcess to match this call.
        showProcess();
        String url = Config.GET_ROOM_DETIAL_BY_ID;
        RequestParams params = HttpTools.getRequestParams();
        // Each request in this activity sends userId and tokenId from the global
        // AppConstants.TOKENINFO along with the roomId.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("roomId", roomId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String s = responseInfo.result.toString();
                            JSONObject result = new JSONObject(s);
                            // Processing continues only for code 200 with a body. A 200 with no
                            // body, or a body that maps to null, shows the "no more data" toast.
                            // Any other reply shows "code : message" when both keys exist, and a
                            // generic failure toast otherwise.
                            if (result.has("code") && result.optInt("code") == 200) {
                                if (result.has("body")) {
                                    JSONObject body = result.getJSONObject("body");
                                    RoomDetialBean roomDetialBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), RoomDetialBean.class);
                                    if (roomDetialBean != null) {
                                        // The result is stored on the activity field, which the
                                        // local variable shadows, so that setViews and the gallery
                                        // click can read it.
                                        PremisesOwnerRoomDetailActivity.this.roomDetialBean = roomDetialBean;
                                        setViews();
                                        // Members are loaded only after the room detail succeeds.
                                        // getPeopleData first calls stopProcess and then shows its
                                        // own progress, so the stopProcess after this block can
                                        // close the member request's indicator early.
                                        getPeopleData(roomId);//加载成员列表
                                    } else {
                                        showCustomToast("没有更多数据了");
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else if (result.has("code") && result.has("message")) {
                                showCustomToast(result.optInt("code") + " : " + result.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            // A malformed body only hides the progress and logs the error; no
                            // toast is shown.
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
     * 显示房间信息
     */
    private void setViews() {
        // Each text view is written only when its value is non-empty, so a missing value leaves
        // the layout's default text in place.
        if (roomDetialBean != null) {
            roomBasic = roomDetialBean.getRoomBasic();
            if (roomBasic != null) {
                if (!TextUtils.isEmpty(roomBasic.getRoomNum())) {
                    roomDetialNum.setText(roomBasic.getRoomNum());
                }
                // The type label uses the room type name only when both spaceType and type are 1;
                // any other combination uses the space type name.
                if (roomBasic.getSpaceType() == 1 && roomBasic.getType() == 1) {//roomType
                    if (!TextUtils.isEmpty(roomBasic.getRoomTypeName())) {
                        roomDetialType.setText(roomBasic.getRoomTypeName());
                    }
                } else {
                    if (!TextUtils.isEmpty(roomBasic.getSpaceTypeName())) {
                        roomDetialType.setText(roomBasic.getSpaceTypeName());
                    }
                }

                if (!TextUtils.isEmpty(roomBasic.getRoomProperty())) {
                    roomModel.setText(roomBasic.getRoomProperty());
                }
                roomDetialWAndH.setText(roomBasic.getRatio()+"");
                // Area is written without a check and followed by the unit; for example, an area
                // of 25.5 shows as "25.5㎡".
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
                int roomImagesize = 0;
                int PublicImagesize = 0;
                int imagesize = 0;
                // The gallery count adds the private and public image lists and counts a null list
                // as 0. For example, 3 room images and 2 public images give the label "房间图集(5)".
                if (roomBasic.getRoomImageList() != null && roomBasic.getRoomImageList().size() > 0) {
                    roomImagesize = roomBasic.getRoomImageList().size();
                }
                if (roomBasic.getRoomPublicImageList() != null && roomBasic.getRoomPublicImageList().size() > 0) {
                    PublicImagesize = roomBasic.getRoomPublicImageList().size();
                }
                imagesize = roomImagesize + PublicImagesize;
                roomDetialTuji.setText("房间图集(" + imagesize + ")");

                // The update row appears only when an update time exists; the phone inside it is
                // written only if that value is also present.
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
        }
    }

    /**
     * One handler serves all four clickable views; it branches on the id of the view that was
     * tapped.
     */
    @OnClick({R.id.left_button, R.id.room_detial_tuji, R.id.room_detial_nenghao_query,R.id.btn_add_item})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                // Observers registered with ObserverManager are told to refresh before this screen
                // closes.
                ObserverManager.getInstance().notifyObserver("观察者请刷新信息");
                finish();
                break;
            case R.id.room_detial_tuji:
                // Nothing happens until the room detail has loaded. After that, TujiActivity opens
                // with the whole roomDetialBean and TAG, except when TAG is non-empty and both
                // image lists are empty or null; in that case a "no images" toast is shown
                // instead.
                if (roomDetialBean != null && roomDetialBean.getRoomBasic() != null) {
                    Room roomBasic=roomDetialBean.getRoomBasic();
                    if (!TextUtils.isEmpty(TAG)) {
                        if ((roomBasic != null && roomBasic.getRoomImageList() != null && roomBasic.getRoomImageList().size() > 0) ||
                                (roomBasic != null && roomBasic.getRoomPublicImageList() != null && roomBasic.getRoomPublicImageList().size() > 0)) {
                            startActivity(new Intent(context, TujiActivity.class).putExtra("roomDetialBean", roomDetialBean).putExtra("TAG", TAG));
                        } else {
                            showCustomToast("暂无图片");
                        }
                    } else {
                        if ((roomBasic != null && roomBasic.getRoomImageList() != null && roomBasic.getRoomImageList().size() > 0) ||
                                (roomBasic != null && roomBasic.getRoomPublicImageList() != null && roomBasic.getRoomPublicImageList().size() > 0)) {
                            startActivity(new Intent(context, TujiActivity.class).putExtra("roomDetialBean", roomDetialBean).putExtra("TAG", TAG));
                        }else {
                            startActivity(new Intent(context, TujiActivity.class).putExtra("roomDetialBean", roomDetialBean).putExtra("TAG", TAG));
                        }
                    }
                }
                break;
            case R.id.room_detial_nenghao_query:
                // roomsBean is null when the screen was opened with only a roomId string, and it
                // is passed on as it is.
                startActivity(new Intent(context, HouseManageNengHaoDetial.class)
                        .putExtra("roomsBean", roomsBean));
                break;
            case R.id.btn_add_item:
                // The search screen receives the roomId, plus hostEmpId once a non-empty member
                // list has loaded. Its result comes back through onActivityResult with
                // REQUEST_ADD_MEMBER.
                Intent intent=new Intent(context,RoomStaffSearchListActivity.class);
                intent.putExtra("roomId",roomId);
                if (!TextUtils.isEmpty(hostEmpId)) {
                    intent.putExtra("hostEmpId",hostEmpId);
                }
                startActivityForResult(intent,REQUEST_ADD_MEMBER);
                break;
            default:
                break;
        }
    }


    /**
     * 查询家庭成员
     */
    private void getPeopleData(String roomId) {
        // This clears any progress left by getRoomDetail before the method shows its own. Offline,
        // it only shows a toast and the current list stays.
        stopProcess();
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("roomId", roomId);
            http.send(HttpRequest.HttpMethod.GET, Config.STAFF_HOUSE_MANAGE_GET,
                    params, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String json = responseInfo.result.toString();
                            try {
                                JSONObject result = new JSONObject(json);
                                // Only the code is checked here. A 200 reply whose "body" is
                                // missing or is not an array makes getJSONArray throw
                                // JSONException, which is caught below.
                                if (result.optInt("code") == 200) {
                                    JSONArray array = result.getJSONArray("body");
                                    List<RoomStaff> roomStaffListTemp = JSONBuilder.getBuilder().jsonToObjects(array.toString(), RoomStaff.class);
                                    stopProcess();
                                    // The list is cleared before the size check, so an empty or
                                    // null response also empties the list on screen.
                                    roomStaffList.clear();
                                    if (roomStaffListTemp != null && roomStaffListTemp.size() > 0) {
                                        // The button text depends on whether anyone already lives
                                        // in the room: "add resident" when members exist, "add
                                        // householder" when there are none.
                                        btnAddItem.setText("添加入住人员");
                                        roomStaffList.addAll(roomStaffListTemp);
                                        RoomStaff roomStaff = roomStaffListTemp.get(0);
                                        // hostEmpId is taken from whichever entry the server lists
                                        // first.
                                        hostEmpId=roomStaff.getStaffSourceId();
                                    }else{
                                        btnAddItem.setText("添加户主");
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    stopProcess();
                                    showCustomToast(result.optInt("code") + " " + result.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("获取数据失败,稍后请重试");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }


    /**
     * 家庭成员列表适配器
     */
    class FamilyListAdapter extends BaseAdapter {
        /**
         * This is the same list object the activity fills, so getCount always reflects its current
         * size.
         */
        private List<RoomStaff> list;
        private Context context;
        private LayoutInflater inflater = null;

        public FamilyListAdapter(Context context, List<RoomStaff> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the code here never uses row ids.
            return 0;
        }

        /**
         * Caches one row's child views; it is stored as the row's tag so that a recycled row skips
         * the findViewById calls.
         */
        class ViewHolder {
            public ImageView userIcon;
            public TextView familyType;
            public TextView name;
            public TextView sex;
            public TextView relationship;
            public TextView peoples;
            public TextView natives;
            public TextView phone;
            public LinearLayout phoneCallBtn;
            public TextView idcard;
            public LinearLayout empNoLayout;
            public TextView empNoTitle;
            public TextView empNo;
            public LinearLayout depLayout;
            public TextView depTitle;
            public TextView dep;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new holder is made on every call but is replaced by the tagged one when
            // convertView is recycled.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.employee_family_list_item, parent, false);
                holder.userIcon = (ImageView) convertView.findViewById(R.id.user_icon);
                holder.familyType = (TextView) convertView.findViewById(R.id.family_type);
                holder.name = (TextView) convertView.findViewById(R.id.family_name);
                holder.sex = (TextView) convertView.findViewById(R.id.sex);
                holder.relationship = (TextView) convertView.findViewById(R.id.relationship);
                holder.peoples = (TextView) convertView.findViewById(R.id.peoples);
                holder.natives = (TextView) convertView.findViewById(R.id.natives);
                holder.phone = (TextView) convertView.findViewById(R.id.phone);
                holder.phoneCallBtn = (LinearLayout) convertView.findViewById(R.id.call_phone);
                holder.idcard = (TextView) convertView.findViewById(R.id.id_card);
                holder.empNoLayout = (LinearLayout) convertView.findViewById(R.id.emp_no_layout);
                holder.empNoTitle = (TextView) convertView.findViewById(R.id.emp_no_title);
                holder.empNo = (TextView) convertView.findViewById(R.id.emp_no);
                holder.depLayout = (LinearLayout) convertView.findViewById(R.id.dep_layout);
                holder.depTitle = (TextView) convertView.findViewById(R.id.dep_title);
                holder.dep = (TextView) convertView.findViewById(R.id.dep);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final RoomStaff roomStaff = list.get(position);
            // A row is filled only when both the entry and its staffInfo exist; otherwise the view
            // is returned with whatever it already shows.
            if (roomStaff != null && roomStaff.getStaffInfo() != null) {
                final OrgMemberLookupVo staffInfo=roomStaff.getStaffInfo();
                if (staffInfo != null && !TextUtils.isEmpty(staffInfo.getImageUrl())) {
                    ImageLoader.getInstance().displayImage(staffInfo.getImageUrl(),
                            holder.userIcon, App.getPortraitImageLoaderDisplayOpition());
                } else {
                    holder.userIcon.setImageResource(R.drawable.home_button_info_normal);
                }

                holder.name.setText(staffInfo.getName());
                // Sex must be a numeric string or Integer.valueOf throws. "0" shows 男, "1" shows
                // 女, and any other number or an empty value clears the text.
                if (!TextUtils.isEmpty(roomStaff.getSex())) {
                    if (Integer.valueOf(roomStaff.getSex()) == 0) {
                        holder.sex.setText("男");
                    } else if(Integer.valueOf(roomStaff.getSex()) == 1){
                        holder.sex.setText("女");
                    }else{
                        holder.sex.setText("");
                    }
                }else{
                    holder.sex.setText("");
                }
                holder.relationship.setText(roomStaff.getRelation());
                holder.peoples.setText(staffInfo.getPeoples());
                holder.natives.setText(staffInfo.getNativePlace());
                // Both branches set the phone text, the call button's visibility and its listener,
                // so a recycled row never keeps another member's number or call action.
                if (!TextUtils.isEmpty(staffInfo.getPhone())) {
                    holder.phone.setText(staffInfo.getPhone());
                    holder.phoneCallBtn.setVisibility(View.VISIBLE);
                    holder.phoneCallBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialTelephone(staffInfo.getPhone());
                        }
                    });
                } else {
                    holder.phone.setText("");
                    holder.phoneCallBtn.setVisibility(View.GONE);
                    holder.phoneCallBtn.setOnClickListener(null);

                }
                // The employee-number and department rows are hidden first and shown again only
                // for staffType 2. This resets recycled rows.
                holder.empNoLayout.setVisibility(View.GONE);//入住人员才显示
                holder.depLayout.setVisibility(View.GONE);//入住人员才显示

                // The householder's label has no click action. Every other member's label sends
                // setHouseHolder for that member's id.
                if (roomStaff.getHouseholder()==1) {
                    holder.familyType.setText("户主");
                    holder.familyType.setOnClickListener(null);
                }else {
                    holder.familyType.setText("设为户主");
                    holder.familyType.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setHouseHolder(roomStaff.getId(),roomId);
                        }
                    });
                }
                holder.familyType.setBackgroundColor(Color.parseColor("#eef6ff"));
                // staffType 1 keeps the employee rows hidden, and so does any value other than 1
                // or 2.
                int staffType = roomStaff.getStaffType();
                if (staffType == 1) {//1：游客，游客啥都不显示
                } else if (staffType == 2) {//2：员工能够显示出来工号信息
                    holder.empNoLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(staffInfo.getEmployeeNo())) {
                        holder.empNo.setText(staffInfo.getEmployeeNo());
                    }else{
                        holder.empNo.setText("");
                    }
                    holder.depLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(staffInfo.getOrgName())) {
                        holder.dep.setText(staffInfo.getOrgName());
                    }else{
                        holder.dep.setText("");
                    }
                }

                // The ID number is always set or cleared, so it is reset when a row is recycled.
                if (!TextUtils.isEmpty(staffInfo.getIdNumber())) {
                    holder.idcard.setText(staffInfo.getIdNumber());
                }else{
                    holder.idcard.setText("");
                }
            }
            return convertView;
        }
    }


    /**
     * 家庭成员删除
     *
     * @param id     成员
     * @param roomId
     */
    private void doDelete(String id, String roomId) {
        // Sends an HTTP DELETE with id and roomId as query parameters. On code 200 it calls
        // onRefresh, which reloads the list only when online.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);
        params.addQueryStringParameter("roomId", roomId);
        http.send(HttpRequest.HttpMethod.DELETE, Config.STAFF_HOUSE_MANAGE_DELETE, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Progress is stopped before parsing, so a reply that is not JSON only logs the
                // stack trace.
                stopProcess();
                Log.d("Info", "staff house member do delete***" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
                    if (jsonObject.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        onRefresh();
                    } else {
                        showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }

    /**
     * 设置户主
     * @param id
     * @param roomId
     */
    private void setHouseHolder(String id,String roomId) {
        // Follows the same steps as doDelete but POSTs to the set-householder endpoint, then
        // refreshes on code 200.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);
        params.addQueryStringParameter("roomId", roomId);
        http.send(HttpRequest.HttpMethod.POST, Config.STAFF_HOUSE_MANAGE_SET_HOST, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "staff house  set house holer  ***" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
                    if (jsonObject.optInt("code") == 200) {
                        showCustomToast("设置成功");
                        onRefresh();
                    } else {
                        showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a RESULT_OK return from the add-member screen reloads the members; a cancel or any
        // other request code leaves the list as it is.
        if (requestCode == REQUEST_ADD_MEMBER && resultCode == RESULT_OK) {
            getPeopleData(roomId);//加载成员列表
        }
    }
}
