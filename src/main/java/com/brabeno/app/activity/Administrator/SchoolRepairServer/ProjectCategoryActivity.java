/*
 * Shows the repair project categories of the currently selected college, with the college name
 * under the title. Each resume or pull-down fetches the categories and replaces
 * projectCategoryList, which ProjectCategoryAdapter reads directly. Tapping a row's project count
 * opens ProjectActivity for that category, passing its id and name. Tapping the row itself opens
 * CreateProjectCategory with that category to edit. The title's right button opens the same screen
 * empty, and swiping a row shows one menu item that deletes the category on the server and removes
 * the row when the answer is 200.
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
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.Dictionary;
import com.brabeno.app.model.ProjectCategory;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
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
 * The activity itself handles title clicks, row taps and pull-to-refresh, so all of these
 * callbacks act on the same list and adapter.
 */
public class ProjectCategoryActivity
		extends NormalActivity
		implements AdapterView.OnItemClickListener,XSwipeMenuListView.IXListViewListener {
	
	private XSwipeMenuListView listView;
	private Context mContext;
	/**
	 * A successful fetch replaces this list wholesale, and onRefresh and delete change it in
	 * place. The adapter reads it through the field on every call, so it always sees the current
	 * list.
	 */
	private List<ProjectCategory> projectCategoryList = new ArrayList<>();
	private ProjectCategoryAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_repair_project_category_layout);
		mContext = this;
		initTitle();
		initViews();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Fetching on every resume lets the list pick up categories created or edited in
		// CreateProjectCategory, as well as project counts changed in ProjectActivity.
		getSchoolRepairProjectCategory();
	}
	
	private void initTitle(){
		ImageButton imgBack = (ImageButton)findViewById(R.id.title_back_imgBtn);
		TextView textback = (TextView)findViewById(R.id.title_lefttext);
		TextView title = (TextView)findViewById(R.id.titleTxt);
		
		ImageButton right = (ImageButton)findViewById(R.id.right_button);
		right.setBackgroundDrawable(getResources().getDrawable(R.drawable.add_school_snice_btn));
		imgBack.setVisibility(View.VISIBLE);
		textback.setVisibility(View.GONE);
		title.setVisibility(View.VISIBLE);
		title.setTextSize(16);
		title.setTextColor(Color.WHITE);
		title.setText("维修项目");
		right.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(this);
		textback.setOnClickListener(this);
		right.setOnClickListener(this);
		
		// The subtitle is the name looked up for AppConstants.indexCollegeId, the same college id
		// that every request on this screen sends.
		String collegeName = SelectCollegeActivity.getCollegeNameById(context,
				AppConstants.indexCollegeId);
		TextView status_view = (TextView) findViewById(R.id.college_name_tv);
		// The college label uses a smaller text size than the title set above.
		status_view.setTextSize(8);
		status_view.setTextColor(Color.WHITE);
		status_view.setVisibility(View.VISIBLE);
		status_view.setText(collegeName);
	}
	
	private void initViews() {
		listView = (XSwipeMenuListView)findViewById(R.id.service_list);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(this);
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				openItem.setBackground(new ColorDrawable(Color.rgb(249, 63,
						37)));
				openItem.setWidth(dp2px(90));
				openItem.setTitle("删除");
				openItem.setTitleSize(18);
				openItem.setTitleColor(Color.WHITE);
				// Only this one item is added to each row's menu, so index 0 is the only index the
				// click listener receives.
				menu.addMenuItem(openItem);
			}
		};
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The swipe position indexes projectCategoryList directly. Index 0 sends the
				// delete, passing the category id and the row position.
				ProjectCategory p = projectCategoryList.get(position);
				switch (index) {
				case 0:
					delete(p.getId(),position);
					break;
				case 1:
					break;
				}
			}
		});
		adapter = new ProjectCategoryAdapter();
		listView.setAdapter(adapter);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_button:{
			Intent it = new Intent(ProjectCategoryActivity.this, CreateProjectCategory.class);
			// No extra is attached here, whereas onItemClick attaches the category under "pc".
			// CreateProjectCategory therefore gets no category in this case.
			startActivity(it);
		}
			break;
		case R.id.title_back_imgBtn :{
			ProjectCategoryActivity.this.finish();
		}
		break;
		default:
			break;
		}
	}
	
	/**
	 * 创建item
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
		public View getView(int position, View view, ViewGroup parent) {
			if(view == null){
				// Recycled rows are reused when given, and all four TextViews are found and
				// refilled on every call, so no values carry over from an earlier row.
				view = LayoutInflater.from(mContext).inflate(R.layout.school_repair_project_category_item_layout, null);
			}
			TextView number = (TextView) view.findViewById(R.id.number);
			TextView name  = (TextView) view.findViewById(R.id.name);
			TextView isopen = (TextView) view.findViewById(R.id.isopen);
			TextView childcount = (TextView) view.findViewById(R.id.childcount);
			
			final ProjectCategory p = projectCategoryList.get(position);
			// The row number is position plus one. For example, the third row (position 2) shows
			// "3".
			number.setText((position + 1) + "");
			name.setText(p.getName());
			// isActive 0 maps to the first label, and every other value maps to the second.
			isopen.setText(p.getIsActive() == 0?"否":"是");
			// The "" concatenation turns the numeric count into text for setText.
			childcount.setText(p.getProjectCount() + "");
			// The listener is set again on every getView call and captures the final p for this
			// position, so a reused view always opens the category it currently shows.
			childcount.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent it = new Intent(ProjectCategoryActivity.this,
							ProjectActivity.class);
					it.putExtra("categoryName", p.getName());
					// These are the two extras ProjectActivity reads in onCreate: the name becomes
					// its title and the id filters its fetch.
					it.putExtra("categoryId", p.getId());
					startActivity(it);
					
				}
			});
			
			return view;
		}
		
	}

	private void getSchoolRepairProjectCategory() {
		RequestParams params = HttpTools.getRequestParams();
		// Unlike delete, the fetch sends no token, only the USERINFO id and the college id.
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId",
				AppConstants.indexCollegeId);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
				Config.GET_SCHOOL_REPAIR_MATERIAL_PARENT,
				params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> result) {
						// stopRefresh runs first in both callbacks, so the pull header closes on
						// success, on a server error and on a network failure.
						listView.stopRefresh();
						String response = result.result;
						try {
							JSONObject responsejson = new JSONObject(response);
							int code = responsejson.getInt("code");
							if (code == 200) {
								if (responsejson.has("body")) {
									String body = responsejson.getString("body");
									// Assigning a new list, and not filling the old one, is why
									// the adapter has to read the field and cannot keep its own
									// copy.
									projectCategoryList = JSONBuilder
											.getBuilder()
											.jsonToObjects(
													body,
													ProjectCategory.class);
									adapter.notifyDataSetChanged();
								} else {
									ToastUtil.showL(
											mContext,
											"未获取维修项目：no value for body");
								}
							} else {
								// A non-200 answer shows its code and message. If "message" is
								// absent, getString throws, and the catch below shows that
								// exception's message instead.
								ToastUtil.showL(mContext, "未获取维修项目："
										+ responsejson.getInt("code") + "=="
										+ responsejson.getString("message"));
							}

						} catch (Exception e) {
							// This catch turns malformed JSON, a missing "code" and parse errors
							// into a toast rather than a crash.
							ToastUtil.showL(mContext, "未获取维修项目："
									+ e.getMessage());
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						listView.stopRefresh();
						ToastUtil.showL(mContext, "未获取维修项目："
								+ msg);

					}
				});
	}

	@Override
	public void onRefresh() {
		// Clearing first empties the view during the reload. If the request then fails, the list
		// stays empty until the next refresh or resume.
		projectCategoryList.clear();
		adapter.notifyDataSetChanged();
		getSchoolRepairProjectCategory();
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the list has a header row, so positions are shifted by one
		final ProjectCategory pc = projectCategoryList.get(position - 1);
		Intent it = new Intent(ProjectCategoryActivity.this, CreateProjectCategory.class);
		// Passing the category object as an extra requires ProjectCategory to be Serializable or
		// Parcelable.
		it.putExtra("pc", pc);
		startActivity(it);
	}
	
	private void delete(String pcId,int pos){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		// The category is sent under "categoryId", together with the token fields from TOKENINFO
		// and the college id.
		params.addQueryStringParameter("categoryId", pcId);
	
		 CallBack<Dictionary> callback = new
		  CallBack<Dictionary>() {
		  @Override public void onBack(Dictionary t,
		  List<Dictionary> list, int code) {
		  if (code == 200) {
			  // The row at pos is removed only on code 200. Other codes reaching onBack change
			  // nothing and show no toast, while onFail shows the failure toast.
			  projectCategoryList.remove(pos);
			  adapter.notifyDataSetChanged();
		  showCustomToast("删除成功"); } }
		  
		  @Override public void onFail(String msg) { showCustomToast("删除失败"); }
		  };
		 
		// The same HttpTools.request call shape is used in ProjectActivity's delete, sent as
		// DELETE with Dictionary as the response type.
		HttpTools.request(context, Config.DELETE_PROJECT_CATOGARY, params,
				HttpRequest.HttpMethod.DELETE, Dictionary.class, null, true, callback);
	}


}
