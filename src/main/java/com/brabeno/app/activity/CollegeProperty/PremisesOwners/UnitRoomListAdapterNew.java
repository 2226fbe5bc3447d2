/*
 * Renders a building unit floor by floor like UnitRoomListAdapter, but with a different row layout
 * and RoomAdapterNew for each floor's horizontal room list. Layout params set through setParams
 * are handed to every room adapter created at bind time. Each bind creates a new room adapter and
 * substitutes an empty list for a null or empty room list. No separate background is chosen for
 * the last floor.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;

import java.util.ArrayList;
import java.util.List;

public class UnitRoomListAdapterNew extends RecyclerView.Adapter<UnitRoomListAdapterNew.UnitListHolder> {
    private Context context;
    private List<HouseManageFloorDetialBean.FloorsBean> mList;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds only the adapter of the most recently bound floor; each floor row gets its own
     * RoomAdapterNew.
     */
    private RoomAdapterNew mRoomAdapter;
    /**
     * Shared by all room adapters created after setParams. Rows bound earlier keep their old
     * adapter until rebound, so set it before attaching this adapter or call setData afterwards.
     */
    private LinearLayout.LayoutParams params;

    public void setParams(LinearLayout.LayoutParams params) {
        this.params = params;
    }

    public UnitRoomListAdapterNew(Context context, List<HouseManageFloorDetialBean.FloorsBean> list) {
        this.context = context;
        this.mList = list;
    }

    private void initView() {
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    }

    @Override
    public UnitListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewHodler = LayoutInflater.from(context).inflate(R.layout.college_property_unit_floor_item, parent, false);
        UnitListHolder unitListHolder = new UnitListHolder(viewHodler);
        return unitListHolder;
    }

    @Override
    public void onBindViewHolder(final UnitListHolder holder, int position) {
        HouseManageFloorDetialBean.FloorsBean floorsBean = mList.get(position);
        if (null != floorsBean) {
            if (!TextUtils.isEmpty(floorsBean.getFloorNum())) {
                // The floor number gets a floor suffix, e.g. "5" shows as "5层".
                holder.floornum.setText(floorsBean.getFloorNum() + "层");
            }
            List<Room> list = floorsBean.getRoomList();
            // The horizontal layout manager is attached only when the floor has rooms. Otherwise
            // an empty list keeps RoomAdapterNew from receiving null.
            if (list != null && list.size() > 0) {
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.roomlistview.setLayoutManager(manager);
            } else {
                list = new ArrayList<>();
            }
            mRoomAdapter = new RoomAdapterNew(context, list);
            // The params are passed on only when set. Otherwise setParams is never called on the
            // room adapter.
            if (null != params) {
                mRoomAdapter.setParams(params);
            }
            holder.roomlistview.setAdapter(mRoomAdapter);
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
