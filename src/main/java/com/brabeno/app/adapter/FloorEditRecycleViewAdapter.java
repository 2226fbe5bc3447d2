/*
 * Shows each Room of a floor as an editable row: room number, type label, ratio, water-meter
 * number and electricity-meter number. Tapping a field opens SimpleInputDialog pre-filled with the
 * current text, and an accepted value is written into the Room, shown in the row and reported
 * through OnFloorEditListener.onChange. Taps on the type label go to onTextViewClick instead,
 * unless the room has type 1. itemMove reorders the backing list for drag-and-drop, while
 * SimpleInputDialog stores the newest dialog and its buttons in shared fields that its listeners
 * read.
 */
package com.brabeno.app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.util.DisplayUtil;
import com.brabeno.app.activity.CollegeApartment.util.MeasureView;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.LineEditText;

import java.util.Collections;
import java.util.List;

public class FloorEditRecycleViewAdapter  extends RecyclerView.Adapter<FloorEditRecycleViewAdapter.MyViewHolder>{
	/**
	 * Shared with the caller. itemMove reorders it in place, and each edit changes the Room
	 * objects it holds.
	 */
	private List<Room> list;
    private Context mContext;
    private OnFloorEditListener onFloorEditListener;

    public FloorEditRecycleViewAdapter(Context context, List<Room> list,OnFloorEditListener listener) {
        this.list = list;
        this.mContext = context;
        this.onFloorEditListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.house_manage_floor_room_edit_item,parent,false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return  viewHolder;
    }
    /**
     * Holds the newest dialog built by SimpleInputDialog. The Cancel and OK listeners dismiss
     * whatever this field holds at the moment of the click.
     */
    public Dialog dialog = null;
    public Button cancelButton;
    public Button okButton;
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
   		final Room item = list.get(position);
        if(item!= null){
        	
            // Every row gets the same fixed size of 160dp, converted to pixels for this context,
            // whatever the room's ratio.
            MeasureView.measureView(holder.itemLayout, DisplayUtil.dip2px(mContext, 160));
            holder.floorItemRoomNumber.setText(item.getRoomNum());

            holder.floorItemRoomNumber.setOnClickListener(new OnClickEvent() {

				@Override
				public void singleClick(View v) {
					// The dialog starts with the row's current text, and empty input is ignored,
					// so a room number cannot be cleared this way.
					SimpleInputDialog("请输入房号", "请输入房号", 
							holder.floorItemRoomNumber.getText().toString(),new NormalActivity.OnDialogClick() {
						
						@Override
						public void onClick(String msg) {
							if(!TextUtils.isEmpty(msg)){
								// The Room is updated before onChange, so the listener already
								// sees the new room number.
								item.setRoomNum(msg);
								onFloorEditListener.onChange(holder.getAdapterPosition(), item);
								holder.floorItemRoomNumber.setText(msg);
							}
						}
					}, InputType.TYPE_CLASS_TEXT);
					
				}
			});
            // Space type 1 enables the area, water and electricity fields. Other spaces disable
            // them, so their dialogs cannot be opened from those rows.
            if (item.getSpaceType() == 1) {
            	if(item.getType()==1){
                    holder.floorItemRoomType.setText(item.getTypeName());
                    // The tag stores the number as a string, for example type 1 becomes "1", so
                    // onTextViewClick can read it from the TextView it is handed.
                    holder.floorItemRoomType.setTag(""+item.getType());
                    holder.itemLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape);
            	}else{
                    holder.floorItemRoomType.setText(item.getSpaceTypeName());
                    holder.floorItemRoomType.setTag(""+item.getSpaceType());
            	}
                holder.floorItemRoomArea.setEnabled(true);
                holder.floorItemRoomWater.setEnabled(true);
                holder.floorItemRoomEle.setEnabled(true);
            } else {
                holder.floorItemRoomType.setText(item.getSpaceTypeName());
                holder.floorItemRoomType.setTag(""+item.getSpaceType());
                holder.itemLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_bg_shape);
                holder.floorItemRoomArea.setEnabled(false);
                holder.floorItemRoomWater.setEnabled(false);
                holder.floorItemRoomEle.setEnabled(false);
            }
            holder.floorItemRoomType.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Type 1 rooms are stopped here with a short toast before the listener is
					// called, so their type cannot be changed from this screen.
					if(item.getType()==1){//学生公寓房间不可在此修改类型
						ToastUtil.showS(mContext,"该房间为学生公寓，修改请前往房源配置");
						return ;
					}
					onFloorEditListener.onTextViewClick(holder.getAdapterPosition(),holder.floorItemRoomType);
					
				}
			});

            // The field labelled as area actually displays the ratio; for example, a ratio of 1.5
            // shows as "1.5".
            holder.floorItemRoomArea.setText(""+item.getRatio());
            holder.floorItemRoomArea.setOnClickListener(new OnClickEvent() {
				@Override
				public void singleClick(View v) {
					SimpleInputDialog("请输入房间比例", "请输入房间比例", 
							holder.floorItemRoomArea.getText().toString(),new NormalActivity.OnDialogClick() {
						
						@Override
						public void onClick(String msg) {
							if(!TextUtils.isEmpty(msg)){
								// Accepts values above 0 and up to 10. For example, "0" and "10.5"
								// are rejected and "10" is accepted. Text that is not a number
								// is rejected with the same message.
								double ratio;
								try {
									ratio = Double.valueOf(msg);
								} catch (NumberFormatException e) {
									ToastUtil.showS(mContext, "比例不能小于0或者大于10");
									return;
								}
								if(ratio <= 0 ||  ratio>10){
									ToastUtil.showS(mContext, "比例不能小于0或者大于10");
								}else{
									// The row shows the text exactly as typed, while the Room
									// stores the parsed value; for example, "2.50" is displayed
									// but 2.5 is saved.
									holder.floorItemRoomArea.setText(msg);
									item.setRatio(ratio);
									onFloorEditListener.onChange(holder.getAdapterPosition(), item);
								}
							}
						}
					}, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
					
				}
			});
            
            
            
            // Same flow as the room number: non-empty input is stored in the Room, shown in the
            // row, then reported.
            holder.floorItemRoomWater.setText(item.getWater());
            holder.floorItemRoomWater.setOnClickListener(new OnClickEvent() {
				
				@Override
				public void singleClick(View v) {
					SimpleInputDialog("请输入房间水表号", "请输入房间水表号", 
							holder.floorItemRoomWater.getText().toString(),new NormalActivity.OnDialogClick() {
						
						@Override
						public void onClick(String msg) {
							if(!TextUtils.isEmpty(msg)){
								item.setWater(msg);
								holder.floorItemRoomWater.setText(msg);
								onFloorEditListener.onChange(holder.getAdapterPosition(), item);
							}
							
						}
					}, InputType.TYPE_CLASS_TEXT);
				}
			});
            
            // Same flow as the water-meter field, but for the electricity-meter number.
            holder.floorItemRoomEle.setText(item.getElectricity());
            holder.floorItemRoomEle.setOnClickListener(new OnClickEvent() {
				
				@Override
				public void singleClick(View v) {
					SimpleInputDialog("请输入房间电表号", "请输入房间电表号", 
							holder.floorItemRoomEle.getText().toString(),new NormalActivity.OnDialogClick() {
						
						@Override
						public void onClick(String msg) {
							if(!TextUtils.isEmpty(msg)){
								item.setElectricity(msg); 
								holder.floorItemRoomEle.setText(msg);
								onFloorEditListener.onChange(holder.getAdapterPosition(), item);
							}
							
						}
					}, InputType.TYPE_CLASS_TEXT);
				}
			});
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public Room getItem(int position){
        if(list != null && list.size()>0){
            return  list.get(position);
        }else {
            return null;
        }
    }

    /**
     * Moves one element by adjacent swaps, so the others keep their order. For example, [A,B,C,D]
     * moved from 0 to 2 becomes [B,C,A,D]. notifyItemMoved does not rebind, so the listeners read
     * the row's current position from its holder.
     */
    public void itemMove(int oldPosion,int newPosion){
        if(oldPosion<newPosion){
            for(int i=oldPosion;i<newPosion;i++){
                Collections.swap(list, i, i + 1);
            }
        }else{
            // Moving backwards swaps towards the front. For example, [A,B,C,D] moved from 3 to 1
            // swaps 3 with 2, then 2 with 1, giving [A,D,B,C].
            for(int i=oldPosion;i>newPosion;i--){
                Collections.swap(list, i, i - 1);
            }
        }
        // Called after the list is reordered, so the positions RecyclerView animates match the
        // list's new order.
        notifyItemMoved(oldPosion, newPosion);
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder{

        public View convertView;
        public EditText floorItemRoomNumber;
        public RelativeLayout dragItemLayout;
        public TextView floorItemRoomType;
        public LineEditText floorItemRoomArea;
        public LineEditText floorItemRoomWater;
        public LineEditText floorItemRoomEle;
        
        public LinearLayout floorItemWaterLayout;
        public LinearLayout floorItemEleLayout;
        public LinearLayout floorItemAreaLayout;
        public RelativeLayout itemLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            convertView = itemView;

            floorItemRoomNumber = (EditText) itemView.findViewById(R.id.floor_item_room_number);
            dragItemLayout = (RelativeLayout) itemView.findViewById(R.id.drag_item_layout);
            floorItemRoomType = (TextView) itemView.findViewById(R.id.floor_item_room_type);
            floorItemRoomArea = (LineEditText) itemView.findViewById(R.id.floor_item_room_area);
            floorItemRoomWater = (LineEditText) itemView.findViewById(R.id.floor_item_room_water);
            floorItemRoomEle = (LineEditText) itemView.findViewById(R.id.floor_item_room_ele);
            
            floorItemWaterLayout = (LinearLayout) itemView.findViewById(R.id.floor_item_water_layout);
            floorItemEleLayout = (LinearLayout) itemView.findViewById(R.id.floor_item_ele_layout);
            floorItemAreaLayout = (LinearLayout) itemView.findViewById(R.id.floor_item_area_layout);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_layout);
        }
    }

    
	/**
	 * Builds, shows and returns a dialog with one text field. An inputType of -1 keeps the field's
	 * input type from the layout.
	 */
	public Dialog SimpleInputDialog(String title, String hint, String content,
			final NormalActivity.OnDialogClick onDialogClick, final int inputType) {
		LayoutInflater factory = LayoutInflater.from(mContext);
		// Inflated with no parent because addContentView below gives the view explicit
		// WRAP_CONTENT params.
		final View view = factory.inflate(
				R.layout.simple_dialog_layout, null);
		TextView dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
		dialogTitle.setText(title);
		final EditText editText = (EditText) view
				.findViewById(R.id.dialog_content);
		editText.setHint(hint);
		editText.setText(content);
		
		// Tapping the field selects all of its text, so typing replaces the pre-filled value
		// instead of appending to it.
		editText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				editText.setText(editText.getText().toString());
				editText.selectAll();
			}
		});
		if(inputType!=-1){
			editText.setInputType(inputType);
		}
		editText.requestFocus();
		editText.requestFocusFromTouch();
		editText.setFocusable(true);
		// Overwrites the shared button fields on every call, so they always refer to the newest
		// dialog's buttons.
		cancelButton = (Button) view.findViewById(R.id.cancel_button);
		okButton = (Button) view.findViewById(R.id.ok_button);
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismisses before the callback runs and passes the raw text, which may be empty.
				// The callers in this adapter ignore empty text.
				dialog.dismiss();
				if (onDialogClick != null) {
					onDialogClick.onClick(editText.getText().toString());
				}
			}
		});
		dialog = new Dialog(mContext, R.style.dialog_style);
		
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A touch outside the dialog does not close it. setCancelable is left unchanged.
		dialog.setCanceledOnTouchOutside(false);
		dialog.addContentView(view, layoutParams);
		dialog.show();
		return dialog;
	}	
    /**
     * onChange is called with the holder's current position after a Room has been edited in place.
     * onTextViewClick receives the type label so the listener can read its tag and change its
     * text.
     */
    public interface OnFloorEditListener{
        void onChange(int pos,Room item);
    	void onTextViewClick(int pos, TextView textView);
    }

}
