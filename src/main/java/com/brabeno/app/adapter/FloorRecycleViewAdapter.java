/*
 * Shows each Room of a floor as a RecyclerView cell and opens a detail screen for the room that is
 * tapped. onCreateViewHolder inflates one cell layout, and MyViewHolder looks up its child views
 * once. onBindViewHolder sizes the cell from the room's ratio through MeasureView and then picks
 * one of four looks. A spaceType of 1 is a room, drawn by its type as student, staff or empty. Any
 * other spaceType is a non-room space, drawn with its icon and name. Every branch sets the
 * background, the area text and its color, because holders are reused for other rooms.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.ManageFloorRoomDetialActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.util.DisplayImg;
import com.brabeno.app.activity.CollegeApartment.util.MeasureView;

import java.util.List;

public class FloorRecycleViewAdapter extends RecyclerView.Adapter<FloorRecycleViewAdapter.MyViewHolder> {

    private List<Room> list;
    private Context mContext;

    private int type;

    /**
     * The list is kept by reference, not copied, so changes the caller makes to it appear after a
     * notify call.
     */
    public FloorRecycleViewAdapter(Context context, List<Room> list, int type) {
        this.list = list;
        this.mContext = context;
        this.type=type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the cell the parent's layout params and
        // leaves attaching it to the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.house_manage_floor_room_item, parent, false);
        return new MyViewHolder(v);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder,  int position) {
            // The item is final so the click listener can capture it; a listener is set on every
            // bind, so a reused holder always opens the room it now shows.
            final Room item=list.get(position);
            holder.convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent =new Intent(mContext, ManageFloorRoomDetialActivity.class);
                    // Putting a Room into an Intent extra needs Room to be Serializable or
                    // Parcelable; the detail activity gets it back under the key "item".
                    intent.putExtra("item",item);
                    mContext.startActivity(intent);
                }
            });
            if(item!=null) {
                // The cell is sized from the room's ratio before any content is set, so cells of
                // different sizes can share one layout.
                MeasureView.measureView(holder.convertView, item.getRatio());

                if (item.getSpaceType() == 1) {//空间类型
                    // Visibility is set again on each bind because a reused holder may come from a
                    // non-room cell that hid these views; the empty-room branch below changes two
                    // of them back.
                    holder.floorItemRoomNumber.setVisibility(View.VISIBLE);
                    holder.floorItemType.setVisibility(View.VISIBLE);
                    holder.floorItemEmptyLayout.setVisibility(View.GONE);
                    if (item.getType() == 1) {// 1:学生  2:教工
                        if(!TextUtils.isEmpty(item.getRoomNum())){
                            holder.floorItemRoomNumber.setBackgroundResource(R.drawable.house_manage_floor_item_student_shape);
                            holder.floorItemRoomNumber.setText(item.getRoomNum());
                            holder.floorItemRoomNumber.setTextColor( 0xFF2070C4);
                        }
                        if (!TextUtils.isEmpty(item.getTypeName())) {
                            holder.floorItemType.setTextColor(0xFF2070C4);
                            holder.floorItemType.setText(item.getTypeName());
                        }else {
                            holder.floorItemType.setTextColor(0xFF2070C4);
                            holder.floorItemType.setText("学生公寓");
                        }
                        holder.itemLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_blue_bg_shape);
                        holder.floorItemRoomArea.setText(item.getArea() + "㎡");
                        holder.floorItemRoomArea.setTextColor(Color.WHITE);
                    } else if (item.getType() == 2) {//教工
                        if(!TextUtils.isEmpty(item.getRoomNum())){
                            holder.floorItemRoomNumber.setBackgroundResource(R.drawable.house_manage_floor_item_student_shape);
                            holder.floorItemRoomNumber.setText(item.getRoomNum());
                            holder.floorItemRoomNumber.setTextColor( 0xFFFFFEFE);
                        }
                        // Staff rooms take their label from getSpaceTypeName rather than
                        // getTypeName, and show no label when it is empty.
                        if (!TextUtils.isEmpty(item.getSpaceTypeName())) {
                            holder.floorItemType.setTextColor(0xFFFFFEFE);
                            holder.floorItemType.setText(item.getSpaceTypeName());
                        }
                        holder.itemLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_jiaogong_bg_shape);
                        holder.floorItemRoomArea.setText(item.getArea() + "㎡");
                        holder.floorItemRoomArea.setTextColor(Color.WHITE);
                    } else {//空房
                        if(!TextUtils.isEmpty(item.getRoomNum())) {
                            holder.floorItemRoomNumber.setBackgroundResource(R.drawable.house_manage_floor_item_shape);
                            holder.floorItemRoomNumber.setText(item.getRoomNum());
                            holder.floorItemRoomNumber.setTextColor(Color.WHITE);
                        }

                        // The description is cleared so that a reused holder does not keep the
                        // space name of a non-room cell it showed before.
                        holder.floorItemRoomDesc.setText("");
                        holder.floorItemType.setVisibility(View.GONE);
                        holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);

                        // Empty rooms show a fixed vacant icon in the empty layout instead of the
                        // type label.
                        holder.floorItemTypeIcon.setImageResource(R.drawable.house_manage_floor_item_kongfang);
                        holder.itemLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape);
                        holder.floorItemRoomArea.setText(item.getArea() + "㎡");
                        holder.floorItemRoomArea.setTextColor(0xFF2070C4);
                    }
                }else {
                    // A non-room space has no number or type label; only the empty layout with its
                    // icon and name is shown.
                    holder.floorItemRoomNumber.setVisibility(View.GONE);
                    holder.floorItemType.setVisibility(View.GONE);
                    holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
                    holder.itemLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_bg_shape);
                    if (!TextUtils.isEmpty(item.getSpaceTypeName())) {
                        holder.floorItemRoomDesc.setText(item.getSpaceTypeName());
                    }
                    // The icon comes from the space's own image source through DisplayImg, not
                    // from a drawable resource.
                    DisplayImg.displayImage(item.getSpaceIcon(), holder.floorItemTypeIcon);
                    holder.floorItemRoomArea.setText(item.getArea() + "㎡");
                    holder.floorItemRoomArea.setTextColor(Color.BLACK);
                }
            }
    }

    @Override
    public int getItemCount() {

        // The list must not be null here, even though getItem allows for a null list.
        return list.size();
    }

    public Room getItem(int position) {
        // Returns null for a null or empty list; for any other list the position must be in range,
        // or list.get throws.
        if (list != null && list.size() > 0)
            return list.get(position);
        return null;
    }


    /**
     * Holds the views of one cell so that findViewById runs once per inflated view and not on
     * every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView floorItemRoomNumber;
        public ImageView floorItemDelete;
        public LinearLayout floorItemEmptyLayout;
        public RelativeLayout dragItemLayout;
        public TextView floorItemType;
        public ImageView direction_tip;
        public ImageView floorItemTypeIcon;
        public TextView floorItemRoomDesc;
        public TextView floorItemRoomArea;
        public RelativeLayout itemLayout;

        public View convertView;
        public MyViewHolder(View convertView) {
            super(convertView);
            this.convertView = convertView;
            floorItemRoomNumber = (TextView) convertView.findViewById(R.id.floor_item_room_number);
            floorItemDelete = (ImageView) convertView.findViewById(R.id.floor_item_delete);
            // The delete button is hidden once, when the holder is made, and no bind makes it
            // visible again.
            floorItemDelete.setVisibility(View.GONE);
            floorItemEmptyLayout = (LinearLayout) convertView.findViewById(R.id.floor_item_empty_layout);
            dragItemLayout = (RelativeLayout) convertView.findViewById(R.id.drag_item_layout);

            floorItemType = (TextView) convertView.findViewById(R.id.floor_item_type);
            floorItemTypeIcon = (ImageView) convertView.findViewById(R.id.floor_item_type_icon);
            floorItemRoomDesc = (TextView) convertView.findViewById(R.id.floor_item_room_desc);
            floorItemRoomArea = (TextView) convertView.findViewById(R.id.floor_item_room_area);

            itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
            direction_tip = (ImageView) convertView.findViewById(R.id.direction_tip);

        }
    }
}
