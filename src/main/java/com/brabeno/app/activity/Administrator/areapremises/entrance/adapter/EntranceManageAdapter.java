/*
 * Turns each Entrance in the list it is given into one row showing its 1-based number, name,
 * enabled state, controller serial number and IP, plus five tappable controls. Each control
 * reports back through OnEntranceClickListener with the row position and a fixed type code from 0
 * to 4, and the listener decides what happens. The adapter only reads the list, so the caller's
 * changes show up after a notify call.
 */
package com.brabeno.app.activity.Administrator.areapremises.entrance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.bean.Entrance;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;

import java.util.List;

/**
 *
 * 门禁列表管理
 *
 */
public class EntranceManageAdapter extends RecyclerView.Adapter<EntranceManageAdapter.EntranceHolder>{

    private Context context;
    /**
     * This is the caller's own list object; getItemCount and onBindViewHolder read it directly, so
     * it must not be null.
     */
    private List<Entrance> entranceList;

    /**
     * Called from every row control, so a null listener would fail on the first tap.
     */
    private OnEntranceClickListener onEntranceClickListener;

    public EntranceManageAdapter(Context context, List<Entrance> entranceList, EntranceManageAdapter.OnEntranceClickListener onEntranceClickListener) {
        this.context = context;
        this.entranceList = entranceList;
        this.onEntranceClickListener = onEntranceClickListener;
    }

    @Override
    public EntranceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with parent but attachToRoot false gives the row the parent's layout
        // parameters while leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.premises_entrance_manage_item, parent, false);
        return new EntranceHolder(view);
    }

    @Override
    public void onBindViewHolder(EntranceManageAdapter.EntranceHolder holder, final int position) {

        Entrance entrance = entranceList.get(position);
        if(entrance != null){
            // Positions are shown from 1, so position 0 displays "1".
            holder.itemPosition.setText(""+(position+1));
            if(!TextUtils.isEmpty(entrance.getName())){
                holder.itemName.setText(entrance.getName());
            }else {
                // Blank names are written as an empty string because holders are reused; without
                // this, a row could show the name of an entrance bound to it earlier.
                holder.itemName.setText("");
            }

            // The enabled state picks both the status label and the door image, so the two always
            // agree.
            if(entrance.isEnabled()){
                holder.itemNameState.setText("(已开启)");
                holder.itemControlDoor.setImageResource(R.drawable.premises_entrance_open_door);
            }else {
                holder.itemNameState.setText("(未开启)");
                holder.itemControlDoor.setImageResource(R.drawable.premises_entrance_close_door);
            }

            holder.itemSerNo.setText(""+entrance.getControllerSn());
            if(!TextUtils.isEmpty(entrance.getControllerIp())){
                holder.itemIp.setText(entrance.getControllerIp());
            }else{
                holder.itemIp.setText("");
            }


            // New listeners are set on each bind, so each one captures the position this holder
            // shows now; a tap goes through OnClickEvent's singleClick to the listener, with type
            // 0 for the door image.
            holder.itemControlDoor.setOnClickListener(new OnClickEvent() {
                @Override
                public void singleClick(View v) {
                    onEntranceClickListener.onClick(position, v, 0);
                }
            });
            holder.itemEdit.setOnClickListener(new OnClickEvent() {
                @Override
                public void singleClick(View v) {
                    onEntranceClickListener.onClick(position, v, 1);
                }
            });
            holder.itemLook.setOnClickListener(new OnClickEvent() {
                @Override
                public void singleClick(View v) {
                    onEntranceClickListener.onClick(position, v, 2);
                }
            });
            holder.itemManager.setOnClickListener(new OnClickEvent() {
                @Override
                public void singleClick(View v) {
                    onEntranceClickListener.onClick(position, v, 3);
                }
            });
            holder.itemStudent.setOnClickListener(new OnClickEvent() {
                @Override
                public void singleClick(View v) {
                    onEntranceClickListener.onClick(position, v, 4);
                }
            });

        }


    }

    /**
     * Follows the shared list's size, so it changes only when the caller changes that list.
     */
    @Override
    public int getItemCount() {
        return entranceList.size();
    }

    /**
     * Looks up the ten child views once, when the row is created, so binding only has to set their
     * contents.
     */
    class EntranceHolder extends RecyclerView.ViewHolder{

        /**
         * Holds the same row view that is passed to the ViewHolder constructor.
         */
        public View itemView;

        public TextView itemPosition;
        public TextView itemName;
        public TextView itemNameState;
        public TextView itemSerNo;
        public TextView itemIp;
        public ImageView itemControlDoor;
        public TextView itemEdit;
        public TextView itemLook;
        public TextView itemManager;
        public TextView itemStudent;



        public EntranceHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            itemPosition = (TextView) itemView.findViewById(R.id.item_position);
            itemName = (TextView) itemView.findViewById(R.id.item_name);
            itemNameState = (TextView) itemView.findViewById(R.id.item_name_state);
            itemSerNo = (TextView) itemView.findViewById(R.id.item_ser_no);
            itemIp = (TextView) itemView.findViewById(R.id.item_ip);
            itemControlDoor = (ImageView) itemView.findViewById(R.id.item_control_door);
            itemEdit = (TextView) itemView.findViewById(R.id.item_edit);
            itemLook = (TextView) itemView.findViewById(R.id.item_look);
            itemManager = (TextView) itemView.findViewById(R.id.item_manager);
            itemStudent = (TextView) itemView.findViewById(R.id.item_student);
        }


    }

    /**
     *
     *  type  0：控制门  1：编辑  2：查看   3：管理员  4：学生
     *
     */
    public interface OnEntranceClickListener{

        /**
         * position is the adapter position captured when the row was last bound, view is the
         * control that was tapped, and type says which of the five controls it was.
         */
        void onClick(int position, View view, int type);



    }



}
