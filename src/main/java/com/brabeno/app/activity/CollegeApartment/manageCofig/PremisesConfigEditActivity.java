/*
 * Lets the user choose which rooms of one building are selected and posts the chosen room ids to
 * the server. Floors come from the static list in PremisesConfigActivity. On every resume,
 * initTitle rebuilds a parallel pointsList of per-floor flags (a main flag plus one 0/1 flag per
 * left and right room) and seeds the updateRooms set, and initVeiws then attaches a fresh
 * MyAdapter. Group rows show floor counts with a floor checkbox, and each floor's single child row
 * holds two ListViews backed by ItemAdapter. Checkbox taps change pointsList and updateRooms on a
 * worker thread, and a delayed message 100 then refreshes the list and the count text.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.FloorPoints;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.FloorRoomCountList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.util.DisplayImg;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.CustomeExpandableListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Des:改变楼宇房间类型状态
 */
public class PremisesConfigEditActivity extends NormalActivity {
    /**
     * These views are assigned by ButterKnife.bind(this) in onCreate, so they are null before that
     * call.
     */
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;

    @Bind(R.id.house_res_listview)
    CustomeExpandableListView houseResListview;

    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.house_res_update_num)
    TextView houseResUpdateNum;
    @Bind(R.id.house_res_update)
    LinearLayout houseResUpdate;

    private String premisesName;
    private String premisesId;
    private MyAdapter adapter;
    /**
     * This is the list object held statically by PremisesConfigActivity, read when this activity
     * instance is constructed. Its indexes must line up one-to-one with pointsList.
     */
    private List<FloorRoomCountList> areaPremisesRoomCountLists = PremisesConfigActivity.areaPremisesRoomCountLists;
    /**
     * Holds one FloorPoints per floor at the same index as the floor list. The adapters read
     * checkbox state from these flags, not from the Room objects.
     */
    private List<FloorPoints> pointsList = new ArrayList<>();
    /**
     * Holds the rooms whose ids are sent on save. Because it is a set, the same Room object added
     * twice is stored once, and the count text shows its size.
     */
    private HashSet<Room> updateRooms = new HashSet<>();
    /**
     * onClick fills this with quoted, comma-joined room ids just before UpDatePremises runs. An
     * empty string produces an empty JSON array.
     */
    private String ids = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_res_premise_config_edit_layout);
        ButterKnife.bind(this);
        // Only the building name and id are read from the intent; the floor data comes from the
        // shared static list.
        premisesName = getIntent().getStringExtra("premisesName");
        premisesId = getIntent().getStringExtra("premisesId");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both methods run on every resume, so returning to this screen drops unsaved picks and
        // rebuilds the selection from the rooms' types.
        initTitle();
        initVeiws();
    }

    private void initTitle() {
        if (!TextUtils.isEmpty(premisesName)) {
            titleTxt.setText(premisesName);
        }
        // Clearing first keeps the indexes aligned, because pointsList must end with exactly one
        // entry per floor, added in floor order.
        updateRooms.clear();
        pointsList.clear();
        // When there are no floors, pointsList stays empty and the count text is left as it was.
        if (areaPremisesRoomCountLists.size() > 0) {
            for (int i = 0; i < areaPremisesRoomCountLists.size(); i++) {
                FloorPoints point = new FloorPoints();
                //设置一层楼的状态是否有点
                point.setMainState(0);
                // A floor with no detail bean still gets a FloorPoints entry, with main state 0
                // and no side flag lists.
                HouseManageFloorDetialBean manageFloorDetialBean = areaPremisesRoomCountLists.get(i).getApartmentFloorDetail();//当前楼层的房间
                if (manageFloorDetialBean != null) {

                    List<Room> leftList = manageFloorDetialBean.getLeftRooms();//左侧房间
                    List<Room> rightList = manageFloorDetialBean.getRightRooms();//右侧房间
                    // Each side gets one flag per room, in room order, so ItemAdapter position i
                    // reads flag i. For example, left rooms with (spaceType, type) of (1,1), (1,2)
                    // and (2,1) give [1, 0, 0] and main state 1, and only the first room goes into
                    // updateRooms.
                    if (leftList != null && leftList.size() > 0) {//有左边的房间
                        List<Integer> states = new ArrayList<>();
                        for (int j = 0; j < leftList.size(); j++) {
                            Room room = leftList.get(j);
                            if (room.getSpaceType() == 1) {//如果房间类型相对应
                                if (room.getType() == 1) {//学生公寓
                                    states.add(1);
                                    point.setMainState(1);//一层楼中选中的状态
                                    updateRooms.add(room);//记录更改的房间
                                } else {
                                    states.add(0);
                                }
                            } else {//特殊空间 不处理
                                states.add(0);
                            }
                        }
                        point.setLeftState(states);
                    }
                    // The right side follows the same rule as the left, so the floor's main state
                    // ends at 1 if any room on either side qualifies.
                    if (rightList != null && rightList.size() > 0) {//有右边的房间
                        List<Integer> states = new ArrayList<>();
                        for (int k = 0; k < rightList.size(); k++) {
                            Room room = rightList.get(k);
                            if (room.getSpaceType() == 1) {//如果房间类型相对应
                                if (room.getType() == 1) {//学生公寓
                                    states.add(1);
                                    point.setMainState(1);
                                    updateRooms.add(room);
                                } else {
                                    states.add(0);
                                }
                            } else {//特殊空间 不处理
                                states.add(0);
                            }

                        }
                        point.setRightState(states);
                    }
                }
                pointsList.add(point);
            }
            //设置头部的已选择房间公数
            houseResUpdateNum.setText(Html.fromHtml("<b>保存</b> (当前楼宇已选择" + updateRooms.size() + "间公寓)"));
        }

    }

    private void initVeiws() {
        // A new adapter on every resume makes the list redraw from the freshly rebuilt pointsList.
        adapter = new MyAdapter();
        houseResListview.setAdapter(adapter);
        // The save row is not among the @OnClick ids, so it reaches onClick only through this
        // listener, with the activity itself acting as the click listener.
        houseResUpdate.setOnClickListener(this);
    }

    @Override
    @OnClick({R.id.left_button, R.id.right_text})
    public void onClick(View v) {
        // left_button closes the screen. right_text is routed here by the binder but has no case,
        // so it falls through to default.
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.house_res_update:
                // For example, selected rooms with ids a and b give "a","b" once the trailing
                // comma is cut. The order follows HashSet iteration, not the floor order.
                if (updateRooms.size() > 0) {
                    ids = "";
                    for (Room r : updateRooms) {
                        ids += "\"" + r.getId() + "\",";
                    }
                    if (ids.length() > 0) {
                        ids = ids.substring(0, ids.length() - 1);
                    }
                    UpDatePremises();
                } else {
                    // With nothing selected, the request is still sent, carrying an empty ids
                    // array.
                    ids = "";
                    UpDatePremises();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 更新楼宇中房间的状态
     */
    private void UpDatePremises() {
        // This check returns before the progress dialog appears, so no stopProcess call is needed
        // on this path.
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇Id为空");
            return;
        }
        showProcess();//弹处理框
        String url = Config.UPDATE_FLOOR_ROOM_TYPE_LIST;
        RequestParams params = HttpTools.getRequestParams();
        // The user and token are read from AppConstants and sent as query parameters, while the
        // room ids travel in the JSON body.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("premisesId", premisesId);
        params.setHeader("Content-Type", "application/json");
        //参数封装json 的格式为 {"ids":[]}
        try {
            // The body is built by string concatenation, so ids must already be quoted and joined.
            // For example, "a","b" becomes {"ids": ["a","b"]}.
            params.setBodyEntity(new StringEntity(
                    "{\"ids\": [" + ids +
                            "]} ",
                    "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json = responseInfo.result.toString();
                    JSONObject reqJB = new JSONObject(json);
                    // Only code 200 shows the success toast and closes the screen. Any other code,
                    // or a body with no code field, leaves the screen open without a message.
                    if (reqJB.has("code")) {
                        int code = reqJB.optInt("code");
                        // 请求接口
                        switch (code) {
                            case 200:
                                showCustomToast("提交成功");
                                finish();
                                break;
                            default:
                                break;
                        }
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On a network failure the dialog is hidden and a toast is shown. The selection is
                // kept, so the user can save again.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });

    }


    /**
     * Each group is a floor from the shared list, and each floor has exactly one child row that
     * shows its left and right rooms side by side.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return areaPremisesRoomCountLists.size();
        }

        @Override
        public FloorRoomCountList getGroup(int groupPosition) {
            return areaPremisesRoomCountLists.get(groupPosition);
        }

        /**
         * Returns null when the index is past the end of pointsList, for example when pointsList
         * is empty because the floor list was empty at the last initTitle.
         */
        public FloorPoints getGroupPoints(int groupPosition) {
            if (pointsList.size() > 0 && groupPosition < pointsList.size()) {
                return pointsList.get(groupPosition);
            }
            return null;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every floor reports one child, even one without room detail; getChildView then shows
            // two empty lists.
            return 1;
        }

        @Override
        public HouseManageFloorDetialBean getChild(int groupPosition, int childPosition) {
            HouseManageFloorDetialBean floorDetialBean = null;
            // Null when the floor has no detail bean. getChildView then clears both room adapters.
            if (areaPremisesRoomCountLists.size() > 0 && areaPremisesRoomCountLists.get(groupPosition) != null) {
                floorDetialBean = areaPremisesRoomCountLists.get(groupPosition).getApartmentFloorDetail();
            }
            if (floorDetialBean != null) {
                return floorDetialBean;
            }
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
            // The listeners below capture mainItem, floorPoints and the position as finals. Each
            // time a recycled row is rendered, its listeners are replaced with ones for the
            // current floor.
            final FloorRoomCountList mainItem = getGroup(groupPosition);
            final FloorPoints floorPoints = getGroupPoints(groupPosition);
            if (convertView == null) {
                convertView = LayoutInflater.from(PremisesConfigEditActivity.this).inflate(R.layout.house_res_premises_list_item2, parent, false);
                convertView.setTag(new MainViewHolder(convertView));
            }
            MainViewHolder vh = (MainViewHolder) convertView.getTag();
            if (mainItem != null) {
                if (!TextUtils.isEmpty(mainItem.getFloorNum())) {
                    vh.flNum.setText(mainItem.getFloorNum());
                }

                vh.roomCount.setText(mainItem.getAllRoomCount() + "");
                vh.hostelCount.setText(mainItem.getStudentRoomCount() + "");
                vh.emptyCount.setText(mainItem.getEmptyRoomCount() + "");
            }
            // Checkbox visibility and checked state are set only when this floor has a FloorPoints
            // entry. Main state 1 checks the box, and 0 or any other value unchecks it.
            if (floorPoints != null) {
                ifShowCheck(mainItem, vh);
                if (floorPoints.getMainState() == 0) {
                    vh.checkBox.setChecked(false);
                } else if (floorPoints.getMainState() == 1) {
                    vh.checkBox.setChecked(true);
                } else {
                    vh.checkBox.setChecked(false);
                }
            }
            // A tap on the row uses the isExpanded value passed into this getGroupView call to
            // decide whether to collapse or expand the floor.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UIUtil.isFastDoubleClick())
                        return;

                    if (mainItem != null) {
                        openPositionListViewChild(isExpanded, groupPosition);
                    }
                }
            });
            vh.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UIUtil.isFastDoubleClick())
                        return;
                    // The dialog shown here is dismissed only by mHandler's message 100. The
                    // thread sends that message even when the main state is neither 0 nor 1.
                    showProcess();
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            if (floorPoints != null) {
                                if (floorPoints.getMainState() == 0) {//点击状态为空的状态 需要将状态变成点
                                    setMainPoints(mainItem, groupPosition, true);
                                } else if (floorPoints.getMainState() == 1) {
                                    setMainPoints(mainItem, groupPosition, false);
                                }
                            }
                            mHandler.sendEmptyMessageDelayed(100, 500);//0.5秒发送一个更新已选中数目的Message到mHandler
                        }
                    }.start();
                }
            });


            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(PremisesConfigEditActivity.this).inflate(R.layout.premises_config_list_child_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            HouseManageFloorDetialBean detialBean = getChild(groupPosition, childPosition);
            ViewHolder h = (ViewHolder) convertView.getTag();
            if (detialBean != null) {
                List<Room> leftRooms = detialBean.getLeftRooms();
                List<Room> rightRooms = detialBean.getRightRooms();

                // The flag lists are passed by reference, not copied. After each toggle,
                // mHandler's notifyDataSetChanged makes this method run again and build new
                // ItemAdapters over the updated lists.
                FloorPoints floorPoints = getGroupPoints(groupPosition);
                List<Integer> leftlist = floorPoints.getLeftState();
                List<Integer> rightlist = floorPoints.getRightState();

                //设置左侧的列表
                if (leftRooms != null && leftRooms.size() > 0) {
                    // type 0 marks the left side and 1 the right side, and setChildPoints uses it
                    // to choose which flag list to change.
                    ItemAdapter adapter = new ItemAdapter(PremisesConfigEditActivity.this, groupPosition, leftRooms, leftlist, 0);
                    h.leftList.setAdapter(adapter);
                } else {
                    // A null adapter clears rooms left over from a recycled row.
                    h.leftList.setAdapter(null);
                }
                //设置右侧的列表
                if (rightRooms != null && rightRooms.size() > 0) {
                    ItemAdapter adapter = new ItemAdapter(PremisesConfigEditActivity.this, groupPosition, rightRooms, rightlist, 1);
                    h.rightList.setAdapter(adapter);
                } else {
                    h.rightList.setAdapter(null);
                }

            } else {
                h.leftList.setAdapter(null);
                h.rightList.setAdapter(null);
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Holds the floor header views. One holder is created per inflated row and stored as the
         * view's tag, so recycled rows skip the lookups.
         */
        class MainViewHolder {
            @Bind(R.id.fl_num)
            TextView flNum;
            @Bind(R.id.room_count)
            TextView roomCount;
            @Bind(R.id.hostel_count)
            TextView hostelCount;
            @Bind(R.id.empty_count)
            TextView emptyCount;
            @Bind(R.id.checkbox)
            CheckBox checkBox;

            MainViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Holds the two side lists of a floor's child row and, like MainViewHolder, is stored as
         * the row's tag.
         */
        class ViewHolder {
            @Bind(R.id.left_list)
            ListView leftList;
            @Bind(R.id.right_list)
            ListView rightList;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Shows one side of one floor. list holds the rooms, and points holds the matching 0/1 flags
     * at the same positions. type (0 left, 1 right) and groupPosition tell setChildPoints which
     * flag to change.
     */
    class ItemAdapter extends BaseAdapter {

        private Context context;
        private List<Room> list;
        private List<Integer> points;
        private int type;
        private int groupPosition;

        public ItemAdapter(Context context,int groupPosition, List<Room> list, List<Integer> points, int type) {
            this.context = context;
            this.list = list;
            this.points = points;
            this.type = type;
            this.groupPosition = groupPosition;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Room getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returns -1 when the floor has no flag list for this side, and getView then leaves the
         * box unchecked.
         */
        public int getPoints(int position) {
            if (points != null) {
                return points.get(position);
            }
            return -1;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.premises_config_lv_child_item_item2, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            final Room item = getItem(position);
            if (item != null) {
                // For space type 1 the normal layout is shown and coloured by room type: types 1
                // and 2 get their own backgrounds and occupancy text, and any other type hides the
                // occupancy text. Any other space type shows the special layout with its name and
                // icon.
                if (item.getSpaceType() == 1) {//房间类型
                    holder.itemNormalLayout.setVisibility(View.VISIBLE);
                    holder.itemSpecialLayout.setVisibility(View.GONE);
                    if (item.getType() == 1){//学生公寓

                        if (!TextUtils.isEmpty(item.getRoomNum())) {
                            holder.itemNum.setBackgroundResource(R.drawable.house_manage_floor_item_student_shape);
                            holder.itemNum.setText(item.getRoomNum());
                            holder.itemNum.setTextColor(0xff2070c4);
                        }
                        // An occupied room shows its person count, and an empty room shows its bed
                        // total instead. For example, 0 persons and 4 beds shows 床位4个.
                        if (item.getPersonCount() > 0) {
                            holder.itemRuzhuCount.setText("入住" + item.getPersonCount() + "人");
                        } else {
                            holder.itemRuzhuCount.setText("床位" + item.getBedAllCount() + "个");
                        }
                        holder.itemRuzhuCount.setTextColor(0xffffffff);
                        if (!TextUtils.isEmpty(item.getRoomTypeName())) {
                            holder.itemType.setTextColor(0xff2070c4);
                            holder.itemType.setText(item.getRoomTypeName());
                        }
                        holder.itemNormalLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_blue_bg_shape);

                    }else if (item.getType() == 2){//教工公寓
                        if (!TextUtils.isEmpty(item.getRoomNum())) {
                            holder.itemNum.setBackgroundResource(R.drawable.house_manage_floor_item_student_shape);
                            holder.itemNum.setText(item.getRoomNum());
                            holder.itemNum.setTextColor(0xfffffefe);
                        }
                        if (item.getPersonCount() > 0) {
                            holder.itemRuzhuCount.setText("入住" + item.getPersonCount() + "人");
                        } else {
                            holder.itemRuzhuCount.setText("床位" + item.getBedAllCount() + "个");
                        }
                        holder.itemRuzhuCount.setTextColor(0xffffffff);
                        if (!TextUtils.isEmpty(item.getSpaceTypeName())) {
                            holder.itemType.setTextColor(0xfffffefe);
                            holder.itemType.setText(item.getSpaceTypeName());
                        }
                        holder.itemNormalLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_jiaogong_bg_shape);
                    }else{
                        if (!TextUtils.isEmpty(item.getRoomNum())) {
                            holder.itemNum.setBackgroundResource(R.drawable.house_manage_floor_item_shape);
                            holder.itemNum.setText(item.getRoomNum());
                            holder.itemNum.setTextColor(0xffffffff);
                        }
                        holder.itemRuzhuCount.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(item.getSpaceTypeName())) {
                            holder.itemType.setTextColor(0xff2070c4);
                            holder.itemType.setText(item.getSpaceTypeName());
                        }
                        holder.itemNormalLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape);
                    }
                } else {
                    holder.itemNormalLayout.setVisibility(View.GONE);
                    holder.itemSpecialLayout.setVisibility(View.VISIBLE);
                    holder.itemSpecialLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_bg_shape);
                    if (!TextUtils.isEmpty(item.getSpaceTypeName())) {
                        holder.itemSpecialName.setText(item.getSpaceTypeName());
                    }
                    DisplayImg.displayImage(item.getSpaceIcon(), holder.itemSpecialImg);
                }
                // Only the values 0 and 1 change the checkbox's visibility.
                if (item.getIfShowChoice() == 0) {
                    holder.checkBox.setVisibility(View.GONE);
                } else if (item.getIfShowChoice() == 1) {
                    holder.checkBox.setVisibility(View.VISIBLE);
                }

            }
            // The checked state always follows the stored flag rather than the Room, so the right
            // state is redrawn on every refresh and recycle.
            if (getPoints(position) == 0) {
                holder.checkBox.setChecked(false);
            } else if (getPoints(position) == 1) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            // By the time this runs, the CheckBox has already flipped itself visually. The worker
            // thread reads the stored flag to decide the direction, and the later refresh redraws
            // the box from that flag.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }
                    showProcess();
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            if (getPoints(position) == 0) {//点击状态为空的状态 需要将状态变成点
                                // The room and its flag change together, so the ids sent on save
                                // match the checkmarks that are drawn.
                                updateRooms.add(item);//记录数据
                                setChildPoints(groupPosition, type, position, true);
                            } else if (getPoints(position) == 1) {
                                updateRooms.remove(item);//记录数据
                                setChildPoints(groupPosition, type, position, false);
                            }
                            mHandler.sendEmptyMessageDelayed(100, 500);//0.5秒发送一个更新已选中数目的Message到mHandler
                        }
                    }.start();

                }
            });
            return convertView;

        }

        class ViewHolder {
            @Bind(R.id.item_num)
            TextView itemNum;
            @Bind(R.id.item_type)
            TextView itemType;
            @Bind(R.id.item_ruzhu_count)
            TextView itemRuzhuCount;
            @Bind(R.id.item_normal_layout)
            RelativeLayout itemNormalLayout;
            @Bind(R.id.item_special_img)
            ImageView itemSpecialImg;
            @Bind(R.id.item_special_name)
            TextView itemSpecialName;
            @Bind(R.id.item_special_layout)
            RelativeLayout itemSpecialLayout;
            @Bind(R.id.checkbox)
            CheckBox checkBox;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Shows the floor checkbox when any room on either side has space type 1 and ifShowChoice 1,
     * and hides it otherwise. If the floor has no detail bean, visibility is left unchanged.
     */
    private void ifShowCheck(FloorRoomCountList mainItem, MyAdapter.MainViewHolder vh) {
        int isShow = 0;//不需要选择
        HouseManageFloorDetialBean detialBean = mainItem.getApartmentFloorDetail();
        if (detialBean != null) {
            List<Room> rooms = new ArrayList<>();
            List<Room> leftRooms = detialBean.getLeftRooms();
            List<Room> rightRooms = detialBean.getRightRooms();
            if (leftRooms != null && leftRooms.size() > 0) {
                rooms.addAll(leftRooms);
            }
            if (rightRooms != null && rightRooms.size() > 0) {
                rooms.addAll(rightRooms);
            }
            if (rooms.size() > 0) {
                for (Room r : rooms) {
                    if (r.getSpaceType() == 1) {//房间类型
                        if (r.getIfShowChoice() == 1) {
                            isShow = 1;
                            break;
                        }
                    }
                }
            }
            if (isShow == 1) {
                vh.checkBox.setVisibility(View.VISIBLE);
            } else {
                vh.checkBox.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Selects or clears a whole floor. Selecting turns every 0 flag on both sides into 1 and adds
     * each room with space type 1 and ifShowChoice 1 to updateRooms; clearing does the reverse.
     * Flags change for every position, but updateRooms changes only for choosable rooms. For
     * example, left [1, 0, 0] becomes [1, 1, 1].
     */
    private void setMainPoints(FloorRoomCountList mainItem, int groupPosition, boolean havePoints) {
        FloorPoints floorPoints = pointsList.get(groupPosition);
        if (havePoints) {
            if (floorPoints != null) {
                floorPoints.setMainState(1);
                List<Integer> leftstates = floorPoints.getLeftState();
                List<Integer> rightstates = floorPoints.getRightState();
                if (leftstates != null) {
                    // Collections.replaceAll edits the list in place, so adapters holding this
                    // list see the change without any copy being made.
                    Collections.replaceAll(leftstates, 0, 1);
                    floorPoints.setLeftState(leftstates);
                }
                if (rightstates != null) {
                    Collections.replaceAll(rightstates, 0, 1);
                    floorPoints.setRightState(rightstates);
                }
                if (mainItem != null && mainItem.getApartmentFloorDetail() != null) {//往已选中的中增加Room
                    if (mainItem.getApartmentFloorDetail().getLeftRooms() != null) {
                        List<Room> leftL = mainItem.getApartmentFloorDetail().getLeftRooms();
                        for (Room room : leftL) {
                            if (room.getSpaceType() == 1 && room.getIfShowChoice() == 1) {//是房间类型并可以改变
                                updateRooms.add(room);//记录数据
                            }
                        }
                    }
                    if (mainItem.getApartmentFloorDetail().getRightRooms() != null) {
                        List<Room> rightL = mainItem.getApartmentFloorDetail().getRightRooms();
                        for (Room room : rightL) {
                            if (room.getSpaceType() == 1 && room.getIfShowChoice() == 1) {//是房间类型并可以改变
                                updateRooms.add(room);//记录数据
                            }
                        }
                    }
                }


            }
        } else {
            if (floorPoints != null) {
                floorPoints.setMainState(0);
                List<Integer> leftstates = floorPoints.getLeftState();
                List<Integer> rightstates = floorPoints.getRightState();
                if (leftstates != null) {
                    Collections.replaceAll(leftstates, 1, 0);
                    floorPoints.setLeftState(leftstates);
                }
                if (rightstates != null) {
                    Collections.replaceAll(rightstates, 1, 0);
                    floorPoints.setRightState(rightstates);
                }
                if (mainItem != null && mainItem.getApartmentFloorDetail() != null) {//往已选中的中减去Room
                    if (mainItem.getApartmentFloorDetail().getLeftRooms() != null) {
                        List<Room> leftL = mainItem.getApartmentFloorDetail().getLeftRooms();
                        for (Room room : leftL) {
                            if (room.getSpaceType() == 1 && room.getIfShowChoice() == 1) {//是房间类型并可以改变
                                updateRooms.remove(room);//记录数据
                            }
                        }
                    }
                    if (mainItem.getApartmentFloorDetail().getRightRooms() != null) {
                        List<Room> rightL = mainItem.getApartmentFloorDetail().getRightRooms();
                        for (Room room : rightL) {
                            if (room.getSpaceType() == 1 && room.getIfShowChoice() == 1) {//是房间类型并可以改变
                                updateRooms.remove(room);//记录数据
                            }
                        }
                    }
                }

            }
        }
        pointsList.set(groupPosition, floorPoints);

    }

    /**
     * 展开或收起二级列表
     */

    private void openPositionListViewChild(boolean isExpanded, int groupPosition) {
        // Positions outside the adapter's floor count do nothing.
        if (isExpanded) {
            if (groupPosition < adapter.getGroupCount()) {
                houseResListview.collapseGroup(groupPosition);
            }
        } else {
            if (groupPosition < adapter.getGroupCount()) {
                houseResListview.expandGroup(groupPosition);
            }
        }
    }

    /**
     * 展开所有一级list
     */
    private void openListViewChild() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            houseResListview.expandGroup(i);
        }
    }

    /**
     * Single-room toggle on one side (type 0 left, 1 right). An index outside that side's state
     * list, or an empty pointsList, changes nothing. Selecting sets the floor main state to 1.
     * Clearing recomputes it from both sides' lists. Example: left [1, 0] cleared at 0 gives
     * [0, 0] and main state 0, or 1 while a right room is still selected.
     */
    private void setChildPoints(int groupPosition, int type, int possition, boolean havePoints) {
        if (pointsList.size() > 0) {
            FloorPoints floorPoints = pointsList.get(groupPosition);
            if (havePoints) {
                if (floorPoints != null) {
                    if (type == 0) {
                        List<Integer> states = floorPoints.getLeftState();
                        if (states != null && states.size() > 0 && states.size() > possition) {
                            states.set(possition, 1);
                            floorPoints.setLeftState(states);
                            floorPoints.setMainState(1);
                        }

                    } else if (type == 1) {
                        List<Integer> states = floorPoints.getRightState();
                        if (states != null && states.size() > 0 && states.size() > possition) {
                            states.set(possition, 1);
                            floorPoints.setRightState(states);
                            floorPoints.setMainState(1);
                        }
                    }
                }
            } else {
                if (floorPoints != null) {
                    if (type == 0) {
                        List<Integer> states = floorPoints.getLeftState();
                        if (states != null && states.size() > 0 && states.size() > possition) {
                            states.set(possition, 0);
                            floorPoints.setLeftState(states);
                            floorPoints.setMainState(0);
                            for (Integer i : states) {
                                if (i == 1) {
                                    floorPoints.setMainState(1);
                                }
                            }
                        }


                    } else if (type == 1) {
                        List<Integer> states = floorPoints.getRightState();
                        if (states != null && states.size() > 0 && states.size() > possition) {
                            states.set(possition, 0);
                            floorPoints.setRightState(states);
                            floorPoints.setMainState(0);
                            for (Integer i : states) {
                                if (i == 1) {
                                    floorPoints.setMainState(1);
                                }
                            }
                        }
                    }
                    // The loops above scan only the side that changed, so this check keeps the
                    // floor selected while the other side still has a selected room.
                    List<Integer> otherSide = type == 0 ? floorPoints.getRightState() : floorPoints.getLeftState();
                    if (otherSide != null && otherSide.contains(1)) {
                        floorPoints.setMainState(1);
                    }
                }
            }
            pointsList.set(groupPosition, floorPoints);
        }

    }

    /**
     * This handler is created while the activity is being constructed, so handleMessage runs on
     * that thread. Workers in both adapters post message 100 here to refresh the rows, rewrite the
     * count and close the progress dialog. Other message codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 100) {
                // notifyDataSetChanged makes the list call getGroupView and getChildView again,
                // and those read the updated flags.
                adapter.notifyDataSetChanged();
                houseResUpdateNum.setText(Html.fromHtml("<b>保存</b> (当前楼宇已选择" + updateRooms.size() + "间公寓)"));
                stopProcess();
            }
        }
    };


}
