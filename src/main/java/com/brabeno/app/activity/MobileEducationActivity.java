/*
 * A fixed two-row menu screen. initData fills datas with two maps, each holding an icon drawable
 * id under "icon" and a label under "name". initTitle sets up the shared title bar, and initViews
 * attaches OAMenuAdapter, which reads datas on demand. Tapping a row only shows its label as a
 * short toast, and the back button closes the screen. mContext is set before initViews, so the
 * adapter can inflate rows with it.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobileEducationActivity extends NormalActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	
	/**
	 * Each entry is a map keyed by "icon" (Integer drawable id) and "name" (String); the adapter
	 * and the click handler both index it by list position.
	 */
	private ListView listView;
	private List<Map<String, Object>> datas = new ArrayList<Map<String,Object>>();
	private Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_menu_list_layout);
		mContext = MobileEducationActivity.this;
		initData();
		initTitle();
		initViews();
	}
	
	private void initTitle() {
		ImageButton rebackBT = (ImageButton) findViewById(R.id.menu_back_btn);
		TextView leftTV = (TextView) findViewById(R.id.title_lefttext);
		// The title text view id comes from the io.rong.imkit resource class, not the app's own R.
		TextView headTV = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		ImageButton rightBT = (ImageButton) findViewById(R.id.right_button);
		rebackBT.setVisibility(View.VISIBLE);
		leftTV.setVisibility(View.GONE);
		headTV.setVisibility(View.VISIBLE);
		headTV.setTextSize(18);
		headTV.setTextColor(Color.WHITE);
		headTV.setText("移动教学");
		rightBT.setVisibility(View.GONE);
		
		rebackBT.setOnClickListener(this);
		// These two views are hidden above, and onClick has no case for them, so their listener
		// does nothing.
		leftTV.setOnClickListener(this);
		rightBT.setOnClickListener(this);
	}
	
	private void initViews() {
		listView = (ListView) findViewById(R.id.menu_listView);
		listView.setAdapter(new OAMenuAdapter());
		listView.setOnItemClickListener(this);
	}
	
	/**
	 * Must run before the list is shown, because the adapter reports datas.size() as its row
	 * count.
	 */
	private void initData(){
		Map<String, Object> map = new HashMap<String, Object>();
	    map.put("icon", R.drawable.edu_homework_icon);
	    map.put("name", "教学作业");
	    datas.add(map);
	    
	    map = new HashMap<String, Object>();
	    map.put("icon", R.drawable.oa_check_in_icon);
	    map.put("name", "围栏签到");
	    datas.add(map);
	}
	
	
	class OAMenuAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses a recycled row when one is given and inflates the item layout only otherwise. The
		 * views are looked up again each time, because no holder is cached.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null)
				convertView = LayoutInflater.from(mContext).inflate(R.layout.oa_menu_list_item_layout, null);
			CircleImageView iconCIV = (CircleImageView) convertView.findViewById(R.id.item_icon);
			TextView nameTV = (TextView) convertView.findViewById(R.id.item_name);
			// The icon is stored as a boxed Integer, so toString gives its decimal form and
			// Integer.valueOf parses it back to the drawable id.
			iconCIV.setImageResource(Integer.valueOf(datas.get(position).get("icon").toString()));
			nameTV.setText(datas.get(position).get("name").toString());
			return convertView;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes datas directly, because the list has no header rows that would
		// shift positions.
		ToastUtil.showS(mContext, datas.get(position).get("name").toString());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Only the back button is handled; any other view id falls through with no effect.
		case R.id.menu_back_btn:
			finish();
			break;
		}
	}

}
