/*
 * Binds a list of Room objects to rows that show each room's number and an optional checkbox, and
 * keeps the rooms the user has ticked in an internal selection list. setSelect only changes
 * whether the checkbox is shown on rows bound after the call, so the caller must refresh the list
 * for the change to appear. Each checkbox click adds or removes its room, and getSelectList hands
 * that list back. Tapping a row opens PremisesOwnerRoomDetailActivity with the room passed as the
 * "item" extra.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;

import java.util.ArrayList;
import java.util.List;

public class RoomAdapter extends RecyclerView.Adapter<RoomAdapter.UnitRoomHolder> {
    private Context context;
    private List<Room> roomList;
    private boolean isSelect;
    /**
     * Rooms ticked so far. Whether a room counts as ticked is decided by Room equality, because
     * contains and remove use equals.
     */
    private List<Room> selectList = new ArrayList<>();
    public RoomAdapter(Context context,List<Room> roomList){
        this.context = context;
        this.roomList = roomList;
    }
    public void setSelect(boolean isSelect){
        this.isSelect = isSelect;
    }
    /**
     * Returns the live internal list rather than a copy, or null when nothing is ticked, so
     * callers must check for null and not for an empty list.
     */
    public List<Room> getSelectList(){
        if(selectList.size()>0) {
            return selectList;
        }else{
            return null;
        }
    }
    @Override
    public UnitRoomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.unit_room_adapter_list_item,parent,false);
        UnitRoomHolder holder = new UnitRoomHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(UnitRoomHolder holder, int position) {
            final Room room = roomList.get(position);
            if(room != null){
                if(!TextUtils.isEmpty(room.getRoomNum())) {
                    holder.roomnum.setText(room.getRoomNum());
                }else{
                    holder.roomnum.setText("");
                }
                // Restores the tick from the selection list on every bind, because rows are
                // recycled and a reused checkbox would otherwise show the state of the room it
                // held before.
                holder.roomCb.setChecked(selectList.contains(room));
                if(isSelect){
                    holder.roomCb.setVisibility(View.VISIBLE);
                }else{
                    holder.roomCb.setVisibility(View.GONE);
                }
                holder.roomCb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checkbox has already toggled itself by the time onClick runs, so its
                        // new state tells whether this room was just ticked or unticked.
                        if(holder.roomCb.isChecked()){
                            addSelect(room);
                        }else{
                            removeSelect(room);
                        }
                    }
                });
            }else{
                holder.roomCb.setVisibility(View.GONE);
            }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,PremisesOwnerRoomDetailActivity.class);
                intent.putExtra("item",room);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return roomList.size() ;
    }

    private void removeSelect(Room room){
        try {
            selectList.remove(room);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void addSelect(Room room){
        selectList.add(room);
    }

    class UnitRoomHolder extends RecyclerView.ViewHolder{
        TextView roomnum;
        CheckBox roomCb;
        View itemView;
        public UnitRoomHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            roomnum = (TextView) itemView.findViewById(R.id.room_num);
            roomCb = (CheckBox) itemView.findViewById(R.id.floor_room_checked);
        }
    }
}
