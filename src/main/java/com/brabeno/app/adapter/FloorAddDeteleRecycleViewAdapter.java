/*
 * Binds a list of Room objects into floor cells sized by each room's ratio, then colours and
 * labels each cell by its space type and room type. Tapping a cell opens
 * ManageFloorRoomDetialActivity with the Room as the "item" extra. Tapping the delete icon either
 * shows a toast for rooms with space type 1 and type 1, or hands the position and room id to the
 * OnFloorRoomClick callback given at construction. The adapter keeps the caller's list by
 * reference, so changes the caller makes to it appear after a notify call.
 */
package com.brabeno.app.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.ManageFloorRoomDetialActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.util.DisplayImg;
import com.brabeno.app.activity.CollegeApartment.util.MeasureView;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;

import java.util.List;

public class FloorAddDeteleRecycleViewAdapter  extends RecyclerView.Adapter<FloorAddDeteleRecycleViewAdapter.MyViewHolder>{

    /**
     * Rows in display order. getItemCount reads its size directly, so it must be non-null while
     * the adapter is attached.
     */
    private List<Room> list;
    private Context mContext;
    /**
     * Receives delete requests for every room that is not blocked by the student-apartment check
     * in the delete listener.
     */
    private OnFloorRoomClick onFloorRoomClick;

    private int type;
    public FloorAddDeteleRecycleViewAdapter(Context context, List<Room> list, int type, OnFloorRoomClick onFloorRoomClick) {
        this.list = list;
        this.mContext = context;
        this.onFloorRoomClick = onFloorRoomClick;
        this.type = type;
    }

    @Override
    public FloorAddDeteleRecycleViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent but attachToRoot false. The item takes layout params from the
        // RecyclerView, which attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.house_manage_floor_room_item,parent,false);
        FloorAddDeteleRecycleViewAdapter.MyViewHolder viewHolder = new FloorAddDeteleRecycleViewAdapter.MyViewHolder(view);
        return  viewHolder;
    }

    @Override
    public void onBindViewHolder(FloorAddDeteleRecycleViewAdapter.MyViewHolder holder, final int position) {
        // Final so that both click listeners below refer to this row's Room, even after the holder
        // is rebound to another row.
        final Room item = list.get(position);
        // Set before the null check, so a row whose Room is null still opens the detail screen
        // when tapped.
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ManageFloorRoomDetialActivity.class);
                intent.putExtra("item",item);
                mContext.startActivity(intent);
            }
        });
        if(item!= null){
            // Resizes the whole cell from the room's ratio before any content is chosen.
            MeasureView.measureView(holder.convertView, item.getRatio());
            // Space type 1 shows the room-number and type labels. Any other space type hides them
            // and shows the empty layout with an icon and description instead.
            if (item.getSpaceType() == 1) {
                holder.floorItemRoomNumber.setVisibility(View.VISIBLE);
                holder.floorItemType.setVisibility(View.VISIBLE);
                holder.floorItemEmptyLayout.setVisibility(View.GONE);
                // Type 1 uses blue text on the student background and falls back to a fixed label
                // when the type name is empty.
                if (item.getType() == 1) {
                    //学生公寓
                    if (!TextUtils.isEmpty(item.getRoomNum())) {
                        holder.floorItemRoomNumber.setBackgroundResource(R.drawable.house_manage_floor_item_student_shape);
                        holder.floorItemRoomNumber.setText(item.getRoomNum());
                        holder.floorItemRoomNumber.setTextColor(0xFF2070C4);
                    }
                    if (!TextUtils.isEmpty(item.getTypeName())) {
                        holder.floorItemType.setTextColor(0xFF2070C4);
                        holder.floorItemType.setText(item.getTypeName());
                    }else{
                        holder.floorItemType.setTextColor(0xFF2070C4);
                        holder.floorItemType.setText("学生公寓");
                    }
                    holder.itemLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_blue_bg_shape);
                    holder.floorItemRoomArea.setText(item.getArea()+"㎡");
                    holder.floorItemRoomArea.setTextColor(0xFFFFFFFF);
                }
                else if(item.getType() == 2){
                    if (!TextUtils.isEmpty(item.getRoomNum())) {
                        holder.floorItemRoomNumber.setBackgroundResource(R.drawable.house_manage_floor_item_student_shape);
                        holder.floorItemRoomNumber.setText(item.getRoomNum());
                        holder.floorItemRoomNumber.setTextColor(0xFFFFFEFE);
                    }
                    if (!TextUtils.isEmpty(item.getSpaceTypeName())) {
                        holder.floorItemType.setTextColor(0xFFFFFEFE);
                        holder.floorItemType.setText(item.getSpaceTypeName());
                    }
                    holder.itemLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_jiaogong_bg_shape);
                    holder.floorItemRoomArea.setText(item.getArea()+"㎡");
                    holder.floorItemRoomArea.setTextColor(0xFFFFFFFF);
                }
                else {
                    if (!TextUtils.isEmpty(item.getRoomNum())) {
                        holder.floorItemRoomNumber.setBackgroundResource(R.drawable.house_manage_floor_item_shape);
                        holder.floorItemRoomNumber.setText(item.getRoomNum());
                        holder.floorItemRoomNumber.setTextColor(0xFFFFFFFF);
                    }
                    // Cleared because a recycled holder may still hold the space type name that a
                    // non-room cell wrote into this view.
                    holder.floorItemRoomDesc.setText("");
                    holder.floorItemType.setVisibility(View.GONE);
                    holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
                    holder.floorItemTypeIcon.setImageResource(R.drawable.house_manage_floor_item_kongfang);
                    holder.itemLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape);
                    holder.floorItemRoomArea.setText(item.getArea()+"㎡");
                    holder.floorItemRoomArea.setTextColor(0xFF2070C4);
                }
            } else {
                holder.floorItemRoomNumber.setVisibility(View.GONE);
                holder.floorItemType.setVisibility(View.GONE);
                holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
                holder.itemLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_bg_shape);
                if (!TextUtils.isEmpty(item.getSpaceTypeName())) {
                    holder.floorItemRoomDesc.setText(item.getSpaceTypeName());
                }
                // The icon comes from the Room's getSpaceIcon value through DisplayImg rather than
                // from a drawable resource.
                DisplayImg.displayImage(item.getSpaceIcon(),  holder.floorItemTypeIcon);
            }
            // Runs after every branch, so the area label always ends as area plus "㎡" in black;
            // for example, an area of 20 shows "20㎡".
            holder.floorItemRoomArea.setText(item.getArea()+"㎡");
            holder.floorItemRoomArea.setTextColor(0xFF000000);

            // The listener is replaced on each bind, so it always acts on the Room this holder
            // currently shows.
            holder.floorItemDelete.setOnClickListener(new OnClickEvent() {
                @Override
                public void singleClick(View v) {
                    //这里如果是学生公寓就弹框提示
                    if(item.getSpaceType() == 1&&item.getType() == 1){
                        Toast.makeText(mContext,"学生宿舍不允许直接删除，请前往学生公寓-管理配置-房源配置，取消公寓设置！",Toast.LENGTH_LONG).show();
                    }else{
                        // Passes the position captured at bind time, the room id, and 0 as the
                        // type argument.
                        onFloorRoomClick.onclick(position,item.getId(),0);
                    }
                }
            });
        }
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setMiddle(Room item, MyViewHolder holder) {

        if (item.getSpaceType() == 1) {
            if (item.getType() == 1) {
                if (!TextUtils.isEmpty(item.getRoomNum())) {
                    holder.floorItemRoomNumber.setBackground(mContext.getResources().getDrawable(R.drawable.house_manage_floor_item_student_shape));
                    holder.floorItemRoomNumber.setText(item.getRoomNum());
                }
                if (!TextUtils.isEmpty(item.getRoomTypeName())) {
                    holder.floorItemType.setTextColor(0xFF73D260);
                    holder.floorItemType.setText(item.getRoomTypeName());
                }
            } else {
                if (!TextUtils.isEmpty(item.getRoomNum())) {
                    holder.floorItemRoomNumber.setBackground(mContext.getResources().getDrawable(R.drawable.house_manage_floor_item_shape));
                    holder.floorItemRoomNumber.setText(item.getRoomNum());
                }
                if (!TextUtils.isEmpty(item.getSpaceTypeName())) {
                    holder.floorItemType.setTextColor(0xFF7CBDFA);
                    holder.floorItemType.setText(item.getSpaceTypeName());
                }
            }
        } else {
            holder.floorItemType.setVisibility(View.GONE);
            holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getSpaceTypeName())) {
                holder.floorItemRoomDesc.setText(item.getSpaceTypeName());
            }
            DisplayImg.displayImage(item.getSpaceIcon(), holder.floorItemTypeIcon);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns null for a null or empty list. Otherwise it delegates to list.get, which throws
     * IndexOutOfBoundsException for a position outside the list.
     */
    public Room getItem(int position){
        if(list != null && list.size()>0){
            return  list.get(position);
        }else {
            return null;
        }
    }

    /**
     * Looks up every child view once per inflated item so that binding does not repeat
     * findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        public View convertView;
        public TextView floorItemRoomNumber;
        public ImageView floorItemDelete;
        public LinearLayout floorItemEmptyLayout;
        public RelativeLayout dragItemLayout;
        public TextView floorItemType;
        public ImageView floorItemTypeIcon;
        public TextView floorItemRoomDesc;
        public TextView floorItemRoomArea;
        public RelativeLayout itemLayout;
        public ImageView direction_tip;

        public MyViewHolder(View itemView) {
            super(itemView);
            convertView = itemView;

            floorItemRoomNumber = (TextView) itemView.findViewById(R.id.floor_item_room_number);
            floorItemDelete = (ImageView) itemView.findViewById(R.id.floor_item_delete);
            floorItemEmptyLayout = (LinearLayout) itemView.findViewById(R.id.floor_item_empty_layout);
            dragItemLayout = (RelativeLayout) itemView.findViewById(R.id.drag_item_layout);
            floorItemType = (TextView) itemView.findViewById(R.id.floor_item_type);
            floorItemTypeIcon = (ImageView) itemView.findViewById(R.id.floor_item_type_icon);
            floorItemRoomDesc = (TextView) itemView.findViewById(R.id.floor_item_room_desc);
            floorItemRoomArea = (TextView) itemView.findViewById(R.id.floor_item_room_area);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_layout);
            direction_tip = (ImageView) itemView.findViewById(R.id.direction_tip);
        }
    }



    /**
     * Receives the position, the room id and an int type. The only call in this adapter passes 0
     * as the type.
     */
    public interface OnFloorRoomClick{
        void onclick(int position,String id,int type);
    }
}
