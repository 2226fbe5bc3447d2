/*
 * Lists the repair project categories for the current college in a pull-to-refresh swipe list,
 * reloading them from the server on every resume so changes made elsewhere show up. The inner
 * adapter reads projectCategoryList directly, so the view updates when that list is replaced or
 * cleared and the adapter is notified. Tapping a row opens CreateProjectCategory with that
 * category, tapping its count opens SchoolRepairMaterialChild for its parts, and the add button
 * opens CreateProjectCategory empty.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ProjectCategory;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 维修项目类别列表
 */
public class SchoolRepairMaterial extends NormalActivity implements XSwipeMenuListView.IXListViewListener,AdapterView.OnItemClickListener{

	private XSwipeMenuListView listView;
	private ProjectCategoryAdapter adapter;
	private Context mContext;
	/**
	 * Starts empty so the adapter reports zero rows before the first response; each fetch replaces
	 * this reference rather than filling it.
	 */
	private List<ProjectCategory> projectCategoryList = new ArrayList<ProjectCategory>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_repair_material_parent_menu_layout);
		mContext = this;
		initTitle();
		initViews();

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here, not only in onCreate, refreshes the list after returning from the create
		// or child screens.
		getSchoolRepairProjectCategory();
	}
	private void initTitle(){
		ImageButton backButton = (ImageButton) findViewById(R.id.title_left_button);
		TextView lefttext= (TextView) findViewById(R.id.title_lefttext);
		TextView titletext = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		ImageButton rightButton = (ImageButton) findViewById(R.id.right_button);
		rightButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.add_school_snice_btn));
		
		backButton.setVisibility(View.VISIBLE);
		lefttext.setVisibility(View.GONE);
		titletext.setVisibility(View.VISIBLE);
		titletext.setTextSize(18);
		titletext.setTextColor(Color.WHITE);
		titletext.setText("维修项目");
		rightButton.setVisibility(View.VISIBLE);
		
		backButton.setOnClickListener(this);
		lefttext.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}
	private void initViews(){
		listView = (XSwipeMenuListView) findViewById(R.id.service_list);
		// Pulling down triggers onRefresh; load-more paging is turned off.
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(SchoolRepairMaterial.this);
		listView.setXListViewListener(this);
		
		// Every row gets one red delete item, 90 dp wide.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			
			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle("删除");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);

			}
		
		};
		
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
			}
		});
		adapter = new ProjectCategoryAdapter();
		listView.setAdapter(adapter);	
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left_button:
			finish();
			break;
		case R.id.right_button://新增
			Intent intent = new Intent(this, CreateProjectCategory.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	/**
	 * 
	 * @Title: getSchoolRepairProjectCategory 
	 * @Description: 获取维修项目类别
	 */
	private void getSchoolRepairProjectCategory() {
		
		// GET with the user id and college id as query parameters; both success and failure stop
		// the pull-to-refresh spinner.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_SCHOOL_REPAIR_MATERIAL_PARENT, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				listView.stopRefresh();
				ToastUtil.showL(mContext, "未获取维修项目："+msg);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				listView.stopRefresh();
				String str = responseInfo.result;
				try {
					JSONObject object = new JSONObject(str);
					// getInt throws when code is missing, and the else branch throws when message
					// is missing. Both cases land in the catch below and show the exception
					// message.
					if(object.getInt("code")==200){
						if(object.has("body")){
							// Replaces the list object. The adapter reads the field on each call,
							// so it picks up the new list when notified.
							projectCategoryList = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), ProjectCategory.class);
							// Every result, empty or not, notifies the adapter.
							adapter.notifyDataSetChanged();
						}else{
							ToastUtil.showL(mContext, "未获取维修项目：no value for body");
						}
					}else{//获取失败
						ToastUtil.showL(mContext, "未获取维修项目："+object.getInt("code")+"=="+object.getString("message"));
					}
					
				} catch (Exception e) {
					ToastUtil.showL(mContext, "未获取维修项目："+e.getMessage());
				}
			}
		});
	}
	/**
	 * Each row shows the 1-based position, the name and the parts count. convertView is reused,
	 * and only its texts and click listener are reset.
	 */
	class ProjectCategoryAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return projectCategoryList.size();
		}

		@Override
		public Object getItem(int position) {
			return projectCategoryList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.school_repair_category_parent_item_layout, null);
			}
			TextView number = (TextView) convertView
					.findViewById(R.id.number);
			TextView name = (TextView) convertView
					.findViewById(R.id.name);
			TextView count = (TextView) convertView
					.findViewById(R.id.count);
			final ProjectCategory project = projectCategoryList.get(position);
			// Position 0 is shown as 1.
			number.setText(""+(position+1));
			name.setText(project.getName());
			count.setText(""+project.getPartsCount());
			// Only the count view opens the child parts list, passing the category's name and id;
			// a tap elsewhere on the row reaches onItemClick.
			count.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SchoolRepairMaterial.this, SchoolRepairMaterialChild.class);
					intent.putExtra("parentName", project.getName());
					intent.putExtra("parentId", project.getId());
					startActivity(intent);
				}
			});
			return convertView;
		}

		
	}

	@Override
	public void onRefresh() {
		// Clearing first empties the list on screen until the response arrives; if the request
		// fails, the list stays empty.
		projectCategoryList.clear();
		adapter.notifyDataSetChanged();
		getSchoolRepairProjectCategory();
	}

	@Override
	public void onLoadMore() {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the list has a header view, so positions start at 1
		ProjectCategory temp = projectCategoryList.get(position-1);
		// The tapped category goes to CreateProjectCategory under the "pc" extra; the add button
		// opens the same screen without it.
		Intent intent = new Intent(SchoolRepairMaterial.this, CreateProjectCategory.class);
		intent.putExtra("pc", temp);
		startActivity(intent);
	}
}
