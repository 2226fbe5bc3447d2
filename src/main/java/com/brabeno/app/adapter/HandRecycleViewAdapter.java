/*
 * Renders a list of Room objects as cards in a RecyclerView, choosing per room between a grid of
 * beds (usable room), a grey "unusable room" placeholder, or a non-room space with its own icon
 * and name. A selection mode, switched by setSelect, shows a checkbox on usable rooms with no
 * occupied bed, and ticks are collected in selectList for callers to read through getSelectList.
 * Each card's beds are drawn by an inner BaseAdapter that sizes cells from the card's height.
 * Tapping a bed that shows a student photo first asks the server whether the user may view that
 * student, then opens a detail screen. Other bed taps are forwarded to the OnRecycleClickListener
 * given to the constructor.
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.FloorRoomSimpleDetialActivity;
import com.brabeno.app.activity.CollegeApartment.handDistributeRoom.HandNewHouseManageRoomDetialActivity;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HandRecycleViewAdapter extends RecyclerView.Adapter<HandRecycleViewAdapter.MyViewHolder> {

    private Context mContext;
    private List<Room> list;
    private OnRecycleClickListener onRecycleClickListener;
    /**
     * setSelect only stores this flag; checkboxes appear or disappear only when rows are bound
     * again.
     */
    private boolean isSelect;//是否处于选择模式

    public HandRecycleViewAdapter(Context mContext, List<Room> list, OnRecycleClickListener onRecycleClickListener) {
        this.list = list;
        this.mContext = mContext;
        this.onRecycleClickListener = onRecycleClickListener;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Survives rebinding, so onBindViewHolder can restore each checkbox from it; membership is
     * decided by List.contains, that is by Room.equals.
     */
    private List<Room> selectList = new ArrayList<>();

    /**
     * Returns null rather than an empty list when nothing is ticked, so callers must test for
     * null; otherwise the adapter's own live list is returned.
     */
    public List<Room> getSelectList() {
        return selectList.size() > 0 ? selectList : null;
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.house_manage_floor_listview_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    /**
     * 设置值
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Stops RecyclerView from reusing this holder for another position, so the visibility and
        // background set below are not carried over from a different room.
        holder.setIsRecyclable(false);
        final Room item = list.get(position);


        // Only a usable room (spaceType 1 and type 1) opens the room detail screen; taps on other
        // cards do nothing here.
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getSpaceType() == 1 && item.getType() == 1) {

                    Intent intent = new Intent(mContext, HandNewHouseManageRoomDetialActivity.class);
                    intent.putExtra("item", item);
                    mContext.startActivity(intent);
                }
            }
        });
        if (item != null) {
            MeasureView.domeasureView(holder.convertView, item.getRatio());
            // A null or empty room number clears the label instead of leaving stale text.
            if (!TextUtils.isEmpty(item.getRoomNum())) {
                holder.floorItemRoomNumber.setText(item.getRoomNum());
            } else {
                holder.floorItemRoomNumber.setText("");
            }
            // Space type 1 is a room, split by type into usable (1) or unusable (anything else);
            // any other space type is a non-room space shown with its name and icon.
            if (item.getSpaceType() == 1) {
                holder.floorItemEmptyLayout.setVisibility(View.GONE);
                if (item.getType() == 1) {
                    holder.floorItemGridview.setVisibility(View.VISIBLE);
                    holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape);
                    List<BedList> bedList = item.getBedList();
                    // The checkbox and bed grid are only configured when there is at least one
                    // bed; with a null or empty list the grid gets no adapter.
                    if (bedList != null && bedList.size() > 0) {
                        //判断是否有已使用的床位
                        boolean contain = false;
                        // Sets contain if any bed has ifAlreadyUse equal to 1; for beds with flags
                        // 0, 1, 0 it ends true, so the room cannot be selected.
                        for (BedList list : bedList) {
                            if (list.getIfAlreadyUse() == 1) {
                                contain = true;

                            }
                        }
                        // A room with an occupied bed never offers a checkbox, even in selection
                        // mode, so it can never enter selectList from here.
                        if (isSelect && !contain) {
                            holder.floorRoomChecked.setVisibility(View.VISIBLE);
                            holder.floorRoomChecked.setChecked(selectList.contains(item));
                        } else {
                            holder.floorRoomChecked.setVisibility(View.GONE);
                        }
                        // A new grid adapter is built on every bind and is handed this holder so
                        // its cells can read the card's layout height.
                        GridVeiwAdapter gridVeiwAdapter = new GridVeiwAdapter(mContext, bedList, holder, item);
                        holder.floorItemGridview.setAdapter(gridVeiwAdapter);
                    }
                    if (!TextUtils.isEmpty(item.getRoomTypeName())) {
                        holder.floor_item_room_use.setVisibility(View.VISIBLE);
                        holder.floor_item_room_use.setText(item.getRoomTypeName());
                    }
                } else {
                    //不可用房
                    if (!TextUtils.isEmpty(item.getRoomTypeName())) {
                        holder.floor_item_room_use.setVisibility(View.VISIBLE);
                        holder.floor_item_room_use.setText(item.getRoomTypeName());
                    }
                    holder.floorItemGridview.setVisibility(View.GONE);
                    holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
                    holder.floorRoomChecked.setVisibility(View.GONE);
                    // The unusable-room look uses a fixed icon, a fixed label and the grey card
                    // background.
                    holder.floor_item_empty_img.setImageResource(R.drawable.house_manage_floor_lv_item_no_use);
                    holder.floor_item_empty_tv.setText("不可用房");
                    holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape_gray);
                }
            } else {
                // Non-room spaces hide the bed grid and the checkbox and show the empty-space
                // layout instead.
                holder.floor_item_room_use.setVisibility(View.GONE);
                holder.floorItemGridview.setVisibility(View.GONE);
                holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
                holder.floorRoomChecked.setVisibility(View.GONE);
                holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_bg_shape);
                //空间类型
                if (!TextUtils.isEmpty(item.getSpaceTypeName())) {
                    holder.floor_item_empty_tv.setText(item.getSpaceTypeName());
                }
                //房间用途
                if (!TextUtils.isEmpty(item.getRoomTypeName())) {
                    holder.floor_item_room_use.setVisibility(View.VISIBLE);
                    holder.floor_item_room_use.setText(item.getRoomTypeName());
                }
                // The space's icon comes from the room's spaceIcon value and is drawn by
                // DisplayImg.
                DisplayImg.displayImage(item.getSpaceIcon(), holder.floor_item_empty_img);
            }

            // The checkbox has already toggled when this runs, so its new state decides whether
            // the room is added to or removed from the selection.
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
            // The card is passed to MeasureView with the room's ratio both before and after its
            // content is filled; the bed grid's cell heights are derived from this card's layout
            // height.
            MeasureView.measureView(holder.convertView, item.getRatio());
        }
    }

    /**
     * Removes by equality; any exception is printed and swallowed, so a failed removal is silent.
     */
    private void removeSelect(Room room) {
        try {
            selectList.remove(room);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addSelect(Room room) {
        // A room already in the selection is not added again, so one untick removes it.
        if (!selectList.contains(room))
            selectList.add(room);
    }

    /**
     * 数据的总条数
     */
    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null, because its size is read here
        // directly.
        return list.size();
    }


    /**
     * Returns null for a null or empty list, but a position outside a non-empty list still throws
     * from List.get.
     */
    public Room getItem(int position) {
        if (list != null && list.size() > 0) {
            return list.get(position);
        }
        return null;
    }

    /**
     * Caches the views of one room card so binding does not repeat the findViewById lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        //房间号
        public TextView floorItemRoomNumber;
        //删除
        public ImageView floorItemDelete;

        public TextView floor_item_room_use;
        //床位列表
        public WrapScrollViewGridView floorItemGridview;
        //空间类型
        public LinearLayout floorItemEmptyLayout;
        //整体布局
        public RelativeLayout dragItemLayout;
        //复选框
        public CheckBox floorRoomChecked;

        //空间名称
        public TextView floor_item_empty_tv;
        //空间图标
        public ImageView floor_item_empty_img;

        //不可用房布局
        public LinearLayout floor_item_no_use_layout;
        //不可用房提示文字
        public TextView floor_item_no_use_tv;

        public View convertView;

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
        }
    }


    /**
     * Adapter for one room's bed grid; it keeps the card's holder and the Room so cells can size
     * themselves and report the room type on click.
     */
    class GridVeiwAdapter extends BaseAdapter {

        private Context context;
        private List<BedList> bedListBeen;
        private MyViewHolder myViewHolder;
        private Room roomsBean;
        private double Ratio = 1.0;

        public GridVeiwAdapter(Context context, List<BedList> bedListBeen, MyViewHolder myViewHolder, Room item) {
            this.context = context;
            this.bedListBeen = bedListBeen;
            this.myViewHolder = myViewHolder;
            this.roomsBean = item;
            if (item != null) {
                this.Ratio = item.getRatio();
            }

        }

        @Override
        public int getCount() {
            // A null bed list yields zero cells.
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

            // Reuses a recycled cell when the GridView supplies one; a new cell stores its
            // ViewHolder in the tag, which is read back just below.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.floor_detial_item_gridview_item, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            final BedList item = getItem(position);
            OrganStudentBean organStudentBean = null;
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            // A student is shown only when the bed has a BedStudent carrying an OrganStudentBean;
            // otherwise the cell gets the empty-bed look.
            if (item.getBedStudent() != null && item.getBedStudent().getOrganStudentBean() != null) {
                organStudentBean = item.getBedStudent().getOrganStudentBean();
            }
            if (!TextUtils.isEmpty(item.getBedNum())) {
                holder.tips.setText(item.getBedNum()+"");
            }

            // Cell height is the card height minus 59dp, split over rows of two beds. For example,
            // a 400px card at density 2 gives 400 − 118 = 282, and five beds need ceil(2.5) = 3
            // rows, so each row is 94px.
            int height = myViewHolder.convertView.getLayoutParams().height - DisplayUtil.dip2px(context, 59);
            int rows = (int) Math.ceil(getCount() / 2.0);
            height = height / rows;


            // One dp less than the row height, so 94px becomes 92px at density 2; this is the
            // height applied to the cell layout.
            int height2 = height - DisplayUtil.dip2px(context, 1);


            holder.floor_gv_layout.setBackgroundResource(R.drawable.floor_gv_shape);
            // A student with a photo shows a rounded image plus a name; a student with only a name
            // shows the name as text; a bed with no student shows the empty-bed background.
            if (organStudentBean != null) {
                if (!TextUtils.isEmpty(organStudentBean.getImageUrl())) {
                    holder.floor_item_gridview_tv.setVisibility(View.GONE);
                    holder.floorItemGridviewImg.setVisibility(View.VISIBLE);

                    MeasureView.measureView(holder.floor_gv_layout, height2);


                    // Loads the photo as a bitmap with a placeholder until it arrives, keeps the
                    // downloaded source in Glide's disk cache, and rounds it with
                    // GlideRoundTransform using the value 10.
                    Glide.with(context)
                            .load(organStudentBean.getImageUrl())
                            .asBitmap()
                            .placeholder(R.drawable.no_user_icon)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .transform(new GlideRoundTransform(mContext, 10))
                            .into(holder.floorItemGridviewImg);

                    if (!TextUtils.isEmpty(organStudentBean.getName())) {
                        holder.floor_item_name.setVisibility(View.VISIBLE);
                        holder.floor_item_name.setText(organStudentBean.getName());
                    }
                } else {
                    if (!TextUtils.isEmpty(organStudentBean.getName())) {
                        holder.floorItemGridviewImg.setVisibility(View.GONE);
                        holder.floor_item_gridview_tv.setVisibility(View.VISIBLE);
                        holder.floor_item_gridview_tv.setText(organStudentBean.getName());
                        MeasureView.measureView(holder.floor_gv_layout, height2);

                    }

                }
            } else {

                holder.floor_item_name.setVisibility(View.GONE);
                holder.floorItemGridviewImg.setVisibility(View.GONE);
                holder.floor_item_gridview_tv.setVisibility(View.VISIBLE);
                holder.floor_item_gridview_tv.setText("");
                holder.floor_item_gridview_tv.setBackgroundResource(R.drawable.house_empty_bed);
                MeasureView.measureView(holder.floor_gv_layout, height2);
                holder.floor_gv_layout.setBackgroundResource(R.drawable.floor_gv_shape);
            }


            // The branch depends on whether the photo view is visible, so only beds showing a
            // photo go through the permission check; name-only and empty beds are passed to the
            // listener.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.floorItemGridviewImg.getVisibility() == View.VISIBLE) {
                        // Without a non-empty student id the tap is ignored and no request is
                        // sent.
                        if (item != null && item.getBedStudent() != null
                                && !TextUtils.isEmpty(item.getBedStudent().getStudentId())) {

                            checkAllowManageStudent(item.getBedStudent().getStudentId());
                        }
                    } else {
                        // The listener must be non-null, since it is called without a check; it
                        // gets the room's roomType, the bed's position within this grid and the
                        // BedList.
                        onRecycleClickListener.onItemViewClick(roomsBean.getRoomType(), position, item);
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches the views of one bed cell.
         */
        class ViewHolder {
            public View view;
            //床位图片
            public ImageView floorItemGridviewImg;
            //空床位文字提示
            public TextView floor_item_gridview_tv;
            //人员姓名
            public TextView floor_item_name;
            //布局
            public RelativeLayout floor_gv_layout;

            public TextView tips;

            ViewHolder(View view) {
                this.view = view;
                floorItemGridviewImg = ((ImageView) view.findViewById(R.id.floor_item_gridview_img));
                floor_item_gridview_tv = (TextView) view.findViewById(R.id.floor_item_gridview_tv);
                floor_gv_layout = (RelativeLayout) view.findViewById(R.id.floor_gv_layout);
                tips = (TextView) view.findViewById(R.id.tips);
                floor_item_name = (TextView) view.findViewById(R.id.floor_item_name);
            }
        }
    }

    /**
     * Implemented by the screen that owns the adapter; obj is the BedList of the tapped cell.
     */
    public interface OnRecycleClickListener {
        void onItemViewClick(int roomType, int position, Object obj);
    }


    /**
     * 检查管理权限
     *
     * @param studentId
     */
    private void checkAllowManageStudent(final String studentId) {
        // Sends the logged-in token and user id from AppConstants.TOKENINFO, the current college
        // id and the student id as query parameters of a GET request to Config.CHECK_AUTH_MANAGE.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);//参数
        params.addQueryStringParameter("id", studentId);//参数
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.CHECK_AUTH_MANAGE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // Opens the student detail screen only when code is 200 and body is true; a
                    // missing body counts as false and shows the denial toast.
                    if (obj.getInt("code") == 200) {
                        boolean result = obj.optBoolean("body",false);
                        if (result) {
                            Intent intent = new Intent(mContext, FloorRoomSimpleDetialActivity.class);
                            //传递参数
                            intent.putExtra("studentId", studentId);
                            //启动跳转
                            mContext.startActivity(intent);
                        } else {
                            showCustomToast("抱歉，您暂时无权查看该人员信息");
                        }
                    } else {
                        // Any other code is shown to the user together with the server's message.
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (Exception e) {
                    // A response that is not valid JSON, or has no code field, is only printed, so
                    // the user sees no toast.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Any network or HTTP failure shows one generic retry message.
                showCustomToast("数据加载失败，请稍后重试");
            }
        });
    }

    private void showCustomToast(String string) {
        // The toast uses the common_toast layout, so its text is set on that layout's toast_text
        // view rather than through Toast.makeText.
        View toastView = LayoutInflater.from(mContext).inflate(R.layout.common_toast, null);
        HandyTextView toastText = (HandyTextView) toastView.findViewById(R.id.toast_text);
        toastText.setText(string);
        Toast toast = new Toast(mContext);
        // Centred on screen with no offset and shown for the short duration.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        toast.show();
    }

}
