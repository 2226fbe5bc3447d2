package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.model.Industry;

import java.util.List;

/**
 * Lists Industry entries as a name followed by a count in brackets, and ButterKnife fills the row
 * holder. When constructed with background set to true, the row at selectPosition is painted white
 * and every other row uses the bg colour. setDatas and setSelectPosition both redraw the list
 * straight away.
 */
public class IndustryListAdapter extends BaseAdapter {

	private List<Industry> mDatas;
	private Context mContext;
	private boolean background=false;
    /**
     * Starts at 0, so with background enabled the first row is highlighted until another position
     * is set.
     */
    private int selectPosition;


	public IndustryListAdapter(Context context, List<Industry> datas, boolean background) {
		this.mDatas = datas;
		this.mContext = context;
		this.background=background;
	}
	public void setDatas(List<Industry> mDatas) {
		this.mDatas = mDatas;
		notifyDataSetChanged();
	}

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
	public int getCount() {
		// A null list reports zero rows, so getView is never asked for a row and setDatas(null)
		// empties the list.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int i) {
		return mDatas == null ? null : mDatas.get(i);
	}
	
	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_simple_text, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Industry obj = mDatas.get(i);
		holder.tv.setText(obj.getName());
		// An entry whose id is the empty string shows only its name; any other id, including null,
		// shows the count in brackets, for example "(5)".
		if(!"".equals(obj.getId())){
            holder.tv1.setText("(" + obj.getCount() + ")");
        }else{
            holder.tv1.setText("");
        }
        // Stores the id on the name view so that code handling the row can read it back from the
        // view.
        holder.tv.setTag(mDatas.get(i).getId());
		// With background off, the row colour is never touched and stays as the layout defines it.
		if(background){
		    if(i == selectPosition){
                holder.ll.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
            }else{
                holder.ll.setBackgroundColor(mContext.getResources().getColor(R.color.bg));
            }
        }
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.tv)
		TextView tv;
		@Bind(R.id.tv1)
		TextView tv1;
		@Bind(R.id.ll)
		LinearLayout ll;
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
