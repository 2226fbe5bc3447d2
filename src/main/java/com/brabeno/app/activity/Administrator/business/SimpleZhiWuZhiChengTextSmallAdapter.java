/*
 * Shows a list of PostName entries in an AdapterView as rows that contain only the post name, with
 * the count label hidden. setDatas replaces the list and setSelectPosition moves the highlighted
 * index, and both trigger a redraw. getView reads this state for each row. It reuses row views
 * through the ViewHolder kept in the view's tag.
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

public class SimpleZhiWuZhiChengTextSmallAdapter extends BaseAdapter{

	private Context mContext;
    private List<PostName> mDatasRight;
    /**
     * Starts at 0, so when background is on the first row is highlighted until setSelectPosition
     * is called.
     */
    private int selectPosition;
    private boolean background=false;
    private boolean isFilter=false;
    
    public SimpleZhiWuZhiChengTextSmallAdapter(Context context, List<PostName> datas, boolean background) {
        this.mDatasRight = datas;
        this.mContext = context;
        this.background=background;
    }

    public void setDatas(List<PostName> datas){
        this.mDatasRight = datas;
        notifyDataSetChanged();
    }
    
    public void setSelectPosition(int p){
       this.selectPosition = p;
       notifyDataSetChanged();
    }

    public void setFilter(boolean isFilter){
        this.isFilter = isFilter;
    }
    
    @Override
    public int getCount() {
        return mDatasRight==null ? 0 : mDatasRight.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatasRight==null ? 0 : (Serializable) mDatasRight.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
    	ViewHolder holder;

    	// A holder is inflated and bound only for a new row. A recycled row already carries its
    	// holder in the tag.
    	if (view == null) {
    		view = LayoutInflater.from(mContext).inflate(R.layout.item_simple_text2, null);
            holder = new ViewHolder(view);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

    	// Selection matters only when background is on. Then the row at selectPosition is white
    	// and every other row uses R.color.bg. When background is off, every row is white.
    	if(background){
	        if(position == selectPosition){
	            view.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
	        }else {
	            view.setBackgroundColor(mContext.getResources().getColor(R.color.bg));
	        }
    	}else{
    		view.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
    	}

        // getCount returns 0 for a null list, so the AdapterView asks for no rows and this lookup
        // never runs on a null list.
        PostName subject = mDatasRight.get(position);
        if(subject!=null){
	        if(!TextUtils.isEmpty(subject.getPostName())){
		        holder.schoolDaoyouLeixing.setText(subject.getPostName());
	        }
	        // This adapter hides the count label for every non-null entry, whatever its sub-list
	        // holds.
	        holder.schoolDaoyouNum.setVisibility(View.GONE);
	        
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
