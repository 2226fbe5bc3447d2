/*
 * Lets the user tick rooms across the units of one building and then either assign them a house
 * type through a server call or open the album screen for them, depending on the settingType
 * extra. onCreate checks both extras, initViews wires a horizontal unit list and a floor list, and
 * showData copies the units in and posts message 1000 to the Handler, which fills the floor list
 * from the first unit. Each floor row builds its own room adapter, and every room adapter reads
 * and writes the activity-wide selectList, so ticks survive switching units. The right-hand text
 * button turns selectList into room ids and starts the chosen flow.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.app.Dialog;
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
import android.widget.CheckBox;
import android.widget.ImageButton;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.UnitAdapter;
import com.brabeno.app.activity.Administrator.areapremises.bean.PremisesHasUnitDetail;
import com.brabeno.app.activity.Administrator.areapremises.bean.PremisesUnit;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.PublicTujiActivity;
import com.brabeno.app.activity.CollegeProperty.model.HouseType;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>描述：多楼栋房间户型、图集设置界面<br>
 */
public class HouseModelPremisesSlabMultiSettingActivity extends NormalActivity{

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
    @Bind(R.id.right_text)
    TextView rightText;
    /**
     * Read from the intent in onCreate; -1 is the missing-extra default and makes onCreate finish,
     * 1 selects house type setting, and any other value selects the album flow.
     */
    private int settingType=-1;//1 表示户型设置，其他表示图集设置

    @Bind(R.id.unit_list_view)
    RecyclerView mUnitListView;
    @Bind(R.id.floor_list_view)
    RecyclerView mFloorListView;

    //楼栋单元列表
    private UnitAdapter mUnitAdapter;
    /**
     * The same list instance is handed to UnitAdapter, so showData fills it in place and the
     * handler only needs notifyDataSetChanged to show it.
     */
    private List<PremisesUnit> mPremisesUnitList  = new ArrayList<>();
    //楼层列表
    private List<HouseManageFloorDetialBean.FloorsBean> floorList = new ArrayList<HouseManageFloorDetialBean.FloorsBean>();
    /**
     * Backed by the floorList field; its setData clears and refills that same list object rather
     * than replacing it.
     */
    private UnitListAdapter mUnitListAdapter;


    //传入的楼栋单元数据
    private PremisesHasUnitDetail premiseDetialBean;
    //存储选中的楼层房间
    private List<Room> selectList = new ArrayList<Room>();

    /**
     * Created while the activity is constructed on the main thread, so its messages run on the UI
     * thread after onCreate has returned and the adapters exist. Case 1001 reads msg.obj as a
     * PremisesUnit.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1000://初始化楼栋单元信息
                    mUnitAdapter.notifyDataSetChanged();
                    // Skips the refill for an empty unit list, a null first unit or a first unit
                    // without floors; on first load the floor list then stays empty.
                    if(mPremisesUnitList.size()>0 &&mPremisesUnitList.get(0) !=null && mPremisesUnitList.get(0).getFloorList()!=null && mPremisesUnitList.get(0).getFloorList().size()>0){
                        //显示第一个单元的信息出来
                        mUnitListAdapter.setData(mPremisesUnitList.get(0).getFloorList());
                    }
                    break;
                case 1001://点击单元刷新列表
                    mUnitAdapter.notifyDataSetChanged();
                    // A null obj or a unit without floors leaves the previously shown floors in
                    // place, while the unit list is still refreshed above.
                    PremisesUnit unit = (PremisesUnit) msg.obj;
                    if(unit!=null && unit.getFloorList()!=null && unit.getFloorList().size()>0){
                        //显示所选单元的信息出来
                        mUnitListAdapter.setData(unit.getFloorList());
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Returns null rather than an empty list when nothing is ticked, so a caller must check for
     * null.
     */
    public List<Room> getSelectList() {
        if(selectList.size()>0) {
            return selectList;
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_model_premises_slab_multi_setting);
        // Must follow setContentView, because binding looks the views up in the content that was
        // just set.
        ButterKnife.bind(this);
        settingType = getIntent().getIntExtra("settingType",-1);
        premiseDetialBean = (PremisesHasUnitDetail)getIntent().getSerializableExtra("PremisesHasUnitDetail");
        // Both extras are required; finish only schedules the close, so it is the else branch that
        // keeps initViews and showData from running with missing data.
        if(settingType==-1 || premiseDetialBean ==null){
            showCustomToast("\u53c2\u6570\u4f20\u9012\u9519\u8bef");
            finish();
        }else {
            initViews();
            showData();
        }
    }

    //初始化界面
    private void initViews() {
        // The title depends on settingType alone: 1 picks the first title, any other value the
        // second.
        if(settingType==1){
            titleTxt.setText("\u623f\u95f4\u6237\u578b\u8bbe\u7f6e");
        }else {
            titleTxt.setText("\u623f\u95f4\u56fe\u96c6\u8bbe\u7f6e");
        }
        //楼栋单元列表
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // Units scroll horizontally; floors use the default vertical layout.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mUnitListView.setLayoutManager(mLayoutManager);
        // UnitAdapter is given the handler and the shared unit list; the 1001 case in
        // handleMessage expects a PremisesUnit in obj.
        mUnitAdapter = new UnitAdapter(context,handler,mPremisesUnitList);
        mUnitListView.setAdapter(mUnitAdapter);
        //楼层房间列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mFloorListView.setLayoutManager(linearLayoutManager);
        // Starts empty and is filled by message 1000 after showData runs, which is why initViews
        // has to come before showData.
        mUnitListAdapter = new UnitListAdapter(this,floorList);
        mFloorListView.setAdapter(mUnitListAdapter);
    }

    //将传入的数据显示上去
    private void showData() {
        // Units are appended to the list UnitAdapter already holds; message 1000 is posted even
        // when there are none, so the adapter is still refreshed.
        if(premiseDetialBean.getPremisesUnits().size()>0){
            mPremisesUnitList.addAll(premiseDetialBean.getPremisesUnits());
        }
        handler.sendEmptyMessage(1000);
    }

    /**
     * Both header buttons route here; with nothing ticked, either branch shows a toast and returns
     * without doing anything else.
     */
    @OnClick({R.id.left_button, R.id.right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_text:
                //对选中的多个房间进行设置
                if(settingType==1){//户型设置
                    //进行户型设置
                    if(selectList.size()<=0){
                        showCustomToast("\u8bf7\u9009\u62e9\u7f16\u8f91\u9879");
                        return;
                    }
                    // Ids are collected in the order the rooms were ticked, across all units,
                    // because selectList is shared by every room adapter.
                    ArrayList<String> roomIds = new ArrayList<>();
                    for (Room room : selectList) {
                        roomIds.add(room.getId());
                    }
                    // Choosing the type and sending the update both happen asynchronously, after
                    // the type list has arrived.
                    getHouseModelData(roomIds);
                }else {
                    //图册设置
                    if(selectList.size()<=0){
                        showCustomToast("\u8bf7\u9009\u62e9\u7f16\u8f91\u9879");
                        return;
                    }
                    ArrayList<String> roomIds = new ArrayList<>();
                    for (Room room : selectList) {
                        roomIds.add(room.getId());
                    }
                    // The ArrayList goes in as a Serializable extra named roomIds; this screen
                    // stays open underneath.
                    startActivity(new Intent(context, PublicTujiActivity.class).putExtra("roomIds",roomIds));
                }
                break;
        }
    }

    /**
     *  获取户型列表，然后以对话框的形式进行户型设置
     */
    private void getHouseModelData(final List<String> ids) {
        // With no network, only a toast is shown and no progress indicator is started.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams requestParams = HttpTools.getRequestParams();
            String url = Config.PROPERTY_HOUSE_MODEL_LIST;
            // The query carries the college id plus the user id and token id taken from the token
            // info held in AppConstants.
            requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            httpUtils.send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    String info = objectResponseInfo.result.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(info);
                        // Only code 200 counts as success; any other code is shown to the user
                        // together with the server's message text.
                        if (jsonObject.optInt("code") == 200) {
                            JSONArray bodyArray = jsonObject.getJSONArray("body");
                            // The body array is turned back into a string so that JSONBuilder can
                            // map each element to a HouseType.
                            List<HouseType> houseTypes = JSONBuilder.getBuilder().jsonToObjects(bodyArray.toString(), HouseType.class);
                            // Progress is stopped on the success, error-code, JSON-error and
                            // failure paths alike; a JSONException produces no toast.
                            stopProcess();
                            if(houseTypes !=null && houseTypes.size()>0){
                                // Names and ids go into parallel arrays with the same index, e.g.
                                // with three types keys[2] is the third type's name and vals[2]
                                // its id; the dialog relies on that pairing.
                                String keys[] = new String[houseTypes.size()];
                                final String vals[] = new String[houseTypes.size()];
                                for (int i = 0; i < keys.length; i++) {
                                    keys[i] = houseTypes.get(i).getName();
                                    vals[i] = houseTypes.get(i).getId();
                                }
                                showHouseModelDialog(keys,vals,ids);
                            }else {
                                showCustomToast("\u6ca1\u6709\u83b7\u53d6\u5230\u6237\u578b\u4fe1\u606f");
                            }
                        } else {
                            stopProcess();
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("\u83b7\u53d6\u6237\u578b\u6570\u636e\u5931\u8d25");
                }
            });
        } else {
            showCustomToast("\u7f51\u7edc\u672a\u8fde\u63a5");
        }
    }

    //选择房间户型进行更改
    private void showHouseModelDialog(final String[] keys, final String[] vals, final List<String> ids) {
        // Builds a modal dialog whose one field shows the chosen house type; the room ids are
        // passed through unchanged to doSetHouseModel.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.house_model_select_dialog_layout, null);
        TextView titleText = (TextView) dialogView.findViewById(R.id.edit_title_text);
        //户型选择条目
        final TextView tvHouseModel = (TextView) dialogView.findViewById(R.id.item_house_model);
        tvHouseModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showSelectDialog receives the name and id arrays and the field to fill.
                showSelectDialog(keys,vals, tvHouseModel);
            }
        });
        TextView cancelButton = (TextView) dialogView.findViewById(R.id.cancel_button);
        TextView okButton = (TextView) dialogView.findViewById(R.id.ok_button);
        final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(dialogView);
        // Outside taps do not close the dialog, so only the two buttons end it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text means no type has been picked yet; the dialog stays open.
                if(TextUtils.isEmpty(tvHouseModel.getText().toString().trim())){
                    showCustomToast("\u6237\u578b\u4e0d\u80fd\u4e3a\u7a7a");
                    return;
                }

                // The chosen id is read from the field's tag, so whatever fills the text must also
                // set the tag to the matching id.
                String id = tvHouseModel.getTag().toString();
                doSetHouseModel(id,ids);
                // The dialog is closed right away; the result is reported later by doSetHouseModel
                // through toasts.
                dialog.dismiss();
            }
        });
    }

    /**
     * Assigns one house type id to all the given rooms with a POST, and closes the screen when the
     * server reports success.
     */
    private void doSetHouseModel(String id,final List<String> ids) {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            String url = Config.DO_SET_HOUSE_MODEL;
            RequestParams requestParams = HttpTools.getRequestParams();
            // The user id here comes from the user info, while getHouseModelData takes it from the
            // token info.
            requestParams.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
            requestParams.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
            requestParams.addQueryStringParameter("roomPropertyId",id);
            requestParams.setHeader("Content-Type","application/json");

            try {
                // The body is a JSON object with the serialized id list under the key ids; if
                // UTF-8 were unsupported, the body would stay unset and the request would still be
                // sent.
                StringEntity payload_entity = new StringEntity( "{\"ids\":"+ JSONBuilder.getBuilder().toJson(ids) +"}", "utf-8");
                requestParams.setBodyEntity(payload_entity);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    try {
                        String info = objectResponseInfo.result.toString();
                        JSONObject jsonObject = new JSONObject(info);
                        stopProcess();
                        // Only a response with code 200 shows a toast and finishes; any other code
                        // just closes the progress indicator with no message.
                        if(jsonObject.has("code") && jsonObject.optInt("code")==200){
                            showCustomToast("\u8bbe\u7f6e\u6210\u529f");
                            finish();
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                    stopProcess();
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("\u63d0\u4ea4\u6570\u636e\u5931\u8d25");
                }
            });
        }else {
            showCustomToast("\u7f51\u7edc\u672a\u8fde\u63a5");
        }

    }


    /**
     * 楼栋单元的楼层信息列表
     */
    class UnitListAdapter extends RecyclerView.Adapter<UnitListAdapter.UnitListHolder>{

        private Context context;
        private List<HouseManageFloorDetialBean.FloorsBean> mList;
        /**
         * Overwritten on every bind, so it holds only the room adapter of the row bound last; each
         * row keeps its own adapter through its RecyclerView.
         */
        private UnitRoomAdapter mRoomAdapter;
        private LinearLayoutManager linearLayoutManager;

        /**
         * Keeps the given list by reference; the activity passes in floorList.
         */
        public UnitListAdapter(Context mContext,List<HouseManageFloorDetialBean.FloorsBean> list){
            this.context = mContext;
            this.mList = list;
        }

        @Override
        public UnitListAdapter.UnitListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.unit_list_adapter_list_item,parent,false);
            return new UnitListHolder(view);
        }

        @Override
        public void onBindViewHolder(UnitListAdapter.UnitListHolder holder, int position) {
            HouseManageFloorDetialBean.FloorsBean floorsBean = mList.get(position);
            if(floorsBean !=null){
                if(!TextUtils.isEmpty(floorsBean.getFloorNum())){
                    holder.floornum.setText(floorsBean.getFloorNum() + "\u5c42");
                }
                List<Room> roomlist = floorsBean.getRoomList();
                // A horizontal layout manager is set only when the floor has rooms; an empty or
                // null room list is replaced with a new empty list, so the room adapter never sees
                // null.
                if(roomlist!=null && roomlist.size()>0){
                    LinearLayoutManager manager = new LinearLayoutManager(context);
                    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    holder.roomlistview.setLayoutManager(manager);
                }else {
                    roomlist  = new ArrayList<>();
                }
                // A new room adapter is made on each bind, with checkboxes shown; its ticks go
                // into the activity's shared selectList.
                mRoomAdapter = new UnitRoomAdapter(context,roomlist);
                mRoomAdapter.setSelect(true);
                holder.roomlistview.setAdapter(mRoomAdapter);
                // The last row gets its own background, e.g. with 5 floors, position 4 uses the
                // last-item shape.
                if(position == getItemCount()-1){
                    holder.itemView.setBackgroundResource(R.drawable.unit_floor_item_last_shape);
                }else {
                    holder.itemView.setBackgroundResource(R.drawable.unit_floor_item_shape);
                }

            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public void setData(List<HouseManageFloorDetialBean.FloorsBean> list){
            // Copies into the existing list so the activity's floorList stays the same object;
            // only if mList were null would the passed list itself be kept.
            if(mList !=null){
                mList.clear();
                mList.addAll(list);
            }else{
                mList = list;
            }
            notifyDataSetChanged();
        }

        class UnitListHolder extends RecyclerView.ViewHolder {
            View itemView;
            //楼层房间列表
            RecyclerView roomlistview;
            TextView floornum;


            /**
             * itemView is stored again in a field of the same name, which refers to the same view
             * as the base class's field.
             */
            public UnitListHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                roomlistview = (RecyclerView) itemView.findViewById(R.id.room_list_view);
                floornum = (TextView) itemView.findViewById(R.id.floor_num);
            }
        }
    }

    //每个楼层里面的房间列表信息
    class UnitRoomAdapter extends RecyclerView.Adapter<UnitRoomAdapter.UnitRoomHolder>{

        private Context context;
        private boolean isSelect;

        /**
         * True shows each room's checkbox; false hides it.
         */
        public void setSelect(boolean select) {
            isSelect = select;
        }


        //房间列表信息
        private List<Room> roomList;

        public UnitRoomAdapter(Context context,List<Room> roomList){
            this.context = context;
            this.roomList = roomList;
        }

        /**
         * Same rule as the activity's getSelectList, and it reads the same shared list.
         */
        public List<Room> getSelectList() {
            if(selectList.size()>0) {
                return selectList;
            }
            return null;
        }

        @Override
        public UnitRoomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.unit_room_adapter_list_item,parent,false);
            return new UnitRoomHolder(view);
        }

        @Override
        public void onBindViewHolder(final UnitRoomHolder holder, int position) {
            final Room room = roomList.get(position);
            if(room !=null){
                if(!TextUtils.isEmpty(room.getRoomNum())){
                    holder.roomnum.setText(room.getRoomNum());
                }else {
                    holder.roomnum.setText("");
                }

                if(isSelect){
                    holder.roomCb.setVisibility(View.VISIBLE);
                }else {
                    holder.roomCb.setVisibility(View.GONE);
                }

                // The ticked state comes from selectList.contains, which compares with
                // Room.equals, so a recycled row shows the state of the room now bound to it.
                holder.roomCb.setChecked(selectList.contains(room));
                // A click listener rather than a checked-change listener is used, so the
                // setChecked call above never adds or removes entries.
                holder.roomCb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // By the time the click arrives the checkbox has already toggled, so
                        // isChecked gives the new state: true adds the room, false removes it.
                        if(holder.roomCb.isChecked()){
                            addSelect(room);
                        }else {
                            removeSelect(room);
                        }
                    }
                });
            }else {
                // A null room hides the checkbox, so that row cannot be ticked.
                holder.roomCb.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return roomList.size();
        }

        /**
         * remove drops only the first entry equal to the room.
         */
        private void removeSelect(Room room) {
            try {
                selectList.remove(room);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Appends to the end, so selectList keeps the order in which rooms were ticked.
         */
        private void addSelect(Room room) {
            selectList.add(room);
        }

        class UnitRoomHolder extends RecyclerView.ViewHolder {
            TextView roomnum;
            //房间选中
            CheckBox roomCb;
            View itemView;
            public UnitRoomHolder(View itemView) {
                super(itemView);
                this.itemView=itemView;
                roomnum = (TextView) itemView.findViewById(R.id.room_num);
                roomCb = (CheckBox) itemView.findViewById(R.id.floor_room_checked);
            }
        }

    }



}
