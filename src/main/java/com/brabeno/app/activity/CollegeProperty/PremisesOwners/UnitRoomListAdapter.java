/*
 * Renders a building unit as a vertical list of floors. Each row shows the floor number and a
 * nested horizontal RecyclerView of that floor's rooms. Every bind creates a new RoomAdapter over
 * the floor's room list, substituting an empty list when it is null or empty. The last floor row
 * gets its own background shape. setData replaces the floors in place and redraws all rows.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;

import java.util.ArrayList;
import java.util.List;

public class UnitRoomListAdapter extends RecyclerView.Adapter<UnitRoomListAdapter.UnitListHolder> {
    private Context context;
    private List<HouseManageFloorDetialBean.FloorsBean> mList;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds only the adapter of the most recently bound floor; each floor row gets its own
     * RoomAdapter.
     */
    private RoomAdapter mRoomAdapter;

    public UnitRoomListAdapter(Context context, List<HouseManageFloorDetialBean.FloorsBean> list) {
        this.context = context;
        this.mList = list;
    }

    private void initView() {
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    }

    @Override
    public UnitListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewHodler = LayoutInflater.from(context).inflate(R.layout.unit_list_adapter_list_item, parent, false);
        UnitListHolder unitListHolder = new UnitListHolder(viewHodler);
        return unitListHolder;
    }

    @Override
    public void onBindViewHolder(final UnitListHolder holder, int position) {
        HouseManageFloorDetialBean.FloorsBean floorsBean = mList.get(position);
        if (null != floorsBean) {
            if (!TextUtils.isEmpty(floorsBean.getFloorNum())) {
                // The floor number gets a floor suffix, e.g. "3" shows as "3层".
                holder.floornum.setText(floorsBean.getFloorNum() + "层");
            }
            List<Room> list = floorsBean.getRoomList();
            // The horizontal layout manager is attached only when the floor has rooms. Otherwise
            // an empty list is used, so RoomAdapter never receives null.
            if (list != null && list.size() > 0) {
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.roomlistview.setLayoutManager(manager);
            } else {
                list = new ArrayList<>();
            }
            mRoomAdapter = new RoomAdapter(context, list);
            holder.roomlistview.setAdapter(mRoomAdapter);
            // The last position selects the closing shape; with 5 floors that is position 4. Both
            // branches set a background, so a recycled row never keeps the wrong one.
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

    /**
     * When a list already exists, its contents are replaced in place and the adapter keeps that
     * reference. Only when there is none is the argument stored. Either way, all rows are redrawn.
     */
    public void setData(List<HouseManageFloorDetialBean.FloorsBean> list) {
        if (mList != null) {
            mList.clear();
            mList.addAll(list);
        } else {
            this.mList = list;
        }
        notifyDataSetChanged();
    }

    class UnitListHolder extends RecyclerView.ViewHolder {
        /**
         * Refers to the same root view as RecyclerView.ViewHolder's own itemView, which this field
         * hides.
         */
        View itemView;
        RecyclerView roomlistview;
        TextView floornum;

        public UnitListHolder(View view) {
            super(view);
            this.itemView = view;
            roomlistview = (RecyclerView) view.findViewById(R.id.room_list_view);
            floornum = (TextView) view.findViewById(R.id.floor_num);
        }
    }
}
