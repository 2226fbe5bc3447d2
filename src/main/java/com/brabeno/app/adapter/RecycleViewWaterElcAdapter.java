/*
 * Binds a list of Room records to cards that show the room label, area, bed counts, electricity
 * and water usage and balances, and meter reading times. onCreateViewHolder inflates
 * house_manage_floor_water_elc_item and MyViewHolder looks up its child views once.
 * onBindViewHolder then fills them from list.get(position) and attaches two fresh click handlers
 * on every bind. Tapping the card opens HouseManageRoomDetialActivity for dormitory rooms of type
 * 1. Tapping the album icon merges the room's own and public images into ImageContainer objects
 * and opens DynamicListImageActivity, or shows a toast when there are none.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.RoomImage;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageRoomDetialActivity;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecycleViewWaterElcAdapter extends RecyclerView.Adapter<RecycleViewWaterElcAdapter.MyViewHolder>{

    private Context mContext;
    private List<Room> list;
    /**
     * Starts empty, and getSelectList reports an empty selection as null.
     */
    private List<Room> selectList = new ArrayList<Room>();
    /**
     * Holds the tag given to the constructor; it is forwarded as the "TAG" extra to the detail
     * screen, not used for logging.
     */
    private String TAG;

    public RecycleViewWaterElcAdapter(Context mContext, List<Room> list, String tag){
        this.list = list;
        this.mContext = mContext;
        this.TAG = tag;
    }
    /**
     * Hands back the live list itself, or null rather than an empty list, so callers must
     * null-check before iterating.
     */
    public List<Room> getSelectList(){
        if(selectList.size()>0){
            return selectList;
        }else {
            return null;
        }
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.house_manage_floor_water_elc_item,parent,false);
        MyViewHolder holder =  new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position){
        // A null entry skips all binding, so a recycled holder keeps the previous room's texts and
        // listeners.
        final Room item = list.get(position);
        if(item!=null){
                // The listener is recreated on every bind and captures the final item, so a
                // recycled holder always acts on the room it currently shows.
                holder.convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Navigation happens only when space type is 1 and type is 1; every other
                        // combination makes the tap do nothing.
                        if(item.getSpaceType()==1) {
                            //1代表宿舍类型   2代表公共空间
                            if(item.getType()==1) {
                                Intent intent = new Intent(mContext, HouseManageRoomDetialActivity.class);
                                // The Room goes in as an extra, which requires Room to be
                                // Serializable or Parcelable for putExtra to accept it.
                                intent.putExtra("item", item).putExtra("TAG", TAG);
                                mContext.startActivity(intent);
                            }
                        }
                    }
                });
            // Dormitories show their room number, while other space types, such as public spaces,
            // show the space type name instead.
            if(item.getSpaceType()==1) {
                //1代表宿舍类型   2代表公共空间
                holder.floorItemRoomNumber.setText(item.getRoomNum());
            }else{
                holder.floorItemRoomNumber.setText(item.getSpaceTypeName());
            }
            // Visibility is set in both branches because a recycled holder may still carry the
            // previous room's state.
            if(item.getIfAir()==1){
                holder.floorItemKongTiao.setVisibility(View.VISIBLE);
            }else{
                holder.floorItemKongTiao.setVisibility(View.GONE);
            }
                // Area gets a square-metre suffix, e.g. 20 shows as "20㎡".
                holder.floorItemRoomUse.setText(item.getArea()+"㎡");
            // Concatenating with "" turns the count into a String so setText(CharSequence) is
            // chosen; passing a bare int would be read as a string resource id.
            holder.itemBedCount.setText(""+item.getBedAllCount());
            holder.itemBedUse.setText(""+item.getPersonCount());
            // Zero is treated as no reading and shown as "-度", so a genuine zero consumption looks
            // the same as missing data.
            if(item.getEleczydl()==0){
                holder.itemElctricUse.setText("-度");
            }else {
                holder.itemElctricUse.setText(item.getEleczydl() + "度");
            }
            // For the college id "2512" the water row is hidden, and the balance field is
            // relabelled as remaining electricity and shown in 度 instead of 元.
            if(App.COLLEGEID.equals("2512")){
                holder.llWater.setVisibility(View.GONE);
                holder.itemTitleElctricYuFee.setText("剩余电量:");
                if(item.getEleczye()==0){
                    holder.itemElctricYuFee.setText("-度");
                }else {
                    holder.itemElctricYuFee.setText(item.getEleczye() + "度");
                }
            }else {
                // Other colleges show the same value as a money balance, e.g. 35 shows as "35元"
                // and 0 as "-元".
                if(item.getEleczye()==0){
                    holder.itemElctricYuFee.setText("-元");
                }else {
                    holder.itemElctricYuFee.setText(item.getEleczye() + "元");
                }
            }
                // Water fields are filled even when llWater is hidden, with zero again shown as a
                // dash.
                if(item.getWaterzysl()==0){
                    holder.itemWaterUse.setText("-吨");
                }else {
                    holder.itemWaterUse.setText(item.getWaterzysl() + "吨");
                }
                if(item.getWaterzye()==0){
                    holder.itemWaterYuFee.setText("-元");
                }else {
                    holder.itemWaterYuFee.setText(item.getWaterzye() + "元");
                }

            // A null or empty reading time shows "暂无" (none yet).
            if(!TextUtils.isEmpty(item.getElecUpdateTime())){
                holder.item_elctric_time.setText(item.getElecUpdateTime());
            }else {
                holder.item_elctric_time.setText("暂无");
            }
            if(!TextUtils.isEmpty(item.getWaterUpdateTime())){
                holder.item_water_time.setText(item.getWaterUpdateTime());
            }else {
                holder.item_water_time.setText("暂无");
            }

                // The images are read from the item when the icon is tapped, not at bind time, so
                // later changes to the Room are picked up.
                holder.floorItemTuji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<ImageContainer> listDy = new ArrayList<ImageContainer>();
                        List<RoomImage> roomImageList =  item.getRoomImageList();
                        List<RoomImage> roomPublicImageList =  item.getRoomPublicImageList();
                        // Room images come first, then public-space images, and the viewer keeps
                        // that order.
                        List<RoomImage> newroomImageList =  new ArrayList<RoomImage>();
                        if(roomImageList!=null&&roomImageList.size()>0){
                            newroomImageList.addAll(roomImageList);
                        }
                        if(roomPublicImageList!=null&&roomPublicImageList.size()>0){
                            newroomImageList.addAll(roomPublicImageList);
                        }
                        if(newroomImageList.size()>0){
                            for (RoomImage listImage : newroomImageList) {
                                List<RoomImage.ImageBean> image = listImage.getImage();
                                if(image!=null&&image.size()>0){
                                    for (RoomImage.ImageBean imageBean : image) {
                                        ImageContainer imageContainerP = new ImageContainer();
                                        // Both sizes use the SmallBean type; each is copied field
                                        // by field into its own ImageDetail, string fields only
                                        // when non-empty and height and width turned into strings.
                                        RoomImage.ImageBean.SmallBean small =  imageBean.getSmall();
                                        RoomImage.ImageBean.SmallBean large =  imageBean.getLarge();
                                        ImageDetail imageDetailP = new ImageDetail();
                                        ImageDetail imageDetailL = new ImageDetail();
                                        // A missing large or small version leaves that side of the
                                        // container unset, but the container is still added.
                                        if(large!=null){
                                            if(!TextUtils.isEmpty(large.getUrl())){
                                                imageDetailL.setUrl(large.getUrl());
                                            }
                                            if(!TextUtils.isEmpty(large.getCreateTime())){
                                                imageDetailL.setCreateTime(large.getCreateTime());
                                            }
                                            imageDetailL.setId(large.getId());

                                            if(!TextUtils.isEmpty(large.getDescription())){
                                                imageDetailL.setDescription(large.getDescription());
                                            }
                                            imageDetailL.setHeight(large.getHeight()+"");
                                            if(!TextUtils.isEmpty(large.getUserId())){
                                                imageDetailL.setUserId(large.getUserId());
                                            }
                                            imageDetailL.setWidth(large.getWidth()+"");
                                            imageDetailL.setType(large.getType());
                                            imageContainerP.setLarge(imageDetailL);
                                        }
                                        if(small!=null){
                                            if(!TextUtils.isEmpty(small.getUrl())){
                                                imageDetailP.setUrl(small.getUrl());
                                            }
                                            if(!TextUtils.isEmpty(small.getCreateTime())){
                                                imageDetailP.setCreateTime(small.getCreateTime());
                                            }
                                            imageDetailP.setId(small.getId());
                                            if(!TextUtils.isEmpty(small.getDescription())){
                                                imageDetailP.setDescription(small.getDescription());
                                            }
                                            imageDetailP.setHeight(small.getHeight()+"");
                                            if(!TextUtils.isEmpty(small.getUserId())){
                                                imageDetailP.setUserId(small.getUserId());
                                            }
                                            imageDetailP.setWidth(small.getWidth()+"");
                                            imageDetailP.setType(small.getType());
                                            imageContainerP.setSmall(imageDetailP);
                                        }
                                        // One container is added per ImageBean, so two beans with
                                        // one image each give a list of two.
                                        listDy.add(imageContainerP);
                                    }

                                }

                            }
                        }

                        // ArrayList implements Serializable, which lets the list go in as the
                        // "images" extra; "ImageConstants" is set to 2 for the viewer.
                        if(listDy.size()>0){
                            Intent intent = new Intent(mContext,
                                    DynamicListImageActivity.class);
                            intent.putExtra("ImageConstants", 2);
                            intent.putExtra("images", (Serializable) listDy);
                            mContext.startActivity(intent);
                        }else{
                            // Shown when neither image list yields any entry: "no images for this
                            // room yet".
                            ToastUtil.showS(mContext,"此房间暂时没有相关图片");
                        }
                    }
                });
        }

    }
    @Override
    public int getItemCount() {
        // Assumes list is non-null, unlike getItem, which checks.
        return list.size();
    }
    /**
     * Returns null for a null or empty list; an out-of-range position on a non-empty list still
     * throws IndexOutOfBoundsException.
     */
    public Room getItem(int position){

        if (list != null && list.size() > 0) {
            return list.get(position);
        }else {
            return null;
        }
    }
    /**
     * Finds each child view once per inflated card so binding does no repeated lookups.
     */
    public class MyViewHolder extends  RecyclerView.ViewHolder{
        public TextView floorItemRoomNumber;
        public TextView floorItemRoomUse;
        public ImageView floorItemTuji;
        public RelativeLayout floorItemRoomLayout;
        public TextView itemBedCount;  //床位总量
        public TextView itemBedUse;  //使用床位
        public TextView itemElctricUse;//用电量
        public TextView itemTitleElctricYuFee;//剩余电量 或者电余额
        public TextView itemElctricYuFee; //电余额
        public TextView itemWaterUse;//用水量
        public TextView itemWaterYuFee;//水余额
        public LinearLayout floorItemDetialLayout;
        public ImageView floorItemKongTiao;
        public TextView item_elctric_time; //电表抄表时间
        public TextView item_water_time; //水表抄表时间
        public LinearLayout llWater; //用水信息布局
        /**
         * The card's root view, used as the target for the whole-card click.
         */
        public View convertView;

        public MyViewHolder(View v){
            super(v);
            convertView = v;
            floorItemRoomNumber = (TextView) v.findViewById(R.id.floor_item_room_number);
            floorItemRoomUse = (TextView) v.findViewById(R.id.floor_item_room_use);
            floorItemTuji = (ImageView) v.findViewById(R.id.floor_item_tuji);
            floorItemRoomLayout = (RelativeLayout) v.findViewById(R.id.floor_item_room_layout);
            itemBedCount = (TextView) v.findViewById(R.id.item_bed_count);   //床位总量
            itemBedUse = (TextView) v.findViewById(R.id.item_bed_use);//使用床位
            itemElctricUse = (TextView) v.findViewById(R.id.item_elctric_use);//用电量
            itemTitleElctricYuFee = (TextView) v.findViewById(R.id.item_title_elctric_yu_fee);
            itemElctricYuFee = (TextView) v.findViewById(R.id.item_elctric_yu_fee);
            itemWaterUse = (TextView) v.findViewById(R.id.item_water_use);
            itemWaterYuFee = (TextView) v.findViewById(R.id.item_water_yu_fee);
            floorItemDetialLayout = (LinearLayout) v.findViewById(R.id.floor_item_detial_layout);
            floorItemKongTiao = (ImageView) v.findViewById(R.id.floor_item_kongtiao);
            item_elctric_time = (TextView) v.findViewById(R.id.item_elctric_time);
            item_water_time = (TextView) v.findViewById(R.id.item_water_time);
            llWater = (LinearLayout) v.findViewById(R.id.ll_water);
        }
    }
}
