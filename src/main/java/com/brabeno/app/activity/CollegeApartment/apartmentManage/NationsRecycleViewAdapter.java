/*
 * Renders one floor's rooms as RecyclerView cards whose size comes from each Room's ratio.
 * Dormitory rooms (spaceType 1) show a bed grid, and other spaces show an icon and a name. For
 * usable dormitories, a nested GridVeiwAdapter lays out the beds, sizes each cell from the card
 * height and labels occupants with a config-table lookup and leave/graduation flags. Tapping a
 * usable dormitory opens the room detail screen. Tapping an occupied bed, when no external
 * listener was supplied, first asks the server through checkAllowManageStudent whether the user
 * may view that student. Checkbox taps, shown only if setSelect(true) ran before binding, maintain
 * selectList, which getSelectList returns.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedStudent;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.util.DisplayImg;
import com.brabeno.app.activity.CollegeApartment.util.DisplayUtil;
import com.brabeno.app.activity.CollegeApartment.util.MeasureView;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.view.HandyTextView;
import com.brabeno.app.widget.WrapScrollViewGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 楼层detial 适配器。
 */
public class NationsRecycleViewAdapter extends RecyclerView.Adapter<NationsRecycleViewAdapter.MyViewHolder> {

    /**
     * Rooms backing the list; positions in onBindViewHolder, getItemCount and getItem all index
     * into it.
     */
    private List<Room> list;
    private Context mContext;
    /**
     * When non-null, this listener replaces the built-in bed click handling on every room's bed
     * grid.
     */
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Passed unchanged as the "TAG" extra to the room detail activity.
     */
    private String TAG;
    /**
     * Rooms ticked through the row checkboxes; addSelect keeps duplicates out.
     */
    private List<Room> selectList = new ArrayList<>();
    /**
     * Read only at bind time; setSelect does not notify the adapter, so already bound rows keep
     * their old checkbox visibility until they are bound again.
     */
    private boolean isSelect;
    /**
     * Chooses the side of the direction arrow for dormitories: 0 puts the arrow on the right with
     * the left background, 1 puts it on the left with the right background, other values leave the
     * layout's defaults.
     */
    private int type = -1;
    private HashMap<Integer, HashMap<Integer, Integer>> rateHashMap = new HashMap<>();

    /**
     * Without a listener, bed taps go through the built-in permission check in
     * checkAllowManageStudent.
     */
    public NationsRecycleViewAdapter(Context mContext,
                                     List<Room> list,
                                     int type,
                                     String TAG) {
        this.list = list;
        this.mContext = mContext;
        this.type = type;
        this.TAG = TAG;
    }

    /**
     * Same as the other constructor, but bed taps are handed to the given listener instead of the
     * permission check.
     */
    public NationsRecycleViewAdapter(Context mContext,
                                     List<Room> list,
                                     int type,
                                     String TAG,
                                     AdapterView.OnItemClickListener onItemClickListener) {
        this.list = list;
        this.mContext = mContext;
        this.type = type;
        this.TAG = TAG;
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Returns null rather than an empty list when nothing is selected, so callers must null-check;
     * otherwise it returns the adapter's own list, not a copy.
     */
    public List<Room> getSelectList() {
        if (selectList.size() > 0) {
            return selectList;
        } else {
            return null;
        }
    }

    @Override
    public NationsRecycleViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the view gets the parent's
        // layout params without being added yet.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.house_manage_floor_listview_item, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Keeps the holder out of the recycle pool, so a row is never rebound with another room.
        // Several branches below only switch some views on (room use label, bed grid) and leave
        // the rest in the layout's initial state.
        holder.setIsRecyclable(false);
        // The click listener captures this room, so each card opens the room it was bound with.
        final Room item = list.get(position);
        //打开房间详情
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //只处理宿舍中的可用房间
                if (item.getSpaceType() == 1 && item.getType() == 1) {
                    // The Room goes out as an intent extra, so it has to be Serializable or
                    // Parcelable for putExtra to accept it.
                    Intent intent = new Intent(mContext, HouseManageRoomDetialActivity.class);
                    intent.putExtra("item", item).putExtra("TAG", TAG);
                    mContext.startActivity(intent);
                }
            }
        });

        //type 1 可用房间；spaceType 1 宿舍，其他 学生单元
        if (item != null) {
            //设置长宽
            MeasureView.domeasureView(holder.convertView, item.getRatio());

            //设置房间号
            if (!TextUtils.isEmpty(item.getRoomNum()))
                holder.floorItemRoomNumber.setText(item.getRoomNum());

            // spaceType 1 is a dormitory and gets the bed layout; every other value is drawn as a
            // student unit with an icon.
            if (item.getSpaceType() == 1) {
                //显示方向指示图标
                holder.direction_tip.setVisibility(View.VISIBLE);
                holder.bed_list_layout.setVisibility(View.VISIBLE);
                // Fresh RelativeLayout params replace the XML ones on each bind, so both the
                // alignment rule and CENTER_VERTICAL have to be added here.
                if (this.type == 0) {
                    holder.direction_tip.setImageResource(R.drawable.left_diretion_tip);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                    );
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    holder.direction_tip.setLayoutParams(layoutParams);
                    holder.bed_list_layout.setBackgroundResource(R.drawable.select_room_left_bg);

                } else if (this.type == 1) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                    );
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    holder.direction_tip.setLayoutParams(layoutParams);
                    holder.direction_tip.setImageResource(R.drawable.right_diretion_tip);
                    holder.bed_list_layout.setBackgroundResource(R.drawable.select_room_right_bg);
                }
                // The air-conditioning icon is shown only when ifAir is exactly 1; any other value
                // hides it.
                if (item.getIfAir() == 1) {
                    holder.floor_item_kongtiao.setVisibility(View.VISIBLE);//空调
                } else {
                    holder.floor_item_kongtiao.setVisibility(View.GONE);//空调
                }

                // Hidden for every dormitory first; the unusable-room branch shows it again.
                holder.floorItemEmptyLayout.setVisibility(View.GONE);//空房布局
                if (item.getType() == 1) {//可用房间
                    holder.floorItemGridview.setVisibility(View.VISIBLE);//床位GridView宿舍
                    holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape);//宿舍折叠的背景图片
                    final List<BedList> bedList = item.getBedList();
                    // With a null or empty bed list, no grid adapter is attached and the checkbox
                    // keeps its layout default, so such a room cannot be selected here.
                    if (bedList != null && bedList.size() > 0) {
                        if (isSelect) {
                            holder.floorRoomChecked.setVisibility(View.VISIBLE);//选中框
                        } else {
                            holder.floorRoomChecked.setVisibility(View.GONE);//选中框
                        }
                        // A new grid adapter is created per bind. It receives this holder so it
                        // can read the card's layout height when sizing the bed cells.
                        GridVeiwAdapter gridVeiwAdapter = new GridVeiwAdapter(mContext, bedList, holder, item.getRatio(), position);
                        holder.floorItemGridview.setAdapter(gridVeiwAdapter);
                        // An external listener takes over all bed clicks, including the ones on
                        // empty beds.
                        if (onItemClickListener != null) {
                            holder.floorItemGridview.setOnItemClickListener(onItemClickListener);
                        } else {
                            holder.floorItemGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The GridView's adapter is the GridVeiwAdapter above, so the
                                    // item is the BedList at the tapped cell.
                                    BedList bedList = (BedList) parent.getAdapter().getItem(position);
                                    // Only beds with ifAlreadyUse equal to 1 and a non-empty
                                    // student id start the server check; taps on other beds do
                                    // nothing.
                                    if (bedList != null && bedList.getIfAlreadyUse() == 1) {
                                        //校验权限后查看入住学生详情
                                        if (null != bedList && bedList.getBedStudent() != null && !TextUtils.isEmpty(bedList.getBedStudent().getStudentId())) {
                                            checkAllowManageStudent(bedList.getBedStudent().getStudentId());
                                        }
                                    }
                                }
                            });
                        }
                    }
                    // The room type label is only ever made visible here. When the name is empty,
                    // the label keeps its inflated state.
                    if (!TextUtils.isEmpty(item.getRoomTypeName())) {
                        holder.floor_item_room_use.setVisibility(View.VISIBLE);
                        holder.floor_item_room_use.setText( item.getRoomTypeName());
                    }
                } else {//不可用房间
                    if (!TextUtils.isEmpty(item.getRoomTypeName())) {
                        holder.floor_item_room_use.setVisibility(View.VISIBLE);
                        holder.floor_item_room_use.setText(item.getRoomTypeName());
                    }
                    // Unusable dormitory: the arrow, bed list and grid are hidden, and the
                    // empty-room placeholder with the gray background takes their place.
                    holder.direction_tip.setVisibility(View.GONE);
                    holder.bed_list_layout.setVisibility(View.GONE);
                    holder.floorItemGridview.setVisibility(View.GONE);//床位GridView
                    holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);//空房布局
                    holder.floorRoomChecked.setVisibility(View.GONE);//选中框
                    holder.floor_item_empty_img.setImageResource(R.drawable.house_manage_floor_lv_item_no_use);//空房图标
                    holder.floor_item_empty_tv.setText("不可用房");
                    holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape_gray);//宿舍折叠的背景图片
                }
            } else {//学生单元
                // Student unit: all bed-related views and the checkbox are hidden, and only the
                // placeholder area is shown.
                holder.direction_tip.setVisibility(View.GONE);
                holder.bed_list_layout.setVisibility(View.GONE);
                holder.direction_tip.setVisibility(View.GONE);
                holder.floor_item_room_use.setVisibility(View.GONE);
                holder.floorItemGridview.setVisibility(View.GONE);//床位GridView
                holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);//空房布局
                holder.floorRoomChecked.setVisibility(View.GONE);//选中框
                holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_bg_shape);//宿舍折叠的背景图片

                // The space type name replaces the room number set above, so a unit card shows its
                // type in both labels.
                if (!TextUtils.isEmpty(item.getSpaceTypeName())) {
                    holder.floor_item_empty_tv.setText(item.getSpaceTypeName());
                    holder.floorItemRoomNumber.setText(item.getSpaceTypeName());
                }
                // Loads the unit's icon from the URL or path in spaceIcon into the placeholder
                // image.
                DisplayImg.displayImage(item.getSpaceIcon(), holder.floor_item_empty_img);
            }

            // Attached for every room type, but it only matters where the checkbox is visible. A
            // CheckBox toggles before onClick runs, so isChecked already reflects the new state.
            holder.floorRoomChecked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.floorRoomChecked.isChecked()) {
                        addSelect(item);
                    } else {
                        removeSelect(item);
                    }
                }
            });

            // A second sizing pass with the same ratio, run after all child visibilities and
            // contents have been set.
            MeasureView.measureView(holder.convertView, item.getRatio());
        }
    }

    /**
     * 去掉选择
     */
    private void removeSelect(Room item) {
        // List.remove(Object) matches by equals, and a room that is not in the list is a no-op.
        try {
            selectList.remove(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加选择
     */
    private void addSelect(Room item) {
        // A room already in the selection is not added again, so one removal clears it.
        if (!selectList.contains(item)) {
            selectList.add(item);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Returns null for a null or empty list; a position outside the list range still throws.
     */
    public Room getItem(int position) {
        if (list != null && list.size() > 0) {
            return list.get(position);
        }
        return null;
    }

    /**
     * Looks up each child of house_manage_floor_listview_item once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView floorItemRoomNumber;//room number
        public ImageView floorItemDelete;
        public WrapScrollViewGridView floorItemGridview;
        public LinearLayout floorItemEmptyLayout;//宿舍不可用区域
        public RelativeLayout dragItemLayout;
        public CheckBox floorRoomChecked;//选择
        /**
         * The row's root view; click handling is attached to it, and GridVeiwAdapter reads its
         * layout height to size the bed cells.
         */
        public View convertView;
        public TextView floor_item_empty_tv;//空房text
        public ImageView floor_item_empty_img;//空房img
        public LinearLayout floor_item_no_use_layout;//不可用区域布局
        public TextView floor_item_no_use_tv;//不可用区域text
        public TextView floor_item_room_use;
        public ImageView floor_item_kongtiao;//空调标志
        public RelativeLayout bed_list_layout;//床位列表元素父view
        public ImageView direction_tip;//方向提示标签

        public MyViewHolder(View convertView) {
            super(convertView);
            this.convertView = convertView;
            floorItemRoomNumber = (TextView) convertView.findViewById(R.id.floor_item_room_number);
            floorItemDelete = (ImageView) convertView.findViewById(R.id.floor_item_delete);
            floorItemGridview = (WrapScrollViewGridView) convertView.findViewById(R.id.floor_item_gridview);
            floorItemEmptyLayout = (LinearLayout) convertView.findViewById(R.id.floor_item_empty_layout);
            dragItemLayout = (RelativeLayout) convertView.findViewById(R.id.drag_item_layout);
            floorRoomChecked = (CheckBox) convertView.findViewById(R.id.floor_room_checked);
            floor_item_empty_tv = (TextView) convertView.findViewById(R.id.floor_item_empty_tv);
            floor_item_empty_img = (ImageView) convertView.findViewById(R.id.floor_item_empty_img);
            floor_item_no_use_layout = (LinearLayout) convertView.findViewById(R.id.floor_item_no_use_layout);
            floor_item_no_use_tv = (TextView) convertView.findViewById(R.id.floor_item_no_use_tv);
            floor_item_room_use = (TextView) convertView.findViewById(R.id.floor_item_room_use);
            floor_item_kongtiao = (ImageView) convertView.findViewById(R.id.floor_item_kongtiao);
            bed_list_layout = (RelativeLayout) convertView.findViewById(R.id.bed_list_layout);
            direction_tip = (ImageView) convertView.findViewById(R.id.direction_tip);
        }
    }

    /**
     * Supplies the bed cells for one dormitory card: the occupant's label from the config table, a
     * leave or graduation badge, the bed number, and a height that divides the card among the bed
     * rows.
     */
    class GridVeiwAdapter extends BaseAdapter {

        private Context context;
        private List<BedList> bedListBeen;
        private MyViewHolder myViewHolder;
        private double Ratio = 1.0;
        int groupPosition;

        public GridVeiwAdapter(Context context, List<BedList> bedListBeen, MyViewHolder holder, double Ratio, int groupPosition) {
            this.context = context;
            this.bedListBeen = bedListBeen;
            this.myViewHolder = holder;
            // A ratio of 0 is ignored, so the default of 1.0 stays.
            if (Ratio != 0)
                this.Ratio = Ratio;
            this.groupPosition = groupPosition;
        }

        @Override
        public int getCount() {
            // A null bed list counts as zero cells.
            if (bedListBeen != null)
                return bedListBeen.size();
            else
                return 0;
        }

        @Override
        public BedList getItem(int position) {
            // Returns null for a null or empty list instead of throwing.
            if (bedListBeen != null && bedListBeen.size() > 0) {
                return bedListBeen.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Beds have no stable id, so the position doubles as the id.
            return position;
        }
        /**
         * Caches the child views of floor_detial_nation_item_gridview_item for one bed cell.
         */
        class ViewHolder {
            public TextView tips;//床位位置
            public View view;
            public TextView graduate;//标志
            public TextView floor_item_gridview_tv;//床位空置
            public RelativeLayout floor_gv_layout;//背景图片
            public ImageView floorItemGridviewImg;//男女生图标
            public TextView floor_item_name;

            ViewHolder(View v) {
                view = v;
                floorItemGridviewImg = (ImageView) view.findViewById(R.id.floor_item_gridview_img);
                floor_item_gridview_tv = (TextView) view.findViewById(R.id.floor_item_gridview_tv);
                floor_gv_layout = (RelativeLayout) view.findViewById(R.id.floor_gv_layout);
                tips = (TextView) view.findViewById(R.id.tips);
                graduate = (TextView) view.findViewById(R.id.graduate);
                floor_item_name = (TextView) view.findViewById(R.id.floor_item_name);
            }
        }
        @Override
        public View getView(final int bedPosition, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Cells are inflated only when the GridView has no view to recycle, and the holder is
            // stored in the tag so reused cells skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.floor_detial_nation_item_gridview_item, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            final BedList bed = getItem(bedPosition);
            // The holder is read from the tag in both cases, so freshly inflated and recycled
            // cells take the same path.
            viewHolder = (ViewHolder) convertView.getTag();
            OrganStudentBean stu=null;
            BedStudent bedStudent=bed.getBedStudent();
            // Reset first because a recycled cell may still show the previous bed's badge.
            viewHolder.graduate.setVisibility(View.GONE);//默认隐藏毕业标志
            if(bedStudent!=null){
                if(bedStudent.getOrganStudentBean()!=null){
                    stu=bed.getBedStudent().getOrganStudentBean();
                }
                //离校1：是，0：不是
                if (bedStudent.getIfRetreat()==1){
                    viewHolder.graduate.setVisibility(View.VISIBLE);
                    viewHolder.graduate.setText("已毕业");
                    viewHolder.graduate.setBackgroundColor(context.getResources().getColor(R.color.orange));
                }else{
                    //毕业1：是，0：否
                    if (bedStudent.getIfGraduate()==1){
                        viewHolder.graduate.setVisibility(View.VISIBLE);
                        viewHolder.graduate.setText("待毕业");
                        viewHolder.graduate.setBackgroundColor(context.getResources().getColor(R.color.green));
                    }
                }
            }
            // The cell height is the card height minus 59dp, split across the bed rows, minus 1dp.
            // For example, a 400px card with 59dp = 118px leaves 282; with 4 beds, ceil(4/2) = 2
            // rows gives 141 - 2 = 139px when 1dp = 2px.
            int height = myViewHolder.convertView.getLayoutParams().height - DisplayUtil.dip2px(context, 59);
            // Held as a double so size / 2 rounds up: 3 beds gives ceil(1.5) = 2 rows, whereas
            // integer division would give 1.
            double size = getCount();
            int gvHeight = height / (int) Math.ceil(size / 2) - DisplayUtil.dip2px(context, 1);
            // A bed counts as occupied only when its student carries an OrganStudentBean. A
            // BedStudent without one is drawn like an empty bed, but its badge logic above still
            // applies.
            if (stu!=null){
                viewHolder.floor_gv_layout.setBackgroundResource(R.drawable.floor_gv_shape);//背景图片
                viewHolder.floor_item_gridview_tv.setVisibility(View.GONE);//床位空置
                viewHolder.floorItemGridviewImg.setVisibility(View.GONE);//男女生图标
                //显示民族
                if (!TextUtils.isEmpty(stu.getPeoples())) {
                    viewHolder.floor_item_name.setVisibility(View.VISIBLE);
                    transValue(2, viewHolder.floor_item_name, stu.getPeoples());
                    // The code "1" gets one text colour and every other code gets the second.
                    if(stu.getPeoples().equals("1")){
                        viewHolder.floor_item_name.setTextColor(Color.parseColor("#5599e5"));
                    }else {
                        viewHolder.floor_item_name.setTextColor(Color.parseColor("#CF7827"));
                    }
                } else {
                    // With no code, the text is cleared but the name view's visibility is left as
                    // it was.
                    viewHolder.floor_item_name.setText("");
                }
            }else{//床位空置
                // Empty bed: the name and gender icon are hidden, and the empty-bed drawable sits
                // behind a blank text view.
                viewHolder.floor_item_name.setVisibility(View.GONE);
                viewHolder.floorItemGridviewImg.setVisibility(View.GONE);//男女生图标
                viewHolder.floor_item_gridview_tv.setVisibility(View.VISIBLE);
                viewHolder.floor_item_gridview_tv.setText("");
                viewHolder.floor_item_gridview_tv.setBackgroundResource(R.drawable.house_empty_bed);//床位空置
                viewHolder.floor_gv_layout.setBackgroundResource(R.drawable.floor_gv_shape);//背景图片
            }
            // An empty bed number leaves the tips label unchanged.
            if (!TextUtils.isEmpty(bed.getBedNum())) {
                viewHolder.tips.setText(bed.getBedNum());//床位编号
            }
            // Edits the params the cell already has in place, so the new height takes effect on
            // the next layout pass without calling setLayoutParams.
            convertView.getLayoutParams().height = gvHeight;
            return convertView;
        }
    }

    /**
     * Loads every ConfigDetail row whose model equals i, builds parallel arrays of display values
     * and keys, then lets the array overload pick the match. With no rows, the view is left
     * untouched. An empty value clears the text.
     */
    public void transValue(int i, TextView tvState, String value) {
        if (!TextUtils.isEmpty(value)) {

            List<ConfigDetail> detailList = DbHelper
                    .getInstance(mContext).searchByConditionEquals(ConfigDetail.class, "model", i + "");

            if (detailList != null && detailList.size() > 0) {
                String[] showe = new String[detailList.size()];
                String[] value1 = new String[detailList.size()];
                for (int j = 0; j < detailList.size(); j++) {
                    ConfigDetail configDetail = detailList.get(j);
                    showe[j] = configDetail.getValue();
                    // The key is turned into a string so it can be compared with the string value
                    // passed in.
                    value1[j] = configDetail.getKey() + "";
                }
                transValue(showe, value1, tvState, value);

            }

        } else {
            tvState.setText("");
        }
    }

    /**
     * Scans the keys linearly. Every match sets the tag to the key and the text to the paired
     * display value, so the last match wins, and no match leaves the view unchanged.
     */
    public void transValue(String[] showe, String[] value, TextView tvState, String state) {
        for (int i = 0; i < value.length; i++) {
            if (value[i].equals(state)) {
                tvState.setTag(value[i]);
                tvState.setText(showe[i]);
            }
        }

    }

    /**
     * 判断是否有权查看该学生信息
     */
    private void checkAllowManageStudent(final String stuId) {
        // Sends the session token, the user id, the current college id and the student id as GET
        // query parameters to the manage-permission endpoint.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("id", stuId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.CHECK_AUTH_MANAGE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // A code of 200 with body true opens the student detail screen. A code of 200
                    // with body false or missing shows the no-permission toast. Any other code
                    // shows the code and message. A response that fails to parse is only printed
                    // and shows nothing.
                    if (obj.getInt("code") == 200) {
                        if (obj.optBoolean("body", false)) {
                            //有权限查看
                            Intent intent = new Intent(mContext, FloorRoomSimpleDetialActivity.class);
                            intent.putExtra("studentId", stuId);
                            mContext.startActivity(intent);
                        } else {
                            showCustomToast("抱歉，您暂时无权查看该人员信息");
                        }
                    } else {
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Network failures get one generic retry message, whatever the error.
                showCustomToast("数据加载失败，请稍后重试");
            }

        });
    }

    /**
     * 显示自定义toast
     */
    private void showCustomToast(String msg) {
        // Builds a centered, short toast from common_toast. It is inflated with a null root
        // because the toast owns the view rather than a parent layout.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View customToast = inflater.inflate(R.layout.common_toast, null);
        HandyTextView toast = (HandyTextView) customToast.findViewById(R.id.toast_text);
        toast.setText(msg);
        Toast toastStart = new Toast(mContext);
        toastStart.setGravity(Gravity.CENTER, 0, 0);
        toastStart.setDuration(Toast.LENGTH_SHORT);
        toastStart.setView(customToast);
        toastStart.show();
    }
}
