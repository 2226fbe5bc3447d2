/*
 * Renders a floor as a RecyclerView of room cells and tracks which occupied beds are selected for
 * bulk handling. Each cell is bound from a Room: dormitory spaces get a nested GridVeiwAdapter
 * that draws one tile per bed, while other spaces show only a name and an icon. Selection lives in
 * the shared selectList of BedList objects. setSelectAll, cancleSelectAll, the room checkbox and
 * each bed checkbox all edit it, every bed tile reads it back when drawn, and each checkbox click
 * is reported to the DataChangeInterface. managerType and stuIds decide which beds may be
 * selected, and tapping an occupied bed asks the server for permission before opening that
 * student's detail screen.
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
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedStudent;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.FloorRoomSimpleDetialActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageRoomDetialActivity;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.DataChangeInterface;
import com.brabeno.app.activity.CollegeApartment.util.DisplayImg;
import com.brabeno.app.activity.CollegeApartment.util.DisplayUtil;
import com.brabeno.app.activity.CollegeApartment.util.GlideRoundTransform;
import com.brabeno.app.activity.CollegeApartment.util.MeasureView;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.view.HandyTextView;
import com.brabeno.app.widget.WrapScrollViewGridView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RetreatRoomFloorAdapter extends RecyclerView.Adapter<RetreatRoomFloorAdapter.MyViewHolder> {
    /**
     * Detail screens are started from this context without FLAG_ACTIVITY_NEW_TASK, so an Activity
     * context is expected; it also inflates the custom toasts and bed tiles.
     */
    private Context mContext;

    /**
     * Held by reference, one cell per entry in list order; getItemCount reads its size directly,
     * so a caller that changes it must notify the adapter.
     */
    private List<Room> list;

    private boolean isSelect;

    /**
     * Bulk flags read only when a dormitory room of type 1 is bound. Each bulk call leaves at most
     * one of them true, and a room checkbox click clears both so later binds leave each box as the
     * user set it.
     */
    private boolean selectAll;

    private boolean cancleSelectAll;

    /**
     * 1 allows selecting every occupied bed, 2 only beds whose student id is in stuIds; 0 (the
     * default) and any other value hide the bed checkboxes.
     */
    private int managerType;

    /**
     * Beds currently selected across all rooms of the floor; contains and remove match entries
     * with BedList.equals.
     */
    private List<BedList> selectList = new ArrayList<>();

    /**
     * 0 puts the arrow at the right edge with the left-styled background, 1 puts it at the left
     * edge with the right-styled background; the default -1 matches neither branch and keeps the
     * layout's own arrow and background.
     */
    private int type = -1;

    public ArrayList<String> getStuIds() {
        return stuIds;
    }

    public void setStuIds(ArrayList<String> stuIds) {
        this.stuIds = stuIds;
    }

    /**
     * Under managerType 2 both setSelectAll and each bed tile compare these ids with
     * BedStudent.getStudentId using equals.
     */
    public ArrayList<String> stuIds = new ArrayList<>();          //可管理的学生ID


    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Rebuilds selectList from scratch over every room, taking each bed that has a student and
     * passes the manager rule. Example: managerType 2, stuIds ["a"], a room whose beds hold
     * students "a" and "b" plus one empty bed: only the bed of "a" is added.
     */
    public void setSelectAll(boolean selectAllTag) {
        this.cancleSelectAll = false;
        this.selectAll = selectAllTag;
        // The rebind runs on a later layout pass, after this method returns, so the tiles drawn
        // then already see the rebuilt selectList.
        notifyDataSetChanged();
        selectList.clear();
        for(Room room:list){
            List<BedList> bedLists;
            if (room != null && room.getBedList() != null && room.getBedList().size()>0) {
                bedLists = room.getBedList();
                for (BedList bedList : bedLists) {
                    if(bedList.getBedStudent() != null){
                        if(getManagerType()==1||(getManagerType()==2&&stuIds.contains(bedList.getBedStudent().getStudentId()))){
                            selectList.add(bedList);
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the selection and sets the flag that unticks each dormitory room box on its next
     * bind.
     */
    public void cancleSelectAll(boolean cancleSelectAll){
        this.selectAll = false;
        this.cancleSelectAll = cancleSelectAll;
        notifyDataSetChanged();
        selectList.clear();
    }

    /**
     * Returns the adapter's own list rather than a copy, or null when nothing is selected, so
     * callers must check for null and an empty list is never handed out.
     */
    public List<BedList> getSelectList(){
        if(selectList.size()>0){
            return selectList;
        }
        return null;
    }

    public int getManagerType() {
        return managerType;
    }

    public void setManagerType(int managerType) {
        this.managerType = managerType;
    }

    private HashMap<Integer, HashMap<Integer,Integer>> rateHashMap = new HashMap<>();

    private DataChangeInterface mDataChangeInterface;

    /**
     * type is fixed for the adapter's life and picks the arrow side for every room; the callback
     * receives each checkbox change.
     */
    public RetreatRoomFloorAdapter(Context mContext, List<Room> list, int type, DataChangeInterface dataChangeInterface) {
        this.list = list;
        this.mContext = mContext;
        this.type = type;
        mDataChangeInterface = dataChangeInterface;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cell layout inflated against the parent without attaching, as RecyclerView requires; the
        // holder caches its child views.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.house_manage_floor_listview_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }


    /**
     * The default payload overload calls the full bind below, so a payload rebind still redraws
     * the whole cell, only on the same holder.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Not every view is reset on each bind (the room-type label, for instance, is only ever
        // shown), so holders are kept out of the recycle pool and a scrolled-in cell never
        // inherits another room's state.
        holder.setIsRecyclable(false);
        Room item = list.get(position);
        // Tapping the cell opens the room detail screen only for a dormitory room of type 1; taps
        // on any other cell do nothing.
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getSpaceType() == 1 && item.getType() == 1) {
                    Intent intent = new Intent(mContext, HouseManageRoomDetialActivity.class);
                    intent.putExtra("item", item);
                    mContext.startActivity(intent);
                }
            }
        });
        if (item != null) {
            // MeasureView gets the cell and the room's ratio before content is set, and
            // measureView runs again once the cell is filled.
            MeasureView.domeasureView(holder.convertView , item.getRatio());
            // Hidden at the start of each bind, and none of the branches below shows it again.
            holder.floorRoomChecked.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getRoomNum())) {
                holder.floorItemRoomNumber.setText(item.getRoomNum());
            }
            // spaceType 1 marks a dormitory, which gets the arrow and the bed list area; any other
            // value falls to the office-style branch further down.
            if (item.getSpaceType() == 1) {
                holder.direction_tip.setVisibility(View.VISIBLE);
                holder.bed_list_layout.setVisibility(View.VISIBLE);
                if (type == 0) {
                    holder.direction_tip.setImageResource(R.drawable.left_diretion_tip);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    holder.direction_tip.setLayoutParams(layoutParams);

                    holder.bed_list_layout.setBackgroundResource(R.drawable.select_room_left_bg);
                } else if (type == 1) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    holder.direction_tip.setLayoutParams(layoutParams);

                    holder.direction_tip.setImageResource(R.drawable.right_diretion_tip);
                    holder.bed_list_layout.setBackgroundResource(R.drawable.select_room_right_bg);
                }
                if(item.getIfAir()==1){//空调显示
                    holder.floor_item_kongtiao.setVisibility(View.VISIBLE);
                }else{
                    holder.floor_item_kongtiao.setVisibility(View.GONE);
                }

                // Inside a dormitory, type 1 is a usable room with a bed grid; any other type is
                // drawn as a grey placeholder with the fixed unusable text and keeps only its
                // room-type label.
                holder.floorItemEmptyLayout.setVisibility(View.GONE);
                if (item.getType() == 1) {
                    holder.floorItemGridview.setVisibility(View.VISIBLE);
                    holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape);
                    List<BedList> bedLists = item.getBedList();
                    // A bulk flag forces the room box; with neither set the box keeps its current
                    // state, which persists because a payload rebind reuses this same holder.
                    if(selectAll){
                        holder.floorRoomChecked.setChecked(true);
                    }else if(cancleSelectAll){
                        holder.floorRoomChecked.setChecked(false);
                    }
                    // The grid adapter is built only when the room has beds, so GridVeiwAdapter
                    // never sees an empty list, whose row count of zero would make the height
                    // division in getView divide by zero.
                    if (bedLists != null && bedLists.size() > 0) {
                        // A fresh adapter on every bind; it gets the room's holder so each tile
                        // can size itself from the cell's height.
                        GridVeiwAdapter adapter = new GridVeiwAdapter(mContext, bedLists,holder,item.getRatio(),position,holder.floorRoomChecked.isChecked());
                        holder.floorItemGridview.setAdapter(adapter);
                        holder.floorItemGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Here position is the bed's index in the grid and item is the
                                // bed, both shadowing the room-level names.
                                BedList item = (BedList) parent.getAdapter().getItem(position);
                                // Only an occupied bed (ifAlreadyUse 1) with a non-empty student
                                // id starts the permission check; taps on empty beds do nothing.
                                if (item != null && item.getIfAlreadyUse() == 1) {
                                    if (item != null && item.getBedStudent() != null && !TextUtils.isEmpty(item.getBedStudent().getStudentId())) {
                                        checkAllowManageStudent(item.getBedStudent().getStudentId());
                                    }
                                }
                            }
                        });

                    }
                    if (!TextUtils.isEmpty(item.getRoomTypeName())) {//房间类型
                        holder.floor_item_room_use.setVisibility(View.VISIBLE);
                        holder.floor_item_room_use.setText(item.getRoomTypeName());
                    }
                } else {
                    // The room-type label is shown here as in the usable branch, while the bed
                    // area, grid and checkbox are hidden.
                    if (!TextUtils.isEmpty(item.getRoomTypeName())) {//房间类型
                        holder.floor_item_room_use.setVisibility(View.VISIBLE);
                        holder.floor_item_room_use.setText(item.getRoomTypeName());
                    }
                    holder.direction_tip.setVisibility(View.GONE);
                    holder.bed_list_layout.setVisibility(View.GONE);
                    holder.floorItemGridview.setVisibility(View.GONE);
                    holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
                    holder.floorRoomChecked.setVisibility(View.GONE);
                    holder.floor_item_empty_img.setImageResource(R.drawable.house_manage_floor_lv_item_no_use);
                    holder.floor_item_empty_tv.setText("不可用房");
                    holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape_gray);

                }

            } else {//如果不是寝室 就是办公楼层一类的
                // Non-dormitory spaces show spaceTypeName both as the placeholder text and in the
                // number field, replacing the room number set above, and load their icon from
                // getSpaceIcon.
                holder.direction_tip.setVisibility(View.GONE);
                holder.bed_list_layout.setVisibility(View.GONE);
                holder.direction_tip.setVisibility(View.GONE);
                holder.floor_item_room_use.setVisibility(View.GONE);
                holder.floorItemGridview.setVisibility(View.GONE);
                holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
                holder.floorRoomChecked.setVisibility(View.GONE);
                holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_bg_shape);
                if (!TextUtils.isEmpty(item.getSpaceTypeName())) {
                    holder.floor_item_empty_tv.setText(item.getSpaceTypeName());
                    holder.floorItemRoomNumber.setText(item.getSpaceTypeName());
                }
                DisplayImg.displayImage(item.getSpaceIcon(),holder.floor_item_empty_img);
            }



            // Ticking a room box selects or deselects all of its occupied beds at once, then
            // rebinds the cell so each tile redraws from selectList.
            holder.floorRoomChecked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing both flags stops the next bind from forcing this box back to the
                    // bulk state.
                    selectAll = false;
                    cancleSelectAll = false;
                    if(holder.floorRoomChecked.isChecked()){
                        addSelect(item);
                    }else{
                        removeSelect(item);
                    }
                    // A non-null payload lets RecyclerView rebind this same holder instead of
                    // swapping in a fresh one, so the room box keeps the state just set. The
                    // rebuilt bed grid shows each bed from selectList. The payload value itself
                    // is never inspected.
                    notifyItemChanged(position,"skwen");
                    // Reports the room position and the Room after the selection has been updated.
                    mDataChangeInterface.addDataChangeInterface(position,item);
                }
            });

            // Second MeasureView pass, now that the visibility of each part of the cell has been
            // decided.
            MeasureView.measureView(holder.convertView,item.getRatio());

        }
    }

    /**
     * Removes each bed of the room that has a student; ArrayList.remove drops only the first entry
     * equal to it.
     */
    private void removeSelect(Room room){
        List<BedList> bedLists;
        if (room != null && room.getBedList() != null && room.getBedList().size()>0) {
            bedLists = room.getBedList();
            for (BedList bedList : bedLists) {
                if(bedList.getBedStudent() != null){
                    selectList.remove(bedList);
                }
            }
        }
    }

    /**
     * Adds each bed of the room that has a student, in the room's bed order.
     */
    private void addSelect(Room room){
        List<BedList> bedLists;
        if (room != null && room.getBedList() != null && room.getBedList().size()>0) {
            bedLists = room.getBedList();
            for (BedList bedList : bedLists) {
                if(bedList.getBedStudent() != null){
                    selectList.add(bedList);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns null for an empty list; a position outside a non-empty list still throws from
     * list.get.
     */
    public Room getItem(int position) {
        if(list != null && list.size()>0){
            return list.get(position);
        }
        return null;
    }


    /**
     * Caches the cell's child views once, so binds only look up fields instead of searching the
     * view tree.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View convertView;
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
        public ImageView floor_item_kongtiao;
        public RelativeLayout bed_list_layout;
        public ImageView direction_tip;

        public MyViewHolder( View convertView) {
            super(convertView);
            this.convertView= convertView;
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
            floor_item_kongtiao = (ImageView)convertView.findViewById(R.id.floor_item_kongtiao);
            bed_list_layout = (RelativeLayout)convertView.findViewById(R.id.bed_list_layout);
            direction_tip = (ImageView)convertView.findViewById(R.id.direction_tip);
        }
    }

    /**
     * Draws one room's beds as tiles in a two-column grid and edits the outer adapter's selectList
     * directly when a bed box is clicked.
     */
    class GridVeiwAdapter extends BaseAdapter {
        private List<BedList> bedListBeen;
        private Context context;
        private MyViewHolder myViewHolder;
        /**
         * A ratio of 0 is ignored so this stays at 1.0.
         */
        private double Ratio =1.0d;
        int groupPosition;
        private boolean ifSelect;

        /**
         * groupPosition and ifSelect are stored per room, but the tile checkboxes are driven by
         * selectList, not by ifSelect.
         */
        public GridVeiwAdapter(Context context, List<BedList> bedListBeen,MyViewHolder myViewHolder,double ratio,int groupPosition,boolean ifSelect) {
            this.context = context;
            this.bedListBeen = bedListBeen;
            this.myViewHolder=myViewHolder;
            this.ifSelect = ifSelect;
            if(ratio!=0){
                Ratio = ratio;
            }
            this.groupPosition = groupPosition;
        }

        @Override
        public int getCount() {
            // A null bed list gives an empty grid rather than an exception.
            if (bedListBeen != null) {
                return bedListBeen.size();
            }
            return 0;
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
            // GridView hands recycled tiles back, so each view that varies is reset below; the
            // tagged ViewHolder spares a findViewById on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.retreat_room_floor_item_gridview_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            final BedList item = getItem(position);
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            // A null student or student profile makes this an empty bed and sends it to the
            // blank-tile branch.
            OrganStudentBean organStudentBean = null;
            if(item.getBedStudent()!=null  && item.getBedStudent().getOrganStudentBean() != null){
                organStudentBean = item.getBedStudent().getOrganStudentBean();
            }
            // Needs the room cell's layout height to be a pixel value by now. Example: height
            // 300px and density 2, so 59dp is 118px and viewHeight is 182; with 5 beds there are
            // ceil(5/2) = 3 rows, giving 182 / 3 = 60 minus 1dp (2px), so each tile is 58px tall.
            int    viewHeight =( myViewHolder.convertView.getLayoutParams().height - DisplayUtil.dip2px(context,59));
            int  view2Height;
            // 两列排布，按行数均分高度
            view2Height = viewHeight/(int) Math.ceil((double)getCount()/2) - DisplayUtil.dip2px(context,1);
            // Hidden first so a recycled tile never keeps the label of the previous bed.
            holder.graduate.setVisibility(View.GONE);
            if (organStudentBean != null) {// 已使用
                BedStudent bedStudent = item.getBedStudent();
                // The retreat flag is checked before the graduate flag, so a bed with both set
                // shows the orange label.
                if(bedStudent.getIfRetreat()==1){//如果已经退宿标示 1是已退宿,0是未退
                    holder.graduate.setVisibility(View.VISIBLE);
                    holder.graduate.setText("已毕业");
                    holder.graduate.setBackgroundColor(context.getResources().getColor(R.color.orange));
                }else if(bedStudent.getIfGraduate()==1){//待毕业
                    holder.graduate.setVisibility(View.VISIBLE);
                    holder.graduate.setText("待毕业");
                    holder.graduate.setBackgroundColor(context.getResources().getColor(R.color.green));
                }

                // Same manager rule as setSelectAll, so only the beds that a bulk select would
                // take get a visible box; managerType 2 with an empty stuIds shows none.
                if(managerType == 0){
                    holder.floor_room_checked.setVisibility(View.GONE);
                }else if(managerType == 1){
                    holder.floor_room_checked.setVisibility(View.VISIBLE);
                }else if(managerType == 2){
                    if(stuIds != null && stuIds.size()>0
                            &&  stuIds.contains(bedStudent.getStudentId())){
                        holder.floor_room_checked.setVisibility(View.VISIBLE);
                    }else{
                        holder.floor_room_checked.setVisibility(View.GONE);
                    }
                }else{
                    holder.floor_room_checked.setVisibility(View.GONE);
                }

                holder.floor_gv_layout.setBackgroundResource(R.drawable.floor_gv_shape);
                // With a photo URL the picture and a name line are shown; with no URL the name is
                // drawn as text in the tile instead, and if the name is empty too the views keep
                // their previous state.
                if (!TextUtils.isEmpty(organStudentBean.getImageUrl())) {
                    holder.floor_item_gridview_tv.setVisibility(View.GONE);
                    holder.floorItemGridviewImg.setVisibility(View.VISIBLE);
                    // 设置圆角角度
                    Glide.with(context).load(organStudentBean.getImageUrl())
                            .asBitmap().placeholder(R.drawable.no_user_icon)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .transform(new GlideRoundTransform(mContext, 10)).into(holder.floorItemGridviewImg);
                    if (!TextUtils.isEmpty(organStudentBean.getName())) {
                        holder.floor_item_name.setVisibility(View.VISIBLE);
                        holder.floor_item_name.setText(organStudentBean.getName());
                    }
                } else {
                    if (!TextUtils.isEmpty(organStudentBean.getName())) {
                        holder.floor_item_name.setVisibility(View.GONE);
                        holder.floorItemGridviewImg.setVisibility(View.GONE);
                        holder.floor_item_gridview_tv.setVisibility(View.VISIBLE);
                        holder.floor_item_gridview_tv.setText(organStudentBean.getName());
                    }
                }
                // Every bed box mirrors whether the bed is in selectList, so a rebind keeps each
                // bed's own state and bulk or room changes show through the list.
                if(selectList.contains(item)){
                    holder.floor_room_checked.setChecked(true);
                }else{
                    holder.floor_room_checked.setChecked(false);
                }

                // Clicking a bed box adds or removes just that bed; the grid is not rebound, since
                // the CheckBox already shows its new state.
                holder.floor_room_checked.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(holder.floor_room_checked.isChecked()){
                            selectList.add(item);
                        }else{
                            selectList.remove(item);
                        }
                        // position here is the bed's index within the room, not the room's
                        // position in the floor list.
                        mDataChangeInterface.addDataChangeInterface(position, item);
                    }
                });
            } else {
                // Empty beds get a blank tile with the empty-bed background and no checkbox.
                holder.floor_room_checked.setVisibility(View.GONE);
                holder.floor_item_name.setVisibility(View.GONE);
                holder.floorItemGridviewImg.setVisibility(View.GONE);
                holder.floor_item_gridview_tv .setVisibility(View.VISIBLE);
                holder.floor_item_gridview_tv.setText("");
                holder.floor_item_gridview_tv.setBackgroundResource(R.drawable.house_empty_bed);
                holder.floor_gv_layout.setBackgroundResource(R.drawable.floor_gv_shape);
            }
            // The bed number is written only when present, so a recycled tile can keep an earlier
            // number if this one is empty.
            if (!TextUtils.isEmpty(item.getBedNum())) {
                holder.tips .setText(item.getBedNum());
            }
            // Applies the per-row height computed above, so all tiles share the cell height
            // evenly.
            convertView.getLayoutParams().height=view2Height;

            return convertView;
        }


        /**
         * Per-tile view cache stored as the tile's tag.
         */
        class ViewHolder {
            public View view;
            public ImageView floorItemGridviewImg;
            public TextView floor_item_gridview_tv;
            public RelativeLayout floor_gv_layout;
            public TextView tips;
            public TextView graduate;
            public TextView floor_item_name;
            public CheckBox floor_room_checked;

            ViewHolder(View view) {
                this.view = view;
                floorItemGridviewImg = (ImageView) view.findViewById(R.id.floor_item_gridview_img);
                floor_item_gridview_tv = (TextView) view.findViewById(R.id.floor_item_gridview_tv);
                floor_gv_layout = (RelativeLayout) view.findViewById(R.id.floor_gv_layout);
                tips = (TextView) view.findViewById(R.id.tips);
                graduate = (TextView) view.findViewById(R.id.graduate);
                floor_item_name = (TextView) view.findViewById(R.id.floor_item_name);
                floor_room_checked = (CheckBox) view.findViewById(R.id.floor_room_checked);
            }
        }
    }



    /**
     * Asynchronous permission check run when an occupied bed is tapped; it sends the session
     * token, user, college and student id as GET query parameters to the auth endpoint.
     */
    private void checkAllowManageStudent(final String id) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("id", id);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                Config.CHECK_AUTH_MANAGE, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            // Example: {"code":200,"body":true} opens the detail screen with the
                            // student id; code 200 with body false or absent shows the
                            // no-permission toast; {"code":500,"message":"x"} shows "500 x". A
                            // reply that fails to parse is only printed.
                            if (object.getInt("code") == 200) {
                                if (object.optBoolean("body", false)) {
                                    Intent intent = new Intent(mContext, FloorRoomSimpleDetialActivity.class);
                                    intent.putExtra("studentId", id);
                                    mContext.startActivity(intent);
                                } else {
                                    showCustomToast("抱歉，您暂时无权查看该人员信息");
                                }
                            } else {
                                showCustomToast(object.optInt("code") + " " + object.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure gets a generic retry toast, and nothing is opened.
                        showCustomToast("数据加载失败，请稍后重试");
                    }
                });
    }


    /**
     * 同步请求接口
     * */
    private boolean checkAllowManageStudentCheckbox(final String id) {
        // Blocks the calling thread until the reply arrives, so it must run off the main thread,
        // where Android rejects network calls.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("id", id);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        try {
            ResponseStream responseStream = httpUtils.sendSync(HttpRequest.HttpMethod.GET,
                    Config.CHECK_AUTH_MANAGE, params);
            if(responseStream != null){
                String json = responseStream.readString();
                JSONObject jsonObject = new JSONObject(json);
                // Returns the body flag only for code 200 with a body present; every other reply,
                // a null stream and every caught exception end in false.
                if (jsonObject.getInt("code") == 200) {
                    if(jsonObject.has("body")){
                        return jsonObject.optBoolean("body");
                   }
                }
            }
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return  false;
    }

    /**
     * Inflates the shared toast layout, puts the message in its text view and shows it centered
     * for the short duration.
     */
    private void showCustomToast(String tip) {
        View toastRoot = LayoutInflater.from(mContext).inflate(R.layout.common_toast, null);
        ((HandyTextView) toastRoot.findViewById(R.id.toast_text)).setText(tip);
        Toast toast = new Toast(mContext);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.show();
    }

}
