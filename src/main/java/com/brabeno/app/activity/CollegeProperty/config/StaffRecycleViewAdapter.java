/*
 * Adapter that draws one side of a floor plan as a RecyclerView of Room cells, sizing each cell
 * from the room's ratio. Each bind picks one of three looks: a staff-housing card with householder
 * details, a grey card for student or unavailable rooms, or a shared-space card with its own icon
 * and name. The spaceType and type fields choose the look, and the adapter's type field chooses
 * left or right styling. A per-cell checkbox, shown only for staff rooms while selection mode is
 * on, feeds selectList, which callers read through getSelectList. Tapping a staff room opens
 * PremisesOwnerRoomDetailActivity, but only when the adapter was built with a listener.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.util.DisplayImg;
import com.brabeno.app.activity.CollegeApartment.util.MeasureView;
import com.brabeno.app.activity.CollegeProperty.PremisesOwners.PremisesOwnerRoomDetailActivity;
import com.brabeno.app.activity.CollegeProperty.model.RoomStaff;
import com.brabeno.app.model.OrgMemberLookupVo;
import com.brabeno.app.view.HandyTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StaffRecycleViewAdapter extends RecyclerView.Adapter<StaffRecycleViewAdapter.MyViewHolder> {
    private Context mContext;
    private List<Room> list;
    /**
     * The row click opens the detail screen only when this is non-null, so only the five-argument
     * constructor enables navigation.
     */
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Looks up the views of staff_house_floor_listview_item once per inflated row; convertView is
     * the row root that receives the click listener and the size calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView floorItemRoomNumber;
        public ImageView floorItemDelete,direction_tip;
        public LinearLayout floorItemEmptyLayout,floor_item_no_use_layout;
        public RelativeLayout room_info_layout,dragItemLayout;
        public TextView floor_item_empty_tv;
        public ImageView floor_item_empty_img;
        public CheckBox floorRoomChecked;
        public TextView floor_item_no_use_tv,floor_item_room_use;
        public ImageView floor_item_kongtiao,huzhuIcon;
        public TextView huxing,mianji,huzhu,dianhua;

        public View convertView;
        public MyViewHolder(View itemView) {
            super(itemView);
            convertView = itemView;
            floorItemRoomNumber=itemView.findViewById(R.id.floor_item_room_number);
            floorItemDelete=itemView.findViewById(R.id.floor_item_delete);
            floorItemEmptyLayout=itemView.findViewById(R.id.floor_item_empty_layout);
            dragItemLayout=itemView.findViewById(R.id.drag_item_layout);
            room_info_layout=itemView.findViewById(R.id.staff_house_info_lay);
            floorRoomChecked=itemView.findViewById(R.id.floor_room_checked);
            floor_item_empty_tv=itemView.findViewById(R.id.floor_item_empty_tv);
            floor_item_empty_img=itemView.findViewById(R.id.floor_item_empty_img);
            floor_item_no_use_layout=itemView.findViewById(R.id.floor_item_no_use_layout);
            floor_item_no_use_tv=itemView.findViewById(R.id.floor_item_no_use_tv);
            floor_item_room_use=itemView.findViewById(R.id.floor_item_room_use);
            floor_item_kongtiao=itemView.findViewById(R.id.floor_item_kongtiao);
            direction_tip=itemView.findViewById(R.id.direction_tip);
            huzhuIcon=itemView.findViewById(R.id.user_icon);
            huzhu=itemView.findViewById(R.id.tv_huzhu);
            huxing=itemView.findViewById(R.id.tv_huxing);
            dianhua=itemView.findViewById(R.id.tv_tel);
            mianji=itemView.findViewById(R.id.tv_area);
        }
    }
    /**
     * Read only while binding, and it affects only staff rooms (type 2), so a change made through
     * setSelect appears once rows are bound again.
     */
    private boolean isSelect;

    public void setSelect(boolean select) {
        isSelect = select;
    }

    private String TAG;
    /**
     * Rooms the user has checked; it outlives each bind, so checkbox state is restored from it and
     * membership is decided by Room.equals through contains and remove.
     */
    private List<Room> selectList=new ArrayList<>();
    /**
     * Values other than 0 or 1 skip the side-specific arrow and background setup in
     * onBindViewHolder, leaving the layout's defaults.
     */
    private int type=-1;//0左，1右
    private HashMap<Integer,HashMap<Integer,Integer>> rateHashMap=new HashMap<>();
    //Adapter构造方法
    public StaffRecycleViewAdapter(Context context, List<Room> list, int type, String TAG) {
        // The caller's list is stored as is, so later changes to it show up once the adapter is
        // notified.
        this.list = list;
        this.mContext = context;
        this.type=type;
        this.TAG=TAG;
    }
    /**
     * Same as the four-argument constructor, but the stored listener also turns on navigation to
     * the room detail screen.
     */
    public StaffRecycleViewAdapter(Context context, List<Room> list, int type, String TAG, AdapterView.OnItemClickListener onItemClickListener) {
        this.list = list;
        this.mContext = context;
        this.type=type;
        this.TAG=TAG;
        this.onItemClickListener=onItemClickListener;
    }
    /**
     * Returns the adapter's own list rather than a copy, or null when nothing is checked, so
     * callers must check for null instead of testing for an empty list.
     */
    public List<Room> getSelectList(){
        if (selectList.size()>0) {
            return selectList;
        }

        return null;
    }
    //用来创建ViewHolder的方法
    @Override
    public StaffRecycleViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attach set to false gives the row the RecyclerView's layout
        // params without adding it twice.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.staff_house_floor_listview_item, viewGroup, false);
        return new StaffRecycleViewAdapter.MyViewHolder(view);
    }

    //把数据绑定到ViewHolder的(对应View上)
    @Override
    public void onBindViewHolder(StaffRecycleViewAdapter.MyViewHolder holder, int position) {
        // Several branches below leave views as they are (room number when empty, householder
        // fields when absent), so a reused holder could show another room's values; making holders
        // non-recyclable means each bind starts from a freshly inflated row.
        holder.setIsRecyclable(false);
        final Room item = list.get(position);
        // Only a room (spaceType 1) of type 2 navigates; it sends the Room itself and TAG as
        // extras, so Room must be storable in an Intent. Every other cell ignores taps.
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null) {
                    if (item.getSpaceType() == 1) {
                        switch (item.getType()) {
                            case 2:
                                Intent intent1 = new Intent(mContext, PremisesOwnerRoomDetailActivity.class);
                                intent1.putExtra("item", item).putExtra("TAG", TAG);
                                mContext.startActivity(intent1);
                                break;
                        }
                    }
                }
            }
        });
        // A null entry leaves the freshly inflated row unchanged, with no click effect beyond the
        // null-safe check above.
        if (item!=null){
            MeasureView.domeasureView(holder.convertView,item.getRatio());
            //添加数据
            if(!TextUtils.isEmpty(item.getRoomNum())){
                holder.floorItemRoomNumber.setText(item.getRoomNum());

            }
            // Hidden by default; only the staff-room branch with isSelect true shows it again.
            holder.floorRoomChecked.setVisibility(View.GONE);
            // 设置房间或者公共空间
            if(item.getSpaceType()== 1){
                // spaceType 1 takes the room path; any other value is drawn as a shared space in
                // the else branch.
                holder.direction_tip.setVisibility(View.VISIBLE);
                holder.room_info_layout.setVisibility(View.VISIBLE);
                // Left side: the arrow sits at the parent's right edge, vertically centred, and
                // both panels use the left background. Right side mirrors this.
                if (type==0){
                    holder.direction_tip.setImageResource(R.drawable.left_diretion_tip);
                    RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    holder.direction_tip.setLayoutParams(layoutParams);
                    holder.room_info_layout.setBackgroundResource(R.drawable.select_room_left_bg);
                    holder.floorItemEmptyLayout.setBackgroundResource(R.drawable.select_room_left_bg);
                }
                else if (type==1){
                    RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    holder.direction_tip.setLayoutParams(layoutParams);
                    holder.direction_tip.setImageResource(R.drawable.right_diretion_tip);
                    holder.room_info_layout.setBackgroundResource(R.drawable.select_room_right_bg);
                    holder.floorItemEmptyLayout.setBackgroundResource(R.drawable.select_room_right_bg);
                }
                // Only the value 1 shows the air-conditioning icon; any other value hides it.
                if (item.getIfAir()==1){
                    holder.floor_item_kongtiao.setVisibility(View.VISIBLE);
                }else {
                    holder.floor_item_kongtiao.setVisibility(View.GONE);
                }
                // Hidden for every room first; the non-staff branch below shows it again.
                holder.floorItemEmptyLayout.setVisibility(View.GONE);
                //房间
                if (item.getType() == 2) {
                    holder.floor_item_room_use.setText("教工住房");
                    if (isSelect){
                        holder.floorRoomChecked.setVisibility(View.VISIBLE);
                    }else {
                        holder.floorRoomChecked.setVisibility(View.GONE);
                    }
                    // Fields are cleared explicitly when empty so that no layout placeholder text
                    // stays visible.
                    if (!TextUtils.isEmpty(item.getRoomProperty())){
                        holder.huxing.setText(item.getRoomProperty());
                    }else {
                        holder.huxing.setText("");
                    }
                    // The area gets a square-metre suffix, e.g. an area of 60 shows as "60m²".
                    holder.mianji.setText(item.getArea()+"m\u00b2");
                    // Name, phone and portrait are set only when both the householder and its
                    // staffInfo are present; otherwise these views keep the layout's own content.
                    if(item.getHouseholder()!=null ){
                        RoomStaff householder = item.getHouseholder();
                        if (householder.getStaffInfo()!=null) {
                            OrgMemberLookupVo staffInfo = householder.getStaffInfo();
                            if (!TextUtils.isEmpty(staffInfo.getName())){
                                holder.huzhu.setText(staffInfo.getName());
                            }else {
                                holder.huzhu.setText("");
                            }
                            if (!TextUtils.isEmpty(staffInfo.getPhone())){
                                holder.dianhua.setText(staffInfo.getPhone());
                            }else {
                                holder.dianhua.setText("");
                            }
                            if (!TextUtils.isEmpty(staffInfo.getImageUrl())) {
                                // The portrait loads asynchronously through Universal Image Loader
                                // with the app-wide portrait options; an empty URL falls back to
                                // the default head drawable.
                                ImageLoader.getInstance().displayImage(staffInfo.getImageUrl(), holder.huzhuIcon, App.getPortraitImageLoaderDisplayOpition());
                            } else {
                                holder.huzhuIcon.setImageResource(R.drawable.default_head);
                            }
                        }

                    }
                }else{
                    // The image starts hidden and is shown again only for student rooms or rooms
                    // that carry a type name.
                    holder.floor_item_empty_img.setVisibility(View.GONE);
                    // Type 1 is labelled as student housing; otherwise a non-empty roomTypeName
                    // marks the room as unavailable and uses that name as its use label; with
                    // neither, the label is hidden and the text is blank.
                    if (item.getType() == 1){
                        holder.floor_item_room_use.setText("");
                        holder.floor_item_room_use.setVisibility(View.VISIBLE);
                        holder.floor_item_empty_img.setVisibility(View.VISIBLE);
                        holder.floor_item_empty_img.setImageResource(R.drawable.house_manage_floor_item_kongfang);
                        holder.floor_item_empty_tv.setText("学生住房");
                    }else if(!TextUtils.isEmpty(item.getRoomTypeName())){
                        holder.floor_item_room_use.setVisibility(View.VISIBLE);
                        holder.floor_item_room_use.setText(item.getRoomTypeName());
                        holder.floor_item_empty_img.setVisibility(View.VISIBLE);
                        holder.floor_item_empty_img.setImageResource(R.drawable.house_manage_floor_lv_item_no_use);
                        holder.floor_item_empty_tv.setText("不可用房");
                    }else{
                        holder.floor_item_room_use.setVisibility(View.GONE);
                        holder.floor_item_empty_tv.setText("");
                    }
                    // Non-staff rooms never show the info panel, arrow or checkbox, and all get
                    // the grey background whatever their side.
                    holder.direction_tip.setVisibility(View.GONE);
                    holder.room_info_layout.setVisibility(View.GONE);
                    holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
                    holder.floorRoomChecked.setVisibility(View.GONE);
                    holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape_gray);
                }
            }else {// 公共空间
                // A shared space shows spaceTypeName in both the empty-panel text and the
                // room-number view, overwriting any roomNum set earlier; an empty name leaves both
                // as they were.
                holder.direction_tip.setVisibility(View.GONE);
                holder.room_info_layout.setVisibility(View.GONE);
                holder.direction_tip.setVisibility(View.GONE);
                holder.floor_item_room_use.setVisibility(View.GONE);
                holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
                holder.floorRoomChecked.setVisibility(View.GONE);
                holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_bg_shape);
                if(!TextUtils.isEmpty(item.getSpaceTypeName())){
                    holder.floor_item_empty_tv.setText(item.getSpaceTypeName());
                    holder.floorItemRoomNumber.setText(item.getSpaceTypeName());
                }
                DisplayImg.displayImage(item.getSpaceIcon(),holder.floor_item_empty_img);
            }
            // 是否可选择
            holder.floorRoomChecked.setChecked(selectList.contains(item));
            // The checkbox has already toggled when onClick runs, so a checked box adds the room
            // and an unchecked one removes it.
            holder.floorRoomChecked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.floorRoomChecked.isChecked()){
                        addSelect(item);
                    }else {
                        removeSelect(item);
                    }
                }
            });
            //测量View的宽高
            MeasureView.measureView(holder.convertView,item.getRatio());
        }

    }

    /**
     * List.remove(Object) drops the first equal element and does nothing when the room is absent;
     * any exception is only printed.
     */
    private void removeSelect(Room item){
        try {
            selectList.remove(item);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * A room already in the selection is not added again, so one removal clears it.
     */
    private void addSelect(Room item){
        if (!selectList.contains(item))
            selectList.add(item);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the backing list passed to the constructor.
        return list.size();
    }

    /**
     * Returns null for a null or empty list, but a position outside a non-empty list still throws
     * IndexOutOfBoundsException.
     */
    public Room getItem(int position){
        if (list!=null && list.size()>0){
            return list.get(position);
        }
        return null;
    }



    /**
     * 使用自定义的toast布局吐出toast
     * @param message
     */
    private void showCustomToast(String message){
        // Inflated with a null root because a toast view has no parent; the message is shown
        // centred on screen for the short duration.
        View view = LayoutInflater.from(mContext).inflate(R.layout.common_toast, null);
        HandyTextView text = (HandyTextView) view.findViewById(R.id.toast_text);
        text.setText(message);

        Toast toast = new Toast(mContext);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
}
