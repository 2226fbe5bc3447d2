/*
 * Lets staff tick rooms across a building's floors and give all ticked rooms one house type.
 * onCreate reads the premises bean and id from the intent and sends one GET per floor rate; each
 * successful reply appends a floor detail to fdbList, which FloorsAdapter shows. Each floor row
 * hosts a horizontal UnitRoomAdapter whose checkboxes add rooms to, or remove them from, the
 * activity's shared selectList. Tapping the right text turns the selection into room ids, fetches
 * the house type list and opens a dialog. Confirming there posts the ids with the chosen type id,
 * and a code 200 reply closes the screen.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManagePremiseDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeProperty.model.HouseType;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.WrapScrollViewListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the floors of one premises with selectable rooms; the views are filled by the generated
 * ViewBinder when ButterKnife.bind runs.
 */
public class StaffFloorRoomsSetHouseModelActivity extends NormalActivity {
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.listView)
    WrapScrollViewListView listView;

    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
    @Bind(R.id.rightText)
    TextView rightText;
    private FloorsAdapter floorsAdapter;
    /**
     * This same list instance is handed to FloorsAdapter in initViews, so adding to it and then
     * notifying is enough to show a new floor row.
     */
    private List<HouseManageFloorDetialBean> fdbList = new ArrayList<>();
    /**
     * Floor entries taken from the premises bean; each id drives one floor detail request.
     */
    private List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates;
    private HouseManagePremiseDetialBean houseManagePremiseDetialBean = null;
    private String premisesId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_floor_rooms_set_house_model);
        // Both extras are required: without the bean or with an empty premises id the screen shows
        // a toast and closes before any view is bound or request sent.
        houseManagePremiseDetialBean = (HouseManagePremiseDetialBean) getIntent().getSerializableExtra("houseManagePremiseDetialBean");
        premisesId = getIntent().getStringExtra("premisesId");
        if (houseManagePremiseDetialBean == null || TextUtils.isEmpty(premisesId)) {
            showCustomToast("参数传递错误");
            finish();
            return;
        }
        // Must run before the floor requests, because their callbacks call
        // floorsAdapter.notifyDataSetChanged.
        initViews();

        floorRates = houseManagePremiseDetialBean.getFloorRates();

        if (floorRates != null && floorRates.size() > 0) {
            showProcess();
            // One asynchronous request per floor, so rows appear in the order the replies arrive,
            // which need not match the floorRates order.
            for (HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean : floorRates) {
                getListFloorData(floorRatesBean.getId());
            }
            stopProcess();
        }
    }

    private void initViews() {
        // Fills the annotated fields and attaches the click handlers through the generated
        // ViewBinder.
        ButterKnife.bind(this);
        floorsAdapter = new FloorsAdapter(context, fdbList);
        listView.setAdapter(floorsAdapter);
    }

    /**
     * 获取指定楼层的房间详情
     *
     * @param floorId
     */
    private void getListFloorData(String floorId) {
        // An empty premises or floor id shows a toast and sends nothing for that floor.
        if(TextUtils.isEmpty(premisesId)){
            showCustomToast("楼宇id为空");
            return;
        }
        if(TextUtils.isEmpty(floorId)){
            showCustomToast("楼层id为空");
            return;
        }
        String url = Config.GET_STAFF_FLOOR_DETAIL_LIST;
        RequestParams params = HttpTools.getRequestParams();
        // Session values come from the global AppConstants, so the user and token info must
        // already be set when this screen opens.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesId", premisesId);
        params.addQueryStringParameter("floorId", floorId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a reply with code 200 and a body that parses to a non-null bean adds a
                    // row; other codes are ignored silently and JSON errors are only logged.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        JSONObject body = jsonObject.getJSONObject("body");
                        HouseManageFloorDetialBean floorDetialBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), HouseManageFloorDetialBean.class);

                        if (floorDetialBean != null) {
                            // Each success appends one row, so a floor id that appears twice in
                            // floorRates shows as two rows.
                            fdbList.add(floorDetialBean);
                            floorsAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast("获取数据失败");
            }
        });

    }

    /**
     * Both ids are also bound in the ViewBinder, where clicks pass through a debouncing listener
     * before reaching here.
     */
    @OnClick({R.id.leftButton, R.id.rightText})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.rightText:
                // Reads the field directly, not getSelectList, which returns null when nothing is
                // ticked.
                if (selectList.size() <= 0) {
                    showCustomToast("请选择编辑项");
                    return;
                }
                // Ids keep the order the rooms were ticked in; ticking rooms A then B gives [A's
                // id, B's id].
                ArrayList<String> tempids = new ArrayList<>();
                for (Room room : selectList) {
                    tempids.add(room.getId());
                }
                getHouseModelData(tempids);
                break;
        }
    }

    /**
     * 从服务器获取数据
     */
    private void getHouseModelData(List<String> ids) {
        // Without a network the user only sees a toast and no request is made.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String url = Config.PROPERTY_HOUSE_MODEL_LIST;
            // This request carries no room ids; ids is only passed through to the dialog so that
            // confirming can post it.
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A reply other than code 200 shows the code and the server message joined
                        // by a space.
                        if (jsonObject.optInt("code") == 200) {
                            JSONArray jsons = jsonObject.getJSONArray("body");
                            List<HouseType> types = JSONBuilder.getBuilder().jsonToObjects(jsons.toString(), HouseType.class);

                            stopProcess();
                            if (types != null && types.size() > 0) {
                                // 展示户型
                                String[] names = new String[types.size()];
                                String[] typeIds = new String[types.size()];
                                for (int i = 0; i < names.length; i++) {
                                    names[i] = types.get(i).getName();
                                    typeIds[i] = types.get(i).getId();
                                }
                                showHouseModelDialog(names, typeIds, ids);
                            } else {
                                // An empty or unparsed type list shows a toast and opens no
                                // dialog.
                                showCustomToast("没有获取到户型信息");
                            }

                        } else {
                            stopProcess();
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                        }

                    } catch (JSONException e) {
                        // Every exit path closes the progress indicator.
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取户型数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 设置户型dialog
     */
    private void showHouseModelDialog(String[] names, String[] ids, List<String> postIDs) {
        // Builds the confirm dialog: a text view that opens the type selector, plus confirm and
        // cancel buttons.
        View view = LayoutInflater.from(context).inflate(R.layout.house_model_select_dialog_layout, null);
        TextView textHint = (TextView) view.findViewById(R.id.edit_title_text);
        TextView tvHouseModel = (TextView) view.findViewById(R.id.item_house_model);
        tvHouseModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm handler later reads the chosen type id from this view's tag, so
                // confirming needs both text and a tag on this view.
                showSelectDialog(names, ids, tvHouseModel);
            }
        });
        TextView updateButton = (TextView) view.findViewById(R.id.ok_button);
        TextView cancelButton = (TextView) view.findViewById(R.id.cancel_button);
        final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(view);
        // Taps outside do not close the dialog; only cancel or a valid confirm does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank text means no type has been picked, so nothing is submitted and the dialog
                // stays open.
                if (TextUtils.isEmpty(tvHouseModel.getText().toString().trim())) {
                    showCustomToast("户型不能为空");
                    return;
                }
                String houseModelId = tvHouseModel.getTag().toString();
                doSetHouseModel(houseModelId, postIDs);
                // The dialog closes as soon as the request is started; the outcome is reported by
                // doSetHouseModel's callbacks.
                dialog.dismiss();
            }
        });
    }

    /**
     * 提交数据到服务器
     *
     * @param houseModelId
     */
    private void doSetHouseModel(String houseModelId, List<String> postIDs) {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            String url;
            url = Config.DO_SET_HOUSE_MODEL;
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            // The type id travels as a query parameter, while the room ids go in the JSON body.
            params.addQueryStringParameter("roomPropertyId", houseModelId);
            //请求体为JSON串数据
            params.setHeader("Content-Type", "application/json");
            StringEntity entity = null;
            try {
                // The body wraps the JSON form of postIDs from JSONBuilder under the key "ids", so
                // two ids give {"ids": <array of the two ids>}.
                entity = new StringEntity("{\"ids\":" + JSONBuilder.getBuilder().toJson(postIDs) + "}", "utf-8");
                params.setBodyEntity(entity);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();
                        JSONObject jsonObject = new JSONObject(result);
                        stopProcess();
                        // Only code 200 shows success and closes the screen; any other code just
                        // closes the progress indicator, with no message.
                        if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                            showCustomToast("设置成功");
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
                    showCustomToast("提交数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Shared by every UnitRoomAdapter, because inner classes reach the outer field, so the
     * selection spans all floors and survives row rebinds.
     */
    private List<Room> selectList = new ArrayList<>();

    /**
     * Returns null rather than an empty list when nothing is selected, so callers must check for
     * null.
     */
    public List<Room> getSelectList() {
        if (selectList.size() > 0) {
            return selectList;
        }
        return null;
    }

    /**
     * One ListView row per floor detail, each holding its own horizontal room list.
     */
    class FloorsAdapter extends BaseAdapter {

        private Context context;
        private List<HouseManageFloorDetialBean> mList;
        private UnitRoomAdapter mRoomAdapter;

        public FloorsAdapter(Context context, List<HouseManageFloorDetialBean> list) {
            this.context = context;
            this.mList = list;
        }

        @Override
        public int getCount() {
            // A null or empty list counts as zero rows.
            if (mList != null && mList.size() > 0) {
                return mList.size();
            } else {
                return 0;
            }
        }

        @Override
        public HouseManageFloorDetialBean getItem(int position) {
            // Assumes position is within range whenever the list is non-empty.
            if (mList != null && mList.size() > 0) {
                return mList.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycles row views: the holder is stored as the view's tag on first inflation and
            // read back on reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.unit_list_adapter_list_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            HouseManageFloorDetialBean floorDetialBean = getItem(position);
            if (floorDetialBean != null) {
                // The floor number gets the floor suffix, so "3" shows as "3层"; a missing number
                // clears the text.
                if (floorDetialBean.getFloorRatesBean() != null && !TextUtils.isEmpty(floorDetialBean.getFloorRatesBean().getFloorNum())) {
                    holder.floornum.setText(floorDetialBean.getFloorRatesBean().getFloorNum() + "层");
                } else {
                    holder.floornum.setText("");
                }
                List<Room> roomList = floorDetialBean.getAllRooms();
                if (roomList != null && roomList.size() > 0) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    holder.roomlistview.setLayoutManager(linearLayoutManager);
                    // A new room adapter is built on every bind, with checkboxes turned on so that
                    // rooms can be ticked.
                    mRoomAdapter = new UnitRoomAdapter(context, roomList);
                    mRoomAdapter.setSelect(true);
                    holder.roomlistview.setAdapter(mRoomAdapter);
                }
                // The last row gets a different background shape from the rows above it.
                if (position == getCount() - 1) {
                    holder.itemView.setBackgroundResource(R.drawable.unit_floor_item_last_shape);
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.unit_floor_item_shape);
                }
            }
            return convertView;
        }

        /**
         * Reuses RecyclerView.ViewHolder only as a plain holder for the ListView row's views.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            View itemView;
            TextView floornum;
            RecyclerView roomlistview;

            public ViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                roomlistview = (RecyclerView) itemView.findViewById(R.id.room_list_view);
                floornum = (TextView) itemView.findViewById(R.id.floor_num);
            }
        }

        /**
         * Replaces the contents in place when a list exists; since that list is the activity's
         * fdbList, fdbList changes too.
         */
        public void setData(List<HouseManageFloorDetialBean> list) {
            if (mList != null) {
                mList.clear();
                mList.addAll(list);
            } else {
                mList = list;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Same row layout as FloorsAdapter but in a RecyclerView over FloorsBean; setSelect is never
     * called here, so room checkboxes stay hidden.
     */
    class UnitListAdapter extends RecyclerView.Adapter<UnitListAdapter.UnitListHolder> {

        private Context context;
        private List<HouseManageFloorDetialBean.FloorsBean> mList;
        private LinearLayoutManager linearLayoutManager;
        private UnitRoomAdapter mRoomAdapter;

        public UnitListAdapter(Context context, List<HouseManageFloorDetialBean.FloorsBean> list) {
            this.context = context;
            this.mList = list;
        }

        private void initView() {
            linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        }

        @Override
        public UnitListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.unit_list_adapter_list_item, parent, false);
            return new UnitListHolder(view);
        }


        @Override
        public void onBindViewHolder(UnitListHolder holder, int position) {
            HouseManageFloorDetialBean.FloorsBean floorDetialBean = mList.get(position);
            if (floorDetialBean != null) {

                // An empty floor number leaves whatever text the recycled holder already had.
                if (!TextUtils.isEmpty(floorDetialBean.getFloorNum())) {
                    holder.floornum.setText(floorDetialBean.getFloorNum() + "层");
                }

                List<Room> roomList = floorDetialBean.getRoomList();
                if (roomList != null && roomList.size() > 0) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    holder.roomlistview.setLayoutManager(linearLayoutManager);
                    mRoomAdapter = new UnitRoomAdapter(context, roomList);
                    holder.roomlistview.setAdapter(mRoomAdapter);
                }

                if (position == getItemCount() - 1) {
                    holder.itemView.setBackgroundResource(R.drawable.unit_floor_item_last_shape);
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.unit_floor_item_shape);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Assumes mList is non-null.
            return mList.size();
        }

        class UnitListHolder extends RecyclerView.ViewHolder {
            View itemView;

            RecyclerView roomlistview;

            TextView floornum;

            public UnitListHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                roomlistview = (RecyclerView) itemView.findViewById(R.id.room_list_view);
                floornum = (TextView) itemView.findViewById(R.id.floor_num);
            }
        }

        /**
         * Same in-place replacement as FloorsAdapter.setData.
         */
        public void setData(List<HouseManageFloorDetialBean.FloorsBean> list) {
            if (mList != null) {
                mList.clear();
                mList.addAll(list);
            } else {
                mList = list;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 宿舍房间信息
     */
    class UnitRoomAdapter extends RecyclerView.Adapter<UnitRoomAdapter.UnitRoomHolder> {

        private Context context;
        private List<Room> roomList;
        private boolean isSelect;

        public UnitRoomAdapter(Context context, List<Room> list) {
            this.context = context;
            this.roomList = list;

        }

        /**
         * Must be set before binding for the checkboxes to show; it defaults to false.
         */
        public void setSelect(boolean select) {
            isSelect = select;
        }

        /**
         * Same null-when-empty rule as the activity's getSelectList.
         */
        public List<Room> getSelectList() {
            if (selectList.size() > 0) {
                return selectList;
            }
            return null;
        }

        @Override
        public UnitRoomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.unit_room_adapter_list_item, parent, false);
            return new UnitRoomHolder(view);
        }


        @Override
        public void onBindViewHolder(final UnitRoomHolder holder, int position) {
            final Room room = roomList.get(position);
            if (room != null) {
                if (!TextUtils.isEmpty(room.getRoomNum())) {
                    holder.roomnum.setText(room.getRoomNum());
                } else {
                    holder.roomnum.setText("");
                }

                // isSelect only controls whether the checkbox is visible; the tick state comes
                // from selectList either way.
                if (isSelect) {
                    holder.roomCb.setVisibility(View.VISIBLE);

                } else {
                    holder.roomCb.setVisibility(View.GONE);
                }

                // Holders are recycled, so the checkbox is reset from selectList on every bind;
                // contains matches by Room's equals.
                holder.roomCb.setChecked(selectList.contains(room));
                holder.roomCb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click has already toggled the box, so checked means the user just
                        // ticked the room and unchecked means they just cleared it.
                        if (holder.roomCb.isChecked()) {
                            addSelect(room);
                        } else {
                            removeSelect(room);
                        }
                    }
                });
            } else {
                // A null room hides the checkbox but leaves the room number text as it was.
                holder.roomCb.setVisibility(View.GONE);
            }
        }

        private void removeSelect(Room room) {
            try {
                // Removes the first entry equal to room; a room that is not in the list leaves it
                // unchanged.
                selectList.remove(room);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void addSelect(Room room) {
            // Adds without checking for an existing entry; the toggle in onBindViewHolder is what
            // keeps adds and removes paired.
            selectList.add(room);

        }

        @Override
        public int getItemCount() {
            // Assumes the room list passed to the constructor is non-null.
            return roomList.size();
        }

        class UnitRoomHolder extends RecyclerView.ViewHolder {
            View itemView;

            TextView roomnum;

            CheckBox roomCb;

            public UnitRoomHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;

                roomnum = (TextView) itemView.findViewById(R.id.room_num);
                roomCb = (CheckBox) itemView.findViewById(R.id.floor_room_checked);
            }
        }
    }

}
