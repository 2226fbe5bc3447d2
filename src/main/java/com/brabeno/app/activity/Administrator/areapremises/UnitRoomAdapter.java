/*
 * Shows one floor's rooms, each with a checkbox that is visible only in select mode. Checked rooms
 * are collected in selectList as the user clicks, and getSelectList hands them back, or null when
 * none are checked. Checkbox state on bind comes from membership in that list, so checks survive
 * scrolling while this adapter instance lives.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.content.Context;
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

public class UnitRoomAdapter extends RecyclerView.Adapter<UnitRoomAdapter.UnitRoomHolder> {

    private Context context;
    private List<Room> roomList;
    /**
     * Defaults to false. setSelect does not refresh, so a change shows only after the rows are
     * bound again.
     */
    private boolean isSelect;
    private List<Room> selectList = new ArrayList<>();

    public UnitRoomAdapter(Context context, List<Room> roomList) {
        this.context = context;
        this.roomList = roomList;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }


    /**
     * Returns the live list rather than a copy, or null when nothing is checked, so callers must
     * test for null instead of for emptiness.
     */
    public List<Room> getSelectList() {
        if (selectList.size() > 0){
            return selectList;
        }
        return null;
    }


    @Override
    public UnitRoomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.unit_room_adapter_list_item, parent, false);
        return new UnitRoomHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final UnitRoomHolder holder, int position) {
        final Room room = roomList.get(position);
        if (room != null){
            if (!TextUtils.isEmpty(room.getRoomNum())){
                holder.roomnum.setText(room.getRoomNum());
            }else{
                holder.roomnum.setText("");
            }

            if (isSelect){
                holder.roomCb.setVisibility(View.VISIBLE);
            }else{
                holder.roomCb.setVisibility(View.GONE);
            }

            // Checked state is restored from selectList using Room.equals. Because the listener
            // handles clicks, not check changes, this programmatic setChecked does not add or
            // remove anything.
            holder.roomCb.setChecked(selectList.contains(room));
            holder.roomCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // By the time onClick runs the checkbox has already toggled, so isChecked
                    // reports the new state.
                    if (holder.roomCb.isChecked()){
                        addSelect(room);
                    }else{
                        removeSelect(room);
                    }
                }
            });

        }else{
            // A null room hides the checkbox but leaves roomnum's text as the recycled holder had
            // it.
            holder.roomCb.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return roomList.size();
    }

    class UnitRoomHolder extends RecyclerView.ViewHolder{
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


    /**
     * List.remove(Object) removes the first equal Room and does nothing if none is present.
     */
    private void removeSelect (Room room) {
        try {
            selectList.remove(room);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No duplicate check; each click that checks a box appends one entry.
     */
    private void addSelect (Room room) {
        selectList.add(room);
    }
}
