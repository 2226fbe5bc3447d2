/*
 * Shows the campus-tour types passed in under the "data" extra as a grid and hands the tapped type
 * back to the caller. onCreate fills campusTourTypeList before it creates the inner TypeAdapter,
 * because the adapter reads that list directly for its count, items and cells. A tap first stores
 * the position in the adapter so that cell is drawn highlighted. It then sets a RESULT_OK intent
 * carrying the type's id, name and icon, and finishes.
 */
package com.brabeno.app.activity.collegemap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CampusTourType;
import com.brabeno.app.view.WarpGridView;

import java.util.ArrayList;
import java.util.List;

public class ChooseCollegeMapTypeActivity extends NormalActivity {
		private Context mContext;
		private TypeAdapter typeAdapter;
	    private WarpGridView warpGridView;
	    /**
	     * Shared with TypeAdapter. The value assigned here is replaced in onCreate by the list
	     * from the intent.
	     */
	    public List<CampusTourType> campusTourTypeList = new ArrayList<CampusTourType>();
	    
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.add_college_type_grid_item_layout);
	        mContext = this;
	        // Unchecked cast: the caller must put a serializable List of CampusTourType under
	        // "data", or the first adapter call fails.
	        campusTourTypeList = (List<CampusTourType>) this.getIntent().getSerializableExtra("data");
	        warpGridView = (WarpGridView)findViewById(R.id.type_gridView);
	        typeAdapter = new TypeAdapter();
	        warpGridView.setAdapter(typeAdapter);
	        warpGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	            @Override
	            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
	            	// The highlight is set and redrawn before the result is built, so the selected
	            	// cell shows in the orange style until finish takes effect.
	            	typeAdapter.setSelectedPosition(position);
	            	typeAdapter.notifyDataSetChanged();
	            	CampusTourType type = campusTourTypeList.get(position);
	            	// The caller reads the choice back under the keys ManageTypeId, ManageTypeName
	            	// and ManageTypeIcon.
	            	setResult(Activity.RESULT_OK, new Intent().putExtra("ManageTypeId", type.getId()).putExtra("ManageTypeName", type.getName()).putExtra("ManageTypeIcon", type.getIcon()));
	            	finish();
	            }
	        });
	    }
	    
	    class TypeAdapter extends BaseAdapter{
	        /**
	         * -1 matches no adapter position, since positions start at 0, so no cell is
	         * highlighted until setSelectedPosition is called.
	         */
	        private int selectPosition = -1;

			@Override
			public int getCount() {
				return campusTourTypeList.size();
			}

			@Override
			public Object getItem(int position) {
				return campusTourTypeList.get(position);
			}

			@Override
			public long getItemId(int position) {
				// The id is just the position, so a given type's id changes if the list order
				// changes.
				return position;
			}
			
	        public void setSelectedPosition(int position) {
	            selectPosition = position;
	        }
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled cell is reused as is. Every field below is reset on each call so no
				// text, background or visibility carries over from the previous item.
				if (convertView == null) {
					convertView = LayoutInflater.from(mContext).inflate(R.layout.college_map_type_item_layout, null);
				}

				TextView typeNameTv = (TextView) convertView.findViewById(R.id.type_name_tv);
				TextView typeCountText = (TextView) convertView.findViewById(R.id.type_count_text);

				CampusTourType type = campusTourTypeList.get(position);
				typeNameTv.setText(type.getName());
				typeNameTv.setTextSize(11);
                // Exactly one cell can match selectPosition. Every other cell is reset to the gray
                // transparent background.
                if (selectPosition == position) {
                	typeNameTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_bg_orange_all));
                } else {
                	typeNameTv.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.text_bg_gray_transparent));
                }
				
				// Concatenating with an empty string turns the int into text, for example 3
				// becomes "3". The badge is shown only for counts above 0 and is removed from the
				// layout otherwise.
				typeCountText.setText(type.getCount()+"");
				if (type.getCount() > 0) {
					typeCountText.setVisibility(View.VISIBLE);
				} else {
					typeCountText.setVisibility(View.GONE);
				}

				return convertView;
			}
	    };
	    
	    
	    
	    
	    
	}
