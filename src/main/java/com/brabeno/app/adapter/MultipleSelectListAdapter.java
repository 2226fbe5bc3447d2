/*
 * Backs a checkbox list of names whose checked state is seeded from a comma-separated string of
 * preselected names, and reads the selection back as comma-joined names or codes. The constructor
 * fills a position-to-Boolean map through initData. getView paints each row's checkbox from that
 * map, and the two result methods walk the same positions to build their output. The map is
 * static, so every instance shares it and each new adapter replaces the previous one's map.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brabeno.app.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class MultipleSelectListAdapter extends BaseAdapter {
	
    private LayoutInflater inflater = null;
    /**
     * Keyed by list position; because it is static, the map built by the most recent constructor
     * is the one that every static accessor and every instance sees.
     */
    private static LinkedHashMap<Integer, Boolean> isSelected;
    public int checkedNum = 0; 
    private ArrayList<String> namelist;
	private ArrayList<String> codelist;
	private String originStr;
	private Context context;
	public MultipleSelectListAdapter(Context context, ArrayList<String> namelist, ArrayList<String> codelist, String originStr) {
    	this.context = context;
    	this.namelist = namelist;
		this.codelist = codelist;
		this.originStr = originStr;
        inflater = LayoutInflater.from(context);
        isSelected = new LinkedHashMap<Integer, Boolean>();
		initData();
	}

	// 初始化isSelected的数据
	public void initData() {
		// Adds one entry per name, so every position that getView and the result methods query has
		// a key; e.g. originStr "a,c" with names [a,b,c] gives {0:true, 1:false, 2:true}.
		for(int i=0; i < namelist.size(); i++) {
			String name = namelist.get(i);
			getIsSelected().put(i, getSelectStatus(name));
		}
	}
	
    /**
     * Compares the whole name against each comma-separated token exactly. Empty or null names are
     * never preselected, and a name that itself contains a comma can never match, since "a,b"
     * splits into "a" and "b".
     */
    private boolean getSelectStatus(String name) {
		if (!TextUtils.isEmpty(name)) {
			String[] split = originStr.split(",");
			for(String para: split){
				if (para.equals(name)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
    public int getCount() {
        return namelist.size();
    }
 
    @Override
    public Object getItem(int position) {
        return namelist.get(position);
    }

	@Override
    public long getItemId(int position) {
        return position;
    }
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.interest_list_item, null);
        	holder = new ViewHolder();
        	holder.tv = (TextView)convertView.findViewById(R.id.item_tv);
        	holder.cb = (CheckBox)convertView.findViewById(R.id.cb);
             
        	convertView.setTag(holder);
        }else {
             holder = (ViewHolder)convertView.getTag();
        }
        holder.tv.setText(namelist.get(position));
        // Unboxes the map entry, so a position with no entry would throw; initData creates one for
        // each name present at construction.
        holder.cb.setChecked(getIsSelected().get(position));
        
        return convertView;
	}
	
    public String getSelectedResult() {
		String selectcode = "";
		// Collects selected names with a trailing comma and then strips the last one; e.g.
		// selections at 0 and 2 of [a,b,c] give "a,c", and no selection returns "".
		for(int i=0;i<namelist.size();i++){
			Boolean selectitem=getIsSelected().get(i);
			if(selectitem)
			{
				selectcode += namelist.get(i) + ",";
			}
		}
		if(!"".equals(selectcode)){
			selectcode = selectcode.substring(0, selectcode.length() - 1);
		}
		return selectcode;
	}
	
	public String getSelectedCodeResult() {
		String selectcode = "";
		// Indexes codelist by name positions, so codelist must hold at least as many entries as
		// namelist.
		for(int i=0;i<namelist.size();i++){
			Boolean selectitem=getIsSelected().get(i);
			if(selectitem)
			{
				selectcode += codelist.get(i) + ",";
			}
		}
		if(!"".equals(selectcode)){
			selectcode = selectcode.substring(0, selectcode.length() - 1);
		}
		return selectcode;
	}

    public static LinkedHashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }
 
    public static void setIsSelected(LinkedHashMap<Integer, Boolean> isSelected) {
        MultipleSelectListAdapter.isSelected = isSelected;
    }

    public class ViewHolder {
    	public CheckBox cb;
    	public TextView tv;
    }

}
