/*
 * Shows a list of module settings as cells in a drag grid, each with an icon, a caption and a
 * toggle for that module's display flag. onBindView tags each cell with its position, and the
 * cell's click listener reads that tag back to find the module, then flips both the toggle and the
 * module's display value. onExchange reorders the same list in place when a drag reports a reverse
 * exchange, so list order follows the grid. The list is the caller's own object, so changes to
 * order and display flags reach the caller directly.
 */
package com.brabeno.app.widget.draggridview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brabeno.app.R;
import com.brabeno.app.model.CollegeModuleSet;
import com.brabeno.app.util.UIUtil;

import java.util.Collections;
import java.util.List;

public class HomeBodyDragAdapter extends BaseAdapter{
	private List<CollegeModuleSet> moduleSetList;
	private Context mContext;
	public HomeBodyDragAdapter(Context context, List<CollegeModuleSet> moduleSetList){
		this.mContext=context;
		this.moduleSetList=moduleSetList;
	}
	@Override
	public int getCount() {
		return moduleSetList.size();
	}


	@Override
	public BaseAdapter.ViewHolder onCreateView(ViewGroup parent) {
		View convertView=LayoutInflater.from(mContext).inflate(R.layout.module_body_config_item_layout,null);
		return new MyVH(convertView);
	}

	@Override
	public void onBindView(int position, BaseAdapter.ViewHolder holder) {
		// The click listener parses this tag to find the module, so it must be reset on every bind
		// or a recycled cell would edit the wrong item.
		holder.itemView.setTag(position);

		CollegeModuleSet moduleSet=moduleSetList.get(position);
		int moduleCode=moduleSet.getModuleCode();
		// Each case sets its own icon and caption. A display value of 0 unchecks the toggle and
		// any other value checks it. A code with no case leaves the cell as a previous bind left
		// it.
		switch (moduleCode){
			case 2://动态
			{
				MyVH vh= (MyVH) holder;
				vh.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dynamic_home_top_middle_icon));
				vh.app_name.setText("发现校园中的人与事");
				if(moduleSet.getDisplay()==0){
					vh.app_switch.setChecked(false);
				}else{
					vh.app_switch.setChecked(true);
				}
				break;
			}
			case 3://景点
			{
				MyVH vh= (MyVH) holder;
				vh.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.xiaojing_home_icon_));
				vh.app_name.setText("让别的童鞋羡慕你母校的风景吧");
				if(moduleSet.getDisplay()==0){
					vh.app_switch.setChecked(false);
				}else{
					vh.app_switch.setChecked(true);
				}
				break;
			}
			case 5://新闻
			{
				MyVH vh= (MyVH) holder;
				vh.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.school_news));
				vh.app_name.setText("");
				if(moduleSet.getDisplay()==0){
					vh.app_switch.setChecked(false);
				}else{
					vh.app_switch.setChecked(true);
				}
				break;
			}
			case 10://表白
			{
				MyVH vh= (MyVH) holder;
				vh.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.home_biaobaiqiang_icon));
				vh.app_name.setText("大胆说，勇敢爱");
				if(moduleSet.getDisplay()==0){
					vh.app_switch.setChecked(false);
				}else{
					vh.app_switch.setChecked(true);
				}
				break;
			}
			case 27://草根周排行
			{
				MyVH vh= (MyVH) holder;
				vh.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.home_flower_grass_top_icon));
				vh.app_name.setText("有颜就是任性");
				if(moduleSet.getDisplay()==0){
					vh.app_switch.setChecked(false);
				}else{
					vh.app_switch.setChecked(true);
				}
				break;
			}
			case 12:
			{
				MyVH vh= (MyVH) holder;
				vh.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.home_school_activities_icon));
				vh.app_name.setText("等待你的到来");
				if(moduleSet.getDisplay()==0){
					vh.app_switch.setChecked(false);
				}else{
					vh.app_switch.setChecked(true);
				}
				break;
			}
			case 13://投票
			{
				MyVH vh= (MyVH) holder;
				vh.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.home_vote_icon));
				vh.app_name.setText("投上一票，体现价值");
				if(moduleSet.getDisplay()==0){
					vh.app_switch.setChecked(false);
				}else{
					vh.app_switch.setChecked(true);
				}
				break;
			}
		}

	}

	/**
	 * Moves one element by adjacent swaps, shifting the ones between by one place. For example,
	 * start 1 and end 4 swap (4,3), (3,2) and (2,1), so the item at 4 ends at 1. Start 4 and end 1
	 * swap (1,2), (2,3) and (3,4), so the item at 1 ends at 4. Nothing changes when isReverse is
	 * false or the indices are equal.
	 */
	@Override
	public void onExchange(int startIndex, int endIndex, boolean isReverse) {
		if (isReverse){
			if (startIndex>endIndex){
				for (int i=endIndex;i<startIndex;i++){
					Collections.swap(moduleSetList, i,i+1);
				}
			}else if (startIndex<endIndex){
				for (int i=endIndex;i>startIndex;i--){
					Collections.swap(moduleSetList, i,i-1);
				}
			}
		}
	}

	/**
	 * Placeholder values, since cells reach their data through moduleSetList and the position tag.
	 */
	@Override
	public Object getItem() {
		return null;
	}

	@Override
	public long getItemId() {
		return 0;
	}
	/**
	 * An inner, non-static class, so its click listener can reach moduleSetList.
	 */
	class MyVH extends BaseAdapter.ViewHolder{
		ImageView app_icon;
		TextView app_name;
		ToggleButton app_switch;

		public MyVH(View view){
			super(view);
			app_icon= (ImageView) view.findViewById(R.id.top_middle_icon);
			app_name= (TextView) view.findViewById(R.id.top_title);
			app_switch= (ToggleButton) view.findViewById(R.id.switch_button);
			app_switch.setVisibility(View.VISIBLE);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A click that follows another too quickly is ignored, so a double tap does
					// not flip the toggle twice.
					if (UIUtil.isFastDoubleClick()){
						return;
					}
					ToggleButton button=(ToggleButton)itemView.findViewById(R.id.switch_button);
					boolean isChecked=button.isChecked();
					int position=Integer.parseInt(itemView.getTag().toString());
					CollegeModuleSet moduleSet=moduleSetList.get(position);
					// Goes by the toggle's current state, not the model, and writes 0 for hidden
					// and 1 for shown back into the module.
					if(isChecked){
						button.setChecked(false);
						moduleSet.setDisplay(0);
					}else{
						button.setChecked(true);
						moduleSet.setDisplay(1);
					}
				}
			});
		}
	}
}
