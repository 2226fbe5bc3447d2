/*
 * Renders one RecyclerView row per Room of a floor and, for usable rooms, nests a GridVeiwAdapter
 * that fills the row's grid with one cell per bed. The look of each row is chosen by the room's
 * space type and type. The RoomPoints at the same position decides whether the room and bed check
 * boxes are checked, unchecked or hidden. Check box taps change no state here: they go to the
 * OnRecycleAdapterItemClickListener with flag 0 for a room or 1 for a bed, so the caller must
 * update the points and call setRoomPoints to redraw. MeasureView.domeasureView is called on the
 * row before the grid adapter is set, because the bed cells derive their height from the row's
 * layout height.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.RoomPoints;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.FloorRoomSimpleDetialActivity;
import com.brabeno.app.activity.CollegeApartment.util.DisplayImg;
import com.brabeno.app.activity.CollegeApartment.util.DisplayUtil;
import com.brabeno.app.activity.CollegeApartment.util.GlideRoundTransform;
import com.brabeno.app.activity.CollegeApartment.util.MeasureView;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.WrapScrollViewGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间列表适配器
 */
public class RoomsAuthRecycleViewAdapter extends RecyclerView.Adapter<RoomsAuthRecycleViewAdapter.MyViewHolder> {
    /**
     * Rooms, one per row by adapter position; getItemCount reads its size, so it must not be null.
     */
    private List<Room> list;
    /**
     * Matched to rooms by position; it may be null or shorter than the room list, and a row
     * without a point keeps its check box state from earlier in the bind.
     */
    private List<RoomPoints> roomPoints;
    private Context mContext;
    /**
     * Inside the listeners below, this simple name resolves to this field, not the interface type,
     * so every tap calls the listener given to the constructor; that listener must not be null.
     */
    private OnRecycleAdapterItemClickListener OnRecycleAdapterItemClickListener;
    /**
     * Filled by addSelect and emptied by removeSelect; read through getRoomSelectList.
     */
    private List<Room> selectList = new ArrayList<>();
    /**
     * Bed counterpart of selectList, read through getBedSelectList.
     */
    private List<BedList> bedSelectListBeen = new ArrayList<>();

    public interface OnRecycleAdapterItemClickListener {
        /**
         * For a room tap, item is the Room, positon is -1 and flag is 0; for a bed tap, item is
         * the BedList, positon is the bed's grid index and flag is 1; areaPosition is always the
         * room's row.
         */
        void onItemCheckClickListener(Object item, int areaPosition, int positon, int flag, CheckBox checkBox);
    }

    /**
     * Returns the live list itself, or null when it is empty, so callers test for null rather than
     * for size.
     */
    public List<Room> getRoomSelectList() {
        if (selectList.size() > 0) {
            return selectList;
        }
        return null;
    }

    /**
     * Same contract as getRoomSelectList: the live bed list, or null when empty.
     */
    public List<BedList> getBedSelectList() {
        if (bedSelectListBeen.size() > 0) {
            return bedSelectListBeen;
        }
        return null;
    }

    public RoomsAuthRecycleViewAdapter(Context mContext, List<Room> list, List<RoomPoints> roomPointList, OnRecycleAdapterItemClickListener listener) {
        this.list = list;
        this.mContext = mContext;
        this.OnRecycleAdapterItemClickListener = listener;
        this.roomPoints = roomPointList;
    }

    /**
     * Rebinds every row, so each room and bed check box picks up its new state; with null, every
     * bed check box is hidden because getBedPoint returns 2.
     */
    public void setRoomPoints(List<RoomPoints> roomPoints) {
        this.roomPoints = roomPoints;
        notifyDataSetChanged();
    }

    /**
     * Gives null when no point exists at that index; e.g. with 3 points, position 3 gets null.
     */
    protected RoomPoints getRoomPoint(int position) {
        if (roomPoints != null && roomPoints.size() > 0 && roomPoints.size() > position) {
            return roomPoints.get(position);
        }
        return null;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the layout params from the XML;
        // RecyclerView attaches the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rooms_auth_floor_listview_item, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A null room skips all binding below, so the recycled holder keeps whatever it last
        // showed.
        final Room item = list.get(position);
        final RoomPoints roomPoint = getRoomPoint(position);
        // A no-op listener makes the row clickable, so taps on the row background stop at the row.
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        if (null != item) {
            // Done before the grid adapter is set, because bed cells read this row's layout-params
            // height.
            MeasureView.domeasureView(holder.convertView, item.getRatio());
            // An empty room number leaves the recycled text in place.
            if (!TextUtils.isEmpty(item.getRoomNum())) {
                holder.floorItemRoomNumber.setText(item.getRoomNum());
            }
            // Any spaceType other than 1 falls to the last branch and is drawn as a space with an
            // icon and name.
            if (item.getSpaceType() == 1) {// 房间
                holder.floorItemEmptyLayout.setVisibility(View.GONE);
                if (item.getType() == 1) { // 可用房间
                    holder.floorItemGridview.setVisibility(View.VISIBLE);
                    holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape);
                    List<BedList> bedListBeen = item.getBedList();
                    if (bedListBeen != null && bedListBeen.size() > 0) {
                        // True if any bed has ifAuthority 0; e.g. beds with 1, 0, 1 show the room
                        // check box, while beds all at 1 hide it.
                        boolean bedAuthIf = false;
                        for (BedList bedListBean : bedListBeen) {
                            if (bedListBean.getIfAuthority() == 0) {
                                bedAuthIf = true;
                            }
                        }
                        if (bedAuthIf) { // 有未授权床位
                            holder.floorRoomChecked.setVisibility(View.VISIBLE);
                        } else {
                            holder.floorRoomChecked.setVisibility(View.GONE);
                        }

                        // A new grid adapter on each bind. It holds this holder so cells can read
                        // the row height, plus the room point and row position so bed taps report
                        // the right room.
                        GridVeiwAdapter gridVeiwAdapter = new GridVeiwAdapter(mContext, bedListBeen, holder, item.getRatio(), roomPoint, position);
                        holder.floorItemGridview.setAdapter(gridVeiwAdapter);
                    } else {
                        holder.floorRoomChecked.setVisibility(View.GONE);
                        // Clearing the adapter drops bed cells left over from the recycled row.
                        holder.floorItemGridview.setAdapter(null);
                    }

                    // An empty type name leaves this label's visibility and text as they were.
                    if (!TextUtils.isEmpty(item.getRoomTypeName())) {
                        holder.floor_item_room_use.setVisibility(View.VISIBLE);
                        holder.floor_item_room_use.setText(item.getRoomTypeName());
                    }
                } else {
                    // 不可用房间
                    if (!TextUtils.isEmpty(item.getRoomTypeName())) {
                        holder.floor_item_room_use.setVisibility(View.VISIBLE);
                        holder.floor_item_room_use.setText(item.getRoomTypeName());
                    }

                    holder.floorItemGridview.setVisibility(View.GONE);
                    holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
                    holder.floorRoomChecked.setVisibility(View.GONE);
                    holder.floor_item_empty_img.setImageResource(R.drawable.house_manage_floor_lv_item_no_use);
                    holder.floor_item_empty_tv.setText("不可用房");
                    holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape_gray);
                }
                // Point 1 checks and 0 unchecks the box without changing its visibility; 2 hides
                // it even when an unauthorised bed showed it; other values change nothing.
                if (roomPoint != null) {
                    if (roomPoint.getRoomPoint() == 1) {
                        holder.floorRoomChecked.setChecked(true);
                    } else if (roomPoint.getRoomPoint() == 0) {
                        holder.floorRoomChecked.setChecked(false);
                    }else if (roomPoint.getRoomPoint() == 2) {
                        holder.floorRoomChecked.setVisibility(View.GONE);
                    }
                }
            } else {// 其他
                // Non-room spaces get no grid and no check box, only the space icon and name in
                // the empty layout.
                holder.floor_item_room_use.setVisibility(View.GONE);
                holder.floorItemGridview.setVisibility(View.GONE);
                holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
                holder.floorRoomChecked.setVisibility(View.GONE);
                holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_bg_shape);
                if (!TextUtils.isEmpty(item.getSpaceTypeName())) {
                    holder.floor_item_empty_tv.setText(item.getSpaceTypeName());
                }
                DisplayImg.displayImage(item.getSpaceIcon(), holder.floor_item_empty_img);
            }

            // Forwards the tap with the room and its row. The CheckBox has already toggled itself,
            // and it is passed along so the callee can read or reset it.
            holder.floorRoomChecked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnRecycleAdapterItemClickListener.onItemCheckClickListener(item, position, -1, 0, holder.floorRoomChecked);
                }
            });

        }
    }

    /**
     * Looks up each child view once per inflated row, so binding does no further findViewById
     * calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView floorItemRoomNumber;
        public ImageView floorItemDelete;
        public WrapScrollViewGridView floorItemGridview;
        public LinearLayout floorItemEmptyLayout;
        public RelativeLayout dragItemLayout;
        public CheckBox floorRoomChecked;
        public TextView floor_item_empty_tv;
        public ImageView floor_item_empty_img;
        public LinearLayout floor_item_no_use_layout;
        public TextView floor_item_no_use_tv;
        public TextView floor_item_room_use;
        public View convertView;

        public MyViewHolder(View itemView) {
            super(itemView);
            convertView = itemView;
            floorItemRoomNumber = (TextView) itemView.findViewById(R.id.floor_item_room_number);
            floorItemDelete = (ImageView) itemView.findViewById(R.id.floor_item_delete);
            floorItemGridview = (WrapScrollViewGridView) itemView.findViewById(R.id.floor_item_gridview);
            floorItemEmptyLayout = (LinearLayout) itemView.findViewById(R.id.floor_item_empty_layout);
            dragItemLayout = (RelativeLayout) itemView.findViewById(R.id.drag_item_layout);
            floorRoomChecked = (CheckBox) itemView.findViewById(R.id.floor_room_checked);
            floor_item_empty_tv = (TextView) itemView.findViewById(R.id.floor_item_empty_tv);
            floor_item_empty_img = (ImageView) itemView.findViewById(R.id.floor_item_empty_img);

            floor_item_no_use_layout = (LinearLayout) itemView.findViewById(R.id.floor_item_no_use_layout);
            floor_item_no_use_tv = (TextView) itemView.findViewById(R.id.floor_item_no_use_tv);
            floor_item_room_use = (TextView) itemView.findViewById(R.id.floor_item_room_use);
        }
    }

    @Override
    public int getItemCount() {
        // One row per room; a null list would throw here.
        return list.size();
    }

    /**
     * Null only for a null or empty list; otherwise position must be in range.
     */
    public Room getItem(int position) {
        if (list != null && list.size() > 0) {
            return list.get(position);
        }
        return null;
    }

    /**
     * Uses equals and removes only the first match; any exception is printed instead of thrown.
     */
    private void removeSelect(Room room) {
        try {
            selectList.remove(room);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No duplicate check, so a room added twice stays listed until removed twice.
     */
    private void addSelect(Room room) {
        selectList.add(room);
    }

    /**
     * Removes only the first BedList equal to the argument.
     */
    private void removeBedSelect(BedList bedList) {
        bedSelectListBeen.remove(bedList);
    }

    /**
     * Like addSelect, it allows duplicates.
     */
    private void addBedSelect(BedList bedList) {
        bedSelectListBeen.add(bedList);
    }

    /**
     * Grid of bed cells for one room row, with two cells per grid row as used in the height
     * calculation.
     */
    class GridVeiwAdapter extends BaseAdapter {
        private Context context;
        private List<BedList> bedListBeen;
        /**
         * Stays 1.0 when the constructor gets a ratio of 0.
         */
        private double Ratio = 1.0;
        private MyViewHolder myViewHolder;
        private RoomPoints roomPoint;
        private int groupPosition;

        public GridVeiwAdapter(Context context, List<BedList> bedListBeen, MyViewHolder holder, double ratio, RoomPoints roomPoint, int groupPosition) {
            this.context = context;
            this.bedListBeen = bedListBeen;
            this.roomPoint = roomPoint;
            this.myViewHolder = holder;
            this.groupPosition = groupPosition;
            if (ratio != 0) {
                Ratio = ratio;
            }
        }

        // 床位选中状态 0 未选中 1 已选中 2 不显示
        public int getBedPoint(int possion) {
            // Bed points are read at the same index as the bed, so a room point's bed list must be
            // at least as long as the room's beds; with no room point or no bed list the value is
            // 2, which hides the bed box.
            if (roomPoint != null && roomPoint.getBedPoints() != null) {
                return roomPoint.getBedPoints().get(possion);

            } else {
                return 2;
            }
        }

        @Override
        public int getCount() {
            // A null bed list gives an empty grid.
            if (bedListBeen != null) {
                return bedListBeen.size();
            } else {
                return 0;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public BedList getItem(int position) {
            if (bedListBeen != null && bedListBeen.size() > 0) {
                return bedListBeen.get(position);
            }
            return null;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflated without a parent, so the XML root's layout params are not applied; the
            // holder rides in the tag for reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.rooms_auth_lv_item_gridview_item, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            final BedList item = getItem(position);
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            OrganStudentBean organStudentBean = null;
            // A bed counts as occupied only when both the bed student and its organ student are
            // non-null.
            if (item.getBedStudent() != null && item.getBedStudent().getOrganStudentBean() != null) {
                organStudentBean = item.getBedStudent().getOrganStudentBean();
            }
            // Each cell is the row height less 39dp, split over rows of two cells, less 1dp; e.g.
            // 300px at density 2 gives 222, and 5 beds make ceil(2.5)=3 rows, so 74-2 = 72px.
            // getView only runs when there is at least one bed, so the divisor is never 0.
            int height = myViewHolder.convertView.getLayoutParams().height - DisplayUtil.dip2px(context, 39);
            int hh = height / (int) (Math.ceil((double) getCount() / 2)) - DisplayUtil.dip2px(context, 1);
            // An occupied bed hides its check box and shows the photo if there is a URL, otherwise
            // the name; with neither, the image and text keep their recycled state.
            if (null != organStudentBean) {
                holder.floor_item_checked.setVisibility(View.GONE);
                holder.floor_gv_layout.setBackgroundResource(R.drawable.floor_gv_shape);

                if (!TextUtils.isEmpty(organStudentBean.getImageUrl())) {
                    holder.floor_item_gridview_tv.setVisibility(View.GONE);
                    holder.floorItemGridviewImg.setVisibility(View.VISIBLE);
                    MeasureView.measureView(holder.floorItemGridviewImg, hh);
                    // Loads the photo as a bitmap with a placeholder, caches the source data on
                    // disk and applies GlideRoundTransform.
                    Glide.with(context)
                            .load(organStudentBean.getImageUrl()) // 你要加载的具体图片
                            .asBitmap()
                            .placeholder(R.drawable.no_user_icon) // 可选，加载中的图
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .transform(new GlideRoundTransform(mContext, 10))
                            .into(holder.floorItemGridviewImg);
                } else if (!TextUtils.isEmpty(organStudentBean.getName())) {
                    holder.floorItemGridviewImg.setVisibility(View.GONE);
                    holder.floor_item_gridview_tv.setVisibility(View.VISIBLE);
                    holder.floor_item_gridview_tv.setText(organStudentBean.getName());
                    MeasureView.measureView(holder.floor_item_gridview_tv, hh);
                }
            } else {
                holder.floorItemGridviewImg.setVisibility(View.GONE);
                holder.floor_item_gridview_tv.setVisibility(View.VISIBLE);

                // An empty bed with ifAuthority 1 shows its label and no check box; any other
                // value shows the empty-bed label with a check box.
                if (item.getIfAuthority() == 1) {
                    holder.floor_item_checked.setVisibility(View.GONE);
                    holder.floor_item_gridview_tv.setText("授权");
                } else {
                    holder.floor_item_gridview_tv.setText("空床");
                    holder.floor_item_checked.setVisibility(View.VISIBLE);
                }

                MeasureView.measureView(holder.floor_item_gridview_tv, hh);
                holder.floor_gv_layout.setBackgroundResource(R.drawable.floor_gv_shape);
            }

            if (!TextUtils.isEmpty(item.getBedNum())) {
                holder.tips.setText(item.getBedNum());
            }

            // Applied after occupancy: 0 and 1 set only the checked state, so a box hidden above
            // stays hidden, while 2 also hides an empty bed's box.
            if (getBedPoint(position) == 0) {
                holder.floor_item_checked.setChecked(false);
            } else if (getBedPoint(position) == 1) {
                holder.floor_item_checked.setChecked(true);
            } else if (getBedPoint(position) == 2) {
                holder.floor_item_checked.setVisibility(View.GONE);
            }
            // 床位点击事件
            holder.floor_item_checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // UIUtil.isFastDoubleClick drops rapid repeat taps.
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }
                    // Reports the room's row and this bed's index with flag 1, leaving the state
                    // change to the listener.
                    OnRecycleAdapterItemClickListener.onItemCheckClickListener(item, groupPosition, position, 1, holder.floor_item_checked);
                }
            });
            // Tapping the whole cell is separate from tapping its check box.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }
                    // Only a bed with a student opens the detail screen, with or without a photo.
                    // Empty beds ignore the tap.
                    if (item.getBedStudent() != null && item.getBedStudent().getOrganStudentBean() != null) {
                        Intent intentSchool = new Intent(context, FloorRoomSimpleDetialActivity.class);
                        // The tapped BedList goes to the detail screen under the key "item".
                        intentSchool.putExtra("item", item);
                        context.startActivity(intentSchool);
                    }
                }
            });
            return convertView;
        }

        /**
         * Stored in each cell's tag by getView, so a recycled cell skips the lookups.
         */
        public class ViewHolder {
            public View view;
            public ImageView floorItemGridviewImg;
            public TextView floor_item_gridview_tv;
            public CheckBox floor_item_checked;
            public RelativeLayout floor_gv_layout;
            public TextView tips;

            ViewHolder(View view) {
                this.view = view;
                floorItemGridviewImg = (ImageView) view.findViewById(R.id.floor_item_gridview_img);
                floor_item_gridview_tv = (TextView) view.findViewById(R.id.floor_item_gridview_tv);
                floor_gv_layout = (RelativeLayout) view.findViewById(R.id.floor_gv_layout);
                tips = (TextView) view.findViewById(R.id.tips);
                floor_item_checked = (CheckBox) view.findViewById(R.id.floor_item_checked);
            }
        }
    }
}
