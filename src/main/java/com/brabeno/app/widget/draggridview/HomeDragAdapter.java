/*
 * Backs a drag-reorderable grid of college modules, where each cell shows a module's icon, label
 * and a toggle for whether the module is displayed. The adapter keeps the caller's list by
 * reference, so both the toggle clicks in MyVH and the swaps in onExchange change the caller's
 * data directly. onCreateView inflates a cell and wraps it in MyVH, and onBindView fills it from
 * the list and stamps the cell with its position. The click handler reads that stamp back to find
 * which model to change. The list is reordered only when onExchange reports that a drag has ended.
 */
package com.brabeno.app.widget.draggridview;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brabeno.app.R;
import com.brabeno.app.model.CollegeModuleSet;

import java.util.Collections;
import java.util.List;

public class HomeDragAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Shared with the caller, not copied. getCount, onBindView, the click handler and onExchange
	 * all index into it, so every position in this adapter is a position in this list.
	 */
	private List<CollegeModuleSet> moduleSetList;
	CollegeModuleSet tempold;
	CollegeModuleSet tempnew;
	
	public HomeDragAdapter(Context context,List<CollegeModuleSet> list) {
		super();
		mContext = context;
		moduleSetList=list;
	}
	
	@Override
	public int getCount() {
		return moduleSetList.size();
	}

	@Override
	public Object getItem() {
		// Always null; callers get items by position from moduleSetList instead.
		return null;
	}

	@Override
	public long getItemId() {
		return 0;
	}

	/**
	 * Holds the icon, label and toggle of one cell and installs the click behaviour once per
	 * created view, not once per bind.
	 */
	class MyVH extends ViewHolder {
		ImageView app_icon;
		TextView app_name;
		ToggleButton app_switch;
		public MyVH(View itemView) {
			super(itemView);
			app_icon = (ImageView) itemView.findViewById(R.id.app_icon);
			app_name = (TextView) itemView.findViewById(R.id.app_name);
			app_switch=(ToggleButton) itemView.findViewById(R.id.app_switch);
			// Forces the toggle to show in every cell, whatever visibility the layout gives it.
			app_switch.setVisibility(View.VISIBLE);
			
			// The listener is on the whole cell, not only the toggle. It flips the toggle and
			// writes the matching display flag back to the model, so the list carries the choice.
			itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ToggleButton switch1= (ToggleButton) MyVH.this.itemView.findViewById(R.id.app_switch);
					boolean i=switch1.isChecked();
					
					// The tag is the boxed position set in onBindView. For a cell bound at 3,
					// toString gives "3" and parseInt gives 3. The cell therefore has to be bound
					// before it can be clicked.
					int position=Integer.parseInt(MyVH.this.itemView.getTag().toString());
					final CollegeModuleSet templi=moduleSetList.get(position);
					// Unchecked becomes checked with display 1, and checked becomes unchecked with
					// display 0. This matches onBindView, where 0 means unchecked and any other
					// value means checked.
					if(i!=true){
						switch1.setChecked(true);
						templi.setDisplay(1);
					}else{
						switch1.setChecked(false);
						templi.setDisplay(0);
					}
				}
			});
		}
	}

	@Override
	public BaseAdapter.ViewHolder onCreateView(ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Uses the fixed grid-item layout whose app_icon, app_name and app_switch ids MyVH looks
		// up.
		View view = inflater.inflate(R.layout.app_grid_item_layout, null);
		return new MyVH(view);
	}

	
	@Override
	public void onBindView(int position, ViewHolder holder) {
		// Set on every bind because a holder is reused for different positions, and the click
		// handler relies on this tag being current.
		holder.itemView.setTag(position);
		CollegeModuleSet m= moduleSetList.get(position);
		// Each known module code picks a fixed drawable and a fixed Chinese label. In every branch
		// the toggle mirrors getDisplay: it is unchecked only when the value is exactly 0.
		switch (m.getModuleCode()) {
    	case 2:
    		// The cast holds because onCreateView only ever returns a MyVH.
    		MyVH temp52 = (MyVH) holder;
			temp52.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(
					R.drawable.tieba));
			temp52.app_name.setText("热门话题");
			if(m.getDisplay()==0){
				temp52.app_switch.setChecked(false);
			}else{
				temp52.app_switch.setChecked(true);
			}
    		break;
    	case 8:
    		MyVH temp53 = (MyVH) holder;
			temp53.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(
					R.drawable.xiaoyuan_cidian));
			temp53.app_name.setText("校园词典");
			if(m.getDisplay()==0){
				temp53.app_switch.setChecked(false);
			}else{
				temp53.app_switch.setChecked(true);
			}
    		break;
    		
    	case 28:
    		MyVH myVHzhaoren = (MyVH) holder;
    		myVHzhaoren.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(
					R.drawable.zhaoren));
    		myVHzhaoren.app_name.setText("找人");
			if(m.getDisplay()==0){
				myVHzhaoren.app_switch.setChecked(false);
			}else{
				myVHzhaoren.app_switch.setChecked(true);
			}
    		break;
    		
    	case 38:
    		MyVH myVHxiaoqing = (MyVH) holder;
    		myVHxiaoqing.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(
					R.drawable.xiaoqing));
    		myVHxiaoqing.app_name.setText("校情");
			if(m.getDisplay()==0){
				myVHxiaoqing.app_switch.setChecked(false);
			}else{
				myVHxiaoqing.app_switch.setChecked(true);
			}
    		break;
    		
    	case 41://找学校
    		MyVH myVHlookcollege = (MyVH) holder;
    		myVHlookcollege.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(
					R.drawable.look_college));
    		myVHlookcollege.app_name.setText("找学校");
			if(m.getDisplay()==0){
				myVHlookcollege.app_switch.setChecked(false);
			}else{
				myVHlookcollege.app_switch.setChecked(true);
			}
    		break;
    		
    	case 45:
    		MyVH dashiji = (MyVH) holder;
    		dashiji.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(
					R.drawable.dsj_icon));
    		dashiji.app_name.setText("大事记");
			if(m.getDisplay()==0){
				dashiji.app_switch.setChecked(false);
			}else{
				dashiji.app_switch.setChecked(true);
			}
    		break;
    	case 52:
    		MyVH wxgx = (MyVH) holder;
    		wxgx.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(
					R.drawable.file_share_icon));
    		wxgx.app_name.setText("文献共享");
			if(m.getDisplay()==0){
				wxgx.app_switch.setChecked(false);
			}else{
				wxgx.app_switch.setChecked(true);
			}
    		break;
    	case 70://拍照识人
    		MyVH pzsr = (MyVH) holder;
    		pzsr.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(
					R.drawable.face_recognize));
    		pzsr.app_name.setText("拍照识人");
			if(m.getDisplay()==0){
				pzsr.app_switch.setChecked(false);
			}else{
				pzsr.app_switch.setChecked(true);
			}
    		break;
     	case 4:
     		//圈视界
     		MyVH xyds = (MyVH) holder;
     		xyds.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(
					R.drawable.xiaoyuan_daoyou));
     		xyds.app_name.setText("圈视界");
			if(m.getDisplay()==0){
				xyds.app_switch.setChecked(false);
			}else{
				xyds.app_switch.setChecked(true);
			}
    		break;
     	case 5:
     		//新鲜事
     		MyVH xinxianshi = (MyVH) holder;
     		xinxianshi.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(
					R.drawable.xinxianshi_icon));
     		xinxianshi.app_name.setText("新鲜事");
			if(m.getDisplay()==0){
				xinxianshi.app_switch.setChecked(false);
			}else{
				xinxianshi.app_switch.setChecked(true);
			}
    		break;
     	case 12://活动
     		MyVH huodong = (MyVH) holder;
     		huodong.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(
					R.drawable.huodong_icon));
     		huodong.app_name.setText("活动");
			if(m.getDisplay()==0){
				huodong.app_switch.setChecked(false);
			}else{
				huodong.app_switch.setChecked(true);
			}
    		break;
     	case 13:
     		MyVH toupiao=(MyVH) holder;
     		toupiao.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(
					R.drawable.toupiao_icon));
     		toupiao.app_name.setText("投票");
			if(m.getDisplay()==0){
				toupiao.app_switch.setChecked(false);
			}else{
				toupiao.app_switch.setChecked(true);
			}
    		break;
     	case 14://二手市场
     		MyVH ershoushichang = (MyVH) holder;
     		ershoushichang.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(
					R.drawable.ershoushichang));
     		ershoushichang.app_name.setText("二手市场");
			if(m.getDisplay()==0){
				ershoushichang.app_switch.setChecked(false);
			}else{
				ershoushichang.app_switch.setChecked(true);
			}
    		break;
        case 48://我的餐卡
        	MyVH canka = (MyVH) holder;
        	canka.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(
					R.drawable.my_dinner_card_ico));
        	canka.app_name.setText("我的餐卡");
			if(m.getDisplay()==0){
				canka.app_switch.setChecked(false);
			}else{
				canka.app_switch.setChecked(true);
			}
        	break;
        case 49: // 校车订座
     		MyVH xcdz=(MyVH) holder;
     		xcdz.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(
					R.drawable.school_bus_book));
     		xcdz.app_name.setText("校车订座");
			if(m.getDisplay()==0){
				xcdz.app_switch.setChecked(false);
			}else{
				xcdz.app_switch.setChecked(true);
			}
     		break;
        
        case 50: // 公寓水电表
        	MyVH aptEnergy = (MyVH) holder;
     		aptEnergy.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(
					R.drawable.apartment_energy_ico));
     		aptEnergy.app_name.setText("公寓水电表");
			if(m.getDisplay()==0){
				aptEnergy.app_switch.setChecked(false);
			}else{
				aptEnergy.app_switch.setChecked(true);
			}
        	break;
        
        case 57://四六级查询
        	MyVH cet = (MyVH) holder;
        	cet.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(
					R.drawable.cet_icon));
        	cet.app_name.setText("四六级查询");
			if(m.getDisplay()==0){
				cet.app_switch.setChecked(false);
			}else{
				cet.app_switch.setChecked(true);
			}
        	break;
        case 58://物流查询
        	MyVH express = (MyVH) holder;
        	express.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(
					R.drawable.express_icon));
        	express.app_name.setText("物流查询");
			if(m.getDisplay()==0){
				express.app_switch.setChecked(false);
			}else{
				express.app_switch.setChecked(true);
			}
        	break;
        case 59://门禁记录
        	MyVH jl = (MyVH) holder;
        	jl.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(
					R.drawable.entrance_record_ico));
        	jl.app_name.setText("门禁记录");
			if(m.getDisplay()==0){
				jl.app_switch.setChecked(false);
			}else{
				jl.app_switch.setChecked(true);
			}
        	break;
        case 60://营养美食
        	MyVH mysdis = (MyVH) holder;
        	mysdis.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(
					R.drawable.dinner_food_ico));
        	mysdis.app_name.setText("营养美食");
			if(m.getDisplay()==0){
				mysdis.app_switch.setChecked(false);
			}else{
				mysdis.app_switch.setChecked(true);
			}
        	break;
        case 61://一路同行
        	MyVH yltx = (MyVH) holder;
        	yltx.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(
					R.drawable.go_together_ico));
        	yltx.app_name.setText("一路同行");
			if(m.getDisplay()==0){
				yltx.app_switch.setChecked(false);
			}else{
				yltx.app_switch.setChecked(true);
			}
        	break;
        	// Codes with no case get a generic icon, and the label comes from the model's own name
        	// instead of a fixed string.
        	default:
        		MyVH temp = (MyVH) holder;
        		temp.app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(
						R.drawable.jingqingqidai));
        		temp.app_name.setText(m.getModuleName());
				if(m.getDisplay()==0){
					temp.app_switch.setChecked(false);
				}else{
					temp.app_switch.setChecked(true);
				}
        	break;
    	}
	}

	@Override
	public void onExchange(int start, int end, boolean IsEnd) {
		// Logs every exchange, including the in-drag ones that are ignored below.
		Log.i("onExchange", "form:" + start + "to:" + end + "isEnd:" + IsEnd);
		//判断是否在交换的过程中采用此方法
		CollegeModuleSet l=this.moduleSetList.get(end);
		// Exchanges reported during a drag leave the list untouched; it changes once, when IsEnd
		// is true.
		if(IsEnd==false){
			return;
		}else{
			// Adjacent swaps carry the item at end up to index start, and each item in between
			// shifts one place toward end. With [A,B,C,D], start 3 and end 1, i=1 gives [A,C,B,D]
			// and i=2 gives [A,C,D,B].
			if(start>end){
				for(int i=end;i<start;i++){
					Collections.swap(moduleSetList, i, i+1);
				}
			}else if(start<end){
				for(int i=end;i>start;i--){
					Collections.swap(moduleSetList, i, i-1);
				}
			}
		}
	}

}
