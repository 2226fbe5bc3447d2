/*
 * Binds Room entries to cards for the room evaluation management screen. The card layout depends
 * on spaceType and then type. spaceType 1 with type 1 shows the room number, the type name and
 * either today's score or a not-scored panel; both panels open RoomEvaluateActivity, and a history
 * link opens HistoryScoreCalendarActivity. Type 2 and other types show an empty-room icon, while
 * any spaceType other than 1 shows the space name and its icon. Because holders are reused across
 * positions, the branches set visibility explicitly instead of relying on layout defaults.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.manage;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.util.DisplayImg;

import java.util.List;

public class RoomRecycleViewAdapter extends RecyclerView.Adapter<RoomRecycleViewAdapter.MyViewHolder> {
    /**
     * The list is kept as passed in; getItemCount and onBindViewHolder read it directly.
     */
    private List<Room> list;
    private Context mContext;

    public RoomRecycleViewAdapter(Context context, List<Room> list) {
    this.list = list;
    this.mContext = context;
    }


    /**
     * Looks up every child view once per inflated card, so binding later only sets text, images
     * and visibility.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View convertView;
        public TextView roomNumber;
        public TextView roomType;
        public ImageView roomPics;
        public LinearLayout notScoredLayout;
        public LinearLayout scoredLayout;
        public TextView todayScore;
        public TextView historyScore;
        public LinearLayout floorItemEmptyLayout;
        public ImageView floorItemTypeIcon;
        public TextView floorItemRoomDesc;

       public MyViewHolder(View view) {
        super(view);
            convertView = view;
            roomNumber = (TextView) view.findViewById(R.id.room_item_number);
            roomType = (TextView) view.findViewById(R.id.room_item_type);
            roomPics = (ImageView) view.findViewById(R.id.room_item_pics);
            notScoredLayout = (LinearLayout) view.findViewById(R.id.room_item_not_scored_layout);
            scoredLayout = (LinearLayout) view.findViewById(R.id.room_item_scored_layout);
            todayScore = (TextView) view.findViewById(R.id.room_item_today_score);
            historyScore = (TextView) view.findViewById(R.id.room_item_history_score);

            floorItemEmptyLayout = (LinearLayout) view.findViewById(R.id.floor_item_empty_layout);
            floorItemTypeIcon = (ImageView) view.findViewById(R.id.floor_item_type_icon);
            floorItemRoomDesc = (TextView) view.findViewById(R.id.floor_item_room_desc);
        }



    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the item the parent's layout
        // params, and RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.room_evaluate_manage_room_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Room item = list.get(position);
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        if(item != null){
            // The history link is hidden first and shown again only in the type 1 branch.
            holder.historyScore.setVisibility(View.GONE);
            // spaceType 1 selects the numbered room card. Any other spaceType falls to the final
            // else, which shows the space description and icon instead.
            if(item.getSpaceType() == 1){
                holder.roomNumber.setVisibility(View.VISIBLE);
                holder.roomType.setVisibility(View.VISIBLE);
                holder.floorItemEmptyLayout.setVisibility(View.GONE);
                if(item.getType() == 1) {
                    if (!TextUtils.isEmpty(item.getRoomNum())) {
                        holder.roomNumber.setText(item.getRoomNum());
                    } else {
                        holder.roomNumber.setText("");
                    }
                    if (!TextUtils.isEmpty(item.getTypeName())) {
                        holder.roomType.setText(item.getTypeName());
                    } else {
                        // When the type name is empty, the card falls back to a fixed
                        // student-apartment label.
                        holder.roomType.setText("学生公寓");
                    }
                    // ifScored 1 shows today's score; any other value shows the not-scored panel.
                    // Both listeners are set again on every bind, so each click uses the item at
                    // this position and passes its id as roomId.
                    if(item.getIfScored() == 1){
                        holder.scoredLayout.setVisibility(View.VISIBLE);
                        holder.notScoredLayout.setVisibility(View.GONE);
                        holder.todayScore.setText(item.getScore()+"");
                        holder.scoredLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, RoomEvaluateActivity.class);
                                intent.putExtra("roomId", item.getId());
                                mContext.startActivity(intent);
                            }
                        });
                    }else{
                        holder.scoredLayout.setVisibility(View.GONE);
                        holder.notScoredLayout.setVisibility(View.VISIBLE);
                        holder.notScoredLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, RoomEvaluateActivity.class);
                                intent.putExtra("roomId", item.getId());
                                mContext.startActivity(intent);
                            }
                        });
                    }

                    holder.historyScore.setVisibility(View.VISIBLE);
                    holder.historyScore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mContext.startActivity(new Intent(mContext, HistoryScoreCalendarActivity.class).putExtra("roomId", item.getId()));
                        }
                    });
                }else if(item.getType() == 2){
                    if (!TextUtils.isEmpty(item.getRoomNum())) {
                        holder.roomNumber.setText(item.getRoomNum());
                    } else {
                        holder.roomNumber.setText("");
                    }
                    if (!TextUtils.isEmpty(item.getSpaceTypeName())) {
                        holder.roomType.setText(item.getSpaceTypeName());
                    }
                    holder.roomPics.setVisibility(View.GONE);
                    holder.notScoredLayout.setVisibility(View.GONE);
                    holder.scoredLayout.setVisibility(View.GONE);
                    holder.historyScore.setVisibility(View.GONE);
                    holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
                    holder.floorItemTypeIcon.setImageResource(R.drawable.house_manage_floor_item_kongfang);
                }else{
                    if (!TextUtils.isEmpty(item.getRoomNum())) {
                        holder.roomNumber.setText(item.getRoomNum());
                    } else {
                        holder.roomNumber.setText("");
                    }
                    // Types other than 1 and 2 clear the description, hide the type label and show
                    // the same empty-room icon.
                    holder.floorItemRoomDesc.setText("");
                    holder.roomType.setVisibility(View.GONE);
                    holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
                    holder.floorItemTypeIcon.setImageResource(R.drawable.house_manage_floor_item_kongfang);
                    holder.roomPics.setVisibility(View.GONE);
                    holder.notScoredLayout.setVisibility(View.GONE);
                    holder.scoredLayout.setVisibility(View.GONE);
                    holder.historyScore.setVisibility(View.GONE);
                }
            }else{
                holder.roomNumber.setVisibility(View.GONE);
                holder.roomType.setVisibility(View.GONE);
                holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getSpaceTypeName())) {
                    holder.floorItemRoomDesc.setText(item.getSpaceTypeName());
                }
                // The icon is loaded through DisplayImg from the item's spaceIcon value.
                DisplayImg.displayImage(item.getSpaceIcon(), holder.floorItemTypeIcon);
                holder.notScoredLayout.setVisibility(View.GONE);
                holder.scoredLayout.setVisibility(View.GONE);
                holder.historyScore.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns null when the list is null or empty; otherwise it indexes the list directly.
     */
    public Room getItem(int position){
        if(list != null && list.size() > 0){
            return list.get(position);
        }

        return null;
    }
}
