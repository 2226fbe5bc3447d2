/*
 * Lays out a grading table. Row 0 is a header with the grade config names and a total column, and
 * every other row shows one member's name, a count per grade config and the total score.
 * ViewHolder adds each row's cells in code: one name cell, one per config and one total. With
 * three configs a row has five cells, with the name at 0, counts at 1 to 3 and the total at 4.
 * getView reuses the holder stored as the row tag and only fills in text.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.DiaryRank;
import com.brabeno.app.model.DiaryRankItem;
import com.brabeno.app.model.GradeConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 日记评分排行Adapter
 * 第一行为表头（评分项名称和总分），其余行为成员的各项评分次数和总分
 *
 */
public class DiaryRankAdapter extends BaseAdapter{ 
	private Context context;
    private LayoutInflater inflater = null; 
	/**
	 * Its size fixes how many cells each row gets when its ViewHolder is built.
	 */
	private List<GradeConfig> gradeConfigs;
	/**
	 * Item 0 sits at the header position; its content is not shown, but it must be non-null for
	 * the header text to be filled.
	 */
	private List<DiaryRank> data;
	private SimpleDateFormat formatter;
    
    public DiaryRankAdapter(Context context,List<GradeConfig> gradeConfigs,List<DiaryRank> data){
    	this.inflater = LayoutInflater.from(context); 
    	this.context = context;
    	this.gradeConfigs = gradeConfigs;
    	this.data = data;
		formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    }      

	@Override
	public int getCount() { 
		return data.size() ;
	} 

	@Override
	public DiaryRank getItem(int position) { 
		return data.get(position);
	} 

	@Override
	public long getItemId(int position) { 
		return position;
	} 

	@Override
	public View getView(final int position, View view, ViewGroup parent)
	{ 
		View v = view; 
		ViewHolder holder;
		
		if(v == null){             
			v = inflater.inflate(R.layout.diary_rank_listview_item, parent, false); 
            holder = new ViewHolder(v);           
        }    	 
  
		holder = (ViewHolder)v.getTag();
        
    	final DiaryRank entity = getItem(position);
    	if(entity!=null){

			// Header row: the name cell is blank and each config name goes into the cell after the
			// previous one.
			if(position == 0){
				holder.tvs.get(0).setText("");
				for (int i = 0; i< gradeConfigs.size(); i++) {
					holder.tvs.get(i+ 1).setText(gradeConfigs.get(i).getName());
				}	
				holder.tvs.get(gradeConfigs.size()+ 1).setText("总分");
			}else{
				// The alias is used when set, but only if the user's nickname is also non-null;
				// otherwise the name cell is blank.
				if (entity.getGroupUser() != null && entity.getGroupUser().getUser() != null && entity.getGroupUser().getUser().getNickName() != null) {
					holder.tvs.get(0).setText(entity.getGroupUser().getAlias() == null ? entity.getGroupUser().getUser().getNickName() : entity.getGroupUser().getAlias());
				}else{
					holder.tvs.get(0).setText("");
				}
				for (int i = 0; i< gradeConfigs.size(); i++) {
					List<DiaryRankItem> gradesResult = entity.getGradesResult();
					// Counts match configs by index. Cells with no matching result are cleared.
					if(gradesResult != null && i < gradesResult.size()){
						holder.tvs.get(i+1).setText(gradesResult.get(i).getGradeCount()+"");
					}else{
						holder.tvs.get(i+1).setText("");
					}
				}
				// The total goes into the last cell, after all config columns.
				holder.tvs.get(gradeConfigs.size()+1).setText(entity.getTotalScore()+"");
			}
    	}
    	
        return v; 
    }

    /**
     * Builds the row's cells once, in order, and tags the row with itself; the row layout's root
     * must be a LinearLayout because the view is cast to one.
     */
    class ViewHolder {

		List<TextView> tvs = new ArrayList<TextView>();
		public ViewHolder(View view) {
			LinearLayout ll = (LinearLayout) view;
			// The name cell is 35 dp high, every later cell fills the parent height, and all cells
			// share the width by weight 1.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					dip2px(context,35));
			 TextView txt = new TextView(view.getContext());
			 params.weight= 1;
			 params.gravity = Gravity.CENTER;
	         txt.setLayoutParams(params);
	         txt.setBackgroundColor(Color.WHITE);
	         txt.setGravity(Gravity.CENTER);
	         ll.addView(txt);
	         tvs.add(txt);
	         
			for (int i = 0; i < gradeConfigs.size(); i++) {
				params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);

				 txt = new TextView(view.getContext());
				 params.weight= 1;
				 // A 2-pixel left margin separates each cell from the one before it.
				 params.leftMargin = 2;
				 params.gravity = Gravity.CENTER;
				 txt.setBackgroundColor(Color.WHITE);
		         txt.setLayoutParams(params);
		         txt.setGravity(Gravity.CENTER);
		         ll.addView(txt);
		         tvs.add(txt);
			}
			
			params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);

			 txt = new TextView(view.getContext());
			 params.weight= 1;
			 params.leftMargin = 2;
			 params.gravity = Gravity.CENTER;
			 txt.setBackgroundColor(Color.WHITE);
	         txt.setLayoutParams(params);
	         txt.setGravity(Gravity.CENTER);
	         ll.addView(txt);
	         tvs.add(txt);
		         
			view.setTag(this);
		}

	}
    	/**
    	 * Converts dp to pixels using the display density, adding 0.5 before the int cast to round
    	 * to the nearest pixel: at density 1.5, 35 dp gives 52.5 + 0.5 = 53.
    	 */
    	public static int dip2px(Context context, float dpValue) {
    		final float scale = context.getResources().getDisplayMetrics().density;
    		return (int) (dpValue * scale + 0.5f);
    	}
}
