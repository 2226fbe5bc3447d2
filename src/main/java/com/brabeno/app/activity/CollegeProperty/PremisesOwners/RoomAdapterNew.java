/*
 * Binds Room objects to rows that show the room number and an optional selection checkbox. When
 * the room has a householder, the row also shows that person's name, portrait and occupant count.
 * setSelect toggles checkbox visibility on rows bound afterwards, checkbox clicks add or remove
 * their room, and getSelectList returns the ticked rooms, or null when none are ticked. setParams
 * lets the caller fix the size of each row's picture container before rows are bound. Tapping a
 * row opens PremisesOwnerRoomDetailActivity with the room as the "item" extra.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeProperty.model.RoomStaff;
import com.brabeno.app.model.OrgMemberLookupVo;

import java.util.ArrayList;
import java.util.List;

public class RoomAdapterNew extends RecyclerView.Adapter<RoomAdapterNew.UnitRoomHolder> {
    private Context context;
    private List<Room> roomList;
    private boolean isSelect;
    private List<Room> selectList = new ArrayList<>();
    /**
     * Optional layout applied to each row's picture container. When it is null, the size from the
     * inflated layout is kept.
     */
    private LinearLayout.LayoutParams params;
    public RoomAdapterNew(Context context, List<Room> roomList){
        this.context = context;
        this.roomList = roomList;
    }
    public void setParams(LinearLayout.LayoutParams params){
        this.params = params;
    }
    public void setSelect(boolean isSelect){
        this.isSelect = isSelect;
    }
    /**
     * Returns the live internal list rather than a copy, and returns null instead of an empty
     * list.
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
        View view = LayoutInflater.from(context).inflate(R.layout.unit_room_adapter_list_item_new,parent,false);
        UnitRoomHolder holder = new UnitRoomHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final UnitRoomHolder holder, int position) {
        // Applied on every bind, so rows created before setParams was called pick up the new size
        // once they are rebound.
        if(params!=null){
            holder.containerLay.setLayoutParams(params);
        }
        final Room room = roomList.get(position);
            if(room != null){
                if(!TextUtils.isEmpty(room.getRoomNum())) {
                    holder.roomnum.setText(room.getRoomNum());
                }else{
                    holder.roomnum.setText("");
                }
                if(isSelect){
                    holder.roomCb.setVisibility(View.VISIBLE);
                }else{
                    holder.roomCb.setVisibility(View.GONE);
                }
                // Re-read from the selection list on each bind, because recycled rows would
                // otherwise keep the tick of their previous room. setChecked does not fire click
                // listeners, so this does not add or remove anything from the selection.
                holder.roomCb.setChecked(selectList.contains(room));
                holder.roomCb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(holder.roomCb.isChecked()){
                            addSelect(room);
                        }else{
                            removeSelect(room);
                        }
                    }
                });
                RoomStaff roomStaff = room.getHouseholder();
                // A row counts as occupied only when both a householder and its staff info are
                // present. Otherwise it falls through to the empty state.
                if(roomStaff !=null && roomStaff.getStaffInfo() !=null) {
                    holder.empty.setVisibility(View.GONE) ;
                    holder.ruzhuCnt.setVisibility(View.VISIBLE);
                    holder.headpic.setVisibility(View.VISIBLE);
                    holder.name.setVisibility(View.VISIBLE);
                    // The count badge appears only for more than one occupant. A room with 3 staff
                    // shows "3", while a room with 1 hides the badge, which overrides the VISIBLE
                    // call just above.
                    if(room.getStaffCount()>1) {
                        holder.ruzhuCnt.setVisibility(View.VISIBLE);
                        holder.ruzhuCnt.setText(""+room.getStaffCount());
                    }else{
                        holder.ruzhuCnt.setVisibility(View.GONE);
                        holder.ruzhuCnt.setText("");
                    }
                    OrgMemberLookupVo orgMemberLookupVo = roomStaff.getStaffInfo();
                    if(!TextUtils.isEmpty(orgMemberLookupVo.getName())) {
                        holder.name.setText(orgMemberLookupVo.getName());
                    }else{
                        holder.name.setText("");
                    }
                    // Portraits load through the shared Universal Image Loader with the app's
                    // portrait display options. A householder without an image URL gets a fixed
                    // placeholder drawable.
                    if(!TextUtils.isEmpty(orgMemberLookupVo.getImageUrl())){
                        ImageLoader.getInstance().displayImage(orgMemberLookupVo.getImageUrl(),holder.headpic,App.getPortraitImageLoaderDisplayOpition());
                    }else{
                        holder.headpic.setImageResource(R.drawable.home_button_info_normal);
                    }
                }else{
                    // INVISIBLE rather than GONE keeps the hidden name, portrait and badge taking
                    // up their space in the row's layout.
                    holder.empty.setVisibility(View.VISIBLE) ;
                    holder.ruzhuCnt.setVisibility(View.INVISIBLE);
                    holder.headpic.setVisibility(View.INVISIBLE);
                    holder.name.setVisibility(View.INVISIBLE);
                }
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
        TextView name;
        ImageView headpic;
        TextView ruzhuCnt;
        TextView empty;
        CheckBox roomCb;
        View itemView;
        RelativeLayout containerLay;
        public UnitRoomHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            containerLay = (RelativeLayout) itemView.findViewById(R.id.pic_container_lay);
            roomnum = (TextView) itemView.findViewById(R.id.room_num);
            name = (TextView) itemView.findViewById(R.id.name);
            headpic = (ImageView) itemView.findViewById(R.id.head_pic);
            ruzhuCnt = (TextView) itemView.findViewById(R.id.ruzhu_cnt);
            empty = (TextView) itemView.findViewById(R.id.empty);
            roomCb = (CheckBox) itemView.findViewById(R.id.floor_room_checked);


        }
    }
}
