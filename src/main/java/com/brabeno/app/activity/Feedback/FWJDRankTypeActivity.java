/*
 * Shows a fixed list of four statistics categories and opens FWJDPieActivity for the chosen one,
 * passing a numeric type and the row's label as the chart title. The layout is set in onCreate.
 * The intent extras are read and the title bar and list are built only in the first onResume,
 * which the isOnCreate flag guards. The back button and the left title text both close the screen.
 */
package com.brabeno.app.activity.Feedback;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.SystemKeyWordSetAdapter;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FWJDRankTypeActivity extends NormalActivity implements View.OnClickListener{
	private XSwipeMenuListView listView;
	private List<Map<String, String>> data;
	private SystemKeyWordSetAdapter adapter;
	private ArrayList<String> keys;
	/**
	 * Row labels in display order; a row's list position picks the chart type in the item click
	 * handler.
	 */
	private String[] name={"类别统计","单位统计","单位回复效率排行","单位回复满意排行"};
	String id;
	/**
	 * Set in onCreate and cleared on the first onResume, so setup runs once per instance rather
	 * than on every return to this screen.
	 */
	private boolean isOnCreate=false;
	/**
	 * Rows for the SimpleAdapter, each a map with a single "name" key; because initViews runs only
	 * once, the four rows are not appended again on later resumes.
	 */
	private List<Map<String, Object>> listems=new ArrayList<Map<String,Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate=true;
		setContentView(R.layout.system_params_set_layout);
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(isOnCreate){
			isOnCreate=false;
			keys=getIntent().getStringArrayListExtra("keys");
			id=getIntent().getStringExtra("id");
			initTitle();
			initViews();
		}
	}
	//初始化标题栏
	private void initTitle(){
		//返回按钮
		ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);  
		TextView title_txt = (TextView) findViewById(R.id.titleTxt);
		btn_back.setVisibility(View.VISIBLE);
		title_txt.setVisibility(View.VISIBLE);
		title_txt.setText("数据统计");
		title_txt.setTextColor(getResources().getColor(R.color.white));
		title_txt.setTextSize(18);
		btn_back.setOnClickListener(this);  
		
		//右侧按钮
		TextView tv_add_notice = (TextView) findViewById(R.id.tv_add_notice);
		tv_add_notice.setText("");
		tv_add_notice.setTextColor(Color.WHITE);
		tv_add_notice.setVisibility(View.GONE);
		
		TextView title_lefttext = (TextView) findViewById(R.id.title_lefttext);
		title_lefttext.setText("返回");
		title_lefttext.setTextSize(16);
		title_lefttext.setTextColor(Color.WHITE);
		title_lefttext.setVisibility(View.GONE);
		title_lefttext.setOnClickListener(this);
	}
	private void initViews(){
		findViewById(R.id.rl2).setVisibility(View.GONE);
		
		//绑定listView
		listView=(XSwipeMenuListView) findViewById(R.id.list_option);
		// Pull-to-refresh and load-more are both turned off because the list is static.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		data=new ArrayList<Map<String, String>>();

		for(int i=0;i<name.length;i++){
			Map<String, Object> l = new HashMap<String, Object>();
			l.put("name",name[i]);
			listems.add(l);
		}
		
		SimpleAdapter adapter = new SimpleAdapter(FWJDRankTypeActivity.this,listems, R.layout.receive_type_list_item,new String[] { "name" },new int[] { R.id.name });
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Rows are stored as Map<String, Object>; the cast to Map<String, String> works
				// through type erasure because the only value is a String.
				@SuppressWarnings("unchecked")
				Map<String, String> map = (Map<String, String>) parent.getItemAtPosition(position);
				//获取选中的关键字
				String keyword = map.get("name");
				// The first row does nothing, and the second and third pass their own position (1
				// or 2) as type. The fourth row, position 3, passes 5, so tapping "单位回复满意排行" opens
				// FWJDPieActivity with type 5 and that label as title.
				switch (position) {
				case 0:
					break;
				case 1:
					startActivity(new Intent(FWJDRankTypeActivity.this,FWJDPieActivity.class).putExtra("type", position).putExtra("title", keyword));
					break;
				case 2:
					startActivity(new Intent(FWJDRankTypeActivity.this,FWJDPieActivity.class).putExtra("type", position).putExtra("title", keyword));
					break;
				case 3:
					startActivity(new Intent(FWJDRankTypeActivity.this,FWJDPieActivity.class).putExtra("type", 5).putExtra("title", keyword));
					break;
				case 4:
					startActivity(new Intent(FWJDRankTypeActivity.this,FWJDPieActivity.class).putExtra("type", 6).putExtra("title", keyword));
					break;
				default:
					break;
				}
			}
		});
	
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_back:
			//监听返回按钮，销毁当前窗口
			finish();
			break;
		// Behaves like the back button, though initTitle hides this view.
		case R.id.title_lefttext:
			//监听左侧按钮，销毁当前窗口
			finish();
			break;
		default:
			break;
		}
	}
}
