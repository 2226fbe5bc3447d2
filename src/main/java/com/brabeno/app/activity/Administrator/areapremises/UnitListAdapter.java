/*
 * Lists a building's floors, one row per floor, each with a horizontal nested RecyclerView of that
 * floor's rooms backed by UnitRoomAdapter, which supports checkbox selection. Each bind creates a
 * new room adapter for the row. setData replaces the floor list and redraws everything.
 */
package com.brabeno.app.activity.Administrator.areapremises;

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

public class UnitListAdapter extends RecyclerView.Adapter<UnitListAdapter.UnitListHolder> {

    private Context context;
    private List<HouseManageFloorDetialBean.FloorsBean> mList;
    /**
     * Only the room adapter of the last bound row is kept, so the other floors' adapters and their
     * selections cannot be reached through this field.
     */
    private UnitRoomAdapter mRoomAdapter;
    private LinearLayoutManager linearLayoutManager;

    public UnitListAdapter(Context context, List<HouseManageFloorDetialBean.FloorsBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    private void initView() {
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    }

    @Override
    public UnitListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.unit_list_adapter_list_item, parent, false);
        return new UnitListHolder(itemView);
    }

    @Override
    public void onBindViewHolder(UnitListHolder  holder, int position) {
        HouseManageFloorDetialBean.FloorsBean item = mList.get(position);
        if (item != null) {
            if (!TextUtils.isEmpty(item.getFloorNum())){
                holder.floornum.setText(item.getFloorNum() + "层");
            }

            List<Room> roomList = item.getRoomList();
            // The horizontal layout manager is set only for floors with rooms; an empty floor
            // reuses whatever its recycled holder had.
            if (roomList != null && roomList.size() > 0){
                LinearLayoutManager  mLinearLayoutManager = new LinearLayoutManager(context);
                mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.roomlistview.setLayoutManager(mLinearLayoutManager);
            }else{
                // An empty list stands in for null so UnitRoomAdapter.getItemCount can call
                // size().
                roomList = new ArrayList<>();
            }
            // A new adapter starts with select mode off and an empty selection, so a floor's
            // checked rooms are lost whenever its row is rebound.
            mRoomAdapter = new UnitRoomAdapter(context,roomList);
            holder.roomlistview.setAdapter(mRoomAdapter);
            // The last floor row gets a distinct background shape from the rest.
            if (position == getItemCount()-1){
                holder.itemView.setBackgroundResource(R.drawable.unit_floor_item_last_shape);
            }else{
                holder.itemView.setBackgroundResource(R.drawable.unit_floor_item_shape);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class UnitListHolder extends RecyclerView.ViewHolder{
        View itemView;
        TextView floornum;
        RecyclerView roomlistview;
        public UnitListHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            roomlistview = (RecyclerView) itemView.findViewById(R.id.room_list_view);
            floornum = (TextView) itemView.findViewById(R.id.floor_num);
        }
    }


    /**
     * With an existing list, the new items are copied into that same list object, shared with the
     * constructor's caller. Otherwise the argument is adopted as is. Either way every row is
     * rebound.
     */
    public void setData(List<HouseManageFloorDetialBean.FloorsBean> mList) {
        if (this.mList != null){
            this.mList.clear();
            this.mList.addAll(mList);
        }else{
            this.mList = mList;
        }
        notifyDataSetChanged();
    }
}
