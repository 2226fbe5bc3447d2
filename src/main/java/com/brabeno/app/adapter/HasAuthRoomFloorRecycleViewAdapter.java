/*
 * Binds a floor's rooms into RecyclerView rows and, inside each dormitory row, binds its beds
 * through a nested GridView adapter. Each row reads its Room from list and its selection state
 * from roomPoints at the same position. A RoomPoints entry has a room point and a list of bed
 * points, where 0 shows an unchecked box, 1 a checked box and 2 hides the box. Checkbox taps on
 * rooms and beds go to the one OnRecycleAdapterItemClickListener, and tapping an occupied bed cell
 * opens FloorRoomSimpleDetialActivity. setRoomPoints swaps the selection state and rebinds every
 * row.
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
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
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
import com.brabeno.app.widget.WrapScrollViewGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 空间管理已授权的宿舍列表listView列表
 */
public class HasAuthRoomFloorRecycleViewAdapter extends
		RecyclerView.Adapter<HasAuthRoomFloorRecycleViewAdapter.MyViewHolder> {

	/**
	 * Rooms shown one per row; getItemCount reads its size directly, so it must not be null.
	 */
	private List<Room> list;
	/**
	 * Matched to list by index; it may be null or shorter than list, and getRoomPoint covers both
	 * cases.
	 */
	private List<RoomPoints> roomPoints;
	private Context mContext;
	private OnRecycleAdapterItemClickListener OnRecycleAdapterItemClickListener;

	private List<Room> selectList = new ArrayList<>();//选择的宿舍
	private List<BedList> bedSelectListBeen = new ArrayList<>();//选择的床位列表

	/**
	 * Returns null, not an empty list, when nothing is selected, so callers must check for null.
	 */
	public List<Room> getRoomSelectList() {
		return selectList.size()>0?selectList:null;
	}

	/**
	 * Same contract as getRoomSelectList: null when the bed selection is empty.
	 */
	public List<BedList> getBedSelectList() {
		return bedSelectListBeen.size()>0?bedSelectListBeen:null;
	}

	public HasAuthRoomFloorRecycleViewAdapter(Context context,
											  List<Room> list, List<RoomPoints> roomPoints, OnRecycleAdapterItemClickListener OnRecycleAdapterItemClickListener) {
		this.list = list;
		this.mContext = context;
		this.OnRecycleAdapterItemClickListener = OnRecycleAdapterItemClickListener;
		this.roomPoints = roomPoints;
	}

	/**
	 * notifyDataSetChanged rebinds all rows, so every room and bed checkbox is redrawn from the
	 * new points.
	 */
	public void setRoomPoints(List<RoomPoints> roomPoints) {
		this.roomPoints = roomPoints;
		this.notifyDataSetChanged();
	}

	/**
	 * Returns null when roomPoints is null, empty or too short; for example, with 3 points and
	 * position 5 it returns null, and that row hides its room checkbox.
	 */
	protected RoomPoints getRoomPoint(int position) {
		if (roomPoints != null && roomPoints.size() > 0
				&& roomPoints.size() > position) {
			return roomPoints.get(position);
		}
		return null;
	}
	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.rooms_auth_floor_listview_item, parent, false);
		MyViewHolder holder = new MyViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder,
			final int position) {

		final Room item = list.get(position);
		RoomPoints itemRoomPoints = getRoomPoint(position);
		if (item != null) {
			MeasureView.domeasureView(holder.convertView, item.getRatio());
			if (!TextUtils.isEmpty(item.getRoomNum())) {
				holder.floorItemRoomNumber.setText(item.getRoomNum());
			}

			// spaceType 1 marks a room: type 1 is a dormitory with a bed grid, and any other type
			// gets the gray unusable look. Other spaceType values show the space's own name and
			// icon instead of beds.
			if (item.getSpaceType()==1) {
				holder.floorItemEmptyLayout.setVisibility(View.GONE);
				if(item.getType() == 1){//宿舍
					holder.floorItemGridview.setVisibility(View.VISIBLE);
					holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape);
					List<BedList> bedListBeen = item.getBedList();
					// With no beds the grid adapter is cleared, so a recycled row shows no beds.
					if (bedListBeen != null && bedListBeen.size() > 0) {
						// A fresh grid adapter is built on each bind. It gets the row holder so
						// cells can size themselves from the row height, and the row position so
						// bed clicks can report which room they belong to.
						GridVeiwAdapter gridVeiwAdapter = new GridVeiwAdapter(
								mContext, bedListBeen, holder, item.getRatio(),itemRoomPoints, position);
						holder.floorItemGridview.setAdapter(gridVeiwAdapter);
					} else {
						holder.floorItemGridview.setAdapter(null);
					}
					if(!TextUtils.isEmpty(item.getRoomTypeName())){
						holder.floor_item_room_use.setVisibility(View.VISIBLE);
						holder.floor_item_room_use.setText(item.getRoomTypeName());
					}

				}else {
					if(!TextUtils.isEmpty(item.getRoomTypeName())){
						holder.floor_item_room_use.setVisibility(View.VISIBLE);
						holder.floor_item_room_use.setText(item.getRoomTypeName());
					}
					holder.floorItemGridview.setVisibility(View.GONE);
					holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
					// Unusable rooms hide the room checkbox; the check below hides it again, since
					// their type is not 1.
					holder.floorRoomChecked.setVisibility(View.GONE);
					holder.floor_item_empty_img.setImageResource(R.drawable.house_manage_floor_lv_item_no_use);
					holder.floor_item_empty_tv.setText("不可用房");
					holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape_gray);
				}

				// Only dormitories with a room point show a room checkbox: 1 shows it checked, 0
				// unchecked, and 2 hides it. Any other value changes nothing here.
				if (itemRoomPoints != null && item.getType() == 1) {
					if( itemRoomPoints.getRoomPoint() == 1){
						holder.floorRoomChecked.setChecked(true);
						holder.floorRoomChecked.setVisibility(View.VISIBLE);
					}else if (itemRoomPoints.getRoomPoint() == 0){
						holder.floorRoomChecked.setChecked(false);
						holder.floorRoomChecked.setVisibility(View.VISIBLE);
					}else if(itemRoomPoints.getRoomPoint() == 2){
						holder.floorRoomChecked.setVisibility(View.GONE);
					}
				}else{
					holder.floorRoomChecked.setVisibility(View.GONE);
				}
			}else {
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
			MeasureView.measureView(holder.convertView, item.getRatio());

			// bedPos -1 with viewType 0 marks a room-level tap, and the CheckBox is passed so the
			// listener can update it. The listener is called with no null check, so the
			// constructor must be given one.
			holder.floorRoomChecked.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OnRecycleAdapterItemClickListener.onItemCheckClickListener(item, position, -1, 0, holder.floorRoomChecked);
				}
			});
		}
	}

	/**
	 * ArrayList.remove(Object) matches by equals and returns false when the room is absent.
	 */
	private void removeSelect(Room select){
		try {
			selectList.remove(select);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void addSelect(Room select){
		selectList.add(select);
	}
	
	@Override
	public int getItemCount() {
		return list.size();
	}

	/**
	 * Returns null only for a null or empty list; any other out-of-range position throws
	 * IndexOutOfBoundsException.
	 */
	public Room getItem(int position) {
		if (list != null && list.size() > 0) {
			return list.get(position);
		}
		return null;
	}

	/**
	 * 格子适配器
	 */
	class GridVeiwAdapter extends BaseAdapter {
		private double Ratio = 1.0;

		/**
		 * Bed points are read by the bed's index, so they must line up with the bed list. With no
		 * room point or no bed points, it returns 2, which hides the bed checkbox.
		 */
		public int getBedPoint(int position) {
			if (roomPoint != null && roomPoint.getBedPoints() != null) {
				return roomPoint.getBedPoints().get(position);
			}
			return 2;
		}

		private List<BedList> bedListBeen;
		private Context context;
		private MyViewHolder myViewHolder;

		private RoomPoints roomPoint;

		private int groupPosition;

		public GridVeiwAdapter(Context context, List<BedList> bedListBeen,
				MyViewHolder myViewHolder, double ratio, RoomPoints roomPoints, int groupPosition) {
			this.context = context;
			this.bedListBeen = bedListBeen;
			this.roomPoint = roomPoints;
			this.myViewHolder = myViewHolder;
			this.groupPosition = groupPosition;

			// A ratio of 0 is ignored and the default 1.0 is kept.
			if (ratio != 0) {
				this.Ratio = ratio;
			}
		}

		@Override
		public int getCount() {
			return bedListBeen != null ? bedListBeen.size() : 0;
		}

		@Override
		public BedList getItem(int position) {
			if (bedListBeen != null && bedListBeen.size() > 0) {
				return bedListBeen.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Each cell is inflated once and then reused by the GridView, with its views cached in
			// the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.rooms_auth_lv_item_gridview_item, null);
				convertView.setTag(new ViewHolder(convertView));
			}
			final BedList item = getItem(position);

			final ViewHolder viewHolder = (ViewHolder) convertView.getTag();

			OrganStudentBean organStudentBean = null;
			if(item.getBedStudent() != null && item.getBedStudent().getOrganStudentBean() != null){
				organStudentBean = item.getBedStudent().getOrganStudentBean();
			}
			// Cell size comes from the outer row height minus a 39dp margin, split over bed rows
			// of two beds each. For example, a 300px row on a density-1 screen with 5 beds gives
			// 300-39=261, ceil(5/2)=3 rows, and 261/3-1=86px.
			int itemHeight = myViewHolder.convertView.getLayoutParams().height;
			itemHeight -= DisplayUtil.dip2px(context, 39);
			// Casting to double keeps the half, so 5 beds give 3 rows; integer division 5/2 would
			// give 2.
			int col = (int)Math.ceil((double)getCount()/2);
			int imageW = itemHeight/col - DisplayUtil.dip2px(context, 1);
			// An occupied bed shows the student's photo with rounded corners if there is a URL, or
			// the name if not. An empty bed shows the authorised label.
			if (organStudentBean != null) {
				viewHolder.floor_item_checked.setVisibility(View.VISIBLE);
				viewHolder.floor_gv_layout.setBackgroundResource(R.drawable.floor_gv_shape);
				if (!TextUtils.isEmpty(organStudentBean.getImageUrl())) {
					viewHolder.floor_item_gridview_tv.setVisibility(View.GONE);
					viewHolder.floorItemGridviewImg.setVisibility(View.VISIBLE);
					MeasureView.measureView(viewHolder.floorItemGridviewImg, imageW);
					Glide.with(context)
							.load(organStudentBean.getImageUrl()).asBitmap().placeholder(R.drawable.no_user_icon)
							.diskCacheStrategy(DiskCacheStrategy.SOURCE)
							.transform(new BitmapTransformation[]{new GlideRoundTransform(mContext,10)})
							.into(viewHolder.floorItemGridviewImg);
				}else if(!TextUtils.isEmpty(organStudentBean.getName())){
					viewHolder.floorItemGridviewImg.setVisibility(View.GONE);
					viewHolder.floor_item_gridview_tv.setVisibility(View.VISIBLE);
					viewHolder.floor_item_gridview_tv.setText(organStudentBean.getName());
					MeasureView.measureView(viewHolder.floor_item_gridview_tv, imageW);
				}
			}else{
				viewHolder.floorItemGridviewImg.setVisibility(View.GONE);
				viewHolder.floor_item_gridview_tv.setVisibility(View.VISIBLE);
				viewHolder.floor_item_gridview_tv.setText("已授权");
				viewHolder.floor_item_checked.setVisibility(View.VISIBLE);
				MeasureView.measureView(viewHolder.floor_item_gridview_tv, imageW);
				viewHolder.floor_gv_layout.setBackgroundResource(R.drawable.floor_gv_shape);
			}

			if (!TextUtils.isEmpty(item.getBedNum())) {
				viewHolder.tips.setText(item.getBedNum());
			}

			// The checkbox was set visible above, so it must come before this step, where point 2
			// hides it again.
			if (getBedPoint(position) == 0) {
				viewHolder.floor_item_checked.setChecked(false);
			}else if(getBedPoint(position) == 1){
				viewHolder.floor_item_checked.setChecked(true);
			}else if (getBedPoint(position) == 2){
				viewHolder.floor_item_checked.setVisibility(View.GONE);
			}
			viewHolder.floor_item_checked.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// viewType 1 marks a bed tap: groupPosition is the room's row and position is
					// the bed's index in that room.
					OnRecycleAdapterItemClickListener.onItemCheckClickListener(item, groupPosition, position, 1, viewHolder.floor_item_checked);
				}
			});


			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Only cells with a student open the detail screen, with or without a photo.
					// Empty cells ignore taps.
					if (item.getBedStudent() != null && item.getBedStudent().getOrganStudentBean() != null) {
						Intent intent = new Intent(context,FloorRoomSimpleDetialActivity.class);
						intent.putExtra("item",item);
						context.startActivity(intent);
					}
				}
			});
			return convertView;
		}

		public class ViewHolder {
			public View view;
			public ImageView floorItemGridviewImg ;
			public TextView floor_item_gridview_tv;
			public RelativeLayout floor_gv_layout;
			public TextView tips;
			public CheckBox floor_item_checked;
			ViewHolder(View view) {
				this.view = view;
				floorItemGridviewImg = (ImageView) view
						.findViewById(R.id.floor_item_gridview_img);
				floor_item_gridview_tv = (TextView) view.findViewById(R.id.floor_item_gridview_tv);
				floor_gv_layout = (RelativeLayout) view.findViewById(R.id.floor_gv_layout);
				tips = (TextView) view.findViewById(R.id.tips);
				floor_item_checked = (CheckBox) view.findViewById(R.id.floor_item_checked);
			}
		}
		
	}

	private void removeBedSelect(BedList select){
		bedSelectListBeen.remove(select);
	}

	private void addBedSelect(BedList select){
		bedSelectListBeen.add(select);
	}
	

	/**
	 * item is a Room when viewType is 0 and a BedList when it is 1. bedPos is -1 for room taps.
	 */
	public interface OnRecycleAdapterItemClickListener {
		void onItemCheckClickListener(Object item, int pos, int bedPos, int viewType, CheckBox checkBox);
	}

	/**
	 * Caches the row's views. The bed grid reads convertView's layout height to size its cells, so
	 * that height must be set before the grid lays out.
	 */
	public class MyViewHolder extends RecyclerView.ViewHolder {
		public View convertView;
		public TextView floorItemRoomNumber;
		public ImageView floorItemDelete;
		public WrapScrollViewGridView floorItemGridview;
		public LinearLayout floorItemEmptyLayout;
		public RelativeLayout dragItemLayout;
		public CheckBox floorRoomChecked;
		public LinearLayout floor_item_no_use_layout;
		public TextView floor_item_no_use_tv,floor_item_empty_tv,floor_item_room_use;
		public ImageView floor_item_empty_img;

		public MyViewHolder(View view) {
			super(view);
			this.convertView = view;
			floorItemRoomNumber = (TextView) view
					.findViewById(R.id.floor_item_room_number);
			floorItemDelete = (ImageView) view
					.findViewById(R.id.floor_item_delete);
			floorItemGridview = (WrapScrollViewGridView) view
					.findViewById(R.id.floor_item_gridview);
			floorItemEmptyLayout = (LinearLayout) view
					.findViewById(R.id.floor_item_empty_layout);
			dragItemLayout = (RelativeLayout) view.findViewById(R.id.drag_item_layout);
			floorRoomChecked = (CheckBox) view.findViewById(R.id.floor_room_checked);
			floor_item_empty_tv = (TextView)view.findViewById(R.id.floor_item_empty_tv);
			floor_item_empty_img = (ImageView) view.findViewById(R.id.floor_item_empty_img);
			floor_item_no_use_layout = (LinearLayout) view.findViewById(R.id.floor_item_no_use_layout);
			floor_item_no_use_tv = (TextView) view.findViewById(R.id.floor_item_no_use_tv);
			floor_item_room_use = (TextView) view.findViewById(R.id.floor_item_room_use);
		}
	}
}
