/*
 * Shows the rooms and other spaces of one floor as cards in a RecyclerView, with each usable
 * room's beds laid out in a nested two-column grid that GridVeiwAdapter fills. onBindViewHolder
 * picks one of three card layouts: a usable room with beds, an unavailable room, or a non-room
 * space with its own name and icon. Tapping a usable room opens its detail screen. Tapping an
 * occupied bed first asks the server through checkAllowManageStudent whether the user may see that
 * student. When selection mode is on, the room checkboxes add rooms to or remove them from
 * selectList, which callers read through getSelectList.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedStudent;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.FloorRoomSimpleDetialActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageRoomDetialActivity;
import com.brabeno.app.activity.CollegeApartment.util.DisplayImg;
import com.brabeno.app.activity.CollegeApartment.util.DisplayUtil;
import com.brabeno.app.activity.CollegeApartment.util.GlideRoundTransform;
import com.brabeno.app.activity.CollegeApartment.util.MeasureView;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.HandyTextView;
import com.brabeno.app.widget.WrapScrollViewGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class RecycleViewAdapter extends
		RecyclerView.Adapter<RecycleViewAdapter.MyViewHolder> {

	/**
	 * Looks up every child view of the room card layout once per inflated card, so binding only
	 * toggles visibility, text and backgrounds.
	 */
	public class MyViewHolder extends RecyclerView.ViewHolder {

		// 房间号
		public TextView floorItemRoomNumber;
		// 显示床位的gridview
		public WrapScrollViewGridView floorItemGridview;
		/**
		 * Kept so that GridVeiwAdapter can read this card's layout height when it sizes the bed
		 * cells.
		 */
		public View convertView;
		public  LinearLayout floorItemEmptyLayout;
		public RelativeLayout dragItemLayout;
		public CheckBox floorRoomChecked;
		public TextView floor_item_empty_tv;
		public ImageView floor_item_empty_img;
		public LinearLayout floor_item_no_use_layout;
		public TextView floor_item_no_use_tv;
		public TextView floor_item_room_use;
		public ImageView floor_item_kongtiao,direction_tip;             //是否有空调
		public RelativeLayout bed_list_layout;
		public ImageView floorItemDelete;
		public MyViewHolder(View convertView) {
			super(convertView);
			this.convertView= convertView;
			this.floorItemRoomNumber = (TextView) convertView
					.findViewById(R.id.floor_item_room_number);
			this.floorItemDelete = (ImageView) convertView
					.findViewById(R.id.floor_item_delete);
			this.floorItemGridview = (WrapScrollViewGridView) convertView
					.findViewById(R.id.floor_item_gridview);
			this.floorItemEmptyLayout = (LinearLayout) convertView
					.findViewById(R.id.floor_item_empty_layout);
			this.dragItemLayout = (RelativeLayout) convertView
					.findViewById(R.id.drag_item_layout);
			this.floorRoomChecked = (CheckBox) convertView
					.findViewById(R.id.floor_room_checked);
			this.floor_item_empty_tv = (TextView) convertView
					.findViewById(R.id.floor_item_empty_tv);
			this.floor_item_empty_img = (ImageView) convertView
					.findViewById(R.id.floor_item_empty_img);
			this.floor_item_no_use_layout = (LinearLayout) convertView
					.findViewById(R.id.floor_item_no_use_layout);
			this.floor_item_no_use_tv = (TextView) convertView
					.findViewById(R.id.floor_item_no_use_tv);
			this.floor_item_room_use = (TextView) convertView
					.findViewById(R.id.floor_item_room_use);
			this.floor_item_kongtiao = (ImageView) convertView
					.findViewById(R.id.floor_item_kongtiao);
			this.bed_list_layout=(RelativeLayout)convertView.findViewById(R.id.bed_list_layout);
			this.direction_tip=(ImageView)convertView.findViewById(R.id.direction_tip);
			
		}

	}

	/**
	 * The caller's list is held by reference, so getItemCount and binding see later changes to it
	 * once the caller notifies the adapter.
	 */
	private List<Room> list;
	private Context mContext;
	/**
	 * Read only while binding, so calling setSelect changes nothing on screen until the caller
	 * triggers a rebind.
	 */
	private boolean isSelect;
	/**
	 * Rooms the user has ticked. addSelect checks contains first, so a room that is equal to one
	 * already stored is not added twice.
	 */
	private List<Room> selectList = new ArrayList<>();
	/**
	 * Any value other than 0 or 1 leaves the direction tip and the bed list background as the
	 * layout defines them.
	 */
	private int type = -1;
	/**
	 * Passed unchanged into the room detail intent as the "TAG" extra.
	 */
	private String TAG;
	/**
	 * When set, it handles every bed grid's taps in place of the default handler, so the server
	 * permission check in checkAllowManageStudent is not made.
	 */
	private AdapterView.OnItemClickListener onItemClickListener;
    private HashMap<Integer, HashMap<Integer, Integer>> rateHashMap = new HashMap<>();
    /**
     * First four characters of the TimeUtils date string, taken once when the adapter is built. A
     * student whose grade name equals it gets the new-student badge.
     */
    private String curYear = TimeUtils.getDateString().substring(0, 4);


	/**
	 * Leaves onItemClickListener null, so bed taps use the default handler with the server
	 * permission check.
	 */
	public RecycleViewAdapter(Context mContext, List<Room> list, int type,
			String TAG) {
		this.list = list;
		this.mContext = mContext;
		this.type = type;
		this.TAG = TAG;
	}

	public RecycleViewAdapter(Context mContext, List<Room> list, int type,
			String TAG, AdapterView.OnItemClickListener onItemClickListener) {
		this.list = list;
		this.mContext = mContext;
		this.type = type;
		this.TAG = TAG;
		this.onItemClickListener = onItemClickListener;
	}

	public void setSelect(boolean isSelect){
		this.isSelect  = isSelect;
	}

	/**
	 * Returns null instead of an empty list when nothing is ticked, so callers must check for
	 * null. When rooms are ticked it returns the adapter's own list object.
	 */
	public List<Room> getSelectList(){
		if(selectList.size()>0) {
			return selectList;
		}
		return null;
	}
	/**
	 * Only empties selectList. It does not touch the checkboxes already shown on screen.
	 */
	public void clearSelectList(){
		selectList.clear();
	}

	@Override
	
	public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		
		//创建holder，绑定ItemView布局
		 View itemView = LayoutInflater
				.from(viewGroup.getContext())
				.inflate(R.layout.house_manage_floor_listview_item, viewGroup,false);
		return new MyViewHolder(itemView);	

	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {
		// 设置数据
		//设置cell不循环利用，即每个cell自成一派
		holder.setIsRecyclable(false);
		// The click listener below captures this item before the null check that guards the rest
		// of the binding.
		final  Room item = list.get(position);
		holder.convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a space that is a room (spaceType 1) and usable (type 1) opens the detail
				// screen. Because the Room is passed whole with putExtra, Room must be
				// Serializable or Parcelable.
				if(item .getSpaceType()== 1&&item.getType() == 1) {
					Intent intent = new Intent(mContext,HouseManageRoomDetialActivity.class);
					intent.putExtra("item", item).putExtra("TAG" , TAG);
					mContext.startActivity(intent);
				}
			}
		});
		if (item != null) {
			MeasureView.domeasureView(holder.convertView,item.getRatio());
			if(!TextUtils.isEmpty(item.getRoomNum())){
				holder.floorItemRoomNumber.setText(item.getRoomNum());
			}
			// spaceType 1 marks a room with a bed list. Any other value takes the else branch,
			// which shows the space's name and icon instead.
			if(item .getSpaceType()== 1) {
				holder.direction_tip.setVisibility(View.VISIBLE);
				holder.bed_list_layout.setVisibility(View.VISIBLE);
				// type 0：左侧房间，1：右侧房间
				if(type==0){
					holder.direction_tip.setImageResource(R.drawable.left_diretion_tip);
					// For left-side rooms the tip is pinned to the parent's right edge and centred
					// vertically. The type 1 branch mirrors this onto the left edge.
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
					holder.direction_tip.setLayoutParams(layoutParams);
					holder.bed_list_layout.setBackgroundResource(R.drawable.select_room_left_bg);
				}else if(type==1){
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
					holder.direction_tip.setLayoutParams(layoutParams);
					holder.direction_tip.setImageResource(R.drawable.right_diretion_tip);
					holder.bed_list_layout.setBackgroundResource(R.drawable.select_room_right_bg);
				}
				if(item.getIfAir()==1) {
					holder.floor_item_kongtiao.setVisibility(View.VISIBLE);
				}else{
					holder.floor_item_kongtiao.setVisibility(View.GONE);
				}
				holder.floorItemEmptyLayout.setVisibility(View.GONE);
				// Type 1 is a usable room that gets the bed grid. Any other type gets the grey
				// "unavailable room" placeholder with no bed list.
				if (item.getType() == 1) {

					holder.floorItemGridview.setVisibility(View.VISIBLE);
					holder.dragItemLayout
							.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape);
					List<BedList> list = item.getBedList();
					// A usable room with a null or empty bed list keeps the grid visible but sets
					// no adapter, and the checkbox keeps its layout default.
					if (list != null && list.size() > 0) {
						if (isSelect) {
							holder.floorRoomChecked.setVisibility(View.VISIBLE);
						} else {
							holder.floorRoomChecked.setVisibility(View.GONE);
						}
						// A new grid adapter is built on every bind. It gets this holder and the
						// room ratio so it can derive cell heights from the card's height.
						GridVeiwAdapter adapter = new GridVeiwAdapter(mContext,
								list, holder, item.getRatio(), position);
						holder.floorItemGridview.setAdapter(adapter);
						if(onItemClickListener!=null){
							holder.floorItemGridview.setOnItemClickListener(onItemClickListener);
						}else {
							// The default handler acts only on a bed with ifAlreadyUse 1 whose
							// student has a non-empty id and ifBelongToFacultyManager 1. Taps on
							// empty beds or on other students' beds do nothing.
							holder.floorItemGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									BedList bedList = (BedList) parent.getAdapter().getItem(position);
									if (bedList != null && bedList.getIfAlreadyUse() == 1) {
										if(bedList!=null&&bedList.getBedStudent()!=null&&!TextUtils.isEmpty(bedList.getBedStudent().getStudentId())&&bedList.getBedStudent().getIfBelongToFacultyManager()==1) {
											checkAllowManageStudent(bedList.getBedStudent().getStudentId());
										}
									}
								}
							});
						}
					}
					if (!TextUtils.isEmpty(item.getRoomTypeName())) {
						holder.floor_item_room_use.setVisibility(View.VISIBLE);
						holder.floor_item_room_use.setText(item.getRoomTypeName());
					}
				} else {
					if (!TextUtils.isEmpty(item.getRoomTypeName())) {
						holder.floor_item_room_use.setVisibility(View.VISIBLE);
						holder.floor_item_room_use.setText(item.getRoomTypeName());
					}
					holder.direction_tip.setVisibility(View.GONE);
					holder.bed_list_layout.setVisibility(View.GONE);
					holder.floorItemGridview.setVisibility(View.GONE);
					holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
					holder.floorRoomChecked.setVisibility(View.GONE);
					holder.floor_item_empty_img
							.setImageResource(R.drawable.house_manage_floor_lv_item_no_use);
					holder.floor_item_empty_tv.setText("不可用房");
					holder.dragItemLayout
							.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape_gray);
				}
			}else{
				// For a non-room space, the bed area is hidden and the space type name fills both
				// the placeholder text and the room number field.
				holder.direction_tip.setVisibility(View.GONE);
				holder.bed_list_layout.setVisibility(View.GONE);
					holder.direction_tip.setVisibility(View.GONE);
				holder.floor_item_room_use.setVisibility(View.GONE);
				holder.floorItemGridview.setVisibility(View.GONE);
				holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
				holder.floorRoomChecked.setVisibility(View.GONE);
				holder.dragItemLayout
						.setBackgroundResource(R.drawable.house_manage_floor_item_student_bg_shape);
				if(!TextUtils.isEmpty(item.getSpaceTypeName())) {
					holder.floor_item_empty_tv.setText(item.getSpaceTypeName());
					holder.floorItemRoomNumber.setText(item.getSpaceTypeName());
				}
				DisplayImg.displayImage(item.getSpaceIcon(),holder.floor_item_empty_img);
			}
			// The checked state is read after the tap has toggled it, so checking adds the room
			// and unchecking removes it. The listener is set for every card, even where the
			// checkbox stays hidden.
			holder.floorRoomChecked.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(holder.floorRoomChecked.isChecked()){
						addSelect(item);
					}else{
						removeSelect(item);
					}
				}
			});
			MeasureView.measureView(holder.convertView,item.getRatio());
		}
	}
	/**
	 * Removal matches by equals. A room that is not in the list leaves it unchanged.
	 */
	private void removeSelect(Room item){
		try{
			selectList.remove(item);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	private  void addSelect(Room item){
		if (!selectList.contains(item))
			selectList.add(item);
	}
	@Override
	public int getItemCount() {
		return list.size();
	}

	/**
	 * Returns null only for a null or empty list. An out-of-range position on a non-empty list
	 * still makes List.get throw.
	 */
	public Room getItem(int position) {
		if (list != null && list.size() > 0) {
			return list.get(position);
		}
		return null;
	}

	/**
	 * Sends a GET request with the token, user id and college id from AppConstants and the student
	 * id. If the reply has code 200 and body true, it opens FloorRoomSimpleDetialActivity for that
	 * student. If body is false or missing, it shows the no-permission toast; any other code shows
	 * "code message"; a network failure shows the load-failed toast. For example,
	 * {"code":200,"body":false} shows the no-permission toast.
	 */
	private void checkAllowManageStudent(final String studentId) {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId",
				AppConstants.indexCollegeId);
		params.addQueryStringParameter("id", studentId);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
				Config.CHECK_AUTH_MANAGE, params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONObject json;
						try {
							json = new JSONObject(responseInfo.result);
							// getInt throws when "code" is missing or not a number. Control then
							// goes to the catch block, which only prints the stack trace and shows
							// no toast.
							if (json.getInt("code") == 200) {
								boolean success = json
										.optBoolean("body", false);
								if (success) {
									Intent intent = new Intent(
											mContext, FloorRoomSimpleDetialActivity.class);
									intent.putExtra("studentId", studentId);
									mContext.startActivity(intent);
								} else {
									showCustomToast("抱歉，您暂时无权查看该人员信息");
								}
							} else {
								showCustomToast(""+ json.optInt("code") + " "+ json.optString("message"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						showCustomToast("数据加载失败，请稍后重试");
					}
				});
	}

	/**
	 * Fills one room's bed grid. It holds the parent card's holder so every cell height can be
	 * derived from that card's height.
	 */
	class GridVeiwAdapter extends BaseAdapter {

		private Context context;
		private List<BedList> bedListBeen;
		private MyViewHolder myViewHolder;
		private double Ratio = 1;
		int groupPosition;

		public GridVeiwAdapter(Context context,
				List<BedList> bedListBeen, MyViewHolder myViewHolder,
				double Ratio, int groupPosition) {
			super();
			this.context = context;
			this.bedListBeen = bedListBeen;
			this.myViewHolder = myViewHolder;
			// A ratio of 0 keeps the default of 1.
			if (Ratio != 0) {
				this.Ratio = Ratio;
			}
			this.groupPosition = groupPosition;
		}

		@Override
		public int getCount() {
			if (bedListBeen != null) {
				return bedListBeen.size();
			} else {
				return 0;
			}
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates and tags a ViewHolder only for a new cell. A reused cell gets its holder
			// back through getTag.
			if (convertView == null) {
				convertView = LayoutInflater
						.from(context)
						.inflate(
								R.layout.floor_detial_item_gridview_item,
								parent,false);
				ViewHolder holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}
			BedList bedListBean = getItem(position);
			ViewHolder holder = (ViewHolder) convertView.getTag();
			OrganStudentBean organStudentBean = null;
			BedStudent student = bedListBean.getBedStudent();
			// All badges are hidden first because the GridView may hand back a cell that showed
			// another bed's badges.
			holder.graduate.setVisibility(View.GONE);
			holder.stu_type_lay.setVisibility(View.GONE);
			holder.stu_new.setVisibility(View.GONE);
			holder.stu_yuke.setVisibility(View.GONE);
			if (student != null) {
				if (student.getOrganStudentBean() != null) {
					organStudentBean = bedListBean.getBedStudent()
							.getOrganStudentBean();
					// A grade name equal to curYear shows the new-student badge. A type of "4"
					// adds the stu_yuke badge, either next to it or on its own.
					if (!TextUtils.isEmpty(organStudentBean.getGradeName()) && organStudentBean.getGradeName().equals(curYear)) {
						holder.stu_type_lay.setVisibility(View.VISIBLE);
						holder.stu_new.setVisibility(View.VISIBLE);
						if (!TextUtils.isEmpty(organStudentBean.getType()) && organStudentBean.getType().equals("4")) {
							holder.stu_yuke.setVisibility(View.VISIBLE);
						}
					} else if (!TextUtils.isEmpty(organStudentBean.getType()) && organStudentBean.getType().equals("4")) {
						holder.stu_type_lay.setVisibility(View.VISIBLE);
						holder.stu_yuke.setVisibility(View.VISIBLE);
					}
				}
				// ifRetreat 1 wins over ifGraduate. A student with both set shows only the orange
				// "已毕业" badge.
				if (student.getIfRetreat() == 1) {
					holder.graduate.setVisibility(View.VISIBLE);
					holder.graduate.setText("已毕业");
					holder.graduate.setBackgroundColor(context.getResources()
							.getColor(R.color.orange));
				} else {
					if (student.getIfGraduate() == 1) {
						holder.graduate.setVisibility(View.VISIBLE);
						holder.graduate.setText("待毕业");
						holder.graduate.setBackgroundColor(context
								.getResources().getColor(R.color.green));
					}
				}
			}

			// The card's pixel height minus 59dp is shared among ceil(count/2) rows, and each row
			// loses 1dp more. For example, with a 400px card where 59dp is 118px and 1dp is 2px,
			// gHeight is 282; five beds make 3 rows, so each cell is 282/3 - 2 = 92px. The card
			// height must be a real pixel value for this to work, since WRAP_CONTENT and
			// MATCH_PARENT are negative constants.
			int gHeight = myViewHolder.convertView.getLayoutParams().height - DisplayUtil.dip2px(context, 59);
			int rowCount = (int) Math.ceil(this.getCount() / 2.00);
			convertView.getLayoutParams().height = gHeight / rowCount
					- DisplayUtil.dip2px(context, 1);
			// A bed with student data gets one of two looks. A student outside this manager's
			// faculty (flag 0) gets the stu_can_not_oper background and no name. Otherwise the
			// cell shows the photo with the name under it, or only the name when there is no image
			// URL.
			if (organStudentBean != null) {
				holder.floor_gv_layout
						.setBackgroundResource(R.drawable.floor_gv_shape);
				if(student != null && student.getIfBelongToFacultyManager() == 0){
					holder.floor_item_gridview_tv.setVisibility(View.VISIBLE);
					holder.floor_item_gridview_tv.setText("");
					holder.floor_item_gridview_tv
							.setBackgroundResource(R.drawable.stu_can_not_oper);
				} else {
					if (!TextUtils.isEmpty(organStudentBean.getImageUrl())) {
						holder.floor_item_gridview_tv.setVisibility(View.GONE);
						holder.floorItemGridviewImg.setVisibility(View.VISIBLE);
						Glide.with(context)
								.load(organStudentBean.getImageUrl()).asBitmap()
								.placeholder(R.drawable.no_user_icon)
								.diskCacheStrategy(DiskCacheStrategy.SOURCE)
								.transform(
										new GlideRoundTransform(mContext, 10))
								.into(holder.floorItemGridviewImg);
						if (!TextUtils.isEmpty(organStudentBean.getName())) {
							holder.floor_item_name.setVisibility(View.VISIBLE);
							holder.floor_item_name.setText(organStudentBean
									.getName());
						}
					} else {
						if (!TextUtils.isEmpty(organStudentBean.getName())) {
							holder.floor_item_name.setVisibility(View.GONE);
							holder.floorItemGridviewImg
									.setVisibility(View.GONE);
							holder.floor_item_gridview_tv
									.setVisibility(View.VISIBLE);
							holder.floor_item_gridview_tv
									.setText(organStudentBean.getName());
						}
					}
				}
			} else {
				// A bed with no student data gets the empty-bed background and no text.
				holder.floor_item_name.setVisibility(View.GONE);
				holder.floorItemGridviewImg.setVisibility(View.GONE);
				holder.floor_item_gridview_tv.setVisibility(View.VISIBLE);
				holder.floor_item_gridview_tv.setText("");
				holder.floor_item_gridview_tv
						.setBackgroundResource(R.drawable.house_empty_bed);
				holder.floor_gv_layout
						.setBackgroundResource(R.drawable.floor_gv_shape);
			}

			// The bed number is written only when it is non-empty.
			if (!TextUtils.isEmpty(bedListBean.getBedNum())) {
				holder.tips.setText(bedListBean.getBedNum());
			}


			return convertView;
		}

		/**
		 * Caches the cell's child views so that getView does not look them up again on every call.
		 */
		class ViewHolder {

			public TextView floor_item_gridview_tv, floor_item_name, graduate,
					tips;
			public ImageView floorItemGridviewImg;
			public RelativeLayout floor_gv_layout;
			public LinearLayout stu_type_lay;
			public TextView stu_yuke, stu_new;
			public View view;

			ViewHolder(View view) {
				this.view = view;
				this.floorItemGridviewImg = (ImageView) view
						.findViewById(R.id.floor_item_gridview_img);
				this.floor_item_gridview_tv = (TextView) view
						.findViewById(R.id.floor_item_gridview_tv);
				this.floor_gv_layout = (RelativeLayout) view
						.findViewById(R.id.floor_gv_layout);
				this.tips = (TextView) view.findViewById(R.id.tips);
				this.graduate = (TextView) view.findViewById(R.id.graduate);
				this.stu_type_lay = (LinearLayout) view
						.findViewById(R.id.stu_type_lay);
				this.stu_yuke = (TextView) view.findViewById(R.id.stu_yuke);
				this.stu_new = (TextView) view.findViewById(R.id.stu_new);
				this.floor_item_name = (TextView) view
						.findViewById(R.id.floor_item_name);
			}

		}

	}

	/**
	 * Toast 信息提示
	 *
	 * @param info 提示内容
	 */
	private void showCustomToast(String info) {
		// The layout is inflated with a null root because a Toast view has no parent. The toast is
		// then centred on screen and shown for the short duration.
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.common_toast, null);
		((HandyTextView) view.findViewById(R.id.toast_text)).setText(info);
		Toast toast = new Toast(mContext);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}

}
