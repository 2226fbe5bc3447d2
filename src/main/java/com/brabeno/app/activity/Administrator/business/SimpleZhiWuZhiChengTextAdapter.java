/*
 * Shows a list of PostName entries in an AdapterView, one row per entry. Each row shows the post
 * name and, optionally, the size of that entry's sub-list in parentheses. setDatas replaces the
 * list and setSelectPosition moves the highlighted row, and both trigger a redraw. getView reads
 * this shared state for each row it draws. It reuses row views through a ViewHolder kept in the
 * view's tag.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.model.PostName;

import java.io.Serializable;
import java.util.List;

public class SimpleZhiWuZhiChengTextAdapter extends BaseAdapter{

	private Context mContext;
    private List<PostName> mDatasLeft;
    /**
     * Starts at 0, so when background is on the first row is highlighted until setSelectPosition
     * is called.
     */
    private int selectPosition;
    private boolean background=false;
    private boolean isFilter=false;
    /**
     * Changing this does not call notifyDataSetChanged, so rows already on screen keep their old
     * label visibility until they are drawn again.
     */
    private boolean isShowLeftCount=true;
    
    public SimpleZhiWuZhiChengTextAdapter(Context context, List<PostName> datas, boolean background) {
        this.mDatasLeft = datas;
        this.mContext = context;
        this.background=background;
    }

    public void setDatas(List<PostName> datas){
        this.mDatasLeft = datas;
        notifyDataSetChanged();
    }
    
    public void setSelectPosition(int p){
       this.selectPosition = p;
       notifyDataSetChanged();
    }

    public int getSelectPosition(){
        return selectPosition;
     }
    
    public void setFilter(boolean isFilter){
        this.isFilter = isFilter;
    }
    
    public void setIsShowLeftCount(boolean isShowLeftCount){
        this.isShowLeftCount = isShowLeftCount;
    }

    @Override
    public int getCount() {
        return mDatasLeft==null ? 0 : mDatasLeft.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatasLeft==null ? 0 : (Serializable) mDatasLeft.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
    	ViewHolder holder;
    	
    	// A new row is inflated and its holder bound only once. A recycled row gets its holder
    	// back from the tag, so the views are not looked up again.
    	if (view == null) {
    		view = LayoutInflater.from(mContext).inflate(R.layout.item_simple_text2, null);
            holder = new ViewHolder(view);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
    	
    	// When background is on, only the selected row is white. For selectPosition 2, rows 0, 1
    	// and 3 get R.color.bg and row 2 gets white. When background is off, every row is white.
    	if(background){
	        if(position == selectPosition){
	            view.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
	        }else {
	            view.setBackgroundColor(mContext.getResources().getColor(R.color.bg));
	        }
    	}else{
    		view.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
    	}

        if(mDatasLeft!=null && mDatasLeft.get(position)!=null){
	        if(!TextUtils.isEmpty(mDatasLeft.get(position).getPostName())){
	        	holder.schoolDaoyouLeixing.setText(mDatasLeft.get(position).getPostName());
	        }
	        
	        // The label shows the sub-list size, so a sub-list of 3 gives "(3)". A null sub-list
	        // gives "(0)".
	        if(mDatasLeft.get(position).getSubList() != null){
	        	holder.schoolDaoyouNum.setText("("+mDatasLeft.get(position).getSubList().size()+")");
	        }else{
	        	holder.schoolDaoyouNum.setText("(0)");
	        }
	        if(isShowLeftCount){
	        	holder.schoolDaoyouNum.setVisibility(View.VISIBLE);
		    }else{
		    	holder.schoolDaoyouNum.setVisibility(View.GONE);
		    }
        }

        return view;
    }

    static class ViewHolder {
        @Bind(R.id.school_daoyou_image)
        ImageView schoolDaoyouImage;
        @Bind(R.id.school_daoyou_leixing)
        TextView schoolDaoyouLeixing;
        @Bind(R.id.school_daoyou_num)
        TextView schoolDaoyouNum;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
