/*
 * Shows a floor's rooms and other spaces as tiles in a RecyclerView, and nests a grid of beds
 * inside each usable room through the inner GridVeiwAdapter. onBindViewHolder picks one of three
 * looks: a usable room, an unusable room, or a non-room space with its own name and icon. Tapping
 * a usable room tile opens HouseManageRoomDetialActivity. Tapping an occupied bed first asks the
 * server, through checkAllowManageStudent, whether the user may manage that student, and opens
 * FloorRoomSimpleDetialActivity only if the answer is yes. Room checkboxes add rooms to and remove
 * them from selectList, which lives for the whole adapter and is read back through getSelectList.
 */
package com.brabeno.app.activity.CollegeApartment.view;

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

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.FloorRoomSimpleDetialActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageRoomDetialActivity;
import com.brabeno.app.activity.CollegeApartment.util.DisplayImg;
import com.brabeno.app.activity.CollegeApartment.util.DisplayUtil;
import com.brabeno.app.activity.CollegeApartment.util.MeasureView;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.view.HandyTextView;
import com.brabeno.app.widget.WrapScrollViewGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Binds each holder to one position and never recycles it, so per-row view state cannot leak from
 * one room to another.
 */
public class RecycleViewNewAdapter extends RecyclerView.Adapter<RecycleViewNewAdapter.MyViewHolder> {
    private Context mContext;
    private List<Room> list;
    /**
     * Read only at bind time, so changing it with setSelect affects rows bound afterwards, not
     * rows already on screen.
     */
    private boolean isSelect;
    /**
     * Rooms the user has checked, in the order they were checked, without duplicates; it outlives
     * rebinding, so checks survive scrolling.
     */
    private List<Room> selectList = new ArrayList<>();
    //0代表左侧竖版，1代表右侧竖版
    private int type=-1;
    /**
     * Passed unchanged as the "TAG" extra to the room detail screen.
     */
    private String TAG;
    private HashMap<Integer, HashMap<Integer, Integer>> rateHashMap = new HashMap<>();


    /**
     * Keeps the caller's list reference rather than a copy, so changes the caller makes later show
     * up on the next notify or bind.
     */
    public RecycleViewNewAdapter(Context context, List<Room> list,int type,String tag) {
        this.list = list;
        mContext = context;
        this.type = type;
        this.TAG = tag;
    }

    /**
     * Only controls whether checkboxes are visible on rooms that have beds; it does not clear
     * selectList.
     */
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * Returns null rather than an empty list when nothing is checked, so callers must null-check.
     */
    public List<Room> getSelectList() {
        if (selectList.size() > 0)
            return selectList;
        return null;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.house_manage_floor_listview_item, parent, false);
        MyViewHolder vh = new MyViewHolder(convertView);
        return vh;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Together with getItemViewType returning the position, this stops RecyclerView from
        // reusing a holder for another room, so the bind code need not reset every view it
        // touched.
        holder.setIsRecyclable(false);
        final Room item = list.get(position);
        // Only rooms (spaceType 1) that are usable (type 1) react to a tap; other spaces and
        // unusable rooms ignore it. Room must be Serializable or Parcelable for putExtra to
        // compile.
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getSpaceType()==1&&item.getType() == 1) {
                    Intent intent = new Intent(mContext,HouseManageRoomDetialActivity.class);
                    intent.putExtra("item",item).putExtra("TAG",TAG);
                    mContext.startActivity(intent);
                }
            }
        });
        // A null room skips all styling and the checkbox wiring, leaving the inflated layout as it
        // is.
        if (item != null) {
            // Runs with the room's ratio before any content is filled; measureView runs with the
            // same ratio once binding is done.
            MeasureView.domeasureView(holder.convertView,item.getRatio());
        if(!TextUtils.isEmpty(item.getRoomNum())){
            holder.floorItemRoomNumber.setText(item.getRoomNum());
        }
        // A spaceType other than 1 falls to the last branch and is drawn as a named space such as
        // a stairwell or utility area, without a bed grid or checkbox.
        if (item.getSpaceType()==1) {//房间
            holder.direction_tip.setVisibility(View.VISIBLE);
            holder.bed_list_layout.setVisibility(View.VISIBLE);
            // Type 0 pins the direction arrow to the tile's right edge and type 1 to its left
            // edge, each with its own background; any other type keeps the inflated layout params
            // and background.
            if(type==0){
                holder.direction_tip.setImageResource(R.drawable.left_diretion_tip);
                RelativeLayout.LayoutParams  lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                holder.direction_tip.setLayoutParams(lp);
                holder.bed_list_layout.setBackgroundResource(R.drawable.select_room_left_bg);
            }else if(type==1){
                RelativeLayout.LayoutParams  lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                holder.direction_tip.setLayoutParams(lp);
                holder.direction_tip.setImageResource(R.drawable.right_diretion_tip);
                holder.bed_list_layout.setBackgroundResource(R.drawable.select_room_right_bg);
            }
            //是否有空调
            if(item.getIfAir()==1){
                holder.floor_item_kongtiao.setVisibility(View.VISIBLE);
            }else{
                holder.floor_item_kongtiao.setVisibility(View.GONE);
            }
            // Hidden first so that only the unusable-room branch shows the empty placeholder
            // again.
            holder.floorItemEmptyLayout.setVisibility(View.GONE);
            // The direction arrow and bed area made visible above stay on only for usable rooms;
            // the else branch hides them again.
            if (item.getType() == 1) {//可用房间
                holder.floorItemGridview.setVisibility(View.VISIBLE);
                holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape);
                List<BedList> bedList = item.getBedList();
                // A usable room with a null or empty bed list shows an empty grid and no checkbox,
                // so it cannot be selected.
                if (bedList != null&&bedList.size()>0) {
                    if (isSelect) {
                        holder.floorRoomChecked.setVisibility(View.VISIBLE);
                    } else {
                        holder.floorRoomChecked.setVisibility(View.GONE);
                    }
                    // The grid adapter gets the outer holder so it can size bed cells from the
                    // tile's height.
                    GridVeiwAdapter mGridVeiwAdapter = new GridVeiwAdapter(mContext, bedList, holder,item.getRatio(),position);
                    holder.floorItemGridview.setAdapter(mGridVeiwAdapter);
                    // The inner position shadows the room position; it indexes the bed list. A bed
                    // opens details only if it is marked in use (ifAlreadyUse 1) and carries a
                    // non-empty student id, and even then only after the server check passes.
                    holder.floorItemGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            BedList bedList = (BedList) parent.getAdapter().getItem(position);
                            if(bedList!=null&&bedList.getIfAlreadyUse()==1){
                                if(bedList!=null&&bedList.getBedStudent()!=null&&!TextUtils.isEmpty(bedList.getBedStudent().getStudentId())){
                                    checkAllowManageStudent(bedList.getBedStudent().getStudentId());
                                }
                            }

                        }
                    });
                }
                // The room-use label is shown only when a type name exists; otherwise it keeps its
                // inflated visibility.
                if(!TextUtils.isEmpty(item.getRoomTypeName())){
                    holder.floor_item_room_use.setVisibility(View.VISIBLE);
                    holder.floor_item_room_use.setText(item.getRoomTypeName());
                }
            } else {//不可用房间
               if(!TextUtils.isEmpty(item.getRoomTypeName())){
                    holder.floor_item_room_use.setVisibility(View.VISIBLE);
                    holder.floor_item_room_use.setText(item.getRoomTypeName());
                }
                // Unusable rooms show a grey tile with the fixed "不可用房" text and no bed grid,
                // arrow or checkbox.
                holder.direction_tip.setVisibility(View.GONE);
                holder.bed_list_layout.setVisibility(View.GONE);
                holder.floorItemGridview.setVisibility(View.GONE);
                holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
                holder.floorRoomChecked.setVisibility(View.GONE);
                holder.floor_item_empty_img.setImageResource(R.drawable.house_manage_floor_lv_item_no_use);
                holder.floor_item_empty_tv.setText("不可用房");
                holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape_gray);
            }
        } else {//其他空间
            // The space's type name is written both to the placeholder text and to the room-number
            // field, replacing any room number set above.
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
            // The icon is loaded from the space's own icon value, not a drawable resource.
            DisplayImg.displayImage(item.getSpaceIcon(), holder.floor_item_empty_img);
        }
        // The checkbox shows whether the room is in selectList, also on a new holder. Checking adds
        // the room and unchecking removes it; a room already selected is not added again.
        holder.floorRoomChecked.setChecked(selectList.contains(item));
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
            // Runs last so the final sizing is applied after visibilities and backgrounds have
            // changed.
            MeasureView.measureView(holder.convertView,item.getRatio());
        }
    }

    /**
     * Removal relies on Room's equals, the same test addSelect uses through contains.
     */
    private void removeSelect(Room room) {
        try {
            selectList.remove(room);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The contains check keeps a room from being added twice when its checkbox is clicked again
     * after a rebind.
     */
    private void addSelect(Room room) {
        if (!selectList.contains(room))
            selectList.add(room);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Returns null for an empty or null list; a non-empty list with a position out of range still
     * throws.
     */
    public Room getItem(int position) {
        if(list!=null&&list.size()>0){
            return list.get(position);
        }
        return null;
    }

    /**
     * Looks up every child view once when the tile is inflated.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View convertView;
        public TextView floorItemRoomNumber;
        public ImageView floorItemDelete;
        public WrapScrollViewGridView floorItemGridview;//可使用房间展示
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
     * Feeds one room's beds to its nested grid and sizes each cell so that all rows of two fit the
     * tile's height.
     */
    class GridVeiwAdapter extends BaseAdapter{
        private Context context;
        private List<BedList> bedListBeen;
        private MyViewHolder myViewHolder;
        /**
         * Stays 1 when a ratio of 0 is passed in, so a missing ratio never zeroes the value.
         */
        private double Ratio=1;
        int groupPosition;//父条目的位置

        public GridVeiwAdapter(Context context, List<BedList> bedListBeen, MyViewHolder myViewHolder,double ratio,int groupPosition) {
            this.context = context;
            this.bedListBeen = bedListBeen;
            this.myViewHolder = myViewHolder;
            if(ratio!=0){
                this.Ratio=ratio;
            }
            this.groupPosition =groupPosition;
        }

        @Override
        public int getCount() {
            if(bedListBeen!=null){
                return bedListBeen.size();
            }
            return 0;
        }

        @Override
        public BedList getItem(int position) {
            if(bedListBeen!=null&&bedListBeen.size()>0){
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
            // Standard convert-view reuse: the ViewHolder is stored as the tag on first inflation
            // and read back on later calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.floor_detial_item_gridview_item, parent, false);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            BedList item = getItem(position);
            ViewHolder holder = (ViewHolder) convertView.getTag();
            OrganStudentBean organStudentBean=null;
            // A bed counts as occupied only when both the bed student and its organ student record
            // are present; otherwise it is drawn as an empty bed.
            if(item.getBedStudent()!=null&&item.getBedStudent().getOrganStudentBean()!=null){
                organStudentBean=item.getBedStudent().getOrganStudentBean();
            }
            // Reads the tile's layout-param height, so the tile must already hold a fixed pixel
            // height when the grid binds; 59 dp is kept back for the parts above the beds.
            int height=myViewHolder.convertView.getLayoutParams().height-DisplayUtil.dip2px(context,59);//房间内床位区域的高度
            // Rows are ceil(count / 2): for a 300 px tile where 59 dp and 1 dp come to 59 and 1
            // px, and 5 beds, 300 - 59 = 241, ceil(2.5) = 3 rows, 241 / 3 = 80, minus 1 gives 79
            // px per cell.
            int itemHeight=height/ (int) Math.ceil(getCount()/2.0)-DisplayUtil.dip2px(context,1);
            // An occupied bed whose student has an empty name gets the shared background but keeps
            // its inflated text and visibility.
            if(organStudentBean!=null){
                holder.floor_gv_layout.setBackgroundResource(R.drawable.floor_gv_shape);
                if (!TextUtils.isEmpty(organStudentBean.getName())) {
                    holder.floor_item_name.setVisibility(View.GONE);
                    holder.floorItemGridviewImg.setVisibility(View.GONE);
                    holder.floor_item_gridview_tv.setVisibility(View.VISIBLE);
                    holder.floor_item_gridview_tv.setText(organStudentBean.getName());
                }
            }else{//空床位
                // An empty bed shows blank text over the empty-bed drawable instead of a name.
                holder.floor_item_name.setVisibility(View.GONE);
                holder.floorItemGridviewImg.setVisibility(View.GONE);
                holder.floor_item_gridview_tv.setVisibility(View.VISIBLE);
                holder.floor_item_gridview_tv.setText("");
                holder.floor_item_gridview_tv.setBackgroundResource(R.drawable.house_empty_bed);
                holder.floor_gv_layout.setBackgroundResource(R.drawable.floor_gv_shape);
            }
            // The bed number goes into the tips label only when present; otherwise the label keeps
            // its inflated text.
            if(!TextUtils.isEmpty(item.getBedNum())){
                holder.tips.setText(item.getBedNum());
            }
            // Overrides the inflated height last, so every cell in the grid gets the same computed
            // height.
            convertView.getLayoutParams().height=itemHeight;
            return convertView;
        }

        /**
         * Caches the child views of one bed cell; floorItemGridviewImg and floor_item_name are
         * looked up but only ever hidden in getView.
         */
        class ViewHolder{
            /**
             * 头像
             */
            public ImageView floorItemGridviewImg;
            /**
             * 名字、床号
             */
            public TextView floor_item_gridview_tv,tips,floor_item_name;
            /**
             * 布局
             */
            public RelativeLayout floor_gv_layout;

            /**
             * 参照view
             */
            public View view;

            ViewHolder(View view) {
                this.view = view;
                this.floorItemGridviewImg = (ImageView) view.findViewById(R.id.floor_item_gridview_img);
                this.floor_item_gridview_tv = (TextView) view.findViewById(R.id.floor_item_gridview_tv);
                this.floor_gv_layout = (RelativeLayout)view.findViewById(R.id.floor_gv_layout);
                this.tips = (TextView) view.findViewById(R.id.tips);
                this.floor_item_name = (TextView) view.findViewById(R.id.floor_item_name);
            }
        }



    }

    /**
     * Sends a GET to Config.CHECK_AUTH_MANAGE with the session token, user id, current college id
     * and the student id as "id". The response callback decides whether the student detail screen
     * opens.
     */
    private void checkAllowManageStudent(final String studentId) {
        // The token and user come from AppConstants.TOKENINFO, so a login must have filled it
        // before any bed is tapped.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId",
                AppConstants.indexCollegeId);
        params.addQueryStringParameter("id", studentId);
        HttpTools
                .getHttpUtils()
                .send(HttpRequest.HttpMethod.GET,
                        Config.CHECK_AUTH_MANAGE,
                        params,
                        new RequestCallBack<String>() {

                            @Override
                            public void onSuccess(
                                    ResponseInfo<String> responseInfo) {
                                try {
                                    JSONObject jsonObject = new JSONObject(
                                            responseInfo.result);
                                    // A missing or non-integer "code" throws and is only printed,
                                    // so the user sees no message.
                                    int code = jsonObject.getInt("code");
                                    if (code == 200) {
                                        // A missing or non-boolean "body" counts as false and
                                        // leads to the no-permission toast.
                                        boolean isAuth = jsonObject.optBoolean("body", false);
                                        if(isAuth) {
                                            Intent intent = new Intent(mContext,
                                                    FloorRoomSimpleDetialActivity.class);
                                            intent.putExtra("studentId",studentId);
                                            mContext.startActivity(intent);
                                        }else{
                                            showCustomToast("抱歉，您暂时无权查看该人员信息");
                                        }
                                    } else {
                                        // For any code other than 200, shows the server's code and
                                        // message, for example "403 ...".
                                        showCustomToast(jsonObject.optInt("code") + " "
                                                + jsonObject.optString("message"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                // Transport failures show one generic retry message whatever the
                                // cause.
                                showCustomToast("数据加载失败，请稍后重试");
                            }

                        });
    }

    /**
     * Builds a short toast centered on screen from the common_toast layout, so messages look the
     * same throughout the adapter.
     */
    private void showCustomToast(String tip_str) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.common_toast, null);
        HandyTextView tip = (HandyTextView) view.findViewById(R.id.toast_text);
        tip.setText(tip_str);
        Toast toast = new Toast(mContext);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
}
