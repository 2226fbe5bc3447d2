/*
 * Binds a floor's rooms to RecyclerView cells, laying each cell out from the room's ratio through
 * MeasureView. Room cells (spaceType 1) show a direction arrow placed by `type`, an
 * air-conditioning icon and a bed grid filled by the inner GridVeiwAdapter. Other spaces show
 * their icon and name instead. Clicks open the room detail for usable rooms, a gallery built from
 * the room's private and public images, or the detail of an occupied bed. Each bed grid keeps the
 * outer holder so it can size its cells from that cell's current layout height.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.RoomImage;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.FloorRoomSimpleDetialActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageRoomDetialActivity;
import com.brabeno.app.activity.CollegeApartment.util.DisplayImg;
import com.brabeno.app.activity.CollegeApartment.util.DisplayUtil;
import com.brabeno.app.activity.CollegeApartment.util.GlideRoundTransform;
import com.brabeno.app.activity.CollegeApartment.util.MeasureView;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.WrapScrollViewGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecycleViewLayoutYLAdapter extends RecyclerView.Adapter<RecycleViewLayoutYLAdapter.MyViewHolder> {

	/**
	 * Held by reference, not copied; getItemCount calls list.size() directly, so the list must be
	 * non-null.
	 */
	private List<Room> list;
	private Context mContext;
	/**
	 * Rooms collected by addSelect and removeSelect; getSelectList exposes it only while it holds
	 * at least one room.
	 */
	private List<Room> selectList = new ArrayList<>();
	/**
	 * Chooses the arrow side: 0 and 1 set opposite placements, and any other value, including the
	 * default -1, leaves the arrow's layout params and bed-list background as the layout or a
	 * recycled bind left them.
	 */
	private int type = -1;
	/**
	 * Passed unchanged to HouseManageRoomDetialActivity as the "TAG" extra when a usable room is
	 * clicked.
	 */
	private String TAG;
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	/**
	 * Returns null, not an empty list, when nothing is selected, so callers must null-check the
	 * result.
	 */
	public List<Room> getSelectList() {
		if(selectList.size()>0){
			return selectList;
		}else{
			return null;
		}
	}

	private boolean isSelect;


	public RecycleViewLayoutYLAdapter(Context context, List<Room> list, int type,String TAG) {
		super();
		this.list = list;
		this.mContext = context;
		this.type = type;
		this.TAG = TAG;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating against the parent with attachToRoot false gives the cell the parent's layout
		// params without adding it twice; RecyclerView attaches it itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.house_manage_floor_yl_listview_item, parent,false);
		return new MyViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		// The listeners below capture this final item and are set again on every bind, so a
		// recycled holder always acts on the room now shown in it.
		final Room item = list.get(position);
		holder.convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//如果是房间的话
				if(item.getSpaceType() == 1 && item.getType() == 1){
					Intent intent = new Intent(mContext, HouseManageRoomDetialActivity.class);
					intent.putExtra("item",item).putExtra("TAG",TAG);
					mContext.startActivity(intent);
				}
			}
		});
		if (item != null) {
			// GridVeiwAdapter.getView later reads this cell's layout height to size bed cells, so
			// the ratio-based sizing here must happen before the grid renders.
			MeasureView.domeasureView(holder.convertView, item.getRatio());

			//设置房间号
			if (!TextUtils.isEmpty(item.getRoomNum())) {
				holder.floorItemRoomNumber.setText(item.getRoomNum());
			}
			//判断当前是否是房间
			if (item.getSpaceType() == 1) {
				//显示图集
				holder.room_tuju.setVisibility(View.VISIBLE);
				//床列表显示出现方向箭头的判断
				holder.direction_tip.setVisibility(View.VISIBLE);
				holder.bed_list_layout.setVisibility(View.VISIBLE);
				// Type 0 aligns the arrow to the parent's right with the left-pointing image and
				// left background; type 1 mirrors all three. Fresh params are built on each bind
				// so a rule added for one side never lingers when a holder is reused.
				if(type == 0){
					//设置指示方向
					holder.direction_tip.setImageResource(R.drawable.left_diretion_tip);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					holder.direction_tip.setLayoutParams(params);
					holder.bed_list_layout.setBackgroundResource(R.drawable.select_room_left_bg);
				}else if(type == 1){
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					holder.direction_tip.setLayoutParams(params);
					//右方向指示
					holder.direction_tip.setImageResource(R.drawable.right_diretion_tip);
					holder.bed_list_layout.setBackgroundResource(R.drawable.select_room_right_bg);
				}

				//为0不显示
				if (item.getIfAir() == 1) {
					holder.floor_item_kongtiao.setVisibility(View.VISIBLE);
				} else {
					holder.floor_item_kongtiao.setVisibility(View.GONE);
				}
				// Hidden first; the unusable-room branch below turns it back on.
				holder.floorItemEmptyLayout.setVisibility(View.GONE);
				// Type 1 marks a usable room: it gets the bed grid and the normal background; any
				// other type is drawn as unusable.
				if(item.getType() == 1) {
					holder.floorItemGridview.setVisibility(View.VISIBLE);
					holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape);
					List<BedList> bedList = item.getBedList();
					// The grid gets a new adapter when the room has at least one bed, and none
					// otherwise.
					if(bedList != null && bedList.size()>0){
						// A new adapter is created on each bind and given this holder, so bed
						// cells are always sized from the cell they sit in.
						GridVeiwAdapter adapter = new GridVeiwAdapter(mContext,bedList,holder,item.getRatio());
						holder.floorItemGridview.setAdapter(adapter);
					}else{
						holder.floorItemGridview.setAdapter(null);
					}
					// When typeName is empty the label's visibility and text stay as a previous
					// bind left them.
					if (!TextUtils.isEmpty(item.getTypeName())) {
						holder.floor_item_room_use.setVisibility(View.VISIBLE);
						holder.floor_item_room_use.setText(item.getTypeName());
					}
				}else{
					if (!TextUtils.isEmpty(item.getTypeName())) {
						holder.floor_item_room_use.setVisibility(View.VISIBLE);
						holder.floor_item_room_use.setText(item.getTypeName());
					}
					//床列表显示出现方向箭头的判断
					holder.direction_tip.setVisibility(View.GONE);
					holder.bed_list_layout.setVisibility(View.GONE);
					holder.floorItemGridview.setVisibility(View.GONE);
					holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
					holder.room_tuju.setVisibility(View.GONE);
					holder.floor_item_empty_img.setImageResource(R.drawable.house_manage_floor_lv_item_no_use);
					holder.floor_item_empty_tv.setText("不可用房");
					holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape_gray);
				}
			} else {
				//床列表显示出现方向箭头的判断
				holder.direction_tip.setVisibility(View.GONE);
				holder.bed_list_layout.setVisibility(View.GONE);
				holder.direction_tip.setVisibility(View.GONE);
				holder.floor_item_room_use.setVisibility(View.GONE);
				holder.floorItemGridview.setVisibility(View.GONE);
				holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
				holder.room_tuju.setVisibility(View.GONE);
				holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_bg_shape);
				// The space type name replaces both the empty-state label and the room-number text
				// set above.
				if(!TextUtils.isEmpty(item.getSpaceTypeName())){
					holder.floor_item_empty_tv.setText(item.getSpaceTypeName());
					holder.floorItemRoomNumber.setText(item.getSpaceTypeName());
				}
				DisplayImg.displayImage(item.getSpaceIcon(),holder.floor_item_empty_img);
			}
			//图集点击事件
			holder.room_tuju.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Private room images are added before public ones, so the gallery keeps that
					// order. Each ImageBean becomes exactly one ImageContainer.
					List<ImageContainer> listImage = new ArrayList<>();
					List<RoomImage> roomImageList = item.getRoomImageList();
					List<RoomImage> roomPublicImageList = item.getRoomPublicImageList();
					List<RoomImage> allImages = new ArrayList<>();
					if (roomImageList != null && roomImageList.size() > 0) {
						allImages.addAll(roomImageList);
					}
					if (roomPublicImageList != null && roomPublicImageList.size() > 0) {
						allImages.addAll(roomPublicImageList);
					}
					if (allImages.size() > 0) {
						for (RoomImage temp : allImages) {
							List<RoomImage.ImageBean> image = temp.getImage();
							if (image != null && image.size() > 0) {
								for (int x = 0; x < image.size(); x++) {
									ImageContainer imageContainer = new ImageContainer();
									RoomImage.ImageBean.SmallBean small = image.get(x).getSmall();
									// getLarge returns the same SmallBean type as getSmall, so
									// both sizes are copied field by field in the same way.
									RoomImage.ImageBean.SmallBean large = image.get(x).getLarge();
									ImageDetail detailSmall = new ImageDetail();
									ImageDetail detailLarge = new ImageDetail();
									if (large != null) {
										// String fields are copied only when non-empty, leaving
										// ImageDetail's own default otherwise. Numeric height and
										// width become strings by concatenation, e.g. 480 becomes
										// "480".
										if (!TextUtils.isEmpty(large.getUrl())) {
											detailLarge.setUrl(large.getUrl());
										}
										if (!TextUtils.isEmpty(large.getCreateTime())) {
											detailLarge.setCreateTime(large.getCreateTime());
										}
										detailLarge.setId(large.getId());
										if (!TextUtils.isEmpty(large.getDescription())) {
											detailLarge.setDescription(large.getDescription());
										}
										detailLarge.setHeight("" + large.getHeight());
										if (!TextUtils.isEmpty(large.getUserId())) {
											detailLarge.setUserId(large.getUserId());
										}
										detailLarge.setWidth("" + large.getWidth());
										detailLarge.setType(large.getType());
										imageContainer.setLarge(detailLarge);
									}
									if (small != null) {
										if (!TextUtils.isEmpty(small.getUrl())) {
											detailSmall.setUrl(small.getUrl());
										}
										if (!TextUtils.isEmpty(small.getCreateTime())) {
											detailSmall.setCreateTime(small.getCreateTime());
										}
										detailSmall.setId(small.getId());
										if (!TextUtils.isEmpty(small.getDescription())) {
											detailSmall.setDescription(small.getDescription());
										}
										detailSmall.setHeight("" + small.getHeight());
										if (!TextUtils.isEmpty(small.getUserId())) {
											detailSmall.setUserId(small.getUserId());
										}
										detailSmall.setWidth("" + small.getWidth());
										detailSmall.setType(small.getType());
										imageContainer.setSmall(detailSmall);
									}
									// Added even when both small and large are null, so the list
									// length always equals the number of image beans found.
									listImage.add(imageContainer);
								}
							}
						}
					}
					// With no images at all, a short toast is shown instead of opening an empty
					// gallery.
					if (listImage.size() > 0) {
						Intent intent = new Intent(mContext, DynamicListImageActivity.class);
						// The gallery gets the fixed mode value 2 and the whole list as one
						// Serializable extra; ArrayList itself implements Serializable, which
						// makes the cast hold.
						intent.putExtra("ImageConstants", 2);
						intent.putExtra("images", (Serializable) listImage);
						mContext.startActivity(intent);
					} else {
						ToastUtil.showS(mContext, "房间暂无图片");
					}
				}
			});
			// Applied again after all visibility and content changes, using the same ratio as
			// before binding.
			MeasureView.measureView(holder.convertView, item.getRatio());
		}
	}

	/**
	 * Returns null for a null or empty list; otherwise list.get applies, so an out-of-range
	 * position throws IndexOutOfBoundsException.
	 */
	public Room getItem(int position) {
		if(list!=null&&list.size()>0){
			return list.get(position);
		}
		return null;
	}

	/**
	 * Fills one room's bed grid. It reads the outer cell's layout height to size each bed, then
	 * binds the occupant's photo, name or an empty-bed placeholder.
	 */
	class GridVeiwAdapter extends BaseAdapter {
		private List<BedList> bedListBeen;
		private Context context;
		private MyViewHolder myViewHolder;
		/**
		 * Defaults to 1, and the constructor keeps that default when the caller passes 0.
		 */
		private double Ratio = 1;


		public GridVeiwAdapter(Context context,List<BedList> bedListBeen,MyViewHolder myViewHolder,double Ratio) {
			this.context = context;
			this.bedListBeen = bedListBeen;
			this.myViewHolder = myViewHolder;
			if(Ratio != 0){
				this.Ratio = Ratio;
			}
		}
		@Override
		public int getCount() {
			// A null bed list counts as zero beds, so the grid shows nothing instead of failing.
			return bedListBeen != null? bedListBeen.size():0;
		}

		@Override
		public BedList getItem(int position) {
			// Returns null when the list is null or empty; getView then dereferences the result,
			// so it relies on getCount keeping positions in range.
			if(bedListBeen!=null && bedListBeen.size()>0){
				return bedListBeen.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflated without a parent; the ViewHolder stored as the tag lets recycled views
				// skip the findViewById lookups.
				convertView = LayoutInflater.from(context).inflate(R.layout.floor_detial_item_gridview_item, null);
				convertView.setTag(new ViewHolder(convertView));
			}
			final BedList item = getItem(position);
			final ViewHolder holder = (ViewHolder)convertView.getTag();
			OrganStudentBean organStudentBean = null;
			// A bed counts as occupied only when both the bed student and its organ student bean
			// exist.
			if(item.getBedStudent() != null && item.getBedStudent().getOrganStudentBean() != null){
				organStudentBean = item.getBedStudent().getOrganStudentBean();
			}
			//根据房间高度和床位行数计算每个床位格子的高度
			int width = myViewHolder.convertView.getLayoutParams().height - DisplayUtil.dip2px(context,59);
			double ceil = Math.ceil(getCount() / 2.0);
			int girdItemHeight = width / (int)ceil - DisplayUtil.dip2px(context,1);

			// An occupant with a photo shows the picture, plus the name when present. An occupant
			// with only a name shows it as text. With neither, only the background changes and the
			// views keep their recycled state.
			if(organStudentBean != null) {
			 holder.floor_gv_layout.setBackgroundResource(R.drawable.floor_gv_shape);
				if(!TextUtils.isEmpty(organStudentBean.getImageUrl())){
					holder.floor_item_gridview_tv.setVisibility(View.GONE);
					holder.floorItemGridviewImg.setVisibility(View.VISIBLE);
					MeasureView.measureView(holder.floor_gv_layout, girdItemHeight);
					// Glide loads the photo as a bitmap, caches the source on disk, shows a
					// placeholder while loading and rounds it with radius 10.
					Glide.with(context).load(organStudentBean.getImageUrl())
							.asBitmap()
							.placeholder(R.drawable.no_user_icon)
							.diskCacheStrategy(DiskCacheStrategy.SOURCE)
							.transform(new GlideRoundTransform(mContext,10))
							.into(holder.floorItemGridviewImg);
					if(!TextUtils.isEmpty(organStudentBean.getName())){
						holder.floor_item_name.setVisibility(View.VISIBLE);
						holder.floor_item_name.setText(organStudentBean.getName());
					}
				}else if(!TextUtils.isEmpty(organStudentBean.getName())){
					holder.floor_item_name.setVisibility(View.GONE);
					holder.floorItemGridviewImg.setVisibility(View.GONE);
					holder.floor_item_gridview_tv.setVisibility(View.VISIBLE);
					holder.floor_item_gridview_tv.setText(organStudentBean.getName());
					MeasureView.measureView(holder.floor_gv_layout, girdItemHeight);
				}
			}else{
				// Empty bed: the text view is blanked and given the empty-bed background, while
				// the photo and name views are hidden.
				holder.floor_item_name.setVisibility(View.GONE);
				holder.floorItemGridviewImg.setVisibility(View.GONE);
				holder.floor_item_gridview_tv.setVisibility(View.VISIBLE);
				holder.floor_item_gridview_tv.setText("");
				holder.floor_item_gridview_tv.setBackgroundResource(R.drawable.house_empty_bed);
				MeasureView.measureView(holder.floor_gv_layout, girdItemHeight);
				holder.floor_gv_layout.setBackgroundResource(R.drawable.floor_gv_shape);
			}
			// An empty bed number keeps whatever text the recycled view already had.
			if(!TextUtils.isEmpty(item.getBedNum())){
				holder.tips.setText(item.getBedNum());
			}
			// Set on every getView so a recycled grid cell always opens the bed it now shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//判断当前床是否有人否则不进行跳转操作
					if(item.getBedStudent() != null && item.getBedStudent().getOrganStudentBean() != null){
						Intent intent = new Intent(context, FloorRoomSimpleDetialActivity.class);
						intent.putExtra("item",item);
						context.startActivity(intent);
					}
				}
			});
			return convertView;
		}

		/**
		 * Looks up a bed cell's views once at inflation; getView reuses them through the view tag.
		 */
		class ViewHolder {
			public View view;
			public ImageView floorItemGridviewImg;
			public TextView floor_item_gridview_tv;
			public TextView floor_item_name;
			public RelativeLayout floor_gv_layout;
			public TextView tips;
			ViewHolder(View view) {
				this.view = view;
				floorItemGridviewImg = (ImageView) view.findViewById(R.id.floor_item_gridview_img);
				floor_item_gridview_tv = (TextView) view.findViewById(R.id.floor_item_gridview_tv);
				floor_gv_layout = (RelativeLayout) view.findViewById(R.id.floor_gv_layout);
				tips = (TextView) view.findViewById(R.id.tips);
				floor_item_name = (TextView) view.findViewById(R.id.floor_item_name);
			}
		}
	}


	/**
	 * Holds every view of a floor cell. convertView is the cell root, whose layout height the bed
	 * grid reads when sizing its cells.
	 */
	public class MyViewHolder extends RecyclerView.ViewHolder {
		public View convertView;
		public TextView floorItemRoomNumber;//房间号
		public ImageView floorItemDelete;
		public LinearLayout floorItemEmptyLayout;
		public WrapScrollViewGridView floorItemGridview;
		public RelativeLayout dragItemLayout;
		public ImageView room_tuju;
		public TextView floor_item_empty_tv;
		public ImageView floor_item_empty_img;
		public LinearLayout floor_item_no_use_layout;
		public TextView floor_item_no_use_tv;
		public TextView floor_item_room_use;
		public ImageView floor_item_kongtiao;
		public RelativeLayout bed_list_layout;
		public ImageView direction_tip;

		public MyViewHolder(View view) {
			super(view);
			this.convertView = view;
			floorItemRoomNumber = (TextView) view.findViewById(R.id.floor_item_room_number);
			floorItemDelete = (ImageView) view.findViewById(R.id.floor_item_delete);
			floorItemGridview = (WrapScrollViewGridView) view.findViewById(R.id.floor_item_gridview);
			floorItemEmptyLayout = (LinearLayout) view.findViewById(R.id.floor_item_empty_layout);
			dragItemLayout = (RelativeLayout) view.findViewById(R.id.drag_item_layout);
			room_tuju = (ImageView) view.findViewById(R.id.room_tuju);
			floor_item_empty_tv = (TextView) view.findViewById(R.id.floor_item_empty_tv);
			floor_item_empty_img = (ImageView) view.findViewById(R.id.floor_item_empty_img);
			floor_item_no_use_layout = (LinearLayout) view.findViewById(R.id.floor_item_no_use_layout);
			floor_item_no_use_tv = (TextView) view.findViewById(R.id.floor_item_no_use_tv);
			floor_item_room_use = (TextView) view.findViewById(R.id.floor_item_room_use);
			floor_item_kongtiao = (ImageView) view.findViewById(R.id.floor_item_kongtiao);
			bed_list_layout = (RelativeLayout) view.findViewById(R.id.bed_list_layout);
			direction_tip = (ImageView) view.findViewById(R.id.direction_tip);
		}
	}

	//移除操作
	private void removeSelect(Room position ) {
		try {
			selectList.remove(position);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	//添加操作
	private void addSelect(Room position) {
		// No duplicate check is made, so adding the same room twice makes it appear twice in
		// getSelectList.
		selectList.add( position);
	}



}
